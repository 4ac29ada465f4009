/*
 * Shows a help screen for users who cannot log in. A back control and a login row close the
 * screen, and two other rows each open a transparent dialog from its own layout, which a "got it"
 * button dismisses. onCreate records the running instance in the static class_instance, and the
 * posted dialog builders and the login row use it as their context and target; onDestroy clears
 * it. Both popup methods share one static main-looper Handler, created on first use, and post
 * their dialog work to it. Entry and exit use paired horizontal slides, and each callback catches
 * its own exceptions and reports them through AppLogs with the method name and the line number of
 * the top stack frame.
 */
package com.dornetec.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.OptAnimationLoader;

public class LoginIssueActivity extends AppCompatActivity
{
    private AnimationSet mModalInAnim;

    /**
     * Holds the most recently created instance. It is written in onCreate and cleared in onDestroy
     * only while it still points at the activity being destroyed. It is null before the first
     * onCreate and after that destroy.
     */
    public static Activity class_instance = null;
    /**
     * Shared by every instance and by both popup methods. It is created on the main looper the
     * first time a popup or updateOTP runs and is never reset.
     */
    public static Handler handler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // A failure while inflating or finding a view skips every later step, so listeners after
        // that point stay unset and the entry slide is not applied.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_login_issue);

            // Must be assigned before any click can fire, because the popup builders and the login
            // row read this static field rather than this.
            class_instance = this;

            MaterialRippleLayout back_img_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // finish() is overridden below, so closing here also plays the slide-out
                        // exit transition.
                        finish();
                    } catch (Exception et) {
                        AppLogs.setLogException("LoginIssueActivity", "onCreate", String.valueOf(et.getStackTrace()[0].getLineNumber()), et);
                    }
                }
            });

            LinearLayout create_a_new_password_layout = (LinearLayout) findViewById(R.id.create_a_new_password_layout);

            LinearLayout dont_have_email_layout = (LinearLayout) findViewById(R.id.dont_have_email_layout);
            dont_have_email_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Only posts the dialog work; the no-email dialog is built later on the
                        // main looper.
                        showForgotEmailAlertPopup();
                    } catch (Exception et) {
                        et.printStackTrace();

                    }
                }
            });

            LinearLayout dont_have_account_layout = (LinearLayout) findViewById(R.id.dont_have_account_layout);
            dont_have_account_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        showAlertPopup();
                    } catch (Exception et) {
                        AppLogs.setLogException("LoginIssueActivity", "onCreate", String.valueOf(et.getStackTrace()[0].getLineNumber()), et);

                    }
                }
            });

            LinearLayout login_layout = (LinearLayout) findViewById(R.id.login_layout);
            login_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Goes through the static reference rather than this. If it is null, the
                        // NullPointerException is caught and logged below and the screen stays
                        // open.
                        class_instance.finish();
                    } catch (Exception et) {
                        AppLogs.setLogException("LoginIssueActivity", "onCreate", String.valueOf(et.getStackTrace()[0].getLineNumber()), et);
                    }
                }
            });

            // Called right after setContentView so the incoming screen slides in from the right
            // while the previous one slides off to the left.
            overridePendingTransitionEnter();

        } catch (Exception et) {
            AppLogs.setLogException("LoginIssueActivity", "onCreate", String.valueOf(et.getStackTrace()[0].getLineNumber()), et);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
            // Set after the back press is handled so that it decorates the closing of this screen.
            overridePendingTransitionExit();
        } catch (Exception et) {
            AppLogs.setLogException("LoginIssueActivity", "onBackPressed", String.valueOf(et.getStackTrace()[0].getLineNumber()), et);
        }
    }

    /**
     * Entry slide pair: new content comes from the right and old content leaves to the left. It
     * only takes effect when called right after the start or finish it should decorate.
     */
    protected void overridePendingTransitionEnter() {
        try {
            overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
        } catch (Exception et) {
            AppLogs.setLogException("LoginIssueActivity", "overridePendingTransitionEnter", String.valueOf(et.getStackTrace()[0].getLineNumber()), et);
        }
    }

    /**
     * Mirror of the entry pair, applied whenever this screen closes.
     */
    protected void overridePendingTransitionExit() {
        try {
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } catch (Exception et) {
            AppLogs.setLogException("LoginIssueActivity", "overridePendingTransitionExit", String.valueOf(et.getStackTrace()[0].getLineNumber()), et);
        }
    }

    @Override
    public void finish() {
        try {
            // overridePendingTransition must follow finish() to replace the default close
            // animation, hence this order.
            super.finish();
            overridePendingTransitionExit();
        } catch (Exception et) {
            AppLogs.setLogException("LoginIssueActivity", "finish", String.valueOf(et.getStackTrace()[0].getLineNumber()), et);
        }
    }

    @Override
    protected void onStart()
    {
        try {
            super.onStart();
        } catch (Exception et) {
            AppLogs.setLogException("LoginIssueActivity", "onStart", String.valueOf(et.getStackTrace()[0].getLineNumber()), et);
        }
    }

    @Override
    protected void onDestroy()
    {
        try {
            // The identity check keeps a newer instance's reference intact when an older activity
            // is destroyed after the newer one was created.
            if (class_instance == this) {
                class_instance = null;
            }
            super.onDestroy();
        } catch (Exception et) {
            AppLogs.setLogException("LoginIssueActivity", "onDestroy", String.valueOf(et.getStackTrace()[0].getLineNumber()), et);
        }
    }



    public static void updateOTP(final String msg_content) {
        try {
            // Creates the shared handler on first use; the popup methods then reuse the same
            // handler.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the building of the no-account dialog to the main looper, so the call returns at once
     * and the dialog appears on a later pass of the message loop. The runnable uses
     * class_instance, so a live activity is needed when it runs.
     */
    public void showAlertPopup() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {

                        // If onDestroy cleared class_instance before this runs, the inflater or
                        // builder throws and the catch below logs it, so no dialog appears.
                        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(class_instance);
                        // With a null root the view is inflated without parent layout params and
                        // then handed to the dialog through setView.
                        View mView = layoutInflaterAndroid.inflate(R.layout.no_account_layout, null);

                        Button got_it_button = (Button) mView.findViewById(R.id.got_it_button);

                        final AlertDialog alertDialog = new AlertDialog.Builder(class_instance).create();
                        mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(class_instance,
                                R.anim.modal_in);

                        alertDialog.setView(mView);

                        // The title feature and transparent background are set before show() so
                        // the custom layout draws without a title bar or the default dialog frame.
                        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alertDialog.setCancelable(false);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        // Called after show(); the final true lets a tap outside the dialog close
                        // it, replacing the false set before show().
                        alertDialog.setCanceledOnTouchOutside(true);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

                        // The listener can be attached after show() because a click can only
                        // arrive once the dialog is visible.
                        got_it_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    alertDialog.dismiss();

                                } catch (Exception et) {
                                    AppLogs.setLogException("LoginIssueActivity", "showAlertPopup", String.valueOf(et.getStackTrace()[0].getLineNumber()), et);
                                }
                            }
                        });
                    } catch (Exception et) {
                        AppLogs.setLogException("LoginIssueActivity", "showAlertPopup", String.valueOf(et.getStackTrace()[0].getLineNumber()), et);
                    }
                }
            });

        } catch (Exception et) {
            AppLogs.setLogException("LoginIssueActivity", "showAlertPopup", String.valueOf(et.getStackTrace()[0].getLineNumber()), et);
        }
    }

    /**
     * Same flow as showAlertPopup but inflates no_email_account_layout. An exception inside its
     * posted runnable is only printed, not sent to AppLogs.
     */
    public void showForgotEmailAlertPopup() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {

                        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(class_instance);
                        View mView = layoutInflaterAndroid.inflate(R.layout.no_email_account_layout, null);

                        Button got_it_button = (Button) mView.findViewById(R.id.got_it_button);

                        final AlertDialog alertDialog = new AlertDialog.Builder(class_instance).create();
                        mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(class_instance,
                                R.anim.modal_in);

                        alertDialog.setView(mView);

                        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alertDialog.setCancelable(false);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCanceledOnTouchOutside(true);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

                        got_it_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    alertDialog.dismiss();

                                } catch (Exception et) {
                                    AppLogs.setLogException("LoginIssueActivity", "showForgotEmailAlertPopup", String.valueOf(et.getStackTrace()[0].getLineNumber()), et);
                                }
                            }
                        });
                    } catch (Exception et) {
                        et.printStackTrace();
                    }
                }
            });

        } catch (Exception et) {
            AppLogs.setLogException("LoginIssueActivity", "showForgotEmailAlertPopup", String.valueOf(et.getStackTrace()[0].getLineNumber()), et);
        }
    }
}
