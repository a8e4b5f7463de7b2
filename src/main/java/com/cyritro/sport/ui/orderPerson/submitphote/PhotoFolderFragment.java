/*
 * Lists the device's gallery pictures grouped by folder and passes the tapped folder's pictures to
 * the host activity. onAttach keeps the activity as the listener, so the host must implement
 * OnPageLodingClickListener or the cast fails. onCreateView queries MediaStore once, newest first,
 * groups the rows by folder name and shows one row per folder with its picture count.
 */
package com.cyritro.sport.ui.orderPerson.submitphote;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The gallery's picture folders; tapping one hands its pictures to the host activity.
 */
public class PhotoFolderFragment extends Fragment {
    private OnPageLodingClickListener listener;

    public interface OnPageLodingClickListener {
        void onPageLodingClickListener(List<PhotoInfo> list);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (OnPageLodingClickListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // LinkedHashMap keeps folders in the order first met, so with newest-first rows the folder
        // holding the newest picture comes first.
        final Map<String, List<PhotoInfo>> folders = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // Columns are read by index below: 0 is the id, 1 the file path, 2 the folder name,
        // matching this array.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor leaves the map empty, and the list shows no rows.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                PhotoInfo info = new PhotoInfo();
                info.setImage_id(cursor.getInt(0));
                info.setPath_absolute(cursor.getString(1));
                info.setPath_file("file://" + cursor.getString(1));
                String folder = cursor.getString(2);
                if (!folders.containsKey(folder)) {
                    folders.put(folder, new ArrayList<PhotoInfo>());
                }
                folders.get(folder).add(info);
            }
            cursor.close();
        }
        // Folder names are fixed in a list so a row position maps back to its folder; rows are
        // built in the same order, e.g. "Camera (12)".
        final List<String> names = new ArrayList<>(folders.keySet());
        List<String> rows = new ArrayList<>();
        for (String name : names) {
            rows.add(name + " (" + folders.get(name).size() + ")");
        }
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hands over the folder's own list, not a copy.
                listener.onPageLodingClickListener(folders.get(names.get(position)));
            }
        });
        return listView;
    }
}
