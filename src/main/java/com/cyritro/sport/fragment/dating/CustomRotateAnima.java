/*
 * A flip-style animation that squeezes the view horizontally to zero width about its center over
 * 600 ms, speeding up as it goes, and keeps the final state.
 */
package com.cyritro.sport.fragment.dating;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 自定义翻转动画
 */
public class CustomRotateAnima extends Animation {
	
	private int mCenterWidth;
	
	private int mCenterHeight;

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		setDuration(600);
		setFillAfter(true);
		setInterpolator(new AccelerateInterpolator());
		// Center of the view's own size, used as the pivot so that both edges move inward.
		mCenterWidth = width / 2;
		mCenterHeight = height / 2;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// The horizontal scale is 1 minus the progress: halfway through, the view is half as wide.
		// Height stays the same.
		t.getMatrix().preScale(1 - interpolatedTime, 1, mCenterWidth, mCenterHeight);
	}
}
