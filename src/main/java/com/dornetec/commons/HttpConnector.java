/*
 * Opens an HttpURLConnection on a new thread for each executeAsync call and writes a body only for
 * POST. The reply is read from the normal or the error stream, chosen by status. The dialog is
 * shown on the caller's thread and dismissed through the main looper, while the listener is called
 * directly on the worker thread.
 */
package com.dornetec.commons;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;

/**
 * Sends one HTTP request on a worker thread and gives the status code and body to the listener
 * on that thread (code 0 and "" when the request fails).
 */
public class HttpConnector {

    /**
     * These header values are read by the worker thread when it sets up the connection, so set
     * them before calling executeAsync.
     */
    public String USER_AGENT = "android";
    public String CONTENT_TYPE = "application/x-www-form-urlencoded";
    public String ACCEPT = "application/json";
    private final HttpResponseListener listener;
    private final Dialog dialog;

    /**
     * requestId comes back unchanged, so one listener can tell several requests apart.
     */
    public interface HttpResponseListener {
        void onResponse(int requestId, int httpResponseCode, String response);

        void onCancel(boolean isUserTerminated);
    }

    public HttpConnector(Context context, HttpResponseListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    /**
     * With name/value pairs the body is sent form-encoded, otherwise body is sent as it is. A
     * given dialog is shown first when showDialog is set, and dismissed when the answer arrives.
     */
    public void executeAsync(final String url, final int requestId, final String method, boolean showDialog,
                             final String body, final ArrayList<BasicNameValuePair> nameValuePairs) {
        if (showDialog && dialog != null) {
            dialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                String response = "";
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Each limit is 30 seconds: one for connecting and one for waiting on data.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(30000);
                    // Upper-casing with Locale.US keeps a name like "post" valid whatever the
                    // device language.
                    connection.setRequestMethod(method.toUpperCase(Locale.US));
                    connection.setRequestProperty("User-Agent", USER_AGENT);
                    connection.setRequestProperty("Content-Type", CONTENT_TYPE);
                    connection.setRequestProperty("Accept", ACCEPT);
                    // Other methods send nothing, so body and nameValuePairs are ignored unless
                    // the method is POST.
                    if ("post".equalsIgnoreCase(method)) {
                        connection.setDoOutput(true);
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(payload(body, nameValuePairs).getBytes("UTF-8"));
                        }
                    }
                    code = connection.getResponseCode();
                    // Statuses of 400 and above carry their text on the error stream, which may be
                    // null; read turns null into "". If reading fails after the status arrived,
                    // the listener gets that status with an empty body.
                    response = read(code < 400 ? connection.getInputStream() : connection.getErrorStream());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Dismissal is posted to the main thread, so the listener may run before the
                // dialog is gone. The listener runs on this worker thread and must post any UI
                // work itself.
                if (dialog != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    });
                }
                if (listener != null) {
                    listener.onResponse(requestId, code, response);
                }
            }
        }).start();
    }

    private static String payload(String body, ArrayList<BasicNameValuePair> nameValuePairs) throws Exception {
        // Without pairs the raw body is sent, and a null body becomes an empty one. An empty pair
        // list also gives an empty body.
        if (nameValuePairs == null) {
            return body == null ? "" : body;
        }
        StringBuilder form = new StringBuilder();
        for (BasicNameValuePair pair : nameValuePairs) {
            // Names and values are URL-encoded and joined with '&', so the pairs (a, "x y") and
            // (b, null) give "a=x+y&b=".
            form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(pair.getName(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
        }
        return form.toString();
    }

    private static String read(InputStream in) throws Exception {
        if (in == null) {
            return "";
        }
        // The try closes the stream after reading. Bytes are gathered in 8 KB reads and decoded as
        // UTF-8.
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int count; (count = stream.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toString("UTF-8");
        }
    }
}
