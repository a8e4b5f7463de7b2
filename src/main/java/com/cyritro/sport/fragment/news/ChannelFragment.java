/*
 * Edits the home channels in two grids backed by static lists that ChannelManage fills: the user's
 * channels and the remaining ones. A tap moves a channel from one list to the other, after which
 * refresh rebuilds both grids and marks the edit as changed. save posts the user channels' ids in
 * order and clears the change flags. A failed post sets the static unsaved flag, which the next
 * onCreateView copies into changed, so the channels are sent again.
 */
package com.cyritro.sport.fragment.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.cyritro.sport.R;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.news.bean.ChannelItem;
import com.cyritro.sport.okhttp.OkHttpUtils;
import com.cyritro.sport.okhttp.callback.StringCallback;
import com.cyritro.sport.okhttp.utils.Headers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 频道编辑: tap one of my channels to remove it, tap a remaining channel to add it. The first
 * channel (热点) stays. save() sends the new order to the server.
 */
public class ChannelFragment extends Fragment {
    /**
     * Both lists are static and shared: ChannelManage.setData clears and refills them, and the
     * edits here change them in place, so every reader sees the current order.
     */
    public static List<ChannelItem> userChannelList = new ArrayList<ChannelItem>();
    public static List<ChannelItem> otherChannelList = new ArrayList<ChannelItem>();
    /**
     * These adapters hold only the channel names, which fill rebuilds from the lists.
     */
    private ArrayAdapter<String> userAdapter, otherAdapter;
    private boolean changed;
    /** Set when the last save failed, so the next close of the editor sends the channels again. */
    private static boolean unsaved;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_channel, container, false);
        GridView userGrid = (GridView) view.findViewById(R.id.gv_user_channel);
        GridView otherGrid = (GridView) view.findViewById(R.id.gv_other_channel);
        userAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        otherAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        userGrid.setAdapter(userAdapter);
        otherGrid.setAdapter(otherAdapter);
        userGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Position 0 is skipped so the first channel cannot be removed; a removed channel
                // goes to the end of the remaining list.
                if (position > 0) {
                    otherChannelList.add(userChannelList.remove(position));
                    refresh();
                }
            }
        });
        otherGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // An added channel goes to the end of the user's list, after the channels already
                // chosen.
                userChannelList.add(otherChannelList.remove(position));
                refresh();
            }
        });
        // The editor starts as changed when an earlier save failed, so save resends even without
        // new edits.
        changed = unsaved;
        fill(userAdapter, userChannelList);
        fill(otherAdapter, otherChannelList);
        return view;
    }

    private void refresh() {
        changed = true;
        fill(userAdapter, userChannelList);
        fill(otherAdapter, otherChannelList);
    }

    private static void fill(ArrayAdapter<String> adapter, List<ChannelItem> items) {
        // Clearing first keeps the grid an exact, ordered copy of the list with no leftover
        // entries.
        adapter.clear();
        for (ChannelItem item : items) {
            adapter.add(item.name);
        }
    }

    /** Sends the chosen channels (ids in order) when they were changed; returns whether they were. */
    public boolean save() {
        if (!changed) {
            return false;
        }
        // Both flags are cleared before the request, so the return value means a request was sent,
        // not that it succeeded.
        changed = false;
        unsaved = false;
        StringBuilder ids = new StringBuilder();
        for (ChannelItem item : userChannelList) {
            // A comma goes before every id except the first, so ids 1, 5 and 9 give "1,5,9".
            ids.append(ids.length() == 0 ? "" : ",").append(item.requestId);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("channelIds", ids.toString());
        OkHttpUtils.post().url(Constant.UPDATE_LANMU).params(params).headers(Headers.getHeader()).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // This only sets the static flag, which is read when the next editor view
                        // is created.
                        unsaved = true;
                    }

                    @Override
                    public void onResponse(String response) {
                    }
                });
        return true;
    }
}
