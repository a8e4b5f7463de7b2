/*
 * Shows a paged, pull-to-refresh list of hot news whose first adapter row is a header holding a
 * rotating carousel and a row of five navigation slots. The first time the view is created while
 * visible, the cached first page is drawn at once, and then onPullDownToRefresh resets to page 1
 * and sends three POSTs: news, carousel and navigation. Each request is tagged with the fragment
 * so it can be cancelled when the fragment is hidden. News responses flow through parseData into
 * newsList and the HotspotAdapterHome. The adapter hands the header holder back through
 * onRecyclerViewHead, which binds the header views and replays the cached carousel and navigation
 * data. Scrolling to the last row asks for the next page, and taps on navigation slots are routed
 * by each slot's forward string in jumpActivity.
 */
package com.cyritro.sport.fragment.jianye;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.util.SessionUtils;
import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.action.ActionActivity;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;
import com.cyritro.sport.adapter.HotspotAdapterHome;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.CarouselBean;
import com.cyritro.sport.bean.Carousels;
import com.cyritro.sport.bean.NewsBean;
import com.cyritro.sport.bean.TicketIndexBean;
import com.cyritro.sport.bean.WaistNavBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.fragment.guansai.appdetail_optimization.AppDetailFragment;
import com.cyritro.sport.interfacedefine.OnViewClickListener;
import com.cyritro.sport.okhttp.OkHttpUtils;
import com.cyritro.sport.okhttp.callback.StringCallback;
import com.cyritro.sport.okhttp.listener.SimpleArrayListListener;
import com.cyritro.sport.okhttp.listener.SimpleListener;
import com.cyritro.sport.okhttp.listener.SimpleModelListener;
import com.cyritro.sport.okhttp.utils.Headers;
import com.cyritro.sport.sharelibrary.Share;
import com.cyritro.sport.ui.ConventionMainActivity;
import com.cyritro.sport.ui.ConversationDailySignActivity;
import com.cyritro.sport.ui.GameActivity;
import com.cyritro.sport.ui.GuanZhuAndFenSi;
import com.cyritro.sport.ui.InviteFriendActivity;
import com.cyritro.sport.ui.JYLoginActivity;
import com.cyritro.sport.ui.LiveVideoListActivity;
import com.cyritro.sport.ui.MainActivity;
import com.cyritro.sport.ui.MineFuliAct;
import com.cyritro.sport.ui.MineMsgActivity;
import com.cyritro.sport.ui.MyWalletActivity;
import com.cyritro.sport.ui.NewsDetailActivity;
import com.cyritro.sport.ui.PersonInfoActivity;
import com.cyritro.sport.ui.PlayerShowInforActivity;
import com.cyritro.sport.ui.ShangChengDingDan;
import com.cyritro.sport.ui.UserCertificationActivity;
import com.cyritro.sport.ui.UserCertificationActivityConcise;
import com.cyritro.sport.ui.guess.QiuMiLianSaiAct;
import com.cyritro.sport.ui.orderPerson.NewMallActivity;
import com.cyritro.sport.utils.HeightUpdateBaseRate;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.utils.WeChatMiniProgram;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Registers itself as the swipe-refresh listener, as the adapter's header callback and as the
 * click handler for the retry image and the five navigation slots.
 */
public class RedianFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
		HotspotAdapterHome.RecyclerViewHeadListener, View.OnClickListener {

	public RecyclerView mRecyclerView;
    private ImageView iv_default;
    private RelativeLayout rl_redian;
	private LinearLayoutManager mLayoutManager;
	private HotspotAdapterHome mAdapter;
	private SwipeRefreshLayout mSwipeRefreshWidget;
	/**
	 * Refreshed on every scroll event and read when scrolling stops, to decide whether to load the
	 * next page.
	 */
	private int lastVisibleItem;
	private LinearLayout top_news_viewpager;
    public static RedianFragment rd;
    private View title_head;
	private TextView top_news_title;
	private LinearLayout dots_ll;
	/**
	 * Carousel items last given to a pager. The pager's click listener reads this field at click
	 * time, so a newer carousel response decides what an index opens.
	 */
	List<Carousels> data;
	private SimpleDraweeView img_waister_ll1, img_waister_ll2, img_waister_ll3,
			img_waister_ll4, img_waister_ll5;
	private LinearLayout head_waister;

	/**
	 * Navigation entries from the last response, stored even before the header is bound; onClick
	 * reads indices 0 to 4 from it.
	 */
	private List<WaistNavBean> data1;

	private TextView tv_waister_ll1, tv_waister_ll2, tv_waister_ll3,
			tv_waister_ll4, tv_waister_ll5, tv_new_waister_ll1,
			tv_new_waister_ll2, tv_new_waister_ll3, tv_new_waister_ll4,
			tv_new_waister_ll5;
    private LinearLayout head_waister_ll1, head_waister_ll2, head_waister_ll3,
			head_waister_ll4, head_waister_ll5;
	/**
	 * The same dot list instance is passed to every RollViewPager this fragment builds.
	 */
	private List<View> dot_list = new ArrayList<>();
	/**
	 * url and title hold the h5 URL and title of the last tapped slot, just before they are passed
	 * to jumpActivity.
	 */
	private String url;
	private String title;
	private View layout_roll_view;
	private int id;
	/**
	 * Overwritten by each rendered news response, whether cached or from the network.
	 */
	private TicketIndexBean.TicketInfo matchLive;

	/**
	 * The very instance given to the adapter, so clearing or appending here followed by
	 * notifyDataSetChanged redraws the list.
	 */
	private List<NewsBean.News> newsList = new ArrayList<>();
	/**
	 * currentPage is 1-based. count is the page size sent to the server, and is_all is sent as 0
	 * with both the news and carousel requests.
	 */
	int currentPage=1;
	int count=20;
	int is_all=0;

	/**
	 * Header holder from the adapter; parseWaistNav does nothing while it is null, because the
	 * slot views are only bound once it arrives.
	 */
	private BaseRecyclerAdapterHead.SparseArrayViewHolder saholder;
	/**
	 * Set in onAttach and cleared in onDetach; setUserVisibleHint uses it to skip the analytics
	 * event when there is no activity.
	 */
	private boolean isAttach;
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
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Work starts only when the fragment is both not hidden and marked visible to the user,
		// and only once per instance through isFirstVisible.
		boolean visible = !isHidden() && getUserVisibleHint();
		if (visible && isFirstVisible){
			isFirstVisible = false;
			// Written by parseData for page 1 only, so this restores the last first page and the
			// list is not empty while the refresh runs.
			BaseDataBean bean= (BaseDataBean) Share.getObject("Constant.HOTSPOT_PAGER_URLRedian");
			if (bean!=null){
				parseLocalHotNews(bean);
			}
			// Runs after the cached render; currentPage is already 1, so the fresh page 1 clears
			// and replaces the cached rows.
			onPullDownToRefresh();
		}
	}
	/**
	 * Declared after its first use, but as a field it still starts true for every new instance.
	 */
	private boolean isFirstVisible = true;
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			// Every switch to visible asks again for the navigation row, apart from the pull-down
			// refresh.
			requesWasitNavData();
		}
		if (!isVisibleToUser) {
			// Cancels every request tagged with this fragment: news pages, carousel and
			// navigation.
			OkHttpUtils.getInstance().cancelTag(this);
		}
		if (!isAttach) return;
		if (isVisibleToUser) {
			Map<String, String> map = new HashMap<>();
			map.put("Hot", "Hot");
			// Counts a visit to this tab with a MobclickAgent event named Hot.
			MobclickAgent.onEventValue(getActivity(), "Hot", map, 0);
		}
	}

	@Override
	public void initView() {
        rl_redian = (RelativeLayout) view.findViewById(R.id.rl_redian);
		iv_default = (ImageView) view.findViewById(R.id.iv_default);
		mSwipeRefreshWidget = (SwipeRefreshLayout) view
				.findViewById(R.id.swipe_refresh_widget);
		mSwipeRefreshWidget.setVisibility(View.VISIBLE);
		mRecyclerView = (RecyclerView) view
				.findViewById(R.id.recyclerview_list);
		mSwipeRefreshWidget.setOnRefreshListener(this);
		// Load-more check: when scrolling stops and the last visible position is the adapter's
		// last one, the next page is requested. For example, with getItemCount 21 and last visible
		// position 20, 20 + 1 == 21 triggers onPullUpToRefresh.
		mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
				// mAdapter is null until the first non-empty page is parsed, so scrolling an empty
				// list never pages.
				if (mAdapter != null && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount()) {
					onPullUpToRefresh();
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
			}
		});
		mRecyclerView.setHasFixedSize(true);
		// The listener above reads mLayoutManager only during a scroll, which cannot happen before
		// it is set here.
		mLayoutManager = new LinearLayoutManager(getActivity());
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
	}

	@Override
	public void setListener() {
        // The default image doubles as a retry button; onClick sends its taps to
        // onPullDownToRefresh.
        iv_default.setOnClickListener(this);
	}

	@Override
	public int setLayoutId() {
		return R.layout.redianfragment;
	}

    @Override
    public void onRefresh() {
        onPullDownToRefresh();
    }
    /**
     * Callback shared by every news-page request; it stops the refresh spinner on both outcomes.
     */
    class MyStringCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e) {
            mSwipeRefreshWidget.setRefreshing(false);
            // Steps the page back so the next scroll-to-end asks for the same page again. For
            // example, a failed page 3 sets currentPage to 2, and the next load-more asks for 3
            // again. Page 1 stays 1.
            if (currentPage>1) {
                currentPage--;
            }
            // The placeholder image only appears when nothing at all is shown; a failed later page
            // keeps the rows already loaded.
            if (newsList==null||newsList.size()==0) {
                iv_default.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onResponse(String response) {
            mSwipeRefreshWidget.setRefreshing(false);
            parseData(response);
        }
    }

	/**
	 * Posts count, the current page, is_all and an empty since_id, with a 120-second connect
	 * timeout (120 * 1000 ms). The tag lets setUserVisibleHint cancel it.
	 */
	private void requesHotSportData(){
		HashMap<String, String> map=new HashMap<>();
		map.put("count", count+"");
		map.put("page", currentPage+"");
		map.put("is_all", is_all+"");
		map.put("since_id", "");
		OkHttpUtils.post()
				.url(Constant.HOTSPOT_PAGER_URL)
				.params(map)
				.headers(Headers.getHeader())
				.tag(RedianFragment.this)//可选
				.build()
				.connTimeOut(120*1000)
				.execute(new MyStringCallback());
	}

	/**
	 * Fetches the carousel. A non-null response is cached under the key onRecyclerViewHead reads
	 * and is then drawn.
	 */
	private void requesCarouSelData(){
		HashMap<String, String> map=new HashMap<>();
		map.put("is_all", is_all+"");
		map.put("since_id", "");
		OkHttpUtils.post()
				.url(Constant.CAROUSEL_URL)
				.params(map)
				.headers(Headers.getHeader())
				.tag(RedianFragment.this)//可选
				.build()
				.connTimeOut(120*1000)
				.executeCall(getLifecycle(),SimpleModelListener.create(CarouselBean.class, new SimpleListener<CarouselBean>() {
					@Override
					public void onSuccess(CarouselBean response) {
						if (response!=null){
							Share.putObject("Constant.CAROUSEL_URLRedian",response);
							parseCarousels(response);
						}
					}

					// A failed carousel request is ignored, so any pager already shown or restored
					// from cache stays.
					@Override
					public void onFailure(String errorMessage) {

					}
				}));
	}

	/**
	 * Stores the list before checking the header, so onClick can use the entries even when the
	 * slot views are not bound yet; the header callback later replays the cached list.
	 */
	public void parseWaistNav(ArrayList<WaistNavBean> response) {
		try {
			data1=response;

			if (data1==null||saholder == null) {
				return;
			}
			// The five slots are filled in fixed order from indices 0 to 4. Any exception, such as
			// a list shorter than five, is swallowed by the catch below, and the slots not yet
			// reached keep their earlier content.
			Uri uri = Uri.parse(response.get(0).icon);
			img_waister_ll1.setImageURI(uri);
			// The first slot's icon is also loaded through ImageLoader, besides the URI set on the
			// drawee view.
			ImageLoader.getInstance().displayImage(response.get(0).icon, img_waister_ll1);
			String newContent = response.get(0).getNewContent();
			// The badge text is shown only when it is non-empty; otherwise the badge view is
			// removed from layout with GONE.
			if (!TextUtils.isEmpty(newContent)) {
				tv_new_waister_ll1.setText(newContent);
				tv_new_waister_ll1.setVisibility(View.VISIBLE);
            } else {
				tv_new_waister_ll1.setVisibility(View.GONE);
            }
			String name = response.get(0).name;
			tv_waister_ll1.setText(name);

			Uri uri1 = Uri.parse(response.get(1).icon);
			img_waister_ll2.setImageURI(uri1);
			String newContent1 = response.get(1).getNewContent();
			// Slots 2 to 4 trim before the empty check, so a badge made only of spaces is hidden
			// there; slots 1 and 5 check the raw text.
			if (!TextUtils.isEmpty(newContent1.trim())) {
				tv_new_waister_ll2.setText(newContent1);
				tv_new_waister_ll2.setVisibility(View.VISIBLE);
            } else {
				tv_new_waister_ll2.setVisibility(View.GONE);
            }
			String name1 = response.get(1).name;
			if (name1.length() == 2) {
				tv_waister_ll2.setText(name1);
            } else {
				tv_waister_ll2.setText(name1);
            }

			Uri uri2 = Uri.parse(response.get(2).icon);
			img_waister_ll3.setImageURI(uri2);
			String newContent2 = response.get(2).getNewContent();
			if (!TextUtils.isEmpty(newContent2.trim())) {
				tv_new_waister_ll3.setText(newContent2);
				tv_new_waister_ll3.setVisibility(View.VISIBLE);
            } else {
				tv_new_waister_ll3.setVisibility(View.GONE);
            }
			String name2 = response.get(2).name;
			if (name2.length() == 2) {
				tv_waister_ll3.setText(name2);
            } else {
				tv_waister_ll3.setText(name2);
            }

			Uri uri3 = Uri.parse(response.get(3).icon);
			img_waister_ll4.setImageURI(uri3);
			String newContent3 = response.get(3).getNewContent();
			if (!TextUtils.isEmpty(newContent3.trim())) {
				tv_new_waister_ll4.setText(newContent3);
				tv_new_waister_ll4.setVisibility(View.VISIBLE);
            } else {
				tv_new_waister_ll4.setVisibility(View.GONE);
            }
			String name3 = response.get(3).name;
			if (name3.length() == 2) {
				tv_waister_ll4.setText(name3);
            } else {
				tv_waister_ll4.setText(name3);
            }

			Uri uri4 = Uri.parse(response.get(4).icon);
			img_waister_ll5.setImageURI(uri4);
			String newContent4 = response.get(4).getNewContent();
			if (!TextUtils.isEmpty(newContent4)) {
				tv_new_waister_ll5.setText(newContent4);
				tv_new_waister_ll5.setVisibility(View.VISIBLE);
            } else {
				tv_new_waister_ll5.setVisibility(View.GONE);
            }
			String name4 = response.get(4).name;
			if (name4.length() == 2) {
				tv_waister_ll5.setText(name4);
            } else {
				tv_waister_ll5.setText(name4);
            }


		} catch (Exception e) {

		}

	}

	/**
	 * 广告 轮播图的数据解析
	 *
	 * @param response
	 */
	private void parseCarousels(CarouselBean response) {
		// Builds a new RollViewPager from the carousel response and swaps it into the header. If
		// the header is not bound yet, its view fields are null, and the resulting exception is
		// swallowed by the catch; onRecyclerViewHead later replays the cached carousel.
		try {
            RollViewPager ro = new RollViewPager(getActivity(), dot_list, new OnViewClickListener() {
                @Override
                public void viewClick(int i) {
                    if (data != null) {
                        // jumpModel 1 opens a match screen; every other value opens the item's
                        // page URL in NewsDetailActivity.
                        if (data.get(i).jumpModel==1){
                            if (data.get(i).jumpModelParam != null && !TextUtils.isEmpty(data.get(i).jumpModelParam)) {
                                String matchId = null;
                                // jumpModelParam is read as semicolon-separated key:value pairs,
                                // and the last segment that contains matchId gives the id. For
                                // example, "type:2;matchId:1234" splits into "type:2" and
                                // "matchId:1234", and the second gives "1234", which is passed as
                                // the int 1234 with LOJ 3.
                                String[] arry = data.get(i).jumpModelParam.split(";");
                                for (String ss : arry) {
                                    if (ss.contains("matchId")) {
                                        String[] kkk = ss.split(":");
                                        if (kkk != null && kkk.length > 0) {
                                            matchId = kkk[1];
                                        }
                                    }
                                }
                                if (matchId != null && !TextUtils.isEmpty(matchId)) {
                                    Intent intent = new Intent(getActivity(), AppDetailFragment.class);
                                    intent.putExtra("matchId", Integer.parseInt(matchId));
                                    intent.putExtra("LOJ", 3);
                                    getActivity().startActivity(intent);
                                }
                            }
                        }else{
                            Intent intent = new Intent(getActivity().getApplicationContext(),NewsDetailActivity.class);
                            // Session id, user id, s=1 and f=share are appended with & when the
                            // URL already has a query and with ? otherwise. For example, a page
                            // URL ending in ?x=1 becomes ?x=1&ss=<session>&uxf=<user>&s=1&f=share.
                            if (data.get(i).pageUrl.contains("?")) {
                                addAccessTokenInTheUrl(intent,data.get(i).pageUrl+"&ss="
                                        +SessionUtils.getSessionId(getActivity())+"&uxf="
                                        +(SharedPreferencesUtil.getUserId(getActivity()))+"&s=1&f=share");
                            } else {
                                addAccessTokenInTheUrl(intent,data.get(i).pageUrl+"?ss="
                                        +SessionUtils.getSessionId(getActivity())+"&uxf="
                                        +(SharedPreferencesUtil.getUserId(getActivity()))+"&s=1&f=share");
                            }
                            intent.putExtra("topTitle", "新闻");
                            intent.putExtra(NewsDetailActivity.content_id_TAG,
                                    data.get(i).contentId+"");
                            intent.putExtra(NewsDetailActivity.shareTitleTag,data.get(i).title);
                            intent.putExtra(NewsDetailActivity.shareContentTag,data.get(i).descript);
                            getActivity().startActivity(intent);
                        }

                    }
                }
            });
			// Titles and images are built as parallel lists, one entry each per carousel item, in
			// the same order.
			List<String> listTitle = new ArrayList<String>();
			List<String> listImage = new ArrayList<String>();
			// Assigned after the listener is created, but the listener only reads data when
			// tapped, so it sees this list.
			data = response.carousels;
			// A response without a carousel list leaves the current pager in place.
			if (data != null) {
				iv_default.setVisibility(View.GONE);
				for (int i = 0; i < data.size(); i++) {
					listTitle.add(data.get(i).title);
					// Items with an empty middle picture URL get a fixed fallback image, so both
					// lists stay the same length.
					if (!TextUtils.isEmpty(data.get(i).titleImgInfo.middelPicUrl)) {
						listImage.add(data.get(i).titleImgInfo.middelPicUrl);
                    } else {
						listImage
								.add("http://b.hiphotos.baidu.com/image/pic/item/9922720e0cf3d7ca5a4d17d7f11fbe096a63a9d3.jpg");
                    }

				}
				WindowManager wm = (WindowManager) getActivity()
						.getSystemService(Context.WINDOW_SERVICE);
				int width = wm.getDefaultDisplay().getWidth();

				// The title strip is sized from the screen width with ratio 0.133, the same call
				// onRecyclerViewHead makes for the pager with 0.472.
				HeightUpdateBaseRate.updateHeight(title_head, width, 0.133f);
				ro.initTilte(listTitle, top_news_title);
				ro.initImgUrl(listImage);
				ro.initDot(dots_ll);
                // Clearing first makes each parse replace the earlier pager instead of stacking a
                // second one below it.
                top_news_viewpager.removeAllViews();
				top_news_viewpager.addView(ro);
			}
		} catch (Exception e) {
		}

	}

    /**
     * Builds the same pager as parseCarousels, with two differences: it writes the response to the
     * carousel cache itself, and news taps also pass titleImg, or an empty string, as the share
     * image.
     */
    private void parseCarousels1(CarouselBean response) {
        try {
            RollViewPager ro = new RollViewPager(getActivity(), dot_list, new OnViewClickListener() {
                @Override
                public void viewClick(int i) {
                    if (data != null) {
                        if (data.get(i).jumpModel == 1) {
                            if (data.get(i).jumpModelParam != null && !TextUtils.isEmpty(data.get(i).jumpModelParam)) {
                                String matchId = null;
                                String[] arry = data.get(i).jumpModelParam.split(";");
                                for (String ss : arry) {
                                    if (ss.contains("matchId")) {
                                        String[] kkk = ss.split(":");
                                        if (kkk != null && kkk.length > 0) {
                                            matchId = kkk[1];
                                        }
                                    }
                                }
                                if (matchId != null && !TextUtils.isEmpty(matchId)) {
                                    Intent intent = new Intent(getActivity(), AppDetailFragment.class);
                                    intent.putExtra("matchId", Integer.parseInt(matchId));
                                    intent.putExtra("LOJ", 3);
                                    getActivity().startActivity(intent);
                                }
                            }
                        } else {
                            Intent intent = new Intent(getActivity().getApplicationContext(), NewsDetailActivity.class);
                            if (data.get(i).pageUrl.contains("?")) {
                                addAccessTokenInTheUrl(intent, data.get(i).pageUrl + "&ss="
                                        + SessionUtils.getSessionId(getActivity()) + "&uxf="
                                        + (SharedPreferencesUtil.getUserId(getActivity())) + "&s=1&f=share");
                            } else {
                                addAccessTokenInTheUrl(intent, data.get(i).pageUrl + "?ss="
                                        + SessionUtils.getSessionId(getActivity()) + "&uxf="
                                        + (SharedPreferencesUtil.getUserId(getActivity())) + "&s=1&f=share");
                            }
                            intent.putExtra("topTitle", "新闻");
                            intent.putExtra(NewsDetailActivity.content_id_TAG,
                                    data.get(i).contentId + "");
                            if (!TextUtils.isEmpty(data.get(i).titleImg)) {
                                intent.putExtra("share_img_from_news", data.get(i).titleImg);
                            } else {
                                intent.putExtra("share_img_from_news", "");
                            }
                            intent.putExtra(NewsDetailActivity.shareTitleTag, data.get(i).title);
                            intent.putExtra(NewsDetailActivity.shareContentTag, data.get(i).descript);
                            getActivity().startActivity(intent);
                        }

                    }
                }
            });
			if (response != null) {
				// Cached before drawing, so the stored copy is the raw response even if drawing
				// fails later in the try.
				Share.putObject("Constant.CAROUSEL_URLRedian", response);
			}
			List<String> listTitle = new ArrayList<String>();
			List<String> listImage = new ArrayList<String>();
			data = response.carousels;
			if (data != null) {
                iv_default.setVisibility(View.GONE);
				for (int i = 0; i < data.size(); i++) {
					listTitle.add(data.get(i).title);
					if (!TextUtils.isEmpty(data.get(i).titleImgInfo.middelPicUrl)) {
						listImage.add(data.get(i).titleImgInfo.middelPicUrl);
					} else {
						listImage.add("http://b.hiphotos.baidu.com/image/pic/item/9922720e0cf3d7ca5a4d17d7f11fbe096a63a9d3.jpg");
					}
				}
				WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
				int width = wm.getDefaultDisplay().getWidth();
				HeightUpdateBaseRate.updateHeight(title_head, width, 0.133f);
				ro.initTilte(listTitle, top_news_title);
				ro.initImgUrl(listImage);
				ro.initDot(dots_ll);
				top_news_viewpager.removeAllViews();
				top_news_viewpager.addView(ro);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Only stores the already built URL under the url extra; the callers do all the query-string
	 * building.
	 */
	private void addAccessTokenInTheUrl(Intent intent, String pageUrl) {
		intent.putExtra("url", pageUrl);
	}

    /**
     * Draws a cached news response the same way parseData draws a fresh one, but with no page
     * rollback. It runs when currentPage is still 1, so it clears the list first.
     */
    private void parseLocalHotNews(BaseDataBean<NewsBean> response){
        if (response!=null&&response.data!=null&&response.data.contents!=null){
			List<NewsBean.News> ct = response.data.contents;
			if(ct!=null && ct.size()>0){
				iv_default.setVisibility(View.GONE);
				if(currentPage==1){
					newsList.clear();
				}
				newsList.addAll(ct);
				// The adapter is created lazily, once, on the first non-empty page and is reused
				// afterwards; it gets this fragment as its header listener.
				if (null == mAdapter) {
					mAdapter = new HotspotAdapterHome(getActivity(), mRecyclerView,
							newsList, R.layout.hotspot_list_item,this);
					mRecyclerView.setAdapter(mAdapter);
					mAdapter.setRecyclerViewHeadListener(this);
				}
                // Ticket, live match and quiz data are replaced from each rendered response, not
                // only from page 1.
                mAdapter.setTicketInfo(response.data.ticketInfo);
                this.matchLive=response.data.matchLive;
				mAdapter.setMatchLive(response.data.matchLive);
				mAdapter.setQuizInfo(response.data.quizInfo);
                mAdapter.notifyDataSetChanged();
			}
        }
    }
	private void parseData(String response) {
		// The parsed bean is cached for page 1 whatever its contents, and onViewCreated reads it
		// back on the next launch.
		BaseDataBean<NewsBean> response1=JsonUtil.parseDataObject(response,NewsBean.class);
		if (currentPage==1) {
			Share.putObject("Constant.HOTSPOT_PAGER_URLRedian",response1);
		}
		// A response with no data object changes nothing, not even the page number.
		if (response1.data!=null){
            List<NewsBean.News> ct = response1.data.contents;
            if(ct!=null && ct.size()>0){
                iv_default.setVisibility(View.GONE);
                // Page 1 replaces the list; any later page is appended after the rows already
                // loaded.
                if(currentPage==1){
                    newsList.clear();
                }
                newsList.addAll(ct);
                if (null == mAdapter) {
                    mAdapter = new HotspotAdapterHome(getActivity(), mRecyclerView,
                            newsList, R.layout.hotspot_list_item,this);
                    mRecyclerView.setAdapter(mAdapter);
                    mAdapter.setRecyclerViewHeadListener(this);
                }
                mAdapter.setTicketInfo(response1.data.ticketInfo);
                this.matchLive=response1.data.matchLive;
                mAdapter.setMatchLive(response1.data.matchLive);
				mAdapter.setQuizInfo(response1.data.quizInfo);
                mAdapter.notifyDataSetChanged();
            } else if (currentPage>1) {
                currentPage--;
            }
        }

	}

	/**
	 * 下拉刷新
	 */
	public void onPullDownToRefresh() {
		// The page must be reset to 1 before the news request, so parseData clears the list and
		// refreshes the cache. Offline, the spinner stops and the page number is kept.
		if (NetWorkStateUtils.isNetworkConnected(getActivity())) {
			mSwipeRefreshWidget.setRefreshing(true);
			rl_redian.setBackgroundColor(Color.parseColor("#FFFFFF"));
			currentPage = 1;
			requesHotSportData();
            // Carousel and navigation are asked for again with each pull-down, next to the news
            // page.
            requesCarouSelData();
			requesWasitNavData();
		} else {
			toast("网络连接已断开");
			mSwipeRefreshWidget.setRefreshing(false);
		}
	}

	/**
	 * 上拉加载
	 */
	public void onPullUpToRefresh() {
		// No connectivity check is made here; a failed request goes through
		// MyStringCallback.onError.
		rl_redian.setBackgroundColor(Color.parseColor("#FFFFFF"));
		// onError steps the page back when the request fails, offline included.
		currentPage++;
		// Sends the page number just raised. For example, after page 1 has been shown, page 2 is
		// requested.
		requesHotSportData();
	}


	/**
	 * Posts with no parameters. It is called both from setUserVisibleHint and from
	 * onPullDownToRefresh, so a visible refresh can send two navigation requests.
	 */
	public void requesWasitNavData() {
		HashMap<String, String> map = new HashMap<String, String>();
		OkHttpUtils.post()
				.url(Constant.WAIST_NAV)
				.params(map)
				.headers(Headers.getHeader())
				.tag(this)//可选
				.build()
				.connTimeOut(120 * 1000)
				.executeCall(getLifecycle(), SimpleArrayListListener.create(WaistNavBean.class, new SimpleListener<ArrayList<WaistNavBean>>() {
					@Override
					public void onFailure(String errorMessage) {
						// Stops the refresh spinner, which may still be running from
						// onPullDownToRefresh.
						mSwipeRefreshWidget.setRefreshing(false);
					}

					@Override
					public void onSuccess(ArrayList<WaistNavBean> response) {
						// Only a non-empty list is cached, so an empty response does not overwrite
						// an earlier stored row; the list is still passed to parseWaistNav.
						if (response != null && response.size() != 0) {
							Share.putObject("Constant.WAIST_NAVRedian", response);
						}
						parseWaistNav(response);
					}
				}));
	}

	@Override
	public void onRecyclerViewHead(
			BaseRecyclerAdapterHead.SparseArrayViewHolder sparseArraySvaedHolder) {
		saholder= sparseArraySvaedHolder;
		top_news_viewpager = (LinearLayout) sparseArraySvaedHolder
				.getView(R.id.top_news_viewpager);
		WindowManager wm = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// The carousel area is sized from the screen width with ratio 0.472.
		HeightUpdateBaseRate.updateHeight(top_news_viewpager, width,
				0.472f);

        title_head = sparseArraySvaedHolder.getView(R.id.title_head);
		top_news_title = (TextView) sparseArraySvaedHolder
				.getView(R.id.top_news_title);
		// 实心点
		dots_ll = (LinearLayout) sparseArraySvaedHolder.getView(R.id.dots_ll);
		// 腰部导航界面
		head_waister = (LinearLayout) sparseArraySvaedHolder
				.getView(R.id.head_waister);
		// When the stored BWIN_SIGN flag is true, the navigation row is hidden; its views are
		// still bound and filled below.
		if (SharedPreferencesUtil.getBoolean("BWIN_SIGN", false)) {
			head_waister.setVisibility(View.GONE);
		} else {
			head_waister.setVisibility(View.VISIBLE);

		}
		head_waister_ll5 = (LinearLayout) sparseArraySvaedHolder
				.getView(R.id.head_waister_ll5);

		head_waister_ll4 = (LinearLayout) sparseArraySvaedHolder
				.getView(R.id.head_waister_ll4);
		head_waister_ll3 = (LinearLayout) sparseArraySvaedHolder
				.getView(R.id.head_waister_ll3);
		head_waister_ll2 = (LinearLayout) sparseArraySvaedHolder
				.getView(R.id.head_waister_ll2);
		head_waister_ll1 = (LinearLayout) sparseArraySvaedHolder
				.getView(R.id.head_waister_ll1);
		// All five slots share onClick, which tells them apart by view id.
		head_waister_ll1.setOnClickListener(this);
		head_waister_ll2.setOnClickListener(this);
		head_waister_ll3.setOnClickListener(this);
		head_waister_ll4.setOnClickListener(this);
		head_waister_ll5.setOnClickListener(this);
		img_waister_ll1 = (SimpleDraweeView) sparseArraySvaedHolder
				.getView(R.id.img_waister_ll1);
		tv_new_waister_ll1 = (TextView) sparseArraySvaedHolder
				.getView(R.id.tv_new_waister_ll1);
		tv_waister_ll1 = (TextView) sparseArraySvaedHolder
				.getView(R.id.tv_waister_ll1);
		img_waister_ll2 = (SimpleDraweeView) sparseArraySvaedHolder
				.getView(R.id.img_waister_ll2);
		tv_new_waister_ll2 = (TextView) sparseArraySvaedHolder
				.getView(R.id.tv_new_waister_ll2);
		tv_waister_ll2 = (TextView) sparseArraySvaedHolder
				.getView(R.id.tv_waister_ll2);
		img_waister_ll3 = (SimpleDraweeView) sparseArraySvaedHolder
				.getView(R.id.img_waister_ll3);
		tv_new_waister_ll3 = (TextView) sparseArraySvaedHolder
				.getView(R.id.tv_new_waister_ll3);
		tv_waister_ll3 = (TextView) sparseArraySvaedHolder
				.getView(R.id.tv_waister_ll3);
		img_waister_ll4 = (SimpleDraweeView) sparseArraySvaedHolder
				.getView(R.id.img_waister_ll4);
		tv_new_waister_ll4 = (TextView) sparseArraySvaedHolder
				.getView(R.id.tv_new_waister_ll4);
		tv_waister_ll4 = (TextView) sparseArraySvaedHolder
				.getView(R.id.tv_waister_ll4);
		img_waister_ll5 = (SimpleDraweeView) sparseArraySvaedHolder
				.getView(R.id.img_waister_ll5);
		tv_new_waister_ll5 = (TextView) sparseArraySvaedHolder
				.getView(R.id.tv_new_waister_ll5);
		tv_waister_ll5 = (TextView) sparseArraySvaedHolder
				.getView(R.id.tv_waister_ll5);

        // Replays the cached navigation and carousel data now that their views exist, since
        // responses that came earlier had no views to fill.
        ArrayList<WaistNavBean> waistNavBeen= (ArrayList<WaistNavBean>) Share.getObject("Constant.WAIST_NAVRedian");
        if (waistNavBeen!=null) {
            parseWaistNav(waistNavBeen);
        }

        // This local variable shadows the carousel field; parseCarousels sets the field from the
        // response.
        CarouselBean data = (CarouselBean) Share.getObject("Constant.CAROUSEL_URLRedian");
        if (data!=null){
			parseCarousels(data);
        }
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The retry image is checked before data1, so it works even when no navigation data has
		// loaded.
		if(v.getId()==R.id.iv_default){
			onPullDownToRefresh();
			return;
		}
		// Slot taps do nothing until a navigation list has been received or restored.
		if (data1==null){
			return;
		}
		switch (id){

			// Slot n maps to index n - 1 in data1. The five cases differ only in that index.
			case R.id.head_waister_ll1:
				// The littyProgram forward opens a mini program through WeChatMiniProgram, using
				// userName, path, type and appId from the forward extra. It returns before
				// jumpActivity, so its analytics event is not sent.
				if (data1.get(0).forward.equals("littyProgram")){
					WeChatMiniProgram program = WeChatMiniProgram.userName(data1.get(0).getForwardExtra().userName).setPath(data1.get(0).getForwardExtra().path).setType(data1.get(0).getForwardExtra().type);
					program.setAppId(data1.get(0).getForwardExtra().appId);
					program.toOpen();
					return;
				}
				int id1=data1.get(0).id;
				// Stored in fields before the call, though jumpActivity receives the same values
				// as arguments.
				url=data1.get(0).h5Url;
				title=data1.get(0).h5Title;
				jumpActivity(data1.get(0).forward,data1.get(0).forid,data1.get(0).matchid,url,title,id1,data1.get(0));
				break;
			case R.id.head_waister_ll2:
				if (data1.get(1).forward.equals("littyProgram")){
					WeChatMiniProgram program = WeChatMiniProgram.userName(data1.get(1).getForwardExtra().userName).setPath(data1.get(1).getForwardExtra().path).setType(data1.get(1).getForwardExtra().type);
					program.setAppId(data1.get(1).getForwardExtra().appId);
					program.toOpen();
					return;
				}
				int id2=data1.get(1).id;
				url=data1.get(1).h5Url;
				title=data1.get(1).h5Title;
				jumpActivity(data1.get(1).forward,data1.get(1).forid,data1.get(1).matchid,url,title,id2,data1.get(1));
				break;
			case R.id.head_waister_ll3:
				if (data1.get(2).forward.equals("littyProgram")){
					WeChatMiniProgram program = WeChatMiniProgram.userName(data1.get(2).getForwardExtra().userName).setPath(data1.get(2).getForwardExtra().path).setType(data1.get(2).getForwardExtra().type);
					program.setAppId(data1.get(2).getForwardExtra().appId);
					program.toOpen();
					return;
				}
				int id3=data1.get(2).id;
				url=data1.get(2).h5Url;
				title=data1.get(2).h5Title;
				jumpActivity(data1.get(2).forward,data1.get(2).forid,data1.get(2).matchid,url,title,id3,data1.get(2));
				break;
			case R.id.head_waister_ll4:
				if (data1.get(3).forward.equals("littyProgram")){
					WeChatMiniProgram program = WeChatMiniProgram.userName(data1.get(3).getForwardExtra().userName).setPath(data1.get(3).getForwardExtra().path).setType(data1.get(3).getForwardExtra().type);
					program.setAppId(data1.get(3).getForwardExtra().appId);
					program.toOpen();
					return;
				}
				int id4=data1.get(3).id;
				url=data1.get(3).h5Url;
				title=data1.get(3).h5Title;
				jumpActivity(data1.get(3).forward,data1.get(3).forid,data1.get(3).matchid,url,title,id4,data1.get(3));
				break;
			case R.id.head_waister_ll5:
				if (data1.get(4).forward.equals("littyProgram")){
					WeChatMiniProgram program = WeChatMiniProgram.userName(data1.get(4).getForwardExtra().userName).setPath(data1.get(4).getForwardExtra().path).setType(data1.get(4).getForwardExtra().type);
					program.setAppId(data1.get(4).getForwardExtra().appId);
					program.toOpen();
					return;
				}
				int id5=data1.get(4).id;
				url=data1.get(4).h5Url;
				title=data1.get(4).h5Title;
				jumpActivity(data1.get(4).forward,data1.get(4).forid,data1.get(4).matchid,url,title,id5,data1.get(4));
				break;

		}


	}

	/**
	 *
	 * @param forward 跳转目标类型
	 * @param forid 论坛id
	 * @param url h5页面的URL
	 * @param title h5页面的标题
	 *
	 * @param id 传给目标页面的id
	 */
	public void jumpActivity(String forward,int forid,int matchid,String url,String title,int id,WaistNavBean waistNavBean) {
		Intent intent=null;
		Map<String, String> map = new HashMap<>();
		map.put(waistNavBean.buriedPoint+"",waistNavBean.buriedPoint+"");
		MobclickAgent.onEventValue(getActivity(),waistNavBean.buriedPoint, map, 0);
		switch (forward) {
			case "weal":
				// A non-empty stored user id counts as logged in here and in the other login-gated
				// cases.
				if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getActivity()))) {
					intent = new Intent(getActivity(), MineFuliAct.class);
				} else {
					startActivity(new Intent(getActivity(), JYLoginActivity.class));
					intent=null;
				}
				break;
			case "activity":
				intent = new Intent(getActivity(), ActionActivity.class);
				break;
			case "h5":
				intent = new Intent(getActivity(), NewsDetailActivity.class);
				// Same query building as the carousel news taps: & when the URL has a query
				// already, ? otherwise.
				if (url.contains("?")) {
					addAccessTokenInTheUrl(intent,url + "&ss="
							+ SessionUtils.getSessionId(getActivity()) + "&uxf="
							+ SharedPreferencesUtil.getUserId(getActivity())+"&s=1&f=share");
				} else {
					addAccessTokenInTheUrl(intent,url + "?ss="
							+ SessionUtils.getSessionId(getActivity()) + "&uxf="
							+ SharedPreferencesUtil.getUserId(getActivity())+"&s=1&f=share");
				}
				intent.putExtra("topTitle", title);
				intent.putExtra("h5OpenType", waistNavBean.h5OpenType);
				// The share content, title and image, the comment count and the content id come
				// from the navigation entry itself.
				intent.putExtra("shareContentTag", waistNavBean.getH5ShareContent());//分享内容
				intent.putExtra("shareTitleTag", waistNavBean.getH5ShareTitle());//分享显示的标题
				intent.putExtra("share_img_from_news",waistNavBean.getH5ShareTitleImg());
				intent.putExtra("h5CommentCount",waistNavBean.h5CommentCount);
				intent.putExtra("content_id_TAG", waistNavBean.h5ContentId+"");
				break;
			case "forum":
				intent = new Intent(getActivity(), PlayerShowInforActivity.class);
				// The forum id is passed as a string extra.
				intent.putExtra("forumIdTag", forid + "");
				break;
			case "friends":
				String userId = SharedPreferencesUtil.getUserId(getActivity());
				if (!TextUtils.isEmpty(userId)) {
					// Parses the stored user id as an int and sets static state on GuanZhuAndFenSi
					// before its screen is started.
					GuanZhuAndFenSi.setData(Integer.parseInt(userId));
					GuanZhuAndFenSi.setUser(1);
					intent = new Intent(getActivity(), GuanZhuAndFenSi.class);
				} else {
					startActivity(new Intent(getActivity(), JYLoginActivity.class));
					intent=null;
				}
				break;
			case "yueqiu":
				intent = new Intent(getActivity(), ConventionMainActivity.class);
				break;
			case "quiz":
				// Quiz opens no new screen: it passes the id and a guess1 process to
				// MainActivity.mm, and intent stays null.
				MainActivity.mm.setId(id);
				MainActivity.mm.setprocess("guess1");
				break;
			case "game":
				intent = new Intent(getActivity(), GameActivity.class);
				break;
			case "message":
				if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getActivity()))) {
					intent = new Intent(getActivity(), MineMsgActivity.class);
				} else {
					startActivity(new Intent(getActivity(), JYLoginActivity.class));
					intent=null;
				}
				break;
			case "me":
				if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getActivity()))) {
					intent = new Intent(getActivity(), PersonInfoActivity.class);
				} else {
					startActivity(new Intent(getActivity(), JYLoginActivity.class));
					intent=null;
				}
				break;
			case "application":
				intent = new Intent(getActivity(), InviteFriendActivity.class);
				break;
			case "mall":
				intent = new Intent(getActivity(), NewMallActivity.class);
				break;
			case "userCertCheck":
				String lastMobile = SharedPreferencesUtil.getLastMobile(getActivity());
				// With a stored last mobile number, the short certification screen opens with that
				// number; otherwise the full certification screen opens.
				if (!TextUtils.isEmpty(lastMobile)) {
					intent = new Intent(getActivity(), UserCertificationActivityConcise.class);
					intent.putExtra("the_mobilephone", SharedPreferencesUtil.getLastMobile(getActivity()));
				} else {
					intent = new Intent(getActivity(), UserCertificationActivity.class);// 用户认证
				}
				break;
			case "signIn":
				if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getActivity()))) {
					// 签到
					HashMap<String, String> map1 = new HashMap<>();
					map1.put("b_Sign", "b_Sign");
					// Sign-in sends a second event under the same buriedPoint with a b_Sign value
					// before the screen opens.
					MobclickAgent.onEventValue(getActivity(), waistNavBean.buriedPoint, map1, 0);
					intent = new Intent(getActivity(), ConversationDailySignActivity.class);
				} else {
					startActivity(new Intent(getActivity(), JYLoginActivity.class));
					intent=null;
				}
				break;
			case "order":// 我的订单
				if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getActivity()))) {
					intent = new Intent(getActivity(), ShangChengDingDan.class);
				} else {
					startActivity(new Intent(getActivity(), JYLoginActivity.class));
					intent=null;
				}
				break;
			case "wallet":// 我的钱包
				if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getActivity()))) {
					intent = new Intent(getActivity(), MyWalletActivity.class);
				} else {
					startActivity(new Intent(getActivity(), JYLoginActivity.class));
					intent=null;
				}
				break;
			case "fansLeague":
				intent=new Intent(getActivity(), QiuMiLianSaiAct.class);
				// Channel id and name from the navigation entry are passed to the fans league
				// screen.
				intent.putExtra("channelId",waistNavBean.channelId);
				intent.putExtra("channelName",waistNavBean.channelName);
				break;
			case "liveRoomList":
				intent = new Intent(getActivity(), LiveVideoListActivity.class);
				break;
		}
		// Every screen actually opened also gets the entry's id under the id extra; null intents
		// from login redirects or quiz are skipped.
		if (intent != null) {
			intent.putExtra("id", id);
			startActivity(intent);
		}
	}

}
