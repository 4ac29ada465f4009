/*
 * Runs the compress-then-upload flow of VideoCompressService and replaces only the last step,
 * sending the chosen file to the homework media upload task together with the homeworkID,
 * ConfirmationID, HomeworkFileDescription, HomeworkFileType and fileExtension extras.
 */
package com.dornetec.services;

import android.os.AsyncTask;
import android.os.Bundle;

import com.dornetec.commons.AppController;
import com.dornetec.controllers.HomeworkController;

/**
 * Compresses a homework video like VideoCompressService and uploads it as a homework attachment.
 */
public class HomeworkVideoCompressService extends VideoCompressService {

    public HomeworkVideoCompressService() {
        super("HomeworkVideoCompressService");
    }

    @Override
    void upload(Bundle data, String filePath, String uploadPath) {
        try {
            // get() holds the worker thread until the upload task finishes, so the service does
            // not move on to the next intent while this upload runs; any exception is only
            // printed.
            HomeworkController.getInstance(AppController.getContext()).new uploadMediaTask(filePath, data.getString("homeworkID"),
                    data.getString("ConfirmationID"), data.getString("HomeworkFileDescription"), data.getString("HomeworkFileType"),
                    data.getString("fileExtension"), uploadPath).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
