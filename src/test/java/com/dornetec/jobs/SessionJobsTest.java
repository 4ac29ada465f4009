package com.dornetec.jobs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dornetec.AppTestBase;
import com.dornetec.views.MainActivity;
import com.dornetec.views.SplashActivity;
import com.dornetec.views.TimelineActivity;

import org.junit.Test;

/** J01, J02: start, log in with the OTP. */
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
}
