/*
 * Shows a web page in a WebView under a fixed title. The address comes from the Intent's "url"
 * extra, or from Constant.JINGCAI_PAIHANG when that extra is empty. A chrome client mirrors load
 * progress in progressBar10. A view client sends URLs containing "shancheng" to NewMallActivity
 * and leaves all other navigation to the WebView.
 */
package com.cyritro.sport.ui.football;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.ui.orderPerson.NewMallActivity;

/**
 * 监彩排行今日
 *
 */
public class JingCaiPaiHangToDay extends BaseActivity {
	/**
	 * Set in initView and read by the chrome client callback, which checks it for null before each
	 * use.
	 */
	ProgressBar progressBar10;
	@Override
	public void initView() {
		Intent intent = getIntent();
		String  url = intent.getStringExtra("url");
		WebView wv_lotterry_passward_swiping = (WebView)findViewById(R.id.jianye_webdou);
		WebSettings ws = wv_lotterry_passward_swiping.getSettings();
		// Lets scripts in the loaded page run.
		ws.setJavaScriptEnabled(true);
		progressBar10 = (ProgressBar)findViewById(R.id.progressBar10);
		progressBar10.setVisibility(View.VISIBLE);
		TextView txt_title = (TextView) findViewById(R.id.txt_title);
		ImageButton imgbtn_left = (ImageButton) findViewById(R.id.imgbtn_left);
		imgbtn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				JingCaiPaiHangToDay.this.finish();
			}
		});
		// No "title" extra is read here, so the title is always this fixed text.
		txt_title.setText("排行榜说明");
		wv_lotterry_passward_swiping.setWebChromeClient(new MyChromeClident());
		wv_lotterry_passward_swiping.setWebViewClient(new  MyWebViewClient());
		// A null or "" extra falls back to the constant; if that is null too, the WebView stays
		// empty.
		if(!TextUtils.isEmpty(url)){
			wv_lotterry_passward_swiping.loadUrl(url);
		}else{
			if(Constant.JINGCAI_PAIHANG != null){
				wv_lotterry_passward_swiping.loadUrl(Constant.JINGCAI_PAIHANG);
        	}
		}
	}

	@Override
	public void processLogic() {
		super.processLogic();
	}

	@Override
	public int setLayoutId() {
		return R.layout.jianyedoumingxi;
	}

	private class MyChromeClident extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 the bar is hidden; any lower value, such as 40 from a new navigation after a
			// finished one, shows it again and sets it to 40.
			if(progressBar10!=null&&100==newProgress){
				progressBar10.setVisibility(View.GONE);
			}else{
				if(progressBar10!=null&&progressBar10.getVisibility()==View.GONE){
					progressBar10.setVisibility(View.VISIBLE);
				}
				if(progressBar10!=null){
					progressBar10.setProgress(newProgress);
				}
			}
			super.onProgressChanged(view, newProgress);
		}

	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public  WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// true hands the link to NewMallActivity and stops the WebView loading it; false lets
			// the WebView load it.
			if (url.contains("shancheng")) {
				startActivity(new Intent(JingCaiPaiHangToDay.this, NewMallActivity.class));
				return true;
			} else {
				return false;
			}
		}
	}

}
