/*
 * Binds a list of LiveBean items into cells whose top area is sized from the screen width. The
 * constructor works out one cell width and height and stores them in shared fields. getView
 * inflates live_list_item only when no recycled view is passed in, keeps its child views in a
 * ViewHolder stored as the view's tag, and gives the top container, cover image and mask that
 * fixed size. On every call it then fills the title, cover, live-or-replay marker, viewer count
 * and nickname from the bean at that position. Counts and items are read directly from the list
 * passed to the constructor.
 */
package com.cyritro.sport.adapter;

import android.app.Activity;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.LiveBean;
import com.cyritro.sport.utils.DisplayUtils;
import com.cyritro.sport.utils.EmojiUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mabeijianxi.smallvideorecord2.StringUtils;
import com.rockerhieu.emojicon.EmojiconTextView2;

import java.util.List;

public class LiveListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Activity activity;
    private List<LiveBean> data;

    /**
     * Set once in the constructor and shared by every row, so each cell's top area gets the same
     * pixel size.
     */
    int width, height;

    public LiveListAdapter(Activity activity, List<LiveBean> data) {
        this.activity = activity;
        this.data = data;
        this.inflater = LayoutInflater.from(activity);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(dm);

        // Takes 30dp off the screen width and halves what is left. For example, if the screen is
        // 1080 px wide and 30dp converts to 90 px, width = (1080 - 90) / 2 = 495. The next line
        // then gives height = (int)(0.6 * 495) = 297.
        width = dm.widthPixels - DisplayUtils.dip2px(activity, 30);
        width = width / 2;
        height = (int) ((0.6) * width);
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
        // Sizing happens only for newly inflated views. Width and height never change after
        // construction, so a recycled view already has the right size.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.live_list_item, null);
            holder.rl_top = (RelativeLayout) convertView.findViewById(R.id.rl_top);
            holder.sv_image = (SimpleDraweeView) convertView.findViewById(R.id.sv_image);
            holder.iv_live = (ImageView) convertView.findViewById(R.id.iv_live);
            holder.ll_review = (LinearLayout) convertView.findViewById(R.id.ll_review);
            holder.tv_view_num = (TextView) convertView.findViewById(R.id.tv_view_num);
            holder.tv_user_name = (EmojiconTextView2) convertView.findViewById(R.id.tv_user_name);
            holder.tv_title = (EmojiconTextView2) convertView.findViewById(R.id.tv_title);
            holder.v_mask = convertView.findViewById(R.id.v_mask);

            // The casts require rl_top to sit in a LinearLayout, and sv_image and v_mask to sit in
            // a RelativeLayout. If the layout file changes those parents, these lines throw
            // ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.rl_top.getLayoutParams();
            params.width = width;
            params.height = height;
            holder.rl_top.setLayoutParams(params);

            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.sv_image.getLayoutParams();
            params1.width = width;
            params1.height = height;
            holder.sv_image.setLayoutParams(params1);

            RelativeLayout.LayoutParams paramsMask = (RelativeLayout.LayoutParams) holder.v_mask.getLayoutParams();
            paramsMask.width = width;
            paramsMask.height = height;
            holder.v_mask.setLayoutParams(paramsMask);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LiveBean bean = data.get(position);

        // A null title becomes an empty string, so a recycled row does not keep the previous
        // item's title.
        holder.tv_title.setText(bean.title == null ? "" : EmojiUtils.parseServer(bean.title));

        // Type 1 shows the live marker and hides the review block, and any other type does the
        // reverse. Both views are set on every bind because rows are reused.
        if (bean.type == 1) {
            holder.iv_live.setVisibility(View.VISIBLE);
            holder.ll_review.setVisibility(View.GONE);
        } else {
            holder.iv_live.setVisibility(View.GONE);
            holder.ll_review.setVisibility(View.VISIBLE);
        }
        // Passing a null Uri clears the image, so a recycled row without a cover does not show the
        // previous item's picture.
        if (bean.frontcover != null && !StringUtils.isEmpty(bean.frontcover.middlePicUrl))
            holder.sv_image.setImageURI(Uri.parse(bean.frontcover.middlePicUrl));
        else
            holder.sv_image.setImageURI((Uri) null);
        // Type 1 shows viewcount and every other type shows viewcountTotal. Appending "" turns the
        // number into text before it is displayed.
        holder.tv_view_num.setText(((bean.type == 1) ? bean.viewcount : (bean.viewcountTotal)) + "");
        holder.tv_user_name.setText(bean.nickname != null ? EmojiUtils.parseServer(bean.nickname) : "");
        return convertView;
    }

    /**
     * Stored as the row view's tag so that later binds skip the findViewById lookups.
     */
    class ViewHolder {
        RelativeLayout rl_top;
        View v_mask;
        SimpleDraweeView sv_image;
        ImageView iv_live;
        LinearLayout ll_review;
        TextView tv_view_num;
        EmojiconTextView2 tv_user_name;
        EmojiconTextView2 tv_title;
    }

}
