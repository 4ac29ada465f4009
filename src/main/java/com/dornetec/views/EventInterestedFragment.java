/*
 * Shows the people interested in the event chosen in EventInterestedGoingListActivity and sets
 * that activity's interested-count text and interested icon. When the tab becomes visible, it asks
 * EventNoticeboardPostController for the interested list of the event's id.
 * updateEventInterestedList then builds an adapter from the controller's
 * eventInterestedGetterSetterArrayList on the main thread and dismisses the activity's progress
 * dialog. The views, controller and handler are static, so the static methods depend on
 * onCreateView having run, and they read the activity's static fields directly.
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
import com.dornetec.adapters.EventInterestedListAdapter;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class EventInterestedFragment extends Fragment {

    static XRecyclerView interested_recyclerview;
    static EventNoticeboardPostController eventNoticeboardPostController;
    /**
     * Created lazily on the main looper and reused by every post in this class.
     */
    public static Handler handler;
    static SweetAlertDialog sweetAlertDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.event_interested_fragment_layout, container, false);
        eventNoticeboardPostController = EventNoticeboardPostController.getInstance(getActivity());
        sweetAlertDialog = new SweetAlertDialog(getActivity());
        interested_recyclerview = (XRecyclerView) rootView.findViewById(R.id.interested_recyclerview);
        // Pull-to-refresh is off; the list reloads only through setUserVisibleHint or
        // updateInterestedNotInterestedResponse.
        interested_recyclerview.setPullRefreshEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        interested_recyclerview.setLayoutManager(layoutManager);
        return rootView;
    }

    /**
     * Needs onCreateView to have stored interested_recyclerview and the controller first; if any
     * of these is null, the exception is caught and printed.
     */
    public static void updateEventInterestedList() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {
                    try {
                        EventInterestedListAdapter eventInterestedListAdapter = new EventInterestedListAdapter(EventInterestedGoingListActivity.class_instance,
                                eventNoticeboardPostController.eventInterestedGetterSetterArrayList);
                        interested_recyclerview.setAdapter(eventInterestedListAdapter);
                        // The count is followed directly by the label, with no space added here.
                        // An empty list shows the alert text instead of a count.
                        if (eventNoticeboardPostController.eventInterestedGetterSetterArrayList.size() != 0) {
                            EventInterestedGoingListActivity.people_interested_count_txt.setText(String.valueOf(eventNoticeboardPostController.eventInterestedGetterSetterArrayList.size()) + EventInterestedGoingListActivity.class_instance.getResources().getString(R.string.people_interested_in_this_lable));

                        } else {
                            EventInterestedGoingListActivity.people_interested_count_txt.setText(EventInterestedGoingListActivity.class_instance.getResources().getString(R.string.interested_in_this_alert_lable));
                        }
                        // Only the string "1", in any letter case, counts as interested; any other
                        // value shows the not-interested icon.
                        if (EventInterestedGoingListActivity.eventGetterSetter.getIsMeInterested().equalsIgnoreCase("1")) {
                            EventInterestedGoingListActivity.interested_img.setImageResource(R.mipmap.interested);
                        } else {
                            EventInterestedGoingListActivity.interested_img.setImageResource(R.mipmap.not_interested);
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
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                        {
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

    public void timerDelayRemoveDialog(long time) {
        try {
            // new Handler() binds to the calling thread's looper, so when called from the posted
            // runnable it runs on the main thread. The field is read when the timer fires, so it
            // dismisses whichever dialog is stored at that moment.
            new Handler().postDelayed(new Runnable() {
                                          public void run() {
                                              try {
                                                  if (sweetAlertDialog != null) {
                                                      sweetAlertDialog.dismiss();
                                                  }
                                              } catch (Exception e) {
                                                  e.printStackTrace();
                                              }
                                          }
                                      }
                    , time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a fresh interested list for the current event on the main thread, and skips the
     * request when the controller has not been set yet.
     */
    public static void updateInterestedNotInterestedResponse()
    {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {
                    try {
                        if(eventNoticeboardPostController != null)
                        {
                            eventNoticeboardPostController.getEventInterestedList(EventInterestedGoingListActivity.eventGetterSetter.getEventID());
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            super.setUserVisibleHint(isVisibleToUser);
            if (isVisibleToUser) {
                // setUserVisibleHint can be called before onCreateView, so the controller is
                // fetched here if it is still null.
                if (eventNoticeboardPostController == null) {
                    eventNoticeboardPostController = EventNoticeboardPostController.getInstance(getActivity());
                }
                // The interested list is requested again every time the tab becomes visible.
                eventNoticeboardPostController.getEventInterestedList(EventInterestedGoingListActivity.eventGetterSetter.getEventID());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
