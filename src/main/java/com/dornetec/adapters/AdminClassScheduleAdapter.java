/*
 * Shows a class's timetable as a list with sticky date headers, built from many parallel string
 * lists that all share one index per period row. The constructor stores those lists and the class
 * and section details, and it creates a shared alert dialog. getHeaderView and getHeaderId group
 * rows under a header made from the row's date and day name. getView fills each row and switches
 * its layout for substitutions, lunch, holidays and periods with no teacher. Tapping a row checks
 * connectivity first: when online it opens ClassScheduleDialogueActivity with that period's
 * details, and when offline it shows an error on the shared dialog.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.views.ClassScheduleDialogueActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AdminClassScheduleAdapter extends BaseAdapter implements StickyListHeadersAdapter
{
	private HashMap<String, Integer> indexer;
	RequestOptions options = new RequestOptions();

	/**
	 * These values are not used when drawing rows; they are only passed on as extras when a row is
	 * tapped.
	 */
	String classID = "",className = "",sectionID = "",sectionName = "",streamName = "";

	Context context;
	protected LayoutInflater inflater;
	/**
	 * Parallel lists where index i describes row i. getCount uses startTimeList, so every other
	 * list must hold at least that many entries or get() throws while binding.
	 */
	ArrayList<String> dayNameList,startTimeList,endTimeList,teacherNameList,teacherImageURLList,subjectNameList,updatedSubjectName,dayDateList;
	ArrayList<String> updatedTeacherNameList,updatedTeacherImageURLList,teacherIDList;
	ArrayList<String> subjectIDList,updatedSubjectIDList,updatedTeacherIDList,periodIDList,yearlyIDList;
	ArrayList<String> timeTableIDList,scheduleDateList;
	/**
	 * The field is static, so all instances share one dialog, and each new adapter replaces it
	 * with a dialog bound to its own context.
	 */
	static SweetAlertDialog sweetAlertDialog;

	/**
	 * The adapter keeps the caller's list objects rather than copies, so edits the caller makes
	 * show up once the list is refreshed.
	 */
	public AdminClassScheduleAdapter(Context context, ArrayList<String> startTimeList,ArrayList<String> endTimeList,  ArrayList<String> dayNameList,ArrayList<String> dayDateList,
									 ArrayList<String> teacherNameList, ArrayList<String> teacherImageURLList,
									 ArrayList<String> updatedTeacherNameList, ArrayList<String> updatedTeacherImageURLList,ArrayList<String> subjectNameList,ArrayList<String> updatedSubjectName,
									 ArrayList<String> teacherIDList,ArrayList<String> updatedTeacherIDList,ArrayList<String> subjectIDList,ArrayList<String> updatedSubjectIDList,ArrayList<String> periodIDList,
									 ArrayList<String> timeTableIDList,ArrayList<String> yearlyIDList,ArrayList<String> scheduleDateList, String classID,String className,String sectionID,String sectionName,String streamName)
	{
		super();

		this.context=context;
		this.dayNameList=dayNameList;
		this.startTimeList=startTimeList;
		this.endTimeList=endTimeList;
		this.teacherNameList =teacherNameList;
		this.teacherImageURLList=teacherImageURLList;
		this.subjectNameList=subjectNameList;
		this.updatedSubjectName=updatedSubjectName;
		this.dayDateList=dayDateList;
		this.updatedTeacherNameList=updatedTeacherNameList;
		this.updatedTeacherImageURLList=updatedTeacherImageURLList;
		this.teacherIDList=teacherIDList;
		this.subjectIDList=subjectIDList;
		this.updatedSubjectIDList=updatedSubjectIDList;
		this.updatedTeacherIDList=updatedTeacherIDList;
		this.periodIDList=periodIDList;
		this.yearlyIDList=yearlyIDList;
		this.timeTableIDList=timeTableIDList;
		this.scheduleDateList=scheduleDateList;
		this.classID = classID;
		this.className=className;
		this.sectionID=sectionID;
		this.sectionName=sectionName;
		// This one inflater serves both the header views and the row views.
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.streamName=streamName;
		sweetAlertDialog = new SweetAlertDialog(context);
	}


	/**
	 * Header text is the row's date, changed from yyyy-MM-dd to dd MMM yyyy, followed by the
	 * trimmed day name in parentheses.
	 */
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent)
	{
		DividerViewHolder hViewHolder;

		// A header view is inflated and its children looked up only once; recycled headers get
		// their holder back from the tag.
		if (convertView == null)
		{
			hViewHolder = new DividerViewHolder();
			convertView = inflater.inflate(R.layout.header, parent, false);

			hViewHolder.groupName = (TextView) convertView.findViewById(R.id.text1);

			hViewHolder.header_layout = (RelativeLayout) convertView.findViewById(R.id.header_layout);

			convertView.setTag(hViewHolder);
		} else {
			hViewHolder = (DividerViewHolder) convertView.getTag();
		}
		String strCurrentDate = CommonUtilities.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", dayDateList.get(position));


		hViewHolder.groupName.setText(strCurrentDate + " (" + dayNameList.get(position).trim() + ")");

		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// Rows are grouped by their date and trimmed day name, which together form the header text.
		return (dayDateList.get(position) + " " + dayNameList.get(position).trim()).hashCode();
	}

	/**
	 * Holds the header's child views so that rebinding a recycled header skips findViewById.
	 */
	public static class DividerViewHolder {
		RelativeLayout header_layout;
		TextView groupName;
	}


	@Override
	public int getCount()
	{
		// startTimeList sets the row count for the whole adapter.
		return startTimeList.size();
	}

	@Override
	public Object getItem(int position)
	{

		// Returns the position itself as a boxed Integer rather than any row data.
		return position;
	}

	@Override
	public long getItemId(int position)
	{

		return position;
	}

	@Override
	public int getItemViewType(int position)
	{
		// Each position gets its own view type, and getViewTypeCount returns the row count. As a
		// result, ListView only hands a recycled view back to the same row, so visibility changes
		// made for one row never carry over to another.
		return position;
	}
	@Override
	public int getViewTypeCount()
	{
		return startTimeList.size();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup)
	{

		ViewHolder holder=null;
		// Child views are looked up once per inflated row and cached in the holder, which is
		// stored as the view's tag.
		if(convertView==null)
		{

			convertView=inflater.inflate(R.layout.schedule_list_item_layout, viewGroup,false);
			holder=new ViewHolder();

			holder.subjectName = (TextView) convertView.findViewById(R.id.subject_name);
			holder.start_time_text = (TextView) convertView.findViewById(R.id.start_time_text);
			holder.end_time_text = (TextView) convertView.findViewById(R.id.end_time_text);
			holder.teacher_name_txt = (TextView) convertView.findViewById(R.id.teacher_name_txt);
			holder.partion_view = (ImageView) convertView.findViewById(R.id.partion_view);
			holder.no_assigned = (TextView) convertView.findViewById(R.id.no_assigned);
			holder.updated_subject_name = (TextView) convertView.findViewById(R.id.updated_subject_name);
			holder.updated_teacher_name = (TextView) convertView.findViewById(R.id.updated_teacher_name);
			holder.updated_teacher_layout = (LinearLayout) convertView.findViewById(R.id.updated_teacher_layout);
			holder.teacher_profile_layout = (LinearLayout) convertView.findViewById(R.id.teacher_profile_layout);
			holder.parent_no_assigned = (TextView) convertView.findViewById(R.id.parent_no_assigned);
			holder.teacher_img = (ImageView) convertView.findViewById(R.id.teacher_img);
			holder.updated_teacher_img = (ImageView) convertView.findViewById(R.id.updated_teacher_img);
			holder.no_assigned_image = (ImageView) convertView.findViewById(R.id.no_assigned_image);
			holder.start_time_end_time_view = convertView.findViewById(R.id.start_time_end_time_view);
			holder.class_schedule_list_item_layout = (LinearLayout) convertView.findViewById(R.id.class_schedule_list_item_layout);
			holder.parent_no_assigned_layout = (LinearLayout) convertView.findViewById(R.id.parent_no_assigned_layout);
			holder.no_assigned_layout  = (LinearLayout) convertView.findViewById(R.id.no_assigned_layout);
			holder.updated_teacher_name_text_img = (TextView) convertView.findViewById(R.id.updated_teacher_name_text_img);

			holder.name_text_img = (TextView) convertView.findViewById(R.id.name_text_img);

			holder.holiday_layout = (LinearLayout) convertView.findViewById(R.id.holiday_layout);
			holder.schedule_list_item_layout = (LinearLayout) convertView.findViewById(R.id.schedule_list_item_layout);
			holder.holiday_name_txt = (TextView) convertView.findViewById(R.id.holiday_name_txt);
			holder.schedule_list_item_parent_layout= (LinearLayout) convertView.findViewById(R.id.schedule_list_item_parent_layout);
			convertView.setTag(holder);
		}
		else
		{
			holder= (ViewHolder) convertView.getTag();
		}
		// Removes the "amp;" that is left behind after an encoded ampersand, so "Maths &amp;
		// Stats" displays as "Maths & Stats".
		holder.teacher_name_txt.setText(teacherNameList.get(position).replaceAll("amp;",""));
		// Strips "amp;" from the subject name the same way as from the teacher name above.
		holder.subjectName.setText(subjectNameList.get(position).replaceAll("amp;",""));

		// Joins the schedule date and the start time into one timestamp before reformatting. For
		// example, 13:45:00 on the row's date is shown as 01:45 PM.
		holder.start_time_text.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "hh:mm aa", scheduleDateList.get(position) + " " + startTimeList.get(position)));

		holder.end_time_text.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "hh:mm aa", scheduleDateList.get(position) + " " + endTimeList.get(position)));
		// Any failure while loading the photo or building initials is only logged, so the rest of
		// the row is still bound.
		try
		{
			// A non-empty URL is loaded through Glide with a half-size thumbnail first, a circular
			// crop, and all disk caching enabled.
			if(teacherImageURLList.get(position) != null && !teacherImageURLList.get(position).equalsIgnoreCase(""))
			{

				Glide.with(AppController.getContext())
						.load(teacherImageURLList.get(position)).thumbnail(0.5f).
						apply(RequestOptions.circleCropTransform()).
						diskCacheStrategy(DiskCacheStrategy.ALL)
						.into(holder.teacher_img);
			}
			else
			{
				// No photo: show the teacher's initials instead
				holder.teacher_img.setVisibility(View.GONE);
				holder.name_text_img.setVisibility(View.VISIBLE);
				try
				{
					// A name with a space becomes two uppercase initials from its first two words,
					// so "alpha beta gamma" gives "AB". A single-word name shows its first
					// character as written.
					if(teacherNameList.get(position).trim().contains(" "))
					{
						String[] separated = teacherNameList.get(position).split("\\s+");

						holder.name_text_img.setText(String.valueOf(separated[0].toUpperCase().charAt(0))+String.valueOf(separated[1].toUpperCase().charAt(0)));
					}
					else
					{
						// An empty name leaves the initials view with whatever text it already
						// had.
						if(!teacherNameList.get(position).equalsIgnoreCase(""))
							holder.name_text_img.setText(String.valueOf(teacherNameList.get(position).charAt(0)));
					}

				}
				catch(Exception e)
				{
					e.printStackTrace();
				}

			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// This block decides the substitution area first and then the row's main form. A failure
		// anywhere in it is logged, and the views keep their earlier state.
		try
		{
			// A substitute subject ID that is null, the text "null", or empty means there is no
			// substitution, and the else branch hides every substitution view.
			if(updatedSubjectIDList.get(position) != null && !updatedSubjectIDList.get(position).equalsIgnoreCase("null") && !updatedSubjectIDList.get(position).equalsIgnoreCase(""))
			{
				// The value "X" shows the not-assigned marker in the substitution area instead of
				// a substitute subject and teacher.
				if(updatedSubjectIDList.get(position).equalsIgnoreCase("X"))
				{
					holder.partion_view.setVisibility(View.VISIBLE);
					holder.no_assigned.setVisibility(View.VISIBLE);
					holder.no_assigned_layout.setVisibility(View.VISIBLE);
					holder.updated_subject_name.setVisibility(View.GONE);
					holder.updated_teacher_layout.setVisibility(View.GONE);
				}
				else
				{
					// Any other ID shows the substitute subject and teacher, using the same
					// photo-or-initials rule as the regular teacher.
					holder.partion_view.setVisibility(View.VISIBLE);
					holder.updated_teacher_layout.setVisibility(View.VISIBLE);
					holder.updated_subject_name.setVisibility(View.VISIBLE);
					holder.updated_subject_name.setText(updatedSubjectName.get(position));
					holder.updated_teacher_name.setText(updatedTeacherNameList.get(position));

					if(updatedTeacherImageURLList.get(position) != null && !updatedTeacherImageURLList.get(position).equalsIgnoreCase(""))
					{

						Glide.with(AppController.getContext())
								.load(updatedTeacherImageURLList.get(position)).thumbnail(0.5f).
								apply(RequestOptions.circleCropTransform()).
								diskCacheStrategy(DiskCacheStrategy.ALL)
								.into(holder.updated_teacher_img);
					}
					else
					{
						holder.updated_teacher_img.setVisibility(View.GONE);
						holder.updated_teacher_name_text_img.setVisibility(View.VISIBLE);

						try
						{
							// The space test runs on the name with "amp;" removed, but the split
							// uses the raw name. An empty substitute name makes charAt throw; the
							// catch logs it and leaves the initials unset.
							if(updatedTeacherNameList.get(position).trim().replaceAll("amp;","").contains(" "))
							{
								String[] separated = updatedTeacherNameList.get(position).split("\\s+");

								holder.updated_teacher_name_text_img.setText(String.valueOf(separated[0].toUpperCase().charAt(0))+String.valueOf(separated[1].toUpperCase().charAt(0)));
							}
							else
							{
								holder.updated_teacher_name_text_img.setText(String.valueOf(updatedTeacherNameList.get(position).charAt(0)));
							}

						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
				}
			}
			else
			{
				holder.partion_view.setVisibility(View.GONE);
				holder.no_assigned.setVisibility(View.GONE);
				holder.no_assigned_layout.setVisibility(View.GONE);
				holder.updated_subject_name.setVisibility(View.GONE);
				holder.updated_teacher_layout.setVisibility(View.GONE);
			}
			// The row's main form is chosen in priority order: a "Lunch" subject, then a "Holiday"
			// start time, then an empty teacher name, and otherwise a normal period. A Lunch row
			// with no teacher therefore shows as lunch, not as "Not Assigned".
			if(subjectNameList.get(position).equalsIgnoreCase("Lunch"))
			{
				holder.parent_no_assigned.setVisibility(View.VISIBLE);
				holder.parent_no_assigned_layout.setVisibility(View.VISIBLE);
				holder.no_assigned_image.setImageResource(R.mipmap.lunch);
				holder.parent_no_assigned.setText("Lunch");
				holder.teacher_profile_layout.setVisibility(View.GONE);
				holder.subjectName.setVisibility(View.GONE);
			}
			else if(startTimeList.get(position).equalsIgnoreCase("Holiday"))
			{
				holder.parent_no_assigned.setVisibility(View.VISIBLE);
				holder.parent_no_assigned_layout.setVisibility(View.VISIBLE);
				holder.no_assigned_image.setImageResource(R.mipmap.lunch);
				holder.start_time_end_time_view.setVisibility(View.GONE);
				holder.teacher_profile_layout.setVisibility(View.GONE);
				holder.subjectName.setVisibility(View.GONE);
				holder.holiday_name_txt.setText(subjectNameList.get(position));
				holder.holiday_layout.setVisibility(View.VISIBLE);
				holder.schedule_list_item_layout.setVisibility(View.GONE);

			}
			else if(teacherNameList.get(position).equalsIgnoreCase(""))
			{
				holder.parent_no_assigned.setVisibility(View.VISIBLE);
				holder.parent_no_assigned_layout.setVisibility(View.VISIBLE);
				holder.parent_no_assigned.setText("Not Assigned");
				holder.teacher_profile_layout.setVisibility(View.GONE);
				holder.subjectName.setVisibility(View.GONE);
			}
			else
			{
				// Normal periods show the teacher block and subject and hide the placeholder
				// views.
				holder.parent_no_assigned.setVisibility(View.GONE);
				holder.parent_no_assigned_layout.setVisibility(View.GONE);
				holder.teacher_profile_layout.setVisibility(View.VISIBLE);
				holder.subjectName.setVisibility(View.VISIBLE);
			}

			// Only non-holiday rows get the rounded card background.
			if(!startTimeList.get(position).equalsIgnoreCase("Holiday"))
			{
				holder.schedule_list_item_parent_layout.setBackgroundResource(R.drawable.bg_parent_rounded_corner);

			}

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// A new listener is set on every bind and replaces the earlier one, so a tap always uses
		// the position from the latest bind.
		holder.class_schedule_list_item_layout.setOnClickListener(new View.OnClickListener() {		public void onClick(View v) {
			try
			{

				if(CommonUtilities.isInternetOn())
				{
					// Taps on lunch and holiday rows do nothing.
					if(!subjectNameList.get(position).equalsIgnoreCase("Lunch") && !startTimeList.get(position).equalsIgnoreCase("Holiday"))
					{
						// Prefer the substitute teacher/subject when one is set
						String regularTeacherID = teacherIDList.get(position);
						// Uses the same empty test as the substitution display: a null, "null" or
						// empty substitute ID falls back to the regular one. For example, a
						// substitute ID of "" with a regular ID of "T1" sends "T1".
						String teacherID = updatedTeacherIDList.get(position) != null && !updatedTeacherIDList.get(position).equalsIgnoreCase("null") && !updatedTeacherIDList.get(position).equalsIgnoreCase("") ? updatedTeacherIDList.get(position) : regularTeacherID;

						String regularSubjectID = subjectIDList.get(position);
						String subjectID = updatedSubjectIDList.get(position) != null && !updatedSubjectIDList.get(position).equalsIgnoreCase("null") && !updatedSubjectIDList.get(position).equalsIgnoreCase("") ? updatedSubjectIDList.get(position) : regularSubjectID;

						Intent classScheduleIntent = new Intent(AppController.getContext(), ClassScheduleDialogueActivity.class);
						classScheduleIntent.putExtra("classID", classID);
						classScheduleIntent.putExtra("className", className);
						classScheduleIntent.putExtra("sectionID", sectionID);
						classScheduleIntent.putExtra("sectionName", sectionName);
						classScheduleIntent.putExtra("streamName", streamName);
						classScheduleIntent.putExtra("teacherID", teacherID);
						// The name extras always carry the regular teacher and subject, even when
						// the ID extras carry substitute IDs; the substitute names travel in the
						// temp extras.
						classScheduleIntent.putExtra("teacherName", teacherNameList.get(position));

						classScheduleIntent.putExtra("subjectID", subjectID);
						classScheduleIntent.putExtra("subjectName", subjectNameList.get(position));
						classScheduleIntent.putExtra("periodID", periodIDList.get(position));
						classScheduleIntent.putExtra("yearlyID", yearlyIDList.get(position));
						classScheduleIntent.putExtra("teacherImage", teacherImageURLList.get(position));
						classScheduleIntent.putExtra("scheduleDate", scheduleDateList.get(position));
						classScheduleIntent.putExtra("startTime", startTimeList.get(position));
						classScheduleIntent.putExtra("endTime", endTimeList.get(position));
						classScheduleIntent.putExtra("timeTableID", timeTableIDList.get(position));
						classScheduleIntent.putExtra("tempTeacherName", updatedTeacherNameList.get(position));
						classScheduleIntent.putExtra("tempTeacherImage", updatedTeacherImageURLList.get(position));
						classScheduleIntent.putExtra("tempSubjectName", updatedSubjectName.get(position));
						// The intent starts from the application context rather than an Activity,
						// and Android requires FLAG_ACTIVITY_NEW_TASK in that case.
						classScheduleIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						AppController.getContext().startActivity(classScheduleIntent);
					}
				}
				else
				{
					// The shared dialog is set up again on each offline tap. Because it cannot be
					// cancelled by back or by an outside touch, only the confirm button closes it.
					sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
					sweetAlertDialog.setCancelable(false);
					sweetAlertDialog.setCanceledOnTouchOutside(false);
					sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
					{

						@Override
						public void onDismiss(DialogInterface dialog) {

						}
					});
					sweetAlertDialog.setTitleText("Error!")
							.setContentText("Internet unavailable")
							.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
							{
								@Override
								public void onClick(SweetAlertDialog sDialog)
								{
									try
									{

										sDialog.dismiss();
									}
									catch (Exception e) {

										e.printStackTrace();
									}
								}
							})
							.show();

				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		});
		return convertView;
	}



	private class ViewHolder
	{
		TextView subjectName,start_time_text,end_time_text,teacher_name_txt;
		TextView no_assigned,updated_subject_name,updated_teacher_name,parent_no_assigned,updated_teacher_name_text_img;
		TextView name_text_img;
		ImageView partion_view,no_assigned_image;
		View start_time_end_time_view;
		ImageView teacher_img,updated_teacher_img;
		LinearLayout updated_teacher_layout,teacher_profile_layout,parent_no_assigned_layout,no_assigned_layout;
		LinearLayout class_schedule_list_item_layout;
		LinearLayout holiday_layout;
		LinearLayout schedule_list_item_layout;
		LinearLayout schedule_list_item_parent_layout;
		TextView holiday_name_txt;
		
	}



}
