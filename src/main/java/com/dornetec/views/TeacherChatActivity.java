/*
 * Shows one teacher-to-student chat and lets the teacher send and delete messages through a shared
 * TeacherChatController. Static fields hold the screen, its ChatView, the current chat ID and the
 * message list, so the static callbacks updateChatID, updateChatConversation and messageNotSent
 * can reach them. Each of these posts its work to a main-thread Handler created on first use. A
 * chat opens either from an ID passed in the intent, which loads its conversation at once, or,
 * with an empty ID, through a student picker whose answer starts a new chat. Row positions in the
 * ChatView serve as indexes into the message list, so both must change in step.
 */
package com.dornetec.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import co.intentservice.chatui.ChatView;
import co.intentservice.chatui.models.ChatMessage;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.controllers.TeacherChatController;
import com.dornetec.gettersetter.ChatConversationGetterSetter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class TeacherChatActivity extends AppCompatActivity {
    static ChatView chatView;
    public static Activity class_instance;
    public static Handler handler;
    /**
     * Message entries in display order: index i is row i of chatView. onCreate replaces it with a
     * new empty list, and the long-press and delete code index it by row position.
     */
    public static ArrayList<ChatConversationGetterSetter> chatConversationGetterSetterArrayList;
    static TeacherChatController chatController;
    /**
     * Empty while no chat exists; a message sent in that state passes the empty ID to
     * saveConversation.
     */
    static String chatID;
    RequestOptions options = new RequestOptions();
    ImageView student_img;
    TextView name_text_img, name_txt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {


            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_teacher_chat);

            // Reset because the field is static and would otherwise still hold the chat of an
            // earlier screen.
            chatID = "";
            chatController = TeacherChatController.getInstance(TeacherChatActivity.this);
            // Set before any callback can run, since the dialog and the toast in messageNotSent
            // use it as their context.
            class_instance = TeacherChatActivity.this;
            chatConversationGetterSetterArrayList = new ArrayList<>();
            chatView = (ChatView) findViewById(R.id.chat_view);
            chatView.setOnSentMessageListener(new ChatView.OnSentMessageListener() {
                @Override
                public boolean sendMessage(ChatMessage chatMessage) {
                    // Member type "3" marks the teacher's own messages; the same value picks SENT
                    // rows when the conversation is drawn and allows delete on long-press. The
                    // timestamp is the current time in milliseconds as text, and the sender label
                    // is the teacher's name with the user type in brackets, e.g. name Ann and type
                    // T give "Ann (T)".
                    chatController.saveConversation(chatID, CommonUtilities.loadLoginDetails(CommonUtilities.loginID), "3", chatMessage.getMessage(), String.valueOf(System.currentTimeMillis()), TeacherActivity.name + " (" + CommonUtilities.loadLoginDetails(CommonUtilities.userType) + ")");
                    chatView.getInputEditText().setText("");

                    // The new row is added locally at once, as saveConversation has just added its
                    // list entry, so the list and the view keep the same length.
                    chatView.addMessage(new ChatMessage(chatMessage.getMessage().trim(), CommonUtilities.getCurrentDateTimeInMMFormat(), ChatMessage.Type.SENT, TeacherActivity.name + " (" + CommonUtilities.loadLoginDetails(CommonUtilities.userType) + ")"));
                    // Returning false tells ChatView not to add the message itself, so the row
                    // added above is not doubled.
                    return false;
                }
            });
            chatView.setTypingListener(new ChatView.TypingListener() {
                @Override
                public void userStartedTyping() {

                }

                @Override
                public void userStoppedTyping() {

                }
            });

            name_text_img = (TextView) findViewById(R.id.name_text_img);
            name_txt = (TextView) findViewById(R.id.name_txt);
            student_img = (ImageView) findViewById(R.id.student_img);

            // Without extras neither a conversation nor the picker is loaded, and the header keeps
            // its layout defaults.
            if (getIntent().getExtras() != null) {

                chatID = getIntent().getExtras().getString("chatID");
                // A non-empty ID loads that chat now. An empty ID, as sent by
                // TeacherChatFragment's new-chat button, opens the student picker, whose answer
                // arrives in onActivityResult under request code 2.
                if (!chatID.equalsIgnoreCase("")) {
                    chatController.teacherChatConversation("0000-00-00 00:00:00", chatID);
                } else {
                    Intent intent = new Intent(class_instance, StudentListActivityForChat.class);
                    intent.putExtra("type", "teacher");
                    startActivityForResult(intent, 2);
                }
                // Own try block, so a missing or short name here does not stop the back button and
                // long-press setup below.
                try {
                    String name = getIntent().getExtras().getString("name");
                    String s_image = getIntent().getExtras().getString("image");
                    if (s_image != null && !s_image.equalsIgnoreCase("")) {
                        // With an image URL the photo is shown circle-cropped; otherwise the
                        // initials view replaces it.
                        Glide.with(AppController.getContext()).load(s_image).
                                diskCacheStrategy(DiskCacheStrategy.ALL)
                                .apply(RequestOptions.circleCropTransform())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(student_img);
                    } else {

                        student_img.setVisibility(View.GONE);
                        name_text_img.setVisibility(View.VISIBLE);
                        // Two or more words give the first letters of the first two, uppercased:
                        // "ann lee" shows "AL". A single word shows its first character unchanged:
                        // "ann" shows "a".
                        if (name.trim().contains(" ")) {
                            String[] split = name.split("\\s+");
                            name_text_img.setText(String.valueOf(split[0].toUpperCase().charAt(0)) + String.valueOf(split[1].toUpperCase().charAt(0)));
                        } else {
                            name_text_img.setText(String.valueOf(name.charAt(0)));
                        }


                    }
                    name_txt.setText(name);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            MaterialRippleLayout back_img_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TeacherChatActivity.this.finish();
                }
            });


            chatView.chatListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // A message sent but not yet saved by the server has no ID to delete by and is
                    // skipped.
                    if (position >= chatConversationGetterSetterArrayList.size() || chatConversationGetterSetterArrayList.get(position).getMessageID().equals("")) {
                        return false;
                    }
                    Log.d("position", ":" + chatConversationGetterSetterArrayList.get(position).getMessage());
                    // Only the teacher's own messages, member type "3", offer deletion; returning
                    // false leaves the press unconsumed either way.
                    if (chatConversationGetterSetterArrayList.get(position).getMemberTypeId().equalsIgnoreCase("3")) {
                        showAlertPopup(position, "Delete message", "Do you want to delete this message?");
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows, on the main thread, a confirm dialog for the message at position, which is both the
     * list index and the ChatView row. Yes asks the controller to delete it by message ID and
     * removes the entry and its row; cancel only closes the dialog.
     */
    public void showAlertPopup(final Integer position, final String title, final String message) {
        try {

            // The handler is static and shared by every method here, and is created only on first
            // use.
            if (handler == null) {

                //instantiate the handler with Main thread looper

                handler = new Handler(Looper.getMainLooper());

            }

            handler.post(new Runnable() {

                public void run() {

                    try {

                        // Inflated from class_instance rather than this, so it uses whichever
                        // screen instance was created last.
                        LayoutInflater factory = LayoutInflater.from(class_instance);
                        final View dialogView = factory.inflate(R.layout.schedule_alert_popup_layout, null);

                        LinearLayout cancel_layout = (LinearLayout) dialogView.findViewById(R.id.cancel_layout);
                        LinearLayout yes_layout = (LinearLayout) dialogView.findViewById(R.id.yes_layout);
                        TextView message_txt = (TextView) dialogView.findViewById(R.id.message_txt);
                        TextView schedule_time = (TextView) dialogView.findViewById(R.id.schedule_time);

                        // Removes the text "amp;" so a string such as "&amp;" is shown as "&".
                        schedule_time.setText(title.replaceAll("amp;", ""));
                        message_txt.setText(message.replaceAll("amp;", ""));

                        final android.app.AlertDialog dialog = new AlertDialog.Builder(class_instance).create();
                        dialog.setView(dialogView);
                        // Must come before show, since window features cannot be requested once
                        // the dialog is displayed.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // Back cannot cancel the dialog. Touch-outside is turned on again only
                        // after show, so tapping outside still dismisses it.
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();
                        dialog.setCanceledOnTouchOutside(true);

                        yes_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {

                                    // The ID is read before the entry is removed, as removal
                                    // shifts later entries down by one.
                                    chatController.deleteMessage(chatConversationGetterSetterArrayList.get(position).getMessageID());
                                    // intValue makes this remove(int) by index; passing the
                                    // Integer itself would select remove(Object), which looks for
                                    // an equal element and removes nothing here.
                                    chatConversationGetterSetterArrayList.remove(position.intValue());
                                    // Same index as the list removal, keeping row i and entry i
                                    // together.
                                    chatView.removeMessage(position);
                                    dialog.dismiss();


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });


                        cancel_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    dialog.dismiss();


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });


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
     * Sets the chat ID used by later sends and loads that chat's conversation, both on the main
     * thread. It runs after the first post from any thread.
     */
    public static void updateChatID(final String chatIDStr) {
        try {

            if (handler == null) {

                //instantiate the handler with Main thread looper

                handler = new Handler(Looper.getMainLooper());

            }

            handler.post(new Runnable() {

                public void run() {

                    try {

                        chatID = chatIDStr;
                        chatController.teacherChatConversation("0000-00-00 00:00:00", chatID);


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
     * Draws every list entry as a chat row when result is "true", in any letter case; any other
     * text draws nothing. Rows are appended in list order, SENT for member type "3" and RECEIVED
     * otherwise, so row i matches entry i only when the view was empty before.
     */
    public static void updateChatConversation(final String result) {
        try {

            if (handler == null) {

                //instantiate the handler with Main thread looper

                handler = new Handler(Looper.getMainLooper());

            }

            handler.post(new Runnable() {

                public void run() {

                    try {

                        if (result.equalsIgnoreCase("true")) {

                            for (int i = 0; i < chatConversationGetterSetterArrayList.size(); i++) {

                                if (chatConversationGetterSetterArrayList.get(i).getMemberTypeId().equalsIgnoreCase("3")) {
                                    chatView.addMessage(new ChatMessage(chatConversationGetterSetterArrayList.get(i).getMessage(), chatConversationGetterSetterArrayList.get(i).getMessageDate(), ChatMessage.Type.SENT, chatConversationGetterSetterArrayList.get(i).getName()));
                                } else {

                                    chatView.addMessage(new ChatMessage(chatConversationGetterSetterArrayList.get(i).getMessage(), chatConversationGetterSetterArrayList.get(i).getMessageDate(), ChatMessage.Type.RECEIVED, chatConversationGetterSetterArrayList.get(i).getName()));

                                }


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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Request code 2 is the student picker opened from onCreate; a cancelled pick leaves
            // the chat ID empty.
            switch (requestCode) {
                case (2):
                    if (resultCode == Activity.RESULT_OK) {

                        String classID = data.getStringExtra("classID");
                        String studentID = data.getStringExtra("studentID");
                        String sectionID = data.getStringExtra("sectionID");
                        String studentName = data.getStringExtra("studentName");
                        String studentPic = data.getStringExtra("studentPic");

                        // Starts a chat with the chosen student in their class and section under
                        // the teacher's saved username. chatID is not set here; it changes only
                        // through updateChatID.
                        chatController.startChat(studentID, CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName), classID, sectionID);
                        // Same header logic as in onCreate: photo if given, else initials from the
                        // student name.
                        if (studentPic != null && !studentPic.equalsIgnoreCase("")) {
                            Glide.with(AppController.getContext()).load(studentPic).
                                    diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .apply(RequestOptions.circleCropTransform())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(student_img);
                        } else {

                            student_img.setVisibility(View.GONE);
                            name_text_img.setVisibility(View.VISIBLE);
                            if (studentName.trim().contains(" ")) {
                                String[] split = studentName.split("\\s+");
                                name_text_img.setText(String.valueOf(split[0].toUpperCase().charAt(0)) + String.valueOf(split[1].toUpperCase().charAt(0)));
                            } else {
                                name_text_img.setText(String.valueOf(studentName.charAt(0)));
                            }


                        }
                        name_txt.setText(studentName);
                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the controller when a sent message found no network: the user is told, with the
     * app's message for a missing connection, and its entry and row are taken out again. The list
     * no longer holds the entry when the screen has been left and opened again meanwhile.
     */
    public static void messageNotSent(final ChatConversationGetterSetter sent) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {
                    try {
                        Toast.makeText(class_instance, R.string.internet_unavailable_error, Toast.LENGTH_SHORT).show();
                        // The entry is found by equals, and its index is also its row in chatView,
                        // so both removals use it. A negative index means it is already gone and
                        // nothing is removed.
                        int position = chatConversationGetterSetterArrayList.indexOf(sent);
                        if (position >= 0) {
                            chatConversationGetterSetterArrayList.remove(position);
                            chatView.removeMessage(position);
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
}
