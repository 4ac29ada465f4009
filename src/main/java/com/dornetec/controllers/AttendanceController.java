/*
 * Connects the attendance screens, a remote attendance service and a local store. Request methods
 * build service URLs that carry every parameter in the query string and pass them to a shared HTTP
 * helper; the helper reports back through onResponse, which sends each reply to a parser chosen by
 * request ID. Parsers fill the public lists and counters on the single shared instance, write rows
 * through AttendanceModel where needed, then call static refresh methods on whichever screens are
 * open, and those screens read the results from these fields. Some flows depend on call order:
 * getStudentAttendanceHistory stores the saved* selection that parseStudentAttendanceReport later
 * writes into local rows, and a successful save feeds back into saveStudentAttendanceOnServer.
 * Failures are logged or printed and never thrown to callers.
 */
package com.dornetec.controllers;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dornetec.R;
import com.dornetec.commons.AbstractItem;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.EdgeItem;
import com.dornetec.commons.EncodeURL;
import com.dornetec.commons.HttpRequestToResponse;
import com.dornetec.gettersetter.AttendanceSeenGetterSetter;
import com.dornetec.gettersetter.StaffAttendanceGetterSetter;
import com.dornetec.models.AttendanceModel;
import com.dornetec.views.AttendanceFragment;
import com.dornetec.views.AttendanceSeenListActivity;
import com.dornetec.views.ClassAttendanceDetailsActivity;
import com.dornetec.views.ClassAttendanceFragment;
import com.dornetec.views.DashboardActivity;
import com.dornetec.views.DriverActivity;
import com.dornetec.views.StaffAttendanceActivity;
import com.dornetec.views.StaffAttendanceFragment;
import com.dornetec.views.StudentDashboardActivity;
import com.dornetec.views.StudentDetailsActivity;
import com.dornetec.views.TeacherAttendanceDetailsActivity;
import com.dornetec.views.TeacherAttendanceFragment;
import com.dornetec.views.TeacherAttendanceLogActivity;
import com.dornetec.views.TeacherDetailsActivity;
import com.dornetec.views.TeacherStudentCaptureActivity;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the HTTP helper's listener, so every request started by this object reports back
 * through onResponse on this same object.
 */
public class AttendanceController implements HttpRequestToResponse.HttpRequestResponseListener {
    /**
     * The single shared instance, created lazily by getInstance. Screens read the public fields
     * from it, so parse results stay here between calls.
     */
    static AttendanceController attendanceController;
    /**
     * Local store for attendance rows. It is built once in the constructor with the context passed
     * to the first getInstance call.
     */
    AttendanceModel attendanceModel;
    /**
     * Registered with this object as listener, so replies to all requests started here arrive in
     * onResponse. Every request method shares this one helper.
     */
    HttpRequestToResponse httpRequestToResponse = new HttpRequestToResponse(this);
    /**
     * Static factory shared by all the streaming parses of data arrays; each parse creates its own
     * parser from it.
     */
    private static JsonFactory sJsonFactory = new JsonFactory();
    /**
     * Context from the first getInstance call; later calls with a different context do not replace
     * it. The request methods use AppController.getContext() instead of this field.
     */
    private Context ctx;
    // get absent student list
    public ArrayList<String> absentStudentNameList, absentStudentImageList;
    // get leave student list
    public ArrayList<String> leaveStudentNameList, leaveStudentImageList;
    // driver work details
    public ArrayList<ArrayList<String>> driverWorkStartTimeArrayList, driverWorkEndTimeArrayList;
    // driver attendance and work details
    public ArrayList<String> driverDayListList, driverAttendanceStatusList, driverBusNameList, driverRouteNameList;
    //get subject attendance
    public ArrayList<String> subjectNameList, studentAttendanceByIDList, studentAttendanceByNameList, studentAttendanceByImageList, subjectAttendanceStatusList;
    /**
     * Roster for the capture screen, index-aligned with one entry per student.
     * getStudentsAttendance fills it by pointing these fields at the model's own lists.
     */
    public ArrayList<String> studentPicList, studentNameList, studentIDList, studentStatusList;
    /**
     * Index-aligned roster filled by parseClassAttendanceReport. Each status defaults to "1" when
     * the server leaves it blank.
     */
    public ArrayList<String> classStudentPicList, classStudentNameList, classStudentIDList, classStudentStatusList;
    /**
     * Selection of the roster currently held in the local store, copied from the model by
     * getStudentsAttendance.
     */
    public String classID, className, sectionID, sectionName, subjectID,
            subjectName, selectedDate;
    public String presentDays;
    //parseTeacherAttendanceResponse
    public ArrayList<String> teacherAttendancedayListList, teacherAttendancestatusList, teacherAttendancetakenByNameList, teacherAttendanceStartTimeList, teacherAttendanceEndTimeList;
    //parseStudentAttendanceCapturedHistoryReponse
    public ArrayList<String> attendanceHistoryAttendanceIDList, attendanceHistoryClassIDList, classAttendanceHistoryPresentCountList, classAttendanceHistoryAbsentCountList, classAttendanceHistoryLeaveCountList, classAttendanceHistoryTakenByNameList, classAttendanceHistoryTakenByPicList, attendanceHistoryClassNameList, attendanceHistorySectionIDList, attendanceHistorySectionNameList, attendanceHistorySubjectIDList, attendanceHistorySubjectNameList, attendanceHistoryPresentCountList, attendanceHistoryAbsentCountList, attendanceHistoryLeaveCountList, attendanceHistorySeenCountList;
    //parseStudentAttendanceResponse
    public ArrayList<String> dayListList;
    /**
     * Status codes "1" to "7", aligned by index with dayListList and built in
     * parseStudentAttendanceResponse. "0" marks status text that matched none of the known
     * combinations.
     */
    public ArrayList<String> statusList;
    public ArrayList<Map> studentAttendanceMapList;
    /**
     * Rebuilt by parseAllTeacherAttendanceReport, with one entry per teacher row in the reply.
     */
    public ArrayList<StaffAttendanceGetterSetter> staffAttendanceGetterSetterArrayList;
    //parseTeacherAttendanceLog
    public ArrayList<String> createdByList, createdByNameList, createdByPicList, descriptionList, eventList, fromTimeList, toTimeList;
    public ArrayList<Map> classScheduleMapList;
    /**
     * Selection stored by getStudentAttendanceHistory and read back by
     * parseStudentAttendanceReport for each student row it stores. The request must therefore go
     * through that method before its reply is parsed.
     */
    public String confirmationID = "", savedSelectedDate, savedSubjectName, savedClassID, savedSectionID, savedClassName, savedSectionName, savedSubjectID = "";
    public String attendancePercent;
    /**
     * Number of days with each overall status, reset at the start of
     * parseStudentAttendanceResponse. Each day adds to exactly one of the seven counters, or to
     * none when its status text is not recognised.
     */
    public int presentCount = 0;
    public int absentCount = 0;
    public int leaveCount = 0;
    public int presentAbsentCount = 0;
    public int presentLeaveCount = 0;
    public int presentAbsentLeaveCount = 0;
    public int leaveAbsentCount = 0;
    /**
     * Who took the class attendance, read from the first row of a parseStudentAttendanceReport
     * reply. All three stay empty when the reply has no rows.
     */
    public String teacherAttendanceTakenByID, teacherAttendanceTakenByName, teacherAttendanceTakenByImage;
    public String schoolDaysStr;

    /**
     * Private, so getInstance is the only way to obtain the controller.
     */
    private AttendanceController(Context c) {
        this.ctx = c;
        attendanceModel = new AttendanceModel(this.ctx);
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call; the
     * context passed to later calls is ignored.
     */
    public static AttendanceController getInstance(Context context) {
        if (null == attendanceController) {
            attendanceController = new AttendanceController(context);
        }
        return attendanceController;
    }

    /**
     * Turns a student's day-by-day reply into dayListList, statusList and the status counters,
     * stores each per-subject detail in the local store, then refreshes any open calendar screens.
     * Each day's OverallAttStatus maps to a code: Present 1, Absent 2, Leave 3, Present+Leave 4,
     * Present+Absent 5, Absent+Leave 6, all three 7. Matching ignores case and accepts each listed
     * comma-separated order. For example, "leave,present" gives "4" and increments
     * presentLeaveCount.
     */
    public void parseStudentAttendanceResponse(String response) {
        try {
            // The lists are replaced rather than cleared, so a screen still holding an old list
            // reference keeps the old data.
            dayListList = new ArrayList<>();
            statusList = new ArrayList<>();
            JSONObject res = new JSONObject(response);
            presentCount = 0;
            absentCount = 0;
            leaveCount = 0;
            presentAbsentCount = 0;
            presentLeaveCount = 0;
            presentAbsentLeaveCount = 0;
            leaveAbsentCount = 0;
            // IDs of the days the reply marks as unseen. They are reported back to the server when
            // a dashboard calendar is showing.
            ArrayList<String> attendanceSeenIDArrayList = new ArrayList<>();
            try {
                // Skips a data member that reads as the text null. A missing data key throws and
                // is caught below, which leaves empty lists and zero counts.
                if (res.getString("data") != null && !res.getString("data").equalsIgnoreCase("null")) {
                    JSONArray JSONarray = res.getJSONArray("data");
                    for (int i = 0; i < JSONarray.length(); i++) {
                        // Stays "0" when the status text matches no branch, and such a day is
                        // added to none of the counters.
                        String attendanceStatus = "0";
                        JSONObject jresObj = JSONarray.getJSONObject(i);
                        dayListList.add(jresObj.getString("AttendanceDate"));
                        String[] attendanceDate = jresObj.getString("AttendanceDate").split("-");
                        int month = 0;
                        try {
                            month = Integer.parseInt(attendanceDate[1]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (jresObj.getString("OverallAttStatus").equalsIgnoreCase("Present")) {
                            attendanceStatus = "1";
                            presentCount++;
                        } else if (jresObj.getString("OverallAttStatus").equalsIgnoreCase("Absent")) {
                            attendanceStatus = "2";
                            absentCount++;
                        } else if (jresObj.getString("OverallAttStatus").equalsIgnoreCase("Leave")) {
                            attendanceStatus = "3";
                            leaveCount++;
                        } else if (jresObj.getString("OverallAttStatus").equalsIgnoreCase("Present,Leave") || jresObj.getString("OverallAttStatus").equalsIgnoreCase("Leave,Present")) {
                            attendanceStatus = "4";
                            presentLeaveCount++;
                        } else if (jresObj.getString("OverallAttStatus").equalsIgnoreCase("Present,Absent") || jresObj.getString("OverallAttStatus").equalsIgnoreCase("Absent,Present")) {
                            attendanceStatus = "5";
                            presentAbsentCount++;
                        } else if (jresObj.getString("OverallAttStatus").equalsIgnoreCase("Absent,Leave") || jresObj.getString("OverallAttStatus").equalsIgnoreCase("Leave,Absent")) {
                            attendanceStatus = "6";
                            leaveAbsentCount++;
                        } else if (jresObj.getString("OverallAttStatus").equalsIgnoreCase("Present,Absent,Leave") ||
                                jresObj.getString("OverallAttStatus").equalsIgnoreCase("Present,Leave,Absent") ||
                                jresObj.getString("OverallAttStatus").equalsIgnoreCase("Absent,Present,Leave")
                                || jresObj.getString("OverallAttStatus").equalsIgnoreCase("Absent,Leave,Present") ||
                                jresObj.getString("OverallAttStatus").equalsIgnoreCase("Leave,Present,Absent") ||
                                jresObj.getString("OverallAttStatus").equalsIgnoreCase("Leave,Absent,Present")) {
                            attendanceStatus = "7";
                            presentAbsentLeaveCount++;
                        }
                        statusList.add(attendanceStatus);
                        // Each day has a Detail array with one entry per subject; the day-level
                        // values read next are shared by all of those entries.
                        JSONArray detailArray = jresObj.getJSONArray("Detail");
                        String myDate = jresObj.getString("AttendanceDate");
                        // Parsed as a number before the detail loop, so a non-numeric InstituteId
                        // ends the parse here and drops the remaining days.
                        int InstituteId = Integer.parseInt(jresObj.getString("InstituteId"));
                        String AttendanceById = jresObj.getString("AttendanceById");
                        // Trims the name and doubles each single quote, the standard escape for
                        // text inside a single-quoted SQL literal.
                        String AttendanceByName = jresObj.getString("AttendanceByName").trim().replaceAll("'", "''");
                        String AttendanceByPhoto = jresObj.getString("AttendanceByPhoto");
                        if (jresObj.getString("isSeen").equalsIgnoreCase("0")) {
                            attendanceSeenIDArrayList.add(jresObj.getString("AttendanceId"));
                        }
                        // Declared once per day, so a detail entry without Subject or SubjectId
                        // reuses the value from the previous entry of the same day. The first
                        // entry falls back to "" and 0.
                        String subjectName = "";
                        int subjectID = 0;
                        for (int j = 0; j < detailArray.length(); j++) {
                            JSONObject jresObj1 = detailArray.getJSONObject(j);

                            // A missing or malformed subject field is logged and skipped for that
                            // entry only, so the rest of the day is still processed.
                            try {
                                if (jresObj1.has("Subject")) {
                                    subjectName = jresObj1.getString("Subject");
                                }
                            } catch (Exception e) {
                                AppLogs.setLogException("AttendanceController", "parseStudentAttendanceResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                            }
                            try {
                                if (jresObj1.has("SubjectId")) {
                                    subjectID = Integer.parseInt(jresObj1.getString("SubjectId"));
                                }
                            } catch (Exception e) {
                                AppLogs.setLogException("AttendanceController", "parseStudentAttendanceResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                            }
                            String AttendanceStatusId = jresObj1.getString("AttendanceStatusId");
                            // Writes one local row per subject entry, keyed by the day's date. A
                            // non-numeric AttendanceStatusId throws here and ends the loop over
                            // all days.
                            attendanceModel.insertStudentSubjectAttendance(myDate, subjectName, subjectID, Integer.parseInt(AttendanceStatusId), InstituteId, AttendanceById, AttendanceByName, AttendanceByPhoto);

                        }

                    }
                }
            } catch (Exception e) {
                AppLogs.setLogException("AttendanceController", "parseStudentAttendanceResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }

            // Each screen refresh has its own try block, so a failure on one screen does not stop
            // the others from being updated.
            try {
                if (DashboardActivity.class_instance != null) {
                    DashboardActivity.markAttendanceInCalendar();
                    // ArrayList.toString gives "[12, 15]", and removing the brackets sends "12,
                    // 15". When no day is unseen the ID string is empty, but the call is still
                    // made.
                    saveAttendanceSeen(attendanceSeenIDArrayList.toString().replaceAll("\\[", "").replaceAll("\\]", ""), CommonUtilities.loadLoginDetails(CommonUtilities.loginID));
                }
            } catch (Exception e) {
                AppLogs.setLogException("AttendanceController", "parseStudentAttendanceResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }

            try {
                if (StudentDashboardActivity.class_instance != null) {
                    StudentDashboardActivity.markAttendanceInCalendar();
                    saveAttendanceSeen(attendanceSeenIDArrayList.toString().replaceAll("\\[", "").replaceAll("\\]", ""), CommonUtilities.loadLoginDetails(CommonUtilities.loginID));
                }
            } catch (Exception e) {
                AppLogs.setLogException("AttendanceController", "parseStudentAttendanceResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }

            try {
                if (StudentDetailsActivity.class_instance != null) {
                    StudentDetailsActivity.markAttendanceInCalendar();
                }
            } catch (Exception e) {
                AppLogs.setLogException("AttendanceController", "parseStudentAttendanceResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }

            try {

                // Called without checking that the screen exists, unlike the calendar refreshes
                // above; any exception it raises is logged here.
                AttendanceFragment.updateAttendanceStatus();
            } catch (Exception e) {
                AppLogs.setLogException("AttendanceController", "parseStudentAttendanceResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        } catch (Exception e) {
            AppLogs.setLogException("AttendanceController", "parseStudentAttendanceResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Passes the call straight to the model, where the meaning of maxRows is defined.
     */
    public int getAttendanceCount(Integer maxRows) {
        return attendanceModel.getAttendanceCount(maxRows);
    }

    /**
     * Builds five index-aligned lists from an employee attendance reply, then marks the
     * teacher-detail and staff calendars if those screens are open. Status codes 1 to 7 follow the
     * same combinations as parseStudentAttendanceResponse, but no counters are kept.
     */
    public void parseTeacherAttendanceResponse(String response) {

        try {
            teacherAttendancedayListList = new ArrayList<>();
            teacherAttendancestatusList = new ArrayList<>();
            teacherAttendancetakenByNameList = new ArrayList<>();
            teacherAttendanceStartTimeList = new ArrayList<>();
            teacherAttendanceEndTimeList = new ArrayList<>();
            JSONObject res = new JSONObject(response);
            // Unlike the student parser, a null or missing data member throws here, and the
            // calendar refreshes are then skipped.
            JSONArray JSONarray = res.getJSONArray("data");
            for (int i = 0; i < JSONarray.length(); i++) {
                // Defaults to "1", so status text that matches no branch is recorded as present.
                String status = "1";
                JSONObject jresObj = JSONarray.getJSONObject(i);
                teacherAttendancedayListList.add(jresObj.getString("AttendanceDate"));
                teacherAttendancetakenByNameList.add(jresObj.getString("attendanceByName"));
                teacherAttendanceStartTimeList.add(jresObj.getString("StartTime"));
                teacherAttendanceEndTimeList.add(jresObj.getString("EndTime"));

                if (jresObj.getString("AttendanceStatus").equalsIgnoreCase("Present")) {
                    status = "1";
                } else if (jresObj.getString("AttendanceStatus").equalsIgnoreCase("Absent")) {
                    status = "2";
                } else if (jresObj.getString("AttendanceStatus").equalsIgnoreCase("Leave")) {
                    status = "3";
                } else if (jresObj.getString("AttendanceStatus").equalsIgnoreCase("Present,Leave") || jresObj.getString("OverallAttStatus").equalsIgnoreCase("Leave,Present")) {
                    status = "4";
                } else if (jresObj.getString("AttendanceStatus").equalsIgnoreCase("Present,Absent") || jresObj.getString("OverallAttStatus").equalsIgnoreCase("Absent,Present")) {
                    status = "5";
                } else if (jresObj.getString("AttendanceStatus").equalsIgnoreCase("Absent,Leave") || jresObj.getString("OverallAttStatus").equalsIgnoreCase("Leave,Absent")) {
                    status = "6";
                } else if (jresObj.getString("AttendanceStatus").equalsIgnoreCase("Present,Absent,Leave") ||
                        jresObj.getString("OverallAttStatus").equalsIgnoreCase("Present,Leave,Absent")
                        || jresObj.getString("OverallAttStatus").equalsIgnoreCase("Absent,Present,Leave") || jresObj.getString("OverallAttStatus").equalsIgnoreCase("Absent,Leave,Present")
                        || jresObj.getString("OverallAttStatus").equalsIgnoreCase("Leave,Present,Absent")|| jresObj.getString("OverallAttStatus").equalsIgnoreCase("Absent,Leave,Present")) {
                    status = "7";
                }
                if (!status.equalsIgnoreCase("0")) {
                    teacherAttendancestatusList.add(status);
                }
            }
            try {
                if (TeacherDetailsActivity.class_instance != null) {
                    TeacherDetailsActivity.markAttendanceInCalendar();
                }
            } catch (Exception e) {
                AppLogs.setLogException("AttendanceController", "parseTeacherAttendanceResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }

            try {
                if (StaffAttendanceActivity.class_instance != null) {
                    StaffAttendanceActivity.markAttendanceInCalendar();
                }
            } catch (Exception e) {
                AppLogs.setLogException("AttendanceController", "parseTeacherAttendanceResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        } catch (Exception e) {
            AppLogs.setLogException("AttendanceController", "parseTeacherAttendanceResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Runs the driver attendance parse at once, in the same call, without sending any request. The
     * empty argument is discarded by the parser.
     */
    public void getDriverAttendanceReport() {
        try {
            parseDriverAttendanceResponse("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills driverDayListList and driverAttendanceStatusList, aligned by index, from the response
     * array. It then marks the driver calendar if that screen is open.
     */
    public void parseDriverAttendanceResponse(String response) {
        try {
            driverDayListList = new ArrayList<>();
            driverAttendanceStatusList = new ArrayList<>();
            // data is read from a bundled asset file
            response = CommonUtilities.loadJSONFromAsset("driver_attendance.json");

            // The response parameter was replaced above, so whatever the caller passed is ignored.
            // The array in this data sits under the key response, not data.
            JSONObject res = new JSONObject(response);
            JSONArray JSONarray = res.getJSONArray("response");
            for (int i = 0; i < JSONarray.length(); i++) {
                JSONObject jresObj = JSONarray.getJSONObject(i);
                driverDayListList.add(jresObj.getString("AttendanceOfDate"));
                driverAttendanceStatusList.add(jresObj.getString("AttendanceStatus"));
            }
            if (DriverActivity.class_instance != null) {
                DriverActivity.markAttendanceInCalendar();
            }
        } catch (Exception e) {
            AppLogs.setLogException("AttendanceController", "parseDriverAttendanceResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Same pattern as getDriverAttendanceReport, used for the work schedule.
     */
    public void getDriverWorkDetails() {
        try {
            parseDriverWorkDetailsResponse("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one entry per bus assignment. driverBusNameList and driverRouteNameList hold the
     * names, and at the same index the two time lists hold nested lists of that assignment's
     * shifts. No screen is refreshed, so callers read the lists after this call returns.
     */
    public void parseDriverWorkDetailsResponse(String response) {
        try {
            driverWorkEndTimeArrayList = new ArrayList<>();
            driverWorkStartTimeArrayList = new ArrayList<>();
            driverBusNameList = new ArrayList<>();
            driverRouteNameList = new ArrayList<>();
            // data is read from a bundled asset file
            response = CommonUtilities.loadJSONFromAsset("driver_work_details.json");

            JSONObject res = new JSONObject(response);
            JSONArray JSONarray = res.getJSONArray("response");
            for (int i = 0; i < JSONarray.length(); i++) {
                JSONObject jresObj = JSONarray.getJSONObject(i);
                driverBusNameList.add(jresObj.getString("busName"));
                driverRouteNameList.add(jresObj.getString("routeName"));

                // Created fresh for each assignment so each outer entry has its own shift lists;
                // start and end times stay aligned by shift index.
                ArrayList<String> startTime = new ArrayList<>();
                ArrayList<String> endTime = new ArrayList<>();
                JSONArray JSONarrayForTime = jresObj.getJSONArray("timeDuration");
                for (int j = 0; j < JSONarrayForTime.length(); j++) {
                    JSONObject jresObjForTime = JSONarrayForTime.getJSONObject(j);
                    startTime.add(jresObjForTime.getString("startTime"));
                    endTime.add(jresObjForTime.getString("endTime"));
                }
                driverWorkStartTimeArrayList.add(startTime);
                driverWorkEndTimeArrayList.add(endTime);
            }

        } catch (Exception e) {
            AppLogs.setLogException("AttendanceController", "parseDriverWorkDetailsResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Reports a comma-separated list of attendance IDs as seen by the given profile. onResponse
     * has no branch for this request ID, so the reply is not parsed. Only attendanceID is
     * URL-encoded; the institute and profile values are inserted as they are.
     */
    public void saveAttendanceSeen(String attendanceID, String profileID) {
        try {
            String serviceURL = AppController.getContext().getResources().getString(R.string.service_url) + "attendance.php?method=saveAttendanceSeen&attendanceID=" + EncodeURL.encode(attendanceID) + "&instituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + "&profileID=" + profileID + "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), serviceURL, CommonUtilities.saveAttendanceSeen, "", "post", true, null, false);
        } catch (Exception e) {
            AppLogs.setLogException("AttendanceController", "saveAttendanceSeen", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Asks the server for the users who have seen an attendance record; the reply goes to
     * parseGetAttendanceSeenListResponse. Both the ID and lastAttendanceSeen are URL-encoded.
     */
    public void getAttendanceSeen(String attendanceID, String lastAttendanceSeen) {
        try {
            String serviceURL = AppController.getContext().getResources().getString(R.string.service_url) + "attendance.php?method=attendanceSeenList&attendanceID=" + EncodeURL.encode(attendanceID) + "&instituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + "&lastAttendanceSeen=" + EncodeURL.encode(lastAttendanceSeen) + "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), serviceURL, CommonUtilities.getAttendanceSeen, "", "post", true, null, false);
        } catch (Exception e) {
            AppLogs.setLogException("AttendanceController", "getAttendanceSeen", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Requests the attendance sessions captured for a class on a date; the reply goes to
     * parseClassAttendanceCapturedHistoryReponse. Errors are only printed, not sent to AppLogs.
     */
    public void getClassAttendanceCapturedHistory(String InstituteID, String ClassID, String SectionID, String ForDate) {
        try {
            String serviceURL = AppController.getContext().getResources().getString(R.string.service_url) + "attendance.php?method=classAttendanceHistory&InstituteId=" + InstituteID + "&ClassId=" + ClassID + "&SectionId=" + SectionID + "&forDate=" + ForDate + "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), serviceURL, CommonUtilities.getClassCapturedAttendance, "", "post", true, null, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the per-student list for one class session; parseClassAttendanceReport handles the
     * reply. Only the class and section IDs are URL-encoded.
     */
    public void getClassAttendanceHistory(String InstituteID, String ClassID, String SectionID, String SectionName, String SubjectID, String ForDate, String SubjectName, String ClassName, String attendanceID) {
        try {
            String serviceURL = AppController.getContext().getResources().getString(R.string.service_url) + "attendance.php?method=StudentAttendaceHistory&InstituteId=" + InstituteID + "&ClassId=" + EncodeURL.encode(ClassID) + "&SectionId=" + EncodeURL.encode(SectionID) + "&SubjectId=" + SubjectID + "&ForDate=" + ForDate + "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), serviceURL, CommonUtilities.getClassAttendanceHistory, "", "post", true, null, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Streams the response array and rebuilds the seen-user list held statically on
     * AttendanceSeenListActivity, then tells that screen to redraw. Each element becomes a flat
     * map, and the fields of a nested object are stored under "user." plus the field name. Name,
     * userImage and seenTime must be at the top level, otherwise toString on null throws and the
     * redraw is skipped.
     */
    public void parseGetAttendanceSeenListResponse(String response) {
        try {
            AttendanceSeenListActivity.attendanceSeenGetterSetterArrayList = new ArrayList<>();
            JSONObject res = new JSONObject(response);
            // The response member must hold an array. Reading it as a string lets the streaming
            // parser walk through it token by token.
            String jsonData = res.getString("response");
            InputStream data = new ByteArrayInputStream(jsonData.getBytes());
            JsonParser jp = sJsonFactory.createJsonParser(data);
            jp.nextToken(); // skips the opening token of the array
            // Each pass starts on an element's START_OBJECT, and the loop ends at the array's
            // closing bracket.
            while (jp.nextToken() != JsonToken.END_ARRAY) {
                Map<String, Object> map = new HashMap<String, Object>();
                while (jp.nextToken() != JsonToken.END_OBJECT) {
                    // Inside the object each step lands on a field name, and the following
                    // nextToken moves to that field's value.
                    String fieldname = jp.getCurrentName();
                    jp.nextToken();
                    if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                        while (jp.nextToken() != JsonToken.END_OBJECT) {
                            String fieldname1 = jp.getCurrentName();
                            jp.nextToken();
                            // Values are kept as text, so a JSON null is stored as the text
                            // "null".
                            map.put("user." + fieldname1, jp.getText());

                        }

                    } else
                        map.put(fieldname, jp.getText());
                }
                AttendanceSeenListActivity.attendanceSeenGetterSetterArrayList.add(new AttendanceSeenGetterSetter("", map.get("Name").toString(), map.get("userImage").toString(), map.get("seenTime").toString()));

            }
            AttendanceSeenListActivity.updateAttendanceSeenUserList();
        } catch (Exception e) {
            AppLogs.setLogException("AttendanceController", "parseGetAttendanceSeenListResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Loads the roster held in the local store into the public student lists and selection fields.
     * The empty values set first remain only if the model call throws. On success the fields point
     * at the model's own lists, so later changes in the model show through here.
     */
    public void getStudentsAttendance() {
        try {
            classID = "";
            className = "";
            sectionID = "";
            sectionName = "";
            subjectID = "";
            subjectName = "";
            selectedDate = "";
            studentPicList = new ArrayList<>();
            studentNameList = new ArrayList<>();
            studentIDList = new ArrayList<>();
            studentStatusList = new ArrayList<>();
            attendanceModel.getStudentsAttendance();
            studentStatusList = attendanceModel.studentStatusList;
            studentIDList = attendanceModel.studentIDList;
            studentPicList = attendanceModel.studentPicList;
            studentNameList = attendanceModel.studentNameList;
            classID = attendanceModel.classID;
            className = attendanceModel.className;
            sectionID = attendanceModel.sectionID;
            sectionName = attendanceModel.sectionName;
            subjectID = attendanceModel.subjectID;
            subjectName = attendanceModel.subjectName;
            selectedDate = attendanceModel.selectedDate;
        } catch (Exception e) {
            AppLogs.setLogException("AttendanceController", "getStudentsAttendance", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Asks the model whether locally edited attendance is waiting; the model decides what counts
     * as unsaved.
     */
    public boolean checkUnsavedStudentAttendanceExist() {
        return attendanceModel.checkUnsavedStudentAttendanceExist();
    }

    public void deleteUnSavedFromStudentAttendanceTable() {
        try {
            attendanceModel.deleteUnSavedFromStudentAttendanceTable();
        } catch (Exception e) {
            AppLogs.setLogException("AttendanceController", "deleteUnSavedFromStudentAttendanceTable", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Routes each reply by the request ID it was sent with. IDs without a branch, such as
     * saveAttendanceSeen, are dropped. The status code is never checked, so parsers also receive
     * error bodies and rely on their own exception handling.
     */
    @Override
    public void onResponse(int RequestID, int Status, String response) {
        try {
            if (RequestID == CommonUtilities.getStudentAttendance) {
                parseStudentAttendanceResponse(response);
            } else if (RequestID == CommonUtilities.getStudentAttendanceHistory) {
                parseStudentAttendanceReport(response);
            } else if (RequestID == CommonUtilities.saveAttendance) {
                parseSaveAttendanceResponse(response);
            } else if (RequestID == CommonUtilities.getTeacherAttendance) {
                parseTeacherAttendanceResponse(response);
            } else if (RequestID == CommonUtilities.getStudentCapturedAttendance) {
                parseStudentAttendanceCapturedHistoryReponse(response);
            } else if (RequestID == CommonUtilities.getAllTeacherAttendance) {
                parseAllTeacherAttendanceReport(response);
            } else if (RequestID == CommonUtilities.getTeacherAttendanceLog) {
                parseTeacherAttendanceLog(response);
            } else if (RequestID == CommonUtilities.saveTeacherAttendance) {
                parseSaveTeacherAttendanceResponse(response);
            } else if (RequestID == CommonUtilities.getAttendanceSeen) {
                parseGetAttendanceSeenListResponse(response);
            } else if (RequestID == CommonUtilities.getClassCapturedAttendance) {
                parseClassAttendanceCapturedHistoryReponse(response);
            } else if (RequestID == CommonUtilities.getClassAttendanceHistory) {
                parseClassAttendanceReport(response);
            }
        } catch (Exception e) {
            AppLogs.setLogException("AttendanceController", "onResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Sends a whole class session in one request. StudentIDList and AttendanceStatusIDList are
     * parallel comma-separated lists, for example "101, 102" with "1, 2". The date and both lists
     * are URL-encoded because they contain spaces and commas. The reply goes to
     * parseSaveAttendanceResponse.
     */
    public void saveAttendanceOnServer(String InstituteId, String AttendanceDate, String ClassId, String SectionId, String SubjectId, String StudentIDList, String AttendanceStatusIDList, String confirmationID, String AttendanceByEmpId) {
        try {
            String serviceURL = AppController.getContext().getResources().getString(R.string.service_url) + "DML.php?method=AddUpdateAttendance&SecurityToeken=T001&InstituteId=" + InstituteId + "&AttendanceByEmpId=" + AttendanceByEmpId + "&AttendanceDate=" + EncodeURL.encode(AttendanceDate) + "&ClassId=" + ClassId + "&SectionId=" + SectionId + "&SubjectId=" + SubjectId + "&StudentIDList=" + EncodeURL.encode(StudentIDList) + "&AttendanceStatusIDList=" + EncodeURL.encode(AttendanceStatusIDList) + "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), serviceURL, CommonUtilities.saveAttendance, "", "post", true, null, false);
        } catch (Exception e) {
            AppLogs.setLogException("AttendanceController", "saveAttendanceOnServer", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * On a "true" result, shows the server message on the capture screen, clears the local
     * attendance table, tries another sync, and refreshes the teacher's history list. Any other
     * result is ignored without notice. saveStudentAttendanceOnServer posts again and its reply
     * returns here, so the cycle continues only while unsynced rows with a confirmation ID remain.
     */
    public void parseSaveAttendanceResponse(String response) {
        try {

            JSONObject res = new JSONObject(response);
            String result = res.getString("result");
            String msg = res.getString("msg");
            if (result.equalsIgnoreCase("true")) {

                TeacherStudentCaptureActivity.showSaveAttendanceResponse(msg);
                // delete from attendance table after save on server
                attendanceModel.deleteFromStudentAttendanceTable();
                // Runs after the delete, so it sees only the rows the delete left. If none of them
                // has a confirmation ID, no further request is made.
                saveStudentAttendanceOnServer();
                TeacherAttendanceFragment.getStudentAttendanceHistory();
            }

        } catch (Exception e) {
            AppLogs.setLogException("AttendanceController", "parseSaveAttendanceResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void deleteFromStudentAttendanceTable() {
        try {
            attendanceModel.deleteFromStudentAttendanceTable();
        } catch (Exception e) {
            AppLogs.setLogException("AttendanceController", "deleteFromStudentAttendanceTable", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Turns a class session reply into local rows plus a matching list of EdgeItems, then passes
     * both to the capture screen. It depends on the saved* fields set by
     * getStudentAttendanceHistory. If that method never ran, savedClassName is null and the
     * replaceAll call throws on the first row.
     */
    public void parseStudentAttendanceReport(String response) {

        try {

            // Cleared so that the first row of this reply decides who took the attendance.
            teacherAttendanceTakenByID = "";
            teacherAttendanceTakenByName = "";
            teacherAttendanceTakenByImage = "";
            List<AbstractItem> attendanceSimpleList = new ArrayList<>();
            JSONObject res = new JSONObject(response);
            String jsonData = res.getString("data");
            String result = res.getString("result");
            // Any result other than "false" is treated as success. With "false" the screen is
            // still called, with an empty list.
            if (!result.equalsIgnoreCase("false")) {
                InputStream data = new ByteArrayInputStream(jsonData.getBytes());
                JsonParser jp = sJsonFactory.createJsonParser(data);
                jp.nextToken();
                // Running index used as each EdgeItem's text, so the items read "0", "1", "2" in
                // row order.
                int i = 0;
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    while (jp.nextToken() != JsonToken.END_OBJECT) {
                        String fieldname = jp.getCurrentName();
                        jp.nextToken();
                        if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                            while (jp.nextToken() != JsonToken.END_OBJECT) {
                                String fieldname1 = jp.getCurrentName();
                                jp.nextToken();
                                map.put("user." + fieldname1, jp.getText());

                            }

                        } else
                            map.put(fieldname, jp.getText());
                    }
                    String att_status = map.get("AttendanceStatusId").toString();
                    // A student with no recorded status defaults to "1", the present code in the
                    // mapping used elsewhere in this class.
                    if (att_status.equalsIgnoreCase("")) {
                        att_status = "1";
                    }
                    if (teacherAttendanceTakenByID.equalsIgnoreCase("")) {
                        teacherAttendanceTakenByID = map.get("AttendanceById").toString();
                        teacherAttendanceTakenByName = map.get("AttendanceByName").toString();
                        teacherAttendanceTakenByImage = map.get("AttendanceByPhoto").toString();
                    }
                    attendanceSimpleList.add(new EdgeItem(String.valueOf(i)));
                    i++;

                    // Stores each student with the remembered selection and an empty fifth
                    // argument. Names are quote-escaped as in parseStudentAttendanceResponse, and
                    // the stored institute ID must parse as an int, otherwise the loop ends here.
                    attendanceModel.insertStudentAttendance(map.get("StudentId").toString(), map.get("StudentName").toString().trim().replaceAll("'", "''"), map.get("PhotoUrl").toString(), att_status, "", savedSubjectID, savedClassID, savedSectionID, savedSelectedDate, savedClassName.replaceAll("'", "''"), savedSectionName.replaceAll("'", "''"), savedSubjectName.replaceAll("'", "''"), Integer.parseInt(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)));
                }


                TeacherStudentCaptureActivity.updateStudentAttendanceDetails(result, attendanceSimpleList);
            } else
                TeacherStudentCaptureActivity.updateStudentAttendanceDetails(result, attendanceSimpleList);

        } catch (Exception e) {
            AppLogs.setLogException("AttendanceController", "parseStudentAttendanceReport", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    /**
     * Rebuilds staffAttendanceGetterSetterArrayList with one entry per teacher, then refreshes the
     * staff fragment. All nine keys, from TeacherId to Designation, must be at the top level of
     * each element. Otherwise the parse stops at that row and the refresh is skipped.
     */
    public void parseAllTeacherAttendanceReport(String response) {

        try {
            staffAttendanceGetterSetterArrayList = new ArrayList<>();
            JSONObject res = new JSONObject(response);
            String jsonData = res.getString("data");
            InputStream data = new ByteArrayInputStream(jsonData.getBytes());
            JsonParser jp = sJsonFactory.createJsonParser(data);
            jp.nextToken();
            while (jp.nextToken() != JsonToken.END_ARRAY) {
                Map<String, Object> map = new HashMap<String, Object>();
                while (jp.nextToken() != JsonToken.END_OBJECT) {
                    String fieldname = jp.getCurrentName();
                    jp.nextToken();
                    if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                        while (jp.nextToken() != JsonToken.END_OBJECT) {
                            String fieldname1 = jp.getCurrentName();
                            jp.nextToken();
                            map.put("user." + fieldname1, jp.getText());

                        }

                    } else
                        map.put(fieldname, jp.getText());
                }
                staffAttendanceGetterSetterArrayList.add(new StaffAttendanceGetterSetter(map.get("TeacherId").toString(), map.get("Teacher").toString(), map.get("PhotoUrl").toString(), map.get("StartTime").toString(), map.get("EndTime").toString(), map.get("logCount").toString(), map.get("AttendanceID").toString(), map.get("StatusID").toString(), map.get("Designation").toString()));


            }
            StaffAttendanceFragment.updateAllTeacherAttendanceReport();

        } catch (Exception e) {
            AppLogs.setLogException("AttendanceController", "parseAllTeacherAttendanceReport", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    /**
     * Fills seven index-aligned lists with one entry per log event, then refreshes the log screen.
     * It uses the same flat-map walk as the other stream parsers, and each log field must be at
     * the top level of its element.
     */
    public void parseTeacherAttendanceLog(String response) {

        try {
            createdByList = new ArrayList<>();
            createdByNameList = new ArrayList<>();
            createdByPicList = new ArrayList<>();
            descriptionList = new ArrayList<>();
            eventList = new ArrayList<>();
            fromTimeList = new ArrayList<>();
            toTimeList = new ArrayList<>();
            JSONObject res = new JSONObject(response);
            String jsonData = res.getString("data");
            InputStream data = new ByteArrayInputStream(jsonData.getBytes());
            JsonParser jp = sJsonFactory.createJsonParser(data);
            jp.nextToken();
            while (jp.nextToken() != JsonToken.END_ARRAY) {
                Map<String, Object> map = new HashMap<String, Object>();
                while (jp.nextToken() != JsonToken.END_OBJECT) {
                    String fieldname = jp.getCurrentName();
                    jp.nextToken();
                    if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                        while (jp.nextToken() != JsonToken.END_OBJECT) {
                            String fieldname1 = jp.getCurrentName();
                            jp.nextToken();
                            map.put("user." + fieldname1, jp.getText());

                        }

                    } else
                        map.put(fieldname, jp.getText());
                }
                createdByList.add(map.get("createdById").toString());
                createdByNameList.add(map.get("createdByName").toString());
                createdByPicList.add(map.get("createdByPhoto").toString());
                descriptionList.add(map.get("Description").toString());
                eventList.add(map.get("event").toString());
                fromTimeList.add(map.get("fromTime").toString());
                toTimeList.add(map.get("toTime").toString());


            }
            TeacherAttendanceLogActivity.updateAllTeacherAttendanceReport();

        } catch (Exception e) {
            AppLogs.setLogException("AttendanceController", "parseTeacherAttendanceLog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    /**
     * Parses the sessions an employee captured into eleven index-aligned lists, then always
     * refreshes the teacher fragment. A result other than "true" therefore shows empty lists
     * instead of the previous data.
     */
    public void parseStudentAttendanceCapturedHistoryReponse(String response) {
        try {
            attendanceHistoryAttendanceIDList = new ArrayList<>();
            attendanceHistoryClassIDList = new ArrayList<>();
            attendanceHistoryClassNameList = new ArrayList<>();
            attendanceHistorySectionIDList = new ArrayList<>();
            attendanceHistorySectionNameList = new ArrayList<>();
            attendanceHistorySubjectIDList = new ArrayList<>();
            attendanceHistorySubjectNameList = new ArrayList<>();
            attendanceHistoryPresentCountList = new ArrayList<>();
            attendanceHistoryAbsentCountList = new ArrayList<>();
            attendanceHistoryLeaveCountList = new ArrayList<>();
            attendanceHistorySeenCountList = new ArrayList<>();
            JSONObject res = new JSONObject(response);
            String jsonData = res.getString("data");
            String result = res.getString("result");
            if (result.equalsIgnoreCase("true")) {
                InputStream data = new ByteArrayInputStream(jsonData.getBytes());
                JsonParser jp = sJsonFactory.createJsonParser(data);
                jp.nextToken();
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    while (jp.nextToken() != JsonToken.END_OBJECT) {
                        String fieldname = jp.getCurrentName();
                        jp.nextToken();
                        if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                            while (jp.nextToken() != JsonToken.END_OBJECT) {
                                String fieldname1 = jp.getCurrentName();
                                jp.nextToken();
                                map.put("user." + fieldname1, jp.getText());
                            }
                        } else {
                            map.put(fieldname, jp.getText());
                        }
                    }

                    attendanceHistoryAttendanceIDList.add(map.get("AttendanceId").toString());
                    attendanceHistoryClassIDList.add(map.get("ClassId").toString());
                    attendanceHistoryClassNameList.add(map.get("Class").toString());
                    attendanceHistorySectionIDList.add(map.get("SectionId").toString());
                    attendanceHistorySectionNameList.add(map.get("Section").toString());
                    attendanceHistorySubjectIDList.add(map.get("SubjectId").toString());
                    attendanceHistorySubjectNameList.add(map.get("Subject").toString());
                    attendanceHistoryPresentCountList.add(map.get("present").toString());
                    attendanceHistoryAbsentCountList.add(map.get("absent").toString());
                    attendanceHistoryLeaveCountList.add(map.get("leave").toString());
                    attendanceHistorySeenCountList.add(map.get("seenCount").toString());
                }
            }
            // Outside the result check, so the screen is updated both after a success and after an
            // empty result.
            TeacherAttendanceFragment.updateStudentAttendanceListData();

        } catch (Exception e) {
            AppLogs.setLogException("AttendanceController", "parseStudentAttendanceCapturedHistoryReponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Changes one student's status in the local store only; unlike updateStudentAttendanceData, it
     * does not start a sync.
     */
    public void updateStudentAttendanceStatus(String studentID, String attendanceStatus) {
        try {

            attendanceModel.updateStudentAttendanceStatus(studentID, attendanceStatus);

        } catch (Exception e) {
            AppLogs.setLogException("AttendanceController", "updateStudentAttendanceStatus", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Writes one student's change locally, then immediately tries to sync every unsynced row to
     * the server.
     */
    public void updateStudentAttendanceData(String attendanceStatus, String studentID, String subjectID, String SharedPreferenceDATA, String selectedDate) {
        try {
            attendanceModel.updateStudentAttendanceData(attendanceStatus, studentID, subjectID, SharedPreferenceDATA, selectedDate);
            saveStudentAttendanceOnServer();
        } catch (Exception e) {
            AppLogs.setLogException("AttendanceController", "updateStudentAttendanceData", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public String getStudentAttendanceStatus(String studentID) {
        return attendanceModel.getStudentAttendanceStatus(studentID);
    }

    /**
     * Points the absent lists at the model's lists after the model query runs. The empty lists set
     * first remain only if the query throws.
     */
    public void getAbsentStudents() {
        try {
            absentStudentNameList = new ArrayList<String>();
            absentStudentImageList = new ArrayList<String>();
            attendanceModel.getAbsentStudents();
            absentStudentImageList = attendanceModel.absentStudentImageList;
            absentStudentNameList = attendanceModel.absentStudentNameList;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same pattern as getAbsentStudents, for students on leave.
     */
    public void getLeaveStudents() {
        try {
            leaveStudentImageList = new ArrayList<String>();
            leaveStudentNameList = new ArrayList<String>();
            attendanceModel.getLeaveStudents();
            leaveStudentImageList = attendanceModel.leaveStudentImageList;
            leaveStudentNameList = attendanceModel.leaveStudentNameList;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads one student's per-subject rows from the local store into five index-aligned lists,
     * which end up referring to the model's own lists.
     */
    public void getSubjectAttendance(String StudentHashKey) {
        try {
            subjectNameList = new ArrayList<String>();
            studentAttendanceByIDList = new ArrayList<String>();
            studentAttendanceByNameList = new ArrayList<String>();
            studentAttendanceByImageList = new ArrayList<String>();
            subjectAttendanceStatusList = new ArrayList<String>();
            attendanceModel.getSubjectAttendance(StudentHashKey);
            subjectNameList = attendanceModel.subjectNameList;
            studentAttendanceByIDList = attendanceModel.studentAttendanceByIDList;
            studentAttendanceByNameList = attendanceModel.studentAttendanceByNameList;
            studentAttendanceByImageList = attendanceModel.studentAttendanceByImageList;
            subjectAttendanceStatusList = attendanceModel.subjectAttendanceStatusList;

        } catch (Exception e) {
            AppLogs.setLogException("AttendanceController", "getSubjectAttendance", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Collects every unsynced row from the local store into a single save request. Student IDs and
     * statuses are appended row by row, but subject, class, section, confirmation ID and date are
     * overwritten on each row, so the last row's values are sent for all of them. For example,
     * rows (101, status 1) and (102, status 2) give "101, 102" and "1, 2".
     */
    public void saveStudentAttendanceOnServer() {
        try {
            Cursor attendanceList = attendanceModel.getUnSyncedStudentAttendance();
            ArrayList<String> studentID = new ArrayList<String>();
            ArrayList<String> attendanceStatus = new ArrayList<String>();
            String selectedDate = "";
            String subjectID = "", classId = "", sectionId = "", confirmationID = "";
            while (attendanceList.moveToNext()) {
                studentID.add(attendanceList.getString(attendanceList.getColumnIndex("studentID")));
                attendanceStatus.add(attendanceList.getString(attendanceList.getColumnIndex("attendanceStatus")));
                subjectID = attendanceList.getString(attendanceList.getColumnIndex("subjectID"));
                classId = attendanceList.getString(attendanceList.getColumnIndex("classID"));

                sectionId = attendanceList.getString(attendanceList.getColumnIndex("sectionID"));
                confirmationID = attendanceList.getString(attendanceList.getColumnIndex("confirmationID"));
                selectedDate = attendanceList.getString(attendanceList.getColumnIndex("attendanceDate"));

            }
            // Nothing is sent when there were no rows or when the last row has no confirmation ID.
            if (confirmationID != null && !confirmationID.equalsIgnoreCase("")) {
                String studentIDList = studentID.toString().replaceAll("\\[", "").replaceAll("\\]", "");
                String attendanceStatusIDList = attendanceStatus.toString().replaceAll("\\[", "").replaceAll("\\]", "");
                // Adds the current time of day to the stored date, separated by a space.
                String attendanceDate = selectedDate + " " + CommonUtilities.getCurrentTimeIn24FormatWithSecond();
                // The institute ID and the submitting login ID come from the stored login details,
                // not from the rows.
                saveAttendanceOnServer(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), attendanceDate, classId, sectionId, subjectID, studentIDList, attendanceStatusIDList, confirmationID, CommonUtilities.loadLoginDetails(CommonUtilities.loginID));
            }
        } catch (Exception e) {
            AppLogs.setLogException("AttendanceController", "saveStudentAttendanceOnServer", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    /**
     * Requests a student's attendance over a date range; parseStudentAttendanceResponse handles
     * the reply. The dates are sent without encoding.
     */
    public void getStudentAttendance(String InstituteId, String StudentID, String fromDate, String toDate) {
        try {
            String serviceURL = AppController.getContext().getResources().getString(R.string.service_url) + "attendance.php?method=StudentAttendance&StudentId=" + StudentID + "&FromDate=" + fromDate + "&ToDate=" + toDate + "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), serviceURL, CommonUtilities.getStudentAttendance, "", "post", true, null, false);
        } catch (Exception e) {
            AppLogs.setLogException("AttendanceController", "getStudentAttendance", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Requests every teacher's attendance for one date; the reply rebuilds
     * staffAttendanceGetterSetterArrayList.
     */
    public void getAllTeacherAttendance(String InstituteId, String forDate) {
        try {
            String serviceURL = AppController.getContext().getResources().getString(R.string.service_url) + "teacherAttendance.php?method=teacherlistAttendance&InstituteId=" + InstituteId + "&AttendanceDate=" + forDate + "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), serviceURL, CommonUtilities.getAllTeacherAttendance, "", "post", true, null, false);
        } catch (Exception e) {
            AppLogs.setLogException("AttendanceController", "getAllTeacherAttendance", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Requests the event log for one teacher's attendance record; the reply fills the createdBy,
     * description, event and time lists.
     */
    public void getTeacherAttendanceLog(String InstituteId, String pickerDate, String attendanceID, String TeacherId) {
        try {
            String serviceURL = AppController.getContext().getResources().getString(R.string.service_url) + "teacherAttendance.php?method=teacherAttendanceLogs&InstituteId=" + InstituteId + "&TeacherId=" + TeacherId + "&AttendanceID=" + attendanceID + "&AttendanceDate=" + pickerDate + "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), serviceURL, CommonUtilities.getTeacherAttendanceLog, "", "post", true, null, false);
        } catch (Exception e) {
            AppLogs.setLogException("AttendanceController", "getTeacherAttendanceLog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Posts one teacher attendance entry. The description, the four time fields and otherOptions
     * are URL-encoded, while the IDs, date, status and event go in as given. The reply is handled
     * by parseSaveTeacherAttendanceResponse.
     */
    public void saveTeacherAttendance(String InstituteId, String AttendanceDate, String AttendanceID, String TeacherId, String desc, String AttendanceById, String event, String status, String startFromTime, String startToTime, String endFromTime, String endToTime, String otherOptions) {
        try {
            String serviceURL = AppController.getContext().getResources().getString(R.string.service_url) + "teacherAttendance.php?method=saveTeacherAttendance&InstituteId=" + InstituteId + "&TeacherId=" + TeacherId + "&AttendanceDate=" + AttendanceDate + "&status=" + status + "&startFromTime=" + EncodeURL.encode(startFromTime) + "&startToTime=" + EncodeURL.encode(startToTime) + "&endFromTime=" + EncodeURL.encode(endFromTime) + "&endToTime=" + EncodeURL.encode(endToTime) + "&AttendanceID=" + AttendanceID + "&desc=" + EncodeURL.encode(desc) + "&attendanceBy=" + AttendanceById + "&event=" + event + "&otherOptions=" + EncodeURL.encode(otherOptions);
            httpRequestToResponse.hTTPPost(AppController.getContext(), serviceURL, CommonUtilities.saveTeacherAttendance, "", "post", true, null, false);
        } catch (Exception e) {
            AppLogs.setLogException("AttendanceController", "saveTeacherAttendance", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Passes the server message and the result text to the details screen, which decides how to
     * show them. msg, data and result must all be present, otherwise getString throws and the
     * screen is not called.
     */
    void parseSaveTeacherAttendanceResponse(String response) {
        try {
            JSONObject res = new JSONObject(response);
            String msg = res.getString("msg");
            String data = res.getString("data");
            String result = res.getString("result");
            TeacherAttendanceDetailsActivity.dismissProgressbar(msg, result);
        } catch (Exception e) {
            AppLogs.setLogException("AttendanceController", "parseSaveTeacherAttendanceResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Requests the sessions an employee captured on a date, sending the Id argument as EmployeeId.
     * parseStudentAttendanceCapturedHistoryReponse handles the reply.
     */
    public void getStudentAttendanceCapturedHistory(String InstituteID, String Id, String forDate) {
        try {
            String serviceURL = AppController.getContext().getResources().getString(R.string.service_url) + "attendance.php?method=EmployeeAttendanceHistory&InstituteId=" + InstituteID + "&EmployeeId=" + Id + "&forDate=" + forDate + "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), serviceURL, CommonUtilities.getStudentCapturedAttendance, "", "post", true, null, false);
        } catch (Exception e) {
            AppLogs.setLogException("AttendanceController", "getStudentAttendanceCapturedHistory", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Requests an employee's attendance over a date range, sending the studentID argument as
     * EmployeeId; the reply fills the teacher attendance lists.
     */
    public void getTeacherAttendance(String InstituteId, String studentID, String fromDate, String toDate) {
        try {
            String serviceURL = AppController.getContext().getResources().getString(R.string.service_url) + "attendance.php?method=EmployeeAttendance&InstituteId=" + InstituteId + "&EmployeeId=" + studentID + "&FromDate=" + fromDate + "&ToDate=" + toDate + "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), serviceURL, CommonUtilities.getTeacherAttendance, "", "post", true, null, false);
        } catch (Exception e) {
            AppLogs.setLogException("AttendanceController", "getTeacherAttendance", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Stores the selection before sending, because the reply parser writes these values into each
     * local student row. savedSectionName comes from the last parameter, sectionName, not from
     * SectionName.
     */
    public void getStudentAttendanceHistory(String InstituteId, String ClassId, String SectionId, String SectionName, String SubjectId, String ForDate, String SubjectName, String ClassName, String sectionName) {
        try {
            savedSubjectName = SubjectName;
            savedSelectedDate = ForDate;
            savedClassID = ClassId;
            savedClassName = ClassName;
            savedSectionID = SectionId;
            savedSectionName = sectionName;
            savedSubjectID = SubjectId;
            String serviceURL = AppController.getContext().getResources().getString(R.string.service_url) + "attendance.php?method=StudentAttendaceHistory&InstituteId=" + InstituteId + "&ClassId=" + ClassId + "&SectionId=" + SectionId + "&SubjectId=" + SubjectId + "&ForDate=" + ForDate + "&otherOptions=";
            // Writes the full request URL to the debug log.
            Log.d("serviceURL", serviceURL);
            httpRequestToResponse.hTTPPost(AppController.getContext(), serviceURL, CommonUtilities.getStudentAttendanceHistory, "", "post", true, null, false);
        } catch (Exception e) {
            AppLogs.setLogException("AttendanceController", "getStudentAttendanceHistory", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Fills five index-aligned count and taker lists for a class's sessions, then always refreshes
     * the class fragment, which shows empty lists when the result is not "true". Errors are only
     * printed, and a failure skips the refresh.
     */
    public void parseClassAttendanceCapturedHistoryReponse(String response) {
        try {
            classAttendanceHistoryPresentCountList = new ArrayList<>();
            classAttendanceHistoryAbsentCountList = new ArrayList<>();
            classAttendanceHistoryLeaveCountList = new ArrayList<>();
            classAttendanceHistoryTakenByNameList = new ArrayList<>();
            classAttendanceHistoryTakenByPicList = new ArrayList<>();
            JSONObject res = new JSONObject(response);
            String jsonData = res.getString("data");
            String result = res.getString("result");
            if (result.equalsIgnoreCase("true")) {
                InputStream data = new ByteArrayInputStream(jsonData.getBytes());
                JsonParser jp = sJsonFactory.createJsonParser(data);
                jp.nextToken();
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    while (jp.nextToken() != JsonToken.END_OBJECT) {
                        String fieldname = jp.getCurrentName();
                        jp.nextToken();
                        if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                            while (jp.nextToken() != JsonToken.END_OBJECT) {
                                String fieldname1 = jp.getCurrentName();
                                jp.nextToken();
                                map.put("user." + fieldname1, jp.getText());
                            }
                        } else {
                            map.put(fieldname, jp.getText());
                        }
                    }

                    classAttendanceHistoryPresentCountList.add(map.get("present").toString());
                    classAttendanceHistoryAbsentCountList.add(map.get("absent").toString());
                    classAttendanceHistoryLeaveCountList.add(map.get("leave").toString());
                    classAttendanceHistoryTakenByNameList.add(map.get("AttendanceByName").toString());
                    classAttendanceHistoryTakenByPicList.add(map.get("AttendanceByPhoto").toString());
                }
            }
            ClassAttendanceFragment.updateStudentAttendanceListData();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Builds the class roster lists and tells the details screen whether attendance was already
     * taken. A single student with an attendance ID is enough to report "true". On a "false"
     * result the screen gets "false" and the cleared lists stay empty. Errors are only printed,
     * and the screen is then not notified.
     */
    public void parseClassAttendanceReport(String response) {
        // becomes "true" once any student row carries an attendance id
        String attendanceTaken = "false";
        try {
            classStudentIDList = new ArrayList<>();
            classStudentNameList = new ArrayList<>();
            classStudentPicList = new ArrayList<>();
            classStudentStatusList = new ArrayList<>();
            JSONObject res = new JSONObject(response);
            String jsonData = res.getString("data");
            String result = res.getString("result");
            if (!result.equalsIgnoreCase("false")) {
                InputStream data = new ByteArrayInputStream(jsonData.getBytes());
                JsonParser jp = sJsonFactory.createJsonParser(data);
                jp.nextToken();
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    while (jp.nextToken() != JsonToken.END_OBJECT) {
                        String fieldname = jp.getCurrentName();
                        jp.nextToken();
                        if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                            while (jp.nextToken() != JsonToken.END_OBJECT) {
                                String fieldname1 = jp.getCurrentName();
                                jp.nextToken();
                                map.put("user." + fieldname1, jp.getText());

                            }
                        } else
                            map.put(fieldname, jp.getText());
                    }
                    // Read before the blank-status default below, so the flag depends only on
                    // AttendanceId and never on the status value.
                    String att_status = map.get("AttendanceStatusId").toString();
                    if (!map.get("AttendanceId").toString().equalsIgnoreCase("")) {
                        attendanceTaken = "true";
                    }
                    if (att_status.equalsIgnoreCase("")) {
                        att_status = "1";
                    }
                    classStudentIDList.add(map.get("StudentId").toString());
                    classStudentNameList.add(map.get("StudentName").toString());
                    classStudentPicList.add(map.get("PhotoUrl").toString());
                    classStudentStatusList.add(att_status);
                }
                // Passes only the flag; the screen reads the class* lists from this instance.
                ClassAttendanceDetailsActivity.updateStudentAttendanceDetails(attendanceTaken);
            } else {
                ClassAttendanceDetailsActivity.updateStudentAttendanceDetails("false");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
