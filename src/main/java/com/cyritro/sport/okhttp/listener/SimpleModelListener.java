/*
 * Turns the response text of a request into one call on a SimpleListener. Network errors,
 * unparsable JSON, a code other than 100 and conversion errors all go to onFailure; anything else
 * goes to onSuccess. Subclasses override parseData to change how data is converted.
 */
package com.cyritro.sport.okhttp.listener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyritro.sport.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Reads the envelope {code, msg, data}: code 100 hands data as the given class to onSuccess,
 * any other code hands msg to onFailure.
 */
public class SimpleModelListener<T> extends StringCallback {
    private final Class<?> cls;
    private final SimpleListener<T> listener;

    protected SimpleModelListener(Class<?> cls, SimpleListener<T> listener) {
        this.cls = cls;
        this.listener = listener;
    }

    public static <T> SimpleModelListener<T> create(Class<T> cls, SimpleListener<T> listener) {
        return new SimpleModelListener<>(cls, listener);
    }

    @Override
    public void onError(Call call, Exception e) {
        listener.onFailure(e.getMessage());
    }

    @Override
    public void onResponse(String response) {
        // Stored before parsing so the listener can read the raw text in both onSuccess and
        // onFailure.
        listener.setResult(response);
        T data;
        try {
            JSONObject json = JSON.parseObject(response);
            // now is recorded even when the code fails; a missing now gives 0.
            if (json != null) listener.setTime(json.getLongValue("now"));
            if (json == null || json.getIntValue("code") != 100) {
                // When parsing yields no object, the message is null. Example:
                // {"code":101,"msg":"x"} calls onFailure("x").
                listener.onFailure(json == null ? null : json.getString("msg"));
                return;
            }
            data = parseData(json, cls);
        } catch (Exception e) {
            // Catches both malformed JSON and errors thrown by parseData.
            listener.onFailure(e.getMessage());
            return;
        }
        // This call sits outside the try, so an exception thrown by onSuccess itself is not turned
        // into onFailure.
        listener.onSuccess(data);
    }

    @SuppressWarnings("unchecked")
    protected T parseData(JSONObject json, Class<?> cls) {
        // A missing data field yields null for onSuccess.
        return (T) json.getObject("data", cls);
    }
}
