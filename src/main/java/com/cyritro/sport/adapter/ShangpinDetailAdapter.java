/*
 * Renders one row per product parameter, each with the parameter's name and a grid of its values.
 * Every getView builds a fresh GvAdapter and passes it the shared choice holder goodInfor, the
 * full parameter list and the current inventory. Refreshing this adapter therefore rebuilds all
 * grids with the latest state. The constructor stores itself in the static shangpinDetailAdapter,
 * so that field points at the most recently created instance.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.AppGoodDetailBean;
import com.cyritro.sport.bean.AppGoodsChooseInfor;
import com.cyritro.sport.view.MyGridView_Detail;

import java.util.List;

public class ShangpinDetailAdapter extends BaseAdapter {
    private Context context;
    private List<AppGoodDetailBean.Param> params;
    private AppGoodsChooseInfor goodInfor;
    public static ShangpinDetailAdapter shangpinDetailAdapter;
    private int inventory;

    int paramPos;

    public ShangpinDetailAdapter(Context c, AppGoodsChooseInfor goodInfor) {
        this.context = c;
        this.goodInfor = goodInfor;
        shangpinDetailAdapter = this;
    }

    @Override
    public int getCount() {

        return params == null ? 0 : params.size();
    }

    @Override
    public Object getItem(int arg0) {
        return params.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.shangpindetailadapter, null);
        }
        TextView tv = (TextView) view.findViewById(R.id.tv_type_one);
        final MyGridView_Detail gv = (MyGridView_Detail) view.findViewById(R.id.gv_iv_txt);
            gv.setVisibility(View.VISIBLE);
            tv.setVisibility(View.VISIBLE);
            AppGoodDetailBean.Param param = params.get(position);
            // A new grid adapter is made on every bind, so nothing carries over from the grid a
            // recycled row showed before.
            GvAdapter gvAdapter = new GvAdapter(context);
            gvAdapter.setChoicse(goodInfor, params, inventory);
            gvAdapter.setData(param);
            gv.setAdapter(gvAdapter);
            tv.setText(param.paramName);
        return view;
    }

    public void setData(List<AppGoodDetailBean.Param> params) {
        this.params = params;
        notifyDataSetChanged();
    }

    /**
     * Public hook to redraw all rows, which rebuilds every grid adapter from goodInfor and
     * inventory.
     */
    public void notity() {
        notifyDataSetChanged();
    }

    /**
     * The value is only stored; grids see it on the next redraw, for example after notity or
     * setData.
     */
    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

}
