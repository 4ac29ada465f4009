package com.dornetec.controllers;

import android.util.Log;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.HttpRequestToResponse;
import com.dornetec.gettersetter.BoardMediaCommentGetterSetter;
import com.dornetec.views.BoardCommentListActivity;
import com.dornetec.views.BoardCommentReplyListActivity;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * Sends a threaded reply to a board comment and, once the server answers, swaps the locally shown
 * reply's temporary id for the server's id.
 */
public class TimeLineController implements HttpRequestToResponse.HttpRequestResponseListener {

    /**
     * commentID is the temporary id already given to the reply in the local list; it goes out as
     * confirmationID so the response can be matched back to that entry.
     */
    public void boardCommentReply(final String inReplyToCommentId, final String boardID, String commentText, final String commentID) {
        try {
            OkHttpClient client = new OkHttpClient();
            MultipartBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("username", CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName))
                    .addFormDataPart("boardID", boardID)
                    .addFormDataPart("commentTxt", commentText)
                    .addFormDataPart("inReplyToCommentId", inReplyToCommentId)
                    .addFormDataPart("confirmationID", commentID)
                    .build();


            Request request = new Request.Builder()
                    .url(AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?method=boardCommentReply")
                    .post(body)
                    .build();
            // Callbacks run on OkHttp's background thread, not the UI thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    try {
                        // A failed request is dropped with no retry, and the reply keeps its
                        // temporary id.
                        call.cancel();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }

                @Override
                public void onResponse(Call call, final okhttp3.Response response) throws IOException {
                    try {

                        String res = response.body().string();
                        Log.d("response", res);
                        JSONObject responseJson = new JSONObject(res);
                        ArrayList < BoardMediaCommentGetterSetter > messageDetailsList = new ArrayList < > ();
                        // The ArrayList created on the line above is discarded; the list is the
                        // shared one keyed by the parent comment id. If that key is absent this is
                        // null and the loop throws, which the catch below swallows.
                        messageDetailsList = BoardCommentListActivity.boardCommentHashMapList.get(inReplyToCommentId);
                        // Replace the temporary confirmation id with the id assigned by the server
                        for (int i = 0; i < messageDetailsList.size(); i++) {
                            if (responseJson.getString("confirmationID").equalsIgnoreCase(messageDetailsList.get(i).getCommentID())) {
                                BoardMediaCommentGetterSetter commentGetterSetter = messageDetailsList.get(i);
                                commentGetterSetter.setCommentID(responseJson.getString("commentId"));
                            }
                        }

                        // Puts back the same list object under the same key, so the map's contents
                        // do not change.
                        BoardCommentListActivity.boardCommentHashMapList.put(inReplyToCommentId, BoardCommentListActivity.boardCommentHashMapList.get(inReplyToCommentId));
                        // Both screens are refreshed because the reply can be visible in either
                        // list.
                        BoardCommentReplyListActivity.notifyMessageList();
                        BoardCommentListActivity.notifyMessageList();
                        // The push goes out only after a parsed response; a failed call or a parse
                        // error skips it.
                        sendBoardCommenPush(boardID, "comment");
                        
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
