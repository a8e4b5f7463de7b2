/*
 * Loads one recommendation from the server and shows its text, link and rule, and the share button
 * then hands that text and link to the share helper. The request's URL constant doubles as its
 * tag, which onSuccess matches before it parses anything.
 */
package com.cyritro.sport.ui;

import android.view.View;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.AppRecommendBean;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.UmShareUtils;

/**
 * 推荐给好友: shows the recommendation text, link and rule from the server and shares them.
 */
public class InviteFriendActivity extends BaseActivity {

	private TextView tv_share_txt;
	private TextView tv_share_url;
	private TextView tv_share_rule;
	/**
	 * Last loaded recommendation. It stays null until an answer with code 100 and data arrives, so
	 * share clicks before then do nothing.
	 */
	private AppRecommendBean recommend;

	@Override
	public int setLayoutId() {
		return R.layout.activity_invite_friend;
	}

	@Override
	public void initView() {
		tv_share_txt = (TextView) findViewById(R.id.tv_share_txt);
		tv_share_url = (TextView) findViewById(R.id.tv_share_url);
		tv_share_rule = (TextView) findViewById(R.id.tv_share_rule);
		imgbtn_left.setVisibility(View.VISIBLE);
		initTitle("推荐给好友");
	}

	@Override
	public void setListener() {
		findViewById(R.id.btn_share).setOnClickListener(this);
	}

	@Override
	public void processLogic() {
		postRequest(Constant.RECOMMEND_APP, null, Constant.RECOMMEND_APP);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_share && recommend != null) {
			UmShareUtils.getInstance(this).shareText(recommend.shareTxt, null, recommend.shareUrl, null);
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
		super.onSuccess(responseInfo, tag);
		if (tag.equals(Constant.RECOMMEND_APP)) {
			BaseDataBean<AppRecommendBean> bean = JsonUtil.parseDataObject(responseInfo.result, AppRecommendBean.class);
			// Only code 100 with data fills the views. Any other answer shows the server's message
			// and keeps any earlier recommendation in place.
			if (bean.code == 100 && bean.data != null) {
				recommend = bean.data;
				tv_share_txt.setText(recommend.shareTxt);
				tv_share_url.setText(recommend.shareUrl);
				tv_share_rule.setText(recommend.shareRule);
			} else {
				toast(bean.msg);
			}
		}
	}
}
