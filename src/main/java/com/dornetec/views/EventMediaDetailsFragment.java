/*
 * Shows the event media of one owner as a vertical XRecyclerView list, one page per owner.
 * onCreateView reads the shared controller's media for the page's owner ID and
 * EventMediaActivity.eventID, builds EventUserMediaGetterSetter rows, and scrolls toward the row
 * whose mediaID matches EventMediaActivity.mediaID. When a page becomes visible,
 * setUserVisibleHint detaches and reattaches it so that onCreateView runs again. The static
 * updateEventList posts the same rebuild to the main thread for the page held in shownPage.
 * getAllEventMediaTask asks the controller, on a background thread, to fetch the selected user's
 * media.
 */
package com.dornetec.views;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dornetec.R;
import com.dornetec.adapters.EventMediaAdapter;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.gettersetter.EventUserMediaGetterSetter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class EventMediaDetailsFragment extends Fragment {

    /**
     * Default tag for the one-argument newInstance, which stores it as "MainFragment_" followed by
     * the new fragment's hash code.
     */
    public static final String FRAGMENT_TAG = "MainFragment";
    /**
     * Each page keeps its own views and adapter; updateEventList reaches the page shown to the
     * user through the static shownPage, which a neighbour page created after it does not take.
     */
    private XRecyclerView mRecyclerView;
    TextView sample_txt;
    /**
     * Static controller shared by every page, updateEventList and getAllEventMediaTask. It is set
     * in onCreateView, and in setUserVisibleHint when still null, so the static callers need one
     * of those to have run first.
     */
    static EventNoticeboardPostController eventNoticeboardPostController;
    /**
     * Only ownerID is read in this file, as the query key in onCreateView; the name and type are
     * only kept for their getters.
     */
    String ownerID, ownerName, OwnerType;
    EventMediaAdapter eventMediaAdapter;
    /**
     * Claimed in onCreateView only while getUserVisibleHint is true, and read by updateEventList's
     * posted runnable.
     */
    static EventMediaDetailsFragment shownPage;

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

    /**
     * The text is stored in the arguments under "text"; nothing in this file reads it back.
     */
    public static EventMediaDetailsFragment newInstance(String text) {
        return newInstance(text, FRAGMENT_TAG);
    }

    /**
     * The tag is made unique to every instance of the fragment by appending its hash code.
     */
    public static EventMediaDetailsFragment newInstance(String text, String tag) {
        // The fragment is created before the bundle because its hashCode forms part of the stored
        // tag.
        EventMediaDetailsFragment fragment = new EventMediaDetailsFragment();

        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        bundle.putString("tag", tag + "_" + fragment.hashCode());
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_events_fragment_layout, container, false);
        eventNoticeboardPostController = EventNoticeboardPostController.getInstance(getActivity());
        // A page created while hidden leaves shownPage pointing at whichever page claimed it last.
        if (getUserVisibleHint()) shownPage = this;
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        sample_txt = (TextView) view.findViewById(R.id.sample_txt);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        // With pull-refresh and load-more off, the list changes only when onCreateView or
        // updateEventList installs a new adapter.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setVisibility(View.VISIBLE);

        // List index equals cursor row, which is why cursor.getPosition() can serve as the item
        // position to scroll to.
        ArrayList<EventUserMediaGetterSetter> mediaList = new ArrayList<>();
        int selectedPosition = 0;
        // The query uses the owner ID set through setOwnerID before the view is created, so the
        // setter must be called before the fragment is shown; the cursor is read to its end and
        // closed afterwards.
        Cursor cursor = eventNoticeboardPostController.getEventMediaForSelectedUser(getOwnerID(), EventMediaActivity.eventID);
        try {
        while (cursor.moveToNext()) {
            // The first constructor argument is always an empty string; every other value is read
            // by column name from the current row.
            mediaList.add(new EventUserMediaGetterSetter(
                    "",
                    cursor.getString(cursor.getColumnIndex("mediaID")),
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

            // The match ignores case, and a later matching row overwrites an earlier one, so the
            // last match decides the scroll target.
            if(EventMediaActivity.mediaID.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("mediaID")))){
                selectedPosition = cursor.getPosition();
            }
        }
        } finally {
            cursor.close();
        }
        // The layout manager's state is taken before the adapter is set and given back after the
        // scroll request, so the restore step comes last.
        Parcelable state = mRecyclerView.getLayoutManager().onSaveInstanceState();

        /** Setting the data in the recyclerview **/
        eventMediaAdapter = new EventMediaAdapter(EventMediaActivity.class_instance, mediaList);
        mRecyclerView.setAdapter(eventMediaAdapter);
        // A match at cursor row 0 also leaves selectedPosition at 0, so the first item never
        // triggers a scroll; only a later match does.
        if(selectedPosition!=0){
            try{
                // The scroll target is one past the cursor row; for example, a match at row 3
                // scrolls to position 4.
                mRecyclerView.smoothScrollToPosition(selectedPosition+1);
            }catch(Exception e){
                e.printStackTrace();
            }

        }
        (mRecyclerView.getLayoutManager()).onRestoreInstanceState(state);
        return view;
    }

    /**
     * Becoming visible makes the fragment detach and reattach itself, which rebuilds its view
     * through onCreateView, requeries the media and lets it claim shownPage. Any exception,
     * including one from a missing fragment manager, is printed and dropped.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            super.setUserVisibleHint(isVisibleToUser);
            if (isVisibleToUser) {
                if (eventNoticeboardPostController == null)
                    eventNoticeboardPostController = EventNoticeboardPostController.getInstance(getActivity());
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction()
                        .detach(this)
                        .attach(this)
                        .commit();
                Log.d("call", "setUserVisibleHint");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs when the menu becomes visible; it changes no state here.
     */
    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            Log.d("call", "setMenuVisibility");
        }
    }

    /**
     * Created on first use in updateEventList, bound to the main looper and then reused by every
     * later call.
     */
    public static Handler handler;

    /**
     * Rebuilds the list of the page shown for the given owner from the controller and replaces its
     * adapter; it relies on onCreateView having already set shownPage and the controller,
     * otherwise the inner catch swallows the failure.
     */
    public static void updateEventList(final String ownerID) {
        // Posting to the main looper lets callers on any thread use this method, because the
        // runnable touches views.
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {

                    try {
                        /** Setting the visibility to visible **/
                        XRecyclerView mRecyclerView = shownPage.mRecyclerView;
                        mRecyclerView.setVisibility(View.VISIBLE);
                        int selectedPosition = 0;
                        ArrayList<EventUserMediaGetterSetter> mediaList = new ArrayList<>();
                        // The query uses the ownerID passed in, not the owner ID stored on
                        // shownPage.
                        Cursor cursor = eventNoticeboardPostController.getEventMediaForSelectedUser(ownerID, EventMediaActivity.eventID);
                        try {
                        while (cursor.moveToNext()) {
                            mediaList.add(new EventUserMediaGetterSetter(
                                    "",
                                    cursor.getString(cursor.getColumnIndex("mediaID")),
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
                            if(EventMediaActivity.mediaID.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("mediaID")))){
                                selectedPosition = cursor.getPosition();
                            }

                        }
                        } finally {
                            cursor.close();
                        }
                        /** Setting the data in the recyclerview **/
                        shownPage.eventMediaAdapter = new EventMediaAdapter(EventMediaActivity.class_instance, mediaList);
                        mRecyclerView.setAdapter(shownPage.eventMediaAdapter);
                        // Unlike onCreateView, the scroll is always requested, so with no later
                        // match (selectedPosition 0) it goes to position 1.
                        try{
                            mRecyclerView.smoothScrollToPosition(selectedPosition+1);
                        }catch(Exception e){
                            e.printStackTrace();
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

    /***** Asynctask that fetches the event media of the selected user *****/
    public static class getAllEventMediaTask extends AsyncTask<Context, Void, String> {
        String userIDStr, userTypeStr;

        public getAllEventMediaTask(String userIDStr, String userTypeStr) {
            this.userIDStr = userIDStr;
            this.userTypeStr = userTypeStr;
        }

        @Override
        protected String doInBackground(Context... params) {
            try {
                // Runs on the background thread against the static controller, so a page must have
                // set the controller before execute is called.
                eventNoticeboardPostController.getEventMediaWithSelectedUser(EventMediaActivity.eventID, userIDStr, userTypeStr);
                return "executed";
            } catch (Exception e) {
                e.printStackTrace();
                return "exception caught";
            }
        }

        @Override
        protected void onPreExecute() {
            // Only calls the superclass; any exception from it is printed and the task goes on.
            try {
                super.onPreExecute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Left empty, so finishing the fetch does not by itself refresh any page's list.
         */
        @Override
        protected void onPostExecute(String result) {
        }
    }

}
