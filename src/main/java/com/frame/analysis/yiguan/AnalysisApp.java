/*
 * Starts the AnalysysAgent SDK once per process from a YgConfig kept in static state. setYgConfig
 * accepts a config only when it differs from the current one, clears the init flag and runs init
 * again. init first checks the cache, and refuses to start if the config is missing or has any
 * empty field. It then reads the app-level config from Analy to set identity, debug mode, channel
 * and upload limits, starts the agent and points it at the config's three URLs. Once init has
 * succeeded, the isInit flag makes later calls return true without touching the SDK; clear resets
 * both fields.
 */
package com.frame.analysis.yiguan;

import android.content.Context;
import android.os.StrictMode;

import com.analysys.AnalysysAgent;
import com.analysys.AnalysysConfig;
import com.analysys.EncryptEnum;
import com.frame.analysis.Analy;
import com.frame.analysis.util.StringUtils;

public class AnalysisApp {
    /**
     * Becomes true only after every SDK setup step has run; while it is true, init skips all
     * setup.
     */
    private static boolean isInit = false;
    /**
     * Stays null until setYgConfig supplies a config, because the cache lookup in YgConfig.get
     * yields null.
     */
    private static YgConfig sYgConfig;

    /**
     * 清除ygconfig数据
     */
    public static void clear() {
        isInit = false;
        sYgConfig = null;
    }

    /**
     * 如果设置错误，您可以调用此函数重新设置，重新设置的条件是，与上次设置的不同
     *
     * @param context
     * @param ygConfig
     */
    public static void setYgConfig(Context context, YgConfig ygConfig) {
        // isConfigEquals returns false for a null argument, so the first non-null config is
        // accepted even while sYgConfig is still null; a repeat of the current config leaves all
        // state untouched.
        if (ygConfig == null || ygConfig.isConfigEquals(sYgConfig)) {
            Analy.log("YgConfig:配置没有变化，或者为null!");
            return;
        }
        sYgConfig = ygConfig;
        // Must be cleared before init runs; otherwise init would return early and the SDK would
        // keep the old key and URLs.
        isInit = false;// 重置isInit值
        // 保存ygConfig
        if (sYgConfig.save()) {
            Analy.log("ygconfig保存成功！");
        }
        // 初始化
        init(context);
    }

    /**
     * Fills sYgConfig only when it is unset, so a config passed to setYgConfig is never replaced
     * by the cache.
     */
    private static void initYgConfigFromCache() {
        if (sYgConfig == null) {
            // 从缓存中获取
            sYgConfig = YgConfig.get();
            if (sYgConfig == null) {
                Analy.log("无法获取到ygconfig缓存数据");
            } else {
                Analy.log("获取到ygconfig缓存数据:" + sYgConfig.toString());
            }
        }
    }

    /**
     * 初始化运营统计
     * @param context
     * @return
     */
    public static boolean init(Context context) {
        initYgConfigFromCache();
        // isEmpty is true if any of the four fields is empty, so a partly filled config never
        // starts the SDK.
        if (sYgConfig == null || sYgConfig.isEmpty()) {
            return false;
        }
        if (!isInit) {
            AnalysysAgent.setAutoHeatMap(false);
            // Without the app config there is no channel or environment to use; returning false
            // leaves isInit false, so a later call tries again.
            if (Analy.get(context).getConfig() == null) {
                return false;
            }
            // 非线上环境开启StrictMode
            strictMode(!Analy.get(context).getConfig().isAppOnline());

            // Identify
            if (StringUtils.isNotEmpty(Analy.get(context).getConfig().clientId())) {
                AnalysysAgent.identify(context, Analy.get(context).getConfig().clientId());
            }
            // Debug
            if (Analy.get(context).getConfig().isAppOnline()) {
                // Online builds always use debug mode 0, whatever debugMode the app config holds.
                AnalysysAgent.setDebugMode(context, 0);
            } else {
                AnalysysAgent.setDebugMode(context, Analy.get(context).getConfig().debugMode());
            }

            AnalysysConfig config = new AnalysysConfig();
            config.setAppKey(sYgConfig.getAppKey());
            config.setChannel(Analy.get(context).getConfig().channel());
            config.setAutoProfile(true);
            config.setEncryptType(EncryptEnum.AES);
            AnalysysAgent.setAutomaticCollection(context, false);

            // Upload tuning applies only online: interval 30, at most 10 events, cache size 20 *
            // 100 = 2000.
            if (Analy.get(context).getConfig().isAppOnline()) {
                AnalysysAgent.setIntervalTime(context,30);
                AnalysysAgent.setMaxEventSize(context,10);
                AnalysysAgent.setMaxCacheSize(context,20 * 100);
            }

            AnalysysAgent.init(context, config);
            // All three URLs are non-empty here, because the isEmpty check above returned
            // otherwise.
            AnalysysAgent.setUploadURL(context, sYgConfig.getUploadUrl());
            AnalysysAgent.setVisitorDebugURL(context, sYgConfig.getVisitorDebugUrl());
            AnalysysAgent.setVisitorConfigURL(context, sYgConfig.getVisitorConfigUrl());
            isInit = true;
            Analy.log("yg初始化成功！");
        }
        // Also returns true when setup had already run on an earlier call.
        return isInit;

    }

    /**
     * Turns on detection of all thread and VM violations, with logging as the only penalty; false
     * leaves the current policies unchanged.
     */
    private static void strictMode(boolean isDebug) {
        if (isDebug) {
            StrictMode.ThreadPolicy.Builder threadPolicyBuilder = new StrictMode.ThreadPolicy.Builder()
                    .detectAll()
                    .penaltyLog();
            StrictMode.setThreadPolicy(threadPolicyBuilder.build());
            StrictMode.VmPolicy.Builder vmPolicyBuilder = new StrictMode.VmPolicy.Builder()
                    .detectAll()
                    .penaltyLog();
            StrictMode.setVmPolicy(vmPolicyBuilder.build());
        }
    }

}
