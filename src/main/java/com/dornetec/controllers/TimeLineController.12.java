package com.dornetec.controllers;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.HttpRequestToResponse;
import com.dornetec.gettersetter.BoardGetterSetter;
import com.dornetec.views.TimelineActivity;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the HTTP response listener. It parses a board-list response into
 * boardGetterSetterArrayList and then hands the result flag to TimelineActivity.
 */
public class TimeLineController implements HttpRequestToResponse.HttpRequestResponseListener {

    public ArrayList<BoardGetterSetter> boardGetterSetterArrayList;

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
                                JSONObject correct_options_id = array_your_ans_option.getJSONObject(i_your_ans_options);
                                // Each pass overwrites the value, so only the last yourAnswer
                                // entry's BoardOptionId is kept.
                                your_ans_options_id = correct_options_id.getString("BoardOptionId");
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

}
