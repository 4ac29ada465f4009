/*
 * Renders one timetable row: start and end time, the subject, and the class with its section in
 * parentheses. A second area shows an updated subject and class, or "Not Assigned" when the
 * updated subject id is "X", and stays hidden when there is no update. The context given to the
 * constructor is kept only to load a font from assets when the row is bound. getViewType reports
 * which row kind this is, and getView inflates or reuses the row and fills it.
 */
package com.dornetec.commons;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornetec.R;
import com.dornetec.adapters.TwoTextArrayAdapter;

public class TeacherScheduleListItem implements Item{
	
	/**
	 * The constructor always replaces this default, and getView calls a method on it, so
	 * pClassName must not be null.
	 */
	private String classNameValue  = "";
	private String subjectNameValuie;
	private String sectionNameValue;
	private String startTimeValue;
	private String endTimeValue;
	Context ctx;
	private String updatedClassID;
	private String updatedSubjectID;
	private String updatedSectionID;
	private String updatedSubjectName;
	private String updatedClassName;
	private String updatedSectionName;

	/**
	 * After the times come the updated class name, the updated section name, the updated subject
	 * name and the updated subject id.
	 */
	public TeacherScheduleListItem(Context ctx,String pSubjName, String pClassName, String pSectionName,String pStartTime,
								   String pEndTime, String pUpdatedClassName, String pUpdatedSectionName, String pUpdatedSubjectName, String pUpdatedSubjectID ) {
		
		this.subjectNameValuie = pSubjName;
		this.classNameValue = pClassName;
		this.sectionNameValue = pSectionName;
		this.startTimeValue = pStartTime;
		this.endTimeValue = pEndTime;
		this.updatedSubjectName = pUpdatedSubjectName;
		this.updatedClassName = pUpdatedClassName;
		this.updatedSectionName = pUpdatedSectionName;
		this.updatedSubjectID = pUpdatedSubjectID;
		this.ctx = ctx;	

	}

	@Override
	public int getViewType() {
		// The ordinal of LIST_ITEM within RowType, so reordering that enum changes the value
		// reported here.
		return TwoTextArrayAdapter.RowType.LIST_ITEM.ordinal();
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView) {

		// Data is bound on every call, whether the view is newly inflated or a recycled
		// convertView.
		View view = convertView;
		if (view == null) {
			// With a null root, the layout's own root layout parameters are not applied against a
			// parent.
			view = inflater.inflate(R.layout.teacher_schedule_list_item_layout, null);
		}
		{

            // A path relative to the app's assets folder.
            String fontPathLight = "segoeuisl.ttf";

            // The typeface is loaded from assets on every bind; the asset must exist or
            // creation fails.
            Typeface TF_Thin = Typeface.createFromAsset(ctx.getAssets(), fontPathLight);

            // Every id looked up here must exist in the row layout; otherwise findViewById returns
            // null and the setTypeface calls below throw.
            TextView startTime = (TextView) view.findViewById(R.id.start_time_text);
            TextView endTime = (TextView) view.findViewById(R.id.end_time_text);
            TextView subjName = (TextView) view.findViewById(R.id.subject_name_text);
            TextView classSection = (TextView) view.findViewById(R.id.class_section_text);
            TextView updatedClassSection = (TextView) view.findViewById(R.id.updated_class_section_text);
            TextView noAssigned = (TextView) view.findViewById(R.id.no_assigned);
            TextView updatedSubject = (TextView) view.findViewById(R.id.updated_subject_name);

            ImageView lineView = (ImageView) view.findViewById(R.id.partion_view);
            TextView parent_noAssigned =(TextView) view.findViewById(R.id.parent_no_assigned);
            startTime.setTypeface(TF_Thin);
            endTime.setTypeface(TF_Thin);
            subjName.setTypeface(TF_Thin);
            classSection.setTypeface(TF_Thin);
            updatedClassSection.setTypeface(TF_Thin);
            noAssigned.setTypeface(TF_Thin);
            updatedSubject.setTypeface(TF_Thin);

            // The "null" text check treats a serialised null the same as a real one; a null,
            // "null" or empty updatedSubjectID means no replacement and takes the else branch.
            if(updatedSubjectID != null && !updatedSubjectID.equalsIgnoreCase("null") && !updatedSubjectID.equalsIgnoreCase("")){

                // "X" in any case marks the slot as updated to nothing: the divider and the "Not
                // Assigned" label show, and the updated class and subject are hidden.
                if(updatedSubjectID.equalsIgnoreCase("X")){
                    lineView.setVisibility(View.VISIBLE);
                    updatedClassSection.setVisibility(View.GONE);
                    noAssigned.setVisibility(View.VISIBLE);
                    noAssigned.setText("Not Assigned");
                    updatedSubject.setVisibility(View.GONE);
                }else{
                    // A real replacement shows the divider, the updated subject and
                    // "Class(Section)"; for example, class "8" and section "C" give "8(C)".
                    lineView.setVisibility(View.VISIBLE);
                    noAssigned.setVisibility(View.GONE);
                    updatedClassSection.setVisibility(View.VISIBLE);
                    updatedSubject.setVisibility(View.VISIBLE);
                    updatedSubject.setText(updatedSubjectName);
                    updatedClassSection.setText(updatedClassName + "("+updatedSectionName+")");
                }

            }
            else{
                // All four update views are hidden, including the divider, so a recycled row does
                // not keep another item's update.
                updatedClassSection.setVisibility(View.GONE);
                noAssigned.setVisibility(View.GONE);
                updatedSubject.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            }

            startTime.setText(startTimeValue);
            endTime.setText(endTimeValue);
            subjName.setText(subjectNameValuie);
            // For example, class "7" and section "A" give "7(A)", and a null section gives
            // "7(null)".
            classSection.setText(classNameValue + "(" + sectionNameValue + ")");

            // An empty class name means the slot has no main assignment. The parent label then
            // shows "Not Assigned" while the times stay visible, and both branches set visibility
            // so recycled rows are reset.
            if(classNameValue.equalsIgnoreCase("")){
                parent_noAssigned.setText("Not Assigned");
                parent_noAssigned.setVisibility(View.VISIBLE);
                subjName.setVisibility(View.GONE);
                classSection.setVisibility(View.GONE);
            } else {
                parent_noAssigned.setVisibility(View.GONE);
                subjName.setVisibility(View.VISIBLE);
                classSection.setVisibility(View.VISIBLE);
            }

		}

		return view;
	}

}
