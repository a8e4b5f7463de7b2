/*
 * Shows the returned-goods layout; every lifecycle hook is empty, so it loads no data and sets no
 * listeners.
 */
package com.cyritro.sport.ui;

import com.cyritro.sport.R;

public class ShangChengQueRenTuihuo extends BaseActivity {

	@Override
	public void processLogic() {
		
	}

	@Override
	public int setLayoutId() {
		return R.layout.shangcheng_activity_yijingtuihuo;
	}

	@Override
	public void initView() {
		
	}

	@Override
	public void setListener() {
	}

}
