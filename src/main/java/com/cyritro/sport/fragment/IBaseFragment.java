/*
 * Base for fragments whose host activity must implement OnFragmentInteractionListener; it keeps
 * that listener from attach to detach and passes the network callbacks to BaseFragment unchanged.
 */
package com.cyritro.sport.fragment;

import android.app.Activity;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.interfacedefine.OnFragmentInteractionListener;

public class IBaseFragment extends BaseFragment {
	protected OnFragmentInteractionListener mFragmentInteractionListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement the interface fails here with ClassCastException.
		mFragmentInteractionListener = (OnFragmentInteractionListener) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so the fragment keeps no reference to a detached activity.
		mFragmentInteractionListener = null;
	}

	public void titleBarRightTxtEvent() {
		//点击右上角
	}

	@Override
	public void onStart(String tag) {
		super.onStart(tag);
	}

	@Override
	public void onLoading(long count, long current, boolean isUploading, String tag) {
		super.onLoading(count, current, isUploading, tag);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
		super.onSuccess(responseInfo, tag);
	}

	@Override
	public void onFailure(HttpException error, String msg, String response) {
		super.onFailure(error, msg, response);
	}
}
