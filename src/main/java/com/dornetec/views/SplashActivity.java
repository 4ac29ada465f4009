/*
 * Shows the splash layout, starts version and institute-list requests through LoginController and
 * loads a banner ad. After about two seconds, a background thread routes to the next screen. A
 * stored login with user type "Skipped User" goes to the skipped-login timeline, any other stored
 * login goes to TimelineActivity, and no login goes to MainActivity. The splash then finishes
 * itself.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.LoginController;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SplashActivity extends AppCompatActivity {
    LoginController loginController;
    /**
     * Set in onCreate; the timer thread starts the next screen through it, which is the latest
     * splash created.
     */
    public static Activity class_instance;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_splash);
            /**
             * Initializing LoginController
             */
            loginController = LoginController.getInstance(this);
            loginController.versionDetails();

            class_instance = this;

            final ImageView splash_img = (ImageView) findViewById(R.id.splash_img);

            final AdView adView = findViewById(R.id.adView);
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // Posting to the main looper runs the ad load on the UI thread after onCreate returns.
            mainHandler.post(new Runnable() {
                public void run() {
                    try {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adView.loadAd(adRequest);
                    }catch (Exception e){
                    e.printStackTrace();
                }
                }
            });
            // The request is started without waiting; the timer below runs whatever its outcome.
            loginController.getInstituteList();
            Thread timerThread = new Thread() {
                public void run() {
                    try {
                        // Sleeps in twenty steps of 100 ms, 2000 ms in all; an interrupted sleep
                        // throws into the catch below, which logs the error and starts no screen.
                        for (int timer = 0; timer < 2000; ) {
                            sleep(100);
                            timer += 100;
                        }

                        // A splash that Back closed or a rotation replaced starts nothing; the
                        // one now showing has its own timer.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }

                        if (loginController.isLoginExist()) {

                            // Compared ignoring case, so "skipped user" also matches.
                            if (CommonUtilities.loadUserTypeDetails().equalsIgnoreCase("Skipped User")) {
                                Intent intent = new Intent(class_instance, TimelineActivityForSkipedLoginUser.class);
                                class_instance.startActivity(intent);
                            } else {
                                Intent intent = new Intent(class_instance, TimelineActivity.class);
                                class_instance.startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(class_instance, MainActivity.class);
                            class_instance.startActivity(intent);
                        }
                        // Runs after any of the three branches, so Back from the next screen does
                        // not return to the splash.
                        finish();

                    } catch (Exception error) {
                        // The logging call is itself guarded; if it throws, that second exception
                        // is logged the same way.
                        try {
                            AppLogs.setLogException("MainActivity", "onCreate", String.valueOf(error.getStackTrace()[0].getLineNumber()), error);
                        } catch (Exception e2) {
                            AppLogs.setLogException("MainActivity", "onCreate", String.valueOf(e2.getStackTrace()[0].getLineNumber()), e2);
                        }
                    }
                }
            };
            timerThread.start();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
