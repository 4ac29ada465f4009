/*
 * Supplies ListView rows for a list of staff members. Each row shows a name, a subject (for
 * teachers only), a designation, a circular photo or initials, and a status badge chosen from the
 * last active time. getView inflates a row once, stores its child views in a ViewHolder set as the
 * view's tag, and then fills the row from the entry at the requested position. Because
 * getItemViewType returns the position and getViewTypeCount the list size, ListView hands back a
 * recycled view only for the same position. Failures in image loading and date handling are logged
 * through AppLogs and leave the affected view as it was.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.TeacherDetailsGetterSetter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AdminTeacherListAdapter extends ArrayAdapter<TeacherDetailsGetterSetter>
{
    static RequestOptions options = new RequestOptions();

    /**
     * This is the same list handed to ArrayAdapter, so the superclass count and the lookups in
     * getView see the same entries.
     */
    ArrayList<TeacherDetailsGetterSetter> teacherDetailsGetterSetterArrayList;
    Context ctx;
    /**
     * The inflater comes from AppController's context, while ctx from the constructor is used only
     * for the profile photo load.
     */
    protected LayoutInflater inflater = (LayoutInflater) AppController.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    public AdminTeacherListAdapter(Context context, ArrayList<TeacherDetailsGetterSetter> teacherDetailsGetterSetterArrayList) {
        super(context, 0, teacherDetailsGetterSetterArrayList);
        this.teacherDetailsGetterSetterArrayList=teacherDetailsGetterSetterArrayList;
        this.ctx = context;
    }

    @Override
    public int getItemViewType(int position) {
       // Each position is its own view type, which pairs with getViewTypeCount so that rows are
       // never recycled across positions.
       return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView rejects a view type count below 1
        return Math.max(1, teacherDetailsGetterSetterArrayList.size());
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row ID, so an ID follows the index rather than the staff
        // member when the list changes.
        return position;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        ViewHolder holder;

        // On first use of a row, each child view is found once and kept in the tag for later
        // calls.
        if(view==null)
        {
            view = inflater.inflate(R.layout.teacher_list_item_layout, viewGroup, false);

            holder = new ViewHolder();

            holder.staff_background_imge=(ImageView)view.findViewById(R.id.staff_background_imge);
            holder.teacher_img=(ImageView)view.findViewById(R.id.teacher_img);
            holder.name_text_img=(TextView) view.findViewById(R.id.name_text_img);
            holder.teacher_name=(TextView)view.findViewById(R.id.teacher_name);
            holder.subject_name=(TextView)view.findViewById(R.id.subject_name);
            holder.designation_name=(TextView)view.findViewById(R.id.designation_name);

            view.setTag(holder);
        }
        else {
            holder = (ViewHolder) view.getTag();
        }

        TeacherDetailsGetterSetter teacherDetailsGetterSetter = teacherDetailsGetterSetterArrayList.get(i);

        holder.teacher_name.setText(teacherDetailsGetterSetter.getFirstName().replaceAll("amp;",""));

        // Only the designation "Teacher" (in any case) shows the subject line; an empty subject
        // shows "Not Assigned" in orange instead.
        if(teacherDetailsGetterSetter.getDesignation().equalsIgnoreCase("Teacher")){
            if(!teacherDetailsGetterSetter.getSubjectName().equalsIgnoreCase(""))
            {
                holder.subject_name.setText(teacherDetailsGetterSetter.getSubjectName().replaceAll("amp;",""));
            }
            else {
                holder.subject_name.setText("Not Assigned");
                holder.subject_name.setTextColor(Color.parseColor("#ff8c38"));
            }
            holder.subject_name.setVisibility(View.VISIBLE);
        }
        else{
            holder.subject_name.setVisibility(View.GONE);
        }

        try {

            // With a photo URL, Glide loads a half-size thumbnail alongside the full image, both
            // circle-cropped. Without one, the photo view is hidden and initials are shown.
            if(teacherDetailsGetterSetter.getProfilePic()!=null&&!teacherDetailsGetterSetter.getProfilePic().equalsIgnoreCase(""))
            {
                Glide.with(ctx).load(teacherDetailsGetterSetter.getProfilePic()).
                        thumbnail(0.5f).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.teacher_img);
            }
            else
            {
                holder.teacher_img.setVisibility(View.GONE);
                holder.name_text_img.setVisibility(View.VISIBLE);

                // Two or more words give the uppercase first letters of the first two, so "Head Of
                // Science" gives "HO". A single word shows its first character as stored.
                if(teacherDetailsGetterSetter.getFirstName().trim().contains(" ")){
                    String[] names = teacherDetailsGetterSetter.getFirstName().split("\\s+");
                    holder.name_text_img.setText(String.valueOf(names[0].toUpperCase().charAt(0))+String.valueOf(names[1].toUpperCase().charAt(0)));
                }
                else{
                    holder.name_text_img.setText(String.valueOf(teacherDetailsGetterSetter.getFirstName().charAt(0)));
                }
            }

        }catch (Exception e){
            AppLogs.setLogException("AdminTeacherListAdapter","getView",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }

        holder.designation_name.setText(teacherDetailsGetterSetter.getDesignation());

        try{
            // The cutoff is the last active time plus 240 hours, which is ten days. For someone
            // last active three days ago, the cutoff lies seven days ahead.
            SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = simpledateformat.parse(teacherDetailsGetterSetter.getLastActiveTime());
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.add(Calendar.HOUR, 240);                                    /*add 240 hours*/
            String activeCutoffTime = simpledateformat.format(c.getTime());

            // The all-zero timestamp gets the no-login badge. Otherwise the two
            // checkIsSecondDateIsBig calls compare the cutoff and the current time in opposite
            // orders. The first call to pass picks the inactive badge, and the second picks the
            // active one. If neither passes, no badge is loaded.
            if(teacherDetailsGetterSetter.getLastActiveTime().equalsIgnoreCase("0000-00-00 00:00:00"))
            {
                Glide.with(AppController.getContext())
                        .load(R.drawable.no_login_status_button)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(holder.staff_background_imge);
            }
            else if (CommonUtilities.checkIsSecondDateIsBig(activeCutoffTime,CommonUtilities.getCurrentDateTimeIn24FormatWithSecond()))
            {
                Glide.with(AppController.getContext())
                        .load(R.drawable.inactive_status_button)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(holder.staff_background_imge);
            }
            else if(CommonUtilities.checkIsSecondDateIsBig(CommonUtilities.getCurrentDateTimeIn24FormatWithSecond(),activeCutoffTime))
            {
                Glide.with(AppController.getContext())
                        .load(R.drawable.active_status_button)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(holder.staff_background_imge);
            }

        }
        catch (Exception e){
            // Logs any failure in parsing or badge loading with the line number of the top stack
            // frame.
            AppLogs.setLogException("AdminTeacherListAdapter","getView",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }

        return view;
    }

    /**
     * Holds a row's child views so that getView looks them up only once per inflated row.
     */
    private class ViewHolder {
        ImageView staff_background_imge;
        ImageView teacher_img;
        TextView name_text_img;
        TextView teacher_name;
        TextView subject_name;
        TextView designation_name;
    }
}
