package com.dornetec.controllers;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.EncodeURL;
import com.dornetec.commons.HttpRequestToResponse;
import com.dornetec.gettersetter.BoardGetterSetter;
import com.dornetec.views.ContentWriterProfileActivity;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the saved boards of a content writer from the server, parses each board and its
 * poll and media details, and hands the results to the saved board list and the profile screen.
 */
public class TimeLineController implements HttpRequestToResponse.HttpRequestResponseListener {
    // Array List instance variable for getting next Saved Board Details
    public ArrayList<BoardGetterSetter> contentWriterSavedBoardList;

    /**
     * Method to get the next Saved Board Details from the Blackboard WebService
     */
    public void getUserSavedBoardList(final String contentWriterId,
                                      String lastBoardTime, String resolution, String categoryId) {
        try {
            // A fresh list is made on every call, and the response listener adds to whatever list
            // this field holds when the response arrives, so callers should read it only after the
            // profile update runs.
            contentWriterSavedBoardList = new ArrayList<>();

            // Category "1" is sent as an empty category, which means no category filter is
            // applied.
            if (categoryId.equalsIgnoreCase("1")) {
                categoryId = "";
            }

            // If the package lookup fails, version 0 is sent.
            int versionCode = 0;

            try {
                versionCode = AppController.getContext().getPackageManager()
                        .getPackageInfo(AppController.getContext().getPackageName(), 0).versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Language, app version and push token travel as one JSON object that is URL-encoded
            // into "otherOptions".
            JSONObject jsonOptions = new JSONObject();

            jsonOptions.put("language", CommonUtilities.loadLanguagePreferences());
            jsonOptions.put("versionCode", versionCode);
            jsonOptions.put("token", CommonUtilities.LoadFCMRegistrationIDPreferences(AppController.getContext()));

            // building the service url with the board filters and other options
            String serviceURL = AppController.getContext().getResources().getString(R.string.service_url) + "contWriterBoardService.php?method=boardServiceSaveList&username=" + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName) +
                    "&lastBoardTime=" + EncodeURL.encode(lastBoardTime)+
                    "&resolution=" + EncodeURL.encode(resolution)+ "&categoryId=" + categoryId +
                    "&contentWriterId=" + contentWriterId+"&otherOptions="+EncodeURL.encode(jsonOptions.toString());

            Log.d("serviceURL",serviceURL);
            // A new request queue is created for each call.
            RequestQueue queue = Volley.newRequestQueue(AppController.getContext());

            StringRequest recieveRequest = new StringRequest(Request.Method.GET, serviceURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try {
                        JSONObject responseObj = new JSONObject(response);
                        //saving the board total count as the saved count
                        ContentWriterProfileActivity.savedCount = responseObj.getString("boardTotalCount");
                        if (responseObj.getString("result").equalsIgnoreCase("true")) {
                            JSONArray responseBoardArray = responseObj.getJSONArray("response");

                            for (int i = 0; i < responseBoardArray.length(); i++) {
                                JSONObject boardObj = responseBoardArray.getJSONObject(i);

                                // de-serialize the JSON string
                                final JSONObject englishCideoBoardObject1 = boardObj;
                                // A board without "englishOptions" or "hindiOptions" throws out of
                                // the whole loop, so it and every later board are dropped, and the
                                // profile update call is skipped.
                                JSONArray englishCideoOptionsArray = new JSONArray(englishCideoBoardObject1.getString("englishOptions"));
                                String englishString = "", HindiString = "";
                                String englishOptionStr = "", HindiOptionStr = "";
                                String englishOptionUrl = "";
                                String absentHiendUrl = "";
                                String correctOptionId = "";
                                String yourAnswerId = "";
                                String pollCountListStr = "";
                                String mediaUrl = "";
                                String mediaType = "";
                                String thumbnailLink = "";

                                String pollPercentageListStr = "";
                                String optionIdListStr = "";
                                String pollTotalCount = "";

                                // Option texts, ids and urls are joined with "@," after every
                                // entry. Two options "A" and "B" give "A@,B@,", and the ids and
                                // urls follow the same order, so the three strings line up by
                                // position.
                                for (int j = 0; j < englishCideoOptionsArray.length(); j++) {
                                    JSONObject object = englishCideoOptionsArray.getJSONObject(j);
                                    // Single quotes are doubled, so "it's" is stored as "it''s".
                                    // The questions below get the same treatment.
                                    englishString += object.getString("options").replaceAll("'", "''");
                                    englishOptionStr += object.getString("optionsID");
                                    englishOptionUrl += object.getString("optionUrl");
                                    if (j != englishCideoOptionsArray.length()) {
                                        englishString += "@,";
                                        englishOptionStr += "@,";
                                        englishOptionUrl += "@,";
                                    }
                                }

                                // The Hindi options are joined the same way as the English ones,
                                // but without urls.
                                JSONArray hindiCideoOptionsArray = new JSONArray(englishCideoBoardObject1.getString("hindiOptions"));
                                for (int k = 0; k < hindiCideoOptionsArray.length(); k++) {
                                    JSONObject object = hindiCideoOptionsArray.getJSONObject(k);
                                    HindiString += object.getString("options").replaceAll("'", "''");
                                    HindiOptionStr += object.getString("optionsID");

                                    if (k != hindiCideoOptionsArray.length()) {
                                        HindiString += "@,";
                                        HindiOptionStr += "@,";
                                    }
                                }

                                // When "correctOption" is missing or is not a JSON object, the
                                // correct option id stays empty and no error is logged.
                                try {
                                    JSONObject object = new JSONObject(englishCideoBoardObject1.getString("correctOption"));
                                    correctOptionId = object.getString("correctoptionID");
                                } catch (Exception e) {
                                }
                                try {
                                    // the last given answer is kept
                                    JSONArray yourAnswerArray = new JSONArray(englishCideoBoardObject1.getString("yourAnswer"));
                                    if (yourAnswerArray.length() != 0) {
                                        // Only the last answer's option id is kept. Answers [5, 9]
                                        // give "9".
                                        for (int m = 0; m < yourAnswerArray.length(); m++) {
                                            yourAnswerId = yourAnswerArray.getJSONObject(m).getString("BoardOptionId");
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    //getting poll objects
                                    if (englishCideoBoardObject1.getString("boardType").equalsIgnoreCase("POLL")) {
                                        JSONObject pollObj = new JSONObject(englishCideoBoardObject1.getString("poll"));
                                        pollTotalCount = pollObj.getString("totalCount");

                                        //collecting the poll results
                                        JSONArray pollOptions = new JSONArray(pollObj.getString("result"));
                                        // An empty result array leaves all three poll strings
                                        // empty, even though the total count was already read.
                                        if (pollOptions.length() != 0) {
                                            ArrayList<String> pollPercentageList = new ArrayList<>();
                                            ArrayList<String> optionIdList = new ArrayList<>();
                                            ArrayList<String> pollCountList = new ArrayList<>();

                                            for (int cnt = 0; cnt < pollOptions.length(); cnt++) {

                                                JSONObject object = pollOptions.getJSONObject(cnt);
                                                pollPercentageList.add(object.getString("questionPercent"));
                                                optionIdList.add(object.getString("optionID"));
                                                pollCountList.add(object.getString("optinCount"));
                                            }

                                            // The list's toString gives "[40, 60]". Removing the
                                            // brackets leaves "40, 60", so the values are
                                            // separated by ", " rather than "@,". The option ids
                                            // and counts come out in the same order as the
                                            // percentages.
                                            pollPercentageListStr = pollPercentageList.toString().replaceAll("\\[", "").replaceAll("\\]", "");
                                            optionIdListStr = optionIdList.toString().replaceAll("\\[", "").replaceAll("\\]", "");
                                            pollCountListStr = pollCountList.toString().replaceAll("\\[", "").replaceAll("\\]", "");
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    // check for mediatype of board
                                    if (!englishCideoBoardObject1.getString("mediaType").equalsIgnoreCase("video")) {
                                        mediaUrl = englishCideoBoardObject1.getString("mediaUrl").toString();
                                        mediaType = englishCideoBoardObject1.getString("mediaType").toString();
                                        absentHiendUrl = englishCideoBoardObject1.getString("hindiMediaUrl").toString();
                                        // An empty thumbnail link is replaced by "test", so later
                                        // code never receives an empty thumbnail.
                                        thumbnailLink = englishCideoBoardObject1.getString("thumbnailLink").toString().equalsIgnoreCase("") ? "test" : englishCideoBoardObject1.getString("thumbnailLink").toString();

                                    } else {
                                        mediaUrl = englishCideoBoardObject1.getString("mediaUrl").toString();
                                        mediaType = englishCideoBoardObject1.getString("mediaType").toString();
                                        absentHiendUrl = englishCideoBoardObject1.getString("hindiMediaUrl").toString();
                                        thumbnailLink = englishCideoBoardObject1.getString("thumbnailLink").toString().equalsIgnoreCase("") ? "test" : englishCideoBoardObject1.getString("thumbnailLink").toString();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Each board is added inside its own try, so a board missing any
                                // one of these fields is skipped and the rest of the boards still
                                // load.
                                try {
                                    contentWriterSavedBoardList.add(new BoardGetterSetter(englishCideoBoardObject1.getString("boardID").toString(),
                                            englishCideoBoardObject1.getString("description").toString(),
                                            englishCideoBoardObject1.getString("mediaTime").toString(),
                                            mediaUrl, mediaType,
                                            englishCideoBoardObject1.getString("isSeen"),
                                            englishCideoBoardObject1.getString("isMeLiked"),
                                            englishCideoBoardObject1.getString("likedTotal"),
                                            englishCideoBoardObject1.getString("seenCount"),
                                            englishCideoBoardObject1.getString("commentTotal"),
                                            englishCideoBoardObject1.getString("isVideo"),
                                            englishCideoBoardObject1.getString("videoURL"),
                                            englishCideoBoardObject1.getString("boardCategories"),
                                            englishCideoBoardObject1.getString("boardTag"),
                                            englishCideoBoardObject1.getString("blogURL"), absentHiendUrl,
                                            englishCideoBoardObject1.getString("englishQuestion").replaceAll("'", "''"),
                                            englishCideoBoardObject1.getString("hindiQuestion").replaceAll("'", "''"),
                                            englishString, HindiString, englishOptionStr, HindiOptionStr,
                                            englishCideoBoardObject1.getString("boardType"),
                                            englishCideoBoardObject1.getString("categoryImage"),
                                            correctOptionId,
                                            yourAnswerId,
                                            englishCideoBoardObject1.getString("questionID"),
                                            englishCideoBoardObject1.getString("englishHeading"),
                                            englishCideoBoardObject1.getString("hindiHeading"),
                                            englishCideoBoardObject1.getString("totalAttempt"),
                                            englishCideoBoardObject1.getString("totalCorrectAnswer"),
                                            englishCideoBoardObject1.getString("isSaved"), "", "", "", "",
                                            "", pollCountListStr, pollTotalCount, englishOptionUrl, thumbnailLink,
                                            englishCideoBoardObject1.getString("themeName"),
                                            pollPercentageListStr, optionIdListStr,
                                            englishCideoBoardObject1.getString("contentWriterName"),
                                            englishCideoBoardObject1.getString("contentWriterId"),
                                            englishCideoBoardObject1.getString("contentWriterImage"),
                                            englishCideoBoardObject1.getString("isFollowed"),
                                            englishCideoBoardObject1.getString("isAskAQuestion"),
                                            englishCideoBoardObject1.getString("isLayer"),
                                            englishCideoBoardObject1.getString("lastCommentTxt"),
                                            englishCideoBoardObject1.getString("commentProfileName"),
                                            englishCideoBoardObject1.getString("commentProfileImage")));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                        //Update call to the profile activity after the operation is done
                        ContentWriterProfileActivity.updateSavedBoardGridViewDetails();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and server errors are only logged. The list stays empty and the
                    // profile screen is not told to refresh.
                    error.printStackTrace();
                }
            });

            // Timeout is 30000 ms with one retry and a backoff multiplier of 1.0, so the retry
            // also waits 30 s. That makes up to about 60 s in total before the error listener
            // runs.
            recieveRequest.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    1,
                    1.0f));
            queue.add(recieveRequest);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
