/*
 * Hosts the activity screen: it inflates its layout and then, in one fragment transaction, puts a
 * new ActionAllFragment into the container with id test.
 */
package com.cyritro.sport.action;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.cyritro.sport.R;

/**
 * 活动界面
 *
 */
@SuppressLint("NewApi")
@TargetApi(11)
public class ActionActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the transaction, because the replace targets the test
		// container that this layout provides.
		setContentView(R.layout.action_mainactivity);
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		ActionAllFragment actionFragment = new ActionAllFragment();
		fragmentTransaction.replace(R.id.test, actionFragment);
		fragmentTransaction.commit();
	}
}
