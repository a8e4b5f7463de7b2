/*
 * Adapts BaseFragment's lifecycle and network hooks to the ac-prefixed methods of
 * ActivityEventInterf, so a subclass overrides those instead. initView, setListener, processLogic
 * and onFailure each run the inherited version first and then the matching ac hook. setLayoutId
 * returns whatever acSetLayoutId gives, and every ac hook here does nothing, with acSetLayoutId
 * returning 0 unless overridden.
 */
package com.cyritro.sport.interfacedefine;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.fragment.BaseFragment;

import java.util.HashMap;

public class ActivityEnventBase extends BaseFragment implements ActivityEventInterf {
    private static final long serialVersionUID = 1L;

    @Override
    public void initView() {
        super.initView();
        acInitView();
    }

    @Override
    public void setListener() {
        super.setListener();
        acSetListener();
    }

    @Override
    public void processLogic() {
        super.processLogic();
        acProcessLogic();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String requestId) {
        // Unlike onFailure, the inherited onSuccess is not called, so the response reaches only
        // acOnSuccess.
        acOnSuccess(responseInfo, requestId);
    }

    @Override
    public void onFailure(HttpException e, String strMsg, String requestId) {
        // The base-class failure handling runs before the subclass hook sees the error.
        super.onFailure(e, strMsg, requestId);
        acOnFailure(e, strMsg, requestId);
    }

    @Override
    public int setLayoutId() {
        return acSetLayoutId();
    }

    @Override
    public void acInitView() {

    }

    @Override
    public void acProcessLogic() {

    }

    @Override
    public void acOnFailure(HttpException e, String strMsg, String requestId) {
    }

    @Override
    public void acOnSuccess(ResponseInfo<String> responseInfo, String requestId) {

    }

    @Override
    public void acSetListener() {

    }

    @Override
    public int acSetLayoutId() {

        // Zero means no layout; setLayoutId hands this value on unchanged.
        return 0;
    }

    @Override
    public void acPostRequest(String url, HashMap<String, Object> params, String tag) {
        super.postRequest(url, params, tag);
    }
}
