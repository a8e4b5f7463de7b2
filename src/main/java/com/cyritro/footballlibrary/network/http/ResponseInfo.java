package com.cyritro.footballlibrary.network.http;

/**
 * A successful answer; result holds the response body.
 */
public class ResponseInfo<T> {
    public T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
