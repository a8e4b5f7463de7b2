package com.cyritro.footballlibrary.view.underlineindicator;

/**
 * A pager adapter that names an icon for each page.
 */
public interface IconPagerAdapter {
    int getIconResId(int index);
}
