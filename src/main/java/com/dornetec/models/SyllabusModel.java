/*
 * Caches syllabus media in a local SQLite table, storing each media URL with its local path and
 * type, and looks up the path by URL.
 */
package com.dornetec.models;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.dornetec.commons.DataHelper;

public class SyllabusModel {

    DataHelper dataHelper;
    Context context;

    public SyllabusModel(Context context) {
        dataHelper = DataHelper.getInstance(context);
        this.context = context;
    }

    public void insertSyllabusDetails(String mediaURL, String mediaPath, String mediaType) {
        try {
            String sql = "insert OR REPLACE into syllabus(mediaURL,mediaPath,mediaType) VALUES (" + toSqlText(mediaURL) + "," + toSqlText(mediaPath) + "," + toSqlText(mediaType) + ")";
            dataHelper.executeQuery(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the mediaPath of the last matching row, or an empty string when the URL has no row;
     * the URL must match exactly.
     */
    public String getSyllabusMediaPath(String mediaURL) {
        String query = "Select mediaPath from syllabus where mediaURL=" + toSqlText(mediaURL);
        Cursor cur = dataHelper.executeCursorQuery(query);
        String mediaPath = "";
        while (cur.moveToNext()) {
            mediaPath = cur.getString(cur.getColumnIndex("mediaPath"));
        }
        return mediaPath;
    }

    /**
     * A null argument becomes the quoted text 'null' rather than SQL NULL.
     */
    private static String toSqlText(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

}
