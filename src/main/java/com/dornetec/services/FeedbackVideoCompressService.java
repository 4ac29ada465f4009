/*
 * Runs the compress-then-upload flow of VideoCompressService and replaces only the last step,
 * sending the compressed file, or the original when compression failed, to the feedback media
 * upload task with the feedbackID, attachmentConfirmationID and mediaType extras.
 */
package com.dornetec.services;

import android.os.AsyncTask;
import android.os.Bundle;

import com.dornetec.commons.AppController;
import com.dornetec.controllers.FeedBackController;

/**
 * Compresses a feedback video like VideoCompressService and uploads it as feedback media.
 */
public class FeedbackVideoCompressService extends VideoCompressService {

    public FeedbackVideoCompressService() {
        super("FeedbackVideoCompressService");
    }

    @Override
    void upload(Bundle data, String filePath, String uploadPath) {
        try {
            // get() blocks the service's worker thread until the upload task ends, so the intent
            // is not finished before the upload is; a failure is only printed.
            FeedBackController.getInstance(AppController.getContext()).new uploadFeedbacktMediaTask(filePath, data.getString("feedbackID"),
                    data.getString("attachmentConfirmationID"), data.getString("mediaType"), uploadPath).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
