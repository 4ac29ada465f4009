/*
 * Represents one period of a class timetable as a row for TwoTextArrayAdapter. The constructor
 * stores the period's IDs, names and times, plus an optional substitute ("updated") subject and
 * teacher. getView binds all of this to schedule_list_item_layout, loads teacher photos through
 * Glide, and shows or hides views for the substitute, Lunch and unassigned cases. Tapping a row
 * that is not Lunch opens ClassScheduleDialogueActivity with the period's details as extras.
 * Fonts, images and the click all use AppController's static context, which is only set once the
 * application's onCreate has run.
 */
package com.dornetec.commons;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornetec.R;
import com.dornetec.adapters.TwoTextArrayAdapter;
import com.dornetec.views.ClassScheduleDialogueActivity;
import com.bumptech.glide.Glide;

public class AdminScheduleListItem implements Item{

	/**
	 * subjectNameValuie receives the constructor's period argument and timeValue its startTime.
	 * teacherNameValue's empty default is overwritten by the constructor, and getView calls
	 * equalsIgnoreCase on it and on subjectNameValuie, so both must be non-null.
	 */
	private String  subjectNameValuie,timeValue,teacherNameValue="",endTime,subjectID,teacherID,periodID,yearlyID,timeTableID;
	/**
	 * The updated* fields describe a substitute assignment for scheduleDate. Only updatedSubjectID
	 * decides which substitute layout getView shows.
	 */
	private String updatedTeacherID="",updatedSubjectID="",updatedTeacherName="",updatedSubjectName="",scheduleDate;
	private String teacherImage="",classID="",className="",sectionID="",sectionName="", updatedTeacherImage;


	/**
	 * Arguments are matched by position, and several are renamed on the way in: period becomes
	 * subjectNameValuie, startTime timeValue, yearlyId yearlyID and profilePic teacherImage.
	 * Everything is stored as given, with no checks.
	 */
	public AdminScheduleListItem(String period, String startTime, String endTime, String teacherName,
			String subjectID, String teacherID, String periodID, String yearlyId, String profilePic,
								 String classID, String className, String sectionID, String sectionName, String scheduleDate,
								 String updatedSubjectID,String updatedSubjectName,String updatedTeacherID,
								 String updatedTeacherName, String updatedTeacherImage, String timeTableID) {
		this.subjectNameValuie= period;
		this.timeValue= startTime;
		this.teacherNameValue= teacherName;
		this.endTime=endTime;
		this.subjectID=subjectID;
		this.teacherID=teacherID;
		this.periodID=periodID;
		this.yearlyID=yearlyId;
		this.teacherImage=profilePic;
		this.classID=classID;
		this.className=className;
		this.sectionID=sectionID;
		this.sectionName=sectionName;
		this.scheduleDate=scheduleDate;
		this.updatedTeacherID=updatedTeacherID;
		this.updatedTeacherName=updatedTeacherName;
		this.updatedSubjectID=updatedSubjectID;
		this.updatedSubjectName=updatedSubjectName;
		this.updatedTeacherImage=updatedTeacherImage;
		this.timeTableID=timeTableID;
	}
	 
	@Override
	public int getViewType() {
		// Returns the LIST_ITEM ordinal, which the adapter uses to decide which rows can share a
		// recycled view.
		return TwoTextArrayAdapter.RowType.LIST_ITEM.ordinal();
	}
 
	@Override
	public View getView(LayoutInflater inflater, View convertView) {
		View view;
		// A new view is inflated only when no convertView is given. Texts and listeners are set
		// on every call, so a recycled convertView shows this row's data.
		if (convertView == null) {
			view = inflater.inflate(R.layout.schedule_list_item_layout, null);
		} else {
			view = convertView;
		}
		{
			// The typeface is rebuilt from assets on every bind, using the path held in the
			// light_font string resource.
			Typeface typeFace=Typeface.createFromAsset(AppController.getContext().getAssets(), AppController.getContext().getString(R.string.light_font));

			TextView period = (TextView) view.findViewById(R.id.subject_name);
			TextView startTimeTxt = (TextView) view.findViewById(R.id.start_time_text);
			TextView endTimeTxt = (TextView) view.findViewById(R.id.end_time_text);
			LinearLayout listItemLayout = (LinearLayout) view.findViewById(R.id.class_schedule_list_item_layout);
			TextView teacherName = (TextView) view.findViewById(R.id.teacher_name_txt);
			ImageView partitionView = (ImageView) view.findViewById(R.id.partion_view);
			TextView noAssigned = (TextView) view.findViewById(R.id.no_assigned);
			TextView updatedSubjectName = (TextView) view.findViewById(R.id.updated_subject_name);
			TextView updatedTeacherName = (TextView) view.findViewById(R.id.updated_teacher_name);
			ImageView teacherImg = (ImageView) view.findViewById(R.id.teacher_img);
			ImageView updatedTeacherImg = (ImageView) view.findViewById(R.id.updated_teacher_img);
			LinearLayout updatedTeacherLayout = (LinearLayout) view.findViewById(R.id.updated_teacher_layout);
			LinearLayout teacherprofileLayout=(LinearLayout)view.findViewById(R.id.teacher_profile_layout) ;
            TextView parentNoAssigned = (TextView) view.findViewById(R.id.parent_no_assigned);
			teacherName.setText(teacherNameValue);

			period.setText(subjectNameValuie);
			startTimeTxt.setText(timeValue);
			endTimeTxt.setText(endTime);

			period.setTypeface(typeFace);
			startTimeTxt.setTypeface(typeFace);
			endTimeTxt.setTypeface(typeFace);
			teacherName.setTypeface(typeFace);
			noAssigned.setTypeface(typeFace);
			updatedSubjectName.setTypeface(typeFace);
			updatedTeacherName.setTypeface(typeFace);
			// If starting the photo load throws, the trace is printed and the rest of the row is
			// still bound.
			try {
				Glide.with(AppController.getContext())
						.load(teacherImage)
						.into(teacherImg);
			}
			catch (Exception e){
				e.printStackTrace();
			}

			// updatedSubjectID counts as present only when it is non-null and not "" or the text
			// "null", in any case. "X" marks a vacated period: the partition and noAssigned appear
			// and the substitute details hide. Any other value shows the substitute subject,
			// teacher name and photo. Every branch sets all four views, so a recycled row never
			// keeps another item's substitute state.
			if(updatedSubjectID!=null&&!updatedSubjectID.equalsIgnoreCase("null")&&!updatedSubjectID.equalsIgnoreCase("")){
				if(updatedSubjectID.equalsIgnoreCase("X")){
					partitionView.setVisibility(View.VISIBLE);
					noAssigned.setVisibility(View.VISIBLE);
					updatedSubjectName.setVisibility(View.GONE);
					updatedTeacherLayout.setVisibility(View.GONE);
				}else{
					partitionView.setVisibility(View.VISIBLE);
					noAssigned.setVisibility(View.GONE);
					updatedTeacherLayout.setVisibility(View.VISIBLE);
					updatedSubjectName.setVisibility(View.VISIBLE);
					// The AdminScheduleListItem.this qualifier is needed because the local
					// TextViews shadow the fields with the same names.
					updatedSubjectName.setText(AdminScheduleListItem.this.updatedSubjectName);
					updatedTeacherName.setText(AdminScheduleListItem.this.updatedTeacherName);
					Glide.with(AppController.getContext())
							.load(updatedTeacherImage)
							.into(updatedTeacherImg);
				}
			}else{
				partitionView.setVisibility(View.GONE);
				noAssigned.setVisibility(View.GONE);
				updatedSubjectName.setVisibility(View.GONE);
				updatedTeacherLayout.setVisibility(View.GONE);
			}


			// Lunch is checked before an empty teacher, so a Lunch period with no teacher reads
			// "Lunch" and not "Not Assigned". Both cases hide the subject name and the teacher
			// profile and show parentNoAssigned instead. The else branch restores all three views
			// for recycled rows.
			if(subjectNameValuie.equalsIgnoreCase("Lunch")){
                parentNoAssigned.setVisibility(View.VISIBLE);
                parentNoAssigned.setText("Lunch");
				teacherprofileLayout.setVisibility(View.GONE);
				period.setVisibility(View.GONE);
			}
			else if(teacherNameValue.equalsIgnoreCase("")){
                parentNoAssigned.setVisibility(View.VISIBLE);
                parentNoAssigned.setText("Not Assigned");
				teacherprofileLayout.setVisibility(View.GONE);
				period.setVisibility(View.GONE);
			}
			else{
                parentNoAssigned.setVisibility(View.GONE);
				teacherprofileLayout.setVisibility(View.VISIBLE);
				period.setVisibility(View.VISIBLE);
			}

			// A new listener is set on every bind, so a recycled row opens the dialogue with this
			// item's fields and not with those of the item it last showed.
			listItemLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// Taps on a Lunch row do nothing, whatever the case of the text. Every
						// other row, including "Not Assigned", opens the dialogue.
						if(!subjectNameValuie.equalsIgnoreCase("Lunch")){
							Intent intent = new Intent(AppController.getContext(),ClassScheduleDialogueActivity.class);
							intent.putExtra("classID", classID);
							intent.putExtra("className", className);
							intent.putExtra("sectionID", sectionID);
							intent.putExtra("sectionName", sectionName);
							intent.putExtra("teacherID", teacherID);
							intent.putExtra("teacherName", teacherNameValue);
							intent.putExtra("subjectID", subjectID);
							intent.putExtra("subjectName", subjectNameValuie);
							intent.putExtra("periodID", periodID);
							intent.putExtra("yearlyID", yearlyID);
							intent.putExtra("teacherImage", teacherImage);
							intent.putExtra("scheduleDate",scheduleDate);
							intent.putExtra("startTime", timeValue);
							intent.putExtra("endTime",endTime);
							intent.putExtra("timeTableID",timeTableID);
							// FLAG_ACTIVITY_NEW_TASK is required because the activity is started
							// from the application context, not from an Activity.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							AppController.getContext().startActivity(intent);
						}

					}catch (Exception e){
						// An exception while building or starting the intent is only printed, so
						// the tap silently does nothing.
						e.printStackTrace();
					}
				}
			});
		}
		return view;
	}

}
