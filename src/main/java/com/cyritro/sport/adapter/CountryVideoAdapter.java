/*
 * List adapter where each row shows a group and season and, below them, a two-column grid of that
 * group's videos. Tapping a video opens NewsDetailActivity with an address built from the video's
 * pageUrl plus the session id, the user id and fixed s and f parameters, together with the video's
 * content id, title and description. Row holders are kept in each row view's tag and reused when a
 * view is recycled.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.cyritro.footballlibrary.network.util.SessionUtils;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.VideoBean;
import com.cyritro.sport.ui.NewsDetailActivity;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import java.util.List;

public class CountryVideoAdapter extends BasicAdapter<VideoBean> {
    /**
     * Overwritten on every getView, so it only refers to the holder of the row bound last.
     */
    CountryVideoViewHolder holder;

    public CountryVideoAdapter(List<VideoBean> mlist, Context context) {
        super(mlist, context);
    }

    @Override
    public View getView(final int position, View convertview, ViewGroup arg2) {

        // A recycled row view is reused; only a fresh one is inflated.
        if (convertview == null) {
            convertview = View.inflate(context, R.layout.countryvideofragment, null);
        }
        holder = getHolder(convertview);
        holder.tv_num.setText(list.get(position).group);
        holder.tv_season.setText(list.get(position).season);
        // Groups with no videos get an empty grid with no click listener.
        if (list.get(position).videos.size() > 0) {
            // The grid gets a new AllVideoAdapter on every bind because a recycled row may still
            // show another group's videos.
            holder.gridview.setNumColumns(2);
            AllVideoAdapter v_adapter = (AllVideoAdapter) holder.gridview.getAdapter();
            if (v_adapter == null) {
                v_adapter = new AllVideoAdapter(list.get(position).videos, context);
                holder.gridview.setAdapter(v_adapter);
            } else {
                v_adapter = new AllVideoAdapter(list.get(position).videos, context);
                holder.gridview.setAdapter(v_adapter);
            }
            holder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long positionItem) {
                    Intent intent = new Intent(context, NewsDetailActivity.class);
                    // The extra parameters are joined with & when pageUrl already has a query and
                    // with ? otherwise: "a?b=1" becomes "a?b=1&ss=...", and "a" becomes
                    // "a?ss=...".
                    if (list.get(position).videos.get(arg2).pageUrl.contains("?")) {
                        String url = list.get(position).videos.get(arg2).pageUrl + "&ss=" + SessionUtils.getSessionId(context) + "&uxf=" + SharedPreferencesUtil.getUserId(context) + "&s=" + 1 + "&f=share";
                        addAccessTokenInTheUrl(intent, url);
                    } else {
                        String url = list.get(position).videos.get(arg2).pageUrl + "?ss=" + SessionUtils.getSessionId(context) + "&uxf=" + SharedPreferencesUtil.getUserId(context) + "&s=" + 1 + "&f=share";
                        addAccessTokenInTheUrl(intent, url);
                    }
                    intent.putExtra("topTitle", "视频");
                    intent.putExtra(NewsDetailActivity.content_id_TAG, list.get(position).videos.get(arg2).contentId);
                    intent.putExtra(NewsDetailActivity.shareTitleTag, list.get(position).videos.get(arg2).title);
                    intent.putExtra(NewsDetailActivity.shareContentTag, list.get(position).videos.get(arg2).descript);
                    context.startActivity(intent);

                }
            });

        } else {
            // Clearing adapter and listener stops a recycled row from showing or opening a
            // previous group's videos.
            holder.gridview.setAdapter(null);
            holder.gridview.setOnItemClickListener(null);
        }

        return convertview;
    }

    /**
     * Stores the built address under the "url" extra for the detail screen.
     */
    private void addAccessTokenInTheUrl(Intent intent, String url) {
        intent.putExtra("url", url);
    }

    /**
     * The first call for a view creates the holder and saves it in the view's tag; later calls
     * return that same holder.
     */
    private CountryVideoViewHolder getHolder(View v) {
        CountryVideoViewHolder holder = (CountryVideoViewHolder) v.getTag();
        if (holder == null) {
            holder = new CountryVideoViewHolder(v);
            v.setTag(holder);
        }
        return holder;
    }
}
