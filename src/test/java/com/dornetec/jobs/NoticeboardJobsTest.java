/*
 * Drives the school noticeboard end to end under Robolectric: a principal, teacher or parent signs
 * in through hub, opens the Activity tab's lists of events, notices and posts, creates or edits
 * items through the floating "+" menu's forms, and the tests check what each audience then sees.
 * Screens chain through shared helpers: activityTab clicks the header icon, open or fromMenu
 * triggers a screen, and next takes the intent that the tap started and launches it. Bulk photo
 * cases add media by calling the server's PHP methods directly with call. Before asserting on
 * lists that reload, answered waits for the app's HttpConnector threads, and the while loops drain
 * the queue of started activities. The seeded titles "Annual Day", "Winter vacation" and "volcano
 * models" are what most lists wait for.
 */
package com.dornetec.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.dornetec.jobs.ClassesJobsBase.dialogText;
import static com.dornetec.jobs.ClassesJobsBase.hub;
import static com.dornetec.jobs.ClassesJobsBase.row;
import static com.dornetec.jobs.ClassesJobsBase.shown;
import static com.dornetec.jobs.ClassesJobsBase.shows;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.AppTestBase;
import com.dornetec.R;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.gettersetter.GeneralPostGetterSetter;
import com.dornetec.views.AdminActivity;
import com.dornetec.views.AllEventsActivity;
import com.dornetec.views.BirthdayListActivity;
import com.dornetec.views.AllGeneralPostActivity;
import com.dornetec.views.EventDetailsActivity;
import com.dornetec.views.EventInterestedGoingListActivity;
import com.dornetec.views.AllNoticeActivity;
import com.dornetec.views.CreatePostActivity;
import com.dornetec.views.PostLikeCommentListActivity;
import com.dornetec.views.PostMediaActivity;
import com.dornetec.views.CreateEventActivity;
import com.dornetec.views.EventAddMediaActivity;
import com.dornetec.views.EventMediaActivity;
import com.dornetec.views.EventMediaDetailsGridViewActivity;
import com.dornetec.views.EventMediaImageDetailsActivity;
import com.dornetec.views.EventMediaLikesActivity;
import com.dornetec.views.CreateNoticeActivity;
import com.dornetec.views.DashboardActivity;
import com.dornetec.views.NoticeSeenListActivity;
import com.dornetec.views.TeacherActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

/** The school noticeboard (events, notices, posts, seen lists, birthdays). */
public class NoticeboardJobsTest extends AppTestBase {
    /**
     * Walks up from v until it reaches a view with a click listener or a MaterialRippleLayout, or
     * until the parent is no longer a View. Icons inside cards often sit in a wrapper that holds
     * the listener, so tapping the icon itself would do nothing. If no such ancestor exists, the
     * topmost view reached is tapped.
     */
    static void clickUp(View v) {
        while (!v.hasOnClickListeners() && !(v instanceof com.balysv.materialripple.MaterialRippleLayout) && v.getParent() instanceof View) v = (View) v.getParent();
        // The tap goes to the ancestor found, not to the view passed in.
        tap(v);
    }

    /**
     * The admin hub's own feed lists all three seeded kinds: an event, a notice and a post.
     */
    @Test
    public void adminFeedShowsEventNoticeAndPost() throws Exception {
        Activity a = hub("9000000002", AdminActivity.class, "Principal", null);
        // Each row call waits up to LOAD for the title to appear, so loading order does not
        // matter.
        row(a, R.id.recyclerview, "Annual Day", LOAD);
        row(a, R.id.recyclerview, "Winter vacation", LOAD);
        row(a, R.id.recyclerview, "volcano models", LOAD);
    }

    /** A hub's Activity tab (its header icon), which lists the events, notices and posts. */
    static Activity activityTab(Activity hub) {
        // Returns the same hub rather than a new screen, so calls chain as open(activityTab(hub),
        // id).
        click(hub, R.id.activity_view_layout);
        // The tab's lists are reached from this hub's views by the ids passed to open afterwards.
        return hub;
    }

    /**
     * Clicks the view with the given id on from, then hands over to next, which fails with that
     * id's name if nothing starts.
     */
    static Activity open(Activity from, int id) throws Exception {
        // The click only queues an intent; nothing is launched until next reads it.
        click(from, id);
        // Passing id lets the failure message name the control that should have opened a screen.
        return next(from, id);
    }

    /** The screen an item of the floating "+" menu opens, the menu opened first. */
    static Activity fromMenu(Activity from, int id) throws Exception {
        // tapMenuItem is given the item's view, and next then picks up whatever the item started.
        tapMenuItem(from.findViewById(id));
        // Shares next with open, so a menu item that opens nothing fails with the item's resource
        // entry name.
        return next(from, id);
    }

    /**
     * Waits up to LOAD for the next started intent and launches it as a live Activity.
     */
    static Activity next(Activity from, int id) throws Exception {
        Intent i = nextStarted(LOAD);
        // The message reads, for example, "screen after notice_floating_button" when the tap
        // started nothing.
        assertNotNull("screen after " + from.getResources().getResourceEntryName(id), i);
        // launch builds and shows the screen from the intent, so the returned Activity has been
        // laid out.
        return launch(i);
    }

    /**
     * A notice saved from the teacher's "+" menu then appears in the notice list reached through
     * the Activity tab.
     */
    @Test
    public void teacherPostsANoticeThatTheNoticeListShows() throws Exception {
        Activity hub = hub("9000000003", TeacherActivity.class, "Teacher", null);
        Activity form = fromMenu(hub, R.id.notice_floating_button);
        assertEquals(CreateNoticeActivity.class, form.getClass());
        type(form, R.id.title_edit_text, "Sports week");
        type(form, R.id.description_edit_text, "Races on Monday.");
        click(form, R.id.save_btn);
        // Success shows as a dialog containing "Congratulation"; dialogText is also the message,
        // so a failure prints what the dialog said instead.
        assertTrue(dialogText(), waitUntil(() -> dialogText().contains("Congratulation"), LOAD));
        // The list is opened again from the hub after saving, so the new notice has to come back
        // from the server.
        Activity notices = open(activityTab(hub), R.id.notice_add_layout);
        row(notices, R.id.recyclerview, "Sports week", LOAD);
    }

    /**
     * Without a title the form refuses to send.
     */
    @Test
    public void noticeWithoutTitleIsNotSent() throws Exception {
        Activity hub = hub("9000000002", AdminActivity.class, "Principal", null);
        Activity form = fromMenu(hub, R.id.notice_floating_button);
        type(form, R.id.description_edit_text, "No title");
        click(form, R.id.save_btn);
        // The refusal shows as a toast carrying the screens_enter_title string.
        assertEquals(form.getString(R.string.screens_enter_title), ShadowToast.getTextOfLatestToast());
        // The form stays open, and no "Please wait" dialog appeared, which shows no request was
        // started.
        assertTrue(!form.isFinishing() && !dialogText().contains("Please wait"));
    }

    /**
     * A parent account sees school notices. The same number is paired with "Diya Gupta" in the
     * class tests, and there a different child name changes what is shown.
     */
    @Test
    public void parentReadsTheSchoolNotices() throws Exception {
        Activity hub = hub("9000000021", DashboardActivity.class, "Aarav Gupta", null);
        Activity notices = open(activityTab(hub), R.id.notice_add_layout);
        // Confirms that the notice entry leads to AllNoticeActivity and not some other list.
        assertEquals(AllNoticeActivity.class, notices.getClass());
        row(notices, R.id.recyclerview, "Winter vacation", LOAD);
    }

    /**
     * A text-only post saved from the principal's menu appears in the post list.
     */
    @Test
    public void principalCreatesAPostThatThePostListShows() throws Exception {
        Activity hub = hub("9000000002", AdminActivity.class, "Principal", null);
        Activity form = fromMenu(hub, R.id.general_post_floating_button);
        assertEquals(CreatePostActivity.class, form.getClass());
        type(form, R.id.title_edit_text, "Book fair");
        type(form, R.id.description_edit_text, "Books for every class on Friday.");
        click(form, R.id.save_btn);
        assertTrue(dialogText(), waitUntil(() -> dialogText().contains("Congratulation"), LOAD));
        Activity posts = open(activityTab(hub), R.id.post_add_layout);
        // row matches a part of the text, so the card is found by a piece of its description.
        View card = row(posts, R.id.recyclerview, "Books for every class", LOAD);
        // isShown is also false when a parent view is hidden, so both media marks must be out of
        // sight on the card.
        assertTrue("a text-only post shows no photo or video mark", !card.findViewById(R.id.single_cover_img).isShown() && !card.findViewById(R.id.video_img_one).isShown());
    }

    /**
     * A parent's like and comment on a seeded post are each visible on the screens they lead to.
     */
    @Test
    public void parentLikesAndCommentsOnAPost() throws Exception {
        Activity hub = hub("9000000021", DashboardActivity.class, "Aarav Gupta", null);
        Activity posts = open(activityTab(hub), R.id.post_add_layout);
        assertEquals(AllGeneralPostActivity.class, posts.getClass());
        // The card is kept here only for the like; later steps look it up again because the list
        // rebinds its rows after the update.
        View card = row(posts, R.id.recyclerview, "volcano models", LOAD);
        // Tapping the icon goes through clickUp, because the listener sits on a wrapper around the
        // icon.
        clickUp(card.findViewById(R.id.like_img));
        settle(); // the stand-in has stored the like
        // The like count text opens the list of people who liked the post.
        clickUp(card.findViewById(R.id.like_count_txt));
        Activity likes = launch(nextStarted(LOAD));
        assertEquals(PostLikeCommentListActivity.class, likes.getClass());
        // The parent's own name in that list shows the like was stored against her profile.
        row(likes, R.id.interested_recyclerview, "Aarav Gupta", LOAD);
        // The card is found afresh in posts, since the earlier view may have been rebound after
        // the like.
        clickUp(row(posts, R.id.recyclerview, "volcano models", LOAD).findViewById(R.id.comment_img));
        Activity comments = launch(nextStarted(LOAD));
        type(comments, R.id.add_comment_edit_txt, "Lovely models!");
        // Sends the typed comment; the row check that follows waits for it in this screen's list.
        click(comments, R.id.save_img_layout);
        row(comments, R.id.recyclerview, "Lovely models!", LOAD);
        settle(); // the stand-in has stored the comment
        // The comments screen is opened again from the post, so "Lovely models!" has to come from
        // the server and not from local state.
        clickUp(row(posts, R.id.recyclerview, "volcano models", LOAD).findViewById(R.id.comment_img));
        row(launch(nextStarted(LOAD)), R.id.recyclerview, "Lovely models!", LOAD);
    }

    /**
     * Marking interest in an event updates its card's count and adds the parent to the list of
     * interested people.
     */
    @Test
    public void parentMarksInterestAndSeesWhoIsInterested() throws Exception {
        Activity hub = hub("9000000021", DashboardActivity.class, "Aarav Gupta", null);
        Activity events = open(activityTab(hub), R.id.events_add_layout);
        assertEquals(AllEventsActivity.class, events.getClass());
        View card = row(events, R.id.recyclerview, "Annual Day", LOAD);
        clickUp(card.findViewById(R.id.intrested_layout));
        // row is given a timeout of 0 inside the poll, so each attempt looks once and re-finds the
        // rebound card; the count text has to start with "1 ".
        assertTrue(waitUntil(() -> text(row(events, R.id.recyclerview, "Annual Day", 0), R.id.interested_going_txt).startsWith("1 "), LOAD));
        card = row(events, R.id.recyclerview, "Annual Day", LOAD);
        // The count text itself opens the list of interested and going people.
        clickUp(card.findViewById(R.id.interested_going_txt));
        Activity people = launch(nextStarted(LOAD));
        assertEquals(EventInterestedGoingListActivity.class, people.getClass());
        row(people, R.id.interested_recyclerview, "Aarav Gupta", LOAD);
        // The list header also states the count, "1 people interested", matching the single mark.
        assertTrue(shown(people), waitUntil(() -> shows(people, "1 people interested"), LOAD));
    }

    /**
     * A teacher marks "going" and then opens the event's detail screen, where the count and the
     * staff-only add button show.
     */
    @Test
    public void teacherGoesToAnEventAndOpensIt() throws Exception {
        Activity hub = hub("9000000003", TeacherActivity.class, "Teacher", null);
        Activity events = open(activityTab(hub), R.id.events_add_layout);
        View card = row(events, R.id.recyclerview, "Annual Day", LOAD);
        clickUp(card.findViewById(R.id.going_layout));
        // The going label comes from resources, so the check follows whatever wording the string
        // file holds.
        String going = events.getString(R.string.people_going_in_this_lable);
        // The check is for "1 " plus that label, so a count of 0 or 2 does not match.
        assertTrue(waitUntil(() -> text(row(events, R.id.recyclerview, "Annual Day", 0), R.id.interested_going_txt).contains("1 " + going), LOAD));
        settle(); // the stand-in has stored the going
        card = row(events, R.id.recyclerview, "Annual Day", LOAD);
        clickUp(card.findViewById(R.id.event_layout));
        // Advances the main looper's clock by one second, so any delayed work posted by the tap
        // runs before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity details = launch(nextStarted(LOAD));
        assertEquals(EventDetailsActivity.class, details.getClass());
        assertTrue(shown(details), waitUntil(() -> shows(details, "Songs, plays and prizes"), LOAD));
        // A height above zero means the add button was laid out and visible for this staff
        // account.
        assertTrue("staff may add to this album", details.findViewById(R.id.add_media).getHeight() > 0);
        // The collapsing toolbar carries the event's title as its own title.
        assertEquals("Annual Day", String.valueOf(((com.google.android.material.appbar.CollapsingToolbarLayout) details.findViewById(R.id.collapsingToolbar)).getTitle()));
        // Only the first word of the going count is compared, so the label after the number can
        // change freely.
        assertEquals("1", ((TextView) details.findViewById(R.id.going_count_txt)).getText().toString().trim().split(" ")[0]);
        click(details, R.id.event_going_img_layout);
        Activity people = launch(nextStarted(LOAD));
        // The going list names the teacher account 9000000003 as it is stored, "Amit Verma".
        row(people, R.id.going_recyclerview, "Amit Verma", LOAD);
    }

    /** Picks a date, then a morning hour (AM, typed into the shown time picker), in the two dialogs a date field opens. */
    static void pickDateTime(Activity form, int field, int year, int month, int day, int hour) {
        // The date field opens a DatePickerDialog; the latest dialog is cast, so this fails if
        // something else opened last.
        click(form, field);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is 0-based as in Calendar, so 0 is January and 1 is February.
        date.updateDate(year, month, day);
        // Confirming the date opens the TimePickerDialog, which becomes the latest dialog.
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The hour is typed as given with minutes "00"; the callers pass 10 and 11, both morning
        // hours.
        typeTime(time, String.valueOf(hour), "00");
        tap(time.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Fills the event form from the hub's "+" menu, ticks the given boxes and saves it. */
    static void createEvent(Activity hub, String title, int... ticks) {
        // fromMenu throws a checked Exception, which is wrapped in AssertionError because this
        // method declares no throws.
        Activity form = null;
        try { form = fromMenu(hub, R.id.event_floating_button); } catch (Exception e) { throw new AssertionError(e); }
        // Fails early if the "+" menu's event item opened a different form.
        assertEquals(CreateEventActivity.class, form.getClass());
        type(form, R.id.title_edit_text, title);
        type(form, R.id.description_edit_text, "Teams of four.");
        // Uses next year, so 15 January at 10:00 is in the future on whatever day the test runs.
        int y = Calendar.getInstance().get(Calendar.YEAR) + 1;
        pickDateTime(form, R.id.start_time_edit_text, y, 0, 15, 10);
        pickDateTime(form, R.id.end_time_edit_text, y, 0, 15, 11);
        // The start field shows the chosen time as year-month-day hour:minute:second, for example
        // the next year followed by "-01-15 10:00:00".
        assertEquals(y + "-01-15 10:00:00", ((TextView) form.findViewById(R.id.start_time_edit_text)).getText().toString());
        type(form, R.id.address_edit_text, "Hall B");
        // Each id in ticks is clicked once, which toggles that box; album_comment_check lets
        // people comment on the album's photos.
        for (int id : ticks) click(form, id);
        click(form, R.id.save_btn);
        // The same success dialog marks every saved form in this class.
        assertTrue(dialogText(), waitUntil(() -> dialogText().contains("Congratulation"), LOAD));
    }

    /**
     * An event created by a teacher comes back in the event list.
     */
    @Test
    public void teacherCreatesAnEventThatTheEventListShows() throws Exception {
        Activity hub = hub("9000000003", TeacherActivity.class, "Teacher", null);
        createEvent(hub, "Science quiz");
        Activity events = open(activityTab(hub), R.id.events_add_layout);
        row(events, R.id.recyclerview, "Science quiz", LOAD);
    }

    /**
     * A parent opening the notice list counts as seeing "Winter vacation", and the principal then
     * sees that in the seen count and list.
     */
    @Test
    public void principalSeesWhoReadHerNotice() throws Exception {
        Activity hub = hub("9000000021", DashboardActivity.class, "Aarav Gupta", null);
        row(open(activityTab(hub), R.id.notice_add_layout), R.id.recyclerview, "Winter vacation", LOAD);
        settle(); // the stand-in has stored that the parent saw it
        // The second hub call signs in as the principal after the parent's visit.
        hub = hub("9000000002", AdminActivity.class, "Principal", null);
        View card = row(open(activityTab(hub), R.id.notice_add_layout), R.id.recyclerview, "Winter vacation", LOAD);
        // The first word of the seen count is parsed as a number and only needs to be at least 1,
        // the parent's view.
        assertTrue(Integer.parseInt(((TextView) card.findViewById(R.id.seen_count)).getText().toString().split(" ")[0]) >= 1);
        // The seen area of the card opens the list of readers.
        clickUp(card.findViewById(R.id.seen_layout));
        Activity seen = launch(nextStarted(LOAD));
        assertEquals(NoticeSeenListActivity.class, seen.getClass());
        row(seen, R.id.recyclerview, "Aarav Gupta", LOAD);
    }

    /**
     * A staff member born today appears on the admin feed's birthday card and on the staff tab of
     * the birthday list.
     */
    @Test
    public void adminSeesTodaysBirthdaysOnTheFeedAndInTheStaffList() throws Exception {
        // "d-M" writes day then month without leading zeros; the code then appends "-1990" as the
        // year of birth.
        String today = new java.text.SimpleDateFormat("d-M", java.util.Locale.US).format(new java.util.Date()); // as the staff form sends a date
        // The staff member is added straight through the server's addUpdateStaff method, and the
        // test requires its "Staff details saved" reply.
        assertTrue(call("addUpdateProfile.php?method=addUpdateStaff&InstituteID=1&staffName=Meera%20Joshi&gender=Female&staffDOB=" + today + "-1990").contains("Staff details saved"));
        Activity hub = hub("9000000002", AdminActivity.class, "Principal", null);
        View card = row(hub, R.id.recyclerview, "Meera Joshi", LOAD);
        // The card's "view all" text opens BirthdayListActivity.
        clickUp(card.findViewById(R.id.view_all_txt));
        Activity list = launch(nextStarted(LOAD));
        assertEquals(BirthdayListActivity.class, list.getClass());
        // Tab index 1 is the second tab, which here holds the staff list.
        tap(((com.google.android.material.tabs.TabLayout) list.findViewById(R.id.tabs)).getTabAt(1).view);
        // frames runs layout after the tab change, so the staff fragment has a view before it is
        // searched for.
        frames(list);
        View staff = null;
        // Scans the attached fragments for the staff birthday fragment and keeps its root view.
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) list).getSupportFragmentManager().getFragments())
            if (f instanceof com.dornetec.views.StaffBirthdayListFragment) staff = f.getView();
        final View page = staff;
        RecyclerView rv = page.findViewById(R.id.interested_recyclerview);
        // Waits until the staff list's adapter exists and holds at least one row.
        assertTrue(waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0, LOAD));
        // rowWith looks for the name among the list's rows.
        assertNotNull("Meera Joshi in the staff list", ClassesJobsBase.rowWith(rv, "Meera Joshi"));
    }

    /** The screen an event's card in the event list opens: its details, or its album once it has photos. */
    static Activity eventDetails(Activity hub, String title) throws Exception {
        // The card's event_layout opens either the details screen or the album, depending on
        // whether the event already has photos.
        Activity events = open(activityTab(hub), R.id.events_add_layout);
        clickUp(row(events, R.id.recyclerview, title, LOAD).findViewById(R.id.event_layout));
        // As in teacherGoesToAnEventAndOpensIt, the clock moves on by a second before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The caller checks which screen class was returned.
        return launch(nextStarted(LOAD));
    }

    /** Creates an event from the hub with comments on its photos allowed, shares two photos to its album from its details screen; the album grid showing them. */
    static Activity albumWithTwoPhotos(Activity hub, String title) throws Exception {
        // The album comment box is ticked, so comments can be checked on the album's photos later.
        createEvent(hub, title, R.id.album_comment_check);
        Activity details = eventDetails(hub, title);
        // Storage permissions are granted up front, so the media screens do not stop to ask for
        // them.
        shadowOf(details.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // For the event's host, the lone add_media button is GONE and adding goes through the
        // floating menu.
        assertEquals("the host adds media from the menu, not the lone button", View.GONE, details.findViewById(R.id.add_media).getVisibility());
        Activity add = fromMenu(details, R.id.add_media_floating_button);
        assertEquals(EventAddMediaActivity.class, add.getClass());
        // The form starts a picker for a result; its intent is needed to feed the result back
        // below.
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        // Writes two small 40 by 30 JPEG files into the cache directory as the picked photos.
        for (String name : new String[]{"stage.jpg", "prizes.jpg"}) {
            File photo = new File(add.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The picker's result carries file paths, so each file's path is collected.
            picked.add(photo.getPath());
        }
        // Returns the paths under "SELECTED_PHOTOS" as a successful pick.
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        // Position 0 is the pull header, so tiles 1 and 2 having the same top means the grid puts
        // at least two tiles on one row.
        assertEquals("the first two tiles share a row", item(add, R.id.recycle_view, 2).getTop(), item(add, R.id.recycle_view, 1).getTop());
        // The long press starts picking mode on tile 1.
        press(item(add, R.id.recycle_view, 1)); // a long press picks a tile to delete
        View tile = item(add, R.id.recycle_view, 1);
        // The picked tile's check mark must be both visible and laid out with a height.
        assertTrue("a picked tile shows its mark", tile.findViewById(R.id.checkbox).isShown() && tile.findViewById(R.id.checkbox).getHeight() > 0);
        android.graphics.Rect seen = new android.graphics.Rect();
        // More than half of the tile must stay on screen: a tile 100 pixels tall needs over 50
        // visible pixels.
        assertTrue("the grid keeps its tiles in view while picking", tile.getGlobalVisibleRect(seen) && seen.height() * 2 > tile.getHeight());
        // The checks below still expect two uploads, so this control leaves picking without
        // dropping a photo.
        click(add, R.id.delete_media_img_back_layout);
        type(add, R.id.media_description_edit_txt, "On stage");
        // Sharing uploads the photos in the background and posts a notification for each one.
        click(add, R.id.share_layout);
        NotificationManager notices = (NotificationManager) details.getSystemService(Context.NOTIFICATION_SERVICE);
        // Counts the notifications whose text ends with "uploaded successfully" and waits until
        // there are exactly two, one per photo.
        assertTrue("the upload's notice", waitUntil(() -> {
            int done = 0;
            for (android.app.Notification n : shadowOf(notices).getAllNotifications())
                if (String.valueOf(shadowOf(n).getContentText()).endsWith("uploaded successfully")) done++;
            return done == 2;
        }, LOAD));
        // Back on the details screen, which Android restarts.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnRestart(details);
        // Waits for the album header image to be laid out; the result is not asserted, and a
        // timeout leaves the following click to fail instead.
        waitUntil(() -> details.findViewById(R.id.category_header_img).getHeight() > 0, LOAD);
        // The header image opens the album's grid.
        Activity grid = open(details, R.id.category_header_img);
        assertEquals(EventMediaDetailsGridViewActivity.class, grid.getClass());
        TextView count = grid.findViewById(R.id.media_count_txt);
        // Compares "2" followed by the first character of the label, so a count such as 20 or 25
        // does not pass.
        assertTrue(count.getText().toString(), waitUntil(() -> count.getText().toString().startsWith("2" + grid.getString(R.string.media_file_lable).charAt(0)), LOAD));
        return grid;
    }

    /** Waits until the app has handled every answer of the stand-in: its request threads (HttpConnector) read the answer, store it and chain the next request, then end. */
    static void answered() {
        // Polls every live thread's stack for a frame whose class name starts with HttpConnector,
        // including its nested classes, and passes once none is left.
        assertTrue("the app handles the stand-in's answers", waitUntil(() -> {
            // getAllStackTraces takes a snapshot, so a thread that starts after this pass is
            // caught on the next poll.
            for (Thread t : Thread.getAllStackTraces().keySet())
                for (StackTraceElement e : t.getStackTrace()) if (e.getClassName().startsWith("com.dornetec.commons.HttpConnector")) return false;
            return true;
        }, LOAD));
    }

    /** The row the list shows at position i (0 is the list's pull header). */
    static View item(Activity a, int listId, int i) {
        // Looks the list up once; a screen that replaces its list needs a new lookup, as the media
        // test does.
        RecyclerView rv = a.findViewById(listId);
        // Waits until the adapter holds more than i rows: i = 1 needs at least two, the header and
        // one tile.
        assertTrue(waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > i, LOAD));
        // shownRow returns the row view at position i.
        return shownRow(rv, i);
    }

    /**
     * The principal likes, comments on, enlarges and downloads an album photo, and then a 33-photo
     * album loads fully by scrolling.
     */
    @Test
    public void principalLikesAndCommentsOnAnAlbumPhoto() throws Exception {
        Activity hub = hub("9000000002", AdminActivity.class, "Principal", null), grid = albumWithTwoPhotos(hub, "Prize day");
        // The returned grid has already started fetching; the wait covers both the sharers and
        // their photos.
        answered(); // the grid's requests: the album's sharers, whose tabs the media screen builds, and their photos it lists
        while (shadowOf(grid.getApplication()).getNextStartedActivity() != null) ;
        View tile = item(grid, R.id.recycle_view, 1);
        // Outside picking mode, album tiles show no check circle.
        assertTrue("an album tile shows no check circle", !tile.findViewById(R.id.checkbox).isShown());
        clickUp(tile.findViewById(R.id.media_img));
        Activity media = launch(nextStarted(LOAD));
        assertEquals(EventMediaActivity.class, media.getClass());
        // A fetch still running when the media screen opens replaces the screen's list, so the
        // checks wait for the app's requests to end first.
        answered(); // a photo fetch still running reloads the page's list
        // The second photo of the share shows as its own card at position 2, under the first.
        assertTrue("the share's second photo shows as the album's card under the first", waitUntil(() -> {
            RecyclerView list = media.findViewById(R.id.recycler_view); // a reload puts a new list on the page
            // shownRow is called with a timeout of 0 and only once the adapter holds more than two
            // rows, so each poll looks once.
            View row = list.getAdapter() != null && list.getAdapter().getItemCount() > 2 ? shownRow(list, 2, 0) : null;
            return row != null && row.findViewById(R.id.rounded_cover_img).isShown() && row.findViewById(R.id.rounded_cover_img).getHeight() > 0;
        }, LOAD));
        // Rows in someone else's view of the album show no delete mark.
        assertTrue("a photo row shows no delete mark", !item(media, R.id.recycler_view, 1).findViewById(R.id.delete_img).isShown());
        clickUp(item(media, R.id.recycler_view, 1).findViewById(R.id.like_img));
        // The expected count is "1 " followed by the resource's "like this" label.
        String liked = "1 " + media.getString(R.string.person_like_this_lable);
        assertTrue(waitUntil(() -> text(item(media, R.id.recycler_view, 1), R.id.like_count_txt).equals(liked), LOAD));
        settle(); // the stand-in has stored the like
        // The count's layout opens EventMediaLikesActivity.
        clickUp(item(media, R.id.recycler_view, 1).findViewById(R.id.like_count_txt_layout));
        Activity likes = launch(nextStarted(LOAD));
        assertEquals(EventMediaLikesActivity.class, likes.getClass());
        // "Sunita Sharma" is the principal's name, the same one the media screen shows as the
        // sharer's title in albumPageOfTheSharerShownTakesHerNewPhoto.
        row(likes, R.id.recyclerview, "Sunita Sharma", LOAD);
        // Comments on a photo work like those on a post: sent, shown, then checked again from a
        // new screen.
        clickUp(item(media, R.id.recycler_view, 1).findViewById(R.id.comment_img_layout));
        Activity comments = launch(nextStarted(LOAD));
        type(comments, R.id.add_comment_edit_txt, "Great shot");
        click(comments, R.id.save_img_layout);
        row(comments, R.id.recyclerview, "Great shot", LOAD);
        settle(); // the stand-in has stored the comment
        clickUp(item(media, R.id.recycler_view, 1).findViewById(R.id.comment_img_layout));
        row(launch(nextStarted(LOAD)), R.id.recyclerview, "Great shot", LOAD);
        // The cover image opens the full-screen viewer.
        clickUp(item(media, R.id.recycler_view, 1).findViewById(R.id.img_cover));
        Activity big = launch(nextStarted(LOAD));
        // The viewpager is as tall as the whole content area, so the photo fills the screen.
        assertEquals("the photo takes the screen", big.findViewById(android.R.id.content).getHeight(), big.findViewById(R.id.viewpager).getHeight());
        // Each page's image view is as tall as the pager.
        assertEquals("the picture fills its page", big.findViewById(R.id.viewpager).getHeight(), big.findViewById(R.id.image_review_layout).getHeight());
        // Downloads go into a "DorneTec" folder in external storage; the file count before the tap
        // is the baseline.
        File folder = new File(android.os.Environment.getExternalStorageDirectory(), "DorneTec");
        int files = folder.list().length;
        click(big, R.id.more_img_layout);
        // "Download" is picked from the popup menu that the more button opened.
        pickInMenu("Download");
        // Passes once the folder holds exactly one file more than before.
        assertTrue("the photo is saved", waitUntil(() -> folder.list().length == files + 1, LOAD));
        // A share of 31 more photos, sent as the app sends them; they share one time, so the grid's first page ends inside them.
        org.json.JSONArray events = new org.json.JSONObject(call("events.php?method=allEvents", "InstituteID", "1", "ListByType", "Principal")).getJSONArray("response");
        String event = "";
        for (int i = 0; i < events.length(); i++) if (events.getJSONObject(i).getString("title").equals("Prize day")) event = events.getJSONObject(i).getString("eventID");
        // Adds 31 photos that all carry albumID "31", one share, each with its own confirmationID
        // from "311" to "3131".
        for (int i = 1; i <= 31; i++)
            call("events.php?method=addEventMedia", "EventID", event, "InstituteID", "1", "confirmationID", "31" + i, "mediaType", "image", "loginID", "2",
                    "userType", "Principal", "description", "", "albumID", "31", "mediaFile:p" + i + ".jpg", "photo " + i);
        // The event now has photos, so its card opens the album grid directly.
        Activity album = eventDetails(hub, "Prize day");
        assertEquals("an event with photos opens on its album", EventMediaDetailsGridViewActivity.class, album.getClass());
        // 2 earlier photos plus 31 new ones make 33, written as "33" followed by the label.
        String all = "33" + album.getString(R.string.media_file_lable);
        assertTrue(waitUntil(() -> text(album, R.id.media_count_txt).equals(all), LOAD));
        RecyclerView tiles = album.findViewById(R.id.recycle_view);
        assertTrue("scrolling down the grid brings every photo of the album: " + all, waitUntil(() -> {
            // Every poll scrolls to the last row again, because reaching the end is what asks for
            // the next page.
            tiles.smoothScrollToPosition(tiles.getAdapter().getItemCount() - 1); // to the grid's end, which asks for older photos
            // 35 rows means the pull header, all 33 tiles and the load-more footer.
            return tiles.getAdapter().getItemCount() == 33 + 2; // the tiles between the pull header and the load-more footer
        }, LOAD));
        // Position 33 is the last tile, since the tiles run from 1 to 33.
        assertTrue("the last photo shows as a tile", shownRow(tiles, 33).findViewById(R.id.media_img).isShown());
    }

    /**
     * Tapping the tile of a photo just picked, before it is shared, opens a viewer on that file.
     */
    @Test
    public void aPhotoPickedForAnAlbumOpensFromItsTile() throws Exception {
        Activity hub = hub("9000000002", AdminActivity.class, "Principal", null);
        createEvent(hub, "Prize day", R.id.album_comment_check);
        Activity details = eventDetails(hub, "Prize day");
        shadowOf(details.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Activity add = fromMenu(details, R.id.add_media_floating_button);
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        // BoardsJobsTest.files supplies the picked paths for one file named "stage.jpg".
        ArrayList<String> picked = BoardsJobsTest.files("stage.jpg");
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        tap(item(add, R.id.recycle_view, 1).findViewById(R.id.media_img));
        Intent viewer = nextStarted(LOAD);
        // The viewer's intent data must be the file Uri of exactly the picked path.
        assertEquals("the viewer gets the picked file", Uri.fromFile(new File(picked.get(0))), viewer.getData());
    }

    /**
     * A notice sent to staff only reaches a teacher but not a parent.
     */
    @Test
    public void staffOnlyNoticeReachesTeachersButNotParents() throws Exception {
        Activity hub = hub("9000000002", AdminActivity.class, "Principal", null);
        Activity form = fromMenu(hub, R.id.notice_floating_button);
        type(form, R.id.title_edit_text, "Staff meeting");
        // everyone_check is clicked before staff_check, so the notice goes to staff alone.
        click(form, R.id.everyone_check);
        click(form, R.id.staff_check);
        click(form, R.id.save_btn);
        assertTrue(dialogText(), waitUntil(() -> dialogText().contains("Congratulation"), LOAD));
        // A second teacher account, 9000000004, sees the notice.
        row(open(activityTab(hub("9000000004", TeacherActivity.class, "Teacher", null)), R.id.notice_add_layout), R.id.recyclerview, "Staff meeting", LOAD);
        Activity notices = open(activityTab(hub("9000000023", DashboardActivity.class, "Kabir Mehta", null)), R.id.notice_add_layout);
        // Waiting for "Winter vacation" first shows the parent's list has loaded, so the missing
        // notice below is not just a slow load.
        row(notices, R.id.recyclerview, "Winter vacation", LOAD);
        try {
            // With a timeout of 1, row is expected to throw; catching that ends the test as a
            // pass.
            row(notices, R.id.recyclerview, "Staff meeting", 1);
        } catch (AssertionError expected) {
            return;
        }
        // Reached only when the parent's list did show the staff notice.
        throw new AssertionError("a parent sees the staff notice");
    }

    /**
     * A notice sent to Class 2 only, picked in the class picker, reaches a Class 2 parent but not
     * a Class 1 parent.
     */
    @Test
    public void principalSendsANoticeToAClassPickedInTheClassPicker() throws Exception {
        Activity hub = hub("9000000002", AdminActivity.class, "Principal", null);
        // Waiting for the feed lets the hub finish loading, including the classes the picker
        // lists.
        row(hub, R.id.recyclerview, "Annual Day", LOAD); // the principal sees the hub's feed, then writes
        Activity form = fromMenu(hub, R.id.notice_floating_button);
        type(form, R.id.title_edit_text, "Class 2 picnic");
        click(form, R.id.everyone_check);
        Activity picker = open(form, R.id.select_class_txt);
        // class2Switch finds the switch next to the "2" label.
        View class2 = class2Switch(picker);
        // The picker's back icon is laid out, showing the picker screen is fully drawn.
        assertTrue(picker.findViewById(R.id.back_img).getHeight() > 0);
        tap(class2);
        // Once a class is switched on, the picker's action reads "Done".
        assertEquals("Done", text(picker, R.id.done_txt));
        click(picker, R.id.done_txt);
        // Pressing Done closes the picker, which returns the choice to the form.
        assertTrue(picker.isFinishing());
        click(form, R.id.save_btn);
        assertTrue(dialogText(), waitUntil(() -> dialogText().contains("Congratulation"), LOAD));
        // Diya Gupta's profile, under the same parent number, is the Class 2 pupil that should see
        // the notice.
        row(open(activityTab(hub("9000000021", DashboardActivity.class, "Diya Gupta", null)), R.id.notice_add_layout), R.id.recyclerview, "Class 2 picnic", LOAD);
        Activity class1 = open(activityTab(hub("9000000021", DashboardActivity.class, "Aarav Gupta", null)), R.id.notice_add_layout);
        row(class1, R.id.recyclerview, "Winter vacation", LOAD);
        boolean seen = true;
        // A failed row lookup with a 1 timeout means the Class 1 profile does not see the notice.
        try { row(class1, R.id.recyclerview, "Class 2 picnic", 1); } catch (AssertionError e) { seen = false; }
        assertTrue("a class 1 pupil's parent sees the class 2 notice", !seen);
    }

    /** A post of two photos shows both on its card; a photo opens the post's gallery of both, where one is liked; with 31 more, its gallery and editor list all 33. */
    @Test
    public void teacherPostsTwoPhotosThatTheCardShowsAndTheGalleryLikes() throws Exception {
        // A teacher's two-photo post shows both photos on its card and in its gallery; after 31
        // more are added, the gallery and editor list all 33.
        Activity hub = hub("9000000003", TeacherActivity.class, "Teacher", null);
        Activity form = fromMenu(hub, R.id.general_post_floating_button);
        shadowOf(form.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // The description is typed before the title; the later checks find the card by the
        // description text.
        type(form, R.id.description_edit_text, "Our class garden.");
        type(form, R.id.title_edit_text, "Garden");
        click(form, R.id.add_media_btn);
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        // BoardsJobsTest.files supplies the two picked photo paths, returned as the picker's
        // result.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", BoardsJobsTest.files("bean.jpg", "pea.jpg")));
        click(form, R.id.save_btn);
        assertTrue(dialogText(), waitUntil(() -> dialogText().contains("Congratulation"), LOAD));
        assertTrue("the hub's feed shows both photos once uploaded", waitUntil(() -> {
            // Each poll looks for the card once; an AssertionError while it is missing counts as
            // not yet, so the wait goes on.
            try { return row(hub, R.id.recyclerview, "Our class garden.", 0).findViewById(R.id.two_media_layout).getVisibility() == View.VISIBLE; } catch (AssertionError e) { return false; }
        }, LOAD));
        while (shadowOf(form.getApplication()).getNextStartedActivity() != null) ;
        Activity posts = open(activityTab(hub), R.id.post_add_layout);
        View card = row(posts, R.id.recyclerview, "Our class garden.", LOAD);
        assertEquals(View.VISIBLE, card.findViewById(R.id.two_media_layout).getVisibility());
        // The second of the two tiles opens the post's gallery.
        clickUp(card.findViewById(R.id.two_media_layout_two));
        Activity gallery = launch(nextStarted(LOAD));
        assertEquals(PostMediaActivity.class, gallery.getClass());
        // Three rows: the post's text and one row for each photo.
        assertTrue(waitUntil(() -> BoardsJobsTest.rows(gallery, R.id.recyclerview) == 3, LOAD)); // the post's text, then its two photos
        // "Be the first to like this" picks a photo row that has no likes yet.
        View media = row(gallery, R.id.recyclerview, "Be the first to like this", LOAD);
        clickUp(media.findViewById(R.id.like_img));
        // The row shows "You like this" straight after the tap, before anything is reloaded.
        assertEquals("You like this", ((TextView) media.findViewById(R.id.like_count_txt)).getText().toString());
        settle(); // the stand-in has stored the like
        clickUp(row(posts, R.id.recyclerview, "Our class garden.", LOAD).findViewById(R.id.two_media_layout_two));
        // Reopening the gallery from the card shows the like came back from the server.
        row(launch(nextStarted(LOAD)), R.id.recyclerview, "You like this", LOAD);
        // 31 more photos, sent as the app sends them: the gallery and the editor list all 33.
        String post = ((GeneralPostGetterSetter) gallery.getIntent().getSerializableExtra("generalPostGetterSetter")).getPostID();
        long sent = System.currentTimeMillis() / 1000;
        // Waits for the whole-second clock to move on, so the added photos carry a later time than
        // the post's own.
        waitUntil(() -> System.currentTimeMillis() / 1000 > sent, LOAD); // a later edit's photos come at a later time than the post's
        // Each call gets a distinct confirmationID, the current milliseconds plus i, and uses the
        // institute, login and user type saved at sign-in.
        for (int i = 0; i < 31; i++)
            call("posts.php?method=addPostMedia", "postID", post, "InstituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), "confirmationID", String.valueOf(System.currentTimeMillis() + i),
                    "mediaType", "image", "loginID", CommonUtilities.loadLoginDetails(CommonUtilities.loginID), "userType", CommonUtilities.loadLoginDetails(CommonUtilities.userType),
                    "description", "", "mediaFile:p" + i + ".jpg", "photo " + i);
        Activity list = open(activityTab(hub), R.id.post_add_layout);
        // Past a certain number of photos the card switches to its four-photo layout.
        assertTrue("the card shows four of the post's photos", waitUntil(() -> {
            try { return row(list, R.id.recyclerview, "Our class garden.", 0).findViewById(R.id.four_media_layout).getVisibility() == View.VISIBLE; } catch (AssertionError e) { return false; }
        }, LOAD));
        clickUp(row(list, R.id.recyclerview, "Our class garden.", LOAD).findViewById(R.id.four_media_layout_one));
        Activity all = launch(nextStarted(LOAD));
        // 34 rows: the post's text and its 33 photos.
        assertTrue("the gallery lists the post's text and its 33 photos", waitUntil(() -> BoardsJobsTest.rows(all, R.id.recyclerview) == 34, LOAD));
        RecyclerView photos = all.findViewById(R.id.recyclerview);
        // Positions 2 to 34 are the 33 photo rows, and each must show its cover image.
        for (int i = 2; i < 35; i++) assertTrue("photo row " + i + " shows", shownRow(photos, i).findViewById(R.id.rounded_cover_img).isShown());
        // The card's more button opens the popup that holds "Edit".
        clickUp(row(list, R.id.recyclerview, "Our class garden.", LOAD).findViewById(R.id.more_option_img));
        pickInMenu("Edit");
        RecyclerView uploaded = launch(nextStarted(LOAD)).findViewById(R.id.media_recycler_view);
        // The editor's media list holds exactly the 33 uploaded photos.
        assertTrue("the editor lists the 33 uploaded photos", waitUntil(() -> uploaded.getAdapter() != null && uploaded.getAdapter().getItemCount() == 33, LOAD));
        // Index 32 is the last of those 33 rows, so the list can show its end.
        assertTrue(shownRow(uploaded, 32).isShown());
    }

    /**
     * Editing a Class 2 notice changes its title and keeps its audience: Diya Gupta's profile sees
     * the new title and Aarav Gupta's does not.
     */
    @Test
    public void principalEditsHerNoticeFromItsMenu() throws Exception {
        Activity hub = hub("9000000002", AdminActivity.class, "Principal", null);
        Activity form = fromMenu(hub, R.id.notice_floating_button);
        type(form, R.id.title_edit_text, "Exam timetable");
        click(form, R.id.everyone_check);
        pickClass2(form);
        click(form, R.id.save_btn);
        assertTrue(dialogText(), waitUntil(() -> dialogText().contains("Congratulation"), LOAD));
        View card = row(open(activityTab(hub), R.id.notice_add_layout), R.id.recyclerview, "Exam timetable", LOAD);
        // On a notice card the menu sits behind the share icon's layout.
        clickUp(card.findViewById(R.id.notice_share_img_layout));
        pickInMenu("Edit");
        Activity editor = launch(nextStarted(LOAD));
        TextView title = editor.findViewById(R.id.title_edit_text);
        // The editor fills in the saved title from the server before it is changed.
        assertTrue(waitUntil(() -> title.getText().toString().equals("Exam timetable"), LOAD));
        // The new title replaces the old one typed into the field.
        type(editor, R.id.title_edit_text, "Exam dates");
        click(editor, R.id.save_btn);
        assertTrue(dialogText(), waitUntil(() -> dialogText().contains("Congratulation"), LOAD));
        Activity notices = open(activityTab(hub), R.id.notice_add_layout);
        row(notices, R.id.recyclerview, "Exam dates", LOAD);
        row(open(activityTab(hub("9000000021", DashboardActivity.class, "Diya Gupta", null)), R.id.notice_add_layout), R.id.recyclerview, "Exam dates", LOAD);
        // assertHidden first waits for "Winter vacation", so the absent "Exam dates" is not
        // mistaken for a slow load.
        assertHidden(open(activityTab(hub("9000000021", DashboardActivity.class, "Aarav Gupta", null)), R.id.notice_add_layout), "Winter vacation", "Exam dates");
    }

    /** Switches Class 2 on in the form's class picker (the hub loaded the classes when it opened) and leaves it with Done. */
    static void pickClass2(Activity form) throws Exception {
        // Depends on the classes the hub already loaded; the form's class field opens the picker.
        Activity picker = open(form, R.id.select_class_txt);
        // Switches Class 2 on; this relies on the picker showing a "2" label.
        tap(class2Switch(picker));
        click(picker, R.id.done_txt);
    }

    /** The switch of class 2 in the class picker, which shows the class's name as the server gives it ("2"). */
    static View class2Switch(Activity picker) {
        // waitFor polls the picker's whole window for a text view reading "2" and gives null if
        // none appears within LOAD.
        TextView name = waitFor(() -> ClassesJobsBase.withText(picker.getWindow().getDecorView(), "2"), LOAD);
        assertNotNull("the picker shows class 2", name);
        // The switch is looked up in the label's parent, which is the row holding both.
        return ((View) name.getParent()).findViewById(R.id.class_selection_switch_button);
    }

    /** The list shows the first title (so it has loaded) and not the second. */
    static void assertHidden(Activity list, String shown, String hidden) {
        // The shown title is waited for up to LOAD, which shows the list has loaded.
        row(list, R.id.recyclerview, shown, LOAD);
        boolean seen = true;
        // The hidden title gets a timeout of 1; the lookup failing means it is absent.
        try { row(list, R.id.recyclerview, hidden, 1); } catch (AssertionError e) { seen = false; }
        assertTrue(hidden + " is shown", !seen);
    }

    /** Taps the row of the popup menu the last tap opened, as the shown popup lists it. */
    static void pickInMenu(String title) {
        // Reads the list view of the most recent popup menu; a null means no popup is showing.
        ListView list = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().getMenuListView();
        assertNotNull("the menu shows", list);
        // clickRow taps the row whose text equals title.
        ClassesJobsBase.clickRow(list, title);
    }

    /**
     * Editing a Class 2 post without changes keeps it visible to the Class 2 profile and hidden
     * from the Class 1 profile.
     */
    @Test
    public void principalEditsHerClassPostAndItKeepsItsClass() throws Exception {
        Activity hub = hub("9000000002", AdminActivity.class, "Principal", null);
        Activity form = fromMenu(hub, R.id.general_post_floating_button);
        type(form, R.id.title_edit_text, "Class 2 trip");
        type(form, R.id.description_edit_text, "Class 2 visits the zoo.");
        click(form, R.id.everyone_check);
        pickClass2(form);
        click(form, R.id.save_btn);
        assertTrue(dialogText(), waitUntil(() -> dialogText().contains("Congratulation"), LOAD));
        clickUp(row(open(activityTab(hub), R.id.post_add_layout), R.id.recyclerview, "visits the zoo", LOAD).findViewById(R.id.more_option_img));
        pickInMenu("Edit");
        Activity editor = launch(nextStarted(LOAD));
        assertTrue(waitUntil(() -> text(editor, R.id.title_edit_text).equals("Class 2 trip"), LOAD));
        // Saving unchanged still sends the post, with the class and audience the editor loaded.
        click(editor, R.id.save_btn);
        assertTrue(dialogText(), waitUntil(() -> dialogText().contains("Congratulation"), LOAD));
        row(open(activityTab(hub("9000000021", DashboardActivity.class, "Diya Gupta", null)), R.id.post_add_layout), R.id.recyclerview, "visits the zoo", LOAD);
        assertHidden(open(activityTab(hub("9000000021", DashboardActivity.class, "Aarav Gupta", null)), R.id.post_add_layout), "volcano models", "visits the zoo");
    }

    /**
     * An event sent to staff with Class 2 picked, then saved again from its edit menu, still
     * reaches a teacher and not Diya Gupta's profile.
     */
    @Test
    public void principalEditsHerStaffEventAndItKeepsItsAudience() throws Exception {
        Activity hub = hub("9000000002", AdminActivity.class, "Principal", null);
        Activity form = fromMenu(hub, R.id.event_floating_button);
        // Before any class is picked, the class field shows the screens_album_classes string.
        assertEquals(form.getString(R.string.screens_album_classes), text(form, R.id.select_class_txt));
        type(form, R.id.title_edit_text, "Staff picnic");
        type(form, R.id.description_edit_text, "Lunch by the lake.");
        int y = Calendar.getInstance().get(Calendar.YEAR) + 1;
        // Month 1 is February, day 10, from 10:00 to 11:00 of the next year.
        pickDateTime(form, R.id.start_time_edit_text, y, 1, 10, 10);
        pickDateTime(form, R.id.end_time_edit_text, y, 1, 10, 11);
        click(form, R.id.everyone_check);
        click(form, R.id.staff_check);
        pickClass2(form);
        click(form, R.id.save_btn);
        assertTrue(dialogText(), waitUntil(() -> dialogText().contains("Congratulation"), LOAD));
        Activity details = eventDetails(hub, "Staff picnic");
        // The edit item sits in the floating menu of the event's detail screen.
        Activity editor = fromMenu(details, R.id.edit_floating_button);
        assertEquals("Staff picnic", text(editor, R.id.title_edit_text));
        click(editor, R.id.save_btn);
        assertTrue(dialogText(), waitUntil(() -> dialogText().contains("Congratulation"), LOAD));
        // The teacher account 9000000004 sees the edited event.
        row(open(activityTab(hub("9000000004", TeacherActivity.class, "Teacher", null)), R.id.events_add_layout), R.id.recyclerview, "Staff picnic", LOAD);
        // Diya Gupta's profile sees "Annual Day" but not "Staff picnic".
        assertHidden(open(activityTab(hub("9000000021", DashboardActivity.class, "Diya Gupta", null)), R.id.events_add_layout), "Annual Day", "Staff picnic");
    }

    /** The event being edited keeps its ID when the phone turns: the save changes it rather than adding a copy. */
    @Test
    public void eventEditedAcrossATurnIsChangedNotCopied() throws Exception {
        // The edit screen is recreated to mimic a turn, and saving afterwards must rename the
        // event and not add a second one.
        Activity hub = hub("9000000002", AdminActivity.class, "Principal", null);
        createEvent(hub, "Chess club");
        // Only taps the edit item; the editor is built below from the started intent.
        tapMenuItem(eventDetails(hub, "Chess club").findViewById(R.id.edit_floating_button));
        // A controller is built from the intent with setup, so the screen can be recreated later.
        org.robolectric.android.controller.ActivityController<CreateEventActivity> editor =
                org.robolectric.Robolectric.buildActivity(CreateEventActivity.class, nextStarted(LOAD)).setup();
        // recreate tears the screen down and builds it again, as happens when the phone turns.
        editor.recreate(); // the phone turned
        type(editor.get(), R.id.title_edit_text, "Chess final");
        click(editor.get(), R.id.save_btn);
        assertTrue(dialogText(), waitUntil(() -> dialogText().contains("Congratulation"), LOAD));
        // The raw event list from the server is the result to check.
        String events = call("events.php?method=allEvents", "InstituteID", "1", "ListByType", "Principal");
        // "Chess club" still being listed would mean the save added a copy and left the original
        // in place.
        assertTrue(events, events.contains("Chess final") && !events.contains("Chess club"));
    }

    /** The photo viewer, opened on an album's second photo, still shows that photo once the phone is turned (the screen made again). */
    @Test
    public void anAlbumPhotoStaysInTheViewerWhenThePhoneTurns() throws Exception {
        // The viewer, opened on the second photo of a two-photo share, still shows a tall picture
        // after being recreated.
        Activity hub = hub("9000000002", AdminActivity.class, "Principal", null);
        createEvent(hub, "Prize day", R.id.album_comment_check);
        // Finds the eventID of "Prize day" in the server's event list, as in
        // principalLikesAndCommentsOnAnAlbumPhoto.
        org.json.JSONArray events = new org.json.JSONObject(call("events.php?method=allEvents", "InstituteID", "1", "ListByType", "Principal")).getJSONArray("response");
        String event = "";
        for (int i = 0; i < events.length(); i++) if (events.getJSONObject(i).getString("title").equals("Prize day")) event = events.getJSONObject(i).getString("eventID");
        // The wide 4 by 2 picture is sent before the tall 2 by 4 one, and both carry albumID "41".
        for (String photo : new String[]{"wide", "tall"}) // one share, as the app sends it: a wide picture, then a tall one
            call("events.php?method=addEventMedia", "EventID", event, "InstituteID", "1", "confirmationID", "41" + photo, "mediaType", "image", "loginID", "2",
                    "userType", "Principal", "description", "", "albumID", "41", "mediaFile:" + photo + ".bmp", photo.equals("wide") ? bmp(4, 2) : bmp(2, 4));
        // Permissions are granted on the application before any album screen opens.
        shadowOf(hub.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Activity album = eventDetails(hub, "Prize day");
        // The album's fetches must finish before tiles are read.
        answered();
        while (shadowOf(album.getApplication()).getNextStartedActivity() != null) ;
        // Tile 1 opens the media screen for the share.
        clickUp(item(album, R.id.recycle_view, 1).findViewById(R.id.media_img));
        Activity media = launch(nextStarted(LOAD));
        // Waits again so the media screen's list is not replaced while rows are read.
        answered();
        // Position 2 is the second photo's card, the tall one.
        clickUp(item(media, R.id.recycler_view, 2).findViewById(R.id.rounded_cover_img)); // the second photo's card
        // Built through a controller so it can be recreated below.
        org.robolectric.android.controller.ActivityController<EventMediaImageDetailsActivity> viewer =
                org.robolectric.Robolectric.buildActivity(EventMediaImageDetailsActivity.class, nextStarted(LOAD)).setup();
        // Each poll runs a frame first and then reads the page in view; TRUE means a tall picture
        // is shown.
        assertEquals("the viewer opens on the tall photo", Boolean.TRUE, waitFor(() -> { frame(viewer.get()); return tallPhoto(viewer.get()); }, LOAD));
        // The check after recreate has to find the same tall picture again.
        viewer.recreate(); // the phone turned
        assertEquals("the tall photo still in view", Boolean.TRUE, waitFor(() -> { frame(viewer.get()); return tallPhoto(viewer.get()); }, LOAD));
    }

    /** Whether the viewer's page in view shows a tall photo (null while it shows none). */
    static Boolean tallPhoto(Activity viewer) {
        // A page whose left edge equals the pager's scroll position is the one in view.
        androidx.viewpager.widget.ViewPager pager = viewer.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The image view's drawable is read; a loaded picture is a BitmapDrawable.
            android.graphics.drawable.Drawable d = ((android.widget.ImageView) page.findViewById(R.id.image_review_layout)).getDrawable();
            // Tall means the intrinsic height exceeds the width: 2 by 4 is tall and 4 by 2 is not.
            if (page.getLeft() == pager.getScrollX() && d instanceof android.graphics.drawable.BitmapDrawable) return d.getIntrinsicHeight() > d.getIntrinsicWidth();
        }
        // Null when no page in view has a bitmap yet, which lets the caller's wait try again.
        return null;
    }

    /** A w x h grey BMP picture; each of its bytes is below 0x80, so a form field carries it as it is. */
    static String bmp(int w, int h) {
        // Each pixel row of 3 bytes per pixel is padded to a multiple of 4: for w = 4, (12 + 3) /
        // 4 * 4 = 12, so size = 54 + 12 * 2 = 78; for w = 2, h = 4, the row is 8 and the size is
        // 86.
        int row = (w * 3 + 3) / 4 * 4, size = 54 + row * h;
        // The BMP header stores its fields little-endian, hence the byte order.
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(size).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // The header holds "BM", the file size, a reserved 0, the pixel offset 54, the 40-byte
        // info header, width, height, 1 plane, 24 bits per pixel, no compression, the pixel data
        // size and four zero fields.
        b.put((byte) 'B').put((byte) 'M').putInt(size).putInt(0).putInt(54).putInt(40).putInt(w).putInt(h).putShort((short) 1).putShort((short) 24)
                .putInt(0).putInt(row * h).putInt(0).putInt(0).putInt(0).putInt(0);
        while (b.hasRemaining()) b.put((byte) 0x40);
        // ISO-8859-1 maps each byte 0 to 255 to the character with the same code, so the String
        // carries the bytes unchanged.
        return new String(b.array(), java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /**
     * While the principal's album page is open, a photo she adds later appears on it after the
     * screen is restarted.
     */
    @Test
    public void albumPageOfTheSharerShownTakesHerNewPhoto() throws Exception {
        Activity hub = hub("9000000002", AdminActivity.class, "Principal", null);
        albumWithTwoPhotos(hub, "Prize day");
        // Finds the eventID of "Prize day" in the server's list, as the other album tests do.
        org.json.JSONArray events = new org.json.JSONObject(call("events.php?method=allEvents", "InstituteID", "1", "ListByType", "Principal")).getJSONArray("response");
        String event = "";
        for (int i = 0; i < events.length(); i++) if (events.getJSONObject(i).getString("title").equals("Prize day")) event = events.getJSONObject(i).getString("eventID");
        long sent = System.currentTimeMillis() / 1000;
        // Waits for the next whole second, so the teacher's share carries a later time than the
        // principal's.
        waitUntil(() -> System.currentTimeMillis() / 1000 > sent, LOAD); // the teacher's share comes later: her tab comes first
        // loginID "3" with userType "Teacher" adds one photo under the teacher's name.
        call("events.php?method=addEventMedia", "EventID", event, "InstituteID", "1", "confirmationID", "41", "mediaType", "image", "loginID", "3",
                "userType", "Teacher", "description", "", "albumID", "41", "mediaFile:t.jpg", "teacher photo");
        Activity album = eventDetails(hub, "Prize day");
        answered();
        while (shadowOf(album.getApplication()).getNextStartedActivity() != null) ;
        // Per the comment on this line, tile 1 is the teacher's later photo, so tile 3 is one of
        // the principal's two and opens her tab.
        clickUp(item(album, R.id.recycle_view, 3).findViewById(R.id.media_img)); // a photo of the principal's: her tab, the second
        Activity media = launch(nextStarted(LOAD));
        answered();
        frames(media);
        // The page opened is titled with the principal's name.
        assertEquals("Sunita Sharma", text(media, R.id.title_txt));
        assertTrue("her page shows her two photos", waitUntil(() -> photos(media) == 2, LOAD));
        // A third photo from the principal, in a new share with albumID "42".
        call("events.php?method=addEventMedia", "EventID", event, "InstituteID", "1", "confirmationID", "42", "mediaType", "image", "loginID", "2",
                "userType", "Principal", "description", "", "albumID", "42", "mediaFile:p.jpg", "third photo");
        // callActivityOnRestart mimics returning to the screen, which makes it fetch her photos
        // again.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnRestart(media); // back on the screen, which fetches her photos again
        answered();
        // Her page grows from 2 to 3 photos.
        assertTrue("her page shows her new photo", waitUntil(() -> photos(media) == 3, LOAD));
    }

    /** The photos the media screen's page in view lists (its list less the pull header and the footer). */
    static int photos(Activity media) {
        // Only a page whose list is at least partly on screen counts as the page in view.
        android.view.ViewGroup pager = media.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = pager.getChildAt(i).findViewById(R.id.recycler_view);
            // Subtracts the pull header and the footer: an adapter of 4 rows means 2 photos.
            if (list != null && list.getGlobalVisibleRect(new android.graphics.Rect()) && list.getAdapter() != null) return list.getAdapter().getItemCount() - 2;
        }
        // -1 while no page's list is visible, so the waits expecting 2 or 3 keep polling.
        return -1;
    }
}
