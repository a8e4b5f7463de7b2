/*
 * Draws the image into an offscreen layer, then draws a mask over it with DST_IN. The image
 * survives only where the mask is opaque, and partial mask alpha fades it. The mask is built
 * lazily by the subclass and reused while the view size stays the same.
 */
package com.cyritro.sport.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image cut to the shape of the mask a subclass draws (opaque pixels are kept).
 */
public abstract class MaskedImage extends ImageView {
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mask;

    public MaskedImage(Context context) {
        super(context);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public MaskedImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public MaskedImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public abstract Bitmap createMask();

    @Override
    protected void onDraw(Canvas canvas) {
        // A zero-sized view has nothing to draw, and skipping it avoids asking for a mask of empty
        // size.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The layer isolates the blend; without it, DST_IN would also cut away what the parent
        // drew under this view.
        int save = canvas.saveLayer(new RectF(0, 0, getWidth(), getHeight()), null);
        super.onDraw(canvas);
        // Rebuilt only on a size change, so createMask must return a bitmap of the view's current
        // width and height, or it runs on every draw.
        if (mask == null || mask.getWidth() != getWidth() || mask.getHeight() != getHeight()) {
            mask = createMask();
        }
        canvas.drawBitmap(mask, 0, 0, maskPaint);
        canvas.restoreToCount(save);
    }
}
