/*
 * Fills a list with one row per staff attendance record, showing name, designation, in and out
 * times or an ABSENT/LEAVE label, an activity count badge, and either a photo or initials. getView
 * reuses rows through a ViewHolder held in the row's tag, so each bind sets both sides of every
 * visibility toggle it touches. Tapping the badge opens TeacherAttendanceLogActivity for that
 * record, passing its IDs and the date held statically in AdminActivity, with a shared-element
 * transition from the tapped view. Errors while starting that screen or loading the picture are
 * logged through AppLogs rather than thrown.
 */
package com.dornetec.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.gettersetter.StaffAttendanceGetterSetter;
import com.dornetec.views.AdminActivity;
import com.dornetec.views.TeacherAttendanceLogActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class StaffAttendanceListAdapter extends ArrayAdapter<StaffAttendanceGetterSetter>  {

    RequestOptions options;
    Context ctx;
    /**
     * Obtained from AppController's context rather than the constructor's, and used only in
     * getView to inflate new rows.
     */
    protected LayoutInflater inflater;
    ArrayList<StaffAttendanceGetterSetter> staffAttendanceGetterSetterArrayList;



    /**
     * The resource id 0 is never inflated because getView inflates its own layout; the list goes
     * both to the superclass, which answers getCount, and to the field that getView indexes, so
     * the two must hold the same items.
     */
    public StaffAttendanceListAdapter(Context context, ArrayList<StaffAttendanceGetterSetter> staffAttendanceGetterSetterArrayList) {
        super(context, 0, staffAttendanceGetterSetterArrayList);
        options = new RequestOptions();
        inflater = ( LayoutInflater ) AppController.getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        this.staffAttendanceGetterSetterArrayList = staffAttendanceGetterSetterArrayList;
        // Used for Glide and for starting the log screen; the transition casts it to Activity, so
        // with any other context the click ends in the catch block and nothing opens.
        ctx = context;
    }
    @Override
    public int getCount() {
        // The size comes from the list given to the superclass, not from the field.
        return super.getCount();
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids change when items are inserted or removed.
        return position;
    }

    /**
     * All rows share one view type, so a recycled view may come back at any position and
     * getView sets every part of the row it changes.
     */
    @Override
    public int getViewTypeCount() {
        // The list view reads this once when the adapter is attached, so it must not depend on
        // the list size.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position maps to the one type counted by getViewTypeCount.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflation and the findViewById lookups happen only when no recycled row is offered; the
        // holder is stored as the tag so later binds reuse the lookups.
        if (null == convertView) {


            convertView =inflater.inflate( R.layout.teacher_attendance_list_item_layout, parent, false );

            viewHolder = new ViewHolder();
            viewHolder.teacher_name = (TextView)convertView.findViewById(R.id.teacher_name);
            viewHolder.end_time_txt = (TextView)convertView.findViewById(R.id.end_time_txt);
            viewHolder.start_time_txt = (TextView)convertView.findViewById(R.id.start_time_txt);
            viewHolder.activity_count_txt = (TextView)convertView.findViewById(R.id.activity_count_txt);
            viewHolder.user_img = (ImageView)convertView.findViewById(R.id.user_img);
            viewHolder.name_text_img = (TextView)convertView.findViewById(R.id.name_text_img);
            viewHolder.attendance_Status_txt = (TextView)convertView.findViewById(R.id.attendance_Status_txt);
            viewHolder.start_end_time_layout = (LinearLayout)convertView.findViewById(R.id.start_end_time_layout);
            viewHolder.start_time_img = (ImageView)convertView.findViewById(R.id.start_time_img);
            viewHolder.end_time_img = (ImageView)convertView.findViewById(R.id.end_time_img);
            viewHolder.designation_name = (TextView)convertView.findViewById(R.id.designation_name);
            convertView.setTag(viewHolder);



        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The listener below captures this item, so a click on a recycled row always refers to the
        // record bound to it now.
        final StaffAttendanceGetterSetter staffAttendanceGetterSetter = staffAttendanceGetterSetterArrayList.get(position);


        // Set again on every bind, replacing the listener left by the row's previous item.
        viewHolder.activity_count_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try{
                    Intent intent = new Intent(ctx,TeacherAttendanceLogActivity.class);
                    intent.putExtra("teacherID", staffAttendanceGetterSetter.getTeacherID());
                    intent.putExtra("attendanceID", staffAttendanceGetterSetter.getAttendanceID());
                    intent.putExtra("selectedDate", AdminActivity.selectedDate);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The transition name is read through AppController's current activity, and
                    // the tapped view is the shared element animated with it.
                    String transitionName =  AppController.getCurrentActivity().getString(R.string.transition);
                    ActivityOptionsCompat options =
                            ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) ctx,v, transitionName);
                    ctx.startActivity(intent, options.toBundle());
                } catch (Exception e) {
                    // Logs the line number of the first stack frame; the log screen is simply not
                    // opened.
                    AppLogs.setLogException("StaffAttendanceListAdapter","getView", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                }
            }
        });

        // Status "2" shows ABSENT and "3" shows LEAVE with both times hidden. Other statuses
        // show both times and hide the status label.
        if(staffAttendanceGetterSetter.getAttendanceStatusID().equalsIgnoreCase("2"))
        {
            viewHolder.end_time_img.setVisibility(View.GONE);
            viewHolder.start_time_img.setVisibility(View.GONE);
            viewHolder.start_time_txt.setVisibility(View.GONE);
            viewHolder.end_time_txt.setVisibility(View.GONE);
            viewHolder.attendance_Status_txt.setVisibility(View.VISIBLE);
            viewHolder.attendance_Status_txt.setText("ABSENT");
        }
        else if(staffAttendanceGetterSetter.getAttendanceStatusID().equalsIgnoreCase("3"))
        {
            viewHolder.end_time_img.setVisibility(View.GONE);
            viewHolder.start_time_img.setVisibility(View.GONE);
            viewHolder.start_time_txt.setVisibility(View.GONE);
            viewHolder.end_time_txt.setVisibility(View.GONE);
            viewHolder.attendance_Status_txt.setVisibility(View.VISIBLE);
            viewHolder.attendance_Status_txt.setText("LEAVE");
        }
        else
        {
            viewHolder.end_time_img.setVisibility(View.VISIBLE);
            viewHolder.start_time_img.setVisibility(View.VISIBLE);
            viewHolder.start_time_txt.setVisibility(View.VISIBLE);
            viewHolder.end_time_txt.setVisibility(View.VISIBLE);
            viewHolder.attendance_Status_txt.setVisibility(View.GONE);
        }

        // Strips a leftover "amp;" so "A &amp; B" reads "A & B"; any other text with "amp;" in it
        // is changed too.
        viewHolder.teacher_name.setText(staffAttendanceGetterSetter.getTeacherName().replaceAll("amp;", ""));
        viewHolder.designation_name.setText(staffAttendanceGetterSetter.getDesignation().replaceAll("amp;", ""));
        // A count of "0" or an empty string hides the badge; otherwise "5" is shown as "+5".
        if(staffAttendanceGetterSetter.getActivityCount().equalsIgnoreCase("0") || staffAttendanceGetterSetter.getActivityCount().equalsIgnoreCase("")) {
            viewHolder.activity_count_txt.setVisibility(View.GONE);
        }
        else {
            viewHolder.activity_count_txt.setVisibility(View.VISIBLE);
            viewHolder.activity_count_txt.setText("+" + staffAttendanceGetterSetter.getActivityCount());
        }

        // "00:00:00" means no time was recorded, so the text is cleared. Otherwise "14:05:00"
        // is shown as "02:05 PM".
        if(!staffAttendanceGetterSetter.getStartTime().equalsIgnoreCase("00:00:00"))
        {
            viewHolder.start_time_txt.setText(CommonUtilities.formateDateFromstring("HH:mm:ss", "hh:mm a", staffAttendanceGetterSetter.getStartTime()));
        }
        else {
            viewHolder.start_time_txt.setText("");
        }
        // The end time follows the same rule as the start time.
        if(!staffAttendanceGetterSetter.getEndTime().equalsIgnoreCase("00:00:00"))
        {
            viewHolder.end_time_txt.setText(CommonUtilities.formateDateFromstring("HH:mm:ss","hh:mm a", staffAttendanceGetterSetter.getEndTime()));
        }
        else {
            viewHolder.end_time_txt.setText("");
        }
        try{
            // A non-empty picture URL shows the photo and hides the initials; both visibilities
            // are set because the recycled row may last have shown the other case.
            if(staffAttendanceGetterSetter.getTeacherPic() != null && !staffAttendanceGetterSetter.getTeacherPic().equalsIgnoreCase("")) {
                viewHolder.user_img.setVisibility(View.VISIBLE);
                viewHolder.name_text_img.setVisibility(View.GONE);
                // Glide first shows a half-resolution thumbnail, crops the image to a circle and
                // caches both source and transformed images on disk.
                Glide.with( ctx ).load( staffAttendanceGetterSetter.getTeacherPic() ).thumbnail( 0.5f ).apply( RequestOptions.circleCropTransform() ).diskCacheStrategy( DiskCacheStrategy.ALL ).into( viewHolder.user_img );
            }
            else
            {
                viewHolder.user_img.setVisibility(View.GONE);
                viewHolder.name_text_img.setVisibility(View.VISIBLE);
                // Two or more words give two upper-case initials, e.g. "jane doe" gives "JD"; a
                // name with leading spaces splits into an empty first word, so charAt throws into
                // the catch and the initials text from the previous bind stays.
                if (staffAttendanceGetterSetter.getTeacherName().trim().contains( " " )) {
                    final String firstAndLastName[] = staffAttendanceGetterSetter.getTeacherName().split( "\\s+" );

                    viewHolder.name_text_img.setText( String.valueOf( firstAndLastName[0].toUpperCase().charAt(0))+ String.valueOf( firstAndLastName[1].toUpperCase().charAt(0)));
                }
                else {
                    // A single word shows its first character with its case unchanged, so "jane"
                    // gives "j"; an empty name throws here and is logged.
                    viewHolder.name_text_img.setText( String.valueOf( staffAttendanceGetterSetter.getTeacherName().charAt(0)) );
                }

            }



        } catch (Exception e) {
            AppLogs.setLogException("StaffAttendanceListAdapter","getView", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
        return convertView;
    }


    /**
     * Holds the row's child views, looked up once per inflated row and reused on each later bind.
     */
    private class ViewHolder {
        TextView teacher_name,end_time_txt,activity_count_txt,start_time_txt,name_text_img,attendance_Status_txt,designation_name;
        ImageView user_img;
        LinearLayout start_end_time_layout;
        ImageView start_time_img,end_time_img;
    }
}
