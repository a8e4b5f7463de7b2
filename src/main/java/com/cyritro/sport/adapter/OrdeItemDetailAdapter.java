/*
 * Lists the goods of an order in a ListView: each row shows the picture, name, price, quantity and
 * a grid of spec values fed by a new shangPinPropItemAdapter. Rows reuse convertView, but their
 * child views are looked up again on every call. A tap on a row's ll_1 area reports to the
 * ItemListener without saying which row was tapped.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.AppSavaGoodsChooseBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Item is to display the list view
 */
public class OrdeItemDetailAdapter extends BaseAdapter {
    private Context context;

    /**
     * Starts as an empty list; setData may replace it, and getCount treats null as zero items.
     */
    public List<AppSavaGoodsChooseBean.Good> goods = new ArrayList<>();

    public ItemListener itemListener;

    /**
     * Callback with no arguments, fired by a tap on any row.
     */
    public interface ItemListener {
        void onItemListener();
    }

    public OrdeItemDetailAdapter(Context context, ItemListener itemListener) {
        this.itemListener = itemListener;
        this.context = context;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // A null observer is ignored instead of being passed to the base class.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    @Override
    public int getCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow a good across setData calls.
        return position;
    }

    public void setData(List<AppSavaGoodsChooseBean.Good> goods) {
        this.goods = goods;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        AppSavaGoodsChooseBean.Good good = null;
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered, with no parent attached.
            view = LayoutInflater.from(context).inflate(R.layout.item_dingdan, null);
        } else {
            view = convertView;
        }
        good = goods.get(position);
        // 商品的图片
        SimpleDraweeView img_order_item = (SimpleDraweeView) view.findViewById(R.id.img_order_item);
        // A missing picMap or an empty URL clears the image, so a recycled row does not show the
        // previous good's picture.
        if (good.picMap != null && good.picMap.smallPicUrl != null && !TextUtils.isEmpty(good.picMap.smallPicUrl)) {
            img_order_item.setImageURI(Uri.parse(good.picMap.smallPicUrl));
        } else {
            img_order_item.setImageURI((Uri) null);
        }
        // 商品名称
        TextView tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
        tv_goods_name.setText(good.goodsName);
        // 商品的价格
        TextView tv_order_item_goods_price = (TextView) view.findViewById(R.id.tv_order_item_goods_price);
        // The price is shown after a fixed currency symbol.
        tv_order_item_goods_price.setText("\uffe5" + good.goodsPriceShow);
        // 商品的数量
        TextView tv_order_item_goods_num = (TextView) view.findViewById(R.id.tv_order_item_goods_num);
        // Quantity reads as "X 3" for a goodsNum of 3.
        tv_order_item_goods_num.setText("X " + good.goodsNum);

        LinearLayout ll_1 = (LinearLayout) view.findViewById(R.id.ll_1);
        // The listener is replaced on each bind; a null itemListener makes the tap do nothing.
        ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemListener != null){
                    itemListener.onItemListener();
                }            }
        });
        //商品的规格
        final GridView gv_order_txt = (GridView) view.findViewById(R.id.gv_order_txt);
        // Every bind builds a fresh spec adapter from this good's goodsSpecList.
        final shangPinPropItemAdapter adapter = new shangPinPropItemAdapter(context);
        adapter.setData(good.goodsSpecList);
        gv_order_txt.setAdapter(adapter);

        return view;
    }
}
