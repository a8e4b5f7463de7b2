/*
 * Lists the quiz bets of one match group as rows, then one summary footer, for nesting under a
 * parent list entry. The caller supplies the rows and the parent index through the constructor or
 * setData, and the totals and match title through setDataToatal. getView then styles each row by
 * its settlement status. Tapping a row's add-bet button posts a message to the supplied Handler
 * with the option id and the parent index, so the Handler's owner does the follow-up. Row views
 * and the footer use separate view types, so a recycled view matches the holder fields it was
 * built with.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.GuessRecordBean;

import java.util.List;

public class GuessRecordSonItemAdapter extends BaseAdapter {

    /**
     * Bet rows for this group. A null list gives no rows and no footer, while an empty list still
     * gives the footer alone.
     */
    public List<GuessRecordBean.GuessQuizRecordBean>list;
    /**
     * Index of this group in the parent list. The click listener reads it when the button is
     * tapped, so a later setData changes what buttons bound earlier report.
     */
    public int parentPosition;
    public Context context;
    /**
     * Receives a message with what = 1 on each add-bet tap.
     */
    public Handler handler;
    /**
     * 赛事标题
     */
    public String title;
    public int betTotal;//所有人总投注支数
    public int displayEarnTotal;//个人总收益(赢一部分,输一部分)

    public GuessRecordSonItemAdapter(List<GuessRecordBean.GuessQuizRecordBean> list, Context context, Handler handler,int parentPosition) {
        super();
        this.list = list;
        this.context = context;
        this.handler = handler;
        this.parentPosition = parentPosition;
    }
    /**
     * Stores the footer totals and the title shown above the first row without calling
     * notifyDataSetChanged, so they appear only after the list rebinds, for example after setData.
     */
    public void setDataToatal(int betTotal, int displayEarnTotal, String title){
        this.betTotal=betTotal;
        this.displayEarnTotal=displayEarnTotal;
        this.title=title;
    }
    /**
     * Replaces the rows and the parent index, then triggers a rebind of the visible views.
     */
    public void setData(List<GuessRecordBean.GuessQuizRecordBean>list,int parentPosition){
        this.list=list;
        this.parentPosition = parentPosition;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // Adds one slot for the footer: 3 bets give a count of 4, with the footer at position 3.
        return list == null ? 0 : list.size()+1;
    }
    @Override
    public Object getItem(int position) {
        // The footer position has no backing item, so it returns null instead of reading past the
        // end of the list.
        return (position+1)==getCount()?null:list.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the footer and type 0 a bet row. With getViewTypeCount returning 2, the
        // list recycles a view only into a position of the same type, which getView depends on
        // because the footer holder lacks the row fields.
        return (position+1)==getCount()?1:0;
    }
    @Override
    public int getViewTypeCount() {
        return 2;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates the footer or row layout by position and caches in the holder only the subviews
        // that layout contains.
        if(convertView==null){
            viewHolder = new ViewHolder();
            if((position+1)==getCount()){
                convertView= View.inflate(context, R.layout.myjingcai_foot, null);
                viewHolder.tv_guess_total_bet_count=(TextView)convertView.findViewById(R.id.tv_guess_total_bet_count);
                viewHolder.tv_guess_total_get=(TextView)convertView.findViewById(R.id.tv_guess_total_get);

            }else {
                convertView = View.inflate(context, R.layout.guess_record_son_item, null);
                viewHolder.ll_first= (LinearLayout) convertView.findViewById(R.id.ll_first);
                viewHolder.tv_guess_item_title_top= (TextView) convertView.findViewById(R.id.tv_guess_item_title_top);
                viewHolder.rl_record_son_item= (RelativeLayout) convertView.findViewById(R.id.rl_record_son_item);
                viewHolder.tv_guess_victory_icon= (TextView) convertView.findViewById(R.id.tv_guess_victory_icon);
                viewHolder.tv_guess_record_son_item_title= (TextView) convertView.findViewById(R.id.tv_guess_record_son_item_title);
                viewHolder.tv_guess_bet_count= (TextView) convertView.findViewById(R.id.tv_guess_bet_count);
                viewHolder.tv_guess_victory_multiply_power= (TextView) convertView.findViewById(R.id.tv_guess_victory_multiply_power);
                viewHolder.tv_guess_victory_count= (TextView) convertView.findViewById(R.id.tv_guess_victory_count);
                viewHolder.tv_guess_item_title= (TextView) convertView.findViewById(R.id.tv_guess_item_title);
                viewHolder.rl_guess_item_title= (RelativeLayout) convertView.findViewById(R.id.rl_guess_item_title);
                viewHolder.rl_add_bet= (RelativeLayout) convertView.findViewById(R.id.rl_add_bet);
                viewHolder.tv_zui_jie= (TextView) convertView.findViewById(R.id.tv_zui_jie);
            }
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // Footer: shows the total bet count and the signed total earnings, colored by sign.
        if((position+1)==getCount()){
            // Concatenating with an empty string passes text rather than an int, which setText
            // would treat as a string resource id.
            viewHolder.tv_guess_total_bet_count.setText("" + betTotal);
            viewHolder.tv_guess_total_get.setText(""+displayEarnTotal);
            // Positive totals get an explicit plus, so 50 shows +50 in red. Negatives already
            // carry their minus sign, so -20 shows -20 in green. Zero shows +0 in gray.
            if(displayEarnTotal>0){//主事件显示样式不同(赢)
                viewHolder.tv_guess_total_get.setTextColor(Color.parseColor("#ea2226"));
                viewHolder.tv_guess_total_get.setText("+"+displayEarnTotal);
            }else if(displayEarnTotal<0){//主事件显示样式不同(输)
                viewHolder.tv_guess_total_get.setTextColor(Color.parseColor("#8cb226"));
                viewHolder.tv_guess_total_get.setText(""+displayEarnTotal);
            }else if(displayEarnTotal==0){
                viewHolder.tv_guess_total_get.setTextColor(Color.parseColor("#a0a0a0"));
                viewHolder.tv_guess_total_get.setText("+0");
            }
        }else {
            // Only the first row shows the match title header. The else branch hides it again in
            // case this view was recycled from position 0.
            if(position==0){
                viewHolder.tv_guess_item_title_top.setText(title);
                viewHolder.ll_first.setVisibility(View.VISIBLE);
            }else{
                viewHolder.ll_first.setVisibility(View.GONE);
            }
            if (list.size() > 0){
                final GuessRecordBean.GuessQuizRecordBean gqr=list.get(position);
                    viewHolder.tv_guess_record_son_item_title.setText(gqr.itemTitle);
                // Status 0 means betting is still open: the add-bet button is shown, labeled,
                // enabled and red, and the earnings placeholder is a white +0.
                if (gqr.status == 0) {
                    setWhetherSurperaddition(viewHolder, View.GONE, View.GONE, View.VISIBLE);
                    viewHolder.rl_guess_item_title.setBackgroundResource(R.drawable.transparent);
                    viewHolder.tv_guess_victory_count.setTextColor(Color.parseColor("#ffffff"));
                    viewHolder.tv_guess_victory_count.setText("+0");
                    viewHolder.tv_zui_jie.setText("追加");
                    viewHolder.rl_add_bet.setEnabled(true);
                    viewHolder.tv_guess_item_title.setTextColor(Color.parseColor("#282828"));
                    viewHolder.tv_guess_item_title.getPaint().setFakeBoldText(true);
                    viewHolder.rl_add_bet.setBackgroundResource(R.drawable.bg_roundedrectangle_solid_red);
                } else if (gqr.status == 2) {
                    setWhetherSurperaddition(viewHolder, View.VISIBLE, View.VISIBLE, View.GONE);
                    if (gqr.earn >= 0) {
                        viewHolder.tv_guess_victory_count.setText("+"+gqr.earn);
                        viewHolder.rl_guess_item_title.setBackgroundResource(R.drawable.bg_guess_vitory_img);
                        viewHolder.tv_guess_victory_count.setTextColor(Color.parseColor("#ea2226"));
                    } else if (gqr.earn < 0) {
                        viewHolder.tv_guess_victory_count.setText(""+gqr.displayEarn);
                        viewHolder.rl_guess_item_title.setBackgroundResource(R.drawable.bg_guess_failure_img);
                        viewHolder.tv_guess_victory_count.setTextColor(Color.parseColor("#8cb226"));
                    }
                    viewHolder.tv_guess_item_title.setTextColor(Color.parseColor("#ffffff"));
                    viewHolder.tv_guess_item_title.getPaint().setFakeBoldText(false);
                } else if (gqr.status == 1) {
                    setWhetherSurperaddition(viewHolder, View.GONE, View.VISIBLE, View.GONE);
                    viewHolder.rl_guess_item_title.setBackgroundResource(R.drawable.transparent);
                    viewHolder.tv_guess_victory_count.setTextColor(Color.parseColor("#ea2226"));
                    viewHolder.tv_guess_victory_count.setText("结算中");
                    viewHolder.tv_guess_item_title.setTextColor(Color.parseColor("#282828"));
                    viewHolder.tv_guess_item_title.getPaint().setFakeBoldText(false);
                } else if (gqr.status == 3) {// 3:已截止
                    setWhetherSurperaddition(viewHolder, View.GONE, View.GONE, View.VISIBLE);
                    viewHolder.rl_guess_item_title.setBackgroundResource(R.drawable.transparent);
                    viewHolder.tv_guess_victory_count.setTextColor(Color.parseColor("#ffffff"));
                    viewHolder.tv_guess_victory_count.setText("+0");
                    viewHolder.rl_add_bet.setBackgroundResource(R.drawable.bdbdbdslide);
                    viewHolder.tv_zui_jie.setText("已截止");
                    viewHolder.rl_add_bet.setEnabled(false);
                    viewHolder.tv_guess_item_title.setTextColor(Color.parseColor("#282828"));
                    viewHolder.tv_guess_item_title.getPaint().setFakeBoldText(false);
                }
                // Option title, bet count and odds are set after the status branch, whatever the
                // status.
                viewHolder.tv_guess_item_title.setText(gqr.optionTitle);
                viewHolder.tv_guess_bet_count.setText(gqr.betCount+"注");
                viewHolder.tv_guess_victory_multiply_power.setText(gqr.rate+"赔率");
                // A new listener is attached on each bind, so the captured row matches the current
                // position even when the view is recycled.
                viewHolder.rl_add_bet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The message carries the option id in obj and the parent index in arg1,
                        // which tells the Handler's owner which option in which group to add to.
                        Message message = new Message();
                        message.what = 1;
                        message.obj = gqr.optionId;
                        message.arg1= parentPosition;
                        handler.sendMessage(message);
                    }
                });
                    }
        }


        return convertView;
    }
    /**
     * 设置 赢图标 / 收益 / 追加按钮 的可见性
     * @param viewHolder
     * @param win
     * @param balance
     * @param add
     */
    private void setWhetherSurperaddition(ViewHolder viewHolder, int win, int balance, int add) {
        // Each of the four status branches in getView passes all three flags, so a recycled row
        // does not keep visibility left over from an earlier status.
        viewHolder.tv_guess_victory_icon.setVisibility(win);
        viewHolder.tv_guess_victory_count.setVisibility(balance);
        viewHolder.rl_add_bet.setVisibility(add);
    }

    /**
     * Holds the subviews for both layouts; a holder fills either the footer fields or the row
     * fields, depending on which layout created it.
     */
    class ViewHolder {
        TextView tv_guess_item_title;
        TextView tv_guess_record_son_item_title;
        RelativeLayout rl_guess_item_title;
        TextView tv_guess_victory_multiply_power;
        TextView tv_guess_bet_count;
        TextView tv_guess_victory_count;
        TextView tv_guess_victory_icon;
        RelativeLayout rl_record_son_item;
        LinearLayout ll_first;
        TextView tv_guess_item_title_top;
        RelativeLayout rl_add_bet;
        TextView tv_zui_jie;
        TextView tv_guess_total_bet_count;
        TextView tv_guess_total_get;
    }
}
