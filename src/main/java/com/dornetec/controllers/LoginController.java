/*
 * Talks to the login service and keeps what it returns on the device. Each request method builds a
 * query on login.php through send, and every reply comes back to onResponse. That method branches
 * on the request id, stores rows through LoginModel or preferences, and wakes the matching screen
 * through its static methods. Fields of the single instance link a request to its reply:
 * otpUsername ties verifyOTP to the last OTP request, holidayInstituteID tags the stored holidays,
 * and registeredNumberList carries numbers to the login screen. The remaining methods are plain
 * reads over the local tables, which screens use once the logins are stored.
 */
package com.dornetec.controllers;

import android.content.Context;
import android.database.Cursor;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.EncodeURL;
import com.dornetec.commons.HttpRequestToResponse;
import com.dornetec.models.LoginModel;
import com.dornetec.views.HubActivity;
import com.dornetec.views.InstituteListActivity;
import com.dornetec.views.InstituteListFragment;
import com.dornetec.views.MainActivity;
import com.dornetec.views.ParentListFragment;
import com.dornetec.views.ReceiveOtpActivity;
import com.dornetec.views.SchoolInstituteListFragment;
import com.dornetec.views.SchoolParentListFragment;
import com.dornetec.views.VerifyOTPActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Login with OTP or a social account, the person's logins (roles per institute, children) kept in
 * the local login table, institute holidays, and the local reads over them (models.LoginModel).
 */
public class LoginController implements HttpRequestToResponse.HttpRequestResponseListener {
    /**
     * Request ids handed to hTTPPost and returned to onResponse, which picks its branch by them,
     * so each value must stay distinct.
     */
    private static final int versionDetails = 1, getInstituteList = 2, getOTP = 3, verifyOTP = 4, getOTPFromEmail = 5, userSocialLogin = 6, getHoliday = 7;
    private static LoginController loginController;
    LoginModel loginModel;
    HttpRequestToResponse httpRequestToResponse = new HttpRequestToResponse(this);
    /** The other mobile numbers and e-mails registered for the username of the last getOTP. */
    public ArrayList<String> registeredNumberList = new ArrayList<>();
    /** Filled by getInstituteImageName. */
    public String instituteName = "", instituteImage = "";
    /** Username (mobile number or e-mail) the last OTP was sent to; verifyOTP checks against it. */
    private String otpUsername = "";
    /**
     * Institute id of the last getHoliday call, and the id under which the holiday reply is
     * stored. A second getHoliday sent before the first reply arrives files both replies under the
     * later id.
     */
    private String holidayInstituteID = "";

    private LoginController(Context ctx) {
        loginModel = new LoginModel(ctx);
    }

    /**
     * The first call creates the instance, and its context builds LoginModel. Later calls ignore
     * their context and return that same instance.
     */
    public static LoginController getInstance(Context ctx) {
        if (loginController == null) {
            loginController = new LoginController(ctx);
        }
        return loginController;
    }

    /**
     * Common path of every request: the service URL resource, the method name, the caller's
     * parameters as given, then the stored FCM registration id as token. String.valueOf turns a
     * null id into the text "null" instead of failing. Any exception while building or posting is
     * logged and not rethrown, so neither the caller nor onResponse learns of it.
     */
    private void send(String method, String params, int requestID) {
        try {
            String url = AppController.getContext().getResources().getString(R.string.service_url) + "login.php?method=" + method + params
                    + "&token=" + EncodeURL.encode(String.valueOf(CommonUtilities.LoadFCMRegistrationIDPreferences(AppController.getContext()))) + "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), url, requestID, "", "post", true, null, false);
        } catch (Exception e) {
            AppLogs.setLogException("LoginController", method, String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void versionDetails() {
        try {
            // versionCode of this installed package, read from PackageManager. The reply's
            // versionCode is saved to preferences in onResponse.
            int versionCode = AppController.getContext().getPackageManager().getPackageInfo(AppController.getContext().getPackageName(), 0).versionCode;
            send("versionDetails", "&versionCode=" + versionCode, versionDetails);
        } catch (Exception e) {
            AppLogs.setLogException("LoginController", "versionDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /** Refreshes the logged-in person's logins (the login table) and the institute/child lists. */
    public void getInstituteList() {
        // refreshes the logins of a signed-in person; after log out (tables dropped) there is none to refresh
        if (!isLoginExist()) return;
        // The username comes from the stored login details, not from an argument.
        send("instituteList", "&username=" + EncodeURL.encode(CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName)), getInstituteList);
    }

    public void getOTP(String username) {
        // Stored before sending so that verifyOTP, which takes only the code, can send the same
        // username. Calling verifyOTP before any OTP request sends an empty username.
        otpUsername = username;
        send("getOTP", "&username=" + EncodeURL.encode(username), getOTP);
    }

    public void verifyOTP(String otp) {
        send("verifyOTP", "&username=" + EncodeURL.encode(otpUsername) + "&otp=" + EncodeURL.encode(otp), verifyOTP);
    }

    public void getOTPFromEmailWithVerification(String username) {
        // The e-mail flow shares otpUsername with getOTP, so whichever of the two ran last decides
        // what verifyOTP sends.
        otpUsername = username;
        send("getOTPFromEmail", "&username=" + EncodeURL.encode(username), getOTPFromEmail);
    }

    public void userSocialLogin(String email, String name, String profilePic, String contactNo, String uniqueID, String loginType,
                                String gender, String birthDate, String location, String fcmToken, String language, String referral) {
        // Every value except loginType goes through EncodeURL. fcmToken passes String.valueOf, so
        // a null token is sent as "null". A reply whose result is "true" starts a session through
        // saveSession.
        send("userSocialLogin", "&email=" + EncodeURL.encode(email) + "&name=" + EncodeURL.encode(name) + "&profilePic=" + EncodeURL.encode(profilePic)
                + "&contactNo=" + EncodeURL.encode(contactNo) + "&uniqueID=" + EncodeURL.encode(uniqueID) + "&loginType=" + loginType
                + "&gender=" + EncodeURL.encode(gender) + "&birthDate=" + EncodeURL.encode(birthDate) + "&location=" + EncodeURL.encode(location)
                + "&fcmToken=" + EncodeURL.encode(String.valueOf(fcmToken)) + "&language=" + EncodeURL.encode(language) + "&referral=" + EncodeURL.encode(referral), userSocialLogin);
    }

    /** Institute and weekly holidays of one institute, kept in instituteHoliday / weekHoliday. */
    public void getHoliday(String instituteID) {
        holidayInstituteID = instituteID;
        send("instituteHoliday", "&instituteID=" + instituteID, getHoliday);
    }

    /**
     * Both fields are reset first, so an institute with no row leaves them empty. When the cursor
     * has several rows, the last one wins. The cursor is closed here rather than handed out.
     */
    public void getInstituteImageName(String instituteID) {
        instituteName = "";
        instituteImage = "";
        Cursor cursor = loginModel.getInstituteImageName(instituteID);
        while (cursor.moveToNext()) {
            instituteName = cursor.getString(cursor.getColumnIndex("instituteName"));
            instituteImage = cursor.getString(cursor.getColumnIndex("instituteImage"));
        }
        cursor.close();
    }

    @Override
    public void onResponse(int requestId, int httpResponseCode, String response) {
        try {
            // The whole reply must be a JSON object. A parse error or any missing key lands in the
            // catch below, which also releases the waiting screen through dismissOnFailure.
            JSONObject json = new JSONObject(response);
            if (requestId == versionDetails) {
                CommonUtilities.saveVersionCodePreferences(json.getString("versionCode"));
            } else if (requestId == getInstituteList) {
                // The five list screens are refreshed whatever the result. On a result other than
                // "true" they redraw from the login table as it already was.
                if (json.getString("result").equalsIgnoreCase("true")) {
                    saveLogins(json.getJSONArray("data"));
                }
                InstituteListActivity.updateInstituteDetails();
                SchoolInstituteListFragment.updateInstituteDetails();
                InstituteListFragment.updateInstituteDetails();
                ParentListFragment.updateInstituteDetails();
                SchoolParentListFragment.updateInstituteDetails();
            } else if (requestId == getOTP) {
                // If ReceiveOtpActivity is open and not finishing, only the result goes to it.
                // Otherwise the login screen gets the result, isActive and IsSkipped, plus a fresh
                // list of the other registered numbers. This reply spells the key "IsSkipped" with
                // a capital I.
                if (ReceiveOtpActivity.class_instance != null && !ReceiveOtpActivity.class_instance.isFinishing()) {
                    ReceiveOtpActivity.dismissProgressBar(json.getString("result"));
                } else {
                    // A new list replaces the old one, so a reply with an empty array leaves it
                    // empty rather than keeping earlier numbers.
                    registeredNumberList = new ArrayList<>();
                    JSONArray numbers = json.getJSONArray("registeredNumbers");
                    for (int i = 0; i < numbers.length(); i++) {
                        registeredNumberList.add(numbers.getString(i));
                    }
                    MainActivity.dismissProgressBar(json.getString("result"), json.getString("isActive"), json.getString("IsSkipped"));
                }
            } else if (requestId == verifyOTP) {
                // A session starts only when isExpired is not "1" and otpMatched is "1". For
                // example, isExpired "0" with otpMatched "1" saves the session, while isExpired
                // "1" with otpMatched "1" does not. The screen gets the raw flags either way.
                if (!json.getString("isExpired").equalsIgnoreCase("1") && json.getString("otpMatched").equalsIgnoreCase("1")) {
                    saveSession(json);
                }
                VerifyOTPActivity.dismissProgressBar(json.getString("isExpired"), json.getString("otpMatched"), json.getString("isSkipped"));
            } else if (requestId == getOTPFromEmail) {
                // This reply only passes IsSkipped and the e-mail to the verify screen; nothing is
                // stored until verifyOTP succeeds.
                VerifyOTPActivity.updateOTP(json.getString("IsSkipped"), json.getString("email"));
            } else if (requestId == userSocialLogin) {
                if (json.getString("result").equalsIgnoreCase("true")) {
                    saveSession(json);
                }
                MainActivity.showSocialLoginResponse(json.getString("result"), json.getString("isSkipped"), json.getString("msg"));
            } else if (requestId == getHoliday) {
                // Rows are inserted one by one. A missing key in a later row stops the loop with
                // the earlier rows already stored, and holidaysStored is then not called.
                JSONArray holidays = json.getJSONArray("holidays");
                for (int i = 0; i < holidays.length(); i++) {
                    JSONObject o = holidays.getJSONObject(i);
                    loginModel.insertInstituteHolidayData(o.getString("holidayDate"), o.getString("holidayName"), o.getString("comment"), holidayInstituteID, 1);
                }
                JSONArray weekHolidays = json.getJSONArray("weekHolidays");
                for (int i = 0; i < weekHolidays.length(); i++) {
                    JSONObject o = weekHolidays.getJSONObject(i);
                    loginModel.insertWeekHolidayData(o.getString("dayNameID"), o.getString("dayName"), o.getString("isActive"), holidayInstituteID, 1);
                }
                HubActivity.holidaysStored();
            }
        } catch (Exception e) {
            AppLogs.setLogException("LoginController", "onResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            dismissOnFailure(requestId);
        }
    }

    /** Tells the waiting OTP or login screen that its request failed. */
    private void dismissOnFailure(int requestId) {
        try {
            if (requestId == getOTP) {
                if (ReceiveOtpActivity.class_instance != null && !ReceiveOtpActivity.class_instance.isFinishing()) {
                    ReceiveOtpActivity.dismissProgressBar("false");
                } else {
                    MainActivity.dismissProgressBar("false", "0", "0");
                }
            } else if (requestId == verifyOTP) {
                VerifyOTPActivity.dismissProgressBar("0", "0", "0");
            } else if (requestId == userSocialLogin) {
                MainActivity.showSocialLoginResponse("false", "0", "");
            }
        } catch (Exception e) {
            AppLogs.setLogException("LoginController", "dismissOnFailure", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /** A started session: the person's logins, user name, content-writer id and user type. */
    private void saveSession(JSONObject json) throws Exception {
        saveLogins(json.getJSONArray("data"));
        CommonUtilities.saveUsernamePasswordDetails(json.getString("userName"), "", "", json.getString("contentWriterId"), json.getString("isApply"));
        CommonUtilities.saveUserTypeDetails(json.getString("isSkipped").equalsIgnoreCase("1") ? "Skipped User" : "User");
        CommonUtilities.saveEmailUserIDDetails(json.getString("userID"));
        CommonUtilities.saveBirthdayDetails(json.getString("birthdayName"), json.getString("birthdayDate"));
        CommonUtilities.saveLoginDetails(json.getString("userID"), "", "", "0", "timeline");
    }

    /** One login row per person id, role type and institute; the "timeline" row is the person. */
    private void saveLogins(JSONArray rows) throws Exception {
        // The table is emptied before inserting, so afterwards the reply's rows are the whole set,
        // and an empty array leaves it empty. A row whose id or instituteID is not integer text
        // throws NumberFormatException, with the earlier rows already inserted.
        loginModel.deleteLoginTableData();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject o = rows.getJSONObject(i);
            loginModel.insertLoginDetailsData(Integer.parseInt(o.getString("id")), o.getString("type"), o.getString("email"), o.getString("contactNo"),
                    o.getString("image"), o.getString("adharCardNumber"), o.getString("name"), Integer.parseInt(o.getString("instituteID")),
                    o.getString("instituteName"), o.getString("classID"), o.getString("className"), o.getString("sectionID"), o.getString("sectionName"),
                    o.getString("instituteAddress"), o.getString("instituteImage"), o.getString("isTracking"), o.getString("attendanceType"), "");
        }
    }

    /**
     * This and the reads below hand LoginModel's cursor straight to the caller, who owns it and
     * must close it.
     */
    public Cursor getWeekHoliday(String instituteID) {
        return loginModel.getWeekHoliday(instituteID);
    }

    public Cursor getInstituteHoliday(String instituteID, String startDate, String endDate) {
        return loginModel.getInstituteHoliday(instituteID, startDate, endDate);
    }

    public Cursor getUserTimelineDetals() {
        return loginModel.getUserTimelineDetals();
    }

    public boolean isLoginExist() {
        return loginModel.isLoginExist();
    }

    public boolean isInstituteExist() {
        return loginModel.isInstituteExist();
    }

    public Cursor getInstituteLoginDetails() {
        return loginModel.getInstituteLoginDetails();
    }

    public Cursor getInstituteDetails(String instituteName) {
        return loginModel.getInstituteDetails(instituteName);
    }

    public Cursor getSelectedInstituteLoginDetails(String instituteID) {
        return loginModel.getSelectedInstituteLoginDetails(instituteID);
    }

    public Cursor getInstituteLoginTypeDetails(String instituteID) {
        return loginModel.getInstituteLoginTypeDetails(instituteID);
    }

    public Cursor getStudentLoginDetails() {
        return loginModel.getStudentLoginDetails();
    }

    public boolean isParentLoginExist(String instituteID) {
        return loginModel.isParentLoginExist(instituteID);
    }

    public boolean isParentsLoginExist() {
        return loginModel.isParentsLoginExist();
    }

    public boolean isStudentLoginExist() {
        return loginModel.isStudentLoginExist();
    }

    public String getSelectedStudentName(String studentID) {
        return loginModel.getSelectedStudentName(studentID);
    }

    public String getUPIAddress(String studentID) {
        return loginModel.getUPIAddress(studentID);
    }

    public Cursor getSelectedUserDetails(String selectedID, String instituteID, String type) {
        return loginModel.getSelectedUserDetails(selectedID, instituteID, type);
    }

    public Cursor getSelectedUserNameAndImageDetails(String selectedID) {
        return loginModel.getSelectedUserNameAndImageDetails(selectedID);
    }

    public String getAttendanceType(String selectedID, String instituteID, String type) {
        return loginModel.getAttendanceType(selectedID, instituteID, type);
    }

    /**
     * Once the tables are dropped, getInstituteList returns without sending for as long as
     * isLoginExist reports no login.
     */
    public void dropAllTableDatabase() {
        loginModel.dropAllTableDatabase();
    }
}
