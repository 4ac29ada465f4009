/*
 * Lists rejected boards in a RecyclerView and opens a details screen for the one tapped. Each bind
 * reads one RejectedBoardGetterSetter and shows its formatted time, its tag as text and its image
 * through Glide. It then sets a click listener that copies the item's tag, image, reason, time,
 * media type and video URL into the intent extras for RejectedBoardDetailsActivity.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.gettersetter.RejectedBoardGetterSetter;
import com.dornetec.views.RejectedBoardDetailsActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class RejectedBoardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context ctx;
    /**
     * Public so callers can change the items. getItemCount reads its current size, so a caller
     * must notify the adapter after changing it.
     */
    public ArrayList<RejectedBoardGetterSetter> rejectedBoardGetterSetterArrayList ;
    private LayoutInflater mLayoutInflater;

    public RejectedBoardListAdapter(Context ctx, ArrayList<RejectedBoardGetterSetter> rejectedBoardGetterSetterArrayList) {
        this.ctx = ctx;
        this.rejectedBoardGetterSetterArrayList = rejectedBoardGetterSetterArrayList;
        mLayoutInflater = LayoutInflater.from(ctx);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        try {
            BoardViewHolder boardViewHolder = (BoardViewHolder) holder;
            // Captured as a final local so the click listener keeps the item bound at this time
            // and reads its fields when clicked.
            final RejectedBoardGetterSetter rejectedBoardGetterSetter = rejectedBoardGetterSetterArrayList.get(position);
            try {
                // The stored time is passed to formateDateFromstring with the dd-MM-yyyy HH:mm:ss
                // layout and the dd MMM yyyy hh:mm a display layout. If this throws, only the
                // exception is logged and board_time_txt keeps whatever text it had.
                String time = CommonUtilities.formateDateFromstring("dd-MM-yyyy HH:mm:ss","dd MMM yyyy hh:mm a",rejectedBoardGetterSetter.getTime());
                boardViewHolder.board_time_txt.setText(time);
            } catch (Exception e) {
                AppLogs.setLogException("NotificationListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
            boardViewHolder.board_txt.setText(rejectedBoardGetterSetter.getTag());
            Glide.with(AppController.getContext()).load(rejectedBoardGetterSetter.getImage()).into(((BoardViewHolder) holder).board_img);
            ((BoardViewHolder) holder).board_list_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent ins = new Intent(ctx, RejectedBoardDetailsActivity.class);
                       ins.putExtra("tag",rejectedBoardGetterSetter.getTag());
                       ins.putExtra("image",rejectedBoardGetterSetter.getImage());
                       ins.putExtra("reason",rejectedBoardGetterSetter.getReason());
                       ins.putExtra("time",rejectedBoardGetterSetter.getTime());
                       ins.putExtra("type",rejectedBoardGetterSetter.getMediaType());
                       ins.putExtra("videoURL",rejectedBoardGetterSetter.getVideoURL() );
                       // ctx is any Context, not necessarily an Activity, and starting an activity
                       // from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                       ins.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ctx.startActivity(ins);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Any other failure while binding, such as a holder of another type or a bad position,
            // is logged, and the row is left as far as it was bound.
            AppLogs.setLogException("HolidayListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public int getItemCount() {
        return rejectedBoardGetterSetterArrayList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.rejected_board_list_item_layout, parent, false);
        return new BoardViewHolder(itemView);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type. RecyclerView then reuses a
        // holder only for the same position, and onCreateViewHolder receives the position as
        // viewType, which it ignores.
        return position;
    }

    private static class BoardViewHolder extends RecyclerView.ViewHolder {
        TextView board_time_txt, board_txt;

        ImageView board_img;
        LinearLayout board_list_item_layout;

        public BoardViewHolder(View itemView) {
            super(itemView);
            board_time_txt = (TextView) itemView.findViewById(R.id.board_time_txt);
            board_img = (ImageView) itemView.findViewById(R.id.board_img);
            board_txt = (TextView) itemView.findViewById(R.id.board_txt);
            board_list_item_layout = (LinearLayout) itemView.findViewById(R.id.board_list_item_layout);
        }

    }
}
