/*
 * Shows the comments on one post as rows in a RecyclerView, each with an avatar (or the author's
 * initials), the name and linkified comment text. A long press on a row opens a delete dialog, but
 * only for the comment's author or for users whose stored type is Principal, Institute or Vice
 * Principal, and only when the device is online. The row's tags carry the comment id, position and
 * type from binding to the long-press handler. That handler passes them to showAlertPopup, which
 * builds the dialog on the main thread. Confirming deletes the comment through the shared
 * EventNoticeboardPostController, then asks PostCommentFragment to drop that position from its
 * list.
 */
package com.dornetec.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.gettersetter.PostCommentGetterSetter;
import com.dornetec.views.EventMediaDetailsActivity;
import com.dornetec.views.PostCommentFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class PostCommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private ArrayList<PostCommentGetterSetter> postCommentGetterSetterArrayList;

    private LayoutInflater mLayoutInflater;

    private Context mContext;

    /**
     * Shared Glide options. circleCropTransform is reached through this instance, and the result
     * is what gets applied.
     */
    RequestOptions options = new RequestOptions();

    /**
     * A shared controller from getInstance, used by the delete dialog for local lookups and
     * deletion.
     */
    EventNoticeboardPostController eventNoticeboardPostController;

    /**
     * The post these comments belong to, passed with every delete request.
     */
    String postID;

    public PostCommentListAdapter(Context context, ArrayList<PostCommentGetterSetter> postCommentGetterSetterArrayList, String postID) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.postCommentGetterSetterArrayList=postCommentGetterSetterArrayList;
        this.eventNoticeboardPostController=EventNoticeboardPostController.getInstance(context);
        this.postID= postID;
    }


    @Override
    public int getItemCount() {
        return postCommentGetterSetterArrayList.size();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Shares its row layout with PostLikesListAdapter. Comments keep comment_description_txt
        // visible, while likes hide it.
        final View view = mLayoutInflater.inflate(R.layout.media_comment_list_item_layout, parent, false);
        return new EdgeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        try
        {


                // The cast holds because onCreateViewHolder only ever creates EdgeViewHolder.
                final EdgeViewHolder edgeViewHolder = (EdgeViewHolder) holder;
                final PostCommentGetterSetter postCommentGetterSetter=postCommentGetterSetterArrayList.get(position);

                try {



                    // An image URL counts as present unless it is null, empty or the literal text
                    // "null" in any case. Glide first shows a half-size thumbnail, crops it to a
                    // circle, shows add_cover while loading and caches on disk.
                    if (postCommentGetterSetter.getUserImage()!=null && !postCommentGetterSetter.getUserImage().equalsIgnoreCase("") && !postCommentGetterSetter.getUserImage().equalsIgnoreCase("null")) {
                        Glide.with(AppController.getContext()).load(postCommentGetterSetter.getUserImage()).thumbnail(0.5f).
                                apply(options.circleCropTransform()).placeholder(R.drawable.add_cover).diskCacheStrategy(DiskCacheStrategy.ALL).into(edgeViewHolder.user_img);
                    } else {
                        // With no image, the avatar is hidden and a text badge with the author's
                        // initials takes its place.
                        edgeViewHolder.user_img.setVisibility(View.GONE);
                        edgeViewHolder.event_user_name_text_img.setVisibility(View.VISIBLE);
                        // The check trims the name, but the split does not. A name with leading
                        // spaces such as " Jo Li" gives an empty first part, charAt throws, and
                        // the inner catch logs it, leaving the row's text unset.
                        if (postCommentGetterSetter.getUsername().trim().contains(" ")) {
                            String[] nameStrs = postCommentGetterSetter.getUsername().split("\\s+");
                            // Uses the first letters of the first two words in upper case, so
                            // "first last" becomes "FL". Any further words are ignored.
                            edgeViewHolder.event_user_name_text_img.setText(String.valueOf(nameStrs[0].toUpperCase().charAt(0)) + String.valueOf(nameStrs[1].toUpperCase().charAt(0)));
                        } else {
                            // A one-word name shows only its first character, and it is not
                            // upper-cased, so "sam" gives "s".
                            edgeViewHolder.event_user_name_text_img.setText(String.valueOf(postCommentGetterSetter.getUsername().charAt(0)));
                        }
                    }

                    // Removes every "amp;" sequence, so "&amp;" becomes "&". Any literal text
                    // "amp;" in the comment is removed as well.
                    edgeViewHolder.comment_description_txt.setText(postCommentGetterSetter.getCommentText().replaceAll("amp;",""));
                    edgeViewHolder.username_txt.setText(postCommentGetterSetter.getUsername().replaceAll("amp;",""));
                    // LinkMovementMethod lets the links added below respond to taps instead of
                    // showing as plain text.
                    edgeViewHolder.comment_description_txt.setMovementMethod(LinkMovementMethod.getInstance());
                    // Linkify.ALL marks web addresses, email addresses, phone numbers and map
                    // addresses inside the comment.
                    Linkify.addLinks(edgeViewHolder.comment_description_txt, Linkify.ALL);


                    // Shared-element transition names come from the static headStrs array, so rows
                    // at or past its length get none.
                    if (position < EventMediaDetailsActivity.headStrs.length) {
                        ViewCompat.setTransitionName(edgeViewHolder.user_img, EventMediaDetailsActivity.headStrs[position]);
                    }


                    // These three tags carry the row's identity to the long-press handler. The
                    // handler reads them from the view instead of capturing the bound item.
                    edgeViewHolder.comment_list_item_layout.setTag(R.id.commentID,postCommentGetterSetter.getCommentID());
                    edgeViewHolder.comment_list_item_layout.setTag(R.id.commentPosition,position);
                    edgeViewHolder.comment_list_item_layout.setTag(R.id.commentType,postCommentGetterSetter.getType());

                    edgeViewHolder.comment_list_item_layout.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {

                            // Only the comment's author, matched by login id, or the three listed
                            // user types, compared ignoring case, may delete. For anyone else the
                            // long press does nothing.
                            if (postCommentGetterSetter.getLoginID().equalsIgnoreCase(CommonUtilities.loadLoginDetails(CommonUtilities.loginID)) || CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Principal") || CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Institute") || CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Vice Principal")) {
                                if (CommonUtilities.isInternetOn()) {
                                    final String commentID = v.getTag(R.id.commentID).toString();
                                    final String type = v.getTag(R.id.commentType).toString();
                                    // The position comes from the bind-time tag and is the index
                                    // later passed to PostCommentFragment.removeCommentFromList.
                                    final int position = Integer.parseInt(v.getTag(R.id.commentPosition).toString());
                                    showAlertPopup(postID, commentID, position, type);
                                } else {
                                    // Shows a short toast and does not open the dialog.
                                    Toast.makeText(AppController.getContext(), "Internet unavailable", Toast.LENGTH_SHORT).show();
                                }
                            }

                            // Returning false leaves the long press unconsumed, including when the
                            // delete dialog has been shown.
                            return false;
                        }
                    });


                } catch (Exception e) {
                    AppLogs.setLogException("PostCommentListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }

        catch (Exception e)
        {
            AppLogs.setLogException("PostCommentListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

        }
    }


    /**
     * Posts its work to the main Looper, so callers on any thread can use it. Any exception while
     * building or running the dialog is logged, never thrown.
     */
    public void showAlertPopup( String postID,  String commentID, Integer position, final String type) {
        try {



            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {

                public void run() {
                    try {

                        // Inflating with a null parent is fine here because the view is handed
                        // straight to the dialog.
                        View alertPopupView = LayoutInflater.from(mContext).inflate(R.layout.attachment_alert_popup_layout, null);
                        LinearLayout delete_layout = alertPopupView.findViewById(R.id.delete_layout);
                        LinearLayout cancel_layout = alertPopupView.findViewById(R.id.cancel_layout);

                        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
                        alertDialog.setView(alertPopupView);
                        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // The dialog starts fully non-cancelable while it is being set up.
                        alertDialog.setCancelable(false);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        // Called after show, this makes a touch outside dismiss the dialog. In the
                        // framework Dialog, turning this on also makes the dialog cancelable
                        // again.
                        alertDialog.setCanceledOnTouchOutside(true);

                        delete_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    try {
                                        String id = commentID;
                                        // A "local" comment's id is first swapped for the one
                                        // getMediaComment returns, and that local record is
                                        // deleted. The swapped id then goes to deletePostComment
                                        // along with the post id.
                                        if (type.equalsIgnoreCase("local")) {
                                            id = eventNoticeboardPostController.getMediaComment(commentID);
                                            eventNoticeboardPostController.deleteMediaComment(id);
                                        }
                                        eventNoticeboardPostController.deletePostComment(postID,id);
                                    } catch (Exception e) {
                                        AppLogs.setLogException("PostCommentListAdapter", "showAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                    }

                                    // Runs in its own try, so the row is still removed from the
                                    // fragment's list and the dialog dismissed even if the
                                    // deletion above threw.
                                    try {
                                        PostCommentFragment.removeCommentFromList(position);
                                        alertDialog.dismiss();
                                    } catch (Exception e) {
                                        AppLogs.setLogException("PostCommentListAdapter", "showAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                    }
                                } catch (Exception e) {
                                    AppLogs.setLogException("PostCommentListAdapter", "showAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            }
                        });



                        // Cancel only closes the dialog and leaves the comment in place.
                        cancel_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    alertDialog.dismiss();
                                } catch (Exception e) {
                                    AppLogs.setLogException("PostCommentListAdapter", "showAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

                                }
                            }
                        });


                    } catch (Exception e) {
                        AppLogs.setLogException("PostCommentListAdapter", "showAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

                    }


                }
            });

        } catch (Exception e) {
            AppLogs.setLogException("PostCommentListAdapter", "showAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }



    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is only reused for
        // the same position.
        return position;
    }

    /**
     * The avatar view comes from R.id.host_img. comment_description_txt is made visible here
     * because the shared layout also serves the likes list.
     */
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        ImageView user_img;
        TextView event_user_name_text_img,username_txt,comment_description_txt,name_text_img;
        LinearLayout comment_list_item_layout;

        public EdgeViewHolder(View itemView) {
            super(itemView);


            user_img = (ImageView) itemView.findViewById(R.id.host_img);
            event_user_name_text_img= itemView.findViewById(R.id.event_user_name_text_img);
            comment_list_item_layout= itemView.findViewById(R.id.comment_list_item_layout);

            username_txt=itemView.findViewById(R.id.username_txt);
            comment_description_txt=itemView.findViewById(R.id.comment_description_txt);
            comment_description_txt.setVisibility(View.VISIBLE);

        }
    }


}
