/*
 * Supplies the four pages of a fragment pager. Positions 0 to 2 are forum feed fragments, each
 * built with a different Constant discover-forum value, and position 3 is a QuanZiFragment.
 * getFragment creates each page on first request and caches it in a position-keyed map.
 * destroyItem clears that cache and removes the fragment through its own FragmentManager, but only
 * for positions 0 to 2. For page 2, instantiateItem may first ask the shared focus feed to
 * refresh.
 */
package com.cyritro.sport.adapter.faxian;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.cyritro.footballlibrary.view.underlineindicator.IconPagerAdapter;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.fragment.FaxianFragment;
import com.cyritro.sport.fragment.faxian.FansCircleFoucus;
import com.cyritro.sport.fragment.faxian.FansCircleNewest;
import com.cyritro.sport.fragment.faxian.QuanZiFragment;

import java.util.HashMap;
import java.util.Map;

public class FaxianFragmentAdapter extends FragmentPagerAdapter implements
		IconPagerAdapter {

	/**
	 * Cache of created pages by position; getItem returns the entry found here before building a
	 * new one.
	 */
	private Map<Integer, BaseFragment> fragments = new HashMap<Integer, BaseFragment>();
	FragmentManager fm;

	public FaxianFragmentAdapter(FragmentManager fm) {
		super(fm);
		this.fm = fm;
	}

	@Override
	public Fragment getItem(int position) {
		return getFragment(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only the first three pages are removed from the manager and the cache, so page 3 keeps
		// its cached instance and a later getItem(3) returns that same object.
		if (position == 0 || position == 1 || position == 2) {
			Fragment fragment = (Fragment) object;
			FragmentManager fm = fragment.getFragmentManager();
			if (fm != null) {
				FragmentTransaction ft = fm.beginTransaction();
				if (ft != null) {
					// Dropping the cache entry makes the next getItem for this position build a
					// fresh fragment instead of returning the removed one.
					fragments.remove(position);
					ft.remove(fragment);
					ft.commit();
				}
			}
		}
	}

	private Fragment getFragment(int positon) {
		BaseFragment fragment = fragments.get(positon);
		if (fragment != null) {
			return fragment;
		}
		if (positon == 0) {
			fragment = new FansCircleNewest(Constant.DISCOVER_FORUM_NEWEST);
		} else if (positon == 1) {
			fragment = new FansCircleFoucus(Constant.DISCOVER_FORUM_HOT);
		} else if (positon == 2) {
			fragment = new FansCircleFoucus(Constant.DISCOVER_FORUM_FOCUS);
		}else if (positon == 3) {
			fragment = new QuanZiFragment();
		}

		fragments.put(positon, fragment);
		return fragment;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// For page 2 only, the static instances are consulted, and the focus list is refreshed
		// when FANSFOUCUS is false, before the base class attaches the page.
		if (position == 2) {
			if (FaxianFragment.ff != null && FansCircleFoucus.fc1 != null) {
				if (!FaxianFragment.ff.FANSFOUCUS) {
					FansCircleFoucus.fc1.autoRefresh();
				}
			}
		}
		return super.instantiateItem(container, position);
	}

	@Override
	public int getCount() {
		return 4;
	}

	@Override
	public int getIconResId(int index) {
		return 0;
	}

	/**
	 * Asks the pager to re-query its pages; the page count itself always comes from getCount.
	 */
	public void setCount(int count) {
		notifyDataSetChanged();
	}

}
