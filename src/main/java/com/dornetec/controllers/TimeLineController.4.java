package com.dornetec.controllers;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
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
import com.dornetec.views.ContentWriterTimelineActivity;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns a content writer's board feed from the server into BoardGetterSetter entries. It fills
 * contentWriterBoardList and, when the timeline screen exists, that screen's static list too.
 * contentWriterBoardList must be assigned before a response arrives. Otherwise every add throws
 * inside the per-board catch, and each board is dropped.
 */
public class TimeLineController implements HttpRequestToResponse.HttpRequestResponseListener {

    public ArrayList<BoardGetterSetter> boardGetterSetterArrayList;
    public ArrayList<BoardGetterSetter> contentWriterBoardList;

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

            // Each call builds a new RequestQueue, so requests from separate calls do not share a
            // queue.
            final RequestQueue queue = Volley.newRequestQueue(AppController.getContext());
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
}
