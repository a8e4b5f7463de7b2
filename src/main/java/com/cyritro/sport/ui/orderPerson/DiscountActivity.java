/*
 * Presents three deduction choices for an order (ll_jianyedou as type 1, ll_jianyedou1 as type 5,
 * ll_jianyetongbao as type 2) and returns the chosen type to the caller. Launch extras supply the
 * amounts, the sufficiency flags and any type already chosen. The click handlers keep the choices
 * mutually exclusive through youhuiState, whose index equals the youhuiTy value. Type 2 first asks
 * the server whether a payment password is set, then shows the digit entry panel, and is selected
 * by JianYeTong only after the server accepts the password. Confirming sends position, bean
 * amount, type and an MD5 of the kept password back with result code SELECT_DISCOUNT.
 */
package com.cyritro.sport.ui.orderPerson;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.AccountBean;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.o2o.CommonUtils;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.news.psdtext.GridPasswordViewPassW;
import com.cyritro.sport.fragment.news.psdtext.SafeKeyboard;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.ui.orderPerson.bean.CommoditySettlementAllBeans;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.MD5Tool;
import com.cyritro.sport.view.CustomProgressDialog;

import java.util.HashMap;

public class DiscountActivity extends BaseActivity {

    /**
     * One flag per discount type, indexed by the youhuiTy value (1, 2 or 5); resetState keeps
     * exactly one entry true.
     */
    private boolean[] youhuiState = new boolean[10];
    /**
     * Result code passed to setResult on confirm, so the caller must match 999 rather than
     * RESULT_OK.
     */
    public int SELECT_DISCOUNT = 999;
    private TextView benci, benci1;
    private ImageView img_jianyedou, img_jianyedou1, img_jianyetongbao;
    private TextView tv_order_exchangedCredits, tv_order_exchangedCredits1, yuan;
    private RelativeLayout ll_jianyedou, ll_jianyedou1, ll_jianyetongbao;
    private TextView tv_tishi, tv_tishiinfo;
    private int isEnough;
    private int youhuiTy1;
    private int postion;
    private int jybeanNeed;
    private float jycoinNeed;
    private String jybeanMoneyShow;
    private String clubScoreMoneyShow;
    private String clubScoreMoney;
    private int clubScoreNeed;
    public int youhuiTy;
    private int isClubEnough;
    /**
     * These two mirror whether type 1 or type 5 is selected; each click handler reads the other's
     * flag to deselect that option before selecting its own.
     */
    private boolean JianYeDouO = false;
    private boolean JuLeBu = false;
    public static final int SETTLEMENTE_SET_PAY_PSW = 112; // 设置二级密码
    private AlertDialog alertDialog_set_paw; //弹出需要设置二级提示框


    /**
     * Password panel: rl_goods_props1 is the overlay shown by createDialogForSubmmit and hidden on
     * cancel or after a successful check; gridpass holds the digits, and passWord holds the last
     * value sent for checking.
     */
    View rl_goods_props1;
    RelativeLayout pay_step2;
    ImageView iv_close1;
    private TextView tv_pass;
    GridPasswordViewPassW gridpass;
    String passWord;
    private CustomProgressDialog dialogContact;

    @Override
    public void initView() {
        mDiscountActivity = this;
        rl_goods_props1 = findViewById(R.id.rl_goods_props1);
        pay_step2 = (RelativeLayout) findViewById(R.id.pay_step2);
        iv_close1 = (ImageView) findViewById(R.id.iv_close1);
        gridpass = (GridPasswordViewPassW) findViewById(R.id.gridpass);
        iv_close1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(DiscountActivity.this).setTitle("确定取消支付？")
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletes six characters, one per digit slot, so the entry is
                                // empty before the panel is hidden.
                                if (gridpass.safeKeyboard != null) {
                                    for (int j = 0; j < 6; j++) {
                                        gridpass.safeKeyboard.deleteChar1();
                                    }
                                }
                                // SafeKeyboard.pop is a static popup, so it is dismissed and set
                                // to null here instead of being left on screen after the panel
                                // goes away.
                                if (SafeKeyboard.pop != null) {
                                    SafeKeyboard.pop.dismiss();
                                    SafeKeyboard.pop = null;
                                }
                                rl_goods_props1.setVisibility(View.GONE);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();

            }
        });

        dialogContact = CustomProgressDialog.createDialog(this);
        findViewById(R.id.rl_right_textview).setVisibility(View.VISIBLE);
        tv_pass = (TextView) findViewById(R.id.tv_pass);
        tv_pass.setVisibility(View.VISIBLE);
        initTitle("优惠与抵扣");
        tv_pass.setText("确定");

        ll_jianyedou = (RelativeLayout) findViewById(R.id.ll_jianyedou);
        ll_jianyedou1 = (RelativeLayout) findViewById(R.id.ll_jianyedou1);
        ll_jianyetongbao = (RelativeLayout) findViewById(R.id.ll_jianyetongbao);
        img_jianyedou = (ImageView) findViewById(R.id.img_jianyedou);
        img_jianyedou1 = (ImageView) findViewById(R.id.img_jianyedou1);
        img_jianyetongbao = (ImageView) findViewById(R.id.img_jianyetongbao);
        Intent intent = getIntent();

        benci = (TextView) findViewById(R.id.benci);
        benci1 = (TextView) findViewById(R.id.benci1);
        tv_order_exchangedCredits = (TextView) findViewById(R.id.tv_order_exchangedCredits);
        tv_order_exchangedCredits1 = (TextView) findViewById(R.id.tv_order_exchangedCredits1);
        yuan = (TextView) findViewById(R.id.yuan);
        // Missing int extras default to 0 and missing strings to null; youhuiTy1 keeps the type
        // chosen on entry, while youhuiTy tracks the current choice and is what gets returned.
        isEnough = intent.getIntExtra("isEnough", 0);
        youhuiTy1 = intent.getIntExtra("youhuiTy", 0);
        youhuiTy = youhuiTy1;
        postion = intent.getIntExtra("postion", 0);
        jybeanNeed = intent.getIntExtra("jybeanNeed", 0);
        jybeanMoneyShow = intent.getStringExtra("jybeanMoneyShow");
        clubScoreMoneyShow = intent.getStringExtra("clubScoreMoneyShow");
        clubScoreMoney = intent.getStringExtra("clubScoreMoney");
        clubScoreNeed = intent.getIntExtra("clubScoreNeed", 0);
        isClubEnough = intent.getIntExtra("isClubEnough", 0);
        // The flags start from the entry type, so the first tap on the other option deselects it.
        if (youhuiTy1 == 1) {
            JianYeDouO = true;
        } else if (youhuiTy1 == 5) {
            JuLeBu = true;
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);

        // A zero jybeanNeed means nothing can be deducted: the amount and unit views are hidden,
        // and the icon is disabled further down.
        if (jybeanNeed == 0) {
            benci.setText("您还没有建业豆，无法抵扣");
            tv_order_exchangedCredits.setText("");
            tv_order_exchangedCredits.setVisibility(View.GONE);
            yuan.setVisibility(View.GONE);
        } else {
            benci.setText("本次可使用" + jybeanNeed + "建业豆，可抵用");
            tv_order_exchangedCredits.setVisibility(View.VISIBLE);
            tv_order_exchangedCredits.setText(jybeanMoneyShow + "元");
        }
        // Club points are shown as usable only when clubScoreNeed is non-zero and isClubEnough is
        // exactly 2; any other combination shows the unavailable text and the disabled icon.
        if (clubScoreNeed == 0 || isClubEnough != 2) {
            benci1.setText("您还没有俱乐部积分，无法抵扣");
            img_jianyedou1.setBackgroundResource(R.drawable.choose_icon_disabled);
            tv_order_exchangedCredits1.setVisibility(View.GONE);
        } else {
            String str = "本次可使用" + clubScoreNeed + "俱乐部积分，可抵用";
            String str1 = "<font color='#FF0000'>" + clubScoreMoneyShow + "</font>" + "元";
            benci1.setText(str);
            tv_order_exchangedCredits1.setVisibility(View.VISIBLE);
            tv_order_exchangedCredits1.setText(Html.fromHtml(str1));
        }

        tv_tishi = (TextView) findViewById(R.id.tv_tishi);
        tv_tishiinfo = (TextView) findViewById(R.id.tv_tishiinfo);
        if (jybeanNeed == 0)
            img_jianyedou.setBackgroundResource(R.drawable.choose_icon_disabled);


        // This runs after the disabled-icon step, so a type 1 chosen on entry overrides it; type 5
        // follows the same order just below.
        if (youhuiTy1 == 1) {
            img_jianyedou.setBackgroundResource(R.drawable.select_icon_highlight);
            youhuiState[1] = true;
        }

        if (clubScoreNeed == 0) {
            img_jianyedou1.setBackgroundResource(R.drawable.choose_icon_disabled);
        }

        if (youhuiTy1 == 5) {
            img_jianyedou1.setBackgroundResource(R.drawable.select_icon_highlight);
            youhuiState[5] = true;
        }

        // Optional rule text; without this extra the tip views keep the visibility the layout
        // gives them.
        CommoditySettlementAllBeans.DeductionRule deductionRule =
                (CommoditySettlementAllBeans.DeductionRule) intent.getSerializableExtra("deductionRule");
        if (deductionRule != null) {
            tv_tishi.setVisibility(View.VISIBLE);
            tv_tishiinfo.setVisibility(View.VISIBLE);
            tv_tishi.setText(deductionRule.title);
            tv_tishiinfo.setText(deductionRule.content);
        }


    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_discount;

    }

    @Override
    public void processLogic() {

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String url) {
        super.onSuccess(responseInfo, url);
        // The progress dialog is dismissed for every response before the URL picks the parser.
        if (dialogContact != null)
            dialogContact.dismiss();
        if (url.equals(Constant.Purse.PAYPSDVERIFY)) {
            parse(responseInfo.result);
        }
        if (url.equals(Constant.Purse.PAYPSDSETSTATUS)) {  //确认支付密码状态
            parsePsdSetStatus(responseInfo.result);
        }
    }

    /**
     * Code 100 with flag true opens the password panel; flag false shows the prompt to set a
     * password under request code SETTLEMENTE_SET_PAY_PSW; any other code toasts the server
     * message. Parse exceptions are only printed, and the screen stays as it was.
     */
    private void parsePsdSetStatus(String result) {
        try {
            BaseDataBean baseDataBean = JsonUtil.parseDataObject(result, AccountBean.class);
            if (baseDataBean.code == 100) {
                AccountBean data = (AccountBean) baseDataBean.data;
                if (data != null) {
                    if (data.flag) {
                        createDialogForSubmmit(this);
                    } else {
                        //提醒去设置支付密码
                        if (dialogContact != null)
                            dialogContact.dismiss();
                        alertDialog_set_paw = CommonUtils.createDialogToAddPsw(this, SETTLEMENTE_SET_PAY_PSW);
                    }
                }
            } else {
                toast(baseDataBean.msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 查询设置密码状态
    private void requestCheckSetStatus() {
        // First step of choosing type 2; the reply comes back through onSuccess under the
        // PAYPSDSETSTATUS key.
        if (dialogContact != null)
            dialogContact.show();
        postRequest(Constant.Purse.PAYPSDSETSTATUS, null, Constant.Purse.PAYPSDSETSTATUS);
    }

    /**
     * On success this clears the six entry slots, hides the panel and toggles type 2 through
     * JianYeTong, keeping passWord for the confirm result. Either failure path empties passWord,
     * so no hash is returned. Code 100 with null data does nothing.
     */
    private void parse(String responseInfo) {
        BaseDataBean baseDataBean = JsonUtil.parseDataObject(responseInfo, AccountBean.class);
        if (baseDataBean.code == 100) {
            if (baseDataBean.data != null) {
                AccountBean bean = (AccountBean) baseDataBean.data;
                if (bean.flag) {
                    toast(baseDataBean.msg);
                    if (gridpass.safeKeyboard != null) {
                        for (int j = 0; j < 6; j++) {
                            gridpass.safeKeyboard.deleteChar1();
                        }
                    }
                    rl_goods_props1.setVisibility(View.GONE);
                    JianYeTong();

                } else {
                    passWord = "";
                    toast(baseDataBean.msg);
                }
            }
        } else {
            passWord = "";
            toast(baseDataBean.msg);
        }
    }

    /**
     * Sizes the digit row from the screen width, gives it focus and shows the panel.
     */
    private void createDialogForSubmmit(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        BaseActivity.baseActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int w_screen = dm.widthPixels;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gridpass.getLayoutParams();
        // One sixth of the width, e.g. a 1080 px wide screen gives a row 180 px tall.
        int height = w_screen / 6;
        params.height = height;
        gridpass.setLayoutParams(params);
        gridpass.setFocusable(true);
        gridpass.requestFocus();

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) pay_step2.getLayoutParams();
        rl_goods_props1.setVisibility(View.VISIBLE);
    }

    public static DiscountActivity mDiscountActivity;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only while it still points here, so destroying an older instance
        // leaves a newer instance's reference in place.
        if (mDiscountActivity == this)
            mDiscountActivity = null;
    }

    @Override
    public void setListener() {
        tv_pass.setOnClickListener(this);
        ll_jianyetongbao.setOnClickListener(this);
        ll_jianyedou.setOnClickListener(this);
        ll_jianyedou1.setOnClickListener(this);
    }

    /**
     * Set by any option tap that gets past its guards; confirm returns a result only when this is
     * true and otherwise just finishes.
     */
    public boolean isDianJi;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_jianyetongbao:
                // Type 2 is not toggled here: isDianJi is set at once, but the selection waits for
                // the status check and the password check to succeed.
                isDianJi = true;
                requestCheckSetStatus();
                break;
            case R.id.ll_jianyedou:
                JianYeDouDianJi();
                break;
            case R.id.ll_jianyedou1:
                JuLeBuJiFenDianJi();
                break;
            case R.id.tv_pass:
                if (isDianJi) {
                    Intent intent = new Intent();
                    intent.putExtra("postion", postion);
                    intent.putExtra("jybeanNeed", jybeanNeed);
                    // jybeanMoney is forwarded unchanged from the launching intent, defaulting to
                    // 0.
                    intent.putExtra("jybeanMoney", getIntent().getFloatExtra("jybeanMoney", 0));
                    intent.putExtra("youhuiTy", youhuiTy);
                    // The hash is added only when passWord is non-empty, that is, when a password
                    // was entered and not cleared by a failed check.
                    if (!TextUtils.isEmpty(passWord))
                        intent.putExtra("pswd", MD5Tool.MD5(passWord));
                    setResult(SELECT_DISCOUNT, intent);
                }
                finish();
                break;
        }
    }

    /**
     * Returns without change when clubScoreNeed is 0. With isClubEnough 1 and no type chosen on
     * entry, it only toasts the shortfall. Otherwise each tap toggles type 5.
     */
    private void JuLeBuJiFenDianJi() {
        if (clubScoreNeed == 0)
            return;
        if (isClubEnough == 1 && youhuiTy1 == 0) {
            toast("累计俱乐部积分不足" + clubScoreNeed);
            return;
        }
        isDianJi = true;
        if (!youhuiState[5]) {
            // Example: type 1 is selected and type 5 is tapped. JianYeDouDianJi takes its deselect
            // branch and leaves type 0, then the steps below set type 5, and resetState(5) leaves
            // only youhuiState[5] true.
            if (JianYeDouO) {// 不可同时优惠，先取消建业豆
                JianYeDouDianJi();
            }
            JuLeBu = true;
            img_jianyedou1.setBackgroundResource(R.drawable.select_icon_highlight);
            youhuiTy = 5;
            resetState(5);
        } else {
            JuLeBu = false;
            img_jianyedou1.setBackgroundResource(R.drawable.select_icon_normal);
            youhuiTy = 0;
            resetState(0);
        }
    }

    /**
     * The same guards as the club handler, using jybeanNeed and isEnough, followed by a toggle of
     * type 1.
     */
    private void JianYeDouDianJi() {
        if (jybeanNeed == 0)
            return;
        if (isEnough == 1 && youhuiTy1 == 0) {
            toast("累计建业豆不足" + jybeanNeed);
            return;
        }
        isDianJi = true;
        if (!youhuiState[1]) {
            // Set before the club handler runs; with type 5 selected, that handler takes its
            // deselect branch, and resetState(1) below then overwrites its state.
            JianYeDouO = true;
            if (JuLeBu) {// 不可同时优惠，先取消俱乐部积分
                JuLeBuJiFenDianJi();
            }
            img_jianyedou.setBackgroundResource(R.drawable.select_icon_highlight);
            youhuiTy = 1;
            resetState(1);
        } else {
            JianYeDouO = false;
            img_jianyedou.setBackgroundResource(R.drawable.select_icon_normal);
            youhuiTy = 0;
            resetState(0);
        }
    }

    /**
     * Reached only after a successful password check. Selecting type 2 clears both other flags and
     * resets their icons, while a later successful check deselects it and sets type 0.
     */
    private void JianYeTong() {
        if (!youhuiState[2]) {   // 单选切换
            img_jianyetongbao.setBackgroundResource(R.drawable.select_icon_highlight);
            if (JuLeBu)
                img_jianyedou1.setBackgroundResource(R.drawable.select_icon_normal);
            JianYeDouO = false;
            JuLeBu = false;
            if (jybeanNeed != 0)
                img_jianyedou.setBackgroundResource(R.drawable.select_icon_normal);
            youhuiTy = 2;
            resetState(2);
        } else {
            img_jianyetongbao.setBackgroundResource(R.drawable.select_icon_normal);
            if (jybeanNeed != 0)
                img_jianyedou.setBackgroundResource(R.drawable.select_icon_normal);
            youhuiTy = 0;
            resetState(0);
        }
    }

    //点击确定验证密码
    public void Toas() {
        // Reads the digits from gridpass and sends them for checking; the reply reaches parse
        // through onSuccess.
        passWord = gridpass.getPassWord();
        qingQ(passWord);
    }


    public void qingQ(String passWord) {
        // The password is posted under the key paypwd to PAYPSDVERIFY, and onSuccess dismisses the
        // progress dialog shown here.
        HashMap<String, Object> pswdObj = new HashMap<>();
        pswdObj.put("paypwd", passWord);
        if (dialogContact != null)
            dialogContact.show();
        if (!TextUtils.isEmpty(Constant.VIDEO_LIST_URL))
            postRequest(Constant.Purse.PAYPSDVERIFY, pswdObj, Constant.Purse.PAYPSDVERIFY);
    }

    /**
     * 重置youhuiState状态
     */
    private void resetState(int state) {
        // Entry state alone ends true, so resetState(0) marks "nothing selected" through index 0,
        // e.g. after an option is deselected.
        for (int i = 0; i < youhuiState.length; i++) {
            if (i == state) {
                youhuiState[i] = true;
            } else {
                youhuiState[i] = false;
            }
        }
    }
}
