/*
 * An activity that only supplies the shangcheng_activity_shenqingtuihuo layout; its view setup,
 * listener and logic hooks do nothing.
 */
package com.cyritro.sport.ui;

import com.cyritro.sport.R;

/**
 * 申请退货
 */
public class ShangChengYiJingTuihuo extends BaseActivity{
    @Override
    public void initView() {
    }

    @Override
    public void setListener() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.shangcheng_activity_shenqingtuihuo;
    }

    @Override
    public void processLogic() {

    }
}
