package com.galraria.csdn.shimiso.eim.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the chat screens; context is the screen itself once created.
 */
public class ActivitySupport extends FragmentActivity implements IActivitySupport {

	protected Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}
}
