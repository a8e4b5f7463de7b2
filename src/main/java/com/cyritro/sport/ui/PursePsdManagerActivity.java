/*
 * Shows one PasswordSetFragment at a time and moves it through the password steps. The base
 * activity takes the first fragment from myFragment. After that, each fragment reports back
 * through onFragmentInteraction, and next swaps in a fragment for the following step carrying the
 * data the previous one sent.
 */
package com.cyritro.sport.ui;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cyritro.sport.R;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.PasswordSetFragment;
import com.cyritro.sport.interfacedefine.O2BallBaseActivity;
import com.cyritro.sport.interfacedefine.O2BallBaseFragment;

/**
 * 支付密码: walks through the steps of PasswordSetFragment. The first step comes from the
 * password_flag extra (set, modify, or input_new after a phone check whose code and type "1" are
 * in psd_verify_flag); the title bar's right button confirms each step.
 */
public class PursePsdManagerActivity extends O2BallBaseActivity {
    private PasswordSetFragment current;

    @Override
    public int mysetContentView() {
        return R.layout.activity_purse_psd_manager;
    }

    @Override
    public Fragment myFragment() {
        // Built once and cached, so repeated calls return the same first step. A missing flag
        // falls back to the set step.
        if (current == null) {
            String flag = getIntent().getStringExtra(Constant.Purse.PASSWORDFLAG);
            current = PasswordSetFragment.newInstance(flag == null ? Constant.Purse.PASSWORDSET : flag,
                    getIntent().getStringExtra(Constant.Purse.PSD_VERIFY_FLAG));
        }
        return current;
    }

    @Override
    public void initView() {
        findViewById(R.id.tv_right).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Looks the fragment up in the container instead of using current, because next has
        // replaced current's fragment after the first step.
        if (v.getId() == R.id.tv_right) {
            ((O2BallBaseFragment) getSupportFragmentManager().findFragmentById(R.id.base_content_fragment)).titleBarRightTxtEvent();
        }
    }

    @Override
    public void onFragmentInteraction(Message msg) {
        switch (msg.arg1) {
            case 7:
                next(Constant.Purse.PASSWORDSETAGAIN, (String) msg.obj);
                break;
            case 8:
                // An arg1 of 8 appends ",0" to the fragment's data, whereas the wallet's
                // phone-check path appends ",1" for the same step.
                next(Constant.Purse.PASSWORDINPUTNEW, msg.obj + ",0");
                break;
            case 9:
                next(Constant.Purse.PASSWORDINPUTNEWAGAIN, (String) msg.obj);
                break;
            case 6:
            case 10:
                // An arg1 of 6 or 10 ends the flow with RESULT_OK; any other arg1 is ignored.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    private void next(String step, String data) {
        replaceFragmentWithStack(R.id.base_content_fragment, PasswordSetFragment.newInstance(step, data), false);
    }
}
