/*
 * Wraps an HttpEntity so that writing it out reports upload progress. The stream it writes to is
 * wrapped in ProgressOutputStream, which forwards each byte array and then tells the listener what
 * percentage of the entity's content length has passed.
 */
package com.dornetec.controllers;

import com.dornetec.commons.AppLogs;

import java.io.FilterOutputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

public class MyHttpEntity extends HttpEntityWrapper {
    private ProgressListener progressListener;

    public MyHttpEntity(HttpEntity entity, ProgressListener progressListener) {
        super(entity);
        this.progressListener = progressListener;
    }

    @Override
    public void writeTo(OutputStream out) {
        try {
            // An output stream that already counts progress is used as it is, so bytes are never
            // counted twice.
            wrappedEntity.writeTo((out instanceof ProgressOutputStream) ? out
                    : new ProgressOutputStream(out, progressListener, getContentLength()));
        } catch (Exception e) {
            AppLogs.setLogException("MyHttpEntity",
                    "writeTo", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            // writeTo is declared here without throws, so checked exceptions are wrapped in
            // RuntimeException after logging.
            throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
        }
    }

    public static interface ProgressListener {
        /**
         * num is a percentage of the content length, reaching 100 once every byte has been
         * written.
         */
        void transferred(float num);
    }

    public static class ProgressOutputStream extends FilterOutputStream {
        private final ProgressListener progressListener;
        private long transferred;
        private long total;

        public ProgressOutputStream(OutputStream out, ProgressListener _progressListener, long _total) {
            super(out);
            progressListener = _progressListener;
            transferred = 0L;
            total = _total;
        }

        /**
         * Forwards the whole chunk in one call, where FilterOutputStream's own version would write
         * it one byte at a time. Only these two array writes are counted; single-byte writes are
         * not.
         */
        @Override
        public void write(byte[] buffer, int offset, int length) {
            try {
                out.write(buffer, offset, length);
                transferred += length;
                progressListener.transferred(_getCurrentProgress());
            } catch (Exception e) {
                AppLogs.setLogException("MyHttpEntity",
                        "write", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
            }
        }

        @Override
        public void write(byte[] buffer) {
            try {
                out.write(buffer);
                transferred += buffer.length;
                progressListener.transferred(_getCurrentProgress());
            } catch (Exception e) {
                AppLogs.setLogException("MyHttpEntity",
                        "write", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
            }
        }

        private float _getCurrentProgress() {
            // Example: 250 of 1000 bytes gives 25.0. A total of 0 gives Infinity, or NaN before
            // any byte is written, and an unknown length of -1 gives a negative value.
            return ((float) transferred / total) * 100;
        }
    }
}
