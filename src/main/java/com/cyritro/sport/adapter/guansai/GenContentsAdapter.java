/*
 * Binds a list of GenContentBean records to rows of the hotspot_list_item layout. Each row shows a
 * title, a shortened description, a title image, and comment and view counts. Rows are recycled:
 * getView reuses convertView when one is given, and getHolder caches the child views in the row's
 * tag so findViewById runs only once per inflated row. The ticket-info block and the flag label of
 * that layout are hidden on every bind, and the content block is shown.
 */
package com.cyritro.sport.adapter.guansai;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.BasicAdapter;
import com.cyritro.sport.bean.guansai.GenContentBean;

import java.util.List;

public class GenContentsAdapter extends BasicAdapter<GenContentBean> {

    /**
     * Holds the holder of the row being bound; each getView call overwrites it, so it only means
     * something during that call.
     */
    ViewHolder holder;

    public GenContentsAdapter(List<GenContentBean> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.hotspot_list_item,null);
        }
        holder = getHolder(convertView);
        // Visibility is reset on every bind because a recycled row keeps the state it was last
        // given.
        holder.rl_content.setVisibility(View.VISIBLE);
        holder.rl_ticket_info.setVisibility(View.GONE);
        holder.item_flag.setVisibility(View.GONE);

        holder.item_title.setText(list.get(position).title);
        if (!TextUtils.isEmpty(list.get(position).descript)) {
            String introduction = list.get(position).descript;
            // Descriptions of 27 or more characters keep their first 27 characters and gain "...";
            // a 30-character text becomes 27 characters plus "...", and a text of exactly 27
            // characters also gets the suffix.
            if (list.get(position).descript.length() >= 27) {
                introduction = introduction.substring(0, 27) + "...";

            }
            holder.item_introduction.setText(introduction);
        } else {
            // Cleared so a recycled row does not keep the previous item's description.
            holder.item_introduction.setText("");
        }

        holder.item_title.setText(list.get(position).title);
        // The default image is set first so a recycled row never shows the old picture; any loader
        // exception is swallowed and the default stays.
        holder.item_image.setImageResource(R.drawable.redian_list_default);
        if (!TextUtils.isEmpty(list.get(position).titleImg)) {
            try {
                ImageLoader.getInstance().displayImage(list.get(position).titleImg, holder.item_image);

            } catch (Exception e) {
            }
        }
        // Concatenating with "" yields a String, so the text overload of setText is used.
        holder.item_comments.setText(list.get(position).commentCount + "");
        holder.tv_chakanshu.setText(list.get(position).viewCount + "");
        return convertView;
    }

    /**
     * 获取holder
     *
     * @param convertView
     * @return
     */
    private ViewHolder getHolder(View convertView) {
        // Returns the holder stored in the view's tag, creating and storing one the first time a
        // view is seen.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    /**
     * Looks up each child view once; the ids must exist in hotspot_list_item, or the fields stay
     * null and binding throws.
     */
    class ViewHolder {
        ImageView item_image;
        TextView item_flag;
        TextView item_title;
        TextView item_introduction;
        RelativeLayout rl_ticket_info;
        RelativeLayout rl_content;
        TextView item_comments;
        TextView tv_chakanshu;

        public ViewHolder(View convertView) {
            item_image = (ImageView) convertView.findViewById(R.id.item_image);
            item_flag = (TextView) convertView.findViewById(R.id.item_flag);
            item_title = (TextView) convertView.findViewById(R.id.item_title);
            item_introduction = (TextView) convertView.findViewById(R.id.item_introduction);
            rl_ticket_info = (RelativeLayout) convertView.findViewById(R.id.rl_ticket_info);
            rl_content = (RelativeLayout) convertView.findViewById(R.id.rl_content);
            item_comments = (TextView) convertView.findViewById(R.id.item_comments);
            tv_chakanshu = (TextView) convertView.findViewById(R.id.tv_chakanshu);
        }
    }
}
