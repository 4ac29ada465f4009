package com.dornetec.controllers;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.EncodeURL;
import com.dornetec.commons.HttpRequestToResponse;
import com.dornetec.gettersetter.BoardGetterSetter;
import com.dornetec.views.SearchedUserTimelineActivity;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimeLineController implements HttpRequestToResponse.HttpRequestResponseListener {
    /**
     * Results are appended to this list, never cleared here, so it must be created before a
     * response arrives. If it is null, each add throws and that board is skipped.
     */
    public ArrayList<BoardGetterSetter> boardSearchedGetterSetterArrayList;

    // Requests the older searched boards and appends the parsed boards to boardSearchedGetterSetterArrayList.
    public void getBoardSearchedOldList(String boardId, String resolution, String lastBoardTime,
                                        String searchString) {

        try {
            // Stays 0 if the package lookup fails, and 0 is then sent as versionCode.
            int appVersionCode = 0;

            try {
                appVersionCode = AppController.getContext().getPackageManager().getPackageInfo(AppController.getContext().getPackageName(), 0).versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // These details are sent as one JSON string in the otherOptions query parameter and
            // are URL-encoded along with it.
            JSONObject otherDetailsJSONObject = new JSONObject();
            otherDetailsJSONObject.put("language", CommonUtilities.loadLanguagePreferences());
            otherDetailsJSONObject.put("versionCode", appVersionCode);
            otherDetailsJSONObject.put("token",
                    CommonUtilities.LoadFCMRegistrationIDPreferences(AppController.getContext()));

            // lastBoardTime, resolution and otherOptions are passed through EncodeURL; boardId,
            // searchString and the username are inserted as given.
            String finalURL = AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?"
                    + "method=newSearchedBoardList" + "&username="
                    + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName)
                    + "&boardId=" + boardId + "&lastBoardTime=" + EncodeURL.encode(lastBoardTime)
                    + "&resolution=" + EncodeURL.encode(resolution) + "&searchString=" + searchString
                    + "&otherOptions=" + EncodeURL.encode(otherDetailsJSONObject.toString());

            System.out.println(finalURL);


            // Instantiate the RequestQueue
            RequestQueue queue = Volley.newRequestQueue(AppController.getContext());

            // Request a string response from the provided URL.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, finalURL,
                    new Response.Listener<String>() {
                        // Runs once per successful HTTP response. The boards are appended in the
                        // order of the "response" array.
                        @Override
                        public void onResponse(String response) {
                            String result = "";

                            try {
                                JSONObject boardJSONObject = new JSONObject(response);
                                // Boards are only parsed when result equals "true" in any letter
                                // case. Any other value, such as "false", adds nothing to the
                                // list, but that value is still passed on at the end.
                                result = boardJSONObject.getString("result");

                                if (result.equalsIgnoreCase("true")) {
                                    JSONArray recordsJsonArray = boardJSONObject.getJSONArray("response");

                                    for (int i = 0; i < recordsJsonArray.length(); i++) {

                                        JSONObject singleBoardJSONObject = recordsJsonArray.getJSONObject(i);
                                        // "englishOptions" and "hindiOptions" are strings holding
                                        // JSON arrays, so they are parsed a second time. If either
                                        // is missing or malformed, the outer catch ends parsing
                                        // for this board and for all boards after it.
                                        JSONArray inerJsonOptionsArray = new JSONArray(singleBoardJSONObject.getString("englishOptions"));

                                        String options = "";
                                        String optionIds = "";
                                        String optionImages = "";

                                        for (int j = 0; j < inerJsonOptionsArray.length(); j++) {
                                            JSONObject singleInnerJsonObject = inerJsonOptionsArray.getJSONObject(j);
                                            // Single quotes are doubled, so "it's" becomes
                                            // "it''s". The questions at the constructor call are
                                            // treated the same way, but option ids and image URLs
                                            // are not.
                                            options = options + singleInnerJsonObject.getString("options").replaceAll("'", "''");
                                            optionIds = optionIds + singleInnerJsonObject.getString("optionsID");
                                            optionImages = optionImages + singleInnerJsonObject.getString("optionUrl");

                                            // The check holds for every j inside the loop, so "@,"
                                            // also follows the last option; two options "A" and
                                            // "B" give "A@,B@,", and the same holds for optionIds
                                            // and optionImages.
                                            if (j != inerJsonOptionsArray.length()) {
                                                options = options + "@,";
                                                optionIds = optionIds + "@,";
                                                optionImages = optionImages + "@,";
                                            }
                                        }

                                        String hindiOptions = "";
                                        String hindiOptionIds = "";

                                        inerJsonOptionsArray = new JSONArray(singleBoardJSONObject.getString("hindiOptions"));

                                        for (int j = 0; j < inerJsonOptionsArray.length(); j++) {
                                            JSONObject singleInnerJsonObject = inerJsonOptionsArray.getJSONObject(j);
                                            hindiOptions = hindiOptions + singleInnerJsonObject.getString("options").replaceAll("'", "''");
                                            hindiOptionIds = hindiOptionIds + singleInnerJsonObject.getString("optionsID");

                                            // As with the English options, "@," is appended after
                                            // every Hindi option, including the last one.
                                            if (j != inerJsonOptionsArray.length()) {
                                                hindiOptions = hindiOptions + "@,";
                                                hindiOptionIds = hindiOptionIds + "@,";
                                            }
                                        }

                                        String correctOptionId = "";

                                        // A board without a parsable "correctOption" keeps
                                        // correctOptionId as "" and is still added to the list.
                                        try {
                                            JSONObject innerCorrectOptionJSONObject = new JSONObject(singleBoardJSONObject.getString("correctOption"));

                                            correctOptionId = innerCorrectOptionJSONObject.getString("correctoptionID");
                                        } catch (Exception e) {

                                        }

                                        String yourOptionId = "";

                                        try {
                                            inerJsonOptionsArray = new JSONArray(singleBoardJSONObject.getString("yourAnswer"));

                                            if (inerJsonOptionsArray.length() != 0) {
                                                for (int j = 0; j < inerJsonOptionsArray.length(); j++) {
                                                    JSONObject singleInnerJsonObject = inerJsonOptionsArray.getJSONObject(j);
                                                    // Each pass overwrites yourOptionId, so with several
                                                    // answers the last entry in "yourAnswer" is kept; an
                                                    // empty or missing array leaves it "".
                                                    yourOptionId = singleInnerJsonObject.getString("BoardOptionId");
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        String totalPollCount = "";
                                        String pollPercents = "";
                                        String pollOptionIds = "";
                                        String optionWiseCount = "";

                                        // Poll fields are read only for boards whose boardType is
                                        // "POLL", in any letter case. Other types keep empty
                                        // strings.
                                        try {
                                            if (singleBoardJSONObject.getString("boardType")
                                                    .equalsIgnoreCase("POLL")) {
                                                JSONObject singlePollJSONObject = new JSONObject(
                                                        singleBoardJSONObject.getString("poll"));
                                                totalPollCount = singlePollJSONObject.getString("totalCount");

                                                JSONArray pollJSONArray = new JSONArray(singlePollJSONObject.getString("result"));
                                                ArrayList<String> pollPercentArrayList = new ArrayList<String>();
                                                ArrayList<String> pollOptionIdsArrayList = new ArrayList<String>();
                                                ArrayList<String> optionWiseCountArrayList = new ArrayList<String>();

                                                // An empty "result" array leaves pollPercents,
                                                // pollOptionIds and optionWiseCount as "", while
                                                // totalPollCount keeps the value read above.
                                                if (pollJSONArray.length() != 0) {
                                                    for (int pollArrayIterator = 0; pollArrayIterator < pollJSONArray
                                                            .length(); pollArrayIterator++) {
                                                        JSONObject singlePollJSONObject1 = pollJSONArray
                                                                .getJSONObject(pollArrayIterator);
                                                        pollPercentArrayList
                                                                .add(singlePollJSONObject1.getString("questionPercent"));
                                                        pollOptionIdsArrayList.add(singlePollJSONObject1.getString("optionID"));
                                                        optionWiseCountArrayList.add(singlePollJSONObject1.getString("optinCount"));
                                                    }

                                                    // ArrayList.toString gives "[10, 20]", and stripping
                                                    // the brackets leaves "10, 20". The three poll
                                                    // strings are therefore joined by ", " and not by
                                                    // "@,". They stay in the same index order because
                                                    // all three lists are filled in the same pass.
                                                    pollPercents = pollPercentArrayList.toString()
                                                            .replaceAll("\\[", "").replaceAll("\\]", "");
                                                    pollOptionIds = pollOptionIdsArrayList.toString()
                                                            .replaceAll("\\[", "").replaceAll("\\]", "");
                                                    optionWiseCount = optionWiseCountArrayList.toString()
                                                            .replaceAll("\\[", "").replaceAll("\\]", "");
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        String mediaUrl = "";
                                        String mediaType = "";
                                        String hindiMediaUrl = "";
                                        String thumbNailLink = "";

                                        try {
                                            if (!singleBoardJSONObject.getString("mediaType").equalsIgnoreCase("video")) {
                                                mediaUrl = singleBoardJSONObject.getString("mediaUrl").toString();
                                            } else {
                                                mediaUrl = singleBoardJSONObject.getString("mediaUrl").toString();
                                            }

                                            // A missing mediaType, hindiMediaUrl or thumbnailLink
                                            // stops the reads from that point on. Any field
                                            // already read keeps its value, and mediaUrl is
                                            // unaffected.
                                            try {
                                                mediaType = singleBoardJSONObject.getString("mediaType").toString();
                                                hindiMediaUrl = singleBoardJSONObject.getString("hindiMediaUrl").toString();
                                                // An empty thumbnailLink is replaced by the text
                                                // "test", so this field is never "" when the read
                                                // succeeds.
                                                thumbNailLink = (singleBoardJSONObject.getString("thumbnailLink").toString().equalsIgnoreCase("") ? "test" : singleBoardJSONObject.getString("thumbnailLink").toString());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // Any missing field in the constructor arguments throws
                                        // here, and only this board is skipped; the remaining
                                        // boards in the array are still parsed.
                                        try {
                                            // The five "" arguments are passed as empty values for
                                            // every searched board built here.
                                            BoardGetterSetter boardGetterSetter = new BoardGetterSetter(
                                                    singleBoardJSONObject.getString("boardID").toString(),
                                                    singleBoardJSONObject.getString("description").toString(),
                                                    singleBoardJSONObject.getString("mediaTime").toString(),
                                                    mediaUrl, mediaType, singleBoardJSONObject.getString("isSeen"),
                                                    singleBoardJSONObject
                                                            .getString("isMeLiked"),
                                                    singleBoardJSONObject.getString("likedTotal"),
                                                    singleBoardJSONObject.getString("seenCount"),
                                                    singleBoardJSONObject.getString("commentTotal"),
                                                    singleBoardJSONObject.getString("isVideo"),
                                                    singleBoardJSONObject.getString("videoURL"),
                                                    singleBoardJSONObject.getString("boardCategories"),
                                                    singleBoardJSONObject.getString("boardTag"),
                                                    singleBoardJSONObject.getString("blogURL"), hindiMediaUrl,
                                                    singleBoardJSONObject.getString("englishQuestion").replaceAll("'", "''"),
                                                    singleBoardJSONObject.getString("hindiQuestion").replaceAll("'", "''"), options,
                                                    hindiOptions, optionIds, hindiOptionIds,
                                                    singleBoardJSONObject.getString("boardType"),
                                                    singleBoardJSONObject.getString("categoryImage"), correctOptionId,
                                                    yourOptionId, singleBoardJSONObject.getString("questionID"),
                                                    // question id
                                                    singleBoardJSONObject.getString("englishHeading"), // englishHeading
                                                    singleBoardJSONObject.getString("hindiHeading"), // hindiHeading
                                                    singleBoardJSONObject.getString("totalAttempt"), // totalAttempt
                                                    singleBoardJSONObject.getString("totalCorrectAnswer"), // totalCorrectAnswer
                                                    singleBoardJSONObject.getString("isSaved"), // isSaved
                                                    "",
                                                    "",
                                                    "",
                                                    "",
                                                    "",
                                                    optionWiseCount, // optionWiseCount
                                                    totalPollCount, // totalPollCount
                                                    optionImages, // optionImages
                                                    thumbNailLink, // thumbNailLink
                                                    singleBoardJSONObject.getString("themeName"), // themeName
                                                    pollPercents, // pollPercents
                                                    pollOptionIds, // pollOptionIds
                                                    singleBoardJSONObject.getString("contentWriterName"), // contentWriterName
                                                    singleBoardJSONObject.getString("contentWriterId"), // contentWriterId
                                                    singleBoardJSONObject.getString("contentWriterImage"), // contentWriterImage
                                                    singleBoardJSONObject.getString("isFollowed"), // isFollowed
                                                    singleBoardJSONObject.getString("isAskAQuestion"), // isAskAQuestion
                                                    singleBoardJSONObject.getString("isLayer"), // isLayer
                                                    singleBoardJSONObject.getString("lastCommentTxt"), // lastCommentTxt
                                                    singleBoardJSONObject.getString("commentProfileName"), // commentProfileName
                                                    singleBoardJSONObject.getString("commentProfileImage") // commentProfileImage
                                            );// end getterSetter object;
                                            // add in list;
                                            boardSearchedGetterSetterArrayList.add(boardGetterSetter);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }// end for loop
                                }
                            } catch (Exception e) {
                                try {
                                    AppLogs.setLogException("TimeLineController", "parseBoardList",
                                            String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    // If logging the parse failure itself throws, the method
                                    // returns here and SearchedUserTimelineActivity is not
                                    // notified for this response.
                                    return;
                                }
                            }

                            // Reached after a successful parse and after a parse failure that was
                            // logged, so the activity receives result even when no boards were
                            // added. result is "" if parsing failed before "result" was read.
                            try {
                                if (SearchedUserTimelineActivity.class_instance != null) {
                                    SearchedUserTimelineActivity.updateOldBoardList(result);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network or HTTP error is only printed. The list and the activity are left
                    // untouched in that case.
                    error.printStackTrace();
                }
            });

            // Timeout is 30000 ms with one retry and a backoff multiplier of 1, so the retry also
            // waits up to 30000 ms.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));

            // Add the request to the RequestQueue.
            queue.add(stringRequest);
        } catch (Exception e) {
            // Catches failures while building or queueing the request, for example JSON building
            // errors; no request is sent in that case.
            AppLogs.setLogException("TimeLineController", "getBoardListResponse",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
}
