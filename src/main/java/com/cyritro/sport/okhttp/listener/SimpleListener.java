package com.cyritro.sport.okhttp.listener;

/** What a screen wants from a request: the converted result or a failure message. */
public abstract class SimpleListener<T> {
    private String result;
    private long time;

    /** The raw response text of the call being answered. */
    public String getResult() {
        return result;
    }

    void setResult(String result) {
        this.result = result;
    }

    /** The server time ("now") of the answer being handled. */
    public long getTime() {
        return time;
    }

    void setTime(long time) {
        this.time = time;
    }

    public abstract void onSuccess(T result);

    public abstract void onFailure(String msg);
}
