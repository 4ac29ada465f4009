package com.dornetec.controllers;
import android.util.Log;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.HttpRequestToResponse;
import com.dornetec.gettersetter.BoardGetterSetter;
import com.dornetec.views.TimelineActivityForSkipedLoginUser;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses a board-list response into BoardGetterSetter rows and hands the result status to
 * TimelineActivityForSkipedLoginUser; the list field is replaced on every parse, so callers must
 * not keep a reference across calls.
 */
public class TimeLineController implements HttpRequestToResponse.HttpRequestResponseListener {
    public ArrayList<BoardGetterSetter> boardGetterSetterArrayList;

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


}
