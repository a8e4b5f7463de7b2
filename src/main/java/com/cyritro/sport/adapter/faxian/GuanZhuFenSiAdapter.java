/*
 * Two-page fragment pager: page 0 is a GunZhuFragment and page 1 a FenSiFragment. getFragment
 * builds each page on first request and caches it by position. destroyItem removes the fragment
 * through its own FragmentManager and drops its cache entry, so the next getItem for that page
 * builds a new instance.
 */
package com.cyritro.sport.adapter.faxian;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.cyritro.footballlibrary.view.underlineindicator.IconPagerAdapter;
import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.fragment.FenSiFragment;
import com.cyritro.sport.fragment.GunZhuFragment;

import java.util.HashMap;
import java.util.Map;

public class GuanZhuFenSiAdapter extends FragmentPagerAdapter implements
		IconPagerAdapter {

	/**
	 * Position-keyed cache that is checked before any page is constructed.
	 */
	private Map<Integer, BaseFragment> fragments = new HashMap<Integer, BaseFragment>();
	FragmentManager fm;

	public GuanZhuFenSiAdapter(FragmentManager fm) {
		super(fm);
		this.fm = fm;
	}

	@Override
	public Fragment getItem(int position) {
		return getFragment(position);
	}

	private Fragment getFragment(int positon) {
		BaseFragment fragment = fragments.get(positon);
		if (fragment != null) {
			return fragment;
		}
		if (positon == 0) {
			fragment = new GunZhuFragment();
		} else if (positon == 1) {
			fragment = new FenSiFragment();
		}
		fragments.put(positon, fragment);
		return fragment;
	}

	/**
	 * Only prompts the pager to re-read its pages; the count stays 2 from getCount.
	 */
	public void setCount(int count) {
		notifyDataSetChanged();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The manager comes from the fragment itself, so the fragment must still be attached when
		// the pager destroys it; every position is removed.
		Fragment fragment = (Fragment) object;
		FragmentManager fm = fragment.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		fragments.remove(position);
		ft.remove(fragment);
		ft.commit();

	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public int getIconResId(int index) {
		return 0;
	}
}
