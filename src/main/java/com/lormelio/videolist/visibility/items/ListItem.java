package com.lormelio.videolist.visibility.items;

import android.view.View;

/**
 * Use this interface to generalize interaction with list items
 */
public interface ListItem {

    /**
     * 将item状态反转为<b>非</b> active.
     * @param view 仅仅用于statistic by caller
     * @param depth 仅仅用于statistic by caller
     */
    void deactivate(View view, int depth);

    /**
     * 将item状态变为 active
     * @param view 仅仅用于statistic by caller
     * @param depth 仅仅用于statistic by caller
     */
    void setActive(View view, int depth, boolean setSurface);

    /**
     * 判断当前surface是否需要销毁
     */
    boolean getDestroySurfaceState();
}
