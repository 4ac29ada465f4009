/*
 * Shows a list of replies to a board comment in a RecyclerView, one row per entry in the list
 * given to the constructor. Each row shows an avatar or initials, the name, the text with links, a
 * time-ago label, like and reply counts, and an edit button only on the signed-in user's replies.
 * Tapping like updates the row, the backing entry and the server through BoardController. Tapping
 * edit opens BoardCommentReplyEditActivity, with extras taken from the row and from static fields
 * of the two comment list activities.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.BoardController;
import com.dornetec.gettersetter.BoardMediaCommentGetterSetter;
import com.dornetec.views.BoardCommentListActivity;
import com.dornetec.views.BoardCommentReplyEditActivity;
import com.dornetec.views.BoardCommentReplyListActivity;
import com.dornetec.views.EventMediaDetailsActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.varunest.sparkbutton.SparkButton;

import java.util.ArrayList;

public class  BoardCommentReplyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private ArrayList<BoardMediaCommentGetterSetter> boardMediaCommentGetterSetterArrayList;
    /**
     * Static, so it is shared by every instance, and each new adapter's constructor replaces it.
     */
    static SweetAlertDialog sweetAlertDialog;
    BoardController boardController;
    public BoardCommentReplyListAdapter(Context context, ArrayList<BoardMediaCommentGetterSetter> postMediaCommentGetterSetterArrayList) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        // The adapter keeps the caller's list itself, not a copy, so the caller's edits show after
        // a notify call.
        this.boardMediaCommentGetterSetterArrayList = postMediaCommentGetterSetterArrayList;
        this.sweetAlertDialog = new SweetAlertDialog(mContext);
        boardController = BoardController.getInstance(mContext);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            // The cast holds because onCreateViewHolder only ever returns EdgeViewHolder.
            EdgeViewHolder edgeViewHolder = (EdgeViewHolder) holder;
            final BoardMediaCommentGetterSetter boardMediaCommentGetterSetter = boardMediaCommentGetterSetterArrayList.get(position);
            RequestOptions options = new RequestOptions();
            // A photo is loaded only when the URL is not null, not empty and not the literal text
            // "null" in any case. Otherwise the image is hidden and initials are shown in its
            // place.
            if(boardMediaCommentGetterSetter.getUserImage()!=null && !boardMediaCommentGetterSetter.getUserImage().equalsIgnoreCase("")&& (!boardMediaCommentGetterSetter.getUserImage().equalsIgnoreCase("null"))){
                // Glide shows a half-size thumbnail first and the placeholder while loading, crops
                // the image to a circle and caches it on disk.
                Glide.with(AppController.getContext()).load(boardMediaCommentGetterSetter.getUserImage()).thumbnail(0.5f).placeholder(R.drawable.add_cover).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(edgeViewHolder.user_img);
            }else {

                edgeViewHolder.user_img.setVisibility(View.GONE);
                edgeViewHolder.event_user_name_text_img.setVisibility(View.VISIBLE);
                try {
                    // This checks whether the trimmed name contains a space, not whether it starts
                    // with one. For example, "john smith" splits on runs of whitespace into "john"
                    // and "smith", and the label becomes "JS".
                    boolean isInputStartsWithSpace = boardMediaCommentGetterSetter.getUsername().trim().contains(" ");
                    // if name contains space
                    if( isInputStartsWithSpace==true){
                        String[] out = boardMediaCommentGetterSetter.getUsername().split("\\s+");
                        edgeViewHolder.event_user_name_text_img.setText(String.valueOf(( out[0].toUpperCase()).charAt(0))+ String.valueOf((out[1].toUpperCase()).charAt(0)));// using String.valueOf(char)
                        // if name not contains space
                    }else {
                        // A one-word name such as "alice" gives "a", because this branch does not
                        // upper-case the letter. An empty name throws here, the exception is only
                        // printed, and the label keeps its earlier text.
                        edgeViewHolder.event_user_name_text_img.setText( String.valueOf(( boardMediaCommentGetterSetter.getUsername()).charAt(0)));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            // Every "amp;" is stripped, so "&amp;" shows as "&". Any other occurrence of that text
            // in a comment is removed too.
            edgeViewHolder.comment_description_txt.setText(boardMediaCommentGetterSetter.getCommentText().replaceAll("amp;",""));
            // A name that is empty or the text "null" is shown as "Un named".
            if(!boardMediaCommentGetterSetter.getUsername().equalsIgnoreCase("null") && !boardMediaCommentGetterSetter.getUsername().equalsIgnoreCase("")){
                edgeViewHolder.username_txt.setText(boardMediaCommentGetterSetter.getUsername().replaceAll("amp;",""));
            }else {
                edgeViewHolder.username_txt.setText("Un named");
            }


            // The transition name is set only for positions covered by
            // EventMediaDetailsActivity.headStrs. Rows beyond that get no shared-element name.
            if (position < EventMediaDetailsActivity.headStrs.length) {
                ViewCompat.setTransitionName(edgeViewHolder.user_img, EventMediaDetailsActivity.headStrs[position]);
            }

            // Linkify runs after setText because it links only the text already in the view. ALL
            // covers web addresses, email addresses and phone numbers, among others.
            Linkify.addLinks(edgeViewHolder.comment_description_txt, Linkify.ALL);


            // Attaches the comment ID, position and type to the row view under resource keys, so
            // code that holds only the view can read them.
            edgeViewHolder.comment_list_item_layout.setTag(R.id.commentID, boardMediaCommentGetterSetter.getCommentID());
            edgeViewHolder.comment_list_item_layout.setTag(R.id.commentPosition,position);
            edgeViewHolder.comment_list_item_layout.setTag(R.id.commentType,boardMediaCommentGetterSetter.getType());


            // The edit button shows only when the reply's login ID matches the stored login ID,
            // ignoring case.
            if(boardMediaCommentGetterSetter.getLoginID().equalsIgnoreCase(CommonUtilities.loadLoginDetails(CommonUtilities.loginID))){
                edgeViewHolder.edit_img_layout.setVisibility(View.VISIBLE);
            }else {
                edgeViewHolder.edit_img_layout.setVisibility(View.GONE);
            }

            // The position is stored as text in the tag and parsed back when clicked, so the click
            // reads the list entry for the bound position.
            edgeViewHolder.edit_img_layout.setTag(String.valueOf(position));
            edgeViewHolder.edit_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int position = Integer.parseInt(v.getTag().toString());
                        Intent intent = new Intent(mContext, BoardCommentReplyEditActivity.class);
                        intent.putExtra("commentID",boardMediaCommentGetterSetterArrayList.get(position).getCommentID());
                        intent.putExtra("comment",boardMediaCommentGetterSetterArrayList.get(position).getCommentText());
                        intent.putExtra("image",boardMediaCommentGetterSetterArrayList.get(position).getUserImage());
                        intent.putExtra("name",boardMediaCommentGetterSetterArrayList.get(position).getUsername());
                        intent.putExtra("position",String.valueOf(position));
                        // The comment count and picture details come from static fields of
                        // BoardCommentListActivity. The parent comment ID and position come from
                        // static fields of BoardCommentReplyListActivity.
                        intent.putExtra("commentCount",String.valueOf(BoardCommentListActivity.commentTotalCount));
                        intent.putExtra("picURL",BoardCommentListActivity.picURL);
                        intent.putExtra("picNameStr",BoardCommentListActivity.picNameStr);
                        intent.putExtra("parentCommentID",BoardCommentReplyListActivity.commentID);
                        intent.putExtra("parentPosition",String.valueOf(BoardCommentReplyListActivity.position));


                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                        // The slide-up animation is applied through BoardCommentListActivity's
                        // static instance, not through mContext.
                        BoardCommentListActivity.class_instance.overridePendingTransition(R.anim.fast_slide_up, R.anim.stay);

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });


            // CommonUtilities.getTimeAgoFormat turns the stored message time into a relative
            // label.
            edgeViewHolder.comment_time_txt.setText(CommonUtilities.getTimeAgoFormat(boardMediaCommentGetterSetter.getMessageTime()));

            edgeViewHolder.like_img.setTag(String.valueOf(position));
            // The listener captures the holder bound here and updates that holder's button and
            // count directly.
            edgeViewHolder.like_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        int position = Integer.parseInt(v.getTag().toString());
                        // The count is stored as text and parsed on each tap. A value that is not
                        // a number throws, the exception is only printed, and nothing changes.
                        int likeCount  = Integer.parseInt(boardMediaCommentGetterSetterArrayList.get(position).getLikeCount());

                        // Toggles the like: "1" sends "0" to the server and counts down, anything
                        // else sends "1" and counts up. For example, count "4" with isMeLike "1"
                        // sends "0", shows 3 and stores "3" back in the entry.
                        if(boardMediaCommentGetterSetterArrayList.get(position).getIsMeLike().equalsIgnoreCase("1")){
                            boardController.boardCommentLikeUnlike(BoardCommentListActivity.boardID,boardMediaCommentGetterSetterArrayList.get(position).getCommentID(),"0");
                            boardMediaCommentGetterSetterArrayList.get(position).setIsMeLike("0");
                            edgeViewHolder.like_img.setChecked(false);
                            likeCount = likeCount -1;
                        }else {
                            boardController.boardCommentLikeUnlike(BoardCommentListActivity.boardID,boardMediaCommentGetterSetterArrayList.get(position).getCommentID(),"1");
                            boardMediaCommentGetterSetterArrayList.get(position).setIsMeLike("1");
                            likeCount = likeCount + 1;
                            edgeViewHolder.like_img.setChecked(true);
                            // The spark animation plays only when liking, not when unliking.
                            edgeViewHolder.like_img.playAnimation();
                        }
                        edgeViewHolder.like_count_txt.setText(String.valueOf(likeCount));
                        // Writing the new count back into the entry keeps the value right when the
                        // row is bound again.
                        boardMediaCommentGetterSetterArrayList.get(position).setLikeCount(String.valueOf(likeCount));

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
            // The checked state is set from isMeLike on every bind, so the button matches the
            // entry after a tap and a rebind.
            if(boardMediaCommentGetterSetterArrayList.get(position).getIsMeLike().equalsIgnoreCase("1")){
                edgeViewHolder.like_img.setChecked(true);
            } else {
                edgeViewHolder.like_img.setChecked(false);
            }

            edgeViewHolder.like_count_txt.setText(boardMediaCommentGetterSetter.getLikeCount());
            // The reply count is written only when it is not "0", so a zero total leaves the
            // view's text as it was.
            if(!boardMediaCommentGetterSetter.getCommentTotal().equalsIgnoreCase("0")){
                edgeViewHolder.reply_comment_count_txt.setText(boardMediaCommentGetterSetter.getCommentTotal());
            }
        }catch (Exception e){
            // Any failure while binding is logged through AppLogs with the line number of the
            // first stack frame. Views set before the failure keep their new values, and the rest
            // keep their old ones.
            AppLogs.setLogException("PostMediaCommentListAdapter","onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    @Override
    public int getItemCount() {

        // The count is the size of the shared list, so the caller must notify the adapter after
        // adding or removing entries.
        return boardMediaCommentGetterSetterArrayList.size() ;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attach set to false, because RecyclerView adds the row to the parent
        // itself.
        View view = mLayoutInflater.inflate(R.layout.board_comment_reply_list_item_layout, parent, false);
        return new EdgeViewHolder(view);

    }

    // Each position is its own view type, so holders are never shared between items
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the row's views, looked up once when the row is created, so binding does no view
     * lookups.
     */
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        ImageView user_img;
        SparkButton like_img;
        TextView username_txt,comment_description_txt,comment_time_txt,reply_comment_count_txt;
        TextView event_user_name_text_img;
        RelativeLayout comment_list_item_layout;
        LinearLayout reply_layout;
        LinearLayout edit_img_layout;
        TextView name_text_img;
        TextView like_count_txt;
        ImageView setting_menu_img;

        public EdgeViewHolder(View itemView) {
            super(itemView);
            edit_img_layout = (LinearLayout) itemView.findViewById(R.id.edit_img_layout);

            like_img = (SparkButton) itemView.findViewById(R.id.like_img);
            user_img = (ImageView) itemView.findViewById(R.id.host_img);
            setting_menu_img = (ImageView) itemView.findViewById(R.id.setting_menu_img);
            like_count_txt = (TextView) itemView.findViewById(R.id.like_count_txt);
            event_user_name_text_img = (TextView) itemView.findViewById(R.id.event_user_name_text_img);
            comment_list_item_layout = (RelativeLayout) itemView.findViewById(R.id.comment_list_item_layout);
            username_txt = (TextView) itemView.findViewById(R.id.username_txt);
            comment_description_txt = (TextView) itemView.findViewById(R.id.comment_description_txt);
            comment_time_txt = (TextView) itemView.findViewById(R.id.comment_time_txt);
            reply_layout = (LinearLayout) itemView.findViewById(R.id.reply_layout);
            reply_comment_count_txt = (TextView) itemView.findViewById(R.id.reply_comment_count_txt);

            // Each new row starts with the description visible and the reply section hidden.
            // Binding does not change either one.
            comment_description_txt.setVisibility(View.VISIBLE);
            reply_layout.setVisibility(View.GONE);
        }


    }
}
