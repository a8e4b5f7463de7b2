/*
 * The base constructor, run with onlyShare false, builds and already shows the sheet; this one
 * then fills gv_share_more with two labels and makes that row visible.
 */
package com.cyritro.sport.utils;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.cyritro.sport.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Share sheet of the web news page with a second row of page actions: 0 open in the browser,
 * 1 refresh.
 */
public class OneKeyShareCustomDialogUtils1 extends OneKeyShareOnlyShareDialogUtils {

    private final GridView more;

    public OneKeyShareCustomDialogUtils1(Context context) {
        super(context, false);
        List<Map<String, String>> items = new ArrayList<>();
        // Array order sets the grid positions that the listener of setOnItemClickListener1
        // receives.
        for (String name : new String[]{"浏览器打开", "刷新"}) {
            Map<String, String> item = new HashMap<>();
            item.put("name", name);
            items.add(item);
        }
        more = (GridView) content.findViewById(R.id.gv_share_more);
        // Each map's "name" value goes into text1 of a plain one-line row.
        more.setAdapter(new SimpleAdapter(context, items, android.R.layout.simple_list_item_1,
                new String[]{"name"}, new int[]{android.R.id.text1}));
        more.setVisibility(View.VISIBLE);
    }

    /**
     * This grid has its own listener; platform taps still go through setOnItemClickListener.
     */
    public void setOnItemClickListener1(AdapterView.OnItemClickListener listener) {
        more.setOnItemClickListener(listener);
    }
}
