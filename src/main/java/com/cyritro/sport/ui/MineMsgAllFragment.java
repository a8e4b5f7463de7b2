/*
 * Holds a two-page ViewPager, chats then system messages, with two header texts that switch pages
 * and a clean text shown only on the second page. Header clicks and swipes both end in selected,
 * which recolours the headers. Clean asks for confirmation and uses the fragment at adapter
 * position 1 as the positive button's listener. A static reference lets other code toggle the chat
 * point while this fragment lives.
 */
package com.cyritro.sport.ui;

import android.app.AlertDialog;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.adapter.msg.MsgFragmentAdapter;
import com.cyritro.sport.fragment.BaseFragment;

/**
 * Two message tabs: chats (MineMsgFragment1, with a white point while any chat is unread) and
 * system messages (MineMsgFragment, which can be cleared).
 */
public class MineMsgAllFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Set in initView and cleared in onDestroy only if it still points here, so an older instance
	 * being destroyed does not wipe a newer one's reference.
	 */
	public static MineMsgAllFragment instanse;
	private TextView tv_msg_chat;
	private TextView tv_msg_notice;
	private TextView tv_msg_clean;
	private ImageView iv_chat_white_point;
	private ViewPager vp_mine_msg;
	private MsgFragmentAdapter adapter;

	@Override
	public int setLayoutId() {
		return R.layout.fragment_mine_msg_all;
	}

	@Override
	public void initView() {
		instanse = this;
		tv_msg_chat = (TextView) view.findViewById(R.id.tv_msg_chat);
		tv_msg_notice = (TextView) view.findViewById(R.id.tv_msg_notice);
		tv_msg_clean = (TextView) view.findViewById(R.id.tv_msg_clean);
		iv_chat_white_point = (ImageView) view.findViewById(R.id.iv_chat_white_point);
		vp_mine_msg = (ViewPager) view.findViewById(R.id.vp_mine_msg);
		adapter = new MsgFragmentAdapter(getChildFragmentManager());
		vp_mine_msg.setAdapter(adapter);
		// Styles the headers for page 0 at start, because the page change listener only reports
		// later page changes.
		selected(0);
	}

	@Override
	public void setListener() {
		tv_msg_chat.setOnClickListener(this);
		tv_msg_notice.setOnClickListener(this);
		tv_msg_clean.setOnClickListener(this);
		vp_mine_msg.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selected(position);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_msg_chat:
			vp_mine_msg.setCurrentItem(0);
			break;
		case R.id.tv_msg_notice:
			vp_mine_msg.setCurrentItem(1);
			break;
		case R.id.tv_msg_clean:
			new AlertDialog.Builder(getActivity()).setMessage("确定清空所有消息吗？")
					.setPositiveButton("确定", (MineMsgFragment) adapter.getItem(1))
					.setNegativeButton("取消", null).show();
			break;
		default:
			break;
		}
	}

	private void selected(int position) {
		// The current page's header turns white and the other gets the second colour. For example,
		// position 1 tints chat, turns notice white and shows clean.
		tv_msg_chat.setTextColor(Color.parseColor(position == 0 ? "#ffffff" : "#f5b4b5"));
		tv_msg_notice.setTextColor(Color.parseColor(position == 1 ? "#ffffff" : "#f5b4b5"));
		tv_msg_clean.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
	}

	public void setChatWhitePointVisible(boolean visible) {
		iv_chat_white_point.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (instanse == this) {
			instanse = null;
		}
	}
}
