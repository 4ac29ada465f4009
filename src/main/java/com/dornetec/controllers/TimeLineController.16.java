package com.dornetec.controllers;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.EncodeURL;
import com.dornetec.commons.HttpRequestToResponse;
import com.dornetec.gettersetter.BoardCategoryGetterSetter;
import com.dornetec.gettersetter.BoardLikesGetterSetter;
import com.dornetec.views.BoardLikeListActivity;
import com.dornetec.views.BoardPollDetailsActivity;
import com.dornetec.views.BoardQuizDetailsActivity;
import com.dornetec.views.TimelineActivity;
import com.dornetec.views.TimelineActivityForSkipedLoginUser;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Issues board-service calls and hands the parsed results to static update methods on the screens
 * that show them. Each call builds its own Volley queue, and every failure is only printed, never
 * rethrown.
 */
public class TimeLineController implements HttpRequestToResponse.HttpRequestResponseListener {

    /**
     * One shared Jackson factory serves all the streaming parses below, so no per-response factory
     * is built.
     */
    public static JsonFactory sJsonFactory = new JsonFactory();
    /**
     * Like entries for the like-list screen. A fresh load replaces the list and an older-page load
     * appends to it, so the screen reads one growing list.
     */
    public ArrayList<BoardLikesGetterSetter> boardLikesGetterSetterArrayList;
    public ArrayList<BoardCategoryGetterSetter> boardCategoryGetterSetterArrayList;


    /**
     * Loads the first page of likes for a board. The reply's "likedTotal" is passed on as a count,
     * and the list is rebuilt from scratch.
     */
    public void getBoardLikeList(String boardID,String lastLikeTime){
        try{
            String url = AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?method=boardLikeList&username="+CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName)
                    +"&boardID="+boardID+"&lastLikeTime="+ EncodeURL.encode(lastLikeTime)+"&otherOptions=";
            System.out.println(url);
            RequestQueue queue = Volley.newRequestQueue(AppController.getContext());
            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try{
                                // The list is replaced before parsing starts, so a failure partway
                                // leaves only the entries parsed so far and skips the screen
                                // update.
                                boardLikesGetterSetterArrayList = new ArrayList<>();

                                JSONObject jsonObject = new JSONObject(response);

                                // An empty "likedTotal" string leaves the count at 0 instead of
                                // making parseInt throw. A non-numeric value still throws and
                                // drops the whole reply.
                                int totalLikes = 0;
                                if(!jsonObject.getString("likedTotal").equalsIgnoreCase(""))
                                    totalLikes = Integer.parseInt(jsonObject.getString("likedTotal"));

                                // "response" holds the array as a JSON string, so it is read as
                                // text and parsed a second time with the streaming parser.
                                String jsonArrayResponse = jsonObject.getString("response");

                                ByteArrayInputStream in = new ByteArrayInputStream(jsonArrayResponse.getBytes());
                                JsonParser jp = sJsonFactory.createJsonParser(in);

                                // Steps onto the START_ARRAY token. Each later nextToken in the
                                // outer loop then lands on an element's START_OBJECT, or on
                                // END_ARRAY when the list ends.
                                jp.nextToken();

                                while (jp.nextToken() != JsonToken.END_ARRAY) {

                                    Map<String, String> outMap = new HashMap<>();

                                    // Walks one element's fields. Flat values are keyed by their
                                    // own name, and one level of nested object is flattened under
                                    // a "user." prefix. For example, {"user":{"id":"7"}} becomes
                                    // "user.id" -> "7".
                                    while (jp.nextToken() != JsonToken.END_OBJECT) {
                                        String fieldName = jp.getCurrentName();
                                        jp.nextToken(); // move to value, or START_OBJECT/START_ARRAY
                                        // Only a nested object is flattened. A nested array is not
                                        // walked here, so it would throw off the token walk.
                                        if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                                            while (jp.nextToken() != JsonToken.END_OBJECT) {
                                                String fieldName2 = jp.getCurrentName();
                                                jp.nextToken();
                                                outMap.put("user." + fieldName2, jp.getText());
                                            }
                                        } else {
                                            outMap.put(fieldName, jp.getText());
                                        }
                                    }

                                    // All four keys must be present as top-level fields. A missing
                                    // key gives null, and toString then throws, which ends the
                                    // parse for this reply and skips the screen update below.
                                    boardLikesGetterSetterArrayList.add(new BoardLikesGetterSetter(
                                            outMap.get("userImage").toString(),
                                            outMap.get("userName").toString(),
                                            outMap.get("likedTime").toString(),
                                            outMap.get("profileID").toString()
                                    ));
                                }


                                // Runs only after every element parsed. Volley delivers onResponse
                                // on the main thread, so the static screen update runs there.
                                BoardLikeListActivity.updateMessageList(totalLikes);
                            }catch(Exception ex){
                                ex.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
            // Allows 30000 ms per attempt and one retry with the default backoff multiplier. A
            // slow server can therefore see the same GET twice.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);

        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Fetches likes older than lastLikeTime and appends them to the current list instead of
     * replacing it. The query is the same as the first-page load.
     */
    public void getBoardOldLikeList(String boardID,String lastLikeTime){
        try{
            String url = AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?method=boardLikeList&username="+CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName)
                    +"&boardID="+boardID+"&lastLikeTime="+ EncodeURL.encode(lastLikeTime)+"&otherOptions=";
            RequestQueue queue = Volley.newRequestQueue(AppController.getContext());
            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try{
                                // Creates the list only when no first page has been loaded, so an
                                // older page never wipes existing entries.
                                if(boardLikesGetterSetterArrayList == null)
                                    boardLikesGetterSetterArrayList = new ArrayList<>();

                                JSONObject jsonObject = new JSONObject(response);

                                String jsonArrayResponse = jsonObject.getString("response");
                                ByteArrayInputStream in = new ByteArrayInputStream(jsonArrayResponse.getBytes());
                                JsonParser jp = sJsonFactory.createJsonParser(in);

                                jp.nextToken();

                                while (jp.nextToken() != JsonToken.END_ARRAY) {

                                    Map<String, String> outMap = new HashMap<>();

                                    while (jp.nextToken() != JsonToken.END_OBJECT) {
                                        String fieldName = jp.getCurrentName();
                                        jp.nextToken(); // move to value, or START_OBJECT/START_ARRAY
                                        if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                                            while (jp.nextToken() != JsonToken.END_OBJECT) {
                                                String fieldName2 = jp.getCurrentName();
                                                jp.nextToken();
                                                outMap.put("user." + fieldName2, jp.getText());
                                            }
                                        } else {
                                            outMap.put(fieldName, jp.getText());
                                        }
                                    }

                                    boardLikesGetterSetterArrayList.add(new BoardLikesGetterSetter(
                                            outMap.get("userImage").toString(),
                                            outMap.get("userName").toString(),
                                            outMap.get("likedTime").toString(),
                                            outMap.get("profileID").toString()
                                    ));
                                }


                                // The count is not read here; only the first-page load reports the
                                // total.
                                BoardLikeListActivity.updateOldLikeList();
                            }catch(Exception ex){
                                ex.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);

        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Loads board categories from the "data" field. Whichever timeline screen currently has a live
     * instance is refreshed.
     */
    public void getBoardCategoryList(String module, String resolution){
        try{
            String url = AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?method=boardCategoryList"
                    +"&resolution="+EncodeURL.encode(resolution)+"&otherOptions=";
            RequestQueue queue = Volley.newRequestQueue(AppController.getContext());
            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try{
                                // Rebuilt on every call, so the latest reply fully replaces the
                                // previous categories.
                                boardCategoryGetterSetterArrayList = new ArrayList<>();

                                JSONObject jsonObject = new JSONObject(response);
                                // Same double-parse scheme as the like list, but the array sits
                                // under "data".
                                String jsonArrayResponse = jsonObject.getString("data");
                                ByteArrayInputStream in = new ByteArrayInputStream(jsonArrayResponse.getBytes());
                                JsonParser jp = sJsonFactory.createJsonParser(in);

                                jp.nextToken();

                                while (jp.nextToken() != JsonToken.END_ARRAY) {

                                    Map<String, String> outMap = new HashMap<>();

                                    while (jp.nextToken() != JsonToken.END_OBJECT) {
                                        String fieldName = jp.getCurrentName();
                                        jp.nextToken(); // move to value, or START_OBJECT/START_ARRAY
                                        if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                                            while (jp.nextToken() != JsonToken.END_OBJECT) {
                                                String fieldName2 = jp.getCurrentName();
                                                jp.nextToken();
                                                outMap.put("user." + fieldName2, jp.getText());
                                            }
                                        } else {
                                            outMap.put(fieldName, jp.getText());
                                        }
                                    }

                                    // Needs mediaPath, id, categoryName and totalBoard at the top
                                    // level of each element. Any missing key aborts the rest of
                                    // the list.
                                    boardCategoryGetterSetterArrayList.add(new BoardCategoryGetterSetter(
                                            outMap.get("mediaPath").toString(),
                                            outMap.get("id").toString(),
                                            outMap.get("categoryName").toString(),
                                            outMap.get("totalBoard").toString()
                                    ));
                                }

                                // Both screens are checked on their own, since either one, both or
                                // neither may be alive. A null instance simply gets no update.
                                if(TimelineActivity.class_instance != null)
                                    TimelineActivity.updateBoardCategoryView();
                                if(TimelineActivityForSkipedLoginUser.class_instance != null)
                                    TimelineActivityForSkipedLoginUser.updateBoardCategoryView();
                            }catch(Exception ex){
                                ex.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Reports how long a board's video was watched. The reply is only printed.
     */
    public void saveBoardVideoDuration(String boardID,String duration){
        try{
            String url = AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?method=saveBoardVideoDuration&duration="+EncodeURL.encode(duration)
                    +"&boardID="+EncodeURL.encode(boardID)+"&username="+CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName)+"&otherOptions=";
            RequestQueue queue = Volley.newRequestQueue(AppController.getContext());
            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);

        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Records a "view more" for the board. The reply body is ignored.
     */
    public void saveBoardViewMore(String boardID){
        try{
            String url = AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?method=saveBoardViewMore"
                    +"&boardID="+EncodeURL.encode(boardID)+"&username="+CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName)+"&otherOptions=";
            RequestQueue queue = Volley.newRequestQueue(AppController.getContext());
            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);

        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Sends one quiz answer. Here the board goes as "boardId" and the question as "qustionId", the
     * names this request puts on the query.
     */
    public void saveBoardQuizAnswer(String optionID,String boardID,String questionID,String status){
        try{
            String url = AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?method=saveBoardAnswer"
                    +"&boardId="+EncodeURL.encode(boardID)+"&username="+CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName)
                    +"&qustionId="+questionID+"&optionID="+optionID+"&status="+ status +"&otherOptions=";
            System.out.println(url);
            RequestQueue queue = Volley.newRequestQueue(AppController.getContext());
            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);

        }catch(Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * Reads a quiz explanation. "response" and then "result" are each JSON objects stored as
     * strings, so each is parsed again before the fields are read.
     */
    public void getExplanation(String boardID){
        try{
            String url = AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?method=getExplanation"
                    +"&boardId="+EncodeURL.encode(boardID)+"&otherOptions=";
            RequestQueue queue = Volley.newRequestQueue(AppController.getContext());
            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try{
                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject jsonObjectDescription = new JSONObject(jsonObject.getString("response"));
                                JSONObject jsonObjectDescription1 = new JSONObject(jsonObjectDescription.getString("result"));

                                // All four fields must exist, or getString throws and the screen
                                // gets no update.
                                BoardQuizDetailsActivity.updateQuizExplanation(jsonObjectDescription1.getString("question"),
                                        jsonObjectDescription1.getString("questionHindi"),
                                        jsonObjectDescription1.getString("description"),
                                        jsonObjectDescription1.getString("descriptionHindi"));
                            }catch(Exception ex){
                                ex.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);


        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Same endpoint as getExplanation, but here "result" is parsed as an array of poll options.
     */
    public void getPollExplanation(String boardID){
        try{
            String url = AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?method=getExplanation"
                    +"&boardId="+EncodeURL.encode(boardID)+"&otherOptions=";
            System.out.println(url);
            RequestQueue queue = Volley.newRequestQueue(AppController.getContext());
            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try{
                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject jsonObjectDescription = new JSONObject(jsonObject.getString("response"));
                                JSONArray jsonArrayDescription = new JSONArray(jsonObjectDescription.getString("result"));

                                // Three parallel lists kept in step by index j. Entry j in each
                                // one describes the same option.
                                ArrayList<String> percent = new ArrayList<>();
                                ArrayList<String> optionsEnglish = new ArrayList<>();
                                ArrayList<String> optionsHindi = new ArrayList<>();

                                // An empty result still calls the screen, with three empty lists.
                                for(int j = 0;j<jsonArrayDescription.length();j++){
                                    percent.add(jsonArrayDescription.getJSONObject(j).getString("questionPercent"));
                                    optionsEnglish.add(jsonArrayDescription.getJSONObject(j).getString("optionEnglish"));
                                    optionsHindi.add(jsonArrayDescription.getJSONObject(j).getString("optionHindi"));
                                }
                                BoardPollDetailsActivity.updateQuizExplanation(percent,optionsEnglish,optionsHindi);
                            }catch(Exception ex){
                                ex.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);


        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Logs an ad event of the given type. The app details travel as a URL-encoded JSON string in
     * otherOptions.
     */
    public void saveGoogleAdInfo(String adType){

        try{

            // Stays 0 if the package lookup fails, so the event is still sent with versionCode 0.
            int versionCode = 0;
            try {
                PackageInfo pInfo = AppController.getContext().getPackageManager().getPackageInfo(AppController.getContext().getPackageName(), 0);
                versionCode = pInfo.versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Carries language, app version code, ad type and the FCM registration token.
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("language", CommonUtilities.loadLanguagePreferences());
            jsonObject.put("versionCode", versionCode);
            jsonObject.put("adType", adType);
            jsonObject.put("token", CommonUtilities.LoadFCMRegistrationIDPreferences(AppController.getContext()));


            String url = AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?method=saveGoogleAdInfo"
                    + "&username=" + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName)
                    + "&otherOptions=" + EncodeURL.encode(jsonObject.toString());
            RequestQueue queue = Volley.newRequestQueue(AppController.getContext());
            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);

        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Logs an in-app ad by id. The JSON payload is the same as for saveGoogleAdInfo but has no
     * adType field.
     */
    public void saveAppAdInfo(String adID){

        try{

            int versionCode = 0;
            try {
                PackageInfo pInfo = AppController.getContext().getPackageManager().getPackageInfo(AppController.getContext().getPackageName(), 0);
                versionCode = pInfo.versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }


            JSONObject jsonObject = new JSONObject();

            jsonObject.put("language", CommonUtilities.loadLanguagePreferences());
            jsonObject.put("versionCode", versionCode);
            jsonObject.put("token", CommonUtilities.LoadFCMRegistrationIDPreferences(AppController.getContext()));


            String url = AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?method=saveAppAdInfo"
                    + "&username=" + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName)
                    + "&adId=" + adID + "&otherOptions=" + EncodeURL.encode(jsonObject.toString());
            RequestQueue queue = Volley.newRequestQueue(AppController.getContext());
            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);

        }catch(Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * Asks the content-writer service to send a follow push. This uses an OkHttp multipart POST
     * rather than a Volley GET.
     */
    public void sendContentWriterFollowPush(String contentWriterID){
        try{
            OkHttpClient client = new OkHttpClient();

            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("username", CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName))
                    .addFormDataPart("contentWriterID", contentWriterID)
                    .build();

            Request request = new Request.Builder()
                    .url(AppController.getContext().getResources().getString(R.string.service_url) + "contWriterBoardService.php?method=sendContentWriterFollowPush")
                    .post(requestBody)
                    .build();

            // OkHttp runs both callbacks on a background thread, so nothing here may touch views.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    try{
                        call.cancel();
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    try{
                        // The body can be read only once, and this read consumes it.
                        Log.d("response",response.body().string());
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                }
            });
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Sets follow state for a content writer. isFollowed is sent as given, and "1" means follow.
     */
    public void followUnFollowContentWriter(String contentWriterID,String isFollowed){
        try{
            String url = AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?method=boardContentWriterFollowUnfollow"
                    +"&username="+CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName)+"&contentWriterId="+contentWriterID+"&isFollowed="+isFollowed+"&otherOptions=";
            System.out.println(url);
            RequestQueue queue = Volley.newRequestQueue(AppController.getContext());
            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try{
                                // The push is requested only after the server has answered the
                                // follow change, and only for a follow, never an unfollow. A
                                // failed request sends no push.
                                if(isFollowed.equalsIgnoreCase("1")){
                                    sendContentWriterFollowPush(contentWriterID);
                                }
                            }catch(Exception ex){
                                ex.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Turns bell notifications for a content writer on or off with isNotify. The reply is ignored.
     */
    public void boardBellNotifyUser(String contentWriterID,String isNotify){
        try{
            String url = AppController.getContext().getResources().getString(R.string.service_url) + "contWriterBoardService.php?method=boardBellNotifyUser"
                    +"&username="+CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName)+"&contentWriterId="+contentWriterID+"&isNotify="+isNotify+"&otherOptions=";
            System.out.println(url);
            RequestQueue queue = Volley.newRequestQueue(AppController.getContext());
            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }


}
