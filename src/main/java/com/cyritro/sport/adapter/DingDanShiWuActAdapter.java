/*
 * Binds a list of shop orders to RecyclerView rows and turns taps on each row's action buttons
 * into dialogs, screen launches and order requests. convert fills one row. It hides every optional
 * widget, fills in the goods and prices, then shows only the widgets that the order's orderStatus
 * code calls for, and it tags each button with the row position. onClick reads that tag back to
 * find the order, then hands off to helpers that show a confirmation dialog and post a request, or
 * that start a screen for result. Requests and for-result launches go through the fragment stored
 * by setFragment, while Intents and dialogs use the Context from the constructor. Both are static
 * fields, so every instance and the static tiaozhuan share whichever values were stored last.
 */
package com.cyritro.sport.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.AppMallOrderResponsBean;
import com.cyritro.sport.bean.AppSavaGoodsChooseBean;
import com.cyritro.sport.bean.ShangChengGoodDetail;
import com.cyritro.sport.bean.ShangChengOrderListBean;
import com.cyritro.sport.bean.ShenQingTuiHuoBean;
import com.cyritro.sport.bean.o2o.AppMallOrderResponsBeanO2o;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.ui.JYLoginActivity;
import com.cyritro.sport.ui.PayAllWayActivity1;
import com.cyritro.sport.ui.ShangChengDingDan;
import com.cyritro.sport.ui.ShangChengShenqingTuihuo;
import com.cyritro.sport.ui.ShangChengWaitForFahuo;
import com.cyritro.sport.ui.ShangChengWuLiuInFo;
import com.cyritro.sport.ui.ShangchengCallToKefu;
import com.cyritro.sport.ui.ShangchengFragment;
import com.cyritro.sport.ui.orderPerson.GridSimpleAdapter;
import com.cyritro.sport.utils.FastClick;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.utils.ViewUtils;
import com.cyritro.sport.view.CountDownView;
import com.cyritro.sport.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every adapter position except the last is bound as an order from list; the last position is
 * treated as the footer and handed to recyclerViewFootListener.
 */
public class DingDanShiWuActAdapter extends BaseRecyclerAdapterFoot implements View.OnClickListener {
    /**
     * The orders being shown. setData(List) replaces it, and convert, onClick and payJust read it
     * by position; when it is null, getCount reports 0.
     */
    private List<ShangChengOrderListBean.Info> list;
    /**
     * Called by convert for the footer row; when it is null the footer is left as it was inflated.
     */
    public RecyclerViewFootListener recyclerViewFootListener;
    /**
     * Static and shared by all instances. Every post method and mStartActivityForResult go through
     * it, so setFragment has to run before any of those are used.
     */
    private static ShangchengFragment context1;
    /**
     * Source of returnFlag and returnMsg, which convert copies on each bind; while it is null
     * those two fields keep their earlier values.
     */
    private ShenQingTuiHuoBean shenQingTuiHuoBean;

    /**
     * Copied from the order being bound, so it holds the flag of the most recently bound row; the
     * branches for status 20, 30 and 40 read it right after the copy.
     */
    private boolean isShowReturnRequest;
    private ShangChengGoodDetail gooddetail;

    /**
     * Hands the list and the row layout to the base adapter, then stores the Context in the static
     * field, replacing any Context an earlier instance stored there.
     */
    public DingDanShiWuActAdapter(Context context, RecyclerView recyclerView, List<ShangChengOrderListBean.Info> list) {
        super(recyclerView, list, R.layout.item_dingdanlb5);
        this.list = list;
        DingDanShiWuActAdapter.context = context;
    }

    /**
     * Until this runs, mStartActivityForResult starts nothing and the post methods call through a
     * null fragment.
     */
    public void setFragment(ShangchengFragment context) {
        DingDanShiWuActAdapter.context1 = context;

    }

    /**
     * Calls notifyDataSetChanged so that every visible row binds again and convert copies the new
     * returnFlag and returnMsg.
     */
    public void setData(ShenQingTuiHuoBean data) {
        this.shenQingTuiHuoBean = data;
        this.notifyDataSetChanged();
    }

    /**
     * Replaces this adapter's own list reference and rebinds; convert, onClick and payJust all
     * read from this field.
     */
    public void setData(List<ShangChengOrderListBean.Info> data) {
        this.list = data;
        this.notifyDataSetChanged();

    }

    public void setData(ShangChengGoodDetail data) {
        this.gooddetail = data;
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Counts only orders, with a null list counting as 0.
     */
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Static, so it needs no instance: it builds the Intent from the static context and puts the
     * detail into the extras under "gooddetail". The screen opens only if setFragment has already
     * stored a fragment.
     */
    public static void tiaozhuan(ShangChengGoodDetail detail) {
        Intent intent = new Intent(context, ShangChengWaitForFahuo.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("gooddetail", detail);
        intent.putExtras(bundle);
        mStartActivityForResult(intent);
    }

    /**
     * Copied from shenQingTuiHuoBean in convert; shouhou reads both fields when the user asks to
     * return goods.
     */
    private int returnFlag;
    private String returnMsg;

    /**
     * Position of the last data row that convert bound.
     */
    private int position;

    /**
     * Binds one position. A data row is first reset, then filled with goods, prices and the
     * order's status widgets; the last position is passed to the footer listener instead.
     */
    @Override
    public void convert(RecyclerView.ViewHolder helper, Object item, int position, boolean isScrolling) {
        // Any exception in this block is swallowed. isShowReturnRequest is read first, so it is
        // already updated when a null shenQingTuiHuoBean throws; returnFlag and returnMsg then
        // keep their previous values.
        try {
            isShowReturnRequest = list.get(position).isShowReturnRequest;
            returnFlag = shenQingTuiHuoBean.returnFlag;
            returnMsg = shenQingTuiHuoBean.returnMsg;
        } catch (Exception e) {

        }

        // The holder is cast to the base adapter's SparseArrayViewHolder, and every view below is
        // looked up through it by id.
        BaseRecyclerAdapterHead.SparseArrayViewHolder devicesItemViewHolder = (BaseRecyclerAdapterHead.SparseArrayViewHolder) helper;
        // Only the last position is the footer. For example, with getItemCount 6, positions 0 to 4
        // are bound as orders and position 5 goes to the footer listener.
        if (position + 1 != getItemCount()) {
            // orderStatus picks one of the branches below. A code that has no branch leaves every
            // action widget hidden.
            int order = list.get(position).orderStatus;
            this.position = position;
            orderId = list.get(position).orderId;
            //下面处理item条目
            MyGridView ad = (MyGridView) devicesItemViewHolder.getView(R.id.gv_fans_circle_images);
            // The grid for orders with several goods has pressed, enabled and clickable switched
            // off; its taps are handled through the item listener set further down.
            ad.setPressed(false);
            ad.setEnabled(false);
            ad.setClickable(false);

            LinearLayout minus_listitem_one = (LinearLayout) devicesItemViewHolder.getView(R.id.ll_single);


            // These view fields are reassigned on every bind, so they always point at the views of
            // the row bound last. onClick does not rely on them; it finds the order through the
            // tapped view's tag.
            para_color = (TextView) devicesItemViewHolder.getView(R.id.para_color);
            para_size = (TextView) devicesItemViewHolder.getView(R.id.para_size);

            tv_ad_title = (TextView) devicesItemViewHolder.getView(R.id.tv_ad_title);
            tv_ad_color = (TextView) devicesItemViewHolder.getView(R.id.tv_ad_color);
            tv_ad_size = (TextView) devicesItemViewHolder.getView(R.id.tv_ad_size);
            tv_ad_count = (TextView) devicesItemViewHolder.getView(R.id.tv_ad_count);
            tv_ad_price = (TextView) devicesItemViewHolder.getView(R.id.tv_ad_price);

            iv_ad_pic = (ImageView) devicesItemViewHolder.getView(R.id.iv_ad_pic);

            tv_ad_heji = (TextView) devicesItemViewHolder.getView(R.id.tv_ad_heji);

            bt_payjust = (Button) devicesItemViewHolder.getView(R.id.bt_payjust);
            bt_writeInfo = (Button) devicesItemViewHolder.getView(R.id.bt_writeInfo);
            bt_queren = (Button) devicesItemViewHolder.getView(R.id.bt_queren);
            bt_quxiaotuihuo = (Button) devicesItemViewHolder.getView(R.id.bt_quxiaotuihuo);
            bt_quxiaotuikuan = (Button) devicesItemViewHolder.getView(R.id.bt_quxiaotuikuan);

            tv_shouhou = (TextView) devicesItemViewHolder.getView(R.id.tv_shouhou);
            tv_quxiaoorder = (TextView) devicesItemViewHolder.getView(R.id.tv_quxiaoorder);
            tv_shouhou1 = (TextView) devicesItemViewHolder.getView(R.id.tv_shouhou1);
            tv_delectorder = (Button) devicesItemViewHolder.getView(R.id.tv_delectorder);
            tv_delectorder1 = (Button) devicesItemViewHolder.getView(R.id.tv_delectorder1);
            tv_callkefu = (TextView) devicesItemViewHolder.getView(R.id.tv_callkefu);
            tv_callkefu1 = (TextView) devicesItemViewHolder.getView(R.id.tv_callkefu1);
            tv_closeorder = (TextView) devicesItemViewHolder.getView(R.id.tv_closeorder);
            tv_orderend = (TextView) devicesItemViewHolder.getView(R.id.tv_orderend);
            //申请退款结束
            tv_endtuikuan = (TextView) devicesItemViewHolder.getView(R.id.tv_endtuikuan);
            tv_endtuihuo = (TextView) devicesItemViewHolder.getView(R.id.tv_endtuihuo);
            tv_yijingtuihuo = (TextView) devicesItemViewHolder.getView(R.id.tv_yijingtuihuo);
            tv_fortuihuo = (TextView) devicesItemViewHolder.getView(R.id.tv_fortuihuo);


            tv_endpay = (TextView) devicesItemViewHolder.getView(R.id.tv_endpay);

            tv_noOrtime = (TextView) devicesItemViewHolder.getView(R.id.tv_noOrtime);

            iv_shendaojishi = (ImageView) devicesItemViewHolder.getView(R.id.iv_shendaojishi);
            iv_dingdanbianhao = (ImageView) devicesItemViewHolder.getView(R.id.iv_dingdanbianhao);
            tv_dingdan = (TextView) devicesItemViewHolder.getView(R.id.tv_dingdan);
            tv_downtime = (CountDownView) devicesItemViewHolder.getView(R.id.tv_downtime);

            tv_yijingfahuo = (TextView) devicesItemViewHolder.getView(R.id.tv_yijingfahuo);
            tv_yijingshouhuo = (TextView) devicesItemViewHolder.getView(R.id.tv_yijingshouhuo);

            tv_delectorder.setTag(position);//tag设定pos值得删除


            // Recycled holders keep the visibility of whatever row they showed before, so every
            // optional widget is hidden here and each status branch turns on only its own.
            iv_shendaojishi.setVisibility(View.GONE);
            iv_dingdanbianhao.setVisibility(View.GONE);
            tv_yijingfahuo.setVisibility(View.GONE);
            tv_yijingshouhuo.setVisibility(View.GONE);
            tv_downtime.setVisibility(View.GONE);
            tv_noOrtime.setVisibility(View.GONE);
            tv_dingdan.setVisibility(View.GONE);
            ((TextView) devicesItemViewHolder.getView(R.id.dingdan_statu)).setTextColor(Color.BLACK);


            // Each tag is the row position, boxed as an Integer; onClick turns it back into a
            // number with parseInt on its toString.
            bt_payjust.setTag(position);
            bt_payjust.setVisibility(View.GONE);
            tv_callkefu1.setVisibility(View.GONE);
            bt_writeInfo.setTag(position);
            bt_writeInfo.setVisibility(View.GONE);
            bt_queren.setTag(position);
            bt_queren.setVisibility(View.GONE);
            bt_quxiaotuihuo.setTag(position);
            bt_quxiaotuihuo.setVisibility(View.GONE);
            bt_quxiaotuikuan.setTag(position);
            bt_quxiaotuikuan.setVisibility(View.GONE);
            tv_shouhou.setTag(position);
            tv_shouhou.setVisibility(View.GONE);
            tv_quxiaoorder.setTag(position);
            tv_quxiaoorder.setVisibility(View.GONE);
            tv_shouhou1.setTag(position);
            tv_shouhou1.setVisibility(View.GONE);
            tv_delectorder.setTag(position);
            tv_delectorder.setVisibility(View.GONE);
            tv_delectorder1.setTag(position);
            tv_delectorder1.setVisibility(View.GONE);
            tv_closeorder.setTag(position);
            tv_closeorder.setVisibility(View.GONE);
            tv_orderend.setTag(position);
            tv_orderend.setVisibility(View.GONE);

            tv_endtuikuan.setTag(position);
            tv_endtuikuan.setVisibility(View.GONE);
            tv_endtuihuo.setTag(position);
            tv_endtuihuo.setVisibility(View.GONE);
            tv_yijingtuihuo.setTag(position);
            tv_yijingtuihuo.setVisibility(View.GONE);
            tv_fortuihuo.setTag(position);
            tv_fortuihuo.setVisibility(View.GONE);
            tv_endpay.setTag(position);
            tv_endpay.setVisibility(View.GONE);

            // tv_callkefu gets no tag. A tap on it therefore leaves pos unchanged in onClick and
            // sends useOrderId as -1.
            tv_callkefu.setVisibility(View.GONE);
            tv_callkefu1.setVisibility(View.GONE);

            // A null goods list ends the bind here, after the reset, so the row shows no action
            // buttons and no status text for this order.
            final List<ShangChengOrderListBean.Info.Goods> goods = list.get(position).goods;
            if (goods == null) {
                return;
            }
            // Cleared before parsing, so a failure further down leaves these blank instead of
            // showing the previous row's price, total and picture.
            tv_ad_price.setText("");
            tv_ad_heji.setText("");
            iv_ad_pic.setImageResource(R.drawable.dingdan);
            try {

                // More than one line of goods uses the grid; exactly one, or none, uses the
                // single-item layout. With an empty list goods.get(0) throws, the outer catch
                // absorbs it, and the price and total stay blank.
                if (goods.size() > 1) {
                    minus_listitem_one.setVisibility(View.GONE);
                    ad.setVisibility(View.VISIBLE);
                    ad.setAdapter(new GridSimpleAdapter(context, goods));
                    ad.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position_1, long id) {
                            // position is the row position captured from convert, not the tapped
                            // cell. Every cell in the grid asks the fragment for the details of
                            // the same order, by its orderId.
                            ShangChengOrderListBean.Info info = list.get(position);
                            context1.postgooddetail(info.orderId);
                        }
                    });
                } else {

                    minus_listitem_one.setVisibility(View.VISIBLE);
                    ad.setVisibility(View.GONE);
                    tv_ad_title.setText(goods.get(0).goodsName);
                    // goodsNum is a string and is shown as-is, without parsing.
                    tv_ad_count.setText(goods.get(0).goodsNum);
                    // goodsPrice is a string. A value Float.parseFloat rejects abandons the rest
                    // of this try, so the specs keep what the recycled holder showed, and the
                    // picture and total stay cleared.
                    tv_ad_price.setText("￥" + ViewUtils.floatToTowDecima(Float.parseFloat(list.get(position).goods.get(0).goodsPrice)));

                    try {
                        // Shows at most two specs. One spec uses only the first label, no specs
                        // clears both values, and two or more show the first two, ignoring any
                        // others. A null spec list throws here and is swallowed, so the labels
                        // stay as the holder last had them.
                        if (goods.get(0).goodsSpecList.size() == 1) {
                            para_color.setVisibility(View.VISIBLE);
                            para_color.setText(goods.get(0).goodsSpecList.get(0).param + " :");
                            tv_ad_color.setText(goods.get(0).goodsSpecList.get(0).paramValue);
                            para_size.setVisibility(View.INVISIBLE);
                            tv_ad_size.setVisibility(View.INVISIBLE);
                        } else if (goods.get(0).goodsSpecList.size() == 0) {

                            para_color.setVisibility(View.INVISIBLE);
                            para_size.setVisibility(View.INVISIBLE);

                            tv_ad_color.setText("");
                            tv_ad_size.setText("");
                        } else {
                            para_color.setVisibility(View.VISIBLE);
                            para_size.setVisibility(View.VISIBLE);
                            para_color.setText(goods.get(0).goodsSpecList.get(0).param + " :");
                            para_size.setText(goods.get(0).goodsSpecList.get(1).param + " :");

                            tv_ad_color.setText(goods.get(0).goodsSpecList.get(0).paramValue);
                            tv_ad_size.setText(goods.get(0).goodsSpecList.get(1).paramValue);
                        }

                    } catch (Exception e) {

                    }

                    // A null picMap throws here; the outer catch then skips setting the total as
                    // well.
                    if (!TextUtils.isEmpty(goods.get(0).picMap.smallPicUrl)) {
                        ImageLoader.getInstance().displayImage(goods.get(0).picMap.smallPicUrl, iv_ad_pic);
                    } else {
                        iv_ad_pic.setImageResource(R.drawable.dingdan);
                    }

                }

                // totalPriceShow is parsed and reformatted with ViewUtils.floatToTowDecima. A
                // parse failure leaves the total empty.
                tv_ad_heji.setText(ViewUtils.floatToTowDecima(Float.parseFloat(list.get(position).totalPriceShow)));
            } catch (Exception e) {
            }
            // Each branch sets the status text and shows the actions that fit that state. Only the
            // text color was reset above, not the text, so a code without a branch keeps whatever
            // status text the holder showed before.
            if (order == 10) {
                //待付款
                TextView tv_statu = (TextView) devicesItemViewHolder.getView(R.id.dingdan_statu);
                tv_dingdan.setVisibility(View.VISIBLE);
                tv_dingdan.setText("剩余时间 ：");
                // The status text color is reset to black with the other views. A branch that sets
                // no color shows it black.
                tv_statu.setText("等待付款");
                tv_statu.setTextColor(Color.RED);
                iv_shendaojishi.setVisibility(View.VISIBLE);
                tv_downtime.setVisibility(View.VISIBLE);
                // diffTime is multiplied by 1000 before it goes to setMills. The L suffix makes
                // the product a long, so a large diffTime cannot overflow int; for example, 900
                // becomes 900000.
                tv_downtime.setMills(list.get(position).diffTime * 1000L);

                // Cancel is offered when the goods list is empty or the first good's goodsType is
                // not 2. Only the first good is checked.
                if (goods.isEmpty() || goods.get(0).goodsType != 2) {//虚拟物品不能申请退货
                    tv_quxiaoorder.setVisibility(View.VISIBLE);
                    tv_quxiaoorder.setOnClickListener(this);
                }
                // While an order is waiting for payment, the pay button is always shown; onClick
                // sends it to payJust.
                bt_payjust.setVisibility(View.VISIBLE);
                bt_payjust.setOnClickListener(this);
            } else if (order == 20) {
                //已付款
                tv_endpay.setVisibility(View.VISIBLE);
                tv_callkefu.setVisibility(View.VISIBLE);
                // tv_endpay is shown disabled. It has a listener, but onClick has no case for its
                // id.
                tv_endpay.setEnabled(false);
                iv_dingdanbianhao.setVisibility(View.VISIBLE);
                TextView tv_statu = (TextView) devicesItemViewHolder.getView(R.id.dingdan_statu);


                tv_noOrtime.setVisibility(View.VISIBLE);
                // With a pending return request only the text changes, and its color stays black
                // from the reset. Otherwise the status reads as waiting for shipment.
                if (isShowReturnRequest) {
                    tv_statu.setText("取消订单中");
                } else {
                    tv_statu.setText("等待发货");
                    tv_statu.setTextColor(Color.BLACK);
                }
                tv_dingdan.setVisibility(View.VISIBLE);
                tv_dingdan.setText("订单单号：");
                tv_noOrtime.setText(list.get(position).orderNo);
                tv_callkefu.setOnClickListener(this);
                tv_endpay.setOnClickListener(this);

            } else if (order == 21) {
                //申请退款中
                bt_quxiaotuikuan.setVisibility(View.VISIBLE);
                TextView tv_statu = (TextView) devicesItemViewHolder.getView(R.id.dingdan_statu);
                tv_callkefu.setVisibility(View.VISIBLE);
                tv_statu.setText("退款申请受理中，等待客服人员确认");

                tv_callkefu.setOnClickListener(this);
                bt_quxiaotuikuan.setOnClickListener(this);

            } else if (order == 22) {
                //退款完成
                tv_delectorder.setVisibility(View.VISIBLE);
                tv_endtuikuan.setVisibility(View.VISIBLE);

                TextView tv_statu = (TextView) devicesItemViewHolder.getView(R.id.dingdan_statu);
                tv_statu.setText("退款完成，退款将于72小时返回您的支付账号");
                tv_delectorder.setTag(position);
                tv_delectorder.setOnClickListener(this);
            } else if (order == 30) {
                //已发货
                if (isShowReturnRequest) {
                    iv_dingdanbianhao.setVisibility(View.VISIBLE);
                    TextView tv_statu = (TextView) devicesItemViewHolder.getView(R.id.dingdan_statu);
                    tv_statu.setText("取消订单中");
                    tv_statu.setTextColor(Color.BLACK);
                    tv_dingdan.setVisibility(View.VISIBLE);
                    tv_dingdan.setText("订单单号：");
                    tv_noOrtime.setVisibility(View.VISIBLE);
                    tv_noOrtime.setText(list.get(position).orderNo);
                    tv_callkefu.setVisibility(View.VISIBLE);
                    tv_callkefu.setOnClickListener(this);
                    tv_yijingfahuo.setVisibility(View.VISIBLE);
                    tv_yijingfahuo.setEnabled(false);
                    tv_yijingfahuo.setOnClickListener(this);
                } else {
                    iv_dingdanbianhao.setVisibility(View.VISIBLE);
                    TextView tv_statu = (TextView) devicesItemViewHolder.getView(R.id.dingdan_statu);
                    tv_statu.setText("已发货");
                    tv_dingdan.setVisibility(View.VISIBLE);
                    tv_dingdan.setText("订单单号：");
                    tv_noOrtime.setVisibility(View.VISIBLE);
                    tv_noOrtime.setText(list.get(position).orderNo);
                    tv_callkefu.setVisibility(View.VISIBLE);
                    // Confirm receipt goes through onClick to querenshouhuo, which asks before
                    // posting the request.
                    bt_queren.setVisibility(View.VISIBLE);
                    bt_queren.setOnClickListener(this);
                    tv_callkefu.setOnClickListener(this);
                }
            } else if (order == 31) {//退货申请中
                TextView tv_statu = (TextView) devicesItemViewHolder.getView(R.id.dingdan_statu);
                tv_statu.setText("退货申请受理中，等待客服人员确认");
                tv_callkefu.setVisibility(View.VISIBLE);
                bt_quxiaotuihuo.setVisibility(View.VISIBLE);
                tv_callkefu.setOnClickListener(this);
                bt_quxiaotuihuo.setOnClickListener(this);

            } else if (order == 32) {
                //申请退货,点击可以填写物流信息并显示时间
                TextView tv_statu = (TextView) devicesItemViewHolder.getView(R.id.dingdan_statu);
                tv_callkefu.setVisibility(View.VISIBLE);
                bt_writeInfo.setVisibility(View.VISIBLE);

                tv_dingdan.setVisibility(View.VISIBLE);
                tv_dingdan.setText("剩余退货时间 ：");
                tv_statu.setText("退货申请已经受理");
                tv_statu.setTextColor(Color.BLACK);
                iv_shendaojishi.setVisibility(View.VISIBLE);
                tv_downtime.setVisibility(View.VISIBLE);
                tv_downtime.setMills(list.get(position).diffTime * 1000L);

                tv_callkefu.setOnClickListener(this);
                bt_writeInfo.setOnClickListener(this);
            } else if (order == 40) {
                //已收货
                if (isShowReturnRequest) {
                    iv_dingdanbianhao.setVisibility(View.VISIBLE);
                    TextView tv_statu = (TextView) devicesItemViewHolder.getView(R.id.dingdan_statu);
                    tv_statu.setText("取消订单中");
                    tv_statu.setTextColor(Color.BLACK);
                    tv_dingdan.setText("订单单号：");
                    tv_dingdan.setVisibility(View.VISIBLE);
                    iv_dingdanbianhao.setVisibility(View.VISIBLE);
                    tv_noOrtime.setVisibility(View.VISIBLE);
                    tv_noOrtime.setText(list.get(position).orderNo);
                    tv_callkefu.setVisibility(View.VISIBLE);
                    tv_callkefu.setOnClickListener(this);

                    tv_yijingtuihuo.setVisibility(View.VISIBLE);
                    tv_yijingtuihuo.setText("已收货");
                    tv_yijingtuihuo.setEnabled(false);
                    tv_yijingtuihuo.setOnClickListener(this);
                } else {
                    iv_dingdanbianhao.setVisibility(View.VISIBLE);
                    TextView tv_statu = (TextView) devicesItemViewHolder.getView(R.id.dingdan_statu);
                    tv_statu.setText("已收货");
                    tv_statu.setTextColor(Color.BLACK);
                    tv_dingdan.setText("订单单号：");
                    tv_dingdan.setVisibility(View.VISIBLE);
                    iv_dingdanbianhao.setVisibility(View.VISIBLE);
                    tv_noOrtime.setVisibility(View.VISIBLE);
                    tv_noOrtime.setText(list.get(position).orderNo);
                    tv_callkefu.setVisibility(View.VISIBLE);
                    tv_callkefu.setOnClickListener(this);

                    tv_yijingtuihuo.setVisibility(View.VISIBLE);
                    tv_yijingtuihuo.setText("已收货");
                    tv_yijingtuihuo.setEnabled(false);
                    tv_yijingtuihuo.setOnClickListener(this);
                }

            } else if (order == 41) {
                //申请退货
                TextView tv_statu = (TextView) devicesItemViewHolder.getView(R.id.dingdan_statu);
                tv_statu.setText("退货申请受理中，等待客服人员确认");
                tv_callkefu.setVisibility(View.VISIBLE);
                bt_quxiaotuihuo.setVisibility(View.VISIBLE);
                bt_quxiaotuihuo.setOnClickListener(this);
                tv_callkefu.setOnClickListener(this);
            } else if (order == 42) {
                // Same widgets as status 32, but the countdown icon stays hidden and the status
                // color is left at the reset black.
                TextView tv_statu = (TextView) devicesItemViewHolder.getView(R.id.dingdan_statu);
                tv_callkefu.setVisibility(View.VISIBLE);
                bt_writeInfo.setVisibility(View.VISIBLE);
                tv_downtime.setVisibility(View.VISIBLE);
                tv_dingdan.setText("剩余退货时间 ：");
                tv_dingdan.setVisibility(View.VISIBLE);
                tv_statu.setText("退货申请已受理");
                tv_downtime.setMills(list.get(position).diffTime * 1000L);
                tv_callkefu.setOnClickListener(this);
                bt_writeInfo.setOnClickListener(this);

            } else if (order == 0) {
                //已取消
                TextView tv_statu = (TextView) devicesItemViewHolder.getView(R.id.dingdan_statu);
                tv_statu.setText("交易关闭");
                tv_statu.setTextColor(Color.BLACK);
                tv_dingdan.setVisibility(View.VISIBLE);
                tv_delectorder1.setVisibility(View.VISIBLE);
                tv_downtime.setVisibility(View.GONE);
                tv_dingdan.setText("订单单号：");
                tv_dingdan.setVisibility(View.VISIBLE);
                iv_dingdanbianhao.setVisibility(View.VISIBLE);
                tv_noOrtime.setVisibility(View.VISIBLE);
                tv_noOrtime.setText(list.get(position).orderNo);
                tv_delectorder1.setOnClickListener(this);
            } else if (order == 60) {
                //客服人员收货，并确定无误后，即可完成退货
                TextView tv_statu = (TextView) devicesItemViewHolder.getView(R.id.dingdan_statu);
                tv_statu.setText("客服人员收货，并确定无误后，即可完成退货");
                tv_callkefu.setVisibility(View.VISIBLE);
                // tv_yijingtuihuo gets a listener here but has no case in onClick, so a tap only
                // updates pos.
                tv_yijingtuihuo.setVisibility(View.VISIBLE);
                tv_callkefu.setOnClickListener(this);
                tv_yijingtuihuo.setOnClickListener(this);

            } else if (order == 70) {
                //退货完成
                TextView tv_statu = (TextView) devicesItemViewHolder.getView(R.id.dingdan_statu);
                // Return finished: as with status 22, only tv_delectorder is offered.
                tv_delectorder.setVisibility(View.VISIBLE);
                tv_endtuihuo.setVisibility(View.VISIBLE);
                tv_statu.setText("您的退货商品已收到，退款72小时返回到支付账号");
                tv_delectorder.setOnClickListener(this);
            } else if (order == 47) {
                TextView tv_statu = (TextView) devicesItemViewHolder.getView(R.id.dingdan_statu);
                tv_statu.setText("取消订单成功");
                tv_delectorder1.setVisibility(View.VISIBLE);
                tv_callkefu.setVisibility(View.VISIBLE);
                tv_dingdan.setText("订单单号：");
                tv_dingdan.setVisibility(View.VISIBLE);
                iv_dingdanbianhao.setVisibility(View.VISIBLE);
                tv_noOrtime.setVisibility(View.VISIBLE);
                tv_noOrtime.setText(list.get(position).orderNo);
                tv_delectorder1.setOnClickListener(this);
                tv_callkefu.setOnClickListener(this);
            } else if (order == 48) {
                TextView tv_statu = (TextView) devicesItemViewHolder.getView(R.id.dingdan_statu);
                tv_statu.setText("取消订单失败 ");

                tv_dingdan.setText("订单单号：");
                tv_dingdan.setVisibility(View.VISIBLE);
                iv_dingdanbianhao.setVisibility(View.VISIBLE);
                tv_noOrtime.setVisibility(View.VISIBLE);
                tv_noOrtime.setText(list.get(position).orderNo);
                tv_statu.setTextColor(Color.BLACK);
                tv_delectorder1.setVisibility(View.VISIBLE);
                tv_callkefu.setVisibility(View.VISIBLE);
                tv_delectorder1.setOnClickListener(this);
                tv_callkefu.setOnClickListener(this);
            } else if (order == 50) {
                //交易完成
                TextView tv_statu = (TextView) devicesItemViewHolder.getView(R.id.dingdan_statu);
                tv_statu.setText("交易完成");
                tv_statu.setTextColor(Color.BLACK);
                tv_delectorder1.setVisibility(View.VISIBLE);
                tv_delectorder1.setOnClickListener(this);
                tv_dingdan.setText("订单单号：");
                tv_dingdan.setVisibility(View.VISIBLE);
                tv_noOrtime.setVisibility(View.VISIBLE);
                tv_noOrtime.setText(list.get(position).orderNo);
                iv_dingdanbianhao.setVisibility(View.VISIBLE);

            } else if (order == 46) {
                // Return in progress: a disabled 退货中 label is shown together with the
                // customer-service entry.
                tv_dingdan.setVisibility(View.GONE);
                TextView tv_statu = (TextView) devicesItemViewHolder.getView(R.id.dingdan_statu);
                tv_statu.setText("客服人员确认收货无误后，即可完成退货");
                tv_statu.setTextColor(Color.BLACK);
                tv_callkefu.setVisibility(View.VISIBLE);
                tv_callkefu.setOnClickListener(this);
                tv_yijingtuihuo.setVisibility(View.VISIBLE);
                tv_yijingtuihuo.setText("退货中");
                tv_yijingtuihuo.setEnabled(false);
                tv_yijingtuihuo.setOnClickListener(this);

            } else if (order == 45) {
                // Return approved: the status, in red, asks the user to send the goods back, and
                // the logistics button opens ShangChengWuLiuInFo.
                tv_dingdan.setVisibility(View.GONE);
                TextView tv_statu = (TextView) devicesItemViewHolder.getView(R.id.dingdan_statu);
                tv_statu.setText("您的申请已受理，请将商品退回");
                tv_statu.setTextColor(Color.RED);
                tv_callkefu.setVisibility(View.VISIBLE);
                tv_callkefu.setOnClickListener(this);
                bt_writeInfo.setVisibility(View.VISIBLE);
                bt_writeInfo.setOnClickListener(this);

            } else if (order == 26) {
                // Cancellation confirmed: a disabled 已确认 label is shown next to the order number.
                TextView tv_statu = (TextView) devicesItemViewHolder.getView(R.id.dingdan_statu);
                tv_statu.setText("取消订单已确认");
                tv_statu.setTextColor(Color.BLACK);
                tv_callkefu.setVisibility(View.VISIBLE);
                tv_callkefu.setOnClickListener(this);
                tv_yijingtuihuo.setVisibility(View.VISIBLE);
                tv_yijingtuihuo.setText("已确认");
                tv_yijingtuihuo.setOnClickListener(this);
                tv_yijingtuihuo.setEnabled(false);

                tv_dingdan.setText("订单单号：");
                tv_dingdan.setVisibility(View.VISIBLE);
                tv_noOrtime.setVisibility(View.VISIBLE);
                tv_noOrtime.setText(list.get(position).orderNo);
                iv_dingdanbianhao.setVisibility(View.VISIBLE);
            }

        } else {
            // Footer row: it is bound by the listener when one is set; otherwise it is left
            // untouched.
            if (recyclerViewFootListener != null) {
                recyclerViewFootListener.onRecyclerViewFoot(devicesItemViewHolder);
            }
        }
    }


    /**
     * View references of the row bound most recently; binding any row overwrites them all.
     */
    TextView para_color;
    TextView para_size;

    TextView tv_ad_title;
    TextView tv_ad_color;
    TextView tv_ad_size;
    TextView tv_ad_count;
    TextView tv_ad_price;

    ImageView iv_ad_pic;
    TextView tv_ad_heji;

    Button bt_payjust;
    Button bt_writeInfo;
    Button bt_queren;
    Button bt_quxiaotuihuo;
    Button bt_quxiaotuikuan;
    private Integer orderId;

    TextView tv_callkefu;
    TextView tv_callkefu1;
    TextView tv_shouhou;
    TextView tv_quxiaoorder;
    TextView tv_shouhou1;
    Button tv_delectorder;
    Button tv_delectorder1;
    TextView tv_closeorder;
    TextView tv_orderend;
    TextView tv_endtuikuan;//已经退款
    TextView tv_endtuihuo;//已经退货
    TextView tv_yijingtuihuo;
    TextView tv_yijingfahuo;
    TextView tv_yijingshouhuo;

    TextView tv_fortuihuo;

    TextView tv_endpay;
    TextView tv_noOrtime;

    ImageView iv_shendaojishi;
    ImageView iv_dingdanbianhao;
    TextView tv_dingdan;
    CountDownView tv_downtime;//倒计时

    public void setRecyclerViewFootListener(RecyclerViewFootListener
                                                    recyclerViewFootListener) {
        this.recyclerViewFootListener = recyclerViewFootListener;
    }

    /**
     * The Context of the adapter constructed last. It is used for Intents and dialogs, and it is
     * cast to Activity in orderPayNow and to ShangChengDingDan for the call buttons, so those
     * paths need it to be such an Activity.
     */
    private static Context context;
    static String huanxinId;

    public static void gethuanxinId(String token) {
        huanxinId = token;
    }


    /**
     * Position of the last tagged view that was tapped; a tap on a view without a tag leaves it at
     * its earlier value.
     */
    private int pos;

    /**
     * Finds the order through the tapped view's tag, then dispatches by view id. A view with no
     * tag leaves useOrderId at -1, and of those views only the call buttons are handled, which
     * don't use it. A tag that is not a number ends the click.
     */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        int useOrderId = -1;
        if (tag != null) {
            try {
                pos = Integer.parseInt(tag.toString());
                useOrderId = list.get(pos).orderId;
            } catch (NumberFormatException e) {
                return;
            }
        }
        switch (v.getId()) {
            // Payment starts only when FastClick.isFastClick returns false; it uses pos, which was
            // just read from the tag.
            case R.id.bt_payjust:
                if (!FastClick.isFastClick()) {
                    //点击支付
                    payJust(pos);
                }
                break;
            case R.id.bt_writeInfo:
                //点击填写物流信息或者重新填写物流信息
                Intent intentwuliu = new Intent(context, ShangChengWuLiuInFo.class);
                // The logistics screen receives the order id as the extra "orderId", and it is
                // started through the fragment with request code 0x3001.
                intentwuliu.putExtra("orderId", useOrderId);
                mStartActivityForResult(intentwuliu);
                break;
            case R.id.bt_queren:
                querenshouhuo(useOrderId);
                break;
            case R.id.bt_quxiaotuihuo:
                quxiaotuihuo(useOrderId);
                break;
            // Cancelling a refund uses the same dialog and the same QUXIAOGOOD request as
            // cancelling a return.
            case R.id.bt_quxiaotuikuan:
                //取消退款
                quxiaotuihuo(useOrderId);
                break;
            case R.id.tv_callkefu1:
            case R.id.tv_callkefu:
                // Without a stored user id the login screen opens. Otherwise context is cast to
                // ShangChengDingDan to call postcallhelp, so it must be that Activity.
                if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(context))) {
                    context.startActivity(new Intent(context, JYLoginActivity.class));
                } else {
                    ((ShangChengDingDan) context).postcallhelp();
                }
                break;

            case R.id.tv_shouhou:
                shouhou(useOrderId);
                break;
            case R.id.tv_quxiaoorder:
                // Only status 10 cancels directly, through a dialog. Any other status opens the
                // customer-service screen with the order id, although convert shows this button
                // only for status 10.
                if (list.get(pos).orderStatus == 10) {
                    //取消订单
                    quxiaoorder(useOrderId);//针对待支付的
                } else {
                    Intent intentLianXiKeFu = new Intent(context, ShangchengCallToKefu.class);
                    intentLianXiKeFu.putExtra("orderId", useOrderId);
                    mStartActivityForResult(intentLianXiKeFu);
                }
                break;
            case R.id.tv_shouhou1:
                shouhou1(useOrderId);
                break;
            case R.id.tv_delectorder1:
            case R.id.tv_delectorder:
                delectorder(useOrderId);
                break;

        }
    }

    /**
     * Builds a payment bean from the order at pos, using its total price, its order number and its
     * goods converted by tongBuXinxi.
     */
    private void payJust(int pos) {
        ShangChengOrderListBean.Info info = list.get(pos);
        AppMallOrderResponsBean appMallOrderResponsBean = new AppMallOrderResponsBean();
        appMallOrderResponsBean.totalPrice = info.totalPrice;
        appMallOrderResponsBean.orderNo = info.orderNo;
        appMallOrderResponsBean.goods = tongBuXinxi(info.goods);
        orderPayNow(appMallOrderResponsBean);


    }

    /**
     * goodsNames depends on the total quantity, not on the number of lines. Quantities 2 and 1
     * give a size of 3 and the text '<first name>等3件商品'; a total of 1 gives the first name; a
     * total of 0 gives an empty string. The pay screen is started from context, which must be an
     * Activity.
     */
    private void orderPayNow(AppMallOrderResponsBean data) {
        AppMallOrderResponsBeanO2o appMallOrderResponsBeanO2o = new AppMallOrderResponsBeanO2o();
        appMallOrderResponsBeanO2o.orderNos = data.orderNo;
        int size = getGoodsNum(data.goods);
        if (size == 1) {
            appMallOrderResponsBeanO2o.goodsNames = data.goods.get(0).goodsName;
        } else if (size > 1) {
            appMallOrderResponsBeanO2o.goodsNames = data.goods.get(0).goodsName + "等" + size + "件商品";
        } else {
            appMallOrderResponsBeanO2o.goodsNames = "";
        }
        appMallOrderResponsBeanO2o.totalPrice = data.totalPrice;
        PayAllWayActivity1.startPayAllWayActivityForresult((Activity) context, Constant.COMMODITYORDERLISTACTIVITY_JUMP_PAYALLWAYACTIVITY, appMallOrderResponsBeanO2o);

    }

    /**
     * Adds up goodsNum over all lines; an empty list gives 0.
     */
    private int getGoodsNum(List<AppSavaGoodsChooseBean.Good> goods) {
        int num = 0;
        for (int i = 0; i < goods.size(); i++) {
            num += goods.get(i).goodsNum;
        }
        return num;
    }

    /**
     * Turns order goods into payment goods, parsing goodsNum as an int and goodsPrice as a float.
     * A value that fails to parse ends the loop, and the goods converted so far are returned; for
     * example, a bad third line returns the first two.
     */
    private List<AppSavaGoodsChooseBean.Good> tongBuXinxi(final List<ShangChengOrderListBean.Info.Goods> goods) {
        // This local list shadows the adapter's list field inside this method.
        List<AppSavaGoodsChooseBean.Good> list = new ArrayList<>();
        try {
            for (int i = 0; i < goods.size(); i++) {
                AppSavaGoodsChooseBean.Good good = new AppSavaGoodsChooseBean.Good();
                ShangChengOrderListBean.Info.Goods good1 = goods.get(i);
                good.goodsId = good1.goodsId;
                good.goodsName = good1.goodsName;
                good.goodsNum = Integer.parseInt(good1.goodsNum);
                good.goodsPrice = Float.parseFloat(good1.goodsPrice);
                good.goodsPriceShow = good1.goodsPriceShow;
                list.add(good);
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Shows three choices. Only the first and the last act: the first opens the customer-service
     * screen without an order id, and the last dismisses the dialog.
     */
    private void shouhou1(final int orderId) {
        //联系客服，申请退款
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String[] items = {"联系客服", "申请退款", "取消"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        //联系客服
                        Intent kefuintent = new Intent(context, ShangchengCallToKefu.class);
                        mStartActivityForResult(kefuintent);

                        break;
                    case 1:
                        //申请退款
                        break;
                    case 2:
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }

            private void postprepareTuihuo() {
                HashMap<String, Object> params = new HashMap<>();
                if (!TextUtils.isEmpty(Constant.PREPARETUIGOOD)) {
                    params.clear();
                    params.put("orderId", orderId);
                }
                if (params.size() > 0) {
                    ((BaseActivity) context).postRequest(Constant.PREPARETUIGOOD, params, Constant.PREPARETUIGOOD);
                }
            }

        });
        builder.create().show();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };

    /**
     * The first choice opens the customer-service screen. The second posts the prepare-return
     * request for this order and then, at once, picks a dialog from returnFlag and returnMsg as
     * they stand, meaning as convert last copied them from the bean given to setData.
     */
    private void shouhou(final int orderId) {
        //联系客服，申请退货
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String[] items = {"联系客服", "申请退货", "取消"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        //联系客服
                        Intent kefuintent = new Intent(context, ShangchengCallToKefu.class);
                        mStartActivityForResult(kefuintent);

                        break;
                    case 1:
                        //申请退货
                        postprepareTuihuo(orderId);
                        // A returnFlag of 0 lets the user go on to the return screen or contact
                        // customer service. Any other value shows returnMsg with two buttons, and
                        // both only dismiss.
                        if (returnFlag == 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle(returnMsg);
                            builder.setPositiveButton("继续退货", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The return screen is started through the fragment with no
                                    // extras, so it gets no order id from here.
                                    mStartActivityForResult(new Intent(context, ShangChengShenqingTuihuo.class));
                                }
                            });
                            builder.setNegativeButton("联系客服", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mStartActivityForResult(new Intent(context, ShangchengCallToKefu.class));
                                }
                            });
                            builder.create().show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle(returnMsg);
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        }
                        break;
                    case 2:
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }

            // Nothing is sent when Constant.PREPARETUIGOOD is empty, because params then stays
            // empty. Otherwise the request goes through the static fragment, with the constant
            // passed as both the first and the third argument.
            private void postprepareTuihuo(int orderId) {
                HashMap<String, Object> params = new HashMap<>();
                if (!TextUtils.isEmpty(Constant.PREPARETUIGOOD)) {
                    params.clear();
                    params.put("orderId", orderId);
                }
                if (params.size() > 0) {
                    context1.postRequest(Constant.PREPARETUIGOOD, params, Constant.PREPARETUIGOOD);
                }
            }

        });
        builder.create().show();
    }

    /**
     * Asks for confirmation; only the positive button sends the cancel-return request for orderId.
     */
    private void quxiaotuihuo(final int orderId) {
        //确认取消退货
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("确定取消退货");
        builder.setPositiveButton("确定 ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                postquxiaotuihuo(orderId);
            }


        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Skipped when Constant.QUXIAOGOOD is empty. Otherwise it posts a map holding only orderId
     * through the static fragment, which must already be set.
     */
    protected void postquxiaotuihuo(int orderId) {
        if (!TextUtils.isEmpty(Constant.QUXIAOGOOD)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("orderId", orderId);
            if (map.size() > 0) {
                context1.postRequest(Constant.QUXIAOGOOD, map, Constant.QUXIAOGOOD);
            }
        }
    }

    /**
     * Asks for confirmation before deleting; the negative button just dismisses.
     */
    private void delectorder(final int orderId) {
        //确认删除订单
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("确定删除订单");
        builder.setPositiveButton("确定 ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                postdelectorder(orderId);
            }


        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }

    /**
     * Skipped when Constant.DELECTORDER is empty. Otherwise it posts orderId through the fragment,
     * with the constant passed as both the first and the third argument.
     */
    protected void postdelectorder(int orderId) {
        if (!TextUtils.isEmpty(Constant.DELECTORDER)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("orderId", orderId);
            if (map.size() > 0) {
                context1.postRequest(Constant.DELECTORDER, map, Constant.DELECTORDER);
            }
        }

    }

    /**
     * Asks for confirmation; only the positive button posts the receipt confirmation for orderId.
     */
    private void querenshouhuo(final int orderId) {
        //确认收货
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("确定收货");
        builder.setPositiveButton("确定 ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                postquerenshouhuo(orderId);
            }


        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Skipped when Constant.RECEIVEDGOOD is empty. Otherwise it posts orderId through the static
     * fragment.
     */
    protected void postquerenshouhuo(int orderId) {
        if (!TextUtils.isEmpty(Constant.RECEIVEDGOOD)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("orderId", orderId);
            if (map.size() > 0) {
                context1.postRequest(Constant.RECEIVEDGOOD, map, Constant.RECEIVEDGOOD);
            }
        }
    }

    /**
     * Asks for confirmation before cancelling an order that is waiting for payment; the negative
     * button just dismisses.
     */
    private void quxiaoorder(final int orderId) {
        //取消订单
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("确定取消订单");
        builder.setPositiveButton("确定 ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                postquxiaoorder(orderId);
            }


        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Skipped when Constant.QUXIAOORDER is empty. Otherwise it posts orderId through the static
     * fragment.
     */
    protected void postquxiaoorder(int orderId) {
        if (!TextUtils.isEmpty(Constant.QUXIAOORDER)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("orderId", orderId);
            if (map.size() > 0) {
                context1.postRequest(Constant.QUXIAOORDER, map, Constant.QUXIAOORDER);
            }
        }


    }

    /**
     * instanceof is false for null, so nothing starts before setFragment has run. Results come
     * back to the fragment with request code 0x3001.
     */
    private static void mStartActivityForResult(Intent intent) {
        if (context1 instanceof ShangchengFragment) {
            context1.startActivityForResult(intent, 0x3001);
        }
    }

    private void poes() {

    }
}
