/*
 * Represents one period of a teacher's timetable as a row for TwoTextArrayAdapter. The constructor
 * stores the subject, class, section and times, plus an optional substitute ("updated") subject,
 * class and section. getView binds them to teacher_schedule_list_item_layout. The substitute area
 * is driven by updatedSubjectID and the main area by whether the class name is empty. A tap starts
 * TeacherScheduleDialogueActivity through the Context passed to the constructor, while fonts come
 * from AppController's static context.
 */
package com.dornetec.commons;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornetec.R;
import com.dornetec.adapters.TwoTextArrayAdapter;
import com.dornetec.views.TeacherScheduleDialogueActivity;

public class AdminTeacherScheduleListItem implements Item{
	
	 /**
	  * classNameValue's empty default is overwritten by the constructor. getView calls
	  * equalsIgnoreCase on it, so a null class name would throw there.
	  */
	 private String subjectNameValuie,classNameValue="",sectionNameValue,startTimeValue,endTimeValue,scheduleDate;
	/**
	 * ctx is used only to build and start the click intent, and the item holds it for as long as
	 * the item lives.
	 */
	Context ctx; 
	 /**
	  * These fields are read only when the click intent is built.
	  */
	 String classID,sectionID,teacherName,teacherID,periodID,yearlyID,teacherProfilePic,subjectID;
	private String updatedSubjectName, updatedClassID, updatedClassName, updatedSectionID, updatedSectionName, updatedSubjectID, timeTableID;
 
	 /**
	  * Arguments are positional. subjectID comes after the two times and before classID, and
	  * updatedSubjectID comes before updatedSubjectName, so callers must keep exactly this order.
	  */
	 public AdminTeacherScheduleListItem(Context ctx,String subjectNameValuie, String classNameValue, 
			 String sectionNameValue, String startTimeValue, String endTimeValue, 
			 String subjectID, String classID, String sectionID, String teacherID, String teacherName,
			 String yearlyID, String periodID, String teacherProfilePic, String scheduleDate, String updatedSubjectID, String updatedSubjectName,
			 String updatedClassID, String updatedClassName, String updatedSectionID, String updatedSectionName, String timeTableID) {
		this.subjectNameValuie= subjectNameValuie;
		this.classNameValue= classNameValue;
		this.sectionNameValue= sectionNameValue;
		this.startTimeValue= startTimeValue;
		this.endTimeValue= endTimeValue;
		this.ctx=ctx;
		this.teacherID=teacherID;
		this.classID=classID;
		this.sectionID=sectionID;
		this.teacherName=teacherName;
		this.yearlyID=yearlyID;
		this.periodID=periodID;
		this.teacherProfilePic=teacherProfilePic;
		this.scheduleDate=scheduleDate;
		this.updatedSubjectName=updatedSubjectName;
		this.updatedClassID=updatedClassID;
		this.updatedClassName=updatedClassName;
		this.updatedSectionID=updatedSectionID;
		this.updatedSectionName=updatedSectionName;
		this.updatedSubjectID=updatedSubjectID;
		this.timeTableID=timeTableID;
		this.subjectID=subjectID;
	}
	 
	@Override
	public int getViewType() {
		// Returns the same LIST_ITEM ordinal that AdminScheduleListItem returns.
		return TwoTextArrayAdapter.RowType.LIST_ITEM.ordinal();
	}
 
	@Override
	public View getView(LayoutInflater inflater, View convertView) {
		View view;
		// Content is bound on every call, so a reused convertView shows this item's period.
		if (convertView == null) {
			view = inflater.inflate(R.layout.teacher_schedule_list_item_layout, null);
		} else {
			view = convertView;
		}
			// The font is reloaded from assets on every bind.
			Typeface typeFace=Typeface.createFromAsset(AppController.getContext().getAssets(), AppController.getContext().getString(R.string.light_font));
			TextView startTimeTxt = (TextView) view.findViewById(R.id.start_time_text);
			TextView endTimeTxt = (TextView) view.findViewById(R.id.end_time_text);
			TextView subjectNameTxt = (TextView) view.findViewById(R.id.subject_name_text);
			TextView classSection = (TextView) view.findViewById(R.id.class_section_text);
			TextView updatedClassSection = (TextView) view.findViewById(R.id.updated_class_section_text);
			TextView noAssigned = (TextView) view.findViewById(R.id.no_assigned);
			TextView updatedSubjectName = (TextView) view.findViewById(R.id.updated_subject_name);
			ImageView partitionView = (ImageView) view.findViewById(R.id.partion_view);
            TextView parentNoAssigned = (TextView) view.findViewById(R.id.parent_no_assigned);

			startTimeTxt.setTypeface(typeFace);
			endTimeTxt.setTypeface(typeFace);
			subjectNameTxt.setTypeface(typeFace);
			classSection.setTypeface(typeFace);
			updatedClassSection.setTypeface(typeFace);
			noAssigned.setTypeface(typeFace);
			updatedSubjectName.setTypeface(typeFace);

			// The presence test matches AdminScheduleListItem: the value must be non-null,
			// non-empty and not "null". "X" shows "Not Assigned" in noAssigned, with the text set
			// here. Any other value shows the substitute subject and its class(section). When
			// absent, all four substitute views are hidden, so recycled rows are reset.
			if(updatedSubjectID!=null&&!updatedSubjectID.equalsIgnoreCase("null")&&!updatedSubjectID.equalsIgnoreCase("")){
				if(updatedSubjectID.equalsIgnoreCase("X")){
					partitionView.setVisibility(View.VISIBLE);
					updatedClassSection.setVisibility(View.GONE);
					noAssigned.setVisibility(View.VISIBLE);
					noAssigned.setText("Not Assigned");
					updatedSubjectName.setVisibility(View.GONE);
				}else{
					partitionView.setVisibility(View.VISIBLE);
					noAssigned.setVisibility(View.GONE);
					updatedClassSection.setVisibility(View.VISIBLE);
					updatedSubjectName.setVisibility(View.VISIBLE);
					updatedSubjectName.setText(AdminTeacherScheduleListItem.this.updatedSubjectName);
					// For example, updatedClassName "5" and updatedSectionName "A" give "5(A)". A
					// null part appears as "null" through string concatenation.
					updatedClassSection.setText(updatedClassName+"("+updatedSectionName+")");
				}
			}else{
				updatedClassSection.setVisibility(View.GONE);
				noAssigned.setVisibility(View.GONE);
				updatedSubjectName.setVisibility(View.GONE);
				partitionView.setVisibility(View.GONE);
			}

			startTimeTxt.setText(startTimeValue);
			endTimeTxt.setText(endTimeValue);
			subjectNameTxt.setText(subjectNameValuie);
			// Uses the same "class(section)" format as the substitute line. With an empty class
			// name the text would be "()", but the next block hides this view in that case.
			classSection.setText(classNameValue+"("+sectionNameValue+")");


			// An empty class name means the teacher has no class this period. The main subject and
			// class are hidden behind "Not Assigned". Otherwise the subject and class are shown
			// and parentNoAssigned is hidden.
			if(classNameValue.equalsIgnoreCase("")){
                parentNoAssigned.setText("Not Assigned");
                parentNoAssigned.setVisibility(View.VISIBLE);
                subjectNameTxt.setVisibility(View.GONE);
				classSection.setVisibility(View.GONE);
			}else{
				parentNoAssigned.setVisibility(View.GONE);
				subjectNameTxt.setVisibility(View.VISIBLE);
				classSection.setVisibility(View.VISIBLE);
			}

			LinearLayout listItemLayout = (LinearLayout) view.findViewById(R.id.teacher_schedule_list_item_layout);
			// Unlike AdminScheduleListItem, there is no Lunch or empty-class check here, so every
			// row opens the dialogue. The yearly and period IDs go under scheduleYearlyID and
			// schedulePeriodID, not yearlyID and periodID.
			listItemLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						Intent intent = new Intent(ctx,TeacherScheduleDialogueActivity.class);
						intent.putExtra("teacherID", teacherID);
						intent.putExtra("teacherName", teacherName);
						intent.putExtra("subjectID", subjectID);
						intent.putExtra("subjectName", subjectNameValuie);
						intent.putExtra("classID", classID);
						intent.putExtra("className", classNameValue);
						intent.putExtra("sectionID", sectionID);
						intent.putExtra("sectionName", sectionNameValue);
						intent.putExtra("scheduleYearlyID", yearlyID);
						intent.putExtra("schedulePeriodID", periodID);
						intent.putExtra("scheduleDate",scheduleDate);
						intent.putExtra("startTime", startTimeValue);
						intent.putExtra("endTime",endTimeValue);
						intent.putExtra("teacherImage", teacherProfilePic);
						intent.putExtra("timeTableID", timeTableID);
						// The flag lets startActivity work when ctx is not an Activity.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						ctx.startActivity(intent);

					}catch (Exception e){
						e.printStackTrace();
					}
				}
			});
		return view;
	}

}
