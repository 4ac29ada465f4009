/*
 * Builds one list row per exam result for a teacher from parallel string lists, showing class and
 * section, result date, type, subject, entered-over-total counts, publish time and how many
 * students have seen it. Every list is read at the same index for a row, and getCount uses only
 * resultTypeList, so the others must be at least as long. getView reuses a recycled row but
 * rebinds every view and listener on each call. Tapping the seen-count area opens
 * ResultExamSeenListActivity for that row's exam id.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.views.ResultExamSeenListActivity;

import java.util.ArrayList;

/**
 * Adapter for displyaing the Result details for the teacher module
 */
public class TeacherExamResultListAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, load the font asset, resolve the tint color and start the seen-list
     * screen.
     */
    Context ctx;
    /**
     * Parallel lists: index i in each one describes row i. They are kept as given and read on
     * every call, so later changes by the caller show up the next time the list asks for rows.
     */
    ArrayList<String> resultTypeList;
    ArrayList<String> classNameList;
    ArrayList<String> sectionNameList;
    ArrayList<String> resultTimeList;
    ArrayList<String> resultSubjectNameList;
    ArrayList<String> resultstdResultCountList;
    ArrayList<String> resulttotalStdCountList;
    ArrayList<String> resultPublishTimeList;
    ArrayList<String> resultSeenCountList;
    ArrayList<String> examresultIDList;


    public TeacherExamResultListAdapter(Context ctx,
                                    ArrayList<String> resultTypeList,
                                    ArrayList<String> classNameList,
                                    ArrayList<String> sectionNameList,
                                    ArrayList<String> resultTimeList,
                                    ArrayList<String> resultSubjectNameList,
                                    ArrayList<String> resultstdResultCountList,
                                    ArrayList<String> resulttotalStdCountList,
                                    ArrayList<String> resultPublishTimeList,
                                    ArrayList<String> resultSeenCountList,
                                    ArrayList<String> examresultIDList) {
        this.ctx = ctx;
        this.resultTypeList = resultTypeList;
        this.classNameList = classNameList;
        this.sectionNameList = sectionNameList;
        this.resultTimeList = resultTimeList;
        this.resultSubjectNameList = resultSubjectNameList;
        this.resultstdResultCountList = resultstdResultCountList;
        this.resulttotalStdCountList = resulttotalStdCountList;
        this.resultPublishTimeList = resultPublishTimeList;
        this.resultSeenCountList = resultSeenCountList;
        this.examresultIDList = examresultIDList;
    }

    @Override
    public int getCount() {
        // Only resultTypeList sets the row count. A shorter companion list makes get(position)
        // throw IndexOutOfBoundsException in getView.
        return resultTypeList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the row's data, so callers of getItem get an Integer
        // index.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // Inflates only when no recycled row is offered. Because a recycled row still shows
        // another position's data, every text, typeface and listener below must be set on each
        // call.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.teacher_result_history_list_item_layout, parent, false);
        }
        // The font is loaded from assets on every getView call, using the path held in a string
        // resource.
        Typeface type = Typeface.createFromAsset(ctx.getAssets(),
                AppController.getContext().getString(R.string.light_font));

        TextView classNameTXT = (TextView) view.findViewById(R.id.class_name);
        TextView resultDate = (TextView) view.findViewById(R.id.result_date);
        TextView resultTypeTXT = (TextView) view.findViewById(R.id.resut_type);
        TextView resultSubjectName = (TextView) view.findViewById(R.id.subject_name);
        TextView updatedStatus = (TextView) view.findViewById(R.id.updated_satus);
        TextView resultPublishdate = (TextView) view.findViewById(R.id.result_publish_date);

        // The patterns ask for a full timestamp such as "2024-03-07 14:05:00" to be shown as "07
        // Mar 2024 02:05 PM".
        String insertedTime=CommonUtilities.formateDateFromstring("yyyy-MM-dd HH:mm:ss","dd MMM yyyy hh:mm a",resultPublishTimeList.get(position));

        resultPublishdate.setText(insertedTime);
        resultSubjectName.setTypeface(type);
        classNameTXT.setTypeface(type);
        resultTypeTXT.setTypeface(type);
        resultDate.setTypeface(type);

        // Stripping "amp;" turns an HTML-escaped "&amp;" into a plain "&".
        resultSubjectName.setText(resultSubjectNameList.get(position).replaceAll("amp;", ""));
        // Joins class and section as "name(section)", e.g. "10" and "A" give "10(A)", stripping
        // "amp;" from both parts.
        classNameTXT.setText(classNameList.get(position).replaceAll("amp;", "") + "(" + sectionNameList.get(position).replaceAll("amp;", "") + ")");
        // A date-only value such as "2024-03-07" is requested as "07 Mar 2024".
        resultDate.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd","dd MMM yyyy",resultTimeList.get(position)));
        resultTypeTXT.setText(resultTypeList.get(position));
        // Shows results entered over total students, e.g. "18" and "25" give "18/25".
        updatedStatus.setText(resultstdResultCountList.get(position) + "/" + resulttotalStdCountList.get(position));

        LinearLayout seenCountLayout = (LinearLayout) view.findViewById(R.id.seen_count_layout);
        // A fresh listener is attached on each bind and captures this call's position, so a
        // recycled row opens the exam it currently shows.
        seenCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent seenlistactivityIntent = new Intent(ctx, ResultExamSeenListActivity.class);
                    seenlistactivityIntent.putExtra("examID", examresultIDList.get(position));
                    // NEW_TASK lets the activity start even when ctx is not an Activity context.
                    seenlistactivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(seenlistactivityIntent);

                } catch (Exception e) {
                    // Any failure while building or starting the intent is only printed, so the
                    // tap has no visible effect.
                    e.printStackTrace();
                }

            }
        });

        ImageView img=(ImageView)view.findViewById(R.id.eye_icon_img);
        // Tints the eye icon with a color resource, drawing it in that color over the icon's
        // shape.
        img.setColorFilter(ContextCompat.getColor(ctx, R.color.delete_img_background_color), PorterDuff.Mode.SRC_IN);

        TextView seenCOuntTXT=(TextView)view.findViewById(R.id.seen_count_txt);
        // Appends a fixed suffix, e.g. "5" becomes "5 student(s)".
        seenCOuntTXT.setText(resultSeenCountList.get(position)+" student(s)");

        return view;
    }
}
