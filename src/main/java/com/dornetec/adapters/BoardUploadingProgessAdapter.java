/*
 * Lists uploads still in progress, each with its title, percentage text, progress bar and a
 * preview of the local media file, plus a cancel control. Cancelling a row aborts the network
 * request tagged with the row's confirmation ID and deletes the stored board details. It then
 * cancels the notification whose id is taken from that ID, removes the entry from AppController's
 * shared upload list, and asks BoardUploadingProgessActivity to refresh. The removal uses a
 * position from this adapter's own list on AppController's list, so both lists must hold the same
 * entries in the same order.
 */
package com.dornetec.adapters;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.controllers.BoardController;
import com.dornetec.gettersetter.BoardUploadingProgressGetterSetter;
import com.dornetec.views.BoardUploadingProgessActivity;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class BoardUploadingProgessAdapter extends RecyclerView.Adapter {

    private LayoutInflater mLayoutInflater;

    Context context;

    ArrayList<BoardUploadingProgressGetterSetter> boardUploadingProgressGetterSetterArrayList;

    BoardController boardController;

    /**
     * Taken from the application context so that the notification can be cancelled regardless of
     * which context built the adapter.
     */
    NotificationManager mNotifyManager;

    public BoardUploadingProgessAdapter(Context context, ArrayList<BoardUploadingProgressGetterSetter> boardUploadingProgressGetterSetterArrayList) {
        this.context=context;
        this.boardUploadingProgressGetterSetterArrayList=boardUploadingProgressGetterSetterArrayList;
        this.mLayoutInflater = LayoutInflater.from(context);
        boardController = BoardController.getInstance(context);

        mNotifyManager = (NotificationManager)AppController.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.board_uploading_progress_list_item_layout, parent, false);

        return new EdgeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        try {
            EdgeViewHolder edgeViewHolder = (EdgeViewHolder) holder;

            // The progress is held as a string. "42" shows as "42%" here and sets the bar to 42
            // below. A non-numeric value throws at the parse, after the text and preview are
            // already set, so the bar and cancel listener are not bound.
            edgeViewHolder.percentage_count_txt.setText(boardUploadingProgressGetterSetterArrayList.get(position).getProgress() + "%");
            edgeViewHolder.title_txt.setText(boardUploadingProgressGetterSetterArrayList.get(position).getTitle());


                    // The preview is loaded from the local file path rather than a URL.
                    Glide.with(AppController.getContext())
                            .load(new File(boardUploadingProgressGetterSetterArrayList.get(position).getMediaPath()))
                            .fitCenter().centerCrop()
                            .into(((EdgeViewHolder) holder).board_img_view);

            edgeViewHolder.progress_bar.setProgress(Integer.parseInt(boardUploadingProgressGetterSetterArrayList.get(position).getProgress()));


            // The position is stored as a string tag so that the click reads the position from the
            // latest bind of this recycled view.
            edgeViewHolder.cancel_img.setTag(String.valueOf(position));
            edgeViewHolder.cancel_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        int position = Integer.parseInt(v.getTag().toString());

                        Log.d("resolutionCon", boardUploadingProgressGetterSetterArrayList.get(position).getConfirmationID());

                        // This only stops the upload if the upload request was tagged with the
                        // same confirmation ID.
                        AndroidNetworking.cancel(boardUploadingProgressGetterSetterArrayList.get(position).getConfirmationID());

                        boardController.deleteBoradDetails(boardUploadingProgressGetterSetterArrayList.get(position).getBoardID());

                        // For a confirmation ID "AB12345678" (10 characters) the substring starts
                        // at index 2 and gives 12345678. An ID of 8 or fewer characters is parsed
                        // whole. A non-numeric tail throws here and is caught, so the removal
                        // below still runs.
                        try {
                            // the notification id is the last 8 characters of the confirmation id
                            mNotifyManager.cancel(Integer.parseInt(boardUploadingProgressGetterSetterArrayList.get(position).getConfirmationID().substring(Math.max(0, boardUploadingProgressGetterSetterArrayList.get(position).getConfirmationID().length() - 8))));
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        // This runs after the network cancel, the stored-details deletion and the
                        // notification cancel, all of which read the entry at this position first.
                        AppController.boardUploadingProgressGetterSetterArrayList.remove(position);

                        try {
                            // The refresh is a static call on the activity, and its failure is
                            // only printed, so the row stays on screen until something else
                            // refreshes the list.
                            BoardUploadingProgessActivity.updateUploadingDetails();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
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
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return boardUploadingProgressGetterSetterArrayList.size();
    }

    private static class EdgeViewHolder extends RecyclerView.ViewHolder{

        LinearLayout cancel_img;
        ImageView board_img_view;
        TextView title_txt,percentage_count_txt;
        ProgressBar progress_bar;

        public EdgeViewHolder(View itemView) {
            super(itemView);

            percentage_count_txt=itemView.findViewById(R.id.percentage_count_txt);
            title_txt=itemView.findViewById(R.id.title_txt);
            board_img_view=itemView.findViewById(R.id.board_img_view);
            cancel_img=itemView.findViewById(R.id.cancel_img);
            progress_bar=itemView.findViewById(R.id.progress_bar);
        }
    }
}
