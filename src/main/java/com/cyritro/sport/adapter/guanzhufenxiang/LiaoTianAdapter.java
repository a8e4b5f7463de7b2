/*
 * Binds GuanZhuFenSiBean.list1 users to rows with an avatar, a name and a follow icon, and sends
 * follow and cancel-follow requests through the inherited postRequest. A tap on the icon stores
 * its item in list1. Status 0 follows at once and saves an entry in SharedPreferences. Any other
 * status opens a two-item popup, whose first entry cancels the follow through
 * onPopListViewItemClick. A tap on the row opens XiangQingActivity for that user after a network
 * check.
 */
package com.cyritro.sport.adapter.guanzhufenxiang;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.MyAdapterWithPost;
import com.cyritro.sport.bean.GuanZhuFenSiBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.ui.XiangQingActivity;
import com.cyritro.sport.utils.DialogUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiaoTianAdapter extends MyAdapterWithPost implements Serializable, DialogUtil.PopListViewOnItemClickListener {
    /**
     * Rows to show. It stays null until setData, and getCount then reports 0.
     */
    private List<GuanZhuFenSiBean.list1> list;
    private List<String> ifGuanZhu = new ArrayList<>();
    /**
     * Entries of the two-item popup, rebuilt on each icon tap.
     */
    private List<Map<String, String>> listPop = new ArrayList<>();
    /**
     * list1 holds the item whose icon was tapped last, which onPopListViewItemClick reads later.
     * list2 holds the item of the most recent bind.
     */
    private GuanZhuFenSiBean.list1 list1, list2;
    private BaseFragment baseFragment;
    public LiaoTianAdapter(BaseFragment baseFragment){
        super(baseFragment);
        this.baseFragment=baseFragment;
    }
    public LiaoTianAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Only replaces the list reference. It does not call notifyDataSetChanged.
     */
    public void setData(List<GuanZhuFenSiBean.list1> list) {
        this.list = list;
    }

    private ViewHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // New rows are inflated and their views are cached in the tag. Recycled rows reuse the
        // cached holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.guanzhu_fensi_item, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.image_photo = (ImageView) convertView.findViewById(R.id.image_photo);
            holder.image_shifouguanzhu = (ImageView) convertView.findViewById(R.id.image_shifouguanzhu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        list2 = list.get(position);

        // A failure anywhere in the avatar chain falls back to the default image.
        try {
            if(!TextUtils.isEmpty(list2.userInfo.avatar.smallPicUrl)) {
                ImageLoader.getInstance().displayImage(list2.userInfo.avatar.smallPicUrl, holder.image_photo);
            }else {
                holder.image_photo.setImageResource(R.drawable.ic_default);
            }
        } catch (Exception e) {
            holder.image_photo.setImageResource(R.drawable.ic_default);
        }
        // The name falls back from nickname to showName to username and is not truncated. On an
        // exception the stack trace is printed and the label is left as it was, so a recycled row
        // can keep the previous name.
        try {
            if(!TextUtils.isEmpty(list2.userInfo.nickname)) {
                String nickname = list2.userInfo.nickname;
                holder.tv_name.setText(list2.userInfo.nickname);
            }else if(!TextUtils.isEmpty(list2.userInfo.showName)){
                holder.tv_name.setText(list2.userInfo.showName);
            }else {
                holder.tv_name.setText(list2.userInfo.username);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Status 2 and 0 set their own icon. Any other value gets the layout's default icon.
        if (list2.concernStatus == 2) {//判断是否已经是好友
            holder.image_shifouguanzhu.setImageResource(R.drawable.each_guan);
        } else if (list2.concernStatus == 0) {
            holder.image_shifouguanzhu.setImageResource(R.drawable.jia_guanzhu);
        } else {
            holder.image_shifouguanzhu.setImageResource(R.drawable.jiaguanzhu);
        }


        holder.image_shifouguanzhu.setOnClickListener(new View.OnClickListener() {
            // Each bind creates a new listener, so this popup layout belongs to one row's
            // listener.
            private View layout;

            @Override
            public void onClick(final View v) {
                final int dianjiweizhi = position;  //记录用户点击的是哪一个view
                // The tapped item is kept in list1, so the popup callback cancels the follow of
                // this user.
                list1 = list.get(position);

                if (list1.concernStatus == 0) {//0表示自己没用关注对方
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("userId", list1.userInfo.userId);

                    // A string entry built from the userId and "guan" is saved before the follow
                    // request is posted.
                    SharedPreferencesUtil.saveStringData(context,list1.userInfo.userId+"","guan");
                    // Uses the inherited postRequest directly, with the same constant as both the
                    // first and the third argument.
                    postRequest(Constant.ME_GUAN_TA_REN,map,Constant.ME_GUAN_TA_REN);

                } else {

                    // Any nonzero status, including mutual follow, opens the menu instead of
                    // sending a request.
                    layout = LayoutInflater.from(context).inflate(R.layout.hall_fragment,null);

                    listPop.clear();

                    Map<String, String> map1 = new HashMap<>();
                    map1.put("menuItemName", "取消关注该用户");
                    listPop.add(map1);
                    Map<String, String> map4 = new HashMap<String, String>();
                    map4.put("menuItemName", "取消");
                    listPop.add(map4);
                    // Index 0 is cancel follow and index 1 is cancel. This adapter receives the
                    // choice.
                    DialogUtil.showpopupWindow1(v, context, layout, listPop, LiaoTianAdapter.this, "person_gender");
                }


            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Without a network connection only a toast is shown.
                if (!NetWorkStateUtils.isNetworkConnected(context)) {
                    Toast.makeText(context, "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
                } else {
                    // This local list2 shadows the field and holds this row's own item, read by
                    // position.
                    GuanZhuFenSiBean.list1 list2 = list.get(position);

                    Intent intent = new Intent(context, XiangQingActivity.class);
                    intent.putExtra("userId", list2.userInfo.userId);
                    context.startActivity(intent);
                }

            }
        });
        return convertView;
    }


    /**
     * Caches the three views of a row for reuse.
     */
    private class ViewHolder {
        TextView tv_name;
        ImageView image_photo;
        ImageView image_shifouguanzhu;
    }


    @Override
    public void onPopListViewItemClick(int i, String str) {
        // Only index 0 acts: it cancels the follow of list1 after a network check. Index 1, the
        // cancel entry, does nothing.
        switch (i) {
            case 0:
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("userId", list1.userInfo.userId);
                if (!NetWorkStateUtils.isNetworkConnected(context)) {
                    Toast.makeText(context, "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
                } else {
                    postRequest(Constant.CANCEL_GUANZHU, map, Constant.CANCEL_GUANZHU);
                }
                break;
        }

    }
}
