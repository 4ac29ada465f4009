/*
 * Lists the people who have seen an attendance record, showing each person's name, a photo or
 * initials, and the time they saw it. onBindViewHolder takes the entry at the position. It loads
 * the photo with Glide when one is given, and otherwise hides the image view and shows initials
 * instead. It then reformats the seen time.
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
import com.dornetec.gettersetter.AttendanceSeenGetterSetter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class AttendanceSeenUserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    ArrayList<AttendanceSeenGetterSetter> attendanceSeenGetterSetterArrayList;
    RequestOptions options = new RequestOptions();

    public AttendanceSeenUserListAdapter(Context context, ArrayList<AttendanceSeenGetterSetter> attendanceSeenGetterSetterArrayList) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.attendanceSeenGetterSetterArrayList = attendanceSeenGetterSetterArrayList;

    }

    @Override
    public int getItemCount() {
        return attendanceSeenGetterSetterArrayList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = mLayoutInflater.inflate(R.layout.notice_user_seen_list_item_layout, parent, false);
        return new EdgeViewHolder(view);
    }

    /**
     * One try block covers the whole bind. A failure in any step, such as an empty name when
     * initials are built, is logged and leaves the rest of the row unfilled.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        EdgeViewHolder edgeViewHolder = null;
        AttendanceSeenGetterSetter attendanceSeenGetterSetter = null;
        String imgValue = "";

        try {

            edgeViewHolder = (EdgeViewHolder) holder;

            attendanceSeenGetterSetter = attendanceSeenGetterSetterArrayList.get(position);

            imgValue = attendanceSeenGetterSetter.getImg();


            // When a photo is present, only the load runs and visibility is not set. Because
            // getItemViewType returns the position, a holder that hid its image is rebound only at
            // that same position.
            if (imgValue != null && !attendanceSeenGetterSetter.getImg().equalsIgnoreCase("")) {


                Glide.with(AppController.getContext())
                        .load(attendanceSeenGetterSetter.getImg())
                        .thumbnail(0.5f)
                        .apply(RequestOptions.circleCropTransform())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(edgeViewHolder.teacher_img);


            } else {


                edgeViewHolder.teacher_img.setVisibility(View.GONE);
                edgeViewHolder.name_text_img.setVisibility(View.VISIBLE);


                // Two-word names are upper-cased, for example "ab cd" gives "AC". A single word
                // keeps its case, so "ab" gives "a".
                if (attendanceSeenGetterSetter.getName().trim().contains(" ")) {
                    String[] nameParts = attendanceSeenGetterSetter.getName().split("\\s+");
                    edgeViewHolder.name_text_img.setText(String.valueOf(nameParts[0].toUpperCase().charAt(0)) + String.valueOf(nameParts[1].toUpperCase().charAt(0)));
                } else {
                    edgeViewHolder.name_text_img.setText(String.valueOf(attendanceSeenGetterSetter.getName().charAt(0)));
                }
            }


            edgeViewHolder.name_txt.setText(attendanceSeenGetterSetter.getName());


            // The seen time is expected as "yyyy-MM-dd HH:mm:ss". It is shown as day, short month
            // name, year and 12-hour time with an AM/PM marker.
            edgeViewHolder.seen_time_txt.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy hh:mm aa", attendanceSeenGetterSetter.getSeenTime()));

        }  catch (Exception e) {

            AppLogs.setLogException("AttendanceSeenUserListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

        }


    }

    /**
     * Each position is its own view type, so holders are pooled per position and a holder is
     * reused only for the same row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private static class EdgeViewHolder extends RecyclerView.ViewHolder {

        TextView name_txt, seen_time_txt, name_text_img;
        ImageView teacher_img;


        public EdgeViewHolder(View itemView) {

            super(itemView);

            teacher_img = itemView.findViewById(R.id.teacher_img);

            name_text_img = itemView.findViewById(R.id.name_text_img);

            name_txt = itemView.findViewById(R.id.teacher_name);

            seen_time_txt = itemView.findViewById(R.id.seen_time_txt);

        }
    }
}
