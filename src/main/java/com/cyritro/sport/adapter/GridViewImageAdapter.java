/*
 * Inflates the datingpicadapter layout for each grid cell without binding any item data, using the
 * list and context fields from BasicAdapter; setlist swaps the list and redraws.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyritro.sport.R;

import java.util.List;

public class GridViewImageAdapter extends BasicAdapter {
	
	public GridViewImageAdapter(List list, Context context) {
		super(list, context);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.datingpicadapter, null);
		}
		return convertView;
	}
	
	
	public void setlist(List dbs) {
		this.list = dbs;
		this.notifyDataSetChanged();
	}
}
