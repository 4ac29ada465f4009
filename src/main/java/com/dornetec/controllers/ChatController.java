/*
 * Talks to the chatService.php endpoints to list a member's chats, load one conversation, post a
 * message and delete a message. The two loads are Volley GET requests. Each reply's JSON is copied
 * into a new list held in a static field on StudentChatFragment or StudentChatActivity, and then
 * the view's static update method is called. Posting uses an OkHttp multipart request and only
 * reports failures back to the chat screen, while deleting only logs the reply. Every request is
 * asynchronous, so each public method returns before its result exists, and most errors are
 * printed rather than passed to callers.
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
import com.dornetec.gettersetter.StudentChatGetterSetter;
import com.dornetec.views.StudentChatActivity;
import com.dornetec.views.StudentChatFragment;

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
 * Singleton that keeps no state of its own. Calls use the app's shared request queue, each message
 * send builds its own client, and results are written into static fields on the chat views.
 */
public class ChatController {
    /**
     * Filled on the first getInstance call and reused for the rest of the process.
     */
    static ChatController chatController;

    /**
     * The ctx argument matters only on the first call, and even then the constructor discards it;
     * resources are read through AppController instead.
     */
    public static ChatController getInstance(Context ctx) {
        if (chatController == null) {
            chatController = new ChatController(ctx);
        }
        return chatController;
    }

    private ChatController(Context ctx) {
    }

    /**
     * Loads the chat list for one member; the institute id is read from the saved login details on
     * every call.
     */
    public void chatListForMembers(String memberId,String memberTypeId) {
        try {
            // memberId and memberTypeId are appended without encoding, so they must already be
            // safe inside a query string.
            String url = AppController.getContext().getResources().getString(R.string.service_url) + "chatService.php?method=chatListForMembers&instituteId=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)+"&memberId="+memberId+"&memberTypeId="+memberTypeId;
            System.out.println(url);
            // The app's Volley queue is shared across all calls.
            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
            // Volley delivers this listener on the main thread, which lets it call
            // StudentChatFragment.updateChatList directly.
            StringRequest request = new StringRequest(com.android.volley.Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // The fragment's list is replaced before parsing, so a malformed reply
                        // leaves it empty or half filled and the update call below is skipped.
                        StudentChatFragment.studentChatGetterSetterArrayList = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(response);

                        // getString throws when the key is absent, so a reply without result never
                        // reaches the update.
                        String result =jsonObject.getString("result");

                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        // Every element needs all five keys, and one missing key throws and stops
                        // the loop. With three elements, the list ends with three entries in the
                        // server's order.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                            StudentChatFragment.studentChatGetterSetterArrayList.add(new StudentChatGetterSetter(jsonObject1.getString("chatId")
                                    , jsonObject1.getString("chatName")
                                    , jsonObject1.getString("chatImage")
                                    , jsonObject1.getString("lastMessage")
                                    , jsonObject1.getString("lastMessageTime")));

                        }
                        // Reached only after the whole array has parsed without an exception.
                        StudentChatFragment.updateChatList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        // A network or HTTP error is only printed, and the fragment's list and
                        // screen are left untouched.
                        error.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The timeout is 30 s. With Volley's default retry count and backoff multiplier, the
            // request is tried once more with the same timeout.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    30 * 1000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // The request is queued, not sent yet, and the method returns at once.
            requestQueue.add(request);
        } catch (Exception e) {
            // Reached only for failures while building or queuing the request, such as reading the
            // service URL or the login details.
            AppLogs.setLogException("HomeworkController", "parseGetNoticeSeenListResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    /**
     * Loads the messages of one chat; chatTime is sent to the server together with the chat id.
     */
    public void studentChatConversation(String chatTime , String chatId) {
        try {
            // Only chatTime goes through EncodeURL.encode; chatId and the institute id are
            // appended as given.
            String url = AppController.getContext().getResources().getString(R.string.service_url) + "chatService.php?method=chatConversation&instituteId=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)+"&chatId="+chatId+"&chatTime="+ EncodeURL.encode(chatTime);
            System.out.println(url);
            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
            StringRequest request = new StringRequest(com.android.volley.Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // The list is replaced before parsing, so on a bad reply the activity
                        // keeps an empty or partial list and updateChatConversation is not called.
                        StudentChatActivity.chatConversationGetterSetterArrayList = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(response);

                        String result =jsonObject.getString("result");
                        // isTwoWay and deleteMessage are passed on to the activity as raw strings,
                        // and both keys must be present or the update is skipped.
                        String isTwoWay =jsonObject.getString("isTwoWay");
                        String deleteMessageFlag =jsonObject.getString("deleteMessage");
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                            StudentChatActivity.chatConversationGetterSetterArrayList.add(new ChatConversationGetterSetter(jsonObject1.getString("message")
                                    , jsonObject1.getString("messageDate")
                                    , jsonObject1.getString("name")
                                    , jsonObject1.getString("memberTypeId")
                                    , jsonObject1.getString("messageId")));

                        }
                        // Reverses the server's order in place: data [A, B, C] is handed to the
                        // activity as [C, B, A].
                        Collections.reverse(StudentChatActivity.chatConversationGetterSetterArrayList);
                        StudentChatActivity.updateChatConversation(result , isTwoWay , deleteMessageFlag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        // Errors are only printed, and the activity's list is not touched.
                        error.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            request.setRetryPolicy(new DefaultRetryPolicy(
                    30 * 1000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            requestQueue.add(request);
        } catch (Exception e) {
            AppLogs.setLogException("HomeworkController", "parseGetNoticeSeenListResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Posts one message as a multipart form. Nothing is reported back to the UI on success; on a
     * network failure the screen is told.
     */
    public void saveStudentChatConversation(String chatID, String messageByID,String userName
                                            , String message, String confirmationID ,String imagePath ) {
        try {
            // A new OkHttpClient is created for every message, so no connection pool or settings
            // are shared between sends.
            OkHttpClient client = new OkHttpClient();
            // String.valueOf turns a null message into the text null; the other fields are passed
            // as they are.
            MultipartBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("chatId", chatID)
                    .addFormDataPart("messageById", messageByID)
                    .addFormDataPart("username", userName)
                    .addFormDataPart("message", String.valueOf(message))
                    .addFormDataPart("confirmationId", confirmationID)
                    .addFormDataPart("imagePath", imagePath)
                    .addFormDataPart("instituteId", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID))
                    .build();

            Request request = new Request.Builder()
                    .url(AppController.getContext().getResources().getString(R.string.service_url) + "chatService.php?method=saveStudentConversation")
                    .post(requestBody)
                    .build();

            // OkHttp runs both callbacks on its own background thread, so the StudentChatActivity
            // method called on failure must cope with not being on the main thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    try {
                        // On a network failure the call is cancelled and the screen takes the
                        // message's row out again and tells the user. The message is not retried
                        // or queued.
                        call.cancel();
                        StudentChatActivity.messageNotSent(message);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    try {
                        // The body is read to the end and dropped. Its content is not checked, so
                        // a reply reporting an error is handled the same as success.
                        response.body().string();
                        // Logs the text that was sent, not the server's reply.
                        Log.d("response", message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Catches failures while building the request; in that case messageNotSent is not
            // called.
            e.printStackTrace();
        }
    }

    /**
     * Deletes one message on the server by its id; the UI is not refreshed from here.
     */
    public void deleteMessage(String messageId) {
        try {
            // messageId is appended without encoding.
            String url = AppController.getContext().getResources().getString(R.string.service_url) + "chatService.php?method=deletetMessage&instituteId=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)+"&messageId="+messageId;
            System.out.println(url);
            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
            StringRequest request = new StringRequest(com.android.volley.Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // The reply is only logged.
                        Log.d("response",response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        error.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            request.setRetryPolicy(new DefaultRetryPolicy(
                    30 * 1000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            requestQueue.add(request);
        } catch (Exception e) {
            AppLogs.setLogException("HomeworkController", "parseGetNoticeSeenListResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
}
