/*
 * Persists and reads timeline boards through the shared DataHelper by building raw SQL strings,
 * covering the "board" table and the per-category "boardCategory" table. Callers write category
 * rows with insertBoardCategoryDetailsData and later patch like state with
 * updateBoardCategoryDetails. Reads return live cursors ordered newest boardID first, with the
 * "Old" variants paging ten rows older than a given boardTime. Every text value goes through
 * sqlValue so it lands as a quoted SQL literal, except the id list in deleteBoards and the int
 * limit.
 */
package com.dornetec.models;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.dornetec.commons.DataHelper;

public class TimelineModel {
    /**
     * Obtained from DataHelper.getInstance, so every model built from a context shares the helper
     * that DataHelper returns.
     */
    DataHelper dataHelper;
    Context context;

    public TimelineModel(Context context) {
        this.dataHelper = DataHelper.getInstance(context);
        this.context = context;
    }

    /**
     * boardID is placed verbatim inside the IN(...) list, so a caller can pass one id or a
     * comma-separated list such as "3,7" to delete several boards in one statement.
     */
    public void deleteBoards(String boardID) {

        try {
            String query = "Delete from board where boardID in(@boardID)";
            query = query.replaceAll("@boardID", boardID);
            android.util.Log.d("query", query);
            dataHelper.executeQuery(query);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Arguments are bound by position in the VALUES list, which puts categoryName fourth to match
     * the column list, not where it sits among the parameters; any new column must be added at the
     * same position in both lists.
     */
    public void insertBoardCategoryDetailsData(String boardId, String description, String boardTime, String url,
                                               String type, String isMeLike, String isMeComment, String likeCount, String commentCount,
                                               String isSeen, String seenCount, String isVideo, String videoURL,
                                               String categoryName, String blogURL, String hindiMediaURL, String englishQuestionsTxt,
                                               String hindiQuestionsTxt, String englishOptions, String hindiOptions,
                                               String englishOptionsID, String hindiOptionsID, String boardType,
                                               String textColor, String correctOptionsID, String myAnswer, String questionID,String englishHeading,
                                               String hindiHeading,String englishHeadingFont, String hindiHeadingFont,String englishHeadingTextColor,
                                               String hindiHeadingTextColor,String englishQuestionColor,String hindiQuestionColor,
                                               String englishQuestionFont, String hindiQuestionFont,String englishOptionsFont,String hindiOptionsFont,
                                               String optionURL) {
        try {
            // INSERT OR REPLACE drops any existing row that clashes on a unique key and writes the
            // whole new row, so a board arriving again overwrites its earlier category data rather
            // than failing.
            String query =
                    "insert OR REPLACE into boardCategory(boardID, description,boardTime,categoryName, url," +
                            " type,isMeLike,isMeComment ,likeCount ,commentCount " +
                            ",isSeen ,seenCount ,isVideo ,videoURL,blogURL,hindiMediaURL,englishQuestionsTxt ," +
                            "hindiQuestionsTxt ,englishOptions ,hindiOptions ,englishOptionsID," +
                            "hindiOptionsID,boardType,textColor,correctOptionsID," +
                            "myAnswer,questionID,englishHeading,hindiHeading, englishHeadingFont, hindiHeadingFont," +
                            " englishHeadingTextColor, hindiHeadingTextColor," +
                            "englishQuestionColor, hindiQuestionColor, englishQuestionFont," +
                            "hindiQuestionFont, englishOptionsFont, hindiOptionsFont ,optionURL" +
                            ") VALUES (" + sqlValue(boardId) + "," + sqlValue(description) + "," + sqlValue(boardTime) + "," + sqlValue(categoryName) + ","
                            + sqlValue(url) + "," + sqlValue(type) + "," + sqlValue(isMeLike) + "," + sqlValue(isMeComment) + "," + sqlValue(likeCount) +
                            "," + sqlValue(commentCount) + "," + sqlValue(isSeen) + "," + sqlValue(seenCount) + "," + sqlValue(isVideo) + "," + sqlValue(videoURL) + "," +
                            sqlValue(blogURL) + "," + sqlValue(hindiMediaURL) + "," + sqlValue(englishQuestionsTxt) + "," + sqlValue(hindiQuestionsTxt) + "," + sqlValue(englishOptions) + "," + sqlValue(hindiOptions) +
                            "," + sqlValue(englishOptionsID) + "," + sqlValue(hindiOptionsID) + "," + sqlValue(boardType) + "," + sqlValue(textColor) + "," +
                            sqlValue(correctOptionsID) + "," + sqlValue(myAnswer) + "," + sqlValue(questionID) + "," + sqlValue(englishHeading) + "," + sqlValue(hindiHeading)
                            + "," + sqlValue(englishHeadingFont) + "," + sqlValue(hindiHeadingFont) + "," + sqlValue(englishHeadingTextColor) + "," + sqlValue(hindiHeadingTextColor)
                            + "," + sqlValue(englishQuestionColor) + "," + sqlValue(hindiQuestionColor) + "," + sqlValue(englishQuestionFont) + "," + sqlValue(hindiQuestionFont)
                            + "," + sqlValue(englishOptionsFont) + "," + sqlValue(hindiOptionsFont) + "," + sqlValue(optionURL) + ")";

            android.util.Log.d("query", query);
            dataHelper.executeQuery(query);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The int is turned into text for the LIMIT clause, so no quoting is needed; a limit of 10
     * returns the ten highest boardIDs.
     */
    public Cursor getBoardDetails(int limit) {
        String query = "Select * from board ORDER BY boardID desc limit @limit";
        query = query.replaceAll("@limit", String.valueOf(limit));
        return dataHelper.executeCursorQuery(query);
    }

    /**
     * An aggregate query always yields exactly one row, so the loop runs once; on an empty table
     * that row holds SQL NULL and the result is null rather than the initial empty string.
     */
    public String getBoardMinimumTime() {
        Cursor cursor = null;
        String query = "Select min(boardTime) from board";
        cursor = dataHelper.executeCursorQuery(query);
        String minimumTime = "";
        while (cursor.moveToNext()) {
            minimumTime = cursor.getString(cursor.getColumnIndex("min(boardTime)"));

        }


        return minimumTime;
    }


    /**
     * Only boards whose boardTime compares below the given time are returned, ten at most, highest
     * boardID first, so passing the oldest time already shown fetches the next older page.
     */
    public Cursor getOldBoardDetails(String time) {
        String query = "Select * from board where " + sqlValue(time) + ">boardTime ORDER BY boardID desc limit 10";
        return dataHelper.executeCursorQuery(query);
    }

    public Cursor getAllBoardDetails() {
        String query = "Select * from board ORDER BY boardID desc";

        return dataHelper.executeCursorQuery(query);
    }

    public Cursor getBoardCategoryDetails(String category) {
        String query = "Select * from boardCategory where categoryName=" + sqlValue(category) + " ORDER BY boardID desc";
        return dataHelper.executeCursorQuery(query);
    }

    /**
     * Only isMeLike and likeCount change; if no row has this boardID the statement matches nothing
     * and nothing is stored.
     */
    public void updateBoardCategoryDetails(String boardID, String likeCount,String isMeLike) {


        try {
            String query = "UPDATE boardCategory set isMeLike=" + sqlValue(isMeLike) + ",likeCount=" + sqlValue(likeCount)
                    + " where boardID=" + sqlValue(boardID);
            dataHelper.executeQuery(query);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same paging rule as getOldBoardDetails, limited further to one category.
     */
    public Cursor getOldBoardCategoryDetails(String time, String category) {
        String query = "Select * from boardCategory where categoryName=" + sqlValue(category) + " and " + sqlValue(time) + ">boardTime ORDER BY " +
                "boardID desc limit 10";
        return dataHelper.executeCursorQuery(query);
    }

    /**
     * Empties the whole board table; boardCategory rows are left untouched.
     */
    public void deleteBoardDetails() {
        try {
            String query = "Delete from board";
            dataHelper.executeQuery(query);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * String.valueOf turns a null argument into the text "null", which is then stored as that
     * literal; sqlEscapeString wraps the value in single quotes and doubles inner quotes, so it's
     * becomes 'it''s'.
     */
    private static String sqlValue(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

}
