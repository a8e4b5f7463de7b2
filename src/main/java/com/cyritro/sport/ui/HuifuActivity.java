/*
 * Shows a reply page: the intent's "url" is loaded into a WebView with app headers, a comment id
 * is parsed from that URL, and a reply input bar is opened, or the login screen is opened instead
 * when no user id is stored. Tapping the reply button converts the typed text with EmojiParseUtils
 * and posts it with that id to the reply endpoint. On success the returned reply is serialized to
 * JSON and handed to the page's afterReply JavaScript function. The mask view iv_zhezhao marks the
 * input as active, so Back closes the input rather than the page, and MyWebViewClient swaps the
 * page for a refresh layout on load errors.
 */
package com.cyritro.sport.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.network.util.SessionUtils;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.CommentsReplayBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.emoji.EmojiParseUtils;
import com.cyritro.sport.utils.JianPanUtils;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.utils.Util;
import com.cyritro.sport.view.VideoEnabledWebView;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.HashMap;
import java.util.Map;

public class HuifuActivity extends BaseActivity implements EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener  {
	/**
	 * Extra key that commentsCreate reads for content_id when it takes the create-comment branch.
	 */
	public static String content_id_TAG = "content_id_TAG";
	private ImageButton imgbtn_left, imgbtn_right;
	private RelativeLayout iv_zhezhao;
	private RelativeLayout iv_news_detail_comment;
	private RelativeLayout iv_news_detail_share;
	private RelativeLayout iv_news_detail_collect;

	private Button bt_refresh;
	private LinearLayout txt_news_detail_comment;

	private VideoEnabledWebView news_detail_content;
	private TextView txt_title;
	private LinearLayout ll_refresh;
	private boolean isCollect = false;
	private RelativeLayout rl_comment;
	EmojiconEditText et_comment;
	Button btn_publish;
	public Button btn_huifu;
	private int heightPixels;
	private int widthPixels;
	/**
	 * 是不是执行替换操作
	 */
	boolean replace = true;
	/**
	 * Parsed from the page URL in processLogic and left at 0 if parsing fails. It is always sent
	 * as a string, so even 0 becomes "0", which is non-empty and routes commentsCreate to the
	 * reply branch.
	 */
	int commentId = 0;

	
	@Override
	public void initView() {
		news_detail_content = (VideoEnabledWebView) findViewById(R.id.webview);
		ll_refresh = (LinearLayout) findViewById(R.id.ll_refresh);
		iv_zhezhao = (RelativeLayout) findViewById(R.id.iv_zhezhao);
		bt_refresh = (Button) findViewById(R.id.bt_refresh);
		txt_news_detail_comment = (LinearLayout) findViewById(R.id.txt_news_detail_comment);
		iv_news_detail_comment = (RelativeLayout) findViewById(R.id.iv_news_detail_comment);
		iv_news_detail_collect = (RelativeLayout) findViewById(R.id.iv_news_detail_collect);
		iv_news_detail_share = (RelativeLayout) findViewById(R.id.iv_news_detail_share);
		imgbtn_left = (ImageButton) findViewById(R.id.imgbtn_left);
		txt_title = (TextView) findViewById(R.id.txt_title);
		imgbtn_right = (ImageButton) findViewById(R.id.imgbtn_right);
		findViewById(R.id.ll_utils).setVisibility(View.GONE);
		txt_title.setText("回复");
	}

	@Override
	public void setListener() {
		txt_news_detail_comment.setOnClickListener(this);
		iv_zhezhao.setOnClickListener(this);
		iv_news_detail_comment.setOnClickListener(this);
		iv_news_detail_collect.setOnClickListener(this);
		iv_news_detail_share.setOnClickListener(this);
		imgbtn_left.setOnClickListener(this);
		bt_refresh.setOnClickListener(this);
	}

	@Override
	public void processLogic() {
		String url = getIntent().getStringExtra("url");
		String topTitle = getIntent().getStringExtra("topTitle");
		imgbtn_left.setVisibility(View.VISIBLE);
		imgbtn_left.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.btn_back));
		imgbtn_right.setVisibility(View.GONE);

		// An empty url skips the page load and leaves commentId at 0, but the input bar is still
		// opened below.
		if (!TextUtils.isEmpty(url)) {
			// 设置滚动条的样式
			news_detail_content.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
			// 设置支持JavaScript
			news_detail_content.getSettings().setJavaScriptEnabled(true);
			// The first load always carries sessionId, while MyWebViewClient adds it to later
			// links only when they are on the same host.
			Map<String, String> extraHeaders = new HashMap<String, String>();
			extraHeaders.put("zuqiuApp", "1");
			extraHeaders.put("sessionId",
					SessionUtils.getSessionId(MyApplication.getInstance()));
			String clientId = SharedPreferencesUtil.getStringData(
					this, "mime", "");
			String appversion = AlterSettingActivity
					.getVersionName(MyApplication.getInstance());
			extraHeaders.put("clientid", "android" + clientId);
			extraHeaders.put("appversion", "android" + appversion);
			// 加载URL地址
			news_detail_content.loadUrl(url, extraHeaders);
			// 设置WebViewClient
			news_detail_content.setWebViewClient(new MyWebViewClient());
			String[] split1 = url.split("&")[0].split("commentId=");
			String[] split2 = url.split("=");
			try {
				int parseInt = Integer.parseInt(split1[1]);
				this.commentId = parseInt;
			} catch (Exception e) {
			}
		}

		// Always opens reply mode (2), so btn_huifu is shown and btn_publish is hidden.
		visiablePinglunHuifu(2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_huifu:
			// The mask is shown here so that dispatchKeyEvent treats Back as closing the input.
			iv_zhezhao.setVisibility(View.VISIBLE);
			String comment_text = et_comment.getText().toString();
			String sendToServer = EmojiParseUtils.sendToServer(comment_text,
					this);
			// Text that is empty after emoji conversion only shows a prompt, and nothing is sent.
			if (!TextUtils.isEmpty(sendToServer)) {
				commentsCreate(sendToServer, this.commentId+"");
				JianPanUtils.hideIme(this);
			} else {
				toast("请输入回复");
			}
			break;
		// Toggles the emoji panel; see setEmojiconFragment.
		case R.id.bt_emoji:// 表情
			setEmojiconFragment(false);
			JianPanUtils.hideIme(this);
			break;
		case R.id.imgbtn_left:
			finish();
			break;
		case R.id.iv_zhezhao:
			iv_zhezhao.setVisibility(View.GONE);
			JianPanUtils.hideIme(this);
			break;
		default:
			break;
		}
	}

	/**
	 * Picks the endpoint by comment_id. An empty id posts comment_text to COMMENTSCREATE, with
	 * content_id taken from the intent extras when there are any. Any other id posts reply_text
	 * and comment_id to COMMENTSREPLY. The request tag equals the endpoint constant, which is how
	 * onSuccess tells the two apart.
	 */
	private void commentsCreate(String comment_text, String comment_id) {
		HashMap<String, Object> maps = new HashMap<>();
		maps.put("user_id", SharedPreferencesUtil.getUserId(this));
		if (TextUtils.isEmpty(comment_id)) {
			Bundle extras = getIntent().getExtras();
			maps.put("comment_text", comment_text);
			if (extras != null) {
				String content_id = extras.getString(content_id_TAG);
				maps.put("content_id", content_id);
			}
			postRequest( Constant.COMMENTSCREATE,
					maps, Constant.COMMENTSCREATE);
		} else {
			maps.put("reply_text", comment_text);
			maps.put("comment_id", comment_id);
			postRequest( Constant.COMMENTSREPLY,
					maps, Constant.COMMENTSREPLY);
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onSuccess(ResponseInfo<String> arg0, String requestTag) {
		super.onSuccess(arg0, requestTag);
		// The input is cleared after any successful request, but only a COMMENTSREPLY response
		// with code 100 goes on to update the page.
		et_comment.setText("");
		if (requestTag.equals(Constant.COMMENTSREPLY)) {
			String json = arg0.result;
			BaseDataBean data = JsonUtil.parseDataObject(json,
					CommentsReplayBean.class);
			if (data.code == 100) {
				toast(data.msg);
				CommentsReplayBean cRepalyBean = (CommentsReplayBean) data.data;
				String commentJson = JSONObject
						.toJSONString(cRepalyBean.reply);
				// Offline, the reply is saved on the server but the page is not told about it;
				// only a toast is shown.
				if (NetWorkStateUtils.isNetworkConnected(this)) {
					Map<String, String> extraHeaders = new HashMap<String, String>();
					extraHeaders.put("zuqiuApp", "1");
					extraHeaders.put("sessionId",
							SessionUtils.getSessionId(MyApplication
									.getInstance()));
					// 转义后放入JS单引号字符串
					String escapedJson = commentJson.replace("\\", "\\\\")
							.replace("'", "\\'");
					// The JSON was escaped backslashes first and then single quotes, so that it
					// sits inside the single-quoted JavaScript literal. For example, it's becomes
					// it\'s. Escaping quotes first would double the backslash just added, and it's
					// would end up as it\\'s, which ends the literal early.
					news_detail_content.loadUrl("javascript:afterReply('"
							+ escapedJson + "')", extraHeaders);
				} else {
					toast("网络不可用");
				}

			}
		}
	}

	/**
	 * A bar that is already visible is left as it is; otherwise initPopupWindow looks up the views
	 * and wires their listeners again.
	 */
	private void getPopupWindowInstance() {
		if (rl_comment != null
				&& rl_comment.getVisibility() == View.VISIBLE) {
			rl_comment.setVisibility(View.VISIBLE);
		} else {
			initPopupWindow();
		}
	}

	/**
	 * Binds the input bar's views into fields and shows both the bar and the mask; et_comment and
	 * btn_huifu are null until this has run. Tapping the text field re-shows the mask and hides
	 * the emoji container.
	 */
	private void initPopupWindow() {
		rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);
		et_comment = (EmojiconEditText) findViewById(R.id.et_comment);
		btn_publish = (Button) findViewById(R.id.btn_publish);
		btn_huifu = (Button) findViewById(R.id.btn_huifu);
		Button mBtBiaoqing = (Button) findViewById(R.id.bt_emoji);
		mBtBiaoqing.setVisibility(View.VISIBLE);
		mBtBiaoqing.setOnClickListener(this);
		btn_huifu.setOnClickListener(this);
		btn_publish.setOnClickListener(this);
		rl_comment.setVisibility(View.VISIBLE);
		iv_zhezhao.setVisibility(View.VISIBLE);
		et_comment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				iv_zhezhao.setVisibility(View.VISIBLE);
				findViewById(R.id.emojicons).setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Works as a toggle. When replace is true, the container is shown, a new EmojiconsFragment is
	 * committed into it, and replace becomes false. Otherwise the container is hidden and replace
	 * becomes true, so each showing creates a new fragment.
	 */
	private void setEmojiconFragment(boolean useSystemDefault) {
		if (replace) {
			findViewById(R.id.emojicons).setVisibility(View.VISIBLE);
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.emojicons,
							EmojiconsFragment.newInstance(useSystemDefault))
					.commit();
			replace = false;
		} else {
			findViewById(R.id.emojicons).setVisibility(View.GONE);
			replace = true;
		}

	}

	/**
	 * 显示评论输入框，未登录时跳转登录
	 * 
	 * @param visiable
	 *            1:发布评论 2：回复评论
	 */
	private void visiablePinglunHuifu(int visiable) {
		// Without a stored user id, only the login screen starts, and the input bar is not set up.
		String userId = SharedPreferencesUtil.getUserId(this);
		if (TextUtils.isEmpty(userId)) {
			Intent intentLogin = new Intent(this, JYLoginActivity.class);
			startActivity(intentLogin);
		} else {
			getPopupWindowInstance();
			rl_comment.setVisibility(View.VISIBLE);
			et_comment.setFocusable(true);
			et_comment.setFocusableInTouchMode(true);
			et_comment.requestFocus();
			rl_comment.setSelected(true);
			findViewById(R.id.emojicons).setVisibility(View.GONE);
			// 1 shows the publish button; any other value shows the reply button.
			if (visiable == 1) {
				btn_huifu.setVisibility(View.GONE);
				btn_publish.setVisibility(View.VISIBLE);
			} else {
				btn_publish.setVisibility(View.GONE);
				btn_huifu.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * isError is set per load: onReceivedError sets it, onPageStarted clears it, and
	 * onPageFinished checks it. onPageFinished also runs after a failed load, and without the flag
	 * it would show the WebView again over the refresh layout.
	 */
	private class MyWebViewClient extends WebViewClient {
		boolean isError = false;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Map<String, String> extraHeaders = new HashMap<String, String>();
			String sessionId = SessionUtils.getSessionId(MyApplication.getInstance());
			// sessionId is added only when Util.sameHost matches the link with the intent's url.
			// clientid and appversion are always sent, and zuqiuApp is not added here.
			if (Util.sameHost(url, getIntent().getStringExtra("url"))) {
				extraHeaders.put("sessionId", sessionId);
			}
			String clientId = SharedPreferencesUtil.getStringData(
					HuifuActivity.this, "mime", "");
			String appversion = AlterSettingActivity
					.getVersionName(MyApplication.getInstance());
			extraHeaders.put("clientid", "android" + clientId);
			extraHeaders.put("appversion", "android" + appversion);
			view.loadUrl(url, extraHeaders);
			// Returning true means the WebView does not load the link itself, because it was
			// already loaded above with these headers.
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			isError = true;
			news_detail_content.setVisibility(View.GONE);
			ll_refresh.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			isError = false;
			ll_refresh.setVisibility(View.GONE);

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (!isError) {

				ll_refresh.setVisibility(View.GONE);
				news_detail_content.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		// Both emoji callbacks edit et_comment, which initPopupWindow binds.
		EmojiconsFragment.input(et_comment, emojicon);

	}

	@Override
	public void onEmojiconBackspaceClicked(View v) {
		EmojiconsFragment.backspace(et_comment);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back while the mask is visible hides the mask, re-opens the reply bar, hides the
		// keyboard and consumes the event. Otherwise default handling applies.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& iv_zhezhao.getVisibility() == View.VISIBLE) {
			iv_zhezhao.setVisibility(View.GONE);
			visiablePinglunHuifu(2);
			JianPanUtils.hideIme(this);
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public int setLayoutId() {
		
		return R.layout.custom_screen;
	}

}
