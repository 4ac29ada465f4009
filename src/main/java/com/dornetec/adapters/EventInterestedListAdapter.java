/*
 * Lists users from EventInterestedGetterSetter entries as RecyclerView rows, each with an avatar
 * and a name. The adapter keeps the caller's list, so later changes need a notify call before they
 * show. Binding hides the row's comment line, then loads the avatar URL through Glide as a circle,
 * or shows one or two initials from the username when the URL is missing. The same row layout and
 * binding steps serve the going list.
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
import com.dornetec.gettersetter.EventInterestedGetterSetter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class EventInterestedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private LayoutInflater mLayoutInflater;
    private ArrayList<EventInterestedGetterSetter> eventInterestedGetterSetterArrayList;
    private Context mContext;

    public EventInterestedListAdapter(Context mContext, ArrayList<EventInterestedGetterSetter> eventInterestedGetterSetterArrayList){
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.eventInterestedGetterSetterArrayList = eventInterestedGetterSetterArrayList;
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {

            // The cast holds because onCreateViewHolder only creates ItemViewHolder instances.
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            final EventInterestedGetterSetter eventInterestedGetterSetter = eventInterestedGetterSetterArrayList.get(position);

            // Null, empty and "null" (any case) are all treated as no image.
            if (eventInterestedGetterSetter.getUserImage() != null && !eventInterestedGetterSetter.getUserImage().equalsIgnoreCase("") && !eventInterestedGetterSetter.getUserImage().equalsIgnoreCase("null")) {

                // Shows add_cover until loaded, uses a half-size thumbnail first, crops to a
                // circle and caches both source and transformed images on disk.
                Glide.with(AppController.getContext()).load(eventInterestedGetterSetter.getUserImage()).thumbnail(0.5f).placeholder(R.drawable.add_cover).apply(options.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(itemHolder.user_img);

            } else {
                itemHolder.user_img.setVisibility(View.GONE);
                itemHolder.event_user_name_text_img.setVisibility(View.VISIBLE);

                // Two-word names give two capital initials, for example "mia ross" gives "MR";
                // one-word names give the first character as typed.
                if(eventInterestedGetterSetter.getUsername().trim().contains(" ")){
                    String value[] = eventInterestedGetterSetter.getUsername().split("\\s+");

                    String firstinitial = String.valueOf(value[0].toUpperCase().charAt(0));
                    String lastinitial = String.valueOf(value[1].toUpperCase().charAt(0));

                    itemHolder.event_user_name_text_img.setText(firstinitial+lastinitial);
                }
                else
                {
                    itemHolder.event_user_name_text_img.setText(String.valueOf(eventInterestedGetterSetter.getUsername().charAt(0)));
                }
            }

            itemHolder.comment_description_txt.setVisibility(View.GONE);
            // Removing "amp;" turns an escaped "&amp;" in the name into "&".
            itemHolder.username_txt.setText(eventInterestedGetterSetter.getUsername().replaceAll("amp;",""));

        } catch (Exception e) {
            // Logs class, method and top stack-frame line number; the exception is not rethrown,
            // so the row keeps whatever was set before the failure.
            AppLogs.setLogException("EventInterestedListAdapter","onBindViewHolder",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);

        }
    }

    @Override
    public int getItemCount() {
        return eventInterestedGetterSetterArrayList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.media_comment_list_item_layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so holders are only reused for the same
        // position.
        return position;
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView user_img;
        TextView name_text_img, username_txt, comment_description_txt;
        TextView event_user_name_text_img;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The avatar view is looked up under the host_img id.
            user_img = (ImageView)itemView.findViewById(R.id.host_img);
            event_user_name_text_img = (TextView) itemView.findViewById(R.id.event_user_name_text_img);
            username_txt = (TextView) itemView.findViewById(R.id.username_txt);
            comment_description_txt = (TextView) itemView.findViewById(R.id.comment_description_txt);
        }
    }
    /**
     * Reached only for circleCropTransform(), which Glide defines as a static factory returning
     * fresh circle-crop options.
     */
    RequestOptions options = new RequestOptions();

}
