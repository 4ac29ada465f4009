/*
 * Renders one attendance row per item, with a student's name, a photo or initials, and three
 * toggles whose selection shows present, absent or leave. Item count and view type come from
 * mItems. The ID, name and picture for a row are read from parallel lists at the same index, so
 * those lists must be at least as long as mItems. On bind, the current status is read from
 * AttendanceController. When the user picks a toggle, the row is restyled and selectedStudent
 * receives the student ID, the position and a code of 1, 2 or 3. The static isEnable flag, set by
 * the constructor, decides when a holder is created whether its toggles accept input.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AbstractItem;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CircularToggle;
import com.dornetec.commons.SingleSelectToggleGroup;
import com.dornetec.controllers.AttendanceController;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class AttendanceAdapter extends SelectableAdapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<AbstractItem> mItems;

    ArrayList<String> studentIDList;
    ArrayList<String> studentNameList;
    ArrayList<String> studentStatusList;
    ArrayList<String> studentPicList;
    AttendanceController attendanceController;
    /**
     * This flag is static, so every instance of the adapter shares it and each constructor call
     * overwrites it. Holders read it only when they are created. A value of 0 disables the
     * toggles; any other value leaves them enabled.
     */
    public static int isEnable = 1;

    public AttendanceAdapter(Context context, List<AbstractItem> itemsList,
                             ArrayList<String> studentIDList, ArrayList<String> studentNameList,
                             ArrayList<String> studentStatusList, ArrayList<String> studentPicList, Integer isEnable) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mItems = itemsList;
        this.studentIDList = studentIDList;
        this.studentNameList = studentNameList;
        this.studentStatusList = studentStatusList;
        this.studentPicList = studentPicList;
        attendanceController = AttendanceController.getInstance(mContext);
        // Unboxing the Integer argument here throws NullPointerException if null is passed.
        AttendanceAdapter.isEnable = isEnable;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * The view type comes from each item's getType. onCreateViewHolder ignores it and inflates
     * list_item_seat for every type, so types only separate the recycling pools.
     */
    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = mLayoutInflater.inflate(R.layout.list_item_seat, parent, false);
        return new EdgeViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        try {

            final EdgeViewHolder holderView = (EdgeViewHolder) holder;

            // Each branch below sets the background and text colour of all three toggles, so a
            // recycled holder does not keep another student's styling.
            holderView.choice_a.setTextColor(Color.parseColor("#ffffff"));


            // Status "1" and an empty status both count as present, so a student with no recorded
            // status is shown present. "2" is absent, and any other value, for example "3", falls
            // through to leave.
            if (attendanceController.getStudentAttendanceStatus(studentIDList.get(position)).equalsIgnoreCase("1") || attendanceController.getStudentAttendanceStatus(studentIDList.get(position)).equalsIgnoreCase("")) {

                holderView.choice_a.setBackgroundResource(R.drawable.present_circle);

                holderView.choice_a.setTextColor(Color.parseColor("#ffffff"));
                holderView.choice_b.setTextColor(Color.parseColor("#000000"));
                holderView.choice_c.setTextColor(Color.parseColor("#000000"));

                holderView.choice_b.setBackgroundColor(Color.parseColor("#00000000"));
                holderView.choice_c.setBackgroundColor(Color.parseColor("#00000000"));

                holderView.attendance_status.setText("PRESENT");
            } else if (attendanceController.getStudentAttendanceStatus(studentIDList.get(position)).equalsIgnoreCase("2")) {

                holderView.choice_b.setBackgroundResource(R.drawable.absent_circle);

                holderView.choice_a.setBackgroundColor(Color.parseColor("#00000000"));
                holderView.choice_c.setBackgroundColor(Color.parseColor("#00000000"));

                holderView.attendance_status.setText("ABSENT");

                holderView.choice_b.setTextColor(Color.parseColor("#ffffff"));
                holderView.choice_a.setTextColor(Color.parseColor("#000000"));
                holderView.choice_c.setTextColor(Color.parseColor("#000000"));

            } else {

                holderView.choice_c.setBackgroundResource(R.drawable.leave_circle);

                holderView.choice_a.setBackgroundColor(Color.parseColor("#00000000"));
                holderView.choice_b.setBackgroundColor(Color.parseColor("#00000000"));


                holderView.attendance_status.setText("LEAVE");

                holderView.choice_c.setTextColor(Color.parseColor("#ffffff"));
                holderView.choice_a.setTextColor(Color.parseColor("#000000"));
                holderView.choice_b.setTextColor(Color.parseColor("#000000"));
            }


            holderView.student_name_txt.setText(studentNameList.get(position));

            // A listener is attached on every bind. It captures this bind's position and
            // holderView, and a check change restyles only this row before passing the choice on.
            holderView.singleSelectToggleGroup.setOnCheckedChangeListener(new SingleSelectToggleGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SingleSelectToggleGroup unitSelectToggleGroup, int checkedId) {

                    try {

                        if (checkedId == R.id.choice_a) {

                            holderView.choice_a.setBackgroundResource(R.drawable.present_circle);

                            holderView.choice_b.setBackgroundColor(Color.parseColor("#00000000"));
                            holderView.choice_c.setBackgroundColor(Color.parseColor("#00000000"));

                            holderView.attendance_status.setText("PRESENT");
                            // The code 1 matches the "1" that the bind path treats as present. The
                            // codes 2 and 3 below likewise match absent and the leave fallback.
                            selectedStudent(studentIDList.get(position), position, 1);

                            holderView.choice_b.setTextColor(Color.parseColor("#000000"));
                            holderView.choice_c.setTextColor(Color.parseColor("#000000"));

                        } else if (checkedId == R.id.choice_b) {

                            holderView.choice_b.setBackgroundResource(R.drawable.absent_circle);

                            holderView.choice_a.setBackgroundColor(Color.parseColor("#00000000"));
                            holderView.choice_c.setBackgroundColor(Color.parseColor("#00000000"));

                            holderView.attendance_status.setText("ABSENT");

                            holderView.choice_a.setTextColor(Color.parseColor("#000000"));
                            holderView.choice_c.setTextColor(Color.parseColor("#000000"));


                            selectedStudent(studentIDList.get(position), position, 2);
                        } else if (checkedId == R.id.choice_c) {

                            holderView.choice_c.setBackgroundResource(R.drawable.leave_circle);

                            holderView.choice_a.setBackgroundColor(Color.parseColor("#00000000"));
                            holderView.choice_b.setBackgroundColor(Color.parseColor("#00000000"));


                            holderView.attendance_status.setText("LEAVE");

                            holderView.choice_a.setTextColor(Color.parseColor("#000000"));
                            holderView.choice_b.setTextColor(Color.parseColor("#000000"));


                            selectedStudent(studentIDList.get(position), position, 3);
                        }
                    }catch (Exception e){

                        // The listener runs later, outside the bind's try block, so it needs its
                        // own catch.
                        AppLogs.setLogException("AttendanceAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

                    }
                }
            });

            RequestOptions options = new RequestOptions();
            // A picture is used only when its path is non-null and not empty. Otherwise initials
            // are drawn in name_text_img instead of the photo.
            if (studentPicList.get(position) != null && !studentPicList.get(position).equalsIgnoreCase("")) {
                holderView.imgSeat.setVisibility(View.VISIBLE);
                holderView.name_text_img.setVisibility(View.GONE);
                Glide.with(AppController.getContext()).load(studentPicList.get(position))
                        .thumbnail(0.5f)
                        .apply(RequestOptions.circleCropTransform())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holderView.imgSeat);
            } else {
                // This hides the photo for this holder. A later bind with a picture makes it
                // visible again.
                holderView.imgSeat.setVisibility(View.GONE);
                holderView.name_text_img.setVisibility(View.VISIBLE);

                // initials: first letters of the first two words, otherwise the first letter
                if (studentNameList.get(position).trim().contains(" ")) {
                    // For "Ab Cd" the split gives ["Ab", "Cd"] and the text is "AC". A name
                    // without a space, such as "Ab", gives "A". Letter case is kept as written.
                    String[] nameParts = studentNameList.get(position).split("\\s+");
                    holderView.name_text_img.setText(String.valueOf(nameParts[0].charAt(0)) + String.valueOf(nameParts[1].charAt(0)));
                } else {
                    holderView.name_text_img.setText(String.valueOf(studentNameList.get(position).charAt(0)));
                }
            }

        }catch (Exception e){

            AppLogs.setLogException("AttendanceAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

        }
    }


    /**
     * Looks up all row views once per inflated item. The name colour is set here at creation
     * rather than on each bind.
     */
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {

        ImageView imgSeat;
        private final ImageView imgSeatSelected;
        LinearLayout present_layout, absent_layout;
        TextView student_name_txt, name_text_img, attendance_status;
        ImageView leave_img;
        CircularToggle choice_a, choice_b, choice_c;
        SingleSelectToggleGroup singleSelectToggleGroup;

        public EdgeViewHolder(View itemView) {

            super(itemView);
            imgSeat = itemView.findViewById(R.id.img_seat);
            imgSeatSelected = itemView.findViewById(R.id.img_seat_selected);


            present_layout = itemView.findViewById(R.id.present_layout);
            absent_layout = itemView.findViewById(R.id.absent_layout);

            student_name_txt = itemView.findViewById(R.id.student_name_txt);
            name_text_img = itemView.findViewById(R.id.name_text_img);

            leave_img = itemView.findViewById(R.id.leave_img);

            student_name_txt.setTextColor(AppController.getContext().getResources().getColor(R.color.light_text_color));

            choice_a = itemView.findViewById(R.id.choice_a);
            choice_b = itemView.findViewById(R.id.choice_b);
            choice_c = itemView.findViewById(R.id.choice_c);

            singleSelectToggleGroup = itemView.findViewById(R.id.group_choices);

            attendance_status = itemView.findViewById(R.id.attendance_status);

            // isEnable is read only here, when the holder is created, so changing it later does
            // not affect holders that already exist. Both the group and each toggle are turned
            // off, for enabled state as well as clicks.
            if (isEnable == 0) {
                singleSelectToggleGroup.setEnabled(false);
                singleSelectToggleGroup.setClickable(false);
                choice_a.setEnabled(false);
                choice_b.setEnabled(false);
                choice_c.setEnabled(false);
                choice_a.setClickable(false);
                choice_b.setClickable(false);
                choice_c.setClickable(false);
            }
        }
    }
}
