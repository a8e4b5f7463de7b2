/*
 * Shows one image per shopping-cart entry in a grid, loading each entry's goods main photo at
 * middle size through ImageLoader. The list comes from setData, which stores it without
 * refreshing, while setSelectItem triggers a refresh.
 */
package com.cyritro.sport.ui.orderPerson;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyritro.footballlibrary.universalimageloader.core.DisplayImageOptions;
import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.ui.orderPerson.bean.CommodityGoodsCartBean;

import java.util.List;

public class Gv_Imags_Adapter extends BaseAdapter {
	private List<CommodityGoodsCartBean.GoodsCart> goodses;
	private Context context;
	private int seletedId = -1;
	int showType=0;

	public Gv_Imags_Adapter(Context context) {
		this.context = context;
	}
	private CommodityGoodsCartBean.GoodsCart goods;
	@Override
	public int getCount() {
		// A null list gives 0 cells, so getView is only reached once setData has supplied entries.
		return goodses == null ? 0 : goodses.size();
	}

	@Override
	public Object getItem(int position) {
		return goodses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates settlement_img_gv only when no recycled view is passed in, and otherwise reuses
		// the old view and just gives it a new image.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(
					R.layout.settlement_img_gv, null);
		}
		ImageView iv = (ImageView) convertView.findViewById(R.id.settlement_img_gv);
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Failed loads and empty URIs both fall back to ic_launcher_default.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageOnFail(R.drawable.ic_launcher_default)
						.showImageForEmptyUri(R.drawable.ic_launcher_default)
						.build();
		imageLoader.displayImage(goodses.get(position).goods.mainPhoto.middlePicUrl, iv, options);

		return convertView;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}
	public void setSelectItem(int seletedId) {
		this.seletedId = seletedId;
		notifyDataSetChanged();
	}
	
	public void setData(List<CommodityGoodsCartBean.GoodsCart> goodses) {
		this.goodses=goodses;
	}

}
