/*
 * Shows the signed-in user's shop orders as a paged RecyclerView list with pull-to-refresh and
 * scroll-to-bottom loading. At start, the page-one JSON saved from the last successful refresh is
 * drawn first, then page one is fetched again. Every row's status label and up to three buttons
 * are chosen from the order's status code. Each button is tagged with {position, code}, and the
 * click dispatchers use that tag to pick an action. List, delete and confirm-receipt requests are
 * posted with their URL as the tag, and onSuccess/onFailure route replies by that URL. The shared
 * pageNo, isRefreshing and isLoadingMore fields keep a single list request in flight at a time.
 */
package com.cyritro.sport.ui.orderPerson;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.universalimageloader.core.DisplayImageOptions;
import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.o2o.CommonUtils;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.interfacedefine.OnuoTopInterface;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.ui.NewsDetailActivity;
import com.cyritro.sport.ui.ShangChengWuLiuInFo;
import com.cyritro.sport.ui.orderPerson.bean.AppMallOrderResponsBean;
import com.cyritro.sport.ui.orderPerson.bean.CommodityOrderBean;
import com.cyritro.sport.ui.orderPerson.bean.CommodityOrderListBean;
import com.cyritro.sport.ui.orderPerson.util.UserSharedPreferencesUtil;
import com.cyritro.sport.ui.orderPerson.view.CountdownViewUseList;
import com.cyritro.sport.ui.orderPerson.view.UserMenu;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.view.MyTitleBarHelper;
import com.galraria.csdn.shimiso.eim.activity.im.ChatActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品订单列表
 */
public class CommodityOrderListActivity extends BaseActivity implements OnuoTopInterface.MyItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder. Only their
     * distinctness matters: rows with several goods, rows with zero or one goods, and the trailing
     * load-more footer.
     */
    private static final int ORDER_MULTI = 0X2202;//多商品
    private static final int ORDER_SG = 0X2201;//单商品
    private static final int ORDER_LAST = 0X2203;//最后的footView


    /**
     * Request codes passed to startActivityForResult. onActivityResult reloads page one when any
     * of these four comes back with RESULT_OK.
     */
    public static int COMMODITYORDERLISTACTIVITY_JUMP = 12344;//返回跳转RESULT_OK
    public static int COMMODITYORDERLISTACTIVITY_JUMP_GOODSRETRUNACTIVITY = 22344;//返回跳转RESULT_OK
    public static int COMMODITYORDERLISTACTIVITY_JUMP_PAYALLWAYACTIVITY = 32344;//返回跳转RESULT_OK
    public static int COMMODITYORDERLISTACTIVITY_JUMP_WRITEINFOFORGOODSRETURNS = 42344;//返回跳转RESULT_OK

    private RecyclerView mRecyclerView;
    private OrderListAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Adapter position of the last visible row, updated on every scroll. listLastDissmis compares
     * it with getItemCount() to tell whether the footer is on screen.
     */
    private int lastVisibleItem;
    private SwipeRefreshLayout swipe_refresh_widget;
    private int orgId;
    /**
     * Footer holder stored by onBindViewHolder whenever the footer row binds. It stays null until
     * then, so every use checks for null first.
     */
    private FootView footView;
    public static String KEYTOECALUTELIST = "keytoecalutelist";
    /**
     * Intent extra key under which onItemClick passes the tapped order's orderId to
     * OrderDetailActivity.
     */
    public static String ORDERID = "orderId";
    private MyTitleBarHelper myTitleBarHelper;


    /**
     * Scratch value written during each row bind. It starts as the raw orderStatus and may be
     * replaced by 200, 300 or 400 for return requests, then is copied into that row's button tags.
     * It only means something inside one setCell*View call.
     */
    private int currentStateCode;
    private String currentSubmmitCardIds;

    private float currentTotalPrece;
    private UserMenu mMenu;
    private boolean isLoading = false;
    private int page = 1;// 请求的页数
    private int nextPage;// 下一页
    private boolean isHasLoadedAll = true;
    private boolean debug = false;
    private int tempNextPage = 5;
    /**
     * Page most recently requested from the server. onRefresh resets it to 1, the scroll listener
     * raises it before a load-more, and onFailure lowers it again if that load-more fails.
     */
    private int pageNo = 1;


    /**
     * Guards that keep list requests from overlapping. The scroll listener and onRefresh each
     * start a request only when both flags are false. onSuccess (list URL only) and onFailure (any
     * URL) clear both.
     */
    private boolean isLoadingMore, isRefreshing = false;//是否正在加载更多 / 是否正在刷新

    /**
     * Order matters here: initView looks up the views, initEvent needs those views to attach the
     * title bar and layout manager, and initProcess creates the adapter and starts loading.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records an analytics event each time the order screen is created.
        MobclickAgent.onEvent(this, "MyorderTap");
        initView();
        initEvent();
        initProcess();
    }


    @Override
    public void initView() {
        swipe_refresh_widget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        // A pull gesture calls this activity's onRefresh, which reloads page one.
        swipe_refresh_widget.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.commodity_large);
        myTitleBarHelper = new MyTitleBarHelper(this, getWindow().getDecorView().findViewById(android.R.id.content));
    }

    private void initCheckBoxData(ArrayList<Boolean> checkedBoxList, boolean b) {
        for (int i = 0; i < checkedBoxList.size(); i++) {
            if (checkedBoxList.get(i) != null) {
                checkedBoxList.set(i, b);
            }
        }
    }


    /**
     * Handles the title-bar buttons and the three per-row order buttons. Every row's buttons share
     * the same ids, so the row and its status travel in the view tag, not in the id.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_title_bar_left:
                finish();
                break;
            case R.id.tv_title_bar_right:
                MobclickAgent.onEvent(this, "GroupbuyOrderTap");
                // The right title-bar action opens the group-buy orders page inside
                // NewsDetailActivity, using the fixed link constant.
                Intent intent = new Intent(this, NewsDetailActivity.class);
                intent.putExtra("url", Constant.GoodsUrl.TUANGOU_LINK);
                startActivity(intent);
                break;
            // The row buttons reach here with the int[]{position, code} tag that setCell*View
            // attached. Each dispatcher reads index from tag[0] and code from tag[1].
            case R.id.bt_order_left:
                clickEventleft(view);
                break;
            case R.id.bt_order_middle:
                clickEventMiddle(view);
                break;
            case R.id.bt_order_right:
                clickEventRight(view);
                break;

        }
    }

    //底部中间的button点击事件
    private void clickEventMiddle(View view) {
        // Each case here must match the middle label that setCell*View shows for the same code.
        // For example, code 30 (shipped, no return) shows the view-logistics label, so it opens
        // logistics. Code 40 shows the delete label, so it deletes. Codes with an empty middle
        // label (11, 20, 26, 43, 48, 200) hide the button and do nothing here. Changing a label in
        // the binders means changing the matching case.
        int[] tag = (int[]) view.getTag();
        int code = tag[1];
        int index = tag[0];
        switch (code) {
            case 0://交易关闭
                orderCallForHelp(index);
                break;
            case 10://待支付
                orderCallForHelp(index);
                break;
            case 11:
                break;
            case 20://已支付
                break;
            case 26:
                break;
            case 30://已发货
                requestLogisticsInfor(index);
                break;
            case 40://交易成功
                orderDelete(index);
                break;
            case 43:
                break;
            case 45:
            case 46:
            case 47:
                orderCallForHelp(index);
                break;
            case 48://卖家拒绝
                break;
            case 50://交易完成
                orderCallForHelp(index);
                break;
            // Codes 200, 300 and 400 never come from the server. The binders set them in place of
            // 20, 30 and 40 when isShowReturnRequest is true, so a row with a pending return gets
            // its own button actions.
            case 200:
                break;
            case 300:
                orderCallForHelp(index);
                break;
            case 400:
                orderCallForHelp(index);
                break;
            default:
                break;
        }
    }

    //底部右侧的button点击事件
    private void clickEventRight(View view) {
        // Handles the right-hand, highlighted button and follows the right labels chosen in
        // setCell*View. For example, 10 (unpaid) pays, 30 confirms receipt, 45 opens the
        // return-shipping form, 46/300/400 show logistics, and 0/47/50 delete. The remaining codes
        // contact the seller.
        int[] tag = (int[]) view.getTag();
        int code = tag[1];
        int index = tag[0];
        switch (code) {
            case 0://交易关闭
                orderDelete(index);
                break;
            case 10://待支付
                orderPayNow(index);
                break;
            case 11:
                orderCallForHelp(index);
                break;
            case 20://已支付
                orderCallForHelp(index);
                break;
            case 26:
                orderCallForHelp(index);
                break;
            case 30://已发货
                // Logs the confirm-receipt tap before posting the confirmation. onSuccess reloads
                // the list when the server answers with code 100.
                MobclickAgent.onEvent(this, "ConfirmreceiptTap");
                orderConfirmRecieve(index);
                break;
            case 40://交易成功
                if (mAdapter.getmList().size() <= index || !mAdapter.getmList().get(index).isShowReturnRequest) {
                    startDispatchActivity(index, mAdapter.getmList().get(index));
                }
                break;
            case 43:
                orderCallForHelp(index);
                break;
            case 45:
                // Code 45 shows the return-logistics label, so this opens the form for entering
                // return shipping details.
                orderWriteFeedBackInfor(index);
                break;
            case 46:
                requestLogisticsInfor(index);
                break;
            case 47:
                orderDelete(index);
                break;
            case 48:
                orderCallForHelp(index);
                break;
            case 50://交易完成
                orderDelete(index);
                break;
            case 200:
                orderCallForHelp(index);
                break;
            case 300:
                requestLogisticsInfor(index);
                break;
            case 400:
                requestLogisticsInfor(index);
                break;
            default:
                break;
        }
    }

    /**
     * 查看物流信息
     *
     * @param index
     */
    private void requestLogisticsInfor(int index) {
        // Opens the order's viewExpressUrl in NewsDetailActivity. If the list is null, the index
        // is past its end, or the URL is empty or null, it shows a data-error toast and nothing
        // else.
        MobclickAgent.onEvent(this, "ViewLogisticsTap");
        if (mAdapter.getmList() != null && mAdapter.getmList().size() > index
                && !TextUtils.isEmpty(mAdapter.getmList().get(index).viewExpressUrl)) {
            Intent intent = new Intent(this, NewsDetailActivity.class);
            intent.putExtra("url", mAdapter.getmList().get(index).viewExpressUrl);
            startActivity(intent);
        } else {
            toast("数据错误");
        }

    }


    /**
     * 填写退货信息
     *
     * @param index
     */
    private void orderWriteFeedBackInfor(int index) {
        // Orders carrying a non-empty ticketholderInfo list are ticket goods, which are refused
        // with a toast. Any other order opens the return-shipping screen with its orderId. A
        // RESULT_OK reply reloads the list through onActivityResult.
        CommodityOrderBean bean = mAdapter.getmList().get(index);

        List<CommodityOrderBean.BuyPerson> buyPersons = bean.ticketholderInfo;
        if (buyPersons != null && buyPersons.size() > 0) {
            toast("球票商品，不支持退货~");
        } else {
            Intent intent = new Intent(this, ShangChengWuLiuInFo.class);
            intent.putExtra("orderId", bean.orderId);
            startActivityForResult(intent, COMMODITYORDERLISTACTIVITY_JUMP_WRITEINFOFORGOODSRETURNS);
        }

    }

    /**
     * 确认收货
     *
     * @param index
     */
    private void orderConfirmRecieve(int index) {
        // Looks up the order's id by the tag position and hands it to confirmTakeGoods.
        confirmTakeGoods(mAdapter.getmList().get(index).orderId);
    }

    /**
     * 确认收货
     *
     * @param orderId 订单id
     */
    public void confirmTakeGoods(long orderId) {
        // Posts the order id to the receipt-confirmation endpoint. The URL is also the third
        // argument, so onSuccess can match the reply by comparing its url parameter with the same
        // constant.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("orderId", orderId);
        postRequest(Constant.OrderUrl.COMMODITY_ORDER_RECEIVED_CONFIRM, hashMap, Constant.OrderUrl.COMMODITY_ORDER_RECEIVED_CONFIRM);
    }


    /**
     * 删除订单
     *
     * @param orderId 订单id
     */
    public void deleteOrder(long orderId) {
        // Posts the order id to the delete endpoint, tagged with its own URL. onSuccess reloads
        // page one when the reply's code is 100, and otherwise shows the server message.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("orderId", orderId);
        postRequest(Constant.OrderUrl.COMMODITY_ORDER_DELETE, hashMap, Constant.OrderUrl.COMMODITY_ORDER_DELETE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // When the running activity is brought up again with a new intent, page one reloads so the
        // list reflects any changes made elsewhere.
        super.onNewIntent(intent);
        onRefresh();
    }

    /**
     * Builds the payment bean from the order's numbers, id and total price, then opens the payment
     * screen for a result. Goods names are joined with no separator, each as name + "X" +
     * quantity. For example, A×2 then B×1 gives "AX2BX1". A RESULT_OK from payment reloads the
     * list.
     */
    private void orderPayNow(int index) {
        CommodityOrderBean bean = mAdapter.getmList().get(index);
        AppMallOrderResponsBean appMallOrderResponsBean = new AppMallOrderResponsBean();
        appMallOrderResponsBean.orderNos = bean.orderNo;
        appMallOrderResponsBean.orderId = bean.orderId;

        String goodsNams = "";
        for (CommodityOrderBean.OderGoods goods : bean.goods) {
            goodsNams += goods.goodsName + "X" + goods.goodsNum;
        }
        appMallOrderResponsBean.goodsNames = goodsNams;
        appMallOrderResponsBean.totalPrice = bean.totalPrice;
        Log.e("AAA", "order--" + appMallOrderResponsBean.toString());
        PayAllWayActivity.startPayAllWayActivityForresult(this, COMMODITYORDERLISTACTIVITY_JUMP_PAYALLWAYACTIVITY, appMallOrderResponsBean);
    }

    //删除订单
    private void orderDelete(int index) {
        // Sends a delete for the order at this tag position, using its orderId.
        long orderId = mAdapter.getmList().get(index).orderId;
        deleteOrder(orderId);
    }

    //联系商家
    private void orderCallForHelp(int index) {
        // Contacts the seller for the order at this position. With no serviceUserInfo it shows a
        // dial dialog for shopPhone. Otherwise it opens chat with the service user's name, display
        // name, avatar and id, and also passes shopPhone.
        MobclickAgent.onEvent(this, "ContactMerchTap");
        if (mAdapter.getmList().get(index).serviceUserInfo == null) {//联系卖家电话
            CommonUtils.showPhoneDialog(CommodityOrderListActivity.this, mAdapter.getmList().get(index).shopPhone);
        } else {//进入聊天界面
            ChatActivity.goChatActivity(CommodityOrderListActivity.this, mAdapter.getmList().get(index).serviceUserInfo.username, mAdapter.getmList().get(index).serviceUserInfo.showName, mAdapter.getmList().get(index).serviceUserInfo.avatar, mAdapter.getmList().get(index).serviceUserInfo.userId,mAdapter.getmList().get(index).shopPhone);
        }
    }


    //底部左侧的button点击事件
    private void clickEventleft(View view) {

        // Only codes 30 and 40 show a left button (contact seller) in the binders. Every other
        // code hides it, so those cases do nothing.
        int[] tag = (int[]) view.getTag();
        int code = tag[1];
        int index = tag[0];
        switch (code) {
            case 0:
                break;
            case 10://待支付
                break;
            case 20://已支付
                break;
            case 26:
                break;
            case 30:
                orderCallForHelp(index);
                break;
            case 40:
                orderCallForHelp(index);
                break;
            case 11:
            case 200:
                break;
            case 300:
                break;
            case 400:
                break;
            default:
                break;
        }

    }


    /**
     * Connects the title bar to this activity's onClick and sets up the vertical list. The scroll
     * listener loads the next page once the footer becomes the last visible row.
     */
    private void initEvent() {
        myTitleBarHelper.setOnclickListener(this);
        myTitleBarHelper.resetState();

        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //这个监听是 下一屏幕 的加载结果是否 到达 adapter#的#footView出现就代表加载完毕
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // No load-more while a refresh or another load-more is running. This stops one
                // scroll from asking for the same page twice.
                if (mAdapter != null && !isLoadingMore && !isRefreshing) {
                    if (lastVisibleItem + 1 == mAdapter.getItemCount()) {//滑到最后的footView时加载更多

                        if (NetWorkStateUtils.isNetworkConnected(CommodityOrderListActivity.this)) {
                            if (footView != null) {
                                footView.itemView.setVisibility(View.VISIBLE);
                            }
                            // pageNo goes up before the request so onLoadMore asks for the next
                            // page. For example, after page 1 it requests 2, and if that request
                            // fails onFailure puts pageNo back to 1.
                            pageNo++;
                            isLoadingMore = true;
                            onLoadMore();
                        } else {
                            // With no connection, no request is made and the footer is hidden
                            // again, so pageNo stays as it was.
                            toast("网络异常");
                            listLastDissmis();
                        }
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keeps the last visible position current during drags and flings. listLastDissmis
                // relies on it when a reply comes back.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

            }

        });
    }

    /**
     * Hides the loading footer, but only if the footer is still the last visible row.
     * notifyItemChanged rebinds the footer, and onBindViewHolder also sets it to GONE.
     */
    private void listLastDissmis() {
        if (mAdapter != null && lastVisibleItem + 1 == mAdapter.getItemCount()) {
            mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
            if (footView != null) {
                footView.itemView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Sets the title texts and creates the adapter when orgId is not -1. If orgId is -1, only a
     * toast is shown and mAdapter stays null, which is why the scroll listener and listLastDissmis
     * check mAdapter for null.
     */
    private void initProcess() {
        orgId = UserSharedPreferencesUtil.getUserInfo(this, "orgId", -1);
        orgId = Constant.ORGID;
        if (orgId == -1) {
            toast("小区id不能为空");
        } else {
            myTitleBarHelper.setMiddleText("我的订单");
            myTitleBarHelper.setRightText("团购订单");
            mAdapter = new OrderListAdapter();
            // The adapter hands this listener to each holder as the holder is created, so it must
            // be set before the RecyclerView asks for its first holders.
            mAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
            //先显示缓存数据，再刷新网络数据
            String orderCommodityListCache = SharedPreferencesUtil.getStringData(this, "app_commdity_order_list", "");
            parseDate(orderCommodityListCache, true);
            onRefresh();
        }
    }


    /**
     * Single path through which both refresh and load-more request a list page.
     */
    private void loadData(int pageNo) {
        //请求网络
        getOrderListInfor(pageNo);

    }


    /**
     * 订单相关
     *
     * @param pageNo
     */
    public void getOrderListInfor(int pageNo) {
        // Asks for one page of orders, ten per page. pageNo is 1-based, matching the reset in
        // onRefresh.
        HashMap<String, Object> map = new HashMap<String, Object>();

        map.put("pageNo", pageNo);
        map.put("pageSize", 10);
        postRequest(Constant.OrderUrl.COMMODITY_ORDER_LIST_, map, Constant.OrderUrl.COMMODITY_ORDER_LIST_);
    }

    /**
     * Every reply stops the pull-to-refresh spinner. A list reply is parsed, clears both busy
     * flags and hides the footer. Cancel, delete and receipt-confirm replies each treat code 100
     * as success and reload page one so the new statuses show. Any other code shows the server's
     * msg.
     */
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String url) {
        swipe_refresh_widget.setRefreshing(false);
        if (Constant.OrderUrl.COMMODITY_ORDER_LIST_.equals(url)) {
            parseDate(responseInfo.result, false);
            isRefreshing = false;
            isLoadingMore = false;
            listLastDissmis();
        }
        if (Constant.OrderUrl.COMMODITY_ORDER_CANCEL.equals(url)) {
            if (responseInfo == null) {
                toast("数据错误");
                return;
            }
            BaseDataBean<Object> baseDataBean = JsonUtil.parseDataObject(responseInfo.result, Object.class);
            if (baseDataBean.code == 100) {
                onRefresh();
            } else {
                toast(baseDataBean.msg);
            }

        }
        if (Constant.OrderUrl.COMMODITY_ORDER_DELETE.equals(url)) {
            if (responseInfo == null) {
                toast("数据错误");
                return;
            }
            BaseDataBean<Object> baseDataBean = JsonUtil.parseDataObject(responseInfo.result, Object.class);
            if (baseDataBean.code == 100) {
                onRefresh();
            } else {
                toast(baseDataBean.msg);
            }

        }
        if (Constant.OrderUrl.COMMODITY_ORDER_RECEIVED_CONFIRM.equals(url)) {
            if (responseInfo == null) {
                toast("数据错误");
                return;
            }
            BaseDataBean<Object> baseDataBean = JsonUtil.parseDataObject(responseInfo.result, Object.class);
            if (baseDataBean.code == 100) {
                onRefresh();
            } else {
                toast(baseDataBean.msg);
            }

        }

    }

    /**
     * Rolls pageNo back only when a load-more list request failed and pageNo is above 1. Both busy
     * flags are cleared whatever the URL, so scrolling or pulling can try again.
     */
    @Override
    public void onFailure(HttpException error, String msg, String mUrl) {
        super.onFailure(error, msg, mUrl);
        if (isLoadingMore && Constant.OrderUrl.COMMODITY_ORDER_LIST_.equals(mUrl) && pageNo > 1) {
            pageNo--;
        }
        isRefreshing = false;
        isLoadingMore = false;
        swipe_refresh_widget.setRefreshing(false);
        listLastDissmis();
    }

    /**
     * Turns a list response into rows. On code 100, a server reply (not cache) whose pageNo is 1
     * empties the adapter first and saves the raw JSON as the new cache. Then any non-empty list
     * is appended. For example, a refresh returning page 1 with 10 orders clears the list, caches
     * the reply and adds 10 rows, while page 2 only appends. The clear depends on the server's
     * pageNo, not the local one.
     */
    private synchronized void parseDate(String result, boolean fromCache) {
        if (result == null) {
            return;
        }
        BaseDataBean<CommodityOrderListBean> commodityOrderListBeanBaseDataBean = JsonUtil.parseDataObject(result, CommodityOrderListBean.class);

        CommodityOrderListBean commodityOrderListBean = commodityOrderListBeanBaseDataBean.data;
        ArrayList<CommodityOrderBean> tmpList = null;
        if (commodityOrderListBean != null) {
            tmpList = commodityOrderListBean.list;
        }
        if (commodityOrderListBeanBaseDataBean.code == 100) {

            if (!fromCache) {
                if (mAdapter != null && commodityOrderListBean.pageNo == 1) {
                    mAdapter.clear();

                    //缓存数据
                    SharedPreferencesUtil.saveStringData(this, "app_commdity_order_list", result);

                }

            }

            isLoading = false;
            if (tmpList != null && tmpList.size() > 0) {

                mAdapter.add(tmpList);
            }
        } else if (!TextUtils.isEmpty(commodityOrderListBeanBaseDataBean.msg)) {
            toast(commodityOrderListBeanBaseDataBean.msg);
        }
    }

    /**
     * Row taps come from the holders' onClick with the adapter position. Positions at or past the
     * list size are ignored, and any other opens OrderDetailActivity with the order's id,
     * reloading on RESULT_OK.
     */
    @Override
    public void onItemClick(View view, int postion) {
        List<CommodityOrderBean> mList = mAdapter.getmList();
        if (mList != null && mList.size() > postion) {
            Intent intent = new Intent(this, OrderDetailActivity.class);

            intent.putExtra(ORDERID, mAdapter.getmList().get(postion).orderId);

            startActivityForResult(intent, COMMODITYORDERLISTACTIVITY_JUMP);
        }

    }

    /**
     * Fills the status label and buttons of a row with several goods. The row's goods thumbnails
     * are set up separately in onBindViewHolder. Holders are recycled, so views that only some
     * statuses change are reset first. The state in currentStateCode, which may be remapped to
     * 200/300/400 when isShowReturnRequest is set, ends up in the button tags that the three click
     * dispatchers read.
     */
    private void setCellHolderMultiView(CellHolderMulti holder, CommodityOrderBean commodityOrderBean, int position) {
        int statusCode = commodityOrderBean.orderStatus;


        ArrayList<CommodityOrderBean.OderGoods> oderGoodses = commodityOrderBean.goods;

        for (int i = 0; i < oderGoodses.size() && !oderGoodses.get(i).canEvaluate; i++) {
            boolean goodsRunShaiStatus = oderGoodses.get(i).canAddPic;
        }

        //服务站店名
        holder.tv_title_draw_img.setVisibility(View.VISIBLE);
        holder.tv_title_blank.setVisibility(View.GONE);
        holder.tv_title_blank_tag.setVisibility(View.GONE);
        holder.tv_title_draw_img.setText(commodityOrderBean.serviceStation);

        // Shows payPrice as a yuan amount formatted by CommonUtils.floatToTowDecima.
        holder.tv_order_price.setText("¥" + CommonUtils.floatToTowDecima(commodityOrderBean.payPrice));
        // Puts back the label's default colors captured when the holder was built. Statuses 10, 43
        // and 45 override them with the indicator color.
        holder.tv_title_order_state.setTextColor(holder.stateTextColors);
        currentStateCode = statusCode;
        switch (statusCode) {
            case 0://交易关闭
                holder.tv_title_order_state.setText("交易关闭");
                setButtonText(holder, "", false, "联系卖家", false, "删除订单", true);
                break;
            case 11://付款确认中

                holder.tv_title_order_state.setText("付款确认中");
                setButtonText(holder, "", false, "", false, "联系卖家", false);
                break;
            case 20://已支付
                holder.tv_title_order_state.setText("等待发货");

                if (commodityOrderBean.isShowReturnRequest) {//退款退货
                    currentStateCode = 200;
                    holder.tv_title_order_state.setText("申请退款中");
                    setButtonText(holder, "", false, "", false, "联系卖家", false);
                } else {
                    setButtonText(holder, "", false, "", false, "联系卖家", false);
                }
                break;
            case 26://退款确认中
                holder.tv_title_order_state.setText("退款确认中");
                setButtonText(holder, "", false, "", false, "联系客服", false);
                break;
            case 30://已发货
                holder.tv_title_order_state.setText("已发货");

                if (commodityOrderBean.isShowReturnRequest) {//退款退货
                    currentStateCode = 300;
                    holder.tv_title_order_state.setText("申请退款中");
                    setButtonText(holder, "", false, "联系卖家", false, "查看物流", false);
                } else {
                    setButtonText(holder, "联系卖家", false, "查看物流", false, "确认收货", true);
                }

                break;
            case 40://交易成功
                holder.tv_title_order_state.setText("交易成功");
                if (commodityOrderBean.isShowReturnRequest) {//退款退货
                    currentStateCode = 400;
                    holder.tv_title_order_state.setText("申请退款中");
                    setButtonText(holder, "", false, "联系卖家", false, "查看物流", false);
                } else {
                    // Whichever branch runs, the result is contact seller on the left, delete in
                    // the middle and an empty, therefore hidden, right button. Here a multi-goods
                    // row needs at least one goods entry.
                    if (commodityOrderBean.goods != null && commodityOrderBean.goods.size() >= 1) {
                        CommodityOrderBean.OderGoods oderGoods = commodityOrderBean.goods.get(0);
                        if (oderGoods != null && oderGoods.canEvaluate) {
                            setButtonText(holder, "联系卖家", false, "删除订单", false, "", true);
                        } else if (oderGoods != null && oderGoods.canAddPic) {
                            setButtonText(holder, "联系卖家", false, "删除订单", false, "", true);
                        } else {
                            setButtonText(holder, "联系卖家", false, "删除订单", false, "", true);
                        }
                    }
                }
                break;
            // Unpaid orders hide the shop name and show the countdown with its tag, in place of
            // the station text.
            case 10:   //未支付
                holder.tv_title_draw_img.setVisibility(View.GONE);
                holder.tv_title_blank.setVisibility(View.VISIBLE);
                holder.tv_title_blank_tag.setVisibility(View.VISIBLE);


                holder.tv_title_order_state.setText("等待付款");
                holder.tv_title_order_state.setTextColor(getResources().getColor(R.color.indicator_selector_color));

                // The end listener is set again on every bind, replacing the one from a previous
                // order in this recycled view. When time runs out, the view shows the expired
                // text.
                holder.tv_title_blank.setOnCountdownEndListener(new CountdownViewUseList.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownViewUseList cv) {
                        cv.setmText("已过期");
                    }
                });
                // diffTime is handled as seconds. Zero shows the expired text without starting a
                // countdown. Above 86400 (24×60×60) the day field is shown. The value is
                // multiplied by 1000 before start, so 90000 shows days and starts with 90000000.
                if (commodityOrderBean.diffTime == 0) {
                    holder.tv_title_blank.setmText("已过期");
                } else {
                    if (commodityOrderBean.diffTime > (24 * 60 * 60)) {
                        holder.tv_title_blank.setShowDayView(true);
                    } else {
                        holder.tv_title_blank.setShowDayView(false);
                    }
                    holder.tv_title_blank.start(commodityOrderBean.diffTime * 1000);
                }

                setButtonText(holder, "", false, "联系卖家", false, "立即支付", true);
                break;
            case 45://请填写退货信息
                holder.tv_title_order_state.setText("请将商品退回");
                holder.tv_title_order_state.setTextColor(getResources().getColor(R.color.indicator_selector_color));
                setButtonText(holder, "", false, "联系卖家", false, "退货物流", true);
                break;
            case 46://等待卖家收货
                holder.tv_title_order_state.setText("等待卖家收货");
                setButtonText(holder, "", false, "联系卖家", false, "查看物流", false);
                break;
            case 47://退款完成
                holder.tv_title_order_state.setText("退款成功");
                setButtonText(holder, "", false, "联系卖家", false, "删除订单", true);
                break;
            case 50://交易完成
                holder.tv_title_order_state.setText("交易完成");
                setButtonText(holder, "", false, "联系卖家", false, "删除订单", false);
                break;
            case 43://退款处理中
                holder.tv_title_order_state.setText("退款中");
                holder.tv_title_order_state.setTextColor(getResources().getColor(R.color.indicator_selector_color));
                setButtonText(holder, "", false, "", false, "联系卖家", false);
                break;
            case 48://卖家拒绝
                holder.tv_title_order_state.setText("卖家已拒绝");
                setButtonText(holder, "", false, "", false, "联系卖家", false);
                break;
            default:
                break;
        }
        //保存 位置和状态码，供三个按钮点击时使用
        int[] arr = new int[]{position, currentStateCode};
        holder.bt_order_right.setTag(arr);
        holder.bt_order_right.setOnClickListener(this);
        holder.bt_order_left.setTag(arr);
        holder.bt_order_left.setOnClickListener(this);
        holder.bt_order_middle.setTag(arr);
        holder.bt_order_middle.setOnClickListener(this);

    }

    /**
     * Same status table as setCellHolderMultiView, for rows with zero or one goods. Only two
     * things differ: the unpaid label text, and case 40 needs exactly one goods entry. Any status
     * or label change must be made in both binders and in the click dispatchers.
     */
    private void setCellHolderSgView(CellHolderSg holder, CommodityOrderBean commodityOrderBean, int index) {
        int statusCode = commodityOrderBean.orderStatus;

        Log.e("AAA", commodityOrderBean.goods.size() + "---size");
        //服务站店名
        holder.tv_title_draw_img.setVisibility(View.VISIBLE);
        holder.tv_title_blank.setVisibility(View.GONE);
        holder.tv_title_blank_tag.setVisibility(View.GONE);
        holder.tv_title_draw_img.setText(commodityOrderBean.serviceStation);

        holder.tv_order_price.setText("¥" + CommonUtils.floatToTowDecima(commodityOrderBean.payPrice));
        holder.tv_title_order_state.setTextColor(holder.stateTextColors);
        currentStateCode = statusCode;
        Log.e("AAA", "orderStatus----" + statusCode + "----" + index);
        switch (statusCode) {
            case 0://交易关闭
                holder.tv_title_order_state.setText("交易关闭");
                setButtonText(holder, "", false, "联系卖家", false, "删除订单", true);
                break;
            case 11://付款确认中

                holder.tv_title_order_state.setText("付款确认中");
                setButtonText(holder, "", false, "", false, "联系卖家", false);
                break;
            case 20://已支付
                holder.tv_title_order_state.setText("等待发货");

                if (commodityOrderBean.isShowReturnRequest) {//退款退货
                    currentStateCode = 200;
                    holder.tv_title_order_state.setText("申请退款中");
                    setButtonText(holder, "", false, "", false, "联系卖家", false);
                } else {
                    setButtonText(holder, "", false, "", false, "联系卖家", false);
                }
                break;
            case 26://退款确认中
                holder.tv_title_order_state.setText("退款确认中");
                setButtonText(holder, "", false, "", false, "联系客服", false);
                break;
            case 30://已发货
                holder.tv_title_order_state.setText("已发货");

                if (commodityOrderBean.isShowReturnRequest) {//退款退货
                    currentStateCode = 300;
                    holder.tv_title_order_state.setText("申请退款中");
                    setButtonText(holder, "", false, "联系卖家", false, "查看物流", false);
                } else {
                    setButtonText(holder, "联系卖家", false, "查看物流", false, "确认收货", true);
                }

                break;
            case 40://交易成功
                holder.tv_title_order_state.setText("交易成功");
                if (commodityOrderBean.isShowReturnRequest) {//退款退货
                    currentStateCode = 400;
                    holder.tv_title_order_state.setText("申请退款中");
                    setButtonText(holder, "", false, "联系卖家", false, "查看物流", false);
                } else {
                    if (commodityOrderBean.goods != null && commodityOrderBean.goods.size() == 1) {
                        CommodityOrderBean.OderGoods oderGoods = commodityOrderBean.goods.get(0);
                        if (oderGoods != null && oderGoods.canEvaluate) {
                            setButtonText(holder, "联系卖家", false, "删除订单", false, "", true);
                        } else if (oderGoods != null && oderGoods.canAddPic) {
                            setButtonText(holder, "联系卖家", false, "删除订单", false, "", true);
                        } else {
                            setButtonText(holder, "联系卖家", false, "删除订单", false, "", true);
                        }
                    }
                }
                break;
            case 10:   //未支付
                holder.tv_title_draw_img.setVisibility(View.GONE);
                holder.tv_title_blank.setVisibility(View.VISIBLE);
                holder.tv_title_blank_tag.setVisibility(View.VISIBLE);


                holder.tv_title_order_state.setText("等待支付");
                holder.tv_title_order_state.setTextColor(getResources().getColor(R.color.indicator_selector_color));

                holder.tv_title_blank.setOnCountdownEndListener(new CountdownViewUseList.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownViewUseList cv) {
                        cv.setmText("已过期");
                    }
                });
                if (commodityOrderBean.diffTime == 0) {
                    holder.tv_title_blank.setmText("已过期");
                } else {
                    if (commodityOrderBean.diffTime > (24 * 60 * 60)) {
                        holder.tv_title_blank.setShowDayView(true);
                    } else {
                        holder.tv_title_blank.setShowDayView(false);
                    }
                    holder.tv_title_blank.start(commodityOrderBean.diffTime * 1000);
                }

                setButtonText(holder, "", false, "联系卖家", false, "立即支付", true);
                break;
            case 45://请填写退货信息
                holder.tv_title_order_state.setText("请将商品退回");
                holder.tv_title_order_state.setTextColor(getResources().getColor(R.color.indicator_selector_color));
                setButtonText(holder, "", false, "联系卖家", false, "退货物流", true);
                break;
            case 46://等待卖家收货
                holder.tv_title_order_state.setText("等待卖家收货");
                setButtonText(holder, "", false, "联系卖家", false, "查看物流", false);
                break;
            case 47://退款完成
                holder.tv_title_order_state.setText("退款成功");
                setButtonText(holder, "", false, "联系卖家", false, "删除订单", true);
                break;
            case 50://交易完成
                holder.tv_title_order_state.setText("交易完成");
                setButtonText(holder, "", false, "联系卖家", false, "删除订单", false);
                break;
            case 43://退款处理中
                holder.tv_title_order_state.setText("退款中");
                holder.tv_title_order_state.setTextColor(getResources().getColor(R.color.indicator_selector_color));
                setButtonText(holder, "", false, "", false, "联系卖家", false);
                break;
            case 48://卖家拒绝
                holder.tv_title_order_state.setText("卖家已拒绝");
                setButtonText(holder, "", false, "", false, "联系卖家", false);
                break;
            default:
                break;
        }
        //保存 位置和状态码，供三个按钮点击时使用
        int[] arr = new int[]{index, currentStateCode};
        holder.bt_order_right.setTag(arr);
        holder.bt_order_right.setOnClickListener(this);
        holder.bt_order_left.setTag(arr);
        holder.bt_order_left.setOnClickListener(this);
        holder.bt_order_middle.setTag(arr);
        holder.bt_order_middle.setOnClickListener(this);
    }

    /**
     * Styles buttons for multi-goods rows. First the labels and visibility are set, then a
     * highlighted button gets white text on a solid fill parsed from a fixed hex color. A plain
     * button gets grey text and the butten drawable. Hidden buttons are styled as well, so a later
     * bind that shows them starts from a known look.
     */
    private void setButtonText(CellHolderMulti holder, String leftStr, boolean enableLeft, String middleStr, boolean enableMiddle, String rightStr, boolean enableRight) {
        setButtonText(holder, leftStr, middleStr, rightStr);

        if (enableLeft) {
            holder.bt_order_left.setTextColor(getResources().getColor(R.color.white));
            holder.bt_order_left.setBackgroundColor(Color.parseColor("#ea2226"));
        } else {
            holder.bt_order_left.setTextColor(getResources().getColor(R.color.little_grey));
            holder.bt_order_left.setBackgroundResource(R.drawable.butten);
        }

        if (enableRight) {
            holder.bt_order_right.setTextColor(getResources().getColor(R.color.white));
            holder.bt_order_right.setBackgroundColor(Color.parseColor("#ea2226"));
        } else {
            holder.bt_order_right.setTextColor(getResources().getColor(R.color.little_grey));
            holder.bt_order_right.setBackgroundResource(R.drawable.butten);
        }
        if (enableMiddle) {
            holder.bt_order_middle.setTextColor(getResources().getColor(R.color.white));
            holder.bt_order_middle.setBackgroundColor(Color.parseColor("#ea2226"));
        } else {
            holder.bt_order_middle.setTextColor(getResources().getColor(R.color.little_grey));
            holder.bt_order_middle.setBackgroundResource(R.drawable.butten);
        }

    }

    /**
     * An empty or null label hides its button with GONE, so the row keeps no gap for it. A
     * non-empty label shows the button with that text. The click handlers depend on this, since
     * hidden buttons can't be pressed.
     */
    private void setButtonText(CellHolderMulti holder, String leftStr, String middleStr, String rightStr) {


        if (!TextUtils.isEmpty(rightStr)) {
            holder.bt_order_right.setVisibility(View.VISIBLE);
            holder.bt_order_right.setText(rightStr);
        } else {
            holder.bt_order_right.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(middleStr)) {
            holder.bt_order_middle.setVisibility(View.VISIBLE);
            holder.bt_order_middle.setText(middleStr);
        } else {
            holder.bt_order_middle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(leftStr)) {
            holder.bt_order_left.setVisibility(View.VISIBLE);
            holder.bt_order_left.setText(leftStr);
        } else {
            holder.bt_order_left.setVisibility(View.GONE);
        }

    }

    /**
     * Same as the multi-row overload but with another highlight: the highlighted button gets a
     * stroked rectangle from CommonUtils.creatRectangleStroke and text in the stroke color. Plain
     * buttons look the same in both row types.
     */
    private void setButtonText(CellHolderSg holder, String leftStr, boolean enableLeft, String middleStr, boolean enableMiddle, String rightStr, boolean enableRight) {
        setButtonText(holder, leftStr, middleStr, rightStr);

        if (enableLeft) {
            holder.bt_order_left.setTextColor(Color.parseColor("#ea2226"));
            holder.bt_order_left.setBackgroundDrawable(CommonUtils.creatRectangleStroke("#ffffff", "#ea2226"));
        } else {
            holder.bt_order_left.setTextColor(getResources().getColor(R.color.little_grey));
            holder.bt_order_left.setBackgroundResource(R.drawable.butten);
        }

        if (enableRight) {
            holder.bt_order_right.setTextColor(Color.parseColor("#ea2226"));
            holder.bt_order_right.setBackgroundDrawable(CommonUtils.creatRectangleStroke("#ffffff", "#ea2226"));
        } else {
            holder.bt_order_right.setTextColor(getResources().getColor(R.color.little_grey));
            holder.bt_order_right.setBackgroundResource(R.drawable.butten);
        }
        if (enableMiddle) {
            holder.bt_order_middle.setTextColor(Color.parseColor("#ea2226"));
            holder.bt_order_middle.setBackgroundDrawable(CommonUtils.creatRectangleStroke("#ffffff", "#ea2226"));
        } else {
            holder.bt_order_middle.setTextColor(getResources().getColor(R.color.little_grey));
            holder.bt_order_middle.setBackgroundResource(R.drawable.butten);
        }

    }

    /**
     * Same rule as the multi-row overload: an empty or null label hides the button with GONE, and
     * any other label shows it with that text.
     */
    private void setButtonText(CellHolderSg holder, String leftStr, String middleStr, String rightStr) {


        if (!TextUtils.isEmpty(rightStr)) {
            holder.bt_order_right.setVisibility(View.VISIBLE);
            holder.bt_order_right.setText(rightStr);
        } else {
            holder.bt_order_right.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(middleStr)) {
            holder.bt_order_middle.setVisibility(View.VISIBLE);
            holder.bt_order_middle.setText(middleStr);
        } else {
            holder.bt_order_middle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(leftStr)) {
            holder.bt_order_left.setVisibility(View.VISIBLE);
            holder.bt_order_left.setText(leftStr);
        } else {
            holder.bt_order_left.setVisibility(View.GONE);
        }

    }


    /**
     * Requests the pageNo the scroll listener already raised. This method does not change pageNo
     * itself.
     */
    public void onLoadMore() {
        Log.e("AAA", "onLoadMore---" + tempNextPage + "---nextPage--" + nextPage);
        loadData(pageNo);
    }

    /**
     * Reloads page one and is used by pull-to-refresh, onNewIntent, activity results and
     * successful order actions. If a list request is already running, the call is dropped and only
     * the spinner stops. For example, pulling during a load-more sends nothing. Without a
     * connection it shows a toast and stops the spinner.
     */
    @Override
    public void onRefresh() {
        if (CommonUtils.isNetworkConnected(this)) {
            if (!isLoadingMore && !isRefreshing) {
                pageNo = 1;
                isRefreshing = true;
                loadData(pageNo);//加载第一页
            } else {
                swipe_refresh_widget.setRefreshing(false);
            }
        } else {
            toast("网络不可用");
            swipe_refresh_widget.setRefreshing(false);
        }
    }

    /**
     * Each of the four request codes reloads page one, but only on RESULT_OK. A cancelled screen
     * leaves the list as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == COMMODITYORDERLISTACTIVITY_JUMP_GOODSRETRUNACTIVITY && resultCode == RESULT_OK) {//退货
            onRefresh();
        }
        if (requestCode == COMMODITYORDERLISTACTIVITY_JUMP_PAYALLWAYACTIVITY && resultCode == RESULT_OK) {//支付
            onRefresh();
        }
        if (requestCode == COMMODITYORDERLISTACTIVITY_JUMP && resultCode == RESULT_OK) {//订单详情
            onRefresh();
        }
        if (requestCode == COMMODITYORDERLISTACTIVITY_JUMP_WRITEINFOFORGOODSRETURNS && resultCode == RESULT_OK) {//填写退货信息

            onRefresh();
        }
    }

    /**
     * Page-view timing for analytics, paired with the end and pause calls in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    /**
     * Closes the page timing begun in onResume, using the same simple class name.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        Log.e("AAA", "onDestroy" + "======cccccc");
        super.onDestroy();
    }


    /**
     * Holder for a row with several goods. A tap anywhere on the row sends the current adapter
     * position to the item listener. The thumbnail grid is made unpressed, disabled and not
     * clickable, so it does not act on presses itself.
     */
    private class CellHolderMulti extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView tv_title_draw_img;
        public final TextView tv_order_price;
        public final CountdownViewUseList tv_title_blank;
        private final TextView tv_title_blank_tag;
        public final Button bt_order_right;
        public final Button bt_order_middle;
        public final Button bt_order_left;
        public final GridView gv_order_imag;
        private final ColorStateList stateTextColors;


        public final TextView tv_title_order_state;


        public OnuoTopInterface.MyItemClickListener myItemClickListener;

        public CellHolderMulti(View view, OnuoTopInterface.MyItemClickListener myItemClickListener) {
            super(view);
            this.myItemClickListener = myItemClickListener;
            view.setOnClickListener(this);
            tv_title_blank = (CountdownViewUseList) view.findViewById(R.id.tv_title_blank);
            tv_title_blank_tag = (TextView) view.findViewById(R.id.tv_title_blank_tag);
            tv_title_draw_img = (TextView) view.findViewById(R.id.tv_title_draw_img);
            tv_title_order_state = (TextView) view.findViewById(R.id.tv_title_order_state);
            // Saves the label's layout colors before any bind changes them. Each bind restores
            // them before deciding whether the status needs a highlight.
            stateTextColors = tv_title_order_state.getTextColors();
            tv_order_price = (TextView) view.findViewById(R.id.tv_order_price);
            bt_order_right = (Button) view.findViewById(R.id.bt_order_right);
            bt_order_left = (Button) view.findViewById(R.id.bt_order_left);
            bt_order_middle = (Button) view.findViewById(R.id.bt_order_middle);

            gv_order_imag = (GridView) view.findViewById(R.id.gv_order_imag);
            gv_order_imag.setPressed(false);
            gv_order_imag.setEnabled(false);
            gv_order_imag.setClickable(false);
        }


        @Override
        public void onClick(View v) {
            // Uses getAdapterPosition at tap time instead of a stored bind position, so the index
            // matches the adapter's current contents.
            myItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }

    /**
     * Holder for a row with zero or one goods. Besides the shared header, price and buttons, it
     * holds that one item's image, name, up to two spec name/value pairs, quantity and unit price.
     * Row taps are forwarded the same way as in CellHolderMulti.
     */
    private class CellHolderSg extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView tv_title_draw_img;
        public final TextView tv_order_price;
        public final CountdownViewUseList tv_title_blank;
        public final Button bt_order_right;
        private final TextView tv_title_blank_tag;
        private final Button bt_order_middle;
        public final Button bt_order_left;
        public final TextView tv_title_order_state;


        private final ImageView iv_img;//图片
        private final TextView tv_title;//商品名
        private final TextView pro_tag1;//商品标签1信息
        private final TextView pro_tag2;//商品标签2信息
        private final TextView pro_tag1_value;//商品信息Value
        private final TextView pro_tag2_value;//商品信息Value
        private final TextView tv_amount;//商品个数
        private final TextView tv_price;//商品单价
        private final ColorStateList stateTextColors;


        public OnuoTopInterface.MyItemClickListener myItemClickListener;

        public CellHolderSg(View view, OnuoTopInterface.MyItemClickListener myItemClickListener) {
            super(view);
            this.myItemClickListener = myItemClickListener;
            view.setOnClickListener(this);
            tv_title_blank = (CountdownViewUseList) view.findViewById(R.id.tv_title_blank);
            tv_title_blank_tag = (TextView) view.findViewById(R.id.tv_title_blank_tag);

            tv_title_draw_img = (TextView) view.findViewById(R.id.tv_title_draw_img);


            tv_title_order_state = (TextView) view.findViewById(R.id.tv_title_order_state);
            stateTextColors = tv_title_order_state.getTextColors();
            tv_order_price = (TextView) view.findViewById(R.id.tv_order_price);
            bt_order_right = (Button) view.findViewById(R.id.bt_order_right);
            bt_order_middle = (Button) view.findViewById(R.id.bt_order_middle);
            bt_order_left = (Button) view.findViewById(R.id.bt_order_left);


            iv_img = (ImageView) view.findViewById(R.id.iv_img);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            pro_tag1 = (TextView) view.findViewById(R.id.pro_tag1);
            pro_tag2 = (TextView) view.findViewById(R.id.pro_tag2);
            pro_tag1_value = (TextView) view.findViewById(R.id.pro_tag1_value);
            pro_tag2_value = (TextView) view.findViewById(R.id.pro_tag2_value);
            tv_amount = (TextView) view.findViewById(R.id.tv_amount);
            tv_price = (TextView) view.findViewById(R.id.tv_price);

        }


        @Override
        public void onClick(View v) {
            myItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }

    /**
     * Holder for the trailing load-more row. Its visibility is toggled through itemView by the
     * scroll listener, onBindViewHolder and listLastDissmis.
     */
    private class FootView extends RecyclerView.ViewHolder {
        public final LinearLayout progressbar;

        public FootView(View itemView) {
            super(itemView);
            progressbar = (LinearLayout) itemView.findViewById(R.id.progressbar);
        }
    }

    /**
     * Adapter over mList plus one extra trailing footer item. Rows with more than one goods use
     * the multi layout and the rest use the single layout. The list is changed only through add
     * and clear, and both rebind everything.
     */
    private class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private OnuoTopInterface.MyItemClickListener myItemClickListener;


        public OnuoTopInterface.YJRecyclerViewFootListener yjRecyclerViewFootListener;

        private DisplayImageOptions build = null;

        private List<CommodityOrderBean> mList = new ArrayList<>();


        /**
         * Shared image loader. The display options built in the constructor show the default
         * background when a load fails or the URI is empty.
         */
        private ImageLoader instance = ImageLoader.getInstance();

        public OrderListAdapter() {
            build = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.yijia_default_bg).showImageForEmptyUri(R.drawable.yijia_default_bg).build();
        }

        /**
         * Returns the live backing list, not a copy. The activity indexes it directly with the
         * positions stored in button tags, so any change to it must be followed by a notify call.
         */
        public List<CommodityOrderBean> getmList() {
            return mList;
        }

        public void setYJRecyclerViewFootListener(OnuoTopInterface.YJRecyclerViewFootListener yjRecyclerViewFootListener) {
            this.yjRecyclerViewFootListener = yjRecyclerViewFootListener;
        }


        /**
         * The footer layout's loading ImageView gets a frame animation that starts once, when the
         * holder is created. Each row type is handed myItemClickListener as it is at creation.
         * Every type other than footer and multi, including the default type, gets the
         * single-goods layout.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            //这里加载布局
            if (viewType == ORDER_LAST) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footerview, parent, false);
                //为view添加Animation
                ImageView view1 = (ImageView) view.findViewById(R.id.animate);
                view1.setBackgroundResource(R.drawable.newloading);
                AnimationDrawable background = (AnimationDrawable) view1.getBackground();
                background.start();
                //为布局设定LayoutParam
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                //将view设置到ViewHolder里
                holder = new FootView(view);
            } else if (viewType == ORDER_MULTI) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_commodity_order_list_multi_item, parent, false);
                holder = new CellHolderMulti(view, myItemClickListener);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_commodity_order_list_sg_item, parent, false);
                holder = new CellHolderSg(view, myItemClickListener);
            }
            return holder;
        }

        public void setOnItemClickListener(OnuoTopInterface.MyItemClickListener clickListener) {
            this.myItemClickListener = clickListener;
        }

        /**
         * The last position is always the footer. It is hidden on every bind, and the holder is
         * stored in the activity's footView so the scroll listener can show it. Every other
         * position binds the order at that index in mList.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holders, int position) {
            if (position + 1 == getItemCount()) {
                //设置最后一个Holder
                if (holders instanceof FootView) {
                    footView = (FootView) holders;
                    footView.itemView.setVisibility(View.GONE);
                }
            } else {
                CommodityOrderBean CommodityOrderBean = getmList().get(position);


                if (holders instanceof CellHolderMulti) {
                    CellHolderMulti holder = (CellHolderMulti) holders;
                    // A new grid adapter with the order's goods is built on every bind of a multi
                    // row.
                    if (CommodityOrderBean.goods.size() > 1) {

                        GridSimpleAdapter gridSimpleAdapter = new GridSimpleAdapter(CommodityOrderListActivity.this, CommodityOrderBean.goods, "", 3);
                        holder.gv_order_imag.setAdapter(gridSimpleAdapter);
                    }
                    setCellHolderMultiView(holder, CommodityOrderBean, position);
                } else {
                    final CellHolderSg holder = (CellHolderSg) holders;

                    // Only an order with exactly one goods entry fills the name, quantity, unit
                    // price, specs and image.
                    if (CommodityOrderBean.goods.size() == 1) {
                        holder.tv_title.setText(CommodityOrderBean.goods.get(0).goodsName);
                        holder.tv_amount.setText("" + CommodityOrderBean.goods.get(0).goodsNum);
                        holder.tv_price.setText("¥" + CommonUtils.floatToTowDecima(CommodityOrderBean.goods.get(0).goodsPrice));
                        ArrayList<CommodityOrderBean.OderGoods.GoodsSpec> goodsSpecList = CommodityOrderBean.goods.get(0).goodsSpecList;
                        // All spec views start INVISIBLE, so they keep their space but don't show
                        // recycled text. One spec shows the first pair. Two or more show only the
                        // first two, so three specs show entries 0 and 1.
                        holder.pro_tag1.setVisibility(View.INVISIBLE);
                        holder.pro_tag1_value.setVisibility(View.INVISIBLE);
                        holder.pro_tag2.setVisibility(View.INVISIBLE);
                        holder.pro_tag2_value.setVisibility(View.INVISIBLE);

                        if (goodsSpecList.size() == 1) {
                            holder.pro_tag1.setText(goodsSpecList.get(0).param);
                            holder.pro_tag1_value.setText(goodsSpecList.get(0).paramValue);
                            holder.pro_tag1.setVisibility(View.VISIBLE);
                            holder.pro_tag1_value.setVisibility(View.VISIBLE);
                            holder.pro_tag2.setVisibility(View.INVISIBLE);
                            holder.pro_tag2_value.setVisibility(View.INVISIBLE);
                        } else if (goodsSpecList.size() >= 2) {
                            holder.pro_tag1.setText(goodsSpecList.get(0).param);
                            holder.pro_tag1_value.setText(goodsSpecList.get(0).paramValue);
                            holder.pro_tag2.setText(goodsSpecList.get(1).param);
                            holder.pro_tag2_value.setText(goodsSpecList.get(1).paramValue);
                            holder.pro_tag1.setVisibility(View.VISIBLE);
                            holder.pro_tag1_value.setVisibility(View.VISIBLE);
                            holder.pro_tag2.setVisibility(View.VISIBLE);
                            holder.pro_tag2_value.setVisibility(View.VISIBLE);
                        } else {
                            holder.pro_tag1.setVisibility(View.INVISIBLE);
                            holder.pro_tag1_value.setVisibility(View.INVISIBLE);
                            holder.pro_tag2.setVisibility(View.INVISIBLE);
                            holder.pro_tag2_value.setVisibility(View.INVISIBLE);
                        }
                        // The middle-size picture is loaded only when picMap is present.
                        if (CommodityOrderBean.goods.get(0).picMap != null) {
                            instance.displayImage(CommodityOrderBean.goods.get(0).picMap.middlePicUrl, holder.iv_img, build);
                        }
                    }

                    setCellHolderSgView(holder, CommodityOrderBean, position);
                }


            }

        }

        /**
         * Appends a page and redraws every row, which also refreshes the positions stored in
         * button tags.
         */
        public void add(List<CommodityOrderBean> tmpList) {
            mList.addAll(tmpList);
            notifyDataSetChanged();
        }

        /**
         * Empties the list on a page-one reply and redraws, leaving only the footer.
         */
        public void clear() {
            mList.clear();
            notifyDataSetChanged();
        }


        /**
         * The last position is always the footer type. For example, with 3 orders, position 3 is
         * ORDER_LAST. An order with more than one goods is multi, and one with zero or one goods
         * is single.
         */
        @Override
        public int getItemViewType(int position) {
            if (position + 1 == getItemCount()) {
                return ORDER_LAST;
            }

            if (mList.size() > position) {
                if (mList.get(position).goods.size() > 1) {
                    return ORDER_MULTI;
                } else {
                    return ORDER_SG;
                }
            }


            return super.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public int getItemCount() {
            // The count is always list size + 1 for the footer, so an empty list still has one
            // item, the footer at position 0.
            return mList == null ? 0 : mList.size() + 1;//加一个类型 为加载更多 type
        }
    }


    private void startDispatchActivity(int postion, CommodityOrderBean commodityOrderBean) {
    }

    /**
     * Layout for this screen. It must contain swipe_refresh_widget and commodity_large, which
     * initView looks up.
     */
    @Override
    public int setLayoutId() {
        return R.layout.activity_commodity_order_list;
    }
}
