/*
 * Lays out product parameters for an order screen, one row per parameter with its name and a grid
 * of values. Tapping a cell records the choice in goodInfor under the parameter id and marks that
 * cell as selected in the row's grid adapter. Each grid gets an explicit height from its cell
 * count, assuming four columns at 55 dp per row, and a fixed 280 dp width.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.AppGoodDetailBean;
import com.cyritro.sport.bean.AppGoodsChooseInfor;
import com.cyritro.sport.utils.DisplayUtils;

import java.util.List;

public class ShangpinOrderPropAdapter extends BaseAdapter {
    private Context context;
    private List<AppGoodDetailBean.Param> params;
    /**
     * Only the two-argument constructor sets this; the cell click handler writes chosen props into
     * it.
     */
    private AppGoodsChooseInfor goodInfor;
    public ShangpinOrderPropAdapter(Context c) {
        this.context = c;
    }
    public ShangpinOrderPropAdapter(Context c,AppGoodsChooseInfor goodInfor) {
        this.context = c;
        this.goodInfor = goodInfor;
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
    public View getView(int position, View view, ViewGroup arg2) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.shangpindetailadapter, null);
        }

        TextView tv = (TextView) view.findViewById(R.id.tv_type_one);

        GridView gv = (GridView) view.findViewById(R.id.gv_iv_txt);
        gv.setVisibility(View.VISIBLE);
        tv.setVisibility(View.VISIBLE);
        AppGoodDetailBean.Param param = params.get(position);
        final GvAdapter gvAdapter = new GvAdapter(context);
        gvAdapter.setData(param);
        gv.setAdapter(gvAdapter);
        // The inner position is the tapped cell's index in the grid. It picks both the prop from
        // param.props and the highlighted cell.
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object obj = view.getTag();
                // Only a cell whose tag is a Param records a prop; the highlight moves either way.
                if (obj instanceof AppGoodDetailBean.Param) {
                    AppGoodDetailBean.Param param = (AppGoodDetailBean.Param) obj;
                    int paramId = param.paramId;
                    goodInfor.addProps(paramId, param.props.get(position));
                }
                gvAdapter.setSelectItem(position);
            }
        });
        gv.setVerticalSpacing(DisplayUtils.dip2px(context, 10));

        // This local params is the grid's layout params and hides the field of the same name.
        ViewGroup.LayoutParams params = gv.getLayoutParams();
        tv.setText(param.paramName);
        gvAdapter.setShowType(1);
        // Cells are counted four to a row at 55 dp per row. 8 cells give 8*55/4 = 110 dp. 6 cells
        // give (6/4+1)*55 = 110 dp, because a partial row rounds up. Zero cells give 0.
        if (gvAdapter.getCount() % 4 == 0)
            params.height = DisplayUtils.dip2px(context, gvAdapter.getCount() * 55 / 4);
        else params.height = DisplayUtils.dip2px(context, (gvAdapter.getCount() / 4 + 1) * 55);
        // Both sizes are converted from dp to pixels with dip2px before they are applied.
        params.width = DisplayUtils.dip2px(context, 280);

        gv.setLayoutParams(params);

        return view;
    }

    public void setData(List<AppGoodDetailBean.Param> params) {
        this.params = params;
        notifyDataSetChanged();
    }

}
