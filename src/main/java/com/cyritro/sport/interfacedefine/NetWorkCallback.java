/*
 * Receives each stage of a tagged network request: start, cancel, progress, success and failure.
 * The tag lets one callback tell requests apart. O2BallBaseActivity and O2BallBaseFragment forward
 * their own network events to an instance of it.
 */
package com.cyritro.sport.interfacedefine;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;

public interface NetWorkCallback {
	 public void onStart(String tag);

     public void onCancelled(String tag);

     public void onLoading(long total, long current, boolean isUploading, String tag);

     public void onSuccess(ResponseInfo<String> responseInfo, String tag);

     public void onFailure(HttpException error, String msg, String tag);

}
