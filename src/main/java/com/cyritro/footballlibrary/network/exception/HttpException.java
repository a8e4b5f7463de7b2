package com.cyritro.footballlibrary.network.exception;

/**
 * Failure of a request: a transport error, or an answer whose HTTP status is not 2xx.
 */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
