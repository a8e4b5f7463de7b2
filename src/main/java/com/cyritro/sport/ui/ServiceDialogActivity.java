/*
 * A blocking dialog screen for server errors that forces the user to log in again. Its button has
 * two paths. For a chat visitor it sends a login broadcast. For anyone else it clears stored
 * credentials and in-memory user data, posts logout requests to the user and mall endpoints, stops
 * push and chat through MainActivity.mm, and opens JYLoginActivity. The responses to those logout
 * posts come back through onSuccess, keyed by the endpoint constant, and clear the matching
 * session ids. The back key is swallowed, so the button is the only way to leave.
 */
package com.cyritro.sport.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.network.util.SessionUtils;
import com.cyritro.sport.R;
import com.cyritro.sport.data.AppData;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.galraria.csdn.shimiso.eim.activity.im.RoomChatActivity;

import java.util.HashMap;

/**
 * 服务器错误提示
 */
public class ServiceDialogActivity extends BaseActivity{

	private Button dialog_negativeButton;
	private TextView dialog_message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void initView() {
		dialog_negativeButton = (Button) findViewById(R.id.dialog_negativeButton);
		dialog_message = (TextView) findViewById(R.id.dialog_message);
		// A visitor dropped from the chat room sees a chat-specific message; everyone else sees
		// the layout's default text.
		if(RoomChatActivity.isVisitor){
			dialog_message.setText("聊天室已掉线，请重新登录");
		}
		//游客发送登录广播，否则清除登录信息后跳入登陆界面
		dialog_negativeButton
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 清除AppData中保存的用户信息
				try {
					//假如游客未进入到聊天室里面
					if(RoomChatActivity.isVisitor){
						// Visitors skip all clearing and only broadcast "com.chat.login.action".
						sendBroadcast(new Intent("com.chat.login.action"));
					}else{
						//先清空数据
						SharedPreferencesUtil
						.clearLastUserAccountPwtUserId(ServiceDialogActivity.this);
						MainActivity.acceccTokenInfo = "";
						RequestUserExit();
						AppData.USER_ID_APP = "";
						AppData.USER_MINE_INFO_APP = "";
						//注销商城
						RequestMallUserExit();
						// Each stored entry is overwritten with an empty string only when it
						// currently holds something.
						if (!TextUtils.isEmpty(SharedPreferencesUtil
								.getStringData(ServiceDialogActivity.this,
										Constant.DISCOVER_CIRCLE, ""))) {
							SharedPreferencesUtil
							.saveStringData(
									ServiceDialogActivity.this,
									Constant.DISCOVER_CIRCLE,
									"");
						}
						if (!TextUtils.isEmpty(SharedPreferencesUtil
								.getStringData(ServiceDialogActivity.this,
										"com.cyritro.sport",
										""))) {
							SharedPreferencesUtil
							.saveStringData(
									ServiceDialogActivity.this,
									"com.cyritro.sport",
									"");
						}
						if (!TextUtils.isEmpty(SharedPreferencesUtil
								.getStringData(ServiceDialogActivity.this,
										Constant.USER_MINE_INFO,
										""))) {
							SharedPreferencesUtil
							.saveStringData(
									ServiceDialogActivity.this,
									Constant.USER_MINE_INFO,
									"");
						}
						AppData.LOGIN_USER_INFO = null;
						SharedPreferencesUtil.saveStringData(
								ServiceDialogActivity.this,
								Constant.USER_LOGIN_OBTAIN_USER_INFO, "");
						// mm can be null, for example when MainActivity is not running, and then
						// push and chat shutdown is skipped.
						if(MainActivity.mm!=null){
							//关闭推送
							MainActivity.mm.stopService();
							//退出聊天室
							MainActivity.mm.exitLiao();
						}
						Intent goLogin = new Intent(
								ServiceDialogActivity.this,
								JYLoginActivity.class);
						startActivity(goLogin);
					}
					// Both paths close the dialog here. An exception thrown earlier jumps to the
					// catch, is only logged, and leaves the dialog open.
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});	
	}
	/**
	 * Posts only when the endpoint constant is non-empty; the endpoint doubles as the request type
	 * so onSuccess can tell the two replies apart.
	 */
	private void RequestUserExit() {
		if (!TextUtils.isEmpty(Constant.USER_IS_EXIT)) {
			HashMap<String, Object> request = new HashMap<String, Object>();
			postRequest(Constant.USER_IS_EXIT, request,
					Constant.USER_IS_EXIT);
		}
	}
	//退出商城
	private void RequestMallUserExit() {
		if (!TextUtils.isEmpty(Constant.MALLCHECKOUT)) {
			HashMap<String, Object> request = new HashMap<String, Object>();
			postRequest(Constant.MALLCHECKOUT, request,
					Constant.MALLCHECKOUT);
		}
	}
	/**
	 * 监听回调
	 */
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String requestType) {
		super.onSuccess(responseInfo, requestType);
		String msg;
		// The mall reply clears only the mall session and shows no toast; the user reply clears
		// the session, the saved ids and the mall user id, and toasts the server message.
		if(requestType.equals(Constant.MALLCHECKOUT)){
			msg = JsonUtil.parseDataObject(responseInfo.result, null).msg;
			SessionUtils.clearMallSessionId(getApplicationContext());
			NewsDetailActivity.onNeedLogin  = false;
		}else if(requestType.equals(Constant.USER_IS_EXIT)){
			msg = JsonUtil.parseDataObject(responseInfo.result, null).msg;
			SessionUtils.clearSessionId(this);
			SharedPreferencesUtil.clearLastUserAccountPwtUserId(this);
			SharedPreferencesUtil.saveUserId(this,"");
			SharedPreferencesUtil.saveMallUserId(this,"");
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			NewsDetailActivity.onNeedLogin = false;
		}
	}
	@Override
	public int setLayoutId() {
		return R.layout.activity_dialog_view;
	}
	@Override
	public void onBackPressed() {
	}
}
