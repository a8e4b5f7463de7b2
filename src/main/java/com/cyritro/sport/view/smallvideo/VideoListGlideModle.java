/*
 * Loads video URLs for Glide through one shared OkHttp client and reports download progress per
 * URL. Targets register a listener with expect and remove it with forget; each fetcher looks its
 * URL up once when loading starts and wraps the response stream so reads report bytes so far and
 * the total. cancel and cleanup act on the call and body kept by that fetcher.
 */
package com.cyritro.sport.view.smallvideo;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Glide loader fetching list videos with OkHttp and reporting the bytes read to the listener
 * expecting that URL.
 */
public class VideoListGlideModle {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Concurrent because fetch threads read it while targets register and remove listeners.
     */
    private static final Map<String, ProgressListener> LISTENERS = new ConcurrentHashMap<String, ProgressListener>();

    public interface ProgressListener {
        void onProgress(long read, long total);
    }

    static void expect(String url, ProgressListener listener) {
        LISTENERS.put(url, listener);
    }

    static void forget(String url) {
        // ConcurrentHashMap rejects null keys, and a target with no URL yet passes null.
        if (url != null) {
            LISTENERS.remove(url);
        }
    }

    public static StreamModelLoader<GlideUrl> getOkHttpUrlLoader() {
        return new StreamModelLoader<GlideUrl>() {
            @Override
            public DataFetcher<InputStream> getResourceFetcher(final GlideUrl model, int width, int height) {
                return new DataFetcher<InputStream>() {
                    private Call call;
                    private ResponseBody body;

                    @Override
                    public InputStream loadData(Priority priority) throws Exception {
                        Request.Builder builder = new Request.Builder().url(model.toStringUrl());
                        // Headers from the GlideUrl are copied onto the request.
                        for (Map.Entry<String, String> header : model.getHeaders().entrySet()) {
                            builder.addHeader(header.getKey(), header.getValue());
                        }
                        call = CLIENT.newCall(builder.build());
                        // Blocks until the response arrives; Glide calls loadData off the main
                        // thread.
                        Response response = call.execute();
                        // Stored before the check so cleanup still closes a failed response's
                        // body.
                        body = response.body();
                        if (!response.isSuccessful() || body == null) {
                            throw new IOException("HTTP " + response.code());
                        }
                        // OkHttp gives -1 when the length is unknown.
                        final long total = body.contentLength();
                        // Looked up once, so a listener registered after this point gets no
                        // reports for this load.
                        final ProgressListener listener = LISTENERS.get(model.toStringUrl());
                        return new FilterInputStream(body.byteStream()) {
                            private long read;

                            @Override
                            public int read(byte[] b, int off, int len) throws IOException {
                                int n = super.read(b, off, len);
                                // n is -1 at end of stream, so only real reads count: with total
                                // 2000, reads of 500 and 700 report 500 then 1200, on the fetch
                                // thread.
                                if (n > 0 && listener != null) {
                                    read += n;
                                    listener.onProgress(read, total);
                                }
                                return n;
                            }
                        };
                    }

                    @Override
                    public void cleanup() {
                        if (body != null) {
                            body.close();
                        }
                    }

                    @Override
                    public String getId() {
                        // The GlideUrl's cache key names this data in Glide's cache.
                        return model.getCacheKey();
                    }

                    @Override
                    public void cancel() {
                        // call is null if cancelled before loadData ran; cancelling a running call
                        // makes execute or the stream throw.
                        if (call != null) {
                            call.cancel();
                        }
                    }
                };
            }
        };
    }
}
