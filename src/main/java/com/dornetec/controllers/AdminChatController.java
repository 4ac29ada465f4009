/*
 * Connects the admin chat screens to the chat web service. Most calls go through send, which
 * builds a chatService.php URL with the institute ID and posts it through the shared
 * HttpRequestToResponse helper. That helper hands the reply back to onResponse, which picks a
 * branch by request ID, parses the JSON and puts the result in static fields of the screens before
 * calling their update methods. saveAdminConversation is the exception: it posts a multipart form
 * straight through OkHttp and handles the reply in its own callback. The entry it adds to the
 * conversation list gets its server ID once that reply arrives.
 */
package com.dornetec.controllers;

import android.content.Context;
import android.util.Log;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.EncodeURL;
import com.dornetec.commons.HttpRequestToResponse;
import com.dornetec.gettersetter.ChatConversationGetterSetter;
import com.dornetec.gettersetter.ChatListGetterSetter;
import com.dornetec.views.AdminChatActivity;
import com.dornetec.views.AdminChatFragment;
import com.dornetec.views.AdminTeacherChatListActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Admin side of the chat service (admin with students and staff), shaped like ChatController and
 * TeacherChatController: results go into the static lists of the admin chat screens.
 */
public class AdminChatController implements HttpRequestToResponse.HttpRequestResponseListener {
    /**
     * Each ID is passed to send and comes back as requestId in onResponse, where it selects the
     * parsing branch, so the values must stay distinct.
     */
    private static final int adminChatList = 1, adminTeacherChatList = 2, startAdminChat = 3, adminChatConversation = 4, deleteMessage = 5;
    static AdminChatController chatController;
    HttpRequestToResponse httpRequestToResponse = new HttpRequestToResponse(this);

    private AdminChatController(Context ctx) {
    }

    /**
     * Creates the single shared instance on first use; later calls return it whatever ctx they
     * pass.
     */
    public static AdminChatController getInstance(Context ctx) {
        if (chatController == null) {
            chatController = new AdminChatController(ctx);
        }
        return chatController;
    }

    /**
     * Every request goes to the same endpoint with method and instituteId first; params must
     * already start with "&" and carry its own encoding, because it is appended as is.
     */
    private void send(String method, String params, int requestID) {
        String url = AppController.getContext().getResources().getString(R.string.service_url) + "chatService.php?method=" + method
                + "&instituteId=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + params;
        httpRequestToResponse.hTTPPost(AppController.getContext(), url, requestID, "", "post", true, null, false);
    }

    public void adminChatList(String username) {
        send("adminChatList", "&username=" + EncodeURL.encode(username), adminChatList);
    }

    public void adminTeacherChatList(String username) {
        send("adminTeacherChatList", "&username=" + EncodeURL.encode(username), adminTeacherChatList);
    }

    public void startAdminChat(String chatWithId, String username, String classId, String sectionId) {
        // Only the username is URL-encoded; the three IDs go into the query unchanged, so they
        // must already be URL-safe. The reply carries the new chatId, which onResponse hands to
        // AdminChatActivity.updateChatID.
        send("startAdminChat", "&startedBy=" + EncodeURL.encode(username) + "&chatWithId=" + chatWithId + "&classId=" + classId + "&sectionId=" + sectionId, startAdminChat);
    }

    public void adminChatConversation(String chatTime, String chatId) {
        // Uses the shared chatConversation method; its reply replaces the whole conversation list
        // of AdminChatActivity, not just the new messages.
        send("chatConversation", "&chatId=" + chatId + "&chatTime=" + EncodeURL.encode(chatTime), adminChatConversation);
    }

    public void deleteMessage(String messageId) {
        send("deletetMessage", "&messageId=" + messageId, deleteMessage);
    }

    /**
     * Adds the message locally at once, then saves it. If the save fails, messageNotSent is called
     * with the same object so the screen can find and remove it. On success, only the object's
     * message ID changes.
     */
    public void saveAdminConversation(final String chatId, String messageById, final String memberTypeId, final String message, String confirmationId, final String name) {
        try {
            // The entry goes into the list here, on the screen's thread, as the screen adds its row,
            // so the list and the chat view keep the same order; the server's conversationId becomes
            // its ID when the reply arrives.
            final ChatConversationGetterSetter sent = new ChatConversationGetterSetter(message,
                    CommonUtilities.getCurrentDateTimeinDDMMFormat(), name, memberTypeId, "");
            if (AdminChatActivity.chatConversationGetterSetterArrayList != null) {
                AdminChatActivity.chatConversationGetterSetterArrayList.add(sent);
            }
            // The form carries the current username and institute ID read from saved login data; a
            // null message is sent as the text "null" through String.valueOf.
            MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("chatId", chatId)
                    .addFormDataPart("messageById", messageById)
                    .addFormDataPart("memberTypeId", memberTypeId)
                    .addFormDataPart("message", String.valueOf(message))
                    .addFormDataPart("confirmationId", confirmationId)
                    .addFormDataPart("username", CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName))
                    .addFormDataPart("instituteId", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID))
                    .build();
            Request request = new Request.Builder()
                    .url(AppController.getContext().getResources().getString(R.string.service_url) + "chatService.php?method=saveConversation")
                    .post(body).build();
            // enqueue returns at once, and both callbacks run on an OkHttp worker thread, not the
            // thread that called this method.
            new OkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    call.cancel();
                    // Not saved: the screen takes the entry and its row out again and tells the user.
                    AdminChatActivity.messageNotSent(sent);
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    // The HTTP status code is not checked. A body that is not JSON or lacks
                    // conversationId is only printed, and the entry keeps its empty message ID.
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        sent.setMessageID(jsonObject.getString("conversationId"));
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
    public void onResponse(int requestId, int httpResponseCode, String response) {
        try {
            // Branches are matched by the request ID given to send; any ID without a branch is
            // only logged.
            if (requestId == adminChatList) {
                AdminChatFragment.chatListGetterSetterArrayList = parseChatList(response);
                AdminChatFragment.updateChatList();
            } else if (requestId == adminTeacherChatList) {
                AdminTeacherChatListActivity.chatListGetterSetterArrayList = parseChatList(response);
                AdminTeacherChatListActivity.updateChatList();
            } else if (requestId == startAdminChat) {
                AdminChatActivity.updateChatID(new JSONObject(response).getString("chatId"));
            } else if (requestId == adminChatConversation) {
                JSONObject jsonObject = new JSONObject(response);
                ArrayList<ChatConversationGetterSetter> list = new ArrayList<>();
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    list.add(new ChatConversationGetterSetter(item.getString("message"), item.getString("messageDate"),
                            item.getString("name"), item.getString("memberTypeId"), item.getString("messageId")));
                }
                // The parsed order is reversed before it reaches the screen, so the last item of
                // data becomes the first row of the list.
                Collections.reverse(list);
                AdminChatActivity.chatConversationGetterSetterArrayList = list;
                AdminChatActivity.updateChatConversation(jsonObject.getString("result"));
            } else {
                Log.d("response", response);
            }
        } catch (Exception e) {
            // Any parse or screen error ends here and is logged with the line number of the
            // topmost stack frame, and the screen is not updated.
            AppLogs.setLogException("AdminChatController", "onResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Same list shape as chatService.php chatList: data.myChats[]; chats without a message yet are
     * left out, as in TeacherChatController.
     */
    private ArrayList<ChatListGetterSetter> parseChatList(String response) throws Exception {
        ArrayList<ChatListGetterSetter> list = new ArrayList<>();
        // data is read as a string and parsed again, so the reply may hold it as a nested object
        // or as JSON text. myChats must be an array, or the whole branch fails.
        JSONArray jsonArray = new JSONObject(new JSONObject(response).getString("data")).getJSONArray("myChats");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject o = jsonArray.getJSONObject(i);
            // Items whose lastMessage is empty are dropped, so the screen list can be shorter than
            // myChats.
            if (!o.getString("lastMessage").equalsIgnoreCase("")) {
                list.add(new ChatListGetterSetter(o.getString("chatId"), o.getString("chatName"), o.getString("classId"),
                        o.getString("sectionId"), o.getString("StreamId"), o.getString("Class"), o.getString("Section"),
                        o.getString("Stream"), o.getString("lastMessage"), o.getString("lastMessageTime"), o.getString("chatImage")));
            }
        }
        return list;
    }
}
