/*
 * Serves a fixed two-page pager in which position 0 is MineMsgFragment1 and position 1 is
 * MineMsgFragment. Pages are created lazily and cached in a map keyed by position. destroyItem
 * drops a page from the cache and removes it through its own FragmentManager, so the next getItem
 * for that position builds a new instance.
 */
package com.cyritro.sport.adapter.msg;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.cyritro.footballlibrary.view.underlineindicator.IconPagerAdapter;
import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.ui.MineMsgFragment;
import com.cyritro.sport.ui.MineMsgFragment1;

import java.util.HashMap;
import java.util.Map;

public class MsgFragmentAdapter extends FragmentPagerAdapter implements
		IconPagerAdapter {
	private Map<Integer, BaseFragment> fragments = new HashMap<Integer, BaseFragment>();
	FragmentManager fm;

	public MsgFragmentAdapter(FragmentManager fm) {
		super(fm);
		this.fm = fm;
	}

	@Override
	public Fragment getItem(int position) {
		return getFragment(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Fragment f = (Fragment) object;
		FragmentManager fm = f.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		this.fragments.remove(position);
		ft.remove(f);
		ft.commit();
	}

	/**
	 * Only positions 0 and 1 create a fragment; getCount keeps callers within that range.
	 */
	private Fragment getFragment(int position) {
		BaseFragment f = this.fragments.get(position);
		if (f == null) {
			if (position == 0) {
				f = new MineMsgFragment1();
			} else if (position == 1) {
				f = new MineMsgFragment();
			}

			this.fragments.put(position, f);
		}
		return f;
	}

	/**
	 * The argument is ignored; the call only triggers notifyDataSetChanged, and the count stays 2.
	 */
	public void setCount(int i) {
		notifyDataSetChanged();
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
