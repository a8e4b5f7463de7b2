/*
 * Names the methods HttpUtils_2.send accepts; only POST exists.
 */
package com.cyritro.footballlibrary.network.http.client;

public class HttpRequest {

    public enum HttpMethod {
        POST
    }
}
