/*
 * Fills a list of homework rows from parallel string lists that share one index, so row n reads
 * element n of every list. getView inflates or reuses a row and caches its child views in a
 * ViewHolder. It then sets fonts, texts, an attachment marker, and either a teacher photo loaded
 * by Glide or a text badge of initials. Tapping a row opens the homework details screen with that
 * row's values as extras. Tapping the seen-count area, shown only when type is "admin", opens the
 * seen list for that homework's ID.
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
import com.dornetec.views.HomeworkSeenListActivity;
import com.dornetec.views.StudentClassHomeworkDetailsActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class ClassAndStudentHomeworkListDateWiseAdapter extends BaseAdapter {

    protected LayoutInflater inflater;
    Context ctx;
    /**
     * The constructor stores the caller's list objects themselves, not copies, so changes the
     * caller makes to them appear at the next getView; notifyDataSetChanged is still needed to
     * redraw rows already on screen.
     */
    public ArrayList<String> homeworkTeacherNameList, homeworkTitleList, homeworkDescriptionList;
    public ArrayList<String> homeworkDueDateList;
    public ArrayList<String> homeworkSubjectNameList;
    public ArrayList<String> homeworkID;
    public ArrayList<String> homeworkStartDate;
    public ArrayList<String> homeworkAttachmentList;
    public ArrayList<String> homeworkTeacherImageList;
    public ArrayList<String> studentHomeworkDayDateArrayList;
    public ArrayList<String> seenCountArrayList;
    public ArrayList<String> homeworkSeenList,homeworkIDList;
    private int[] mSectionIndices;
    RequestOptions options = new RequestOptions();
    Typeface typeFace;
    /**
     * Compared case-insensitively with "admin" in getView to decide whether the seen-count area
     * shows; it is also passed on to the details screen as an extra.
     */
    String type;
    public ClassAndStudentHomeworkListDateWiseAdapter(Context ctx, ArrayList<String> homeworkID,
                                               ArrayList<String> homeworkStartDate,
                                               ArrayList<String> homeworkTeacherNameList,
                                               ArrayList<String> homeworkTitleList,
                                               ArrayList<String> homeworkDescriptionList,
                                               ArrayList<String> homeworkDueDateList,
                                               ArrayList<String> homeworkSubjectNameList,
                                               ArrayList<String> homeworkTeacherImageList,
                                               ArrayList<String> studentHomeworkDayDateArrayList,
                                               ArrayList<String> homeworkAttachmentList,
                                                      String type,
                                                      ArrayList<String> homeworkSeenList,
                                                      ArrayList<String> homeworkIDList,
                                                      ArrayList<String> seenCountArrayList) {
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
        this.seenCountArrayList=seenCountArrayList;
        inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.homeworkSeenList=homeworkSeenList;
        this.homeworkIDList=homeworkIDList;
        // The light font is loaded from assets once here and reused for every row, instead of
        // being created on each bind.
        typeFace= Typeface.createFromAsset(ctx.getAssets(), ctx.getString(R.string.light_font));
        this.type=type;
    }

    /**
     * Each position is its own view type (see getItemViewType), so the list only hands back a
     * recycled row that was built for that same position; the type count therefore grows with the
     * data.
     */
    public int getViewTypeCount() {
        return homeworkID.size();
    }

    @Override
    public int getCount() {
        // The row count comes from homeworkID alone; the other lists are read at the same position
        // and must be at least this long, or get throws IndexOutOfBoundsException.
        return homeworkID.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the homework ID string for the row, not a model object.
        return homeworkID.get(position);
    }

    @Override
    public long getItemId(int position) {
        // IDs are plain positions, so they do not stay with an item if the lists are reordered.
        return position;
    }

    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder viewHolder;

        // A new row is inflated and its child views looked up once; a reused row gets them back
        // from its tag, which saves a findViewById call per view on every bind.
        if (view == null) {
            view = inflater.inflate(
                    R.layout.student_class_homework_list_item_layout, parent,
                    false);
            viewHolder = new ViewHolder();
            viewHolder.homework_due_date = (TextView) view
                    .findViewById(R.id.homework_due_date);
            viewHolder.teacher_name = (TextView) view
                    .findViewById(R.id.teacher_name);
            viewHolder.homework_title = (TextView) view
                    .findViewById(R.id.homework_title);
            viewHolder.description = (TextView) view
                    .findViewById(R.id.description);
            viewHolder.subject_name = (TextView) view
                    .findViewById(R.id.subject_name);
            viewHolder.student_class_homework_list_item_layout = (LinearLayout) view
                    .findViewById(R.id.student_class_homework_list_item_layout);
            viewHolder.teacher_img = (ImageView) view
                    .findViewById(R.id.teacher_img);
            viewHolder.name_text_img = (TextView) view
                    .findViewById(R.id.name_text_img);
            viewHolder.attachment_img = (ImageView) view
                    .findViewById(R.id.attachment_img);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Colour and font are set on every bind so a reused row always has them, whatever it
        // showed before.
        viewHolder.homework_due_date.setTextColor(AppController.getContext().getResources().getColor(R.color.light_text_color));
        viewHolder.teacher_name.setTextColor(AppController.getContext().getResources().getColor(R.color.light_text_color));
        viewHolder.description.setTextColor(AppController.getContext().getResources().getColor(R.color.light_text_color));
        viewHolder.subject_name.setTextColor(AppController.getContext().getResources().getColor(R.color.light_text_color));

        viewHolder.homework_due_date.setTypeface(typeFace);
        viewHolder.teacher_name.setTypeface(typeFace);
        viewHolder.description.setTypeface(typeFace);
        viewHolder.subject_name.setTypeface(typeFace);

        // Only the text "1", in any case, shows the attachment icon; INVISIBLE rather than GONE
        // keeps the icon's space in the layout.
        if(homeworkAttachmentList.get(position).equalsIgnoreCase("1")){
            viewHolder.attachment_img.setVisibility(View.VISIBLE);
        }else{
            viewHolder.attachment_img.setVisibility(View.INVISIBLE);
        }

        // Removing "amp;" turns an HTML-escaped "&amp;" into "&", so "Maths &amp; Science" shows
        // as "Maths & Science"; any other "amp;" text is removed too.
        viewHolder.subject_name.setText(homeworkSubjectNameList.get(position).replaceAll("amp;", ""));
        // The due date is shown as given, without the "amp;" removal applied to the other texts.
        viewHolder.homework_due_date.setText(homeworkDueDateList.get(position));
        viewHolder.homework_title.setText(homeworkTitleList.get(position).replaceAll("amp;", ""));

        // Only an empty string counts as no description; whitespace-only text is shown as it is.
        if(homeworkDescriptionList.get(position).equalsIgnoreCase(""))
        {
            viewHolder.description.setText("No description");
        }else
            {
            viewHolder.description.setText(homeworkDescriptionList.get(position).replaceAll("amp;", ""));
        }

        viewHolder.teacher_name.setText(homeworkTeacherNameList.get(position).replaceAll("amp;", ""));

        // A failure while starting the Glide load is logged with the line number of the top stack
        // frame, and binding goes on with the rest of the row.
        try {

            Glide.with(AppController.getContext()).load(homeworkTeacherImageList.get(position)).thumbnail(0.5f).apply(RequestOptions.circleCropTransform())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.teacher_img);
        }catch (Exception e)
        {
            AppLogs.setLogException("ClassAndStudentHomeworkListAdapter", "getView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

        try {

            // With a non-empty URL the photo is loaded into teacher_img. Otherwise, if the teacher
            // name is not blank, the photo view is hidden and the initials badge shown. With a
            // blank name and no URL, neither view's visibility is changed here.
            if (homeworkTeacherImageList.get(position) != null && !homeworkTeacherImageList.get(position).equalsIgnoreCase("")) {

                Glide.with(AppController.getContext()).load(homeworkTeacherImageList.get(position)).thumbnail(0.5f).apply(RequestOptions.circleCropTransform())
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.teacher_img);

            } else {
                if (!homeworkTeacherNameList.get(position).trim().equalsIgnoreCase("")) {
                    viewHolder.teacher_img.setVisibility(View.GONE);
                    viewHolder.name_text_img.setVisibility(View.VISIBLE);
                    try {
                        // Two or more words give the upper-cased first letters of the first two,
                        // e.g. "john smith" gives "JS". The split runs on the untrimmed name, so "
                        // john smith" yields an empty first part; its charAt(0) throws, the inner
                        // catch logs it, and the badge keeps its previous text. A single word
                        // gives its first character unchanged.
                        if (homeworkTeacherNameList.get(position).trim().contains(" ")) {
                            String[] parts = homeworkTeacherNameList.get(position).split("\\s+");
                            viewHolder.name_text_img.setText(String.valueOf(parts[0].toUpperCase().charAt(0)) + String.valueOf(parts[1].toUpperCase().charAt(0)));
                        } else {
                            viewHolder.name_text_img.setText(String.valueOf(homeworkTeacherNameList.get(position).charAt(0)));
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("ClassAndStudentHomeworkListAdapter", "getView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            }
        }catch (Exception e){
            AppLogs.setLogException("ClassAndStudentHomeworkListAdapter", "getView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

        // The listener is replaced on each bind, so the captured position is the row now shown.
        // The ID extra comes from homeworkIDList and the start date from
        // studentHomeworkDayDateArrayList, not from homeworkID or homeworkStartDate.
        viewHolder.student_class_homework_list_item_layout
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent i = new Intent(AppController.getCurrentActivity(), StudentClassHomeworkDetailsActivity.class);
                            i.putExtra("teacherName", homeworkTeacherNameList.get(position));
                            i.putExtra("teacherImage", homeworkTeacherImageList.get(position));
                            i.putExtra("subjectName", homeworkSubjectNameList.get(position));
                            i.putExtra("startDate", studentHomeworkDayDateArrayList.get(position));
                            i.putExtra("dueDate", homeworkDueDateList.get(position));
                            i.putExtra("homeworkID", homeworkIDList.get(position));
                            i.putExtra("homeworkTitle", homeworkTitleList.get(position));
                            i.putExtra("homeworkDescription", homeworkDescriptionList.get(position));
                            i.putExtra("type", type);
                            i.putExtra("isSeen", homeworkSeenList.get(position));
                            // FLAG_ACTIVITY_NEW_TASK lets ctx start the activity even when it is
                            // not an Activity; starting an activity from a non-Activity context
                            // without it throws.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ctx.startActivity(i);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

        // The seen-count views are looked up on every bind, not cached in the holder when the row
        // is inflated.
        viewHolder.seen_count_layout = (LinearLayout) view
                .findViewById(R.id.seen_count_layout);

        // The seen list gets only the homework ID from homeworkIDList at this row.
        viewHolder.seen_count_layout
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent i = new Intent(ctx, HomeworkSeenListActivity.class);
                            i.putExtra("homeworkID", homeworkIDList.get(position));
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ctx.startActivity(i);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

            viewHolder.seen_count_txt = (TextView) view
                    .findViewById(R.id.seen_count_txt);

        // Shows the raw count with a suffix, e.g. "3" becomes "3 student(s)".
        viewHolder.seen_count_txt.setText(seenCountArrayList.get(position)+" student(s)");


        // Only type "admin", in any case, shows the seen-count area; any other value hides it with
        // GONE, which also removes its space.
        if(type.equalsIgnoreCase("admin")){
            viewHolder.seen_count_layout.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.seen_count_layout.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Caches one row's child views; it is stored as the row's tag when the row is first inflated.
     */
    private class ViewHolder {
        TextView homework_due_date, teacher_name;
        TextView homework_title;
        TextView description;
        TextView subject_name, seen_count_txt;
        LinearLayout student_class_homework_list_item_layout, seen_count_layout;
        ImageView teacher_img, attachment_img;
        TextView name_text_img;
    }

    public static class DividerViewHolder {
        TextView groupName;
    }

}
