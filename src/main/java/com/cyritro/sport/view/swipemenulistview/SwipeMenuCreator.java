package com.cyritro.sport.view.swipemenulistview;

/**
 * Fills the menu revealed behind each row.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
