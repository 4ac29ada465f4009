/*
 * Runs a one-to-one chat screen for a staff-side user, built on a ChatView. Depending on the
 * "type" extra, it either opens a teacher or student picker and then asks the controller to start
 * a chat, or it opens an existing chat from the name, picture and chatID extras and asks the
 * controller for its messages. State is kept in static fields so the public static methods can
 * reach it, and those methods post their work to one lazily created main-looper Handler. Sending,
 * rendering and deleting all compare the logged-in user type against member type codes, and each
 * step catches and prints its own exceptions.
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
import com.dornetec.controllers.AdminChatController;
import com.dornetec.gettersetter.ChatConversationGetterSetter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class AdminChatActivity extends AppCompatActivity {

    /**
     * These are static so the public static methods below can reach the view, controller and
     * current chat without an instance, and each onCreate overwrites them.
     */
    static ChatView chatView;
    public static Handler handler;
    public static Activity class_instance;
    /**
     * Stays null until a chat is known: it is set from the intent extra for an existing chat, or
     * later by updateChatID, and sendMessage refuses to send while it is null.
     */
    static String chatID;
    static AdminChatController chatController;
    TextView name_text_img;
    ImageView student_img;
    TextView name_txt;
    /**
     * Entries sit in the same order as the rows in chatView, so one position addresses both; this
     * activity only reads and removes entries, never adds them.
     */
    public static ArrayList<ChatConversationGetterSetter> chatConversationGetterSetterArrayList;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_admin_chat);
            // Stored first because the controller lookup, the picker intents and the delete dialog
            // all use it as their Context.
            class_instance=this;

            name_text_img = (TextView) findViewById(R.id.name_text_img);
            name_txt = (TextView) findViewById(R.id.name_txt);
            student_img = (ImageView) findViewById(R.id.student_img);
            chatController = AdminChatController.getInstance(class_instance);
            // Reset on every creation because the field is static and would otherwise keep the
            // chat ID from an earlier visit to this screen.
            chatID = null;

            // "staff" opens the teacher picker with request code 3 and "student" opens the student
            // picker with code 2, and onActivityResult branches on these codes; both pickers
            // receive type "admin", and the comparison ignores case.
            if(getIntent().getExtras().getString("type").equalsIgnoreCase("staff")){
                Intent i = new Intent(AdminChatActivity.class_instance, TeacherListActivity.class);
                i.putExtra("type", "admin");
                startActivityForResult(i, 3);
            } else if(getIntent().getExtras().getString("type").equalsIgnoreCase("student")){
                Intent i = new Intent(AdminChatActivity.class_instance, StudentListActivityForChat.class);
                i.putExtra("type", "admin");
                startActivityForResult(i, 2);
            } else {
                // Any other type opens an existing chat, so the header and conversation come
                // straight from the extras.
                String name = getIntent().getExtras().getString("name");
                String pic = getIntent().getExtras().getString("image");

                // A null or empty picture URL falls through to the initials badge, which replaces
                // the image view.
                if(pic != null && !pic.equalsIgnoreCase("")) {
                    Glide.with(AppController.getContext())
                            .load(pic)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .apply(RequestOptions.circleCropTransform())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(student_img);
                }

                else{
                    student_img.setVisibility(View.GONE);
                    name_text_img.setVisibility(View.VISIBLE);
                    // Initials come from the first two whitespace-separated words, upper-cased:
                    // "ab cd" gives "AB", since split on "\\s+" also absorbs runs of spaces; a
                    // single word "ab" gives "a", its first character without upper-casing.
                    if (name.trim().contains(" ")) {
                        String[] nameValue = name.split("\\s+");
                        String characters = String.valueOf(nameValue[0].toUpperCase().charAt(0));
                        characters += String.valueOf(nameValue[1].toUpperCase().charAt(0));
                        name_text_img.setText(characters);
                    } else {
                        name_text_img.setText(String.valueOf(name.charAt(0)));
                    }
                }
                // With the chat ID known, the conversation is requested at once using the same
                // fixed start value that updateChatID passes.
                chatID = getIntent().getExtras().getString("chatID");
                name_txt.setText(name);
                chatController.adminChatConversation("0000-00-00 00:00:00",chatID);
            }

            chatView = (ChatView) findViewById(R.id.chat_view);
            // Handles the send button: it saves the message through the controller, clears the
            // input and shows the message immediately as a sent row.
            chatView.setOnSentMessageListener(new ChatView.OnSentMessageListener() {
                @Override
                public boolean sendMessage (ChatMessage chatMessage) {
                    // perform actual message sending
                    if (chatID == null) {
                        // No chat exists yet, for example while a picker result is still pending,
                        // so nothing is saved or shown.
                        return false;
                    }
                    // Maps the logged-in user type to a member type code, ignoring case: Principal
                    // gives "2", Owner or Institute gives "1", Vice Principal gives "12" and
                    // Administrator gives "10"; any other type keeps the default "2". The
                    // long-click handler repeats this mapping, and updateChatConversation checks
                    // the same pairs.
                    String memberType = "2";
                    if(CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Principal")) {
                        memberType = "2";
                    } else if(CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Owner") || CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Institute")) {
                        memberType = "1";
                    } else if(CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Vice Principal")) {
                        memberType = "12";
                    } else if(CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Administrator")) {
                        memberType = "10";
                    }
                    // The arguments are the chat, the login ID, the role code, the text, the
                    // current epoch milliseconds as a string, and a display name of the form "name
                    // (type)"; for example, name "X" with type "Principal" gives "X (Principal)".
                    chatController.saveAdminConversation(chatID, CommonUtilities.loadLoginDetails(CommonUtilities.loginID),memberType,chatMessage.getMessage(), String.valueOf(System.currentTimeMillis()),AdminActivity.name + " (" + CommonUtilities.loadLoginDetails(CommonUtilities.userType) + ")");
                    // The input is cleared by hand here rather than left to the view.
                    chatView.getInputEditText().setText("");

                    // The row is added locally, without waiting for the server, with trimmed text,
                    // the current time in the app's display format and the same display name used
                    // in the save call.
                    chatView.addMessage(new ChatMessage(chatMessage.getMessage().trim(), CommonUtilities.getCurrentDateTimeInMMFormat(), ChatMessage.Type.SENT, AdminActivity.name + " (" + CommonUtilities.loadLoginDetails(CommonUtilities.userType) + ")"));

                    return false;
                }
            });

            // A long press on a row offers deletion when the user owns that message.
            chatView.chatListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick (AdapterView<?> parent, View view,final int position, long id) {
                    // The position indexes the backing list directly; a message sent but not yet
                    // saved by the server has no ID to delete by and is skipped.
                    if (position >= chatConversationGetterSetterArrayList.size() || chatConversationGetterSetterArrayList.get(position).getMessageID().equals("")) {
                        return false;
                    }
                    Log.d("position", ":"+chatConversationGetterSetterArrayList.get(position).getMessage() );
                    // Same type-to-code mapping as in sendMessage, so ownership is judged the same
                    // way here.
                    String memberType = "2";
                    if(CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Principal")) {
                        memberType = "2";
                    } else if(CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Owner") || CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Institute")) {
                        memberType = "1";
                    } else if(CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Vice Principal")) {
                        memberType = "12";
                    } else if(CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Administrator")) {
                        memberType = "10";
                    }

                    // Only entries whose member type code equals the user's own code can be
                    // deleted; for example, an Administrator ("10") gets the dialog only for
                    // entries marked "10". Owner and Institute share "1", so either can delete the
                    // other's messages.
                    if(chatConversationGetterSetterArrayList.get(position).getMemberTypeId().equalsIgnoreCase(memberType)) {

                        // The position is passed on so the dialog removes the same index from both
                        // the list and the view.
                        showAlertPopup(position, "Delete message", "Do you want to delete this message?");
                    }

                    return false;
                }
            });

            // Typing events are accepted but have no effect.
            chatView.setTypingListener(new ChatView.TypingListener() {
                @Override
                public void userStartedTyping () {

                }

                @Override
                public void userStoppedTyping () {

                }
            });

            // The back control just finishes the activity; nothing is saved on the way out.
            MaterialRippleLayout back_img_layout = (MaterialRippleLayout)findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        } catch(Exception e){
            e.printStackTrace();
        }
    }

    RequestOptions options = new RequestOptions();

    /**
     * Receives the picker results requested in onCreate; a result other than RESULT_OK changes
     * nothing, so the screen stays without a chat.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try{
            super.onActivityResult(requestCode, resultCode, data);

            // Request code 2 is the student picker, which returns class, student and section IDs
            // along with the name and picture.
            if(requestCode == 2) {

                if (resultCode == RESULT_OK) {
                    String classID = data.getStringExtra("classID");
                    String studentID = data.getStringExtra("studentID");
                    String sectionID = data.getStringExtra("sectionID");
                    String studentName = data.getStringExtra("studentName");
                    String studentPic = data.getStringExtra("studentPic");

                    // The header is filled exactly as in onCreate: the picture when a URL is
                    // present, otherwise initials from the first two words.
                    if(studentPic != null && !studentPic.equalsIgnoreCase("")) {
                        Glide.with(AppController.getContext())
                                .load(studentPic)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .apply(RequestOptions.circleCropTransform())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(student_img);
                    }

                    else{
                        student_img.setVisibility(View.GONE);
                        name_text_img.setVisibility(View.VISIBLE);
                        if (studentName.trim().contains(" ")) {
                            String[] nameValue = studentName.split("\\s+");
                            String characters = String.valueOf(nameValue[0].toUpperCase().charAt(0));
                            characters += String.valueOf(nameValue[1].toUpperCase().charAt(0));
                            name_text_img.setText(characters);
                        } else {
                            name_text_img.setText(String.valueOf(studentName.charAt(0)));
                        }
                    }

                    name_txt.setText(studentName);
                    // Starts the chat with the student's class and section and the stored
                    // username. No chatID is set here, so sendMessage keeps refusing until
                    // updateChatID supplies one.
                    chatController.startAdminChat(studentID, CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName), classID, sectionID);
                }
            }

            else if(requestCode == 3){

                // Request code 3 is the teacher picker, whose result carries only an ID, name and
                // image.
                if (resultCode == RESULT_OK) {
                    String teacherID = data.getStringExtra("teacherID");
                    // Teachers have no class or section, so empty strings are passed in their
                    // place; the chat is started before the header is drawn.
                    chatController.startAdminChat(teacherID, CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName),"","");

                    String teacherName = data.getStringExtra("teacherName");
                    String teacherImage = data.getStringExtra("teacherImage");

                    if(teacherImage != null && !teacherImage.equalsIgnoreCase("")) {
                        Glide.with(AppController.getContext())
                                .load(teacherImage)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .apply(RequestOptions.circleCropTransform())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(student_img);
                    }

                    else{
                        student_img.setVisibility(View.GONE);
                        name_text_img.setVisibility(View.VISIBLE);
                        if (teacherName.trim().contains(" ")) {
                            String[] nameValue = teacherName.split("\\s+");
                            String characters = String.valueOf(nameValue[0].toUpperCase().charAt(0));
                            characters += String.valueOf(nameValue[1].toUpperCase().charAt(0));
                            name_text_img.setText(characters);
                        } else {
                            name_text_img.setText(String.valueOf(teacherName.charAt(0)));
                        }
                    }
                    name_txt.setText(teacherName);
                }
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Posts to the main thread and, when result equals "true" ignoring case, appends a row for
     * every entry in the shared list after any rows already shown; any other result adds nothing.
     */
    public static void updateChatConversation (final String result) {
        try {
            // One Handler on the main looper is created lazily and shared by all four posting
            // methods, so callers on any thread can use them.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable(){
                public void run () {
                    try {
                        if (result.equalsIgnoreCase("true")) {
                            for (int i = 0; i < chatConversationGetterSetterArrayList.size(); i++) {

                                // An entry becomes a SENT row only when its code matches the
                                // user's own role; for example, with user type "Vice Principal",
                                // an entry with "12" is SENT and an entry with "2" is RECEIVED.
                                if (chatConversationGetterSetterArrayList.get(i).getMemberTypeId().equalsIgnoreCase("2")
                                        && CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Principal")) {
                                    chatView.addMessage(new ChatMessage(chatConversationGetterSetterArrayList.get(i).getMessage(), chatConversationGetterSetterArrayList.get(i).getMessageDate(), ChatMessage.Type.SENT, chatConversationGetterSetterArrayList.get(i).getName()));
                                } else if (chatConversationGetterSetterArrayList.get(i).getMemberTypeId().equalsIgnoreCase("1")
                                        && CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Owner")) {
                                    chatView.addMessage(new ChatMessage(chatConversationGetterSetterArrayList.get(i).getMessage(), chatConversationGetterSetterArrayList.get(i).getMessageDate(), ChatMessage.Type.SENT, chatConversationGetterSetterArrayList.get(i).getName()));
                                } else if (chatConversationGetterSetterArrayList.get(i).getMemberTypeId().equalsIgnoreCase("1")
                                        && CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Institute")) {
                                    chatView.addMessage(new ChatMessage(chatConversationGetterSetterArrayList.get(i).getMessage(), chatConversationGetterSetterArrayList.get(i).getMessageDate(), ChatMessage.Type.SENT, chatConversationGetterSetterArrayList.get(i).getName()));
                                } else if (chatConversationGetterSetterArrayList.get(i).getMemberTypeId().equalsIgnoreCase("12")
                                        && CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Vice Principal")) {
                                    chatView.addMessage(new ChatMessage(chatConversationGetterSetterArrayList.get(i).getMessage(), chatConversationGetterSetterArrayList.get(i).getMessageDate(), ChatMessage.Type.SENT, chatConversationGetterSetterArrayList.get(i).getName()));
                                } else if (chatConversationGetterSetterArrayList.get(i).getMemberTypeId().equalsIgnoreCase("10")
                                        && CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Administrator")) {
                                    chatView.addMessage(new ChatMessage(chatConversationGetterSetterArrayList.get(i).getMessage(), chatConversationGetterSetterArrayList.get(i).getMessageDate(), ChatMessage.Type.SENT, chatConversationGetterSetterArrayList.get(i).getName()));
                                } else {
                                    // Every entry that matches no role pair, including other
                                    // users' messages, is shown as received.
                                    chatView.addMessage(new ChatMessage(chatConversationGetterSetterArrayList.get(i).getMessage(), chatConversationGetterSetterArrayList.get(i).getMessageDate(), ChatMessage.Type.RECEIVED, chatConversationGetterSetterArrayList.get(i).getName()));
                                }
                            }
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Posts to the main thread because it both sets the static chat ID and starts loading its
     * conversation with the same fixed start value that onCreate uses.
     */
    public static void updateChatID (final String chatIDStr) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable(){
                public void run () {
                    try {
                        chatID=chatIDStr;
                        chatController.adminChatConversation("0000-00-00 00:00:00",chatID);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows a custom yes/cancel dialog on the main thread; yes deletes the message at position
     * from the server request, the list and the view.
     */
    public void showAlertPopup (final Integer position, final String title, final String message) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable(){
                public void run () {
                    try {
                        LayoutInflater factory = LayoutInflater.from(class_instance);
                        final View alert_dialog_view = factory.inflate(R.layout.schedule_alert_popup_layout, null);
                        LinearLayout cancel_layout = (LinearLayout) alert_dialog_view.findViewById(R.id.cancel_layout);
                        LinearLayout yes_layout = (LinearLayout) alert_dialog_view.findViewById(R.id.yes_layout);
                        TextView message_txt = (TextView) alert_dialog_view.findViewById(R.id.message_txt);
                        TextView schedule_time = (TextView) alert_dialog_view.findViewById(R.id.schedule_time);
                        // Removes "amp;" so that text holding "&amp;" shows as "&".
                        schedule_time.setText(title.replaceAll("amp;", ""));
                        message_txt.setText(message.replaceAll("amp;", ""));

                        // The dialog is built on class_instance, the most recently created screen,
                        // and takes a transparent window background so only the inflated layout
                        // shows.
                        final AlertDialog dialog = new AlertDialog.Builder(class_instance).create();
                        dialog.setView(alert_dialog_view);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();
                        // This later call overrides the earlier false, so touching outside the
                        // dialog dismisses it after it is shown.
                        dialog.setCanceledOnTouchOutside(true);
                        yes_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try{
                                    // The order matters: the message ID must be read from the list
                                    // before that entry is removed, and the view row is removed at
                                    // the same index so list and rows stay aligned. intValue()
                                    // selects List.remove(int); passing the Integer itself would
                                    // call remove(Object) and remove nothing.
                                    chatController.deleteMessage(chatConversationGetterSetterArrayList.get(position).getMessageID());
                                    chatConversationGetterSetterArrayList.remove(position.intValue());
                                    chatView.removeMessage(position);
                                    dialog.dismiss();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });

                        // Cancel only closes the dialog; the list and rows are untouched.
                        cancel_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try{
                                    dialog.dismiss();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Called from the controller when a sent message found no network: the user is told, with the
     * app's message for a missing connection, and its entry and row are taken out again. The list
     * no longer holds the entry when the screen has been left and opened again meanwhile.
     */
    public static void messageNotSent (final ChatConversationGetterSetter sent) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run () {
                    try {
                        Toast.makeText(class_instance, R.string.internet_unavailable_error, Toast.LENGTH_SHORT).show();
                        // indexOf finds the entry's current position, which can differ from its
                        // position when sent if rows above it were deleted meanwhile; that index
                        // then removes the matching view row.
                        int position = chatConversationGetterSetterArrayList.indexOf(sent);
                        if (position >= 0) {
                            chatConversationGetterSetterArrayList.remove(position);
                            chatView.removeMessage(position);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
