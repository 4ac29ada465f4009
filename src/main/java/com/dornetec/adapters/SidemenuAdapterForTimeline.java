/*
 * Fills a side menu of timeline sections with a label and an icon per entry. For "Asked to Me" it
 * also shows a count badge read from static fields of TimelineActivity or
 * TimelineActivityForSkipedLoginUser. setData replaces the list of labels, and the row count
 * follows that list.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornetec.R;
import com.dornetec.views.TimelineActivity;
import com.dornetec.views.TimelineActivityForSkipedLoginUser;

import java.util.ArrayList;
import java.util.List;

public class SidemenuAdapterForTimeline extends BaseAdapter {
    private List<String> typeList = new ArrayList<>();
    private int itemLayout;
    String selectedRole;

    public SidemenuAdapterForTimeline(Context context, int res) {

        itemLayout = res;
    }


    /**
     * Clears then refills typeList, so a second call replaces rather than appends.
     */
    public void setData(List<String> types) {
        try {


            typeList.clear();
            typeList.addAll(types);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getCount() {
        return typeList.size();
    }

    @Override
    public String getItem(int position) {
        return typeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public String getObject(int position) {
        return typeList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(parent.getContext());
            v = vi.inflate(itemLayout, parent, false);
        }

        TextView typeTxt = (TextView) v.findViewById(R.id.role_name_txt);
        TextView countTxt = (TextView) v.findViewById(R.id.count_txt);
        ImageView roleImg = (ImageView) v.findViewById(R.id.role_img);
        typeTxt.setText(typeList.get(position));

        // Labels are matched ignoring case. "Following" and "My Questions" hide the count, and
        // other labels leave the icon and count as the reused view already had them.
        if (typeList.get(position).equalsIgnoreCase("Following")) {
            roleImg.setImageResource(R.drawable.user_white);
            countTxt.setVisibility(View.GONE);
        } else if (typeList.get(position).equalsIgnoreCase("My Questions")) {
            roleImg.setImageResource(R.mipmap.question);
            countTxt.setVisibility(View.GONE);
        } else if (typeList.get(position).equalsIgnoreCase("Asked to Me")) {
            roleImg.setImageResource(R.drawable.ic_question_answer_white_24dp);

            // The count is read only while that activity's class_instance is non-null. If both are
            // set, the second block runs last and its count is the one shown.
            if (TimelineActivity.class_instance != null) {
                // An empty or "0" count leaves countTxt unchanged here rather than hiding it; any
                // other string, such as "3", is shown as is.
                if (!TimelineActivity.count.equalsIgnoreCase("") && !TimelineActivity.count.equalsIgnoreCase("0")) {
                    countTxt.setText(TimelineActivity.count);
                    countTxt.setVisibility(View.VISIBLE);
                }
            }
            if (TimelineActivityForSkipedLoginUser.class_instance != null) {
                if (!TimelineActivityForSkipedLoginUser.count.equalsIgnoreCase("") && !TimelineActivityForSkipedLoginUser.count.equalsIgnoreCase("0")) {
                    countTxt.setText(TimelineActivityForSkipedLoginUser.count);
                    countTxt.setVisibility(View.VISIBLE);
                }
            }
        }


        return v;
    }
}
