/*
 * Lists blocked users in a RecyclerView, one row each with the user's name, a circular photo or
 * initials, and an unblock action. Rows are bound straight from the caller's list, which stays
 * shared and unchanged here. Tapping unblock shows the progress indicator of
 * BlockedUserListActivity through a static call, then asks BoardController to send the request for
 * that row's username. Any removal of the row after that is left to code outside this adapter.
 * Binding errors are caught and logged, so one bad entry does not stop the list from drawing.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.controllers.BoardController;
import com.dornetec.gettersetter.BlockedUserGetterSetter;
import com.dornetec.views.BlockedUserListActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class BlockUserListAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context ctx;
    public ArrayList<BlockedUserGetterSetter> blockedUserGetterSetterArrayList;
    private LayoutInflater mLayoutInflater;
     BoardController boardController;
    RequestOptions options = new RequestOptions();


    public BlockUserListAdapter(Context ctx, ArrayList<BlockedUserGetterSetter> blockedUserGetterSetterArrayList ) {
        this.ctx = ctx;
        this.blockedUserGetterSetterArrayList = blockedUserGetterSetterArrayList;
        mLayoutInflater = LayoutInflater.from(ctx);
        // The controller is fetched once and reused by every row's unblock action.
        boardController = BoardController.getInstance(ctx);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.blocked_user_list_adapter, parent, false);
        return new BlockUserListAdapter.BlockedUserViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            final BlockUserListAdapter.BlockedUserViewHolder edgeHolder = (BlockUserListAdapter.BlockedUserViewHolder) holder;
            final BlockedUserGetterSetter blockedUser = blockedUserGetterSetterArrayList.get(position);
            edgeHolder.student_name.setText(blockedUser.getName());
            // A non-empty image URL gives a circle-cropped photo cached to disk; otherwise the
            // photo view is hidden and initials are shown in its place.
            if(blockedUser.getUserImage()!=null && !blockedUser.getUserImage().equalsIgnoreCase("")) {
                Glide.with(AppController.getContext()).load(blockedUser.getUserImage()).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(edgeHolder.student_img);
            }else {
                edgeHolder.student_img.setVisibility(View.GONE);
                edgeHolder.name_text_img.setVisibility(View.VISIBLE);
                // "Ann Lee" becomes "AL", taking the uppercased first letter of the first two
                // words.
                if (blockedUser.getName().trim().contains(" ")) {
                    String[] name = blockedUser.getName().split("\\s+");
                    edgeHolder.name_text_img.setText(String.valueOf(name[0].toUpperCase().charAt(0))+String.valueOf(name[1].toUpperCase().charAt(0)));
                }else{
                    // A single-word name shows only its first character, with case as stored, so
                    // "ann" gives "a".
                    edgeHolder.name_text_img.setText(String.valueOf(blockedUser.getName().charAt(0)));
                }
            }
            // The click reads the list at the position captured when the row was bound.
            edgeHolder.unblock_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        BlockedUserListActivity.showProgressbar();
                        // Only the request is sent; the adapter's list is not edited here.
                        boardController.isBlockUser(blockedUserGetterSetterArrayList.get(position).getUsername(),"0");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            // The log records the line of the first stack frame; the row keeps whatever was bound
            // before the failure.
            AppLogs.setLogException("HolidayListAdapter", "onBindViewHolder",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position,
        // and the photo and initials visibility set in one row does not carry over to another.
        return position;
    }

    @Override
    public int getItemCount() {
        return blockedUserGetterSetterArrayList.size();
    }

    /**
     * Holds the four row views so onBindViewHolder does not search the layout again.
     */
    private static class BlockedUserViewHolder extends RecyclerView.ViewHolder {
        TextView unblock_txt,name_text_img,student_name;
        ImageView student_img;
        public BlockedUserViewHolder(View itemView) {
            super(itemView);
            unblock_txt =itemView.findViewById(R.id.unblock_txt);
            student_img =itemView.findViewById(R.id.student_img);
            name_text_img =itemView.findViewById(R.id.name_text_img);
            student_name =itemView.findViewById(R.id.student_name);
        }
    }

}
