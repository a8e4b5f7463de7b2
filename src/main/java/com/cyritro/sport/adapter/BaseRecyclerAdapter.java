/*
 * Generic RecyclerView adapter that shows a list of items followed by one footer row with a
 * looping loading animation. RecyclerView asks getItemViewType about a position before creating a
 * holder for it, and that call stores the position in pos; onCreateViewHolder then compares pos
 * with getItemCount to pick between the item layout and the footer. Data rows are bound through
 * the subclass's convert and get a click listener that reports the item and a long-click handler
 * on the adapter itself; the footer is never bound. SparseArrayViewHolder caches child views by id
 * and offers chainable setters for subclasses.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.interfacedefine.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnLongClickListener {
    /**
     * getItemViewType returns TYPE_FOOTER only for the last position and TYPE_ITEM otherwise.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_FOOTER = 1;
    /**
     * Position from the latest getItemViewType call. onCreateViewHolder reads it instead of its
     * own arguments.
     */
    public int pos = 0;
    /**
     * Layout inflated for every data row; the footer always uses footerview.
     */
    protected final int mItemLayoutId;
    /**
     * Kept by reference from the constructor or refresh, so edits to the caller's list show here
     * once the adapter is notified.
     */
    protected List<T> realDatas;
    /**
     * Passed unchanged to convert on every bind.
     */
    protected boolean isScrolling;
    private OnItemLongClickListener llistener;
    private OnItemClickListener listener;
    protected Context cxt;

    @Override
    public boolean onLongClick(View v) {
        // Passes null as the item and the pressed row's adapter position. Returning true consumes
        // the long click, so no click follows it.
        if (llistener != null && v != null)
            llistener.onLongItemClick(v, null, ((RecyclerView) v.getParent()).getChildAdapterPosition(v));
        return true;
    }

    /**
     * A null list becomes an empty one, leaving only the footer; the context used for inflation
     * comes from the RecyclerView.
     */
    public BaseRecyclerAdapter(RecyclerView recyclerView, List<T> datas, int itemLayoutId) {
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
        // Chooses by pos rather than viewType: with 3 items the count is 4, so pos 3 builds the
        // footer and 0 to 2 build item rows.
        if (pos + 1 != getItemCount()) {
            View view = LayoutInflater.from(cxt).inflate(mItemLayoutId, parent, false);
            holder = new SparseArrayViewHolder(view);
        } else if ((pos + 1) == getItemCount()) {
            // Inflated with no parent, which drops the layout's own root size attributes, so full
            // width and wrapped height are set by hand below.
            View view = LayoutInflater.from(cxt).inflate(R.layout.footerview, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.animate);
            imageView.setBackgroundResource(R.drawable.newloading);
            // The cast expects newloading to be an animation-list drawable; the animation starts
            // as soon as the footer is created.
            AnimationDrawable anim = (AnimationDrawable) imageView.getBackground();
            anim.start();
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new FooterViewHolder(view);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The footer position is skipped, so convert only ever sees real items.
        if (position + 1 != getItemCount()) {
            convert(holder, realDatas.get(position), position, isScrolling);
            // A new listener is built on each bind, capturing the position at bind time.
            holder.itemView.setOnClickListener(getOnClickListener(position));
            holder.itemView.setOnLongClickListener(this);
        }
    }


    public abstract void convert(RecyclerView.ViewHolder holder, T item, int position, boolean isScrolling);

    @Override
    public int getItemCount() {
        // One extra slot for the footer; an empty list still yields a count of 1.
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

    /**
     * Receives the clicked view, the item at that position and the position.
     */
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


    public View.OnClickListener getOnClickListener(final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(@Nullable View v) {
                if (listener != null && v != null) {
                    // Reads realDatas at click time, using the position captured when the row was
                    // bound.
                    listener.onItemClick(v, realDatas.get(position), position);
                }
            }
        };
    }

    /**
     * ViewHolder
     */
    public static class SparseArrayViewHolder extends RecyclerView.ViewHolder {
        /**
         * Child views found so far, keyed by view id.
         */
        private final SparseArray<View> views;

        public SparseArrayViewHolder(View view) {
            super(view);
            views = new SparseArray<View>();
        }

        /**
         * Looks a child up once and serves later calls from the cache; the cast is unchecked, so
         * the caller's type must match the real view. An id that is not found stores null, which
         * the next call treats as a miss and searches again.
         */
        public <T extends View> T getView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (T) view;
        }

        /**
         * Each setter finds its view through getView and returns this, so calls can be chained.
         */
        public SparseArrayViewHolder setText(int viewId, String value) {
            TextView view = getView(viewId);
            view.setText(value);
            return this;
        }

        public SparseArrayViewHolder setTextColor(int viewId, int textColorId) {
            TextView view = getView(viewId);
            view.setTextColor(textColorId);
            return this;
        }

        public SparseArrayViewHolder setTextColor(int viewId, String textColor) {
            TextView view = getView(viewId);
            // Color.parseColor accepts strings such as "#RRGGBB" and throws
            // IllegalArgumentException for text it cannot read.
            view.setTextColor(Color.parseColor(textColor));
            return this;
        }

        public SparseArrayViewHolder setImageResource(int viewId, int imageResId) {
            ImageView view = getView(viewId);
            view.setImageResource(imageResId);
            return this;
        }

        public SparseArrayViewHolder setImageByUrl(int viewId, String url, Context context) {
            ImageView view = getView(viewId);
            // Loading is handed to the shared ImageLoader instance.
            ImageLoader.getInstance().displayImage(url,view);
            return this;
        }

        public SparseArrayViewHolder setBackgroundColor(int viewId, int color) {
            View view = getView(viewId);
            view.setBackgroundColor(color);
            return this;
        }

        public SparseArrayViewHolder setBackgroundResource(int viewId,
                                                           int backgroundRes) {
            View view = getView(viewId);
            view.setBackgroundResource(backgroundRes);
            return this;
        }

        public SparseArrayViewHolder setVisible(int viewId, boolean visible) {
            View view = getView(viewId);
            // Hiding uses GONE, so the view also gives up its space in the layout.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

        public SparseArrayViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
            View view = getView(viewId);
            view.setOnClickListener(listener);
            return this;
        }

        public SparseArrayViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener) {
            View view = getView(viewId);
            view.setOnTouchListener(listener);
            return this;
        }

        public SparseArrayViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
            View view = getView(viewId);
            view.setOnLongClickListener(listener);
            return this;
        }

        public SparseArrayViewHolder setTag(int viewId, Object tag) {
            View view = getView(viewId);
            view.setTag(tag);
            return this;
        }
    }

    /**
     * Plain holder for the footer; it caches no child views.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public List<T> getList() {
        return realDatas;
    }

    /**
     * Same null and List handling as the constructor. It only swaps the reference and does not
     * notify, so the caller must call notifyDataSetChanged for the list to redraw.
     */
    public BaseRecyclerAdapter<T> refresh(Collection<T> datas) {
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
