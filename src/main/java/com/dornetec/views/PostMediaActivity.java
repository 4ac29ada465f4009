/*
 * Shows the media attached to one post in a vertical XRecyclerView, opened from an Intent that
 * carries the post object and the ID of the media item to bring into view. onCreate stores the
 * activity, controllers, post and media ID in static fields, starts a spinner and runs a
 * background task that calls the controller's getPostMediaFromServer for the post. The static
 * updatePostMedia and updateOldPostMedia methods, posted to the main thread through one shared
 * Handler, query a Cursor of the post's media rows and rebuild three parallel lists for a new
 * PostMediaAdapter; the first jumps to the requested item and the second keeps the current scroll
 * position. Because the views, lists and post live in static fields, these static methods act on
 * whichever instance ran onCreate last, and they do nothing useful before onCreate has run. Other
 * methods reload the media on restart, reopen media picking via the permissions dispatcher and
 * show a blocking progress dialog that closes itself after 40 seconds.
 */
package com.dornetec.views;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dornetec.R;
import com.dornetec.adapters.PostMediaAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.RotateLoading;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.controllers.LoginController;
import com.dornetec.gettersetter.GeneralPostGetterSetter;
import com.dornetec.gettersetter.PostMediaGetterSetter;
import com.dornetec.gettersetter.PostMediaWithDescriptionGetterSetter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class PostMediaActivity extends AppCompatActivity {

    /**
     * Static so updatePostMedia and updateOldPostMedia can reach it without an instance; both skip
     * all their work while it is still null, that is before onCreate assigns it.
     */
    private static XRecyclerView mRecyclerView;
    /**
     * A new adapter is created and assigned on every rebuild rather than updating this one in
     * place.
     */
    static PostMediaAdapter postMediaAdapter;
    static EventNoticeboardPostController eventNoticeboardPostController;
    /**
     * Started in onCreate and stopped and hidden only by updatePostMedia; updateOldPostMedia
     * leaves it as it is.
     */
    static RotateLoading progressBar1;

    /**
     * Set in onCreate and used by the static methods as the Context for the adapter, the progress
     * dialog and the permission dispatcher.
     */
    public static PostMediaActivity class_instance;
    public static LoginController loginController;

    /**
     * The three lists are built together: index 0 is a header entry (a description marker, an
     * empty media entry and the post itself) and each later index holds one Cursor row. They are
     * null until the first rebuild.
     */
    public static ArrayList<PostMediaGetterSetter> postMediaGetterSetterArrayList;
    public static ArrayList<GeneralPostGetterSetter> generalPostGetterSetterArrayList;
    public static ArrayList<PostMediaWithDescriptionGetterSetter> postMediaWithDescriptionGetterSetterArrayList;

    /**
     * Holds the current progress dialog; showProgressbar replaces it, and the delayed dismiss
     * closes whatever it holds when the delay ends.
     */
    SweetAlertDialog sweetAlertDialog;

    /**
     * The post passed in the Intent; its post ID keys every server request and Cursor query in
     * this class.
     */
    public static GeneralPostGetterSetter generalPostGetterSetter;

    /**
     * ID of the media item to scroll to, compared case-insensitively against each Cursor row's
     * mediaID.
     */
    public static String mediaID = "";



    /**
     * Reports the screen name "Post Media" to AppController each time the activity comes to the
     * foreground; a failure is only logged.
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();

            AppController.getInstance().trackScreenView("Post Media");
        } catch (Exception e) {
            // Most catches in this class log the class name, the method name and the line number
            // of the exception's top stack frame, then carry on.
            AppLogs.setLogException("PostMediaActivity", "onResume", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    /**
     * Any exception here, for example a missing "mediaID" extra making trim() throw, skips the
     * remaining setup steps and is only logged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_post_media);
            // Assigned before the controllers and dialog are created, since they receive it as
            // their Context.
            class_instance=this;
            loginController = LoginController.getInstance(class_instance);
            sweetAlertDialog=new SweetAlertDialog(class_instance);

            Intent i=getIntent();
            // getSerializableExtra gives null if the extra is absent; onCreate still continues,
            // but later calls on the post throw inside their own catches.
            generalPostGetterSetter = (GeneralPostGetterSetter)i.getSerializableExtra("generalPostGetterSetter");
            mediaID = i.getExtras().getString("mediaID").trim();


            eventNoticeboardPostController = EventNoticeboardPostController.getInstance(class_instance);
            progressBar1 = (RotateLoading) findViewById(R.id.progressBar1);
            // The spinner stays visible until updatePostMedia hides it.
            progressBar1.start();
            mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
            LinearLayoutManager llm = new LinearLayoutManager(this);
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            // Both rebuild methods read this layout manager back, and updatePostMedia casts it to
            // LinearLayoutManager to scroll.
            mRecyclerView.setLayoutManager(llm);
            // THREAD_POOL_EXECUTOR lets this run alongside other AsyncTasks instead of queuing on
            // the default serial executor; no Context argument is passed because the task reads
            // static fields.
            new getAllPostMediaTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            // Runs on the main thread right after the task is started, with the login detail
            // loaded for CommonUtilities.instituteID.
            loginController.getInstituteImageName(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        }catch (Exception e){
            AppLogs.setLogException("PostMediaActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }







    /**********Asynctask*********/

    private static class getAllPostMediaTask extends AsyncTask<Context, Void, String> {

        /**
         * Runs off the main thread and requests the post's media with the same fixed timestamp
         * string used by onRestart and updatePostMediaList; the returned status string has no
         * effect because onPostExecute is empty.
         */
        @Override
        protected String doInBackground(Context... params) {
            try {

                String lastTimeStamp = "0000-00-00 00:00:00";

                // A null generalPostGetterSetter makes this throw, and the task then returns
                // "exception caught" without any request.
                eventNoticeboardPostController.getPostMediaFromServer(generalPostGetterSetter.getPostID(), lastTimeStamp);


            } catch (Exception e) {
                AppLogs.setLogException("PostMediaActivity", "getAllPostMediaTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                return "exception caught";
            }
            return "executed";
        }

        /**
         * Adds nothing beyond the superclass call; it runs on the main thread before
         * doInBackground.
         */
        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();

            } catch (Exception e) {
                AppLogs.setLogException("PostMediaActivity", "getAllPostMediaTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }

        @Override
        protected void onPostExecute(String result) {

        }
    }



    /**
     * Rebuilds the list from the stored media rows and scrolls to the item named by mediaID. It
     * may be called from any thread because the work is posted to the main looper.
     */
    public static  void updatePostMedia(){
        try {

            // Created lazily and shared by every method here that posts through the static
            // handler.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            //Post on main thread
            handler.post(new Runnable() {
                public void run() {

                    try {
                        if (mRecyclerView != null) {

                            // Stays 0 when no row matches, so the scroll below then goes to
                            // position 2; a match on cursor row 0 gives the same result.
                            int savedPosition = 0;

                            progressBar1.setVisibility(View.GONE);
                            progressBar1.stop();
                            mRecyclerView.setVisibility(View.VISIBLE);

                            // Fresh lists are built on each call, so entries from an earlier
                            // rebuild never remain.
                            postMediaGetterSetterArrayList = new ArrayList<>();
                            generalPostGetterSetterArrayList = new ArrayList<>();
                            postMediaWithDescriptionGetterSetterArrayList = new ArrayList<>();

                            // Header entry at index 0 of each list: the adapter gets the real post
                            // here and empty placeholders in the other two slots.
                            postMediaWithDescriptionGetterSetterArrayList.add(new PostMediaWithDescriptionGetterSetter("description",""));
                            postMediaGetterSetterArrayList.add(new PostMediaGetterSetter("", "", "", "", "", "", "", "", "","",""));
                            generalPostGetterSetterArrayList.add(generalPostGetterSetter);

                            final Cursor newCursor = eventNoticeboardPostController.getPostMediaForSelectedUser(generalPostGetterSetter.getPostID());
                            // Each row appends one entry to each list, so list index = cursor
                            // position + 1; with no rows the adapter receives only the header.
                            while (newCursor.moveToNext()) {

                                // Placeholder post for media rows; only index 0 carries the real
                                // post.
                                generalPostGetterSetterArrayList.add(new GeneralPostGetterSetter("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
                                postMediaWithDescriptionGetterSetterArrayList.add(new PostMediaWithDescriptionGetterSetter("list",""));

                                PostMediaGetterSetter postMediaGetterSetter;
                                postMediaGetterSetterArrayList.add(postMediaGetterSetter=new PostMediaGetterSetter(newCursor.getString(newCursor.getColumnIndex("mediaID")),
                                        newCursor.getString(newCursor.getColumnIndex("thumbnailURL")), newCursor.getString(newCursor.getColumnIndex("url")), newCursor.getString(newCursor.getColumnIndex("mediaType")),
                                        newCursor.getString(newCursor.getColumnIndex("mediaLocalPath")), newCursor.getString(newCursor.getColumnIndex("mediaTime")), newCursor.getString(newCursor.getColumnIndex("isMeLike")),
                                        newCursor.getString(newCursor.getColumnIndex("isMeComment")), newCursor.getString(newCursor.getColumnIndex("likeTotal")), newCursor.getString(newCursor.getColumnIndex("mediaLocalID")), newCursor.getString(newCursor.getColumnIndex("status"))));

                                // If several rows match, the last one wins because savedPosition
                                // is overwritten on each match.
                                if(mediaID.trim().equalsIgnoreCase(newCursor.getString(newCursor.getColumnIndex("mediaID")))){
                                    savedPosition = newCursor.getPosition();
                                }

                            }

                            postMediaAdapter = new PostMediaAdapter(class_instance, postMediaGetterSetterArrayList, generalPostGetterSetter.getPostID(),
                                    generalPostGetterSetter.getHostID(), generalPostGetterSetter, postMediaWithDescriptionGetterSetterArrayList, generalPostGetterSetterArrayList);
                            mRecyclerView.setAdapter(postMediaAdapter);

                            try {

                                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                                // Worked example: a match at cursor position 3 sits at list index
                                // 4, and the scroll target is 3 + 2 = 5.
                                linearLayoutManager.scrollToPosition(savedPosition + 2);

                            }catch (Exception e){

                                AppLogs.setLogException("PostMediaActivity", "updatePostMedia", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                            }
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("PostMediaActivity", "updatePostMedia", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        }catch (Exception e) {
            AppLogs.setLogException("PostMediaActivity", "updatePostMedia", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }



    /**********Asynctask*********/

    private static class getOldAllEventsTask extends AsyncTask<Context, Void, String> {

        /**
         * Requests older media for the post, sending the mediaTime of the last list entry as the
         * timestamp; the result string has no effect because onPostExecute is empty.
         */
        @Override
        protected String doInBackground(Context... params) {
            try {

                String lastTimeStamp = "0000-00-00 00:00:00";

                // With only the header in the list, the header's placeholder media entry supplies
                // the timestamp. Before the first rebuild the list is null, this line throws and
                // the task returns "exception caught" without a request.
                if(postMediaGetterSetterArrayList.size()!=0){
                    lastTimeStamp = postMediaGetterSetterArrayList.get(postMediaGetterSetterArrayList.size()-1).getMediaTime();
                }

                eventNoticeboardPostController.getPostOldMediaFromServer(generalPostGetterSetter.getPostID(), lastTimeStamp);

            } catch (Exception e) {
                AppLogs.setLogException("PostMediaActivity", "getOldAllEventsTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                return "exception caught";
            }
            return "executed";
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();

            } catch (Exception e) {
                AppLogs.setLogException("PostMediaActivity", "getOldAllEventsTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }

        @Override
        protected void onPostExecute(String result) {

        }
    }

    /**
     * Rebuilds the list like updatePostMedia, but keeps the user's scroll position instead of
     * jumping to mediaID and does not touch the spinner. Also posted to the main thread and
     * skipped while mRecyclerView is null.
     */
    public static  void updateOldPostMedia(){
        try {

            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            //Post on main thread
            handler.post(new Runnable() {
                public void run() {

                    try {
                        if (mRecyclerView != null) {

                            // Captured before the adapter swap and restored after it, so the
                            // visible position stays where the user left it.
                            Parcelable recyclerViewState = mRecyclerView.getLayoutManager().onSaveInstanceState();

                            postMediaGetterSetterArrayList = new ArrayList<>();
                            generalPostGetterSetterArrayList = new ArrayList<>();
                            postMediaWithDescriptionGetterSetterArrayList = new ArrayList<>();

                            postMediaWithDescriptionGetterSetterArrayList.add(new PostMediaWithDescriptionGetterSetter("description",""));
                            postMediaGetterSetterArrayList.add(new PostMediaGetterSetter("", "", "", "", "", "", "", "", "", "",""));
                            generalPostGetterSetterArrayList.add(generalPostGetterSetter);

                            final Cursor newCursor = eventNoticeboardPostController.getPostMediaForSelectedUser(generalPostGetterSetter.getPostID());
                            while (newCursor.moveToNext()) {
                                // The first two adds are swapped relative to updatePostMedia,
                                // which gives the same lists because each list still gets one
                                // entry per row.
                                postMediaWithDescriptionGetterSetterArrayList.add(new PostMediaWithDescriptionGetterSetter("list",""));

                                generalPostGetterSetterArrayList.add(new GeneralPostGetterSetter("","", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));

                                postMediaGetterSetterArrayList.add(new PostMediaGetterSetter(newCursor.getString(newCursor.getColumnIndex("mediaID")),
                                        newCursor.getString(newCursor.getColumnIndex("thumbnailURL")), newCursor.getString(newCursor.getColumnIndex("url")), newCursor.getString(newCursor.getColumnIndex("mediaType")),
                                        newCursor.getString(newCursor.getColumnIndex("mediaLocalPath")), newCursor.getString(newCursor.getColumnIndex("mediaTime")), newCursor.getString(newCursor.getColumnIndex("isMeLike")),
                                        newCursor.getString(newCursor.getColumnIndex("isMeComment")), newCursor.getString(newCursor.getColumnIndex("likeTotal")), newCursor.getString(newCursor.getColumnIndex("mediaLocalID")), newCursor.getString(newCursor.getColumnIndex("status"))));

                            }

                            postMediaAdapter = new PostMediaAdapter(class_instance, postMediaGetterSetterArrayList, generalPostGetterSetter.getPostID(),
                                    generalPostGetterSetter.getHostID(), generalPostGetterSetter, postMediaWithDescriptionGetterSetterArrayList, generalPostGetterSetterArrayList);
                            mRecyclerView.setAdapter(postMediaAdapter);
                            postMediaAdapter.notifyDataSetChanged();

                            mRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);

                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("PostMediaActivity", "updateOldPostMedia", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        }catch (Exception e) {
            AppLogs.setLogException("PostMediaActivity", "updateOldPostMedia", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    //to make request and refresh list on restart
    @Override
    protected void onRestart() {
        try {
            super.onRestart();

            // Called straight from the main thread with the same fixed timestamp string as the
            // first load; a null post makes it throw and only the log records it.
            eventNoticeboardPostController.getPostMediaFromServerOnRestart(generalPostGetterSetter.getPostID(), "0000-00-00 00:00:00");
        }catch (Exception e) {
            AppLogs.setLogException("PostMediaActivity", "onRestart", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    /**
     * Posts a fresh media request for the post to the main thread, with the same fixed timestamp
     * as the first load; it does not touch the views itself.
     */
    public static  void updatePostMediaList(){
        try {

            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            //Post on main thread
            handler.post(new Runnable() {
                public void run() {
                    try {
                        eventNoticeboardPostController.getPostMediaFromServer(generalPostGetterSetter.getPostID(), "0000-00-00 00:00:00");
                    } catch (Exception e) {
                        AppLogs.setLogException("PostMediaActivity", "updatePostMediaList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        }catch (Exception e) {
            AppLogs.setLogException("PostMediaActivity", "updatePostMediaList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Closes the dispatcher's open permission dialog, if any, then asks the dispatcher to start
     * media picking. The two steps sit in separate try blocks so a failure while dismissing still
     * lets the picking call run.
     */
    public static void allowPermissionPopup(){
        try {

            try {
                if(CallerFragmentPermissionsDispatcher.builder != null){
                    CallerFragmentPermissionsDispatcher.builder.dismiss();
                }
            }catch (Exception e){
                AppLogs.setLogException("PostMediaActivity", "allowPermissionPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }

            try {

                // Passes class_instance, so it acts on the most recently created activity, or on
                // null before any onCreate.
                CallerFragmentPermissionsDispatcher.onPickPostMedia(class_instance);
            }catch (Exception e){
                AppLogs.setLogException("PostMediaActivity", "allowPermissionPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }

        }catch (Exception e){
            AppLogs.setLogException("PostMediaActivity", "allowPermissionPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }




    /*****************Progressbar visibility**********/



    public static Handler handler;

    /**
     * Shows a modal progress dialog on the main thread and schedules its removal; it is an
     * instance method but posts through the shared static handler.
     */
    public void showProgressbar() {
        try {

            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            //Post on main thread
            handler.post(new Runnable() {
                public void run() {
                    try {
                        // dialog type 5: progress spinner
                        sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Please wait");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        // Neither the back key nor an outside touch closes it, so it stays until
                        // something calls dismiss, such as the timer below.
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);

                        // Empty listener; dismissing the dialog triggers no follow-up.
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });

                        // 40000 ms is 40 seconds; scheduled from inside the main-thread runnable,
                        // so the Handler created in timerDelayRemoveDialog binds to the main
                        // looper.
                        timerDelayRemoveDialog(40000);
                    } catch (Exception e) {
                        AppLogs.setLogException("PostMediaActivity", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        }catch (Exception e){
            AppLogs.setLogException("PostMediaActivity", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    /**
     * Dismisses the dialog held in sweetAlertDialog after time milliseconds. The field is read
     * when the delay ends, so if showProgressbar ran again meanwhile, the newer dialog is the one
     * closed.
     */
    public void timerDelayRemoveDialog(long time) {
        try {
            // new Handler() binds to the calling thread's looper; on a thread without one the
            // constructor throws and the catch below logs it.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {

                        if (sweetAlertDialog != null) {
                            sweetAlertDialog.dismiss();
                        }

                    } catch (Exception e) {
                        // This failure is printed to the stack trace output rather than sent to
                        // AppLogs like the other catches.
                        e.printStackTrace();
                    }
                }
            }, time);
        }catch (Exception e){
            AppLogs.setLogException("PostMediaActivity", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }




}
