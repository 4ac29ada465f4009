/*
 * Feeds a sticky-header list that shows a timetable of periods grouped under date headers. Data
 * comes as parallel string lists in which index i of every list describes the same period.
 * getCount reads only startTimeList, so every other list must be at least that long. For each row,
 * getView converts 24-hour times to 12-hour text, shows the teacher's photo or initials, and shows
 * or hides a substitute panel. It then picks one of four layouts: lunch, holiday, not assigned, or
 * a normal period. Special values inside the data lists select those layouts.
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
import com.dornetec.commons.CommonUtilities;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ClassScheduleAdapter extends BaseAdapter implements StickyListHeadersAdapter {
  Context context;
  protected LayoutInflater inflater;
  /**
   * Parallel lists indexed by row position. The constructor stores the caller's list references
   * directly, so later changes to those lists show up here.
   */
  ArrayList<String> startTimeList, endTimeList, dayNameList, teacherNameList, teacherImageURLList, subjectNameList
      , updatedSubjectName, dayDateList, updatedTeacherNameList, updatedTeacherImageURLList;


  RequestOptions options = new RequestOptions();

  public ClassScheduleAdapter(Context ctx, ArrayList<String> startTimes
      , ArrayList<String> endTimes, ArrayList<String> dayNames, ArrayList<String> dayDates
      , ArrayList<String> teacherNames, ArrayList<String> teacherURLList
      , ArrayList<String> updatedTeacherName, ArrayList<String> updatedTeacherURLList
      , ArrayList<String> subjectName, ArrayList<String> updatedSubjectNameList) {
    this.context = ctx;
    this.dayNameList = dayNames;
    this.startTimeList = startTimes;
    this.endTimeList = endTimes;
    this.teacherNameList = teacherNames;
    this.teacherImageURLList = teacherURLList;
    this.subjectNameList = subjectName;
    this.updatedSubjectName = updatedSubjectNameList;

    this.dayDateList = dayDates;
    this.updatedTeacherNameList = updatedTeacherName;
    this.updatedTeacherImageURLList = updatedTeacherURLList;

    // The inflater comes from the context passed to the constructor. The other adapters in this
    // package use the application context instead.
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public View getHeaderView(int position, View convertView, ViewGroup parent) {
    // Header views are recycled through their own holder, separately from row views.
    DividerViewHolder holder;
    if (convertView == null) {
      holder = new DividerViewHolder();
      convertView = inflater.inflate(R.layout.header, parent, false);
      holder.groupName = (TextView) convertView.findViewById(R.id.text1);
      convertView.setTag(holder);
    } else {
      holder = (DividerViewHolder) convertView.getTag();
    }

    // The stored day date is rewritten from the "yyyy-MM-dd" pattern to the "dd MMM yyyy" pattern,
    // and the header reads "<formatted date> (<trimmed day name>)".
    final String s = CommonUtilities.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", dayDateList.get(position));
    holder.groupName.setText(s + " (" + dayNameList.get(position).trim() + ")");

    return convertView;
  }

  @Override
  public long getHeaderId(int i) {
    // The header id is derived from the whole trimmed day name in upper case, so each day gets its
    // own header.
    return this.dayNameList.get(i).trim().toUpperCase().hashCode();
  }

  @Override
  public int getCount() {
    // The row count comes only from startTimeList. The get calls in getView, getHeaderView and
    // getHeaderId index every other list by the same position.
    return startTimeList.size();
  }

  @Override
  public Object getItem(int position) {
    // Returns the boxed position instead of a data item, because each row's data is spread over
    // several lists.
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public int getViewTypeCount() {
    // one view type per row, so recycled views are only reused for the same position
    return startTimeList.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Each position is its own view type, staying within the range that getViewTypeCount allows.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    View view;
    if (convertView == null) {
      view = inflater.inflate(R.layout.schedule_list_item_layout, parent, false);
      holder = new ViewHolder();
      holder.parent_no_assigned_layout = (LinearLayout) view.findViewById(R.id.parent_no_assigned_layout);
      holder.no_assigned_layout = (LinearLayout) view.findViewById(R.id.no_assigned_layout);
      holder.subjectName = (TextView) view.findViewById(R.id.subject_name);
      holder.start_time_text = (TextView) view.findViewById(R.id.start_time_text);
      holder.end_time_text = (TextView) view.findViewById(R.id.end_time_text);
      holder.teacher_name_txt = (TextView) view.findViewById(R.id.teacher_name_txt);
      holder.partion_view = (ImageView) view.findViewById(R.id.partion_view);
      holder.no_assigned = (TextView) view.findViewById(R.id.no_assigned);
      holder.updated_subject_name = (TextView) view.findViewById(R.id.updated_subject_name);
      holder.updated_teacher_name = (TextView) view.findViewById(R.id.updated_teacher_name);
      holder.updated_teacher_layout = (LinearLayout) view.findViewById(R.id.updated_teacher_layout);
      holder.teacher_profile_layout = (LinearLayout) view.findViewById(R.id.teacher_profile_layout);
      holder.parent_no_assigned = (TextView) view.findViewById(R.id.parent_no_assigned);
      holder.teacher_img = (ImageView) view.findViewById(R.id.teacher_img);
      holder.updated_teacher_img = (ImageView) view.findViewById(R.id.updated_teacher_img);
      holder.class_section_layout = (LinearLayout) view.findViewById(R.id.class_section_layout);
      holder.no_assigned_image = (ImageView) view.findViewById(R.id.no_assigned_image);

      holder.name_text_img = (TextView) view.findViewById(R.id.name_text_img);
      holder.updated_teacher_name_text_img = (TextView) view.findViewById(R.id.updated_teacher_name_text_img);
      holder.start_time_end_time_view = view.findViewById(R.id.start_time_end_time_view);
      holder.holiday_layout = (LinearLayout) view.findViewById(R.id.holiday_layout);
      holder.schedule_list_item_layout = (LinearLayout) view.findViewById(R.id.schedule_list_item_layout);
      holder.holiday_name_txt = (TextView) view.findViewById(R.id.holiday_name_txt);
      holder.schedule_list_item_parent_layout = (LinearLayout) view.findViewById(R.id.schedule_list_item_parent_layout);
      view.setTag(holder);
    } else {
      view = convertView;
      holder = (ViewHolder) view.getTag();
    }

    // Removing "amp;" turns an escaped "&amp;" back into "&", the same way as in the other
    // adapters.
    holder.teacher_name_txt.setText(teacherNameList.get(position).replaceAll("amp;", ""));
    holder.subjectName.setText(subjectNameList.get(position).replaceAll("amp;", ""));
    // Times are converted from "HH:mm:ss" to "hh:mm aa". For example, "13:30:00" becomes "01:30
    // PM".
    holder.start_time_text.setText(CommonUtilities.formateDateFromstring("HH:mm:ss", "hh:mm aa", startTimeList.get(position)));
    holder.end_time_text.setText(CommonUtilities.formateDateFromstring("HH:mm:ss", "hh:mm aa", endTimeList.get(position)));
    try {
      // A non-null, non-empty URL is loaded into the teacher image with the half-size thumbnail,
      // circle crop and full disk caching also used for student photos.
      if (teacherImageURLList.get(position) != null && !teacherImageURLList.get(position).equalsIgnoreCase("")) {
        Glide.with(AppController.getContext())
            .load(teacherImageURLList.get(position))
            .thumbnail(0.5f)
            .apply(RequestOptions.circleCropTransform())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(holder.teacher_img);
      } else {
        // no picture: show the teacher's initials instead
        holder.teacher_img.setVisibility(View.GONE);
        holder.name_text_img.setVisibility(View.VISIBLE);

        // This inner try logs an initials failure here, so the outer catch around the photo step
        // is not reached for it.
        try {
          // Two or more words give the upper-cased first letters of the first two, so "anita rao"
          // gives "AR". The name is split without trimming first.
          if (teacherNameList.get(position).trim().contains(" ")) {
            final String[] splitStrArray = teacherNameList.get(position).split("\\s+");
            holder.name_text_img.setText(String.valueOf(splitStrArray[0].toUpperCase().charAt(0)) + String.valueOf(splitStrArray[1].toUpperCase().charAt(0)));
          } else if (!teacherNameList.get(position).equalsIgnoreCase("")) {
            holder.name_text_img.setText(String.valueOf(teacherNameList.get(position).charAt(0)));
          }
        } catch (Exception e) {
          AppLogs.setLogException("ClassScheduleAdapter",
              "getView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
      }
    } catch (Exception e) {
      AppLogs.setLogException("ClassScheduleAdapter",
          "getView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
    }

    // A substitute entry counts as present only when it is non-null, not the literal text "null",
    // and not empty. Any other value hides every substitute view in the else branch below.
    if (updatedSubjectName.get(position) != null && !updatedSubjectName.get(position).equalsIgnoreCase("null") && !updatedSubjectName.get(position).equalsIgnoreCase("")) {
      // "X" marks a period whose substitute has not been assigned
      if (updatedSubjectName.get(position).equalsIgnoreCase("X")) {
        // The not-assigned marker shows the divider and the not-assigned message, and hides the
        // substitute subject and teacher panel.
        holder.partion_view.setVisibility(View.VISIBLE);
        holder.no_assigned.setVisibility(View.VISIBLE);
        holder.no_assigned_layout.setVisibility(View.VISIBLE);
        holder.updated_subject_name.setVisibility(View.GONE);
        holder.updated_teacher_layout.setVisibility(View.GONE);
      } else {
        // A real substitute shows the divider, the substitute subject and the substitute teacher's
        // name. The not-assigned views are left as they are.
        holder.partion_view.setVisibility(View.VISIBLE);
        holder.updated_teacher_layout.setVisibility(View.VISIBLE);
        holder.updated_subject_name.setVisibility(View.VISIBLE);
        holder.updated_subject_name.setText(updatedSubjectName.get(position));
        holder.updated_teacher_name.setText(updatedTeacherNameList.get(position));

        // The substitute teacher gets the same choice between photo and initials as the regular
        // teacher, using its own image and initials views.
        if (updatedTeacherImageURLList.get(position) != null && !updatedTeacherImageURLList.get(position).equalsIgnoreCase("")) {
          Glide.with(AppController.getContext())
              .load(updatedTeacherImageURLList.get(position))
              .thumbnail(0.5f)
              .apply(RequestOptions.circleCropTransform())
              .diskCacheStrategy(DiskCacheStrategy.ALL)
              .into(holder.updated_teacher_img);
        } else {
          holder.updated_teacher_img.setVisibility(View.GONE);
          holder.updated_teacher_name_text_img.setVisibility(View.VISIBLE);

          try {
            if (updatedTeacherNameList.get(position).trim().contains(" ")) {
              final String[] splitStrArray = updatedTeacherNameList.get(position).split("\\s+");
              holder.updated_teacher_name_text_img.setText(String.valueOf(splitStrArray[0].toUpperCase().charAt(0)) + String.valueOf(splitStrArray[1].toUpperCase().charAt(0)));
            } else {
              // A one-word substitute name shows its first character. An empty name throws at
              // charAt(0), and the catch below logs that exception.
              holder.updated_teacher_name_text_img.setText(String.valueOf(updatedTeacherNameList.get(position).charAt(0)));
            }
          } catch (Exception e) {
            AppLogs.setLogException("ClassScheduleAdapter",
                "getView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
          }
        }
      }
    } else {
      holder.partion_view.setVisibility(View.GONE);
      holder.no_assigned.setVisibility(View.GONE);
      holder.no_assigned_layout.setVisibility(View.GONE);
      holder.updated_subject_name.setVisibility(View.GONE);
      holder.updated_teacher_layout.setVisibility(View.GONE);
    }

    // The lunch check matches "Lunch" or "Lunch Break" without regard to case and is tested first,
    // so a lunch row never reaches the holiday or not-assigned branches. Its teacher, subject and
    // class-section views are replaced by a "Lunch" label and the lunch icon.
    if (subjectNameList.get(position).equalsIgnoreCase("Lunch") || subjectNameList.get(position).equalsIgnoreCase("Lunch Break")) {
      holder.parent_no_assigned_layout.setVisibility(View.VISIBLE);
      holder.parent_no_assigned.setVisibility(View.VISIBLE);
      holder.parent_no_assigned.setText("Lunch");
      holder.teacher_profile_layout.setVisibility(View.GONE);
      holder.subjectName.setVisibility(View.GONE);
      holder.class_section_layout.setVisibility(View.GONE);
      holder.no_assigned_image.setImageResource(R.mipmap.lunch);
    } else {
      // A holiday row is marked by the text "Holiday" in its start-time entry. The whole period
      // layout and the time view are hidden, and the holiday layout is shown with the subject
      // entry as the holiday name.
      if (startTimeList.get(position).equalsIgnoreCase("Holiday")) {
        holder.parent_no_assigned_layout.setVisibility(View.VISIBLE);
        holder.parent_no_assigned.setVisibility(View.VISIBLE);
        holder.parent_no_assigned.setText(subjectNameList.get(position));
        holder.teacher_profile_layout.setVisibility(View.GONE);
        holder.subjectName.setVisibility(View.GONE);
        holder.class_section_layout.setVisibility(View.GONE);
        holder.no_assigned_image.setImageResource(R.mipmap.lunch);
        holder.start_time_end_time_view.setVisibility(View.GONE);
        holder.parent_no_assigned.setText(subjectNameList.get(position));
        holder.holiday_name_txt.setText(subjectNameList.get(position));
        holder.holiday_layout.setVisibility(View.VISIBLE);
        holder.schedule_list_item_layout.setVisibility(View.GONE);
      } else if (teacherNameList.get(position).equalsIgnoreCase("")) {
        holder.parent_no_assigned.setVisibility(View.VISIBLE);
        holder.parent_no_assigned_layout.setVisibility(View.VISIBLE);
        holder.parent_no_assigned.setText("Not Assigned");
        holder.teacher_profile_layout.setVisibility(View.GONE);
        holder.subjectName.setVisibility(View.GONE);
        holder.class_section_layout.setVisibility(View.GONE);
      } else {
        // A normal period shows the teacher, subject and class-section views again and hides the
        // not-assigned label.
        holder.parent_no_assigned.setVisibility(View.GONE);
        holder.parent_no_assigned_layout.setVisibility(View.GONE);
        holder.teacher_profile_layout.setVisibility(View.VISIBLE);
        holder.subjectName.setVisibility(View.VISIBLE);
        holder.class_section_layout.setVisibility(View.VISIBLE);
      }
    }

    // Only non-holiday rows get the rounded-corner background. Holiday rows keep the background
    // from the layout.
    if (!startTimeList.get(position).equalsIgnoreCase("Holiday")) {
      holder.schedule_list_item_parent_layout.setBackgroundResource(R.drawable.bg_parent_rounded_corner);
    }

    return view;
  }

  /**
   * Caches the child views found once per inflated row, so a recycled view skips the findViewById
   * calls.
   */
  private class ViewHolder {
    LinearLayout parent_no_assigned_layout, updated_teacher_layout, no_assigned_layout, teacher_name_layout,
        subject_name_layout, teacher_profile_layout, class_section_layout, schedule_list_item_layout;
    TextView subjectName, start_time_text, end_time_text, teacher_name_txt, no_assigned, updated_subject_name
        , updated_teacher_name, parent_no_assigned, name_text_img, updated_teacher_name_text_img,holiday_name_txt;
    ImageView partion_view, teacher_img, updated_teacher_img, no_assigned_image;
    View start_time_end_time_view;

    LinearLayout holiday_layout, schedule_list_item_parent_layout;


  }

  /**
   * Caches the header's text view so that recycled header views skip the lookup.
   */
  public static class DividerViewHolder {
    TextView groupName;
  }
}
