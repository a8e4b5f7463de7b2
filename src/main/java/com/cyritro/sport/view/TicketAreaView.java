package com.cyritro.sport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One ticket area tile: area code and number, price and the tickets left.
 */
public class TicketAreaView extends TextView {

    public TicketAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setTxt(String regionCode, String regionNo, float price, int remineCount) {
        setText(regionCode + " " + regionNo + "\n¥" + price + "\n" + (remineCount > 0 ? "余" + remineCount + "张" : "已售罄"));
    }
}
