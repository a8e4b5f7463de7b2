/*
 * Sends form POST requests and routes their results by a request tag, and reports page visibility
 * to Analy. postRequest builds the body with client and version fields, appends the access token
 * to the URL when one is set, and stores the returned handler in Constant.requests under the tag.
 * MyRequestCallBack removes that entry when a request succeeds, fails or is cancelled. It also
 * checks the JSON code for login and error cases and forwards to the tag-taking callbacks, which
 * subclasses may override. The page is marked visible in onResume and invisible in onPause.
 */
package com.galraria.csdn.shimiso.eim.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyritro.footballlibrary.network.HttpUtils_2;
import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.HttpHandler;
import com.cyritro.footballlibrary.network.http.RequestParams;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.network.http.callback.RequestCallBack;
import com.cyritro.footballlibrary.network.http.client.HttpRequest;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.action.ActionFragment;
import com.cyritro.sport.action.javabean.SignupListBean;
import com.cyritro.sport.bean.BaseBean;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.CommentCountBean;
import com.cyritro.sport.bean.UserReplayPostBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.FaxianFragment;
import com.cyritro.sport.interfacedefine.NetWorkCallback;
import com.cyritro.sport.ui.AlterSettingActivity;
import com.cyritro.sport.ui.GuanZhuAndFenSi;
import com.cyritro.sport.ui.JYLoginActivity;
import com.cyritro.sport.ui.MainActivity;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.frame.analysis.Analy;
import com.frame.analysis.interfaces.IAnalysisPageView;
import com.frame.analysis.util.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.jivesoftware.smack.packet.Message;

public abstract class BaseActivity extends FragmentActivity implements NetWorkCallback,
		IAnalysisPageView {

	/**
	 * Subclasses supply how a Smack Message is sent.
	 */
	public abstract void sendMessage(Message message);


	/**
	 * Carries the request tag so the activity's tag-taking callbacks can tell requests apart.
	 */
	private class MyRequestCallBack extends RequestCallBack<String> {
		private String requestTag;
		public MyRequestCallBack(String requestTag){
			this.requestTag = requestTag;
		}
		@Override
		public Object getUserTag() {
			return requestTag;// 用来区分多种请求
		}

		public void setRequestTag(String requestTag) {
			this.requestTag = requestTag;
		}

		@Override
		public void onStart() {
			super.onStart();
			BaseActivity.this.onStart(requestTag);
		}

		@Override
		public void onCancelled() {
			super.onCancelled();
			Constant.requests.remove(requestTag);
			BaseActivity.this.onCancelled(requestTag);
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			super.onLoading(total, current, isUploading);
			BaseActivity.this.onLoading(total, current, isUploading, requestTag);
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			// The entry is removed before parsing; an empty result stops here and no callback
			// runs.
			Constant.requests.remove(requestTag);
			if(!TextUtils.isEmpty(responseInfo.result)){
				// A body containing the text data":[{ is parsed as a SignupListBean array;
				// anything else is parsed as a single CommentCountBean object, and both branches
				// read only code and msg.
				if(responseInfo.result.contains("data\":[{")){
					BaseBean baseBean = JsonUtil.jsonArray(responseInfo.result, SignupListBean.class,"ActionListBean");
					// Codes 401 and 501 count as login failures and never reach onSuccess. The two
					// "my" list tags stay silent, other tags show the message, and tags containing
					// jianyeftweb also clear the saved user id and token and open the login
					// screen.
					if (baseBean.code == 401||baseBean.code == 501) {
						if(requestTag.equals(Constant.ACTION_MYSIGNUP_LIST)||
								requestTag.equals(Constant.ACTION_MYFABU_LIST)){
							//显示未登录的页面
						}else{
							toast(baseBean.msg);
							if(requestTag.contains("jianyeftweb")){
								SharedPreferencesUtil.saveUserId(BaseActivity.this,"");
								MainActivity.acceccTokenInfo="";
								startActivity(new Intent(BaseActivity.this, JYLoginActivity.class));
							}
						}
					}else if(baseBean.code == 400){
						toast(baseBean.msg);
					}else{
						BaseActivity.this.onSuccess(responseInfo, requestTag);
					}
				}else{
					BaseDataBean baseBean = JsonUtil.parseDataObject(responseInfo.result, CommentCountBean.class);
					if (baseBean.code == 401||baseBean.code==501) {
						if(requestTag.equals(Constant.ACTION_MYSIGNUP_LIST)||
								requestTag.equals(Constant.ACTION_MYFABU_LIST)){
							//显示未登录的页面
						}else{
							toast(baseBean.msg);
							if(requestTag.contains("jianyeftweb")){
								SharedPreferencesUtil.saveUserId(BaseActivity.this,"");
								MainActivity.acceccTokenInfo="";
								startActivity(new Intent(BaseActivity.this, JYLoginActivity.class));
							}
						}
					}else if(baseBean.code == 400){
						toast(baseBean.msg);
						// The null error lets overriders tell this server-side 400 apart from a
						// transport failure.
						BaseActivity.this.onFailure(null, null, requestTag);
					}else{
						BaseActivity.this.onSuccess(responseInfo, requestTag);
					}	
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			try{
				// remove returns null if the tag is already gone; the catch swallows that
				// exception so the failure callback below still runs.
				Constant.requests.remove(requestTag).cancel(true);
			}catch(Exception e){
				
			}
			BaseActivity.this.onFailure(error, msg, requestTag);
		}
	}

	/**
	 * Values are added by type: Strings and Files directly, other objects through toString, and
	 * null values are dropped when toString throws inside the catch. A second call with the same
	 * tag replaces the stored handler.
	 */
	public void postRequest(String url,HashMap<String,Object> maps,final String requestTag) {
		// mime and the version name go both into the body, prefixed with android, and as arguments
		// to send.
		String mime = SharedPreferencesUtil.getStringData(this, "mime", "");
		String appversion = AlterSettingActivity.getVersionName(MyApplication.getInstance());
		HttpUtils_2 httpUtils = new HttpUtils_2(this);
		com.cyritro.footballlibrary.network.http.RequestParams params = new RequestParams();
		params.addBodyParameter("clientid", "android"+mime);
		params.addBodyParameter("appversion", "android"+appversion);
		if(maps != null){
			Set<String> keys = maps.keySet();
			for(String key : keys){

				Object object = maps.get(key);
				if(object instanceof String){
					params.addBodyParameter(key, (String) object);
				}else if(object instanceof File){
					params.addBodyParameter(key, (File) object);
				}else{
					try{
						params.addBodyParameter(key, ""+object.toString());
					}catch(Exception e){}
				}
			}
		}
		HttpHandler handler;
		String acceccTokenInfo= MainActivity.acceccTokenInfo;
		// With a token, access_token is joined with & when the URL already has a query and with ?
		// otherwise, e.g. p?a=1 becomes p?a=1&access_token=T and p becomes p?access_token=T.
		if(!TextUtils.isEmpty(acceccTokenInfo)){//如果当前已经进行了登录
			if(url.contains("?")){
                  url=url+'&' + "access_token="+ acceccTokenInfo;
			}else {
                  url=url+'?' + "access_token="+ acceccTokenInfo;
			}

			 handler = httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new
					MyRequestCallBack(requestTag), mime, appversion);
        }else{
			handler = httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new MyRequestCallBack(requestTag), mime, appversion);

		}
		// The map lets the callbacks find the handler by tag and drop or cancel it.
		Constant.requests.put(requestTag, handler);

	}

	/** 成功获取到数据的回调的方法 */
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String requestTag) {
		// Tags are matched with ==, by reference to the Constant strings. Cancel-follow, follow
		// and block share discover_cancel, and any unmatched tag falls to discover_share_tiezi.
		if (requestTag == Constant.ACTION_LIST) {
			ActionFragment.action.parseEventDetail(responseInfo.result, requestTag);
		}else if(requestTag == Constant.SHI_FOU_KEYI_FATIE){
			// The raw result is cached in preferences under the same key before the fragment
			// parses it.
			SharedPreferencesUtil.saveStringData(this,
					Constant.SHI_FOU_KEYI_FATIE, responseInfo.result);
			FaxianFragment.faxian.parser(responseInfo.result);
		}else if(requestTag==Constant.CANCEL_GUANZHU){
			discover_cancel(responseInfo.result);
		}else if (requestTag==Constant.ME_GUAN_TA_REN){
			discover_cancel(responseInfo.result);
		}else if (requestTag==Constant.PINGBI){
			discover_cancel(responseInfo.result);
		}else {
			discover_share_tiezi(responseInfo.result);
		}

	}
	/**
	 * Code 100 calls both GuanZhuAndFenSi request methods on new instances and shows the message,
	 * 400 only shows it, and other codes are ignored.
	 */
	public void discover_cancel(String result) {
		BaseDataBean<UserReplayPostBean> baseDataBean = JsonUtil.parseDataObject(result, UserReplayPostBean.class);
		UserReplayPostBean userReplayPostBean = baseDataBean.data;
		if (baseDataBean.code == 100) {
			new GuanZhuAndFenSi().requestSalle1();
			new GuanZhuAndFenSi().requestSalle();
			toast(baseDataBean.msg);
		} else if (baseDataBean.code == 400) {
			toast(baseDataBean.msg);
		}
	}
	/**
	 * Only a code other than 100 gives feedback, as a toast of msg.
	 */
	public void discover_share_tiezi(String result) {
		BaseDataBean<UserReplayPostBean> baseDataBean = JsonUtil.parseDataObject(result, UserReplayPostBean.class);
		UserReplayPostBean userReplayPostBean = baseDataBean.data;
		if (baseDataBean.code == 100) {
		} else {
			toast(baseDataBean.msg);
		}
	}
	/**
	 * 报名
	 */
	public void join(Context context, final String fid, String fgid, String fmold) {
		

	}
	
	@Override
	public void onFailure(HttpException error, String msg, String requestTag) {
	}

	@Override
	public void onStart(String requestTag) {
	}
	
	@Override
	public void onCancelled(String requestTag) {
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading, String requestTag) {
	}

	
	/**
	 * Shows the toast through the application context. Null or empty messages are skipped, and any
	 * exception from showing is swallowed.
	 */
	protected void toast(String msg) {
		try{
			if(!TextUtils.isEmpty(msg)){
				Toast.makeText(MyApplication.getInstance(), msg,Toast.LENGTH_SHORT).show();
			}
		}catch(Exception e){
			
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause so Analy sees the page as visible only between resume and pause.
		Analy.get(getApplicationContext()).onPageVisible(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		Analy.get(getApplicationContext()).onPageInVisible(this);
	}

	@Override
	public Map analysisPageParams() {
		return null;
	}

	@Override
	public String analysisPageViewId() {
		// The id is created on first call and then reused, so one activity instance keeps a single
		// page-view id across resumes.
		if (StringUtils.isEmpty(mPageViewId)) {
			mPageViewId = UUID.randomUUID().toString();
		}
		return mPageViewId;
	}

	@Override
	public String analysisPageName() {
		return null;
	}

	private String mPageViewId;

}
