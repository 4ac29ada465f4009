// Stand-in for Fast Android Networking (ANError): why a request failed.
package com.androidnetworking.error;

public class ANError extends Exception {
    /**
     * Only message and cause are kept here; the library's ANError also carries error code, body
     * and detail.
     */
    public ANError(String message, Throwable cause) {
        super(message, cause);
    }
}
