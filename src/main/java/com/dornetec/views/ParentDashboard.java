/*
 * Builds a three-tab dashboard for a logged-in student or parent: attendance figures, the
 * student's and parents' profile, and the school's profile. The data comes from JSON objects and
 * strings held by the StudentController and AdminController singletons. setMenuVisibility asks
 * those controllers to fetch the data whenever this page becomes visible. Each tab's click handler
 * reads whatever the controllers hold at that moment and fills its views. The two static update
 * methods post refreshes to the main thread through a shared static handler and change nothing
 * until onCreateView has assigned the static views they test.
 */
package com.dornetec.views;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.AdminController;
import com.dornetec.controllers.StudentController;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParentDashboard extends Fragment {
	private static final String TAG = "ParentDashboard";
	/**
	 * Created lazily on the main looper by either update method and then reused by both, so every
	 * posted refresh runs on the UI thread whichever thread calls them.
	 */
	public static Handler handler;
	/**
	 * These views are static so the static update methods can reach them without a fragment
	 * instance; they hold the views from the most recent onCreateView.
	 */
	static ImageView user_profile_photo;
	static TextView name_text_img;
	static TextView user_profile_name, school_days_txt, days_present_txt,
			attendance_percent_txt;
	static RequestOptions options = new RequestOptions();
	/**
	 * Set in onCreateView and again in setMenuVisibility; the click handlers and update runnables
	 * read the fetched profile and attendance data from these.
	 */
	static AdminController adminController;
	static StudentController studentController;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated with attachToRoot false because a fragment returns its root view
		// and does not attach it itself.
		View rootView = inflater.inflate(R.layout.parent_dashboard_layout,
				container, false);

		studentController = StudentController.getInstance(getActivity());
		adminController = AdminController.getInstance(getActivity());
		// Loads the light font from the app's assets, using the file name stored in a string
		// resource. Only the school tab's handler applies it.
		Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(),
				(getActivity().getString(R.string.light_font)));

		final TextView profile_header_txt = (TextView) rootView.findViewById(R.id.profile_header_txt);
		final TextView school_header_txt = (TextView) rootView.findViewById(R.id.school_header_txt);
		final TextView activity_header_txt = (TextView) rootView.findViewById(R.id.activity_header_txt);

		final LinearLayout activity_details_layout = (LinearLayout) rootView.findViewById(R.id.activity_details_layout);
		final LinearLayout profile_details_layout = (LinearLayout) rootView.findViewById(R.id.profile_details_layout);
		final LinearLayout school_details_layout = (LinearLayout) rootView.findViewById(R.id.school_details_layout);

		final ImageView profile_header_img = (ImageView) rootView.findViewById(R.id.profile_header_img);
		final ImageView school_header_img = (ImageView) rootView.findViewById(R.id.school_header_img);
		final ImageView activity_header_img = (ImageView) rootView.findViewById(R.id.activity_header_img);

		// The header name and the three attendance fields are static because updateStudentProfile
		// and updateStudentActivity write to them; the other fields are locals captured by the
		// click handlers.
		user_profile_name = (TextView) rootView.findViewById(R.id.user_profile_name);
		school_days_txt = (TextView) rootView.findViewById(R.id.school_days_txt);
		days_present_txt = (TextView) rootView.findViewById(R.id.days_present_txt);
		attendance_percent_txt = (TextView) rootView.findViewById(R.id.attendance_percent_txt);
		final TextView school_about_txt = (TextView) rootView.findViewById(R.id.school_about_txt);
		final TextView school_type_txt = (TextView) rootView.findViewById(R.id.school_type_txt);
		final TextView school_email_address_txt = (TextView) rootView.findViewById(R.id.school_email_address_txt);
		final TextView school_establish_son_txt = (TextView) rootView.findViewById(R.id.school_establish_son_txt);
		final TextView principal_name_txt = (TextView) rootView.findViewById(R.id.principal_name_txt);
		final TextView school_staff_count_txt = (TextView) rootView.findViewById(R.id.school_staff_count_txt);
		final TextView school_address_txt = (TextView) rootView.findViewById(R.id.school_address_txt);
		final TextView school_phone_number_txt = (TextView) rootView.findViewById(R.id.school_phone_number_txt);
		final TextView school_website_txt = (TextView) rootView.findViewById(R.id.school_website_txt);

		final TextView student_dob_txt = (TextView) rootView.findViewById(R.id.student_dob_txt);
		final TextView class_section_txt = (TextView) rootView.findViewById(R.id.class_section_txt);
		final TextView student_gender_txt = (TextView) rootView.findViewById(R.id.student_gender_txt);
		final TextView student_nationality_txt = (TextView) rootView.findViewById(R.id.student_nationality_txt);
		final TextView student_religion_txt = (TextView) rootView.findViewById(R.id.student_religion_txt);
		final TextView student_address_txt = (TextView) rootView.findViewById(R.id.student_address_txt);
		final TextView student_contact_number_txt = (TextView) rootView.findViewById(R.id.student_contact_number_txt);
		final TextView student_email_txt = (TextView) rootView.findViewById(R.id.student_email_txt);
		final TextView father_name_txt = (TextView) rootView.findViewById(R.id.father_name_txt);
		final TextView father_occupation_txt = (TextView) rootView.findViewById(R.id.father_occupation_txt);
		final TextView father_address_txt = (TextView) rootView.findViewById(R.id.father_address_txt);
		final TextView father_phone_number_txt = (TextView) rootView.findViewById(R.id.father_phone_number_txt);
		final TextView mother_name_txt = (TextView) rootView.findViewById(R.id.mother_name_txt);
		final TextView mother_address_txt = (TextView) rootView.findViewById(R.id.mother_address_txt);
		final TextView mother_occupation_txt = (TextView) rootView.findViewById(R.id.mother_occupation_txt);
		final TextView mother_phone_number_txt = (TextView) rootView.findViewById(R.id.mother_phone_number_txt);

		LinearLayout activity_layout = (LinearLayout) rootView.findViewById(R.id.activity_layout);
		LinearLayout profile_layout = (LinearLayout) rootView.findViewById(R.id.profile_layout);
		LinearLayout school_layout = (LinearLayout) rootView.findViewById(R.id.school_layout);
		// Sets the starting state with the activity tab selected. The selected tab gets text color
		// #00a0e3 and a "selected" icon, the other two get #999999 and "deselected" icons, and
		// only the activity details layout is visible.
		profile_header_txt.setTextColor(Color.parseColor("#999999"));
		school_header_txt.setTextColor(Color.parseColor("#999999"));
		activity_header_txt.setTextColor(Color.parseColor("#00a0e3"));
		profile_details_layout.setVisibility(View.GONE);
		school_details_layout.setVisibility(View.GONE);
		activity_details_layout.setVisibility(View.VISIBLE);
		school_header_img.setImageResource(R.mipmap.deselected_institute);
		profile_header_img.setImageResource(R.mipmap.deselected_personal_information);
		activity_header_img.setImageResource(R.mipmap.selected_activity);

		// Reselects the activity tab and redraws the header photo or initials from the student
		// profile, matching what updateStudentProfile shows.
		activity_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					profile_header_txt.setTextColor(Color.parseColor("#999999"));
					school_header_txt.setTextColor(Color.parseColor("#999999"));
					activity_header_txt.setTextColor(Color.parseColor("#00a0e3"));
					profile_details_layout.setVisibility(View.GONE);

					school_details_layout.setVisibility(View.GONE);

					activity_details_layout.setVisibility(View.VISIBLE);
					school_header_img.setImageResource(R.mipmap.deselected_institute);
					profile_header_img.setImageResource(R.mipmap.deselected_personal_information);
					activity_header_img.setImageResource(R.mipmap.selected_activity);
					// A null profile means the fetch has not stored a result yet. In that case
					// only the tab styling changes.
					if (studentController.studentProfileJsonObject != null) {
						user_profile_photo.setVisibility(View.VISIBLE);
						name_text_img.setVisibility(View.GONE);
						JSONArray jsonArray = studentController.studentProfileJsonObject.getJSONArray("data");
						// Each element of "data" overwrites the same views, so with several
						// elements the last one stays on screen.
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							// Removing "amp;" turns an HTML-escaped "&amp;" into a plain "&". For
							// example, "Rao &amp; Sons" becomes "Rao & Sons".
							user_profile_name.setText(jsonObject.getString("studentName").replaceAll("amp;", ""));
							String studentName = jsonObject.getString("studentName");
							// An empty picture URL switches to a text badge of initials in place
							// of the photo. A non-empty URL is loaded by Glide as a circular crop
							// into the photo view.
							if (jsonObject.getString("studentPic") != null && !jsonObject.getString("studentPic").equalsIgnoreCase("")) {
								Glide.with(AppController.getContext())
										.load(jsonObject.getString("studentPic"))
										.thumbnail(0.5f)
										.apply(RequestOptions.circleCropTransform())
										.diskCacheStrategy(DiskCacheStrategy.ALL)
										.into(user_profile_photo);
							} else {
								user_profile_photo.setVisibility(View.GONE);
								name_text_img.setVisibility(View.VISIBLE);
								// Example: "Ali Raza Khan" splits on runs of whitespace into three
								// parts, and the first letters of the first two are uppercased to
								// give "AR". A name with no inner space, such as "Sara", shows
								// only its first character, taken unchanged: "S".
								if (studentName.trim().contains(" ")) {
									String[] nameParts = studentName.split("\\s+");
									name_text_img.setText(String.valueOf(nameParts[0].toUpperCase().charAt(0)) + String.valueOf(nameParts[1].toUpperCase().charAt(0)));
								} else {
									name_text_img.setText(String.valueOf(studentName.charAt(0)));
								}
							}
						}
					}
				} catch (Exception e) {
					// Any JSON or view error is caught here so a tap never crashes the page. The
					// log records the line number from the top stack frame.
					AppLogs.setLogException(TAG, "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
				}

			}
		});

		// The activity handler above reads these static fields only when it is tapped, so
		// assigning them here, after that listener is set, still reaches it.
		user_profile_photo = (ImageView) rootView.findViewById(R.id.user_profile_photo);
		name_text_img = (TextView) rootView.findViewById(R.id.name_text_img);
		// Selects the profile tab and fills the student and parent detail fields from the last
		// student profile JSON.
		profile_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					activity_details_layout.setVisibility(View.GONE);
					profile_details_layout.setVisibility(View.VISIBLE);
					school_details_layout.setVisibility(View.GONE);
					profile_header_txt.setTextColor(Color.parseColor("#00a0e3"));
					school_header_txt.setTextColor(Color.parseColor("#999999"));
					activity_header_txt.setTextColor(Color.parseColor("#999999"));
					school_header_img.setImageResource(R.mipmap.deselected_institute);
					profile_header_img.setImageResource(R.mipmap.selected_personal_information);
					activity_header_img.setImageResource(R.mipmap.deselected_activity);
					// The photo is shown and the badge hidden first. The else branch below
					// reverses this when the record has no picture URL.
					user_profile_photo.setVisibility(View.VISIBLE);
					name_text_img.setVisibility(View.GONE);
					if (studentController.studentProfileJsonObject != null) {
						JSONArray jsonArray = studentController.studentProfileJsonObject.getJSONArray("data");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							user_profile_name.setText(jsonObject.getString("studentName").replaceAll("amp;", ""));

							// Builds the class line from two fields. For example, Class "5" and
							// Section "A" give "Class 5(A)".
							class_section_txt.setText("Class " + jsonObject.getString("Class").replaceAll("amp;", "") + "(" + jsonObject.getString("Section").replaceAll("amp;", "") + ")");
							student_dob_txt.setText(jsonObject.getString("DOB"));

							student_gender_txt.setText(jsonObject.getString("Gender"));
							student_nationality_txt.setText(jsonObject.getString("Nationality"));

							// The religion field is filled from the JSON key "Cast".
							student_religion_txt.setText(jsonObject.getString("Cast"));

							student_address_txt.setText(jsonObject.getString("Address"));
							student_contact_number_txt.setText(jsonObject.getString("CellNumber"));

							student_email_txt.setText(jsonObject.getString("Email"));
							father_name_txt.setText(jsonObject.getString("fatherName").replaceAll("amp;", ""));

							father_address_txt.setText(jsonObject.getString("fatherAddress"));

							father_occupation_txt.setText(jsonObject.getString("fatherOccupation"));

							father_phone_number_txt.setText(jsonObject.getString("fatherContactNumber"));

							mother_name_txt.setText(jsonObject.getString("motherName").replaceAll("amp;", ""));

							mother_address_txt.setText(jsonObject.getString("motherAddress"));

							mother_occupation_txt.setText(jsonObject.getString("motherOccupation"));

							mother_phone_number_txt.setText(jsonObject.getString("motherContactNumber"));
							// Unlike the activity handler, this one strips "amp;" before taking
							// initials, so the badge comes from the cleaned name.
							String studentName = jsonObject.getString("studentName").replaceAll("amp;", "");
							if (jsonObject.getString("studentPic") != null && !jsonObject.getString("studentPic").equalsIgnoreCase("")) {
								Glide.with(AppController.getContext())
										.load(jsonObject.getString("studentPic"))
										.thumbnail(0.5f)
										.apply(RequestOptions.circleCropTransform())
										.diskCacheStrategy(DiskCacheStrategy.ALL)
										.into(user_profile_photo);
							} else {
								user_profile_photo.setVisibility(View.GONE);
								name_text_img.setVisibility(View.VISIBLE);
								if (studentName.trim().contains(" ")) {
									String[] nameParts = studentName.split("\\s+");
									name_text_img.setText(String.valueOf(nameParts[0].toUpperCase().charAt(0)) + String.valueOf(nameParts[1].toUpperCase().charAt(0)));
								} else {
									name_text_img.setText(String.valueOf(studentName.charAt(0)));
								}
							}
						}
					}
				} catch (Exception e) {
					AppLogs.setLogException(TAG, "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
				}
			}
		});
		// Selects the school tab. It shows the institute's details from AdminController's school
		// profile, and the institute name and logo replace the student in the header.
		school_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					activity_details_layout.setVisibility(View.GONE);
					profile_details_layout.setVisibility(View.GONE);
					school_details_layout.setVisibility(View.VISIBLE);
					profile_header_txt.setTextColor(Color.parseColor("#999999"));
					school_header_txt.setTextColor(Color.parseColor("#00a0e3"));
					activity_header_txt.setTextColor(Color.parseColor("#999999"));
					school_header_img.setImageResource(R.mipmap.selected_institute);
					profile_header_img.setImageResource(R.mipmap.deselected_personal_information);
					activity_header_img.setImageResource(R.mipmap.deselected_activity);
					user_profile_photo.setVisibility(View.VISIBLE);
					name_text_img.setVisibility(View.GONE);
					if (adminController.schoolProfileJsonObject != null) {
						JSONArray jsonArray = adminController.schoolProfileJsonObject.getJSONArray("data");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							user_profile_name.setText(jsonObject.getString("InstituteName").replaceAll("amp;", ""));
							// An empty description shows a placeholder string from resources in
							// place of blank text.
							if (!jsonObject.getString("Description").equalsIgnoreCase("")) {
								school_about_txt.setText(jsonObject.getString("Description"));
							} else {
								school_about_txt.setText(getResources().getString(R.string.no_description_lable));
							}
							school_address_txt.setText(jsonObject.getString("Address").replaceAll("amp;", ""));
							school_email_address_txt.setText(jsonObject.getString("EMail"));
							school_phone_number_txt.setText(jsonObject.getString("PhoneNo"));
							school_establish_son_txt.setText(jsonObject.getString("EstablishmentDate"));
							school_staff_count_txt.setText(jsonObject.getString("StaffMember"));
							school_website_txt.setText(jsonObject.getString("WebsiteURL"));
							principal_name_txt.setText(jsonObject.getString("name"));
							// Without a logo URL, the bundled institute drawable is shown, and the
							// photo stays visible in place of the initials badge.
							if (jsonObject.getString("LogoURL") != null && !jsonObject.getString("LogoURL").equalsIgnoreCase("")) {
								Glide.with(AppController.getContext())
										.load(jsonObject.getString("LogoURL"))
										.thumbnail(0.5f)
										.apply(RequestOptions.circleCropTransform())
										.diskCacheStrategy(DiskCacheStrategy.ALL)
										.into(user_profile_photo);
							} else {
								user_profile_photo.setImageResource(R.drawable.institute);
								user_profile_photo.setVisibility(View.VISIBLE);
								name_text_img.setVisibility(View.GONE);
							}
						}
					}
				} catch (Exception e) {
					AppLogs.setLogException(TAG, "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
				}
				// Applies the asset font to the tab headers and to every detail field of the
				// school and profile tabs. This runs in its own try block, so a failure while
				// filling the school data does not skip it.
				try {
					profile_header_txt.setTypeface(typeFace);
					school_header_txt.setTypeface(typeFace);
					activity_header_txt.setTypeface(typeFace);
					user_profile_name.setTypeface(typeFace);
					school_about_txt.setTypeface(typeFace);
					school_type_txt.setTypeface(typeFace);
					school_email_address_txt.setTypeface(typeFace);
					school_establish_son_txt.setTypeface(typeFace);
					principal_name_txt.setTypeface(typeFace);
					school_staff_count_txt.setTypeface(typeFace);
					school_address_txt.setTypeface(typeFace);
					school_phone_number_txt.setTypeface(typeFace);
					school_website_txt.setTypeface(typeFace);

					student_dob_txt.setTypeface(typeFace);
					class_section_txt.setTypeface(typeFace);
					student_gender_txt.setTypeface(typeFace);
					student_gender_txt.setTypeface(typeFace);
					student_nationality_txt.setTypeface(typeFace);
					student_religion_txt.setTypeface(typeFace);
					student_address_txt.setTypeface(typeFace);
					student_contact_number_txt.setTypeface(typeFace);

					student_email_txt.setTypeface(typeFace);
					father_name_txt.setTypeface(typeFace);
					father_occupation_txt.setTypeface(typeFace);
					father_address_txt.setTypeface(typeFace);
					father_phone_number_txt.setTypeface(typeFace);
					mother_name_txt.setTypeface(typeFace);
					mother_address_txt.setTypeface(typeFace);
					mother_occupation_txt.setTypeface(typeFace);
					mother_phone_number_txt.setTypeface(typeFace);

					name_text_img.setTypeface(typeFace);

				} catch (Exception e) {
					AppLogs.setLogException(TAG, "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
				}
			}
		});

		return rootView;
	}

	/**
	 * Passes the visibility hint to the base class and prints any exception in place of letting it
	 * propagate.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		try {
			super.setUserVisibleHint(isVisibleToUser);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The pager calls this as the page gains or loses visibility. Data requests are made only when
	 * the page becomes visible.
	 */
	@Override
	public void setMenuVisibility(boolean isVisibleToUser) {
		try {
			super.setMenuVisibility(isVisibleToUser);
			if (isVisibleToUser) {
				// Records "parent" as the current fragment through CommonUtilities, using the
				// hosting activity.
				CommonUtilities.saveCurrentFragment("parent", getActivity());
				adminController = AdminController.getInstance(getActivity());
				studentController = StudentController.getInstance(getActivity());
				// All three requests use the institute ID from the saved login details, and the
				// student requests also use the saved login ID. The click handlers and update
				// methods read the results from the controllers' fields.
				adminController.getSchoolProfile(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
				// The search bar belongs to whichever dashboard activity hosts this page. Each one
				// is hidden only if that activity has created its view.
				if (DashboardActivity.search_view_layout != null) {
					DashboardActivity.search_view_layout.setVisibility(View.INVISIBLE);
				}
				if (StudentDashboardActivity.search_view_layout != null) {
					StudentDashboardActivity.search_view_layout.setVisibility(View.INVISIBLE);
				}
				studentController.getStudentProfile(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),
						CommonUtilities.loadLoginDetails(CommonUtilities.loginID));
				studentController.getStudentActivity(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),
						CommonUtilities.loadLoginDetails(CommonUtilities.loginID));
			}
		} catch (Exception ex) {
			AppLogs.setLogException(TAG, "setMenuVisibility", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
		}
	}

	/**
	 * Refreshes the header name and the photo or initials from the student profile JSON. The work
	 * is posted to the main thread, so any thread may call it.
	 */
	public static void updateStudentProfile() {
		try {
			if (handler == null) {
				handler = new Handler(Looper.getMainLooper());
			}
			handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						// A null name view means onCreateView has not run yet, so the refresh does
						// nothing. The header shows the data later when the activity tab is
						// tapped.
						if (user_profile_name != null) {
							if (studentController.studentProfileJsonObject != null) {
								// The photo is made visible before the loop so a record with a
								// picture URL clears an initials badge left by an earlier refresh.
								user_profile_photo.setVisibility(View.VISIBLE);
								name_text_img.setVisibility(View.GONE);
								JSONArray jsonArray = studentController.studentProfileJsonObject.getJSONArray("data");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject = jsonArray.getJSONObject(i);
									user_profile_name.setText(jsonObject.getString("studentName").replaceAll("amp;", ""));
									String studentName = jsonObject.getString("studentName");
									if (jsonObject.getString("studentPic") != null && !jsonObject.getString("studentPic").equalsIgnoreCase("")) {
										Glide.with(AppController.getContext())
												.load(jsonObject.getString("studentPic"))
												.thumbnail(0.5f)
												.apply(RequestOptions.circleCropTransform())
												.diskCacheStrategy(DiskCacheStrategy.ALL)
												.into(user_profile_photo);
									} else {
										user_profile_photo.setVisibility(View.GONE);
										name_text_img.setVisibility(View.VISIBLE);
										if (studentName.trim().contains(" ")) {
											String[] nameParts = studentName.split("\\s+");
											name_text_img.setText(String.valueOf(nameParts[0].toUpperCase().charAt(0)) + String.valueOf(nameParts[1].toUpperCase().charAt(0)));
										} else {
											name_text_img.setText(String.valueOf(studentName.charAt(0)));
										}
									}
								}
							}
						}
					} catch (Exception e) {
						// Errors inside the posted runnable are logged here. The outer catch logs
						// only errors raised while creating the handler or posting the runnable.
						AppLogs.setLogException(TAG, "updateStudentProfile", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
					}
				}
			});

		} catch (Exception e) {
			AppLogs.setLogException(TAG, "updateStudentProfile", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	/**
	 * Copies the controller's attendance total, days present and percentage into the activity
	 * tab's three fields, posted to the main thread like updateStudentProfile.
	 */
	public static void updateStudentActivity() {
		try {
			if (handler == null) {
				handler = new Handler(Looper.getMainLooper());
			}
			handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						// All three fields are assigned together in onCreateView, so checking one
						// of them is enough to know the views exist.
						if (school_days_txt != null) {
							school_days_txt.setText(studentController.studentAttendanceTotalDays);
							days_present_txt.setText(studentController.studentAttendanceDaysPresents);
							attendance_percent_txt.setText(studentController.studentAttendancePercent);
						}
					} catch (Exception e) {
						AppLogs.setLogException(TAG, "updateStudentActivity", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
					}
				}
			});

		} catch (Exception e) {
			AppLogs.setLogException(TAG, "updateStudentActivity", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}
}
