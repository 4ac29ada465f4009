/*
 * Shows the chat list for one teacher, whose name, picture and username arrive as intent extras.
 * onCreate sets up the list view and shows the teacher's photo or initials. It then asks the
 * shared AdminChatController for the list under that username, and onRestart asks again. The list
 * is drawn by the static updateChatList, which builds an adapter from the static
 * chatListGetterSetterArrayList on the main thread. That list must therefore be filled before
 * updateChatList is called.
 */
package com.dornetec.views;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dornetec.R;
import com.dornetec.adapters.AdminTeacherChatListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.controllers.AdminChatController;
import com.dornetec.gettersetter.ChatListGetterSetter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class AdminTeacherChatListActivity extends AppCompatActivity {

    /**
     * Static so the static updateChatList can reach this screen's views; each onCreate overwrites
     * it with the newest activity.
     */
    public static Activity class_instance;
    static XRecyclerView chat_list_view;
    static AdminChatController chatController;
    public static ArrayList<ChatListGetterSetter> chatListGetterSetterArrayList;
    public static Handler handler;
    RequestOptions options = new RequestOptions();
    String username = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_admin_teacher_chat_list);

            class_instance = AdminTeacherChatListActivity.this;

            chat_list_view = (XRecyclerView) findViewById(R.id.chat_list_view);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(class_instance);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            chat_list_view.setLayoutManager(layoutManager);
            chat_list_view.setLoadingMoreProgressStyle(7);
            // Pull-to-refresh is switched off, and neither listener callback loads any data.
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

            // Kept in a static field and created only once, so later instances of this activity
            // reuse the first controller.
            if (chatController == null)
                chatController = AdminChatController.getInstance(class_instance);

            TextView name_text_img = (TextView)findViewById(R.id.name_text_img);
            TextView name_txt = (TextView)findViewById(R.id.name_txt);
            ImageView student_img = findViewById(R.id.student_img);

            getIntent().getExtras().getString("teacherID");
            // Stored in a field because onRestart repeats the request with the same username.
            username =  getIntent().getExtras().getString("username");
            String teacher_name =  getIntent().getExtras().getString("teacherName");
            String image_url =  getIntent().getExtras().getString("teacherImage");

            // A null or empty URL falls through to the initials branch.
            if(image_url!=null && !image_url.equalsIgnoreCase("")){
                Glide.with(AppController.getContext())
                        .load(image_url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(RequestOptions.circleCropTransform())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(student_img);
            }else{
                // No picture: show the teacher's initials instead
                student_img.setVisibility(View.GONE);
                name_text_img.setVisibility(View.VISIBLE);
                // A name with a space gives the upper-cased first letters of its first two words,
                // so "ab cd" becomes "AC". A single word shows its first character with its case
                // unchanged.
                if(teacher_name.trim().contains(" ")){
                    String[] nameArray = teacher_name.split("\\s+");
                    name_text_img.setText(String.valueOf(nameArray[0].toUpperCase().charAt(0))+String.valueOf(nameArray[1].toUpperCase().charAt(0)));
                }else {
                    name_text_img.setText(String.valueOf(teacher_name.charAt(0)));
                }
            }


            name_txt.setText(teacher_name);

            chatController.adminTeacherChatList(username);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Can be called from any thread: the handler is bound to the main looper and created on first
     * use, and all view work runs in the posted runnable. Each call builds a new adapter from the
     * current list rather than updating the old one. If the list view was never set, the call does
     * nothing.
     */
    public static void updateChatList() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (chat_list_view != null) {

                            AdminTeacherChatListAdapter chatListAdapter = new AdminTeacherChatListAdapter(chatListGetterSetterArrayList);
                            chat_list_view.setAdapter(chatListAdapter);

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
    protected void onRestart() {
        try {
            super.onRestart();
            // Returning to this screen re-requests the list with the username saved in onCreate,
            // so changes made elsewhere can appear.
            chatController.adminTeacherChatList(username);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
