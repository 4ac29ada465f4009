package com.dornetec.controllers;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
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
import com.dornetec.views.ContentWriterTimelineActivity;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class is controller for the all User controller.
 * Get TimeLine list view. <br>
 * 
 */
public class TimeLineController implements HttpRequestToResponse.HttpRequestResponseListener {
    public ArrayList<BoardGetterSetter> boardGetterSetterArrayList;
    public ArrayList<BoardGetterSetter> contentWriterQuestionBoardList;

    /**
     * This function is call to get User Asked a question Old Board List View.
     * 
     */
    public void
            getUserUploadedQuestionOldBoardList(final String contentWriterId,
                    final String lastBoardTime, String boardId,
                    final String boardCategoryId) {
        // Any exception while the request is being built, such as a null boardCategoryId, is
        // printed and no request is sent.
        try {
            // A category id of "1", in any letter case, is sent as an empty categoryId. Every
            // other id is sent unchanged and is not URL-encoded.
            String categoryId = boardCategoryId;
            if (boardCategoryId.equalsIgnoreCase("1")) {
                categoryId = "";
            }
            // If the package lookup fails, versionCode stays 0 and the request is still sent.
            int versionCode = 0;
            try {
                versionCode =
                        AppController
                                .getContext()
                                .getPackageManager()
                                .getPackageInfo(
                                        AppController.getContext()
                                                .getPackageName(),
                                        0).versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Language, version code and FCM token travel together as one JSON string, which is
            // encoded below as the otherOptions parameter.
            JSONObject otherObject = new JSONObject();
            otherObject.put("language",
                    CommonUtilities.loadLanguagePreferences());
            otherObject.put("versionCode", versionCode);
            otherObject.put(
                    "token",
                    CommonUtilities
                            .LoadFCMRegistrationIDPreferences(AppController
                                    .getContext()));
            // Only lastBoardTime, boardId and otherOptions go through EncodeURL. The username,
            // categoryId and contentWriterId are appended exactly as given, and boardId is sent as
            // the resolution parameter.
            String serviceURL =
                    AppController.getContext().getResources()
                            .getString(R.string.service_url)
                            + "contWriterBoardService.php?method="
                            + "boardServiceAskAquestion&"
                            + "username="
                            + CommonUtilities
                                    .loadUsernamePasswordDetails(CommonUtilities.userName)
                            + "&lastBoardTime="
                            + EncodeURL.encode(lastBoardTime)
                            + "&resolution="
                            + EncodeURL.encode(boardId)
                            + "&categoryId="
                            + categoryId
                            + "&contentWriterId="
                            + contentWriterId
                            + "&otherOptions="
                            + EncodeURL.encode(otherObject.toString());
            Log.d("serviceURL", serviceURL);
            // Each call creates a new Volley request queue instead of reusing a shared one.
            RequestQueue queue =
                    Volley.newRequestQueue(AppController.getContext());
            StringRequest stringRequest =
                    new StringRequest(Method.GET, serviceURL,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        final JSONObject result =
                                                new JSONObject(response);
                                        if (result.getString("result")
                                                .equalsIgnoreCase("true")) {
                                            JSONArray array =
                                                    result.getJSONArray("response");
                                            for (int i = 0; i < array.length(); i++) {
                                                JSONObject object =
                                                        array.getJSONObject(i);
                                                JSONArray EnglishOptionarray =
                                                        new JSONArray(
                                                                object.getString("englishOptions"));
                                                String englishOptions = "";
                                                String englishOptionsId = "";
                                                String optionUrl = "";
                                                for (int j = 0; j < EnglishOptionarray
                                                        .length(); j++) {
                                                    JSONObject ob =
                                                            EnglishOptionarray
                                                                    .getJSONObject(j);
                                                    // Single quotes are doubled, so an option written as
                                                    // it's becomes it''s before it is joined with the
                                                    // others.
                                                    englishOptions =
                                                            englishOptions
                                                                    + ob.getString(
                                                                            "options")
                                                                            .replaceAll(
                                                                                    "'",
                                                                                    "''");
                                                    englishOptionsId +=
                                                            ob.getString("optionsID");
                                                    optionUrl +=
                                                            ob.getString("optionUrl");
                                                    // The condition holds for every index, so each
                                                    // option, including the last, is followed by "@,".
                                                    // For options "A", "B" the result is "A@,B@," and
                                                    // the same holds for the id and URL strings, which
                                                    // stay aligned one to one.
                                                    if (j != EnglishOptionarray
                                                            .length()) {
                                                        englishOptions +=
                                                                "@,";
                                                        englishOptionsId +=
                                                                "@,";
                                                        optionUrl += "@,";
                                                    }
                                                }

                                                JSONArray HindiOptionarray =
                                                        new JSONArray(
                                                                object.getString("hindiOptions"));
                                                String HindiOptions = "";
                                                String HindiOptionsId = "";
                                                for (int j = 0; j < HindiOptionarray
                                                        .length(); j++) {
                                                    JSONObject ob =
                                                            HindiOptionarray
                                                                    .getJSONObject(j);
                                                    HindiOptions =
                                                            HindiOptions
                                                                    + ob.getString("options")
                                                                            .replaceAll("'",
                                                                                    "''");
                                                    HindiOptionsId +=
                                                            ob.getString("optionsID");
                                                    // This holds for every index as well, so two Hindi
                                                    // options give "X@,Y@," and the id string gets the
                                                    // same trailing separator.
                                                    if (j != HindiOptionarray
                                                            .length()) {
                                                        HindiOptions +=
                                                                "@,";
                                                        HindiOptionsId +=
                                                                "@,";
                                                    }
                                                }
                                                // A missing or malformed correctOption leaves
                                                // correctOptionId empty without logging, and the
                                                // board is still added.
                                                String correctOptionId = "";
                                                try {
                                                    correctOptionId =
                                                            new JSONObject(object
                                                                    .getString("correctOption"))
                                                                    .getString("correctoptionID");
                                                } catch (Exception e) {
                                                }
                                                String answerId = "";
                                                try {
                                                    JSONArray ansArray =
                                                            new JSONArray(
                                                                    object.getString("yourAnswer"));
                                                            // The loop below overwrites answerId on each pass,
                                                            // so when several answers come back only the
                                                            // BoardOptionId of the last one is kept.
                                                            if (ansArray.length() != 0) {
                                                            for (int k = 0; k < ansArray
                                                                    .length(); k++) {
                                                                JSONObject ansObject =
                                                                        ansArray.getJSONObject(k);
                                                                answerId =
                                                                        ansObject.getString("BoardOptionId");

                                                            }
                                                        }
                                                } catch (Exception e) {
                                                      e.printStackTrace();
                                                }

                                                String pollTotalCount = "";
                                                String pollResult = "";
                                                String pollOptionData = "";
                                                String PollUserCount = "";
                                                try {
                                                    // Only boards whose type is POLL, in any letter
                                                    // case, fill the poll fields. Any failure here
                                                    // leaves the fields already filled in place and does
                                                    // not drop the board.
                                                    if (object.getString(
                                                            "boardType")
                                                            .equalsIgnoreCase(
                                                                    "POLL")) {
                                                        JSONObject pollObject =
                                                                new JSONObject(object.getString("poll"));
                                                        pollTotalCount += pollObject.getString("totalCount");
                                                        JSONArray optionArray =
                                                                new JSONArray(pollObject.getString("result"));
                                                        ArrayList<String>
                                                                PollCount =
                                                                        new ArrayList<String>();
                                                        ArrayList<String>
                                                                pollIddd =
                                                                        new ArrayList<String>();
                                                        ArrayList<String>
                                                                poll =
                                                                        new ArrayList<String>();
                                                        // An empty result array leaves pollResult,
                                                        // pollOptionData and PollUserCount as empty strings
                                                        // while pollTotalCount still holds the total.
                                                        if (optionArray
                                                                .length() != 0) {
                                                            for (int ik = 0; ik < optionArray
                                                                    .length(); ik++) {
                                                                JSONObject
                                                                        optionObject =
                                                                                optionArray
                                                                                        .getJSONObject(ik);
                                                                PollCount.add(optionObject.getString(
                                                                                "questionPercent"));
                                                                pollIddd.add(optionObject.getString(
                                                                                "optionID"));
                                                                poll.add(optionObject.getString(
                                                                                "optinCount"));
                                                            }
                                                            // The list's toString gives "[40, 60]", and removing
                                                            // the brackets leaves "40, 60". Values are separated
                                                            // by comma and space, unlike the "@," used for the
                                                            // options.
                                                            pollResult =
                                                                    PollCount.toString()
                                                                            .replaceAll("\\[",
                                                                                    "")
                                                                            .replaceAll("\\]",
                                                                                    "");
                                                            pollOptionData =
                                                                    pollIddd.toString()
                                                                            .replaceAll("\\[",
                                                                                    "")
                                                                            .replaceAll("\\]",
                                                                                    "");
                                                            PollUserCount =
                                                                    poll.toString()
                                                                            .replaceAll("\\[",
                                                                                    "")
                                                                            .replaceAll("\\]",
                                                                                    "");
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                String videoURL = "";
                                                String hindiMediaURL = "";
                                                String thumbnailLink = "";
                                                String mediaType = "";
                                                try {
                                                    // Both branches read the same four fields the same
                                                    // way, so a video and any other media type give
                                                    // identical values. If one getString throws, the
                                                    // fields read before it keep their values and the
                                                    // rest stay empty.
                                                    if (object.getString(
                                                            "mediaType")
                                                            .equalsIgnoreCase(
                                                                    "video")) {
                                                        videoURL =
                                                                object.getString(
                                                                        "mediaUrl")
                                                                        .toString();
                                                        mediaType =
                                                                object.getString(
                                                                        "mediaType")
                                                                        .toString();
                                                        hindiMediaURL =
                                                                object.getString(
                                                                        "hindiMediaUrl")
                                                                        .toString();
                                                        // An empty thumbnailLink is replaced by the literal
                                                        // "test", so later code never receives an empty
                                                        // thumbnail value from this method.
                                                        thumbnailLink =
                                                                object.getString(
                                                                        "thumbnailLink")
                                                                        .toString()
                                                                        .equalsIgnoreCase("")
                                                                        ? "test"
                                                                        : object.getString(
                                                                                "thumbnailLink")
                                                                                .toString();
                                                    } else {
                                                        videoURL =
                                                                object.getString(
                                                                        "mediaUrl")
                                                                        .toString();
                                                        mediaType =
                                                                object.getString(
                                                                        "mediaType")
                                                                        .toString();
                                                        hindiMediaURL =
                                                                object.getString(
                                                                        "hindiMediaUrl")
                                                                        .toString();
                                                        thumbnailLink =
                                                                object.getString(
                                                                        "thumbnailLink")
                                                                        .toString()
                                                                        .equalsIgnoreCase("")
                                                                        ? "test"
                                                                        : object.getString(
                                                                                "thumbnailLink")
                                                                                .toString();
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                // A board is added only if every getString in the
                                                // constructor call succeeds. One missing key skips
                                                // that single board and the loop carries on with the
                                                // next.
                                                try {
                                                    BoardGetterSetter bSetter =
                                                            new BoardGetterSetter(
                                                                    object.getString(
                                                                            "boardID")
                                                                            .toString(),
                                                                    object.getString(
                                                                            "description")
                                                                            .toString(),
                                                                    object.getString(
                                                                            "mediaTime")
                                                                            .toString(),
                                                                    videoURL,
                                                                    mediaType,
                                                                    object.getString("isSeen"),
                                                                    object.getString("isMeLiked"),
                                                                    object.getString("likedTotal"),
                                                                    object.getString("seenCount"),
                                                                    object.getString("commentTotal"),
                                                                    object.getString("isVideo"),
                                                                    object.getString("videoURL"),
                                                                    object.getString("boardCategories"),
                                                                    object.getString("boardTag"),
                                                                    object.getString("blogURL"),
                                                                    hindiMediaURL,
                                                                    object.getString("englishQuestion")
                                                                            .replaceAll("'", "''"),
                                                                    object.getString("hindiQuestion")
                                                                            .replaceAll("'", "''"),
                                                                    englishOptions,
                                                                    HindiOptions,
                                                                    englishOptionsId,
                                                                    HindiOptionsId,
                                                                    object.getString("boardType"),
                                                                    object.getString("categoryImage"),
                                                                    correctOptionId,
                                                                    answerId,
                                                                    object.getString("questionID"),
                                                                    object.getString("englishHeading"),
                                                                    object.getString("hindiHeading"),
                                                                    object.getString("totalAttempt"),
                                                                    object.getString("totalCorrectAnswer"),
                                                                    object.getString("isSaved"),
                                                                    "",
                                                                    "",
                                                                    "",
                                                                    "",
                                                                    "",
                                                                    PollUserCount,
                                                                    pollTotalCount,
                                                                    optionUrl,
                                                                    thumbnailLink,
                                                                    object.getString("themeName"),
                                                                    pollResult,
                                                                    pollOptionData,
                                                                    object.getString("contentWriterName"),
                                                                    object.getString("contentWriterId"),
                                                                    object.getString("contentWriterImage"),
                                                                    object.getString("isFollowed"),
                                                                    object.getString("isAskAQuestion"),
                                                                    object.getString("isLayer"),
                                                                    object.getString("lastCommentTxt"),
                                                                    object.getString("commentProfileName"),
                                                                    object.getString("commentProfileImage"));

                                                    // The board is built twice: one copy goes to this
                                                    // controller's list, and a separate instance goes to
                                                    // the timeline activity's static list, but only
                                                    // while that activity has an instance.
                                                    contentWriterQuestionBoardList.add(bSetter);
                                                    if (ContentWriterTimelineActivity.class_instance != null) {
                                                        ContentWriterTimelineActivity.boardGetterSetterArrayList.add(new BoardGetterSetter(
                                                                object.getString("boardID")
                                                                        .toString(),
                                                                object.getString("description")
                                                                        .toString(),
                                                                object.getString("mediaTime")
                                                                        .toString(),
                                                                videoURL,
                                                                mediaType,
                                                                object.getString("isSeen"),
                                                                object.getString("isMeLiked"),
                                                                object.getString("likedTotal"),
                                                                object.getString("seenCount"),
                                                                object.getString("commentTotal"),
                                                                object.getString("isVideo"),
                                                                object.getString("videoURL"),
                                                                object.getString("boardCategories"),
                                                                object.getString("boardTag"),
                                                                object.getString("blogURL"),
                                                                hindiMediaURL,
                                                                object.getString("englishQuestion")
                                                                        .replaceAll("'", "''"),
                                                                object.getString("hindiQuestion")
                                                                        .replaceAll("'", "''"),
                                                                englishOptions,
                                                                HindiOptions,
                                                                englishOptionsId,
                                                                HindiOptionsId,
                                                                object.getString("boardType"),
                                                                object.getString("categoryImage"),
                                                                correctOptionId,
                                                                answerId,
                                                                object.getString("questionID"),
                                                                object.getString("englishHeading"),
                                                                object.getString("hindiHeading"),
                                                                object.getString("totalAttempt"),
                                                                object.getString("totalCorrectAnswer"),
                                                                object.getString("isSaved"),
                                                                "",
                                                                "",
                                                                "",
                                                                "",
                                                                "",
                                                                PollUserCount,
                                                                pollTotalCount,
                                                                optionUrl,
                                                                thumbnailLink,
                                                                object.getString("themeName"),
                                                                pollResult,
                                                                pollOptionData,
                                                                object.getString("contentWriterName"),
                                                                object.getString("contentWriterId"),
                                                                object.getString("contentWriterImage"),
                                                                object.getString("isFollowed"),
                                                                object.getString("isAskAQuestion"),
                                                                object.getString("isLayer"),
                                                                object.getString("lastCommentTxt"),
                                                                object.getString("commentProfileName"),
                                                                object.getString("commentProfileImage")));

                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                        // The views are told of the result whether or not it succeeded.
                                        if(ContentWriterTimelineActivity.class_instance != null) {
                                            ContentWriterTimelineActivity.updateOldBoardList(result.getString("result"));
                                        }
                                        // Unlike the timeline call above, this call has no
                                        // instance check. An exception thrown here is caught by
                                        // the handler below.
                                        ContentWriterProfileActivity.updateOldQuestionBoardGridViewDetails(result.getString("result"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // On a network or HTTP error the trace is printed and no view
                                    // is notified, so the caller is not told the load failed.
                                    error.printStackTrace();
                                }
                            });
            // The timeout is 30000 ms per attempt, with Volley's default retry count and backoff
            // multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
