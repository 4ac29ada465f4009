/*
 * Stores and reads notification data in a local SQL database through one DataHelper, which the
 * constructor obtains and every method then uses. Writes build INSERT OR REPLACE, UPDATE or DELETE
 * text with escapeSql on most string values and hand it to executeQuery. Reads either return a
 * Cursor, return a count or flag, or rebuild the public lists in place. The lists filled by
 * getAppNotifications form parallel columns in which one index means one appNotification row, so a
 * caller reads them only after that method returns.
 */
package com.dornetec.models;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dornetec.commons.AppLogs;
import com.dornetec.commons.DataHelper;

import java.util.ArrayList;

public class NotificationModel {

    DataHelper dataHelper;
    Context context;

    /**
     * Parallel result columns, recreated by each of the two getAppNotifications methods. Position
     * i in every list comes from the same cursor row, so all lists a call fills have equal length
     * unless a row fails part-way through.
     */
    public ArrayList<String> notificationTypeNameList;
    public ArrayList<String> notificationUserIDList;
    public ArrayList<String> notificationUserNameList;
    public ArrayList<String> notificationUserImageList;
    public ArrayList<String> notificationInstituteIDList;
    public ArrayList<String> notificationClassIDList;
    public ArrayList<String> notificationSectionIDList;
    public ArrayList<String> notificationTimeList;
    public ArrayList<String> notificationClassNameList;
    public ArrayList<String> notificationUserTypeList;
    public ArrayList<String> notificationSectionNameList;
    public ArrayList<String> notificationTeacherNameList;
    public ArrayList<String> notificationTeacherIDList;
    public ArrayList<String> notificationTitleList;
    public ArrayList<String> notificationDescriptionList;
    public ArrayList<String> notificationStatusList;
    public ArrayList<String> notificationIDList;
    public ArrayList<String> notificationBoardTagList;
    public ArrayList<String> notificationBoardImageList;
    /**
     * Filled only by getReminderNotificationDateList, with one entry per distinct
     * notificationDate.
     */
    public ArrayList<String> notificationDateList;

    public NotificationModel(Context context) {
        this.dataHelper = DataHelper.getInstance(context);
        this.context = context;
    }

    // Doubles single quotes so the value can sit inside a quoted SQL literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Writes one row to the notification table with every value quoted as text. A row that clashes
     * on a unique key replaces the stored one. Errors are printed and swallowed, so callers get no
     * sign of failure.
     */
    public void insertNotificationData(String instituteID, String notificationID, String notificationTitle, String notificationDescription,String notificationSenderID, String notificationSenderName, String notificationTime) {
        try {
            String query = "insert OR REPLACE into notification(instituteID,notificationID ,notificationTitle,notificationDescription,notificationSenderID, notificationSenderName,notificationTime)  VALUES ('"+escapeSql(instituteID)+"','"+escapeSql(notificationID)+"','" + escapeSql(notificationTitle) + "','" + escapeSql(notificationDescription) + "','" + escapeSql(notificationSenderID) + "','" + escapeSql(notificationSenderName) + "','" + escapeSql(notificationTime) + "')";
            dataHelper.executeQuery(query);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like insertNotificationData but for the notificationAttachment table. The
     * notificationID value links the attachment to its notification row.
     */
    public void insertNotificationAttachment(String instituteID ,String attachmentID, String notificationID, String attachmentURL, String attachmentPath,String attachmentDesc) {
        try {

            String query = "insert OR REPLACE into notificationAttachment(instituteID,attachmentID,notificationID ,attachmentURL, attachmentPath,attachmentDesc)  VALUES ('"+escapeSql(instituteID)+"','"+escapeSql(attachmentID)+"','" + escapeSql(notificationID) + "','" + escapeSql(attachmentURL) + "','" + escapeSql(attachmentPath) + "','" + escapeSql(attachmentDesc) + "')";
            dataHelper.executeQuery(query);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves a Reminder to reminderNotification, and skips it without error when its
     * notificationDate is null or the text "null" in any case. Numeric reminder fields go into the
     * SQL unquoted, while text fields are quoted and the title, content and date are escaped.
     */
    public void addNotification(Reminder reminder,Integer instituteID) {

        try {
            if(reminder.getNotificationDate() != null && !reminder.getNotificationDate().equalsIgnoreCase("null")) {
                // String.valueOf turns a null title or content into the text "null" rather than
                // failing, so such a reminder is still stored.
                String query = "insert OR Replace into reminderNotification(instituteID,ID, TITLE, CONTENT, DATE_AND_TIME, REPEAT_TYPE, FOREVER, NUMBER_TO_SHOW, NUMBER_SHOWN, ICON, COLOUR, INTERVAL,notificationDate,notificationTime) VALUES (" + instituteID + "," + reminder.getId() + ",'" + escapeSql(String.valueOf(reminder.getTitle())) + "','" + escapeSql(String.valueOf(reminder.getContent())) + "'," + reminder.getDateAndTime() + "," + reminder.getRepeatType() + ",'" + reminder.getForeverState() + "'," + reminder.getNumberToShow() + "," + reminder.getNumberShown() + ",'" + reminder.getIcon() + "','" + reminder.getColour() + "'," + reminder.getInterval() + ",'"+escapeSql(reminder.getNotificationDate())+"','"+reminder.getNotificationTime()+"')";
                Log.d("query",query);
                dataHelper.executeQuery(query);
            }
        } catch (Exception e) {
            AppLogs.setLogException("NotificationModel", "addNotification", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

        }
    }

    /**
     * Returns the largest ID in reminderNotification, or 0 when the table is empty or the read
     * fails. The loop runs at most once because of LIMIT 1.
     */
    public int getLastNotificationId()
    {
        int id = 0;
        try {
            String query = "SELECT ID from reminderNotification ORDER BY ID DESC LIMIT 1";
            Cursor cursor = dataHelper.executeCursorQuery(query);
            while (cursor.moveToNext()) {
                id = Integer.parseInt(cursor.getString(cursor.getColumnIndex("ID")));
            }
        }
        catch (Exception e)
        {
            AppLogs.setLogException("NotificationModel", "getLastNotificationId", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

        return id;
    }

    /**
     * Replaces notificationDateList with the distinct dates found in reminderNotification. If the
     * query fails, the list stays empty and is not left as the old list.
     */
    public void getReminderNotificationDateList()
    {
        try {
            notificationDateList = new ArrayList<>();
            String query = "SELECT distinct(notificationDate) FROM reminderNotification" ;
            Cursor cursor = dataHelper.executeCursorQuery(query);
            while (cursor.moveToNext()) {
                notificationDateList.add(cursor.getString(cursor.getColumnIndex("notificationDate")));
            }
        } catch (Exception e) {
            AppLogs.setLogException("NotificationModel", "getReminderNotificationDateList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Counts matching rows by stepping through the cursor. The date is escaped before it goes into
     * the quotes, so a date such as 1'2 matches the stored text 1'2. Unlike most methods here, an
     * exception from the query reaches the caller.
     */
    public int getReminderNotificationCount(String date)
    {
        int count = 0;
        String query = "Select * from reminderNotification where notificationDate='@notificationDate'".replaceAll("@notificationDate", escapeSql(date));
        Cursor cursor = dataHelper.executeCursorQuery(query);
        while (cursor.moveToNext()) {
            count++;
        }

        return count;
    }

    /**
     * Removes a reminder by ID. When its repeat type is 6, it first removes the row with the same
     * ID in reminderDaysOfWeek, the table that addDaysOfWeek fills.
     */
    public void deleteNotification(Reminder reminder)
    {
        try {
            if (reminder.getRepeatType() == 6) {
                String query = "Delete FROM reminderDaysOfWeek where ID=@ID".replaceAll("@ID", String.valueOf(reminder.getId()));
                dataHelper.executeQuery(query);
            }

            String query = "Delete FROM reminderNotification where ID=@ID".replaceAll("@ID", String.valueOf(reminder.getId()));
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("NotificationModel", "deleteNotification", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * True when at least one reminderNotification row has this ID. The loop sets the flag at most
     * once because of LIMIT 1.
     */
    public boolean isNotificationPresent(int id)
    {
        boolean result = false;
        String query = "SELECT * from reminderNotification WHERE ID=@ID LIMIT 1".replaceAll("@ID", String.valueOf(id));
        Cursor cursor = dataHelper.executeCursorQuery(query);
        while (cursor.moveToNext()) {
            result = true;
        }

        return  result;
    }

    /**
     * Counts appNotification rows of the twelve board-related types that still have status 0. This
     * is the same type list that getAppNotifications uses when no institute is given.
     */
    public Integer getBoardUnreadNotificationCount()
    {
        int count = 0;
        String query = "SELECT notificationID FROM appNotification WHERE notificationType in ('Board','contentWriterPush','appInfo','boardLike','newQuestion','newAnswer','boardComment','commentLike','followPush','rejectQuestion','reportQuestion','likeQuestion') and status=0";
        Cursor cursor = dataHelper.executeCursorQuery(query);
        while (cursor.moveToNext()) {
            count = count + 1;
        }

        return count;
    }

    /**
     * Loads the seven day flags for a reminder into its daysOfWeek array. Cursor columns 1 to 7
     * map to array indexes 0 to 6. Boolean.parseBoolean yields true only for the text "true" in
     * any case, so a null column or any other text becomes false.
     */
    private void getDaysOfWeek(Reminder reminder) {

        try {
            String query = "SELECT * from reminderDaysOfWeek WHERE ID=@ID  LIMIT 1".replaceAll("@ID", String.valueOf(reminder.getId()));
            Cursor cursor = dataHelper.executeCursorQuery(query);

            boolean[] daysOfWeek = new boolean[7];
            for (int i = 0; i < 7; i++) {
                daysOfWeek[i] = Boolean.parseBoolean(cursor.getString(i + 1));
            }

            reminder.setDaysOfWeek(daysOfWeek);
            cursor.close();
        } catch (Exception e) {
            AppLogs.setLogException("NotificationModel", "getDaysOfWeek", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void addDaysOfWeek(Reminder reminder,Integer instituteID) {

        try {

            // Each day is stored as the text "true" or "false" in Sunday-to-Saturday order, with
            // index 0 as SUNDAY. That text is what getDaysOfWeek parses back.
            String query = "insert OR Replace into reminderDaysOfWeek(instituteID,ID, SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY) VALUES ("+instituteID+"," + reminder.getId() + ",'" + Boolean.toString(reminder.getDaysOfWeek()[0]) + "','" + Boolean.toString(reminder.getDaysOfWeek()[1]) + "','" + Boolean.toString(reminder.getDaysOfWeek()[2]) + "','" + Boolean.toString(reminder.getDaysOfWeek()[3]) + "','" + Boolean.toString(reminder.getDaysOfWeek()[4]) + "','" + Boolean.toString(reminder.getDaysOfWeek()[5]) + "','" + Boolean.toString(reminder.getDaysOfWeek()[6]) + "')";
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("NotificationModel", "addDaysOfWeek", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    /**
     * Sets the status of the appNotification row or rows with this notificationID. For example,
     * status 1 and ID n5 produce set status=1 where notificationID='n5'.
     */
    public void updateAppNotificationStatus(Integer status,String notificationID) {
        try {
            String query = "Update appNotification set status=@status where notificationID='@notificationID'".replaceAll("@status", String.valueOf(status)).replaceAll("@notificationID",escapeSql(notificationID));
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes every row with status 0 to status 1, so getBoardUnreadNotificationCount returns 0
     * right after this runs.
     */
    public void updateAppNotificationStatusToNotRead() {
        try {
            String query = "Update appNotification set status=1 where status=0";
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores one appNotification row with its status as given. userType "Owner", in any case, is
     * saved as "Institute". A null userType throws inside the try and is logged, so no row is
     * written. id, instituteID and status are written unquoted, so a null one becomes the SQL
     * keyword NULL.
     */
    public void insertAppNotification(String notificationID,String userType,Integer id,String name,String profileImage,String instituteName,Integer instituteID,String notificationTime,String notificationType,String classID,String className,String sectionID,String sectionName,String teacherID,String teacherName,String teacherPic,String notificationTitle,String notificationDescription,String scheduleDate,String scheduleType,String changedByName,String changedByPic,String classStreamName,Integer status) {
        try {

            String query = "insert OR REPLACE into appNotification(notificationID ,userType,id ,name ,profileImage ,instituteName ,instituteID ,notificationTime ,notificationType ,classID ,className ,sectionID ,sectionName,teacherID ,teacherName,teacherPic,notificationTitle ,notificationDescription,scheduleDate,scheduleType,changedByName,changedByPic,classStreamName,status) VALUES ('" + escapeSql(notificationID) + "','" + escapeSql(userType.equalsIgnoreCase("Owner") ? "Institute" : userType) +"'," + id+ ",'"+ escapeSql(name)+ "','" + escapeSql(profileImage) + "','" + escapeSql(instituteName) + "'," + instituteID+
                    " ,'"+escapeSql(notificationTime)+ "','" + escapeSql(notificationType) + "','" + escapeSql(classID) + "','" + escapeSql(className) + "','" + escapeSql(sectionID)+ "','" + escapeSql(sectionName) + "','" + escapeSql(teacherID) +"','"+ escapeSql(teacherName) +"','"+escapeSql(teacherPic)+ "','" + escapeSql(notificationTitle) + "','" + escapeSql(notificationDescription) + "','" + escapeSql(scheduleDate) + "','" + escapeSql(scheduleType) + "','" + escapeSql(changedByName) + "','" + escapeSql(changedByPic) +"','"+escapeSql(classStreamName)+"'," + status + ")";
            Log.d("query",query);
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("NotificationModel", "insertAppNotification", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Returns the open cursor for the caller to move through and close. It holds the sender and
     * class or section columns for the given notificationID.
     */
    public Cursor getAppNotificationDetails(String notificationID) {

            String query = "Select id,name,userType,instituteName,instituteID,notificationType,classID,className,sectionID,sectionName from appNotification where notificationID='@notificationID'".replaceAll("@notificationID",escapeSql(notificationID));
            return dataHelper.executeCursorQuery(query);

    }

    /**
     * Checks whether a Board-type notification is stored for this board. The board ID is matched
     * against the instituteName column, not instituteID.
     */
    public boolean checkBoardNotificationExists(String boardId) {
        String query = "Select id from appNotification where instituteName='@boardID' and notificationType='@notificationType'".replaceAll("@boardID", escapeSql(String.valueOf(boardId))).replaceAll("@notificationType","Board");
        Cursor cursor = dataHelper.executeCursorQuery(query);
        boolean isPresent = false;
        while (cursor.moveToNext()) {
            isPresent = true;
        }

        return isPresent;
    }

    /**
     * Rebuilds the parallel lists from appNotification. An empty instituteID selects only the
     * twelve board-related types. Any other instituteID runs the three-part union, in which
     * notice, event and post rows must also match userType. A null instituteID throws after the
     * lists are reset, so the caller sees empty lists.
     */
    public void getAppNotifications(String instituteID,String userType,String id) {
        try {

            notificationIDList = new ArrayList<>();
            notificationTypeNameList = new ArrayList<>();
            notificationUserIDList = new ArrayList<>();
            notificationUserNameList = new ArrayList<>();
            notificationUserImageList = new ArrayList<>();
            notificationInstituteIDList = new ArrayList<>();
            notificationClassIDList = new ArrayList<>();
            notificationSectionIDList = new ArrayList<>();

            notificationTimeList = new ArrayList<>();
            notificationUserTypeList = new ArrayList<>();
            notificationClassNameList = new ArrayList<>();
            notificationSectionNameList = new ArrayList<>();
            notificationTeacherNameList = new ArrayList<>();
            notificationTitleList = new ArrayList<>();
            notificationDescriptionList = new ArrayList<>();
            notificationTeacherIDList = new ArrayList<>();
            notificationStatusList = new ArrayList<>();

            notificationBoardTagList = new ArrayList<>();
            notificationBoardImageList = new ArrayList<>();

            // The first set is the institute's own rows; app-wide pushes are stored with no institute
            // (NULL), so they come only from the third and no row appears twice. ORDER BY then
            // sorts the whole combined result, not just the last part. notificationTime is
            // compared as text, so its format must sort in time order.
            String query = instituteID.equalsIgnoreCase("") ? "SELECT * FROM appNotification WHERE notificationType in ('Board','contentWriterPush','appInfo','boardLike','newQuestion','newAnswer','boardComment','commentLike','followPush','rejectQuestion','reportQuestion','likeQuestion')  ORDER BY notificationTime DESC"
                    : "SELECT * FROM appNotification WHERE notificationType NOT in ('notice','event','post') AND instituteID = '@instituteID' UNION ALL SELECT * FROM appNotification WHERE notificationType in ('notice','event','post') AND userType='@userType' AND instituteID = '@instituteID' UNION ALL SELECT * FROM appNotification WHERE notificationType in ('Board','contentWriterPush','appInfo') ORDER BY notificationTime DESC";

            // The plain replace call inserts values literally. The empty-ID query has no
            // placeholders, so these calls leave it unchanged.
            query = query.replace("@instituteID",escapeSql(instituteID)).replace("@userType",escapeSql(userType));
            Cursor cursor = dataHelper.executeCursorQuery(query);

            // Stored text may carry leftover "amp;" from HTML-encoded ampersands, which is stripped here
            while (cursor.moveToNext()) {
                notificationTypeNameList.add(cursor.getString(cursor.getColumnIndex("notificationType")));
                notificationUserTypeList.add(cursor.getString(cursor.getColumnIndex("userType")));
                notificationUserIDList.add(cursor.getString(cursor.getColumnIndex("id")));
                // A null in any column that gets replaceAll throws, which ends the loop. The lists
                // then keep only the rows read before that one.
                notificationUserNameList.add(cursor.getString(cursor.getColumnIndex("changedByName")).replaceAll("amp;", ""));
                notificationUserImageList.add(cursor.getString(cursor.getColumnIndex("changedByPic")));
                notificationInstituteIDList.add(cursor.getString(cursor.getColumnIndex("instituteID")));
                notificationClassIDList.add(cursor.getString(cursor.getColumnIndex("classID")));
                notificationSectionIDList.add(cursor.getString(cursor.getColumnIndex("sectionID")));
                notificationTimeList.add(cursor.getString(cursor.getColumnIndex("notificationTime")));
                notificationClassNameList.add(cursor.getString(cursor.getColumnIndex("className")).replaceAll("amp;",""));
                notificationSectionNameList.add(cursor.getString(cursor.getColumnIndex("sectionName")).replaceAll("amp;",""));
                notificationTeacherNameList.add(cursor.getString(cursor.getColumnIndex("teacherName")).replaceAll("amp;",""));
                notificationTitleList.add(cursor.getString(cursor.getColumnIndex("notificationTitle")).replaceAll("amp;",""));
                notificationDescriptionList.add(cursor.getString(cursor.getColumnIndex("notificationDescription")).replaceAll("amp;",""));
                notificationTeacherIDList.add(cursor.getString(cursor.getColumnIndex("teacherID")));
                notificationStatusList.add(cursor.getString(cursor.getColumnIndex("status")));
                notificationIDList.add(cursor.getString(cursor.getColumnIndex("notificationID")));

                // The board tag and board image lists are filled from the scheduleDate and
                // scheduleType columns of the same row.
                notificationBoardTagList.add(cursor.getString(cursor.getColumnIndex("scheduleDate")));
                notificationBoardImageList.add(cursor.getString(cursor.getColumnIndex("scheduleType")));
            }
        }
        catch(Exception e){
            AppLogs.setLogException("NotificationModel", "getAppNotifications", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Rebuilds the lists from the four content-writer and app-info types only, newest first, with
     * no institute filter. It resets and fills every list except the board tag and board image
     * lists.
     */
    public void getAppNotificationsForContentAndAppInfo() {
        try {

            notificationIDList = new ArrayList<>();
            notificationTypeNameList = new ArrayList<>();
            notificationUserIDList = new ArrayList<>();
            notificationUserNameList = new ArrayList<>();
            notificationUserImageList = new ArrayList<>();
            notificationInstituteIDList = new ArrayList<>();
            notificationClassIDList = new ArrayList<>();
            notificationSectionIDList = new ArrayList<>();
            notificationTimeList = new ArrayList<>();
            notificationUserTypeList = new ArrayList<>();

            notificationClassNameList = new ArrayList<>();
            notificationSectionNameList = new ArrayList<>();
            notificationTeacherNameList = new ArrayList<>();
            notificationTitleList = new ArrayList<>();
            notificationDescriptionList = new ArrayList<>();
            notificationTeacherIDList = new ArrayList<>();
            notificationStatusList = new ArrayList<>();


            String query = "SELECT * FROM appNotification WHERE notificationType in ('contentWriterPush','appInfo','rejectPost','contentWriterRejectPush')  ORDER BY notificationTime DESC";
            Cursor cursor = dataHelper.executeCursorQuery(query);

            while (cursor.moveToNext()) {
                notificationTypeNameList.add(cursor.getString(cursor.getColumnIndex("notificationType")));
                notificationUserTypeList.add(cursor.getString(cursor.getColumnIndex("userType")));
                notificationUserIDList.add(cursor.getString(cursor.getColumnIndex("id")));
                notificationUserNameList.add(cursor.getString(cursor.getColumnIndex("changedByName")).replaceAll("amp;", ""));
                notificationUserImageList.add(cursor.getString(cursor.getColumnIndex("changedByPic")));
                notificationInstituteIDList.add(cursor.getString(cursor.getColumnIndex("instituteID")));
                notificationClassIDList.add(cursor.getString(cursor.getColumnIndex("classID")));
                notificationSectionIDList.add(cursor.getString(cursor.getColumnIndex("sectionID")));
                notificationTimeList.add(cursor.getString(cursor.getColumnIndex("notificationTime")));
                notificationClassNameList.add(cursor.getString(cursor.getColumnIndex("className")).replaceAll("amp;",""));
                notificationSectionNameList.add(cursor.getString(cursor.getColumnIndex("sectionName")).replaceAll("amp;",""));
                notificationTeacherNameList.add(cursor.getString(cursor.getColumnIndex("teacherName")).replaceAll("amp;",""));
                notificationTitleList.add(cursor.getString(cursor.getColumnIndex("notificationTitle")).replaceAll("amp;",""));
                notificationDescriptionList.add(cursor.getString(cursor.getColumnIndex("notificationDescription")).replaceAll("amp;",""));
                notificationTeacherIDList.add(cursor.getString(cursor.getColumnIndex("teacherID")));
                notificationStatusList.add(cursor.getString(cursor.getColumnIndex("status")));
                notificationIDList.add(cursor.getString(cursor.getColumnIndex("notificationID")));
            }
        }
        catch(Exception e){
            AppLogs.setLogException("NotificationModel", "getAppNotifications", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Deletes every appNotification row that matches both the user type and the institute. Rows
     * stored with a NULL instituteID never match the quoted comparison, so they are kept.
     */
    public void deleteAppNotificationFromList(String instituteID,String userType) {
        try {

            String query = "Delete from appNotification where userType='@userType' and instituteID='@instituteID'";
            query = query.replace("@instituteID",escapeSql(instituteID)).replace("@userType",escapeSql(userType));
            dataHelper.executeQuery(query);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
