/*
 * Shows one comment, taken from a single BoardMediaCommentGetterSetter, as the only row of a
 * RecyclerView, with a nested list of its replies underneath. Binding fills in the avatar or
 * initials, text, author, time, like state and reply count. It then attaches click handlers that
 * open the edit screen or toggle the like. Like toggles go to the shared BoardController and are
 * also written back into the model object, so a later rebind shows the new state. Much of the data
 * comes from static fields of BoardCommentListActivity, BoardCommentReplyListActivity and
 * EventMediaDetailsActivity, which must be filled before binding.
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
import androidx.recyclerview.widget.LinearLayoutManager;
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

public class BoardReplyCommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mLayoutInflater;
    private BoardMediaCommentGetterSetter boardMediaCommentGetterSetter;
    private Context mContext;
    /**
     * Static, so every adapter instance shares one dialog; each constructor call replaces it with
     * one bound to the newest context.
     */
    static SweetAlertDialog sweetAlertDialog;
    BoardController boardController;


    /**
     * Keeps the context for inflating rows and starting the edit screen, and fetches the
     * BoardController singleton that the like handler uses.
     */
    public BoardReplyCommentListAdapter(Context mContext,
                                        BoardMediaCommentGetterSetter commentGetterSetter) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.boardMediaCommentGetterSetter = commentGetterSetter;
        sweetAlertDialog = new SweetAlertDialog(this.mContext);

        boardController = BoardController.getInstance(mContext);
    }

    /**
     * Returning the position makes every row its own view type, so a holder is never reused for a
     * different position; with a single row the type is always 0.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView =mLayoutInflater.inflate(R.layout.board_comment_list_item_layout, parent, false);
        return new EdgeViewHolder(itemView);

    }

    /**
     * An exception anywhere in binding jumps to the outer handler and is logged, leaving the
     * remaining fields of the row unbound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_main, final int position) {
        try {


            final EdgeViewHolder holder = (EdgeViewHolder) holder_main;


            RequestOptions requestOptions = new RequestOptions();
            // An image URL is used only when it is non-null, non-empty and not the literal text
            // "null"; otherwise the avatar is hidden and initials are shown instead.
            if (boardMediaCommentGetterSetter.getUserImage() != null && !boardMediaCommentGetterSetter.getUserImage().equalsIgnoreCase("") && !boardMediaCommentGetterSetter.getUserImage().equalsIgnoreCase("null")) {

                Glide.with(AppController.getContext())
                        .load(boardMediaCommentGetterSetter.getUserImage())
                        .thumbnail(0.5f)
                        .placeholder(R.drawable.add_cover)
                        .apply(requestOptions.circleCropTransform())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.user_img);
            } else {

                holder.user_img.setVisibility(View.GONE);
                holder.event_user_name_text_img.setVisibility(View.VISIBLE);
                // A name with a space gives the upper-cased first letters of its first two words
                // ("alpha beta" gives "AB"); a single word gives its first character with case
                // unchanged. Failures here are caught locally, so the rest of the row still binds.
                try {
                    if (boardMediaCommentGetterSetter.getUsername().trim().contains(" ")) {
                        String[] splited = boardMediaCommentGetterSetter.getUsername().split("\\s+");
                        holder.event_user_name_text_img.setText(String.valueOf(splited[0].toUpperCase().charAt(0))
                                +String.valueOf(splited[1].toUpperCase().charAt(0)));
                    } else {
                        holder.event_user_name_text_img.setText(String.valueOf(boardMediaCommentGetterSetter.getUsername().charAt(0)));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Strips every "amp;" substring, so an HTML "&amp;" shows as "&". Any other text
            // containing "amp;" is altered too.
            holder.comment_description_txt.setText(boardMediaCommentGetterSetter.getCommentText().replaceAll("amp;",""));
            // Empty or "null" usernames fall back to a fixed placeholder label.
            if(!boardMediaCommentGetterSetter.getUsername().equalsIgnoreCase("null") && !boardMediaCommentGetterSetter.getUsername().equalsIgnoreCase("")) {
                holder.username_txt.setText(boardMediaCommentGetterSetter.getUsername().replaceAll("amp;",""));
            }else{
                holder.username_txt.setText("Un named");
            }

            // The transition name comes from a static array in EventMediaDetailsActivity and is
            // set only when the index lies within it, which avoids an out-of-bounds access.
            if(position<EventMediaDetailsActivity.headStrs.length) {
                ViewCompat.setTransitionName(holder.user_img, EventMediaDetailsActivity.headStrs[position]);
            }

            // Linkify runs after setText because it scans the text already held by the view.
            Linkify.addLinks(holder.comment_description_txt, Linkify.PHONE_NUMBERS|Linkify.WEB_URLS|Linkify.EMAIL_ADDRESSES|Linkify.MAP_ADDRESSES);
            // Stores the comment ID, position and type on the row view under resource-ID keys, so
            // code holding the view can read them back without the model.
            holder.comment_list_item_layout.setTag(R.id.commentID,boardMediaCommentGetterSetter.getCommentID());
            holder.comment_list_item_layout.setTag(R.id.commentPosition,position);
            holder.comment_list_item_layout.setTag(R.id.commentType,boardMediaCommentGetterSetter.getType());
            // The edit control appears only when the comment's login ID matches the stored login
            // ID of the current user.
            if(boardMediaCommentGetterSetter.getLoginID().equalsIgnoreCase(CommonUtilities.loadLoginDetails(CommonUtilities.loginID))){
                holder.edit_img_layout.setVisibility(View.VISIBLE);
            }else {
                holder.edit_img_layout.setVisibility(View.GONE);
            }
            // The position travels as a string tag and is parsed back in the click handler.
            holder.edit_img_layout.setTag(String.valueOf(position));
            holder.edit_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // The parsed position is only forwarded as an extra; the comment data
                        // always comes from the single model object.
                        int position = Integer.parseInt(v.getTag().toString());

                        Intent editCommentIntent = new Intent(mContext, BoardCommentEditActivity.class);
                        editCommentIntent.putExtra("commentID", boardMediaCommentGetterSetter.getCommentID());
                        editCommentIntent.putExtra("comment", boardMediaCommentGetterSetter.getCommentText());
                        editCommentIntent.putExtra("image", boardMediaCommentGetterSetter.getUserImage());
                        editCommentIntent.putExtra("name", boardMediaCommentGetterSetter.getUsername());
                        editCommentIntent.putExtra("position", String.valueOf(position));
                        // The count and picture extras are read from static fields of
                        // BoardCommentListActivity when the user taps, not when the row binds.
                        editCommentIntent.putExtra("commentCount", String.valueOf(BoardCommentListActivity.commentTotalCount));
                        editCommentIntent.putExtra("picURL",BoardCommentListActivity.picURL);
                        editCommentIntent.putExtra("picNameStr",BoardCommentListActivity.picNameStr);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
                        // Activity. The slide animation is applied through the static
                        // BoardCommentListActivity instance, so that activity must still exist.
                        editCommentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(editCommentIntent);
                        BoardCommentListActivity.class_instance.overridePendingTransition(R.anim.fast_slide_up, R.anim.stay); // call the translate animation

                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });


            holder.comment_time_txt.setText(CommonUtilities.getTimeAgoFormat(boardMediaCommentGetterSetter.getMessageTime()));
            holder.like_img.setTag(String.valueOf(position));
            holder.like_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        int position = Integer.parseInt(v.getTag().toString());
                        // The like count is parsed first, so a non-numeric count throws before any
                        // request or state change and the tap does nothing. Example: count "4"
                        // with isMeLike "0" sends "1", marks the comment liked, plays the
                        // animation and shows 5; a second tap sends "0" and returns to 4.
                        int likeCount = Integer.parseInt(boardMediaCommentGetterSetter.getLikeCount());
                        if (boardMediaCommentGetterSetter.getIsMeLike().equalsIgnoreCase("1")) {
                            boardController.boardCommentLikeUnlike(BoardCommentListActivity.boardID, boardMediaCommentGetterSetter.getCommentID(), "0");
                            boardMediaCommentGetterSetter.setIsMeLike("0");
                            holder.like_img.setChecked(false);
                            likeCount = likeCount - 1;
                        } else {
                            boardController.boardCommentLikeUnlike(BoardCommentListActivity.boardID, boardMediaCommentGetterSetter.getCommentID(), "1");
                            boardMediaCommentGetterSetter.setIsMeLike("1");
                            likeCount = likeCount + 1;

                            holder.like_img.setChecked(true);
                            holder.like_img.playAnimation();
                        }
                        holder.like_count_txt.setText(String.valueOf(likeCount));
                        // Writing the new count and flag back to the model keeps later rebinds in
                        // step with the tap.
                        boardMediaCommentGetterSetter.setLikeCount(String.valueOf(likeCount));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // The checked state is set on every bind because a holder keeps whatever state an
            // earlier bind gave it.
            if (boardMediaCommentGetterSetter.getIsMeLike().equalsIgnoreCase("1")) {
                holder.like_img.setChecked(true);
            } else {
                holder.like_img.setChecked(false);
            }
            holder.like_count_txt.setText(boardMediaCommentGetterSetter.getLikeCount());

            // When the total is "0" the text is left untouched, so the view shows its layout
            // default or an earlier value.
            if(!boardMediaCommentGetterSetter.getCommentTotal().equalsIgnoreCase("0")){
                holder.reply_comment_count_txt.setText(boardMediaCommentGetterSetter.getCommentTotal());
            }


            // The empty list is replaced at once by the map lookup: replies live in a static map
            // on BoardCommentListActivity, keyed by the static comment ID of
            // BoardCommentReplyListActivity.
            ArrayList<BoardMediaCommentGetterSetter> commentGetterSetterArrayList = new ArrayList<>();
            commentGetterSetterArrayList = BoardCommentListActivity.boardCommentHashMapList.get(BoardCommentReplyListActivity.commentID);
            LinearLayoutManager verticalLayoutmanager = new LinearLayoutManager(AppController.getContext());
            verticalLayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
            // A new layout manager and reply adapter are attached on every bind.
            holder.reply_recycler_view.setLayoutManager(verticalLayoutmanager);
            holder.reply_recycler_view.setAdapter(new BoardCommentReplyListAdapter(mContext, commentGetterSetterArrayList));

        }catch(Exception e){
            // The log records the line number from the top frame of the exception's stack trace.
            AppLogs.setLogException("PostMediaCommentListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }
    /**
     * Always one row: the single comment given to the constructor.
     */
    @Override
    public int getItemCount() {
        return 1;
    }


    /**
     * Looks up all row views once, when the holder is created. The description and reply list are
     * forced visible and reply_layout is hidden; binding never changes these.
     */
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        SparkButton like_img;
        TextView comment_description_txt;
        ImageView user_img, setting_menu_img;
        TextView username_txt, like_count_txt, reply_comment_count_txt;
        TextView event_user_name_text_img,name_text_img;
        TextView comment_time_txt;
        LinearLayout reply_layout,edit_img_layout;
        RelativeLayout comment_list_item_layout;
        RecyclerView reply_recycler_view;


        public EdgeViewHolder(View view) {
            super(view);

            like_img = (SparkButton) view.findViewById(R.id.like_img);
            user_img = (ImageView) view.findViewById(R.id.host_img);
            setting_menu_img = (ImageView) view.findViewById(R.id.setting_menu_img);
            like_count_txt = (TextView) view.findViewById(R.id.like_count_txt);
            event_user_name_text_img = (TextView) view.findViewById(R.id.event_user_name_text_img);
            comment_list_item_layout = (RelativeLayout) view.findViewById(R.id.comment_list_item_layout);
            username_txt = (TextView) view.findViewById(R.id.username_txt);
            comment_description_txt = (TextView) view.findViewById(R.id.comment_description_txt);
            comment_time_txt = (TextView) view.findViewById(R.id.comment_time_txt);
            edit_img_layout = (LinearLayout) view.findViewById(R.id.edit_img_layout);
            reply_layout = (LinearLayout) view.findViewById(R.id.reply_layout);
            reply_comment_count_txt = (TextView) view.findViewById(R.id.reply_comment_count_txt);
            reply_recycler_view = (RecyclerView) view.findViewById(R.id.reply_recycler_view);
            comment_description_txt.setVisibility(View.VISIBLE);
            reply_recycler_view.setVisibility(View.VISIBLE);
            reply_layout.setVisibility(View.GONE);



        }


    }



}
