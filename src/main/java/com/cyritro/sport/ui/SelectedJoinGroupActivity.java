/*
 * Shows the join layout; its view setup, logic and listener hooks are empty.
 */
package com.cyritro.sport.ui;

import com.cyritro.sport.R;

public class SelectedJoinGroupActivity extends BaseActivity {

	@Override
	public void initView() {
		
	}

	@Override
	public void processLogic() {
		
	}

	@Override
	public void setListener() {
		
	}

	@Override
	public int setLayoutId() {
		return R.layout.layout_join;
	}

}
