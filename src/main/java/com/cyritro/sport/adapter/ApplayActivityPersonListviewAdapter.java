/*
 * Shows the people who signed up for an activity in a ListView, one row per entry with signup
 * time, nickname, phone and avatar. getView inflates a row and fills a ViewHolder only when no
 * recycled view is passed in, keeps the holder in the view tag, and otherwise reads it back. Every
 * field is rewritten on each bind, so a recycled row never keeps the previous entry's data.
 * setData swaps the list and redraws.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.ActivityApplayPersonListBean;
import com.cyritro.sport.view.ActivityListCircleImageView;

import java.util.List;

/**
 * 活动报名人员信息adapter
 *
 */
public class ApplayActivityPersonListviewAdapter extends
        BasicAdapter<ActivityApplayPersonListBean.applayActivtiyList> {
    public ApplayActivityPersonListviewAdapter(
            List<ActivityApplayPersonListBean.applayActivtiyList> list, Context cxt) {
        super(list, cxt);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view=null;
		ViewHolder holder;
        // With no recycled row, a new one is inflated and its children are looked up once.
        if (convertView==null){
			holder = new ViewHolder();
			view = View.inflate(context, R.layout.applay_activity_person_item, null);
			holder.tv_apply_time = (TextView) view.findViewById(R.id.tv_apply_time);
			holder.tv_apply_user_nickname = (TextView) view.findViewById(R.id.tv_apply_user_nickname);
			holder.tv_apply_user_phone = (TextView) view.findViewById(R.id.tv_apply_user_phone);
			holder.iv_apply_user_photo = (ActivityListCircleImageView) view.findViewById(R.id.iv_apply_user_photo);
			view.setTag(holder);
		}else {
        	view=convertView;
			holder = (ViewHolder) view.getTag();

		}
        // With an empty list nothing is bound and the row is returned as inflated or recycled.
        if (list.size() > 0) {
            ActivityApplayPersonListBean.applayActivtiyList bean = list.get(position);
            // 报名时间
            if (!TextUtils.isEmpty(bean.signupTime)) {
                holder.tv_apply_time.setText(bean.signupTime);
            } else {
                // Cleared rather than skipped, so text from the row's previous entry does not
                // remain.
                holder.tv_apply_time.setText("");
            }
            // 用户昵称
            if (!TextUtils.isEmpty(bean.username)) {
                holder.tv_apply_user_nickname.setText(bean.username);
            } else {
                holder.tv_apply_user_nickname.setText("");
            }

            // 用户手机
            if (!TextUtils.isEmpty(bean.mobilephone)) {
                holder.tv_apply_user_phone.setText(bean.mobilephone);
            } else {
                holder.tv_apply_user_phone.setText("");
            }
            // 用户头像
            if (!TextUtils.isEmpty(bean.avatar)) {
                ImageLoader.getInstance().displayImage(bean.avatar,
                        holder.iv_apply_user_photo);
            } else {
                // A missing avatar URL shows the default photo, replacing any image left over from
                // recycling.
                holder.iv_apply_user_photo
                        .setImageResource(R.drawable.icon_presonal_photo);
            }

        }
        return view;
    }
    /**
     * Keeps the context given at construction.
     */
    public void setData(List<ActivityApplayPersonListBean.applayActivtiyList> list){
        this.list=list;
        notifyDataSetChanged();
    }

    /**
     * Caches the four child views of a row so a recycled row skips findViewById.
     */
    class ViewHolder {
        TextView tv_apply_time;
        TextView tv_apply_user_nickname;
        TextView tv_apply_user_phone;
        ActivityListCircleImageView iv_apply_user_photo;
    }
}
