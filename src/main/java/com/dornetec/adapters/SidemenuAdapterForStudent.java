/*
 * Lists the students linked to a user in a side menu, each row showing a photo or initials, the
 * name with the class section, and a school name. Five parallel lists are replaced together by
 * setData, and idList sets the row count. The row whose ID equals userID, ignoring case, gets a
 * grey background.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.graphics.Color;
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
import java.util.List;

public class SidemenuAdapterForStudent extends BaseAdapter {
    private List<String> classSectionNameList = new ArrayList<>();
    private List<String> nameList = new ArrayList<>();
    private List<String> schoolNameList = new ArrayList<>();
    private List<String> idList = new ArrayList<>();
    private List<String> imageList = new ArrayList<>();
    private int itemLayout;
    String userID;

    public SidemenuAdapterForStudent(Context context, int res) {

        itemLayout = res;
    }

    /**
     * Clears all five lists before refilling, so repeated calls replace the data. Every list must
     * be at least as long as idList, because getView reads each one at the same index.
     */
    public void setData(List<String> nameList, ArrayList<String> idList, ArrayList<String> classSectionNameList, ArrayList<String> schoolNameList, ArrayList<String> imageList, String userID) {
        try {
            this.classSectionNameList.clear();
            this.nameList.clear();
            this.schoolNameList.clear();
            this.idList.clear();
            this.imageList.clear();
            this.classSectionNameList.addAll(classSectionNameList);
            this.nameList.addAll(nameList);
            this.idList.addAll(idList);
            this.schoolNameList.addAll(schoolNameList);
            this.imageList.addAll(imageList);
            this.userID = userID;


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getCount() {
        return idList.size();
    }

    /**
     * Returns the student ID at the position, the same value as getObject.
     */
    @Override
    public String getItem(int position) {
        return idList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public String getObject(int position) {
        return idList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(parent.getContext());
            v = vi.inflate(itemLayout, parent, false);
        }

        TextView nameTxtImg = (TextView) v.findViewById(R.id.name_text_img);
        TextView nameTxt = (TextView) v.findViewById(R.id.role_name_txt);
        TextView schoolNameTxt = (TextView) v.findViewById(R.id.proceed_txt);
        ImageView studentImg = (ImageView) v.findViewById(R.id.student_img);
        LinearLayout side_menu_list_item_layout = (LinearLayout) v.findViewById(R.id.side_menu_list_item_layout);
        // userID is set only by setData; before that idList is empty and getView is not called.
        if (userID.equalsIgnoreCase(idList.get(position))) {
            side_menu_list_item_layout.setBackgroundColor(Color.parseColor("#f1f1f1"));
        } else {
            side_menu_list_item_layout.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        new RequestOptions();
        // Shows the name with "amp;" removed, followed by " - " and the class section, for example
        // "ab - 5A".
        nameTxt.setText(nameList.get(position).replaceAll("amp;", "") + " - " + classSectionNameList.get(position));

        // A null or empty image entry counts as no photo and switches the row to initials.
        if (imageList.get(position) != null && !imageList.get(position).equalsIgnoreCase("")) {

            // A recycled row that earlier showed initials gets studentImg shown and the initials
            // hidden again here.
            studentImg.setVisibility(View.VISIBLE);
            nameTxtImg.setVisibility(View.GONE);
            // The photo is loaded with the application context, cropped to a circle and cached on
            // disk in both original and resized forms.
            Glide.with(AppController.getContext()).load(imageList.get(position))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions.circleCropTransform())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(studentImg);
        } else {
            // No photo: show the initials instead
            studentImg.setVisibility(View.GONE);
            nameTxtImg.setVisibility(View.VISIBLE);
            // For "ab cd" the trimmed name splits on runs of whitespace into "ab" and "cd", giving
            // "AC". With more words, only the first two are used.
            if (nameList.get(position).trim().contains(" ")) {
                String[] roleNameArr = nameList.get(position).trim().split("\\s+");
                nameTxtImg.setText(String.valueOf(roleNameArr[0].toUpperCase().charAt(0)) + String.valueOf(roleNameArr[1].toUpperCase().charAt(0)));
            } else {
                // A single word gives its first character as written, without upper-casing, so
                // "ab" shows "a".
                nameTxtImg.setText(String.valueOf(nameList.get(position).charAt(0)));
            }

        }
        schoolNameTxt.setText(schoolNameList.get(position));
        return v;
    }


}
