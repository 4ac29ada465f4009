/*
 * Shows one student's per-subject attendance for a selected date inside the student-details
 * screen, with one inflated row per subject added to a shared LinearLayout. When the fragment
 * becomes the visible page, setMenuVisibility asks the AttendanceController for the month around
 * StudentDetailsActivity.selectedDate, rebuilds the rows, records this page as current and syncs
 * the activity's calendar. The row builder is static and reads the controller's subject, status,
 * image and name lists at the same index. It also relies on the static typeface, controller and
 * layout that onCreateView sets. Exceptions in the list and visibility code are logged through
 * AppLogs rather than rethrown.
 */
package com.dornetec.views;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.AttendanceController;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AdminStudentAttendanceFragment extends Fragment {

	public static Handler handler;
	/**
	 * Light font loaded from assets in onCreateView and applied to every subject name row.
	 */
	static Typeface typeface;
	/**
	 * Receives one row per subject; it is emptied at the start of each rebuild, so rows never
	 * accumulate across dates.
	 */
	static LinearLayout subject_attendance_layout;
	static final SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
	/**
	 * Shared controller whose lists drive the rows; assigned in onCreateView and again each time
	 * the page becomes visible.
	 */
	static AttendanceController attendanceController;
	private Calendar currentCalendar;
	private int currentMonthIndex;

	public static void updateAttendanceStatus() {
		try {
			if (handler == null)
				handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds the rows for newDate by loading that date's subject attendance and then walking
	 * subjectNameList. The other lists are read at the same index, so each must be at least as
	 * long as subjectNameList. An exception stops the loop and is logged, leaving the rows added
	 * so far on screen.
	 */
	public static void updateSubjectList(String newDate) {
		try {
			subject_attendance_layout.removeAllViews();
			// The loop below reads the controller's lists as they stand when this call returns.
			attendanceController.getSubjectAttendance(newDate);
			subject_attendance_layout.removeAllViews();

			LayoutInflater inflater = (LayoutInflater) AppController.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			for (int i = 0; i < attendanceController.subjectNameList.size(); i++) {
				View dummyView = new View(AppController.getContext());
				ViewGroup parent = (ViewGroup) dummyView.getParent();
				if (parent != null) {
					parent.removeView(dummyView);
				}

				// Inflated with no parent, so the row joins the screen only through the addView at
				// the end of this iteration.
				View rowView = inflater.inflate(R.layout.subject_attendance_list_item_layout,
						null, false);

				LinearLayout subject_attendance_list_item_layout = rowView.findViewById(R.id.subject_attendance_list_item_layout);
				TextView subject_name = rowView.findViewById(R.id.subject_name);
				TextView status_txt = rowView.findViewById(R.id.status_txt);
				RelativeLayout subject_status_layout = rowView.findViewById(R.id.subject_status_layout);
				ImageView teacher_img = rowView.findViewById(R.id.teacher_img);
				TextView taken_by_name = rowView.findViewById(R.id.taken_by_name);
				TextView name_text_img = rowView.findViewById(R.id.name_text_img);

				subject_name.setTypeface(typeface);

				// An empty subject name hides the whole status badge. Otherwise status code "1",
				// "2" or "3" picks PRESENT, ABSENT or LEAVE with its background, and any other
				// code leaves the badge text unset.
				if (!attendanceController.subjectNameList.get(i).equalsIgnoreCase("")) {
					subject_name.setText(attendanceController.subjectNameList.get(i).replaceAll("amp;", ""));

					if (attendanceController.subjectAttendanceStatusList.get(i).equalsIgnoreCase("1")) {
						status_txt.setText("PRESENT");
						status_txt.setBackgroundResource(R.drawable.present_background);
					} else if (attendanceController.subjectAttendanceStatusList.get(i).equalsIgnoreCase("2")) {
						status_txt.setText("ABSENT");
						status_txt.setBackgroundResource(R.drawable.absent_background);
					} else if (attendanceController.subjectAttendanceStatusList.get(i).equalsIgnoreCase("3")) {
						status_txt.setText("LEAVE");
						status_txt.setBackgroundResource(R.drawable.leave_background);
					}
				} else {
					subject_status_layout.setVisibility(View.GONE);

				}
				// A non-empty image URL is loaded by Glide with no animation or transformation. A
				// null or empty one hides the image and shows text initials in its place.
				if (attendanceController.studentAttendanceByImageList.get(i) != null
						&& !attendanceController.studentAttendanceByImageList.get(i).equalsIgnoreCase("")) {
					Glide.with(AppController.getContext())
							.load(attendanceController.studentAttendanceByImageList.get(i))
							.dontAnimate()
							.dontTransform()
							.into(teacher_img);
				} else {
					teacher_img.setVisibility(View.GONE);
					name_text_img.setVisibility(View.VISIBLE);
					try {
						// With a space, initials come from the first two whitespace-separated
						// words, upper-cased, so "ab cd" gives "AC". A single word shows its first
						// character unchanged. If building the initials throws, the inner catch
						// logs it and the row is still added, just without initials.
						if (attendanceController.studentAttendanceByNameList.get(i).trim().contains(" ")) {
							String fullName[] = attendanceController.studentAttendanceByNameList.get(i).split("\\s+");
							String firstName = fullName[0];
							String lastName = fullName[1];
							name_text_img.setText(String.valueOf(firstName.toUpperCase().charAt(0)) + String.valueOf(lastName.toUpperCase().charAt(0)));
						} else {
							name_text_img.setText(String.valueOf(attendanceController.studentAttendanceByNameList.get(i).charAt(0)));
						}
					} catch (Exception e) {
						AppLogs.setLogException("AdminStudentAttendanceFragment", "updateSubjectList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
					}
				}

				// Strips the "amp;" left over from HTML-escaped ampersands, so "A &amp; B" becomes
				// "A & B".
				taken_by_name.setText(attendanceController.studentAttendanceByNameList.get(i).replaceAll("amp;", ""));

				// Rows are appended in list order, so the on-screen order matches subjectNameList.
				subject_attendance_layout.addView(rowView);
			}

		} catch (Exception e) {
			AppLogs.setLogException("AdminStudentAttendanceFragment", "updateSubjectList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.admin_student_attendance_fragment_layout, container, false);

		// These three statics must be set before updateSubjectList can build rows; the font path
		// comes from the light_font string resource.
		typeface = Typeface.createFromAsset(AppController.getContext().getAssets(), AppController.getContext().getString(R.string.light_font));
		attendanceController = AttendanceController.getInstance(getActivity());
		subject_attendance_layout = (LinearLayout) rootView.findViewById(R.id.subject_attendance_layout);

		currentMonthIndex = 0;
		currentCalendar = Calendar.getInstance(Locale.getDefault());

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Serves as the page-became-visible hook. With visible true it loads the month containing
	 * selectedDate and rebuilds the rows; with false it only passes through to super.
	 */
	@Override
	public void setMenuVisibility(final boolean visible) {
		try {
			super.setMenuVisibility(visible);
			if (visible) {
				StudentDetailsActivity.progressWheel.setVisibility(View.GONE);
				if (StudentDetailsActivity.calendar_layout != null)
					StudentDetailsActivity.calendar_layout.setVisibility(View.VISIBLE);
				if (StudentDetailsActivity.progressWheel != null)
					StudentDetailsActivity.progressWheel.setVisibility(View.VISIBLE);

				attendanceController = AttendanceController.getInstance(getActivity());
				// The first and last days of selectedDate's month bound the attendance request
				// below.
				String firstDate = CommonUtilities.getFirstDayOfMonth(StudentDetailsActivity.selectedDate);
				String lastDate = CommonUtilities.getLastDayOfMonth(StudentDetailsActivity.selectedDate);

				// The institute ID comes from saved login details and the student ID from
				// StudentDetailsActivity.
				attendanceController.getStudentAttendance(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),
						StudentDetailsActivity.studentID, firstDate, lastDate);

				updateSubjectList(StudentDetailsActivity.selectedDate);
				// Saves this page under the key "adminStudentAttendance" as the current fragment.
				CommonUtilities.saveCurrentFragment("adminStudentAttendance", getActivity());
				// The calendar is expanded and flagged as expanded only when the activity's
				// calendar view exists.
				if (StudentDetailsActivity.robotoCalendarView != null) {
					CommonUtilities.expand(StudentDetailsActivity.robotoCalendarView);
					StudentDetailsActivity.isExpanded = true;
				}

				StudentDetailsActivity.updateCurrentDateCalendar();
				// Highlight the selected day only if it falls in the month currently shown
				if ((StudentDetailsActivity.currentCalendar.get(Calendar.MONTH) + 1) == Integer.parseInt(StudentDetailsActivity.selectedDate.split("-")[1])) {
					// Calendar months are zero-based, hence the +1 above: a second date field of
					// "03" parses to 3 and matches MONTH 2. A date that fails to parse is caught
					// and logged by the outer handler.
					Date date = StudentDetailsActivity.formatter.parse(StudentDetailsActivity.selectedDate);
					StudentDetailsActivity.robotoCalendarView.markDayAsSelectedDay(date);
				}

			}
		} catch (Exception e) {
			AppLogs.setLogException("AdminStudentAttendanceFragment", "setMenuVisibility", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		try {
			super.onHiddenChanged(hidden);
			if (!hidden) {
				Toast.makeText(getActivity(), "Visible", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			AppLogs.setLogException("AdminStudentAttendanceFragment", "onHiddenChanged", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}

	}



}
