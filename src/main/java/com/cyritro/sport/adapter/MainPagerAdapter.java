/*
 * Supplies the main ViewPager's four pages. getItem builds a fresh fragment for positions 0 to 2
 * and returns MineFragment for every other position. Before delegating, instantiateItem sets a
 * static flag on FindFragment. Because getItemPosition reports POSITION_NONE, each
 * notifyDataSetChanged call makes the pager drop and recreate all of its pages.
 */
package com.cyritro.sport.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import com.cyritro.sport.fragment.FaxianFragment;
import com.cyritro.sport.fragment.FindFragment;
import com.cyritro.sport.fragment.JianyeFragment;
import com.cyritro.sport.fragment.guansai.SaishiFragment;
import com.cyritro.sport.ui.MineFragment;

/**
 * 主界面  ViewPager适配器
 */

public class MainPagerAdapter extends FragmentStatePagerAdapter {
    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }
    public MainPagerAdapter() {
        super(null);
    }
    private int guaisaiCurrentIndex = -1;
    public int getGuaisaiCurrentIndex() {
        return guaisaiCurrentIndex;
    }

    @Override
    public Parcelable saveState() {
        return super.saveState();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new JianyeFragment();
        } else if (position == 1) {
            return new SaishiFragment();
        } else if (position == 2) {
            return new FaxianFragment();
        } else {
            return new MineFragment();
        }
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Runs each time the pager instantiates a page, before the superclass call. Position 3
        // sets 0 and every other position sets 1. ViewPager also instantiates pages next to the
        // visible one, so the flag reflects the most recently instantiated position.
        if (position == 3) {
            FindFragment.setDis(0);
        } else {
            FindFragment.setDis(1);
        }

        return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE tells the pager that no existing fragment keeps its place, so
        // every page is rebuilt on notifyDataSetChanged.
        return PagerAdapter.POSITION_NONE;
    }
}
