/*
 * Adapts a SimpleListener<String> to StringCallback without parsing. Any successful HTTP body
 * reaches onSuccess whatever it contains, and only request errors reach onFailure.
 */
package com.cyritro.sport.okhttp.listener;

import com.cyritro.sport.okhttp.callback.StringCallback;

import okhttp3.Call;

/** Hands the raw response text to the listener. */
public class SimpleStringListener extends StringCallback {
    private final SimpleListener<String> listener;

    private SimpleStringListener(SimpleListener<String> listener) {
        this.listener = listener;
    }

    public static SimpleStringListener create(SimpleListener<String> listener) {
        return new SimpleStringListener(listener);
    }

    @Override
    public void onError(Call call, Exception e) {
        // The message may be null for exceptions that carry none.
        listener.onFailure(e.getMessage());
    }

    @Override
    public void onResponse(String response) {
        // Set first so that getResult matches the text inside onSuccess.
        listener.setResult(response);
        listener.onSuccess(response);
    }
}
