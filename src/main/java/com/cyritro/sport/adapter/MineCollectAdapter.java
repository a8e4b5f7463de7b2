/*
 * Lists the user's collected items as one-line titles in a ListView and opens the matching detail
 * screen when a row is tapped. setData swaps in the list and refreshes the view. getView reuses
 * rows through a Holder stored as the row's tag, and binds a click listener that captures that
 * row's item. Picture items first send a browse count request through the hosting BaseActivity and
 * then open PinterestDetailPage. Other items open NewsDetailActivity with a page url that carries
 * the session id and the user id.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.util.SessionUtils;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.MineCollectBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.ui.NewsDetailActivity;
import com.cyritro.sport.ui.PinterestDetailPage;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.List;

public class MineCollectAdapter extends BaseAdapter {
	/**
	 * Used to inflate rows, read the session and user id, and start activities; onClick casts it
	 * to BaseActivity, so it must be one when a picture item is tapped.
	 */
	Context context;
	/**
	 * Null until setData is called; getCount then reports zero, so the list shows no rows.
	 */
	List<MineCollectBean.list> list;

	public MineCollectAdapter(Context context) {
		super();
		this.context = context;
	}

	public void setData(List<MineCollectBean.list> list) {
		this.list = list;
		// Redraws the visible rows from the new list.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (list == null) ? 0 : list.size();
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
		// A recycled row already carries its Holder as its tag, so its views are not looked up
		// again.
		if (convertView != null) {
			view = convertView;
			holder = (Holder) view.getTag();
		} else {
			view = View.inflate(context, R.layout.item_mine_collect_info, null);
			holder = new Holder();
			holder.tv_user_id_post = (TextView) view.findViewById(R.id.tv_user_id_post);
			view.setTag(holder);
		}
		// Final so the click listener below can capture it; the listener is set again on every
		// bind, so a recycled row opens the item it now shows.
		final MineCollectBean.list data = list.get(position);

		try {
			holder.tv_user_id_post.setText(data.title);
		} catch (Exception e) {
		}
		((RelativeLayout) view.findViewById(R.id.relativeLayout1)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Picture items first send a browse count request with the content id, through the
				// hosting activity, before the gallery page opens.
				if (data.isPictures) {
					HashMap<String, Object> params = new HashMap<>();
					params.put("contentId", data.contentId);
					((BaseActivity) context).postRequest(Constant.BROWSE_COUNT, params, Constant.BROWSE_COUNT);
					Intent intent = new Intent(context, PinterestDetailPage.class);
					intent.putExtra("content_id", data.contentId);
					intent.putExtra("url", data.pageUrl);
					intent.putExtra("title", data.title);
					context.startActivity(intent);
				} else {
					Intent it_to_news_detail_page = new Intent(context, NewsDetailActivity.class);
					String accesstoken_url;
					// The separator depends on whether the url already has a query: /news/5
					// becomes /news/5?ss=<session>&uxf=<user>&s=1&f=share, while /news/5?a=1 gets
					// the same parameters joined with & instead.
					if (data.pageUrl.contains("?")) {
						accesstoken_url = data.pageUrl + "&ss=" + SessionUtils.getSessionId(context) + "&uxf=" + SharedPreferencesUtil.getUserId(context) + "&s=" + 1 + "&f=" + "share";
						addAccessTokenInTheUrl(it_to_news_detail_page, accesstoken_url);
					} else {
						accesstoken_url = data.pageUrl + "?ss=" + SessionUtils.getSessionId(context) + "&uxf=" + SharedPreferencesUtil.getUserId(context) + "&s=" + 1 + "&f=" + "share";
						addAccessTokenInTheUrl(it_to_news_detail_page, accesstoken_url);
					}
					// The content id is passed as a String, built by joining it to an empty
					// string.
					it_to_news_detail_page.putExtra(NewsDetailActivity.content_id_TAG, "" + data.contentId);
					it_to_news_detail_page.putExtra("topTitle", "");
					it_to_news_detail_page.putExtra(NewsDetailActivity.shareTitleTag, data.title);
					// The share image extra is left out when the item has no title image.
					if (data.titleImg != null) {
						it_to_news_detail_page.putExtra("share_img_from_news", data.titleImg);
					}
					it_to_news_detail_page.putExtra(NewsDetailActivity.shareContentTag, data.descript);
					context.startActivity(it_to_news_detail_page);
				}
			}

		});
		return view;
	}

	private class Holder {
		RelativeLayout relativeLayout1;
		TextView tv_user_id_post;
	}

	/*
	 * Passes the session-bearing page url on to the detail page.
	 */
	private void addAccessTokenInTheUrl(Intent it_to_news_detail_page, String accesstoken_url) {

		it_to_news_detail_page.putExtra("url", accesstoken_url);
	}

}
