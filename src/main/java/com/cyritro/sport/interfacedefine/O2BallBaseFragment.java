/*
 * Base fragment that mirrors O2BallBaseActivity's network handling and adds ViewPager page
 * metadata. onAttach requires the host activity to implement OnFragmentInteractionListener and
 * then initializes ShareSDK with it. onDetach drops the listener and the cached NetRequestHelper,
 * so a new helper is built after reattaching. getNetRequestHelper lazily creates the helper, which
 * stores the subclass's callback; onStart shows a loading dialog on the host activity unless
 * isShowProgressDialog(false) was set; and the success, failure and cancel handlers dismiss it,
 * reset the flag and pass the event to the callback.
 */
package com.cyritro.sport.interfacedefine;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;

import cn.sharesdk.framework.ShareSDK;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.view.CustomProgressDialog;

import java.util.HashMap;
import java.util.Map;

public class O2BallBaseFragment extends BaseFragment {

	private CustomProgressDialog customProgressDialog;
	/**
	 * Read by the parent pager through getTitle; it stays null unless setTitle is called.
	 */
	protected String title;// viewPager页标题
	protected int[] imgId;// viewPager页标题图片
	protected OnFragmentInteractionListener mFragmentInteractionListener;// 该fragment回调接口
	protected ViewPager viewPager;// 父类ViewPager

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The cast runs first, so a host that is not a listener fails before ShareSDK is
			// initialized.
			mFragmentInteractionListener = (OnFragmentInteractionListener) activity;
			ShareSDK.initSDK(activity);
		} catch (ClassCastException e) {
			// Rethrown with the activity's name so the failing host is identifiable.
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mFragmentInteractionListener = null;
		// Cleared so the next getNetRequestHelper builds a helper with the new context;
		// netWorkCallback itself stays set.
		netRequestHelper = null;
	}

	/**
	 * 获取viewPager页标题
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * 获取viewPager标题栏图片
	 */
	public int[] getTitleImag() {
		return imgId;
	}

	/**
	 * 设置标题
	 * 
	 * @param tittle
	 */
	public BaseFragment setTitle(String tittle) {
		// Each setter returns the fragment, typed as BaseFragment, so page setup can be chained.
		this.title = tittle;
		return this;
	}

	/**
	 * 设置标题图片栏
	 * 
	 * @param imgId
	 */

	public BaseFragment setTitleImag(int[] imgId) {
		this.imgId = imgId;
		return this;
	}

	/**
	 * 设置父类ViewPager
	 * 
	 * @param viewPager
	 */
	public BaseFragment setParentPagerView(ViewPager viewPager) {
		this.viewPager = viewPager;
		return this;
	}

	/**
	 * Shared by every request of this fragment: isShowProgressDialog(false) clears it and the next
	 * success, failure or cancel restores it.
	 */
	private boolean isShow = true; // 判断是否显示加载框
	/**
	 * Set by the NetRequestHelper constructor or lazily in onStart; onCancelled, onLoading and
	 * onSuccess use it without a null check.
	 */
	private NetWorkCallback netWorkCallback;

	/**
	 * 标题栏点击事件，子类按需重写
	 */
	public void titleBarLiftImagEvent() {
	}

	public void titleBarRightImagEvent() {
	}

	public void titleBarLiftTxtEvent() {
	}

	public void titleBarRightTxtEvent() {
	}

	@Override
	public void postRequest(String url, Map<String, ?> params,
			String mRequestTag) {
		super.postRequest(url, params, mRequestTag);
	}

	/**
	 * 获取访问网络helper类
	 * 
	 * @param con
	 */
	public NetRequestHelper getNetRequestHelper(Context con) {
		// Built once per attachment; later calls return the same helper whatever Context they
		// pass.
		if (netRequestHelper == null) {
			netRequestHelper = new NetRequestHelper(con, setNetWorkCallback());
		}
		return netRequestHelper;
	}

	public class NetRequestHelper {

		private Context con;
		private String mRequestTag;

		public NetRequestHelper(Context con, NetWorkCallback netWorkCallback) {
			this.con = con;
			O2BallBaseFragment.this.netWorkCallback = netWorkCallback;
		}

		public void postRequest(String url, HashMap<String, Object> params,
				String mRequestTag) {
			// Calls BaseFragment's postRequest directly, bypassing this class's override.
			O2BallBaseFragment.super.postRequest(url, params, mRequestTag);
		}

		public NetRequestHelper isShowProgressDialog(boolean isShow) {
			// Chainable: getNetRequestHelper(ctx).isShowProgressDialog(false).postRequest(url,
			// params, tag) sends one request without a dialog.
			O2BallBaseFragment.this.isShow = isShow;
			return this;
		}
	}

	private NetRequestHelper netRequestHelper;

	/**
	 * onStart 网络访问开始时调用
	 * 
	 * @param mRequestTag
	 *            每次访问网络时的标签
	 */
	@Override
	public void onStart(String mRequestTag) {
		super.onStart(mRequestTag);
		if (isShow) {
			// The dialog is built on the host activity; any exception while creating or showing it
			// is printed and ignored so the callback still runs.
			try {
				if (customProgressDialog != null) {
					customProgressDialog.dismiss();
				}
				customProgressDialog = CustomProgressDialog
						.createDialog(getActivity());
				customProgressDialog.show();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
		// Covers requests started without getNetRequestHelper, or after onDetach, by creating the
		// callback from setNetWorkCallback.
		if (netWorkCallback == null) {
			netWorkCallback = setNetWorkCallback();
		}
		netWorkCallback.onStart(mRequestTag);
	}

	/**
	 * onCancelled 网络访问取消时调用
	 * 
	 * @param mRequestTag
	 *            每次访问网络时的标签
	 */
	@Override
	public void onCancelled(String mRequestTag) {
		super.onCancelled(mRequestTag);
		// Restores the default so the next request shows a dialog again.
		isShow = true;
		if (customProgressDialog != null) {
			customProgressDialog.dismiss();
		}
		netWorkCallback.onCancelled(mRequestTag);
	}

	/**
	 * onLoading 网络访问连接过程中
	 * 
	 * @param total
	 *            访问请求总长度
	 * @param current
	 *            访问请求当前长度
	 * @param isUploading
	 *            是否正在上传请求
	 * @param mRequestTag
	 *            每次访问网络时的标签
	 */
	@Override
	public void onLoading(long total, long current, boolean isUploading,
			String mRequestTag) {
		super.onLoading(total, current, isUploading, mRequestTag);
		netWorkCallback.onLoading(total, current, isUploading, mRequestTag);
	}

	/**
	 * onSuccess 网络访问成功
	 * 
	 * @param mRequestTag
	 *            每次访问网络时的标签
	 */
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String mRequestTag) {
		super.onSuccess(responseInfo, mRequestTag);
		isShow = true;
		if (customProgressDialog != null) {
			customProgressDialog.dismiss();
		}
		netWorkCallback.onSuccess(responseInfo, mRequestTag);
	}

	/**
	 * onFailure 网络访问失败
	 * 
	 * @param e
	 *            exception
	 * 
	 * @param strMsg
	 *            自定义输出信息
	 * 
	 * @param vTag
	 *            每次访问网络时的标签
	 */
	@Override
	public void onFailure(HttpException e, String strMsg, String vTag) {
		super.onFailure(e, strMsg, vTag);
		isShow = true;
		if (customProgressDialog != null) {
			customProgressDialog.dismiss();
		}
		try {
			// Removes and cancels this tag's entry in the shared Constant.requests; any exception
			// from the lookup or the cancel is swallowed.
			Constant.requests.remove(vTag).cancel(true);
		} catch (Exception ex) {

		}
		// Only this handler checks the callback for null.
		if (netWorkCallback != null) {
			netWorkCallback.onFailure(e, strMsg, vTag);
		}
	}

	/**
	 * 访问网络接口 override
	 */
	protected NetWorkCallback setNetWorkCallback() {
		// Subclasses override this to receive network events; the default below ignores every
		// event.
		return new defaultNetWorkCallback();
	}

	class defaultNetWorkCallback implements NetWorkCallback {

		@Override
		public void onStart(String mRequestTag) {

		}

		@Override
		public void onCancelled(String mRequestTag) {

		}

		@Override
		public void onLoading(long total, long current, boolean isUploading,
				String mRequestTag) {

		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo,
				String mRequestTag) {

		}

		@Override
		public void onFailure(HttpException e, String strMsg, String vTag) {

		}

	}
}
