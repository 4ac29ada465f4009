/*
 * Sends board, profile and ask-a-question requests to boardService.php and routes each reply to
 * the screen waiting for it. Each public call picks a request ID from the constants and goes out
 * through send, a POST with every value in the URL, or through sendMultipart, an OkHttp form post
 * that can attach files. All replies land in onResponse, which branches on that ID, parses the
 * JSON and sets static fields or calls static methods of activities. A new board runs createBoard,
 * then uploadBoardMedia once the reply gives a boardID, then one mediaUploaded reply per image. A
 * few request values are kept on the single instance for their replies.
 */
package com.dornetec.controllers;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.EncodeURL;
import com.dornetec.commons.HttpRequestToResponse;
import com.dornetec.gettersetter.AskedGroupGetterSetter;
import com.dornetec.gettersetter.AskedToMeListGetterSetter;
import com.dornetec.gettersetter.BlockedUserGetterSetter;
import com.dornetec.gettersetter.BoardCategoryGetterSetter;
import com.dornetec.gettersetter.BoardGetterSetter;
import com.dornetec.gettersetter.BoardLikesGetterSetter;
import com.dornetec.gettersetter.BoardQuestionGetterSetter;
import com.dornetec.gettersetter.MyQuestionGetterSetter;
import com.dornetec.gettersetter.MyQuestionListGetterSetter;
import com.dornetec.gettersetter.RejectListGetterSetter;
import com.dornetec.gettersetter.RejectedBoardGetterSetter;
import com.dornetec.gettersetter.UnAnsweredQuestionGetterSetter;
import com.dornetec.models.BoardModel;
import com.dornetec.services.BoardUploadMediaService;
import com.dornetec.views.AnswerDetailsActivity;
import com.dornetec.views.AnswerLikeListActivity;
import com.dornetec.views.AnsweredAskQuestionListActivity;
import com.dornetec.views.AnsweredGroupDetailsActivity;
import com.dornetec.views.AnsweredGroupListActivity;
import com.dornetec.views.AskedMeQuestionDetailsActivity;
import com.dornetec.views.AskedToMeListActivity;
import com.dornetec.views.BlockedUserListActivity;
import com.dornetec.views.BoardCommentActivity;
import com.dornetec.views.BoardLikeListActivity;
import com.dornetec.views.BoardQuestionActivity;
import com.dornetec.views.BoardQuestionDetailsActivity;
import com.dornetec.views.BoardQuestionListActivity;
import com.dornetec.views.BoardQuestionReplyActivity;
import com.dornetec.views.BoardUpdateActivity;
import com.dornetec.views.ContentProfileUpdateActivity;
import com.dornetec.views.CreateAskQuestionGroupActivity;
import com.dornetec.views.CreateBoardActivity;
import com.dornetec.views.CreatePollActivity;
import com.dornetec.views.CreateQuizActivity;
import com.dornetec.views.MyQuestionAnswerDetailsActivity;
import com.dornetec.views.MyQuestionListActivity;
import com.dornetec.views.PollSelectThemeActivity;
import com.dornetec.views.QuestionRejectListDetailsActivity;
import com.dornetec.views.QuestionReportListActivity;
import com.dornetec.views.QuizSelectThemeActivity;
import com.dornetec.views.RejectedBoardListActivity;
import com.dornetec.views.UnAnsweredAskQuestionListActivity;
import com.dornetec.views.UnAnsweredGroupDetailsActivity;
import com.dornetec.views.UnAnsweredGroupEditActivity;
import com.dornetec.views.UnAnsweredGroupListActivity;
import com.dornetec.views.UserProfileActivity;
import com.dornetec.views.UserProfileUpdateActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Boards of content writers: creating and editing boards, polls, quizzes and ask-a-question boards,
 * comments, reader and content-writer profiles, and the ask-a-question flow (questions, answers,
 * groups, rejections, reports, blocks). The local outbox of a new board (subBoard, boardPostMedia)
 * is models.BoardModel. Results go to the static fields and update methods of the board screens.
 */
public class BoardController implements HttpRequestToResponse.HttpRequestResponseListener {
    /**
     * Request IDs that tie each reply to its request in onResponse, so each must stay unique.
     * categoryList to categoryListForUpdate (2 to 6) must stay contiguous, because onResponse
     * handles them with one range test; a new ID placed between them would be parsed as a category
     * list. noReply marks calls whose reply is only logged.
     */
    private static final int singleBoard = 1, categoryList = 2, categoryListForPoll = 3, categoryListForQuiz = 4, categoryListForQuestion = 5,
            categoryListForUpdate = 6, createBoard = 7, createPoll = 8, createQuiz = 9, createAskAQuestion = 10, updateBoard = 11, maxAskQuestionLimit = 12,
            boardUserDetails = 13, uploadUserProfile = 14, createABoader = 15, uploadUserDetails = 16, rejectedBoardList = 17, askedQuestion = 18,
            createQuestion = 19, deleteQuestion = 20, myQuestion = 21, answerDetails = 22, questionAnswerDetails = 23, questionLikeList = 24,
            complainReasonMaster = 25, askedForMe = 26, askedMeQuestionList = 27, questionDetails = 28, questionReply = 29, rejectReasonMaster = 30,
            rejectQuestion = 31, blockUser = 32, blockUserList = 33, reportAskList = 34, rejectAskList = 35, answeredSingleAskList = 36,
            unansweredSingleAskList = 37, unAnswerQuestionList = 38, colorList = 39, createGroup = 40, editGroup = 41, editGroupName = 42,
            deleteGroup = 43, unAnsweredGroupList = 44, unAnsweredGroupDetail = 45, answeredGroupList = 46, answeredGroupDetail = 47, mediaUploaded = 48, noReply = 49;
    /**
     * Shared by every caller; created on the first getInstance call and never replaced.
     */
    private static BoardController boardController;
    /**
     * Local outbox store for a board being created. createBoard and uploadBoardMedia read it, and
     * the delegating methods at the end of the class write it.
     */
    BoardModel boardModel;
    /**
     * Built with this instance as its listener, so replies of send and categories come back to
     * onResponse with the request ID given to hTTPPost.
     */
    HttpRequestToResponse httpRequestToResponse = new HttpRequestToResponse(this);
    /** Values of the request a reply belongs to, where the reply itself does not carry them. */
    private String askedBoardID = "", groupName = "", groupColorID = "";

    private BoardController(Context ctx) {
        boardModel = new BoardModel(ctx);
    }

    public static BoardController getInstance(Context ctx) {
        // Later calls ignore their Context and return the first instance, so the model keeps the
        // first Context.
        if (boardController == null) {
            boardController = new BoardController(ctx);
        }
        return boardController;
    }

    private void send(String method, String params, int requestID) {
        // Joins the service URL, the method, the stored username URL-encoded, then params, and
        // ends with an empty otherOptions. params must start with "&" and be encoded by the caller
        // where needed. For example, deleteBoradDetails("12") yields
        // ...boardService.php?method=deleteBoard&username=<encoded name>&boardID=12&otherOptions=.
        String url = AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?method=" + method
                + "&username=" + EncodeURL.encode(CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName)) + params + "&otherOptions=";
        // Everything travels in the URL and the body argument is empty; the reply reaches
        // onResponse with requestID.
        httpRequestToResponse.hTTPPost(AppController.getContext(), url, requestID, "", "post", true, null, false);
    }

    /** Form fields in pairs (name, value), plus files in pairs (part name, local path) where given. */
    private void sendMultipart(String method, String[] fields, String[] files, final int requestID) {
        try {
            // Every multipart request carries the stored username as a plain form field, so it
            // needs no URL encoding here.
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("username", CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName));
            // Reads the array in pairs, so fields must have an even length. An odd length throws
            // ArrayIndexOutOfBoundsException, the catch below logs it, and no request goes out.
            // String.valueOf turns a null value into the text "null".
            for (int i = 0; i < fields.length; i += 2) {
                body.addFormDataPart(fields[i], String.valueOf(fields[i + 1]));
            }
            for (int i = 0; i < files.length; i += 2) {
                // A null path, or a path with no file behind it, is skipped, so that part is
                // simply absent. For example, uploadUserProfile with no cover image path sends
                // only profileImage.
                if (files[i + 1] != null && new File(files[i + 1]).exists()) {
                    File file = new File(files[i + 1]);
                    // The part's content type comes from CommonUtilities.getMimeType for the
                    // file's absolute path, and the file's name is sent as the part's filename.
                    body.addFormDataPart(files[i], file.getName(), RequestBody.create(MediaType.parse(String.valueOf(CommonUtilities.getMimeType(file.getAbsolutePath()))), file));
                }
            }
            // The method goes in the query string only; unlike send, no username or otherOptions
            // is added to the URL.
            Request request = new Request.Builder()
                    .url(AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?method=" + method)
                    .post(body.build()).build();
            // enqueue runs the call on OkHttp's own threads, so onResponse is reached from a
            // background thread for every multipart request.
            new OkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    call.cancel();
                    // A failed call is turned into a reply shaped like a server refusal, with code
                    // 0 and msg quoted by JSONObject.quote so the text stays valid JSON. For
                    // example, an IOException with message "timeout" gives
                    // {"result":"false","msg":"timeout"}, so onResponse takes its failure
                    // branches.
                    BoardController.this.onResponse(requestID, 0, "{\"result\":\"false\",\"msg\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}");
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    // The body is read to a string on the OkHttp thread and passed on with the
                    // HTTP status; a non-2xx reply is still parsed as JSON.
                    BoardController.this.onResponse(requestID, response.code(), response.body().string());
                }
            });
        } catch (Exception e) {
            // Any failure while building the request is logged with the line of the first stack
            // frame. onResponse is not called, so the waiting screen gets no reply.
            AppLogs.setLogException("BoardController", method, String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    private static String resolution() {
        // Joins the stored screen width and height with "*": with 1080 and 1920 stored, the result
        // is "1080*1920". Callers URL-encode it when it goes into a query.
        return CommonUtilities.LoadMobileDimentionPreferences(AppController.getContext(), CommonUtilities.mobileWidth) + "*"
                + CommonUtilities.LoadMobileDimentionPreferences(AppController.getContext(), CommonUtilities.mobileHeight);
    }

    // ---------- boards ----------

    /** One board, as in the feed, for the screens opened from a notification or a question. */
    public void newSingleBoardSubList(String boardID) {
        // The reply is handled as singleBoard: its first response item is parsed by board and
        // shared with four screens.
        send("newSingleBoardSubList", "&boardID=" + boardID + "&resolution=" + EncodeURL.encode(resolution()), singleBoard);
    }

    private void categories(String resolution, int requestID) {
        // Unlike send, this URL carries no username, only the resolution the caller passes,
        // encoded.
        String url = AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?method=boardCategoryList&resolution="
                + EncodeURL.encode(resolution) + "&otherOptions=";
        httpRequestToResponse.hTTPPost(AppController.getContext(), url, requestID, "", "post", true, null, false);
    }

    public void getBoardCategoryList(String resolution) {
        // The five category methods make the same request and differ only in request ID, which
        // decides whose category list the reply fills.
        categories(resolution, categoryList);
    }

    public void getBoardCategoryListForPoll(String resolution) {
        categories(resolution, categoryListForPoll);
    }

    public void getBoardCategoryListForQuiz(String resolution) {
        categories(resolution, categoryListForQuiz);
    }

    public void getBoardCategoryListForQuestion(String resolution) {
        categories(resolution, categoryListForQuestion);
    }

    public void getBoardCategoryListForUpdate(String resolution) {
        categories(resolution, categoryListForUpdate);
    }

    /**
     * Sends the board kept in the local outbox (subBoard and the boardPostMedia rows marked ready by
     * updatePostMediaStatus); the reply's boardID is then given to those rows and the media uploaded.
     */
    public void createBoard() {
        try {
            // Cursor over the outbox board rows saved through insertSubBoardDetails or
            // updateSubBoardDetails; it is closed below before the request is sent.
            Cursor board = boardModel.getBoardDetails();
            // With no outbox row, fields stays empty and the request carries only the username.
            String[] fields = new String[0];
            // Each row replaces fields, so when several rows exist only the last row's values are
            // sent.
            while (board.moveToNext()) {
                // contentWriterID comes from the stored credentials, not from the row, and
                // resolution is the current screen size.
                fields = new String[]{"contentWriterID", CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.contentWriterId),
                        "tag", board.getString(board.getColumnIndex("tag")), "description", board.getString(board.getColumnIndex("description")),
                        "category", board.getString(board.getColumnIndex("category")), "blogURL", board.getString(board.getColumnIndex("blogURL")),
                        "searchKeyword", board.getString(board.getColumnIndex("searchKeyword")),
                        "isEveryOneView", board.getString(board.getColumnIndex("isEveryOneView")), "resolution", resolution()};
            }
            board.close();
            // No files are attached here; media goes later through uploadBoardMedia, once the
            // reply carries the new boardID.
            sendMultipart("createBoard", fields, new String[0], createBoard);
        } catch (Exception e) {
            // A cursor failure is logged and nothing is sent, so CreateBoardActivity gets no
            // reply.
            AppLogs.setLogException("BoardController", "createBoard", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /** Ties the outbox rows to the new board; images are sent here, a video by BoardUploadMediaService. */
    private void uploadBoardMedia(String boardID) {
        // Selects the outbox media rows whose post ID is "-1". Each row gets the new boardID
        // through updatePostMediaID before anything is uploaded.
        Cursor media = boardModel.getPostMediaWithSpecificPostID("-1");
        boolean hasVideo = false;
        while (media.moveToNext()) {
            boardModel.updatePostMediaID(media.getString(media.getColumnIndex("subBoardID")), boardID, boardID);
            String type = media.getString(media.getColumnIndex("mediaType"));
            // Any mediaType containing "video", in any case, is left for BoardUploadMediaService;
            // every other row is sent at once as an image.
            if (type != null && type.toLowerCase().contains("video")) {
                hasVideo = true;
            } else {
                // The row's resolutionConfirmationID is sent both as confirmationID and as
                // resolutionConfirmationID. onResponse deletes the row whose confirmationID comes
                // back in the mediaUploaded reply.
                String confirmationID = media.getString(media.getColumnIndex("resolutionConfirmationID"));
                sendMultipart("uploadMedia", new String[]{"boardID", boardID, "confirmationID", confirmationID, "type", type,
                        "resolution", media.getString(media.getColumnIndex("resolution")), "resolutionConfirmationID", confirmationID,
                        "language", ""}, new String[]{"imagePath", media.getString(media.getColumnIndex("mediaPath"))}, mediaUploaded);
            }
        }
        media.close();
        // The subBoard rows are deleted once the images are queued; the boardPostMedia rows stay
        // until each image upload's reply deletes them.
        boardModel.deleteSubBoardTable();
        // With a video, the push is not sent here and the service is started instead; images of
        // the same board have already been sent in the loop above. Without a video,
        // sendNewBoardPush runs right away, before the image uploads have replied.
        if (hasVideo) {
            AppController.getContext().startService(new Intent(AppController.getContext(), BoardUploadMediaService.class));
        } else {
            sendNewBoardPush(boardID);
        }
    }

    public void createPollQuiz(String type, String tag, String theme, String category, String heading, String question, String options,
                               String correctOptions, String imagePath, String description) {
        // A type of "QUIZ", in any case, picks createQuiz and any other type picks createPoll; the
        // request ID decides which theme screen onResponse closes. A null imagePath sends no image
        // part.
        sendMultipart("createPollQuiz", new String[]{"type", type, "tag", tag, "theme", theme, "category", category, "heading", heading,
                "question", question, "options", options, "correctOptions", correctOptions, "description", description,
                "contentWriterID", CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.contentWriterId)},
                new String[]{"imagePath", imagePath}, type.equalsIgnoreCase("QUIZ") ? createQuiz : createPoll);
    }

    public void createAskAQuestion(String tag, String sampleQuestions, String category, String filePath, String description, String mediaType,
                                   String isAskMeFree, String questionCount) {
        // filePath is sent as the imagePath part whatever mediaType says; a null or missing file
        // leaves the part out.
        sendMultipart("createAskAQuestion", new String[]{"tag", tag, "sampleQuestions", sampleQuestions, "category", category, "description", description,
                "mediaType", mediaType, "isAskMeFree", isAskMeFree, "questionCount", questionCount,
                "contentWriterID", CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.contentWriterId)},
                new String[]{"imagePath", filePath}, createAskAQuestion);
    }

    public void updateBoradDetails(String boardID, String title, String tag, String category, String description, String blogURL, String type,
                                   String isAskAQuestion, String questionCount) {
        // Sends form fields only, with no files. The reply's result and msg go to
        // BoardUpdateActivity.
        sendMultipart("updateBoardDetails", new String[]{"boardID", boardID, "title", title, "tag", tag, "category", category, "description", description,
                "blogURL", blogURL, "type", type, "isAskAQuestion", isAskAQuestion, "questionCount", questionCount}, new String[0], updateBoard);
    }

    /** The content writer's limit, read from boardService.php contentWriterDetails. */
    public void getMaxAskQuestionLimit() {
        // Only the first data item of the reply is read for maxAskQuestionLimit, which goes to
        // BoardUpdateActivity.
        send("contentWriterDetails", "&contentWriterId=" + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.contentWriterId), maxAskQuestionLimit);
    }

    public void deleteBoradDetails(String boardID) {
        // Sent with noReply, so no screen learns the outcome; the reply is only logged.
        send("deleteBoard", "&boardID=" + boardID, noReply);
    }

    public void sendNewBoardPush(String boardID) {
        // Called by uploadBoardMedia when the new board has no video; the reply is only logged.
        send("sendNewBoardPush", "&boardID=" + boardID, noReply);
    }

    public void boardCommentLikeUnlike(String boardID, String commentID, String isLike) {
        send("boardCommentLikeUnlike", "&boardID=" + boardID + "&commentID=" + commentID + "&isLike=" + isLike, noReply);
    }

    public void updateBoardComment(String commentID, String comment) {
        // Sent as form fields, so the comment text needs no URL encoding; the reply is only
        // logged.
        sendMultipart("updateBoardComment", new String[]{"commentID", commentID, "commentTxt", comment}, new String[0], noReply);
    }

    public void deleteBoradComment(String commentID) {
        send("deleteBoardComment", "&commentID=" + commentID, noReply);
    }

    public void deleteSearch(String searchString) {
        // The search string is URL-encoded; the reply is only logged.
        send("deleteSearch", "&searchString=" + EncodeURL.encode(searchString), noReply);
    }

    public void rejectedBoardList() {
        // Lists the stored content writer's rejected boards; the reply fills
        // RejectedBoardListActivity on the main thread.
        send("rejectedBoardList", "&contentWriterID=" + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.contentWriterId), rejectedBoardList);
    }

    // ---------- profiles ----------

    public void boardUserDetails() {
        // Sends no parameters besides the username; the reply's data object goes to
        // UserProfileActivity.
        send("boardUserDetails", "", boardUserDetails);
    }

    public void uploadUserProfile(String name, String aboutMe, String location, String profileImagePath, String coverImagePath, String age, String gender) {
        // age is expected as dd-MM-yyyy and is sent as dob in yyyy-MM-dd, so "05-03-1990" becomes
        // "1990-03-05". Either image path may be null, which leaves that part out.
        sendMultipart("uploadUserProfile", new String[]{"name", name, "aboutMe", aboutMe, "location", location,
                "dob", CommonUtilities.formateDateFromstring("dd-MM-yyyy", "yyyy-MM-dd", age), "gender", gender},
                new String[]{"profileImage", profileImagePath, "coverImage", coverImagePath}, uploadUserProfile);
    }

    /** Applies to become a content writer ("boarder"); the reply carries the new content-writer id. */
    public void createABoader(String name) {
        // On success, onResponse stores the returned contentWriterId with the current username, so
        // later calls that read contentWriterId use it. The reply's msg is shown either way.
        send("createBoarder", "&name=" + EncodeURL.encode(name), createABoader);
    }

    public void uploadUserDetails(String contentWriterID, String name, String aboutMe, String location, String profileImagePath, String coverImagePath,
                                  String birthDate, String gender) {
        // Unlike uploadUserProfile, birthDate is sent as given, with no date conversion.
        sendMultipart("uploadContentWriterDetails", new String[]{"contentWriterID", contentWriterID, "name", name, "aboutMe", aboutMe,
                "location", location, "dob", birthDate, "gender", gender}, new String[]{"profileImage", profileImagePath, "coverImage", coverImagePath}, uploadUserDetails);
    }

    // ---------- ask a question: asker side ----------

    public void getAskedQuestion(String boardID) {
        // Kept so the createQuestion and deleteQuestion replies can request this board's questions
        // again.
        askedBoardID = boardID;
        send("askedQuestionList", "&boardID=" + boardID, askedQuestion);
    }

    public void saveBoardQuestionSeen(String boardID, String questionID) {
        send("saveBoardQuestionSeen", "&boardID=" + boardID + "&questionID=" + questionID, noReply);
    }

    /** questionID "-1" asks a new question, any other id edits that question; the board's question screen, where open, is refreshed after. */
    public void createQuestion(String boardID, String question, String questionID) {
        askedBoardID = boardID;
        // The reply is handled only while BoardQuestionDetailsActivity is open and not finishing.
        // Otherwise the question is sent with noReply and no refresh follows.
        boolean detailsOpen = BoardQuestionDetailsActivity.class_instance != null && !BoardQuestionDetailsActivity.class_instance.isFinishing();
        sendMultipart("createQuestion", new String[]{"boardID", boardID, "question", question, "questionID", questionID}, new String[0], detailsOpen ? createQuestion : noReply);
    }

    /** from: "details" (the board's question screen, refreshed after) or "answer". */
    public void deleteQuestionByUser(String questionID, String boardID, String from) {
        askedBoardID = boardID;
        // Any from other than "details", in any case, sends with noReply, so no screen is
        // refreshed.
        send("deleteQuestion", "&questionID=" + questionID + "&boardID=" + boardID, from.equalsIgnoreCase("details") ? deleteQuestion : noReply);
    }

    public void rewardPoints(String boardID, String points, String isClick, String earnedPoints, String otherOptions) {
        send("rewardPoints", "&boardID=" + boardID + "&points=" + points + "&isClick=" + isClick + "&earnedPoints=" + earnedPoints, noReply);
    }

    public void myQuestion() {
        // Each data item of the reply is read with question plus three board fields into
        // MyQuestionListActivity.
        send("myQuestionList", "", myQuestion);
    }

    /** type "question" fills the reply screen, "answer" the answer screens. */
    public void answerDetails(String questionID, String groupID, String type, String boardID, String askedBy) {
        // askedBy is URL-encoded and the IDs are sent as given. Any type other than "question"
        // goes to both answer screens.
        send("answerDetails", "&questionID=" + questionID + "&groupID=" + groupID + "&type=" + type + "&boardID=" + boardID
                + "&askedBy=" + EncodeURL.encode(askedBy), type.equalsIgnoreCase("question") ? questionAnswerDetails : answerDetails);
    }

    public void questionLikeUnlike(String questionID, String isLike) {
        send("questionLikeUnlike", "&questionID=" + questionID + "&isLike=" + isLike, noReply);
    }

    public void questionLikeList(String groupID, String questionID) {
        // The reply fills AnswerLikeListActivity with each liker's image, name, time and profile
        // ID.
        send("questionLikeList", "&groupID=" + groupID + "&questionID=" + questionID, questionLikeList);
    }

    public void questionReport(String questionID, String boardID, String reasonID, String reason, String isReport) {
        // reasonID and reason are URL-encoded while the IDs are not; the reply is only logged.
        send("questionReport", "&questionID=" + questionID + "&boardID=" + boardID + "&reasonID=" + EncodeURL.encode(reasonID)
                + "&reason=" + EncodeURL.encode(reason) + "&isReport=" + isReport, noReply);
    }

    public void boardAskAQuestionComplainReasonMaster() {
        // The reply's id and reason lists go to both answer screens; the same parsing serves
        // rejectReasonMaster.
        send("complainReasonMaster", "", complainReasonMaster);
    }

    // ---------- ask a question: content-writer side ----------

    public void askedForMe() {
        // The stored content-writer ID picks whose boards are listed; the reply fills
        // AskedToMeListActivity.
        send("askedForMe", "&contentWriterID=" + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.contentWriterId), askedForMe);
    }

    public void askedMeQuestionList(String boardID) {
        // One reply carries every tab of the board: group lists, single questions, rejected and
        // reported ones, and six counts. They are passed together to
        // AskedMeQuestionDetailsActivity.
        send("askedMeQuestionList", "&boardID=" + boardID, askedMeQuestionList);
    }

    public void questionDetails(String questionID, String groupID) {
        // Shares reply handling with answerDetails of type "question": both fill
        // BoardQuestionReplyActivity.
        send("questionDetails", "&questionID=" + questionID + "&groupID=" + groupID, questionDetails);
    }

    public void questionReplay(String questionID, String replyText, String imagePath, String videoPath, String boardID, String groupID, String isAttached) {
        // Either media path may be null, and only existing files are attached. On success the
        // reply screen is closed as "answer".
        sendMultipart("questionReply", new String[]{"questionID", questionID, "replyText", replyText, "boardID", boardID, "groupID", groupID,
                "isAttached", isAttached}, new String[]{"replyImage", imagePath, "replyVideo", videoPath}, questionReply);
    }

    public void answerMediaDelete(String questionID, String type, String mediaURL) {
        // mediaURL is URL-encoded; the reply is only logged.
        send("answerMediaDelete", "&questionID=" + questionID + "&type=" + type + "&mediaURL=" + EncodeURL.encode(mediaURL), noReply);
    }

    public void boardAskAQuestionRejectMaster() {
        // The reply fills BoardQuestionReplyActivity's lists of reject reason IDs and texts.
        send("rejectReasonMaster", "", rejectReasonMaster);
    }

    public void rejectQuestion(String reasonIDs, String boardID, String reasons, String questionID) {
        // reasonIDs and reasons go as form fields, not in the URL. On success the reply screen is
        // closed as "reject".
        sendMultipart("rejectQuestion", new String[]{"reasonIDs", reasonIDs, "boardID", boardID, "reasons", reasons, "questionID", questionID},
                new String[0], rejectQuestion);
    }

    /** isBlock "1" blocks the asker, "0" unblocks. */
    public void isBlockUser(String username, String isBlock) {
        // The username is URL-encoded; the reply refreshes the block list only when that screen is
        // open.
        send("blockUser", "&blockUsername=" + EncodeURL.encode(username) + "&isBlock=" + isBlock, blockUser);
    }

    public void blockUserList() {
        send("blockUserList", "", blockUserList);
    }

    public void reportAskList(String boardID) {
        // Report and reject lists share the rejects parsing and pass the server's count along.
        send("reportAskList", "&boardID=" + boardID, reportAskList);
    }

    public void rejectAskList(String boardID) {
        send("rejectAskList", "&boardID=" + boardID, rejectAskList);
    }

    public void answeredSingleAskList(String boardID) {
        send("answeredSingleAskList", "&boardID=" + boardID, answeredSingleAskList);
    }

    public void unansweredSingleAskList(String boardID) {
        // The reply fills both UnAnsweredGroupEditActivity and UnAnsweredAskQuestionListActivity
        // with the same list.
        send("unansweredSingleAskList", "&boardID=" + boardID, unansweredSingleAskList);
    }

    /** The unanswered single questions again, for a new group. */
    public void getUnAnswerQuestionList(String boardID) {
        // Uses the same server method as unansweredSingleAskList but a different request ID, so
        // the reply goes to CreateAskQuestionGroupActivity instead.
        send("unansweredSingleAskList", "&boardID=" + boardID, unAnswerQuestionList);
    }

    public void getColorList() {
        // The reply gives three lists in the same order: colour code, colour ID and fade colour.
        send("groupColorList", "", colorList);
    }

    public void createGroup(String colorID, String boardID, String name, String questionIDs) {
        // Name and colour are kept because the createGroup reply supplies only the groupID. A
        // second createGroup before the first reply overwrites them.
        groupName = name;
        groupColorID = colorID;
        sendMultipart("createGroup", new String[]{"colorID", colorID, "boardID", boardID, "groupName", name, "questionIDs", questionIDs}, new String[0], createGroup);
    }

    public void editGroup(String colorID, String boardID, String name, String questionIDs, String groupID) {
        // Only the name is kept; the editGroup reply passes it to UnAnsweredGroupEditActivity with
        // the server's result and msg.
        groupName = name;
        sendMultipart("editGroup", new String[]{"colorID", colorID, "boardID", boardID, "groupName", name, "questionIDs", questionIDs, "groupID", groupID},
                new String[0], editGroup);
    }

    public void editGroupName(String groupID, String name) {
        // Kept for the failure branch of the reply, which shows it together with msg.
        groupName = name;
        sendMultipart("editGroupName", new String[]{"groupID", groupID, "groupName", name}, new String[0], editGroupName);
    }

    public void deleteGroup(String groupID) {
        // The reply's content is not read: UnAnsweredGroupEditActivity.deleteGroup runs for any
        // reply that parses as JSON.
        send("deleteGroup", "&groupID=" + groupID, deleteGroup);
    }

    public void unAnsweredGroupList(String boardID) {
        // The reply's groups and count fill UnAnsweredGroupListActivity.
        send("unAnsweredGroupList", "&boardID=" + boardID, unAnsweredGroupList);
    }

    public void unAnsweredGroupDetail(String boardID, String groupID) {
        // Uses the same server method, groupDetail, as answeredGroupDetail. The request ID decides
        // whether the edit and details screens or the answered screen receive the reply.
        send("groupDetail", "&boardID=" + boardID + "&groupID=" + groupID, unAnsweredGroupDetail);
    }

    public void answeredGroupList(String boardID) {
        // The reply's groups and count fill AnsweredGroupListActivity.
        send("answeredGroupList", "&boardID=" + boardID, answeredGroupList);
    }

    public void answeredGroupDetail(String boardID, String groupID) {
        send("groupDetail", "&boardID=" + boardID + "&groupID=" + groupID, answeredGroupDetail);
    }

    // ---------- replies ----------

    private static void onMain(Runnable runnable) {
        // Posts the runnable to the main thread's queue, for view work in a reply that may arrive
        // on an OkHttp thread. Only the rejectedBoardList branch uses it.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @Override
    public void onResponse(int requestId, int httpResponseCode, String response) {
        try {
            // noReply replies are logged and not parsed, so they need not be JSON.
            if (requestId == noReply) {
                Log.d("response", response);
                return;
            }
            // A reply that is not a JSON object throws here; the catch logs it and no screen is
            // updated.
            JSONObject json = new JSONObject(response);
            // optString gives "" when result is absent, so such replies take the not-true
            // branches.
            String result = json.optString("result");
            if (requestId == singleBoard) {
                // Only the first item of response is read, and one BoardGetterSetter instance is
                // shared by the four screens below.
                BoardGetterSetter board = board(json.getJSONArray("response").getJSONObject(0));
                AnswerDetailsActivity.boardGetterSetter = board;
                MyQuestionAnswerDetailsActivity.boardGetterSetter = board;
                BoardCommentActivity.boardGetterSetter = board;
                BoardLikeListActivity.boardGetterSetter = board;
            } else if (requestId >= categoryList && requestId <= categoryListForUpdate) {
                ArrayList<BoardCategoryGetterSetter> list = new ArrayList<>();
                // data is read as a string and parsed again. This works whether data is a JSON
                // array or a string holding one, because getString coerces an array to its JSON
                // text.
                JSONArray data = new JSONArray(json.getString("data"));
                for (int i = 0; i < data.length(); i++) {
                    JSONObject o = data.getJSONObject(i);
                    // All four keys are required; one missing key throws and the whole list is
                    // dropped.
                    list.add(new BoardCategoryGetterSetter(o.getString("mediaPath"), o.getString("id"), o.getString("categoryName"), o.getString("totalBoard")));
                }
                if (requestId == categoryList) {
                    CreateBoardActivity.boardCategoryGetterSetterArrayList = list;
                    CreateBoardActivity.updateBoardCategoryView();
                } else if (requestId == categoryListForPoll) {
                    CreatePollActivity.boardCategoryGetterSetterArrayList = list;
                    CreatePollActivity.updateBoardCategoryView();
                } else if (requestId == categoryListForQuiz) {
                    CreateQuizActivity.boardCategoryGetterSetterArrayList = list;
                    CreateQuizActivity.updateBoardCategoryView();
                } else if (requestId == categoryListForQuestion) {
                    BoardQuestionActivity.boardCategoryGetterSetterArrayList = list;
                    BoardQuestionActivity.updateBoardCategoryView();
                } else {
                    BoardUpdateActivity.boardCategoryGetterSetterArrayList = list;
                    BoardUpdateActivity.updateBoardCategoryView();
                }
            } else if (requestId == createBoard) {
                // On success, media upload starts before the progress bar closes; the screen gets
                // result either way.
                if (result.equalsIgnoreCase("true")) {
                    uploadBoardMedia(json.getString("boardID"));
                }
                CreateBoardActivity.dismissProgressbar(result);
            } else if (requestId == mediaUploaded) {
                // Deletes the outbox row whose confirmationID came back, so a row stays stored
                // when its upload never replies.
                boardModel.deleteUploadedPostMedia(json.getString("confirmationID"));
            } else if (requestId == createPoll || requestId == createQuiz) {
                // A false result closes neither theme screen.
                if (result.equalsIgnoreCase("true") && requestId == createPoll) {
                    PollSelectThemeActivity.dismissProgressbar(result);
                } else if (result.equalsIgnoreCase("true")) {
                    QuizSelectThemeActivity.dismissProgressbar(result);
                }
            } else if (requestId == createAskAQuestion) {
                if (result.equalsIgnoreCase("true")) {
                    // If the question list screen is open and not finishing, it takes the reply's
                    // media type and URL. Otherwise the reply's boardID and mediaCount go to
                    // BoardQuestionActivity. A false result updates no screen.
                    if (BoardQuestionListActivity.class_instance != null && !BoardQuestionListActivity.class_instance.isFinishing()) {
                        BoardQuestionListActivity.dismissProgressbar(json.getString("mediaType"), json.getString("mediaUrl"));
                    } else {
                        BoardQuestionActivity.dismissProgressbar(json.getString("boardID"), json.getString("mediaCount"));
                    }
                }
            } else if (requestId == updateBoard) {
                BoardUpdateActivity.dismissProgressbar(result, json.getString("msg"));
            } else if (requestId == maxAskQuestionLimit) {
                BoardUpdateActivity.maxAskQuestionLimit(json.getJSONArray("data").getJSONObject(0).getString("maxAskQuestionLimit"));
            } else if (requestId == boardUserDetails) {
                UserProfileActivity.updateContentProfileData(json.getJSONObject("data"));
            } else if (requestId == uploadUserProfile) {
                UserProfileUpdateActivity.updateProfileDetails(result);
            } else if (requestId == createABoader) {
                if (result.equalsIgnoreCase("true")) {
                    // Saves the current username again with empty second and third values, the new
                    // contentWriterId, and "1".
                    CommonUtilities.saveUsernamePasswordDetails(CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName), "", "",
                            json.getString("contentWriterId"), "1");
                }
                UserProfileActivity.updateProfileDetails(json.getString("msg"));
            } else if (requestId == uploadUserDetails) {
                ContentProfileUpdateActivity.updateProfileDetails(result);
            } else if (requestId == rejectedBoardList) {
                ArrayList<RejectedBoardGetterSetter> list = new ArrayList<>();
                JSONArray data = json.getJSONArray("data");
                // Each item needs all six keys; one missing key drops the whole list.
                for (int i = 0; i < data.length(); i++) {
                    JSONObject o = data.getJSONObject(i);
                    RejectedBoardGetterSetter board = new RejectedBoardGetterSetter();
                    board.setTag(o.getString("tag"));
                    board.setImage(o.getString("image"));
                    board.setReason(o.getString("reason"));
                    board.setTime(o.getString("time"));
                    board.setMediaType(o.getString("mediaType"));
                    board.setVideoURL(o.getString("videoURL"));
                    list.add(board);
                }
                RejectedBoardListActivity.rejectedBoardGetterSetterArrayList = list;
                // The list field is set before posting, so the update on the main thread reads the
                // new list.
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        RejectedBoardListActivity.updateRejectedBoardList();
                    }
                });
            } else if (requestId == askedQuestion) {
                ArrayList<BoardQuestionGetterSetter> questions = new ArrayList<>();
                JSONArray data = json.getJSONArray("questions");
                for (int i = 0; i < data.length(); i++) {
                    BoardQuestionGetterSetter question = question(new BoardQuestionGetterSetter(), data.getJSONObject(i));
                    // totalCount must be an integer string. Text such as "" throws
                    // NumberFormatException, and nothing is shown for this reply.
                    question.setTotalCount(Integer.parseInt(data.getJSONObject(i).getString("totalCount")));
                    questions.add(question);
                }
                ArrayList<MyQuestionGetterSetter> mine = new ArrayList<>();
                data = json.getJSONArray("myQuestions");
                for (int i = 0; i < data.length(); i++) {
                    // myQuestions items use only the shared question keys, and their number, not a
                    // server count, is passed as the fourth value.
                    mine.add(question(new MyQuestionGetterSetter(), data.getJSONObject(i)));
                }
                BoardQuestionDetailsActivity.boardQuestionGetterSetterArrayList = questions;
                BoardQuestionDetailsActivity.myQuestionGetterSetterArrayList = mine;
                BoardQuestionDetailsActivity.updateBoardQuestionDetails(json.getString("noOfTotalQuestion"), json.getString("remainingQuestionCount"),
                        json.getString("isPaid"), String.valueOf(mine.size()), json.getString("isBlock"));
            } else if (requestId == createQuestion) {
                if (result.equalsIgnoreCase("true")) {
                    // Success requests this board's questions again with the boardID kept by
                    // createQuestion, so the screen refreshes through the askedQuestion branch.
                    // Failure shows msg instead.
                    getAskedQuestion(askedBoardID);
                } else {
                    BoardQuestionDetailsActivity.dismissProgressBar(result, json.getString("msg"));
                }
            } else if (requestId == deleteQuestion) {
                // Refreshes after any reply, whether or not the deletion succeeded.
                getAskedQuestion(askedBoardID);
            } else if (requestId == myQuestion) {
                ArrayList<MyQuestionListGetterSetter> list = new ArrayList<>();
                JSONArray data = json.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject o = data.getJSONObject(i);
                    MyQuestionListGetterSetter question = question(new MyQuestionListGetterSetter(), o);
                    // Board fields are set after question, which returns the same instance typed
                    // as MyQuestionListGetterSetter.
                    question.setBoardID(o.getString("boardID"));
                    question.setBoardTag(o.getString("boardTag"));
                    question.setBoardImageURL(o.getString("boardImageURL"));
                    list.add(question);
                }
                MyQuestionListActivity.myQuestionListGetterSetterArrayList = list;
                MyQuestionListActivity.updateMyQuestionList();
            } else if (requestId == answerDetails) {
                // The same data object goes to both answer screens.
                AnswerDetailsActivity.updateAnswerDetails(json.getJSONObject("data"));
                MyQuestionAnswerDetailsActivity.updateAnswerDetails(json.getJSONObject("data"));
            } else if (requestId == questionAnswerDetails || requestId == questionDetails) {
                BoardQuestionReplyActivity.updateQuestionDetails(json.getJSONObject("data"));
            } else if (requestId == questionLikeList) {
                ArrayList<BoardLikesGetterSetter> list = new ArrayList<>();
                JSONArray data = json.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject o = data.getJSONObject(i);
                    list.add(new BoardLikesGetterSetter(o.getString("userImage"), o.getString("userName"), o.getString("likedTime"), o.getString("profileID")));
                }
                AnswerLikeListActivity.updateMessageList(list);
            } else if (requestId == complainReasonMaster || requestId == rejectReasonMaster) {
                JSONArray data = json.getJSONArray("data");
                // ResultController.column pulls the id and reason values into two lists in the
                // same order, so index i of one matches index i of the other.
                ArrayList<String> ids = ResultController.column(data, "id"), reasons = ResultController.column(data, "reason");
                if (requestId == rejectReasonMaster) {
                    BoardQuestionReplyActivity.rejectReasonIDList = ids;
                    BoardQuestionReplyActivity.rejectReasonList = reasons;
                } else {
                    AnswerDetailsActivity.rejectReasonIDList = ids;
                    AnswerDetailsActivity.rejectReasonList = reasons;
                    // MyQuestionAnswerDetailsActivity gets copies, so changes one screen makes to
                    // its lists do not show in the other.
                    MyQuestionAnswerDetailsActivity.rejectReasonIDList = new ArrayList<>(ids);
                    MyQuestionAnswerDetailsActivity.rejectReasonList = new ArrayList<>(reasons);
                }
            } else if (requestId == askedForMe) {
                ArrayList<AskedToMeListGetterSetter> list = new ArrayList<>();
                JSONArray data = json.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject o = data.getJSONObject(i);
                    list.add(new AskedToMeListGetterSetter(o.getString("boardID"), o.getString("boardImage"), o.getString("boardTag"), o.getString("boardTime"),
                            o.getString("noOfQuestion"), o.getString("totalQuestion"), o.getString("thumbnailImage")));
                }
                AskedToMeListActivity.askedToMeListGetterSetterArrayList = list;
                AskedToMeListActivity.updateAskedMeQuestionList();
            } else if (requestId == askedMeQuestionList) {
                // Every named array and count must be present; one missing key drops the whole
                // update.
                AskedMeQuestionDetailsActivity.updateAskedMeQuestionDetailsList(groups(json.getJSONArray("unAnsweredGroups")), groups(json.getJSONArray("answeredGroups")),
                        questions(json.getJSONArray("unAnswered")), questions(json.getJSONArray("answered")), rejects(json.getJSONArray("rejected")),
                        rejects(json.getJSONArray("reported")), json.getString("totalUnAnsweredGroupAskCount"), json.getString("totalGroupAskCount"),
                        json.getString("totalSingleAskCount"), json.getString("totalUnAnsweredSingleAskCount"), json.getString("totalRejectedAskCount"),
                        json.getString("totalReportedAskCount"));
            } else if (requestId == questionReply) {
                if (result.equalsIgnoreCase("true")) {
                    BoardQuestionReplyActivity.dismissProgressbar("answer");
                }
            } else if (requestId == rejectQuestion) {
                if (result.equalsIgnoreCase("true")) {
                    BoardQuestionReplyActivity.dismissProgressbar("reject");
                }
            } else if (requestId == blockUser) {
                // Refreshes only while the block list screen is open; otherwise the reply is
                // ignored.
                if (BlockedUserListActivity.class_instance != null && !BlockedUserListActivity.class_instance.isFinishing()) {
                    blockUserList();
                }
            } else if (requestId == blockUserList) {
                ArrayList<BlockedUserGetterSetter> list = new ArrayList<>();
                JSONArray data = json.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject o = data.getJSONObject(i);
                    BlockedUserGetterSetter user = new BlockedUserGetterSetter();
                    user.setName(o.getString("name"));
                    user.setUserImage(o.getString("userImage"));
                    user.setUsername(o.getString("username"));
                    list.add(user);
                }
                BlockedUserListActivity.blockedUserGetterSetterArrayList = list;
                BlockedUserListActivity.updateBlockUserListList();
            } else if (requestId == reportAskList) {
                QuestionReportListActivity.reportAskList(rejects(json.getJSONArray("data")), json.getString("count"));
            } else if (requestId == rejectAskList) {
                QuestionRejectListDetailsActivity.rejectAskList(rejects(json.getJSONArray("data")), json.getString("count"));
            } else if (requestId == answeredSingleAskList) {
                AnsweredAskQuestionListActivity.answeredSingleAskList(questions(json.getJSONArray("data")), json.getString("count"));
            } else if (requestId == unansweredSingleAskList) {
                // One parsed list is passed to both screens, and the edit screen also receives
                // "unanswered".
                ArrayList<UnAnsweredQuestionGetterSetter> list = questions(json.getJSONArray("data"));
                UnAnsweredGroupEditActivity.updateUnAnswerQuestionList(list, "unanswered");
                UnAnsweredAskQuestionListActivity.unansweredSingleAskList(list, json.getString("count"));
            } else if (requestId == unAnswerQuestionList) {
                CreateAskQuestionGroupActivity.updateUnAnswerQuestionList(questions(json.getJSONArray("data")), json.getString("count"));
            } else if (requestId == colorList) {
                JSONArray data = json.getJSONArray("data");
                CreateAskQuestionGroupActivity.updateColorList(ResultController.column(data, "colorCode"), ResultController.column(data, "colorID"),
                        ResultController.column(data, "fadeColor"));
            } else if (requestId == createGroup) {
                // groupID is read with optString, so a failed reply passes "". The name and colour
                // come from the values createGroup kept.
                CreateAskQuestionGroupActivity.dismissProgressbar(result, json.optString("groupID"), groupName, groupColorID);
            } else if (requestId == editGroup) {
                UnAnsweredGroupEditActivity.dismissProgressbar(result, json.optString("msg"), groupName);
            } else if (requestId == editGroupName) {
                if (result.equalsIgnoreCase("true")) {
                    // Success calls updateGroupName with no arguments; groupName is passed only on
                    // failure.
                    UnAnsweredGroupEditActivity.updateGroupName();
                } else {
                    UnAnsweredGroupEditActivity.dismissProgressbar(result, json.optString("msg"), groupName);
                }
            } else if (requestId == deleteGroup) {
                UnAnsweredGroupEditActivity.deleteGroup();
            } else if (requestId == unAnsweredGroupList) {
                UnAnsweredGroupListActivity.unAnsweredGroupList(groups(json.getJSONArray("data")), json.getString("count"));
            } else if (requestId == answeredGroupList) {
                AnsweredGroupListActivity.answeredGroupList(groups(json.getJSONArray("data")), json.getString("count"));
            } else if (requestId == unAnsweredGroupDetail) {
                ArrayList<UnAnsweredQuestionGetterSetter> list = questions(json.getJSONArray("data"));
                // Replaced with the IDs of this group's questions, so questions 7 and 9 give ["7",
                // "9"] and the edit screen starts from them.
                UnAnsweredGroupEditActivity.selectedQuestionList = new ArrayList<>();
                for (UnAnsweredQuestionGetterSetter question : list) {
                    UnAnsweredGroupEditActivity.selectedQuestionList.add(question.getQuestionID());
                }
                // Counts come from the list size, not from a server count.
                UnAnsweredGroupEditActivity.updateAnswerQuestionList(list, String.valueOf(list.size()));
                UnAnsweredGroupDetailsActivity.updateAnswerQuestionList(list, String.valueOf(list.size()));
            } else if (requestId == answeredGroupDetail) {
                // Besides data, the reply must carry count and replyTime.
                AnsweredGroupDetailsActivity.updateUnAnswerQuestionList(questions(json.getJSONArray("data")), json.getString("count"), json.getString("replyTime"));
            }
        } catch (Exception e) {
            // Logged with the first stack frame's line; the waiting screen gets no update.
            AppLogs.setLogException("BoardController", "onResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    private static ArrayList<UnAnsweredQuestionGetterSetter> questions(JSONArray data) throws Exception {
        ArrayList<UnAnsweredQuestionGetterSetter> list = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject o = data.getJSONObject(i);
            // All seven keys are required; the first missing key throws out of the calling branch.
            list.add(new UnAnsweredQuestionGetterSetter(o.getString("questionID"), o.getString("question"), o.getString("userImage"), o.getString("userName"),
                    o.getString("time"), o.getString("replyTime"), o.getString("isEdited")));
        }
        return list;
    }

    /** Question, answer and who answered; the same keys for every question list of the asker. */
    private static <T extends MyQuestionGetterSetter> T question(T question, JSONObject o) throws Exception {
        question.setQuestionID(o.getString("questionID"));
        question.setQuestion(o.getString("question"));
        question.setAnswer(o.getString("answer"));
        question.setImage(o.getString("image"));
        question.setVideo(o.getString("video"));
        question.setQuestionTime(o.getString("questionTime"));
        question.setReplyUserImage(o.getString("replyUserImage"));
        question.setReplyUserName(o.getString("replyUserName"));
        // Returns the same instance with its own type, so callers can go on with subclass setters,
        // as the myQuestion branch does.
        return question;
    }

    private static ArrayList<AskedGroupGetterSetter> groups(JSONArray data) throws Exception {
        ArrayList<AskedGroupGetterSetter> list = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject o = data.getJSONObject(i);
            AskedGroupGetterSetter group = new AskedGroupGetterSetter();
            // All seven keys are required.
            group.setGroupID(o.getString("groupID"));
            group.setGroupName(o.getString("groupName"));
            group.setColor(o.getString("color"));
            group.setColorID(o.getString("colorID"));
            group.setNoOfAsk(o.getString("noOfAsk"));
            group.setTime(o.getString("time"));
            group.setRepliedOn(o.getString("repliedOn"));
            list.add(group);
        }
        return list;
    }

    private static ArrayList<RejectListGetterSetter> rejects(JSONArray data) throws Exception {
        ArrayList<RejectListGetterSetter> list = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject o = data.getJSONObject(i);
            // All six keys are required; this parsing is used for rejected and reported lists
            // alike.
            list.add(new RejectListGetterSetter(o.getString("askedUsername"), o.getString("askedUserImage"), o.getString("questionID"),
                    o.getString("question"), o.getString("time"), o.getString("rejectReason")));
        }
        return list;
    }

    /** A board of the feed (boardService.php newBoardSubList item), read the way TimeLineController reads it. */
    private static BoardGetterSetter board(JSONObject o) throws Exception {
        String options = "", optionIDs = "", optionImages = "", hindiOptions = "", hindiOptionIDs = "";
        // englishOptions is a string holding a JSON array. Each option's text, ID and image URL
        // get "@," appended after them, so options "Yes" and "No" give "Yes@,No@,".
        JSONArray english = new JSONArray(o.getString("englishOptions"));
        for (int i = 0; i < english.length(); i++) {
            // Single quotes are doubled, so it's becomes it''s, as with the question texts passed
            // below.
            options += english.getJSONObject(i).getString("options").replaceAll("'", "''") + "@,";
            optionIDs += english.getJSONObject(i).getString("optionsID") + "@,";
            optionImages += english.getJSONObject(i).getString("optionUrl") + "@,";
        }
        // Hindi options get texts and IDs but no image list.
        JSONArray hindi = new JSONArray(o.getString("hindiOptions"));
        for (int i = 0; i < hindi.length(); i++) {
            hindiOptions += hindi.getJSONObject(i).getString("options").replaceAll("'", "''") + "@,";
            hindiOptionIDs += hindi.getJSONObject(i).getString("optionsID") + "@,";
        }
        String correctOption = "", myAnswer = "", percentages = "", pollOptionIDs = "", optionCounts = "", totalCount = "";
        try {
            // A missing or unparsable correctOption leaves correctOption "".
            correctOption = new JSONObject(o.getString("correctOption")).getString("correctoptionID");
        } catch (Exception ignored) {
        }
        try {
            JSONArray answers = new JSONArray(o.getString("yourAnswer"));
            // When several answers exist, only the last BoardOptionId is kept. A missing or
            // unparsable yourAnswer leaves "".
            for (int i = 0; i < answers.length(); i++) {
                myAnswer = answers.getJSONObject(i).getString("BoardOptionId");
            }
        } catch (Exception ignored) {
        }
        // Poll results are read only for POLL boards; other types keep counts and percentages
        // empty.
        if (o.getString("boardType").equalsIgnoreCase("POLL")) {
            JSONObject poll = new JSONObject(o.getString("poll"));
            totalCount = poll.getString("totalCount");
            JSONArray pollResult = new JSONArray(poll.getString("result"));
            // The list's text form "[40, 60]" without its brackets gives "40, 60". These values
            // are therefore separated by comma and space, unlike the "@," option lists.
            percentages = ResultController.column(pollResult, "questionPercent").toString().replaceAll("\\[", "").replaceAll("\\]", "");
            pollOptionIDs = ResultController.column(pollResult, "optionID").toString().replaceAll("\\[", "").replaceAll("\\]", "");
            optionCounts = ResultController.column(pollResult, "optinCount").toString().replaceAll("\\[", "").replaceAll("\\]", "");
        }
        // An empty thumbnailLink is replaced by the text "test".
        String thumbnail = o.getString("thumbnailLink").equalsIgnoreCase("") ? "test" : o.getString("thumbnailLink");
        // The constructor is positional, so the argument order must match BoardGetterSetter's
        // parameters, including the five empty strings after isSaved.
        return new BoardGetterSetter(o.getString("boardID"), o.getString("description"), o.getString("mediaTime"), o.getString("mediaUrl"),
                o.getString("mediaType"), o.getString("isSeen"), o.getString("isMeLiked"), o.getString("likedTotal"), o.getString("seenCount"),
                o.getString("commentTotal"), o.getString("isVideo"), o.getString("videoURL"), o.getString("boardCategories"), o.getString("boardTag"),
                o.getString("blogURL"), o.getString("hindiMediaUrl"), o.getString("englishQuestion").replaceAll("'", "''"),
                o.getString("hindiQuestion").replaceAll("'", "''"), options, hindiOptions, optionIDs, hindiOptionIDs, o.getString("boardType"),
                o.getString("categoryImage"), correctOption, myAnswer, o.getString("questionID"), o.getString("englishHeading"), o.getString("hindiHeading"),
                o.getString("totalAttempt"), o.getString("totalCorrectAnswer"), o.getString("isSaved"), "", "", "", "", "", optionCounts, totalCount,
                optionImages, thumbnail, o.getString("themeName"), percentages, pollOptionIDs, o.getString("contentWriterName"), o.getString("contentWriterId"),
                o.getString("contentWriterImage"), o.getString("isFollowed"), o.getString("isAskAQuestion"), o.getString("isLayer"),
                o.getString("lastCommentTxt"), o.getString("commentProfileName"), o.getString("commentProfileImage"));
    }

    // ---------- local outbox of a new board ----------

    public void insertPostMedia(String postConfirmationID, Integer postID, String confirmationID, String mediaType, String mediaPath, String resolution,
                                String resolutionConfirmationID, String subBoardID, String language) {
        // Adds one media row to the local outbox. uploadBoardMedia later selects rows by post ID
        // "-1", and the mediaUploaded reply deletes them by confirmationID.
        boardModel.insertPostMedia(postConfirmationID, postID, confirmationID, mediaType, mediaPath, resolution, resolutionConfirmationID, subBoardID, language);
    }

    public int getSubBoardCount(String boardID) {
        return boardModel.getSubBoardCount(boardID);
    }

    public void insertSubBoardDetails(String subBoardID, String boardID, String subBoardName, String description, String tag, Integer isEveryOneView,
                                      Integer isStaffMemeberView, Integer isAllStudentView, Integer isOwnerView, String category, String searchKeyword, String blogURL) {
        // Adds the board row that createBoard reads. createBoard sends isEveryOneView but none of
        // the other view flags.
        boardModel.insertSubBoardDetails(subBoardID, boardID, subBoardName, description, tag, isEveryOneView, isStaffMemeberView, isAllStudentView, isOwnerView,
                category, searchKeyword, blogURL);
    }

    public Cursor getPostMediaDetails(String postConfirmationID) {
        // The caller owns the returned cursor and must close it.
        return boardModel.getPostMediaDetails(postConfirmationID);
    }

    public void updateSubBoardDetails(String boardID, String description, String tag, Integer isEveryOneView, Integer isStaffMemeberView,
                                      Integer isAllStudentView, Integer isOwnerView, String category, String searchKeyword, String blogURL) {
        // Changes the stored board row that createBoard will read.
        boardModel.updateSubBoardDetails(boardID, description, tag, isEveryOneView, isStaffMemeberView, isAllStudentView, isOwnerView, category, searchKeyword, blogURL);
    }

    public void updatePostMediaStatus(String postConfirmationID, String language) {
        boardModel.updatePostMediaStatus(postConfirmationID, language);
    }

    public void deleteUploadedPostMedia(String confirmationID) {
        // Performs the same deletion as the mediaUploaded reply.
        boardModel.deleteUploadedPostMedia(confirmationID);
    }

    public void deleteUnsavedBoardPost() {
        boardModel.deleteUnsavedBoardPost();
    }

    public Cursor getBoardUnsavedVideoMedia() {
        // Returns a cursor from getUnsavedPostVideoMedia; the caller must close it.
        return boardModel.getUnsavedPostVideoMedia();
    }
}
