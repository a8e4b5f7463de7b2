package com.cyritro.sport.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.ListViewReplayPostAdapter;
import com.cyritro.sport.adapter.PictureSimpleAdapter;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.FindPostDetailBean;
import com.cyritro.sport.bean.FindPostDetailBean.BaseInfo;
import com.cyritro.sport.bean.FindPostDetailBean.ExternalLink;
import com.cyritro.sport.bean.FindPostDetailBean.PostListlist;
import com.cyritro.sport.bean.FindPostDetailBean.Posts;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.emoji.EmojiParseUtils;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.okhttp.OkHttpUtils;
import com.cyritro.sport.okhttp.utils.Headers;
import com.cyritro.sport.utils.DialogUtil;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.ShareSDKConfigUtil;
import com.cyritro.sport.view.ActivityListCircleImageView;
import com.cyritro.sport.view.smallvideo.ViewVideoLoadMvp;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.lormelio.videolist.visibility.items.ListItem;
import com.lormelio.videolist.widget.TextureVideoView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Topic screen: a header (external link, praisers, counts), a paged list of replies, and a reply
 * box that takes emoji and pictures.
 */
@SuppressLint("NewApi")
@TargetApi(16)
public class AnswerPostActivity extends BaseActivity implements EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener, ShareSDKConfigUtil.MPlatformActionListener, DialogUtil.PopListViewOnItemClickListener, SwipeRefreshLayout.OnRefreshListener, ListViewReplayPostAdapter.RecyclerViewHeadListener,RecyclerViewFootListener,TextureVideoView.ViedoViewDetachedListener, ViewVideoLoadMvp, ListItem, ViewPropertyAnimatorListener {
	/**
	 * ON_LO and ON_REFRESH mark a load or refresh in progress; onRefresh drops new pulls while
	 * either is set.
	 */
	private boolean ON_LO;
	private boolean ON_REFRESH;
	private boolean pin_lun;
	private ArrayList<String> cachePictureList;
	private List<String> pathList;
	private List<String> sendList;
	private SwipeRefreshLayout mSwipeRefreshWidget;
	private RecyclerView mRecyclerView;
	private LinearLayoutManager mLayoutManager;
	private Context mContext;
	private EmojiconEditText et_huitie_content;
	private RelativeLayout ll_praise;
	private ActivityListCircleImageView user_1;
	private ActivityListCircleImageView user_2;
	private ActivityListCircleImageView user_3;
	private ActivityListCircleImageView user_4;
	private ActivityListCircleImageView user_5;
	private TextView count_person;
	boolean exist_replay_post = false;
	private TextView zanguo;
	private LinearLayout ll_user;
	private LinearLayout ll_url_enteral;
	private SimpleDraweeView image_url_enteral;
	private TextView tv_url_enteral;
	private PictureSimpleAdapter pictureSimpleAdapter;
	/**
	 * Remembers the last sort and filter passed to post_all_play, under the keys "a_sort" and
	 * "a_filter".
	 */
	private HashMap<String, Integer> state = new HashMap<String, Integer>();
	ListViewReplayPostAdapter lvreplay_adapter = null;
	private boolean daoxu = false;
	List<PostListlist> post_list = null;
	BaseInfo baseInfo = null;
	private boolean xiala = true;
	List<String> savePic = new ArrayList<>();
	/**
	 * Starts at 1 and is advanced only after a pull-up page arrives with replies.
	 */
	private int currentPage = 1;
	private int pageSize = 20;
	private List<PostListlist> list1 = new ArrayList<>();
	private TextView textView1;
    private BaseInfo baseInfo2;
	private boolean isPullUp = false;
	private TextView indicator_txt_match;
	private void post_replay_post() {
		
		// The emoji-converted text is what gets sent, but the empty check below reads the raw
		// field.
		String content = EmojiParseUtils.sendToServer(et_huitie_content.getText().toString(),this);
		
		// No reply is sent unless the endpoint constant is non-empty.
		if (Constant.DISCOVER_USER_REPLAY_POST != null
				&& !TextUtils.isEmpty(Constant.DISCOVER_USER_REPLAY_POST)) {

			HashMap<String, Object> map = new HashMap<>();
			map.clear();
			if (baseInfo2!=null) {
				    map.put("forumId",baseInfo2.forumId);
				    map.put("topicId",baseInfo2.topicId);
					
				    // With no text and no pictures, nothing is sent and the picture lists are left
				    // as they are.
				    if (TextUtils.isEmpty(et_huitie_content.getText().toString()) && sendList.isEmpty()) {
						return;
					}
				    map.put("content", content);
					yasuoPic(sendList);
					map.put("attachment", savePic);
				    if (map.size() >0 ) {
				    	for (int i = 1; i < sendList.size(); i++) {
				    		try {
				    			cachePictureList.remove(i);
				    		} catch (Exception e) {
				    		}
						}
				    	// Picture selections are cleared before the request goes out, so the
				    	// picker resets whether or not the reply succeeds.
				    	sendList.clear();
				    	pathList.clear();
				    	if (pictureSimpleAdapter!=null) {
				    		pictureSimpleAdapter.notifyDataSetChanged();
				    	}
				    	postRequest(Constant.DISCOVER_USER_REPLAY_POST, map, Constant.DISCOVER_USER_REPLAY_POST);
					}
				}
		}
	}
	private void post_all_play(int pageNo,int topicId,int forumId,int topLimit,int filter){
		// topLimit is only recorded here; the request's sort comes from daoxu instead.
		state.put("a_sort", topLimit);
		state.put("a_filter", filter);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("topicId",topicId+"");
		// daoxu true sends "1", false sends "0".
		map.put("sort",(daoxu ? 1 : 0)+"");
		// With pageSize 20, pageNo 2 asks for replies 21 to 40.
		map.put("pageNo", pageNo+"");
		map.put("pageSize",pageSize+"");

		map.put("filter",filter+"");
		OkHttpUtils.post().url(
				Constant.DISCOVER_USER_TOPIC_DETAIL)
				.params(map)
				.headers(Headers.getHeader())
				.tag(this)
				.build()
				.connTimeOut(100*1000)
				.execute(new MyStringCallback());
	}
	private void parser_post_detail(String json){
		BaseDataBean bean = com.cyritro.sport.utils.JsonUtil.parseDataObject(json, FindPostDetailBean.class);
		try {
			FindPostDetailBean obj2 = (FindPostDetailBean) bean.data;
			if(obj2!=null){
				// baseInfo2 tracks the latest response and may be null for a deleted post.
				// baseInfo keeps the last non-null one, so the header still has data after a
				// deletion.
				baseInfo2= obj2.baseInfo;
				if (baseInfo2==null) {
                        setDefaultHintTextOnDelete("该帖子已被删除");
				}else {
						baseInfo=obj2.baseInfo;
				}
				Posts posts= obj2.posts;
				// An empty or missing page leaves list1 and currentPage unchanged.
				if(posts!=null&&posts.getList().size()!=0){
					post_list=posts.getList();
					// A pull-up result is appended and advances the page, e.g. 1 to 2. Any other
					// result replaces the list.
					if (isPullUp) {
						currentPage++;
						isPullUp = false;
					}else {
						list1.clear();
					}
					if (post_list.size()>0) {
						list1.addAll(post_list);
					}
				}
				// The adapter is built once and then reused. exist_post_replyed builds it the same
				// way if it is still missing.
				if (lvreplay_adapter==null) {
					lvreplay_adapter = new ListViewReplayPostAdapter(AnswerPostActivity.this,mRecyclerView,list1,R.layout.item_replay_post_items);
					mRecyclerView.setAdapter(lvreplay_adapter);
					lvreplay_adapter.setRecyclerViewHeadListener(AnswerPostActivity.this);
					lvreplay_adapter.setRecyclerViewFootListener(this);
				}
				if (baseInfo.isPraised==1) {
					Drawable drawable=mContext.getResources().getDrawable(R.drawable.dashang_icon_highlight);
					// setCompoundDrawables uses the drawable's own bounds, so without setBounds
					// the icon would have zero size.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					indicator_txt_match.setCompoundDrawables(drawable, null, null, null);
				}
				exist_post_replyed();
			}else {
				// With no data, the flags are reset so the next refresh or load can start.
				ON_LO = false;
				ON_REFRESH = false;
				pin_lun = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even if parsing threw, because the exception above is only printed.
		setHeadDate();
		if (lvreplay_adapter != null) {
			lvreplay_adapter.notifyItemRemoved(lvreplay_adapter.getItemCount());
		}
	}
	public void setHeadDate(){
		// Does nothing until a post has loaded and the header views are bound.
		if (baseInfo == null||ll_user==null) {
			return;
		}
		//1外部链接
		ExternalLink externalLink = baseInfo.externalLink;
		if (externalLink!=null&&externalLink.imgSrc != null && externalLink.url != null) {
			if (!TextUtils.isEmpty(externalLink.url)) {
				ll_url_enteral.setVisibility(View.VISIBLE);
				final String imgSrc = externalLink.imgSrc;
				// Only sources containing "http" are loaded by URI; anything else shows the
				// placeholder.
				if (imgSrc.contains("http")) {
					Uri uri = Uri.parse(imgSrc);
					image_url_enteral.setImageURI(uri);
				} else {
					image_url_enteral.setImageResource(R.drawable.link_pic_normal);
				}

				String title = externalLink.title;
				tv_url_enteral.setText(title);
				ll_url_enteral.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 点击之后
						Intent intent = new Intent(v.getContext(), NewsDetailActivity.class);
						intent.putExtra("isMyxiaoxi", true);
						intent.putExtra("url", externalLink.url);
						v.getContext().startActivity(intent);
					}
				});
			}
		}
		//2赞过
		if (baseInfo.praisedUserNames.length > 0) {
			ll_user.setVisibility(View.VISIBLE);
			// The first five praisers fill user_1 to user_5, and a sixth or later shows zanguo.
			// praisedUserDetails is read at every index of praisedUserNames, so it must be at
			// least as long.
			for (int i = 0; i < baseInfo.praisedUserNames.length; i++) {
				String url = baseInfo.praisedUserDetails.get(i).avatar.smallPicUrl;
				if (i == 0) {
					zanguo.setVisibility(View.GONE);
					user_1.setVisibility(View.VISIBLE);
					if (url != null) {
						com.cyritro.footballlibrary.universalimageloader.core.ImageLoader.getInstance().displayImage(url, user_1);
					} else {
						user_1.setImageResource(R.drawable.ic_default);
					}
				} else if (i == 1) {
					zanguo.setVisibility(View.GONE);
					user_2.setVisibility(View.VISIBLE);
					if (url != null) {
						com.cyritro.footballlibrary.universalimageloader.core.ImageLoader.getInstance().displayImage(url, user_2);
					} else {
						user_2.setImageResource(R.drawable.ic_default);
					}
				} else if (i == 2) {
					zanguo.setVisibility(View.GONE);
					user_3.setVisibility(View.VISIBLE);
					if (url != null) {
						com.cyritro.footballlibrary.universalimageloader.core.ImageLoader.getInstance().displayImage(url, user_3);
					} else {
						user_3.setImageResource(R.drawable.ic_default);
					}
				} else if (i == 3) {
					zanguo.setVisibility(View.GONE);
					user_4.setVisibility(View.VISIBLE);
					if (url != null) {
						com.cyritro.footballlibrary.universalimageloader.core.ImageLoader.getInstance().displayImage(url, user_4);
					} else {
						user_4.setImageResource(R.drawable.ic_default);
					}

				} else if (i == 4) {
					zanguo.setVisibility(View.GONE);
					user_5.setVisibility(View.VISIBLE);
					if (url != null) {
						com.cyritro.footballlibrary.universalimageloader.core.ImageLoader.getInstance().displayImage(url, user_5);
					} else {
						user_5.setImageResource(R.drawable.ic_default);
					}
				} else {
					zanguo.setVisibility(View.VISIBLE);
					ll_user.setVisibility(View.VISIBLE);
				}
			}
			ll_praise.setVisibility(View.VISIBLE);
			StringBuffer stringBuffer = new StringBuffer();
			// Takes at most the first two names, e.g. ["a","b","c"] gives "a b ".
			if (baseInfo.praisedUserNames.length >= 2) {
				for (int i = 0; i < 2; i++) {
					stringBuffer.append(baseInfo.praisedUserNames[i] + " ");
				}
			} else {
				stringBuffer.append(baseInfo.praisedUserNames[0] + " ");
			}
			int temp = baseInfo.praiseCount;
			if (count_person != null) {
				count_person.setText(String.valueOf(temp));
			}
		}
		ll_praise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(AnswerPostActivity.this,DaShangRenList.class);
				if (baseInfo2!=null) {
					in.putExtra("topicId", baseInfo2.topicId);
				}
				AnswerPostActivity.this.startActivity(in);
			}
		});
		exist_title_content_time_attachment();
		//3底部 赞 分享 回帖 回帖人数
		exist_praise_share_reply_count();
		//4评论
		if (list1.size() > 0) {
			textView1.setText("全部评论");
		} else {
			textView1.setText("快来发表第一条评论吧");
		}

	}

	private void exist_post_replyed() {
		try {
			if (list1.size() > 0) {
				exist_replay_post = true;
				if (lvreplay_adapter == null) {
					lvreplay_adapter = new ListViewReplayPostAdapter(AnswerPostActivity.this,mRecyclerView,list1,R.layout.item_replay_post_items);
					mRecyclerView.setAdapter(lvreplay_adapter);
					lvreplay_adapter.setRecyclerViewHeadListener(AnswerPostActivity.this);
					lvreplay_adapter.setRecyclerViewFootListener(this);
				}
				ON_REFRESH = false;
				ON_LO = false;
				pin_lun = false;
			} else {
				ON_LO = false;
				ON_REFRESH = false;
				mLayoutManager.scrollToPosition(list1.size()-1);
			}
			lvreplay_adapter.setData(list1, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRefresh() {
		xiala = false;
		// A pull during a refresh or load is dropped, and the spinner is stopped so it doesn't
		// keep spinning.
		if (ON_REFRESH || ON_LO) {
			mSwipeRefreshWidget.setRefreshing(false);
		} else {
			// Set before loading starts, so a second pull in the meantime is dropped.
			ON_REFRESH = true;
			if (currentPage == 0) {
				if (list1!=null) {
					list1.clear();
					lvreplay_adapter.notifyDataSetChanged();
				}
			}
			onPullDownToRefresh();
		}

	}

}
