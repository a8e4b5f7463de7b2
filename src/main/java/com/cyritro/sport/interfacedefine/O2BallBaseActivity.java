/*
 * Base activity that installs its starting fragments and wraps the inherited network callbacks
 * with a loading dialog and a replaceable NetWorkCallback. On a fresh create, onCreate puts each
 * fragment from myFragments into its container; by default that is only myFragment in
 * base_content_fragment, and nothing when it returns null. getNetRequestHelper builds one
 * NetRequestHelper, which stores the subclass's callback and can turn the dialog off before
 * posting. onStart shows the dialog while isShow is true, and onSuccess, onFailure and onCancelled
 * dismiss it, set isShow back to true and pass the event on to the callback.
 */
package com.cyritro.sport.interfacedefine;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.view.CustomProgressDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class O2BallBaseActivity extends BaseActivity implements
		OnFragmentInteractionListener {
	/**
	 * Only one dialog is held; onStart dismisses the previous one before creating another, so a
	 * second request does not leave an orphaned dialog on screen.
	 */
	private CustomProgressDialog customProgressDialog;
	/**
	 * Shared by all requests of this activity: isShowProgressDialog(false) clears it, and the next
	 * success, failure or cancel sets it back to true.
	 */
	private boolean isShow = true; // 判断是否显示加载框
	/**
	 * Set by the NetRequestHelper constructor, or by onStart from setNetWorkCallback when still
	 * null; onCancelled, onLoading and onSuccess call it without a null check, so one of those
	 * must have run first.
	 */
	private NetWorkCallback netWorkCallback;

	@Override
	public int setLayoutId() {
		// The layout comes from mysetContentView, so subclasses override that method rather than
		// this one.
		return mysetContentView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only on a fresh start; after recreation the fragment manager restores the earlier
		// fragments, and replacing them again would throw away their restored state.
		if (savedInstanceState == null) {
			Map<Integer, Fragment> fragments = myFragments();
			// An empty map skips the transaction entirely.
			if (fragments.size() > 0) {
				FragmentTransaction transaction = getSupportFragmentManager()
						.beginTransaction();
				Set<Integer> keys = fragments.keySet();
				// Each key is a container view id; all replacements go into one transaction that
				// is committed once.
				for (Integer id : keys) {
					transaction.replace(id, fragments.get(id));
				}
				transaction.commit();
			}

		}
	}

	@Override
	public void onFragmentInteraction(Message message) {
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
		// Built only once per activity; the Context passed on later calls is ignored, and the
		// callback from the first setNetWorkCallback call stays in effect.
		if (netRequestHelper == null) {
			netRequestHelper = new NetRequestHelper(con, setNetWorkCallback());
		}
		return netRequestHelper;
	}

	/**
	 * Inner helper tied to the enclosing activity: it shares that activity's isShow flag and
	 * callback field rather than keeping its own.
	 */
	public class NetRequestHelper {

		private Context con;
		private String mRequestTag;

		public NetRequestHelper(Context con, NetWorkCallback netWorkCallback) {
			this.con = con;
			// The callback is stored on the activity. Until a helper exists onStart takes it from
			// setNetWorkCallback.
			O2BallBaseActivity.this.netWorkCallback = netWorkCallback;
		}

		public void postRequest(String url, HashMap<String, Object> params,
				String mRequestTag) {
			// Calls BaseActivity's postRequest directly, bypassing this class's override.
			O2BallBaseActivity.super.postRequest(url, params, mRequestTag);
		}

		/**
		 * Returns the helper for chaining, e.g.
		 * getNetRequestHelper(this).isShowProgressDialog(false).postRequest(url, params, tag)
		 * sends that request without a dialog; the flag returns to true once the request succeeds,
		 * fails or is cancelled.
		 */
		public NetRequestHelper isShowProgressDialog(boolean isShow) {
			O2BallBaseActivity.this.isShow = isShow;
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
		// Any exception from building or showing the dialog is printed and ignored, so the
		// callback below still runs.
		if (isShow) {
			try {
				if (customProgressDialog != null) {
					customProgressDialog.dismiss();
				}
				customProgressDialog = CustomProgressDialog
						.createDialog(this);
				customProgressDialog.show();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
		// A request started without getNetRequestHelper still gets a callback here, the default or
		// the subclass's override.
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
		// Progress passes straight through; the dialog is left as it is.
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
		// Reset before dismissing, same as in onCancelled and onFailure, so a one-off
		// isShowProgressDialog(false) affects only this request.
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
			// Removes this tag's entry from the shared Constant.requests and cancels it; any
			// exception from the lookup or the cancel is swallowed so the callback below still
			// runs.
			Constant.requests.remove(vTag).cancel(true);
		} catch (Exception ex) {

		}
		// Only the failure path checks the callback for null before using it.
		if (netWorkCallback != null) {
			netWorkCallback.onFailure(e, strMsg, vTag);
		}
	}

	/**
	 * 访问网络接口 override
	 */
	protected NetWorkCallback setNetWorkCallback() {
		// Subclasses override this to receive network events; it is called when the helper is
		// first built, or on onStart if the callback is still null, and the default below ignores
		// every event.
		return new defaultNetWorkCallback();
	}

	/**
	 * No-op callback used when a subclass does not override setNetWorkCallback.
	 */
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

	/**
	 * 替换Fragment
	 * 
	 * @param containerViewId
	 *            Fragemnt容器的id
	 * @param fragment
	 *            被替换的Fragment
	 * @param isTakeToStack
	 *            是否把被替换的Fragment放入回退栈
	 */
	protected void replaceFragmentWithStack(int containerViewId,
			Fragment fragment, boolean isTakeToStack) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(containerViewId, fragment);
		if (isTakeToStack) {
			// Without a back stack entry the replaced fragment is removed for good and Back does
			// not bring it back.
			transaction.addToBackStack(null);
		}
		transaction.commit();
	}

	protected void replaceFragmentWithStack(int containerViewId,
			Fragment fragment, boolean isTakeToStack, String tag) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(containerViewId, fragment);
		if (isTakeToStack) {
			// The tag names the back stack entry so it can later be popped by that name.
			transaction.addToBackStack(tag);
		}
		transaction.commit();
	}

	/**
	 * 重写Activity视图
	 */
	public int mysetContentView() {
		// Default layout; it must contain base_content_fragment for the default myFragments to
		// work.
		return R.layout.activity_base;
	}

	/**
	 * 重写Fragment 在onCreate中无保存状态时加载进来
	 * 
	 * @return 为空时不处理
	 */
	public Map<Integer, Fragment> myFragments() {
		Map<Integer, Fragment> mfragments = new HashMap<>();
		// myFragment is called twice, so a subclass that builds a new fragment on each call puts
		// the second instance in the map.
		if (myFragment() != null) {
			mfragments.put(R.id.base_content_fragment, myFragment());
		}
		return mfragments;
	}

	/**
	 * 重写Fragment 在onCreate中无保存状态时加载进来
	 * 
	 * @return =null时不处理
	 */
	public Fragment myFragment() {
		// Null means no starting fragment, which leaves the map empty and onCreate commits
		// nothing.
		return null;
	}
}
