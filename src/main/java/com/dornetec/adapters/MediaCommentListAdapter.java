/*
 * Shows the comments on one event media item in a RecyclerView and lets permitted users delete a
 * comment by long-pressing it. Binding fills each row with an avatar, which is a circular image or
 * the user's initials when no usable URL exists. It also sets the comment text with clickable
 * links and the user name, and tags the row with the comment's ID, position and type. The
 * long-press listener reads those tags back, checks the user's rights and connectivity, and opens
 * a confirmation dialog on the main thread. Confirming deletes through the shared
 * EventNoticeboardPostController and then removes the row through EventMediaCommentsActivity.
 */
package com.dornetec.adapters;

import android.app.AlertDialog;
import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.gettersetter.EventMediaCommentGetterSetter;
import com.dornetec.views.EventMediaCommentsActivity;
import com.dornetec.views.EventMediaDetailsActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class MediaCommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * The list is used by reference, so the caller's list is exactly what the adapter counts and
     * binds.
     */
    private ArrayList<EventMediaCommentGetterSetter> eventMediaCommentGetterSetterArrayList;
     RequestOptions options = new RequestOptions();
    /**
     * eventID and mediaID are fixed at construction and passed to every delete, so one adapter
     * serves exactly one media item.
     */
    String mediaID, eventID;

    EventNoticeboardPostController eventNoticeboardPostController;


    public MediaCommentListAdapter(Context context,
                                   ArrayList<EventMediaCommentGetterSetter> eventMediaCommentGetterSetterArrayList,
                                   String eventID, String mediaID) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.eventMediaCommentGetterSetterArrayList = eventMediaCommentGetterSetterArrayList;
        this.eventID = eventID;
        this.mediaID = mediaID;

        // The controller is obtained once through getInstance with the adapter's context and
        // reused by every delete from the dialog.
        eventNoticeboardPostController = EventNoticeboardPostController.getInstance(mContext);

    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only ever rebound to the same
        // position it was created for.
        return position;
    }

    @Override
    public int getItemCount() {
        return eventMediaCommentGetterSetterArrayList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = mLayoutInflater.inflate(R.layout.media_comment_list_item_layout, parent, false);
        return new EdgeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            EdgeViewHolder edgeHolder = (EdgeViewHolder) holder;
            EventMediaCommentGetterSetter eventMediaCommentGetterSetter = eventMediaCommentGetterSetterArrayList.get(position);


            // An image string that is null, empty, or the literal text "null" in any letter case
            // counts as missing.
            if (eventMediaCommentGetterSetter.getUserImage() != null &&
                    !eventMediaCommentGetterSetter.getUserImage().equalsIgnoreCase("") &&
                    !eventMediaCommentGetterSetter.getUserImage().equalsIgnoreCase("null")) {

                Glide.with(AppController.getContext()).load(eventMediaCommentGetterSetter.getUserImage()).thumbnail(0.5f)
                        .apply(RequestOptions.circleCropTransform())
                        .placeholder(R.drawable.add_cover)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(edgeHolder.user_img);

            } else {
                // Without an image the avatar view is hidden and the text view shows initials. A
                // name such as "ab cd" becomes "AB", while a one-word name like "ab" gives just
                // its first character "a", with its case unchanged.
                edgeHolder.user_img.setVisibility(View.GONE);
                edgeHolder.event_user_name_text_img.setVisibility(View.VISIBLE);

                if (eventMediaCommentGetterSetter.getUsername().trim().contains(" ")) {
                    // Splitting on runs of whitespace keeps extra spaces between words from
                    // producing empty parts; only the first two words are used.
                    String fm[] = eventMediaCommentGetterSetter.getUsername().split("\\s+");
                    edgeHolder.event_user_name_text_img.setText(String.valueOf(fm[0].toUpperCase().charAt(0))+String.valueOf(fm[1].toUpperCase().charAt(0)));

                } else {
                    edgeHolder.event_user_name_text_img.setText(String.valueOf(eventMediaCommentGetterSetter.getUsername().charAt(0)));
                }
            }

            edgeHolder.comment_description_txt.setText(eventMediaCommentGetterSetter.getCommentText().replaceAll("amp;",""));
            // After the text is set, Linkify scans it and turns recognised patterns such as web
            // addresses, email addresses and phone numbers into clickable spans.
            Linkify.addLinks(edgeHolder.comment_description_txt, Linkify.ALL);

            edgeHolder.username_txt.setText(eventMediaCommentGetterSetter.getUsername().replaceAll("amp;",""));


            // The guard keeps the index inside headStrs; rows past its length get no
            // shared-element transition name.
            if (position < EventMediaDetailsActivity.headStrs.length) {
                ViewCompat.setTransitionName(edgeHolder.user_img, EventMediaDetailsActivity.headStrs[position]);
            }

            // Storing the ID, position and type as view tags lets the long-press handler read them
            // from the pressed view.
            edgeHolder.comment_list_item_layout.setTag(R.id.commentID,eventMediaCommentGetterSetter.getCommentID());
            edgeHolder.comment_list_item_layout.setTag(R.id.commentPosition,position);
            edgeHolder.comment_list_item_layout.setTag(R.id.commentType,eventMediaCommentGetterSetter.getType());

            edgeHolder.comment_list_item_layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {


                    // Deletion is offered only when the comment's login ID matches the stored
                    // login ID, or when the stored user type is Principal, Institute or Vice
                    // Principal, compared ignoring case. A long press from anyone else does
                    // nothing.
                    if (eventMediaCommentGetterSetter.getLoginID().equalsIgnoreCase(CommonUtilities.loadLoginDetails(CommonUtilities.loginID)) ||
                            CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Principal") ||
                            CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Institute") ||
                            CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Vice Principal")) {

                        // When offline, a short toast is shown instead of the dialog.
                        if (CommonUtilities.isInternetOn()) {
                            String commentID = v.getTag(R.id.commentID).toString();
                            String type = v.getTag(R.id.commentType).toString();

                            // The position tag was stored as an Integer, so it goes through
                            // toString and parseInt to reach showAlertPopup's Integer parameter.
                            showAlertPopup(eventID,mediaID,commentID, Integer.parseInt(v.getTag(R.id.commentPosition).toString()), type);

                        } else
                            Toast.makeText(AppController.getContext(), "Internet unavailable", Toast.LENGTH_SHORT).show();
                    }
                    // Returning false reports the long press as not consumed, whether or not the
                    // dialog was opened.
                    return false;
                }
            });

        } catch (Exception e) {
            AppLogs.setLogException("MediaLikesListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void showAlertPopup(String eventID, String mediaID, String commentID,Integer commentPosition, String type) {
        try {
            // Posting to a main-looper Handler builds and shows the dialog on the UI thread,
            // whichever thread calls showAlertPopup.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {

                        // The layout is inflated with no root because the dialog supplies its own
                        // container through setView.
                        View alertPopupView = LayoutInflater.from(mContext).inflate(R.layout.attachment_alert_popup_layout, null);

                        LinearLayout delete_layout = alertPopupView.findViewById(R.id.delete_layout);
                        LinearLayout cancel_layout = alertPopupView.findViewById(R.id.cancel_layout);

                        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();

                        alertDialog.setView(alertPopupView);
                        // The title is removed and the window background made transparent, so only
                        // the inflated layout's own shape is visible.
                        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alertDialog.setCancelable(false);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


                        alertDialog.show();
                        // Touch-outside cancelling is off while the dialog is built and turned on
                        // right after show, so once the dialog is visible a tap outside it
                        // dismisses it.
                        alertDialog.setCanceledOnTouchOutside(true);

                        delete_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                try {
                                    String localCommentID = commentID;
                                    // For a comment of type "local" in any case, the controller
                                    // first maps commentID to another ID and deletes the record
                                    // under that ID. The mapped ID is then what goes to
                                    // deleteEventMediaComment; other types pass commentID
                                    // unchanged.
                                    if (type.equalsIgnoreCase("local")) {
                                        localCommentID = eventNoticeboardPostController.getMediaComment(commentID);
                                        eventNoticeboardPostController.deleteMediaComment(localCommentID);
                                    }

                                    eventNoticeboardPostController.deleteEventMediaComment(eventID, mediaID, localCommentID);
                                } catch (Exception e) {
                                    AppLogs.setLogException("MediaLikesListAdapter", "showAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                                // The comment leaves the list even when the delete call failed
                                try {
                                    // Removal uses the position captured when the row was bound,
                                    // and the dialog closes only if that removal does not throw.
                                    EventMediaCommentsActivity.removeCommentFromList(commentPosition);
                                    alertDialog.dismiss();

                                } catch (Exception e) {
                                    AppLogs.setLogException("MediaLikesListAdapter", "showAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            }
                        });
                        cancel_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // Cancel only closes the dialog; nothing is deleted.
                                    alertDialog.dismiss();
                                } catch (Exception e) {
                                    AppLogs.setLogException("MediaLikesListAdapter", "showAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            }
                        });

                    } catch (Exception e) {
                        AppLogs.setLogException("MediaLikesListAdapter", "showAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("MediaLikesListAdapter", "showAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        ImageView user_img;
        TextView name_text_img;
        TextView event_user_name_text_img;
        LinearLayout comment_list_item_layout;
        TextView username_txt;
        TextView comment_description_txt;

        public EdgeViewHolder(View itemView) {

            super(itemView);

            // The avatar ImageView is the view with the host_img id in the shared comment row
            // layout.
            user_img = itemView.findViewById(R.id.host_img);
            event_user_name_text_img = itemView.findViewById(R.id.event_user_name_text_img);
            comment_list_item_layout = itemView.findViewById(R.id.comment_list_item_layout);
            username_txt = itemView.findViewById(R.id.username_txt);
            comment_description_txt = itemView.findViewById(R.id.comment_description_txt);
            // The description is always shown for comments; the likes adapter, built on the same
            // layout, hides it.
            comment_description_txt.setVisibility(View.VISIBLE);
        }
    }
}
