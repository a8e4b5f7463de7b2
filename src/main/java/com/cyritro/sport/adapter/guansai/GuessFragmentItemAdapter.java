/*
 * Lists the options of one guess item, one row per option, showing its title, its rate and a
 * support figure. The GuessItem passed in is kept and read on every call. Its isExpand flag
 * decides in getCount whether all options appear or at most the first three. Its item.type decides
 * whether the finished-state styling is applied. Rows are recycled through a ViewHolder stored in
 * each view's tag.
 */
package com.cyritro.sport.adapter.guansai;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.GuessFragmentBean;

import java.util.List;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class GuessFragmentItemAdapter extends BaseAdapter {
    private Context mContext;
    private List<GuessFragmentBean.GuessItem.GuessItemItem.Option> option;
    private GuessFragmentBean.GuessItem mGuessitem;
    private List<GuessFragmentBean.GuessItem.GuessItemItem> guessItemItems;

    public GuessFragmentItemAdapter(Context context, GuessFragmentBean.GuessItem guessitem) {
        this.mContext = context;
        this.mGuessitem = guessitem;
        // The option list is taken from guessitem.item once, so guessitem and its item must be
        // non-null here, and a list later assigned to item.option is not picked up by this field.
        this.option = guessitem.item.option;
    }

    @Override
    public int getCount() {
        if (mGuessitem.isExpand) {
            // When expanded every option is counted; both arms of the ternary yield option.size().
            return option.size() == 0 ? 0 : option.size();
        } else {
            // When collapsed the count is capped at three: 5 options give 3, and 2 options give 2.
            if (option.size() >= 3) {
                return 3;
            } else {
                return option.size();
            }
        }
    }

    @Override
    public Object getItem(int position) {
        return option.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        System.gc();
        ViewHolder holder = null;
        if (convertView == null) {
            //LayoutInflater是用来找layout下xml布局文件，并且实例化
            convertView = LayoutInflater.from(mContext).inflate(R.layout.guess_home_fragment_item_item, null);
            holder = new ViewHolder();
            holder.guess_main_gv_first = (TextView) convertView.findViewById(R.id.guess_main_gv_first);
            holder.guess_main_gv_second = (TextView) convertView.findViewById(R.id.guess_main_gv_second);
            holder.guess_main_gv_third = (TextView) convertView.findViewById(R.id.guess_main_gv_third);
            holder.iv_right_bottom = (TextView) convertView.findViewById(R.id.iv_right_bottom);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        //当前竞猜结束
        if ((mGuessitem.item.type).equals("已结束")) {
            holder.guess_main_gv_second.setBackgroundResource(R.drawable.jingcai_no_down);
            holder.guess_main_gv_first.setBackgroundResource(R.drawable.jingcai_no_up);
            holder.guess_main_gv_second.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.guess_main_gv_first.setTextColor(mContext.getResources().getColor(R.color.black));
            // Marks the correct option by showing iv_right_bottom; it reads
            // mGuessitem.item.option, the same list as option unless item.option was reassigned.
            if (mGuessitem.item.option.get(position).rightOption) {
                holder.iv_right_bottom.setVisibility(View.VISIBLE);
            } else {
                holder.iv_right_bottom.setVisibility(View.GONE);
            }
        }


        //给holder中的控件加上相应的属性
        holder.guess_main_gv_first.setText(option.get(position).optionTitle);
        holder.guess_main_gv_second.setText(option.get(position).rate + "");
        // The literal "支持" follows the support value, so a value that prints as 35 shows "35支持".
        holder.guess_main_gv_third.setText(option.get(position).supportRate + "支持");
        return convertView;
    }


    /**
     * Plain field holder, filled once per inflated row in getView and read back from the tag
     * afterwards.
     */
    class ViewHolder {
        //选项
        public TextView guess_main_gv_first;
        //赔率
        public TextView guess_main_gv_second;
        //参与率
        public TextView guess_main_gv_third;
        /**
         * Visible only for the right option of a finished guess.
         */
        public TextView iv_right_bottom;
    }
}
