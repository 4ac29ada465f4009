/*
 * Adds no behaviour of its own: the constructor and the listener interface only pass through to
 * the location class, which does the work.
 */
package com.dornetec.commons;

/**
 * The controllers' name for {@link com.dornetec.location.HttpRequestToResponse}, which does the
 * work: an asynchronous POST whose result comes back as onResponse(requestId, httpCode, body).
 */
public class HttpRequestToResponse extends com.dornetec.location.HttpRequestToResponse {

    /**
     * Empty sub-interface whose implementations are also parent listeners, so the constructor can
     * hand them to super.
     */
    public interface HttpRequestResponseListener extends com.dornetec.location.HttpRequestToResponse.HttpRequestResponseListener {
    }

    public HttpRequestToResponse(HttpRequestResponseListener listener) {
        super(listener);
    }
}
