/*
 * Feeds a view pager with one fragment per channel item, choosing the fragment type from the
 * item's requestId or, failing that, its dataStyle. setData replaces the list, rebuilds the static
 * TITLES array and refreshes both this adapter and the shared tab strip in JianyeFragment.
 * getItemPosition returns POSITION_NONE, so every notifyDataSetChanged drops and recreates all
 * pages instead of reusing them.
 */
package com.cyritro.sport.fragment.jianye;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.cyritro.footballlibrary.view.underlineindicator.IconPagerAdapter;
import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.fragment.JianyeFragment;
import com.cyritro.sport.fragment.news.bean.ChannelItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JianyeFragmentAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter {
    BaseFragment baseFragment;
    private int count = 6;
    List<Fragment> frags = new ArrayList<Fragment>();
    private Map<Integer, BaseFragment> fragments = new HashMap<Integer, BaseFragment>();
    /**
     * Static, so the value is shared with every other user of this class; setData sets it to the
     * item count.
     */
    public static int number = 6;
    /**
     * Static page titles read by getPageTitle.
     */
    public static String[] TITLES = new String[]{};
    public List<ChannelItem> item = new ArrayList<ChannelItem>();
    public int index = 0;
    public int index2 = 0;

    FragmentManager fm;

    public JianyeFragmentAdapter(FragmentManager fm) {
        super(fm);
        this.fm =fm;
    }

    @Override
    public Parcelable saveState() {
        return super.saveState();
    }

    public void setData(List<ChannelItem> item) {
        // number drops to 0 for a null or empty list, but TITLES is then left holding the previous
        // titles.
        number = 0;
        this.item.clear();
        if (item != null) {
            this.item.addAll(item);
        }
        if (this.item.size() > 0) {
            number = this.item.size();
            // The array has six slots beyond the channel names, and those extra slots stay null.
            String[] TITLES = new String[number + 6];
            for (int i = 0; i < number; i++) {
                TITLES[i] = this.item.get(i).name;
            }
            JianyeFragmentAdapter.TITLES = TITLES;
        }
        notifyDataSetChanged();
        if (JianyeFragment.tabs != null) {
            JianyeFragment.tabs.notifyDataSetChanged();
        }
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Reads the static TITLES, so position must be inside the array built by the last
        // non-empty setData.
        return TITLES[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object){
        try {
            Fragment fragment = (Fragment) object;
            // The fragment is passed to super only while the fragment manager still holds it, and
            // an IllegalStateException from super is printed and ignored.
            if(fm.getFragments().contains(fragment))
            super.destroyItem(container, position, object);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private Fragment getFragment(int position) {
        baseFragment = null;
        if (item.size() > 0) {
            // The requestId checks run before the dataStyle checks, so an item with requestId 11
            // and dataStyle 33 gets a RedianFragment, not a web channel.
            if (item.get(position).requestId==11) {
                baseFragment = new RedianFragment();
            } else if(item.get(position).requestId==46) {//视频
                baseFragment = new VideoFragment();
                // The static Carousels field records the position of the most recently built
                // fragment of that type.
                VideoFragment.Carousels=position;
            }else if(item.get(position).requestId==43) {//图库
                baseFragment = new PictrueFragment(1);
                PictrueFragment.Carousels=position;
            }else if(item.get(position).requestId==134) {//数据
                baseFragment = new DataFragment();
            }else if(item.get(position).requestId==133) {//球队
                baseFragment = new YuzhizhanduiFragment();
            }else if(item.get(position).requestId==89) {//基金会
                baseFragment = new JijinhuiFragment();
            }else if(item.get(position).dataStyle==11) {//自定义
                baseFragment = new RedianFragmentTow(item.get(position).requestId);
                RedianFragmentTow.Carousels=position;
            }else if(item.get(position).dataStyle==22) {
                baseFragment = new RedianFragmentOne(item.get(position).requestId);
                RedianFragmentOne.Carousels=position;
            }else if(item.get(position).dataStyle==33) {
                baseFragment = new ExtraChannelFragment(item.get(position).expExtraH5);
            }
        }
        // The map keeps the last fragment built for each position, including null when no rule
        // matched.
        fragments.put(position, baseFragment);
        // An empty plain Fragment stands in when no rule matches, because the pager needs a
        // non-null page.
        return baseFragment != null ? baseFragment : new Fragment();
    }

    @Override
    public int getCount() {
        // The page count follows the item list, not the count or number fields.
        return item.size();
    }

    public void refreshPages(int currentPosition) {
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getIconResId(int index) {
        return 0;
    }
}
