package com.cyritro.sport.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.MineMsgAdapter;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.JYRetrievePwdTwoBean;
import com.cyritro.sport.bean.MineMsgBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.view.swipemenulistview.SwipeMenu;
import com.cyritro.sport.view.swipemenulistview.SwipeMenuCreator;
import com.cyritro.sport.view.swipemenulistview.SwipeMenuItem;
import com.cyritro.sport.view.swipemenulistview.SwipeMenuListView;

import java.util.HashMap;
import java.util.List;

/**
 * Message list with a swipe menu on each row. onResume shows the cached response first, then
 * always asks the server for a fresh one. This class is also a dialog click listener, and any
 * button of that dialog clears all messages.
 */
public class MineMsgFragment extends BaseFragment implements android.content.DialogInterface.OnClickListener {

	private SwipeMenuListView listView1;
	private TextView tv_pass;
	private TextView txt_title;
	private Context context;
	private MineMsgBean mineMsgBean;
	private List<MineMsgBean.msg_list> list;
	private ImageButton imgbtn_left;
	private String messageId;
	private RelativeLayout rl_right_textview;
	private MineMsgAdapter msgAdapter;
	public MineMsgFragment mineMsgFragment;

	@Override
	public int setLayoutId() {
		return R.layout.activity_mine_msg;
	}

	@Override
	public void initView() {
		this.context = getActivity();
		this.mineMsgFragment = this;
		listView1 = (SwipeMenuListView) view.findViewById(R.id.listView1);
		txt_title = (TextView) view.findViewById(R.id.txt_title);

	}

	@Override
	public void processLogic() {

	}

	@Override
	public void setListener() {
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "open" item
				FragmentActivity activity = MineMsgFragment.this.getActivity();
				SwipeMenuItem openItem = new SwipeMenuItem(activity);
				// set item background
				openItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9,
						0xCE)));
				// set item width
				openItem.setWidth(dp2px(90));
				// set item title
				openItem.setTitle("已读");
				// set item title fontsize
				openItem.setTitleSize(18);
				// set item title font color
				openItem.setTitleColor(Color.BLACK);
				// add to menu
				menu.addMenuItem(openItem);

				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
						0x25)));
				// set item width
				deleteItem.setWidth(dp2px(90));
				// set item title
				deleteItem.setTitle("删除");
				// set item title fontsize
				deleteItem.setTitleSize(18);
				// set item title font color
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		listView1.setMenuCreator(creator);

		// listener item click event
		listView1
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						// Rows map one to one onto list by position. list and the adapter are
						// assigned together in parseData, so a row exists only once list is set.
						String messageId = list.get(position).messageId;
						// index is the order in which the creator added the items: 0 is "已读" and 1
						// is "删除". Reordering the items in the creator changes which action runs.
						switch (index) {
						case 0:
							// open
							postChangeMsgState(messageId);
							break;
						case 1:
							// delete
							HashMap<String, Object> params = new HashMap<String, Object>();
							params.put("messageId", messageId);
							// The URL is also the request tag, and onSuccess uses that tag to
							// route the reply.
							postRequest(Constant.DELETE_MESSAGE, params,
									Constant.DELETE_MESSAGE);
							break;
						}
						// false : close the menu; true : not close the menu
						return false;
					}

				});
		// set SwipeListener
		listView1.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

			@Override
			public void onSwipeStart(int position) {
				// swipe start
			}

			@Override
			public void onSwipeEnd(int position) {
				// swipe end
			}
		});

		listView1.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
			@Override
			public void onMenuOpen(int position) {
			}

			@Override
			public void onMenuClose(int position) {
			}
		});

	}

	/**
	 * With a display density of 2.0, dp2px(90) gives 180 px. Fractional results are truncated by
	 * the int cast.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	/**
	 * Marks one message as read. The reply goes to parseMsgData, which reloads the list on
	 * success.
	 */
	public void postChangeMsgState(String messageId) {
		if (!TextUtils.isEmpty(Constant.ME_MESSAGE_STATE)) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("messageId", messageId);
			if (!TextUtils.isEmpty(Constant.ME_MESSAGES)) {
				postRequest(Constant.ME_MESSAGE_STATE, params, Constant.ME_MESSAGE_STATE);
			}
		}

	}
	@Override
	public void onResume() {
		super.onResume();
		cace_request();
	}

	/**
	 * Empties the rows on screen right away. Only postREQUEST == 1 also refetches. Nothing happens
	 * before the first list has been parsed.
	 */
	public void updateDatas(int postREQUEST) {
		if (list != null) {
			list.clear();
			if (msgAdapter != null) {
				msgAdapter.notifyDataSetChanged();
			}
			if (postREQUEST == 1) {
				requestMineMessageData();
			}
		}
	}


	/**
	 * Cache first, then network. The stored response fills the screen at once, and onSuccess later
	 * overwrites both the cache and the adapter.
	 */
	private void cace_request() {
		String messageData = SharedPreferencesUtil.getStringData(getActivity(),
				Constant.ME_MESSAGES, null);
		if (!TextUtils.isEmpty(messageData)) {
			parseData(messageData);
		}
		requestMineMessageData();
	}

	private void requestMineMessageData() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		if (!TextUtils.isEmpty(Constant.ME_MESSAGES)) {
			postRequest(Constant.ME_MESSAGES, map, Constant.ME_MESSAGES);
		}
	}

	/**
	 * Builds a new adapter on every call. If the payload has no data, the exception is caught
	 * before list is reassigned, so the earlier rows stay.
	 */
	private void parseData(String messageData) {
		BaseDataBean<MineMsgBean> data = JsonUtil.parseDataObject(messageData,
				MineMsgBean.class);
		try {
			mineMsgBean = data.data;
			list = mineMsgBean.list;
			msgAdapter = new MineMsgAdapter(this, getActivity(),getActivity());
			msgAdapter.setData(list);
			listView1.setAdapter(msgAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shared by the read, delete and clear-all replies. Only code 100 triggers a reload of the
	 * message list.
	 */
	private void parseMsgData(String changeMsgState) {
		BaseDataBean<JYRetrievePwdTwoBean> json = JsonUtil.parseDataObject(
				changeMsgState, JYRetrievePwdTwoBean.class);
		// 如果修改消息状态成功，则更新一下数据
		if (json.code == 100) {
			if (!TextUtils.isEmpty(Constant.ME_MESSAGES)) {
				postRequest(Constant.ME_MESSAGES, null, Constant.ME_MESSAGES);
			}
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String currentRequest) {
		super.onSuccess(responseInfo, currentRequest);
		// The raw reply is stored before parsing, so the next onResume shows it from cache.
		if (currentRequest.equals(Constant.ME_MESSAGES)) {
			SharedPreferencesUtil.saveStringData(getActivity(),
					Constant.ME_MESSAGES, responseInfo.result);
			parseData(responseInfo.result);
		} else if (currentRequest.equals(Constant.ME_MESSAGE_STATE)) {
			parseMsgData(responseInfo.result);
		}else if (currentRequest.equals(Constant.CLEAN_ALL_MESSAGE)) {
			parseMsgData(responseInfo.result);
		}else if (currentRequest.equals(Constant.DELETE_MESSAGE)) {
			parseMsgData(responseInfo.result);
		}
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is ignored, so the request is sent for every button the dialog reports.
		postRequest(Constant.CLEAN_ALL_MESSAGE, null, Constant.CLEAN_ALL_MESSAGE);
		dialog.dismiss();
	}
}
