/*
 * Reports whether the system has an active network that is marked available.
 */
package com.cyritro.sport.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * @Description：判断网络状态的工具类
 */
public class JudgeNetworkState {

    /**
     * 检查当前网络是否可用
     */
    public static boolean checkNetworkAlive(Context context) {
        boolean isAlive = false;

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo(); // 获取网络的连接情况

        // Null means there is no active network at all, which counts as not alive.
        if (activeNetInfo != null) {
            isAlive = cm.getActiveNetworkInfo().isAvailable();
        } else {
            isAlive = false;
        }
        return isAlive;
    }
}
