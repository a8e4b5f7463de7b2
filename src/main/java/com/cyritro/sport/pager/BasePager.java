/*
 * Base for pages that inflate their own layout and load data through tagged POST requests. The
 * constructor inflates the layout from setLayoutId, then calls initView, setListener and
 * processLogic in that order, before any subclass field initializer runs. postRequest stores the
 * returned handler in Constant.requests under the tag. MyRequestCallBack removes that entry on
 * success, failure or cancellation and forwards each event with its tag to the overridable hooks.
 */
package com.cyritro.sport.pager;

import android.content.Context;
import android.view.View;

import com.cyritro.footballlibrary.network.HttpUtils_2;
import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.HttpHandler;
import com.cyritro.footballlibrary.network.http.RequestParams;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.network.http.callback.RequestCallBack;
import com.cyritro.footballlibrary.network.http.client.HttpRequest;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.interfacedefine.ExecuteTransactions;
import com.cyritro.sport.interfacedefine.NetWorkCallback;
import com.cyritro.sport.ui.AlterSettingActivity;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import java.io.File;
import java.util.Map;
import java.util.Set;

public abstract class BasePager implements ExecuteTransactions, NetWorkCallback {
    public Context context;
    public View view;

    /**
     * Leaves context and view null; nothing is inflated and none of the setup hooks run.
     */
    protected BasePager() {
    }

    public BasePager(Context context) {
        this.context = context;
        // Inflation comes first so that initView can look up child views on view.
        view = View.inflate(context, setLayoutId(), null);
        initView();
        setListener();
        processLogic();
    }

    public View getRootView() {
        return view;
    }

    /**
     * Strings and Files are added as they are and anything else as its toString text, so an
     * Integer 20 becomes "20". A null value throws inside the try and that key is dropped. str is
     * both the tracking key and the tag passed back to every hook.
     */
    protected void postRequest(String url, Map<String, ?> params, String str) {
        // The client id from the "mime" preference, empty when unset, and the app version name are
        // sent with the request.
        String mainId = SharedPreferencesUtil.getStringData(MyApplication.getInstance(), "mime", "");
        String v = AlterSettingActivity.getVersionName(MyApplication.getInstance());
        RequestParams requestParams = new RequestParams();
        if (params != null) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                Object object = params.get(key);
                if (object instanceof String) {
                    requestParams.addBodyParameter(key, (String) object);
                } else if (object instanceof File) {
                    requestParams.addBodyParameter(key, (File) object);
                } else {
                    try {
                        requestParams.addBodyParameter(key, "" + object.toString());
                    } catch (Exception e) {
                    }
                }
            }
        }
        HttpUtils_2 hu_2 = new HttpUtils_2(context);
        HttpHandler httpHandler = hu_2.send(HttpRequest.HttpMethod.POST, url, requestParams, new MyRequestCallBack(str), mainId, v);
        // The handler stays tracked until MyRequestCallBack removes it when the request ends.
        Constant.requests.put(str, httpHandler);
    }

    /**
     * Empty defaults, so subclasses override only the events they handle.
     */
    @Override
    public void onStart(String tag) {
    }


    @Override
    public void onCancelled(String str) {
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading, String tag) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String str) {
    }


    @Override
    public void onFailure(HttpException error, String msg, String tag) {
    }

    /**
     * Adapts the library's tagless callbacks to the pager's hooks by adding back the tag given at
     * construction.
     */
    private class MyRequestCallBack extends RequestCallBack<String> {
        private String requestTag;

        public MyRequestCallBack(String requestTag) {
            this.requestTag = requestTag;
        }

        @Override
        public Object getUserTag() {
            return requestTag;
        }

        /**
         * Changes the tag used for later removal from Constant.requests and for forwarding.
         */
        public void setRequestTag(String requestTag) {
            this.requestTag = requestTag;
        }

        @Override
        public void onStart() {
            super.onStart();
            BasePager.this.onStart(this.requestTag);
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            // Removal comes first, so the finished request is no longer tracked when the subclass
            // reacts.
            Constant.requests.remove(this.requestTag);
            BasePager.this.onCancelled(this.requestTag);
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            super.onLoading(total, current, isUploading);
            BasePager.this.onLoading(total, current, isUploading, this.requestTag);
        }

        @Override
        public void onSuccess(ResponseInfo<String> rInfo) {
            Constant.requests.remove(this.requestTag);
            BasePager.this.onSuccess(rInfo, this.requestTag);

        }

        @Override
        public void onFailure(HttpException error, String msg) {
            Constant.requests.remove(this.requestTag);
            BasePager.this.onFailure(error, msg, this.requestTag);
        }
    }
}
