/*
 * Holds the one shared OkHttpClient and a main-thread Handler that the request classes use.
 * Requests run through the client, and their results are posted back through the handler. Every
 * call passes the interceptor, which adds the stored session cookie. post() starts a form request
 * builder, and cancelTag stops calls by their tag.
 */
package com.cyritro.sport.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.cyritro.footballlibrary.network.util.SessionUtils;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.okhttp.builder.PostFormBuilder;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static OkHttpUtils instance;
    /** Sends the session cookie HttpUtils_2 keeps for the request's server (shop under /mall/). */
    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Example: a URL containing "/mall/" reads the MALL_SESSION cookie, and any other URL
            // reads the SESSION one. The cookie is read again on every request, so a new login
            // takes effect at once.
            String cookie = SessionUtils.getCookie(MyApplication.getInstance(),
                    request.url().toString().contains("/mall/") ? SessionUtils.MALL_SESSION : SessionUtils.SESSION);
            // With no stored cookie the request goes out unchanged; header() replaces any Cookie
            // header the request already had.
            return chain.proceed(cookie == null ? request : request.newBuilder().header("Cookie", cookie).build());
        }
    }).build();
    /**
     * Results are posted here so that screens receive them on the UI thread.
     */
    private final Handler delivery = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so that concurrent first calls still create only one instance and one client.
     */
    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public Handler getDelivery() {
        return delivery;
    }

    /** Cancels the queued and running calls whose request tag equals the given one. */
    public void cancelTag(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            // tag must be non-null; requests sent without a tag never match.
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
