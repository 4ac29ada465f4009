/*
 * Lists the user's chat conversations in an XRecyclerView. A fetch starts when the page becomes
 * the visible menu page, or when the static getChatListForMembers is called. Either way,
 * ChatController is asked for the chat list of the logged-in member with the fixed code "4".
 * updateChatList then rebuilds the adapter on the main thread from the static
 * studentChatGetterSetterArrayList. Pull-to-refresh is turned off, and the loading listener only
 * writes log lines.
 */
package com.dornetec.views;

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
import com.dornetec.adapters.StudentChatListAdapter;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.ChatController;
import com.dornetec.gettersetter.StudentChatGetterSetter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class StudentChatFragment extends Fragment {
    /**
     * Static so updateChatList can reach it; it stays null until onCreateView runs.
     */
    static XRecyclerView chat_list_view;
    public static Handler handler;
    static ChatController chatController;
    /**
     * Read by updateChatList each time it runs, and the new adapter gets this list as it stands at
     * that moment.
     */
    public static ArrayList<StudentChatGetterSetter> studentChatGetterSetterArrayList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.student_chat_fragment_layout, container, false);
        chat_list_view = (XRecyclerView) rootView.findViewById(R.id.chat_list_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        chat_list_view.setLayoutManager(mLayoutManager);
        chat_list_view.setLoadingMoreProgressStyle(7);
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
                    AppLogs.setLogException("AdminDashboardFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }

            @Override
            public void onLoadMore() {
                try {
                    Log.d("onLoad", "calling");
                } catch (Exception e) {
                    AppLogs.setLogException("AdminDashboardFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });
        return rootView;
    }


    @Override
    public void setMenuVisibility(final boolean visible) {
        try{
            super.setMenuVisibility(visible);
            // Each time the page becomes the visible menu page, it is recorded as the current
            // fragment and the chat list is fetched again.
            if (visible) {
                CommonUtilities.saveCurrentFragment("StudentChatFragment", getActivity());
               // The controller is created lazily here, because this can be the first code on this
               // page to need it.
               if(chatController==null){
                   chatController = ChatController.getInstance(getActivity());
               }
                chatController.chatListForMembers(CommonUtilities.loadLoginDetails(CommonUtilities.loginID),"4");
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same fetch as setMenuVisibility, but callable without a fragment instance. A missing
     * controller is created with DashboardActivity.class_instance as its context.
     */
    public static void getChatListForMembers(){
        try {
            if (chatController == null) {
                chatController = ChatController.getInstance(DashboardActivity.class_instance);
            }
            chatController.chatListForMembers(CommonUtilities.loadLoginDetails(CommonUtilities.loginID), "4");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Posts to the main thread, so callers on any thread may use it, and it replaces the adapter
     * with a new one on each call.
     */
    public static void updateChatList(){
        try{
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {
                    try {
                        // Until onCreateView has run there is no list to fill, so the update is
                        // skipped.
                        if (chat_list_view != null) {
                            StudentChatListAdapter chatListAdapter = new StudentChatListAdapter(studentChatGetterSetterArrayList);
                            chat_list_view.setAdapter(chatListAdapter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
