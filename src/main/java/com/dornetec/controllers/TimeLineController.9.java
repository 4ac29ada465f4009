package com.dornetec.controllers;
import android.content.pm.PackageInfo;
import android.util.Log;
import com.android.volley.Response;
import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.HttpRequestToResponse;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.json.JSONObject;

/**
 * Loads board-list data for the timeline from the board service
 * and hands the raw response to this class's parse methods.
 */
public class TimeLineController implements HttpRequestToResponse.HttpRequestResponseListener {

    /**
     * Fetches a filtered board list starting from the given timestamp.
     *
     * @param lastBoardTime timestamp of the last board the client has seen
     * @param resolution    requested resolution
     * @param categoryId    selected category ("1" is sent as empty)
     */
    public void getBoardListResponseWithCategory(String unique, String lastBoardTime, String resolution, String categoryId) {
        try {
            // A null categoryId throws here. The outer catch logs it and no request is sent. The
            // "1" category goes out as an empty categoryId field.
            if (categoryId.equalsIgnoreCase("1")) {
                categoryId = "";
            }

            int versionCode;
            try {
                PackageInfo pInfo = AppController.getContext().getPackageManager().getPackageInfo(AppController.getContext().getPackageName(), 0);
                versionCode = pInfo.versionCode;
            } catch (Exception e) {
                // If the package lookup fails, versionCode is sent as 0 and the request still goes
                // out.
                versionCode = 0;
                e.printStackTrace();
            }

            // otherOptions is sent as a JSON string nested inside one multipart form field. The
            // service must decode it separately from the other fields.
            JSONObject optionsValues = new JSONObject();
            optionsValues.put("language", CommonUtilities.loadLanguagePreferences());
            optionsValues.put("versionCode", versionCode);
            optionsValues.put("token", CommonUtilities.LoadFCMRegistrationIDPreferences(AppController.getContext()));

            // Each request builds its own OkHttpClient, so no connection pool is shared between
            // these calls.
            OkHttpClient client = new OkHttpClient();
            RequestBody formBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("username", CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName))
                    .addFormDataPart("lastBoardTime", String.valueOf(lastBoardTime))
                    .addFormDataPart("resolution", resolution)
                    .addFormDataPart("categoryId", String.valueOf(categoryId))
                    .addFormDataPart("otherOptions", optionsValues.toString())
                    .addFormDataPart("seenBoards", "")
                    .addFormDataPart("country", "india")
                    .build();
            Request request = new Request.Builder()
                    .url(AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?method=newBoardSubList")
                    .post(formBody)
                    .build();

            // enqueue returns at once, and the method finishes before any response arrives.
            // Exceptions thrown in the callbacks are not caught by the outer try.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    try {
                        // The failed call is cancelled, and nothing is reported to the parser. On
                        // network failure the timeline gets no callback at all.
                        call.cancel();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    try {
                        // onResponse runs for any HTTP status, not only success, so error bodies
                        // reach the parser too. string() reads and closes the whole body, so it
                        // can be consumed only once.
                        String object = response.body().string();
                        // This runs on an OkHttp background thread, so the parse method is not
                        // called on the Android main thread.
                        parseBoardListWithCategory(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // The log records the line number of the frame where the exception was thrown. That
            // frame may be inside a library call rather than this method.
            AppLogs.setLogException("TimeLineController", "getBoardListResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Fetches the older boards for a category and passes the response to
     * parseOldBoardListWithCategory.
     */
    public void getOldBoardListResponseWithCategory(String unique, String lastBoardTime, String resolution, String categoryId) {
        try {
            // Reassigning the parameter is fine here because the callback below does not capture
            // categoryId.
            if (categoryId.equalsIgnoreCase("1")) {
                categoryId = "";
            }

            int versionCode;
            try {
                PackageInfo pInfo = AppController.getContext().getPackageManager().getPackageInfo(AppController.getContext().getPackageName(), 0);
                versionCode = pInfo.versionCode;
            } catch (Exception e) {
                versionCode = 0;
                e.printStackTrace();
            }

            JSONObject optionsValues = new JSONObject();
            optionsValues.put("language", CommonUtilities.loadLanguagePreferences());
            optionsValues.put("versionCode", versionCode);
            optionsValues.put("token", CommonUtilities.LoadFCMRegistrationIDPreferences(AppController.getContext()));

            OkHttpClient client = new OkHttpClient();
            RequestBody formBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("username", CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName))
                    .addFormDataPart("lastBoardTime", String.valueOf(lastBoardTime))
                    .addFormDataPart("resolution", resolution)
                    .addFormDataPart("categoryId", String.valueOf(categoryId))
                    .addFormDataPart("otherOptions", optionsValues.toString())
                    .addFormDataPart("seenBoards", "")
                    .addFormDataPart("country", "india")
                    .build();
            Request request = new Request.Builder()
                    .url(AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?method=newBoardSubList")
                    .post(formBody)
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    try {
                        call.cancel();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    try {
                        String object = response.body().string();
                        parseOldBoardListWithCategory(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // The method name in this log lacks "WithCategory", so search logs for
            // "getOldBoardListResponse".
            AppLogs.setLogException("TimeLineController", "getOldBoardListResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Fetches the board list for a session whose login was skipped,
     * sending the seen-boards list along with the request.
     */
    public void getBoardListForSkippedLoginResponse(String unique, String lastBoardTime, String resolution, String categoryId, final String seenBoards, final Integer buildUpdate) {

        try {
            // This pairs with the "aftertime" log in onResponse to measure request round-trip time
            // in milliseconds.
            Log.d("beforetime", String.valueOf(System.currentTimeMillis()));
            // The request sends "1" as empty; the parser still gets the original category
            String categoryParam = categoryId.equalsIgnoreCase("1") ? "" : categoryId;

            int versionCode;
            try {
                PackageInfo pInfo = AppController.getContext().getPackageManager().getPackageInfo(AppController.getContext().getPackageName(), 0);
                versionCode = pInfo.versionCode;
            } catch (Exception e) {
                versionCode = 0;
                e.printStackTrace();
            }

            JSONObject optionsValues = new JSONObject();
            optionsValues.put("language", CommonUtilities.loadLanguagePreferences());
            optionsValues.put("versionCode", versionCode);
            optionsValues.put("token", CommonUtilities.LoadFCMRegistrationIDPreferences(AppController.getContext()));

            // The form fields match the logged-in methods, except that seenBoards carries the
            // caller's list.
            OkHttpClient client = new OkHttpClient();
            RequestBody formBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("username", CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName))
                    .addFormDataPart("lastBoardTime", String.valueOf(lastBoardTime))
                    .addFormDataPart("resolution", resolution)
                    .addFormDataPart("categoryId", String.valueOf(categoryParam))
                    .addFormDataPart("otherOptions", optionsValues.toString())
                    .addFormDataPart("seenBoards", seenBoards)
                    .addFormDataPart("country", "india")
                    .build();
            Request request = new Request.Builder()
                    .url(AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?method=newBoardSubList")
                    .post(formBody)
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    try {
                        call.cancel();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    try {
                        // Together with "beforetime" this gives the elapsed time. For example,
                        // 1700 minus 1200 means 500 ms until the response arrived.
                        Log.d("aftertime", String.valueOf(System.currentTimeMillis()));
                        String object = response.body().string();
                        // categoryId is passed here unchanged, so "1" reaches the parser as "1"
                        // even though the request sent it as empty. The anonymous callback can
                        // only capture categoryId because this method never reassigns it. Adding
                        // an in-place reset like the other methods would stop this from compiling.
                        parseBoardListForSkippedLogin(object, buildUpdate, categoryId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // This logs under the same method name as the category request, so entries from both
            // methods look alike in the logs.
            AppLogs.setLogException("TimeLineController", "getBoardListResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Fetches the older boards for a session whose login was skipped,
     * sending the seen-boards list along with the request.
     */
    public void getOldBoardListForSkippedLoginResponse(String unique, String lastBoardTime, String resolution, String categoryId, String seenBoards) {

        try {
            Log.d("beforetime", String.valueOf(System.currentTimeMillis()));
            // The "1" category goes out as an empty field. Unlike the newer-list skipped-login
            // method, this one does not send the original value anywhere afterwards.
            if (categoryId.equalsIgnoreCase("1")) {
                categoryId = "";
            }
            int versionCode;
            try {
                PackageInfo pInfo = AppController.getContext().getPackageManager().getPackageInfo(AppController.getContext().getPackageName(), 0);
                versionCode = pInfo.versionCode;
            } catch (Exception e) {
                versionCode = 0;
                e.printStackTrace();
            }

            JSONObject optionsValues = new JSONObject();
            optionsValues.put("language", CommonUtilities.loadLanguagePreferences());
            optionsValues.put("versionCode", versionCode);
            optionsValues.put("token", CommonUtilities.LoadFCMRegistrationIDPreferences(AppController.getContext()));

            OkHttpClient client = new OkHttpClient();
            RequestBody formBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("username", CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName))
                    .addFormDataPart("lastBoardTime", String.valueOf(lastBoardTime))
                    .addFormDataPart("resolution", resolution)
                    .addFormDataPart("categoryId", String.valueOf(categoryId))
                    .addFormDataPart("otherOptions", optionsValues.toString())
                    .addFormDataPart("seenBoards", seenBoards)
                    .addFormDataPart("country", "india")
                    .build();
            Request request = new Request.Builder()
                    .url(AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?method=newBoardSubList")
                    .post(formBody)
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    try {
                        call.cancel();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    try {
                        Log.d("aftertime", String.valueOf(System.currentTimeMillis()));
                        String object = response.body().string();
                        parseOldBoardListForSkippedLogin(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("TimeLineController", "getOldBoardListResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

}
