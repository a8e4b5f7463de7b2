/*
 * Shows and hides a footer view, starting it hidden, and records in a flag whether it was last
 * shown.
 */
package com.cyritro.sport.ui;

import android.content.Context;
import android.view.View;

public class FootBarHelper {
	private View mView = null;
	private boolean isShowing = false;

	public FootBarHelper(View mView, Context context) {
		this.mView = mView;
		this.mView.setVisibility(View.GONE);
		isShowing = false;
	}

	public void showFooter() {
		// Does nothing when the view is already visible; the flag changes only when the visibility
		// actually changes.
		if (mView.getVisibility() != View.VISIBLE) {
			isShowing = true;
			mView.setVisibility(View.VISIBLE);
		}
	}

	public void hideFooter() {
		if (mView.getVisibility() != View.GONE) {
			isShowing = false;
			mView.setVisibility(View.GONE);
		}
	}

	public Boolean isShowing() {
		return isShowing;
	}

}
