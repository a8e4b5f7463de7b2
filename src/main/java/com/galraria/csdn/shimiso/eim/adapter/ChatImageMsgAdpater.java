/*
 * Shows the pictures of one image-and-text room message in a grid, with one thumbnail view per
 * LiaoTianBean.PicItem. getView reuses the view the grid hands back, or builds a SimpleDraweeView
 * 80dp high that fills the cell width. It then points that view at the picture's small image, or
 * at its full image when no small one is given.
 */
package com.galraria.csdn.shimiso.eim.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.cyritro.sport.utils.DisplayUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galraria.csdn.shimiso.eim.model.LiaoTianBean;
import com.galraria.csdn.shimiso.eim.util.StringUtil;

import java.util.List;

/**
 * Pictures of an image-and-text room message, as thumbnails in a grid.
 */
public class ChatImageMsgAdpater extends BaseAdapter {

	private final Context context;

	private final List<LiaoTianBean.PicItem> pics;

	public ChatImageMsgAdpater(Context context, List<LiaoTianBean.PicItem> pics) {
		this.context = context;
		this.pics = pics;
	}

	@Override
	public int getCount() {
		return pics.size();
	}

	@Override
	public Object getItem(int position) {
		return pics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// The cast holds because this adapter only ever returns SimpleDraweeView rows, so any
		// recycled view is one of them.
		SimpleDraweeView image = (SimpleDraweeView) view;
		if (image == null) {
			image = new SimpleDraweeView(context);
			image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					DisplayUtils.dip2px(context, 80)));
		}
		LiaoTianBean.PicItem pic = pics.get(position);
		String url = StringUtil.notEmpty(pic.smallImgPath) ? pic.smallImgPath : pic.imgPath;
		// When a picture has neither path, the null URI clears the image, so a recycled cell does
		// not keep showing the previous picture.
		image.setImageURI(StringUtil.notEmpty(url) ? Uri.parse(url) : null);
		return image;
	}
}
