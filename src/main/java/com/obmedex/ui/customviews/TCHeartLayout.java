/*
 * Each addFavor call adds a new heart image at the bottom centre, animates it upward while fading
 * it out, and removes it from the layout when the animation ends. Several hearts can fly at once
 * because each one has its own view and animator, and the end listener keeps the layout from
 * filling up with finished hearts.
 */
package com.obmedex.ui.customviews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyritro.sport.R;

import java.util.Random;

/**
 * Hearts that float up from the bottom and fade out, one per like.
 */
public class TCHeartLayout extends FrameLayout {

    private final Random mRandom = new Random();

    public TCHeartLayout(Context context) {
        super(context);
    }

    public TCHeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFavor() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.heart_icon_select);
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Before the first layout the height is 0, so a fallback of 400 pixels keeps the heart
        // moving. It rises 80% of the height, for example 320 pixels for 400.
        float height = getHeight() > 0 ? getHeight() : 400;
        // nextInt(121) - 60 gives a sideways drift of -60 to 60 pixels.
        heart.animate().translationY(-height * 0.8f).translationX(mRandom.nextInt(121) - 60).alpha(0f)
                .setDuration(2000).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        removeView(heart);
                    }
                });
    }
}
