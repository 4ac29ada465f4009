/*
 * Loads one owner's media rows for the current event from the controller into a vertical list,
 * scrolled to the row whose mediaID matches the one the activity has selected. onCreateView
 * records the visible page in a static field, and the static updateEventList rebuilds that page's
 * adapter on the main thread while keeping its scroll state. When a page becomes visible,
 * setUserVisibleHint detaches and re-attaches it, so onCreateView and onViewCreated run again and
 * re-query the rows. Static helpers show, time out and dismiss one shared progress dialog, and a
 * nested AsyncTask asks the controller to fetch the event media off the main thread.
 */
package com.dornetec.views;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dornetec.R;
import com.dornetec.adapters.RecyclerAdapter;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.gettersetter.EventUserMediaGetterSetter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

/**
 * Hosts one owner's media for the current event in a vertical list. Each page keeps its own list
 * view and adapter; the controller, dialog and the page shown are kept in static fields so the
 * static methods below can reach them.
 */
public class RecyclerViewFragment extends Fragment {

    /**
     * Log tag passed to AppLogs by every logged catch in this class, including the one in the
     * nested task.
     */
    public static final String TAG = "RecyclerViewFragment";
    /**
     * Built in onViewCreated. updateEventList reaches it only through the static visible page.
     */
    XRecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    RecyclerAdapter recyclerAdapter;
    /**
     * Shared by all pages and by the nested task. It is set in onCreateView, and
     * setUserVisibleHint fills it if it is still null.
     */
    static EventNoticeboardPostController eventNoticeboardPostController;
    /**
     * One dialog shared by all pages. onViewCreated and showProgressbar each replace it, and the
     * dismiss helpers read whatever instance it holds when they run.
     */
    static SweetAlertDialog sweetAlertDialog;
    static Bitmap theBitmap;
    /**
     * Created lazily on the main looper by the first static helper that needs it, then reused.
     */
    public static Handler handler;
    /**
     * Passed to the controller's query in onViewCreated, so it must be set before the view is
     * created. ownerName and OwnerType are only read and written through their accessors.
     */
    String ownerID;
    String ownerName;
    String OwnerType;
    /**
     * The page shown to the user: set in onCreateView of the page whose hint is visible, so a
     * neighbour page created after it does not take its place.
     */
    static RecyclerViewFragment recyclerViewFragment;

    public String getOwnerID() {
        return ownerID;
    }

    public void setOwnerID(String ownerID) {
        this.ownerID = ownerID;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerType() {
        return OwnerType;
    }

    public void setOwnerType(String ownerType) {
        OwnerType = ownerType;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Fetched again each time a view is built, so detaching and re-attaching the page also
        // refreshes this static reference.
        eventNoticeboardPostController = EventNoticeboardPostController.getInstance(getActivity());
        // Only a page whose hint is already true becomes the target of updateEventList.
        // setUserVisibleHint sets the hint before it re-attaches, so the re-created view passes
        // this check.
        if (getUserVisibleHint()) recyclerViewFragment = this;
        return inflater.inflate(R.layout.fragment_recycler_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            super.onViewCreated(view, savedInstanceState);
            mRecyclerView = (XRecyclerView) view.findViewById(R.id.recycler_view);
            mLayoutManager = new LinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(mLayoutManager);
            // Pull-to-refresh and load-more are both off, so the list shows exactly the rows from
            // the cursor below.
            mRecyclerView.setPullRefreshEnabled(false);
            mRecyclerView.setLoadingMoreEnabled(false);
            // The dialog is bound to EventMediaActivity's static instance rather than to this
            // fragment's own context.
            sweetAlertDialog = new SweetAlertDialog(EventMediaActivity.class_instance);
            ArrayList<EventUserMediaGetterSetter> eventUserMediaGetterSetters = new ArrayList<>();
            // Always passed as the first constructor argument, so no item receives a value in that
            // slot.
            String emptyStr = "";
            // Stays 0 when no row matches the selected media, so the list then scrolls to position
            // 1.
            int scrollToPosition = 0;
            // The query uses this page's owner and the event ID held statically by
            // EventMediaActivity.
            Cursor cursor = eventNoticeboardPostController.getEventMediaForSelectedUser(getOwnerID(), EventMediaActivity.eventID);
            while (cursor.moveToNext()) {
                // Each column is looked up by name on every row. Items keep the cursor's order.
                eventUserMediaGetterSetters.add(new EventUserMediaGetterSetter(
                        emptyStr
                        , cursor.getString(cursor.getColumnIndex("mediaID")),
                        cursor.getString(cursor.getColumnIndex("thumbnailURL")),
                        cursor.getString(cursor.getColumnIndex("mainURL")),
                        cursor.getString(cursor.getColumnIndex("description")),
                        cursor.getString(cursor.getColumnIndex("ownerID")),
                        cursor.getString(cursor.getColumnIndex("ownerImage")),
                        cursor.getString(cursor.getColumnIndex("ownerName")),
                        cursor.getString(cursor.getColumnIndex("mediaType")),
                        cursor.getString(cursor.getColumnIndex("eventID")),
                        cursor.getString(cursor.getColumnIndex("mediaTime")),
                        cursor.getString(cursor.getColumnIndex("isMeLike")),
                        cursor.getString(cursor.getColumnIndex("isMeComment")),
                        cursor.getString(cursor.getColumnIndex("commentUserImage")),
                        cursor.getString(cursor.getColumnIndex("commentUserName")),
                        cursor.getString(cursor.getColumnIndex("commentText")),
                        cursor.getString(cursor.getColumnIndex("commentTime")),
                        cursor.getString(cursor.getColumnIndex("isAlbumVisible")),
                        cursor.getString(cursor.getColumnIndex("likeTotal")),
                        cursor.getString(cursor.getColumnIndex("commentTotal")),
                        cursor.getString(cursor.getColumnIndex("mediaLocalPath")),
                        cursor.getString(cursor.getColumnIndex("localPathID")),
                        cursor.getString(cursor.getColumnIndex("downloadStatus"))
                ));
                // The match ignores case. If several rows match, the last one wins. For example, a
                // match at cursor row 3 gives scrollToPosition 3.
                if(EventMediaActivity.mediaID.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("mediaID")))){
                    scrollToPosition = cursor.getPosition();
                }
            }
            // Closed only after every row has been copied, because the adapter works from the list
            // and not from the cursor.
            cursor.close();
            recyclerAdapter = new RecyclerAdapter(eventUserMediaGetterSetters);
            mRecyclerView.setAdapter(recyclerAdapter);

            Log.d("position", "" + scrollToPosition);
            try {
                LinearLayoutManager llm = ((LinearLayoutManager) mRecyclerView.getLayoutManager());
                // Scrolls to the cursor row plus one. A match at row 3 therefore scrolls to list
                // position 4.
                llm.scrollToPosition(scrollToPosition + 1);
            } catch (Exception e) {
                // The anonymous Object's enclosing method supplies the name onViewCreated for the
                // log, and the first stack frame supplies the line number.
                AppLogs.setLogException(TAG, new Object() {
                }.getClass().getEnclosingMethod().getName(), String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        } catch (Exception e) {
            // Any exception before setAdapter leaves the list with no adapter.
            AppLogs.setLogException(TAG, new Object() {
            }.getClass().getEnclosingMethod().getName(), String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Rebuilds the list for the given owner and event on the main thread, so it may be called from
     * any thread. It does nothing when either ID is null. It refreshes the list of the page shown,
     * through the static controller.
     */
    public static void updateEventList(String ownerID, String eventID) {
        try {
            // Posting to a main-looper handler lets background callers trigger the view changes
            // below safely.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.d("userID", EventMediaActivity.userID + ", " + ownerID);
                        ArrayList<EventUserMediaGetterSetter> eventUserMediaGetterSetters = new ArrayList<>();
                        String emptyStr = "";
                        if(ownerID != null && eventID != null) {
                            // Uses the eventID argument instead of EventMediaActivity.eventID,
                            // unlike onViewCreated.
                            Cursor cursor = eventNoticeboardPostController.getEventMediaForSelectedUser(ownerID, eventID);
                            while (cursor.moveToNext()) {
                                eventUserMediaGetterSetters.add(new EventUserMediaGetterSetter(
                                        emptyStr
                                        , cursor.getString(cursor.getColumnIndex("mediaID")),
                                        cursor.getString(cursor.getColumnIndex("thumbnailURL")),
                                        cursor.getString(cursor.getColumnIndex("mainURL")),
                                        cursor.getString(cursor.getColumnIndex("description")),
                                        cursor.getString(cursor.getColumnIndex("ownerID")),
                                        cursor.getString(cursor.getColumnIndex("ownerImage")),
                                        cursor.getString(cursor.getColumnIndex("ownerName")),
                                        cursor.getString(cursor.getColumnIndex("mediaType")),
                                        cursor.getString(cursor.getColumnIndex("eventID")),
                                        cursor.getString(cursor.getColumnIndex("mediaTime")),
                                        cursor.getString(cursor.getColumnIndex("isMeLike")),
                                        cursor.getString(cursor.getColumnIndex("isMeComment")),
                                        cursor.getString(cursor.getColumnIndex("commentUserImage")),
                                        cursor.getString(cursor.getColumnIndex("commentUserName")),
                                        cursor.getString(cursor.getColumnIndex("commentText")),
                                        cursor.getString(cursor.getColumnIndex("commentTime")),
                                        cursor.getString(cursor.getColumnIndex("isAlbumVisible")),
                                        cursor.getString(cursor.getColumnIndex("likeTotal")),
                                        cursor.getString(cursor.getColumnIndex("commentTotal")),
                                        cursor.getString(cursor.getColumnIndex("mediaLocalPath")),
                                        cursor.getString(cursor.getColumnIndex("localPathID")),
                                        cursor.getString(cursor.getColumnIndex("downloadStatus"))
                                ));
                                if (EventMediaActivity.mediaID.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("mediaID")))) {
                                    cursor.getPosition();
                                }
                            }
                            // recyclerViewFragment must be a visible page whose view has been
                            // created. Otherwise the next statement throws, and the exception is
                            // logged at 211.
                            cursor.close();
                            // keep the scroll position across the adapter swap
                            Parcelable state = recyclerViewFragment.mRecyclerView.getLayoutManager()
                                    .onSaveInstanceState();
                            // Replaces the static page's adapter field, so later reads of that
                            // page see the new list.
                            recyclerViewFragment.recyclerAdapter = new RecyclerAdapter(eventUserMediaGetterSetters);
                            recyclerViewFragment.mRecyclerView.setAdapter(recyclerViewFragment.recyclerAdapter);
                            recyclerViewFragment.mRecyclerView.getLayoutManager()
                                    .onRestoreInstanceState(state);
                        }
                    }catch (Exception e){
                        // The method name is written out here because an anonymous Object inside
                        // run() would report run as its enclosing method.
                        AppLogs.setLogException(TAG,"updateEventList",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                }
            });
        } catch (Exception e) {
            // Covers only creating the handler and posting the Runnable. Failures inside the
            // posted work are logged at 211.
            AppLogs.setLogException(TAG, new Object() {
            }.getClass().getEnclosingMethod().getName(), String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        try {
            // Only wraps the superclass call, so any exception from it is logged instead of
            // thrown.
            super.setMenuVisibility(menuVisible);
        }catch (Exception e){
            AppLogs.setLogException(TAG,new Object(){}.getClass().getEnclosingMethod().getName(),String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            // Called first so that getUserVisibleHint already returns true when the re-attach
            // below runs onCreateView.
            super.setUserVisibleHint(isVisibleToUser);
            if (isVisibleToUser) {
                // A page can become visible before any page has created its view, and then the
                // static controller is still null.
                if(eventNoticeboardPostController == null){
                    eventNoticeboardPostController = EventNoticeboardPostController.getInstance(getActivity());
                }
                // re-attach to reload the media list when the page becomes visible
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // Detaching destroys the view and attaching builds it again, so onViewCreated
                // re-reads the media rows. With no fragment manager, the exception is logged at
                // 244.
                ft.detach(this).attach(this).commit();
                Log.d("call", "setUserVisibleHint");
            }
        } catch (Exception e) {
            AppLogs.setLogException(TAG, new Object() {
            }.getClass().getEnclosingMethod().getName(), String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Shows a modal "Please wait" dialog on the main thread. A dialog still showing is dismissed
     * before the static dialog reference is replaced.
     */
    public static void showProgressbar() {
        try {

            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {

                        // Dismissed before the field is overwritten, so the old dialog is not left
                        // on screen with nothing referring to it.
                        if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
                            sweetAlertDialog.dismiss();
                        }
                        sweetAlertDialog = new SweetAlertDialog(EventMediaActivity.class_instance, SweetAlertDialog.PROGRESS_TYPE)
                                .setTitleText("Please wait");
                        sweetAlertDialog.show();
                        // The dialog cannot be cancelled by back press or outside touch and has no
                        // cancel button. Only dismissProgressBar or the timer closes it.
                        sweetAlertDialog.setContentText("");
                        sweetAlertDialog.setCancelable(false);

                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.showCancelButton(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });
                        // 30000 ms is 30 seconds. The timer reads the static field when it fires,
                        // so it closes whichever dialog is current at that moment.
                        timerDelayRemoveDialog(30000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //Dismiss the progress dialog after the given delay in milliseconds
    public static void timerDelayRemoveDialog(long time) {
        try {
            // The no-argument Handler binds to the calling thread's looper. showProgressbar calls
            // this from inside its main-thread post, so the dismiss also runs on the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // dismiss the dialog
                        if (sweetAlertDialog != null) {
                            sweetAlertDialog.dismiss();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }, time);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Posts the dismiss to the main thread. The field keeps pointing at the dismissed dialog
     * afterwards.
     */
    public static void dismissProgressBar() {
        try {
            if(handler == null){
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (sweetAlertDialog != null) {
                        sweetAlertDialog.dismiss();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the controller's fetch for EventMediaActivity.eventID with the given user ID and type.
     * The returned status string is ignored because onPostExecute is empty.
     */
    public static class getAllEventMediaTask extends AsyncTask<Context, Void, String> {

        String userIDStr, userTypeStr;

        public getAllEventMediaTask(String userIDStr, String userTypeStr) {
            this.userIDStr = userIDStr;
            this.userTypeStr = userTypeStr;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception e) {
                AppLogs.setLogException(TAG, "getAllEventMediaTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }

        @Override
        protected void onPostExecute(String s) {
        }

        @Override
        protected String doInBackground(Context... params) {
            try {
                // Reads the static controller, so a page must have run onCreateView or
                // setUserVisibleHint before this task executes.
                eventNoticeboardPostController.getEventMediaWithSelectedUser(EventMediaActivity.eventID, userIDStr, userTypeStr);
                return "executed";
            } catch (Exception e) {
                AppLogs.setLogException(TAG, "getAllEventMediaTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
            // Returned only when the fetch threw. Otherwise the method returns executed.
            return "exception caught";
        }

    }

}
