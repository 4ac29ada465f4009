/*
 * Renders each class as one list row showing the class and section, the stream when one is set,
 * and the assigned teacher names or a fallback label. The list passed to the constructor is both
 * stored here and handed to ArrayAdapter, so the row count from the superclass and the rows built
 * in getView read the same list. Each row's layout is inflated once, and its text views are cached
 * in a ViewHolder kept as the view's tag.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.gettersetter.ClassDetailsGetterSetter;

import java.util.ArrayList;

public class ClassListAdapter extends ArrayAdapter<ClassDetailsGetterSetter> {
  /**
   * Built from the application-wide context when the field initialises, so the inflater exists
   * before the constructor body runs.
   */
  protected LayoutInflater inflater = (LayoutInflater) AppController.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  ArrayList<ClassDetailsGetterSetter> classDetailsGetterSetterArrayList;
  Context ctx;


  public ClassListAdapter(Context context, ArrayList<ClassDetailsGetterSetter> classDetailsGetterSetterArrayList1) {
    // Resource id 0 is passed because getView inflates its own layout and never uses
    // ArrayAdapter's default row view.
    super(context, 0, classDetailsGetterSetterArrayList1);
    this.classDetailsGetterSetterArrayList = classDetailsGetterSetterArrayList1;
    this.ctx = context;
  }

  @Override
  public int getCount() {
    return super.getCount();
  }

  @Override
  public int getViewTypeCount() {
    // one view type per row, so recycled views are only reused for the same position
    return classDetailsGetterSetterArrayList.size();
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public int getItemViewType(int position) {
    // Returning the position keeps every type id between 0 and size - 1, which stays inside the
    // count returned by getViewTypeCount.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    View view;
    if (convertView == null) {
      view = inflater.inflate(R.layout.class_section_name_list_item_layout, parent, false);
      holder = new ViewHolder();
      holder.class_section_name = (TextView) view.findViewById(R.id.class_section_name);
      holder.class_text_img = (TextView) view.findViewById(R.id.class_text_img);
      holder.teacher_name = (TextView) view.findViewById(R.id.teacher_name);
      view.setTag(holder);
    } else {
      view = convertView;
      holder = (ClassListAdapter.ViewHolder) view.getTag();
    }
    // The position indexes the stored list directly, so it must hold at least getCount() entries.
    final ClassDetailsGetterSetter classDetailsGetterSetter = classDetailsGetterSetterArrayList.get(position);

    // Stripping "amp;" turns a text-escaped "&amp;" back into "&", e.g. "A&amp;B" becomes "A&B".
    holder.class_text_img.setText(classDetailsGetterSetter.getClassName().replaceAll("amp;", "") + " (" + classDetailsGetterSetter.getSectionName().replaceAll("amp;", "") + ")");
    // An empty stream gives "Class (Section)". A stream of "Science" with class "5" and section
    // "A" gives "5 - Science (A)".
    if (classDetailsGetterSetter.getStreamName().equalsIgnoreCase("")) {
      holder.class_section_name.setText(classDetailsGetterSetter.getClassName().replaceAll("amp;", "") + " (" + classDetailsGetterSetter.getSectionName().replaceAll("amp;", "") + ")");
    } else {
      holder.class_section_name.setText(classDetailsGetterSetter.getClassName().replaceAll("amp;", "") + " - " +
          classDetailsGetterSetter.getStreamName().replaceAll("amp;", "") + " (" + classDetailsGetterSetter.getSectionName().replaceAll("amp;", "") + ")");
    }

    // Teacher names are shown as they are, without the "amp;" stripping applied to the other
    // fields.
    if (!classDetailsGetterSetter.getTeacherNames().equalsIgnoreCase("")) {
      holder.teacher_name.setText(classDetailsGetterSetter.getTeacherNames());
    } else {
      // With no teacher, a label from the string resources is shown and coloured orange from a hex
      // string.
      holder.teacher_name.setText(ctx.getResources().getString(R.string.no_teacher_assigned_lable));
      holder.teacher_name.setTextColor(Color.parseColor("#ff8c38"));
    }
    return view;
  }

  private class ViewHolder {
    TextView class_section_name, class_text_img, teacher_name;
  }
}
