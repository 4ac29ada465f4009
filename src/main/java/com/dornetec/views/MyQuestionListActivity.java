/*
 * Shows the user's questions behind a wait dialog that cannot be cancelled and asks
 * BoardController for them again on each restart. onCreate sets the static class_instance, reads
 * an optional questionID extra, queues the dialog, sets up the recycler view and calls myQuestion.
 * updateMyQuestionList builds a new adapter from the static list and questionID, keeps the scroll
 * position and closes the dialog. finish also opens a timeline screen when neither timeline
 * activity has a live instance.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dornetec.R;
import com.dornetec.adapters.MyQuestionListAdapter;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.BoardController;
import com.dornetec.gettersetter.MyQuestionListGetterSetter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

/**
 * Lists the user's questions. Data is filled in elsewhere, and updateMyQuestionList is then
 * called to redraw the list on the UI thread.
 */
public class MyQuestionListActivity extends AppCompatActivity {
    /**
     * Static, so only the latest dialog is held; each showProgressbar replaces it, and
     * updateMyQuestionList dismisses whichever is current.
     */
    static SweetAlertDialog sweetAlertDialog;
    static LinearLayoutManager layoutManager;
    // a handler for handling UI update from other threads for this activity
    public static Handler handler;
    // the current instance, for accessing from other classes and threads
    public static Activity class_instance = null;
    public static ArrayList<MyQuestionListGetterSetter> myQuestionListGetterSetterArrayList;
    private static XRecyclerView mRecyclerView;
    BoardController boardController;
    /**
     * Static, so the value outlives the activity. It is overwritten only when the launching intent
     * has extras: a later launch without extras keeps the previous ID, and extras lacking the key
     * set it to null.
     */
    public static String questionID ="-1";


    /**
     * Opens a modal wait dialog that cannot be cancelled; updateMyQuestionList closes it once
     * the list is drawn.
     */
    public  void showProgressbar()
    {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            // Posted on the same static handler that updateMyQuestionList uses. Because that
            // handler runs posts in order, the dialog is shown before any update queued after it
            // can dismiss it.
            handler.post(new Runnable() {
                public void run() {

                    try {



                            //Progressbar dialog
                            sweetAlertDialog =  new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Please wait");
                            // Shown first and then given its content text and cancel settings, all
                            // within the same runnable, before the dialog can be interacted with.
                            sweetAlertDialog.show();
                            sweetAlertDialog.setContentText("");
                            // Back and outside touches cannot close it, so it stays until
                            // updateMyQuestionList calls dismiss.
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);



                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {

                                }
                            });



                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }




    protected void onCreate(Bundle savedInstanceState) {
        try{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_question_list);
            // The shared list starts empty on each creation; updateMyQuestionList reads this same
            // static list, so anything that fills it must do so after this line.
            myQuestionListGetterSetterArrayList = new ArrayList<MyQuestionListGetterSetter>();
            boardController = BoardController.getInstance(this);
            class_instance = this;
            // Gives the field a non-null dialog until the runnable posted by showProgressbar
            // replaces it.
            sweetAlertDialog = new SweetAlertDialog(class_instance);

            try {
                if (getIntent().getExtras() != null) {
                    questionID = getIntent().getExtras().getString("questionID");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The dialog is requested before the controller fetch, so updateMyQuestionList
            // can dismiss it when the data arrives.
            showProgressbar();
            mRecyclerView = (XRecyclerView) findViewById(R.id.recycler_view);
            mRecyclerView.setPullRefreshEnabled(false);
            mRecyclerView.setLoadingMoreEnabled(false);
            LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
            layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager2);
            // The recycler view and its layout manager are set up above before this call, so an
            // update that follows can save and restore its state.
            boardController.myQuestion();

            MaterialRippleLayout materialRippleLayout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            materialRippleLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    finish();
                }
            });

    }catch (Exception e){
        e.printStackTrace();
    }
    }

    /**
     * After closing, if neither timeline activity has a live instance, one is started. A user type
     * of "Skipped User" (any case) gets TimelineActivityForSkipedLoginUser, and every other type
     * gets TimelineActivity.
     */
    public void finish() {
        try {
            super.finish();
            if (TimelineActivity.class_instance == null && TimelineActivityForSkipedLoginUser.class_instance == null) {

                if (CommonUtilities.loadUserTypeDetails().equalsIgnoreCase("Skipped User")) {
                    Intent intent = new Intent(class_instance, TimelineActivityForSkipedLoginUser.class);
                    class_instance.startActivity(intent);
                } else {
                    Intent intent = new Intent(class_instance, TimelineActivity.class);
                    class_instance.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateMyQuestionList() {
        try {
            if (MyQuestionListActivity.handler == null) {
                MyQuestionListActivity.handler = new Handler(Looper.getMainLooper());
            }
            MyQuestionListActivity.handler.post(new Runnable() {
                public void run() {
                    try {

                        // The layout manager's state is saved before the adapter is replaced and
                        // restored after, so the scroll position survives the new adapter.
                        Parcelable recyclerViewState = mRecyclerView.getLayoutManager().onSaveInstanceState();
                        MyQuestionListAdapter myQuestionListAdapter = new MyQuestionListAdapter(class_instance, myQuestionListGetterSetterArrayList,questionID);
                        mRecyclerView.setAdapter(myQuestionListAdapter);
                        mRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                    } catch (Exception e) {
                        // A failure while printing falls through to dismiss; only if printing
                        // itself throws does the runnable return early and leave the dialog open.
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            return;
                        }
                    }



                    // Kept in its own try after the list update, so the dialog closes even when
                    // building the adapter failed.
                    try {
                        if(sweetAlertDialog!=null)
                            sweetAlertDialog.dismiss();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onRestart() {
        try{
        super.onRestart();
        // Requests the questions again whenever the activity comes back from being stopped, so the
        // list reflects changes made elsewhere.
        boardController.myQuestion();
    }catch (Exception e){
        e.printStackTrace();
    }
    }
}
