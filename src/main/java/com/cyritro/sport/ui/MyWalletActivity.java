/*
 * Shows the wallet balance, coin count, bound cards and the first 20 balance records, and drives
 * the pay-password flows. Each resume fires three requests through UserDataHelper without progress
 * dialogs, and one NetWorkCallback sorts the answers by tag. The password button opens
 * PursePsdManagerActivity in set or modify mode, depending on the last status answer. The forget
 * button requests a code for the last-used mobile and then asks for it in a dialog; a passed check
 * opens the manager at the new-password step with that code.
 */
package com.cyritro.sport.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.UserDataHelper;
import com.cyritro.sport.adapter.WalletAdapter;
import com.cyritro.sport.bean.AccountBean;
import com.cyritro.sport.bean.AccountInfoBean;
import com.cyritro.sport.bean.BalanceInfoBean;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.interfacedefine.NetWorkCallback;
import com.cyritro.sport.interfacedefine.O2BallBaseActivity;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import java.util.ArrayList;

/**
 * 我的钱包: balance, bound cards and records; sets, changes or (after a phone code) resets the pay
 * password and binds a physical card.
 */
public class MyWalletActivity extends O2BallBaseActivity {
    private TextView tv_wallet_balance, tv_wallet_jycoin, tv_wallet_records;
    private Button bt_wallet_psd, bt_wallet_forget;
    private WalletAdapter walletAdapter;
    private UserDataHelper helper;
    /**
     * Whether a pay password exists, according to the last status answer. It is false until then,
     * so the button opens the set flow before the status has loaded.
     */
    private boolean psdSet;
    /**
     * Code typed in askCode, kept so that the phone-check answer can pass it on to the password
     * manager.
     */
    private String vcode;

    @Override
    public int mysetContentView() {
        return R.layout.activity_my_wallet;
    }

    @Override
    public void initView() {
        tv_wallet_balance = (TextView) findViewById(R.id.tv_wallet_balance);
        tv_wallet_jycoin = (TextView) findViewById(R.id.tv_wallet_jycoin);
        tv_wallet_records = (TextView) findViewById(R.id.tv_wallet_records);
        bt_wallet_psd = (Button) findViewById(R.id.bt_wallet_psd);
        bt_wallet_forget = (Button) findViewById(R.id.bt_wallet_forget);
        walletAdapter = new WalletAdapter(this);
        ((ListView) findViewById(R.id.lv_wallet_cards)).setAdapter(walletAdapter);
        bt_wallet_psd.setOnClickListener(this);
        bt_wallet_forget.setOnClickListener(this);
        findViewById(R.id.bt_wallet_card).setOnClickListener(this);
        helper = new UserDataHelper(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sending these in onResume refreshes balance, password status and records each time the
        // screen comes back, for example from the password or card screens.
        helper.getPurseInfor(getNetRequestHelper(this).isShowProgressDialog(false));
        helper.getSetPsdStatus(getNetRequestHelper(this).isShowProgressDialog(false));
        // Asks for type "balance", page 1 with 20 records per page; only these records are ever
        // shown.
        helper.getAccontInfo(getNetRequestHelper(this).isShowProgressDialog(false), "balance", 1, 20);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_wallet_psd:
                openPsdManager(psdSet ? Constant.Purse.PASSWORDMODIFY : Constant.Purse.PASSWORDSET, null);
                break;
            case R.id.bt_wallet_forget:
                // This only requests the code. The input dialog appears once the BINDING_PHONE
                // answer comes back with code 100.
                helper.getVerifyCode(getNetRequestHelper(this), SharedPreferencesUtil.getLastMobile(this));
                break;
            case R.id.bt_wallet_card:
                startActivity(new Intent(this, ExtremeCardBoundActivity.class));
                break;
        }
    }

    /**
     * Passes the step in PASSWORDFLAG and optional data in PSD_VERIFY_FLAG; data is null for the
     * set and modify steps.
     */
    private void openPsdManager(String flag, String data) {
        Intent intent = new Intent(this, PursePsdManagerActivity.class);
        intent.putExtra(Constant.Purse.PASSWORDFLAG, flag);
        intent.putExtra(Constant.Purse.PSD_VERIFY_FLAG, data);
        startActivity(intent);
    }

    /** Asks for the code texted to the bound phone, then checks it. */
    private void askCode() {
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(this).setTitle("请输入手机验证码").setView(input)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // No local check is made on the code; it is sent exactly as typed, even
                        // when empty.
                        vcode = input.getText().toString();
                        helper.phoneVerify(getNetRequestHelper(MyWalletActivity.this), SharedPreferencesUtil.getLastMobile(MyWalletActivity.this), vcode);
                    }
                }).setNegativeButton("取消", null).show();
    }

    @Override
    protected NetWorkCallback setNetWorkCallback() {
        return new NetWorkCallback() {
            @Override
            public void onSuccess(ResponseInfo<String> info, String tag) {
                if (Constant.Purse.PURSE_INFO_URL.equals(tag)) {
                    BaseDataBean<AccountInfoBean> bean = JsonUtil.parseDataObject(info.result, AccountInfoBean.class);
                    if (bean.code == 100 && bean.data != null) {
                        tv_wallet_balance.setText("余额：¥" + bean.data.balance);
                        tv_wallet_jycoin.setText("通宝：" + bean.data.jycoin);
                        // Cleared before adding so repeated resumes do not stack cards; a null
                        // bindList leaves the list empty.
                        walletAdapter.clear();
                        if (bean.data.bindList != null) {
                            walletAdapter.addAll(bean.data.bindList);
                        }
                    } else {
                        toast(bean.msg);
                    }
                } else if (Constant.Purse.PAYPSDSETSTATUS.equals(tag)) {
                    BaseDataBean<AccountBean> bean = JsonUtil.parseDataObject(info.result, AccountBean.class);
                    // Any failed or empty status answer counts as no password, which also hides
                    // the forget button.
                    psdSet = bean.code == 100 && bean.data != null && bean.data.flag;
                    bt_wallet_psd.setText(psdSet ? "修改支付密码" : "设置支付密码");
                    bt_wallet_forget.setVisibility(psdSet ? View.VISIBLE : View.GONE);
                } else if (Constant.Purse.ACCOUNTINFO.equals(tag)) {
                    BaseDataBean<ArrayList<BalanceInfoBean>> bean = JsonUtil.parseDataArray(info.result, BalanceInfoBean.class);
                    // A failed or empty record answer leaves the previous text unchanged.
                    // Otherwise each record becomes one line of time, type and amount, separated
                    // by two spaces.
                    if (bean.code == 100 && bean.data != null && !bean.data.isEmpty()) {
                        StringBuilder records = new StringBuilder();
                        for (BalanceInfoBean record : bean.data) {
                            records.append(record.createTimeShow).append("  ").append(record.typeShow).append("  ")
                                    .append(record.amountShow).append("\n");
                        }
                        tv_wallet_records.setText(records);
                    }
                } else if (Constant.BINDING_PHONE.equals(tag)) {
                    BaseDataBean<Object> bean = JsonUtil.parseDataObject(info.result, Object.class);
                    toast(bean.msg);
                    // The server message is shown either way, and only code 100 goes on to ask for
                    // the code.
                    if (bean.code == 100) {
                        askCode();
                    }
                } else if (Constant.BINDING_PHONE_TWO.equals(tag)) {
                    BaseDataBean<Object> bean = JsonUtil.parseDataObject(info.result, Object.class);
                    if (bean.code == 100) {
                        // Opens the new-password step with data built from the typed code; for
                        // example, code 4821 gives "4821,1".
                        openPsdManager(Constant.Purse.PASSWORDINPUTNEW, vcode + ",1");
                    } else {
                        toast(bean.msg);
                    }
                }
            }

            @Override
            public void onStart(String tag) {
            }

            @Override
            public void onFailure(HttpException e, String msg, String tag) {
                // Every failed request, whatever its tag, shows the same server-error toast.
                toast("服务器错误");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading, String tag) {
            }

            @Override
            public void onCancelled(String tag) {
            }
        };
    }
}
