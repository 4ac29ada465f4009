/*
 * Binds a RecyclerView of attendance rows, one per student, each with a name, a photo or initials,
 * a status label and three round toggles for present, absent and leave. The item count and view
 * type come from the AbstractItem list, while every shown value comes from parallel string lists
 * read at the same position. Those lists must therefore be at least as long as the item list. The
 * static isEnable flag, set by the constructor, is read when each EdgeViewHolder is created, and a
 * value of 0 disables all toggles.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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
import com.dornetec.commons.CircularToggle;
import com.dornetec.commons.SingleSelectToggleGroup;
import com.dornetec.controllers.AttendanceController;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class ClassAttendanceAdapter extends SelectableAdapter<RecyclerView.ViewHolder> {
    private List<AbstractItem> mItems;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Being static, one value is shared by every instance; a later constructor call changes it for
     * holders created after that, while holders already built keep their enabled state.
     */
    public static int isEnable=1;
    ArrayList<String> studentIDList,studentNameList,studentStatusList,studentPicList;
    AttendanceController attendanceController;

    public ClassAttendanceAdapter(Context context, List<AbstractItem> models,ArrayList<String> studentIDList,
                                  ArrayList<String> studentNameList, ArrayList<String> studentStatusList,
                                  ArrayList<String> studentPicList, Integer isEnableValue) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mItems = models;

        this.studentIDList=studentIDList;
        this.studentNameList=studentNameList;
        this.studentStatusList=studentStatusList;
        this.studentPicList=studentPicList;
        attendanceController = AttendanceController.getInstance(mContext);
        // isEnableValue is unboxed here, so passing null throws NullPointerException.
        isEnable=isEnableValue;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item, but onCreateViewHolder ignores it.
        return mItems.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same seat layout and EdgeViewHolder, whatever getItemViewType
        // returned.
        View v = mLayoutInflater.inflate(R.layout.list_item_seat, parent, false);
        return new EdgeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any exception during binding, such as a status or name list shorter than mItems, is
        // printed, and the holder keeps what an earlier bind set.
        try {
            final EdgeViewHolder edgeViewHolder = (EdgeViewHolder) holder;

            edgeViewHolder.choice_a.setTextColor(Color.parseColor("#ffffff"));

            // Status "1" is present, "2" is absent, and any other value, including empty, is
            // leave. Each branch gives the chosen toggle its coloured circle and white text, and
            // resets the other two to transparent with black text. A recycled holder may still
            // carry another student's choice, so all three toggles are set each time.
            if(studentStatusList.get(position).equalsIgnoreCase("1"))
            {
                edgeViewHolder.choice_a.setBackgroundResource(R.drawable.present_circle);
                edgeViewHolder.choice_a.setTextColor(Color.parseColor("#ffffff"));
                edgeViewHolder.choice_b.setTextColor(Color.parseColor("#000000"));
                edgeViewHolder.choice_c.setTextColor(Color.parseColor("#000000"));

                edgeViewHolder.choice_b.setBackgroundColor(Color.parseColor("#00000000"));
                edgeViewHolder.choice_c.setBackgroundColor(Color.parseColor("#00000000"));
                edgeViewHolder.attendance_status.setText("PRESENT");

            }
            else if(studentStatusList.get(position).equalsIgnoreCase("2"))
            {
                edgeViewHolder.choice_b.setBackgroundResource(R.drawable.absent_circle);
                edgeViewHolder.choice_a.setBackgroundColor(Color.parseColor("#00000000"));
                edgeViewHolder.choice_c.setBackgroundColor(Color.parseColor("#00000000"));
                edgeViewHolder.attendance_status.setText("ABSENT");

                edgeViewHolder.choice_b.setTextColor(Color.parseColor("#ffffff"));
                edgeViewHolder.choice_a.setTextColor(Color.parseColor("#000000"));
                edgeViewHolder.choice_c.setTextColor(Color.parseColor("#000000"));

            }
            else
            {
                edgeViewHolder.choice_c.setBackgroundResource(R.drawable.leave_circle);
                edgeViewHolder.choice_a.setBackgroundColor(Color.parseColor("#00000000"));
                edgeViewHolder.choice_b.setBackgroundColor(Color.parseColor("#00000000"));
                edgeViewHolder.attendance_status.setText("LEAVE");

                edgeViewHolder.choice_c.setTextColor(Color.parseColor("#ffffff"));
                edgeViewHolder.choice_a.setTextColor(Color.parseColor("#000000"));
                edgeViewHolder.choice_b.setTextColor(Color.parseColor("#000000"));

            }

            edgeViewHolder.student_name_txt.setText(studentNameList.get(position));
            RequestOptions options = new RequestOptions();
            // A non-empty photo URL is loaded with a circular crop; otherwise the initials badge
            // takes the photo's place.
            if (studentPicList.get(position) != null && !studentPicList.get(position).equalsIgnoreCase(""))
            {
                // A recycled holder may still show the initials of a previous student
                edgeViewHolder.imgSeat.setVisibility(View.VISIBLE);
                edgeViewHolder.name_text_img.setVisibility(View.GONE);
                Glide.with(AppController.getContext()).load(studentPicList.get(position)).thumbnail(0.5f)
                        .apply(RequestOptions.circleCropTransform())
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(edgeViewHolder.imgSeat);
            }else {
                edgeViewHolder.imgSeat.setVisibility(View.GONE);
                edgeViewHolder.name_text_img.setVisibility(View.VISIBLE);
                // Initials here are not upper-cased: "john smith" gives "js". A single word gives
                // its first character, and an empty name makes charAt throw, which the outer catch
                // prints.
                if (studentNameList.get(position).trim().contains(" ")) {
                    String[] parts = studentNameList.get(position).split("\\s+");
                    edgeViewHolder.name_text_img.setText(String.valueOf(parts[0].charAt(0)) + String.valueOf(parts[1].charAt(0)));
                }else
                {
                    edgeViewHolder.name_text_img.setText(String.valueOf(studentNameList.get(position).charAt(0)));
                }
            }
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Looks up all child views once and applies the light font and colour to the name. The
     * toggles' enabled state is fixed at creation from isEnable and not changed on later binds.
     */
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        ImageView imgSeat;
        private final ImageView imgSeatSelected;
        LinearLayout present_layout,absent_layout;
        TextView student_name_txt,name_text_img;
        ImageView leave_img;
        CircularToggle choice_a,choice_b,choice_c;
        SingleSelectToggleGroup singleSelectToggleGroup;
        TextView attendance_status;
        public EdgeViewHolder(View itemView) {
            super(itemView);
            imgSeat = (ImageView) itemView.findViewById(R.id.img_seat);
            imgSeatSelected = (ImageView) itemView.findViewById(R.id.img_seat_selected);
            present_layout = (LinearLayout) itemView.findViewById(R.id.present_layout);
            absent_layout = (LinearLayout) itemView.findViewById(R.id.absent_layout);
            student_name_txt = (TextView) itemView.findViewById(R.id.student_name_txt);
            name_text_img = (TextView) itemView.findViewById(R.id.name_text_img);
            leave_img=(ImageView)itemView.findViewById(R.id.leave_img);
            student_name_txt.setTextColor(AppController.getContext().getResources().getColor(R.color.light_text_color));
            student_name_txt.setTypeface(Typeface.createFromAsset(AppController.getContext().getAssets(), AppController.getContext().getString(R.string.light_font)));
            choice_a=(CircularToggle)itemView.findViewById(R.id.choice_a);
            choice_b=(CircularToggle)itemView.findViewById(R.id.choice_b);
            choice_c=(CircularToggle)itemView.findViewById(R.id.choice_c);
            singleSelectToggleGroup=(SingleSelectToggleGroup)itemView.findViewById(R.id.group_choices);
            attendance_status=(TextView)itemView.findViewById(R.id.attendance_status);

            // Disabling both the group and each toggle, and clearing their clickable flags, leaves
            // the row as a read-only display of the status.
            if(isEnable==0)
            {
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
