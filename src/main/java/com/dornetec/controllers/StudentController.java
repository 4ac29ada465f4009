/*
 * Gathers the app's student-related server calls and local-table lookups behind one shared
 * instance that getInstance returns. Network methods build a GET or POST URL from the service_url
 * string resource, add a Volley request to the application's request queue, and in the response
 * listener parse JSON and pass it to screens through their static update methods or through public
 * fields of this instance. Lookup methods call StudentModel and then copy its result lists and IDs
 * into this instance's public fields, so callers read those fields right after the call returns.
 * Mobile-number changes run in two steps, where a check request decides whether the matching
 * update request is sent at once or a popup is shown. After a successful submit that carried a
 * photo path, the image is compressed on a worker thread and then posted as a multipart upload.
 */
package com.dornetec.controllers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.EncodeURL;
import com.dornetec.commons.ImageCompression;
import com.dornetec.gettersetter.StudentDetailsGetterSetter;
import com.dornetec.models.StudentModel;
import com.dornetec.views.AddStudentDetailActivity;
import com.dornetec.views.AdminStudentProfileFragment;
import com.dornetec.views.ParentDashboard;
import com.dornetec.views.StudentDashboardFragment;
import com.dornetec.views.StudentListActivityForChat;
import com.dornetec.views.StudentListFragment;
import com.dornetec.views.TeacherResultDetailsActivity;
import com.dornetec.views.TeacherTestResultDetailsActivity;
import com.dornetec.views.TeacherStudentListFragment;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A lazily created single instance whose public fields act as shared result slots. Each lookup or
 * response overwrites them, so a reader sees whatever the most recent call left there, whichever
 * screen started it.
 */
public class StudentController {

    /**
     * Holds the only instance; it stays null until the first getInstance call and is never reset
     * in this class.
     */
    private static StudentController addStudentDetailController = null;
    /**
     * One Jackson factory reused by every getStudents response to build a streaming parser over
     * the text of the Students array.
     */
    private static JsonFactory sJsonFactory = new JsonFactory();
    /**
     * Result lists filled by getStudentDetails (ID, name and picture) and by the class-and-section
     * lookups (names and header lists). Each call points these fields at StudentModel's own list
     * objects, so the model's next lookup may change what a caller is still holding.
     */
    public ArrayList<String> studentIDList, studentNameList, studentPicList, studentNameArrayList, classNameHeaderList, sectionNameHeaderList;
    /**
     * Row objects exposed by getStudentDetailsCorrespondingClassAndSection, taken by reference
     * from StudentModel like the lists above.
     */
    public ArrayList<StudentDetailsGetterSetter> studentDetailsGetterSetterArrayList;
    /**
     * studentProfileJsonObject holds the last parsed StudentProfile response from
     * getStudentProfile; the three profile screens are told to refresh only after it has been
     * assigned.
     */
    public JSONObject studentActivityJsonObject, studentProfileJsonObject;
    /**
     * Attendance strings are set by the getStudentActivity response and the class and section IDs
     * by getClassIDSectionIDFromStudentDetailsTable. Both groups are reset to empty before being
     * refilled, so a failed parse or lookup leaves them empty or partly filled rather than holding
     * the previous student's values.
     */
    public String studentAttendanceTotalDays = "", studentAttendanceDaysPresents = "", studentAttendancePercent = "", studentClassID = "", studentSectionID = "";

    /**
     * Local-data helper built with the context given to the first getInstance call; lookup methods
     * call it and then read its public fields.
     */
    StudentModel studentModel;
    private NotificationCompat.Builder build;

    /**
     * Private so that the only way to get an instance is through getInstance.
     */
    private StudentController(Context context) {
        studentModel = new StudentModel(context);
    }

    /**
     * Creates the instance on the first call with that call's context; every later call returns
     * the same object and ignores its context argument, so the model keeps the first one.
     */
    public static StudentController getInstance(Context context) {
        if (addStudentDetailController == null) {
            addStudentDetailController = new StudentController(context);
        }
        return addStudentDetailController;
    }


    /**
     * Posts the whole add-or-update form as form fields and reports the outcome to
     * AddStudentDetailActivity. Every argument is final so the anonymous getParams, which Volley
     * calls when it builds the request body after this method has returned, can still read them.
     * When the server answers result true and filePAth is not empty, the studentId from the
     * response starts the photo upload, so the picture is sent for the ID the server returned
     * rather than the one passed in.
     */
    public void submitStudentDetail(
            final String studentId,
            final String instituteID,
            final String studentname,
            final String genderSpinner,
            final String religionSpinner,
            final String dob,
            final String selectedStudentClassID,
            final String selectedsectionID,
            final String city,
            final String state,
            final String pincode,
            final String address,
            final String mobile,
            final String email,
            final String fatherID,
            final String fatherName,
            final String fatherOccupation,
            final String fatherAddress,
            final String fatherMobile,
            final String motherID,
            final String motherName,
            final String motherOccupation,
            final String motherAddress,
            final String motherMobile,
            final String filePAth,
            final String streamID,
            final String enrollmentNumber,
            final String enrollmentDate,
            final String guardianName,
            final String guardianNumber,
            final String guardianID
    ) {
        // The method name travels in the query string while all the student data goes in the POST
        // body built by getParams.
        final String serviceURL = AppController.getContext().getResources().getString(R.string.service_url) + "addUpdateProfile.php?method=addUpdateStudent";
        try {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, serviceURL,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // getString throws when msg or result is missing; the catch then
                                // only prints the trace, so the progress bar is not dismissed for
                                // such a response.
                                String msg = jsonObject.getString("msg");

                                // The screen is told the result and message before any upload
                                // starts; the upload tasks below report nothing back to it.
                                AddStudentDetailActivity.dismissProgressbar(jsonObject.getString("result"), msg);

                                // Read before the result check, so a response without studentId
                                // throws here and skips the photo upload even when result is true,
                                // after the progress bar was already dismissed.
                                String studentID = jsonObject.getString("studentId");
                                if(jsonObject.getString("result").equalsIgnoreCase("true")) {
                                    // An empty path means no photo; a null filePAth throws here
                                    // instead, lands in the catch, and no upload starts.
                                    if(!filePAth.equalsIgnoreCase("")) {
                                        // The current time in milliseconds, as a string of decimal
                                        // digits, is the confirmation ID sent with the upload.
                                        String confirmationID = String.valueOf(System.currentTimeMillis());

                                        studentProfileUploadMedia(filePAth, studentID, confirmationID);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                // Network failures and timeouts end here. The activity is told the submit failed
                // so it can dismiss its progress bar.
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        error.printStackTrace();
                        AddStudentDetailActivity.dismissProgressbar("false", "Unable to submit details. Please try again.");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // A new map is built on every call. Nationality and the city, state and
                    // pincode of both parents are always sent as empty strings, whatever the form
                    // holds.
                    Map<String, String> params = new HashMap<String, String>();

                    params.put("studentId", studentId);
                    params.put("InstituteID", instituteID);
                    params.put("studentName", studentname);
                    params.put("classId", selectedStudentClassID);
                    params.put("sectionId", selectedsectionID);
                    params.put("dob", dob);
                    params.put("gender", genderSpinner);
                    params.put("nationality", "");
                    params.put("religion", religionSpinner);
                    params.put("studentAddress", address);
                    params.put("studentCity", city);
                    params.put("studentState", state);
                    params.put("studentPincode", pincode);
                    params.put("studentEmail", email);
                    params.put("studentMobileNo", mobile);
                    params.put("fatherId", fatherID);
                    params.put("studentFatherName", fatherName);
                    params.put("studentFatherOccupation", fatherOccupation);
                    params.put("studentFatherAddress", fatherAddress);
                    params.put("studentFatherCity", "");
                    params.put("studentFatherState", "");
                    params.put("studentFatherPincode", "");
                    params.put("studentFatherMobileNo", fatherMobile);
                    params.put("motherId", motherID);
                    params.put("studentMotherName", motherName);
                    params.put("studentMotherOccupation", motherOccupation);
                    params.put("studentMotherAddress", motherAddress);
                    params.put("studentMotherCity", "");
                    params.put("studentMotherState", "");
                    params.put("studentMotherPincode", "");
                    params.put("studentMotherMobileNo", motherMobile);
                    params.put("StreamId", streamID);
                    params.put("enrollmentNo", enrollmentNumber);
                    params.put("enrollmentDate", enrollmentDate);
                    params.put("studentGuardianName", guardianName);
                    params.put("studentGuardianMobileNo", guardianNumber);
                    params.put("guardianId", guardianID);

                    Log.d("addStudentStr", params.toString());

                    return params;
                }
            };
            // A 20-second timeout with zero retries and backoff multiplier 1.0, so a slow submit
            // fails once and the error listener runs instead of the form being posted a second
            // time.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
            // The app's shared RequestQueue is reused for every call.
            AppController.getInstance().getRequestQueue().add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers a notification channel whose ID is messageType and whose user-visible name is
     * BLACKBOARD, at default importance. Below Android O nothing happens, because channels exist
     * only from that version. Creating a channel whose ID already exists does not change its
     * vibration or importance, so the settings here take effect only the first time an ID is
     * registered.
     */
    public static void createChannels(NotificationManager notificationManager, boolean isAudioFromBlackboard, String messageType) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // create android channel
                NotificationChannel androidChannel = new NotificationChannel(messageType, "BLACKBOARD",
                        NotificationManager.IMPORTANCE_DEFAULT);

                // A pattern holding a single zero is only a zero-length initial pause with no
                // on-period, so vibration is enabled on the channel while the pattern itself
                // contains no buzz.
                long[] patternLow = {0};

                androidChannel.setVibrationPattern(patternLow);
                androidChannel.enableVibration(true);
                // Private visibility shows the notification on a secure lock screen but hides its
                // content there.
                androidChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

                // Any exception, including a null notificationManager, is caught and printed, so a
                // failure here never stops the caller.
                notificationManager.createNotificationChannel(androidChannel);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the two-stage photo pipeline: compression runs first on a worker thread, and its
     * onPostExecute then starts the upload task. Null or empty paths start nothing, and exceptions
     * are only printed.
     */
    public void studentProfileUploadMedia(final String filePath, String studentID, String confirmationID) {
        try {
            if (filePath != null && !filePath.equalsIgnoreCase("")) {
                // Using THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead
                // of queueing behind them on the default serial executor.
                new studentProfileMediaImageCompression(studentID, confirmationID, filePath).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the institute's class list for the add-student screen, taking the institute ID from
     * stored login details at call time. The parsed JSON goes straight to
     * AddStudentDetailActivity.updateClassNAmeDetails; on a network error or a body that is not
     * JSON the screen receives no call at all.
     */
    public void getClassNameDetails() {
        try {
            RequestQueue queue = AppController.getInstance().getRequestQueue();

            StringRequest stringRequest = new StringRequest(Request.Method.GET, AppController.getContext().getResources().getString(R.string.service_url) + "List.php?method=instituteClassList&InstituteId=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + "&otherOptions=",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response);
                                // The whole response object is handed over, so the screen decides
                                // how to read classes out of it.
                                AddStudentDetailActivity.updateClassNAmeDetails(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
            // A 30-second timeout with Volley's default retry count and backoff multiplier, unlike
            // the 20-second no-retry policy of the submit and profile calls; a repeated GET here
            // only fetches the list again.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as getClassNameDetails but for the sections of the given classID; the parsed
     * object goes to updateSectionNameDetails and failures are only printed.
     */
    public void getsectionNameDetails(String classID) {
        try {
            // This copy of the URL is only printed; the request below builds the same string
            // again.
            String url = AppController.getContext().getResources().getString(R.string.service_url) + "List.php?method=instituteClassSectionList&InstituteId=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + "&ClassId=" + classID + "&otherOptions=";
            System.out.println(url);
            RequestQueue queue = AppController.getInstance().getRequestQueue();

            StringRequest stringRequest = new StringRequest(Request.Method.GET, AppController.getContext().getResources().getString(R.string.service_url) + "List.php?method=instituteClassSectionList&InstituteId=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + "&ClassId=" + classID + "&otherOptions=",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response);
                                AddStudentDetailActivity.updateSectionNameDetails(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches one student's profile for the edit screen and passes the parsed object to
     * AddStudentDetailActivity.updateStudentProfileDetail. It uses the 20-second, no-retry policy
     * of the submit call.
     */
    public void getStudentProfileDetail(String studentID) {
        try {
            final String serviceURL = "\n" +
                    AppController.getContext().getResources().getString(R.string.service_url) + "Profile.php?" +
                    "method=StudentProfile&" +
                    "InstituteId=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + "&" +
                    "StudentId=" + studentID + "&" +
                    "otherOptions=";
            StringRequest stringRequest = new StringRequest(Request.Method.GET, serviceURL,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                AddStudentDetailActivity.updateStudentProfileDetail(jsonObject);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                // On failure nothing is printed or reported, so the screen keeps whatever it was
                // showing.
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
            AppController.getInstance().getRequestQueue().add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronous local lookup: StudentModel.getStudentDetails fills its own lists, which are then
     * exposed through this instance's fields. The fresh empty lists assigned first stay in place
     * if the model call throws, so readers see empty lists rather than the previous class's
     * students.
     */
    public void getStudentDetails(String classIDValue, String sectionIDValue) {
        try {
            studentIDList = new ArrayList<>();
            studentNameList = new ArrayList<>();
            studentPicList = new ArrayList<>();

            studentModel.getStudentDetails(classIDValue, sectionIDValue);
            studentIDList = studentModel.studentIDList;
            studentNameList = studentModel.studentNameList;
            studentPicList = studentModel.studentPicList;
        } catch (Exception e) {
            // Only the line number of the first stack frame and the exception reach AppLogs;
            // nothing is rethrown, so the caller cannot tell a failure from an empty result.
            AppLogs.setLogException("AdminController", "getStudentDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Fetches a profile and stores it in studentProfileJsonObject before telling three screens to
     * refresh from it. The value passed as staffID is sent in the StudentId query parameter.
     */
    public void getStudentProfile(String instituteID, String staffID) {
        try {
            final String serviceURL = AppController.getContext().getResources().getString(R.string.service_url) + "Profile.php?" +
                    "method=StudentProfile&" +
                    "InstituteId=" + instituteID + "&" +
                    "StudentId=" + staffID + "&" +
                    "otherOptions=";
            Log.d("serviceURL", serviceURL);
            try {
                StringRequest stringRequest = new StringRequest(Request.Method.GET, serviceURL,
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {
                                try {
                                    // Assigned before the screen calls so each
                                    // updateStudentProfile can read it; if the body is not JSON,
                                    // the field keeps its previous object and no screen is told.
                                    studentProfileJsonObject = new JSONObject(response);

                                    // The three screens are called in order inside one try, so if
                                    // one of them throws, those after it are skipped.
                                    AdminStudentProfileFragment.updateStudentProfile();
                                    ParentDashboard.updateStudentProfile();
                                    StudentDashboardFragment.updateStudentProfile();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
                AppController.getInstance().getRequestQueue().add(stringRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "getStudentProfile", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Fetches attendance figures for one student; the value passed as staffID is sent as
     * StudentId, and unlike the profile call no otherOptions parameter is added.
     */
    public void getStudentActivity(String instituteID, String staffID) {
        try {
            final String serviceURL = AppController.getContext().getResources().getString(R.string.service_url) + "activity.php?" +
                    "method=StudentActivity&" +
                    "InstituteId=" + instituteID + "&" +
                    "StudentId=" + staffID;
            try {
                StringRequest stringRequest = new StringRequest(Request.Method.GET, serviceURL,
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {
                                try {
                                    // Cleared first so that a failed response does not leave the
                                    // previous student's attendance on screen after the next
                                    // refresh.
                                    studentAttendanceTotalDays = "";
                                    studentAttendanceDaysPresents = "";
                                    studentAttendancePercent = "";

                                    JSONObject jsonObject = new JSONObject(response);
                                    // The data member is read as a string and parsed again, which
                                    // works whether the server sends data as a nested object or as
                                    // a JSON string holding one, because getString returns an
                                    // object's JSON text.
                                    JSONObject jsonObject1 = new JSONObject(jsonObject.getString("data"));

                                    // Each value is copied as text, for example totalDays 200,
                                    // daysPresent 180 and percent 90 stay the strings "200", "180"
                                    // and "90"; only daysPresent is trimmed.
                                    studentAttendanceTotalDays = jsonObject1.getString("totalDays");
                                    studentAttendanceDaysPresents = jsonObject1.getString("daysPresent").trim();
                                    studentAttendancePercent = jsonObject1.getString("percent");

                                    // Screens are told only after all three values are set; a
                                    // missing key throws before any screen call, so none of them
                                    // refreshes.
                                    AdminStudentProfileFragment.updateStudentActivity();
                                    ParentDashboard.updateStudentActivity();
                                    StudentDashboardFragment.updateStudentActivity();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
                AppController.getInstance().getRequestQueue().add(stringRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "getStudentActivity", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Downloads the student list for one class and section, replaces the local student table with
     * it, then asks every student-list screen that may be open to refresh from that table. Nothing
     * is reported on a network error.
     */
    public void getStudents(String instituteID, String classID, String sectionID) {
        try {
            final String serviceURL = AppController.getContext().getResources().getString(R.string.service_url) + "List.php?" +
                    "method=studentlist&" +
                    "InstituteId=" + instituteID + "&" +
                    "SectionId=" + sectionID + "&" +
                    "ClassId=" + classID + "&" +
                    "otherOptions=";
            Log.d("serviceURL", serviceURL);
            try {
                StringRequest stringRequest = new StringRequest(Request.Method.GET, serviceURL,
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {
                                try {
                                    // If the body is not JSON or has no Students member, the
                                    // exception reaches the catch before deleteStudents, so the
                                    // table is untouched.
                                    JSONObject jsonObject = new JSONObject(response);

                                    String dataJsonArrayListStr = jsonObject.getString("Students");

                                    // String.getBytes uses the platform charset, which on Android
                                    // is UTF-8, and Jackson detects that encoding from the byte
                                    // stream.
                                    ByteArrayInputStream in1 = new ByteArrayInputStream(dataJsonArrayListStr.getBytes());
                                    JsonParser jp = sJsonFactory.createJsonParser(in1);

                                    // The local rows are deleted only once a student list has
                                    // arrived. A failed request leaves the table as it was.
                                    deleteStudents();

                                    // Moves onto the array's opening bracket; the outer loop then
                                    // steps to each student's START_OBJECT and stops at END_ARRAY.
                                    // For an empty array [] the loop body never runs, so the table
                                    // is left empty and the screens refresh to an empty list.
                                    jp.nextToken();
                                    while (jp.nextToken() != JsonToken.END_ARRAY) {
                                        Map<String, String> studentMap = new HashMap<>();
                                        // Each pass reads one field: the name, then its value. For
                                        // example {"StudentID":"5","u":{"b":"2"}} yields
                                        // StudentID=5 and user.b=2, with the nested object
                                        // flattened one level.
                                        while (jp.nextToken() != JsonToken.END_OBJECT) {
                                            String key = jp.getCurrentName();
                                            jp.nextToken();
                                            // Only a START_OBJECT value is descended into; a
                                            // string or number is stored under its own key as its
                                            // text, and a JSON null is stored as the text null.
                                            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                                                while (jp.nextToken() != JsonToken.END_OBJECT) {
                                                    String nameField = jp.getCurrentName();
                                                    jp.nextToken();
                                                    // The prefix is always user. whatever the outer key
                                                    // was, so two nested objects with the same inner
                                                    // field name overwrite each other in the map.
                                                    studentMap.put("user." + nameField, jp.getText());
                                                }
                                            } else {
                                                studentMap.put(key, jp.getText());
                                            }
                                        }

                                        // Each required key is read with get and then toString, so
                                        // a student missing StudentID, StudentName, PhotoUrl,
                                        // ClassId, Class, SectionId, Section, lastActiveDateTime
                                        // or Stream throws. The catch then ends the loop, leaving
                                        // only the students inserted so far and skipping every
                                        // screen refresh. Names, class, section and stream are
                                        // trimmed and have each single quote doubled, for example
                                        // O'Neil becomes O''Neil, the form SQL string literals use
                                        // for a quote. The stored institute ID must parse as an
                                        // int or the same catch is reached.
                                        studentModel.insertStudentDetailsData(
                                                studentMap.get("StudentID").toString(),
                                                CommonUtilities.convertHtmlString(studentMap.get("StudentName").toString().trim().replaceAll("'", "''")),
                                                studentMap.get("PhotoUrl").toString(),
                                                studentMap.get("ClassId").toString(),
                                                studentMap.get("Class").toString().trim().replaceAll("'", "''"),
                                                studentMap.get("SectionId").toString(),
                                                studentMap.get("Section").toString().trim().replaceAll("'", "''"),
                                                studentMap.get("lastActiveDateTime").toString().trim(),
                                                Integer.parseInt(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)),
                                                studentMap.get("Stream").toString().trim().replaceAll("'", "''")
                                        );
                                    }

                                    // The two result-detail activities are refreshed only when a
                                    // live, non-finishing instance exists; the chat list needs
                                    // only a non-null instance, and the two fragment updates below
                                    // get no check here.
                                    if (TeacherResultDetailsActivity.class_instance != null && !TeacherResultDetailsActivity.class_instance.isFinishing())
                                        TeacherResultDetailsActivity.updateStudentList();
                                    if (TeacherTestResultDetailsActivity.class_instance != null && !TeacherTestResultDetailsActivity.class_instance.isFinishing())
                                        TeacherTestResultDetailsActivity.updateStudentList();

                                    StudentListFragment.updateStudentList();
                                    TeacherStudentListFragment.updateStudentList();
                                    if (StudentListActivityForChat.class_instance != null)
                                        StudentListActivityForChat.updateStudentList();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
                AppController.getInstance().getRequestQueue().add(stringRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "getStudents", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Clears the whole local student table; getStudents calls it just before inserting a fresh
     * list. Errors are logged through AppLogs, not thrown.
     */
    public void deleteStudents() {
        try {
            studentModel.deleteStudents();
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "deleteStudents", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Removes one student row for the given login through StudentModel, logging any error instead
     * of throwing.
     */
    public void deleteStudentFromStudentDetailsTable(String studentID, String loginID) {
        try {
            studentModel.deleteStudentFromStudentDetailsTable(studentID, loginID);
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "deleteStudentFromStudentDetailsTable", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Reads the stored class and section from the class-details table and, only when a non-empty
     * class ID is found, refreshes the list through getStudents. With no class ID, nothing is
     * fetched and no screen is refreshed.
     */
    public void getStudentList() {
        try {
            studentModel.getClassIDSectionIDFromClassDetailsTable();

            if (studentModel.classID != null && !studentModel.classID.equalsIgnoreCase("")) {
                getStudents(
                        CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),
                        studentModel.classID,
                        studentModel.sectionID);
            }
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "getStudentList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Fresh empty lists come first so that a failure in the model leaves empty lists rather than
     * stale ones; afterwards the model's name list, class and section header lists and row objects
     * are exposed by reference.
     */
    public void getStudentDetailsCorrespondingClassAndSection(String loginID) {
        try {
            studentNameArrayList = new ArrayList<>();
            classNameHeaderList = new ArrayList<>();
            sectionNameHeaderList = new ArrayList<>();
            studentDetailsGetterSetterArrayList = new ArrayList<>();

            studentModel.getStudentDetailsCorrespondingClassAndSection(loginID);
            studentNameArrayList = studentModel.studentNameArrayList;
            classNameHeaderList = studentModel.classNameHeaderList;
            sectionNameHeaderList = studentModel.sectionNameHeaderList;
            studentDetailsGetterSetterArrayList = studentModel.studentDetailsGetterSetterArrayList;
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "getStudentDetailsCorrespondingClassAndSection", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Refreshes only the class and section header lists from the model; unlike the other lookups,
     * an exception here is only printed and not passed to AppLogs.
     */
    public void getDistinctStudentAndClassScheduleDate(String loginID) {
        try {
            classNameHeaderList = new ArrayList<>();
            sectionNameHeaderList = new ArrayList<>();

            studentModel.getDistinctStudentAndClassScheduleDate(loginID);
            classNameHeaderList = studentModel.classNameHeaderList;
            sectionNameHeaderList = studentModel.sectionNameHeaderList;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets both IDs to empty before the lookup, so a failing model call leaves empty strings
     * rather than the previous student's class and section.
     */
    public void getClassIDSectionIDFromStudentDetailsTable() {
        try {
            studentClassID = "";
            studentSectionID = "";

            studentModel.getClassIDSectionIDFromStudentDetailsTable();

            studentClassID = studentModel.studentClassID;
            studentSectionID = studentModel.studentSectionID;
            Log.d("serviceURL", studentClassID + ", " + studentSectionID);
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "getClassIDSectionIDFromStudentDetailsTable", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Sends a mobile-number change as a GET and passes result and message, together with the new
     * number and changedBy, to AddStudentDetailActivity.showUpdateNumberResponse. The query
     * carries loginID under instituteId and instituteID under profileId. The changedBy sent to the
     * server comes from stored login details; the changedBy argument is only handed back to the
     * screen.
     */
    public void updateMobileNumber(final String newMobileNumber, final String oldMobileNumber, final String instituteID, final String loginID, final String changedBy) {
        try {
            final String serviceURL = AppController.getContext().getResources().getString(R.string.service_url) + "addUpdateProfile.php?" +
                    "method=updateMobile&" +
                    "instituteId=" + loginID + "&" +
                    "newMobile=" + newMobileNumber + "&" +
                    "profileId=" + instituteID + "&" +
                    "oldMobile=" + oldMobileNumber + "&" +
                    "changedBy=" + CommonUtilities.loadLoginDetails(CommonUtilities.loginID) + "&" +
                    "otherOptions=";
            System.out.println(serviceURL);
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, serviceURL,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response);
                                // A missing result or msg throws, the catch prints it, and the
                                // screen receives no response.
                                AddStudentDetailActivity.showUpdateNumberResponse(jsonObject.getString("result"), jsonObject.getString("msg"), newMobileNumber, changedBy);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        error.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // A 30-second timeout with Volley's default retry count, so a timed-out request may be
            // sent a second time.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "getTeacherProfile", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * First step of a student mobile change. The server reports whether the new number already
     * belongs to a profile and whether its name matches; when result is true and isNameSame is 1
     * the update is sent at once, otherwise the screen shows a popup carrying every value needed
     * to continue. As in updateMobileNumber, loginID goes under instituteID and instituteID under
     * profileId.
     */
    public void checkStudentMobile(final String newMobileNumber, final String instituteID, final String loginID, final String oldMobile, final String changedBy, final String oldName, final String settingID) {
        try {
            // Only oldName passes through EncodeURL; the numbers and IDs are placed into the query
            // as given.
            final String serviceURL = AppController.getContext().getResources().getString(R.string.service_url) + "addUpdateProfile.php?" +
                    "method=checkStudentMobile&" +
                    "instituteID=" + loginID + "&" +
                    "newMobile=" + newMobileNumber + "&" +
                    "profileId=" + instituteID + "&" +
                    "oldMobile=" + oldMobile + "&" +
                    "changedBy=" + changedBy + "&" +
                    "oldName=" + EncodeURL.encode(oldName) + "&" +
                    "settingId=" + settingID + "&" +
                    "otherOptions=";
            System.out.println(serviceURL);
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, serviceURL,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            JSONObject jsonObject = null;
                            try {
                                // These defaults send any non-true result to the popup branch,
                                // because isNameSame stays 0; for example result false with any
                                // message shows the popup with empty NewProfileId and newName.
                                String NewProfileId = "";
                                String isNameSame = "0";
                                String newName = "";

                                jsonObject = new JSONObject(response);
                                String result = jsonObject.getString("result");
                                String msg = jsonObject.getString("msg");
                                // The three extra keys are read only for a true result; a true
                                // result missing any of them throws, and the catch prints it
                                // without showing anything.
                                if (result.equalsIgnoreCase("true")) {
                                    NewProfileId = jsonObject.getString("NewProfileId");
                                    isNameSame = jsonObject.getString("isNameSame");
                                    newName = jsonObject.getString("newName");
                                }
                                if (isNameSame.equalsIgnoreCase("1")) {
                                    // oldName is passed as an empty string on this path, so the
                                    // update request sends oldName with no value.
                                    updateStudentMobile(newMobileNumber, instituteID, loginID, oldMobile, changedBy, "", settingID, NewProfileId, newName);
                                } else {
                                    // The popup receives the original oldName plus the server's
                                    // newName and NewProfileId, so the screen can continue with
                                    // updateStudentMobile itself.
                                    AddStudentDetailActivity.checkStudentNumberIsExistPopup(result, msg, newMobileNumber, instituteID, loginID, oldMobile, changedBy, oldName, settingID, newName, NewProfileId);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        error.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "getTeacherProfile", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Same two-step check as checkStudentMobile but for the father's number: a matching name goes
     * straight to updateFatherNumber with a blank oldName, anything else to
     * checkNumberIsExistPopup. This variant also prints the raw response.
     */
    public void checkFatherMobile(final String newMobileNumber, final String instituteID, final String loginID, final String oldMobile, final String changedBy, final String oldName, final String settingID) {
        try {
            final String serviceURL = AppController.getContext().getResources().getString(R.string.service_url) + "addUpdateProfile.php?" +
                    "method=checkFatherMobile&" +
                    "instituteID=" + loginID + "&" +
                    "newMobile=" + newMobileNumber + "&" +
                    "profileId=" + instituteID + "&" +
                    "oldMobile=" + oldMobile + "&" +
                    "changedBy=" + changedBy + "&" +
                    "oldName=" + EncodeURL.encode(oldName) + "&" +
                    "settingId=" + settingID + "&" +
                    "otherOptions=";
            System.out.println(serviceURL);
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, serviceURL,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);
                            JSONObject jsonObject = null;
                            try {
                                String NewProfileId = "";
                                String isNameSame = "0";
                                String newName = "";

                                jsonObject = new JSONObject(response);
                                String result = jsonObject.getString("result");
                                String msg = jsonObject.getString("msg");
                                // NewProfileId, isNameSame and newName are required only when
                                // result is true; a missing one throws and no popup or update
                                // follows.
                                if (result.equalsIgnoreCase("true")) {
                                    NewProfileId = jsonObject.getString("NewProfileId");
                                    isNameSame = jsonObject.getString("isNameSame");
                                    newName = jsonObject.getString("newName");
                                }
                                if (isNameSame.equalsIgnoreCase("1")) {
                                    updateFatherNumber(newMobileNumber, instituteID, loginID, oldMobile, changedBy, "", settingID, NewProfileId, newName);
                                } else {
                                    // The popup gets the original oldName, unlike the direct
                                    // update path, which sends it blank.
                                    AddStudentDetailActivity.checkNumberIsExistPopup(result, msg, newMobileNumber, instituteID, loginID, oldMobile, changedBy, oldName, settingID, newName, NewProfileId);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        error.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "getTeacherProfile", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Same two-step check for the mother's number: a matching name calls updateMotherNumber at
     * once with a blank oldName, otherwise checkMotherNumberIsExistPopup shows the server's
     * message and values.
     */
    public void checkMotherMobile(final String newMobileNumber, final String instituteID, final String loginID, final String oldMobile, final String changedBy, final String oldName, final String settingID) {
        try {
            final String serviceURL = AppController.getContext().getResources().getString(R.string.service_url) + "addUpdateProfile.php?" +
                    "method=checkMotherMobile&" +
                    "instituteID=" + loginID + "&" +
                    "newMobile=" + newMobileNumber + "&" +
                    "profileId=" + instituteID + "&" +
                    "oldMobile=" + oldMobile + "&" +
                    "changedBy=" + changedBy + "&" +
                    "oldName=" + EncodeURL.encode(oldName) + "&" +
                    "settingId=" + settingID + "&" +
                    "otherOptions=";
            System.out.println(serviceURL);
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, serviceURL,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            JSONObject jsonObject = null;
                            try {
                                String NewProfileId = "";
                                String isNameSame = "0";
                                String newName = "";

                                jsonObject = new JSONObject(response);
                                String result = jsonObject.getString("result");
                                String msg = jsonObject.getString("msg");
                                if (result.equalsIgnoreCase("true")) {
                                    NewProfileId = jsonObject.getString("NewProfileId");
                                    isNameSame = jsonObject.getString("isNameSame");
                                    newName = jsonObject.getString("newName");
                                }
                                // Only the exact text 1, in any case, counts as a name match; the
                                // default 0 and any other value lead to the popup.
                                if (isNameSame.equalsIgnoreCase("1")) {
                                    updateMotherNumber(newMobileNumber, instituteID, loginID, oldMobile, changedBy, "", settingID, NewProfileId, newName);
                                } else {
                                    AddStudentDetailActivity.checkMotherNumberIsExistPopup(result, msg, newMobileNumber, instituteID, loginID, oldMobile, changedBy, oldName, settingID, newName, NewProfileId);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        error.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "getTeacherProfile", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Same two-step check for the guardian's number: a matching name calls updateGuardianNumber at
     * once with a blank oldName, otherwise checkGuardianNumberIsExistPopup receives every value
     * needed to continue.
     */
    public void checkGuardianMobile(final String newMobileNumber, final String instituteID, final String loginID, final String oldMobile, final String changedBy, final String oldName, final String settingID) {
        try {
            final String serviceURL = AppController.getContext().getResources().getString(R.string.service_url) + "addUpdateProfile.php?" +
                    "method=checkGuardianMobile&" +
                    "instituteID=" + loginID + "&" +
                    "newMobile=" + newMobileNumber + "&" +
                    "profileId=" + instituteID + "&" +
                    "oldMobile=" + oldMobile + "&" +
                    "changedBy=" + changedBy + "&" +
                    "oldName=" + EncodeURL.encode(oldName) + "&" +
                    "settingId=" + settingID + "&" +
                    "otherOptions=";
            System.out.println(serviceURL);
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, serviceURL,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            JSONObject jsonObject = null;
                            try {
                                String NewProfileId = "";
                                String isNameSame = "0";
                                String newName = "";

                                jsonObject = new JSONObject(response);
                                String result = jsonObject.getString("result");
                                String msg = jsonObject.getString("msg");
                                if (result.equalsIgnoreCase("true")) {
                                    NewProfileId = jsonObject.getString("NewProfileId");
                                    isNameSame = jsonObject.getString("isNameSame");
                                    newName = jsonObject.getString("newName");
                                }
                                // A true result whose isNameSame is 0 still shows the popup, now
                                // carrying the server's newName and NewProfileId.
                                if (isNameSame.equalsIgnoreCase("1")) {
                                    updateGuardianNumber(newMobileNumber, instituteID, loginID, oldMobile, changedBy, "", settingID, NewProfileId, newName);
                                } else {
                                    AddStudentDetailActivity.checkGuardianNumberIsExistPopup(result, msg, newMobileNumber, instituteID, loginID, oldMobile, changedBy, oldName, settingID, newName, NewProfileId);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        error.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "getTeacherProfile", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Second step for the father's number: sends the original values plus the NewProfileId from
     * the check to updateFatherMobile, then hands result, message, newName, the new number,
     * oldName and NewProfileId to the screen's popup. checkFatherMobile calls it directly when the
     * names match.
     */
    public void updateFatherNumber(final String newMobileNumber, final String instituteID, final String loginID, final String oldMobile, final String changedBy, final String oldName, final String settingID, final String NewProfileId, final String newName) {
        try {
            final String serviceURL = AppController.getContext().getResources().getString(R.string.service_url) + "addUpdateProfile.php?" +
                    "method=updateFatherMobile&" +
                    "instituteID=" + loginID + "&" +
                    "newMobile=" + newMobileNumber + "&" +
                    "profileId=" + instituteID + "&" +
                    "oldMobile=" + oldMobile + "&" +
                    "changedBy=" + changedBy + "&" +
                    "oldName=" + EncodeURL.encode(oldName) + "&" +
                    "settingId=" + settingID + "&" +
                    "newProfileId=" + NewProfileId + "&" +
                    "otherOptions=";
            System.out.println(serviceURL);
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, serviceURL,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response);
                                // newName, oldName and NewProfileId come from this method's own
                                // arguments rather than the response; only result and msg are read
                                // from the server.
                                AddStudentDetailActivity.updateFatherNumberPopUp(jsonObject.getString("result"), jsonObject.getString("msg"), newName, newMobileNumber, oldName, NewProfileId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        error.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "getTeacherProfile", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    /**
     * Second step for the mother's number, built the same way as updateFatherNumber but calling
     * updateMotherMobile and reporting through updateMotherNumberPopUp.
     */
    public void updateMotherNumber(final String newMobileNumber, final String instituteID, final String loginID, final String oldMobile, final String changedBy, final String oldName, final String settingID, final String NewProfileId, final String newName) {
        try {
            final String serviceURL = AppController.getContext().getResources().getString(R.string.service_url) + "addUpdateProfile.php?" +
                    "method=updateMotherMobile&" +
                    "instituteID=" + loginID + "&" +
                    "newMobile=" + newMobileNumber + "&" +
                    "profileId=" + instituteID + "&" +
                    "oldMobile=" + oldMobile + "&" +
                    "changedBy=" + changedBy + "&" +
                    "oldName=" + EncodeURL.encode(oldName) + "&" +
                    "settingId=" + settingID + "&" +
                    "newProfileId=" + NewProfileId + "&" +
                    "otherOptions=";
            System.out.println(serviceURL);
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, serviceURL,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response);
                                // A response without result or msg throws, is printed, and no
                                // popup appears.
                                AddStudentDetailActivity.updateMotherNumberPopUp(jsonObject.getString("result"), jsonObject.getString("msg"), newName, newMobileNumber, oldName, NewProfileId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        error.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "getTeacherProfile", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Second step for the guardian's number, built like updateFatherNumber but calling
     * updateGuardianMobile and reporting through updateGuardianNumberPopUp.
     */
    public void updateGuardianNumber(final String newMobileNumber, final String instituteID, final String loginID, final String oldMobile, final String changedBy, final String oldName, final String settingID, final String NewProfileId, final String newName) {
        try {
            final String serviceURL = AppController.getContext().getResources().getString(R.string.service_url) + "addUpdateProfile.php?" +
                    "method=updateGuardianMobile&" +
                    "instituteID=" + loginID + "&" +
                    "newMobile=" + newMobileNumber + "&" +
                    "profileId=" + instituteID + "&" +
                    "oldMobile=" + oldMobile + "&" +
                    "changedBy=" + changedBy + "&" +
                    "oldName=" + EncodeURL.encode(oldName) + "&" +
                    "settingId=" + settingID + "&" +
                    "newProfileId=" + NewProfileId + "&" +
                    "otherOptions=";
            System.out.println(serviceURL);
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, serviceURL,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response);
                                // Only result and msg come from the response; the other popup
                                // values are this call's own arguments.
                                AddStudentDetailActivity.updateGuardianNumberPopUp(jsonObject.getString("result"), jsonObject.getString("msg"), newName, newMobileNumber, oldName, NewProfileId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        error.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "getTeacherProfile", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Second step for the student's own number, built like the parent updates but calling
     * updateStudentMobile and reporting through updateStudentNumberPopUp. checkStudentMobile calls
     * it directly when the names match.
     */
    public void updateStudentMobile(final String newMobileNumber, final String instituteID, final String loginID, final String oldMobile, final String changedBy, final String oldName, final String settingID, final String NewProfileId, final String newName) {
        try {
            final String serviceURL = AppController.getContext().getResources().getString(R.string.service_url) + "addUpdateProfile.php?" +
                    "method=updateStudentMobile&" +
                    "instituteID=" + loginID + "&" +
                    "newMobile=" + newMobileNumber + "&" +
                    "profileId=" + instituteID + "&" +
                    "oldMobile=" + oldMobile + "&" +
                    "changedBy=" + changedBy + "&" +
                    "oldName=" + EncodeURL.encode(oldName) + "&" +
                    "settingId=" + settingID + "&" +
                    "newProfileId=" + NewProfileId + "&" +
                    "otherOptions=";
            System.out.println(serviceURL);
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, serviceURL,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response);
                                // The popup gets the values this call was made with, so when it
                                // came from a name match oldName is the empty string.
                                AddStudentDetailActivity.updateStudentNumberPopUp(jsonObject.getString("result"), jsonObject.getString("msg"), newName, newMobileNumber, oldName, NewProfileId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        error.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "getTeacherProfile", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * First task of the photo pipeline: compresses the picked image into a new file on a worker
     * thread, then, on the main thread after doInBackground returns, starts the upload of that
     * compressed file. Being an inner class, it can reach the controller instance that started it.
     */
    public class studentProfileMediaImageCompression extends AsyncTask<Context, Void, String> {
        /**
         * Values captured at construction; fileDestinationPath is set in doInBackground and read
         * in onPostExecute, which AsyncTask runs only after doInBackground has returned.
         */
        String studentID, confirmationID = "";
        String fileDestinationPath = "";

        String filePath;

        public studentProfileMediaImageCompression(String studentID, String confirmationID, String filePath) {
            this.studentID = studentID;
            this.confirmationID = confirmationID;
            this.filePath = filePath;
        }

        @Override
        protected String doInBackground(Context... params) {
            // ImageCompression.getFilename supplies the destination and compressImage writes the
            // smaller image there; the upload reads this destination, not the original path.
            fileDestinationPath = ImageCompression.getFilename();

            ImageCompression.compressImage(filePath, fileDestinationPath);

            // The returned string is not read; onPostExecute relies on the fileDestinationPath
            // field instead.
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // Started from onPostExecute, so the upload begins only after compression has
                // finished writing the destination file.
                new uploadStudentProfiletMediaTask(filePath, studentID, confirmationID, fileDestinationPath).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Second task: posts the compressed image as multipart form data through the Apache HTTP
     * client, with the student ID in the staffID part and the confirmation ID alongside. The
     * response is parsed only for logging; nothing is reported back to a screen.
     */
    public class uploadStudentProfiletMediaTask extends AsyncTask<Void, Integer, String> {
        String filePath, studentID, confirmationID = "";
        String mediaType = "";
        String fileDestinationPath;

        public uploadStudentProfiletMediaTask(String filePath, String studentID, String confirmationID, String fileDestinationPath) {
            this.filePath = filePath;
            this.studentID = studentID;
            this.confirmationID = confirmationID;
            this.fileDestinationPath = fileDestinationPath;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            try {
                // setting progress percentage
                Log.d("progress", progress[0] + "%");
                super.onProgressUpdate(progress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                Log.d("test", "location is " + fileDestinationPath + ", " + confirmationID);

                // The compressed file at fileDestinationPath, not the originally picked file, is
                // what gets uploaded.
                File sourceFile = new File(fileDestinationPath);

                HttpClient httpClient = new DefaultHttpClient();
                // The request goes through its own DefaultHttpClient rather than the shared Volley
                // queue, so none of the Volley timeout or retry policies apply to the upload.
                HttpPost postRequest = new HttpPost(AppController.getContext().getResources().getString(R.string.service_url) + "addUpdateProfile.php?method=addUpdateStaffPic");

                MultipartEntity entity = new MultipartEntity(
                        HttpMultipartMode.BROWSER_COMPATIBLE);

                // The student ID is sent in the staffID part to the addUpdateStaffPic method, and
                // the confirmation ID made at submit time goes in its own part.
                entity.addPart("staffID", new StringBody(studentID));
                entity.addPart("confirmationID", new StringBody(confirmationID));
                entity.addPart("imagePath", new FileBody(sourceFile));

                // Progress Listener
                MyHttpEntity.ProgressListener mListener = new MyHttpEntity.ProgressListener() {
                    @Override
                    public void transferred(float num) {

                    }
                };
                // The multipart entity is wrapped in MyHttpEntity with a listener whose
                // transferred callback is empty, so progress is not forwarded anywhere.
                postRequest.setEntity(new MyHttpEntity(entity, mListener));

                // Making server call
                ResponseHandler<Object> responseHandler = new ResponseHandler<Object>() {
                    public Object handleResponse(HttpResponse response)
                            throws ClientProtocolException, IOException {

                        // The whole response body is read into a string; confirmationID, result
                        // and mediaId are then read without keeping their values, and a missing
                        // key or a body that is not JSON is only printed.
                        String httpResponse = EntityUtils.toString(response.getEntity());
                        System.out.println(httpResponse);
                        Log.d("insertAttachments", "response:" + httpResponse);
                        Log.d("upload", "response:" + httpResponse);

                        try {
                            JSONObject jsonObject = new JSONObject(httpResponse);
                            jsonObject.getString("confirmationID");
                            String result = jsonObject.getString("result");
                            if (result.equalsIgnoreCase("true")) {
                                try {
                                    jsonObject.getString("mediaId");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                };

                // execute blocks this worker thread until the response handler returns; a network
                // or I/O error jumps to the catch and the task returns exception caught.
                httpClient.execute(postRequest, responseHandler);

                // Returned even when the server reports result false, since only a thrown
                // exception changes the return value.
                return "executed";
            } catch (Exception e) {
                e.printStackTrace();
            }

            return "exception caught";
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Empty, so the end of the upload is not signalled to any screen.
         */
        @Override
        protected void onPostExecute(String s) {

        }

    }
}
