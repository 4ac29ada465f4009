/*
 * Drives the app's board screens end to end under Robolectric. Each test logs a user in, waits for
 * the feed's static board list to load, then taps through the detail, comment, search, profile and
 * create screens, checking both what the views show and what a later feed reload brings back from
 * the server. Shared helpers map feed tags to rows, follow started intents to the next screen,
 * pick popup menu items and move the main looper's clock forward. Helpers such as board() and
 * row() read TimelineActivity.boardGetterSetterArrayList directly, so they are only meaningful
 * after home() or another feed load has filled that list.
 */
package com.dornetec.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import java.time.Duration;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import androidx.recyclerview.widget.RecyclerView;
import com.dornetec.views.BoardDetaisActivity;
import com.dornetec.views.BoardUpdateActivity;
import com.dornetec.views.TimelineActivityForSkipedLoginUser;
import com.dornetec.views.MainActivity;
import java.util.Arrays;
import com.dornetec.views.CreateBoardActivity;
import com.dornetec.views.BoardMediaPickerActivity;
import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Rect;
import java.io.File;
import java.io.FileOutputStream;
import com.dornetec.views.CreateQuizActivity;
import com.dornetec.views.QuizSelectThemeActivity;
import com.dornetec.views.CreatePollActivity;
import com.dornetec.views.PollSelectThemeActivity;
import org.robolectric.shadows.ShadowToast;
import com.dornetec.views.ContentWriterProfileActivity;
import com.dornetec.views.ContentWriterTimelineActivity;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import com.dornetec.views.ContentProfileUpdateActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dornetec.views.UserProfileActivity;
import com.dornetec.views.UserProfileUpdateActivity;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import org.robolectric.shadows.ShadowDialog;
import com.dornetec.views.UploaderProfileActivity;
import com.dornetec.views.UploaderTimelineActivity;
import com.dornetec.views.FollowersListActivity;
import com.dornetec.views.BoardSearchActivity;
import com.dornetec.views.SearchedUserTimelineActivity;
import com.dornetec.views.BoardLikeListActivity;
import com.dornetec.views.BoardVideoDetailsActivity;
import com.dornetec.views.UserTimelineActivity;
import com.dornetec.services.FCMMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import android.app.NotificationManager;
import android.content.Context;
import com.dornetec.views.BoardCommentListActivity;
import com.dornetec.views.BoardCommentEditActivity;
import com.dornetec.views.BoardCommentReplyListActivity;
import com.dornetec.views.BoardCommentReplyActivity;
import com.dornetec.views.BoardCommentReplyEditActivity;
import com.dornetec.views.PollDetailsActivity;
import com.dornetec.views.QuizDetailsActivity;
import com.dornetec.views.BoardBlogsActivity;
import com.dornetec.services.BoardUploadMediaService;
import com.vincent.filepicker.activity.VideoPickActivity;
import android.webkit.WebView;
import org.robolectric.Robolectric;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.RuntimeEnvironment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornetec.AppTestBase;
import com.dornetec.R;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.gettersetter.BoardGetterSetter;
import com.dornetec.views.TimelineActivity;

import com.google.android.material.tabs.TabLayout;
import com.skydoves.powermenu.PowerMenuItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The boards feed, a board's screens, comments, search, profiles, publishing. */
public class BoardsJobsTest extends AppTestBase {
    /**
     * PARENT is the login the reader tests use, and WRITER is the username that owns the seeded
     * boards; a few tests log in with further literal ids.
     */
    static final String PARENT = "9000000021", WRITER = "writer@learnhub.example";

    static TimelineActivity home(String user) throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        TimelineActivity t = launch(logIn(user));
        // The seeded "science" board appearing in the shared static list marks the feed as loaded;
        // without it the assertion fails once LOAD has passed.
        assertTrue("feed loaded", waitUntil(() -> tags(TimelineActivity.boardGetterSetterArrayList).contains("science"), LOAD));
        return t;
    }

    /**
     * Keeps the list's order, so two feeds can be compared by their tags alone.
     */
    static List<String> tags(List<BoardGetterSetter> boards) {
        List<String> o = new ArrayList<>();
        for (BoardGetterSetter b : boards) o.add(b.getTag());
        return o;
    }

    static BoardGetterSetter board(String tag) {
        // Searches whichever feed loaded last and returns the first board with this tag; an absent
        // tag fails the test with the tag in the message.
        for (BoardGetterSetter b : TimelineActivity.boardGetterSetterArrayList) if (b.getTag().equals(tag)) return b;
        throw new AssertionError("no board " + tag);
    }

    @Test
    public void feedShowsBoardsAndFiltersByCategory() throws Exception {
        TimelineActivity t = home(PARENT);
        // shownTags reduces the rendered rows to the four seeded tags, so the expected string also
        // fixes their order on screen.
        assertTrue(waitUntil(() -> shownTags(t).equals("[plants, poll, space, science]"), LOAD));
        TabLayout tabs = t.findViewById(R.id.category_tabs);
        // More than two tabs means the categories have arrived after the leading "All" tab.
        assertTrue(waitUntil(() -> tabs.getTabCount() > 2, LOAD));
        assertEquals("All", tabs.getTabAt(0).getText().toString());
        ClassesJobsBase.tab(t, "General Knowledge");
        // The space board shows under both General Knowledge and Science, so one board can pass
        // more than one category filter.
        assertTrue("the General Knowledge rows", waitUntil(() -> shownTags(t).equals("[poll, space]"), LOAD));
        ClassesJobsBase.tab(t, "Science");
        assertTrue("the Science rows", waitUntil(() -> shownTags(t).equals("[plants, space, science]"), LOAD));
        ClassesJobsBase.tab(t, "All");
        assertTrue(waitUntil(() -> shownTags(t).equals("[plants, poll, space, science]"), LOAD));
    }

    /** The seeded boards' tags in the order the feed's rows show them (the stand-in holds only those boards). */
    static String shownTags(TimelineActivity t) {
        // shown() joins the row texts with "|". Splitting that string and then keeping only the
        // seeded tags turns, for example, "x|plants|y|poll" into [plants, poll]; any other row
        // text drops out, and the order stays as shown.
        List<String> o = new ArrayList<>(Arrays.asList(ClassesJobsBase.shown(t.findViewById(R.id.recyclerview)).split("\\|")));
        o.retainAll(Arrays.asList("science", "space", "poll", "plants"));
        return o.toString();
    }


    /** The feed row of the board with this tag. */
    static View row(TimelineActivity t, String tag) {
        // The adapter position is one past the board's index in the static list, because the
        // list's first row is not a board; a board at index 2 sits in row 3.
        return shownRow((RecyclerView) t.findViewById(R.id.recyclerview), TimelineActivity.boardGetterSetterArrayList.indexOf(board(tag)) + 1);
    }

    @Test
    public void openedBoardIsLikedAndSaved() throws Exception {
        TimelineActivity t = home(PARENT);
        tap(row(t, "science").findViewById(R.id.details_layout));
        Intent open = nextStarted(LOAD);
        assertEquals(BoardDetaisActivity.class.getName(), open.getComponent().getClassName());
        BoardDetaisActivity d = launch(open);
        assertEquals("0", ((TextView) d.findViewById(R.id.like_count_txt)).getText().toString());
        // The like count changes on the screen as soon as the heart is clicked, before any reload.
        click(d, R.id.heart_button);
        assertEquals("1", ((TextView) d.findViewById(R.id.like_count_txt)).getText().toString());
        click(d, R.id.setting_menu_layout);
        menuItem("Save");
        assertTrue(waitUntil(() -> ClassesJobsBase.shows(d, "Board Saved"), LOAD));
        // Reloading the feed makes board() read the server's values, not the copy held by the
        // detail screen.
        TimelineActivity again = home(PARENT);
        BoardGetterSetter b = board("science");
        assertEquals("1", b.getLikeTotal());
        assertEquals("1", b.getIsMeLike());
        assertEquals("1", b.getIsSaved());
    }

    /** The writer's new board of one video, made through the stand-in's API as the app makes it (createBoard, then uploadMedia with the file). */
    static void videoBoard(String tag) throws Exception {
        // The server call returns JSON, and the new board's id is taken from it for the upload
        // call that follows.
        String id = BoardsQuestionsJobsTest.server("createBoard&username=" + WRITER + "&tag=" + tag + "&description=A%20bean%20sprouts.&category=5").getString("boardID");
        // Attaches the video file to the board just created; the upload needs the id from the
        // previous step, so the two calls must run in this order.
        call("boardService.php?method=uploadMedia&boardID=" + id, "imagePath:sprout.mp4", "video");
    }

    /** A new video board has no comment yet; its screen still names the writer, likes and shares it. */
    @Test
    public void readerLikesAndSharesANewVideoBoard() throws Exception {
        // The board has to exist before home() loads the feed, otherwise board("sprout") finds
        // nothing and the test fails.
        videoBoard("sprout");
        BoardVideoDetailsActivity d = open(home(PARENT), "sprout", BoardVideoDetailsActivity.class);
        assertEquals("Meera Iyer", text(d, R.id.uploader_name_txt));
        click(d, R.id.heart_button);
        assertEquals("1", text(d, R.id.like_count_txt));
        click(d, R.id.share_layout);
        // Sharing starts a chooser, and the real send intent travels inside it as EXTRA_INTENT;
        // its text must be the board's video URL.
        Intent share = nextStarted(LOAD).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(board("sprout").getVideoURL(), share.getStringExtra(Intent.EXTRA_TEXT));
        // A fresh feed load shows whether the like reached the server.
        home(PARENT);
        assertEquals("1", board("sprout").getLikeTotal());
        assertEquals("1", board("sprout").getIsMeLike());
    }

    /** Opens the board with this tag from the feed. */
    static <T extends Activity> T open(TimelineActivity t, String tag, Class<T> screen) throws Exception {
        tap(row(t, tag).findViewById(R.id.details_layout));
        // Checking the started class before launching makes a board that opens the wrong detail
        // screen fail here, with both class names in the message.
        Intent open = nextStarted(LOAD);
        assertEquals(screen.getName(), open.getComponent().getClassName());
        return launch(open);
    }

    /** Clicks the view whose text is s, or the row holding that text. */
    static void tapText(View root, String s) {
        TextView v = ClassesJobsBase.withText(root, s);
        // Walks up from the label through its parents until one has a click listener, so a tap on
        // plain text reaches the clickable row around it. The walk stops when a parent is no
        // longer a View, at the window's root, and then the test fails.
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null)
            if (p.hasOnClickListeners()) { tap(p); return; }
        throw new AssertionError("nothing to tap at " + s);
    }

    @Test
    public void quizAnswerAndPollVoteShowTheirResults() throws Exception {
        TimelineActivity t = home(PARENT);
        QuizDetailsActivity quiz = open(t, "space", QuizDetailsActivity.class);
        assertTrue(ClassesJobsBase.shows(quiz, "Which planet is the largest?"));
        tapText(quiz.findViewById(R.id.option_layout), "Jupiter");
        // Moves the main looper on by 3 s so that the result posts the quiz delays can run before
        // the assertion.
        later(3000);
        assertTrue(ClassesJobsBase.shows(quiz, "Correct: 1", "Total: 1"));
        PollDetailsActivity poll = open(t, "poll", PollDetailsActivity.class);
        // The tick image is a sibling of the option's text inside the same parent, so it is found
        // through the text's parent.
        assertEquals("no tick before the vote", View.INVISIBLE, ((View) ClassesJobsBase.withText(poll.getWindow().getDecorView(), "Science").getParent()).findViewById(R.id.my_answer_img).getVisibility());
        tap(((View) ClassesJobsBase.withText(poll.getWindow().getDecorView(), "Science").getParent()).findViewById(R.id.option_layout));
        later(3000);
        assertTrue(ClassesJobsBase.shows(poll, "100.00%", "1 People(s) answer"));
        assertEquals("the tick on the vote", View.VISIBLE, ((View) ClassesJobsBase.withText(poll.getWindow().getDecorView(), "Science").getParent()).findViewById(R.id.my_answer_img).getVisibility());
        TimelineActivity again = home(PARENT);
        assertEquals("2", board("space").getMyAnswer());
        assertEquals("2", board("poll").getMyAnswer());
        // Spaces are removed before comparing, so a stored "0, 1, 0" and "0,1,0" match.
        assertEquals("0,1,0", board("poll").getEnglishOptionsFont().replace(" ", ""));
        // After this feed loaded, the writer rewords the quiz's explanation and another reader votes: the screens show the server's.
        BoardsQuestionsJobsTest.server("updateBoardDetails&boardID=2&description=Jupiter%20is%20a%20gas%20giant.");
        BoardsQuestionsJobsTest.server("saveBoardAnswer&boardId=3&optionID=1&username=9000000022");
        QuizDetailsActivity explained = open(again, "space", QuizDetailsActivity.class);
        // The detail screen fetches the board again when it opens, so it shows the server's text
        // even though the feed's copy is older.
        assertTrue(waitUntil(() -> ClassesJobsBase.shows(explained, "Jupiter is a gas giant."), LOAD));
        PollDetailsActivity result = open(again, "poll", PollDetailsActivity.class);
        // With two votes split between the first two options, each of them shows 50.00% and the
        // third shows 0.00%.
        assertTrue(waitUntil(() -> percents(result).equals("50.00% 50.00% 0.00%"), LOAD));
    }

    /** The blog link the writer gave her board opens past the interstitial ad, which the ads stand-in closes at once. */
    @Test
    public void readerOpensABoardsBlogLink() throws Exception {
        // The blog URL is percent-encoded for the query string: %3A%2F%2F decodes to "://", giving
        // the URL asserted below.
        BoardsQuestionsJobsTest.server("updateBoardDetails&boardID=1&blogURL=https%3A%2F%2Fblog.example%2Fwater-cycle");
        BoardDetaisActivity d = open(home(PARENT), "science", BoardDetaisActivity.class);
        click(d, R.id.tap_to_view_more_btn);
        BoardBlogsActivity blog = next(BoardBlogsActivity.class);
        assertEquals("https://blog.example/water-cycle", shadowOf((WebView) blog.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** The writer deletes her image board from its menu; a reader's freshly loaded feed no longer has it. */
    @Test
    public void writerDeletesHerImageBoard() throws Exception {
        BoardDetaisActivity d = open(home(WRITER), "science", BoardDetaisActivity.class);
        click(d, R.id.setting_menu_layout);
        menuItem("Delete");
        // The writer's own feed drops the board in place, without a reload.
        assertTrue("gone from the writer's feed", waitUntil(() -> !tags(TimelineActivity.boardGetterSetterArrayList).contains("science"), LOAD));
        // A plain launch is used here instead of home(), because home() waits for "science", which
        // no longer exists; this wait uses "space" instead.
        launch(logIn(PARENT));
        assertTrue(waitUntil(() -> tags(TimelineActivity.boardGetterSetterArrayList).contains("space"), LOAD));
        assertTrue(!tags(TimelineActivity.boardGetterSetterArrayList).contains("science"));
    }

    /** The writer edits her image board from its menu; the feed's copy of that board takes the new text, the feed's first board keeps its own. */
    @Test
    public void writerEditsHerImageBoard() throws Exception {
        TimelineActivity t = home(WRITER);
        // The object at index 0 is kept so the test can check that the edit changed only the board
        // with the edited tag.
        BoardGetterSetter first = TimelineActivity.boardGetterSetterArrayList.get(0);
        String firstText = first.getDescription();
        BoardDetaisActivity d = open(t, "science", BoardDetaisActivity.class);
        click(d, R.id.setting_menu_layout);
        menuItem("Edit");
        BoardUpdateActivity edit = next(BoardUpdateActivity.class);
        assertTrue("categories", waitUntil(() -> ((ViewGroup) edit.findViewById(R.id.category_chip_group)).getChildCount() > 0, LOAD));
        type(edit, R.id.event_description_edit_text, "Water moves between sea, sky and land.");
        click(edit, R.id.create_board_button);
        assertTrue("updated", BoardsQuestionsJobsTest.dialogShows("updated successfully!", LOAD));
        assertEquals("Water moves between sea, sky and land.", board("science").getDescription());
        // The first board's own description must be unchanged after the edit.
        assertEquals(firstText, first.getDescription());
    }

    /** The comment list row showing this text, once the list shows it. */
    static View commentRow(Activity a, String text) {
        // Waits up to LOAD until a row of the list shows this text, then returns that row.
        return ClassesJobsBase.row(a, R.id.recyclerview, text, LOAD);
    }

    /** Writes a comment or reply from this list's field in the editor screen it opens, sends it, and returns its row once the list shows it. */
    static View write(Activity list, Class<? extends Activity> editor, String text) {
        // The list's field does not take text itself; clicking it opens an editor screen, which is
        // where the text is typed.
        click(list, R.id.add_a_comment_edit_txt);
        Activity add = next(editor);
        type(add, R.id.add_a_comment_edit_txt, text);
        click(add, R.id.send_img);
        // Sending returns to the list, and the row is looked up there once the server's copy is
        // shown.
        return commentRow(list, text);
    }

    /** The comment list of the board with this tag, opened from its feed row. */
    static BoardCommentListActivity comments(TimelineActivity t, String tag) {
        // Each call starts a new list screen, so tests call it again whenever they need the
        // server's current comments.
        tap(row(t, tag).findViewById(R.id.comment_layout));
        return next(BoardCommentListActivity.class);
    }

    @Test
    public void commentIsPostedRepliedEditedAndLiked() throws Exception {
        TimelineActivity t = home(PARENT);
        BoardCommentListActivity list = comments(t, "science");
        write(list, BoardCommentEditActivity.class, "Lovely diagram");
        // Reopening the list shows the comment as the server stored it, not just the copy the
        // first list added.
        list = comments(t, "science");
        View row = commentRow(list, "Lovely diagram");
        tap(row.findViewById(R.id.like_img));
        tap(row.findViewById(R.id.edit_img_layout));
        BoardCommentEditActivity edit = next(BoardCommentEditActivity.class);
        type(edit, R.id.add_a_comment_edit_txt, "Lovely diagram, thanks");
        click(edit, R.id.send_img);
        // The edited text shows in the list that was already open.
        commentRow(list, "Lovely diagram, thanks");
        list = comments(t, "science");
        row = commentRow(list, "Lovely diagram, thanks");
        // The like given before the edit still counts after the comment's text changed.
        assertEquals("1", ((TextView) row.findViewById(R.id.like_count_txt)).getText().toString());
        tap(row.findViewById(R.id.reply_layout));
        BoardCommentReplyListActivity replies = next(BoardCommentReplyListActivity.class);
        write(replies, BoardCommentReplyActivity.class, "Glad you like it");
        // Opens a new comment list and then a new reply list to show that the reply was stored on
        // the server.
        tap(commentRow(comments(t, "science"), "Lovely diagram, thanks").findViewById(R.id.reply_layout));
        commentRow(next(BoardCommentReplyListActivity.class), "Glad you like it");
        home(PARENT);
        // The board's comment total counts both the comment and its reply.
        assertEquals("2", board("science").getCommentTotal());
    }

    @Test
    public void writerSeesWhoLikedTheBoard() throws Exception {
        TimelineActivity t = home(PARENT);
        View row = row(t, "poll");
        tap(row.findViewById(R.id.like_layout));
        // The feed row's like count changes in place when the like area is tapped.
        assertEquals("1", ((TextView) row.findViewById(R.id.like_count_txt)).getText().toString());
        // Logs in as the writer, so that the like notification is handled for the board's owner.
        home(WRITER);
        // The app opens the like list from a like push's notification (Notification.java:191-194); the stand-in sends none, so the test hands it to the service.
        Robolectric.setupService(FCMMessagingService.class).onMessageReceived(new RemoteMessage.Builder("school@fcm").addData("message", "Vikas Gupta liked your board")
                .addData("type", "boardLike").addData("messageType", board("poll").getBoardID()).addData("details", "[\"\", \"\", \"\", \"Vikas Gupta\", \"\"]").build());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must have been posted for the message.
        assertTrue(waitUntil(() -> shadowOf(nm).getAllNotifications().size() == 1, LOAD));
        // Sending the notification's pending intent does what tapping it would do: it starts the
        // like list.
        shadowOf(nm).getAllNotifications().get(0).contentIntent.send();
        BoardLikeListActivity likes = next(BoardLikeListActivity.class);
        assertTrue(waitUntil(() -> ClassesJobsBase.shown(likes.findViewById(R.id.recyclerview)).contains("Vikas Gupta"), LOAD));
    }

    /** Opens the search screen from the feed's search box, once it shows what it loads first (the history), as a user sees it before typing. */
    static BoardSearchActivity search(TimelineActivity t) {
        click(t, R.id.search_view_layout);
        BoardSearchActivity s = next(BoardSearchActivity.class);
        RecyclerView history = s.findViewById(R.id.search_history_recyle_view);
        // The history list having an adapter marks the screen's first load as done, so later
        // typing starts from a loaded screen.
        assertTrue(waitUntil(() -> history.getAdapter() != null, LOAD));
        return s;
    }

    @Test
    public void searchFindsBoardsAndWritersAndKeepsHistory() throws Exception {
        TimelineActivity t = home(PARENT);
        BoardSearchActivity search = search(t);
        View tags = search.findViewById(R.id.tag_recyle_view), writers = search.findViewById(R.id.boarder_recyle_view);
        type(search, R.id.auto_complete_edit_text, "space");
        // Moves the clock on by 500 ms so that any search posted with a delay after typing can
        // run.
        later(500);
        assertTrue(waitUntil(() -> tags.isShown() && ClassesJobsBase.shown(tags).contains("space"), LOAD));
        type(search, R.id.auto_complete_edit_text, "Meera");
        later(500);
        assertTrue(waitUntil(() -> writers.isShown() && ClassesJobsBase.shown(writers).contains("Meera Iyer"), LOAD));
        // Searching "space" again makes it the latest search before the tag is opened.
        type(search, R.id.auto_complete_edit_text, "space");
        later(500);
        assertTrue(waitUntil(() -> tags.isShown() && ClassesJobsBase.shown(tags).contains("space"), LOAD));
        tapText(tags, "space");
        Intent tagged = nextStarted(LOAD);
        assertEquals(SearchedUserTimelineActivity.class.getName(), tagged.getComponent().getClassName());
        SearchedUserTimelineActivity boards = launch(tagged);
        // the tagged boards show (the screen's search is what the history keeps)
        assertTrue(waitUntil(() -> SearchedUserTimelineActivity.boardGetterSetterArrayList != null && !SearchedUserTimelineActivity.boardGetterSetterArrayList.isEmpty()
                && ClassesJobsBase.shows(boards, SearchedUserTimelineActivity.boardGetterSetterArrayList.get(0).getDescription()), LOAD));
        BoardSearchActivity again = search(t);
        RecyclerView history = again.findViewById(R.id.search_history_recyle_view);
        // the latest search first
        assertTrue(waitUntil(() -> ClassesJobsBase.shown(history).contains("Meera") && ClassesJobsBase.shown(shownRow(history, 0, 0)).contains("space"), LOAD));
        // The cross on the first history row removes that entry.
        tap(shownRow(history, 0).findViewById(R.id.cross_img));
        assertTrue(waitUntil(() -> !ClassesJobsBase.shown(history).contains("space"), LOAD));
        // A third search screen shows that the removal was stored, not only hidden on the screen
        // that made it.
        BoardSearchActivity third = search(t);
        RecyclerView h3 = third.findViewById(R.id.search_history_recyle_view);
        assertTrue(waitUntil(() -> ClassesJobsBase.shown(h3).contains("Meera"), LOAD));
        assertTrue(!ClassesJobsBase.shown(h3).contains("space"));
    }

    /** A search left with its boards expanded ("See all") doesn't hide the next search screen's "See all". */
    @Test
    public void nextSearchOffersSeeAllAgain() throws Exception {
        TimelineActivity t = home(PARENT);
        BoardSearchActivity search = search(t);
        // A single letter matches enough boards for "See all" to show.
        type(search, R.id.auto_complete_edit_text, "e");
        later(500);
        assertTrue(waitUntil(() -> search.findViewById(R.id.board_see_all).isShown(), LOAD));
        click(search, R.id.board_see_all);
        // The cross image shows the boards in their expanded state.
        assertTrue(waitUntil(() -> search.findViewById(R.id.board_cross_img).isShown(), LOAD));
        BoardSearchActivity again = search(t);
        View tags = again.findViewById(R.id.tag_recyle_view);
        type(again, R.id.auto_complete_edit_text, "e");
        later(500);
        // Waiting for the tag results first means the "See all" check below runs on a screen that
        // has shown its results.
        assertTrue(waitUntil(() -> tags.isShown() && ClassesJobsBase.shown(tags).contains("science"), LOAD));
        assertTrue("See all", again.findViewById(R.id.board_see_all).isShown());
    }

    @Test
    public void readerFollowsWriterTurnsOnBellAndBrowsesHerBoards() throws Exception {
        UploaderProfileActivity p = writerFromBoard(home(PARENT));
        // The count text is empty until the profile loads, and parsing an empty string would
        // throw, so emptiness is checked first.
        assertTrue(waitUntil(() -> !text(p, R.id.boards_count).isEmpty() && Integer.parseInt(text(p, R.id.boards_count)) >= 4, LOAD));
        assertEquals("Meera Iyer", text(p, R.id.username));
        // a reader, not the page's owner: Follow, and neither "+" nor Edit
        assertEquals(View.GONE, p.findViewById(R.id.upload_button).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.edit_img).getVisibility());
        // The followers count is read before following, so the test can expect exactly one more
        // afterwards.
        String fans = text(p, R.id.followers_count);
        click(p, R.id.follow_button);
        assertEquals("Un Follow", text(p, R.id.follow_button));
        assertEquals(String.valueOf(Integer.parseInt(fans) + 1), text(p, R.id.followers_count));
        assertEquals(View.VISIBLE, p.findViewById(R.id.notification_img).getVisibility());
        click(p, R.id.notification_img);
        assertTrue(waitUntil(() -> ClassesJobsBase.dialogText().contains("Now you will receive Notification"), LOAD));
        // The confirmation dialog is closed through its cross before the page is used again.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.cross_img_layout));
        click(p, R.id.follower_layout);
        FollowersListActivity followers = next(FollowersListActivity.class);
        assertTrue(waitUntil(() -> ClassesJobsBase.shows(followers, "Vikas Gupta"), LOAD));
        click(p, R.id.board_layout);
        // Only the started screen's class is checked here; the board list itself is not launched.
        assertEquals(UploaderTimelineActivity.class.getName(), nextStarted(LOAD).getComponent().getClassName());
        TimelineActivity t = home(PARENT);
        // The follow is read back from the reloaded feed's copy of the writer's board.
        assertEquals("1", board("science").getIsFollowed());
        UploaderProfileActivity again = writerFromBoard(t);
        ImageView bell = again.findViewById(R.id.notification_img);
        // On a new copy of the page, the bell's drawable comes from the active resource, so the
        // bell setting was stored and read back.
        assertTrue(waitUntil(() -> bell.getDrawable() != null && shadowOf(bell.getDrawable()).getCreatedFromResId() == R.mipmap.notification_active, LOAD));
        assertEquals("Un Follow", text(again, R.id.follow_button));
        assertEquals(View.VISIBLE, again.findViewById(R.id.notification_img).getVisibility());
    }

    /** The writer's page, from the name on her science board. */
    static UploaderProfileActivity writerFromBoard(TimelineActivity t) throws Exception {
        // Opens the science board and then the area holding the writer's details.
        click(open(t, "science", BoardDetaisActivity.class), R.id.uploader_details_layout);
        return next(UploaderProfileActivity.class);
    }

    /** Opens the side menu from the toolbar and taps the item as the menu shows it. */
    static Intent drawer(Activity feed, String item) {
        // Returns the intent the menu item started, without launching it, so callers can check its
        // class first.
        sideMenuEntry(feed, item);
        return nextStarted(LOAD);
    }

    @Test
    public void readerPageShowsSavedBoardsEditsProfileAndAppliesAsWriter() throws Exception {
        TimelineActivity t = home("9000000022");
        BoardDetaisActivity d = open(t, "science", BoardDetaisActivity.class);
        click(d, R.id.setting_menu_layout);
        menuItem("Save");
        assertTrue(waitUntil(() -> ClassesJobsBase.shows(d, "Board Saved"), LOAD));
        Intent mine = drawer(t, "My Profile");
        assertEquals(UserProfileActivity.class.getName(), mine.getComponent().getClassName());
        UserProfileActivity me = launch(mine);
        // Waits for the page's counts to load before the grid is used.
        assertTrue(waitUntil(() -> text(me, R.id.like_count).equals("1"), LOAD));
        RecyclerView grid = me.findViewById(R.id.all_boards_recycle_view);
        assertTrue(waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 1, LOAD));
        // Takes the tile at adapter position 1 of the profile grid.
        View tile = shownRow(grid, 1);
        Rect seen = new Rect();
        // getGlobalVisibleRect returns true only when part of the tile is visible, and an equal
        // height means no part of the tile is clipped.
        assertTrue("the saved board's tile shows whole", tile.getGlobalVisibleRect(seen) && seen.height() == tile.getHeight());
        tap(tile.findViewById(R.id.board_category_grid_view_item_layout));
        UserTimelineActivity saved = next(UserTimelineActivity.class);
        assertTrue(waitUntil(() -> ClassesJobsBase.shows(saved, board("science").getDescription()), LOAD));
        click(me, R.id.edit_img);
        UserProfileUpdateActivity edit = next(UserProfileUpdateActivity.class);
        type(edit, R.id.about_me_txt, "Mother of two curious readers");
        type(edit, R.id.location_edit_txt, "Pune");
        click(edit, R.id.age_details_edit_text);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so (1986, 2, 12) is 12 March 1986, and the field shows
        // it as day-month-year "12-03-1986".
        date.updateDate(1986, 2, 12);
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("12-03-1986", text(edit, R.id.age_details_edit_text));
        click(edit, R.id.upload_button);
        assertTrue(waitUntil(() -> "Profile updated successfully".equals(ShadowToast.getTextOfLatestToast()), LOAD));
        UserProfileActivity again = launch(drawer(t, "My Profile"));
        // A newly launched profile shows the saved text, so the update reached the server.
        assertTrue(waitUntil(() -> text(again, R.id.about_me_text).equals("Mother of two curious readers"), LOAD));
        click(again, R.id.edit_img);
        UserProfileUpdateActivity reopened = next(UserProfileUpdateActivity.class);
        // The edit screen opened again shows the stored location and date, not empty fields.
        assertEquals("Pune", text(reopened, R.id.location_edit_txt));
        assertEquals("12-03-1986", text(reopened, R.id.age_details_edit_text));
        // On a reader's page the upload button opens the form for applying as a writer.
        click(again, R.id.upload_button);
        Dialog apply = ShadowDialog.getLatestDialog();
        type((TextView) apply.findViewById(R.id.boarder_name_edit_Txt), "Nisha Reads");
        tap(apply.findViewById(R.id.submit_btn));
        assertTrue(waitUntil(() -> "Already applied".equals(text(again, R.id.upload_button)), LOAD));
        BoardSearchActivity search = search(t);
        type(search, R.id.auto_complete_edit_text, "Nisha");
        later(500);
        View writers = search.findViewById(R.id.boarder_recyle_view);
        // The name entered in the application form can then be found in the writer search.
        assertTrue(waitUntil(() -> writers.isShown() && ClassesJobsBase.shown(writers).contains("Nisha Reads"), LOAD));
    }

    static int rows(Activity a, int list) {
        RecyclerView r = a.findViewById(list);
        // Returns -1 while the list has no adapter, meaning it is still loading; otherwise the
        // item count less 2 for the list's own header and footer rows, so 5 items give 3 boards.
        return r.getAdapter() == null ? -1 : ((XRecyclerView) r).getAdapter().getItemCount() - 2;
    }

    @Test
    public void writerPageShowsHerBoardsAndEditsProfile() throws Exception {
        TimelineActivity t = home(WRITER);
        Intent mine = drawer(t, "My Profile");
        assertEquals(ContentWriterProfileActivity.class.getName(), mine.getComponent().getClassName());
        ContentWriterProfileActivity me = launch(mine);
        assertTrue(waitUntil(() -> text(me, R.id.username).equals("Meera Iyer"), LOAD));
        // The page must show at least three boards and exactly one question board.
        assertTrue(waitUntil(() -> rows(me, R.id.all_boards_recycle_view) >= 3 && rows(me, R.id.question_boards_recycle_view) == 1, LOAD));
        click(me, R.id.menu_setting_img);
        menuItem("Edit");
        ContentProfileUpdateActivity edit = next(ContentProfileUpdateActivity.class);
        // The stored birth date fills the field when the edit screen opens.
        assertEquals("04-04-1990", text(edit, R.id.age_details_edit_text));
        type(edit, R.id.about_me_txt, "Science quizzes every week.");
        click(edit, R.id.upload_button);
        assertTrue(waitUntil(() -> "Profile updated successfully".equals(ShadowToast.getTextOfLatestToast()), LOAD));
        ContentWriterProfileActivity again = launch(drawer(t, "My Profile"));
        assertTrue(waitUntil(() -> text(again, R.id.about_me_text).equals("Science quizzes every week."), LOAD));
        click(again, R.id.menu_setting_img);
        menuItem("Edit");
        // Changing only the about text must leave the stored date as it was.
        assertEquals("04-04-1990", text(next(ContentProfileUpdateActivity.class), R.id.age_details_edit_text));
    }

    /** Taps the "+" on the writer's own page (once the page knows her as its owner) and then one of the create buttons it shows. */
    static void create(Activity page, int button) {
        // The follow button is hidden only once the page has recognised its owner, and the "+"
        // button is used only after that.
        assertTrue("the owner's page", waitUntil(() -> page.findViewById(R.id.follow_button).getVisibility() == View.GONE, LOAD));
        click(page, R.id.upload_button);
        later(1000); // the buttons show once the "+" has turned
        click(page, button);
    }

    /** The writer's own page, from the side menu. */
    static ContentWriterProfileActivity writerPage() throws Exception {
        return launch(drawer(home(WRITER), "My Profile"));
    }

    static void chip(Activity a, String name) {
        ViewGroup chips = a.findViewById(R.id.category_chip_group);
        // Categories arrive from the server, so the test waits until a chip with this text exists
        // before tapping it.
        tap(waitFor(() -> ClassesJobsBase.withText(chips, name), LOAD));
    }

    static void option(Activity a, int i, String text) {
        ViewGroup options = a.findViewById(R.id.option_layout);
        // The i-th option row of option_layout, typed into through its own edit field; the row
        // must already exist.
        type((TextView) options.getChildAt(i).findViewById(R.id.option_edit_txt), text);
    }

    @Test
    public void writerPublishesAPoll() throws Exception {
        ContentWriterProfileActivity me = writerPage();
        create(me, R.id.poll_button);
        CreatePollActivity poll = next(CreatePollActivity.class);
        type(poll, R.id.heading_edit_Txt, "Lunch break");
        type(poll, R.id.question_edit_Txt, "Which fruit do you bring?");
        type(poll, R.id.tag_edit_Txt, "fruitpoll");
        type(poll, R.id.description_edit_Txt, "Tell us your favourite.");
        option(poll, 0, "Apple");
        option(poll, 1, "Banana");
        click(poll, R.id.add_option_layout);
        // A third option row exists only after the add-option button has been clicked, so typing
        // into it earlier would find no child.
        option(poll, 2, "Mango [ripe]");
        click(poll, R.id.next_btn);
        // Without a category the next button shows this toast, and no theme screen is started.
        assertEquals("Please select atleast one category", ShadowToast.getTextOfLatestToast());
        chip(poll, "General Knowledge");
        click(poll, R.id.next_btn);
        PollSelectThemeActivity theme = next(PollSelectThemeActivity.class);
        tapText(theme.getWindow().getDecorView(), "Grey");
        // Grey is tapped before Black, and the stored theme is Black, so the last tap is the one
        // that counts.
        tapText(theme.getWindow().getDecorView(), "Black");
        click(theme, R.id.save_btn);
        assertTrue(waitUntil(() -> ClassesJobsBase.dialogText().contains("Poll created successfully!"), LOAD));
        TimelineActivity t = home(PARENT);
        BoardGetterSetter b = board("fruitpoll");
        assertEquals("POLL", b.getBoardType());
        assertEquals("Black", b.getThemeName());
        assertEquals("Which fruit do you bring?", b.getEnglishQuestions());
        assertEquals("General Knowledge", b.getCategory());
        // The feed row's picture is checked against the theme screen as it was laid out when the
        // poll was saved.
        picturesThemeScreen(t, "fruitpoll", theme);
        PollDetailsActivity d = open(t, "fruitpoll", PollDetailsActivity.class);
        onTheme(d, R.id.poll_layout, R.drawable.black_theme_background, "Which fruit do you bring?");
        assertTrue(ClassesJobsBase.shows(d, "Apple", "Banana", "Mango [ripe]"));
        TextView word = ClassesJobsBase.withText(d.getWindow().getDecorView(), "Banana");
        View bar = ((View) word.getParent()).findViewById(R.id.option_layout);
        Rect onWord = new Rect(), onBar = new Rect();
        // Rect.right is exclusive, so right - 1 is the word's last pixel; both ends of its middle
        // line must lie inside the bar's rectangle.
        assertTrue("the word's middle line, end to end, lies on its bar", inWindow(word) && word.getGlobalVisibleRect(onWord)
                && bar.getGlobalVisibleRect(onBar) && onBar.contains(onWord.left, onWord.centerY()) && onBar.contains(onWord.right - 1, onWord.centerY()));
        assertTrue("the word is drawn over its bar", drawnOver(word, bar));
        touch(word, 50); // a quick tap on the word
        assertTrue(waitUntil(() -> percent(d, "Banana").equals("100.00%") && ClassesJobsBase.shows(d, "1 People(s) answer"), LOAD));
        PollDetailsActivity again = open(home(PARENT), "fruitpoll", PollDetailsActivity.class);
        // Reopening the poll shows the single vote, on the second option.
        assertEquals("0.00% 100.00% 0.00%", percent(again, "Apple") + " " + percent(again, "Banana") + " " + percent(again, "Mango [ripe]"));
    }

    /** In the lowest group holding both views, the child holding a comes after the one holding b: a is drawn over b. */
    static boolean drawnOver(View a, View b) {
        // Each group holding a is tried, from a's parent upwards.
        for (View p = a; p.getParent() instanceof ViewGroup; p = (View) p.getParent()) {
            ViewGroup g = (ViewGroup) p.getParent();
            // Walks b's ancestors until one is a direct child of g; the first g where that happens
            // is the lowest group holding both views. A later child index is drawn later, so it is
            // drawn on top. If the bar is child 0 and the word's branch is child 1, then 1 > 0
            // gives true. If no group holds both views, the result is false.
            for (View q = b; q != null; q = q.getParent() instanceof View ? (View) q.getParent() : null)
                if (q.getParent() == g) return g.indexOfChild(p) > g.indexOfChild(q);
        }
        return false;
    }

    @Test
    public void writerPublishesAQuizWithOneCorrectOption() throws Exception {
        ContentWriterProfileActivity me = writerPage();
        create(me, R.id.quiz_button);
        CreateQuizActivity quiz = next(CreateQuizActivity.class);
        type(quiz, R.id.heading_edit_Txt, "Sky colours");
        type(quiz, R.id.question_edit_Txt, "What colour is a clear sky?");
        type(quiz, R.id.tag_edit_Txt, "skyquiz");
        type(quiz, R.id.description_edit_Txt, "Air scatters blue light most.");
        option(quiz, 0, "Red");
        option(quiz, 1, "Blue [sky]");
        chip(quiz, "Science");
        click(quiz, R.id.next_btn);
        // With no option marked as correct, the next button shows this toast and the theme screen
        // is not started.
        assertEquals("Please mark correct options", ShadowToast.getTextOfLatestToast());
        // Tapping the second option's select area marks that option as correct.
        tap(((ViewGroup) quiz.findViewById(R.id.option_layout)).getChildAt(1).findViewById(R.id.select_option_layout));
        click(quiz, R.id.next_btn);
        QuizSelectThemeActivity theme = next(QuizSelectThemeActivity.class);
        click(theme, R.id.purple_theme_layout);
        click(theme, R.id.save_btn);
        assertTrue(waitUntil(() -> ClassesJobsBase.dialogText().contains("Quiz created successfully!"), LOAD));
        TimelineActivity t = home(PARENT);
        BoardGetterSetter b = board("skyquiz");
        assertEquals("QUIZ", b.getBoardType());
        assertEquals("Purple Quiz", b.getThemeName());
        // The stored correct option is read back from the reloaded feed.
        assertEquals("2", b.getCorrectOptionsID());
        picturesThemeScreen(t, "skyquiz", theme);
        QuizDetailsActivity d = open(t, "skyquiz", QuizDetailsActivity.class);
        onTheme(d, R.id.quiz_layout, R.drawable.purple_theme_background, "What colour is a clear sky?");
        tapText(d.findViewById(R.id.option_layout), "Red");
        later(3000);
        // Choosing an option that is not marked correct counts 0 correct out of 1 answer.
        assertTrue(ClassesJobsBase.shows(d, "Correct: 0", "Total: 1"));
    }

    /** The reader's feed row shows, in view, the picture saved of the theme screen: for its width as tall as the heading and options shown there, not a strip. */
    static void picturesThemeScreen(TimelineActivity t, String tag, Activity theme) {
        // The board's first media row, which holds the picture saved from the theme screen.
        ImageView pic = shownRow((RecyclerView) row(t, tag).findViewById(R.id.board_media_list), 0).findViewById(R.id.img_view);
        assertTrue("the picture in view", waitUntil(() -> pic.getDrawable() != null && pic.isShown() && inWindow(pic), LOAD));
        // The height of the heading plus the options is the text the picture must hold.
        int words = theme.findViewById(R.id.quiz_heading_txt).getHeight() + theme.findViewById(R.id.option_layout).getHeight();
        // Compares aspect ratios by cross-multiplying, so no division is needed. For a 400×300
        // picture, a layout width of 800 and 500 px of text, 300·800 = 240000 ≥ 500·400 = 200000,
        // so the check passes; a 400×100 strip gives 80000 and fails.
        assertTrue("the picture holds the heading and options", pic.getDrawable().getIntrinsicHeight() * theme.findViewById(R.id.quiz_layout).getWidth()
                >= words * pic.getDrawable().getIntrinsicWidth());
    }

    /** On the reader's screen the question is shown inside the themed layout, which wears the theme's background and holds it whole. */
    static void onTheme(Activity reader, int themed, int background, String question) {
        ViewGroup layout = reader.findViewById(themed);
        TextView q = ClassesJobsBase.withText(layout, question);
        assertTrue("the question inside the themed layout", q != null && q.isShown() && q.getHeight() > 0 && inWindow(q));
        // The layout's background must have been created from this theme's drawable resource.
        assertEquals(background, shadowOf(layout.getBackground()).getCreatedFromResId());
        Rect r = new Rect(0, 0, q.getWidth(), q.getHeight());
        // Maps the question's bounds into the layout's own coordinates; the left edge is not
        // checked, only the top, bottom and right.
        layout.offsetDescendantRectToMyCoords(q, r);
        assertTrue("the themed layout holds the question", r.top >= 0 && r.bottom <= layout.getHeight() && r.right <= layout.getWidth());
    }

    /** Files the pickers hand back, made in the app's cache (a small picture each; the names give the kind). */
    static ArrayList<String> files(String... names) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            // Files go into the app's cache directory, and a file of the same name is overwritten.
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                // Every name gets a 40×40 PNG, whatever its extension says, so "sprout.mp4" also
                // holds PNG bytes.
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(f.getPath());
        }
        return paths;
    }

    @Test
    public void writerPublishesABoardOfTwoPicturesAndAVideo() throws Exception {
        ContentWriterProfileActivity me = writerPage();
        // Storage permissions are granted before the create screen starts, because that screen
        // starts the media picker straight away, as the next started intent shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        create(me, R.id.board_button);
        CreateBoardActivity create = next(CreateBoardActivity.class);
        Intent picker = nextStarted(LOAD);
        assertEquals(BoardMediaPickerActivity.class.getName(), picker.getComponent().getClassName());
        // The pickers list the phone's gallery, which has nothing here: they hand back files made for the test.
        shadowOf(create).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("mediaType", "image").putStringArrayListExtra("selectedFile", files("leaf.png", "root.png")));
        click(create, R.id.video_layout);
        Intent videos = nextStarted(LOAD);
        assertEquals(VideoPickActivity.class.getName(), videos.getComponent().getClassName());
        // The video picker's result carries only the file list, without a mediaType extra.
        shadowOf(create).receiveResult(videos, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectedFile", files("sprout.mp4")));
        // Two pictures and one video make the count "3 media(s)".
        assertTrue(waitUntil(() -> "3 media(s)".equals(text(create, R.id.video_count_txt)), LOAD));
        click(create, R.id.create_board_button);
        // With no title, creating is refused with a toast, and no success dialog is shown.
        assertEquals("Title can not be left blank", ShadowToast.getTextOfLatestToast());
        type(create, R.id.title_edit_text, "leafboard");
        type(create, R.id.description_edit_text, "How leaves make food from light.");
        chip(create, "Science");
        click(create, R.id.create_board_button);
        assertTrue(waitUntil(() -> ClassesJobsBase.dialogText().contains("Board created successfully!"), LOAD));
        // The system runs the upload service the app started for the video; the service stops itself once the server has it.
        BoardUploadMediaService upload = Robolectric.buildService(BoardUploadMediaService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().get();
        assertTrue("the video uploaded", waitUntil(() -> shadowOf(upload).isStoppedBySelf(), LOAD));
        TimelineActivity t = home(PARENT);
        BoardGetterSetter b = board("leafboard");
        assertEquals("How leaves make food from light.", b.getDescription());
        assertEquals("Science", b.getCategory());
        // The media types are stored in the order they were picked: first the pictures, then the
        // video.
        assertEquals("image,image,video", b.getMediaType());
        ViewGroup pages = open(t, "leafboard", BoardDetaisActivity.class).findViewById(R.id.indicator);
        // The detail screen's page indicator has one child for each media item.
        assertEquals(3, pages.getChildCount());
    }

    @Test
    public void guestReadsTheFeedAndIsOfferedTheLogin() throws Exception {
        Intent landed = logIn("9876500000");
        // This login lands on the guest feed, as the asserted class shows.
        assertEquals(TimelineActivityForSkipedLoginUser.class.getName(), landed.getComponent().getClassName());
        TimelineActivityForSkipedLoginUser g = launch(landed);
        assertTrue(waitUntil(() -> TimelineActivityForSkipedLoginUser.boardGetterSetterArrayList != null
                && tags(TimelineActivityForSkipedLoginUser.boardGetterSetterArrayList).containsAll(Arrays.asList("science", "space", "poll", "plants")), LOAD));
        assertTrue(waitUntil(() -> ClassesJobsBase.shows(g, TimelineActivityForSkipedLoginUser.boardGetterSetterArrayList.get(0).getDescription()), LOAD));
        // The guest's side menu has "Log In" as its first item.
        assertEquals("Log In", ((ListView) g.findViewById(R.id.drawerlist)).getAdapter().getItem(0));
        assertEquals(MainActivity.class.getName(), drawer(g, "Log In").getComponent().getClassName());
    }

    /** Launches the next started screen of this class, passing over other intents (share sheets, settings). */
    static <T extends Activity> T next(Class<T> screen) {
        // Each intent read here is consumed, so intents that are passed over cannot be read again
        // later.
        for (Intent i; (i = nextStarted(LOAD)) != null; )
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) return launch(screen, i);
        throw new AssertionError("not started: " + screen.getSimpleName());
    }

    static String percent(Activity poll, String option) {
        // The percentage text sits in the same parent as the option's label, so it is found
        // through the label's parent.
        return ((TextView) ((View) ClassesJobsBase.withText(poll.getWindow().getDecorView(), option).getParent()).findViewById(R.id.option_percentage_value_txt)).getText().toString();
    }

    static String percents(Activity poll) {
        // Always reads the seeded poll's three options in the same fixed order, so two results can
        // be compared as strings.
        return percent(poll, "Maths") + " " + percent(poll, "Science") + " " + percent(poll, "English");
    }

    /** The shares shown right after a vote are the ones the poll shows when opened again. */
    @Test
    public void pollSharesAfterVotingMatchTheReopenedPoll() throws Exception {
        String shown = "";
        for (String[] vote : new String[][]{{"9000000023", "Maths"}, {"9000000022", "English"}}) {
            // Each pass logs in a different reader and opens that reader's own copy of the poll.
            PollDetailsActivity poll = open(home(vote[0]), "poll", PollDetailsActivity.class);
            // Each vote must be the reader's first, otherwise the shares shown would not come from
            // this test's votes.
            if (!board("poll").getMyAnswer().isEmpty()) fail("already voted");
            tap(((View) ClassesJobsBase.withText(poll.getWindow().getDecorView(), vote[1]).getParent()).findViewById(R.id.option_layout));
            later(2000);
            // Only the shares shown after the last vote are kept for the comparison.
            shown = percents(poll);
        }
        PollDetailsActivity again = open(home("9000000022"), "poll", PollDetailsActivity.class);
        assertEquals(shown, percents(again));
    }

    /** Scrolling past the last board asks for older unseen ones; when there are none the list stays as it is and stops paging. */
    @Test
    public void scrollingPastTheLastBoardFindsNoRepeats() throws Exception {
        TimelineActivity t = home(PARENT);
        XRecyclerView list = t.findViewById(R.id.recyclerview);
        List<String> before = tags(TimelineActivity.boardGetterSetterArrayList);
        // Scrolling one row past the last board asks for more boards.
        list.smoothScrollToPosition(before.size() + 1);
        assertTrue(waitUntil(() -> ClassesJobsBase.shows(t, "No unread Board"), LOAD));
        // The list is unchanged: it holds the same tags in the same order, with nothing repeated.
        assertEquals(before, tags(TimelineActivity.boardGetterSetterArrayList));
    }

    @Test
    public void myCommentIsDeleted() throws Exception {
        TimelineActivity t = home("9000000023");
        // The total before commenting is the value the feed must show again after the comment is
        // deleted.
        String total = board("space").getCommentTotal();
        BoardCommentListActivity list = comments(t, "space");
        write(list, BoardCommentEditActivity.class, "Saturn has rings");
        deleteMyComment(t, "space", "Saturn has rings");
        BoardCommentListActivity after = comments(t, "space");
        RecyclerView shownList = after.findViewById(R.id.recyclerview);
        // Waiting for the adapter means the absence check below runs on a loaded list, not on an
        // empty one.
        assertTrue(waitUntil(() -> shownList.getAdapter() != null, LOAD));
        assertTrue(!ClassesJobsBase.shows(after, "Saturn has rings"));
        home("9000000023");
        assertEquals(total, board("space").getCommentTotal());
    }

    /** Deleting one of my two comments on a board changes the feed's comment count of that board only. */
    @Test
    public void deletedCommentCountsOnItsOwnBoardOnly() throws Exception {
        TimelineActivity t = home("9000000023");
        BoardCommentListActivity list = comments(t, "science");
        for (String text : new String[]{"Nice colours", "Which microscope?"}) write(list, BoardCommentEditActivity.class, text);
        // The other boards' totals are taken from the in-memory feed, with no reload in between.
        List<String> others = commentTotalsBut("science");
        deleteMyComment(t, "science", "Which microscope?");
        // The delete must leave every other board's total as it was in that same in-memory list.
        assertEquals(others, commentTotalsBut("science"));
        assertEquals("1", board("science").getCommentTotal());
    }

    /** Deleting my reply changes the comment total of the commented board only, not of the feed's first board. */
    @Test
    public void myReplyIsDeleted() throws Exception {
        TimelineActivity t = home(PARENT);
        // The first board is kept as an object, so that a change to its total would show even if
        // the list were reordered.
        BoardGetterSetter first = TimelineActivity.boardGetterSetterArrayList.get(0);
        String firstTotal = first.getCommentTotal();
        BoardCommentListActivity list = comments(t, "science");
        write(list, BoardCommentEditActivity.class, "Lovely diagram");
        list = comments(t, "science");
        tap(commentRow(list, "Lovely diagram").findViewById(R.id.reply_layout));
        BoardCommentReplyListActivity replies = next(BoardCommentReplyListActivity.class);
        // write() returns the comment row, which holds its replies in its own list; the new reply
        // is row 0 of that list.
        View mine = shownRow((RecyclerView) write(replies, BoardCommentReplyActivity.class, "Glad you like it").findViewById(R.id.reply_recycler_view), 0);
        tap(mine.findViewById(R.id.edit_img_layout));
        BoardCommentReplyEditActivity edit = next(BoardCommentReplyEditActivity.class);
        click(edit, R.id.delete_img);
        // The delete only happens after the confirmation dialog's delete text is tapped.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.delete_txt));
        assertTrue(waitUntil(() -> !ClassesJobsBase.shows(replies, "Glad you like it"), LOAD));
        assertEquals(firstTotal, first.getCommentTotal());
        // The feed's copy of the board must agree with the total shown on the comment list screen.
        assertEquals(text(list, R.id.comment_total_txt), board("science").getCommentTotal());
    }

    /** Deletes my comment with this text on the board with this tag, from its edit screen, and waits until the list no longer shows it. */
    static void deleteMyComment(TimelineActivity t, String tag, String text) {
        // Opens a new comment list, so the row is looked up as the server currently has it.
        BoardCommentListActivity mine = comments(t, tag);
        tap(commentRow(mine, text).findViewById(R.id.edit_img_layout));
        BoardCommentEditActivity edit = next(BoardCommentEditActivity.class);
        click(edit, R.id.delete_img);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.delete_txt));
        // The wait is on the list opened here, which the edit screen returns to after deleting.
        assertTrue(waitUntil(() -> !ClassesJobsBase.shows(mine, text), LOAD));
    }

    /** Each feed board's tag and comment total, but for the board with this tag. */
    static List<String> commentTotalsBut(String tag) {
        List<String> totals = new ArrayList<>();
        // Entries look like "space 3" and keep feed order, so two calls can be compared with
        // equals.
        for (BoardGetterSetter b : TimelineActivity.boardGetterSetterArrayList) if (!b.getTag().equals(tag)) totals.add(b.getTag() + " " + b.getCommentTotal());
        return totals;
    }

    /** Lets the screen's animations and delayed posts run: the main looper's clock moves on ms. */
    static void later(int ms) {
        // Advances in 100 ms steps, rounding up: 250 ms runs three steps, 300 ms in all, and 0
        // runs none.
        for (int i = 0; i < ms; i += 100) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Picks an item of the PowerMenu the screen just showed. */
    static void menuItem(String title) {
        // Reads the popup the app showed last, so the menu must have been opened just before this
        // call.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = find(menu.getContentView(), ListView.class);
        int n = items.getCount();
        // Titles are CharSequences, so they are compared with contentEquals; the first matching
        // row is tapped.
        for (int i = 0; i < n; i++) if (title.contentEquals(((PowerMenuItem) items.getItemAtPosition(i)).getTitle())) { tapRow(items, i); return; }
        throw new AssertionError("no menu item " + title);
    }

    @SuppressWarnings("unchecked")
    static <V extends View> V find(View v, Class<V> c) {
        // A depth-first search in child order that returns the first view of class c, or null when
        // there is none.
        if (c.isInstance(v)) return (V) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { V f = find(((ViewGroup) v).getChildAt(i), c); if (f != null) return f; }
        return null;
    }

    @Test
    public void aCoverPickedAndLeftIsNotSavedWithTheNextEdit() throws Exception {
        ContentWriterProfileActivity me = writerPage();
        assertTrue(waitUntil(() -> text(me, R.id.username).equals("Meera Iyer"), LOAD));
        click(me, R.id.menu_setting_img);
        menuItem("Edit");
        ContentProfileUpdateActivity edit = next(ContentProfileUpdateActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(edit, R.id.cover_img_layout);
        // Answers the cover picker with a file URI, as the gallery would.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(BoardsQuestionsJobsTest.picture("dune.jpg"))));
        ImageView cover = edit.findViewById(R.id.cover_image);
        assertTrue("the picked cover in its preview", waitUntil(() -> cover.getDrawable() != null, LOAD));
        // Leaving through the back button means the picked cover is never saved.
        click(edit, R.id.back_img_layout);
        click(me, R.id.menu_setting_img);
        menuItem("Edit");
        ContentProfileUpdateActivity again = next(ContentProfileUpdateActivity.class);
        type(again, R.id.about_me_txt, "New quizzes every Monday.");
        click(again, R.id.upload_button);
        assertTrue(waitUntil(() -> "Profile updated successfully".equals(ShadowToast.getTextOfLatestToast()), LOAD));
        // The writer id kept by the app is passed to the server query that reads back the stored
        // details.
        String writer = CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.contentWriterId);
        assertEquals("no cover saved", "", BoardsQuestionsJobsTest.server("contentWriterDetails&username=" + WRITER + "&contentWriterId=" + writer)
                .getJSONArray("data").getJSONObject(0).getString("coverPhoto"));
    }

    @Test
    public void writerTurnsThePhoneWhileWritingAPoll() throws Exception {
        create(writerPage(), R.id.poll_button);
        Intent i;
        // Skips started intents until the poll editor's intent is found.
        while ((i = nextStarted(LOAD)) != null && !i.getComponent().getClassName().equals(CreatePollActivity.class.getName())) { }
        // A controller is built here, in place of launch(), so that the screen can be recreated
        // below.
        org.robolectric.android.controller.ActivityController<CreatePollActivity> c = Robolectric.buildActivity(CreatePollActivity.class, i).setup();
        type(c.get(), R.id.heading_edit_Txt, "Lunch break");
        option(c.get(), 0, "Apple");
        c.recreate(); // the screen is made again, its typed text put back before it is laid out
        assertEquals("Lunch break", ((TextView) c.get().findViewById(R.id.heading_edit_Txt)).getText().toString());
    }

    /** The back end refuses the application: the reader is not marked as applied and can apply again. */
    @Test
    public void refusedWriterApplicationCanBeMadeAgain() throws Exception {
        TimelineActivity t = home("9000000022");
        // A SQLite trigger aborts every update of isApply on the user table with this message, and
        // that message is what the app then shows in its dialog.
        SessionJobsTest.php(SessionJobsTest.db(), "CREATE TRIGGER refuse BEFORE UPDATE OF isApply ON user BEGIN SELECT RAISE(ABORT, 'Applications are closed'); END");
        UserProfileActivity me = launch(drawer(t, "My Profile"));
        click(me, R.id.upload_button);
        Dialog apply = ShadowDialog.getLatestDialog();
        type((TextView) apply.findViewById(R.id.boarder_name_edit_Txt), "Nisha Reads");
        tap(apply.findViewById(R.id.submit_btn));
        assertTrue(waitUntil(() -> ClassesJobsBase.dialogText().contains("Applications are closed"), LOAD));
        // The button keeps its original text, so the reader is not marked as having applied.
        assertEquals("Become a Boarder", text(me, R.id.upload_button));
        confirm();
        assertTrue("the refusal does not leave for a new writer page", !me.isFinishing());
        click(me, R.id.upload_button);
        assertTrue("the application form opens again", ShadowDialog.getLatestDialog().findViewById(R.id.boarder_name_edit_Txt) != null);
    }

    @Test
    public void writerBackOnHerPageFromASecondCopyOfItSwitchesToHerSavedBoards() throws Exception {
        // A controller is used so that this first page's lifecycle steps can be driven by hand.
        ActivityController<ContentWriterProfileActivity> first = Robolectric.buildActivity(ContentWriterProfileActivity.class, drawer(home(WRITER), "My Profile")).setup();
        ContentWriterProfileActivity me = first.get();
        assertTrue(waitUntil(() -> rows(me, R.id.all_boards_recycle_view) >= 3, LOAD));
        tap(shownRow((RecyclerView) me.findViewById(R.id.all_boards_recycle_view), 1).findViewById(R.id.board_category_grid_view_item_layout));
        ContentWriterTimelineActivity boards = next(ContentWriterTimelineActivity.class);
        tap(ClassesJobsBase.row(boards, R.id.recyclerview, "science", LOAD).findViewById(R.id.details_layout));
        click(next(BoardDetaisActivity.class), R.id.uploader_details_layout); // her own name: her page again
        // The first page is paused and stopped as the system would do when another screen covers
        // it.
        first.pause().stop();
        // The second copy of the page runs its whole lifecycle and is destroyed, as pressing back
        // would do.
        Robolectric.buildActivity(ContentWriterProfileActivity.class, nextStarted(LOAD)).setup().pause().stop().destroy(); // Back to the first page
        first.restart().resume();
        // Runs the posts that the resume queued before the page is clicked.
        ShadowLooper.idleMainLooper();
        ContentWriterProfileActivity page = first.get();
        click(page, R.id.saved_board_layout);
        assertTrue("her saved boards show", page.findViewById(R.id.saved_boards_recycle_view).isShown());
        assertTrue("her boards step aside", !page.findViewById(R.id.all_boards_recycle_view).isShown());
    }

    @Test
    public void readerBackOnAWritersPageFromASecondCopyOfItFollowsHer() throws Exception {
        TimelineActivity t = home(PARENT);
        click(open(t, "science", BoardDetaisActivity.class), R.id.uploader_details_layout);
        // The first page is built with a controller so that its stop and restart can be driven by
        // hand.
        ActivityController<UploaderProfileActivity> first = Robolectric.buildActivity(UploaderProfileActivity.class, nextStarted(LOAD)).setup();
        assertTrue(waitUntil(() -> text(first.get(), R.id.username).equals("Meera Iyer"), LOAD));
        click(first.get(), R.id.board_layout);
        UploaderTimelineActivity boards = next(UploaderTimelineActivity.class);
        tap(ClassesJobsBase.row(boards, R.id.recyclerview, "science", LOAD).findViewById(R.id.details_layout));
        click(next(BoardDetaisActivity.class), R.id.uploader_details_layout); // her name: her page again
        first.pause().stop();
        // The second copy started from the board is set up and then destroyed, as leaving it with
        // back would do.
        Robolectric.buildActivity(UploaderProfileActivity.class, nextStarted(LOAD)).setup().pause().stop().destroy(); // Back to the first page
        first.restart().resume();
        ShadowLooper.idleMainLooper();
        UploaderProfileActivity page = first.get();
        // Waits until the restarted first page shows the writer's name again before following her.
        assertTrue(waitUntil(() -> text(page, R.id.username).equals("Meera Iyer"), LOAD));
        click(page, R.id.follow_button);
        assertEquals("Un Follow", text(page, R.id.follow_button));
    }
}
