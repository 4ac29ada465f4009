/*
 * Gathers the app's static helpers around three shared stores: three SharedPreferences files
 * reached through prefs, load and save; SimpleDateFormat patterns reached through format, parse
 * and inOrder; and one folder on external storage reached through appDirectory. The public save
 * and load pairs only choose a file and a key, so a value is read back by the loader that uses the
 * same file. Date checks parse both strings and answer false when either one fails to parse. The
 * alarm helpers share schedule, where a positive interval starts a repeating broadcast and zero
 * cancels that same PendingIntent.
 */
package com.dornetec.commons;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.ListView;

import com.dornetec.R;
import com.dornetec.gettersetter.BoardGetterSetter;
import com.dornetec.models.FeesModel;
import com.dornetec.models.SyllabusModel;
import com.dornetec.receivers.BackgroundReceiver;
import com.dornetec.receivers.EventBackgroundReceiver;
import com.dornetec.receivers.LocationReceiver;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.security.ProviderInstaller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

/**
 * App-wide static helpers: request ids, preference keys and stores, dates, sharing, files and
 * the alarms that drive the background receivers.
 */
public final class CommonUtilities {

    // request ids passed to HttpRequestToResponse.hTTPPost and compared in onResponse
    public static final int addEventMediaComment = 1, addEventMediaLike = 2, addPostComment = 3, addPostLike = 4,
            addPostMediaComment = 5, addPostMediaLike = 6, addTrackoints = 7, appNotification = 8,
            createEvent = 9, createNotice = 10, createPost = 11, deleteEvent = 12,
            deleteEventMedia = 13, deleteEventMediaComment = 14, deleteHomework = 15, deleteHomeworkAttachments = 16,
            deleteNotice = 17, deletePost = 18, deletePostComment = 19, deletePostMedia = 20,
            deletePostMediaComment = 21, eventGoingNotGoing = 22, eventInterestedUnInterested = 23, eventSaveUnsave = 24,
            getAllClasses = 25, getAllEvent = 26, getAllEventNoticeGeneralPost = 27, getAllNotice = 28,
            getAllPost = 29, getAllSavedEvent = 30, getAllSubjects = 31, getAllTeacherAttendance = 32,
            getAllTeachers = 33, getAllVehiclePosition = 34, getAttendanceSeen = 35, getBoardList = 36,
            getBoardListForSkippedLogin = 37, getBusList = 38, getCategoryList = 39, getClassAttendanceHistory = 40,
            getClassCapturedAttendance = 41, getClassOldSchedule = 42, getClassStudentSchedule = 43, getConductorList = 44,
            getDriverList = 45, getDriverRouteList = 46, getEventAllMedia = 47, getEventBackgroundNotification = 48,
            getEventDetails = 49, getEventDetailsForNotification = 50, getEventDetailsForUpdateEvent = 51, getEventGoingList = 52,
            getEventInterestedList = 53, getEventLatestMedia = 54, getEventMediaLatestComment = 55, getEventMediaLike = 56,
            getEventMediaLoadMoreLike = 57, getEventMediaOldComment = 58, getEventMediaTopComment = 59, getEventMediaUsers = 60,
            getEventOldMedia = 61, getEventUpdatedDetails = 62, getEventUserSpecificMedia = 63, getHoliday = 64,
            getHomeworkSeen = 65, getNewAllEvent = 66, getNewAllNotice = 67, getNewAllPost = 68,
            getNewEventNoticeGeneralPost = 69, getNoticeDetails = 70, getNoticeDetailsForNotification = 71, getNoticeOldSeen = 72,
            getNoticeSeen = 73, getOldAllEvent = 74, getOldAllNotice = 75, getOldAllPost = 76,
            getOldBoardList = 77, getOldBoardListForSkippedLogin = 78, getOldEventNoticeGeneralPost = 79, getPostDetails = 80,
            getRouteDetails = 81, getSchoolProfile = 82, getSelectedRouteDetails = 83, getStudentAndClassHomework = 84,
            getStudentAttendance = 85, getStudentAttendanceHistory = 86, getStudentCapturedAttendance = 87, getTeacherAttendance = 88,
            getTeacherAttendanceLog = 89, getTeacherHomework = 90, getTeacherOldSchedule = 91, getTeacherSchedule = 92,
            noticeSaveUnsave = 93, postCommentList = 94, postLikeList = 95, postMediaCommentList = 96,
            postMediaLikeList = 97, postMediaList = 98, postMediaListForCreatePost = 99, postMediaListOnRestart = 100,
            postMediaOldCommentList = 101, postMediaOldLikeList = 102, postMediaOldList = 103, postOldCommentList = 104,
            postOldLikeList = 105, postSaveUnsave = 106, saveAttendance = 107, saveAttendanceSeen = 108,
            saveBoardSeen = 109, saveHomework = 110, saveHomeworkSeen = 111, saveNoticeSeen = 112,
            saveTeacherAttendance = 113, sendEventPush = 114, sendNoticePush = 115, sendPostPush = 116,
            startTracking = 117, stopTracking = 118, updateSchedule = 119;

    // preference keys
    public static final String loginID = "loginID", classID = "classID", sectionID = "sectionID",
            instituteID = "instituteID", userType = "userType", userName = "userName",
            contentWriterId = "contentWriterId", isApply = "isApply", mobileWidth = "mobileWidth",
            mobileHeight = "mobileHeight", trackingID = "trackingID", locationStatus = "locationStatus",
            routeID = "routeID", routeName = "routeName", conductorID = "conductorID",
            conductorName = "conductorName", conductorImage = "conductorImage", vehicleID = "vehicleID",
            vehiceName = "vehicleName", driverID = "driverID", driverName = "driverName",
            driverImage = "driverImage", boardNativeAdID = "boardNativeAdID", boardBannerID = "boardBannerID",
            showedAdsCount = "showedAdsCount", adsLastTime = "adsLastTime", birthdayName = "birthdayName",
            birthdayDate = "birthdayDate", lowestVersionCode = "lowestVersionCode";
    public static final String intrentialAdsID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    // preference files: the selected role, the signed-in user, and everything else
    private static final String LOGIN = "loginDetails", USER = "usernamePasswordDetails", APP = "appPreferences";
    /**
     * DATE_TIME is 24-hour with seconds, DATE is year first and DAY_FIRST is day first; the
     * helpers below format and parse with these exact strings, so changing one changes both
     * writing and reading.
     */
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss", DATE = "yyyy-MM-dd", DAY_FIRST = "dd-MM-yyyy";

    /**
     * No instances; every member is static.
     */
    private CommonUtilities() {
    }

    private static Context ctx() {
        return AppController.getContext();
    }

    /**
     * All preference access goes through here, so every file is MODE_PRIVATE and a null context
     * never throws; the fallback is the same context that ctx() returns.
     */
    private static SharedPreferences prefs(Context context, String name) {
        // The dashboards save their page while the pager shows them, before they are attached.
        return (context != null ? context : AppController.getContext()).getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Returns defaultValue for a key that was never saved. Each public loader picks its own
     * default, such as "" for ids, "0" for counters and "en" for the language.
     */
    private static String load(Context context, String name, String key, String defaultValue) {
        return prefs(context, name).getString(key, defaultValue);
    }

    /** Saves key/value pairs given one after the other. */
    private static void save(Context context, String name, String... keysAndValues) {
        // keysAndValues alternates key then value: ("a", "1", "b", "2") stores a=1 and b=2. The
        // count must be even; with an odd count the loop reads past the array end and throws
        // before apply runs, so nothing is saved.
        SharedPreferences.Editor editor = prefs(context, name).edit();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            editor.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // load right after a save already sees the new values, and all pairs of one call change
        // together.
        editor.apply();
    }

    // ---------------- preferences ----------------

    public static void saveLoginDetails(String loginIDValue, String classIDValue, String sectionIDValue, String instituteIDValue, String userTypeValue) {
        // The userType saved here goes into the LOGIN file, while saveUserTypeDetails writes the
        // same key name into USER, so loadLoginDetails(userType) and loadUserTypeDetails can
        // return different values.
        save(ctx(), LOGIN, loginID, loginIDValue, classID, classIDValue, sectionID, sectionIDValue,
                instituteID, instituteIDValue, userType, userTypeValue);
    }

    public static String loadLoginDetails(String key) {
        // Unknown keys give "", so callers test for an empty string and never get null.
        return load(ctx(), LOGIN, key, "");
    }

    public static void saveUsernamePasswordDetails(String userNameValue, String password, String email, String contentWriterIdValue, String isApplyValue) {
        // "password" and "email" are literal keys with no constants, so
        // loadUsernamePasswordDetails must be passed those exact strings to read them back.
        save(ctx(), USER, userName, userNameValue, "password", password, "email", email,
                contentWriterId, contentWriterIdValue, isApply, isApplyValue);
    }

    public static String loadUsernamePasswordDetails(String key) {
        return load(ctx(), USER, key, "");
    }

    /** "Skipped User" for a guest. */
    public static void saveUserTypeDetails(String userTypeValue) {
        // Only userType changes; the other keys in the USER file keep their values.
        save(ctx(), USER, userType, userTypeValue);
    }

    public static String loadUserTypeDetails() {
        return load(ctx(), USER, userType, "");
    }

    public static void saveEmailUserIDDetails(String emailUserID) {
        save(ctx(), USER, "emailUserID", emailUserID);
    }

    public static String loadEmailUserIDDetails() {
        return load(ctx(), USER, "emailUserID", "");
    }

    /** Pages call this before they are attached (getActivity() null): the app context stands in. */
    public static void saveCurrentFragment(String name, Context context) {
        save(context == null ? ctx() : context, APP, "currentFragment", name);
    }

    public static String loadCurrentFragment(Context context) {
        // Unlike the saver, this passes context straight to prefs, which falls back to the app
        // context on null in the same way.
        return load(context, APP, "currentFragment", "");
    }

    public static String loadLanguagePreferences() {
        // "en" when no language has been stored.
        return load(ctx(), APP, "language", "en");
    }

    public static void SaveFCMRegistrationIDPreferences(String regId, Context context) {
        // The token is kept in the APP file under "regId"; LoadFCMRegistrationIDPreferences
        // returns "" until one is saved.
        save(context, APP, "regId", regId);
    }

    public static String LoadFCMRegistrationIDPreferences(Context context) {
        return load(context, APP, "regId", "");
    }

    public static void saveVideoVolumeDetails(String volume) {
        save(ctx(), APP, "videoVolume", volume);
    }

    /** "0" means muted. */
    public static String loadVideoVolumeDetails() {
        // The default "1" means video plays with sound until a volume is saved.
        return load(ctx(), APP, "videoVolume", "1");
    }

    public static void saveTrackingDetails(String routeIDValue, String routeNameValue, String conductorIDValue, String conductorNameValue,
                                           String vehicleIDValue, String vehicleNameValue, String conductorImageValue,
                                           String driverIDValue, String driverNameValue, String driverImageValue) {
        // Writes the ten trip fields as ten key/value pairs in one edit. The vehicle name is
        // stored under the vehiceName constant, whose value is "vehicleName", so
        // loadTrackingDetails must be passed that constant.
        save(ctx(), APP, routeID, routeIDValue, routeName, routeNameValue, conductorID, conductorIDValue,
                conductorName, conductorNameValue, vehicleID, vehicleIDValue, vehiceName, vehicleNameValue,
                conductorImage, conductorImageValue, driverID, driverIDValue, driverName, driverNameValue,
                driverImage, driverImageValue);
    }

    public static String loadTrackingDetails(String key) {
        // Reads any key of the APP file, not only trip keys, and gives "" for a key that was never
        // saved.
        return load(ctx(), APP, key, "");
    }

    /** Stores the tracking status ("1" running, "0" stopped) together with the trip's tracking id. */
    public static void SaveLocationStartStatusPreferences(String status, Context context, String trackingIDValue) {
        // Status and tracking id go in one edit, so once it is applied a reader never sees a new
        // status paired with the previous trip's id.
        save(context, APP, locationStatus, status, trackingID, trackingIDValue);
    }

    public static String LoadLocationStartStatusPreferences(Context context, String key) {
        // Pass locationStatus or trackingID; "" means the value was never saved on this install.
        return load(context, APP, key, "");
    }

    /** The last ad time and the number of ads shown since. */
    public static void saveAdsPreference(String lastTime, String count) {
        // The time and the count are saved in one edit, so they always change together.
        save(ctx(), APP, adsLastTime, lastTime, showedAdsCount, count);
    }

    public static String loadAdsPreference(String key) {
        // Unsaved keys read as "0", so both the count and the time start at zero.
        return load(ctx(), APP, key, "0");
    }

    public static String loadAdsDetails(String key) {
        // Reads the same APP file as loadAdsPreference; only the default differs, "" here and "0"
        // there, so the two disagree for an unsaved key.
        return load(ctx(), APP, key, "");
    }

    public static void saveBirthdayDetails(String name, String date) {
        // Name and date are saved in one edit, so they always describe the same person.
        save(ctx(), APP, birthdayName, name, birthdayDate, date);
    }

    public static String loadBirthdayDetails(String key) {
        return load(ctx(), APP, key, "");
    }

    public static void saveVersionCodePreferences(String versionCode) {
        save(ctx(), APP, "versionCode", versionCode);
    }

    public static String loadVersionCodePreferences() {
        // "0" when no version code has been stored.
        return load(ctx(), APP, "versionCode", "0");
    }

    public static void SaveAppDetailsPreferences(String apkVersion, String lowestVersionCodeValue, Context context) {
        // APKVersion is a literal key and lowestVersionCode uses the shared constant; both are
        // read through LoadAppDetailsPreferences with the matching string.
        save(context, APP, "APKVersion", apkVersion, lowestVersionCode, lowestVersionCodeValue);
    }

    public static String LoadAppDetailsPreferences(Context context, String key) {
        return load(context, APP, key, "");
    }

    public static void SaveLocalNotificationPreferences(String companyID, Context context, String type, String id) {
        // Saves the three notification fields in one edit under literal keys of the APP file.
        save(context, APP, "notificationCompanyID", companyID, "notificationType", type, "notificationID", id);
    }

    public static void saveBackgroundServiceLastCallTime(String time) {
        save(ctx(), APP, "backgroundServiceLastCallTime", time);
    }

    public static String loadBackgroundServiceLastCallTime() {
        // "0" until the first run has been recorded.
        return load(ctx(), APP, "backgroundServiceLastCallTime", "0");
    }

    public static void saveEventBackgroundServiceLastCallTime(String time) {
        // Uses its own key, so it never overwrites backgroundServiceLastCallTime.
        save(ctx(), APP, "eventBackgroundServiceLastCallTime", time);
    }

    /** Saves the screen size in pixels for LoadMobileDimentionPreferences. */
    public static void setScreenSize(Activity activity) {
        // Both sizes come from the current display metrics, so they follow the orientation at the
        // moment of the call: a 1080 by 2340 portrait screen stores "1080" and "2340".
        save(activity, APP, mobileWidth, screenSize(activity, mobileWidth), mobileHeight, screenSize(activity, mobileHeight));
    }

    public static String LoadMobileDimentionPreferences(Context context, String key) {
        // The default is the live metric, so an unsaved key still gives a current size rather than
        // "".
        return load(context, APP, key, screenSize(context, key));
    }

    private static String screenSize(Context context, String key) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Any key other than mobileHeight, whether mobileWidth or a misspelled key, returns the
        // width.
        return String.valueOf(mobileHeight.equals(key) ? metrics.heightPixels : metrics.widthPixels);
    }

    // ---------------- dates ----------------

    private static SimpleDateFormat format(String pattern) {
        // A new formatter is made on every call because SimpleDateFormat is not thread-safe.
        // Locale.US keeps digits and month names such as "Jan" the same whatever the device
        // language, so strings written here always parse back.
        return new SimpleDateFormat(pattern, Locale.US);
    }

    private static String now(String pattern) {
        return format(pattern).format(new Date());
    }

    private static Date parse(String pattern, String value) {
        try {
            // DateFormat.parse reads from the start and ignores text after the matched pattern.
            // The formatter is lenient, so an out-of-range field rolls over into the next unit
            // instead of failing.
            return format(pattern).parse(value);
        } catch (Exception e) {
            // Any failure, including a null string or text that does not match, becomes null, and
            // every caller here treats null as "cannot tell".
            return null;
        }
    }

    /** True when both parse and the first comes before the second (or equals it, if allowed). */
    private static boolean inOrder(String pattern, String first, String second, boolean orEqual) {
        Date a = parse(pattern, first), b = parse(pattern, second);
        // With orEqual false two identical values give false; with true they give true. A null on
        // either side gives false, never an exception.
        return a != null && b != null && (a.before(b) || orEqual && a.equals(b));
    }

    /** Returns "" when the date does not match inputFormat. */
    public static String formateDateFromstring(String inputFormat, String outputFormat, String date) {
        Date parsed = parse(inputFormat, date);
        // Example: ("HH:mm", "hh:mm a", "14:05") gives "02:05 PM", while "2pm" with the same
        // patterns gives "".
        return parsed == null ? "" : format(outputFormat).format(parsed);
    }

    public static String getCurrentDate() {
        // Day-month-year, the order that checkIsFirstDateisSmall and checkFirstDateIsSmall parse.
        return now(DAY_FIRST);
    }

    public static String getCurrentDateYearFormat() {
        // Year-month-day, the form that dateCompare and the week and month helpers expect.
        return now(DATE);
    }

    public static String getCurrentDateTime() {
        // Same pattern as getCurrentDateTimeIn24FormatWithSecond, so both return the same string.
        return now(DATE_TIME);
    }

    public static String getCurrentDateTimeIn24FormatWithSecond() {
        return now(DATE_TIME);
    }

    public static String getCurrentDateTimeIn24Format() {
        return now("yyyy-MM-dd HH:mm");
    }

    public static String getCurrentTimeIn24FormatWithSecond() {
        return now("HH:mm:ss");
    }

    public static String getCurrentTime() {
        // 12-hour time with AM/PM, the "hh:mm a" form that checktimings parses.
        return now("hh:mm a");
    }

    public static String getCurrentDateTimeinDDMMFormat() {
        // Same form that checkIsFirstDateIsSmall parses.
        return now("dd-MM-yyyy hh:mm aa");
    }

    public static String getCurrentDateTimeInMMFormat() {
        return now("dd MMM yyyy hh:mm a");
    }

    public static String getCurrentDateMonthView() {
        return now("dd MMM yyyy");
    }

    public static String getCurrentOnlyDate() {
        return now("dd MMM yyyy");
    }

    public static String getCurrentMonthYear() {
        return now("MMM yyyy");
    }

    public static String getYesterdayDate() {
        // Subtracts exactly 24 hours from the current instant rather than one calendar day.
        return format(DATE).format(new Date(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS));
    }

    /** dateTime ("yyyy-MM-dd HH:mm:ss") plus the given milliseconds, or "" if it does not parse. */
    public static String getCurrentDateTimeIn24FormatWithDynamicAddedTime(long addedMillis, String dateTime) {
        Date parsed = parse(DATE_TIME, dateTime);
        // Example: adding 90000 ms to a value ending in 10:59:00 gives one ending in 11:00:30; a
        // negative amount moves back, and the date rolls over past midnight.
        return parsed == null ? "" : format(DATE_TIME).format(new Date(parsed.getTime() + addedMillis));
    }

    /** "5 minutes ago", "Yesterday", ... for a "yyyy-MM-dd HH:mm:ss" time. */
    public static String getTimeAgoFormat(String time) {
        return getTimeAgoFormat(time, DATE_TIME);
    }

    public static String getTimeAgoFormat(String time, String pattern) {
        Date parsed = parse(pattern, time);
        // MINUTE_IN_MILLIS is the smallest unit reported, so a gap under a minute is not given in
        // seconds. The text follows the device language, unlike the Locale.US formats above.
        return parsed == null ? "" : DateUtils.getRelativeTimeSpanString(parsed.getTime(),
                System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    public static boolean checkIsSecondDateIsBig(String first, String second) {
        // Strict: equal date-times return false.
        return inOrder(DATE_TIME, first, second, false);
    }

    public static boolean checkIsFirstDateIsSmall(String first, String second) {
        // Equal values count as in order; the pattern is the same one
        // getCurrentDateTimeinDDMMFormat writes.
        return inOrder("dd-MM-yyyy hh:mm aa", first, second, true);
    }

    public static boolean checkIsFirstDateisSmall(String first, String second) {
        // Same check as checkFirstDateIsSmall; both accept equal dates.
        return inOrder(DAY_FIRST, first, second, true);
    }

    public static boolean checkFirstDateIsSmall(String first, String second) {
        return inOrder(DAY_FIRST, first, second, true);
    }

    public static boolean dateCompare(String first, String second) {
        // True when first is on or before second, both written year-month-day.
        return inOrder(DATE, first, second, true);
    }

    /** True when the start time ("hh:mm a") is before the end time. */
    public static boolean checktimings(String startTime, String endTime) {
        // Example: "09:30 AM" against "10:00 AM" gives true; the same time twice gives false.
        return inOrder("hh:mm a", startTime, endTime, false);
    }

    private static String dayOf(String date, boolean week, boolean first) {
        Calendar calendar = Calendar.getInstance();
        // date must be year-month-day; a string that does not parse leaves setTime with null,
        // which throws.
        calendar.setTime(parse(DATE, date));
        // Calendar numbers Sunday 1 through Saturday 7, so (day + 5) % 7 is the number of days
        // since Monday. Wednesday is 4, (4 + 5) % 7 = 2, so it steps back two days to Monday.
        // Sunday is 1, which gives 6 and the Monday before it. For the last day six more days are
        // added, which reaches Sunday.
        if (week) {
            // Monday to Sunday
            calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7) + (first ? 0 : 6));
        } else {
            // getActualMaximum depends on the month and year, so a leap-year February ends on the
            // 29th and April ends on the 30th.
            calendar.set(Calendar.DAY_OF_MONTH, first ? 1 : calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        return format(DATE).format(calendar.getTime());
    }

    public static String getFirstDayOfWeek(String date) {
        return dayOf(date, true, true);
    }

    public static String getLastDayOfWeek(String date) {
        return dayOf(date, true, false);
    }

    public static String getFirstDayOfMonth(String date) {
        return dayOf(date, false, true);
    }

    public static String getLastDayOfMonth(String date) {
        return dayOf(date, false, false);
    }

    // ---------------- receivers ----------------

    private static void schedule(Context context, Class<?> receiver, int requestCode, long interval) {
        // The PendingIntent is matched by receiver class and request code, so stopping with the
        // same pair finds the alarm that starting set. FLAG_IMMUTABLE is required for
        // PendingIntents from API 31 on.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, new Intent(context, receiver),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (interval > 0) {
            // The first broadcast is due at once. Setting the same PendingIntent again replaces
            // the earlier alarm, so calling start twice never doubles it. From API 19 on,
            // repeating alarms are inexact and can be batched.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), interval, pendingIntent);
        } else {
            // A zero interval means stop; only the location receiver is stopped this way in this
            // class.
            alarmManager.cancel(pendingIntent);
        }
    }

    /** Background uploads every five minutes (NotificationController restarts it after six). */
    public static void startBackgroundReceiver(Context context) {
        // Request code 1, five minutes apart.
        schedule(context, BackgroundReceiver.class, 1, 5 * DateUtils.MINUTE_IN_MILLIS);
    }

    public static void startEventBackgroundReceiver(Context context) {
        // Request code 2, on the same five-minute period as the upload receiver.
        schedule(context, EventBackgroundReceiver.class, 2, 5 * DateUtils.MINUTE_IN_MILLIS);
    }

    public static void startLocationReceiver(Context context) {
        // Every minute, five times as often as the two background receivers; start and stop must
        // both keep code 3 so the cancel matches.
        schedule(context, LocationReceiver.class, 3, DateUtils.MINUTE_IN_MILLIS);
    }

    public static void stopLocationReceiver(Context context) {
        // Interval 0 sends schedule down the cancel branch with the same class and code as the
        // start.
        schedule(context, LocationReceiver.class, 3, 0);
    }

    // ---------------- network and device ----------------

    private static boolean connected(Context context, int type) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A type of -1 accepts any connected network. Otherwise the active network must be of that
        // type, so when both Wi-Fi and mobile are up, only the active one counts.
        return info != null && info.isConnected() && (type < 0 || info.getType() == type);
    }

    public static boolean isInternetOn() {
        // Same check through the app context; isNetworkAvailable uses the context it is given.
        return connected(ctx(), -1);
    }

    public static boolean isNetworkAvailable(Context context) {
        return connected(context, -1);
    }

    public static boolean isWifiAvailable() {
        return connected(ctx(), ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isMobileNetworkAvailable() {
        return connected(ctx(), ConnectivityManager.TYPE_MOBILE);
    }

    public static boolean isAirplaneModeOn(Context context) {
        // Airplane mode is stored as 1 or 0; when the setting is unset the default 0 gives false.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /** Free external storage in megabytes. */
    public static long FreeExtMemory() {
        // Bytes divided by 1,048,576 and truncated: 1,610,612,736 free bytes give 1536.
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes() / (1024 * 1024);
    }

    public static float getBatteryLevel() {
        // Written in full because the location package has a class with the same simple name.
        return com.dornetec.location.CommonUtilities.getBatteryLevel(ctx());
    }

    public static boolean isAppForeground() {
        // May be null when no process information is available; that case falls through to false.
        List<ActivityManager.RunningAppProcessInfo> processes =
                ((ActivityManager) ctx().getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only the process named after the package counts, and the first match decides.
                if (process.processName.equals(ctx().getPackageName())) {
                    // Only IMPORTANCE_FOREGROUND counts, so a visible app that does not have focus
                    // reads as not in the foreground.
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    public static void updateAndroidSecurityProvider(Context context) {
        try {
            // Blocks while the provider is updated; a Play services exception is printed and
            // ignored, and the platform provider stays in use.
            ProviderInstaller.installIfNeeded(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showAPKUpdateNotification(String message) {
        Context context = ctx();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.createChannels(notificationManager, true);
        // Opens the store page for this package; the intent never changes, hence FLAG_IMMUTABLE.
        PendingIntent storePage = PendingIntent.getActivity(context, 0, new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName())), PendingIntent.FLAG_IMMUTABLE);
        // From API 26 on, a builder needs a channel id; older versions use the constructor without
        // one.
        android.app.Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new android.app.Notification.Builder(context, "com.dornetec") : new android.app.Notification.Builder(context);
        // The fixed id 1001 makes each new message replace the previous update notice.
        // BigTextStyle lets long text expand, and auto-cancel removes the notice once it is
        // tapped.
        notificationManager.notify(1001, builder.setSmallIcon(R.mipmap.status_icon).setContentText(message)
                .setStyle(new android.app.Notification.BigTextStyle().bigText(message))
                .setAutoCancel(true).setContentIntent(storePage).build());
    }

    // ---------------- files, bitmaps and sharing ----------------

    private static File appDirectory() {
        // Every file this class writes goes into this one folder at the root of external storage.
        File directory = new File(Environment.getExternalStorageDirectory(), "DorneTec");
        // mkdirs returns false when the folder already exists. The result is ignored, so a failure
        // only shows when a file inside is opened.
        directory.mkdirs();
        return directory;
    }

    /** A new file in the app folder with the given extension (".pdf", ".jpg", ...). */
    public static File getOutputPdfFile(String extension) {
        // Named by the current millisecond, so two calls in the same millisecond return the same
        // name; any extension works.
        return new File(appDirectory(), System.currentTimeMillis() + extension);
    }

    public static String getMimeType(String path) {
        // Uses the text after the last dot, lowercased: "Report.PDF" gives "pdf" and
        // "application/pdf". With no dot, lastIndexOf is -1 and the whole path is looked up.
        // Unknown extensions give null.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.US));
    }

    private static void download(String url, String path) throws IOException {
        // Both streams close even when copying throws, and the file can then hold a partial copy.
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream. Only count bytes are written each time,
            // because the last chunk is usually shorter than the buffer.
            for (int count; (count = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, count);
            }
        }
    }

    /** Blocking: downloads the receipt and records its local path for FeesModel lookups. */
    public static void downloadFeesReceiptPdfFile(String pdfURL, String pdfPath) throws IOException {
        download(pdfURL, pdfPath);
        // If download throws, this insert never runs, so only finished downloads are recorded.
        new FeesModel(ctx()).insertFeesReceiptDetails(pdfURL, pdfPath);
    }

    /** Blocking: downloads the syllabus file and records its local path for SyllabusModel lookups. */
    public static void downloadSyllabusFile(String url, String path, String mediaType) throws IOException {
        download(url, path);
        // Recorded only after the copy completes, as with the fees receipt.
        new SyllabusModel(ctx()).insertSyllabusDetails(url, path, mediaType);
    }

    public static void downloadSyllabusImageFile(String url, String path, String mediaType) throws IOException {
        // Same steps as downloadSyllabusFile; mediaType is stored as given.
        downloadSyllabusFile(url, path, mediaType);
    }

    public static String loadJSONFromAsset(String fileName) {
        try (Scanner scanner = new Scanner(ctx().getAssets().open(fileName), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // file as one token. An empty asset has no token and gives "". A missing asset throws
            // IOException and gives null, so callers must handle both.
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Appends one line to the GPS log file in the app folder. */
    public static void writeLogDataIntoFile(String text) {
        try (FileWriter writer = new FileWriter(new File(appDirectory(), "GPSLog.txt"), true)) {
            // The FileWriter opens in append mode, so earlier lines stay; each call opens and
            // closes the file.
            writer.write(text + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static File writeBitmap(File file, Bitmap bitmap, Bitmap.CompressFormat compressFormat) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100; PNG is lossless and ignores the value.
            bitmap.compress(compressFormat, 100, out);
        }
        // Returned after the stream has closed, so the file is complete when callers use it.
        return file;
    }

    public static void bitmapToFile(String fileName, Bitmap bitmap) throws IOException {
        // Replaces any file of the same name in the app folder.
        writeBitmap(new File(appDirectory(), fileName), bitmap, Bitmap.CompressFormat.JPEG);
    }

    /** Saves the bitmap as a PNG to share; null if it cannot be written. */
    public static Uri getLocalBitmapUri(Bitmap bitmap) {
        try {
            // Each share gets a new millisecond-stamped name, so earlier shared images are not
            // overwritten; the Uri has the file scheme.
            return Uri.fromFile(writeBitmap(new File(appDirectory(), "share_image_" + System.currentTimeMillis() + ".png"),
                    bitmap, Bitmap.CompressFormat.PNG));
        } catch (Exception e) {
            e.printStackTrace();
            // Any write failure gives null instead of an exception.
            return null;
        }
    }

    public static Bitmap getBitmapFromView(View view) {
        // The view must be laid out: a width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The canvas is filled white first, so transparent parts of the view come out white in the
        // JPEG.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /** Draws the view into a JPEG in the app folder, adds it to the gallery and returns its path. */
    public static String saveBitMap(Activity activity, View view) throws IOException {
        String path = writeBitmap(getOutputPdfFile(".jpg"), getBitmapFromView(view), Bitmap.CompressFormat.JPEG).getAbsolutePath();
        // Registers the file with the media store so galleries list it; the call returns before
        // the scan finishes.
        MediaScannerConnection.scanFile(activity, new String[]{path}, null, null);
        return path;
    }

    /** A copy of the image with the logo at logoURL in its bottom-right corner (blocking). */
    public static Bitmap addWatermark(Bitmap source, String logoURL) throws IOException {
        // Copied as mutable, because a Canvas can only draw into a mutable bitmap; the source
        // stays untouched.
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap logo;
        try (InputStream in = new URL(logoURL).openStream()) {
            logo = BitmapFactory.decodeStream(in);
        }
        // The logo is scaled to a sixth of the image width and keeps its aspect: a 1200-wide image
        // and a 400 by 200 logo give 200 by 100, drawn 10 px from the right and bottom edges.
        // Multiplying before dividing keeps small logos from truncating to 0.
        int width = result.getWidth() / 6, height = logo.getHeight() * width / logo.getWidth();
        new Canvas(result).drawBitmap(Bitmap.createScaledBitmap(logo, width, height, true),
                result.getWidth() - width - 10, result.getHeight() - height - 10, null);
        return result;
    }

    private static void startShare(Context context, Intent intent, String title, SweetAlertDialog dialog) {
        if (dialog != null) {
            // The dialog closes before the chooser opens, so it does not stay on screen behind it.
            dialog.dismiss();
        }
        Intent chooser = Intent.createChooser(intent, title);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    public static void prepareShareIntent(Context context, Bitmap bitmap, String subject, String text, SweetAlertDialog dialog) {
        startShare(context, new Intent(Intent.ACTION_SEND).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bitmap))
                .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, text), "Share via", dialog);
    }

    /** Shares the image at imagePath with the text, or the text alone when there is no such file. */
    public static void shareNoticeImage(Context context, String imagePath, String text, SweetAlertDialog dialog) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        if (imagePath != null && !imagePath.isEmpty() && new File(imagePath).exists()) {
            intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        }
        startShare(context, intent, "Share via", dialog);
    }

    public static void shareLoginProcess(Context context, String title, String message) {
        // The title is both the subject and the chooser title; there is no dialog to close.
        startShare(context, new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, message), title, null);
    }

    public static void openWhatsApp(String message, String phoneNumber) {
        // Uses the application context, hence FLAG_ACTIVITY_NEW_TASK. The message is
        // percent-encoded so spaces and & do not break the query, while phoneNumber is inserted as
        // given.
        ctx().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://api.whatsapp.com/send?phone=" + phoneNumber
                + "&text=" + Uri.encode(message))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    // ---------------- UI and text ----------------

    public static String convertHtmlString(String text) {
        // Tags are dropped and entities decoded, leaving plain text: "<b>Hi</b> &amp; bye" gives
        // "Hi & bye".
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString();
    }

    /** 950 → "950", 1200 → "1.2k", 3400000 → "3.4M". */
    public static String prettyCount(int count) {
        String[] units = {"", "k", "M", "B"};
        double value = count;
        int unit = 0;
        // Divides by 1000 until the value is under 1000 or the largest unit is reached. An int
        // stays below about 2.1 billion, so "B" is never exceeded. Math.abs lets negatives scale
        // too: -1500 gives "-1.5k".
        while (Math.abs(value) >= 1000 && unit < units.length - 1) {
            value /= 1000;
            unit++;
        }
        // "#.#" keeps at most one decimal and drops a trailing .0, so 2000 gives "2k". Rounding is
        // half-even, so 1250 gives "1.2k". Locale.US forces a dot as the separator.
        return new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US)).format(value) + units[unit];
    }

    /** Whole percent of obtained out of max, as the grade table is looked up by whole percents. */
    public static int getPercentage(double max, double obtained) {
        // Truncates: 45 of 60 gives 75, and 2 of 3 gives 66 rather than 67.
        return (int) (obtained * 100 / max);
    }

    public static boolean isEmailValid(String email) {
        // null is rejected before matching; the platform pattern checks only the form of the
        // address.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static int dpToPx(int dp) {
        // Rounded to the nearest pixel: 3 dp at density 2.625 is 7.875, which gives 8.
        return Math.round(dp * ctx().getResources().getDisplayMetrics().density);
    }

    public static float getBearing(LatLng from, LatLng to) {
        // distanceBetween puts the distance in metres in results[0] and the initial bearing in
        // degrees in results[1], so the array needs at least two slots.
        float[] results = new float[2];
        android.location.Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results);
        return results[1];
    }

    /** MainActivity calls this on login with no points and uses no result, so there is nothing to compute. */
    public static void calculateDistance() {
    }

    /**
     * The decor view's token belongs to the whole window, so the keyboard hides whichever view has
     * focus.
     */
    public static void hideKeyboard(Activity activity) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        Utility.setListViewHeightBasedOnChildren(listView);
    }

    /** Animates the view's height open from 0 (expand) or shut to 0 and hides it (collapse). */
    private static void animateHeight(final View view, final boolean open) {
        final int fullHeight;
        if (open) {
            // Measured at the parent's exact width with unbounded height to get the natural height
            // even while the view is GONE; the parent must already be laid out.
            view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            fullHeight = view.getMeasuredHeight();
            // Height is set to 1 px before the view is shown, so the first frame draws it nearly
            // closed rather than at full size.
            view.getLayoutParams().height = 1;
            view.setVisibility(View.VISIBLE);
        } else {
            // Collapse starts from the current on-screen height.
            fullHeight = view.getHeight();
        }
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float time, Transformation t) {
                // At the end the height goes back to WRAP_CONTENT, so the view can later resize
                // with its content. A collapsed view is set to GONE, which keeps it out of layout
                // despite that height.
                if (time == 1) {
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    if (!open) {
                        view.setVisibility(View.GONE);
                    }
                } else {
                    // Linear in time: for a 200 px view at time 0.25, expanding sets 50 px and
                    // collapsing sets 150 px.
                    view.getLayoutParams().height = (int) (fullHeight * (open ? time : 1 - time));
                }
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Tells the framework that the animation changes layout bounds.
                return true;
            }
        };
        // 300 ms in both directions.
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    public static void expand(View view) {
        animateHeight(view, true);
    }

    public static void collapse(View view) {
        animateHeight(view, false);
    }

    /** Drops the board with this board's ID from a timeline list, whatever its position there. */
    public static void removeBoard(List<BoardGetterSetter> list, BoardGetterSetter board) {
        for (Iterator<BoardGetterSetter> iterator = list.iterator(); iterator.hasNext(); ) {
            // Compares from the given board's side, so a list entry with a null ID never throws;
            // every entry with a matching ID is removed, not just the first.
            if (board.getBoardID().equals(iterator.next().getBoardID())) {
                // Removing through the iterator avoids the ConcurrentModificationException that
                // list.remove inside a for-each loop would raise.
                iterator.remove();
            }
        }
    }
}
