/*
 * Shows the user's registered contact entries, plus the email passed in the intent, as radio
 * buttons; the user picks one and sends it to LoginController.getOTP. The outcome comes back as a
 * string through the static dismissProgressBar, which on "true" opens VerifyOTPActivity with the
 * chosen entry and closes this screen, and otherwise shows a retry alert. The static fields are
 * what let that static callback reach the live screen: selectedID, sweetAlertDialog,
 * class_instance, loginController and handler. A progress dialog covers the request, and a 30
 * second timer dismisses the dialog if no outcome arrives.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.LoginController;

public class ReceiveOtpActivity extends AppCompatActivity {

    /**
     * Holds the checked radio button id, and -1 means nothing is chosen. Each button's id is its
     * list index, so this value indexes registeredNumberList directly. Because it is static, it
     * outlives any single instance of the screen.
     */
    static int selectedID = -1;
    /**
     * Filled from the "email" extra in onCreate, and it stays at its default when the intent has
     * no extras.
     */
    String emailID = "";
    /**
     * Shared by onCreate, the send click, showProgressbar, dismissProgressBar and the timeout.
     * showProgressbar replaces it with a new progress-type dialog, so each later call acts on
     * whichever instance was assigned last.
     */
    static SweetAlertDialog sweetAlertDialog;
    /**
     * Set in onCreate. The static dismissProgressBar uses it to start the next activity and to
     * finish this one.
     */
    public static Activity class_instance;
    static LoginController loginController;
    /**
     * Created lazily on the main looper by whichever of dismissProgressBar or showProgressbar runs
     * first, then reused by both.
     */
    public static Handler handler;

    /**
     * Calls super first, then records the screen view under the name "OTP Receive". Any exception
     * is logged with the line number of its top stack frame.
     */
    protected void onResume() {
        /* Track the screen view */

        try {
            super.onResume();
            AppController.getInstance().trackScreenView("OTP Receive");
        } catch (Exception e) {
            AppLogs.setLogException("ReceiveOtpActivity", "onResume", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Builds the radio list, wires the send, back and resend actions, and plays the enter
     * animation. One outer catch logs any failure, so a failure midway leaves the screen only
     * partly wired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /* Method definition: Function initialize data and set default values.
         **/

        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_receive_otp);

            // The controller is a shared instance whose registeredNumberList supplies every option
            // shown below.
            loginController = LoginController.getInstance(this);

            /* Cache current activity object*/
            class_instance = this;

            // Reset on each creation, because the static value may still hold a choice from an
            // earlier instance.
            selectedID = -1;
            if (getIntent().getExtras() != null)
                emailID = getIntent().getExtras().getString("email");

            /*Alert dialog with progress bar initialization object*/
            sweetAlertDialog = new SweetAlertDialog(this);

            // Appends the email to the controller's shared list, so it shows up as the last radio
            // button. The list is not cleared here, so entries added by earlier calls stay in it.
            loginController.registeredNumberList.add(emailID);
            //Phone numbers list dynamically add to view process code start
            RadioGroup emailPhoneNumbersRadioGroup = findViewById(R.id.email_phone_numbers_radio_group);

            /* Loop for register number set to view dynamically */
            for (int index = 0; index < loginController.registeredNumberList.size(); index++) {
                // Builds one button per list entry, in list order, with 10 px padding and margins
                // and grey text.
                RadioButton radioButton = new RadioButton(this);
                radioButton.setPadding(10, 10, 10, 10);
                radioButton.setTextColor(Color.parseColor("#555555"));

                // The layout params are built from the base context with no attribute set, then
                // given fixed margins.
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(getBaseContext(), null);
                layoutParams.setMargins(10, 10, 10, 10);

                // The tag holds the same entry text that the button displays.
                radioButton.setTag(loginController.registeredNumberList.get(index));
                radioButton.setLayoutParams(layoutParams);
                // The id equals the list index. With three entries, for example, the buttons get
                // ids 0, 1 and 2, and checking the third one stores 2 in selectedID.
                radioButton.setId(index);
                radioButton.setText(loginController.registeredNumberList.get(index));
                emailPhoneNumbersRadioGroup.addView(radioButton);
            }

            // Only records the checked id. The OTP request waits until the send button is pressed.
            emailPhoneNumbersRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    try {
                        selectedID = checkedId;
                    } catch (Exception e) {
                        AppLogs.setLogException("ReceiveOtpActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            //On send button click request the OTP
            MaterialRippleLayout sendBtnLayout = findViewById(R.id.send_button_layout);
            // Checks connectivity first and the selection second. So with no internet the offline
            // alert appears even when nothing is selected, and with internet but no selection only
            // a toast appears.
            sendBtnLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (CommonUtilities.isInternetOn()) {

                            if (selectedID == -1)
                                Toast.makeText(ReceiveOtpActivity.this, "Please select one option to get OTP", Toast.LENGTH_SHORT).show();
                            else {
                                // The progress dialog is posted before getOTP is called, so it
                                // covers the request until dismissProgressBar or the 30 second
                                // timeout removes it.
                                showProgressbar();
                                if (CommonUtilities.isEmailValid(loginController.registeredNumberList.get(selectedID)))
                                    loginController.getOTP(loginController.registeredNumberList.get(selectedID));
                                else
                                    loginController.getOTP(loginController.registeredNumberList.get(selectedID));
                            }
                        } else {
                            // Reconfigures the shared dialog in place as a non-cancellable error
                            // alert that only its confirm button closes.
                            sweetAlertDialog.changeAlertType(0);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                }
                            });
                            sweetAlertDialog
                                    .setTitleText("Error!")
                                    .setContentText("Internet unavailable")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            try {
                                                /*Remove alert dialog*/
                                                sweetAlertDialog.dismiss();
                                            } catch (Exception e) {
                                                AppLogs.setLogException("ReceiveOtpActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                            }
                                        }
                                    }).show();
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("ReceiveOtpActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            //Back button click closes the activity

            MaterialRippleLayout backImgLayout = findViewById(R.id.back_img_layout);

            // Goes through the overridden finish, so leaving with the back button also plays the
            // exit slide animation.
            backImgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finish();
                    } catch (Exception e) {
                        AppLogs.setLogException("ReceiveOtpActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            // Called right after the content is set up in onCreate, so the slide applies to this
            // screen's opening transition.
            overridePendingTransitionEnter();

            //Resend click closes this and the login issue activity
            LinearLayout resendLayout = findViewById(R.id.resend_get_otp_layout);
            // Closes LoginIssueActivity as well when its static reference is set, and then this
            // screen.
            resendLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        /*Finish the login issue activity if it is still open */
                        if (LoginIssueActivity.class_instance != null)
                            LoginIssueActivity.class_instance.finish();

                        // Acts on the stored static instance, which onCreate set to this activity.
                        class_instance.finish();
                    } catch (Exception e) {
                        AppLogs.setLogException("ReceiveOtpActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("ReceiveOtpActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /* Handle the OTP request result: open verification on success, else show an alert */
    public static void dismissProgressBar(final String result) {
        try {
            if (handler == null)
                handler = new Handler(Looper.getMainLooper());

            handler.post(new Runnable() {
                 public void run() {
                    try {
                        // The comparison ignores case, so "true" or "TRUE" opens verification and
                        // any other string shows the retry alert. A null result throws inside run,
                        // and that exception is printed rather than logged.
                        if (result.equalsIgnoreCase("true")) {
                            sweetAlertDialog.dismiss();

                            Intent openVerifyOTPActivity = new Intent(class_instance, VerifyOTPActivity.class);
                            // Sends the chosen entry as the "message" extra. This reads the static
                            // selectedID at the moment the result is handled, not at the moment
                            // the request was sent.
                            openVerifyOTPActivity.putExtra("message", loginController.registeredNumberList.get(selectedID));
                            class_instance.startActivity(openVerifyOTPActivity);
                            // Closed once it has handed over, so later OTP answers go back to the login screen.
                            class_instance.finish();
                        } else {
                            // Reuses the progress dialog that is showing and turns it into a
                            // non-cancellable alert. Confirm only dismisses it, and the user stays
                            // on this screen to try again.
                            sweetAlertDialog.changeAlertType(1);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                }
                            });

                            sweetAlertDialog
                                    .setTitleText("Sorry!")
                                    .setContentText("Please try again")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try {
                                                sDialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).show();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /* Show progress dialog to notify system is busy */
    public void showProgressbar() {
        try {
            if (handler == null)
                handler = new Handler(Looper.getMainLooper());

            handler.post(new Runnable() {
                public void run() {
                    try {
                        // Assigning the new dialog to the static field is what lets
                        // dismissProgressBar and the timer reach it later.
                        sweetAlertDialog = new SweetAlertDialog(ReceiveOtpActivity.this, SweetAlertDialog.PROGRESS_TYPE)
                                .setTitleText("Please wait");
                        sweetAlertDialog.show();
                        // The content text is cleared after show, so the dialog shows only the
                        // "Please wait" title.
                        sweetAlertDialog.setContentText("");
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.showCancelButton(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });

                        //Timeout to remove progress bar
                        long progressBarTimeout = 30000;
                        // The value is in milliseconds, so 30000 means the dialog is dismissed 30
                        // seconds after it is shown.
                        timerDelayRemoveDialog(progressBarTimeout);
                    } catch (Exception e) {
                        AppLogs.setLogException("ReceiveOtpActivity", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("ReceiveOtpActivity", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /* Timeout to remove dialog if it is hanged due connection or loading issues  */
    public void timerDelayRemoveDialog(long time) {
        try {
            // The no-argument Handler takes the calling thread's looper. Since showProgressbar
            // calls this from a task posted to the main looper, the delayed dismiss also runs on
            // the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {

                        //Check for object is null process
                        if (sweetAlertDialog != null)
                            sweetAlertDialog.dismiss();
                    } catch (Exception e) {
                        AppLogs.setLogException("ReceiveOtpActivity", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            }, time);
        } catch (Exception e) {
            AppLogs.setLogException("ReceiveOtpActivity", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Call when back pressed
     */
    public void onBackPressed() {

        // Runs the default back handling first, then overrides the transition with the exit slide.
        try {
            /* On back pressed callback to parent class */
            super.onBackPressed();

            //exit activity animation
            overridePendingTransitionExit();
        } catch (Exception e) {
            AppLogs.setLogException("ReceiveOtpActivity", "onBackPressed", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Begin animation sliding in from the right.
     */
    protected void overridePendingTransitionEnter() {
        // Slides the new screen in from the right while the previous one slides out to the left.
        try {
            /* Begin Slide In animation */
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        } catch (Exception e) {
            AppLogs.setLogException("ReceiveOtpActivity", "overridePendingTransitionEnter", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Finish activity animation sliding out to the right.
     */
    protected void overridePendingTransitionExit() {
        // The reverse of the enter transition: the previous screen slides back in from the left
        // while this one slides out to the right.
        try {
            /* Begin Slide Out animation */
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } catch (Exception e) {
            AppLogs.setLogException("ReceiveOtpActivity", "overridePendingTransitionExit", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * The back button, the resend action and a successful OTP request all call this, so each of
     * those exits ends with the same slide-out animation.
     */
    @Override
    public void finish() {
        try {
            super.finish();
            //exit activity animation
            overridePendingTransitionExit();
        } catch (Exception e) {
            AppLogs.setLogException("ReceiveOtpActivity", "finish", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
}
