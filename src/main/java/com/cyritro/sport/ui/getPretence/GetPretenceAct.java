/*
 * Shows one prize record's claim progress and walks the user through real-name certification,
 * binding a delivery address, sharing, and finally claiming. processLogic reads wealId, type,
 * title and item from the launching Intent and requests WEAL_INFO, and onResume repeats that
 * request after the first resume so changes made in the certification or address screens appear.
 * Every request goes through requestData with a tag, and onResponseBack dispatches on that tag. A
 * WEAL_INFO reply redraws the three step rows, the shipping panel and the claim button, while a
 * successful MEWEALGET reply locks the button. The claim button is enabled only when all three
 * steps are done and the prize is not yet claimed.
 */
package com.cyritro.sport.ui.getPretence;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.Comments;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.data.WealListBean;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.ui.orderPerson.ShangchengOrderAdressAct;
import com.cyritro.sport.ui.UserCertificationActivity;
import com.cyritro.sport.ui.UserCertificationActivityConcise;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.OneKeyShareCustomDialogUtils;
import com.cyritro.sport.utils.ShareSDKConfigUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.utils.UmShareUtils;

import java.util.HashMap;

import okhttp3.Call;

/**
 * The share callbacks below are all empty; the share count is posted from the dialog's item click
 * instead.
 */
public class GetPretenceAct extends BaseActivity implements ShareSDKConfigUtil.MPlatformActionListener {
    private Application application;
    private TextView tv_title_gift;
    private TextView btn_certify;
    private TextView btn_certify_state;
    private TextView btn_certify_state_fail;
    private TextView btn_certify2;
    private TextView btn_certify_state2;
    private TextView tv_address_gift;
    private TextView btn_certify3;
    private TextView btn_certify_state3;
    private View view1;
    private TextView tv_btn_getgift;
    private RelativeLayout rl_adds;
    private TextView tv_toast;
    private ScrollView scrollview;
    private ImageView left_imageview;
    private ImageView left_imageview2;
    private ImageView left_imageview3;
    private TextView tv_time_tijiao;
    private TextView tv_get_gift;
    private TextView tv_time_kuaidi;
    private TextView tv_kuaidi_state;
    private RelativeLayout rl_kuaidi_info;
    /**
     * Record id from the Intent, 0 when absent; sent as wealId to WEAL_INFO and WEAL_SHARE, and as
     * masterKey to MEWEALGET.
     */
    private int wealId;
    /**
     * Share content (picture, description, title, link) from the serializable "item" extra; when
     * null, the share dialog shows an error toast instead of sharing.
     */
    private WealListBean.WealList item;
    private OneKeyShareCustomDialogUtils sharePage;
    /**
     * Prize type from the Intent, 0 when absent, passed unchanged to MEWEALGET.
     */
    private int type;

    @Override
    public int setLayoutId() {
        return R.layout.act_get_pretence;
    }

    @Override
    public void initView() {
        // The application context is used to read the stored mobile number and to start the full
        // certification screen.
        application = getApplication();
        //标题，在BaseActivity中已经定义好
        txt_title.setText("领取奖品");
        //布局
        tv_title_gift = (TextView) findViewById(R.id.tv_title_gift);//恭喜您获得奖品
        btn_certify = (TextView) findViewById(R.id.btn_certify);//实名认证
        btn_certify.setOnClickListener(this);
        btn_certify_state = (TextView) findViewById(R.id.btn_certify_state);//已认证
        btn_certify_state_fail = (TextView) findViewById(R.id.btn_certify_state_fail);//认证失败
        btn_certify2 = (TextView) findViewById(R.id.btn_certify2);//绑定地址
        btn_certify2.setOnClickListener(this);
        btn_certify_state2 = (TextView) findViewById(R.id.btn_certify_state2);// 编辑地址
        // The bind and edit buttons open the same address screen; onResume then refetches
        // WEAL_INFO so the new address shows.
        btn_certify_state2.setOnClickListener(this);
        tv_address_gift = (TextView) findViewById(R.id.tv_address_gift);//收货人的信息
        view1 = findViewById(R.id.view1);//分割线
        btn_certify3 = (TextView) findViewById(R.id.btn_certify3);//前往分享
        btn_certify3.setOnClickListener(this);
        btn_certify_state3 = (TextView) findViewById(R.id.btn_certify_state3);//已分享
        tv_btn_getgift = (TextView) findViewById(R.id.tv_btn_getgift);//领取奖品按钮
        // Whether this button is enabled is decided by parserWealInfo and by the MEWEALGET reply.
        tv_btn_getgift.setOnClickListener(this);
        tv_time_tijiao = (TextView) findViewById(R.id.tv_time_tijiao);// 提交时间
        tv_get_gift = (TextView) findViewById(R.id.tv_get_gift);//实名认证的标题
        tv_time_kuaidi = (TextView) findViewById(R.id.tv_time_kuaidi);//快递的时间
        tv_kuaidi_state = (TextView) findViewById(R.id.tv_kuaidi_state);//快递信息
        left_imageview = (ImageView) findViewById(R.id.left_imageview);//实名认证按钮的背景图
        left_imageview2 = (ImageView) findViewById(R.id.left_imageview2);//绑定地址按钮的背景图
        left_imageview3 = (ImageView) findViewById(R.id.left_imageview3);//前往分享 按钮的背景图
        rl_kuaidi_info = (RelativeLayout) findViewById(R.id.rl_kuaidi_info);//快递信息的布局
        tv_toast = (TextView) findViewById(R.id.tv_toast);//info提示
        rl_adds = (RelativeLayout) findViewById(R.id.rl_adds);//收货地址的布局
        scrollview = (ScrollView) findViewById(R.id.scrollview);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_certify://实名认证按钮
                goToCertify();
                break;
            case R.id.btn_certify2://绑定/编辑地址
            case R.id.btn_certify_state2:
                Intent intent = new Intent(this, ShangchengOrderAdressAct.class);
                intent.putExtra("fuliaddress", true);
                startActivity(intent);
                break;
            case R.id.btn_certify3://分享
                shareToFriends();
                break;

            case R.id.tv_btn_getgift://领取奖品按钮
                meWealGet();
                break;

        }

    }

    /**
     * 分享
     */
    private void shareToFriends() {
        // A new dialog is built on each press, and the listeners read this field, so dismiss acts
        // on the latest instance.
        sharePage = new OneKeyShareCustomDialogUtils(this);
        sharePage.setFontVisibled(true);
        sharePage.setCancelButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePage.dismiss();
            }
        });
        sharePage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (item != null) {
                    // position picks the share target inside UmShareUtils, and this activity is
                    // passed along as the result listener.
                    UmShareUtils.getInstance(GetPretenceAct.this).shareTextAndImageForNewsDetail(position, item.sharePic, item.shareDesc, item.shareTitle, item.shareUrl, GetPretenceAct.this);
                    //统计分享数量
                    postShareWeal(wealId);
                    sharePage.dismiss();
                } else {
                    toast("数据异常");
                }
            }
        });
    }

    /**
     * 去认证
     */
    private void goToCertify() {
        // A stored mobile number selects the short certification screen and is passed as
        // the_mobilephone; otherwise the full certification screen opens.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getLastMobile(application))) {
            Intent intent = new Intent(this, UserCertificationActivityConcise.class);
            intent.putExtra("the_mobilephone", SharedPreferencesUtil.getLastMobile(application));
            startActivity(intent);
        } else {
            Intent intent1 = new Intent(application, UserCertificationActivity.class);
            startActivity(intent1);
        }
    }

    /**
     * 领取奖品
     */
    private void meWealGet() {

        HashMap<String, String> params = new HashMap<>();
        params.put("type", "" + type);
        // masterKey carries the same record id that the other requests send as wealId; the reply
        // is handled under MEWEALGET.
        params.put("masterKey", "" + wealId);
        requestData(params, Constant.MEWEALGET);
    }

    @Override
    public void processLogic() {
        Intent intent = getIntent();
        wealId = intent.getIntExtra("wealId", 0);//福利的id
        type = intent.getIntExtra("type", 0);
        postMyWealInfo(wealId);

        String title = intent.getStringExtra("title");
        // Java string concatenation turns a missing title extra into the text "null" after the
        // prefix.
        tv_title_gift.setText("恭喜您获得" + title);

        // item stays null when the Intent has no "item" entry, which the share handler checks
        // before sharing.
        item = (WealListBean.WealList) getIntent().getExtras().getSerializable("item");
    }

    /**
     * 获取我的福利信息
     *
     * @param wealId
     *         福利记录id
     */
    private void postMyWealInfo(int wealId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("wealId", "" + wealId);//福利id
        requestData(params, Constant.WEAL_INFO);
    }

    private void postShareWeal(int wealId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("wealId", "" + wealId);//福利id
        requestData(params, Constant.WEAL_SHARE);
    }

    /**
     * Starts false, so the first onResume skips the fetch that processLogic already sends; it is
     * set true after that.
     */
    private boolean First;

    @Override
    protected void onResume() {
        super.onResume();
        if (First) {
            // Later resumes, such as returning from the certification or address screens, refetch
            // so the new step states are drawn.
            postMyWealInfo(wealId);
        }
        First = true;
    }

    @Override
    public void onResponseBack(String result, String tag) {
        // The tag passed to requestData selects the handler; the WEAL_SHARE reply is ignored.
        if (tag.equals(Constant.WEAL_INFO)) {
            parserWealInfo(result);
        } else if (tag.equals(Constant.WEAL_SHARE)) {
            //分享的次数

        } else if (tag.equals(Constant.MEWEALGET)) {//领取奖品
            // Comments is only the parse target; only code and msg are read from it.
            BaseDataBean mbaseDataBean = JsonUtil.parseDataObject(result, Comments.class);

            // 100 is the success code, checked the same way in parserWealInfo.
            if (mbaseDataBean.code == 100) {
                // The button is locked and the info note shown right away, without waiting for
                // another WEAL_INFO, and the edit-address button is hidden.
                tv_btn_getgift.setEnabled(false);
                tv_btn_getgift.setBackgroundResource(R.drawable.bababaslide);
                tv_btn_getgift.setGravity(Gravity.CENTER);
                tv_toast.setVisibility(View.VISIBLE);
                btn_certify_state2.setVisibility(View.GONE);
                // Posted so it runs after the visibility changes; measure(0,0) uses unspecified
                // specs, giving the full content height. For example, a height of 1500 scrolls to
                // y=1490, which brings the note near the bottom into view.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        int off = 10;
                        scrollview.measure(0, 0);
                        int height = scrollview.getMeasuredHeight() - off;
                        scrollview.smoothScrollTo(0, height);
                    }
                });
            } else {
                toast(mbaseDataBean.msg);
            }
        }
    }

    private void parserWealInfo(String result) {
        BaseDataBean dataObject = JsonUtil.parseDataObject(result, WealInfoBean.class);
        // A code-100 reply with null data changes nothing on screen.
        if (dataObject.code == 100) {
            WealInfoBean data = (WealInfoBean) dataObject.data;
            if (data != null) {
//                认证状态
                int certStatus = data.certStatus;
                showCertify(certStatus);
                //地址显示
                WealInfoBean.Address address = data.address;
                showAddress(address);
                //统计分享的数量
                WealInfoBean.Weal weal = data.weal;
                showShare(weal);
                //快递的显示
                showTransformer(data.expressInfo);

                // Enabled only for certStatus 2, an address with non-empty areaNameDetail,
                // isShared 1 and isCheck false; for example, certified with an address set but
                // isShared 0 gives a grey, disabled button.
                if (certStatus == 2 && address != null && !TextUtils.isEmpty(address.areaNameDetail) && weal != null
                        && weal.isShared == 1 && weal.isCheck == false) {
                    tv_btn_getgift.setEnabled(true);
                    tv_btn_getgift.setBackgroundResource(R.drawable.bg_roundedrectangle_solid_red);
                } else {
                    tv_btn_getgift.setEnabled(false);
                    tv_btn_getgift.setBackgroundResource(R.drawable.bdbdbdslide);
                }
            }
        } else {
            toast(dataObject.msg);
        }
    }

    /**
     * A null expressInfo leaves the panel as it was; a non-empty shipCode alone marks the prize as
     * shipped.
     */
    private void showTransformer(WealInfoBean.ExpressInfo expressInfo) {
        if (expressInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(expressInfo.shipCode)) {
            rl_kuaidi_info.setVisibility(View.VISIBLE);
            tv_time_kuaidi.setText(expressInfo.shipTimeShow);
            // The status line is fixed as shipped, followed by the company and waybill number,
            // each on its own tab-separated line.
            tv_kuaidi_state.setText("订单状态：" + "\t" + "已发货" + "\n" + "快递公司：" + "\t" + expressInfo.expressCompany + "\n" + "运单号：" + "\t" + expressInfo.shipCode);

        } else {
            rl_kuaidi_info.setVisibility(View.GONE);
        }
    }

    /**
     * A null weal leaves the share row and the claimed state untouched; any isShared value other
     * than 1 counts as not shared.
     */
    private void showShare(WealInfoBean.Weal weal) {
        if (weal == null) {
            return;
        }
        if (weal.isShared != 1) {
            btn_certify3.setVisibility(View.VISIBLE);
            btn_certify_state3.setVisibility(View.GONE);
            left_imageview3.setBackgroundResource(R.drawable.doing_icon_normal);

        } else {
            btn_certify3.setVisibility(View.GONE);
            btn_certify_state3.setVisibility(View.VISIBLE);
            left_imageview3.setBackgroundResource(R.drawable.done_icon_normal);
        }

        // isCheck true means already claimed: this gives the same locked look as a successful
        // MEWEALGET plus the success label, and parserWealInfo then disables the button.
        if (weal.isCheck == true) {//只要请求接口成功需要改变背景
            tv_toast.setVisibility(View.VISIBLE);
            btn_certify_state2.setVisibility(View.GONE);
            tv_btn_getgift.setText("申领成功");
            tv_btn_getgift.setBackgroundResource(R.drawable.bababaslide);
        } else {
            tv_toast.setVisibility(View.GONE);
        }

    }

    private void showAddress(WealInfoBean.Address address) {
        // No address object means none has been set; only the bind button is made visible, and the
        // other address views keep their state.
        if (address == null) {
            btn_certify2.setVisibility(View.VISIBLE);
            return;
        }
        if (!TextUtils.isEmpty(address.areaNameDetail)) {
            btn_certify2.setVisibility(View.GONE);
            btn_certify_state2.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            tv_address_gift.setVisibility(View.VISIBLE);
            // Name and mobile on the first line, then the province/city/district text, then the
            // detailed address.
            tv_address_gift.setText(address.receiverName + "\t\t\t" + address.receiverMobile + "\n" + address.areaNameDetail + "\n" + address.address);
            left_imageview2.setBackgroundResource(R.drawable.done_icon_normal);
        } else {
            btn_certify2.setVisibility(View.VISIBLE);
            btn_certify_state2.setVisibility(View.GONE);
            left_imageview2.setBackgroundResource(R.drawable.doing_icon_normal);
        }
    }

    /**
     * @param certStatus 认证状态 0：未认证1：认证中2：已认证3：认证失败
     */
    private void showCertify(int certStatus) {
        if (certStatus == 0) {
            btn_certify.setVisibility(View.VISIBLE);
            btn_certify_state.setVisibility(View.GONE);
            btn_certify.setText("实名认证");
            left_imageview.setBackgroundResource(R.drawable.doing_icon_normal);

        } else if (certStatus == 1) {
            btn_certify.setVisibility(View.GONE);
            btn_certify_state.setVisibility(View.VISIBLE);
            btn_certify_state.setText("认证中" + "\t");
            btn_certify_state_fail.setVisibility(View.GONE);
            left_imageview.setBackgroundResource(R.drawable.certification_icon_normal);

        } else if (certStatus == 2) {
            btn_certify.setVisibility(View.GONE);
            btn_certify_state.setVisibility(View.VISIBLE);
            btn_certify_state.setText("已认证" + "\t");
            btn_certify_state_fail.setVisibility(View.GONE);
            left_imageview.setBackgroundResource(R.drawable.done_icon_normal);

        } else if (certStatus == 3) {
            btn_certify.setVisibility(View.VISIBLE);
            btn_certify.setText("重新认证");
            btn_certify_state.setVisibility(View.GONE);
            btn_certify_state_fail.setVisibility(View.VISIBLE);
            btn_certify_state_fail.setText("认证失败");
            left_imageview.setBackgroundResource(R.drawable.fuli_fail_icon_normal);

        }
    }

    /**
     * Request failures are ignored, so the screen keeps its previous state and no message is
     * shown.
     */
    @Override
    public void onErrorBack(Call call, Exception e, String tag) {
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
    }

    @Override
    public void onError(Platform platform, int arrg0, Throwable t) {
    }

    @Override
    public void onCancel(Platform platform, int i) {

    }
}
