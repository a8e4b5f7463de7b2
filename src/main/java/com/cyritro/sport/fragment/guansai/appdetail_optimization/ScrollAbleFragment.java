package com.cyritro.sport.fragment.guansai.appdetail_optimization;

import android.os.Bundle;
import android.view.View;

import com.cyritro.sport.fragment.BaseFragment;

/**
 * A tab of the match page (AppDetailFragment). Each tab names the view that scrolls inside it.
 */
public abstract class ScrollAbleFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {

    /** BaseFragment.getView returns its view field, which tabs keeping their root elsewhere leave empty. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.view = view;
        super.onViewCreated(view, savedInstanceState);
    }
}
