/*
 * The constructor moves the target into a new container. It takes the target's index and layout
 * params in its parent, puts the target into a new FrameLayout that it fills, adds the badge on
 * top, and inserts the FrameLayout at the same index. Position and margins are then applied as the
 * gravity and margins of the badge's FrameLayout params.
 */
package com.cyritro.sport.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Red count bubble laid over a target view: the target is wrapped in a FrameLayout that also holds
 * the badge. Positions: 1 top left, 2 top right, 3 bottom left, 4 bottom right, other centre.
 */
public class BadgeView extends TextView {
    /**
     * Defaults to 2, the top right corner.
     */
    private int position = 2;
    private int marginH, marginV;

    public BadgeView(Context context, View target) {
        super(context);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        // A corner radius of 8 dp in pixels; at density 2 that is 16 px.
        bg.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        setBackground(bg);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
        ViewGroup parent = (ViewGroup) target.getParent();
        // A target with no parent is left alone. The badge then sits in no container, and the
        // position and margin setters have no effect.
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(context);
            container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The container gets the target's old params, so it fills the same space the target
            // did.
            parent.addView(container, index, lp);
            applyPosition();
        }
    }

    public void setBadgePosition(int position) {
        this.position = position;
        applyPosition();
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        marginH = horizontal;
        marginV = vertical;
        applyPosition();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private void applyPosition() {
        // The badge's FrameLayout params come only from the container, so this check skips the
        // case where the badge was never placed.
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        switch (position) {
            case 1: lp.gravity = Gravity.LEFT | Gravity.TOP; break;
            case 2: lp.gravity = Gravity.RIGHT | Gravity.TOP; break;
            case 3: lp.gravity = Gravity.LEFT | Gravity.BOTTOM; break;
            case 4: lp.gravity = Gravity.RIGHT | Gravity.BOTTOM; break;
            default: lp.gravity = Gravity.CENTER; break;
        }
        lp.setMargins(marginH, marginV, marginH, marginV);
        setLayoutParams(lp);
    }
}
