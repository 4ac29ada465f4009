/*
 * Coordinates notification work: it wraps NotificationModel for stored reminders and app
 * notifications, and exposes the model's result lists through public fields. It also runs
 * background exchanges with the server. getBackgroundNotification posts a request through
 * HttpRequestToResponse with this object as listener, and onResponse routes the reply by request
 * type to a parser. The event parser reads flags in each record and asks
 * EventNoticeboardPostController and any open screens to reload what changed, then refreshes the
 * notification list. Callers reach one shared instance through getInstance, and must call a loader
 * method before reading its result fields.
 */
package com.dornetec.controllers;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.EncodeURL;
import com.dornetec.commons.HttpRequestToResponse;
import com.dornetec.models.NotificationModel;
import com.dornetec.models.Reminder;
import com.dornetec.views.EventInterestedGoingListActivity;
import com.dornetec.views.EventMediaCommentsActivity;
import com.dornetec.views.EventMediaDetailsActivity;
import com.dornetec.views.EventMediaLikesActivity;
import com.dornetec.views.NotificationListActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Operations related to Notification is performed with this class
 */
public class NotificationController implements HttpRequestToResponse.HttpRequestResponseListener {
    /**
     * Built with this controller as its listener, so replies to requests sent through it come back
     * to onResponse below.
     */
    HttpRequestToResponse httpRequestToResponse = new HttpRequestToResponse(this);
    private Context ctx;
    public ArrayList<String> notificationDateList;
    NotificationModel notificationModel;
    EventNoticeboardPostController eventNoticeboardPostController;
    AdminController adminController;
    TeacherController teacherController;
    /**
     * Holds the single shared instance. It is created lazily by getInstance and kept for the life
     * of the process.
     */
    private static NotificationController notificationController;

    /**
     * Private, so instances come only from getInstance. The model and the event controller are
     * bound here once, using the first context supplied.
     */
    private NotificationController(Context context) {

        this.ctx = context;
        notificationModel = new NotificationModel(ctx);
        eventNoticeboardPostController = EventNoticeboardPostController.getInstance(ctx);
    }

    /**
     * New instance will be created when if it was not already created.
     *
     * @param context
     * @return NotificationController
     */
    public static NotificationController getInstance(Context context) {
        // Only the first caller's context is used. Contexts passed on later calls are ignored
        // because the existing instance is returned unchanged.
        if (notificationController == null) {
            notificationController = new NotificationController(context);
        }
        return notificationController;
    }

    /**
     * Resets the field to an empty list before loading. If the model call throws, callers see an
     * empty list rather than stale dates; otherwise the field points at the model's own list, not
     * a copy.
     */
    public void getReminderNotificationDateList() {
        try {
            notificationDateList = new ArrayList<>();
            notificationModel.getReminderNotificationDateList();
            notificationDateList = notificationModel.notificationDateList;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Passes the model's cursor straight through. Exceptions are not caught here, and closing the
     * cursor is left to the caller.
     */
    public Cursor getAppNotificationDetails(String id) {

        return notificationModel.getAppNotificationDetails(id);
    }

    /**
     * Failures are printed and swallowed, so callers get no signal that the delete did not happen.
     */
    public void deleteAppNotificationFromList(String instituteId, String classId) {
        try {
            notificationModel.deleteAppNotificationFromList(instituteId, classId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A plain delegate with no try block, so any model exception reaches the caller, unlike the
     * wrapped update and delete methods.
     */
    public Integer getBoardUnreadNotificationCount() {
        return notificationModel.getBoardUnreadNotificationCount();
    }

    public boolean checkBoardNotificationExists(String id) {

        return notificationModel.checkBoardNotificationExists(id);
    }

    /**
     * Result fields filled by the two getAppNotifications loaders. After a load each one refers to
     * the matching list held by the model, so later changes the model makes to those lists show
     * through here.
     */
    public ArrayList<String> notificationTypeNameList, notificationUserIDList, notificationUserNameList, notificationUserImageList, notificationInstituteIDList,
            notificationClassIDList, notificationSectionIDList, notificationTimeList, notificationUserTypeList, notificationClassNameList,
            notificationSectionNameList, notificationTeacherNameList, notificationTitleList, notificationDescriptionList, notificationTeacherIDList,
            notificationStatusList, notificationIDList, notificationBoardTagList, notificationBoardImageList;


    /**
     * Empties every result list first, so a failure in the model call leaves callers with empty
     * lists instead of the previous load's data. On success each field is rebound to the model's
     * list.
     */
    public void getAppNotifications(String userId, String clicked, String lastAppNotificationID) {
        try {
            notificationTypeNameList = new ArrayList<String>();
            notificationUserIDList = new ArrayList<String>();
            notificationUserNameList = new ArrayList<String>();
            notificationUserImageList = new ArrayList<String>();
            notificationInstituteIDList = new ArrayList<String>();
            notificationClassIDList = new ArrayList<String>();
            notificationSectionIDList = new ArrayList<String>();
            notificationTimeList = new ArrayList<String>();
            notificationUserTypeList = new ArrayList<String>();
            notificationClassNameList = new ArrayList<String>();
            notificationSectionNameList = new ArrayList<String>();
            notificationTeacherNameList = new ArrayList<String>();
            notificationTitleList = new ArrayList<String>();
            notificationDescriptionList = new ArrayList<String>();
            notificationTeacherIDList = new ArrayList<String>();
            notificationStatusList = new ArrayList<String>();
            notificationIDList = new ArrayList<String>();
            notificationBoardTagList = new ArrayList<String>();
            notificationBoardImageList = new ArrayList<String>();

            // The model does the query. The fields are only rebound after it returns, so the order
            // of these two steps matters.
            notificationModel.getAppNotifications(userId, clicked, lastAppNotificationID);
            notificationTypeNameList = notificationModel.notificationTypeNameList;
            notificationUserIDList = notificationModel.notificationUserIDList;
            notificationUserNameList = notificationModel.notificationUserNameList;
            notificationUserImageList = notificationModel.notificationUserImageList;
            notificationInstituteIDList = notificationModel.notificationInstituteIDList;
            notificationClassIDList = notificationModel.notificationClassIDList;
            notificationSectionIDList = notificationModel.notificationSectionIDList;
            notificationTimeList = notificationModel.notificationTimeList;
            notificationUserTypeList = notificationModel.notificationUserTypeList;
            notificationClassNameList = notificationModel.notificationClassNameList;
            notificationSectionNameList = notificationModel.notificationSectionNameList;
            notificationTeacherNameList = notificationModel.notificationTeacherNameList;
            notificationTitleList = notificationModel.notificationTitleList;
            notificationDescriptionList = notificationModel.notificationDescriptionList;
            notificationTeacherIDList = notificationModel.notificationTeacherIDList;
            notificationStatusList = notificationModel.notificationStatusList;
            notificationIDList = notificationModel.notificationIDList;
            notificationBoardImageList = notificationModel.notificationBoardImageList;
            notificationBoardTagList = notificationModel.notificationBoardTagList;
        } catch (Exception ex) {
            // Logs the line number from the top stack frame, which is where the exception was
            // thrown, not this line.
            AppLogs.setLogException("NotificationController", "getAppNotifications", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }
    /**
     * Same reset-then-rebind pattern as getAppNotifications, but the board tag and board image
     * lists are neither reset nor rebound. They keep whatever the last getAppNotifications call
     * left in them.
     */
    public void getAppNotificationsForContentAndAppInfo() {
        try {
            notificationTypeNameList = new ArrayList<String>();
            notificationUserIDList = new ArrayList<String>();
            notificationUserNameList = new ArrayList<String>();
            notificationUserImageList = new ArrayList<String>();
            notificationInstituteIDList = new ArrayList<String>();
            notificationClassIDList = new ArrayList<String>();
            notificationSectionIDList = new ArrayList<String>();
            notificationTimeList = new ArrayList<String>();
            notificationUserTypeList = new ArrayList<String>();
            notificationClassNameList = new ArrayList<String>();
            notificationSectionNameList = new ArrayList<String>();
            notificationTeacherNameList = new ArrayList<String>();
            notificationTitleList = new ArrayList<String>();
            notificationDescriptionList = new ArrayList<String>();
            notificationTeacherIDList = new ArrayList<String>();
            notificationStatusList = new ArrayList<String>();
            notificationIDList = new ArrayList<String>();

            // Takes no user or paging arguments, unlike the other loader. The model decides which
            // rows to return.
            notificationModel.getAppNotificationsForContentAndAppInfo();
            notificationTypeNameList = notificationModel.notificationTypeNameList;
            notificationUserIDList = notificationModel.notificationUserIDList;
            notificationUserNameList = notificationModel.notificationUserNameList;
            notificationUserImageList = notificationModel.notificationUserImageList;
            notificationInstituteIDList = notificationModel.notificationInstituteIDList;
            notificationClassIDList = notificationModel.notificationClassIDList;
            notificationSectionIDList = notificationModel.notificationSectionIDList;
            notificationTimeList = notificationModel.notificationTimeList;
            notificationUserTypeList = notificationModel.notificationUserTypeList;
            notificationClassNameList = notificationModel.notificationClassNameList;
            notificationSectionNameList = notificationModel.notificationSectionNameList;
            notificationTeacherNameList = notificationModel.notificationTeacherNameList;
            notificationTitleList = notificationModel.notificationTitleList;
            notificationDescriptionList = notificationModel.notificationDescriptionList;
            notificationTeacherIDList = notificationModel.notificationTeacherIDList;
            notificationStatusList = notificationModel.notificationStatusList;
            notificationIDList = notificationModel.notificationIDList;
        } catch (Exception ex) {
            // Logged under the method name "getAppNotifications", so log entries from both loaders
            // share that label.
            AppLogs.setLogException("NotificationController", "getAppNotifications", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }
    /**
     * A direct delegate; model exceptions propagate to the caller.
     */
    public int getReminderNotificationCount(String reminderID) {

        return notificationModel.getReminderNotificationCount(reminderID);
    }

    /**
     * Callback from HttpRequestToResponse. Only the request type chooses the parser; the status
     * argument is not checked, and replies of any other type are ignored.
     */
    @Override
    public void onResponse(int requestType, int status, String message) {
        try {
            // getBackgroundNotification sends its request with the appNotification type, so its
            // reply arrives here and is parsed as version information.
            if (requestType == CommonUtilities.appNotification) {
                parseAppNotificationResponse(message);
            } else if (requestType == CommonUtilities.getEventBackgroundNotification) {

                parseEventBackgroundNotificationResponse(message);
            }

        } catch (Exception ex) {

            AppLogs.setLogException("NotificationController", "onResponse", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    /**
     * A direct delegate; the model decides what "present" means for this id.
     */
    public boolean isNotificationPresent(int notificationId) {

        return notificationModel.isNotificationPresent(notificationId);
    }

    /**
     * Errors are printed and swallowed, so a failed status update leaves the stored status as it
     * was without telling the caller.
     */
    public void updateAppNotificationStatus(Integer id, String notificationId) {

        try {
            notificationModel.updateAppNotificationStatus(id, notificationId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same swallow-and-print handling as the other status update.
     */
    public void updateAppNotificationStatusToNotRead() {
        try {
            notificationModel.updateAppNotificationStatusToNotRead();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No try block here, so model failures reach the caller.
     */
    public int getLastNotificationId() {
        return notificationModel.getLastNotificationId();
    }

    /**
     * The delete, add-days and add-notification wrappers all print and drop exceptions, so callers
     * cannot tell a partial reminder save from a full one.
     */
    public void deleteNotification(Reminder reminders) {
        try {
            notificationModel.deleteNotification(reminders);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the reminder plus the id it is stored under; both go unchanged to the model.
     */
    public void addDaysOfWeek(Reminder reminders, Integer reminderId) {
        try {
            notificationModel.addDaysOfWeek(reminders, reminderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same argument pair as addDaysOfWeek; both go straight to the model.
     */
    public void addNotification(Reminder reminders, Integer reminderId) {
        try {
            notificationModel.addNotification(reminders, reminderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fire-and-forget report to the server. It appends the battery-optimisation state and the
     * installed version code to the title before sending.
     */
    public void sendPushResponseToServer(String title, String details) {
        // Stays "NO" below Android M, and also when the check throws, because
        // isIgnoringBatteryOptimizations exists only from API 23.
        String powerOptStatus = "NO";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                new Intent();
                String packageName = AppController.getContext().getPackageName();
                PowerManager pm = (PowerManager) AppController.getContext().getSystemService(Context.POWER_SERVICE);
                // "Yes" means the app is still subject to battery optimisation, i.e. the user has
                // not exempted it.
                if (!pm.isIgnoringBatteryOptimizations(packageName))
                    powerOptStatus = "Yes";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // Stays 0 if the package lookup fails, so the report is still sent, showing version
            // code 0.
            int version = 0;
            try {
                version = AppController.getContext().getPackageManager().getPackageInfo(AppController.getContext().getPackageName(), 0).versionCode;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // details and the combined title are URL-encoded; username and token are appended as
            // returned. Example: title "Alert", optimisation on, version 42 gives an encoded
            // "Alert, Power opt:Yes, version code42".
            String url = AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?method=pushNotificationReport&details=" + EncodeURL.encode(details) + "&username=" + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName) + "&token=" + CommonUtilities.LoadFCMRegistrationIDPreferences(AppController.getContext()) + "&title=" + EncodeURL.encode(title + ", Power opt:" + powerOptStatus + ", version code" + version);


            // The success listener does nothing and errors are only printed, so callers never
            // learn whether the report arrived.
            StringRequest stringRequest = new StringRequest(
                    Request.Method.GET,
                    url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try {
                                error.printStackTrace();
                            } catch (Exception e) {

                                e.printStackTrace();

                            }
                        }
                    });
            // 30000 ms initial timeout per attempt, with Volley's default retry count and backoff
            // multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Queued on the app-wide Volley queue; the method returns before the request runs.
            AppController.getInstance().getRequestQueue().add(stringRequest);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Polls the server for background updates. It does nothing when there is no connection, and it
     * does not record a call time in that case.
     */
    public void getBackgroundNotification() {

        try {
            if (CommonUtilities.isInternetOn()) {

                String serviceURL = AppController.getContext().getResources().getString(R.string.service_url);
                // The userID and last call timestamp go into the query string; otherOptions is
                // always empty here.
                String backgroundProcessURL = serviceURL + "Process.php?method=backgroundProcessByID&userID=" + CommonUtilities.loadEmailUserIDDetails() + "&lastTimeStamp=" + CommonUtilities.loadBackgroundServiceLastCallTime() + "&otherOptions=";

                Log.d("serviceURL", backgroundProcessURL);

                // Sent with the appNotification request type, so onResponse hands the reply to
                // parseAppNotificationResponse.
                httpRequestToResponse.hTTPPost(AppController.getContext(), backgroundProcessURL, CommonUtilities.appNotification, "", "post", true, null, false);

                // Saved right after the request is issued, before any reply, so the next poll's
                // lastTimeStamp is this send time even if the request fails.
                CommonUtilities.saveBackgroundServiceLastCallTime(String.valueOf(System.currentTimeMillis()));

            }
        } catch (Exception ex) {

            AppLogs.setLogException("NotificationController", "getBackgroundNotification", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }
    /**
     * Records its own call time, then restarts the background receiver when the general poll in
     * getBackgroundNotification has not run for over six minutes.
     */
    public void getEventBackgroundNotification() {

        try {
            if (CommonUtilities.isInternetOn()) {

                // Stores the time of this event check, separate from the time
                // getBackgroundNotification stores.
                CommonUtilities.saveEventBackgroundServiceLastCallTime(String.valueOf(System.currentTimeMillis()));
                try {
                    // Reads the time saved by getBackgroundNotification. If it is missing or not
                    // numeric, parseLong throws, the inner catch prints the error, and no restart
                    // happens.
                    long lastCallTime = Long.parseLong(CommonUtilities.loadBackgroundServiceLastCallTime());
                    // 6 × 60 × 1000 = 360000 ms. Example: a last call at 1,000,000 gives a restart
                    // threshold of 1,360,000.
                    long restartTime = lastCallTime + (6 * 60 * 1000); // 6 minutes
                    // Strictly greater, so at exactly 360000 ms since the last call the receiver
                    // is not restarted yet.
                    if (System.currentTimeMillis() > restartTime) {
                        CommonUtilities.startBackgroundReceiver(AppController.getContext());
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        } catch (Exception ex) {

            AppLogs.setLogException("NotificationController", "getEventBackgroundNotification", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }
    /**
     * Walks the "data" array. For each record it reads change flags and asks the event controller
     * or open screens to reload what changed, then refreshes the notification list once at the
     * end.
     */
    public void parseEventBackgroundNotificationResponse(String message) {

        try {
            // A body that is not a JSON object, or that has no "data" array, is caught by the
            // outer handler and nothing is refreshed.
            JSONObject jsonObject = new JSONObject(message);
            JSONArray dataArray = jsonObject.getJSONArray("data");
            ArrayList<String> notificationTitle = new ArrayList<String>();
            for (int i = 0; i < dataArray.length(); i++) {

                new ArrayList<String>();
                new ArrayList<String>();

                JSONObject dataObject = dataArray.getJSONObject(i);
                // getString throws when a key is absent, even for values not kept. One record
                // missing any of these keys ends the whole loop through the outer catch, skipping
                // later records and the final list refresh.
                String isEventCreated = dataObject.getString("isEventCreated");
                String isEventUpdated = dataObject.getString("isEventUpdated");
                String isEventGoing = dataObject.getString("isEventGoing");
                String isEventInterested = dataObject.getString("isEventInterested");
                dataObject.getString("isEventDelete");
                dataObject.getString("isEventMediaAdded");
                String isEventMediaLike = dataObject.getString("isEventMediaLike");
                String isEventMediaComment = dataObject.getString("isEventMediaComment");
                String isNoticeCreated = dataObject.getString("isNoticeCreated");
                String isNoticeUpdated = dataObject.getString("isNoticeUpdated");
                dataObject.getString("isNoticeDeleted");
                String instituteID = "";
                // Each flag has its own try block, so a failure while handling one flag does not
                // stop the remaining flags of the same record.
                try {
                    // Flags count as set only when they equal "1", ignoring case. Any other value,
                    // such as "0" or "true", leaves them unset.
                    if (isEventCreated.equalsIgnoreCase("1")) {
                        // When any new event appears, the same fixed timestamp goes to all four
                        // parameters, and then the event list is reloaded.
                        eventNoticeboardPostController.getAllEventsNoticeGeneralPost("0000-00-00 00:00:00", "0000-00-00 00:00:00", "0000-00-00 00:00:00", "0000-00-00 00:00:00");
                        eventNoticeboardPostController.getAllEvents("0000-00-00 00:00:00");
                    }

                } catch (Exception ex) {
                    AppLogs.setLogException("NotificationController", "parseEventBackgroundNotificationResponse", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                }
                try {
                    // Mirrors the event-created branch, but reloads the notice list after the
                    // combined post list.
                    if (isNoticeCreated.equalsIgnoreCase("1")) {
                        eventNoticeboardPostController.getAllEventsNoticeGeneralPost("0000-00-00 00:00:00", "0000-00-00 00:00:00", "0000-00-00 00:00:00", "0000-00-00 00:00:00");
                        eventNoticeboardPostController.getAllNotice("0000-00-00 00:00:00");
                    }
                } catch (Exception ex) {
                    AppLogs.setLogException("NotificationController", "parseEventBackgroundNotificationResponse", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                }

                // InstituteId is read only when this flag is set. Records for another institute
                // than the logged-in one are skipped.
                try {
                    if (isEventGoing.equalsIgnoreCase("1")) {
                        instituteID = dataObject.getString("InstituteId");
                        if (instituteID.equalsIgnoreCase(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID))) {

                            // goingEventID is a comma-separated list. Example: "12, 15" splits
                            // into "12" and " 15", and each is trimmed before its details are
                            // fetched.
                            String[] goingEventArray = dataObject.getString("goingEventID").split(",");
                            for (int j = 0; j < goingEventArray.length; j++) {

                                eventNoticeboardPostController.getEventDetailsForNotification(goingEventArray[j].trim());
                                // The going list is reloaded only while that screen's static
                                // instance exists, so no list fetch happens when the screen is not
                                // open.
                                if (EventInterestedGoingListActivity.class_instance != null) {
                                    eventNoticeboardPostController.getEventGoingList(goingEventArray[j]);
                                }
                            }
                        }

                    }
                } catch (Exception ex) {
                    AppLogs.setLogException("NotificationController", "parseEventBackgroundNotificationResponse", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                }
                // Same institute check and comma-split handling as the going branch, using
                // interestedEventID and the interested list.
                try {
                    if (isEventInterested.equalsIgnoreCase("1")) {
                        instituteID = dataObject.getString("InstituteId");
                        if (instituteID.equalsIgnoreCase(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID))) {
                            String[] interestedEventArray = dataObject.getString("interestedEventID").split(",");
                            for (int j = 0; j < interestedEventArray.length; j++) {
                                eventNoticeboardPostController.getEventDetailsForNotification(interestedEventArray[j].trim());
                                if (EventInterestedGoingListActivity.class_instance != null) {
                                    eventNoticeboardPostController.getEventInterestedList(interestedEventArray[j]);
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    AppLogs.setLogException("NotificationController", "parseEventBackgroundNotificationResponse", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                }
                // Like and comment changes only reach screens whose static instance is set. If
                // none is open, the flag has no effect here.
                try {
                    if (isEventMediaLike.equalsIgnoreCase("1")) {
                        if (EventMediaLikesActivity.class_instance != null) {
                            EventMediaLikesActivity.getEventMediaLikeList();
                        }
                        if (EventMediaDetailsActivity.class_instance != null) {
                            EventMediaDetailsActivity.getEventMediaLikeList();
                        }
                    }

                } catch (Exception ex) {
                    AppLogs.setLogException("NotificationController", "parseEventBackgroundNotificationResponse", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                }
                // Both the comments screen and the media details screen refresh their comments if
                // they are open.
                try {
                    if (isEventMediaComment.equalsIgnoreCase("1")) {
                        if (EventMediaCommentsActivity.class_instance != null) {
                            EventMediaCommentsActivity.getEventMediaComments();
                        }
                        if (EventMediaDetailsActivity.class_instance != null) {
                            EventMediaDetailsActivity.getEventMediaComments();
                        }
                    }

                } catch (Exception ex) {
                    AppLogs.setLogException("NotificationController", "parseEventBackgroundNotificationResponse", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                }
                // Fetches fresh details for each updated event of the logged-in institute. No list
                // screen is refreshed in this branch.
                try {
                    if (isEventUpdated.equalsIgnoreCase("1")) {
                        instituteID = dataObject.getString("InstituteId");
                        if (instituteID.equalsIgnoreCase(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID))) {
                            String[] updatedEventArray = dataObject.getString("updatedEventID").split(",");
                            for (int j = 0; j < updatedEventArray.length; j++) {
                                eventNoticeboardPostController.getEventDetailsForNotification(updatedEventArray[j].trim());
                            }
                        }
                    }
                } catch (Exception ex) {
                    AppLogs.setLogException("NotificationController", "parseEventBackgroundNotificationResponse", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                }
                // Unlike the event branches, the notice id is taken as a single value: it is not
                // split on commas, and no institute check is made.
                try {
                    if (isNoticeUpdated.equalsIgnoreCase("1")) {
                        String noticeID = dataObject.getString("updatedNoticeID");
                        eventNoticeboardPostController.getNoticeDetailsForNotification(noticeID);
                    }
                } catch (Exception ex) {
                    AppLogs.setLogException("NotificationController", "parseEventBackgroundNotificationResponse", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                }
            }
            try {
                notificationTitle.size();
            } catch (Exception ex) {
                AppLogs.setLogException("NotificationController", "parseEventBackgroundNotificationResponse", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
            }
            // Runs once after all records, even when "data" is empty.
            try {
                NotificationListActivity.updateNotificationList();

            } catch (Exception ex) {
                AppLogs.setLogException("NotificationController", "parseEventBackgroundNotificationResponse", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
            }

        } catch (Exception ex) {
            AppLogs.setLogException("NotificationController", "parseEventBackgroundNotificationResponse", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }
    /**
     * Reads the server's APK_Version, stores it, and shows an update prompt whenever the installed
     * version name differs from it.
     */
    public void parseAppNotificationResponse(String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            // Saves the new version while passing the stored lowest version code back unchanged,
            // so only the version field changes. A missing APK_Version key throws here, before any
            // comparison.
            CommonUtilities.SaveAppDetailsPreferences(jsonObject.getString("APK_Version"), CommonUtilities.LoadAppDetailsPreferences(AppController.getContext(), CommonUtilities.lowestVersionCode), AppController.getContext());
            // Compares trimmed strings, ignoring case, not version numbers. Installed "2.1"
            // against server "2.2" prompts, but so would server "2.0"; "2.1 " matches after
            // trimming.
            if (!(AppController.getContext().getPackageManager().getPackageInfo(AppController.getContext().getPackageName(), 0).versionName).equalsIgnoreCase(jsonObject.getString("APK_Version").toString().trim())) {

                CommonUtilities.showAPKUpdateNotification("Please update your current app with new Version " + jsonObject.getString("APK_Version").toString().trim() + " as we have updated new Features");
            }
        } catch (Exception ex) {

            AppLogs.setLogException("NotificationController", "parseAppNotificationResponse", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }
    /**
     * Passes every field unchanged to the model and adds a fixed 0 as its last argument. Failures
     * are logged and not rethrown.
     */
    public void insertAppNotification(String notificationID, String userType, Integer id, String name, String profileImage,
                                      String instituteName, Integer instituteID, String notificationTime, String notificationType, String classID,
                                      String className, String sectionID, String sectionName, String teacherID, String teacherName,
                                      String teacherPic, String notificationTitle, String notificationDescription, String scheduleDate,
                                      String scheduleType, String changedByName, String changedByPic, String classStreamName) {
        try {

            notificationModel.insertAppNotification(notificationID, userType, id, name, profileImage, instituteName, instituteID, notificationTime,
                    notificationType, classID, className, sectionID, sectionName, teacherID, teacherName, teacherPic, notificationTitle,
                    notificationDescription, scheduleDate, scheduleType, changedByName, changedByPic, classStreamName, 0);
        } catch (Exception ex) {
            AppLogs.setLogException("NotificationController", "insertAppNotification", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

}
