/*
 * Starts the splash screen under the shared per-test server and reset, waits up to the common load
 * time for the next activity it starts, and prints the application class and where the launch
 * ended.
 */
package com.dornetec;

import android.content.Intent;

import com.dornetec.views.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The start command (README): the stand-in server (as the tests start it), then the Application and the launcher activity, as Android starts them; prints where it lands. */
public class AppStart extends AppTestBase {
    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = nextStarted(LOAD);
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // A null intent means the splash screen started nothing before the wait ran out.
        System.out.println("Landed on: " + (next == null ? "SplashActivity (nothing started)" : next.getComponent().getClassName()));
    }
}
