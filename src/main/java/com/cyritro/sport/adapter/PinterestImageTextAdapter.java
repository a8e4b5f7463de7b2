/*
 * Shows a set of pictures in a pager, one page per picture, with an overlay holding the set title,
 * a "n/total" counter and the picture's description. Tapping a picture fades the overlay in or out
 * and stores the new state in PinterestDetailPage's shared flag, so pages built later open in the
 * same state. A long press opens a save/cancel popup. Choosing save downloads the current page's
 * image on a background thread, writes it as a JPEG into the public DCIM folder and reports the
 * result through two handlers that show toasts. setPrimaryItem keeps the current index that both
 * saving and the share message read.
 */
package com.cyritro.sport.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.footballlibrary.universalimageloader.core.assist.FailReason;
import com.cyritro.footballlibrary.universalimageloader.core.listener.ImageLoadingListener;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.PictureSetBean;
import com.cyritro.sport.ui.PinterestDetailPage;
import com.cyritro.sport.utils.DialogUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class PinterestImageTextAdapter extends PagerAdapter implements DialogUtil.PopListViewOnItemClickListener {
	private List<PictureSetBean.PictureList> list;
	private Context context;
	private String title;
	/**
	 * Reassigned by every instantiateItem call, so it always refers to the page built most
	 * recently.
	 */
	private View view;
	private boolean ControlAnimation;
	private boolean whetherCtb = false;
	/**
	 * Refers to the image of the page instantiated last, which the popup uses as its anchor;
	 * per-page listeners capture their own local copy instead.
	 */
	private ImageView iv_img_detail;
	/**
	 * Index of the page the pager reports as primary; it stays 0 until setPrimaryItem first runs.
	 */
	private int thePosition;
	/**
	 * Receives a what=1 message whose bundle carries the share image URL and share text.
	 */
	private Handler handler;

	public PinterestImageTextAdapter(List<PictureSetBean.PictureList> list, Context context, String title, Handler handler) {
		this.list = list;
		this.context = context;
		this.title = title;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		// The list must be non-null here, unlike PlayerVideoAdapter's null-tolerant count.
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Pages are removed without being recycled, because instantiateItem inflates a fresh
		// layout every time.
		container.removeView((View) object);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// Runs on every pager layout pass, so thePosition tracks the visible page for saving and
		// sharing.
		thePosition = position;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		view = View.inflate(context, R.layout.pinterest_image_text_item, null);
		TextView tv_img_title = (TextView) view.findViewById(R.id.tv_img_title);
		TextView tv_img_count = (TextView) view.findViewById(R.id.tv_img_count);
		TextView tv_img_icon = (TextView) view.findViewById(R.id.tv_img_icon);
		TextView tv_picture_intro = (TextView) view.findViewById(R.id.tv_picture_intro);
		iv_img_detail = (ImageView) view.findViewById(R.id.iv_img_detail);
		final ProgressBar pb_image = (ProgressBar) view.findViewById(R.id.pb_image);
		final RelativeLayout rl_img_title_count = (RelativeLayout) view.findViewById(R.id.rl_img_title_count);
		final ScrollView sc_img_content = (ScrollView) view.findViewById(R.id.sc_img_content);
		final String descript = list.get(position).descript;
		// Runs while thePosition is 0, which includes every call before setPrimaryItem has fired;
		// the bundle reads item thePosition, so it carries item 0's data whichever page is being
		// built.
		if (thePosition == 0) {
			Message message = new Message();
			message.what = 1;
			Bundle bundle = new Bundle();
			bundle.putString("sharedImagUrl", list.get(thePosition).imgPath);
			bundle.putString("sharedContent", list.get(thePosition).descript);
			message.setData(bundle);
			handler.sendMessage(message);
		}
		// Both branches fill in the same texts and differ only in visibility, so toggling the
		// overlay never has to rebind data.
		if (PinterestDetailPage.getIfShow()) {
			rl_img_title_count.setVisibility(View.VISIBLE);
			tv_img_title.setText(title);
			// The counter shows the item's priority plus one rather than the pager position;
			// tv_img_icon adds the total, for example "/5" for five items.
			tv_img_count.setText(list.get(position).priority + 1 + "");
			tv_img_icon.setText("/" + list.size());
			sc_img_content.setVisibility(View.VISIBLE);
			tv_picture_intro.setText(descript);
		} else {
			rl_img_title_count.setVisibility(View.INVISIBLE);
			sc_img_content.setVisibility(View.INVISIBLE);
			tv_img_title.setText(title);
			tv_img_count.setText(list.get(position).priority + 1 + "");
			tv_img_icon.setText("/" + list.size());
			tv_picture_intro.setText(descript);
		}
		// A final local copy is needed because the anonymous listener cannot capture the field;
		// the field also moves on to later pages, while this copy keeps the fallback image on this
		// page.
		final ImageView iv_page = iv_img_detail;
		pb_image.setVisibility(View.VISIBLE);
		// The spinner is hidden on completion or failure; a cancelled load leaves it showing.
		ImageLoader.getInstance().displayImage(list.get(position).imgPath, iv_img_detail, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View loadingView) {
				pb_image.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View loadingView, FailReason failReason) {
				iv_page.setImageResource(R.drawable.bg_default);
				pb_image.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingComplete(String imageUri, View loadingView, Bitmap loadedImage) {
				pb_image.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View loadingView) {

			}
		});
		iv_img_detail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This page's own overlay visibility decides the direction; the shared flag is
				// written so other pages and pages built later follow it.
				if (rl_img_title_count.getVisibility() == View.VISIBLE) {
					PinterestDetailPage.setIfShow(false);
					// The description area is faded only when the description is non-empty; the
					// title bar is always faded.
					hideAnimation(rl_img_title_count, sc_img_content, TextUtils.isEmpty(descript) ? false : true);
					rl_img_title_count.setVisibility(View.INVISIBLE);
					sc_img_content.setVisibility(View.INVISIBLE);
				} else {
					PinterestDetailPage.setIfShow(true);
					showAnimation(rl_img_title_count, sc_img_content, TextUtils.isEmpty(descript) ? false : true);
					rl_img_title_count.setVisibility(View.VISIBLE);
					sc_img_content.setVisibility(View.VISIBLE);
				}
			}
		});
		iv_img_detail.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				initPopupwindow();
				return false;
			}
		});
		container.addView(view);
		return view;
	}

	/**
	 * Fades from alpha 1 to 0 over 500 ms; fillAfter keeps the final transparency. One
	 * AnimationSet instance drives both views.
	 */
	private void hideAnimation(RelativeLayout rl, ScrollView sc, boolean IfHasScroll) {
		AnimationSet set = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(500);
		set.addAnimation(alphaAnimation);
		set.setFillBefore(false);
		set.setFillAfter(true);
		rl.startAnimation(set);
		if (IfHasScroll)
			sc.startAnimation(set);
	}

	/**
	 * Mirror of hideAnimation, fading from 0 to 1 over 500 ms.
	 */
	private void showAnimation(RelativeLayout rl, ScrollView sc, boolean IfHasScroll) {
		AnimationSet set = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(500);
		set.addAnimation(alphaAnimation);
		set.setFillBefore(false);
		set.setFillAfter(true);
		rl.startAnimation(set);
		if (IfHasScroll)
			sc.startAnimation(set);
	}

	/**
	 * The menu order matters: onPopListViewItemClick treats index 0 ("保存", save) as the save
	 * action, and index 1 ("取消", cancel) matches no case and does nothing.
	 */
	private void initPopupwindow() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.pinterest_img_text_content, null);
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Map<String, String> menu = new HashMap<String, String>();
		menu.put("menuItemName", "保存");
		list.add(menu);
		Map<String, String> Cancel = new HashMap<String, String>();
		Cancel.put("menuItemName", "取消");
		list.add(Cancel);
		DialogUtil.showpopupWindowInWholeScreen(iv_img_detail, context, popupView, list, this, "");

	}

	@Override
	public void onPopListViewItemClick(int position, String info) {
		switch (position) {
		case 0:
			// Saves the page recorded by setPrimaryItem, not necessarily the page whose view
			// anchored the popup.
			saveImage(list.get(thePosition).imgPath);
			break;
		}
	}

	/**
	 * Network and file work run on a new thread; the outcome reaches the UI only through mmhand
	 * (failure) or mmhand1 (success).
	 */
	public void saveImage(final String picURL) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream is = new URL(picURL).openStream();
					Bitmap bitmap;
					try {
						// decodeStream can return null; saveFile then throws IOException, which
						// leads to the failure toast.
						bitmap = BitmapFactory.decodeStream(is);
					} finally {
						// 关闭资源
						is.close();
					}
					// Uses the last URL segment plus ".jpg": ".../a/b.png" gives "b.png.jpg", and
					// a URL ending in "/" gives just ".jpg".
					String filename = picURL.substring(picURL.lastIndexOf("/") + 1) + ".jpg";

					saveFile(bitmap, filename);
					mmhand1.sendEmptyMessage(0);

				} catch (MalformedURLException e) {
					mmhand.sendEmptyMessage(0);
					e.printStackTrace();
				} catch (IOException e) {
					mmhand.sendEmptyMessage(0);
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Created during field initialisation, so the handler binds to the looper of the thread that
	 * builds the adapter and its toast runs there instead of on the worker thread.
	 */
	Handler mmhand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();

		};
	};
	Handler mmhand1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();

		};
	};

	/**
	 * Opening a FileOutputStream truncates the file, so saving twice under the same name replaces
	 * the earlier picture.
	 */
	public void saveFile(Bitmap bm, String filename) throws IOException {
		if (bm == null) {
			throw new IOException("Image could not be decoded");
		}
		File dirFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		File file = new File(dirFile.getAbsolutePath() + "/" + filename);
		if (!file.exists()) {
			file.createNewFile();
		}
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
		try {
			// JPEG at quality 80, whatever format the source image had.
			bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			bos.flush();
		} finally {
			bos.close();
		}
		// Asks the media scanner to index the new file so galleries can list it; the completion
		// callback does nothing.
		MediaScannerConnection.scanFile(context, new String[] { dirFile.getAbsolutePath() + "/" + filename }, null,
				new MediaScannerConnection.OnScanCompletedListener() {
					public void onScanCompleted(String path, Uri uri) {

					}

				});
	}

	/**
	 * Swaps in new data; because getItemPosition returns POSITION_NONE, the pager rebuilds every
	 * page with the new list and title.
	 */
	public void setData(List<PictureSetBean.PictureList> list, Context context, String title) {
		this.list = list;
		this.context = context;
		this.title = title;
		super.notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as gone makes notifyDataSetChanged destroy and recreate all pages
		// instead of keeping stale ones.
		return POSITION_NONE;
	}

}
