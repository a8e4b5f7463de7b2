package com.cyritro.sport.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a list of T; subclasses build the rows in getView.
 */
public abstract class BasicAdapter<T> extends BaseAdapter {

	protected List<T> list;
	protected Context context;

	public BasicAdapter(List<T> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Replaces the data and redraws.
	 */
	public void setList(List<T> list) {
		this.list = list;
		notifyDataSetChanged();
	}
}
