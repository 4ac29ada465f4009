package com.dornetec.controllers;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.HttpRequestToResponse;
import com.dornetec.gettersetter.BoardGetterSetter;
import com.dornetec.views.TimelineActivity;
import com.dornetec.views.TimelineWithSelectedCategoryActivity;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns a board list response into BoardGetterSetter entries, mixing in birthday and ad entries by
 * their position in the list.
 */
public class TimeLineController implements HttpRequestToResponse.HttpRequestResponseListener {

	public ArrayList<BoardGetterSetter> boardGetterSetterArrayListWithCategory;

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
                                    JSONObject temp = pollArr.getJSONObject(p);
                                    percent.add(temp.getString("questionPercent"));
                                    id.add(temp.getString("optionID"));
                                    // The key spelled "optinCount" is read as it stands; renaming
                                    // it here would make every poll fall into the catch and keep
                                    // empty poll strings.
                                    count.add(temp.getString("optinCount"));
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
}
