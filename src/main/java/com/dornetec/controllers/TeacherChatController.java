/*
 * Handles the teacher's side of the chat service: listing chats, loading a conversation, starting
 * a chat, and sending and deleting messages. Replies are written into static lists owned by
 * TeacherChatFragment and TeacherChatActivity, and then those screens' static update methods are
 * called. The GET calls share AppController's Volley queue. Sending a message uses an OkHttp
 * multipart POST, with callbacks on OkHttp's background thread. The constructor keeps nothing, so
 * the Context passed to getInstance goes unused and the class holds no state besides its single
 * instance.
 */
package com.dornetec.controllers;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.EncodeURL;
import com.dornetec.gettersetter.ChatConversationGetterSetter;
import com.dornetec.gettersetter.ChatListGetterSetter;
import com.dornetec.views.TeacherChatActivity;
import com.dornetec.views.TeacherChatFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeacherChatController {
    /**
     * Created on the first getInstance call and shared from then on.
     */
    static TeacherChatController chatController;

    private TeacherChatController(Context ctx){

    }
    public static TeacherChatController getInstance(Context ctx)
    {
        if(chatController == null){
            chatController = new TeacherChatController(ctx);
        }
        return chatController;
    }

    /**
     * Asks for every chat started by teacherId and fills the fragment's chat list from the reply.
     * The method returns before the reply arrives.
     */
    public void teacherChatList(final String teacherId)
    {

        try
        {
            String URL = AppController.getContext().getResources().getString(R.string.service_url) + "chatService.php?method=chatList&instituteId="+CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)+"&startedBy="+teacherId+"";



            System.out.println(URL);
            RequestQueue queue = AppController.getInstance().getRequestQueue();

            StringRequest sr = new StringRequest(com.android.volley.Request.Method.GET,URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try
                    {

                        // The fragment's list is replaced before parsing starts. If a later step
                        // throws, the fragment keeps this partly filled list and updateChatList is
                        // never called.
                        TeacherChatFragment.chatListGetterSetterArrayList = new ArrayList<ChatListGetterSetter>();
                        JSONObject jsonObject = new JSONObject(response);
                        // "data" is read as a string and parsed a second time, so it must hold
                        // JSON text for an object with a "myChats" array.
                        jsonObject = new JSONObject(jsonObject.getString("data"));
                        JSONArray jsonArray = jsonObject.getJSONArray("myChats");

                        for(int i = 0;i<jsonArray.length();i++)
                        {
                            jsonObject = jsonArray.getJSONObject(i);
                            // A chat whose lastMessage is the empty string is left out of the
                            // list.
                            if(!jsonObject.getString("lastMessage").equalsIgnoreCase("")) {
                                // All eleven keys must exist, including the capitalised StreamId,
                                // Class, Section and Stream. A chat missing any one of them
                                // throws, which ends the loop for that chat and every chat after
                                // it.
                                ChatListGetterSetter chatListGetterSetter = new ChatListGetterSetter(jsonObject.getString("chatId"), jsonObject.getString("chatName"), jsonObject.getString("classId"),
                                        jsonObject.getString("sectionId"), jsonObject.getString("StreamId"), jsonObject.getString("Class"),
                                        jsonObject.getString("Section"), jsonObject.getString("Stream"), jsonObject.getString("lastMessage"), jsonObject.getString("lastMessageTime"),
                                        jsonObject.getString("chatImage"));
                                TeacherChatFragment.chatListGetterSetterArrayList.add(chatListGetterSetter);
                            }
                        }

                        // Runs only after every entry has been parsed without error.
                        TeacherChatFragment.updateChatList();
                    }
                    catch(Exception ex)
                    {
                        ex.printStackTrace();
                    }


                }
            },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try
                            {
                                error.printStackTrace();
                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }
                        }
                    });
            // 30000 ms timeout with one retry; Volley's backoff multiplier of 1.0 doubles the
            // timeout to 60000 ms for the retry.
            sr.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
            queue.add(sr);
        }
        catch(final Exception ex)
        {
            // This catch only covers errors while building or queueing the request. Network and
            // parse errors are handled inside the callbacks, where they are only printed.
            AppLogs.setLogException("HomeworkController","parseGetNoticeSeenListResponse",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);
        }

    }

    public void saveConversation(final String chatId, final String teacherId, final String memberTypeID, final String message, final String confirmationId, final String name)
    {
        try {

            // The entry goes into the list here, on the screen's thread, as the screen adds its row,
            // so the list and the chat view keep the same order; it uses the local time, and the
            // server's conversationId becomes its ID when the reply arrives.
            final ChatConversationGetterSetter sent = new ChatConversationGetterSetter(message, CommonUtilities.getCurrentDateTimeinDDMMFormat(), name, memberTypeID, "");
            TeacherChatActivity.chatConversationGetterSetterArrayList.add(sent);
            // A new OkHttpClient is built for each message sent.
            OkHttpClient client = new OkHttpClient();
            // String.valueOf turns a null message into the text "null". The other four values are
            // passed as given.
            RequestBody formBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("chatId", chatId)
                    .addFormDataPart("messageById", teacherId)
                    .addFormDataPart("memberTypeId", memberTypeID)
                    .addFormDataPart("message", String.valueOf(message))
                    .addFormDataPart("confirmationId", confirmationId)
                    .build();
            Request request = new Request.Builder()
                    .url(AppController.getContext().getResources().getString(R.string.service_url) + "chatService.php?method=saveConversation")
                    .post(formBody)
                    .build();
            // enqueue returns at once. OkHttp then calls one of the two methods below on its own
            // background thread, not on the screen's thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    try
                    {
                        // The request failed, so the message was not saved: the screen takes its
                        // entry and row out again and tells the user.
                        call.cancel();
                        // The same object that was added above is passed back, so the screen can
                        // find and remove exactly that entry.
                        TeacherChatActivity.messageNotSent(sent);
                    }
                    catch(Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException
                {
                    try
                    {
                        // The body can only be read once. The HTTP status is not checked, so a
                        // reply that is not JSON makes the parse below throw, and the entry keeps
                        // the ID it was built with.
                        String str = response.body().string();
                        System.out.println(str);
                        JSONObject jsonObject = new JSONObject(str);

                        // This fills in the server's ID on the entry that is already in the list,
                        // which is the step the comment above refers to.
                        sent.setMessageID(jsonObject.getString("conversationId"));
                    }
                    catch(Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
            });
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     * Loads the messages of chatId for chatTime and adds them to the activity's conversation list.
     * Only chatTime goes through EncodeURL; the other values are appended as given.
     */
    public void teacherChatConversation(final String chatTime, final String chatId)
    {

        try
        {
            String URL = AppController.getContext().getResources().getString(R.string.service_url) + "chatService.php?method=chatConversation&instituteId="+CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)+"&chatId="+chatId+"&chatTime="+ EncodeURL.encode(chatTime);

            System.out.println(URL);
            RequestQueue queue = AppController.getInstance().getRequestQueue();

            StringRequest sr = new StringRequest(com.android.volley.Request.Method.GET,URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try
                    {

                        JSONObject jsonObject = new JSONObject(response);
                        String result = jsonObject.getString("result");
                        // Both "result" and "data" must be present. If either is missing, nothing
                        // is added and the screen is not updated.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        for(int i = 0;i<jsonArray.length();i++)
                        {
                            jsonObject = jsonArray.getJSONObject(i);
                            // Messages are appended to whatever the list already holds, because
                            // the list is not cleared here.
                            TeacherChatActivity.chatConversationGetterSetterArrayList.add(new ChatConversationGetterSetter(jsonObject.getString("message"), jsonObject.getString("messageDate"),jsonObject.getString("name"),jsonObject.getString("memberTypeId"),jsonObject.getString("messageId")));
                        }

                        // The whole list is reversed, including entries that were there before
                        // this call. For example, existing [a, b] plus fetched [c, d] becomes [a,
                        // b, c, d] and then [d, c, b, a].
                        Collections.reverse(TeacherChatActivity.chatConversationGetterSetterArrayList);
                        // The server's result string is passed on with the update so the screen
                        // can act on it.
                        TeacherChatActivity.updateChatConversation(result);
                    }
                    catch(Exception ex)
                    {
                        ex.printStackTrace();
                    }


                }
            },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try
                            {
                                error.printStackTrace();
                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }
                        }
                    });
            sr.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
            queue.add(sr);
        }
        catch(final Exception ex)
        {
            AppLogs.setLogException("HomeworkController","parseGetNoticeSeenListResponse",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);
        }

    }

    /**
     * Asks the service to open a chat between teacherId and studentId for the given class and
     * section. The chatId it returns is handed to the activity.
     */
    public void startChat(final String studentId, final String teacherId, String classId, String sectionId)
    {

        try
        {
            String URL = AppController.getContext().getResources().getString(R.string.service_url) + "chatService.php?method=startChat&instituteId="+CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)+"&startedBy="+teacherId+"&chatWithId="+studentId+"&classId="+classId+"&sectionId="+sectionId+"";

            System.out.println(URL);
            RequestQueue queue = AppController.getInstance().getRequestQueue();

            StringRequest sr = new StringRequest(com.android.volley.Request.Method.GET,URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try
                    {

                        JSONObject jsonObject = new JSONObject(response);
                        // A reply without chatId throws, which is caught below, and the activity
                        // is never told of the chat.
                        TeacherChatActivity.updateChatID(jsonObject.getString("chatId"));
                    }
                    catch(Exception ex)
                    {
                        ex.printStackTrace();
                    }


                }
            },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try
                            {
                                error.printStackTrace();
                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }
                        }
                    });
            sr.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
            queue.add(sr);
        }
        catch(final Exception ex)
        {
            AppLogs.setLogException("HomeworkController","parseGetNoticeSeenListResponse",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);
        }

    }

    /**
     * Asks the service to delete one message by its ID. Nothing here changes the activity's list
     * or updates the screen; the reply is only logged.
     */
    public void deleteMessage(final String messageId)
    {
        try
        {
            String URL = AppController.getContext().getResources().getString(R.string.service_url) + "chatService.php?method=deletetMessage&instituteId="+CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)+"&messageId="+messageId;

            System.out.println(URL);
            RequestQueue queue = AppController.getInstance().getRequestQueue();

            StringRequest sr = new StringRequest(com.android.volley.Request.Method.GET,URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try
                    {
                        // The raw reply is written to the debug log under the tag "response".
                        Log.d("response",response);
                    }
                    catch(Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
            },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try
                            {
                                error.printStackTrace();
                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }
                        }
                    });
            sr.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
            queue.add(sr);
        }
        catch(final Exception ex)
        {
            AppLogs.setLogException("HomeworkController","parseGetNoticeSeenListResponse",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);
        }
    }
}
