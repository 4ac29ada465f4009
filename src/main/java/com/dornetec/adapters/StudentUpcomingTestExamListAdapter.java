/*
 * Binds parallel string lists of upcoming tests and exams to a sticky-header list, one row per
 * index, with a header above each run of rows that share a date. getCount, getItem and getView all
 * index into the lists by position, and typeList sets the count, so every other list must be at
 * least as long and in the same order. getHeaderId and getHeaderView read the same date list, so
 * rows must arrive sorted by date for each date to form one group. Exam rows show a time block,
 * other rows show the teacher block, and rows typed Test also get a teacher photo or initials.
 */
package com.dornetec.adapters;

import android.content.Context;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class StudentUpcomingTestExamListAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    Context ctx;
    protected LayoutInflater inflater;
    /**
     * The lists are held by reference, not copied, so a caller that changes them must notify the
     * adapter before the list redraws.
     */
    public ArrayList<String> testExamNameList;
    public ArrayList<String> subjectNameList;
    public ArrayList<String> testExamDateList;
    public ArrayList<String> testExamTimeList;
    public ArrayList<String> testExamByTeacherNameList;
    public ArrayList<String> testExamByTeacherPhotoList;
    public ArrayList<String> typeList;
    /**
     * Loaded once in the constructor from the asset named by the light_font string, then reused
     * for every header.
     */
    Typeface typeFace;

    private int[] mSectionIndices;

    RequestOptions options = new RequestOptions();

    public StudentUpcomingTestExamListAdapter(Context ctx, ArrayList<String> typeList, ArrayList<String> testExamNameList,
                                              ArrayList<String> subjectNameList, ArrayList<String> testExamDateList,
                                              ArrayList<String> testExamTimeList, ArrayList<String> testExamByTeacherNameList,
                                              ArrayList<String> testExamByTeacherPhotoList) {
        this.ctx = ctx;
        this.typeList = typeList;
        this.testExamNameList = testExamNameList;
        this.testExamDateList = testExamDateList;
        this.testExamTimeList = testExamTimeList;
        this.testExamByTeacherNameList = testExamByTeacherNameList;
        this.testExamByTeacherPhotoList = testExamByTeacherPhotoList;
        this.subjectNameList = subjectNameList;

        inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typeFace = Typeface.createFromAsset(ctx.getAssets(), ctx.getString(R.string.light_font));
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        // Header views are recycled through a DividerViewHolder kept in the view tag, so
        // findViewById runs only when a new header is inflated.
        DividerViewHolder holder;
        if (convertView == null) {
            holder = new DividerViewHolder();
            convertView = inflater.inflate(R.layout.header, parent, false);
            holder.groupName = (TextView) convertView.findViewById(R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (DividerViewHolder) convertView.getTag();
        }
        // The row's date is reformatted from the yyyy-MM-dd pattern to the dd MMM yyyy pattern; if
        // the call throws, setText is skipped and a recycled header keeps whatever text it showed
        // before.
        try {
            String date = CommonUtilities.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", testExamDateList.get(position));

            //set header text as the formatted date
            holder.groupName.setText(date);
        }catch (Exception e) {
            e.printStackTrace();
        }

        holder.groupName.setTypeface(typeFace);

        return convertView;
    }

    /**
     * The header id is the whole yyyy-MM-dd date read as a number, so only rows on the same date
     * share an id. Rows must be sorted by date for the sticky headers to group
     * correctly. For "2024-03-07" this returns 20240307.
     */
    @Override
    public long getHeaderId(int i) {
        // Items are grouped by their full yyyy-MM-dd date
        return Long.parseLong(testExamDateList.get(i).replace("-", ""));
    }

    /**
     * Each position gets its own view type (see getItemViewType), so the list recycles a row view
     * only for the same position, and the type count equals the row count.
     */
    @Override
    public int getViewTypeCount() {
        return typeList.size();
    }

    @Override
    public int getCount() {
        return typeList.size();
    }

    @Override
    public Object getItem(int position) {
        return typeList.get(position);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row caches its child views in a ViewHolder stored as the tag; a recycled row reads
        // them back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.upcoming_text_exam_list_item_layout, parent, false);
            holder = new ViewHolder();
            holder.type = (TextView) convertView.findViewById(R.id.type);
            holder.test_exam_name_title = (TextView) convertView.findViewById(R.id.test_exam_name_title);
            holder.teacher_name = (TextView) convertView.findViewById(R.id.teacher_name);
            holder.time_txt = (TextView) convertView.findViewById(R.id.time_txt);
            holder.subject_name = (TextView) convertView.findViewById(R.id.subject_name);
            holder.exam_time_layout = (LinearLayout) convertView.findViewById(R.id.exam_time_layout);
            holder.teacher_img = (ImageView) convertView.findViewById(R.id.teacher_img);
            holder.name_text_img = (TextView) convertView.findViewById(R.id.name_text_img);
            holder.teacher_details_layout = (LinearLayout) convertView.findViewById(R.id.teacher_details_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only a case-insensitive match of "Exam" counts as an exam; any other type is labelled
        // Test and shows the teacher block instead of the time block.
        if(typeList.get(position).equalsIgnoreCase("Exam")) {
            holder.teacher_details_layout.setVisibility(View.GONE);
            holder.exam_time_layout.setVisibility(View.VISIBLE);
            holder.type.setText("Exam");
        }else {
            holder.teacher_details_layout.setVisibility(View.VISIBLE);
            holder.exam_time_layout.setVisibility(View.GONE);
            holder.type.setText("Test");
        }


        // Strips "amp;" so a text that arrives as "&amp;" displays as "&". Note that this also
        // removes the same letters anywhere in the text.
        holder.subject_name.setText(subjectNameList.get(position).replaceAll("amp;",""));
        // The exam name is set as it arrives, without the "amp;" removal applied to the other
        // texts.
        holder.test_exam_name_title.setText(testExamNameList.get(position));
        holder.time_txt.setText(testExamTimeList.get(position).replaceAll("amp;",""));
        holder.teacher_name.setText(testExamByTeacherNameList.get(position).replaceAll("amp;",""));

        // Photo and initials are handled only for rows typed "Test", so a type such as "Quiz" gets
        // the Test label but neither a photo nor initials.
        if(typeList.get(position).equalsIgnoreCase("Test")) {
            try {
                // A non-null, non-empty photo value is loaded through Glide with the application
                // context: a half-size thumbnail shows first, the image is cropped to a circle,
                // and both source and result are cached on disk.
                if (testExamByTeacherPhotoList.get(position) != null && !testExamByTeacherPhotoList.get(position).equalsIgnoreCase("")) {
                    Glide.with(AppController.getContext())
                            .load(testExamByTeacherPhotoList.get(position))
                            .thumbnail(0.5f)
                            .apply(RequestOptions.circleCropTransform())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(holder.teacher_img);
                } else {
                    // With no photo and a non-blank teacher name, the image view is hidden and the
                    // initials text is shown in its place; with a blank name neither view is
                    // changed.
                    if (!testExamByTeacherNameList.get(position).trim().equalsIgnoreCase("")) {
                        holder.teacher_img.setVisibility(View.GONE);
                        holder.name_text_img.setVisibility(View.VISIBLE);
                        // For "ab cd ef" the name splits on runs of whitespace into three words
                        // and the text becomes "AC", the uppercased first letters of the first two
                        // words; a single word such as "ab" shows its first character as is, "a",
                        // not uppercased.
                        try {
                            // Show the teacher's initials instead of a photo
                            if (testExamByTeacherNameList.get(position).trim().contains(" ")) {
                                String str = testExamByTeacherNameList.get(position);
                                String[] strarray = str.split("\\s+");
                                holder.name_text_img.setText(String.valueOf(strarray[0].toUpperCase().charAt(0)) + String.valueOf(strarray[1].toUpperCase().charAt(0)));

                            } else {
                                holder.name_text_img.setText(String.valueOf(testExamByTeacherNameList.get(position).charAt(0)));
                            }
                        } catch (Exception e) {
                            AppLogs.setLogException("ClassAndStudentHomeworkListAdapter", "getView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        }

                    }
                }
            } catch (Exception e) {
                // Errors from the photo or initials path are logged here, so a bad row still
                // returns its view.
                AppLogs.setLogException("ClassAndStudentHomeworkListAdapter", "getView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }

        return convertView;
    }


    /**
     * Holds the header's single text view and is stored as the tag of each inflated header.
     */
    static public class DividerViewHolder {

        TextView groupName;

    }
    /**
     * Caches one row's child views so getView can rebind a recycled row without looking them up
     * again.
     */
    private class ViewHolder {
        TextView type;
        TextView test_exam_name_title;
        TextView subject_name;
        TextView teacher_name;
        TextView name_text_img;
        ImageView teacher_img;
        TextView time_txt;
        LinearLayout exam_time_layout;
        LinearLayout teacher_details_layout;
    }
}
