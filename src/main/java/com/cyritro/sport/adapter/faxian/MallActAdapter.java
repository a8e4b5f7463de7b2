/*
 * Binds a RecyclerView of goods cards, sizing each picture from half the screen width. convert
 * fills the picture, title, struck-out original price, current price and sales count for each
 * goods position, and hands the final position to the foot listener instead. setData swaps the
 * list that convert reads and asks every row to rebind.
 */
package com.cyritro.sport.adapter.faxian;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.adapter.BaseRecyclerAdapterFoot;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead.SparseArrayViewHolder;
import com.cyritro.sport.bean.AppGoodsListBean.AppGoodsList;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.ui.MallAct;
import com.cyritro.sport.utils.DisplayUtils;
import com.cyritro.sport.utils.HeightUpdateBaseRate;
import com.cyritro.sport.utils.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MallActAdapter extends BaseRecyclerAdapterFoot {
    private Context context;
    List<AppGoodsList> goodList;
    /**
     * Set through setRecyclerViewHeadListener; while it is null the footer row is left unbound.
     */
    public RecyclerViewFootListener recyclerViewHeadListener;
    /**
     * Card width in pixels, fixed at construction and used as the base for each picture's height.
     */
    private final int itemWidth;

    public MallActAdapter(Context context, RecyclerView recyclerView, List<AppGoodsList> goodList) {
        super(recyclerView, goodList, R.layout.mallactadapter);
        this.context = context;
        this.goodList = goodList;
        // Half the screen width less 9dp of spacing; e.g. on a 1080px screen where 9dp is 27px
        // this gives 540 - 27 = 513. The screen width is read through MallAct.baseActivity, so
        // that static must be set before the adapter is built.
        itemWidth=DisplayUtils.getScreenWidth(MallAct.baseActivity)/2-DisplayUtils.dip2px(context,9.0f);

    }

    public void setData(List<AppGoodsList> goodList) {
        this.goodList = goodList;
        notifyDataSetChanged();
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder,
                        Object item, int position, boolean isScrolling) {
        SparseArrayViewHolder viewHolder = (SparseArrayViewHolder) holder;
        // The final position is the footer, so every other position maps straight to goodList by
        // the same index.
        if (position + 1 != getItemCount()) {
            LinearLayout ll_type_three = (LinearLayout) viewHolder.getView(R.id.rl_type_three);
            ll_type_three.setVisibility(View.VISIBLE);
            SimpleDraweeView iv_ticket_three = (SimpleDraweeView) viewHolder.getView(R.id.iv_ticket_three);
            TextView tv_title_three = (TextView) viewHolder.getView(R.id.tv_title_three);
            TextView tv_pre_price_three = (TextView) viewHolder.getView(R.id.tv_pre_price_three);
            TextView tv_now_price_three = (TextView) viewHolder.getView(R.id.tv_now_price_three);
            TextView tv_ticket_count_three = (TextView) viewHolder.getView(R.id.tv_ticket_count_three);
            AppGoodsList goodsList = goodList.get(position);
            // Sizes the picture on every bind from itemWidth and a 1.01 ratio, so all cards share
            // one picture size.
            HeightUpdateBaseRate.updateHeight(iv_ticket_three,itemWidth,1.01f);
            // A missing middle picture URL falls back to a gray placeholder drawable.
            if (goodsList.MainPhoto.middlePicUrl != null) {
                iv_ticket_three.setImageURI(Uri.parse(goodsList.MainPhoto.middlePicUrl));
            } else {
                iv_ticket_three.setImageResource(R.drawable.fffslidegray);
            }
            // Only a supportcoin of exactly "1" puts a coin icon in front of the title; null or
            // any other value shows the plain name.
            if (goodsList.supportcoin!=null&&goodsList.supportcoin.equals("1")) {
                SpannableString spannableString=new SpannableString("icon");
                Drawable drawable=context.getResources().getDrawable(R.drawable.tonbaopay_icon);
                // ImageSpan draws the drawable within its bounds, so they must be set to the
                // intrinsic size or the icon draws at zero size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ImageSpan span=new ImageSpan(drawable);
                // The four characters of "icon" only carry the span: the ImageSpan over 0..4 draws
                // the drawable in their place.
                spannableString.setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_title_three.setText(goodsList.name);
                // The title ends up as icon, a space, the name and a trailing newline, matching
                // the newline added in the plain branch.
                CharSequence s=tv_title_three.getText();
                tv_title_three.setText("");
                tv_title_three.append(spannableString);
                tv_title_three.append(" ");
                tv_title_three.append(s+"\n");
            }else {
                tv_title_three.setText(goodsList.name+"\n");
            }
            SpannableString sp = new SpannableString(" ￥" + ViewUtils.floatToTowDecima(goodsList.price) + " ");
            // For a price string "12.50" the text is " ￥12.50 " of 8 chars, and 5 + 3 = 8, so the
            // strikethrough covers the whole string including both padding spaces.
            sp.setSpan(new StrikethroughSpan(), 0, ViewUtils.floatToTowDecima(goodsList.price).length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_pre_price_three.setText(sp);
            tv_now_price_three.setText("￥" + ViewUtils.floatToTowDecima(goodsList.currentPrice));
            // A negative sales count shows as 0.
            tv_ticket_count_three.setText(goodsList.salenum >= 0 ? goodsList.salenum + "" : 0 + "");
        } else {
            // Footer row: its binding is left to the listener, if one is set.
            if (recyclerViewHeadListener != null)
                recyclerViewHeadListener.onRecyclerViewFoot(viewHolder);
        }
    }

    public void setRecyclerViewHeadListener(RecyclerViewFootListener recyclerViewHeadListener) {
        this.recyclerViewHeadListener = recyclerViewHeadListener;
    }
}
