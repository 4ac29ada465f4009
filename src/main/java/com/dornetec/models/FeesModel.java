/*
 * Caches the local file path of a fee receipt against its PDF URL in the feesReceipt table, and
 * looks the path up again by that URL. Values are quoted with sqlText, and insert errors go to
 * AppLogs with the line number of the top stack frame.
 */
package com.dornetec.models;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.dornetec.commons.AppLogs;
import com.dornetec.commons.DataHelper;

public class FeesModel {
    DataHelper dataHelper;
    Context context;
    public FeesModel(Context context) {
        dataHelper = DataHelper.getInstance(context);
        this.context = context;
    }
    public void insertFeesReceiptDetails(String pdfURL, String mediaPath) {
        try {

            // With OR REPLACE, a row that clashes on a unique key of feesReceipt is overwritten.
            String query = "insert OR REPLACE into feesReceipt(pdfURL,mediaPath) VALUES (" + sqlText(pdfURL) + "," + sqlText(mediaPath) + ")";
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("FeesModel","insertFeesReceiptDetails",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }

    }
    public String getFeesReceiptMediaPath(String pdfURL){
        String getFeesReceiptMediaPath="Select mediaPath from feesReceipt where pdfURL=" + sqlText(pdfURL);
        Cursor cursor=dataHelper.executeCursorQuery(getFeesReceiptMediaPath);
        String mediaPath="";
        // If several rows match, the last one read wins. With no match, the method returns "".
        while (cursor.moveToNext()){
            mediaPath = cursor.getString(cursor.getColumnIndex("mediaPath"));
        }
        return mediaPath;
    }

    private static String sqlText(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}
