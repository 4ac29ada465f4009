package com.dornetec.controllers;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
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
import com.dornetec.gettersetter.BoardMediaCommentGetterSetter;
import com.dornetec.views.BoardCommentActivity;
import com.dornetec.views.BoardCommentListActivity;
import com.dornetec.views.TimelineActivityForSkipedLoginUser;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimeLineController implements HttpRequestToResponse.HttpRequestResponseListener{

    /**
     * Filled and replaced by the methods below; callers read them after the update callbacks fire.
     */
    public ArrayList<BoardGetterSetter> boardGetterSetterArrayList;
    public ArrayList<BoardMediaCommentGetterSetter> boardMediaCommentGetterSetterArrayList;

    /**
     * Turns one page of board entries for a skipped-login user into BoardGetterSetter rows, then
     * always notifies the activity with the server's result flag. Any entry that fails while
     * building its row is skipped; the others still load.
     */
    public void parseOldBoardListForSkippedLogin(String response)
    {
        try {
            JSONObject jsonObjectBoardDetails = new JSONObject(response);
            String result = jsonObjectBoardDetails.getString("result");
            if(result.equalsIgnoreCase("true"))
            {

                JSONArray jsonArray = jsonObjectBoardDetails.getJSONArray("response");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String englishOptions = "";
                    String englishOptionsId = "";
                    String englishOptionsUrl = "";
                    JSONArray jsonArrayEnglishOptions = new JSONArray(jsonObject.getString("englishOptions"));
                    for (int j = 0; j < jsonArrayEnglishOptions.length(); j++) {
                        JSONObject jsonObject_english_options = jsonArrayEnglishOptions.getJSONObject(j);
                        // Single quotes are doubled so the text can sit inside a quoted SQL
                        // literal: "it's" becomes "it''s".
                        englishOptions = englishOptions + jsonObject_english_options.getString("options").replaceAll("'", "''");
                        englishOptionsId = englishOptionsId + jsonObject_english_options.getString("optionsID");
                        englishOptionsUrl = englishOptionsUrl + jsonObject_english_options.getString("optionUrl");
                        // j is always below length inside the loop, so every option ends with
                        // "@,", the last one too. Options A and B give "A@,B@,". Readers that
                        // split on "@," must expect the trailing empty piece.
                        if (j != jsonArrayEnglishOptions.length()) {
                            englishOptions = englishOptions + "@,";
                            englishOptionsId = englishOptionsId + "@,";
                            englishOptionsUrl = englishOptionsUrl + "@,";
                        }
                    }

                    String hindiOptions = "";
                    String hindiOptionsId = "";
                    // Hindi options use the same "@," joining as the English ones, but carry no
                    // URL list.
                    JSONArray jsonArrayHindiOptions = new JSONArray(jsonObject.getString("hindiOptions"));
                    for (int j = 0; j < jsonArrayHindiOptions.length(); j++) {
                        JSONObject jsonObject_hindi_options = jsonArrayHindiOptions.getJSONObject(j);
                        hindiOptions = hindiOptions + jsonObject_hindi_options.getString("options").replaceAll("'", "''");
                        hindiOptionsId = hindiOptionsId + jsonObject_hindi_options.getString("optionsID");
                        if (j != jsonArrayHindiOptions.length()) {
                            hindiOptions = hindiOptions + "@,";
                            hindiOptionsId = hindiOptionsId + "@,";
                        }
                    }

                    //correct option
                    String correctoptionID = "";
                    // A missing or malformed correctOption leaves the id as "", and the entry
                    // still loads.
                    try {
                        JSONObject jsonObjectCorrectOption = new JSONObject(jsonObject.getString("correctOption"));
                        correctoptionID = jsonObjectCorrectOption.getString("correctoptionID");
                    } catch (Exception e) {
                        // ignored
                    }

                    String BoardOptionId = "";
                    try {
                        JSONArray jsonArrayYourAnswer = new JSONArray(jsonObject.getString("yourAnswer"));
                        if (jsonArrayYourAnswer.length() != 0) {
                            // Only the last answer in the array is kept.
                            for (int j = 0; j < jsonArrayYourAnswer.length(); j++) {
                                JSONObject jsonObjectYourAnswer = jsonArrayYourAnswer.getJSONObject(j);
                                BoardOptionId = jsonObjectYourAnswer.getString("BoardOptionId");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String percent = "";
                    String optionID = "";
                    String optionCount = "";
                    String total = "";
                    try {
                        // Poll figures are filled only for POLL boards. Otherwise all four stay
                        // "".
                        if (jsonObject.getString("boardType").equalsIgnoreCase("POLL")) {
                            JSONObject jsonObjectPoll = new JSONObject(jsonObject.getString("poll"));
                            total = jsonObjectPoll.getString("totalCount");
                            JSONArray jsonArrayPollResult = new JSONArray(jsonObjectPoll.getString("result"));

                            ArrayList<String> percentList = new ArrayList<>();
                            ArrayList<String> optionIDList = new ArrayList<>();
                            ArrayList<String> optionCountList = new ArrayList<>();
                            if (jsonArrayPollResult.length() != 0) {

                                for (int j = 0; j < jsonArrayPollResult.length(); j++) {
                                    JSONObject jsonObjectPollResult = jsonArrayPollResult.getJSONObject(j);
                                    percentList.add(jsonObjectPollResult.getString("questionPercent"));
                                    optionIDList.add(jsonObjectPollResult.getString("optionID"));
                                    // The key is spelled "optinCount" exactly as the server sends
                                    // it.
                                    optionCountList.add(jsonObjectPollResult.getString("optinCount"));
                                }

                                // ArrayList.toString gives "[40, 60]". Removing the brackets
                                // leaves "40, 60", so the three poll lists are joined by ", " and
                                // stay index-aligned by option.
                                percent = percentList.toString().replaceAll("\\[", "").replaceAll("\\]", "");
                                optionID = optionIDList.toString().replaceAll("\\[", "").replaceAll("\\]", "");
                                optionCount = optionCountList.toString().replaceAll("\\[", "").replaceAll("\\]", "");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String mediaUrl = "";
                    String mediaType = "";
                    String hindiMediaUrl = "";
                    String thumbnailLinkUrl = "";
                    if (jsonObject.getString("mediaType").equalsIgnoreCase("video")) {
                        mediaUrl = jsonObject.getString("mediaUrl").toString();
                        mediaType = jsonObject.getString("mediaType").toString();
                        hindiMediaUrl = jsonObject.getString("hindiMediaUrl").toString();
                        // An empty thumbnailLink is replaced by the marker "test", so the stored
                        // value is never "".
                        if (jsonObject.getString("thumbnailLink").toString().equalsIgnoreCase("")) {
                            thumbnailLinkUrl = "test";
                        } else {
                            thumbnailLinkUrl = jsonObject.getString("thumbnailLink").toString();
                        }
                    } else {
                        mediaUrl = jsonObject.getString("mediaUrl").toString();
                        mediaType = jsonObject.getString("mediaType").toString();
                        hindiMediaUrl = jsonObject.getString("hindiMediaUrl").toString();
                        if (jsonObject.getString("thumbnailLink").toString().equalsIgnoreCase("")) {
                            thumbnailLinkUrl = "test";
                        } else {
                            thumbnailLinkUrl = jsonObject.getString("thumbnailLink").toString();
                        }
                    }

                    try {
                        // Ad placeholders are added only while fewer than 5 ads have been shown,
                        // the category is not "12", and a native ad id is configured.
                        if (Integer.parseInt(CommonUtilities.loadAdsPreference(CommonUtilities.showedAdsCount)) < 5) {
                            if (!TimelineActivityForSkipedLoginUser.categoryId.equalsIgnoreCase("12")) {
                                if (!CommonUtilities.loadAdsDetails(CommonUtilities.boardNativeAdID).equalsIgnoreCase("")) {
                                    // Placeholders go in before the entries at server index 2 and
                                    // 6. Each one shifts later rows down by one in the list.
                                    if (i == 2 || i == 6) {
                                        // All fields are blank except the fifth, the media type
                                        // slot, which is set to "ads" to mark the row.
                                        boardGetterSetterArrayList.add(new BoardGetterSetter("",
                                                "", "", "", "ads", "", "", "", "", "",
                                                "", "", "", "", "", "", "", "", "", "",
                                                "", "", "", "", "", "", "", "", "", "",
                                                "", "", "", "", "", "", "", "", "", "",
                                                "", "", "", "", "", "", "", "", "", "",
                                                "", "", ""));
                                    }
                                }
                            }
                        }

                        // Arguments are positional and must match the constructor order. The five
                        // blank strings and the later poll fields depend on this exact order.
                        boardGetterSetterArrayList.add(new BoardGetterSetter(
                                jsonObject.getString("boardID").toString(),
                                jsonObject.getString("description").toString(),
                                jsonObject.getString("mediaTime").toString(),
                                mediaUrl,
                                mediaType,
                                jsonObject.getString("isSeen"),
                                jsonObject.getString("isMeLiked"),
                                jsonObject.getString("likedTotal"),
                                jsonObject.getString("seenCount"),
                                jsonObject.getString("commentTotal"),
                                jsonObject.getString("isVideo"),
                                jsonObject.getString("videoURL"),
                                jsonObject.getString("boardCategories"),
                                jsonObject.getString("boardTag"),
                                jsonObject.getString("blogURL"),
                                hindiMediaUrl,
                                jsonObject.getString("englishQuestion").replaceAll("'", "''"),
                                jsonObject.getString("hindiQuestion").replaceAll("'", "''"),
                                englishOptions,
                                hindiOptions,
                                englishOptionsId,
                                hindiOptionsId,
                                jsonObject.getString("boardType"),
                                jsonObject.getString("categoryImage"),
                                correctoptionID,
                                BoardOptionId,
                                jsonObject.getString("questionID"),
                                jsonObject.getString("englishHeading"),
                                jsonObject.getString("hindiHeading"),
                                jsonObject.getString("totalAttempt"),
                                jsonObject.getString("totalCorrectAnswer"),
                                jsonObject.getString("isSaved"),
                                "",
                                "",
                                "",
                                "",
                                "",
                                optionCount,
                                total,
                                englishOptionsUrl,
                                thumbnailLinkUrl,
                                jsonObject.getString("themeName"),
                                percent,
                                optionID,
                                jsonObject.getString("contentWriterName"),
                                jsonObject.getString("contentWriterId"),
                                jsonObject.getString("contentWriterImage"),
                                jsonObject.getString("isFollowed"),
                                jsonObject.getString("isAskAQuestion"),
                                jsonObject.getString("isLayer"),
                                jsonObject.getString("lastCommentTxt"),
                                jsonObject.getString("commentProfileName"),
                                jsonObject.getString("commentProfileImage")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // This runs even when result is not "true", so the activity always learns how the page
            // load ended.
            TimelineActivityForSkipedLoginUser.updateOldBoardList(result, "");
        }catch (Exception exception)
        {
            // The log records the line number of the top stack frame where the exception arose.
            AppLogs.setLogException("TimeLineController","parseOldBoardList",String.valueOf(exception.getStackTrace()[0].getLineNumber()), exception);
        }
    }

    @Override
    public void onResponse(int apiCallID, int responseCode, String response) {
        try {
            // Responses for the first-page board lists are ignored here. Only the "old" page calls
            // are parsed, each by its own parser.
            if (apiCallID != CommonUtilities.getBoardList) {
                if(apiCallID == CommonUtilities.getOldBoardList)
                {
                    this.parseOldBoardList(response);
                } else if (apiCallID != CommonUtilities.getBoardListForSkippedLogin
                        && apiCallID == CommonUtilities.getOldBoardListForSkippedLogin)
                {
                    this.parseOldBoardListForSkippedLogin(response);
                }
            }
        }catch (Exception exception)
        {
            AppLogs.setLogException("TimeLineController","onResponse",String.valueOf(exception.getStackTrace()[0].getLineNumber()), exception);
        }
    }

    /**
     * Sends a like or unlike for a board. A push is sent only after a successful like (isLike ==
     * 1).
     */
    public void saveBoardLikeUnlike(final String boardID, final Integer isLike)
    {
        try
        {
            // boardID goes into the query without encoding, so it must already be URL-safe.
            String url = AppController.getContext().getResources().getString(R.string.service_url) +
                    "boardService.php?" +
                    "method=addboardLike" +
                    "&username=" + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName) +
                    "&boardID=" + boardID +
                    "&islike=" + isLike +
                    "&otherOptions=";

            // Each call builds a new Volley queue.
            RequestQueue requestQueue = Volley.newRequestQueue(AppController.getContext());
            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {

                            if(isLike == 1)
                            {
                                sendBoardCommenPush(boardID,"like");
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();

                }
            });
            // 30 s timeout and 1 retry. A backoff multiplier of 1.0 keeps the retry's timeout at
            // 30 s as well.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
            // Adding request to request queue
            requestQueue.add(stringRequest);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Posts a new comment as multipart form data. On success, it writes the server's commentId
     * into the last element of boardMediaCommentGetterSetterArrayList.
     */
    public void addBoardComment(final String boardID, final Integer commentId, final String comment, final String confirmationID)
    {
        try
        {
            String url = AppController.getContext().getResources().getString(R.string.service_url) +
                    "boardService.php?" +
                    "method=addBoardComment" +
                    "&username=" + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName) +
                    "&boardID=" + boardID +
                    "&commentTxt=" + URLEncoder.encode(comment, "UTF-8") +
                    "&commentId=" + commentId +
                    "&confirmationID=" + confirmationID +
                    "&otherOptions=";

            //okhttp
            OkHttpClient client = new OkHttpClient();
            // The comment text goes in as a raw form field. Multipart bodies need no URL encoding.
            MultipartBody formBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("username", CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName))
                    .addFormDataPart("boardID", boardID)
                    .addFormDataPart("commentId", String.valueOf(commentId))
                    .addFormDataPart("confirmationID", confirmationID)
                    .addFormDataPart("commentTxt", comment)
                    .addFormDataPart("otherOptions", "")
                    .build();
            Request request = new Request.Builder()
                    .url(AppController.getContext().getResources().getString(R.string.service_url) +
                            "boardService.php?" +
                            "method=addBoardComment")
                    .post(formBody)
                    .build();

            // enqueue runs the callbacks on an OkHttp background thread, not the UI thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Cancel the post on failure.
                    try {
                        call.cancel();
                    }catch (Exception exception)
                    {
                        exception.printStackTrace();
                    }

                }

                @Override
                public void onResponse(Call call, final okhttp3.Response response) throws IOException {
                    try {
                        String data = response.body().string();
                        Log.d("response",data);
                        JSONObject jsonObject = new JSONObject(data);
                        // Assumes the comment just posted is the list's last element. An empty or
                        // null list throws here, and the exception is caught below, so no push is
                        // sent.
                        boardMediaCommentGetterSetterArrayList.get(boardMediaCommentGetterSetterArrayList.size() -1).setCommentID(jsonObject.getString("commentId"));

                        ArrayList<BoardMediaCommentGetterSetter> CommentList = new ArrayList<>();
                        // Registers an empty reply list under the new comment id, so reply lookups
                        // for it find a list rather than null.
                        BoardCommentListActivity.boardCommentHashMapList.put(
                                jsonObject.getString("commentId"),
                                CommentList);
                        BoardCommentListActivity.notifyMessageList();

                        // The push goes out only after the response parsed and the id was stored.
                        sendBoardCommenPush(boardID,"comment");
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Loads the newest comments and their replies. It replaces both the comment list and the reply
     * map even if result is not "true".
     */
    public void getBoardCommentList(String boardID, final String confirmationID)
    {
        try
        {
            String url = AppController.getContext().getResources().getString(R.string.service_url) +
                    "boardService.php?" +
                    "method=boardNewCommentList" +
                    "&username=" + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName) +
                    "&boardID=" + boardID +
                    "&lastCommentTime=" + EncodeURL.encode(confirmationID) +
                    "&otherOptions=";
            System.out.println(url);

            RequestQueue requestQueue = Volley.newRequestQueue(AppController.getContext());
            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {

                            try
                            {
                                // Both collections are reset before parsing. A failed parse leaves
                                // them empty, not stale.
                                boardMediaCommentGetterSetterArrayList = new ArrayList<>();
                                BoardCommentListActivity.boardCommentHashMapList = new HashMap<>();

                                JSONObject jsonObjectBoardCommentList = new JSONObject(response);
                                String result = jsonObjectBoardCommentList.getString("result");
                                int total = 0;
                                if(result.equalsIgnoreCase("true"))
                                {
                                    String commentTotal = jsonObjectBoardCommentList.getString("commentTotal");
                                    // An empty commentTotal counts as 0.
                                    if(!commentTotal.equalsIgnoreCase(""))
                                    {
                                        total = Integer.parseInt(commentTotal);
                                    }

                                    JSONArray responseBoardCommentList = jsonObjectBoardCommentList.getJSONArray("response");
                                    for (int i = 0; i < responseBoardCommentList.length(); i++)
                                    {
                                        JSONObject jsonObjectComment = responseBoardCommentList.getJSONObject(i);
                                        // The source field is always the fixed value "web".
                                        boardMediaCommentGetterSetterArrayList.add(new BoardMediaCommentGetterSetter(
                                                jsonObjectComment.getString("userImage").toString(),
                                                jsonObjectComment.getString("userName").toString(),
                                                jsonObjectComment.getString("description").toString(),
                                                jsonObjectComment.getString("commentTime").toString(),
                                                jsonObjectComment.getString("profileID").toString(),
                                                jsonObjectComment.getString("commentID").toString(),
                                                "web",
                                                jsonObjectComment.getString("likeCount").toString(),
                                                jsonObjectComment.getString("isMeLike").toString(),
                                                jsonObjectComment.getString("commentTotal"),
                                                ""));

                                        ArrayList<BoardMediaCommentGetterSetter> CommentListData = new ArrayList<>();
                                        JSONArray replyOnCommentList = jsonObjectComment.getJSONArray("replyOnComment");
                                        for(int j = 0; j < replyOnCommentList.length(); j++)
                                        {
                                            JSONObject jsonObjectReplyComment = replyOnCommentList.getJSONObject(j);
                                            CommentListData.add(new BoardMediaCommentGetterSetter(
                                                    jsonObjectReplyComment.getString("userImage").toString(),
                                                    jsonObjectReplyComment.getString("userName").toString(),
                                                    jsonObjectReplyComment.getString("description").toString(),
                                                    jsonObjectReplyComment.getString("commentTime").toString(),
                                                    jsonObjectReplyComment.getString("profileID").toString(),
                                                    jsonObjectReplyComment.getString("commentID").toString(),
                                                    "web",
                                                    jsonObjectReplyComment.getString("likeCount").toString(),
                                                    jsonObjectReplyComment.getString("isMeLike").toString(),
                                                    "",
                                                    jsonObjectReplyComment.getString("inReplyToCommentId")));
                                        }
                                        // Replies are keyed by their parent's commentID. A
                                        // repeated id overwrites the earlier reply list.
                                        BoardCommentListActivity.boardCommentHashMapList.put(
                                                jsonObjectComment.getString("commentID"),
                                                CommentListData);
                                    }
                                    // Reverses the server order. Server order c3, c2, c1 is held
                                    // as c1, c2, c3.
                                    Collections.reverse(boardMediaCommentGetterSetterArrayList);
                                }
                                // Only one screen is updated: the list activity wins when both
                                // instances exist.
                                if(BoardCommentListActivity.class_instance != null)
                                {
                                    BoardCommentListActivity.updateMessageList(total);
                                }else
                                if(BoardCommentActivity.class_instance != null)
                                {
                                    BoardCommentActivity.updateMessageList(total);
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();

                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
            // Adding request to request queue
            requestQueue.add(stringRequest);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Loads an older page and merges it into the existing list, using the same service method as
     * the newest page.
     */
    public void getBoardOldCommentList(String boardID, final String confirmationID)
    {
        try
        {
            String url = AppController.getContext().getResources().getString(R.string.service_url) +
                    "boardService.php?" +
                    "method=boardNewCommentList" +
                    "&username=" + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName) +
                    "&boardID=" + boardID +
                    "&lastCommentTime=" + EncodeURL.encode(confirmationID) +
                    "&otherOptions=";
            System.out.println(url);

            RequestQueue requestQueue = Volley.newRequestQueue(AppController.getContext());
            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            try
                            {

                                JSONObject jsonObjectBoardCommentList = new JSONObject(response);
                                String result = jsonObjectBoardCommentList.getString("result");
                                if(result.equalsIgnoreCase("true"))
                                {
                                    // Without a prior load, the list starts empty and nothing is
                                    // reversed.
                                    if (boardMediaCommentGetterSetterArrayList == null)
                                    {
                                        boardMediaCommentGetterSetterArrayList = new ArrayList<>();
                                    }
                                    else
                                    {
                                        // Restores server order so older comments can be appended
                                        // after the existing ones.
                                        Collections.reverse(boardMediaCommentGetterSetterArrayList);
                                    }

                                    JSONArray responseBoardCommentList = jsonObjectBoardCommentList.getJSONArray("response");
                                    for (int i = 0; i < responseBoardCommentList.length(); i++)
                                    {
                                        JSONObject jsonObjectComment = responseBoardCommentList.getJSONObject(i);
                                        boardMediaCommentGetterSetterArrayList.add(new BoardMediaCommentGetterSetter(
                                                jsonObjectComment.getString("userImage").toString(),
                                                jsonObjectComment.getString("userName").toString(),
                                                jsonObjectComment.getString("description").toString(),
                                                jsonObjectComment.getString("commentTime").toString(),
                                                jsonObjectComment.getString("profileID").toString(),
                                                jsonObjectComment.getString("commentID").toString(),
                                                "web",
                                                jsonObjectComment.getString("likeCount").toString(),
                                                jsonObjectComment.getString("isMeLike").toString(),
                                                jsonObjectComment.getString("commentTotal"),
                                                ""));
                                    }
                                    // Reverses back, so older comments end up at the front. Held
                                    // c3, c4 plus fetched c2, c1 becomes c4, c3, c2, c1 and then
                                    // c1, c2, c3, c4.
                                    Collections.reverse(boardMediaCommentGetterSetterArrayList);

                                }
                                // Called even when result is not "true", so the list screen always
                                // refreshes. Replies are not read for older pages.
                                BoardCommentListActivity.updateOldMessageList();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();

                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
            // Adding request to request queue
            requestQueue.add(stringRequest);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
