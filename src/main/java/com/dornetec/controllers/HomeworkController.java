/*
 * Keeps the device's homework store in step with the homework web service, and pushes homework
 * that teachers create, with its attachments, up to that service. Class, student, teacher and
 * seen-list fetches go out through HttpRequestToResponse, whose replies come back to onResponse by
 * request code, or through Volley and OkHttp callbacks. Each reply is parsed, written into
 * HomeworkModel, and the matching screen is told to refresh through its static method. Saving is
 * ordered: the homework is posted first, the reply's insertID is written onto its attachment rows,
 * and then upload() sends one pending attachment at a time, each finished task calling upload()
 * again. One shared instance from getInstance owns the model, the public display lists filled by
 * the get...Details loaders, and the notification manager and builder that the upload tasks share.
 */
package com.dornetec.controllers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.EncodeURL;
import com.dornetec.commons.HttpRequestToResponse;
import com.dornetec.gettersetter.HomeworkSeenGetterSetter;
import com.dornetec.models.HomeworkModel;
import com.dornetec.services.HomeworkVideoCompressService;
import com.dornetec.views.AdminClassAndStudentHomeworkFragment;
import com.dornetec.views.ClassAndStudentHomeworkFragment;
import com.dornetec.views.HomeworkDetailsActivity;
import com.dornetec.views.HomeworkSeenListActivity;
import com.dornetec.views.StudentHomeworkListActivity;
import com.dornetec.views.TeacherHomeWorkFragment;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the HttpRequestToResponse listener, so every request sent through
 * httpRequestToResponse comes back to onResponse tagged with the request code it was sent with.
 */
public class HomeworkController implements HttpRequestToResponse.HttpRequestResponseListener {
    /**
     * The single shared instance. The first getInstance call sets it, and the parse methods also
     * read it directly to reach its model.
     */
    static HomeworkController homeworkController;
    /**
     * Notification manager and builder shared by every upload and compression task. Each video
     * task's onPreExecute replaces both, so progress calls from any running task go to the builder
     * that was created last.
     */
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder build;

    /**
     * The context from the first getInstance call. Later calls with another context do not replace
     * it, and most methods here use AppController.getContext() instead.
     */
    private Context ctx;
    /**
     * The local store behind all the parse, delete, upload and list methods of this class. It is
     * built once, in the constructor.
     */
    HomeworkModel homeworkModel;
    /**
     * One Jackson factory, reused for every streaming parser that parseGetHomeworkSeenListResponse
     * creates.
     */
    private static JsonFactory sJsonFactory = new JsonFactory();

    /**
     * Parallel lists for one homework's attachments, filled by getHomeworkAttachment. Index i in
     * each list describes the same attachment. homeWorkAttachmentIDList is also read by the
     * attachment-reconciling steps in the student fetch handlers.
     */
    public ArrayList<String> homeWorkAttachmentPathList;
    public ArrayList<String> homeWorkIDList;
    public ArrayList<String> homeWorkAttachmentIDList;
    public ArrayList<String> homeworkAttachmentTypeList;
    public ArrayList<String> homeWorkAttachmentURLList;
    public ArrayList<String> homeWorkAttachmentVideoThumbURLList;
    public ArrayList<String> homeWorkAttachmentExtensionList;

    /**
     * Parallel lists for the teacher homework screen, filled by getTeacherHomeworkDetails. After a
     * successful load they are references to the model's own list objects, not copies.
     */
    public ArrayList<String> teacherHomeworkDateHeaderList;
    public ArrayList<String> teacherHomeworkDayDateArrayList;
    public ArrayList<String> teacherHomeworkIDArrayList;
    public ArrayList<String> teacherHomeworkClassNameArrayList;
    public ArrayList<String> teacherHomeworkDescriptionArrayList;
    public ArrayList<String> teacherHomeworkDueDateArrayList;
    public ArrayList<String> teacherHomeworkSectionNameArrayList;
    public ArrayList<String> teacherHomeworkStartDateArrayList;
    public ArrayList<String> teacherHomeworkSubjectNameArrayList;
    public ArrayList<String> teacherClassIDArrayList;
    public ArrayList<String> teacherSectionIDArrayList;
    public ArrayList<String> teacherHomworkTitleArrayList;
    public ArrayList<String> teacherHomeworkConfirmationIDArrayList;
    public ArrayList<String> teacherHomeworkAttachmentArrayList;
    public ArrayList<String> teacherHomeworkSeenCountArrayList;
    public ArrayList<String> teacherHomeworkSubjectIDArrayList;

    /**
     * Parallel lists for the student homework screen, filled the same way by
     * getStudentClassHomeworkDetails and likewise shared with the model.
     */
    public ArrayList<String> studentHomeworkDayDateArrayList;
    public ArrayList<String> studentHomeworkDateHeaderList;
    public ArrayList<String> studentHomeworkIDArrayList;
    public ArrayList<String> studenthomeworkSubjectNameArrayList;
    public ArrayList<String> studenthomeworkTitleArrayList;
    public ArrayList<String> studenthomeworkDescriptionArrayList;
    public ArrayList<String> studenthomeworkStartDateArrayList;
    public ArrayList<String> studenthomeworkTeacherNameArrayList;
    public ArrayList<String> studenthomeworkTeacherImageArrayList;
    public ArrayList<String> studenthomeworkDueDateArrayList;
    public ArrayList<String> studenthomeworkAttachmentList;
    public ArrayList<String> studentHomeworkIsSeenList;
    public ArrayList<String> studentHomeworkSeenCountList;


    /**
     * Set to 0 when a Volley fetch starts and to 1 while the reply's rows are handled. The
     * fragment refresh methods get 0 for an empty data array and 1 otherwise.
     */
    int loadMore = 0;

    /**
     * Private, so instances come only from getInstance. The model is built here with the given
     * context before any other method can run.
     */
    private HomeworkController(Context context) {
        this.ctx = context;
        homeworkModel = new HomeworkModel(ctx);

    }

    /**
     * Lazy singleton. The first caller's context is kept for the model, and every later call
     * returns that same object whatever context it passes.
     */
    public static HomeworkController getInstance(Context context) {
        if (homeworkController == null) {
            homeworkController = new HomeworkController(context);
        }
        return homeworkController;
    }
    /**
     * A field initializer, so it runs during instance creation before the constructor body. It
     * registers this controller as the listener, which routes every hTTPPost reply to onResponse.
     */
    HttpRequestToResponse httpRequestToResponse = new HttpRequestToResponse(this);

    /**
     * Re-queues stalled attachment uploads. It walks the rows the model reports as failed and
     * compares each row's syncTime, the millisecond string stamped by upload(), with the clock.
     * For a row stamped at 1,000,000 the re-sync happens once the clock passes 2,800,000. A
     * missing or non-numeric syncTime throws inside the loop, and the catch then ends the scan for
     * every row after it.
     */
    public void updateTeacherHomeworkAttachmentStatusToSyncedFromBackground() {
        try {

            // The cursor is read to the end and not reused. Column lookups by name throw if the
            // model's query lacks syncTime or attachmentConfirmationID.
            Cursor getMedia = homeworkModel.getTeacherHomeworkAttachmentFailedMedia();
            while (getMedia.moveToNext()) {
                String syncTime = getMedia.getString(getMedia.getColumnIndex("syncTime"));
                String confirmationID = getMedia.getString(getMedia.getColumnIndex("attachmentConfirmationID"));
                Log.d("timeData", "syncTime:" + syncTime + " " + "currentTime:" + System.currentTimeMillis());
                // re-queue attachments whose upload started more than 30 minutes ago
                if (System.currentTimeMillis() > Long.parseLong(syncTime) + 1800000) {
                    homeworkModel.updateTeacherHomeworkAttachmentStatusToReSynced(confirmationID);
                }

            }

        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "updatePostStatusToSyncedFromBackground", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Starts the next pending attachment upload. The loop runs to the end of the cursor, so the
     * values used come from the last row it returns. If it returns none, ConfirmationID stays
     * empty and nothing happens. Each uploadMediaTask calls upload() again when it succeeds or
     * fails, so attachments go out one after another until the query comes back empty.
     */
    public void upload() {
        try {
            Cursor getMedia = homeworkModel.getUnsavedHomeworkAttachments();
            String filePath = "";
            String homeworkID = "";
            String ConfirmationID = "";
            String HomeworkFileExt = "";
            String HomeworkFileType = "";
            while (getMedia.moveToNext()) {
                filePath = getMedia.getString(getMedia.getColumnIndex("attachmentPath"));
                homeworkID = getMedia.getString(getMedia.getColumnIndex("homeworkID"));
                ConfirmationID = getMedia.getString(getMedia.getColumnIndex("attachmentConfirmationID"));
                HomeworkFileExt = getMedia.getString(getMedia.getColumnIndex("attachmentExtension"));
                HomeworkFileType = getMedia.getString(getMedia.getColumnIndex("attachmentType"));
            }
            Log.d("filePath", filePath);
            Log.d("homeworkID", homeworkID);
            Log.d("ConfirmationID", ConfirmationID);
            Log.d("fileExtension", HomeworkFileExt);
            Log.d("HomeworkFileType", HomeworkFileType);
            // The row is marked as loading and its syncTime set to now before any work starts.
            // That stamp is what the background re-sync check measures its 30 minutes from.
            if (!ConfirmationID.equalsIgnoreCase("")) {
                homeworkModel.updateTeacherHomeworkAttachmentLoadingStatus(ConfirmationID);
                homeworkModel.updateTeacherHomeworkAttachmentSyncTime(String.valueOf(System.currentTimeMillis()), ConfirmationID);
                // A row with no local path is still marked and stamped, but nothing is sent and
                // upload() is not called again from here, so the chain stops at that row.
                if (filePath != null && !filePath.equalsIgnoreCase("")) {

                    // Videos go to HomeworkVideoCompression, which hands the file to
                    // HomeworkVideoCompressService. The description argument is always empty on
                    // this path.
                    if (HomeworkFileType.equalsIgnoreCase("video")) {
                        new HomeworkVideoCompression(filePath, homeworkID, ConfirmationID, "", HomeworkFileType, HomeworkFileExt).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        // Other files are uploaded unchanged: filePath is passed as both source
                        // and destination, so uploadMediaTask sends the original file. The thread
                        // pool lets this run beside other AsyncTasks instead of queuing behind the
                        // default serial executor.
                        new uploadMediaTask(filePath, homeworkID, ConfirmationID, "", HomeworkFileType, HomeworkFileExt, filePath).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    }
                }
            }


        } catch (Exception e) {
            AppLogs.setLogException("HomeworkController", "upload", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

        }
    }

    /**
     * Compresses an image in the background into a new file named by the commons ImageCompression
     * helper. It then hands that file's path to uploadMediaTask as the destination to upload,
     * keeping the original path as filePath.
     */
    private class ImageCompression extends AsyncTask<Context, Void, String> {
        String filePath;
        String homeworkID;
        String ConfirmationID;
        String HomeworkFileExt;
        String HomeworkFileType;
        String HomeworkFileDescription;
        String mediaTitle = "";
        String fileDestinationPath;

        public ImageCompression(String filePath, String homeworkID, String confirmationID, String homeworkFileDescription, String homeworkFileType, String fileExtension) {
            this.filePath = filePath;
            this.homeworkID = homeworkID;
            this.ConfirmationID = confirmationID;
            this.HomeworkFileDescription = homeworkFileDescription;
            this.HomeworkFileType = homeworkFileType;
            this.HomeworkFileExt = fileExtension;
        }

        @Override
        protected String doInBackground(Context... context) {
            // The destination name is taken before compressing. If compression throws, the error
            // is only printed and onPostExecute still uploads from this path.
            fileDestinationPath = com.dornetec.commons.ImageCompression.getFilename();

            try {
                // Doubled single quotes in the stored path are turned back into single quotes
                // before the file is read, the same way uploadMediaTask treats its paths.
                com.dornetec.commons.ImageCompression.compressImage(filePath.replaceAll("''", "'"), fileDestinationPath);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The result string is ignored; onPostExecute always starts the upload.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread after compression and starts the upload on the thread pool,
            // so the background work happens off the main thread.
            try {
                new uploadMediaTask(filePath, homeworkID, ConfirmationID, HomeworkFileDescription, HomeworkFileType, HomeworkFileExt, fileDestinationPath).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            } catch (Exception e) {
                AppLogs.setLogException("HomeworkController", "ImageCompression", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

            }

        }

    }


    public static void forceUpdateMediaScanner(Context ctx, String filePath) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
            } else {
                ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + filePath)));
            }
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "forceUpdateMediaScanner", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Routes HttpRequestToResponse replies by the request code each request was sent with. Codes
     * not listed here, such as saveHomeworkSeen and deleteHomework, arrive but are not parsed.
     * resultCode is not checked before a reply is handed to its parser.
     */
    @Override
    public void onResponse(int requestCode, int resultCode, String data) {
        try {
            if (requestCode == CommonUtilities.getStudentAndClassHomework) {
                parseStudentHomeworkResponse(data);
            } else if (requestCode == CommonUtilities.getTeacherHomework) {
                parseTeacherHomeworkResponse(data);
            } else if(requestCode==CommonUtilities.saveHomework){
                parseHomeworkResponse(data);
            }else if(requestCode==CommonUtilities.deleteHomeworkAttachments) {
                parseDeleteHomeworkAttachments(data);
            } else if(requestCode==CommonUtilities.getHomeworkSeen) {
                parseGetHomeworkSeenListResponse(data);
            }

        } catch (Exception e) {
            AppLogs.setLogException("HomeworkController", "onResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

        }

    }


    /**
     * Posts that profileID has seen homeworkID. The IDs go into the query string without encoding,
     * and the reply comes back under saveHomeworkSeen, a code onResponse does not parse.
     */
    public void saveHomeworkSeen(String homeworkID,String profileID) {
        try {
            String url = AppController.getContext().getResources().getString(R.string.service_url) + "homework.php?method=saveHomeworkSeen&homeworkID=" + homeworkID + "&instituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + "&profileID=" + profileID + "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.saveHomeworkSeen, "", "post", true, null, false);
        } catch (Exception e) {
            AppLogs.setLogException("HomeworkController", "saveHomeworkSeen", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Requests the seen list for one homework. lastHomeworkSeen is URL-encoded through EncodeURL
     * while the IDs are not, and parseGetHomeworkSeenListResponse handles the reply.
     */
    public void getHomeworkSeen(String homeworkID, String lastHomeworkSeen) {
        try {

            String url = AppController.getContext().getResources().getString(R.string.service_url) + "homework.php?method=homeworkSeenList&homeworkID=" + homeworkID + "&instituteID=" +
                    CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + "&lastHomeworkSeen=" +
                    EncodeURL.encode(lastHomeworkSeen) + "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.getHomeworkSeen, "", "post", true, null, false);
        } catch (Exception e) {
            AppLogs.setLogException("HomeworkController", "getHomeworkSeen", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    /**
     * Fetches a class's homework for a date range through HttpRequestToResponse, and
     * parseStudentHomeworkResponse stores the reply. The profile ID comes from the stored login
     * details, not from a parameter.
     */
    public void getStudentClassHomework(String instituteID, String sectionID, String classID, String fromDate, String toDate) {
        try {
            String url = AppController.getContext().getResources().getString(R.string.service_url) + "homework.php?method=ClassHomework&InstituteId=" + instituteID + "&SectionId=" + sectionID + "&ClassId=" + classID + "&FromDate=" + fromDate +
                    "&ToDate=" + toDate + "&otherOptions=&profileID=" + CommonUtilities.loadLoginDetails(CommonUtilities.loginID);
            httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.getStudentAndClassHomework, "", "post", true, null, false);
        } catch (Exception e) {
            AppLogs.setLogException("HomeworkController", "getStudentClassHomework", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    /**
     * Asks the server to delete one attachment. On reply, parseDeleteHomeworkAttachments removes
     * the local row that the server names.
     */
    public void deleteTeacherHomeworkAttachmentFromServer(String attachmentID, String homeworkID) {
        try {
            String url = AppController.getContext().getResources().getString(R.string.service_url) + "homework.php?method=deleteHomeworkAttachements&attachmentID=" + attachmentID + "&HomeworkID=" + homeworkID + "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.deleteHomeworkAttachments, "", "post", true, null, false);
        } catch (Exception e) {
            AppLogs.setLogException("HomeworkController", "deleteTeacherHomeworkAttachmentFromServer", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Asks the server to delete a homework. onResponse does not handle its reply code, so this
     * method removes no local rows.
     */
    public void deleteTeacherHomeworkFromServer(String homeworkID) {
        try {
            String url = AppController.getContext().getResources().getString(R.string.service_url) + "homework.php?method=deleteHomework&HomeworkID="+ homeworkID + "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.deleteHomework, "", "post", true, null, false);
        } catch (Exception e) {
            AppLogs.setLogException("HomeworkController", "deleteTeacherHomeworkFromServer", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Reads the server's reply to an attachment delete. status must be present, because getString
     * throws otherwise and the local delete is skipped, but its value is not checked. The returned
     * HomeworkFileID is used as the attachment confirmation ID for the local delete.
     */
    public void parseDeleteHomeworkAttachments(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            jsonObject.getString("status");
            deleteTeacherHomeworkAttachmentCorrespondingAttachmentConfirmationID(jsonObject.getString("HomeworkFileID"));
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    /**
     * Deletes a local attachment row by its confirmation ID. Errors are logged, not thrown, so
     * callers cannot tell whether the row went.
     */
    public void deleteTeacherHomeworkAttachment(String attachmentConfirmationID) {
        try {
            homeworkModel.deleteTeacherHomeworkAttachment(attachmentConfirmationID);
        } catch (Exception e) {
            AppLogs.setLogException("HomeworkController", "deleteTeacherHomeworkAttachment", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Deletes the local homework row that matches the confirmation ID. Errors are logged only.
     */
    public void deleteTeacherHomeworkWithConfirmationID(String ConfirmationID) {
        try {
            homeworkModel.deleteTeacherHomeworkWithConfirmationID(ConfirmationID);
        } catch (Exception e) {
            AppLogs.setLogException("HomeworkController", "deleteTeacherHomeworkWithConfirmationID", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Deletes the local attachment row linked to this confirmation ID. It is called with the
     * server's HomeworkFileID after a remote attachment delete.
     */
    public void deleteTeacherHomeworkAttachmentCorrespondingAttachmentConfirmationID(String  ConfirmationID) {
        try {
            homeworkModel.deleteTeacherHomeworkAttachmentCorrespondingAttachmentConfirmationID(ConfirmationID);
        } catch (Exception e) {
            AppLogs.setLogException("HomeworkController", "deleteTeacherHomeworkAttachmentCorrespondingAttachmentConfirmationID", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    /**
     * Loads the teacher homework list from the model and points each public teacher list at the
     * model's matching list. The fresh empty lists are kept only if the model call throws, so a
     * failed load leaves the screen with empty lists instead of stale ones.
     */
    public void getTeacherHomeworkDetails(String instituteID) {
        try {
            teacherHomeworkDateHeaderList = new ArrayList<>();
            teacherHomeworkIDArrayList = new ArrayList<>();
            teacherHomeworkClassNameArrayList = new ArrayList<>();
            teacherHomworkTitleArrayList = new ArrayList<>();
            teacherHomeworkDescriptionArrayList = new ArrayList<>();
            teacherHomeworkDueDateArrayList = new ArrayList<>();
            teacherHomeworkSectionNameArrayList = new ArrayList<>();
            teacherHomeworkStartDateArrayList = new ArrayList<>();
            teacherHomeworkSubjectNameArrayList = new ArrayList<>();
            teacherHomeworkSubjectIDArrayList = new ArrayList<>();
            teacherClassIDArrayList = new ArrayList<>();
            teacherSectionIDArrayList = new ArrayList<>();
            teacherHomeworkConfirmationIDArrayList = new ArrayList<>();
            teacherHomeworkAttachmentArrayList = new ArrayList<>();
            teacherHomeworkSeenCountArrayList = new ArrayList<>();


            // The model fills its own lists on this call. The assignments below must follow it,
            // because before it the model's lists hold the previous load.
            homeworkModel.getTeacherHomeworkDetails(instituteID);
            teacherHomeworkDateHeaderList = homeworkModel.teacherHomeworkDateHeaderList;
            teacherHomeworkIDArrayList = homeworkModel.teacherHomeworkIDArrayList;
            teacherHomeworkClassNameArrayList = homeworkModel.teacherHomeworkClassNameArrayList;
            teacherHomeworkDescriptionArrayList = homeworkModel.teacherHomeworkDescriptionArrayList;
            teacherHomeworkDueDateArrayList = homeworkModel.teacherHomeworkDueDateArrayList;
            teacherHomeworkSectionNameArrayList = homeworkModel.teacherHomeworkSectionNameArrayList;
            teacherHomeworkStartDateArrayList = homeworkModel.teacherHomeworkStartDateArrayList;
            teacherHomeworkSubjectNameArrayList = homeworkModel.teacherHomeworkSubjectNameArrayList;
            teacherClassIDArrayList = homeworkModel.teacherClassIDArrayList;
            teacherSectionIDArrayList = homeworkModel.teacherSectionIDArrayList;
            teacherHomworkTitleArrayList = homeworkModel.teacherHomworkTitleArrayList;
            teacherHomeworkConfirmationIDArrayList = homeworkModel.teacherHomeworkConfirmationIDArrayList;
            teacherHomeworkSubjectIDArrayList = homeworkModel.teacherHomeworkSubjectIDArrayList;
            teacherHomeworkAttachmentArrayList = homeworkModel.teacherHomeworkAttachmentArrayList;
            teacherHomeworkSeenCountArrayList = homeworkModel.teacherHomeworkSeenCountArrayList;

        } catch (Exception e) {
            AppLogs.setLogException("HomeworkController", "getTeacherHomeworkDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    /**
     * Deletes all local student homework through the model. Failures are only printed.
     */
    public void deleteStudentHomework(){
        try{
            homeworkModel.deleteStudentHomework();
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stores each homework from a class fetch, then reconciles its attachments with the local
     * ones. Each row goes through the model with apostrophes doubled in its text fields, and Title
     * and Description passed through convertHtmlString. Any exception, such as a missing key or a
     * non-numeric InstituteId, ends the whole loop, so the rows after it are not stored.
     */
    public void parseStudentHomeworkResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // data must be an array. A reply without it throws at once and stores nothing.
            JSONArray dataArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject dataJsonObject = dataArray.getJSONObject(i);
                ArrayList<String> attachmentIDArrayList = new ArrayList<>();
                // isFileAttached is kept as a string and compared to "1". Any other value skips
                // the attachment array, which leaves the server list empty and so deletes every
                // local attachment below.
                String isAttachedFile = dataJsonObject.getString("isFileAttached");
                // Apostrophes are doubled in Subject, TeacherName, Title and Description. IDs,
                // dates, teacherImage and the seen fields are stored as received.
                homeworkModel.insertStudentHomeworkData(dataJsonObject.getString("HomeworkId"), dataJsonObject.getString("AssignDate"), dataJsonObject.getString("Subject").replaceAll("'", "''"), dataJsonObject.getString("TeacherName").replaceAll("'", "''"),dataJsonObject.getString("HomeworkForDate"),  CommonUtilities.convertHtmlString(dataJsonObject.getString("Title").replaceAll("'", "''")),CommonUtilities.convertHtmlString(dataJsonObject.getString("Description").replaceAll("'", "''")),Integer.parseInt(dataJsonObject.getString("InstituteId")),dataJsonObject.getString("teacherImage"),dataJsonObject.getString("ClassId"), dataJsonObject.getString("SectionId"), isAttachedFile, dataJsonObject.getString("isSeen"), dataJsonObject.getString("seenCount"));

                if (isAttachedFile != null && isAttachedFile.equalsIgnoreCase("1")) {
                    JSONArray attachmentJsonArray = dataJsonObject.getJSONArray("attachment");
                    for (int j = 0; j < attachmentJsonArray.length(); j++) {
                        JSONObject attachmentJsonObject = attachmentJsonArray.getJSONObject(j);
                        String AttachmentId = attachmentJsonObject.getString("AttachmentId");
                        String Description = attachmentJsonObject.getString("Description");
                        String AttachmentType = attachmentJsonObject.getString("AttachmentType");
                        String AttachmentURL = attachmentJsonObject.getString("AttachmentURL");
                        String AttachmentExt = attachmentJsonObject.getString("AttachmentExt");
                        String HomeworkId = attachmentJsonObject.getString("HomeworkId");
                        // Every server attachment ID is recorded, even one with a blank URL, so
                        // the reconciliation below keeps that attachment's local row.
                        attachmentIDArrayList.add(AttachmentId);
                        String videosThumb = attachmentJsonObject.getString("videosThumb");
                        // A blank or whitespace-only URL is never inserted.
                        if (!AttachmentURL.trim().equalsIgnoreCase("")) {
                            // Reached through the static instance, which is this same object since
                            // only getInstance builds one. Attachments already present are not
                            // updated here, so a changed URL or description on the server does not
                            // reach an existing row.
                            if(!homeworkController.homeworkModel.isStudentHomeworkAttachementExist(AttachmentId, HomeworkId)) {
                                homeworkModel.insertStudentHomeworkAttachment(AttachmentId, HomeworkId, AttachmentURL, AttachmentType, CommonUtilities.convertHtmlString(Description.replaceAll("'", "''")), "", AttachmentExt, Integer.parseInt(dataJsonObject.getString("InstituteId")), videosThumb);
                            }
                        }
                    }
                }

                //Delete unwanted Homework Attachment
                getHomeworkAttachment(dataJsonObject.getString("HomeworkId"));
                // getHomeworkAttachment has just refilled homeWorkAttachmentIDList with the local
                // IDs for this homework. If the server listed none, every local attachment of the
                // homework is deleted; otherwise each local ID missing from the server list is.
                // For server IDs 5 and 7 against local 5, 6 and 7, only 6 is deleted.
                if (attachmentIDArrayList.size() == 0) {
                    homeworkModel.deleteStudentHomeworkAllAttachment(dataJsonObject.getString("HomeworkId"));
                } else {
                    for (int j = 0; j < homeWorkAttachmentIDList.size(); j++) {
                        if (!attachmentIDArrayList.contains(homeWorkAttachmentIDList.get(j))) {
                            homeworkModel.deleteStudentHomeworkAttachment(homeWorkAttachmentIDList.get(j));
                        }
                    }
                }
            }

        } catch (Exception e) {
            AppLogs.setLogException("HomeworkController", "parseStudentHomeworkResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Asks the model whether an attachment row exists for the given ID. The result comes straight
     * from the model, with no error handling here.
     */
    public boolean isHomeworkAttachementCorrespondingConfirmationIDExist(String HomeworkID) {
        return homeworkModel.isHomeworkAttachementCorrespondingConfirmationIDExist(HomeworkID);
    }


    /**
     * Rebuilds the static seen list of HomeworkSeenListActivity from the reply's response field,
     * which holds a JSON array as text, using Jackson's streaming parser. The list is replaced
     * before parsing, so if parsing fails the screen is left with an empty or partial list and is
     * not told to refresh.
     */
    public void parseGetHomeworkSeenListResponse(String response) {
        try {
            HomeworkSeenListActivity.homeworkSeenGetterSetterArrayList = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(response);
            String dataString = jsonObject.getString("response");
            // getBytes uses the platform default charset, which is UTF-8 on Android, matching what
            // the Jackson parser detects.
            ByteArrayInputStream in = new ByteArrayInputStream(dataString.getBytes());

            JsonParser jp = sJsonFactory.createJsonParser(in);

            jp.nextToken(); // move past the opening START_ARRAY

            // Each pass of the outer loop reads one object of the array. A field whose value is
            // itself an object is flattened one level into keys with a user. prefix, so
            // {"user":{"id":"3"}} becomes the entry user.id with value 3.
            while (jp.nextToken() != JsonToken.END_ARRAY) {
                Map<String, String> map = new HashMap<String, String>();
                while (jp.nextToken() != JsonToken.END_OBJECT) {
                    String fieldname = jp.getCurrentName();
                    jp.nextToken(); // move to value, or START_OBJECT/START_ARRAY
                    if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                        while (jp.nextToken() != JsonToken.END_OBJECT) {
                            String user_fieldname = jp.getCurrentName();
                            jp.nextToken();
                            map.put("user." + user_fieldname, jp.getText());
                        }
                    } else {
                        map.put(fieldname, jp.getText());
                    }
                }

                // Name, userImage and seenTime must all be present. A missing one makes map.get
                // return null, the toString call throws, and the rest of the list is dropped. The
                // first constructor argument is always empty.
                HomeworkSeenGetterSetter homeworkSeenGetterSetter = new HomeworkSeenGetterSetter("", map.get("Name").toString(), map.get("userImage").toString(), map.get("seenTime").toString());
                HomeworkSeenListActivity.homeworkSeenGetterSetterArrayList.add(homeworkSeenGetterSetter);
            }
            // Called only after the whole array has been read, so a successful parse refreshes the
            // screen once with the complete list.
            HomeworkSeenListActivity.updateHomeworkSeenUserList();
        } catch (Exception e) {
            AppLogs.setLogException("HomeworkController", "parseGetHomeworkSeenListResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Deletes all local teacher homework. Failures are only printed.
     */
    public void deleteTeacherHomework(){
        try{
            homeworkModel.deleteTeacherHomework();
        } catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Upserts each teacher homework in the reply: rows the model already holds are updated, others
     * are inserted, and then attachments the model lacks are added. Local attachments missing from
     * the reply are not deleted here. An error outside the attachment block ends the loop for the
     * remaining rows.
     */
    public void parseTeacherHomeworkResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray dataJsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < dataJsonArray.length(); i++) {
                JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);
                String _homeworkID = dataJsonObject.getString("HomeworkId");

                ArrayList<String> attachmentIDArrayList = new ArrayList<>();
                ArrayList<String> homeworkTypeArrayList = new ArrayList<>();

                // Existence is checked by the server HomeworkId, which the insert branch stores in
                // both of its first two columns.
                if (homeworkModel.isHomeworkExist(dataJsonObject.getString("HomeworkId"))) {
                    // isFileAttached is parsed as an int, so a non-numeric value throws and ends
                    // the loop. The trailing 1 is the same value the insert branch passes.
                    homeworkModel.updateTeacherHomework(dataJsonObject.getString("HomeworkId"), dataJsonObject.getString("SubjectId"), dataJsonObject.getString("ClassId"), dataJsonObject.getString("Class").replaceAll("'", "''"), dataJsonObject.getString("SectionId"), dataJsonObject.getString("Section").replaceAll("'", "''"), dataJsonObject.getString("AssignDate"), dataJsonObject.getString("Subject").replaceAll("'", "''"), dataJsonObject.getString("HomeworkForDate"), CommonUtilities.convertHtmlString(dataJsonObject.getString("Title").replaceAll("'", "''")), CommonUtilities.convertHtmlString(dataJsonObject.getString("Description").replaceAll("'", "''")), Integer.parseInt(dataJsonObject.getString("isFileAttached")), 1);
                } else {
                    // The server HomeworkId fills both of the first two arguments. ClassId has
                    // apostrophes doubled here but not in the update branch. CreatedOnDate,
                    // InstituteId, AssignedByTeacherId and seenCount are set only on insert, so an
                    // update leaves them as first stored.
                    homeworkModel.insertTeacherHomeworkData(dataJsonObject.getString("HomeworkId"), dataJsonObject.getString("HomeworkId"), dataJsonObject.getString("SubjectId"), dataJsonObject.getString("ClassId").replaceAll("'", "''"), dataJsonObject.getString("Class").replaceAll("'", "''"), dataJsonObject.getString("Section").replaceAll("'", "''"), dataJsonObject.getString("SectionId"), dataJsonObject.getString("AssignDate"), dataJsonObject.getString("Subject").replaceAll("'", "''"), dataJsonObject.getString("HomeworkForDate"), CommonUtilities.convertHtmlString(dataJsonObject.getString("Title").replaceAll("'", "''")), CommonUtilities.convertHtmlString(dataJsonObject.getString("Description").replaceAll("'", "''")), Integer.parseInt(dataJsonObject.getString("isFileAttached")),dataJsonObject.getString("CreatedOnDate"), 1, Integer.parseInt(dataJsonObject.getString("InstituteId")), Integer.parseInt(dataJsonObject.getString("AssignedByTeacherId")), dataJsonObject.getString("seenCount"));
                }

                // String comparison again: only the exact value "1", in any case, reads the
                // attachment array.
                if (dataJsonObject.getString("isFileAttached").equalsIgnoreCase("1")) {
                    // Attachment errors are caught for each homework, so a bad attachment array
                    // skips only that homework's remaining attachments and the outer loop goes on.
                    try {
                        JSONArray attachmentJsonArray = dataJsonObject.getJSONArray("attachment");

                        for (int j = 0; j < attachmentJsonArray.length(); j++) {
                            JSONObject attachmentJsonObjectData = attachmentJsonArray.getJSONObject(j);
                            String attachmentID = attachmentJsonObjectData.getString("AttachmentId");
                            String Description = attachmentJsonObjectData.getString("Description");
                            String AttachmentType = attachmentJsonObjectData.getString("AttachmentType");
                            String AttachmentURL = attachmentJsonObjectData.getString("AttachmentURL");
                            String AttachmentExtension = attachmentJsonObjectData.getString("AttachmentExt");
                            String homeworkImage=attachmentJsonObjectData.getString("videosThumb");
                            attachmentIDArrayList.add(attachmentID);
                            // Checked by attachment ID and homework ID together, so the same
                            // attachment ID under another homework is inserted again.
                            if (!homeworkModel.isHomeworkAttachementExist(attachmentID, _homeworkID)) {
                                // Server attachments are inserted with the attachment ID as both
                                // ID and confirmation ID, the homework ID in both homework slots,
                                // an empty description and 2 in the isSynced position. The
                                // Description read above is not stored.
                                homeworkModel.insertTeacherHomeworkAttachment(attachmentID, attachmentID, dataJsonObject.getString("HomeworkId"), dataJsonObject.getString("HomeworkId"), AttachmentType, "", 2, AttachmentURL, AttachmentExtension, Integer.parseInt(dataJsonObject.getString("InstituteId")),homeworkImage);
                            }
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }

            }


        } catch (Exception e) {
            AppLogs.setLogException("HomeworkController", "parseTeacherHomeworkResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Stores a locally created attachment. Only Description has its apostrophes doubled; the path
     * and the other fields are stored as given.
     */
    public void insertTeacherHomeworkAttachments(String AttachmentId, String AttachmentConfirmationID, String HomeworkId, String HomeworkConfirmationID, String Type, String Description, Integer isSynced, String Path, String AttachmentExt, Integer InstituteId,String videoThumbURL) {
        try {
            homeworkModel.insertTeacherHomeworkAttachment(AttachmentId, AttachmentConfirmationID, HomeworkId, HomeworkConfirmationID, Type, Description.replaceAll("'", "''"), isSynced, Path, AttachmentExt, InstituteId, videoThumbURL);
        } catch (Exception e) {
            AppLogs.setLogException("HomeworkController", "insertTeacherHomeworkAttachments", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Returns the model's open cursor for one homework's attachments, with no error handling here.
     */
    public Cursor getTeacherSelectedHomeworkAttachments(String HomeworkID) {
        return homeworkModel.getTeacherSelectedHomeworkAttachments(HomeworkID);
    }

    /**
     * Loads one homework's attachments from the model into the homeWork... lists. After a
     * successful load the public lists are the model's own list objects. On failure they stay as
     * fresh empty lists, and the per-ID deletion pass in the student handlers then deletes
     * nothing.
     */
    public void getHomeworkAttachment(String HomeworkID) {
        try {
            homeWorkAttachmentPathList = new ArrayList<>();
            homeWorkIDList = new ArrayList<>();
            homeWorkAttachmentIDList = new ArrayList<>();
            homeworkAttachmentTypeList = new ArrayList<>();
            homeWorkAttachmentURLList = new ArrayList<>();
            homeWorkAttachmentVideoThumbURLList = new ArrayList<>();
            homeWorkAttachmentExtensionList = new ArrayList<>();

            homeworkModel.getHomeworkAttachment(HomeworkID);
            homeWorkAttachmentPathList = homeworkModel.homeWorkAttachmentPathList;
            homeWorkIDList = homeworkModel.homeworkIDList;
            homeWorkAttachmentIDList = homeworkModel.homeWorkAttachmentIDList;
            homeworkAttachmentTypeList = homeworkModel.homeworkAttachmentTypeList;
            homeWorkAttachmentURLList = homeworkModel.homeWorkAttachmentURLList;
            homeWorkAttachmentVideoThumbURLList = homeworkModel.homeWorkAttachmentVideoThumbURLList;
            homeWorkAttachmentExtensionList = homeworkModel.homeWorkAttachmentExtensionList;
        } catch (Exception e) {
            AppLogs.setLogException("HomeworkController", "getHomeworkAttachment", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Stores a local file path against a student attachment ID. Errors are logged only.
     */
    public void updateStudentHomeworkAttachmentPath(String ID, String path){
        try{
            homeworkModel.updateStudentHomeworkAttachmentPath(ID,path);
        } catch(Exception e){
            AppLogs.setLogException("HomeworkController", "updateStudentHomeworkAttachmentPath", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Stores a local file path against a teacher attachment ID. Errors are logged only.
     */
    public void updateTeacherHomeworkAttachmentPath(String ID, String path){
        try{
            homeworkModel.updateTeacherHomeworkAttachmentPath(ID,path);
        } catch(Exception e){
            AppLogs.setLogException("HomeworkController", "updateTeacherHomeworkAttachmentPath", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Returns the model's stored path for a student attachment ID, unchanged.
     */
    public String getHomeworkAttachmentPath(String AttachmentID) {
        return homeworkModel.getHomeworkAttachmentPath(AttachmentID);
    }

    /**
     * Returns the model's stored path for a teacher attachment confirmation ID, unchanged.
     */
    public String getTeacherHomeworkAttachmentPath(String AttachmentConfirmationID) {
        return homeworkModel.getTeacherHomeworkAttachmentPath(AttachmentConfirmationID);
    }

    /**
     * Returns the model's path for the given confirmation ID through a separate model query from
     * the one above.
     */
    public String getTeacherHomeworkAttachmentPathWithConfirmationID(String _confirmationID) {
        return homeworkModel.getTeacherHomeworkAttachmentPathWithConfirmationID(_confirmationID);
    }


    /**
     * Posts a newly saved homework as a multipart form with OkHttp. On a reply it can parse, it
     * links the attachments to the server's homework ID and starts uploading them. The call is
     * asynchronous and its callbacks run on an OkHttp worker thread. The InstituteId parameter is
     * not used; the value comes from the stored login details, and classname, sectionName,
     * subjectName and assignDate only pass through to sendNotification.
     */
    public void insertHomeworkStoreAndForwardDetails(String ConfirmationID, Integer SubjectID, Integer TeacherID, Integer ClassID, Integer SectionID, String Title, String Description, String AssignDate, String ToDate, Integer isFileAttached, Integer HomeworkId, String InstituteId, final String classname, final  String sectionName, final String subjectName, final String assignDate ) {

        try {
        OkHttpClient okHttpClient = new OkHttpClient();

        // otherOptions carries the login ID and user type as a small JSON text. With loginID 42
        // and userType 3 it reads {"id":"42","type":"3"}. Integer fields go through
        // String.valueOf, so a null Integer is sent as the text null.
        MultipartBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("SecurityToeken", "T001")
                .addFormDataPart("HomeworkId", String.valueOf(HomeworkId))
                .addFormDataPart("InstituteId", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID))
                .addFormDataPart("TeacherID", String.valueOf(TeacherID))
                .addFormDataPart("ConfirmationID", ConfirmationID)
                .addFormDataPart("ClassID", String.valueOf(ClassID))
                .addFormDataPart("Description", Description)
                .addFormDataPart("isFileAttached", String.valueOf(isFileAttached))
                .addFormDataPart("SubjectID", String.valueOf(SubjectID))
                .addFormDataPart("SectionID", String.valueOf(SectionID))
                .addFormDataPart("Title", Title)
                .addFormDataPart("AssignDate",AssignDate)
                .addFormDataPart("DueDate", ToDate)
                .addFormDataPart("otherOptions", "{\"id\":\"" + (CommonUtilities.loadLoginDetails(CommonUtilities.loginID)) + "\",\"type\":\"" + (CommonUtilities.loadLoginDetails(CommonUtilities.userType)) + "\"}")
                .build()
                ;


        // The HomeworkUpload method of the DML service, under the base URL from the service_url
        // string resource.
        Request request = new Request.Builder()
                .url(AppController.getContext().getResources().getString(R.string.service_url) + "DML.php?method=HomeworkUpload")
                .post(formBody)
                .build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // On a network failure the call is cancelled and the progress dialog is closed
                // with a retry message. Nothing in the local store is changed, so the homework is
                // left as it was before the post.
                try{
                    call.cancel();
                } catch(Exception ex){
                    ex.printStackTrace();
                }
                try{
                    HomeworkDetailsActivity.dismissProgressbar("Unable to save homework. Please try again.");
                } catch(Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                try {
                    // The body is read as a string once; an OkHttp response body can be consumed
                    // only once, so it is not read again below.
                    String serverResult = response.body().string();
                    try {
                        Log.d("uploadResponse", serverResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // data is read with getString and then parsed again. This works whether the
                    // server sends it as an object or as JSON text, because getString turns an
                    // object into its text.
                    JSONObject jsonObject = new JSONObject(serverResult);
                    String msg = jsonObject.getString("msg");
                    String data = jsonObject.getString("data");
                    JSONObject dataJsonObject = new JSONObject(data);
                    String _confirmationId = dataJsonObject.getString("ConfirmationID");
                    String _HomeworkID = dataJsonObject.getString("insertID");
                    // The attachment rows are updated with the server insertID before upload()
                    // reads them, so this order must stay.
                    homeworkModel.updateTeacherHomeworkAttachmentTableHomeworkID( _HomeworkID, _confirmationId);
                    // The dialog shows the server's msg. A reply that fails to parse never reaches
                    // this line, so the dialog stays open in that case.
                    HomeworkDetailsActivity.dismissProgressbar(msg);
                    upload();
                    try {
                        // The notify post is made only after a parsable reply, and its errors are
                        // caught on their own, so a failure there does not undo or block the save
                        // that is already done.
                        sendNotification( ConfirmationID,  SubjectID,  TeacherID,  ClassID,  SectionID,  Title,  Description,  AssignDate,  ToDate,  isFileAttached,  HomeworkId,  CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), classname,sectionName,subjectName, assignDate);

                    } catch (Exception e){
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }catch (Exception e){
    AppLogs.setLogException("HomeworkController", "insertHomeworkStoreAndForwardDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
}
    }


    /**
     * Posts the same form fields to the callNotify method once a homework has been saved. The
     * reply is ignored and a failure only cancels the call, so no retry or message follows. As in
     * the save, the institute ID comes from the login details, not from InstituteId.
     */
    public void sendNotification(String ConfirmationID, Integer SubjectID, Integer TeacherID, Integer ClassID, Integer SectionID, String Title, String Description, String AssignDate, String ToDate, Integer isFileAttached, Integer HomeworkId, String InstituteId, final String classname, final  String sectionName, final String subjectName, final String assignDate) {
        try {


            OkHttpClient okHttpClient = new OkHttpClient();

            MultipartBody formBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("SecurityToeken", "T001")
                    .addFormDataPart("HomeworkId", String.valueOf(HomeworkId))
                    .addFormDataPart("InstituteId", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID))
                    .addFormDataPart("TeacherID", String.valueOf(TeacherID))
                    .addFormDataPart("ConfirmationID", ConfirmationID)
                    .addFormDataPart("ClassID", String.valueOf(ClassID))
                    .addFormDataPart("Description", Description)
                    .addFormDataPart("isFileAttached", String.valueOf(isFileAttached))
                    .addFormDataPart("SubjectID", String.valueOf(SubjectID))
                    .addFormDataPart("SectionID", String.valueOf(SectionID))
                    .addFormDataPart("Title", Title)
                    .addFormDataPart("AssignDate", AssignDate)
                    .addFormDataPart("DueDate", ToDate)
                    .addFormDataPart("otherOptions", "{\"id\":\"" + (CommonUtilities.loadLoginDetails(CommonUtilities.loginID)) + "\",\"type\":\"" + (CommonUtilities.loadLoginDetails(CommonUtilities.userType)) + "\"}")
                    .build();


            Request request = new Request.Builder()
                    .url(AppController.getContext().getResources().getString(R.string.service_url) + "DML.php?method=callNotify")
                    .post(formBody)
                    .build();
            // Enqueued, so this method returns at once and nothing waits for the notify result.
            okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    try {
                        call.cancel();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {

                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("HomeworkController", "insertHomeworkStoreAndForwardDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Handles saveHomework replies from HttpRequestToResponse with the same steps as the OkHttp
     * and Volley save callbacks: link the attachments to the server homework ID, close the
     * progress dialog with the server's msg, then start the uploads.
     */
    public void parseHomeworkResponse(String response){
        try {
            JSONObject jsonObject = new JSONObject(response);
            String msg = jsonObject.getString("msg");
            String data = jsonObject.getString("data");
            JSONObject dataJsonObject = new JSONObject(data);
            String _confirmationId = dataJsonObject.getString("ConfirmationID");
            String _HomeworkID = dataJsonObject.getString("insertID");
            homeworkModel.updateTeacherHomeworkAttachmentTableHomeworkID( _HomeworkID, _confirmationId);
            HomeworkDetailsActivity.dismissProgressbar(msg);
            upload();

        } catch (Exception e) {
            AppLogs.setLogException("HomeworkController", "parseHomeworkResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Sends an unsynced homework by GET with Volley. As in upload(), the loop keeps the last row
     * the cursor returns; an empty result leaves ConfirmationID empty and no request is made.
     * Title, Description and otherOptions are encoded, while the IDs and the two dates are
     * appended as they are.
     */
    public void saveHomeworkOnServer() {
        try {
            Cursor unsyncedHomework = homeworkModel.getUnSyncedHomework();
            String ConfirmationID = "";
            String pk_homeworkID = "";
            String FK_SubjectID = "";
            String FK_TeacherID = "";
            String FK_ClassID = "";
            String FK_SectionID = "";
            String Title = "";
            String StartDate = "";
            String DueDate = "";
            String homeworkDescription = "";
            String isFileAttached = "";
            while (unsyncedHomework.moveToNext()) {
                ConfirmationID = unsyncedHomework.getString(unsyncedHomework.getColumnIndex("homeworkConfirmationID"));
                StartDate = unsyncedHomework.getString(unsyncedHomework.getColumnIndex("startDate"));
                DueDate = unsyncedHomework.getString(unsyncedHomework.getColumnIndex("dueDate"));
                FK_SubjectID = unsyncedHomework.getString(unsyncedHomework.getColumnIndex("subjectID"));
                FK_ClassID = unsyncedHomework.getString(unsyncedHomework.getColumnIndex("classID"));
                FK_SectionID = unsyncedHomework.getString(unsyncedHomework.getColumnIndex("sectionID"));
                Title = unsyncedHomework.getString(unsyncedHomework.getColumnIndex("title"));
                homeworkDescription = unsyncedHomework.getString(unsyncedHomework.getColumnIndex("description"));
                pk_homeworkID = unsyncedHomework.getString(unsyncedHomework.getColumnIndex("homeworkID"));
                isFileAttached = unsyncedHomework.getString(unsyncedHomework.getColumnIndex("isFileAttached"));
                FK_TeacherID = unsyncedHomework.getString(unsyncedHomework.getColumnIndex("teacherID"));
            }

            if (!ConfirmationID.equalsIgnoreCase("")) {
                // URLEncoder.encode uses form encoding, so a space in Title becomes + in the query
                // string. EncodeURL handles otherOptions separately.
                String url = AppController.getContext().getResources().getString(R.string.service_url) + "DML.php?method=HomeworkUpload&SecurityToeken=T001&InstituteId=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + "&HomeworkId=" + pk_homeworkID + "&TeacherID=" + FK_TeacherID + "&ClassID=" + FK_ClassID + "&SubjectID=" + FK_SubjectID + "&SectionID=" + FK_SectionID + "&Title=" + URLEncoder.encode(Title, "UTF-8") + "&AssignDate=" + StartDate + "&DueDate=" + DueDate + "&Description=" + URLEncoder.encode(homeworkDescription, "UTF-8") + "&ConfirmationID=" + ConfirmationID + "&isFileAttached=" + isFileAttached + "&otherOptions=" + EncodeURL.encode("{\"id\":\"" + (CommonUtilities.loadLoginDetails(CommonUtilities.loginID)) + "\",\"type\":\"" + (CommonUtilities.loadLoginDetails(CommonUtilities.userType)) + "\"}");
                // The app-wide Volley queue from AppController. Its listener runs on the main
                // thread, so the model writes in the callback happen there.
                RequestQueue MyRequestQueue = AppController.getInstance().getRequestQueue();
                StringRequest MyStringRequest = new StringRequest(com.android.volley.Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The raw reply is printed before parsing, whatever its content.
                        System.out.println(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String msg = jsonObject.getString("msg");
                            String data = jsonObject.getString("data");
                            JSONObject dataJsonObject = new JSONObject(data);
                            String _confirmationId = dataJsonObject.getString("ConfirmationID");
                            String _HomeworkID = dataJsonObject.getString("insertID");
                            homeworkModel.updateTeacherHomeworkAttachmentTableHomeworkID( _HomeworkID, _confirmationId);
                            HomeworkDetailsActivity.dismissProgressbar(msg);
                            // The same reply handling as parseHomeworkResponse, written inline
                            // because this request does not go through HttpRequestToResponse.
                            upload();
                        } catch (Exception ex) {
                            AppLogs.setLogException("HomeworkController", "parseHomeworkResponse", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);

                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                    }
                });
                // Volley's DefaultRetryPolicy with a 30,000 ms timeout, one retry and backoff
                // multiplier 1. The retry's timeout grows by 30,000 × 1 to 60,000 ms.
                MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));
                MyRequestQueue.add(MyStringRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the model whether this attachment ID already has the given path stored.
     */
    public boolean isHomeworkAttachementPathExist(String AttachmentId, String path) {
        return homeworkModel.isHomeworkAttachementPathExist(AttachmentId, path);

    }

    /**
     * Sets the homework confirmation ID on teacher attachment rows through the model. Errors are
     * logged only.
     */
    public void updateTeacherHomeworkAttachmentHomeworkConfirmationID(String _homeworkConfirmationID) {
        try {
            homeworkModel.updateTeacherHomeworkAttachmentHomeworkConfirmationID(_homeworkConfirmationID);
        } catch (Exception e) {
            AppLogs.setLogException("HomeworkController", "updateTeacherHomeworkAttachmentHomeworkConfirmationID", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Deletes attachment rows through the model; which rows it deletes is decided there. Errors
     * are logged only.
     */
    public void deleteHomeworkAttachment(){
        try{
            homeworkModel.deleteHomeworkAttachment();
        } catch(Exception e){
            AppLogs.setLogException("HomeworkController","deleteHomeworkAttachment",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Returns the model's cursor of teacher attachments for an institute and message ID.
     */
    public Cursor getTeacherHomeworkAttachments(Integer InstituteID, String MessageID) {
        return homeworkModel.getTeacherHomeworkAttachments(InstituteID, MessageID);

    }

    /**
     * Packs the upload details into an Intent and starts HomeworkVideoCompressService with it. The
     * bundle keys are fixed strings, so whatever reads the extras must use the same spelling. When
     * called from upload(), the description is empty.
     */
    private void startCompressServiceForHomeworkVideo(String filePath, String homeworkID, String confirmationID, String homeworkFileType, String fileExtension, String homeworkFileDescription) {

        try {
            Bundle bundle = new Bundle();
            bundle.putString("filePath", filePath);
            bundle.putString("homeworkID", homeworkID);
            bundle.putString("ConfirmationID", confirmationID);
            bundle.putString("HomeworkFileType", homeworkFileType);
            bundle.putString("fileExtension", fileExtension);
            bundle.putString("HomeworkFileDescription", homeworkFileDescription);
            Intent compressService = new Intent(AppController.getContext(), HomeworkVideoCompressService.class);
            compressService.putExtras(bundle);
            // startService returns at once; the compression itself runs in the service.
            AppController.getContext().startService(compressService);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "startCompressServiceForHomeworkVideo", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Creates four low-importance channels that share one display name and differ only in sound
     * and vibration. Callers invoke it only on Android O or later, which NotificationChannel
     * requires. Creating a channel whose ID already exists does not reset the user's settings for
     * it.
     */
    public void registerNormalNotificationChannel(NotificationManager mNotifyManager) {
        try {
            NotificationChannel mNotificationChannel = new NotificationChannel("CHANNEL_ID_ALL", "CHANNEL_NAME_ALL", NotificationManager.IMPORTANCE_LOW);
            mNotificationChannel.enableVibration(true);
            mNotifyManager.createNotificationChannel(mNotificationChannel);
            mNotificationChannel = new NotificationChannel("CHANNEL_ID_SOUND", "CHANNEL_NAME_ALL", NotificationManager.IMPORTANCE_LOW);
            mNotificationChannel.enableVibration(false);
            mNotifyManager.createNotificationChannel(mNotificationChannel);
            mNotificationChannel = new NotificationChannel("CHANNEL_ID_VIBRATE", "CHANNEL_NAME_ALL", NotificationManager.IMPORTANCE_LOW);
            // Passing null to setSound gives the channel no sound. The ALL and VIBRATE channels
            // differ only in that the VIBRATE channel is silent.
            mNotificationChannel.setSound(null, null);
            mNotificationChannel.enableVibration(true);
            mNotifyManager.createNotificationChannel(mNotificationChannel);
            mNotificationChannel = new NotificationChannel("CHANNEL_ID_NONE", "CHANNEL_NAME_ALL", NotificationManager.IMPORTANCE_LOW);
            mNotificationChannel.setSound(null, null);
            mNotificationChannel.enableVibration(false);
            mNotifyManager.createNotificationChannel(mNotificationChannel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches one date's class homework with Volley and stores the rows and attachments as
     * parseStudentHomeworkResponse does. It then refreshes both the class and the admin fragments
     * with loadMore and the reply's homeWorkBannerId. The username from the stored credentials is
     * appended to the URL as it is.
     */
    public void getClassHomework(String instituteID, String sectionID, String classID, String homeworkDate) {
        try {
            loadMore = 0;
            String url = AppController.getContext().getResources().getString(R.string.service_url) + "homework.php?method=ClassHomeworkNew&InstituteId=" + instituteID + "&SectionId=" + sectionID + "&ClassId=" + classID + "&homeWorkDate=" + homeworkDate + "&otherOptions=&profileID=" + CommonUtilities.loadLoginDetails(CommonUtilities.loginID) + "&username=" + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName);
            System.out.println(url);
            RequestQueue MyRequestQueue = AppController.getInstance().getRequestQueue();
            StringRequest MyStringRequest = new StringRequest(com.android.volley.Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Read before data, so a reply without homeWorkBannerId stores nothing and
                        // refreshes neither fragment.
                        String homeWorkBannerId = jsonObject.getString("homeWorkBannerId");
                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            // Set inside the loop, so an empty data array leaves the 0 set when
                            // this call started.
                            loadMore = 1;
                            JSONObject dataJsonObject = dataArray.getJSONObject(i);
                            ArrayList<String> attachmentIDArrayList = new ArrayList<>();
                            String isAttachedFile = dataJsonObject.getString("isFileAttached");
                            // The same insert as in parseStudentHomeworkResponse. A bad row throws
                            // to the outer catch, which ends the loop and skips both fragment
                            // refreshes.
                            homeworkModel.insertStudentHomeworkData(dataJsonObject.getString("HomeworkId"), dataJsonObject.getString("AssignDate"), dataJsonObject.getString("Subject").replaceAll("'", "''"), dataJsonObject.getString("TeacherName").replaceAll("'", "''"), dataJsonObject.getString("HomeworkForDate"), CommonUtilities.convertHtmlString(dataJsonObject.getString("Title").replaceAll("'", "''")), CommonUtilities.convertHtmlString(dataJsonObject.getString("Description").replaceAll("'", "''")), Integer.parseInt(dataJsonObject.getString("InstituteId")), dataJsonObject.getString("teacherImage"), dataJsonObject.getString("ClassId"), dataJsonObject.getString("SectionId"), isAttachedFile, dataJsonObject.getString("isSeen"), dataJsonObject.getString("seenCount"));

                            if (isAttachedFile != null && isAttachedFile.equalsIgnoreCase("1")) {
                                JSONArray attachmentJsonArray = dataJsonObject.getJSONArray("attachment");
                                for (int j = 0; j < attachmentJsonArray.length(); j++) {
                                    JSONObject attachmentJsonObject = attachmentJsonArray.getJSONObject(j);
                                    String AttachmentId = attachmentJsonObject.getString("AttachmentId");
                                    String Description = attachmentJsonObject.getString("Description");
                                    String AttachmentType = attachmentJsonObject.getString("AttachmentType");
                                    String AttachmentURL = attachmentJsonObject.getString("AttachmentURL");
                                    String AttachmentExt = attachmentJsonObject.getString("AttachmentExt");
                                    String HomeworkId = attachmentJsonObject.getString("HomeworkId");
                                    String videosThumb = attachmentJsonObject.getString("videosThumb");
                                    attachmentIDArrayList.add(AttachmentId);
                                    if (!AttachmentURL.trim().equalsIgnoreCase("")) {
                                        if (!homeworkController.homeworkModel.isStudentHomeworkAttachementExist(AttachmentId, HomeworkId)) {
                                            // Unlike parseStudentHomeworkResponse, the attachment
                                            // description here is stored without
                                            // convertHtmlString.
                                            homeworkModel.insertStudentHomeworkAttachment(AttachmentId, HomeworkId, AttachmentURL, AttachmentType, Description.replaceAll("'", "''"), "", AttachmentExt, Integer.parseInt(dataJsonObject.getString("InstituteId")), videosThumb);
                                        }
                                    }
                                }
                            }

                            //Delete unwanted Homework Attachment
                            getHomeworkAttachment(dataJsonObject.getString("HomeworkId"));
                            // The same reconciliation as the class fetch: an empty server list
                            // deletes all local attachments of the homework, and otherwise each
                            // local ID missing from the server list is deleted.
                            if (attachmentIDArrayList.size() == 0) {
                                homeworkModel.deleteStudentHomeworkAllAttachment(dataJsonObject.getString("HomeworkId"));
                            } else {
                                for (int j = 0; j < homeWorkAttachmentIDList.size(); j++) {
                                    if (!attachmentIDArrayList.contains(homeWorkAttachmentIDList.get(j))) {
                                        homeworkModel.deleteStudentHomeworkAttachment(homeWorkAttachmentIDList.get(j));
                                    }
                                }
                            }
                        }
                        // Both fragments are refreshed only after every row is stored. If any row
                        // fails, the catch skips both refreshes.
                        ClassAndStudentHomeworkFragment.updateClassAndStudentHomeworkList(loadMore, homeWorkBannerId);
                        AdminClassAndStudentHomeworkFragment.updateClassAndStudentHomeworkList(loadMore, homeWorkBannerId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        error.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));
            MyRequestQueue.add(MyStringRequest);
        } catch (Exception e) {
            AppLogs.setLogException("ResultController", "createStudentTestResult", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Fetches one date's teacher homework with Volley and upserts rows and missing attachments as
     * parseTeacherHomeworkResponse does. It then refreshes TeacherHomeWorkFragment with loadMore,
     * 0 for an empty reply and 1 otherwise.
     */
    public void getTeacherHomework(String instituteID, String teacherID, String homeworkDate) {
        try {
            loadMore = 0;
            String url = AppController.getContext().getResources().getString(R.string.service_url) + "homework.php?method=TeacherHomeworkNew&InstituteId=" + instituteID + "&TeacherId=" + teacherID + "&homeWorkDate=" + homeworkDate + "&otherOptions=";
            System.out.println(url);
            RequestQueue MyRequestQueue = AppController.getInstance().getRequestQueue();
            StringRequest MyStringRequest = new StringRequest(com.android.volley.Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // A reply without a data array throws here, and the fragment is not
                        // refreshed.
                        JSONArray dataJsonArray = new JSONObject(response).getJSONArray("data");
                        for (int i = 0; i < dataJsonArray.length(); i++) {
                            JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);
                            loadMore = 1;
                            String _homeworkID = dataJsonObject.getString("HomeworkId");

                            ArrayList<String> attachmentIDArrayList = new ArrayList<>();
                            ArrayList<String> homeworkTypeArrayList = new ArrayList<>();

                            // Update or insert by the server HomeworkId, with the same argument
                            // layout and the same asymmetric ClassId escaping as
                            // parseTeacherHomeworkResponse.
                            if (homeworkModel.isHomeworkExist(dataJsonObject.getString("HomeworkId"))) {
                                homeworkModel.updateTeacherHomework(dataJsonObject.getString("HomeworkId"), dataJsonObject.getString("SubjectId"), dataJsonObject.getString("ClassId"), dataJsonObject.getString("Class").replaceAll("'", "''"), dataJsonObject.getString("SectionId"), dataJsonObject.getString("Section").replaceAll("'", "''"), dataJsonObject.getString("AssignDate"), dataJsonObject.getString("Subject").replaceAll("'", "''"), dataJsonObject.getString("HomeworkForDate"), CommonUtilities.convertHtmlString(dataJsonObject.getString("Title").replaceAll("'", "''")), CommonUtilities.convertHtmlString(dataJsonObject.getString("Description").replaceAll("'", "''")), Integer.parseInt(dataJsonObject.getString("isFileAttached")), 1);
                            } else {
                                homeworkModel.insertTeacherHomeworkData(dataJsonObject.getString("HomeworkId"), dataJsonObject.getString("HomeworkId"), dataJsonObject.getString("SubjectId"), dataJsonObject.getString("ClassId").replaceAll("'", "''"), dataJsonObject.getString("Class").replaceAll("'", "''"), dataJsonObject.getString("Section").replaceAll("'", "''"), dataJsonObject.getString("SectionId"), dataJsonObject.getString("AssignDate"), dataJsonObject.getString("Subject").replaceAll("'", "''"), dataJsonObject.getString("HomeworkForDate"), CommonUtilities.convertHtmlString(dataJsonObject.getString("Title").replaceAll("'", "''")), CommonUtilities.convertHtmlString(dataJsonObject.getString("Description").replaceAll("'", "''")), Integer.parseInt(dataJsonObject.getString("isFileAttached")), dataJsonObject.getString("CreatedOnDate"), 1, Integer.parseInt(dataJsonObject.getString("InstituteId")), Integer.parseInt(dataJsonObject.getString("AssignedByTeacherId")), dataJsonObject.getString("seenCount"));
                            }

                            if (dataJsonObject.getString("isFileAttached").equalsIgnoreCase("1")) {
                                try {
                                    JSONArray attachmentJsonArray = dataJsonObject.getJSONArray("attachment");

                                    for (int j = 0; j < attachmentJsonArray.length(); j++) {
                                        JSONObject attachmentJsonObjectData = attachmentJsonArray.getJSONObject(j);
                                        String attachmentID = attachmentJsonObjectData.getString("AttachmentId");
                                        // Description is read only to require the key. A reply
                                        // without it throws and skips this homework's remaining
                                        // attachments.
                                        attachmentJsonObjectData.getString("Description");
                                        String AttachmentType = attachmentJsonObjectData.getString("AttachmentType");
                                        String AttachmentURL = attachmentJsonObjectData.getString("AttachmentURL");
                                        String AttachmentExtension = attachmentJsonObjectData.getString("AttachmentExt");
                                        String homeworkImage = attachmentJsonObjectData.getString("videosThumb");
                                        attachmentIDArrayList.add(attachmentID);
                                        // Inserted with 2 in the isSynced position and an empty
                                        // description, as in parseTeacherHomeworkResponse.
                                        // Existing attachments are left untouched.
                                        if (!homeworkModel.isHomeworkAttachementExist(attachmentID, _homeworkID)) {
                                            homeworkModel.insertTeacherHomeworkAttachment(attachmentID, attachmentID, dataJsonObject.getString("HomeworkId"), dataJsonObject.getString("HomeworkId"), AttachmentType, "", 2, AttachmentURL, AttachmentExtension, Integer.parseInt(dataJsonObject.getString("InstituteId")), homeworkImage);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Called once after all rows, and only if the outer loop finished without
                        // throwing.
                        TeacherHomeWorkFragment.updateTeacherHomeworkDetails(loadMore);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        error.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));
            MyRequestQueue.add(MyStringRequest);
        } catch (Exception e) {
            AppLogs.setLogException("ResultController", "createStudentTestResult", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Fills the static lists of StudentHomeworkListActivity straight from the reply for a date
     * range, and stores new attachments locally. The homework rows themselves are not inserted
     * into the model here. loadMore is set but not reset to 0 at the start and not passed on.
     */
    public void getClassHomeworkDateWise(String instituteID, String sectionID, String classID, String fromDate, String toDate) {
        try {
            String url = AppController.getContext().getResources().getString(R.string.service_url) + "homework.php?method=ClassHomework&InstituteId=" + instituteID + "&SectionId=" + sectionID + "&ClassId=" + classID + "&FromDate=" + fromDate +
                    "&ToDate=" + toDate + "&otherOptions=&profileID=" + CommonUtilities.loadLoginDetails(CommonUtilities.loginID);
            System.out.println(url);
            // The lists are replaced before the request is queued, so the screen sees empty lists
            // until the reply arrives. studentHomeworkDateHeaderList is never filled by this
            // method.
            StudentHomeworkListActivity.studentHomeworkDateHeaderList = new ArrayList<>();
            StudentHomeworkListActivity.studentHomeworkIDArrayList = new ArrayList<>();
            StudentHomeworkListActivity.studenthomeworkTeacherNameArrayList = new ArrayList<>();
            StudentHomeworkListActivity.studenthomeworkTeacherImageArrayList = new ArrayList<>();
            StudentHomeworkListActivity.studenthomeworkStartDateArrayList = new ArrayList<>();
            StudentHomeworkListActivity.studenthomeworkDueDateArrayList = new ArrayList<>();
            StudentHomeworkListActivity.studenthomeworkSubjectNameArrayList = new ArrayList<>();
            StudentHomeworkListActivity.studenthomeworkDescriptionArrayList = new ArrayList<>();
            StudentHomeworkListActivity.studenthomeworkTitleArrayList = new ArrayList<>();
            StudentHomeworkListActivity.studentHomeworkDayDateArrayList = new ArrayList<>();
            StudentHomeworkListActivity.studenthomeworkAttachmentList = new ArrayList<>();
            StudentHomeworkListActivity.studentHomeworkIsSeenList = new ArrayList<>();
            StudentHomeworkListActivity.studentHomeworkSeenCountList = new ArrayList<>();
            RequestQueue MyRequestQueue = AppController.getInstance().getRequestQueue();
            StringRequest MyStringRequest = new StringRequest(com.android.volley.Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONArray dataArray = new JSONObject(response).getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            loadMore = 1;
                            JSONObject dataJsonObject = dataArray.getJSONObject(i);
                            ArrayList<String> attachmentIDArrayList = new ArrayList<>();
                            String isAttachedFile = dataJsonObject.getString("isFileAttached");
                            // One entry is added to each list for each homework, keeping them
                            // aligned by index. A missing key part-way through leaves the earlier
                            // lists one entry longer than the later ones. Title and Description
                            // are HTML-converted, but apostrophes are not doubled because these
                            // values go to the screen, not the model.
                            StudentHomeworkListActivity.studentHomeworkIDArrayList.add(dataJsonObject.getString("HomeworkId"));
                            StudentHomeworkListActivity.studenthomeworkStartDateArrayList.add(dataJsonObject.getString("AssignDate"));
                            StudentHomeworkListActivity.studenthomeworkSubjectNameArrayList.add(dataJsonObject.getString("Subject"));
                            StudentHomeworkListActivity.studenthomeworkTeacherNameArrayList.add(dataJsonObject.getString("TeacherName"));
                            StudentHomeworkListActivity.studenthomeworkDueDateArrayList.add(dataJsonObject.getString("HomeworkForDate"));
                            StudentHomeworkListActivity.studenthomeworkTitleArrayList.add(CommonUtilities.convertHtmlString(dataJsonObject.getString("Title")));
                            StudentHomeworkListActivity.studenthomeworkDescriptionArrayList.add(CommonUtilities.convertHtmlString(dataJsonObject.getString("Description")));
                            StudentHomeworkListActivity.studenthomeworkTeacherImageArrayList.add(dataJsonObject.getString("teacherImage"));
                            StudentHomeworkListActivity.studentHomeworkIsSeenList.add(dataJsonObject.getString("isSeen"));
                            StudentHomeworkListActivity.studenthomeworkAttachmentList.add(dataJsonObject.getString("isFileAttached"));
                            StudentHomeworkListActivity.studentHomeworkSeenCountList.add(dataJsonObject.getString("seenCount"));
                            // AssignDate also fills the day-date list, so it holds the same values
                            // as the start-date list.
                            StudentHomeworkListActivity.studentHomeworkDayDateArrayList.add(dataJsonObject.getString("AssignDate"));

                            if (isAttachedFile != null && isAttachedFile.equalsIgnoreCase("1")) {
                                JSONArray attachmentJsonArray = dataJsonObject.getJSONArray("attachment");
                                for (int j = 0; j < attachmentJsonArray.length(); j++) {
                                    JSONObject attachmentJsonObject = attachmentJsonArray.getJSONObject(j);
                                    String AttachmentId = attachmentJsonObject.getString("AttachmentId");
                                    String Description = attachmentJsonObject.getString("Description");
                                    String AttachmentType = attachmentJsonObject.getString("AttachmentType");
                                    String AttachmentURL = attachmentJsonObject.getString("AttachmentURL");
                                    String AttachmentExt = attachmentJsonObject.getString("AttachmentExt");
                                    String HomeworkId = attachmentJsonObject.getString("HomeworkId");
                                    String videosThumb = attachmentJsonObject.getString("videosThumb");
                                    attachmentIDArrayList.add(AttachmentId);
                                    // As in the other student handlers, a blank URL is recorded
                                    // but not inserted, so the local row is not deleted by the
                                    // reconciliation below.
                                    if (!AttachmentURL.trim().equalsIgnoreCase("")) {
                                        if (!homeworkController.homeworkModel.isStudentHomeworkAttachementExist(AttachmentId, HomeworkId)) {
                                            homeworkModel.insertStudentHomeworkAttachment(AttachmentId, HomeworkId, AttachmentURL, AttachmentType, Description.replaceAll("'", "''"), "", AttachmentExt, Integer.parseInt(dataJsonObject.getString("InstituteId")), videosThumb);
                                        }
                                    }
                                }
                            }

                            //Delete unwanted Homework Attachment
                            getHomeworkAttachment(dataJsonObject.getString("HomeworkId"));
                            // The same local attachment reconciliation as the other student
                            // handlers.
                            if (attachmentIDArrayList.size() == 0) {
                                homeworkModel.deleteStudentHomeworkAllAttachment(dataJsonObject.getString("HomeworkId"));
                            } else {
                                for (int j = 0; j < homeWorkAttachmentIDList.size(); j++) {
                                    if (!attachmentIDArrayList.contains(homeWorkAttachmentIDList.get(j))) {
                                        homeworkModel.deleteStudentHomeworkAttachment(homeWorkAttachmentIDList.get(j));
                                    }
                                }
                            }
                        }
                        // Tells the list screen to redraw from the lists just filled. It is
                        // skipped if any row throws.
                        StudentHomeworkListActivity.updateClassAndStudentHomeworkList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        error.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));
            MyRequestQueue.add(MyStringRequest);
        } catch (Exception e) {
            AppLogs.setLogException("ResultController", "createStudentTestResult", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Loads the student homework list from the model for an institute, section and class. The
     * public student lists become the model's lists, or stay empty if the model call throws.
     */
    public void getStudentClassHomeworkDetails(String instituteID, String sectionID, String classID) {
        try {
            studentHomeworkDateHeaderList = new ArrayList<>();
            studentHomeworkIDArrayList = new ArrayList<>();
            studenthomeworkTeacherNameArrayList = new ArrayList<>();
            studenthomeworkTeacherImageArrayList = new ArrayList<>();
            studenthomeworkStartDateArrayList = new ArrayList<>();
            studenthomeworkDueDateArrayList = new ArrayList<>();
            studenthomeworkSubjectNameArrayList = new ArrayList<>();
            studenthomeworkDescriptionArrayList = new ArrayList<>();
            studenthomeworkTitleArrayList = new ArrayList<>();
            studentHomeworkDayDateArrayList = new ArrayList<>();
            studenthomeworkAttachmentList = new ArrayList<>();
            studentHomeworkIsSeenList = new ArrayList<>();
            studentHomeworkSeenCountList = new ArrayList<>();

            // Must run before the assignments below, which read the lists this call fills.
            homeworkModel.getStudentClassHomeworkDetails(instituteID, sectionID, classID);
            studentHomeworkDateHeaderList = homeworkModel.studentHomeworkDateHeaderList;
            studentHomeworkIDArrayList = homeworkModel.studentHomeworkIDArrayList;
            studenthomeworkTeacherNameArrayList = homeworkModel.studenthomeworkTeacherNameArrayList;
            studenthomeworkDueDateArrayList = homeworkModel.studenthomeworkDueDateArrayList;
            studenthomeworkSubjectNameArrayList = homeworkModel.studenthomeworkSubjectNameArrayList;
            studenthomeworkDescriptionArrayList = homeworkModel.studenthomeworkDescriptionArrayList;
            studenthomeworkTitleArrayList = homeworkModel.studenthomeworkTitleArrayList;
            studenthomeworkStartDateArrayList = homeworkModel.studenthomeworkStartDateArrayList;
            studenthomeworkTeacherImageArrayList = homeworkModel.studenthomeworkTeacherImageArrayList;
            studentHomeworkDayDateArrayList = homeworkModel.studentHomeworkDayDateArrayList;
            studenthomeworkAttachmentList = homeworkModel.studenthomeworkAttachmentList;
            studentHomeworkIsSeenList = homeworkModel.studentHomeworkIsSeenList;
            studentHomeworkSeenCountList = homeworkModel.studentHomeworkSeenCountList;
        } catch (Exception e) {
            AppLogs.setLogException("HomeworkController", "getStudentClassHomeworkDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Uploads one attachment file as a multipart request through AndroidNetworking and, for
     * videos, shows progress in a notification. doInBackground only builds and queues the request,
     * then returns. The response and error callbacks do the bookkeeping, and both call upload() to
     * move on to the next pending attachment.
     */
    public class uploadMediaTask extends AsyncTask<Context, Void, String> {
        long startTime = 0;
        long elapsedTime = 0;
        String filePath;
        String homeworkID;
        String ConfirmationID;
        String HomeworkFileExt;
        String HomeworkFileType;
        String HomeworkFileDescription;
        String mediaTitle = "";
        String fileDestinationPath;


        /**
         * fileDestinationPath is the file actually sent. filePath is kept only as the fallback
         * when the destination cannot be turned into a File.
         */
        public uploadMediaTask(String filePath, String homeworkID, String confirmationID, String homeworkFileDescription, String homeworkFileType, String fileExtension, String fileDestinationPath) {
            this.filePath = filePath;
            this.homeworkID = homeworkID;
            this.ConfirmationID = confirmationID;
            this.HomeworkFileDescription = homeworkFileDescription;
            this.HomeworkFileType = homeworkFileType;
            this.HomeworkFileExt = fileExtension;
            this.fileDestinationPath = fileDestinationPath;
        }

        @Override
        protected String doInBackground(Context... context) {
            try {
                File imageFile = new File(filePath.replaceAll("''", "'"));

                try {
                    Log.d("test", "compress is "+fileDestinationPath.replaceAll("''", "'"));
                    Log.d("test", "original is "+filePath.replaceAll("''", "'"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                File fileDestinationPathFile;
                // Falls back to the original path when building the destination File throws, as it
                // does when fileDestinationPath is null.
                try {
                    fileDestinationPathFile = new File(fileDestinationPath.replaceAll("''", "'"));
                } catch (Exception e) {
                    try {
                        fileDestinationPathFile = new File(filePath.replaceAll("''", "'"));
                    } catch (Exception e2){
                        e2.printStackTrace();
                        fileDestinationPathFile = new File(filePath.replaceAll("''", "'"));
                    }
                    e.printStackTrace();
                }


                // Sends the file with the homework ID, confirmation ID, description, type and
                // extension as form fields. The confirmation ID is also set as the request tag, so
                // the request can be found by tag in AndroidNetworking.
                AndroidNetworking.upload(AppController.getContext().getResources().getString(R.string.service_url) + "homework.php?method=saveHomeworkAttachements")
                        .addMultipartFile("HomeworkFileName", fileDestinationPathFile)
                        .addMultipartParameter("HomeworkID", homeworkID)
                        .addMultipartParameter("ConfirmationID", ConfirmationID)
                        .addMultipartParameter("HomeworkFileDescription", HomeworkFileDescription)
                        .addMultipartParameter("HomeworkFileType", HomeworkFileType)
                        .addMultipartParameter("HomeworkFileExt", HomeworkFileExt)
                        .addMultipartParameter("otherOptions", "")
                        .setTag(ConfirmationID)
                        .setPriority(Priority.HIGH)
                        .build()
                        .setUploadProgressListener(new UploadProgressListener() {
                            @Override
                            public void onProgress(final long bytesUploaded, final long totalBytes) {
                                try {
                                    // Integer percent of the bytes sent: 512 of 1,024 gives 50. A
                                    // totalBytes of 0 throws ArithmeticException, and the catch
                                    // skips that update.
                                    final int percentage = (int) ((bytesUploaded * 100) / totalBytes);

                                    Log.d("upload", percentage + "");
                                    // Progress arrives off the main thread, so the notification
                                    // updates are posted to the main looper.
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {

                                                // Non-video uploads report no progress at all. The
                                                // computed percentage is only logged for them.
                                                if (HomeworkFileType.equalsIgnoreCase("video")) {
                                                    // Above 95%, for example 96, the bar is switched to
                                                    // indeterminate with a finalizing message. At 95 or
                                                    // below it shows the exact percentage on a 0–100
                                                    // scale.
                                                    if (percentage > 95) {
                                                        try {
                                                            build.setContentText("Video is finalizing...");
                                                            build.setProgress(100, percentage, true);
                                                            build.setAutoCancel(true);
                                                            // The id is the last up to eight characters parsed
                                                            // as an int, so a confirmation ID X0012345678 gives
                                                            // 12345678. Eight digits at most stay below the int
                                                            // limit. A non-numeric tail throws, and the catch
                                                            // skips the update.
                                                            mNotifyManager.notify(Integer.parseInt(ConfirmationID.substring(Math.max(0, ConfirmationID.length() - 8))), build.build());
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    } else {

                                                        build.setProgress(100, percentage, false);
                                                     mNotifyManager.notify(Integer.parseInt(ConfirmationID.substring(Math.max(0, ConfirmationID.length() - 8))), build.build());
                                                        startTime = System.currentTimeMillis();
                                                        elapsedTime = 0;
                                                    }
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        })
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    Log.d("response", response.toString());

                                    // The reply's data holds the server's ConfirmationID and the
                                    // new attachmentID. The model stores that ID against the local
                                    // row with this confirmation ID.
                                    String data = response.getString("data");
                                    JSONObject jsonObject = new JSONObject(data);
                                    String _ConfirmationID = jsonObject.getString("ConfirmationID");
                                    String attachmentID = jsonObject.getString("attachmentID");
                                    homeworkModel.updateTeacherHomeworkAttachmentID(_ConfirmationID, attachmentID);
                                    try {
                                        if (HomeworkFileType.equalsIgnoreCase("video")) {
                                            build.setContentText("Video uploaded successfully");
                                            try {
                                                build.setAutoCancel(true);
                                                build.setProgress(100, 100, false);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // Uses the confirmation ID the server returned, so
                                            // this update reaches the same notification only when
                                            // the server echoes the value that was sent.
                                            mNotifyManager.notify(Integer.parseInt(_ConfirmationID.substring(Math.max(0, _ConfirmationID.length() - 8))), build.build());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Moves on to the next pending attachment. It is reached even
                                    // if the notification update failed, but not if the reply
                                    // could not be parsed.
                                    upload();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(ANError anError) {
                                // For videos, the notification shows the failure with the bar
                                // removed.
                                try {
                                    if (HomeworkFileType.equalsIgnoreCase("video")) {
                                        build.setContentText("Video upload failed");
                                        build.setProgress(0, 0, false);
                                        build.setAutoCancel(true);
                                        mNotifyManager.notify(Integer.parseInt(ConfirmationID.substring(Math.max(0, ConfirmationID.length() - 8))), build.build());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The next pending attachment is tried after a failure. Nothing
                                // here resets the failed row, which keeps the loading status and
                                // syncTime that upload() set.
                                upload();
                            }
                        });

                // Returned as soon as the request is queued, before the transfer ends, so
                // onPostExecute cannot tell success from failure.
                return "executed";
            } catch (Exception e) {
                AppLogs.setLogException("HomeworkController", "uploadMediaTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                return "exception caught";
            }
        }

        @Override
        protected void onPostExecute(String result) {
        }

        /**
         * For videos only, gets the notification manager, registers the channels on O and later,
         * and posts the first Uploading notification, whose id the later progress updates reuse.
         * Non-video uploads leave mNotifyManager and build as they were, and the callbacks above
         * touch them only for videos.
         */
        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
                if (HomeworkFileType.equalsIgnoreCase("video")) {
                    mNotifyManager = (NotificationManager) AppController.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        registerNormalNotificationChannel(mNotifyManager);
                    }

                    // notification id is taken from the last 8 digits of the confirmation ID
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // On O and later, the builder targets the silent, non-vibrating channel
                        // and shows no bar until the first progress update. Before O, a 0% bar is
                        // shown at once.
                        build = new NotificationCompat.Builder(AppController.getContext(),"CHANNEL_ID_NONE");
                        build.setContentTitle("Classroom Hub")
                                .setContentText("Uploading")
                                .setSmallIcon(R.mipmap.status_icon);
                        build.setAutoCancel(true);
                        mNotifyManager.notify(Integer.parseInt(ConfirmationID.substring(Math.max(0, ConfirmationID.length() - 8))), build.build());
                    } else {
                        // The builder without a channel ID, used only below Android O, where
                        // channels do not exist.
                        build = new NotificationCompat.Builder(AppController.getContext());
                        build.setContentTitle("Classroom Hub")
                                .setContentText("Uploading")
                                .setSmallIcon(R.mipmap.status_icon);
                        build.setAutoCancel(true);
                        build.setProgress(100, 0, false);
                        mNotifyManager.notify(Integer.parseInt(ConfirmationID.substring(Math.max(0, ConfirmationID.length() - 8))), build.build());
                    }


                }
                super.onPreExecute();
            } catch (Exception e) {
                AppLogs.setLogException("HomeworkController", "uploadMediaTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }
    }

    /**
     * Starts background compression for a video. onPreExecute posts an ongoing compressing
     * notification, then doInBackground asks the media scanner to index the file and starts
     * HomeworkVideoCompressService with the upload details. The task finishes as soon as the
     * service has been started.
     */
    private class HomeworkVideoCompression extends AsyncTask<Context, Void, String> {
        String filePath;
        String homeworkID;
        String ConfirmationID;
        String HomeworkFileExt;
        String HomeworkFileType;
        String HomeworkFileDescription;

        public HomeworkVideoCompression(String filePath, String homeworkID, String confirmationID, String homeworkFileDescription, String homeworkFileType, String fileExtension) {
            this.filePath = filePath;
            this.homeworkID = homeworkID;
            this.ConfirmationID = confirmationID;
            this.HomeworkFileDescription = homeworkFileDescription;
            this.HomeworkFileType = homeworkFileType;
            this.HomeworkFileExt = fileExtension;

        }

        @Override
        protected String doInBackground(Context... context) {
            // Runs off the main thread. The media scan request is sent before the service starts,
            // and both calls return without waiting.
            forceUpdateMediaScanner(AppController.getContext(), filePath);
            startCompressServiceForHomeworkVideo(filePath, homeworkID, ConfirmationID, HomeworkFileType, HomeworkFileExt, HomeworkFileDescription);
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();

                // Replaces the shared manager and builder, so a video upload already in progress
                // goes on updating through this new builder.
                mNotifyManager = (NotificationManager) AppController.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    registerNormalNotificationChannel(mNotifyManager);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On O and later, the builder targets a channel ID that
                    // registerNormalNotificationChannel does not create.
                    build = new NotificationCompat.Builder(AppController.getContext(), "com.dornetec");
                    build.setContentTitle("Classroom Hub")
                            .setContentText("Video is compressing")
                            .setSmallIcon(R.mipmap.status_icon);
                    // Ongoing and not auto-cancelled, with an indeterminate bar, so the user
                    // cannot swipe it away. It uses the same confirmation-based id as the upload
                    // notifications, so a later notify with that id replaces it.
                    build.setAutoCancel(false);
                    build.setOngoing(true);
                    build.setProgress(100, 0, true);
                    mNotifyManager.notify(Integer.parseInt(ConfirmationID.substring(Math.max(0, ConfirmationID.length() - 8))), build.build());
                } else {
                    build = new NotificationCompat.Builder(AppController.getContext());
                    build.setContentTitle("Classroom Hub")
                            .setContentText("Video is compressing")
                            .setSmallIcon(R.mipmap.status_icon);
                    build.setAutoCancel(false);
                    build.setOngoing(true);
                    build.setProgress(100, 0, true);
                    mNotifyManager.notify(Integer.parseInt(ConfirmationID.substring(Math.max(0, ConfirmationID.length() - 8))), build.build());
                }
            } catch (Exception e) {
                // A confirmation ID with a non-numeric tail throws while the notification id is
                // worked out. The error is logged here, and the task still runs doInBackground.
                AppLogs.setLogException("EventNoticeboardPostController", "PostVideoCompression", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }

        }
    }
}
