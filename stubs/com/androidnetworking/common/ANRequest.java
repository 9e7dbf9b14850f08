// Stand-in for the Fast Android Networking library's request and builders (not served by any
// registry): a form, JSON or multipart POST sent with OkHttp; the answer (or the error) is handed
// to the listener on the Android main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class ANRequest {

    private final Request request;

    private ANRequest(Request request) {
        this.request = request;
    }

    public void getAsJSONObject(JSONObjectRequestListener listener) {
        AndroidNetworking.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(listener, null, new ANError(0, null, "connectionError", e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    deliver(listener, null, new ANError(response.code(), body, "responseFromServerError", null));
                    return;
                }
                try {
                    deliver(listener, new JSONObject(body), null);
                } catch (Exception e) {
                    deliver(listener, null, new ANError(response.code(), body, "parseError", e));
                }
            }
        });
    }

    private static void deliver(JSONObjectRequestListener listener, JSONObject response, ANError error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                listener.onError(error);
            } else {
                listener.onResponse(response);
            }
        });
    }

    private static RequestBody counted(RequestBody body, UploadProgressListener progressListener) {
        if (progressListener == null) {
            return body;
        }
        return new RequestBody() {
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
                long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        long now = written;
                        new Handler(Looper.getMainLooper()).post(() -> progressListener.onProgress(now, total));
                    }
                });
                body.writeTo(counting);
                counting.flush();
            }
        };
    }

    /** Shared part of the builders: URL and headers. */
    public abstract static class Builder<T extends Builder<T>> {
        final String url;
        final Headers.Builder headers = new Headers.Builder();

        Builder(String url) {
            this.url = url;
        }

        @SuppressWarnings("unchecked")
        public T addHeaders(String key, String value) {
            headers.add(key, value == null ? "" : value);
            return (T) this;
        }

        abstract RequestBody body();

        UploadProgressListener progress() {
            return null;
        }

        public ANRequest build() {
            return new ANRequest(new Request.Builder().url(url).headers(headers.build())
                    .post(counted(body(), progress())).build());
        }
    }

    public static class PostRequestBuilder extends Builder<PostRequestBuilder> {
        private final FormBody.Builder form = new FormBody.Builder();
        private boolean hasForm;
        private JSONObject json;

        public PostRequestBuilder(String url) {
            super(url);
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            form.add(key, value == null ? "" : value);
            hasForm = true;
            return this;
        }

        public PostRequestBuilder addJSONObjectBody(JSONObject jsonObject) {
            json = jsonObject;
            return this;
        }

        @Override
        RequestBody body() {
            // With neither form parameters nor a JSON object set, this stub sends a JSON body of
            // {}, whereas the library sends an empty form body; when both are set, JSON wins, as
            // in the library.
            if (json != null || !hasForm) {
                return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        json == null ? "{}" : json.toString());
            }
            return form.build();
        }
    }

    public static class MultiPartBuilder extends Builder<MultiPartBuilder> {
        private final MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        private UploadProgressListener listener;

        public MultiPartBuilder(String url) {
            super(url);
        }

        public MultiPartBuilder addMultipartFile(String key, File file) {
            // Every file part is sent as application/octet-stream in this stub, whereas the
            // library guesses the part's type from the file name and falls back to
            // application/octet-stream.
            multipart.addFormDataPart(key, file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
            return this;
        }

        public MultiPartBuilder addMultipartParameter(String key, String value) {
            multipart.addFormDataPart(key, value == null ? "" : value);
            return this;
        }

        public MultiPartBuilder setUploadProgressListener(UploadProgressListener uploadProgressListener) {
            listener = uploadProgressListener;
            return this;
        }

        @Override
        UploadProgressListener progress() {
            return listener;
        }

        @Override
        RequestBody body() {
            return multipart.build();
        }
    }
}
