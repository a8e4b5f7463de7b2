/*
 * Shows two list pages, the people a user follows and that user's followers, in a ViewPager with
 * an underline indicator, and colours the matching header label red for the current page. Each
 * onResume posts three requests, each tagged with its endpoint constant, and onSuccess routes each
 * response by tag to parse, parse1 or parse2. Those methods write the counts into the header
 * labels and hand the lists to FenSiFragment and GunZhuFragment through their static setters.
 * Static fields are shared between instances and with other classes: userId and ifUser are set
 * through setData and setUser, and setIvVisible reaches the red-dot view through a static
 * reference. onDestroy clears those static view references so later calls and responses find null
 * and stop.
 */
package com.cyritro.sport.ui;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.view.underlineindicator.PagerInterface;
import com.cyritro.footballlibrary.view.underlineindicator.UnderlinePageIndicator;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.faxian.GuanZhuFenSiAdapter;
import com.cyritro.sport.bean.BaseBean;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.GuanZhuFenSiBean;
import com.cyritro.sport.bean.YaoQingBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.FenSiFragment;
import com.cyritro.sport.fragment.GunZhuFragment;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 粉丝or关注页面
 */
public class GuanZhuAndFenSi extends BaseActivity implements PagerInterface {
    /**
     * 1 selects the "我的" header labels; any other value selects "Ta的". It is set through setUser
     * and reset to 0 in onDestroy.
     */
    private static int ifUser = 0;
    private ImageView image_back;
    /**
     * Static so that the static setIvVisible can reach it; it is set to null in onDestroy.
     */
    private static ImageView image_hong1;
    private static ImageView iv_fangdajing;
    private ViewPager vp_faxian;
    private UnderlinePageIndicator indicator;
    private static TextView tv_guanzhu_persons;
    private static TextView tv_fensi_persons;
    private BaseDataBean<GuanZhuFenSiBean> parseDataObject;
    private BaseDataBean<GuanZhuFenSiBean> parseDataObject1;
    private RelativeLayout rl_liaotian;
    private static TextView tv_liaotian;
    private int id;
    private int pageNo = 1;
    private int pageSize = 20;
    private int size;
    /**
     * Overwritten with totalCount by each successful followers response.
     */
    private int fensi = 22;
    /**
     * Set through setData and sent as "userId" with both list requests.
     */
    public static int userId;
    /**
     * Read once, when the class is first loaded, and compared as a string with userId in
     * setIvVisible.
     */
    static String userId2 = SharedPreferencesUtil.getUserId(MyApplication.getInstance());
    private int size1 = 0;

    public static void setVisible(int size) {
    }

    /**
     * @param aBoolean  是否有小红点
     */
    public static void setIvVisible(boolean aBoolean){
        // No live view, either before initView or after onDestroy, so there is nothing to update.
        if (image_hong1 == null) {
            return;
        }
        // The dot follows aBoolean only when viewing the stored user. For example, userId2 "15"
        // and userId 15 give "15" on both sides, so aBoolean decides; userId 16 always hides the
        // dot.
        if(userId2.equals(""+userId)){
            if (aBoolean){
                image_hong1.setVisibility(View.VISIBLE);
            } else{
                image_hong1.setVisibility(View.GONE);
            }
        }else{
            image_hong1.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The three requests go out back to back, and each response is handled on its own by its
        // tag, so they may arrive in any order.
        requestSalle();
        requestSalle1();
        qingqiu();
    }

    @Override
    public int setLayoutId() {
        return R.layout.guanzhu_fensi_pager;
    }

    @Override
    public void initView() {
        image_back = (ImageView) findViewById(R.id.image_back);
        image_hong1 = (ImageView) findViewById(R.id.image_hong1);
        iv_fangdajing = (ImageView) findViewById(R.id.iv_fangdajing);
        iv_fangdajing.setVisibility(View.VISIBLE);
        vp_faxian = (ViewPager) findViewById(R.id.vp_faxian);
        indicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
        tv_guanzhu_persons = (TextView) findViewById(R.id.tv_guanzhu_persons);
        tv_fensi_persons = (TextView) findViewById(R.id.tv_fensi_persons);
        // Starts grey; the selected() call below sets the red label.
        tv_guanzhu_persons.setTextColor(Color.parseColor("#6c6c6c"));
        // 设置点击事件
        tv_guanzhu_persons.setOnClickListener(this);
        tv_fensi_persons.setOnClickListener(this);
        SharedPreferencesUtil.getUserId(MyApplication.getInstance());
        vp_faxian.setAdapter(new GuanZhuFenSiAdapter(getSupportFragmentManager()));
        // setPageSelected(this) sends page changes to onSelected, which keeps the label colours in
        // step when the user swipes.
        indicator.underLineHeight = 5;
        indicator.setPageSelected(this);
        indicator.setFades(false);
        indicator.setViewPager(vp_faxian);
        indicator.setSelectedColor(getResources().getColor(
                R.color.indicator_selector_color));

        // An "isType" extra of 1 opens the followers page; 0, any other value or no extra opens
        // the following page.
        if (getIntent().getIntExtra("isType", 0) == 1) {
            selected(1);
            vp_faxian.setCurrentItem(1);
        } else {
            selected(0);
            vp_faxian.setCurrentItem(0);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_guanzhu_persons:
                selected(0);
                vp_faxian.setCurrentItem(0);
                break;
            case R.id.tv_fensi_persons:
                selected(1);
                vp_faxian.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void setListener() {
        image_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // When opened with "tuisong" true, GuideAct is started before finishing; onKeyDown
                // does the same for the back key.
                if(getIntent().getBooleanExtra("tuisong", false)){
                    startActivity(new Intent(GuanZhuAndFenSi.this, GuideAct.class));
                }
                finish();

            }
        });
        iv_fangdajing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuanZhuAndFenSi.this,SouSuoActivity.class));
            }
        });

    }

    @Override
    public void processLogic() {
        // A missing "id" extra defaults to 0, and WaistNavSelect then sends nothing.
        id = getIntent().getIntExtra("id", 0);
        WaistNavSelect();

    }

    public void WaistNavSelect() {
        HashMap<String, Object> params = new HashMap<>();
        // onSuccess below has no branch for the WAIST_NAV_SELECT tag, so only super.onSuccess
        // receives this response.
        if (id != 0) {
            params.put("id", id);
            postRequest(Constant.WAIST_NAV_SELECT, params, Constant.WAIST_NAV_SELECT);
        }

    }

    @Override
    public void onSelected(int position) {
        selected(position);
    }

    private void selected(int position) {
        // Both labels are reset to grey first, so only the label for the position ends up red; a
        // position other than 0 or 1 leaves both grey.
        tv_guanzhu_persons.setTextColor(Color.parseColor("#6c6c6c"));
        tv_fensi_persons.setTextColor(Color.parseColor("#6c6c6c"));
        switch (position) {
            case 0:
                tv_guanzhu_persons.setTextColor(Color.parseColor("#EA2226"));
                break;
            case 1:
                tv_fensi_persons.setTextColor(Color.parseColor("#EA2226"));
                break;
            default:
                break;
        }
    }

    public static void setUser(int i) {
        ifUser = i;
    }

    /**
     * 获取关注的人页面
     */
    public void requestSalle() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // An int joined with "" is never an empty string, so userId is always sent, including the
        // default 0.
        if (!TextUtils.isEmpty(userId + "")) {
            params.put("userId", userId);
        }
        postRequest(Constant.CHCEK_GUAN_PERSONS, params, Constant.CHCEK_GUAN_PERSONS);
    }

    /**
     * 获取邀请列表
     */
    public void qingqiu() {
        // Sent with no parameters, so the result does not depend on userId.
        postRequest(Constant.GUAN_ZHU_LIST, null, Constant.GUAN_ZHU_LIST);

    }

    /**
     * 获取粉丝页面
     */
    public void requestSalle1() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        if (!TextUtils.isEmpty(userId + "")) {
            params.put("userId", userId);
        }

        postRequest(Constant.CHCEK_FEN_SI, params, Constant.CHCEK_FEN_SI);
    }

    /**
     * 粉丝
     *
     * @param result
     */
    private void parse(String result) {
        // Acts only on code 100 with a non-null list. It caches the raw JSON in shared preferences
        // under the CHCEK_FEN_SI key, and for example totalCount 8 with ifUser 1 gives the label
        // "我的粉丝  8".
        parseDataObject = JsonUtil.parseDataObject(result,
                GuanZhuFenSiBean.class);
        if (parseDataObject.code == 100) {
            if (parseDataObject.data.list != null) {
                SharedPreferencesUtil.saveStringData(
                        MyApplication.getInstance(), Constant.CHCEK_FEN_SI,
                        result);
                fensi = parseDataObject.data.totalCount;
                if (ifUser == 1) {
                    tv_fensi_persons.setText("我的粉丝"+"  " + fensi);
                } else {
                    tv_fensi_persons.setText("Ta的粉丝"+"  " + fensi);
                }
                FenSiFragment.setData(parseDataObject.data.list);
            } else {
                return;
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Clears the static views only if they still belong to this instance; if another instance
        // has run initView since, its references are kept.
        if (image_hong1 == findViewById(R.id.image_hong1)) {
            image_hong1 = null;
            iv_fangdajing = null;
            tv_guanzhu_persons = null;
            tv_fensi_persons = null;
            tv_liaotian = null;
        }
        super.onDestroy();
        // Runs after super.onDestroy, so the next instance starts with the "Ta的" labels until
        // setUser is called again.
        ifUser = 0;
    }

    /**
     * 关注的人
     *
     * @param result
     */
    private void parse1(String result) {
        parseDataObject1 = JsonUtil.parseDataObject(result,
                GuanZhuFenSiBean.class);
        if (parseDataObject1.code == 100) {
            // Only data is checked here, so a null list is passed to GunZhuFragment as it is.
            if (parseDataObject1.data != null) {
                int totalCount = parseDataObject1.data.totalCount;
                if (ifUser == 1){
                    tv_guanzhu_persons.setText("关注的人"+"  "+totalCount);
                }else{
                    tv_guanzhu_persons.setText("Ta的关注"+"  "+totalCount);
                }

                GunZhuFragment.setData(parseDataObject1.data.list);
            } else {
                return;
            }
        }

    }

    /**
     * 邀请
     *
     * @param result
     */
    private void parse2(String result) {
        // Counts the entries whose status is 1. For example, statuses 1, 0, 1 give setCount(2),
        // while an empty list sends -1 rather than 0.
        int x = 0;
        BaseBean<YaoQingBean> mBaseBean = JsonUtil.jsonArray(result, YaoQingBean.class, "YaoQingBean");
        if (mBaseBean.code == 100) {
            if (mBaseBean.data.size() > 0) {
                List<YaoQingBean> data = mBaseBean.data;
                for (YaoQingBean aData : data) {
                    if (aData.status == 1) {
                        x++;
                    }
                }
                GunZhuFragment.setCount(x);
            } else {
                GunZhuFragment.setCount(-1);
            }
        }

    }

    /**
     * It must be called before onResume sends its requests for them to use this id, and it also
     * passes the id to both fragments.
     */
    public static void setData(int i) {
        userId = i;
        GunZhuFragment.userid(userId);
        FenSiFragment.userid(userId);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
        super.onSuccess(responseInfo, tag);
        // Null once onDestroy has cleared it, so responses that arrive after the page is gone are
        // dropped.
        if (tv_fensi_persons == null) {
            return;
        }
        if (tag.equals(Constant.CHCEK_FEN_SI)) {
            // An empty body is skipped only for the followers response; the other two tags go to
            // their parsers without this check.
            if (!TextUtils.isEmpty(responseInfo.result)) {
                parse(responseInfo.result);
            } else {
                return;
            }
        } else if (tag.equals(Constant.CHCEK_GUAN_PERSONS)) {
            parse1(responseInfo.result);
        } else if (tag.equals(Constant.GUAN_ZHU_LIST)){
            parse2(responseInfo.result);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key acts like the back image, and returning false after finish leaves the
        // default back handling unused.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if(getIntent().getBooleanExtra("tuisong", false)){
                startActivity(new Intent(GuanZhuAndFenSi.this, GuideAct.class));
            }
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
