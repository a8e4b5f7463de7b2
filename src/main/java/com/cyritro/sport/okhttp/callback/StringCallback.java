package com.cyritro.sport.okhttp.callback;

import okhttp3.Call;

/** Receives the body of a request as text, on the main thread. */
public abstract class StringCallback {

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(String response);
}
