/*
 * Binds a list of GuanZhuFenSiBean1 users to rows that show an avatar, a name and a follow-state
 * icon, and turns taps into requests sent through baseActivity.postRequest. A tap on a row opens
 * XiangQingActivity for that user. A tap on the icon either follows at once (status 0 or 3) or
 * opens a four-item popup, and the chosen entry comes back to onPopListViewItemClick. The icon
 * click stores its item in list22, which the popup callback and the note dialog's onClick then
 * read, so both act on the row tapped last. setData fills context2, which the popup and the note
 * dialog are both built on.
 */
package com.cyritro.sport.adapter.guanzhufenxiang;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.MyAdapterWithPost;
import com.cyritro.sport.bean.GuanZhuFenSiBean1;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.ui.SouSuoActivity;
import com.cyritro.sport.ui.XiangQingActivity;
import com.cyritro.sport.utils.DialogUtil;
import com.cyritro.sport.utils.EmojiUtils;
import com.cyritro.sport.utils.NetWorkStateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuanZhuAdapter1 extends MyAdapterWithPost implements Serializable,DialogUtil.PopListViewOnItemClickListener, DialogInterface.OnClickListener {
    /**
     * Rows to show. It stays null until setData, and getCount then reports 0.
     */
    private List<GuanZhuFenSiBean1> list;
    /**
     * Popup menu entries, cleared and refilled on each icon tap. Their order gives the index that
     * onPopListViewItemClick switches on.
     */
    private List<Map<String, String>> listPop = new ArrayList<>();
    /**
     * Item whose follow icon was tapped last. The popup callback and the dialog's onClick both act
     * on its userInfo.userId.
     */
    private GuanZhuFenSiBean1 list22;
    /**
     * Item of the row that getView bound most recently. It changes with every bind, so later on it
     * does not name any particular row.
     */
    private GuanZhuFenSiBean1 list2;
    private BaseFragment baseFragment;
    /**
     * Note field of the dialog opened from menu index 1. onClick reads its text when the positive
     * button is pressed.
     */
    private EditText editText;

    // 这个adapter在两个界面上使用 在搜索界面使用时 baseFragment对象为空
    public GuanZhuAdapter1(BaseFragment baseFragment) {//Fragment主界面
        super(baseFragment);
        this.baseFragment = baseFragment;
    }

    public GuanZhuAdapter1(SouSuoActivity souSuoActivity) {//搜索界面
        super(souSuoActivity);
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

    private View layout;
    /**
     * Context on which the popup and the AlertDialog are built. It is replaced on every setData
     * call.
     */
    private Context context2;

    public void setData(List<GuanZhuFenSiBean1> list) {
        this.list = list;
        //为了搜索Activity中adapter传过来获取新奇的Context对象
        context2 = SouSuoActivity.getContext();
        notifyDataSetChanged();
    }

    /**
     * Shared by all getView calls. Each call points it at the holder of the row being built.
     */
    private ViewHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row view is inflated and its child views are cached in its tag. A recycled view
        // reuses its cached holder.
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
        // Any exception in the avatar chain, such as a null userInfo or avatar, falls back to the
        // default image, just as an empty URL does.
        try {
            if (!TextUtils.isEmpty(list2.userInfo.avatar.smallPicUrl)) {
                ImageLoader.getInstance().displayImage(list2.userInfo.avatar.smallPicUrl, holder.image_photo);
            } else {
                holder.image_photo.setImageResource(R.drawable.ic_default);
            }
        } catch (Exception e) {
            holder.image_photo.setImageResource(R.drawable.ic_default);
        }
        try {
            // The name comes from nickname, then showName, then username. An exception is
            // printed and clears the label.
            if (!TextUtils.isEmpty(list2.userInfo.nickname)) {
                String str = list2.userInfo.nickname;
                // Names of 16 or more characters are cut to their first 16. A 20-character
                // nickname shows 16 characters, and a 15-character one is shown whole.
                if(str.length()>15){
                    String substring = str.substring(0, 16);
                    holder.tv_name.setText(EmojiUtils.parseServer(substring));
                }else {
                    holder.tv_name.setText(EmojiUtils.parseServer(list2.userInfo.nickname));
                }
            } else if (!TextUtils.isEmpty(list2.userInfo.showName)) {
                String str = list2.userInfo.showName;
                if(str.length()>15){
                    String substring = str.substring(0, 16);
                    holder.tv_name.setText(EmojiUtils.parseServer(substring));
                }else {
                    holder.tv_name.setText(EmojiUtils.parseServer(list2.userInfo.showName));
                }
            } else {
                String str = list2.userInfo.username;
                holder.tv_name.setText(EmojiUtils.parseServer(list2.userInfo.username));
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.tv_name.setText("");
        }

        // Icon by concernStatus: 2 mutual follow, 1 already followed, 0 or 3 add follow.
        if (list2.concernStatus == 2) {//判断是否已经是好友
            holder.image_shifouguanzhu.setImageResource(R.drawable.xianghuguanzhu);
        } else if (list2.concernStatus == 1) {
            holder.image_shifouguanzhu.setImageResource(R.drawable.yiguanzhu);
        } else if (list2.concernStatus == 0 || list2.concernStatus == 3) {
            holder.image_shifouguanzhu.setImageResource(R.drawable.jiaguanzhu);
        }


        // Listeners are set again on every bind, so the captured position matches the item the row
        // now shows.
        holder.image_shifouguanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int concernStatus = list2.concernStatus;
                int dianjiweizhi = position;

                // The tapped item is read from list by position and kept in list22 for the
                // callbacks that follow.
                list22 = list.get(position);
                System.out.println(list22.concernStatus + "是否已经关注");

                // Any status other than 0 or 3 opens the menu. Status 0 and 3 send the follow
                // request at once.
                if (list22.concernStatus != 0 && list22.concernStatus != 3) {
                    LayoutInflater in = LayoutInflater.from(context2);
                    layout = in.inflate(R.layout.hall_fragment, null);
                    listPop.clear();
                    // Entries are added in the order cancel follow, private message, block,
                    // cancel, which gives them indexes 0 to 3.
                    Map<String, String> map1 = new HashMap<String, String>();
                    map1.put("menuItemName", "取消关注");
                    listPop.add(map1);
                    Map<String, String> map2 = new HashMap<String, String>();
                    map2.put("menuItemName", "发私信");
                    listPop.add(map2);
                    Map<String, String> map3 = new HashMap<String, String>();
                    map3.put("menuItemName", "屏蔽此人");
                    listPop.add(map3);
                    Map<String, String> map4 = new HashMap<String, String>();
                    map4.put("menuItemName", "取消");
                    listPop.add(map4);
                    // This adapter is passed as the listener, so the chosen entry arrives in
                    // onPopListViewItemClick.
                    DialogUtil.showpopupWindow1(v, context2, layout, listPop, GuanZhuAdapter1.this, "person_gender");
                } else {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("userId", list22.userInfo.userId);
                    // The request carries only the target's userId, and the same constant is
                    // passed as both the first and the third argument.
                    baseActivity.postRequest(Constant.ME_GUAN_TA_REN, map, Constant.ME_GUAN_TA_REN);

                }


            }


        });

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a network connection a toast is shown and the detail screen is not
                // opened.
                if (!NetWorkStateUtils.isNetworkConnected(context)) {
                    Toast.makeText(context, "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
                } else {
                    GuanZhuFenSiBean1 list3 = list.get(position);
                    Intent intent = new Intent(context, XiangQingActivity.class);
                    // The detail screen receives the user through the userId extra.
                    intent.putExtra("userId", list3.userInfo.userId);
                    context.startActivity(intent);
                }

            }
        });
        return convertView;
    }

    /**
     * Caches the views found in a row, so a recycled row skips findViewById.
     */
    private class ViewHolder {
        TextView tv_name;
        ImageView image_photo;
        ImageView image_shifouguanzhu;
        ImageView xian;
    }


    @Override
    public void onPopListViewItemClick(int i, String str) {
        switch (i) {
            case 0:

                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("userId", list22.userInfo.userId);
                // Only this case checks the network first. The block request in case 2 is posted
                // without that check.
                if (!NetWorkStateUtils.isNetworkConnected(context)) {
                    Toast.makeText(context, "网络无法连接，请检查网络", Toast.LENGTH_SHORT)
                            .show();
                } else {

                    baseActivity.postRequest(
                            Constant.CANCEL_GUANZHU, map,
                            Constant.CANCEL_GUANZHU);
                }
                break;
            case 1:
                // The note dialog opens only when the user is not a mutual follow, that is, when
                // status is not 2.
                if(list22.concernStatus!=2){
                    // A new EditText is made for each dialog and kept in the field, so onClick can
                    // read what was typed.
                    editText = new EditText(context);
                    // The positive button routes to this adapter's onClick. The negative button
                    // only closes the dialog.
                    new AlertDialog.Builder(context2)
                            .setTitle("亲，好友才能发私信，点击确定关注对方，并邀请Ta也关注我")
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setView(editText)
                            .setPositiveButton("确定", this)
                            .setNegativeButton("取消", null)
                            .show();

                }
                break;
            case 2:
                HashMap<String, Object> map1 = new HashMap<String, Object>();
                map1.put("userId", list22.userInfo.userId);
                // Blocking sends only list22's userId, under the PINGBI constant.
                baseActivity.postRequest(Constant.PINGBI, map1, Constant.PINGBI);
                break;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {


        // The text is sent as typed, without trimming, and it may be empty.
        String trim = editText.getText().toString();
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId",list22.userInfo.userId);
        map.put("requestReason", trim);
        // The request pairs the target's userId with the note, sent as requestReason.
        baseActivity.postRequest(Constant.FA_LETTER,map,Constant.FA_LETTER);

    }
}
