/*
 * Runs the admin chat screen, which has two tabs: the admin's own chats in an XRecyclerView and a
 * list of teachers in a ListView, switched by tapping two header layouts. When the fragment
 * becomes visible, or the user swipes to refresh, it asks AdminChatController for the chat list
 * and starts a background task that loads teachers through TeacherController. The static
 * updateChatList and updateTeacherList methods post to the main thread and rebuild each list's
 * adapter from static state. Views and controllers live in static fields, so code without a
 * fragment instance can reach them. Those fields point at whatever the latest onCreateView
 * created.
 */
package com.dornetec.views;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dornetec.R;
import com.dornetec.adapters.AdminChatListAdapter;
import com.dornetec.adapters.AdminTeacherListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.AdminChatController;
import com.dornetec.controllers.TeacherController;
import com.dornetec.gettersetter.ChatListGetterSetter;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

/**
 * AsyncTask, used by getTeacherListTask, is deprecated, so its warnings are suppressed.
 */
@SuppressWarnings("deprecation")
public class AdminChatFragment extends Fragment {

    /**
     * Views are kept in static fields so the static update methods can reach the most recently
     * inflated layout. They stay null until onCreateView runs, and the update methods check for
     * that.
     */
    static XRecyclerView chat_list_view;
    static ListView teacher_list_view;
    /**
     * Created lazily on the main looper by whichever update method runs first, then reused.
     */
    public static Handler handler;
    static AdminChatController chatController;
    /**
     * Never assigned in this class, so it must be filled before updateChatList runs. If it is null
     * there, the resulting exception is caught and printed.
     */
    public static ArrayList<ChatListGetterSetter> chatListGetterSetterArrayList;
    /**
     * Created lazily in setMenuVisibility with the application context. getTeacherListTask,
     * updateTeacherList and teacher item clicks all read it.
     */
    static TeacherController teacherController;
    static SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.admin_chat_fragment_layout,
                container, false);
        // All setup shares one try block, so a failure partway leaves later listeners unset, but
        // rootView is still returned.
        try {
            final FloatingActionMenu materialDesignFAM = (FloatingActionMenu) rootView.findViewById(R.id.material_design_android_floating_action_menu);
            FloatingActionButton materialDesignFloatingActionMenuItem2 = (FloatingActionButton) rootView.findViewById(R.id.material_design_floating_action_menu_item2);
            FloatingActionButton materialDesignFloatingActionMenuItem3 = (FloatingActionButton) rootView.findViewById(R.id.material_design_floating_action_menu_item3);
            // Both menu items open the same AdminChatActivity and differ only in the "type" extra:
            // "staff" here and "student" below.
            materialDesignFloatingActionMenuItem2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        materialDesignFAM.close(true);
                        Intent intent = new Intent(getActivity(), AdminChatActivity.class);
                        intent.putExtra("type", "staff");
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            });
            materialDesignFloatingActionMenuItem3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        materialDesignFAM.close(true);
                        Intent intent = new Intent(getActivity(), AdminChatActivity.class);
                        intent.putExtra("type", "student");
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            teacher_list_view = (ListView) rootView.findViewById(R.id.teacher_list_view);
            chat_list_view = (XRecyclerView) rootView.findViewById(R.id.chat_list_view);
            View others_sepration_view = rootView.findViewById(R.id.others_sepration_view);
            View my_sepration_view = rootView.findViewById(R.id.my_sepration_view);
            LinearLayout my_chat_layout = (LinearLayout) rootView.findViewById(R.id.my_chat_layout);
            LinearLayout other_chat_layout = (LinearLayout) rootView.findViewById(R.id.other_chat_layout);
            // Selecting "my chats" shows the recycler and its underline and removes the teacher
            // list with GONE. The unused underline goes INVISIBLE so the header keeps its spacing.
            my_chat_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        my_sepration_view.setVisibility(View.VISIBLE);
                        others_sepration_view.setVisibility(View.INVISIBLE);
                        chat_list_view.setVisibility(View.VISIBLE);
                        teacher_list_view.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            other_chat_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        my_sepration_view.setVisibility(View.INVISIBLE);
                        others_sepration_view.setVisibility(View.VISIBLE);
                        chat_list_view.setVisibility(View.GONE);
                        teacher_list_view.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            LinearLayoutManager namesLinearLayoutManager = new LinearLayoutManager(getActivity());
            namesLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            chat_list_view.setLayoutManager(linearLayoutManager);
            // set progress style
            chat_list_view.setLoadingMoreProgressStyle(7);
            // The recycler's own pull-to-refresh is turned off so that only the surrounding
            // SwipeRefreshLayout handles the refresh gesture.
            chat_list_view.setPullRefreshEnabled(false);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    try {
                        materialDesignFAM.close(true);
                        // Reloads both lists. This relies on the controllers already created in
                        // setMenuVisibility; if they are still null, the exception is logged
                        // below.
                        chatController.adminChatList(CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName));
                        new getTeacherListTask().execute(getActivity());
                    } catch (Exception e) {
                        // Only the line number of the top stack frame is logged, along with the
                        // exception.
                        AppLogs.setLogException("AdminDashboardFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
            teacher_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        materialDesignFAM.close(true);
                        Intent intent = new Intent(getActivity(), AdminTeacherChatListActivity.class);
                        // Position i from the adapter is used as an index into four separate
                        // teacher lists. This assumes those lists have the same order and length
                        // as the data the adapter shows.
                        intent.putExtra("teacherID", teacherController.teacherIDList.get(i));
                        intent.putExtra("teacherName", teacherController.teacherNameList.get(i));
                        intent.putExtra("teacherPic", teacherController.teacherProfilePicList.get(i));
                        intent.putExtra("username", teacherController.teacherUserNameList.get(i));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;

    }

    /**
     * Used as a "became visible" hook. Each time visible is true, it records this fragment as
     * current, creates missing controllers, requests the chat list, stops any refresh spinner and
     * starts a new teacher task. Calls with false do nothing beyond the superclass.
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        try {
            super.setMenuVisibility(visible);
            if (visible) {
                CommonUtilities.saveCurrentFragment("AdminChatFragment", getActivity());
                if (teacherController == null) {
                    teacherController = TeacherController.getInstance(AppController.getContext());
                }
                if (chatController == null) {
                    chatController = AdminChatController.getInstance(getActivity());
                }
                chatController.adminChatList(CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName));
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                new getTeacherListTask().execute(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * A static way to reload chats. If no controller exists yet, it creates one with
     * AdminActivity.class_instance as the context instead of a fragment's activity.
     */
    public static void getAdminChatList() {
        try {
            if (chatController == null) {
                chatController = AdminChatController.getInstance(AdminActivity.class_instance);
            }
            chatController.adminChatList(CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Can be called from any thread, because all view work is posted to the main looper. A new
     * adapter is built on each call; an empty list keeps the previous adapter shown, but the
     * spinner still stops.
     */
    public static void updateChatList() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {
                    try {
                        if (chat_list_view != null) {
                            // size() is called without a null check, so the list must have been
                            // assigned before this runnable runs.
                            if (chatListGetterSetterArrayList.size() != 0) {
                                AdminChatListAdapter adapter;
                                adapter = new AdminChatListAdapter(chatListGetterSetterArrayList);
                                chat_list_view.setAdapter(adapter);
                            }
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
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

    /**
     * Rebuilds the teacher adapter on the main thread when names are loaded, then hides
     * AdminActivity's progress wheel. The wheel is hidden even when the list view is null or the
     * adapter step fails.
     */
    public static void updateTeacherList() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {
                    try {

                        if (teacher_list_view != null) {
                            if (teacherController != null) {

                                try {
                                    // Emptiness is checked on teacherNameList, while the adapter
                                    // is built from teacherDetailsGetterSetter, so these two
                                    // collections are expected to be filled together.
                                    if (teacherController.teacherNameList != null) {
                                        if (teacherController.teacherNameList.size() != 0) {
                                            AdminTeacherListAdapter adapter;
                                            adapter = new AdminTeacherListAdapter(AppController.getContext(), teacherController.teacherDetailsGetterSetter);
                                            teacher_list_view.setAdapter(adapter);
                                        }
                                    }

                                } catch (Exception e) {
                                    AppLogs.setLogException("AdminTeacherListFragment", "updateTeacherList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            }
                            AdminActivity.progressWheel.setVisibility(View.GONE);
                        }
                        // The same wheel is hidden again outside the null check, which covers the
                        // case where the list view does not exist yet.
                        AdminActivity.progressWheel.setVisibility(View.GONE);
                    } catch (Exception e) {
                        AppLogs.setLogException("AdminTeacherListFragment", "updateTeacherList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("AdminTeacherListFragment", "updateTeacherList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Async Task to Get Teacher List
     */

    private class getTeacherListTask extends AsyncTask<Context, Void, String> {

        @Override
        protected String doInBackground(Context... params) {

            try {

                teacherController.getAllTeacher(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), "");


                return "executed";
            } catch (Exception e) {
                AppLogs.setLogException("AdminTeacherListFragment", "getTeacherListTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }

            return "exception caught";
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }

            } catch (Exception ex) {
                try {
                    ex.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            try {
                AdminActivity.progressWheel.setVisibility(View.VISIBLE);
                super.onPreExecute();
            } catch (Exception e) {
                AppLogs.setLogException("AdminTeacherListFragment", "getTeacherListTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }
    }
}
