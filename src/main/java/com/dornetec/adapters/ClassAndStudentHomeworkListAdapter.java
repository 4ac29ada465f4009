/*
 * Supplies a sticky-header ListView with homework rows built from parallel string lists, one list
 * per field, all read at the same position. Rows are grouped under day headers: getHeaderId turns
 * each row's yyyy-MM-dd day string into a number, and getHeaderView shows that day reformatted.
 * getView fills each row, loads the teacher picture with Glide or falls back to initials, and
 * wires taps to open the details screen or, for type "admin", the seen-by list. The lists are held
 * by reference from the caller, and every list is indexed up to homeworkID's size, so each one
 * needs at least that many entries.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.views.HomeworkSeenListActivity;
import com.dornetec.views.StudentClassHomeworkDetailsActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ClassAndStudentHomeworkListAdapter extends BaseAdapter implements StickyListHeadersAdapter{
    private int[] mSectionIndices;
    RequestOptions options = new RequestOptions();
    Context ctx;
    public ArrayList<String> homeworkTeacherNameList;
    public ArrayList<String> homeworkTitleList;
    public ArrayList<String> homeworkDescriptionList;
    public ArrayList<String> homeworkDueDateList;
    public ArrayList<String> homeworkSubjectNameList;
    /**
     * Only sets the row count and the value getItem returns; the id sent to the details and
     * seen-list screens comes from homeworkIDList instead.
     */
    public ArrayList<String> homeworkID;
    public ArrayList<String> homeworkStartDate;
    public ArrayList<String> homeworkAttachmentList;
    public ArrayList<String> homeworkTeacherImageList;
    /**
     * Day strings in yyyy-MM-dd form, which the header methods parse, and which are also sent as
     * the "startDate" extra.
     */
    public ArrayList<String> studentHomeworkDayDateArrayList;
    /**
     * Read at each position and shown as that number followed by " student(s)".
     */
    public ArrayList<String> seenCountArrayList;
    protected LayoutInflater inflater;
    /**
     * Passed unchanged as the "isSeen" extra when a row is tapped.
     */
    public ArrayList<String> homeworkSeenList;
    public ArrayList<String> homeworkIDList;
    /**
     * The same value is forwarded with every row tap, whatever the position.
     */
    String homeWorkBannerId;
    Typeface typeFace;
    /**
     * Compared case-insensitively with "admin" to decide whether the seen-count section is shown,
     * and forwarded as the "type" extra.
     */
    String type;

    public ClassAndStudentHomeworkListAdapter(Context ctx,ArrayList<String> homeworkID,ArrayList<String> homeworkStartDate,ArrayList<String> homeworkTeacherNameList,ArrayList<String> homeworkTitleList,ArrayList<String> homeworkDescriptionList,ArrayList<String> homeworkDueDateList,ArrayList<String> homeworkSubjectNameList,ArrayList<String> homeworkTeacherImageList,ArrayList<String> studentHomeworkDayDateArrayList,ArrayList<String> homeworkAttachmentList,String type,ArrayList<String> homeworkSeenList,ArrayList<String> homeworkIDList,ArrayList<String> seenCountArrayList, String homeWorkBannerId) {
        this.ctx = ctx;
        this.homeworkTeacherNameList = homeworkTeacherNameList;
        this.homeworkTitleList = homeworkTitleList;
        this.homeworkDescriptionList = homeworkDescriptionList;
        this.homeworkDueDateList = homeworkDueDateList;
        this.homeworkSubjectNameList = homeworkSubjectNameList;
        this.homeworkID = homeworkID;
        this.homeworkStartDate = homeworkStartDate;
        this.homeworkAttachmentList = homeworkAttachmentList;
        this.homeworkTeacherImageList = homeworkTeacherImageList;
        this.studentHomeworkDayDateArrayList = studentHomeworkDayDateArrayList;
        this.seenCountArrayList = seenCountArrayList;
        // Fetched once from the supplied context and reused for every header and row inflation.
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.homeworkSeenList = homeworkSeenList;
        this.homeworkIDList = homeworkIDList;
        this.homeWorkBannerId = homeWorkBannerId;
        // Loaded once from the asset whose path is held in a string resource, then applied to
        // header text and to four row text views on every bind.
        typeFace = Typeface.createFromAsset(ctx.getAssets(), ctx.getString(R.string.light_font));

        this.type = type;
    }

    /**
     * Inflates the header layout only when no view is recycled and caches its text view in a
     * DividerViewHolder tag, so later calls skip the lookups.
     */
    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {
        DividerViewHolder holder;
        if (convertView == null) {
            holder = new DividerViewHolder();
            convertView = inflater.inflate(R.layout.header, parent, false);
            holder.groupName = (TextView) convertView.findViewById(R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (DividerViewHolder) convertView.getTag();
        }
        // If the day string cannot be reformatted, the error is printed and the header keeps
        // whatever text it already had.
        try {
            holder.groupName.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", studentHomeworkDayDateArrayList.get(position)));
        }catch(Exception e){
            e.printStackTrace();
        }
        holder.groupName.setTypeface(typeFace);
        return  convertView;
    }

    /**
     * Joins the three dash-separated parts into one number, so "12-34-56" gives 123456; rows with
     * equal day strings get equal ids. Fewer than three parts throw an index exception, and
     * non-digit parts throw NumberFormatException.
     */
    @Override
    public long getHeaderId(final int position) {
        String dateSplit[] = studentHomeworkDayDateArrayList.get(position).split("-");
        return Long.parseLong(dateSplit[0] + dateSplit[1] + dateSplit[2]);
    }

    /**
     * Together with getItemViewType returning the position, every row becomes its own view type,
     * so a recycled convertView only ever comes back for the same position.
     */
    @Override
    public int getViewTypeCount() {
        return homeworkID.size();
    }

    @Override
    public int getCount() {
        return homeworkID.size();
    }

    /**
     * Returns the homeworkID string, while getItemId simply returns the position.
     */
    @Override
    public Object getItem(int position) {
        return homeworkID.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // First use of a view: inflate the row and cache its child views in the holder tag so
        // rebinding avoids repeated lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.student_class_homework_list_item_layout, parent, false);

            holder = new ViewHolder();
            holder.homework_due_date = (TextView) convertView.findViewById(R.id.homework_due_date);
            holder.teacher_name = (TextView) convertView.findViewById(R.id.teacher_name);
            holder.homework_title = (TextView) convertView.findViewById(R.id.homework_title);
            holder.description = (TextView) convertView.findViewById(R.id.description);
            holder.subject_name =  (TextView) convertView.findViewById(R.id.subject_name);
            holder.student_class_homework_list_item_layout =  (LinearLayout) convertView.findViewById(R.id.student_class_homework_list_item_layout);
            holder.teacher_img =  (ImageView) convertView.findViewById(R.id.teacher_img);
            holder.name_text_img =  (TextView) convertView.findViewById(R.id.name_text_img);
            holder.attachment_img = (ImageView) convertView.findViewById(R.id.attachment_img);

            convertView.setTag(holder);

        }else{
            holder = (ViewHolder) convertView.getTag();

        }

        // Colours and typeface are set again on every bind instead of once at inflation.
        holder.homework_due_date.setTextColor(AppController.getContext().getResources().getColor(R.color.light_text_color));
        holder.teacher_name.setTextColor(AppController.getContext().getResources().getColor(R.color.light_text_color));
        holder.description.setTextColor(AppController.getContext().getResources().getColor(R.color.light_text_color));
        holder.subject_name.setTextColor(AppController.getContext().getResources().getColor(R.color.light_text_color));

        holder.homework_due_date.setTypeface(typeFace);
        holder.teacher_name.setTypeface(typeFace);
        holder.description.setTypeface(typeFace);
        holder.subject_name.setTypeface(typeFace);
        // Only the value "1", in any letter case, shows the attachment icon; any other value hides
        // it with INVISIBLE, which keeps its space in the row.
        if(homeworkAttachmentList.get(position).equalsIgnoreCase("1")){
            holder.attachment_img.setVisibility(View.VISIBLE);
        }else{
            holder.attachment_img.setVisibility(View.INVISIBLE);
        }
        // Removing "amp;" turns an HTML-escaped "&amp;" back into "&" for display.
        holder.subject_name.setText(homeworkSubjectNameList.get(position).replaceAll("amp;",""));
        holder.homework_due_date.setText(homeworkDueDateList.get(position));
        holder.homework_title.setText(homeworkTitleList.get(position).replaceAll("amp;",""));
        // An empty description shows a fixed placeholder; other descriptions get the same "amp;"
        // stripping as the title.
        if(homeworkDescriptionList.get(position).equalsIgnoreCase("")){
            holder.description.setText("No description");
        }else {
            holder.description.setText(homeworkDescriptionList.get(position).replaceAll("amp;", ""));
        }
        holder.teacher_name.setText(homeworkTeacherNameList.get(position).replaceAll("amp;", ""));
        // Any failure while loading, such as an index error, is logged with the line number from
        // the first stack frame and does not stop the bind.
        try {
            Glide.with(AppController.getContext()).load(this.homeworkTeacherImageList.get(position)).thumbnail(0.5f).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.teacher_img);
        }catch (Exception e){
            AppLogs.setLogException("ClassAndStudentHomeworkListAdapter", "getView", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
        try {
            // With a non-empty URL the picture is loaded as a circle crop; otherwise, if the
            // teacher name is not blank, the image is hidden and initials are shown in its place.
            if (this.homeworkTeacherImageList.get(position) != null && !this.homeworkTeacherImageList.get(position).equalsIgnoreCase("")) {
                Glide.with(AppController.getContext()).load(this.homeworkTeacherImageList.get(position)).thumbnail(0.5f).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.teacher_img);
            }else{
                if(!this.homeworkTeacherNameList.get(position).trim().equalsIgnoreCase("")) {
                    // No image available: show the teacher's initials instead
                    holder.teacher_img.setVisibility(View.GONE);
                    holder.name_text_img.setVisibility(View.VISIBLE);
                    try {
                        // A name with a space gives the first letters of the first two words,
                        // upper-cased, so "ab cd" shows "AC"; a single word shows only its first
                        // character in its original case.
                        if (this.homeworkTeacherNameList.get(position).trim().contains(" ")) {

                            String[] teacherName = this.homeworkTeacherNameList.get(position).split("\\s+");

                            holder.name_text_img.setText(String.valueOf(teacherName[0].toUpperCase().charAt(0)) + String.valueOf(teacherName[1].toUpperCase().charAt(0)));
                        } else {
                            holder.name_text_img.setText(String.valueOf(this.homeworkTeacherNameList.get(position).charAt(0)));
                        }

                    } catch (Exception e) {
                        // Errors while building initials are logged, and the initials view keeps
                        // its previous text.
                        AppLogs.setLogException("ClassAndStudentHomeworkListAdapter", "getView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            }
        }catch (Exception e){
            AppLogs.setLogException("ClassAndStudentHomeworkListAdapter", "getView", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }

        // The listener is replaced on every bind and captures the final position, so a tap sends
        // that row's values from each list.
        holder.student_class_homework_list_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // FLAG_ACTIVITY_NEW_TASK lets ctx start the activity even when ctx is not
                    // itself an Activity.
                    Intent intent = new Intent(AppController.getCurrentActivity(), StudentClassHomeworkDetailsActivity.class);
                    intent.putExtra("teacherName",homeworkTeacherNameList.get(position));
                    intent.putExtra("teacherImage",homeworkTeacherImageList.get(position));
                    intent.putExtra("subjectName",homeworkSubjectNameList.get(position));
                    intent.putExtra("startDate",studentHomeworkDayDateArrayList.get(position));
                    intent.putExtra("dueDate",homeworkDueDateList.get(position));
                    intent.putExtra("homeworkID",homeworkIDList.get(position));
                    intent.putExtra("homeworkTitle",homeworkTitleList.get(position));
                    intent.putExtra("homeworkDescription",homeworkDescriptionList.get(position));
                    intent.putExtra("type",type);
                    intent.putExtra("isSeen", homeworkSeenList.get(position));
                    intent.putExtra("homeWorkBannerId", homeWorkBannerId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(intent);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });

        // This view and the seen-count text are looked up on every bind instead of being cached
        // when the holder is created.
        holder.seen_count_layout = (LinearLayout) convertView.findViewById(R.id.seen_count_layout);

        holder.seen_count_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // The seen-list screen receives only the homework id.
                    Intent intent = new Intent(ctx, HomeworkSeenListActivity.class);
                    intent.putExtra("homeworkID",homeworkIDList.get(position));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(intent);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });

        holder.seen_count_txt = (TextView) convertView.findViewById(R.id.seen_count_txt);
        // A stored value of "3" is displayed as "3 student(s)".
        holder.seen_count_txt.setText(seenCountArrayList.get(position)+" student(s)");
        // Non-admin users get GONE, so the section takes no space; for admin it is made visible
        // again each time.
        if(type.equalsIgnoreCase("admin")){
            holder.seen_count_layout.setVisibility(View.VISIBLE);
        }else{
            holder.seen_count_layout.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds references to one row's child views. The two seen-count fields are filled in getView
     * on every bind, not when the holder is created.
     */
    private class ViewHolder {
        TextView homework_due_date,teacher_name,homework_title,description,subject_name,name_text_img,seen_count_txt;
        LinearLayout student_class_homework_list_item_layout,seen_count_layout;
        ImageView teacher_img, attachment_img;
    }

    /**
     * Holds the single text view of a recycled header view.
     */
    public static class DividerViewHolder  {
        TextView groupName;
    }
}
