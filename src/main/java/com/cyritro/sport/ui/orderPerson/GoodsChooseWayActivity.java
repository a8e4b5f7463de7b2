/*
 * Lets the user choose between returning goods and a refund only for one order, then hands the
 * choice to GoodsRetrunActivity. The order arrives as a serialized CommodityOrderBean extra, and
 * each choice forwards it with index 0 (goods return) or 1 (refund). When a result comes back
 * under any request code other than ACTIVITY_REQUESTCODE, this screen sets RESULT_OK and closes,
 * so its own caller also receives a result. A successful GOODSBACK response likewise closes it
 * with RESULT_OK after a toast.
 */
package com.cyritro.sport.ui.orderPerson;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.ui.orderPerson.bean.CommodityOrderBean;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.view.MyTitleBarHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GoodsChooseWayActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    // 1.初始化标题
    private MyTitleBarHelper myTitleBarHelper;
    private RelativeLayout ll_feedback_reason_money;
    private CommodityOrderBean commodityOrderBean;
    /**
     * 订单退货
     */
    private RelativeLayout ll_feedback_reason_goodmoney;


    /**
     * Extra key under which the order bean is passed in by the starter and read back in initViews.
     */
    public static final String COMMODITY_ORDER_BEAN = "commodity_order_bean";

    /**
     * Nothing is started when bean is null, so this screen is never opened by this helper without
     * an order.
     */
    public static void startGoodsChooseWayActivityForResult(Activity ctx, CommodityOrderBean bean, int requestCode) {
        if (bean != null) {
            Intent intent = new Intent(ctx, GoodsChooseWayActivity.class);
            intent.putExtra(COMMODITY_ORDER_BEAN, bean);
            ctx.startActivityForResult(intent, requestCode);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initViews();
        initEvents();
        init();
    }

    private void initViews() {
        commodityOrderBean = (CommodityOrderBean) getIntent().getSerializableExtra(COMMODITY_ORDER_BEAN);
        // A missing bean stops setup here, before the title bar and the option listeners are
        // created.
        if (commodityOrderBean == null) {
            toast("数据错误");
            return;
        }
        myTitleBarHelper = new MyTitleBarHelper(this, this.getWindow()
                .getDecorView().findViewById(android.R.id.content));
        myTitleBarHelper.resetState();
        myTitleBarHelper.setMiddleText("服务选择");
        ll_feedback_reason_goodmoney = (RelativeLayout) findViewById(R.id.ll_feedback_reason_goodmoney);
        ll_feedback_reason_money = (RelativeLayout) findViewById(R.id.ll_feedback_reason_money);
        ll_feedback_reason_goodmoney.setOnClickListener(this);
        ll_feedback_reason_money.setOnClickListener(this);
    }

    private void initEvents() {
        myTitleBarHelper.setOnclickListener(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_commodity_order_feedback_choose_way;
    }


    private String return_reason = "";
    private long OrderId;
    private int Type;
    private String mProtraitPath;
    private Uri mPhotoUri;
    private List<String> urls = new ArrayList<>();
    /**
     * The one request code that onActivityResult leaves alone; every other code closes this
     * screen.
     */
    public static final int ACTIVITY_REQUESTCODE = 1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_bar_left:
                finish();
                break;
            case R.id.ll_feedback_reason_goodmoney: //退货
                orderRequestFeedBack(0);
                break;
            case R.id.ll_feedback_reason_money: //退款
                orderRequestFeedBack(1);
                break;
        }
    }

    private void orderRequestFeedBack (int index){
        // The order bean and the chosen index go to the return screen, whose result comes back
        // through onActivityResult.
        GoodsRetrunActivity.startGoodsRetrunActivityForresult(
                GoodsChooseWayActivity.this, commodityOrderBean,index,
                OrderDetailActivity.ORDERDETAILACTIVITY_JUMP_GOODSRETRUNACTIVITY);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String s) {
        // Data is parsed as a plain Object since only code and msg are read; code 100 closes with
        // RESULT_OK, and any other code toasts the server message.
        if (s.equals(Constant.ShouYeUrl.GOODSBACK)) {
            BaseDataBean parseModel = JsonUtil.parseDataObject(responseInfo.result, Object.class);
            if (parseModel.code == 100) {
                toast("提交成功");
                setResult(RESULT_OK,new Intent());
                finish();
            } else {
                toast(parseModel.msg);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are not checked, so even a cancelled return screen closes this one
        // with RESULT_OK and the launching intent.
        if (requestCode != ACTIVITY_REQUESTCODE) {
            setResult(RESULT_OK,getIntent());
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setResult(RESULT_OK,getIntent());

    }

    @Override
    public void onResume() {
        super.onResume();
        // The page is named by the simple class name, matched by onPageEnd in onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName()); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    private void init() {
    }
}
