/*
 * Shows the comments on one post media item as rows of avatar, name and text, and lets a row be
 * long-pressed to delete it. onBindViewHolder fills each row from the list given to the
 * constructor. It also stores the comment ID, position and type as tags on the row layout. The
 * long-press listener reads those tags back and calls showAlertPopup. The popup's delete button
 * removes the comment through EventNoticeboardPostController, using the postID and mediaID held
 * since construction, and then asks PostMediaCommentFragment to drop the row at that position.
 */
package com.dornetec.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.gettersetter.PostMediaCommentGetterSetter;
import com.dornetec.views.EventMediaDetailsActivity;
import com.dornetec.views.PostMediaCommentFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class PostMediaCommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it directly, so it
     * must not be null.
     */
    private ArrayList<PostMediaCommentGetterSetter> postMediaCommentGetterSetterArrayList;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Obtained once in the constructor and used only by the popup's delete button to look up and
     * remove comments.
     */
    EventNoticeboardPostController eventNoticeboardPostController;
    RequestOptions options = new RequestOptions();
    /**
     * IDs of the post and media item whose comments are listed; showAlertPopup passes them
     * unchanged to deletePostMediaComment.
     */
    String postID,mediaID;

    public PostMediaCommentListAdapter(Context context, ArrayList<PostMediaCommentGetterSetter> postMediaCommentGetterSetterArrayList,String postID,String mediaID) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(this.mContext);
        this.postMediaCommentGetterSetterArrayList = postMediaCommentGetterSetterArrayList;
        eventNoticeboardPostController=EventNoticeboardPostController.getInstance(context);
        this.postID=postID;
        this.mediaID= mediaID;
    }

    /**
     * Any exception while binding, such as an empty username or a null comment text, is logged and
     * leaves that row partly filled rather than stopping the list.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder edgeViewHolder, int position) {
        try{
            final EdgeViewHolder holder = (EdgeViewHolder)edgeViewHolder;
            final PostMediaCommentGetterSetter postMediaCommentGetterSetter=postMediaCommentGetterSetterArrayList.get(position);

            // A picture is loaded only when the URL is non-null, non-empty and not the literal
            // text "null"; Glide shows the placeholder until it arrives and crops it to a circle.
            if(postMediaCommentGetterSetter.getUserImage() !=null && !postMediaCommentGetterSetter.getUserImage().equalsIgnoreCase("") && !postMediaCommentGetterSetter.getUserImage().equalsIgnoreCase("null")) {
                Glide.with(AppController.getContext())
                        .load(postMediaCommentGetterSetter.getUserImage()).thumbnail(0.5f).placeholder(R.drawable.add_cover).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.user_img);
            }else{
                // With no picture the image view is hidden and the initials text shown in its
                // place.
                holder.user_img.setVisibility(View.GONE);
                holder.event_user_name_text_img.setVisibility(View.VISIBLE);
                // Show the user's initials instead of a picture
                if(postMediaCommentGetterSetter.getUsername().trim().contains(" ")){
                    // For "ann lee" the split gives ["ann", "lee"] and the text becomes "AL"; only
                    // the first two words count, so "ann marie lee" gives "AM".
                    String[] splited = postMediaCommentGetterSetter.getUsername().split("\\s+");
                    holder.event_user_name_text_img.setText(splited[0].toUpperCase().charAt(0) + String.valueOf(splited[1].toUpperCase().charAt(0)));
                }else{
                    // A single-word name shows its first character as stored, without uppercasing,
                    // so "ann" gives "a"; an empty name throws here and is caught below.
                    holder.event_user_name_text_img.setText(String.valueOf(postMediaCommentGetterSetter.getUsername().charAt(0)));
                }
            }
            // Removing "amp;" turns an escaped "&amp;" back into "&", e.g. "A &amp; B" becomes "A
            // & B".
            holder.comment_description_txt.setText(postMediaCommentGetterSetter.getCommentText().replaceAll("amp;",""));
            holder.username_txt.setText(postMediaCommentGetterSetter.getUsername().replaceAll("amp;",""));

            // Transition names come from a shared static array in EventMediaDetailsActivity; rows
            // at or beyond its length get none, which keeps the index in range.
            if(position<EventMediaDetailsActivity.headStrs.length){
                ViewCompat.setTransitionName(holder.user_img,EventMediaDetailsActivity.headStrs[position]);
            }
            // Linkify runs after setText because it scans the text already in the view, turning
            // every kind of link it recognises into a tappable span.
            Linkify.addLinks(holder.comment_description_txt, Linkify.ALL);

            // The row keeps its comment ID, bind-time position and type as view tags so the
            // long-press listener can read them back from the pressed view.
            holder.comment_list_item_layout.setTag (R.id.commentID, postMediaCommentGetterSetter.getCommentID());
            holder.comment_list_item_layout.setTag (R.id.commentPosition, (position));
            holder.comment_list_item_layout.setTag (R.id.commentType, (postMediaCommentGetterSetter.getType()));
            holder.comment_list_item_layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Deletion is offered only for the signed-in user's own comment or when the
                    // stored user type is Principal, Institute or Vice Principal, case ignored;
                    // for anyone else a long press does nothing.
                    if(postMediaCommentGetterSetter.getLoginID().equalsIgnoreCase(CommonUtilities.loadLoginDetails(CommonUtilities.loginID))
                            || (CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Principal")
                                || CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Institute")
                                || CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Vice Principal"))) {
                        // When offline, a toast is shown instead of the popup.
                        if (CommonUtilities.isInternetOn()) {
                            String commentID = view.getTag(R.id.commentID).toString();
                            String type = view.getTag(R.id.commentType).toString();

                            showAlertPopup(postID,mediaID,commentID, Integer.parseInt(view.getTag(R.id.commentPosition).toString()),type);
                        } else {
                            Toast.makeText(AppController.getContext(), "Internet unavailable", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Returning false reports the long press as not handled, even when the popup
                    // was shown.
                    return false;
                }
            });


        }catch (Exception e) {
            AppLogs.setLogException("PostMediaCommentListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public int getItemCount() {
        return postMediaCommentGetterSetterArrayList.size();
    }

    /**
     * Returning the position makes each row its own view type, so RecyclerView reuses a holder
     * only for a row at the same position and a hidden avatar is not carried to another comment.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same comment layout; viewType is not used.
        View v = mLayoutInflater.inflate(R.layout.media_comment_list_item_layout, parent, false);
        return new EdgeViewHolder(v);
    }

    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        ImageView user_img;
        LinearLayout  comment_list_item_layout;
        TextView event_user_name_text_img, username_txt, comment_description_txt, name_text_img;

        public EdgeViewHolder(View v) {
            super(v);
            user_img = (ImageView) v.findViewById(R.id.host_img);
            event_user_name_text_img = (TextView) v.findViewById(R.id.event_user_name_text_img);
            comment_list_item_layout = (LinearLayout) v.findViewById(R.id.comment_list_item_layout);
            username_txt = (TextView) v.findViewById(R.id.username_txt);
            comment_description_txt = (TextView) v.findViewById(R.id.comment_description_txt);
            comment_description_txt.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Shows a delete confirmation popup; posting to the main looper lets it be called from any
     * thread, since the dialog must be built on the UI thread. commentPosition is the row index
     * later given to removeCommentFromList, and type "local" marks a comment whose ID must first
     * be mapped through the controller.
     */
    public void showAlertPopup(final String postID, final String mediaID, final String commentID, final Integer commentPosition, final String type){
        try {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try{
                        View alertPopup = LayoutInflater.from(mContext).inflate(R.layout.attachment_alert_popup_layout, null);
                        LinearLayout deleteLayout = (LinearLayout) alertPopup.findViewById(R.id.delete_layout);
                        LinearLayout cancelLayout = (LinearLayout) alertPopup.findViewById(R.id.cancel_layout);
                        AlertDialog alert = new AlertDialog.Builder(mContext).create();
                        alert.setView(alertPopup);
                        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // The dialog starts non-cancelable and with outside touches off; outside
                        // touches are turned back on after show at the end of this block.
                        alert.setCancelable(false);
                        alert.setCanceledOnTouchOutside(false);
                        // A transparent window background lets the popup layout draw its own shape
                        // without the default dialog frame.
                        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alert.show();
                        alert.setCanceledOnTouchOutside(true);

                        deleteLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try{
                                    // For type "local", getMediaComment maps the given ID to
                                    // another one, the local record is deleted with it and that
                                    // mapped ID is also sent to deletePostMediaComment; other
                                    // types send commentID unchanged.
                                    String localCommentID=commentID;
                                    if(type.equalsIgnoreCase("local")) {
                                        localCommentID = eventNoticeboardPostController.getMediaComment(commentID);
                                        eventNoticeboardPostController.deleteMediaComment(localCommentID);
                                    }
                                    eventNoticeboardPostController.deletePostMediaComment(postID,mediaID,localCommentID);
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                // Failures in the controller calls above are only printed, so the
                                // row is still removed and the popup closed here.
                                try{
                                    // Removal goes through the fragment's static method using the
                                    // position stored at bind time, not through this adapter's
                                    // list.
                                    PostMediaCommentFragment.removeCommentFromList(commentPosition);
                                    alert.dismiss();
                                }catch (Exception ex){
                                    AppLogs.setLogException("PostMediaCommentListAdapter", "showAlertPopup", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                                }

                            }
                        });
                        cancelLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    alert.dismiss();
                                }catch (Exception ex) {
                                    AppLogs.setLogException("PostMediaCommentListAdapter", "showAlertPopup", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                                }
                            }
                        });
                    }catch (Exception ex){
                        AppLogs.setLogException("PostMediaCommentListAdapter", "showAlertPopup", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                    }
                }
            });
        }catch (Exception e){
            AppLogs.setLogException("PostMediaCommentListAdapter", "showAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

}
