/*
 * Fetches class/section and teacher timetables for a date range from the schedule web service,
 * stores each returned period through ScheduleModel, and exposes the stored rows as public string
 * lists for the schedule screens. Every request goes through one HttpRequestToResponse whose
 * listener is this singleton, and onResponse routes each reply by its request id to a parser. The
 * two range parsers insert rows and then call static refresh methods on the schedule fragments.
 * The period lookups build a conflict prompt for whichever schedule dialog has a live static
 * instance, and the update call hands the server's msg and result to those dialogs. Methods with a
 * try block catch every Exception, log it through AppLogs and return, so failures never reach the
 * caller.
 */
package com.dornetec.controllers;

import android.content.Context;
import android.util.Log;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.EncodeURL;
import com.dornetec.commons.HttpRequestToResponse;
import com.dornetec.models.ScheduleModel;
import com.dornetec.views.AdminClassScheduleFragment;
import com.dornetec.views.AdminTeacherScheduleFragment;
import com.dornetec.views.ClassScheduleDialogueActivity;
import com.dornetec.views.ScheduleFragment;
import com.dornetec.views.TeacherScheduleDialogueActivity;
import com.dornetec.views.TeacherScheduleFragment;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the HTTP listener so that replies to the requests sent below come back to onResponse
 * on this same instance; all results are kept in the public list and string fields, shared by
 * every caller of getInstance.
 */
public class ScheduleController implements HttpRequestToResponse.HttpRequestResponseListener {
	/**
	 * Kept in a static field once getInstance first creates it, so every later call reuses the
	 * same controller and its fields.
	 */
	private static ScheduleController scheduleController;
	/**
	 * Built with this as the listener, so every hTTPPost issued below reports back through
	 * onResponse with the request id it was given.
	 */
	HttpRequestToResponse httpRequestToResponse = new HttpRequestToResponse(this);
	/**
	 * Shared Jackson factory; only parseScheduleResponse creates a parser from it.
	 */
	private static JsonFactory sJsonFactory = new JsonFactory();
	/**
	 * Context from the first getInstance call; it is only used to build the model, while the
	 * requests use AppController.getContext().
	 */
	private Context ctx;
	ScheduleModel scheduleModel;

	/**
	 * Class-schedule columns, one list per field. getStudentAndClassSchedule points each one at
	 * the model's list of the same name, so they share the model's list objects rather than
	 * copying them. No code here sets them before that method runs.
	 */
	public ArrayList<String> scheduleHeaderList, scheduleHeaderNameList, scheduleSubjectList, scheduleStartTimeList,
			scheduleEndTimeList, scheduleTeacherList, scheduleDayNameList, scheduleTimeTableIDList, scheduleYearlyIDList,
			schedulePeriodIDList, scheduleSubjectIDList, scheduleTeacherIDList, scheduleUpdatedSubjectIDList, scheduleTeacherPicList,
			scheduleUpdatedTeacherIDList, scheduleUpdatedSubjectNameList, scheduleUpdatedTeacherNameList, scheduleUpdatedTeacherImageList,
			scheduleDayDateList;

	/**
	 * Teacher-schedule columns, pointed at the model's lists by getTeacherUpdatedSchedule, which
	 * parseTeacherScheduleResponse calls after it inserts a reply's rows.
	 */
	public ArrayList<String> teacherScheduleHeaderList, teacherScheduleHeaderNameList, teacherScheduleClassNameList,
			teacherScheduleDayNameList, teacherScheduleEndTimeList, teacherScheduleStartTimeList, teacherScheduleSectionNameList,
			teacherScheduleSubjectList, teacherScheduleSubjectIDList, teacherScheduleClassIDList, teacherScheduleSectionIDList,
			teacherScheduleScheduleYearlyIDArrayList, teacherScheduleTimeTableIDList, teacherSchedulePeriodIDList,
			teacherScheduleUpdatedClassIDList, teacherScheduleUpdatedClassNameList, teacherScheduleUpdatedSectionIDList,
			teacherScheduleUpdatedSectionNameList, teacherScheduleUpdatedSubjectIDList, teacherScheduleUpdatedSubjectList,
			teacherScheduleDayDateList, teacherScheduleStreamNameList, teacherScheduleUpdatedStreamNameList;

	/**
	 * Results of the last period lookup. The teacherOld trio is set by parseTeacherOldSchedule and
	 * the class trio by parseClassOldSchedule. Each parse first resets its own fields to empty
	 * strings, so a reply with no data leaves them empty rather than holding the previous lookup.
	 */
	public String teacherOldClassName, teacherOldSectionName, teacherOldSubjectName, classOldSubjectName, classOldTeacherName, classOldTeacherID;

	/**
	 * Private so that instances come only from getInstance; the model is created once here and
	 * shared by every method.
	 */
	private ScheduleController(Context context) {
		this.ctx = context;
		scheduleModel = new ScheduleModel(ctx);
	}

	/**
	 * Lazy singleton: the context passed on the first call is kept for good and the argument of
	 * any later call is ignored.
	 */
	public static ScheduleController getInstance(Context appContext) {
		if (scheduleController == null) {
			scheduleController = new ScheduleController(appContext);
		}
		return scheduleController;
	}

	/**
	 * Routes a reply by the request id that was passed to hTTPPost. An id matching none of the
	 * five constants is dropped, and responseCode is not looked at. Each parser already catches
	 * its own exceptions, so this catch only covers the dispatch itself.
	 */
	@Override
	public void onResponse(int requestId, int responseCode, String response) {

		try {
			if (requestId == CommonUtilities.getClassStudentSchedule) {
				parseClassAndStudentScheduleResponse(response);
			} else if (requestId == CommonUtilities.getTeacherSchedule) {
				parseTeacherScheduleResponse(response);
			} else if (requestId == CommonUtilities.getTeacherOldSchedule) {
				parseTeacherOldSchedule(response);
			} else if (requestId == CommonUtilities.getClassOldSchedule) {
				parseClassOldSchedule(response);
			} else if (requestId == CommonUtilities.updateSchedule) {
				parseUpdateScheduleResponse(response);
			}

		} catch (Exception e) {
			// getStackTrace()[0] is the innermost frame, so the logged line number is where the
			// exception was thrown, which can be inside a library call rather than in this class.
			AppLogs.setLogException("ScheduleController", "onResponse",
					String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	/**
	 * Requests the class/section periods between fromDate and uptoDate. The arguments are appended
	 * to the query string as given, with no encoding, so they must already be URL-safe. The reply
	 * comes back to onResponse under getClassStudentSchedule.
	 */
	public void getClassStudentScheduleFromServer(String instituteID, String classID, String sectionID, String fromDate,
			String uptoDate) {
		try {
			// The model's class-schedule delete runs before the request goes out, which means
			// before parseClassAndStudentScheduleResponse inserts this reply's rows. A failed
			// delete is logged inside deleteClassSchedule, and the request is still sent.
			deleteClassSchedule();
			String url = AppController.getContext().getResources()
					.getString(R.string.service_url)
					+ "schedule_test_holiday.php?method=ClassScheduleForDate&InstituteId="
					+ instituteID + "&ClassId=" + classID + "&SectionID=" + sectionID
					+ "&FromDate=" + fromDate + "&UptoDate=" + uptoDate + "&otherOptions=";
			httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.getClassStudentSchedule, "",
					"post", true, null, false);
		} catch (Exception e) {
			AppLogs.setLogException("ScheduleController",
					"getClassStudentScheduleFromServer", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	/**
	 * Teacher counterpart of the class fetch: same URL pattern with TeacherId, and the reply is
	 * routed to parseTeacherScheduleResponse.
	 */
	public void getTeacherScheduleFromServer(String instituteID, String teacherID, String fromDate, String uptoDate) {
		try {
			// The teacher rows are deleted before the request, for the same reason as in the class
			// fetch.
			deleteTeacherSchedule();
			String url = AppController.getContext().getResources()
					.getString(R.string.service_url)
					+ "schedule_test_holiday.php?method=TeacherScheduleForDate&InstituteId="
					+ instituteID + "&TeacherId=" + teacherID + "&FromDate=" + fromDate + "&UptoDate=" + uptoDate + "&otherOptions=";

			httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.getTeacherSchedule, "", "post", true,
					null, false);
		} catch (Exception e) {
			AppLogs.setLogException("ScheduleController", "getTeacherScheduleFromServer",
					String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	/**
	 * Asks the model to load the stored class schedule, then points each public list at the
	 * model's matching list. The empty lists made first only matter on failure: if the model call
	 * throws, the fields are left empty instead of holding data from an earlier load.
	 */
	public void getStudentAndClassSchedule() {
		try {
			scheduleHeaderList = new ArrayList<String>();
			scheduleHeaderNameList = new ArrayList<String>();
			scheduleSubjectList = new ArrayList<String>();
			scheduleStartTimeList = new ArrayList<String>();
			scheduleEndTimeList = new ArrayList<String>();
			scheduleTeacherList = new ArrayList<String>();
			scheduleDayNameList = new ArrayList<String>();
			scheduleYearlyIDList = new ArrayList<String>();
			scheduleTimeTableIDList = new ArrayList<String>();
			schedulePeriodIDList = new ArrayList<String>();
			scheduleSubjectIDList = new ArrayList<String>();
			scheduleTeacherIDList = new ArrayList<String>();
			scheduleTeacherPicList = new ArrayList<String>();
			scheduleUpdatedSubjectIDList = new ArrayList<String>();
			scheduleUpdatedSubjectNameList = new ArrayList<String>();
			scheduleUpdatedTeacherIDList = new ArrayList<String>();
			scheduleUpdatedTeacherNameList = new ArrayList<String>();
			scheduleUpdatedTeacherImageList = new ArrayList<String>();
			scheduleDayDateList = new ArrayList<String>();
			scheduleModel.getStudentAndClassSchedule();
			// These are reference assignments, not copies, so after this line the controller and
			// the model share the same list objects.
			scheduleHeaderList = scheduleModel.scheduleHeaderList;
			scheduleHeaderNameList = scheduleModel.scheduleHeaderNameList;
			scheduleSubjectList = scheduleModel.scheduleSubjectList;
			scheduleStartTimeList = scheduleModel.scheduleStartTimeList;
			scheduleEndTimeList = scheduleModel.scheduleEndTimeList;
			scheduleTeacherList = scheduleModel.scheduleTeacherList;
			scheduleDayNameList = scheduleModel.scheduleDayNameList;
			scheduleDayDateList = scheduleModel.scheduleDayDateList;
			scheduleYearlyIDList = scheduleModel.scheduleYearlyIDList;
			scheduleTimeTableIDList = scheduleModel.scheduleTimeTableIDList;
			schedulePeriodIDList = scheduleModel.schedulePeriodIDList;
			scheduleSubjectIDList = scheduleModel.scheduleSubjectIDList;
			scheduleTeacherIDList = scheduleModel.scheduleTeacherIDList;
			scheduleTeacherPicList = scheduleModel.scheduleTeacherPicList;
			scheduleUpdatedSubjectIDList = scheduleModel.scheduleUpdatedSubjectIDList;
			scheduleUpdatedSubjectNameList = scheduleModel.scheduleUpdatedSubjectNameList;
			scheduleUpdatedTeacherIDList = scheduleModel.scheduleUpdatedTeacherIDList;
			scheduleUpdatedTeacherNameList = scheduleModel.scheduleUpdatedTeacherNameList;
			scheduleUpdatedTeacherImageList = scheduleModel.scheduleUpdatedTeacherImageList;
		} catch (Exception e) {
			AppLogs.setLogException("ScheduleController",
					"getStudentAndClassSchedule", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	/**
	 * Thin wrapper: an error from the model is logged and swallowed, so
	 * getTeacherScheduleFromServer goes on to send its request anyway.
	 */
	public void deleteTeacherSchedule() {
		try {
			scheduleModel.deleteTeacherSchedule();
		} catch (Exception e) {
			AppLogs.setLogException("ScheduleController",
					"deleteTeacherSchedule", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	/**
	 * Same pattern as deleteTeacherSchedule, for the class rows; getClassStudentScheduleFromServer
	 * relies on it not throwing.
	 */
	public void deleteClassSchedule() {
		try {
			scheduleModel.deleteClassSchedule();
		} catch (Exception e) {
			AppLogs.setLogException("ScheduleController",
					"deleteClassSchedule", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	/**
	 * Same load-then-alias pattern as getStudentAndClassSchedule, for the teacher lists. Unlike
	 * the other lists, the two header lists are not reset first, so if the model call throws they
	 * keep whatever they last held.
	 */
	public void getTeacherUpdatedSchedule() {

		try {
			teacherScheduleClassNameList = new ArrayList<String>();
			teacherScheduleDayNameList = new ArrayList<String>();
			teacherScheduleEndTimeList = new ArrayList<String>();
			teacherScheduleStartTimeList = new ArrayList<String>();
			teacherScheduleSectionNameList = new ArrayList<String>();
			teacherScheduleSubjectList = new ArrayList<String>();
			teacherScheduleSubjectIDList = new ArrayList<String>();
			teacherScheduleClassIDList = new ArrayList<String>();
			teacherScheduleSectionIDList = new ArrayList<String>();
			teacherScheduleScheduleYearlyIDArrayList = new ArrayList<String>();
			teacherScheduleTimeTableIDList = new ArrayList<String>();
			teacherSchedulePeriodIDList = new ArrayList<String>();
			teacherScheduleUpdatedClassIDList = new ArrayList<String>();
			teacherScheduleUpdatedClassNameList = new ArrayList<String>();
			teacherScheduleUpdatedSectionIDList = new ArrayList<String>();
			teacherScheduleUpdatedSectionNameList = new ArrayList<String>();
			teacherScheduleUpdatedSubjectIDList = new ArrayList<String>();
			teacherScheduleUpdatedSubjectList = new ArrayList<String>();
			teacherScheduleDayDateList = new ArrayList<String>();
			teacherScheduleStreamNameList = new ArrayList<String>();
			teacherScheduleUpdatedStreamNameList = new ArrayList<String>();

			scheduleModel.getTeacherUpdatedSchedule();
			teacherScheduleHeaderList = scheduleModel.teacherScheduleHeaderList;
			teacherScheduleHeaderNameList = scheduleModel.teacherScheduleHeaderNameList;
			teacherScheduleClassNameList = scheduleModel.teacherScheduleClassNameList;
			teacherScheduleDayNameList = scheduleModel.teacherScheduleDayNameList;
			teacherScheduleEndTimeList = scheduleModel.teacherScheduleEndTimeList;
			teacherScheduleStartTimeList = scheduleModel.teacherScheduleStartTimeList;
			teacherScheduleSectionNameList = scheduleModel.teacherScheduleSectionNameList;
			teacherScheduleSubjectList = scheduleModel.teacherScheduleSubjectList;
			teacherScheduleSubjectIDList = scheduleModel.teacherScheduleSubjectIDList;
			teacherScheduleClassIDList = scheduleModel.teacherScheduleClassIDList;
			teacherScheduleSectionIDList = scheduleModel.teacherScheduleSectionIDList;
			teacherScheduleScheduleYearlyIDArrayList = scheduleModel.teacherScheduleScheduleYearlyIDArrayList;
			teacherScheduleTimeTableIDList = scheduleModel.teacherScheduleTimeTableIDList;
			teacherSchedulePeriodIDList = scheduleModel.teacherSchedulePeriodIDList;
			teacherScheduleUpdatedClassIDList = scheduleModel.teacherScheduleUpdatedClassIDList;
			teacherScheduleUpdatedClassNameList = scheduleModel.teacherScheduleUpdatedClassNameList;
			teacherScheduleUpdatedSectionIDList = scheduleModel.teacherScheduleUpdatedSectionIDList;
			teacherScheduleUpdatedSectionNameList = scheduleModel.teacherScheduleUpdatedSectionNameList;
			teacherScheduleUpdatedSubjectIDList = scheduleModel.teacherScheduleUpdatedSubjectIDList;
			teacherScheduleUpdatedSubjectList = scheduleModel.teacherScheduleUpdatedSubjectList;
			teacherScheduleDayDateList = scheduleModel.teacherScheduleDayDateList;
			teacherScheduleStreamNameList = scheduleModel.teacherScheduleStreamNameList;
			teacherScheduleUpdatedStreamNameList = scheduleModel.teacherScheduleUpdatedStreamNameList;

		} catch (Exception e) {
			AppLogs.setLogException("ScheduleController",
					"getTeacherUpdatedSchedule", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	/**
	 * Expects a JSON object with string keys msg and result. A missing key throws before either
	 * dialog is touched, so neither progress bar is dismissed. When both dialogs have a live
	 * class_instance, both receive the same msg and result.
	 */
	public void parseUpdateScheduleResponse(String response) {

		try {
			JSONObject jsonObj = new JSONObject(response);
			String msg = jsonObj.getString("msg");
			String result = jsonObj.getString("result");

			if (TeacherScheduleDialogueActivity.class_instance != null) {
				TeacherScheduleDialogueActivity.dismissProgressbar(msg, result);
			}
			if (ClassScheduleDialogueActivity.class_instance != null) {
				ClassScheduleDialogueActivity.dismissProgressbar(msg, result);

			}
		} catch (Exception e) {
			AppLogs.setLogException("ScheduleController", "parseUpdateScheduleResponse",
					String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}

	}

	/**
	 * Reads the data array and inserts one row per element through insertStudentScheduleData, then
	 * asks the student and admin class fragments to redisplay. Every key is read with getString,
	 * so an element lacking any of them throws. The loop stops there, the rows already inserted
	 * stay, and neither refresh runs.
	 */
	public void parseClassAndStudentScheduleResponse(String response) {
		try {

			JSONObject dataObj = new JSONObject(response);
			JSONArray dataArray = dataObj.getJSONArray("data");

			for (int i = 0; i < dataArray.length(); i++) {
				JSONObject objJson = dataArray.getJSONObject(i);
				// Only the text 1 takes the holiday branch; any other value, such as 0 or true, is
				// stored as a normal period.
				String isHoliday = objJson.getString("isHoliday");
				if (isHoliday.equalsIgnoreCase("1")) {
					// For a holiday the subject slot carries holidayName and the start-time slot
					// carries the literal Holiday, so the stored row shows the holiday where the
					// lesson would be. The other arguments come from the same keys as in the
					// normal branch.
					scheduleModel.insertStudentScheduleData(objJson.getString("timetableDetailId").toString(),
							objJson.getString("TimetableId").toString(),
							Integer.parseInt(objJson.getString("DayId").toString()),
							objJson.getString("DayName").toString().replaceAll("\\'", "''"),
							objJson.getString("TeacherName").toString().replaceAll("\\'", "''"),
							objJson.getString("holidayName").toString().replaceAll("\\'", "''"),
							objJson.getString("updatedTeacherName").toString().replaceAll("\\'", "''"),
							objJson.getString("updatedSubjectName").toString().replaceAll("\\'", "''"),
							objJson.getString("PeriodNo").toString(),
							"Holiday",
							objJson.getString("Period_EndTime").toString().replaceAll("\\'", "''"),
							objJson.getString("TeacherId").toString(), objJson.getString("SubjectId").toString(), objJson.getString("Date").toString(),
							objJson.getString("updatedTeacherID").toString(),
							objJson.getString("updatedSubjectID").toString(), objJson.getString("teacherImage").toString(),
							objJson.getString("updatedTeacherImage").toString(), Integer.parseInt(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)));
				} else {

					// replaceAll doubles each single quote, so it's becomes it''s, the form SQL
					// string literals use for an embedded quote. The last argument parses the
					// institute id from the saved login details; a non-numeric value throws
					// NumberFormatException on the first element, so nothing is inserted.
					scheduleModel.insertStudentScheduleData(objJson.getString("timetableDetailId").toString(),
							objJson.getString("TimetableId").toString(),
							Integer.parseInt(objJson.getString("DayId").toString()),
							objJson.getString("DayName").toString().replaceAll("\\'", "''"),
							objJson.getString("TeacherName").toString().replaceAll("\\'", "''"),
							objJson.getString("Subject").toString().replaceAll("\\'", "''"),
							objJson.getString("updatedTeacherName").toString().replaceAll("\\'", "''"),
							objJson.getString("updatedSubjectName").toString().replaceAll("\\'", "''"),
							objJson.getString("PeriodNo").toString(),
							objJson.getString("Period_StartTime").toString().replaceAll("\\'", "''"),
							objJson.getString("Period_EndTime").toString(),
							objJson.getString("TeacherId").toString(), objJson.getString("SubjectId").toString(), objJson.getString("Date").toString(),
							objJson.getString("updatedTeacherID").toString(),
							objJson.getString("updatedSubjectID").toString(), objJson.getString("teacherImage").toString(),
							objJson.getString("updatedTeacherImage").toString(), Integer.parseInt(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)));
				}
			}
			// Called only after every element is stored, so the fragments are refreshed once with
			// the full reply. Both calls are static, so no fragment reference is needed here.
			ScheduleFragment.showStudentSchedule();
			AdminClassScheduleFragment.showStudentSchedule();
		} catch (Exception e) {
			AppLogs.setLogException("ScheduleController", "parseClassAndStudentScheduleResponse",
					String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	/**
	 * Teacher counterpart of the class parser: one insertTeacherScheduleData call per element of
	 * data. The same getString and parseInt failures stop the loop part way, and then the list
	 * reload and both fragment updates are skipped.
	 */
	public void parseTeacherScheduleResponse(String response) {
		try {
			JSONObject dataObj = new JSONObject(response);
			JSONArray dataArray = dataObj.getJSONArray("data");

			for (int i = 0; i < dataArray.length(); i++) {
				JSONObject objJson = dataArray.getJSONObject(i);
				String isHoliday = objJson.getString("isHoliday");
				// In this holiday branch the start-time slot gets the literal Holiday and the
				// end-time slot gets holidayName. This differs from the student holiday row, where
				// holidayName takes the subject slot and Subject is not read.
				if (isHoliday.equalsIgnoreCase("1")) {
					scheduleModel.insertTeacherScheduleData(
							objJson.getString("timetableDetailId").toString(),
							objJson.getString("TimetableId").toString(),
							Integer.parseInt(objJson.getString("DayId").toString()),
							objJson.getString("DayName").toString().replaceAll("\\'", "''"),
							objJson.getString("Subject").toString().replaceAll("\\'", "''"),
							objJson.getString("updatedSubjectName").toString().replaceAll("\\'", "''"),
							objJson.getString("PeriodNo").toString(),

							"Holiday",
							objJson.getString("holidayName").toString().replaceAll("\\'", "''"),
							objJson.getString("SubjectId").toString().replaceAll("\\'", "''"),
							objJson.getString("Date").toString(),
							objJson.getString("updatedClassID").toString(),
							objJson.getString("updatedSubjectID").toString(),
							objJson.getString("ClassId").toString(),
							objJson.getString("SectionId").toString(),
							objJson.getString("Class").toString().replaceAll("\\'", "''"),
							objJson.getString("Section").toString().replaceAll("\\'", "''"),
							objJson.getString("updatedClassName").toString().replaceAll("\\'", "''"),
							objJson.getString("updatedSectionID").toString(),
							objJson.getString("updatedSectionName").toString().replaceAll("\\'", "''"),
							Integer.parseInt(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)),
							objJson.getString("Stream").toString().replaceAll("\\'", "''"),
							objJson.getString("updatedStreamName").toString().replaceAll("\\'", "''"));
				} else {
					// Normal period: both times come from the reply. SubjectId is passed without
					// the quote doubling that the holiday branch applies to it.
					scheduleModel.insertTeacherScheduleData(
							objJson.getString("timetableDetailId").toString(),
							objJson.getString("TimetableId").toString(),
							Integer.parseInt(objJson.getString("DayId").toString()),
							objJson.getString("DayName").toString().replaceAll("\\'", "''"),
							objJson.getString("Subject").toString().replaceAll("\\'", "''"),
							objJson.getString("updatedSubjectName").toString().replaceAll("\\'", "''"),
							objJson.getString("PeriodNo").toString(),
							objJson.getString("Period_StartTime").toString().replaceAll("\\'", "''"),
							objJson.getString("Period_EndTime").toString().replaceAll("\\'", "''"),
							objJson.getString("SubjectId").toString(),
							objJson.getString("Date").toString(),
							objJson.getString("updatedClassID").toString(),
							objJson.getString("updatedSubjectID").toString(),
							objJson.getString("ClassId").toString(),
							objJson.getString("SectionId").toString(),
							objJson.getString("Class").toString().replaceAll("\\'", "''"),
							objJson.getString("Section").toString().replaceAll("\\'", "''"),
							objJson.getString("updatedClassName").toString().replaceAll("\\'", "''"),
							objJson.getString("updatedSectionID").toString(),
							objJson.getString("updatedSectionName").toString().replaceAll("\\'", "''"),
							Integer.parseInt(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)),
							objJson.getString("Stream").toString().replaceAll("\\'", "''"),
							objJson.getString("updatedStreamName").toString().replaceAll("\\'", "''"));
				}
			}
			// The public teacher lists are reloaded from the model before the two fragment updates
			// are called, so any reader of those fields during the updates sees this reply's rows.
			getTeacherUpdatedSchedule();
			AdminTeacherScheduleFragment.updateTeacherSchedule();
			TeacherScheduleFragment.showTeacherSchedule();
		} catch (Exception e) {
			AppLogs.setLogException("ScheduleController", "parseTeacherScheduleResponse",
					String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	/**
	 * Streams the reply with Jackson instead of org.json. It expects a top-level array of objects,
	 * flattens each object into a string map and logs two of its values.
	 */
	public void parseScheduleResponse(String response) {
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(response.getBytes());
			JsonParser jParser = sJsonFactory.createJsonParser(bais);
			// Start the array
			jParser.nextToken();
			// iterate over the array
			while (jParser.nextToken() != JsonToken.END_ARRAY) {
				// the map will hold the flattened data
				Map<String, String> map = new HashMap<String, String>();
				// start the object parsing process
				while (jParser.nextToken() != JsonToken.END_OBJECT) {
					// On a FIELD_NAME token getCurrentName gives the key; the nextToken call that
					// follows moves to its value.
					String key = jParser.getCurrentName();
					// advance to the value
					jParser.nextToken();
					// One level of nesting is flattened: every field of a sub-object is stored as
					// user.<field>, whatever the parent key is called. Example:
					// {"scheduleID":"7","date":"d","info":{"room":"2"}} gives scheduleID=7, date=d
					// and user.room=2.
					if (jParser.getCurrentToken() == JsonToken.START_OBJECT) {
						// this is a subobject
						while (jParser.nextToken() != JsonToken.END_OBJECT) {
							String subKey = jParser.getCurrentName();
							jParser.nextToken();
							// store the sub-entry under the "user." prefix
							map.put("user." + subKey, jParser.getText());
						}
					} else {
						// add the key to the map
						map.put(key, jParser.getText());
					}
				}
				// Each map is only logged, not stored. If scheduleID or date is absent, map.get
				// returns null and toString throws; the generic catch logs it and the parse ends.
				Log.d("scheduleID:", map.get("scheduleID").toString());
				Log.d("date:", map.get("date").toString());
			}
		} catch (JsonParseException e) {
			AppLogs.setLogException("ScheduleController", "parseScheduleResponse",
					String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		} catch (Exception e) {
			AppLogs.setLogException("ScheduleController", "parseScheduleResponse",
					String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	/**
	 * Handles the teacher period-lookup reply and shows a conflict prompt in whichever schedule
	 * dialog has a live static instance. It also leaves the original class, section and subject in
	 * the teacherOld fields.
	 */
	public void parseTeacherOldSchedule(String response) {
		try {
			String conflictSubjectName = "", conflictClassName = "", conflictSectionName = "", alertMessage = "", conflictClassID = "", conflictSectionID = "";
			teacherOldClassName = "";
			teacherOldSectionName = "";
			teacherOldSubjectName = "";
			JSONObject jsonObj = new JSONObject(response);
			// Inner try: a data error after the reply has parsed still lets the dialogs below open
			// with whatever values were read so far. A reply that is not a JSON object throws at
			// the line above, so the outer catch skips the dialogs.
			try {
				String status = jsonObj.getString("result");
				// Only a result of true, in any letter case, reads the data array; otherwise every
				// value stays empty and the prompt text is empty.
				if (status != null && status.equalsIgnoreCase("true")) {
					JSONArray dataArray = jsonObj.getJSONArray("data");
					// Each element overwrites the values from the one before, so when several come
					// back only the last one counts.
					for (int i = 0; i < dataArray.length(); i++) {
						JSONObject objJson = dataArray.getJSONObject(i);
						teacherOldClassName = objJson.getString("Class");
						teacherOldSectionName = objJson.getString("Section");
						teacherOldSubjectName = objJson.getString("Subject");
						conflictClassName = objJson.getString("updatedClassName");
						conflictSectionName = objJson.getString("updatedSectionName");
						conflictSubjectName = objJson.getString("updatedSubjectName");
						conflictClassID = objJson.getString("updatedClassID");
						conflictSectionID = objJson.getString("updatedSectionID");
						// When the entry has no updated class, the conflict ids fall back to the
						// entry's own ClassId and SectionId. The class dialog then receives the
						// class the teacher is originally scheduled in.
						if (objJson.getString("updatedClassID") == null
								|| objJson.getString("updatedClassID").equalsIgnoreCase("")) {
							conflictClassID = objJson.getString("ClassId");
							conflictSectionID = objJson.getString("SectionId");
						}
					}
				}
			}
			catch (Exception e) {
				AppLogs.setLogException("ScheduleController", "parseTeacherOldSchedule",
						String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
			}
			if (ClassScheduleDialogueActivity.class_instance != null) {
				// X in updatedSubjectName gives an empty message even if the old class fields are
				// set. Otherwise the updated names take priority over the original ones, and if
				// both are empty the message stays empty. Example: Math, V and A give "...already
				// teaching Math in V(A) at same time", then three line separators and the
				// question.
				if (conflictSubjectName.equalsIgnoreCase("X")) {
					alertMessage = "";
				} else {
					if (conflictSubjectName != null
							&& !conflictSubjectName
							.equalsIgnoreCase("")) {
						alertMessage = "The Teacher you are trying to select, is"
								+ " already teaching "
								+ conflictSubjectName
								+ " in "
								+ conflictClassName
								+ "("
								+ conflictSectionName
								+ ")"
								+ " at same time"
								+ System.getProperty("line.separator")
								+ System.getProperty("line.separator")
								+ System.getProperty("line.separator")
								+ " Do you still want to change?";
					} else if (teacherOldClassName != null
							&& !teacherOldClassName
							.equalsIgnoreCase("")) {
						alertMessage = "The Teacher you are trying to select, is"
								+ " already teaching "
								+ teacherOldSubjectName
								+ " in "
								+ teacherOldClassName
								+ "("
								+ teacherOldSectionName
								+ ")"
								+ " at same time"
								+ System.getProperty("line.separator")
								+ System.getProperty("line.separator")
								+ System.getProperty("line.separator")
								+ " Do you still want to change?";
					}
				}
				// The conflict ids are passed even when the message is empty, so the dialog always
				// gets the class and section found, if any.
				ClassScheduleDialogueActivity.showAlertPopup(alertMessage,
						conflictClassID, conflictSectionID);
			}
			// Same message rules, rebuilt for the teacher dialog. alertMessage is reset first
			// because the class-dialog block above may already have filled it.
			if (TeacherScheduleDialogueActivity.class_instance != null) {
				alertMessage = "";
				if (conflictSubjectName.equalsIgnoreCase("X")) {
					alertMessage = "";
				} else {
					if (conflictSubjectName != null
							&& !conflictSubjectName
							.equalsIgnoreCase("")) {
						alertMessage = "The Teacher you are trying to select, is"
								+ " already teaching "
								+ conflictSubjectName
								+ " in "
								+ conflictClassName
								+ "("
								+ conflictSectionName
								+ ")"
								+ " at same time"
								+ System.getProperty("line.separator")
								+ System.getProperty("line.separator")
								+ System.getProperty("line.separator")
								+ " Do you still want to change?";
					} else if (teacherOldClassName != null
							&& !teacherOldClassName
							.equalsIgnoreCase("")) {
						alertMessage = "The Teacher you are trying to select, is"
								+ " already teaching "
								+ teacherOldSubjectName
								+ " in "
								+ teacherOldClassName
								+ "("
								+ teacherOldSectionName
								+ ")"
								+ " at same time"
								+ System.getProperty("line.separator")
								+ System.getProperty("line.separator")
								+ System.getProperty("line.separator")
								+ " Do you still want to change?";
					}
				}
				// Only the message is passed here; the teacher dialog gets no class or section
				// ids.
				TeacherScheduleDialogueActivity.showTeacherAlertPopup(alertMessage);

			}
		} catch (Exception e) {
			AppLogs.setLogException("ScheduleController", "parseTeacherOldSchedule",
					String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	/**
	 * Handles the class period-lookup reply: it records who teaches the period and what, then
	 * shows the result in the teacher dialog if one is open.
	 */
	public void parseClassOldSchedule(String response) {

		try {
			String conflictSubjectName = "", conflictTeacherName = "";
			classOldSubjectName = "";
			classOldTeacherName = "";
			classOldTeacherID = "";
			JSONObject jsonObj = new JSONObject(response);
			try {
				String status = jsonObj.getString("result");
				if (status != null && status.equalsIgnoreCase("true")) {
					JSONArray dataArray = jsonObj.getJSONArray("data");
					// As in the teacher lookup, each element overwrites the last, so only the
					// final entry's values remain.
					for (int i = 0; i < dataArray.length(); i++) {
						JSONObject objJson = dataArray.getJSONObject(i);
						classOldSubjectName = objJson.getString("Subject");
						classOldTeacherName = objJson.getString("TeacherName");
						classOldTeacherID = objJson.getString("TeacherId");
						conflictSubjectName = objJson.getString("updatedSubjectName");
						conflictTeacherName = objJson.getString("updatedTeacherName");
						objJson.getString("updatedTeacherID");
					}
				}
			}
			catch (Exception e) {
				AppLogs.setLogException("ScheduleController", "parseClassOldSchedule",
						String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
			}
			// X in updatedTeacherName clears only the subject and keeps classOldTeacherName.
			// Otherwise a non-empty updatedSubjectName replaces both the subject and the teacher
			// name with the updated ones. classOldTeacherID always keeps the original TeacherId.
			if (conflictTeacherName.equalsIgnoreCase("X")) {
				classOldSubjectName = "";
			} else {
				if (conflictSubjectName != null && !conflictSubjectName
						.equalsIgnoreCase("")) {
					classOldSubjectName = conflictSubjectName;
					classOldTeacherName = conflictTeacherName;
				}
			}
			// Only the teacher dialog is notified; the results also stay in the public classOld
			// fields for later reads.
			if (TeacherScheduleDialogueActivity.class_instance != null) {
				TeacherScheduleDialogueActivity.showClassAlertPopup(classOldSubjectName, classOldTeacherName);
			}
		} catch (Exception e) {
			AppLogs.setLogException("ScheduleController", "parseClassOldSchedule",
					String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	/**
	 * Looks up what the teacher has in one period over the date range. Unlike the range fetches it
	 * deletes nothing beforehand, and its reply only feeds the prompt built by
	 * parseTeacherOldSchedule, not the model.
	 */
	public void getTeacherOldSchedule(String instituteID, String teacherID, String periodID, String fromDate,
			String uptoDate) {
		try {
			String url = AppController.getContext().getResources()
					.getString(R.string.service_url)
					+ "schedule_test_holiday.php?method=TeacherScheduleForDatePeriod&InstituteId="
					+ instituteID + "&TeacherId=" + teacherID + "&PeriodNo=" + periodID + "&FromDate=" + fromDate
					+ "&UptoDate=" + uptoDate + "&otherOptions=";
			httpRequestToResponse.hTTPPost(AppController.getContext(), url,
					CommonUtilities.getTeacherOldSchedule, "", "post", true, null, false);
		} catch (Exception e) {
			AppLogs.setLogException("ScheduleController", "getTeacherOldSchedule",
					String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	/**
	 * Class counterpart of getTeacherOldSchedule, keyed by ClassId, SectionID and PeriodNo; the
	 * reply goes to parseClassOldSchedule.
	 */
	public void getClassOldSchedule(String instituteID, String classID, String sectionID, String periodID, String fromDate,
			String uptoDate) {
		try {
			String url = AppController.getContext().getResources()
					.getString(R.string.service_url)
					+ "schedule_test_holiday.php?method=ClassScheduleForDatePeriod&InstituteId="
					+ instituteID + "&ClassId=" + classID + "&SectionID=" + sectionID + "&PeriodNo=" + periodID + "&FromDate=" + fromDate
					+ "&UptoDate=" + uptoDate + "&otherOptions=";
			httpRequestToResponse.hTTPPost(AppController.getContext(), url,
					CommonUtilities.getClassOldSchedule, "", "post", true, null, false);
		} catch (Exception e) {
			AppLogs.setLogException("ScheduleController", "getClassOldSchedule",
					String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	/**
	 * Sends one period change with both old and new class, section, subject and teacher ids. Only
	 * otherOptions passes through EncodeURL; the ids and date go in as given. The reply's msg and
	 * result reach the dialogs through parseUpdateScheduleResponse.
	 */
	public void updateSchedule(String instituteID, String classID, String sectionID, String periodID, String forDate,
			String teacherID,String timetableDetailID,String oldClassID,String oldSectionID,String oldSubjectID, String updatedSubjectID, String oldTeacherID,
							   String timetableID, String otherOptions) {
		try {
			String url = AppController.getContext().getResources()
					.getString(R.string.service_url)
					+ "schedule_test_holiday.php?method=UpdateSchedule&SecurityToeken=YOUR_SECURITY_TOKEN&InstituteID="
					+ instituteID + "&TimetableID=" + timetableID + "&TimetableDetailId=" + timetableDetailID + "&PeriodID=" + periodID + "&TeacherID="
					+ teacherID + "&oldTeacherId=" + oldTeacherID + "&ClassID=" + classID + "&SectionID=" + sectionID
					+ "&SubjectID=" + updatedSubjectID + "&oldSubjectID=" + oldSubjectID + "&ForDate=" + forDate + "&oldClassID=" + oldClassID
					+ "&oldSectionID=" + oldSectionID + "&otherOptions=" + EncodeURL.encode(otherOptions);
			httpRequestToResponse.hTTPPost(AppController.getContext(), url,
					CommonUtilities.updateSchedule, "", "post", true, null, false);
		} catch (Exception e) {
			AppLogs.setLogException("ScheduleController", "updateSchedule",
					String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}

	}

	public void getClassAndStudentSchedule() {
	}

	public void getScheduleResponse() {
	}
}
