/*
 * Shows a list of PhotoInfo entries in a GridView as square thumbnails, each with a check mark
 * that reflects the entry's chosen flag. The adapter holds the caller's list and grid by
 * reference, so a flag changed by the caller shows up on the next bind. getView draws the whole
 * cell, while refreshView redraws only the mark of one cell that is already on screen.
 */
package com.cyritro.sport.ui.orderPerson.submitphote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class PhotoAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<PhotoInfo> list;
	private GridView gridView;
	private int width;
	public PhotoAdapter(Context context, List<PhotoInfo> list, GridView gridView) {
		// Cell side is a third of the screen width, for example 1080 px wide gives 360 px squares.
		width = MyApplication.getInstance().getDisplayMetrics().widthPixels/3;
		mInflater = LayoutInflater.from(context);
		this.list = list;
		this.gridView = gridView;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}


	/**
	 * 只刷新指定位置Item的选中标记，不刷新整个GridView
	 */
	public void refreshView(int position) {
		// 得到第一个可显示控件的位置， 
		int visiblePosition = gridView.getFirstVisiblePosition();
				// 得到position所指向的视图
		ViewHolder holder=(ViewHolder)gridView.getChildAt(position - visiblePosition).getTag() ;
				//刷新界面
		if (list.get(position).isChoose()) {
			// The child index is the position minus the first visible position, so the position
			// must be on screen: first visible 6 and position 8 gives child 2.
			holder.selectImage.setImageResource(R.drawable.gou_selected);
		} else {
			holder.selectImage.setImageResource(R.drawable.gou_normal);
		}
	}

	/**
	 * Reassigned at the start of every getView call, so it only means something within a single
	 * bind.
	 */
	private ViewHolder viewHolder;

	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled view already carries its holder in its tag, so inflating and findViewById
		// happen only for brand new cells.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_selectphoto, null);
			viewHolder.image = (SimpleDraweeView) convertView.findViewById(R.id.imageView);
			viewHolder.selectImage = (ImageView) convertView.findViewById(R.id.selectImage);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The mark is set on every bind because a recycled cell still shows the mark of the item
		// it last held.
		if (list.get(position).isChoose()) {
			viewHolder.selectImage.setImageResource(R.drawable.gou_selected);
		} else {
			viewHolder.selectImage.setImageResource(R.drawable.gou_normal);
		}

		// Every cell's image is sized to a square one third of the screen width on each bind.
		int dx = width;
		ViewGroup.LayoutParams layoutParams = viewHolder.image.getLayoutParams();
		layoutParams.width=dx;
		layoutParams.height=dx;
		viewHolder.image.setLayoutParams(layoutParams);
		PhotoInfo Info = list.get(position);
		if (Info != null) {
			String path_file = Info.getPath_file();
			// The loader's key is built from the image id and the file path, and the absolute path
			// goes to the view wrapper, with a default background shown meanwhile.
			String hashValue =ThumbnailsUtil.MapgetHashValue(Info.getImage_id(), path_file);

			String path_absolute = Info.getPath_absolute();

			UniversalImageLoadTool.disPlay(hashValue, new RotateImageViewAware(viewHolder.image, path_absolute), R.drawable.common_defalt_bg);

		}
		return convertView;
	}



	/**
	 * Holds the two child views of one inflated cell, stored as the cell's tag.
	 */
	public class ViewHolder {
		public SimpleDraweeView image;
		public ImageView selectImage;

	}
}
