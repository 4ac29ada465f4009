/*
 * Shows a list of users, one RecyclerView row per EventGoingGetterSetter entry, with an avatar and
 * a name. The adapter keeps the caller's list and reads it on every count and bind, so the caller
 * must notify the adapter after changing it. Each row hides its comment line and shows either a
 * Glide-loaded circular avatar or text initials built from the username.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.gettersetter.EventGoingGetterSetter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class EventGoingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private LayoutInflater mLayoutInflater;
    private ArrayList<EventGoingGetterSetter> eventGoingGetterSetterArrayList;

    public EventGoingListAdapter(Context context, ArrayList<EventGoingGetterSetter> eventGoingGetterSetterArrayList){

        mLayoutInflater = LayoutInflater.from(context);
        this.eventGoingGetterSetterArrayList = eventGoingGetterSetterArrayList;
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {

            // The cast holds because onCreateViewHolder always returns an ItemViewHolder; any
            // error in this block is logged and the row stays as far as it got.
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            final EventGoingGetterSetter getterSetter = eventGoingGetterSetterArrayList.get(position);

            // A URL that is null, empty or the literal text "null" in any case counts as missing
            // and falls through to the initials branch.
            if (getterSetter.getUserImage() != null && !getterSetter.getUserImage().equalsIgnoreCase("") && !getterSetter.getUserImage().equalsIgnoreCase("null")) {

                RequestOptions requestOptions = new RequestOptions();
                // Glide shows add_cover while loading, draws a half-size thumbnail first, crops
                // the image to a circle and caches source and result on disk.
                Glide.with(AppController.getContext()).load(getterSetter.getUserImage()).thumbnail(0.5f).placeholder(R.drawable.add_cover).apply(requestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(itemHolder.user_img);

            } else {
                itemHolder.user_img.setVisibility(View.GONE);
                itemHolder.event_user_name_text_img.setVisibility(View.VISIBLE);

                // A name with an inner space gives two initials: "ann lee" splits on whitespace
                // runs into ["ann","lee"] and shows "AL"; a single word such as "bob" shows its
                // first character unchanged, "b".
                if(getterSetter.getUsername().trim().contains(" ")){
                    String value[] = getterSetter.getUsername().split("\\s+");

                    String firstinitial = String.valueOf(value[0].toUpperCase().charAt(0));
                    String lastinitial = String.valueOf(value[1].toUpperCase().charAt(0));

                    itemHolder.event_user_name_text_img.setText(firstinitial+lastinitial);
                }
                else
                {
                    itemHolder.event_user_name_text_img.setText(String.valueOf(getterSetter.getUsername().charAt(0)));
                }
            }

            itemHolder.comment_description_txt.setVisibility(View.GONE);
            // Strips "amp;" so an escaped "&amp;" shows as "&".
            itemHolder.username_txt.setText(getterSetter.getUsername().replaceAll("amp;",""));


        } catch (Exception e) {
            // Logs the class, method and the line number of the top stack frame instead of
            // rethrowing, so one bad entry does not stop the list from drawing.
            AppLogs.setLogException("EventGoingListAdapter","onBindViewHolder",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);

        }
    }

    @Override
    public int getItemCount() {
        return eventGoingGetterSetterArrayList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.media_comment_list_item_layout, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {


        ImageView user_img;
        TextView name_text_img, username_txt, comment_description_txt;
        TextView event_user_name_text_img;

        public ItemViewHolder(View itemView) {
            super(itemView);
            user_img = (ImageView)itemView.findViewById(R.id.host_img);
            event_user_name_text_img = (TextView) itemView.findViewById(R.id.event_user_name_text_img);
            username_txt = (TextView) itemView.findViewById(R.id.username_txt);
            comment_description_txt = (TextView) itemView.findViewById(R.id.comment_description_txt);
        }
    }
}
