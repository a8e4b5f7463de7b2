package com.galraria.csdn.shimiso.eim.view;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.utils.EmojiUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galraria.csdn.shimiso.eim.model.RoomMsg;
import com.galraria.csdn.shimiso.eim.util.StringUtil;

import java.util.List;

/**
 * Recent private chats: one row per chat with its last message, the other user (sender of a
 * received message, receiver of a sent one) and the unread count kept in status.
 */
public class RecentChartAdapter extends BaseAdapter {

	private final Context context;

	private final List<RoomMsg> data;

	private View.OnClickListener onClickListener;

	public RecentChartAdapter(Context context, List<RoomMsg> data) {
		this.context = context;
		this.data = data;
	}

	/** The list shown, the one given to the constructor. */
	public List<RoomMsg> getData() {
		return data;
	}

	/** Listener for opening a chat by contact; rows here open through the list's item click. */
	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = View.inflate(context, R.layout.item_recent_chat, null);
		}
		RoomMsg msg = data.get(position);
		boolean received = msg.getType() == 0;
		String name = received ? msg.getShowName() : msg.getReceiveShowName();
		String head = received ? msg.getAvatarUrl() : msg.getReceiveAvatarUrl();
		((TextView) view.findViewById(R.id.tv_recent_name)).setText(EmojiUtils.parseServer(StringUtil.doEmpty(name)));
		((SimpleDraweeView) view.findViewById(R.id.sv_recent_head))
				.setImageURI(StringUtil.notEmpty(head) ? Uri.parse(head) : null);
		((TextView) view.findViewById(R.id.new_content)).setText(msg.getGenere() == 1
				? EmojiUtils.parseServer(StringUtil.doEmpty(msg.getMessageContent())) : "[图片]");
		String time = StringUtil.doEmpty(msg.getTime());
		((TextView) view.findViewById(R.id.tv_recent_time)).setText(time.length() > 16 ? time.substring(5, 16) : time);
		TextView unread = (TextView) view.findViewById(R.id.tv_recent_unread);
		int count = msg.getStatus() == null ? 0 : msg.getStatus();
		unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		unread.setText(String.valueOf(count));
		return view;
	}
}
