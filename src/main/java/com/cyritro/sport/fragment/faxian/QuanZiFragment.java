/*
 * Shows the discover "circle" list as an always-expanded ExpandableListView, filled first from a
 * cached QuanZiBean and then from a POST to Constant.DISCOVER_CIRCLE. onRefresh is the single
 * reload path, started by swipe-to-refresh, by the two LiveEventBus events, and by the tab
 * becoming visible. A successful response stops the spinner, sets FaxianFragment.ff.QUANZI,
 * overwrites the cache under "Constant.DISCOVER_CIRCLEQuanzi" and redraws the list. Once that flag
 * is set, later visibility changes no longer trigger a reload.
 */
package com.cyritro.sport.fragment.faxian;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.cyritro.sport.R;
import com.cyritro.sport.adapter.faxian.FaxianQuanziAdapter;
import com.cyritro.sport.bean.faxian.QuanZiBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.fragment.FaxianFragment;
import com.cyritro.sport.okhttp.OkHttpUtils;
import com.cyritro.sport.okhttp.listener.SimpleListener;
import com.cyritro.sport.okhttp.listener.SimpleModelListener;
import com.cyritro.sport.okhttp.utils.Headers;
import com.cyritro.sport.sharelibrary.Share;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 圈子
 */
public class QuanZiFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Created in processLogic and reused on every redraw; each redraw passes it new data through
     * setData and sets it on the list again.
     */
    FaxianQuanziAdapter adapter;
    private ExpandableListView refreshableView;
    SwipeRefreshLayout swipe_refresh_widget;
    private ImageView quanzi_default;
    /**
     * Set by onAttach and cleared by onDetach, so setUserVisibleHint touches no views while the
     * fragment is detached.
     */
    private boolean isAttach;
    /**
     * Holds the last visibility hint so that onResume only logs the analytics event while this tab
     * is the one being shown.
     */
    private boolean isVisibleToUser1 = false;

    @Override
    public void initView() {
        // Static handle to the newest instance; it is overwritten each time a view is built.
        qq = this;
        refreshableView = view.findViewById(R.id.pull_refresh_exlist_quanzi);
        quanzi_default = view.findViewById(R.id.quanzi_default);
        swipe_refresh_widget = view.findViewById(R.id.swipe_refresh_widget);
        swipe_refresh_widget.setOnRefreshListener(this);
        refreshableView.setGroupIndicator(null);
        // 去掉分组的分割线
        refreshableView.setChildDivider(null);
        postRequest(Constant.DISCOVER_CIRCLE, null, Constant.DISCOVER_CIRCLE);
        // 先显示缓存的数据
        QuanZiBean object = (QuanZiBean) Share.getObject("Constant.DISCOVER_CIRCLEQuanzi");
        if (object != null) {
            parseDiscoverCircle1(object);
        }

        //加入或退出圈子后刷新
        LiveEventBus.get("JOIN_OR_OUT", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean integer) {
                swipe_refresh_widget.setRefreshing(true);
                onRefresh();
            }
        });
        //接受登录成功时候发过来的广播
        LiveEventBus.get("LOGINSUCESS", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean integer) {
                swipe_refresh_widget.setRefreshing(true);
                onRefresh();
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.circlefragment;
    }

    @Override
    public void setListener() {
        // 拦截分组点击，分组保持展开
        refreshableView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning true consumes the click, so a group can never be collapsed after it
                // has been expanded.
                return true;
            }
        });
    }

    public static QuanZiFragment qq;

    @Override
    public void processLogic() {
        adapter = new FaxianQuanziAdapter(getActivity());
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        isAttach = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isAttach = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser1 = isVisibleToUser;
        // Before attachment, the swipe_refresh_widget field may not be set yet.
        if (!isAttach) return;
        if (isVisibleToUser) {
            boolean bo = FaxianFragment.ff != null;
            if (!bo) {
                return;
            }
            // QUANZI becomes true after the first successful load, so from then on switching back
            // to this tab does not reload.
            boolean a1 = FaxianFragment.ff.QUANZI;
            if (a1 == true) {
                return;
            }
            swipe_refresh_widget.setRefreshing(true);
            onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser1) {
            Map<String, String> map = new HashMap<>();
            map.put("Title_Circle", "Title_Circle");
            MobclickAgent.onEventValue(getActivity(), "Title_Circle", map, 0);
        }
    }

    private void parseDiscoverCircle(QuanZiBean bean) {
        // Unlike parseDiscoverCircle1, this returns early on null and leaves the placeholder image
        // as it is.
        if (bean == null)
            return;
        try {
            adapter.setData(bean);
            // Setting the adapter again rebuilds the list; every group is then expanded, e.g.
            // three groups give expandGroup(0), (1) and (2).
            refreshableView.setAdapter(adapter);
            // 展开二级
            int groupCount = adapter.getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                refreshableView.expandGroup(i);
            }
        } catch (Exception e) {
        }
    }

    private void parseDiscoverCircle1(QuanZiBean bean) {
        try {
            // The placeholder is hidden only for non-null data, but a null bean is still passed to
            // the adapter.
            if (bean != null) {
                quanzi_default.setVisibility(View.GONE);
            }
            adapter.setData(bean);
            refreshableView.setAdapter(adapter);
            // 展开二级
            int groupCount = adapter.getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                refreshableView.expandGroup(i);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRefresh() {
        // When offline, no request is sent; the placeholder shows only when no cached data exists
        // to stand in.
        if (!NetWorkStateUtils.isNetworkConnected(getActivity())) {
            swipe_refresh_widget.setRefreshing(false);
            QuanZiBean object = (QuanZiBean) Share.getObject("Constant.DISCOVER_CIRCLEQuanzi");
            if (object != null) {
                quanzi_default.setVisibility(View.GONE);
            } else {
                quanzi_default.setVisibility(View.VISIBLE);
            }
        } else {
            // The request is tagged with this fragment and tied to its lifecycle; the connect
            // timeout is 100 * 1000, which is 100000.
            OkHttpUtils.post().url(Constant.DISCOVER_CIRCLE).headers(Headers.getHeader()).tag(this).build().connTimeOut(100 * 1000).executeCall(getLifecycle(), SimpleModelListener.create(QuanZiBean.class, new SimpleListener<QuanZiBean>() {
                @Override
                public void onFailure(String msg) {
                    swipe_refresh_widget.setRefreshing(false);
                    // On failure the placeholder is hidden, even when no cached data was shown.
                    quanzi_default.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(QuanZiBean quanZiBean) {
                    swipe_refresh_widget.setRefreshing(false);
                    boolean a = FaxianFragment.ff != null;
                    if (a && !FaxianFragment.ff.QUANZI) {
                        FaxianFragment.ff.QUANZI = true;
                    }
                    // The cache is written before rendering, so the next initView or offline
                    // refresh sees this response.
                    Share.putObject("Constant.DISCOVER_CIRCLEQuanzi", quanZiBean);
                    parseDiscoverCircle(quanZiBean);
                }
            }));
        }
    }

}
