/*
 * Shows a paged video list in a RecyclerView with pull-to-refresh and load-more on scroll. On
 * start, a cached first page from Share storage is shown if there is one. Otherwise, the first
 * time the page becomes visible with no in-memory list text, autoRefresh requests page 1.
 * requesVideoData posts the current page, and parseVideoData parses the reply on a worker thread
 * and passes the bean to hhh, which clears or extends the list and builds or refreshes the
 * adapter. The page number, Next and the ON_RE/ON_LO flags are shared by these steps and reset
 * when a reply is handled.
 */
package com.cyritro.sport.fragment.jianye;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;
import com.cyritro.sport.adapter.VideoPagerAdapter;
import com.cyritro.sport.bean.VideoBeanNew;
import com.cyritro.sport.data.AppData;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.okhttp.OkHttpUtils;
import com.cyritro.sport.okhttp.listener.SimpleListener;
import com.cyritro.sport.okhttp.listener.SimpleStringListener;
import com.cyritro.sport.okhttp.utils.Headers;
import com.cyritro.sport.sharelibrary.Share;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own SwipeRefreshLayout listener, so a pull gesture calls onRefresh below.
 */
public class VideoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Updated from the layout manager on every scroll callback and compared with the adapter's
     * item count to detect reaching the end.
     */
    private int lastVisibleItem;
    RecyclerView pull_refresh_list;

    View vv;
    private LinearLayout ll_tupian;
    public static int Carousels;
    private ImageView image_default;
    /**
     * Set to 1 when a load-more starts and back to -1 once the next page is shown, so only
     * appended pages trigger the scroll-back step.
     */
    private int Next = -1;
    /**
     * A single list instance handed to the adapter; it is cleared and refilled in place rather
     * than replaced, so the adapter keeps seeing the same data.
     */
    private List<VideoBeanNew.News> videoGroupList = new ArrayList<VideoBeanNew.News>();
    /**
     * Page 1 means the list is replaced on the next result; any higher page is appended.
     */
    int currentPage = 1;
    int count = 20;
    int is_all = 0;
    int since_id = 0;
    int cid = 1;
    private VideoPagerAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * ON_LO is set while a next-page load is in flight and ON_RE while a pull refresh is in
     * flight; either one blocks the other from starting, and both are cleared by the failure
     * callback or by hhh.
     */
    public boolean ON_LO;
    public boolean ON_RE;

    @Override
    public void setListener() {
    }

    private boolean isVisibleToUser1;

    private SwipeRefreshLayout mSwipeRefreshWidget;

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

    /**
     * Set in onAttach and cleared in onDetach; setUserVisibleHint can be called before attachment,
     * and getActivity would then be null.
     */
    private boolean isAttach;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isAttach) return;
        isVisibleToUser1 = isVisibleToUser;
        if (isVisibleToUser1) {
            // The analytics event is sent half a second after the page becomes visible, with a
            // zero value.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("Video", "Video");
                    MobclickAgent.onEventValue(getActivity(), "Video", map, 0);
                }
            }, 500);
        }

        // load the list the first time the page becomes visible without cached data
        if (isVisibleToUser1 && auto == 0 && TextUtils.isEmpty(AppData.VIDEO_LIST_URL_APP)) {
            // Set before the request so that repeated visibility changes do not start a second
            // automatic load; onDestroyView and initView set it back to 0.
            auto = 1;

            autoRefresh();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the adapter here makes the next result build a fresh adapter for the new
        // RecyclerView instead of notifying one bound to the destroyed view.
        auto = 0;
        mAdapter = null;
        isVisibleToUser1 = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isVisibleToUser1 = false;
    }

    private int auto = 0;

    @Override
    public void initView() {
        auto = 0;
        pull_refresh_list = (RecyclerView) view.findViewById(R.id.pull_refresh_list);
        mSwipeRefreshWidget = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        image_default = (ImageView) view.findViewById(R.id.image_default);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        pull_refresh_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reads the position again here because onScrolled may not run for the final
                // settle.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                // load the next page when scrolling stops at the last item
                if (mAdapter != null && !ON_LO && !ON_RE
                        && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount()) {
                    try {
                        if (!NetWorkStateUtils
                                .isNetworkConnected(getActivity())) {
                            Toast.makeText(getActivity(), "网络无法连接，请检查网络",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            image_default.setVisibility(View.GONE);
                            // The page is bumped before the request; if the request fails,
                            // onFailure subtracts it back so the same page is retried next time.
                            Next = 1;
                            currentPage = currentPage + 1;

                            ON_LO = true;
                            requesVideoData();
                        }
                        // The footer view is made visible even when the connection check fails; it
                        // is hidden again when a reply arrives or the footer is rebound.
                        if (FootHolder != null) {
                            FootHolder.itemView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
        pull_refresh_list.setHasFixedSize(true);
        // The application context is used here rather than the activity.
        mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        pull_refresh_list.setLayoutManager(mLayoutManager);
        pull_refresh_list.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void processLogic() {
        // Reads the bean that parseVideoData stored for page 1, so a previous session's first page
        // can show before any request completes.
        VideoBeanNew object = (VideoBeanNew) Share.getObject("Constant.VIDEO_LIST_URLVideo");
        if (object != null) {
            image_default.setVisibility(View.GONE);
            pull_refresh_list.setVisibility(View.VISIBLE);
            jiexiShare(object);
        } else {
            image_default.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the page size, current page and is_all as form parameters with an empty cid; the call
     * is tied to the fragment lifecycle through getLifecycle.
     */
    private void requesVideoData() {
        OkHttpUtils.post().url(Constant.VIDEO_LIST_URL).headers(Headers.getHeader())
                .addParams("count", count + "")
                .addParams("page", currentPage + "")
                .addParams("is_all", is_all + "")
                .addParams("cid", "").build().executeCall(getLifecycle(), SimpleStringListener.create(new SimpleListener<String>() {
            @Override
            public void onFailure(String result) {
                mSwipeRefreshWidget.setRefreshing(false);
                // Only a load-more advanced the page, so only that case is rolled back; for
                // example, a failed request for page 3 returns currentPage to 2.
                if (ON_LO) {
                    currentPage = currentPage - 1;
                }
                ON_LO = false;
                ON_RE = false;
            }

            @Override
            public void onSuccess(String result) {
                mSwipeRefreshWidget.setRefreshing(false);
                // Refreshes the last row, which holds the footer, so its state matches the hidden
                // footer set just below.
                if (mAdapter != null)
                    mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                if (FootHolder != null) {
                    FootHolder.itemView.setVisibility(View.GONE);
                }
                // Keeping the raw text here makes setUserVisibleHint skip its automatic load once
                // any result has arrived.
                AppData.VIDEO_LIST_URL_APP = result;
                parseVideoData(result);
            }
        }));
    }

    @Override
    public void onFailure(HttpException exp, String msg, String user) {
        super.onFailure(exp, msg, user);
        ON_RE = false;
        ON_LO = false;
    }

    @Override
    public void onSuccess(final ResponseInfo<String> responseInfo, String user) {
        super.onSuccess(responseInfo, user);
        mSwipeRefreshWidget.setRefreshing(false);
        if (mAdapter != null)
            mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
        if (FootHolder != null) {
            FootHolder.itemView.setVisibility(View.GONE);
        }
        // Replies from other requests that share this callback are ignored; only the video list
        // URL is cached and parsed.
        if (Constant.VIDEO_LIST_URL.equals(user)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The preference write runs on a separate thread; the parse below does not
                    // wait for it.
                    SharedPreferencesUtil.saveStringData(getActivity(),
                            Constant.VIDEO_LIST_URL,
                            responseInfo.result);
                }
            }).start();
            AppData.VIDEO_LIST_URL_APP = responseInfo.result;
            parseVideoData(responseInfo.result);
        }
    }

    /**
     * Same list and adapter handling as hhh, but applied synchronously to a bean already read from
     * the cache.
     */
    private void jiexiShare(VideoBeanNew vbn) {
        if (vbn == null) {
            return;
        }
        List<VideoBeanNew.News> news = vbn.video_group;
        if (news == null || news.size() <= 0)
            return;
        // At page 1 the cached page replaces whatever the list held; otherwise it is appended.
        if (currentPage == 1) {
            videoGroupList.clear();
        }
        videoGroupList.addAll(news);

        if (mAdapter == null) {
            mAdapter = new VideoPagerAdapter(getActivity(), pull_refresh_list, videoGroupList, VideoFragment.this);
            mAdapter.setRecyclerViewFootListener(new RecyclerViewFootListener() {
                @Override
                public void onRecyclerViewFoot(BaseRecyclerAdapterHead.SparseArrayViewHolder holder) {
                    FootHolder = holder;
                    if (FootHolder != null) {
                        FootHolder.itemView.setVisibility(View.GONE);
                    }
                }
            });
            pull_refresh_list.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        if (Next != -1) {
            Next = -1;
            // Scrolls to the last item of the previous page; with 20 items per page and
            // currentPage at 2, the target is (2-1)*20-1 = 19.
            pull_refresh_list.scrollToPosition((currentPage - 1) * 20 - 1);
        }
        vv = mLayoutManager.getChildAt(mLayoutManager.getChildCount() - 1);
        image_default.setVisibility(View.GONE);
    }

    public void parseVideoData(final String result) {
        // Parsing runs off the UI thread; a page-1 result is cached under the key processLogic
        // reads back, then every result is handed to hhh.
        final int page = currentPage;
        // The page is captured before the thread starts because currentPage can change while
        // parsing runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                VideoBeanNew vbn = null;
                try {
                    vbn = JSON.parseObject(result,
                            VideoBeanNew.class);
                    if (page == 1) {
                        Share.putObject("Constant.VIDEO_LIST_URLVideo", vbn);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A message is sent even when parsing failed and vbn is null, so hhh still clears
                // ON_LO and ON_RE.
                Message msg = new Message();
                msg.obj = vbn;
                hhh.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Created with no explicit looper, so handleMessage runs on the thread that constructed the
     * fragment; all list and adapter changes happen here.
     */
    Handler hhh = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            VideoBeanNew vbn = (VideoBeanNew) msg.obj;

            if (vbn != null && vbn.video_group != null) {
                List<VideoBeanNew.News> news = vbn.video_group;

                if (news != null && news.size() > 0) {
                    // currentPage is read again at delivery time, not the page captured when
                    // parsing started.
                    if (currentPage == 1) {
                        videoGroupList.clear();
                    }
                    videoGroupList.addAll(news);

                    if (mAdapter == null) {
                        mAdapter = new VideoPagerAdapter(getActivity(), pull_refresh_list, videoGroupList, VideoFragment.this);
                        // The adapter reports its footer holder through this listener; keeping it
                        // lets the scroll listener and the reply callbacks show or hide the footer
                        // later.
                        mAdapter.setRecyclerViewFootListener(new RecyclerViewFootListener() {
                            @Override
                            public void onRecyclerViewFoot(BaseRecyclerAdapterHead.SparseArrayViewHolder holder) {
                                FootHolder = holder;
                                if (FootHolder != null) {
                                    FootHolder.itemView.setVisibility(View.GONE);
                                }

                            }
                        });
                        pull_refresh_list.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                    // For example, after loading page 3, (3-1)*20-1 = 39 scrolls to the last item
                    // of page 2.
                    if (Next != -1) {
                        Next = -1;
                        pull_refresh_list.scrollToPosition((currentPage - 1) * 20 - 1);
                    }
                    vv = mLayoutManager.getChildAt(mLayoutManager.getChildCount() - 1);
                    image_default.setVisibility(View.GONE);
                }
            }
            // Reached for empty, null and non-empty results alike, so any delivered message
            // unblocks the next refresh or load-more.
            ON_LO = false;
            ON_RE = false;
        }
    };

    /**
     * Null until the adapter first binds its footer; every use checks for null.
     */
    private BaseRecyclerAdapterHead.SparseArrayViewHolder FootHolder;

    @Override
    public void onRefresh() {
        if (!NetWorkStateUtils.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), "网络无法连接，请检查网络",
                    Toast.LENGTH_SHORT).show();
        } else {
            // A pull refresh is ignored while a refresh or a load-more is running, but the spinner
            // is still stopped by the timer below.
            if (!ON_RE && !ON_LO) {
                ON_RE = true;
                image_default.setVisibility(View.GONE);
                currentPage = 1;
                requesVideoData();
            }

            // Hides the spinner after one second whether or not a request was started or has
            // finished.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshWidget.setRefreshing(false);
                }
            }, 1000);
        }
    }

    /**
     * The 100 ms delay lets the view settle before the spinner shows; this path does not set
     * ON_RE, so a load-more can still start during it.
     */
    public void autoRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshWidget.setRefreshing(true);
                requesVideoData();
            }
        }, 100);

    }


    @Override
    public int setLayoutId() {
        return R.layout.videofragment;
    }
}
