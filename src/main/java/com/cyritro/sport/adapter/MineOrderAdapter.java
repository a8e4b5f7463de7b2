/*
 * Shows the user's orders as rows with a title, creation time, contact names and a status label
 * whose text and colour come from the order's status code. Each bind first resets the status text,
 * colour and row background, then applies the status-specific look.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.MineOrderBean;

import java.util.List;
import java.util.Timer;

/**
 * Plain list adapter; setData must supply the orders before any row can bind.
 */
public class MineOrderAdapter extends BaseAdapter {
    Context context;
    List<MineOrderBean.list> list;
    private int orderId;
    private Timer timer;
    private int time;
    private int second;

    public MineOrderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference and redraws.
     */
    public void setData(List<MineOrderBean.list> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates and caches views only when no recycled view is given; the default status
        // colours are captured from the fresh layout at that point.
        Holder holder = null;
        if (convertView != null) {
            holder = (Holder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.item_mine_order, null);
            holder = new Holder();
            holder.rl_post_info = (RelativeLayout) convertView.findViewById(R.id.rl_post_info);
            holder.tv_order_title = (TextView) convertView.findViewById(R.id.tv_order_title);
            holder.tv_name_fisrst = (TextView) convertView.findViewById(R.id.tv_name_fisrst);
            holder.tv_time_display = (TextView) convertView.findViewById(R.id.tv_time_display);
            holder.tv_order_statue = (TextView) convertView.findViewById(R.id.tv_order_statue);
            holder.defaultStatueColors = holder.tv_order_statue.getTextColors();
            convertView.setTag(holder);
        }
        // Binding errors are caught below, so a bad order shows a partly filled row instead of
        // crashing the list.
        MineOrderBean.list data = list.get(position);
        try {
            holder.tv_order_title.setText(data.orderTitle);
            holder.tv_time_display.setText(data.addTimeShow);
            // Resetting text, colour and background first keeps a recycled row from showing the
            // previous order's status.
            holder.tv_order_statue.setText("");
            holder.tv_order_statue.setTextColor(holder.defaultStatueColors);
            holder.rl_post_info.setBackgroundColor(Color.parseColor("#ffffff"));
            // Status 10 shows the remaining payment time in red, e.g. leftTime 15 gives
            // "剩余支付时间：15分钟". Status 11 is green, 4 greys the row, and 21, 3 and 5 change only the
            // text. Any other code leaves the label blank.
            if (data.status == 10) {
                holder.tv_order_statue.setText("剩余支付时间：" + data.leftTime + "分钟");
                holder.tv_order_statue.setTextColor(Color.parseColor("#ea2226"));
            } else if (data.status == 11) {
                holder.tv_order_statue.setText("已支付");
                holder.tv_order_statue.setTextColor(Color.parseColor("#b5de2b"));
            } else if (data.status == 4) {
                holder.tv_order_statue.setText("已过期");
                holder.rl_post_info.setBackgroundColor(Color.parseColor("#f7f7f7"));
            } else if (data.status == 21) {
                holder.tv_order_statue.setText("已退款");
            } else if (data.status == 3) {
                holder.tv_order_statue.setText("已删除");
            } else if (data.status == 5) {
                holder.tv_order_statue.setText("已取消");
            }
            // Each name is prefixed with one space, so ["A", "B"] shows " A B"; a null concatNames
            // throws here and skips the rest of the bind.
            String nameStr = "";
            for (String str : data.concatNames) {
                nameStr += " " + str;
            }
            holder.tv_name_fisrst.setText(nameStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * defaultStatueColors holds the layout's own status colours, used to undo the red or green
     * from a previous bind.
     */
    private class Holder {
        TextView tv_order_title, tv_name_fisrst, tv_time_display;
        TextView tv_order_statue;
        RelativeLayout rl_post_info;
        ColorStateList defaultStatueColors;

    }
}
