/*
 * Maps calls onto single SQL statements over the local event, notice, post, media and category
 * tables, all run through the shared DataHelper. Each method builds the SQL text, embedding text
 * values with quote or, when filling @placeholders through replaceAll, with quoteReplacement,
 * while many IDs and flags are concatenated raw. Writers catch and log every exception; readers
 * return a Cursor the caller owns, a String or boolean, or fill the public list fields. Upload
 * rows in eventMedia and postMedia are inserted at status 0, moved to 1 when promoted or reset,
 * and moved to 2 when marked synced. Most event queries filter on the logged-in institute, read
 * fresh at each call.
 */
package com.dornetec.models;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.DataHelper;
import com.dornetec.commons.SpinnerData;

import java.util.ArrayList;
import java.util.regex.Matcher;

/**
 * Contains methods for creating, updating and reading the local data of the Event, Notice and Post modules.
 */
public class EventNoticeboardPostModel {

    /**
     * Shared helper from DataHelper.getInstance; every statement in this class goes through its
     * executeQuery for writes or executeCursorQuery for reads.
     */
    DataHelper dataHelper;
    Context context;

    /**
     * Filled only by getCategoryList, one entry per eventCategory row. It is null until that
     * method has run, and each call replaces it with a new list rather than appending.
     */
    public ArrayList<SpinnerData> spinnerDataArrayList;
    /**
     * Filled only by getEventMediaIDArrayList with mediaID values, highest first; null until that
     * method has run.
     */
    public ArrayList<String> eventMediaIDArrayList;
    /**
     * Category IDs in the same row order as spinnerDataArrayList, so index i in both lists
     * describes the same category.
     */
    public ArrayList<String> categoryIDArrayList;

    /**
     * Only looks up the DataHelper instance for the context; no query runs until a method is
     * called.
     */
    public EventNoticeboardPostModel(Context context) {
        dataHelper = DataHelper.getInstance(context);
        this.context = context;
    }

    /**
     * Turns any value into an SQLite string literal: String.valueOf, then sqlEscapeString wraps it
     * in single quotes and doubles any inner quote, so O'Neil becomes 'O''Neil'. A null argument
     * becomes the text 'null' rather than SQL NULL, and a number becomes quoted text, so 5 becomes
     * '5'.
     */
    private static String quote(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Needed wherever a value is spliced in with String.replaceAll, whose replacement text treats
     * $ and backslash as group references and escapes. With this wrapping, a value a$1 lands in
     * the SQL as 'a$1' instead of causing a failed group lookup.
     */
    private static String quoteReplacement(Object value) {
        return Matcher.quoteReplacement(quote(value));
    }

    //---->Event Media

    public void insertEventMediaDetailsWithSelectedUser(Integer instituteID, Integer mediaID, String url, String thumbnailURL, String mediaType,
                                                        Integer isMeLike, Integer isMeComment, String commentUserName, String commentUserImage,
                                                        String commentTotal, String likeTotal, String description, String mediaUploadTime) {

        // INSERT OR REPLACE deletes any row that collides on a unique key of the table and writes
        // this one in its place, so storing the same media again refreshes it instead of failing.
        // instituteID, mediaID, isMeLike and isMeComment are concatenated raw; a null Integer
        // becomes the bare word null, which SQLite stores as NULL.
        try {
            String query = "insert OR REPLACE into eventMediaDetailsWithSelectedUser(instituteID ,mediaID ,url ,thumbnailURL , mediaType ,isMeLike ,isMeComment,commentUserName,commentUserImage,commentTotal,likeTotal,description,mediaUploadTime)  VALUES ("
                    + instituteID + "," + mediaID + "," + quote(url) + "," + quote(thumbnailURL) + "," + quote(mediaType) + "," + isMeLike + "," + isMeComment + "," + quote(commentUserName) + "," + quote(commentUserImage) + "," + quote(commentTotal) + "," +
                    quote(likeTotal) + "," + quote(description) + "," + quote(mediaUploadTime) + ")";
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            // Failure handling shared by every writer: the exception is logged with the class
            // name, the method name and the line number from the first stack frame, which is where
            // it was thrown and may be inside DataHelper. The method then returns normally, so the
            // caller gets no sign that the write did not happen.
            AppLogs.setLogException("EventNoticeboardPostModel", "insertEventMediaDetailsWithSelectedUser", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    //----> Event Media Update
    public void updateEventAllUserMediaLikeDetails(Integer isMeLike, String mediaID) {
        // Changes only the isMeLike flag of one media row in the current institute;
        // likeTotal=likeTotal keeps the stored count, which updateEventMediaLikeCountDetails
        // writes separately. mediaID is spliced raw, so it is expected to be a number; a null
        // mediaID makes replaceAll throw, and the catch below logs it.
        try {

            String query = "UPDATE eventAllUserMedia set isMeLike=@isMeLike,likeTotal=likeTotal where  instituteID=@instituteID and mediaID=@mediaID"
                    .replaceAll("@isMeLike", String.valueOf(isMeLike))
                    .replaceAll("@mediaID", mediaID)
                    .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "updateEventAllUserMediaLikeDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Same pattern as updateEventAllUserMediaLikeDetails, for the isMeComment flag of one media
     * row in the current institute.
     */
    public void updateEventAllUserMediaCommentDetails(Integer isMeComment, String mediaID) {
        try {

            String query = "UPDATE eventAllUserMedia set isMeComment=@isMeComment where  instituteID=@instituteID and mediaID=@mediaID"
                    .replaceAll("@isMeComment", String.valueOf(isMeComment))
                    .replaceAll("@mediaID", mediaID)
                    .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "updateEventAllUserMediaCommentDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Moves one upload row of the current institute to status 2, the value getEventFiledMedia
     * reads and updateEventAllMediaStatusToReSynced turns back into 1.
     */
    public void updateEventStatusToSynced(String confirmationID) {
        try {

            String query = "UPDATE eventMedia set status=2 where  instituteID=@instituteID and confirmationID=@confirmationID"
                    .replaceAll("@confirmationID", quoteReplacement(confirmationID))
                    .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "updateEventStatusToSynced", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Returns one upload row of the current institute to status 1, the value getUnsavedEventMedia
     * picks up, so that row comes up again.
     */
    public void updateEventStatusToReSynced(String confirmationID) {
        try {

            String query = "UPDATE eventMedia set status=1 where  instituteID=@instituteID and confirmationID=@confirmationID"
                    .replaceAll("@confirmationID", quoteReplacement(confirmationID))
                    .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "updateEventStatusToReSynced", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Every eventMedia row at status 2 goes back to 1 in one statement, with no institute filter;
     * rows at 0 are untouched, so media not yet promoted by updateEventMediaStatus stays out of
     * the queue.
     */
    public void updateEventAllMediaStatusToReSynced() {
        try {

            String query = "UPDATE eventMedia set status=1 where status=2";
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "updateEventAllMediaStatusToReSynced", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Post counterpart of updateEventAllMediaStatusToReSynced: postMedia rows at 2 return to 1,
     * where getUnsavedPostMedia finds them.
     */
    public void updatepostAllMediaStatusToReSynced() {
        try {

            String query = "UPDATE postMedia set status=1 where status=2";
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "updatepostAllMediaStatusToReSynced", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Puts one postMedia row back to status 1, matched by its confirmationID alone.
     */
    public void updatePostStatusToReSynced(String confirmationID) {
        try {

            String query = "UPDATE postMedia set status=1 where confirmationID=@confirmationID"
                    .replaceAll("@confirmationID", quoteReplacement(confirmationID));
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "updatePostStatusToReSynced", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Stores the sync time of one upload row in the current institute. Both values are quoted, so
     * mediaSyncTime is kept as text in whatever format the caller gives; insertEventMedia starts
     * this column as an empty string.
     */
    public void updateEventSyncTime(String confirmationID, String mediaSyncTime) {
        try {

            String query = "UPDATE eventMedia set mediaSyncTime=" + quote(mediaSyncTime) + " where  instituteID="
                    + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + " and confirmationID=" + quote(confirmationID);
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "updateEventSyncTime", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Post counterpart of updateEventSyncTime, matched only by confirmationID.
     */
    public void updatePostSyncTime(String confirmationID, String mediaSyncTime) {
        try {

            String query = "UPDATE postMedia set mediaSyncTime=" + quote(mediaSyncTime) + " where confirmationID=" + quote(confirmationID);
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "updatePostSyncTime", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Has no WHERE clause: every eventMedia row, at 0 or 2 and in every institute, ends at status
     * 1, which makes all of them candidates for getUnsavedEventMedia.
     */
    public void updateEventStatusToSyncedFromBackground() {
        try {

            String query = "UPDATE eventMedia set status=1 ";
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "updateEventStatusToSyncedFromBackground", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Moves one postMedia row to status 2, the value getPostFiledMedia reads and
     * updatepostAllMediaStatusToReSynced resets to 1.
     */
    public void updatePostStatusToSynced(String confirmationID) {
        try {

            String query = "UPDATE postMedia set status=2 where confirmationID=@confirmationID"
                    .replaceAll("@confirmationID", quoteReplacement(confirmationID));
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "updatePostStatusToSynced", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Copies a server postID onto every media row that shares the local postConfirmationID. After
     * this, getPostMediaWithSpecificPostID and getPostMediaPath can find them. postID is spliced
     * raw, so it is expected to be a number.
     */
    public void updatePostMediaID(String postConfirmationID, String postID) {
        try {

            String query = "UPDATE postMedia set postID=@postID where postConfirmationID=@postConfirmationID"
                    .replaceAll("@postConfirmationID", quoteReplacement(postConfirmationID))
                    .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID))
                    .replaceAll("@postID", postID);
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "updatePostMediaID", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Writes the like count of one media row in the current institute. likeTotal is quoted, so 12
     * is written as '12', while mediaID goes in raw.
     */
    public void updateEventMediaLikeCountDetails(String likeTotal, String mediaID) {
        try {

            String query = "UPDATE eventAllUserMedia set likeTotal=@likeTotal where  instituteID=@instituteID and mediaID=@mediaID"
                    .replaceAll("@likeTotal", quoteReplacement(likeTotal))
                    .replaceAll("@mediaID", mediaID)
                    .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "updateEventMediaLikeCountDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Like-count update for the post download table, matched by mediaID only.
     */
    public  void updatePostMediaLikeCountDetails(String likeTotal, String mediaID) {
        try {

            String query = "UPDATE postMediaDownloadProcess set likeTotal=@likeTotal where  mediaID=@mediaID"
                    .replaceAll("@likeTotal", quoteReplacement(likeTotal))
                    .replaceAll("@mediaID", mediaID)
                    .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "updatePostMediaLikeCountDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Writes the meInterested flag of one event. getMeInterestedEvents lists only rows where this
     * equals 1, so any other value removes the event from that list.
     */
    public  void updateAllEventInterestedOrNot(Integer meInterested, String eventID) {
        try {

            String query = "UPDATE allEvents set meInterested=@meInterested where eventID=@eventID"
                    .replaceAll("@meInterested", String.valueOf(meInterested))
                    .replaceAll("@eventID", eventID)
                    .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "updateAllEventInterestedOrNot", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Writes the isSaved flag of one cached event; eventID and the flag go in raw.
     */
    public  void updateAllEventSavedOrNot(Integer isSaved, String eventID) {
        try {

            String query = "UPDATE allEvents set isSaved=@isSaved where eventID=@eventID"
                    .replaceAll("@isSaved", String.valueOf(isSaved))
                    .replaceAll("@eventID", eventID)
                    .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "updateAllEventSavedOrNot", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Notice counterpart of updateAllEventSavedOrNot, matched by noticeID.
     */
    public  void updateAllNoticeSavedOrNot(Integer isSaved, String noticeID) {
        try {

            String query = "UPDATE allNotice set isSaved=@isSaved where noticeID=@noticeID"
                    .replaceAll("@isSaved", String.valueOf(isSaved))
                    .replaceAll("@noticeID", noticeID)
                    .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "updateAllNoticeSavedOrNot", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Writes the meGoing flag; getMeGoingEvents lists only rows where it equals 1.
     */
    public  void updateAllEventGoingOrNot(Integer meGoing, String eventID) {
        try {

            String query = "UPDATE allEvents set meGoing=@meGoing where eventID=@eventID"
                    .replaceAll("@meGoing", String.valueOf(meGoing))
                    .replaceAll("@eventID", eventID)
                    .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "updateAllEventGoingOrNot", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    /**
     * Sets the same description on every upload row of the album in the current institute,
     * whatever their status.
     */
    public  void updateEventMediaDescription(String mediaDescription, String albumID) {
        try {

            String query = "UPDATE eventMedia set mediaDescription=" + quote(mediaDescription) + " where  instituteID="
                    + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + " and albumID=" + quote(albumID);
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "updateEventMediaDescription", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Promotes the album's rows from status 0 to 1 in one statement. Rows already at 1 or 2 are
     * left alone, so a second call changes nothing. Rows at 1 are what getUnsavedEventMedia
     * returns, and deleteEventMedia removes only rows still at 0, so promoted rows survive it.
     */
    public  void updateEventMediaStatus(String albumID) {
        try {

            String query = "UPDATE eventMedia set status=1 where  instituteID=@instituteID and albumID=@albumID and status =0"
                    .replaceAll("@albumID", quoteReplacement(albumID))
                    .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "updateEventMediaStatus", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Post form of updateEventMediaStatus: every status 0 row of the local post moves to 1. After
     * this, deletePostMedia, which removes only rows at 0, no longer touches them.
     */
    public  void updatePostMediaStatus(String postConfirmationID) {
        try {
            String query = "UPDATE postMedia set status=1 where  postConfirmationID=@postConfirmationID and status =0"
                    .replaceAll("@postConfirmationID", quoteReplacement(postConfirmationID))
                    .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "updatePostMediaStatus", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Gives the real eventID to every cover image row of the current institute still at the -1
     * placeholder. Those rows then stop matching deleteUnSavedEventCoverImage and start matching
     * getUnsavedEventCoverImage.
     */
    public void updateEventCoverImageEventID(String eventID) {
        try {

            String query = "UPDATE eventCoverImage set eventID=@eventID where  instituteID=@instituteID and eventID=-1"
                    .replaceAll("@eventID", eventID)
                    .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "updateEventCoverImageEventID", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Writes isMeLike on the single-user detail table for one mediaID in the current institute.
     */
    public  void updateEventMediaLikeDetails(Integer isMeLike, String mediaID) {
        try {

            String query = "UPDATE eventMediaDetailsWithSelectedUser set isMeLike=@isMeLike where  instituteID=@instituteID and mediaID=@mediaID"
                    .replaceAll("@isMeLike", String.valueOf(isMeLike))
                    .replaceAll("@mediaID", mediaID)
                    .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "updateEventMediaLikeDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Writes isMeLike on the post download table, matched by mediaID.
     */
    public  void updatePostMediaLikeDetails(Integer isMeLike, String mediaID) {
        try {

            String query = "UPDATE postMediaDownloadProcess set isMeLike=@isMeLike where mediaID=@mediaID"
                    .replaceAll("@isMeLike", String.valueOf(isMeLike))
                    .replaceAll("@mediaID", mediaID)
                    .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "updatePostMediaLikeDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Stores a download state together with the local path and its ID, found by mediaID, which is
     * concatenated raw and so expected to be numeric. The localPathID written here is the key that
     * updateEventAllUserMediaStatusAndPath matches and that getEventMediaLocalPathID returns.
     */
    public  void updateEventAllUserMediaStatusAndPathID(Integer downloadStatus, String mediaID, String localPathID,String mediaLocalPath) {
        try {

            String query = "UPDATE eventAllUserMedia set downloadStatus=" + downloadStatus + ", localPathID=" + quote(localPathID)
                    + ", mediaLocalPath=" + quote(mediaLocalPath) + " where mediaID=" + mediaID;
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "updateEventAllUserMediaStatusAndPathID", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Changes downloadStatus by localPathID instead of mediaID, for a caller that holds only the
     * ID saved by updateEventAllUserMediaStatusAndPathID.
     */
    public  void updateEventAllUserMediaStatusAndPath(Integer downloadStatus,String localPathID) {
        try {

            String query = "UPDATE eventAllUserMedia set downloadStatus=@downloadStatus  where localPathID =@localPathID"
                    .replaceAll("@downloadStatus", String.valueOf(downloadStatus))
                    .replaceAll("@localPathID", quoteReplacement(localPathID))
                    .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "updateEventAllUserMediaStatusAndPath", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Resets every row at downloadStatus 1 to 0 across the table; rows at any other value keep it.
     */
    public  void updateEventAllUserMediaStatusToFail() {
        try {

            String query = "UPDATE eventAllUserMedia set downloadStatus=0  where downloadStatus=1";
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "updateEventAllUserMediaStatusToFail", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Refreshes the server fields of a tracked post media row while keeping its status and local
     * path columns. isMeLike, isMeComment and likeTotal are concatenated raw, so they must be
     * numeric text: an empty isMeLike yields isMeLike=, which fails to parse and is only logged.
     */
    public  void updatePostMediaDownloadProcessMedia(String mediaID,String isMeLike,String isMeComment,String likeTotal,String thumbnailURL,String url,String mediaTime) {
        try {

            String query = "UPDATE postMediaDownloadProcess set isMeLike=" + isMeLike + ",isMeComment=" + isMeComment + ",likeTotal=" + likeTotal
                    + ",thumbnailURL=" + quote(thumbnailURL) + " ,url=" + quote(url) + ",mediaTime=" + quote(mediaTime) + " where mediaID=" + quote(mediaID);
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "updatePostMediaDownloadProcessMedia", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Post download counterpart of updateEventAllUserMediaStatusAndPathID; mediaID is raw, and the
     * mediaLocalID written here is the key updatePostMediaStatusAndPath matches.
     */
    public  void updatePostMediaStatusAndPathID(Integer status, String mediaID, String mediaLocalID,String mediaLocalPath) {
        try {

            String query ="UPDATE postMediaDownloadProcess set status=" + status + ", mediaLocalID=" + quote(mediaLocalID)
                    + ", mediaLocalPath=" + quote(mediaLocalPath) + " where mediaID=" + mediaID;

            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "updatePostMediaStatusAndPathID", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Changes the status of the post download row that owns the given mediaLocalID.
     */
    public  void updatePostMediaStatusAndPath(Integer status,String mediaLocalID) {
        try {

            String query = "UPDATE postMediaDownloadProcess set status=@status  where mediaLocalID =@mediaLocalID"
                    .replaceAll("@status", String.valueOf(status))
                    .replaceAll("@mediaLocalID", quoteReplacement(mediaLocalID))
                    .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "updatePostMediaStatusAndPath", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Resets every postMediaDownloadProcess row at status 1 to 0; rows at other values are kept.
     */
    public  void updatePostMediaStatusToFail() {
        try {

            String query = "UPDATE postMediaDownloadProcess set status=0  where status=1";
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "updatePostMediaStatusToFail", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Moves one media user to status 1. getEventMediaUserID returns only rows at 0, so this is
     * what lets it hand out the next user. mediaUserID goes in raw.
     */
    public  void updateEventMediaUserTableStatus(String mediaUserID) {
        try {

            String query = "Update eventMediaUsers set status=1 where mediaUserID=@mediaUserID"
                    .replaceAll("@mediaUserID", mediaUserID);
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "updateEventMediaUserTableStatus", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Rebuilds eventMediaIDArrayList from the current institute's detail rows, highest mediaID
     * first. The list is replaced before the query runs, so after a failure it holds the IDs read
     * so far and is never left null.
     */
    public void getEventMediaIDArrayList() {

        try {

            eventMediaIDArrayList = new ArrayList<>();
            String query = "select mediaID from eventMediaDetailsWithSelectedUser where instituteID=@instituteID ORDER BY mediaID DESC"
                    .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            Cursor cur = dataHelper.executeCursorQuery(query);

            while (cur.moveToNext()) {

                eventMediaIDArrayList.add(cur.getString(cur.getColumnIndex("mediaID")));
            }
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "getEventMediaIDArrayList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    /**
     * Hands out at most one eventMediaUsers row still at status 0. The same row keeps coming back
     * until updateEventMediaUserTableStatus moves it to 1. There is no try block, so errors reach
     * the caller, which also owns the Cursor.
     */
    public Cursor getEventMediaUserID() {
        String query = "Select mediaUserID,eventID from eventMediaUsers where status=0 limit 1";
        return dataHelper.executeCursorQuery(query);
    }

    /**
     * Rows at status 0 for one event of the current institute, that is, rows not yet promoted by
     * updateEventMediaStatus. Errors reach the caller, which owns and must close the returned
     * Cursor.
     */
    public Cursor getEventMedia(String eventID) {
        String query = "select * from eventMedia where instituteID=@instituteID and eventID =@eventID and status=0"
                .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID))
                .replaceAll("@eventID", eventID);
        return dataHelper.executeCursorQuery(query);
    }

    /**
     * Status 0 rows of one local post, matched by the quoted postConfirmationID.
     */
    public Cursor getPostMedia(String postConfirmationID) {
        String query = "select * from postMedia where postConfirmationID =@postConfirmationID and status=0"
                .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID))
                .replaceAll("@postConfirmationID", quoteReplacement(postConfirmationID));
        return dataHelper.executeCursorQuery(query);
    }

    /**
     * Every media row linked to a server postID by updatePostMediaID, whatever its status.
     */
    public Cursor getPostMediaWithSpecificPostID(String postID) {
        String query = "select * from postMedia where postID =@postID"
                .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID))
                .replaceAll("@postID", quoteReplacement(postID));
        return dataHelper.executeCursorQuery(query);
    }

    public Cursor getEventMediaWithSpecificEvent(String eventID) {
        String query = "select * from eventMedia where instituteID=@instituteID and eventID =@eventID and status in(1,2) and userID=@userID and userType='@userType'"
                .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID))
                .replaceAll("@eventID", eventID)
                .replaceAll("@userID", CommonUtilities.loadLoginDetails(CommonUtilities.loginID))
                .replaceAll("@userType", CommonUtilities.loadLoginDetails(CommonUtilities.userType));
        return dataHelper.executeCursorQuery(query);
    }

    /**
     * True when the event has at least one row at status 1 or 2 in the current institute, from any
     * user, unlike getEventMediaWithSpecificEvent. The loop reads every row only to set the flag,
     * so one row and many give the same answer; the query runs before the try, so its errors reach
     * the caller.
     */
    public boolean checkIsEventMediaWithSpecificEventExist(String eventID) {

        String query = "select mediaPath from eventMedia where instituteID=@instituteID and eventID =@eventID and status in(1,2)"
                .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID))
                .replaceAll("@eventID", eventID);

        Cursor cursor = dataHelper.executeCursorQuery(query);

        boolean isExist = false;
        try {
            while (cursor.moveToNext()) {

                isExist = true;
            }

        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "checkIsEventMediaWithSpecificEventExist", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

        }

        return isExist;
    }

    /**
     * Removes a media row from eventAllUserMedia by the quoted mediaID, with no institute filter.
     */
    public  void deleteEventSelectedMediaDetailsTable(String mediaID) {
        try {

            String query = "Delete FROM eventAllUserMedia where mediaID=@mediaID"
                    .replaceAll("@mediaID", quoteReplacement(mediaID));
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "deleteEventSelectedMediaDetailsTable", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Detail row of one media item in the current institute; mediaID is raw and the caller owns
     * the Cursor.
     */
    public Cursor getEventMediaDetailsForSelectedUser(String mediaID) {
        String query = "select * from eventMediaDetailsWithSelectedUser where instituteID=@instituteID and mediaID=@mediaID"
                .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID))
                .replaceAll("@mediaID", mediaID);
        return dataHelper.executeCursorQuery(query);
    }

    /**
     * Overwrites the server fields of one media row, keyed by a raw mediaID, while keeping
     * downloadStatus and the local path. Flags and counts are concatenated raw, so values like 1
     * or 12 work, and a null String becomes the word null, stored as SQL NULL.
     */
    public void updateEventAllUserMedia(String mediaID, String thumbnailURL, String mainURL, String isMeLike, String isMeComment,
                                        String likeTotal, String isAlbumVisible, String description, String commentTotal) {
        try {

            String query = "UPDATE eventAllUserMedia set isMeComment=" + isMeComment + ",thumbnailURL=" + quote(thumbnailURL)
                    + ",mainURL=" + quote(mainURL) + ",isMeLike=" + isMeLike + " ,isAlbumVisible=" + isAlbumVisible
                    + ",description=" + quote(description) + ",likeTotal=" + likeTotal + ",commentTotal=" + commentTotal
                    + " where mediaID=" + mediaID;
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "updateEventAllUserMedia", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Attaches the server commentID to the local comment row stored under confirmationID by
     * insertMediaComment.
     */
    public  void updateMediaComment(String commentID, String confirmationID) {
        try {

            String query = "UPDATE mediaComment set commentID=" + quote(commentID) + " where confirmationID=" + quote(confirmationID);
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "updateMediaComment", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Removes the mapping row for one confirmationID; getMediaComment then returns an empty string
     * for it.
     */
    public void deleteMediaComment(String confirmationID) {
        try {

            String query = "Delete from mediaComment where confirmationID=@confirmationID"
                    .replaceAll("@confirmationID", quoteReplacement(confirmationID));
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "deleteMediaComment", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Returns the commentID for a confirmationID, or an empty string when no row matches or the
     * query fails. When several rows match, the loop keeps overwriting, so the last one read wins.
     */
    public String getMediaComment(String confirmationID) {
        String commentID = "";
        try {

            String query = "Select commentID from mediaComment where confirmationID=@confirmationID"
                    .replaceAll("@confirmationID", quoteReplacement(confirmationID));
            Cursor cur = dataHelper.executeCursorQuery(query);

            while (cur.moveToNext()) {
                commentID = cur.getString(cur.getColumnIndex("commentID"));
            }
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "getMediaComment", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

        }

        return commentID;
    }

    /**
     * True when the current institute has a row for mediaID in eventAllUserMedia, at any
     * downloadStatus. There is no try block here, so a database error reaches the caller.
     */
    public boolean checkMediaIsExistWithSelectedUser(String mediaID) {

        boolean isExist = false;

        String query = "Select downloadStatus from eventAllUserMedia where mediaID=@mediaID and instituteID=@instituteID"
                .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID))
                .replaceAll("@mediaID", mediaID);
        Cursor cursor = dataHelper.executeCursorQuery(query);

        while (cursor.moveToNext()) {

            isExist = true;
        }

        return isExist;
    }

    /**
     * Same existence check against postMediaDownloadProcess, matched by a raw mediaID only.
     */
    public  boolean checkPostMediaIsExistWithDownloadProcess(String mediaID) {

        boolean isExist = false;

        String query = "Select status from postMediaDownloadProcess where mediaID=@mediaID"
                .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID))
                .replaceAll("@mediaID", mediaID);
        Cursor cursor = dataHelper.executeCursorQuery(query);

        while (cursor.moveToNext()) {

            isExist = true;
        }

        return isExist;
    }

    /**
     * Returns the localPathID stored by updateEventAllUserMediaStatusAndPathID, or an empty string
     * when no row exists. A row whose column is NULL yields null, because Cursor.getString returns
     * null for NULL.
     */
    public  String getEventMediaLocalPathID(String mediaID) {

        String localPathID = "";

        String query = "Select localPathID from eventAllUserMedia where mediaID=@mediaID and instituteID=@instituteID"
                .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID))
                .replaceAll("@mediaID", mediaID);
        Cursor cursor = dataHelper.executeCursorQuery(query);

        while (cursor.moveToNext()) {

            localPathID = cursor.getString(cursor.getColumnIndex("localPathID"));

        }

        return localPathID;
    }

    /**
     * Post counterpart of getEventMediaLocalPathID, returning mediaLocalID, or an empty string
     * when the media is not tracked.
     */
    public  String getPostMediaLocalPathID(String mediaID) {

        String mediaLocalID = "";

        String query = "Select mediaLocalID from postMediaDownloadProcess where mediaID=@mediaID"
                .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID))
                .replaceAll("@mediaID", mediaID);
        Cursor cursor = dataHelper.executeCursorQuery(query);

        while (cursor.moveToNext()) {

            mediaLocalID = cursor.getString(cursor.getColumnIndex("mediaLocalID"));

        }

        return mediaLocalID;
    }

    /**
     * Deletes every cached media row of one owner in one event, in any institute; both IDs go in
     * raw.
     */
    public void deleteEventAllMediaSelectedUserTable(String ownerID, String eventID) {
        try {

            String query = "Delete FROM eventAllUserMedia where ownerID=@ownerID and eventID=@eventID"
                    .replaceAll("@ownerID", ownerID)
                    .replaceAll("@eventID", eventID);
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "deleteEventAllMediaSelectedUserTable", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    /**
     * All upload rows of the current institute at status 2, the state set by
     * updateEventStatusToSynced.
     */
    public Cursor getEventFiledMedia() {
        String query = "select * from eventMedia where instituteID=@instituteID and status=2"
                .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        return dataHelper.executeCursorQuery(query);
    }

    /**
     * All postMedia rows at status 2, the state set by updatePostStatusToSynced.
     */
    public Cursor getPostFiledMedia() {
        String query = "select * from postMedia where status=2";
        return dataHelper.executeCursorQuery(query);
    }

    /**
     * At most one cover image row of the current institute whose eventID is neither the -1
     * placeholder nor empty. The same row returns on every call until deleteEventCoverImage
     * removes it by attachmentConfirmationID.
     */
    public Cursor getUnsavedEventCoverImage() {
        String query = "SELECT * FROM eventCoverImage where eventID<>-1 and eventID<>'' and instituteID=@instituteID LIMIT 1"
                .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        return dataHelper.executeCursorQuery(query);
    }

    /**
     * Returns the stored attachmentPath for the event, or an empty string when there is none;
     * eventID is quoted here, so it is matched as a text literal.
     */
    public String getEventCoverImage(String eventID) {
        String attachmentPath = "";
        String query = "SELECT attachmentPath FROM eventCoverImage where eventID=@eventID and instituteID=@instituteID LIMIT 1"
                .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID))
                .replaceAll("@eventID", quoteReplacement(eventID));
        Cursor cursor = dataHelper.executeCursorQuery(query);

        while (cursor.moveToNext()) {
            attachmentPath = cursor.getString(cursor.getColumnIndex("attachmentPath"));
        }

        return attachmentPath;

    }

    /**
     * Returns one status 1 row of the current institute. Repeated calls return the same row until
     * it leaves status 1, through updateEventStatusToSynced or deleteEventUploadedMedia, so the
     * next row only comes up after that.
     */
    public Cursor getUnsavedEventMedia() {
        String query = "select * from eventMedia where status=1 and instituteID=@instituteID LIMIT 1"
                .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        return dataHelper.executeCursorQuery(query);
    }

    /**
     * Same one-row queue for postMedia: the next row appears only after updatePostStatusToSynced
     * or deletePostUploadedMedia moves this one out of status 1.
     */
    public Cursor getUnsavedPostMedia() {
        String query = "select * from postMedia where status=1 LIMIT 1"
                .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        return dataHelper.executeCursorQuery(query);
    }

    /**
     * mediaPath of the first postMedia row linked to postID, or an empty string when there is
     * none; postID is raw.
     */
    public String getPostMediaPath(String postID) {
        String mediaPath = "";
        String query = "select mediaPath from postMedia where postID=@postID LIMIT 1"
                .replaceAll("@postID", postID);
        Cursor cursor = dataHelper.executeCursorQuery(query);

        while (cursor.moveToNext()) {
            mediaPath = cursor.getString(cursor.getColumnIndex("mediaPath"));
        }

        return mediaPath;
    }

    /**
     * Events with meInterested=1, latest eventTime first; caller owns the Cursor.
     */
    public Cursor getMeInterestedEvents() {
        String query = "Select * from allEvents where meInterested=1 ORDER BY eventTime desc";
        return dataHelper.executeCursorQuery(query);
    }

    /**
     * Events with meGoing=1, latest eventTime first.
     */
    public Cursor getMeGoingEvents() {
        String query = "Select * from allEvents where meGoing=1 ORDER BY eventTime desc";
        return dataHelper.executeCursorQuery(query);
    }

    /**
     * Events whose hostID equals the quoted value, latest eventTime first.
     */
    public Cursor getMyEvents(String hostID) {
        String query = "Select * from allEvents where hostID=@hostID ORDER BY eventTime desc".replaceAll("@hostID", quoteReplacement(hostID));
        return dataHelper.executeCursorQuery(query);
    }

    /**
     * Posts of one host, latest postTime first.
     */
    public Cursor getMyPosts(String hostID) {
        String query = "Select * from allPosts where hostID=@hostID ORDER BY postTime desc".replaceAll("@hostID", quoteReplacement(hostID));
        return dataHelper.executeCursorQuery(query);
    }

    /**
     * Every cached media row for one owner and event in the current institute. Everything after --
     * is an SQL comment, so no ORDER BY takes effect and rows come back in whatever order SQLite
     * returns them.
     */
    public Cursor getEventMediaForSelectedUser(String ownerID, String eventID) {
        String query = "Select * from eventAllUserMedia where ownerID=@ownerID and eventID=@eventID and instituteID=@instituteID --ORDER BY mediaTime ASC"
                .replaceAll("@ownerID", ownerID)
                .replaceAll("@eventID", eventID)
                .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        return dataHelper.executeCursorQuery(query);
    }

    /**
     * Image-only variant of getEventMediaForSelectedUser. mediaType must equal 'image' exactly,
     * case included. The trailing -- part is likewise an SQL comment.
     */
    public Cursor getEventMediaImageForSelectedUser(String ownerID, String eventID) {
        String query = "Select * from eventAllUserMedia where ownerID=@ownerID and eventID=@eventID and instituteID=@instituteID and mediaType='image'--ORDER BY mediaTime ASC"
                .replaceAll("@ownerID", ownerID)
                .replaceAll("@eventID", eventID)
                .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        return dataHelper.executeCursorQuery(query);

    }

    /**
     * Every download row of one post, matched by the quoted postID.
     */
    public  Cursor getPostMediaForSelectedUser(String postID) {
        String query = "Select * from postMediaDownloadProcess where postID=@postID"
                .replaceAll("@postID", quoteReplacement(postID));
        return dataHelper.executeCursorQuery(query);

    }

    /**
     * Download rows of one post whose mediaType is exactly 'image'.
     */
    public  Cursor getPostMediaImagesForSelectedUser(String postID) {
        String query = "Select * from postMediaDownloadProcess where postID=@postID and mediaType='image'"
                .replaceAll("@postID", quoteReplacement(postID));
        return dataHelper.executeCursorQuery(query);

    }

    /**
     * Every cached notice, with no filter or ordering.
     */
    public Cursor getAllNotice() {
        String query = "Select * from allNotice";
        return dataHelper.executeCursorQuery(query);
    }

    /**
     * Notices of one host, latest noticeTime first.
     */
    public Cursor getMyNotice(String hostID) {
        String query = "Select * from allNotice where hostID=@hostID ORDER BY noticeTime desc".replaceAll("@hostID", quoteReplacement(hostID));
        return dataHelper.executeCursorQuery(query);
    }

    //----> Event Media Delete
    public void deleteEventCoverImage(String attachmentConfirmationID) {
        // Deletes one cover image row by its attachment confirmation ID within the current
        // institute, which also lets getUnsavedEventCoverImage move on to another row.
        try {
            String query = "Delete FROM eventCoverImage where attachmentConfirmationID=@attachmentConfirmationID and instituteID=@instituteID"
                    .replaceAll("@attachmentConfirmationID", quoteReplacement(attachmentConfirmationID))
                    .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "deleteEventCoverImage", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Removes one media entry of one post from the download table. Both IDs go in raw, and the SQL
     * text is written to logcat before it runs.
     */
    public  void deletePostMediaFromDownloadProcess(String postID, String mediaID) {
        try {
            String query = "Delete from postMediaDownloadProcess where mediaID=@mediaID and postID=@postID"
                    .replaceAll("@mediaID", mediaID)
                    .replaceAll("@postID", postID);
            Log.d("query", query);
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "deletePostMediaFromDownloadProcess", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Removes every download row of a post; postID is raw.
     */
    public  void deleteSelectedPostAllMediaFromDownloadProcess(String postID) {
        try {
            String query = "Delete from postMediaDownloadProcess where postID=@postID"
                    .replaceAll("@postID", postID);

            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "deleteSelectedPostAllMediaFromDownloadProcess", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Empties eventAllUserMedia for every institute; checkMediaIsExistWithSelectedUser returns
     * false for every mediaID until rows are inserted again.
     */
    public void deleteEventAllUserMedia() {
        try {
            String query = "Delete from eventAllUserMedia";
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "deleteEventAllUserMedia", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Empties the single-user detail table; getEventMediaIDArrayList then yields an empty list.
     */
    public void deleteEventMediaDetails() {
        try {
            String query = "Delete FROM eventMediaDetailsWithSelectedUser";
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "deleteEventMediaDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Empties the cached events, including the meInterested, meGoing and isSaved flags stored on
     * them.
     */
    public void deleteAllEvents() {
        try {
            String query = "Delete from allEvents";
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "deleteAllEvents", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Empties the cached notices, including their isSaved flags.
     */
    public void deleteAllNotice() {
        try {
            String query = "Delete from allNotice";
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "deleteAllNotice", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Removes one upload row by confirmationID, whatever its status or institute; the SQL is
     * logged before it runs.
     */
    public void deleteEventUploadedMedia(String confirmationID) {
        try {
            String query = "Delete FROM eventMedia where  confirmationID =@confirmationID"
                    .replaceAll("@confirmationID", quoteReplacement(confirmationID));
            Log.d("location is query", query);
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "deleteEventUploadedMedia", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Post counterpart of deleteEventUploadedMedia; also logs the SQL.
     */
    public void deletePostUploadedMedia(String confirmationID) {
        try {
            String query = "Delete FROM postMedia where  confirmationID =@confirmationID"
                    .replaceAll("@confirmationID", quoteReplacement(confirmationID));
            Log.d("location is query", query);
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "deletePostUploadedMedia", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Clears cover images of the current institute still at the -1 placeholder, that is, rows that
     * updateEventCoverImageEventID has not yet given a real eventID.
     */
    public void deleteUnSavedEventCoverImage() {
        try {
            String query = "Delete FROM eventCoverImage where eventID=-1 and instituteID=@instituteID"
                    .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "deleteUnSavedEventCoverImage", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Deletes only rows still at status 0 for the event, so media already promoted by
     * updateEventMediaStatus, or marked synced, stays.
     */
    public void deleteEventMedia(String eventID) {
        try {
            String query = "Delete FROM eventMedia where instituteID=@instituteID and eventID=@eventID and status=0"
                    .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID))
                    .replaceAll("@eventID", eventID);
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "deleteEventMedia", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Post form of deleteEventMedia: only status 0 rows of the local post are removed.
     */
    public void deletePostMedia(String postConfirmationID) {
        try {
            String query = "Delete FROM postMedia where postConfirmationID=@postConfirmationID and status=0"
                    .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID))
                    .replaceAll("@postConfirmationID", quoteReplacement(postConfirmationID));
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "deletePostMedia", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Deletes status 0 postMedia rows matching confirmationID; the raw value is spliced between
     * the single quotes that the template already holds inside in(...).
     */
    public void deletePostMultipleMedia(String confirmationID) {
        try {
            String query = "Delete FROM postMedia where confirmationID in('@confirmationID') and status=0"
                    .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID))
                    .replaceAll("@confirmationID", confirmationID);
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "deletePostMultipleMedia", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Event form of deletePostMultipleMedia, limited to the current institute and event but with
     * no status filter, so rows at any status match.
     */
    public void deleteEventMultipleMedia(String confirmationID, String eventID) {
        try {
            String query = "Delete FROM eventMedia where instituteID=@instituteID and eventID=@eventID and confirmationID in('@confirmationID')"
                    .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID))
                    .replaceAll("@confirmationID", confirmationID)
                    .replaceAll("@eventID", eventID);
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "deleteEventMultipleMedia", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    //-----> Event Coverimage
    public  void insertEventCoverImage(Integer instituteID, String attachmentConfirmationID, String eventID, String attachmentPath) {

        // Stores one cover image row. Rows saved with eventID -1 are the ones that
        // updateEventCoverImageEventID later fills in and deleteUnSavedEventCoverImage clears.
        try {
            String query = "insert OR REPLACE into eventCoverImage(instituteID,attachmentConfirmationID,eventID,attachmentPath)  VALUES (" + instituteID + "," + quote(attachmentConfirmationID) + "," + quote(eventID) + "," + quote(attachmentPath) + ")";
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "insertEventCoverImage", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    //----> Event Media Insert
    public  void insertEventMedia(Integer instituteID, Integer eventID, Integer userID, String userType, String confirmationID, String mediaType, String mediaPath, String albumID, String mediaDescription) {

        // Adds an upload row at status 0 with an empty mediaSyncTime. getUnsavedEventMedia does
        // not return it until updateEventMediaStatus raises its album to 1, and until then
        // deleteEventMedia can remove it. The SQL is logged after it runs.
        try {
            String query = "insert OR REPLACE into eventMedia(instituteID,eventID, userID,userType,confirmationID,mediaType,mediaPath,albumID,mediaDescription,status,mediaSyncTime) VALUES (" + instituteID + "," + eventID + "," + userID + "," + quote(userType) + "," + quote(confirmationID) + "," + quote(mediaType) + "," + quote(mediaPath) + "," + quote(albumID) + "," + quote(mediaDescription) + ",0,'')";
            dataHelper.executeQuery(query);
            Log.d("query", query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "insertEventMedia", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    //----> Post Media Insert
    public  void insertPostMedia(Integer instituteID, String postConfirmationID, Integer postID, Integer userID, String userType, String confirmationID, String mediaType, String mediaPath, String albumID, String mediaDescription) {

        // Adds a post upload row at status 0. postConfirmationID groups the rows of one local post
        // until updatePostMediaID fills in the server postID.
        try {
            String query = "insert OR REPLACE into postMedia(instituteID ,postConfirmationID ,postID , userID ,userType ,confirmationID ,mediaType ,mediaPath ,albumID ,mediaDescription,status) VALUES (" + instituteID + "," + quote(postConfirmationID) + "," + postID + "," + userID + "," + quote(userType) + "," + quote(confirmationID) + "," + quote(mediaType) + "," + quote(mediaPath) + "," + quote(albumID) + "," + quote(mediaDescription) + ",0)";
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "insertPostMedia", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    //----> Download Media
    public  void insertPostMediaDownloadProcess(String postID, String mediaID,String thumbnailURL,String url, String mediaType, String mediaPath, Integer status, String mediaLocalPath, String mediaLocalID, String isMeLike, String isMeComment, String likeTotal, String mediaTime) {

        // Starts tracking one downloadable post media item. The flags and counts are quoted here,
        // so they are stored as text, whereas updatePostMediaDownloadProcessMedia later writes the
        // same columns raw.
        try {
            String query = "insert OR REPLACE into postMediaDownloadProcess(postID,mediaID,thumbnailURL ,url,mediaType ,mediaPath ,status ,mediaLocalPath ,mediaLocalID ,isMeLike ,isMeComment ,likeTotal,mediaTime) VALUES (" + quote(postID) + ","+ quote(mediaID)+","+quote(thumbnailURL)+","+quote(url)+"," + quote(mediaType) + "," + quote(mediaPath) + "," + status + "," + quote(mediaLocalPath) + "," + quote(mediaLocalID) + "," + quote(isMeLike) + "," + quote(isMeComment) + "," + quote(likeTotal) + "," + quote(mediaTime) + ")";
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "insertPostMediaDownloadProcess", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    /**
     * Caches one media item with its owner and its latest comment. The Integer flags are passed
     * through quote, so a null flag is stored as the text 'null' rather than NULL, while eventID,
     * mediaID, ownerID and instituteID go in raw.
     */
    public  void insertEventAllUserMedia(Integer eventID, Integer mediaID, String thumbnailURL, String mainURL, String mediaTime, String mediaType, String commentUserName, String commentUserImage, String commentTime, String commentText, Integer isMeComment, Integer isMeLike, Integer isAlbumVisible, Integer ownerID, String ownerName, String ownerImage, Integer instituteID, String description, String likeTotal, String commentTotal, String mediaLocalPath, String downloadStatus, String localPathID) {

        try {
            String query = "insert OR REPLACE into eventAllUserMedia(eventID ,mediaID ,thumbnailURL,mainURL,mediaTime,mediaType,commentUserName ,commentUserImage ,commentTime ,commentText ,isMeComment ,isMeLike ,isAlbumVisible,ownerID,ownerName,ownerImage,instituteID,description,likeTotal,commentTotal,mediaLocalPath,downloadStatus,localPathID) VALUES (" + eventID + "," + mediaID + "," + quote(thumbnailURL) + "," + quote(mainURL) + "," + quote(mediaTime) + "," + quote(mediaType) + "," + quote(commentUserName) + "," + quote(commentUserImage) + "," + quote(commentTime) + "," + quote(commentText) + "," + quote(isMeComment) + "," + quote(isMeLike) + "," + quote(isAlbumVisible) + "," + ownerID + "," + quote(ownerName) + "," + quote(ownerImage) + "," + instituteID + "," + quote(description) + "," + quote(likeTotal) + "," + quote(commentTotal) + "," + quote(mediaLocalPath) + "," + quote(downloadStatus) + "," + quote(localPathID) + ")";
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "insertEventAllUserMedia", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }


    //----> Event Media User
    public  void insertEventMediaUsers(Integer eventID, Integer mediaUserID, String mediaUserName, String mediaUserImage, Integer status) {
        // Records one media user of an event with a caller-chosen status; rows at 0 are the ones
        // getEventMediaUserID hands out.
        try {
            String query = "insert OR REPLACE into eventMediaUsers(eventID,mediaUserID ,mediaUserName ,mediaUserImage,status) VALUES (" + eventID + "," + mediaUserID + "," + quote(mediaUserName) + "," + quote(mediaUserImage) + "," + status + ")";
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "insertEventMediaUsers", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Maps a local confirmationID to a server commentID of the given type; getMediaComment reads
     * it back and updateMediaComment can replace the commentID.
     */
    public  void insertMediaComment(String confirmationID, String commentID, String type) {

        try {
            String query = "insert OR REPLACE into mediaComment(confirmationID,commentID,type) VALUES (" + quote(confirmationID) + "," + quote(commentID) + "," + quote(type) + ")";
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "insertMediaComment", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    //-----> Event
    public void insertAllEvents(Integer eventID, String title, String description, String latitude, String longitude, String address,
                                String startTime, String endTime, Integer categoryID, String createdOnTime, String coverImage, Integer isMedia,
                                Integer interestedCount, Integer goingCount, Integer meInterested, Integer meGoing,
                                String hostID, String hostName, String hostPic, Integer isSaved, String eventTime, String coHost, String ticketDetails
            , String canAddAlbum, String canAddComment) {
        // Caches one event. canAddAlbum and canAddComment are Strings concatenated without quotes,
        // so they must hold numeric text such as 1; an empty string leaves two commas side by
        // side, the statement fails, and the failure is only logged. Null Integers become SQL
        // NULL, while null Strings passed through quote become the text 'null'.
        try {
            String query = "insert OR REPLACE into allEvents(eventID,title,description,latitude,longitude,address,startTime,endTime,categoryID,createdOnTime,coverImage,isMedia,interestedCount,goingCount,meInterested,meGoing,hostID,hostName,hostPic,isSaved,eventTime,coHost,ticketDetails,canAddAlbum,canAddComment)  VALUES (" +
                    eventID + "," + quote(title) + "," + quote(description) + "," + quote(latitude) + "," + quote(longitude) + "," + quote(address) + "," + quote(startTime) + "," + quote(endTime) + "," +
                    categoryID + "," + quote(createdOnTime) + "," + quote(coverImage) + "," +
                    isMedia + "," + interestedCount + "," + goingCount + "," +
                    meInterested + "," + meGoing + "," + quote(hostID) + "," + quote(hostName) + "," + quote(hostPic) + "," + isSaved + "," + quote(eventTime) + "," + quote(coHost) + "," + quote(ticketDetails) + "," + canAddAlbum + "," + canAddComment + ")";

            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "insertAllEvents", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void insertAllPosts(String postID, String title, String description, String createdOnTime, String hostID, String hostName
    , String hostImage, Integer isSaved, String mediaID,String mediaType,String mediaCount,
                               String mediaThumbnailURL,String mediaURL,String postTime,String isMeLike,String isMeComment,
                               String likeTotal,String commentUserImage,String commentUserName,String commentText,String canAddComment,String seenCount) {
        // Caches one post. postID and canAddComment go in raw and must be numeric text, the other
        // String fields are quoted, and the other column is always written as an empty string.
        try {
            String query = "insert OR REPLACE into allPosts(postID ,title ,description ,createdOnTime ,hostID ,hostName ,hostImage ,isSaved ,postTime ," +
                    "mediaCount ,mediaID ,mediaType," +
                    "mediaThumbnailURL ,mediaURL ,isMeLike ,isMeComment ,likeTotal ,commentUserImage ,commentUserName ,commentText ," +
                    "other,canAddComment,seenCount)" +
                    " VALUES (" + postID + "," + quote(title) + "," + quote(description) + "," + quote(createdOnTime) + "," + quote(hostID)+ "," + quote(hostName) + "," + quote(hostImage) + "," +
                    isSaved + "," + quote(postTime) + "," +
                    quote(mediaCount) + "," + quote(mediaID) + "," + quote(mediaType) + "," +
                    quote(mediaThumbnailURL) + "," + quote(mediaURL) + "," + quote(isMeLike) + "," + quote(isMeComment) + "," + quote(likeTotal) + "," + quote(commentUserImage) + "," + quote(commentUserName) + "," + quote(commentText) + ",'" +
                    ""+"',"+canAddComment+","+quote(seenCount)+")";
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "insertAllPosts", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    //----> Notice
    public void insertAllNotice(Integer noticeID, String title, String description, String createdOnTime, String hostID,
                                String hostName, String hostPic, Integer isSaved, String noticeTime, Integer isSeen, String seenCount) {
        // Caches one notice; seenCount is a String concatenated raw, so it must be numeric text,
        // while isSeen and isSaved are raw Integers.
        try {
            String query = "insert OR REPLACE into allNotice(noticeID ,title ,description ,createdOnTime ,hostID ,hostName ,hostPic ,isSaved ,noticeTime,isSeen,seenCount)  VALUES (" +
                    noticeID + "," + quote(title) + "," + quote(description) + "," + quote(createdOnTime) + "," + quote(hostID) + "," + quote(hostName) + ","
                    + quote(hostPic) + "," + isSaved + "," + quote(noticeTime) + "," + isSeen + "," + seenCount + ")";

            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "insertAllNotice", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
    //----> Category List

    public void insertEventCategoryList(Integer categoryID,String categoryName) {

        // Adds one category, or replaces the row already keyed by the same categoryID.
        try {
            String query = "insert OR REPLACE into eventCategory(categoryID,categoryName)  VALUES (" + categoryID + "," + quote(categoryName) + ")";
            dataHelper.executeQuery(query);

        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "insertEventCategoryList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Rebuilds both category lists from eventCategory in row order. Each SpinnerData is built from
     * the name, an empty string and the ID, and the same ID goes into categoryIDArrayList, so a
     * spinner position maps straight to its ID. After an exception both lists keep the rows read
     * so far.
     */
    public void getCategoryList() {

        try {

            spinnerDataArrayList = new ArrayList<>();
            categoryIDArrayList = new ArrayList<>();

            Cursor cur = dataHelper.executeCursorQuery("select * from eventCategory");
            while (cur.moveToNext()) {

                spinnerDataArrayList.add(new SpinnerData(cur.getString(cur.getColumnIndex("categoryName")), "", cur.getString(cur.getColumnIndex("categoryID"))));
                categoryIDArrayList.add(cur.getString(cur.getColumnIndex("categoryID")));
            }

        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostModel", "getCategoryList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * True when eventCategory has at least one row. There is no try block, so a database error
     * reaches the caller.
     */
    public boolean checkIsEventCategoryListExist() {
        boolean isExist = false;
        Cursor cur = dataHelper.executeCursorQuery("select * from eventCategory");
        while (cur.moveToNext()) {
            isExist = true;
        }
        return isExist;
    }
}
