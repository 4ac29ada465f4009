/*
 * Backs a ListView of students. Each row shows the name, a circular photo or the name's initials,
 * and a background drawable chosen from the student's last active time. An all-zero time gets its
 * own background. Otherwise the last active time plus 240 hours is compared with the current time
 * to choose between two other backgrounds. Errors in the status step are caught separately, so the
 * name and picture already set stay on screen.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.gettersetter.StudentDetailsGetterSetter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class StudentListAdapter extends ArrayAdapter<StudentDetailsGetterSetter> {
    /**
     * The inflater comes from AppController's context, not from the context passed in. It is built
     * while the adapter is being constructed.
     */
    protected LayoutInflater inflater = (LayoutInflater) AppController.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    ArrayList<StudentDetailsGetterSetter> studentDetailsGetterSetterArrayList;
    Context ctx;

    public StudentListAdapter(Context context,ArrayList<StudentDetailsGetterSetter> studentDetailsGetterSetterArrayList) {
        // The same list goes to ArrayAdapter, so getCount, which defers to the base class, counts
        // the list that getView reads from.
        super(context,0, studentDetailsGetterSetterArrayList);
        this.studentDetailsGetterSetterArrayList = studentDetailsGetterSetterArrayList;
        this.ctx = context;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, and getViewTypeCount returns the list size. A
        // 30-student list therefore has 30 types, and ListView only hands back a recycled row for
        // the same position.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return studentDetailsGetterSetterArrayList.size();
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        try {
            ViewHolder viewHolder;

            // A new row is inflated and its views are looked up once. class_name is hidden for
            // every row of this list.
            if (rowView == null) {

                rowView = inflater.inflate(R.layout.student_list_item_layout, parent, false);

                viewHolder = new ViewHolder();

                viewHolder.name_text_img = (TextView) rowView.findViewById(R.id.name_text_img);
                viewHolder.student_img = (ImageView) rowView.findViewById(R.id.student_img);
                viewHolder.student_name = (TextView) rowView.findViewById(R.id.student_name);
                viewHolder.class_name = (TextView) rowView.findViewById(R.id.class_name);
                viewHolder.student_background_layout = (RelativeLayout) rowView.findViewById(R.id.student_background_layout);

                viewHolder.class_name.setVisibility(View.GONE);

                rowView.setTag(viewHolder);

            } else {
                // Reuses the holder stored in the recycled row's tag.
                viewHolder = (ViewHolder) rowView.getTag();
            }

            final StudentDetailsGetterSetter studentDetailsGetterSetter = studentDetailsGetterSetterArrayList.get(position);

            RequestOptions options = new RequestOptions();

            // Every "amp;" is removed, so "&amp;" shows as "&".
            viewHolder.student_name.setText(studentDetailsGetterSetter.getStudentName().replaceAll("amp;",""));

            if(studentDetailsGetterSetter.getStudentPic() != null && !studentDetailsGetterSetter.getStudentPic().equalsIgnoreCase("")) {
                Glide.with(AppController.getContext()).load(studentDetailsGetterSetter.getStudentPic()).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.student_img);
            }
            else{
                viewHolder.student_img.setVisibility(View.GONE);
                viewHolder.name_text_img.setVisibility(View.VISIBLE);
                if(studentDetailsGetterSetter.getStudentName().trim().contains(" ")) {
                    String name[]=studentDetailsGetterSetter.getStudentName().split("\\s+");
                    viewHolder.name_text_img.setText(String.valueOf(name[0].toUpperCase().charAt(0))+ String.valueOf(name[1].toUpperCase().charAt(0)));
                }
                else{
                    viewHolder.name_text_img.setText(String.valueOf(studentDetailsGetterSetter.getStudentName().charAt(0)));
                }
            }

            try {

                // Parses the last active time in "yyyy-MM-dd HH:mm:ss" form. A value that does not
                // parse throws into the inner catch and leaves the background as it was.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = simpleDateFormat.parse(studentDetailsGetterSetter.getLastActiveDateTime());

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // For example, last active at 09:00 on some day gives a deadline of 09:00 ten days
                // later. The deadline is formatted back in the same pattern for the comparisons
                // below.
                calendar.add(Calendar.HOUR, 240);// last activity plus 240 hours

                String StudentAppLoginDateTime = simpleDateFormat.format(calendar.getTime());

                // The all-zero time is matched as its own case and gets no_login_status_button
                // before any comparison is made.
                if(studentDetailsGetterSetter.getLastActiveDateTime().equalsIgnoreCase("0000-00-00 00:00:00")){
                    viewHolder.student_background_layout.setBackgroundResource(R.drawable.no_login_status_button);
                }else if (CommonUtilities.checkIsSecondDateIsBig(StudentAppLoginDateTime, CommonUtilities.getCurrentDateTimeIn24FormatWithSecond())){
                    viewHolder.student_background_layout.setBackgroundResource(R.drawable.inactive_status_button);
                }else if (CommonUtilities.checkIsSecondDateIsBig(CommonUtilities.getCurrentDateTimeIn24FormatWithSecond(),StudentAppLoginDateTime)) {
                    viewHolder.student_background_layout.setBackgroundResource(R.drawable.active_status_button);
                }

            } catch (Exception e) {
                // Logs the class, the method and the line number from the first stack frame.
                AppLogs.setLogException("StudentListAdapter", "getView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }

        } catch (Exception e) {
            AppLogs.setLogException("StudentListAdapter", "getView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
        return rowView;
    }

    /**
     * Holds the row's views in the row's tag, so getView does not search the layout when a row is
     * reused.
     */
    private class ViewHolder {

        TextView name_text_img,student_name,class_name;
        ImageView student_img;
        RelativeLayout student_background_layout;

    }
}
