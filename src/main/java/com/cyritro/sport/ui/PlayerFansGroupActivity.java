/*
 * Shows the discover circle layout with a join image that opens SelectedJoinGroupActivity when
 * tapped.
 */
package com.cyritro.sport.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.cyritro.sport.R;

public class PlayerFansGroupActivity extends BaseActivity {

	/**
	 * Set in initView and dereferenced in setListener, so initView has to run first.
	 */
	private ImageView iv_join;
	View view;

	@Override
	public void initView() {
		iv_join = (ImageView) findViewById(R.id.iv_join);
	}

	@Override
	public void setListener() {
		iv_join.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Started through this activity's context.
				Intent intent = new Intent(PlayerFansGroupActivity.this, SelectedJoinGroupActivity.class);
				PlayerFansGroupActivity.this.startActivity(intent);

			}
		});

	}

	@Override
	public void processLogic() {
		new PlayerFansGroupActivity();
	}

	@Override
	public int setLayoutId() {
		return R.layout.discover_circle_fragment;
	}
}
