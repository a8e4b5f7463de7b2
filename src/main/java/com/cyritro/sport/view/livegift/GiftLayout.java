/*
 * Shows one row per gift uuid and removes rows on a timer or when space runs out. addGift reuses
 * the uuid's row, or evicts the oldest when two show and builds a new one, then raises the count
 * and restarts that row's expiry. Expiry and eviction share removeRow, which drops the timer, map
 * entry and view together.
 */
package com.cyritro.sport.view.livegift;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Gift banners of a live room: each sender's gift gets a row (avatar, name and text, gift picture,
 * "xN" combo count) that stays 3 s after its last repeat; at most two rows show at once.
 */
public class GiftLayout extends LinearLayout {
    private static final int MAX_ROWS = 2;
    private static final long SHOW_MILLIS = 3000;
    /**
     * Insertion order makes the first value the oldest row; repeats don't move it.
     */
    private final Map<String, Row> rows = new LinkedHashMap<String, Row>();

    public GiftLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addGift(GiftVo gift) {
        Row row = rows.get(gift.uuid);
        if (row == null) {
            if (rows.size() >= MAX_ROWS) {
                Iterator<Row> oldest = rows.values().iterator();
                removeRow(oldest.next());
            }
            row = new Row(gift);
            rows.put(gift.uuid, row);
            addView(row);
        }
        // Count starts at 0, so a new row shows "x1".
        row.count++;
        row.countView.setText("x" + row.count);
        // Cancelling first restarts the wait on each repeat: gifts at 0 s and 2 s keep the row
        // until 5 s.
        removeCallbacks(row.expire);
        postDelayed(row.expire, SHOW_MILLIS);
    }

    private void removeRow(Row row) {
        // An evicted row's pending expiry must not run later.
        removeCallbacks(row.expire);
        rows.remove(row.uuid);
        removeView(row);
    }

    private class Row extends LinearLayout {
        final String uuid;
        final TextView countView;
        int count;
        /**
         * One Runnable per row, kept so removeCallbacks finds the posted instance.
         */
        final Runnable expire = new Runnable() {
            @Override
            public void run() {
                removeRow(Row.this);
            }
        };

        Row(GiftVo gift) {
            super(GiftLayout.this.getContext());
            uuid = gift.uuid;
            setGravity(Gravity.CENTER_VERTICAL);
            // 36 dp in pixels, used for both pictures.
            int size = (int) (36 * getResources().getDisplayMetrics().density);
            addView(picture(gift.headerUrl), new LayoutParams(size, size));
            TextView text = new TextView(getContext());
            text.setTextColor(Color.WHITE);
            // A null msg leaves the second line empty.
            text.setText(gift.name + "\n" + (gift.msg == null ? "" : gift.msg));
            addView(text);
            addView(picture(gift.giftUrl), new LayoutParams(size, size));
            countView = new TextView(getContext());
            countView.setTextColor(Color.YELLOW);
            countView.setTypeface(Typeface.DEFAULT_BOLD);
            addView(countView);
        }

        private SimpleDraweeView picture(String url) {
            SimpleDraweeView view = new SimpleDraweeView(getContext());
            // A null or empty URL leaves the picture blank.
            if (!TextUtils.isEmpty(url)) {
                view.setImageURI(Uri.parse(url));
            }
            return view;
        }
    }
}
