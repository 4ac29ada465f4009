// Stand-in for Fast Android Networking (AndroidNetworking): multipart uploads over OkHttp with progress, JSON response and cancel by tag.
package com.androidnetworking;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class AndroidNetworking {

    /**
     * One client is built statically here, so nothing has to be initialized before the first
     * upload; the library instead needs AndroidNetworking.initialize with a Context first.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.MINUTES).readTimeout(2, TimeUnit.MINUTES).build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static MultiPartBuilder upload(String url) {
        return new MultiPartBuilder(url);
    }

    public static void cancel(Object tag) {
        for (Call call : CLIENT.dispatcher().queuedCalls()) if (tag.equals(call.request().tag())) call.cancel();
        for (Call call : CLIENT.dispatcher().runningCalls()) if (tag.equals(call.request().tag())) call.cancel();
    }

    public static class MultiPartBuilder {
        private final String url;
        private final MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        private Object tag;

        MultiPartBuilder(String url) {
            this.url = url;
        }

        public MultiPartBuilder addMultipartFile(String key, File file) {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            body.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));
            return this;
        }

        public MultiPartBuilder addMultipartParameter(String key, String value) {
            body.addFormDataPart(key, value);
            return this;
        }

        public MultiPartBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /** OkHttp's dispatcher runs calls in order; the priority does not reorder them. */
        public MultiPartBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(new Request.Builder().url(url).tag(tag), body.build());
        }
    }

    public static class ANRequest {
        private final Request.Builder request;
        private final RequestBody body;
        private UploadProgressListener progressListener;

        ANRequest(Request.Builder request, RequestBody body) {
            this.request = request;
            this.body = body;
        }

        public ANRequest setUploadProgressListener(UploadProgressListener listener) {
            progressListener = listener;
            return this;
        }

        public void getAsJSONObject(final JSONObjectRequestListener listener) {
            CLIENT.newCall(request.post(new ProgressBody(body, progressListener)).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(new ANError(e.getMessage(), e));
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try (Response r = response) {
                        String text = r.body().string();
                        // A non-2xx reply reaches onError with the status and body folded into the
                        // message text, whereas the library puts them in the ANError's error code
                        // and error body.
                        if (!r.isSuccessful()) throw new IOException("HTTP " + r.code() + ": " + text);
                        JSONObject json = new JSONObject(text);
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onResponse(json);
                            }
                        });
                    } catch (Exception e) {
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(new ANError(e.getMessage(), e));
                            }
                        });
                    }
                }
            });
        }
    }

    private static class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final UploadProgressListener listener;

        ProgressBody(RequestBody body, UploadProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long sent, lastPercent = -1;

                @Override
                public void write(Buffer source, long count) throws IOException {
                    super.write(source, count);
                    sent += count;
                    long percent = total > 0 ? sent * 100 / total : 0, done = sent;
                    if (listener != null && percent != lastPercent) {
                        lastPercent = percent;
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(done, total);
                            }
                        });
                    }
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }
}
