/*
 * Shows one goods category as a paged, pull-to-refresh list of large-image rows with price, sales
 * count, a flash-sale countdown and a praise button. initProcess reads the category from the
 * intent extra, shows any first page cached in SharedPreferences under that category type, then
 * requests page 1. Scrolling onto the footer row requests the next page. onSuccess and onFailure
 * route responses by request code: list responses go to parseDate, and praise responses find their
 * row views through praiseViewMap and praiseBeanMap by the goodsId at the end of the code. The
 * ON_RE and ON_LO flags keep a refresh and a load-more from overlapping, and page is stepped back
 * when a load-more fails.
 */
package com.cyritro.sport.ui.orderPerson;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.universalimageloader.core.DisplayImageOptions;
import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.footballlibrary.universalimageloader.core.assist.ImageScaleType;
import com.cyritro.footballlibrary.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseBean;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.o2o.CommonUtils;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.interfacedefine.OnuoTopInterface;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.ui.CommodityDetailAct;
import com.cyritro.sport.ui.orderPerson.bean.CommodityBean;
import com.cyritro.sport.ui.orderPerson.bean.CommodityIndexJumpBean;
import com.cyritro.sport.ui.orderPerson.bean.CommodityListBeans;
import com.cyritro.sport.ui.orderPerson.bean.CommoditySortBean;
import com.cyritro.sport.ui.orderPerson.util.UserSharedPreferencesUtil;
import com.cyritro.sport.ui.orderPerson.view.CountDownView;
import com.cyritro.sport.ui.orderPerson.view.DividerItemDecoration;
import com.cyritro.sport.ui.orderPerson.view.UserMenu;
import com.cyritro.sport.utils.DisplayUtils;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.utils.Util;
import com.cyritro.sport.view.BadgeView;
import com.cyritro.sport.view.MyTitleBarHelper;
import com.cyritro.sport.view.RedTipImagView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品-大图-活动商品列表
 */

public class CommodityLargeListActivity extends BaseActivity implements OnuoTopInterface.MyItemClickListener {

    /**
     * Used for the login checks and for starting the cart screen from title-bar clicks.
     */
    private Context applicationContext;

    private RecyclerView mRecyclerView;
    private ArrayList<CommodityBean> commodityBeans;
    /**
     * Last visible adapter position, updated on every scroll; when it plus one equals the adapter
     * count, the footer row is on screen.
     */
    private int lastVisibleItem;
    private SwipeRefreshLayout swipe_refresh_widget;
    private LinearLayoutManager layoutManager;
    /**
     * Set when a load-more request starts and cleared by every list response or failure; parseDate
     * and onFailure also read it to decide whether page must be stepped back.
     */
    private boolean ON_LO;//是否加载中
    /**
     * Set when a page-1 request starts (first load or pull-to-refresh) and cleared together with
     * ON_LO.
     */
    private boolean ON_RE;//是否刷新中
    private boolean isLoading = false;
    private boolean isHasLoadedAll = false;
    private CommodityLargeAdapter mAdapter;
    private ImageView move_to_top;
    /**
     * Page number of the last list request: reset to 1 on refresh, raised before each load-more
     * and lowered again if that load-more fails.
     */
    private int page = 1;
    /**
     * Footer holder captured when the adapter binds its last position; the scroll listener shows
     * it while a page loads and listLastDissmis hides it.
     */
    private FootViewHolder footView;
    /**
     * 商品分类列表
     */
    private List<CommoditySortBean> commoditySortBeans;
    /**
     * 当前栏目ID
     */
    private int currentClassID = 65681;
    /**
     * 当前栏目的类型  1为优选商品  2为抢购商品  3为义蒋商品
     */
    private int currentClassType = 1;
    /**
     * These three constants are the values currentClassType can take, and each selects its own
     * SharedPreferences key for the cached first page.
     */
    private final int UXUAN = 1;     //优选
    private final int QGOU = 2;      //抢购
    private final int YJIANG = 3;    //义蒋
    private RedTipImagView rightImag;
    private BadgeView goodsCard;
    private MyTitleBarHelper myTitleBarHelper;
    /**
     * Both praise maps are keyed by goodsId: filled when a praise is sent, read by the matching
     * response or failure, and emptied of that key in onSuccess.
     */
    private HashMap<Integer, View> praiseViewMap = new HashMap<>();
    private HashMap<Integer, CommodityBean> praiseBeanMap = new HashMap<>();
    private UserMenu mMenu;
    /**
     * Copied from Constant.ORGID in initProcess; a value of -1 stops setup before the adapter is
     * created.
     */
    private int orgId;
    private int nextPage;
    private int tempNextPage;


    /**
     * initView must run first, because initEvent and initProcess use the views and title bar
     * helper it finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initEvent();
        initProcess();
    }


    @Override
    public void initView() {
        applicationContext = getApplicationContext();
        swipe_refresh_widget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        mRecyclerView = (RecyclerView) findViewById(R.id.commodity_large);
        // A pull only starts a refresh when no load or refresh is running and the network is up;
        // in every other case the spinner is stopped at once so it does not hang.
        swipe_refresh_widget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!ON_LO && !ON_RE) {
                    if (CommonUtils.isNetworkConnected(CommodityLargeListActivity.this)) {
                        page = 1;
                        ON_RE = true;
                        loadData(page);
                    } else {
                        toast("网络不可用");
                        swipe_refresh_widget.setRefreshing(false);
                    }

                } else {
                    swipe_refresh_widget.setRefreshing(false);
                }
            }
        });

        // The title bar helper wraps the content view; its right image shows the goods-card count
        // set in onResume.
        myTitleBarHelper = new MyTitleBarHelper(this, getWindow().getDecorView().findViewById(android.R.id.content));
        rightImag = (RedTipImagView) myTitleBarHelper.getRightImag();
        move_to_top = (ImageView) findViewById(R.id.move_to_top);
        // page is still its initial 1 here, so the back-to-top button starts hidden.
        if (page <= 1) {
            move_to_top.setVisibility(View.GONE);
        }
    }

    /**
     * Left title button closes the screen, the right one opens the goods-card list only for a
     * logged-in user, and the back-to-top button scrolls smoothly to the first row.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_title_bar_left:
                finish();
                break;
            case R.id.iv_title_bar_right:
                if (Util.isLogin(applicationContext)) {
                    startActivity(new Intent(applicationContext, CommodityGoodsCardListActivity.class));
                }
                break;
            case R.id.move_to_top:
                mRecyclerView.smoothScrollToPosition(0);
                toast("回到顶部");
                break;
        }
    }

    /**
     * Registers this activity as the title bar's click handler, sets up a vertical list with
     * dividers and attaches the load-more listener; the adapter itself is attached later in
     * initProcess.
     */
    private void initEvent() {
        myTitleBarHelper.setOnclickListener(this);
        myTitleBarHelper.setRightImag(R.drawable.title_commodity_goodscard);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(this, 1);
        mRecyclerView.addItemDecoration(decoration);
        loadmore();
        move_to_top.setOnClickListener(this);
    }

    /**
     * The load-more test runs on every scroll state change. Example: 10 goods give an adapter
     * count of 11, so when the last visible position is 10 the test 10 + 1 == 11 passes and page 2
     * is requested.
     */
    private void loadmore() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * @param recyclerView
             * @param newState
             * @description 对滑动的位置做一些处理
             */
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // With an empty adapter the count is 0 and the last visible position is
                // RecyclerView.NO_POSITION (-1), so this test also passes then.
                if (mAdapter != null  && !ON_LO && !ON_RE
                        && (lastVisibleItem + 1) == mAdapter.getItemCount()) {
                    if (NetWorkStateUtils.isNetworkConnected(CommodityLargeListActivity.this)) {
                        if (footView != null) {
                            footView.itemView.setVisibility(View.VISIBLE);
                        }
                        page++;
                        ON_LO = true;
                        loadData(page);
                    } else {
                        toast("网络异常");
                        listLastDissmis();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * Acts only while the footer is the last visible row: rebinding the last position makes
     * onBindViewHolder hide the footer, and the footer view is also hidden directly.
     */
    private void listLastDissmis() {
        if (mAdapter != null && (lastVisibleItem + 1) == mAdapter.getItemCount()) {
            if (mAdapter.getItemCount() > 0) {
                mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
            }
            if (footView != null) {
                footView.itemView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 判断是第几个商品列表
     * classid
     */
    private void initProcess() {
        orgId = Constant.ORGID;
        Serializable serializableExtra = getIntent().getSerializableExtra("CommodityIndexJumpBean");
        if (serializableExtra != null) {
            CommodityIndexJumpBean serializableExtra1 = (CommodityIndexJumpBean) serializableExtra;
            currentClassType = serializableExtra1.classType;
            currentClassID = serializableExtra1.classId;
            myTitleBarHelper.setMiddleText(serializableExtra1.className);
            // This return comes after the title is set but before the adapter exists, so mAdapter
            // stays null and no request is sent.
            if (orgId == -1) {
                toast("小区id不能为空");
                return;
            }
            mAdapter = new CommodityLargeAdapter();
            mAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
            String data = null;
            switch (currentClassType) {
                case UXUAN:
                    data = SharedPreferencesUtil.getStringData(this, "app_commdity_yxuan", null);
                    break;
                case QGOU:
                    data = SharedPreferencesUtil.getStringData(this, "app_commdity_qgou", null);
                    break;
                case YJIANG:
                    data = SharedPreferencesUtil.getStringData(this, "app_commdity_yjiang", null);
                    break;
            }

            parseDate(data, true);
            page = 1;
            ON_RE = true;
            loadData(page);
        } else {
            toast("传递数据有误");
        }

    }

    /**
     * 请求 商品-商品活动列表根据orgId获取商品分类列表
     */
    private void initCommoditySort() {
        commodityListSort(orgId);
    }

    /**
     * Posts the organisation id with the URL itself as the request code.
     */
    public void commodityListSort(int orgId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("orgId", orgId);
        postRequest(Constant.MallUrl.COMMODITY_SORT, param, Constant.MallUrl.COMMODITY_SORT);
    }

    /**
     * Requests the given page for the current organisation and category through the short
     * overload, which sends a page size of 10.
     */
    private void loadData(int ta) {
        commodityList(orgId, ta,currentClassID,currentClassType);
    }

    /**
     * 获取商品列表
     *
     * @param orgId
     * @param pageNo
     * @param classId
     * @param classType
     */
    public void commodityList(Integer orgId,
                              Integer pageNo, Integer classId, Integer classType) {
        // Key and both sort values are sent as null.
        commodityList(orgId, pageNo, 10, classId, classType, null, null, null);
    }

    /**
     * 获取商品列表
     *
     * @param orgId     小区id
     * @param pageNo    分页
     * @param pageSize  分页显示数目
     * @param classId   商品分类ID
     * @param classType 商品类型
     * @param key       搜索关键词
     * @param sales     价格排序.价格降序查询:1;价格升序查询:0
     * @param priceSort 销量排序 .销量降序查询:1;销量升序查询:0
     */
    public void commodityList(Integer orgId,
                              Integer pageNo, Integer pageSize,
                              Integer classId, Integer classType,
                              String key, Integer sales, Integer priceSort) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("orgId", orgId);
        param.put("pageNo", pageNo);
        param.put("pageSize", pageSize);
        param.put("classId", classId);
        param.put("classType", classType);
        param.put("key", key);
        param.put("priceSort", sales);
        param.put("salesSort", priceSort);

        // The request code is the URL itself, so onSuccess recognises list replies by equality.
        postRequest(Constant.MallUrl.COMMODITY_LIST, param, Constant.MallUrl.COMMODITY_LIST);
    }

    /**
     * List replies are parsed before ON_LO and ON_RE are cleared, so parseDate can still see that
     * a load-more was running. Praise codes are the praise URL followed by the goods id, which is
     * why they are matched with contains.
     */
    @Override
    public void onSuccess(ResponseInfo<String> info, String request_code) {
        if (Constant.MallUrl.COMMODITY_LIST.equals(request_code)) {
            parseDate(info.result, false);
            ON_LO = false;
            ON_RE = false;
            listLastDissmis();
            swipe_refresh_widget.setRefreshing(false);
        } else if (request_code.contains(Constant.MallUrl.COMMODITY_PRISE)) {
            BaseBean baseBean = JsonUtil.jsonArray(info.result, Object.class, request_code);
            // Stripping the URL prefix leaves the digits of the id; for example a code of the
            // praise URL plus 123 gives goodsId 123.
            int goodsId = Integer.parseInt(request_code.replace(Constant.MallUrl.COMMODITY_PRISE, ""));
            View view = praiseViewMap.get(goodsId);
            CommodityBean mBean = praiseBeanMap.get(goodsId);
            TextView tv_good_num = (TextView) view.findViewById(R.id.tv_good_num);
            ImageView iv_good_num = (ImageView) view.findViewById(R.id.iv_good_num);
            // Code 100 is success: the bean itself is marked praised and its count raised, so
            // later rebinds keep the new state. Any other code or an unparsed reply restores the
            // row and the bean.
            if (baseBean != null && baseBean.code == 100) {
                toast("点赞成功！");
                view.setEnabled(false);
                mBean.ispraise = 1;
                mBean.praiseNumShow = String.valueOf(++mBean.praiseNum);
                tv_good_num.setText(mBean.praiseNumShow);
                tv_good_num.setTextColor(0xFFFF5B0F);
                iv_good_num.setImageResource(R.drawable.detail_youxuan_zan_botton_on);
            } else if (baseBean != null && baseBean.code != 100) {
                praiseFailure(view, mBean, tv_good_num, iv_good_num);
                toast(baseBean.msg);
            } else {
                praiseFailure(view, mBean, tv_good_num, iv_good_num);//baseDateBean==null点赞出错，本次取消
                toast("点赞失败");
            }
            // Both map entries are removed after every praise reply, successful or not.
            praiseBeanMap.remove(Integer.valueOf(goodsId));
            praiseViewMap.remove(Integer.valueOf(goodsId));
        }

    }

    /**
     * Praise failures restore their row. The flag reset, footer hiding and spinner stop below run
     * for every failed request, praise ones included.
     */
    @Override
    public void onFailure(HttpException error, String msg, String request_code) {
        if (request_code.contains(Constant.MallUrl.COMMODITY_PRISE)) {
            int goodsId = Integer.parseInt(request_code.replace(Constant.MallUrl.COMMODITY_PRISE, ""));
            View view = praiseViewMap.get(goodsId);
            CommodityBean mBean = praiseBeanMap.get(goodsId);
            TextView tv_good_num = (TextView) view.findViewById(R.id.tv_good_num);
            ImageView iv_good_num = (ImageView) view.findViewById(R.id.iv_good_num);//失败按钮复原
            praiseFailure(view, mBean, tv_good_num, iv_good_num);
            toast("点赞失败");
        }
        // Only a failed load-more steps page back; a failed refresh leaves page at 1.
        if (Constant.MallUrl.COMMODITY_LIST.equals(request_code) && ON_LO) {
            page--;
        }
        ON_LO = false;
        ON_RE = false;
        listLastDissmis();
        swipe_refresh_widget.setRefreshing(false);
    }

    /**
     * The optimistic tap changed only the text, not the bean, so praiseNumShow still holds the
     * count from before the tap and is shown again.
     */
    private void praiseFailure(View view, CommodityBean mBean, TextView tv_good_num, ImageView iv_good_num) {//按钮复原
        view.setEnabled(true);
        mBean.ispraise = 0;
        tv_good_num.setText(mBean.praiseNumShow);
        tv_good_num.setTextColor(0xFF888888);
        iv_good_num.setImageResource(R.drawable.detail_youxuan_zan_icon);
    }


    /**
     * 返回的json数据
     *
     * @param result
     */
    private synchronized void parseDate(String result, boolean isCache) {
        if (result == null) {
            return;
        }
        BaseDataBean baseDataBean = JsonUtil.parseDataObject(result, CommodityListBeans.class);
        // data is cast before the code is checked, but it is read only in the code-100 branch.
        CommodityListBeans commodityListBeans = (CommodityListBeans) baseDataBean.data;
        if (baseDataBean.code == 100) {
            //第一页 刷新的时候 就缓存
            if (!isCache) {
                if (commodityListBeans.pageNo == 1 && mAdapter != null) {
                    mAdapter.clear();
                    switch (currentClassType) {
                        case UXUAN:
                            SharedPreferencesUtil.saveStringData(this, "app_commdity_yxuan", result);
                            break;
                        case QGOU:
                            SharedPreferencesUtil.saveStringData(this, "app_commdity_qgou", result);
                            break;
                        case YJIANG:
                            SharedPreferencesUtil.saveStringData(this, "app_commdity_yjiang", result);
                            break;
                    }
                }
            } else {
                if (mAdapter != null) {
                    mAdapter.clear();
                }
            }
            isLoading = false;
            commodityBeans = commodityListBeans.list;
            if (commodityBeans != null && commodityBeans.size() > 0) {
                mAdapter.add(commodityBeans);
            }
        } else {
            // ON_LO is still set here because onSuccess clears it only after this call, so a
            // rejected load-more steps page back like a failed one.
            if (!isCache && ON_LO) {
                page--;
            }
            toast(baseDataBean.msg);
        }
        swipe_refresh_widget.setRefreshing(false);
    }

    /**
     * Positions from getAdapterPosition can be -1 or past the list, and both are rejected before
     * the list is read.
     */
    @Override
    public void onItemClick(View view, int position) {
        List<CommodityBean> commodityBeans = mAdapter.getmList();
        if (null == commodityBeans || commodityBeans.size() <= position || position < 0) {
            return;
        }
        startToCommodityDetailAct(commodityBeans.get(position), position);
    }

    /**
     * The row position is the request code, so onActivityResult can find the same bean when the
     * detail screen returns.
     */
    private void startToCommodityDetailAct(CommodityBean item ,int position) {
        Intent intent = new Intent(this, CommodityDetailAct.class);
        intent.putExtra("goodsId", item.goodsId);
        intent.putExtra("price", item.price);
        intent.putExtra("currentPrice", item.currentPrice);
        intent.putExtra("name", item.name);
        intent.putExtra("url", item.url);
        intent.putExtra("isfree", item.isfree);
        intent.putExtra("ispraise", item.ispraise);
        intent.putExtra("praiseNum", item.praiseNum);
        intent.putExtra("praiseNumShow", item.praiseNumShow);
        startActivityForResult(intent,position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("log","resultCode"+resultCode);
        Log.e("log","requestCode"+requestCode);
        // A RESULT_OK means the item was praised on the detail screen. The bean is
        // marked as praised and its count is raised by one. This assumes the list has not changed
        // since the detail screen was launched.
        if(resultCode==RESULT_OK){
            CommodityBean mBean =mAdapter.getmList().get(requestCode);
            mBean.ispraise=1;
            mBean.praiseNum=mBean.praiseNum+1;
            // The shown count is rebuilt from the raised numeric count so the two match on the
            // next bind.
            mBean.praiseNumShow=String.valueOf(mBean.praiseNum);
            mAdapter.notifyItemChanged(requestCode);
        }

    }

    /**
     * The goods-card count and the cart red dot are refreshed on each return to the screen; the
     * badge view is created only once and then reused. The analytics page start and resume calls
     * are matched in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        rightImag.setNum(UserSharedPreferencesUtil.getUserInfo(CommodityLargeListActivity.this, "goods_card_num_4_2.0", 0));
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
        if (goodsCard == null) {
            goodsCard = new BadgeView(this, myTitleBarHelper.getRightImag());
        }
        CommonUtils.setRedDotNum(goodsCard, SharedPreferencesUtil.getIntData(this, "/app/cart/count.json", 0));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_commodity_large;
    }

    /**
     * Holder for the trailing loading row.
     */
    private class FootViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout progressbar;

        public FootViewHolder(View itemView) {
            super(itemView);
            progressbar = (LinearLayout) itemView.findViewById(R.id.progressbar);
        }
    }

    /**
     * Holder for the empty header layout, which onCreateViewHolder creates for any view type that
     * is neither NORMOL nor LASTONE.
     */
    static class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the goods in mList and shows them with one extra row at the end, of view type LASTONE
     * (0), for the loading footer. The row click listener is handed to each CellHolder when it is
     * created.
     */
    private class CommodityLargeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final static int HEADER = 1;
        private final static int NORMOL = 2;
        private OnuoTopInterface.MyItemClickListener myItemClickListener;
        ImageLoader instance = ImageLoader.getInstance();
        DisplayImageOptions build = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.yijia_default_bg).displayer(new SimpleBitmapDisplayer()).cacheOnDisk(true).cacheInMemory(true).resetViewBeforeLoading(true).
                bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).showImageForEmptyUri(R.drawable.yijia_default_bg).build();
        private int LASTONE = 0;
        private List<CommodityBean> mList = new ArrayList<>();

        public CommodityLargeAdapter() {

        }

        public List<CommodityBean> getmList() {
            return mList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // A footer starts its frame animation as soon as it is created and is then hidden or
            // shown only through its visibility.
            if (viewType == NORMOL) {
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_commodity_large_item, parent, false);
                return new CellHolder(inflate, myItemClickListener);
            } else if (viewType == LASTONE) {
                View inflate1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.footerview, parent, false);
                ImageView animate = (ImageView) inflate1.findViewById(R.id.animate);
                animate.setBackgroundResource(R.drawable.newloading);
                AnimationDrawable animationDrawable = (AnimationDrawable) animate.getBackground();
                animationDrawable.start();
                inflate1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new FootViewHolder(inflate1);
            } else {
                View inflate2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_header_layout, parent, false);
                return new EmptyHolder(inflate2);
            }
        }

        public void setOnItemClickListener(OnuoTopInterface.MyItemClickListener out) {
            this.myItemClickListener = out;
        }

        /**
         * The last position is always the footer, and binding it both records it in footView and
         * hides it; every other position is a goods row.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (position == getItemCount() - 1) {
                if (holder instanceof FootViewHolder) {
                    footView = (FootViewHolder) holder;
                    footView.itemView.setVisibility(View.GONE);
                }
            } else {
                CellHolder cellHolder = (CellHolder) holder;
                cellHolder.ll_root.setVisibility(View.VISIBLE);
                cellHolder.itemView.setVisibility(View.VISIBLE);
                cellHolder.iv_commodity_large_title.setText(mList.get(position).name);
                if (mList.get(position).isfree == 1) {
                    cellHolder.iv_commodity_large_price.setText("免费");
                } else {
                    // Only the first character, the currency sign, is set to 12 dip, so for "¥
                    // 25.00" the sign is drawn smaller than the amount.
                    SpannableString spannableString = new SpannableString("¥ " + mList.get(position).currentPriceShow);
                    spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    cellHolder.iv_commodity_large_price.setText(spannableString);
                }
                cellHolder.iv_commodity_large_left.setText("¥ " + mList.get(position).priceShow);
                cellHolder.iv_commodity_large_right.setText("商品类型 " + mList.get(position).classType);
                // Flash-sale rows show the countdown and the struck-through original price, and
                // the praise area is hidden and disabled.
                if (currentClassType == QGOU) {//如果是2 抢购  那么 系显示 那个结束时间
                    cellHolder.tv_title_blank.setVisibility(View.VISIBLE);
                    SpannableString spannableString1 = new SpannableString("￥" + mList.get(position).priceShow);
                    // The strike runs from 0 to the price length plus one, which covers the
                    // one-character sign too; for a priceShow of "39.9" it spans characters 0 to
                    // 5, the whole "￥39.9".
                    spannableString1.setSpan(new StrikethroughSpan(), 0, mList.get(position).priceShow.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    cellHolder.tv_commodity_large_price_old.setText(spannableString1);
                    //原价
                    cellHolder.tv_commodity_large_price_old.setVisibility(View.VISIBLE);
                    cellHolder.ll_good_num.setVisibility(View.INVISIBLE);
                    cellHolder.ll_good_num.setEnabled(false);
                } else {
                    cellHolder.tv_title_blank.setVisibility(View.GONE);
                    cellHolder.tv_commodity_large_price_old.setVisibility(View.GONE);
                    cellHolder.ll_good_num.setVisibility(View.VISIBLE);
                }
                // The countdown is set for every row, including rows where it is hidden. Seconds
                // are multiplied by the long 1000L, because an int product overflows above
                // 2,147,483 seconds.
                if(mList.get(position).qiangSeconds<=0){
                    cellHolder.tv_title_blank.setText("抢购已结束");
                }else{
                    if(mList.get(position).qiangStatus==1) {
                        cellHolder.tv_title_blank.setTypeMills(mList.get(position).qiangSeconds * 1000L, 1);
                    }else{
                        cellHolder.tv_title_blank.setTypeMills(mList.get(position).qiangSeconds * 1000L, 2);
                    }
                    cellHolder.tv_title_blank.setOnFinishedListener(new CountDownView.OnFinishedListener() {
                        @Override
                        public void onFinished(CountDownView dv) {
                            dv.setText("已过期");
                        }
                    });

                }


                // Rows with an empty or null picture URL skip setImageURI.
                String pic = mList.get(position).mainPhoto.picUrl;
                if(!TextUtils.isEmpty(pic)) {
                    Uri uri = Uri.parse(pic);
                    cellHolder.iv_commodity_large_img.setImageURI(uri);
                }

                // Already-praised rows show the active icon and colour and cannot be tapped again;
                // others are enabled.
                if (mList.get(position).ispraise == 1) {
                    cellHolder.iv_good_num.setImageResource(R.drawable.detail_youxuan_zan_botton_on);
                    cellHolder.tv_good_num.setTextColor(0xFFFF5B0F);
                    cellHolder.ll_good_num.setEnabled(false);
                } else {
                    cellHolder.iv_good_num.setImageResource(R.drawable.detail_youxuan_zan_icon);
                    cellHolder.tv_good_num.setTextColor(0xFF888888);
                    cellHolder.ll_good_num.setEnabled(true);
                }

                cellHolder.tv_sale_num.setText("已售" + mList.get(position).salenum);
                cellHolder.tv_good_num.setText(mList.get(position).praiseNumShow);
                // A new click listener is attached on every bind, so it always refers to the bean
                // now at this position.
                setUpExpressClick(cellHolder.ll_good_num, cellHolder.iv_good_num, cellHolder.tv_good_num, mList.get(position));

            }
        }

        /**
         * The tap needs a logged-in user and a network connection. It then records the bean and
         * view under goodsId, disables the view and shows the count plus one with the active icon,
         * but leaves the bean unchanged until the server replies.
         */
        private void setUpExpressClick(final LinearLayout ll_Commodity_Large_num_all_id,final ImageView iv_good_num,final  TextView tv_good_num, final CommodityBean bean) {
            ll_Commodity_Large_num_all_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("log","bean.ispraise"+bean.ispraise);
                    if (Util.isLogin(applicationContext)) {
                        if (bean.ispraise == 1) {
                            toast("您已点过赞了哦~");
                        } else {
                            if (!CommonUtils.isNetworkConnected(MyApplication.getInstance())) {
                                toast("请检查网络!");
                                return;
                            }
                            praiseBeanMap.put(bean.goodsId, bean);
                            praiseViewMap.put(bean.goodsId, ll_Commodity_Large_num_all_id);
                            ll_Commodity_Large_num_all_id.setEnabled(false);
                            tv_good_num.setText(String.valueOf(bean.praiseNum + 1));
                            tv_good_num.setTextColor(0xFFFF5B0F);
                            iv_good_num.setImageResource(R.drawable.detail_youxuan_zan_botton_on);
                            startAnim(iv_good_num);
                            commodityPrise(bean.goodsId);
                        }
                    }
                }
            });
        }

        /**
         * Putting the goods id in the request code keeps replies for different goods apart in
         * onSuccess and onFailure.
         */
        public void commodityPrise(int goodsId) {
            HashMap<String, Object> param = new HashMap<>();
            param.put("goodsId", goodsId);
            postRequest(Constant.MallUrl.COMMODITY_PRISE, param, Constant.MallUrl.COMMODITY_PRISE + goodsId);
        }

        /**
         * Animates from 0 to the icon's current height h over 700 ms. Up to half the animated
         * fraction the icon grows to about 2h while fading from alpha 1 to 0.5; after that it is
         * set to 2h minus the value, ending at h with full alpha. Example with h = 40: 40 at the
         * start, 80 at the half, 40 at the end.
         */
        private void startAnim(final ImageView iv_thb) {
            final int initHeight = iv_thb.getHeight();
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, initHeight);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float v = animation.getAnimatedFraction();
                    if (v >= 0 && v <= 0.5) {
                        iv_thb.getLayoutParams().height = initHeight + ((Integer) animation.getAnimatedValue()) * 2;
                        iv_thb.getLayoutParams().width = initHeight + ((Integer) animation.getAnimatedValue()) * 2;
                        ViewHelper.setAlpha(iv_thb, 1 - v);
                    } else {
                        iv_thb.getLayoutParams().height = initHeight * 2 - ((Integer) animation.getAnimatedValue());
                        iv_thb.getLayoutParams().width = initHeight * 2 - ((Integer) animation.getAnimatedValue());
                        ViewHelper.setAlpha(iv_thb, v);
                    }
                    iv_thb.requestLayout();
                }
            });
            valueAnimator.setDuration(700);
            valueAnimator.start();
        }

        /**
         * Appends the given goods and redraws the whole list.
         */
        public void add(ArrayList<CommodityBean> list) {
            this.mList.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Unlike add and clear, this does not notify the RecyclerView, so a caller must do it.
         */
        public void replaceAll(List<CommodityBean> list) {
            this.mList.clear();
            this.mList.addAll(list);
        }

        public void clear() {
            mList.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // The last position, which is the footer, gets LASTONE; every other position gets
            // NORMOL.
            if (position + 1 == getItemCount()) {
                return LASTONE;
            } else {
                return NORMOL;
            }
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public int getItemCount() {
            // An empty list has no footer row; otherwise the count is one more than the list size,
            // so 10 goods give 11.
            return mList.size() == 0 ? 0 : mList.size() + 1;
        }
    }


    /**
     * Finds the row views once and forwards clicks on the whole row to the activity with the row's
     * current adapter position.
     */
    private class CellHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public SimpleDraweeView iv_commodity_large_img;
        public TextView iv_commodity_large_title;
        public TextView iv_commodity_large_price;
        public TextView iv_commodity_large_left;
        public TextView iv_commodity_large_right;
        private TextView tv_sale_num;
        private TextView tv_good_num;
        private ImageView iv_good_num;
        private TextView tv_commodity_large_price_old;
        private LinearLayout ll_good_num;
        public CountDownView tv_title_blank;
        private final OnuoTopInterface.MyItemClickListener myItemClickListener;
        private LinearLayout ll_root;

        public CellHolder(View itemView, OnuoTopInterface.MyItemClickListener listener) {
            super(itemView);
            this.myItemClickListener = listener;
            itemView.setOnClickListener(this);
            iv_commodity_large_img = (SimpleDraweeView) itemView.findViewById(R.id.iv_commodity_large_img);
            ViewGroup.LayoutParams layoutParams = iv_commodity_large_img.getLayoutParams();
            // The image height is 0.37 of the screen width less 20 dp. Example: a 1080 px screen
            // at density 3 gives 0.37 × (1080 − 60) = 377 px.
            layoutParams.height = (int) (0.37*(DisplayUtils.getScreenWidth(CommodityLargeListActivity.this) - DisplayUtils.dip2px(CommodityLargeListActivity.this, 20.0F)));
            iv_commodity_large_img.setLayoutParams(layoutParams);
            iv_commodity_large_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv_commodity_large_title = (TextView) itemView.findViewById(R.id.iv_commodity_large_title);
            iv_commodity_large_price = (TextView) itemView.findViewById(R.id.iv_commodity_large_price);
            iv_commodity_large_left = (TextView) itemView.findViewById(R.id.iv_commodity_large_left);
            iv_commodity_large_right = (TextView) itemView.findViewById(R.id.iv_commodity_large_right);
            tv_sale_num = (TextView) itemView.findViewById(R.id.tv_sale_num);
            tv_good_num = (TextView) itemView.findViewById(R.id.tv_good_num);
            iv_good_num = (ImageView) itemView.findViewById(R.id.iv_good_num);
            tv_commodity_large_price_old = (TextView) itemView.findViewById(R.id.iv_commodity_large_price_old);//原价
            ll_good_num = (LinearLayout) itemView.findViewById(R.id.ll_ggod_num);
            tv_title_blank = (CountDownView) itemView.findViewById(R.id.tv_title_blank);
            ll_root=(LinearLayout)itemView.findViewById(R.id.ll_root);
        }

        @Override
        public void onClick(View v) {
            myItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
