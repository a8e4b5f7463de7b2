/*
 * Feeds an expandable list from one QuanZiBean. Group 0 shows the forums the user follows. Group 1
 * appears only when categories exist, and it shows each category as a title over a grid of that
 * category's forums. Each child row is inflated fresh and set up by group and position. Its click
 * handlers open the forum, player, activity, login or join screens. The bean must be supplied
 * through setData before the list asks for counts or views, and every child row sends its join
 * icon to this adapter's onClick.
 */
package com.cyritro.sport.adapter.faxian;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.action.ActionActivity;
import com.cyritro.sport.bean.faxian.QuanZiBean;
import com.cyritro.sport.ui.JYLoginActivity;
import com.cyritro.sport.ui.JoinXiehuiAct;
import com.cyritro.sport.ui.PlayerShowAct;
import com.cyritro.sport.ui.PlayerShowInforActivity;
import com.cyritro.sport.utils.SharedPreferencesUtil;

public class FaxianQuanziAdapter implements ExpandableListAdapter,
		View.OnClickListener {
	private Context context;
	/**
	 * Single source for every count and row; setData replaces it as a whole.
	 */
	private QuanZiBean quanZiBean;

	public FaxianQuanziAdapter(Context context) {
		this.context = context;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {

	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {

	}

	@Override
	public int getGroupCount() {
		// A null bean throws on the field access, which is caught and gives zero groups, so no
		// children are requested. Otherwise non-empty categories give 2 groups, and anything else
		// gives only the followed group.
		try {
			if (quanZiBean.categories != null
					&& quanZiBean.categories.size() > 0) {
				return 2;
			}
			return 1;
		} catch (Exception e) {
			return 0;
		}

	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Group 0 has three fixed rows (fans forum, player forum, activity) plus one row per other
		// followed forum, e.g. 2 other forums give 5 children.
		if (groupPosition == 0) {
			return 3
					+ (quanZiBean.concernOtherForums == null ? 0
							: quanZiBean.concernOtherForums.size());
		}

		// Group 1 has one row per category, each rendered as a title with a grid.
		return quanZiBean.categories == null ? 0 : quanZiBean.categories.size();

	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Group headers are reused; only the label switches between the followed header and the
		// all header.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.discover_circle_adapter_group, null);
		}
		TextView tv_focus = (TextView) convertView.findViewById(R.id.tv_focus);
		if (groupPosition == 0) {
			tv_focus.setText("关注");
		} else {
			tv_focus.setText("全部");
		}

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Each call inflates a new row and discards any convertView, so nothing set on an earlier
		// row carries over.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.discover_circle_adapter_child, null);
		Holder holder = new Holder();
		final LinearLayout ll_all = (LinearLayout) convertView
				.findViewById(R.id.ll_all);
		RelativeLayout rl_pppqqq = (RelativeLayout) convertView
				.findViewById(R.id.pppqqq);
		// Both content areas start hidden, and each branch below reveals only the one it fills.
		ll_all.setVisibility(View.GONE);
		RelativeLayout rl_content = (RelativeLayout) convertView
				.findViewById(R.id.rl_content);
		rl_content.setVisibility(View.GONE);
		final GridView gridView = (GridView) convertView.findViewById(R.id.mgv);
		View v_divider = convertView.findViewById(R.id.v_divider);

		ImageView iv_join = (ImageView) convertView.findViewById(R.id.iv_join);
		final ImageView iv_team_logo = (ImageView) convertView
				.findViewById(R.id.iv_team_logo2);
		TextView tv_total_topic = (TextView) convertView
				.findViewById(R.id.tv_total_topic2);
		TextView tv_fans_group = (TextView) convertView
				.findViewById(R.id.tv_fans_group2);
		TextView tv_fans = (TextView) convertView.findViewById(R.id.tv_fans);
		if (groupPosition == 0) {
			rl_content.setVisibility(View.VISIBLE);
			RelativeLayout rl_fans = (RelativeLayout) convertView
					.findViewById(R.id.rl_fans);
			rl_fans.setBackgroundResource(R.drawable.dating_listitem_bg);
			RelativeLayout rl_qiuyuan = (RelativeLayout) convertView
					.findViewById(R.id.rl_qiuyuan);
			rl_qiuyuan.setBackgroundResource(R.drawable.dating_listitem_bg);
			rl_fans.setVisibility(View.GONE);
			rl_qiuyuan.setVisibility(View.GONE);
			// Row 0 shows the followed fans forum when one exists; otherwise it shows the fans
			// category strip, which leads to login or joining.
			if (childPosition == 0) {
				if (quanZiBean.concernFansForum != null) {
					rl_qiuyuan.setVisibility(View.VISIBLE);
					// The fans forum's forumLogo is read without a check, so it must be non-null
					// whenever concernFansForum is set.
					ImageLoader.getInstance().displayImage(
							quanZiBean.concernFansForum.forumLogo.smallPicUrl,
							iv_team_logo);
					tv_fans_group
							.setText(quanZiBean.concernFansForum.title);
					tv_fans.setText(quanZiBean.concernFansForum.descript);
					tv_total_topic
							.setText(quanZiBean.concernFansForum.topicToday
									+ "");
					convertView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context,
									PlayerShowInforActivity.class);
							intent.putExtra(PlayerShowInforActivity.forumIdTag,
									quanZiBean.concernFansForum.forumId + "");
							context.startActivity(intent);

						}
					});
				} else {
					// On this branch concernFansCategory must be non-null, since its title is read
					// directly.
					rl_fans.setVisibility(View.VISIBLE);
					TextView tv_title1 = (TextView) convertView
							.findViewById(R.id.tv_title1);
					tv_title1
							.setText(quanZiBean.concernFansCategory.title);
					// Only the category strip is clickable here: with no stored user id the login
					// screen opens, otherwise the join screen.
					rl_fans.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String id = SharedPreferencesUtil
									.getUserId(context);
							if (TextUtils.isEmpty(id)) {
								context.startActivity(new Intent(context,
										JYLoginActivity.class));
							} else {
								Intent intent = new Intent(context,
										JoinXiehuiAct.class);
								context.startActivity(intent);
							}
						}
					});
				}
			} else if (childPosition == 1) {
				// Row 1 always reads concernPlayerForum and its forumLogo without checks, so both
				// must be present whenever group 0 is shown.
				rl_qiuyuan.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(
						quanZiBean.concernPlayerForum.forumLogo.smallPicUrl,
						iv_team_logo);
				tv_fans_group
						.setText(quanZiBean.concernPlayerForum.title);
				tv_fans.setText(quanZiBean.concernPlayerForum.descript);
				tv_total_topic
						.setText(quanZiBean.concernPlayerForum.topicToday
								+ "");
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// With zero followed players the click opens PlayerShowAct, otherwise the
						// forum details; both get the same forum id extra.
						if (quanZiBean.concernPlayerCount == 0) {
							Intent intent = new Intent(context,
									PlayerShowAct.class);
							intent.putExtra(PlayerShowInforActivity.forumIdTag,
									quanZiBean.concernPlayerForum.forumId + "");
							context.startActivity(intent);
						} else {
							Intent intent = new Intent(context,
									PlayerShowInforActivity.class);
							intent.putExtra(PlayerShowInforActivity.forumIdTag,
									quanZiBean.concernPlayerForum.forumId + "");
							context.startActivity(intent);
						}

					}
				});
			} else if (childPosition == 2) {
				// Row 2 checks every level before reading. A missing activity forum therefore
				// leaves the image and text as inflated, and only the count below is filled.
				rl_qiuyuan.setVisibility(View.VISIBLE);
				if (quanZiBean != null
						&& quanZiBean.activityForum != null
						&& quanZiBean.activityForum.forumLogo != null
						&& !TextUtils
								.isEmpty(quanZiBean.activityForum.forumLogo.smallPicUrl)) {
					ImageLoader
							.getInstance()
							.displayImage(
									quanZiBean.activityForum.forumLogo.smallPicUrl,
									iv_team_logo);
				}
				TextView tv_huatitag = (TextView) convertView
						.findViewById(R.id.tv_huatitag);
				if (quanZiBean != null) {
					if (quanZiBean.activityForum != null) {
						if (!TextUtils
								.isEmpty(quanZiBean.activityForum.descript)) {
							tv_fans.setText(quanZiBean.activityForum.descript);
						}
						if (!TextUtils
								.isEmpty(quanZiBean.activityForum.title)) {
							tv_fans_group
									.setText(quanZiBean.activityForum.title);
						}
					}
					// This row's number is activityCount, shown under a today's-activity label
					// instead of a topic count.
					tv_huatitag.setText("今日活动 : ");
					tv_total_topic
							.setText(quanZiBean.activityCount + "");
				}
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						context.startActivity(new Intent(context,
								ActionActivity.class));
					}
				});
			} else {
				// Rows from 3 onward map to concernOtherForums at childPosition - 3, e.g. row 4
				// reads list index 1.
				rl_qiuyuan.setVisibility(View.VISIBLE);
				ImageLoader
						.getInstance()
						.displayImage(
								quanZiBean.concernOtherForums
										.get(childPosition - 3).forumLogo.smallPicUrl,
								iv_team_logo);
				tv_fans_group
						.setText(quanZiBean.concernOtherForums
								.get(childPosition - 3).title);
				tv_fans.setText(quanZiBean.concernOtherForums.get(
						childPosition - 3).descript);
				tv_total_topic
						.setText(quanZiBean.concernOtherForums
								.get(childPosition - 3).topicToday
								+ "");
				// The handler looks the forum up again at click time, using the final
				// childPosition it captured.
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								PlayerShowInforActivity.class);
						intent.putExtra(
								PlayerShowInforActivity.forumIdTag,
								quanZiBean.concernOtherForums
										.get(childPosition - 3).forumId + "");
						context.startActivity(intent);
					}
				});
			}
			v_divider.setVisibility(View.VISIBLE);
		} else {
			// Category rows hide the divider and the followed-forum block, and show the category
			// title and grid instead.
			v_divider.setVisibility(View.GONE);
			rl_pppqqq.setVisibility(View.GONE);
			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			tv_name.setTag(R.string.register_fail, "22");
			tv_name.setClickable(false);
			tv_name.setText(quanZiBean.categories.get(childPosition).title);
			ll_all.setVisibility(View.VISIBLE);
			// Because the row was just inflated, the grid has no adapter yet, so a new
			// FaxianGridViewAdapter is created here; setData then loads this category's forums
			// into it.
			FaxianGridViewAdapter adapter = (FaxianGridViewAdapter) gridView
					.getAdapter();
			if (adapter == null) {
				adapter = new FaxianGridViewAdapter(context);
				gridView.setAdapter(adapter);
			}
			adapter.setData(quanZiBean.categories.get(childPosition).forums);
		}

		// The join icon in every child row, in either group, is handled by onClick below.
		iv_join.setOnClickListener(this);
		return convertView;
	}

	/**
	 * Starts activity c with an int extra named "type", launching it through the adapter's own
	 * context.
	 */
	public void openActivity(Context context, Class c, int type) {
		Intent intent = new Intent(context, c);
		intent.putExtra("type", type);
		this.context.startActivity(intent);
	}

	private class Holder {
		ImageView iv_team_logo;
		TextView tv_fans_group;
		TextView tv_fans, tv_userCount, tv_total_topic;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child reports as selectable, while the clicks are handled by the listeners each
		// row sets.
		return true;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEmpty() {
		// Always reports non-empty, even before any bean is set.
		return false;
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
	}

	@Override
	public long getCombinedChildId(long groupId, long childId) {
		return 0;
	}

	@Override
	public long getCombinedGroupId(long groupId) {
		return 0;
	}

	/**
	 * Replaces the whole bean that every count and view method reads.
	 */
	public void setData(QuanZiBean quanZiBean2) {
		this.quanZiBean = quanZiBean2;
		this.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// TextUtils.isEmpty treats a null id and an empty id alike, and either one sends the user
		// to login before joining.
		String id = SharedPreferencesUtil.getUserId(context);
		if (TextUtils.isEmpty(id)) {
			context.startActivity(new Intent(context, JYLoginActivity.class));
		} else {
			context.startActivity(new Intent(context, JoinXiehuiAct.class));
		}
	}

	public void notifyDataSetChanged() {
	}
}
