/*
 * Fills a grid with a goods item's spec pairs, one cell per Spec, showing the parameter name with
 * a full-width colon and then its value. setData only replaces the list and does not refresh, so
 * it must run before the adapter is attached or be followed by notifyDataSetChanged.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.AppSavaGoodsChooseBean;

import java.util.List;

public class shangPinPropItemAdapter extends BaseAdapter {
    private Context context;
    private List<AppSavaGoodsChooseBean.Good.Spec> specs;

    public shangPinPropItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Returns 0 until setData has provided a list.
        if (specs == null) {
            return 0;
        }
        return specs.size();
    }

    @Override
    public Object getItem(int position) {
        return specs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are looked up again on every call instead of through a holder, so recycled cells
        // are always refilled from the current spec.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shangpin_order_prop_gv, null);
        }
        TextView order_item_title = (TextView) convertView.findViewById(R.id.order_item_title);
        TextView order_item_value = (TextView) convertView.findViewById(R.id.order_item_value);
        AppSavaGoodsChooseBean.Good.Spec spec = specs.get(position);
        order_item_title.setText(spec.param + "：");
        order_item_value.setText(spec.paramValue);
        return convertView;
    }

    public void setData(List<AppSavaGoodsChooseBean.Good.Spec> specs) {
        this.specs = specs;
    }
}
