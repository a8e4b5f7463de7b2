/*
 * Shows three activity tabs in a ViewPager with a header text that follows the selected tab. It
 * also has a start button that, for a logged-in user, fetches the user's info and then opens
 * either phone binding or the publish screen. initView finds the views and must run before
 * processLogic, which sets up the adapter and the tab strip and sends two requests of its own. The
 * static pager and header let setFragment switch tabs from outside, and onDestroyView clears them
 * only while they still belong to this instance's view.
 */
package com.cyritro.sport.action;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.view.underlineindicator.IconPagerAdapter;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.UserInfoDing;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.ui.BindingPhoneActivity;
import com.cyritro.sport.ui.JYLoginActivity;
import com.cyritro.sport.utils.FastClick;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.view.PagerSlidingTabStrip;

import java.util.HashMap;

public class ActionAllFragment extends BaseFragment {
    /**
     * Taken from the host activity's intent extra "id". The value 0 means no id was given, and
     * WaistNavSelect then sends nothing.
     */
    private int id;
    private boolean isPhoneVerified;
    private String phonenumber;
    private int x = 0;
    private int pagerNum = 0;
    /**
     * pager and xianxiahuodong are static so setFragment() can switch tabs without an instance.
     * They refer to the views from the most recent initView until that view is destroyed.
     */
    private static ViewPager pager;

    private ImageButton back;
    private TextView start;

    private static TextView xianxiahuodong;
    public static int h = 1;

    private PagerSlidingTabStrip tabs1;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        super.initView();
        pager = (ViewPager) view.findViewById(R.id.pager);
        // There are only three pages, so a limit of 4 keeps every tab fragment alive instead of
        // letting the adapter drop pages that are off screen.
        pager.setOffscreenPageLimit(4);
        back = (ImageButton) view.findViewById(R.id.activity_back);
        start = (TextView) view.findViewById(R.id.startaction);
        xianxiahuodong = (TextView) view.findViewById(R.id.xianxiahuodong);
        tabs1 = (PagerSlidingTabStrip) view.findViewById(R.id.tabs1);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        start.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty stored user id means not logged in. The login screen opens and no
                // request is sent.
                if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getActivity()))) {
                    // 未登录状态
                    startActivity(new Intent(getActivity(), JYLoginActivity.class));
                    return;
                } else {
                    // A tap that FastClick reports as a fast repeat is dropped, so rapid taps
                    // don't send duplicate user-info requests.
                    if (!FastClick.isFastClick()) { // 单击防止重复点击
                        // 已登录状态
                        PostUserMineInfo();
                    }
                }
            }
        });
    }

    /**
     * 获取用户手机号
     */
    private void PostUserMineInfo() {
        // The endpoint constant also serves as the request code, which is how onSuccess recognises
        // the response. The params map is empty.
        if (!TextUtils.isEmpty(Constant.USER_MINE_INFO)) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            postRequest(Constant.USER_MINE_INFO, params, Constant.USER_MINE_INFO);
        }

    }

    @Override
    public void onFailure(HttpException error, String code, String desc) {
        // One handler covers every request this fragment sends, including the nav and read
        // requests, so any of them failing shows the same toast.
        toast("获取数据失败");
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0, String requestCode) {
        super.onSuccess(arg0, requestCode);
        // 用户手机号信息
        if (requestCode == Constant.USER_MINE_INFO) {
            if (!TextUtils.isEmpty(arg0.result)) {
                parse(arg0.result);
            } else {
                // An empty body only prints to standard output, so the user sees no message and
                // nothing opens.
                System.out.println("空");
            }
        }
    }

    /**
     * 解析用户数据
     *
     * @param result
     */
    private void parse(String result) {
        // UserInfoDing is given as the type of the data part, which is why data is cast to
        // UserInfoDing below.
        BaseDataBean dataBean = JsonUtil.parseDataObject(result, UserInfoDing.class);
        try {
            // Only code 100 continues. Any other code ends with no navigation and no message; a
            // missing data or baseInfo that throws shows a failure message.
            if (dataBean.code == 100) {
                // Both values are kept in fields because getBound reads them right after.
                isPhoneVerified = ((UserInfoDing) dataBean.data).baseInfo.isPhoneVerified;
                phonenumber = ((UserInfoDing) dataBean.data).baseInfo.mobilephone;
                getBound();
            }
        } catch (Exception e) {
            toast("获取数据失败");
        }

    }

    // 判断用户是否绑定了手机号
    public void getBound() {
        // Publishing needs a verified phone. Without one the user goes to BindingPhoneActivity;
        // with one, ActionFabuActivity opens with the number in the "phonenumber" extra.
        if (!(isPhoneVerified)) {// 没有绑定手机
            Intent intent = new Intent(getActivity(), BindingPhoneActivity.class);
            startActivity(intent);
        } else {// 绑定过手机
            // 去发起活动
            Intent intent = new Intent(getActivity(), ActionFabuActivity.class);
            intent.putExtra("phonenumber", phonenumber);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        x = 0;
        pagerNum = 0;
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    /**
     * Switches to tab 1 and sets the matching header. It does nothing when no view from initView
     * is currently alive.
     */
    public static void setFragment() {
        if (pager == null || xianxiahuodong == null) {
            return;
        }
        // Index 1 is the "我发起的" tab in MyPager's TITLES, which is why the header gets the same
        // text.
        pager.setCurrentItem(1);
        xianxiahuodong.setText("我发起的");
    }

    private void selecterPager(int position) {
        // Tabs 1 and 2 list the user's own activities, so they need a login. Without a stored user
        // id the login screen opens and the pager jumps back to tab 0.
        if (position == 1 || position == 2) {
            if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getActivity()))) {
                startActivity(new Intent(getActivity(), JYLoginActivity.class));
                pager.setCurrentItem(0);
                return;
            } else {
                if (position == 1) {
                    xianxiahuodong.setText("我发起的");
                } else if (position == 2) {
                    xianxiahuodong.setText("我报名的");
                }

            }
        } else {
            // Position 0, the "全部" tab, gets the general header.
            xianxiahuodong.setText("活动召集令");
        }
    }

    public void WaistNavSelect() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The nav request goes out only for a non-zero id. For example, an intent with no "id"
        // extra gives 0 and skips it.
        if (id != 0) {
            params.put("id", id);
            postRequest(Constant.WAIST_NAV_SELECT, params, Constant.WAIST_NAV_SELECT);
        }
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // getActivity() is assumed non-null here, so processLogic must run while the fragment is
        // attached.
        id = getActivity().getIntent().getIntExtra("id", 0);
        WaistNavSelect();
        HashMap<String, Object> params = new HashMap<String, Object>();
        // This read request always posts the fixed id 3. Its response is not handled in onSuccess.
        params.put("id", 3);
        postRequest(Constant.FOUND_MASSEGE_READ, params,
                Constant.FOUND_MASSEGE_READ);
        // The child fragment manager makes the tab fragments belong to this fragment rather than
        // to the activity.
        pager.setAdapter(new MyPager(getChildFragmentManager()));
        // The tab strip is bound only after the adapter is set, so it can read the page count and
        // titles.
        tabs1.setViewPager(pager);
        pager.setCurrentItem(0);
        // The page listener is registered on the tab strip, not on the pager, and each selection
        // is routed to selecterPager to update the header or force a login.
        tabs1.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                selecterPager(arg0);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Another instance's initView may have replaced the static views since. They are nulled
        // only if the static pager is still this view's pager, so a newer live instance keeps its
        // references.
        if (view != null && pager == view.findViewById(R.id.pager)) {
            pager = null;
            xianxiahuodong = null;
        }
        super.onDestroyView();
    }

    @Override
    public int setLayoutId() {
        return R.layout.action_list;
    }

    /**
     * The adapter has a fixed count of three pages, and each title comes from TITLES by index.
     */
    public class MyPager extends FragmentStatePagerAdapter implements
            IconPagerAdapter {
        public MyPager(FragmentManager fm) {
            super(fm);
        }

        public String[] TITLES = {"全部", "我发起的", "我报名的"};

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions come from a pager whose count is 3, so the index stays within TITLES.
            return TITLES[position];
        }

        /**
         * Holds only the fragment created by the latest getItem call. Each call overwrites it.
         */
        BaseFragment baseFragment;

        @Override
        public Fragment getItem(int arg0) {
            // Page 0 is ActionFragment, page 1 ("我发起的") is ActionFragment2, and page 2 ("我报名的") is
            // ActionFragment1. Any other index would return the previously created fragment.
            if (arg0 == 0) {
                baseFragment = new ActionFragment();
            } else if (arg0 == 1) {
                baseFragment = new ActionFragment2();
            } else if (arg0 == 2) {
                baseFragment = new ActionFragment1();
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
            return 0;
        }
    }

}
