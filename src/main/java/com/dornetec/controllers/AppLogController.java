/*
 * Keeps one process-wide AppLogController whose AppLogModel is built from the Context passed to
 * the first getInstance call.
 */
package com.dornetec.controllers;

import android.content.Context;

import com.dornetec.models.AppLogModel;

/**
 * Singleton over the appLog table (models.AppLogModel); AppLogs and BackgroundReceiver obtain it.
 */
public class AppLogController {
    private static AppLogController appLogController;
    AppLogModel appLogModel;

    private AppLogController(Context ctx) {
        appLogModel = new AppLogModel(ctx);
    }

    public static AppLogController getInstance(Context ctx) {
        // Later calls ignore their Context and return the instance built on the first call.
        if (appLogController == null) {
            appLogController = new AppLogController(ctx);
        }
        return appLogController;
    }
}
