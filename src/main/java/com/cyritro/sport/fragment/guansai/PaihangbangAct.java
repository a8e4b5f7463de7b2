/*
 * Hosts the ranking screen: it reads the type and matchId extras from the launching intent and
 * places a PaihangFragment set up with them into the R.id.test container.
 */
package com.cyritro.sport.fragment.guansai;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import com.cyritro.sport.R;
import com.cyritro.sport.ui.BaseActivity;

public class PaihangbangAct extends BaseActivity {

	@Override
	public int setLayoutId() {
		return R.layout.action_mainactivity;
	}

	@Override
	public void initView() {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		Intent intent = getIntent();
		// Missing extras become 0; a type of 0 selects the titles used for every type other than
		// 1.
		int type = intent.getIntExtra("type", 0);
		int matchId = intent.getIntExtra("matchId", 0);
		PaihangFragment fragment = new PaihangFragment();
		fragment.setInitData(type, matchId);
		fragmentTransaction.replace(R.id.test, fragment);
		fragmentTransaction.commit();
	}

}
