/*
 * Fetches the policy center list for a content writer and records that a policy was seen. Both go
 * to contWriterBoardService.php with the stored username and content-writer id. Replies return to
 * onResponse: the list reply replaces PolicyCenterListActivity's static list and asks it to
 * redraw, while the seen reply is only logged.
 */
package com.dornetec.controllers;

import android.content.Context;
import android.util.Log;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.EncodeURL;
import com.dornetec.commons.HttpRequestToResponse;
import com.dornetec.gettersetter.PolicyCenterGetterSetter;
import com.dornetec.views.PolicyCenterListActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Policy center for content writers: the list shown by PolicyCenterListActivity and the seen mark.
 */
public class PolicyController implements HttpRequestToResponse.HttpRequestResponseListener {
    private static final int getPolicyCenterList = 1, saveSeen = 2;
    private static PolicyController policyController;
    HttpRequestToResponse httpRequestToResponse = new HttpRequestToResponse(this);

    private PolicyController(Context ctx) {
    }

    /**
     * One instance serves the app and is created by the first call.
     */
    public static PolicyController getInstance(Context ctx) {
        if (policyController == null) {
            policyController = new PolicyController(ctx);
        }
        return policyController;
    }

    private void send(String method, String params, int requestID) {
        // The username is URL-encoded, but contentWriterID and the caller's params are appended as
        // given, so params must already be fit for a query string.
        String url = AppController.getContext().getResources().getString(R.string.service_url) + "contWriterBoardService.php?method=" + method
                + "&username=" + EncodeURL.encode(CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName))
                + "&contentWriterID=" + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.contentWriterId) + params + "&otherOptions=";
        httpRequestToResponse.hTTPPost(AppController.getContext(), url, requestID, "", "post", true, null, false);
    }

    public void getPolicyCenterList() {
        send("policyCenterList", "", getPolicyCenterList);
    }

    public void saveSeen(String id) {
        // The id is appended unencoded, and the reply reaches only the log branch of onResponse.
        send("savePolicySeen", "&policyID=" + id, saveSeen);
    }

    @Override
    public void onResponse(int requestId, int httpResponseCode, String response) {
        try {
            if (requestId == getPolicyCenterList) {
                // A fresh list is built on every reply, so a reply whose result is not "true"
                // empties the screen's list instead of leaving old rows.
                ArrayList<PolicyCenterGetterSetter> list = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("result").equalsIgnoreCase("true")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject o = jsonArray.getJSONObject(i);
                        list.add(new PolicyCenterGetterSetter(o.getString("id"), o.getString("title"), o.getString("description"),
                                o.getString("type"), o.getString("colorCode"), o.getString("attachmentURL"), o.getString("redirectionURL"), o.getString("date")));
                    }
                }
                PolicyCenterListActivity.policyCenterGetterSetterArrayList = list;
                PolicyCenterListActivity.updatePolicyCenterList();
            } else {
                Log.d("response", response);
            }
        } catch (Exception e) {
            // On a parse error or a missing key the screen's list keeps what it had, and the
            // screen is not asked to redraw.
            AppLogs.setLogException("PolicyController", "onResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
}
