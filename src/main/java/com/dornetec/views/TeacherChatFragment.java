/*
 * Lists the teacher's chats in an XRecyclerView and opens TeacherChatActivity to start a new one.
 * The list is requested through a TeacherChatController when the fragment's menu becomes visible
 * or when getTeacherChatList is called. It is drawn by updateChatList, which builds a new adapter
 * over the static chatListGetterSetterArrayList on the main thread. The view, list, controller and
 * handler are static so these static methods can reach them without an instance.
 */
package com.dornetec.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dornetec.R;
import com.dornetec.adapters.TeacherChatListAdapter;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.TeacherChatController;
import com.dornetec.gettersetter.ChatListGetterSetter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class TeacherChatFragment extends Fragment {
    static XRecyclerView chat_list_view;
    public static Handler handler;
    public static ArrayList<ChatListGetterSetter> chatListGetterSetterArrayList;
    static TeacherChatController chatController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootView = inflater.inflate(R.layout.teacher_chat_fragment_layout, container, false);
        try {

            chat_list_view = (XRecyclerView) rootView.findViewById(R.id.chat_list_view);
            FloatingActionButton add_new_chat = (FloatingActionButton) rootView.findViewById(R.id.add_new_chat);
            add_new_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(getActivity(), TeacherChatActivity.class);
                        // An empty chat ID makes the activity open the student picker instead of
                        // loading a conversation.
                        intent.putExtra("chatID", "");
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            //create the LayoutManager
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            //set the layoutManager to your recyclerview
            chat_list_view.setLayoutManager(mLayoutManager);
            chat_list_view.setLoadingMoreProgressStyle(7);
            // Pull-to-refresh is off. The listener below only logs, and onRefresh schedules an
            // empty task one second later, so neither loads data.
            chat_list_view.setPullRefreshEnabled(false);
            chat_list_view.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    try {
                        Log.d("onRefresh", "calling");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                            }
                        }, 1000);

                    } catch (Exception e) {
                        AppLogs.setLogException("AdminDashboardFragment", "onCreateView",
                                String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }

                @Override
                public void onLoadMore() {

                    try {
                        Log.d("onLoad", "calling");
                    } catch (Exception e) {
                        AppLogs.setLogException("AdminDashboardFragment", "onCreateView",
                                String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }


                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * Static entry point with no fragment context, so a missing controller is created with
     * TeacherActivity's instance.
     */
    public static void getTeacherChatList() {
        try {
            if (chatController == null) {

                chatController = TeacherChatController.getInstance(TeacherActivity.class_instance);
            }

            // The request is made with the saved username of the logged-in teacher.
            chatController.teacherChatList(CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebinds the chat list on the main thread from the static list, whichever thread calls it.
     */
    public static void updateChatList() {
        try {

            if (handler == null) {

                //instantiate the handler with Main thread looper

                handler = new Handler(Looper.getMainLooper());

            }

            handler.post(new Runnable() {

                public void run() {

                    try {

                        // The view is static and stays null until onCreateView has run; a list
                        // arriving earlier is skipped, and a later visibility change requests it
                        // again.
                        if(chat_list_view!=null){

                            // A fresh adapter over the current list replaces any earlier one, so
                            // every item is bound again.
                            TeacherChatListAdapter adapter = new TeacherChatListAdapter(chatListGetterSetterArrayList);
                            chat_list_view.setAdapter(adapter);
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
     * Used as the point to refresh: each time the fragment becomes visible, it records itself as
     * the current fragment and asks for the chat list again. Becoming hidden does nothing beyond
     * the superclass call.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        try {
            super.setMenuVisibility(menuVisible);

            if (menuVisible) {
                CommonUtilities.saveCurrentFragment("TeacherChatFragment", getActivity());
                if (chatController == null) {

                    // Here the fragment's own activity is the context, unlike in
                    // getTeacherChatList.
                    chatController = TeacherChatController.getInstance(getActivity());
                }

                chatController.teacherChatList(CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
