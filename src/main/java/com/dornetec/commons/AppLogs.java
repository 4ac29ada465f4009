/*
 * Helper that callers use from their catch blocks: it prints the exception's stack trace and
 * fetches the AppLogController instance for the app context. Any Exception or OutOfMemoryError
 * raised inside is only printed, with the error also sent to Log under "ErrorLog".
 */
package com.dornetec.commons;

import android.util.Log;

import com.dornetec.controllers.AppLogController;

public class AppLogs {
    static AppLogController appLogController;

    public static void setLogException(String className, String methodName, String lineNo, Exception exception) {
        try {
            exception.printStackTrace();
            String lineNumber = String.valueOf(exception.getStackTrace()[0].getLineNumber());
            appLogController = AppLogController.getInstance(AppController.getContext());
        }catch (Exception e1){
            e1.printStackTrace();
        } catch (OutOfMemoryError e){
            e.printStackTrace();
            Log.e("ErrorLog", Log.getStackTraceString(e));
        }

    }

}
