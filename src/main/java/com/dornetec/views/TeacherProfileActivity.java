/*
 * Shows a teacher's profile screen with three tabs (activity, personal profile and school) that
 * share one header of name and photo. onCreate finds the views, opens the activity tab, attaches a
 * click listener to each tab, and then asks the admin and teacher controllers for school, profile
 * and activity data. Each listener swaps which detail layout is visible and which header text and
 * icon are highlighted. It then copies fields out of the JSON held on the controllers, so a tap
 * only fills the fields once that JSON is set. The static update methods read the same controller
 * fields and the same static views, and post their work to the main looper.
 */
package com.dornetec.views;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.controllers.AdminController;
import com.dornetec.controllers.TeacherController;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeacherProfileActivity extends AppCompatActivity {
	/**
	 * Controllers and views are static so the static update methods can reach them without an
	 * instance; they always point at whatever the latest onCreate stored.
	 */
	static AdminController adminController;
	static TeacherController teacherController;
	static TextView user_profile_name;
	static TextView name_text_img;
	/**
	 * Attendance counters on the activity tab, written only by updateTeacherActivity.
	 */
	static TextView school_days_txt, days_present_txt, attendance_percent_txt;
	/**
	 * Created lazily on the main looper by whichever update method runs first, then shared by
	 * both.
	 */
	public static Handler handler;
	/**
	 * Set to the running activity in onCreate.
	 */
	public static Activity class_instance;
	static ImageView user_profile_photo;

	@Override
	protected void onResume() {
		try {
			super.onResume();
			// Reports this screen under the label "Teacher Profile" each time it returns to the
			// foreground.
			AppController.getInstance().trackScreenView("Teacher Profile");
		} catch (Exception e) {
			// Every catch in this class logs through AppLogs with the class, the method and the
			// line number of the top stack frame, except the two in updateTeacherActivity and the
			// profile tab's catch, which only print.
			AppLogs.setLogException("TeacherProfileActivity", "onResume",
					String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Every step of setup sits in one try block, so any failure skips the rest of it: no later
		// listeners are attached and no data requests are made.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_teacher_profile);
			adminController = AdminController.getInstance(this);
			teacherController = TeacherController.getInstance(this);
			class_instance = this;
			RequestOptions options = new RequestOptions();
			TextView title_txt = (TextView) findViewById(R.id.title_txt);
			// The title text comes from the "teacherName" extra, with "amp;" stripped the same way
			// as the school texts below; without extras the layout's own title stays.
			if (getIntent().getExtras() != null) {
				title_txt.setText(getIntent().getExtras().getString("teacherName").replaceAll("amp;", ""));
			}
			MaterialRippleLayout back_img_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
			back_img_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						// Closing the activity is the back action; nothing is saved or returned to
						// the caller.
						finish();
					} catch (Exception e) {
						AppLogs.setLogException("TeacherProfileActivity", "onCreate",
								String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
					}
				}
			});
			TextView profile_header_txt = (TextView) findViewById(R.id.profile_header_txt);
			TextView school_header_txt = (TextView) findViewById(R.id.school_header_txt);
			TextView activity_header_txt = (TextView) findViewById(R.id.activity_header_txt);
			LinearLayout activity_details_layout = (LinearLayout) findViewById(R.id.activity_details_layout);
			LinearLayout profile_details_layout = (LinearLayout) findViewById(R.id.profile_details_layout);
			LinearLayout school_details_layout = (LinearLayout) findViewById(R.id.school_details_layout);
			ImageView profile_header_img = (ImageView) findViewById(R.id.profile_header_img);
			ImageView school_header_img = (ImageView) findViewById(R.id.school_header_img);
			ImageView activity_header_img = (ImageView) findViewById(R.id.activity_header_img);
			// These views are final locals because the anonymous listeners below capture them;
			// only the header and attendance views are kept in static fields.
			final TextView school_about_txt = (TextView) findViewById(R.id.school_about_txt);
			final TextView school_type_txt = (TextView) findViewById(R.id.school_type_txt);
			final TextView school_email_address_txt = (TextView) findViewById(R.id.school_email_address_txt);
			final TextView school_establish_son_txt = (TextView) findViewById(R.id.school_establish_son_txt);
			final TextView principal_name_txt = (TextView) findViewById(R.id.principal_name_txt);
			final TextView school_staff_count_txt = (TextView) findViewById(R.id.school_staff_count_txt);
			final TextView school_address_txt = (TextView) findViewById(R.id.school_address_txt);
			final TextView school_phone_number_txt = (TextView) findViewById(R.id.school_phone_number_txt);
			final TextView school_website_txt = (TextView) findViewById(R.id.school_website_txt);
			final TextView teacher_dob_txt = (TextView) findViewById(R.id.teacher_dob_txt);
			final TextView gender_txt = (TextView) findViewById(R.id.gender_txt);
			final TextView nationality_txt = (TextView) findViewById(R.id.nationality_txt);
			final TextView caste_txt = (TextView) findViewById(R.id.caste_txt);
			final TextView degree_txt = (TextView) findViewById(R.id.degree_txt);
			final TextView achievement_txt = (TextView) findViewById(R.id.achievement_txt);
			final TextView skills_txt = (TextView) findViewById(R.id.skills_txt);
			final TextView experience_txt = (TextView) findViewById(R.id.experience_txt);
			final TextView teacher_address_txt = (TextView) findViewById(R.id.teacher_address_txt);
			final TextView teacher_phone_txt = (TextView) findViewById(R.id.teacher_phone_txt);
			final TextView teacher_email_txt = (TextView) findViewById(R.id.teacher_email_txt);
			final TextView spouse_phone_txt = (TextView) findViewById(R.id.spouse_phone_txt);
			final TextView spouse_address_txt = (TextView) findViewById(R.id.spouse_address_txt);
			final TextView spouse_occupation_txt = (TextView) findViewById(R.id.spouse_occupation_txt);
			final TextView spouse_name_txt = (TextView) findViewById(R.id.spouse_name_txt);
			final TextView mother_phone_number_txt = (TextView) findViewById(R.id.mother_phone_number_txt);
			final TextView mother_address_txt = (TextView) findViewById(R.id.mother_address_txt);
			final TextView mother_occupation_txt = (TextView) findViewById(R.id.mother_occupation_txt);
			final TextView mother_name_txt = (TextView) findViewById(R.id.mother_name_txt);
			final TextView father_phone_number_txt = (TextView) findViewById(R.id.father_phone_number_txt);
			final TextView father_address_txt = (TextView) findViewById(R.id.father_address_txt);
			final TextView father_occupation_txt = (TextView) findViewById(R.id.father_occupation_txt);
			final TextView father_name_txt = (TextView) findViewById(R.id.father_name_txt);
			final TextView qualification_info_description_txt = (TextView) findViewById(R.id.qualification_info_description_txt);
			// Header and attendance views go into static fields because the static update methods
			// write them after onCreate.
			user_profile_name = (TextView) findViewById(R.id.user_profile_name);
			school_days_txt = (TextView) findViewById(R.id.school_days_txt);
			days_present_txt = (TextView) findViewById(R.id.days_present_txt);
			attendance_percent_txt = (TextView) findViewById(R.id.attendance_percent_txt);
			LinearLayout activity_layout = (LinearLayout) findViewById(R.id.activity_layout);
			LinearLayout profile_layout = (LinearLayout) findViewById(R.id.profile_layout);
			LinearLayout school_layout = (LinearLayout) findViewById(R.id.school_layout);
			// Opens on the activity tab: its header text is black and its icon selected, while the
			// other two are grey (#999999) with deselected icons, the same state the activity
			// listener sets.
			profile_header_txt.setTextColor(Color.parseColor("#999999"));
			school_header_txt.setTextColor(Color.parseColor("#999999"));
			activity_header_txt.setTextColor(Color.parseColor("#000000"));
			profile_details_layout.setVisibility(View.GONE);
			school_details_layout.setVisibility(View.GONE);
			activity_details_layout.setVisibility(View.VISIBLE);
			school_header_img.setImageResource(R.mipmap.deselected_institute);
			profile_header_img.setImageResource(R.mipmap.deselected_personal_information);
			activity_header_img.setImageResource(R.mipmap.selected_activity);
			user_profile_photo = (ImageView) findViewById(R.id.user_profile_photo);
			name_text_img = (TextView) findViewById(R.id.name_text_img);
			// Profile tab: shows only the personal details layout, highlights its header, then
			// fills every personal field and the header from the teacher profile JSON.
			profile_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						activity_details_layout.setVisibility(View.GONE);
						profile_details_layout.setVisibility(View.VISIBLE);
						school_details_layout.setVisibility(View.GONE);
						profile_header_txt.setTextColor(Color.parseColor("#000000"));
						school_header_txt.setTextColor(Color.parseColor("#999999"));
						activity_header_txt.setTextColor(Color.parseColor("#999999"));
						school_header_img.setImageResource(R.mipmap.deselected_institute);
						profile_header_img.setImageResource(R.mipmap.selected_personal_information);
						activity_header_img.setImageResource(R.mipmap.deselected_activity);
						// The JSON stays null until the teacher profile has been stored on the
						// controller; a tap before then only switches the pane and leaves the
						// fields as the layout defines them.
						if (teacherController.teacherProfileJsonObject != null) {
							// Each entry of "data" is applied in turn, so with several entries the
							// last one's values win for every field it writes.
							JSONArray profileArray = teacherController.teacherProfileJsonObject.getJSONArray("data");
							for (int i = 0; i < profileArray.length(); i++) {
								JSONObject profileJsonObject = profileArray.getJSONObject(i);
								// Email and gender are written even when empty; most other fields
								// are written only when non-empty, so an empty value leaves the
								// layout's default text in place.
								teacher_email_txt.setText(profileJsonObject.getString("Email"));
								// A missing key makes getString throw, which jumps to the catch
								// and leaves every later field unwritten.
								if (!profileJsonObject.getString("DOB").equalsIgnoreCase("")) {
									teacher_dob_txt.setText(profileJsonObject.getString("DOB"));
								}
								if (!profileJsonObject.getString("CellNumber").equalsIgnoreCase("")) {
									teacher_phone_txt.setText(profileJsonObject.getString("CellNumber"));
								}
								gender_txt.setText(profileJsonObject.getString("Gender"));
								if (!profileJsonObject.getString("Nationality").equalsIgnoreCase("")) {
									nationality_txt.setText(profileJsonObject.getString("Nationality"));
								}
								if (!profileJsonObject.getString("Cast").equalsIgnoreCase("")) {
									caste_txt.setText(profileJsonObject.getString("Cast"));
								}
								if (!profileJsonObject.getString("qualification").equalsIgnoreCase("")) {
									degree_txt.setText(profileJsonObject.getString("qualification"));
								}
								if (!profileJsonObject.getString("achievement").equalsIgnoreCase("")) {
									achievement_txt.setText(profileJsonObject.getString("achievement"));
								}
								if (!profileJsonObject.getString("experience").equalsIgnoreCase("")) {
									experience_txt.setText(profileJsonObject.getString("experience"));
								}
								// The header always shows the three name parts joined by single
								// spaces; an empty middle name gives two spaces, e.g. "Asha  Rao".
								user_profile_name.setText(profileJsonObject.getString("FirstName")
										+ " " + profileJsonObject.getString("MiddleName")
										+ " " + profileJsonObject.getString("LastName"));
								if (!profileJsonObject.getString("Address").equalsIgnoreCase("")) {
									teacher_address_txt.setText(profileJsonObject.getString("Address"));
								}
								if (!profileJsonObject.getString("Spouse_Address").equalsIgnoreCase("")) {
									spouse_address_txt.setText(profileJsonObject.getString("Spouse_Address"));
								}
								if (!profileJsonObject.getString("SpouseFirstName").equalsIgnoreCase("")) {
									spouse_name_txt.setText(profileJsonObject.getString("SpouseFirstName"));
								}
								if (!profileJsonObject.getString("Spouse_Occupation").equalsIgnoreCase("")) {
									spouse_occupation_txt.setText(profileJsonObject.getString("Spouse_Occupation"));
								}
								if (!profileJsonObject.getString("Spouse_Phone").equalsIgnoreCase("")) {
									spouse_phone_txt.setText(profileJsonObject.getString("Spouse_Phone"));
								}
								if (!profileJsonObject.getString("Father_Address").equalsIgnoreCase("")) {
									father_address_txt.setText(profileJsonObject.getString("Father_Address"));
								}
								if (!profileJsonObject.getString("FatherFirstName").equalsIgnoreCase("")) {
									// A parent's full name is shown only when the first name is
									// non-empty, and middle and last are appended with single
									// spaces.
									father_name_txt.setText(profileJsonObject.getString("FatherFirstName")
											+ " " + profileJsonObject.getString("FatherMiddleName")
											+ " " + profileJsonObject.getString("FatherLastName"));
								}
								if (!profileJsonObject.getString("Father_Occupation").equalsIgnoreCase("")) {
									father_occupation_txt.setText(profileJsonObject.getString("Father_Occupation"));
								}
								if (!profileJsonObject.getString("Father_Phone").equalsIgnoreCase("")) {
									father_phone_number_txt.setText(profileJsonObject.getString("Father_Phone"));
								}
								if (!profileJsonObject.getString("Mother_Address").equalsIgnoreCase("")) {
									mother_address_txt.setText(profileJsonObject.getString("Mother_Address"));
								}
								if (!profileJsonObject.getString("MotherFirstName").equalsIgnoreCase("")) {
									mother_name_txt.setText(profileJsonObject.getString("MotherFirstName")
											+ " " + profileJsonObject.getString("MotherMiddleName")
											+ " " + profileJsonObject.getString("MotherLastName"));
								}
								if (!profileJsonObject.getString("Mother_Phone").equalsIgnoreCase("")) {
									mother_phone_number_txt.setText(profileJsonObject.getString("Mother_Phone"));
								}
								if (!profileJsonObject.getString("Mother_Occupation").equalsIgnoreCase("")) {
									mother_occupation_txt.setText(profileJsonObject.getString("Mother_Occupation"));
								}
								String firstName = profileJsonObject.getString("FirstName");
								String middleName = profileJsonObject.getString("MiddleName");
								String lastName = profileJsonObject.getString("LastName");
								// With a photo URL, Glide loads it as a circle crop, shows a
								// half-size thumbnail first and caches both the source and the
								// transformed image on disk.
								if (profileJsonObject.getString("PhotoUrl") != null && !profileJsonObject.getString("PhotoUrl").equalsIgnoreCase("")) {
									Glide.with(AppController.getContext())
											.load(profileJsonObject.getString("PhotoUrl"))
											.thumbnail(0.5f).apply(RequestOptions.circleCropTransform())
											.diskCacheStrategy(DiskCacheStrategy.ALL).into(user_profile_photo);
								} else {
									// Without a photo, the header image is hidden and a text badge
									// of initials shows in its place; the school tab reverses this
									// swap.
									user_profile_photo.setVisibility(View.GONE);
									name_text_img.setVisibility(View.VISIBLE);
									String name = firstName + " " + middleName + " " + lastName;
									// Worked example: "Asha Devi Rao" splits on whitespace into
									// three words, and the first two give "AD". "Asha" + " " + ""
									// + " " + "Rao" splits into ["Asha", "Rao"], giving "AR".
									if (name.trim().contains(" ")) {
										String[] nameArray = name.split("\\s+");
										name_text_img.setText(String.valueOf(nameArray[0].toUpperCase().charAt(0)) + String.valueOf(nameArray[1].toUpperCase().charAt(0)));
									} else {
										// Reached only when the trimmed name has no space, e.g.
										// "Asha" with empty middle and last names, which shows
										// "A". This branch does not uppercase the letter.
										name_text_img.setText(String.valueOf(name.charAt(0)));
									}
								}
							}
						}
					} catch (Exception e) {
						// Errors here are only printed, not sent to AppLogs as in the other tab
						// listeners.
						e.printStackTrace();
					}
				}
			});
			// Activity tab: restores the default highlighting and pane, then rewrites the header
			// from the teacher profile, because the school tab replaces the header with the
			// institute name and logo.
			activity_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						profile_header_txt.setTextColor(Color.parseColor("#999999"));
						school_header_txt.setTextColor(Color.parseColor("#999999"));
						activity_header_txt.setTextColor(Color.parseColor("#000000"));
						profile_details_layout.setVisibility(View.GONE);
						school_details_layout.setVisibility(View.GONE);
						activity_details_layout.setVisibility(View.VISIBLE);
						school_header_img.setImageResource(R.mipmap.deselected_institute);
						profile_header_img.setImageResource(R.mipmap.deselected_personal_information);
						activity_header_img.setImageResource(R.mipmap.selected_activity);
						if (teacherController.teacherProfileJsonObject != null) {
							JSONArray profileArray = teacherController.teacherProfileJsonObject.getJSONArray("data");
							for (int i = 0; i < profileArray.length(); i++) {
								JSONObject profileJsonObject = profileArray.getJSONObject(i);
								// The photo or initials logic and the name line repeat the profile
								// tab and updateTeacherProfile, so a change to the header format
								// must be made in all three places.
								String firstName = profileJsonObject.getString("FirstName");
								String middleName = profileJsonObject.getString("MiddleName");
								String lastName = profileJsonObject.getString("LastName");
								if (profileJsonObject.getString("PhotoUrl") != null && !profileJsonObject.getString("PhotoUrl").equalsIgnoreCase("")) {
									Glide.with(AppController.getContext())
											.load(profileJsonObject.getString("PhotoUrl"))
											.thumbnail(0.5f).apply(RequestOptions.circleCropTransform())
											.diskCacheStrategy(DiskCacheStrategy.ALL).into(user_profile_photo);
								} else {
									user_profile_photo.setVisibility(View.GONE);
									name_text_img.setVisibility(View.VISIBLE);
									String name = firstName + " " + middleName + " " + lastName;
									if (name.trim().contains(" ")) {
										String[] nameArray = name.split("\\s+");
										name_text_img.setText(String.valueOf(nameArray[0].toUpperCase().charAt(0)) + String.valueOf(nameArray[1].toUpperCase().charAt(0)));
									} else {
										name_text_img.setText(String.valueOf(name.charAt(0)));
									}
								}
								user_profile_name.setText(profileJsonObject.getString("FirstName")
										+ " " + profileJsonObject.getString("MiddleName")
										+ " " + profileJsonObject.getString("LastName"));
							}
						}
					} catch (Exception e) {
						AppLogs.setLogException("TeacherProfileActivity", "onCreate",
								String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
					}
				}
			});
			// School tab: shows only the school layout, highlights its header and fills the school
			// fields and header from the admin controller's school profile JSON.
			school_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						activity_details_layout.setVisibility(View.GONE);
						profile_details_layout.setVisibility(View.GONE);
						school_details_layout.setVisibility(View.VISIBLE);
						profile_header_txt.setTextColor(Color.parseColor("#999999"));
						school_header_txt.setTextColor(Color.parseColor("#000000"));
						activity_header_txt.setTextColor(Color.parseColor("#999999"));
						school_header_img.setImageResource(R.mipmap.selected_institute);
						profile_header_img.setImageResource(R.mipmap.deselected_personal_information);
						activity_header_img.setImageResource(R.mipmap.deselected_activity);
						// The photo view is made visible and the initials badge hidden before
						// reading data, since a teacher tab may have hidden the photo. The logo or
						// the fallback image then goes into the same view.
						user_profile_photo.setVisibility(View.VISIBLE);
						name_text_img.setVisibility(View.GONE);
						// Null until the school profile has been stored; until then only the pane
						// switch happens.
						if (adminController.schoolProfileJsonObject != null) {
							JSONArray profileJsonArray = adminController.schoolProfileJsonObject.getJSONArray("data");
							for (int i = 0; i < profileJsonArray.length(); i++) {
								JSONObject profileObj = profileJsonArray.getJSONObject(i);
								// The server text can contain "amp;" left over from an HTML
								// "&amp;" entity. Removing it leaves the "&", so "A &amp; B"
								// becomes "A & B". The title in onCreate gets the same treatment.
								user_profile_name.setText(profileObj.getString("InstituteName").replaceAll("amp;", ""));
								// Only the description falls back to a string resource when empty;
								// the other school fields keep the layout's default text.
								if (!profileObj.getString("Description").equalsIgnoreCase("")) {
									school_about_txt.setText(profileObj.getString("Description").replaceAll("amp;", ""));
								} else {
									school_about_txt.setText(getResources().getString(R.string.no_description_lable));
								}
								if (!profileObj.getString("Address").equalsIgnoreCase("")) {
									school_address_txt.setText(profileObj.getString("Address"));
								}
								if (!profileObj.getString("EMail").equalsIgnoreCase("")) {
									school_email_address_txt.setText(profileObj.getString("EMail"));
								}
								if (!profileObj.getString("PhoneNo").equalsIgnoreCase("")) {
									school_phone_number_txt.setText(profileObj.getString("PhoneNo"));
								}
								if (!profileObj.getString("EstablishmentDate").equalsIgnoreCase("")) {
									school_establish_son_txt.setText(profileObj.getString("EstablishmentDate"));
								}
								if (!profileObj.getString("StaffMember").equalsIgnoreCase("")) {
									school_staff_count_txt.setText(profileObj.getString("StaffMember"));
								}
								if (!profileObj.getString("WebsiteURL").equalsIgnoreCase("")) {
									school_website_txt.setText(profileObj.getString("WebsiteURL"));
								}
								if (!profileObj.getString("Principal").equalsIgnoreCase("")) {
									principal_name_txt.setText(profileObj.getString("Principal"));
								}
								// The logo URL is trimmed before loading, so leading or trailing
								// whitespace from the server does not end up in the request; with
								// no URL the bundled institute drawable is shown.
								if (profileObj.getString("LogoURL") != null && !profileObj.getString("LogoURL").equalsIgnoreCase("")) {
									Glide.with(AppController.getContext())
											.load(profileObj.getString("LogoURL").trim())
											.thumbnail(0.5f).apply(RequestOptions.circleCropTransform())
											.diskCacheStrategy(DiskCacheStrategy.ALL).into(user_profile_photo);
								} else {
									user_profile_photo.setImageResource(R.drawable.institute);
									user_profile_photo.setVisibility(View.VISIBLE);
								}
							}
						}
					} catch (Exception e) {
						AppLogs.setLogException("TeacherProfileActivity", "onCreate",
								String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
					}
				}
			});
			// The three requests use the institute ID and login ID from the saved login details
			// and run after all listeners are attached. Their results are read later from the
			// controller fields by the listeners and the update methods.
			adminController.getSchoolProfile(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
			teacherController.getTeacherProfile(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), CommonUtilities.loadLoginDetails(CommonUtilities.loginID));
			teacherController.getTeacherActivity(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), CommonUtilities.loadLoginDetails(CommonUtilities.loginID));
		} catch (Exception e) {
			AppLogs.setLogException("TeacherProfileActivity", "onCreate",
					String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	/**
	 * Refreshes only the header name and photo or initials from the teacher profile, not the
	 * detail fields of the profile tab. Posting to a main-looper Handler lets it be called from
	 * any thread while the view changes still run on the UI thread.
	 */
	public static void updateTeacherProfile() {
		try {
			// Both update methods check and create the shared handler in the same way, so either
			// one may run first.
			if (handler == null) {
				handler = new Handler(Looper.getMainLooper());
			}
			handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						// The view is null until onCreate has found it, so a call made before the
						// screen is built does nothing.
						if (user_profile_name != null) {
							RequestOptions options = new RequestOptions();
							if (teacherController.teacherProfileJsonObject != null) {
								JSONArray profileArray = teacherController.teacherProfileJsonObject.getJSONArray("data");
								// As in the tab listeners, the last entry in "data" decides the
								// header, and a missing key stops the loop through the catch
								// below.
								for (int i = 0; i < profileArray.length(); i++) {
									JSONObject profileJsonObject = profileArray.getJSONObject(i);
									String firstName = profileJsonObject.getString("FirstName");
									String middleName = profileJsonObject.getString("MiddleName");
									String lastName = profileJsonObject.getString("LastName");
									// Uses the same Glide options as the tab listeners: circle
									// crop, half-size thumbnail and full disk caching.
									if (profileJsonObject.getString("PhotoUrl") != null && !profileJsonObject.getString("PhotoUrl").equalsIgnoreCase("")) {
										Glide.with(AppController.getContext())
												.load(profileJsonObject.getString("PhotoUrl"))
												.thumbnail(0.5f).apply(RequestOptions.circleCropTransform())
												.diskCacheStrategy(DiskCacheStrategy.ALL).into(user_profile_photo);
									} else {
										user_profile_photo.setVisibility(View.GONE);
										name_text_img.setVisibility(View.VISIBLE);
										String name = firstName + " " + middleName + " " + lastName;
										if (name.trim().contains(" ")) {
											String[] nameArray = name.split("\\s+");
											name_text_img.setText(String.valueOf(nameArray[0].toUpperCase().charAt(0)) + String.valueOf(nameArray[1].toUpperCase().charAt(0)));
										} else {
											name_text_img.setText(String.valueOf(name.charAt(0)));
										}
									}
									user_profile_name.setText(profileJsonObject.getString("FirstName")
											+ " " + profileJsonObject.getString("MiddleName")
											+ " " + profileJsonObject.getString("LastName"));
								}
							}
						}
					} catch (Exception e) {
						AppLogs.setLogException("TeacherProfileActivity", "updateTeacherProfile",
								String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
					}
				}
			});
		} catch (Exception e) {
			AppLogs.setLogException("TeacherProfileActivity", "updateTeacherProfile",
					String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	/**
	 * Copies the controller's total days, days present and attendance percent into the three
	 * counters on the UI thread. The counters update whichever tab is showing, since their views
	 * exist even when the activity layout is hidden.
	 */
	public static void updateTeacherActivity() {
		try {
			if (handler == null) {
				handler = new Handler(Looper.getMainLooper());
			}
			handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						// Checking one counter stands in for all three, because onCreate assigns
						// the three views together.
						if (school_days_txt != null) {
							school_days_txt.setText(teacherController.teacherAttendanceTotalDays);
							days_present_txt.setText(teacherController.teacherAttendanceDaysPresents);
							attendance_percent_txt.setText(teacherController.teacherAttendancePercent);
						}
					} catch (Exception e) {
						// Failures are printed to the stack trace only, unlike most of this class,
						// which logs through AppLogs.
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
