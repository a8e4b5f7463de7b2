/*
 * Feeds a two-page pager: page 0 is a RedianFragment11 and page 1 is an EventApplyFragment, each
 * constructed with the activity id last passed to setData. A page reads activityId only when it is
 * created.
 */
package com.cyritro.sport.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyritro.footballlibrary.view.underlineindicator.IconPagerAdapter;
import com.cyritro.sport.action.EventApplyFragment;
import com.cyritro.sport.action.RedianFragment11;
import com.cyritro.sport.fragment.BaseFragment;

import java.util.HashMap;
import java.util.Map;

/***
 * 线下活动详情 详情 评论
 * 
 *
 */
public class EventAdapter extends FragmentPagerAdapter implements
		IconPagerAdapter {

	private int activityId;
	FragmentManager fragmentManager;
	private Map<Integer, BaseFragment> fragments = new HashMap<Integer, BaseFragment>();

	public EventAdapter(FragmentManager fm) {
		super(fm);
		this.fragmentManager = fm;
	}

	@Override
	public Fragment getItem(int position) {
		return getFragment(position);
	}

	/**
	 * Any position other than 0 or 1 yields null, but getCount fixes the page count at 2, so only
	 * those two are requested.
	 */
	private Fragment getFragment(int positon) {
		Fragment fragment = null;
		if (positon == 0) {
			fragment = new RedianFragment11(activityId);
		} else if (positon == 1) {
			fragment = new EventApplyFragment(activityId);
		}
		return fragment;
	}

	@Override
	public int getIconResId(int index) {
		return 0;
	}

	@Override
	public int getCount() {
		return 2;
	}

	public void setCount(int count) {
		notifyDataSetChanged();
	}

	/**
	 * This should run before the pager first creates its pages, since getFragment reads activityId
	 * only at that moment.
	 */
	public void setData(int acivityId) {
		this.activityId = acivityId;
		notifyDataSetChanged();
	}
}
