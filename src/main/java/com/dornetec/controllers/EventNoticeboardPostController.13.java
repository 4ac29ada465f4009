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

import androidx.core.app.NotificationCompat;
import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.HttpRequestToResponse;
import com.dornetec.commons.SpinnerData;
import com.dornetec.models.EventNoticeboardPostModel;
import com.dornetec.services.PostVideoCompressService;
import com.dornetec.services.VideoCompressService;
import com.dornetec.views.EventDetailsActivity;
import com.dornetec.views.EventMediaDetailsGridViewActivity;
import java.util.ArrayList;

public class EventNoticeboardPostController implements HttpRequestToResponse.HttpRequestResponseListener {

    private NotificationManager mNotifyManager;
    EventNoticeboardPostModel eventNoticeboardPostModel;

    public void upload() {
        try {

            Cursor selectUnsavedEventCoverImage = eventNoticeboardPostModel.getUnsavedEventCoverImage();
            String filepath = "", eventID = "", instituteID = "", attachmentConfirmationID = "";

            while (selectUnsavedEventCoverImage.moveToNext()) {
                filepath = selectUnsavedEventCoverImage.getString(selectUnsavedEventCoverImage.getColumnIndex("attachmentPath"));
                eventID = selectUnsavedEventCoverImage.getString(selectUnsavedEventCoverImage.getColumnIndex("eventID"));
                instituteID = selectUnsavedEventCoverImage.getString(selectUnsavedEventCoverImage.getColumnIndex("instituteID"));
                attachmentConfirmationID = selectUnsavedEventCoverImage.getString(selectUnsavedEventCoverImage.getColumnIndex("attachmentConfirmationID"));
            }

            if (filepath != null && !filepath.equalsIgnoreCase("")) {
                new uploadMediaTask(filepath, eventID, instituteID, attachmentConfirmationID).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "upload", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    // starts the compress service for event video

    private void startCompressServiceForVideo(String fileOriginalPath, String eventId, String instituteID, String attachmentConfirmationID, String mediaType, String eventUserID, String userType, String mediaDescription, String albumID) {

        try {
            Bundle bundle = new Bundle();
            bundle.putString("filePath", fileOriginalPath);
            bundle.putString("EventID", eventId);
            bundle.putString("InstituteID", instituteID);
            bundle.putString("attachmentConfirmationID", attachmentConfirmationID);
            bundle.putString("mediaType", mediaType);
            bundle.putString("userID", eventUserID);
            bundle.putString("usertype", userType);
            bundle.putString("description", mediaDescription);
            bundle.putString("albumID", albumID);
            Intent intent = new Intent(AppController.getContext(), VideoCompressService.class);
            intent.putExtras(bundle);
            AppController.getContext().startService(intent);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "startCompressServiceForVideo", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    private void startCompressServiceForPostVideo(String fileOriginalPath, String postId, String instituteID, String attachmentConfirmationID, String mediaType, String eventUserID, String userType, String mediaDescription) {

        try {
            Bundle bundle = new Bundle();
            bundle.putString("filePath", fileOriginalPath);
            bundle.putString("postID", postId);
            bundle.putString("InstituteID", instituteID);
            bundle.putString("attachmentConfirmationID", attachmentConfirmationID);
            bundle.putString("mediaType", mediaType);
            bundle.putString("userID", eventUserID);
            bundle.putString("usertype", userType);
            bundle.putString("description", mediaDescription);
            Intent intent = new Intent(AppController.getContext(), PostVideoCompressService.class);
            intent.putExtras(bundle);
            AppController.getContext().startService(intent);

        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "startCompressServiceForPostVideo", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public static void forceUpdateMediaScanner(Context context, String savedPhotoPath) {

        try {


            if (Build.VERSION.SDK_INT >= 19) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.parse("file://" + savedPhotoPath));
                context.sendBroadcast(intent);
            } else {
                Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
                scanFileIntent.setData(Uri.parse("file://" + savedPhotoPath));
                context.sendBroadcast(scanFileIntent);
            }
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "forceUpdateMediaScanner", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    public void registerNormalNotificationChannel(NotificationManager notificationManager) {
        try {

            // Find or create a channel
            NotificationChannel channel = new NotificationChannel("CHANNEL_ID_ALL", "CHANNEL_NAME_ALL", NotificationManager.IMPORTANCE_LOW);
            channel.enableVibration(true);

            notificationManager.createNotificationChannel(channel);

            NotificationChannel channel1 = new NotificationChannel("CHANNEL_ID_SOUND", "CHANNEL_NAME_ALL", NotificationManager.IMPORTANCE_LOW);
            channel1.enableVibration(false);
            notificationManager.createNotificationChannel(channel1);

            NotificationChannel channel2 = new NotificationChannel("CHANNEL_ID_VIBRATE", "CHANNEL_NAME_ALL", NotificationManager.IMPORTANCE_LOW);
            channel2.setSound(null, null);
            channel2.enableVibration(true);
            notificationManager.createNotificationChannel(channel2);

            NotificationChannel channel3 = new NotificationChannel("CHANNEL_ID_NONE", "CHANNEL_NAME_ALL", NotificationManager.IMPORTANCE_LOW);
            channel3.setSound(null, null);
            channel3.enableVibration(false);
            notificationManager.createNotificationChannel(channel3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<SpinnerData> spinnerDataArrayList = new ArrayList<>();
    public ArrayList<String> categoryIDArrayList;


    // loads the category list from the model
    public void getCategoryListDetails() {
        try {
            spinnerDataArrayList = new ArrayList<>();
            categoryIDArrayList = new ArrayList<>();
            eventNoticeboardPostModel.getCategoryList();
            spinnerDataArrayList = eventNoticeboardPostModel.spinnerDataArrayList;
            categoryIDArrayList = eventNoticeboardPostModel.categoryIDArrayList;
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "getCategoryListDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    public boolean checkIsEventCategoryListExist() {
        return eventNoticeboardPostModel.checkIsEventCategoryListExist();
    }

    public Cursor getEventMedia(String eventID) {
        return eventNoticeboardPostModel.getEventMedia(eventID);
    }
    public Cursor getPostMedia(String postID) {
        return eventNoticeboardPostModel.getPostMedia(postID);
    }

    public Cursor getPostMediaWithSpecificPostID(String postID) {
        return eventNoticeboardPostModel.getPostMediaWithSpecificPostID(postID);
    }


    public Cursor getEventMediaWithSpecificEvent(String eventMediaID) {
        return eventNoticeboardPostModel.getEventMediaWithSpecificEvent(eventMediaID);
    }

    public boolean checkIsEventMediaWithSpecificEventExist(String eventID) {
        return eventNoticeboardPostModel.checkIsEventMediaWithSpecificEventExist(eventID);
    }

    public void insertEventMedia(Integer instituteID, Integer eventID, Integer userID, String mediaPath, String mediaType, String confirmationID, String mediaDescription,String albumID,String albumDescription) {
        try {
            eventNoticeboardPostModel.insertEventMedia(instituteID, eventID, userID, mediaPath, mediaType, confirmationID, mediaDescription.replaceAll("'", "''"),albumID,albumDescription.replaceAll("'", "''"));
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "insertEventMedia", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void deletePostMultipleMedia(String mediaIDs){
        try{
            eventNoticeboardPostModel.deletePostMultipleMedia(mediaIDs.replaceAll( "' ","'"));
        }catch (Exception e){
            AppLogs.setLogException("EventNoticeboardPostController", "deletePostMultipleMedia", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
    public void deleteEventMedia(String mediaID) {
        try {
            eventNoticeboardPostModel.deleteEventMedia(mediaID);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "deleteEventMedia", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
    public void  deleteEventMultipleMedia(String mediaID,String eventID) {
        try {
            eventNoticeboardPostModel.deleteEventMultipleMedia(mediaID.replaceAll("' ","'"),eventID);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "deleteEventMultipleMedia", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
public void deletePostMedia(String postID){
        try{
            eventNoticeboardPostModel.deletePostMedia(postID);
        }catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "deletePostMedia", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
}

    public void updateEventMediaDescription(String mediaID, String description) {
        try {
            eventNoticeboardPostModel.updateEventMediaDescription(mediaID, description);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "updateEventMediaDescription", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void updatePostMediaStatus(String mediaID) {
        eventNoticeboardPostModel.updatePostMediaStatus(mediaID);
    }

    public void insertPostMedia(Integer instituteID, String postID, Integer userID, Integer albumID, String mediaPath, String mediaType, String confirmationID, String mediaDescription, String userType,String albumDescription) {
        try {
            eventNoticeboardPostModel.insertPostMedia(instituteID, postID, userID, albumID, mediaPath, mediaType, confirmationID, mediaDescription.replaceAll("'", "''"), userType,albumDescription.replaceAll("'", "''"));
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "insertPostMedia", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }




    public void updateEventMediaStatus(String confirmationID) {
        try {
            eventNoticeboardPostModel.updateEventMediaStatus(confirmationID);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "updateEventMediaStatus", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    private NotificationCompat.Builder build;

    public void eventMediaUpload() {
        try {
            String filepath = "", eventID = "", instituteID = "", confirmationID = "", mediaType = "", userID = "", userType = "", mediaDescription = "";
            String albumID = "";

            if (CommonUtilities.isInternetOn()) {
                Cursor selectUnsavedEventCoverMedia = eventNoticeboardPostModel.getUnsavedEventMedia();
                while (selectUnsavedEventCoverMedia.moveToNext()) {
                    filepath = selectUnsavedEventCoverMedia.getString(selectUnsavedEventCoverMedia.getColumnIndex("mediaPath"));
                    eventID = selectUnsavedEventCoverMedia.getString(selectUnsavedEventCoverMedia.getColumnIndex("eventID"));
                    instituteID = selectUnsavedEventCoverMedia.getString(selectUnsavedEventCoverMedia.getColumnIndex("instituteID"));
                    confirmationID = selectUnsavedEventCoverMedia.getString(selectUnsavedEventCoverMedia.getColumnIndex("confirmationID"));
                    mediaType = selectUnsavedEventCoverMedia.getString(selectUnsavedEventCoverMedia.getColumnIndex("mediaType"));
                    userID = selectUnsavedEventCoverMedia.getString(selectUnsavedEventCoverMedia.getColumnIndex("userID"));
                    userType = selectUnsavedEventCoverMedia.getString(selectUnsavedEventCoverMedia.getColumnIndex("userType"));
                    mediaDescription = selectUnsavedEventCoverMedia.getString(selectUnsavedEventCoverMedia.getColumnIndex("mediaDescription"));
                    albumID = selectUnsavedEventCoverMedia.getString(selectUnsavedEventCoverMedia.getColumnIndex("albumID"));

                }
                eventNoticeboardPostModel.updateEventStatusToSynced(confirmationID);
                String systemTime = String.valueOf(System.currentTimeMillis());
                //UPDATING SYNC TIME
                eventNoticeboardPostModel.updateEventSyncTime(confirmationID, systemTime);
                if (filepath != null && !filepath.equalsIgnoreCase("")) {
                    if (mediaType.equalsIgnoreCase("image")) {

                        new ImageCompression(filepath, eventID, instituteID, confirmationID, mediaType, userID, userType, mediaDescription,albumID).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    } else {
                        if (filepath.contains("mp4")) {

                           new VideoCompression(filepath, eventID, instituteID, confirmationID, mediaType, userID, userType, mediaDescription,albumID).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                        }  else {

                            try {
                                mNotifyManager = (NotificationManager) AppController.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                    createChannels(mNotifyManager, false, confirmationID);
                                }
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                    build = new NotificationCompat.Builder(AppController.getContext(), "com.dornetec");
                                    build.setContentTitle("Blackboard Edutech")
                                            .setContentText("Uploading")
                                            .setSmallIcon(R.mipmap.status_icon);
                                    build.setAutoCancel(false);
                                    build.setOngoing(true);
                                    build.setProgress(100, 0, true);
                                    mNotifyManager.notify(Integer.parseInt(confirmationID.substring(Math.max(0, confirmationID.length() - 8))), build.build());
                                } else {
                                    build = new NotificationCompat.Builder(AppController.getContext());
                                    build.setContentTitle("Blackboard Edutech")
                                            .setContentText("video upload in progress")
                                            .setSmallIcon(R.mipmap.status_icon);
                                    build.setAutoCancel(false);
                                    build.setOngoing(true);
                                    build.setProgress(100, 0, true);
                                    mNotifyManager.notify(Integer.parseInt(confirmationID.substring(Math.max(0, confirmationID.length() - 8))),
                                            build.build());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            new uploadEventMediaTask(filepath, eventID, instituteID, confirmationID, mediaType, userID,
                                    userType,
                                    mediaDescription,albumID,filepath).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                        }
                    }
                } else {
                    try {
                        if (EventDetailsActivity.eventGetterSetter != null) {
                            //get all event list which is related to event
                          getEventUpdatedDetails(EventDetailsActivity.eventGetterSetter.getEventID());

                        }
                        if(EventMediaDetailsGridViewActivity.class_instance != null){
                            EventMediaDetailsGridViewActivity.getEventMediaUser();
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("EventNoticeboardPostController", "eventMediaUpload", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }

                }
            }
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "eventMediaUpload", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    // Marks event media that stayed in syncing for more than 30 minutes for re-sync
    public void updateEventStatusToSyncedFromBackground() {
        try {
            Cursor selectEventMedia = eventNoticeboardPostModel.getEventFiledMedia();
            String mediaSyncTime, confirmationID;
            while (selectEventMedia.moveToNext()) {
                mediaSyncTime = selectEventMedia.getString(selectEventMedia.getColumnIndex("mediaSyncTime"));
                confirmationID = selectEventMedia.getString(selectEventMedia.getColumnIndex("confirmationID"));
                long timeLimit = 30 * 60 * 1000;
                if (System.currentTimeMillis() > Long.parseLong(mediaSyncTime) + timeLimit) {
                    eventNoticeboardPostModel.updateEventStatusToReSynced(confirmationID);
                }
            }
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "updateEventStatusToSyncedFromBackground", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void updateEventAllMediaStatusToReSynced() {
        try {
            eventNoticeboardPostModel.updateEventAllMediaStatusToReSynced();
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "updateEventAllMediaStatusToReSynced", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    //Post media


    public void updatePostAllMediaStatusToReSynced() {
        try {
            eventNoticeboardPostModel.updatepostAllMediaStatusToReSynced();
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "updatePostAllMediaStatusToReSynced", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    // Marks post media that stayed in syncing for more than 30 minutes for re-sync
    public void updatePostStatusToSyncedFromBackground() {
        try {
            Cursor selectPostMedia = eventNoticeboardPostModel.getPostFiledMedia();
            String mediaSyncTime, confirmationID;
            while (selectPostMedia.moveToNext()) {
                mediaSyncTime = selectPostMedia.getString(selectPostMedia.getColumnIndex("mediaSyncTime"));
                confirmationID = selectPostMedia.getString(selectPostMedia.getColumnIndex("confirmationID"));
                long timeLimit = 30 * 60 * 1000;
                if (System.currentTimeMillis() > Long.parseLong(mediaSyncTime) + timeLimit) {
                    eventNoticeboardPostModel.updatePostStatusToReSynced(confirmationID);
                }
            }
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "updatePostStatusToSyncedFromBackground", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    public String getPostMediaPath(String postID) {

        return eventNoticeboardPostModel.getPostMediaPath(postID);
    }
    public void postMediaUpload() {
        try {

            if (CommonUtilities.isInternetOn()) {
                String filepath = "", postID = "", instituteID = "", confirmationID = "", mediaType = "", userID = "", userType = "", mediaDescription = "";
                Cursor selectUnsavedPostMedia = eventNoticeboardPostModel.getUnsavedPostMedia();
                while (selectUnsavedPostMedia.moveToNext()) {
                    filepath = selectUnsavedPostMedia.getString(selectUnsavedPostMedia.getColumnIndex("mediaPath"));
                    postID = selectUnsavedPostMedia.getString(selectUnsavedPostMedia.getColumnIndex("postID"));
                    instituteID = selectUnsavedPostMedia.getString(selectUnsavedPostMedia.getColumnIndex("instituteID"));
                    confirmationID = selectUnsavedPostMedia.getString(selectUnsavedPostMedia.getColumnIndex("confirmationID"));
                    mediaType = selectUnsavedPostMedia.getString(selectUnsavedPostMedia.getColumnIndex("mediaType"));
                    userID = selectUnsavedPostMedia.getString(selectUnsavedPostMedia.getColumnIndex("userID"));
                    userType = selectUnsavedPostMedia.getString(selectUnsavedPostMedia.getColumnIndex("userType"));
                    mediaDescription = selectUnsavedPostMedia.getString(selectUnsavedPostMedia.getColumnIndex("mediaDescription"));
                }
                eventNoticeboardPostModel.updatePostStatusToSynced(confirmationID);
                String systemTime = String.valueOf(System.currentTimeMillis());
                //UPDATING SYNC TIME
                eventNoticeboardPostModel.updatePostSyncTime(confirmationID, systemTime);
                if (filepath != null && !filepath.equalsIgnoreCase("")) {
                    if (mediaType.equalsIgnoreCase("image")) {

                        new postMediaImageCompression(filepath, postID, instituteID, confirmationID, mediaType, userID, userType, mediaDescription).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        if (filepath.contains("mp4")) {


                            new PostVideoCompression(filepath, postID, instituteID, confirmationID, mediaType, userID, userType, mediaDescription).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                        } else {
                            new uploadPostMediaTask(filepath, postID, instituteID, confirmationID, mediaType, userID,
                                    userType,
                                    filepath).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                } else {
                    getAllEventsNoticeGeneralPost("0000-00-00 00:00:00","0000-00-00 00:00:00","0000-00-00 00:00:00","0000-00-00 00:00:00");
                }
            }
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "postMediaUpload", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

}
