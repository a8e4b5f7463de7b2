/*
 * Draws the parent's round image first, then strokes a circle on top of it.
 */
package com.cyritro.sport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Round image with a white ring of mBorderWidth pixels (0 draws none).
 */
public class CircleImageView extends CircularImage {
    public int mBorderWidth;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default ring is 2 dp, which is 6 px at density 3. The public field is read on every
        // draw, so changing it later takes effect.
        mBorderWidth = (int) (2 * getResources().getDisplayMetrics().density);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBorderWidth > 0) {
            borderPaint.setStrokeWidth(mBorderWidth);
            // A stroke is centred on its path, so half the width is taken off the radius to keep
            // the ring inside the view. A 100 px view with a 4 px ring gives radius 48, painting
            // from 46 to 50.
            float r = (Math.min(getWidth(), getHeight()) - mBorderWidth) / 2f;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, borderPaint);
        }
    }
}
