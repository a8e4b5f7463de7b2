/*
 * Binds ticket holders to rows of a RecyclerView and adds one footer row, so the item count is the
 * list size plus one. getItemViewType stores the position it is asked about in pos.
 * onCreateViewHolder and onBindViewHolder read that value to decide whether they are handling the
 * footer. Rows show the holder's name and certNumShow and turn red when selected. Taps on the ll_2
 * area go to EditBuyticketPersonListener.onGoEdit with the holder and its position. The footer
 * runs a loading animation but is passed to RecyclerViewFootListener and hidden.
 */
package com.cyritro.sport.ui.orderPerson;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.adapter.BaseRecyclerAdapterFoot;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;
import com.cyritro.sport.bean.BuyPersonBean;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;

import java.util.List;

/**
 * 选择购票人列表适配器
 */
public class SelectOrderPersonAdapter extends BaseRecyclerAdapterFoot {
    public EditBuyticketPersonListener editBuyticketPersonListener;//编辑购票人
    /**
     * These views belong to whichever row was bound last; convert reassigns them on every call, so
     * they only mean something inside that call.
     */
    private ImageView img_selected;//是否选中
    private List<BuyPersonBean.ticketholder> buyPersonBeans;
    private TextView tv_name;
    private TextView tv_person_id;//购票人姓名 证件号码
    private ImageView im_edit;//编辑
    private TextView tv_sitnum;
    public RecyclerViewFootListener recyclerViewFootListener;


    /**
     * The list is kept by reference, so changes the caller makes to it appear after
     * notifyDataSetChanged.
     */
    public SelectOrderPersonAdapter(RecyclerView recyclerView, List<BuyPersonBean.ticketholder> buyPersonBeans, EditBuyticketPersonListener editBuyticketPersonListener, RecyclerViewFootListener recyclerViewFootListener) {
        super(recyclerView, buyPersonBeans, R.layout.item_select_order_person);
        this.editBuyticketPersonListener = editBuyticketPersonListener;
        this.buyPersonBeans = buyPersonBeans;
        this.recyclerViewFootListener = recyclerViewFootListener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView calls getItemViewType just before creating a holder, so pos is the position
        // being created and the last one gets the footer layout.
        if (pos + 1 == getItemCount()) {
            // Inflated without a parent, which is why the MATCH_PARENT/WRAP_CONTENT layout params
            // are set explicitly below.
            View view = LayoutInflater.from(cxt).inflate(R.layout.footerview, null);
            ImageView img_bg = (ImageView) view.findViewById(R.id.animate);
            img_bg.setBackgroundResource(R.drawable.newloading);

            AnimationDrawable anim = (AnimationDrawable) img_bg.getBackground();
            anim.start();
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseRecyclerAdapterHead.SparseArrayViewHolder(view);
        } else {
            View childView;
            LayoutInflater mInflater = LayoutInflater.from(cxt);
            try {
                childView = mInflater.inflate(mItemLayoutId, parent, false);
                return new BaseRecyclerAdapterHead.SparseArrayViewHolder(childView);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on pos, the position most recently passed to getItemViewType.
        if (pos + 1 == getItemCount()) {
            convert(holder, null, position, isScrolling);
        } else {
            convert(holder, realDatas.get(position), position, isScrolling);
            // Normal rows get the base class's click listener for their position and this adapter
            // as long-click listener.
            holder.itemView.setOnClickListener(getOnClickListener(position));
            holder.itemView.setOnLongClickListener(this);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Side effect: records the position for onCreateViewHolder and onBindViewHolder.
        this.pos = position;
        // 最后一项为底部视图
        if (position + 1 == getItemCount()) {
            return 1;
        } else {
            return 0;
        }

    }

    @Override
    public void convert(final RecyclerView.ViewHolder holder, Object entity, final int position, boolean isScrolling) {
        BaseRecyclerAdapterHead.SparseArrayViewHolder sh = (BaseRecyclerAdapterHead.SparseArrayViewHolder) holder;
        // Here the footer is picked by the actual position passed in, not by pos.
        if (position + 1 == getItemCount()) {
            if (recyclerViewFootListener != null) {
                // The listener gets the footer first and the footer is then hidden; with no
                // listener the footer stays visible.
                recyclerViewFootListener.onRecyclerViewFoot(sh);
                sh.itemView.setVisibility(View.GONE);
            }

        } else {
            // Reads from this adapter's own list by position and ignores the entity argument.
            final BuyPersonBean.ticketholder ticketholder = buyPersonBeans.get(position);
            img_selected = (ImageView) sh.getView(R.id.img_selected);
            img_selected.setTag(position);
            tv_name = (TextView) sh.getView(R.id.tv_name);
            tv_name.setText(ticketholder.name);

            tv_person_id = (TextView) sh.getView(R.id.tv_person_id);
            tv_person_id.setText(ticketholder.certNumShow);

            im_edit = (ImageView) sh.getView(R.id.im_edit);


            // A fresh listener is set on every bind so it captures this row's holder and position.
            sh.getView(R.id.ll_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (editBuyticketPersonListener != null) {
                        editBuyticketPersonListener.onGoEdit(ticketholder, position);
                    }

                }
            });


            // The tag was just set to position, so the styling comes down to
            // ticketholder.selected: red text and the highlighted edit icon when selected, default
            // colours otherwise.
            if (ticketholder.selected && position == (int) img_selected.getTag()) {
                img_selected.setBackgroundResource(R.drawable.right_icon_normal);
                tv_name.setTextColor(Color.parseColor("#ea2226"));
                tv_person_id.setTextColor(Color.parseColor("#ea2226"));
                im_edit.setBackgroundResource(R.drawable.edit_button_higtlight);
            } else {
                img_selected.setBackgroundResource(R.drawable.add_person);
                im_edit.setBackgroundResource(R.drawable.edit_button_normal);
                tv_person_id.setTextColor(Color.parseColor("#8e8e8e"));
                tv_name.setTextColor(Color.parseColor("#000000"));
            }

        }


    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer row, so an empty list still yields one row.
        return buyPersonBeans.size() + 1;
    }

    public void setData(List<BuyPersonBean.ticketholder> buyPersonBeans) {
        // Replaces the list convert reads from and redraws every row.
        this.buyPersonBeans = buyPersonBeans;
        notifyDataSetChanged();

    }

    public interface EditBuyticketPersonListener {
        //编辑购票人
        public abstract void onGoEdit(BuyPersonBean.ticketholder object, int pos);

    }


}
