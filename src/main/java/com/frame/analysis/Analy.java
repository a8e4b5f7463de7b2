/*
 * Process-wide singleton that forwards user binding, page visibility and event creation to a
 * YGAnalyImpl backend. Static helpers pass push IDs and push-opened payloads straight to
 * AnalysysAgent. get builds the instance on its first call and ignores later contexts until flush
 * drops it. The stored AnalysisConfig only controls logging.
 */
package com.frame.analysis;

import android.content.Context;
import android.util.Log;

import com.analysys.AnalysysAgent;
import com.frame.analysis.interfaces.AnalysisConfig;
import com.frame.analysis.interfaces.IAnaly;
import com.frame.analysis.interfaces.IAnalysisEvent;
import com.frame.analysis.interfaces.IAnalysisPageView;
import com.frame.analysis.yiguan.AnalysisApp;
import com.frame.analysis.yiguan.YGAnalyImpl;
import com.frame.analysis.yiguan.YgConfig;

public class Analy {

    private static final String TAG = "Analy";
    /**
     * Static, so it outlives flush and is overwritten whenever get builds a new instance.
     */
    private static Context mContext;
    private static Analy sAnaly;
    private IAnaly mAnaly;
    /**
     * Null until setConfig is called, and a fresh instance after flush starts null again; while
     * null, log prints nothing.
     */
    private AnalysisConfig mConfig;

    private Analy(Context context) {
        mContext = context;
        mAnaly = new YGAnalyImpl(mContext);
    }


    /**
     * The context is only used when no instance exists, so it matters only on the first call or
     * the first call after flush.
     */
    public static synchronized Analy get(Context context) {
        if (null == sAnaly) {
            sAnaly = new Analy(context);
        }
        return sAnaly;
    }


    //接入宜观时需要配置
    public void setYgDeploy(String appKey, String UploadUrl, String Debugurl, String mConfigurl) {
        YgConfig ygConfig = new YgConfig();
        ygConfig.setAppKey(appKey);
        ygConfig.setUploadUrl(UploadUrl);
        ygConfig.setVisitorDebugUrl(Debugurl);
        ygConfig.setVisitorConfigUrl(mConfigurl);
        log("设置YgDeploy:" + ygConfig.toString());
        // Uses the context captured at construction, not any context passed to later get calls.
        AnalysisApp.setYgConfig(mContext, ygConfig);
    }

    public void setConfig(AnalysisConfig config) {
        this.mConfig = config;
    }


    public AnalysisConfig getConfig() {
        return this.mConfig;
    }


    public void bindUser(String s) {
        mAnaly.bindUser(s);
    }

    public void onPageVisible(IAnalysisPageView IAnalysisPageView) {
        mAnaly.onPageVisible(IAnalysisPageView);
    }

    public void onPageInVisible(IAnalysisPageView IAnalysisPageView) {
        mAnaly.onPageInVisible(IAnalysisPageView);
    }

    public IAnalysisEvent createEvent(String name, String pageName) {
        return mAnaly.createEvent(name, pageName);
    }

    public IAnalysisEvent createEvent(String name, IAnalysisPageView IAnalysisPageView) {
        return mAnaly.createEvent(name, IAnalysisPageView);
    }

    public IAnalysisEvent createEvent(String name, IAnalysisPageView IAnalysisPageView, String label) {
        return mAnaly.createEvent(name, IAnalysisPageView, label);
    }

    public IAnalysisEvent createEvent(String name, String pageName, String label) {
        return mAnaly.createEvent(name, pageName, label);
    }

    /**
     * Uploads through the backend, then clears AnalysisApp, then drops the singleton, so the next
     * get creates a new backend.
     */
    public void flush() {
        mAnaly.flush();
        AnalysisApp.clear();
        sAnaly = null;
    }

    /**
     * 删除接入第三方的数据缓存文件,可以在首页使用
     */
    public static void clearCache(){
        YgConfig.delete();
    }

    /**
     * 注册小米推送
     * @param context
     * @param clientId
     */
    public static void registerXiaoMiPush(Context context, String clientId) {
        // The second argument is the push channel tag given to AnalysysAgent, here "$XIAOMI" and
        // "$GETUI" below.
        AnalysysAgent.setPushID(context, "$XIAOMI", clientId);
    }

    /**
     * 注册个推推送
     * @param context
     * @param clientId
     */
    public static void registerGeTuiPush(Context context, String clientId) {
        AnalysysAgent.setPushID(context, "$GETUI", clientId);
    }

    /**
     * 推送唤起APP
     * @param context
     * @param JsonString json格式的内容
     * @param isOpen 是否是点击推送消息才调用 isOpen=true调用；isOpen=false 不调用
     */
    public static void trackPushMessage(Context context, String JsonString, boolean isOpen) {
        AnalysysAgent.trackCampaign(context, JsonString, isOpen);
    }


    public static void log(String msg) {
        // Logs at error level only when a config exists and isAppOnline is false. Because it calls
        // get, calling it after flush creates a new instance from the last context.
        if (Analy.get(mContext).getConfig() != null && !Analy.get(mContext).getConfig().isAppOnline()) {
            Log.e(TAG, msg);
        }
    }
}
