/*
 * Binds rows of a match schedule list from JanYeSaiChengBean items: team logos and names, round,
 * match time, and either a score or "VS" depending on status. The first row is highlighted red.
 * The last position is the footer and is passed to the listener set through
 * setRecyclerViewHeadListener.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.JanYeSaiChengBean;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;

import java.util.List;

public class JanYeSaiChengListviewAdapter extends BaseRecyclerAdapterFoot {

    /**
     * Receives the footer row's holder when the last position binds; while null, the footer is not
     * touched.
     */
    public RecyclerViewFootListener recyclerViewHeadListener;
    /**
     * These view fields are reassigned from the holder on every convert call, so they only refer
     * to the row bound most recently.
     */
    TextView tv_matchTimeShow;//比赛时间
    TextView tv_roundName;//比赛阶段名称
    TextView tv_jianyeTeamName;//主队名称
    ImageView tv_jianyeTeamLogoPic;//主队logo
    TextView tv_otherTeamName;//客队名称
    ImageView tv_otherTeamLogoPic;//客队logo
    TextView tv_jianyeTeamGoal;//比分或对阵


    LinearLayout ll_statue;
    LinearLayout ll_content;

    //定义状态值
    private int status;
    private Context context;
    private List<JanYeSaiChengBean> list;

    /**
     * Always uses the fixed schedule row layout.
     */
    public JanYeSaiChengListviewAdapter(Context context, RecyclerView rv, List<JanYeSaiChengBean> mDatas) {
        super(rv, mDatas, R.layout.data_jianyesaicheng_listview_item);
        this.context = context;
        this.list = mDatas;
    }


    @Override
    public void convert(RecyclerView.ViewHolder holder, Object item, int position, boolean isScrolling) {

        BaseRecyclerAdapterHead.SparseArrayViewHolder ViewHolder = (BaseRecyclerAdapterHead.SparseArrayViewHolder) holder;
        if (position + 1 != getItemCount()) {


            ll_statue = (LinearLayout) ViewHolder.getView(R.id.ll_statue);
            ll_content = (LinearLayout) ViewHolder.getView(R.id.ll_content);
            tv_matchTimeShow = (TextView) ViewHolder.getView(R.id.tv_matchTimeShow);

            tv_roundName = (TextView) ViewHolder.getView(R.id.tv_roundName);

            tv_jianyeTeamName = (TextView) ViewHolder.getView(R.id.tv_jianyeTeamName);

            tv_jianyeTeamLogoPic = (ImageView) ViewHolder.getView(R.id.tv_jianyeTeamLogoPic);

            tv_jianyeTeamGoal = (TextView) ViewHolder.getView(R.id.tv_jianyeTeamGoal);

            tv_otherTeamName = (TextView) ViewHolder.getView(R.id.tv_otherTeamName);

            tv_otherTeamLogoPic = (ImageView) ViewHolder.getView(R.id.tv_otherTeamLogoPic);

            // A null list or a position past its end leaves the row's views as they were last
            // bound.
            if (list != null && list.size() > position) {
                JanYeSaiChengBean jianYeSaiChengBean = list.get(position);
                ImageLoader.getInstance().displayImage(jianYeSaiChengBean.homeTeamSmallLogoPic, tv_jianyeTeamLogoPic);
                ImageLoader.getInstance().displayImage(jianYeSaiChengBean.awayTeamSmallLogoPic, tv_otherTeamLogoPic);

                tv_matchTimeShow.setText(jianYeSaiChengBean.matchTimeShow + "");
                tv_roundName.setText(jianYeSaiChengBean.roundName + "");
                // The trailing and leading spaces keep team names apart from the score view
                // between them.
                tv_jianyeTeamName.setText(jianYeSaiChengBean.homeTeamName + " ");
                tv_otherTeamName.setText(" " + jianYeSaiChengBean.awayTeamName);
                // A null roundName is replaced with an empty string in the bean itself. This runs
                // after the text above is set, so it only affects later binds of the same bean.
                if (jianYeSaiChengBean.roundName == null) {
                    jianYeSaiChengBean.roundName = "";
                } else {
                    jianYeSaiChengBean.roundName = jianYeSaiChengBean.roundName;
                }
                status = jianYeSaiChengBean.status;
                // Status 1 shows the score, so goals 2 and 1 read "2:1". Status 2 or 3 shows "VS".
                // Any other status leaves the text from the previous bind.
                if (status == 1) {

                    tv_jianyeTeamGoal.setText(jianYeSaiChengBean.homeTeamGoal + ":" + jianYeSaiChengBean.awayTeamGoal);

                } else if (status == 2 || status == 3) {
                    tv_jianyeTeamGoal.setText("VS");

                }
                // Both branches set all three colors, so a recycled row loses the red used for
                // position 0.
                if (position == 0) {
                    tv_jianyeTeamName.setTextColor(Color.parseColor("#ff0000"));
                    tv_jianyeTeamGoal.setTextColor(Color.parseColor("#ff0000"));
                    tv_otherTeamName.setTextColor(Color.parseColor("#ff0000"));


                } else {
                    tv_jianyeTeamName.setTextColor(Color.parseColor("#2b3541"));
                    tv_jianyeTeamGoal.setTextColor(Color.parseColor("#2b3541"));
                    tv_otherTeamName.setTextColor(Color.parseColor("#2b3541"));

                }


            }

        } else {
            // Footer position is handed to the listener unchanged.
            if (recyclerViewHeadListener != null) {
                recyclerViewHeadListener.onRecyclerViewFoot(ViewHolder);
            }
        }
    }


    public void setRecyclerViewHeadListener(RecyclerViewFootListener recyclerViewHeaderListener) {
        this.recyclerViewHeadListener = recyclerViewHeaderListener;
    }
}
