/*
 * Supplies the pages of a date pager: one ConventionFragment for each date entry, plus extra
 * trailing pages counted from the registered end views. Fragments are created lazily in
 * getFragment and cached by position. setData replaces the date list and notifies the pager.
 * getPageTitle and getPageTitle2 give each page's date and week labels.
 */
package com.cyritro.sport.fragment.dating;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.cyritro.footballlibrary.view.underlineindicator.IconPagerAdapter;
import com.cyritro.sport.bean.dating.ConventionDateListBean;
import com.cyritro.sport.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConventionFragmentAdapter extends FragmentStatePagerAdapter
		implements IconPagerAdapter {

	BaseFragment baseFragment;

	/**
	 * The cache is keyed by page position and entries are never removed. A fragment keeps the date
	 * bean it was built with, even after setData changes the list.
	 */
	private Map<Integer, BaseFragment> fragments = new HashMap<Integer, BaseFragment>();

	private ArrayList<ConventionDateListBean> conventionMainTimeBeans = new ArrayList<ConventionDateListBean>();
	FragmentManager fm;
	/**
	 * End views only add to getCount; getFragment does not use them.
	 */
	ArrayList<View> endViews = new ArrayList<View>();
	public ConventionFragmentAdapter(FragmentManager fm) {
		super(fm);

		this.fm = fm;


	}

	public Map<Integer, BaseFragment> getFragmentData() {
		return fragments;
	}
	public void addView(View tv){
		endViews.add(tv);
	}
	public ArrayList<View> getEndViews(){
		return endViews;
	}


	public void setData(List<ConventionDateListBean> conventionMainTimeBeans2) {
		conventionMainTimeBeans.clear();
		conventionMainTimeBeans.addAll(conventionMainTimeBeans2);
		notifyDataSetChanged();



	}
	public List<ConventionDateListBean> getData() {
		return conventionMainTimeBeans;
	}

	@Override
	public Fragment getItem(int arg0) {
		return getFragment(arg0);
	}
	public ConventionDateListBean getItemData(int position){
		if (conventionMainTimeBeans.size()>position){
			return conventionMainTimeBeans.get(position);
		}
		return null;
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as unchanged means notifyDataSetChanged does not rebuild pages that
		// already exist.
		return POSITION_UNCHANGED;
	}


	@Override
	public CharSequence getPageTitle(int position) {
		if (conventionMainTimeBeans.size()>position){
			return conventionMainTimeBeans.get(position).dateShow;
		}
		return null;
	}
	public CharSequence getPageTitle2(int position) {
		if (conventionMainTimeBeans.size()>position){
			return conventionMainTimeBeans.get(position).week;
		}
		return null;
	}

	private Fragment getFragment(int i) {// 通过索引 判断返回的Fragment
		if (fragments.get(i) == null) {// 未创建
			// A position past the date list gets a fragment with no data. For example, with 3
			// dates and 1 end view the count is 4, and position 3 gets the no-argument
			// constructor.
			if (conventionMainTimeBeans.size()>i){
				baseFragment =  new ConventionFragment(conventionMainTimeBeans.get(i));
			}else{
				baseFragment =  new ConventionFragment();
			}
			fragments.put(i, baseFragment);
		} else {
			baseFragment = fragments.get(i);
		}
		return baseFragment;
	}

	@Override
	public int getCount() {
		return conventionMainTimeBeans.size() + endViews.size();
	}

	/**
	 * The index argument is ignored; the call only notifies the pager.
	 */
	public void refreshPages(int index){
		notifyDataSetChanged();
	}

	@Override
	public int getIconResId(int index) {
		return 0;
	}

	/**
	 * Left empty, so the base class never removes the fragment when the page leaves the pager.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

}
