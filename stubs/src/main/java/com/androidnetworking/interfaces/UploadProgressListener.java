// Stand-in for Fast Android Networking (UploadProgressListener): bytes sent of an upload, on the main thread.
package com.androidnetworking.interfaces;

public interface UploadProgressListener {
    void onProgress(long bytesUploaded, long totalBytes);
}
