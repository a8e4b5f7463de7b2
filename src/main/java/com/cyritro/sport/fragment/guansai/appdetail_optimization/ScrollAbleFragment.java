package com.cyritro.sport.fragment.guansai.appdetail_optimization;

import com.cyritro.sport.fragment.BaseFragment;

/**
 * A tab of the match page (AppDetailFragment). Each tab names the view that scrolls inside it.
 */
public abstract class ScrollAbleFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {
}
