/*
 * Drives the app end to end under Robolectric against a local PHP back end whose SQLite file,
 * school.db, sits beside the server log. The tests cover start-up routing, log-in by mobile number
 * and OTP, guest entry, switching to a child, log-out, push messages and new-version notices. Most
 * tests launch screens, type and tap through helpers inherited from AppTestBase, then wait up to
 * LOAD for the next started intent, a dialog or a notification. The back end's rows are read and
 * changed directly through sql and php, which run the php command line, for states the app neither
 * shows nor can reach.
 */
package com.dornetec.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import com.dornetec.AppTestBase;
import com.dornetec.GCMIntentService;
import com.dornetec.R;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.receivers.BackgroundReceiver;
import com.dornetec.services.FCMMessagingService;
import com.dornetec.views.AppInfoNotificationListActivity;
import com.dornetec.views.BoardAppInfoBlogActivity;
import com.dornetec.views.DashboardActivity;
import com.dornetec.views.LoginProcessActivity;
import com.dornetec.views.MainActivity;
import com.dornetec.views.ReceiveOtpActivity;
import com.dornetec.views.SplashActivity;
import com.dornetec.views.StudentDashboardActivity;
import com.dornetec.views.TeacherActivity;
import com.dornetec.views.TimelineActivity;
import com.dornetec.views.TimelineActivityForSkipedLoginUser;
import com.dornetec.views.VerifyOTPActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.recyclerview.widget.RecyclerView;
import cn.pedant.SweetAlert.SweetAlertDialog;

/** Start, log in (and its refusals, OTP by e-mail, social sign-in, the no-account guides), guest, switching role or reaching a pupil's own hub, logging out, push, app info, new version. */
public class SessionJobsTest extends AppTestBase {
    @Test
    public void freshInstallStartsOnTheLoginScreen() {
        launch(SplashActivity.class, null);
        // On a fresh install the splash routes to MainActivity, so the test compares that class
        // name with the component of the first intent started within LOAD.
        assertEquals(MainActivity.class.getName(), nextStarted(LOAD).getComponent().getClassName());
    }

    @Test
    public void mobileNumberAndOtpLeadToTheTimeline() throws Exception {
        // After logging in, a second splash launch must route straight to the timeline, which
        // shows the log-in was stored and not just used once.
        Intent home = logIn("9000000021");
        assertEquals(TimelineActivity.class.getName(), home.getComponent().getClassName());
        launch(SplashActivity.class, null);
        assertEquals(TimelineActivity.class.getName(), nextStarted(LOAD).getComponent().getClassName());
    }

    /**
     * Casts the latest Robolectric dialog, so it fails with a ClassCastException if the newest
     * dialog is not a SweetAlertDialog; tests use it to read the title and content of the app's
     * alerts.
     */
    static SweetAlertDialog alert() {
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void wrongOtpIsRefused() throws Exception {
        VerifyOTPActivity otp = askOtp("9000000003");
        String code = otpFor("9000000003");
        // The wrong code is always different from the real one: if the OTP sent is 123456 it types
        // 654321, otherwise 123456.
        type(otp, R.id.edit_text_1, code.equals("123456") ? "654321" : "123456");
        click(otp, R.id.send_button_layout);
        assertTrue(waitUntil(() -> "Invalid OTP".equals(alert().getContentText()), LOAD));
        // A refused OTP must leave no stored user name behind.
        assertEquals("", CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName));
    }

    @Test
    public void otpOlderThanTenMinutesHasExpired() throws Exception {
        VerifyOTPActivity otp = askOtp("9000000003");
        // Shifts every stored OTP's send time 601 seconds into the past, one second beyond ten
        // minutes of 600 seconds, so the next check sees it as expired.
        php(db(), "UPDATE otp SET sentOn=sentOn-601");
        type(otp, R.id.edit_text_1, otpFor("9000000003"));
        click(otp, R.id.send_button_layout);
        assertTrue(waitUntil(() -> "Your OTP has expired".equals(alert().getContentText()), LOAD));
        // The expired code must not open any screen, so no activity may have been started.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void otpSentAgainByEmailLogsIn() throws Exception {
        VerifyOTPActivity otp = askOtp("9000000003");
        // The server log is where the back end writes each OTP it sends by e-mail, so the test
        // reads the code from it.
        File log = (File) field(AppTestBase.class, "SERVER_LOG");
        // Advances the main looper's clock by 61 seconds before the resend tap, so any delayed
        // task of up to that length that was posted while the OTP screen opened has run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        click(otp, R.id.resend_get_otp_layout);
        final Pattern mail = Pattern.compile("OTP for 9000000003 by e-mail to (\\S+): (\\d+)");
        // Re-reads the whole log on each poll and returns the matcher at its first match, or null
        // to keep waiting; a read error also counts as not yet. Group 1 is the address and group 2
        // the digits of the code.
        final Matcher m = waitFor(() -> { try { Matcher x = mail.matcher(new String(Files.readAllBytes(log.toPath()))); return x.find() ? x : null; } catch (Exception e) { return null; } }, LOAD);
        assertNotNull("the OTP mail in the log", m);
        assertEquals("amit@greenvalley.example", m.group(1));
        // The header is rebuilt after the resend, so the test waits for the e-mail wording rather
        // than checking it once.
        assertTrue(waitUntil(() -> text(otp, R.id.otp_header_txt).endsWith("Please check your Email (amit@greenvalley.example)"), LOAD));
        type(otp, R.id.edit_text_1, m.group(2));
        click(otp, R.id.send_button_layout);
        assertEquals(TimelineActivity.class.getName(), nextStarted(LOAD).getComponent().getClassName());
    }

    @Test
    public void otpSentToTheOtherRegisteredAddressLogsIn() throws Exception {
        VerifyOTPActivity otp = askOtp("9000000003");
        click(otp, R.id.other_otp_txt);
        // Tapping the other-address link finishes the OTP screen at once, and the chooser it
        // starts is launched next.
        assertTrue("the chooser takes over", otp.isFinishing());
        ReceiveOtpActivity choose = launch(nextStarted(LOAD));
        RadioGroup options = choose.findViewById(R.id.email_phone_numbers_radio_group);
        // The radio group offers one button per registered contact; this number has two, and the
        // e-mail one is found by its tag.
        assertEquals(2, options.getChildCount());
        tap(options.findViewWithTag("amit@greenvalley.example"));
        click(choose, R.id.send_button_layout);
        VerifyOTPActivity byMail = launch(nextStarted(LOAD));
        assertTrue(choose.isFinishing());
        assertTrue(text(byMail, R.id.otp_header_txt).endsWith("Please check your Email (amit@greenvalley.example)"));
        type(byMail, R.id.edit_text_1, otpFor("amit@greenvalley.example"));
        click(byMail, R.id.send_button_layout);
        assertEquals(TimelineActivity.class.getName(), nextStarted(LOAD).getComponent().getClassName());
        // A later OTP request for another number must show that number in the header, so the
        // chooser's choice does not carry over.
        assertTrue("the login screen has its answers back", text(askOtp("9000000004"), R.id.otp_header_txt).endsWith("(9000000004)"));
    }

    @Test
    public void inactivePersonIsStoppedAtTheLoginScreen() throws Exception {
        call("login.php?method=versionDetails"); // the stand-in makes its database on its first request
        php(db(), "UPDATE profile SET active=0 WHERE id=4"); // the school's office makes the second teacher inactive
        MainActivity main = launch(MainActivity.class, null);
        type(main, R.id.username_edit_text, "9000000004");
        click(main, R.id.login_button_layout);
        // Waits for the Inactive! alert; the result is not checked here because the assertion on
        // the next line reports the actual title if it never appears.
        waitUntil(() -> "Inactive!".equals(alert().getTitleText()), LOAD);
        assertEquals("Inactive!", alert().getTitleText());
        // The inactive teacher must not be let past the log-in screen, so no activity may have
        // been started.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    static File db() throws Exception {
        // The back end keeps its SQLite database beside the server log, so the path is built from
        // that log file's parent directory.
        return new File(((File) field(AppTestBase.class, "SERVER_LOG")).getParentFile(), "school.db");
    }

    /** The rows the stand-in holds, as JSON: for what neither the app nor the stand-in's API shows (the pushed device tokens). */
    static String sql(String query) {
        try {
            // Path and query go to PHP as argv values rather than spliced into its source, so
            // quotes in the SQL need no escaping. FETCH_NUM gives each row as a positional array,
            // so one device row reads back as [["token-1",9000000003]].
            Process p = new ProcessBuilder("php", "-r", "echo json_encode((new PDO('sqlite:' . $argv[1]))->query($argv[2])->fetchAll(PDO::FETCH_NUM));", db().getPath(), query).start();
            return new String(p.getInputStream().readAllBytes()).trim();
        } catch (Exception e) {
            // Checked exceptions are wrapped so the method can run inside the lambdas given to
            // waitUntil.
            throw new RuntimeException(e);
        }
    }

    /** Changes the stand-in's data where neither the app nor the stand-in's API can (an OTP's age, the office's active flag, the app version setting). */
    static void php(File db, String sql) throws Exception {
        // inheritIO sends PHP's errors to the test output, and a non-zero exit fails the test at
        // the assertion below instead of leaving the change half done.
        Process p = new ProcessBuilder("php", "-r", "(new PDO('sqlite:' . $argv[1]))->exec($argv[2]);", db.getPath(), sql).inheritIO().start();
        assertEquals(0, p.waitFor());
    }

    @Test
    public void unknownNumberEntersAsGuest() throws Exception {
        // A number the back end does not know still logs in, but as a guest, and the splash keeps
        // routing the guest to the same timeline afterwards.
        Intent home = logIn("9000000999");
        assertEquals(TimelineActivityForSkipedLoginUser.class.getName(), home.getComponent().getClassName());
        launch(SplashActivity.class, null);
        assertEquals(TimelineActivityForSkipedLoginUser.class.getName(), nextStarted(LOAD).getComponent().getClassName());
    }

    /** Logs in, opens School from the side menu and picks the named pupil (the last of rows) on its Parent tab; returns the hub it opens. */
    static Intent pupilFromSchool(String user, int rows, String name) throws Exception {
        final AdapterView<?> children = ClassesJobsBase.school(user, true);
        // Waits until the list has exactly rows entries, so the last row is the one expected and
        // not a partly loaded list.
        assertTrue(waitUntil(() -> children.getAdapter() != null && children.getAdapter().getCount() == rows, LOAD));
        // rows - 1 is the last row's index: with rows 2 the second pupil is checked and tapped.
        String last = ClassesJobsBase.shown(shownRow(children, rows - 1));
        assertTrue(last, last.contains(name));
        tapRow(children, rows - 1);
        return nextStarted(LOAD);
    }

    @Test
    public void parentSwitchesToTheSecondChild() throws Exception {
        Intent hub = pupilFromSchool("9000000021", 2, "Diya Gupta");
        assertEquals(DashboardActivity.class.getName(), hub.getComponent().getClassName());
        // Switching to the second child stores that child's id, 12, and the Student type as the
        // current login, besides passing the id to the dashboard.
        assertEquals("12", hub.getStringExtra("id"));
        assertEquals("12", CommonUtilities.loadLoginDetails(CommonUtilities.loginID));
        assertEquals("Student", CommonUtilities.loadLoginDetails(CommonUtilities.userType));
    }

    /** The pupil's own hub from the School row, then its syllabus. */
    @Test
    public void pupilReachesHisOwnDashboard() throws Exception {
        Intent hub = pupilFromSchool("9000000011", 1, "Aarav Gupta");
        // A pupil who logs in himself gets StudentDashboardActivity, not the parent's
        // DashboardActivity that the previous test reaches.
        assertEquals(StudentDashboardActivity.class.getName(), hub.getComponent().getClassName());
        assertEquals("11", hub.getStringExtra("id"));
        StudentDashboardActivity d = launch(hub);
        // The syllabus entry sits on the page named by R.string.homework_lable.
        tap(page(d, R.string.homework_lable).findViewById(R.id.syllabus_layout));
        Activity syllabus = launch(nextStarted(LOAD));
        assertTrue(waitUntil(() -> ClassesJobsBase.shows(syllabus, "English", "Mathematics", "Science"), LOAD));
    }

    @Test
    public void logOutDropsTheLoginAndReturnsToTheLoginScreen() throws Exception {
        Activity timeline = launch(logIn("9000000003"));
        sideMenuEntry(timeline, "Log Out");
        SweetAlertDialog logout = alert();
        // The dialog opened by Log Out is checked to be the log-out confirmation before confirm()
        // accepts it.
        assertEquals(timeline.getString(R.string.logout_alert_title), logout.getTitleText());
        confirm();
        ShadowLooper.idleMainLooper();
        Intent next = nextScreen(LOAD);
        // The component may be null if the next intent is implicit, so it is compared as null and
        // the whole intent is printed as the failure message rather than throwing a
        // NullPointerException.
        assertEquals(String.valueOf(next), MainActivity.class.getName(), next.getComponent() == null ? null : next.getComponent().getClassName());
        // The splash must also route to log-in after log-out, which shows the stored log-in is
        // gone.
        launch(SplashActivity.class, null);
        next = nextScreen(LOAD);
        assertEquals(String.valueOf(next),  MainActivity.class.getName(), next.getComponent() == null ? null : next.getComponent().getClassName());
    }

    @Test
    public void pushTokenReachesTheBackEndAtLoginAndIsDroppedWhenUnregistered() throws Exception {
        // The token is handed to the messaging service before log-in, and the back end must hold
        // it against the number once log-in ends.
        Robolectric.setupService(FCMMessagingService.class).onNewToken("token-1");
        logIn("9000000003");
        // The username comes back without quotes because the column holds a number and PDO returns
        // it as one.
        assertEquals("[[\"token-1\",9000000003]]", sql("SELECT token, username FROM device"));
        // A legacy registration intent whose unregistered extra names the token must make the back
        // end delete that device row, so the table reads back as an empty JSON array.
        Robolectric.setupService(GCMIntentService.class).onHandleIntent(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("unregistered", "token-1"));
        assertTrue(waitUntil(() -> sql("SELECT token FROM device").equals("[]"), LOAD));
    }

    @Test
    public void pushMessageOpensItsScreen() throws Exception {
        logIn("9000000003");
        Context app = RuntimeEnvironment.getApplication();
        FCMMessagingService fcm = Robolectric.setupService(FCMMessagingService.class);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        fcm.onMessageReceived(new RemoteMessage.Builder("school@fcm").addData("message", "What's new in this version").addData("type", "appInfo").build());
        assertTrue(waitUntil(() -> shadowOf(nm).getAllNotifications().size() == 1, LOAD));
        android.app.Notification n = shadowOf(nm).getAllNotifications().get(0);
        // The app-info push opens AppInfoNotificationListActivity, read from the intent saved
        // inside the notification's PendingIntent.
        assertEquals(AppInfoNotificationListActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // The custom content view is inflated against the application context so its text can be
        // searched.
        assertTrue(ClassesJobsBase.shown(n.contentView.apply(app, null)).contains("What's new in this version"));
        fcm.onMessageReceived(new RemoteMessage.Builder("school@fcm").addData("message", "Homework given").addData("type", "Teacher")
                .addData("instituteID", "1").addData("id", "3").addData("notificationID", "77").build());
        assertTrue(waitUntil(() -> shadowOf(nm).getAllNotifications().size() == 2, LOAD));
        Intent tap = null;
        // Picks whichever notification is not the app-info one, so the test does not depend on the
        // order the manager lists them in.
        for (android.app.Notification x : shadowOf(nm).getAllNotifications())
            if (x != n) tap = shadowOf(x.contentIntent).getSavedIntent();
        assertEquals(TeacherActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("3", tap.getStringExtra("id"));
        assertEquals("77", tap.getStringExtra("notificationID"));
        // The saved tap intent must launch TeacherActivity with its id and notificationID extras.
        assertNotEquals(null, launch(tap));
    }

    @Test
    public void pupilPushOpensTheParentsDashboardWithTheSchoolsInitials() throws Exception {
        logIn("9000000021");
        Context app = RuntimeEnvironment.getApplication();
        FCMMessagingService fcm = Robolectric.setupService(FCMMessagingService.class);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        fcm.onMessageReceived(new RemoteMessage.Builder("school@fcm").addData("message", "Unit test published").addData("type", "Student")
                .addData("instituteID", "1").addData("id", "11").addData("notificationID", "5").addData("tabType", "testPublish").build());
        fcm.onMessageReceived(new RemoteMessage.Builder("school@fcm").addData("message", "Homework given").addData("type", "Student")
                .addData("instituteID", "1").addData("id", "11").addData("notificationID", "6").addData("tabType", "homework").build());
        assertTrue(waitUntil(() -> shadowOf(nm).getAllNotifications().size() == 2, LOAD));
        // Both pupil pushes open the parent's DashboardActivity for child 11, and each view must
        // show the school's name and initials.
        for (android.app.Notification n : shadowOf(nm).getAllNotifications()) {
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(DashboardActivity.class.getName(), tap.getComponent().getClassName());
            assertEquals("11", tap.getStringExtra("id"));
            String shown = ClassesJobsBase.shown(n.contentView.apply(app, null));
            assertTrue(shown, shown.contains("GV|") && shown.contains("Green Valley Public School"));
            // Only the test-publish push carries its tabType on to the tap intent; the homework
            // push is expected to arrive with an empty tabType.
            assertEquals(shown.contains("Unit test published") ? "testPublish" : "", tap.getStringExtra("tabType"));
        }
    }

    /** App-wide pushes (app info, one for writers) are each listed once under Notifications, even when they name the school the user works in; the app-info one opens its page from App Info. */
    @Test
    public void appInfoPushIsListedUnderAppInfoAndOpensItsPage() throws Exception {
        ClassesJobsBase.hub("9000000003", TeacherActivity.class, "Teacher", null); // she works in institute 1 now
        launch(SplashActivity.class, null);
        Activity timeline = launch(nextScreen(LOAD));
        FCMMessagingService fcm = Robolectric.setupService(FCMMessagingService.class);
        fcm.onMessageReceived(new RemoteMessage.Builder("school@fcm").addData("message", "What's new in this version").addData("instituteID", "1")
                .addData("type", "appInfo").addData("notificationID", "90").addData("details", "[\"Faster boards\"]").addData("messageType", "http://127.0.0.1:8089/ws/uploads/news.html").build());
        fcm.onMessageReceived(new RemoteMessage.Builder("school@fcm").addData("message", "Tips for writers this week").addData("instituteID", "1")
                .addData("type", "contentWriterPush").addData("notificationID", "91").build());
        sideMenuEntry(timeline, "Notifications");
        RecyclerView notes = launch(nextScreen(LOAD)).findViewById(R.id.recyclerview);
        assertTrue(waitUntil(() -> ClassesJobsBase.shown(notes).contains("Tips for writers this week"), LOAD));
        String listed = ClassesJobsBase.shown(notes);
        // Splitting with limit -1 keeps trailing pieces, so the number of pieces minus one is the
        // number of matches: both messages listed once give three pieces and a count of 2, while a
        // duplicate would give 3.
        assertEquals(listed, 2, listed.split("What's new in this version|Tips for writers this week", -1).length - 1);
        sideMenuEntry(timeline, "App Info");
        Intent info = nextScreen(LOAD);
        assertEquals(AppInfoNotificationListActivity.class.getName(), info.getComponent().getClassName());
        Activity list = launch(info);
        RecyclerView rows = list.findViewById(R.id.notification_list_view);
        assertTrue(waitUntil(() -> ClassesJobsBase.shown(rows).contains("What's new in this version"), LOAD));
        // The app-info row is found by its details text, Faster boards, from the push's details
        // array.
        tap(ClassesJobsBase.rowWith(rows, "Faster boards"));
        Intent page = nextScreen(LOAD);
        assertEquals(BoardAppInfoBlogActivity.class.getName(), page.getComponent().getClassName());
        // The tapped row opens the blog page with the push's messageType URL passed as blogURL.
        assertEquals("http://127.0.0.1:8089/ws/uploads/news.html", page.getStringExtra("blogURL"));
    }

    @Test
    public void newAppVersionIsAnnouncedInTheFeedAndByTheBackgroundCheck() throws Exception {
        logIn("9000000003");
        // One statement sets apkVersion to 2 and apkVersionName to 1.1; the expected notice below
        // quotes the name, 1.1.
        php(db(), "UPDATE setting SET value=CASE name WHEN 'apkVersion' THEN '2' ELSE '1.1' END WHERE name IN ('apkVersion', 'apkVersionName')");
        launch(SplashActivity.class, null);
        Activity timeline = launch(nextStarted(LOAD));
        assertTrue(waitUntil(() -> ClassesJobsBase.shown(timeline).contains("Hi Amit Verma, a new version of the app is out."), LOAD));
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Fires only alarms whose PendingIntent targets BackgroundReceiver, leaving any other
        // scheduled alarm alone.
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms())
            if (BackgroundReceiver.class.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())) alarms.fireAlarm(a);
        assertTrue(waitUntil(() -> shadowOf(nm).getAllNotifications().size() == 1, LOAD));
        assertEquals("Please update your current app with new Version 1.1 as we have updated new Features",
                shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText());
    }

    @Test
    public void googleOrFacebookSignInCancelledStaysOnTheLoginScreen() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        click(main, R.id.google_login_btn);
        Intent google = nextStarted(LOAD);
        // Google's sign-in screen is matched by package prefix, since the exact activity class
        // inside it is not fixed here.
        assertTrue(String.valueOf(google), google.getComponent().getClassName().startsWith("com.google.android.gms.auth.api.signin"));
        // Feeding back RESULT_CANCELED must leave the app on MainActivity with no new screen and
        // no stored user name.
        shadowOf(main).receiveResult(google, Activity.RESULT_CANCELED, new Intent());
        ShadowLooper.idleMainLooper();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        click(main, R.id.facebook_login_btn);
        Intent facebook = nextStarted(LOAD);
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
        shadowOf(main).receiveResult(facebook, Activity.RESULT_CANCELED, new Intent());
        ShadowLooper.idleMainLooper();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("", CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName));
    }

    @Test
    public void noAccountGuidesAndLoginHelpOpenFromTheLoginScreen() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        click(main, R.id.dont_have_account_txt);
        LoginProcessActivity guide = launch(nextScreen(LOAD));
        assertTrue(ClassesJobsBase.shows(guide, "Don't have an account?", "I am a teacher"));
        tap(guide.findViewById(R.id.teacher_layout));
        ShadowLooper.idleMainLooper();
        // Choosing the teacher guide swaps in a fragment that must carry an enter transition.
        assertNotNull(guide.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getEnterTransition());
        View teacher = guide.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        assertTrue(ClassesJobsBase.shown(teacher).contains("1. Ask your principal or school office to add you as a teacher."));
        tap(teacher.findViewById(R.id.share_layout));
        // The share tap starts a chooser, and the share intent itself is the chooser's
        // EXTRA_INTENT.
        Intent share = nextStarted(LOAD).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Register your school"));
        tap(teacher.findViewById(R.id.got_it_button));
        // Got it closes the guide screen and returns to the log-in screen, which is then used for
        // the help link.
        assertTrue(guide.isFinishing());
        click(main, R.id.login_issue_txt);
        Activity help = launch(nextScreen(LOAD));
        click(help, R.id.dont_have_account_layout);
        assertTrue(waitUntil(() -> ClassesJobsBase.dialogText().contains("Accounts are made by schools"), LOAD));
    }

    /** The splash turned with the phone, then left with Back before its two seconds are up: no screen opens after it. */
    @Test
    public void splashTurnedThenLeftWithBackOpensNothing() throws Exception {
        org.robolectric.android.controller.ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // recreate() goes through the configuration change a rotation causes before Back is
        // pressed.
        splash.recreate();
        splash.get().onBackPressed();
        assertTrue("the splash's timers have run out", waitUntil(() -> {
            // Any stack frame in a class whose name starts with SplashActivity$, an inner or
            // anonymous class, means a splash task is still running, so the check polls again.
            for (Thread t : Thread.getAllStackTraces().keySet())
                for (StackTraceElement e : t.getStackTrace()) if (e.getClassName().startsWith(SplashActivity.class.getName() + "$")) return false;
            return true;
        }, LOAD));
        // With every splash task finished, no activity may have been started.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
