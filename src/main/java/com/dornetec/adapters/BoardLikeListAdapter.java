/*
 * Binds the users who liked a post into RecyclerView rows, each showing a circular avatar loaded
 * by Glide or, when there is no usable image URL, initials taken from the username. Rows reuse the
 * media comment item layout with its description hidden. showAlertPopup is separate from binding:
 * it posts a delete/cancel dialog to the main thread, and confirming deletes a comment through the
 * shared EventNoticeboardPostController, then asks PostMediaCommentFragment to drop that position
 * from its list. Exceptions are caught and logged rather than thrown.
 */
package com.dornetec.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.gettersetter.BoardLikesGetterSetter;
import com.dornetec.views.EventMediaDetailsActivity;
import com.dornetec.views.PostMediaCommentFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class BoardLikeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mLayoutInflater;

    private Context mContext;
    private ArrayList<BoardLikesGetterSetter>
            boardLikesGetterSetterArrayList;
    RequestOptions options = new RequestOptions();
    EventNoticeboardPostController eventNoticeboardPostController;

    public BoardLikeListAdapter(Context context, ArrayList<BoardLikesGetterSetter> boardLikesGetterSetterArrayList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.boardLikesGetterSetterArrayList = boardLikesGetterSetterArrayList;
        eventNoticeboardPostController = EventNoticeboardPostController.getInstance(mContext);
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView creates a separate
     * holder for each position and reuses a holder only for the position it was made for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any exception, such as a null username, is logged and leaves the row bound only as far
        // as it got.
        try {
            EdgeViewHolder edgeHolder = (EdgeViewHolder) holder;
            final BoardLikesGetterSetter boardLikesGetterSetter = boardLikesGetterSetterArrayList.get(position);

            // A URL counts as usable unless it is null, empty or the text "null" in any case;
            // Glide then shows a half-size thumbnail first and the cover placeholder while
            // loading, crops to a circle, and caches both the original and the transformed images
            // on disk.
            if (boardLikesGetterSetter.getUserImage() != null && !boardLikesGetterSetter.getUserImage().equalsIgnoreCase("")
                    && !boardLikesGetterSetter.getUserImage().equalsIgnoreCase("null")) {

                ((RequestBuilder) ((RequestBuilder) Glide.with(AppController.getContext())
                        .load(boardLikesGetterSetter.getUserImage())
                        .thumbnail(0.5f)
                        .placeholder(R.drawable.add_cover))
                        .apply(RequestOptions.circleCropTransform())
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(edgeHolder.user_img);


            } else {
                // With no image, the avatar view is hidden and the initials text is shown in its
                // place.
                edgeHolder.user_img.setVisibility(View.GONE);
                edgeHolder.event_user_name_text_img.setVisibility(View.VISIBLE);

                // For a name with a space, the first letters of the first two whitespace-separated
                // words are upper-cased, so "jane doe smith" shows "JD".
                if (boardLikesGetterSetter.getUsername().trim().contains(" ")) {
                    String[] imgStr = boardLikesGetterSetter.getUsername().split("\\s+");
                    edgeHolder.event_user_name_text_img.setText(imgStr[0].toUpperCase().charAt(0) + String.valueOf(imgStr[1].toUpperCase().charAt(0)));
                } else {
                    // A single word shows its first character unchanged, so "jane" shows "j"; an
                    // empty name throws here and is caught below.
                    edgeHolder.event_user_name_text_img.setText(String.valueOf(boardLikesGetterSetter.getUsername().charAt(0)));
                }

            }

            // Strips every "amp;" from the name, so "Tom &amp; Jerry" shows as "Tom & Jerry".
            edgeHolder.username_txt.setText(boardLikesGetterSetter.getUsername().replaceAll("amp;", ""));

            // headStrs may be shorter than the list, so rows beyond its length get no
            // shared-element transition name.
            if (position < EventMediaDetailsActivity.headStrs.length) {
                ViewCompat.setTransitionName(edgeHolder.user_img, EventMediaDetailsActivity.headStrs[position]);
            }



        } catch (Exception e) {
            // Logs with the line number of the top stack frame.
            AppLogs.setLogException("PostMediaCommentListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so the caller's later additions show once the adapter is
        // notified.
        return boardLikesGetterSetterArrayList.size();
    }

    /**
     * View holder for a like list item
     */
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        ImageView user_img;
        TextView event_user_name_text_img;
        LinearLayout comment_list_item_layout;
        TextView username_txt, name_text_img, comment_description_txt;

        public EdgeViewHolder(View view) {
            super(view);

            user_img = (ImageView) view.findViewById(R.id.host_img);
            event_user_name_text_img = view.findViewById(R.id.event_user_name_text_img);
            comment_list_item_layout = view.findViewById(R.id.comment_list_item_layout);
            username_txt = view.findViewById(R.id.username_txt);
            comment_description_txt = view.findViewById(R.id.comment_description_txt);

            // Like rows reuse the comment row layout, so its description text is always hidden.
            comment_description_txt.setVisibility(View.GONE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView adds the row itself; with one view type
        // per position, this runs once per position.
        View listItemLayout = mLayoutInflater.inflate(R.layout.media_comment_list_item_layout, parent, false);
        return new EdgeViewHolder(listItemLayout);
    }

    /**
     * Builds and shows a delete confirmation dialog on the main thread, so it can be called from
     * any thread; the work happens later, when the posted runnable runs.
     */
    public void showAlertPopup(final String postID, final String mediaID, final String commentID, final Integer commentPosition, final String type) {
        try {
            Handler uiHandler = new Handler(Looper.getMainLooper());
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        LayoutInflater factory = LayoutInflater.from(mContext);
                        final View view = factory.inflate(R.layout.attachment_alert_popup_layout, null);
                        final LinearLayout delete_layout = (LinearLayout) view.findViewById(R.id.delete_layout);
                        final LinearLayout cancel_layout = (LinearLayout) view.findViewById(R.id.cancel_layout);


                        final AlertDialog builder = new AlertDialog.Builder(mContext).create();
                        builder.setView(view);
                        // Title removal is requested before the dialog is first shown, as window
                        // features must be set before its content is installed.
                        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        builder.setCancelable(false);
                        builder.setCanceledOnTouchOutside(false);
                        // A transparent window background lets the popup layout's own background
                        // show without the default dialog frame.
                        builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        builder.show();
                        // Set after show, this lets a touch outside dismiss the dialog, overriding
                        // the false value set above.
                        builder.setCanceledOnTouchOutside(true);

                        delete_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // For a "local" comment, commentID is first resolved through
                                    // getMediaComment and that local record is deleted; the
                                    // resolved id, or commentID itself for any other type, is then
                                    // passed to deletePostMediaComment.
                                    String mediaCommentId = commentID;

                                    if (type.equalsIgnoreCase("local")) {
                                        mediaCommentId = eventNoticeboardPostController.getMediaComment(commentID);
                                        eventNoticeboardPostController.deleteMediaComment(mediaCommentId);
                                    }
                                    eventNoticeboardPostController.deletePostMediaComment(postID, mediaID, mediaCommentId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Kept in its own try so the comment still leaves the list and the
                                // dialog still closes when the deletion above throws.
                                try {
                                    PostMediaCommentFragment.removeCommentFromList(commentPosition);
                                    builder.dismiss();
                                } catch (Exception e) {
                                    AppLogs.setLogException("PostMediaCommentListAdapter", "showAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            }
                        });

                        cancel_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    builder.dismiss();
                                } catch (Exception e) {
                                    AppLogs.setLogException("PostMediaCommentListAdapter", "showAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            }
                        });
                    } catch (Exception e) {
                        AppLogs.setLogException("PostMediaCommentListAdapter", "showAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("PostMediaCommentListAdapter", "showAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

}
