/*
 * Shows a data screen with five tab labels above one content frame, and tapping a label swaps in
 * the root view of the matching pager. Each pager is built lazily on first use and kept in a
 * field, so later taps reuse it and only ask it to reload its data. setListener must run after
 * initView, because it wires the labels found there and puts the points pager in the frame as the
 * first selection. setUserVisibleHint logs an analytics event and warns about a missing network,
 * but only while the fragment is attached.
 */
package com.cyritro.sport.fragment.jianye;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.sport.R;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.pager.JanYeSaiChengPager;
import com.cyritro.sport.pager.JiFenPager;
import com.cyritro.sport.pager.SheShouPager;
import com.cyritro.sport.pager.ZhongChaoSaiShiPager;
import com.cyritro.sport.pager.ZhuGongPager;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据
 */
public class DataFragment extends BaseFragment implements View.OnClickListener {

	private TextView tv_jf;// 积分
	private TextView tv_ss;// 射手
	private TextView tv_zg;// 助攻
	private TextView tv_jysc;// 建业赛程
	private TextView tv_zcss;// 中超赛事

	/**
	 * The label drawn as selected; onClick clears it before switching and marks the new one
	 * afterwards.
	 */
	private TextView currentSelected;

	private FrameLayout fl_content;

	private JiFenPager jfPager;// 积分界面
	private SheShouPager ssPager;// 射手界面
	private ZhuGongPager zgPager;// 助攻界面
	private JanYeSaiChengPager jyscPager;// 建业赛程
	private ZhongChaoSaiShiPager zcssPager;// 中超赛事

	/**
	 * Last value passed to setUserVisibleHint.
	 */
	private boolean isVisibleToUser;
	/**
	 * Set in onAttach and cleared in onDetach so that setUserVisibleHint can tell whether
	 * getActivity has an activity to use.
	 */
	private boolean isAttach;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		isAttach = true;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		isAttach = false;
	}


	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.isVisibleToUser = isVisibleToUser;
		// Hints that arrive before onAttach or after onDetach are still recorded in the field, but
		// the analytics event and the toast are skipped.
		if(!isAttach){
			return;
		}
		if (this.isVisibleToUser) {
			HashMap<String, String> map=new HashMap<String, String>();
			map.put("Data", "Data");
			MobclickAgent.onEventValue(getActivity(), "Data", map, 0);
		}
		// The offline toast shows only when the fragment is visible and the IMAGE_SET preference
		// is empty, so any stored value there turns the network check off.
		String iset=SharedPreferencesUtil.getStringData(getActivity(), Constant.IMAGE_SET, "");
		if (isVisibleToUser && TextUtils.isEmpty(iset)) {
			boolean netWorkState=NetWorkStateUtils.isNetworkConnected(getActivity());
			if(!netWorkState){
				Toast.makeText(getActivity(), "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
			}
		}
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public int setLayoutId() {
		return R.layout.datafragment;
	}

	@Override
	public void processLogic() {

	}

	@Override
	public void initView() {
		tv_jf = (TextView) view.findViewById(R.id.tv_jf);
		tv_ss = (TextView) view.findViewById(R.id.tv_ss);
		tv_zg = (TextView) view.findViewById(R.id.tv_zg);
		tv_jysc = (TextView) view.findViewById(R.id.tv_jysc);
		tv_zcss = (TextView) view.findViewById(R.id.tv_zcss);

		fl_content = (FrameLayout) view.findViewById(R.id.fl_content);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void setListener() {
		tv_jf.setOnClickListener(this);
		tv_ss.setOnClickListener(this);
		tv_zg.setOnClickListener(this);
		tv_jysc.setOnClickListener(this);
		tv_zcss.setOnClickListener(this);
		// The points label starts selected and its pager's view is added directly, without calling
		// requestJiFenData here.
		currentSelected = tv_jf;
		currentSelected.setSelected(true);
		fl_content.removeAllViews();
		if (jfPager == null) {
			jfPager = new JiFenPager(getActivity());
		}
		fl_content.addView(jfPager.getRootView());
	}

	@Override
	public void onClick(View v) {
		View rootView = v;
		// The old highlight is cleared before the switch, and each case sets currentSelected to
		// the tapped label so that the call after the switch highlights it.
		currentSelected.setSelected(false);
		switch (v.getId()) {
		case R.id.tv_jf:// 积分
			if (jfPager == null) {
				jfPager = new JiFenPager(getActivity());
			}
			rootView = jfPager.getRootView();
			currentSelected = (TextView) v;
			jfPager.requestJiFenData();
			break;
		case R.id.tv_ss:// 射手
			if (ssPager == null) {
				ssPager = new SheShouPager(getActivity());
			}
			rootView = ssPager.getRootView();
			currentSelected = (TextView) v;
			ssPager.requestSheShouData();
			break;
		case R.id.tv_zg:// 助攻
			if (zgPager == null) {
				zgPager = new ZhuGongPager(getActivity());
			}
			rootView = zgPager.getRootView();
			currentSelected = (TextView) v;
			zgPager.requestZhGongData();
			break;
		case R.id.tv_jysc:// 建业赛程
			if (jyscPager == null) {
				jyscPager = new JanYeSaiChengPager(getActivity());
			}
			rootView = jyscPager.getRootView();
			currentSelected = (TextView) v;
			// The schedule pager's image field may still be null, so it is hidden only when
			// present.
			if (jyscPager.jysc_image != null) {
				jyscPager.jysc_image.setVisibility(View.GONE);
			}
			jyscPager.requestJanYeSaiChengData();
			break;
		case R.id.tv_zcss:// 中超赛事
			if (zcssPager == null) {
				zcssPager = new ZhongChaoSaiShiPager(getActivity());
			}
			rootView = zcssPager.getRootView();
			currentSelected = (TextView) v;
			if (zcssPager.zcss_image != null) {
				zcssPager.zcss_image.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
		currentSelected.setSelected(true);
		// Removing first keeps exactly one pager view in the frame at a time.
		fl_content.removeAllViews();
		fl_content.addView(rootView);
	}
}
