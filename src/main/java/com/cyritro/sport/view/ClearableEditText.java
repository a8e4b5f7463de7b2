/*
 * Shows a system clear icon as the right compound drawable whenever there is text, refreshing it
 * on every change. Releasing a touch over that icon's area empties the field.
 */
package com.cyritro.sport.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Edit text with a clear button at its right end while it holds text.
 */
public class ClearableEditText extends EditText {
    private final Drawable clear;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clear = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // A square icon whose side is the text size in pixels.
        int size = (int) getTextSize();
        clear.setBounds(0, 0, size, size);
        updateClear();
        addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClear();
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void updateClear() {
        Drawable[] d = getCompoundDrawables();
        // Keeps the left, top and bottom drawables as they are and swaps only the right one.
        setCompoundDrawables(d[0], d[1], length() > 0 ? clear : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area is the icon's width, measured inward from the right padding edge. It counts
        // only while there is text, so a release there on an empty field gets normal handling.
        if (event.getAction() == MotionEvent.ACTION_UP && length() > 0
                && event.getX() > getWidth() - getPaddingRight() - clear.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
