/*
 * Shows a paged two-column grid of goods for one organisation, with a category menu, keyword
 * search and price or sales ordering on top of the current filter. On startup the cached first
 * page is drawn, categories are requested, and a delayed onRefresh calls loadData, which turns the
 * current mode into commodityList parameters and posts them. Every request is tagged with its own
 * URL, so onSuccess and onFailure route replies by that URL: list replies go to setGoodsData,
 * category replies fill commoditySortBeans, and contact replies open a chat. Scrolling idle at the
 * last position bumps pageNo and loads the next page. The flags ON_LO and ON_RE, the field pageNo,
 * and the mode fields listState and listOrderState are shared by the scroll listener, the refresh
 * callback and the response handlers.
 */
package com.cyritro.sport.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.BaseRecyclerAdapterFoot;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;
import com.cyritro.sport.adapter.faxian.MallActAdapter;
import com.cyritro.sport.bean.AppGoodsListBean;
import com.cyritro.sport.bean.BaseBean;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.faxian.QuanZiPersonsBean;
import com.cyritro.sport.bean.o2o.CommonUtils;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.ui.orderPerson.bean.CommodityBean;
import com.cyritro.sport.ui.orderPerson.bean.CommoditySortBean;
import com.cyritro.sport.ui.orderPerson.view.PopMenu;
import com.cyritro.sport.ui.orderPerson.view.UserMenu;
import com.cyritro.sport.utils.FastClick;
import com.cyritro.sport.utils.JianPanUtils;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.view.LoadingDialog;
import com.cyritro.sport.view.MyTitleBarHelper;
import com.galraria.csdn.shimiso.eim.activity.im.ChatActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Is the list screen and is also its own click, refresh and footer listener, so adapter, title bar
 * and tabs all call back into this instance.
 */
@SuppressLint("NewApi")
public class MallAct extends BaseActivity implements AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener, RecyclerViewFootListener {

    RecyclerView pull_refresh_list;
    /**
     * Created on the first non-empty list reply and reused afterwards; many callbacks return early
     * or skip work while it is still null.
     */
    MallActAdapter actAdapter;
    private ImageView iv_title_bar_right;
    ImageView iv_default;
    //懒加载
    public boolean ON_LO;
    //刷新
    public boolean ON_RE;
    /**
     * 搜索栏头布局
     */
    private EditText searchBar;
    //商品类别
    private List<CommoditySortBean> commoditySortBeans;
    /**
     * The three filter tabs share the activity's onClick; the sort tab opens the category menu and
     * the other two toggle ordering.
     */
    private TextView tv_commodity_sort;
    private TextView tv_commodity_price_order;
    private TextView tv_commodity_num_order;
    //筛选按钮
    private Integer currentSalesOrder;
    /**
     * Holds null for no price ordering, or 0 or 1 for the two directions, drawn as down and up
     * arrows; it is sent as priceSort. currentSalesOrder uses the same encoding, and onClick keeps
     * at most one of the two non-null.
     */
    private Integer currentPriceOrder;
    private ArrayList<CommodityBean> commodityBeans;
    /**
     * Rebuilt on every tap of the category tab, so the checked item always reflects currentClassID
     * at that moment.
     */
    private UserMenu mMenu;
    SwipeRefreshLayout mSwipeRefreshWidget;
    /**
     * Time of the last accepted grid item click, used to drop repeat taps within 1500 ms.
     */
    private long preCurrentTimeMillis;
    private GridLayoutManager manager;
    private ImageView move_to_top;

    /**
     * The list modes; listState picks which filter loadData applies, and LIST_COMMODITY_ORDER
     * re-requests using whatever mode listOrderState remembers.
     */
    private final int LIST_COMMODITY_ALL = 0;    //商品列表：全部商品
    private final int LIST_COMMODITY_SORT = 1;    //商品列表：按分类
    private final int LIST_COMMODITY_KEY = 2;    //商品列表：按关键字
    private final int LIST_COMMODITY_ORDER = 3;    //商品列表：排序
    private int listState = LIST_COMMODITY_ALL;
    /**
     * Keeps the last non-ordering mode, so an ordering tap keeps the active category or keyword
     * instead of reverting to all goods.
     */
    private int listOrderState = LIST_COMMODITY_ALL;
    private String keyWord;
    private String huanxinId;
    /**
     * Offsets recorded on idle in the AbsListView callback and reapplied in onResume when either
     * is non-zero.
     */
    private int scrolledX;
    private int scrolledY;
    private String ACTION_ACYIVITY;
    /**
     * The value -2 matches the "全部" entry that onSuccess inserts at index 0 of the category list;
     * loadData rejects only -1.
     */
    private int currentClassID = -2;
    /**
     * Copied from Constant.ORGID in initProcess; while it is negative, loadData stops before any
     * request.
     */
    private int orgId;
    private int currentClassType = -2;
    /**
     * Increased on each text change that leaves the search bar non-empty and reset to 0 when it is
     * cleared.
     */
    private int isFirst = 0;
    private int tempNextPage = 2;
    private ImageButton imgbtn_right;
    private int modifyPosition = -1;
    /**
     * While true, first-page loads show the loading dialog; onRefresh sets it false around its own
     * load so only the swipe spinner shows, then sets it back.
     */
    private boolean dissmiss_zezhao = true;
    /**
     * pageNo is the page being shown or fetched: the scroll listener increases it, onFailure rolls
     * it back during a page load, and refresh or a page-1 reply resets it to 1.
     */
    int pageNo = 1, pageSize = 20;
    /**
     * Accumulates every loaded page in order and is the same list the adapter displays, so click
     * positions index into it directly.
     */
    List<AppGoodsListBean.AppGoodsList> goodList = null;
    private ImageButton imgSelectedUp;
    private GridLayoutManager mLayoutManager;
    /**
     * Updated by both RecyclerView scroll callbacks; dismissFootview compares it with the adapter
     * count to know whether the footer is on screen.
     */
    private int lastVisibleItem;

    @Override
    public int setLayoutId() {
        return R.layout.mallact;
    }

    private MyTitleBarHelper myTitleBarHelper;
    /**
     * Footer holder handed over by the adapter through onRecyclerViewFoot; shown when a next-page
     * load starts and hidden when it ends.
     */
    private BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder;
    private LoadingDialog loadingDialog;

    /**
     * Binds the views, points the tabs at onClick, takes the search field from the title bar
     * helper and sets up the two-column grid with its load-more scroll listener.
     */
    @Override
    public void initView() {
        initTitle("示例商店");
        mSwipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        mSwipeRefreshWidget.setVisibility(View.VISIBLE);
        pull_refresh_list = (RecyclerView) findViewById(R.id.pull_refresh_list);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        iv_default = (ImageView) findViewById(R.id.iv_default);
        iv_default.setVisibility(View.GONE);
        imgbtn_right = (ImageButton) findViewById(R.id.imgbtn_right);
        imgbtn_right.setVisibility(View.VISIBLE);
        imgbtn_right.setBackgroundResource(R.drawable.callhelper);
        tv_commodity_sort = (TextView) findViewById(R.id.tv_commodity_sort);
        tv_commodity_price_order = (TextView) findViewById(R.id.tv_commodity_price_order);
        tv_commodity_num_order = (TextView) findViewById(R.id.tv_commodity_num_order);
        tv_commodity_sort.setOnClickListener(this);
        tv_commodity_price_order.setOnClickListener(this);
        tv_commodity_num_order.setOnClickListener(this);
        // The helper is built over the content root, and the search field used by all keyword code
        // comes from it.
        myTitleBarHelper = new MyTitleBarHelper(this, getWindow().getDecorView().findViewById(android.R.id.content));
        searchBar = myTitleBarHelper.getSearchBar();
        searchBar.setCursorVisible(true);//设置输入框中的光标为可见
        searchBar.requestFocus();
        searchBar.setFocusable(true);
        // Load-more trigger; its callbacks read mLayoutManager, which is assigned below, so they
        // depend on the layout manager being set before the list scrolls.
        pull_refresh_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                if (actAdapter == null) {
                    return;
                }
                //正在加载时不重复加载
                if (ON_LO) {
                    return;
                }
                // Fires only when scrolling stops with the last adapter position visible; e.g.
                // with 21 positions, lastVisibleItem 20 gives 20 + 1 == 21 and loads the next
                // page.
                if (newState == SCROLL_STATE_IDLE && (lastVisibleItem + 1 == actAdapter.getItemCount())) {
                    //如果网络不可以,给出提示,否则执加载操作并显示底部加载提示
                    if (NetWorkStateUtils.isNetworkConnected(MallAct.this)) {
                        //                    保证footview正常显示
                        if (sFootHolder != null) {
                            Log.d("-----------", "sFootHolder.itemView.onScrollStateChanged(View.VISIBLE);");
                            sFootHolder.itemView.setVisibility(View.VISIBLE);
                        }
                        //当前页数加1
                        pageNo++;
                        // Set before loadData so further idle events return at the ON_LO check
                        // until onSuccess or onFailure clears it.
                        ON_LO = true;
                        // With pageNo above 1, loadData takes its later-page branches, which read
                        // the field pageNo rather than the argument.
                        loadData(pageNo, listState, false);
                    } else {
                        toast("网络异常");
                        // Offline: no page is requested and pageNo is unchanged, so the footer is
                        // hidden again.
                        dismissFootview();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //获取最后一个可见的item位置
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                // The back-to-top button appears once the first visible position passes 6, e.g. at
                // position 7, and hides again at 6 or below.
                if (mLayoutManager.findFirstVisibleItemPosition() > 6) {//显示置顶按钮
                    imgSelectedUp.setVisibility(View.VISIBLE);
                } else {
                    imgSelectedUp.setVisibility(View.GONE);
                }
            }
        });
        pull_refresh_list.setHasFixedSize(true);
        //创建并设置布局管理器，底部加载项占满一行
        mLayoutManager = new GridLayoutManager(this, 2);
        // Gives the last adapter position the full row width and every other position one of two
        // columns; with 21 positions, position 20 spans 2.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // Before the first list reply there is no adapter, so every cell falls back to one
                // column.
                if (actAdapter == null) {
                    return 1;
                }
                if ((actAdapter.getItemCount() == position + 1)) {
                    return mLayoutManager.getSpanCount();
                }
                return 1;
            }
        });
        pull_refresh_list.setLayoutManager(mLayoutManager);
        pull_refresh_list.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Lists each loaded category under its index i, checking the one whose classId equals
     * currentClassID, so the selected position indexes straight back into commoditySortBeans.
     */
    private void showPopuMenu(View view) {
        mMenu = new UserMenu(this);
        // Null until the category reply succeeds; the menu is then shown with no items.
        if (commoditySortBeans != null) {
            for (int i = 0; i < commoditySortBeans.size(); i++) {
                CommoditySortBean sortBean = commoditySortBeans.get(i);
                if (currentClassID == sortBean.classId) {
                    mMenu.addItem(sortBean.name, i, true);
                } else {
                    mMenu.addItem(sortBean.name, i, false);
                }

            }
        }

        mMenu.setOnItemSelectedListener(new PopMenu.OnItemSelectedListener() {
            @Override
            public void selected(View v, PopMenu.Item item, int position) {
                // Type and id are both stored because loadData sends both for category mode.
                currentClassID = commoditySortBeans.get(position).classId;
                currentClassType=commoditySortBeans.get(position).classType;

                if (tv_commodity_sort != null) {
                    tv_commodity_sort.setText(commoditySortBeans.get(position).name);
                    tv_commodity_sort.setTextColor(getResources().getColor(R.color.word_normal_color));
                }

                //根据分类排序
                if (currentClassType == -2) {
                    listState = LIST_COMMODITY_ALL;
                    loadData(1, listState, false);
                } else {
                    listState = LIST_COMMODITY_SORT;
                    loadData(1, listState, false);
                }
            }
        });
        mMenu.showAsDropDown(view);
        // Highlights the tab while the menu is open; a selection sets the normal colour back.
        tv_commodity_sort.setTextColor(getResources().getColor(R.color.indicator_selector_color));
    }

    //根据筛选条件加载数据
    private void loadData(int nextPage, int nextState, boolean isRefresh) {
        // Records the mode before any check, so even an early return leaves listState in the new
        // mode for the next refresh; a negative orgId stops here and clears the spinner and ON_RE.
        listState = nextState;
        if (orgId<0) {
            mSwipeRefreshWidget.setRefreshing(false);
            ON_RE = false;
            return;
        }
        switch (nextState) {
            case LIST_COMMODITY_ALL:
                // Remembers this filter so a later ordering tap reapplies it.
                listOrderState = nextState;
                if (orgId>=0) {
                    // A first page clears both orders, so the request carries no ordering and both
                    // arrows return to the neutral icon.
                    if (nextPage == 1) {
                        //排序设置为空
                        currentSalesOrder = null;
                        currentPriceOrder = null;
                        setOrderViewState(tv_commodity_num_order, currentSalesOrder);
                        setOrderViewState(tv_commodity_price_order, currentPriceOrder);
                        // The dialog is skipped only during pull-to-refresh; resetting the flag
                        // makes the next load show it again.
                        if (dissmiss_zezhao) {
                            getInstance().show();
                        }
                        dissmiss_zezhao = true;
                        commodityList(orgId, nextPage, 10, null, null, null, currentPriceOrder,
                                currentSalesOrder);
                    } else {
                        // Later pages in this mode pass no ordering, which matches the nulls set
                        // when page 1 was loaded.
                        commodityList(orgId, pageNo, 10, null, null, null, null, null);
                    }
                } else {
                    toast("小区id为空");
                }
                break;
            case LIST_COMMODITY_SORT:
                listOrderState = nextState;
                // Only -1 is refused; any other id, including one passed in by the starting
                // intent, is sent as classId.
                if (currentClassID != -1) {
                    if (orgId>=0) {
                        if (nextPage == 1) {
                            //排序设置为空
                            currentSalesOrder = null;
                            currentPriceOrder = null;
                            setOrderViewState(tv_commodity_num_order, currentSalesOrder);
                            setOrderViewState(tv_commodity_price_order, currentPriceOrder);
                            if (dissmiss_zezhao) {
                                getInstance().show();
                            }
                            dissmiss_zezhao = true;
                            commodityList(orgId, nextPage, 10, currentClassID, currentClassType, null, currentPriceOrder,
                                    currentSalesOrder);
                        } else {
                            commodityList(orgId, pageNo, 10, currentClassID, currentClassType, null, null,
                                    null);
                        }
                    } else {
                        toast("小区id为空");
                    }
                } else {
                    toast("类别为空");
                }
                break;
            case LIST_COMMODITY_KEY:
                listOrderState = nextState;
                // An empty keyword aborts before any request and clears the spinner, but listState
                // is already keyword mode.
                if (TextUtils.isEmpty(keyWord)) {
                    toast("输入关键字不能为空");
                    mSwipeRefreshWidget.setRefreshing(false);
                    ON_RE = false;
                    return;
                }
                if (orgId>=0) {
                    if (nextPage == 1) {
                        //排序设置为空
                        currentSalesOrder = null;
                        currentPriceOrder = null;
                        setOrderViewState(tv_commodity_num_order, currentSalesOrder);
                        setOrderViewState(tv_commodity_price_order, currentPriceOrder);
                        if (dissmiss_zezhao) {
                            getInstance().show();
                        }
                        dissmiss_zezhao = true;
                        commodityList(orgId, nextPage, 10, null, null, keyWord, currentPriceOrder,
                                currentSalesOrder);
                    } else {
                        commodityList(orgId, pageNo, 10, null, null, keyWord, null,
                                null);
                    }
                } else {
                    toast("小区id为空");
                }
                break;
            // Ordering never changes listOrderState and keeps both order fields, e.g. after a
            // keyword search listOrderState is KEY, so a price tap sends that keyword with
            // priceSort 0.
            case LIST_COMMODITY_ORDER:
                //在当前筛选条件下排序
                if (listOrderState == LIST_COMMODITY_ALL) {
                    if (nextPage == 1) {
                        if (dissmiss_zezhao) {
                            getInstance().show();
                        }
                        dissmiss_zezhao = true;
                        commodityList(orgId, nextPage, 10, null, null, null, currentPriceOrder,
                                currentSalesOrder);
                    } else {
                        commodityList(orgId, pageNo, 10, null, null, null, currentPriceOrder,
                                currentSalesOrder);
                    }
                } else if (listOrderState == LIST_COMMODITY_KEY) {
                    if (nextPage == 1) {
                        if (dissmiss_zezhao) {
                            getInstance().show();
                        }
                        dissmiss_zezhao = true;
                        commodityList(orgId, nextPage, 10, null, null, keyWord, currentPriceOrder,
                                currentSalesOrder);
                    } else {
                        commodityList(orgId, pageNo, 10, null, null, keyWord, currentPriceOrder,
                                currentSalesOrder);
                    }
                } else if (listOrderState == LIST_COMMODITY_SORT) {
                    if (nextPage == 1) {
                        if (dissmiss_zezhao) {
                            getInstance().show();
                        }
                        dissmiss_zezhao = true;
                        commodityList(orgId, nextPage, 10, currentClassID, currentClassType, null, currentPriceOrder,
                                currentSalesOrder);
                    } else {
                        commodityList(orgId, pageNo, 10, currentClassID, currentClassType, null, currentPriceOrder,
                                currentSalesOrder);
                    }
                }
                break;
        }
    }


    /**
     * 请求商品列表
     */
    public void commodityList(Integer orgId, Integer pageNum, Integer pageSize, Integer classId, Integer classType,
                              String key, Integer priceSort, Integer salesSort) {
        // Puts all eight keys in the map, null values included, and passes the endpoint URL as the
        // request tag so the callbacks can match replies by URL.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("orgId", orgId);
        paramsMap.put("pageNo", pageNum);
        paramsMap.put("pageSize", pageSize);
        paramsMap.put("classId", classId);
        paramsMap.put("classType", classType);
        paramsMap.put("key", key);
        paramsMap.put("priceSort", priceSort);
        paramsMap.put("salesSort", salesSort);
        postRequest(Constant.MallUrl.COMMODITY_LIST, paramsMap, Constant.MallUrl.COMMODITY_LIST);
    }

    //设置排序按钮的箭头图标和文字颜色
    private void setOrderViewState(TextView textView, Integer state) {
        // Maps null to the neutral arrow with black text, 0 to the highlighted down arrow, and 1
        // to the highlighted up arrow; any other value leaves the view unchanged.
        Resources res = getResources();
        Drawable rightDrawable = null;
        if (state == null) {
            rightDrawable = res.getDrawable(R.drawable.siftnecessary_arrowicon_normal);
            textView.setTextColor(Color.parseColor("#000000"));
        } else if (state == 0) {
            rightDrawable = res.getDrawable(R.drawable.siftnecessary_arrowicon_highlight_down);
            textView.setTextColor(getResources().getColor(R.color.indicator_selector_color));
        } else if (state == 1) {
            rightDrawable = res.getDrawable(R.drawable.siftnecessary_arrowicon_highlight_up);
            textView.setTextColor(getResources().getColor(R.color.indicator_selector_color));
        }
        if (rightDrawable != null) {
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // minimum size first.
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, rightDrawable, null);
        }
    }


    @Override
    public void onBackPressed() {
        // The keyboard is hidden after the default back handling runs.
        super.onBackPressed();
        JianPanUtils.hideIme(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_title_bar_left:
                JianPanUtils.hideIme(this);
                finish();
                break;
            case R.id.iv_title_bar_right:
                //点击搜索
                keyWord = searchBar.getText().toString();
                loadData(1, LIST_COMMODITY_KEY, false);
                break;
            case R.id.tv_commodity_sort:
                //点击分类
                showPopuMenu(v);
                break;
            case R.id.tv_commodity_price_order:
                //价格排序
                if (currentPriceOrder == null) {
                    currentPriceOrder = 0;
                } else {
                    if (currentPriceOrder == 1) {
                        currentPriceOrder = 0;
                    } else if (currentPriceOrder == 0) {
                        currentPriceOrder = 1;
                    }
                }
                currentSalesOrder = null;
                setOrderViewState(tv_commodity_price_order, currentPriceOrder);
                setOrderViewState(tv_commodity_num_order, currentSalesOrder);
                // Ordering mode makes loadData reuse the filter kept in listOrderState.
                listState = LIST_COMMODITY_ORDER;
                loadData(1, listState, false);

                break;
            case R.id.tv_commodity_num_order:
                //销量排序
                if (currentSalesOrder == null) {
                    // Same cycle for sales ordering, which in turn clears price ordering.
                    currentSalesOrder = 0;
                } else {
                    if (currentSalesOrder == 1) {
                        currentSalesOrder = 0;
                    } else if (currentSalesOrder == 0) {
                        currentSalesOrder = 1;
                    }
                }
                currentPriceOrder = null;
                setOrderViewState(tv_commodity_price_order, currentPriceOrder);
                setOrderViewState(tv_commodity_num_order, currentSalesOrder);
                listState = LIST_COMMODITY_ORDER;
                loadData(1, listState, false);
                break;
        }
    }

    @Override
    public void setListener() {
        // The right button opens the help chat through postcallhelp.
        imgbtn_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                postcallhelp();
            }
        });
        // Looked up here, not in initView, yet onScrolled reads it, so it must be bound before the
        // list scrolls.
        imgSelectedUp = (ImageButton) findViewById(R.id.img_selected_up);
        imgSelectedUp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (actAdapter != null) {
                    // Jumps to the top without animation and hides the button until scrolling
                    // passes position 6 again.
                    pull_refresh_list.scrollToPosition(0);
                    imgSelectedUp.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 帮助
     */
    protected void postcallhelp() {
        // A user with no stored id is sent to login instead; otherwise a fast-click guard applies,
        // then the contact request is posted and its reply opens the chat in parsecontact.
        String userId = SharedPreferencesUtil.getUserId(getApplicationContext());
        if (TextUtils.isEmpty(userId)) {
            startActivity(new Intent(getApplicationContext(), JYLoginActivity.class));
            return;
        }
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        if (FastClick.isFastClick()) return;
        if (!TextUtils.isEmpty(Constant.CONTACT)) {
            postRequest(Constant.CONTACT, null, Constant.CONTACT);
        }

    }

    private void initEvent() {
        // Title bar clicks go to onClick, where the back and search icons are handled.
        myTitleBarHelper.setOnclickListener(this);
        myTitleBarHelper.setRightImag(R.drawable.youpin_sousuo_button);
        //记录输入内容的变化次数
        searchBar.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only counts edits in isFirst; searching happens on the IME action or the search
                // icon, not on each change.
                Log.e("Editable s", s.toString());
                if (!TextUtils.isEmpty(s.toString())) {
                    isFirst++;
                    Log.e("isFirst", "" + isFirst);
                } else {
                    isFirst = 0;
                }
            }
        });
        searchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action runs the same keyword load as the search icon, also
                // resetting the category label, and returns true to consume the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //调用搜索
                    keyWord = v.getText().toString();
                    tv_commodity_sort.setText("全部");
                    loadData(1, LIST_COMMODITY_KEY, false);
                    return true;
                }
                return false;
            }
        });
        searchBar.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(final View v, boolean hasFocus) {
                //获取焦点
                if (hasFocus) {
                    // The keyboard is raised on focus only when the activity was started with this
                    // action.
                    if ("action_search_to_commmodity".equals(ACTION_ACYIVITY)) {

                        JianPanUtils.showIme(MallAct.this, v);
                    }
                }
            }
        });
    }

    @Override
    public void processLogic() {
        initEvent();
        initProcess();
        // The cache is written in onSuccess only for page-1 list replies, so this restores the
        // last first page seen.
        String httpData = SharedPreferencesUtil.getStringData(this, Constant.MallUrl.COMMODITY_LIST, null);
        if (!TextUtils.isEmpty(httpData)) {
            setGoodsData(httpData);
        }
        /**
         *  保证发在mSwipeRefreshWidget后面
         */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Shows the spinner, then loads page 1 in the current mode, which is category mode
                // when the intent carried a category.
                mSwipeRefreshWidget.setRefreshing(true);
                onRefresh();
            }
        }, 100);

        // The default 0 makes WaistNavSelect send nothing.
        id = getIntent().getIntExtra("id", 0);
        WaistNavSelect();
    }
    /**
     * Creates one dialog lazily with its message hidden; every show and dismiss goes through this
     * same instance.
     */
    public LoadingDialog getInstance() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(MallAct.this, "");
            loadingDialog.setTv_msgGone();
        }
        return loadingDialog;
    }

    private void initProcess() {
        // A value of -1 toasts and returns before the intent is read or categories requested, and
        // loadData then stops at its negative orgId check.
        orgId = Constant.ORGID;
        if (orgId==-1) {
            toast("请先选择小区id");
            return;
        }
        Intent intent = getIntent();
        // Read later by the focus listener to decide whether to raise the keyboard.
        ACTION_ACYIVITY = intent.getAction();
        //获取上一个页面传递进来的分类
        CommoditySortBean sortBean = (CommoditySortBean) intent.getSerializableExtra("CommoditySortBean");
        // A category passed in from the previous screen switches the first load to category mode
        // and labels the tab with its name.
        if (sortBean != null) {
            currentClassID = sortBean.classId;
            currentClassType = sortBean.classType;
            listState = LIST_COMMODITY_SORT;
            //显示分类名称
            if (tv_commodity_sort != null) {
                tv_commodity_sort.setText(sortBean.name);
            }
        }
        initCommoditySort();
    }

    private void initCommoditySort() {
        // The reply is routed by URL to the category branch of onSuccess.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("orgId", orgId);
        postRequest(Constant.MallUrl.COMMODITY_SORT, paramsMap, Constant.MallUrl.COMMODITY_SORT);
    }

    private int id;

    /**
     * 腰部导航选择接口
     */
    public void WaistNavSelect() {
        // Posts the selection only for a non-zero id; no branch of this class's onSuccess matches
        // this URL, so only super.onSuccess receives the reply.
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (id!=0) {
            map.put("id", id);
            postRequest(Constant.WAIST_NAV_SELECT, map, Constant.WAIST_NAV_SELECT);


        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String url) {
        super.onSuccess(responseInfo, url);
        // The spinner is cleared and both load flags are reset for every reply, whichever URL it
        // answers.
        synchronized (this) {
            mSwipeRefreshWidget.setRefreshing(false);
            if (url.equals(Constant.MallUrl.COMMODITY_LIST)) {
                if (pageNo == 1) {
                    // Only page 1 is cached, and pageNo is the field value, so replies to later
                    // page requests are never stored.
                    SharedPreferencesUtil.saveStringData(this, Constant.MallUrl.COMMODITY_LIST, responseInfo.result);
                }
                getInstance().dismiss();
                setGoodsData(responseInfo.result);
            }

            ON_LO = false;
            ON_RE = false;
        }
        // Contact and category replies are handled after the synchronized block.
        if (Constant.CONTACT.equals(url)) {

            parsecontact(responseInfo.result);

        } else if (Constant.MallUrl.COMMODITY_SORT.endsWith(url)) {
            BaseBean baseBean = JsonUtil.jsonArray(responseInfo.result, CommoditySortBean.class, Constant.MallUrl.COMMODITY_SORT);
            // A code of 100 is treated as success; the inserted "全部" entry with ids -2 makes menu
            // index 0 return to all goods.
            if (baseBean.code == 100) {
                commoditySortBeans = baseBean.data;
                //在分类列表首位添加"全部"
                CommoditySortBean sortBean = new CommoditySortBean();
                sortBean.name = "全部";
                sortBean.classId = -2;
                sortBean.classType = -2;
                commoditySortBeans.add(0, sortBean);
            } else {
                toast(baseBean.msg);
            }
            return;
        }

    }

    /**
     * 跳转跟咨询人聊天
     *
     * @param result
     */
    private void parsecontact(String result) {
        // On code 100, opens the chat screen with the adviser's id, user name and display name,
        // adding the small avatar URL only when an avatar is present.
        BaseDataBean<QuanZiPersonsBean> beanContact = JsonUtil.parseDataObject(result, QuanZiPersonsBean.class);
        QuanZiPersonsBean bean = null;
        if (beanContact.code == 100) {
            bean = beanContact.data;
            Intent intent = null;
            intent = new Intent(this, ChatActivity.class);
            intent.putExtra("to", bean.userInfo.userId);
            //环信id
            intent.putExtra("userName", bean.userInfo.username);
            //显示名
            intent.putExtra("showName", bean.userInfo.showName);
            if(bean.userInfo.avatar!=null){
                intent.putExtra("avatar", bean.userInfo.avatar.smallPicUrl);

            }
            startActivity(intent);
        }
    }

    private void setGoodsData(String result) {
        // Succeeds only with code 100 and a non-null data body; anything else toasts and just
        // hides the footer.
        BaseDataBean<AppGoodsListBean> baseDataBean = JsonUtil.parseDataObject(result, AppGoodsListBean.class);
        AppGoodsListBean goodsListBean = baseDataBean.data;
        if (baseDataBean.code == 100 && goodsListBean != null) {
            List<AppGoodsListBean.AppGoodsList> list = goodsListBean.list;
            if (goodList == null) {
                goodList = new ArrayList<>();
            }
            // The page number reported by the reply decides whether to clear, so a cached or
            // refreshed page 1 replaces the list instead of appending.
            if (goodsListBean.pageNo == 1) {
                pageNo = 1;
                goodList.clear();
            }
            if (list != null && list.size() > 0) {
                goodList.addAll(list);
                // The first non-empty reply builds the adapter over goodList and registers this
                // activity for the footer holder; later replies pass the same list again.
                if (actAdapter == null) {
                    actAdapter = new MallActAdapter(this, pull_refresh_list, goodList);
                    //设置加载显示图
                    actAdapter.setRecyclerViewHeadListener(this);
                    pull_refresh_list.setAdapter(actAdapter);
                    actAdapter.setOnItemClickListener(new BaseRecyclerAdapterFoot.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, Object data, int position) {
                            long currentTimeMillis = System.currentTimeMillis();
                            // Taps less than 1500 ms after the last accepted one are dropped; e.g.
                            // taps at 0 ms and 1000 ms open the detail screen once.
                            if ((currentTimeMillis - preCurrentTimeMillis) < 1500) {
                                return;
                            }
                            preCurrentTimeMillis = currentTimeMillis;
                            Intent intent = new Intent(MallAct.this, CommodityDetailAct.class);
                            intent.putExtra("item", goodList.get(position));
                            startActivity(intent);
                        }
                    });
                } else {
                    actAdapter.setData(goodList);
                }
            } else if (actAdapter != null) {
                // An empty later page leaves the list as is; an empty page 1 has just cleared
                // goodList, so the adapter is refreshed to show nothing.
                if (goodsListBean.pageNo == 1) {
                    actAdapter.notifyDataSetChanged();
                }
            }

        } else {
            toast("数据异常");
        }
        // Runs on every outcome so the footer never stays visible after a reply.
        dismissFootview();
    }

    private void dismissFootview() {
        // Acts only when the last position is on screen; the item is refreshed and then the footer
        // view is hidden.
        if (actAdapter != null && ((lastVisibleItem + 1) == actAdapter.getItemCount())) {
            actAdapter.notifyItemChanged(actAdapter.getItemCount() - 1);
            if (sFootHolder != null) {
                sFootHolder.itemView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFailure(HttpException exception, String url, String errMsg) {
        super.onFailure(exception, url, errMsg);
        // Failures from an exception here are swallowed so the state reset below still runs.
        try {
            dismissFootview();
            mSwipeRefreshWidget.setRefreshing(false);
        } catch (Exception e) {

        }
        if (Constant.MallUrl.COMMODITY_LIST.equals(url)) {
            getInstance().dismiss();
            // A failed next page undoes the increment, e.g. pageNo 3 drops back to 2 and the next
            // scroll asks for 3 again.
            if (ON_LO) {
                pageNo--;
            }
        }
        ON_LO = false;
        ON_RE = false;
    }

    //停止滚动时记录滚动位置
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Records offsets only when scrolling stops, so onResume returns to the last resting
        // position.
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                scrolledX = pull_refresh_list.getScrollX();
                scrolledY = pull_refresh_list.getScrollY();
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Zero offsets mean nothing was recorded, so no scroll is applied.
        if (scrolledX != 0 || scrolledY != 0) {
            pull_refresh_list.scrollTo(scrolledX, scrolledY);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Uses reflection to read a static int flag and an int field of the window attributes by name,
     * sets or clears that flag, and writes the attributes back.
     */
    public static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // A true argument ORs the flag in and false masks it out; other bits are kept.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                // True only when every reflective step succeeded; a missing field, an access error
                // or a null window returns false.
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    @Override
    public void onRefresh() {
        // Offline: only a toast, and the spinner is stopped.
        if (CommonUtils.isNetworkConnected(this)) {
            if (ON_LO || ON_LO) {
                // While a next-page load is running, the refresh is dropped and the spinner is
                // stopped on a later turn of the main loop.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshWidget.setRefreshing(false);
                    }
                });
            } else {
                // Marks a refresh, restarts from page 1 and suppresses the dialog so only the
                // swipe spinner shows.
                ON_RE = true;
                pageNo = 1;
                dissmiss_zezhao = false;
                loadData(pageNo, listState, true);
            }
        } else {
            toast("网络不可用");
            mSwipeRefreshWidget.setRefreshing(false);
        }
        // Restored on every path so later non-refresh loads show the dialog.
        dissmiss_zezhao = true;
    }

    @Override
    public void onRecyclerViewFoot(BaseRecyclerAdapterHead.SparseArrayViewHolder mFFooterViewHolder) {
        // The adapter passes the footer holder here; it starts hidden, and the scroll listener
        // shows it only when a next page is requested.
        sFootHolder = mFFooterViewHolder;
        //默认隐藏底部加载视图
        if (sFootHolder != null) {
            sFootHolder.itemView.setVisibility(View.GONE);
        }
    }
}
