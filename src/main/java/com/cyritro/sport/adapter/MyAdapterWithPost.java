package com.cyritro.sport.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.ui.BaseActivity;

public abstract class MyAdapterWithPost extends BaseAdapter {
    protected Context context;
    protected BaseFragment baseFragment;
    protected BaseActivity baseActivity;//也可以传BaseActivity

    public MyAdapterWithPost(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
        context = baseFragment.getActivity();
    }

    public MyAdapterWithPost(BaseActivity baseActivity) {
        context = baseActivity;
        this.baseActivity = baseActivity;
    }

}
