/*
 * Supplies the three pages of a match pager, building each page fragment lazily by position and by
 * the mode given to the constructor, and keeping it in a map so later calls for the same position
 * return the same instance. Mode 2 shows data, live text and video pages, while modes 1 and 0 show
 * lineup, live text and helper pages.
 */
package com.cyritro.sport.fragment.guansai.match;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.cyritro.footballlibrary.view.underlineindicator.IconPagerAdapter;
import com.cyritro.sport.fragment.BaseFragment;

import java.util.HashMap;
import java.util.Map;

public class MatchFragmentAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
	FragmentManager fm;
	/**
	 * Cache keyed by page position, filled only by getFragment.
	 */
	private Map<Integer, BaseFragment> fragments ;
	int state = 1;// 1预战2集锦
	public MatchFragmentAdapter(FragmentManager fm, int state) {
		super(fm);
		fragments = new HashMap<Integer, BaseFragment>();
		this.fm = fm;
		this.state = state;
	}

	public Fragment getItem(int position) {
		return getFragment(position);
	}

	private Fragment getFragment(int position) {
	
		BaseFragment fragment = fragments.get(position);
		if (fragment != null) {
			return fragment;
		}
		// Any other state, or a position outside 0 to 2, leaves fragment null, and that null is
		// stored and returned.
		if (state == 2) {
			if (position==0) {
				fragment = new MatchDataFragment();
			}else if (position==1) {
				fragment = new ImageAndTextLiveTelecastFragment();
			}else if (position==2) {
				fragment = new MatchVideoFragment();
			}
		} else if (state == 1) {
			if (position==0) {
				fragment = new MatchLineupFragment();
			}else if (position==1) {
				fragment = new ImageAndTextLiveTelecastFragment();
			}else if (position==2) {
				fragment = new MatchHelperFragment();
			}
		} else if (state == 0) {
			if (position==0) {
				fragment = new MatchLineupFragment();
			}else if (position==1) {
				fragment = new ImageAndTextLiveTelecastFragment();
			}else if (position==2) {
				fragment = new MatchHelperFragment();
			}
		}

		fragments.put(position, fragment);
		return fragment;

	}

	/**
	 * Empty override, so the superclass step that detaches a page from the fragment manager is
	 * skipped when the pager drops it.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public int getCount() {
		return 3;
	}

	/**
	 * Only asks the pager to refresh; the page count still comes from getCount.
	 */
	public void setCount(int count) {
		notifyDataSetChanged();
	}

	@Override
	public int getIconResId(int index) {
		return 0;
	}
}
