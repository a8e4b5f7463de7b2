/*
 * Lists helper entries, each with a banner image and a title. setData replaces the list and
 * notifies the adapter. getView reuses rows through a Holder tag and loads the image through the
 * shared ImageLoader instance. It then sets the banner to the screen width minus 26.6dp, with a
 * height of 30% of that width.
 */
package com.cyritro.sport.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.YumatchHelperBean;
import com.cyritro.sport.utils.DisplayUtils;

import java.util.List;

public class MatchHelperAdapter extends BaseAdapter {
    private Context context;

    public MatchHelperAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return helper == null ? 0 : helper.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View inflate, ViewGroup viewGroup) {
        Holder holder;
        if (inflate == null) {
            inflate = LayoutInflater.from(context).inflate(R.layout.guansai_yuzhan_helper, null);
            holder = new Holder();
            holder.iv_guansaizhushou = (ImageView) inflate.findViewById(R.id.iv_guansaizhushou);
            holder.tv_content = (TextView) inflate.findViewById(R.id.tv_content);
            inflate.setTag(holder);
        } else {
            holder = (Holder) inflate.getTag();
        }

        YumatchHelperBean.YumatchHelper yumatchHelper = helper.get(i);
        // Any exception from the image load or the title assignment is swallowed, so the row is
        // still sized and returned.
        try {
            ImageLoader.getInstance().displayImage(yumatchHelper.titleImg, holder.iv_guansaizhushou);
            holder.tv_content.setText(yumatchHelper.title);
        } catch (Exception e) {

        }

        // The cast requires the constructor's Context to be an Activity, or this line throws
        // ClassCastException.
        int screenWidth = DisplayUtils.getScreenWidth((Activity) context) - DisplayUtils.dip2px(context, 26.6f);
        ViewGroup.LayoutParams layoutParams = holder.iv_guansaizhushou.getLayoutParams();
        layoutParams.width = screenWidth;
        // The height is 30% of the banner width, truncated. A width of 1000 px gives a height of
        // 300 px.
        layoutParams.height = (int) ((layoutParams.width * 0.3) );
        holder.iv_guansaizhushou.setLayoutParams(layoutParams);

        return inflate;
    }

    List<YumatchHelperBean.YumatchHelper> helper;

    /**
     * Replaces the list and refreshes the attached view at once. Passing null makes getCount
     * return 0.
     */
    public void setData(List<YumatchHelperBean.YumatchHelper> helper) {
        this.helper = helper;
        notifyDataSetChanged();
    }


    class Holder {
        public ImageView iv_guansaizhushou;
        public TextView tv_content;

    }
}
