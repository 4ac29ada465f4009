/*
 * Shows an attendance log as a list where row N draws entry N of six parallel string lists:
 * creator name, creator image, start time, end time, event and description. The row count comes
 * from the name list alone, so every other list must have at least as many entries or get throws.
 * Each getView call inflates a fresh row and ignores the recycled view, so visibility changes made
 * for one row never carry over to another. The event picks a start or end icon, non-zero times are
 * reformatted, and the creator's picture is loaded, or their initials are shown instead.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class TeacherAttendanceLogListAdapter extends BaseAdapter {
    Context ctx;
    /**
     * Parallel lists: one entry per log item, all read at the same position.
     */
    ArrayList<String> createdByNameList, createdByImageList, startTimeList, endTimeList, eventList, descriptionList;
    RequestOptions options = new RequestOptions();

    public TeacherAttendanceLogListAdapter(Context context, ArrayList<String> createdByNameArrayList,
                                           ArrayList<String> createdByImageArrayList,
                                           ArrayList<String> startTimeArrayList,
                                           ArrayList<String> endTimeArrayList,
                                           ArrayList<String> eventArrayList,
                                           ArrayList<String> descriptionArrayList) {
        this.ctx = context;
        this.createdByNameList = createdByNameArrayList;
        this.createdByImageList = createdByImageArrayList;
        this.startTimeList = startTimeArrayList;
        this.endTimeList = endTimeArrayList;
        this.eventList = eventArrayList;
        this.descriptionList = descriptionArrayList;
    }

    @Override
    public int getCount() {
        // Only the name list is counted. The other lists are assumed to match it in length.
        return createdByNameList.size();
    }

    /**
     * Returns the position itself as an Integer rather than a log entry.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // The incoming view is overwritten by a new inflation on every call, so no row state is
        // reused.
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.teacher_attendance_log_list_item_layout, viewGroup, false);
        TextView teacher_name = (TextView) view.findViewById(R.id.teacher_name);
        TextView end_time_txt = (TextView) view.findViewById(R.id.end_time_txt);
        TextView start_time_txt = (TextView) view.findViewById(R.id.start_time_txt);
        ImageView status_img = (ImageView) view.findViewById(R.id.status_img);
        ImageView user_img = (ImageView) view.findViewById(R.id.user_img);
        TextView name_text_img = (TextView) view.findViewById(R.id.name_text_img);
        TextView description = (TextView) view.findViewById(R.id.description);
        // "start" in any case picks the start icon. Every other value, including an empty string,
        // picks the end icon.
        if(eventList.get(position).equalsIgnoreCase("start")) {
            status_img.setImageResource(R.mipmap.start_time);
        } else {
            status_img.setImageResource(R.mipmap.end_time);
        }

        teacher_name.setText(createdByNameList.get(position));
        // "00:00:00" leaves the time text as inflated. Other values are converted from pattern
        // HH:mm:ss to hh:mm a.
        if(!startTimeList.get(position).equalsIgnoreCase("00:00:00")) {
            String formattedStartTime = CommonUtilities.formateDateFromstring("HH:mm:ss", "hh:mm a", startTimeList.get(position));
            start_time_txt.setText(formattedStartTime);
        }
        if(!endTimeList.get(position).equalsIgnoreCase("00:00:00")) {
            String formattedEndTime = CommonUtilities.formateDateFromstring("HH:mm:ss", "hh:mm a", endTimeList.get(position));
            end_time_txt.setText(formattedEndTime);
        }
        // Drops every "amp;" so "&amp;" displays as "&".
        description.setText(descriptionList.get(position).replaceAll("amp;", ""));

        try {
            if (createdByImageList.get(position) != null
                    && !createdByImageList.get(position).equalsIgnoreCase("")) {
                // Glide is tied to the application context here, so the load is not bound to an
                // Activity's lifecycle.
                Glide.with(AppController.getContext())
                        .load(createdByImageList.get(position)).thumbnail(0.5f)
                        .apply(RequestOptions.circleCropTransform())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(user_img);
            } else {
                user_img.setVisibility(View.GONE);
                name_text_img.setVisibility(View.VISIBLE);
                // Two or more words give two upper-cased initials, for example "ravi kumar" gives
                // "RK". A single word gives its first character as typed. An empty name throws and
                // is logged below.
                if (createdByNameList.get(position).trim().contains(" ")) {
                    String nameSplitted[] = createdByNameList.get(position).split("\\s+");
                    name_text_img.setText(String.valueOf(nameSplitted[0].toUpperCase().charAt(0) + String.valueOf(nameSplitted[1].toUpperCase().charAt(0))));
                } else {
                    name_text_img.setText(String.valueOf(createdByNameList.get(position).charAt(0)));
                }
            }
        } catch (Exception e) {
            AppLogs.setLogException("TeacherAttendanceLogListAdapter", "getView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

        return view;
    }
}
