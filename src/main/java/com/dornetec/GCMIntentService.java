/*
 * Receives Google Cloud Messaging callbacks for the sender id in CommonUtilities and can show a
 * forced log-out prompt. The registration-id callbacks either do nothing or, on unregistration,
 * pass the id to ServerUtilities, while the message, deleted-message and error callbacks only log;
 * exceptions caught in them are printed, not rethrown. showAlertPopup posts its work through a
 * static main-looper Handler and builds a single-button dialog over the activity AppController
 * reports as current. That button drops the local tables through LoginController, then relaunches
 * MainActivity.
 */
package com.dornetec;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornetec.commons.AppController;
import com.dornetec.commons.OptAnimationLoader;
import com.dornetec.controllers.AdminController;
import com.dornetec.controllers.LoginController;
import com.dornetec.views.MainActivity;
import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService {
    private static final String TAG = "GCMIntentService";
    public static Handler handler;

    private AnimationSet mModalInAnim;
    LoginController loginController;
    AdminController adminController;

    public GCMIntentService() {
        // The sender id handed to the base class is the project this device registers under to
        // receive messages.
        super(CommonUtilities.SENDER_ID);
    }

    /**
     * Method called on device registered
     **/
    @Override
    protected void onRegistered(Context context, String registrationId) {
    }

    /**
     * Method called on device un registered
     **/
    @Override
    protected void onUnregistered(Context context, String registrationId) {
        try {
            // Tells the app server to forget this registration id; any exception is printed so the
            // callback still returns normally.
            ServerUtilities.unregister(context, registrationId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method called on Receiving a new message
     **/
    @Override
    protected void onMessage(Context context, Intent intent) {
        try {
            Log.d(CommonUtilities.TAG, "onMessage called");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Method called on receiving a deleted message
     **/
    @Override
    protected void onDeletedMessages(Context context, int total) {
        try {
            Log.i(TAG, "Received deleted messages notification");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method called on Error
     **/
    @Override
    public void onError(Context context, String errorId) {
        try {
            Log.i(TAG, "Received error: " + errorId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs, then keeps the base class's answer, which decides whether the library retries the
     * failed operation.
     */
    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        // log message
        Log.i(TAG, "Received recoverable error: " + errorId);
        return super.onRecoverableError(context, errorId);
    }


    public void showAlertPopup(final String message) {
        try {
            // Created once on the main looper and kept in a static field, so every instance posts
            // to the same UI-thread queue.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            // Views and dialogs must be built on the main thread, so all UI work runs inside this
            // posted Runnable whatever thread calls the method.
            handler.post(new Runnable() {
                public void run() {
                    try {
                        loginController = LoginController.getInstance(AppController.getContext());
                        // Inflated against the activity AppController reports as current; if that
                        // lookup fails, the catch below prints the error and no dialog appears.
                        final View childLayout_pop = LayoutInflater.from(AppController.getCurrentActivity()).inflate(R.layout.alert_popup_layout_single_button, null);
                        LinearLayout yes_layout = (LinearLayout) childLayout_pop.findViewById(R.id.yes_layout);
                        mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(AppController.getCurrentActivity(), R.anim.modal_in);

                        TextView message_txt = (TextView) childLayout_pop.findViewById(R.id.message_txt);
                        TextView schedule_time = (TextView) childLayout_pop.findViewById(R.id.schedule_time);
                        message_txt.setText(message);
                        // The lone button's label is fixed here, so the popup offers one log-out
                        // action whatever message it shows.
                        schedule_time.setText("Log Out");

                        // Width and height match the parent with weight 1, so the single button
                        // takes all the space its parent gives it.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT, 1);
                        yes_layout.setLayoutParams(params);

                        final AlertDialog alertDialogbox1 = new AlertDialog.Builder(AppController.getCurrentActivity()).create();
                        alertDialogbox1.setView(childLayout_pop);

                        // Hides the title bar; this has to happen before show adds the window
                        // content.
                        alertDialogbox1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // With back and outside touches both disabled, the button below is the
                        // only way to close the dialog.
                        alertDialogbox1.setCancelable(false);
                        alertDialogbox1.setCanceledOnTouchOutside(false);
                        // A transparent window background lets only the inflated layout's own
                        // drawing show.
                        alertDialogbox1.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                        alertDialogbox1.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                        alertDialogbox1.show();

                        // Attaching the listener after show is fine because both run in the same
                        // main-thread Runnable before any tap can be handled.
                        yes_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // Tables are dropped first so the relaunched MainActivity
                                    // finds no stored local data.
                                    loginController.dropAllTableDatabase();
                                    Intent intent = new Intent(AppController.getCurrentActivity(), MainActivity.class);
                                    // NEW_TASK is needed because startActivity is called on the
                                    // service, which is not an activity context.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // CLEAR_TOP removes activities above MainActivity, NO_HISTORY
                                    // drops it from the stack once left, and EXCLUDE_FROM_RECENTS
                                    // hides its task from the recents list.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                                            | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    startActivity(intent);
                                    // The activity that hosted the dialog is finished so back
                                    // cannot return to it.
                                    AppController.getCurrentActivity().finish();
                                    alertDialogbox1.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
