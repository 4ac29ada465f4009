/*
 * Shows the questions asked to the current user for one board in an XRecyclerView, with a "Please
 * wait" dialog while the data loads. onCreate stores the activity, dialog, views and board id in
 * static fields, shows the dialog and calls BoardController.askedForMe(). onRestart calls
 * askedForMe() again. The static updateAskedMeQuestionList reads the static
 * askedToMeListGetterSetterArrayList, rebuilds the adapter on the main thread and dismisses the
 * stored dialog. finish() starts a timeline screen when neither timeline activity has a live
 * instance.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dornetec.R;
import com.dornetec.adapters.AskedForMeListAdapter;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.BoardController;
import com.dornetec.gettersetter.AskedToMeListGetterSetter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class AskedToMeListActivity extends AppCompatActivity{

    /* Common Class*/
    BoardController boardController;

    /* UI widgets*/
    private static XRecyclerView mRecyclerView;                /* RecyclerView for the asked-to-me question list*/
    static LinearLayoutManager layoutManager;                       /* LinearLayout Manager */

    /**
     * Shared by onCreate, showProgressbar and updateAskedMeQuestionList; it holds whichever dialog
     * was created last, and that is the one dismissed.
     */
    static SweetAlertDialog sweetAlertDialog;
    /**
     * Set in onCreate so the static methods can build dialogs, adapters and intents; it keeps
     * pointing at the most recently created instance.
     */
    public static Activity class_instance;
    static TextView no_content_txt;
    /**
     * Reset to "-1" in every onCreate, replaced by the intent's "boardID" extra when extras exist,
     * and handed to each new adapter.
     */
    public static String boardID = "-1";
    public static ArrayList<AskedToMeListGetterSetter> askedToMeListGetterSetterArrayList;
    /**
     * Main-looper Handler created lazily by whichever posting method runs first, so the UI work
     * runs on the main thread whatever thread calls them.
     */
    public static Handler handler;

    /**
     * @uses Shows a "Please wait" progress dialog
     */
    public void showProgressbar() {
        try {
            if (handler == null){
                handler = new Handler(Looper.getMainLooper());
            }
            // Posting defers creating the dialog; when called from onCreate on the main thread,
            // the dialog appears only after onCreate returns.
            handler.post(new Runnable() {
                @Override
                public void run() {

                    try {
                        // PROGRESS_TYPE is passed straight to SweetAlertDialog; the dialog replaces
                        // the one made in onCreate, and only the latest is kept in the static field.
                        sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Please wait");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        // Back presses and outside touches cannot close it, so it stays until
                        // updateAskedMeQuestionList dismisses it.
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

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


    /*
    * 'OnCreate()' is called when the activity get created
    */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try{
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_asked_to_me_list);

            /* Initialize Common Class Instances*/
            boardController = BoardController.getInstance(AskedToMeListActivity.this);

            boardID = "-1";
            class_instance = AskedToMeListActivity.this;
            // A plain dialog is stored first, so the field is non-null before the posted
            // showProgressbar replaces it.
            sweetAlertDialog = new SweetAlertDialog(class_instance);
            showProgressbar();
            no_content_txt = (TextView) findViewById(R.id.no_content_txt);

            /* Initializing the Recycler View*/
            mRecyclerView = (XRecyclerView) findViewById(R.id.recycler_view);
            // Together with the next line, this means the list is fetched only from onCreate and
            // onRestart, never by user gestures.
            mRecyclerView.setPullRefreshEnabled(false);     /* Disable Pull to refresh feature*/
            mRecyclerView.setLoadingMoreEnabled(false);

            // This local shadows the static layoutManager field; the list later reads its manager
            // back through getLayoutManager().
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            mRecyclerView.setLayoutManager(layoutManager);

            // Without extras boardID stays "-1"; with extras but no "boardID" key, getString
            // returns null.
            if (getIntent().getExtras() != null)
                boardID = getIntent().getExtras().getString("boardID");

            /* Finishing this activity when the back button is clicked*/
            MaterialRippleLayout back_img_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            /* Calling Web API for the asked-to-me question list*/
            boardController.askedForMe();

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /*
     * 'onRestart()' is called when the activities get restarted
     */
    @Override
    protected void onRestart() {
        try{
            // Refetches on every restart without showing a new dialog; the update still calls
            // dismiss on the stored one.
            super.onRestart();

            /* Calling Web API for the asked-to-me question list*/
            boardController.askedForMe();

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /*
     * 'updateAskedMeQuestionList()' is called when the list get updated
     */
    public static void updateAskedMeQuestionList() {
        try{
            if (handler == null){
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A null list throws here and is only printed, so neither the list nor the
                        // dialog changes.
                        if(askedToMeListGetterSetterArrayList.size() != 0){
                            no_content_txt.setVisibility(View.GONE);

                            // save index and top position
                            Parcelable state = mRecyclerView.getLayoutManager().onSaveInstanceState();

                            // A new adapter is set on each update, which resets scrolling; the
                            // state saved above is restored afterwards so the same item stays at
                            // the top.
                            AskedForMeListAdapter askedToMeListAdapter = new AskedForMeListAdapter(class_instance, askedToMeListGetterSetterArrayList, boardID);
                            mRecyclerView.setAdapter(askedToMeListAdapter);

                            // restore index and top position
                            mRecyclerView.getLayoutManager().onRestoreInstanceState(state);

                        }else{
                            // For an empty list the previous adapter, if any, stays attached under
                            // the no-content text.
                            no_content_txt.setVisibility(View.VISIBLE);
                        }

                        // Runs for both the empty and non-empty case, so the wait dialog closes
                        // either way.
                        if (sweetAlertDialog != null){
                            sweetAlertDialog.dismiss();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        try{
            super.finish();
            // super.finish() runs first, and a timeline screen is started only when neither
            // timeline activity has an instance; a saved user type of "Skipped User" picks the
            // skipped-login variant.
            if(TimelineActivity.class_instance == null && TimelineActivityForSkipedLoginUser.class_instance == null){
                if(CommonUtilities.loadUserTypeDetails().equalsIgnoreCase("Skipped User")){
                    Intent timelineActivity = new Intent(class_instance, TimelineActivityForSkipedLoginUser.class);
                    class_instance.startActivity(timelineActivity);

                }else{
                    Intent timelineActivity = new Intent(class_instance, TimelineActivity.class);
                    class_instance.startActivity(timelineActivity);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
