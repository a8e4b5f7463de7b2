/*
 * Reports the end of a streamer's broadcast to the app server with one POST carrying the user id
 * and the shared request headers, and passes the outcome to one listener. Any status other than 1
 * returns at once, with no request and no callback.
 */
package com.obmedex.logic;

import com.cyritro.sport.data.Constant;
import com.cyritro.sport.okhttp.OkHttpUtils;
import com.cyritro.sport.okhttp.callback.StringCallback;
import com.cyritro.sport.okhttp.utils.Headers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * The streamer's live state: status 1 (ended) tells the server the push has stopped; the listener
 * hears the status once the server answered.
 */
public class TCPusherMgr {

    public interface TCPusherListener {
        void onChangeLiveStatus(int code, int status);
    }

    private static TCPusherMgr instance;
    private TCPusherListener mListener;

    public static synchronized TCPusherMgr getInstance() {
        if (instance == null) {
            instance = new TCPusherMgr();
        }
        return instance;
    }

    public void setPusherListener(TCPusherListener listener) {
        mListener = listener;
    }

    public void changeLiveStatus(String userId, final int status) {
        if (status != 1) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // A null user id is sent as an empty value rather than being left out.
        params.put("userid", userId == null ? "" : userId);
        OkHttpUtils.post().url(Constant.LIVE_DELETE).params(params).headers(Headers.getHeader()).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (mListener != null) {
                            // Network or call errors are reported as code -1, together with the
                            // requested status.
                            mListener.onChangeLiveStatus(-1, status);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        if (mListener != null) {
                            // Any response counts as success; the body is not read, so code 0 only
                            // means that the server answered.
                            mListener.onChangeLiveStatus(0, status);
                        }
                    }
                });
    }
}
