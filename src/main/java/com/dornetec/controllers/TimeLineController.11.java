package com.dornetec.controllers;

import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.HttpRequestToResponse;
import com.dornetec.gettersetter.BoardGetterSetter;
import com.dornetec.views.TimelineWithSelectedCategoryActivity;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimeLineController implements HttpRequestToResponse.HttpRequestResponseListener {
    /**
     * Boards are appended, never cleared, so this list must be set to a non-null list before
     * parsing. Repeated calls accumulate pages in it.
     */
    public ArrayList<BoardGetterSetter> boardGetterSetterArrayListWithCategory;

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
                    JSONArray secondArray = new JSONArray(innerObject.getString("englishOptions"));
                    String optionsID = "", optionsValue = "", bgImages = "";
                    for (int i = 0; i < secondArray.length(); i++) {
                        JSONObject secondJsonObject = secondArray.getJSONObject(i);
                        // Each single quote is doubled before joining, so "it's" is stored as
                        // "it''s". The question text further down gets the same treatment.
                        optionsValue += secondJsonObject.getString("options").replaceAll("'","''");
                        optionsID += secondJsonObject.getString("optionsID");
                        bgImages += secondJsonObject.getString("optionUrl");
                        // This test is always true inside the loop, so every option, the last one
                        // included, is followed by "@,". For options "A" and "B" the result is
                        // "A@,B@,", and anyone splitting on "@," must allow for the trailing
                        // separator.
                        if (i != secondArray.length()) {
                            optionsValue += "@,";
                            optionsID += "@,";
                            bgImages += "@,";
                        }
                    }
                    // Hindi options are parsed on their own. An empty array leaves both Hindi
                    // strings empty.
                    JSONArray secondArrayForHindi = new JSONArray(innerObject.getString("hindiOptions"));
                    String hindiOptionsID = "", hindiOptionsValue = "";
                    for (int i = 0; i < secondArrayForHindi.length(); i++) {
                        JSONObject secondJsonObject = secondArrayForHindi.getJSONObject(i);
                        hindiOptionsValue += secondJsonObject.getString("options").replaceAll("'","''");
                        hindiOptionsID += secondJsonObject.getString("optionsID");
                        // The same trailing-separator rule applies here. The Hindi ID and value
                        // strings therefore line up entry for entry with the English ones only
                        // when both arrays have the same length.
                        if (i != secondArrayForHindi.length()) {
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
                        JSONArray thirdArray = new JSONArray(innerObject.getString("yourAnswer"));
                        if (thirdArray.length() != 0) {
                            // Only the last entry's BoardOptionId survives the loop. An empty or
                            // missing array leaves the answer as "".
                            for (int i = 0; i < thirdArray.length(); i++) {
                                JSONObject thirdJsonObject = thirdArray.getJSONObject(i);
                                yourAnswer = thirdJsonObject.getString("BoardOptionId");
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
                            JSONArray thirdArray = new JSONArray(jsonObjectForPoll.getString("result"));
                            ArrayList<String> percentageArray = new ArrayList<String>();
                            ArrayList<String> optionIdArray = new ArrayList<String>();
                            ArrayList<String> optionCountArray = new ArrayList<String>();
                            // With an empty result array, totalCount is still set, but the three
                            // joined lists stay "".
                            if (thirdArray.length() != 0) {
                                for (int i = 0; i < thirdArray.length(); i++) {
                                    JSONObject thirdJsonObject = thirdArray.getJSONObject(i);
                                    percentageArray.add(thirdJsonObject.getString("questionPercent"));
                                    optionIdArray.add(thirdJsonObject.getString("optionID"));
                                    optionCountArray.add(thirdJsonObject.getString("optinCount"));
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

}
