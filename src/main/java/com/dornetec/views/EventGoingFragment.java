/*
 * Shows the people going to the event chosen in EventInterestedGoingListActivity and sets that
 * activity's going-count text and going icon. When the tab becomes visible, it asks
 * EventNoticeboardPostController for the going list of the event's id. updateEventGoingList then
 * builds an adapter from the controller's eventGoingGetterSetterArrayList on the main thread and
 * dismisses the activity's progress dialog. The views, controller and handler are static, so the
 * static update methods work only after onCreateView has stored them, and they read the activity's
 * static fields directly.
 */
package com.dornetec.views;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dornetec.R;
import com.dornetec.adapters.EventGoingListAdapter;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class EventGoingFragment extends Fragment{

    static XRecyclerView going_recyclerview;
    static EventNoticeboardPostController eventNoticeboardPostController;
    static SweetAlertDialog sweetAlertDialog;
    /**
     * Created lazily on the main looper and reused by every post in this class.
     */
    public static Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.event_going_fragment_layout, container, false);
        eventNoticeboardPostController = EventNoticeboardPostController.getInstance(getActivity());
        sweetAlertDialog = new SweetAlertDialog(getActivity());
        going_recyclerview = (XRecyclerView) rootView.findViewById(R.id.going_recyclerview);
        // Pull-to-refresh is off; the list is reloaded only through setUserVisibleHint or
        // updateGoingNotGoingResponse.
        going_recyclerview.setPullRefreshEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        going_recyclerview.setLayoutManager(layoutManager);

        return rootView;
    }

    public void showProgressbar() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {
                    try {
                        // Replaces the static dialog reference, so the timer and any later dismiss
                        // act on this newest dialog.
                        sweetAlertDialog = new SweetAlertDialog(getActivity(), 5).setTitleText("Please wait");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });
                        // As a fallback, the dialog is dismissed after 30000 ms, that is 30
                        // seconds, even if no update arrives.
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

    public void timerDelayRemoveDialog(long time)
    {
        try
        {
            // new Handler() binds to the calling thread's looper, so when called from the posted
            // runnable it runs on the main thread. The field is read when the timer fires, so it
            // dismisses whichever dialog is stored at that moment.
            new Handler().postDelayed(new Runnable()
            {
                public void run() {
                    try {
                        if (sweetAlertDialog != null) {
                            sweetAlertDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, time);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Needs onCreateView to have stored going_recyclerview and the controller first, and needs the
     * activity's static views to be set; otherwise the exception is caught and printed.
     */
    public static void updateEventGoingList() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {
                    try {
                        going_recyclerview.removeAllViews();
                        EventGoingListAdapter eventGoingListAdapter = new EventGoingListAdapter(EventInterestedGoingListActivity.class_instance,
                                eventNoticeboardPostController.eventGoingGetterSetterArrayList);
                        going_recyclerview.setAdapter(eventGoingListAdapter);
                        // Example: 3 entries give "3 " followed by the going label; an empty list
                        // shows the invitation text instead.
                        if(eventNoticeboardPostController.eventGoingGetterSetterArrayList.size() != 0)
                        {
                            EventInterestedGoingListActivity.people_going_count_txt.setText(String.valueOf(eventNoticeboardPostController.eventGoingGetterSetterArrayList.size())+" "+EventInterestedGoingListActivity.class_instance.getResources().getString(R.string.people_going_in_this_lable));

                        }
                        else
                        {
                            EventInterestedGoingListActivity.people_going_count_txt.setText(EventInterestedGoingListActivity.class_instance.getResources().getString(R.string.want_to_go_in_this_event_lable));
                        }
                        // Only the string "1", in any letter case, counts as going; any other
                        // value shows the not-going icon.
                        if(EventInterestedGoingListActivity.eventGetterSetter.getIsMeGoing().equalsIgnoreCase("1"))
                        {
                            EventInterestedGoingListActivity.going_img.setImageResource(R.mipmap.going);
                        }
                        else
                        {
                            EventInterestedGoingListActivity.going_img.setImageResource(R.mipmap.not_going);
                        }
                        // Closes the progress dialog held by the activity, not the one that this
                        // fragment's showProgressbar created.
                        EventInterestedGoingListActivity.sweetAlertDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a fresh going list for the current event, with the call posted to the main thread.
     */
    public static void updateGoingNotGoingResponse()
    {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {
                    try {
                        eventNoticeboardPostController.getEventGoingList(EventInterestedGoingListActivity.eventGetterSetter.getEventID());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            super.setUserVisibleHint(isVisibleToUser);

            // setUserVisibleHint can be called before onCreateView, so the controller is fetched
            // here if it is still null.
            if (eventNoticeboardPostController == null) {
                eventNoticeboardPostController = EventNoticeboardPostController.getInstance(getActivity());
            }
            if (isVisibleToUser) {
                // The going list is requested again every time the tab becomes visible.
                eventNoticeboardPostController.getEventGoingList(EventInterestedGoingListActivity.eventGetterSetter.getEventID());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
