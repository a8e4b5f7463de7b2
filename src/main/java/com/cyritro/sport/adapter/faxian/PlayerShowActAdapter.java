/*
 * Lists forum players with avatar, name and fan count, and lets the user toggle a selection mark
 * on each row. Selections live in the public selecteds map, keyed by list position, whose values
 * join the player id and player user id with "#" for callers to read. Rows appear only after
 * setDatas, since getCount treats a null list as empty.
 */
package com.cyritro.sport.adapter.faxian;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.ForumPlayersListBean.ForumPlayersList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerShowActAdapter extends BaseAdapter {
    private List<ForumPlayersList> datas;
    private Context context;
    // key: list position, value: "playerId#playerUserId" of the selected player
    public Map<Integer, String> selecteds = new HashMap<Integer, String>();

    public PlayerShowActAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setDatas(List<ForumPlayersList> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Each row is inflated once and its child lookups cached in a ViewHolder stored as the
        // view's tag; recycled rows reuse it.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.playershowactadapter, null);
            viewHolder.ll_choice_first = (LinearLayout) convertView.findViewById(R.id.ll_choice_first);
            viewHolder.iv_selected_first = (ImageView) convertView.findViewById(R.id.iv_selected_first);
            viewHolder.hd = (ImageView) convertView.findViewById(R.id.hd);
            viewHolder.tv_hmjlb = (TextView) convertView.findViewById(R.id.tv_hmjlb);
            viewHolder.tv_hmjlbnum = (TextView) convertView.findViewById(R.id.tv_hmjlbnum);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ForumPlayersList forumPlayersList = datas.get(position);
        if (forumPlayersList != null) {
            ImageLoader.getInstance().displayImage(forumPlayersList.headPic.smallPicUrl, viewHolder.hd);
            viewHolder.tv_hmjlb.setText(forumPlayersList.playerName);
            viewHolder.tv_hmjlbnum.setText("" + forumPlayersList.fansCount);
            // The mark is set from selecteds on every bind rather than kept from the row's earlier
            // state, because a recycled view may have shown another position.
            if (TextUtils.isEmpty(selecteds.get(position))) {
                viewHolder.iv_selected_first.setVisibility(View.GONE);
            } else {
                viewHolder.iv_selected_first.setVisibility(View.VISIBLE);
            }
            // A final copy is needed for the anonymous listener; a fresh listener is set on each
            // bind so it captures this position and player.
            final ViewHolder finalViewHolder = viewHolder;
            viewHolder.ll_choice_first.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Toggle: a missing or empty entry adds e.g. "12#345" for playerId 12 and
                    // playerUserId 345 and shows the mark; otherwise the entry is removed and the
                    // mark hidden. The row's view is changed directly, without
                    // notifyDataSetChanged.
                    if (TextUtils.isEmpty(selecteds.get(position))) {

                        finalViewHolder.iv_selected_first.setVisibility(View.VISIBLE);
                        selecteds.put(position, forumPlayersList.playerId + "#" + forumPlayersList.playerUserId);
                    } else {
                        selecteds.remove((Integer) position);
                        finalViewHolder.iv_selected_first.setVisibility(View.GONE);
                    }

                }
            });
        }
        return convertView;
    }


    /**
     * Caches one row's child views; one instance per inflated row, kept as its tag.
     */
    class ViewHolder {
        LinearLayout ll_choice_first;
        TextView tv_hmjlb, tv_hmjlbnum;
        ImageView iv_selected_first, hd;

    }
}
