/*
 * Runs the login screen, where the user either asks for an OTP by typing a username or signs in
 * through Google or Facebook; both routes hand the details to the LoginController. The public
 * static methods handle results, and each one posts its work to a Handler on the main looper, so a
 * caller on any thread can use them. They act through shared static state: class_instance, the
 * single reused sweetAlertDialog, username_edit_text and the social profile fields. onCreate must
 * run before any of these handlers, because it fills class_instance, sweetAlertDialog and
 * username_edit_text, and the handlers use them without null checks. A typical flow is: a button
 * tap calls showProgressBar and the controller, then a result handler either dismisses the dialog
 * and starts the next activity or turns the same dialog into an error alert.
 */
package com.dornetec.views;

import android.Manifest;
import android.accounts.Account;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.NotificationUtils;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.LoginController;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * The activity's instance state lives mostly in static fields, so the static result handlers can
 * reach the latest screen without holding a reference to it.
 */
public class MainActivity extends AppCompatActivity {

    Pattern pattern;
    Account[] account;
    String StringArray[];
    ArrayList<String> SampleArrayList;

    public static final int PAGE_ALARMS=0;

    /**
     * Set in onCreate to the activity being created. The static handlers use it as the Context for
     * toasts, intents and dialogs, and finish it after a successful login. Because it is static,
     * it points at whichever MainActivity was created last.
     */
    public static Activity class_instance;
    /**
     * Taken from LoginController.getInstance in onCreate. It carries both the OTP request (getOTP)
     * and the social login request (userSocialLogin).
     */
    static LoginController loginController;
    /**
     * Static so that dismissProgressBar(result, isActive, IsSkipped) can read the typed username.
     * It passes it to VerifyOTPActivity and to analytics events.
     */
    static EditText username_edit_text;
    /**
     * Built in onCreate and registered for two local actions. onPause removes it.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * One shared dialog slot. showProgressBar replaces it with a new progress dialog, and the
     * result handlers either dismiss it or turn it into an alert with changeAlertType(1). onCreate
     * fills it first, so handlers that call it without a null check have an instance to work on.
     */
    static SweetAlertDialog sweetAlertDialog;
    public static ProgressDialog pDialog;
    private AnimationSet mModalInAnim;
    /**
     * Cleared to "" in onCreate and onRestart, so each visit to this screen starts with no stored
     * OTP text.
     */
    public static String otpStr ="";
    /**
     * The request code for the Google sign-in intent. onActivityResult sends this code to
     * handleSignInResult and every other code to the Facebook callbackManager.
     */
    int RC_SIGN_IN = 1001;

    /**
     * Created in onCreate before registerCallback. It must receive onActivityResult calls for the
     * Facebook login callback to fire.
     */
    private CallbackManager callbackManager;
    /**
     * The social profile is filled by the Google or Facebook callbacks and then sent with
     * userSocialLogin. Because these fields are static, values from an earlier attempt stay until
     * they are overwritten. isSkip is passed to VerifyOTPActivity as the "isSkip" extra, and this
     * class never changes it from "0".
     */
    static String uniqueID ="", email = "", name = "", profilePic = "", isSkip = "0";
    /**
     * Created lazily on the main looper by whichever static method runs first. All posted handler
     * work then runs in order on the UI thread.
     */
    public static Handler handler;
    /**
     * The request code for the SMS permission request. onRequestPermissionsResult matches on it.
     */
    public static final int RequestPermissionCode  = 1 ;

    /**
     * Each time the screen returns to the foreground, this registers it as AppController's current
     * activity, records a screen view and copies the FCM registration id again.
     */
    @Override
    protected void onResume() {
        try{
            super.onResume();
            // Reads class_instance rather than this. That works because onCreate has already
            // stored this instance there.
            AppController.setCurrentActivity(MainActivity.class_instance);
            AppController.getInstance().trackScreenView("Login UI");

            displayFirebaseRegId();
        }
        catch (Exception ex){
            // Every catch in this class logs the class and method name and the line number of the
            // top stack frame, then swallows the exception.
            AppLogs.setLogException("MainActivity","onResume",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);
        }
    }

    /**
     * Handles a plain login result. It shows the server message as a toast, dismisses the progress
     * dialog, and only when result equals "true" (any case) opens TimelineActivity and finishes
     * this screen. For example, ("TRUE", "Welcome") shows the toast and moves on, while a null or
     * "false" result leaves the user here.
     */
    public static void showLoginResponse(final String result, final String message) {
        try{
            // A Handler bound to the main looper makes the Runnable below run on the UI thread,
            // even if the caller is on a network thread.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        Toast.makeText(class_instance, message, Toast.LENGTH_SHORT).show();
                        // dismissProgressBar posts a second Runnable, so the dialog closes just
                        // after this one finishes, not inside it.
                        dismissProgressBar();
                        if(result != null && result.equalsIgnoreCase("true")){
                            Intent intent = new Intent(class_instance, TimelineActivity.class);
                            class_instance.startActivity(intent);
                            class_instance.finish();
                        }
                    }
                    catch (Exception ex){
                        AppLogs.setLogException("MainActivity","showLoginResponse",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);
                    }
                }
            });
        }
        catch (Exception ex){
            AppLogs.setLogException("MainActivity","showLoginResponse",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);
        }
    }


    /**
     * Builds a fresh progress dialog that cannot be cancelled and stores it in sweetAlertDialog,
     * replacing whatever that field held. The back key and outside taps cannot close it; only a
     * later dismiss call or the timeout below can.
     */
    public static void showProgressBar() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        // setTitleText returns the dialog itself, so the chained call still gives
                        // the new instance for the field.
                        sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Please wait");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.showCancelButton(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });
                        // Schedules an automatic dismiss after 30000 ms (30 seconds), so the
                        // screen is usable again if no result handler runs. The timer closes
                        // whatever sweetAlertDialog refers to when it fires.
                        timerDelayRemoveDialog(30000);
                    }catch (Exception ex){
                        AppLogs.setLogException("MainActivity", "showProgressBar", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                    }
                }
            });
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Handles the result of userSocialLogin. When result is "true", it opens
     * TimelineActivityForSkipedLoginUser if isSkipped is "1" and TimelineActivity otherwise, then
     * finishes this screen. Any other result turns the shared dialog into a "Sorry!" alert that
     * shows the server message. For example, ("true", "0", msg) opens TimelineActivity. A null
     * result or isSkipped throws inside the try and is only logged.
     */
    public static void showSocialLoginResponse(final String result, final String isSkipped, final String message) {
        try{
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        // The dialog is dismissed first on both paths. On failure, the same
                        // instance is converted and shown again below.
                        sweetAlertDialog.dismiss();
                        if(result.equalsIgnoreCase("true")){
                            if(isSkipped.equalsIgnoreCase("1")){
                                Intent intent = new Intent(class_instance, TimelineActivityForSkipedLoginUser.class);
                                class_instance.startActivity(intent);
                            }
                            else {
                                Intent intent = new Intent(class_instance, TimelineActivity.class);
                                class_instance.startActivity(intent);
                            }
                            class_instance.finish();
                            if(class_instance != null) {
                                class_instance.finish();
                            }
                        }
                        else{
                            // Alert type 1 is the type every error message in this class uses on
                            // the shared dialog.
                            sweetAlertDialog.changeAlertType(1);
                            // Unlike the progress state, this error alert may be closed with the
                            // back key or an outside tap.
                            sweetAlertDialog.setCancelable(true);
                            sweetAlertDialog.setCanceledOnTouchOutside(true);
                            // Replaces any earlier dismiss listener with one that does nothing, so
                            // closing the alert triggers no other action.
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                }
                            });
                            sweetAlertDialog.setTitleText("Sorry!")
                                    .setContentText(message)
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog dialog) {
                                            try{
                                                sweetAlertDialog.dismiss();
                                            }catch (Exception ex){
                                                AppLogs.setLogException("VerifyOTPActivity", "dismissProgressBar", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                                            }
                                        }
                                    })
                                    .show();
                        }
                    }
                    catch (Exception ex){
                        AppLogs.setLogException("VerifyOTPActivity", "dismissProgressBar", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                    }
                }
            });
        }
        catch (Exception ex){
            AppLogs.setLogException("VerifyOTPActivity", "dismissProgressBar", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    /**
     * Does nothing when the activity is null or no view has focus, because the focused view's
     * window token is needed to hide the keyboard.
     */
    public static void hideSoftKeyboard(Activity activity) {
        try{
            if(activity != null && activity.getCurrentFocus() != null){
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
        catch(Exception ex){
            AppLogs.setLogException("MainActivity","hideSoftKeyboard",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);
        }
    }

    /**
     * Posts the dismiss to the main thread and checks for null, so it can be called from any
     * thread before or after a dialog exists. It closes whichever dialog sweetAlertDialog holds at
     * the moment the Runnable runs.
     */
    public static void dismissProgressBar() {
        try{
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        if(sweetAlertDialog != null){
                            sweetAlertDialog.dismiss();
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            });
        }
        catch (Exception ex){
            AppLogs.setLogException("MainActivity","dismissProgressBar",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);
        }
    }

    /**
     * Walks the view tree depth-first. It gives every view except an EditText a touch listener
     * that hides the keyboard, so tapping outside an input field closes it. onCreate calls this
     * once on the root layout, so views added later get no listener. Each setOnTouchListener call
     * replaces any listener the view already had.
     */
    public void setupUI(View view) {
        try{
            //Set up touch listener for non-text box views to hide keyboard.
            if (!(view instanceof EditText)) {
                view.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        hideSoftKeyboard(MainActivity.this);
                        // Returning false leaves the touch unconsumed, so clicks and other normal
                        // touch handling on the view still happen.
                        return false;
                    }
                });
            }
            //If a layout container, iterate over children and seed recursion.
            if (view instanceof ViewGroup) {
                // Containers are visited whether or not they are EditTexts, so every field nested
                // under them is reached. The recursion goes as deep as the layout tree.
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                    View innerView = ((ViewGroup) view).getChildAt(i);
                    setupUI(innerView);
                }
            }
        }
        catch(Exception ex){
            AppLogs.setLogException("MainActivity","setupUI",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);
        }
    }

    /**
     * Setup order matters. The layout and class_instance are set first because the calls after
     * them, and later the static handlers, read class_instance. After that come the placeholder
     * dialog, the click listeners, the broadcast receiver, the delayed animation thread and the
     * Google and Facebook clients, and finally any cached social sessions are signed out.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try{
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
            loginController = LoginController.getInstance(MainActivity.this);
            class_instance = MainActivity.this;
            CommonUtilities.setScreenSize(class_instance);
            // Clears the static class_instance fields held by both timeline activities while this
            // login screen is active.
            TimelineActivity.class_instance =null;
            TimelineActivityForSkipedLoginUser.class_instance = null;
            // Kept in its own try so that a failure reading the FCM id does not stop the rest of
            // onCreate.
            try{
                displayFirebaseRegId();
            }catch (Exception ex){
                ex.printStackTrace();
            }

            //**************Google Play Service check*************//
            SampleArrayList = new ArrayList<String>();
            pattern = Patterns.EMAIL_ADDRESS;
            checkGooglePlayServices();
            // A placeholder dialog that is never shown here. It means the Facebook "no email"
            // branch and the result handlers always find a non-null sweetAlertDialog, even before
            // showProgressBar runs.
            sweetAlertDialog = new SweetAlertDialog(MainActivity.this);
            otpStr = "";
            CommonUtilities.updateAndroidSecurityProvider(MainActivity.this);
            // Initial declaration for components which are active in screen//
            final LinearLayout LoginBox = (LinearLayout) findViewById(R.id.LoginBox);
            // The login box is made visible straight away. The animation listener below sets it
            // visible again and fades it in.
            LoginBox.setVisibility(View.VISIBLE);
            final MaterialRippleLayout login_button_layout = (MaterialRippleLayout) findViewById(R.id.login_button_layout);
            final SwitchCompat PasswordSwitch = (SwitchCompat) findViewById(R.id.Switch);

            //Manual search username ability
            username_edit_text = (EditText) findViewById(R.id.username_edit_text);
            final TextView version_name_text_view = (TextView)findViewById(R.id.version_name);
            try {
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                // Shows the installed package's versionName after the "Version: " prefix. If the
                // package lookup fails, the text is left unchanged and the error is logged.
                version_name_text_view.setText("Version: "+pInfo.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                AppLogs.setLogException("MainActivity","onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
            }

            ((TextView) findViewById(R.id.privacy_policy_txt)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        Intent intent = new Intent(class_instance, PrivacyPolicyActivity.class);
                        startActivity(intent);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            });

            findViewById(R.id.dont_have_account_txt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(MainActivity.this, LoginProcessActivity.class));
                }
            });
            findViewById(R.id.login_issue_txt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(MainActivity.this, LoginIssueActivity.class));
                }
            });
            // Validates the username and, if it passes, shows progress and asks the controller for
            // an OTP. The order is: connectivity, then blank input, then a valid email, and as a
            // fallback any trimmed text exactly 10 characters long, with no check that they are
            // digits. For example, "9876543210" is accepted, while "12345" shows "Please enter
            // valid Username".
            login_button_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        CommonUtilities.calculateDistance();

                        if(CommonUtilities.isInternetOn()){
                            // Trimming means input made only of spaces counts as blank.
                            if (  username_edit_text.getText().toString().trim().equalsIgnoreCase("") ) {
                                Toast.makeText( MainActivity.this, "Username can not be left blank", Toast.LENGTH_SHORT ).show();
                            }
                            else {
                                if (CommonUtilities.isEmailValid(username_edit_text.getText().toString().trim())) {
                                    showProgressBar();
                                    loginController.getOTP(username_edit_text.getText().toString().trim());
                                }
                                else {
                                    if (username_edit_text.getText().toString().trim().length() == 10) {
                                        showProgressBar();
                                        loginController.getOTP(username_edit_text.getText().toString().trim());
                                    } else{
                                        Toast.makeText(MainActivity.this, "Please enter valid Username", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                        else {
                            Toast.makeText(class_instance, R.string.internet_unavailable_error, Toast.LENGTH_LONG).show();
                        }
                    }
                    catch (Exception ex){
                        AppLogs.setLogException("MainActivity","onCreate",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);
                    }
                }
            });
            try {
                // Listens for local broadcasts. On "registrationComplete" it subscribes to the
                // "global" FCM topic and copies the stored registration id again. On
                // "pushNotification" it shows the "message" extra as a long toast. An intent with
                // no action throws and is logged.
                mRegistrationBroadcastReceiver = new BroadcastReceiver() {

                    @Override
                    public void onReceive(Context context, Intent intent) {
                        try{
                            //checking for type intent filter
                            if (intent.getAction().equals("registrationComplete")) {
                                // gcm successfully registered
                                // now subscribe to `global` topic to receive app wide notifications
                                FirebaseMessaging.getInstance().subscribeToTopic("global");
                                displayFirebaseRegId();
                            } else if (intent.getAction().equals("pushNotification")) {
                                // new push notification is received
                                String message = intent.getStringExtra("message");
                                Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();
                            }
                        }catch (Exception ex){
                            AppLogs.setLogException("MainActivity","onCreate",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);
                        }
                    }
                };
                //Displaying firebase registration id
                displayFirebaseRegId();
            }
            catch (Exception ex){
                AppLogs.setLogException("MainActivity","onCreate",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);
            }

            // The cast requires the root view with id activity_layout to be a RelativeLayout.
            // Otherwise the ClassCastException is caught by the outer onCreate try and the rest of
            // setup is skipped.
            setupUI((RelativeLayout) findViewById(R.id.activity_layout));

            //intent of registration receiver
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                    new IntentFilter("registrationComplete"));
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                    new IntentFilter("pushNotification"));

            NotificationUtils.clearNotifications(getApplicationContext());
            // A background thread waits 10 steps of 100 ms, 1000 ms in total, then loads the
            // translate animation and attaches a listener. The listener's end callback asks for
            // the SMS permissions and fades the login box in.
            Thread thread = new Thread() {
                public void run() {
                    try {
                        int waited = 0;
                        while (waited < 1000) {
                            sleep(100);
                            waited += 100;
                        }
                        Animation translate = AnimationUtils.loadAnimation(MainActivity.this,
                                R.anim.translate);
                        translate.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                try{
                                    // Asks for READ_SMS and RECEIVE_SMS together under
                                    // RequestPermissionCode. The answer comes back in
                                    // onRequestPermissionsResult.
                                    EnableRuntimePermission();
                                    LoginBox.setVisibility(View.VISIBLE);
                                    Animation fade = AnimationUtils.loadAnimation(MainActivity.this,
                                            R.anim.fade);
                                    LoginBox.startAnimation(fade);
                                }
                                catch (Exception ex){
                                    AppLogs.setLogException("MainActivity","onCreate",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    } catch (Exception e) {
                        AppLogs.setLogException("MainActivity","onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }

                }
            };
            thread.start();



            /*
             * below code refers for google sign-in
             * */
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder( GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestProfile()
                    .build();

            // Declared as a local variable, and the anonymous click listener below captures it.
            // Because it is never reassigned, Java allows that capture.
            GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

            //google and facebook buttons
            ImageView google_login_btn = (ImageView) findViewById(R.id.google_login_btn);
            ImageView facebook_login_btn =(ImageView) findViewById(R.id.facebook_login_btn);

            google_login_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                        // The result comes back through onActivityResult with RC_SIGN_IN and is
                        // passed to handleSignInResult.
                        startActivityForResult(signInIntent, RC_SIGN_IN);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            });

            // The visible Facebook image only forwards its click to the SDK's LoginButton, so the
            // SDK's own login flow and registered callback take over.
            final LoginButton fb_login_button = findViewById(R.id.fb_login_button);
            facebook_login_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        fb_login_button.performClick();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            });

            // Must exist before registerCallback below, and onActivityResult must forward results
            // to it, or onSuccess never runs.
            callbackManager = CallbackManager.Factory.create();
            // email is requested so the Graph "me" response below can include the email field that
            // the login path depends on.
            fb_login_button.setReadPermissions("email", "public_profile");
            Arrays.asList("user_photos", "email", "user_birthday", "public_profile", "AccessToken");
            // On success, this runs an async Graph "me" request for id, name, email, gender and
            // birthday. It then builds the profile picture address from the id and calls
            // userSocialLogin with provider "fb" when an email came back. Without an email it
            // shows a "Sorry!" alert, and confirming that alert disconnects from Facebook.
            fb_login_button.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    try{
                        System.out.println("onSuccess");

                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject object, GraphResponse response) {
                                        Log.i("LoginActivity", response.toString());
                                        //Get facebook data from login
                                        try {

                                            uniqueID  = object.getString("id");
                                                try {
                                                    // The picture address is built from the user id with
                                                    // type=large. Creating a URL only checks its format
                                                    // and does not contact the network.
                                                    URL profile_pic = new URL("http://graph.facebook.com/" + uniqueID + "/picture?type=large");
                                                    Log.i("profile_pic", profile_pic + "");
                                                    profilePic = profile_pic.toString();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                name = object.getString("name");

                                            // The response may have no email field, for example
                                            // when the account has no email or the permission was
                                            // not granted. That case goes to the error alert
                                            // instead of logging in.
                                            if (object.has("email")) {
                                                email = object.getString("email");
                                                showProgressBar();
                                                // Passes the stored FCM registration id along with
                                                // the profile. The empty strings fill the positions
                                                // this path has no value for.
                                                loginController.userSocialLogin(email, name, profilePic, "" , uniqueID, "fb",  "", "","", CommonUtilities.LoadFCMRegistrationIDPreferences(class_instance),"","");
                                            }
                                            else {
                                                // Converts whatever sweetAlertDialog currently
                                                // holds, which is the placeholder from onCreate
                                                // unless a progress dialog has replaced it.
                                                sweetAlertDialog.changeAlertType(1);
                                                sweetAlertDialog.setCancelable(true);
                                                sweetAlertDialog.setCanceledOnTouchOutside(true);
                                                sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialog) {
                                                    }
                                                });
                                                sweetAlertDialog.setTitleText("Sorry!")
                                                        .setContentText("We didn't receive Email/Phone Number information from Facebook, Please try to login with different credentials")
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog dialog) {
                                                                try{
                                                                    sweetAlertDialog.dismiss();
                                                                    // Dropping the Facebook permissions and session
                                                                    // means the next tap starts a fresh Facebook login
                                                                    // instead of reusing this token.
                                                                    disconnectFromFacebook();
                                                                }catch (Exception ex){
                                                                    AppLogs.setLogException("VerifyOTPActivity", "dismissProgressBar", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                                                                }
                                                            }
                                                        })
                                                        .show();
                                            }
                                        }
                                        catch (Exception ex){
                                            ex.printStackTrace();
                                        }
                                    }
                                });
                        Bundle parameters = new Bundle();
                        // The Graph API returns only the fields named here, in a comma-separated
                        // list.
                        parameters.putString("fields", "id,name,email,gender, birthday");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }
                    catch (Exception ex){
                        ex.printStackTrace();
                    }

                }

                @Override
                public void onCancel() {
                    System.out.println("onCancel");
                }

                @Override
                public void onError(FacebookException exception) {
                    System.out.println("onError");
                    Log.v("LoginActivity", String.valueOf(exception.getCause()));
                }
            });


            // Signing out of Google and Facebook on every creation makes sure no social session
            // cached from an earlier visit is picked up silently. Each fails on its own without
            // affecting the other.
            try {
                mGoogleSignInClient.signOut();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try{
                disconnectFromFacebook();
            }   catch (Exception e) {
                e.printStackTrace();
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing when there is no current access token. Otherwise it sends a DELETE to
     * /me/permissions/ and calls LoginManager.logOut in the completion callback, which runs
     * whether the DELETE succeeded or failed. It is static so the dialog callbacks can call it.
     */
    public static void disconnectFromFacebook() {
        try{
            if (AccessToken.getCurrentAccessToken() == null) {
                return; // already logged out
            }

            new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest.Callback() {
                @Override
                public void onCompleted(GraphResponse graphResponse) {
                    try{
                        LoginManager.getInstance().logOut();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }).executeAsync();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        try {
            super.onRestart();
            // Clears the stored OTP text when the user comes back to this screen from another
            // activity.
            otpStr = "";

        } catch (Exception e) {
            AppLogs.setLogException("MainActivity","onRestart",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    @Override
    protected void onPause() {
        try {
            // Unregistering removes both filters that onCreate registered for this receiver.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
            super.onPause();
        } catch (Exception e) {
            AppLogs.setLogException("MainActivity","onPause",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }


    //Method to displaying the value in logcat
    private void displayFirebaseRegId() {
        try{
            SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
            String regId = pref.getString("regId", null);
            CommonUtilities.SaveFCMRegistrationIDPreferences(regId,MainActivity.class_instance);
            Log.e("fcm", "Firebase reg id1234: " + regId);
        }catch (Exception ex){
            AppLogs.setLogException("MainActivity","displayFirebaseRegId",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);
        }
    }

    // AlertDialog to show error in case user device does not have google play services installed in it.
    private void checkGooglePlayServices(){
        try{
            int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
            switch (result) {
                case ConnectionResult.SERVICE_MISSING:
                    // Request code 0 is passed to getErrorDialog, and this class never checks it.
                    Dialog server_missing_dialog = GoogleApiAvailability.getInstance().getErrorDialog(this,ConnectionResult.SERVICE_MISSING, 0);
                    server_missing_dialog.show();
                    break;

                case ConnectionResult.SERVICE_DISABLED:
                    Dialog disabled_dialog = GoogleApiAvailability.getInstance().getErrorDialog(this, ConnectionResult.SERVICE_DISABLED, 0);
                    disabled_dialog.show();
                    break;

                case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                    Dialog version_update_dialog = GoogleApiAvailability.getInstance().getErrorDialog(this, ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED, 0);
                    version_update_dialog.show();

                    break;
            }
        }
        catch (Exception ex){
            AppLogs.setLogException("MainActivity","checkGooglePlayServices",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);
        }
    }

    /**
     * Decides what happens after an OTP request, checking the cases in order. If result is "true"
     * and isActive is "1", or result is "true" and IsSkipped is "1", it opens VerifyOTPActivity
     * with the typed username. If result is "true" and both flags are "0", it shows the
     * "Inactive!" alert. Everything else shows the "Invalid!" alert. For example, ("true", "0",
     * "1") takes the second branch, while ("false", "1", "0") shows "Invalid!".
     */
    static public void dismissProgressBar(final String result, final String isActive, final String IsSkipped) {
        try{
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        if (result.equalsIgnoreCase("true") && isActive.equalsIgnoreCase("1")) {
                            sweetAlertDialog.dismiss();
                            Intent intent = new Intent(class_instance, VerifyOTPActivity.class);
                            // VerifyOTPActivity receives the trimmed username as "message", the
                            // static isSkip and the passed IsSkipped. This screen is not finished,
                            // so the user can come back to it.
                            intent.putExtra("message",username_edit_text.getText().toString().trim());
                            intent.putExtra("isSkip",isSkip);
                            intent.putExtra("IsSkipped",IsSkipped);
                            class_instance.startActivity(intent);
                        }
                        else if (result.equalsIgnoreCase("true") && IsSkipped.equalsIgnoreCase("1")) {
                            sweetAlertDialog.dismiss();
                            Intent intent = new Intent(class_instance, VerifyOTPActivity.class);
                            intent.putExtra("message",username_edit_text.getText().toString().trim());
                            intent.putExtra("isSkip",isSkip);
                            intent.putExtra("IsSkipped",IsSkipped);
                            class_instance.startActivity(intent);
                        }
                        else if (result.equalsIgnoreCase("true") && isActive.equalsIgnoreCase("0") && IsSkipped.equalsIgnoreCase("0")) {
                            // These alerts cannot be cancelled, so the user must press confirm,
                            // and the confirm listener dismisses the dialog.
                            sweetAlertDialog.changeAlertType(1);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                }
                            });
                            sweetAlertDialog.setTitleText("Inactive!")
                                    .setContentText("You have inactivated by Administration, Please contact to Administration for further login")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog dialog) {
                                            try{
                                                dialog.dismiss();
                                            }catch (Exception ex){
                                                AppLogs.setLogException("MainActivity", "dismissProgressBar", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                                            }
                                        }
                                    })
                                    .show();
                            // Records a "Wrong Username" analytics event with the trimmed username
                            // and the "Login" category string. The "Invalid!" branch below records
                            // the same event.
                            AppController.getInstance().trackEvent("Wrong Username", username_edit_text.getText().toString().trim(), "Login");
                        }
                        else{
                            sweetAlertDialog.changeAlertType(1);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                }
                            });
                            sweetAlertDialog.setTitleText("Invalid!")
                                    .setContentText("This Username is not registered with Example Academy, Please enter valid Username. \n \n For any login related query you can contact \n 0000-0000000 \n (Timing 10:00 AM - 07:00 PM, Mon-Fri)")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog dialog) {
                                            try{
                                                dialog.dismiss();
                                            }catch (Exception ex){
                                                ex.printStackTrace();
                                            }
                                        }
                                    })
                                    .show();
                            AppController.getInstance().trackEvent("Wrong Username", username_edit_text.getText().toString().trim(), "Login");

                        }
                    }
                    catch (Exception ex){
                        AppLogs.setLogException("MainActivity","dismissProgressBar",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);
                    }
                }
            });
        }
        catch (Exception ex){
            AppLogs.setLogException("MainActivity","dismissProgressBar",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);
        }
    }

    /**
     * The Handler is created on the calling thread's looper. showProgressBar calls this from a
     * main-thread Runnable, so the delayed dismiss runs on the UI thread.
     */
    public static void timerDelayRemoveDialog(long time) {
        try{
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try{
                        dismissProgressBar();
                    }catch (Exception ex){
                        AppLogs.setLogException("MainActivity","timerDelayRemoveDialog",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);
                    }
                }
            }, time);
        }
        catch(Exception ex){
            AppLogs.setLogException("MainActivity","timerDelayRemoveDialog",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);
        }
    }

    /**
     * Requests both SMS permissions at once, so the results array comes back in the same order:
     * READ_SMS first, then RECEIVE_SMS.
     */
    public void EnableRuntimePermission(){
        try{
            ActivityCompat.requestPermissions(MainActivity.this, new String[]
                    {Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS}, RequestPermissionCode);
        } catch (Exception ex) {
            AppLogs.setLogException("MainActivity","EnableRuntimePermission",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);
        }
    }

    /**
     * For RequestPermissionCode, index 0 of PResult is the READ_SMS result and index 1 is
     * RECEIVE_SMS. Both checks are guarded by PResult.length > 0.
     */
    @Override
    public void onRequestPermissionsResult(int RC, String per[], int[] PResult) {

        switch (RC) {

            case RequestPermissionCode:

                if (PResult.length > 0 && PResult[0] == PackageManager.PERMISSION_GRANTED) {

                }
                if (PResult.length > 0 && PResult[1] == PackageManager.PERMISSION_GRANTED) {

                }
            }
    }

    /**
     * Shows a dialog from social_user_details_layout where the user types an email, then calls
     * userSocialLogin with the stored Facebook name, picture and id under provider "fb". The
     * dialog has no title and a transparent background, and it uses the dialog_animation style for
     * its window animations.
     */
    public void showEmailTypePopup() {
        try{
            LayoutInflater layoutInflater =
                    (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(R.layout.social_user_details_layout, null);
            final EditText email_id_edit_text = (EditText) popupView.findViewById(R.id.email_id_edit_text);
            Button continue_button = (Button) popupView.findViewById(R.id.continue_button);

            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setView(popupView);

            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            alertDialog.show();
            // Calling setCanceledOnTouchOutside(true) also makes a Dialog cancelable again, so
            // after show both outside taps and the back key can close it, despite
            // setCancelable(false) above.
            alertDialog.setCanceledOnTouchOutside(true);
            continue_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        if(email_id_edit_text.getText().toString().trim().equalsIgnoreCase("")){
                            Toast.makeText(MainActivity.class_instance, "Please enter email id", Toast.LENGTH_SHORT).show();
                        }
                        else{
                            if(!CommonUtilities.isEmailValid(email_id_edit_text.getText().toString().trim())){
                                Toast.makeText(MainActivity.class_instance, "Please enter valid email id", Toast.LENGTH_SHORT).show();
                            }
                            else {
                                showProgressBar();
                                loginController.userSocialLogin(email_id_edit_text.getText().toString().trim(), name, profilePic, "", uniqueID, "fb", "", "", "", CommonUtilities.LoadFCMRegistrationIDPreferences(class_instance), "","");
                            }
                        }
                        // Runs after every click, even when validation failed and a toast was
                        // shown, so the user has to open the popup again to retry.
                        alertDialog.dismiss();
                    }
                    catch (Exception ex){
                        AppLogs.setLogException("MainActivity","showEmailTypePopup",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);
                    }
                }
            });
        }
        catch (Exception ex){
            AppLogs.setLogException("MainActivity","showEmailTypePopup",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);
        }
    }

    /**
     * Handles an OTP check result. If isExpired is not "1" and otpMatched is "1", it opens
     * TimelineActivity and finishes this screen. If isExpired is "1", it shows "Your OTP has
     * expired" whatever otpMatched is. Otherwise it shows "Invalid OTP". For example, ("0", "0")
     * gives "Invalid OTP" and ("1", "1") gives the expired message.
     */
    public static void getLoginWithoutOTP(final String isExpired, final String otpMatched) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The expiry flag wins: a matched OTP still fails when isExpired is "1",
                        // because this test needs isExpired to differ from "1".
                        if (!isExpired.equalsIgnoreCase("1") && otpMatched.equalsIgnoreCase("1")) {
                            sweetAlertDialog.dismiss();
                            Intent intent = new Intent(class_instance, TimelineActivity.class);
                            class_instance.startActivity(intent);
                            class_instance.finish();
                            if(class_instance != null) {
                                class_instance.finish();
                            }
                        }
                        else if(isExpired.equalsIgnoreCase("1")){
                            sweetAlertDialog.changeAlertType(1);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                }
                            });
                            sweetAlertDialog.setTitleText("Sorry!")
                                    .setContentText("Your OTP has expired")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog dialog) {
                                            try{
                                                dialog.dismiss();
                                            }catch (Exception ex){
                                                AppLogs.setLogException("VerifyOTPActivity", "dismissProgressBar", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                                            }
                                        }
                                    })
                                    .show();

                        }
                        else{
                            sweetAlertDialog.changeAlertType(1);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                }
                            });
                            sweetAlertDialog.setTitleText("Sorry!")
                                    .setContentText("Invalid OTP")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog dialog) {
                                            try{
                                                dialog.dismiss();
                                            }catch (Exception ex){
                                                AppLogs.setLogException("VerifyOTPActivity", "dismissProgressBar", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                                            }
                                        }
                                    })
                                    .show();
                        }
                    }
                    catch (Exception ex){
                        AppLogs.setLogException("VerifyOTPActivity", "dismissProgressBar", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                    }
                }
            });
        }
        catch (Exception ex){
            AppLogs.setLogException("VerifyOTPActivity", "dismissProgressBar", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    /**
     * Sends RC_SIGN_IN results to the Google handler and every other request code to the Facebook
     * callbackManager. This is why both sign-in flows must not use the same code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try{
            super.onActivityResult(requestCode, resultCode, data);
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            if (requestCode == RC_SIGN_IN) {
                // Per the Google Sign-In API, the Task returned for this intent is already
                // complete, so it can be read synchronously in handleSignInResult.
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                handleSignInResult(task);
            }
            else {
                //for facebook
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * getResult(ApiException.class) throws when sign-in failed or was cancelled. That skips the
     * progress dialog and the login call, and the exception is only printed.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            // Signed in successfully, log in with the account details.

            uniqueID = account.getId();
            name = account.getDisplayName();
            email = account.getEmail();

            // The progress dialog is shown before the photo lookup and the controller call, so the
            // 30-second timeout covers the network request.
            showProgressBar();
            try{
                // An account without a photo makes getPhotoUrl() return null. The catch then
                // leaves profilePic with its previous static value. getPath() keeps only the path
                // part of the URI.
                profilePic = account.getPhotoUrl().getPath();
            }catch (Exception ex){
                ex.printStackTrace();
            }
            // Uses "gmail" as the provider label where the Facebook paths pass "fb", with the same
            // FCM id and empty filler arguments.
            loginController.userSocialLogin(email, name, profilePic, "" , uniqueID, "gmail",  "", "","", CommonUtilities.LoadFCMRegistrationIDPreferences(class_instance),"","");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only calls super. Any exception from saving state is printed and swallowed.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        try{
            super.onSaveInstanceState(savedInstanceState);
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Only calls super. Any exception from restoring state is printed and swallowed.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        try{
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

}
