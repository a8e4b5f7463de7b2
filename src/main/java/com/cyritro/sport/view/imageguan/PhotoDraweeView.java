/*
 * Zooms and pans a drawee image by drawing it through one matrix that touch gestures change. Each
 * touch goes to a scale detector and a gesture detector, whose callbacks change the matrix, then
 * clamp pulls the translation back inside the view and redraws. Scale stays between 1 and 3
 * because each zoom path picks an absolute target and turns it into a relative factor.
 */
package com.cyritro.sport.view.imageguan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Fresco image that zooms: pinch between 1x and 3x, double tap toggles 2x, a drag pans the zoomed
 * image, a single tap goes to the OnViewTapListener and a long press to the long-click listener.
 */
public class PhotoDraweeView extends SimpleDraweeView {
    private static final float MAX_SCALE = 3f;
    private final Matrix matrix = new Matrix();
    /**
     * Scratch buffer for reading the matrix; scale and clamp each refill it before use.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnViewTapListener onViewTapListener;

    public PhotoDraweeView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // At scale 2.5 a pinch factor of 1.5 gives 3.75, clamped to 3, so zoom gets 3 /
                // 2.5 = 1.2.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale() * detector.getScaleFactor()));
                zoom(target / scale(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onViewTapListener != null) {
                    onViewTapListener.onViewTap(PhotoDraweeView.this, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1, such as 1.5, goes back to 1 (factor 1/1.5); at 1 it goes to 2
                // around the tapped point.
                zoom((scale() > 1f ? 1f : 2f) / scale(), e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dx and dy are positive when the finger moves left or up, so negating them moves
                // the image with the finger; at scale 1 clamp resets translation to 0.
                matrix.postTranslate(-dx, -dy);
                clamp();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        onViewTapListener = listener;
    }

    /** The loaded image's size is known: start again unzoomed. */
    public void update(int imageWidth, int imageHeight) {
        matrix.reset();
        invalidate();
    }

    private float scale() {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoom(float factor, float x, float y) {
        matrix.postScale(factor, factor, x, y);
        clamp();
    }

    private void clamp() {
        matrix.getValues(values);
        float s = values[Matrix.MSCALE_X];
        // Translation is kept between size*(1-s) and 0 so the image covers the view: width 1000 at
        // s 2 allows -1000 to 0.
        float tx = Math.max(getWidth() * (1 - s), Math.min(0, values[Matrix.MTRANS_X]));
        float ty = Math.max(getHeight() * (1 - s), Math.min(0, values[Matrix.MTRANS_Y]));
        matrix.postTranslate(tx - values[Matrix.MTRANS_X], ty - values[Matrix.MTRANS_Y]);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed the parent may not intercept, so drags pan the image.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(scale() > 1f);
        }
        // Consuming every event, the first down included, keeps each gesture coming to the
        // detectors.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.concat(matrix);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
