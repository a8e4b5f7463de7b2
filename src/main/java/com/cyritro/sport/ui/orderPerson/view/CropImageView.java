/*
 * Keeps the bitmap last set so it can turn and crop it. setCropMode or setCustomRatio chooses a
 * width-to-height ratio, and rotateImage replaces the held bitmap with a turned copy.
 * getCroppedBitmap cuts the largest centred rectangle of that ratio, masked to a circle in CIRCLE
 * mode. Cropping works on the bitmap's own pixels, not on how the view scales it.
 */
package com.cyritro.sport.ui.orderPerson.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a picture and crops the largest centred region of the chosen ratio out of it.
 */
public class CropImageView extends ImageView {
    /**
     * RATIO_FIT_IMAGE and RATIO_FREE have no ratio in getCroppedBitmap and return the whole
     * bitmap.
     */
    public enum CropMode {RATIO_FIT_IMAGE, RATIO_FREE, RATIO_1_1, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9, CIRCLE, RATIO_CUSTOM}

    public enum RotateDegrees {
        ROTATE_90D(90);
        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    /**
     * Only setImageBitmap updates this, so a picture set through other setters is not seen by
     * rotate or crop.
     */
    private Bitmap bitmap;
    private CropMode mode = CropMode.RATIO_FREE;
    private int ratioX = 1, ratioY = 1;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public void setCropMode(CropMode mode) {
        this.mode = mode;
    }

    /**
     * Also switches to RATIO_CUSTOM, so a later setCropMode call overrides it.
     */
    public void setCustomRatio(int x, int y) {
        mode = CropMode.RATIO_CUSTOM;
        ratioX = x;
        ratioY = y;
    }

    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.degrees);
        // Going through setImageBitmap makes the turned copy the new source, so two calls add up
        // to 180 degrees.
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        float ratio;
        switch (mode) {
            case RATIO_1_1: case CIRCLE: ratio = 1f; break;
            case RATIO_3_4: ratio = 3f / 4; break;
            case RATIO_4_3: ratio = 4f / 3; break;
            case RATIO_9_16: ratio = 9f / 16; break;
            case RATIO_16_9: ratio = 16f / 9; break;
            case RATIO_CUSTOM: ratio = (float) ratioX / ratioY; break;
            default: return bitmap;
        }
        // Width is capped first, then height follows from it. 1000x800 at 1:1 gives cw 800 and ch
        // 800 at offset (100, 0). 1000x400 at 4:3 gives cw = min(1000, 533) = 533 and ch =
        // min(400, 400) = 400 at offset (233, 0).
        int cw = Math.min(w, Math.round(h * ratio));
        int ch = Math.min(h, Math.round(cw / ratio));
        Bitmap cropped = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
        if (mode != CropMode.CIRCLE) {
            return cropped;
        }
        // For CIRCLE an opaque circle is drawn on a transparent bitmap, then SRC_IN keeps the
        // cropped pixels only inside it, so the corners stay transparent. The radius is half the
        // width.
        Bitmap round = Bitmap.createBitmap(cw, ch, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(round);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(cw / 2f, ch / 2f, cw / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(cropped, 0, 0, paint);
        return round;
    }
}
