/*
 * Shows the user's comment history in a ListView. Each row holds a thread's author, title, avatar,
 * date and reply count, with a nested list of its posts beneath. setData supplies the list.
 * getView reuses rows through a Holder stored as the row's tag, and on every bind it rebuilds the
 * nested rows by inflating pinglun_item once per post into ll_mycomment.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.MineCommentBean;
import com.cyritro.sport.utils.EmojiUtils;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.List;

public class MineCommentAdapter extends BaseAdapter {
	Context context;
	/**
	 * Null until setData runs, which keeps getCount at zero.
	 */
	private List<MineCommentBean.data> desc;
	public MineCommentBean.Posts posts;

	public MineCommentAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		return (desc == null) ? 0 : desc.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		View view;
		if (convertView != null) {
			view = convertView;
			holder = (Holder) view.getTag();
		} else {
			view = View.inflate(context, R.layout.item_mine_comment_info, null);
			holder = new Holder();
			holder.iv_user_photo = (ImageView) view.findViewById(R.id.iv_user_photo);
			holder.tv_user_id_comment = (EmojiconTextView) view.findViewById(R.id.tv_user_id_comment);
			holder.tv_user_id_post = (EmojiconTextView) view.findViewById(R.id.tv_user_id_post);
			holder.tv_comment_date = (TextView) view.findViewById(R.id.tv_comment_date);
			holder.tv_user_comment_number = (TextView) view.findViewById(R.id.tv_user_comment_number);
			holder.ll_mycomment = (LinearLayout) view.findViewById(R.id.ll_mycomment);
			view.setTag(holder);
		}
		// All binding below sits in one try block; if baseInfo, createUser or another field is
		// null, the exception ends binding there and the remaining fields of the row are not set.
		MineCommentBean.data data = desc.get(position);
		try {
			holder.tv_user_id_comment.setText(EmojiUtils.parseServer(data.baseInfo.createUser.showName));
			holder.tv_user_id_post.setText(EmojiUtils.parseServer(data.baseInfo.title));
			// With no avatar or no small picture url, any pending load into the recycled ImageView
			// is cancelled first, so a late image for an earlier row cannot appear; then the image
			// is cleared and the default drawable is shown as background.
			if (data.baseInfo.createUser.avatar == null || data.baseInfo.createUser.avatar.smallPicUrl == null) {
				ImageLoader.getInstance().cancelDisplayTask(holder.iv_user_photo);
				holder.iv_user_photo.setImageDrawable(null);
				holder.iv_user_photo.setBackgroundResource(R.drawable.ic_default);
			} else {
				ImageLoader.getInstance().displayImage(data.baseInfo.createUser.avatar.smallPicUrl, holder.iv_user_photo);
			}
			holder.tv_comment_date.setText(data.baseInfo.createTimeShow);
			// Joining with an empty string gives a String, so the count is shown as text whatever
			// its numeric type.
			holder.tv_user_comment_number.setText(data.baseInfo.replyCount + "");
			// A recycled row still holds the nested views of the item it showed before, so they
			// are cleared before the loop adds this item's.
			holder.ll_mycomment.removeAllViews();
			// The loop condition also checks for null posts or a null list; in either case no
			// nested rows are added.
			for (int i = 0; data.posts != null && data.posts.list != null && i < data.posts.list.size(); i++) {
				MineCommentBean.list str = data.posts.list.get(i);
				View view1 = LayoutInflater.from(context).inflate(R.layout.pinglun_item, null);
				EmojiconTextView tv_users_comments = (EmojiconTextView) view1.findViewById(R.id.tv_users_comments);// 评论内容
				TextView tv_comment_advice = (TextView) view1.findViewById(R.id.tv_comment_advice);// 评论时间
				// 设置文本大小
				if (i == 0) {
					tv_users_comments.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.zi_26));
				} else {
					tv_users_comments.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.zi_22));
				}
				tv_users_comments.setText(EmojiUtils.parseServer(str.postTitle));
				tv_comment_advice.setText(str.createTimeShow);
				// Adding at index i keeps the nested rows in list order.
				holder.ll_mycomment.addView(view1, i);
			}
		} catch (Exception e) {
		}
		return view;
	}

	private class Holder {
		ImageView iv_user_photo;
		EmojiconTextView tv_user_id_comment;
		EmojiconTextView tv_user_id_post;
		TextView tv_comment_date;
		TextView tv_user_comment_number;
		LinearLayout ll_mycomment;
	}

	/**
	 * Replaces the list and redraws; passing null empties the view.
	 */
	public void setData(List<MineCommentBean.data> desc) {
		this.desc = desc;
		notifyDataSetChanged();
	}
}
