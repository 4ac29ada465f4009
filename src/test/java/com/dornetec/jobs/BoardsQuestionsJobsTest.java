/*
 * End-to-end Robolectric tests that drive the app's real screens for ask-a-question boards: a
 * writer publishes and edits a board, readers ask, edit and delete questions, and the writer
 * answers, rejects, groups and blocks. Further tests cover monetisation earnings and bank details,
 * the policy center, rejected-board notices and feedback with photos. Each test opens screens
 * through helpers from AppTestBase, ClassesJobsBase and BoardsJobsTest, waits for data to load,
 * then acts. Results are checked on screen and also by calling the back-end directly through
 * call(...). Many tests first create questions through the server so that the writer's screens
 * already list them, and several rely on static reason lists that must load before a popup is
 * opened.
 */
package com.dornetec.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.dornetec.jobs.ClassesJobsBase.row;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.AppTestBase;
import com.dornetec.R;
import com.dornetec.views.BoardQuestionActivity;
import com.dornetec.views.BoardQuestionListActivity;
import com.dornetec.views.ContentWriterProfileActivity;
import com.dornetec.views.BoardUpdateActivity;
import com.dornetec.views.CreateFeedBackIssueActivity;
import com.dornetec.views.FeedBackListActivity;
import com.dornetec.views.FeedbackDetailsActivity;
import com.dornetec.views.PolicyCenterDetailsActivity;
import com.dornetec.views.PolicyCenterListActivity;
import com.dornetec.views.ContentWriterPaymentListActivity;
import com.dornetec.views.DailyEarningsActivity;
import com.dornetec.views.MonetiseAccountDetailsActivity;
import com.dornetec.views.BlockedUserListActivity;
import com.dornetec.views.RejectedBoardDetailsActivity;
import com.dornetec.views.RejectedBoardListActivity;
import com.dornetec.views.CreateAskQuestionGroupActivity;
import com.dornetec.views.UnAnsweredGroupDetailsActivity;
import com.dornetec.views.AskedMeQuestionDetailsActivity;
import com.dornetec.views.AskedToMeListActivity;
import com.dornetec.views.BoardQuestionReplyActivity;
import com.dornetec.views.MyQuestionAnswerDetailsActivity;
import com.dornetec.views.MyQuestionListActivity;
import com.dornetec.views.AnswerLikeListActivity;
import com.dornetec.views.AnswerDetailsActivity;
import com.dornetec.views.BoardQuestionDetailsActivity;
import com.dornetec.views.BoardQuestionEditActivity;
import com.dornetec.views.BoardAskAQuestionDetailsActivity;
import com.dornetec.views.TimelineActivity;
import com.dornetec.services.FCMMessagingService;
import com.dornetec.views.AppInfoNotificationListActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.google.android.material.chip.ChipGroup;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;

/** Ask-a-question boards, questions and answers, moderation, monetisation, policy center, feedback. */
public class BoardsQuestionsJobsTest extends AppTestBase {
    /**
     * WRITER is the content writer's e-mail login and PARENT a mobile-number login used as the
     * reader. answered, unseenPolicies and the blocking test hardcode the same writer login in
     * URL-encoded form, so changing WRITER means changing those strings as well.
     */
    static final String WRITER = "writer@learnhub.example", PARENT = "9000000021";

    /**
     * Writes an 8x8 RGB image in JPEG format into the app's cache directory, so a picker result
     * can point at a real, decodable file. The format comes from the "jpg" argument, not from the
     * name, so a name with no extension still yields a JPEG.
     */
    static File picture(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    /**
     * Answers the picker the screen opened for a result, returning one path in the "selectedFile"
     * extra, the key the board form reads.
     */
    static void picked(Activity a, int code, String path) {
        ArrayList<String> files = new ArrayList<>();
        files.add(path);
        shadowOf(a).getNextStartedActivity(); // the picker the screen opened is answered here, so no later wait takes it for a new screen
        // receiveResult needs the intent of the activity started for a result. If the screen
        // opened no picker, the lookup returns null and this line throws, so call this only after
        // the screen has opened its picker.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectedFile", files));
    }

    /** The ask-a-question board with this tag, opened from the user's feed. */
    static BoardAskAQuestionDetailsActivity askBoard(String user, String tag) throws Exception {
        // Opens the user's home feed, finds the board whose tag matches and expects it to open as
        // the ask-a-question details screen.
        return BoardsJobsTest.open(BoardsJobsTest.home(user), tag, BoardAskAQuestionDetailsActivity.class);
    }

    /**
     * Returns false when the time runs out rather than failing, so callers wrap it in assertTrue
     * with their own message.
     */
    static boolean dialogShows(String text, int seconds) {
        return waitUntil(() -> ClassesJobsBase.dialogText().contains(text), seconds);
    }

    /**
     * The writer fills the ask-a-question form with a picture, a category, a title and one sample
     * question and answer. A reader then finds the board by that title and sees both the picture
     * and the sample answer.
     */
    @Test
    public void writerPublishesAnAskAQuestionBoardWithASample() throws Exception {
        // Waiting for the profile name proves the writer's page has loaded before its create menu
        // is used.
        ContentWriterProfileActivity me = BoardsJobsTest.writerPage();
        assertTrue("profile", waitUntil(() -> text(me, R.id.username).equals("Meera Iyer"), LOAD));
        // que_layout picks the ask-a-question kind of board from the create options.
        BoardsJobsTest.create(me, R.id.que_layout);
        BoardQuestionActivity a = BoardsJobsTest.next(BoardQuestionActivity.class);
        // The form opens a photo picker as soon as it starts, and this answers it with a fresh
        // JPEG.
        picked(a, 256, picture("ask.jpg").getPath());
        ChipGroup chips = a.findViewById(R.id.category_chip_group);
        // Categories arrive asynchronously. Tapping child 0 before any chip exists would fail with
        // a null view.
        assertTrue("categories", waitUntil(() -> chips.getChildCount() > 0, LOAD));
        tap(chips.getChildAt(0));
        // The title doubles as the tag that askBoard later searches for, so it must match the
        // "volcanoes" lookup below.
        type(a, R.id.title_edit_text, "volcanoes");
        type(a, R.id.event_description_edit_text, "Ask me about volcanoes");
        click(a, R.id.next_button_layout);
        BoardQuestionListActivity samples = BoardsJobsTest.next(BoardQuestionListActivity.class);
        // Opens the first sample slot, whose question and answer fields are filled in the same
        // screen.
        click(samples, R.id.question_1_layout);
        type(samples, R.id.question_edit_txt, "What is lava?");
        type(samples, R.id.answer_edit_txt, "Molten rock that reaches the surface.");
        click(samples, R.id.submit_btn);
        // After submit, the slot's label shows the question, which proves the sample was stored in
        // the slot before saving.
        assertEquals("What is lava?", text(samples, R.id.question_1_txt));
        click(samples, R.id.save_btn);
        assertTrue("created", dialogShows("Question created successfully!", LOAD));
        // The board is opened as the reader, not the writer, so the checks below cover what other
        // users see.
        BoardAskAQuestionDetailsActivity board = askBoard(PARENT, "volcanoes");
        // The pager's first child is a RecyclerView, and its row 0 holds the board's image view.
        ImageView picture = shownRow((RecyclerView) ((ViewGroup) board.findViewById(R.id.horizontal_view_pager)).getChildAt(0), 0).findViewById(R.id.img_view);
        assertTrue("the board's picture shown to readers", waitUntil(() -> picture.getDrawable() != null, LOAD));
        reach(picture);
        // The sample answer is checked inside the questions screen reached through "view more".
        View pager = questions(board).findViewById(R.id.horizontal_view_pager);
        assertTrue("the sample shown to readers", waitUntil(() -> ClassesJobsBase.shown(pager).contains("Molten rock that reaches the surface."), LOAD));
    }

    /**
     * The writer changes the category and description of the seeded "plants" board, and the
     * reopened board shows the new description.
     */
    @Test
    public void writerEditsAnAskAQuestionBoard() throws Exception {
        BoardAskAQuestionDetailsActivity board = askBoard(WRITER, "plants");
        // Edit is offered in the settings menu of the board's own page.
        click(board, R.id.setting_menu_layout);
        BoardsJobsTest.menuItem("Edit");
        BoardUpdateActivity a = BoardsJobsTest.next(BoardUpdateActivity.class);
        ChipGroup chips = a.findViewById(R.id.category_chip_group);
        assertTrue("categories", waitUntil(() -> chips.getChildCount() > 0, LOAD));
        // Waiting for the "(5 Ask)" limit text shows the form has been filled from the server
        // before anything is changed.
        assertTrue("the writer's limit", waitUntil(() -> ((TextView) a.findViewById(R.id.limit_count_txt)).getText().toString().equals("(5 Ask)"), LOAD));
        // Taps the second chip, which changes the board's category selection.
        tap(chips.getChildAt(1));
        type(a, R.id.event_description_edit_text, "Questions about plants and trees");
        click(a, R.id.create_board_button);
        assertTrue("updated", dialogShows("Question updated successfully!", LOAD));
        // Reopening the board from the feed checks the saved value rather than the screen state
        // left over from editing.
        BoardAskAQuestionDetailsActivity again = askBoard(WRITER, "plants");
        reach(again.findViewById(R.id.horizontal_view_pager));
        reach(again.findViewById(R.id.description_txt));
        assertEquals("Questions about plants and trees", text(again, R.id.description_txt));
    }

    /** The reader taps "watch" on the ask sheet (the ads stand-in plays the video to its reward at once), then OK on the sheet that follows. */
    static void watchedAd(Activity a) throws Exception {
        // The first tap starts the video from the ask sheet. Asking only goes ahead after this
        // sheet and the one that follows are passed.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.watch_layout));
        assertTrue("the sheet that follows the video", dialogShows("OK", LOAD));
        // On the follow-up sheet the same watch_layout id carries the OK action, so tapping it
        // again closes that sheet.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.watch_layout));
    }

    /** The questions of the ask board with this tag, from the board's "view more" in the user's feed. */
    static BoardQuestionDetailsActivity openQuestions(String user, String tag) throws Exception {
        // Opens the board and goes straight on to its questions.
        return questions(askBoard(user, tag));
    }

    static BoardQuestionDetailsActivity questions(BoardAskAQuestionDetailsActivity board) {
        // "view more" on the board page opens its questions screen.
        click(board, R.id.view_more_layout);
        BoardQuestionDetailsActivity a = BoardsJobsTest.next(BoardQuestionDetailsActivity.class);
        // The left-question count fills only once the limits have loaded, and tests read
        // my_left_question_txt right after this returns.
        assertTrue("limits", waitUntil(() -> !((TextView) a.findViewById(R.id.left_question_txt)).getText().toString().isEmpty(), LOAD));
        return a;
    }

    /**
     * Matches on any text shown inside the view with this id, so partial text inside a list row is
     * enough.
     */
    static boolean shows(Activity a, int id, String text, int seconds) {
        return waitUntil(() -> ClassesJobsBase.shown(a.findViewById(id)).contains(text), seconds);
    }

    /**
     * A reader asks one question, edits it and deletes it, and the remaining-question count
     * follows each step.
     */
    @Test
    public void readerAsksEditsAndDeletesAQuestion() throws Exception {
        BoardQuestionDetailsActivity a = openQuestions(PARENT, "plants");
        // Tapping the hint reveals the question input.
        click(a, R.id.hint_layout);
        type(a, R.id.question_edit_Txt, "Why are leaves green?");
        // Asking opens the video sheet, and the question is only sent after watchedAd has passed
        // both sheets.
        click(a, R.id.ask_txt);
        watchedAd(a);
        assertTrue("my question listed", shows(a, R.id.my_asked_question_list_layout, "Why are leaves green?", LOAD));
        // With the limit of 3 questions per board, one asked question leaves 3 - 1 = 2.
        assertEquals("2", ((TextView) a.findViewById(R.id.my_left_question_txt)).getText().toString());
        ViewGroup mine = a.findViewById(R.id.my_asked_question_list_layout);
        // The newest question is the last child. Its edit link loads the text back into the same
        // input used for asking.
        tap(mine.getChildAt(mine.getChildCount() - 1).findViewById(R.id.edit_txt));
        type(a, R.id.question_edit_Txt, "Why are most leaves green?");
        click(a, R.id.ask_txt);
        watchedAd(a);
        assertTrue("edited", shows(a, R.id.my_asked_question_list_layout, "Why are most leaves green?", LOAD));
        // The waiting dialog must be closed by the time the edited question is listed.
        assertTrue("no longer waiting", !ShadowDialog.getLatestDialog().isShowing());
        mine = a.findViewById(R.id.my_asked_question_list_layout);
        tap(mine.getChildAt(mine.getChildCount() - 1).findViewById(R.id.edit_txt));
        click(a, R.id.delete_img);
        // Deleting asks for confirmation, and yes_layout accepts it.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes_layout));
        BoardQuestionDetailsActivity b = a;
        // Both must hold: the question is gone and the count is back to 2 + 1 = 3, which shows the
        // deleted question no longer counts against the limit.
        assertTrue("deleted", waitUntil(() -> !ClassesJobsBase.shown(b.findViewById(R.id.my_asked_question_list_layout)).contains("Why are most leaves green?")
                && ((TextView) b.findViewById(R.id.my_left_question_txt)).getText().toString().equals("3"), LOAD));
    }

    /** A call to the back-end stand-in, for the other side of a conversation. */
    static JSONObject server(String query) throws Exception {
        // The query is appended as-is after method=, so it must already carry its own URL-encoded
        // parameters.
        return new JSONObject(call("boardService.php?method=" + query));
    }

    /** Someone asks on the "plants" board (4); returns the question's id. */
    static String asked(String asker, String text) throws Exception {
        // The asker is URL-encoded because it may be a phone number or an e-mail with characters
        // that need escaping.
        String u = "&username=" + URLEncoder.encode(asker, "UTF-8");
        // The create response is not read. The id is found afterwards in the asker's own list
        // instead.
        server("createQuestion&boardID=4&questionID=-1&question=" + URLEncoder.encode(text, "UTF-8") + u);
        JSONArray mine = server("myQuestionList" + u).getJSONArray("data");
        // Returns the first listed question with exactly this text, so repeated texts from one
        // asker resolve to whichever the server lists first.
        for (int i = 0; i < mine.length(); i++) if (mine.getJSONObject(i).getString("question").equals(text)) return mine.getJSONObject(i).getString("questionID");
        // Failing here makes a test stop at the seeding step rather than later on a missing row.
        throw new AssertionError("not asked: " + text);
    }

    static void answered(String questionID, String answer) throws Exception {
        // Replies as the writer, whose login is hardcoded in encoded form, with the answer text
        // encoded.
        server("questionReply&username=writer%40learnhub.example&questionID=" + questionID + "&replyText=" + URLEncoder.encode(answer, "UTF-8"));
    }

    /**
     * A reader reads the answer to his question, likes it and reports it with a reason. The writer
     * then sees the like, the list of likers, and the way back to the board.
     */
    @Test
    public void readerFollowsHisAnswerLikesAndReportsIt() throws Exception {
        // The question and answer are created through the server, so the test starts with an
        // answered question.
        String qid = asked("9000000022", "Do plants sleep?");
        answered(qid, "They slow down at night.");
        MyQuestionListActivity list = launch(BoardsJobsTest.drawer(BoardsJobsTest.home("9000000022"), "My Questions"));
        tap(row(list, R.id.recycler_view, "Do plants sleep?", LOAD).findViewById(R.id.main_layout));
        // The details screen is the activity the tap started, launched here from that intent.
        MyQuestionAnswerDetailsActivity d = launch(nextStarted(LOAD));
        assertTrue("answer", waitUntil(() -> ((TextView) d.findViewById(R.id.answer_txt)).getText().toString().equals("They slow down at night."), LOAD));
        tap(d.findViewById(R.id.heart_button));
        // The report popup builds its choices from this static list, so it must be loaded before
        // the popup is opened.
        assertTrue("reasons", waitUntil(() -> MyQuestionAnswerDetailsActivity.rejectReasonList != null && !MyQuestionAnswerDetailsActivity.rejectReasonList.isEmpty(), LOAD));
        click(d, R.id.report_img);
        BoardsJobsTest.menuItem("Report");
        // This wait is not asserted. A missing radio group shows up on the next line as a null
        // view.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.report_radio_grp) != null, LOAD);
        ViewGroup reasons = ShadowDialog.getLatestDialog().findViewById(R.id.report_radio_grp);
        // Picks the second reason, which the server check below expects to be stored as "Wrong
        // answer".
        tap(reasons.getChildAt(1));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn));
        // Polls the server until the reason is stored. Exceptions count as not yet, so a transient
        // failure keeps the poll going until the time runs out.
        assertTrue("report stored", waitUntil(() -> { try { return server("answerDetails&questionID=" + qid).getJSONObject("data").getString("reportReason").equals("Wrong answer"); } catch (Exception e) { return false; } }, LOAD));
        // Reopens from the same list so the details screen loads the reported state from the
        // server.
        tap(row(list, R.id.recycler_view, "Do plants sleep?", LOAD).findViewById(R.id.main_layout));
        MyQuestionAnswerDetailsActivity again = launch(nextStarted(LOAD));
        assertTrue("reported", waitUntil(() -> ((TextView) again.findViewById(R.id.reported_reason_txt)).getText().toString().equals("Wrong answer"), LOAD));
        // Switches to the writer, whose answered bucket for the plants board holds this question.
        tap(row(plantsBuckets(BoardsJobsTest.home(WRITER)), R.id.single_ask_recylerview, "Do plants sleep?", LOAD).findViewById(R.id.main_layout));
        AnswerDetailsActivity w = launch(nextStarted(LOAD));
        // like_img becomes visible once the answer has a like, so it is waited for before being
        // clicked.
        assertTrue("the writer sees her answer liked", waitUntil(() -> w.findViewById(R.id.like_img).isShown(), LOAD));
        click(w, R.id.like_img);
        AnswerLikeListActivity likes = launch(nextStarted(LOAD));
        // The likers list must contain the reader who liked the answer.
        row(likes, R.id.recyclerview, "Neha Gupta", LOAD);
        // "View board" on the answer details must lead back to the board's page.
        BoardsJobsTest.tapText(w.getWindow().getDecorView(), "View board");
        BoardsJobsTest.next(BoardAskAQuestionDetailsActivity.class);
    }

    /** Editing a question from My Questions, with no question screen opened since the app started: the edit is saved and the details and the list show it. */
    @Test
    public void readerEditsHisQuestionFromMyQuestions() throws Exception {
        asked("9000000022", "Do cacti drink?");
        BoardQuestionDetailsActivity.class_instance = null; // a new process: the board's question screen was never opened
        MyQuestionListActivity list = launch(BoardsJobsTest.drawer(BoardsJobsTest.home("9000000022"), "My Questions"));
        tap(row(list, R.id.recycler_view, "Do cacti drink?", LOAD).findViewById(R.id.main_layout));
        MyQuestionAnswerDetailsActivity d = launch(nextStarted(LOAD));
        // The edit button is visible only while the question is unanswered, so waiting for it also
        // waits for the load.
        assertTrue("unanswered", waitUntil(() -> d.findViewById(R.id.edit_img_layout).getVisibility() == View.VISIBLE, LOAD));
        assertTrue("told the answer is pending", d.findViewById(R.id.no_content_txt).isShown() && text(d, R.id.no_content_txt).startsWith("Please wait"));
        // Editing goes through the menu behind edit_img_layout.
        click(d, R.id.edit_img_layout);
        BoardsJobsTest.menuItem("Edit");
        BoardQuestionEditActivity e = launch(nextStarted(LOAD));
        type(e, R.id.reply_edit_txt, "Do cacti drink much water?");
        click(e, R.id.reply_btn);
        assertTrue(toast("Question updated successfully", LOAD));
        // The details screen that was already open shows the new text without being reopened, even
        // though no question screen instance existed.
        assertEquals("Do cacti drink much water?", text(d, R.id.question_txt));
        // A fresh My Questions list must also show the edited text, so the change reached the
        // server.
        row(launch(BoardsJobsTest.drawer(BoardsJobsTest.home("9000000022"), "My Questions")), R.id.recycler_view, "Do cacti drink much water?", LOAD);
    }

    /**
     * Compares the exact text of the most recent toast, so a matching toast followed by another
     * one does not count.
     */
    static boolean toast(String text, int seconds) {
        return waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), seconds);
    }

    /** Asked to me (the writer's side menu) → the "plants" board's question buckets. */
    static AskedMeQuestionDetailsActivity plantsBuckets(TimelineActivity t) throws Exception {
        // "Asked to Me" lists the writer's boards, and the plants row opens that board's question
        // buckets.
        AskedToMeListActivity boards = launch(BoardsJobsTest.drawer(t, "Asked to Me"));
        tap(row(boards, R.id.recycler_view, "plants", LOAD).findViewById(R.id.main_layout));
        return launch(nextStarted(LOAD));
    }

    static BoardQuestionReplyActivity openToAnswer(AskedMeQuestionDetailsActivity buckets, String question) throws Exception {
        // Tapping circle_img on an unanswered row opens the reply screen for that question.
        tap(row(buckets, R.id.unanswered_ask_recylerview, question, LOAD).findViewById(R.id.circle_img));
        BoardQuestionReplyActivity r = launch(nextStarted(LOAD));
        assertTrue("question shown", waitUntil(() -> ((TextView) r.findViewById(R.id.question_txt)).getText().toString().equals(question), LOAD));
        // The media frame stays hidden until a file is picked.
        assertTrue("no media frame before a pick", !r.findViewById(R.id.media_layout).isShown());
        return r;
    }

    /**
     * The writer answers one question, edits that answer once, and rejects the other question with
     * a listed reason. Each ends up in its own bucket.
     */
    @Test
    public void writerAnswersOneQuestionAndRejectsAnother() throws Exception {
        // Two fresh questions from one asker give the buckets one to answer and one to reject.
        asked("9000000023", "How do roots drink water?");
        asked("9000000023", "What is your phone number?");
        TimelineActivity t = BoardsJobsTest.home(WRITER);
        BoardQuestionReplyActivity r = openToAnswer(plantsBuckets(t), "How do roots drink water?");
        type(r, R.id.reply_edit_txt, "Through tiny root hairs.");
        click(r, R.id.reply_btn);
        assertTrue(toast("Answer updated successfully", LOAD));
        // In the answered bucket, circle_img_layout reopens an answer for editing.
        tap(row(plantsBuckets(t), R.id.single_ask_recylerview, "How do roots drink water?", LOAD).findViewById(R.id.circle_img_layout));
        BoardQuestionReplyActivity e = BoardsJobsTest.next(BoardQuestionReplyActivity.class);
        type(e, R.id.reply_edit_txt, "Through tiny hairs on their roots.");
        click(e, R.id.reply_btn);
        assertTrue(toast("Answer updated successfully", LOAD));
        View answered = row(plantsBuckets(t), R.id.single_ask_recylerview, "How do roots drink water?", LOAD);
        // After one edit, the row no longer offers editing.
        assertEquals("an edited answer is not offered for editing again", View.GONE, answered.findViewById(R.id.circle_img_layout).getVisibility());
        r = openToAnswer(plantsBuckets(t), "What is your phone number?");
        // The reject popup lists reasons from this static list, which must be filled first.
        assertTrue("reasons", waitUntil(() -> BoardQuestionReplyActivity.rejectReasonList != null && !BoardQuestionReplyActivity.rejectReasonList.isEmpty(), LOAD));
        tap(rejectReason(r, "Not related to the board").findViewById(R.id.check_box));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn));
        assertTrue(toast("Question rejected successfully", LOAD));
        // A fresh buckets screen lists the answered and the rejected questions in separate lists.
        AskedMeQuestionDetailsActivity b = plantsBuckets(t);
        row(b, R.id.single_ask_recylerview, "How do roots drink water?", LOAD);
        row(b, R.id.reject_ask_recylerview, "What is your phone number?", LOAD);
    }

    /** Opens the reject popup of the question being answered and gives the row of this reason. */
    static View rejectReason(BoardQuestionReplyActivity r, String reason) {
        // Rejecting goes through the menu behind delete_img_layout. The returned row is found in
        // the popup's reasons list by its text.
        click(r, R.id.delete_img_layout);
        BoardsJobsTest.menuItem("Reject");
        // Waits until the latest dialog holds a row with this reason, which also waits for the
        // popup to open.
        return waitFor(() -> ClassesJobsBase.rowWith(ShadowDialog.getLatestDialog().findViewById(R.id.reasons_recycler_view), reason), LOAD);
    }

    /**
     * A reason ticked and then left by closing the popup is still ticked when the popup opens
     * again, and OK then rejects with it.
     */
    @Test
    public void aReasonTickedBeforeClosingTheRejectPopupStaysTickedWhenItReopens() throws Exception {
        asked("9000000023", "What is your phone number?");
        TimelineActivity t = BoardsJobsTest.home(WRITER);
        BoardQuestionReplyActivity r = openToAnswer(plantsBuckets(t), "What is your phone number?");
        assertTrue("reasons", waitUntil(() -> BoardQuestionReplyActivity.rejectReasonList != null && !BoardQuestionReplyActivity.rejectReasonList.isEmpty(), LOAD));
        tap(rejectReason(r, "Not related to the board").findViewById(R.id.check_box));
        // The cross closes the popup without rejecting.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.cross_img));
        CompoundButton ticked = rejectReason(r, "Not related to the board").findViewById(R.id.check_box);
        assertTrue("the reason ticked before closing shows ticked", ticked.isChecked());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn));
        assertTrue(toast("Question rejected successfully", LOAD));
        // The rejected bucket row shows the reason text, so the rejection carried the reason
        // ticked before the popup was closed.
        row(plantsBuckets(t), R.id.reject_ask_recylerview, "Not related to the board", LOAD);
    }

    /**
     * The writer picks a colour and two unanswered questions, names them as a group, and answers
     * the group with one reply.
     */
    @Test
    public void writerGroupsTwoQuestionsAndAnswersThemTogether() throws Exception {
        asked("9000000001", "Can plants move?");
        asked("9000000001", "Do plants feel touch?");
        TimelineActivity t = BoardsJobsTest.home(WRITER);
        AskedMeQuestionDetailsActivity b = plantsBuckets(t);
        // Waiting for an unanswered row makes sure the buckets have loaded before "answer
        // multiple" is used.
        row(b, R.id.unanswered_ask_recylerview, "Can plants move?", LOAD);
        click(b, R.id.answer_multiple_layout);
        CreateAskQuestionGroupActivity g = launch(nextStarted(LOAD));
        RecyclerView colors = g.findViewById(R.id.color_recylerview);
        // Colours load asynchronously, so the wait needs both an adapter and at least one item.
        assertTrue("colours", waitUntil(() -> colors.getAdapter() != null && colors.getAdapter().getItemCount() > 0, LOAD));
        // Picks the first colour for the group.
        tap(shownRow(colors, 0).findViewById(R.id.main_layout));
        // Tapping the row's main layout selects it. Both questions are selected before grouping.
        tap(row(g, R.id.unanswered_question_recyler_view, "Can plants move?", LOAD).findViewById(R.id.main_layout));
        tap(row(g, R.id.unanswered_question_recyler_view, "Do plants feel touch?", LOAD).findViewById(R.id.main_layout));
        click(g, R.id.group_ask_btn);
        // The group name is typed into a dialog, which is waited for because it appears after the
        // click.
        EditText name = waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.group_name_edit_txt), LOAD);
        type(name, "Plant senses");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ask_btn));
        assertTrue(dialogShows("Your group Plant senses created successfully", LOAD));
        // Closing the success dialog leads on to the new group's details screen, which is launched
        // next.
        confirm();
        UnAnsweredGroupDetailsActivity d = launch(nextStarted(LOAD));
        // The group's details list the grouped questions.
        row(d, R.id.answered_question_recyler_view, "Do plants feel touch?", LOAD);
        // One answer button covers the whole group, and its reply screen takes a single answer.
        click(d, R.id.answer_btn);
        BoardQuestionReplyActivity r = launch(nextStarted(LOAD));
        type(r, R.id.reply_edit_txt, "Some do, like the touch-me-not.");
        click(r, R.id.reply_btn);
        assertTrue(toast("Answer updated successfully", LOAD));
        // The answered group appears in the replied-groups bucket under its name.
        row(plantsBuckets(t), R.id.replied_group_recylerview, "Plant senses", LOAD);
    }

    /**
     * The writer blocks an asker from the reply screen's menu, then unblocks him from the Blocked
     * Users list.
     */
    @Test
    public void writerBlocksAnAskerAndUnblocksHimFromTheBlockedList() throws Exception {
        asked("9000000013", "Are mushrooms plants?");
        TimelineActivity t = BoardsJobsTest.home(WRITER);
        BoardQuestionReplyActivity r = openToAnswer(plantsBuckets(t), "Are mushrooms plants?");
        // Block sits in the same menu as Reject, behind delete_img_layout.
        click(r, R.id.delete_img_layout);
        BoardsJobsTest.menuItem("Block");
        // The block confirmation is a dialog, and block_txt confirms it.
        TextView block = waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.block_txt), LOAD);
        tap(block);
        assertTrue(toast("Blocked successfully", LOAD));
        BlockedUserListActivity blocked = launch(BoardsJobsTest.drawer(t, "Blocked Users"));
        String name = "Kabir Mehta"; // the seed's pupil with mobile 9000000013
        tap(row(blocked, R.id.recyclerview, name, LOAD).findViewById(R.id.unblock_txt));
        RecyclerView rv = blocked.findViewById(R.id.recyclerview);
        // Unblocking removes the row from the list in place, without reopening the screen.
        assertTrue("unblocked", waitUntil(() -> !ClassesJobsBase.shown(rv).contains(name), LOAD));
    }

    /**
     * A rejectPost push leads through App Info to the rejected boards list and to the reason the
     * board was rejected.
     */
    @Test
    public void writerSeesWhyABoardWasRejected() throws Exception {
        Activity t = launch(logIn(WRITER));
        // Feeds a push message straight into the messaging service. The type decides which entry
        // App Info shows, here the "Reject Post" row.
        Robolectric.setupService(FCMMessagingService.class).onMessageReceived(new RemoteMessage.Builder("school@fcm").addData("message", "Your board was rejected")
                .addData("type", "rejectPost").addData("notificationID", "92").build());
        AppInfoNotificationListActivity info = launch(BoardsJobsTest.drawer(t, "App Info"));
        tap(row(info, R.id.notification_list_view, "Reject Post", LOAD).findViewById(R.id.notification_list_item_layout));
        RejectedBoardListActivity l = BoardsJobsTest.next(RejectedBoardListActivity.class);
        // The rejected board is found by its "light" tag in the list.
        tap(row(l, R.id.recyclerview, "light", LOAD).findViewById(R.id.board_list_item_layout));
        RejectedBoardDetailsActivity d = launch(nextStarted(LOAD));
        assertEquals("The image is not clear", ((TextView) d.findViewById(R.id.reason_txt)).getText().toString());
    }

    /**
     * Three new views raise this month's earnings by 0.30, today's earnings show at least that
     * much, and individual bank details are saved and read back.
     */
    @Test
    public void writerSeesEarningsAndSavesBankDetails() throws Exception {
        ContentWriterProfileActivity me = BoardsJobsTest.writerPage();
        ContentWriterPaymentListActivity pay = payments(me);
        assertTrue("this month", waitUntil(() -> !text(pay, R.id.current_payment_txt).isEmpty(), LOAD));
        // The amount is read before the views are added, because the seeded total may be any
        // value.
        double before = Double.parseDouble(text(pay, R.id.current_payment_txt));
        // Three different viewers each record one view of board 1 through the server.
        for (String viewer : new String[]{"viewer-a", "viewer-b", "viewer-c"}) server("saveBoardSeen&boardID=1&username=" + viewer);
        ContentWriterPaymentListActivity again = payments(me);
        // The difference must be 0.3, within 0.001 to absorb floating-point error. For example,
        // 1.20 before gives about 1.50 after.
        assertTrue("earned 3 views at 0.10", waitUntil(() -> !text(again, R.id.current_payment_txt).isEmpty()
                && Math.abs(Double.parseDouble(text(again, R.id.current_payment_txt)) - before - 0.3) < 0.001, LOAD));
        click(again, R.id.daily_earning_layout);
        DailyEarningsActivity daily = launch(nextStarted(LOAD));
        // Today's amount includes at least the three views just added, so it can only be 0.3 or
        // more.
        assertTrue("today", waitUntil(() -> !text(daily, R.id.amount_txt).isEmpty() && Double.parseDouble(text(daily, R.id.amount_txt)) >= 0.3, LOAD));
        // The account form is opened from the reopened payments screen, and the same screen is
        // used again below to reopen it.
        MonetiseAccountDetailsActivity acc = accountForm(again);
        // The individual form needs an identity document, as
        // bankDetailsNeedAccountIfscPanAndAnIdentityDocument shows, so one is attached before the
        // fields are filled.
        attach(acc, R.id.ind_attachment_layout, R.id.ind_attachment_img, "pan.jpg");
        type(acc, R.id.ind_account_number, "123456789012");
        type(acc, R.id.ind_ifsc_code, "SBIN0000001");
        type(acc, R.id.ind_pan_number, "ABCDE1234F");
        click(acc, R.id.ind_details_submit_btn);
        assertTrue(dialogShows("Account details saved", LOAD));
        // Reopening from the payments screen makes the form load the saved details from the
        // server.
        click(again, R.id.account_details_layout);
        MonetiseAccountDetailsActivity reopened = BoardsJobsTest.next(MonetiseAccountDetailsActivity.class);
        assertTrue("read back", waitUntil(() -> text(reopened, R.id.ind_pan_number).equals("ABCDE1234F") && text(reopened, R.id.ind_account_number).equals("123456789012"), LOAD));
    }

    /** Attaches a photo from this attachment button's sheet (the app may read the gallery), until the slot's preview shows it. */
    static void attach(MonetiseAccountDetailsActivity acc, int button, int preview, String name) throws Exception {
        // Granting these permissions lets the attachment sheet go on to the picker instead of
        // stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        click(acc, button);
        // image_layout in the sheet chooses a photo, which starts the picker answered below.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.image_layout));
        ArrayList<String> photo = new ArrayList<>();
        photo.add(picture(name).getPath());
        // The photo picker returns its paths under "SELECTED_PHOTOS", not the "selectedFile" key
        // the board form uses.
        shadowOf(acc).receiveResult(shadowOf(acc).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photo));
        ImageView shown = acc.findViewById(preview);
        // The preview must have a drawable, be shown and be laid out with a height, so a hidden or
        // unmeasured preview does not pass.
        assertTrue("the picture in its preview", waitUntil(() -> shown.getDrawable() != null && shown.isShown() && shown.getHeight() > 0, LOAD));
    }

    /** The monetisation account of a company: the reopened form reads the company's own PAN and SWIFT, and the representative's. */
    @Test
    public void writerSavesCompanyBankDetailsAndReadsThemBack() throws Exception {
        // A business account fills the company's and the representative's fields and attaches two
        // documents. The reopened form shows all nine values.
        ContentWriterProfileActivity me = BoardsJobsTest.writerPage();
        MonetiseAccountDetailsActivity acc = accountForm(payments(me));
        // The business radio button switches the form to the company and representative fields.
        click(acc, R.id.business_radio_btn);
        // fields and values are parallel arrays. Entry i of one belongs with entry i of the other,
        // so both must change together.
        int[] fields = {R.id.company_account_number, R.id.company_ifsc_code, R.id.company_swift_code, R.id.company_pan_number, R.id.company_gst_num,
                R.id.rep_account_number, R.id.rep_ifsc_code, R.id.rep_swift_code, R.id.rep_pan_number};
        String[] values = {"998877665544", "HDFC0000002", "HDFCINBB", "AAACB1234C", "27AAACB1234C1Z5", "123456789012", "SBIN0000001", "SBININBB", "ABCDE1234F"};
        for (int i = 0; i < fields.length; i++) type(acc, fields[i], values[i]);
        // Each section has its own attachment button and preview.
        attach(acc, R.id.company_attachment_layout, R.id.company_attachment_img, "company.jpg");
        attach(acc, R.id.rep_attachment_layout, R.id.rep_attachment_img, "rep.jpg");
        click(acc, R.id.company_details_submit_btn);
        assertTrue(dialogShows("Account details saved", LOAD));
        // Reopening the payments screen makes the account details load from the server.
        ContentWriterPaymentListActivity pay = payments(me);
        assertTrue("payments loaded, monetised", waitUntil(() -> !text(pay, R.id.current_payment_txt).isEmpty(), LOAD));
        click(pay, R.id.account_details_layout);
        MonetiseAccountDetailsActivity reopened = BoardsJobsTest.next(MonetiseAccountDetailsActivity.class);
        // The company fields show only once the saved business account has loaded.
        assertTrue("company form", waitUntil(() -> reopened.findViewById(R.id.company_pan_number).isShown(), LOAD));
        // Each field must read back exactly the value typed into it.
        for (int i = 0; i < fields.length; i++) assertEquals(values[i], text(reopened, fields[i]));
    }

    /** The writer's payments, from Monetise in her page's menu. */
    static ContentWriterPaymentListActivity payments(ContentWriterProfileActivity me) {
        // Waiting for the profile name ensures the page's menu works on loaded data.
        assertTrue("profile", waitUntil(() -> text(me, R.id.username).equals("Meera Iyer"), LOAD));
        click(me, R.id.menu_setting_img);
        BoardsJobsTest.menuItem("Monetise");
        return BoardsJobsTest.next(ContentWriterPaymentListActivity.class);
    }

    /** The bank details form of the payments' account details, with monetisation switched on (the seed's writer has it off). */
    static MonetiseAccountDetailsActivity accountForm(ContentWriterPaymentListActivity pay) {
        click(pay, R.id.account_details_layout);
        MonetiseAccountDetailsActivity acc = BoardsJobsTest.next(MonetiseAccountDetailsActivity.class);
        // Taken right after the form opens, the latest dialog is its "Please wait" dialog.
        android.app.Dialog wait = ShadowDialog.getLatestDialog();
        // A writer with no saved account must still get past the wait.
        assertTrue("a writer with no account gets past Please wait", waitUntil(() -> !wait.isShowing(), LOAD));
        // The writer starts with monetisation off, so the switch is turned on before the form is
        // used.
        click(acc, R.id.monetise_switch_compact);
        return acc;
    }

    static int unseenPolicies() throws Exception {
        // The "response" field holds JSON as a string, so it is parsed a second time to read
        // unSeenPolicy. The writer login and id are fixed in the query.
        return new JSONObject(new JSONObject(call("contWriterBoardService.php?method=getUnansweredQuestions&username=writer%40learnhub.example&contentWriterID=1")).getString("response")).getInt("unSeenPolicy");
    }

    /**
     * Opening a policy's details lowers the writer's unseen-policy count by exactly one.
     */
    @Test
    public void writerReadsThePolicyCenterAndItCountsAsSeen() throws Exception {
        TimelineActivity t = BoardsJobsTest.home(WRITER);
        // The count is taken before opening the list, so only the viewed policy should change it.
        int unseen = unseenPolicies();
        PolicyCenterListActivity l = launch(BoardsJobsTest.drawer(t, "Policy Center"));
        String text = "Boards must be original and suitable for students.";
        tap(row(l, R.id.recyclerview, text, LOAD).findViewById(R.id.main_layout));
        PolicyCenterDetailsActivity d = launch(nextStarted(LOAD));
        assertEquals("Content guidelines", text(d, R.id.violation_title_txt));
        assertEquals(text, text(d, R.id.violation_desc_txt));
        // For example, 3 unseen before means 2 after. Exceptions count as not yet while polling.
        assertTrue("seen", waitUntil(() -> { try { return unseenPolicies() == unseen - 1; } catch (Exception e) { return false; } }, LOAD));
    }

    /**
     * A parent sends an issue with a photo. The server stores it as an issue with one media file,
     * and its details screen shows the text, a status and the photo.
     */
    @Test
    public void parentReportsAProblemWithAPhotoAndFollowsItsStatus() throws Exception {
        TimelineActivity t = BoardsJobsTest.home(PARENT);
        FeedBackListActivity l = launch(BoardsJobsTest.drawer(t, "Feedback"));
        click(l, R.id.add_fab);
        CreateFeedBackIssueActivity c = launch(nextStarted(LOAD));
        // The username field is gone for a logged-in user, because the app already knows who is
        // sending.
        assertEquals("a logged-in user is not asked for a mobile number", View.GONE, c.findViewById(R.id.username_layout).getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        // The photo button opens the picker answered below.
        click(c, R.id.add_feedabck_img_layout);
        ArrayList<String> photo = new ArrayList<>();
        photo.add(picture("bus.jpg").getPath());
        shadowOf(c).receiveResult(shadowOf(c).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photo));
        // The segmented control switches the form to an issue, which the title then shows.
        click(c, R.id.segmentedButtonGroup_issue);
        assertEquals("Create Issue", text(c, R.id.title_txt));
        type(c, R.id.feedback_title_edit_text, "Bus arrives late");
        type(c, R.id.feedback_description_edit_text, "The school bus came 20 minutes late today.");
        click(c, R.id.done_img_layout);
        // The expected text comes from the app's resources, so it follows the app's own wording.
        assertTrue("saved", dialogShows(c.getString(R.string.details_saved_succesfully_lable), LOAD));
        // The photo upload is checked separately from the save. feedbackMedia returns -1 until the
        // feedback is listed and 1 once its photo is stored.
        assertTrue("uploaded", waitUntil(() -> { try { return feedbackMedia("Bus arrives late") == 1; } catch (Exception e) { return false; } }, LOAD));
        // The stored Type field must be "Issue", which matches the choice made on the segmented
        // control.
        assertEquals("sent as an issue", "Issue", feedback("Bus arrives late").getString("Type"));
        FeedBackListActivity again = launch(BoardsJobsTest.drawer(t, "Feedback"));
        tap(row(again, R.id.recyclerview, "Bus arrives late", LOAD).findViewById(R.id.list_item_layout));
        FeedbackDetailsActivity d = launch(nextStarted(LOAD));
        assertEquals("The school bus came 20 minutes late today.", text(d, R.id.feedback_description_txt));
        // Any status is accepted, as long as some status is shown.
        assertTrue("status", !text(d, R.id.feedback_status_txt).isEmpty());
        RecyclerView media = d.findViewById(R.id.media_recycler_view);
        // The details must list exactly one media item, the photo attached above.
        assertTrue("photo attached", waitUntil(() -> media.getAdapter() != null && media.getAdapter().getItemCount() == 1, LOAD));
        assertTrue("photo shown", shownRow(media, 0) != null);
    }

    /** Feedback for an e-mail login: the writer's feedback is taken and listed. */
    @Test
    public void writerWithAnEmailLoginSendsFeedback() throws Exception {
        // A writer who logs in by e-mail sends feedback without a photo, and it appears in the
        // list.
        TimelineActivity t = BoardsJobsTest.home(WRITER);
        FeedBackListActivity l = launch(BoardsJobsTest.drawer(t, "Feedback"));
        click(l, R.id.add_fab);
        CreateFeedBackIssueActivity c = launch(nextStarted(LOAD));
        type(c, R.id.feedback_title_edit_text, "Grey poll text");
        type(c, R.id.feedback_description_edit_text, "The options are hard to read on the grey theme.");
        click(c, R.id.done_img_layout);
        assertTrue("saved", dialogShows(c.getString(R.string.details_saved_succesfully_lable), LOAD));
        // A fresh list must show the new title.
        row(launch(BoardsJobsTest.drawer(t, "Feedback")), R.id.recyclerview, "Grey poll text", LOAD);
    }

    static JSONObject feedback(String title) throws Exception {
        // Lists only PARENT's feedback, so the writer's feedback is never found here.
        JSONArray all = new JSONObject(call("feedbackWeb.php?method=getFeedback&userName=" + PARENT)).getJSONArray("response");
        // Returns the first item with this title, or null when none matches yet.
        for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).getString("Title").equals(title)) return all.getJSONObject(i);
        return null;
    }

    static int feedbackMedia(String title) throws Exception {
        JSONObject f = feedback(title);
        // Returns -1 when the feedback is not listed, keeping it apart from feedback that exists
        // with 0 media.
        return f == null ? -1 : new JSONObject(call("feedbackWeb.php?method=GetFeedbackMedia&feedbackID=" + f.getString("feedbackID"))).getJSONArray("response").length();
    }

    /**
     * Three questions use up the board's limit, and a blocked asker gets no way to ask at all.
     */
    @Test
    public void askingStopsAtThreeQuestionsAndForABlockedAsker() throws Exception {
        // Three questions through the server fill this asker's quota of 3 on the plants board.
        for (int i = 1; i <= 3; i++) asked("9000000004", "Limit question " + i);
        BoardQuestionDetailsActivity a = openQuestions("9000000004", "plants");
        assertEquals("0", text(a, R.id.my_left_question_txt));
        // With nothing left, the input is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.question_edit_Txt).getVisibility());
        // Tapping the question prompt then explains the limit in a dialog.
        click(a, R.id.question_Txt);
        assertTrue(dialogShows("You can ask only 3 question on Board.", LOAD));
        // The writer blocks another asker directly on the server, so the screen below loads
        // already blocked.
        server("blockUser&username=writer%40learnhub.example&blockUsername=9000000003&isBlock=1");
        BoardQuestionDetailsActivity b = openQuestions("9000000003", "plants");
        assertEquals(View.GONE, b.findViewById(R.id.ask_question_edit_box_layout).getVisibility());
        assertEquals(View.GONE, b.findViewById(R.id.hint_layout).getVisibility());
        // The blocked asker sees the remaining-count area, but neither the input nor the hint.
        assertEquals(View.VISIBLE, b.findViewById(R.id.remaining_question_count_layout).getVisibility());
    }

    /**
     * Each press of Next stops at the first failing rule, in this order: media, at least one
     * category, at most three categories, question count.
     */
    @Test
    public void publishingAQuestionBoardNeedsMediaATitleAndOneToThreeCategories() throws Exception {
        BoardQuestionActivity a = askBoardForm();
        type(a, R.id.title_edit_text, "rivers");
        click(a, R.id.next_button_layout);
        // A title alone is refused until a picture or video is picked.
        assertEquals("Please select an Image/Video first", ShadowToast.getTextOfLatestToast());
        picked(a, 256, picture("river.jpg").getPath());
        ChipGroup chips = a.findViewById(R.id.category_chip_group);
        // More than three chips are needed, because the test selects four.
        assertTrue("categories", waitUntil(() -> chips.getChildCount() > 3, LOAD));
        click(a, R.id.next_button_layout);
        assertEquals("Please select atleast one category", ShadowToast.getTextOfLatestToast());
        // Tapping the first four chips breaks the three-category limit.
        for (int c = 0; c < 4; c++) tap(chips.getChildAt(c));
        click(a, R.id.next_button_layout);
        assertEquals("You can not select more than 3 category", ShadowToast.getTextOfLatestToast());
        // Tapping the fourth chip again deselects it, leaving three, which passes.
        tap(chips.getChildAt(3));
        // A single space is rejected as an empty count.
        type(a, R.id.question_count_edit_text, " ");
        click(a, R.id.next_button_layout);
        assertEquals("Please enter Question count", ShadowToast.getTextOfLatestToast());
    }

    /** A new ask-a-question board, from the writer's page. */
    static BoardQuestionActivity askBoardForm() throws Exception {
        // The writer's page is loaded before its create menu is used, and the ask-a-question kind
        // is chosen.
        ContentWriterProfileActivity me = BoardsJobsTest.writerPage();
        assertTrue("profile", waitUntil(() -> text(me, R.id.username).equals("Meera Iyer"), LOAD));
        BoardsJobsTest.create(me, R.id.que_layout);
        return BoardsJobsTest.next(BoardQuestionActivity.class);
    }

    /** The video button's pick is taken as the board's video. */
    @Test
    public void aQuestionBoardTakesAVideo() throws Exception {
        // The video button's pick makes the video view visible and hides the image view.
        BoardQuestionActivity a = askBoardForm();
        while (shadowOf(a).getNextStartedActivityForResult() != null) ; // the photo picker opened at start is closed unanswered
        // video_layout opens a video picker, answered below with a file path.
        click(a, R.id.video_layout);
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lava.mp4");
        // The file holds 16 zero bytes, so only the path and name are used. The test checks which
        // view is shown, not playback.
        Files.write(video.toPath(), new byte[16]);
        picked(a, 0, video.getPath());
        // After a video pick, the video view is shown and the image view is hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.video_view).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.img_view).getVisibility());
    }

    /**
     * An empty answer is refused, and ticking Other needs a typed reason, which is then stored as
     * the rejection reason.
     */
    @Test
    public void anAnswerNeedsTextOrMediaAndAnOtherReasonNeedsWords() throws Exception {
        asked("9000000011", "Why is the sky blue?");
        TimelineActivity t = BoardsJobsTest.home(WRITER);
        BoardQuestionReplyActivity r = openToAnswer(plantsBuckets(t), "Why is the sky blue?");
        // Submitting with no text and no media is refused with a toast.
        click(r, R.id.reply_btn);
        assertEquals("Please enter in Answer or select any media", ShadowToast.getTextOfLatestToast());
        assertTrue("reasons", waitUntil(() -> BoardQuestionReplyActivity.rejectReasonList != null && !BoardQuestionReplyActivity.rejectReasonList.isEmpty(), LOAD));
        click(r, R.id.delete_img_layout);
        BoardsJobsTest.menuItem("Reject");
        // The Other check box is in the reject popup, which is waited for because it opens after
        // the menu.
        CompoundButton other = waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.other_check_box), LOAD);
        tap(other);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn));
        // showedToast looks at every toast shown so far, not only the latest.
        assertTrue(ShadowToast.showedToast("Please enter valid reason or remove check from Other Check box"));
        // With text under Other, the same OK goes through.
        type((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.other_edit_txt), "Not about plants");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn));
        assertTrue(toast("Question rejected successfully", LOAD));
        row(plantsBuckets(t), R.id.reject_ask_recylerview, "Why is the sky blue?", LOAD);
        // The server's rejected list for board 4 is searched by question text.
        JSONArray rejected = server("rejectAskList&boardID=4").getJSONArray("data");
        String reason = null;
        // When the text repeats, the last matching entry's reason wins.
        for (int i = 0; i < rejected.length(); i++) if (rejected.getJSONObject(i).getString("question").equals("Why is the sky blue?")) reason = rejected.getJSONObject(i).getString("rejectReason");
        assertEquals("Not about plants", reason);
    }

    /**
     * The individual form checks account number, IFSC, PAN and the identity document in that
     * order, one message per press of submit.
     */
    @Test
    public void bankDetailsNeedAccountIfscPanAndAnIdentityDocument() throws Exception {
        MonetiseAccountDetailsActivity acc = accountForm(payments(BoardsJobsTest.writerPage()));
        // A writer with no saved details finds the form open for a first entry.
        assertTrue("the form stays open for a first entry", acc.findViewById(R.id.ind_details_submit_btn).isShown());
        // Each row holds account, IFSC and PAN values followed by the expected toast. Each row
        // fills one more field, so the next rule is the one that fails.
        String[][] steps = {{"", "", "", "Account number can not be left blank"}, {"1234", "", "", "IFSC code can not be left blank"},
                {"1234", "SBIN0000001", "", "Pan number can not be left blank"}, {"1234", "SBIN0000001", "ABCDE1234F", "please attach Govt Identity"}};
        for (String[] s : steps) {
            type(acc, R.id.ind_account_number, s[0]);
            type(acc, R.id.ind_ifsc_code, s[1]);
            type(acc, R.id.ind_pan_number, s[2]);
            // Every step resubmits, and only the latest toast is compared.
            click(acc, R.id.ind_details_submit_btn);
            assertEquals(s[3], ShadowToast.getTextOfLatestToast());
        }
    }

    /** A picked photo whose file name has no extension is attached with the others. */
    @Test
    public void aPickedPhotoWithoutAnExtensionIsAttachedToFeedback() throws Exception {
        // Two photos, one named without an extension, are both attached to a new feedback.
        TimelineActivity t = BoardsJobsTest.home(PARENT);
        FeedBackListActivity l = launch(BoardsJobsTest.drawer(t, "Feedback"));
        click(l, R.id.add_fab);
        CreateFeedBackIssueActivity c = launch(nextStarted(LOAD));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        click(c, R.id.add_feedabck_img_layout);
        ArrayList<String> photos = new ArrayList<>();
        // picture writes JPEG data whatever the name, so "scan" is a valid image without an
        // extension.
        photos.add(picture("scan").getPath());
        photos.add(picture("bus.jpg").getPath());
        shadowOf(c).receiveResult(shadowOf(c).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        // The count text must say 2, so the file without an extension is counted along with the
        // other one.
        assertTrue("both attached", waitUntil(() -> text(c, R.id.file_count_txt).equals("2 files attached"), LOAD));
    }
}
