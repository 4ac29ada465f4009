/*
 * Sends blocking HTTP GET requests with the Apache client and builds request URLs. Callers append
 * the method name first, then exactly one first field with '?', then any number of further fields
 * with '&'.
 */
package com.dornetec.location;

import com.dornetec.commons.EncodeURL;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpRequestResponse {
    public HttpRequestResponse() {

    }

    public HttpResponse getResponse(String url) {
        HttpResponse response = null;
        HttpGet httpGet = new HttpGet(url);
        HttpParams httpParams = new BasicHttpParams();
        // Only the socket read timeout is set, at 30000 ms. Any exception during execute is
        // printed and null is returned, so callers must check for null.
        HttpConnectionParams.setSoTimeout(httpParams, 30000);
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
        try {
            response = httpClient.execute(httpGet);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;

    }


    public static String addMethodNameToUrl(String methodName, String url) {
        return url + "/" + methodName;
    }

    public static String addFirstFieldAndValueToUrl(String url, String fieldName, String value) {
        // Only the value goes through EncodeURL.encode; the field name is appended as given. For
        // example, url "base/Login", field "id" and value "7" give "base/Login?id=" followed by
        // the encoded "7".
        return url + "?" + fieldName + "=" + EncodeURL.encode(value);
    }

    public static String addRestFieldNameAndValueToUrl(String url, String fieldName, String value) {
        return url + "&" + fieldName + "=" + EncodeURL.encode(value);
    }
}
