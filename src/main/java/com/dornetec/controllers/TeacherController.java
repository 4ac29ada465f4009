/*
 * Talks to the staff web service with Volley and pushes each parsed result into a local table,
 * into public fields, or straight into screen classes through their static update methods. One
 * instance is shared through getInstance, so the lists, attendance strings and profile JSON it
 * holds are whatever the last response wrote, and screens read them after being told to refresh.
 * Saving staff goes through submitTeacherDetail; if the server returns a staff id and a photo path
 * was given, staffProfileUploadMedia compresses the image on a background task and only then
 * starts a multipart upload whose progress shows in a notification. The notification builder and
 * manager are fields of the shared instance, so every upload task writes to the same builder. The
 * network calls are asynchronous and return nothing, so callers must wait for the screen
 * callbacks.
 */
package com.dornetec.controllers;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.EncodeURL;
import com.dornetec.commons.ImageCompression;
import com.dornetec.commons.TeacherDetailsGetterSetter;
import com.dornetec.models.TeacherModel;
import com.dornetec.views.AddTeacherDeatilActivty;
import com.dornetec.views.AdminChatFragment;
import com.dornetec.views.AdminTeacherDashboard;
import com.dornetec.views.AdminTeacherListFragment;
import com.dornetec.views.TeacherDashboard;
import com.dornetec.views.TeacherDashboardFragment;
import com.dornetec.views.TeacherListActivity;
import com.dornetec.views.TeacherProfile;
import com.dornetec.views.TeacherProfileActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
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
import org.json.JSONArray;
import org.json.JSONObject;

public class TeacherController {
    /**
     * Lazily created single instance returned by getInstance.
     */
    private static TeacherController teacherController;
    /**
     * Local database access for the cached staff table, built once from the context passed to the
     * first getInstance call.
     */
    TeacherModel teacherModel;
    JSONObject jsonObject;
    /**
     * Rows for list screens, replaced wholesale by getAllTeacher or getTeacherDetails rather than
     * appended to across calls.
     */
    public ArrayList<TeacherDetailsGetterSetter> teacherDetailsGetterSetter;
    /**
     * These lists run in parallel: index i in each describes the same staff member, as long as one
     * call filled them all.
     */
    public ArrayList<String> teacherNameList;
    public ArrayList<String> teacherLastActiveTimeList;
    public ArrayList<String> staffDesignationList;
    public ArrayList<String> teacherIDList;
    public ArrayList<String> teacherProfilePicList;
    /**
     * Filled only by getAllTeacher, from each record's CellNumber; getTeacherDetails leaves it as
     * it was.
     */
    public ArrayList<String> teacherUserNameList;
    /**
     * Attendance figures for the last teacher queried by getTeacherActivity. Each response resets
     * them to empty before parsing, so a failed parse leaves blanks rather than the previous
     * teacher's numbers.
     */
    public String teacherAttendanceTotalDays = "";
    public String teacherAttendanceDaysPresents = "";
    public String teacherAttendancePercent = "";
    /**
     * Whole parsed reply of the last getTeacherProfile call; the profile screens read it after
     * their update methods are called.
     */
    public JSONObject teacherProfileJsonObject;
    /**
     * Shared by every upload task: created in onPreExecute, changed as progress arrives and
     * finished in onPostExecute.
     */
    private NotificationCompat.Builder build;
    int id = 1;
    /**
     * Fetched again from the system service in each upload task's onPreExecute and onPostExecute.
     */
    private NotificationManager mNotifyManager;
    /**
     * Private, so instances come only from getInstance.
     */
    private TeacherController(Context context) {
        teacherModel = new TeacherModel(context);
    }
    /**
     * The context matters only on the first call, when it builds the model; later calls return the
     * same object and ignore their argument.
     */
    public static TeacherController getInstance(Context context) {
        if (null == teacherController) {
            teacherController = new TeacherController(context);
        }
        return teacherController;
    }
    /**
     * Posts the full staff form as form-encoded fields and, once the server answers with a usable
     * staff id, starts the photo upload. Nothing is returned; the add-staff screen hears the
     * outcome through dismissProgressbar.
     */
    public void submitTeacherDetail(final String Staffid, final String InstituteID, final String name, final String genderSpinner, final String religionSpinner, final String castSpinner,
                                    final String txtdob, final String nationalitySpinner, final String bloodGroupSpinner, final String txtUid, final String designationSpinner, final String txtEnrollmentNo, final String txtJoiningdate, final String maritalStatusSpinner,
                                    final String txtCity, final String txtState, final String txtPincode, final String txtAddress, final String txtMobileNo, final String txtEmail, final String txtAlternateEmail,
                                    final String txtFatherName, final String txtFatherOcccupation, final String txtFatherAddress, final String txtFatherMobile,final String txtMotherName, final String txtMotherOccupation, final String txtMotherAddress, final String txtMotherMobileNo,
                                    final String txtSpouseName,final String txtSpouseOccupation,final String txtSpouseAddress,final String txtSpouseMobileNo, final String txtDegree,
                                    final String txtInstituteName,final String txtPassingYear, final String txtPercentage, final String txtExpSubjectName,final String txtYearofexp, final String txtExpDescription, final String txtResearchAchiv, final String txtResearchDecription,
                                    final String txtHobbies,final String txtHDescription, final String filePath){
        try {
            String url = "\n" + AppController.getContext().getResources().getString(R.string.service_url)
                    + "addUpdateProfile.php?method=addUpdateStaff";
            try {
                StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    System.out.println(response);
                                   // All three keys are read before the dialog is closed, so a
                                   // reply lacking any of them throws here and leaves the progress
                                   // dialog open with no upload started.
                                   JSONObject responseJosnObjec = new JSONObject(response);
                                   String result = responseJosnObjec.getString("result");
                                   String msg = responseJosnObjec.getString("msg");
                                   String staffID = responseJosnObjec.getString("staffID");
                                   AddTeacherDeatilActivty.dismissProgressbar(result,msg);
                                    // A staffID of -1 means the server did not save the record, so
                                    // no photo is sent. Otherwise the id returned by the server is
                                    // used rather than the Staffid argument, so a record created
                                    // by this call gets its photo under its new id.
                                    if(!staffID.equalsIgnoreCase("-1")){
                                        // An empty path means no photo was chosen; a null path
                                        // would throw here and be caught by the outer handler.
                                        if(!filePath.equalsIgnoreCase("")) {
                                            try {
                                                // The current time in milliseconds serves as a
                                                // per-upload id; the upload task later turns its
                                                // last eight digits into the notification id.
                                                String confirmationID = String.valueOf(System.currentTimeMillis());
                                                staffProfileUploadMedia(filePath,staffID, confirmationID);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                error.printStackTrace();
                                try {
                                    // Network failures and timeouts end here and close the dialog
                                    // with an empty result and a fixed message.
                                    AddTeacherDeatilActivty.dismissProgressbar("", "Unable to submit details, please try again");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                ) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("staffID", Staffid);
                        params.put("InstituteID", InstituteID);
                        params.put("staffName", name);
                        params.put("gender", genderSpinner);
                        params.put("religion", religionSpinner);
                        params.put("staffCast", castSpinner);
                        params.put("staffDOB", txtdob);
                        params.put("nationality", nationalitySpinner);
                        params.put("bloodGroup", bloodGroupSpinner);
                        params.put("staffAdharID", txtUid);
                        params.put("roleID", designationSpinner);
                        params.put("staffEnrollmentNo", txtEnrollmentNo);
                        params.put("staffJoiningDate", txtJoiningdate);
                        params.put("staffMaritalStatus", maritalStatusSpinner);
                        params.put("city", txtCity);
                        params.put("state", txtState);
                        params.put("pincode",txtPincode);
                        params.put("address", txtAddress);
                        params.put("mobileNumber", txtMobileNo);
                        params.put("staffEmailID", txtEmail);
                        params.put("staffAltEmailId", txtAlternateEmail);
                        params.put("staffFatherName", txtFatherName);
                        params.put("staffFatherOccupation", txtFatherOcccupation);
                        // The father's city, state and pincode are always sent as empty strings;
                        // this method takes no arguments for them.
                        params.put("staffFatherCity","");
                        params.put("staffFatherState", "");
                        params.put("staffFatherPincode", "");
                        params.put("staffFatherAddress", txtFatherAddress);
                        params.put("staffFatherMobileNo", txtFatherMobile);
                        params.put("staffMotherName", txtMotherName);
                        params.put("staffMotheroccupation", txtMotherOccupation);
                        params.put("staffMotherAddress", txtMotherAddress);
                        params.put("staffMotherMobileNo", txtMotherMobileNo);
                        params.put("staffSpouseName", txtSpouseName);
                        params.put("staffSpouseoccupation", txtSpouseOccupation);
                        params.put("staffSpouseAddress", txtSpouseAddress);
                        params.put("staffSpouseMobileNo", txtSpouseMobileNo);
                        params.put("staffDegreeName", txtDegree);
                        params.put("staffInstituteName", txtInstituteName);
                        params.put("staffPassingYear", txtPassingYear);
                        params.put("StaffPercentage", txtPercentage);
                        params.put("staffExperinceSubjectName", txtExpSubjectName);
                        params.put("staffYearofExp", txtYearofexp);
                        params.put("staffExpDescription", txtExpDescription);
                        params.put("staffResearchAchivment", txtResearchAchiv);
                        params.put("staffResearchDescription", txtResearchDecription);
                        params.put("staffHobbies", txtHobbies);
                        params.put("staffHobbiesDescription", txtHDescription);
                        Log.d("mobile", params.toString());
                        return params;
                    }
                };
                // 20 s timeout with zero retries, so a slow server produces an error instead of
                // the same form being posted a second time.
                postRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
                // A new request queue is created on every call.
                RequestQueue queue = Volley.newRequestQueue(AppController.getContext());
                queue.add(postRequest);
            }catch (Exception e){
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Registers a notification channel with the given id on Android 8.0 and later; earlier
     * versions have no channels and skip it. Creating a channel whose id already exists does not
     * add a second one, so this can run before every upload.
     */
    public static void createChannels(NotificationManager notifyManager,boolean isBadge, String at) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // create android channel
                NotificationChannel androidChannel = new NotificationChannel(at,
                        "BLACKBOARD", NotificationManager.IMPORTANCE_DEFAULT);
                // Sets the vibration pattern for notifications posted to this channel
                androidChannel.setVibrationPattern(new long[]{0});
                // Sets whether notification posted to this channel should vibrate.
                androidChannel.enableVibration(true);
                // Sets whether notifications posted to this channel appear on the lockscreen or not
                androidChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

                notifyManager.createNotificationChannel(androidChannel);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Runs two background steps in order: compress the picked image, then upload the compressed
     * copy. The upload is started from the compression task's onPostExecute, so it never begins
     * before compression returns. Null or empty paths start nothing.
     */
    public void staffProfileUploadMedia(String filePath,String staffID,String confirmationID) {
        try {
            if(filePath!=null && !filePath.equalsIgnoreCase("")){
                staffMediaImageCompression staffMediaImageCompression = new staffMediaImageCompression(staffID,confirmationID,filePath);
                // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of
                // queuing behind them on the default serial executor.
                staffMediaImageCompression.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Requests the employee profile for the logged-in institute and only prints the reply; nothing
     * is stored and no screen is updated.
     */
    public void getEmployeeDetails(final String employeeId){
        try{
            // The institute comes from saved login details, while employeeId is concatenated into
            // the query as given.
            String url = "\n"+AppController.getContext().getResources().getString(R.string.service_url)
                    + "Profile.php?method=EmployeeProfile&InstituteId="
                    +CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)+"&EmployeeId="+employeeId+"&otherOptions=";

            StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {


                        }
                    }
            );
            postRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
            RequestQueue queue = Volley.newRequestQueue(AppController.getContext());
            queue.add(postRequest);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Fetches the institute's role list and hands the raw reply string to the add-staff screen,
     * which does its own parsing.
     */
    public void getDesignationDetails(){
        try{
            String url = AppController.getContext().getResources().getString(R.string.service_url)
                    + "addUpdateProfile.php?method=getRole&instituteID="+ CommonUtilities.loadLoginDetails(CommonUtilities.instituteID);

            RequestQueue MyRequestQueue = Volley.newRequestQueue(AppController.getContext());

            StringRequest MyStringRequest = new StringRequest(Request.Method.GET, url,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                AddTeacherDeatilActivty.updateDesignationDetails(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
            // 30 s timeout and one retry; with a backoff multiplier of 1 Volley doubles the
            // timeout for the retry, so the second attempt may wait 60 s.
            MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));
            MyRequestQueue.add(MyStringRequest);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Downloads the teacher list and rebuilds the cached table for the logged-in institute. The
     * last-updated time held by the model goes along in the query, URL-encoded.
     */
    public void getAllTeachers(final String instituteID, final String teacherDesignation){
        try{
            String url = AppController.getContext().getResources().getString(R.string.service_url)+"List.php?method=teacherlist&" +
                    "InstituteId="+instituteID+"&TeacherLastUpdatedOn="+ EncodeURL.encode(getTeacherLastUpdatedOnTime())+"&otherOptions=";

            RequestQueue MyRequestQueue = Volley.newRequestQueue(AppController.getContext());

            StringRequest MyStringRequest = new StringRequest(Request.Method.GET, url,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // The table is cleared before parsing, so if the reply is
                                // malformed or any record throws, the cache is left empty or only
                                // partly refilled.
                                teacherModel.deleteTeacherTableData(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));

                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for(int i=0;i<jsonArray.length();i++) {
                                    JSONObject teacherObject = jsonArray.getJSONObject(i);
                                    String TeacherId = teacherObject.getString("TeacherId");
                                    // Apostrophes are doubled for SQL string literals before HTML
                                    // entities are converted, e.g. O'Neil becomes O''Neil.
                                    String name = CommonUtilities.convertHtmlString(teacherObject.getString("Teacher").replaceAll("'", "''"));
                                    String profilePic = teacherObject.getString("PhotoUrl");
                                    // The value is discarded; reading it only requires the key, so
                                    // a record without it throws and stops the loop.
                                    teacherObject.getString("TeacherLastUpdatedOn");
                                    String lastActiveTime = teacherObject.getString("lastActiveDateTime");
                                    String details = teacherObject.getString("Details");
                                    // Records are stored under the logged-in institute rather than
                                    // under the instituteID argument, because this local variable
                                    // shadows the parameter.
                                    String instituteID = CommonUtilities.loadLoginDetails(CommonUtilities.instituteID);
                                    ArrayList<String> myClassArrayList = new ArrayList<>();
                                    // Details is first read as text, where an empty string means
                                    // no classes. Anything else must parse as a JSON array of
                                    // objects with MyClass, or the whole response is abandoned.
                                    if (!details.equalsIgnoreCase("")) {
                                        JSONArray detailsJsonArray = teacherObject.getJSONArray("Details");
                                        for (int k = 0; k < detailsJsonArray.length(); k++) {
                                            JSONObject detailObject = detailsJsonArray.getJSONObject(k);
                                            String myClass = detailObject.getString("MyClass");
                                            myClassArrayList.add(myClass);
                                        }
                                    }
                                    // The list's toString gives e.g. [6A, 7B]; stripping the
                                    // brackets leaves 6A, 7B. Brackets inside a class name are
                                    // removed too.
                                    String MyClass = myClassArrayList.toString().replaceAll("\\[", "").replaceAll("\\]", "");
                                    // name already had its apostrophes doubled when read and is
                                    // doubled again here, so O'Neil is passed as O''''Neil, while
                                    // MyClass is doubled once. Designation is empty for this list.
                                    // parseInt throws if the saved institute id is not numeric.
                                    teacherModel.insertTeacherDetailsData(TeacherId, name.replaceAll("'", "''"), profilePic, "",
                                            MyClass.trim().replaceAll("'", "''"), lastActiveTime,Integer.parseInt(instituteID));
                                }

                                // The activity is refreshed only when an instance exists; the
                                // admin fragment's static update runs in every case.
                                if(TeacherListActivity.class_instance!=null) {
                                    TeacherListActivity.updateTeacherList();
                                }
                                AdminTeacherListFragment.updateTeacherList();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
            MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));
            MyRequestQueue.add(MyStringRequest);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Same flow as getAllTeachers but against the staff list filtered by designation, also storing
     * each record's Designation. Field names differ: the id is read from Id and the name from
     * NAME.
     */
    public void getAllStaff(final String instituteID, final String teacherDesignation){
        try{
            // teacherDesignation is appended as given, while the timestamp goes through EncodeURL.
            String url = AppController.getContext().getResources().getString(R.string.service_url)+"List.php?method=stafflist&InstituteId="+instituteID+
                    "&Designation="+teacherDesignation+"&DesignationLastUpdatedOn="+ EncodeURL.encode(getTeacherLastUpdatedOnTime())+"&otherOptions=";
            System.out.println(url);
            RequestQueue MyRequestQueue = Volley.newRequestQueue(AppController.getContext());

            StringRequest MyStringRequest = new StringRequest(Request.Method.GET, url,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // Clears the same cached table that getAllTeachers fills, so
                                // whichever list call answers last decides what the table holds.
                                teacherModel.deleteTeacherTableData(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));

                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for(int i=0;i<jsonArray.length();i++) {
                                    JSONObject staffObject = jsonArray.getJSONObject(i);
                                    String TeacherId = staffObject.getString("Id");
                                    String name = CommonUtilities.convertHtmlString(staffObject.getString("NAME").replaceAll("'", "''"));
                                    String profilePic = staffObject.getString("PhotoUrl");
                                    staffObject.getString("TeacherLastUpdatedOn");
                                    String lastActiveTime = staffObject.getString("lastActiveDateTime");
                                    String designation = staffObject.getString("Designation");
                                    String details = staffObject.getString("Details");
                                    String instituteID = CommonUtilities.loadLoginDetails(CommonUtilities.instituteID);
                                    ArrayList<String> myClassArrayList = new ArrayList<>();

                                    if (!details.equalsIgnoreCase("")) {
                                        JSONArray detailsJsonArray = staffObject.getJSONArray("Details");
                                        for (int k = 0; k < detailsJsonArray.length(); k++) {
                                            JSONObject detailObject = detailsJsonArray.getJSONObject(k);
                                            String myClass = detailObject.getString("MyClass");
                                            myClassArrayList.add(myClass);
                                        }
                                    }
                                    String MyClass = myClassArrayList.toString().replaceAll("\\[", "").replaceAll("\\]", "");
                                    teacherModel.insertTeacherDetailsData(TeacherId, name.replaceAll("'", "''"), profilePic, designation,
                                            MyClass.trim().replaceAll("'", "''"), lastActiveTime,Integer.parseInt(instituteID));
                                }

                                if(TeacherListActivity.class_instance!=null) {
                                    TeacherListActivity.updateTeacherList();
                                }
                                AdminTeacherListFragment.updateTeacherList();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
            MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));
            MyRequestQueue.add(MyStringRequest);
        }catch (Exception e){
            // Failures while building or queueing the request are logged through AppLogs with the
            // line number of the first stack frame.
            AppLogs.setLogException("AdminController", "getAllTeachers", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
    /**
     * Fetches the same staff list as getAllStaff but keeps the result in memory only: the public
     * lists are replaced and the local table is left alone. The admin chat list is refreshed only
     * when the saved current fragment name is AdminChatFragment.
     */
    public void getAllTeacher(final String instituteID, final String teacherDesignation){
        try{
            String url = AppController.getContext().getResources().getString(R.string.service_url)+"List.php?method=stafflist&InstituteId="+instituteID+
                    "&Designation="+teacherDesignation+"&DesignationLastUpdatedOn="+ EncodeURL.encode(getTeacherLastUpdatedOnTime())+"&otherOptions=";
            System.out.println(url);
            RequestQueue MyRequestQueue = Volley.newRequestQueue(AppController.getContext());

            StringRequest MyStringRequest = new StringRequest(Request.Method.GET, url,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // New lists are made at the start of each reply, so a screen still
                                // holding the old list objects keeps the old contents, and a
                                // failure mid-way leaves only the records parsed before it.
                                teacherDetailsGetterSetter = new ArrayList<>();
                                teacherNameList = new ArrayList<>();
                                teacherIDList = new ArrayList<>();
                                teacherProfilePicList = new ArrayList<>();
                                teacherLastActiveTimeList = new ArrayList<>();
                                staffDesignationList = new ArrayList<>();
                                teacherUserNameList = new ArrayList<>();

                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for(int i=0;i<jsonArray.length();i++) {
                                    JSONObject staffObject = jsonArray.getJSONObject(i);
                                    String TeacherId = staffObject.getString("Id");
                                    String name = CommonUtilities.convertHtmlString(staffObject.getString("NAME").replaceAll("'", "''"));
                                    String profilePic = staffObject.getString("PhotoUrl");
                                    staffObject.getString("TeacherLastUpdatedOn");
                                    String lastActiveTime = staffObject.getString("lastActiveDateTime");
                                    String designation = staffObject.getString("Designation");
                                    String details = staffObject.getString("Details");
                                    // The returned institute id is not used by this method.
                                    CommonUtilities.loadLoginDetails(CommonUtilities.instituteID);
                                    ArrayList<String> myClassArrayList = new ArrayList<>();

                                    if (!details.equalsIgnoreCase("")) {
                                        JSONArray detailsJsonArray = staffObject.getJSONArray("Details");
                                        for (int k = 0; k < detailsJsonArray.length(); k++) {
                                            JSONObject detailObject = detailsJsonArray.getJSONObject(k);
                                            String myClass = detailObject.getString("MyClass");
                                            myClassArrayList.add(myClass);
                                        }
                                    }
                                    String MyClass = myClassArrayList.toString().replaceAll("\\[", "").replaceAll("\\]", "");
                                    teacherIDList.add(TeacherId);
                                    teacherNameList.add(name);
                                    teacherProfilePicList.add(profilePic);
                                    teacherLastActiveTimeList.add(lastActiveTime);
                                    staffDesignationList.add(designation);
                                    // A record lacking CellNumber throws here after the five lists
                                    // above already got its values, leaving them one entry longer
                                    // than this list.
                                    teacherUserNameList.add(staffObject.getString("CellNumber"));
                                    // "amp;" is stripped from the name and classes, so an "&amp;"
                                    // left after HTML conversion shows as "&".
                                    teacherDetailsGetterSetter.add(new TeacherDetailsGetterSetter(name.replaceAll("amp;",""),
                                            TeacherId, profilePic, MyClass.replaceAll("amp;",""),lastActiveTime,designation));
                                }
                                // loadCurrentFragment returns the name saved for the visible
                                // screen; the comparison ignores case.
                                String currentFragment = CommonUtilities.loadCurrentFragment(AppController.getContext());
                                if(currentFragment.equalsIgnoreCase("AdminChatFragment")){
                                    AdminChatFragment.updateTeacherList();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
            MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));
            MyRequestQueue.add(MyStringRequest);
        }catch (Exception e){
            AppLogs.setLogException("AdminController", "getAllTeachers", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
    /**
     * Delegates to the model; the list requests send this value encoded in their query strings.
     */
    public String getTeacherLastUpdatedOnTime(){
        return teacherModel.getTeacherLastUpdatedOnTime();
    }
    /**
     * Fetches one employee's attendance summary, stores it in the three public strings and tells
     * four screens to redraw from them.
     */
    public void getTeacherActivity(final String instituteID, final String teacherId){
        try{
            String url = AppController.getContext().getResources().getString(R.string.service_url)+"activity.php?method=EmployeeActivity&InstituteId="+instituteID+
                    "&EmployeeId="+ teacherId;
            RequestQueue MyRequestQueue = Volley.newRequestQueue(AppController.getContext());
                StringRequest MyStringRequest = new StringRequest(Request.Method.GET, url,
                        new com.android.volley.Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    teacherAttendanceDaysPresents = "";
                                    teacherAttendancePercent = "";
                                    teacherAttendanceTotalDays = "";
                                    JSONObject responseObject = new JSONObject(response);
                                    // data is read as a string and parsed again; getString on a
                                    // nested object returns its JSON text, so this works whether
                                    // the server sends an object or a JSON string.
                                    JSONObject attendanceObject = new JSONObject(responseObject.getString("data"));
                                    teacherAttendanceTotalDays= attendanceObject.getString("totalDays");
                                    // Only daysPresent is trimmed of surrounding spaces.
                                    teacherAttendanceDaysPresents= attendanceObject.getString("daysPresent").trim();
                                    teacherAttendancePercent= attendanceObject.getString("percent");
                                    // The four updates run unconditionally; an exception from any
                                    // of them skips the ones after it.
                                    AdminTeacherDashboard.updateTeacherActivity();
                                    TeacherProfile.updateTeacherActivity();
                                    TeacherDashboard.updateTeacherActivity();
                                    TeacherDashboardFragment.updateTeacherActivity();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                    }
                });
                MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));
                MyRequestQueue.add(MyStringRequest);
        }catch (Exception e){
            AppLogs.setLogException("AdminController", "getTeacherActivity", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
    /**
     * Loads staff rows from the local table for the given institute. The empty lists made first
     * are replaced right after by the model's own list objects, so after a successful call the
     * controller's fields point at the same lists as the model's. If the model query throws, the
     * fields stay as the empty lists just created.
     */
    public void getTeacherDetails(String instituteID){
        try {
            teacherDetailsGetterSetter = new ArrayList<>();
            teacherNameList = new ArrayList<>();
            teacherIDList = new ArrayList<>();
            teacherProfilePicList = new ArrayList<>();
            teacherLastActiveTimeList = new ArrayList<>();
            staffDesignationList = new ArrayList<>();
            teacherModel.getTeacherDetails(instituteID);
            teacherDetailsGetterSetter = teacherModel.teacherDetailsGetterSetter;
            teacherNameList = teacherModel.teacherNameList;
            teacherLastActiveTimeList = teacherModel.teacherLastActiveTimeList;
            staffDesignationList = teacherModel.staffDesignationList;
            teacherIDList = teacherModel.teacherIDList;
            teacherProfilePicList = teacherModel.teacherProfilePicList;
        }catch (Exception e){
            AppLogs.setLogException("AdminController", "getTeacherDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
    /**
     * Removes one teacher's row from the cached table; errors are logged rather than thrown to the
     * caller.
     */
    public void deleteTeacherFromTeacherDetailsTable(String teacherId,String instituteId){
        try {
            teacherModel.deleteTeacherFromTeacherDetailsTable(teacherId,instituteId);
        }catch (Exception e){
            AppLogs.setLogException("AdminController", "deleteTeacherFromTeacherDetailsTable", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
    /**
     * Fetches the full employee profile, keeps the parsed reply in teacherProfileJsonObject and
     * tells the profile screens to redraw from it.
     */
    public void getTeacherProfile(final String instituteID, final String teacherId){
        try{
            String url = AppController.getContext().getResources().getString(R.string.service_url)+"Profile.php?method=EmployeeProfile&InstituteId="+instituteID+
                    "&EmployeeId="+ teacherId+"&otherOptions=";
            System.out.println(url);
            RequestQueue MyRequestQueue = Volley.newRequestQueue(AppController.getContext());

            StringRequest MyStringRequest = new StringRequest(Request.Method.GET, url,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // Stored before any screen is notified, so each update reads the
                                // new profile. A reply that is not a JSON object throws here and
                                // leaves the previous profile in place.
                                teacherProfileJsonObject = new JSONObject(response);
                                AdminTeacherDashboard.updateTeacherProfile();
                                TeacherProfile.updateTeacherProfile();
                                TeacherDashboardFragment.updateTeacherProfile();
                                // Only this activity is null-checked; the other four updates run
                                // even when their screens are not open.
                                if(TeacherProfileActivity.class_instance!=null) {
                                    TeacherProfileActivity.updateTeacherProfile();
                                }
                                TeacherDashboard.updateTeacherProfile();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
            MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));
            MyRequestQueue.add(MyStringRequest);
        }catch (Exception e){
            AppLogs.setLogException("AdminController", "getTeacherProfile", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
    /**
     * Asks the server to change a staff member's mobile number. All values, including the
     * logged-in user's id as changedBy, go into the query string as given, without EncodeURL.
     */
    public void updateMobileNumber(final String mobileNumber, final String oldMobileNumber, final String teacherId, final String instituteId){
        try{
            String url = AppController.getContext().getResources().getString(R.string.service_url)+"addUpdateProfile.php?method=updateMobile&instituteId="+instituteId+
                    "&newMobile="+ mobileNumber+"&profileId="+ teacherId+"&oldMobile="+ oldMobileNumber+"&changedBy="+
                    CommonUtilities.loadLoginDetails(CommonUtilities.loginID)+"&otherOptions=";
            System.out.println(url);
            RequestQueue MyRequestQueue = Volley.newRequestQueue(AppController.getContext());

            StringRequest MyStringRequest = new StringRequest(Request.Method.GET, url,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                               JSONObject jsonObject = new JSONObject(response);
                               String result =  jsonObject.getString("result");
                               String msg =  jsonObject.getString("msg");
                               // mobileNumber comes from the enclosing call, so the screen gets
                               // back the number it asked for along with the server's result and
                               // message.
                               AddTeacherDeatilActivty.showUpdateNumberResponse(result,msg,mobileNumber);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
            MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));
            MyRequestQueue.add(MyStringRequest);
        }catch (Exception e){
            AppLogs.setLogException("AdminController", "getTeacherProfile", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
    /**
     * Compresses the selected image off the main thread, then starts the upload with the
     * compressed file's path.
     */
    public class staffMediaImageCompression extends AsyncTask<Context, Void, String> {
        String staffID;
        String confirmationID ="";
        String fileDestinationPath = "";
        String filePath ="";
        public staffMediaImageCompression(String staffId,String confirmationID, String filePath) {
            this.staffID = staffId;
            this.confirmationID = confirmationID;
            this.filePath = filePath;
        }
        @Override
        protected String doInBackground(Context... contexts) {
            // ImageCompression supplies the destination path, and the image at filePath is
            // compressed into it.
            fileDestinationPath = ImageCompression.getFilename();
            ImageCompression.compressImage(filePath,fileDestinationPath);
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // onPostExecute runs on the main thread, so the upload task's onPreExecute, which
                // builds the notification, also runs there.
                uploadTeacherProfileMediaTask uploadTeacherProfileMediaTask = new uploadTeacherProfileMediaTask(filePath, staffID, confirmationID,fileDestinationPath);
                uploadTeacherProfileMediaTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Uploads the compressed photo as multipart form data and mirrors progress in a notification.
     * onPreExecute creates the builder, onProgressUpdate changes its text and bar, and
     * onPostExecute posts the final state, all through the outer controller's shared fields.
     */
    public class uploadTeacherProfileMediaTask extends AsyncTask<Void, Integer, String>
    {
        String filePath ="";
        String staffID = "";
        String confirmationID ="";
        String mediaType ="";
        String fileDestinationPath="";
        public uploadTeacherProfileMediaTask(String filePath,String staffID,String confirmationID,String fileDestinationPath){
            this.filePath = filePath;
            this.staffID = staffID;
            this.confirmationID = confirmationID;
            this.fileDestinationPath = fileDestinationPath;
        }

        /**
         * Time of the last notification refresh; it starts at 0, so the first progress call
         * measures elapsed time from the start of the clock.
         */
        long startTime;
        /**
         * Throttles refreshes to about every 1.2 s. Trace: the first call sees 0, takes the else
         * branch and sets elapsedTime to now minus 0, a huge number; the second call exceeds 1200
         * and posts a refresh, which resets both fields; later calls measure from that refresh.
         */
        long elapsedTime =0;
        @SuppressLint("WrongConstant")
        @Override
        protected void onProgressUpdate(Integer... values) {
            try {
                Log.d("progress", String.valueOf(values[0])+"%");
                if(elapsedTime>1200) {
                    // The runnable is queued to the main looper, so until it runs elapsedTime
                    // stays above 1200 and calls in between also queue refreshes.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                build.setContentText(mediaType + " upload in progress - " + String.valueOf(values[0]) + "%");
                                build.setProgress(100, (values[0]), false);
                                // Below Android 8.0 the bar is reposted on each refresh; on 8.0
                                // and later the builder changes but nothing is posted until
                                // onPostExecute.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                    // The notification id is the last eight digits of
                                    // confirmationID, which always fit in an int: for
                                    // 1234567890123, substring(5) is 67890123. The same expression
                                    // in onPostExecute updates the same notification.
                                    mNotifyManager.notify(Integer.parseInt(confirmationID.substring(Math.max(0, confirmationID.length() - 8))), build.build());
                                }
                                startTime = System.currentTimeMillis();
                                elapsedTime = 0;
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }else{
                    elapsedTime = (new Date()).getTime() - startTime;
                }
                super.onProgressUpdate(values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        protected String doInBackground(Void... arg0) {
            try {
                Log.d("test", "location is " + fileDestinationPath + ", "+confirmationID);
                // The compressed copy at fileDestinationPath is sent, not the file the user
                // picked.
                File sourceFile = new File(fileDestinationPath);
                HttpClient httpClient = new DefaultHttpClient();

                HttpPost httpPost = new HttpPost(AppController.getContext().getResources().getString(R.string.service_url)+"addUpdateProfile.php?method=addUpdateStaffPic");

                // BROWSER_COMPATIBLE writes part headers the way browsers do; the three parts fill
                // the server's staffID, confirmationID and imagePath fields.
                MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                multipartEntity.addPart("staffID", new StringBody(staffID));
                multipartEntity.addPart("confirmationID", new StringBody(confirmationID));
                multipartEntity.addPart("imagePath", new FileBody(sourceFile));
                // Set up the progress listener
                MyHttpEntity.ProgressListener listener = new MyHttpEntity.ProgressListener() {
                    @Override
                    public void transferred(float num) {
                        try {
                            publishProgress((int) num);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

                MyHttpEntity fileUploadEntity = new MyHttpEntity(multipartEntity, listener);
                httpPost.setEntity(fileUploadEntity);
                // Execute request and wait for response
                httpClient.execute(httpPost, new ResponseHandler<Object>() {
                    @Override
                    public Object handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
                        String responseBody = EntityUtils.toString(response.getEntity());
                        System.out.println(responseBody);
                        Log.d("insertAttachments", "response:" + responseBody);
                        Log.d("upload", "response:" + responseBody);
                        try {
                            JSONObject responseJsonObject = new JSONObject(responseBody);
                            responseJsonObject.getString("result");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        return null;
                    }
                });
                // Returned whenever execute completes, whatever the server said.
                return "executed";
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure in building or sending the request lands here; onPostExecute still
                // runs with this text.
                return "exception caught";
            }
        }

        @Override
        protected void onPostExecute(String result)
        {
            try {
                //This method will be executed in UI thread after task execution.
                mNotifyManager = (NotificationManager) AppController.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                try {
                    // Success or failure text is chosen from current connectivity only; the result
                    // string from doInBackground is not consulted.
                    boolean isNetworkAvailable = CommonUtilities.isInternetOn();
                    if(isNetworkAvailable) {
                        // Both branches set the bar full and make the notification dismissible and
                        // no longer ongoing; only the text differs.
                        build.setContentTitle("Blackboard Edutech").setContentText(mediaType + " uploaded successfully").setSmallIcon(R.mipmap.status_icon);
                        build.setAutoCancel(true);
                        build.setOngoing(false);
                        build.setProgress(100, 100, false);
                        mNotifyManager.notify(Integer.parseInt(confirmationID.substring(Math.max(0, confirmationID.length() - 8))), build.build());
                    }else{
                        build.setContentTitle("Blackboard Edutech").setContentText(mediaType + " Failed").setSmallIcon(R.mipmap.status_icon);
                        build.setAutoCancel(true);
                        build.setOngoing(false);
                        build.setProgress(100, 100, false);
                        mNotifyManager.notify(Integer.parseInt(confirmationID.substring(Math.max(0, confirmationID.length() - 8))), build.build());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute()
        {
            try {
                //Before doInBackground start this method will execute in UI thread.
                super.onPreExecute();
                // Gets the manager, makes sure the channel exists, then creates the builder on
                // that channel id; the builder must exist before any progress refresh or
                // onPostExecute touches it.
                mNotifyManager = (NotificationManager) AppController.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                createChannels(mNotifyManager, false, "BLACKBOARD");
                build = new NotificationCompat.Builder(AppController.getContext(), "BLACKBOARD");
                // Ongoing stops the user from swiping the notification away while the upload runs,
                // and onPostExecute clears it. Nothing is posted yet: the first post comes from a
                // progress refresh below Android 8.0, or from onPostExecute.
                build.setContentTitle("Blackboard Edutech").setSmallIcon(R.mipmap.status_icon).setOngoing(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
