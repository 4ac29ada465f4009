package com.dornetec.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.dornetec.AppTestBase;
import com.dornetec.R;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.services.FCMMessagingService;
import com.dornetec.views.AppInfoNotificationListActivity;
import com.dornetec.views.DashboardActivity;
import com.dornetec.views.MainActivity;
import com.dornetec.views.SchoolParentListFragment;
import com.dornetec.views.SideMenuWithSchoolActivity;
import com.dornetec.views.SplashActivity;
import com.dornetec.views.TeacherActivity;
import com.dornetec.views.TimelineActivity;
import com.dornetec.views.TimelineActivityForSkipedLoginUser;
import com.dornetec.views.VerifyOTPActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.fragment.app.Fragment;
import cn.pedant.SweetAlert.SweetAlertDialog;

/** J01-J03, J05, J07-J09: start, log in (and its refusals), guest, switching role, logging out, push. */
public class SessionJobsTest extends AppTestBase {
    @Test
    public void freshInstallStartsOnTheLoginScreen() {
        launch(SplashActivity.class, null);
        assertEquals(MainActivity.class.getName(), nextStarted(10).getComponent().getClassName());
    }

    @Test
    public void mobileNumberAndOtpLeadToTheTimeline() throws Exception {
        Intent home = logIn("9000000021");
        assertEquals(TimelineActivity.class.getName(), home.getComponent().getClassName());
        launch(SplashActivity.class, null);
        assertEquals(TimelineActivity.class.getName(), nextStarted(10).getComponent().getClassName());
    }

    /** The login screen's request for an OTP; returns the OTP screen. */
    static VerifyOTPActivity askOtp(String user) throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        type(main, R.id.username_edit_text, user);
        click(main, R.id.login_button_layout);
        Intent verify = nextStarted(20);
        assertNotNull("OTP screen", verify);
        return launch(verify);
    }

    static SweetAlertDialog alert() {
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void wrongOtpIsRefused() throws Exception {
        VerifyOTPActivity otp = askOtp("9000000003");
        String code = otpFor("9000000003");
        type(otp, R.id.edit_text_1, code.equals("123456") ? "654321" : "123456");
        click(otp, R.id.send_button_layout);
        assertTrue(waitUntil(() -> "Invalid OTP".equals(alert().getContentText()), 10));
        assertEquals("", CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName));
    }

    @Test
    public void otpOlderThanTenMinutesHasExpired() throws Exception {
        VerifyOTPActivity otp = askOtp("9000000003");
        php(new File(((File) field(AppTestBase.class, "SERVER_LOG")).getParentFile(), "school.db"), "UPDATE otp SET sentOn=sentOn-601");
        type(otp, R.id.edit_text_1, otpFor("9000000003"));
        click(otp, R.id.send_button_layout);
        assertTrue(waitUntil(() -> "Your OTP has expired".equals(alert().getContentText()), 10));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void otpSentAgainByEmailLogsIn() throws Exception {
        VerifyOTPActivity otp = askOtp("9000000003");
        File log = (File) field(AppTestBase.class, "SERVER_LOG");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        click(otp, R.id.resend_get_otp_layout);
        final Pattern mail = Pattern.compile("OTP for 9000000003 by e-mail to (\\S+): (\\d+)");
        final Matcher[] m = new Matcher[1];
        assertTrue(waitUntil(() -> { try { return (m[0] = mail.matcher(new String(Files.readAllBytes(log.toPath())))).find(); } catch (Exception e) { return false; } }, 10));
        assertEquals("amit@greenvalley.example", m[0].group(1));
        type(otp, R.id.edit_text_1, m[0].group(2));
        click(otp, R.id.send_button_layout);
        assertEquals(TimelineActivity.class.getName(), nextStarted(10).getComponent().getClassName());
    }

    @Test
    public void inactivePersonIsStoppedAtTheLoginScreen() throws Exception {
        new java.net.URL(RuntimeEnvironment.getApplication().getString(R.string.service_url) + "login.php?method=versionDetails").openStream().close();
        File db = new File(((File) field(AppTestBase.class, "SERVER_LOG")).getParentFile(), "school.db");
        setActive(db, 0);
        try {
            MainActivity main = launch(MainActivity.class, null);
            type(main, R.id.username_edit_text, "9000000004");
            click(main, R.id.login_button_layout);
            waitUntil(() -> "Inactive!".equals(alert().getTitleText()), 10);
            assertEquals("Inactive!", alert().getTitleText());
            assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            setActive(db, 1);
        }
    }

    /** Sets the server's "active" flag of the second teacher (the stand-in's data, as the school's office would). */
    static void setActive(File db, int active) throws Exception {
        php(db, "UPDATE profile SET active=" + active + " WHERE id=4");
    }

    /** Changes the stand-in's data as the school's office would (the app has no screen for it). */
    static void php(File db, String sql) throws Exception {
        Process p = new ProcessBuilder("php", "-r", "(new PDO('sqlite:' . $argv[1]))->exec($argv[2]);", db.getPath(), sql).inheritIO().start();
        assertEquals(0, p.waitFor());
    }

    @Test
    public void unknownNumberEntersAsGuest() throws Exception {
        Intent home = logIn("9000000999");
        assertEquals(TimelineActivityForSkipedLoginUser.class.getName(), home.getComponent().getClassName());
        launch(SplashActivity.class, null);
        assertEquals(TimelineActivityForSkipedLoginUser.class.getName(), nextStarted(10).getComponent().getClassName());
    }

    /** Picks an entry of the timeline's side menu. */
    static void menu(Activity timeline, String item) {
        ListView list = timeline.findViewById(R.id.drawerlist);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (item.equals(list.getAdapter().getItem(i))) list.performItemClick(null, i, 0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void parentSwitchesToTheSecondChild() throws Exception {
        Activity timeline = launch(logIn("9000000021"));
        menu(timeline, "School");
        SideMenuWithSchoolActivity side = launch(nextStarted(5));
        Fragment parents = null;
        for (Fragment f : side.getSupportFragmentManager().getFragments()) if (f instanceof SchoolParentListFragment) parents = f;
        final ListView children = parents.getView().findViewById(R.id.list_brands);
        assertTrue(waitUntil(() -> children.getAdapter() != null && children.getAdapter().getCount() == 2, 10));
        String second = CommsJobsTest.text(children.getAdapter().getView(1, null, children));
        assertTrue(second, second.contains("Diya Gupta"));
        children.performItemClick(null, 1, 0);
        Intent hub = nextStarted(5);
        assertEquals(DashboardActivity.class.getName(), hub.getComponent().getClassName());
        assertEquals("12", hub.getStringExtra("id"));
        assertEquals("12", CommonUtilities.loadLoginDetails(CommonUtilities.loginID));
        assertEquals("Student", CommonUtilities.loadLoginDetails(CommonUtilities.userType));
    }

    @Test
    public void logOutDropsTheLoginAndReturnsToTheLoginScreen() throws Exception {
        Activity timeline = launch(logIn("9000000003"));
        waitUntil(() -> false, 2);
        menu(timeline, "Log Out");
        SweetAlertDialog confirm = alert();
        assertEquals(timeline.getString(R.string.logout_alert_title), confirm.getTitleText());
        confirm.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = nextScreen();
        assertEquals(String.valueOf(next), MainActivity.class.getName(), next.getComponent() == null ? null : next.getComponent().getClassName());
        launch(SplashActivity.class, null);
        next = nextScreen();
        assertEquals(String.valueOf(next),  MainActivity.class.getName(), next.getComponent() == null ? null : next.getComponent().getClassName());
    }

    @Test
    public void pushTokenIsKeptAndAMessageOpensItsScreen() throws Exception {
        logIn("9000000003");
        Context app = RuntimeEnvironment.getApplication();
        FCMMessagingService fcm = Robolectric.setupService(FCMMessagingService.class);
        fcm.onNewToken("token-1");
        assertEquals("token-1", app.getSharedPreferences("ah_firebase", 0).getString("regId", ""));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        fcm.onMessageReceived(new RemoteMessage.Builder("school@fcm").addData("message", "What's new in this version").addData("type", "appInfo").build());
        assertTrue(waitUntil(() -> shadowOf(nm).getAllNotifications().size() == 1, 5));
        android.app.Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(AppInfoNotificationListActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(CommsJobsTest.text(n.contentView.apply(app, null)).contains("What's new in this version"));
        fcm.onMessageReceived(new RemoteMessage.Builder("school@fcm").addData("message", "Homework given").addData("type", "Teacher")
                .addData("instituteID", "1").addData("id", "3").addData("notificationID", "77").build());
        assertTrue(waitUntil(() -> shadowOf(nm).getAllNotifications().size() == 2, 10));
        Intent tap = null;
        for (android.app.Notification x : shadowOf(nm).getAllNotifications())
            if (x != n) tap = shadowOf(x.contentIntent).getSavedIntent();
        assertEquals(TeacherActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("3", tap.getStringExtra("id"));
        assertEquals("77", tap.getStringExtra("notificationID"));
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
        assertTrue(waitUntil(() -> shadowOf(nm).getAllNotifications().size() == 2, 10));
        for (android.app.Notification n : shadowOf(nm).getAllNotifications()) {
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(DashboardActivity.class.getName(), tap.getComponent().getClassName());
            assertEquals("11", tap.getStringExtra("id"));
            String shown = CommsJobsTest.text(n.contentView.apply(app, null));
            assertTrue(shown, shown.contains("GV ") && shown.contains("Green Valley Public School"));
            assertEquals(shown.contains("Unit test published") ? "testPublish" : "", tap.getStringExtra("tabType"));
        }
    }

    @Test
    public void appInfoFromTheSideMenuListsNothingNewYet() throws Exception {
        Activity timeline = launch(logIn("9000000003"));
        menu(timeline, "App Info");
        Intent info = nextScreen();
        assertEquals(AppInfoNotificationListActivity.class.getName(), info.getComponent().getClassName());
        Activity list = launch(info);
        assertTrue(waitUntil(() -> list.findViewById(R.id.no_notification_layout).getVisibility() == android.view.View.VISIBLE, 5));
    }

    @Test
    public void newAppVersionIsAnnounced() throws Exception {
        logIn("9000000003");
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        com.dornetec.controllers.NotificationController.getInstance(app).getBackgroundNotification();
        waitUntil(() -> false, 2);
        assertEquals("current version: nothing to announce", 0, shadowOf(nm).getAllNotifications().size());
        File db = new File(((File) field(AppTestBase.class, "SERVER_LOG")).getParentFile(), "school.db");
        php(db, "UPDATE setting SET value='1.1' WHERE name='apkVersionName'");
        try {
            com.dornetec.controllers.NotificationController.getInstance(app).getBackgroundNotification();
            assertTrue(waitUntil(() -> shadowOf(nm).getAllNotifications().size() == 1, 10));
            assertEquals("Please update your current app with new Version 1.1 as we have updated new Features",
                    shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText());
        } finally {
            php(db, "UPDATE setting SET value='1.0' WHERE name='apkVersionName'");
        }
    }

    @Test
    public void googleSignInCancelledStaysOnTheLoginScreen() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        click(main, R.id.google_login_btn);
        Intent google = nextStarted(5);
        assertTrue(String.valueOf(google), google.getComponent().getClassName().startsWith("com.google.android.gms.auth.api.signin"));
        shadowOf(main).receiveResult(google, Activity.RESULT_CANCELED, new Intent());
        waitUntil(() -> false, 1);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("", CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName));
    }

    @Test
    public void ownerGuideOpensFromTheNoAccountScreenAndCloses() throws Exception {
        com.dornetec.views.LoginProcessActivity guide = launch(com.dornetec.views.LoginProcessActivity.class, null);
        guide.findViewById(R.id.owner_layout).performClick();
        ShadowLooper.idleMainLooper();
        Fragment shown = guide.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(com.dornetec.views.LoginOwnerProcessFragment.class, shown.getClass());
        shown.getView().findViewById(R.id.got_it_button).performClick();
        assertTrue(guide.isFinishing());
    }

    /** The next screen of the app started (a permission request is not one). */
    static Intent nextScreen() {
        Intent i;
        do i = nextStarted(10); while (i != null && i.getComponent() == null);
        return i;
    }

    static Object field(Class<?> c, String name) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }
}
