/*
 * Fills one row per staff attendance record from the list given to the constructor. Each row shows
 * name, designation, start and end times, an activity count, and either a circular photo or the
 * person's initials. Status "2" or "3" hides the time widgets and shows a status word instead.
 * Tapping the row opens TeacherAttendanceDetailsActivity with the record's fields. Tapping the
 * activity count opens TeacherAttendanceLogActivity. Both taps pass along the selected date fixed
 * at construction. Row views are looked up once and kept in a ViewHolder stored in the view's tag.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.gettersetter.StaffAttendanceGetterSetter;
import com.dornetec.views.TeacherAttendanceDetailsActivity;
import com.dornetec.views.TeacherAttendanceLogActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class TeacherAttendanceListAdapter extends ArrayAdapter<StaffAttendanceGetterSetter> {

    /**
     * The same list is passed to ArrayAdapter. getView reads records from it directly by index.
     */
    ArrayList<StaffAttendanceGetterSetter> staffAttendanceGetterSetterArrayList;
    RequestOptions options = new RequestOptions();
    Context ctx;
    String selectedDate;

    /**
     * Taken from AppController's context when the adapter is created, not from the context passed
     * to the constructor.
     */
    protected LayoutInflater inflater = (LayoutInflater) AppController.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    public TeacherAttendanceListAdapter(Context context, ArrayList<StaffAttendanceGetterSetter> staffAttendanceList, String selectedDate) {
        super(context, 0, staffAttendanceList);
        this.staffAttendanceGetterSetterArrayList = staffAttendanceList;
        this.ctx = context;
        this.selectedDate = selectedDate;
    }

    /**
     * The type count equals the list size, and getItemViewType returns the position. Each position
     * is therefore its own view type, so a recycled view handed to getView was last bound for that
     * same position.
     */
    @Override
    public int getViewTypeCount() {
        return staffAttendanceGetterSetterArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds the record at index into a new or recycled row. Click listeners are set again on every
     * call so they always capture the record just bound.
     */
    @Override
    public View getView(final int index, View view, ViewGroup parent) {
        ViewHolder holder;

        // Inflation and findViewById run only for a new row. A recycled row reuses the holder kept
        // in its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.teacher_attendance_list_item_layout, parent, false);
            holder = new ViewHolder();
            holder.teacher_name = (TextView) view.findViewById(R.id.teacher_name);
            holder.end_time_txt = (TextView) view.findViewById(R.id.end_time_txt);
            holder.start_time_txt = (TextView) view.findViewById(R.id.start_time_txt);
            holder.activity_count_txt = (TextView) view.findViewById(R.id.activity_count_txt);
            holder.user_img = (ImageView) view.findViewById(R.id.user_img);
            holder.name_text_img = (TextView) view.findViewById(R.id.name_text_img);
            holder.attendance_Status_txt = (TextView) view.findViewById(R.id.attendance_Status_txt);
            holder.start_end_time_layout = (LinearLayout) view.findViewById(R.id.start_end_time_layout);
            holder.teacher_attendance_layout = (LinearLayout) view.findViewById(R.id.teacher_attendance_layout);
            holder.start_time_img = (ImageView) view.findViewById(R.id.start_time_img);
            holder.end_time_img = (ImageView) view.findViewById(R.id.end_time_img);
            holder.designation_name = (TextView) view.findViewById(R.id.designation_name);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        final StaffAttendanceGetterSetter staffAttendanceGetterSetter = staffAttendanceGetterSetterArrayList.get(index);

        // Opens the details screen with every field of this record plus selectedDate. Any
        // exception is logged and the tap then does nothing.
        holder.teacher_attendance_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent i = new Intent(ctx, TeacherAttendanceDetailsActivity.class);
                    i.putExtra("teacherID", staffAttendanceGetterSetter.getTeacherID());
                    i.putExtra("teacherName", staffAttendanceGetterSetter.getTeacherName());
                    i.putExtra("teacherPic", staffAttendanceGetterSetter.getTeacherPic());
                    i.putExtra("startTime", staffAttendanceGetterSetter.getStartTime());
                    i.putExtra("endTime", staffAttendanceGetterSetter.getEndTime());
                    i.putExtra("status", staffAttendanceGetterSetter.getAttendanceStatusID());
                    i.putExtra("attendanceID", staffAttendanceGetterSetter.getAttendanceID());
                    i.putExtra("designation", staffAttendanceGetterSetter.getDesignation());
                    i.putExtra("selectedDate", selectedDate);
                    // This flag lets startActivity work when ctx is not an Activity context.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(i);
                } catch (Exception e) {
                    // Logs the line number from the top frame of the exception's stack trace.
                    AppLogs.setLogException("TeacherAttendanceListAdapter", "getView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }

            }
        });

        // Opens the log screen, keyed by teacher ID, attendance ID and the selected date.
        holder.activity_count_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent i = new Intent(ctx, TeacherAttendanceLogActivity.class);
                    i.putExtra("teacherID", staffAttendanceGetterSetter.getTeacherID());
                    i.putExtra("attendanceID", staffAttendanceGetterSetter.getAttendanceID());
                    i.putExtra("selectedDate", selectedDate);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(i);
                } catch (Exception e) {
                    AppLogs.setLogException("TeacherAttendanceListAdapter", "getView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }

            }
        });

        // "2" shows ABSENT and "3" shows LEAVE, and both hide the four time widgets. Nothing in
        // this method shows those widgets again or hides the status text. Any other status keeps
        // whatever state the layout or an earlier bind left.
        if (staffAttendanceGetterSetter.getAttendanceStatusID().equalsIgnoreCase("2")) {
            holder.end_time_img.setVisibility(View.GONE);
            holder.start_time_img.setVisibility(View.GONE);
            holder.start_time_txt.setVisibility(View.GONE);
            holder.end_time_txt.setVisibility(View.GONE);

            holder.attendance_Status_txt.setVisibility(View.VISIBLE);
            holder.attendance_Status_txt.setText("ABSENT");

        } else if (staffAttendanceGetterSetter.getAttendanceStatusID().equalsIgnoreCase("3")) {
            holder.end_time_img.setVisibility(View.GONE);
            holder.start_time_img.setVisibility(View.GONE);
            holder.start_time_txt.setVisibility(View.GONE);
            holder.end_time_txt.setVisibility(View.GONE);
            holder.attendance_Status_txt.setVisibility(View.VISIBLE);
            holder.attendance_Status_txt.setText("LEAVE");
        }

        // Removes every "amp;" so an escaped "&amp;" shows as "&"; this also removes "amp;" from
        // any other place in the text.
        holder.teacher_name.setText(staffAttendanceGetterSetter.getTeacherName().replaceAll("amp;", ""));
        holder.designation_name.setText(staffAttendanceGetterSetter.getDesignation().replaceAll("amp;", ""));

        // A count of "0" or "" hides the count, and nothing here shows it again. Otherwise it is
        // prefixed, so "5" reads "+5".
        if (staffAttendanceGetterSetter.getActivityCount().equalsIgnoreCase("0") ||
                staffAttendanceGetterSetter.getActivityCount().equalsIgnoreCase("")) {
            holder.activity_count_txt.setVisibility(View.GONE);
        } else {
            holder.activity_count_txt.setText("+" + staffAttendanceGetterSetter.getActivityCount());
        }
        // "00:00:00" means no time, and the text is then left as it was. Other values go through
        // CommonUtilities.formateDateFromstring with input pattern HH:mm:ss and output pattern
        // hh:mm a.
        if (!staffAttendanceGetterSetter.getStartTime().equalsIgnoreCase("00:00:00")) {
            String formattedStartTime = CommonUtilities.formateDateFromstring("HH:mm:ss", "hh:mm a", staffAttendanceGetterSetter.getStartTime());
            holder.start_time_txt.setText(formattedStartTime);
        }
        if (!staffAttendanceGetterSetter.getEndTime().equalsIgnoreCase("00:00:00")) {
            String formattedEndTime = CommonUtilities.formateDateFromstring("HH:mm:ss", "hh:mm a", staffAttendanceGetterSetter.getEndTime());
            holder.end_time_txt.setText(formattedEndTime);
        }

        // Any exception from the photo or initials logic is caught and logged, so the rest of the
        // row is still styled and returned.
        try {
            if (staffAttendanceGetterSetter.getTeacherPic() != null
                    && !staffAttendanceGetterSetter.getTeacherPic().equalsIgnoreCase("")) {
                // Glide loads a half-size thumbnail alongside the full image. It crops the result
                // to a circle and caches both the source and the transformed image on disk.
                Glide.with(ctx)
                        .load(staffAttendanceGetterSetter.getTeacherPic()).thumbnail(0.5f)
                        .apply(RequestOptions.circleCropTransform())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.user_img);
            } else {
                // With no picture URL, the image is hidden and a text view shows the initials
                // instead.
                holder.user_img.setVisibility(View.GONE);
                holder.name_text_img.setVisibility(View.VISIBLE);
                // The space test uses the trimmed name, but the split does not. "anna maria lopez"
                // splits to three words, and the first letters of the first two give "AM". A name
                // with leading spaces splits to an empty first word, whose charAt(0) throws into
                // the catch below.
                if (staffAttendanceGetterSetter.getTeacherName().trim().contains(" ")) {
                    String nameSplitted[] = staffAttendanceGetterSetter.getTeacherName().split("\\s+");
                    holder.name_text_img.setText(String.valueOf(nameSplitted[0].toUpperCase().charAt(0) + String.valueOf(nameSplitted[1].toUpperCase().charAt(0))));
                } else {
                    // A single word shows its first character without upper-casing. An empty name
                    // throws here and is logged.
                    holder.name_text_img.setText(String.valueOf(staffAttendanceGetterSetter.getTeacherName().charAt(0)));
                }
            }
        } catch (Exception e) {
            AppLogs.setLogException("TeacherAttendanceListAdapter", "getView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

        // The font is loaded from assets on every bind. It is applied only to the name,
        // designation and time texts.
        Typeface typeface = Typeface.createFromAsset(
                AppController.getContext().getAssets(), AppController.getContext().getString(R.string.light_font));
        holder.teacher_name.setTypeface(typeface);
        holder.designation_name.setTypeface(typeface);
        holder.start_time_txt.setTypeface(typeface);
        holder.end_time_txt.setTypeface(typeface);

        return view;
    }

    /**
     * Caches the row's child views so a recycled row skips repeated findViewById calls.
     */
    private class ViewHolder {
        TextView teacher_name, end_time_txt, start_time_txt, activity_count_txt, name_text_img,
                attendance_Status_txt, designation_name;
        ImageView user_img, start_time_img, end_time_img;
        LinearLayout start_end_time_layout, teacher_attendance_layout;
    }
}
