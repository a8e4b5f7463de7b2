/*
 * Shows a ranking list built from LiveRankBean items. getView reuses a row through a ViewHolder
 * tag, then decorates it from the row position and the bean. The position sets the alternating
 * background and whether the rank appears as a medal image or as a number. The bean supplies the
 * certification badge, avatar, nickname and received-diamond count. Tapping the avatar opens
 * XiangQingActivity for that row's user.
 */
package com.cyritro.sport.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.LiveRankBean;
import com.cyritro.sport.ui.XiangQingActivity;
import com.cyritro.sport.utils.EmojiUtils;
import com.galraria.csdn.shimiso.eim.util.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView2;

import java.util.List;

public class LiveRankListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Activity activity;
    private List<LiveRankBean> data;


    public LiveRankListAdapter(Activity activity, List<LiveRankBean> data) {
        this.activity = activity;
        this.data = data;
        this.inflater = LayoutInflater.from(activity);

    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.live_rank_list_item, null);
            holder.iv_num = (ImageView) convertView.findViewById(R.id.iv_num);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.sv_photo = (SimpleDraweeView) convertView.findViewById(R.id.sv_photo);
            holder.tv_name = (EmojiconTextView2) convertView.findViewById(R.id.tv_name);
            holder.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
            holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
            holder.rl_root = (LinearLayout) convertView.findViewById(R.id.rl_root);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final LiveRankBean liveBean = data.get(position);

        // num is the 1-based rank. Even ranks get the grey background and odd ranks get white. For
        // example, position 1 gives num 2, which is grey.
        int num = position + 1;
        if (num % 2 == 0)
            holder.rl_root.setBackgroundColor(Color.parseColor("#f2f2f2"));
        else
            holder.rl_root.setBackgroundColor(Color.WHITE);
        // Positions 0 to 2 show a medal drawable and hide the text view. From position 3 onward
        // the text shows the rank instead, so position 3 displays "4". Both views are set on every
        // branch because rows are recycled.
        if (position == 0) {
            holder.iv_num.setVisibility(View.VISIBLE);
            holder.tv_num.setVisibility(View.GONE);
            holder.iv_num.setImageResource(R.drawable.live_rank_one_icon_normal);
        } else if (position == 1) {
            holder.iv_num.setVisibility(View.VISIBLE);
            holder.tv_num.setVisibility(View.GONE);
            holder.iv_num.setImageResource(R.drawable.live_rank_two_icon_normal);
        } else if (position == 2) {
            holder.iv_num.setVisibility(View.VISIBLE);
            holder.tv_num.setVisibility(View.GONE);
            holder.iv_num.setImageResource(R.drawable.live_rank_three_icon_normal);
        } else {
            holder.iv_num.setVisibility(View.GONE);
            holder.tv_num.setVisibility(View.VISIBLE);
            holder.tv_num.setText(num + "");
        }

        // vType 2 shows the user_cert_c badge and vType 1 shows v_pic. Any other value hides the
        // badge, which clears a badge left over from a recycled row.
        if (liveBean.vType == 2) {
            holder.iv_logo.setVisibility(View.VISIBLE);
            holder.iv_logo.setImageResource(R.drawable.user_cert_c);
        } else if (liveBean.vType == 1) {
            holder.iv_logo.setVisibility(View.VISIBLE);
            holder.iv_logo.setImageResource(R.drawable.v_pic);
        } else {
            holder.iv_logo.setVisibility(View.GONE);
        }

        // An empty headpic clears the avatar with a null Uri rather than leaving the previous
        // row's picture.
        if (StringUtil.notEmpty(liveBean.headpic))
            holder.sv_photo.setImageURI(Uri.parse(liveBean.headpic));
        else
            holder.sv_photo.setImageURI((Uri) null);

        // A new listener is attached on every bind and captures this row's final liveBean. A
        // recycled view therefore opens the user now shown, whose userId is passed under the
        // "userId" extra.
        holder.sv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, XiangQingActivity.class);
                i.putExtra("userId", liveBean.userId);
                activity.startActivity(i);
            }
        });

        holder.tv_name.setText(liveBean.nickname == null ? "" : EmojiUtils.parseServer(liveBean.nickname));
        // Appending "" converts the diamond count into text for display.
        holder.tv_value.setText(liveBean.diamondReceived + "");
        return convertView;
    }

    class ViewHolder {
        LinearLayout rl_root;
        ImageView iv_num;
        TextView tv_num;
        SimpleDraweeView sv_photo;
        EmojiconTextView2 tv_name;
        TextView tv_value;
        ImageView iv_logo;
    }

}
