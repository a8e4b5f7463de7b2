/*
 * RecyclerView adapter for pickup-point rows plus one trailing footer row. getItemCount reports
 * the list size plus one, and convert binds a data row or, at the last position, hands the holder
 * to the RecyclerViewFootListener. A tap on a row's edit icon goes to popWindowListener with that
 * row's item. Rows are read from selfGetAddrs, which setData replaces before rebinding every row.
 */
package com.cyritro.sport.ui.orderPerson;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.adapter.BaseRecyclerAdapterFoot;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;
import com.cyritro.sport.bean.SelfGetAddrBean;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.interfacedefine.popWindowListener;

import java.util.List;

public class SelectSelfGetAddressAdapter extends BaseRecyclerAdapterFoot implements View.OnClickListener{
    /**
     * These view fields are overwritten on every convert call, so they hold only the last bound
     * row's views.
     */
    private ImageView im_edit;
    public Context context;
    public List<SelfGetAddrBean.SelfGetAddr> selfGetAddrs;
    private View ll_1;
    private TextView tv_name;
    private TextView tv_sitnum;
    private TextView tv_person_id;
    private View least_near;
    private int curPos;
    private popWindowListener popWindowListener;
    private ImageView img_selected;
    public RecyclerViewFootListener recyclerViewFootListener;
    public SelectSelfGetAddressAdapter(Context context, RecyclerView recyclerView, List<SelfGetAddrBean.SelfGetAddr> selfGetAddrs,popWindowListener popWindowListener,RecyclerViewFootListener recyclerViewFootListener) {
        // The list also goes to the base class. setData later updates only selfGetAddrs in this
        // class.
        super(recyclerView, selfGetAddrs, R.layout.item_select_self_get_ads);
        this.context=context;
        this.popWindowListener=popWindowListener;
        this.recyclerViewFootListener=recyclerViewFootListener;
        this.selfGetAddrs=selfGetAddrs;
    }
    /**
     * Stores the list and calls notifyDataSetChanged, so every visible row is bound again,
     * including the selected icons.
     */
    public void setData(List<SelfGetAddrBean.SelfGetAddr> selfGetAddrs) {
        this.selfGetAddrs = selfGetAddrs;
        notifyDataSetChanged();
    }
    @Override
    public void convert(RecyclerView.ViewHolder holder, Object item, final int position, boolean isScroll) {
        BaseRecyclerAdapterHead.SparseArrayViewHolder sparseArrayViewHolder = (BaseRecyclerAdapterHead.SparseArrayViewHolder) holder;
        // Example: 5 points give a count of 6, so positions 0 to 4 are data rows and 5 is the
        // footer. An empty list gives 1, which is the footer only.
        if (position+1 != getItemCount()) {
            final SelfGetAddrBean.SelfGetAddr selfGetAddr=selfGetAddrs.get(position);
            ll_1 = sparseArrayViewHolder.getView(R.id.ll_1);
            ll_1.setTag(position);
            least_near = sparseArrayViewHolder.getView(R.id.least_near);
            // Only row 0 turns least_near on. Every other row hides it.
            if (position == 0) {
                least_near.setVisibility(View.VISIBLE);
            } else {
                least_near.setVisibility(View.GONE);
            }
            img_selected = (ImageView) sparseArrayViewHolder.getView(R.id.img_selected);
            img_selected.setTag(position);
            im_edit = (ImageView) sparseArrayViewHolder.getView(R.id.im_edit);
            im_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//popupWindow
                    // The position is captured when the row is bound, and the item is read from
                    // selfGetAddrs when the icon is tapped.
                    if (popWindowListener!=null){
                        popWindowListener.onPopWindow(v,selfGetAddrs.get(position));
                    }
                }
            });
            tv_name = (TextView) sparseArrayViewHolder.getView(R.id.tv_name);
            tv_name.setText(selfGetAddr.name);
            tv_sitnum = (TextView) sparseArrayViewHolder.getView(R.id.tv_sitnum);
            tv_sitnum.setText(selfGetAddr.address);
            tv_person_id = (TextView) sparseArrayViewHolder.getView(R.id.tv_person_id);
            // The distance is shown with three leading spaces.
            tv_person_id.setText("   "+selfGetAddr.distance);
            //判断是否选中
            if (selfGetAddr.selected && position == (Integer) img_selected.getTag()) {
                img_selected.setBackgroundResource(R.drawable.right_icon_normal);
                im_edit.setBackgroundResource(R.drawable.detail_button_highlight);
            } else {
                img_selected.setBackgroundResource(R.drawable.add_person);
                im_edit.setBackgroundResource(R.drawable.detail_button_normal);
            }
        }else{
            if(recyclerViewFootListener!=null){
                recyclerViewFootListener.onRecyclerViewFoot(sparseArrayViewHolder);
            }
        }
    }
    @Override
    public void onClick(View v) {
    }
    @Override
    public int getItemCount() {
        // A null list gives 0, so no footer is bound and onRecyclerViewFoot is not called.
        return selfGetAddrs==null?0:selfGetAddrs.size()+1;
    }
}
