/*
 * Shows a list of teachers, one row per name. The teacher's profile picture is loaded by Glide and
 * cropped to a circle, and when no picture URL is present their initials are shown instead. The
 * two lists are parallel and indexed by position, and the count comes from teacherNameList. The
 * subject line is always hidden. Row, Section and Item are small immutable text holders, with
 * Section and Item both extending Row.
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
import com.dornetec.commons.AppLogs;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/*
    Adapter for the displying for Teacher List
 */
public class TeacherListAdapter extends BaseAdapter {
    /**
     * Parallel lists: the picture URL at index i belongs to the name at index i, so the picture
     * list must be at least as long as the name list.
     */
    ArrayList<String> teacherNameList;
    ArrayList<String> teacherProfilePicList;

    public TeacherListAdapter(ArrayList<String> teacherNameList, ArrayList<String> teacherProfilePicList) {
        this.teacherNameList = teacherNameList;
        this.teacherProfilePicList = teacherProfilePicList;

    }

    @Override
    public int getCount() {
        return teacherNameList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a recycled view is handed back only to the same
        // position.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Math.max keeps at least one view type when the list is empty, because ListView rejects a
        // view type count below one.
        return Math.max(1, teacherNameList.size());
    }


    RequestOptions options = new RequestOptions();

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // The inflater is taken from the parent's context, since this adapter stores no
            // context of its own.
            LayoutInflater inflater = (LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = (LinearLayout) inflater.inflate(R.layout.teacher_list_item_layout, viewGroup, false);
        }

        ImageView teacherImg = (ImageView) view.findViewById(R.id.teacher_img);
        TextView teacherName = (TextView) view.findViewById(R.id.teacher_name);
        TextView subjectName = (TextView) view.findViewById(R.id.subject_name);
        TextView namecharacter = (TextView) view.findViewById(R.id.name_text_img);


        teacherName.setText(teacherNameList.get(position).replaceAll("amp;", ""));
        subjectName.setVisibility(View.GONE);

        try {
            // A null or empty URL falls through to the initials path.
            if (teacherProfilePicList.get(position) != null && !teacherProfilePicList.get(position).equalsIgnoreCase("")) {
                // Loads with the application context and shows a half-size thumbnail first. The
                // image is cropped to a circle and cached on disk.
                Glide.with(AppController.getContext()).load(teacherProfilePicList.get(position)).thumbnail(0.5f).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(teacherImg);
            } else {
                // Hides the image view and shows the initials text in its place.
                teacherImg.setVisibility(View.GONE);
                namecharacter.setVisibility(View.VISIBLE);

                // Show initials in place of the missing picture
                String nameImg = teacherNameList.get(position);

                // With a space in the name, the initials come from the first two words, e.g. "Mary
                // Ann Lee" gives "MA". A single word keeps its first character as it is, e.g.
                // "Anna" gives "A".
                if (nameImg.trim().contains(" ")) {
                    String[] name = nameImg.split("\\s+");
                    nameImg = String.valueOf(name[0].toUpperCase().charAt(0)) + String.valueOf(name[1].toUpperCase().charAt(0));
                } else {
                    nameImg = String.valueOf(nameImg.charAt(0));
                }
                namecharacter.setText(nameImg);
            }
        } catch (Exception ex) {
            // Any failure is logged with the class, method and top stack frame's line through
            // AppLogs, and the row is still returned.
            AppLogs.setLogException("TeacherListAdapter", "getView", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
        return view;
    }

    /**
     * Base type for the Section and Item text rows, each of which holds one final string.
     */
    public abstract static class Row {
    }

    public static final class Section extends Row {
        public final String text;

        public Section(String text) {
            this.text = text;
        }
    }

    public static final class Item extends Row {
        public final String text;

        public Item(String text) {
            this.text = text;
        }
    }
}
