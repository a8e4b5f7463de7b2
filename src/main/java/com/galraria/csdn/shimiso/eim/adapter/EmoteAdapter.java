/*
 * Feeds the face grid with one centred TextView per FaceText, showing its text after
 * EmojiUtils.parseServer. Item ids are simply the positions.
 */
package com.galraria.csdn.shimiso.eim.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyritro.sport.utils.EmojiUtils;
import com.galraria.csdn.shimiso.eim.util.FaceText;

import java.util.List;

/**
 * Faces of the face grid; getItem gives the FaceText.
 */
public class EmoteAdapter extends BaseAdapter {

	private final Context context;

	private final List<FaceText> faces;

	public EmoteAdapter(Context context, List<FaceText> faces) {
		this.context = context;
		this.faces = faces;
	}

	@Override
	public int getCount() {
		return faces.size();
	}

	@Override
	public Object getItem(int position) {
		return faces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled cell is always a TextView built below, so only new cells need centring; the
		// text is set again on every call.
		TextView face = (TextView) view;
		if (face == null) {
			face = new TextView(context);
			face.setGravity(Gravity.CENTER);
		}
		face.setText(EmojiUtils.parseServer(faces.get(position).text));
		return face;
	}
}
