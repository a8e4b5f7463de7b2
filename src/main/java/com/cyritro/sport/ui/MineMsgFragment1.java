package com.cyritro.sport.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.MineMsgAdapter;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.JYRetrievePwdTwoBean;
import com.cyritro.sport.bean.MineMsgBean;
import com.cyritro.sport.data.AppData;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.galraria.csdn.shimiso.eim.activity.im.ChatActivity;
import com.galraria.csdn.shimiso.eim.manager.MessageManager;
import com.galraria.csdn.shimiso.eim.model.RoomMsg;
import com.galraria.csdn.shimiso.eim.model.User;
import com.galraria.csdn.shimiso.eim.view.RecentChartAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Recent chats built from local message storage, each carrying its unread count. Refreshed on
 * resume and whenever UPDATE_UNREAD_MSG_COUNT is broadcast.
 */
public class MineMsgFragment1 extends BaseFragment implements
		DialogInterface.OnClickListener {

	private ListView listView1;
	private TextView tv_pass;
	private TextView txt_title;
	private Context context;
	private MineMsgBean mineMsgBean;
	private List<MineMsgBean.msg_list> list;
	private ImageButton imgbtn_left;
	private RelativeLayout rl_right_textview;
	private MineMsgAdapter msgAdapter;
	private String uName = "";
	private RecentChartAdapter noticeAdapter;
	private List<RoomMsg> inviteNotices = new ArrayList<RoomMsg>();
	/**
	 * Senders must use exactly this action string, or the receiver never refreshes the list.
	 */
	public static final String UPDATE_UNREAD_MSG_COUNT = "com.update.unread.msg.count";

	private UpdateUnReadCountReceiver updateUnReadCountReceiver;
	// 时间缓存
	public static Map<String, String> exitTimeCache = new HashMap<String, String>();
	private View.OnClickListener contacterOnClickJ = new View.OnClickListener() {
		public void onClick(View v) {
			// The view with id new_content must carry a User as its tag.
			User user = (User) v.findViewById(R.id.new_content).getTag();
			createChat(user);
		}
	};

	@Override
	public int setLayoutId() {
		return R.layout.activity_mine_msg;
	}

	@Override
	public void initView() {
		this.context = getActivity();
		listView1 = (ListView) view.findViewById(R.id.listView1);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		if (AppData.LOGIN_USER_INFO != null) {
			uName = AppData.LOGIN_USER_INFO.username;
		}
		// 注册未读信息监听广播
		updateUnReadCountReceiver = new UpdateUnReadCountReceiver();
		IntentFilter intentFilter = new IntentFilter(UPDATE_UNREAD_MSG_COUNT);
		// Registered here and unregistered in onDestroy. These two calls must stay paired.
		getActivity().registerReceiver(updateUnReadCountReceiver, intentFilter);
		// Must run before onResume, which dereferences noticeAdapter.
		parseData();
	}

	@Override
	public void processLogic() {

	}

	@Override
	public void onResume() {
		super.onResume();
		loadLocalMsg();
		// loadLocalMsg assigns a new list to inviteNotices, so the adapter's data is cleared and
		// refilled from it.
		noticeAdapter.getData().clear();
		noticeAdapter.getData().addAll(inviteNotices);
		noticeAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		exitTimeCache.clear();
		// 注销未读信息监听广播
		getActivity().unregisterReceiver(updateUnReadCountReceiver);
	}

	private void parseData() {
		noticeAdapter = new RecentChartAdapter(context, inviteNotices);
		listView1.setAdapter(noticeAdapter);
		noticeAdapter.setOnClickListener(contacterOnClickJ);
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				RoomMsg contacter = noticeAdapter.getData().get(position);
				// 跳到聊天
				Intent i = new Intent(context, ChatActivity.class);
				// Type 0 takes the sender-side id, name and avatar. Any other type takes the
				// receiver-side ones.
				i.putExtra("to",
						contacter.getType() == 0 ? contacter.getUserId() : contacter
								.getReceiveUserId());
				i.putExtra("userName", contacter.getChatName());
				i.putExtra("showName",
						contacter.getType() == 0 ? contacter.getShowName()
								: contacter.getReceiveShowName());
				i.putExtra("avatar",
						contacter.getType() == 0 ? contacter.getAvatarUrl()
								: contacter.getReceiveAvatarUrl());
				context.startActivity(i);
				// 清空未读信息
				contacter.setStatus(0);
				noticeAdapter.notifyDataSetChanged();
			}
		});
	}

	private void loadLocalMsg() {
		try {
			inviteNotices = MessageManager.getInstance(context).getChatList(
					uName);

			int totalUnReadCount = 0;

			for (RoomMsg notice : inviteNotices) {
				String lastExitTime = exitTimeCache.get("last_exit_time"
						+ notice.getChatName());
				// Exit time lookup order: memory cache, then SharedPreferences, then the start of
				// the epoch when neither has a value.
				if (lastExitTime == null || "".equals(lastExitTime)) {
					lastExitTime = SharedPreferencesUtil.getStringData(MyApplication.getInstance(), "last_exit_time"
							+ notice.getChatName(), "");
				}
				if ("".equals(lastExitTime)) {
					lastExitTime = "1970-01-01 00:00:00";
				}
				int unReadCount = MessageManager.getInstance(context)
						.getUnReadCount(notice.chatName, uName, lastExitTime);
				notice.setStatus(unReadCount);
				totalUnReadCount += unReadCount;
			}

			// Any unread message across all chats sets the white point in MineMsgAllFragment. An
			// exception here is caught and leaves the point unchanged.
			if (totalUnReadCount > 0) {
				MineMsgAllFragment.instanse.setChatWhitePointVisible(true);
			} else {
				MineMsgAllFragment.instanse.setChatWhitePointVisible(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 更新未读消息count的广播
	public class UpdateUnReadCountReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadLocalMsg();
			noticeAdapter.getData().clear();
			noticeAdapter.getData().addAll(inviteNotices);
			noticeAdapter.notifyDataSetChanged();
		}
	}

	// 根据user创建一个chat
	protected void createChat(User user) {
		Intent i = new Intent(context, ChatActivity.class);
		i.putExtra("to", user.getJID());
		context.startActivity(i);

	}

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
	public void onSuccess(ResponseInfo<String> responseInfo,
			String currentRequest) {
		super.onSuccess(responseInfo, currentRequest);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
