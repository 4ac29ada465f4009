/*
 * Binds a list of board comment entries to RecyclerView rows. Each row shows the author's avatar
 * or initials, the comment text with links, a relative time, like state and count, and a reply
 * count. onCreateViewHolder inflates one row layout, and onBindViewHolder fills it from the entry
 * at that position. The position is also stored as a string tag on the edit, like and reply
 * controls, so their click listeners read the entry back from the same shared list. Tapping like
 * changes the entry's like flag and count in place and sends the new state through
 * BoardController. Edit and reply open other screens, passing extras taken from the entry and from
 * static fields of BoardCommentListActivity.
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
import com.dornetec.views.BoardCommentEditActivity;
import com.dornetec.views.BoardCommentListActivity;
import com.dornetec.views.BoardCommentReplyListActivity;
import com.dornetec.views.EventMediaDetailsActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.varunest.sparkbutton.SparkButton;

import java.util.ArrayList;

public class BoardCommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Held by reference to the caller's list; the like listener writes the flag and count back
     * into these same entries.
     */
    private ArrayList<BoardMediaCommentGetterSetter> boardMediaCommentGetterSetterArrayList;
    /**
     * Static, so building another adapter replaces the dialog shared by every instance.
     */
    static SweetAlertDialog sweetAlertDialog;
    BoardController boardController;

    public BoardCommentListAdapter(Context context, ArrayList<BoardMediaCommentGetterSetter> boardMediaCommentGetterSetterArrayList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.boardMediaCommentGetterSetterArrayList = boardMediaCommentGetterSetterArrayList;
        sweetAlertDialog = new SweetAlertDialog(mContext);
        boardController = BoardController.getInstance(mContext);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any exception in this block goes to the log call at the end and skips every later step,
        // so the row keeps whatever the holder showed before.
        try {
            BoardMediaCommentGetterSetter boardMediaCommentGetterSetter = boardMediaCommentGetterSetterArrayList.get(position);

            RequestOptions requestOptions = new RequestOptions();
            // The avatar is loaded only when the URL is non-null, non-empty and not the literal
            // text "null" (any case); every other case shows initials in place of the image.
            if(boardMediaCommentGetterSetter.getUserImage()!=null && !boardMediaCommentGetterSetter.getUserImage().equalsIgnoreCase("") && !boardMediaCommentGetterSetter.getUserImage().equalsIgnoreCase("null")){
                Glide.with(AppController.getContext())
                        .load(boardMediaCommentGetterSetter.getUserImage())
                        .thumbnail(0.5f)
                        .placeholder(R.drawable.add_cover)
                        .apply(requestOptions.circleCropTransform())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(((CommentViewHolder) holder).user_img);
            }else{
                ((CommentViewHolder) holder).user_img.setVisibility(View.GONE);
                ((CommentViewHolder) holder).event_user_name_text_img.setVisibility(View.VISIBLE);

                try{
                    // A name containing an inner space is split on runs of whitespace, and the
                    // first letters of the first two parts are upper-cased, e.g. "anna maria
                    // lopez" gives "AM". A single-word name shows its first character as it is,
                    // without upper-casing.
                    if (boardMediaCommentGetterSetter.getUsername().trim().contains(" ")) {
                        String[] fullname = boardMediaCommentGetterSetter.getUsername().split("\\s+");
                        ((CommentViewHolder) holder).event_user_name_text_img.setText(String.valueOf(fullname[0].toUpperCase().charAt(0)) + String.valueOf(fullname[1].toUpperCase().charAt(0)));
                    }else{
                        ((CommentViewHolder) holder).event_user_name_text_img.setText(String.valueOf(boardMediaCommentGetterSetter.getUsername().charAt(0)));
                    }

                }catch (Exception e){
                    // Failures such as a null name, or an empty first part from leading whitespace
                    // in " ann lee", land here and leave the initials text unchanged.
                    e.printStackTrace();

                }
            }
            ((CommentViewHolder) holder).comment_description_txt.setText(boardMediaCommentGetterSetter.getCommentText().replaceAll("amp;",""));
            // An empty name or the literal "null" falls back to the fixed label.
            if(!boardMediaCommentGetterSetter.getUsername().equalsIgnoreCase("null") && !boardMediaCommentGetterSetter.getUsername().equalsIgnoreCase("")){
                ((CommentViewHolder) holder).username_txt.setText(boardMediaCommentGetterSetter.getUsername().replaceAll("amp;",""));
            }else{
                ((CommentViewHolder) holder).username_txt.setText("Un named");
            }
            // The bounds check stops an index error for positions beyond the shared
            // transition-name array; rows past its end get no transition name.
            if(position < EventMediaDetailsActivity.headStrs.length) {
                ViewCompat.setTransitionName(((CommentViewHolder) holder).user_img, EventMediaDetailsActivity.headStrs[position]);
            }

            // Runs after the text is set so the final text is scanned and its matches become
            // clickable spans.
            Linkify.addLinks(((CommentViewHolder) holder).comment_description_txt, Linkify.ALL);

            ((CommentViewHolder) holder).comment_list_item_layout.setTag(R.id.commentID,boardMediaCommentGetterSetter.getCommentID());

            ((CommentViewHolder) holder).comment_list_item_layout.setTag(R.id.commentPosition,position);
            ((CommentViewHolder) holder).comment_list_item_layout.setTag(R.id.commentType,boardMediaCommentGetterSetter.getType());
            // The edit control is shown only when the entry's login ID matches the stored login
            // ID, compared ignoring case.
            if(boardMediaCommentGetterSetter.getLoginID().equalsIgnoreCase(CommonUtilities.loadLoginDetails(CommonUtilities.loginID))){
                ((CommentViewHolder) holder).edit_img_layout.setVisibility(View.VISIBLE);
            }else{
                ((CommentViewHolder) holder).edit_img_layout.setVisibility(View.GONE);
            }
            ((CommentViewHolder) holder).edit_img_layout.setTag(String.valueOf(position));
            ((CommentViewHolder) holder).edit_img_layout.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    try {
                        // The position comes from the tag set at the last bind, and the entry is
                        // read again from the list at click time.
                        int position = Integer.parseInt(v.getTag().toString());

                        Intent intent = new Intent(mContext, BoardCommentEditActivity.class);
                        intent.putExtra("commentID",boardMediaCommentGetterSetterArrayList.get(position).getCommentID());
                        intent.putExtra("comment",boardMediaCommentGetterSetterArrayList.get(position).getCommentText());
                        intent.putExtra("image", boardMediaCommentGetterSetterArrayList.get(position).getUserImage());
                        intent.putExtra("name", boardMediaCommentGetterSetterArrayList.get(position).getUsername());
                        intent.putExtra("position", String.valueOf(position));
                        // Comment count, picture URL and picture name come from static fields of
                        // the list screen, not from this entry.
                        intent.putExtra("commentCount", String.valueOf(BoardCommentListActivity.commentTotalCount));
                        intent.putExtra("picURL", BoardCommentListActivity.picURL);
                        intent.putExtra("picNameStr", BoardCommentListActivity.picNameStr);
                        // The new-task flag lets startActivity work when mContext is not an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                        // The transition is applied on the static list-screen instance; if that
                        // instance is unset, the exception is caught below after the screen has
                        // already started.
                        BoardCommentListActivity.class_instance.overridePendingTransition(R.anim.fast_slide_up, R.anim.stay);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            ((CommentViewHolder) holder).comment_time_txt.setText(CommonUtilities.getTimeAgoFormat(boardMediaCommentGetterSetter.getMessageTime()));

            ((CommentViewHolder) holder).like_img.setTag(String.valueOf(position));
            ((CommentViewHolder) holder).like_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int position = Integer.parseInt(v.getTag().toString());
                        // The count is parsed before anything is sent, so a non-numeric count
                        // throws here and the click changes nothing.
                        int  likeCount = Integer.parseInt(boardMediaCommentGetterSetterArrayList.get(position).getLikeCount());
                        // Toggles the like: "1" sends "0" and decrements, and any other value
                        // sends "1" and increments. For example, a liked entry with count "5"
                        // becomes unliked with "4".
                        if(boardMediaCommentGetterSetterArrayList.get(position).getIsMeLike().equalsIgnoreCase("1")) {
                            boardController.boardCommentLikeUnlike(BoardCommentListActivity.boardID, boardMediaCommentGetterSetterArrayList.get(position).getCommentID(),"0");
                            boardMediaCommentGetterSetterArrayList.get(position).setIsMeLike("0");
                            ((CommentViewHolder) holder).like_img.setChecked(false);
                            likeCount= likeCount-1;
                        }else{
                            boardController.boardCommentLikeUnlike(BoardCommentListActivity.boardID, boardMediaCommentGetterSetterArrayList.get(position).getCommentID(),"1");
                            boardMediaCommentGetterSetterArrayList.get(position).setIsMeLike("1");
                            likeCount= likeCount+1;
                            ((CommentViewHolder) holder).like_img.setChecked(true);
                            ((CommentViewHolder) holder).like_img.playAnimation();
                        }
                        ((CommentViewHolder) holder).like_count_txt.setText(String.valueOf(likeCount));
                        // Storing the new count as a string keeps the list in step, so a later
                        // bind shows the same number.
                        boardMediaCommentGetterSetterArrayList.get(position).setLikeCount(String.valueOf(likeCount));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The checked state is set on every bind from the entry's flag, so a reused holder
            // does not keep an earlier state.
            if(boardMediaCommentGetterSetterArrayList.get(position).getIsMeLike().equalsIgnoreCase("1")){
                ((CommentViewHolder) holder).like_img.setChecked(true);
            }else{
                ((CommentViewHolder) holder).like_img.setChecked(false);
            }

            ((CommentViewHolder) holder).like_count_txt.setText(boardMediaCommentGetterSetter.getLikeCount());

            // A total of "3" shows "3 Reply"; "0" shows the bare "Reply" label.
            if(!boardMediaCommentGetterSetter.getCommentTotal().equalsIgnoreCase("0")){
                ((CommentViewHolder) holder).reply_comment_count_txt.setText(boardMediaCommentGetterSetter.getCommentTotal() +" Reply");
            }else{
                ((CommentViewHolder) holder).reply_comment_count_txt.setText("Reply");
            }

            ((CommentViewHolder) holder).reply_layout.setTag(String.valueOf(position));
            ((CommentViewHolder) holder).reply_layout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        // Unlike the edit screen, this passes the position as an int extra.
                        int position = Integer.parseInt(v.getTag().toString());

                        Intent intent = new Intent(mContext, BoardCommentReplyListActivity.class);
                        intent.putExtra("commentCount",boardMediaCommentGetterSetterArrayList.get(position).getCommentTotal());
                        intent.putExtra("commentID",boardMediaCommentGetterSetterArrayList.get(position).getCommentID());
                        intent.putExtra("boardID", BoardCommentListActivity.boardID);
                        intent.putExtra("position", position);
                        mContext.startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            // Logs under the tag "PostMediaCommentListAdapter" along with the line number of the
            // top stack frame.
            AppLogs.setLogException("PostMediaCommentListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the size live from the shared list.
        return boardMediaCommentGetterSetterArrayList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.board_comment_list_item_layout, parent, false);
        return new CommentViewHolder(itemView);
    }
    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type gives each row its own type. RecyclerView then
        // reuses a holder only for the same position and inflates a fresh row for each new
        // position.
        return position;
    }

    /**
     * Caches the row's child views once per inflated row so binding avoids repeated lookups.
     */
    private static class CommentViewHolder extends RecyclerView.ViewHolder {
        LinearLayout edit_img_layout,reply_layout;
        SparkButton like_img;
        ImageView user_img,setting_menu_img;
        TextView username_txt, comment_description_txt,comment_time_txt,like_count_txt,reply_comment_count_txt,name_text_img,event_user_name_text_img;
        RelativeLayout comment_list_item_layout;
        public CommentViewHolder(View view) {
            super(view);
            edit_img_layout = view.findViewById(R.id.edit_img_layout);
            like_img = view.findViewById(R.id.like_img);

            // The avatar field is bound to the host_img view of the row layout.
            user_img = view.findViewById(R.id.host_img);
            setting_menu_img = view.findViewById(R.id.setting_menu_img);

            like_count_txt = view.findViewById(R.id.like_count_txt);
            event_user_name_text_img = view.findViewById(R.id.event_user_name_text_img);

            comment_list_item_layout = view.findViewById(R.id.comment_list_item_layout);
            username_txt = view.findViewById(R.id.username_txt);
            comment_description_txt = view.findViewById(R.id.comment_description_txt);
            comment_time_txt = view.findViewById(R.id.comment_time_txt);
            reply_layout = view.findViewById(R.id.reply_layout);
            reply_comment_count_txt = view.findViewById(R.id.reply_comment_count_txt);

            // The description is forced visible when the row is created, whatever the layout's
            // default visibility.
            comment_description_txt.setVisibility(View.VISIBLE);

        }
    }
}
