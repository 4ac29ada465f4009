package com.dornetec.controllers;
import android.content.pm.PackageInfo;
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
import com.dornetec.views.TimelineActivity;
import com.dornetec.views.TimelineActivityForSkipedLoginUser;
import com.dornetec.views.UserProfileActivity;
import com.dornetec.views.UserTimelineActivity;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimeLineController implements HttpRequestToResponse.HttpRequestResponseListener {
    public ArrayList<BoardGetterSetter> boardGetterSetterArrayList, userLikedBoardGetterSetterArrayList;

    /* We are getting user liked old board list here */
    public void getUserLikedOldBoardList(final String timeStamp, final String resolution) {
        // If the package lookup fails, versionCode stays 0, and 0 is what the server receives.
        int versionCode = 0;
        try {
            PackageInfo pInfo = AppController.getContext().getPackageManager().getPackageInfo(AppController.getContext().getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObjectOthers = new JSONObject();
            jsonObjectOthers.put("language", CommonUtilities.loadLanguagePreferences());
            jsonObjectOthers.put("versionCode", versionCode);
            jsonObjectOthers.put("token", CommonUtilities.LoadFCMRegistrationIDPreferences(AppController.getContext()));

            // The timestamp, resolution and JSON options are URL-encoded because they may contain
            // characters that are not valid in a query. The category and content writer parameters
            // are sent empty.
            String serviceURL = AppController.getContext().getResources().getString(R.string.service_url) + "contWriterBoardService.php?method=boardServiceSaveList&username=" + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName) + "&lastBoardTime="
                    + EncodeURL.encode(timeStamp) + "&resolution=" + EncodeURL.encode(resolution) + "&categoryId=&contentWriterId=&isIOS=0&otherOptions=" + EncodeURL.encode(jsonObjectOthers.toString());
            Log.d("serviceURL", serviceURL);
            // A new request queue is built for every call, using the application context from
            // AppController.
            RequestQueue requestQueue = Volley.newRequestQueue(AppController.getContext());
            StringRequest stringRequest = new StringRequest(Request.Method.GET, serviceURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Boards are parsed only when "result" equals "true", ignoring case. Any
                        // other value skips straight to the screen updates below.
                        String result = jsonObject.getString("result");
                        if (result.equalsIgnoreCase("true")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("response");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                // "englishOptions" is read as a string and parsed again as a JSON
                                // array. If it is missing or not a valid array, the exception
                                // escapes to the outer catch and none of the remaining boards are
                                // processed.
                                JSONArray jsonArrayEnglishOptions = new JSONArray(jsonObject1.getString("englishOptions"));

                                String englishOptionsTxt = "", optionIdIdsTxt = "", optionsUrlTxt = "";
                                for (int j = 0; j < jsonArrayEnglishOptions.length(); j++) {
                                    JSONObject jsonObject2 = jsonArrayEnglishOptions.getJSONObject(j);
                                    // Single quotes are doubled before joining, so "it's" is
                                    // stored as "it''s". The question texts passed to
                                    // BoardGetterSetter below are treated the same way.
                                    englishOptionsTxt = englishOptionsTxt + jsonObject2.getString("options").replaceAll("'", "''");
                                    optionIdIdsTxt = optionIdIdsTxt + jsonObject2.getString("optionsID");
                                    optionsUrlTxt = optionsUrlTxt + jsonObject2.getString("optionUrl");

                                    // The check is true for every index, so each option, the last
                                    // included, is followed by "@,". For example, options "A" and
                                    // "B" give "A@,B@,", and the id and URL strings are built the
                                    // same way.
                                    if (j != jsonArrayEnglishOptions.length()) {
                                        englishOptionsTxt = englishOptionsTxt + "@,";
                                        optionIdIdsTxt = optionIdIdsTxt + "@,";
                                        optionsUrlTxt = optionsUrlTxt + "@,";
                                    }
                                }

                                // This is parsed the same way as the English options. A failure
                                // here also stops the rest of the loop, not just this board.
                                JSONArray jsonArrayHindiOptions = new JSONArray(jsonObject1.getString("hindiOptions"));


                                String hindiOptionsTxt = "", optionIdIdsHindiTxt = "";
                                for (int j = 0; j < jsonArrayHindiOptions.length(); j++) {
                                    JSONObject jsonObject2 = jsonArrayHindiOptions.getJSONObject(j);
                                    hindiOptionsTxt = hindiOptionsTxt + jsonObject2.getString("options").replaceAll("'", "''");
                                    optionIdIdsHindiTxt = optionIdIdsHindiTxt + jsonObject2.getString("optionsID");

                                    // The check is true for every index, so each Hindi option and
                                    // id, the last included, ends with "@,". An empty array leaves
                                    // both strings empty.
                                    if (j != jsonArrayHindiOptions.length()) {
                                        hindiOptionsTxt = hindiOptionsTxt + "@,";
                                        optionIdIdsHindiTxt = optionIdIdsHindiTxt + "@,";
                                    }
                                }

                                // A missing or malformed "correctOption" is ignored, and the
                                // correct option id stays empty.
                                String correctOptionId = "";
                                try {
                                    JSONObject jsonObjectCorrectAns = new JSONObject(jsonObject1.getString("correctOption"));
                                    correctOptionId = jsonObjectCorrectAns.getString("correctoptionID");
                                } catch (Exception e) {

                                }

                                String yourAnswerId = "";
                                try {
                                    JSONArray jsonArrayYourAnswer = new JSONArray(jsonObject1.getString("yourAnswer"));
                                    if (jsonArrayYourAnswer.length() != 0) {
                                        // Each pass overwrites the id, so when several answers are
                                        // listed only the last "BoardOptionId" is kept. An empty
                                        // array leaves it as "".
                                        for (int k = 0; k < jsonArrayYourAnswer.length(); k++) {
                                            JSONObject jsonObject2 = jsonArrayYourAnswer.getJSONObject(k);
                                            yourAnswerId = jsonObject2.getString("BoardOptionId");
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                String questionPercentage = "", questionOptionId = "", totalAnswered = "", questionOptionCount = "", mediaUrl = "", mediaType = "", hindiMediaUrl = "", thumbnailImage = "";
                                try {
                                    // Poll fields are filled only for boards of type "POLL",
                                    // compared without regard to case. For any other type they
                                    // stay empty strings.
                                    if (jsonObject1.getString("boardType").equalsIgnoreCase("POLL")) {
                                        JSONObject jsonObjectPoll = new JSONObject(jsonObject1.getString("poll"));
                                        totalAnswered = jsonObjectPoll.getString("totalCount");

                                        JSONArray jsonArrayPoll = new JSONArray(jsonObjectPoll.getString("result"));
                                        ArrayList<String> poll = new ArrayList<>();
                                        ArrayList<String> pollOptionId = new ArrayList<>();
                                        ArrayList<String> pollOptionCount = new ArrayList<>();
                                        // An empty poll result leaves the percentage, option id
                                        // and count strings empty. "totalCount" is still set,
                                        // because it is read before this check.
                                        if (jsonArrayPoll.length() != 0) {
                                            for (int k = 0; k < jsonArrayPoll.length(); k++) {
                                                JSONObject jsonObject2 = jsonArrayPoll.getJSONObject(k);
                                                poll.add(jsonObject2.getString("questionPercent"));
                                                pollOptionId.add(jsonObject2.getString("optionID"));
                                                pollOptionCount.add(jsonObject2.getString("optinCount"));
                                            }
                                            // ArrayList.toString gives "[40, 60]", and removing
                                            // the brackets leaves "40, 60". The values are
                                            // therefore separated by ", ", not by the "@," used
                                            // for options.
                                            questionPercentage = poll.toString().replaceAll("\\[", "").replaceAll("\\]", "");
                                            questionOptionId = pollOptionId.toString().replaceAll("\\[", "").replaceAll("\\]", "");
                                            questionOptionCount = pollOptionCount.toString().replaceAll("\\[", "").replaceAll("\\]", "");
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Values read before a failure are kept; the rest stay empty
                                try {
                                    // Both branches read the same four keys, so the media type has
                                    // no effect on which values are taken.
                                    if (jsonObject1.getString("mediaType").equalsIgnoreCase("video")) {
                                        mediaUrl = jsonObject1.getString("mediaUrl").toString();
                                        mediaType = jsonObject1.getString("mediaType").toString();
                                        hindiMediaUrl = jsonObject1.getString("hindiMediaUrl").toString();
                                        thumbnailImage = jsonObject1.getString("thumbnailLink").toString();
                                        // An empty thumbnail link is replaced by the literal
                                        // "test". Any other value is read again from the JSON and
                                        // kept unchanged.
                                        thumbnailImage = thumbnailImage.equalsIgnoreCase("") ? "test" : jsonObject1.getString("thumbnailLink").toString();
                                    } else {
                                        mediaUrl = jsonObject1.getString("mediaUrl").toString();
                                        mediaType = jsonObject1.getString("mediaType").toString();
                                        hindiMediaUrl = jsonObject1.getString("hindiMediaUrl").toString();
                                        thumbnailImage = jsonObject1.getString("thumbnailLink").toString();
                                        thumbnailImage = thumbnailImage.equalsIgnoreCase("") ? "test" : jsonObject1.getString("thumbnailLink").toString();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    // Each field is read with getString, so a single missing key
                                    // throws. When that happens this board is left out of both
                                    // lists, and the loop moves on to the next board.
                                    userLikedBoardGetterSetterArrayList.add(new BoardGetterSetter(jsonObject1.getString("boardID").toString(), jsonObject1.getString("description").toString(),
                                            jsonObject1.getString("mediaTime").toString(), mediaUrl, mediaType, jsonObject1.getString("isSeen"), jsonObject1.getString("isMeLiked"),
                                            jsonObject1.getString("likedTotal"), jsonObject1.getString("seenCount"), jsonObject1.getString("commentTotal"), jsonObject1.getString("isVideo"), jsonObject1.getString("videoURL"),
                                            jsonObject1.getString("boardCategories"), jsonObject1.getString("boardTag"), jsonObject1.getString("blogURL"), hindiMediaUrl, jsonObject1.getString("englishQuestion").replaceAll("'", "''"), jsonObject1.getString("hindiQuestion").replaceAll("'", "''"),
                                            englishOptionsTxt, hindiOptionsTxt, optionIdIdsTxt, optionIdIdsHindiTxt, jsonObject1.getString("boardType"), jsonObject1.getString("categoryImage"), correctOptionId, yourAnswerId, jsonObject1.getString("questionID")
                                            , jsonObject1.getString("englishHeading"), jsonObject1.getString("hindiHeading"), jsonObject1.getString("totalAttempt"), jsonObject1.getString("totalCorrectAnswer"), jsonObject1.getString("isSaved"), "", "", "", "",
                                            "", questionOptionCount, totalAnswered, optionsUrlTxt, thumbnailImage, jsonObject1.getString("themeName"), questionPercentage, questionOptionId, jsonObject1.getString("contentWriterName"), jsonObject1.getString("contentWriterId"), jsonObject1.getString("contentWriterImage"), jsonObject1.getString("isFollowed"), jsonObject1.getString("isAskAQuestion"), jsonObject1.getString("isLayer"),
                                            jsonObject1.getString("lastCommentTxt"), jsonObject1.getString("commentProfileName"), jsonObject1.getString("commentProfileImage")));

                                    // A second copy goes into the activity's static list only
                                    // while that activity instance exists. The copy is added after
                                    // the controller's own list, so a failure between the two adds
                                    // leaves the lists out of step.
                                    if (UserTimelineActivity.class_instance != null) {
                                        UserTimelineActivity.boardGetterSetterArrayList.add(new BoardGetterSetter(jsonObject1.getString("boardID").toString(), jsonObject1.getString("description").toString(),
                                                jsonObject1.getString("mediaTime").toString(), mediaUrl, mediaType, jsonObject1.getString("isSeen"), jsonObject1.getString("isMeLiked"),
                                                jsonObject1.getString("likedTotal"), jsonObject1.getString("seenCount"), jsonObject1.getString("commentTotal"), jsonObject1.getString("isVideo"), jsonObject1.getString("videoURL"),
                                                jsonObject1.getString("boardCategories"), jsonObject1.getString("boardTag"), jsonObject1.getString("blogURL"), hindiMediaUrl, jsonObject1.getString("englishQuestion").replaceAll("'", "''"), jsonObject1.getString("hindiQuestion").replaceAll("'", "''"),
                                                englishOptionsTxt, hindiOptionsTxt, optionIdIdsTxt, optionIdIdsHindiTxt, jsonObject1.getString("boardType"), jsonObject1.getString("categoryImage"), correctOptionId, yourAnswerId, jsonObject1.getString("questionID")
                                                , jsonObject1.getString("englishHeading"), jsonObject1.getString("hindiHeading"), jsonObject1.getString("totalAttempt"), jsonObject1.getString("totalCorrectAnswer"), jsonObject1.getString("isSaved"), "", "", "", "",
                                                "", questionOptionCount, totalAnswered, optionsUrlTxt, thumbnailImage, jsonObject1.getString("themeName"), questionPercentage, questionOptionId, jsonObject1.getString("contentWriterName"), jsonObject1.getString("contentWriterId"), jsonObject1.getString("contentWriterImage"), jsonObject1.getString("isFollowed"), jsonObject1.getString("isAskAQuestion"), jsonObject1.getString("isLayer"),
                                                jsonObject1.getString("lastCommentTxt"), jsonObject1.getString("commentProfileName"), jsonObject1.getString("commentProfileImage")));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // This runs whether or not "result" was "true", so the screen is told the
                        // outcome even when no boards were added.
                        if (UserTimelineActivity.class_instance != null) {
                            UserTimelineActivity.updateOldBoardList(jsonObject.getString("result"));
                        }
                        // Unlike the call above, this one is not guarded by an instance check and
                        // runs on every parsed response.
                        UserProfileActivity.updateOldBoardGridViewDetails(jsonObject.getString("result"));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or timeout failures are only logged. No screen is told about them,
                    // so the old board list simply stays as it is.
                    error.printStackTrace();
                }
            });
            // The timeout is 30000 ms with one retry and a backoff multiplier of 1. A request that
            // never answers therefore waits about 30 s twice before the error listener runs.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* We are sending user saved board list details here */
    public void saveBoard(final String boardId, final String save) {
        try {
            // The board id and save flag are added to the URL exactly as passed in, without
            // encoding.
            String serviceURL = AppController.getContext().getResources().getString(R.string.service_url) + "contWriterBoardService.php?method=saveBoard&username=" + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName) +
                    "&boardID=" + boardId + "&isSave=" + save + "&otherOptions=";
            RequestQueue requestQueue = Volley.newRequestQueue(AppController.getContext());
            // The response is ignored, so the outcome of the save request is never checked.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, serviceURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* We are sending user share details here */
    public void shareBoard(final String boardId, final String share) {
        try {
            // The board id and share flag are added to the URL exactly as passed in, without
            // encoding, and "otherOptions" is left empty.
            String serviceURL = AppController.getContext().getResources().getString(R.string.service_url) + "contWriterBoardService.php?method=shareBoard&username=" + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName) +
                    "&boardID=" + boardId + "&isShare=" + share + "&otherOptions=";
            RequestQueue requestQueue = Volley.newRequestQueue(AppController.getContext());
            // Nothing is done with the response to the share request.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, serviceURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* We are getting ask me count details here */
    public void getUnansweredQuestions() {
        try {
            // The request sends both the stored user name and the stored content writer id.
            String serviceURL = AppController.getContext().getResources().getString(R.string.service_url) + "contWriterBoardService.php?method=getUnansweredQuestions&username=" + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName) +
                    "&contentWriterID=" + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.contentWriterId);
            RequestQueue requestQueue = Volley.newRequestQueue(AppController.getContext());
            StringRequest stringRequest = new StringRequest(Request.Method.GET, serviceURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // "response" is read as a string and parsed as a JSON object in its own
                        // right. If either key below is missing, neither activity is updated.
                        JSONObject jsonObjectResponse = new JSONObject(jsonObject.getString("response"));
                        String count = jsonObjectResponse.getString("unAnswerCount");
                        String unSeenPolicy = jsonObjectResponse.getString("unSeenPolicy");
                        // Each timeline screen gets the new count only while its instance exists.
                        // Both screens are updated if both instances are present.
                        if (TimelineActivity.class_instance != null) {
                            TimelineActivity.count = count;
                            TimelineActivity.unSeenPolicy = unSeenPolicy;
                            TimelineActivity.updateAskedMeQuestionCount();
                        }
                        if (TimelineActivityForSkipedLoginUser.class_instance != null) {
                            TimelineActivityForSkipedLoginUser.count = count;
                            TimelineActivityForSkipedLoginUser.unSeenPolicy = unSeenPolicy;
                            TimelineActivityForSkipedLoginUser.updateAskedMeQuestionCount();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* We are sending board comment push notification request here */
    public void sendBoardCommenPush(final String boardId, final String comment) {
        try {
            // The comment argument is sent as the "type" parameter, without encoding.
            String serviceURL = AppController.getContext().getResources().getString(R.string.service_url) + "contWriterBoardService.php?method=sendBoardCommenPush&username=" + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName) +
                    "&boardID=" + boardId + "&type=" + comment + "&otherOptions=";
            RequestQueue requestQueue = Volley.newRequestQueue(AppController.getContext());
            // The push request's response is ignored.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, serviceURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
