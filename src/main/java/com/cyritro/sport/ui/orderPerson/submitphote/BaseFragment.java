package com.cyritro.sport.ui.orderPerson.submitphote;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment whose subclass inflates mView in onCreateView and then lets this class find its
 * views, set up its data and its listeners, in that order.
 */
public abstract class BaseFragment extends Fragment {
    protected View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initViews(inflater);
        init();
        initEvents();
        return mView;
    }

    protected View findViewById(int id) {
        return mView.findViewById(id);
    }

    protected abstract void initViews(LayoutInflater inflater);

    protected abstract void initEvents();

    protected abstract void init();
}
