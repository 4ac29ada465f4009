/*
 * Shows the OTP entry screen, checks the typed code and passes it to the LoginController, then
 * reacts on the main thread to the results it is told about. onCreate wires the buttons, fills the
 * header from the "message" extra, auto-submits a code already held in MainActivity.otpStr and
 * locks the resend button for 60 seconds. Static fields (class_instance, handler,
 * sweetAlertDialog, edit_text_1, loginController) let the public static methods work without an
 * instance, so onCreate must have run before any of them is called. showProgressbar replaces the
 * shared dialog and schedules its removal after 20 seconds; dismissProgressBar closes it and then
 * opens a timeline screen or reuses the dialog as an error alert.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.LoginController;
import com.github.glomadrian.codeinputlib.CodeInput;

import java.util.Arrays;

/**
 * Instance lifecycle code and static callbacks live side by side; the static ones always act on
 * the most recently created instance, because onCreate overwrites class_instance each time.
 */
public class VerifyOTPActivity extends AppCompatActivity {

    /**
     * Set in onCreate and used both by the send button and by updateOTPFromBackground to submit
     * the code.
     */
    static LoginController loginController;
    /**
     * Latest created instance, used by the static methods as the context for toasts, dialogs and
     * intents; before the first onCreate it is null, so those methods throw inside their try
     * blocks and only log.
     */
    public static Activity class_instance;
    /**
     * Created lazily on the main looper by whichever static method needs it first, then shared, so
     * posted work always runs on the UI thread whatever thread the caller is on.
     */
    public static Handler handler;
    /**
     * One dialog reference serves as spinner, no-internet alert and expiry or invalid alert;
     * showProgressbar swaps in a new object, so later changes and dismissals act on whichever
     * dialog was created last.
     */
    static SweetAlertDialog sweetAlertDialog;
    /**
     * Filled by the code-input listener and overwritten from edit_text_1 when the send button is
     * pressed.
     */
    String verifyCode = "";
    /**
     * Static so updateOTPFromBackground can write an incoming code into it; it stays null until
     * onCreate finds the view.
     */
    static EditText edit_text_1;
    /**
     * Address taken from the "message" extra; sent with a resend request and passed on as the
     * "email" extra; stays empty when the intent has no extras.
     */
    String username;
    TextView timer_txt;
    public int counter;
    /**
     * Defaults to "0", then is overwritten by the intent extra in onCreate and by updateOTP;
     * dismissProgressBar decides the target screen from its own isSkipped argument instead.
     */
    static String IsSkipped = "0";

    @Override
    protected void onResume() {
        try {
            super.onResume();
            // Reports the screen name on every resume, not only on first creation.
            AppController.getInstance().trackScreenView("Verify OTP");
        } catch (Exception e) {
            // Each catch in this class logs the class, the method and the line number of the top
            // stack frame, then carries on without rethrowing.
            AppLogs.setLogException("VerifyOTPActivity", "onResume", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_verify_otp);
            // Assigned before any listener or static callback can run, since those all reach the
            // activity through this field.
            class_instance = this;
            // A plain dialog exists from the start, so the no-internet branch has something to
            // configure even before showProgressbar has run.
            sweetAlertDialog = new SweetAlertDialog(this);
            ImageView imageView = (ImageView) findViewById(R.id.imageView1);
            loginController = LoginController.getInstance(this);
            username = "";
            CodeInput input = findViewById(R.id.code_input);
            input.setCodeReadyListener(new CodeInput.codeReadyListener() {

                @Override
                public void onCodeReady(Character[] code) {
                    // For example, code ['1','2','3'] becomes "[1, 2, 3]" from Arrays.toString;
                    // removing brackets, commas and spaces leaves "123".
                    try {
                        // Join the entered characters into a plain string
                        verifyCode = Arrays.toString(code).replaceAll("\\[", "").replaceAll("\\]", "").replaceAll(",", "").replace(" ", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            edit_text_1 = (EditText) findViewById(R.id.edit_text_1);
            LinearLayout delete_img_layout = (LinearLayout) findViewById(R.id.delete_img_layout);
            // Closes the screen without sending anything; finish() also plays the exit animation.
            delete_img_layout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        finish();

                    } catch (Exception e) {
                        AppLogs.setLogException("VerifyOTPActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
            MaterialRippleLayout send_button_layout = (MaterialRippleLayout) findViewById(R.id.send_button_layout);
            send_button_layout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {

                        // Connectivity is checked first; without it no validation happens and only
                        // the alert is shown.
                        if (CommonUtilities.isInternetOn()) {
                            // The code sent is read from edit_text_1 and trimmed, so "  123456 "
                            // becomes "123456".
                            verifyCode = edit_text_1.getText().toString().trim();
                            // Empty input and input shorter than six characters get the same
                            // toast; "12345" is rejected, while "123456" or anything longer is
                            // sent, as no upper limit is checked.
                            if (verifyCode.equalsIgnoreCase("")) {
                                Toast.makeText(class_instance, "Please enter valid OTP", Toast.LENGTH_SHORT).show();
                            } else if (verifyCode.trim().length() < 6) {
                                Toast.makeText(class_instance, "Please enter valid OTP", Toast.LENGTH_SHORT).show();
                            } else {
                                // showProgressbar only posts its work, so the spinner appears
                                // after this click handler returns, even though verifyOTP is
                                // called on the next line.
                                showProgressbar();
                                loginController.verifyOTP(verifyCode);
                            }
                        } else {
                            // Reuses the shared dialog as a non-cancelable alert, so only the
                            // confirm button closes it; the empty dismiss listener replaces any
                            // listener set before.
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);

                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface arg0) {

                                }
                            });

                            sweetAlertDialog
                                    .setTitleText("Error!")
                                    .setContentText("Internet unavailable")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try {
                                                sDialog.dismiss();

                                            } catch (Exception e) {
                                                AppLogs.setLogException("VerifyOTPActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                            }
                                        }
                                    })
                                    .show();


                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("VerifyOTPActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
            TextView otp_header_txt = (TextView) findViewById(R.id.otp_header_txt);
            // Without extras the header keeps its layout text and username stays empty.
            if (getIntent().getExtras() != null) {
                // isEmailValid picks between the e-mail and mobile wording and image; both
                // branches store the same "message" value in username.
                if (CommonUtilities.isEmailValid(getIntent().getExtras().getString("message"))) {
                    otp_header_txt.setText("We have sent you an OTP to your registered Email. Please check your Email (" + getIntent().getExtras().getString("message") + ")");
                    imageView.setImageResource(R.drawable.otp_email);
                    username = getIntent().getExtras().getString("message");

                } else {
                    otp_header_txt.setText("We have sent you an OTP to your registered mobile number. Please check your mobile number (" + getIntent().getExtras().getString("message") + ")");
                    imageView.setImageResource(R.drawable.otp_mobile);
                    username = getIntent().getExtras().getString("message");
                }
            }
            // A separate try block is used because getExtras() can be null here; the exception is
            // then caught and IsSkipped keeps its earlier value, which, being static, may come
            // from a previous screen.
            try {
                IsSkipped = getIntent().getExtras().getString("IsSkipped");
            } catch (Exception e) {
                e.printStackTrace();

            }
            timer_txt = (TextView) findViewById(R.id.timer_txt);
            // Hands username on as the "email" extra and closes this screen afterwards.
            findViewById(R.id.other_otp_txt).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The chooser takes over: it opens a new OTP screen for the address picked.
                    startActivity(new Intent(VerifyOTPActivity.this, ReceiveOtpActivity.class).putExtra("email", username));
                    finish();
                }
            });
            MaterialRippleLayout back_img_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            // Same effect as the delete button: close the screen with the exit animation.
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        finish();

                    } catch (Exception e) {
                        AppLogs.setLogException("VerifyOTPActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
            // Declared final so the click handler and both countdown timers can reach it.
            final LinearLayout resend_get_otp_layout = (LinearLayout) findViewById(R.id.resend_get_otp_layout);
            resend_get_otp_layout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {

                        // A resend locks the button for 60 seconds, ticking every 1000 ms; each
                        // tick shows whole seconds left by integer division, so 59400 ms shows
                        // "59".
                        if (CommonUtilities.isInternetOn()) {
                            // The button is disabled before the request, so repeated taps cannot
                            // start more timers or requests until onFinish runs.
                            resend_get_otp_layout.setEnabled(false);
                            resend_get_otp_layout.setClickable(false);
                            new CountDownTimer(60000, 1000) {
                                public void onTick(long millisUntilFinished) {
                                    try {
                                        timer_txt.setText("" + millisUntilFinished / 1000);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // At the end the countdown text is hidden and the button becomes
                                // tappable again.
                                public void onFinish() {
                                    try {
                                        timer_txt.setVisibility(View.INVISIBLE);
                                        resend_get_otp_layout.setEnabled(true);
                                        resend_get_otp_layout.setClickable(true);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.start();
                            // Shown again here because an earlier timer's onFinish left it
                            // invisible.
                            timer_txt.setVisibility(View.VISIBLE);
                            showProgressbar();
                            // The spinner is posted first, then a new OTP is requested for
                            // username, which is the same value shown in the header.
                            loginController.getOTPFromEmailWithVerification(username);
                        } else {
                            // Same non-cancelable no-internet alert as the send button uses.
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);

                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface arg0) {

                                }
                            });

                            sweetAlertDialog
                                    .setTitleText("Error!")
                                    .setContentText("Internet unavailable")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try {
                                                sDialog.dismiss();

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    })
                                    .show();


                        }


                    } catch (Exception e) {
                        AppLogs.setLogException("VerifyOTPActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
            // Makes the countdown visible for the initial lock started at the end of onCreate.
            timer_txt.setVisibility(View.VISIBLE);
            // Plays the slide-in animation for this screen.
            overridePendingTransitionEnter();


            ScrollView scrollView = (ScrollView) findViewById(R.id.scroll_view);
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                }
            });

            // Scrolls the content to its bottom edge.
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);

            // A code already stored in MainActivity.otpStr is submitted at once; null, the literal
            // text "null" and the empty string all count as no code.
            if (MainActivity.otpStr != null && !MainActivity.otpStr.equalsIgnoreCase("null") && !MainActivity.otpStr.equalsIgnoreCase("")) {
                updateOTPFromBackground(MainActivity.otpStr);
            }
            // The resend button starts locked, so the first resend becomes possible only once this
            // 60-second countdown ends.
            resend_get_otp_layout.setEnabled(false);
            resend_get_otp_layout.setClickable(false);
            // Works the same as the timer in the resend handler; if both run, they both write the
            // same text view.
            new CountDownTimer(60000, 1000) {
                public void onTick(long millisUntilFinished) {
                    try {
                        timer_txt.setText("" + millisUntilFinished / 1000);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                public void onFinish() {
                    try {
                        timer_txt.setVisibility(View.INVISIBLE);
                        resend_get_otp_layout.setEnabled(true);
                        resend_get_otp_layout.setClickable(true);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();

        } catch (Exception e) {
            AppLogs.setLogException("VerifyOTPActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Stores the skip flag from the caller, tells the e-mail the OTP went to and closes the
     * current dialog on the main thread.
     */
    public static void updateOTP(final String IsSkippedStr, final String email) {
        try {
            // Creating the handler on the main looper lets this be called from a background thread
            // while the view changes still happen on the UI thread.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {

                    try {
                        IsSkipped = IsSkippedStr;
                        ((TextView) class_instance.findViewById(R.id.otp_header_txt)).setText("We have sent you an OTP to your registered Email. Please check your Email (" + email + ")");
                        ((ImageView) class_instance.findViewById(R.id.imageView1)).setImageResource(R.drawable.otp_email);
                        // Closes whichever dialog sweetAlertDialog refers to at the moment the
                        // runnable runs.
                        sweetAlertDialog.dismiss();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("VerifyOTPActivity", "updateOTP", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }


    }

    /**
     * Writes an incoming code into the OTP field on the main thread and runs the same checks as
     * the send button, so the code is submitted without a tap; if the screen was never created,
     * edit_text_1 is null and nothing happens.
     */
    public static void updateOTPFromBackground(final String otpStr) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {

                    try {
                        if (edit_text_1 != null) {
                            edit_text_1.setText(otpStr);


                            if (CommonUtilities.isInternetOn()) {
                                // A local variable is used here since a static method cannot reach
                                // the instance field verifyCode.
                                String verifyCode = edit_text_1.getText().toString().trim();
                                if (verifyCode.equalsIgnoreCase("")) {
                                    Toast.makeText(class_instance, "Please enter valid OTP", Toast.LENGTH_SHORT).show();
                                } else if (verifyCode.trim().length() < 6) {
                                    Toast.makeText(class_instance, "Please enter valid OTP", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Spinner first, then the request, in the same order as the
                                    // send button.
                                    showProgressbar();
                                    loginController.verifyOTP(verifyCode);
                                }
                            } else {
                                sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                // Unlike the send and resend alerts, this one can be closed with
                                // back or a tap outside.
                                sweetAlertDialog.setCancelable(true);
                                sweetAlertDialog.setCanceledOnTouchOutside(true);

                                sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface arg0) {

                                    }
                                });

                                sweetAlertDialog
                                        .setTitleText("Error!")
                                        .setContentText("Internet unavailable")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                try {
                                                    sDialog.dismiss();


                                                } catch (Exception e) {
                                                    AppLogs.setLogException("VerifyOTPActivity", "updateOTPFromBackground", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                }
                                            }
                                        })
                                        .show();


                            }
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("VerifyOTPActivity", "updateOTPFromBackground", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }

                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("VerifyOTPActivity", "updateOTPFromBackground", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    /**
     * Handles the verification result; flags are compared case-insensitively with "1".
     * ("0","1","0") opens TimelineActivity, ("0","1","1") opens the skipped-login timeline, ("1",
     * anything, anything) shows the expiry alert and ("0","0", anything) shows the invalid alert;
     * a null flag throws inside the runnable and is only logged.
     */
    public static void dismissProgressBar(final String isExpired, final String otpMatched, final String isSkipped) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {

                    try {
                        // The spinner is closed before any branch, and the error branches reopen
                        // the same object after changing its type.
                        sweetAlertDialog.dismiss();
                        // Expiry is checked before the match flag, so an expired code fails even
                        // when it matched.
                        if (!isExpired.equalsIgnoreCase("1") && otpMatched.equalsIgnoreCase("1")) {

                            if (isSkipped.equalsIgnoreCase("1")) {
                                Intent intent = new Intent(class_instance, TimelineActivityForSkipedLoginUser.class);
                                class_instance.startActivity(intent);
                            } else {
                                Intent intent = new Intent(class_instance, TimelineActivity.class);
                                class_instance.startActivity(intent);
                            }
                            // This screen closes after the timeline starts, and MainActivity is
                            // closed too when it is still referenced, so neither stays behind the
                            // timeline.
                            class_instance.finish();
                            if (MainActivity.class_instance != null) {
                                MainActivity.class_instance.finish();
                            }
                        } else if (isExpired.equalsIgnoreCase("1")) {
                            // Turns the closed dialog into a cancelable error alert and shows it
                            // again.
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            sweetAlertDialog.setCancelable(true);
                            sweetAlertDialog.setCanceledOnTouchOutside(true);

                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface arg0) {

                                }
                            });

                            sweetAlertDialog
                                    .setTitleText("Sorry!")
                                    .setContentText("Your OTP has expired")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try {
                                                sDialog.dismiss();

                                            } catch (Exception e) {
                                                AppLogs.setLogException("VerifyOTPActivity", "dismissProgressBar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                            }
                                        }
                                    })
                                    .show();
                        } else {
                            // Any result that is neither a success nor an expiry ends up here,
                            // including an unexpected flag value.
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            sweetAlertDialog.setCancelable(true);
                            sweetAlertDialog.setCanceledOnTouchOutside(true);

                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface arg0) {

                                }
                            });

                            sweetAlertDialog
                                    .setTitleText("Sorry!")
                                    .setContentText("Invalid OTP")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try {
                                                // Dismisses the static field rather than sDialog;
                                                // they are the same object unless showProgressbar
                                                // has swapped the dialog in the meantime.
                                                sweetAlertDialog.dismiss();

                                            } catch (Exception e) {
                                                AppLogs.setLogException("VerifyOTPActivity", "dismissProgressBar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                            }
                                        }
                                    })
                                    .show();
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("VerifyOTPActivity", "dismissProgressBar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }

                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("VerifyOTPActivity", "dismissProgressBar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Builds a new non-cancelable spinner on the main thread and stores it in the shared field;
     * the old dialog object is not dismissed here.
     */
    public static void showProgressbar() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {

                    try {
                        sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Please wait");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.showCancelButton(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface arg0) {

                            }
                        });
                        // Makes sure the spinner goes away after 20 seconds even if no result
                        // arrives.
                        timerDelayRemoveDialog(20000);
                    } catch (Exception e) {
                        AppLogs.setLogException("VerifyOTPActivity", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }


            });
        } catch (Exception e) {
            AppLogs.setLogException("VerifyOTPActivity", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * new Handler() binds to the calling thread's looper, which is the main one when called from
     * showProgressbar's runnable. After time ms it closes whatever sweetAlertDialog refers to
     * then: an "Invalid OTP" alert shown 5 s after the spinner would be closed 15 s later.
     */
    public static void timerDelayRemoveDialog(long time) {
        try {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        if (sweetAlertDialog != null) {
                            sweetAlertDialog.dismiss();
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("VerifyOTPActivity", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            }, time);
        } catch (Exception e) {
            AppLogs.setLogException("VerifyOTPActivity", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Runs the default back handling and then sets the exit slide animation.
     */
    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();

            overridePendingTransitionExit();
        } catch (Exception e) {
            AppLogs.setLogException("VerifyOTPActivity", "onBackPressed", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Called right after the layout is set in onCreate, so the screen slides in from the right.
     */
    protected void overridePendingTransitionEnter() {
        try {
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

        } catch (Exception e) {
            AppLogs.setLogException("VerifyOTPActivity", "overridePendingTransitionEnter", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    /**
     * Overrides the pending Activity transition by performing the "Exit" animation.
     */
    protected void overridePendingTransitionExit() {
        try {
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } catch (Exception e) {
            AppLogs.setLogException("VerifyOTPActivity", "overridePendingTransitionExit", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Every finish() call here (delete, back, other OTP, success) goes through this override and
     * gets the exit animation.
     */
    @Override
    public void finish() {
        try {
            super.finish();
            overridePendingTransitionExit();
        } catch (Exception e) {
            AppLogs.setLogException("VerifyOTPActivity", "finish", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Only calls the default onStart, with the same logging as the other lifecycle methods.
     */
    @Override
    protected void onStart() {
        try {
            super.onStart();
        } catch (Exception e) {
            AppLogs.setLogException("VerifyOTPActivity", "onStart", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
}
