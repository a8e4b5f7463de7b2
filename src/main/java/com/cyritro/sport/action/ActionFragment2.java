/*
 * Shows a paged list of activity signup entries in a RecyclerView, with pull-to-refresh, load-more
 * when scrolled onto the footer row, and per-row like and signup-list buttons. Every list request
 * posts pageNo and pageSize under the ACTION_MYFABU_LIST tag. acOnSuccess routes each reply by
 * tag: parseEventDetail replaces signupList on page 1 or appends to it on later pages, and
 * parseDianzan handles like replies. ON_REFRESH and ON_LO keep a refresh and a load-more from
 * overlapping, and are cleared once a list reply is parsed or a request fails. The public static
 * positionX, activityId1 and isPraice stay set while another screen is open, and setPraice reads
 * them on resume to bump a cached count without reloading.
 */
package com.cyritro.sport.action;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.action.javabean.SignupListBean;
import com.cyritro.sport.adapter.BaseRecyclerAdapterFoot;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;
import com.cyritro.sport.bean.BaseBean;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.event.DianzanBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.interfacedefine.ActivityEnventBase;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.ui.applayActivityPersonList;
import com.cyritro.sport.utils.EmojiUtils;
import com.cyritro.sport.utils.JsonUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActionFragment2 extends ActivityEnventBase implements
		SwipeRefreshLayout.OnRefreshListener, RecyclerViewFootListener {

	private ImageView back;
	private LayoutInflater inflater;

	private int activityId;
	private ImageView love;
	private TextView nothing;
	private List<ActionListBean.Attachment> attachment;
	private TextView start;
	private List<ActionListBean> actionListBean;
	private RelativeLayout dianzan;
	public ImageView imagebj;
	private BaseBean<ActionListBean> json1;
	/**
	 * Row index of the last tapped row or like button, -1 until one is tapped; this class never
	 * sets it back to -1.
	 */
	public static int positionX=-1;
	/**
	 * Activity id whose signup count setPraice should bump on the next resume, -1 meaning none;
	 * setPraice and onStop both reset it, so it is applied at most once.
	 */
	public static int activityId1=-1;
	//判断是否点赞过
	public static int isPraice;
	private RecyclerView liebiao;
	private int num;
	private String activityAddress;
	private String shortAddress;
	private RelativeLayout my_baoming;
	SwipeRefreshLayout mSwipeRefreshWidget;
	/**
	 * Holds the instance most recently initialised in acInitView, reachable through the class from
	 * outside the fragment.
	 */
	public static ActionFragment2 action;
	private TextView like;
	private RelativeLayout my_fabu;
	LinearLayoutManager mLayoutManager;
	/**
	 * Footer row handed over by onRecyclerViewFoot; it is made visible during a load-more and
	 * hidden when a reply arrives.
	 */
	private BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder;
	private boolean islove = false;

	/**
	 * One-based page index: onRefresh resets it to 1, a load-more increments it, and a failed
	 * load-more steps it back.
	 */
	int pageNo = 1;
	int pageSize = 20;
	// 正在刷新的标志

	private boolean ON_REFRESH = false;
	// 正在加载更多标志
	private boolean ON_LO = false;

	private MyAdapter myAdapter;
	/**
	 * The single list behind the adapter; the adapter holds this same object, so edits here appear
	 * after notifyDataSetChanged.
	 */
	List<SignupListBean> signupList = new ArrayList<>();
	public static String request = Constant.ACTION_LIST;
	/** 最后一个可见item的索引 */
	private int lastVisibleItem;

	/**
	 * Lets setUserVisibleHint forward to onStart/onStop only while the fragment is attached.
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

	/**
	 * Maps visibility changes onto onStart and onStop, so hiding the page also clears activityId1
	 * through onStop.
	 */
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (!isAttach) {
			return;
		}
		if (!isVisibleToUser) {
			onStop();
			return;
		}
		onStart();
	}

	@Override
	public void acInitView() {
		super.acInitView();
		action = this;
		view.findViewById(R.id.pull_refresh_list);
		my_fabu = (RelativeLayout) view.findViewById(R.id.my_fabu);
		mSwipeRefreshWidget = (SwipeRefreshLayout) view
				.findViewById(R.id.swipe_refresh_widget);
		mSwipeRefreshWidget.setOnRefreshListener(this);
		mSwipeRefreshWidget.setColorSchemeResources(
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		liebiao = (RecyclerView) view.findViewById(R.id.lv);
		// 滑动监听
		liebiao.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,
					int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
				if (myAdapter != null) {
					// Returning while a request is in flight keeps pageNo from being incremented
					// twice for the same page.
					if (ON_LO || ON_REFRESH) {
						return;
					}
					// 计算要显示的最后一条的位置，之后加载更多
					if (newState == RecyclerView.SCROLL_STATE_IDLE && !ON_LO
							&& !ON_REFRESH
							&& (lastVisibleItem + 1) == myAdapter
									.getItemCount()) {// 判断当滚动到底部，并且没有正在刷新时。
						if (sFootHolder != null) {
							visble = -1;
							sFootHolder.itemView.setVisibility(View.VISIBLE);
						}
						ON_LO = true;
						pageNo++;
						requestActionList();
					}
				}
			}
		});
		liebiao.setHasFixedSize(true);
		mLayoutManager = new LinearLayoutManager(getActivity()
				.getApplicationContext());
		liebiao.setLayoutManager(mLayoutManager);
		liebiao.setItemAnimator(new DefaultItemAnimator());
		nothing = (TextView) view.findViewById(R.id.nothing);
	}


	@Override
	public void onResume() {
		super.onResume();
		// Loads only when nothing is cached, so coming back from another screen keeps the list and
		// relies on setPraice for count changes.
		if (signupList.size() < 1) {
			requestActionList();
		}
		setPraice();
	}




	/**
	 * Applies a count change made on another screen to the cached row instead of reloading the
	 * page.
	 */
	private void setPraice() {
		// Signup branch: the row is found by matching activityId, so it still works if positions
		// have shifted.
		if (isPraice == 0) {//报名
			if (activityId1 != -1 && positionX != -1) {
				for (int i = 0; i < signupList.size(); i++) {
					int activityId = signupList.get(i).activityId;
					if (activityId == activityId1) {
						SignupListBean bean = signupList.get(i);
						bean.signupNum = bean.signupNum + 1;
						// Removing and re-adding the same object at index i keeps the order; the
						// actual change is the in-place increment above.
						signupList.remove(i);
						signupList.add(i, bean);
						myAdapter.notifyDataSetChanged();
						return;
					}
				}
			}
		} else {//点赞
			// Like branch: uses positionX directly, so it expects the list order to be unchanged
			// since the row was tapped.
			if (signupList.size() > 0 && positionX != -1) {
				SignupListBean bean = signupList.get(positionX);
				bean.praiseNum=bean.praiseNum + 1;
				signupList.remove(positionX);
				signupList.add(positionX, bean);
				myAdapter.notifyDataSetChanged();
			}
			// Resets so the next resume defaults to the signup branch.
			isPraice = 0;
		}
		// Cleared so the same signup is not counted again on a later resume.
		activityId1 = -1;
	}

	/**
	 * Removes every row with the given activityId and scrolls near the place of the last one
	 * removed.
	 */
	public void refresh(int activityId) {
		int j = 0;
		for (int i = 0; i < signupList.size(); i++) {
			if (signupList.get(i).activityId == activityId) {
				signupList.remove(i);
				j = i;
				// Removal shifts later rows down by one, so the same index is checked again.
				i--;
			}
		}
		// For example, if the last removed row sat at index 5 the list scrolls to 4; with no match
		// j stays 0 and it scrolls to the top.
		if (j > 1) {
			liebiao.scrollToPosition(j - 1);
		} else {
			liebiao.scrollToPosition(j);
		}
		myAdapter.notifyDataSetChanged();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Drops any pending signup bump once the fragment stops or is hidden.
		activityId1 = -1;
	}

	@Override
	public int acSetLayoutId() {
		// Starts the first page request as soon as the base class asks for the layout.
		requestActionList();
		return R.layout.action_huodong;
	}

	public void requestActionList() {
		HashMap<String, Object> params = new HashMap<>();
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		// The URL doubles as the request tag, which acOnSuccess and onFailure use to tell list
		// replies apart.
		if (!TextUtils.isEmpty(Constant.ACTION_MYFABU_LIST)) {
			acPostRequest(Constant.ACTION_MYFABU_LIST, params,
					Constant.ACTION_MYFABU_LIST);
		}
	}

	/**
	 * Clears both flags so refresh and load-more work again. A failed load-more page is stepped
	 * back so it is requested again.
	 */
	public void onFailure(HttpException error, String msg, String tag) {
		try {
			// For example, a failed request for page 3 puts pageNo back to 2, so the next scroll
			// to the bottom asks for page 3 again.
			if (ON_LO && TextUtils.equals(tag, Constant.ACTION_MYFABU_LIST) && pageNo > 1) {
				pageNo--;
			}
			ON_REFRESH = false;
			ON_LO = false;
			toast("获取数据失败");
			mSwipeRefreshWidget.setRefreshing(false);// 当网络请求回来后就关闭刷新
		} catch (Exception e) {
		}
	};

	public int visble = -1;

	@Override
	public void acOnSuccess(ResponseInfo<String> info, String tag) {
		super.acOnSuccess(info, tag);
		// The last adapter position is the footer row, so this redraws only the footer.
		if (myAdapter != null) {
			myAdapter.notifyItemChanged(myAdapter.getItemCount() - 1);
		}
		visble = 1;
		// Hides the load-more footer for every reply, like replies included.
		if (sFootHolder != null) {
			visble = -1;
			sFootHolder.itemView.setVisibility(View.INVISIBLE);
		}
		mSwipeRefreshWidget.setRefreshing(false);// 当网络请求回来后就关闭刷新
		// Picks the parser from the tag passed to acPostRequest or postRequest.
		if (tag.equals(Constant.ACTION_MYFABU_LIST)) {
			parseEventDetail(info.result, tag);// 处理返回的结果
		} else if (tag == Constant.ACTIVE_PRAISE) {
			parseDianzan(info.result);
		}
	}

	/**
	 * Handles the reply to a like button press made in MyAdapter.convert.
	 */
	private void parseDianzan(String result) {
		BaseDataBean base = JsonUtil.parseDataObject(result, DianzanBean.class);
		// Code 100 means success; any other code shows the server message.
		if (base.code == 100) {//成功
			DianzanBean ispraise = (DianzanBean) base.data;
			// ispraise 1 means this press added a like, so the cached praiseNum of row positionX
			// is raised by one; any other value means it was already liked.
			if (ispraise.ispraise == 1) {//点赞成功
				toast("喜欢");
				if (positionX != -1 && signupList.size() > 0) {
					SignupListBean bean = signupList.get(positionX);
					bean.praiseNum= bean.praiseNum + 1;
					signupList.remove(positionX);
					signupList.add(positionX, bean);
					myAdapter.notifyDataSetChanged();
				}
			} else {//已经点赞
				toast("您已喜欢");
			}
		} else {
			toast(base.msg);
		}
	}

	/** 解析服务返回的数据 json */
	public void parseEventDetail(String jsonstr, final String tag) {// 活动
																	// 首页数据
		BaseBean<SignupListBean> baseBean = JsonUtil.jsonArray(jsonstr,
				SignupListBean.class, "ActionListBean");

		// With any code other than 100 the list is left as it was, but the busy flags are still
		// cleared at the end.
		if (baseBean.code == 100) {// 成功

			// Page 1 comes from the first load or a refresh, so it replaces the cached rows.
			if (pageNo == 1) {
				signupList.clear();
				if (baseBean.data != null && baseBean.data.size() > 0) {
					if (baseBean.data.size() == 0) {
						my_fabu.setVisibility(View.VISIBLE);
					} else {
						my_fabu.setVisibility(View.GONE);
					}
					signupList.addAll(baseBean.data);
					// The adapter is built once and then reused for later pages and refreshes.
					if (myAdapter == null) {
						myAdapter = new MyAdapter(liebiao, signupList);
						myAdapter.setRecyclerViewFootListener(this);
					}
					liebiao.setAdapter(myAdapter);
					myAdapter.setData(signupList);
					myAdapter.notifyDataSetChanged();
					// On page 1 this is (1 - 1) * 20 = 0, the top of the list.
					liebiao.scrollToPosition((pageNo - 1) * pageSize);
				} else {// 服务器返回的列表为空的时候
					// An empty first page leaves signupList cleared and shows my_fabu.
					if (myAdapter != null) {
						myAdapter.notifyDataSetChanged();
						liebiao.scrollToPosition(myAdapter.getItemCount());
					}
					my_fabu.setVisibility(View.VISIBLE);
				}
			} else {// 当不为第一页刷新的时候
				// Later pages are appended after the rows already loaded.
				if (baseBean.data != null && baseBean.data.size() > 0) {
					my_fabu.setVisibility(View.GONE);
					signupList.addAll(baseBean.data);
					if (myAdapter == null) {
						myAdapter = new MyAdapter(liebiao, signupList);
						myAdapter.setRecyclerViewFootListener(this);
					}
					liebiao.setAdapter(myAdapter);
					myAdapter.setData(signupList);
					myAdapter.notifyDataSetChanged();
					// For page 3 with pageSize 20 this scrolls to position 40, the first row of
					// the new page.
					liebiao.scrollToPosition((pageNo - 1) * pageSize);
				} else {// 服务器返回的列表为空的时候
					// An empty later page adds nothing; pageNo keeps the value the load-more gave
					// it.
					if (myAdapter != null) {
						liebiao.scrollToPosition(myAdapter.getItemCount());
					}
				}
			}

			// The row click listener is installed again after every parsed reply.
			if (myAdapter != null) {
				myAdapter
						.setOnItemClickListener(new BaseRecyclerAdapterFoot.OnItemClickListener() {
							@Override
							public void onItemClick(View view, Object data,
									int position) {
								// Before opening the detail screen, isPraice 0 selects the signup
								// branch of setPraice and positionX records the tapped row.
								if (signupList.get(position) != null) {
									EventHomeActivity.fragmentW=2;
									isPraice =0;
									positionX = position;
									Intent intent = new Intent(getActivity(),
											EventHomeActivity.class);
									intent.putExtra("activityId",
											signupList.get(position).activityId);
									startActivity(intent);
								}
							}
						});
			}
		}
		// Cleared whatever the reply code, so refresh and load-more become possible again.
		ON_LO = false;
		ON_REFRESH = false;
	}

	@Override
	public void acSetListener() {
		super.acSetListener();
	}

	@Override
	public void acProcessLogic() {
		super.acProcessLogic();

	}

	// 刷新
	@Override
	public void onRefresh() {
		// If a refresh or load-more is already running, the spinner is dismissed and no request is
		// sent.
		if (!ON_LO && !ON_REFRESH) {
			ON_REFRESH = true;
			pageNo = 1;
			requestActionList();
		} else {
			mSwipeRefreshWidget.setRefreshing(false);
		}
	}

	/**
	 * Binds signup rows from action_huodong_item; the last adapter position is the footer, passed
	 * to the fragment instead of being bound.
	 */
	class MyAdapter extends BaseRecyclerAdapterFoot

	{
		private BaseBean<SignupListBean> json;
		private List<SignupListBean> json2;
		/**
		 * These view fields are overwritten on every bind, so they only point at the most recently
		 * bound row.
		 */
		TextView title;
		SimpleDraweeView image;
		SimpleDraweeView love;
		TextView distance;
		TextView typeShow;
		TextView time;
		TextView listaddress;
		TextView peoplelikenum;
		RelativeLayout dianzan;
		TextView money;
		public RecyclerViewFootListener recyclerViewFootListener;

		public MyAdapter(RecyclerView liebiao, List<SignupListBean> json2) {
			super(liebiao, json2, R.layout.action_huodong_item);
			this.json2 = json2;
		}

		/**
		 * Replaces the list reference and redraws; the fragment passes its own signupList, the
		 * same list given to the constructor.
		 */
		public void setData(List<SignupListBean> json2) {
			this.json2 = json2;
			notifyDataSetChanged();
		}

		@Override
		public void convert(RecyclerView.ViewHolder holder2, Object data,
				final int position, boolean isScrolling) {
			BaseRecyclerAdapterHead.SparseArrayViewHolder holder = (BaseRecyclerAdapterHead.SparseArrayViewHolder) holder2;
			// Any position except the last is a data row.
			if (position + 1 != this.getItemCount()) {
				time = (TextView) holder.getView(R.id.textView3);
				peoplelikenum = (TextView) holder.getView(R.id.peoplelikenum);
				money = (TextView) holder.getView(R.id.price);
				image = (SimpleDraweeView) holder.getView(R.id.item_image);
				love = (SimpleDraweeView) holder.getView(R.id.peoplelove);
				dianzan = (RelativeLayout) holder.getView(R.id.dianzan);
				title = (TextView) holder.getView(R.id.title);
				distance = (TextView) holder.getView(R.id.distance);
				listaddress = (TextView) holder.getView(R.id.listaddress);
				typeShow = (TextView) holder.getView(R.id.typeShow);
				final RelativeLayout baominglist = (RelativeLayout) holder.getView(R.id.baominglist);
				final TextView baomingliebiao = (TextView) holder.getView(R.id.baomingliebiao);
				final TextView baomingnum = (TextView) holder.getView(R.id.baomingnum);
				// Stores the row so parseDianzan can update it, then posts the like request tagged
				// ACTIVE_PRAISE.
				dianzan.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						positionX = position;//保存位置
						HashMap<String, Object> params=new HashMap<>();
						params.put("activityId", json2.get(position).activityId);
						if (!TextUtils.isEmpty(Constant.ACTIVE_PRAISE)) {
							postRequest(Constant.ACTIVE_PRAISE, params, Constant.ACTIVE_PRAISE);
						}
					}
				});
				List<SignupListBean.Attachment> atachment = json2.get(position).attachment;
				// A faint background shows until the image loads; a row without attachments gets
				// its image cleared, so a reused view shows no stale picture.
				image.setBackgroundColor(0x22000000);
				if (atachment != null && !atachment.isEmpty()) {
					Uri uri = Uri.parse(json2.get(position).attachment.get(0).imageInfo.middelPicUrl);
					image.setImageURI(uri);
				} else {
					image.setImageURI((Uri) null);
				}
				if(json2!=null&&json2.size()>0){
					baomingnum.setText(json2.get(position).signupNum+"");
				}else{
					baomingnum.setText("0");
				}
				distance.setVisibility(View.GONE);
				// Only type "1" shows the bracketed typeShow label.
				if (json2.get(position).type.equals("1")) {
					typeShow.setVisibility(View.VISIBLE);
					typeShow.setText("["+json2.get(position).typeShow+"] ");
				} else {
					typeShow.setVisibility(View.GONE);
				}
				// The length test uses the raw title, and the cut is made on the emoji-parsed
				// text: a 20-character title shows its first 17 characters plus "...".
				if (json2.get(position).title.length() > 17) {
					title.setText(EmojiUtils.parseServer(json2.get(position).title)
							.substring(0, 17) + "...");
				} else {
					title.setText(EmojiUtils.parseServer(json2.get(position).title));
				}
				activityAddress = json2.get(position).activetyAdress;
				// Addresses over 16 characters are cut to 15 plus "...", so a 17-character address
				// shows 15 characters and the dots.
				if (activityAddress.length() > 16) {
					shortAddress = activityAddress.substring(0, 15);
					listaddress.setText(shortAddress + "...");
				} else {
					listaddress.setText(activityAddress);
				}
				time.setText(json2.get(position).startTimeShow);
				baominglist.setVisibility(View.VISIBLE);
				// Restyles the button, then puts the activity id and title into static fields of
				// applayActivityPersonList before opening it.
				baominglist.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						baominglist
								.setBackgroundResource(R.drawable.textview_biankuang2);
						baomingliebiao.setTextColor(Color.parseColor("#e5e5e5"));
						baomingnum.setTextColor(Color.parseColor("#e5e5e5"));
						applayActivityPersonList.mactivityId = json2.get(position).activityId;
						applayActivityPersonList.activity_title_top = json2.get(position).title;
						// Reads the displayed count, so a row showing "0" only gets a toast and no
						// screen is opened.
						if (baomingnum.getText().toString().equals("0")) {
							toast("暂无报名人员");
						} else {
							startActivity(new Intent(getActivity(),
									applayActivityPersonList.class));
							baomingliebiao.setTextColor(Color.parseColor("#FFFFFF"));
						}
					}
				});
				money.setVisibility(View.GONE);
				// The like count goes through the fragment field num, which holds the value of the
				// last bound row.
				num = json2.get(position).praiseNum;
				peoplelikenum.setText(num + "");
			} else {
				// For the footer row, the fragment receives the holder through onRecyclerViewFoot.
				if (recyclerViewFootListener != null) {
					recyclerViewFootListener
							.onRecyclerViewFoot(holder);
				}
			}
		}

		public void setRecyclerViewFootListener(
				RecyclerViewFootListener recyclerViewFootListener) {
			this.recyclerViewFootListener = recyclerViewFootListener;
		}
	}

	@Override
	public void onRecyclerViewFoot(BaseRecyclerAdapterHead.SparseArrayViewHolder footHolder) {
		// Kept so the scroll listener and acOnSuccess can show and hide the footer; it starts
		// hidden until a load-more begins.
		this.sFootHolder = footHolder;
		if (sFootHolder != null) {
			sFootHolder.itemView.setVisibility(View.INVISIBLE);
		}
	}
}
