/*
 * ListView adapter that binds each element of a list to one item layout; subclasses supply convert
 * to fill a row. Each getView gets a holder from ViewHolder.get using the context, recycled view,
 * parent, layout id and position, calls convert with that holder and the element, and returns the
 * holder's view. A null list is treated as having no rows.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter2<T> extends BaseAdapter
{
	protected Context mContext;
	protected List<T> mDatas;
	protected final int mItemLayoutId;

	public CommonAdapter2(Context context, List<T> mDatas, int itemLayoutId)
	{
		this.mContext = context;
		this.mDatas = mDatas;
		this.mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount()
	{
		// Null data gives a count of 0 rather than an exception.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position)
	{
		// Not checked: a position beyond the list throws.
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position itself serves as the row id.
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
