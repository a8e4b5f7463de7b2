/*
 * Shows the values of one product parameter as a grid of selectable chips and records the tapped
 * value into a shared selection object. setChoicse must run before setData, because setData reads
 * the stock value and writes auto-selections into that selection object. A tap lights one value
 * and clears the others, then records the choice. It then asks a CommodityDetailAct host to
 * refresh stock and SKU, and refreshes the shared ShangpinDetailAdapter instance so dependent
 * grids redraw.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.AppGoodDetailBean;
import com.cyritro.sport.bean.AppGoodsChooseInfor;
import com.cyritro.sport.ui.CommodityDetailAct;

import java.util.List;

public class GvAdapter extends BaseAdapter {

    private Context context;
    public List<AppGoodDetailBean.Param> params;
    private AppGoodDetailBean.Param param;
    private List<AppGoodDetailBean.Param.Prop> props;
    private int seletedId = -1;
    private AppGoodsChooseInfor goodInfor;
    /**
     * Stock value passed to setChoicse; 0 or more lets a parameter with a single value show as
     * selected.
     */
    private int invertory;

    public GvAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getCount() {
        return props == null ? 0 : props.size();
    }

    @Override
    public Object getItem(int position) {
        return props.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shangpin_detail_type_one_gv, null);
        }

        TextView tv = (TextView) convertView.findViewById(R.id.tv_chima);//获取文字框对象

        final AppGoodDetailBean.Param.Prop prop = props.get(position);
        convertView.setTag(param);

        tv.setText(prop.propValue);//将data列表中的每一项设置为文字框的内容

        // A value is highlighted when it was tapped, or when it is the parameter's only value and
        // stock is not negative.
        if (prop.isPressLight || ((props.size() == 1 && invertory >= 0))) {//判定被选项的背景颜色
            tv.setTextColor(Color.parseColor("#ffffff"));
            tv.setBackgroundResource(R.drawable.ea2226);
        } else {
            tv.setTextColor(context.getResources().getColorStateList(R.color.black_fff_selector));
            tv.setBackgroundResource(R.drawable.fff_red_selector);
        }
        // Greyed-out values override the highlight and are disabled. Otherwise a value that is not
        // highlighted gets the normal selectable style and is re-enabled, since a recycled view
        // may have been disabled.
        if (prop.isSetGray || prop.isPressSetGray) {//判定被灰背景颜色
            tv.setBackgroundResource(R.drawable.f5f5f5);
            tv.setTextColor(Color.parseColor("#ebebeb"));
            tv.setEnabled(false);
        } else {
            if (!prop.isPressLight && ((props.size() != 1 || invertory < 0))) {
                tv.setBackgroundResource(R.drawable.fff_red_selector);
                tv.setTextColor(context.getResources().getColorStateList(R.color.black_fff_selector));
                tv.setEnabled(true);
            }
        }

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is exclusive: the tapped value is lit and recorded under this
                // parameter's id, and every other value is cleared.
                for (int i = 0; i < props.size(); i++) {
                    AppGoodDetailBean.Param.Prop pr = props.get(i);
                    if (i == position) {
                        pr.isPressLight = true;
                        goodInfor.addProps(param.paramId, pr);
                    } else {
                        pr.isPressLight = false;
                    }
                }
                if (context instanceof CommodityDetailAct) {
                    ((CommodityDetailAct) context).setGoosInventory();
                    ((CommodityDetailAct) context).pressIndexSku(goodInfor, params);
                }
                if (ShangpinDetailAdapter.shangpinDetailAdapter != null) {
                    ShangpinDetailAdapter.shangpinDetailAdapter.notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    int showType = 0;

    public void setShowType(int i) {
        showType = i;
    }

    //设置选中的position,并通知列表刷新
    public void setSelectItem(int selectItem) {
        this.seletedId = selectItem;
        notifyDataSetChanged();
    }

    /**
     * Auto-selects when only one value is left available. With values [open, grey, grey], index
     * stays 0 and temp reaches 2 = size - 1 at the last step, so the first value is lit and
     * recorded. A lone value is lit whenever stock is 0 or more.
     */
    public void setData(AppGoodDetailBean.Param param) {
        this.param = param;
        this.props = this.param.props;


        int temp = 0;
        int index = 0;
        for (int i = 0, iMax = props.size(); i < iMax; i++) {
            if (props.get(i).isSetGray) {
                temp++;
            } else {
                index = i;
            }
            // 只剩一个可选项时自动选中
            if (temp == props.size() - 1 || props.size() == 1 && invertory >= 0) {

                AppGoodDetailBean.Param.Prop prop = props.get(index);
                prop.isPressLight = true;
                goodInfor.addProps(this.param.paramId, prop);

            }
        }
    }

    //选型型号战备数据源
    public void setChoicse(AppGoodsChooseInfor goodsInfor, List<AppGoodDetailBean.Param> mInfor, int i) {
        this.goodInfor = goodsInfor;
        this.params = mInfor;
        this.invertory = i;
    }
}
