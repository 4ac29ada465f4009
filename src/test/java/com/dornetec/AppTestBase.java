package com.dornetec;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornetec.views.MainActivity;
import com.dornetec.views.VerifyOTPActivity;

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
        if (server != null) { server.destroy(); server.waitFor(); }
        File data = Files.createTempDirectory("school-server").toFile();
        SERVER_LOG = new File(data, "server.log");
        ProcessBuilder pb = new ProcessBuilder("sh", "stubs/server/start.sh", "8089");
        pb.environment().put("SCHOOL_SERVER_DATA", data.getPath());
        pb.redirectErrorStream(true).redirectOutput(SERVER_LOG);
        server = pb.start();
        if (SHUTDOWN.compareAndSet(false, true)) Runtime.getRuntime().addShutdownHook(new Thread(() -> server.destroy()));
        for (int i = 0; ; i++) {
            try (Socket s = new Socket("127.0.0.1", 8089)) { break; } catch (Exception e) {
                if (i > 100) throw new IllegalStateException("server did not start");
                Thread.sleep(50);
            }
        }
    }
    private static final java.util.concurrent.atomic.AtomicBoolean SHUTDOWN = new java.util.concurrent.atomic.AtomicBoolean();

    /** Lets the requests a test left in flight finish inside it, so their callbacks don't write into the next test's app. */
    @After
    public void settle() {
        waitUntil(() -> false, 1);
    }

    /** The app keeps singletons and one database connection in static fields, which outlive Robolectric's per-test app: drop them. */
    @Before
    public void dropSingletons() throws Exception {
        File root = new File("target/classes/com/dornetec");
        for (String pkg : new String[]{"commons", "controllers", "models", "location"}) {
            File[] files = new File(root, pkg).listFiles();
            if (files == null) continue;
            for (File f : files) {
                String n = f.getName();
                if (!n.endsWith(".class") || n.contains("$")) continue;
                Class<?> c = Class.forName("com.dornetec." + pkg + "." + n.substring(0, n.length() - 6));
                if (android.app.Application.class.isAssignableFrom(c)) continue; // the app of this test, made before @Before
                for (Field field : c.getDeclaredFields()) {
                    int m = field.getModifiers();
                    if (Modifier.isStatic(m) && !Modifier.isFinal(m) && (field.getType() == c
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

    /** The next activity the app started, waiting for it. */
    protected static Intent nextStarted(int seconds) {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, seconds);
        return next[0];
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

    /** Taps a view as a finger does: once laid out, it must have size. */
    protected static void tap(View v) {
        ShadowLooper.idleMainLooper();
        assertTrue("tapped view has no size: " + (v.getId() >>> 24 != 0x7f ? v.toString() : v.getResources().getResourceEntryName(v.getId())), v.getWidth() > 0 && v.getHeight() > 0);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The text a screen's text view shows. */
    protected static String text(Activity a, int id) {
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Logs in as the app does: the login screen, the OTP sent by the server, the OTP screen. Returns the screen it lands on. */
    protected static Intent logIn(String user) throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        type(main, R.id.username_edit_text, user);
        click(main, R.id.login_button_layout);
        Intent verify = nextScreen(20);
        assertNotNull("OTP screen", verify);
        VerifyOTPActivity otp = launch(verify);
        String code = otpFor(user);
        assertNotNull("OTP in the server log", code);
        type(otp, R.id.edit_text_1, code);
        click(otp, R.id.send_button_layout);
        return nextScreen(20);
    }

    /** The next screen of the app that was started, past intents for other apps. */
    protected static Intent nextScreen(int seconds) {
        Intent next;
        do { next = nextStarted(seconds); } while (next != null && next.getComponent() == null);
        return next;
    }
}
