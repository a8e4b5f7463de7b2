/*
 * Declares the hooks that ActivityEnventBase forwards its view setup, listeners, logic, layout id
 * and network results to, plus acPostRequest for sending a tagged POST request with a parameter
 * map.
 */
package com.cyritro.sport.interfacedefine;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;

import java.util.HashMap;

public interface ActivityEventInterf {
    void acInitView();

    void acProcessLogic();

    void acSetListener();

    int acSetLayoutId();

    void acOnFailure(HttpException e, String strMsg, String requestId);

    void acOnSuccess(ResponseInfo<String> responseInfo, String requestId);

    void acPostRequest(String url, HashMap<String, Object> params, String tag);
}
