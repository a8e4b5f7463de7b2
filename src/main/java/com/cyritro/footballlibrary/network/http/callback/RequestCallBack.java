package com.cyritro.footballlibrary.network.http.callback;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;

/**
 * Callbacks of one request, all called on the main thread: onStart first, then either
 * onLoading and onSuccess, onFailure, or onCancelled.
 */
public abstract class RequestCallBack<T> {

    /** Tag the request is sent with. */
    public Object getUserTag() {
        return null;
    }

    public void onStart() {
    }

    public void onLoading(long total, long current, boolean isUploading) {
    }

    public void onCancelled() {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
