/*
 * Shows the waiting-for-return screen, whose contact link opens ShangchengCallToKefu.
 */
package com.cyritro.sport.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyritro.sport.R;

public class ShangChengWaitForTuihuo extends com.cyritro.sport.ui.BaseActivity {

	private TextView tv_callkefu;
	private Button bt_quxiao;

	@Override
	public void initView() {
		tv_callkefu = (TextView) findViewById(R.id.tv_callkefu);
		bt_quxiao = (Button) findViewById(R.id.bt_quxiao);
	}

	@Override
	public void setListener() {
		// 联系客服
		tv_callkefu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts the contact screen on top of this one, which stays on the back stack
				// under it.
				Intent intent = new Intent(ShangChengWaitForTuihuo.this,
						com.cyritro.sport.ui.ShangchengCallToKefu.class);
				ShangChengWaitForTuihuo.this.startActivity(intent);

			}
		});
	}

	@Override
	public void processLogic() {

	}

	@Override
	public int setLayoutId() {
		return R.layout.shangcheng_activity_waitfortuihuo;
	}

}
