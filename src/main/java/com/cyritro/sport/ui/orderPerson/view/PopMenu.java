/*
 * Keeps one list of items that the row adapter shows and the click handler reads, inside a
 * focusable PopupWindow shown under an anchor view. A tap closes the window, then hands the item
 * at the tapped position to the listener. The listener is read at tap time, so it may be set
 * before or after the menu is shown.
 */
package com.cyritro.sport.ui.orderPerson.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down list of items; the checked one is highlighted, picking one closes the menu and
 * tells the listener.
 */
public class PopMenu {
    private final PopupWindow popupWindow;
    private final List<Item> items = new ArrayList<>();
    private OnItemSelectedListener listener;

    public static class Item {
        public String text;
        public int id;
        /**
         * Only read for display; nothing in this class changes it when an item is picked.
         */
        public boolean ischecked;

        public Item(String text, int id, boolean ischecked) {
            this.text = text;
            this.id = id;
            this.ischecked = ischecked;
        }
    }

    public interface OnItemSelectedListener {
        void selected(View v, Item item, int position);
    }

    public PopMenu(Context context) {
        ListView listView = new ListView(context);
        // The adapter gets the same list that addItem appends to; tap positions are looked up in
        // that list, which assumes rows appear in list order.
        listView.setAdapter(new CommoditySortMenuAdapter(context, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses before calling back, so the listener runs with the menu already
                // closed; with no listener set, a tap only closes it.
                popupWindow.dismiss();
                if (listener != null) {
                    listener.selected(view, items.get(position), position);
                }
            }
        });
        // Focusable true lets the window take key events such as back; width fills the parent,
        // height wraps the rows.
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }

    public void addItem(String text, int id, boolean checked) {
        items.add(new Item(text, id, checked));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void showAsDropDown(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }
}
