/*
 * Shows one discussion post with all its replies, and lets the user reply to the post or to a
 * single reply, or delete a reply. The post comes from a serialized post extra or from a
 * message-center item. initView fills the header from the post when it has one, then requests the
 * reply list. Every request goes through postRequest and comes back in onSuccess, which dispatches
 * on the method tag. After a reply is sent or deleted, the list is requested again, and
 * parse_replay rebinds the header, the picture grid and the replies adapter. The reply target is
 * kept in the_commentId, which item clicks and handler messages set and btn_huifu reads.
 */
package com.cyritro.sport.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.DiscoverReplayDetail;
import com.cyritro.sport.adapter.faxian.DatingPicAdapter;
import com.cyritro.sport.adapter.faxian.DatingPicAdapterReplay;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.Comments;
import com.cyritro.sport.bean.FindPostAllCommentBean;
import com.cyritro.sport.bean.FindPostAllCommentBean.CommentList;
import com.cyritro.sport.bean.FindPostAllCommentBean.CommentUser;
import com.cyritro.sport.bean.FindPostDetailBean.Picture;
import com.cyritro.sport.bean.FindPostDetailBean.PostCreateUser;
import com.cyritro.sport.bean.FindPostDetailBean.PostListlist;
import com.cyritro.sport.bean.MineMsgBean.msg_list;
import com.cyritro.sport.bean.UserBaseInfo;
import com.cyritro.sport.bean.UserInfoDing;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.emoji.EmojiParseUtils;
import com.cyritro.sport.utils.DisplayUtils;
import com.cyritro.sport.utils.EmojiUtils;
import com.cyritro.sport.utils.GetStringLength;
import com.cyritro.sport.utils.JianPanUtils;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.LoadLevalImage;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.view.ActivityListCircleImageView;

import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class CheckAllReplay extends BaseActivity {

	/**
	 * The launch intent, kept so the avatar click can read the post extra again after onPause has
	 * cleared postListlist.
	 */
	Intent intent1;
	private Context context;

	private ListView lv_replay_content;
	private RelativeLayout rl_replay_content;
	private Button btn_huifu;
	private LinearLayout ll_post_content;
	private TextView item_time, tv_post_title;
	private TextView tv_lv;
	private ActivityListCircleImageView user_small_photo;
	private EditText et_comment;
	private ImageView iv_leval_img;
	private ImageView image_sex;
	private TextView user_nickname;
	private int totalCount;
	/**
	 * Replies from the last list response. The adapter, the item click and long-click handlers and
	 * the delete path all index into it by list position.
	 */
	private List<CommentList> list;
	private PostListlist postListlist;
	/**
	 * Receives messages on the main thread. This handler is passed to the replies adapter in
	 * parse_replay. What 1 and 3 only clear the input box. What 2 makes arg1 the reply target and
	 * shows the name in obj as the hint.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				et_comment.setText("");;
				break;
			case 2:
				// The next send from btn_huifu replies to this comment id instead of to the post.
				the_commentId = msg.arg1;
				et_comment.setText("");;
				et_comment.setHint("回复："+EmojiUtils.parseServer((String) msg.obj));
				break;

			case 3:
				et_comment.setText("");;
				break;
			}	
		};
	};
	private GridView gv_image_file;
	private FindPostAllCommentBean.PostInfo the_post_info;
	private int commentId;
	
	private int the_commentId;
	private UserBaseInfo baseInfo_ding;
	private UserInfoDing userInfoDing;
	private int last_post_id;
	private TextView title_bar;
	private ImageButton imgbtn_left;
	private DiscoverReplayDetail discoverReplayDetail;
	private RelativeLayout rel_layout;
	@Override
	public int setLayoutId() {
		// Layout holding the post header, the picture grid, the replies list and the reply input
		// bar.
		return R.layout.discover_replay_content;
	}

	@Override
	public void initView() {

		context = this;
		// ADJUST_RESIZE shrinks the layout so the input bar stays above the keyboard.
		// STATE_ALWAYS_VISIBLE opens the keyboard as soon as the screen is shown.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		intent1 = getIntent();

		title_bar = (TextView) findViewById(R.id.txt_title);
		imgbtn_left = (ImageButton) findViewById(R.id.imgbtn_left);
		imgbtn_left.setVisibility(View.VISIBLE);
		// Present when opened from the post list. It gives the header data and the post id for
		// replies.
		postListlist = (PostListlist) intent1.getSerializableExtra("the_postListlist");
		
		// Falls back to -1 when the extra is missing.
		commentId = intent1.getIntExtra("commentId", -1);
		// Present when opened from the message center. It only supplies the post id, so the header
		// has to come from the server.
		mine_msg_list = (msg_list) intent1.getExtras().getSerializable("mine_msg_data");
		
		lv_replay_content = (ListView) findViewById(R.id.lv_replay_content);
		user_nickname = (TextView) findViewById(R.id.user_nickname);//用户名
		item_time = (TextView) findViewById(R.id.item_time);
		tv_post_title = (TextView) findViewById(R.id.tv_post_title);
		tv_post_title.setAutoLinkMask(Linkify.WEB_URLS);
		tv_post_title.setMovementMethod(LinkMovementMethod.getInstance());
		tv_lv = (TextView) findViewById(R.id.tv_lv);
		user_small_photo = (ActivityListCircleImageView) findViewById(R.id.user_small_photo);
		iv_leval_img = (ImageView) findViewById(R.id.iv_leval_img);
		image_sex = (ImageView) findViewById(R.id.image_sex);
		rl_replay_content = (RelativeLayout) findViewById(R.id.rl_replay_content);
		gv_image_file = (GridView) findViewById(R.id.gv_image_file);
		btn_huifu = (Button) findViewById(R.id.btn_huifu);
		ll_post_content = (LinearLayout) findViewById(R.id.ll_post_content);
		et_comment = (EditText) findViewById(R.id.et_comment);
		rel_layout = (RelativeLayout) findViewById(R.id.rel_layout);
		
		et_comment.setFocusable(true);  
		et_comment.setFocusableInTouchMode(true);
		// Focus goes to the reply box so the keyboard opened by the soft-input mode types straight
		// into it.
		et_comment.requestFocus();
		
		
		if (postListlist != null) {
			setinitData(postListlist);
			last_post_id = postListlist.postId;
			// withPostInfo 0, since the header was just drawn from the intent's post.
			post_check_all_replay(postListlist.postId,0);
		}
		// When both extras are present, this second request also runs and overwrites last_post_id
		// with the message's post id.
		if (mine_msg_list!=null) {
			last_post_id = mine_msg_list.postId;
			if (!TextUtils.isEmpty(String.valueOf(last_post_id))) {
				// withPostInfo 1 asks the server to include the post itself, which parse_replay
				// then uses to fill the header.
				post_check_all_replay(last_post_id,1);
			}
		}
	}

	/**
	 * Draws the post header from the intent's post. The whole body is inside a try, so any
	 * exception, such as a null avatar or attachments list, leaves the remaining views as they
	 * were and is only printed.
	 */
	private void setinitData(PostListlist the_postlist) {
		if (the_postlist != null) {

			try {
				if (the_postlist.createUser != null) {
					PostCreateUser createUser = the_postlist.createUser;
					if (!TextUtils.isEmpty(createUser.avatar.smallPicUrl)) {
						String img_url = createUser.avatar.smallPicUrl;
						ImageLoader.getInstance().displayImage(img_url,
								user_small_photo);
					} else {
						user_small_photo.setImageResource(R.drawable.ic_default);
					}
					if (!TextUtils.isEmpty(createUser.showName)) {

						String nick = createUser.showName;
						int stringLength = GetStringLength.getStringLength(nick);
						// Names longer than 9 by GetStringLength are cut to their first 9 chars
						// plus an ellipsis. Shorter names go through emoji parsing instead.
						if (stringLength > 9) {
							String substring = nick.substring(0, 9);
							user_nickname.setText(substring + "...");
						} else {

							user_nickname.setText(EmojiUtils
									.parseServer(createUser.showName));
						}
					} else {
						user_nickname.setText("");
					}

					if (!TextUtils.isEmpty(String.valueOf(createUser.rank))) {
						// The level icon index is rank divided by 5, rounded up. For example, rank
						// 10 gives 10/5 = 2, and rank 7 gives 7/5 + 1 = 2.
						if (createUser.rank % 5 == 0) {
							LoadLevalImage.addImage(iv_leval_img,
									(createUser.rank / 5));
						} else {
							LoadLevalImage.addImage(iv_leval_img,
									(createUser.rank / 5 + 1));
						}

						tv_lv.setText("LV." + createUser.rank);
					} else {
						tv_lv.setText("");
						iv_leval_img.setVisibility(View.INVISIBLE);
					}

					// Sex 1 and 2 choose an icon. Any other value hides the icon entirely.
					if (createUser.sex==1) {
						image_sex.setVisibility(View.VISIBLE);
						image_sex.setImageResource(R.drawable.man);
					} else if (createUser.sex==2) {
						image_sex.setVisibility(View.VISIBLE);
						image_sex.setImageResource(R.drawable.girl);
					} else {
						image_sex.setVisibility(View.GONE);
					}

				}

				if (!TextUtils.isEmpty(the_postlist.createTimeShow)) {
					item_time
							.setText(the_postlist.createTimeShow);
				} else {
					item_time.setText("");
				}
				if (!TextUtils.isEmpty(the_postlist.postContent)) {
					tv_post_title.setVisibility(View.VISIBLE);
					tv_post_title.setText(EmojiUtils
							.parseServer(the_postlist.postContent));
				} else {
					tv_post_title.setVisibility(View.GONE);
					tv_post_title.setText("");
				}

				if (the_postlist.attachments.size() > 0) {

					int verticalSpacing = gv_image_file.getVerticalSpacing();
					// Width of each picture cell: screen width minus two grid spacings and 64 px,
					// split three ways. For example, a 1080 px screen with spacing 10 gives (1080
					// - 20 - 64) / 3 = 332.
					int imgAllWid = (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - (2 * verticalSpacing) - 64) / 3;
					ll_post_content.setVisibility(View.VISIBLE);
					gv_image_file.setVisibility(View.VISIBLE);
					// Reuses the grid's adapter across calls and only updates the cell width and
					// the data.
					DatingPicAdapterReplay adapter = (DatingPicAdapterReplay) gv_image_file.getAdapter();
					if (adapter == null) {
						adapter = new DatingPicAdapterReplay(this);
						adapter.widthImage = imgAllWid;
						gv_image_file.setAdapter(adapter);

					} else {
						adapter.widthImage = imgAllWid;
					}
					adapter.setData(the_postlist.attachments);
					gv_image_file.setHorizontalSpacing(0);
					gv_image_file.setVerticalSpacing(10);

				} else {

					gv_image_file.setVisibility(View.GONE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Requests the replies of a post. The type is sent as withPostInfo: 0 when the header is
	 * already shown, 1 when the response must carry the post. The URL doubles as the tag that
	 * onSuccess matches.
	 */
	private void post_check_all_replay(int postId,int type) {
		String url = Constant.DISCOVER_USER_REPLAYER_SELECT;
		if (!TextUtils.isEmpty(Constant.DISCOVER_USER_REPLAYER_SELECT)) {
			HashMap<String, Object> bizParams = new HashMap<String, Object>();
			bizParams.put("postId", postId);
			bizParams.put("withPostInfo", type);
			postRequest(Constant.DISCOVER_USER_REPLAYER_SELECT, bizParams,
					Constant.DISCOVER_USER_REPLAYER_SELECT);
		}
	}

	/**
	 * Requests the current user's profile with no parameters. onSuccess caches the raw response
	 * and parses it.
	 */
	public void PostUserMineInfo() {
		if (!TextUtils.isEmpty(Constant.USER_MINE_INFO)) {

			HashMap<String, Object> bizParams = new HashMap<String, Object>();
			postRequest(Constant.USER_MINE_INFO, bizParams,
					Constant.USER_MINE_INFO);
		}
	}
	
	/**
	 * Keeps the current user's profile from a cached or fresh response, but only when the response
	 * code is 100.
	 */
	@SuppressLint("NewApi")
	private void parserUserMineInfo(String resultCode){
		try {
			BaseDataBean parseToListObject = JsonUtil.parseDataObject(resultCode,UserInfoDing.class);
			if (parseToListObject.code==100) {
				userInfoDing = (UserInfoDing) parseToListObject.data;
				if (!TextUtils.isEmpty(userInfoDing.baseInfo.userId+"")) {
					baseInfo_ding = userInfoDing.baseInfo;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On every resume, postListlist is reloaded from the intent, because onPause clears it. The
	 * user's profile is parsed from the preference cache, and it is fetched only when nothing is
	 * cached.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		postListlist = (PostListlist) getIntent().getSerializableExtra("the_postListlist");
		String userinfo = SharedPreferencesUtil.getStringData(this, Constant.USER_MINE_INFO, "");
		if (!TextUtils.isEmpty(userinfo)) {
			parserUserMineInfo(userinfo);
		} else {
			PostUserMineInfo();
		}
	}
	@Override
	public void onFailure(HttpException error, String mothod,String msg) {
		super.onFailure(error, mothod, msg);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String mothod) {
		super.onSuccess(responseInfo, mothod);
		// Several tags are tested in turn. The profile branch is separate from the if/else chain
		// below.
		if (mothod == Constant.USER_MINE_INFO) {
			SharedPreferencesUtil.saveStringData(this, Constant.USER_MINE_INFO,responseInfo.result);
			parserUserMineInfo(responseInfo.result);
		}
		if (mothod == Constant.DISCOVER_USER_REPLAYER_SELECT) {
			parse_replay(responseInfo.result);
		} else if (mothod == Constant.DISCOVER_USER_POST_REPLAY) {
			// Result of sending a reply. Code 100 asks the post screen to reload, clears the box
			// and shows the server message. Any other code only shows the message.
			BaseDataBean parseToListObject = JsonUtil.parseDataObject(responseInfo.result, FindPostAllCommentBean.class);
			
			if (parseToListObject.code==100) {
				if (postListlist!=null) {
					// This goes through a static instance on AnswerPostActivity, and only when
					// this screen was opened with a post.
					AnswerPostActivity.apa.qingqiu();
				}
				
				
				et_comment.setText("");
					Toast.makeText(this, parseToListObject.msg, Toast.LENGTH_SHORT).show();
				
			}else{
				Toast.makeText(this, parseToListObject.msg, Toast.LENGTH_SHORT).show();
			}
			// Runs whatever the code, so the reply list is refreshed after every send.
			parser_to_post(responseInfo.result);
		} else if (mothod == Constant.DELETE_COMMENT) {//删除评论
			// Result of a delete. The item has already been taken out of the local list in
			// sendXiData. Here only the post screen is told to reload.
			BaseDataBean parseToListObject = JsonUtil.parseDataObject(responseInfo.result, FindPostAllCommentBean.class);
			if (parseToListObject.code == 100) {
				AnswerPostActivity.apa.qingqiu();
				Toast.makeText(getApplicationContext(), parseToListObject.msg, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Parses the send response, and then re-requests the reply list with post info for
	 * last_post_id.
	 */
	private void parser_to_post(String responseInfo) {
		BaseDataBean parseToListObject = JsonUtil.parseDataObject(responseInfo, Comments.class);
		Comments data = (Comments) parseToListObject.data;
		if (parseToListObject!=null) {
			post_check_all_replay(last_post_id,1);
			
		}
	}

	/**
	 * Binds a reply-list response. When postInfo is present, it redraws the header, this time
	 * without the nickname cut used in setinitData. It then fills or updates the replies adapter
	 * and sets click handling. A failure anywhere, for example a null list, is caught and printed.
	 * Views already updated stay as they are.
	 */
	private void parse_replay(String responseInfo) {
		BaseDataBean parseToListObject = JsonUtil.parseDataObject(responseInfo,FindPostAllCommentBean.class);
		try {
			FindPostAllCommentBean data = (FindPostAllCommentBean) parseToListObject.data;
			totalCount = data.totalCount;
			list = data.list;
			the_post_info = data.postInfo;

			if (the_post_info != null) {
				if (the_post_info.createUser!=null) {
					CommentUser createUser = the_post_info.createUser;
					Picture avatar = createUser.avatar;
					if (!TextUtils.isEmpty(createUser.avatar.smallPicUrl)) {
						String img_url = avatar.smallPicUrl;
						ImageLoader.getInstance().displayImage(img_url,
								user_small_photo);
					} else {
						user_small_photo
								.setImageResource(R.drawable.ic_default);
					}
					if (!TextUtils.isEmpty(createUser.showName)) {
						
						user_nickname.setText(EmojiUtils
								.parseServer(createUser.showName));
					} else {
						user_nickname.setText("");
					}

					if (!TextUtils.isEmpty(String.valueOf(createUser.rank))) {
						if (createUser.rank % 5 == 0) {
							LoadLevalImage.addImage(iv_leval_img,
									(createUser.rank / 5));
						} else {
							LoadLevalImage.addImage(iv_leval_img,
									(createUser.rank / 5 + 1));
						}

						tv_lv.setText("LV." + createUser.rank);
					} else {
						tv_lv.setText("");
						iv_leval_img.setVisibility(View.INVISIBLE);
					}
				}else {
					user_small_photo
					.setImageResource(R.drawable.ic_default);
					user_nickname.setText("");
				}
				
				

				if (!TextUtils.isEmpty(the_post_info.createTimeShow)) {
					item_time.setText(the_post_info.createTimeShow);
				} else {
					item_time.setText("");
				}
				if (!TextUtils.isEmpty(the_post_info.postContent)) {
					tv_post_title.setVisibility(View.VISIBLE);
					tv_post_title.setText(EmojiUtils
							.parseServer(the_post_info.postContent));
					
				} else {
					tv_post_title.setVisibility(View.GONE);
					tv_post_title.setText("");
				}

				// Unlike setinitData, this path uses the plain picture adapter and fixes the grid
				// width at 230 dp instead of sizing each cell.
				if (the_post_info.attachments.size() > 0) {

					ll_post_content.setVisibility(View.VISIBLE);
					gv_image_file.setVisibility(View.VISIBLE);
					DatingPicAdapter adapter = (DatingPicAdapter) gv_image_file
							.getAdapter();
					if (adapter == null) {
						adapter = new DatingPicAdapter(this);
						gv_image_file.setAdapter(adapter);
					}
					adapter.setData(the_post_info.attachments);
					gv_image_file.setHorizontalSpacing(0);
					gv_image_file.setVerticalSpacing(10);
					ViewGroup.LayoutParams layoutParams = gv_image_file.getLayoutParams();
					layoutParams.width = DisplayUtils.dip2px(this, 230);
					gv_image_file.setLayoutParams(layoutParams);

				} else {

					gv_image_file.setVisibility(View.GONE);
				}
			}
			
			
			if (list.size() > 0) {
		
				rl_replay_content.setVisibility(View.VISIBLE);
				lv_replay_content.setVisibility(View.VISIBLE);
				// Once a ListView has header or footer views, it wraps its adapter in
				// HeaderViewListAdapter, so the replies adapter must be unwrapped before reuse.
				if (lv_replay_content.getAdapter() != null && lv_replay_content.getAdapter() instanceof HeaderViewListAdapter) {
					HeaderViewListAdapter adapter1 = (HeaderViewListAdapter) lv_replay_content.getAdapter();
					discoverReplayDetail = (DiscoverReplayDetail) adapter1.getWrappedAdapter();
				} else {
					discoverReplayDetail = (DiscoverReplayDetail) lv_replay_content.getAdapter();
				}
				if (discoverReplayDetail == null) {
					discoverReplayDetail = new DiscoverReplayDetail(list,CheckAllReplay.this,handler);
					lv_replay_content.setAdapter(discoverReplayDetail);
					lv_replay_content.setDivider(getResources().getDrawable(R.color.transparent));
					lv_replay_content.setDividerHeight(DisplayUtils.dip2px(this, 15));
				}
				// Height is recomputed after setData so it is measured on the new rows. An empty
				// list also updates an existing adapter.
				discoverReplayDetail.setData(list);
				DisplayUtils.setListViewHeightBasedOnChildren(lv_replay_content);
				} else if (discoverReplayDetail != null) {
					discoverReplayDetail.setData(list);
					DisplayUtils.setListViewHeightBasedOnChildren(lv_replay_content);
				}
			
			// Set again on every response. Only the last listener stays. position indexes list
			// directly, which assumes the list has no header rows.
			lv_replay_content.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					if (list != null) {
						CommentList file = list.get(position);
						the_commentId = file.commentId;
						CommentUser commentUser = file.commentUser;
						// Parses the stored user id as an int, so replying to the user's own
						// comment can be detected.
						int mine_id = Integer.parseInt(SharedPreferencesUtil.getUserId(CheckAllReplay.this));

						try {
							// A positive comment id becomes the reply target. Own comments get an
							// empty hint, and anyone else's get a reply hint with their parsed
							// name.
							if (the_commentId > 0) {
								if ((commentUser.userId)==(mine_id)) {
									et_comment.setText("");
									et_comment.setHint("");
								} else {
									et_comment.setText("");
									et_comment.setHint("回复："+EmojiUtils
												.parseServer(commentUser.showName));
									}
									
								} else {
									et_comment.setText("");;
								}	
							

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
			});

			// The flag is "1" after each send and is treated as "1" when missing. A successful
			// list load then clears the box and empties the flag, so this clearing happens once
			// per send.
			if (!TextUtils.isEmpty(SharedPreferencesUtil.getStringData(getApplicationContext(), "huifuleha","1"))) {
				if (parseToListObject.code==100) {
					et_comment.setText("");
					SharedPreferencesUtil.saveStringData(getApplicationContext(),"huifuleha","");
				}
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// postListlist is null while paused. onResume and the avatar click reload it from the
		// intent.
		postListlist = null;
	}
	
	/**
	 * Wires the send button, avatar, reply long-press, background tap and back button.
	 */
	@Override
	public void setListener() {
		btn_huifu.setOnClickListener(new OnClickListener() {
			

			@Override
			public void onClick(View arg0) {
				// Sets the flag that parse_replay checks to clear the box after the next
				// successful load.
				SharedPreferencesUtil.saveStringData(getApplicationContext(),"huifuleha","1");
				if (!TextUtils.isEmpty(et_comment.getText().toString())) {
					String content = et_comment.getText().toString();
					// the_commentId above 0 replies to that comment. Otherwise 0 is sent, which
					// targets the post itself. Both paths clear the box and hide the keyboard
					// before the response arrives.
					if (the_commentId > 0) {
						et_comment.setText("");;
						toast("回复中...");
						post_replay(content, the_commentId);
						JianPanUtils.hideIme(CheckAllReplay.this);
					} else {
						et_comment.setText("");;
						toast("回复中...");
						post_replay(content, 0);
						JianPanUtils.hideIme(CheckAllReplay.this);
					}
				} else {
					Toast.makeText(CheckAllReplay.this, "内容不能为空",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		user_small_photo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!NetWorkStateUtils.isNetworkConnected(context)) {
					Toast.makeText(context, "网络无法连接，请检查网络", Toast.LENGTH_SHORT)
							.show();
				} else {
					// The post is read from the intent again, because onPause nulls the field.
					// Without a post extra, the click does nothing.
					postListlist = (PostListlist) intent1.getSerializableExtra("the_postListlist");
					if (postListlist != null) {
						if (postListlist.createUser!=null) {
							Intent intent = new Intent(context,
									XiangQingActivity.class);
							intent.putExtra("userId", postListlist.createUser.userId);
							startActivity(intent);
						}
						
					}
				}
			}
		});
		// Offers deletion when the reply is marked canDelete or its perms allow deleteComment.
		// Returning true consumes the long press, so the item click does not also fire.
		lv_replay_content.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
									   int position, long id) {
				if (list.size()>0) {
					List<CommentList> list2 = list;
					try {
						if (list.get(position).canDelete) {
							CommentList commentList = list.get(position);
							dialog(position, commentList);
						}
						else if (list.get(position).perms.deleteComment) {
							dialog(position, list.get(position));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
				return true;
			}
		});
		rel_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				JianPanUtils.hideIme(CheckAllReplay.this);
			}
		});
		
		imgbtn_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				JianPanUtils.hideIme(CheckAllReplay.this);
				// Sets a preference flag for other screens before closing.
				SharedPreferencesUtil.saveStringData(getApplicationContext(),"checkall","1");
				CheckAllReplay.this.finish();
			}
		});
	}

	/**
	 * Set in initView when opened from the message center. post_replay uses it for the post id
	 * when postListlist is null.
	 */
	private msg_list mine_msg_list;//消息中心回复相关，点击进入回复页面
	/**
	 * Sends a reply with emoji converted to server form. The post id comes from postListlist
	 * first, then mine_msg_list. If neither is set, nothing is sent.
	 */
	public void post_replay(String content, int commentId) {
		HashMap<String, Object> bizParams = new HashMap<String, Object>();
		if (postListlist!=null || mine_msg_list!=null) {
			if (postListlist!=null) {
				bizParams.put("postId", postListlist.postId);
			} else {
				if (mine_msg_list!=null) {
					bizParams.put("postId", mine_msg_list.postId);
				}
				
			}
			
			String sendToServer = EmojiParseUtils.sendToServer(content, this);
			bizParams.put("content", sendToServer);
			// 0 means a reply to the post, and a positive id means a reply to that comment.
			bizParams.put("commentId", commentId);
			if (!TextUtils.isEmpty(Constant.DISCOVER_USER_POST_REPLAY)) {
				postRequest(Constant.DISCOVER_USER_POST_REPLAY, bizParams,
						Constant.DISCOVER_USER_POST_REPLAY);
			}
		}
		

	}
	@Override
	public void processLogic() {
		// The title is set here, after initView has looked up title_bar.
		title_bar.setText("回复");
	}
	/**
	 * 删除评论前的确认对话框
	 * @param position
	 * @param commentList
	 */
	public void dialog(final int position, final CommentList commentList) {
		// The dialog has a confirm and a cancel button. Only confirm goes on to sendXiData.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否删除本条评论的全部内容？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sendXiData(position, dialog, commentList);

					}
				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
	
	/**
	 * Sends the delete request, removes the row from the local list at once, and then asks for a
	 * fresh list. The refresh does not wait for the delete response, so the reload may finish
	 * before or after it.
	 */
	private void sendXiData(final int position, DialogInterface dialog, final CommentList commentList) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("commentId", commentList.commentId);
		postRequest(Constant.DELETE_COMMENT, map, Constant.DELETE_COMMENT);
		// The row must go before the refresh. Until the new list arrives, positions in list shift
		// down by one after this index.
		list.remove(position);
		post_check_all_replay(last_post_id,1);
		
	}
}
