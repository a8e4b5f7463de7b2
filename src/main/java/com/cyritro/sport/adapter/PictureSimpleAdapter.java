/*
 * Grid adapter over a list of image strings. Position 0 shows a fixed drawable, and every later
 * position loads its string as a URI into a SimpleDraweeView, using a resized, auto-playing Fresco
 * controller when the string contains "gif".
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.cyritro.sport.R;
import com.cyritro.sport.utils.DisplayUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

public class PictureSimpleAdapter extends CommonAdapter1 {
	public Context mContext;
	public List<String> listBitmap;
	/**
	 * 60dp converted to pixels once, then used as both the width and the height of the decode size
	 * for animated images.
	 */
	private final int width;

	public PictureSimpleAdapter(Context mContext, List<String> listBitmap) {
		super(mContext, listBitmap, R.layout.griditem_addpic);
		this.listBitmap = listBitmap;
		this.mContext = mContext;
		width = DisplayUtils.dip2px(mContext, 60);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of throwing.
		if (listBitmap != null) {
			return listBitmap.size();
		} else {
			return 0;
		}
	}

	@Override
	public void convert(ViewHolder holder, Object item, int position) {
		SimpleDraweeView imageView1 = (SimpleDraweeView) holder.getView(R.id.imageView1);
		if (listBitmap != null) {
			try {
				// Slot 0 is always the fixed drawable, so listBitmap.get(0) is never displayed and
				// images start at index 1.
				if (position == 0) {
					imageView1.setImageResource(R.drawable.fatie_tianjiatupian);
				} else {
					String imageFile = listBitmap.get(position);
					if (!TextUtils.isEmpty(imageFile)) {
						Uri uri = Uri.parse(imageFile);
						// The test matches "gif" anywhere in the string, not only as an extension.
						// setOldController lets Fresco reuse the view's current controller, and
						// setAutoPlayAnimations starts the animation once it loads.
						if (imageFile.contains("gif")) {
							ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(width, width)).build();
							PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(imageView1.getController()).setAutoPlayAnimations(true);
							controller.setControllerListener(new BaseControllerListener());
							imageView1.setController(controller.build());
						} else {
							imageView1.setImageURI(uri);
						}
					}
				}
			} catch (Exception e) {
			}
		}
	}

}
