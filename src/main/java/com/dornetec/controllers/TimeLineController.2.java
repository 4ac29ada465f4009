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
import com.dornetec.views.UploaderProfileActivity;
import com.dornetec.views.UploaderTimelineActivity;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Controller for Timeline Data request
 */
public class TimeLineController implements HttpRequestToResponse.HttpRequestResponseListener {

    /**
     * Not set anywhere in this class and not filled by the request below.
     */
    public ArrayList<BoardGetterSetter> boardGetterSetterArrayList;
    /**
     * Must be created by the caller before getUserUploadedOldBoardList runs. While it is null,
     * every add fails inside the per-board catch, and each board is dropped without notice.
     */
    public ArrayList<BoardGetterSetter> userUploadedBoardGetterSetterArrayList;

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
            JSONObject otherPostings = new JSONObject();

            otherPostings.put("language", CommonUtilities.loadLanguagePreferences());
            otherPostings.put("versionCode", versionCode);
            otherPostings.put("token", CommonUtilities.LoadFCMRegistrationIDPreferences(AppController.getContext()));

            String url = AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?method=newBoardSubList&username=" + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName) + "&lastBoardTime=" + EncodeURL.encode(boardTimeStamp) + "&resolution=" + EncodeURL.encode(selectedResolution) + "&categoryId=" + categoryId + "&contentWriterId=" + guestUserId+"&otherOptions="+EncodeURL.encode(otherPostings.toString());

            Log.d("serviceURL",url);

            // A new queue is built for each call. The request still goes out after this method
            // returns.
            RequestQueue queue = Volley.newRequestQueue(AppController.getContext());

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
}
