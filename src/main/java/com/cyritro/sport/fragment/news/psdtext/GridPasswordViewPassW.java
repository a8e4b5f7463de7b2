package com.cyritro.sport.fragment.news.psdtext;

import android.content.Context;
import android.util.AttributeSet;

import com.cyritro.sport.ui.orderPerson.DiscountActivity;

/**
 * The pay password field asked for before a deduction is used; finishing the input checks it.
 */
public class GridPasswordViewPassW extends GridPasswordView {
    public GridPasswordViewPassW(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInputDone() {
        if (DiscountActivity.mDiscountActivity != null) {
            DiscountActivity.mDiscountActivity.Toas();
        }
    }
}
