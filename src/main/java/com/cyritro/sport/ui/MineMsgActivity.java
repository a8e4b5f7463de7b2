package com.cyritro.sport.ui;

import android.content.Intent;
import android.view.View;

import com.cyritro.sport.R;

/**
 * 我的消息: hosts MineMsgAllFragment (chat list and system messages). Opened from a push with
 * "tuisong" set, closing it starts the guide screen.
 */
public class MineMsgActivity extends BaseActivity {

	@Override
	public int setLayoutId() {
		return R.layout.activity_mine_msg_all;
	}

	@Override
	public void initView() {
		initTitle("我的消息");
		imgbtn_left.setVisibility(View.VISIBLE);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fl_mine_msg, new MineMsgAllFragment()).commit();
	}

	@Override
	public void setListener() {
		imgbtn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed() {
		if (getIntent().getBooleanExtra("tuisong", false)) {
			startActivity(new Intent(this, GuideAct.class));
		}
		finish();
	}
}
