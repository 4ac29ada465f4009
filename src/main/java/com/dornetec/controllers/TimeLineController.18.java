package com.dornetec.controllers;
import com.android.volley.Response;
import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.EncodeURL;
import com.dornetec.commons.HttpRequestToResponse;
import com.dornetec.gettersetter.BoardGetterSetter;
import com.dornetec.views.SearchedUserTimelineActivity;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the searched board list into BoardGetterSetter objects. Option lists are stored as
 * "@,"-joined strings and poll data as ", "-joined strings.
 */
public class TimeLineController implements
        HttpRequestToResponse.HttpRequestResponseListener {

    // list of boards parsed from the searched board list response
    public ArrayList<BoardGetterSetter> boardSearchedGetterSetterArrayList;

    /**
     * Fetches one page of boards matching searchString and fills
     * boardSearchedGetterSetterArrayList asynchronously before notifying
     * SearchedUserTimelineActivity.
     */
    public void getBoardSearchedList(String lastBoardId, String resolution, String lastBoardTime, String searchString) {

        // If the package info lookup fails, versionCode 0 is sent to the server.
        int versionCode	= 0;

        try {
            versionCode = AppController.getContext().getPackageManager().getPackageInfo(AppController.getContext().getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String otherOptions;

            //put other options
            JSONObject json = new JSONObject();
            // otherOptions bundles language, app version and FCM token as one JSON string, which
            // is URL-encoded into a single query parameter.
            json.put("language", CommonUtilities.loadLanguagePreferences());
            json.put("versionCode", versionCode);
            json.put("token", CommonUtilities.LoadFCMRegistrationIDPreferences(AppController.getContext()));
            otherOptions = json.toString();

            // lastBoardId and lastBoardTime mark where the next page of results starts.
            String url = (AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?method=newSearchedBoardList&username=" + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName) + "&boardId=" + lastBoardId + "&lastBoardTime=" + EncodeURL.encode(lastBoardTime) + "&resolution=" + EncodeURL.encode(resolution) + "&searchString=" + searchString + "&otherOptions=" + EncodeURL.encode(otherOptions));

            // creating okhttp client
            OkHttpClient client = new OkHttpClient();

            // creating get type request
            Request request = new Request.Builder()
                    .url(url)
                    .build();

            // The request is asynchronous. The method returns before any response arrives, and the
            // list is only valid once updateBoardList has been called.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On network failure nothing is parsed and the activity is never notified.
                    call.cancel();
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {

                    // This is sent to the activity as-is. It stays "" if the body cannot be read
                    // or lacks "result".
                    String result = "";
                    try {

                        // The list is replaced before parsing, so a failed or "false" response
                        // leaves it empty rather than holding the previous results.
                        boardSearchedGetterSetterArrayList = new ArrayList<>();

                        // getting response from okhttp
                        String res = response.body().string();

                        // making json object from string
                        JSONObject jsonObject = new JSONObject(res);

                        // parsing boardlist resullt
                        result = jsonObject.getString("result");

                        // Any result other than "true" (case-insensitive) adds no boards, but it
                        // is still passed on to updateBoardList below.
                        if (result.equalsIgnoreCase("true")) {

                            // getting array of response
                            JSONArray jsonArray = jsonObject.getJSONArray("response");

                            for (int i = 0; i < jsonArray.length(); i++) {

                                // getting object from jsonArray
                                JSONObject jsonBoardObject = jsonArray.getJSONObject(i);

                                // creating temporary String to store optionslist in English in format optionstext@,optionstext@,optionstext@...
                                String englishOptionsList = "";
                                String englishOptionsIDList = "";
                                String englishOptionsURL = "";

                                // A missing or malformed "englishOptions" throws out of the whole
                                // parse, and no later boards in the array are read.
                                JSONArray englishOptionsArr = new JSONArray(jsonBoardObject.getString("englishOptions"));
                                for (int j = 0; j < englishOptionsArr.length(); j++) {

                                    JSONObject optionsObject = englishOptionsArr.getJSONObject(j);
                                    // Single quotes are doubled ("it's" becomes "it''s"), the same
                                    // escaping as for the question text in the board constructor.
                                    englishOptionsList += optionsObject.getString("options").replaceAll("'", "''");
                                    englishOptionsIDList += optionsObject.getString("optionsID");
                                    englishOptionsURL += optionsObject.getString("optionUrl");

                                    //to seperate each option
                                    if (j != englishOptionsArr.length())
                                    {
                                        // The check above never fails inside the loop, so every
                                        // option, including the last, ends with "@,". For example,
                                        // options "A" and "B" build "A@,B@,", and readers that
                                        // split on "@," get a trailing empty piece or none,
                                        // depending on how they split.
                                        englishOptionsList += "@,";
                                        englishOptionsIDList += "@,";
                                        englishOptionsURL += "@,";
                                    }
                                }

                                // creating temporary String to store optionslist in Hindi in format optionstext@,optionstext@,optionstext@...
                                String hindiOptionsList = "";
                                String hindiOptionsIDList = "";
                                JSONArray hindiOptionsArr = new JSONArray(jsonBoardObject.getString("hindiOptions"));
                                for (int j = 0; j < hindiOptionsArr.length(); j++) {

                                    JSONObject optionsObject = hindiOptionsArr.getJSONObject(j);
                                    hindiOptionsList += optionsObject.getString("options").replaceAll("'", "''");
                                    hindiOptionsIDList += optionsObject.getString("optionsID");

                                    //to seperate each option
                                    if (j != hindiOptionsArr.length()) {
                                        hindiOptionsList += "@,";
                                        hindiOptionsIDList += "@,";
                                    }
                                }

                                // "correctOption" may be absent or not an object. In either case
                                // the id stays "" and the error is silently dropped.
                                String correctOptionId = "";
                                try {
                                    JSONObject correctOptionObject = new JSONObject(jsonBoardObject.getString("correctOption"));
                                    correctOptionId = correctOptionObject.getString("correctoptionID");

                                } catch (Exception e) {
                                }

                                String yourAnswerId = "";
                                try {
                                    JSONArray yourAnswerArray = new JSONArray(jsonBoardObject.getString("yourAnswer"));
                                    if (yourAnswerArray.length() != 0)
                                        for (int j = 0; j < yourAnswerArray.length(); j++) {

                                            JSONObject yourAnswerObject = yourAnswerArray.getJSONObject(j);
                                            // Each entry overwrites the last, so only the final
                                            // answer's BoardOptionId is kept. An empty array or a
                                            // parse failure leaves the id as "".
                                            yourAnswerId = yourAnswerObject.getString("BoardOptionId");
                                        }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                String urlpath = "";
                                String hindiurlpath = "";
                                String mediatype = "";
                                String thumbnail;
                                String pollCount = "";
                                String pollPercent = "";
                                String totalcount = "";
                                String optionIds = "";


                                try {
                                    // Only POLL boards fill the poll fields. Other types pass
                                    // empty strings, except that a missing "boardType" throws here
                                    // and leaves them empty too.
                                    if (jsonBoardObject.getString("boardType").equalsIgnoreCase("POLL")) {
                                        JSONObject jsonPollObject = new JSONObject(jsonBoardObject.getString("poll"));
                                        totalcount = jsonPollObject.getString("totalCount");
                                        JSONArray jsonResultObject = new JSONArray(jsonPollObject.getString("result"));
                                        ArrayList<String> pollPercentArrayList = new ArrayList<>();
                                        ArrayList<String> optionIdArrayList = new ArrayList<>();
                                        ArrayList<String> optionCountArrayList = new ArrayList<>();

                                        // An empty poll result gives empty strings rather than
                                        // "[]", which is what toString of an empty list would
                                        // otherwise give after stripping.
                                        if (jsonResultObject.length() == 0) {
                                            optionIds = "";
                                            pollPercent = "";
                                            pollCount = "";
                                        } else {
                                            for (int j = 0; j < jsonResultObject.length(); j++) {
                                                JSONObject resultObject = jsonResultObject.getJSONObject(j);
                                                pollPercentArrayList.add(resultObject.getString("questionPercent"));
                                                optionIdArrayList.add(resultObject.getString("optionID"));
                                                optionCountArrayList.add(resultObject.getString("optinCount"));
                                            }
                                            // ArrayList.toString gives "[a, b]". Removing the
                                            // brackets leaves "a, b", so these three strings are
                                            // comma-plus-space separated and stay index-aligned
                                            // with each other. For example, percents "40" and "60"
                                            // become "40, 60".
                                            pollPercent = pollPercentArrayList.toString().replaceAll("\\[", "");
                                            pollPercent = pollPercent.replaceAll("\\]", "");

                                            optionIds = optionIdArrayList.toString().replaceAll("\\[", "");
                                            optionIds = optionIds.replaceAll("\\]", "");

                                            pollCount = optionCountArrayList.toString().replaceAll("\\[", "");
                                            pollCount = pollCount.replaceAll("\\]", "");

                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {

                                    // Both branches do the same thing, so video and non-video
                                    // boards are read identically.
                                    if (jsonBoardObject.getString("mediaType").equalsIgnoreCase("video")) {
                                        urlpath = jsonBoardObject.getString("mediaUrl").toString();
                                        mediatype = jsonBoardObject.getString("mediaType").toString();
                                        hindiurlpath = jsonBoardObject.getString("hindiMediaUrl").toString();
                                        // An empty "thumbnailLink" is replaced by the literal
                                        // "test", so the board never carries an empty thumbnail
                                        // unless this block throws.
                                        thumbnail = jsonBoardObject.getString("thumbnailLink").toString().equalsIgnoreCase("") ? "test" : jsonBoardObject.getString("thumbnailLink").toString();
                                    } else {
                                        urlpath = jsonBoardObject.getString("mediaUrl").toString();
                                        mediatype = jsonBoardObject.getString("mediaType").toString();
                                        hindiurlpath = jsonBoardObject.getString("hindiMediaUrl").toString();
                                        thumbnail = jsonBoardObject.getString("thumbnailLink").toString().equalsIgnoreCase("") ? "test" : jsonBoardObject.getString("thumbnailLink").toString();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // If any media field is missing, the thumbnail becomes ""
                                    // while urlpath, mediatype and hindiurlpath keep whatever was
                                    // read before the failure.
                                    thumbnail = "";
                                }
                                // A board missing any required key is skipped on its own, and the
                                // rest of the page still loads.
                                try {
                                    // adding each jsonobject into boardlist
                                    boardSearchedGetterSetterArrayList.add(new BoardGetterSetter(jsonBoardObject.getString("boardID").toString(), jsonBoardObject.getString("description").toString(), jsonBoardObject.getString("mediaTime").toString(), urlpath, mediatype, jsonBoardObject.getString("isSeen"), jsonBoardObject.getString("isMeLiked"), jsonBoardObject.getString("likedTotal"), jsonBoardObject.getString("seenCount"), jsonBoardObject.getString("commentTotal"), jsonBoardObject.getString("isVideo"), jsonBoardObject.getString("videoURL"), jsonBoardObject.getString("boardCategories"), jsonBoardObject.getString("boardTag"), jsonBoardObject.getString("blogURL"), hindiurlpath, jsonBoardObject.getString("englishQuestion").replaceAll("'", "''"), jsonBoardObject.getString("hindiQuestion").replaceAll("'", "''"), englishOptionsList, hindiOptionsList, englishOptionsIDList, hindiOptionsIDList, jsonBoardObject.getString("boardType"), jsonBoardObject.getString("categoryImage"), correctOptionId, yourAnswerId, jsonBoardObject.getString("questionID"), jsonBoardObject.getString("englishHeading"), jsonBoardObject.getString("hindiHeading"), jsonBoardObject.getString("totalAttempt"), jsonBoardObject.getString("totalCorrectAnswer"), jsonBoardObject.getString("isSaved"), "", "", "", "", "", pollCount, totalcount, englishOptionsURL, thumbnail, jsonBoardObject.getString("themeName"), pollPercent, optionIds, jsonBoardObject.getString("contentWriterName"), jsonBoardObject.getString("contentWriterId"),jsonBoardObject.getString("contentWriterImage"), jsonBoardObject.getString("isFollowed"), jsonBoardObject.getString("isAskAQuestion"), jsonBoardObject.getString("isLayer"), jsonBoardObject.getString("lastCommentTxt"),jsonBoardObject.getString("commentProfileName"), jsonBoardObject.getString("commentProfileImage") ));

                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    } catch (Exception e) {
                        try {
                            // The outer catch only logs. Execution still falls through so the
                            // activity is told the result, unless logging itself fails.
                            AppLogs.setLogException("TimeLineController", "parseBoardList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        } catch (Exception ee) {
                            ee.printStackTrace();
                            // If logging fails, the activity is not notified at all.
                            return;
                        }
                    }

                    try {

                        // The update runs on the OkHttp callback thread, not the UI thread, and
                        // only while the activity's static instance is set.
                        if (SearchedUserTimelineActivity.class_instance != null)
                            SearchedUserTimelineActivity.updateBoardList(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            System.out.println(url);

        } catch (Exception e) {
            // This logs failures from building the URL or request, such as a JSONException from
            // json.put.
            AppLogs.setLogException("TimeLineController", "getBoardListResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }
}
