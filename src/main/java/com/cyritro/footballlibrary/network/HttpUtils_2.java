/*
 * Builds an OkHttp request from the method, url and RequestParams body, adds the headers and the
 * stored session cookie, and enqueues it. The returned HttpHandler posts each callback step to the
 * main thread: onStart, then onLoading and onSuccess, or onFailure. SessionUtils supplies the
 * cookie before sending and stores new session cookies from the answer under the same key. The
 * static context must have been set by some constructor before send runs.
 */
package com.cyritro.footballlibrary.network;

import android.content.Context;
import android.content.ContextWrapper;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.HttpHandler;
import com.cyritro.footballlibrary.network.http.RequestParams;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.network.http.callback.RequestCallBack;
import com.cyritro.footballlibrary.network.http.client.HttpRequest;
import com.cyritro.footballlibrary.network.util.SessionUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends requests on OkHttp's threads and reports them on the main thread. Each request carries
 * the client id and app version as headers and the session cookie of its server (the shop under
 * /mall/, else the main server); a session cookie the server sets replaces the kept one.
 */
public class HttpUtils_2 {
    /**
     * One client serves every instance and request, so they share its connection pool and
     * dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /** The application, kept from the last attached context: screens also send from bare instances. */
    private static Context context;

    public HttpUtils_2(Context context) {
        // A wrapper whose base context is still null is skipped, so the stored application stays
        // as an earlier instance set it.
        if (!(context instanceof ContextWrapper) || ((ContextWrapper) context).getBaseContext() != null) {
            HttpUtils_2.context = context.getApplicationContext();
        }
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                   final RequestCallBack<T> callBack, String clientId, String appVersion) {
        // params must be non-null because its body is built here; the ids get an "android" prefix,
        // e.g. clientId "123" becomes header value "android123".
        Request.Builder builder = new Request.Builder().url(url)
                .method(method.name(), params.getRequestBody())
                .header("clientid", "android" + clientId)
                .header("appversion", "android" + appVersion)
                .tag(callBack.getUserTag());
        // Any url containing "/mall/" uses the shop cookie. For example, ".../mall/goods/list"
        // reads MALL_SESSION and ".../user/login" reads SESSION. The same key is used below to
        // store new cookies.
        final String sessionKey = url.contains("/mall/") ? SessionUtils.MALL_SESSION : SessionUtils.SESSION;
        // Read through the static context, so a null context here means no instance has yet been
        // built with an attached one.
        String cookie = SessionUtils.getCookie(context, sessionKey);
        if (cookie != null) {
            builder.header("Cookie", cookie);
        }
        Call call = CLIENT.newCall(builder.build());
        final HttpHandler<T> handler = new HttpHandler<>(call, callBack);
        // Posted with last false so later steps still reach the callback.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        }, false);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // A call cancelled through the handler also lands here. Skipping it leaves
                // onCancelled, posted by cancel, as the only ending step.
                if (!call.isCanceled()) {
                    fail(handler, callBack, new HttpException(e), e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read as a string on OkHttp's thread, so the main-thread steps
                // only touch the finished string.
                final String body = response.body().string();
                // Set-Cookie headers are parsed against the request url. A cookie whose name
                // contains "session" in any case, e.g. "JSESSIONID", is stored as "JSESSIONID=abc"
                // under the key chosen above. It overwrites the earlier one, and this happens even
                // when the status is an error.
                for (Cookie c : Cookie.parseAll(response.request().url(), response.headers())) {
                    if (c.name().toLowerCase().contains("session")) {
                        SessionUtils.saveCookie(context, sessionKey, c.name() + "=" + c.value());
                    }
                }
                // A non-2xx status becomes a failure, e.g. 404 gives "404 Not Found" as both the
                // exception message and msg.
                if (!response.isSuccessful()) {
                    String msg = response.code() + " " + response.message();
                    fail(handler, callBack, new HttpException(msg), msg);
                    return;
                }
                // One onLoading with total and current both equal to the body length in
                // characters, posted as a non-final step.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onLoading(body.length(), body.length(), false);
                    }
                }, false);
                handler.post(new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        // The cast is unchecked, so T has to be String (or a supertype) for the
                        // callback to read result without a ClassCastException.
                        callBack.onSuccess(new ResponseInfo<>((T) body));
                    }
                }, true);
            }
        });
        // The caller can cancel the request through this handler until a final step has run.
        return handler;
    }

    /**
     * Posts onFailure as the last step, so nothing after it, including a later cancel's
     * onCancelled, reaches the callback.
     */
    private static <T> void fail(HttpHandler<T> handler, final RequestCallBack<T> callBack,
                                 final HttpException error, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        }, true);
    }
}
