/*
 * Lets the user pick ticket holders for an order. It loads the first 20 holders from the server
 * and marks those whose ids came in the listnum extra. Taps toggle selection, and the goodsNum
 * extra caps how many stay selected. Adding, editing and deleting holders go through
 * AddOrderPersonActivity. Their results either refetch the list or patch buyPersonBeans in place
 * at the remembered pos. The 完成 button returns the selected holders and their ids under
 * SELECT_PERSON, and a user profile request is sent and cached alongside.
 */
package com.cyritro.sport.ui.orderPerson;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.BaseRecyclerAdapterFoot;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.BuyPersonBean;
import com.cyritro.sport.bean.UserBaseInfo;
import com.cyritro.sport.bean.UserInfoDing;
import com.cyritro.sport.data.AppData;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 *  选择购票人
 */

public class SelectOrderPersonActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapterFoot.OnItemClickListener, SelectOrderPersonAdapter.EditBuyticketPersonListener, RecyclerViewFootListener {
    private LinearLayoutManager mLayoutManager;
    private TextView tv_pass;
    private boolean upTop;//刷新后是否将列表滚动到顶部
    private LinearLayout add_person;//添加购票人
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private RecyclerView pull_refresh_list;
    private SelectOrderPersonAdapter adapter;
    /**
     * Never changed in this class, so every list response is handled as the first page and
     * replaces the whole list.
     */
    private int pageNo = 1;
    private int lastVisibleItem;
    /**
     * Result code used both by the 完成 button and by the back key.
     */
    public int SELECT_PERSON = 998;//返回码
    private List<BuyPersonBean.ticketholder> buyPersonBeansSingle;//单次返回的购票人

    private List<BuyPersonBean.ticketholder> buyPersonBeans = new LinkedList<BuyPersonBean.ticketholder>();//传到前台加载的购票人泛型
    private List<BuyPersonBean.ticketholder> buyPersonBeansSeleted = new LinkedList<BuyPersonBean.ticketholder>();//返回到前台显示默认选中的
    /**
     * Holds ids as strings that onSuccess turns back into ints with Integer.parseInt, so a
     * non-numeric entry there throws.
     */
    public List<String> listnum;//接收上个界面购票人的id
    private int curSelectPersonrPos;

    /**
     * Defaults to 0 when the extra is missing; onItemClick uses it as the cap on how many holders
     * stay selected.
     */
    private int goodsNum;//接收订单的数量

    @Override
    public void initView() {
        initTitle("选择购票人");
        findViewById(R.id.imgbtn_left).setOnClickListener(this);
        findViewById(R.id.post_title).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_right_textview).setVisibility(View.VISIBLE);
        tv_pass = (TextView) findViewById(R.id.tv_pass);
        tv_pass.setVisibility(View.VISIBLE);
        tv_pass.setText("完成");

        add_person = (LinearLayout) findViewById(R.id.add_person);

        pull_refresh_list = (RecyclerView) findViewById(R.id.list_recy);
        mSwipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        mSwipeRefreshWidget.setOnRefreshListener(this);

        pull_refresh_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });

        pull_refresh_list.setHasFixedSize(true);
        // The layout manager is created after the scroll listener is registered; the listener only
        // reads it once scrolling happens, by which time it is set.
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        pull_refresh_list.setLayoutManager(mLayoutManager);
        pull_refresh_list.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void setListener() {
        tv_pass.setOnClickListener(this);
        add_person.setOnClickListener(this);

    }

    @Override
    public void processLogic() {
        goodsNum = getIntent().getIntExtra("goodsNum",0);
        listnum = (List<String>) getIntent().getSerializableExtra("listnum");
        postBuyPersonList();
        PostUserMineInfo();

    }

    public void postBuyPersonList() {
        //请求购票人列表
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Always page 1 with 20 holders, so holders beyond the first 20 never appear and the
        // footer row is hidden rather than used for loading more.
        params.put("pageSize", 20);
        params.put("pageNo", 1);
        params.put("access_token", SharedPreferencesUtil.getUserAccessToken(SelectOrderPersonActivity.this));
        postRequest(Constant.BUY_TIKY_PERSON_LIST, params, Constant.BUY_TIKY_PERSON_LIST);
    }

    public void PostUserMineInfo() {
        // Skips the profile request when the endpoint constant is empty.
        if (TextUtils.isEmpty(Constant.USER_MINE_INFO)) return;
        HashMap<String, Object> params = new HashMap<String, Object>();
        postRequest(Constant.USER_MINE_INFO, params, Constant.USER_MINE_INFO);

    }


    @Override
    public void onFailure(HttpException error, String msg, String token) {
        super.onFailure(error, msg, token);

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String token) {
        super.onSuccess(responseInfo, token);
        //购票人列表
        if (Constant.BUY_TIKY_PERSON_LIST.equals(token)) {
            BaseDataBean baseDataBean = JsonUtil.parseDataObject(responseInfo.result, BuyPersonBean.class);
            // Code 100 is treated as success; any other code only shows a toast and leaves the
            // current list as it is.
            if (baseDataBean.code == 100) {
                buyPersonBeansSingle = ((BuyPersonBean) baseDataBean.data).ticketholders;
                // A null holder list returns early, leaving the current list and adapter
                // untouched.
                if (buyPersonBeansSingle == null) return;
                if (pageNo == 1) {
                    // Before clearing, the current selections are copied into listnum so a reload,
                    // such as after adding a holder, keeps them selected; on the first response
                    // the list is empty and the ids from the intent are used as received.
                    if (!buyPersonBeans.isEmpty()) {
                        listnum = new LinkedList<String>();
                        for (BuyPersonBean.ticketholder holder : buyPersonBeans) {
                            if (holder.selected) {
                                listnum.add(holder.id + "");
                            }
                        }
                    }
                    buyPersonBeans.clear();
                }
                buyPersonBeans.addAll(buyPersonBeansSingle);


                // Marks each holder whose id is in listnum, and prePos ends at the match found
                // last: listnum ["7","3"] with id 3 at index 0 and id 7 at index 2 sets prePos 2,
                // then 0.
                if (listnum != null && listnum.size() > 0) {
                    for (int i = 0; i < listnum.size(); i++) {
                        int id = Integer.parseInt(listnum.get(i));

                        for (int j = 0; j < buyPersonBeans.size(); j++) {
                            if (id == buyPersonBeans.get(j).id) {
                                buyPersonBeans.get(j).selected = true;
                                prePos = j;
                            }
                        }
                    }

                }


                //判断是否为第一次，若是，则实例化
                if (adapter == null) {
                    // The adapter keeps this same list object, so the clear and addAll done above
                    // are what notifyDataSetChanged redraws on later responses.
                    adapter = new SelectOrderPersonAdapter(pull_refresh_list, buyPersonBeans, SelectOrderPersonActivity.this, SelectOrderPersonActivity.this);
                    pull_refresh_list.setAdapter(adapter);

                    adapter.setOnItemClickListener(SelectOrderPersonActivity.this);
                } else {
                    //刷新数据源
                    adapter.notifyDataSetChanged();
                    // upTop is set only after a holder has been added, so that reload scrolls to
                    // the top once and the flag resets.
                    if (upTop) {
                        upTop = false;
                        mLayoutManager.scrollToPosition(0);
                    }
                }

            } else {
                toast("数据异常");
            }
        }
        if (token == Constant.USER_MINE_INFO) {
            //将个人信息的请求值保存本地
            SharedPreferencesUtil.saveStringData(SelectOrderPersonActivity.this, Constant.USER_MINE_INFO, responseInfo.result);
            AppData.USER_MINE_INFO_APP = responseInfo.result;
            parserUserMineInfo(responseInfo.result);
        }

    }

    /**
     * 解析个人信息详情
     */
    private UserInfoDing userInfoDing;
    private UserBaseInfo baseInfo_ding;

    @SuppressLint("NewApi")
    private void parserUserMineInfo(String token) {
        try {
            BaseDataBean baseInfo = JsonUtil.parseDataObject(token, UserInfoDing.class);
            if (baseInfo.code == 100) {
                userInfoDing = (UserInfoDing) baseInfo.data;

                if (!TextUtils.isEmpty("" + userInfoDing.baseInfo.userId)) {
                    baseInfo_ding = userInfoDing.baseInfo;

                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left://返回
                finish();
                break;
            case R.id.add_person://添加购票人
                Intent ticky = new Intent(SelectOrderPersonActivity.this, AddOrderPersonActivity.class);
                ticky.putExtra("type", true);
                // type is true here and false in onGoEdit, so the same screen serves adding and
                // editing; the outcome comes back under ADD_PERSON.
                startActivityForResult(ticky, ADD_PERSON);
                break;
            case R.id.tv_pass://返回选择
                // Rebuilds the selected holders and listnum from the selected flags, in list
                // order.
                if (buyPersonBeans != null) {
                    buyPersonBeansSeleted.clear();
                    listnum = new LinkedList<String>();
                    for (int i = 0; i < buyPersonBeans.size(); i++) {
                        if (buyPersonBeans.get(i).selected) {
                            buyPersonBeansSeleted.add(buyPersonBeans.get(i));
                            listnum.add(buyPersonBeans.get(i).id+"");
                        }
                    }
                    // With nothing selected no result is set before finishing, so the caller
                    // receives no person or listnum extras.
                    if (buyPersonBeansSeleted.size() != 0) {
                        Intent intent = new Intent();
                        intent.putExtra("person", (Serializable) buyPersonBeansSeleted);
                        intent.putExtra("listnum", (Serializable) listnum);
                        setResult(SELECT_PERSON, intent);
                    }
                }
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh does not reload anything; it only hides the spinner after 500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshWidget.setRefreshing(false);

            }
        }, 500);
    }

    /**
     * 点击时更新选中的购票人
     */
    private int prePos;

    @Override
    public void onItemClick(View view, Object o, int pos) {
        curSelectPersonrPos = pos;
        //默认选中购票人
        int selectedSize = 0;
        for (int i = 0; i < buyPersonBeans.size(); i++) {
            if (buyPersonBeans.get(i).selected) {
                selectedSize++;
            }
        }

        // Only the row at pos changes here: a selected row is deselected, and an unselected one is
        // selected, possibly displacing the prePos row.
        for (int i = 0; i < buyPersonBeans.size(); i++) {
            BuyPersonBean.ticketholder personBean = buyPersonBeans.get(i);
            if (personBean.selected) {
                if (i == pos) {
                    personBean.selected = false;
                }
                continue;
            } else {
                if (i == pos) {
                    personBean.selected = true;
                    // At the cap the previous pick is dropped so the count stays at goodsNum: with
                    // goodsNum 2, rows 0 and 1 selected and prePos 1, tapping row 3 leaves rows 0
                    // and 3 with prePos 3.
                    if (goodsNum <= selectedSize) {
                        buyPersonBeans.get(prePos).selected = false;
                        prePos = pos;
                    }else if(selectedSize+1>=goodsNum){
                        prePos = pos;
                    }

                } else {
                    continue;
                }
            }


        }


        adapter.setData(buyPersonBeans);
        adapter.notifyDataSetChanged();

    }


    /**
     * Request codes; each branch in onActivityResult also expects AddOrderPersonActivity to send
     * back the matching code as resultCode.
     */
    public int ADD_PERSON = 997;
    public int EDIT_PERSON = 996;
    public int DELETE_PERSON = 995;

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加购票人的结果成功返回重新加载列表
        if (requestCode == ADD_PERSON && resultCode == ADD_PERSON) {
            postBuyPersonList();
            upTop = true;

        } else if (requestCode == EDIT_PERSON && resultCode == EDIT_PERSON) {
            // Replaces the row at pos, saved by onGoEdit, with the edited holder returned in the
            // ticketholder extra.
            if (data != null) {
                BuyPersonBean.ticketholder ticketholder = (BuyPersonBean.ticketholder) data.getSerializableExtra("ticketholder");
                buyPersonBeans.remove(pos);
                buyPersonBeans.add(pos, ticketholder);
                adapter.setData(buyPersonBeans);
            }

        } else if (requestCode == EDIT_PERSON && resultCode == DELETE_PERSON) {
            // prePos follows its holder after removal: deleting a row before it moves it down one,
            // and deleting that row itself moves it to the last selected row, or 0 if none.
            buyPersonBeans.remove(pos);
            if (pos < prePos) {
                prePos--;
            } else if (pos == prePos) {
                prePos = 0;
                for (int i = 0; i < buyPersonBeans.size(); i++) {
                    if (buyPersonBeans.get(i).selected) {
                        prePos = i;
                    }
                }
            }
            adapter.setData(buyPersonBeans);


        }
    }

    /**
     * Row index saved by onGoEdit so onActivityResult can replace or remove that row.
     */
    private int pos;

    @Override
    public void onGoEdit(BuyPersonBean.ticketholder object, int pos) {
        this.pos = pos;
        Intent ticky = new Intent(SelectOrderPersonActivity.this, AddOrderPersonActivity.class);
        ticky.putExtra("type", false);
        ticky.putExtra("ticketholder", object);

        startActivityForResult(ticky, EDIT_PERSON);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent temp_intent = new Intent();
            setResult(SELECT_PERSON, temp_intent);
            finish();
            return false;//自己消费事件,不再往下传递
        }

        return super.onKeyDown(keyCode, event);
    }

    private BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder;

    @Override
    public void onRecyclerViewFoot(BaseRecyclerAdapterHead.SparseArrayViewHolder sparseArrayViewHolder) {
        // The footer holder is kept and hidden, as this list never loads further pages.
        sFootHolder = sparseArrayViewHolder;
        if (sFootHolder != null) {
            sFootHolder.itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_select_order_person;
    }

}
