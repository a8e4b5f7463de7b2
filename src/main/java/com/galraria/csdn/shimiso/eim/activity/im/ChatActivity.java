/*
 * Shows stored messages for one conversation in a RoomChatAdapter and sends new ones. send builds
 * a RoomMsg from the logged-in user and the inherited recipient fields to, userName, showName and
 * avatar, tries deliver, saves the message with status 0 or 1 and appends it. deliver turns the
 * message into a LiaoTianBean and sends it as JSON on the inherited chat made by createChat. The
 * overridden hooks addMessage, refreshMessage and autoReSend change the shown list in place.
 * onResume and onPause add and remove the chat name in CHATING_NAME_POOL and record when the chat
 * was left.
 */
package com.galraria.csdn.shimiso.eim.activity.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.UserBaseInfo;
import com.cyritro.sport.data.AppData;
import com.cyritro.sport.emoji.EmojiParseUtils;
import com.cyritro.sport.ui.JYLoginActivity;
import com.cyritro.sport.ui.MineMsgFragment1;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.galraria.csdn.shimiso.eim.adapter.RoomChatAdapter;
import com.galraria.csdn.shimiso.eim.manager.MessageManager;
import com.galraria.csdn.shimiso.eim.model.LiaoTianBean;
import com.galraria.csdn.shimiso.eim.model.RoomMsg;
import com.galraria.csdn.shimiso.eim.task.JoinLiao;
import com.galraria.csdn.shimiso.eim.util.SLog;
import com.galraria.csdn.shimiso.eim.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Private chat with one user. Extras: "to" (userId), "userName", "showName", "avatar" and, from
 * the shop, "phone". Sent messages are stored with chatName = userName, like the received ones
 * IMChatService stores, so the recent-chat list and the unread counts see both.
 */
public class ChatActivity extends AChatActivity implements RoomChatAdapter.ReSendListener {

	/** userName of every open chat; IMChatService counts no unread message for them. */
	public static final List<String> CHATING_NAME_POOL = Collections
			.synchronizedList(new ArrayList<String>());

	/**
	 * One format for message times and the exit time saved in onPause.
	 */
	private final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

	private RoomChatAdapter adapter;

	private EditText input;

	/**
	 * Stays empty when nobody is logged in at onCreate.
	 */
	private String myName = "";

	public static void goChatActivity(Context context, String userName, String showName,
			String avatar, int userId, String phone) {
		Intent intent = new Intent(context, ChatActivity.class);
		intent.putExtra("to", userId);
		intent.putExtra("userName", userName);
		intent.putExtra("showName", showName);
		intent.putExtra("avatar", avatar);
		intent.putExtra("phone", phone);
		// A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		if (AppData.LOGIN_USER_INFO != null) {
			myName = AppData.LOGIN_USER_INFO.username;
		}
		((TextView) findViewById(R.id.txt_title)).setText(showName);
		findViewById(R.id.imgbtn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final String phone = getIntent().getStringExtra("phone");
		// The call button appears only when a non-empty "phone" extra was passed.
		if (StringUtil.notEmpty(phone)) {
			View call = findViewById(R.id.tv_chat_phone);
			call.setVisibility(View.VISIBLE);
			call.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
				}
			});
		}
		ListView listView = (ListView) findViewById(R.id.lv_chat);
		// A null history is replaced by an empty list, so the adapter always has a list.
		List<RoomMsg> history = MessageManager.getInstance(this).getChatHistory(userName, myName, 1, 100, 0);
		adapter = new RoomChatAdapter(this, history == null ? new ArrayList<RoomMsg>() : history,
				listView, false);
		adapter.setReSendListener(this);
		adapter.sortTime();
		listView.setAdapter(adapter);
		listView.setSelection(adapter.getCount() - 1);
		input = (EditText) findViewById(R.id.et_chat_input);
		findViewById(R.id.btn_chat_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the removal in onPause, so the name is in the pool only while this chat is
		// in front.
		CHATING_NAME_POOL.add(userName);
	}

	/** Leaving the chat marks everything in it as read (time compared with msg_time). */
	@Override
	public void onPause() {
		super.onPause();
		CHATING_NAME_POOL.remove(userName);
		String key = "last_exit_time" + userName;
		String time = df.format(new Date());
		// The exit time goes to the in-memory cache and to preferences under the same per-user
		// key.
		MineMsgFragment1.exitTimeCache.put(key, time);
		SharedPreferencesUtil.saveStringData(this, key, time);
	}

	private void send() {
		String content = input.getText().toString().trim();
		// Trimmed first, so text made only of whitespace is refused.
		if ("".equals(content)) {
			Toast.makeText(this, "不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		UserBaseInfo me = AppData.LOGIN_USER_INFO;
		// Without a login, the login screen opens and the typed text stays in the input.
		if (me == null) {
			startActivity(new Intent(this, JYLoginActivity.class));
			return;
		}
		RoomMsg msg = new RoomMsg();
		msg.setMessageId(UUID.randomUUID().toString());
		msg.setTime(df.format(new Date()));
		msg.setType(1);
		msg.setGenere(1);
		msg.setMessageContent(EmojiParseUtils.sendToServer(content, this));
		msg.setUserId(me.userId);
		msg.setShowName(me.showName);
		msg.setuName(me.username);
		// isAssociation 1 gives 2 whatever the certStatus; otherwise certStatus 2 gives 1, and
		// anything else gives 0.
		msg.setCertStatus(me.isAssociation == 1 ? 2 : me.certStatus == 2 ? 1 : 0);
		if (me.avatar != null) {
			msg.setAvataUrl(me.avatar.smallPicUrl);
		}
		msg.setChatName(userName);
		msg.setReceiveUserId(to);
		msg.setReceiveUserName(userName);
		msg.setReceiveShowName(showName);
		msg.setReceiveAvatarUrl(avatar);
		// Status 0 means delivered and 1 failed; the message is saved either way, so a failed one
		// can be sent again.
		msg.setStatus(deliver(msg) ? 0 : 1);
		MessageManager.getInstance(this).saveROOMMessage(msg);
		adapter.add(msg);
		adapter.refresh();
		input.setText("");
	}

	/**
	 * Sends msg as the JSON body every receiver parses, on a chat made on the current connection.
	 * Without one the chat login is asked for and false returned (the message shows as failed).
	 */
	private boolean deliver(RoomMsg msg) {
		// Clearing chat first means only a chat that createChat makes now counts, never one left
		// from an earlier call.
		chat = null;
		createChat();
		if (chat == null) {
			// No broadcast while a chat login is already under way.
			if (!JoinLiao.isLogoining) {
				sendBroadcast(new Intent("com.chat.login.action"));
			}
			return false;
		}
		LiaoTianBean bean = new LiaoTianBean();
		bean.messageId = msg.getMessageId();
		bean.messageContent = msg.getMessageContent();
		bean.genere = msg.getGenere();
		bean.messageDate = msg.getTime();
		bean.u = new LiaoTianBean.U();
		bean.u.userId = msg.getUserId();
		bean.u.userName = msg.getuName();
		bean.u.showName = msg.getShowName();
		bean.u.avatarUrl = msg.getAvataUrl();
		bean.u.certStatus = msg.getCertStatus();
		bean.receiveUser = new LiaoTianBean.ReceiveUser();
		bean.receiveUser.receiveUserId = to;
		bean.receiveUser.userName = userName;
		bean.receiveUser.showName = showName;
		bean.receiveUser.avatarUrl = avatar;
		try {
			chat.sendMessage(JSON.toJSONString(bean));
			return true;
		} catch (Exception e) {
			SLog.e("ChatActivity", "send error:" + e.getMessage());
			return false;
		}
	}

	@Override
	public void reSend(RoomMsg message) {
		// Only the in-memory message gets the new status before the list is redrawn.
		message.setStatus(deliver(message) ? 0 : 1);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void addMessage(RoomMsg msg) {
		// Messages for other conversations are ignored.
		if (userName != null && userName.equals(msg.getChatName())) {
			adapter.add(msg);
			adapter.refresh();
		}
	}

	@Override
	protected void refreshMessage(RoomMsg msg) {
		for (RoomMsg shown : adapter.getData()) {
			// Matched by messageId, and only the first match is updated; a shown message without
			// an id never matches.
			if (shown.getMessageId() != null && shown.getMessageId().equals(msg.getMessageId())) {
				shown.setStatus(msg.getStatus());
				adapter.notifyDataSetChanged();
				return;
			}
		}
	}

	/** After a reconnection: sends again what failed. */
	@Override
	protected void autoReSend() {
		for (RoomMsg shown : adapter.getData()) {
			// Only type 1 messages, the type send gives, with status 1 are sent again; each gets a
			// fresh status, and the list is redrawn once afterwards.
			if (shown.getType() == 1 && shown.getStatus() != null && shown.getStatus() == 1) {
				shown.setStatus(deliver(shown) ? 0 : 1);
			}
		}
		adapter.notifyDataSetChanged();
	}
}
