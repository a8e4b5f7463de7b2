/*
 * A RecyclerView adapter for the user's posts that wraps the data list with a header row before it
 * and a loading footer after it. getItemViewType records the position in pos, and
 * onCreateViewHolder reads pos to choose the header, footer or item layout, so it depends on that
 * call coming first for the same position. onBindViewHolder shifts positions by one to reach
 * realDatas. It hands the header and footer holders to listeners set by the caller, and item rows
 * bind title, forum name, reply count and date.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.MineInfoPostBean;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.utils.EmojiUtils;

import java.util.List;

public class MineInfoPostAdapterHead extends BaseRecyclerAdapterHead<MineInfoPostBean.desc> {

    /**
     * Shared across binds and reassigned for each item row in convert, so they only ever hold the
     * views of the row bound most recently.
     */
    private TextView textView1;
    private TextView tv_user_team_comment;
    private TextView tv_comment_date;
    private TextView tv_user_comment_number;

    private Context context;
    /**
     * Called with the header holder on every header bind; when null, the header keeps its inflated
     * layout.
     */
    public RecyclerViewHeadListener recyclerViewHeadListener;
    /**
     * Called with the footer holder on every footer bind; when null, the footer only shows its
     * loading animation.
     */
    public RecyclerViewFootListener recyclerViewFootListener;

    /**
     * item_mine_post_info is passed to super; onCreateViewHolder inflates mItemLayoutId for item
     * rows.
     */
    public MineInfoPostAdapterHead(Context cxt, RecyclerView view, List<MineInfoPostBean.desc> datas) {
        super(view, datas, R.layout.item_mine_post_info);
        this.context = cxt;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // pos comes from the preceding getItemViewType call, not from viewType; with 3 items the
        // count is 5, so pos 4 builds the footer and pos 0 the header.
        if (pos + 1 == getItemCount() || pos == 0) {
            if (pos + 1 == getItemCount()) {
                itemView = LayoutInflater.from(cxt).inflate(R.layout.footerview, null);
                ImageView animate = (ImageView) itemView.findViewById(R.id.animate);
                // The footer's loading image is an AnimationDrawable, started once here when the
                // footer holder is created.
                animate.setBackgroundResource(R.drawable.newloading);
                AnimationDrawable d1 = (AnimationDrawable) animate.getBackground();
                d1.start();
                // Header and footer are inflated without a parent, so full-width, wrap-height
                // layout params are set by hand.
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                itemView.setLayoutParams(lp);
                SparseArrayViewHolder holder = new SparseArrayViewHolder(itemView);
                return holder;
            } else if (pos == 0) {
                itemView = LayoutInflater.from(cxt).inflate(R.layout.touxiang_xiangqing, null);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                itemView.setLayoutParams(lp);
                SparseArrayViewHolder holder = new SparseArrayViewHolder(itemView);
                return holder;
            }
            return null;
        }
        // Item rows are inflated against the parent without being attached, so the layout's own
        // params apply.
        itemView = LayoutInflater.from(cxt).inflate(mItemLayoutId, parent, false);
        SparseArrayViewHolder holder = new SparseArrayViewHolder(itemView);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Stores the position for onCreateViewHolder; the footer test comes first, so with an
        // empty list position 1 is the footer and position 0 is the header.
        this.pos = position;
        if (position + 1 == getItemCount()) {
            return 1;// footer
        } else if (position == 0) {
            return 0;// header
        }
        return 3;
    }

    @Override
    public int getItemCount() {
        // Two extra rows for the header and footer: 3 items give 5 rows, and an empty list still
        // gives 2.
        return (realDatas.size() + 2);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer gets no click listener; header and item rows both get one from
        // getOnClickListener for their adapter position.
        if (position + 1 == getItemCount()) {
            convert(holder, null, position, isScrolling);//尾
        } else {
            if ((position) >= 1) {
                // Adapter position p maps to realDatas index p - 1, so position 1 shows the first
                // item.
                convert(holder, realDatas.get(position - 1), position, isScrolling);
            } else {
                convert(holder, null, position, isScrolling);//占位
            }
            holder.itemView.setOnClickListener(getOnClickListener(position));
        }
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, MineInfoPostBean.desc content, int position, boolean isScrolling) {
        SparseArrayViewHolder itemHolder = (SparseArrayViewHolder) holder;
        // The content argument is not used here; the item is read from realDatas again at position
        // - 1.
        if (!(position + 1 == getItemCount()) && !(position == 0)) {
            //条目
            textView1 = ((TextView) itemHolder.getView(R.id.textView1));
            tv_user_team_comment = ((TextView) itemHolder.getView(R.id.tv_user_team_comment));
            tv_comment_date = ((TextView) itemHolder.getView(R.id.tv_comment_date));
            tv_user_comment_number = ((TextView) itemHolder.getView(R.id.tv_user_comment_number));
            MineInfoPostBean.desc mdata = realDatas.get(position - 1);
            try {
                // Empty fields are set to empty strings so a recycled holder shows no text from an
                // earlier item.
                if (!TextUtils.isEmpty(mdata.title)) {
                    textView1.setText(EmojiUtils.parseServer(mdata.title));
                } else {
                    textView1.setText("");
                }
                if (!TextUtils.isEmpty(mdata.forumTitle)) {
                    tv_user_team_comment.setText(EmojiUtils.parseServer(mdata.forumTitle));
                } else {
                    tv_user_team_comment.setText("");
                }
                if (!TextUtils.isEmpty(mdata.replyCount + "")) {
                    tv_user_comment_number.setText(mdata.replyCount + "");
                } else {
                    tv_user_comment_number.setText("");
                }
                if (!TextUtils.isEmpty(mdata.createTimeShow)) {
                    tv_comment_date.setText(mdata.createTimeShow);
                } else {
                    tv_comment_date.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (position == 0) {
            // Only this listener fills the header; convert sets nothing on it itself.
            if (recyclerViewHeadListener != null) {
                recyclerViewHeadListener.onRecyclerViewHead(itemHolder);
            }
        } else {
            if (recyclerViewFootListener != null) {
                recyclerViewFootListener.onRecyclerViewFoot(itemHolder);
            }
        }
    }


    public void setRecyclerViewHeadListener(RecyclerViewHeadListener recyclerViewHeadListener) {
        this.recyclerViewHeadListener = recyclerViewHeadListener;
    }

    @Override
    public void setRecyclerViewFootListener(RecyclerViewFootListener recyclerViewFootListener) {
        this.recyclerViewFootListener = recyclerViewFootListener;
    }

    public void setData(List<MineInfoPostBean.desc> list) {
        // Replaces the list reference and redraws; the header and footer stay, so the count
        // becomes the new size plus two.
        this.realDatas = list;
        notifyDataSetChanged();
    }

    /**
     * Implemented by the caller to fill the header row from its holder.
     */
    public interface RecyclerViewHeadListener {
        void onRecyclerViewHead(BaseRecyclerAdapterHead.SparseArrayViewHolder itemHolder);
    }

}
