/*
 * Binds a list of forum posts into list rows and wires every tap on a row to a screen change or a
 * server request. A row is either a short pinned title bar or a full card with the author, a rank
 * or role badge, the text, an image grid and reply/share/praise counters. Requests go through the
 * hosting BaseActivity's postRequest, so the context must be a BaseActivity. Author and manager
 * menus are built by popWindowMethod from four fixed menu lists. Each menu sets the shared zhiding
 * mode, and dialog reads that mode to choose between pinning, unpinning and deleting. Share
 * callbacks send the URL and topic id saved when the share started, and rows appear only once
 * setData supplies a list.
 */
package com.cyritro.sport.adapter.faxian;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.MyAdapterWithPost;
import com.cyritro.sport.bean.FindPostDetailBean;
import com.cyritro.sport.bean.faxian.DaTingBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.ui.AnswerPostActivity;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.ui.JYLoginActivity;
import com.cyritro.sport.ui.MovePostActivity;
import com.cyritro.sport.ui.XiangQingActivity;
import com.cyritro.sport.utils.BackGoundColor;
import com.cyritro.sport.utils.DisplayUtils;
import com.cyritro.sport.utils.EmojiUtils;
import com.cyritro.sport.utils.FastClick;
import com.cyritro.sport.utils.LoadLevalImage;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.ShareSDKConfigUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.utils.UmShareUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发现大厅adapter
 * 
 */
@SuppressLint("NewApi")
public class FaxianDatingAdapter extends MyAdapterWithPost implements
		Serializable, ShareSDKConfigUtil.MPlatformActionListener {
	/**
	 * Rows to render, replaced by setData; while null, getCount reports zero rows and getView is
	 * never asked for a row.
	 */
	private List<DaTingBean.list> list;
	/**
	 * layout, menulist and pop are rebuilt on every popWindowMethod call, so listeners must be
	 * attached after that call to reach the popup now on screen.
	 */
	private View layout;
	private ListView menulist;
	private PopupWindow pop;
	/**
	 * Set to 1 by popWindowMethod when a popup is shown. Set back to 0 when a second tap on a
	 * trigger finds the popup still showing and dismisses it.
	 */
	private int state;
	private boolean is_praise;
	private boolean praise_number;
	/**
	 * Share platform key written by onComplete; if the platform matches none of the three known
	 * names, the value from the previous share is kept.
	 */
	private String source;
	/**
	 * Forum id from setData. Ban requests send it, and requestSalle treats an empty value as a
	 * request for the hall.
	 */
	private String formId;
	/**
	 * Each menu entry is a map with the single key menuItemName, which SimpleAdapter binds to
	 * R.id.menuitem. The menu click handlers switch on the entry's position, so the order built in
	 * init matters.
	 */
	private List<Map<String, String>> listZhi = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> listJin = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> listPu = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> listQuXiao = new ArrayList<Map<String, String>>();
	/**
	 * Menu mode read by dialog: 1 for the manager menu listZhi, 2 for the delete-only listPu, 3
	 * for the unpin menu listQuXiao. Only a confirmed action in mode 1 resets it to 0.
	 */
	private int zhiding = 0;
	/**
	 * Overwritten with shareCount each time a full card is bound, so it holds the count of the
	 * last card drawn.
	 */
	private int the_share_total;
	/**
	 * Topic ids praised through this adapter instance. Together with item.isPraised it blocks a
	 * second praise before the list is reloaded from the server.
	 */
	private List<Integer> listcount;
	/**
	 * shareUrl_share and topicId_share are saved when a share starts and read back in onComplete.
	 * A new share started before the callback arrives replaces them.
	 */
	private String shareUrl_share;
	private String topicId_share;
	private BaseFragment baseFragment;
	/**
	 * Reassigned on every getView call, so it always points at the share counter of the row bound
	 * most recently.
	 */
	TextView tv_share_account;
	/**
	 * Holder of the row being bound. As a field it keeps pointing at the last bound row after
	 * getView returns, so each row's values are read through it only during binding.
	 */
	private ViewHolder viewHolder = null;

	/**
	 * Builds the menus first, then keeps the fragment; the activity constructor leaves
	 * baseFragment null.
	 */
	public FaxianDatingAdapter(BaseFragment mfragment) {
		super(mfragment);
		is_praise = true;
		init();
		this.baseFragment = mfragment;
	}

	public FaxianDatingAdapter(BaseActivity activity) {
		super(activity);
		is_praise = true;
		init();
	}

	/**
	 * Fills the four menu lists in the display order that the onItemClick switches depend on. For
	 * listJin, position 0 to 3 becomes ban flag 1 to 4.
	 */
	private void init() {
		HashMap<String, String> item1 = new HashMap<String, String>();
		item1.put("menuItemName", "移动帖子");
		listZhi.add(item1);
		HashMap<String, String> item2 = new HashMap<String, String>();
		item2.put("menuItemName", "置顶帖子");
		listZhi.add(item2);
		HashMap<String, String> item3 = new HashMap<String, String>();
		item3.put("menuItemName", "删除帖子");
		listZhi.add(item3);

		HashMap<String, String> item4 = new HashMap<String, String>();
		item4.put("menuItemName", "删除帖子");
		listPu.add(item4);

		HashMap<String, String> item5 = new HashMap<String, String>();
		item5.put("menuItemName", "禁言一天");
		listJin.add(item5);
		HashMap<String, String> item6 = new HashMap<String, String>();
		item6.put("menuItemName", "禁言一周");
		listJin.add(item6);
		HashMap<String, String> item7 = new HashMap<String, String>();
		item7.put("menuItemName", "永久禁言");
		listJin.add(item7);
		HashMap<String, String> item8 = new HashMap<String, String>();
		item8.put("menuItemName", "取消禁言");
		listJin.add(item8);

		HashMap<String, String> item10 = new HashMap<String, String>();
		item10.put("menuItemName", "取消置顶");
		listQuXiao.add(item10);
		HashMap<String, String> item11 = new HashMap<String, String>();
		item11.put("menuItemName", "删除");
		listQuXiao.add(item11);

		// 初始化点赞的数据
		if (listcount == null) {
			// The field has no initializer, so the first call creates the list; a later call would
			// only empty it.
			listcount = new ArrayList<Integer>();
		} else {
			listcount.clear();
		}
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so the view can be attached before data arrives.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null, and getItemId always 0. The click handlers capture the bean straight from
		// list instead of looking it up through the AdapterView.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Inflates discover_hall_fragment once per recycled view and keeps the author, title and text
	 * views in a ViewHolder tag. Every other view is looked up again on each call. Optional
	 * sections are reset to hidden, then one branch fills in a pinned row or a full card.
	 * Listeners are attached last, and each one captures this call's item and position.
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.discover_hall_fragment, null);
			viewHolder.iv_leval_img = (ImageView) convertView
					.findViewById(R.id.iv_leval_img);
			viewHolder.tv_lv = (TextView) convertView.findViewById(R.id.tv_lv);
			viewHolder.iV_hot = (ImageView) convertView
					.findViewById(R.id.iV_hot);
			viewHolder.image_xia = (ImageView) convertView
					.findViewById(R.id.image_xia);
			viewHolder.item_time = (TextView) convertView
					.findViewById(R.id.item_time);
			viewHolder.item_image = (ImageView) convertView
					.findViewById(R.id.item_image);
			viewHolder.image_v = (ImageView) convertView
					.findViewById(R.id.image_v);
			viewHolder.image_sex = (ImageView) convertView
					.findViewById(R.id.image_sex);
			viewHolder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			// setTextIsSelectable exists from API 11, which the HONEYCOMB target annotation on
			// this method covers; the three text views allow selecting text.
			viewHolder.tv_title.setTextIsSelectable(true);
			viewHolder.tv_describle = (TextView) convertView
					.findViewById(R.id.tv_describle);
			viewHolder.tv_describle.setTextIsSelectable(true);
			viewHolder.item_name = (TextView) convertView
					.findViewById(R.id.item_name);
			viewHolder.item_name.setTextIsSelectable(true);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		LayoutInflater.from(context).inflate(R.layout.discover_pager, null);
		View include_content = convertView.findViewById(R.id.include_content);
		final RelativeLayout rl_title = (RelativeLayout) convertView
				.findViewById(R.id.rl_title);
		final RelativeLayout rl_zhiding = (RelativeLayout) convertView
				.findViewById(R.id.rl_zhiding);
		final TextView tv_fans_new_title = (TextView) convertView
				.findViewById(R.id.tv_fans_new_title);
		final RelativeLayout rl_layout = (RelativeLayout) convertView
				.findViewById(R.id.rl_layout);
		final LinearLayout ll_dating_content = (LinearLayout) convertView
				.findViewById(R.id.ll_dating_content);
		final LinearLayout ll_good = (LinearLayout) convertView
				.findViewById(R.id.ll_good);
		final LinearLayout ll_reply = (LinearLayout) convertView
				.findViewById(R.id.ll_reply);
		LinearLayout ll_share = (LinearLayout) convertView
				.findViewById(R.id.ll_share);
		final TextView indicator_txt_match = (TextView) convertView
				.findViewById(R.id.indicator_txt_match);

		final View view_divide = (View) convertView
				.findViewById(R.id.view_divide);
		final ImageView image_zhiding = (ImageView) convertView
				.findViewById(R.id.image_zhiding);
		final View view_divide_last = (View) convertView
				.findViewById(R.id.view_divide_last);
		final GridView gv_image = (GridView) convertView
				.findViewById(R.id.gv_image);
		ViewGroup.LayoutParams layoutParams = gv_image.getLayoutParams();
		// The image grid width is fixed at 250 dp, converted to pixels for the current screen by
		// DisplayUtils.dip2px.
		layoutParams.width = DisplayUtils.dip2px(context, 250);
		gv_image.setLayoutParams(layoutParams);
		// 避免复用
		view_divide_last.setVisibility(View.GONE);
		// Each branch below only turns its own sections on. Hiding every optional section first
		// keeps a recycled view from carrying over the previous row's pinned bar, dividers or
		// card.
		view_divide.setVisibility(View.GONE);
		rl_zhiding.setVisibility(View.GONE);
		ll_dating_content.setVisibility(View.GONE);

		final TextView answerAccount = (TextView) convertView
				.findViewById(R.id.tv_answer_account);
		final TextView tv_good_account = (TextView) convertView
				.findViewById(R.id.tv_good_account);
		tv_share_account = (TextView) convertView
				.findViewById(R.id.tv_share_account);

		// This final bean is the one captured by every listener attached below, so taps act on the
		// post bound here.
		final DaTingBean.list item = list.get(position);
		// Cleared before branching, so a lookup that throws later leaves the default avatar and an
		// empty name instead of the recycled row's values.
		viewHolder.item_image.setImageResource(R.drawable.ic_default);
		viewHolder.item_name.setText("");

		// Pinned posts show only the title bar. The icon decision uses perms.isManager when perms
		// exists and canDelete otherwise. Its click handler opens a menu only for managers.
		if (item.topLevel != 0) {// 置顶
			rl_zhiding.setVisibility(View.VISIBLE);
			tv_fans_new_title.setText(EmojiUtils.parseServer(item.title));
			// Only the first row gets the top divider.
			if (position == 0) {
				view_divide.setVisibility(View.VISIBLE); // 如果是第一条帖子，则把原来隐藏的顶部误差条显示出来
			}
			if (item.perms != null) {
				if (item.perms.isManager) {// 显示图标且可以点击弹出取消置顶和删除的按钮
					image_zhiding.setVisibility(View.VISIBLE);
				} else {
					image_zhiding.setVisibility(View.GONE);
				}
			} else {
				if (item.canDelete) {// 显示图标且可以点击弹出删除按钮
					image_zhiding.setVisibility(View.VISIBLE);
				} else {
					image_zhiding.setVisibility(View.GONE);
				}
			}

		} else {
			ll_dating_content.setVisibility(View.VISIBLE);
			// A null createUser or avatar throws here and lands in the catch, which shows the
			// default avatar.
			try {
				if (!TextUtils.isEmpty(item.createUser.avatar.smallPicUrl)) {
					ImageLoader.getInstance().displayImage(
							item.createUser.avatar.smallPicUrl,
							viewHolder.item_image);
				} else {
					viewHolder.item_image.setImageResource(R.drawable.ic_default);
				}
			} catch (Exception e) {
				viewHolder.item_image.setImageResource(R.drawable.ic_default);
			}

			try {
				// Appending "" always gives a non-empty string, so the outcome rests on certStatus
				// == 2 showing the mark. A failed lookup hides it.
				if (!TextUtils.isEmpty(item.createUser.certStatus + "")) {
					if (item.createUser.certStatus == 2) {
						viewHolder.image_v.setVisibility(View.VISIBLE);
					} else {
						viewHolder.image_v.setVisibility(View.GONE);
					}
				} else {
					viewHolder.image_v.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				viewHolder.image_v.setVisibility(View.GONE);
			}
			try {
				if (!TextUtils.isEmpty(item.createUser.sex + "")) {
					// 1 shows the male icon, 2 the female icon, and any other value hides it.
					if (item.createUser.sex == 1) {
						viewHolder.image_sex.setVisibility(View.VISIBLE);
						viewHolder.image_sex.setImageResource(R.drawable.man);
					} else if (item.createUser.sex == 2) {
						viewHolder.image_sex.setVisibility(View.VISIBLE);
						viewHolder.image_sex.setImageResource(R.drawable.girl);
					} else {
						viewHolder.image_sex.setVisibility(View.GONE);
					}
				} else {
					viewHolder.image_sex.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				viewHolder.image_sex.setVisibility(View.GONE);
			}

			DaTingBean.CreateUser createUser = item.createUser;
			try {
				// The name falls back from nickname to showName to username. Each is run through
				// EmojiUtils.parseServer before display.
				if (!TextUtils.isEmpty(createUser.nickname)) {
					String nickname = createUser.nickname;
					viewHolder.item_name.setText(EmojiUtils
							.parseServer(createUser.nickname));
				} else if (!TextUtils.isEmpty(createUser.showName)) {
					String showname = createUser.showName;
					viewHolder.item_name.setText(EmojiUtils
							.parseServer(createUser.showName));
				} else {
					String username = createUser.username;
					viewHolder.item_name.setText(EmojiUtils
							.parseServer(createUser.username));
				}
				// Only isHot == 1 shows the hot badge; any other value hides it.
				if (item.isHot == 1) {
					viewHolder.iV_hot.setVisibility(View.VISIBLE);
					viewHolder.iV_hot.setBackgroundResource(R.drawable.icons_hot);
				} else {
					viewHolder.iV_hot.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(String.valueOf(createUser.roleFlag))) {
					// roleFlag 0 shows the rank level. Flags 1 to 3 show a role badge and clear
					// the level text. Other values clear the recycled badge image.
					viewHolder.iv_leval_img.setVisibility(View.VISIBLE);
					// Both the image and the background layer are cleared, so a badge left from a
					// recycled row with another roleFlag does not show through.
					viewHolder.iv_leval_img.setImageDrawable(null);
					viewHolder.iv_leval_img.setBackgroundResource(0);
					switch (createUser.roleFlag) {// 0. 普通用户(显示rank) 1. 普通管理员
													// 2. 频道管理员 3. 节目管理员
					case 0:
						if (!TextUtils.isEmpty(String.valueOf(createUser.rank))) {
							// The badge tier is rank divided by 5, rounded up. For example, rank
							// 10 gives tier 2, rank 11 gives 2 + 1 = 3, and rank 1 gives tier 1.
							if (createUser.rank % 5 == 0) {
								LoadLevalImage.addImage(viewHolder.iv_leval_img, createUser.rank / 5);
							} else {
								LoadLevalImage.addImage(viewHolder.iv_leval_img, (createUser.rank / 5) + 1);
							}
							viewHolder.tv_lv.setText("LV." + createUser.rank);
						} else {
							viewHolder.tv_lv.setText("");
							viewHolder.iv_leval_img.setVisibility(View.INVISIBLE);
						}
						break;
					case 1:
						viewHolder.tv_lv.setText("");
						viewHolder.iv_leval_img.setBackgroundResource(R.drawable.manager);
						break;
					case 2:
						viewHolder.tv_lv.setText("");
						viewHolder.iv_leval_img.setBackgroundResource(R.drawable.lorder);
						break;
					case 3:
						viewHolder.tv_lv.setText("");
						viewHolder.iv_leval_img.setBackgroundResource(R.drawable.practice_lorder);
						break;
					default:
						break;
					}
				}

			} catch (Exception e) {

				e.printStackTrace();
			}

			if (item.createTimeShow != null) {
				viewHolder.item_time.setText(item.createTimeShow);
			} else {
				viewHolder.item_time.setText("");
			}

			// The menu arrow shows for managers or for anyone whose row has canDelete. When perms
			// is null, only canDelete counts.
			if (item.perms != null) {
				if (item.perms.isManager) {
					viewHolder.image_xia.setVisibility(View.VISIBLE);
				} else {
					if (item.canDelete) {
						viewHolder.image_xia.setVisibility(View.VISIBLE);
					} else {
						viewHolder.image_xia.setVisibility(View.GONE);
					}
				}
			} else {
				if (item.canDelete) {
					viewHolder.image_xia.setVisibility(View.VISIBLE);
				} else {
					viewHolder.image_xia.setVisibility(View.GONE);
				}
			}

			if (item.title != null) {
				viewHolder.tv_title.setText(EmojiUtils.parseServer(item.title));
			} else {
				viewHolder.tv_title.setText("");
			}

			if (item.conntent != null) {
				viewHolder.tv_describle.setText(EmojiUtils
						.parseServer(item.conntent));
			} else {
				viewHolder.tv_describle.setText("");
			}

			if (!TextUtils.isEmpty(String.valueOf(item.replyCount))) {
				answerAccount.setText(item.replyCount + "");
			} else {
				answerAccount.setText("0");
			}
			the_share_total = item.shareCount;
			if (!TextUtils.isEmpty(String.valueOf(item.shareCount))) {
				tv_share_account.setText(item.shareCount + "");
			} else {
				tv_share_account.setText("0");
			}

			// Type 100 uses praiseCount and an icon for praised or not praised. Type 101 shows the
			// number of voters, or 0 when vote is null or the count is not positive.
			if (item.topicType == 100) {
				indicator_txt_match.setText(" 打赏");
				if (!TextUtils.isEmpty(String.valueOf(item.praiseCount))) {
					tv_good_account.setText(item.praiseCount + "");
				} else {
					tv_good_account.setText("0");
				}
				if (item.isPraised == 1) {
					Drawable iv_shangguo = context.getResources().getDrawable(
							R.drawable.shangguo);
					// setCompoundDrawables draws with the drawable's own bounds and does not
					// measure it, so the bounds are set to its minimum size first.
					iv_shangguo.setBounds(0, 0,
							iv_shangguo.getMinimumWidth(),
							iv_shangguo.getMinimumHeight());
					indicator_txt_match.setCompoundDrawables(iv_shangguo, null,
							null, null);
				} else {
					Drawable iv_shangguo = context.getResources().getDrawable(
							R.drawable.meishang);
					iv_shangguo.setBounds(0, 0,
							iv_shangguo.getMinimumWidth(),
							iv_shangguo.getMinimumHeight());
					indicator_txt_match.setCompoundDrawables(iv_shangguo, null,
							null, null);
				}
			} else if (item.topicType == 101) {
				indicator_txt_match.setText("投票");
				Drawable iv_shangguo = context.getResources().getDrawable(
						R.drawable.vote_dating_qz_item);
				iv_shangguo.setBounds(0, 0, iv_shangguo.getMinimumWidth(),
						iv_shangguo.getMinimumHeight());
				indicator_txt_match.setCompoundDrawables(iv_shangguo, null,
						null, null);
				FindPostDetailBean.Vote vote = item.vote;
				if (vote != null) {
					if (vote.voteUserCount > 0) {
						tv_good_account.setText(vote.voteUserCount + "");
					} else {
						tv_good_account.setText("0");
					}
				} else {
					tv_good_account.setText("0");
				}
			}

			// The picture adapter is stored on the GridView itself, so a recycled row reuses it
			// and only swaps data.
			DatingPicAdapter adapter = (DatingPicAdapter) gv_image.getAdapter();
			if (adapter == null) {
				adapter = new DatingPicAdapter(context);
				gv_image.setAdapter(adapter);
			}
			if (item.attachments != null && item.attachments.size() != 0) {
				gv_image.setVisibility(View.VISIBLE);
			} else {
				gv_image.setVisibility(View.GONE);
			}
			// setData is called even with a null or empty list, so a recycled grid does not keep
			// the previous post's images.
			adapter.setData(item.attachments);
			// Only the last full card shows the closing divider.
			if (position == getCount() - 1) {
				view_divide_last.setVisibility(View.VISIBLE);
			}
		}
		// A null topicUrl is treated as a post still being sent. The tap then only shows a toast
		// telling the user to refresh.
		viewHolder.tv_describle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (item.topicUrl != null) {
					Intent intent = new Intent(context,
							AnswerPostActivity.class);
					// The bean is passed as an intent extra, so its type must be Serializable or
					// Parcelable for this call to compile.
					intent.putExtra("user_post_info", item);
					intent.putExtra("user_post_topicid", item.topicId);
					context.startActivity(intent);
				} else {
					Toast.makeText(context, "帖子发送中，请刷新试试~", Toast.LENGTH_SHORT)
							.show();
				}

			}
		});
		viewHolder.tv_title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (item.topicUrl != null) {
					Intent intent = new Intent(context,
							AnswerPostActivity.class);
					intent.putExtra("user_post_info", item);
					intent.putExtra("user_post_topicid", item.topicId);
					context.startActivity(intent);
				} else {
					Toast.makeText(context, "帖子发送中，请刷新试试~", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		// 点击头像进入个人中心
		viewHolder.item_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opening the author's profile requires a network connection; without one only a
				// toast is shown.
				if (!NetWorkStateUtils.isNetworkConnected(context)) {
					Toast.makeText(context, "网络无法连接，请检查网络",
							Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(context, XiangQingActivity.class);
					intent.putExtra("userId", item.createUser.userId);
					context.startActivity(intent);
				}
			}
		});
		// 长按头像禁言
		viewHolder.item_image.setOnLongClickListener(new View.OnLongClickListener() {

			// The ban menu opens only when perms.prohibit is set. Returning true consumes the long
			// press, so the avatar's click listener does not also fire.
			@Override
			public boolean onLongClick(View v) {
				if (item.perms != null && item.perms.prohibit) {
					// If a popup from this adapter is still up, this press closes it instead of
					// opening another one.
					if (state == 1 && pop.isShowing()) {// 判断为当有editlist弹出的时候，点击后draw又发生变化，导致再点一次
						// state状态保持不变，此时让editlist消失，而且状态变为0
						state = 0;
						BackGoundColor.backgroundAlpha(context, 1.0f);
						pop.dismiss();
					} else {
						// The background is dimmed to 0.5 before showing, and every dismissal path
						// below restores it to 1.0.
						BackGoundColor.backgroundAlpha(context, 0.5f);
						popWindowMethod(listJin);
						// ACTION_OUTSIDE reaches this interceptor because popWindowMethod makes
						// the popup outside-touchable. The touch is consumed after dismissing.
						pop.setTouchInterceptor(new View.OnTouchListener() {
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
									BackGoundColor.backgroundAlpha(context,
											1.0f);
									pop.dismiss();
									return true;
								}
								return false;
							}
						});
						pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
							@Override
							public void onDismiss() {
								BackGoundColor.backgroundAlpha(context, 1f);
							}
						});
						// The menu position maps to the ban flag sent to JIN_YAN: 0→1 (one day),
						// 1→2 (one week), 2→3 (permanent), 3→4 (lift ban). This follows listJin's
						// order.
						menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
										switch (position) {
										case 0:
											// 添加选择禁言方式
											HashMap<String, Object> map = new HashMap<String, Object>();
											// The context is cast to BaseActivity to send the
											// request, so this adapter fails with
											// ClassCastException under any other context.
											map.put("userId",
													item.createUser.userId);
											map.put("flag", 1);
											map.put("forumId", formId);
											((BaseActivity) context)
													.postRequest(
															Constant.JIN_YAN,
															map,
															Constant.JIN_YAN);
											BackGoundColor.backgroundAlpha(
													context, 1.0f);
											pop.dismiss();
											break;
										case 1:
											HashMap<String, Object> map1 = new HashMap<String, Object>();
											map1.put("userId",
													item.createUser.userId);
											map1.put("flag", 2);
											map1.put("forumId", formId);
											((BaseActivity) context)
													.postRequest(
															Constant.JIN_YAN,
															map1,
															Constant.JIN_YAN);
											BackGoundColor.backgroundAlpha(
													context, 1.0f);
											pop.dismiss();
											break;
										case 2:
											HashMap<String, Object> map2 = new HashMap<String, Object>();
											map2.put("userId",
													item.createUser.userId);
											map2.put("flag", 3);
											map2.put("forumId", formId);
											((BaseActivity) context)
													.postRequest(
															Constant.JIN_YAN,
															map2,
															Constant.JIN_YAN);
											BackGoundColor.backgroundAlpha(
													context, 1.0f);
											pop.dismiss();
											break;
										case 3:
											HashMap<String, Object> map3 = new HashMap<String, Object>();
											map3.put("userId",
													item.createUser.userId);
											map3.put("flag", 4);
											map3.put("forumId", formId);
											((BaseActivity) context)
													.postRequest(
															Constant.JIN_YAN,
															map3,
															Constant.JIN_YAN);
											BackGoundColor.backgroundAlpha(
													context, 1.0f);
											pop.dismiss();
											break;
										}
									}
								});
					}
				}
				// Returned even when perms forbids banning, so a long press never falls through to
				// a click.
				return true;
			}
		});
		ll_dating_content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (item.topicUrl != null) {
					Intent intent = new Intent(context,
							AnswerPostActivity.class);
					intent.putExtra("user_post_info", item);
					intent.putExtra("user_post_topicid", item.topicId);
					context.startActivity(intent);
				} else {
					Toast.makeText(context, "帖子发送中，请刷新试试~", Toast.LENGTH_SHORT)
							.show();
				}

			}
		});

		// Unlike the other detail taps, the pinned bar opens the post without checking topicUrl.
		rl_zhiding.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AnswerPostActivity.class);
				intent.putExtra("user_post_info", item);
				intent.putExtra("user_post_topicid", item.topicId);
				context.startActivity(intent);
			}
		});

		// Managers get listZhi in mode 1 and authors with canDelete get listPu in mode 2. Both set
		// zhiding before any menu item can be tapped.
		viewHolder.image_xia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (item.topicUrl != null) {
					if (state == 1 && pop.isShowing()) {// 判断为当有editlist弹出的时候，点击后draw又发生变化，导致再点一次
														// state状态保持不变，此时让editlist消失，而且状态变为0
						state = 0;
						BackGoundColor.backgroundAlpha(context, 1.0f);
						pop.dismiss();
					} else {
						if (item.perms != null && item.perms.isManager) {// 显示图标且可以点击弹出移动、置顶和删除的按钮
							BackGoundColor.backgroundAlpha(context, 0.5f);
							zhiding = 1;
							popWindowMethod(listZhi);
							popListener(position, item);
						} else {
							if (item.canDelete) {// 显示图标且可以点击弹出删除按钮
								BackGoundColor.backgroundAlpha(context, 0.5f);
								popWindowMethod(listPu);
								zhiding = 2;
								popListener(position, item);
							}
						}
					}
				} else {
					Toast.makeText(context, "帖子发送中，请刷新试试~", Toast.LENGTH_SHORT)
							.show();
				}

			}

			// i is the row index captured at bind time; position in onItemClick is the menu row.
			// For mode 1, 0 opens the move screen, 1 asks to pin, and 2 asks to delete. For mode
			// 2, the only entry 0 asks to delete.
			private void popListener(final int i, final DaTingBean.list item) {
				pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						BackGoundColor.backgroundAlpha(context, 1f);
					}
				});
				// 点空白处隐藏popwindow
				pop.setTouchInterceptor(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
							BackGoundColor.backgroundAlpha(context, 1.0f);
							pop.dismiss();
							return true;
						}
						return false;
					}
				});

				menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						switch (position) {

						case 0:
							if (item.perms != null && item.perms.isManager) {
								// 点击跳转
								int topicId2 = list.get(i).topicId;
								tiaozhuan(topicId2);
							} else {
								BackGoundColor.backgroundAlpha(context, 1.0f);
								dialog(i, position, item);
							}
							pop.dismiss();
							break;
						case 1:
							BackGoundColor.backgroundAlpha(context, 1.0f);
							dialog(i, position, item);
							pop.dismiss();
							break;
						case 2:
							// 删除
							if (item.perms.deleteTopic) {
								dialog(i, position, item);
								BackGoundColor.backgroundAlpha(context, 1.0f);
							} else {
								Toast.makeText(context, "没有权限~",
										Toast.LENGTH_SHORT).show();
							}
							pop.dismiss();
							break;
						}
					}
				});
			}
		});
		// Only managers on a pinned row get listQuXiao in mode 3; other taps with a topicUrl do
		// nothing.
		image_zhiding.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (item.topicUrl != null) {
					if (state == 1 && pop.isShowing()) {// 判断为当有editlist弹出的时候，点击后draw又发生变化，导致再点一次
														// state状态保持不变，此时让editlist消失，而且状态变为0
						state = 0;
						BackGoundColor.backgroundAlpha(context, 1.0f);
						pop.dismiss();
					} else {
						if (item.perms != null && item.perms.isManager) {
							if (item.topLevel != 0) {// 显示图标且可以点击弹出取消置顶和删除的按钮
								BackGoundColor.backgroundAlpha(context, 0.5f);
								popWindowMethod(listQuXiao);
								zhiding = 3;
								popListener(position, item);
							}
						}
					}
				} else {
					Toast.makeText(context, "帖子发送中，请刷新试试~", Toast.LENGTH_SHORT)
							.show();
				}
			}

			private void popListener(final int i, final DaTingBean.list item) {
				pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						BackGoundColor.backgroundAlpha(context, 1f);
					}
				});
				// 点空白处隐藏popwindow
				pop.setTouchInterceptor(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
							BackGoundColor.backgroundAlpha(context, 1.0f);
							pop.dismiss();
							return true;
						}
						return false;
					}
				});

				menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// 0 asks to unpin and 1 asks to delete. Deleting still requires
						// perms.deleteTopic, and perms is non-null because this menu needs
						// isManager.
						switch (position) {
						case 0:
							BackGoundColor.backgroundAlpha(context, 1.0f);
							dialog(i, position, item);
							pop.dismiss();
							break;
						case 1:
							if (item.perms.deleteTopic) {
								dialog(i, position, item);
								BackGoundColor.backgroundAlpha(context, 1.0f);
							} else {
								Toast.makeText(context, "没有权限~",
										Toast.LENGTH_SHORT).show();
							}
							pop.dismiss();
							break;
						}
					}
				});
			}
		});
		include_content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (item.topicUrl != null) {
					Intent intent = new Intent(context,
							AnswerPostActivity.class);
					intent.putExtra("user_post_info", item);
					intent.putExtra("user_post_topicid", item.topicId);
					context.startActivity(intent);
				} else {
					Toast.makeText(context, "帖子发送中，请刷新试试~", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		// 回复帖子
		ll_reply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A logged-out user, detected by an empty stored user id, is sent to login.
				// Otherwise the detail screen opens with the preference huitie_tiaozhuan set to
				// jianpan and the huitie_btn extra set to true.
				if (item.topicUrl != null) {
					// 未登录
					if (TextUtils.isEmpty(SharedPreferencesUtil
							.getUserId(context))) {
						context.startActivity(new Intent(context,
								JYLoginActivity.class));
					} else {
						Intent intent = new Intent(context,
								AnswerPostActivity.class);
						SharedPreferencesUtil.saveStringData(context,
								"huitie_tiaozhuan", "jianpan");
						intent.putExtra("user_post_info", item);
						intent.putExtra("user_post_topicid", item.topicId);
						intent.putExtra("huitie_btn", true);
						context.startActivity(intent);
					}
				} else {
					Toast.makeText(context, "帖子发送中，请刷新试试~", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		// 帖子进行分享
		ll_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (item.topicUrl != null) {
					// A share needs a click that FastClick does not treat as rapid, a connection
					// and a non-empty topicUrl. The first attachment's thumbnail is used as the
					// image when there is one; otherwise a fixed image URL is used.
					if (!FastClick.isFastClick()
							&& NetWorkStateUtils.isNetworkConnected(context)
							&& !TextUtils.isEmpty(item.topicUrl)) {
						if (item.attachments != null && item.attachments.size() > 0) {
							UmShareUtils.getInstance(
									(BaseActivity) context)
									.shareTextAndImage(
											item.attachments.get(0).smallPicUrl,
											"我的足球生活，尽在示例足球APP",
											item.conntent, item.topicUrl,
											FaxianDatingAdapter.this);
						} else {
							UmShareUtils
									.getInstance((BaseActivity) context)
									.shareTextAndImage(
											"http://dfs.example:8090/group1/M00/02/A5/Cqzw1FZn_FaAUWqzAAA5X27Qoqw883.jpg",
											"我的足球生活，尽在示例足球APP",
											item.conntent, item.topicUrl,
											FaxianDatingAdapter.this);
						}
						// Saved after the share call so onComplete can report which post and URL
						// were shared.
						shareUrl_share = item.topicUrl;
						topicId_share = item.topicId + "";
					} else {
						Toast.makeText(context, "请检查网络~",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(context, "帖子发送中，请刷新试试~", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		// 对帖子点赞 需要过滤掉投票帖子
		ll_good.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 过滤投票帖子
				if (item.topicType != 101) {
					if (item.topicUrl != null) {
						// 是否点过赞？
						int index = item.topicId;
						// 是否再其他页面点过赞？
						int topicId = item.topicId;
						String stringData = SharedPreferencesUtil
								.getStringData(context, item.topicId + "", "");
						int pos = position;
						// Praise is allowed only when the server row is not praised and this
						// adapter has not praised the id in this session.
						if ((item.isPraised == 0)
								&& (!listcount.contains(index))) {
							// 未登录
							if (TextUtils.isEmpty(SharedPreferencesUtil
									.getUserId(context))) {
								Toast.makeText(context, "您还没有登录，请先登录!",
										Toast.LENGTH_SHORT).show();
								context.startActivity(new Intent(context,
										JYLoginActivity.class));
							} else {
								if (NetWorkStateUtils.isNetworkConnected(context)) {
									// The id is recorded before the type check. Only type 100
									// updates the icon and count, sends the request and stores the
									// preference.
									listcount.add(index);
									if (item.topicType == 100) {
										Drawable iv_shangguo = context
												.getResources().getDrawable(
														R.drawable.shangguo);
										iv_shangguo.setBounds(
												0,
												0,
												iv_shangguo
														.getMinimumWidth(),
												iv_shangguo
														.getMinimumHeight());
										indicator_txt_match.setCompoundDrawables(
												iv_shangguo, null, null, null);
										// The increment is written into the bean, so rebinding
										// this row shows the new count without a reload.
										tv_good_account
												.setText(++item.praiseCount
														+ "");
										post_praise_port(item.topicId);
										// Stores the value "is" under the topic id as the
										// preference key.
										SharedPreferencesUtil
												.saveStringData(
														context,
														item.topicId + "", "is");
									}
								} else {
									Toast.makeText(context, "请检查网络~",
											Toast.LENGTH_SHORT).show();
								}
							}
						} else {
							Toast.makeText(context, "不能重复点赞",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(context, "帖子发送中，请刷新试试~",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					if (!NetWorkStateUtils.isNetworkConnected(context)) {
						Toast.makeText(context, "网络无法连接，请检查网络",
								Toast.LENGTH_SHORT).show();
					} else {
						if (item.topicUrl != null) {
							Intent intent = new Intent(context,
									AnswerPostActivity.class);
							intent.putExtra("user_post_info", item);
							intent.putExtra("user_post_topicid", item.topicId);
							context.startActivity(intent);
						} else {
							Toast.makeText(context, "帖子发送中，请刷新试试~",
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});
		return convertView;
	}

	// 跳转页面
	private void tiaozhuan(int topicId2) {
		// 点击跳转
		Intent intent = new Intent(context, MovePostActivity.class);
		// Opens the move screen with the topic id under the key topicId.
		intent.putExtra("topicId", topicId2);
		context.startActivity(intent);

	}

	/**
	 * 点赞
	 */
	public void post_praise_port(int position) {
		// The parameter holds a topic id (the caller passes item.topicId), not a row position.
		// Nothing is sent if the endpoint constant is empty.
		if (!TextUtils.isEmpty(Constant.DISCOVER_UESR_PRAISE_POST)) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			try {
				map.put("topicId", position);
			} catch (Exception e) {
				e.printStackTrace();
			}
			((BaseActivity) context).postRequest(
					Constant.DISCOVER_UESR_PRAISE_POST, map,
					Constant.DISCOVER_UESR_PRAISE_POST);
		}
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so sendXiData's removals change that
	 * same list. Redraws right away.
	 */
	public void setData(List<DaTingBean.list> list, String formId) {
		this.list = list;
		this.formId = formId;
		notifyDataSetChanged();
	}

	/**
	 * 显示popwindow
	 */
	private void popWindowMethod(List list) {
		// Each call inflates a new menu view and creates a new PopupWindow sized to fit the rows.
		// The popup is shown centred on screen and state is set to 1.
		layout = LayoutInflater.from(context).inflate(R.layout.menu_layout,
				null);
		menulist = (ListView) layout.findViewById(R.id.menulist);
		SimpleAdapter simpleAdapter = new SimpleAdapter(context, list,
				R.layout.menu_item, new String[] { "menuItemName" },
				new int[] { R.id.menuitem });
		menulist.setAdapter(simpleAdapter);

		// 累加所有item的高度
		int totalHeight = 0;
		// Each row is measured with UNSPECIFIED specs so its natural height counts, with no limit
		// from the parent.
		for (int i = 0; i < simpleAdapter.getCount(); i++) {
			View listItem = simpleAdapter.getView(i, null, menulist);
			listItem.measure(View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED));
			// Dividers fall only between rows. For example, four rows of 40 px with 1 px dividers
			// give 160 + 1 × 3 = 163 px.
			totalHeight += listItem.getMeasuredHeight();
		}
		// 计算popwindow的高度，加上分隔线
		int popWindowHeight = totalHeight
				+ menulist.getDividerHeight()
				* (simpleAdapter.getCount() - 1);
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// The width is the display width divided by 1.5, truncated; a 1080 px wide screen gives
		// 720 px.
		Display defaultDisplay = windowManager.getDefaultDisplay();
		// 宽度取屏幕宽度的1/1.5
		pop = new PopupWindow(layout, (int) (defaultDisplay.getWidth() / 1.5),
				popWindowHeight);
		// A transparent background is set because PopupWindow's outside-touch and back-key
		// dismissal depend on having a background drawable on older platform versions.
		ColorDrawable dw = new ColorDrawable(0);
		pop.setBackgroundDrawable(dw);
		pop.update();
		pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		pop.setTouchable(true);
		pop.setOutsideTouchable(true);

		// Focusable lets the popup take key input, so the back key closes it.
		pop.setFocusable(true);
		pop.showAtLocation(layout, Gravity.CENTER, 0, 0);
		state = 1;
	}

	/**
	 * Holds the views that getView looks up once per inflated row and keeps in the row's tag.
	 */
	public class ViewHolder {
		ImageView item_image;
		TextView tv_lv;
		ImageView iv_leval_img;
		ImageView iV_hot;
		TextView item_name;
		TextView item_time;
		ImageView image_sex;
		ImageView image_v;
		ImageView image_xia;
		TextView tv_title, tv_describle;
	}

	/**
	 * position is the row index and i is the menu entry. Mode 1 uses entry 1 for pin, mode 3 uses
	 * entry 0 for unpin, and every other combination asks to delete.
	 */
	protected void dialog(final int position, final int i, final DaTingBean.list item) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (zhiding == 1) {
			if (i == 1) {
				builder.setMessage("是否将本条帖子设置为置顶？");
			} else {
				builder.setMessage("是否删除本条帖子全部内容？");
			}
		} else if (zhiding == 3) {
			if (i == 0) {
				builder.setMessage("是否取消本条帖子置顶？");
			} else {
				builder.setMessage("是否删除本条帖子全部内容？");
			}
		} else {
			builder.setMessage("是否删除本条帖子全部内容？");
		}

		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The confirm button repeats the same mode and entry test to pick the request.
				// Only mode 1 resets zhiding; modes 2 and 3 keep it until the next menu sets it
				// again.
				if (zhiding == 1) {
					if (i == 1) {
						sendZhiDing(dialog, item);
					} else {
						sendXiData(position, dialog, item);
					}
					zhiding = 0;
				} else if (zhiding == 3) {
					if (i == 0) {// 取消置顶
						sendQuXiao(dialog, item);
					} else {// 删除
						sendXiData(position, dialog, item);
					}
				} else {
					sendXiData(position, dialog, item);
				}
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancel only closes the dialog; zhiding and the list stay as they were.
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * 取消置顶
	 * 
	 * @param dialog
	 * @param item
	 */
	private void sendQuXiao(DialogInterface dialog, DaTingBean.list item) {
		// Sends the unpin request, pauses the calling thread for 500 ms, asks for page 1 again
		// through requestSalle, and redraws the current list. list itself is not changed here.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("topicId", item.topicId);
		((BaseActivity) context).postRequest(Constant.QU_XIAO_ZHI_DING, map,
				Constant.QU_XIAO_ZHI_DING);
		SystemClock.sleep(500);
		requestSalle();
		notifyDataSetChanged();
	}

	/**
	 * 置顶
	 * 
	 * @param dialog
	 * @param item
	 */
	private void sendZhiDing(DialogInterface dialog, DaTingBean.list item) {
		// Same sequence as sendQuXiao, but posting to the pin endpoint.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("topicId", item.topicId);
		((BaseActivity) context).postRequest(Constant.ZHI_DING, map,
				Constant.ZHI_DING);
		SystemClock.sleep(500);
		requestSalle();
		notifyDataSetChanged();
	}

	/**
	 * 请求大厅
	 */
	public void requestSalle() {
		// An empty or null formId sets isHall to 1, and a forum id sets it to 0. forumId is sent
		// as-is, and the request always asks for page 1 with 20 rows.
		HashMap<String, Object> map = new HashMap<String, Object>();
		if (TextUtils.isEmpty(formId)) {
			map.put("isHall", 1);
		} else {
			map.put("isHall", 0);
		}
		map.put("forumId", formId);
		map.put("pageNo", 1);
		map.put("pageSize", 20);
		((BaseActivity) context).postRequest(Constant.DISCOVER_FORUM_TOPICS,
				map, Constant.DISCOVER_FORUM_TOPICS);
	}

	/**
	 * Removes the row locally right after sending the delete request, without waiting for the
	 * result. position is the row index captured when the menu was bound.
	 */
	private void sendXiData(int position, DialogInterface dialog, DaTingBean.list item) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("topicId", item.topicId);
		((BaseActivity) context).postRequest(
				Constant.DISCOVER_USER_DELETE_REPLAY, map,
				Constant.DISCOVER_USER_DELETE_REPLAY);
		list.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// Only QQ, SinaWeibo and Wechat map to a source key; other platforms leave the previous
		// one.
		if (platform.getName().equals(QQ.NAME)) {
			this.source = "qq";
		} else if (platform.getName().equals(SinaWeibo.NAME)) {
			this.source = "sina";
		} else if (platform.getName().equals(Wechat.NAME)) {
			this.source = "weixin";
		}

		HashMap<String, Object> joJson = new HashMap<String, Object>();
		joJson.clear();
		joJson.put("userId", SharedPreferencesUtil.getUserId(context));
		joJson.put("sharePlateform", source);
		joJson.put("shareUrl", shareUrl_share);
		joJson.put("topicId", topicId_share);
		// Four distinct keys were just put, so the size is 4 even when values are null, and every
		// completed share is reported.
		if (joJson.size() > 0) {// userId, sharePlateform，shareUrl，topicId
			((BaseActivity) context).postRequest(
					Constant.DISCOVER_SHARE_TIEZI, joJson,
					Constant.DISCOVER_SHARE_TIEZI);
		}
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// A cancelled or failed share only shows a toast; no request is sent and the saved share
		// fields are left as they were.
		Toast.makeText(context, "取消了分享", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
	}

}
