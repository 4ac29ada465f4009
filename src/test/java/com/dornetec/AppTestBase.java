package com.dornetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dornetec.views.MainActivity;
import com.dornetec.views.VerifyOTPActivity;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Runs the app under Robolectric against the back-end stand-in (stubs/server), started anew for each test on the port of R.string.service_url. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {
    static File SERVER_LOG;
    private static Process server;

    /** Each test gets a fresh stand-in (its data made anew from the seed), so no test sees another's writes. */
    @Before
    public void startServer() throws Exception {
        if (server != null) stopServer();
        File data = Files.createTempDirectory("school-server").toFile();
        SERVER_LOG = new File(data, "server.log");
        runServer(ProcessBuilder.Redirect.to(SERVER_LOG));
    }

    /** Stops the stand-in, as a network that is gone. */
    protected static void stopServer() throws Exception {
        server.destroy();
        server.waitFor();
    }

    /** Starts the stopped stand-in again on the same data, its log going on in the same file. */
    protected static void restartServer() throws Exception {
        runServer(ProcessBuilder.Redirect.appendTo(SERVER_LOG));
    }

    private static void runServer(ProcessBuilder.Redirect log) throws Exception {
        ProcessBuilder pb = new ProcessBuilder("sh", "stubs/server/start.sh", "8089");
        pb.environment().put("SCHOOL_SERVER_DATA", SERVER_LOG.getParent());
        pb.redirectErrorStream(true).redirectOutput(log);
        server = pb.start();
        if (SHUTDOWN.compareAndSet(false, true)) Runtime.getRuntime().addShutdownHook(new Thread(() -> server.destroy()));
        for (long end = System.currentTimeMillis() + LOAD * 1000L; ; ) {
            try (Socket s = new Socket("127.0.0.1", 8089)) { break; } catch (Exception e) {
                if (System.currentTimeMillis() > end) throw new IllegalStateException("server did not start");
                Thread.sleep(50);
            }
        }
    }
    private static final java.util.concurrent.atomic.AtomicBoolean SHUTDOWN = new java.util.concurrent.atomic.AtomicBoolean();

    /** The seconds a screen may take to show what the stand-in answers, on a loaded machine too; every wait for a list or an answer shares it. */
    protected static final int LOAD = 60;

    /** The stand-in's answer to a POST to ws/path (to arrange data or read what it recorded): its fields in name, value pairs, sent as a multipart form; a name "field:file.ext" sends the value as that file. */
    protected static String call(String path, String... fields) throws Exception {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            String[] n = fields[i].split(":", 2);
            b.append("--b\r\nContent-Disposition: form-data; name=\"").append(n[0]).append(n.length > 1 ? "\"; filename=\"" + n[1] : "").append("\"\r\n\r\n").append(fields[i + 1]).append("\r\n");
        }
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:8089/ws/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b");
        c.getOutputStream().write(b.append("--b--\r\n").toString().getBytes("UTF-8"));
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    /** Lets the requests a test left in flight finish inside it (the stand-in has closed every connection it accepted), so their callbacks don't write into the next test's app. */
    @After
    public void settle() {
        waitUntil(() -> {
            try {
                String log = new String(Files.readAllBytes(SERVER_LOG.toPath()));
                return log.split(" Accepted", -1).length == log.split(" Closing", -1).length;
            } catch (java.io.IOException e) { return true; }
        }, LOAD);
    }

    /** The app keeps singletons, one database connection, the location logger's listener and the screens' controllers in static fields, which outlive Robolectric's per-test app: drop them. */
    @Before
    public void dropSingletons() throws Exception {
        File root = new File("target/classes/com/dornetec");
        for (String pkg : new String[]{"commons", "controllers", "models", "location", "views"}) {
            File[] files = new File(root, pkg).listFiles();
            if (files == null) continue;
            for (File f : files) {
                String n = f.getName();
                if (!n.endsWith(".class") || n.contains("$")) continue;
                Class<?> c = Class.forName("com.dornetec." + pkg + "." + n.substring(0, n.length() - 6));
                if (android.app.Application.class.isAssignableFrom(c)) continue; // the app of this test, made before @Before
                for (Field field : c.getDeclaredFields()) {
                    int m = field.getModifiers();
                    if (Modifier.isStatic(m) && !Modifier.isFinal(m) && (pkg.equals("views") ? field.getType().getName().startsWith("com.dornetec.controllers.") // screens keep controllers too
                            : field.getType() == c || field.getType() == android.location.LocationListener.class
                            || SQLiteDatabase.class.isAssignableFrom(field.getType()) || SQLiteOpenHelper.class.isAssignableFrom(field.getType()))) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        }
    }

    /** Runs the main looper until the condition holds (background threads run for real meanwhile). */
    protected static boolean waitUntil(BooleanSupplier condition, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try { if (condition.getAsBoolean()) return true; } catch (RuntimeException ignored) { }
            try { Thread.sleep(30); } catch (InterruptedException e) { return false; }
        }
        ShadowLooper.idleMainLooper();
        return condition.getAsBoolean();
    }

    /** What the supplier gives once it gives something, waiting for it; null when it never does. */
    protected static <T> T waitFor(java.util.function.Supplier<T> s, int seconds) {
        Object[] v = new Object[1];
        waitUntil(() -> (v[0] = s.get()) != null, seconds);
        @SuppressWarnings("unchecked") T t = (T) v[0];
        return t;
    }

    /** The next activity the app started, waiting for it. */
    protected static Intent nextStarted(int seconds) {
        return waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), seconds);
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent == null ? new Intent(RuntimeEnvironment.getApplication(), cls) : intent);
        T a = c.setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    protected static <T extends Activity> T launch(Intent intent) throws Exception {
        @SuppressWarnings("unchecked") Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return launch(cls, intent);
    }

    /** The last OTP the stand-in sent to this user, read from its log. */
    protected static String otpFor(String user) throws Exception {
        String code = null;
        Matcher m = Pattern.compile("OTP for " + Pattern.quote(user) + " by [\\w-]+: (\\w+)").matcher(new String(Files.readAllBytes(SERVER_LOG.toPath())));
        while (m.find()) code = m.group(1);
        return code;
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("view " + a.getResources().getResourceEntryName(id), v);
        tap(v);
    }

    /** Taps a view as a finger does: it must be within reach. */
    protected static void tap(View v) {
        ShadowLooper.idleMainLooper();
        reach(v);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A finger reaches a view that is shown and has size, once its scrolling parents bring it into the window. */
    protected static void reach(View v) {
        String name = v.toString();
        try { name = v.getResources().getResourceEntryName(v.getId()); } catch (android.content.res.Resources.NotFoundException ignored) { } // an id the code made
        if (!v.isShown()) throw new AssertionError("view is not shown: " + name);
        if (v.getWidth() <= 0 || v.getHeight() <= 0) throw new AssertionError("view has no size: " + name);
        if (!inWindow(v)) throw new AssertionError("view lies outside its window: " + name);
    }

    /** Whether a view, once its scrolling parents bring it into the window, is seen there. */
    protected static boolean inWindow(View v) {
        // brought in a second time if the screen grew meanwhile (a list it was filling), as a finger follows it
        for (int i = 0; i < 2; i++) {
            v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
            ShadowLooper.idleMainLooper();
            if (v.getGlobalVisibleRect(new Rect())) return true;
        }
        return false;
    }

    /** A finger held on a view past the tap and long-press times (the test clock stepped), then lifted. */
    protected static void press(View v) {
        touch(v, ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100);
    }

    /** A finger put on the middle of a view as it lies in the window, held this long on the test clock, then lifted: whatever lies there takes the touch. */
    protected static void touch(View v, long heldMillis) {
        reach(v);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        Activity a = (Activity) v.getContext();
        a.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(heldMillis));
        a.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row of a list at this position as a finger does: the list scrolls to it and the row it shows there is tapped. */
    protected static void tapRow(AdapterView<?> list, int position) {
        ShadowLooper.idleMainLooper();
        View row = shownRow(list, position);
        assertNotNull("row " + position + " on screen", row);
        reach(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
    }

    /** The row a list shows at this position, scrolled to. */
    protected static View shownRow(AdapterView<?> list, int position) {
        list.setSelection(position);
        ShadowLooper.idleMainLooper();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The row a RecyclerView shows at this position, scrolled into view, waited for. */
    protected static View shownRow(RecyclerView list, int position) {
        return shownRow(list, position, LOAD);
    }

    /** The row a RecyclerView shows at this position, scrolled into view, waited for these seconds (0: one look, for the scans of a list, whose callers wait). */
    protected static View shownRow(RecyclerView list, int position, int seconds) {
        list.scrollToPosition(position);
        // scrolled again while it isn't there: a list the app fills anew meanwhile drops the scroll
        return waitFor(() -> {
            View row = list.getLayoutManager().findViewByPosition(position);
            if (row == null) list.scrollToPosition(position);
            return row;
        }, seconds);
    }

    /** Draws a second of frames on the test clock: drawers, pagers and animations move only while the screen is drawn, and Robolectric draws none by itself. */
    protected static void frames(Activity a) {
        for (int i = 0; i < 60; i++) frame(a);
        ShadowLooper.idleMainLooper();
    }

    /** Draws one frame of the screen, 16 ms on the test clock. */
    protected static void frame(Activity a) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        a.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
    }

    /** Opens the side menu from its toolbar button, as a finger does, and lets the drawer slide open. */
    protected static void sideMenu(Activity a) {
        click(a, R.id.side_menu_layout);
        frames(a);
    }

    /** Opens the timeline's side menu and taps this entry as the menu shows it. */
    protected static void sideMenuEntry(Activity timeline, String item) {
        sideMenu(timeline);
        ListView list = timeline.findViewById(R.id.drawerlist);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (item.equals(list.getAdapter().getItem(i))) { tapRow(list, i); return; }
        throw new AssertionError("no side-menu entry " + item);
    }

    /** Taps the hub's tab of the page of that title; returns the page's view. */
    protected static View page(Activity hubActivity, int title) {
        ViewPager pager = hubActivity.findViewById(R.id.viewpager);
        String t = hubActivity.getString(title);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (t.equals(String.valueOf(pager.getAdapter().getPageTitle(i)))) {
                tap(((TabLayout) hubActivity.findViewById(R.id.tabs)).getTabAt(i).view);
                frames(hubActivity);
                assertEquals(t, i, pager.getCurrentItem());
                return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
            }
        }
        throw new AssertionError("no page " + t);
    }

    /** Taps an item of a floating action menu, opening the menu first as a finger does. */
    protected static void tapMenuItem(View item) {
        FloatingActionMenu menu = (FloatingActionMenu) item.getParent();
        if (!menu.isOpened()) {
            for (int i = 0; i < menu.getChildCount(); i++)
                if (menu.getChildAt(i).getId() == View.NO_ID && menu.getChildAt(i) instanceof FloatingActionButton) tap(menu.getChildAt(i));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the menu's opening animation
        }
        tap(item);
    }

    /** The text a screen's (or a row's) text view shows. */
    protected static String text(Activity a, int id) {
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }

    protected static String text(View v, int id) {
        return String.valueOf(((TextView) v.findViewById(id)).getText());
    }

    /** Taps the confirm button of the latest alert. */
    protected static void confirm() {
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
    }

    /** A static field of the app's, read as the app left it. */
    protected static Object field(Class<?> c, String name) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Types a morning time into the shown time picker as a finger does: the picker's keyboard toggle, AM in its AM/PM dropdown, then its hour and minute fields. */
    protected static void typeTime(android.app.Dialog picker, String hour, String minute) {
        android.content.res.Resources sys = android.content.res.Resources.getSystem(); // the picker's own views
        tap(picker.findViewById(sys.getIdentifier("toggle_mode", "id", "android")));
        choose(picker.findViewById(sys.getIdentifier("am_pm_spinner", "id", "android")), "AM"); // after the toggle: the toggle commits the header's shown hour, so 12 AM turns to 12 PM
        type((TextView) picker.findViewById(sys.getIdentifier("input_hour", "id", "android")), hour);
        type((TextView) picker.findViewById(sys.getIdentifier("input_minute", "id", "android")), minute);
    }

    /** Opens the spinner with a tap once it has the item, and taps the row of the dropdown it shows that reads the item. */
    protected static void choose(android.widget.Spinner sp, String item) {
        int[] k = {-1};
        assertTrue(item, waitUntil(() -> { for (int i = 0; i < sp.getCount(); i++) if (item.equals(String.valueOf(sp.getItemAtPosition(i)))) { k[0] = i; return true; } return false; }, LOAD));
        tap(sp);
        ListView dropdown = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(item, String.valueOf(((TextView) shownRow(dropdown, k[0])).getText()));
        tapRow(dropdown, k[0]);
        assertEquals(item, String.valueOf(sp.getSelectedItem()));
    }

    protected static void type(Activity a, int id, String text) {
        type((TextView) a.findViewById(id), text);
    }

    /** Types into a field as a finger does: it must be within reach. */
    protected static void type(TextView field, String text) {
        ShadowLooper.idleMainLooper();
        reach(field);
        field.setText(text);
    }

    /** Logs in as the app does: the login screen, the OTP sent by the server, the OTP screen. Returns the screen it lands on. */
    protected static Intent logIn(String user) throws Exception {
        VerifyOTPActivity otp = askOtp(user);
        String code = otpFor(user);
        assertNotNull("OTP in the server log", code);
        type(otp, R.id.edit_text_1, code);
        click(otp, R.id.send_button_layout);
        return nextScreen(LOAD);
    }

    /** The login screen's request for an OTP (the start of logIn); returns the OTP screen. */
    protected static VerifyOTPActivity askOtp(String user) throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        type(main, R.id.username_edit_text, user);
        click(main, R.id.login_button_layout);
        Intent verify = nextScreen(LOAD);
        assertNotNull("OTP screen", verify);
        return launch(verify);
    }

    /** The next screen of the app that was started, past intents for other apps. */
    protected static Intent nextScreen(int seconds) {
        Intent next;
        do { next = nextStarted(seconds); } while (next != null && next.getComponent() == null);
        return next;
    }
}
