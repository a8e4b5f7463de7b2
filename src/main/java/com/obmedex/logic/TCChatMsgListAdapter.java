/*
 * Turns the caller's shared list of chat entities into one TextView per row for a ListView. Each
 * row is the sender name, a space and the text, with a colour span over the name, or over the
 * whole line for a notice. The adapter keeps the very list object it was given, so the caller adds
 * entries to that list and then calls notifyDataSetChanged. That call also scrolls the list to the
 * newest row.
 */
package com.obmedex.logic;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The room chat: sender name in colour, then the text; notices (type 1) in one colour. The list
 * follows the newest line.
 */
public class TCChatMsgListAdapter extends BaseAdapter {

    private final Context mContext;
    private final ListView mListView;
    private final ArrayList<TCChatEntity> mList;

    public TCChatMsgListAdapter(Context context, ListView listView, ArrayList<TCChatEntity> list) {
        mContext = context;
        mListView = listView;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView, since rows are built in code rather
        // than from a layout.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        view.setTextColor(Color.WHITE);
        view.setPadding(8, 4, 8, 4);
        TCChatEntity entity = mList.get(position);
        // A null sender becomes empty, so the line still starts with the separating space and the
        // span length is 0.
        String sender = entity.getSenderName() == null ? "" : entity.getSenderName();
        SpannableStringBuilder text = new SpannableStringBuilder(sender + " " + entity.getContext());
        // For a notice the span covers the whole line: sender "Ann" with text "joined" gives "Ann
        // joined", all in the notice colour. For a message only the first three characters, the
        // name, are coloured.
        int color = entity.getType() == 1 ? Color.parseColor("#FFD200") : Color.parseColor("#8FD3FF");
        text.setSpan(new ForegroundColorSpan(color), 0, entity.getType() == 1 ? text.length() : sender.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(text);
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Selecting the last position after every refresh keeps the newest line in view.
        mListView.setSelection(getCount() - 1);
    }
}
