/*
 * Shows one chat conversation, opened with a chatID, a name and a picture URL in the intent
 * extras, and lets the user send and delete messages. onCreate fills the header and asks
 * ChatController for the conversation. Results arrive through the static methods
 * updateChatConversation and messageNotSent, which post to the main thread through one lazily made
 * Handler. Both work on the static chatView and chatConversationGetterSetterArrayList. Because
 * these fields are static, only the most recently created screen receives those calls.
 */
package com.dornetec.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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
import com.dornetec.controllers.ChatController;
import com.dornetec.gettersetter.ChatConversationGetterSetter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class StudentChatActivity extends AppCompatActivity{
    static ChatView chatView;
    /**
     * chatID is empty until it is read from the extras. deleteMessage starts as "0" and is
     * replaced on every updateChatConversation call.
     */
    static String chatID,deleteMessage;
    public static Handler handler;
    public static Activity class_instance;
    static ChatController chatController;
    /**
     * showAlertPopup uses one position for both this list and chatView's messages, so the two must
     * stay in the same order.
     */
    public static ArrayList<ChatConversationGetterSetter> chatConversationGetterSetterArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_student_chat);


            chatID = "";
            chatController = ChatController.getInstance(this);
            class_instance = this;
            chatView = (ChatView) findViewById(R.id.chat_view);
            deleteMessage = "0";

            TextView name_text_img = (TextView)findViewById(R.id.name_text_img);
            TextView name_txt = (TextView)findViewById(R.id.name_txt);
            ImageView student_img = (ImageView)findViewById(R.id.student_img);

            RequestOptions requestOptions = new RequestOptions();

            // Without extras, no conversation is requested, the header stays empty, the input bar
            // stays visible and chatID stays "".
            if (getIntent().getExtras() != null) {
                chatID = getIntent().getExtras().getString("chatID");
                chatController.studentChatConversation("0000-00-00 00:00:00", chatID);

                String name = getIntent().getExtras().getString("name");
                String url = getIntent().getExtras().getString("image");
                // A non-empty URL loads a circle-cropped picture with Glide, cached on disk, and
                // hides the initials.
                if(url!=null && !url.equalsIgnoreCase("")) {
                    Glide.with(AppController.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(student_img);
                    student_img.setVisibility(View.VISIBLE);
                    name_text_img.setVisibility(View.GONE);
                }else{
                    // no picture: show the initials instead
                    student_img.setVisibility(View.GONE);
                    name_text_img.setVisibility(View.VISIBLE);
                    // Example: "ab  cd" is trimmed and split on runs of whitespace into "ab" and
                    // "cd", giving "AC". A single word such as "ab" gives "a", because that branch
                    // does not upper-case.
                    if(name == null || name.trim().isEmpty()){
                        name_text_img.setText("");
                    }else if(name.trim().contains(" ")){
                        String[] nameArray =  name.trim().split("\\s+");
                        name_text_img.setText(String.valueOf(nameArray[0].toUpperCase().charAt(0))+String.valueOf(nameArray[1].toUpperCase().charAt(0)));
                    }else{
                        name_text_img.setText(String.valueOf(name.charAt(0)));
                    }
                }
                // The input bar stays hidden until updateChatConversation receives isTwoWay "1".
                chatView.chat_layout.setVisibility(View.GONE);
                name_txt.setText(name);
            }

            chatView.setOnSentMessageListener(new ChatView.OnSentMessageListener() {
                @Override
                public boolean sendMessage(ChatMessage chatMessage) {
                    // Sends the trimmed text together with the login ID, the user name and the
                    // current time in milliseconds as a string.
                    chatController.saveStudentChatConversation(chatID, CommonUtilities.loadLoginDetails(CommonUtilities.loginID), CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName),chatMessage.getMessage().toString().trim(),String.valueOf(System.currentTimeMillis()),"");
                    // Returning true lets ChatView show the message at once; if there is no
                    // network, messageNotSent removes it again by matching this trimmed text.
                    return true;
                }
            });
            MaterialRippleLayout back_img_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * When result is "true" (in any case), it appends every row of
     * chatConversationGetterSetterArrayList. Nothing is cleared first, so each such call adds the
     * whole list again. The input bar is only ever shown here, never hidden, and delete_message is
     * stored whatever result is.
     */
    public static void updateChatConversation(final String result,final String isTwoWay,final String delete_message){
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {
                    try {
                        if(result.equalsIgnoreCase("true")) {
                            for (int i = 0; i < chatConversationGetterSetterArrayList.size(); i++) {
                                // Member type IDs "4" to "7" are shown as SENT and all others as
                                // RECEIVED; for example, a row with type "5" is SENT and one with
                                // "2" is RECEIVED.
                                if (chatConversationGetterSetterArrayList.get(i).getMemberTypeId().equalsIgnoreCase("4") ||
                                        chatConversationGetterSetterArrayList.get(i).getMemberTypeId().equalsIgnoreCase("5") ||
                                        chatConversationGetterSetterArrayList.get(i).getMemberTypeId().equalsIgnoreCase("6") ||
                                        chatConversationGetterSetterArrayList.get(i).getMemberTypeId().equalsIgnoreCase("7")) {
                                    chatView.addMessage(new ChatMessage(chatConversationGetterSetterArrayList.get(i).getMessage(), chatConversationGetterSetterArrayList.get(i).getMessageDate(), ChatMessage.Type.SENT, chatConversationGetterSetterArrayList.get(i).getName()));
                                } else {
                                    chatView.addMessage(new ChatMessage(chatConversationGetterSetterArrayList.get(i).getMessage(), chatConversationGetterSetterArrayList.get(i).getMessageDate(), ChatMessage.Type.RECEIVED, chatConversationGetterSetterArrayList.get(i).getName()));
                                }
                            }
                        }
                        if(isTwoWay.equalsIgnoreCase("1")){
                            chatView.chat_layout.setVisibility(View.VISIBLE);
                        }
                        deleteMessage = delete_message;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Asks the user to confirm deleting the message at position. "amp;" is removed from both
     * texts, so "&amp;" shows as "&".
     */
    public void showAlertPopup(final Integer position,final String title, final String message) {
        try{
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            // The dialog is built on the main thread from class_instance, the most recently
            // created instance of this activity.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        LayoutInflater inflater = LayoutInflater.from(class_instance);
                        View dialogView = inflater.inflate(R.layout.schedule_alert_popup_layout, null);
                        LinearLayout cancel_layout = (LinearLayout) dialogView.findViewById(R.id.cancel_layout);
                        LinearLayout yes_layout = (LinearLayout) dialogView.findViewById(R.id.yes_layout);
                        TextView message_txt = (TextView) dialogView.findViewById(R.id.message_txt);
                        TextView schedule_time_txt = (TextView) dialogView.findViewById(R.id.schedule_time);

                        schedule_time_txt.setText(title.replaceAll("amp;", ""));
                        message_txt.setText(message.replaceAll("amp;", ""));

                        final AlertDialog alertDialog = new AlertDialog.Builder(class_instance).create();
                        alertDialog.setView(dialogView);
                        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alertDialog.setCancelable(false);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCanceledOnTouchOutside(true);

                        yes_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // The controller is asked to delete by message ID first, and
                                    // only then is the row at the same index taken out of the list
                                    // and out of chatView.
                                    chatController.deleteMessage(chatConversationGetterSetterArrayList.get(position).getMessageID());
                                    // intValue() selects remove(int), which removes by index.
                                    // Passing the Integer itself would call remove(Object), which
                                    // looks for an equal element instead.
                                    chatConversationGetterSetterArrayList.remove(position.intValue());
                                    chatView.removeMessage(position);
                                    alertDialog.dismiss();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // Cancel only closes the dialog; nothing is deleted.
                        cancel_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    alertDialog.dismiss();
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
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Called from the controller when a sent message found no network: the user is told, with the
     * app's message for a missing connection, and the latest row sent with that text is taken out
     * again.
     */
    public static void messageNotSent(final String message) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {
                    try {
                        Toast.makeText(class_instance, R.string.internet_unavailable_error, Toast.LENGTH_SHORT).show();
                        // Walks from the last row backwards, so if "hi" was sent twice only the
                        // second copy is removed. The shown text is trimmed and must equal message
                        // exactly.
                        for (int i = chatView.chatListView.getAdapter().getCount() - 1; i >= 0; i--) {
                            ChatMessage chatMessage = (ChatMessage) chatView.chatListView.getAdapter().getItem(i);
                            if (chatMessage.getType() == ChatMessage.Type.SENT && chatMessage.getMessage().trim().equals(message)) {
                                chatView.removeMessage(i);
                                break;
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
}
