/*
 * Binds a list of users who have seen a notice into rows that show a photo or initials, the name,
 * and a reformatted seen time. Each bind runs inside two try blocks, so a bad record is logged and
 * its row is left partly filled instead of breaking the list.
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
import com.dornetec.commons.CommonUtilities;
import com.dornetec.gettersetter.NoticeSeenGetterSetter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class NoticeSeenUserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    ArrayList<NoticeSeenGetterSetter> noticeSeenGetterSetterArrayList;
    static RequestOptions options= new RequestOptions();

    public NoticeSeenUserListAdapter(Context context, ArrayList<NoticeSeenGetterSetter> noticeSeenGetterSetterArrayList) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.noticeSeenGetterSetterArrayList = noticeSeenGetterSetterArrayList;
    }

    @Override
    public int getItemCount() {
        return noticeSeenGetterSetterArrayList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.notice_user_seen_list_item_layout, parent, false);
        return new NoticeSeenViewHolder(view);
    }

    /**
     * The outer catch covers the cast and the list lookup, and the inner one covers the image,
     * name and time.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        try {
            NoticeSeenViewHolder myViewHolder = (NoticeSeenViewHolder) viewHolder;
            NoticeSeenGetterSetter dataitem = noticeSeenGetterSetterArrayList.get(position);
            try {
                // A non-empty image URL is loaded at half resolution first, cropped to a circle,
                // and cached on disk with DiskCacheStrategy.ALL.
                if (dataitem.getImg() != null && !dataitem.getImg().equalsIgnoreCase("")) {
                    Glide.with(AppController.getContext()).load(dataitem.getImg()).thumbnail(0.5f)
                            .apply(RequestOptions.circleCropTransform())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(myViewHolder.teacher_img);
                } else {
                    // No picture: show the user's initials instead
                    myViewHolder.teacher_img.setVisibility(View.GONE);
                    myViewHolder.name_text_img.setVisibility(View.VISIBLE);
                    // Worked example: "first last" gives "FL". With three or more words only the
                    // first two count, and a one-word name shows its first character without
                    // upper-casing.
                    if (dataitem.getName().trim().contains(" ")) {
                        String[] namelist = dataitem.getName().split("\\s+");
                        myViewHolder.name_text_img.setText(String.valueOf(
                                namelist[0].toUpperCase().charAt(0)) + String.valueOf(namelist[1].toUpperCase().charAt(0)));
                    } else {
                        myViewHolder.name_text_img.setText(String.valueOf(dataitem.getName().charAt(0)));
                    }
                }
                // Name and time are set after the avatar, so an exception while building the
                // initials leaves them unset for this row.
                myViewHolder.textView.setText(dataitem.getName());
                // Converts a 24-hour "yyyy-MM-dd HH:mm:ss" stamp into day, short month name, year
                // and a 12-hour time with an AM/PM marker.
                myViewHolder.seen_time_txt.setText(CommonUtilities.formateDateFromstring(
                        "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy hh:mm aa",
                        dataitem.getSeenTime()));
            } catch (Exception e) {
                // Logs the class, the method and the line number of the top stack frame.
                AppLogs.setLogException("NoticeSeenUserListAdapter", "onBindViewHolder",
                        String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        } catch (Exception e) {
            AppLogs.setLogException("NoticeSeenUserListAdapter", "onBindViewHolder",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Each position is its own view type, so holders are never shared between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private static class NoticeSeenViewHolder extends RecyclerView.ViewHolder {

       ImageView teacher_img;
       TextView textView,name_text_img,seen_time_txt;

        public NoticeSeenViewHolder(View view) {
            super(view);
            teacher_img=(ImageView) view.findViewById(R.id.teacher_img);
            name_text_img=(TextView)view.findViewById(R.id.name_text_img);
            textView=(TextView)view.findViewById(R.id.teacher_name);
            seen_time_txt=(TextView)view.findViewById(R.id.seen_time_txt);
        }
    }
}
