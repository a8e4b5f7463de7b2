/*
 * An ImageSpan that vertically centres its drawable on the text line. It reserves line height
 * around the drawable in getSize and draws it roughly midway between the line's top and bottom.
 */
package com.rockerhieu.emojicon;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan1 extends ImageSpan {
    public VerticalImageSpan1(Drawable b) {
        super(b);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (null != fm) {
            Paint.FontMetricsInt offset = paint.getFontMetricsInt();
            int height = offset.bottom - offset.top;
            // For a 40-pixel drawable and 20-pixel font, the ascent is -(20+5) = -25 and the
            // descent is 20-5 = 15, so the line spans the full 40 pixels.
            int driver = (rect.bottom - rect.top) / 2 - height / 4;

            fm.top = fm.ascent = -((rect.bottom - rect.top) / 2 + height / 4);
            fm.bottom = fm.descent = driver;
        }

        // The width is the right bound, which matches the drawable width when the bounds start at
        // 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        // Save and restore keep this translation from shifting text drawn after the span.
        canvas.save();

        // center the drawable vertically in the line, shifted up slightly
        int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top;
        // For example, top 0, bottom 60 and drawable bottom 40 give 10, which becomes 5 after the
        // upward shift.
        transY -= 5;
        canvas.translate(x, transY);

        drawable.draw(canvas);
        canvas.restore();
    }
}
