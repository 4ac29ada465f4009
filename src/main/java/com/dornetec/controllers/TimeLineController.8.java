package com.dornetec.controllers;
import android.content.pm.PackageInfo;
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
import com.dornetec.views.ContentWriterProfileActivity;
import com.dornetec.views.ContentWriterTimelineActivity;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds board lists from server replies. Volley is used for the saved list and OkHttp for the
 * board pages.
 */
public class TimeLineController implements
		HttpRequestToResponse.HttpRequestResponseListener{

	/**
	 * Filled by getUserSavedOldBoardList and only appended to.
	 */
	public ArrayList<BoardGetterSetter> contentWriterSavedBoardList;
	public ArrayList<BoardGetterSetter> boardGetterSetterArrayList;

	/**
	 * Requests a content writer's saved boards older than last_board_time. The username parameter
	 * is sent as contentWriterId, while the username field comes from stored preferences.
	 */
	public void getUserSavedOldBoardList(String username, String last_board_time,
							String resolution,String categoryId) {
        try {
            String serviceUrl;
            // Category "1" is sent as an empty categoryId, with no category filter in the request.
            if(categoryId.equalsIgnoreCase("1")){
                categoryId="";
            }
            // Falls back to 0 when the package info cannot be read, so the request is still sent.
            int versionCode;
            try {
                PackageInfo packageInfo = AppController.getContext().getPackageManager()
                        .getPackageInfo(AppController.getContext().getPackageName(), 0);
                versionCode = packageInfo.versionCode;
            } catch (Exception pe) {
                pe.printStackTrace();
                versionCode=0;
            }
            // accumulate on a fresh object acts as a plain put, since each key is added once.
            JSONObject obj = new JSONObject();
            obj.accumulate("language", CommonUtilities.loadLanguagePreferences());
            obj.accumulate("versionCode", versionCode);
            obj.accumulate("token", CommonUtilities.LoadFCMRegistrationIDPreferences(AppController.getContext()));

            // lastBoardTime, resolution and otherOptions are URL-encoded before being appended.
            // The saved-list request is a GET with all parameters in the query string.
            serviceUrl = AppController.getContext().getResources().getString(R.string.service_url)
                    + "contWriterBoardService.php?method=boardServiceSaveList&username="
                    + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName)
                    + "&lastBoardTime="
                    + EncodeURL.encode(last_board_time)
                    + "&resolution="
                    + EncodeURL.encode(resolution)
                    + "&categoryId="+categoryId
                    + "&contentWriterId=" + username
                    + "&otherOptions=" + EncodeURL.encode(obj.toString());
            Log.d("serviceURL",serviceUrl);
            // A new Volley queue is created on every call.
            RequestQueue requestQueue = Volley
                    .newRequestQueue(AppController.getContext());
            // The listener runs on the main thread, where the view updates below are called.
            StringRequest postRequest = new StringRequest(com.android.volley.Request.Method.GET,
                    serviceUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    JSONObject json;
                    try {
                        json = new JSONObject(response);
                        if (json.getString("result").equalsIgnoreCase("true")) {
                            JSONArray jsonResult = json.getJSONArray("response");
                            // The board order follows the server's "response" array.
                            for (int i = 0; i < jsonResult.length(); i++) {

                                JSONObject jsonresponse = jsonResult
                                        .getJSONObject(i);
                                JSONArray englishOption = new JSONArray(jsonresponse.getString("englishOptions"));
                                String option_ids = "", options = "", options_url = "";
                                for (int engO= 0; engO< englishOption.length(); engO++) {
                                    JSONObject englishJ = englishOption.getJSONObject(engO);
                                    // Single quotes are doubled before storage. For example,
                                    // "it's" becomes "it''s". Any reader splitting or displaying
                                    // these strings sees the doubled form.
                                    options += englishJ.getString("options").replaceAll("\'", "''");
                                    option_ids += englishJ.getString("optionsID");
                                    options_url += englishJ.getString("optionUrl");
                                    // engO never reaches length() inside the loop, so every
                                    // option, the last included, gets the "@," suffix. Two options
                                    // "A" and "B" give "A@,B@,", and option_ids and options_url
                                    // follow the same shape.
                                    if (engO!= englishOption.length()) {
                                        options += "@,";
                                        option_ids += "@,";
                                        options_url += "@,";
                                    }
                                }

                                JSONArray hindiOptions = new JSONArray(jsonresponse.getString("hindiOptions"));
                                String option_ids_h = "", options_h = "";
                                for (int h= 0;h< hindiOptions.length(); h++) {
                                    JSONObject hindiJ = hindiOptions.getJSONObject(h);
                                    options_h += hindiJ.getString("options").replaceAll("\'", "''");
                                    option_ids_h += hindiJ.getString("optionsID");
                                    // As with the English options, h is always below length()
                                    // here, so each Hindi option and id, the last included, ends
                                    // with "@,".
                                    if (h != hindiOptions.length()) {
                                        options_h += "@,";
                                        option_ids_h += "@,";
                                    }
                                }

                                String correctOption = "";
                                JSONObject correctOptionJS;
                                try {
                                    // A missing or unparsable "correctOption" leaves correctOption
                                    // as "", and the board is still built.
                                    correctOptionJS = new JSONObject(jsonresponse.getString("correctOption"));
                                    correctOption = correctOptionJS.getString("correctoptionID");
                                }catch (Exception ignored){}

                                String yourAnswer = "";
                                try {
                                    // When "yourAnswer" has several entries, each pass overwrites
                                    // yourAnswer, so only the last entry's BoardOptionId is kept.
                                    // An empty array leaves "".
                                    JSONArray yourAnswerJA = new JSONArray(jsonresponse.getString("yourAnswer"));
                                    if (yourAnswerJA.length() != 0) {
                                        for (int ya = 0; ya < yourAnswerJA.length(); ya++) {
                                            JSONObject yourAnswerJS = yourAnswerJA.getJSONObject(ya);
                                            yourAnswer = yourAnswerJS.getString("BoardOptionId");
                                        }
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                                String polCount = "", presentage = "", option_id_poll = "", totalCount = "";
                                try {
                                    // Only POLL boards read poll data. Other board types keep all
                                    // four poll strings as "".
                                    if (jsonresponse.getString("boardType").equalsIgnoreCase("POLL")) {
                                        JSONObject pollJson = new JSONObject(jsonresponse.getString("poll"));
                                        totalCount = pollJson.getString("totalCount");
                                        JSONArray result = new JSONArray(pollJson.getString("result"));
                                        ArrayList<String> presentageList = new ArrayList<>(), optionIdList = new ArrayList<>(), pollCountList = new ArrayList<>();
                                        // An empty poll result leaves presentage, option_id_poll
                                        // and polCount as "", while totalCount is still set from
                                        // the poll object.
                                        if (result.length() != 0) {
                                            for (int p = 0; p < result.length(); p++) {
                                                JSONObject pollCountJson = result.getJSONObject(p);
                                                presentageList.add(pollCountJson.getString("questionPercent"));
                                                optionIdList.add(pollCountJson.getString("optionID"));
                                                pollCountList.add(pollCountJson.getString("optinCount"));
                                            }
                                            // ArrayList.toString() gives "[40, 60]". Stripping the
                                            // brackets leaves "40, 60", with a comma and a space
                                            // between items. The ids and counts are joined the
                                            // same way, so their positions line up with the
                                            // percentages.
                                            presentage = presentageList.toString().replaceAll("\\[", "").replaceAll("\\]", "");
                                            option_id_poll = optionIdList.toString().replaceAll("\\[", "").replaceAll("\\]", "");
                                            polCount = pollCountList.toString().replaceAll("\\[", "").replaceAll("\\]", "");
                                        }
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                String mediaUrl = "";
                                String mediaType = "";
                                String hindiMediaUrl = "";
                                String thumbnailUrl = "";

                                try {
                                    // Both branches read the same fields in the same order. If one
                                    // getString fails partway, the fields read before it keep
                                    // their values and the later ones stay "".
                                    String mediaType1=jsonresponse.getString("mediaType");
                                    if(mediaType1.equalsIgnoreCase("video")){
                                        mediaUrl = jsonresponse.getString(
                                                "mediaUrl").toString();
                                        mediaType = jsonresponse.getString(
                                                "mediaType").toString();
                                        hindiMediaUrl = jsonresponse.getString(
                                                "hindiMediaUrl").toString();
                                        thumbnailUrl = jsonresponse.getString(
                                                "thumbnailLink").toString();
                                        // An empty thumbnailLink is replaced by the literal
                                        // "test", so the board never carries an empty thumbnail
                                        // string.
                                        if(thumbnailUrl.equalsIgnoreCase("")){
                                            thumbnailUrl="test";
                                        }else {
                                            thumbnailUrl = jsonresponse.getString(
                                                    "thumbnailLink").toString();
                                        }

                                    }else {
                                        mediaUrl = jsonresponse.getString(
                                                "mediaUrl").toString();
                                        mediaType = jsonresponse.getString(
                                                "mediaType").toString();
                                        hindiMediaUrl = jsonresponse.getString(
                                                "hindiMediaUrl").toString();
                                        thumbnailUrl = jsonresponse.getString(
                                                "thumbnailLink").toString();
                                        if(thumbnailUrl.equalsIgnoreCase("")){
                                            thumbnailUrl="test";
                                        }else {
                                            thumbnailUrl = jsonresponse.getString(
                                                    "thumbnailLink").toString();
                                        }
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }


                                // A failure building or adding one board is caught here, so only
                                // that board is skipped and the loop goes on with the next one.
                                // This includes a missing key or a null
                                // contentWriterSavedBoardList.
                                try {
                                    BoardGetterSetter boardGetterSetter = new BoardGetterSetter(
                                            jsonresponse.getString("boardID")
                                                    .toString(),
                                            jsonresponse.getString("description")
                                                    .toString(),jsonresponse.getString("mediaTime")
                                            .toString(),mediaUrl, mediaType,jsonresponse
                                            .getString("isSeen"),jsonresponse
                                            .getString("isMeLiked"),
                                            jsonresponse.getString("likedTotal"),
                                            jsonresponse
                                                    .getString("seenCount"),
                                            jsonresponse.getString("commentTotal"),
                                            jsonresponse.getString("isVideo"),
                                            jsonresponse.getString("videoURL"),
                                            jsonresponse.getString("boardCategories"),
                                            jsonresponse.getString("boardTag"),
                                            jsonresponse.getString("blogURL"),
                                            hindiMediaUrl,jsonresponse.getString("englishQuestion").replaceAll("\'", "''"),jsonresponse.getString("hindiQuestion").replaceAll("\'", "''"),options,options_h,option_ids,option_ids_h,jsonresponse.getString("boardType"),
                                            jsonresponse.getString("categoryImage"),correctOption,yourAnswer,
                                            jsonresponse.getString("questionID"), jsonresponse.getString("englishHeading"),jsonresponse.getString("hindiHeading"),
                                            jsonresponse.getString("totalAttempt"),jsonresponse.getString("totalCorrectAnswer"),jsonresponse.getString("isSaved"),"","","","", "", polCount, totalCount, options_url,thumbnailUrl,
                                            jsonresponse.getString("themeName"),presentage,option_id_poll,jsonresponse.getString("contentWriterName"),jsonresponse.getString("contentWriterId"),jsonresponse.getString("contentWriterImage"),
                                            jsonresponse.getString("isFollowed"),jsonresponse
                                            .getString("isAskAQuestion"),jsonresponse
                                            .getString("isLayer"),jsonresponse
                                            .getString("lastCommentTxt"),jsonresponse
                                            .getString("commentProfileName"),jsonresponse
                                            .getString("commentProfileImage")
                                    );
                                    // contentWriterSavedBoardList must be set by the caller before
                                    // the response arrives. It is appended to and never cleared
                                    // here.
                                    contentWriterSavedBoardList.add(boardGetterSetter);
                                    // The timeline list gets its own BoardGetterSetter instance,
                                    // built from the same values, only while the timeline activity
                                    // instance exists. Changes to one list's item do not affect
                                    // the other's.
                                    if (ContentWriterTimelineActivity.class_instance != null) {
                                        BoardGetterSetter boardGetterSetter1 = new BoardGetterSetter(
                                                jsonresponse.getString("boardID")
                                                        .toString(),
                                                jsonresponse.getString("description")
                                                        .toString(),
                                                jsonresponse.getString("mediaTime")
                                                        .toString(),mediaUrl, mediaType,jsonresponse
                                                .getString("isSeen"),jsonresponse
                                                .getString("isMeLiked"),
                                                jsonresponse
                                                        .getString("likedTotal"),
                                                jsonresponse
                                                        .getString("seenCount"),
                                                jsonresponse
                                                        .getString("commentTotal"),
                                                jsonresponse.getString("isVideo"),
                                                jsonresponse.getString("videoURL"),
                                                jsonresponse.getString("boardCategories"),
                                                jsonresponse.getString("boardTag"),
                                                jsonresponse.getString("blogURL"),
                                                hindiMediaUrl,jsonresponse.getString("englishQuestion").replaceAll("\'", "''"),jsonresponse.getString("hindiQuestion").replaceAll("\'", "''"),options,options_h,option_ids,option_ids_h,jsonresponse.getString("boardType"),
                                                jsonresponse.getString("categoryImage"),correctOption,yourAnswer,
                                                jsonresponse.getString("questionID"), jsonresponse.getString("englishHeading"),jsonresponse.getString("hindiHeading"),
                                                jsonresponse.getString("totalAttempt"),jsonresponse.getString("totalCorrectAnswer"),jsonresponse.getString("isSaved"),"","","","", "", polCount, totalCount, options_url,thumbnailUrl,
                                                jsonresponse.getString("themeName"),presentage,option_id_poll,jsonresponse.getString("contentWriterName"),jsonresponse.getString("contentWriterId"),jsonresponse.getString("contentWriterImage"),
                                                jsonresponse.getString("isFollowed"),jsonresponse
                                                .getString("isAskAQuestion"),jsonresponse
                                                .getString("isLayer"),jsonresponse
                                                .getString("lastCommentTxt"),jsonresponse
                                                .getString("commentProfileName"),jsonresponse
                                                .getString("commentProfileImage")
                                        );
                                        ContentWriterTimelineActivity.boardGetterSetterArrayList
                                                .add(boardGetterSetter1);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Views are refreshed with the result flag, also when it is not "true"
                        try {
                            // Both views are told the result flag even when it is not "true", so
                            // they can end a loading state. The profile grid is updated whether or
                            // not the timeline activity exists.
                            if (ContentWriterTimelineActivity.class_instance != null) {
                                ContentWriterTimelineActivity.updateOldBoardList(json.getString("result"));
                            }
                            ContentWriterProfileActivity.updateOldSavedBoardGridViewDetails(json
                                    .getString("result"));
                        }catch (Exception e){
                            e.printStackTrace();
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
            // 30000 ms timeout per attempt, with Volley's default retry count and backoff
            // multiplier.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(postRequest);
        }catch (Exception e){
            e.printStackTrace();
        }
	}

    /**
     * Fetches a page of boards by POST. The reply goes to parseBoardList together with
     * lastBoardCount and the caller's categoryId.
     */
    public void getBoardListResponse(String contentWriterId, String last_board_time,
                                     String resolution, String categoryId,String seenBoards,Integer lastBoardCount){
        try {
            // A copy is blanked for the request, while the original categoryId, "1" included, is
            // what parseBoardList receives.
            String requestCategoryId = categoryId;
            if(requestCategoryId.equalsIgnoreCase("1")){
                requestCategoryId="";
            }

            int versionCode;
            try {
                PackageInfo packageInfo = AppController.getContext().getPackageManager()
                        .getPackageInfo(AppController.getContext().getPackageName(), 0);
                versionCode = packageInfo.versionCode;
            } catch (Exception pe) {
                pe.printStackTrace();
                versionCode=0;
            }
            JSONObject obj = new JSONObject();
            obj.accumulate("language", CommonUtilities.loadLanguagePreferences());
            obj.accumulate("versionCode", versionCode);
            obj.accumulate("token", CommonUtilities.LoadFCMRegistrationIDPreferences(AppController.getContext()));
            // Each call creates a new OkHttpClient.
            OkHttpClient client = new OkHttpClient();
            // The form fields mirror the saved-list query, plus seenBoards and a fixed "india"
            // country value.
            RequestBody formBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("username", CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName))
                    .addFormDataPart("lastBoardTime",String.valueOf(last_board_time))
                    .addFormDataPart("resolution",resolution)
                    .addFormDataPart("categoryId", String.valueOf(requestCategoryId))
                    .addFormDataPart("otherOptions", obj.toString())
                    .addFormDataPart("seenBoards", seenBoards)
                    .addFormDataPart("country", "india")
                    .build();

            Request request = new Request.Builder()
                    .url(AppController.getContext().getResources().getString(R.string.service_url)
                            + "boardService.php?method=newBoardSubList")
                    .post(formBody)
                    .build();
            // OkHttp runs these callbacks on a background thread, so parsing happens off the main
            // thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    try{
                        // On failure the call is only cancelled. No parse runs and no view is
                        // notified.
                        call.cancel();
                    }catch(Exception e1){

                        e1.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    try {
                        // The body is read once, in full, into a string before parsing.
                        String responsedata = response.body().string();
                        parseBoardList(responsedata, lastBoardCount,categoryId);
                    }catch(Exception e1){
                        e1.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            // The reported line is the top frame of the exception's stack trace.
            AppLogs.setLogException("TimeLineController", "getBoardListResponse", String
                    .valueOf(e.getStackTrace()[0].getLineNumber()), e);}
    }

    /**
     * Same request as getBoardListResponse, but categoryId is blanked in place for "1", and the
     * reply goes to parseOldBoardList without a count or category.
     */
    public void getOldBoardListResponse(String contentWriterId, String last_board_time,
                                        String resolution, String categoryId,String seenBoards){
        try {
            if(categoryId.equalsIgnoreCase("1")){
                categoryId="";
            }

            int versionCode;
            try {
                PackageInfo packageInfo = AppController.getContext().getPackageManager()
                        .getPackageInfo(AppController.getContext().getPackageName(), 0);
                versionCode = packageInfo.versionCode;
            } catch (Exception pe) {
                pe.printStackTrace();
                versionCode=0;
            }
            JSONObject obj = new JSONObject();
            obj.accumulate("language", CommonUtilities.loadLanguagePreferences());
            obj.accumulate("versionCode", versionCode);
            obj.accumulate("token", CommonUtilities.LoadFCMRegistrationIDPreferences(AppController.getContext()));
            OkHttpClient client = new OkHttpClient();
            RequestBody formBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("username", CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName))
                    .addFormDataPart("lastBoardTime",String.valueOf(last_board_time))
                    .addFormDataPart("resolution",resolution)
                    .addFormDataPart("categoryId", String.valueOf(categoryId))
                    .addFormDataPart("otherOptions", obj.toString())
                    .addFormDataPart("seenBoards", seenBoards)
                    .addFormDataPart("country", "india")
                    .build();

            Request request = new Request.Builder()
                    .url(AppController.getContext().getResources().getString(R.string.service_url)
                            + "boardService.php?method=newBoardSubList")
                    .post(formBody)
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    try{
                        // A failed request is cancelled and otherwise dropped.
                        call.cancel();
                    }catch(Exception e1){

                        e1.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    try {
                        // The whole body is read as one string and handed to parseOldBoardList on
                        // the callback thread.
                        String responsedata = response.body().string();
                        parseOldBoardList(responsedata);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            // The exception is logged with the line of its top stack frame.
            AppLogs.setLogException("TimeLineController", "getOldBoardListResponse", String
                    .valueOf(e.getStackTrace()[0].getLineNumber()), e);}
    }

}
