/*
 * Shows a ranking screen with a header label, a link to an explanation screen, a back button that
 * finishes the host activity, and a three-page ViewPager with a tab strip where every page is a
 * ListPaiHangFragment. The type and match id passed to setInitData choose the header text, the tab
 * titles and the arguments of every page. initView finds the views and wires the clicks, and
 * processLogic then attaches the adapter to the pager that initView found, so initView has to run
 * first.
 */
package com.cyritro.sport.fragment.guansai;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyritro.footballlibrary.view.underlineindicator.IconPagerAdapter;
import com.cyritro.sport.R;
import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.ui.football.JingCaiPaiHang;
import com.cyritro.sport.ui.football.JingCaiPaiHangToDay;
import com.cyritro.sport.view.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class PaihangFragment extends BaseFragment {

	private ViewPager pager;

	private ImageButton back;

	private TextView start;

	private TextView xianxiahuodong;

	private PagerSlidingTabStrip tabs1;

	/**
	 * The value 1 selects the TITLESA tab titles and the first header text; any other value,
	 * including the default 0, selects the other set.
	 */
	public int type;

	public int matchID;

	/**
	 * Must be called before the view is built, because initView and the adapter read both fields
	 * only when they run.
	 */
	public void setInitData(int type, int matchId) {
		this.type = type;
		matchID = matchId;
	}

	@Override
	public void initView() {
		pager = (ViewPager) view.findViewById(R.id.pager);
		// A limit of 4 is above the three pages the adapter reports, so once a page is created it
		// stays alive while the user swipes between pages.
		pager.setOffscreenPageLimit(4);
		back = (ImageButton) view.findViewById(R.id.activity_back);
		start = (TextView) view.findViewById(R.id.startaction);
		start.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		start.setText("排行榜说明");
		start.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The branch is chosen from the header text set below from type, not from type
				// itself; only the branch for the type-1 text reports the "rule_quiz" event.
				if (xianxiahuodong.getText().toString().equals("今日竞猜榜")) {
					Intent intent = new Intent(getActivity(), JingCaiPaiHang.class);
					startActivity(intent);
					setMaiDian("rule_quiz");
				} else {
					Intent intent = new Intent(getActivity(), JingCaiPaiHangToDay.class);
					startActivity(intent);
				}

			}
		});
		xianxiahuodong = (TextView) view.findViewById(R.id.xianxiahuodong);
		if (type == 1) {
			xianxiahuodong.setText("今日竞猜榜");
		} else {
			xianxiahuodong.setText("本场竞猜榜");
		}
		tabs1 = (PagerSlidingTabStrip) view.findViewById(R.id.tabs1);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
	}

	/**
	 * Reports a single analytics event whose map holds the name as both key and value, with 0 as
	 * the numeric value.
	 */
	private void setMaiDian(String statistic_name) {

		Map<String, String> map = new HashMap<String, String>();
		map.put(statistic_name, statistic_name);
		MobclickAgent.onEventValue(getActivity(), statistic_name, map, 0);

	}

	@Override
	public void processLogic() {
		// The child fragment manager makes the page fragments belong to this fragment rather than
		// to the activity.
		pager.setAdapter(new MyPager(getChildFragmentManager()));
		// The tab strip is bound after the adapter is set, because it takes its tab titles from
		// getPageTitle.
		tabs1.setViewPager(pager);
		pager.setCurrentItem(0);
		// The listener is registered on the tab strip and not on the pager, and only page
		// selection is passed on.
		tabs1.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				selecterPager(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	private void selecterPager(int position) {

	}

	public class MyPager extends FragmentStatePagerAdapter implements IconPagerAdapter {
		/**
		 * Both arrays are indexed by page position 0 to 2, which matches getCount.
		 */
		public String[] TITLES = { "本场土豪榜", "本场赢豆榜", "本场回报榜" };
		public String[] TITLESA = { "今日赢豆榜", "今日回报榜", "猜神总榜" };

		public MyPager(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			if (type == 1) {
				return TITLESA[position];
			}
			return TITLES[position];
		}

		ListPaiHangFragment baseFragment;

		@Override
		public Fragment getItem(int position) {
			// The page at position n gets rank n + 1; for example, position 1 calls setRank(2,
			// type, matchID) with the same type and match for every page.
			if (position == 0) {
				baseFragment = new ListPaiHangFragment();
				baseFragment.setRank(1, type, matchID);
			} else if (position == 1) {
				baseFragment = new ListPaiHangFragment();
				baseFragment.setRank(2, type, matchID);
			} else if (position == 2) {
				baseFragment = new ListPaiHangFragment();
				baseFragment.setRank(3, type, matchID);
			}
			return baseFragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public int getIconResId(int index) {
			// Returns 0 for every index, so no page has an icon.
			return 0;
		}

	}

	@Override
	public int setLayoutId() {
		return R.layout.action_list;
	}

}
