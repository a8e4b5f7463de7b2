/*
 * Shows one mall order's detail screen and the actions its current status allows, working only
 * from a ShangChengGoodDetail passed in the launching Intent. initView reads that detail into the
 * address, price, discount, goods and ticket-holder views and records orderId, status, goods and
 * the countdown; setListener then uses those fields to reveal the panels and buttons for the
 * status, handing cancel and return states to tuiHuoZhuangTaiChuli, so it must run after initView.
 * A tapped action either opens another screen or confirms in a dialog and posts orderId to a
 * Constant URL, passing that same URL as the flag. onSuccess routes each reply by flag to a parser
 * that toasts the server message and closes the screen on code 100, while paying converts the
 * order into a payment bean and hands off to the payment screen.
 */
package com.cyritro.sport.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.AppMallOrderResponsBean;
import com.cyritro.sport.bean.AppSavaGoodsChooseBean;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.ShangChengGoodDetail;
import com.cyritro.sport.bean.ShangChengOrderListBean;
import com.cyritro.sport.bean.ShenQingTuiHuoBean;
import com.cyritro.sport.bean.o2o.AppMallOrderResponsBeanO2o;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.ui.orderPerson.GoupiaorenDingdanAdapter;
import com.cyritro.sport.ui.orderPerson.GridSimpleAdapter;
import com.cyritro.sport.ui.orderPerson.bean.CommodityOrderBean;
import com.cyritro.sport.utils.FastClick;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.utils.ViewUtils;
import com.cyritro.sport.view.CountDownView;
import com.cyritro.sport.view.CustomProgressDialog;
import com.cyritro.sport.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShangChengWaitForFahuo extends BaseActivity {
    /**
     * Internal codes for tuiHuoZhuangTaiChuli, not server statuses; setListener maps order
     * statuses onto them: 20, 30 or 40 with isShowReturnRequest give 17, 45 gives 18, 46 gives 19,
     * 47 with returnType 0 gives 20, 48 with returnType 0 gives 21, and 26 gives 512.
     */
    private final int QUXIAO_FAHUOYISHOU_QUERENZHONG = 17;
    private final int QUXIAO_ING = 18;
    private final int QUXIAO_TUIHUOZHONG = 19;
    private final int QUXIAO_TUIHUOCHENGGONG = 20;
    private final int QUXIAO_TUIHUOSHIBAI = 21;
    private final int QUXIAO_YIQUEREN_TUIKUANZHONG = 512;//已确认退款中
    /**
     * Request code used when starting ShangChengWuLiuInFo; onActivityResult compares against it,
     * so the start call and the check must use the same value.
     */
    public static int requestCodeToTuiHuoWuLiu = 48;
    /**
     * Request code used when starting ShangchengCallToKefu for a cancellation request;
     * onActivityResult compares against it to set requestQuxiao.
     */
    public static int requestCodeToQuXiaoDingDan = 32;
    /**
     * Progress dialog built once in initView; the post methods show it (building a new one if it
     * is null) and onSuccess dismisses it when any reply arrives.
     */
    private CustomProgressDialog createDialog;
    private LinearLayout ll_shouhuodown;
    private Button tv_delectorder;
    /**
     * Copied from gooddetail.orderId in initView; it is the only parameter every request posts and
     * the extra handed to every follow-up screen, sometimes as the Integer and sometimes via
     * String.valueOf.
     */
    private Integer orderId;
    /**
     * The whole order as received from the launching screen; setListener, tuiHuoZhuangTaiChuli and
     * payJust all read it, and it is never reloaded here.
     */
    private ShangChengGoodDetail gooddetail;
    private LinearLayout ll_waiforgood;
    private CountDownView cv_time;// 倒计时
    private CountDownView cv_down;// 倒计时
    private GridView gv_order_txt;
    private TextView tv_yijingtuihuo;
    private TextView tv_orderend;
    private LinearLayout ll_tuikuanend;
    private TextView tv_endtuikuan;
    private LinearLayout ll_teti;// 特提
    private TextView tv_tishi;// 提示
    private TextView tv_tishiinfo;// 提示信息
    private MyGridView gv_fans_circle_images;
    /**
     * Static, so a value stored through gethuanxinId is shared by every instance of this screen.
     */
    static String huanxinId;
    private TextView tv_shangpingcash;// 金额
    private TextView tv_location;// 地址
    private TextView tv_thkuaidi;
    private TextView tv_thbianhao;
    private TextView tv_self_addr;// 地址
    private TextView tv_self_time;// 时间
    private TextView tv_phone;// 电话
    private TextView tv_dingdanhao_num;
    private TextView tv_jianyedou;
    private TextView tv_dingdan_kuaidi;
    private TextView tv_dingdan_bianhao;

    private TextView tv_location1;// 地址
    private TextView tv_self_addr1;// 地址
    private TextView tv_self_time1;// 时间
    private TextView tv_phone1;// 电话

    private TextView tv_send_type;// 快递
    private TextView tv_send_spend;// 运费
    private LinearLayout ll_forfukuan;// 待付款
    private LinearLayout ll_self;// 自提
    private LinearLayout ll_qiaopiaoperson;// 购票人
    private LinearLayout ll_wuliu;// 物流信息
    private LinearLayout ll_tuikuan;// 退款
    private TextView tv_shouhou;// 售后
    private TextView tv_shouhou1;// 售后
    private TextView tv_maijialiuyan;
    private Button bt_queren;// 确认收货
    private Button bt_quxiaotuikuan;// 取消退款
    private Button bt_quxiaotuihuo;// 取消退货
    private Button bt_writeInfo;// 填写物流信息
    private GoupiaorenDingdanAdapter goupiaorenDingdanAdapter;
    private TextView txt_title;
    private TextView tv_quxiaodingdanzhong;// 退货状态
    private Button bt_payjust;// 付款
    private TextView tv_quxiaoorder;// 取消订单
    private TextView tv_quxiaoorder1;// 取消订单
    private Button tv_delectorder1;
    private TextView tv_tuihuozhong;
    private TextView tv__tuihuozhong__shuoming;

    private TextView tv_youhui_name;
    private TextView tv__tuihuozhong__buchong;
    private TextView fasong__tuihuozhong_kuaidi;
    private TextView fasong_tuihuozhong_danhao;
    private LinearLayout ll_tuihuoend;// 退货结束
    private LinearLayout ll__tuihuozhong;
    private TextView tv_endpay;// 结束付款
    /**
     * Countdown length; arrives in seconds and initView multiplies it by 1000 when it is positive,
     * so later setMills calls receive milliseconds.
     */
    private Long diffTime;
    private TextView tv_tuihuoshouli_shuoming;
    private View view;
    private View view1;
    private LinearLayout ll_tuihuoshouli;
    private TextView tv_callkefu1;
    private TextView tv_callkefu;
    private TextView tv_quxiaoword;
    /**
     * First entry of gooddetail.goods; its notice, goodsType and seat stand for the whole order,
     * and goodsType 2 marks a ticket order that shows buyers and never gets a cancel-order button.
     */
    private ShangChengGoodDetail.Goods goods;
    /**
     * gooddetail.orderStatus, copied in initView; setListener branches on it and the cancel click
     * uses it to choose between a direct cancel (10) and a cancellation request.
     */
    private int status;
    private LinearLayout ll_youhui_xianshi;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    @Override
    public int setLayoutId() {
        return R.layout.activity_waitforgood;
    }

    @Override
    public void initView() {
        tv_quxiaoword = (TextView) findViewById(R.id.tv_quxiaoword);
        TextView tv_dingdan_name = (TextView) findViewById(R.id.tv_dingdan_name);// 姓名
        TextView tv_dingdan_phone = (TextView) findViewById(R.id.tv_dingdan_phone);// 手机号
        TextView tv_dingdan_address2 = (TextView) findViewById(R.id.tv_dingdan_address2);// 详细地址
        TextView tv_dingdan_address1 = (TextView) findViewById(R.id.tv_dingdan_address1);// 省市县
        TextView tv_dingdan_yunfei = (TextView) findViewById(R.id.tv_dingdan_yunfei);// 运费
        ll_tuikuan = (LinearLayout) findViewById(R.id.ll_tuikuan);// 退款状态
        ll__tuihuozhong = (LinearLayout) findViewById(R.id.ll__tuihuozhong);
        fasong__tuihuozhong_kuaidi = (TextView) findViewById(R.id.fasong__tuihuozhong_kuaidi);
        fasong_tuihuozhong_danhao = (TextView) findViewById(R.id.fasong_tuihuozhong_danhao);
        bt_quxiaotuikuan = (Button) findViewById(R.id.bt_quxiaotuikuan);// 取消退款
        bt_queren = (Button) findViewById(R.id.bt_queren);// 确认收货
        bt_payjust = (Button) findViewById(R.id.bt_payjust);// 付款
        ll_shouhuodown = (LinearLayout) findViewById(R.id.ll_shouhuodown);// 等到收货结束
        ll_tuihuoshouli = (LinearLayout) findViewById(R.id.ll_tuihuoshouli);// 退货状态
        tv_tuihuoshouli_shuoming = (TextView) findViewById(R.id.tv_tuihuoshouli_shuoming);// 说明
        ll_wuliu = (LinearLayout) findViewById(R.id.ll_wuliu);// 物流信息
        bt_quxiaotuihuo = (Button) findViewById(R.id.bt_quxiaotuihuo);// 取消退货
        bt_writeInfo = (Button) findViewById(R.id.bt_writeInfo);// 填写物流信息
        tv_delectorder = (Button) findViewById(R.id.tv_delectorder);// 删除订单
        tv_delectorder1 = (Button) findViewById(R.id.tv_delectorder1);// 删除订单
        tv_endtuikuan = (TextView) findViewById(R.id.tv_endtuikuan);
        tv_callkefu = (TextView) findViewById(R.id.tv_callkefu);// 联系客服
        tv_callkefu1 = (TextView) findViewById(R.id.tv_callkefu1);// 联系客服
        tv_quxiaodingdanzhong = (TextView) findViewById(R.id.tv_quxiaodingdanzhong);// 退货状态
        tv__tuihuozhong__shuoming = (TextView) findViewById(R.id.tv__tuihuozhong__shuoming);// 退货中
        tv__tuihuozhong__buchong = (TextView) findViewById(R.id.tv__tuihuozhong__buchong);// 退货中
        tv_tuihuozhong = (TextView) findViewById(R.id.tv_tuihuozhong);// 退货中
        tv_endpay = (TextView) findViewById(R.id.tv_endpay);// 已收货
        tv_shouhou = (TextView) findViewById(R.id.tv_shouhou);// 售后
        tv_shouhou1 = (TextView) findViewById(R.id.tv_shouhou1);// 售后
        tv_callkefu1.setOnClickListener(this);
        ll_waiforgood = (LinearLayout) findViewById(R.id.ll_waiforgood);
        ll_tuikuanend = (LinearLayout) findViewById(R.id.ll_tuikuanend);
        tv_orderend = (TextView) findViewById(R.id.tv_orderend);
        tv_dingdanhao_num = (TextView) findViewById(R.id.tv_dingdanhao_num);
        ll_teti = (LinearLayout) findViewById(R.id.ll_teti);// 提示布局
        tv_tishi = (TextView) findViewById(R.id.tv_tishi);// 提示标题
        tv_tishiinfo = (TextView) findViewById(R.id.tv_tishiinfo);// 提示信息
        gv_fans_circle_images = (MyGridView) findViewById(R.id.gv_fans_circle_images);// 多个商品
        LinearLayout ll_goods_single = (LinearLayout) findViewById(R.id.ll_goods_single);// 单个商品
        tv_maijialiuyan = (TextView) findViewById(R.id.tv_maijialiuyan);// 买家留言
        ll_youhui_xianshi = (LinearLayout) findViewById(R.id.ll_youhui_xianshi);
        tv_shangpingcash = (TextView) findViewById(R.id.tv_shangpingcash);// 待付款商品金额
        tv_send_spend = (TextView) findViewById(R.id.tv_send_spend);// 运费
        tv_jianyedou = (TextView) findViewById(R.id.tv_jianyedou);// 优惠金额
        tv_self_addr1 = (TextView) findViewById(R.id.tv_self_addr1);// 地址
        tv_location1 = (TextView) findViewById(R.id.tv_location1);// 地址
        tv_self_time1 = (TextView) findViewById(R.id.tv_self_time1);// 时间
        tv_phone1 = (TextView) findViewById(R.id.tv_phone1);// 电话
        gv_order_txt = (GridView) findViewById(R.id.gv_order_txt);
        cv_down = (CountDownView) findViewById(R.id.cv_down);// 倒计时
        tv_yijingtuihuo = (TextView) findViewById(R.id.tv_yijingtuihuo);// 已经退货
        tv_dingdan_kuaidi = (TextView) findViewById(R.id.tv_dingdan_kuaidi);// 待取货快递公司
        tv_dingdan_bianhao = (TextView) findViewById(R.id.tv_dingdan_bianhao);// 待取货快递公司编号
        tv_quxiaoorder = (TextView) findViewById(R.id.tv_quxiaoorder);// 取消订单
        tv_quxiaoorder1 = (TextView) findViewById(R.id.tv_quxiaoorder1);// 取消订单
        ll_tuihuoend = (LinearLayout) findViewById(R.id.ll_tuihuoend);// 退货结束
        TextView tv_para_color = (TextView) findViewById(R.id.para_color);// 参数1
        TextView tv_para_size = (TextView) findViewById(R.id.para_size);// 参数二
        TextView tv_ad_title = (TextView) findViewById(R.id.tv_ad_title);// 标题
        TextView tv_ad_color = (TextView) findViewById(R.id.tv_ad_color);// 参数1 值
        TextView tv_ad_size = (TextView) findViewById(R.id.tv_ad_size);// 参数二 值
        TextView tv_ad_heji = (TextView) findViewById(R.id.tv_ad_heji);// 合计
        TextView tv_ad_price = (TextView) findViewById(R.id.tv_ad_price);// 单个价格
        tv_thkuaidi = (TextView) findViewById(R.id.tv_thkuaidi);// 物流信息

        tv_thbianhao = (TextView) findViewById(R.id.tv_thbianhao);// 物流信息
        ImageView iv_ad_pic = (ImageView) findViewById(R.id.iv_ad_pic);// 商品图片

        ll_forfukuan = (LinearLayout) findViewById(R.id.ll_forfukuan);// 待付款
        // The detail arrives serialized under the key "gooddetail"; all later display and every
        // request depend on this one copy.
        Intent intent = getIntent();
        Bundle budle = intent.getExtras();
        gooddetail = (ShangChengGoodDetail) budle.getSerializable("gooddetail");
        // At least one goods entry is required; otherwise the screen toasts and finishes, leaving
        // orderId, goods and createDialog unset and status at 0.
        if (gooddetail != null && gooddetail.goods != null && gooddetail.goods.size() >= 1) {
            orderId = gooddetail.orderId;
            String msg = gooddetail.msg;
            // An empty or null buyer message falls back to the fixed "no message" text.
            if (!TextUtils.isEmpty(msg)) {
                tv_maijialiuyan.setText(msg);
            } else {
                tv_maijialiuyan.setText("买家无留言");
            }

            goods = gooddetail.goods.get(0);
            ShangChengGoodDetail.Goods.Notice notice = goods.notice;
            // The special notice panel appears only when the first item's notice has a non-empty
            // title; otherwise it keeps its layout visibility.
            if (notice != null && !TextUtils.isEmpty(notice.title)) {
                ll_teti.setVisibility(View.VISIBLE);
                tv_tishi.setText(notice.title);// 特提
                tv_tishiinfo.setText(notice.content);// 特提
            }
            tv_shangpingcash.setText("￥" + goods.goodsPrice);
            tv_send_type = (TextView) findViewById(R.id.tv_send_type);// 快递公司
            tv_self_addr = (TextView) findViewById(R.id.tv_self_addr);// 自提地址
            tv_location = (TextView) findViewById(R.id.tv_location);// 自提地址
            tv_self_time = (TextView) findViewById(R.id.tv_self_time);// 自提时间
            tv_phone = (TextView) findViewById(R.id.tv_phone);// 自提电话
            tv_send_type.setText(gooddetail.takeWay);
            LinearLayout ll_ziti_msg = (LinearLayout) findViewById(R.id.ll_ziti_msg);// 自提信息
            View v_send = findViewById(R.id.v_send);// 自提信息
            LinearLayout ll_ziti_name = (LinearLayout) findViewById(R.id.ll_ziti_name);// 自提信息
            LinearLayout ll_ziti_addr = (LinearLayout) findViewById(R.id.ll_ziti_addr);// 自提信息
            LinearLayout ll_ziti_time = (LinearLayout) findViewById(R.id.ll_ziti_time);// 自提信息
            LinearLayout ll_ziti_phone = (LinearLayout) findViewById(R.id.ll_ziti_phone);// 自提信息
            ll_self = (LinearLayout) findViewById(R.id.ll_self);
            // Only an exact takeWay of "快递" counts as delivery here, while setListener's status-20
            // branch uses contains; every other takeWay is treated as self-pickup and fills both
            // copies of the pickup name, address, time and phone from pickupInfo.
            if (gooddetail.takeWay.equals("快递")) {
                ll_ziti_msg.setVisibility(View.GONE);
                v_send.setVisibility(View.GONE);
                ll_ziti_phone.setVisibility(View.GONE);
                ll_ziti_name.setVisibility(View.GONE);
                ll_ziti_addr.setVisibility(View.GONE);
                ll_ziti_time.setVisibility(View.GONE);
                // A fee of zero or more is shown with a plus sign, so a zero fee appears as an
                // amount; only a negative transfee shows the free-shipping text.
                if (gooddetail.address.transfee >= 0) {// 运费
                    tv_send_spend.setText("+￥" + gooddetail.address.transfee);
                } else {// 免运费
                    tv_send_spend.setText("免运费");
                }
            } else {
                tv_send_spend.setText("免运费");
                ShangChengGoodDetail.PickupInfo pickupInfo = gooddetail.pickupInfo;
                tv_self_addr.setText(pickupInfo.name);
                tv_self_addr1.setText(pickupInfo.name);
                tv_location.setText(pickupInfo.address);
                tv_location1.setText(pickupInfo.address);
                tv_self_time.setText(pickupInfo.timeRange);
                tv_self_time1.setText(pickupInfo.timeRange);
                tv_phone.setText(pickupInfo.phone);
                tv_phone1.setText(pickupInfo.phone);
            }

            tv_youhui_name = (TextView) findViewById(R.id.tv_youhui_name);// 优惠名称
            // At most one discount is shown: with both amounts zero the row keeps its layout
            // visibility and shows a zero deduction; a non-zero jybeanMoney wins even when
            // jycoinMoney is also non-zero; only when jybeanMoney is 0 and jycoinMoney is, say, 5
            // does the third branch show "-￥5" and relabel the row.
            if (gooddetail.jybeanMoney == 0 && gooddetail.jycoinMoney == 0) {
                tv_jianyedou.setText("-￥0.00");// 建业豆
            } else if (gooddetail.jybeanMoney != 0) {
                ll_youhui_xianshi.setVisibility(View.VISIBLE);
                tv_jianyedou.setText("-￥" + gooddetail.jybeanMoney);// 建业豆
            } else if (gooddetail.jycoinMoney != 0) {
                tv_jianyedou.setText("-￥" + gooddetail.jycoinMoney);// 建业通宝
                tv_youhui_name.setText("建业通宝");
                ll_youhui_xianshi.setVisibility(View.VISIBLE);
            }
            tv_dingdanhao_num.setText(gooddetail.orderNo);// 订单号
            ll_qiaopiaoperson = (LinearLayout) findViewById(R.id.ll_qiaopiaoperson);// 购票人
            // Ticket orders (goodsType 2) list their buyers; the adapter is built only while it is
            // null, so the buyer data is converted and set once per screen.
            if (goods.goodsType == 2) {
                ll_qiaopiaoperson.setVisibility(View.VISIBLE);
                List<ShangChengGoodDetail.BuyPerson> ticketholderInfo = gooddetail.ticketholderInfo;
                if (goupiaorenDingdanAdapter == null) {
                    goupiaorenDingdanAdapter = new GoupiaorenDingdanAdapter(ShangChengWaitForFahuo.this);
                    if (ticketholderInfo != null) {
                        List<CommodityOrderBean.BuyPerson> buyPersons = new ArrayList<CommodityOrderBean.BuyPerson>();
                        for (int i = 0; i < ticketholderInfo.size(); i++) {
                            // Every buyer receives the first item's seat, and the source list's
                            // sitNum is overwritten with it before the copy into
                            // CommodityOrderBean.BuyPerson.
                            ticketholderInfo.get(i).sitNum = goods.seat;
                            CommodityOrderBean.BuyPerson buyPerson = new CommodityOrderBean.BuyPerson();
                            buyPerson.name = ticketholderInfo.get(i).name;
                            buyPerson.seat = ticketholderInfo.get(i).sitNum;
                            buyPersons.add(buyPerson);
                        }
                        goupiaorenDingdanAdapter.setData(buyPersons);
                    }
                    gv_order_txt.setAdapter(goupiaorenDingdanAdapter);
                }
            }
            view1 = findViewById(R.id.view1_1);
            cv_time = (CountDownView) findViewById(R.id.cv_time);
            // Any exception while filling the goods views is swallowed and ends only this block,
            // so the address and status setup after the catch still runs; views not yet filled
            // keep their layout text.
            try {
                List<ShangChengGoodDetail.Goods> goodsList = gooddetail.goods;
                if (goodsList == null) return;
                // Two or more items use the image grid, reusing its GridSimpleAdapter when one is
                // already attached; a single item uses the detailed single-item layout instead.
                if (goodsList.size() > 1) {
                    gv_fans_circle_images.setVisibility(View.VISIBLE);
                    ll_goods_single.setVisibility(View.GONE);
                    GridSimpleAdapter adapter = (GridSimpleAdapter) gv_fans_circle_images.getAdapter();
                    if (adapter == null) {
                        adapter = new GridSimpleAdapter(ShangChengWaitForFahuo.this, goodsList, 2);
                    } else {
                        adapter.setData2(goodsList);
                    }
                    gv_fans_circle_images.setAdapter(adapter);
                } else {
                    gv_fans_circle_images.setVisibility(View.GONE);
                    ll_goods_single.setVisibility(View.VISIBLE);
                    tv_ad_title.setText(goodsList.get(0).goodsName);// 标题
                    tv_ad_price.setText(("￥" + ViewUtils.floatToTowDecima(goodsList.get(0).goodsPrice)));// 价格
                    ((TextView) findViewById(R.id.tv_ad_count)).setText(goodsList.get(0).goodsNum + "");// 数量
                    ImageLoader.getInstance().displayImage(goodsList.get(0).picMap.smallPicUrl, iv_ad_pic);
                    // totalPriceShow is parsed as a float before formatting; a value that does not
                    // parse throws into the catch above, which also skips the spec labels below.
                    tv_ad_heji.setText(ViewUtils.floatToTowDecima(Float.parseFloat(gooddetail.totalPriceShow)));// 价格
                    // Exactly one spec fills only the first label pair; any other size reads
                    // indexes 0 and 1, so an empty spec list throws into the catch and leaves both
                    // pairs with their layout text.
                    if (goodsList.get(0).goodsSpecList.size() == 1) {
                        tv_para_color.setText(goodsList.get(0).goodsSpecList.get(0).param + " :");// 参数1
                        tv_ad_color.setText(goodsList.get(0).goodsSpecList.get(0).paramValue);// 参数1值
                    } else {
                        tv_ad_size.setText(goodsList.get(0).goodsSpecList.get(1).paramValue);// 参数2值
                        tv_para_color.setText(goodsList.get(0).goodsSpecList.get(0).param + " :");// 参数1
                        tv_para_size.setText(goodsList.get(0).goodsSpecList.get(1).param + " :");// 参数2
                        tv_ad_color.setText(goodsList.get(0).goodsSpecList.get(0).paramValue);// 参数1值
                    }
                }
            } catch (Exception e) {
            }

            String provinceName = gooddetail.address.provinceName;
            String cityName = gooddetail.address.cityName;
            String countyName = gooddetail.address.countyName;
            String detailAddress = gooddetail.address.detailAddress;
            String transfeeShow = gooddetail.address.transfeeShow;
            String receiverName = gooddetail.address.receiverName;
            String mobile = gooddetail.address.mobile;
            // Seconds to milliseconds: a diffTime of 900 becomes 900000, fifteen minutes on the
            // countdown; null, zero or negative values are left unchanged.
            diffTime = gooddetail.diffTime;
            if (diffTime != null && diffTime > 0) {
                diffTime = diffTime * 1000;
            }// 倒计时

            String exchangedMoneyShow = gooddetail.exchangedMoneyShow;
            int exchangedCredits = gooddetail.exchangedCredits;

            tv_dingdan_name.setText(receiverName);
            tv_dingdan_phone.setText(mobile);
            tv_dingdan_address1.setText(provinceName + cityName + countyName);
            tv_dingdan_address2.setText(detailAddress);
            // A null fee or exactly "0.00" shows the free-shipping text; "12.00" would show
            // "¥12.00". This is the address panel's fee, separate from tv_send_spend above.
            if (transfeeShow != null && !transfeeShow.equals("0.00")) {
                tv_dingdan_yunfei.setText("¥" + transfeeShow);
            } else {
                tv_dingdan_yunfei.setText("免运费");
            }

            // The status stored here is what setListener branches on; the generic title set next
            // is replaced by initTitle in several of those branches.
            status = gooddetail.orderStatus;
            txt_title = (TextView) findViewById(R.id.txt_title);
            txt_title.setText("订单支付");
            createDialog = CustomProgressDialog.createDialog(ShangChengWaitForFahuo.this);
        } else {
            toast("订单异常");
            finish();
        }
    }

    @Override
    public void setListener() {
        // Status 0: only the delete button and the end label are shown.
        if (status == 0) {
            tv_delectorder1.setVisibility(View.VISIBLE);
            tv_delectorder1.setOnClickListener(this);
            ((TextView) findViewById(R.id.tv_orderend)).setVisibility(View.VISIBLE);
        } else if (status == 10) {
            initTitle("待支付订单");
            ll_forfukuan.setVisibility(View.VISIBLE);// 待付款
            try {
                cv_time.setMills(diffTime);// 倒计时
            } catch (Exception e) {

            }
            // Ticket orders never get the cancel-order button, here or in statuses 20, 30 and 40.
            if (goods.goodsType != 2) {
                tv_quxiaoorder.setVisibility(View.VISIBLE);// 取消订单
                tv_quxiaoorder.setOnClickListener(this);
            }
            bt_payjust.setVisibility(View.VISIBLE);// 付款
            bt_payjust.setOnClickListener(this);
            // The finish listener is attached to cv_down and closes the screen only when diffTime
            // equals 0.
            cv_down.setOnFinishedListener(new CountDownView.OnFinishedListener() {
                @Override
                public void onFinished() {
                    if (diffTime == 0) {
                        finish();
                    }
                }
            });
        } else if (status == 20) {// 待发货
            if (gooddetail.isShowReturnRequest) {
                tuiHuoZhuangTaiChuli(QUXIAO_FAHUOYISHOU_QUERENZHONG);
            } else {
                if (gooddetail.takeWay.contains("快递")) {
                    ll_waiforgood.setVisibility(View.VISIBLE);
                } else {
                    initTitle("待领取订单");
                    ll_self.setVisibility(View.VISIBLE);
                }
                if (goods.goodsType != 2) {
                    tv_quxiaoorder.setVisibility(View.VISIBLE);// 取消订单
                    tv_quxiaoorder.setOnClickListener(this);
                }
                // Shown disabled, so it only labels the state.
                tv_endpay.setVisibility(View.VISIBLE);
                tv_endpay.setEnabled(false);
                tv_endpay.setOnClickListener(this);
            }
        } else if (status == 21) {// 申请退款--查看退款信息
            ll_tuikuan.setVisibility(View.VISIBLE);
            bt_quxiaotuikuan.setVisibility(View.VISIBLE);
            bt_quxiaotuikuan.setOnClickListener(this);
            tv_callkefu.setVisibility(View.VISIBLE);
            tv_callkefu.setOnClickListener(this);
        } else if (status == 22) {// 同意退款--删除订单
            ll_tuikuanend.setVisibility(View.VISIBLE);
            tv_endtuikuan.setVisibility(View.VISIBLE);
            tv_delectorder.setVisibility(View.VISIBLE);
            tv_delectorder.setOnClickListener(this);
        } else if (status == 30) {// 已发货--取消订单/协商售后
            initTitle("已发货订单");
            if (gooddetail.isShowReturnRequest) {
                tuiHuoZhuangTaiChuli(QUXIAO_FAHUOYISHOU_QUERENZHONG);
            } else {
                ll_wuliu.setVisibility(View.VISIBLE);// 物流信息
                tv_dingdan_bianhao.setText(gooddetail.shipCode);// 快递单号
                tv_dingdan_kuaidi.setText("快递公司：" + gooddetail.shipComName);// 快递公司

                bt_queren.setVisibility(View.VISIBLE);// 确认收货
                bt_queren.setOnClickListener(this);
                if (goods.goodsType != 2) {
                    tv_quxiaoorder.setVisibility(View.VISIBLE);// 取消订单
                    tv_quxiaoorder.setOnClickListener(this);
                }
                // The after-sales entry is wired only in this branch; shouhou offers customer
                // service or the return pre-check.
                tv_shouhou.setOnClickListener(this);
            }
        } else if (status == 31) {// 申请退货
            tv_callkefu.setVisibility(View.VISIBLE);
            tv_callkefu.setOnClickListener(this);
            bt_quxiaotuihuo.setVisibility(View.VISIBLE);// 取消退货
            bt_quxiaotuihuo.setOnClickListener(this);
            ll_tuihuoshouli.setVisibility(View.VISIBLE);// 退货物流
            tv_thkuaidi.setText(gooddetail.returnStatusMsg);
            tv_thbianhao.setText(gooddetail.returnShipCode);
        } else if (status == 32) {// 同意退货--填写物流
            initTitle("取消订单");
            ll_tuihuoend.setVisibility(View.VISIBLE);
            bt_writeInfo.setVisibility(View.VISIBLE);
            bt_writeInfo.setOnClickListener(this);
            tv_callkefu.setVisibility(View.VISIBLE);
            tv_callkefu.setOnClickListener(this);

            TextView tv_fasong = (TextView) findViewById(R.id.tv_fasong);//收货信息
            CountDownView fasong_cv = (CountDownView) findViewById(R.id.fasong_cv);//倒计时
            TextView tv_fasong_phone = (TextView) findViewById(R.id.tv_fasong_phone);//联系电话
            TextView fasong_person = (TextView) findViewById(R.id.fasong_person);//联系人
            TextView fasong_address = (TextView) findViewById(R.id.fasong_address);//地址

            tv_fasong.setText(gooddetail.returnRequestMsg);
            tv_fasong_phone.setText(gooddetail.returnDeliveryTel);
            fasong_person.setText(gooddetail.returnDeliveryReceiverName);
            fasong_address.setText(gooddetail.returnDeliveryAddress);
            fasong_cv.setMills(diffTime);//倒计时
        } else if (status == 40) {
            initTitle("已收货订单");
            if (gooddetail.isShowReturnRequest) {
                tuiHuoZhuangTaiChuli(QUXIAO_FAHUOYISHOU_QUERENZHONG);
            } else {
                ll_wuliu.setVisibility(View.VISIBLE);// 物流信息
                ll_wuliu.setOnClickListener(this);
                tv_dingdan_bianhao.setText(gooddetail.shipCode);// 快递单号
                tv_dingdan_kuaidi.setText("快递公司：" + gooddetail.shipComName);// 快递公司
                if (goods.goodsType != 2) {
                    tv_quxiaoorder.setVisibility(View.VISIBLE);// 取消订单
                    tv_quxiaoorder.setOnClickListener(this);
                }
                tv_endpay.setVisibility(View.VISIBLE);
                tv_endpay.setEnabled(false);
                tv_endpay.setText("已收货");
            }
        } else if (status == 41) {
            bt_quxiaotuihuo.setVisibility(View.VISIBLE);
            bt_quxiaotuihuo.setOnClickListener(this);
            tv_callkefu.setVisibility(View.VISIBLE);
            ll_tuihuoshouli.setVisibility(View.VISIBLE);// 退货物流
            tv_callkefu.setOnClickListener(this);
            tv_thkuaidi.setText(gooddetail.returnStatusMsg);
            tv_thbianhao.setText(gooddetail.returnShipCode);
        } else if (status == 42) {
            tv_callkefu.setVisibility(View.VISIBLE);
            tv_callkefu.setOnClickListener(this);
            ll_tuihuoend.setVisibility(View.VISIBLE);
            bt_writeInfo.setVisibility(View.VISIBLE);// 填写物流
            bt_writeInfo.setOnClickListener(this);
            TextView tv_fasong = (TextView) findViewById(R.id.tv_fasong);//收货信息
            CountDownView fasong_cv = (CountDownView) findViewById(R.id.fasong_cv);//倒计时
            TextView tv_fasong_phone = (TextView) findViewById(R.id.tv_fasong_phone);//联系电话
            TextView fasong_person = (TextView) findViewById(R.id.fasong_person);//联系人
            TextView fasong_address = (TextView) findViewById(R.id.fasong_address);//地址

            tv_fasong.setText(gooddetail.returnRequestMsg);
            tv_fasong_phone.setText(gooddetail.returnDeliveryTel);
            fasong_person.setText(gooddetail.returnDeliveryReceiverName);
            fasong_address.setText(gooddetail.returnDeliveryAddress);
            fasong_cv.setMills(diffTime);//倒计时
        } else if (status == 60) {// 已退货
            tv_callkefu.setVisibility(View.VISIBLE);
            tv_callkefu.setOnClickListener(this);
            tv_yijingtuihuo.setVisibility(View.VISIBLE);// 已经退货
            ll_tuihuoshouli.setVisibility(View.VISIBLE);// 退货物流
            tv_thkuaidi.setText(gooddetail.returnStatusMsg);
            tv_thbianhao.setText(gooddetail.returnShipCode);
        } else if (status == 70) {
            ll_tuikuanend.setVisibility(View.VISIBLE);
            tv_delectorder.setVisibility(View.VISIBLE);
            tv_endtuikuan.setVisibility(View.VISIBLE);
            tv_delectorder.setOnClickListener(this);
        } else if (status == 47) {// 取消订单
            initTitle("取消订单");
            if (gooddetail.returnType == 0) {//待发货取消
                tuiHuoZhuangTaiChuli(QUXIAO_TUIHUOCHENGGONG);
            } else if (gooddetail.returnType == 1) {//已发货取消
                ll_tuikuanend.setVisibility(View.VISIBLE);
                tv_delectorder1.setVisibility(View.VISIBLE);
                tv_callkefu1.setVisibility(View.VISIBLE);
                tv_delectorder1.setOnClickListener(this);
                tv_callkefu1.setOnClickListener(this);
            }
        } else if (status == 48) {
            if (gooddetail.returnType == 0 || TextUtils.isEmpty(gooddetail.returnType + "")) {//待发货取消
                tuiHuoZhuangTaiChuli(QUXIAO_TUIHUOSHIBAI);
            } else if (gooddetail.returnType == 1) {//已发货取消
                ll_tuikuanend.setVisibility(View.VISIBLE);
                tv_quxiaoword.setText("取消订单失败，如有疑问请联系客服");
                tv_delectorder1.setOnClickListener(this);
                tv_delectorder1.setVisibility(View.VISIBLE);
                tv_callkefu1.setVisibility(View.VISIBLE);
                tv_callkefu1.setOnClickListener(this);
            }
        } else if (status == 50) {//订单完成
            tv_dingdan_bianhao.setText(gooddetail.shipCode);// 快递单号
            tv_dingdan_kuaidi.setText("快递公司：" + gooddetail.shipComName);// 快递公司
            ll_wuliu.setVisibility(View.VISIBLE);
            tv_delectorder1.setVisibility(View.VISIBLE);
            tv_delectorder1.setOnClickListener(this);
            tv_orderend.setText("交易完成");
            tv_orderend.setVisibility(View.VISIBLE);
        } else if (status == 45) {//等待商家取消
            initTitle("取消订单中");
            tuiHuoZhuangTaiChuli(QUXIAO_ING);
        } else if (status == 46) {// 确认取消
            initTitle("取消订单");
            tuiHuoZhuangTaiChuli(QUXIAO_TUIHUOZHONG);
        } else if (status == 26) {
            tuiHuoZhuangTaiChuli(QUXIAO_YIQUEREN_TUIKUANZHONG);
        }
    }

    /**
     * Stores the id in the static field, so it outlives and is shared across instances of this
     * screen.
     */
    public static void gethuanxinId(String eId) {
        huanxinId = eId;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch below only adds this screen's
        // actions.
        super.onClick(v);
        switch (v.getId()) {
            // Customer service needs a stored user id; without one the login screen opens,
            // otherwise the request goes through the static instance held by ShangChengDingDan.
            case R.id.tv_callkefu:
                if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getApplicationContext()))) {
                    Intent intent = new Intent(getApplicationContext(), JYLoginActivity.class);
                    startActivity(intent);
                } else {
                    ShangChengDingDan.shangChengDingDan.postcallhelp();
                }
                break;
            case R.id.tv_callkefu_right:
                if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getApplicationContext()))) {
                    Intent intent = new Intent(getApplicationContext(), JYLoginActivity.class);
                    startActivity(intent);
                } else {
                    ShangChengDingDan.shangChengDingDan.postcallhelp();
                }
                break;
            case R.id.tv_shouhou:// 售后
                shouhou();
                break;

            case R.id.tv_shouhou1:// 售后
                shouhou1();
                break;
            case R.id.bt_payjust:
                payJust();
                break;
            case R.id.bt_queren://确认收货
                querenshouhuo();
                break;
            case R.id.bt_quxiaotuihuo://取消退货
                quxiaotuihuo();
                break;
            case R.id.bt_quxiaotuikuan:// 取消退款
                quxiaotuikuan();
                break;
            case R.id.tv_delectorder1:
            case R.id.tv_delectorder:// 删除订单
                delectorder();
                break;
            case R.id.bt_writeInfo:// 填写物流信息
                // requestInWuLiu becomes 1 once the logistics form reports success, after which
                // the form is not reopened; otherwise the form starts for a result and this screen
                // finishes.
                if (requestInWuLiu == 1) {
                    toast("物流信息已经填写，请耐心等待。");
                } else {
                    Intent in = new Intent(ShangChengWaitForFahuo.this,
                            ShangChengWuLiuInFo.class);
                    in.putExtra("orderId", orderId);
                    startActivityForResult(in,
                            requestCodeToTuiHuoWuLiu);
                    finish();
                }
                break;
            case R.id.tv_quxiaoorder1:// 取消订单
            case R.id.tv_quxiaoorder:// 取消订单
                // FastClick suppresses rapid repeat taps; a request already reported as submitted
                // only toasts, an unpaid order (status 10) is cancelled directly after
                // confirmation, and any other status opens the cancellation-request screen with
                // orderId and finishes this one.
                if (!FastClick.isFastClick()) {
                    if (requestQuxiao == 1) {
                        toast("您的申请已经提交，请耐心等待");
                    } else {
                        if (status == 10) {
                            quxiaoorder();// 取消订单
                        } else {
                            Intent intent = new Intent(ShangChengWaitForFahuo.this, ShangchengCallToKefu.class);
                            intent.putExtra("orderId", orderId);
                            startActivityForResult(intent, requestCodeToQuXiaoDingDan);
                            finish();
                        }
                    }
                }
                break;
            case R.id.tv_callkefu1:
                if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getApplicationContext()))) {
                    Intent intent = new Intent(getApplicationContext(), JYLoginActivity.class);
                    startActivity(intent);
                } else {
                    ShangChengDingDan.shangChengDingDan.postcallhelp();// 联系客服
                }
                break;
        }
    }

    /**
     * Both start at 0 and are set to 1 only in onActivityResult; nothing here resets them.
     */
    private int requestInWuLiu;
    private int requestQuxiao;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each flag is set only when both the request code and that screen's own success result
        // code match; other results leave the flag unchanged.
        if (requestCode == requestCodeToQuXiaoDingDan) {
            if (resultCode == ShangchengCallToKefu.resultOKForFaHuo) {
                requestQuxiao = 1;
            }
        } else if (requestCode == requestCodeToTuiHuoWuLiu) {
            if (resultCode == ShangChengWuLiuInFo.resultOk) {
                requestInWuLiu = 1;
            }
        }
    }

    /**
     * 取消退款
     */
    private void quxiaotuikuan() {
        // Asks for confirmation; only the positive button posts the refund cancellation, the
        // negative one just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                ShangChengWaitForFahuo.this);
        builder.setTitle("确定取消退款");
        builder.setPositiveButton("确定 ", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                postquxiaotuikuan();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Posts orderId to QUXIAOGOOD with the progress dialog showing, nothing happening when that
     * URL constant is empty; the reply goes to parequxiaotuihuo, which cancel-return shares
     * because both use the same URL and flag.
     */
    protected void postquxiaotuikuan() {
        if (!TextUtils
                .isEmpty(Constant.QUXIAOGOOD)) {
            if (createDialog != null) {
                createDialog.show();
            } else {
                createDialog = CustomProgressDialog.createDialog(this);
                createDialog.show();
            }
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("orderId", orderId);
            if (map.size() > 0) {
                postRequest(Constant.QUXIAOGOOD, map,
                        Constant.QUXIAOGOOD);
            }
        }
    }

    /**
     * 取消退货
     */
    private void quxiaotuihuo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                ShangChengWaitForFahuo.this);
        builder.setTitle("确定取消退货");
        builder.setPositiveButton("确定 ", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                postquxiaotuihuo();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Shares the QUXIAOGOOD URL and flag with the refund cancellation, so its reply is handled by
     * the same parser.
     */
    protected void postquxiaotuihuo() {
        if (!TextUtils
                .isEmpty(Constant.QUXIAOGOOD)) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("orderId", orderId);
            if (map.size() > 0) {
                postRequest(Constant.QUXIAOGOOD, map,
                        Constant.QUXIAOGOOD);
            }
        }
    }

    /**********************
     * 售后
     ******************/
    private void shouhou() {
        // Three choices by index: 0 opens the customer-service screen with orderId, 1 starts the
        // return pre-check, 2 just closes the list.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                ShangChengWaitForFahuo.this);
        builder.setItems(new String[]{"联系客服", "申请退货", "取消"},
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                Intent intent = new Intent(
                                        ShangChengWaitForFahuo.this,
                                        ShangchengCallToKefu.class);
                                intent.putExtra("orderId", orderId);
                                startActivity(intent);
                                break;
                            case 1:
                                // Sends the return pre-check for this order. Its answer,
                                // in pareparetuigood, opens the dialog.
                                postprepareTuihuo();
                                break;

                            case 2:
                                dialog.dismiss();
                                break;
                        }
                    }
                });
        builder.create().show();
    }

    /**
     * Filled from the pre-check reply in pareparetuigood; returnImgCount is forwarded to the
     * return form when the user continues.
     */
    private String returnMsg;
    private int returnFlag;
    private int returnImgCount;

    /**
     * The map gets orderId only when PREPARETUIGOOD is non-empty, so the size check below sends
     * nothing and shows no progress dialog when that URL is empty.
     */
    private void postprepareTuihuo() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (!TextUtils
                .isEmpty(Constant.PREPARETUIGOOD)) {
            map.clear();
            map.put("orderId", orderId);
        }
        if (map.size() > 0) {
            if (createDialog != null) {
                createDialog.show();
            } else {
                createDialog = CustomProgressDialog
                        .createDialog(this);
                createDialog.show();
            }
            postRequest(Constant.PREPARETUIGOOD, map,
                    Constant.PREPARETUIGOOD);
        }
    }

    /**
     * Same layout as shouhou, but choice 1 opens the refund application with orderId as a String
     * and closes this screen.
     */
    private void shouhou1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                ShangChengWaitForFahuo.this);
        builder.setItems(new String[]{"联系客服", "申请退款", "取消"},

                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                Intent intent = new Intent(
                                        ShangChengWaitForFahuo.this,
                                        ShangchengCallToKefu.class);
                                intent.putExtra("orderId", orderId);
                                startActivity(intent);
                                break;
                            case 1:
                                Intent in = new Intent(
                                        ShangChengWaitForFahuo.this,
                                        ShangChengShenqingTuikuan.class);
                                in.putExtra("orderId", String.valueOf(orderId));
                                startActivity(in);
                                finish();
                                break;
                            case 2:
                                dialog.dismiss();
                                break;
                        }
                    }
                });
        builder.create().show();
    }

    /**
     * 确认收货
     */
    private void querenshouhuo() {
        // Confirms receipt before anything is posted; cancelling leaves the order unchanged.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                ShangChengWaitForFahuo.this);
        builder.setTitle("确定收货");
        builder.setPositiveButton("确定 ", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                postquerenshouhuo();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Posts orderId to RECEIVEDGOOD with the progress dialog showing; parsequerenshouhuo toasts
     * the reply and closes the screen on code 100.
     */
    protected void postquerenshouhuo() {
        if (!TextUtils.isEmpty(Constant.RECEIVEDGOOD)) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("orderId", orderId);
            if (map.size() > 0) {
                if (createDialog != null) {
                    createDialog.show();
                } else {
                    createDialog = CustomProgressDialog.createDialog(this);
                    createDialog.show();
                }
                postRequest(Constant.RECEIVEDGOOD, map,
                        Constant.RECEIVEDGOOD);
            }
        }
    }

    /**
     * 删除订单
     */
    private void delectorder() {
        // Deletion also needs confirmation; the positive button calls postdelectorder.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                ShangChengWaitForFahuo.this);
        builder.setTitle("确定删除订单");
        builder.setPositiveButton("确定 ", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                postdelectorder();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Posts orderId to DELECTORDER; the same flag routes the reply to parsedelectorder.
     */
    protected void postdelectorder() {
        if (!TextUtils.isEmpty(Constant.DELECTORDER)) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("orderId", orderId);
            if (map.size() > 0) {
                if (createDialog != null) {
                    createDialog.show();
                } else {
                    createDialog = CustomProgressDialog.createDialog(this);
                    createDialog.show();
                }
                postRequest(Constant.DELECTORDER, map,
                        Constant.DELECTORDER);
            }
        }

    }

    /**
     * 取消订单
     */
    private void quxiaoorder() {
        // Used only for unpaid orders; other statuses cancel through the customer-service screen
        // instead.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                ShangChengWaitForFahuo.this);
        builder.setTitle("确定取消订单");
        builder.setPositiveButton("确定 ", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                postquxiaoorder();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Posts orderId to QUXIAOORDER, showing the progress dialog first so it covers the wait until
     * onSuccess dismisses it.
     */
    protected void postquxiaoorder() {
        if (!TextUtils.isEmpty(Constant.QUXIAOORDER)) {
            if (createDialog != null) {
                createDialog.show();
            } else {
                createDialog = CustomProgressDialog.createDialog(this);
                createDialog.show();
            }
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("orderId", orderId);// OrderId
            if (map.size() > 0) {
                postRequest(Constant.QUXIAOORDER, map,
                        Constant.QUXIAOORDER);
            }
        }

    }

    /**
     * Replies are matched by flag, which every post method sets equal to its URL constant, so a
     * new request must pass the same constant twice; flags not listed here are ignored after the
     * dialog is dismissed.
     */
    @Override
    public void onSuccess(ResponseInfo<String> info, String flag) {
        super.onSuccess(info, flag);
        if (createDialog != null && createDialog.isShowing()) {
            createDialog.dismiss();
        }
        if (flag.equals(Constant.QUXIAOORDER)) {
            parsequxiaoorder(info.result);
        } else if (flag.equals(Constant.DELECTORDER)) {
            parsedelectorder(info.result);
        } else if (flag.equals(Constant.RECEIVEDGOOD)) {
            parsequerenshouhuo(info.result);
        } else if (flag.equals(Constant.PREPARETUIGOOD)) {
            pareparetuigood(info.result);
        } else if (flag.equals(Constant.QUXIAOGOOD)) {
            parequxiaotuihuo(info.result);
        }
    }

    /**
     * Parses as ShenQingTuiHuoBean, toasts the message whatever the code, and closes the screen
     * only on code 100.
     */
    private void parequxiaotuihuo(String jsonStr) {
        BaseDataBean parseDataObject = JsonUtil.parseDataObject(jsonStr,
                ShenQingTuiHuoBean.class);
        String returnMsg = parseDataObject.msg;
        int code = parseDataObject.code;
        toast(returnMsg);
        if (code == 100) {
            finish();
        }
    }

    /**
     * Stores the answer to the pre-check shouhou sent for 申请退货 and opens its dialog: a flag of 0
     * opens the continue-return dialog; any other value shows the overdue notice. A refused
     * pre-check only shows the server message.
     */
    private void pareparetuigood(String s) {
        BaseDataBean parseDataObject = JsonUtil.parseDataObject(s,
                ShenQingTuiHuoBean.class);
        if (parseDataObject.code != 100) {
            toast(parseDataObject.msg);
            return;
        }
        // Reached only for code 100; the data part is read as ShenQingTuiHuoBean and its three
        // values are kept in fields for the dialog buttons.
        ShenQingTuiHuoBean models = (ShenQingTuiHuoBean) parseDataObject.data;
        returnMsg = models.returnMsg;
        returnFlag = models.returnFlag;
        returnImgCount = models.returnImgCount;
        if (returnFlag == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    ShangChengWaitForFahuo.this);
            builder.setTitle(returnMsg);
            builder.setPositiveButton("继续退货",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            // Continuing opens the return form with orderId as a String and the
                            // allowed image count, then closes this screen.
                            Intent intent = new Intent(
                                    ShangChengWaitForFahuo.this,
                                    ShangChengShenqingTuihuo.class);
                            intent.putExtra(
                                    "orderId",
                                    String.valueOf(orderId));
                            intent.putExtra(
                                    "returnImgCount",
                                    returnImgCount);
                            startActivity(intent);
                            finish();
                        }
                    });
            builder.setNegativeButton("联系客服",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            // Contacting service opens ShangchengCallToKefu with the Integer
                            // orderId and keeps this screen open.
                            Intent intent = new Intent(
                                    ShangChengWaitForFahuo.this,
                                    ShangchengCallToKefu.class);
                            intent.putExtra(
                                    "orderId",
                                    orderId);
                            startActivity(intent);
                        }
                    });
            builder.create().show();
        } else {// 已逾期
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    ShangChengWaitForFahuo.this);
            // The time limit in this message is fixed text; this screen does not check days itself
            // and shows it for any non-zero returnFlag.
            builder.setTitle("亲，商品收货后15天可办理退货，您已逾期");
            builder.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    });
            builder.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        }
    }

    /**
     * Nothing loads here; all data comes from the Intent in initView.
     */
    @Override
    public void processLogic() {
    }

    private void parsequerenshouhuo(String jsonStr) {
        // Code 100 means the receipt was recorded and the screen closes; any other code leaves it
        // open after the toast.
        BaseDataBean parseDataObject = JsonUtil.parseDataObject(jsonStr,
                ShangChengOrderListBean.class);
        String returnMsg = parseDataObject.msg;
        int code = parseDataObject.code;
        toast(returnMsg);
        if (code == 100) {
            finish();
        }
    }

    private void parsedelectorder(String jsonStr) {
        // Same reply handling as receipt confirmation: toast, then close on code 100.
        BaseDataBean parseDataObject = JsonUtil.parseDataObject(jsonStr,
                ShangChengOrderListBean.class);
        String returnMsg = parseDataObject.msg;
        int code = parseDataObject.code;
        toast(returnMsg);
        if (code == 100) {
            finish();
        }
    }

    private void parsequxiaoorder(String jsonStr) {
        // Same reply handling for a direct cancellation of an unpaid order.
        BaseDataBean parseDataObject = JsonUtil.parseDataObject(jsonStr,
                ShangChengOrderListBean.class);
        String returnMsg = parseDataObject.msg;
        int code = parseDataObject.code;
        toast(returnMsg);
        if (code == 100) {
            finish();
        }
    }

    /**
     * 取消订单/退货状态的处理 17 18 19 20 21 512
     */
    private void tuiHuoZhuangTaiChuli(int i) {
        // Every case shows and wires the contact link, and the shipping panel appears only when
        // isShowShip is true; the cases differ in which return or refund panel they add.
        switch (i) {
            // Code 17, cancellation awaiting confirmation: shows the return panel and a disabled
            // label reading cancellation in progress.
            case QUXIAO_FAHUOYISHOU_QUERENZHONG:// 取消订单--确认中
                tv_callkefu1.setVisibility(View.VISIBLE);
                ll_tuihuoshouli.setVisibility(View.VISIBLE);
                if (gooddetail.isShowShip) {
                    ll_wuliu.setVisibility(View.VISIBLE);
                    tv_dingdan_bianhao.setText(gooddetail.shipCode);// 快递单号
                    tv_dingdan_kuaidi.setText("快递公司：" + gooddetail.shipComName);// 快递公司
                }
                tv_callkefu1.setOnClickListener(this);
                tv_quxiaodingdanzhong.setVisibility(View.VISIBLE);
                tv_quxiaodingdanzhong.setText("取消订单中");
                initTitle("取消订单中");
                tv_quxiaodingdanzhong.setEnabled(false);
                break;
            // Code 18, waiting for the merchant: when isShowReturnRequest is true, shows where to
            // send the goods and the logistics button; returnDiffTime is in seconds, so 3600
            // becomes a 3600000 ms countdown, and zero or less disables the button instead.
            case QUXIAO_ING:// 确认中
                tv_callkefu1.setVisibility(View.VISIBLE);
                tv_callkefu1.setOnClickListener(this);
                if (gooddetail.isShowShip) {
                    ll_wuliu.setVisibility(View.VISIBLE);
                    tv_dingdan_bianhao.setText(gooddetail.shipCode);// 快递单号
                    tv_dingdan_kuaidi.setText("快递公司：" + gooddetail.shipComName);// 快递公司
                }
                if (gooddetail.isShowReturnRequest) {
                    ll_tuihuoend.setVisibility(View.VISIBLE);

                    TextView tv_fasong = (TextView) findViewById(R.id.tv_fasong);//收货信息
                    CountDownView fasong_cv = (CountDownView) findViewById(R.id.fasong_cv);//倒计时
                    TextView tv_fasong_phone = (TextView) findViewById(R.id.tv_fasong_phone);//联系电话
                    TextView fasong_person = (TextView) findViewById(R.id.fasong_person);//联系人
                    TextView fasong_address = (TextView) findViewById(R.id.fasong_address);//地址
                    TextView tv_tuihuozhon_buchong = (TextView) findViewById(R.id.tv_tuihuozhon_buchong);

                    tv_fasong.setText(gooddetail.returnRequestMsg);
                    tv_fasong_phone.setText(gooddetail.returnDeliveryTel);
                    fasong_person.setText(gooddetail.returnDeliveryReceiverName);
                    fasong_address.setText(gooddetail.returnDeliveryAddress);
                    tv_tuihuozhon_buchong.setText(gooddetail.returnCueMsg);
                    bt_writeInfo.setVisibility(View.VISIBLE);// 填写物流
                    bt_writeInfo.setOnClickListener(this);
                    if (gooddetail.returnDiffTime > 0) {
                        fasong_cv.setMills(gooddetail.returnDiffTime * 1000);//倒计时
                    } else {
                        bt_writeInfo.setEnabled(false);
                    }
                }
                break;
            // Code 19, return in progress: the return logistics panel appears only when
            // isShowReturn is true, filled with status, carrier, tracking number and returnInfo.
            case QUXIAO_TUIHUOZHONG:// 取消中--退货状态
                tv_callkefu1.setVisibility(View.VISIBLE);
                tv_callkefu1.setOnClickListener(this);
                tv_tuihuozhong.setVisibility(View.VISIBLE);
                tv_tuihuozhong.setEnabled(false);
                if (gooddetail.isShowShip) {
                    ll_wuliu.setVisibility(View.VISIBLE);
                    tv_dingdan_bianhao.setText(gooddetail.shipCode);// 快递单号
                    tv_dingdan_kuaidi.setText("快递公司：" + gooddetail.shipComName);// 快递公司
                }

                if (gooddetail.isShowReturn) {
                    ll__tuihuozhong.setVisibility(View.VISIBLE);
                    ll__tuihuozhong.setEnabled(false);
                    tv__tuihuozhong__shuoming.setText(gooddetail.returnStatusMsg);// 退货状态
                    fasong__tuihuozhong_kuaidi.setText(gooddetail.returnECName);// 物流公司
                    fasong_tuihuozhong_danhao.setText(gooddetail.returnShipCode);// 物流单号
                    tv__tuihuozhong__buchong.setText(gooddetail.returnInfo);
                }
                break;

            // Code 20, cancellation succeeded: like code 19 plus the delete button.
            case QUXIAO_TUIHUOCHENGGONG:// 退货成功

                tv_callkefu1.setVisibility(View.VISIBLE);
                tv_callkefu1.setOnClickListener(this);
                tv_delectorder1.setVisibility(View.VISIBLE);
                tv_delectorder1.setOnClickListener(this);
                if (gooddetail.isShowShip) {
                    ll_wuliu.setVisibility(View.VISIBLE);
                    tv_dingdan_bianhao.setText(gooddetail.shipCode);// 快递单号
                    tv_dingdan_kuaidi.setText("快递公司：" + gooddetail.shipComName);// 快递公司
                }
                if (gooddetail.isShowReturn) {
                    ll__tuihuozhong.setVisibility(View.VISIBLE);
                    tv__tuihuozhong__shuoming.setText(gooddetail.returnStatusMsg);// 退货状态
                    fasong__tuihuozhong_kuaidi.setText(gooddetail.returnECName);// 物流公司
                    fasong_tuihuozhong_danhao.setText(gooddetail.returnShipCode);// 物流单号
                    tv__tuihuozhong__buchong.setText(gooddetail.returnInfo);
                }
                break;
            // Code 21, cancellation failed: the failure panel stays only when returnInfo is not
            // null, showing it after two leading spaces; the return panel shows with empty
            // supplementary text or is hidden when isShowReturn is false.
            case QUXIAO_TUIHUOSHIBAI:// 退货物流--退货失败
                tv_callkefu1.setVisibility(View.VISIBLE);
                tv_callkefu1.setOnClickListener(this);
                tv_delectorder1.setVisibility(View.VISIBLE);
                tv_delectorder1.setOnClickListener(this);
                if (gooddetail.isShowShip) {
                    ll_wuliu.setVisibility(View.VISIBLE);
                    tv_dingdan_bianhao.setText(gooddetail.shipCode);// 快递单号
                    tv_dingdan_kuaidi.setText("快递公司：" + gooddetail.shipComName);// 快递公司
                }
                ll_tuikuanend.setVisibility(View.VISIBLE);
                if (gooddetail.returnInfo != null) {
                    tv_quxiaoword.setText("  " + gooddetail.returnInfo);
                } else {
                    ll_tuikuanend.setVisibility(View.GONE);
                }
                if (gooddetail.isShowReturn) {
                    ll__tuihuozhong.setVisibility(View.VISIBLE);
                    tv__tuihuozhong__shuoming.setText(gooddetail.returnStatusMsg);// 退货状态
                    fasong__tuihuozhong_kuaidi.setText(gooddetail.returnECName);// 物流公司
                    fasong_tuihuozhong_danhao.setText(gooddetail.returnShipCode);// 物流单号
                    tv__tuihuozhong__buchong.setText("");
                } else {
                    ll__tuihuozhong.setVisibility(View.GONE);
                }
                break;
            // Code 512, cancellation confirmed and refund in progress: fixed explanatory text and
            // a disabled "已确认" label.
            case QUXIAO_YIQUEREN_TUIKUANZHONG://已确认退款中
                tv_callkefu1.setVisibility(View.VISIBLE);
                ll_tuihuoshouli.setVisibility(View.VISIBLE);
                tv_tuihuoshouli_shuoming.setVisibility(View.VISIBLE);
                tv_tuihuoshouli_shuoming.setText("您的取消的订单申请已确认，现已提交第三方支付平台进行退款处理");
                if (gooddetail.isShowShip) {
                    ll_wuliu.setVisibility(View.VISIBLE);
                    tv_dingdan_bianhao.setText(gooddetail.shipCode);// 快递单号
                    tv_dingdan_kuaidi.setText("快递公司：" + gooddetail.shipComName);// 快递公司
                }
                tv_callkefu1.setOnClickListener(this);
                tv_quxiaodingdanzhong.setVisibility(View.VISIBLE);
                tv_quxiaodingdanzhong.setText("已确认");
                tv_quxiaodingdanzhong.setEnabled(false);
                break;
        }
    }

    /**
     * Builds a payment bean from totalPrice, orderNo and the converted goods, starts payment, and
     * closes this screen.
     */
    private void payJust() {//立即支付
        AppMallOrderResponsBean appMallOrderResponsBean = new AppMallOrderResponsBean();
        appMallOrderResponsBean.totalPrice = gooddetail.totalPrice;
        appMallOrderResponsBean.orderNo = gooddetail.orderNo;
        appMallOrderResponsBean.goods = tongBuXinxi(gooddetail.goods);
        orderPayNow(appMallOrderResponsBean);
        finish();
    }

    private void orderPayNow(AppMallOrderResponsBean appMallOrderResponsBean) {
        AppMallOrderResponsBeanO2o response = new AppMallOrderResponsBeanO2o();
        response.orderNos = appMallOrderResponsBean.orderNo;
        int goodsNum = getGoodsNum(appMallOrderResponsBean.goods);
        // The payment title counts units, not lines: a total of 1 uses the first name, quantities
        // 2 and 1 give "name等3件商品", and a total of 0 or less gives an empty title.
        String goodsName = goodsNum == 1 ? appMallOrderResponsBean.goods.get(0).goodsName :
                goodsNum > 1 ? (appMallOrderResponsBean.goods.get(0).goodsName + "等" + goodsNum + "件商品") : "";
        response.goodsNames = goodsName;
        response.totalPrice = appMallOrderResponsBean.totalPrice;
        // The payment screen is started for a result with the order-list request code.
        PayAllWayActivity1.startPayAllWayActivityForresult(this,
                Constant.COMMODITYORDERLISTACTIVITY_JUMP_PAYALLWAYACTIVITY, response);
    }

    /**
     * Adds up goodsNum across all lines; an empty list returns 0.
     */
    private int getGoodsNum(List<AppSavaGoodsChooseBean.Good> goods) {
        int num = 0;
        for (int i = 0; i < goods.size(); i++) {
            num += goods.get(i).goodsNum;
        }
        return num;
    }

    /**
     * Copies id, name, quantity, price and price text into the payment model; if a
     * NumberFormatException occurs, the lines copied before it are still returned.
     */
    private List<AppSavaGoodsChooseBean.Good> tongBuXinxi(List<ShangChengGoodDetail.Goods> goods) {
        List<AppSavaGoodsChooseBean.Good> list = new ArrayList<>();
        try {
            for (int i = 0; i < goods.size(); i++) {
                AppSavaGoodsChooseBean.Good good = new AppSavaGoodsChooseBean.Good();
                ShangChengGoodDetail.Goods gooddetail2 = goods.get(i);
                good.goodsId = gooddetail2.goodsId;
                good.goodsName = gooddetail2.goodsName;
                good.goodsNum = gooddetail2.goodsNum;
                good.goodsPrice = gooddetail2.goodsPrice;
                good.goodsPriceShow = gooddetail2.goodsPriceShow;
                list.add(good);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    protected void onDestroy() {
        // Every exit, whatever action was taken, reports RESULT_OK with the launching Intent to
        // the caller.
        setResult(RESULT_OK, getIntent());
        super.onDestroy();
    }
}
