/*
 * Binds one teacher's timetable to a list whose rows are grouped under sticky day headers. Each
 * row is described by the same index in many parallel string lists passed to the constructor, and
 * the row count comes from the start-time list. getView shows the period times and class, section
 * and subject, plus any substitute assignment, a "Not Assigned" state or a holiday. Tapping a
 * non-holiday row while online opens TeacherScheduleDialogueActivity with that row's values and
 * the teacher's details as extras. When offline, the tap shows an error in a dialog that every
 * instance shares.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.views.TeacherScheduleDialogueActivity;

import java.util.ArrayList;
import java.util.HashMap;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Implements StickyListHeadersAdapter so that getHeaderId decides which rows share a header and
 * getHeaderView draws it.
 */
public class AdminTeacherScheduleAdapter extends BaseAdapter implements StickyListHeadersAdapter {
	Context context;
	protected LayoutInflater inflater;
	ArrayList<String> dayNameList;
	ArrayList<String> startTimeList;
	ArrayList<String> endTimeList;
	ArrayList<String> classNameList;
	ArrayList<String> sectionNameList;
	ArrayList<String> subjectNameList;
	ArrayList<String> updatedClassNameList;
	ArrayList<String> updatedSectionNameList;
	ArrayList<String> updatedSubjectName;
	ArrayList<String> dayDateList;
	ArrayList<String> updatedSubjectIdList;
	ArrayList<String> timeTableIDList;
	ArrayList<String> yearlyIDList;
	ArrayList<String> periodIDList;
	ArrayList<String> subjectIDList;
	ArrayList<String> updatedClassIDList;
	ArrayList<String> updatedSectionIDList;
	ArrayList<String> teacherIDList;
	ArrayList<String> classIDList;
	ArrayList<String> teacherScheduleDateList;
	ArrayList<String> sectionIDList;
	ArrayList<String> streamNameList;
	ArrayList<String> updatedStreamNameList;
	String teacherID="",teacherName="",teacherImage="";
	ArrayList<String> teacherImageList;
	ArrayList<String> teacherNameList;
	private HashMap<String, Integer> indexer;
	/**
	 * Static, so the dialog built by the most recently constructed adapter is the one every
	 * instance shows on an offline tap.
	 */
	static SweetAlertDialog sweetAlertDialog;

	/**
	 * Keeps references to the caller's lists, not copies, so rows show whatever those lists hold
	 * at draw time. Every list must have an entry for each index below startTimeList.size().
	 */
	public AdminTeacherScheduleAdapter(Context context,
			ArrayList<String> startTimeList,
			ArrayList<String> endTimeList,
			ArrayList<String> dayNameList,
			ArrayList<String> dayDateList,
			ArrayList<String> classNameList,
			ArrayList<String> sectionNameList,
			ArrayList<String> subjectNameList,
			ArrayList<String> updatedClassNameList,
			ArrayList<String> updatedSectionNameList,
			ArrayList<String> classIDList,
			ArrayList<String> sectionIDList,
			ArrayList<String> updatedSubjectName,
			ArrayList<String> updatedSubjectIdList,
			ArrayList<String> subjectIDList,
			ArrayList<String> updatedClassIDList,
			ArrayList<String> updatedSectionIDList,
			ArrayList<String> teacherScheduleDateList,
			ArrayList<String> timeTableIDList,
			ArrayList<String> periodIDList,
			ArrayList<String> yearlyIDList,
			String teacherID,
			String teacherName,
			String teacherImage,
			ArrayList<String> streamNameList,
			ArrayList<String> updatedStreamNameList){
		this.context = context;
		this.dayNameList = dayNameList;
		this.startTimeList = startTimeList;
		this.endTimeList = endTimeList;
		this.classNameList = classNameList;
		this.sectionNameList = sectionNameList;
		this.subjectNameList = subjectNameList;
		this.updatedClassNameList=updatedClassNameList;
		this.updatedSectionNameList=updatedSectionNameList;
		this.updatedSubjectName=updatedSubjectName;
		this.dayDateList=dayDateList;
		this.updatedSubjectIdList=updatedSubjectIdList;
		this.timeTableIDList = timeTableIDList;
		this.yearlyIDList=yearlyIDList;
		this.periodIDList=periodIDList;
	    this.subjectIDList=subjectIDList;
	    this.updatedClassIDList=updatedClassIDList;
	    this.updatedSectionIDList=updatedSectionIDList;
		this.teacherIDList=teacherIDList;
		this.classIDList=classIDList;
		this.teacherID=teacherID;
		this.teacherImage=teacherImage;
		this.teacherName=teacherName;
		this.teacherScheduleDateList=teacherScheduleDateList;
		this.sectionIDList=sectionIDList;
		this.streamNameList = streamNameList;
		this.updatedStreamNameList = updatedStreamNameList;
		// The inflater is created once here and reused by getView and getHeaderView.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Replaces the shared static dialog with one bound to this adapter's context.
		sweetAlertDialog=new SweetAlertDialog(context);
	}
	/**
	 * Reuses a recycled header through its DividerViewHolder tag, or inflates R.layout.header and
	 * stores the holder on first use.
	 */
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		
		DividerViewHolder holder;
		if (convertView == null) {
			holder = new DividerViewHolder();
			convertView = inflater.inflate(R.layout.header, parent, false);
			holder.groupName = (TextView) convertView.findViewById(R.id.text1);
			convertView.setTag(holder);
		} else {
			holder = (DividerViewHolder) convertView.getTag();
		}
		// Reformats the row's yyyy-MM-dd date as dd MMM yyyy, then appends the trimmed day name in
		// parentheses, for example "... (Monday)".
		String date = CommonUtilities.formateDateFromstring(
				"yyyy-MM-dd", "dd MMM yyyy",
				dayDateList.get(position));
		holder.groupName.setText(date+ " ("+dayNameList.get(position).trim()+")");
		return convertView;
	}
	/**
	 * The header id is the hash of the trimmed, upper-cased day name, so adjacent rows share one
	 * header only when they fall on the same day.
	 */
	@Override
	public long getHeaderId(int position) {
		return (long) dayNameList.get(position).trim().toUpperCase()
				.hashCode();
	}
	/**
	 * The start-time list sets the row count. Every other parallel list is read at the same
	 * positions, so a shorter list makes getView or the click handler fail for the extra rows.
	 */
	@Override
	public int getCount() {
		return startTimeList.size();
	}

	/**
	 * Returns the position itself rather than a data object. Callers index the parallel lists
	 * themselves.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Together with getItemViewType, this gives every position its own view type. The list
	 * therefore only hands back a recycled row that was built for the same position, which keeps
	 * within the rule that a type must be below the type count.
	 */
	@Override
	public int getViewTypeCount() { 
        return startTimeList.size();
 }
	@Override
	public int getItemViewType(int position) {
		return position;
	}

	/**
	 * Caches the row's child views, found once in getView and stored as the row's tag, so repeat
	 * binds skip findViewById.
	 */
	private class ViewHolder {
		TextView start_time_text, end_time_text, subject_name_text, class_section_text,
                updated_class_section_text, no_assigned,updated_subject_name,parent_no_assigned;
		ImageView partion_view;
		LinearLayout updated_class_section_layout,parent_no_assigned_layout,
                schedule_list_item_parent_layout,holiday_layout,
                schedule_list_item_layout,no_assigned_layout,updated_subject_layout,
                class_section_layout,subject_layout;
		View start_end_sepration_view;
		TextView holiday_name_txt;
	}

	/**
	 * Builds or reuses a row, then sets it up in three stages: the base period, the substitute
	 * state, then the not-assigned or holiday overrides. Each later stage can hide views the
	 * earlier one showed.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.teacher_schedule_list_item_layout,
                    parent, false);
			holder = new ViewHolder();
			holder.start_end_sepration_view=convertView.findViewById(R.id.start_end_sepration_view);
			holder.updated_subject_layout=(LinearLayout)convertView.findViewById(R.id.updated_subject_layout);
			holder.updated_class_section_layout=(LinearLayout)convertView.findViewById(R.id.updated_class_section_layout);
			holder.class_section_layout=(LinearLayout)convertView.findViewById(R.id.class_section_layout);
			holder.subject_layout=(LinearLayout)convertView.findViewById(R.id.subject_layout);
			holder.parent_no_assigned_layout=(LinearLayout)convertView.findViewById(R.id.parent_no_assigned_layout);
			holder.no_assigned_layout=(LinearLayout)convertView.findViewById(R.id.no_assigned_layout);
			holder.start_time_text = (TextView) convertView
					.findViewById(R.id.start_time_text);
			holder.end_time_text = (TextView) convertView
					.findViewById(R.id.end_time_text);
			holder.subject_name_text = (TextView) convertView
					.findViewById(R.id.subject_name_text);
			holder.class_section_text = (TextView) convertView
					.findViewById(R.id.class_section_text);
			holder.updated_class_section_text = (TextView) convertView
					.findViewById(R.id.updated_class_section_text);
			holder.no_assigned = (TextView) convertView
					.findViewById(R.id.no_assigned);
			holder.updated_subject_name = (TextView) convertView
					.findViewById(R.id.updated_subject_name);
			holder.partion_view = (ImageView) convertView
					.findViewById(R.id.partion_view);
			holder.parent_no_assigned = (TextView) convertView
					.findViewById(R.id.parent_no_assigned);
			holder.holiday_layout=(LinearLayout)convertView.findViewById(R.id.holiday_layout);
			holder.schedule_list_item_layout=(LinearLayout)convertView.findViewById(R.id.schedule_list_item_layout);
			holder.holiday_name_txt=(TextView)convertView.findViewById(R.id.holiday_name_txt);
			holder.schedule_list_item_parent_layout=(LinearLayout)convertView.findViewById(R.id.schedule_list_item_parent_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Typeface.createFromAsset(AppController.getContext().getAssets(),
				AppController.getContext().getString(R.string.light_font));
		// Joins the schedule date and the HH:mm:ss time so the full pattern parses, then keeps
		// only the 12-hour time. For example, a start time of "09:30:00" shows as "09:30 AM".
		holder.start_time_text
				.setText(CommonUtilities.formateDateFromstring(
						"yyyy-MM-dd HH:mm:ss",
						"hh:mm aa", teacherScheduleDateList.get(position) + " "+ startTimeList.get(position)));
		holder.end_time_text
				.setText(CommonUtilities.formateDateFromstring(
						"yyyy-MM-dd HH:mm:ss",
						"hh:mm aa",teacherScheduleDateList.get(position) + " "+ endTimeList.get(position)));
		// Strips the "amp;" left over from an HTML-escaped ampersand, so "Maths &amp; Stats" shows
		// as "Maths & Stats".
		holder.subject_name_text.setText(subjectNameList.get(position).replaceAll("amp;",""));
		// An empty stream gives "Class(Section)" with no space, such as "10(A)". A stream gives
		// "Class - Stream (Section)", such as "10 - Science (A)".
		if (streamNameList.get(position).equalsIgnoreCase(""))
        {
            holder.class_section_text.setText(classNameList.get(position).replaceAll("amp;","")
                    + "("
                    + sectionNameList.get(position).replaceAll("amp;","")
                    + ")");
        }else{
            holder.class_section_text.setText(classNameList.get(position).replaceAll("amp;","")
                    + " - "
                    + streamNameList.get(position).replaceAll("amp;","") + " ("
                    + sectionNameList.get(position).replaceAll("amp;","")
    				+ ")");
        }

		// Any exception while binding is logged with the line number of its top stack frame. The
		// row is still returned, showing whatever was set before the failure.
		try {
			// A substitute subject id counts as absent when it is null, the literal text "null",
			// or empty. In that case every substitute view is hidden.
			if ((updatedSubjectIdList.get(position) != null
					&& !updatedSubjectIdList.get(position).equalsIgnoreCase("null") && !updatedSubjectIdList
					.get(position).equalsIgnoreCase(""))) {
				// The id "X" marks the period as taken from this teacher with no replacement. It
				// shows the divider and a "Not Assigned" label and hides the substitute subject
				// and class views.
				if (updatedSubjectIdList.get(position).equalsIgnoreCase("X")) {
					holder.partion_view.setVisibility(View.VISIBLE);
					holder.updated_class_section_text.setVisibility(View.GONE);
					holder.no_assigned.setVisibility(View.VISIBLE);
					holder.no_assigned_layout.setVisibility(View.VISIBLE);
					holder.no_assigned.setText("Not Assigned");
					holder.updated_subject_name.setVisibility(View.GONE);
					holder.updated_class_section_layout.setVisibility(View.GONE);
					holder.updated_subject_layout.setVisibility(View.GONE);
				} else {
					// Any other id means a substitute assignment. It shows the substitute subject
					// and formats the substitute class, stream and section the same way as the
					// base class text above.
					holder.partion_view.setVisibility(View.VISIBLE);
					holder.no_assigned.setVisibility(View.GONE);
					holder.no_assigned_layout.setVisibility(View.GONE);
					holder.updated_class_section_text.setVisibility(View.VISIBLE);
					holder.updated_subject_name.setVisibility(View.VISIBLE);
					holder.updated_subject_name.setText(updatedSubjectName.get(position));
					if (updatedStreamNameList.get(position).equalsIgnoreCase(""))
					{
						holder.updated_class_section_text.setText(updatedClassNameList
								.get(position)
								+ "("
								+ updatedSectionNameList.get(position)
								+ ")");
					}else {
						holder.updated_class_section_text.setText(updatedClassNameList
								.get(position)
								+ " - "
								+ updatedStreamNameList.get(position)
								+ " ("
								+ updatedSectionNameList.get(position)
								+ ")");
					}
					holder.updated_class_section_layout.setVisibility(View.VISIBLE);
					holder.updated_subject_layout.setVisibility(View.VISIBLE);
				}
			} else {
				// With no substitute, hiding the divider as well leaves only the base period
				// visible.
				holder.updated_class_section_text.setVisibility(View.GONE);
				holder.no_assigned.setVisibility(View.GONE);
				holder.no_assigned_layout.setVisibility(View.GONE);
				holder.updated_subject_name.setVisibility(View.GONE);
				holder.partion_view.setVisibility(View.GONE);
				holder.updated_class_section_layout.setVisibility(View.GONE);
				holder.updated_subject_layout.setVisibility(View.GONE);
			}

			holder.subject_name_text.setText(subjectNameList.get(position).replaceAll("amp;",""));

			// An empty class name means no period is assigned at this slot. The base subject and
			// class views are swapped for a "Not Assigned" label.
			if(classNameList.get(position).equalsIgnoreCase("")){
				holder.parent_no_assigned.setText("Not Assigned");
				holder.parent_no_assigned.setVisibility(View.VISIBLE);
				holder.parent_no_assigned_layout.setVisibility(View.VISIBLE);
				holder.subject_name_text.setVisibility(View.GONE);
				holder.class_section_text.setVisibility(View.GONE);
				holder.subject_layout.setVisibility(View.GONE);
				holder.class_section_layout.setVisibility(View.GONE);
		}
			// A holiday row carries the word "Holiday" in its start time and the holiday's name in
			// its end time. Both the parent label and holiday_name_txt show that name, and the
			// normal schedule layout is hidden.
			if(startTimeList.get(position).equalsIgnoreCase("Holiday")){
			holder.start_time_text.setText("Holiday");
			holder.start_end_sepration_view.setVisibility(View.GONE);
			holder.parent_no_assigned.setText(endTimeList.get(position));
			holder.parent_no_assigned.setVisibility(View.VISIBLE);
			holder.parent_no_assigned_layout.setVisibility(View.VISIBLE);
			holder.end_time_text.setVisibility(View.GONE);
			holder.subject_name_text.setVisibility(View.GONE);
			holder.class_section_text.setVisibility(View.GONE);
			holder.subject_layout.setVisibility(View.GONE);
			holder.class_section_layout.setVisibility(View.GONE);
				holder.holiday_name_txt.setText(endTimeList.get(position));
				holder.holiday_layout.setVisibility(View.VISIBLE);
				holder.schedule_list_item_layout.setVisibility(View.GONE);
		}else{
				// Only non-holiday rows get the rounded-corner background.
				holder.schedule_list_item_parent_layout.setBackgroundResource(R.drawable.bg_parent_rounded_corner);
			}
		} catch (Exception e) {
			AppLogs.setLogException("AdminTeacherScheduleAdapter", "getView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

		}


		// The click listener is set again on every bind, so it always captures the current
		// position.
		LinearLayout layout=(LinearLayout)convertView.findViewById(R.id.teacher_schedule_list_item_layout);
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Without a connection, the tap shows the shared error dialog instead of
					// opening the detail screen.
					if(CommonUtilities.isInternetOn())
					{
						// Holiday rows have no period to edit, so tapping them does nothing.
						if(!startTimeList.get(position).equalsIgnoreCase("Holiday"))
						{
							// When no substitute class id is set, the old class and section fall
							// back to the base ids. Otherwise they use the substitute ids. Both
							// choices test only the class id list, so the section choice follows
							// the class choice.
							String oldClassID=(updatedClassIDList.get(position).equalsIgnoreCase("")) ? classIDList.get(position) : updatedClassIDList.get(position);
							String oldSectionID=(updatedClassIDList.get(position).equalsIgnoreCase("")) ? sectionIDList.get(position) : updatedSectionIDList.get(position);
							String oldSubjectID=subjectIDList.get(position);
							// Uses the same absence test as the display code: the substitute
							// subject id is sent when present, otherwise the base subject id.
							String subjectID=(updatedSubjectIdList.get(position) != null
									&& !updatedSubjectIdList.get(position).equalsIgnoreCase("null") && !updatedSubjectIdList
									.get(position).equalsIgnoreCase("")) ? updatedSubjectIdList.get(position) : oldSubjectID;
							// Passes the base period values, the raw substitute ("temp") values
							// and the derived old ids as string extras. The receiving activity
							// reads them by these exact keys.
							Intent i=new Intent(context, TeacherScheduleDialogueActivity.class);
							i.putExtra("teacherID",teacherID);
							i.putExtra("teacherName",teacherName );
							i.putExtra("subjectID",subjectID );
							i.putExtra("subjectName",subjectNameList.get(position) );
							i.putExtra("classID",classIDList.get(position) );
							i.putExtra("className", classNameList.get(position));
							i.putExtra("sectionID",sectionIDList.get(position) );
							i.putExtra("sectionName",sectionNameList.get(position));
							i.putExtra("scheduleYearlyID",yearlyIDList.get(position) );
							i.putExtra("schedulePeriodID",periodIDList.get(position) );
							i.putExtra("scheduleDate",teacherScheduleDateList.get(position) );
							i.putExtra("startTime",startTimeList.get(position) );
							i.putExtra("endTime",endTimeList.get(position) );
							i.putExtra("teacherImage",teacherImage );
							i.putExtra("timeTableID",timeTableIDList.get(position) );
							// The substitute values are passed as stored, including an empty
							// string or "X", without the null checks used above.
							i.putExtra("tempClassName",updatedClassNameList.get(position));
							i.putExtra("tempSectionName",updatedSectionNameList.get(position));
							i.putExtra("tempSubjectName",updatedSubjectName.get(position));
							i.putExtra("tempClassID",updatedClassIDList.get(position));
							i.putExtra("tempSectionID",updatedSectionIDList.get(position));
							i.putExtra("tempSubjectID",updatedSubjectIdList.get(position));
							i.putExtra("streamName",streamNameList.get(position));
							i.putExtra("updatedStreamName",updatedStreamNameList.get(position));
							i.putExtra("oldClassID",oldClassID);
							i.putExtra("oldSectionID",oldSectionID);


							// Starting an activity from a context that is not an Activity requires
							// FLAG_ACTIVITY_NEW_TASK, and this adapter only holds a plain Context.
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(i);
						}

					}else{
						// The dialog is made non-cancelable, so it can be closed only through its
						// confirm button.
						sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
						sweetAlertDialog.setCancelable(false);
						sweetAlertDialog.setCanceledOnTouchOutside(false);
						sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {

							}
						});
						// The builder setters return the dialog, which lets the title, message,
						// confirm listener and show calls run as one chain.
						sweetAlertDialog.setTitleText("Error!")
								.setContentText("Internet unavailable")
								.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sweetAlertDialog) {
										// The parameter shadows the static field, so dismiss acts
										// on the dialog that delivered the click.
										try {
											sweetAlertDialog.dismiss();
										} catch (Exception e) {
											AppLogs.setLogException("AdminTeacherScheduleAdapter", "getView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

										}
									}
								})
								.show();
					}
				} catch (Exception e) {
					AppLogs.setLogException("AdminTeacherScheduleAdapter", "getView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
				}
			}
		});
		return convertView;
	}

	/**
	 * Holds the header's single text view. It is stored as the tag of a recycled header view.
	 */
	public static class DividerViewHolder {
		TextView groupName;
	}
}
