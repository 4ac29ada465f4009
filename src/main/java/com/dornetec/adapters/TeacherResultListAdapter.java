/*
 * Renders a teacher's test results as list rows built from parallel string lists. Each row shows
 * class and section, result date, type, subject, entered-over-total counts, publish time and seen
 * count. The lists share one index per row, and resultTypeList alone sets the count, so the rest
 * must be at least as long. Recycled rows are rebound fully on every getView call, including a new
 * click listener. Tapping the seen-count area opens ResultSeenListActivity with the row's test id
 * under "testID".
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
import com.dornetec.views.ResultSeenListActivity;

import java.util.ArrayList;

/**
 * Adapter for displyaing the Result details for the teacher module
 */
public class TeacherResultListAdapter extends BaseAdapter {
    /**
     * Used to inflate, read font assets, resolve the tint color and start the seen-list activity.
     */
    Context ctx;
    /**
     * Parallel lists: index i in each belongs to row i. The caller's lists are read on each call,
     * so their current contents are what is drawn.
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
    ArrayList<String> testresultIDList;


    public TeacherResultListAdapter(Context ctx,
            ArrayList<String> resultTypeList,
            ArrayList<String> classNameList,
            ArrayList<String> sectionNameList,
            ArrayList<String> resultTimeList,
            ArrayList<String> resultSubjectNameList,
            ArrayList<String> resultstdResultCountList,
            ArrayList<String> resulttotalStdCountList,
            ArrayList<String> resultPublishTimeList,
            ArrayList<String> resultSeenCountList,
            ArrayList<String> testresultIDList
               ) {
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
        this.testresultIDList = testresultIDList;
    }

    @Override
    public int getCount() {
        // The count follows resultTypeList only. Any shorter companion list throws
        // IndexOutOfBoundsException when its row is drawn.
        return resultTypeList.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem yields the position, not the row's strings.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // A row is inflated only when none is recycled, and everything after this point rebinds
        // it, so no stale value from another position is left behind.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.teacher_result_history_list_item_layout, parent, false);
        }
        // The typeface is recreated from assets on every bind.
        Typeface type = Typeface.createFromAsset(ctx.getAssets(),
                AppController.getContext().getString(R.string.light_font));

        TextView classNameTXT = (TextView) view.findViewById(R.id.class_name);
        TextView resultDate = (TextView) view.findViewById(R.id.result_date);
        TextView resultTypeTXT = (TextView) view.findViewById(R.id.resut_type);
        TextView resultSubjectName = (TextView) view.findViewById(R.id.subject_name);
        TextView updatedStatus = (TextView) view.findViewById(R.id.updated_satus);
        TextView resultPublishdate = (TextView) view.findViewById(R.id.result_publish_date);

        // The patterns request a timestamp such as "2024-03-07 14:05:00" as "07 Mar 2024 02:05
        // PM".
        String insertedTime=CommonUtilities.formateDateFromstring("yyyy-MM-dd HH:mm:ss","dd MMM yyyy hh:mm a",resultPublishTimeList.get(position));

        resultPublishdate.setText(insertedTime);
        resultSubjectName.setTypeface(type);
        classNameTXT.setTypeface(type);
        resultTypeTXT.setTypeface(type);
        resultDate.setTypeface(type);

        // Removing "amp;" turns an escaped "&amp;" back into "&".
        resultSubjectName.setText(resultSubjectNameList.get(position).replaceAll("amp;", ""));
        // Produces "class(section)", e.g. "9" and "B" give "9(B)", with "amp;" removed from each
        // part.
        classNameTXT.setText(classNameList.get(position).replaceAll("amp;", "") + "(" + sectionNameList.get(position).replaceAll("amp;", "") + ")");
        // A date like "2024-03-07" is requested as "07 Mar 2024".
        resultDate.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd","dd MMM yyyy",resultTimeList.get(position)));
        resultTypeTXT.setText(resultTypeList.get(position));
        // Students with results over total students, e.g. "20/30".
        updatedStatus.setText(resultstdResultCountList.get(position) + "/" + resulttotalStdCountList.get(position));


        LinearLayout seenCountLayout = (LinearLayout) view.findViewById(R.id.seen_count_layout);
        // The listener is replaced on each bind and captures this position, so the tap always
        // matches the row's current data.
        seenCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent seenlistactivityIntent = new Intent(ctx, ResultSeenListActivity.class);
                    // Passes the test id under the "testID" key, the only extra this screen
                    // receives.
                    seenlistactivityIntent.putExtra("testID", testresultIDList.get(position));
                    // NEW_TASK permits the start from a non-Activity context.
                    seenlistactivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(seenlistactivityIntent);

                } catch (Exception e) {
                    // Errors are printed only; the user sees nothing happen.
                    e.printStackTrace();
                }

            }
        });

        ImageView img=(ImageView)view.findViewById(R.id.eye_icon_img);
        // Colors the eye icon with a color resource, replacing its drawn pixels with that color.
        img.setColorFilter(ContextCompat.getColor(ctx, R.color.delete_img_background_color), PorterDuff.Mode.SRC_IN);

        TextView seenCOuntTXT=(TextView)view.findViewById(R.id.seen_count_txt);
        // Adds the fixed suffix, e.g. "3" becomes "3 student(s)".
        seenCOuntTXT.setText(resultSeenCountList.get(position)+" student(s)");

        return view;
    }
}
