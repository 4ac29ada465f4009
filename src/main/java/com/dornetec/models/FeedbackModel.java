/*
 * Stores and tracks media attached to feedback in two local SQLite tables, feedbackMedia and
 * feedbackMediaDetails, by building SQL strings and running them through a shared DataHelper. Rows
 * in feedbackMedia move through a numeric status column. Inserts start at 0,
 * updateFeedbackMediaStatus moves 0 to 1, updateFeedbackMediaStatusToSynced sets 2, and
 * updatePostStatusToReSynced puts a row back to 1. getfeedbackUnUploadedMedia reads one status-1
 * row and getFeedbackFiledMedia reads the status-2 rows. Every value is embedded in the SQL text
 * through sqlText or sqlNumber rather than bound as a parameter.
 */
package com.dornetec.models;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import com.dornetec.commons.DataHelper;

public class FeedbackModel {
    /**
     * Every query of this class runs through this instance, taken from DataHelper.getInstance in
     * the constructor.
     */
    DataHelper dataHelper;
    Context context;
     public FeedbackModel(Context context) {
        dataHelper = DataHelper.getInstance(context);
        this.context = context;
    }
    public void updateFeedbackMediaStatus(String confirmationId) {
        try {

            // Only rows of this feedbackConfirmationID still at status 0 are promoted, so rows
            // already at 1 or 2 keep their status. Errors are printed and swallowed, so the caller
            // gets no signal of failure.
            String query = ("UPDATE feedbackMedia set status=1 where   feedbackConfirmationID="
                    + sqlText(confirmationId) + " and status =0");
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void updateFeedbackMediaID(String feedbackConfirmationID,String feedbackID) {
        try {
            // Links every media row of one feedbackConfirmationID to a feedbackID. sqlNumber
            // leaves a numeric ID such as "57" unquoted.
            String query = "UPDATE feedbackMedia set feedbackID=" + sqlNumber(feedbackID)
                    + " where   feedbackConfirmationID=" + sqlText(feedbackConfirmationID);

            dataHelper.executeQuery(query);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    public void insertFeedbackMedia(Integer instituteID, String feedbackConfirmationID, Integer feedbackID,
                                    String confirmationID, String mediaType, String mediaPath, String mediaStatus,
                                    String mediaSyncTime){

        try {
        // The status column is always written as the text '0'. instituteID and feedbackID are
        // concatenated directly, so a null Integer becomes SQL NULL. With OR REPLACE, a row that
        // clashes on a unique key of the table is replaced instead of making the insert fail.
        String IF_feedbackMedia = "insert OR REPLACE into feedbackMedia" +
                "(instituteID,feedbackConfirmationID ,feedbackID , confirmationID ,mediaType ," +
                "mediaPath ,status ,mediaSyncTime) " +
                "VALUES (" + instituteID + "," + sqlText(feedbackConfirmationID) + "," +
                feedbackID + "," + sqlText(confirmationID) + "," + sqlText(mediaType) +
                "," + sqlText(mediaPath) + ",'0',"+sqlText(mediaSyncTime)+")";
           // The full SQL, paths included, goes to the debug log under the tag Insertquery.
           Log.d("Insertquery", IF_feedbackMedia);
           dataHelper.executeQuery(IF_feedbackMedia);
       } catch (Exception e) {
           e.printStackTrace();
       }


    }

    public void insertFeedbackMediaDetails(String MD_mediaID, String MD_mediaLocalPath,
                                           String MD_mediaServerPath, String MD_feedbackID,
                                           String MD_status,String MD_localID){
        try {
            // Numeric columns pass through sqlNumber and text columns through sqlText. A null
            // MD_status therefore becomes SQL NULL, while a null MD_localID becomes the quoted
            // text 'null'.
            String IF_feedbackMediaDetails = "insert OR REPLACE into feedbackMediaDetails" +
                    "(mediaID,feedbackID,mediaLocalPath,mediaServerPath,status,localID) " +
                    "VALUES (" + sqlNumber(MD_mediaID) + "," + sqlNumber(MD_feedbackID) + "," + sqlText(MD_mediaLocalPath) + "," +
                    sqlText(MD_mediaServerPath) + "," + sqlNumber(MD_status)+","+sqlText(MD_localID) + ")";

            dataHelper.executeQuery(IF_feedbackMediaDetails);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public Cursor getfeedbackMedia(String feedbackConfirmationID){
        // Returns every column of the matching rows. Unlike the update methods, this method does
        // not catch query errors.
        String feedbackMedia = "Select * from feedbackMedia where feedbackConfirmationID=" + sqlText(feedbackConfirmationID);
        return dataHelper.executeCursorQuery(feedbackMedia);
    }
    public Cursor getfeedbackUnUploadedMedia() {
        // With limit 1 a caller gets at most one status-1 row per call, so pending media is
        // handled one row at a time.
        String feedbackUnUploadedMedia = "Select * from feedbackMedia where status =1 limit 1";
        return dataHelper.executeCursorQuery(feedbackUnUploadedMedia);
    }
    public void deleteFeedbackMedia(String confirmationID){
        // Removes rows by their own confirmationID, whereas deleteFeedbackAllMedia removes them by
        // the shared feedbackConfirmationID.
        String deleteFeedbackMedia = "Delete from feedbackMedia where confirmationID=" + sqlText(confirmationID);
        dataHelper.executeQuery(deleteFeedbackMedia);
    }
    public void deleteFeedbackMultipleMedia(String confirmationID){
        // Expects IDs joined by quote-comma-quote, e.g. "a1','b2" splits into a1 and b2 and yields
        // IN ('a1','b2'). The -1 limit keeps trailing empty parts, so "a1','" also adds ''. A null
        // argument becomes the text null.
        String[] confirmationIDs = String.valueOf(confirmationID).split("','", -1);
        StringBuilder idList = new StringBuilder();
        for (int i = 0; i < confirmationIDs.length; i++) {
            // A comma goes between items and never before the first one.
            if (i > 0) {
                idList.append(",");
            }
            idList.append(sqlText(confirmationIDs[i]));
        }
        // Everything after -- is an SQL comment, so the IN list is the only filter applied.
        String deleteFeedbackMultipleMedia  ="Delete FROM feedbackMedia " +
                "where confirmationID in(" + idList + ") --and status=0";
        dataHelper.executeQuery(deleteFeedbackMultipleMedia);
    }
    public void deleteFeedbackAllMedia(String feedbackConfirmationID){
        String deleteFeedbackAllMedia = "Delete from feedbackMedia where feedbackConfirmationID=" + sqlText(feedbackConfirmationID);
        dataHelper.executeQuery(deleteFeedbackAllMedia);
    }

    public void updateFeedbackMediaStatusToSynced(String confirmationID){
        try {

            // Sets status 2 by confirmationID, whatever the current status is.
            String query = ("UPDATE feedbackMedia set status=2 where confirmationID=" + sqlText(confirmationID));
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public Cursor getFeedbackFiledMedia() {
        // Returns every row at status 2.
        String feedbackUnUploadedMedia = "select * from feedbackMedia where status=2";
        return dataHelper.executeCursorQuery(feedbackUnUploadedMedia);
    }
    public void updateFeedbackMediaDetails(String mediaServerPath,String mediaID) {
        try {
            // Only mediaServerPath changes. A non-numeric mediaID such as "x9" is quoted by
            // sqlNumber as 'x9'.
            String query = "UPDATE feedbackMediaDetails set mediaServerPath=" + sqlText(mediaServerPath)
                    + " where mediaID=" + sqlNumber(mediaID);
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }public void updateFeedbackMediaLocalPathDetails(String mediaLocalPath,String mediaID,String localID) {
        try {
            // Writes the local path and the localID and sets status 2 in one statement, so these
            // three columns change together.
            String query = "UPDATE feedbackMediaDetails set mediaLocalPath=" + sqlText(mediaLocalPath) + ",status=2," +
                    "localID=" + sqlText(localID) + " where mediaID=" + sqlNumber(mediaID);
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Cursor getFeedbackMediaDetailsPathTable(String mediaID){
        // Returns only mediaLocalPath and localID, so callers can read just those two columns.
        String getMediaDetailsPathTable="Select mediaLocalPath,localID from feedbackMediaDetails" +
                " where mediaID=" + sqlNumber(mediaID);
        return dataHelper.executeCursorQuery(getMediaDetailsPathTable);
    }
    public void updateFeedbackMediaSyncTime(String confirmationID,String mediaSyncTime) {
        try {

            // mediaSyncTime is stored as quoted text, in whatever format the caller supplies.
            String query = ("UPDATE feedbackMedia set mediaSyncTime=" + sqlText(mediaSyncTime) +
                    " where confirmationID=" + sqlText(confirmationID));

            dataHelper.executeQuery(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void updatePostStatusToReSynced(String confirmationId) {
        try {

            // Puts a row back to status 1 from any status, so getfeedbackUnUploadedMedia can
            // return it again.
            String query = ("UPDATE feedbackMedia set status=1 where confirmationID=" + sqlText(confirmationId));
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String sqlText(Object value) {
        // Wraps the text in single quotes and doubles any quote inside it, e.g. O'Neil becomes
        // 'O''Neil'. A null becomes the quoted text 'null', not SQL NULL.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    private static String sqlNumber(String value) {
        // A value such as "-3" or "12.50" passes the trimmed check and is returned unquoted. null
        // returns the bare word null, which SQL reads as NULL. Anything else, such as "1e5" or "",
        // goes through sqlText.
        if (value == null || value.trim().matches("-?\\d+(\\.\\d+)?")) {
            return String.valueOf(value);
        }
        return sqlText(value);
    }

}
