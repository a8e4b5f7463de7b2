/*
 * A BaseActivity subclass whose hooks all do nothing and whose layout id is 0.
 */
package com.cyritro.sport.ui;

public class FaTieActivity extends BaseActivity {
    @Override
    public int setLayoutId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void processLogic() {

    }
}
