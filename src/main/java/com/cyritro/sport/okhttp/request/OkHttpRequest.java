/*
 * Base class for one HTTP request. The constructor loads the url, tag and headers into a
 * Request.Builder, and subclasses supply the body and the final Request. executeCall sends the
 * request asynchronously on the shared client. Every outcome (network failure, non-2xx status,
 * body read error or body text) goes through deliver, which posts one onError or onResponse to the
 * main thread. It posts nothing when the callback is null or the lifecycle is destroyed.
 */
package com.cyritro.sport.okhttp.request;

import android.arch.lifecycle.Lifecycle;

import com.cyritro.sport.okhttp.OkHttpUtils;
import com.cyritro.sport.okhttp.callback.StringCallback;
import com.cyritro.sport.okhttp.utils.Exceptions;
import com.cyritro.sport.okhttp.utils.L;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class OkHttpRequest {
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    /**
     * Filled in here and finished by the subclass's buildRequest.
     */
    protected Request.Builder builder = new Request.Builder();
    /**
     * Zero, the default, keeps the shared client's setting.
     */
    private long connTimeOut, readTimeOut, writeTimeOut;

    protected OkHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers) {
        if (url == null) {
            Exceptions.illegalArgument("url can not be null.");
        }
        this.url = url;
        this.tag = tag;
        this.params = params;
        // This tag is what OkHttpUtils.cancelTag compares against.
        builder.url(url).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // header() replaces an earlier value with the same name rather than adding a
                // second one.
                builder.header(header.getKey(), header.getValue());
            }
        }
    }

    protected abstract RequestBody buildRequestBody();

    protected abstract Request buildRequest(RequestBody requestBody);

    public OkHttpRequest connTimeOut(long ms) {
        connTimeOut = ms;
        return this;
    }

    public OkHttpRequest readTimeOut(long ms) {
        readTimeOut = ms;
        return this;
    }

    public OkHttpRequest writeTimeOut(long ms) {
        writeTimeOut = ms;
        return this;
    }

    public void execute(StringCallback callback) {
        executeCall(null, callback);
    }

    /** Like execute, but drops the result when the lifecycle has been destroyed by then. */
    public void executeCall(final Lifecycle lifecycle, final StringCallback callback) {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        // Any positive value builds a per-call client from the shared one with newBuilder, which
        // keeps its interceptor and dispatcher, so cancelTag still finds the call. Example:
        // readTimeOut(30000) changes only the read timeout, to 30 s.
        if (connTimeOut > 0 || readTimeOut > 0 || writeTimeOut > 0) {
            OkHttpClient.Builder b = client.newBuilder();
            if (connTimeOut > 0) b.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
            if (readTimeOut > 0) b.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            if (writeTimeOut > 0) b.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            client = b.build();
        }
        // enqueue returns at once; the methods below run on an OkHttp worker thread.
        client.newCall(buildRequest(buildRequestBody())).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, e, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status, such as 404, becomes an IOException naming the code
                        // and url, and the body is not read.
                        deliver(call, new IOException("HTTP " + response.code() + " " + url), null);
                    } else {
                        // The body is read here, off the main thread, so the callback only ever
                        // receives a finished String.
                        deliver(call, null, response.body().string());
                    }
                } catch (Exception e) {
                    // Catches failures while reading the body, such as a dropped connection.
                    deliver(call, e, null);
                } finally {
                    // Closing releases the connection in every branch.
                    response.close();
                }
            }

            private void deliver(final Call call, final Exception e, final String body) {
                if (e != null) {
                    // Logged on the worker thread, even when the callback is later skipped.
                    L.e(url + ": " + e);
                }
                OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked when the runnable runs on the main thread, not when the response
                        // arrives, so a screen destroyed in between gets no call. A null
                        // lifecycle, as in plain execute, never skips.
                        if (callback == null || lifecycle != null
                                && lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                            return;
                        }
                        if (e != null) {
                            callback.onError(call, e);
                        } else {
                            callback.onResponse(body);
                        }
                    }
                });
            }
        });
    }
}
