/*
 * Backs a ListView from five parallel string lists, where the same index in each list describes
 * one student: name, institute, class, section and image URL. Each row shows the name, the
 * institute, "Class (Section)", and either a circular Glide image or the name's initials. The row
 * count comes from the name list alone, so the other four lists must have at least as many entries
 * for getView to read each position.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class StudentLoginListAdapter extends BaseAdapter {

    ArrayList<String> studentNameList;
    ArrayList<String> studentInstituteNameList;
    ArrayList<String> classNameList;
    ArrayList<String> sectionNameList;
    ArrayList<String> studentImageList;

    RequestOptions options = new RequestOptions();

    /**
     * Keeps references to all five lists. They must stay aligned by index, since getView reads the
     * same position from each.
     */
    public StudentLoginListAdapter(ArrayList<String> studentNameList, ArrayList<String> studentInstituteNameList, ArrayList<String> classNameList, ArrayList<String> sectionNameList, ArrayList<String> studentImageList) {
        this.studentNameList = studentNameList;
        this.studentInstituteNameList = studentInstituteNameList;
        this.classNameList = classNameList;
        this.sectionNameList = sectionNameList;
        this.studentImageList = studentImageList;
    }

    @Override
    public int getCount() {
        return studentNameList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, rather than an entry from any list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when one is given. No holder is cached, so the child views are looked
        // up again on every call.
        View view = null;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = (LinearLayout) inflater.inflate(R.layout.student_login_list_item_layout, parent, false);
            } else {
                view = convertView;
            }

            TextView student_name = (TextView)view.findViewById(R.id.student_name);
            TextView class_name = (TextView)view.findViewById(R.id.class_name);
            TextView institute_name = (TextView)view.findViewById(R.id.institute_name);
            ImageView student_img=(ImageView)view.findViewById(R.id.student_img);
            TextView name_text_img=(TextView)view.findViewById(R.id.name_text_img);

            student_name.setText(studentNameList.get(position).replaceAll("amp;",""));
            institute_name.setText(studentInstituteNameList.get(position).replaceAll("amp;",""));
            // "amp;" is removed from each part, and class "VII" with section "B" shows as "VII
            // (B)".
            class_name.setText(classNameList.get(position).replaceAll("amp;","")+" ("+sectionNameList.get(position).replaceAll("amp;","")+")");

            if (studentImageList.get(position) != null && !studentImageList.get(position).equalsIgnoreCase("") ) {
                // a recycled row may have hidden the image for a student without a picture
                student_img.setVisibility(View.VISIBLE);
                name_text_img.setVisibility(View.GONE);
                // thumbnail(0.5f) shows a half-size version first. DiskCacheStrategy.ALL keeps
                // both the source and the cropped image in the disk cache.
                Glide.with(AppController.getContext())
                        .load(studentImageList.get(position))
                        .thumbnail(0.5f)
                        .apply(RequestOptions.circleCropTransform())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(student_img);
            }else {
                student_img.setVisibility(View.GONE);
                name_text_img.setVisibility(View.VISIBLE);
                // The name is trimmed before splitting, so leading spaces are ignored.
                // "Neha Sharma" gives "NS".
                if(studentNameList.get(position).trim().contains(" ")){
                    String[] name=studentNameList.get(position).trim().split("\\s+");
                    String short_name = ""+name[0].toUpperCase().charAt(0)+name[1].toUpperCase().charAt(0);

                    name_text_img.setText(String.valueOf(short_name));
                }else {
                    // A single-word name keeps its first character's case. An empty name shows nothing.
                    name_text_img.setText(studentNameList.get(position).isEmpty() ? "" : String.valueOf(studentNameList.get(position).charAt(0)));
                }

            }
        return view;
    }
}
