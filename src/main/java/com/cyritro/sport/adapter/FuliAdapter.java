/*
 * Binds WealListBean.WealList entries into rows: an icon and height chosen by type, the title,
 * prize, end date and match texts, and a state icon, state text and claim button chosen by
 * wealStatus and ischeck. On an unexpired row the claim button opens GetPretenceAct for a real
 * prize (isVirtual 0) and otherwise posts a claim through the static MineFuliAct.mineActivity.
 * setData only swaps the list reference and triggers no redraw itself.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyritro.sport.R;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.data.WealListBean;
import com.cyritro.sport.ui.MineFuliAct;
import com.cyritro.sport.ui.getPretence.GetPretenceAct;
import com.cyritro.sport.utils.DisplayUtils;

import java.util.HashMap;
import java.util.List;

public class FuliAdapter extends CommonAdapter1<WealListBean.WealList> {


	public FuliAdapter(Context context, List<WealListBean.WealList> datas,
					   int layoutId) {
		super(context, datas, layoutId);
	}



	public void setData(List<WealListBean.WealList> datas){
		this.mDatas = datas;
	}
	@Override
	public void convert(ViewHolder holder, final  WealListBean.WealList item, int position) {
		ImageView imageView = holder.getView(R.id.iv_logo);
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		// Width is always 50dp; type "2" gets 50x35dp and every other type, unknown ones included,
		// 50x50dp. The params object is edited in place rather than reassigned.
		params.width = DisplayUtils.dip2px(mContext, 50);
		if (item.type .equals("1")){

			params.height = DisplayUtils.dip2px(mContext, 50);
			imageView.setImageResource(R.drawable.fulizhuanpan);
		}else if (item.type.equals("2")){

			imageView.setImageResource(R.drawable.fuliredbag);
			params.height = DisplayUtils.dip2px(mContext, 35);
		}else if (item.type.equals("3")){
			imageView.setImageResource(R.drawable.gift);
			params.height = DisplayUtils.dip2px(mContext, 50);
		}else {
			imageView.setImageResource(R.drawable.gift);
			params.height = DisplayUtils.dip2px(mContext, 50);
		}
		holder.setText(R.id.tv_title, item.wealTitle);
		holder.setText(R.id.tv_prize, item.title);
		holder.setText(R.id.tv_youxiaoqi, "有效期至：" + item.endTime);
		// A blank home team clears tv_vs so a recycled row drops the previous match; otherwise
		// home "A" and away "B" show "AVSB", with no spaces.
		if (TextUtils.isEmpty(item.homeTeamName)){
			holder.setText(R.id.tv_vs,"" );
		}else{
			holder.setText(R.id.tv_vs,item.homeTeamName + "VS" + item.awayTeamName);
		}
		//	"ischeck": "0" 			"1" 未领取已领取
//	status 0 未过期
//	status1  过期
		if (item.wealStatus ==0) {

			// Unexpired and unclaimed is the only state with the red 领取 (claim) button; tv_state
			// shows the item's own overdue text.
			if (item.ischeck==0) {
				holder.setImageResource(R.id.iv_state,R.drawable.weiguoqilogo);
				holder.setText(R.id.tv_state,item.overdue);
				holder.setText(R.id.tv_lingqustate, "领取");

				holder.setBackground(R.id.tv_lingqustate, R.drawable.bg_roundedrectangle_solid_red);
			} else if (item.ischeck ==1) {
				holder.setText(R.id.tv_state, "已领取");

				holder.setText(R.id.tv_lingqustate, "已领取");
				holder.setBackground(R.id.tv_lingqustate, R.drawable.bg_roundedrectangle_solid_grey);
				holder.setImageResource(R.id.iv_state, R.drawable.guoqilogo);
			}
		}else if (item.wealStatus==1) {
			// Expired rows always get the grey button and the expired icon; only the two labels
			// depend on ischeck.
			holder.setImageResource(R.id.iv_state, R.drawable.guoqilogo);
			holder.setBackground(R.id.tv_lingqustate, R.drawable.bg_roundedrectangle_solid_grey);
			if (item.ischeck == 0) {
				holder.setText(R.id.tv_lingqustate, "未领取");
				holder.setText(R.id.tv_state, "已过期");
			}else if (item.ischeck ==1){
				holder.setText(R.id.tv_lingqustate, "已领取");
				holder.setText(R.id.tv_state, "已领取");
			}

		}
		holder.getView(R.id.tv_lingqustate).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Taps act only on unexpired items. A claimed virtual item is not posted again; a
				// claimed real prize still opens its claim screen, which shows the claimed state.
				if (item.wealStatus!=0 || (item.ischeck==1 && item.isVirtual!=0)){
					return;
				}
				//领取
				if (item.isVirtual == 0){
					// The whole item goes along as an extra, so WealList must be Serializable or
					// Parcelable; masterKey is sent under the key "wealId".
					Intent intent = new Intent(mContext, GetPretenceAct.class);
					//领取
					intent.putExtra("wealId", item.masterKey);
					intent.putExtra("type", item.type);
					intent.putExtra("title", item.title);
					intent.putExtra("item", item);
					mContext.startActivity(intent);
				} else {
					meWealGet(item);
				}
			}
		});
	}
	
	/**
	 * Sends type and masterKey to Constant.MEWEALGET, which also serves as the request tag, and
	 * stores masterKey in MineFuliAct.fulikey; MineFuliAct.mineActivity must be non-null when a
	 * virtual item is tapped.
	 */
	private void meWealGet(WealListBean.WealList item){
		HashMap<String, Object> hashmap = new HashMap<String, Object>();
		hashmap.put("type", item.type);
		MineFuliAct.fulikey = item.masterKey;
		hashmap.put("masterKey", item.masterKey);
		MineFuliAct.mineActivity.postRequest(Constant.MEWEALGET, hashmap, Constant.MEWEALGET);
	}
	int userCertStatus;
	public void setUserCertStatus(int userCertStatus){
		this.userCertStatus = userCertStatus;
		
	}

}
