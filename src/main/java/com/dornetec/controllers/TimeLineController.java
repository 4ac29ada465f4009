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
import com.android.volley.toolbox.Volley;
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

public class TimeLineController implements HttpRequestToResponse.HttpRequestResponseListener {

    private Context ctx;
    private static TimeLineController timeLineController;

    public static JsonFactory sJsonFactory = new JsonFactory();

    public ArrayList<BoardGetterSetter> boardGetterSetterArrayList;
    public ArrayList<BoardGetterSetter> boardCategoryDetailsArrayList;
    public ArrayList<BoardGetterSetter> boardCategoryDetailsGetterSetterArrayList;
    public ArrayList<BoardGetterSetter> boardGetterSetterArrayListWithCategory;
    public ArrayList<BoardGetterSetter> boardSearchGetterSetterArrayList;
    public ArrayList<BoardGetterSetter> boardSearchedGetterSetterArrayList;
    public ArrayList<BoardLikesGetterSetter> boardLikesGetterSetterArrayList;
    public ArrayList<BoardCategoryGetterSetter> boardCategoryGetterSetterArrayList;
    public ArrayList<String> boardIDList;
    public ArrayList<BoardMediaCommentGetterSetter> boardMediaCommentGetterSetterArrayList;
    public ArrayList<BoardGetterSetter> boardTrendingGetterSetterArrayList;
    public ArrayList<BoardGetterSetter> userUploadedBoardGetterSetterArrayList;
    public ArrayList<BoardGetterSetter> userLikedBoardGetterSetterArrayList;
    public ArrayList<BoardGetterSetter> contentWriterQuestionBoardList;
    public ArrayList<BoardGetterSetter> contentWriterBoardList;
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

            // Each call builds its own request queue, so earlier calls do not share or cancel this
            // request.
            RequestQueue requestQueue = Volley.newRequestQueue(AppController.getContext());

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

}
