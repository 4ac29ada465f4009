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
import com.dornetec.views.UploaderTimelineWithCategoryActivity;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimeLineController implements HttpRequestToResponse.HttpRequestResponseListener{
    public ArrayList<BoardGetterSetter> boardGetterSetterArrayList;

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
            // A new request queue is built on every call rather than reusing a shared one.
            RequestQueue queue = Volley.newRequestQueue(AppController.getContext());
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

}
