package com.dornetec.controllers;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.EncodeURL;
import com.dornetec.commons.HttpRequestToResponse;
import com.dornetec.gettersetter.BoardCategoryGetterSetter;
import com.dornetec.gettersetter.BoardGetterSetter;
import com.dornetec.gettersetter.BoardLikesGetterSetter;
import com.dornetec.gettersetter.BoardMediaCommentGetterSetter;
import com.dornetec.views.UploaderProfileActivity;
import com.fasterxml.jackson.core.JsonFactory;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import android.content.pm.PackageInfo;
import com.dornetec.views.UploaderTimelineActivity;
import com.dornetec.views.ContentWriterProfileActivity;
import android.content.res.Resources;
import com.dornetec.views.ContentWriterTimelineActivity;
import com.android.volley.Request.Method;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import com.dornetec.views.TimelineActivity;
import com.dornetec.views.TimelineWithSelectedCategoryActivity;
import com.dornetec.views.TimelineActivityForSkipedLoginUser;
import com.dornetec.views.BoardCommentActivity;
import com.dornetec.views.BoardCommentListActivity;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import com.dornetec.views.BoardLikeListActivity;
import com.dornetec.views.BoardPollDetailsActivity;
import com.dornetec.views.BoardQuizDetailsActivity;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import java.io.ByteArrayInputStream;
import java.util.Map;
import com.dornetec.commons.BoardUserDetailsGetterSetter;
import com.dornetec.views.BoardSearchActivity;
import com.dornetec.views.SearchedUserTimelineActivity;
import com.dornetec.views.UploaderTimelineWithCategoryActivity;
import com.dornetec.views.FollowersListActivity;
import com.dornetec.views.FollowingListActivity;
import android.annotation.SuppressLint;
import com.dornetec.gettersetter.ContentWriterBoardGetterSetter;
import com.dornetec.views.UserProfileActivity;
import java.util.LinkedHashMap;
import com.dornetec.views.UserTimelineActivity;
import com.dornetec.views.BoardCommentReplyListActivity;

public class TimeLineController implements HttpRequestToResponse.HttpRequestResponseListener {

    private Context ctx;
    private static TimeLineController timeLineController;

    /**
     * One shared Jackson factory serves all the streaming parses below, so no per-response factory
     * is built; each response still gets its own parser.
     */
    public static JsonFactory sJsonFactory = new JsonFactory();

    /**
     * Entries are appended to this list, never cleared here. It must be created before
     * parseOldBoardList runs, and earlier boards remain in it.
     * Filled and replaced by the methods below; callers read them after the update callbacks fire.
     */
    public ArrayList<BoardGetterSetter> boardGetterSetterArrayList;
    public ArrayList<BoardGetterSetter> boardCategoryDetailsArrayList;
    public ArrayList<BoardGetterSetter> boardCategoryDetailsGetterSetterArrayList;
    /**
     * Boards are appended, never cleared, so this list must be set to a non-null list before
     * parsing. Repeated calls accumulate pages in it.
     */
    public ArrayList<BoardGetterSetter> boardGetterSetterArrayListWithCategory;
    public ArrayList<BoardGetterSetter> boardSearchGetterSetterArrayList;
    // list of boards parsed from the searched board list response
    /**
     * Results are appended to this list, never cleared here, so it must be created before a
     * response arrives. If it is null, each add throws and that board is skipped.
     */
    public ArrayList<BoardGetterSetter> boardSearchedGetterSetterArrayList;
    /**
     * Like entries for the like-list screen. A fresh load replaces the list and an older-page load
     * appends to it, so the screen reads one growing list.
     */
    public ArrayList<BoardLikesGetterSetter> boardLikesGetterSetterArrayList;
    public ArrayList<BoardCategoryGetterSetter> boardCategoryGetterSetterArrayList;
    public ArrayList<String> boardIDList;
    public ArrayList<BoardMediaCommentGetterSetter> boardMediaCommentGetterSetterArrayList;
    public ArrayList<BoardGetterSetter> boardTrendingGetterSetterArrayList;
    /**
     * Must be created by the caller before getUserUploadedOldBoardList runs. While it is null,
     * every add fails inside the per-board catch, and each board is dropped without notice.
     */
    public ArrayList<BoardGetterSetter> userUploadedBoardGetterSetterArrayList;
    // Array list of user saved boards
    public ArrayList<BoardGetterSetter> userLikedBoardGetterSetterArrayList;
    public ArrayList<BoardGetterSetter> contentWriterQuestionBoardList;
    public ArrayList<BoardGetterSetter> contentWriterBoardList;
    // Array List instance variable for getting next Saved Board Details
    /**
     * Filled by getUserSavedOldBoardList and only appended to.
     */
    public ArrayList<BoardGetterSetter> contentWriterSavedBoardList;
    public ArrayList<BoardGetterSetter> savedBoardList;

    HttpRequestToResponse httpRequestToResponse = new HttpRequestToResponse(this);

    /**
     * The instance is created lazily on first use and keeps the context from that first call.
     * Later calls return the same instance and ignore their argument.
     */
    public static TimeLineController getInstance(Context context) {

        if (timeLineController == null)
            timeLineController = new TimeLineController(context);
        return timeLineController;
    }

    private TimeLineController(Context ctx) {

        this.ctx = ctx;

    }

    /**
     * Sends a saveBoardSeen request for the given board for the stored user. It does nothing when
     * no username is stored.
     */
    public void saveNoticeSeen(String boardID) {

        try {
            String username = CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName);

            // An empty stored username means no user is logged in, so no request is made.
            if (!username.equalsIgnoreCase("")) {

                String serviceURL = AppController.getContext().getResources().getString(R.string.service_url)
                        + "boardService.php?method=saveBoardSeen&boardID=" + boardID + "&username="
                        + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName) + "&otherOptions=";

                httpRequestToResponse.hTTPPost(AppController.getContext(), serviceURL, CommonUtilities.saveBoardSeen, "", "post", true, null, false);
            }
        } catch (Exception e) {
            // Only the line number of the top stack frame is logged with the exception.
            AppLogs.setLogException("TimeLineController", "saveNoticeSeen", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    /**
     * Method to get the user uploaded board details
     * @param contentWriterID
     */
    public void getUserUploadedBoardList(String contentWriterID, final String lastBoardTime, String resolution, String categoryID) {
        try {
            // The list is replaced before the request is sent. Anything reading it in the meantime
            // sees an empty list until the response is parsed.
            userUploadedBoardGetterSetterArrayList = new ArrayList<>();
            // Category "1" is sent as an empty categoryId. Any other value is passed through
            // unchanged.
            if (categoryID.equalsIgnoreCase("1")) {
                categoryID = "";
            }

            //Code to create json object to pass other options details
            int version = 0;
            // If the package lookup fails, versionCode is sent as 0.
            try {
                version = AppController.getContext().getPackageManager()
                        .getPackageInfo(AppController.getContext().getPackageName(), 0).versionCode;
            } catch (Exception nameEx) {
                nameEx.printStackTrace();
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("language", CommonUtilities.loadLanguagePreferences());
            jsonObject.put("versionCode", version);
            jsonObject.put("token", CommonUtilities.LoadFCMRegistrationIDPreferences(AppController.getContext()));

            // lastBoardTime, resolution and otherOptions are URL-encoded. username, categoryID and
            // contentWriterID are inserted exactly as given.
            String serviceURL = AppController.getContext().getResources().getString(R.string.service_url)
                    + "boardService.php?method=newBoardSubList&username="
                    + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName) + "&lastBoardTime="
                    + EncodeURL.encode(lastBoardTime) + "&resolution=" + EncodeURL.encode(resolution) + "&categoryId=" + categoryID
                    + "&contentWriterId=" + contentWriterID + "&otherOptions=" + EncodeURL.encode(jsonObject.toString());

            Log.d("serviceURL", serviceURL);

            // The app's shared request queue is used; earlier calls do not cancel this request.
            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();

            StringRequest updateAppRequest = new StringRequest(Request.Method.GET, serviceURL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObjMain = new JSONObject(response);
                                JSONArray boardDetails = jsonObjMain.getJSONArray("response");

                                for (int i = 0; i < boardDetails.length(); i++) {

                                    JSONObject jsonObject = boardDetails.getJSONObject(i);

                                    // englishOptions arrives as a string holding a JSON array, not
                                    // as a nested array, so it is parsed a second time here. If it
                                    // is missing or malformed, the outer catch stops the whole
                                    // response and no later board is added.
                                    JSONArray englishOptions = new JSONArray(jsonObject.getString("englishOptions"));
                                    String MCQEnglishOptions = "";
                                    String MCQOptionsEN_IDs = "";
                                    String MCQHindiOptions = "";
                                    String MCQOptionsIDs = "";
                                    String correctOptionID = "";
                                    String yourAnswerOptionID = "";
                                    String optionURL = "";
                                    String thumbnailLink = "";

                                    //This is specifically for POLL
                                    String optionCount = "";
                                    String totalCount = "";
                                    String optionsId = "";
                                    String questionPercent = "";

                                    for (int j = 0; j < englishOptions.length(); j++) {
                                        JSONObject options = englishOptions.getJSONObject(j);

                                        // Single quotes are doubled in option texts and in both
                                        // questions before they are stored in BoardGetterSetter,
                                        // so "it's" becomes "it''s".
                                        MCQEnglishOptions = MCQEnglishOptions + options.getString("options").replaceAll("'", "''");
                                        MCQOptionsEN_IDs = MCQOptionsEN_IDs + options.getString("optionsID");
                                        optionURL = optionURL + options.getString("optionUrl");

                                        if (j != englishOptions.length() - 0) {
                                            MCQEnglishOptions = MCQEnglishOptions + "@,";
                                            MCQOptionsEN_IDs = MCQOptionsEN_IDs + "@,";
                                            optionURL = optionURL + "@,";
                                        }
                                    }

                                    JSONArray hindiOptions = new JSONArray(jsonObject.getString("hindiOptions"));

                                    for (int j = 0; j < hindiOptions.length(); j++) {
                                        JSONObject options = hindiOptions.getJSONObject(j);

                                        MCQHindiOptions = MCQHindiOptions + options.getString("options").replaceAll("'", "''");
                                        MCQOptionsIDs = MCQOptionsIDs + options.getString("optionsID");

                                        if (j != hindiOptions.length() - 0) {
                                            MCQHindiOptions = MCQHindiOptions + "@,";
                                            MCQOptionsIDs = MCQOptionsIDs + "@,";
                                        }

                                    }

                                    // A missing or unparsable correctOption is ignored on purpose
                                    // and leaves correctOptionID as "".
                                    try {
                                        JSONObject jsonObject1 = new JSONObject(jsonObject.getString("correctOption"));
                                        correctOptionID = jsonObject1.getString("correctoptionID");
                                    } catch (Exception e) {
                                    }

                                    try {
                                        JSONArray youtAnswerBoardObject = new JSONArray(jsonObject.getString("yourAnswer"));

                                        if (youtAnswerBoardObject.length() != 0) {
                                            // If several answers are returned, each one overwrites
                                            // the last, so yourAnswerOptionID ends up as the final
                                            // entry's BoardOptionId.
                                            for (int k = 0; k < youtAnswerBoardObject.length(); k++) {
                                                JSONObject jsonObject1 = youtAnswerBoardObject.getJSONObject(k);

                                                yourAnswerOptionID = jsonObject1.getString("BoardOptionId");
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                    //for poll board type
                                    try {
                                        // Poll fields are only filled for boards whose boardType
                                        // is POLL. For other types optionCount, totalCount,
                                        // optionsId and questionPercent stay "". A POLL with an
                                        // empty result array also leaves them "", while totalCount
                                        // is still set.
                                        if (jsonObject.getString("boardType").equalsIgnoreCase("POLL")) {

                                            JSONObject jsonObject1 = new JSONObject(jsonObject.getString("poll"));
                                            totalCount = jsonObject1.getString("totalCount");

                                            JSONArray jsonArray = new JSONArray(jsonObject1.getString("result"));
                                            ArrayList<String> questionPercentArrayList = new ArrayList<>();
                                            ArrayList<String> optionIDArrayList = new ArrayList<>();
                                            ArrayList<String> optinCountArrayList = new ArrayList<>();

                                            if (jsonArray.length() != 0) {
                                                for (int k = 0; k < jsonArray.length(); k++) {
                                                    JSONObject object = jsonArray.getJSONObject(k);

                                                    questionPercentArrayList.add(object.getString("questionPercent"));
                                                    optionIDArrayList.add(object.getString("optionID"));
                                                    optinCountArrayList.add(object.getString("optinCount"));
                                                }

                                                // ArrayList.toString() wraps items in brackets and
                                                // joins them with ", ". Stripping the brackets
                                                // leaves a comma-separated string, so percents 40
                                                // and 60 become "40, 60". The three poll lists are
                                                // filled in the same loop, so their entries stay
                                                // aligned by index.
                                                questionPercent = questionPercentArrayList.toString().replaceAll("\\[", "").replaceAll("\\]", "");
                                                optionsId = optionIDArrayList.toString().replaceAll("\\[", "").replaceAll("\\]", "");
                                                optionCount = optinCountArrayList.toString().replaceAll("\\[", "").replaceAll("\\]", "");
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    String mediaURL = "";
                                    String mediaType = "";
                                    String tmpMediaURLHindi = "";
                                    try {

                                        //Displaying the video and image on card grid layout
                                        if (jsonObject.getString("mediaType").equalsIgnoreCase("video")) {
                                            mediaURL = jsonObject.getString("mediaUrl").toString();
                                            mediaType = jsonObject.getString("mediaType").toString();
                                            tmpMediaURLHindi = jsonObject.getString("hindiMediaUrl").toString();

                                            // An empty thumbnailLink is stored as the literal
                                            // "test", never as "". Code reading thumbnailLink has
                                            // to treat that value as "no thumbnail". Both branches
                                            // read the same fields.
                                            if (jsonObject.getString("thumbnailLink").toString().equalsIgnoreCase("")) {
                                                thumbnailLink = "test";
                                            } else {
                                                thumbnailLink = jsonObject.getString("thumbnailLink").toString();
                                            }
                                        } else {
                                            mediaURL = jsonObject.getString("mediaUrl").toString();
                                            mediaType = jsonObject.getString("mediaType").toString();
                                            tmpMediaURLHindi = jsonObject.getString("hindiMediaUrl").toString();

                                            if (jsonObject.getString("thumbnailLink").toString().equalsIgnoreCase("")) {
                                                thumbnailLink = "test";
                                            } else {
                                                thumbnailLink = jsonObject.getString("thumbnailLink").toString();
                                            }
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // A board missing any required field is dropped here on its
                                    // own, and parsing goes on with the next board.
                                    try {

                                        // The five "" arguments fill positional slots of the
                                        // constructor that this response does not supply. The
                                        // argument order has to match the constructor exactly.
                                        userUploadedBoardGetterSetterArrayList.add(new BoardGetterSetter(jsonObject.getString("boardID").toString(), jsonObject.getString("description").toString(),
                                                jsonObject.getString("mediaTime").toString(), mediaURL, mediaType, jsonObject.getString("isSeen"),
                                                jsonObject.getString("isMeLiked"), jsonObject.getString("likedTotal"), jsonObject.getString("seenCount"),
                                                jsonObject.getString("commentTotal"), jsonObject.getString("isVideo"), jsonObject.getString("videoURL"),
                                                jsonObject.getString("boardCategories"), jsonObject.getString("boardTag"), jsonObject.getString("blogURL"),
                                                tmpMediaURLHindi, jsonObject.getString("englishQuestion").replaceAll("'", "''"), jsonObject.getString("hindiQuestion").replaceAll("'", "''"),
                                                MCQEnglishOptions, MCQHindiOptions, MCQOptionsEN_IDs,
                                                MCQOptionsIDs, jsonObject.getString("boardType"), jsonObject.getString("categoryImage"),
                                                correctOptionID, yourAnswerOptionID, jsonObject.getString("questionID"),
                                                jsonObject.getString("englishHeading"), jsonObject.getString("hindiHeading"), jsonObject.getString("totalAttempt"), jsonObject.getString("totalCorrectAnswer"),
                                                jsonObject.getString("isSaved"), "", "", "", "", "", optionCount, totalCount,
                                                optionURL, thumbnailLink, jsonObject.getString("themeName"), questionPercent,
                                                optionsId, jsonObject.getString("contentWriterName"), jsonObject.getString("contentWriterId"), jsonObject.getString("contentWriterImage"),
                                                jsonObject.getString("isFollowed"), jsonObject.getString("isAskAQuestion"), jsonObject.getString("isLayer"),
                                                jsonObject.getString("lastCommentTxt"), jsonObject.getString("commentProfileName"), jsonObject.getString("commentProfileImage")));

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The grid refresh runs once, after every board has been parsed.
                                // It also runs when the response array is empty. It is skipped if
                                // the top-level parse fails.
                                UploaderProfileActivity.updateBoardGridViewDetails();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }, new Response.ErrorListener() {
                // On a network or HTTP error the error is only printed. The list stays empty from
                // the start of the call, and the grid is not refreshed.
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });

            // The request uses a 30 s timeout with Volley's default retry count and backoff
            // multiplier. With a multiplier of 1, a retry waits up to 60 s.
            final int socketTimeout = 30000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            updateAppRequest.setRetryPolicy(policy);
            requestQueue.add(updateAppRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
     * Controller for Timeline Data request
     */
    /**
     * Requests older boards posted by one content writer, older than boardTimeStamp. It parses the
     * reply into the uploader lists and then tells both uploader screens the result. The call
     * returns at once, and the parsing happens later in the Volley response callback. Any failure
     * is only printed and never passed to the caller.
     */
    public void getUserUploadedOldBoardList(String guestUserId,String boardTimeStamp,String selectedResolution,String categoryId)
    {
        try {

            // Category id 1 is sent as an empty category id.
            if(categoryId.equalsIgnoreCase("1"))
                categoryId="";

            // If the package lookup fails, versionCode falls back to 0, so the request is still
            // sent.
            int versionCode;
            try {
                PackageInfo pInfo = AppController.getContext().getPackageManager().getPackageInfo(AppController.getContext().getPackageName(), 0);
                versionCode = pInfo.versionCode;
            } catch (Exception e) {
                versionCode = 0;
                e.printStackTrace();
            }

            // These values travel as one JSON string in the otherOptions query parameter. For
            // example, {"language":"en","versionCode":12,"token":"..."} is sent URL-encoded as a
            // single value.
            JSONObject otherOptions = new JSONObject();

            otherOptions.put("language", CommonUtilities.loadLanguagePreferences());
            otherOptions.put("versionCode", versionCode);
            otherOptions.put("token", CommonUtilities.LoadFCMRegistrationIDPreferences(AppController.getContext()));

            String url = AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?method=newBoardSubList&username=" + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName) + "&lastBoardTime=" + EncodeURL.encode(boardTimeStamp) + "&resolution=" + EncodeURL.encode(selectedResolution) + "&categoryId=" + categoryId + "&contentWriterId=" + guestUserId+"&otherOptions="+EncodeURL.encode(otherOptions.toString());

            Log.d("serviceURL",url);

            // The app's shared queue is used. The request still goes out after this method
            // returns.
            RequestQueue queue = AppController.getInstance().getRequestQueue();

            StringRequest strReq = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {

                            try {
                                // parsing the response string
                                JSONObject jObject = new JSONObject(response);

                                // When result is not "true", no boards are added. Both screens
                                // below are still told the result text.
                                if (jObject.getString("result").equalsIgnoreCase("true")) {

                                    JSONArray jArray = jObject.getJSONArray("response");

                                    for (int i = 0; i < jArray.length(); i++) {

                                        JSONObject obj = jArray.getJSONObject(i);

                                        String mediaUrl = "";
                                        String mediaType = "";
                                        String hindiMediaUrl = "";
                                        String hindiOptionsRes = "";
                                        String englishOptionsRes = "";
                                        String hindioptionID = "";
                                        String englishoptionID = "";
                                        String correctOptionID = "";
                                        String yourAnswer = "";

                                        String pollOptionPercent = "";
                                        String pollOptionId = "";
                                        String pollOptionCount = "";
                                        String pollTotalCount = "";

                                        String thumbnailURL = "";

                                        String optionVideoUrl = "";

                                        // A board whose options cannot be read stops the whole list
                                        JSONArray englishOptionsList = new JSONArray(obj.getString("englishOptions"));
                                        for (int j = 0; j < englishOptionsList.length(); j++) {
                                            JSONObject singleObj = englishOptionsList.getJSONObject(j);

                                            // Each single quote is doubled, so "don't" becomes
                                            // "don''t". Options are joined with "@,".
                                            // optionVideoUrl is built in step with the option ids,
                                            // so item n of each joined string belongs to the same
                                            // option.
                                            englishOptionsRes = englishOptionsRes + singleObj.getString("options").replaceAll("'", "''");
                                            englishoptionID = englishoptionID + singleObj.getString("optionsID");
                                            optionVideoUrl = optionVideoUrl + singleObj.getString("optionUrl");

                                            // j never equals the array length inside this loop, so
                                            // "@," is added after every option, including the
                                            // last. Two options give "a@,b@,".
                                            if (!(j == englishOptionsList.length())) {
                                                englishOptionsRes = englishOptionsRes + "@,";
                                                englishoptionID = englishoptionID + "@,";
                                                optionVideoUrl = optionVideoUrl + "@,";
                                            }
                                        }

                                        JSONArray hindiOptionsList = new JSONArray(obj.getString("hindiOptions"));
                                        for (int k = 0; k < hindiOptionsList.length(); k++) {
                                            JSONObject singleObj = hindiOptionsList.getJSONObject(k);

                                            hindiOptionsRes = hindiOptionsRes + singleObj.getString("options").replaceAll("'", "''");
                                            hindioptionID = hindioptionID + singleObj.getString("optionsID");

                                            // As above, "@," also follows the last Hindi option.
                                            if (!(k == hindiOptionsList.length())) {
                                                hindiOptionsRes = hindiOptionsRes + "@,";
                                                hindioptionID = hindioptionID + "@,";
                                            }
                                        }

                                        // A missing or unreadable correctOption leaves
                                        // correctOptionID empty. The board is still added.
                                        try {

                                            JSONObject correctOption = new JSONObject(obj.getString("correctOption"));
                                            correctOptionID = correctOption.getString("correctoptionID");
                                        } catch (Exception ex) {

                                        }

                                        try {

                                            // When several answers are listed, each one overwrites
                                            // the last, so only the final BoardOptionId is kept.
                                            JSONArray yourAnswerList = new JSONArray(obj.getString("yourAnswer"));

                                            if (yourAnswerList.length() != 0) {
                                                for (int l = 0; l < yourAnswerList.length(); l++) {
                                                    JSONObject singleObj = yourAnswerList.getJSONObject(l);

                                                    yourAnswer = singleObj.getString("BoardOptionId");

                                                }
                                            }

                                        } catch (Exception ex) {

                                            ex.printStackTrace();
                                        }

                                        try {

                                            // Poll data is read only for boards of type POLL. For
                                            // every other board, and on any poll parse error, the
                                            // four poll strings stay empty.
                                            if (obj.getString("boardType").equalsIgnoreCase("POLL")) {

                                                JSONObject pollObj = new JSONObject(obj.getString("poll"));

                                                pollTotalCount = pollObj.getString("totalCount");

                                                JSONArray resultList = new JSONArray(pollObj.getString("result"));

                                                ArrayList<String> strQuestionPercentList = new ArrayList<String>();
                                                ArrayList<String> strOptionIDList = new ArrayList<String>();
                                                ArrayList<String> strOptionCountList = new ArrayList<String>();

                                                if (resultList.length() != 0) {
                                                    for (int m = 0; m < resultList.length(); m++) {
                                                        JSONObject singleObj = resultList.getJSONObject(m);

                                                        strQuestionPercentList.add(singleObj.getString("questionPercent"));
                                                        strOptionIDList.add(singleObj.getString("optionID"));
                                                        // The key is spelled "optinCount" in the reply. A
                                                        // different spelling throws here and leaves all poll
                                                        // fields of this board empty.
                                                        strOptionCountList.add(singleObj.getString("optinCount"));
                                                    }

                                                    // The list is joined by stripping the brackets from
                                                    // ArrayList.toString. For example, [40, 60] becomes
                                                    // "40, 60", with ", " as the separator. Percent, id
                                                    // and count lists share the same order, so position
                                                    // n of each string describes the same option.
                                                    pollOptionPercent = strQuestionPercentList.toString().replaceAll("\\[", "").replaceAll("\\]", "");

                                                    pollOptionId = strOptionIDList.toString().replaceAll("\\[", "").replaceAll("\\]", "");

                                                    pollOptionCount = strOptionCountList.toString().replaceAll("\\[", "").replaceAll("\\]", "");
                                                }
                                            }
                                        } catch (Exception ex) {

                                            ex.printStackTrace();
                                        }

                                        // A missing media field stops filling the rest of this
                                        // group. Fields read before the failure keep their values,
                                        // and later ones stay empty. The board is still added.
                                        try {
                                            if (obj.getString("mediaType").equalsIgnoreCase("video")) {
                                                mediaUrl = obj.getString("mediaUrl").toString();
                                                mediaType = obj.getString("mediaType").toString();
                                                hindiMediaUrl = obj.getString("hindiMediaUrl").toString();
                                                // An empty thumbnailLink is replaced by the text
                                                // "test", so the thumbnail is never an empty string.
                                                thumbnailURL = (obj.getString("thumbnailLink").toString().equalsIgnoreCase("") ? "test" : obj.getString("thumbnailLink").toString());
                                            } else {
                                                mediaUrl = obj.getString("mediaUrl").toString();
                                                mediaType = obj.getString("mediaType").toString();
                                                hindiMediaUrl = obj.getString("hindiMediaUrl").toString();
                                                thumbnailURL = (obj.getString("thumbnailLink").toString().equalsIgnoreCase("") ? "test" : obj.getString("thumbnailLink").toString());
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }

                                        try {
                                            // A board with a missing field is skipped
                                            String boardID = obj.getString("boardID").toString();
                                            String description = obj.getString("description").toString();
                                            String mediaTime = obj.getString("mediaTime").toString();
                                            String totalSeenCount = obj.getString("isSeen");
                                            String iLike = obj.getString("isMeLiked");
                                            String totalLikeCount = obj.getString("likedTotal");
                                            String totalViewCount = obj.getString("seenCount");
                                            String commentsCount = obj.getString("commentTotal");
                                            String isVideo = obj.getString("isVideo");
                                            String videoURL = obj.getString("videoURL");
                                            String boardCategories = obj.getString("boardCategories");
                                            String boardTags = obj.getString("boardTag");
                                            String blogUrl = obj.getString("blogURL");
                                            String englishQuestion = obj.getString("englishQuestion").replaceAll("'", "''");
                                            String hindiQuestion = obj.getString("hindiQuestion").replaceAll("'", "''");
                                            String boardType = obj.getString("boardType");
                                            String categoryImage = obj.getString("categoryImage");
                                            String questionID = obj.getString("questionID");
                                            String englishHeading = obj.getString("englishHeading");
                                            String hindiHeading = obj.getString("hindiHeading");
                                            String totalAttempt = obj.getString("totalAttempt");
                                            String totalCorrectAnswer = obj.getString("totalCorrectAnswer");
                                            String isSaved = obj.getString("isSaved");
                                            String topicName = obj.getString("themeName");

                                            String contentWriterName = obj.getString("contentWriterName");
                                            String contentWriterId = obj.getString("contentWriterId");
                                            String contentWriterImage = obj.getString("contentWriterImage");
                                            String isFollowed = obj.getString("isFollowed");

                                            String isAskAQuestion = obj.getString("isAskAQuestion");
                                            String isTopicBoard = obj.getString("isLayer");

                                            String lastCommentText = obj.getString("lastCommentTxt");
                                            String lastCommentProfileName = obj.getString("commentProfileName");
                                            String lastCommentProfileImage = obj.getString("commentProfileImage");

                                            // The order of the arguments must match the
                                            // BoardGetterSetter constructor. The five empty
                                            // strings fill positions that this reply does not
                                            // supply.
                                            userUploadedBoardGetterSetterArrayList.add(new BoardGetterSetter(boardID, description, mediaTime, mediaUrl, mediaType,
                                                    totalSeenCount, iLike, totalLikeCount, totalViewCount, commentsCount,
                                                    isVideo, videoURL, boardCategories, boardTags, blogUrl, hindiMediaUrl,
                                                    englishQuestion, hindiQuestion, englishOptionsRes, hindiOptionsRes,
                                                    englishoptionID, hindioptionID, boardType, categoryImage, correctOptionID, yourAnswer,
                                                    questionID, englishHeading, hindiHeading, totalAttempt,
                                                    totalCorrectAnswer, isSaved, "", "", "", "", "", pollOptionCount, pollTotalCount, optionVideoUrl, thumbnailURL, topicName, pollOptionPercent, pollOptionId, contentWriterName, contentWriterId, contentWriterImage, isFollowed, isAskAQuestion, isTopicBoard, lastCommentText, lastCommentProfileName, lastCommentProfileImage));

                                            // Also adding the board to the uploader timeline list
                                            if (UploaderTimelineActivity.class_instance != null) {
                                                // The same values are added as a second, separate
                                                // object to the static list of the timeline screen.
                                                // This happens only while that screen has an
                                                // instance.
                                                UploaderTimelineActivity.boardGetterSetterArrayList.add(new BoardGetterSetter(boardID, description, mediaTime, mediaUrl, mediaType,
                                                        totalSeenCount, iLike, totalLikeCount, totalViewCount, commentsCount,
                                                        isVideo, videoURL, boardCategories, boardTags, blogUrl, hindiMediaUrl,
                                                        englishQuestion, hindiQuestion, englishOptionsRes, hindiOptionsRes,
                                                        englishoptionID, hindioptionID, boardType, categoryImage, correctOptionID, yourAnswer,
                                                        questionID, englishHeading, hindiHeading, totalAttempt,
                                                        totalCorrectAnswer, isSaved, "", "", "", "", "", pollOptionCount, pollTotalCount, optionVideoUrl, thumbnailURL, topicName, pollOptionPercent, pollOptionId, contentWriterName, contentWriterId, contentWriterImage, isFollowed, isAskAQuestion, isTopicBoard, lastCommentText, lastCommentProfileName, lastCommentProfileImage));
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }

                                // This runs after all boards are added, so the screen sees the
                                // complete batch. It is skipped when the timeline screen has no
                                // instance.
                                if (UploaderTimelineActivity.class_instance != null) {
                                    UploaderTimelineActivity.updateOldBoardList(jObject.getString("result"));
                                }

                                // This is called without an instance check, whatever the result
                                // value is.
                                UploaderProfileActivity.updateOldBoardGridViewDetails(jObject.getString("result"));
                            }  catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network or server error is only printed. Neither screen is notified, so
                    // neither gets an update for this request.
                    error.printStackTrace();
                }
            });

            // The timeout is 30000 ms with one retry and a backoff multiplier of 1.0. The retry
            // therefore waits up to 30000 + 30000 × 1.0 = 60000 ms, so a reply can take about 90 s
            // in all.
            strReq.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));

            // Adding String request to request queue
            queue.add(strReq);
        }
        catch (Exception ex)
        {
            // This catches errors from building the URL or the JSON, such as a null categoryId. In
            // that case no request is sent.
            ex.printStackTrace();
        }
    }
	
	/**
	 * Fetches a content writer's boards through a GET request and, on success, fills
	 * contentWriterBoardList and refreshes the ContentWriterProfileActivity grid. The response is
	 * handled asynchronously, after this method returns.
	 */
	public void getUserUploadedWithOUtQuestionBoardList(final String contentWriterId, String lastBoardTime, String resolution,  String categoryId) {
		try {
			// The list is replaced at each call, not appended to, so each request shows only the
			// boards from its own response.
			this.contentWriterBoardList = new ArrayList<BoardGetterSetter>();
			
			String category = categoryId + "";
			
			// category "1" means no category filter
			if(categoryId.equalsIgnoreCase("1")) category = "";
			String requestURL = AppController.getContext().getResources().getString(R.string.service_url) + "contWriterBoardService.php";
			
			int versionCode = 0;
			// If the package lookup fails the request is still sent with versionCode 0.
			try {
				PackageInfo packageInfo = AppController.getContext().getPackageManager().getPackageInfo(AppController.getContext().getPackageName(), 0);
				versionCode = packageInfo.versionCode;
			} catch (Exception e) {
				e.printStackTrace();
			}
		    
		    JSONObject jsonObject = new JSONObject();
			jsonObject.put("language", CommonUtilities.loadLanguagePreferences());
			jsonObject.put("versionCode", versionCode);
			jsonObject.put("token", CommonUtilities.LoadFCMRegistrationIDPreferences(AppController.getContext()));
			
			requestURL = requestURL + 
					"?method=boardServiceWthoutAskAquestion" +
					"&username=" + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName) + 
					"&lastBoardTime=" + EncodeURL.encode(lastBoardTime) + 
					"&resolution=" + EncodeURL.encode(resolution) + 
					"&categoryId=" + category + 
					"&contentWriterId=" + contentWriterId + 
					"&otherOptions=" + EncodeURL.encode(jsonObject.toString());
			
			Log.d("serviceURL", requestURL);
			// The app's shared request queue is used.
			RequestQueue queue = AppController.getInstance().getRequestQueue();
			
			StringRequest strReq = new StringRequest(Request.Method.GET, requestURL, 
				new Response.Listener<String>() {
					@Override
					public void onResponse(String jsonString) {
						try {
							JSONObject jsonObj = new JSONObject(jsonString);
							// The count is read before the result flag, so a response lacking
							// boardTotalCount fails before any board is parsed and the grid update
							// below is skipped.
							ContentWriterProfileActivity.boardCount = jsonObj.getString("boardTotalCount");
							if(jsonObj.getString("result").equalsIgnoreCase("true")) {
								JSONArray jsonArray = jsonObj.getJSONArray("response");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject = jsonArray.getJSONObject(i);
									
									JSONArray jsonEngArray = new JSONArray(jsonObject.getString("englishOptions"));
									String boardoptions = "";
									String boardoptionIds = "";
									String boardoptionliveurl = "";
									
									for(int j=0; j< jsonEngArray.length(); j++) {
										JSONObject djson = jsonEngArray.getJSONObject(j);
										// Single quotes are doubled, so "it's" becomes "it''s";
										// the same escaping is applied to the question text below,
										// and both must stay in step with whatever reads these
										// strings.
										boardoptions += djson.getString("options").replaceAll("'", "''");
										boardoptionIds += djson.getString("optionsID");
										boardoptionliveurl += djson.getString("optionUrl");
										// j never equals the array length inside the loop, so the
										// "@," separator is appended after every item, including
										// the last; a two-option board yields "a@,b@,". Consumers
										// that split on "@," must tolerate the trailing empty
										// piece.
										if(j != jsonEngArray.length()) {
											boardoptions += "@,";
											boardoptionIds += "@,";
											boardoptionliveurl += "@,";
										}
									}
									
									JSONArray jsonHindiArray = new JSONArray(jsonObject.getString("hindiOptions"));
									String boardHindioptions = "";
									String boardHindioptionIds = "";
									for(int j=0; j< jsonHindiArray.length(); j++) {
										JSONObject djson = jsonHindiArray.getJSONObject(j);
										boardHindioptions += djson.getString("options").replaceAll("'", "''");
										boardHindioptionIds += djson.getString("optionsID");
										// As with the English options, the separator follows every
										// Hindi option, the last one included.
										if(j != jsonHindiArray.length()) {
											boardHindioptions += "@,";
											boardHindioptionIds += "@,";
										}
									}
									JSONObject correctOptionJsonArray = null;
									String correctOption = "";
									// A missing or malformed correctOption is swallowed here,
									// leaving correctOption as "" instead of dropping the whole
									// board.
									try {
										correctOptionJsonArray = new JSONObject(jsonObject.getString("correctOption"));
										correctOption = correctOptionJsonArray.getString("correctoptionID");
									} catch (Exception e) {}
									
									JSONArray yourAnswerJsonArray = null;
									String yourAnswer = "";
									try {
										yourAnswerJsonArray = new JSONArray(jsonObject.getString("yourAnswer"));
										if(yourAnswerJsonArray != null && yourAnswerJsonArray.length() != 0) {
											for(int j=0; j<yourAnswerJsonArray.length(); j++) {
												JSONObject jsonObj2 = yourAnswerJsonArray.getJSONObject(j);
												// Only the last element's BoardOptionId survives the
												// loop; with an empty or missing array the answer
												// stays "".
												yourAnswer = jsonObj2.getString("BoardOptionId");
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									
									JSONObject pollJSON = null;
									String boardPollTotalCount = "";
									String boardPollOptionIds = "";
									String boardPollPercent = "";
									String boardPollOptionCount = "";
									try {
										if(jsonObject.getString("boardType").equalsIgnoreCase("POLL")) {
											pollJSON = new JSONObject(jsonObject.getString("poll"));
                                            boardPollTotalCount = pollJSON.getString("totalCount");
											JSONArray pollJSONArray = new JSONArray(pollJSON.getString("result"));
											ArrayList<String> boardPollOptionIdsArr = new ArrayList<String>();
											ArrayList<String> boardPollPercentArr = new ArrayList<String>();
											ArrayList<String> boardPollOptionCountArr = new ArrayList<String>();
											// With an empty result array the percent, id and count
											// strings stay "", while the total count is still set.
											if(pollJSONArray.length() != 0) {
												for(int k=0; k<pollJSONArray.length(); k++) {
													pollJSON = pollJSONArray.getJSONObject(k);
													boardPollPercentArr.add(pollJSON.getString("questionPercent"));
													boardPollOptionIdsArr.add(pollJSON.getString("optionID"));
													boardPollOptionCountArr.add(pollJSON.getString("optinCount"));
												}
												// List.toString gives "[a, b]"; stripping the
												// brackets leaves "a, b", so these poll fields are
												// joined with ", " rather than "@,". The three lists
												// are filled in the same loop and so keep the same
												// order and length.
												boardPollPercent = boardPollPercentArr.toString().replaceAll("\\[", "").replaceAll("\\]","");
												boardPollOptionIds = boardPollOptionIdsArr.toString().replaceAll("\\[", "").replaceAll("\\]","");
												boardPollOptionCount = boardPollOptionCountArr.toString().replaceAll("\\[", "").replaceAll("\\]","");
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									
									String mediaURL = "";
									String mediaType = "";
									String hindiMediaURL = "";
									String thumbnailLink = "";
									// Any missing media field aborts the rest of this block, so
									// later fields keep "" (thumbnailLink stays "", not "test").
									try {
										if(!jsonObject.getString("mediaType").equalsIgnoreCase("video")) {
											mediaURL = jsonObject.getString("mediaUrl").toString();
										} else {
											mediaURL = jsonObject.getString("mediaUrl").toString();
										}
										mediaType = jsonObject.getString("mediaType").toString();
										hindiMediaURL = jsonObject.getString("hindiMediaUrl").toString();
										thumbnailLink = jsonObject.getString("thumbnailLink").toString();
										// An empty thumbnail link is replaced by the literal
										// "test"; any other value is kept.
										if(thumbnailLink.equalsIgnoreCase("")) {
											thumbnailLink = "test";
										} else {
											thumbnailLink = jsonObject.getString("thumbnailLink").toString();
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									
									// If any required field is absent this board alone is skipped;
									// the rest of the response is still parsed.
									try {
										contentWriterBoardList.add(new BoardGetterSetter(
												jsonObject.getString("boardID").toString(), 
												jsonObject.getString("description").toString(), 
												jsonObject.getString("mediaTime").toString(),
												mediaURL, 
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
												hindiMediaURL,
												jsonObject.getString("englishQuestion").replaceAll("'", "''"),
												jsonObject.getString("hindiQuestion").replaceAll("'", "''"),
												boardoptions, 
												boardHindioptions,
												boardoptionIds, 
												boardHindioptionIds, 
												jsonObject.getString("boardType"), 
												jsonObject.getString("categoryImage"), 
												correctOption, 
												yourAnswer, 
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
												boardPollOptionCount, 
												boardPollTotalCount, 
												boardoptionliveurl, 
												thumbnailLink, 
												jsonObject.getString("themeName"), 
												boardPollPercent, 
												boardPollOptionIds,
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
							// Runs after parsing whether result was true or not; when it is not
							// true the list passed on is the empty one created at the start of the
							// call.
							ContentWriterProfileActivity.updateBoardGridViewDetails();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, 
				new Response.ErrorListener() {
					// Failures are only logged; the list and grid are left untouched.
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
					}
				});
			// Each attempt waits up to 30 seconds, with Volley's default retry count and backoff
			// multiplier.
			strReq.setRetryPolicy(new DefaultRetryPolicy(
						30000,
						DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
						DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			queue.add(strReq);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

    /*
     * Turns a content writer's board feed from the server into BoardGetterSetter entries. It fills
     * contentWriterBoardList and, when the timeline screen exists, that screen's static list too.
     * contentWriterBoardList must be assigned before a response arrives. Otherwise every add throws
     * inside the per-board catch, and each board is dropped.
     */
    /**
     * Sends one GET request and returns at once. Parsing and the screen updates happen later in
     * the Volley callback. If any argument is null, or building the URL fails, the outer catch
     * only logs it and no request is sent.
     */
    public void getUserUploadedWithOUtQuestionOldBoardList(final String contWriterID, String lastBoardTime, final String resolution, String categoryIds) {
        try {

            String categoryId = "";
            // A category value of "1" is sent as an empty categoryId. Any other value is passed on
            // as given, without URL encoding.
            if (categoryIds.equalsIgnoreCase("1"))
                categoryId = "";
            else
                categoryId = categoryIds;

            // If the package lookup fails, versionCode stays 0 and 0 is what the server receives.
            int versionCode = 0;
            try {
                PackageInfo pInfo = AppController.getContext().getPackageManager().getPackageInfo(AppController.getContext().getPackageName(), 0);
                versionCode = pInfo.versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
            Resources resource = AppController.getContext().getResources();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("language", CommonUtilities.loadLanguagePreferences());
            jsonObject.put("versionCode", versionCode);
            jsonObject.put("token", CommonUtilities.LoadFCMRegistrationIDPreferences(AppController.getContext()));

            // Only lastBoardTime, resolution and the otherOptions JSON go through EncodeURL. The
            // username, categoryId and contWriterID are put into the query as they are.
            String serviceURL = resource.getString(R.string.service_url) + "contWriterBoardService.php?method=boardServiceWthoutAskAquestion&" +
                    "username=" + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName) +
                    "&lastBoardTime=" + EncodeURL.encode(lastBoardTime) +
                    "&resolution=" + EncodeURL.encode(resolution) +
                    "&categoryId=" + categoryId +
                    "&contentWriterId=" + contWriterID +
                    "&otherOptions=" + EncodeURL.encode(jsonObject.toString());

            Log.d("serviceURL", serviceURL);

            // The app's shared request queue is used.
            final RequestQueue queue = AppController.getInstance().getRequestQueue();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, serviceURL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // A body that is not JSON, or has no "result", throws to the catch
                                // at the end of this handler. In that case neither screen update
                                // below runs.
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.getString("result").equalsIgnoreCase("true")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("response");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                        // Option parsing sits outside the per-board try. A bad
                                        // englishOptions or hindiOptions value on one board stops
                                        // the loop for all later boards and also skips both update
                                        // calls.
                                        JSONArray englishArray = new JSONArray(jsonObject1.getString("englishOptions"));
                                        String englishOption = "";
                                        String englishOptionId = "";
                                        String questionType = "";
                                        // Options are joined into single strings separated by "@,"
                                        for (int k = 0; k < englishArray.length(); k++) {
                                            JSONObject englistObj = englishArray.getJSONObject(k);
                                            // Each single quote is doubled before storing, so it's
                                            // becomes it''s. Questions and Hindi options get the
                                            // same treatment.
                                            englishOption = englishOption + englistObj.getString("options").replaceAll("'","''");
                                            englishOptionId = englishOptionId + englistObj.getString("optionsID");
                                            // questionType gathers each option's optionUrl in the
                                            // same order as the texts and ids, so position k means
                                            // the same option in all three strings.
                                            questionType = questionType + englistObj.getString("optionUrl");
                                            if (k != englishArray.length()) {
                                                englishOption = englishOption + "@,";
                                                englishOptionId = englishOptionId + "@,";
                                                questionType = questionType + "@,";
                                            }
                                        }
                                        JSONArray hindiArray = new JSONArray(jsonObject1.getString("hindiOptions"));
                                        String hindiOption = "";
                                        String hindiOptionId = "";
                                        for (int k = 0; k < hindiArray.length(); k++) {
                                            JSONObject hindiObj = hindiArray.getJSONObject(k);
                                            hindiOption = hindiOption + hindiObj.getString("options").replaceAll("'","''");
                                            hindiOptionId = hindiOptionId + hindiObj.getString("optionsID");
                                            if (k != hindiArray.length()) {
                                                hindiOption = hindiOption + "@,";
                                                hindiOptionId = hindiOptionId + "@,";
                                            }
                                        }

                                        // A missing or malformed correctOption leaves this empty
                                        // and does not drop the board.
                                        String correctOption = "";
                                        try {
                                            JSONObject correctOptionObj = new JSONObject(jsonObject1.getString("correctOption"));
                                            correctOption = correctOptionObj.getString("correctoptionID");

                                        } catch (Exception e) {
                                        }

                                        String yourAnswer = "";
                                        try {
                                            JSONArray yourAnswerArray = new JSONArray(jsonObject1.getString("yourAnswer"));
                                            if (yourAnswerArray.length() != 0) {
                                                // Only the BoardOptionId of the last entry is kept.
                                                // An empty array or a parse failure leaves
                                                // yourAnswer empty.
                                                for (int k = 0; k < yourAnswerArray.length(); k++) {
                                                    JSONObject yourAnsObj = yourAnswerArray.getJSONObject(k);
                                                    yourAnswer = yourAnsObj.getString("BoardOptionId");

                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        String mediaURL = "";
                                        String videoURL = "";
                                        String hindiMediaUrl = "";
                                        String totalCount = "";
                                        String pollPercentage = "";
                                        String pollOptionId = "";
                                        String optionCount = "";
                                        String thumbImage = "";

                                        try {
                                            // Poll fields are filled only for boards of type POLL.
                                            // Other boards keep empty strings for totalCount,
                                            // pollPercentage, pollOptionId and optionCount.
                                            if (jsonObject1.getString("boardType").equalsIgnoreCase("POLL")) {
                                                JSONObject pollObject = new JSONObject(jsonObject1.getString("poll"));
                                                totalCount = pollObject.getString("totalCount");
                                                JSONArray pollResultArray = new JSONArray(pollObject.getString("result"));
                                                ArrayList<String> stringpollPercentageList = new ArrayList<String>();
                                                ArrayList<String> stringpollOptionIdList = new ArrayList<String>();
                                                ArrayList<String> stringpollOptionCountList = new ArrayList<String>();
                                                // An empty result array leaves the three joined
                                                // strings empty, but totalCount is still set.
                                                if (pollResultArray.length() != 0) {
                                                    for (int k = 0; k < pollResultArray.length(); k++) {
                                                        JSONObject pollObjectResult = pollResultArray.getJSONObject(k);
                                                        stringpollPercentageList.add(pollObjectResult.getString("questionPercent"));
                                                        stringpollOptionIdList.add(pollObjectResult.getString("optionID"));
                                                        stringpollOptionCountList.add(pollObjectResult.getString("optinCount"));
                                                    }
                                                    // List.toString gives "[a, b]". Removing the
                                                    // brackets leaves a ", "-separated string, so ids 3
                                                    // and 7 become "3, 7". The percentage, id and count
                                                    // strings line up by position.
                                                    pollPercentage = stringpollPercentageList.toString().replaceAll("\\[", "");
                                                    pollPercentage = pollPercentage.replaceAll("\\]", "");
                                                    pollOptionId = stringpollOptionIdList.toString().replaceAll("\\[", "");
                                                    pollOptionId = pollOptionId.replaceAll("\\]", "");
                                                    optionCount = stringpollOptionCountList.toString().replaceAll("\\[", "");
                                                    optionCount = optionCount.replaceAll("\\]", "");

                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            // Both branches read the same four fields. A missing
                                            // key, such as thumbnailLink, stops the read at that
                                            // point, so the fields after it keep their earlier
                                            // values.
                                            if (jsonObject1.getString("mediaType").equalsIgnoreCase("video")) {
                                                mediaURL = jsonObject1.getString("mediaUrl").toString();
                                                // videoURL takes the mediaType value itself, not a
                                                // link.
                                                videoURL = jsonObject1.getString("mediaType").toString();
                                                hindiMediaUrl = jsonObject1.getString("hindiMediaUrl").toString();
                                                thumbImage = jsonObject1.getString("thumbnailLink").toString();
                                                // An empty thumbnail is replaced with the text
                                                // "test", so later code never receives an empty
                                                // thumbImage from this path.
                                                thumbImage = thumbImage.equalsIgnoreCase("") ? "test" : jsonObject1.getString("thumbnailLink").toString();
                                            } else {
                                                mediaURL = jsonObject1.getString("mediaUrl").toString();
                                                videoURL = jsonObject1.getString("mediaType").toString();
                                                hindiMediaUrl = jsonObject1.getString("hindiMediaUrl").toString();
                                                thumbImage = jsonObject1.getString("thumbnailLink").toString();
                                                thumbImage = thumbImage.equalsIgnoreCase("") ? "test" : jsonObject1.getString("thumbnailLink").toString();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // Every key below is required. If any one is missing, this
                                        // board is skipped entirely, for both lists, and the loop
                                        // moves on to the next board.
                                        try {

                                            String boardID = jsonObject1.getString("boardID").toString();
                                            String description = jsonObject1.getString("description").toString();
                                            String mediaTime = jsonObject1.getString("mediaTime").toString();
                                            String isSeen = jsonObject1.getString("isSeen");
                                            String isMeLiked = jsonObject1.getString("isMeLiked");
                                            String likedTotal = jsonObject1.getString("likedTotal");
                                            String seenCount = jsonObject1.getString("seenCount");
                                            String commentTotal = jsonObject1.getString("commentTotal");
                                            String isVideo = jsonObject1.getString("isVideo");
                                            String videoURLStr = jsonObject1.getString("videoURL");
                                            String boardCategories = jsonObject1.getString("boardCategories");
                                            String boardTag = jsonObject1.getString("boardTag");
                                            String blogURL = jsonObject1.getString("blogURL");
                                            String englishQuestion = jsonObject1.getString("englishQuestion").replaceAll("'","''");
                                            String hindiQuestion = jsonObject1.getString("hindiQuestion").replaceAll("'","''");
                                            String boardType = jsonObject1.getString("boardType");
                                            String categoryImage = jsonObject1.getString("categoryImage");
                                            String questionID = jsonObject1.getString("questionID");
                                            String englishHeading = jsonObject1.getString("englishHeading");
                                            String hindiHeading = jsonObject1.getString("hindiHeading");
                                            String totalAttempt = jsonObject1.getString("totalAttempt");
                                            String totalCorrectAnswer = jsonObject1.getString("totalCorrectAnswer");
                                            String isBoardSaved = jsonObject1.getString("isSaved");
                                            String themeName = jsonObject1.getString("themeName");
                                            String contentWriterName = jsonObject1.getString("contentWriterName");
                                            String contentWriterId = jsonObject1.getString("contentWriterId");
                                            String contentWriterImage = jsonObject1.getString("contentWriterImage");
                                            String isFollowed = jsonObject1.getString("isFollowed");
                                            String isAsk = jsonObject1.getString("isAskAQuestion");
                                            String isLayer = jsonObject1.getString("isLayer");
                                            String lastCommentTxt = jsonObject1.getString("lastCommentTxt");
                                            String commentProfileName = jsonObject1.getString("commentProfileName");
                                            String commentProfileImage = jsonObject1.getString("commentProfileImage");

                                            // The five empty strings fill constructor slots this
                                            // feed does not supply. Argument order must match the
                                            // BoardGetterSetter constructor exactly.
                                            BoardGetterSetter getterSetter = new BoardGetterSetter(boardID, description, mediaTime, mediaURL,
                                                    videoURL, isSeen, isMeLiked, likedTotal, seenCount, commentTotal,
                                                    isVideo, videoURLStr, boardCategories, boardTag, blogURL, hindiMediaUrl,
                                                    englishQuestion, hindiQuestion, englishOption, hindiOption, englishOptionId,
                                                    hindiOptionId, boardType, categoryImage, correctOption, yourAnswer, questionID,
                                                    englishHeading, hindiHeading, totalAttempt, totalCorrectAnswer, isBoardSaved, "", "", "", "", "", optionCount, totalCount, questionType, thumbImage, themeName, pollPercentage, pollOptionId, contentWriterName, contentWriterId, contentWriterImage,
                                                    isFollowed, isAsk, isLayer, lastCommentTxt, commentProfileName, commentProfileImage);
                                            contentWriterBoardList.add(getterSetter);

                                            // The timeline list gets its own new instance with the
                                            // same values, so the two lists never share a board
                                            // object.
                                            if (ContentWriterTimelineActivity.class_instance != null) {
                                                ContentWriterTimelineActivity.boardGetterSetterArrayList.add(new BoardGetterSetter(boardID, description, mediaTime, mediaURL,
                                                        videoURL, isSeen, isMeLiked, likedTotal, seenCount, commentTotal,
                                                        isVideo, videoURLStr, boardCategories, boardTag, blogURL, hindiMediaUrl,
                                                        englishQuestion, hindiQuestion, englishOption, hindiOption, englishOptionId,
                                                        hindiOptionId, boardType, categoryImage, correctOption, yourAnswer, questionID,
                                                        englishHeading, hindiHeading, totalAttempt, totalCorrectAnswer, isBoardSaved, "", "", "", "", "", optionCount, totalCount, questionType, thumbImage, themeName, pollPercentage, pollOptionId, contentWriterName, contentWriterId, contentWriterImage,
                                                        isFollowed, isAsk, isLayer, lastCommentTxt, commentProfileName, commentProfileImage));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                    }
                                }
                                // Both updates receive the raw result string. They run even when
                                // result is not "true" and no boards were added. The profile
                                // screen is told in every case, with no null check.
                                if (ContentWriterTimelineActivity.class_instance != null) {
                                    ContentWriterTimelineActivity.updateOldBoardList(jsonObject.getString("result"));
                                }
                                ContentWriterProfileActivity.updateOldBoardGridViewDetails(jsonObject.getString("result"));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or HTTP error the failure is only logged. Neither screen update
                    // is called.
                    error.printStackTrace();
                }
            });


            // Timeout is 30000 ms with 1 retry and a backoff multiplier of 1.0, so both attempts
            // wait 30 s. A request can take about 60 s before onErrorResponse runs.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1,
                    1.0f));
            queue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
	
    /*
     * Fetches a content writer's question boards and hands them to ContentWriterProfileActivity
     * through static state.
     */
	/**
	 * Sends the request asynchronously; results arrive in contentWriterQuestionBoardList on the
	 * Volley callback.
	 */
	public void getUserUploadedQuestionBoardList(String userId, String lastUpdateDate, String resolution, String categoryId)
	{
		try
		{
			// A fresh list is created on each call; a response from an earlier call still fills
			// the list that existed when it was sent.
			contentWriterQuestionBoardList = new ArrayList<BoardGetterSetter>();
			
			//Category "1" is sent as an empty category.
			if(categoryId.equalsIgnoreCase("1"))
				categoryId = "";
			
			// Stays 0 when the package lookup fails, and the request is still sent.
			int versionCode = 0;
			try {
				PackageInfo pInfo = AppController.getContext().getPackageManager().getPackageInfo(AppController.getContext().getPackageName(), 0);
				versionCode = pInfo.versionCode;
			
			} catch (Exception e) {
				e.printStackTrace();
			}
			JSONObject otherOptions = new JSONObject();
			otherOptions.put("language", CommonUtilities.loadLanguagePreferences());
			otherOptions.put("versionCode",versionCode);
			otherOptions.put("token", CommonUtilities.LoadFCMRegistrationIDPreferences(AppController.getContext()));
			
			// Only the board time, resolution and otherOptions are URL-encoded; username,
			// categoryId and userId go in as given.
			String serviceURL = AppController.getContext().getResources().getString(R.string.service_url)+"contWriterBoardService.php?method=boardServiceAskAquestion"
			+"&username="+CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName)
			+"&lastBoardTime="+EncodeURL.encode(lastUpdateDate)
			+"&resolution="+EncodeURL.encode(resolution)
			+"&categoryId="+categoryId
			+"&contentWriterId="+userId
			+"&otherOptions="+EncodeURL.encode(otherOptions.toString());
			
 			Log.d("serviceURL", serviceURL);
			
			// The app's shared request queue is used.
			RequestQueue queue = AppController.getInstance().getRequestQueue();
			StringRequest strReq = new StringRequest(Request.Method.GET,serviceURL,
					new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					try
					{
						JSONObject jobj = new JSONObject(response);
						
						// The total count is stored before "result" is checked, so it updates even
						// when the server reports no boards.
						ContentWriterProfileActivity.questionCount = jobj.getString("boardTotalCount");
						
						String result = jobj.getString("result");
						
					if(result.equalsIgnoreCase("true"))
					{
						JSONArray boardDetailsArray = jobj.getJSONArray("response");
						
						for(int i=0; i<boardDetailsArray.length(); i++)
						{
							JSONObject boardJSONObj = boardDetailsArray.getJSONObject(i);
							
							JSONArray englishOptionsArray = new JSONArray(boardJSONObj.getString("englishOptions"));
							
							String englishOptionsResult = "", englishOptionsIds="", englishOptionsUrl="";
							for(int englishOption = 0; englishOption<englishOptionsArray.length(); englishOption++)
							{
								JSONObject englishOptionObj = englishOptionsArray.getJSONObject(englishOption);
								// Single quotes are doubled, so "it's" is stored as "it''s".
								englishOptionsResult = englishOptionsResult + englishOptionObj.getString("options").replaceAll("'", "''");//escape single quotes
								englishOptionsIds = englishOptionsIds + englishOptionObj.getString("optionsID");
								englishOptionsUrl = englishOptionsUrl + englishOptionObj.getString("optionUrl");
								
								// The index never equals the array length inside this loop, so
								// every option, the last included, is followed by "@,"; two
								// options A and B give "A@,B@," and likewise for the ids and URLs.
								if(englishOption != englishOptionsArray.length())
								{
									englishOptionsResult = englishOptionsResult+"@,";
									englishOptionsIds = englishOptionsIds+"@,";
									englishOptionsUrl = englishOptionsUrl+"@,";
								}
							}
							
							JSONArray hindiOptionsArray = new JSONArray(boardJSONObj.getString("hindiOptions"));
							
							String hindiOptionsResult = "", hindiOptionsIds="";
							
							for(int hindiOption=0; hindiOption<hindiOptionsArray.length(); hindiOption++)
							{
								JSONObject hindiOptionObj = hindiOptionsArray.getJSONObject(hindiOption);
								hindiOptionsResult = hindiOptionsResult + hindiOptionObj.getString("options").replaceAll("'", "''");//escape single quotes
								hindiOptionsIds = hindiOptionsIds + hindiOptionObj.getString("optionsID");
								
								// As with the English options, each Hindi option and id always
								// gets a trailing "@,".
								if(hindiOption != hindiOptionsArray.length())
								{
									hindiOptionsResult = hindiOptionsResult+"@,";
									hindiOptionsIds = hindiOptionsIds+"@,";
								}
							}
							
							String correctOptionID = "";
							
							// A missing or unparsable correctOption leaves the id empty.
							try{
								JSONObject correctOptionObj = new JSONObject(boardJSONObj.getString("correctOption"));
							
								correctOptionID = correctOptionObj.getString("correctoptionID");
							}catch(Exception e){
								
							}
							
							String yourAnswerOptionID	=	"";
							
							try{
								JSONArray yourAnswerOptionObjArray = new JSONArray(boardJSONObj.getString("yourAnswer"));
								
								if(yourAnswerOptionObjArray.length() != 0)
								{
									for(int yourAnswer=0; yourAnswer<yourAnswerOptionObjArray.length(); yourAnswer++){
										
										JSONObject yourAnswerOptionObj = yourAnswerOptionObjArray.getJSONObject(yourAnswer);
										// When several answers are present, only the last entry's
										// BoardOptionId is kept.
										yourAnswerOptionID	=	yourAnswerOptionObj.getString("BoardOptionId");
									}
								}
								
							}catch(Exception e){
								e.printStackTrace();
							}
							
							String pollTotalCount = "";
							String pollOptionCount = "";
							String pollOptionIds = "";
							String pollOptionPercentage = "" ;
							try{
							// Poll fields stay empty for non-POLL boards or when the poll block
							// fails to parse.
							if(boardJSONObj.getString("boardType").equalsIgnoreCase("POLL"))
							{
								JSONObject pollJSON = new JSONObject(boardJSONObj.getString("poll"));
								pollTotalCount = pollJSON.getString("totalCount");
								JSONArray pollJSONArray = new JSONArray(pollJSON.getString("result"));
								
								ArrayList<String> pollPercentage = new ArrayList<String>();
								ArrayList<String> pollIds = new ArrayList<String>();
								ArrayList<String> pollCount = new ArrayList<String>();
								
								if(pollJSONArray.length() != 0)
								{
									for(int i2=0; i2<pollJSONArray.length();i2++)
									{
										JSONObject polldetail = pollJSONArray.getJSONObject(i2);
										pollPercentage.add(polldetail.getString("questionPercent"));
										pollIds.add(polldetail.getString("optionID"));
										pollCount.add(polldetail.getString("optinCount"));
									}
									//delete the list's square brackets - '[]'
									pollOptionPercentage = pollPercentage.toString().replaceAll("\\[", "").replaceAll("\\]", "");
									// Once the brackets are removed, values stay joined by ", ";
									// percentages 10 and 20 become "10, 20". An empty poll result
									// leaves all three strings empty.
									pollOptionIds = pollIds.toString().replaceAll("\\[", "").replaceAll("\\]", "");
									pollOptionCount = pollCount.toString().replaceAll("\\[", "").replaceAll("\\]", "");
								}
							}
							}catch(Exception e){
								e.printStackTrace();
							}
							
							String mediaTime = "";
							String mediaURL = "";
							String mediaType = "";
							String hindiMedia_url="";
							
							// If any media field is missing, the values read before it are kept
							// and the rest stay empty.
							try{
								if(boardJSONObj.getString("mediaType").equalsIgnoreCase("video")){
									mediaURL = boardJSONObj.getString("mediaUrl").toString();
									mediaType = boardJSONObj.getString("mediaType").toString();
									hindiMedia_url =boardJSONObj.getString("hindiMediaUrl").toString();
									// An empty thumbnailLink is replaced with "test", so this
									// field is never empty when parsing succeeds.
									mediaTime = boardJSONObj.getString("thumbnailLink").toString().equalsIgnoreCase("") ? "test" : boardJSONObj.getString("thumbnailLink").toString();
								}else {
									mediaURL = boardJSONObj.getString("mediaUrl").toString();
									mediaType = boardJSONObj.getString("mediaType").toString();
									hindiMedia_url =boardJSONObj.getString("hindiMediaUrl").toString();
									mediaTime = boardJSONObj.getString("thumbnailLink").toString().equalsIgnoreCase("") ? "test" : boardJSONObj.getString("thumbnailLink").toString();
								}
								
							}catch(Exception e){
								e.printStackTrace();
							}
							
							try{
								// Any missing field throws here and drops only this board; the
								// other boards are still added.
								BoardGetterSetter _boardGetterSetter = new BoardGetterSetter(boardJSONObj.getString("boardID").toString(), boardJSONObj.getString("description").toString(), 
									boardJSONObj.getString("mediaTime").toString(), mediaURL,
									mediaType,
									boardJSONObj.getString("isSeen"), boardJSONObj.getString("isMeLiked"), boardJSONObj.getString("likedTotal"),
									boardJSONObj.getString("seenCount"), boardJSONObj.getString("commentTotal"), boardJSONObj.getString("isVideo"),
									boardJSONObj.getString("videoURL"), boardJSONObj.getString("boardCategories"), boardJSONObj.getString("boardTag"),
									boardJSONObj.getString("blogURL"),
									hindiMedia_url,
									boardJSONObj.getString("englishQuestion").replaceAll("'", "''"),
									boardJSONObj.getString("hindiQuestion").replaceAll("'", "''"), englishOptionsResult, hindiOptionsResult, englishOptionsIds,
									hindiOptionsIds,boardJSONObj.getString("boardType"), boardJSONObj.getString("categoryImage"), correctOptionID, yourAnswerOptionID,
									boardJSONObj.getString("questionID"),
									boardJSONObj.getString("englishHeading"),boardJSONObj.getString("hindiHeading"), boardJSONObj.getString("totalAttempt"),
									boardJSONObj.getString("totalCorrectAnswer"),
									boardJSONObj.getString("isSaved"),
									"",
									"",
									"",
									"",
									"",
									pollOptionCount, pollTotalCount, englishOptionsUrl, 
									mediaTime,//thumbnailLink
									boardJSONObj.getString("themeName"), pollOptionPercentage,pollOptionIds,
									boardJSONObj.getString("contentWriterName"), boardJSONObj.getString("contentWriterId"),
									boardJSONObj.getString("contentWriterImage"),
									boardJSONObj.getString("isFollowed"), boardJSONObj.getString("isAskAQuestion"),
									boardJSONObj.getString("isLayer"),boardJSONObj.getString("lastCommentTxt"),
									boardJSONObj.getString("commentProfileName"), boardJSONObj.getString("commentProfileImage"));
								contentWriterQuestionBoardList.add(_boardGetterSetter);
								
							}catch(Exception e){
								e.printStackTrace();
							}
						}
						
					}
					
					// The grid refresh runs whether or not result was "true", but not if parsing
					// failed before this point.
					ContentWriterProfileActivity.updateQuestionBoardGridViewDetails();
					
					}catch(Exception e){
						e.printStackTrace();
					}
					
			}}, new Response.ErrorListener() {
				
				// Errors are only printed, so the list stays empty and the grid is not refreshed.
				@Override
				public void onErrorResponse(VolleyError error) {
					error.printStackTrace();
				}
			});
			
			// Uses a 30 second timeout with one retry, and the backoff multiplier of 1.0 keeps the
			// timeout the same on retry.
			strReq.setRetryPolicy(new DefaultRetryPolicy(
					30000,
					1,
					1.0F));
			queue.add(strReq);
			
		}catch(Exception e){
			
			e.printStackTrace();
		}
		
	}

    /*
     * This class is controller for the all User controller.
     * Get TimeLine list view. <br>
     * 
     */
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
            // The app's shared request queue is used.
            RequestQueue queue =
                    AppController.getInstance().getRequestQueue();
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

    /*
     * Loads the saved boards of a content writer from the server, parses each board and its
     * poll and media details, and hands the results to the saved board list and the profile screen.
     */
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
            // The app's shared request queue is used.
            RequestQueue queue = AppController.getInstance().getRequestQueue();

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

                                // A board without "englishOptions" or "hindiOptions" throws out of
                                // the whole loop, so it and every later board are dropped, and the
                                // profile update call is skipped.
                                JSONArray englishOptionsArray = new JSONArray(boardObj.getString("englishOptions"));
                                String englishString = "", HindiString = "";
                                String englishOptionStr = "", HindiOptionStr = "";
                                String englishOptionUrl = "";
                                String hindiMediaUrl = "";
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
                                for (int j = 0; j < englishOptionsArray.length(); j++) {
                                    JSONObject object = englishOptionsArray.getJSONObject(j);
                                    // Single quotes are doubled, so "it's" is stored as "it''s".
                                    // The questions below get the same treatment.
                                    englishString += object.getString("options").replaceAll("'", "''");
                                    englishOptionStr += object.getString("optionsID");
                                    englishOptionUrl += object.getString("optionUrl");
                                    if (j != englishOptionsArray.length()) {
                                        englishString += "@,";
                                        englishOptionStr += "@,";
                                        englishOptionUrl += "@,";
                                    }
                                }

                                // The Hindi options are joined the same way as the English ones,
                                // but without urls.
                                JSONArray hindiOptionsArray = new JSONArray(boardObj.getString("hindiOptions"));
                                for (int k = 0; k < hindiOptionsArray.length(); k++) {
                                    JSONObject object = hindiOptionsArray.getJSONObject(k);
                                    HindiString += object.getString("options").replaceAll("'", "''");
                                    HindiOptionStr += object.getString("optionsID");

                                    if (k != hindiOptionsArray.length()) {
                                        HindiString += "@,";
                                        HindiOptionStr += "@,";
                                    }
                                }

                                // When "correctOption" is missing or is not a JSON object, the
                                // correct option id stays empty and no error is logged.
                                try {
                                    JSONObject object = new JSONObject(boardObj.getString("correctOption"));
                                    correctOptionId = object.getString("correctoptionID");
                                } catch (Exception e) {
                                }
                                try {
                                    // the last given answer is kept
                                    JSONArray yourAnswerArray = new JSONArray(boardObj.getString("yourAnswer"));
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
                                    if (boardObj.getString("boardType").equalsIgnoreCase("POLL")) {
                                        JSONObject pollObj = new JSONObject(boardObj.getString("poll"));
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
                                    if (!boardObj.getString("mediaType").equalsIgnoreCase("video")) {
                                        mediaUrl = boardObj.getString("mediaUrl").toString();
                                        mediaType = boardObj.getString("mediaType").toString();
                                        hindiMediaUrl = boardObj.getString("hindiMediaUrl").toString();
                                        // An empty thumbnail link is replaced by "test", so later
                                        // code never receives an empty thumbnail.
                                        thumbnailLink = boardObj.getString("thumbnailLink").toString().equalsIgnoreCase("") ? "test" : boardObj.getString("thumbnailLink").toString();

                                    } else {
                                        mediaUrl = boardObj.getString("mediaUrl").toString();
                                        mediaType = boardObj.getString("mediaType").toString();
                                        hindiMediaUrl = boardObj.getString("hindiMediaUrl").toString();
                                        thumbnailLink = boardObj.getString("thumbnailLink").toString().equalsIgnoreCase("") ? "test" : boardObj.getString("thumbnailLink").toString();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Each board is added inside its own try, so a board missing any
                                // one of these fields is skipped and the rest of the boards still
                                // load.
                                try {
                                    contentWriterSavedBoardList.add(new BoardGetterSetter(boardObj.getString("boardID").toString(),
                                            boardObj.getString("description").toString(),
                                            boardObj.getString("mediaTime").toString(),
                                            mediaUrl, mediaType,
                                            boardObj.getString("isSeen"),
                                            boardObj.getString("isMeLiked"),
                                            boardObj.getString("likedTotal"),
                                            boardObj.getString("seenCount"),
                                            boardObj.getString("commentTotal"),
                                            boardObj.getString("isVideo"),
                                            boardObj.getString("videoURL"),
                                            boardObj.getString("boardCategories"),
                                            boardObj.getString("boardTag"),
                                            boardObj.getString("blogURL"), hindiMediaUrl,
                                            boardObj.getString("englishQuestion").replaceAll("'", "''"),
                                            boardObj.getString("hindiQuestion").replaceAll("'", "''"),
                                            englishString, HindiString, englishOptionStr, HindiOptionStr,
                                            boardObj.getString("boardType"),
                                            boardObj.getString("categoryImage"),
                                            correctOptionId,
                                            yourAnswerId,
                                            boardObj.getString("questionID"),
                                            boardObj.getString("englishHeading"),
                                            boardObj.getString("hindiHeading"),
                                            boardObj.getString("totalAttempt"),
                                            boardObj.getString("totalCorrectAnswer"),
                                            boardObj.getString("isSaved"), "", "", "", "",
                                            "", pollCountListStr, pollTotalCount, englishOptionUrl, thumbnailLink,
                                            boardObj.getString("themeName"),
                                            pollPercentageListStr, optionIdListStr,
                                            boardObj.getString("contentWriterName"),
                                            boardObj.getString("contentWriterId"),
                                            boardObj.getString("contentWriterImage"),
                                            boardObj.getString("isFollowed"),
                                            boardObj.getString("isAskAQuestion"),
                                            boardObj.getString("isLayer"),
                                            boardObj.getString("lastCommentTxt"),
                                            boardObj.getString("commentProfileName"),
                                            boardObj.getString("commentProfileImage")));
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

    /*
     * Builds board lists from server replies. Volley is used for the saved list and OkHttp for the
     * board pages.
     */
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
            // The app's shared request queue is used.
            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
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

            okhttp3.Request request = new okhttp3.Request.Builder()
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

            okhttp3.Request request = new okhttp3.Request.Builder()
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


    /*
     * Loads board-list data for the timeline from the board service
     * and hands the raw response to this class's parse methods.
     */
    /**
     * Fetches a filtered board list starting from the given timestamp.
     *
     * @param lastBoardTime timestamp of the last board the client has seen
     * @param resolution    requested resolution
     * @param categoryId    selected category ("1" is sent as empty)
     */
    public void getBoardListResponseWithCategory(String unique, String lastBoardTime, String resolution, String categoryId) {
        try {
            // A null categoryId throws here. The outer catch logs it and no request is sent. The
            // "1" category goes out as an empty categoryId field.
            if (categoryId.equalsIgnoreCase("1")) {
                categoryId = "";
            }

            int versionCode;
            try {
                PackageInfo pInfo = AppController.getContext().getPackageManager().getPackageInfo(AppController.getContext().getPackageName(), 0);
                versionCode = pInfo.versionCode;
            } catch (Exception e) {
                // If the package lookup fails, versionCode is sent as 0 and the request still goes
                // out.
                versionCode = 0;
                e.printStackTrace();
            }

            // otherOptions is sent as a JSON string nested inside one multipart form field. The
            // service must decode it separately from the other fields.
            JSONObject optionsValues = new JSONObject();
            optionsValues.put("language", CommonUtilities.loadLanguagePreferences());
            optionsValues.put("versionCode", versionCode);
            optionsValues.put("token", CommonUtilities.LoadFCMRegistrationIDPreferences(AppController.getContext()));

            // Each request builds its own OkHttpClient, so no connection pool is shared between
            // these calls.
            OkHttpClient client = new OkHttpClient();
            RequestBody formBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("username", CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName))
                    .addFormDataPart("lastBoardTime", String.valueOf(lastBoardTime))
                    .addFormDataPart("resolution", resolution)
                    .addFormDataPart("categoryId", String.valueOf(categoryId))
                    .addFormDataPart("otherOptions", optionsValues.toString())
                    .addFormDataPart("seenBoards", "")
                    .addFormDataPart("country", "india")
                    .build();
            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?method=newBoardSubList")
                    .post(formBody)
                    .build();

            // enqueue returns at once, and the method finishes before any response arrives.
            // Exceptions thrown in the callbacks are not caught by the outer try.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    try {
                        // The failed call is cancelled, and nothing is reported to the parser. On
                        // network failure the timeline gets no callback at all.
                        call.cancel();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    try {
                        // onResponse runs for any HTTP status, not only success, so error bodies
                        // reach the parser too. string() reads and closes the whole body, so it
                        // can be consumed only once.
                        String object = response.body().string();
                        // This runs on an OkHttp background thread, so the parse method is not
                        // called on the Android main thread.
                        parseBoardListWithCategory(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // The log records the line number of the frame where the exception was thrown. That
            // frame may be inside a library call rather than this method.
            AppLogs.setLogException("TimeLineController", "getBoardListResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Fetches the older boards for a category and passes the response to
     * parseOldBoardListWithCategory.
     */
    public void getOldBoardListResponseWithCategory(String unique, String lastBoardTime, String resolution, String categoryId) {
        try {
            // Reassigning the parameter is fine here because the callback below does not capture
            // categoryId.
            if (categoryId.equalsIgnoreCase("1")) {
                categoryId = "";
            }

            int versionCode;
            try {
                PackageInfo pInfo = AppController.getContext().getPackageManager().getPackageInfo(AppController.getContext().getPackageName(), 0);
                versionCode = pInfo.versionCode;
            } catch (Exception e) {
                versionCode = 0;
                e.printStackTrace();
            }

            JSONObject optionsValues = new JSONObject();
            optionsValues.put("language", CommonUtilities.loadLanguagePreferences());
            optionsValues.put("versionCode", versionCode);
            optionsValues.put("token", CommonUtilities.LoadFCMRegistrationIDPreferences(AppController.getContext()));

            OkHttpClient client = new OkHttpClient();
            RequestBody formBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("username", CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName))
                    .addFormDataPart("lastBoardTime", String.valueOf(lastBoardTime))
                    .addFormDataPart("resolution", resolution)
                    .addFormDataPart("categoryId", String.valueOf(categoryId))
                    .addFormDataPart("otherOptions", optionsValues.toString())
                    .addFormDataPart("seenBoards", "")
                    .addFormDataPart("country", "india")
                    .build();
            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?method=newBoardSubList")
                    .post(formBody)
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    try {
                        call.cancel();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    try {
                        String object = response.body().string();
                        parseOldBoardListWithCategory(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // The method name in this log lacks "WithCategory", so search logs for
            // "getOldBoardListResponse".
            AppLogs.setLogException("TimeLineController", "getOldBoardListResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Fetches the board list for a session whose login was skipped,
     * sending the seen-boards list along with the request.
     */
    public void getBoardListForSkippedLoginResponse(String unique, String lastBoardTime, String resolution, String categoryId, final String seenBoards, final Integer buildUpdate) {

        try {
            // This pairs with the "aftertime" log in onResponse to measure request round-trip time
            // in milliseconds.
            Log.d("beforetime", String.valueOf(System.currentTimeMillis()));
            // The request sends "1" as empty; the parser still gets the original category
            String categoryParam = categoryId.equalsIgnoreCase("1") ? "" : categoryId;

            int versionCode;
            try {
                PackageInfo pInfo = AppController.getContext().getPackageManager().getPackageInfo(AppController.getContext().getPackageName(), 0);
                versionCode = pInfo.versionCode;
            } catch (Exception e) {
                versionCode = 0;
                e.printStackTrace();
            }

            JSONObject optionsValues = new JSONObject();
            optionsValues.put("language", CommonUtilities.loadLanguagePreferences());
            optionsValues.put("versionCode", versionCode);
            optionsValues.put("token", CommonUtilities.LoadFCMRegistrationIDPreferences(AppController.getContext()));

            // The form fields match the logged-in methods, except that seenBoards carries the
            // caller's list.
            OkHttpClient client = new OkHttpClient();
            RequestBody formBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("username", CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName))
                    .addFormDataPart("lastBoardTime", String.valueOf(lastBoardTime))
                    .addFormDataPart("resolution", resolution)
                    .addFormDataPart("categoryId", String.valueOf(categoryParam))
                    .addFormDataPart("otherOptions", optionsValues.toString())
                    .addFormDataPart("seenBoards", seenBoards)
                    .addFormDataPart("country", "india")
                    .build();
            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?method=newBoardSubList")
                    .post(formBody)
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    try {
                        call.cancel();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    try {
                        // Together with "beforetime" this gives the elapsed time. For example,
                        // 1700 minus 1200 means 500 ms until the response arrived.
                        Log.d("aftertime", String.valueOf(System.currentTimeMillis()));
                        String object = response.body().string();
                        // categoryId is passed here unchanged, so "1" reaches the parser as "1"
                        // even though the request sent it as empty. The anonymous callback can
                        // only capture categoryId because this method never reassigns it. Adding
                        // an in-place reset like the other methods would stop this from compiling.
                        parseBoardListForSkippedLogin(object, buildUpdate, categoryId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // This logs under the same method name as the category request, so entries from both
            // methods look alike in the logs.
            AppLogs.setLogException("TimeLineController", "getBoardListResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Fetches the older boards for a session whose login was skipped,
     * sending the seen-boards list along with the request.
     */
    public void getOldBoardListForSkippedLoginResponse(String unique, String lastBoardTime, String resolution, String categoryId, String seenBoards) {

        try {
            Log.d("beforetime", String.valueOf(System.currentTimeMillis()));
            // The "1" category goes out as an empty field. Unlike the newer-list skipped-login
            // method, this one does not send the original value anywhere afterwards.
            if (categoryId.equalsIgnoreCase("1")) {
                categoryId = "";
            }
            int versionCode;
            try {
                PackageInfo pInfo = AppController.getContext().getPackageManager().getPackageInfo(AppController.getContext().getPackageName(), 0);
                versionCode = pInfo.versionCode;
            } catch (Exception e) {
                versionCode = 0;
                e.printStackTrace();
            }

            JSONObject optionsValues = new JSONObject();
            optionsValues.put("language", CommonUtilities.loadLanguagePreferences());
            optionsValues.put("versionCode", versionCode);
            optionsValues.put("token", CommonUtilities.LoadFCMRegistrationIDPreferences(AppController.getContext()));

            OkHttpClient client = new OkHttpClient();
            RequestBody formBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("username", CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName))
                    .addFormDataPart("lastBoardTime", String.valueOf(lastBoardTime))
                    .addFormDataPart("resolution", resolution)
                    .addFormDataPart("categoryId", String.valueOf(categoryId))
                    .addFormDataPart("otherOptions", optionsValues.toString())
                    .addFormDataPart("seenBoards", seenBoards)
                    .addFormDataPart("country", "india")
                    .build();
            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?method=newBoardSubList")
                    .post(formBody)
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    try {
                        call.cancel();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    try {
                        Log.d("aftertime", String.valueOf(System.currentTimeMillis()));
                        String object = response.body().string();
                        parseOldBoardListForSkippedLogin(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("TimeLineController", "getOldBoardListResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /*
     * Turns a board list response into BoardGetterSetter entries, mixing in birthday and ad entries by
     * their position in the list.
     */
    public void parseBoardListWithCategory(String response) {
        // result stays empty when the response is not valid JSON or has no "result" key, and that
        // empty value is passed on to the activity.
        String result = "";
        try {
            // The list is replaced before parsing, so a failure at any point leaves a fresh list
            // with only the entries added so far.
            boardGetterSetterArrayListWithCategory = new ArrayList<>();

            JSONObject jsonObject = new JSONObject(response);
            result = jsonObject.getString("result");
            if (result.equalsIgnoreCase("true")) {
                JSONArray jsonArray = jsonObject.getJSONArray("response");

                // At 0th index will be birthday details
                if (CommonUtilities.loadBirthdayDetails(CommonUtilities.birthdayDate).equalsIgnoreCase(CommonUtilities.getCurrentDateYearFormat())) {
                    boardGetterSetterArrayListWithCategory.add(new BoardGetterSetter("birthday", CommonUtilities.loadBirthdayDetails(CommonUtilities.birthdayName).toString(), "", "", "",
                            "", "", "", "", "", "", "", "", "", "",
                            "", "", "", "", "", "", "", "", "", "", "",
                            "", "", "", "", "", "", "", "", "", "", "",
                            "", "", "", "", "", "", "", "", "", "", "",
                            "", "", "", "", ""));
                }
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject boardObject = jsonArray.getJSONObject(j);
                    JSONArray englishOptionsArr = new JSONArray(boardObject.getString("englishOptions"));
                    String englishOptions = "";
                    String englishOptionsId = "";
                    String englishOptionsUrl = "";

                    for (int englishOptionIndex = 0; englishOptionIndex < englishOptionsArr.length(); englishOptionIndex++) {
                        JSONObject englishOptionsJsonObj = englishOptionsArr.getJSONObject(englishOptionIndex);
						// Single quotes are doubled in options and questions, and option texts,
						// ids and URLs are joined with "@,". Two options "A" and "B" give "A@,B@,"
						// for the texts.
						englishOptions = englishOptions + englishOptionsJsonObj.getString("options").replaceAll("'","''");
						englishOptionsId = englishOptionsId + englishOptionsJsonObj.getString("optionsID");
						englishOptionsUrl = englishOptionsUrl + englishOptionsJsonObj.getString("optionUrl");
                        if (englishOptionIndex != englishOptionsArr.length()) {
                            englishOptions = englishOptions + "@,";
                            englishOptionsId = englishOptionsId + "@,";
                            englishOptionsUrl = englishOptionsUrl + "@,";
                        }
                    }
                    JSONArray hindiOptionsArr = new JSONArray(boardObject.getString("hindiOptions"));
                    String hindiOptions = "";
                    String hindiOptionsId = "";
                    for (int hindiOptionIndex = 0; hindiOptionIndex < hindiOptionsArr.length(); hindiOptionIndex++) {
                        JSONObject hindiObjectJsonObj = hindiOptionsArr.getJSONObject(hindiOptionIndex);
						hindiOptions = hindiOptions + hindiObjectJsonObj.getString("options").replaceAll("'","''");
						hindiOptionsId = hindiOptionsId + hindiObjectJsonObj.getString("optionsID");

                        if (hindiOptionIndex != hindiOptionsArr.length()) {
                            hindiOptions = hindiOptions + "@,";
                            hindiOptionsId = hindiOptionsId + "@,";
                        }
                    }

                    String correctOptionId = "";
                    // A missing or malformed correctOption leaves the id empty and is ignored
                    // silently.
                    try {
                        JSONObject correctOptionObj = new JSONObject(boardObject.getString("correctOption"));
                        correctOptionId = correctOptionObj.getString("correctoptionID");
                    } catch (Exception e) {
                    }

                    String yourAnswerId = "";
                    try {
                        JSONArray yourAnswerArr = new JSONArray(boardObject.getString("yourAnswer"));

                        if (yourAnswerArr.length() == 0) {
                            //Do nothing
                        } else {
                            // Get only the last record
                            for (int yourAnswerIndex = 0; yourAnswerIndex < yourAnswerArr.length(); yourAnswerIndex++) {
                                JSONObject yourAnswerJsonObj = yourAnswerArr.getJSONObject(yourAnswerIndex);
                                yourAnswerId = yourAnswerJsonObj.getString("BoardOptionId");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String pollTotalCount = "";
                    String pollQuestionPercent = "";
                    String pollOptionsCount = "";
                    String pollOptionsId = "";

                    try {
                        if (boardObject.getString("boardType").equalsIgnoreCase("POLL")) {
                            JSONObject pollObject = new JSONObject(boardObject.getString("poll"));
                            pollTotalCount = pollObject.getString("totalCount");

                            // An empty result array leaves the percent, id and count strings
                            // empty, while the total count is still set.
                            JSONArray pollArr = new JSONArray(pollObject.getString("result"));
                            ArrayList<String> percent = new ArrayList<String>();
                            ArrayList<String> id = new ArrayList<String>();
                            ArrayList<String> count = new ArrayList<String>();
                            if (pollArr.length() != 0) {
                                for (int p = 0; p < pollArr.length(); p++) {
                                    JSONObject pollOptionObject = pollArr.getJSONObject(p);
                                    percent.add(pollOptionObject.getString("questionPercent"));
                                    id.add(pollOptionObject.getString("optionID"));
                                    // The key spelled "optinCount" is read as it stands; renaming
                                    // it here would make every poll fall into the catch and keep
                                    // empty poll strings.
                                    count.add(pollOptionObject.getString("optinCount"));
                                }
                                // The lists' toString gives "[a, b]"; stripping the brackets
                                // leaves "a, b". Percent, id and count stay aligned by position,
                                // so the nth item of each string refers to the same poll option.
                                pollQuestionPercent = percent.toString().replaceAll("\\[", "");
                                pollQuestionPercent = pollQuestionPercent.replaceAll("\\]", "");

                                pollOptionsId = id.toString().replaceAll("\\[", "");
                                pollOptionsId = pollOptionsId.replaceAll("\\]", "");

                                pollOptionsCount = count.toString().replaceAll("\\[", "");
                                pollOptionsCount = pollOptionsCount.replaceAll("\\]", "");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String mediaUrl = "";
                    String mediaType = "";
                    String HindimediaUrl = "";
                    String thumbnailLink = "";

                    // A failure partway through keeps the media fields already read and leaves the
                    // rest empty.
                    try {
                        if (boardObject.getString("mediaType").equalsIgnoreCase("video")) {
                            mediaUrl = boardObject.getString("mediaUrl").toString();
                            mediaType = boardObject.getString("mediaType").toString();
                            HindimediaUrl = boardObject.getString("hindiMediaUrl").toString();
                            // An empty thumbnail link is replaced by "test", so later code never
                            // gets an empty thumbnail for a board read here.
                            thumbnailLink = boardObject.getString("thumbnailLink").toString().equalsIgnoreCase("") ? "test" : boardObject.getString("thumbnailLink").toString();
                        } else {
                            mediaUrl = boardObject.getString("mediaUrl").toString();
                            mediaType = boardObject.getString("mediaType").toString();
                            HindimediaUrl = boardObject.getString("hindiMediaUrl").toString();
                            thumbnailLink = boardObject.getString("thumbnailLink").toString().equalsIgnoreCase("") ? "test" : boardObject.getString("thumbnailLink").toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // The stored count of ads shown is parsed as an int; once it reaches 5 no
                        // ad entries are added. A value that does not parse throws into the catch
                        // below and skips this board too.
                        if ((Integer.parseInt(CommonUtilities.loadAdsPreference(CommonUtilities.showedAdsCount))) >= 5) {

                        } else {
                            boolean isntQuiz = !TimelineActivity.categoryId.equalsIgnoreCase("12");
                            boolean adNativeExists = isntQuiz && !CommonUtilities.loadAdsDetails(CommonUtilities.boardNativeAdID).equalsIgnoreCase("");
                            int addIndex = j;
                            if  (isntQuiz && adNativeExists ) {//To check board isn't quiz
                                // The source index j is used, not the list size, so ads go before
                                // the third and seventh server boards however many entries are
                                // already in the list.
                                if (addIndex == 2 || addIndex == 6) {
                                    boardGetterSetterArrayListWithCategory.add(new BoardGetterSetter("", "", "",
                                            "", "ads", "", "",
                                            "", "", "", "", "",
                                            "", "", "", "", "",
                                            "", "", "", "", "",
                                            "", "", "", "", "",
                                            "", "", "", "", "",
                                            "", "", "", "", "",
                                            "", "", "", "", "",
                                            "", "", "", "", "",
                                            "", "", "", "", "", ""));
                                }

                            }
                        }
						
						// A board is appended only if every getString here succeeds; a missing key
						// drops this board alone through the catch below, so a preceding ad entry
						// may already be in the list without its board.
						boardGetterSetterArrayListWithCategory.add(new BoardGetterSetter(boardObject.getString("boardID").toString(), boardObject.getString("description").toString(), boardObject.getString("mediaTime").toString(),
                        mediaUrl, mediaType, boardObject.getString("isSeen"),
                        boardObject.getString("isMeLiked"), boardObject.getString("likedTotal"), boardObject.getString("seenCount"),
                        boardObject.getString("commentTotal"), boardObject.getString("isVideo"), boardObject.getString("videoURL"),
                        boardObject.getString("boardCategories"), boardObject.getString("boardTag"), boardObject.getString("blogURL"),
                        HindimediaUrl, boardObject.getString("englishQuestion").replaceAll("'","''"), boardObject.getString("hindiQuestion").replaceAll("'","''"),
                        englishOptions, hindiOptions, englishOptionsId,
                        hindiOptionsId, boardObject.getString("boardType"), boardObject.getString("categoryImage"),
                        correctOptionId, yourAnswerId, boardObject.getString("questionID"),
                        boardObject.getString("englishHeading"), boardObject.getString("hindiHeading"), boardObject.getString("totalAttempt")
                        , boardObject.getString("totalCorrectAnswer"), boardObject.getString("isSaved")
                        , "", "", "", "", "",
                        pollOptionsCount, pollTotalCount, englishOptionsUrl, thumbnailLink, boardObject.getString("themeName"),
                        pollQuestionPercent, pollOptionsId, boardObject.getString("contentWriterName"),
                        boardObject.getString("contentWriterId"), boardObject.getString("contentWriterImage"), boardObject.getString("isFollowed"), boardObject.getString("isAskAQuestion"),
                        boardObject.getString("isLayer"), boardObject.getString("lastCommentTxt"), boardObject.getString("commentProfileName"),
                        boardObject.getString("commentProfileImage")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Without a successful result only an ad entry is added
                if ((Integer.parseInt(CommonUtilities.loadAdsPreference(CommonUtilities.showedAdsCount))) >= 5) {

                } else {
                    if (!CommonUtilities.loadAdsDetails(CommonUtilities.boardNativeAdID).equalsIgnoreCase("")) {
                        boardGetterSetterArrayListWithCategory.add(new BoardGetterSetter("", "", "",
                                "", "ads", "", "",
                                "", "", "", "", "",
                                "", "", "", "", "",
                                "", "", "", "", "",
                                "", "", "", "", "",
                                "", "", "", "", "",
                                "", "", "", "", "",
                                "", "", "", "", "",
                                "", "", "", "", "",
                                "", "", "", "", "", ""));
                    }
                }
            }
        } catch (Exception ex) {
            // Only the line number of the first stack frame is logged with the exception.
            AppLogs.setLogException("TimeLineController", "parseBoardList", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
        // The activity is notified only when its instance exists, and this happens on success and
        // on failure alike.
        if (TimelineWithSelectedCategoryActivity.class_instance != null) {
            TimelineWithSelectedCategoryActivity.updateBoardList(result);
        }

    }

    /**
     * Parses the JSON response for the older board list filtered by category
     * and fills the board list with the parsed entries, inserting ad
     * placeholders at set positions, then hands the result to the activity.
     */
    public void parseOldBoardListWithCategory(String response) {
        // The result stays "" if the response is not JSON or has no "result" key. The outer catch
        // then handles it without any update.
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject(response);
            result = jsonObject.getString("result");
            if (result.equalsIgnoreCase("true")) {
                JSONArray jsonArray = jsonObject.getJSONArray("response");
                for (int k = 0; k < jsonArray.length(); k++) {
                    JSONObject innerObject = jsonArray.getJSONObject(k);
                    // This step and the parsing up to the media fields sit outside the per-board
                    // try. A failure here jumps to the outer catch, drops every remaining board
                    // and skips the activity update.
                    JSONArray englishOptionsArray = new JSONArray(innerObject.getString("englishOptions"));
                    String optionsID = "", optionsValue = "", bgImages = "";
                    for (int i = 0; i < englishOptionsArray.length(); i++) {
                        JSONObject optionObject = englishOptionsArray.getJSONObject(i);
                        // Each single quote is doubled before joining, so "it's" is stored as
                        // "it''s". The question text further down gets the same treatment.
                        optionsValue += optionObject.getString("options").replaceAll("'","''");
                        optionsID += optionObject.getString("optionsID");
                        bgImages += optionObject.getString("optionUrl");
                        // This test is always true inside the loop, so every option, the last one
                        // included, is followed by "@,". For options "A" and "B" the result is
                        // "A@,B@,", and anyone splitting on "@," must allow for the trailing
                        // separator.
                        if (i != englishOptionsArray.length()) {
                            optionsValue += "@,";
                            optionsID += "@,";
                            bgImages += "@,";
                        }
                    }
                    // Hindi options are parsed on their own. An empty array leaves both Hindi
                    // strings empty.
                    JSONArray hindiOptionsArray = new JSONArray(innerObject.getString("hindiOptions"));
                    String hindiOptionsID = "", hindiOptionsValue = "";
                    for (int i = 0; i < hindiOptionsArray.length(); i++) {
                        JSONObject optionObject = hindiOptionsArray.getJSONObject(i);
                        hindiOptionsValue += optionObject.getString("options").replaceAll("'","''");
                        hindiOptionsID += optionObject.getString("optionsID");
                        // The same trailing-separator rule applies here. The Hindi ID and value
                        // strings therefore line up entry for entry with the English ones only
                        // when both arrays have the same length.
                        if (i != hindiOptionsArray.length()) {
                            hindiOptionsValue += "@,";
                            hindiOptionsID += "@,";
                        }
                    }
                    String correctOptionId = "";
                    try {
                        // If correctOption is missing or is not an object string, the correct ID
                        // falls back to "" rather than aborting the board.
                        JSONObject jsonObjectForCorrectOption = new JSONObject(innerObject.getString("correctOption"));
                        correctOptionId = jsonObjectForCorrectOption.getString("correctoptionID");
                    } catch (Exception e) {
                        correctOptionId = "";
                    }
                    String yourAnswer = "";
                    try {
                        JSONArray yourAnswerArray = new JSONArray(innerObject.getString("yourAnswer"));
                        if (yourAnswerArray.length() != 0) {
                            // Only the last entry's BoardOptionId survives the loop. An empty or
                            // missing array leaves the answer as "".
                            for (int i = 0; i < yourAnswerArray.length(); i++) {
                                JSONObject yourAnswerObject = yourAnswerArray.getJSONObject(i);
                                yourAnswer = yourAnswerObject.getString("BoardOptionId");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String optinCount = "", percentage = "", optionId = "", totalCount = "";
                    try {
                        String boardType = innerObject.getString("boardType");
                        // Poll data is read only for POLL boards. Other types keep empty counts,
                        // percentages and option IDs.
                        if (boardType.equalsIgnoreCase("POLL")) {
                            JSONObject jsonObjectForPoll = new JSONObject(innerObject.getString("poll"));
                            totalCount = jsonObjectForPoll.getString("totalCount");
                            JSONArray pollResultArray = new JSONArray(jsonObjectForPoll.getString("result"));
                            ArrayList<String> percentageArray = new ArrayList<String>();
                            ArrayList<String> optionIdArray = new ArrayList<String>();
                            ArrayList<String> optionCountArray = new ArrayList<String>();
                            // With an empty result array, totalCount is still set, but the three
                            // joined lists stay "".
                            if (pollResultArray.length() != 0) {
                                for (int i = 0; i < pollResultArray.length(); i++) {
                                    JSONObject pollResultObject = pollResultArray.getJSONObject(i);
                                    percentageArray.add(pollResultObject.getString("questionPercent"));
                                    optionIdArray.add(pollResultObject.getString("optionID"));
                                    optionCountArray.add(pollResultObject.getString("optinCount"));
                                }
                                // ArrayList.toString gives "[40, 60]", and stripping the brackets
                                // leaves "40, 60". These poll lists are joined with ", ", not
                                // "@,". Any bracket inside a value is removed as well.
                                percentage = percentageArray.toString().replaceAll("\\[", "").replaceAll("\\]", "");
                                optionId = optionIdArray.toString().replaceAll("\\[", "").replaceAll("\\]", "");
                                optinCount = optionCountArray.toString().replaceAll("\\[", "").replaceAll("\\]", "");
                            }
                        } else {
                            optinCount = "";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String mediaLink = "", mediaType = "", hindiMediaUrl = "", thumbnailLink = "";
                    if (innerObject.getString("mediaType").equalsIgnoreCase("video")) {
                        mediaLink = innerObject.getString("mediaUrl").toString();
                        mediaType = innerObject.getString("mediaType").toString();
                        hindiMediaUrl = innerObject.getString("hindiMediaUrl").toString();
                        // An empty thumbnail link is replaced by the literal "test". Both branches
                        // build the same four fields.
                        thumbnailLink = innerObject.getString("thumbnailLink").toString().equalsIgnoreCase("") ? "test" : innerObject.getString("thumbnailLink").toString();
                    } else {
                        mediaLink = innerObject.getString("mediaUrl").toString();
                        mediaType = innerObject.getString("mediaType").toString();
                        hindiMediaUrl = innerObject.getString("hindiMediaUrl").toString();
                        thumbnailLink = innerObject.getString("thumbnailLink").toString().equalsIgnoreCase("") ? "test" : innerObject.getString("thumbnailLink").toString();
                    }

                    try {
                        // If the stored count is not a number, parseInt throws. The inner catch
                        // then skips this whole board, not just its ad.
                        if (Integer.parseInt(CommonUtilities.loadAdsPreference(CommonUtilities.showedAdsCount)) < 5) {
                            if (!TimelineWithSelectedCategoryActivity.categoryId.equalsIgnoreCase("12")) {
                                //Insert Ad object in setter
                                if (!CommonUtilities.loadAdsDetails(CommonUtilities.boardNativeAdID).equalsIgnoreCase("")) {
                                    // The ad placeholder goes in just before the entries at
                                    // response index 2 and 6, so each ad shifts the later boards
                                    // down one place in the list. This happens only while the
                                    // shown-ads count is under 5, the category is not "12", and a
                                    // native ad ID is stored.
                                    if (k == 2 || k == 6) {
                                        boardGetterSetterArrayListWithCategory.add(new BoardGetterSetter("",
                                                "", "",
                                                "",
                                                "ads", "",
                                                "", "", "", "",
                                                "", "",
                                                "", "",
                                                "",
                                                "",
                                                "", "", "", "", "", "", "", "",
                                                "", "", "", "",
                                                "", "",
                                                "", "",
                                                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                                                "", "",
                                                "", "",
                                                ""));
                                    }
                                }
                            }
                        }

                        // The constructor is positional, so this argument order must match
                        // BoardGetterSetter exactly. The five "" slots and the derived poll and
                        // option fields depend on it.
                        boardGetterSetterArrayListWithCategory.add(new BoardGetterSetter(innerObject.getString("boardID").toString(),
                                innerObject.getString("description").toString(),
                                innerObject.getString("mediaTime").toString(),
                                mediaLink,
                                mediaType,
                                innerObject.getString("isSeen"),
                                innerObject.getString("isMeLiked"),
                                innerObject.getString("likedTotal"),
                                innerObject.getString("seenCount"),
                                innerObject.getString("commentTotal"),
                                innerObject.getString("isVideo"),
                                innerObject.getString("videoURL"),
                                innerObject.getString("boardCategories"),
                                innerObject.getString("boardTag"),
                                innerObject.getString("blogURL"),
                                hindiMediaUrl,
                                innerObject.getString("englishQuestion").replaceAll("'","''"),
                                innerObject.getString("hindiQuestion").replaceAll("'","''"),
                                optionsValue,
                                hindiOptionsValue,
                                optionsID,
                                hindiOptionsID,
                                innerObject.getString("boardType"),
                                innerObject.getString("categoryImage"),
                                correctOptionId,
                                yourAnswer,
                                innerObject.getString("questionID"),
                                innerObject.getString("englishHeading"),
                                innerObject.getString("hindiHeading"),
                                innerObject.getString("totalAttempt"),
                                innerObject.getString("totalCorrectAnswer"),
                                innerObject.getString("isSaved"),
                                "",
                                "",
                                "",
                                "",
                                "",
                                optinCount,
                                totalCount,
                                bgImages,
                                thumbnailLink,
                                innerObject.getString("themeName"),
                                percentage,
                                optionId,
                                innerObject.getString("contentWriterName"),
                                innerObject.getString("contentWriterId"),
                                innerObject.getString("contentWriterImage"),
                                innerObject.getString("isFollowed"),
                                innerObject.getString("isAskAQuestion"),
                                innerObject.getString("isLayer"),
                                innerObject.getString("lastCommentTxt"),
                                innerObject.getString("commentProfileName"),
                                innerObject.getString("commentProfileImage")));
                    } catch (Exception e) {
                        // A board whose fields fail to read is skipped, and parsing carries on
                        // with the next index k.
                        e.printStackTrace();
                    }
                }
            }
            // The activity is notified with the raw result flag even when it is not "true", and in
            // that case nothing has been added.
            TimelineWithSelectedCategoryActivity.updateOldBoardList(result);
        } catch (Exception e) {
            // Only the line number of the top stack frame is logged, next to a method label that
            // is not this method's name.
            AppLogs.setLogException("TimeLineController", "parseOldBoardList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /*
     * Implements the HTTP response listener. It parses a board-list response into
     * boardGetterSetterArrayList and then hands the result flag to TimelineActivity.
     */
    public void parseBoardList(String response_data, Integer success_status, String api_type) {
        String result = "";
        try {
            // The list is replaced on every call, so cards from an earlier response are dropped.
            // If parsing fails partway, the activity gets whatever cards were added before the
            // failure.
            boardGetterSetterArrayList = new ArrayList<BoardGetterSetter>();
            JSONObject json_fetch_boards_response = new JSONObject(response_data);
            // The result is read before anything else. If the key is missing, the outer catch logs
            // the error, result stays "" and the activity is still notified with "".
            result = json_fetch_boards_response.getString("result");
            if (success_status == 1) {
                if (api_type.equalsIgnoreCase("1")) {
                    int previousVersionCode = 0;
                    try {
                        previousVersionCode = AppController.getContext().getPackageManager()
                                .getPackageInfo(AppController.getContext().getPackageName(), 0).versionCode;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (previousVersionCode != 0) {
                        try {
                            // The build-update card is added only when the stored version code is
                            // non-zero and differs from the installed one. A stored value that
                            // does not parse as an integer skips the card without failing the
                            // whole parse.
                            if (Integer.parseInt(CommonUtilities.loadVersionCodePreferences()) != 0 && previousVersionCode != Integer.parseInt(CommonUtilities.loadVersionCodePreferences())) {
                                // This card is added before the birthday card and the boards, so
                                // it is always first when present.
                                boardGetterSetterArrayList.add(new BoardGetterSetter("buildUpdate", CommonUtilities.loadBirthdayDetails(CommonUtilities.birthdayName).toString(), "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if (result.equalsIgnoreCase("true")) {
                JSONArray jsonarray_boardData = json_fetch_boards_response.getJSONArray("response");
                // The birthday card is added only when the stored birthday date matches today in
                // the format returned by getCurrentDateYearFormat. It goes before every board
                // card.
                if (CommonUtilities.loadBirthdayDetails(CommonUtilities.birthdayDate).equalsIgnoreCase(CommonUtilities.getCurrentDateYearFormat())) {
                    boardGetterSetterArrayList.add(new BoardGetterSetter("birthday", CommonUtilities.loadBirthdayDetails(CommonUtilities.birthdayName).toString(), "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
                }
                for (int i_board_size = 0; i_board_size < jsonarray_boardData.length(); i_board_size++) {
                    String text_answer = "", options_answer = "", option_images = "", options_answer_id = "";
                    JSONObject question_object = jsonarray_boardData.getJSONObject(i_board_size);
                    // englishOptions arrives as a string containing a JSON array, so it is parsed
                    // a second time here.
                    JSONArray array_english_options = new JSONArray(question_object.getString("englishOptions"));
                    for (int i_english_options = 0; i_english_options < array_english_options.length(); i_english_options++) {
                        JSONObject english_options = array_english_options.getJSONObject(i_english_options);
                        // Apostrophes are doubled, and every option, including the last, gets "@,"
                        // after it. For options "A" and "B" the text is "A@,B@,", and the ids and
                        // images follow the same pattern.
                        text_answer = text_answer + english_options.getString("options").replaceAll("'", "''");
                        options_answer_id = options_answer_id + english_options.getString("optionsID");
                        option_images = option_images + english_options.getString("optionUrl");
                        if (i_english_options != array_english_options.length()) {
                            text_answer = text_answer + "@,";
                            options_answer_id = options_answer_id + "@,";
                            option_images = option_images + "@,";
                        }
                    }
                    // Hindi options follow the same joining rules as the English ones but have no
                    // images.
                    JSONArray hindi_english_options = new JSONArray(question_object.getString("hindiOptions"));
                    String text_answer_hindi = "", options_answer_id_hindi = "";
                    for (int i_hindi_options = 0; i_hindi_options < hindi_english_options.length(); i_hindi_options++) {
                        JSONObject hindi_options = hindi_english_options.getJSONObject(i_hindi_options);
                        text_answer_hindi = text_answer_hindi + hindi_options.getString("options").replaceAll("'", "''");
                        options_answer_id_hindi = options_answer_id_hindi + hindi_options.getString("optionsID");
                        if (i_hindi_options != hindi_english_options.length()) {
                            text_answer_hindi = text_answer_hindi + "@,";
                            options_answer_id_hindi = options_answer_id_hindi + "@,";
                        }
                    }
                    String correctoption_answer_id = "";
                    try {
                        // A missing or unparsable correctOption leaves the id empty instead of
                        // dropping the board.
                        JSONObject correct_options_id = new JSONObject(question_object.getString("correctOption"));
                        correctoption_answer_id = correct_options_id.getString("correctoptionID");
                    } catch (Exception ex) {

                    }
                    String your_ans_options_id = "";
                    try {
                        JSONArray array_your_ans_option = new JSONArray(question_object.getString("yourAnswer"));
                        if (array_your_ans_option.length() != 0) {
                            for (int i_your_ans_options = 0; i_your_ans_options < array_your_ans_option.length(); i_your_ans_options++) {
                                JSONObject your_ans_option = array_your_ans_option.getJSONObject(i_your_ans_options);
                                // Each pass overwrites the value, so only the last yourAnswer
                                // entry's BoardOptionId is kept.
                                your_ans_options_id = your_ans_option.getString("BoardOptionId");
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    String getPercentage = "", getresultOptionID = "", getOptionCount = "", pollQuestionsPercentage = "", option_id_for_poll = "";
                    try {
                        // Poll data is read only for boardType POLL. For other types the four poll
                        // strings stay empty.
                        if (question_object.getString("boardType").equalsIgnoreCase("POLL")) {
                            JSONObject resultObj = new JSONObject(question_object.getString("poll"));
                            pollQuestionsPercentage = resultObj.getString("totalCount");
                            JSONArray resultArray = new JSONArray(resultObj.getString("result"));
                            ArrayList<String> arrayListQuestions = new ArrayList<String>();
                            ArrayList<String> arrayListQuestionsOption = new ArrayList<String>();
                            ArrayList<String> arrayListQuestionsCount = new ArrayList<String>();

                            if (resultArray.length() != 0) {
                                for (int i_array_questions_poll = 0; i_array_questions_poll < resultArray.length(); i_array_questions_poll++) {
                                    JSONObject results = resultArray.getJSONObject(i_array_questions_poll);
                                    arrayListQuestions.add(results.getString("questionPercent"));
                                    arrayListQuestionsOption.add(results.getString("optionID"));
                                    // The key "optinCount" is read exactly as spelled here.
                                    // Renaming it would make the whole poll block fall into the
                                    // catch.
                                    arrayListQuestionsCount.add(results.getString("optinCount"));
                                }
                            }
                            // List.toString joins items with ", ", and the brackets are then
                            // removed. For percentages ["40","60"] this gives "40, 60". An empty
                            // result gives "".
                            getPercentage = arrayListQuestions.toString().replaceAll("\\[", "").replaceAll("\\]", "");
                            option_id_for_poll = arrayListQuestionsOption.toString().replaceAll("\\[", "").replaceAll("\\]", "");
                            getOptionCount = arrayListQuestionsCount.toString().replaceAll("\\[", "").replaceAll("\\]", "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // values read before a failure are kept, the rest stay empty
                    String mediaLink_type = "", mediaLink_url = "", mediaLink_url_hindi = "", thumbnail_url = "";
                    try {
                        if (question_object.getString("mediaType").equalsIgnoreCase("video")) {
                            mediaLink_url = question_object.getString("mediaUrl").toString();
                            mediaLink_type = question_object.getString("mediaType").toString();
                            mediaLink_url_hindi = question_object.getString("hindiMediaUrl").toString();
                            // An empty thumbnailLink becomes "test", so this field is never empty
                            // once it has been read.
                            thumbnail_url = question_object.getString("thumbnailLink").toString().equalsIgnoreCase("") ? "test" : question_object.getString("thumbnailLink").toString();
                        } else {
                            mediaLink_url = question_object.getString("mediaUrl").toString();
                            mediaLink_type = question_object.getString("mediaType").toString();
                            mediaLink_url_hindi = question_object.getString("hindiMediaUrl").toString();
                            thumbnail_url = question_object.getString("thumbnailLink").toString().equalsIgnoreCase("") ? "test" : question_object.getString("thumbnailLink").toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // A native ad card goes in before the boards at positions 2 and 6, making
                        // it the third and seventh board, but only when fewer than 5 ads have been
                        // shown, the category is not "12" and an ad id is stored. Non-board cards
                        // added earlier (the build-update or birthday card) push the ad further
                        // down the final list.
                        if (Integer.parseInt(CommonUtilities.loadAdsPreference(CommonUtilities.showedAdsCount)) < 5 && !TimelineActivity.categoryId.equalsIgnoreCase("12") && !CommonUtilities.loadAdsDetails(CommonUtilities.boardNativeAdID).equalsIgnoreCase("") &&
                                (i_board_size == 2 || i_board_size == 6)) {
                            // The ad is added before the board's own fields are read. If reading
                            // the board then fails, the ad stays in the list without its board.
                            boardGetterSetterArrayList.add(new BoardGetterSetter("", "", "", "", "ads", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
                        }
                        // Every getString here throws on a missing key. That drops only this
                        // board, and parsing continues with the next one.
                        boardGetterSetterArrayList.add(new BoardGetterSetter(question_object.getString("boardID").toString(), question_object.getString("description").toString(), question_object.getString("mediaTime").toString(), mediaLink_url, mediaLink_type, question_object.getString("isSeen"), question_object.getString("isMeLiked"), question_object.getString("likedTotal"), question_object.getString("seenCount"), question_object.getString("commentTotal"), question_object.getString("isVideo"), question_object.getString("videoURL"), question_object.getString("boardCategories"), question_object.getString("boardTag"), question_object.getString("blogURL"), mediaLink_url_hindi,
                                question_object.getString("englishQuestion").replaceAll("'", "''"), question_object.getString("hindiQuestion").replaceAll("'", "''"), text_answer, text_answer_hindi, options_answer_id, options_answer_id_hindi,
                                question_object.getString("boardType"), question_object.getString("categoryImage"), correctoption_answer_id, your_ans_options_id, question_object.getString("questionID"), question_object.getString("englishHeading"), question_object.getString("hindiHeading"), question_object.getString("totalAttempt"),
                                question_object.getString("totalCorrectAnswer"), question_object.getString("isSaved"), "", "", "", "", "", getOptionCount, pollQuestionsPercentage, option_images, thumbnail_url, question_object.getString("themeName"), getPercentage, option_id_for_poll,
                                question_object.getString("contentWriterName"), question_object.getString("contentWriterId"), question_object.getString("contentWriterImage"), question_object.getString("isFollowed"), question_object.getString("isAskAQuestion"), question_object.getString("isLayer"),
                                question_object.getString("lastCommentTxt"), question_object.getString("commentProfileName"), question_object.getString("commentProfileImage")));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                // When result is not "true", the list gets at most one ad card and no boards. The
                // category check is not applied here.
                if (Integer.parseInt(CommonUtilities.loadAdsPreference(CommonUtilities.showedAdsCount)) < 5 && !CommonUtilities.loadAdsDetails(CommonUtilities.boardNativeAdID).equalsIgnoreCase("")) {
                    boardGetterSetterArrayList.add(new BoardGetterSetter("", "", "", "", "ads", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
                }
            }
        } catch (Exception e) {
            // Only the line number of the first stack frame is logged with the exception.
            AppLogs.setLogException(TimeLineController.class.getSimpleName(), "parseBoardList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
        // The activity is notified only when an instance exists. This runs on both the success
        // path and the failure path.
        if (TimelineActivity.class_instance != null) {
            TimelineActivity.updateBoardList(result, "");
        }
    }

    /**
     * ******* Parse oldboard list Response
     */
    public void parseOldBoardList(String response)
    {
        String englishOptions = "";
        String hindiOptions = "";
        try
        {
            JSONObject jsonObject = new JSONObject(response);
            String result = jsonObject.getString("result");
            // If result is not "true", no boards are parsed, but the activity is still notified
            // with that result.
            if (result.equalsIgnoreCase("true"))
            {
                JSONObject jsonResponseObject;
                JSONArray jsonArray = jsonObject.getJSONArray("response");
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    jsonResponseObject = jsonArray.getJSONObject(i);
                    // englishOptions and hindiOptions arrive as JSON text inside a string and are
                    // parsed a second time. A missing or malformed value throws and ends parsing
                    // of the whole response.
                    JSONArray EnglishJsonArray = new JSONArray(jsonResponseObject.getString("englishOptions"));
                    englishOptions = "";
                    String optionsID = "";
                    String optionUrl = "";
                    for (int j = 0; j < EnglishJsonArray.length(); j++)
                    {
                        JSONObject questionObject = EnglishJsonArray.getJSONObject(j);
                        // Single quotes are doubled, so a value like it's is stored as it''s. The
                        // options, IDs and URLs are joined in the same order, so the nth entry of
                        // each belongs to the same option.
                        englishOptions = englishOptions + questionObject.getString("options").replaceAll("'", "''");
                        optionsID = optionsID + questionObject.getString("optionsID");
                        optionUrl = optionUrl + questionObject.getString("optionUrl");

                        // This condition always holds inside the loop, so every option, including
                        // the last, ends with "@,". Two options "A" and "B" give "A@,B@,".
                        if (j != EnglishJsonArray.length())
                        {
                            englishOptions = englishOptions + "@,";
                            optionsID = optionsID + "@,";
                            optionUrl = optionUrl + "@,";
                        }

                    }

                    JSONArray HindiJsonArray = new JSONArray(jsonResponseObject.getString("hindiOptions"));
                    hindiOptions = "";
                    String hindiOptionsID = "";
                    for (int j = 0; j < HindiJsonArray.length(); j++)
                    {
                        JSONObject questionObject = HindiJsonArray.getJSONObject(j);
                        hindiOptions = hindiOptions + questionObject.getString("options").replaceAll("'", "''");
                        hindiOptionsID = hindiOptionsID + questionObject.getString("optionsID");

                        // As with the English options, every Hindi option and ID, including the
                        // last, ends with "@,".
                        if (j != HindiJsonArray.length())
                        {
                            hindiOptions = hindiOptions + "@,";
                            hindiOptionsID = hindiOptionsID + "@,";
                        }

                    }

                    String correctOption = "";
                    try
                    {
                        // A missing or unparsable correctOption is ignored and leaves
                        // correctOption empty, so the board is still added.
                        JSONObject correctJsonObject = new JSONObject(jsonResponseObject.getString("correctOption"));
                        correctOption = correctJsonObject.getString("correctoptionID");
                    } catch (Exception e)
                    {
                    }
                    String yourAnswer = "";
                    JSONArray youranswerJsonArray;
                    try
                    {
                        youranswerJsonArray = new JSONArray(jsonResponseObject.getString("yourAnswer"));
                        if (youranswerJsonArray.length() != 0)
                        {
                            for (int j = 0; j < youranswerJsonArray.length(); j++)
                            {
                                JSONObject questionObject = youranswerJsonArray.getJSONObject(j);
                                // Only the last entry's BoardOptionId is kept when several answers
                                // are present. An empty array leaves the answer empty.
                                yourAnswer = questionObject.getString("BoardOptionId");
                            }
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }


                    String pollQuestionID = "";
                    String pollQuestionTotal = "";
                    String pollPercentage = "";
                    String pollOptionId = "";
                    try
                    {
                        // Poll results are read only for boards whose type is POLL. For any other
                        // type, and on any parse error, the four poll fields stay empty.
                        if (jsonResponseObject.getString("boardType").equalsIgnoreCase("POLL"))
                        {
                            JSONObject pollResultJsonObject = new JSONObject(jsonResponseObject.getString("poll"));
                            pollQuestionTotal = pollResultJsonObject.getString("totalCount");
                            JSONArray pollResultArray = new JSONArray(pollResultJsonObject.getString("result"));
                            ArrayList<String> questionPercentList = new ArrayList<String>();
                            ArrayList<String> optionIdList = new ArrayList<String>();
                            ArrayList<String> optionCountList = new ArrayList<String>();
                            if (pollResultArray.length() != 0)
                            {
                                for (int j = 0; j < pollResultArray.length(); j++)
                                {
                                    JSONObject questionObject = pollResultArray.getJSONObject(j);
                                    questionPercentList.add(questionObject.getString("questionPercent"));
                                    optionIdList.add(questionObject.getString("optionID"));
                                    // "optinCount" is the key as the response spells it.
                                    optionCountList.add(questionObject.getString("optinCount"));
                                }
                                pollPercentage = questionPercentList.toString().replaceAll("\\[", "").replaceAll("\\]", "");
                                pollOptionId = optionIdList.toString().replaceAll("\\[", "").replaceAll("\\]", "");
                                // pollQuestionID holds the joined option counts, not a question
                                // ID. Each list is turned into text and its brackets removed, so
                                // ["40", "60"] becomes "40, 60". The percentages, option IDs and
                                // counts stay index-aligned.
                                pollQuestionID = optionCountList.toString().replaceAll("\\[", "").replaceAll("\\]", "");
                            }
                        }

                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    String blogScreenshot = "";
                    String blogThumbnail = "";
                    String imageUrl = "";
                    String mediaLink="";
                    // Both branches read the same fields. The mediaType value is what goes into
                    // imageUrl, and hindiMediaUrl goes into blogScreenshot.
                    if (!jsonResponseObject.getString("mediaType").equalsIgnoreCase("video"))
                    {
                        mediaLink = jsonResponseObject.getString("mediaUrl").toString();
                        imageUrl = jsonResponseObject.getString("mediaType").toString();
                        blogScreenshot = jsonResponseObject.getString("hindiMediaUrl").toString();

                        // An empty thumbnail link is replaced with "test", so blogThumbnail is
                        // never empty.
                        if (jsonResponseObject.getString("thumbnailLink").toString().equalsIgnoreCase(""))
                        {
                            blogThumbnail = "test";
                        } else
                        {
                            blogThumbnail = jsonResponseObject.getString("thumbnailLink").toString();
                        }
                    } else
                    {
                         mediaLink = jsonResponseObject.getString("mediaUrl").toString();
                         imageUrl = jsonResponseObject.getString("mediaType").toString();
                         blogScreenshot = jsonResponseObject.getString("hindiMediaUrl").toString();

                        if (jsonResponseObject.getString("thumbnailLink").toString().equalsIgnoreCase(""))
                        {
                            blogThumbnail = "test";
                        } else
                        {
                            blogThumbnail = jsonResponseObject.getString("thumbnailLink").toString();
                        }
                    }

                    try
                    {
                        // A stored ad count that is not a number throws here. The catch below then
                        // drops the ad and also the board for this item.
                        if (Integer.parseInt(CommonUtilities.loadAdsPreference(CommonUtilities.showedAdsCount)) < 5)
                        {
                            if (!TimelineActivity.categoryId.equalsIgnoreCase("12"))
                            {
                                if (!CommonUtilities.loadAdsDetails(CommonUtilities.boardNativeAdID).equalsIgnoreCase(""))
                                {
                                    if (i == 2 || i == 6)
                                    {
                                        // Native ad placeholders are inserted before the third and
                                        // seventh boards of each response. They are added only
                                        // while fewer than five ads have been shown, the current
                                        // category is not "12", and a native ad ID is stored. The
                                        // placeholder uses "ads" where a normal entry carries the
                                        // media type and leaves every other field empty.
                                        boardGetterSetterArrayList.add(new BoardGetterSetter("", "", "", "", "ads",
                                                "", "", "", "", "", "", "", "",
                                                "", "", "", "", "", "", "", "",
                                                "", "", "", "", "", "", "", "",
                                                "", "", "", "", "", "", "", "",
                                                "", "", "", "", "", "", "", "",
                                                "", "", "", "", "", "", "", ""));
                                    }
                                }
                            }
                        }
                        // The order of arguments must match the BoardGetterSetter constructor. The
                        // fields after isSaved are left empty. Any missing key in this item throws
                        // and skips this board only. The loop then moves on to the next item.
                        boardGetterSetterArrayList.add(new BoardGetterSetter(jsonResponseObject.getString("boardID").toString(), jsonResponseObject.getString("description").toString(), jsonResponseObject.getString("mediaTime").toString(), mediaLink, imageUrl, jsonResponseObject.getString("isSeen"), jsonResponseObject.getString("isMeLiked"), jsonResponseObject.getString("likedTotal"), jsonResponseObject.getString("seenCount"), jsonResponseObject.getString("commentTotal"), jsonResponseObject.getString("isVideo"), jsonResponseObject.getString("videoURL"), jsonResponseObject.getString("boardCategories"), jsonResponseObject.getString("boardTag"), jsonResponseObject.getString("blogURL"), blogScreenshot, jsonResponseObject.getString("englishQuestion").replaceAll("'", "''"), jsonResponseObject.getString("hindiQuestion").replaceAll("'", "''"), englishOptions, hindiOptions, optionsID, hindiOptionsID, jsonResponseObject.getString("boardType"), jsonResponseObject.getString("categoryImage"), correctOption, yourAnswer, jsonResponseObject.getString("questionID"), jsonResponseObject.getString("englishHeading"), jsonResponseObject.getString("hindiHeading"), jsonResponseObject.getString("totalAttempt"), jsonResponseObject.getString("totalCorrectAnswer"), jsonResponseObject.getString("isSaved"), "", "", "", "", "", pollQuestionID, pollQuestionTotal, optionUrl, blogThumbnail, jsonResponseObject.getString("themeName"), pollPercentage, pollOptionId, jsonResponseObject.getString("contentWriterName"), jsonResponseObject.getString("contentWriterId"), jsonResponseObject.getString("contentWriterImage"), jsonResponseObject.getString("isFollowed"), jsonResponseObject.getString("isAskAQuestion"),jsonResponseObject.getString("isLayer"),jsonResponseObject.getString("lastCommentTxt"),jsonResponseObject.getString("commentProfileName"),jsonResponseObject.getString("commentProfileImage")));

                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            // This runs after all items have been handled, even if some boards were skipped. An
            // exception earlier in the method, such as a missing top-level key, skips this update
            // and only logs the error.
            TimelineActivity.updateOldBoardList(result, "");
        } catch (Exception e)
        {
            // The logged line number is taken from the top frame of the exception's stack trace.
            AppLogs.setLogException("TimeLineController", "parseOldBoardList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /*
     * Parses a board-list response into BoardGetterSetter rows and hands the result status to
     * TimelineActivityForSkipedLoginUser; the list field is replaced on every parse, so callers must
     * not keep a reference across calls.
     */
    /**
     * The update notice is added only when code is 1 and successApi equals "1" ignoring case;
     * board rows are added only when "result" is "true". The activity is told in both cases, even
     * after a parse failure.
     */
    public void parseBoardListForSkippedLogin(String response, Integer code, String successApi) {
        String status = "";
        try {

            // The list is reset before parsing, so a response that fails to parse still leaves an
            // empty list rather than the rows from the previous call.
            boardGetterSetterArrayList = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(response);
            status = jsonObject.getString("result");


            // The "buildUpdate" row, when added, is always first, ahead of every board, birthday
            // and ad row.
            if (code == 1 && successApi.equalsIgnoreCase("1")) {
                int version_code = 0;
                try {


                    // A failed lookup leaves version_code at 0, which skips the update check
                    // below.
                    version_code = AppController.getContext().getPackageManager().getPackageInfo(AppController.getContext().getPackageName(), 0).versionCode;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Both the installed and stored version codes must be non-zero and differ; a
                    // stored value that is not an integer throws and is swallowed by the catch, so
                    // no notice is shown.
                    if (version_code != 0)
                        if (Integer.parseInt(CommonUtilities.loadVersionCodePreferences()) != 0)
                            if (version_code != Integer.parseInt(CommonUtilities.loadVersionCodePreferences())) {
                                boardGetterSetterArrayList.add(new BoardGetterSetter("buildUpdate", CommonUtilities.loadBirthdayDetails(CommonUtilities.birthdayName).toString(), "",
                                        "", "", "", "", "", "", "", "", "", "",
                                        "", "", "", "", "", "", "", "", "", "",
                                        "", "", "", "", "", "", "", "", "", "",
                                        "", "", "", "", "", "", "", "", "", "",
                                        "", "", "", "", "", "", "", "", "", ""));
                            }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            if (status.equalsIgnoreCase("true")) {

                JSONArray jsonArray = jsonObject.getJSONArray("response");


                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject boardObject = jsonArray.getJSONObject(i);
                    String english_options = "", hindi_options = "", option_url = "", option_id = "", hindi_option_id = "", media_url = "", media_type = "", hindi_url = "";
                    // englishOptions and hindiOptions are JSON arrays carried as strings, hence
                    // the second parse.
                    JSONArray option_array = new JSONArray(boardObject.getString("englishOptions"));
                    // Options, ids and urls are joined into "@,"-separated strings
                    for (int jk = 0; jk < option_array.length(); jk++) {
                        JSONObject option_object = option_array.getJSONObject(jk);
                        // Single quotes are doubled here and in the questions below, so the joined
                        // text keeps SQL-literal escaping.
                        english_options = english_options + option_object.getString("options").replaceAll("'", "''");
                        option_id = option_id + option_object.getString("optionsID");
                        option_url = option_url + option_object.getString("optionUrl");

                        // jk never equals length inside the loop, so every item, including the
                        // last, is followed by "@,". Two options "A" and "B" give "A@,B@,".
                        if (jk != option_array.length()) {
                            english_options = english_options + "@,";
                            option_id = option_id + "@,";
                            option_url = option_url + "@,";
                        }
                    }

                    option_array = new JSONArray(boardObject.getString("hindiOptions"));

                    for (int jk = 0; jk < option_array.length(); jk++) {
                        JSONObject option_object = option_array.getJSONObject(jk);
                        hindi_options = hindi_options + option_object.getString("options").replaceAll("'", "''");
                        hindi_option_id = hindi_option_id + option_object.getString("optionsID");

                        if (jk != option_array.length()) {
                            hindi_options = hindi_options + "@,";
                            hindi_option_id = hindi_option_id + "@,";
                        }
                    }


                    String correctOption = "";
                    try {

                        // A missing or malformed correctOption leaves the value empty without
                        // logging.
                        JSONObject jsonObject1 = new JSONObject(boardObject.getString("correctOption"));
                        correctOption = jsonObject1.getString("correctoptionID");
                    } catch (Exception e) {
                    }

                    String yourOption = "";

                    try {

                        JSONArray jsonArray1 = new JSONArray(boardObject.getString("yourAnswer"));
                        if (jsonArray1.length() != 0) {
                            // Only the last entry's BoardOptionId is kept when several answers are
                            // present.
                            for (int j = 0; j < jsonArray1.length(); j++) {
                                JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                                yourOption = jsonObject1.getString("BoardOptionId");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String total_poll = "";
                    String optionID_poll = "";

                    String countPoll_poll = "";
                    String percentageOptionPoll = "";
                    try {
                        // Poll fields stay empty for any boardType other than POLL, or if the poll
                        // object fails to parse.
                        if (boardObject.getString("boardType").equalsIgnoreCase("POLL")) {


                            JSONObject jsonObject1 = new JSONObject(boardObject.getString("poll"));
                            total_poll = jsonObject1.getString("totalCount");
                            JSONArray jsonArray1 = new JSONArray(jsonObject1.getString("result"));
                            ArrayList<String> percentageListPoll = new ArrayList<>();
                            ArrayList<String> optionIDlistPoll = new ArrayList<>();
                            ArrayList<String> countPollList = new ArrayList<>();
                            if (jsonArray1.length() != 0) {
                                for (int j = 0; j < jsonArray1.length(); j++) {
                                    JSONObject jsonObject2 = jsonArray1.getJSONObject(j);
                                    String percent = jsonObject2.getString("questionPercent");
                                    String optionID = jsonObject2.getString("optionID");
                                    String countPoll = jsonObject2.getString("optinCount");
                                    percentageListPoll.add(percent);
                                    optionIDlistPoll.add(optionID);
                                    countPollList.add(countPoll);

                                }
                            }
                            // ArrayList.toString with the brackets stripped gives ", "-separated
                            // values. Percents 40 and 60 become "40, 60", unlike the "@," joins
                            // used for options.
                            percentageOptionPoll = percentageListPoll.toString().replaceAll("\\[", "").replaceAll("\\]", "");
                            optionID_poll = optionIDlistPoll.toString().replaceAll("\\[", "").replaceAll("\\]", "");
                            countPoll_poll = countPollList.toString().replaceAll("\\[", "").replaceAll("\\]", "");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String thumbNailLnk = "";
                    try {
                        if (boardObject.getString("mediaType").equalsIgnoreCase("video")) {
                            media_url = boardObject.getString("mediaUrl").toString();
                            media_type = boardObject.getString("mediaType").toString();
                            hindi_url = boardObject.getString("hindiMediaUrl").toString();
                        } else {
                            media_url = boardObject.getString("mediaUrl").toString();
                            media_type = boardObject.getString("mediaType").toString();
                            hindi_url = boardObject.getString("hindiMediaUrl").toString();
                        }
                        // An empty thumbnailLink is replaced with "test", so this field is never
                        // empty when the lookup succeeds.
                        thumbNailLnk = boardObject.getString("thumbnailLink").toString().equalsIgnoreCase("") ? "test" : boardObject.getString("thumbnailLink").toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The birthday row is added before every board whose date check passes,
                        // not once per list, so a matching day gives one birthday row per board.
                        if (CommonUtilities.loadBirthdayDetails(CommonUtilities.birthdayDate).equalsIgnoreCase(CommonUtilities.getCurrentDateYearFormat())) {
                            boardGetterSetterArrayList.add(new BoardGetterSetter("birthday", CommonUtilities.loadBirthdayDetails(CommonUtilities.birthdayName).toString(), "",
                                    "", "", "", "", "", "", "", "", "", "",
                                    "", "", "", "", "", "", "", "", "", "",
                                    "", "", "", "", "", "", "", "", "", "",
                                    "", "", "", "", "", "", "", "", "", "",
                                    "", "", "", "", "", "", "", "", "", ""));
                        }
                        // Ads are inserted only while the shown-ads count is below 5, the category
                        // is not "12", and a native ad id is stored; a non-numeric count throws
                        // and drops this board's row too.
                        if (!(Integer.parseInt(CommonUtilities.loadAdsPreference(CommonUtilities.showedAdsCount)) >= 5) && !TimelineActivityForSkipedLoginUser.categoryId.equalsIgnoreCase("12")) {
                            if (!CommonUtilities.loadAdsDetails(CommonUtilities.boardNativeAdID).equalsIgnoreCase("")) {
                                // Ad rows go just before the boards at indexes 2 and 6, giving at
                                // most two ads per response.
                                if (i == 2 || i == 6) {
                                    boardGetterSetterArrayList.add(new BoardGetterSetter("", "", "", "", "ads",
                                            "", "", "", "", "", "", "", "", "", "",
                                            "", "", "", "", "", "", "", "", "", "",
                                            "", "", "", "", "", "", "", "", "", "",
                                            "", "", "", "", "", "", "", "", "", "",
                                            "", "", "", "", "", "", "", ""));
                                }
                            }
                        }
                        // Any missing key here throws and skips only this board, while the ad or
                        // birthday rows already added for it stay in the list.
                        boardGetterSetterArrayList.add(new BoardGetterSetter(boardObject.getString("boardID").toString(), boardObject.getString("description").toString(),
                                boardObject.getString("mediaTime").toString(), media_url, media_type,
                                boardObject.getString("isSeen"), boardObject.getString("isMeLiked"), boardObject.getString("likedTotal"), boardObject.getString("seenCount"),
                                boardObject.getString("commentTotal"), boardObject.getString("isVideo"), boardObject.getString("videoURL"), boardObject.getString("boardCategories"),
                                boardObject.getString("boardTag"), boardObject.getString("blogURL"), hindi_url,
                                boardObject.getString("englishQuestion").replaceAll("'", "''"), boardObject.getString("hindiQuestion").replaceAll("'", "''"), english_options, hindi_options,
                                option_id, hindi_option_id, boardObject.getString("boardType"), boardObject.getString("categoryImage"), correctOption, yourOption, boardObject.getString("questionID"), boardObject.getString("englishHeading")
                                , boardObject.getString("hindiHeading"), boardObject.getString("totalAttempt"), boardObject.getString("totalCorrectAnswer"), boardObject.getString("isSaved"), "", "", "", "", "", countPoll_poll, total_poll,
                                option_url, thumbNailLnk, boardObject.getString("themeName"), percentageOptionPoll, optionID_poll, boardObject.getString("contentWriterName")
                                , boardObject.getString("contentWriterId"), boardObject.getString("contentWriterImage"), boardObject.getString("isFollowed")
                                , boardObject.getString("isAskAQuestion")
                                , boardObject.getString("isLayer")
                                , boardObject.getString("lastCommentTxt")
                                , boardObject.getString("commentProfileName")
                                , boardObject.getString("commentProfileImage")));



                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.d("aftertime", String.valueOf(System.currentTimeMillis()));
                }

                Log.d("aftertimeui", String.valueOf(System.currentTimeMillis()));
            }

        } catch (Exception e) {
            // Records the line number of the first stack frame; the status read before the failure
            // is still passed on below.
            AppLogs.setLogException("TimeLineController", "parseBoardList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
        // The activity is notified only while class_instance is set; otherwise the parsed list is
        // kept in the field with no callback.
        if (TimelineActivityForSkipedLoginUser.class_instance != null)
            TimelineActivityForSkipedLoginUser.updateBoardList(status, "");
    }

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

            // The app's shared request queue is used.
            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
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
            okhttp3.Request request = new okhttp3.Request.Builder()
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

            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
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

            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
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


    /*
     * Issues board-service calls and hands the parsed results to static update methods on the screens
     * that show them. Each call builds its own Volley queue, and every failure is only printed, never
     * rethrown.
     */
    /**
     * Loads the first page of likes for a board. The reply's "likedTotal" is passed on as a count,
     * and the list is rebuilt from scratch.
     */
    public void getBoardLikeList(String boardID,String lastLikeTime){
        try{
            String url = AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?method=boardLikeList&username="+CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName)
                    +"&boardID="+boardID+"&lastLikeTime="+ EncodeURL.encode(lastLikeTime)+"&otherOptions=";
            System.out.println(url);
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try{
                                // The list is replaced before parsing starts, so a failure partway
                                // leaves only the entries parsed so far and skips the screen
                                // update.
                                boardLikesGetterSetterArrayList = new ArrayList<>();

                                JSONObject jsonObject = new JSONObject(response);

                                // An empty "likedTotal" string leaves the count at 0 instead of
                                // making parseInt throw. A non-numeric value still throws and
                                // drops the whole reply.
                                int totalLikes = 0;
                                if(!jsonObject.getString("likedTotal").equalsIgnoreCase(""))
                                    totalLikes = Integer.parseInt(jsonObject.getString("likedTotal"));

                                // "response" holds the array as a JSON string, so it is read as
                                // text and parsed a second time with the streaming parser.
                                String jsonArrayResponse = jsonObject.getString("response");

                                ByteArrayInputStream in = new ByteArrayInputStream(jsonArrayResponse.getBytes());
                                JsonParser jp = sJsonFactory.createJsonParser(in);

                                // Steps onto the START_ARRAY token. Each later nextToken in the
                                // outer loop then lands on an element's START_OBJECT, or on
                                // END_ARRAY when the list ends.
                                jp.nextToken();

                                while (jp.nextToken() != JsonToken.END_ARRAY) {

                                    Map<String, String> outMap = new HashMap<>();

                                    // Walks one element's fields. Flat values are keyed by their
                                    // own name, and one level of nested object is flattened under
                                    // a "user." prefix. For example, {"user":{"id":"7"}} becomes
                                    // "user.id" -> "7".
                                    while (jp.nextToken() != JsonToken.END_OBJECT) {
                                        String fieldName = jp.getCurrentName();
                                        jp.nextToken(); // move to value, or START_OBJECT/START_ARRAY
                                        // Only a nested object is flattened. A nested array is not
                                        // walked here, so it would throw off the token walk.
                                        if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                                            while (jp.nextToken() != JsonToken.END_OBJECT) {
                                                String fieldName2 = jp.getCurrentName();
                                                jp.nextToken();
                                                outMap.put("user." + fieldName2, jp.getText());
                                            }
                                        } else {
                                            outMap.put(fieldName, jp.getText());
                                        }
                                    }

                                    // All four keys must be present as top-level fields. A missing
                                    // key gives null, and toString then throws, which ends the
                                    // parse for this reply and skips the screen update below.
                                    boardLikesGetterSetterArrayList.add(new BoardLikesGetterSetter(
                                            outMap.get("userImage").toString(),
                                            outMap.get("userName").toString(),
                                            outMap.get("likedTime").toString(),
                                            outMap.get("profileID").toString()
                                    ));
                                }


                                // Runs only after every element parsed. Volley delivers onResponse
                                // on the main thread, so the static screen update runs there.
                                BoardLikeListActivity.updateMessageList(totalLikes);
                            }catch(Exception ex){
                                ex.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
            // Allows 30000 ms per attempt and one retry with the default backoff multiplier. A
            // slow server can therefore see the same GET twice.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);

        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Fetches likes older than lastLikeTime and appends them to the current list instead of
     * replacing it. The query is the same as the first-page load.
     */
    public void getBoardOldLikeList(String boardID,String lastLikeTime){
        try{
            String url = AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?method=boardLikeList&username="+CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName)
                    +"&boardID="+boardID+"&lastLikeTime="+ EncodeURL.encode(lastLikeTime)+"&otherOptions=";
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try{
                                // Creates the list only when no first page has been loaded, so an
                                // older page never wipes existing entries.
                                if(boardLikesGetterSetterArrayList == null)
                                    boardLikesGetterSetterArrayList = new ArrayList<>();

                                JSONObject jsonObject = new JSONObject(response);

                                String jsonArrayResponse = jsonObject.getString("response");
                                ByteArrayInputStream in = new ByteArrayInputStream(jsonArrayResponse.getBytes());
                                JsonParser jp = sJsonFactory.createJsonParser(in);

                                jp.nextToken();

                                while (jp.nextToken() != JsonToken.END_ARRAY) {

                                    Map<String, String> outMap = new HashMap<>();

                                    while (jp.nextToken() != JsonToken.END_OBJECT) {
                                        String fieldName = jp.getCurrentName();
                                        jp.nextToken(); // move to value, or START_OBJECT/START_ARRAY
                                        if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                                            while (jp.nextToken() != JsonToken.END_OBJECT) {
                                                String fieldName2 = jp.getCurrentName();
                                                jp.nextToken();
                                                outMap.put("user." + fieldName2, jp.getText());
                                            }
                                        } else {
                                            outMap.put(fieldName, jp.getText());
                                        }
                                    }

                                    boardLikesGetterSetterArrayList.add(new BoardLikesGetterSetter(
                                            outMap.get("userImage").toString(),
                                            outMap.get("userName").toString(),
                                            outMap.get("likedTime").toString(),
                                            outMap.get("profileID").toString()
                                    ));
                                }


                                // The count is not read here; only the first-page load reports the
                                // total.
                                BoardLikeListActivity.updateOldLikeList();
                            }catch(Exception ex){
                                ex.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);

        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Loads board categories from the "data" field. Whichever timeline screen currently has a live
     * instance is refreshed.
     */
    public void getBoardCategoryList(String module, String resolution){
        try{
            String url = AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?method=boardCategoryList"
                    +"&resolution="+EncodeURL.encode(resolution)+"&otherOptions=";
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try{
                                // Rebuilt on every call, so the latest reply fully replaces the
                                // previous categories.
                                boardCategoryGetterSetterArrayList = new ArrayList<>();

                                JSONObject jsonObject = new JSONObject(response);
                                // Same double-parse scheme as the like list, but the array sits
                                // under "data".
                                String jsonArrayResponse = jsonObject.getString("data");
                                ByteArrayInputStream in = new ByteArrayInputStream(jsonArrayResponse.getBytes());
                                JsonParser jp = sJsonFactory.createJsonParser(in);

                                jp.nextToken();

                                while (jp.nextToken() != JsonToken.END_ARRAY) {

                                    Map<String, String> outMap = new HashMap<>();

                                    while (jp.nextToken() != JsonToken.END_OBJECT) {
                                        String fieldName = jp.getCurrentName();
                                        jp.nextToken(); // move to value, or START_OBJECT/START_ARRAY
                                        if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                                            while (jp.nextToken() != JsonToken.END_OBJECT) {
                                                String fieldName2 = jp.getCurrentName();
                                                jp.nextToken();
                                                outMap.put("user." + fieldName2, jp.getText());
                                            }
                                        } else {
                                            outMap.put(fieldName, jp.getText());
                                        }
                                    }

                                    // Needs mediaPath, id, categoryName and totalBoard at the top
                                    // level of each element. Any missing key aborts the rest of
                                    // the list.
                                    boardCategoryGetterSetterArrayList.add(new BoardCategoryGetterSetter(
                                            outMap.get("mediaPath").toString(),
                                            outMap.get("id").toString(),
                                            outMap.get("categoryName").toString(),
                                            outMap.get("totalBoard").toString()
                                    ));
                                }

                                // Both screens are checked on their own, since either one, both or
                                // neither may be alive. A null instance simply gets no update.
                                if(TimelineActivity.class_instance != null)
                                    TimelineActivity.updateBoardCategoryView();
                                if(TimelineActivityForSkipedLoginUser.class_instance != null)
                                    TimelineActivityForSkipedLoginUser.updateBoardCategoryView();
                            }catch(Exception ex){
                                ex.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Reports how long a board's video was watched. The reply is only printed.
     */
    public void saveBoardVideoDuration(String boardID,String duration){
        try{
            String url = AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?method=saveBoardVideoDuration&duration="+EncodeURL.encode(duration)
                    +"&boardID="+EncodeURL.encode(boardID)+"&username="+CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName)+"&otherOptions=";
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);

        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Records a "view more" for the board. The reply body is ignored.
     */
    public void saveBoardViewMore(String boardID){
        try{
            String url = AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?method=saveBoardViewMore"
                    +"&boardID="+EncodeURL.encode(boardID)+"&username="+CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName)+"&otherOptions=";
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);

        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Sends one quiz answer. Here the board goes as "boardId" and the question as "qustionId", the
     * names this request puts on the query.
     */
    public void saveBoardQuizAnswer(String optionID,String boardID,String questionID,String status){
        try{
            String url = AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?method=saveBoardAnswer"
                    +"&boardId="+EncodeURL.encode(boardID)+"&username="+CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName)
                    +"&qustionId="+questionID+"&optionID="+optionID+"&status="+ status +"&otherOptions=";
            System.out.println(url);
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);

        }catch(Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * Reads a quiz explanation. "response" and then "result" are each JSON objects stored as
     * strings, so each is parsed again before the fields are read.
     */
    public void getExplanation(String boardID){
        try{
            String url = AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?method=getExplanation"
                    +"&boardId="+EncodeURL.encode(boardID)+"&otherOptions=";
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try{
                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject jsonObjectDescription = new JSONObject(jsonObject.getString("response"));
                                JSONObject jsonObjectDescription1 = new JSONObject(jsonObjectDescription.getString("result"));

                                // All four fields must exist, or getString throws and the screen
                                // gets no update.
                                BoardQuizDetailsActivity.updateQuizExplanation(jsonObjectDescription1.getString("question"),
                                        jsonObjectDescription1.getString("questionHindi"),
                                        jsonObjectDescription1.getString("description"),
                                        jsonObjectDescription1.getString("descriptionHindi"));
                            }catch(Exception ex){
                                ex.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);


        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Same endpoint as getExplanation, but here "result" is parsed as an array of poll options.
     */
    public void getPollExplanation(String boardID){
        try{
            String url = AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?method=getExplanation"
                    +"&boardId="+EncodeURL.encode(boardID)+"&otherOptions=";
            System.out.println(url);
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try{
                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject jsonObjectDescription = new JSONObject(jsonObject.getString("response"));
                                JSONArray jsonArrayDescription = new JSONArray(jsonObjectDescription.getString("result"));

                                // Three parallel lists kept in step by index j. Entry j in each
                                // one describes the same option.
                                ArrayList<String> percent = new ArrayList<>();
                                ArrayList<String> optionsEnglish = new ArrayList<>();
                                ArrayList<String> optionsHindi = new ArrayList<>();

                                // An empty result still calls the screen, with three empty lists.
                                for(int j = 0;j<jsonArrayDescription.length();j++){
                                    percent.add(jsonArrayDescription.getJSONObject(j).getString("questionPercent"));
                                    optionsEnglish.add(jsonArrayDescription.getJSONObject(j).getString("optionEnglish"));
                                    optionsHindi.add(jsonArrayDescription.getJSONObject(j).getString("optionHindi"));
                                }
                                BoardPollDetailsActivity.updatePollResult(percent,optionsEnglish,optionsHindi);
                            }catch(Exception ex){
                                ex.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);


        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Logs an ad event of the given type. The app details travel as a URL-encoded JSON string in
     * otherOptions.
     */
    public void saveGoogleAdInfo(String adType){

        try{

            // Stays 0 if the package lookup fails, so the event is still sent with versionCode 0.
            int versionCode = 0;
            try {
                PackageInfo pInfo = AppController.getContext().getPackageManager().getPackageInfo(AppController.getContext().getPackageName(), 0);
                versionCode = pInfo.versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Carries language, app version code, ad type and the FCM registration token.
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("language", CommonUtilities.loadLanguagePreferences());
            jsonObject.put("versionCode", versionCode);
            jsonObject.put("adType", adType);
            jsonObject.put("token", CommonUtilities.LoadFCMRegistrationIDPreferences(AppController.getContext()));


            String url = AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?method=saveGoogleAdInfo"
                    + "&username=" + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName)
                    + "&otherOptions=" + EncodeURL.encode(jsonObject.toString());
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);

        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Logs an in-app ad by id. The JSON payload is the same as for saveGoogleAdInfo but has no
     * adType field.
     */
    public void saveAppAdInfo(String adID){

        try{

            int versionCode = 0;
            try {
                PackageInfo pInfo = AppController.getContext().getPackageManager().getPackageInfo(AppController.getContext().getPackageName(), 0);
                versionCode = pInfo.versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }


            JSONObject jsonObject = new JSONObject();

            jsonObject.put("language", CommonUtilities.loadLanguagePreferences());
            jsonObject.put("versionCode", versionCode);
            jsonObject.put("token", CommonUtilities.LoadFCMRegistrationIDPreferences(AppController.getContext()));


            String url = AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?method=saveAppAdInfo"
                    + "&username=" + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName)
                    + "&adId=" + adID + "&otherOptions=" + EncodeURL.encode(jsonObject.toString());
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);

        }catch(Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * Asks the content-writer service to send a follow push. This uses an OkHttp multipart POST
     * rather than a Volley GET.
     */
    public void sendContentWriterFollowPush(String contentWriterID){
        try{
            OkHttpClient client = new OkHttpClient();

            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("username", CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName))
                    .addFormDataPart("contentWriterID", contentWriterID)
                    .build();

            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(AppController.getContext().getResources().getString(R.string.service_url) + "contWriterBoardService.php?method=sendContentWriterFollowPush")
                    .post(requestBody)
                    .build();

            // OkHttp runs both callbacks on a background thread, so nothing here may touch views.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    try{
                        call.cancel();
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    try{
                        // The body can be read only once, and this read consumes it.
                        Log.d("response",response.body().string());
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                }
            });
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Sets follow state for a content writer. isFollowed is sent as given, and "1" means follow.
     */
    public void followUnFollowContentWriter(String contentWriterID,String isFollowed){
        try{
            String url = AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?method=boardContentWriterFollowUnfollow"
                    +"&username="+CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName)+"&contentWriterId="+contentWriterID+"&isFollowed="+isFollowed+"&otherOptions=";
            System.out.println(url);
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try{
                                // The push is requested only after the server has answered the
                                // follow change, and only for a follow, never an unfollow. A
                                // failed request sends no push.
                                if(isFollowed.equalsIgnoreCase("1")){
                                    sendContentWriterFollowPush(contentWriterID);
                                }
                            }catch(Exception ex){
                                ex.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Turns bell notifications for a content writer on or off with isNotify. The reply is ignored.
     */
    public void boardBellNotifyUser(String contentWriterID,String isNotify){
        try{
            String url = AppController.getContext().getResources().getString(R.string.service_url) + "contWriterBoardService.php?method=boardBellNotifyUser"
                    +"&username="+CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName)+"&contentWriterId="+contentWriterID+"&isNotify="+isNotify+"&otherOptions=";
            System.out.println(url);
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }


    //BoardSearch Method
    public void boardSearchByName(final String searchString, String language) {

        try {

            // A fresh client is built per call, so no connection pool is shared between searches.
            OkHttpClient client = new OkHttpClient();

            // Only searchString is URL-encoded; username and language go into the query as given.
            // lastBoardTime is the zero timestamp with its space already encoded as %20.
            final String boardSearchUrl = AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?"
                    + "method=boardSearchByName"
                    + "&username=" + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName)
                    + "&searchString=" + EncodeURL.encode(searchString)
                    + "&language=" + language
                    + "&lastBoardTime=0000-00-00%2000:00:00"
                    + "&otherOptions=";
            okhttp3.Request req = new okhttp3.Request.Builder()
                    .url(boardSearchUrl)
                    .build();

            // enqueue runs onResponse on an OkHttp worker thread, not the main thread, so
            // updateBoardSearch is reached off the UI thread.
            client.newCall(req).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failed call does no update, so the search screen is left without a result
                    // for it.
                    call.cancel();
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    try {
                        // The body can be read only once; it is kept here as a string so it can be
                        // both logged and parsed.
                        final String myResponse = response.body().string();
                        Log.d("response", myResponse);
                        ArrayList<String> tagList = new ArrayList<>();
                        ArrayList<String> subBoardIdList = new ArrayList<>();
                        ArrayList<String> mediaPathList = new ArrayList<>();
                        ArrayList<String> imageList = new ArrayList<>();
                        ArrayList<String> writerNameList = new ArrayList<>();
                        ArrayList<String> publishDateTimeList = new ArrayList<>();
                        ArrayList<BoardUserDetailsGetterSetter> boarderList = new ArrayList<>();

                        try {
                            //JSON List Parsing
                            JSONObject recommendResJsonObject = new JSONObject(myResponse);
                            // getString throws if "result" is absent, skipping the update; any
                            // value other than "true" (any case) leaves all lists empty but still
                            // calls the activity.
                            String result = recommendResJsonObject.getString("result");
                            if (result.equalsIgnoreCase("true")) {
                                JsonParser jsonParser = sJsonFactory.createJsonParser(recommendResJsonObject.getString("data"));


                                // Step onto the START_ARRAY of "data"; the loop below expects to
                                // be positioned before the first element.
                                jsonParser.nextToken();

                                // Jackson's streaming parser: each nextToken() here lands on a
                                // FIELD_NAME or on the END_ARRAY that closes "data"; an empty
                                // array leaves boarderList empty and the activity is still
                                // updated.
                                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {

                                    Map<String, String> map = new HashMap<>();
                                    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {

                                        String fieldname = jsonParser.getCurrentName();

                                        // Advance from the field name to its value; getText() then
                                        // gives the value as text, so numbers and booleans end up
                                        // as strings in the map.
                                        jsonParser.nextToken();

                                        // Only one level of nesting is flattened: a nested
                                        // object's fields go in as "user.<name>", whatever the
                                        // outer field was called. An array value is not handled
                                        // and would throw the loop off.
                                        if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
                                            while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                                                String subfieldname = jsonParser.getCurrentName();

                                                jsonParser.nextToken();

                                                map.put("user." + subfieldname, jsonParser.getText());
                                            }
                                        } else
                                            map.put(fieldname, jsonParser.getText());
                                    }


                                    // Every key must be present: map.get returns null for a
                                    // missing field and toString() throws, which drops the whole
                                    // result into the catch below, so the activity is not updated
                                    // at all.
                                    boarderList.add(new BoardUserDetailsGetterSetter(map.get("contentWriterID").toString(),
                                            map.get("name").toString(),
                                            map.get("photoUrl").toString(),
                                            map.get("isFollowed").toString()));
                                }
                            }
                            // All seven lists are passed even though only boarderList is filled
                            // here, so the activity always receives the same shape whatever the
                            // search type.
                            BoardSearchActivity.updateBoardSearch(tagList, subBoardIdList, mediaPathList, boarderList
                                    , writerNameList, imageList, publishDateTimeList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Board search by tag
    public void boardSearchByTag(final String searchString, String language) {

        try {

            OkHttpClient client = new OkHttpClient();

            final String boardSearchUrl = AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?"
                    + "method=boardSearchByTag"
                    + "&username=" + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName)
                    + "&searchString=" + EncodeURL.encode(searchString)
                    + "&language=" + language
                    + "&lastBoardTime=0000-00-00%2000:00:00"
                    + "&otherOptions=";
            okhttp3.Request req = new okhttp3.Request.Builder()
                    .url(boardSearchUrl)
                    .build();

            client.newCall(req).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    call.cancel();
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    try {
                        final String myResponse = response.body().string();
                        Log.d("response", myResponse);
                        ArrayList<String> tagList = new ArrayList<>();
                        ArrayList<String> subBoardIdList = new ArrayList<>();
                        ArrayList<String> mediaPathList = new ArrayList<>();
                        ArrayList<String> imageList = new ArrayList<>();
                        ArrayList<String> writerNameList = new ArrayList<>();
                        ArrayList<String> publishDateTimeList = new ArrayList<>();
                        ArrayList<BoardUserDetailsGetterSetter> boarderList = new ArrayList<>();

                        try {
                            //JSON List Parsing
                            JSONObject recommendResJsonObject = new JSONObject(myResponse);
                            String result = recommendResJsonObject.getString("result");
                            if (result.equalsIgnoreCase("true")) {
                                JsonParser jsonParser = sJsonFactory.createJsonParser(recommendResJsonObject.getString("data"));


                                jsonParser.nextToken();

                                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {

                                    Map<String, String> map = new HashMap<>();
                                    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {

                                        String fieldname = jsonParser.getCurrentName();

                                        jsonParser.nextToken();

                                        if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
                                            while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                                                String subfieldname = jsonParser.getCurrentName();

                                                jsonParser.nextToken();

                                                map.put("user." + subfieldname, jsonParser.getText());
                                            }
                                        } else
                                            map.put(fieldname, jsonParser.getText());
                                    }


                                    // All six keys must be present in each element, or toString()
                                    // on null throws and the update below is skipped; entries
                                    // already added are discarded with it.
                                    tagList.add(map.get("tag").toString());
                                    subBoardIdList.add(map.get("subBoardId").toString());
                                    mediaPathList.add(map.get("mediaPath").toString());
                                    writerNameList.add(map.get("contentWriterName").toString());
                                    imageList.add(map.get("image").toString());
                                    publishDateTimeList.add(map.get("publishDateTime").toString());

                                }


                            }
                            // boarderList is always empty for a tag search.
                            BoardSearchActivity.updateBoardSearch(tagList, subBoardIdList, mediaPathList, boarderList
                                    , writerNameList, imageList, publishDateTimeList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Board search returning both boards and boarders
    public void boardSearchList(final String searchString, String language) {

        try {

            OkHttpClient client = new OkHttpClient();

            final String boardSearchUrl = AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?"
                    + "method=boardSeach"
                    + "&username=" + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName)
                    + "&searchString=" + EncodeURL.encode(searchString)
                    + "&language=" + language
                    + "&lastBoardTime=0000-00-00%2000:00:00"
                    + "&otherOptions=";
            okhttp3.Request req = new okhttp3.Request.Builder()
                    .url(boardSearchUrl)
                    .build();

            client.newCall(req).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    call.cancel();
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    try {
                        final String myResponse = response.body().string();
                        Log.d("response", myResponse);
                        ArrayList<String> tagList = new ArrayList<>();
                        ArrayList<String> subBoardIdList = new ArrayList<>();
                        ArrayList<String> mediaPathList = new ArrayList<>();
                        ArrayList<String> imageList = new ArrayList<>();
                        ArrayList<String> writerNameList = new ArrayList<>();
                        ArrayList<String> publishDateTimeList = new ArrayList<>();
                        ArrayList<BoardUserDetailsGetterSetter> boarderList = new ArrayList<>();

                        try {
                            //JSON List Parsing
                            JSONObject recommendResJsonObject = new JSONObject(myResponse);
                            String result = recommendResJsonObject.getString("result");
                            if (result.equalsIgnoreCase("true")) {
                                JsonParser jsonParser = sJsonFactory.createJsonParser(recommendResJsonObject.getString("data"));

                                jsonParser.nextToken();

                                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {

                                    Map<String, String> map = new HashMap<>();
                                    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {

                                        String fieldname = jsonParser.getCurrentName();

                                        jsonParser.nextToken();

                                        if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
                                            while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                                                String subfieldname = jsonParser.getCurrentName();

                                                jsonParser.nextToken();

                                                map.put("user." + subfieldname, jsonParser.getText());
                                            }
                                        } else
                                            map.put(fieldname, jsonParser.getText());
                                    }


                                    // Same rule as the other searches: any missing key aborts the
                                    // whole update, boarders included.
                                    tagList.add(map.get("tag").toString());
                                    subBoardIdList.add(map.get("subBoardId").toString());
                                    mediaPathList.add(map.get("mediaPath").toString());
                                    writerNameList.add(map.get("contentWriterName").toString());
                                    imageList.add(map.get("image").toString());
                                    publishDateTimeList.add(map.get("publishDateTime").toString());

                                }
                                //JSON List Parsing of the boarder array
                                JsonParser jsonParser1 = sJsonFactory.createJsonParser(recommendResJsonObject.getString("boarder"));

                                // Positions on the START_ARRAY of "boarder", as for "data" above.
                                jsonParser1.nextToken();

                                while (jsonParser1.nextToken() != JsonToken.END_ARRAY) {

                                    Map<String, String> map = new HashMap<>();
                                    while (jsonParser1.nextToken() != JsonToken.END_OBJECT) {

                                        String fieldname = jsonParser1.getCurrentName();

                                        jsonParser1.nextToken();

                                        if (jsonParser1.getCurrentToken() == JsonToken.START_OBJECT) {
                                            while (jsonParser1.nextToken() != JsonToken.END_OBJECT) {
                                                String subfieldname = jsonParser1.getCurrentName();

                                                jsonParser1.nextToken();

                                                map.put("user." + subfieldname, jsonParser1.getText());
                                            }
                                        } else
                                            map.put(fieldname, jsonParser1.getText());
                                    }


                                    boarderList.add(new BoardUserDetailsGetterSetter(map.get("contentWriterID").toString(),
                                            map.get("name").toString(),
                                            map.get("photoUrl").toString(),
                                            map.get("isFollowed").toString()));
                                }
                            }
                            BoardSearchActivity.updateBoardSearch(tagList, subBoardIdList, mediaPathList, boarderList
                                    , writerNameList, imageList, publishDateTimeList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Parses the searched board list into BoardGetterSetter objects. Option lists are stored as
     * "@,"-joined strings and poll data as ", "-joined strings.
     */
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
            okhttp3.Request request = new okhttp3.Request.Builder()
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
            RequestQueue queue = AppController.getInstance().getRequestQueue();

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

    /**
     * This method requests one page of a content writer's boards for one category, starting after
     * lastBoardTime. The parsed boards are written into
     * UploaderTimelineWithCategoryActivity.boardGetterSetterArrayList, not into this class's own
     * field.
     */
    public void getContentWriterCategoryWiseBoardsList(final String contentWriterId, String resolution, final String lastBoardTime, final String categoryId) {

        try {

            // If the package lookup fails, versionCode stays 0 and the request is still sent.
            int versionCode = 0;
            try {
                versionCode = AppController.getContext().getPackageManager()
                        .getPackageInfo(AppController.getContext().getPackageName(), 0).versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("language", CommonUtilities.loadLanguagePreferences());
            jsonObject.put("versionCode", versionCode);

            jsonObject.put("token", CommonUtilities.LoadFCMRegistrationIDPreferences(AppController.getContext()));

            // contentWriterId and categoryId go into the URL as they are, while lastBoardTime,
            // resolution and the JSON options are passed through EncodeURL first.
            String getBoardURL = AppController.getContext().getResources().getString(R.string.service_url) +
                    "boardService.php?method=newContentWriterCategoryWiseBoards&username=" + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName) +
                    "&contentWriterId=" + contentWriterId + "&lastBoardTime=" + EncodeURL.encode(lastBoardTime) + "&resolution=" + EncodeURL.encode(resolution) + "&categoryId=" + categoryId +"&otherOptions=" + EncodeURL.encode(jsonObject.toString());


            System.out.println(getBoardURL);
            // The app's shared request queue is used.
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            StringRequest getBoardData=new StringRequest(Request.Method.GET, getBoardURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String jsonString) {

                    String result="";
                    try {
                        // The list is replaced before parsing starts. Any failure later in the
                        // parse leaves it empty or partly filled, and updateBoardList still runs
                        // with whatever was added.
                        UploaderTimelineWithCategoryActivity.boardGetterSetterArrayList =new ArrayList<BoardGetterSetter>();
                        JSONObject jsonObj = new JSONObject(jsonString);
                        // The result is kept outside the try block. If the JSON cannot be parsed,
                        // updateBoardList still receives "" instead of "true", so the screen is
                        // refreshed in every case.
                        result = jsonObj.getString("result");

                        if(result.equalsIgnoreCase("true"))
                        {
                            JSONArray boardArray = jsonObj.getJSONArray("response");
                            for (int i = 0; i < boardArray.length(); i++) {

                                JSONObject boardObject = boardArray.getJSONObject(i);

                                String englishOptions="";
                                String hindiOptions="";
                                String optionIds="";
                                String hindiOptionIds="";
                                String correctOptionID="";
                                String yourAnswerOptionID="";
                                String optionUrls="";
                                String questionPollPercent="";
                                String optionPollID="";
                                String optionPollCount="";
                                String totalCount="";

                                // Each field group is parsed in its own try block. A missing or
                                // malformed group leaves its strings at "" and does not drop the
                                // board.
                                try {
                                    JSONArray options = new JSONArray(boardObject.getString("englishOptions"));

                                    // Options are joined into "@,"-separated strings
                                    for (int j = 0; j < options.length(); j++) {
                                        JSONObject option = options.getJSONObject(j);
                                        // Single quotes are doubled, so "it's" becomes "it''s".
                                        // Readers of this string must expect doubled quotes rather
                                        // than raw text.
                                        englishOptions = englishOptions + (option.getString("options").replaceAll("'","''"));
                                        optionIds = optionIds + (option.getString("optionsID"));
                                        optionUrls = optionUrls + (option.getString("optionUrl"));

                                        // This condition holds on every pass, because j stays
                                        // below options.length() inside the loop, so each option
                                        // gets a trailing "@,". Two options "A" and "B" give
                                        // "A@,B@,", and the ids and URLs follow the same pattern,
                                        // so they stay aligned position by position.
                                        if (j != options.length()) {
                                            englishOptions = englishOptions + "@,";
                                            optionIds = optionIds + "@,";
                                            optionUrls=optionUrls+"@,";
                                        }

                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                try {
                                    JSONArray options = new JSONArray(boardObject.getString("hindiOptions"));

                                    for (int j = 0; j < options.length(); j++) {
                                        JSONObject option = options.getJSONObject(j);
                                        hindiOptions = hindiOptions + (option.getString("options").replaceAll("'","''"));
                                        hindiOptionIds = hindiOptionIds + (option.getString("optionsID"));

                                        // Every Hindi option and id also ends with "@,", just like
                                        // the English lists, so both languages split into the same
                                        // positions.
                                        if (j != options.length()) {
                                            hindiOptions = hindiOptions + "@,";
                                            hindiOptionIds = hindiOptionIds + "@,";
                                        }

                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                try {
                                    JSONObject options = new JSONObject(boardObject.getString("correctOption"));

                                    correctOptionID = options.getString("correctoptionID");
                                }catch (Exception e){
                                }
                                try {
                                    JSONArray options = new JSONArray(boardObject.getString("yourAnswer"));

                                    if (options.length()!=0) {
                                        // Only the last entry survives this loop. With several
                                        // answers, yourAnswerOptionID holds the BoardOptionId of
                                        // the final one.
                                        for (int j = 0; j < options.length(); j++) {
                                            yourAnswerOptionID = options.getJSONObject(j).getString("BoardOptionId");
                                        }
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                                try {
                                    if(boardObject.getString("boardType").equalsIgnoreCase("POLL")){

                                        JSONObject pollObject = new JSONObject(boardObject.getString("poll"));
                                        totalCount=pollObject.getString("totalCount");

                                        JSONArray options = new JSONArray(pollObject.getString("result"));
                                        ArrayList<String>  arrayList= new ArrayList<String>();
                                        ArrayList<String>  arrayListPollId= new ArrayList<String>();
                                        ArrayList<String>  arrayListPollCount= new ArrayList<String>();
                                        // When the poll result array is empty, the three poll
                                        // strings stay "", but totalCount keeps its parsed value.
                                        if(options.length()!=0) {

                                            for (int j = 0; j < options.length(); j++) {
                                                JSONObject option = options.getJSONObject(j);

                                                arrayList.add(option.getString("questionPercent"));
                                                arrayListPollId.add(option.getString("optionID"));
                                                // The key "optinCount" is read exactly as spelled.
                                                // The response has to use the same spelling, or the
                                                // poll parse fails and is skipped.
                                                arrayListPollCount.add(option.getString("optinCount"));


                                            }
                                            // Lists are turned into comma-separated strings without brackets
                                            questionPollPercent = arrayList.toString().replaceAll("\\[","").replaceAll("\\]","");
                                            optionPollID = arrayListPollId.toString().replaceAll("\\[","").replaceAll("\\]","");
                                            optionPollCount = arrayListPollCount.toString().replaceAll("\\[","").replaceAll("\\]","");
                                        }

                                    }

                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                String mediaUrl="",hindiMediaUrl="";
                                String mediaType="";
                                String thumbnailLink="";

                                try {

                                    // Both branches read the same fields the same way, so a video
                                    // and any other media type produce identical values. An empty
                                    // thumbnailLink is replaced with "test", so it is never empty
                                    // when mediaType parsing succeeds.
                                    if(boardObject.getString("mediaType").equalsIgnoreCase("video")){

                                        mediaUrl = boardObject.getString("mediaUrl").toString();
                                        mediaType = boardObject.getString("mediaType").toString();
                                        hindiMediaUrl = boardObject.getString("hindiMediaUrl").toString();
                                        thumbnailLink = (boardObject.getString("thumbnailLink").toString().equalsIgnoreCase("")?"test": boardObject.getString("thumbnailLink").toString());

                                    }else {
                                        mediaUrl = boardObject.getString("mediaUrl").toString();
                                        mediaType = boardObject.getString("mediaType").toString();
                                        hindiMediaUrl = boardObject.getString("hindiMediaUrl").toString();
                                        thumbnailLink = (boardObject.getString("thumbnailLink").toString().equalsIgnoreCase("")?"test": boardObject.getString("thumbnailLink").toString());

                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                                // Any missing field among these direct getString calls throws. The
                                // whole board is then left out of the list, while the other boards
                                // are still added.
                                try {
                                    UploaderTimelineWithCategoryActivity.boardGetterSetterArrayList.add(new BoardGetterSetter(boardObject.getString("boardID").toString(),
                                        boardObject.getString("description").toString(),
                                        boardObject.getString("mediaTime").toString(),
                                        mediaUrl,
                                        mediaType,
                                        boardObject.getString("isSeen"),
                                        boardObject.getString("isMeLiked"),
                                        boardObject.getString("likedTotal"),
                                        boardObject.getString("seenCount"),
                                        boardObject.getString("commentTotal"),
                                        boardObject.getString("isVideo"),
                                        boardObject.getString("videoURL"),
                                        boardObject.getString("boardCategories"),
                                        boardObject.getString("boardTag"),
                                        boardObject.getString("blogURL"),
                                        hindiMediaUrl,
                                        boardObject.getString("englishQuestion").replaceAll("'","''"),
                                        boardObject.getString("hindiQuestion").replaceAll("'","''"),
                                        englishOptions,
                                        hindiOptions,
                                        optionIds,
                                        hindiOptionIds,
                                        boardObject.getString("boardType"),
                                        boardObject.getString("categoryImage"),
                                        correctOptionID,
                                        yourAnswerOptionID,
                                        boardObject.getString("questionID"),
                                        boardObject.getString("englishHeading"),
                                        boardObject.getString("hindiHeading"),
                                        boardObject.getString("totalAttempt"),
                                        boardObject.getString("totalCorrectAnswer"),
                                        boardObject.getString("isSaved"),
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        optionPollCount,
                                        totalCount,
                                        optionUrls,
                                        thumbnailLink,
                                        boardObject.getString("themeName"),
                                        questionPollPercent,
                                        optionPollID,
                                        boardObject.getString("contentWriterName"),
                                        boardObject.getString("contentWriterId"),
                                        boardObject.getString("contentWriterImage"),
                                        boardObject.getString("isFollowed"),
                                        boardObject.getString("isAskAQuestion"),
                                        boardObject.getString("isLayer"),
                                        boardObject.getString("lastCommentTxt"),
                                        boardObject.getString("commentProfileName"),
                                        boardObject.getString("commentProfileImage")
                                    ));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }


                            }

                        }
                    } catch (Exception e) {
                        // The number logged is the line of the top stack frame, which may be
                        // inside JSON library code rather than inside this method.
                        AppLogs.setLogException("TimeLineController","parseBoardList",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);

                    }
                    try {
                        // The list is static, so it is filled even when no activity instance
                        // exists. Only the refresh is skipped in that case.
                        if (UploaderTimelineWithCategoryActivity.class_instance != null) {
                            UploaderTimelineWithCategoryActivity.updateBoardList(result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Network errors are only printed. updateBoardList is not called, so the
                    // previous list remains on screen.
                    volleyError.printStackTrace();
                }
            });

            // Each attempt has a 30-second timeout. Retries and backoff use Volley's default
            // values.
            getBoardData.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            queue.add(getBoardData);
        } catch (Exception e) {
            AppLogs.setLogException("TimeLineController","getBoardListResponse",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);

        }


    }

    /*
     * Issues the board-list, search-history and follower requests, parses each JSON reply on the
     * Volley callback and pushes the results into static lists or static update methods on the views.
     */
	/**
	 * Fetches the next, older page of one content writer's boards in a category and appends each
	 * parsed board to UploaderTimelineWithCategoryActivity.boardGetterSetterArrayList.
	 */
	public void getContentWriterCategoryWiseBoardsOldList(final String contentWriterId,
			final String resoultion, final String curBoardTime, final String categoryId) {

		// If the package lookup fails, versionCode stays 0 and the request is still sent.
		int versionCode = 0;
		try {
			PackageInfo packageInfo = AppController
					.getContext()
					.getPackageManager()
					.getPackageInfo(
							AppController.getContext().getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			JSONObject otherJsonObject = new JSONObject();
			otherJsonObject.put("language", CommonUtilities.loadLanguagePreferences());
			otherJsonObject.put("versionCode", versionCode);
			otherJsonObject.put("token", CommonUtilities.LoadFCMRegistrationIDPreferences(AppController.getContext()));
			// The caller passes curBoardTime as the paging cursor for the older boards.
			String urlPath = "boardService.php?method=newContentWriterCategoryWiseBoards&";

			// Only lastBoardTime, resolution and otherOptions go through EncodeURL;
			// contentWriterId, categoryId and the username are concatenated as given.
			String url = AppController.getContext().getResources()
					.getString(R.string.service_url)
					+ urlPath
					+ "username="
					+ CommonUtilities
							.loadUsernamePasswordDetails(CommonUtilities.userName)
					+ "&contentWriterId=" + contentWriterId + "&lastBoardTime="
					+ EncodeURL.encode(curBoardTime) + "&resolution="
					+ EncodeURL.encode(resoultion) + "&categoryId="
					+ categoryId + "&otherOptions="
					+ EncodeURL.encode(otherJsonObject.toString());
			System.out.println(url);
			RequestQueue queue = AppController.getInstance().getRequestQueue();
			StringRequest sr = new StringRequest(Request.Method.GET, url,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							String result = "";
							try {
								JSONObject jsonObject = new JSONObject(response);
								result = jsonObject.getString("result");
								// Any "result" value other than "true" adds no boards, but the
								// view is still told the result further down.
								if (result.equalsIgnoreCase("true")) {
									JSONArray jsonArray = jsonObject
											.getJSONArray("response");
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject jsonObjectBoard = jsonArray
												.getJSONObject(i);
										String englishOptions = "";
										String hindiOptions = "";
										String englishOptionsID = "";
										String hindiOptionsID = "";
										String englishOptionsUrl = "";

										// Getting object of english options
										JSONArray jsonArrayEnglishOption = new JSONArray(
												jsonObjectBoard
														.getString("englishOptions"));
										for (int j = 0; j < jsonArrayEnglishOption
												.length(); j++) {
											JSONObject jsonObjectEnglishOption = jsonArrayEnglishOption
													.getJSONObject(j);

											// Single quotes are doubled in the option text, so
											// "it's" becomes "it''s"; the two question strings get
											// the same treatment.
											englishOptions = englishOptions
													+ jsonObjectEnglishOption
															.getString(
																	"options")
															.replaceAll("'",
																	"''");
											englishOptionsID = englishOptionsID
													+ jsonObjectEnglishOption
															.getString("optionsID");
											englishOptionsUrl = englishOptionsUrl
													+ jsonObjectEnglishOption
															.getString("optionUrl");

											// j is always below length() inside the loop, so this
											// check always passes and every option, the last one
											// too, is followed by "@,". Options "A" and "B" give
											// "A@,B@,".
											if (j != jsonArrayEnglishOption
													.length()) {
												englishOptions = englishOptions
														+ "@,";
												englishOptionsID = englishOptionsID
														+ "@,";
												englishOptionsUrl = englishOptionsUrl
														+ "@,";
											}
										}

										// Getting object of hindi options
										JSONArray jsonArrayHindiOption = new JSONArray(
												jsonObjectBoard
														.getString("hindiOptions"));
										for (int j = 0; j < jsonArrayHindiOption
												.length(); j++) {
											JSONObject jsonObjectHindiOption = jsonArrayHindiOption
													.getJSONObject(j);

											hindiOptions = hindiOptions
													+ jsonObjectHindiOption
															.getString(
																	"options")
															.replaceAll("'",
																	"''");
											hindiOptionsID = hindiOptionsID
													+ jsonObjectHindiOption
															.getString("optionsID");

											if (j != jsonArrayHindiOption
													.length()) {
												hindiOptions = hindiOptions
														+ "@,";
												hindiOptionsID = hindiOptionsID
														+ "@,";
											}
										}

										// getting correct option
										String correctOption = "";
										// If correctOption is missing or not a JSON object, it
										// stays "" and the board is still added.
										try {
											// Getting object correct option
											JSONObject jsonObjectCorrectOption = new JSONObject(
													jsonObjectBoard
															.getString("correctOption"));
											correctOption = jsonObjectCorrectOption
													.getString("correctoptionID");
										} catch (Exception ex) {
										}

										String your_answer = "";
										try {
											JSONArray jsonArrayOptions = new JSONArray(
													jsonObjectBoard
															.getString("yourAnswer"));
											if (jsonArrayOptions.length() != 0) {
												// Only the BoardOptionId of the last entry in
												// yourAnswer is kept.
												for (int k = 0; k < jsonArrayOptions
														.length(); k++) {
													JSONObject jsonObjectOptions = jsonArrayOptions
															.getJSONObject(k);
													your_answer = jsonObjectOptions
															.getString("BoardOptionId");
												}
											}
										} catch (Exception e) {
											e.printStackTrace();
										}

										String pollTotalCount = "";
										String pollQuestionPercent = "", pollOptionId = "", pollOptionCount = "";

										// Poll fields stay "" for non-POLL boards or when the poll
										// result array is empty.
										try {
											if (jsonObjectBoard.getString(
													"boardType").equalsIgnoreCase(
													"POLL")) {

												JSONObject jsonObjectPoll = new JSONObject(
														jsonObjectBoard
																.getString("poll"));
												pollTotalCount = jsonObjectPoll
														.getString("totalCount");

												JSONArray jsonArrayResult = new JSONArray(
														jsonObjectPoll
																.getString("result"));

												// List for poll result
												ArrayList<String> arrayListPercent = new ArrayList<String>();
												ArrayList<String> arrayListOptionId = new ArrayList<String>();
												ArrayList<String> arrayListOptionCount = new ArrayList<String>();

												if (jsonArrayResult.length() != 0) {
													for (int k = 0; k < jsonArrayResult
															.length(); k++) {
														JSONObject jsonObjectPollResult = jsonArrayResult
																.getJSONObject(k);

														arrayListPercent
																.add(jsonObjectPollResult
																		.getString("questionPercent"));
														arrayListOptionId
																.add(jsonObjectPollResult
																		.getString("optionID"));
														// The key is read as "optinCount", exactly as
														// spelled here.
														arrayListOptionCount
																.add(jsonObjectPollResult
																		.getString("optinCount"));
													}

													// List.toString() with the brackets stripped gives a
													// ", "-separated string, so ["40","60"] becomes "40,
													// 60". The three poll strings line up by position.
													pollQuestionPercent = arrayListPercent
															.toString()
															.replaceAll("\\[",
																	"")
															.replaceAll("\\]",
																	"");
													pollOptionId = arrayListOptionId
															.toString()
															.replaceAll("\\[",
																	"")
															.replaceAll("\\]",
																	"");
													pollOptionCount = arrayListOptionCount
															.toString()
															.replaceAll("\\[",
																	"")
															.replaceAll("\\]",
																	"");
												}
											}
										} catch (Exception ex) {
											ex.printStackTrace();
										}

										String boardMediaUrl = "";
										String boardMediaType = "";
										String boardHindiMediaUrl = "";
										String boardThumbnailLink = "";
										boolean isVideo = false;

										// Any failure in this block leaves the remaining media
										// fields at "" and isVideo at false, and the board is
										// still added.
										try {
											isVideo = (jsonObjectBoard
													.getString("mediaType")
													.equalsIgnoreCase("video")) ? true
													: false;

											if (isVideo) {
												boardMediaUrl = jsonObjectBoard
														.getString("mediaUrl")
														.toString();
												boardMediaType = jsonObjectBoard
														.getString("mediaType")
														.toString();
												boardHindiMediaUrl = jsonObjectBoard
														.getString(
																"hindiMediaUrl")
														.toString();
												// An empty thumbnailLink is replaced with the
												// literal "test".
												boardThumbnailLink = (jsonObjectBoard
														.getString(
																"thumbnailLink")
														.toString()
														.equalsIgnoreCase("")) ? "test"
														: jsonObjectBoard
																.getString(
																		"thumbnailLink")
																.toString();
											} else {
												boardMediaUrl = jsonObjectBoard
														.getString("mediaUrl")
														.toString();
												boardMediaType = jsonObjectBoard
														.getString("mediaType")
														.toString();
												boardHindiMediaUrl = jsonObjectBoard
														.getString(
																"hindiMediaUrl")
														.toString();
												boardThumbnailLink = (jsonObjectBoard
														.getString(
																"thumbnailLink")
														.toString()
														.equalsIgnoreCase("")) ? "test"
														: jsonObjectBoard
																.getString(
																		"thumbnailLink")
																.toString();
											}
										} catch (Exception ex) {
											ex.printStackTrace();
										}

										// Every field is read with getString, so one missing key
										// skips only this board. The rest of the page still loads.
										try {
											UploaderTimelineWithCategoryActivity.boardGetterSetterArrayList
													.add(new BoardGetterSetter(
															jsonObjectBoard
																	.getString(
																			"boardID")
																	.toString(),
															jsonObjectBoard
																	.getString(
																			"description")
																	.toString(),
															jsonObjectBoard
																	.getString(
																			"mediaTime")
																	.toString(),
															boardMediaUrl,
															boardMediaType,
															jsonObjectBoard
																	.getString("isSeen"),
															jsonObjectBoard
																	.getString("isMeLiked"),
															jsonObjectBoard
																	.getString("likedTotal"),
															jsonObjectBoard
																	.getString("seenCount"),
															jsonObjectBoard
																	.getString("commentTotal"),
															jsonObjectBoard
																	.getString("isVideo"),
															jsonObjectBoard
																	.getString("videoURL"),
															jsonObjectBoard
																	.getString("boardCategories"),
															jsonObjectBoard
																	.getString("boardTag"),
															jsonObjectBoard
																	.getString("blogURL"),
															boardHindiMediaUrl,
															jsonObjectBoard
																	.getString(
																			"englishQuestion")
																	.replaceAll(
																			"'",
																			"''"),
															jsonObjectBoard
																	.getString(
																			"hindiQuestion")
																	.replaceAll(
																			"'",
																			"''"),
															englishOptions,
															hindiOptions,
															englishOptionsID,
															hindiOptionsID,
															jsonObjectBoard
																	.getString(
																			"boardType")
																	.toString(),
															jsonObjectBoard
																	.getString(
																			"categoryImage")
																	.toString(),
															correctOption,
															your_answer,
															jsonObjectBoard
																	.getString("questionID"),
															jsonObjectBoard
																	.getString("englishHeading"),
															jsonObjectBoard
																	.getString("hindiHeading"),
															jsonObjectBoard
																	.getString("totalAttempt"),
															jsonObjectBoard
																	.getString("totalCorrectAnswer"),
															jsonObjectBoard
																	.getString("isSaved"),

															// default values for the fields not sent by this service
															"",
															"",
															"",
															"",
															"",

															pollOptionCount,
															pollTotalCount,
															englishOptionsUrl,
															boardThumbnailLink,
															jsonObjectBoard
																	.getString(
																			"themeName")
																	.toString(),

															pollQuestionPercent,
															pollOptionId,

															jsonObjectBoard
																	.getString("contentWriterName"),
															jsonObjectBoard
																	.getString("contentWriterId"),
															jsonObjectBoard.getString("contentWriterImage"), jsonObjectBoard.getString("isFollowed"), jsonObjectBoard.getString("isAskAQuestion"),

															jsonObjectBoard.getString("isLayer"),
															jsonObjectBoard.getString("lastCommentTxt"),
															jsonObjectBoard.getString("commentProfileName"),
															jsonObjectBoard.getString("commentProfileImage")));
										} catch (Exception ex) {
											ex.printStackTrace();
										}

									}
								}
							} catch (Exception ex) {
								// After a parse failure, a logged exception falls through and
								// still calls updateOldBoardList with whatever result was read,
								// possibly "". The method returns early only if the logging itself
								// throws.
								try {
									AppLogs.setLogException("TimeLineController","parseBoardList",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);
								} catch (Exception e) {
									e.printStackTrace();
									return;
								}
							}

							try {
								// The update is skipped when the activity has no live instance,
								// but boards already added stay in the static list.
								if (UploaderTimelineWithCategoryActivity.class_instance != null)
									UploaderTimelineWithCategoryActivity
											.updateOldBoardList(result);
							} catch (Exception ex) {
								ex.printStackTrace();
							}

						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							error.printStackTrace();
						}
					});
			// 30 s timeout with one retry and a backoff multiplier of 1.0, so the retry waits up
			// to 30000 + 30000 × 1.0 = 60000 ms.
			sr.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
			queue.add(sr);
		} catch (Exception ex) {
			// Reached only when building or queuing the request fails. Parse errors are handled
			// inside onResponse.
			AppLogs.setLogException("TimeLineController","getBoardListResponse",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);
		}
	}
	
	/**
	 * Loads the user's past search strings and hands them to
	 * BoardSearchActivity.updateBoardSearchHistory.
	 */
	public void boardUserSearchHistory() {
		try {
			String urlPath = "boardService.php?method=boardUserSearchHistory&";

			String url = AppController.getContext().getResources()
					.getString(R.string.service_url)
					+ urlPath
					+ "username="
					+ CommonUtilities
							.loadUsernamePasswordDetails(CommonUtilities.userName)
					+ "&otherOptions=";
			System.out.println(url);
			RequestQueue queue = AppController.getInstance().getRequestQueue();
			StringRequest sr = new StringRequest(Request.Method.GET, url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							ArrayList<String> histroyArrayList = new ArrayList<String>();
							try {
								JSONObject jsonObject = new JSONObject(response);

								// "data" holds a JSON array of objects encoded as a string and is
								// parsed as a token stream.
								JsonParser jp = sJsonFactory
										.createJsonParser(jsonObject.getString("data"));
								JsonToken current = jp.nextToken(); // START_ARRAY

								// Each pass starts on an element's START_OBJECT. The inner loop
								// reads name/value pairs until that element's END_OBJECT.
								while (jp.nextToken() != JsonToken.END_ARRAY) {
									Map<String, String> map = new HashMap<String, String>();
									while (jp.nextToken() != JsonToken.END_OBJECT) {
										String fieldName = jp.getCurrentName();
										current = jp.nextToken();
										// A nested object is flattened one level, its keys stored
										// as "user." plus the field name. Deeper nesting is not
										// expected here.
										if (current == JsonToken.START_OBJECT) {
											while (jp.nextToken() != JsonToken.END_OBJECT) {
												String fName = jp
														.getCurrentName();
												current = jp.nextToken(); // move
																			// to
																			// value,
																			// or
																			// START_OBJECT/START_ARRAY
												map.put("user." + fName,
														jp.getText());
											}
										} else {
											map.put(fieldName, jp.getText());
										}
									}
									// An element without "searchString" throws here, and the whole
									// list is dropped because the update call below is skipped.
									histroyArrayList.add(map.get("searchString")
											.toString());
								}

								BoardSearchActivity
										.updateBoardSearchHistory(histroyArrayList);
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							error.printStackTrace();
						}
					});
			sr.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
			queue.add(sr);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Loads the accounts the user follows and passes name, id and photo lists to
	 * FollowingListActivity, index-aligned.
	 */
	public void followingList() {
		try {
			String urlPath = "boardService.php?method=boardUserFollowedList&";

			String url = AppController.getContext().getResources()
					.getString(R.string.service_url)
					+ urlPath
					+ "username="
					+ CommonUtilities
							.loadUsernamePasswordDetails(CommonUtilities.userName)
					+ "&otherOptions=";
			System.out.println(url);
			RequestQueue queue = AppController.getInstance().getRequestQueue();
			StringRequest sr = new StringRequest(Request.Method.GET, url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							ArrayList<String> nameArrayList = new ArrayList<String>();
							ArrayList<String> idArrayList = new ArrayList<String>();
							ArrayList<String> imageArrayList = new ArrayList<String>();
							try {
								JSONObject jsonObject = new JSONObject(response);

								JsonParser jp = sJsonFactory
										.createJsonParser(jsonObject.getString("data"));
								JsonToken current = jp.nextToken(); // START_ARRAY

								// Same streaming walk as the search history: one flat map per
								// array element, with nested object keys prefixed by "user.".
								while (jp.nextToken() != JsonToken.END_ARRAY) {
									Map<String, String> map = new HashMap<String, String>();
									while (jp.nextToken() != JsonToken.END_OBJECT) {
										String fieldName = jp.getCurrentName();
										current = jp.nextToken();
										if (current == JsonToken.START_OBJECT) {
											while (jp.nextToken() != JsonToken.END_OBJECT) {
												String fName = jp
														.getCurrentName();
												current = jp.nextToken(); // move
																			// to
																			// value,
																			// or
																			// START_OBJECT/START_ARRAY
												map.put("user." + fName,
														jp.getText());
											}
										} else {
											map.put(fieldName, jp.getText());
										}
									}
									// All three keys must be present in every element, or the
									// exception discards the whole list. The lists stay equal in
									// length because all three are added together.
									nameArrayList.add(map.get("name")
											.toString());
									idArrayList.add(map.get("id")
											.toString());
									imageArrayList.add(map.get("photoUrl")
											.toString());
								}

								FollowingListActivity
										.updateFollowingList(nameArrayList,idArrayList,imageArrayList);
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							error.printStackTrace();
						}
					});
			sr.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
			queue.add(sr);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Loads the followers of one content writer. Unlike the other calls, no username is sent, only
	 * contentWriterId, which is appended without encoding.
	 */
	public void followersList(final String contentWriterId) {
		try {
			String urlPath = "boardService.php?method=contentWriterFollowerList&";

			String url = AppController.getContext().getResources()
					.getString(R.string.service_url)
					+ urlPath
					+ "contentWriterId="+contentWriterId+"&"
					+ "otherOptions=";
			System.out.println(url);
			RequestQueue queue = AppController.getInstance().getRequestQueue();
			StringRequest sr = new StringRequest(Request.Method.GET, url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							ArrayList<String> nameArrayList = new ArrayList<String>();
							ArrayList<String> idArrayList = new ArrayList<String>();
							ArrayList<String> imageArrayList = new ArrayList<String>();
							try {
								JSONObject jsonObject = new JSONObject(response);

								JsonParser jp = sJsonFactory
										.createJsonParser(jsonObject.getString("data"));
								JsonToken current = jp.nextToken(); // START_ARRAY

								while (jp.nextToken() != JsonToken.END_ARRAY) {
									Map<String, String> map = new HashMap<String, String>();
									while (jp.nextToken() != JsonToken.END_OBJECT) {
										String fieldName = jp.getCurrentName();
										current = jp.nextToken();
										if (current == JsonToken.START_OBJECT) {
											while (jp.nextToken() != JsonToken.END_OBJECT) {
												String fName = jp
														.getCurrentName();
												current = jp.nextToken(); // move
																			// to
																			// value,
																			// or
																			// START_OBJECT/START_ARRAY
												map.put("user." + fName,
														jp.getText());
											}
										} else {
											map.put(fieldName, jp.getText());
										}
									}
									nameArrayList.add(map.get("name")
											.toString());
									// Followers are identified by "profileId", while the following
									// list reads "id".
									idArrayList.add(map.get("profileId")
											.toString());
									imageArrayList.add(map.get("photoUrl")
											.toString());
								}

								// The result goes to FollowersListActivity with name, id and image lists
								// index-aligned.
								FollowersListActivity
										.updateFollowersList(nameArrayList,idArrayList,imageArrayList);
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							error.printStackTrace();
						}
					});
			sr.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
			queue.add(sr);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

    /*
     * Controller class take request and sent to service class and get response
     */
	/**
	 * to get content writer profile details
	 * @param contentWriterOrUserId
	 */
	@SuppressLint("NewApi")
	public void contentWriterDetails(String contentWriterOrUserId) {
		try {
			// contentWriterOrUserId is added to the URL without encoding, so it must already be
			// URL-safe.
			String url = AppController.getContext().getResources()
					.getString(R.string.service_url)
					+ "boardService.php?method=contentWriterDetails"
					+ "&contentWriterId="
					+ contentWriterOrUserId
					+ "&username="
					+ CommonUtilities
					.loadUsernamePasswordDetails(CommonUtilities.userName)
					+ "&otherOptions=";
			
			// The full URL is printed to standard output.
			System.out.println(url);

			// The app's shared request queue is used.
			RequestQueue queue = AppController.getInstance().getRequestQueue();

			StringRequest myStrReq = new StringRequest(Request.Method.GET, url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							try {

								JSONObject resultJSONObj = null;
								JSONArray jsonArray = null;
								JSONObject jsonObject = null;
								
								String isBlockUserForUser = "";
								String isTab = "";
								String isBlockBoard = "";

								jsonObject = new JSONObject(response);

								// The value of "isNotify" is passed to the uploader screen as the
								// block flag. getString throws if any of these three keys is
								// missing, and then neither screen is updated.
								isBlockUserForUser = jsonObject.getString("isNotify");
								isTab = jsonObject.getString("isTab");
								isBlockBoard = jsonObject.getString("isBlockBoard");

								jsonArray = jsonObject.getJSONArray("data");

								// Only the last element of "data" survives this loop and is passed
								// on; if the array is empty, resultJSONObj stays null and the
								// profile screens receive null.
								for (int i = 0; i < jsonArray.length(); i++) {
									resultJSONObj = jsonArray.getJSONObject(i);
								}

								// Each screen is updated only while its static class_instance is
								// set, so a response that arrives after a screen is gone is not
								// delivered to it.
								if(UploaderProfileActivity.class_instance != null)
									UploaderProfileActivity.updateContentProfileData(resultJSONObj, isBlockUserForUser);
								
								if(ContentWriterProfileActivity.class_instance != null)
									ContentWriterProfileActivity.updateContentProfileData(resultJSONObj, isTab, isBlockBoard);
								
							} catch (Exception e) {
								// Parse errors are only printed, and no screen is told that the
								// load failed.
								e.printStackTrace();
							}

						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Network errors are only printed, so the screens keep whatever data
							// they already had.
							error.printStackTrace();
						}
					});
			// The timeout is 30000 ms per attempt, with Volley's default retry count and backoff
			// multiplier.
			myStrReq.setRetryPolicy(new DefaultRetryPolicy(30000,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			queue.add(myStrReq);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * to get those boards which are created by particular content writer
	 * @param lastBoardTime
	 * @param resolution
	 * @param userContentId
	 */
	@SuppressLint("NewApi")
	public static void contentWriterBoards(String lastBoardTime,
			String resolution, String userContentId) {
		try {
			// lastBoardTime and resolution are encoded here, but userContentId is added as is.
			String url = AppController.getContext().getResources()
					.getString(R.string.service_url)
					+ "boardService.php?method=contentWriterBoards"
					+ "&username="
					+ CommonUtilities
					.loadUsernamePasswordDetails(CommonUtilities.userName)
					+ "&lastBoardTime="
					+ EncodeURL.encode(lastBoardTime)
					+ "&resolution=" + EncodeURL.encode(resolution)				
					+ "&otherOptions=" + "&contentWriterId=" + userContentId;

			System.out.println(url);


			RequestQueue queue = AppController.getInstance().getRequestQueue();

			StringRequest myStrReq = new StringRequest(Request.Method.GET, url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							try {

								// LinkedHashMap keeps categories in server order, so the keys line
								// up index by index with categoryId, boardCount and categoryName.
								LinkedHashMap<String, ArrayList<ContentWriterBoardGetterSetter>> map = new LinkedHashMap<String, ArrayList<ContentWriterBoardGetterSetter>>();

								ArrayList<ContentWriterBoardGetterSetter> contentWriterBoardGetterSetterArrayList = null;

								JSONArray jsonObject = null;
								JSONObject boardDetailsObj = null;

								ArrayList<String> categoryId = new ArrayList<String>();
								ArrayList<String> boardCount = new ArrayList<String>();
								ArrayList<String> categoryName = new ArrayList<String>();

								JSONObject jsonResObj = new JSONObject(response);

								String result = jsonResObj.getString("result");

								// Any value other than "true", compared case-insensitively, leaves
								// every collection empty.
								if (result.equalsIgnoreCase("true")) {
									jsonObject = jsonResObj
											.getJSONArray("response");

									for (int i = 0; i < jsonObject.length(); i++) {

										boardDetailsObj = jsonObject
												.getJSONObject(i);

										// A fresh list is made for each category, so every map
										// entry holds only its own boards.
										contentWriterBoardGetterSetterArrayList = new ArrayList<ContentWriterBoardGetterSetter>();

										categoryId.add(boardDetailsObj
												.getString("categoryId"));

										boardCount.add(boardDetailsObj
												.getString("boardCount"));
										categoryName.add(boardDetailsObj
												.getString("categoryName"));

										JSONArray jsonBoardList = boardDetailsObj
												.getJSONArray("boardList");

										for (int j = 0; j < jsonBoardList
												.length(); j++) {

											JSONObject boardObj = jsonBoardList
													.getJSONObject(j);
											
											ContentWriterBoardGetterSetter userLikedBoard = new ContentWriterBoardGetterSetter(
													boardObj.getString("boardID"),
													boardObj.getString("mediaUrl"));																											
											
											contentWriterBoardGetterSetterArrayList
													.add(userLikedBoard);
										}
										// If two categories share a categoryId, the later list
										// replaces the earlier one in the map, while the three
										// parallel lists still grow by one each.
										map.put(
												boardDetailsObj
														.getString("categoryId"),
												contentWriterBoardGetterSetterArrayList);
									}
								}

								// This is called even when result is not "true". In that case the
								// lists and map are empty, and the screen decides what to show
								// from result.
								UploaderProfileActivity.updateUserCategoryWiseBoard(categoryName, categoryId, boardCount, map, result);
								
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
			myStrReq.setRetryPolicy(new DefaultRetryPolicy(30000,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			queue.add(myStrReq);

		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	// calling saved board list service
	public void getUserLikedBoardList(String lastBoardTime,
			String resolution) {
		try {

			// The list is replaced before the request is sent, so it is empty until the response
			// is parsed. A second call discards boards from the first.
			userLikedBoardGetterSetterArrayList = new ArrayList<BoardGetterSetter>();

			// versionCode stays 0 if the package info cannot be read.
			int versionCode = 0;
			try {
				versionCode = AppController.getContext().getPackageManager()
						.getPackageInfo(AppController.getContext().getPackageName(), 0).versionCode;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Language, version and push token go as one JSON object that is URL-encoded into
			// otherOptions.
			JSONObject otherParameters = new JSONObject();
			otherParameters.put("language", CommonUtilities
					.loadLanguagePreferences());
			otherParameters.put("versionCode", versionCode);
			otherParameters.put("token", CommonUtilities.LoadFCMRegistrationIDPreferences(AppController.getContext()));
			
			
			// categoryId and contentWriterId are sent empty, and isIOS is fixed at 0 for this
			// client.
			String url = AppController.getContext().getResources()
					.getString(R.string.service_url)
					+ "contWriterBoardService.php?method=boardServiceSaveList"
					+ "&username="
					+ CommonUtilities
					.loadUsernamePasswordDetails(CommonUtilities.userName)
					+ "&lastBoardTime="
					+ EncodeURL.encode(lastBoardTime)
					+ "&resolution=" + EncodeURL.encode(resolution)
					+ "&categoryId=&isIOS=0&contentWriterId=&otherOptions="
					+ EncodeURL.encode(otherParameters.toString());

			// The full request URL, including the username, is written to the debug log.
			Log.d("serviceURL", url);

			RequestQueue queue = AppController.getInstance().getRequestQueue();

			StringRequest myStrReq = new StringRequest(Request.Method.GET, url,
					new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					try {

						JSONObject jsonResObj = new JSONObject(response);

						String result = jsonResObj.getString("result");

						if (result.equalsIgnoreCase("true")) {

							JSONArray jsonArray = jsonResObj.getJSONArray("response");

							for (int i = 0; i < jsonArray.length(); i++) {

								JSONObject boardObj = jsonArray.getJSONObject(i);

								// englishOptions is a JSON array stored as a string, so it is
								// parsed a second time here.
								JSONArray jsonEnglishOptionsArrayList = new JSONArray(boardObj.getString("englishOptions"));

								String englishOptions = "";
								String englishOptionsId = "";
								String englishOptionsImageURL = "";

								for(int j = 0; j < jsonEnglishOptionsArrayList.length(); j++){
									JSONObject englishOptionsJSONObject = jsonEnglishOptionsArrayList.getJSONObject(j);

									// Single quotes are doubled, so the text can sit inside a
									// single-quoted SQL literal. For example, it's becomes it''s.
									englishOptions += englishOptionsJSONObject.getString("options").replaceAll("'", "''");
									englishOptionsId += englishOptionsJSONObject.getString("optionsID");
									englishOptionsImageURL += englishOptionsJSONObject.getString("optionUrl");

									if(j != jsonEnglishOptionsArrayList.length()){
										// Options, ids and image URLs are joined with the "@,"
										// separator, so the three strings split into parallel
										// pieces.
										englishOptions += "@,";
										englishOptionsId += "@,";
										englishOptionsImageURL += "@,";
									}
								}

								// Hindi options carry no image URLs, so only the text and ids are
								// joined.
								JSONArray jsonHindiOptionsArrayList = new JSONArray(boardObj.getString("hindiOptions"));

								String hindiOptions = "";
								String hindiOptionsId = "";

								for(int j = 0; j < jsonHindiOptionsArrayList.length(); j++){
									JSONObject hindiOptionsJSONObject = jsonHindiOptionsArrayList.getJSONObject(j);

									hindiOptions += hindiOptionsJSONObject.getString("options").replaceAll("'", "''");
									hindiOptionsId += hindiOptionsJSONObject.getString("optionsID");

									if(j != jsonHindiOptionsArrayList.length()){
										hindiOptions += "@,";
										hindiOptionsId += "@,";
									}
								}

								String correctOptionId = "";

								try {

									// A missing or malformed correctOption leaves the id empty
									// instead of dropping the board.
									JSONObject correctOptionJSONObject = new JSONObject(boardObj.getString("correctOption"));

									correctOptionId = correctOptionJSONObject.getString("correctoptionID");
								} catch (Exception e) {
									correctOptionId = "";
								}


								String yourAnswerId = "";

								try {
									// yourAnswer is also a JSON array stored as a string. A parse
									// failure only logs and leaves the id empty.
									JSONArray yourAnswerJSONArray = new JSONArray(boardObj.getString("yourAnswer"));

									if(yourAnswerJSONArray.length() != 0){
										for(int j = 0; j < yourAnswerJSONArray.length(); j++){
											JSONObject yourAnswerJSONObject = yourAnswerJSONArray.getJSONObject(j);

											// Only the last answer in yourAnswer is kept. An empty
											// array leaves the id empty.
											yourAnswerId = yourAnswerJSONObject.getString("BoardOptionId");
										}
									}

								} catch (Exception e) {
									e.printStackTrace();
								}


								String totalCount = "";
								String optionId = "";
								String optionCount = "";

								String questionPercent = "";

								try{

									// Poll data is read only for boards whose type is POLL. For
									// all other boards, totalCount, optionId, optionCount and
									// questionPercent stay empty.
									if(boardObj.getString("boardType").equalsIgnoreCase("POLL")){
										JSONObject jsonPollObject = new JSONObject(boardObj.getString("poll"));

										totalCount = jsonPollObject.getString("totalCount");

										// The poll result arrives as a JSON string nested inside
										// the poll object.
										JSONArray jsonPollResultArray = new JSONArray(jsonPollObject.getString("result"));

										ArrayList<String> answerPercentList = new ArrayList<String>();
										ArrayList<String> answerIDList = new ArrayList<String>();
										ArrayList<String> answerCountList = new ArrayList<String>();

										// With no poll results, the three strings stay empty even
										// though totalCount is set.
										if(jsonPollResultArray.length() != 0){
											for(int j = 0; j < jsonPollResultArray.length(); j++){
												JSONObject jsonPollResultObject = jsonPollResultArray.getJSONObject(j);

												answerPercentList.add(jsonPollResultObject.getString("questionPercent"));
												answerIDList.add(jsonPollResultObject.getString("optionID"));
												// The key "optinCount" is read exactly as spelled
												// here, so it must match the server field name.
												answerCountList.add(jsonPollResultObject.getString("optinCount"));
											}

											// List.toString gives "[a, b]", and stripping the
											// brackets leaves "a, b". For example, 40 and 60
											// become "40, 60".
											questionPercent = answerPercentList.toString()
													.replaceAll("\\[", "")
													.replaceAll("\\]","");
											optionId = answerIDList.toString()
													.replaceAll("\\[", "")
													.replaceAll("\\]","");
											optionCount = answerCountList.toString()
													.replaceAll("\\[", "")
													.replaceAll("\\]","");

										}
									}

								}catch (Exception e) {
									e.printStackTrace();
								}

								
								
								String boardMediaType = "";
								String boardImageURL = "";
								String hindiImageURL = ""; 
								String thumbnailURL = "";
								
								// the thumbnail is only read once every media field was read
								try{
									
									// The video and non-video branches both read mediaUrl the same
									// way. A missing media key stops this block and leaves the
									// later fields at their defaults.
									boolean isVideo = boardObj.getString("mediaType").equalsIgnoreCase("video") ? true : false;
									
									if(isVideo)
									{
										boardImageURL = boardObj.getString("mediaUrl").toString();
									}
									else
									{
										boardImageURL = boardObj.getString("mediaUrl").toString();
									}
									
									boardMediaType = boardObj.getString("mediaType").toString();
									
									hindiImageURL = boardObj.getString("hindiMediaUrl").toString();
									
									// An empty thumbnailLink is replaced by the text "test", so
									// the board always gets a non-empty thumbnail value.
									thumbnailURL = boardObj.getString("thumbnailLink").toString().equalsIgnoreCase("") ? "test" : boardObj.getString("thumbnailLink").toString();
									
								}catch (Exception e) {
									e.printStackTrace();
								}
									

								// A board with any missing key is skipped and logged, and the
								// remaining boards are still added.
								try {
									BoardGetterSetter userLikedBoard = new BoardGetterSetter(
											boardObj.getString("boardID").toString(),
											boardObj.getString("description").toString(),
											boardObj.getString("mediaTime").toString(),												
											boardImageURL, boardMediaType, boardObj.getString("isSeen"),
											boardObj.getString("isMeLiked"), 
											boardObj.getString("likedTotal"),
											boardObj.getString("seenCount"),
											boardObj.getString("commentTotal"),
											
											boardObj.getString("isVideo"),
											boardObj.getString("videoURL"),
											
											boardObj.getString("boardCategories"),
											boardObj.getString("boardTag"),
											boardObj.getString("blogURL"),
											hindiImageURL,
											
											boardObj.getString("englishQuestion").replaceAll("'", "''"),
											boardObj.getString("hindiQuestion").replaceAll("'", "''"),
											englishOptions,
											hindiOptions,
											englishOptionsId,
											hindiOptionsId,
											boardObj.getString("boardType"),
											boardObj.getString("categoryImage"),
											
											correctOptionId,
											yourAnswerId,
											boardObj.getString("questionID"),
											boardObj.getString("englishHeading"),
											boardObj.getString("hindiHeading"),
											boardObj.getString("totalAttempt"),
											boardObj.getString("totalCorrectAnswer"),
											boardObj.getString("isSaved"),
											
											"",
											"",
											"",
											"",
											"",
											
											optionCount,
											totalCount,

											englishOptionsImageURL,
											
											thumbnailURL,
											boardObj.getString("themeName"),
											questionPercent,
											optionId,
											
											boardObj.getString("contentWriterName"),
											boardObj.getString("contentWriterId"),
											boardObj.getString("contentWriterImage"),
											boardObj.getString("isFollowed"),
											boardObj.getString("isAskAQuestion"),
											boardObj.getString("isLayer"),
											
											boardObj.getString("lastCommentTxt"),
											boardObj
											.getString("commentProfileName"),
											boardObj
											.getString("commentProfileImage")
									);									
									
									userLikedBoardGetterSetterArrayList
									.add(userLikedBoard);

								} catch (Exception e) {
									e.printStackTrace();
								}

							}

						}

						// The grid refresh runs whether or not result was "true", so it also shows
						// an empty or partial list.
						UserProfileActivity.updateBoardGridViewDetails();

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
			myStrReq.setRetryPolicy(new DefaultRetryPolicy(30000,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			queue.add(myStrReq);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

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
            // The app's shared request queue, on the application context, is used.
            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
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
            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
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
            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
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
            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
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
            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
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


    /*
     * Sends a threaded reply to a board comment and, once the server answers, swaps the locally shown
     * reply's temporary id for the server's id.
     */
    /**
     * commentID is the temporary id already given to the reply in the local list; it goes out as
     * confirmationID so the response can be matched back to that entry.
     */
    public void boardCommentReply(final String inReplyToCommentId, final String boardID, String commentText, final String commentID) {
        try {
            OkHttpClient client = new OkHttpClient();
            MultipartBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("username", CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName))
                    .addFormDataPart("boardID", boardID)
                    .addFormDataPart("commentTxt", commentText)
                    .addFormDataPart("inReplyToCommentId", inReplyToCommentId)
                    .addFormDataPart("confirmationID", commentID)
                    .build();


            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?method=boardCommentReply")
                    .post(body)
                    .build();
            // Callbacks run on OkHttp's background thread, not the UI thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    try {
                        // A failed request is dropped with no retry, and the reply keeps its
                        // temporary id.
                        call.cancel();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }

                @Override
                public void onResponse(Call call, final okhttp3.Response response) throws IOException {
                    try {

                        String res = response.body().string();
                        Log.d("response", res);
                        JSONObject responseJson = new JSONObject(res);
                        ArrayList < BoardMediaCommentGetterSetter > messageDetailsList = new ArrayList < > ();
                        // The ArrayList created on the line above is discarded; the list is the
                        // shared one keyed by the parent comment id. If that key is absent this is
                        // null and the loop throws, which the catch below swallows.
                        messageDetailsList = BoardCommentListActivity.boardCommentHashMapList.get(inReplyToCommentId);
                        // Replace the temporary confirmation id with the id assigned by the server
                        for (int i = 0; i < messageDetailsList.size(); i++) {
                            if (responseJson.getString("confirmationID").equalsIgnoreCase(messageDetailsList.get(i).getCommentID())) {
                                BoardMediaCommentGetterSetter commentGetterSetter = messageDetailsList.get(i);
                                commentGetterSetter.setCommentID(responseJson.getString("commentId"));
                            }
                        }

                        // Puts back the same list object under the same key, so the map's contents
                        // do not change.
                        BoardCommentListActivity.boardCommentHashMapList.put(inReplyToCommentId, BoardCommentListActivity.boardCommentHashMapList.get(inReplyToCommentId));
                        // Both screens are refreshed because the reply can be visible in either
                        // list.
                        BoardCommentReplyListActivity.notifyMessageList();
                        BoardCommentListActivity.notifyMessageList();
                        // The push goes out only after a parsed response; a failed call or a parse
                        // error skips it.
                        sendBoardCommenPush(boardID, "comment");
                        
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
