/*
 * ListView adapter that shows a list in rows of a single layout, with subclasses filling each row
 * in convert. getView asks ViewHolder.get for a holder from the context, the recycled view, the
 * parent, the layout id and the position, passes it with the element to convert, and returns the
 * holder's view. The list is held by reference and may be null, which shows as no rows.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter1<T> extends BaseAdapter
{
	protected Context mContext;
	protected List<T> mDatas;
	protected final int mItemLayoutId;

	public CommonAdapter1(Context context, List<T> mDatas, int itemLayoutId)
	{
		this.mContext = context;
		this.mDatas = mDatas;
		this.mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty, so getItem is not reached in that case.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position)
	{
		// Throws for a position outside the list.
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The row id is just the position, so it changes when elements move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final ViewHolder holder = getViewHolder(position, convertView, parent);
		convert(holder, getItem(position), position);
		return holder.getConvertView();

	}

	public abstract void convert(ViewHolder holder, T t, int position);

	private ViewHolder getViewHolder(int position, View convertView, ViewGroup parent)
	{
		return ViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
	}
	
}
