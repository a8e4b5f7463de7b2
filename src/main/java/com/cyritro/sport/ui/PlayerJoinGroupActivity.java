/*
 * Shows the discover circle layout and opens SelectedJoinGroupActivity when the join image is
 * tapped, doing both in its own onCreate rather than in the BaseActivity hooks.
 */
package com.cyritro.sport.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cyritro.sport.R;

public class PlayerJoinGroupActivity extends BaseActivity {

	ImageView iv_join;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discover_circle_fragment);
		((ImageView) findViewById(R.id.iv_join)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(PlayerJoinGroupActivity.this, SelectedJoinGroupActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void initView() {

	}

	@Override
	public void setListener() {

	}

	@Override
	public void processLogic() {

	}

	@Override
	public int setLayoutId() {
		// Returns 0; the layout this screen uses is the one set in onCreate.
		return 0;
	}

}
