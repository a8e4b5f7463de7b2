/*
 * Shows the match-dating list as a tabbed pager built from a server list of dates, with an extra
 * tab at the end for picking a custom date. processLogic sets the title bar and fires the
 * date-list and read-marker requests, plus a navigation request when the intent carries a nonzero
 * id. When the date list arrives, onSuccess builds the adapter, attaches it to the pager and tabs,
 * and binds the current fragment. Tab changes update currentPostion and rebind through
 * boundCurrentFragment, while the date picker drives the last page.
 */
package com.cyritro.sport.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseBean;
import com.cyritro.sport.bean.dating.ConventionDateListBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.dating.ConventionFragment;
import com.cyritro.sport.fragment.dating.ConventionFragmentAdapter;
import com.cyritro.sport.fragment.dating.EndViewOnClickListener;
import com.cyritro.sport.fragment.dating.SlidingTabLayoutConvention;
import com.cyritro.sport.fragment.dating.floatbutton.FloatingActionButton;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.utils.time.SlideDateTimeListener;
import com.cyritro.sport.utils.time.SlideDateTimePicker;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.brivono.BaiduLocationHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class ConventionMainActivity extends BaseActivity{
	private ConventionFragment conventionFragment;
	public ConventionFragmentAdapter mAdapter;
	private ViewPager mPager;
	/**
	 * Page shown when the adapter is first attached; currentPostion starts at the same value.
	 */
	private final int INIT_FRGMENT_POS = 1;
	private TextView tv_right;
	private TextView endview;
	public int currentPostion =1;
	private int id;
	public FloatingActionButton fab;
	private SlidingTabLayoutConvention tabs;

	@Override
	public void initView() {
		String brand = android.os.Build.BRAND;
		String model = android.os.Build.MODEL;
		// Initialises the Baidu map SDK and starts a location helper with the application context;
		// its callback ignores every update.
		SDKInitializer.initialize(MyApplication.getInstance());
		new BaiduLocationHelper(MyApplication.getInstance(), new BaiduLocationHelper.BaiduLocationCallBack() {
			@Override
			public void updateLocation(BDLocation newlocation) {
			}
		}).start();
		tv_right = (TextView) findViewById(R.id.tv_right);
		mPager = (ViewPager) findViewById(R.id.pager);
		// Inflated without a parent; it is handed to the adapter and later displays the custom
		// date the user picked.
		endview = (TextView) LayoutInflater.from(this).inflate(R.layout.convention_main_tab_end_view, null, false);
		fab = (FloatingActionButton) findViewById(R.id.fab);
		tabs = (SlidingTabLayoutConvention) findViewById(R.id.tabs);
		tabs.setCustomTabViewTowTitle(R.layout.convention_main_tab_item, R.id.tv_convention_tab_title1,R.id.tv_convention_tab_title2);
		tabs.setIndicatorThickness(3);
		tabs.setTabModle(Gravity.CENTER);
		tabs.setDividerColors(Color.BLUE);
	}
	
	@Override
	public void setListener(){
		super.setListener();
		tv_right.setOnClickListener(this);
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No stored user id means not logged in, so the button opens login; otherwise it
				// only shows a toast.
				if(TextUtils.isEmpty(SharedPreferencesUtil.getUserId(ConventionMainActivity.this))){
					Intent intent = new Intent(ConventionMainActivity.this,JYLoginActivity.class);
					startActivity(intent);
				}else{
					toast("添加球队");
				}
			}
		});
      tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Records the selected page so boundCurrentFragment can refresh
				// currentConventionDateBean and conventionFragment for it.
				currentPostion = position;
				boundCurrentFragment(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
        tabs.addEndOnClickListener(new EndViewOnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a date-only picker starting at the current date; the chosen date arrives
                // in listener.
                new SlideDateTimePicker.Builder(getSupportFragmentManager())
                                .setListener(listener)
                                .setInitialDate(new Date())
                                .setIs24HourTime(false).setIsShowSelectTime(false)
                                .build()
                                .show();
            }
        });
	}
	
	@Override
	public void processLogic() {
		super.processLogic();
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("我的约球");
		txt_title.setText("约球");
		requestData();
		// The id extra defaults to 0, in which case WaistNavSelect sends no request.
		id = getIntent().getIntExtra("id", 0);
		WaistNavSelect();
	}

	public void WaistNavSelect() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		if(id!=0){
			params.put("id", id);
			postRequest(Constant.WAIST_NAV_SELECT, params, Constant.WAIST_NAV_SELECT);
		}
	}

	private void requestData() {
			HashMap<String, Object> params = new HashMap<String, Object>();
			postRequest(Constant.CONVENTION_ALL_DATE_LIST, params, Constant.CONVENTION_ALL_DATE_LIST);
			HashMap<String, Object> params_Read = new HashMap<String, Object>();
			params_Read.put("id", 4);
			postRequest(Constant.FOUND_MASSEGE_READ, params_Read, Constant.FOUND_MASSEGE_READ);
	}
	
	@Override
	public int setLayoutId() {
		return R.layout.convention_main_pager;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_right:
			if(TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getApplicationContext()))){
				Intent intent = new Intent(this, JYLoginActivity.class);
				startActivity(intent);
			}else{
				Intent intent = new Intent(this, ConventionMyTakeActivity.class);
				startActivity(intent);
			}
			break;
		}
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
		super.onSuccess(responseInfo, tag);
		// equals is used here, so this tag match does not depend on string identity.
		if (Constant.CONVENTION_ALL_DATE_LIST.equals(tag)) {
			BaseBean conventiondata = JsonUtil.jsonArray(responseInfo.result, ConventionDateListBean.class, tag);
			// An empty list leaves the pager without an adapter and shows the server message
			// instead.
			if (conventiondata.data.size() > 0) {
				mAdapter = new ConventionFragmentAdapter(getSupportFragmentManager());
				// The end view is added before the data; the picker listener later treats the
				// adapter's last page, getCount() - 1, as the custom-date page.
				mAdapter.addView(endview);
				mAdapter.setData(conventiondata.data);
				mPager.setAdapter(mAdapter);
				// setCurrentItem runs before tabs.setViewPager, then the fragment at
				// currentPostion is bound explicitly, which is 1 unless a tab was selected
				// earlier.
				mPager.setCurrentItem(INIT_FRGMENT_POS);
				tabs.setViewPager(mPager);
				boundCurrentFragment(currentPostion);
			}else{
				toast(conventiondata.msg);
			}
		} 
	}
	
	@Override
	public void onFailure(HttpException error, String msg, String tag) {
		super.onFailure(error, msg, tag);
		toast(msg);
	}

    private SlideDateTimeListener listener = new SlideDateTimeListener() {
        @Override
        public void onDateTimeSet(Date date) {
            // Moves to the last page, writes the picked day into the end tab, and hands that
            // page's ConventionFragment the date in epoch milliseconds.
            mPager.setCurrentItem(mAdapter.getCount()-1);
            endview.setText(mFormatter.format(date));

            ((ConventionFragment)mAdapter.getFragmentData().get(mAdapter.getCount()-1
                    )).setCustomData(date.getTime());
        }
    };

    /**
     * Zero-padded year-month-day for the end tab label; the time of day is dropped.
     */
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd");

    public ConventionDateListBean currentConventionDateBean;
    /**
     * Shows the floating button, caches the item data and, when the page is a ConventionFragment,
     * that fragment, returning true only then. Any exception, such as a call before mAdapter
     * exists, is printed and false is returned.
     */
    public boolean boundCurrentFragment(int position){
		fab.show();
		try {
		Fragment fragment = mAdapter.getItem(position);
		currentConventionDateBean = mAdapter.getItemData(position);
        if(fragment instanceof ConventionFragment){
        	conventionFragment = (ConventionFragment) fragment;
			 return true;
        }
		} catch (Exception e) {
			e.printStackTrace();
		}
        return false;
	}
}
