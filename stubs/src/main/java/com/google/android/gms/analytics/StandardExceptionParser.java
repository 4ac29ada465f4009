// Stand-in for play-services-analytics (StandardExceptionParser): describes an exception by its root cause and the frame it came from.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StandardExceptionParser {

    private final List<String> packages = new ArrayList<>();

    public StandardExceptionParser(Context context, Collection<String> additionalPackages) {
        packages.add(context.getPackageName());
        if (additionalPackages != null) packages.addAll(additionalPackages);
    }

    /** e.g. "NullPointerException (@Foo:bar:42) {main}": the first frame in the app's packages, else the top frame. */
    public String getDescription(String threadName, Throwable t) {
        while (t.getCause() != null) t = t.getCause();
        StackTraceElement at = t.getStackTrace().length > 0 ? t.getStackTrace()[0] : null;
        frames:
        for (StackTraceElement e : t.getStackTrace())
            for (String p : packages)
                if (e.getClassName().startsWith(p)) {
                    at = e;
                    break frames;
                }
        String where = at == null ? "" : " (@" + at.getClassName().substring(at.getClassName().lastIndexOf('.') + 1) + ":" + at.getMethodName() + ":" + at.getLineNumber() + ")";
        return t.getClass().getSimpleName() + where + " {" + threadName + "}";
    }
}
