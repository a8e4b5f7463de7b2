/*
 * Feeds an expandable list of match scores. Each group is one ScoreBean showing its date, and each
 * child is one ScoreItem row with team names, logos, score and a time. Data arrives through
 * setData, which swaps the list reference and calls notifyDataSetChanged. Until then data is null
 * and getGroupCount reports zero groups. The group and child getters and the id methods return
 * null or 0, so everything here works by position.
 */
package com.cyritro.sport.adapter.guansai;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GuansaiScoreAdapter extends BaseExpandableListAdapter {
    private List<ScoreBean> data;
    private Context context;
    /**
     * Hours and minutes on a 24-hour clock, formatted in the device's default time zone and
     * locale, since neither is passed.
     */
    private String TIME_PATTERN="HH:mm";
    /**
     * Built once and reused for every child row; SimpleDateFormat is not thread-safe, so it is
     * only fit for the thread that calls getChildView.
     */
    SimpleDateFormat sdf;
    public GuansaiScoreAdapter(Context context){
        this.context=context;
        sdf = new SimpleDateFormat(TIME_PATTERN);

    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group entry or a null item list counts as no children, so getChildView is never
        // asked about such a group; data itself is read unchecked, which relies on getGroupCount
        // having reported groups.
        return data.get(groupPosition)==null||data.get(groupPosition).scoreItem==null?0:data.get(groupPosition).scoreItem.size();
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        // Null data reads as zero groups, so no other position-based method is reached before
        // setData.
        return data==null? 0:data.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        if(convertView==null){
            convertView=LayoutInflater.from(context).inflate(R.layout.guansaiscoreadapter_parent, null);
        }
        TextView tvDate=(TextView) convertView.findViewById(R.id.tv_date);
        // Cleared first so a recycled header drops the old date; any exception from the lookup,
        // such as a null entry, is swallowed and the text stays blank.
        tvDate.setText("");
        try {
            tvDate.setText(data.get(groupPosition).scoreDate);
        }catch (Exception e){}

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView=LayoutInflater.from(context).inflate(R.layout.guansaiscoreadapter_child, null);
        }
        RelativeLayout layout=(RelativeLayout)convertView.findViewById(R.id.rl_item);
        // Alternates backgrounds within each group: positions 0, 2, 4 are white and 1, 3, 5 light
        // grey; every group starts white because childPosition counts per group.
        if(childPosition%2==0){
            layout.setBackgroundColor(Color.parseColor("#ffffff"));
        }else{
            layout.setBackgroundColor(Color.parseColor("#f2f2f2"));
        }

        TextView tvHomeName=(TextView) convertView.findViewById(R.id.tv_zhudui);
        ImageView ivHomeLogo=(ImageView) convertView.findViewById(R.id.iv_zhudui);
        TextView tvAwayName=(TextView) convertView.findViewById(R.id.tv_kedui);
        TextView tvTime=(TextView) convertView.findViewById(R.id.tv_time);
        TextView tvScore=(TextView) convertView.findViewById(R.id.tv_bifen);
        ImageView ivAwayLogo=(ImageView) convertView.findViewById(R.id.iv_kedui);
        // The bean is used without a null check; getChildrenCount returning zero for a null entry
        // keeps this line from being reached for such groups.
        ScoreBean bean=data.get(groupPosition);
        if(bean.scoreItem!=null){
            ScoreBean.ScoreItem item=bean.scoreItem.get(childPosition);
            // Shown as home goals, a colon, then away goals, so 2 and 1 give "2:1".
            tvScore.setText(item.homeTeamGoal+":"+item.awayTeamGoal);
            if(TextUtils.isEmpty(item.endTime+"")){
                tvTime.setText("");
            }else{
                // endTime is read as milliseconds since the epoch and shown as local HH:mm.
                tvTime.setText(sdf.format(new Date(item.endTime)));
            }
            tvHomeName.setText(item.homeTeamName);
            tvAwayName.setText(item.awayTeamName);
            if(TextUtils.isEmpty(item.homeLogo)){
                // With no logo URL the image is cleared and the default drawable goes into the
                // background; with a URL only the foreground image is loaded and the background is
                // left as it was.
                ivHomeLogo.setImageDrawable(null);
                ivHomeLogo.setBackgroundResource(R.drawable.ic_default);
            }else{
                ImageLoader.getInstance().displayImage(item.homeLogo, ivHomeLogo);

            }
            if(TextUtils.isEmpty(item.awayLogo)){
                ivAwayLogo.setImageDrawable(null);
                ivAwayLogo.setBackgroundResource(R.drawable.ic_default);
            }else{
                ImageLoader.getInstance().displayImage(item.awayLogo, ivAwayLogo);
            }
        }

        return convertView;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to that list show on the
     * next redraw; null reads as no groups.
     */
    public void setData(List<ScoreBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

}
