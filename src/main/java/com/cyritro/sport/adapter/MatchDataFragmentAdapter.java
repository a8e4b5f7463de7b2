/*
 * Shows one row of match statistics per player in the list given to setData. getView reuses a
 * recycled view but looks up every child on each call, since no holder is kept. It writes the
 * player's number, name, time on the pitch, goals, assists and card counts as text, and alternates
 * the row background. getItem returns null and getItemId returns 0, so callers cannot get a row's
 * data back through the adapter.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.guansai.YumatchDataBean;

import java.util.List;

public class MatchDataFragmentAdapter extends BaseAdapter {
    private Context context;

    public MatchDataFragmentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A list that has not been set counts as zero rows, so getView is never reached before
        // setData.
        return players == null ? 0 : players.size();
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
        if (inflate == null) inflate = LayoutInflater.from(context).inflate(R.layout.matchdatafragmentadapter, null);
        LinearLayout ll_item = (LinearLayout) inflate.findViewById(R.id.ll_item);
        TextView tv_num = (TextView) inflate.findViewById(R.id.tv_num);
        TextView tv_name = (TextView) inflate.findViewById(R.id.tv_name);
        TextView tv_shangchangtime = (TextView) inflate.findViewById(R.id.tv_shangchangtime);
        TextView tv_jinqiu = (TextView) inflate.findViewById(R.id.tv_jinqiu);
        TextView tv_zhugong = (TextView) inflate.findViewById(R.id.tv_zhugong);
        TextView tv_hongpai = (TextView) inflate.findViewById(R.id.tv_hongpai);
        TextView tv_huangpai = (TextView) inflate.findViewById(R.id.tv_huangpai);
        YumatchDataBean.Player player = players.get(i);
        // Appending "" turns the numeric id into text before display.
        tv_num.setText(player.playerId + "");
        // An empty or null username writes "", clearing a name left in a recycled row.
        if (TextUtils.isEmpty(player.username)) {
            tv_name.setText("");
        } else {
            tv_name.setText(player.username);
        }
        tv_shangchangtime.setText(player.onTime + "");
        tv_jinqiu.setText(player.goal + "");
        tv_zhugong.setText(player.assist + "");
        tv_hongpai.setText(player.redcard + "");
        tv_huangpai.setText(player.yellowcard + "");
        // Even indexes are white and odd indexes are grey. For example, index 1 gets #f2f2f2.
        if (i % 2 == 0) {
            ll_item.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            ll_item.setBackgroundColor(Color.parseColor("#f2f2f2"));
        }


        return inflate;
    }

    List<YumatchDataBean.Player> players;

    /**
     * Only stores the list and does not call notifyDataSetChanged, so the caller must notify the
     * adapter for the list to refresh.
     */
    public void setData(List<YumatchDataBean.Player> players) {
        this.players = players;

    }
}
