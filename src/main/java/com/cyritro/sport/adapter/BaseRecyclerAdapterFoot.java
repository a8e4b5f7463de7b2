/*
 * Generic RecyclerView adapter that appends one footer row with a looping loading animation after
 * the items and, unlike BaseRecyclerAdapter, passes the footer to convert too, with a null item.
 * getItemViewType stores each position in pos before onCreateViewHolder runs, and
 * onCreateViewHolder uses pos to choose between the item layout and the footer. Both kinds of row
 * use BaseRecyclerAdapterHead.SparseArrayViewHolder, so a subclass can cast any holder it
 * receives. Data rows get click and long-click listeners that report the position with a null
 * item.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyritro.sport.R;
import com.cyritro.sport.interfacedefine.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseRecyclerAdapterFoot<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnLongClickListener {
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_FOOTER = 1;
    /**
     * Written by getItemViewType and read by onCreateViewHolder and onLongClick.
     */
    public int pos = 0;
    protected final int mItemLayoutId;
    protected List<T> realDatas;
    protected boolean isScrolling;
    private OnItemLongClickListener llistener;
    private OnItemClickListener listener;
    protected Context cxt;

    /**
     * Reports pos, the position getItemViewType handled last, and returns false, leaving the long
     * press unconsumed.
     */
    @Override
    public boolean onLongClick(View v) {
        if (llistener != null && v != null)
            llistener.onLongItemClick(v, null, pos);
        return false;
    }

    /**
     * A null list becomes an empty one, leaving only the footer; a non-null list is kept by
     * reference.
     */
    public BaseRecyclerAdapterFoot(RecyclerView recyclerView, List<T> datas, int itemLayoutId) {
        if (datas == null) {
            realDatas = new ArrayList<>();
        } else if (datas instanceof List) {
            realDatas = datas;
        } else {
            realDatas = new ArrayList<>(datas);
        }
        mItemLayoutId = itemLayoutId;
        cxt = recyclerView.getContext();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // With 3 items the count is 4: pos 3 builds the footer, and 0 to 2 inflate mItemLayoutId
        // against parent without attaching it.
        if (pos + 1 != getItemCount()) {
            LayoutInflater inflater = LayoutInflater.from(cxt);
            View view = null;
            // If inflation fails, the exception is rethrown with its cause.
            try {
                view = inflater.inflate(mItemLayoutId, parent, false);
                holder = new BaseRecyclerAdapterHead.SparseArrayViewHolder(view);
            } catch (Exception e) {
                // 加载失败时抛出异常
                throw new RuntimeException(e);
            }
        } else if ((pos + 1) == getItemCount()) {
            // No parent is passed, so the layout's root size attributes are dropped; full width
            // and wrapped height are set below.
            View view = LayoutInflater.from(cxt).inflate(R.layout.footerview, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.animate);
            imageView.setBackgroundResource(R.drawable.newloading);
            AnimationDrawable anim = (AnimationDrawable) imageView.getBackground();
            anim.start();
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The footer gets the same holder type as items, so subclasses can cast any holder.
            holder = new BaseRecyclerAdapterHead.SparseArrayViewHolder(view);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (position + 1 != getItemCount()) {
            convert(holder, realDatas.get(position), position, isScrolling);
            holder.itemView.setOnClickListener(getOnClickListener(position));
            // A final copy, so the anonymous listener keeps the position from this bind; returning
            // false leaves the long press unconsumed.
            final int longPos = position;
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (llistener != null && v != null)
                        llistener.onLongItemClick(v, null, longPos);
                    return false;
                }
            });
        } else {
            // The footer is bound with a null item, so convert must check the position before
            // reading the item, as AllVideoAdapterFoot does.
            convert(holder, null, position, isScrolling);
        }
    }


    public abstract void convert(RecyclerView.ViewHolder holder, T item, int position, boolean isScrolling);

    @Override
    public int getItemCount() {
        // One extra slot for the footer; an empty list gives a count of 1.
        return realDatas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        pos = position;
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, Object o, int pos);
    }

    /**
     * 设置长按监听
     *
     * @param llistener
     */
    public void setOnLongItemClickListener(OnItemLongClickListener llistener) {
        this.llistener = llistener;
    }


    /**
     * Unlike BaseRecyclerAdapter, the listener gets null as the item, along with the view and
     * position.
     */
    public View.OnClickListener getOnClickListener(final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(@Nullable View v) {
                if (listener != null && v != null) {
                    listener.onItemClick(v, null, position);
                }
            }
        };
    }

    /**
     * Builds the same listener as getOnClickListener.
     */
    public View.OnClickListener getOnClickListenerNew(final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(@Nullable View v) {
                if (listener != null && v != null) {
                    listener.onItemClick(v, null, position);
                }
            }
        };
    }


    public List<T> getList() {
        return realDatas;
    }

    /**
     * Swaps the list reference only; calling notifyDataSetChanged is left to the caller.
     */
    public BaseRecyclerAdapterFoot<T> refresh(Collection<T> datas) {
        if (datas == null) {
            realDatas = new ArrayList<>();
        } else if (datas instanceof List) {
            realDatas = (List<T>) datas;
        } else {
            realDatas = new ArrayList<>(datas);
        }
        return this;
    }

}
