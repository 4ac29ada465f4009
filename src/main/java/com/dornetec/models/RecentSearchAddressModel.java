/*
 * Keeps a per-institute history of searched addresses in the recentSearchAddress table through a
 * DataHelper. Both reads scope results to the institute ID loaded from the saved login details.
 * The insert instead takes the institute ID as a parameter, so a row is found again only if the
 * caller passes that same ID. Reads return open cursors that the caller must close.
 */
package com.dornetec.models;

import android.content.Context;
import android.database.Cursor;

import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.DataHelper;

public class RecentSearchAddressModel {

    DataHelper dataHelper;
    Context context;

    public RecentSearchAddressModel(Context context) {
        this.dataHelper = DataHelper.getInstance(context);
        this.context = context;
    }

    // Doubles single quotes so the value can sit inside a quoted SQL literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns every saved address for the logged-in institute.
     */
    public Cursor getRecentSearchAddress() {
        String query = "SELECT * FROM recentSearchAddress where instituteID='@instituteID'";
        query = query.replace("@instituteID", escapeSql(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)));
        return dataHelper.executeCursorQuery(query);
    }

    /**
     * Saves one address entry, replacing any row that clashes on a unique key. Failures are logged
     * rather than thrown.
     */
    public void insertRecentSearchAddress(String addressTagID, String addressTagName,String address,String instituteID,String createdOn) {
        try {

            String query = "insert OR REPLACE into recentSearchAddress(addressTagID,addressTagName,address ,instituteID,createdOn)  VALUES ('"+escapeSql(addressTagID)+"','"+escapeSql(addressTagName)+"','" + escapeSql(address) + "','" + escapeSql(instituteID) + "','" + escapeSql(createdOn) + "')";
            dataHelper.executeQuery(query);

        } catch (Exception e) {
            AppLogs.setLogException("RecentSearchAddressModel", "insertRecentSearchAddress", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    /**
     * Narrows the lookup to one address tag within the logged-in institute. Both values are
     * escaped before they are placed inside the quotes.
     */
    public Cursor getRecentSearchAddressWithTagID(String addressTagID) {
        String query = "SELECT * FROM recentSearchAddress where addressTagID='@addressTagID' and instituteID='@instituteID'";
        query = query.replace("@instituteID", escapeSql(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID))).replace("@addressTagID", escapeSql(addressTagID));
        return dataHelper.executeCursorQuery(query);
    }

}
