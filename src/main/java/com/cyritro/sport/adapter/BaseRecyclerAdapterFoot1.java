/*
 * RecyclerView adapter that shows one row per list element followed by a single footer row with a
 * looping loading animation; subclasses fill each row in convert. getItemViewType stores the
 * position it is asked about in pos, and onCreateViewHolder picks item or footer layout from pos
 * rather than from viewType, so it relies on the view type having just been requested for the row
 * being created. Item rows get a click listener built by getOnClickListener and the adapter itself
 * as long-click listener; both report a null object. refresh only swaps the list reference and
 * calls no notify method.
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
import android.widget.ListView;

import com.cyritro.sport.R;
import com.cyritro.sport.interfacedefine.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Data rows occupy positions 0 to size-1 and the footer is always the last position, so the
 * adapter is never empty.
 */
public abstract class BaseRecyclerAdapterFoot1<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        View.OnLongClickListener {

    protected Context cxt;
    /**
     * Holds the last position passed to getItemViewType. View creation picks item or footer by
     * comparing pos + 1 with getItemCount, not by viewType.
     */
    public int pos = 0;
    protected final int mItemLayoutId;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_ITEM = 0;
    protected boolean isScrolling;

    /**
     * The context for inflating comes from the passed view; a null list becomes a new empty
     * ArrayList, so only the footer is shown.
     */
    public BaseRecyclerAdapterFoot1(ListView recyclerView,
                                    List<T> datas, int itemLayoutId) {
        if (datas == null) {
            realDatas = new ArrayList<>();
        } else if (datas instanceof List) {
            realDatas = datas;
        } else {
            realDatas = new ArrayList<T>(datas);
        }
        mItemLayoutId = itemLayoutId;
        cxt = recyclerView.getContext();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With 3 elements getItemCount is 4, so pos 0 to 2 inflates the item layout and pos 3
        // builds the footer.
        if (pos + 1 != getItemCount()) {
            View view;
            LayoutInflater mInflater = LayoutInflater.from(cxt);
            try {
                view = mInflater.inflate(mItemLayoutId, parent, false);
                BaseRecyclerAdapterHead.SparseArrayViewHolder holder = new BaseRecyclerAdapterHead.SparseArrayViewHolder(
                        view);
                return holder;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else if (pos + 1 == getItemCount()) {
            // The footer is inflated without a parent, so the layout params set below are needed
            // to make it full width and wrap its height.
            View view = LayoutInflater.from(cxt).inflate(R.layout.footerview, null);
            ImageView loadingView = (ImageView) view.findViewById(R.id.animate);
            // The animation is started as soon as the holder is created, so it runs while the
            // footer is on screen.
            loadingView.setBackgroundResource(R.drawable.newloading);
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingView.getBackground();
            animationDrawable.start();
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            RecyclerView.ViewHolder myViewHolder = new BaseRecyclerAdapterHead.SparseArrayViewHolder(view);
            return myViewHolder;
        } else
            return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder mHolder, final int position) {
        // The last position is the footer; it is still passed to convert, with a null element, so
        // subclasses must handle t == null.
        if (position + 1 != getItemCount()) {
            convert(mHolder, realDatas.get(position), position, isScrolling);
            // A new click listener is made on each bind and captures this bind's position.
            mHolder.itemView.setOnClickListener(getOnClickListener(position));
            mHolder.itemView.setOnLongClickListener(this);
        } else {
            convert(mHolder, null, position, isScrolling);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (llistener != null && view != null) {
            // Reports a null object and the clicked view's own adapter position.
            llistener.onLongItemClick(view, null,
                    ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition());
        }
        // Returning false leaves the long click unconsumed.
        return false;
    }

    @Override
    public int getItemCount() {
        // The +1 is the footer row, present even when realDatas is empty.
        return realDatas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Besides returning the type, this records the position for the next onCreateViewHolder
        // call.
        pos = position;
        if (pos + 1 == getItemCount())
            return TYPE_FOOTER;
        else
            return TYPE_ITEM;
    }

    public abstract void convert(RecyclerView.ViewHolder holder, T t, int position, boolean isScrolling);

    protected List<T> realDatas;

    public interface OnItemClickListener {

        public void onItemClick(View view, Object object, int position);

    }

    private OnItemClickListener listener;
    private OnItemLongClickListener llistener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnLongItemClickListener(OnItemLongClickListener llistener) {
        this.llistener = llistener;
    }

    /**
     * Each listener forwards the view, a null object and the captured position, and does nothing
     * while no item listener is set.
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
     * Behaves exactly like getOnClickListener.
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
     * Accepts null as an empty list; a List argument is kept as the same reference, so later
     * changes to it show up in the adapter.
     */
    public BaseRecyclerAdapterFoot1<T> refresh(Collection<T> datas) {
        if (datas == null) {
            realDatas = new ArrayList<T>();
        } else if (datas instanceof List) {
            realDatas = (List<T>) datas;
        } else {
            realDatas = new ArrayList<T>(datas);
        }
        return this;
    }
}
