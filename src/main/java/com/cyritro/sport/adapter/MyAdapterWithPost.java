/*
 * Base adapter for lists whose rows need to send network requests. It keeps a context and exactly
 * one host, a fragment or an activity, chosen by the constructor, and postRequest forwards to that
 * host.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.ui.BaseActivity;

import java.util.Map;

public abstract class MyAdapterWithPost extends BaseAdapter {
    protected Context context;
    protected BaseFragment baseFragment;
    protected BaseActivity baseActivity;//也可以传BaseActivity

    /**
     * The context comes from the fragment's getActivity(), so it is null if the fragment is not
     * attached yet.
     */
    public MyAdapterWithPost(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
        context = baseFragment.getActivity();
    }

    public MyAdapterWithPost(BaseActivity baseActivity) {
        context = baseActivity;
        this.baseActivity = baseActivity;
    }

    /** Posts through the fragment or the screen, whichever constructor built this adapter. */
    protected void postRequest(String url, Map<String, ?> params, String tag) {
        // The fragment is checked first; baseActivity is set only by the other constructor.
        if (baseFragment != null) {
            baseFragment.postRequest(url, params, tag);
        } else {
            baseActivity.postRequest(url, params, tag);
        }
    }

}
