/*
 * Wraps a RecentSearchAddressModel behind one lazily created shared instance. Reads pass straight
 * through and return the model's Cursor. Inserts double single quotes in the text fields first,
 * and any failure is logged instead of thrown. Only the Context from the first getInstance call
 * ever reaches the model.
 */
package com.dornetec.controllers;

import android.content.Context;
import android.database.Cursor;

import com.dornetec.commons.AppLogs;
import com.dornetec.commons.ChipAutoFill;
import com.dornetec.commons.HttpRequestToResponse;
import com.dornetec.commons.Person;
import com.dornetec.models.RecentSearchAddressModel;
import com.fasterxml.jackson.core.JsonFactory;

import java.util.List;

public class RecentSearchAddressController implements HttpRequestToResponse.HttpRequestResponseListener
{

    RecentSearchAddressModel recentSearchAddressModel;
    private static RecentSearchAddressController recentSearchAddressController;
    private  Context ctx;
    public Person[] mStringArray;
    public List<ChipAutoFill> contactList;
    private static JsonFactory sJsonFactory = new JsonFactory();
    HttpRequestToResponse httpRequestToResponse = new HttpRequestToResponse(this);


    private RecentSearchAddressController(Context ctx) {
        this.ctx = ctx;
        recentSearchAddressModel = new RecentSearchAddressModel(ctx);
    }

    /**
     * Later calls return the existing instance and ignore their ctx argument, so the model stays
     * bound to the first Context passed in.
     */
    public static RecentSearchAddressController getInstance(Context ctx) {
        if (recentSearchAddressController == null) {
            recentSearchAddressController = new RecentSearchAddressController(ctx);
        }
        return recentSearchAddressController;
    }


    public Cursor getRecentSearchAddress() {
        return recentSearchAddressModel.getRecentSearchAddress();
    }

    public Cursor getRecentSearchAddressWithTagID(String recentSearchAddresssID) {
        return recentSearchAddressModel.getRecentSearchAddressWithTagID(recentSearchAddresssID);
    }

    public void insertRecentSearchAddress(String recentSearchAddresssID, String recentSearchScreenName,String recentSearchAddress,String recentSearchLatitude,String recentSearchLongitude) {

        try {
            // Each single quote is doubled, which is how SQL string literals write one; for
            // example it's becomes it''s. Only the screen name and address are escaped; the ID and
            // coordinates go through unchanged. A null screen name or address throws
            // NullPointerException here, which the catch below logs, and nothing is inserted.
            recentSearchAddressModel.insertRecentSearchAddress(recentSearchAddresssID, recentSearchScreenName.replaceAll("'","''"), recentSearchAddress.replaceAll("'","''"), recentSearchLatitude,recentSearchLongitude);
        }catch (Exception ex)
        {
            // The logged line number comes from the top stack frame, which is where the exception
            // was thrown.
            AppLogs.setLogException("RecentSearchAddressController","insertRecentSearchAddress",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);
        }
    }



    @Override
    public void onResponse(int requestID, int responseCode, String response)
    {

    }
}
