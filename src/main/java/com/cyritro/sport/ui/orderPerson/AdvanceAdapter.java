/*
 * Wraps a subclass's item list in a single RecyclerView adapter, with added header views before it
 * and footer views after it. getItemCount adds the header and footer counts to getAdvanceCount,
 * and positions run headers first, then items, then footers. getItemViewType encodes each header
 * and footer position as position * 100000 and records that code. onCreateViewHolder then looks
 * the code up to decide which holder to build. Every other position is shifted by the header count
 * and passed to the abstract methods the subclass implements.
 */
package com.cyritro.sport.ui.orderPerson;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * --添加头脚布局的通用RecyclerView.Adapter---
 */
public abstract class AdvanceAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "=========";

    public static final int NORMAL_ITEM_TYPE = 0x00001001;
    private ArrayList<View> mHeaderViews = new ArrayList<>();
    private ArrayList<Integer> mHeaderViewIDs = new ArrayList<>();
    private ArrayList<View> mFooterViews = new ArrayList<>();
    private ArrayList<Integer> mFooterViewIDs = new ArrayList<>();
    /**
     * Type codes handed out by getItemViewType; onCreateViewHolder checks membership here to tell
     * headers and footers apart from items. A code is appended on every call, so entries repeat.
     */
    private ArrayList<Integer> mHeaderViewTypes = new ArrayList<>();
    private ArrayList<Integer> mFooterViewTypes = new ArrayList<>();

    /**
     * 添加头
     *
     * @param headerView 头
     */
    public void addHeaderView(View headerView) {
        mHeaderViews.add(headerView);
    }

    /**
     * 添加脚
     *
     * @param footerView 脚
     */
    public void addFooterView(View footerView) {
        mFooterViews.add(footerView);
    }

    @Override
    public int getItemViewType(int position) {

        // Example: 2 headers, 3 items and 1 footer give 6 positions. Positions 0 and 1 get types 0
        // and 100000. Position 5 is past (3 - 1) + 2 = 4 and gets 500000. Positions 2 to 4 become
        // items 0 to 2.
        if (mHeaderViews.size() > 0 && position < mHeaderViews.size()) {
            mHeaderViewTypes.add(position * 100000);
            return position * 100000;
        }

        if (mFooterViews.size() > 0 && position > (getAdvanceCount() - 1) + mHeaderViews.size()) {
            mFooterViewTypes.add(position * 100000);
            return position * 100000;
        }

        if (mHeaderViews.size() > 0) {
            return getAdvanceViewType(position - mHeaderViews.size());
        }

        return getAdvanceViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (mHeaderViewTypes.contains(viewType)) {

            // Dividing the type code by 100000 recovers the position, which for a header is its
            // index. When a layout id is stored at that index it is inflated fresh; otherwise the
            // added view itself is wrapped.
            if (mHeaderViewIDs.size() > 0 && mHeaderViewIDs.get(viewType / 100000) >= 0) {
                return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(mHeaderViewIDs.get(viewType / 100000), parent, false));
            }
            return new HeaderHolder(mHeaderViews.get(viewType / 100000));
        }

        if (mFooterViewTypes.contains(viewType)) {

            // The footer index is the position minus the item and header counts; in the example
            // above, 500000 / 100000 - 3 - 2 = 0, the first footer.
            int index = viewType / 100000 - getAdvanceCount() - mHeaderViews.size();
            if (mFooterViewIDs.size() > index && mFooterViewIDs.get(index) >= 0) {
                return new FooterHolder(LayoutInflater.from(parent.getContext()).inflate(mFooterViewIDs.get(index), parent, false));
            }
            return new FooterHolder(mFooterViews.get(index));
        }
        return onCreateAdvanceViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Headers and footers are not bound; items get their index within the subclass's own list.
        if (mFooterViews.size() > 0 && position > (getAdvanceCount() - 1) + mHeaderViews.size()) {
            return;
        }

        if (mHeaderViews.size() > 0) {

            if (position < mHeaderViews.size()) {
                return;
            }
            onBindAdvanceViewHolder((VH) holder, position - mHeaderViews.size());
        } else {
            onBindAdvanceViewHolder((VH) holder, position);
        }
    }

    @Override
    public int getItemCount() {

        // Every branch comes to the item count plus the header count plus the footer count.
        if (mHeaderViews.size() > 0 && mFooterViews.size() > 0) {
            return getAdvanceCount() + mHeaderViews.size() + mFooterViews.size();
        }

        if (mHeaderViews.size() > 0) {
            return getAdvanceCount() + mHeaderViews.size();
        }

        if (mFooterViews.size() > 0) {
            return getAdvanceCount() + mFooterViews.size();
        }

        return getAdvanceCount();
    }

    protected abstract void onBindAdvanceViewHolder(VH holder, int position);

    protected abstract VH onCreateAdvanceViewHolder(ViewGroup parent, int viewType);

    protected abstract int getAdvanceCount();

    public abstract int getAdvanceViewType(int position);

    /**
     * Plain holders, so that header and footer views can be returned from onCreateViewHolder.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(View itemView) {
            super(itemView);
        }
    }
}
