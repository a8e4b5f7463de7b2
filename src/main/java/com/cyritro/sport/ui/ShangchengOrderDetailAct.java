/*
 * Shows the order confirmation screen for a mall purchase, fetches its priced cart data, collects
 * delivery, discount and ticket-holder choices, and submits the order. The chosen goods arrive as
 * an intent extra and are posted as a save-order request; the response fills a list whose header
 * holds the consignee address and whose footer holds notices, ticket holders, delivery type,
 * discount, remark and amounts. Sub-activities for address, delivery, ticket holders and discount
 * return through onActivityResult, which updates shared fields and recomputes the total. Every
 * network reply comes back through onSuccess or onFailure and is routed by its request tag.
 */
package com.cyritro.sport.ui;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.OrdeItemDetailAdapter;
import com.cyritro.sport.bean.AppConsigneeInfor;
import com.cyritro.sport.bean.AppGoodDetailBean;
import com.cyritro.sport.bean.AppGoodsChooseInfor;
import com.cyritro.sport.bean.AppGoodsListBean;
import com.cyritro.sport.bean.AppMallOrderResponsBean;
import com.cyritro.sport.bean.AppSavaGoodsChooseBean;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.BuyPersonBean;
import com.cyritro.sport.bean.faxian.QuanZiPersonsBean;
import com.cyritro.sport.bean.o2o.AppMallOrderResponsBeanO2o;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.ui.orderPerson.DiscountActivity;
import com.cyritro.sport.ui.orderPerson.GoupiaorenAdapter;
import com.cyritro.sport.ui.orderPerson.SelectOrderPersonActivity;
import com.cyritro.sport.ui.orderPerson.SendTypeActivity;
import com.cyritro.sport.ui.orderPerson.ShangchengOrderAdressAct;
import com.cyritro.sport.utils.FastClick;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.utils.ViewUtils;
import com.cyritro.sport.view.CustomProgressDialog;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The screen keeps its choices in fields read by several methods. kuidi is 1 for express and 2 for
 * self pickup. youhuiTy is 0 for no deduction, 1 for jybean and 2 for jycoin.
 * appSavaGoodsChooseData holds the last priced cart. The displayed total is always rebuilt from
 * these fields, never adjusted by difference, so any new branch must read all three.
 * Sub-activities are matched on both request code and result code, so each one must answer with
 * the code checked in onActivityResult.
 */
public class ShangchengOrderDetailAct extends BaseActivity implements
        CompoundButton.OnCheckedChangeListener, SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener, OrdeItemDetailAdapter.ItemListener {
    /**
     * 更新地址信息的action
     */
    public static final String ORDERTOAPlAY = "com.order.address.update";
    /**
     * 包含收货人信息的key
     */
    public static final String CONSIGNEEINFOR = "consigneeinfor";
    /**
     * 订单中需要填写的商品id
     */
    public static final String GOODSID = "goodsid";

    /**
     * 更新地址信息的action
     */
    public static final String ADDRESS_UPDATE = "com.order.address.update";

    /**
     * 新建地址信息的action
     */
    public static final String ADDRESS_CREAT = "com.order.address.creat";

    // 选择收货地址的请求码
    public static final int ShangchengOrderDetailActTOADRESS = 1;

    /**
     * Amount labels in the footer; total_cost is the one every pricing branch writes.
     */
    private TextView exchangedCredits, exchangedMoney, consigneeName, consigneePhone,
            consigneeAddress1, consigneeAddress2, tv_sendtype, tv_shangpingcash;
    // 快递，自提方式，商品现金,快递费
    private TextView goodsFreight, ed_id_num, tv_jianyedou, tv_discount_name,
            tv_send_spend, total_cost;
    /**
     * Free-text remark, sent as "msg" only when not empty.
     */
    private EditText ed_select_do;
    /**
     * ll_youhui_xianshi is shown whenever a jybean or jycoin deduction applies and hidden when
     * youhuiTy is 0.
     */
    private LinearLayout noConsigneeInforView, ll_order_tickets,
            ll_discount, ll_send,ll_youhui_xianshi;
    /**
     * Shown instead of noConsigneeInforView once an address exists; setConsigneeView keeps exactly
     * one of the two visible.
     */
    private RelativeLayout yesConsigneeInforView;
    /**
     * The submit button; its clicks go through onClick to summitOrder.
     */
    private Button submmit;// 提交订单按钮
    private ImageView iv_default;//默认图片展示
    // 判断收货地址和物流信息是否全部填写且正确
    private boolean isConsigneeInfroOk;

    /**
     * List header inflated in initView; its children are looked up from it, not from the activity.
     */
    private View headerView;
    /**
     * Grid of ticket holders, filled by goupiaorenAdapter; tapping it opens the holder picker.
     */
    private GridView gv_order_txt;//购票人勾选
    //联系客服
    private TextView shangcheng_order_lianxi_kefu;
    /**
     * Chat id taken from the contact reply and passed to lianxikefu.
     */
    private String huanxinId;
    /**
     * Lists the goods of the priced cart and calls back onItemListener when a goods row asks to
     * open its detail.
     */
    OrdeItemDetailAdapter ordeItemDetailAdapter;
    /**
     * Carries the header and footer, so most form widgets scroll inside this list.
     */
    ListView refreshableView;
    /**
     * Holders returned by the picker; each one's sitNum is set from the first goods' seat before
     * it reaches the adapter.
     */
    public List<BuyPersonBean.ticketholder> ticketholders;
    /**
     * Created only once in setViewData, so later refreshes keep its holder count; new holders
     * reach it through setData.
     */
    private GoupiaorenAdapter goupiaorenAdapter;// 购票人
    /**
     * Notice block, made visible only when the first goods carries a notice with a title.
     */
    private LinearLayout ll_tishi;
    private TextView tv_tishi, tv_tishiinfo;
    //选择购票人的显示内容
    private TextView tv_select_goupiaoren;
    //选择快递方式的显示内容
    private TextView tv_send_type2;
    /**
     * Not read by any method of this class.
     */
    private String disableStr = "0";
    // 是否使用积分兑换，默认不抵扣
    private int isUserCredit = 0;
    //配送方式
    private int kuidi;
    //自提地址内容
    private String ad;
    //时间内容
    private String tm;
    //自取ID
    private int ziID;
    //自取时间段
    private String timeRange;


    // 默认没有抵扣优惠
    private int youhuiTy;
    // 抵扣密码
    private String pswd;
    // 默认false为快递
    private boolean type;

    // 处理选择配送方式activity的请求码
    public int ADDRESS_TYPE = 1000;
    // 处理添加购票人activity的请求码
    public int SELECT_PERSON = 998;
    // 处理添加抵扣方式activity的请求码
    public int SELECT_DISCOUNT = 999;

    /**
     * 用于展示的收货地址信息，用户可完全控制这个信息
     */
    private AppConsigneeInfor appConsigneeInfor;
    // 用户需要购买商品的信息
    private AppGoodsChooseInfor chooseInfor;
    /**
     * createDialogSubmit shows during order submission and dialogContact during the contact
     * request; both double as guards that stop a second request while one is showing.
     */
    private CustomProgressDialog createDialogSubmit, dialogContact;
    /**
     * Last successful save-order reply; pricing and submission read its amounts and goods list, so
     * they need one successful load first.
     */
    private AppSavaGoodsChooseBean appSavaGoodsChooseData;
    /**
     * Kept invisible until the first save-order reply arrives, so no empty form is shown.
     */
    private View root_view;// 初始化视图默认隐藏，添加了数据以后显示。
    /**
     * Ticket-holder ids returned by the picker; null means none chosen yet, and submission
     * compares its size with the ticket count.
     */
    private List<String> listnum;
    /**
     * First goods of the cart; its type, seat and pickup flag drive the ticket and delivery
     * options.
     */
    private AppSavaGoodsChooseBean.Good good;
    /**
     * Its spinner is switched off on every reply, success or failure.
     */
    private SwipeRefreshLayout mSwipeRefreshWidget;

    /**
     * Builds the view tree: the page root, the list header for the address and a footer for the
     * other form rows. The header and footer must be added before an adapter is set on the list,
     * which is why the adapter is created later in processLogic.
     */
    @Override
    public void initView() {
        // Both child layouts are inflated with a null parent, so all footer fields must be found
        // through footview.
        initTitle("提交订单");

        root_view = findViewById(R.id.shangchengrrderdetailact);// 提交订单页面

        // Hidden until data loads; onSuccess makes it visible on the first save-order reply.
        root_view.setVisibility(View.INVISIBLE);

        total_cost = (TextView) findViewById(R.id.goods_order_total_cost);
        submmit = (Button) findViewById(R.id.goods_order_submmit);

        iv_default = (ImageView) findViewById(R.id.iv_default);
        iv_default.setVisibility(View.GONE);

        //使用公共头文件



        headerView = View.inflate(this, R.layout.abc, null);

        // The footer is inflated from the same layout id returned by setLayoutId, and only its
        // sub-views are used.
        View footview=View.inflate(this,R.layout.shangchengorderdetailact,null);

        //优惠那里的两个部分

        ll_youhui_xianshi = (LinearLayout) footview.findViewById(R.id.ll_youhui_xianshi);
        //提示语件
        ll_tishi = (LinearLayout) footview.findViewById(R.id.ll_tishi);
        tv_tishi = (TextView) footview.findViewById(R.id.tv_tishi);
        tv_tishiinfo = (TextView) footview.findViewById(R.id.tv_tishiinfo);

        //购票人
        ll_order_tickets = (LinearLayout) footview
                .findViewById(R.id.ll_order_tickets);//选择购票人
        exchangedCredits = (TextView) footview
                .findViewById(R.id.tv_order_exchangedCredits);

        tv_sendtype = (TextView) footview.findViewById(R.id.tv_sendtype);//物流方式
        ed_select_do = (EditText) footview.findViewById(R.id.ed_select_do);//备注
        ll_discount = (LinearLayout) footview.findViewById(R.id.ll_discount);//跳转进入选择优惠
        tv_discount_name = (TextView) footview.findViewById(R.id.tv_discount_name);
        tv_select_goupiaoren = (TextView) footview.findViewById(R.id.tv_select_goupiaoren);

        tv_send_type2 = (TextView) footview.findViewById(R.id.tv_send_type2);

        ed_id_num = (TextView)footview.findViewById(R.id.ed_id_num);

        tv_shangpingcash = (TextView)footview.findViewById(R.id.tv_shangpingcash);

        tv_send_spend = (TextView)footview.findViewById(R.id.tv_send_spend);

        tv_jianyedou = (TextView)footview.findViewById(R.id.tv_jianyedou);
        gv_order_txt = (GridView) footview
                .findViewById(R.id.gv_order_txt);
        ll_send = (LinearLayout) footview.findViewById(R.id.ll_send);
        //联系客服
        shangcheng_order_lianxi_kefu = (TextView) footview
                .findViewById(R.id.shangcheng_order_lianxi_kefu);

        // 未选择收货人信息
        noConsigneeInforView = (LinearLayout) headerView
                .findViewById(R.id.Ll_order_no_consignees);
        // 选择过收货人地址
        yesConsigneeInforView = (RelativeLayout) headerView
                .findViewById(R.id.Ll_order_consignees);
        consigneeName = (TextView) headerView
                .findViewById(R.id.tv_order_consignees_name);
        consigneePhone = (TextView) headerView
                .findViewById(R.id.tv_order_consignees_phone);
        consigneeAddress1 = (TextView) headerView
                .findViewById(R.id.tv_order_consignees_address1);
        consigneeAddress2 = (TextView) headerView
                .findViewById(R.id.tv_order_consignees_address2);

        // 选择快递,自提,已选择
        goodsFreight = (TextView) headerView
                .findViewById(R.id.tv_order_freight);

        // 下拉刷新view
        refreshableView = (ListView) findViewById(R.id.pull_refresh_list);
        // Header goes above the goods rows and the footer below them.
        refreshableView.addHeaderView(headerView);
        refreshableView.addFooterView(footview);
        // The refresh widget is looked up under root_view; a pull runs onRefresh, which reloads
        // the cart.
        mSwipeRefreshWidget = (SwipeRefreshLayout) root_view.findViewById(R.id.swipe_refresh_widget);
        mSwipeRefreshWidget.setOnRefreshListener(this);


    }

    /**
     * Each clickable area is routed to the shared onClick, which picks the action by view id.
     */
    @Override
    public void setListener() {
        submmit.setOnClickListener(this);

        noConsigneeInforView.setOnClickListener(this);// 没有收货地址
        yesConsigneeInforView.setOnClickListener(this);
        shangcheng_order_lianxi_kefu.setOnClickListener(this);
        // The whole header is also clickable, but onClick has no case for its id, so only its two
        // address views act.
        headerView.setOnClickListener(this);
        ll_discount.setOnClickListener(this);
        //配送方式的按钮注册监听
        ll_send.setOnClickListener(this);

    }

    /**
     * Reads the chosen goods from the intent, sets up the goods adapter and starts loading. It
     * uses refreshableView, so initView must have run first. Without the "CommodityDetailAct"
     * extra nothing is requested and the page stays hidden.
     */
    @Override
    public void processLogic() {

        // 默认是快递
        kuidi = 1;
        // Express is the default until the delivery screen returns a pickup choice.
        Intent intent = getIntent();

        chooseInfor = (AppGoodsChooseInfor) intent
                .getSerializableExtra("CommodityDetailAct");
        // Kept only so onItemListener can reopen the product detail with the same item.
        appGoodsList = (AppGoodsListBean.AppGoodsList) intent.getSerializableExtra("item");
        ordeItemDetailAdapter = new OrdeItemDetailAdapter(this, this);
        refreshableView.setAdapter(ordeItemDetailAdapter);
        refreshableView.setOnItemClickListener(this);

        if (chooseInfor != null) {
            initData(chooseInfor);
        }
    }

    /**
     * Posts the save-order request for the chosen goods, count and properties; the reply arrives
     * in onSuccess under the APPSAVEORDER tag. It runs on first load, on each onResume and on each
     * pull-to-refresh, so prices and the address are refetched whenever the user comes back from a
     * sub-screen.
     */
    private void initData(AppGoodsChooseInfor data) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("goodsId", data.getGoodsId());
        params.put("count", data.getCount());

        // Kept in a field; getProps must not return null, since its values are iterated directly.
        values = data.getProps()
                .values();
        Iterator<AppGoodDetailBean.Param.Prop> iterator = values.iterator();
        String stringBuilder = "";
        // Joins the property ids with underscores. With ids 3 and 7 the loop builds "3_7_" and the
        // trim below leaves "3_7"; with one id 5 it leaves "5"; with none the string stays empty.
        while (iterator.hasNext()) {
            stringBuilder += iterator.next().propId + "_";
        }

        if (stringBuilder.length() > 1) {
            stringBuilder = stringBuilder.substring(0,
                    stringBuilder.length() - 1);
        }
        params.put("propIds", stringBuilder);
        String url = Constant.APPSAVEORDER;
        postRequest(url, params, Constant.APPSAVEORDER);

    }

    /**
     * Routes each reply by its request tag: submit, save-order or contact. A code of 100 is
     * treated as success; any other code shows the server message.
     */
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String type) {
        super.onSuccess(responseInfo, type);
        // Clears the pull spinner for every reply, including replies to requests not started by a
        // pull.
        mSwipeRefreshWidget.setRefreshing(false);
        if (Constant.APPSUBMITORDER.equals(type)) {

            // The submit reply is parsed into AppMallOrderResponsBean, whose goods list is
            // refilled next from the saved cart so orderPayNow can name and count the goods.
            BaseDataBean appSubmitOrderDataBean = JsonUtil.parseDataObject(responseInfo.result,  AppMallOrderResponsBean.class);

            // A successful submit ends this screen either way: a zero total opens the order list,
            // any other total goes to payment.
            if (100 == appSubmitOrderDataBean.code) {
                AppMallOrderResponsBean data = (AppMallOrderResponsBean) appSubmitOrderDataBean.data;
                data.goods = appSavaGoodsChooseData.goods;
                Intent intent2 = new Intent();

                //判断支付总金额
                if (data.totalPrice == 0) {
                    intent2.setClass(ShangchengOrderDetailAct.this,ShangChengDingDan.class);

                    startActivity(intent2);
                }else {
                    orderPayNow(data);
                    Toast.makeText(ShangchengOrderDetailAct.this, "提交成功", Toast.LENGTH_SHORT).show();
                }
                finish();
            } else {
                Toast.makeText(ShangchengOrderDetailAct.this, appSubmitOrderDataBean.msg, Toast.LENGTH_SHORT).show();
            }

            // Runs for success and error codes alike, so the submit dialog never stays up after a
            // submit reply.
            if (null != createDialogSubmit
                    && createDialogSubmit.isShowing()) {
                createDialogSubmit.dismiss();
            }
        }
        // Save-order replies come from initData; a success stores the cart and redraws every
        // section through setViewData.
        if (Constant.APPSAVEORDER.equals(type)) {
            //获取数据成功
            root_view.setVisibility(View.VISIBLE);


            BaseDataBean dataBean = JsonUtil.parseDataObject(responseInfo.result, AppSavaGoodsChooseBean.class);

            if (100 == dataBean.code) {
                appSavaGoodsChooseData = (AppSavaGoodsChooseBean) dataBean.data;
                setViewData(appSavaGoodsChooseData);
            } else {
                //更新失败
                Toast.makeText(ShangchengOrderDetailAct.this, dataBean.msg, Toast.LENGTH_SHORT).show();
            }
        }

        // Reply to the contact request; the dialog was created in requestcontact before the
        // request was sent.
        if (Constant.CONTACT.equals(type)) {
            dialogContact.dismiss();
            parsecontact(responseInfo.result);
        }

    }

    /**
     * On any failed request, stops the spinner and dismisses whichever dialog is open, so the
     * guards in requestcontact and summitOrder let the user retry.
     */
    @Override
    public void onFailure(HttpException error, String msg, String tag) {
        super.onFailure(error, msg, tag);
        mSwipeRefreshWidget.setRefreshing(false);
        // Only a null check here, because this dialog may already be closed.
        if (null != dialogContact) {
            dialogContact.dismiss();
        }
        if (null != createDialogSubmit && createDialogSubmit.isShowing()) {
            createDialogSubmit.dismiss();
        }
    }
    /**
     * Reads the chat id from a contact reply; on any other code nothing happens and the dialog is
     * already gone.
     */
    private void parsecontact(String result) {
        BaseDataBean dataBean = JsonUtil.parseDataObject(result,
                QuanZiPersonsBean.class);
        if (dataBean.code == 100) {
            huanxinId = ((QuanZiPersonsBean) dataBean.data).userInfo.huanxinId;
            lianxikefu(huanxinId);
        }
    }
    /**
     * Sums goodsNum over all goods; two lines with 2 and 1 pieces give 3.
     */
    private int getGoodsNum(List<AppSavaGoodsChooseBean.Good> goods) {

        int resulet = 0;
        for (int i = 0; i < goods.size(); i++) {
            resulet += goods.get(i).goodsNum;
        }
        return resulet;

    }

    /**
     * Builds the payment summary from the submit reply and opens the payment screen for a result.
     * The name is the first goods' name alone when exactly one piece is bought, or that name
     * followed by "等", the piece count and "件商品" when more are bought; with three pieces it ends
     * in "等3件商品". A count of 0 leaves the name empty.
     */
    private void orderPayNow(AppMallOrderResponsBean data) {

        AppMallOrderResponsBeanO2o appMallOrderResponsBeanO2o = new AppMallOrderResponsBeanO2o();
        appMallOrderResponsBeanO2o.orderNos = data.orderNo;
        int goodsNum = getGoodsNum(data.goods);
        String goodsNames = "";
        if (goodsNum == 1) {
            goodsNames = data.goods.get(0).goodsName;
        } else if(goodsNum > 1){

            goodsNames = data.goods.get(0).goodsName+"等"+goodsNum+"件商品";

        }

        appMallOrderResponsBeanO2o.goodsNames = goodsNames;
        appMallOrderResponsBeanO2o.totalPrice = data.totalPrice;

        PayAllWayActivity1.startPayAllWayActivityForresult(ShangchengOrderDetailAct.this, Constant.COMMODITYORDERLISTACTIVITY_JUMP_PAYALLWAYACTIVITY, appMallOrderResponsBeanO2o);

    }

    /**
     * Redraws the form from a save-order reply. data.goods must hold at least one entry, since the
     * first goods drives the notice, the ticket section and the seat. An address already in
     * appConsigneeInfor is kept, so an address picked on a sub-screen survives the refetch that
     * runs in onResume.
     */
    private void setViewData(AppSavaGoodsChooseBean data) {
        ordeItemDetailAdapter.setData(data.goods);
        good = data.goods.get(0);
        AppSavaGoodsChooseBean.Good.Notice notice = good.notice;
        if (notice != null && !TextUtils.isEmpty(notice.title)) {
            ll_tishi.setVisibility(View.VISIBLE);
            tv_tishi.setText(notice.title);
            tv_tishiinfo.setText(notice.content);
        }
        // Reads the stored field rather than the parameter; they are the same object because
        // onSuccess stores the reply before calling here.
        tv_shangpingcash.setText("￥" + appSavaGoodsChooseData.goodsAmount);
        //判断商品类型是否是购票,1实物, 2票务, 3虚拟

        if (good.goodsType == 2) {
            ll_order_tickets.setVisibility(View.VISIBLE);
        }
        if (goupiaorenAdapter == null) {
            goupiaorenAdapter = new GoupiaorenAdapter(this,
                    appSavaGoodsChooseData.goods.get(0).goodsNum);
            // Holders may already have come back from the picker before the adapter exists, so
            // their seat is set here as well.
            if (ticketholders != null) {
                for (int i = 0; i < ticketholders.size(); i++) {
                    ticketholders.get(i).sitNum = good.seat;
                }
            }

            goupiaorenAdapter.setData(ticketholders, good.seat);
            gv_order_txt.setAdapter(goupiaorenAdapter);
            gv_order_txt.setOnItemClickListener(this);
        }
        boolean hasAddress = data.hasAddress;
        //有无地址
        if (hasAddress) {
            // Seeded from the server address only when the user has not chosen one; the id is
            // copied onto the wrapper because summitOrder reads the wrapper's addressId.
            if (appConsigneeInfor == null) {
                appConsigneeInfor = new AppConsigneeInfor();
                appConsigneeInfor.setAddress(data.address);
                appConsigneeInfor.addressId = data.address.addressId;
            }

            yesConsigneeInforView.setVisibility(View.VISIBLE);
            noConsigneeInforView.setVisibility(View.GONE);
            setConsigneeView(true);
        } else {
            setConsigneeView(false);
        }

    }

    /**
     * Shows one of the two address views and recomputes total_cost. Without an address the total
     * is the goods amount alone. With one, the fee is added only for express (kuidi 1) with a
     * positive fee, and the jybean or jycoin money is taken off for youhuiTy 1 or 2. Example:
     * goods 100, jybean money 10, fee 8, express, youhuiTy 1 gives 98; the same order picked up
     * gives 90.
     */
    private void setConsigneeView(boolean isHsAddressInfor) {
        if (!isHsAddressInfor) {
            noConsigneeInforView.setVisibility(View.VISIBLE);
            yesConsigneeInforView.setVisibility(View.GONE);
            // Without an address no fee or deduction is applied, whatever youhuiTy holds.
            total_cost.setText(ViewUtils.floatToTowDecima(appSavaGoodsChooseData.goodsAmount));
        } else {

            noConsigneeInforView.setVisibility(View.GONE);
            yesConsigneeInforView.setVisibility(View.VISIBLE);
            consigneeName.setText(appConsigneeInfor.getAddress().receiverName);
            consigneePhone.setText(appConsigneeInfor.getAddress().mobile);
            consigneeAddress1.setText(appConsigneeInfor.getAddress().provinceName
                    + " " + appConsigneeInfor.getAddress().cityName + " "
                    + appConsigneeInfor.getAddress().countyName);
            consigneeAddress2.setText(appConsigneeInfor.getAddress()
                    .detailAddress);
            // Only express can carry a fee; pickup always shows free delivery.
            if (kuidi == 1) {
                if (appConsigneeInfor.getAddress().transfee > 0) {
                    tv_send_spend.setText("+￥" + appConsigneeInfor.getAddress().transfeeShow);
                    //快递且有运费
                    if (youhuiTy == 1) {//总价是商品金额-优惠金额+配送金额
                        total_cost.setText(ViewUtils.floatToTowDecima(appSavaGoodsChooseData.goodsAmount -
                                appSavaGoodsChooseData.jybeanMoney+appConsigneeInfor.getAddress().transfee));
                        ll_youhui_xianshi.setVisibility(View.VISIBLE);
                    } else if (youhuiTy == 2) {
                        total_cost.setText(ViewUtils.floatToTowDecima(appSavaGoodsChooseData.goodsAmount -
                                appSavaGoodsChooseData.jycoinMoney+appConsigneeInfor.getAddress().transfee));
                        ll_youhui_xianshi.setVisibility(View.VISIBLE);
                    } else if (youhuiTy == 0) {
                        total_cost.setText(ViewUtils.floatToTowDecima(appSavaGoodsChooseData.goodsAmount+appConsigneeInfor.getAddress().transfee));
                        ll_youhui_xianshi.setVisibility(View.GONE);
                    }

                } else {
                    tv_send_spend.setText("免运费");
                    if (youhuiTy == 1) {
                        total_cost.setText(ViewUtils.floatToTowDecima(appSavaGoodsChooseData.goodsAmount - appSavaGoodsChooseData.jybeanMoney));
                        ll_youhui_xianshi.setVisibility(View.VISIBLE);
                    } else if (youhuiTy == 2) {
                        total_cost.setText(ViewUtils.floatToTowDecima(appSavaGoodsChooseData.goodsAmount - appSavaGoodsChooseData.jycoinMoney));
                        ll_youhui_xianshi.setVisibility(View.VISIBLE);
                    } else if (youhuiTy == 0) {
                        total_cost.setText(ViewUtils.floatToTowDecima(appSavaGoodsChooseData.goodsAmount));
                        ll_youhui_xianshi.setVisibility(View.GONE);
                    }
                }
            } else {
                tv_send_spend.setText("免运费");
                //配送方式不是快递时，一直是免运费的。

                if (youhuiTy == 1) {
                    total_cost.setText(ViewUtils.floatToTowDecima(appSavaGoodsChooseData.goodsAmount
                            - appSavaGoodsChooseData.jybeanMoney));
                    ll_youhui_xianshi.setVisibility(View.VISIBLE);
                } else if (youhuiTy == 2) {
                    total_cost.setText(ViewUtils.floatToTowDecima(appSavaGoodsChooseData.goodsAmount
                            - appSavaGoodsChooseData.jycoinMoney));
                    ll_youhui_xianshi.setVisibility(View.VISIBLE);
                } else if (youhuiTy == 0) {
                    total_cost.setText(ViewUtils.floatToTowDecima(appSavaGoodsChooseData.goodsAmount));
                    ll_youhui_xianshi.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Reloads the cart each time the screen comes to the front, including after each sub-activity
     * returns, so the amounts shown come from the server again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (chooseInfor != null) {
            initData(chooseInfor);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.shangchengrrderdetailact;
    }

    /**
     * Dispatches clicks by view id after the shared FastClick check drops rapid repeats. The
     * address cases need chooseInfor to be set, and skip goods with id -1.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (FastClick.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            // 已有收货地址
            case R.id.Ll_order_consignees:
                // Edits an existing address: the current one goes along so the address screen can
                // start from it, and the result comes back under request code 1.
                if (chooseInfor.getGoodsId() != -1) {
                    Intent intent = new Intent(this,
                            ShangchengOrderAdressAct.class);
                    intent.setAction(ADDRESS_UPDATE);
                    // 传值
                    intent.putExtra(CONSIGNEEINFOR, appConsigneeInfor);
                    intent.putExtra(GOODSID, chooseInfor.getGoodsId());
                    startActivityForResult(intent, 1);
                }
                break;
            
            case R.id.Ll_order_no_consignees:
                // Adding an address needs a logged-in user; without a user id the login screen
                // opens instead.
                if (TextUtils.isEmpty(SharedPreferencesUtil
                        .getUserId(getApplicationContext()))) {
                    startActivity(new Intent(ShangchengOrderDetailAct.this,
                            JYLoginActivity.class));
                    return;// 未登录，不给选择。
                } else {

                    if (chooseInfor.getGoodsId() != -1) {
                        Intent intent = new Intent(ShangchengOrderDetailAct.this,
                                ShangchengOrderAdressAct.class);
                        intent.setAction(ADDRESS_CREAT);
                        // 传值
                        intent.putExtra(GOODSID, chooseInfor.getGoodsId());
                        startActivityForResult(intent, 1);
                    }
                }
                break;

            case R.id.goods_order_submmit:


                summitOrder(); // 提交订单
                break;


            // Opens the discount picker with the current choice and the cart's jycoin and jybean
            // needs and amounts; the rule is added only when it has a title. The choice comes back
            // under SELECT_DISCOUNT.
            case R.id.ll_discount:
                Intent intent = new Intent(ShangchengOrderDetailAct.this,
                        DiscountActivity.class);
                // 抵扣方式的选择
                intent.putExtra("youhuiTy", youhuiTy);
                if (appSavaGoodsChooseData != null) {
                    intent.putExtra("jycoinNeed", appSavaGoodsChooseData.jycoinNeed);
                    intent.putExtra("jycoinMoneyShow", appSavaGoodsChooseData.jycoinMoneyShow);

                    intent.putExtra("jybeanNeed", appSavaGoodsChooseData.jybeanNeed);
                    intent.putExtra("jybeanMoneyShow", appSavaGoodsChooseData.jybeanMoneyShow);
                    AppSavaGoodsChooseBean.DeductionRule deductionRule = appSavaGoodsChooseData.deductionRule;
                    if (deductionRule != null && !TextUtils.isEmpty(deductionRule.title)) {
                        intent.putExtra("deductionRule", deductionRule);
                    }
                }
                this.startActivityForResult(intent, SELECT_DISCOUNT);

                break;
            // Opens the delivery picker with the goods id, the pickup flag, the shown fee and the
            // current mode; for pickup the last time range, address and point id go along so the
            // picker can start from them.
            case R.id.ll_send:
                //快递方式跳转到SendTypeActivity

                Intent intent2 = new Intent(ShangchengOrderDetailAct.this, SendTypeActivity.class);
                if (chooseInfor != null) {
                    intent2.putExtra("goodsId", chooseInfor.getGoodsId());
                }
                if (good != null) {
                    intent2.putExtra("isPickup", good.isPickup);
                }
                if (appConsigneeInfor != null) {
                    // appConsigneeInfor is either seeded in setViewData or returned by the address
                    // screen, and getAddress is dereferenced directly.
                    intent2.putExtra("transfeeShow", appConsigneeInfor.getAddress().transfeeShow);
                }
                intent2.putExtra("kuidi", kuidi);
                if (kuidi == 2) {

                    intent2.putExtra("timeRange", timeRange);
                    intent2.putExtra("ad", ad);
                    intent2.putExtra("ziID", ziID);
                }
                startActivityForResult(intent2, ADDRESS_TYPE);

                break;
            //联系客服
            case R.id.shangcheng_order_lianxi_kefu:
                requestcontact();

                break;

        }
    }

    //联系客服
    private void requestcontact() {
        if (TextUtils.isEmpty(SharedPreferencesUtil
                .getUserId(getApplicationContext()))) {
            startActivity(new Intent(getApplicationContext(),
                    JYLoginActivity.class));
            return;
        }
        if (dialogContact != null && dialogContact.isShowing()) {
            return;
        }
        dialogContact = CustomProgressDialog.createDialog(this);
        dialogContact.show();
        // Skipped when the contact URL constant is empty, but the dialog has already been shown in
        // that case.
        if (!TextUtils.isEmpty(Constant.CONTACT)) {
            postRequest(Constant.CONTACT, null, Constant.CONTACT);
        }
    }

    /**
     * Reads the user id as the chat user name and the saved chat password.
     */
    private void lianxikefu(String serivceId) {
        String username = SharedPreferencesUtil
                .getUserId(getApplicationContext());// 自己的用户名就是userid
        String password = SharedPreferencesUtil.getStringData(
                getApplicationContext(), "huanxinPass", "");
        if (!TextUtils.isEmpty(username)) {
            TextUtils.isEmpty(password);
        }
    }

    /** 提交订单 */
    private void summitOrder() {
        if ((appConsigneeInfor == null || appConsigneeInfor.getAddress().addressId == -1)) {
            toast("请填写您的订单地址");
            return;
        }
        if (createDialogSubmit != null && createDialogSubmit.isShowing()) {
            return;
        }
        // Resets the two labels that a previous failed check may have turned red.
        tv_select_goupiaoren.setTextColor(Color.parseColor("#505050"));//颜色恢复
        tv_send_type2.setTextColor(Color.parseColor("#505050"));//颜色恢复
        // Checks the wrapper's own addressId, the value actually sent, in addition to the
        // address's id checked above.
        if (appConsigneeInfor.addressId == -1) {
            toast("请完善地址信息");
            return;
        }

        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put("goodsCartId", appSavaGoodsChooseData.goodsCartId);


        params.put("addressId", appConsigneeInfor.addressId);

        // 0表示未兑换
        params.put("exchangeFlag", isUserCredit);


        //传递抵扣方式


        if (youhuiTy == 1) {
            params.put("deduction", "jybean");
        } else if (youhuiTy == 2) {
            params.put("deduction", "jycoin");
        }

        if (!TextUtils.isEmpty(ed_select_do.getText())) {
            params.put("msg", ed_select_do.getText());
        }

        //票务商品需要购票人
        if (good.goodsType == 2) {
            // Ticket goods need one holder per ticket: for 2 tickets and holders "12" and "15" the
            // ids are sent as "12,15"; a count mismatch stops the submission.
            if (listnum == null) {//没有选择人
                tv_select_goupiaoren.setTextColor(Color.parseColor("#ea2226"));
                toast("请选择购票人");
                return;
            }
            //人数与数量不符合
            if (appSavaGoodsChooseData.goods.get(0).goodsNum != listnum.size()) {
                toast("购买票数与所选人数不一致");
                return;
            }
            String temp = "";
            for (String fuJianId : listnum) {
                temp += fuJianId + ",";
            }
            if (temp.length() > 1) {
                temp = temp.substring(0, temp.length() - 1);
            }

            params.put("ticketholderIds", temp);

        }
        // Pickup sends the point id, date and time range chosen on the delivery screen; express
        // needs only the transport type.
        if (kuidi == 2) {
            params.put("transType", "self");
            params.put("pickupaddrId", ziID);
            params.put("pickupDate", tm);
            params.put("timeRange", timeRange);

        } else {
            params.put("transType", "express");
        }


        // The payment password comes from the discount screen and is sent only when one was
        // entered.
        if (!TextUtils.isEmpty(pswd)) {
            params.put("payPwd", pswd);
        }

        createDialogSubmit = CustomProgressDialog.createDialog(this);
        createDialogSubmit.show();


        // The product detail screen is closed through its static reference before the submit
        // request is sent.
        CommodityDetailAct.commodityDetailAct.finish();
        postRequest(Constant.APPSUBMITORDER, params, Constant.APPSUBMITORDER);

    }

    /**
     * Switches credit exchange on or off, stores the flag sent as exchangeFlag, and redraws
     * total_cost from totalPrice. When an address was returned, the address fee is replaced by the
     * wrapper's fee, and when checked exchangedMoney is also taken off. Example: total 108,
     * address fee 8, wrapper fee 5, exchanged 10 gives 95 checked and 105 unchecked.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {// 抵扣
            isUserCredit = 1;
            if (isConsigneeInfroOk) {
                float result = appSavaGoodsChooseData.totalPrice
                        - appConsigneeInfor.getAddress().transfee+appConsigneeInfor.transfee
                        - appSavaGoodsChooseData.exchangedMoney;
                total_cost.setText(ViewUtils.floatToTowDecima(result));
            } else {
                total_cost.setText(ViewUtils.floatToTowDecima(appSavaGoodsChooseData.totalPrice
                        - appSavaGoodsChooseData.exchangedMoney));
            }
        } else {
            isUserCredit = 0;
            if (isConsigneeInfroOk) {
                float result = appSavaGoodsChooseData.totalPrice
                        - appConsigneeInfor.getAddress().transfee+appConsigneeInfor.transfee;
                total_cost.setText(ViewUtils.floatToTowDecima( result));
            } else {
                total_cost.setText(ViewUtils
                        .floatToTowDecima(appSavaGoodsChooseData.totalPrice));
            }

        }

    }

    /**
     * Applies the result of each sub-screen; the matching onResume refetch follows and redraws the
     * form again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Address result: the returned object must be an AppConsigneeInfor; anything else, null
        // included, fails the instanceof check and marks the address as not valid.
        if (requestCode == 1 && resultCode == ShangchengOrderAdressAct.RESULTCODEOK) {

            isConsigneeInfroOk = true;
            Serializable consigneereaponsbean = data
                    .getSerializableExtra("consigneereaponsbean");
            if (consigneereaponsbean instanceof AppConsigneeInfor) {
                appConsigneeInfor = (AppConsigneeInfor) consigneereaponsbean;
                if (appConsigneeInfor != null) {
                    setConsigneeView(true);
                }
            } else {
                isConsigneeInfroOk = false;
            }
        } else if (requestCode == ADDRESS_TYPE && resultCode == ADDRESS_TYPE) {

            if (data != null) {

                type = data.getBooleanExtra("type", false);
                if (type == true) {
                    ad = data.getStringExtra("address");

                    ziID = data.getIntExtra("id", 0);
                    tm = data.getStringExtra("time");
                    timeRange = data.getStringExtra("timeRange");
                    tv_sendtype.setText("自提" + "\n" + ad + "\n" + tm);
                    if (youhuiTy==1){
                        // Pickup total is the goods amount less the deduction, with no fee. Goods
                        // 100 and jycoin money 20 give 80.
                        total_cost.setText(ViewUtils.floatToTowDecima(appSavaGoodsChooseData.goodsAmount - appSavaGoodsChooseData.jybeanMoney));
                        ll_youhui_xianshi.setVisibility(View.VISIBLE);
                    }else if (youhuiTy==2){
                        total_cost.setText(ViewUtils.floatToTowDecima(appSavaGoodsChooseData.goodsAmount - appSavaGoodsChooseData.jycoinMoney));
                        ll_youhui_xianshi.setVisibility(View.VISIBLE);
                    }else if (youhuiTy==0){
                        total_cost.setText(ViewUtils.floatToTowDecima(appSavaGoodsChooseData.goodsAmount));
                        ll_youhui_xianshi.setVisibility(View.GONE);
                    }

                    tv_send_spend.setText("免运费");

                    kuidi = 2;
                } else {
                    tv_sendtype.setText("快递");
                    kuidi = 1;
                    // Without an address the express fee is unknown, so the total is left as it
                    // was.
                    if (appConsigneeInfor == null) return;

                    if (youhuiTy==1){
                        total_cost.setText(ViewUtils.floatToTowDecima(appSavaGoodsChooseData.goodsAmount

                                -appSavaGoodsChooseData.jybeanMoney+appConsigneeInfor.getAddress().transfee));

                    }else if (youhuiTy==2){
                        total_cost.setText(ViewUtils.floatToTowDecima(appSavaGoodsChooseData.goodsAmount

                                -appSavaGoodsChooseData.jycoinMoney+appConsigneeInfor.getAddress().transfee));

                    } else if (youhuiTy==0){
                        total_cost.setText(ViewUtils.floatToTowDecima(appSavaGoodsChooseData.goodsAmount

                                +appConsigneeInfor.getAddress().transfee));
                    }
                   if (appConsigneeInfor.getAddress().transfee>0){
                    tv_send_spend.setText( "+￥" + appConsigneeInfor.getAddress().transfeeShow);}else {
                       tv_send_spend.setText("免运费");
                   }
                }
            }

        }
        //选择购票人
        else if (requestCode==SELECT_PERSON&&resultCode==SELECT_PERSON){

            if (data != null) {
                ticketholders = (List<BuyPersonBean.ticketholder>) data.getSerializableExtra("person");
                if (ticketholders != null) {
                    for (int i = 0; i < ticketholders.size(); i++) {
                        // Every holder gets the first goods' seat before the grid is redrawn.
                        ticketholders.get(i).sitNum = good.seat;
                    }
                    goupiaorenAdapter.setData(ticketholders, good.seat);
                }
                listnum = (List<String>) data.getSerializableExtra("listnum");
            }
        }
        //抵扣优惠
        else if (requestCode==SELECT_DISCOUNT&&resultCode==SELECT_DISCOUNT){
           if ( data != null) {
            youhuiTy = data.getIntExtra("youhuiTy", 0);
            pswd = data.getStringExtra("pswd");
            if (youhuiTy==1){
                ed_id_num.setText("建业豆抵扣" + appSavaGoodsChooseData.jybeanMoneyShow);
                tv_discount_name.setText("建业豆");
                tv_jianyedou.setText("-￥" + appSavaGoodsChooseData.jybeanMoneyShow);
                if (kuidi == 1 && appConsigneeInfor != null && appConsigneeInfor.getAddress().transfee >= 0) {
                    total_cost.setText(ViewUtils.floatToTowDecima(
                            appSavaGoodsChooseData.goodsAmount
                                    - appSavaGoodsChooseData.jybeanMoney
                                    +appConsigneeInfor.getAddress().transfee));
                } else {
                    total_cost.setText(ViewUtils.floatToTowDecima(appSavaGoodsChooseData.goodsAmount
                            - appSavaGoodsChooseData.jybeanMoney));
                }
            }else if (youhuiTy==2){
                ed_id_num.setText("建业通宝" + appSavaGoodsChooseData.jycoinMoneyShow);

                tv_discount_name.setText("建业通宝");
                tv_jianyedou.setText("-￥" + appSavaGoodsChooseData.jycoinMoneyShow);
                if (kuidi == 1 && appConsigneeInfor != null && appConsigneeInfor.getAddress().transfee >= 0) {
                    total_cost.setText(ViewUtils.floatToTowDecima(
                            appSavaGoodsChooseData.goodsAmount
                                    - appSavaGoodsChooseData.jycoinMoney
                                    +appConsigneeInfor.getAddress().transfee));
                } else {
                    total_cost.setText(ViewUtils.floatToTowDecima(appSavaGoodsChooseData.goodsAmount
                            - appSavaGoodsChooseData.jycoinMoney));
                }
            }else if (youhuiTy== 0){
                ed_id_num.setText("请选择优惠方式");
                tv_jianyedou.setText("-￥0.00");

            }
        }
     }

    }

    /**
     * A pull on the list reloads the cart; with no chosen goods the spinner stays until some other
     * reply arrives.
     */
    @Override
    public void onRefresh() {
        if (chooseInfor != null) {
            initData(chooseInfor);
        }
    }

    /**
     * Only the ticket-holder grid is handled. The picker gets the ticket count of the first goods
     * as the limit, plus any ids already chosen so it can preselect them.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        switch (parent.getId()) {

            case R.id.gv_order_txt:
                Intent intent2 = new Intent(ShangchengOrderDetailAct.this, SelectOrderPersonActivity.class);
                //传购票人数的限制
                if (appSavaGoodsChooseData.goods != null) {
                    intent2.putExtra("goodsNum", appSavaGoodsChooseData.goods.get(0).goodsNum);
                    //已选过购票人时，传入已选人
                    if (listnum != null && listnum.size() > 0) {
                        intent2.putExtra("listnum", (Serializable) listnum);
                    }
                }
                startActivityForResult(intent2, SELECT_PERSON);
                break;
        }

    }

    /**
     * Adapter callback from a goods row: reopens the product detail, passing the list item
     * received at start when there is one.
     */
    @Override
    public void onItemListener() {
        //跳转到商品详情页
        Intent intent2 = new Intent(ShangchengOrderDetailAct.this, CommodityDetailAct.class);

        if (appGoodsList != null) {
            intent2.putExtra("item", appGoodsList);
        }

        ShangchengOrderDetailAct.this.startActivity(intent2);
    }

    /**
     * Set from the intent in processLogic.
     */
    AppGoodsListBean.AppGoodsList appGoodsList;

    /**
     * Property values of the chosen goods, kept from the last initData call.
     */
    private Collection<AppGoodDetailBean.Param.Prop> values;



}
