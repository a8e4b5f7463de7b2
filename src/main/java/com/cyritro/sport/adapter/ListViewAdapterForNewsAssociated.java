/*
 * Feeds a ListView of related news in which each row is either a picture set or an article. A
 * picture-set row shows its title and up to three thumbnails, and tapping it opens
 * PinterestDetailPage with the item's id, url, title and description as extras. An article row
 * shows a title image (or a grey background), a title, and an introduction unless isnewline is
 * "1". Row views are cached in a ViewHolder stored as the row's tag, and setData swaps the list
 * and redraws.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.NewsRelatedBean;
import com.cyritro.sport.bean.PictureSetBean;
import com.cyritro.sport.ui.PinterestDetailPage;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.List;

/**
 * 相关列表
 */
public class ListViewAdapterForNewsAssociated extends BaseAdapter {

    /**
     * datas must be non-null whenever the list asks for a count or a row.
     */
    private Context context;
	private List<NewsRelatedBean.NewsRelated> datas;

	// 定义一个监听接口用于监听点击事件
	public abstract static class AssociatedNewsClickListener implements
			View.OnClickListener {
		/**
		 * The clicked view's tag must be a NewsRelated. It is cast and passed, together with the
		 * view, to the abstract method.
		 */
		@Override
		public void onClick(View v) {
			associatedNewsClickListener(v, (NewsRelatedBean.NewsRelated) v.getTag());
		}

		// 具体的onClick实现方法已经被创建为抽象的了
		public abstract void associatedNewsClickListener(View v,
				NewsRelatedBean.NewsRelated data);
	}
	// 定义一个成员变量接收事件监听器对象
	private AssociatedNewsClickListener mNewsClickListener;

    /**
     * The listener is stored as given. getView does not attach it to any view.
     */
    public ListViewAdapterForNewsAssociated(Context context,
			List<NewsRelatedBean.NewsRelated> datas,
			AssociatedNewsClickListener mNewsClickListener) {
		super();
		this.datas = datas;
		this.context = context;
		this.mNewsClickListener = mNewsClickListener;
	}

	@Override
	public int getCount() {
		// Yields datas.size(), which is never negative, so an empty list gives 0.
		return datas.size() > 0 ? datas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids follow the row order rather than the news item and
		// change when setData reorders the data.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A row is inflated and its child views are looked up only when no recycled view is
		// offered. Later calls read the cached holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_news_associated_item, null);
			holder.tv_news_title = (TextView) convertView
					.findViewById(R.id.tv_news_title);
			holder.rl_content = (RelativeLayout) convertView
					.findViewById(R.id.rl_content);
			holder.item_image = (SimpleDraweeView) convertView
					.findViewById(R.id.item_image);
			holder.item_introduction = (EmojiconTextView) convertView
					.findViewById(R.id.item_introduction);
			holder.rl_image_set = (RelativeLayout) convertView
					.findViewById(R.id.rl_image_set);
			holder.tv_image_set_title = (TextView) convertView
					.findViewById(R.id.tv_image_set_title);
			holder.iv_image_set_three = (SimpleDraweeView) convertView
					.findViewById(R.id.iv_image_set_three);
			holder.iv_image_set_two = (SimpleDraweeView) convertView
					.findViewById(R.id.iv_image_set_two);
			holder.iv_image_set_one = (SimpleDraweeView) convertView

					.findViewById(R.id.iv_image_set_one);
			holder.view = (View) convertView.findViewById(R.id.view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The separator view is hidden only on the last row. With 4 items, position 3 hides it and
		// positions 0 to 2 show it.
		if (position + 1 == getCount()) {
			holder.view.setVisibility(View.GONE);
		} else {
			holder.view.setVisibility(View.VISIBLE);
		}
		// 获取一个内容体
		final NewsRelatedBean.NewsRelated mAssociatedNews = datas.get(position);
		// A null entry leaves a recycled view showing whatever it was last bound to.
		if (mAssociatedNews != null) {
			if (mAssociatedNews.isPictures) {
				holder.rl_content.setVisibility(View.GONE);
				holder.rl_image_set.setVisibility(View.VISIBLE);
				holder.tv_image_set_title
						.setText(mAssociatedNews.title);
				List<PictureSetBean.PictureList> pictureList = mAssociatedNews.pictureList;

				// All three slots are cleared first so that a set with fewer pictures does not
				// keep images from the row that used this view before.
				holder.iv_image_set_one.setImageURI((Uri) null);
				holder.iv_image_set_two.setImageURI((Uri) null);
				holder.iv_image_set_three.setImageURI((Uri) null);
				if (pictureList != null) {
					// Only the first three pictures are shown and the rest are ignored. With fewer
					// than three, the remaining slots are left empty.
					for (int i = 0; i < pictureList.size(); i++) {
						Uri uri = Uri.parse(pictureList.get(i).imgPath);
						if (i == 0) {
							holder.iv_image_set_one.setImageURI(uri);
						} else if (i == 1) {
							holder.iv_image_set_two.setImageURI(uri);
						} else if (i == 2) {
							holder.iv_image_set_three.setImageURI(uri);
						}
					}
				}
				// The listener is replaced on every bind and captures this row's item, so a
				// recycled view always opens its current news item.
				holder.rl_image_set.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								PinterestDetailPage.class);
						intent.putExtra("content_id",
								mAssociatedNews.contentId);
						intent.putExtra("url", mAssociatedNews.pageUrl);
						intent.putExtra("title", mAssociatedNews.title);
						intent.putExtra("sharedContent",
								mAssociatedNews.descript);
						context.startActivity(intent);
					}
				});
			} else {
				// Article rows show the text layout and hide the picture-set layout, the reverse
				// of the branch above.
				holder.rl_content.setVisibility(View.VISIBLE);
				holder.rl_image_set.setVisibility(View.GONE);
				holder.tv_news_title.setText(mAssociatedNews.title);
				if (!TextUtils.isEmpty(mAssociatedNews.titleImg)) {
					Uri uri = Uri.parse(mAssociatedNews.titleImg);
					holder.item_image.setImageURI(uri);
				} else {
					// With no title image, the image is cleared and a light grey background fills
					// the slot.
					holder.item_image.setImageURI((Uri) null);
					holder.item_image.setBackgroundColor(Color
							.parseColor("#ececec"));
				}
				// Only the exact value "1" lets the title wrap to at most 3 lines and hides the
				// introduction. Empty or any other value keeps the title on one line and shows
				// descript.
				if (!TextUtils.isEmpty(mAssociatedNews.isnewline) && mAssociatedNews.isnewline.equals("1") ){
					 holder.tv_news_title.setSingleLine(false);
					 holder.tv_news_title.setMaxLines(3);
					 holder.item_introduction.setVisibility(View.GONE);
				}else{
					holder.tv_news_title.setSingleLine(true);
					holder.item_introduction.setVisibility(View.VISIBLE);
					holder.item_introduction.setText(mAssociatedNews.descript);
				}

			}
		}
		return convertView;
	}


	/**
	 * Caches one row's child views so getView avoids findViewById on recycled rows.
	 */
	public class ViewHolder {

		SimpleDraweeView item_image;
		TextView tv_news_title;
		View view;
		EmojiconTextView item_introduction;
		RelativeLayout rl_content;
		RelativeLayout rl_image_set;
		TextView tv_image_set_title;
		SimpleDraweeView iv_image_set_one;
		SimpleDraweeView iv_image_set_two;
		SimpleDraweeView iv_image_set_three;
	}

	/**
	 * Replaces the list reference and redraws. getCount and getView read the new list from then
	 * on.
	 */
	public void setData(List<NewsRelatedBean.NewsRelated> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}
}
