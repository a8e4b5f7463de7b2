package com.cyritro.sport.fragment.news.psdtext;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pay password field of the password set/change steps.
 */
public class GridPasswordView1 extends GridPasswordView {
    public GridPasswordView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getStr() {
        return getPassWord();
    }

    /** The step goes on from the title bar, not from the keyboard. */
    @Override
    protected void onInputDone() {
    }
}
