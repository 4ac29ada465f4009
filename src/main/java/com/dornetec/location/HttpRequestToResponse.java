/*
 * Wraps HttpConnector to send asynchronous POST requests and relays each response to the single
 * listener given at construction. It also offers a blocking read of a URL's whole body as a
 * string. hTTPPost sets headers on a new connector for each call, and the connector later calls
 * onResponse, which forwards the request id, status code and body.
 */
package com.dornetec.location;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.dornetec.commons.HttpConnector;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class HttpRequestToResponse implements HttpConnector.HttpResponseListener {
    private ProgressDialog pDialog;
    Context context;
    HttpConnector httpConnector;
    private HttpRequestResponseListener listener;

    public HttpRequestToResponse(HttpRequestResponseListener listeners) {
        listener = listeners;


    }

    public interface HttpRequestResponseListener {
        public void onResponse(int requestId, int httpResponseCode, String response);

    }

    public void hTTPPost(Context context, String url, int requestId, String from,
                                    String body, boolean showDialog,ArrayList<BasicNameValuePair> nameValuePairslists,boolean alertDialog) {

        try {
            this.context = context;
            // A new connector per call, with this object as its listener, means responses from
            // many posts all arrive through onResponse, told apart only by requestId.
            httpConnector = new HttpConnector(context, this, null);
            httpConnector.USER_AGENT = "android";
            // An empty from selects an XML content type, and any other value selects form
            // encoding. A null from throws here and the catch swallows it, so no request is sent.
            if (from.equalsIgnoreCase("")) {
                httpConnector.CONTENT_TYPE = "text/xml";
            } else {
                httpConnector.CONTENT_TYPE = "application/x-www-form-urlencoded";

            }



            httpConnector.ACCEPT = "application/json, api_version=1";

            httpConnector.executeAsync(url, requestId, "post", false, body,
                    nameValuePairslists);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onCancel(boolean isUserTerminated) {
    }

    @Override
    public void onResponse(int requestId, int httpResponseCode, String response) {
        try {
            // A null listener is tolerated, and the response is then dropped. The dialog is
            // dismissed after the listener runs, and also when the listener throws.
            if (listener != null) {
                listener.onResponse(requestId, httpResponseCode, response);
            }
            if (pDialog != null)
                pDialog.dismiss();
        } catch (Exception e) {
            if (pDialog != null)
                pDialog.dismiss();
            e.printStackTrace();
        }
    }

    public String getStringResponseFromURL(String url) {
        String result = "";


            try{

                URL uri=new URL(url);

                URLConnection con=uri.openConnection();
                InputStream in=con.getInputStream();
                // Decodes the bytes as ISO-8859-1 with an 8-character buffer. readLine strips line
                // terminators, so the lines are joined with no separator. Any failure returns an
                // empty string.
                BufferedReader reader= new BufferedReader(new InputStreamReader(in,"iso-8859-1"),8);
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine())!= null){
                    sb.append(line);
                }
                in.close();
                result = sb.toString();

            }
            catch(Exception e){
                Log.e("Buffer Error","Error converting result "+e.toString());
            }

        return result;
    }


}
