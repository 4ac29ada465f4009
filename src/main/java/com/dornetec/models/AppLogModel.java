/*
 * Reads, writes and deletes rows of the appLog table through the shared DataHelper instance.
 * Writes build SQL text with every value passed through sqlText, and the delete and insert catch
 * their own errors.
 */
package com.dornetec.models;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.dornetec.commons.DataHelper;

public class AppLogModel {
    DataHelper dataHelper;
    Context context;

    public AppLogModel(Context context) {
        dataHelper = DataHelper.getInstance(context);
        this.context = context;
    }

    /**
     * Returns at most one row, and with no ORDER BY SQLite decides which one; the cursor is not
     * closed here, so the caller has to close it.
     */
    public Cursor getAppLog() {
        return dataHelper.executeCursorQuery("Select * from appLog limit 1");
    }

    public void deleteAppLog(String logID) {
        // Failures are printed and swallowed, so the caller gets no sign that nothing was deleted.
        try {
            String query = "Delete from appLog where logID=" + sqlText(logID);
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insertAppLog(String logID, String logName, String exception, String className, String functionName, String profileID, String instituteID, String lineNumber) {
        try {
            // INSERT OR REPLACE swaps out any existing row that clashes on a unique key instead of
            // failing.
            String query = "insert OR REPLACE into appLog" +
                    "(logID, functionName, className, exception, logName, lineNumber , profileID, instituteID) " +
                    "VALUES " +
                    "(" + sqlText(logID) + "," + sqlText(functionName) + "," +
                    sqlText(className) + "," + sqlText(exception) + "," +
                    sqlText(logName) + "," + sqlText(lineNumber) + "," + sqlText(profileID) + "," + sqlText(instituteID) + ")";
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * sqlEscapeString wraps the text in single quotes and doubles inner quotes, so O'Brien becomes
     * 'O''Brien'; a null argument becomes the text 'null', not SQL NULL.
     */
    private static String sqlText(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}
