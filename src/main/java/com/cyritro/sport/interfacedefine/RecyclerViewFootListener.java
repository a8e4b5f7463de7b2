/*
 * Hands the footer's SparseArrayViewHolder from BaseRecyclerAdapterHead to the listener so the
 * footer row can be filled.
 */
package com.cyritro.sport.interfacedefine;

import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;

/**底部自动刷新的回调
 */
public interface RecyclerViewFootListener {
    public void onRecyclerViewFoot(BaseRecyclerAdapterHead.SparseArrayViewHolder holder);
}
