/*
 * Feeds a list of MusicLoader.MusicInfo entries to an Android list view, filling each
 * item_local_music row with title, artist and a formatted duration. Rows are addressed by list
 * position, which also serves as the item id, and setData swaps in a whole new list and asks the
 * view to redraw.
 */
package com.obmedex.music;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyritro.sport.R;
import com.cyritro.sport.adapter.ViewHolder;

import java.util.List;

public class MusicAdpater extends BaseAdapter{
    public Context mContext;
    List<MusicLoader.MusicInfo> musicList;
    public MusicAdpater(Context context, List<MusicLoader.MusicInfo> musicList){
        this.musicList = musicList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return musicList.size();
    }

    @Override
    public Object getItem(int i) {
        return musicList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = ViewHolder.get(mContext, view, viewGroup, R.layout.item_local_music, i);
        MusicLoader.MusicInfo musicInfo = (MusicLoader.MusicInfo) getItem(i);
        if (null != musicInfo){
            viewHolder.setText(R.id.text_view_name, musicInfo.getTitle());
            viewHolder.setText(R.id.text_view_artist, musicInfo.getArtist());
            viewHolder.setText(R.id.text_view_duration, formatDuration(musicInfo.getDuration()));
        }
        return viewHolder.getConvertView();
    }


    /**
     * Turns milliseconds into clock text, dropping leftover milliseconds; e.g. 125000 gives 125 s
     * = 2 min 5 s, so "02:05", while 3725000 gives 1 h 2 min 5 s and, because the hour field is
     * space-padded rather than zero-padded, " 1:02:05".
     */
    public static String formatDuration(int time) {
        int seconds = time / 1000;
        int minutes = seconds / 60;
        int hour = minutes / 60;
        minutes = minutes % 60;
        seconds = seconds % 60;
        if (hour != 0) {
            return String.format("%2d:%02d:%02d" ,hour, minutes, seconds);
        }
        return String.format("%02d:%02d" ,minutes, seconds);
    }

    public void setData(List<MusicLoader.MusicInfo> musicList) {
        this.musicList = musicList;
        // Without this notify the list view keeps showing rows built from the old list.
        notifyDataSetChanged();
    }
}
