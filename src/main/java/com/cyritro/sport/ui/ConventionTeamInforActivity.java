/*
 * Shows a team's title and description, both passed in through Intent extras under TITLE_KEY and
 * DES_KEY, and offers a share button in the title bar. Sharing needs conventiondetailBean, which
 * only a successful CONVENTION_DETAIL response fills in onSuccess; until then share returns
 * without doing anything. The ShareSDK callbacks report the outcome as toasts.
 */
package com.cyritro.sport.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.dating.ConventiondetailBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.FastClick;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.ShareSDKConfigUtil;
import com.cyritro.sport.utils.UmShareUtils;

import java.util.HashMap;

public class ConventionTeamInforActivity extends BaseActivity implements ShareSDKConfigUtil.MPlatformActionListener {
	public static final String TITLE_KEY = "title_key";
	public static final String DES_KEY = "des_key";
	private ConventiondetailBean conventiondetailBean;
	private TextView convention_team_title;

	private TextView convention_team_des;

	@Override
	public int setLayoutId() {

		return R.layout.convention_team_infor;
	}

	@Override
	public void initView() {
		convention_team_title = (TextView) this.findViewById(R.id.convention_team_title);
		convention_team_des = (TextView) this.findViewById(R.id.convention_team_des);
		Intent intent = getIntent();
		String title = intent.getStringExtra(TITLE_KEY);
		String des = intent.getStringExtra(DES_KEY);
		// txt_title is not declared here, so it comes from BaseActivity.
		txt_title.setText("球队详情");
		convention_team_title.setText(title);
		convention_team_des.setText(des);
	}

	@Override
	public void setListener() {
		super.setListener();
	}

	@Override
	public void processLogic() {
		super.processLogic();
	}

	private void requestData(int id) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The id is sent under "matchId"; the endpoint URL doubles as the tag that onSuccess
		// matches on.
		params.put("matchId", id);
		postRequest(Constant.CONVENTION_DETAIL, params, Constant.CONVENTION_DETAIL);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.imgbtn_right:
			
			// FastClick filters out rapid repeated taps so that only one share dialog opens.
			if (!FastClick.isFastClick()) {
				share();
			}

			break;

		default:
			break;
		}
	}

	private void share() {
		if (conventiondetailBean == null) {
			return;
		}
		// The share text is the home team name plus a fixed challenge phrase, the description is
		// place and address separated by a space, and the image is the home team's logo.
		UmShareUtils.getInstance(ConventionTeamInforActivity.this).shareTextAndImage(conventiondetailBean.homeTeamInfo.logo.picUrl,
				conventiondetailBean.homeTeamInfo.teamName+"球队发布约战贴，球场以备好，谁来一战", conventiondetailBean.place+" "+ conventiondetailBean.address, conventiondetailBean.shareUrl,ConventionTeamInforActivity.this);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String url) {
		super.onSuccess(responseInfo, url);
		if (Constant.CONVENTION_DETAIL.equals(url)) {
			BaseDataBean<ConventiondetailBean> detailBean = JsonUtil.parseDataObject(responseInfo.result,
					ConventiondetailBean.class);
			// Code 100 marks success; any other code shows the server's msg and leaves the detail
			// unset.
			if (detailBean.code == 100) {
				conventiondetailBean = detailBean.data;
			} else {
				toast(detailBean.msg);
			}
		}
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		toast("分享成功");
	}

	@Override
	public void onCancel(Platform platform, int action) {
		toast("取消分享");
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		toast("分享失败");
	}

}
