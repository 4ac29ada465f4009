/*
 * Lists board users with their name, an avatar (the photo if there is one, otherwise initials), a
 * divider under every row but the last, and a follow toggle. Tapping a row opens
 * ContentWriterProfileActivity when the row's content writer ID matches the signed-in user's
 * stored ID, and UploaderProfileActivity otherwise. It passes the id, name, image and follow
 * extras and starts the screen from BoardSearchActivity's static instance. The toggle flips the
 * item's "1"/"0" flag, tells TimeLineController the new state and rebinds all rows.
 */
package com.dornetec.adapters;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.BoardUserDetailsGetterSetter;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.BoardController;
import com.dornetec.controllers.TimeLineController;
import com.dornetec.views.BoardSearchActivity;
import com.dornetec.views.ContentWriterProfileActivity;
import com.dornetec.views.UploaderProfileActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class BoardUserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<BoardUserDetailsGetterSetter> boardUserDetailsGetterSetterArrayList;

    RequestOptions options = new RequestOptions();

    BoardController boardController;

    TimeLineController timeLineController;

    public BoardUserListAdapter(ArrayList<BoardUserDetailsGetterSetter> boardUserDetailsGetterSetterArrayList) {
        this.boardUserDetailsGetterSetterArrayList = boardUserDetailsGetterSetterArrayList;
        // Both controllers are obtained from the application context held by AppController.
        boardController = BoardController.getInstance(AppController.getContext());
        timeLineController = TimeLineController.getInstance(AppController.getContext());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.board_user_details_list_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView boarder_name,
                name_text_img, follow_txt;
        ImageView user_img;

        View partion_view;

        RelativeLayout teacher_details_layout;
        public MyViewHolder(View view) {
            super(view);
            teacher_details_layout=(RelativeLayout) view.findViewById(R.id.teacher_details_layout);
            boarder_name=view.findViewById(R.id.boarder_name);
            follow_txt=view.findViewById(R.id.follow_txt);
            name_text_img=view.findViewById(R.id.name_text_img);
            user_img=view.findViewById(R.id.user_img);
            partion_view=view.findViewById(R.id.partion_view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        try {
            BoardUserDetailsGetterSetter boardUserDetailsGetterSetter = boardUserDetailsGetterSetterArrayList.get(position);

            final MyViewHolder viewHolder = (MyViewHolder) holder;

            viewHolder.boarder_name.setText(boardUserDetailsGetterSetter.getName());

            try {
                // A null or empty photo URL falls through to the initials view, and each branch
                // sets both views' visibility so that recycled rows do not show both.
                if (boardUserDetailsGetterSetter.getPhotoUrl() != null && !boardUserDetailsGetterSetter.getPhotoUrl().equalsIgnoreCase("")) {
                    viewHolder.user_img.setVisibility(View.VISIBLE);
                    viewHolder.name_text_img.setVisibility(View.GONE);
                    // thumbnail(0.5f) shows a half-resolution version first, and
                    // circleCropTransform crops the photo to a circle.
                    Glide.with(AppController.getContext()).load(boardUserDetailsGetterSetter.getPhotoUrl()).thumbnail(0.5f).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.user_img);
                } else {

                    viewHolder.user_img.setVisibility(View.GONE);
                    viewHolder.name_text_img.setVisibility(View.VISIBLE);

                    // initials of the first two words, or the first letter of a single word
                    if (boardUserDetailsGetterSetter.getName().trim().contains(" ")) {
                        // Split runs on the trimmed name, so leading spaces leave no empty first word.
                        String userName[] = boardUserDetailsGetterSetter.getName().trim().split("\\s+");
                        // Only the first two words count, so "mary ann lee" shows "MA".
                        viewHolder.name_text_img.setText(String.valueOf(userName[0].toUpperCase().charAt(0)) + String.valueOf(userName[1].toUpperCase().charAt(0)));
                    } else {
                        // A single word keeps its own case, unlike the two-word branch; an empty
                        // name shows no initial.
                        String singleName = boardUserDetailsGetterSetter.getName().trim();
                        viewHolder.name_text_img.setText(singleName.isEmpty() ? "" : String.valueOf(singleName.charAt(0)));
                    }
                }

                // Both branches set visibility because a recycled holder keeps its previous
                // divider state.
                if(position == boardUserDetailsGetterSetterArrayList.size()-1)
                {
                    viewHolder.partion_view.setVisibility(View.GONE);
                }
                else
                {
                    viewHolder.partion_view.setVisibility(View.VISIBLE);
                }

                // The row click reads its position from this tag, while the follow click below
                // uses the captured bind-time position.
                viewHolder.teacher_details_layout.setTag(String.valueOf(position));
                viewHolder.teacher_details_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {

                            int position = Integer.parseInt(v.getTag().toString());
                            // BoardSearchActivity.class_instance is the context for both intents
                            // and for startActivity, so it must be set while this list is shown.
                            // Any exception is caught below and the tap does nothing.
                            Intent intent = new Intent(BoardSearchActivity.class_instance, UploaderProfileActivity.class);

                            // The comparison ignores case against the content writer ID saved in
                            // preferences.
                            if(boardUserDetailsGetterSetterArrayList.get(position).getContentWriterID().equalsIgnoreCase(CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.contentWriterId)))
                            {
                                intent = new Intent(BoardSearchActivity.class_instance, ContentWriterProfileActivity.class);
                            }

                            intent.putExtra("id", boardUserDetailsGetterSetterArrayList.get(position).getContentWriterID());
                            intent.putExtra("name", boardUserDetailsGetterSetterArrayList.get(position).getName());
                            intent.putExtra("image", boardUserDetailsGetterSetterArrayList.get(position).getPhotoUrl());
                            // The follow extra is passed as the raw string flag, "1" or "0", not
                            // as a boolean.
                            intent.putExtra("follow", boardUserDetailsGetterSetterArrayList.get(position).getIsFollowed());

                            // FLAG_ACTIVITY_NEW_TASK is set on the intent before startActivity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            BoardSearchActivity.class_instance.startActivity(intent);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });

                // Only "1" (ignoring case) counts as followed, and any other value, including "0",
                // shows the red "Follow" style. Each branch sets the text, background and color so
                // that a recycled row does not keep the other style.
                if(boardUserDetailsGetterSetterArrayList.get(position).getIsFollowed().equalsIgnoreCase("1"))
                {
                    viewHolder.follow_txt.setText("Following");
                    viewHolder.follow_txt.setBackgroundResource(R.drawable.edit_txt_button_background);
                    viewHolder.follow_txt.setTextColor(Color.parseColor("#333333"));
                }
                else
                {
                    viewHolder.follow_txt.setTextColor(Color.parseColor("#ffffff"));
                    viewHolder.follow_txt.setBackgroundResource(R.drawable.red_button_background);
                    viewHolder.follow_txt.setText("Follow");
                }

                viewHolder.follow_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The unfollow path clears the flag before calling the controller, and
                            // the follow path calls the controller first. Either way, the local
                            // flag already holds the new state when the rows are redrawn.
                            if (boardUserDetailsGetterSetterArrayList.get(position).getIsFollowed().equalsIgnoreCase("1")) {
                                boardUserDetailsGetterSetterArrayList.get(position).setIsFollowed("0");
                                timeLineController.followUnFollowContentWriter(boardUserDetailsGetterSetterArrayList.get(position).getContentWriterID(), "0");
                            } else {
                                timeLineController.followUnFollowContentWriter(boardUserDetailsGetterSetterArrayList.get(position).getContentWriterID(), "1");
                                boardUserDetailsGetterSetterArrayList.get(position).setIsFollowed("1");
                            }
                            // Rebinds every row instead of only the tapped one, so the button text
                            // and style are redrawn from the updated flag.
                            notifyDataSetChanged();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            }
            catch (Exception e)
            {

                try {
                    // Logs the failure with the line number of the top stack frame under the
                    // labels shown. If that logging throws, for example on an empty stack trace,
                    // the second call logs the new exception instead.
                    AppLogs.setLogException("AdminTeacherListAdapter", "getView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

                }
                catch (Exception ex)
                {
                    AppLogs.setLogException("EventClassSectionGridAdapter", "onBindViewHolder", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                }
            }
        }
        catch (Exception e)
        {
            AppLogs.setLogException("EventClassSectionGridAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public int getItemCount() {
        return boardUserDetailsGetterSetterArrayList.size();
    }
}
