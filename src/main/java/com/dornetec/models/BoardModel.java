/*
 * Stores sub-board settings in subBoard and post attachments in boardPostMedia through DataHelper.
 * Media rows move through status codes in order: insertPostMedia writes 0, updatePostMediaStatus
 * moves a post's 0 rows to 1 and records their language, and updatePostStatusToSynced sets 2 by
 * resolutionConfirmationID. getPostMediaDetails reads the status 0 rows of a post, while
 * getUnsavedPostMedia and getUnsavedPostVideoMedia hand out status 1 rows one at a time. Errors
 * are printed rather than rethrown, and returned cursors are left for the caller to close.
 */
package com.dornetec.models;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import com.dornetec.commons.DataHelper;
import com.dornetec.commons.QueryConstants;

public class BoardModel {
    DataHelper dataHelper;
    Context context;

    public BoardModel(Context context) {
        dataHelper = DataHelper.getInstance(context);
        this.context = context;
    }

    /**
     * Every new row starts with status 0. postID is an Integer joined in as it is, so a null
     * becomes SQL NULL. The full query, values included, is written to the debug log.
     */
    public void insertPostMedia(String postConfirmationID, Integer postID, String confirmationID, String mediaType, String mediaPath,
                                String resolution, String resolutionConfirmationID, String subBoardID, String language) {
        try {
            String query = "insert OR REPLACE into " +
                    "boardPostMedia" +
                    "(postConfirmationID ,postID ,confirmationID ,mediaType ,mediaPath ,status,resolution,resolutionConfirmationID,subBoardID,language) " +
                    "VALUES " +
                    "(" + sqlText(postConfirmationID) + "," + postID + "," +
                    sqlText(confirmationID) + "," + sqlText(mediaType) + "," + sqlText(mediaPath) + ",0," + sqlText(resolution) + "," + sqlText(resolutionConfirmationID) + "," + sqlText(subBoardID) + "," + sqlText(language) + ")";
            Log.d("queryinsertPostMedia", query);
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts by iterating over the rows, and it is the one method here that closes its own cursor.
     */
    public int getSubBoardCount(String boardID) {
        String query =  "Select * from subBoard where boardID=" + sqlText(boardID);
        Cursor cursor = dataHelper.executeCursorQuery(query);
        int i = 0;
        while (cursor.moveToNext()) {
            i++;
        }
        cursor.close();
        return i;
    }

    /**
     * The four view flags are Integers joined in as they are, so a null one is stored as NULL. The
     * query is logged only after it has run.
     */
    public void insertSubBoardDetails(String subBoardID, String boardID, String subBoardName, String description,
                                      String tag, Integer isEveryOneView, Integer isStaffMemeberView,
                                      Integer isAllStudentView, Integer isOwnerView, String category, String searchKeyword, String blogURL) {
        try {
            String query = "insert OR REPLACE into " +
                    "subBoard" +
                    "(subBoardID,boardID,subBoardName,description ,tag ,isEveryOneView,isStaffMemeberView,isAllStudentView,isOwnerView,category,searchKeyword,blogURL) " +
                    "VALUES " +
                    "(" + sqlText(subBoardID) + "," + sqlText(boardID) + "," + sqlText(subBoardName) + "," + sqlText(description) + "," + sqlText(tag) + "," + isEveryOneView + "," +
                    isStaffMemeberView + "," + isAllStudentView + "," + isOwnerView + "," + sqlText(category) + "," + sqlText(searchKeyword) + "," + sqlText(blogURL) + ")";
            dataHelper.executeQuery(query);
            Log.d("queryinsertSubBoardDet", query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the attachments of one post that are still at status 0, meaning not yet promoted by
     * updatePostMediaStatus.
     */
    public Cursor getPostMediaDetails(String postConfirmationID) {
        String query =  "select * from boardPostMedia where postConfirmationID =" + sqlText(postConfirmationID) + " and status=0";
        return dataHelper.executeCursorQuery(query);
    }

    /**
     * Matches postID against a quoted text literal, with no status filter.
     */
    public Cursor getPostMediaWithSpecificPostID(String postID) {
        String query =  "select * from boardPostMedia where postID =" + sqlText(postID);
        return dataHelper.executeCursorQuery(query);
    }

    /**
     * Every row sharing this resolutionConfirmationID moves to status 2, whatever its current
     * status.
     */
    public void updatePostStatusToSynced(String resolutionConfirmationID) {
        try {
            String query = "UPDATE boardPostMedia set status=2 where  resolutionConfirmationID=" + sqlText(resolutionConfirmationID);
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows are matched by boardID, so every subBoard row with that boardID receives the same
     * values. subBoardName and subBoardID are left unchanged.
     */
    public void updateSubBoardDetails(String boardID, String description, String tag, Integer isEveryOneView, Integer isStaffMemeberView,
                                      Integer isAllStudentView, Integer isOwnerView, String category,String searchKeyword,String blogURL) {
        try {
            String query = "UPDATE subBoard set description=" + sqlText(description) +
                    ",tag=" + sqlText(tag) +
                    ",isEveryOneView=" + isEveryOneView +
                    ",isStaffMemeberView=" + isStaffMemeberView +
                    ",isAllStudentView=" + isAllStudentView +
                    ",isOwnerView=" + isOwnerView +
                    ",category=" + sqlText(category) +
                    ",searchKeyword=" + sqlText(searchKeyword) +
                    ", blogURL=" + sqlText(blogURL) +
                    " where boardID=" + sqlText(boardID);
            Log.d("queryupdateSubBoardDet", query);
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at most one subBoard row, chosen by SQLite because there is no ORDER BY.
     */
    public Cursor getBoardDetails() {
        return dataHelper.executeCursorQuery("Select * from subBoard limit 1");
    }

    /**
     * Rows are selected by comparing their subBoardID column with the first argument, and both
     * postID and subBoardID are then overwritten on those rows.
     */
    public void updatePostMediaID(String postConfirmationID, String postID,String subBoardID) {
        try {
            String query = "UPDATE boardPostMedia set postID=" + sqlText(postID) +
                    ",subBoardID=" + sqlText(subBoardID) +
                    " where  subBoardID=" + sqlText(postConfirmationID);
            Log.d("queryupdatePostMediaID", query);
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no WHERE clause, every row in subBoard gets this boardID.
     */
    public void updateSubBoardTable(String boardID) {
        try {
            String query = "Update subBoard set boardID=" + sqlText(boardID);
            Log.d("queryupdateSubBoard", query);
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves only this post's status 0 rows to 1 and records the language on them. Rows already at
     * 1 or 2 keep their values.
     */
    public void updatePostMediaStatus(String postConfirmationID, String language) {
        try {
            String query =  "UPDATE boardPostMedia set status=1,language=" + sqlText(language) +
                    " where   postConfirmationID=" + sqlText(postConfirmationID) + " and status =0";
            Log.d("updatePostMediaStatus", query);
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns one status 1 row of the sub-board, or none. With no ORDER BY, repeated calls can
     * return the same row until its status changes or it is deleted.
     */
    public Cursor getUnsavedPostMedia(String subBoardID) {
        String query = "select * from boardPostMedia where status=1 and subBoardID=" + sqlText(subBoardID) + " LIMIT 1";
        Log.d("querygetUnsavedPost", query);
        return dataHelper.executeCursorQuery(query);
    }

    /**
     * Picks the status 1 video row with the highest confirmationID under SQLite ordering, across
     * all sub-boards.
     */
    public Cursor getUnsavedPostVideoMedia() {
        String query = "select * from boardPostMedia where status=1 and mediaType='video' order by confirmationID desc LIMIT 1";
        Log.d("querygetUnsavedPost", query);
        return dataHelper.executeCursorQuery(query);
    }

    /**
     * The statement text comes from QueryConstants.
     */
    public void deletePostMediaTable() {
        try {
            String query = QueryConstants.DELETE_BOARD_POST_MEDIA_TABLE;
            Log.d("location is query", query);
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the post's status 0 rows are removed; promoted or synced rows of the same post remain.
     */
    public void deletePostMedia(String postConfirmationID) {
        try {
            String query = "Delete FROM boardPostMedia where  postConfirmationID=" + sqlText(postConfirmationID) + " and status=0";
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes rows by resolutionConfirmationID regardless of their status.
     */
    public void deleteUploadedPostMedia(String confirmationID) {
        try {
            String query = "Delete FROM boardPostMedia where  resolutionConfirmationID =" + sqlText(confirmationID);
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These are two separate statements. If the first throws, the second does not run. Sub-boards
     * with an empty tag are removed together with the status 0 media.
     */
    public void deleteUnsavedBoardPost() {
        try {
            dataHelper.executeQuery("Delete FROM boardPostMedia where status=0");
            dataHelper.executeQuery("Delete FROM subBoard where tag=''");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The statement text comes from QueryConstants.
     */
    public void deleteSubBoardTable() {
        try {
            String query = QueryConstants.DELETE_SUB_BOARD_TABLE;
            Log.d("location is query", query);
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the sub-board row; its boardPostMedia rows are not touched here.
     */
    public void deleteSubBoard(String subBoardID) {
        try {
            String query = "Delete FROM subBoard where subBoardID=" + sqlText(subBoardID);
            Log.d("querydeleteSubBoard", query);
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Quotes a value as an SQL string literal with inner quotes doubled; null becomes the text
     * 'null'.
     */
    private static String sqlText(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }


}
