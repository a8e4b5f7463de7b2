/*
 * Sets the height of a ListView or GridView to the total measured height of its items plus
 * spacing, so the view is laid out at the full height of its content.
 */
package com.cyritro.sport.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;

public class setScrollViewHeightUtils {


    /**
     * Example: three items of 100 px with a 2 px divider give 300 + 2 * 2 = 304; with b true, 54
     * more px are added, giving 358.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView, boolean b) {
        // 获取ListView对应的Adapter

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // Each item is built fresh with no recycled view, and measure(0, 0) passes UNSPECIFIED
            // specs so the item reports its natural size.
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (b) {
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)) + 54;
        } else {
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        }

        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    public static void setGridViewHeightBasedOnChildren(GridView gridView) {
        // 获取GridView对应的Adapter
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // 通过反射读取列数和垂直间距
        Class cls = GridView.class;
        int mRequestedNumColumns = 0;
        int mVerticalSpacing = 0;
        int rows = 0;
        try {
            // The column count and vertical spacing are private GridView fields, read by
            // reflection; if the read fails both stay 0.
            Field field = cls.getDeclaredField("mRequestedNumColumns");
            field.setAccessible(true);
            mRequestedNumColumns = (Integer) field.get(gridView);
            Field field2 = cls.getDeclaredField("mVerticalSpacing");
            field2.setAccessible(true);
            mVerticalSpacing = (Integer) field2.get(gridView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Rounds the row count up: 7 items in 3 columns give 7 / 3 = 2 plus 1 for the remainder,
        // so 3 rows.
        if (listAdapter.getCount() % mRequestedNumColumns > 0) {
            rows = listAdapter.getCount() / mRequestedNumColumns + 1;
        } else {
            rows = listAdapter.getCount() / mRequestedNumColumns;
        }

        int totalHeight = 0;
        // Sums the heights of the first rows items, one per row, taking each as that row's height.
        for (int i = 0; i < rows; i++) {
            View listItem = listAdapter.getView(i, null, gridView);
            // 计算子项View的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // Example: 3 rows of 120 px with 10 px spacing give 360 + 10 * 2 = 380.
        params.height = totalHeight + (mVerticalSpacing * (rows - 1));
        // params.height最后得到整个GridView完整显示需要的高度
        gridView.setLayoutParams(params);
    }
}
