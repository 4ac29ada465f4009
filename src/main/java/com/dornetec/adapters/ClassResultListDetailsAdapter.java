/*
 * Shows one list row per student result, with the student's name, grade, "obtained/max" marks, and
 * either a round photo or the student's initials. The list passed to the constructor is shared
 * with ArrayAdapter, so the row count and the data come from the same list. All rows share one
 * view type and are recycled across students, so every field is written again on each getView
 * call. Any exception from the photo or initials step is caught and logged, and the name, grade
 * and marks already set stay in place.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.gettersetter.ClassResultDetailsGetterSetter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class ClassResultListDetailsAdapter extends ArrayAdapter<ClassResultDetailsGetterSetter> {
  protected LayoutInflater inflater = (LayoutInflater) AppController.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  ArrayList<ClassResultDetailsGetterSetter> classResultDetailsGetterSetterArrayList;
  Context ctx;
  RequestOptions options = new RequestOptions();

  public ClassResultListDetailsAdapter(Context context, ArrayList<ClassResultDetailsGetterSetter> classResultDetailsGetterSetters) {
    // Resource id 0 is passed because getView inflates its own row layout.
    super(context, 0, classResultDetailsGetterSetters);
    this.classResultDetailsGetterSetterArrayList = classResultDetailsGetterSetters;
    this.ctx = context;
  }

  @Override
  public int getCount() {
    return super.getCount();
  }

  @Override
  public int getViewTypeCount() {
    // a single view type; rows are recycled across positions
    return 1;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public int getItemViewType(int position) {
    // All rows share one view type, so a recycled row may come back for any student.
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    View view;
    // Each view is inflated once, and its child views are looked up and cached in the holder tag.
    // A recycled convertView reuses that tag and skips the lookups.
    if (convertView == null) {
      view = inflater.inflate(R.layout.class_result_details_list_item_layout, parent, false);
      holder = new ViewHolder();
      holder.student_name_txt = (TextView) view.findViewById(R.id.student_name_txt);
      holder.name_text_img = (TextView) view.findViewById(R.id.name_text_img);
      holder.marks_txt = (TextView) view.findViewById(R.id.marks_txt);
      holder.grade_edit_txt = (TextView) view.findViewById(R.id.grade_edit_txt);
      holder.student_img = (ImageView) view.findViewById(R.id.student_img);
      view.setTag(holder);
    } else {
      view = convertView;
      holder = (ViewHolder) view.getTag();
    }
    // The stored list is indexed by position, so it must hold at least getCount() entries.
    final ClassResultDetailsGetterSetter classResultDetailsGetterSetter = classResultDetailsGetterSetterArrayList.get(position);

    holder.student_name_txt.setText(classResultDetailsGetterSetter.getStudentName().replaceAll("amp;", ""));
    // An empty grade is shown as "N/A" instead of a blank field.
    if (!classResultDetailsGetterSetter.getGrade().equalsIgnoreCase("")) {
      holder.grade_edit_txt.setText(classResultDetailsGetterSetter.getGrade().replaceAll("amp;", ""));
    } else {
      holder.grade_edit_txt.setText("N/A");
    }

    // Only the obtained marks are checked for empty. For example, "42" and "50" display as
    // "42/50", and an empty obtained value shows "N/A" no matter what the maximum is.
    if (!classResultDetailsGetterSetter.getObtainedMarks().equalsIgnoreCase("")) {
      holder.marks_txt.setText(classResultDetailsGetterSetter.getObtainedMarks() + "/" + classResultDetailsGetterSetter.getMaxMarks());
    } else {
      holder.marks_txt.setText("N/A");
    }

    try {
      if (classResultDetailsGetterSetter.getStudentPic() != null && !classResultDetailsGetterSetter.getStudentPic().equalsIgnoreCase("")) {
        holder.student_img.setVisibility(View.VISIBLE);
        holder.name_text_img.setVisibility(View.GONE);
        // Glide loads the image with the application context. It first shows a half-size
        // thumbnail, crops the result to a circle, and caches both the source and the transformed
        // image on disk.
        Glide.with(AppController.getContext())
            .load(classResultDetailsGetterSetter.getStudentPic())
            .thumbnail(0.5f)
            .apply(RequestOptions.circleCropTransform())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(holder.student_img);
      } else {
        // no picture: show the student's initials instead
        holder.student_img.setVisibility(View.GONE);
        // The photo view is hidden on this branch and shown again on the other, since rows are
        // recycled across positions.
        holder.name_text_img.setVisibility(View.VISIBLE);
        // A name with a space is split on runs of whitespace after trimming, and the first letters
        // of the first two words are upper-cased. For example, "ravi kumar singh" becomes "RK".
        if (classResultDetailsGetterSetter.getStudentName().trim().contains(" ")) {
          final String[] split = classResultDetailsGetterSetter.getStudentName().trim().split("\\s+");
          holder.name_text_img.setText(String.valueOf(split[0].toUpperCase().charAt(0)) + String.valueOf(split[1].toUpperCase().charAt(0)));
        } else {
          // A one-word name shows its first character without upper-casing. An empty name clears
          // the text, so a recycled row does not keep the previous student's initials.
          holder.name_text_img.setText(classResultDetailsGetterSetter.getStudentName().isEmpty() ? "" : String.valueOf(classResultDetailsGetterSetter.getStudentName().charAt(0)));
        }
      }
    } catch (Exception e) {
      // The class name, the method name and the line number from the top stack frame are passed to
      // the logger with the exception.
      AppLogs.setLogException("ClassResultListDetailsAdapter",
          "getView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
    }
    return view;
  }

  private class ViewHolder {
    TextView student_name_txt, name_text_img, marks_txt, grade_edit_txt;
    ImageView student_img;
  }
}
