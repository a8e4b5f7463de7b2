/*
 * Binds list rows through CommonAdapter1; the constructor forwards context, data and layout id,
 * and convert leaves each row exactly as inflated.
 */
package com.cyritro.sport.ui.getPretence;

import android.content.Context;

import com.cyritro.sport.adapter.CommonAdapter1;
import com.cyritro.sport.adapter.ViewHolder;

import java.util.List;

public class GetPretenceAdapter extends CommonAdapter1 {

    public GetPretenceAdapter(Context context, List mData, int layoutId) {
        super(context, mData, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
    }
}
