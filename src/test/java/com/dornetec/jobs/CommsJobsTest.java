/*
 * Drives the app's chat and transport screens end to end under Robolectric. Each test logs in as a
 * role through ClassesJobsBase.hub, opens a page of that role's hub, taps through pickers and chat
 * screens, and then checks what the screens show or what was stored. Chat tests share one path:
 * teacherWrites or a picker opens a chat, send types and taps the send control, and a screen
 * reopened later from a chat list proves the message reached the server or left it, read through
 * bubbles. A screen started by a tap is caught with nextStarted or nextScreen and then started
 * with launch, so each launch must follow the tap that started it. Results arrive after the tap,
 * so most checks wait up to LOAD with waitUntil or waitFor. network stops and restarts the server
 * to model a lost connection.
 */
package com.dornetec.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.AppTestBase;
import com.dornetec.R;
import com.dornetec.controllers.AdminController;
import com.dornetec.gettersetter.ChatConversationGetterSetter;
import com.dornetec.views.AdminActivity;
import com.dornetec.views.AdminChatActivity;
import com.dornetec.views.DashboardActivity;
import com.dornetec.views.DriverActivity;
import com.dornetec.views.RouteDetailsActivity;
import com.dornetec.views.RoutesActivity;
import com.dornetec.views.AdminTeacherChatListActivity;
import com.dornetec.views.StudentChatActivity;
import com.dornetec.views.TeacherActivity;
import com.dornetec.views.TeacherChatActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;


import co.intentservice.chatui.ChatView;
import co.intentservice.chatui.models.ChatMessage;

import java.util.List;

/** Chat and transport. */
public class CommsJobsTest extends AppTestBase {

    /** The bubbles the chat list shows, each scrolled to: "SENT:" when it stands on the right (mine), "RECEIVED:" on the left, and its words. */
    static String bubbles(ChatView cv) {
        // Walks every adapter position, not only the children on screen, so a long conversation is
        // read whole. shownRow brings each position into view; when it gives null, that bubble is
        // skipped and left out of the text.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cv.chatListView.getAdapter().getCount(); i++) {
            ViewGroup row = (ViewGroup) shownRow(cv.chatListView, i);
            if (row == null) continue;
            reach(row);
            // The side comes from the first child's left edge: a bubble pushed past the row's left
            // padding counts as sent. For example, with padding 16, a child left of 200 gives
            // SENT: and a child left of 16 gives RECEIVED:.
            sb.append(row.getChildAt(0).getLeft() > row.getPaddingLeft() ? "SENT:" : "RECEIVED:").append(ClassesJobsBase.shown(row)).append('\n');
        }
        return sb.toString();
    }

    /**
     * Types into the chat's input box and taps the second child of chat_layout as the send
     * control. It then idles the main looper so the work the send posted has run before the caller
     * checks anything.
     */
    static void send(Activity a, String text) {
        ChatView cv = a.findViewById(R.id.chat_view);
        type(cv.getInputEditText(), text);
        tap(cv.chat_layout.getChildAt(1));
        ShadowLooper.idleMainLooper();
    }

    /** The teacher opens chat, starts one with a pupil's family through the pupil picker and writes to them. */
    static TeacherChatActivity teacherWrites(String text) throws Exception {
        Activity teacher = ClassesJobsBase.hub("9000000003", TeacherActivity.class, "Teacher", null);
        // Taps the add control on the hub's Chat page; the chat screen this starts is caught and
        // launched on the next line.
        tap(page(teacher, R.string.homes_chat_lable).findViewById(R.id.add_new_chat));
        TeacherChatActivity chat = launch(nextStarted(LOAD));
        ClassesJobsBase.pick(chat, R.id.student_list_view, "Aarav Gupta", "1 - General (A)"); // the pupil picker asks for the class first
        TextView name = chat.findViewById(R.id.name_txt);
        assertEquals("Aarav Gupta", name.getText().toString());
        // chatID is read from the class, not the instance. The wait ends only once the screen has
        // opened a chat, because a message sent before then would have no chat to go into.
        assertTrue("chat started", waitUntil(() -> !"".equals(field(TeacherChatActivity.class, "chatID")), LOAD));
        send(chat, text);
        return chat;
    }

    @Test
    public void teacherStartsAChatWithAFamilyAndItIsListed() throws Exception {
        TeacherChatActivity chat = teacherWrites("Aarav did well today");
        ChatView cv = chat.findViewById(R.id.chat_view);
        // The new message must show on the right, as the teacher's own.
        assertTrue(bubbles(cv).contains("SENT:Aarav did well today"));
        // A fresh hub login rebuilds the chat list, which must then show both the last message and
        // the pupil's name for that chat.
        Activity teacher = ClassesJobsBase.hub("9000000003", TeacherActivity.class, "Teacher", null);
        final RecyclerView list = page(teacher, R.string.homes_chat_lable).findViewById(R.id.chat_list_view);
        assertTrue(ClassesJobsBase.shown(list), waitUntil(() -> ClassesJobsBase.shown(list).contains("Aarav did well today"), LOAD));
        assertTrue(ClassesJobsBase.shown(list).contains("Aarav Gupta"));
    }

    @Test
    public void teacherDeletesOwnMessage() throws Exception {
        final TeacherChatActivity chat = teacherWrites("Aarav did well today");
        // Keeps the screen's static list object itself, so the waits below see entries added to
        // that same list.
        final java.util.List<com.dornetec.gettersetter.ChatConversationGetterSetter> saved = TeacherChatActivity.chatConversationGetterSetterArrayList;
        // Waits for exactly one entry that carries a server ID, so the later delete acts on a
        // stored message.
        assertTrue(waitUntil(() -> saved.size() == 1 && saved(saved, "Aarav did well today"), LOAD));
        send(chat, "Sent to the wrong family");
        // The second message must sit at index 1 and be saved. The long press below picks bubble
        // row 1 and relies on that order.
        assertTrue(waitUntil(() -> saved.size() == 2 && "Sent to the wrong family".equals(saved.get(1).getMessage()) && saved(saved, "Sent to the wrong family"), LOAD));
        ListView bubbles = ((ChatView) chat.findViewById(R.id.chat_view)).chatListView;
        press(shownRow(bubbles, 1));
        // yes_layout in the newest dialog confirms the delete that the long press offered.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes_layout));
        Activity teacher = ClassesJobsBase.hub("9000000003", TeacherActivity.class, "Teacher", null);
        tap(ClassesJobsBase.rowWith(page(teacher, R.string.homes_chat_lable).findViewById(R.id.chat_list_view), "Aarav Gupta"));
        // Reopening from the list loads the chat again, so the checks below prove the delete was
        // stored and not only taken off the screen.
        final ChatView cv2 = launch(nextStarted(LOAD)).findViewById(R.id.chat_view);
        assertTrue(bubbles(cv2), waitUntil(() -> bubbles(cv2).contains("Aarav did well today"), LOAD));
        assertFalse(bubbles(cv2), bubbles(cv2).contains("Sent to the wrong family"));
    }

    @Test
    public void parentReadsTheTeachersMessageAndReplies() throws Exception {
        teacherWrites("Please bring the form");
        // The parent logs in as the pupil, and the teacher's message must reach the preview in her
        // chat list.
        Activity home = ClassesJobsBase.hub("9000000021", DashboardActivity.class, "Aarav Gupta", null);
        final RecyclerView list = page(home, R.string.homes_chat_lable).findViewById(R.id.chat_list_view);
        assertTrue(ClassesJobsBase.shown(list), waitUntil(() -> ClassesJobsBase.shown(list).contains("Please bring the form"), LOAD));
        // The parent's list names the chat by the teacher, so the row is found by the teacher's
        // name.
        tap(ClassesJobsBase.rowWith(list, "Amit Verma"));
        Intent open = nextStarted(LOAD);
        StudentChatActivity chat = launch(open);
        final ChatView cv = chat.findViewById(R.id.chat_view);
        assertTrue(bubbles(cv), waitUntil(() -> bubbles(cv).contains("RECEIVED:Please bring the form"), LOAD));
        // The input area must be visible, which shows the parent may reply in this chat.
        assertEquals(View.VISIBLE, cv.chat_layout.getVisibility());
        send(chat, "Will do, thanks");
        settle(); // the stand-in has stored the reply
        // The list from the earlier hub is tapped again. Its reopened chat must show the reply on
        // the parent's own side, which proves the reply was stored.
        tap(ClassesJobsBase.rowWith(list, "Amit Verma"));
        StudentChatActivity again = launch(nextStarted(LOAD));
        final ChatView cv2 = again.findViewById(R.id.chat_view);
        assertTrue(bubbles(cv2), waitUntil(() -> bubbles(cv2).contains("SENT:Will do, thanks"), LOAD));
    }

    @Test
    public void adminWritesToAFamilyAndReadsATeachersChats() throws Exception {
        teacherWrites("Homework pending");
        Activity admin = ClassesJobsBase.hub("9000000001", AdminActivity.class, "Owner", null);
        View menu = page(admin, R.string.homes_chat_lable);
        tapMenuItem(ClassesJobsBase.withText(menu, "Staff")); // the floating menu's words, tapped where they show
        // Staff opens the owner's chat screen, whose teacher picker is then answered by pick.
        AdminChatActivity staff = launch(nextStarted(LOAD));
        ClassesJobsBase.pick(staff, R.id.teacher_list_view, "Amit Verma");
        assertTrue("chat started", waitUntil(() -> field(AdminChatActivity.class, "chatID") != null && !"".equals(field(AdminChatActivity.class, "chatID")), LOAD));
        // Keeps the staff chat's ID so the family chat can be told apart from it. The wait after
        // the pupil pick ends only once chatID differs from this value.
        final Object staffChat = field(AdminChatActivity.class, "chatID");
        send(staff, "Staff meeting at 3");
        tapMenuItem(ClassesJobsBase.withText(menu, "Students"));
        AdminChatActivity chat = launch(nextStarted(LOAD));
        ClassesJobsBase.pick(chat, R.id.student_list_view, "Aarav Gupta", "1 - General (A)"); // the pupil picker asks for the class first
        assertEquals("Aarav Gupta", ((TextView) chat.findViewById(R.id.name_txt)).getText().toString());
        assertTrue("chat started", waitUntil(() -> field(AdminChatActivity.class, "chatID") != null && !staffChat.equals(field(AdminChatActivity.class, "chatID")), LOAD));
        send(chat, "School trip on Friday");
        settle(); // the stand-in has stored both messages
        // the teacher finds the owner's Staff message in her Chat tab and replies
        Activity teacher = ClassesJobsBase.hub("9000000003", TeacherActivity.class, "Teacher", null);
        final RecyclerView hers = page(teacher, R.string.homes_chat_lable).findViewById(R.id.chat_list_view);
        // Waits for a row that holds both the owner's name and the staff message, so the teacher
        // opens her chat with the owner and not her chat with the family.
        View row = waitFor(() -> ClassesJobsBase.rowWith(hers, "Rajesh Kumar", "Staff meeting at 3"), LOAD);
        assertNotNull(ClassesJobsBase.shown(hers), row);
        tap(row);
        TeacherChatActivity reply = launch(nextStarted(LOAD));
        final ChatView said = reply.findViewById(R.id.chat_view);
        assertTrue(bubbles(said), waitUntil(() -> bubbles(said).contains("RECEIVED:Staff meeting at 3"), LOAD));
        send(reply, "I will be there");
        settle(); // the stand-in has stored the reply
        // The owner logs in again. Her list must show the family message, and her staff chat must
        // carry the teacher's reply on the received side.
        Activity again = ClassesJobsBase.hub("9000000001", AdminActivity.class, "Owner", null);
        final View chats = page(again, R.string.homes_chat_lable);
        final RecyclerView mine = chats.findViewById(R.id.chat_list_view);
        assertTrue(ClassesJobsBase.shown(mine), waitUntil(() -> ClassesJobsBase.shown(mine).contains("School trip on Friday"), LOAD));
        tap(ClassesJobsBase.rowWith(mine, "Amit Verma"));
        final ChatView answered = launch(nextStarted(LOAD)).findViewById(R.id.chat_view);
        assertTrue(bubbles(answered), waitUntil(() -> bubbles(answered).contains("RECEIVED:I will be there"), LOAD));
        // other_chat_layout opens the owner's view of chats between others: she picks a teacher,
        // then reads one of that teacher's chats with a family.
        tap(chats.findViewById(R.id.other_chat_layout));
        final ListView teachers = chats.findViewById(R.id.teacher_list_view);
        ClassesJobsBase.clickRow(teachers, "Amit Verma");
        AdminTeacherChatListActivity theirs = launch(nextStarted(LOAD));
        final RecyclerView list = theirs.findViewById(R.id.chat_list_view);
        assertTrue(ClassesJobsBase.shown(list), waitUntil(() -> ClassesJobsBase.shown(list).contains("Homework pending"), LOAD));
        tap(ClassesJobsBase.rowWith(list, "Aarav Gupta"));
        AdminChatActivity read = launch(nextStarted(LOAD));
        final ChatView cv = read.findViewById(R.id.chat_view);
        // No side is checked here, because the owner is reading a chat she is not part of.
        assertTrue(bubbles(cv), waitUntil(() -> bubbles(cv).contains("Homework pending"), LOAD));
    }

    /** The owner leaves the pupil picker without a pick: no chat is open, so what she writes then does not land in her earlier staff chat. */
    @Test
    public void adminWritingAfterACancelledPickReachesNoEarlierChat() throws Exception {
        Activity admin = ClassesJobsBase.hub("9000000001", AdminActivity.class, "Owner", null);
        View menu = page(admin, R.string.homes_chat_lable);
        tapMenuItem(ClassesJobsBase.withText(menu, "Staff"));
        AdminChatActivity staff = launch(nextStarted(LOAD));
        ClassesJobsBase.pick(staff, R.id.teacher_list_view, "Amit Verma");
        assertTrue("chat started", waitUntil(() -> field(AdminChatActivity.class, "chatID") != null && !"".equals(field(AdminChatActivity.class, "chatID")), LOAD));
        send(staff, "Staff meeting at 3");
        settle(); // the stand-in has stored it
        tapMenuItem(ClassesJobsBase.withText(menu, "Students"));
        AdminChatActivity chat = launch(nextStarted(LOAD));
        // The chat screen starts the pupil picker at once, and that picker starts the class
        // picker. Both intents are caught in this order, since each launch needs the intent
        // started just before it.
        Intent pick = nextStarted(LOAD);
        Activity picker = launch(pick);
        Intent pickClass = nextStarted(LOAD); // the pupil picker asks for the class first: she leaves that, then the pupil picker
        Activity classes = launch(pickClass);
        click(classes, R.id.back_img_layout);
        // Results are handed back by hand, innermost first. The class picker's back-out goes to
        // the pupil picker, and that picker's own back then gives the result the chat screen
        // receives.
        shadowOf(picker).receiveResult(pickClass, shadowOf(classes).getResultCode(), shadowOf(classes).getResultIntent());
        click(picker, R.id.back_img_layout);
        shadowOf(chat).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Runs the work the returned result posted before writing, so the chat screen has already
        // handled the cancelled pick.
        ShadowLooper.idleMainLooper();
        send(chat, "Meant for a family");
        settle();
        Activity teacher = ClassesJobsBase.hub("9000000003", TeacherActivity.class, "Teacher", null);
        final RecyclerView hers = page(teacher, R.string.homes_chat_lable).findViewById(R.id.chat_list_view);
        View row = waitFor(() -> ClassesJobsBase.rowWith(hers, "Rajesh Kumar"), LOAD);
        assertNotNull(ClassesJobsBase.shown(hers), row);
        tap(row);
        TeacherChatActivity reply = launch(nextStarted(LOAD));
        final ChatView said = reply.findViewById(R.id.chat_view);
        // The teacher's staff chat must hold the first message and not the second; finding the
        // second there would mean it went into the earlier chat.
        assertTrue(bubbles(said), waitUntil(() -> bubbles(said).contains("RECEIVED:Staff meeting at 3"), LOAD));
        assertFalse(bubbles(said), bubbles(said).contains("Meant for a family"));
    }

    @Test
    public void driverPicksBusRouteAndConductorForATrip() throws Exception {
        // The driver has let the app use the location (the tracking page asks when it shows its map).
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Activity driver = ClassesJobsBase.hub("9000000005", DriverActivity.class, "Driver", null);
        View trip = page(driver, R.string.tracking_lable);
        // Tracking is tapped before each choice to check the order of refusals: first no vehicle,
        // then no route, then no conductor, each with its own toast.
        tap(trip.findViewById(R.id.tracking_button));
        assertEquals(driver.getString(R.string.select_vehicle_alert_lable), ShadowToast.getTextOfLatestToast());
        tap(trip.findViewById(R.id.select_bus_layout));
        ClassesJobsBase.pick(driver, R.id.bus_list_view, "School Bus 1");
        tap(trip.findViewById(R.id.tracking_button));
        assertEquals(driver.getString(R.string.select_route_alert_lable), ShadowToast.getTextOfLatestToast());
        tap(trip.findViewById(R.id.select_route_layout));
        ClassesJobsBase.pick(driver, R.id.route_list_view, "Kothrud - School");
        tap(trip.findViewById(R.id.tracking_button));
        assertEquals(driver.getString(R.string.select_conductor_alert_lable), ShadowToast.getTextOfLatestToast());
        tap(trip.findViewById(R.id.select_conductor_layout));
        ClassesJobsBase.pick(driver, R.id.conductor_list_view, "Suresh Pal");
        assertEquals("School Bus 1", ((TextView) trip.findViewById(R.id.select_bus_txt)).getText().toString());
        assertEquals("Kothrud - School", ((TextView) trip.findViewById(R.id.select_route_txt)).getText().toString());
        assertEquals("Suresh Pal", ((TextView) trip.findViewById(R.id.select_conductor_txt)).getText().toString());
        // With all three picked, the button offers to start tracking. It is not tapped, so
        // tracking itself does not run in this test.
        assertEquals(driver.getString(R.string.start_tracking_lable), ((TextView) trip.findViewById(R.id.tracking_button)).getText().toString());
    }

    @Test
    public void parentOpensARoutesStopsAndMakesItTheFavourite() throws Exception {
        Activity home = ClassesJobsBase.hub("9000000021", DashboardActivity.class, "Aarav Gupta", null);
        tap(page(home, R.string.tracking_lable).findViewById(R.id.routes_layout));
        RoutesActivity routes = launch(nextScreen(LOAD));
        final RecyclerView list = routes.findViewById(R.id.lst_items);
        assertTrue(ClassesJobsBase.shown(list), waitUntil(() -> ClassesJobsBase.shown(list).contains("Kothrud - School"), LOAD));
        tap(ClassesJobsBase.rowWith(list, "Kothrud - School"));
        RouteDetailsActivity details = launch(nextStarted(LOAD));
        assertEquals("School Bus 1", ((TextView) details.findViewById(R.id.vehicle_name)).getText().toString());
        assertEquals("MH12AB1234", ((TextView) details.findViewById(R.id.vehicle_registration_number)).getText().toString());
        assertEquals("Ramesh Yadav", ((TextView) details.findViewById(R.id.driver_name)).getText().toString());
        assertEquals("Suresh Pal", ((TextView) details.findViewById(R.id.conductor_name)).getText().toString());
        // Each waypoint row must show a stop together with its time.
        String shown = ClassesJobsBase.shown((ListView) details.findViewById(R.id.way_points_list_view));
        assertTrue(shown, shown.contains("Kothrud Depot") && shown.contains("07:30"));
        tap(details.findViewById(R.id.favorite_route_set_button));
        // Setting the favourite closes the details screen.
        assertTrue(details.isFinishing());
        // The favourite is checked in the local database instead of on screen, because the details
        // screen has closed.
        android.database.Cursor fav = AdminController.getInstance(details).getRouteDetails(1);
        assertTrue(fav.moveToFirst());
        assertEquals("1", fav.getString(fav.getColumnIndex("routeID")));
    }

    /** The owner finds a teacher through the staff picker's search; the next time she opens the picker, with its search box empty, it lists every teacher. */
    @Test
    public void adminStaffPickerListsEveryTeacherAgainAfterASearch() throws Exception {
        Activity admin = ClassesJobsBase.hub("9000000001", AdminActivity.class, "Owner", null);
        View menu = page(admin, R.string.homes_chat_lable);
        tapMenuItem(ClassesJobsBase.withText(menu, "Staff"));
        // Staff starts the chat screen, and that screen starts the teacher picker. The first is
        // launched only so the second can be caught.
        launch(nextStarted(LOAD));
        Activity picker = launch(nextStarted(LOAD));
        click(picker, R.id.search_view_layout);
        // search_src_text is the search view's text field, which can be typed into once the search
        // layout has been clicked open.
        type(picker, R.id.search_src_text, "Amit");
        ClassesJobsBase.clickRow(picker.findViewById(R.id.teacher_list_view), "Amit Verma");
        assertTrue("the picker closes", picker.isFinishing());
        tapMenuItem(ClassesJobsBase.withText(menu, "Staff"));
        launch(nextStarted(LOAD));
        Activity again = launch(nextStarted(LOAD));
        // The second picker must list a teacher whom the earlier search left out; row waits up to
        // LOAD for that row.
        assertNotNull(ClassesJobsBase.row(again, R.id.teacher_list_view, "Priya Singh", LOAD));
    }

    /** The stand-in goes away as the network does (false), or answers again with the data it had (true). */
    static void network(boolean up) throws Exception {
        // A test that passes false must pass true before any later step that needs the server
        // again.
        if (up) restartServer(); else stopServer();
    }

    /** Whether the chat screen's list holds this message with the ID the stand-in saved it under. */
    static boolean saved(List<ChatConversationGetterSetter> list, String text) {
        // An entry with an empty message ID has not been given an ID by the server yet, so it does
        // not count. Since text is the receiver of equals, list entries with a null message simply
        // do not match.
        for (ChatConversationGetterSetter m : list) if (text.equals(m.getMessage()) && !"".equals(m.getMessageID())) return true;
        return false;
    }

    /** The bubble row the chat shows with these words, scrolled to. */
    static View bubble(ChatView cv, String text) {
        // Matches on the adapter's ChatMessage items rather than on shown text, and returns the
        // first item with exactly these words. When nothing matches, the test fails.
        for (int i = 0; i < cv.chatListView.getAdapter().getCount(); i++)
            if (text.equals(((ChatMessage) cv.chatListView.getAdapter().getItem(i)).getMessage())) return shownRow(cv.chatListView, i);
        throw new AssertionError("no bubble " + text);
    }

    /** A message of the owner's finds no network; she writes another once it is back and long-presses that one to delete it: it goes, and her first message stays. */
    @Test
    public void adminDeletesTheMessageSheLongPressesAfterOneFoundNoNetwork() throws Exception {
        Activity admin = ClassesJobsBase.hub("9000000001", AdminActivity.class, "Owner", null);
        View chats = page(admin, R.string.homes_chat_lable);
        tapMenuItem(ClassesJobsBase.withText(chats, "Staff"));
        // Keeps the static list object from before the pick. Loading the chat puts a new list in
        // that field, and the wait below detects it by identity.
        final Object before = AdminChatActivity.chatConversationGetterSetterArrayList;
        AdminChatActivity staff = launch(nextStarted(LOAD));
        ClassesJobsBase.pick(staff, R.id.teacher_list_view, "Amit Verma");
        assertTrue("chat loaded", waitUntil(() -> AdminChatActivity.chatConversationGetterSetterArrayList != before, LOAD));
        send(staff, "Staff meeting at 3");
        assertTrue(waitUntil(() -> saved(AdminChatActivity.chatConversationGetterSetterArrayList, "Staff meeting at 3"), LOAD));
        settle();
        // From here the server is down until network(true), so the message sent next must fail.
        network(false);
        send(staff, "Bring the register");
        final ChatView cv0 = staff.findViewById(R.id.chat_view);
        assertTrue(bubbles(cv0), waitUntil(() -> !bubbles(cv0).contains("Bring the register"), LOAD)); // not shown as sent: she is told
        assertEquals(staff.getString(R.string.internet_unavailable_error), ShadowToast.getTextOfLatestToast());
        network(true);
        send(staff, "Sent to the wrong teacher");
        assertTrue(waitUntil(() -> saved(AdminChatActivity.chatConversationGetterSetterArrayList, "Sent to the wrong teacher"), LOAD));
        // The bubble is found by its words rather than by position, because the failed message may
        // have shifted the rows.
        press(bubble((ChatView) staff.findViewById(R.id.chat_view), "Sent to the wrong teacher"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes_layout));
        settle(); // the stand-in has deleted it
        // A fresh hub login rebuilds the list from the server, so the reopened chat shows only
        // what was stored.
        final RecyclerView mine = page(ClassesJobsBase.hub("9000000001", AdminActivity.class, "Owner", null), R.string.homes_chat_lable).findViewById(R.id.chat_list_view);
        tap(waitFor(() -> ClassesJobsBase.rowWith(mine, "Amit Verma"), LOAD));
        final ChatView cv = launch(nextStarted(LOAD)).findViewById(R.id.chat_view);
        assertTrue(bubbles(cv), waitUntil(() -> bubbles(cv).contains("SENT:Staff meeting at 3"), LOAD));
        assertFalse(bubbles(cv), bubbles(cv).contains("Sent to the wrong teacher"));
    }

    /** As for the owner: a message of the teacher's finds no network; the one she writes once it is back and long-presses is the one deleted, and her first stays. */
    @Test
    public void teacherDeletesTheMessageSheLongPressesAfterOneFoundNoNetwork() throws Exception {
        teacherWrites("Aarav did well today");
        settle(); // the stand-in has stored it; she opens the chat again from her list
        // This list is kept and tapped again at the end to reopen the same chat.
        final RecyclerView list = page(ClassesJobsBase.hub("9000000003", TeacherActivity.class, "Teacher", null), R.string.homes_chat_lable).findViewById(R.id.chat_list_view);
        tap(waitFor(() -> ClassesJobsBase.rowWith(list, "Aarav Gupta"), LOAD));
        TeacherChatActivity chat = launch(nextStarted(LOAD));
        // Waits until the reopened chat has loaded the first message with its ID, before the
        // network goes down.
        assertTrue(waitUntil(() -> saved(TeacherChatActivity.chatConversationGetterSetterArrayList, "Aarav did well today"), LOAD));
        network(false);
        send(chat, "Bring the form");
        final ChatView cv0 = chat.findViewById(R.id.chat_view);
        assertTrue(bubbles(cv0), waitUntil(() -> !bubbles(cv0).contains("Bring the form"), LOAD)); // not shown as sent: she is told
        assertEquals(chat.getString(R.string.internet_unavailable_error), ShadowToast.getTextOfLatestToast());
        network(true);
        send(chat, "Sent to the wrong family");
        assertTrue(waitUntil(() -> saved(TeacherChatActivity.chatConversationGetterSetterArrayList, "Sent to the wrong family"), LOAD));
        press(bubble((ChatView) chat.findViewById(R.id.chat_view), "Sent to the wrong family"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes_layout));
        settle(); // the stand-in has deleted it
        // Reopening loads the chat again, so the first message must still be there while the
        // long-pressed one is gone.
        tap(ClassesJobsBase.rowWith(list, "Aarav Gupta"));
        final ChatView cv = launch(nextStarted(LOAD)).findViewById(R.id.chat_view);
        assertTrue(bubbles(cv), waitUntil(() -> bubbles(cv).contains("Aarav did well today"), LOAD));
        assertFalse(bubbles(cv), bubbles(cv).contains("Sent to the wrong family"));
    }

    /** A reply the parent sends with no network does not stand in the chat as sent: it is taken out, and she is told. */
    @Test
    public void parentIsToldAReplyFoundNoNetwork() throws Exception {
        teacherWrites("Please bring the form");
        settle(); // the stand-in has stored it
        final RecyclerView list = page(ClassesJobsBase.hub("9000000021", DashboardActivity.class, "Aarav Gupta", null), R.string.homes_chat_lable).findViewById(R.id.chat_list_view);
        // The row must hold the teacher's name and the message, so the chat opened is the one just
        // written.
        tap(waitFor(() -> ClassesJobsBase.rowWith(list, "Amit Verma", "Please bring the form"), LOAD));
        StudentChatActivity chat = launch(nextStarted(LOAD));
        final ChatView cv = chat.findViewById(R.id.chat_view);
        // Also waits for the input area to show, because a reply cannot be typed until it does.
        assertTrue(bubbles(cv), waitUntil(() -> bubbles(cv).contains("RECEIVED:Please bring the form") && cv.chat_layout.isShown(), LOAD));
        network(false);
        send(chat, "Will do, thanks");
        assertTrue(bubbles(cv), waitUntil(() -> !bubbles(cv).contains("Will do, thanks"), LOAD));
        assertEquals(chat.getString(R.string.internet_unavailable_error), ShadowToast.getTextOfLatestToast());
        // Taking out the failed reply must leave the received message in place.
        assertTrue(bubbles(cv), bubbles(cv).contains("RECEIVED:Please bring the form"));
    }
}
