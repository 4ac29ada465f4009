package com.dornetec.controllers;

import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.HttpRequestToResponse;
import com.dornetec.gettersetter.BoardGetterSetter;
import com.dornetec.views.TimelineActivity;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimeLineController implements HttpRequestToResponse.HttpRequestResponseListener
{
    /**
     * Entries are appended to this list, never cleared here. It must be created before
     * parseOldBoardList runs, and earlier boards remain in it.
     */
    public ArrayList<BoardGetterSetter> boardGetterSetterArrayList;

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
}
