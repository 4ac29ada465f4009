/*
 * Builds and posts system notifications for incoming push messages. showAppNotification maps the
 * message type, and for some messages a tab type, to the activity a tap should open. It joins the
 * message text with the extra strings in arrayList, then either posts a custom-layout notification
 * at once or hands off to a chain of AsyncTasks that download images over HTTP before posting.
 * Board posts go through getBoardUserImageAsyncTask and then generatePictureStyleNotification;
 * likes, comments, questions and answers go through getNonBoardUserImageAsyncTask and then
 * generateNonBoardPictureStyleNotification; other types with an institute image use
 * generatePictureStyleNotificationForNonBoard. On O and later every posting path calls
 * createChannels first, and the static loginController set by showAppNotification is read later by
 * generatePictureStyleNotification.
 */
package com.dornetec.commons;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;

import com.dornetec.R;
import com.dornetec.controllers.LoginController;
import com.dornetec.views.AdminActivity;
import com.dornetec.views.AnswerDetailsActivity;
import com.dornetec.views.AppInfoNotificationListActivity;
import com.dornetec.views.AskedToMeListActivity;
import com.dornetec.views.BoardCommentActivity;
import com.dornetec.views.BoardLikeListActivity;
import com.dornetec.views.DashboardActivity;
import com.dornetec.views.FollowersListActivity;
import com.dornetec.views.MyQuestionListActivity;
import com.dornetec.views.NotificationListActivity;
import com.dornetec.views.PolicyCenterListActivity;
import com.dornetec.views.RejectedBoardListActivity;
import com.dornetec.views.StaffAttendanceActivity;
import com.dornetec.views.StudentDashboardActivity;
import com.dornetec.views.TeacherActivity;
import com.dornetec.views.TimelineActivity;
import com.dornetec.views.TimelineActivityForSkipedLoginUser;
import com.dornetec.views.UploaderProfileActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.NotificationTarget;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Has no instance members: loginController, showAppNotification, createChannels and the nested
 * AsyncTask classes are all static, so the class is used without creating objects.
 */
public class Notification
{

    /**
     * Shared between the static entry point and the nested tasks. showAppNotification reassigns it
     * on each call, and generatePictureStyleNotification reads it when choosing where a board
     * notification leads, so it stays null until showAppNotification has run once in the process.
     */
    static LoginController loginController;

    /**
     * Picks the screen a tap should open, then posts the notification either directly or through
     * image-loading tasks. The whole body sits in one try block, so any exception is printed and
     * ends the call with no notification posted. Examples are a messageType without a pipe for a
     * type that splits it, or a notificationDetailsArr shorter than the index a type reads. The
     * saved notification preferences will already have been written by then.
     */
    public static void showAppNotification(ArrayList<String> arrayList, String msg, String companyid, String type, String id, String notificationID,String tab_type, String messageType,String[] notificationDetailsArr) {
        try {
            // Every notification and PendingIntent below is built from the application context
            // returned by AppController. The shared loginController is refreshed from it before
            // any branch reads it.
            Context context = AppController.getContext();
            loginController=LoginController.getInstance(context);

            // Derives a display ID from the last five digits of the current time in milliseconds.
            // A millisecond string ending in 04217 parses to 4217, so IDs fall between 0 and
            // 99999. Only the direct posting paths in this method use it; the image tasks compute
            // their own ID when they post.
            String stringId = String.valueOf(System.currentTimeMillis());
            int notifyID = Integer.parseInt(stringId.substring(stringId.length() - 5));

            // Runs before the target is chosen, so the preference is stored for every incoming
            // push, including ones whose later parsing fails.
            CommonUtilities.SaveLocalNotificationPreferences(companyid,context, type, id);
            Intent resultIntent = new Intent(context, NotificationListActivity.class);
            // tab_type is tested before type, so a teacherAttendance tab sends the tap to the
            // attendance screen whatever the type is. Here id goes in as the teacher ID and
            // companyid as the institute ID.
            if(tab_type.equalsIgnoreCase("teacherAttendance")){
                resultIntent = new Intent(context, StaffAttendanceActivity.class);
                resultIntent.putExtra("menuType","notification");
                resultIntent.putExtra("teacherID",id);
                resultIntent.putExtra("instituteID",companyid);
                resultIntent.putExtra("notificationID",notificationID);
            }
            else if (type.equalsIgnoreCase("Teacher")) {
                // Teacher, Student, Board and the final fallback branch all pass the same four
                // extras: menuType set to notification, id, userType and notificationID.
                resultIntent = new Intent(context, TeacherActivity.class);
                resultIntent.putExtra("menuType","notification");
                resultIntent.putExtra("id",id);
                resultIntent.putExtra("userType",type);
                resultIntent.putExtra("notificationID",notificationID);
            }
            else if (type.equalsIgnoreCase("Student"))
            {

                // A stored parent login decides between the two dashboards; without one the
                // student dashboard opens.
                if (loginController.isParentsLoginExist()) {
                    resultIntent = new Intent(context, DashboardActivity.class);
                }
                else
                {
                    resultIntent = new Intent(context, StudentDashboardActivity.class);
                }

                // Only these seven test and exam tab types reach the dashboard as tabType. Any
                // other tab_type is replaced by an empty string, so the extra is present on every
                // Student launch.
                if(tab_type.equalsIgnoreCase("createTest") || tab_type.equalsIgnoreCase("updateTest") || tab_type.equalsIgnoreCase("deleteTest")
                        || tab_type.equalsIgnoreCase("testPublish") || tab_type.equalsIgnoreCase("examPublish") || tab_type.equalsIgnoreCase("deleteExam") || tab_type.equalsIgnoreCase("updateExam"))
                {
                    resultIntent.putExtra("tabType", tab_type);
                }
                else
                {
                    resultIntent.putExtra("tabType", "");
                }

                resultIntent.putExtra("menuType","notification");
                resultIntent.putExtra("id",id);
                resultIntent.putExtra("userType",type);
                resultIntent.putExtra("notificationID",notificationID);
            }
            else if (type.equalsIgnoreCase("Board"))
            {
                // Users whose stored type is Skipped User get the separate timeline activity for
                // skipped logins; every other user type gets the regular timeline.
                if((CommonUtilities.loadUserTypeDetails()).equalsIgnoreCase("Skipped User")){
                    resultIntent = new Intent(context, TimelineActivityForSkipedLoginUser.class);
                }else{
                    resultIntent = new Intent(context, TimelineActivity.class);
                }
                resultIntent.putExtra("menuType","notification");
                resultIntent.putExtra("id",id);
                resultIntent.putExtra("notificationID",notificationID);
                resultIntent.putExtra("userType",type);
            }
            else if (type.equalsIgnoreCase("contentWriterPush"))
            {
                // Looks up the uploader's name and image in the local store by id. The loop keeps
                // the values of the last row read; with no rows both stay empty strings. follow is
                // always sent as 0.
                String uploaderName = "";
                resultIntent = new Intent(context, UploaderProfileActivity.class);
                String uploaderImage = "";
                Cursor uploaderCursor = loginController.getSelectedUserNameAndImageDetails(id);
                while (uploaderCursor.moveToNext()) {
                    uploaderName = uploaderCursor.getString(uploaderCursor.getColumnIndex("name"));
                    uploaderImage = uploaderCursor.getString(uploaderCursor.getColumnIndex("image"));
                }
                resultIntent.putExtra("id", id);
                resultIntent.putExtra("name", uploaderName);
                resultIntent.putExtra("image", uploaderImage);
                resultIntent.putExtra("follow","0");
            }
            else if (type.equalsIgnoreCase("appInfo"))
            {
                // appInfo and contentWriterRejectPush both open the app info list with no extras.
                resultIntent = new Intent(context, AppInfoNotificationListActivity.class);
            }
            else if (type.equalsIgnoreCase("contentWriterRejectPush"))
            {
                resultIntent = new Intent(context, AppInfoNotificationListActivity.class);
            }
            else if (type.equalsIgnoreCase("rejectPost"))
            {
                // Uses the same local uploader lookup as contentWriterPush, but the tap opens the
                // rejected board list.
                String uploaderName = "";
                resultIntent = new Intent(context, RejectedBoardListActivity.class);
                String uploaderImage = "";
                Cursor uploaderCursor = loginController.getSelectedUserNameAndImageDetails(id);
                while (uploaderCursor.moveToNext()) {
                    uploaderName = uploaderCursor.getString(uploaderCursor.getColumnIndex("name"));
                    uploaderImage = uploaderCursor.getString(uploaderCursor.getColumnIndex("image"));
                }
                resultIntent.putExtra("id", id);
                resultIntent.putExtra("name", uploaderName);
                resultIntent.putExtra("image", uploaderImage);
                resultIntent.putExtra("follow","0");
            }
            else if(type.equalsIgnoreCase("boardLike")){

                // For likes and comments on a board, messageType carries the board ID as one whole
                // string.
                resultIntent = new Intent(context, BoardLikeListActivity.class);
                resultIntent.putExtra("boardID",messageType);
            }
            else if(type.equalsIgnoreCase("boardComment")){
                resultIntent = new Intent(context, BoardCommentActivity.class);
                resultIntent.putExtra("boardID",messageType);
            }
            else if(type.equalsIgnoreCase("commentLike")){
                // messageType holds "boardID|commentID"
                resultIntent = new Intent(context, BoardCommentActivity.class);
                // split takes a regular expression, so the pipe is escaped; an unescaped pipe
                // would split between every character. Example: 42|7 gives boardID 42 and
                // commentID 7. Without a pipe there is no second element, indexing it throws, and
                // the outer catch drops the notification.
                resultIntent.putExtra("boardID",messageType.split("\\|")[0]);
                resultIntent.putExtra("commentID",messageType.split("\\|")[1]);
            }else if(type.equalsIgnoreCase("policyCenter")){
                // policyCenter passes messageType under the key id instead of boardID.
                resultIntent = new Intent(context, PolicyCenterListActivity.class);
                resultIntent.putExtra("id",messageType);
            }else if(type.equalsIgnoreCase("newQuestion")){
                // newQuestion uses the whole messageType as boardID, without splitting.
                resultIntent = new Intent(context, AskedToMeListActivity.class);
                resultIntent.putExtra("boardID",messageType);
            }else if(type.equalsIgnoreCase("followPush")){
                resultIntent = new Intent(context, FollowersListActivity.class);
                // followPush reads the user ID from saved preferences under
                // CommonUtilities.contentWriterId. It keeps only the part of messageType before
                // the first pipe; a messageType with no pipe is passed whole.
                resultIntent.putExtra("userID", CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.contentWriterId));
                resultIntent.putExtra("boardID",messageType.split("\\|")[0]);
                resultIntent.putExtra("type","push");
            }else if(type.equalsIgnoreCase("newAnswer")){
                // newAnswer and rejectQuestion both open the user's own question list. Both split
                // messageType into board and question IDs, and need the pipe just as commentLike
                // does.
                resultIntent = new Intent(context, MyQuestionListActivity.class);
                resultIntent.putExtra("boardID",messageType.split("\\|")[0]);
                resultIntent.putExtra("questionID",messageType.split("\\|")[1]);
            }else if(type.equalsIgnoreCase("rejectQuestion")){
                resultIntent = new Intent(context, MyQuestionListActivity.class);
                resultIntent.putExtra("boardID",messageType.split("\\|")[0]);
                resultIntent.putExtra("questionID",messageType.split("\\|")[1]);
            }else if(type.equalsIgnoreCase("reportQuestion")){
                // reportQuestion and likeQuestion both open the answer details screen with type
                // answer and the fixed groupID -1, after the same board and question split.
                resultIntent = new Intent(context, AnswerDetailsActivity.class);
                resultIntent.putExtra("boardID",messageType.split("\\|")[0]);
                resultIntent.putExtra("questionID",messageType.split("\\|")[1]);
                resultIntent.putExtra("type","answer");
                resultIntent.putExtra("groupID","-1");
            }else if(type.equalsIgnoreCase("likeQuestion")){
                resultIntent = new Intent(context, AnswerDetailsActivity.class);
                resultIntent.putExtra("boardID",messageType.split("\\|")[0]);
                resultIntent.putExtra("questionID",messageType.split("\\|")[1]);
                resultIntent.putExtra("type","answer");
                resultIntent.putExtra("groupID","-1");
            }else{
                // Any type not named above, compared ignoring case, falls through to AdminActivity
                // with the same four extras as the Teacher branch.
                resultIntent = new Intent(context, AdminActivity.class);
                resultIntent.putExtra("menuType","notification");
                resultIntent.putExtra("id",id);
                resultIntent.putExtra("notificationID",notificationID);
                resultIntent.putExtra("userType",type);
            }

            // A second pass over type decides how the notification is posted. Board and the like,
            // comment, question and answer types start a chain of download tasks. The six types in
            // the later group are posted at once with the app icon, and all others are posted with
            // the institute's branding.
            if (type.equalsIgnoreCase("Board"))
            {
                // Builds the shown text by appending each arrayList entry to msg with no
                // separator: msg "Hi " with entries "A" and "B" gives "Hi AB". Every posting
                // branch repeats this join.
                String newStr = msg;
                for (int i = 0; i < arrayList.size(); i++)
                {
                    newStr += arrayList.get(i);

                }
                // By the task's parameter order, index 5 is the poster's image URL, messageType is
                // the board image URL and index 4 is the poster's name. No intent is handed on;
                // the tap target for board posts is chosen when the final task builds the
                // notification.
                new getBoardUserImageAsyncTask(notificationDetailsArr[5],messageType,newStr,notificationID,notificationDetailsArr[4]).execute();

            }
            else if (type.equalsIgnoreCase("boardLike") || type.equalsIgnoreCase("boardComment"))
            {
                String newStr = msg;
                for (int i = 0; i < arrayList.size(); i++)
                {
                    newStr += arrayList.get(i);

                }

                // Passes index 2 as the user image URL, index 4 as the board image URL and index 3
                // as the user name. The resultIntent chosen above goes with them, and the final
                // task turns it into the tap action.
                new getNonBoardUserImageAsyncTask(notificationDetailsArr[2], notificationDetailsArr[4], newStr, notificationID, notificationDetailsArr[3],resultIntent).execute();

            }
            else if (type.equalsIgnoreCase("newQuestion"))
            {
                String newStr = msg;
                for (int i = 0; i < arrayList.size(); i++)
                {
                    newStr += arrayList.get(i);

                }

                // Makes the same hand-off as likes and comments, with the array positions this
                // type's payload uses.
                new getNonBoardUserImageAsyncTask(notificationDetailsArr[2],notificationDetailsArr[3],newStr, notificationID, notificationDetailsArr[3],resultIntent).execute();

            }
            else if (type.equalsIgnoreCase("commentLike"))
            {
                // boardURL starts empty and index 5 is read in its own try, so a payload without a
                // sixth entry still continues. The empty URL then fails to parse in the board
                // image download, which yields a null board bitmap.
                String boardURL = "";

                String newStr = msg;
                for (int i = 0; i < arrayList.size(); i++)
                {
                    newStr += arrayList.get(i);

                }

                try{
                    boardURL = notificationDetailsArr[5];
                }catch (Exception e){
                    e.printStackTrace();
                }
                new getNonBoardUserImageAsyncTask(boardURL,notificationDetailsArr[3],newStr,notificationID,notificationDetailsArr[4],resultIntent).execute();

            }
            else if (type.equalsIgnoreCase("newAnswer"))
            {
                String newStr = msg;
                for (int i = 0; i < arrayList.size(); i++)
                {
                    newStr += arrayList.get(i);

                }
                // The question and answer types keep the user image at index 2 and the name at
                // index 3. They read the board image URL from index 8 for newAnswer and from index
                // 5 for rejectQuestion, reportQuestion and likeQuestion.
                new getNonBoardUserImageAsyncTask(notificationDetailsArr[2],notificationDetailsArr[8],newStr,notificationID,notificationDetailsArr[3],resultIntent).execute();

            }
            else if (type.equalsIgnoreCase("rejectQuestion"))
            {
                String newStr = msg;
                for (int i = 0; i < arrayList.size(); i++)
                {
                    newStr += arrayList.get(i);

                }
                new getNonBoardUserImageAsyncTask(notificationDetailsArr[2],notificationDetailsArr[5],newStr,notificationID,notificationDetailsArr[3],resultIntent).execute();

            }
            else if (type.equalsIgnoreCase("reportQuestion"))
            {
                String newStr = msg;
                for (int i = 0; i < arrayList.size(); i++)
                {
                    newStr += arrayList.get(i);

                }
                new getNonBoardUserImageAsyncTask(notificationDetailsArr[2],notificationDetailsArr[5],newStr,notificationID,notificationDetailsArr[3],resultIntent).execute();

            }
            else if (type.equalsIgnoreCase("likeQuestion"))
            {
                String newStr = msg;
                for (int i = 0; i < arrayList.size(); i++)
                {
                    newStr += arrayList.get(i);

                }
                new getNonBoardUserImageAsyncTask(notificationDetailsArr[2],notificationDetailsArr[5],newStr,notificationID,notificationDetailsArr[3],resultIntent).execute();

            }
            else if (type.equalsIgnoreCase("contentWriterPush") || type.equalsIgnoreCase("appInfo") || type.equalsIgnoreCase("rejectPost")
                    || type.equalsIgnoreCase("contentWriterRejectPush") || type.equalsIgnoreCase("policyCenter") || type.equalsIgnoreCase("followPush")) {
                // Types that need no downloaded image are posted here. The request code is the
                // current time cut to 32 bits and may be negative. Varying it keeps each
                // PendingIntent separate: with flags 0, a request for an Intent equal to an
                // existing one (extras are ignored in that match) with the same code returns the
                // existing PendingIntent with its old extras.
                int requestCode = (int) System.currentTimeMillis();
                PendingIntent pendIntent = PendingIntent.getActivity(context, requestCode, resultIntent, 0);
                String newStr = msg;
                for (int i = 0; i < arrayList.size(); i++) {
                    newStr += arrayList.get(i);

                }
                // The manager comes from the same application context used for the intent.
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On O and later the channel has to exist before a notification names it, or
                    // the system does not show that notification. Creating it again on each post
                    // leaves an existing channel's user settings in place.
                    createChannels(notificationManager, true);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    CharSequence name = "Channel Name";
                    // The channel group is also created on every post; creating a group with an ID
                    // that already exists does not add a second group.
                    NotificationChannelGroup mChannelGroup = new NotificationChannelGroup("group_id_101", name);
                    notificationManager.createNotificationChannelGroup(mChannelGroup);
                }

                // The app icon bitmap fills the image slot of the collapsed layout on both version
                // paths.
                Bitmap icon_bitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.app_icon);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The builder names the same channel ID that createChannels registers.
                    // Priority is set on the builder, but on O and later the system applies the
                    // channel's importance, which is default here.
                    android.app.Notification.Builder builder = new android.app.Notification.Builder(context, "com.dornetec")
                            .setSmallIcon(R.mipmap.status_icon)
                            .setAutoCancel(true)
                            .setContentIntent(pendIntent)
                            .setShowWhen(true)
                            .setPriority(android.app.Notification.PRIORITY_HIGH)
                            .setWhen(System.currentTimeMillis());


                    // The collapsed custom view takes a header, an image, the joined text and the
                    // current time from CommonUtilities. For every type in this group the header
                    // is the fixed text Board.
                    RemoteViews rvCollapseView = new RemoteViews(context.getPackageName(), R.layout.notification_layout_with_image);
                    rvCollapseView.setTextViewText(R.id.school_name, "Board");
                    rvCollapseView.setImageViewBitmap(R.id.imageView, icon_bitmap);
                    rvCollapseView.setTextViewText(R.id.textView, newStr);
                    rvCollapseView.setTextViewText(R.id.time,CommonUtilities.getCurrentTime());

                    builder.setContent(rvCollapseView);
                    // Posts under the five-digit ID computed at the start of the method.
                    notificationManager.notify(notifyID, builder.build());

                } else {
                    Bitmap icon_bitmap1 = BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.transparent);
                    // Before O there are no channels, so a plain builder is used. The custom view
                    // is attached by assigning contentView on the built Notification rather than
                    // through the builder.
                    android.app.Notification.Builder notificationBuilder = new android.app.Notification.Builder(context);
                    notificationBuilder.setTicker(newStr);

                    notificationBuilder.setSmallIcon(R.mipmap.status_icon);


                    notificationBuilder.setAutoCancel(true)
                            .setContentIntent(pendIntent)
                            .setWhen(System.currentTimeMillis());

                    android.app.Notification notification = notificationBuilder.build();

                    RemoteViews rvCollapseView = new RemoteViews(context.getPackageName(), R.layout.notification_layout_with_image);
                    rvCollapseView.setTextViewText(R.id.school_name, "Board");
                    rvCollapseView.setImageViewBitmap(R.id.imageView, icon_bitmap);
                    rvCollapseView.setTextViewText(R.id.textView, newStr);
                    rvCollapseView.setTextViewText(R.id.time,CommonUtilities.getCurrentTime());
                    notification.contentView = rvCollapseView;

                    NotificationManager notificationManager1 = (NotificationManager) AppController.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    // Pre-O paths post under the fixed ID 0, so a later pre-O notification from
                    // this class replaces the one currently shown.
                    notificationManager1.notify(0, notification);

                }

            }
            else
            {
                // Every other type, including Teacher, Student and the types routed to
                // AdminActivity, is branded with the institute identified by companyid.
                int requestCode = (int) System.currentTimeMillis();
                PendingIntent pendIntent = PendingIntent.getActivity(context, requestCode, resultIntent, 0);
                String newStr = msg;
                for (int i = 0; i < arrayList.size(); i++) {
                    newStr += arrayList.get(i);
                }

                // The call comes first because instituteName and instituteImage are read from the
                // controller straight after it, for the institute given by companyid; its return
                // value is not used.
                loginController.getInstituteImageName(companyid);
                String instituteName = loginController.instituteName;
                String instituteImage = loginController.instituteImage;
                // A non-empty image URL sends the work to a task that downloads the logo. An empty
                // one gets a text badge of initials built here instead.
                if (!instituteImage.equalsIgnoreCase(""))
                {
                    new generatePictureStyleNotificationForNonBoard(context, instituteImage,instituteName, newStr,resultIntent,CommonUtilities.getCurrentTime()).execute();
                }
                else
                {
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    {
                        createChannels(notificationManager, true);
                    }

                    // Builds the initials for the badge. A name with a space takes the upper-cased
                    // first letter of its first two words, so Green Valley School gives GV. A
                    // one-word name keeps its first character unchanged, so academy gives a. An
                    // empty name makes charAt throw, which the outer catch absorbs with no post.
                    String abbr = "";
                    if (instituteName.trim().contains(" "))
                    {
                        String[] arrSplit = instituteName.split("\\s+");
                        String strFirstCharUpperCase = String.valueOf(arrSplit[0].toUpperCase().charAt(0));
                        String strFirstCharUpperCase_1 = String.valueOf(arrSplit[1].toUpperCase().charAt(0));
                        abbr = strFirstCharUpperCase + strFirstCharUpperCase_1;
                    } else
                    {
                        abbr = String.valueOf(instituteName.charAt(0));
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    {
                        CharSequence name = "Channel Name";
                        NotificationChannelGroup mChannelGroup = new NotificationChannelGroup("group_id_101", name);
                        notificationManager.createNotificationChannelGroup(mChannelGroup);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The O and later path uses the layout without an image and shows the
                        // initials in its badge text view.
                        android.app.Notification.Builder builder = new android.app.Notification.Builder(context, "com.dornetec")
                                .setSmallIcon(R.mipmap.status_icon)
                                .setAutoCancel(true)
                                .setContentIntent(pendIntent)
                                .setShowWhen(true)
                                .setPriority(android.app.Notification.PRIORITY_HIGH)
                                .setWhen(System.currentTimeMillis());


                        RemoteViews rvCollapseView = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
                        rvCollapseView.setTextViewText(R.id.school_name, instituteName);
                        rvCollapseView.setTextViewText(R.id.post_user_name_text_img, abbr);
                        rvCollapseView.setTextViewText(R.id.textView, newStr);
                        rvCollapseView.setTextViewText(R.id.time, CommonUtilities.getCurrentTime());
                        builder.setContent(rvCollapseView);
                        notificationManager.notify(notifyID, builder.build());

                    } else {
                        Bitmap icon_bitmap1 = BitmapFactory.decodeResource(context.getResources(),
                                R.drawable.transparent);
                        // The pre-O path puts the same header, initials, text and time on a
                        // channel-less builder through contentView.
                        android.app.Notification.Builder notificationBuilder = new android.app.Notification.Builder(context);
                        notificationBuilder.setTicker(newStr);

                        notificationBuilder.setSmallIcon(R.mipmap.status_icon);


                        notificationBuilder.setAutoCancel(true)
                                .setContentIntent(pendIntent)
                                .setWhen(System.currentTimeMillis());

                        android.app.Notification notification = notificationBuilder.build();

                        RemoteViews rvCollapseView = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
                        rvCollapseView.setTextViewText(R.id.school_name, instituteName);
                        rvCollapseView.setTextViewText(R.id.post_user_name_text_img, abbr);
                        rvCollapseView.setTextViewText(R.id.textView, newStr);
                        rvCollapseView.setTextViewText(R.id.time, CommonUtilities.getCurrentTime());
                        notification.contentView = rvCollapseView;

                        NotificationManager notificationManager1 = (NotificationManager) AppController.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager1.notify(0,notification);
                    }
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }

    }

    /**
     * Registers the notification channel that every builder in this class names. It has default
     * importance, green lights, vibration as requested and private lockscreen visibility. Every
     * caller in this class passes true for vibration. Because the system keeps an existing
     * channel's settings, the lights, vibration and lockscreen values here only take effect when
     * the channel does not yet exist.
     */
    public static void createChannels(NotificationManager notificationManager, boolean isVibrateEnabled) {

       try{
           // The version check is repeated here because NotificationChannel exists only from O.
           // The method can therefore be called on any version and does nothing on older ones.
           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

               // create android channel
               NotificationChannel mChannel = new NotificationChannel("com.dornetec",
                       "BLACKBOARD", NotificationManager.IMPORTANCE_DEFAULT);
               // Sets whether notifications posted to this channel should display notification lights
               mChannel.enableLights(true);
               // Sets whether notification posted to this channel should vibrate.
               mChannel.enableVibration(isVibrateEnabled);
               // Sets the notification light color for notifications posted to this channel
               mChannel.setLightColor(Color.GREEN);
               // Sets whether notifications posted to this channel appear on the lockscreen or not
               mChannel.setLockscreenVisibility(android.app.Notification.VISIBILITY_PRIVATE);

               notificationManager.createNotificationChannel(mChannel);

           }
       }catch (Exception ee){
           ee.printStackTrace();
       }

    }

    /**
     * Final stage for likes, comments, questions and answers. doInBackground downloads the board
     * image. onPostExecute builds a collapsed notification with that image and the message text.
     * It also shows either the user's picture, already downloaded by
     * getNonBoardUserImageAsyncTask, or the user's initials, and sets the tap action from the
     * resultIntent that showAppNotification chose.
     */
    public static class generateNonBoardPictureStyleNotification extends AsyncTask<String, Void, Bitmap> {
        Bitmap userImageBitmap;
        private String imageUrl, description, notificationID,userName;
        RequestOptions options = new RequestOptions();
        Intent resultIntent;

        public generateNonBoardPictureStyleNotification(String boardImage, String notificationID, String description, Bitmap userImageBitmap,String userName,Intent resultIntent) {
            this.notificationID = notificationID;
            this.imageUrl = boardImage;
            this.description = description;
            this.userImageBitmap = userImageBitmap;
            this.userName = userName;
            this.resultIntent = resultIntent;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Opens a plain connection to imageUrl and decodes the body. A malformed or empty URL,
            // a network error, or data BitmapFactory cannot decode all end as a null result, and
            // onPostExecute still posts with it.
            URL url = null;
            try {
                url = new URL(imageUrl);
                final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                final InputStream input = connection.getInputStream();
                return BitmapFactory.decodeStream(input);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            try {

                super.onPostExecute(result);
                // onPostExecute runs on the main thread. The PendingIntent gets a time-based
                // request code for the same reason as in showAppNotification.
                int requestCode = (int) System.currentTimeMillis();
                PendingIntent pendIntent = PendingIntent.getActivity(AppController.getContext(), requestCode, resultIntent, 0);

                NotificationManager notificationManager = (NotificationManager) AppController.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                {
                    createChannels(notificationManager, true);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    CharSequence name = "Channel Name";
                    NotificationChannelGroup mChannelGroup = new NotificationChannelGroup("group_id_101", name);
                    notificationManager.createNotificationChannelGroup(mChannelGroup);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The ID is chosen at post time, not passed from showAppNotification. The same
                    // value goes to the Glide target, so its later update replaces this
                    // notification instead of adding one.
                    String stringId = String.valueOf(System.currentTimeMillis());
                    int notifyID = Integer.parseInt(stringId.substring(stringId.length() - 5));

                    android.app.Notification.Builder builder = new android.app.Notification.Builder(AppController.getContext(), "com.dornetec")
                            .setSmallIcon(R.mipmap.status_icon)
                            .setAutoCancel(true)
                            .setContentIntent(pendIntent)
                            .setShowWhen(true)
                            .setPriority(android.app.Notification.PRIORITY_HIGH)
                            .setWhen(System.currentTimeMillis());


                    RemoteViews rvCollapseView = new RemoteViews(AppController.getContext().getPackageName(), R.layout.board_collapse_notification_list_item_layout);
                    rvCollapseView.setTextViewText(R.id.message_txt, description);
                    rvCollapseView.setImageViewBitmap(R.id.board_img,result);
                    // The Notification is built before the custom view is set so it can be handed
                    // to the Glide target, which re-posts this object once the picture is ready.
                    android.app.Notification notification = builder.build();


                    if(userImageBitmap!=null){
                        NotificationTarget notificationTarget = new NotificationTarget(AppController.getContext(),R.id.user_img,rvCollapseView, notification,notifyID);
                        // onPostExecute is already on the main thread. Posting the Glide call to
                        // the main looper defers it until this method has returned, so setContent
                        // and the first notify below happen before Glide can update and re-post.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    // The user picture is already a Bitmap from the previous task.
                                    // Glide only crops it to a circle and delivers it to the
                                    // target's image view.
                                    Glide.with(AppController.getContext()).asBitmap().load(userImageBitmap).apply(RequestOptions.circleCropTransform()).into(notificationTarget);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });

                        // With a picture, the image view is shown and the initials view hidden;
                        // without one, the reverse.
                        rvCollapseView.setViewVisibility(R.id.user_img,View.VISIBLE);
                        rvCollapseView.setViewVisibility(R.id.name_text_img,View.GONE);
                    }else{
                        rvCollapseView.setViewVisibility(R.id.user_img,View.GONE);
                        rvCollapseView.setViewVisibility(R.id.name_text_img,View.VISIBLE);
                        String abbr = "";
                        // Initials follow the same rule as the institute badge in
                        // showAppNotification. An empty name leaves abbr empty and the text view
                        // untouched instead of throwing.
                        if(userName.trim().contains(" ")){
                            String[] arrSplit = userName.split("\\s+");
                            String strFirstCharUpperCase = String.valueOf(arrSplit[0].toUpperCase().charAt(0));
                            String strFirstCharUpperCase_1 = String.valueOf(arrSplit[1].toUpperCase().charAt(0));
                            abbr = strFirstCharUpperCase+strFirstCharUpperCase_1;
                        }else if(!userName.equalsIgnoreCase("")){
                            abbr = String.valueOf(userName.charAt(0));
                        }
                        if(!userName.equalsIgnoreCase("")){
                            rvCollapseView.setTextViewText(R.id.name_text_img, abbr);
                        }
                    }
                    builder.setContent(rvCollapseView);
                    // Posts the rebuilt notification under the same notifyID the Glide target will
                    // use.
                    notificationManager.notify(notifyID, builder.build());

                } else {
                    // Before O the same collapsed view is attached through contentView and posted
                    // under ID 0, which the Glide target below also uses.
                    android.app.Notification.Builder notificationBuilder = new android.app.Notification.Builder(AppController.getContext());
                    notificationBuilder.setTicker(description);

                    notificationBuilder.setSmallIcon(R.mipmap.status_icon);

                    notificationBuilder.setAutoCancel(true)
                            .setContentIntent(pendIntent)
                            .setWhen(System.currentTimeMillis());

                    android.app.Notification notification = notificationBuilder.build();

                    RemoteViews rvCollapseView = new RemoteViews(AppController.getContext().getPackageName(), R.layout.board_collapse_notification_list_item_layout);
                    rvCollapseView.setTextViewText(R.id.message_txt, description);
                    rvCollapseView.setImageViewBitmap(R.id.board_img,result);
                    if(userImageBitmap!=null){
                        NotificationTarget notificationTarget = new NotificationTarget(AppController.getContext(),R.id.user_img,rvCollapseView, notification,0);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    Glide.with(AppController.getContext()).asBitmap().load(userImageBitmap).apply(RequestOptions.circleCropTransform()).into(notificationTarget);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });

                        rvCollapseView.setViewVisibility(R.id.user_img,View.VISIBLE);
                        rvCollapseView.setViewVisibility(R.id.name_text_img,View.GONE);
                    }else{
                        rvCollapseView.setViewVisibility(R.id.user_img,View.GONE);
                        rvCollapseView.setViewVisibility(R.id.name_text_img,View.VISIBLE);
                        String abbr = "";
                        if(userName.trim().contains(" ")){
                            String[] arrSplit = userName.split("\\s+");
                            String strFirstCharUpperCase = String.valueOf(arrSplit[0].toUpperCase().charAt(0));
                            String strFirstCharUpperCase_1 = String.valueOf(arrSplit[1].toUpperCase().charAt(0));
                            abbr = strFirstCharUpperCase+strFirstCharUpperCase_1;
                        }else if(!userName.equalsIgnoreCase("")){
                            abbr = String.valueOf(userName.charAt(0));
                        }
                        if(!userName.equalsIgnoreCase("")){
                            rvCollapseView.setTextViewText(R.id.name_text_img, abbr);
                        }
                    }
                    // contentView holds the same RemoteViews object the Glide target writes into,
                    // so the deferred picture update shows in the reposted notification.
                    notification.contentView = rvCollapseView;
                    NotificationManager notificationManager1 = (NotificationManager) AppController.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager1.notify(0,notification);
                }

            } catch (Exception ex){
                ex.printStackTrace();
            }


        }
    }

    /**
     * First stage for likes, comments, questions and answers. It downloads the user's picture,
     * then starts generateNonBoardPictureStyleNotification with it, passing the board URL, text,
     * name and tap intent through unchanged.
     */
    public static class getNonBoardUserImageAsyncTask extends AsyncTask<String, Void, Bitmap> {
        private String userImageURL, boardURL, description, notificationID,userName;
        Intent resultIntent;

        public getNonBoardUserImageAsyncTask(String userImageURL, String boardURL, String description, String notificationID,String userName,Intent resultIntent) {
            this.boardURL = boardURL;
            this.userImageURL = userImageURL;
            this.description = description;
            this.notificationID = notificationID;

            this.userName = userName;
            this.resultIntent = resultIntent;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            URL url = null;
            Bitmap bitmap;
            try {
                url = new URL(userImageURL);
                final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                final InputStream input = connection.getInputStream();
                // decodeStream returns null for data it cannot decode. The size check below then
                // throws, and the catch turns that into a null result, so the next stage shows
                // initials.
                bitmap = BitmapFactory.decodeStream(input);
                // landscape images are rotated to portrait
                if (bitmap.getWidth() > bitmap.getHeight()) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90);
                    // createBitmap with the 90 degree matrix swaps the sides: a 200 by 100 picture
                    // comes out 100 by 200, with filtering on for the resample. Square pictures
                    // are not rotated, since the width must be strictly larger.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                return bitmap;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            try {
                super.onPostExecute(result);
                // The second task is started from onPostExecute, on the main thread. A null result
                // is passed on as is and makes the next stage fall back to initials.
                new generateNonBoardPictureStyleNotification(boardURL, notificationID, description, result,userName,resultIntent).execute();
            } catch (Exception ex){
                ex.printStackTrace();
            }

        }
    }

    /**
     * First stage for board posts. It does the same picture download and rotation as the non-board
     * variant but carries no tap intent, because generatePictureStyleNotification builds its own
     * from the stored login state.
     */
    public static class getBoardUserImageAsyncTask extends AsyncTask<String, Void, Bitmap> {
        private String userImageURL, boardURL, description, notificationID,userName;

        public getBoardUserImageAsyncTask(String userImageURL, String boardURL, String description, String notificationID,String userName) {
            this.boardURL = boardURL;
            this.userImageURL = userImageURL;
            this.description = description;
            this.notificationID = notificationID;
            this.userName = userName;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            URL url = null;
            Bitmap bitmap;
            try {
                url = new URL(userImageURL);
                final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                final InputStream input = connection.getInputStream();
                bitmap = BitmapFactory.decodeStream(input);
                // landscape images are rotated to portrait
                if (bitmap.getWidth() > bitmap.getHeight()) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                return bitmap;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            try {
                super.onPostExecute(result);
                // Hands the downloaded picture, possibly null, to the final stage together with
                // the board image URL, text, ID and name.
                new generatePictureStyleNotification(boardURL, notificationID, description, result,userName).execute();

            } catch (Exception ex){
                ex.printStackTrace();
            }

        }
    }



    /**
     * Final stage for board posts. It downloads the board image and chooses the tap target from
     * the stored login state. It then posts a collapsed view with the board image and the poster's
     * picture or initials, plus an expanded view with the large image and a share button that
     * sends the description and the image.
     */
    public static class generatePictureStyleNotification extends AsyncTask<String, Void, Bitmap> {
        private String imageUrl, description, notificationID,userName;
        Bitmap userImageBitmap;
        RequestOptions options = new RequestOptions();

        public generatePictureStyleNotification(String boardImage, String notificationID, String description, Bitmap userImageBitmap,String userName) {
            this.notificationID = notificationID;
            this.imageUrl = boardImage;
            this.description = description;
            this.userImageBitmap = userImageBitmap;
            this.userName = userName;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Uses the same plain download as the other tasks. Any failure gives a null board
            // image, which is still passed to the views and to getLocalBitmapUri.
            URL url = null;
            try {
                url = new URL(imageUrl);
                final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                final InputStream input = connection.getInputStream();
                return BitmapFactory.decodeStream(input);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            try {
                super.onPostExecute(result);
                // The notification list is the target only when no login is stored. Otherwise
                // skipped-login users get their timeline and all others the regular timeline. In
                // the foreground the intent is flagged to start a fresh task; in the background,
                // any timeline instance still held in its static field is finished first.
                Intent resultIntent = new Intent(AppController.getContext(), NotificationListActivity.class);
                if (Notification.loginController.isLoginExist()) {
                    if ((CommonUtilities.loadUserTypeDetails()).equalsIgnoreCase("Skipped User")) {
                        if (CommonUtilities.isAppForeground()) {
                            resultIntent = new Intent(AppController.getContext(), TimelineActivityForSkipedLoginUser.class);
                            // NEW_TASK with CLEAR_TASK replaces the app's existing task when the
                            // tap starts the timeline. NO_HISTORY keeps the timeline off the back
                            // stack once the user leaves it, and EXCLUDE_FROM_RECENTS leaves it
                            // out of the recents list.
                            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            resultIntent.addFlags(
                                    Intent.FLAG_ACTIVITY_NO_HISTORY |
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                            Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        } else {
                            if (TimelineActivityForSkipedLoginUser.class_instance != null) {
                                TimelineActivityForSkipedLoginUser.class_instance.finish();
                            }
                            resultIntent = new Intent(AppController.getContext(), TimelineActivityForSkipedLoginUser.class);
                        }
                    } else {
                        if (CommonUtilities.isAppForeground()) {
                            resultIntent = new Intent(AppController.getContext(), TimelineActivity.class);
                            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            resultIntent.addFlags(
                                    Intent.FLAG_ACTIVITY_NO_HISTORY |
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                            Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        } else {
                            if (TimelineActivity.class_instance != null) {
                                TimelineActivity.class_instance.finish();
                            }
                            resultIntent = new Intent(AppController.getContext(), TimelineActivity.class);
                        }
                    }
                }

                // Added on every path, the default list included, together with the menuType and
                // notificationID extras.
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                resultIntent.putExtra("menuType", "notification");
                resultIntent.putExtra("notificationID", notificationID);

                int requestCode = (int) System.currentTimeMillis();
                // The tap Intent and the share Intent below use the same request code. They stay
                // distinct PendingIntents only because they target different components.
                PendingIntent pendIntent = PendingIntent.getActivity(AppController.getContext(), requestCode, resultIntent, 0);

                // A fresh five-digit ID, shared with the Glide target so the picture update
                // replaces this notification.
                String stringId = String.valueOf(System.currentTimeMillis());
                int notifyID = Integer.parseInt(stringId.substring(stringId.length() - 5));

                NotificationManager notificationManager = (NotificationManager) AppController.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    createChannels(notificationManager, true);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    CharSequence name = "Channel Name";
                    NotificationChannelGroup mChannelGroup = new NotificationChannelGroup("group_id_101", name);
                    notificationManager.createNotificationChannelGroup(mChannelGroup);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The transparent drawable becomes the background image of the expanded view.
                    Bitmap icon_bitmap1 = BitmapFactory.decodeResource(AppController.getContext().getResources(),
                            R.drawable.transparent);
                    // The share intent carries the description and the board bitmap, as a Uri from
                    // CommonUtilities.getLocalBitmapUri, in both the stream and shortcut icon
                    // extras.
                    Uri myUri = CommonUtilities.getLocalBitmapUri(result);
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    // The shared text is the post description followed by a fixed invitation line.
                    String message = description + "\n via Blackboard you can find this app on https://play.google.com/store/apps/details?id=com.dornetec";
                    sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                    sendIntent.putExtra(Intent.EXTRA_STREAM, myUri);
                    sendIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, myUri);
                    sendIntent.setType("*/*");
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


                    // The share image in the expanded view fires this intent directly, with no app
                    // chooser in between.
                    PendingIntent pIntent = PendingIntent.getActivity(AppController.getContext(), requestCode, sendIntent, 0);

                    android.app.Notification.Builder builder = new android.app.Notification.Builder(AppController.getContext(), "com.dornetec")
                            .setSmallIcon(R.mipmap.status_icon)
                            .setAutoCancel(true)
                            .setContentIntent(pendIntent)
                            .setShowWhen(true)
                            .setPriority(android.app.Notification.PRIORITY_HIGH)
                            .setWhen(System.currentTimeMillis());

                    // build() returns the builder's one Notification object, so this is the
                    // object the notify call below posts, with the views set on it below. The
                    // Glide update re-posts it under the same notifyID.
                    android.app.Notification notification = builder.build();


                    // The collapsed view and the picture-or-initials logic match
                    // generateNonBoardPictureStyleNotification.
                    RemoteViews rvCollapseView = new RemoteViews(AppController.getContext().getPackageName(), R.layout.board_collapse_notification_list_item_layout);
                    rvCollapseView.setTextViewText(R.id.message_txt, description);
                    rvCollapseView.setImageViewBitmap(R.id.board_img, result);

                    if (userImageBitmap != null) {
                        NotificationTarget notificationTarget = new NotificationTarget(AppController.getContext(), R.id.user_img, rvCollapseView, notification, notifyID);
                        // As in the non-board task, the Glide call is posted so that it runs after
                        // this method has posted the notification.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Glide.with(AppController.getContext()).asBitmap().load(userImageBitmap).apply(RequestOptions.circleCropTransform()).into(notificationTarget);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        rvCollapseView.setViewVisibility(R.id.user_img, View.VISIBLE);
                        rvCollapseView.setViewVisibility(R.id.name_text_img, View.GONE);
                    } else {
                        rvCollapseView.setViewVisibility(R.id.user_img, View.GONE);
                        rvCollapseView.setViewVisibility(R.id.name_text_img, View.VISIBLE);
                        String abbr = "";
                        if (userName.trim().contains(" ")) {
                            String[] arrSplit = userName.split("\\s+");
                            String strFirstCharUpperCase = String.valueOf(arrSplit[0].toUpperCase().charAt(0));
                            String strFirstCharUpperCase_1 = String.valueOf(arrSplit[1].toUpperCase().charAt(0));
                            abbr = strFirstCharUpperCase + strFirstCharUpperCase_1;
                        } else if (!userName.equalsIgnoreCase("")) {
                            abbr = String.valueOf(userName.charAt(0));
                        }
                        if (!userName.equalsIgnoreCase("")) {
                            rvCollapseView.setTextViewText(R.id.name_text_img, abbr);
                        }
                    }
                    // setContent comes after the visibility and text changes so the posted view
                    // carries them.
                    builder.setContent(rvCollapseView);

                    // The expanded view shows the board image large, with the app icon, the
                    // description, the transparent background and the share button wired to
                    // pIntent.
                    RemoteViews rvExpandView = new RemoteViews(AppController.getContext().getPackageName(), R.layout.notification_expanded);
                    rvExpandView.setImageViewBitmap(R.id.imageView,result);
                    rvExpandView.setImageViewResource(R.id.app_icon_img,R.drawable.app_icon);
                    rvExpandView.setTextViewText(R.id.content_txt,description);
                    rvExpandView.setImageViewBitmap(R.id.background_layout, icon_bitmap1);
                    rvExpandView.setOnClickPendingIntent(R.id.share_img, pIntent);
                    // builder.build() below returns this same object, so the posted notification
                    // carries both the collapsed and the expanded view.
                    notification.bigContentView = rvExpandView;

                    notificationManager.notify(notifyID, builder.build());

                } else {
                    // The pre-O path builds the same share intent and both views, attaching them
                    // through contentView and bigContentView on the built Notification.
                    Uri myUri = CommonUtilities.getLocalBitmapUri(result);
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    String message = description + "\n via Blackboard you can find this app on https://play.google.com/store/apps/details?id=com.dornetec";
                    sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                    sendIntent.putExtra(Intent.EXTRA_STREAM, myUri);
                    sendIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, myUri);
                    sendIntent.setType("*/*");
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    PendingIntent pIntent = PendingIntent.getActivity(AppController.getContext(), requestCode, sendIntent, 0);

                    Bitmap icon_bitmap1 = BitmapFactory.decodeResource(AppController.getContext().getResources(),
                            R.drawable.transparent);
                    android.app.Notification.Builder notificationBuilder = new android.app.Notification.Builder(AppController.getContext());
                    notificationBuilder.setTicker(description);

                    notificationBuilder.setSmallIcon(R.mipmap.status_icon);

                    notificationBuilder.setAutoCancel(true)
                            .setContentIntent(pendIntent)
                            .setWhen(System.currentTimeMillis());

                    android.app.Notification notification = notificationBuilder.build();

                    RemoteViews rvCollapseView = new RemoteViews(AppController.getContext().getPackageName(), R.layout.board_collapse_notification_list_item_layout);
                    rvCollapseView.setTextViewText(R.id.message_txt, description);
                    rvCollapseView.setImageViewBitmap(R.id.board_img, result);
                    if (userImageBitmap != null) {
                        // As in the non-board pre-O path, the target uses ID 0, which matches the
                        // fixed ID 0 used by notify on these older versions.
                        NotificationTarget notificationTarget = new NotificationTarget(AppController.getContext(), R.id.user_img, rvCollapseView, notification, 0);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Glide.with(AppController.getContext()).asBitmap().load(userImageBitmap).apply(RequestOptions.circleCropTransform()).into(notificationTarget);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        rvCollapseView.setViewVisibility(R.id.user_img, View.VISIBLE);
                        rvCollapseView.setViewVisibility(R.id.name_text_img, View.GONE);
                    } else {
                        rvCollapseView.setViewVisibility(R.id.user_img, View.GONE);
                        rvCollapseView.setViewVisibility(R.id.name_text_img, View.VISIBLE);
                        String abbr = "";
                        if (userName.trim().contains(" ")) {
                            String[] arrSplit = userName.split("\\s+");
                            String strFirstCharUpperCase = String.valueOf(arrSplit[0].toUpperCase().charAt(0));
                            String strFirstCharUpperCase_1 = String.valueOf(arrSplit[1].toUpperCase().charAt(0));
                            abbr = strFirstCharUpperCase + strFirstCharUpperCase_1;
                        } else if (!userName.equalsIgnoreCase("")) {
                            abbr = String.valueOf(userName.charAt(0));
                        }
                        if (!userName.equalsIgnoreCase("")) {
                            rvCollapseView.setTextViewText(R.id.name_text_img, abbr);
                        }
                    }

                    notification.contentView = rvCollapseView;

                    RemoteViews rvExpandView = new RemoteViews(AppController.getContext().getPackageName(), R.layout.notification_expanded);
                    rvExpandView.setImageViewBitmap(R.id.imageView,result);
                    rvExpandView.setImageViewResource(R.id.app_icon_img,R.drawable.app_icon);
                    rvExpandView.setImageViewBitmap(R.id.background_layout, icon_bitmap1);
                    rvExpandView.setTextViewText(R.id.content_txt,description);
                    rvExpandView.setOnClickPendingIntent(R.id.share_img, pIntent);
                    notification.bigContentView = rvExpandView;

                    NotificationManager notificationManager1 = (NotificationManager) AppController.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager1.notify(0,notification);
                }

            } catch (Exception ex){
                ex.printStackTrace();
            }

        }
    }

    /**
     * Posts the institute-branded notification when the institute has an image URL. doInBackground
     * downloads the logo. onPostExecute places the logo, the institute name, the joined message
     * and the time in the image layout, with the tap action from the resultIntent chosen in
     * showAppNotification.
     */
    public static class generatePictureStyleNotificationForNonBoard extends AsyncTask<String, Void, Bitmap>
    {
        private String imageUrl, school_name, description;
        private Context mContext;
        private String time;
        Intent resultIntent;

        /**
         * time is taken by the caller before the download starts, so the shown time is when the
         * push was handled, not when the logo arrived.
         */
        public generatePictureStyleNotificationForNonBoard(Context context, String imageUrl, String school_name, String message,Intent resultIntent, String time)
        {
            mContext = context;
            this.school_name = school_name;
            this.imageUrl = imageUrl;
            this.description = message;
            this.resultIntent = resultIntent;
            this.time = time;
        }

        @Override
        protected Bitmap doInBackground(String... params)
        {
            URL url = null;
            try
            {
                // A failed or undecodable download gives a null logo. The notification is still
                // posted, with that null bitmap set on the image view.
                url = new URL(imageUrl);
                final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                final InputStream input = connection.getInputStream();
                return BitmapFactory.decodeStream(input);
            }
            catch (MalformedURLException e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            try{
                super.onPostExecute(result);
                // The request code and the five-digit ID are derived from the clock, as in the
                // other tasks.
                int requestCode = (int) System.currentTimeMillis();
                PendingIntent pendIntent = PendingIntent.getActivity(AppController.getContext(), requestCode, resultIntent, 0);
                String stringId = String.valueOf(System.currentTimeMillis());
                int notifyID = Integer.parseInt(stringId.substring(stringId.length() - 5));

                NotificationManager notificationManager = (NotificationManager) AppController.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                {
                    createChannels(notificationManager, true);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    CharSequence name = "Channel Name";
                    NotificationChannelGroup mChannelGroup = new NotificationChannelGroup("group_id_101", name);
                    notificationManager.createNotificationChannelGroup(mChannelGroup);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    android.app.Notification.Builder builder = new android.app.Notification.Builder(AppController.getContext(), "com.dornetec")
                            .setSmallIcon(R.mipmap.status_icon)
                            .setAutoCancel(true)
                            .setContentIntent(pendIntent)
                            .setShowWhen(true)
                            .setPriority(android.app.Notification.PRIORITY_HIGH)
                            .setWhen(System.currentTimeMillis());


                    // Unlike the direct path in showAppNotification, the header here is the
                    // institute name and the image is the downloaded logo.
                    RemoteViews rvCollapseView = new RemoteViews(AppController.getContext().getPackageName(), R.layout.notification_layout_with_image);
                    rvCollapseView.setTextViewText(R.id.school_name, school_name);

                    rvCollapseView.setImageViewBitmap(R.id.imageView, result);

                    rvCollapseView.setTextViewText(R.id.textView, description);
                    rvCollapseView.setTextViewText(R.id.time, time);

                    builder.setContent(rvCollapseView);
                    notificationManager.notify(notifyID, builder.build());

                } else {
                    Bitmap icon_bitmap1 = BitmapFactory.decodeResource(AppController.getContext().getResources(),
                            R.drawable.transparent);
                    // The pre-O branch attaches the same view through contentView and posts under
                    // the shared fixed ID 0.
                    android.app.Notification.Builder notificationBuilder = new android.app.Notification.Builder(AppController.getContext());
                    notificationBuilder.setTicker(description);

                    notificationBuilder.setSmallIcon(R.mipmap.status_icon);

                    notificationBuilder.setAutoCancel(true)
                            .setContentIntent(pendIntent)
                            .setWhen(System.currentTimeMillis());

                    android.app.Notification notification = notificationBuilder.build();

                    RemoteViews rvCollapseView = new RemoteViews(AppController.getContext().getPackageName(), R.layout.notification_layout_with_image);
                    rvCollapseView.setTextViewText(R.id.school_name, school_name);


                    rvCollapseView.setImageViewBitmap(R.id.imageView, result);
                    rvCollapseView.setTextViewText(R.id.textView, description);
                    rvCollapseView.setTextViewText(R.id.time, time);
                    notification.contentView = rvCollapseView;

                    NotificationManager notificationManager1 = (NotificationManager) AppController.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager1.notify(0, notification);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }


        }
    }
}
