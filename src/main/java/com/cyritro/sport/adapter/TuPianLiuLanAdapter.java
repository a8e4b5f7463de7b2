/*
 * Shows a list of strings, one text row each. Recycled row views carry a ViewHolder tag, so the
 * TextView lookup runs only when a view is first inflated. SetData swaps the list and redraws.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyritro.sport.R;

import java.util.List;

public class TuPianLiuLanAdapter extends BaseAdapter {
    List<String> Options;
    Context context;

    public TuPianLiuLanAdapter(Context context, List<String> Options) {
        this.Options = Options;
        this.context = context;
    }

    @Override
    public int getCount() {
        return Options == null ? 0 : Options.size();
    }

    @Override
    public Object getItem(int position) {
        return Options.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {

        ViewHolder viewHolder = null;
        // A new view gets a holder stored as its tag, and a reused view has its holder read back,
        // so every view passed in must come from this adapter.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.menu_item, null);
            viewHolder.menuitem = (TextView) view.findViewById(R.id.menuitem);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.menuitem.setText(Options.get(position));
        return view;
    }

    public void SetData(List<String> Options) {
        this.Options = Options;
        notifyDataSetChanged();
    }

    /**
     * Non-static inner class that holds the row's single TextView.
     */
    public class ViewHolder {
        TextView menuitem;
    }
}
