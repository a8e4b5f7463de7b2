/*
 * Standalone RecyclerView adapter that inflates R.layout.pubuitem for each picture set and binds
 * it through MyViewHolder fields. The constructor draws one random row height per item.
 * onBindViewHolder then applies that height, a title cut to 16 characters plus "...", the first
 * picture's imgPath loaded through ImageLoader, the comment count and the picture count. Tapping
 * the image-set area reports a browse through the hosting BaseActivity and opens
 * PinterestDetailPage with the item's id, page URL and title.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.PictureSetBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.ui.PinterestDetailPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PictrueJiiAdapter extends RecyclerView.Adapter<MyViewHolder> {
	private View itemView1;
	private Context context;

	private List<PictureSetBean.PictureSet> lists;

	/**
	 * Callback pair for a tap and a long press on a row, registered through setOnClickListener.
	 */
	public static interface OnItemClickListener {
		public void ItemClickListener(View view, int position);

		public void ItemLongClickListener(View view, int position);
	}

	public PictrueJiiAdapter(Context context, List<PictureSetBean.PictureSet> lists) {
		this.context = context;
		this.lists = lists;
		getRandomHeight(this.lists);
	}

	/**
	 * One pixel height per item, drawn once in the constructor and read by position in
	 * onBindViewHolder.
	 */
	private List<Integer> heights;

	/**
	 * 给每个条目设置随机的高度
	 *
	 * @param result
	 */
	private void getRandomHeight(List<PictureSetBean.PictureSet> result) {
		heights = new ArrayList<>();
		// Each value is (int)(random * 400 + 200), so it lies in 200..599; a random draw of 0.5
		// gives 400.
		for (int i = 0; i < result.size(); i++) {
			// 200-600 随机高度
			heights.add((int) ((Math.random() * 400) + 200));
		}
	}

	private OnItemClickListener mListener;

	public void setOnClickListener(OnItemClickListener listener) {
		mListener = listener;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.pubuitem, parent, false);
		MyViewHolder holder = new MyViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position) {

		ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
		// The height is set directly in pixels. heights holds one entry for each item present at
		// construction, so a position at or beyond that count makes heights.get throw
		// IndexOutOfBoundsException.
		layoutParams.height = heights.get(position);
		holder.itemView.setLayoutParams(layoutParams);

		holder.itemView1.findViewById(R.id.rl_image_set).setVisibility(View.VISIBLE);

		/*
		 * 图集
		 */
		/** 主動發帖 为1、2、3的如何取图 **/
		int size = lists.get(position).pictureList.size();
		List<PictureSetBean.PictureList> pictureList = lists.get(position).pictureList;

		String title = lists.get(position).title;

		if (!TextUtils.isEmpty(title)) {
			if (title.length() <= 10) {
				holder.tv_image_set_title.setText(title);
			} else if (title.length() > 16) {
				String substring = title.substring(0, 16);
				holder.tv_image_set_title.setText(substring + "...");
			} else {
				holder.tv_image_set_title.setText(title);
			}
		} else {
			holder.tv_image_set_title.setText("  ");
		}
		if (size == 1) {
			// Every non-empty list loads the first picture's imgPath through the ImageLoader
			// singleton, so all three branches behave the same; an empty list loads nothing.
			ImageLoader.getInstance().displayImage(pictureList.get(0).imgPath, holder.iv_image_set_one);

		} else if (size == 2) {

			ImageLoader.getInstance().displayImage(pictureList.get(0).imgPath, holder.iv_image_set_one);

		} else if (size >= 3) {
			ImageLoader.getInstance().displayImage(pictureList.get(0).imgPath, holder.iv_image_set_one);

		}

		holder.iv_imgset_chakancishuicon.setVisibility(View.VISIBLE);

		holder.iv_imgsetcomment_count.setVisibility(View.VISIBLE);
		holder.tv_imgset_comments.setVisibility(View.VISIBLE);
		holder.tv_imgset_comments.setText(lists.get(position).commentCount + "");
		// Three pictures show as "一共3图".
		holder.tv_pic_count.setText("一共" + lists.get(position).pictureList.size() + "图");

		// Reports a browse with the item's contentId before starting PinterestDetailPage; context
		// must be a BaseActivity for the cast to succeed.
		holder.rl_image_set.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/** 上报一次浏览 * */
				HashMap<String, Object> params = new HashMap<>();
				params.put("contentId", lists.get(position).contentId);
				((BaseActivity) context).postRequest(Constant.BROWSE_COUNT, params, Constant.BROWSE_COUNT);

				Intent intent = new Intent(context, PinterestDetailPage.class);
				intent.putExtra("content_id", lists.get(position).contentId);
				intent.putExtra("url", lists.get(position).pageUrl);
				intent.putExtra("title", lists.get(position).title);
				context.startActivity(intent);
			}
		});

		// With a listener registered, the whole row gets a click handler with an empty body and a
		// long-click handler that returns true, which marks the long press as consumed.
		if (mListener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					return true;
				}
			});
		}

	}

	@Override
	public int getItemCount() {
		return lists.size();
	}

}
