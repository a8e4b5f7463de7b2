package com.cyritro.sport.fragment;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyritro.sport.R;
import com.cyritro.sport.fragment.jianye.JianyeFragmentAdapter;
import com.cyritro.sport.fragment.news.ChannelFragment;
import com.cyritro.sport.view.PagerSlidingTabStrip;

/**
 * 首页 tab: the channel tabs over a pager of channel pages (JianyeFragmentAdapter picks the page
 * for each channel). The "+" opens the channel editor (ChannelFragment) over the pages; iv1
 * closes it.
 */
public class JianyeFragment extends BaseFragment implements View.OnClickListener {
    public static JianyeFragment jianyeFragment;
    public static ViewPager mPager;
    public static ChannelTabs tabs;
    public ImageView iv1;
    private ImageView iv_add_channel;
    private View fl_channel;
    private JianyeFragmentAdapter adapter;
    private ChannelFragment channelFragment;

    /** Tab strip that rebuilds its titles when the channels change. */
    public static class ChannelTabs extends PagerSlidingTabStrip {
        public ChannelTabs(Context context) {
            super(context, null);
        }

        public void notifyDataSetChanged() {
            if (mPager != null && mPager.getAdapter() != null) {
                setViewPager(mPager);
            }
        }
    }

    @Override
    protected boolean isMainFragment() {
        return true;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_jianye;
    }

    @Override
    public void initView() {
        jianyeFragment = this;
        mPager = (ViewPager) view.findViewById(R.id.vp_jianye);
        iv1 = (ImageView) view.findViewById(R.id.iv1);
        iv_add_channel = (ImageView) view.findViewById(R.id.iv_add_channel);
        fl_channel = view.findViewById(R.id.fl_channel);
        adapter = new JianyeFragmentAdapter(getChildFragmentManager());
        mPager.setAdapter(adapter);
        tabs = new ChannelTabs(getActivity());
        ((ViewGroup) view.findViewById(R.id.fl_tabs)).addView(tabs);
        tabs.setViewPager(mPager);
        setLanmuMain();
    }

    @Override
    public void setListener() {
        iv1.setOnClickListener(this);
        iv_add_channel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == iv_add_channel) {
            channelFragment = new ChannelFragment();
            getChildFragmentManager().beginTransaction().replace(R.id.fl_channel, channelFragment).commitAllowingStateLoss();
            fl_channel.setVisibility(View.VISIBLE);
            iv1.setVisibility(View.VISIBLE);
            iv_add_channel.setVisibility(View.GONE);
        } else if (v == iv1) {
            closefragment();
        }
    }

    /** Shows the channels ChannelManage holds. */
    public void setLanmuMain() {
        if (adapter != null) {
            adapter.setData(ChannelFragment.userChannelList);
            // the pages ignore being shown before they are attached, so all stay attached for tab jumps
            mPager.setOffscreenPageLimit(Math.max(1, adapter.getCount()));
        }
    }

    /** Closes the channel editor; changed channels are saved and shown. */
    public void closefragment() {
        if (channelFragment != null) {
            boolean changed = channelFragment.save();
            getChildFragmentManager().beginTransaction().remove(channelFragment).commitAllowingStateLoss();
            channelFragment = null;
            if (changed) {
                setLanmuMain();
                mPager.setCurrentItem(0);
            }
        }
        fl_channel.setVisibility(View.GONE);
        iv1.setVisibility(View.GONE);
        iv_add_channel.setVisibility(View.VISIBLE);
    }

    /** The unread count is shown by MainActivity's title bar; the home tab has no badge. */
    public static void setCountMsg(int count) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (jianyeFragment == this) {
            jianyeFragment = null;
            mPager = null;
            tabs = null;
        }
    }
}
