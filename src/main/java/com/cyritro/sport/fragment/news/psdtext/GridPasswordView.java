package com.cyritro.sport.fragment.news.psdtext;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.cyritro.sport.ui.PayAllWayActivity1;

/**
 * Six-digit pay password field typed on the app's own SafeKeyboard rather than the system one.
 * Finishing the input on the keyboard pays the order open on PayAllWayActivity1.
 */
public class GridPasswordView extends EditText {
    public SafeKeyboard safeKeyboard;

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        setShowSoftInputOnFocus(false);
        safeKeyboard = new SafeKeyboard(this);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                safeKeyboard.show();
            }
        });
    }

    public String getPassWord() {
        return getText().toString();
    }

    protected void onInputDone() {
        if (PayAllWayActivity1.mPayAllWayActivity != null) {
            PayAllWayActivity1.mPayAllWayActivity.songyun();
        }
    }
}
