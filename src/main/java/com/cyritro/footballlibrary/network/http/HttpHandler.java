package com.cyritro.footballlibrary.network.http;

import android.os.Handler;
import android.os.Looper;

import com.cyritro.footballlibrary.network.http.callback.RequestCallBack;

import okhttp3.Call;

/**
 * Handle of a running request. It hands the callback's steps to the main thread and drops every
 * step after the one that ended the request (success, failure or cancel).
 */
public class HttpHandler<T> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Call call;
    private final RequestCallBack<T> callBack;
    // Read and written on the main thread only.
    private boolean finished;

    public HttpHandler(Call call, RequestCallBack<T> callBack) {
        this.call = call;
        this.callBack = callBack;
    }

    public void post(final Runnable step, final boolean last) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (finished) {
                    return;
                }
                finished = last;
                step.run();
            }
        });
    }

    /** Stops the request; onCancelled follows unless the request has already ended. */
    public void cancel(boolean mayInterruptIfRunning) {
        call.cancel();
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onCancelled();
            }
        }, true);
    }
}
