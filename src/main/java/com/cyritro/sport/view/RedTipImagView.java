/*
 * An ImageView that can mark itself with a small red dot or with a numeric badge. onDraw draws the
 * dot only while tipVisibility equals RED_TIP_VISIBLE. That value comes from the first attribute
 * of the RedTipTextView styleable or from setRedVisibility. setNum switches to the badge: it moves
 * tipVisibility off the visible value so the dot stops, creates a BadgeView on first use, and
 * shows or hides it by count.
 */
package com.cyritro.sport.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.o2o.CommonUtils;
import com.cyritro.sport.utils.DisplayUtils;

public class RedTipImagView extends ImageView {
    public static final int RED_TIP_INVISIBLE = 1;
    public static final int RED_TIP_VISIBLE = 0;
    public static final int RED_TIP_GONE = 2;
    public static final int RED_TIP_RIDIU = 4;
    /**
     * -1 means no tip. Only RED_TIP_VISIBLE (0) draws the dot; INVISIBLE, GONE and any other value
     * leave it off.
     */
    private int tipVisibility = -1;
    private int px_ridiu;
    private Context mContext;
    private BadgeView badgeView;

    public RedTipImagView(final Context context) {
        super(context);
        init(context, null);
    }

    public RedTipImagView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RedTipImagView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void init(final Context context, final AttributeSet attrs) {
        mContext = context;
        if (attrs != null) {
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RedTipTextView);
            tipVisibility = a.getInt(0, -1);
            a.recycle();
        }
        // Dot radius: 4dp converted to pixels for the display's density.
        px_ridiu = CommonUtils.dip2px(context, 4.0F);

    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (tipVisibility == RED_TIP_VISIBLE) {
            final int width = getWidth();
            final int height = getHeight();
            final int paddingRight = getPaddingRight();//当layout设置wrap_content即控件宽度由其中内容决定时getPaddingRight获取的是TextView内容到控件边界得距离
            final Paint paint = new Paint();
            paint.setColor(Color.RED);
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStyle(Style.FILL_AND_STROKE);
            // The centre sits a quarter of the width in from the right and a quarter of the height
            // down; e.g. on a 100x80 view the dot is at (75, 20).
            canvas.drawCircle(width - (width / 4), height / 4, px_ridiu, paint);
        }
    }

    public void setNum(final int num) {
        // Any value other than 0 stops the dot, so after this call the badge and the dot are not
        // drawn together.
        tipVisibility = 8;
        if (num > 0) {
            if (badgeView == null) {
                badgeView = new BadgeView(mContext, this);
                badgeView.setTextSize(10.0F);
                badgeView.setBadgePosition(2);
                badgeView.setBadgeMargin(DisplayUtils.dip2px(mContext, 5.0F), DisplayUtils.dip2px(mContext, 7.0F));
                badgeView.setPadding(DisplayUtils.dip2px(mContext, 4.0F), 0, DisplayUtils.dip2px(mContext, 4.0F), 0);
            }
            String text = String.valueOf(num);
            // Counts above 99 are capped to "99+", so the badge text is at most three characters.
            if (num > 99) {
                text = "99+";
            }
            badgeView.setText(String.valueOf(text));
            badgeView.show();
        } else {
            if (badgeView != null) {
                badgeView.hide();
            }
        }
    }

    public void setRedVisibility(final int visibility) {
        Log.e("log", "setRedVisibility:" + visibility);
        tipVisibility = visibility;
        // Forces a redraw so onDraw applies the new value at once.
        invalidate();
    }
}
