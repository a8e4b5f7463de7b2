/*
 * A fragment pager adapter that reports a single page and serves a ShangchengFragment for it,
 * caching each created fragment by position. When the pager destroys a page, the cached entry is
 * dropped and the fragment is removed from its manager. The next getItem call for that position
 * then builds a new fragment.
 */
package com.cyritro.sport.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.cyritro.footballlibrary.view.underlineindicator.IconPagerAdapter;
import com.cyritro.sport.fragment.BaseFragment;

import java.util.HashMap;
import java.util.Map;

public class ShangchengDingdanAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
    private Map<Integer, BaseFragment> fragments = new HashMap<>();
    FragmentManager fm;

    public ShangchengDingdanAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    /**
     * Returns the cached fragment for the position if there is one; otherwise it creates, caches
     * and returns a new ShangchengFragment.
     */
    private Fragment getFragment(int position) {
        BaseFragment fr = fragments.get(position);
        if (fr != null) {
            return fr;
        } else {
            ShangchengFragment fragment = new ShangchengFragment();
            fragments.put(position, fragment);
            return fragment;
        }
    }

    @Override
    public int getIconResId(int index) {
        // No page has an icon.
        return 0;
    }


    @Override
    public int getCount() {
        // Fixed at one page, so the pager only asks for position 0.
        return 1;
    }

    /**
     * The count argument is not stored; the call only tells the pager to refresh.
     */
    public void setCount(int count) {
        this.notifyDataSetChanged();
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        FragmentTransaction bTransaction = fragment.getFragmentManager()
                .beginTransaction();
        // The position is removed from the cache as well, so a later getItem does not return a
        // fragment that was just taken out of the manager.
        fragments.remove(Integer.valueOf(position));
        bTransaction.remove(fragment);
        bTransaction.commit();

    }
}
