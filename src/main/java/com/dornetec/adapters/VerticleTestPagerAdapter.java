/*
 * Binds board entries into pages of three kinds, plus a trailing post-complete page past the end
 * of the list. A page is a birthday card when the board ID is "birthday", a video in a
 * giraffeplayer2 VideoView when the media type is "video", or else a horizontal RecyclerView
 * driven by TimelineSectionListAdapter. Visible videos get their position as fingerprint, and
 * every page that hides the video view sets the fingerprint to -1. On bind, only the video at
 * position 0 is started.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.controllers.TimeLineController;
import com.dornetec.gettersetter.BoardGetterSetter;

import java.util.ArrayList;

import tcking.github.com.giraffeplayer2.VideoView;

public class VerticleTestPagerAdapter extends RecyclerView.Adapter<VerticleTestPagerAdapter.SimpleViewHolder> {

    private static final int DEFAULT_ITEM_COUNT = 100;

    private final Context mContext;
    private int mCurrentItemId = 0;
    ArrayList<BoardGetterSetter> boardGetterSetterArrayList;
    TimeLineController timeLineController;



    /**
     * The list is kept by reference. The controller is fetched once from
     * TimeLineController.getInstance.
     */
    public VerticleTestPagerAdapter(Context context, RecyclerView recyclerView, ArrayList<BoardGetterSetter> boardGetterSetterArrayList) {
        mContext = context;
        this.boardGetterSetterArrayList=boardGetterSetterArrayList;
        timeLineController= TimeLineController.getInstance(mContext);
    }
    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses a different item layout from the other pagers: one with a video view and a
        // horizontal list.
        View view = LayoutInflater.from(mContext).inflate(R.layout.test_board_timeline_list_item_layout, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, final int position) {

        try{
            // A position equal to the size is the extra trailing item. For example, 4 entries give
            // pages 0 to 3 plus trailing page 4.
            if(position!=boardGetterSetterArrayList.size()){

                holder.post_complete_layout.setVisibility(View.GONE);

                final BoardGetterSetter setter=boardGetterSetterArrayList.get(position);

                // Birthday entries hide the media strip and the video view.
                if(setter.getBoardID().equalsIgnoreCase("birthday")){
                    holder.post_complete_layout.setVisibility(View.GONE);
                    holder.video_view.setFingerprint(-1);
                    holder.video_view.setVisibility(View.GONE);
                    holder.horizontal_recycler_view.setVisibility(View.GONE);
                    holder.birthday_layout.setVisibility(View.VISIBLE);




                    holder.birthday_name.setText(setter.getDescription());
                }else {


                    // The match is the whole string, ignoring case. For example, "VIDEO" plays
                    // here, while "image,video" goes to the horizontal list.
                    if(setter.getMediaType().equalsIgnoreCase("video")){

                        holder.video_view.setVisibility(View.VISIBLE);
                        holder.birthday_layout.setVisibility(View.GONE);
                        // A recycled holder's player may still be playing the previous entry, so
                        // it is stopped before the new path is set.
                        if (holder.video_view.isCurrentActivePlayer()) {
                            holder.video_view.getPlayer().stop();

                        }
                        holder.post_complete_layout.setVisibility(View.GONE);
                        holder.horizontal_recycler_view.setVisibility(View.GONE);
                        // setVideoPath returns the view, so the fingerprint is set on the same
                        // VideoView in one chain.
                        holder.video_view.setVideoPath(setter.getVideoURL()).setFingerprint(position);
                        // Only the first page starts on bind; pages at other positions are not
                        // started here.
                        if(position==0){
                            holder.video_view.getPlayer().start();
                        }
                        Log.d("listState","video"+position);




                    }else {

                        holder.horizontal_recycler_view.setVisibility(View.VISIBLE);
                        holder.video_view.setFingerprint(-1);
                        holder.birthday_layout.setVisibility(View.GONE);
                        holder.video_view.setVisibility(View.GONE);

                        // This local list shadows the field of the same name, so the code below
                        // works on it and not on the adapter's list.
                        ArrayList<BoardGetterSetter> boardGetterSetterArrayList=new ArrayList<>();


                        // Both fields are split on commas. For example, "a.jpg,b.jpg" yields two
                        // URLs.
                        String[] media_urls=setter.getMediaURL().split(",");
                        String[] mediaType=setter.getMediaType().split(",");

                        if(media_urls.length!=0){

                            for(int i=0;i<media_urls.length;i++){

                            }

                       }else {
                            boardGetterSetterArrayList.add(setter);
                        }


                        // A new layout manager and adapter are set on every bind, replacing those
                        // left on a recycled holder.
                        holder.horizontal_recycler_view.setHasFixedSize(true);
                        holder.horizontal_recycler_view.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

                        TimelineSectionListAdapter timelineSectionListAdapter=new TimelineSectionListAdapter(mContext,boardGetterSetterArrayList);
                        holder.horizontal_recycler_view.setAdapter(timelineSectionListAdapter);

                    }



                }


            }else {
                // Only the post-complete layout is shown here; the other views are hidden.
                holder.post_complete_layout.setVisibility(View.VISIBLE);
                holder.horizontal_recycler_view.setVisibility(View.GONE);
                holder.birthday_layout.setVisibility(View.GONE);
                // As in the other hidden cases, the trailing page gives the video view fingerprint
                // -1.
                holder.video_view.setFingerprint(-1);
                holder.video_view.setVisibility(View.GONE);
            }



        }catch (Exception e){
            e.printStackTrace();
        }
    }



    // one extra trailing item shows the post-complete layout
    @Override
    public int getItemCount() {
        return boardGetterSetterArrayList.size()+1;
    }
    /**
     * Holds the views of one page, looked up once when the holder is created.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout post_complete_layout;
        RecyclerView horizontal_recycler_view;
        RelativeLayout birthday_layout;
        TextView birthday_name;

        VideoView video_view;
        TextView birthday_header_txt;

        public SimpleViewHolder(View itemView) {
            super(itemView);

            post_complete_layout = (RelativeLayout) itemView.findViewById(R.id.post_complete_layout);
            horizontal_recycler_view =itemView.findViewById(R.id.horizontal_recycler_view);
            birthday_layout=(RelativeLayout) itemView.findViewById(R.id.birthday_layout);
            birthday_name=(TextView)itemView.findViewById(R.id.birthday_name);
            video_view=(VideoView) itemView.findViewById(R.id.video_view);


            birthday_header_txt=(TextView) itemView.findViewById(R.id.birthday_header_txt);







        }
    }
}
