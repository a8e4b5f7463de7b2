/*
 * Shows goods thumbnails from one of three list types, picked by flag: 2 reads the goods-detail
 * list, 3 the order-goods list, and any other value the order-list goods. Each constructor hands
 * its list to CommonAdapter1 and also keeps it in its own field. It then sizes cells to a quarter
 * of the screen width less 42 dp. convert loads the small picture URL or a gray placeholder and
 * applies that height. setData and setData2 swap a list and reset flag to match.
 */
package com.cyritro.sport.ui.orderPerson;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.cyritro.sport.R;
import com.cyritro.sport.adapter.CommonAdapter1;
import com.cyritro.sport.adapter.ViewHolder;
import com.cyritro.sport.bean.ShangChengGoodDetail;
import com.cyritro.sport.bean.ShangChengOrderListBean;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.ui.orderPerson.bean.CommodityOrderBean;
import com.cyritro.sport.utils.DisplayUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class GridSimpleAdapter extends CommonAdapter1 {
	List<ShangChengOrderListBean.Info.Goods> goodsAll;
	List<ShangChengGoodDetail.Goods> goodsAll2;
	private List<CommodityOrderBean.OderGoods> goodsAll3;
	private final int width;

	public int flag;// 列表类型共用，1表示商城订单

	public GridSimpleAdapter(Context context,List<CommodityOrderBean.OderGoods> data,String im,int flag) {
		super(context, data, R.layout.datingpicadapter);
		this.goodsAll3=data;
		DisplayMetrics dm = new DisplayMetrics();
		BaseActivity.baseActivity.getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		// If the display is 1080 px wide and DisplayUtils.dip2px gives 126 px for 42 dp, each cell
		// is (1080 - 126) / 4 = 238 px high, and integer division drops any remainder.
		width = (dm.widthPixels - DisplayUtils.dip2px(context, 42)) / 4;
		this.flag=flag;
	}

	public GridSimpleAdapter(Context context,
			List<ShangChengOrderListBean.Info.Goods> list) {
		super(context, list, R.layout.datingpicadapter);
		this.goodsAll = list;
		DisplayMetrics dm = new DisplayMetrics();
		BaseActivity.baseActivity.getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		width = (dm.widthPixels - DisplayUtils.dip2px(context, 42)) / 4;
		// This constructor only fills goodsAll, so it fixes flag at 1 to make convert read that
		// list.
		this.flag = 1;
	}

	public GridSimpleAdapter(Context context,
			List<ShangChengGoodDetail.Goods> list, int flag) {
		super(context, list, R.layout.datingpicadapter);
		this.goodsAll2 = list;
		this.flag = flag;
		DisplayMetrics dm = new DisplayMetrics();
		BaseActivity.baseActivity.getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		width = (dm.widthPixels - DisplayUtils.dip2px(context, 42)) / 4;
	}

	@Override
	public void convert(ViewHolder holder, Object obj, int position) {
		SimpleDraweeView mSimpleDraweeView = (SimpleDraweeView) holder.getView(R.id.iv_duojia);

		// The branch must match the field that holds data: a flag that disagrees with the list
		// given to the constructor makes convert read a field that is still null.
		if (flag == 2) {
			String imageUrl=goodsAll2.get(position).picMap.smallPicUrl;
			if(!TextUtils.isEmpty(imageUrl)){
				mSimpleDraweeView.setImageURI(Uri.parse(imageUrl));
			}else{
				mSimpleDraweeView.setImageResource(R.drawable.fffslidegray);
			}
		} else if (flag == 3) {
			String imageUrl= goodsAll3.get(position).picMap.smallPicUrl;
			if(!TextUtils.isEmpty(imageUrl)){
				mSimpleDraweeView.setImageURI(Uri.parse(imageUrl));
			}else{
				mSimpleDraweeView.setImageResource(R.drawable.fffslidegray);
			}
		} else {
			String imageUrl=goodsAll.get(position).picMap.smallPicUrl;
			if(!TextUtils.isEmpty(imageUrl)){
				mSimpleDraweeView.setImageURI(Uri.parse(imageUrl));
			}else{
				mSimpleDraweeView.setImageResource(R.drawable.fffslidegray);
			}
		}
		

		// Only the height is set, to the computed width, so each thumbnail is as tall as a
		// quarter-width cell while its width stays whatever the layout gives.
		reSetpara(mSimpleDraweeView);

	}

	public void setData2(List<ShangChengGoodDetail.Goods> goodsAll2) {
		this.goodsAll2 = goodsAll2;
		flag = 2;
	}

	public void setData(List<ShangChengOrderListBean.Info.Goods> goodsAll) {
		this.goodsAll = goodsAll;
		flag = 1;
	}

	private void reSetpara(SimpleDraweeView iv_duojia) {
		ViewGroup.LayoutParams params = iv_duojia.getLayoutParams();
		params.height = width;
		iv_duojia.setLayoutParams(params);
	}
}
