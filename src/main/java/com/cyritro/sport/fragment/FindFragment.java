package com.cyritro.sport.fragment;

/**
 * 发现 tab. MainPagerAdapter shows MineFragment in its place and only sets dis: 0 when the page
 * at position 3 is instantiated, 1 otherwise.
 */
public class FindFragment extends BaseFragment {
    private static int dis = 1;

    public static void setDis(int dis) {
        FindFragment.dis = dis;
    }
}
