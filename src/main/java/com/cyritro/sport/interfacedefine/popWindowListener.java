/*
 * Passes the view and the chosen SelfGetAddrBean.SelfGetAddr entry to the listener.
 */
package com.cyritro.sport.interfacedefine;

import android.view.View;

import com.cyritro.sport.bean.SelfGetAddrBean;

/**当自提点弹窗发生改变的接口
 */
public interface popWindowListener {
    void onPopWindow(View view,SelfGetAddrBean.SelfGetAddr address);
}
