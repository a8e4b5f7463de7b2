package com.cyritro.footballlibrary.view.underlineindicator;

/**
 * Told by UnderlinePageIndicator which page became selected.
 */
public interface PagerInterface {
    void onSelected(int position);
}
