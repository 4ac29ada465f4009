/*
 * Lets the user write or edit a board question and submit it only after watching a rewarded video
 * ad, and lets the user delete an existing question. onCreate reads the question and board IDs
 * from the intent extras, fills the header from the user timeline cursor and wires the buttons.
 * Pressing reply with non-blank text opens a bottom sheet that shows the ad. The ad listener
 * records reward, click and points in static fields. When the ad closes after a reward, a second
 * sheet submits the text through BoardController.createQuestion, while rewardPoints is reported on
 * every close. The static helpers reuse class_instance, handler and sweetAlertDialog, so onCreate
 * must have run before they are called.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.BoardController;
import com.dornetec.controllers.LoginController;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BoardQuestionAskActivity extends AppCompatActivity {
    static RequestOptions options = new RequestOptions();
    static BoardController boardController;
    /**
     * The dialog last created by showProgressbar (or the plain one made in onCreate);
     * timerDelayRemoveDialog checks its type before dismissing it.
     */
    static SweetAlertDialog sweetAlertDialog;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * 1 once onRewarded has fired for the current ad view, otherwise 0; it is reset when the ad is
     * shown or opened and read in onRewardedVideoAdClosed to decide whether submission is offered.
     */
    static int isRewarded = 0;
    /**
     * 1 if the user left the app from the ad, otherwise 0; sent to rewardPoints as the string "1"
     * or "0".
     */
    static int isClick;
    /**
     * Reward amount from the last onRewarded call, or 0 when no reward was granted for the current
     * view.
     */
    static int points;
    /**
     * The most recently created instance; the static helpers use it as the dialog context and to
     * finish the screen.
     */
    public static Activity class_instance;
    static String boardID = "";
    public static Handler handler;
    /**
     * "-1" marks a new question; any other value is an existing question, which shows the delete
     * control and is passed to createQuestion and deleteQuestionByUser.
     */
    static String questionID = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState ) {
        try{
            super.onCreate( savedInstanceState );
            setContentView( R.layout.activity_board_question_ask );
            class_instance = this;
            boardController = BoardController.getInstance( this );
            // The intent must carry extras with questionID and boardID; if either is missing, the
            // failure lands in the outer catch and the rest of setup is skipped.
            questionID = this.getIntent().getExtras().getString( "questionID" );
            boardID = this.getIntent().getExtras().getString( "boardID" );

            LinearLayout delete_img_layout = (LinearLayout) findViewById( R.id.delete_img_layout );
            // The delete control appears only for an existing question, so a new question can
            // never reach the delete popup.
            if( !questionID.equalsIgnoreCase( "-1" ) ){
                delete_img_layout.setVisibility( View.VISIBLE);
            }

            delete_img_layout.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        showAlertPopup( questionID ,"Delete Question", "Do you want to delete this question" ,  boardID );
                    } catch ( Exception err ){
                        err.printStackTrace();
                    }
                }
            } );
            // Gives the field a non-null dialog before any progress dialog replaces it.
            sweetAlertDialog = new SweetAlertDialog( class_instance );

        // The ad is preloaded here so it can be shown as soon as the watch option is tapped;
        // onRewardedVideoAdClosed loads the next one.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance( this );
        mRewardedVideoAd.loadAd( "ca-app-pub-3940256099942544/5224354917" ,
                new AdRequest.Builder().build() );

            ImageView reply_user_img =  (ImageView) findViewById( R.id.reply_user_img
            );
            TextView reply_name_txt =  (TextView) findViewById( R.id.reply_name_txt );
            TextView reply_name_text_img =  (TextView) findViewById( R.id.reply_name_text_img );
            EditText reply_edit_txt = (EditText) findViewById( R.id.reply_edit_txt );
            Button reply_btn = (Button) findViewById( R.id.reply_btn);
            Button cancel_btn = (Button) findViewById( R.id.cancel_btn);
            // Prefills the editor with the question extra, so editing an existing question starts
            // from its current text.
            reply_edit_txt.setText(   this.getIntent().getExtras().getString("question") );
            Cursor cursor = LoginController.getInstance(this).getUserTimelineDetals();
            // Each row overwrites the name and picture, so when the cursor has several rows the
            // last row decides what is shown.
            while (cursor.moveToNext()) {
                String image = cursor.getString(cursor.getColumnIndex("image"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                reply_name_txt.setText( name );
                // A null or empty image URL falls back to initials.
                if( image != null && !image.equalsIgnoreCase( "" ) ) {
                    com.bumptech.glide.Glide.with( AppController.getContext() ).load( image ).diskCacheStrategy( DiskCacheStrategy.ALL ).apply(RequestOptions.circleCropTransform()).diskCacheStrategy( DiskCacheStrategy.ALL ).into( reply_user_img );
                    reply_user_img.setVisibility( View.VISIBLE );
                    reply_name_text_img.setVisibility( View.GONE );
                }else{
                    // no picture: show the user's initials instead
                    reply_user_img.setVisibility( View.GONE );
                    reply_name_text_img.setVisibility( View.VISIBLE );
                    // The first two words give two initials, e.g. "ann lee" gives "AL"; the name
                    // is trimmed before splitting, so a leading space adds no empty token.
                    if( name.trim().contains(" ") ){
                        // Splitting on runs of whitespace means "ann  lee" with two spaces still
                        // gives the tokens "ann" and "lee".
                        String[] tokens =  name.trim().split("\\s+");
                        reply_name_text_img.setText(  String.valueOf( tokens[0].toUpperCase().charAt(0) )+ String.valueOf( tokens[1].toUpperCase().charAt(0) ) );
                    }else{
                        // A single-word name shows only its first character with case unchanged,
                        // e.g. "ann" gives "a".
                        reply_name_text_img.setText( String.valueOf( name.charAt(0) ) );
                    }

                }
            }
            reply_edit_txt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try{
                        // Only a toast is shown; the text is not shortened here, and the warning
                        // repeats on every later edit while the trimmed length stays at 500 or
                        // more.
                        if (reply_edit_txt.getText().toString().trim().length() >= 500 ){
                            Toast.makeText( class_instance, "You can not enter more than 500 characters", Toast.LENGTH_SHORT).show();
                        }
                    }catch ( Exception err){
                        err.printStackTrace();
                    }
                }
            });
            reply_btn.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{

                        // Blank or whitespace-only text shows the ask_alert popup instead of the
                        // ad sheet, so an empty question never reaches the ad or createQuestion.
                        if( reply_edit_txt.getText().toString().trim().equalsIgnoreCase( "" ) ){
                            showAlertPopup( );
                        }else {


                            // Shown for each press of reply; the question itself is sent only from
                            // the sheet built in onRewardedVideoAdClosed after a rewarded view.
                            View bottomSheetDialog = getLayoutInflater().inflate
                                    (R.layout.ask_me_bottom_sheet_dialogue_layout, null);
                            BottomSheetDialog dialog = new BottomSheetDialog
                                    (BoardQuestionAskActivity.class_instance, R.style.SheetDialog);
                            dialog.setContentView(bottomSheetDialog);
                            LinearLayout cross_img_layout = (LinearLayout) bottomSheetDialog.findViewById( R.id.cross_img_layout);
                            LinearLayout watch_layout = (LinearLayout) bottomSheetDialog.findViewById( R.id.watch_layout);
                            watch_layout.setOnClickListener( new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try{
                                        // If no ad has loaded yet, the tap shows nothing and the
                                        // sheet just closes.
                                        if (mRewardedVideoAd.isLoaded()) {
                                            // Clearing the state before showing keeps values from
                                            // an earlier view from being reported for this one.
                                            isRewarded = 0;
                                            isClick = 0;
                                            points = 0;
                                            mRewardedVideoAd.show();
                                        }
                                    }catch ( Exception err ){
                                        err.printStackTrace();
                                    }
                                    dialog.cancel();
                                }
                            } );

                            cross_img_layout.setOnClickListener( new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try{
                                        dialog.dismiss();
                                    } catch ( Exception err){
                                        err.printStackTrace();
                                    }
                                }
                            } );
                            dialog.show();
                        }


                    } catch ( Exception err){
                        err.printStackTrace();
                    }
                }
            } );


        // The listener drives the flow after the ad is shown: opened resets the state, leaving the
        // app sets isClick, onRewarded sets isRewarded and points, and closed reloads, offers
        // submission and reports points.
        mRewardedVideoAd.setRewardedVideoAdListener( new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdOpened() {
                // Resets again when the ad opens, so state is cleared even if the ad was shown by
                // another path.
                isRewarded = 0;
                isClick = 0;
                points = 0;
            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                try{
                    // Loads a fresh ad after each close so the user can ask again without
                    // reopening the screen.
                    if( !mRewardedVideoAd.isLoaded() ){
                        mRewardedVideoAd.loadAd( "ca-app-pub-3940256099942544/5224354917",
                                new AdRequest.Builder().build() );
                    }
                    // after a rewarded view, confirm and let the user submit the question
                    if( isRewarded == 1 ){
                        // Waits 500 ms on the calling thread before building the confirmation
                        // sheet.
                        Thread.sleep( 500 );
                        View bottomSheetDialog = getLayoutInflater().inflate
                                (R.layout.ask_me_bottom_sheet_dialogue_layout, null);
                        BottomSheetDialog dialog = new BottomSheetDialog
                                (BoardQuestionAskActivity.class_instance, R.style.SheetDialog);
                        dialog.setContentView(bottomSheetDialog);

                        TextView watch_txt =  (TextView) bottomSheetDialog.findViewById(R.id.watch_txt);
                        TextView text_view2 =  (TextView) bottomSheetDialog.findViewById(R.id.text_view2);
                        TextView text_view =  (TextView) bottomSheetDialog.findViewById(R.id.text_view);
                        TextView ask_count =  (TextView) bottomSheetDialog.findViewById(R.id.ask_count);
                        // Reuses the ad sheet layout with its texts replaced and the video icon
                        // hidden, so its watch button now acts as an "OK" that submits.
                        ask_count.setText("1/1");
                        text_view.setText("Great you have earned +1");
                        text_view2.setText("Your ask is submitted");
                        ImageView video_img = (ImageView) bottomSheetDialog.findViewById(R.id.video_img) ;
                        video_img.setVisibility(View.GONE);
                        watch_txt.setText( "OK" );
                        LinearLayout watch_layout = (LinearLayout) bottomSheetDialog.findViewById( R.id.watch_layout);
                        watch_layout.setOnClickListener( new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    dialog.cancel();
                                    // The progress dialog is posted before the request, and
                                    // nothing in this handler dismisses it.
                                    showProgressbar();
                                    // Sends the trimmed text; questionID "-1" is sent for a new
                                    // question, otherwise the existing ID.
                                    boardController.createQuestion( boardID ,reply_edit_txt.getText().toString().trim(), questionID );
                                } catch ( Exception err){
                                    err.printStackTrace();
                                }
                            }
                        } );
                        dialog.show();
                    }
                    // Runs on every close, rewarded or not; e.g. a rewarded view of amount 5 where
                    // the user also left the app sends isClick "1" and points "5", while an early
                    // close sends "0" and "0".
                    boardController.rewardPoints(boardID , "10" , String.valueOf(isClick) , String.valueOf( points) ,"" );
                } catch ( Exception err){
                    err.printStackTrace();
                }
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                // Set when the ad sends the user out of the app, e.g. by a tap on the ad.
                isClick = 1;
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                isRewarded = 1;
                // The amount comes from the reward item delivered with the ad and is reported
                // later by rewardPoints.
                points = rewardItem.getAmount();
            }
        } );

            MaterialRippleLayout back_img_layout = (MaterialRippleLayout) findViewById( R.id.back_img_layout );
            back_img_layout.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // Back and cancel both finish without sending anything.
                        finish();
                    } catch ( Exception err){
                        err.printStackTrace();
                    }
                }
            } );
            cancel_btn.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        finish();
                    } catch ( Exception err){
                        err.printStackTrace();
                    }
                }
            } );
        } catch ( Exception err){
            err.printStackTrace();
        }
    }
    /**
     * Shows a blocking "Please wait" dialog of PROGRESS_TYPE on the main thread. It replaces the
     * static sweetAlertDialog reference, and timerDelayRemoveDialog dismisses only that type.
     */
    public static void showProgressbar(){
        try {
            // Created lazily on the main looper, so the dialog is built on the UI thread whichever
            // thread calls; the same handler is shared by both showAlertPopup methods.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post( new Runnable() {
                @Override
                public void run() {
                    try{
                        sweetAlertDialog = new SweetAlertDialog( class_instance, SweetAlertDialog.PROGRESS_TYPE )
                                .setTitleText( "Please wait" );
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText( "" );
                        // Neither back nor an outside tap closes it; it has to be dismissed from
                        // code, e.g. by timerDelayRemoveDialog.
                        sweetAlertDialog.setCancelable( false );
                        sweetAlertDialog.setCanceledOnTouchOutside( false );
                        sweetAlertDialog.setOnDismissListener( new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });
                    }catch ( Exception err ){
                        err.printStackTrace();
                    }
                }
            } );
        } catch( Exception err ){
            err.printStackTrace();
        }
    }

    /**
     * Dismisses the progress dialog after time milliseconds, but only if the current dialog is
     * still of PROGRESS_TYPE, so a dialog of another type that replaced it stays open.
     */
    public void timerDelayRemoveDialog(long time) {
        try{
            // new Handler() binds to the calling thread's looper, so this must be called from a
            // thread that has one, such as the main thread.
            new Handler().postDelayed( new Runnable() {
                @Override
                public void run() {
                    try{
                        // Another dialog type that replaced the progress dialog is left open; e.g.
                        // if a success dialog took its place, the delayed run does nothing.
                        if( sweetAlertDialog != null && sweetAlertDialog.getAlerType() == SweetAlertDialog.PROGRESS_TYPE ){
                            sweetAlertDialog.dismiss();
                        }
                    }catch ( Exception err ){
                        err.printStackTrace();
                    }
                }
            }, time );
        }catch ( Exception err ){
            err.printStackTrace();
        }
    }




    /**
     * Tells the user a blank question cannot be asked; it closes with OK, back or an outside tap.
     */
    public void showAlertPopup(){
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post( new Runnable() {
                @Override
                public void run() {
                    try{
                        LayoutInflater li = LayoutInflater.from(class_instance);
                        View alert_popup_view = li.inflate(R.layout.ask_alert_popup_layout, null);
                        TextView ok_txt =  (TextView) alert_popup_view.findViewById(R.id.ok_txt);
                        // Each call builds a new dialog, so repeated presses of reply stack
                        // separate popups.
                        final androidx.appcompat.app.AlertDialog builder = new androidx.appcompat.app.AlertDialog.Builder(class_instance).create();
                        builder.setView( alert_popup_view);
                        builder.requestWindowFeature( Window.FEATURE_NO_TITLE);
                        builder.setCancelable( true );
                        builder.setCanceledOnTouchOutside( true );
                        // A transparent window background lets the inflated layout's own shape
                        // show instead of the default dialog frame.
                        builder.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
                        builder.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                        builder.show();
                        ok_txt.setOnClickListener( new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try{
                                    builder.dismiss();
                                } catch ( Exception err ){
                                    err.printStackTrace();
                                }
                            }
                        } );
                    }catch ( Exception err ){
                        err.printStackTrace();
                    }
                }
            } );
        } catch( Exception err ){
            err.printStackTrace();
        }
    }



    /**
     * Asks the user to confirm deleting questionID; yes starts the delete and closes the screen,
     * cancel only closes the popup.
     */
    public static void showAlertPopup( final String questionID , String title, final String message , final String boardID ){
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post( new Runnable() {
                @Override
                public void run() {
                    try{
                        LayoutInflater li = LayoutInflater.from(class_instance);
                        View alert_popup_view = li.inflate(R.layout.schedule_alert_popup_layout, null);
                        LinearLayout cancel_layout  = (LinearLayout) alert_popup_view.findViewById( R.id.cancel_layout );
                        LinearLayout yes_layout  = (LinearLayout) alert_popup_view.findViewById( R.id.yes_layout );
                        TextView message_txt = (TextView) alert_popup_view.findViewById(R.id.message_txt);
                        TextView schedule_time = (TextView) alert_popup_view.findViewById(R.id.schedule_time);

                        // Strips leftover "amp;" from HTML-escaped ampersands, e.g. "Q&amp;A" is
                        // shown as "Q&A".
                        schedule_time.setText( title.replaceAll( "amp;","" ) );
                        message_txt.setText( message.replaceAll( "amp;","" ) );
                        final android.app.AlertDialog builder = new android.app.AlertDialog.Builder(class_instance).create();
                        builder.setView( alert_popup_view);
                        builder.requestWindowFeature( Window.FEATURE_NO_TITLE);
                        // Built non-cancelable, then touches outside are enabled again after show,
                        // so the popup can still be closed by tapping outside it.
                        builder.setCancelable( false );
                        builder.setCanceledOnTouchOutside( false );
                        builder.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
                        builder.show();
                        builder.setCanceledOnTouchOutside(true);
                        yes_layout.setOnClickListener( new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try{
                                    showProgressbar();
                                    // The progress dialog is posted first, then the delete request
                                    // is sent with the "details" argument.
                                    boardController.deleteQuestionByUser( questionID , boardID,"details");
                                    builder.dismiss();
                                    // The screen is finished right after the request call returns;
                                    // it does not wait for a result.
                                    class_instance.finish();
                                } catch ( Exception err ){
                                    err.printStackTrace();
                                }
                            }
                        } );
                        cancel_layout.setOnClickListener( new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try{
                                    builder.dismiss();
                                } catch ( Exception err ){
                                    err.printStackTrace();
                                }
                            }
                        } );
                    } catch ( Exception err ){
                        err.printStackTrace();
                    }
                }
            } );
        }catch ( Exception err ){
            err.printStackTrace();
        }
    }
}
