/*
 * Base screen for the app's activities. onCreate records each instance in the shared
 * Constant.list, sets up the status bar and picks a layout, then calls the initView, processLogic
 * and setListener hooks that subclasses override. postRequest sends requests through
 * MyRequestCallBack, which stores each handler in Constant.requests under its tag, handles expired
 * logins and token refresh, and passes other results to the onStart, onLoading, onSuccess,
 * onFailure and onCancelled hooks. requestData sends requests through OkHttpUtils instead, and its
 * results go to onResponseBack and onErrorBack. The lifecycle methods feed the analytics and
 * session libraries and ask the runtime to free memory.
 */
package com.cyritro.sport.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.magicwindow.MLink;
import cn.magicwindow.Session;
import cn.magicwindow.mlink.YYBCallback;

import com.alibaba.fastjson.JSONObject;
import com.cyritro.footballlibrary.network.HttpUtils_2;
import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.HttpHandler;
import com.cyritro.footballlibrary.network.http.RequestParams;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.network.http.callback.RequestCallBack;
import com.cyritro.footballlibrary.network.http.client.HttpRequest;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.action.ActionAllFragment;
import com.cyritro.sport.action.ActionFabuActivity;
import com.cyritro.sport.action.ActionFabuFragment;
import com.cyritro.sport.action.ActionFragment;
import com.cyritro.sport.action.ActionFragment2;
import com.cyritro.sport.action.javabean.PeiZhiBean;
import com.cyritro.sport.bean.BaseBean;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.CommentCountBean;
import com.cyritro.sport.bean.ImageUploadBean;
import com.cyritro.sport.bean.UserReplayPostBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.JianyeFragment;
import com.cyritro.sport.interfacedefine.ExecuteTransactions;
import com.cyritro.sport.interfacedefine.NetWorkCallback;
import com.cyritro.sport.okhttp.OkHttpUtils;
import com.cyritro.sport.okhttp.callback.StringCallback;
import com.cyritro.sport.okhttp.utils.Headers;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.utils.SystemBarTintManager;
import com.frame.analysis.Analy;
import com.frame.analysis.interfaces.IAnalysisPageView;
import com.frame.analysis.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

/**
 * Subclasses supply a layout through setLayoutId or setLayoutView and override the empty hooks.
 * They get network results through the callback methods below, keyed by the request tag they
 * passed in.
 */
public abstract class BaseActivity extends FragmentActivity implements ExecuteTransactions, NetWorkCallback, View.OnClickListener,IAnalysisPageView {
    /**
     * Points to the instance whose onCreate ran most recently. It is reassigned on every creation
     * and is never cleared here.
     */
    public static BaseActivity baseActivity;
    protected ImageButton imgbtn_left;
    protected SystemBarTintManager mTintManager;
    protected TextView txt_title;
    /**
     * Messages posted to this handler run the no-argument toast(), which updates the new-message
     * badges.
     */
    MyHandler handler = new MyHandler();
    private long msgTime2;
    /**
     * 发布活动接口返回的解析结果
     */
    private BaseDataBean<PeiZhiBean> parseDataObject;
    private long Msgtime = 0;
    /**
     * 用户id
     */
    public String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set before the stack bookkeeping below, so it refers to this instance even when
        // an older copy of the same class is finished.
        baseActivity = this;
        // 获取屏幕尺寸信息并保存到全局应用程序对象
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The metrics are stored on the application object, so the value from the last activity
        // created replaces any earlier one.
        MyApplication.getInstance().setDisplayMetrics(displayMetrics);
        //避免重复启动同一个activity
        int notHas = -1;
        // Looks for an open activity of exactly the same class by comparing full class names.
        // Subclasses of one another therefore do not match, and the loop stops at the first match.
        for (int i = 0; i < Constant.list.size(); i++) {
            BaseActivity activity = Constant.list.get(i);
            if (activity.getClass().getName().equals(this.getClass().getName())) {
                notHas = i;
                break;
            }
        }
        if (notHas != -1) {
            BaseActivity remove = Constant.list.remove(notHas);
            // A matching NewsDetailActivity is dropped from the list but not finished, so several
            // news detail screens can stay open at once. Any other match is finished, so the new
            // instance replaces it.
            if (remove instanceof NewsDetailActivity) {
            } else {
                remove.finish();
            }
        }
        // Opening the main screen finishes every tracked activity and empties the list before the
        // main screen adds itself.
        if (this instanceof MainActivity){
            for(BaseActivity activity:Constant.list){
                activity.finish();
            }
            Constant.list.clear();
        }
        Constant.list.add(this);
        // 非直播视频页面设置状态栏
        if (!(this instanceof StartLiveVideoActivity)) {
            // FLAG_TRANSLUCENT_STATUS exists only from API 19, so the flag is set only there.
            if (Build.VERSION.SDK_INT >= 19) {
                setTranslucentStatus(true);
            }
            // isWindowsBarShow defaults to false, which draws the solid colored bar (type 1).
            // Subclasses that return true get the transparent bar (type 0).
            if (!isWindowsBarShow()) {
                ImmersiveMode(1);
            } else {
                ImmersiveMode(0);
            }

        }
        // 优先获取设置的布局，如果没有设置再获取布局view
        if (setLayoutId() == 0) {
            setContentView(setLayoutView());
        } else {
            setContentView(setLayoutId());
        }
        //让内容布局适应系统窗口
        fitWindowView();
        // Both views are optional. They stay null when the layout has no such ids, and initTitle
        // and the back-button setup check for that.
        this.imgbtn_left = (ImageButton) findViewById(R.id.imgbtn_left);
        this.txt_title = (TextView) findViewById(R.id.txt_title);
        /**
         * 设置返回事件点击监听,判断imgbtn_left是否可见再返回
         */
        if (this.imgbtn_left != null) {
            this.imgbtn_left.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The back button only closes the screen while it is shown. A subclass that
                    // hides it also turns off this handler.
                    if (imgbtn_left.getVisibility() == View.VISIBLE) {
                        finish();
                    }
                }
            });
        }
        //获取用户id
        userId = SharedPreferencesUtil.getUserId(this);
        // Subclass hooks run in this fixed order, after the layout, title and back button exist,
        // so initView can safely look up views.
        initView();
        processLogic();
        setListener();
    }

    /**
     * Marks the root view of the layout to fit system windows, so its content is padded below the
     * translucent status bar. It does nothing if no layout was set.
     */
    protected void fitWindowView() {
        ViewGroup containView = (ViewGroup) getWindow().findViewById(android.R.id.content);
        View childView = containView.getChildAt(0);
        if (childView != null) {
            childView.setFitsSystemWindows(true);
        }
    }

    /**
     * 返回布局的id；返回0时使用setLayoutView()返回的view作为布局
     */
    @Override
    public int setLayoutId() {
        return 0;
    }

    /**
     * Reads two hidden vendor fields of WindowManager.LayoutParams by reflection. It sets or
     * clears the dark-icon bit in the flag field, then applies the changed parameters. For
     * example, with bit 0x200 and flags 0, dark gives 0x200, and light then gives 0 again. It
     * returns false for a null activity or when any field lookup or access throws, because every
     * exception is swallowed.
     */
    public static boolean setMeizuStatusBarDarkIcon(Activity activity, boolean dark) {
        boolean result = false;

        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");

                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);

                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);

                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }

                meizuFlags.setInt(lp, value);
                activity.getWindow().setAttributes(lp);

                result = true;
            } catch (Exception e) {
            }
        }

        return result;
    }

    /**
     * 设置 Flyme 状态栏图标显示色调
     */
    public static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;

        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");

                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);

                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);

                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }

                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);

                result = true;
            } catch (Exception e) {
            }
        }

        return result;
    }

    /**
     * 设置或取消透明状态栏
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 设置沉浸式状态栏
     */
    public void initSystemBar() {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        //修改系统栏状态
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);//打开设置状态栏开关
        tintManager.setNavigationBarTintEnabled(true);//打开设置导航栏开关
        tintManager.setStatusBarTintColor(Color.parseColor("#00ffff"));//设置状态栏颜色
        tintManager.setStatusBarDarkMode(false, this);
    }

    /**
     * 沉浸式状态栏
     *
     * @param type 0:带图片时使用的沉浸式1：不带图片使用的沉浸式
     */
    protected void ImmersiveMode(int type) {
        // 当前版本大于4.4时
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();

            ViewGroup decorView = (ViewGroup) window.getDecorView();
            // 设置透明状态栏,这样才能让 ContentView 向上
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 创建一个与状态栏同等高度的矩形
            View mStatusCon = new View(window.getContext());
            int height = getStatusBarHeight(window.getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
            params.gravity = Gravity.TOP;
            mStatusCon.setLayoutParams(params);
            if (type == 1) {
                mStatusCon.setBackgroundColor(Color.parseColor("#ea2226"));
            } else {
                mStatusCon.setBackgroundColor(Color.parseColor("#00000000"));
            }
            decorView.addView(mStatusCon);
        }
    }

    /**
     * 获取状态栏的高度
     */
    public int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * 是否显示系统任务栏：默认不显示
     *
     * @return
     */
    protected boolean isWindowsBarShow() {
        return false;
    }

    /**
     * 请求view布局,在有的界面可以直接返回给setContentView()
     *
     * @return
     */
    public View setLayoutView() {
        return null;
    }

    /**
     * 此方法主要用来进行view初始化，或者一些view事件的初始化
     */
    @Override
    public void initView() {
    }

    /**
     * 如果有数据请求，则在此方法中进行初始化
     */
    @Override
    public void processLogic() {
    }

    /**
     * 在这里进行相关事件的监听:例如可以在这写按钮点击事件的监听，对于一个view的事件的监听，则也可以写在对于view初始化
     * 上面进行处理,比如一个按钮，set在这里，click事件在onClick()方法设置
     */
    @Override
    public void setListener() {

    }

    /**
     * 当事件被激发时会进行回调。其中v为当前激发事件的view对象
     *
     * @param v
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * 网络请求开始
     *
     * @param requestTag 标记某一次网络请求的身份，对于相同的请求url,请求参数等所有的相同，身份定义不同，旨在防止
     *                   因为断网重连、锁屏恢复等特殊情况导致回调方法多次回调时，所有回调方法中的相关数据和操作会被执行多次
     */

    @Override
    public void onStart(String requestTag) {

    }

    /**
     * 网络请求中
     *
     * @param total       总数量
     * @param current     当前数量
     * @param isUploading 是否正在上传
     * @param requestTag  标记某一次网络请求的身份，对于相同的请求url,请求参数等所有的相同，身份定义不同，旨在防止
     *                    因为断网重连、锁屏恢复等特殊情况导致回调方法多次回调时，所有回调方法中的相关数据和操作会被执行多次
     */

    @Override
    public void onLoading(long total, long current, boolean isUploading, String requestTag) {

    }

    /**
     * 网络请求成功
     *
     * @param info       请求成功返回的数据对象
     * @param requestTag 标记某一次网络请求的身份，对于相同的请求url,请求参数等所有的相同，身份定义不同，旨在防止
     *                   因为断网重连、锁屏恢复等特殊情况导致回调方法多次回调时，所有回调方法中的相关数据和操作会被执行多次
     */

    @Override
    public void onSuccess(ResponseInfo<String> info, String requestTag) {
        if (requestTag == Constant.DISCOVER_UESR_PRAISE_POST) {

            quxiaozhiding(info.result);
        } else if (requestTag == Constant.DISCOVER_USER_DELETE_REPLAY) {//用户删除回复 和 删除帖子

            quxiaozhiding(info.result);
        } else if (requestTag == Constant.ZHI_DING) {

            quxiaozhiding(info.result);
        } else if (requestTag == Constant.QU_XIAO_ZHI_DING) {

            quxiaozhiding(info.result);
        } else if (requestTag == Constant.JIN_YAN) {

            quxiaozhiding(info.result);
        } else if (requestTag == Constant.ME_GUAN_TA_REN) {

            quxiaozhiding(info.result);
        } else if (requestTag.equals(Constant.ACTION_FABU)) {// 发布活动
            if (!TextUtils.isEmpty(info.result)) { // 解析网络返回的数据
                parse1(info.result);
            }

        }

    }

    /**
     * 发布
     * 解析获取的数据
     */
    private void parse1(String actionfabu) {

        // Code 100 means success. Success re-enables the publish button, finishes the publish
        // screen and refreshes both action lists. This expects those static fields to be set; only
        // createDialog and the publish screen (null once it is closed) are null-checked.
        parseDataObject = JsonUtil.parseDataObject(actionfabu, PeiZhiBean.class);

        if (parseDataObject.code == 100) { // 成功时操作
            ActionFabuFragment.postData.setClickable(true);
            if (ActionFabuActivity.actionActivity != null) {
                ActionFabuActivity.actionActivity.finish();
            }

            if (ActionFabuFragment.createDialog != null) {
                ActionFabuFragment.createDialog.dismiss();
            }
            //  在此刷新活动列表
            ActionFragment2.action.requestActionList();
            ActionFragment.action.requestActionList();
            ActionAllFragment.setFragment();
            // The success message is shown only when the response also carries a data object. With
            // code 100 and null data, the screens still close and refresh, but no toast appears.
            if (parseDataObject.data != null) {

                toast(parseDataObject.msg);
            }

        } else {
            if (ActionFabuFragment.createDialog != null) {
                ActionFabuFragment.createDialog.dismiss();
            }
            toast(parseDataObject.msg);
        }

    }

    // 发现取消关注网络请求
    public void discover_cancel(String r) {
        BaseDataBean<UserReplayPostBean> bean = JsonUtil.parseDataObject(r, UserReplayPostBean.class);
        UserReplayPostBean data = bean.data;
        if (bean.code == 100) {
            GuanZhuAndFenSi g2 = new GuanZhuAndFenSi();
            g2.requestSalle1();
            GuanZhuAndFenSi g1 = new GuanZhuAndFenSi();
            g1.requestSalle();

            PleaseRequestActivity ga = new PleaseRequestActivity();
            ga.qingqiu();

            toast(bean.msg);
        } else if (bean.code == 400) {
            toast(bean.msg);
        }
    }

    /**
     * Shared handler for the praise, delete, pin, unpin, mute and follow tags. Only code 100 shows
     * the server message, and failures stay silent.
     */
    public void quxiaozhiding(String r) {
        BaseDataBean<UserReplayPostBean> bean = JsonUtil.parseDataObject(r, UserReplayPostBean.class);
        UserReplayPostBean data = bean.data;
        if (bean.code == 100) {
            toast(bean.msg);
        }
    }

    /**
     * 网络请求失败
     *
     * @param e          本次请求失败的错误对象
     * @param msg        提示信息
     * @param requestTag 标记某一次网络请求的身份，对于相同的请求url,请求参数等所有的相同，身份定义不同，旨在防止
     *                   因为断网重连、锁屏恢复等特殊情况导致回调方法多次回调时，所有回调方法中的相关数据和操作会被执行多次
     */

    @Override
    public void onFailure(HttpException e, String msg, String requestTag) {
    }

    /**
     * 某一次网络请求成功取消时的回调方法
     *
     * @param requestTag 标记某一次网络请求的身份，对于相同的请求url,请求参数等所有的相同，身份定义不同，旨在防止
     *                   因为断网重连、锁屏恢复等特殊情况导致回调方法多次回调时，所有回调方法中的相关数据和操作会被执行多次
     */

    @Override
    public void onCancelled(String requestTag) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps Constant.list in step with the activities that are open, so the duplicate check in
        // onCreate does not find a destroyed screen.
        Constant.list.remove(this);
        releaseMomery();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        //当可用内存少时清除内存
        releaseMomery();
    }

    /**
     * 请求网络数据
     *
     * @param maps
     * @param requestTag
     */
    public void requestData(final HashMap<String, String> maps, final String requestTag) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                OkHttpUtils.post().url(requestTag).params(maps).
                        headers(Headers.getHeader()).tag(requestTag).build().connTimeOut(120000L).execute(new MyStringCallback2(requestTag));
            }
        }, 200L);

    }

    /**
     * 让jvm进行垃圾回收，释放内存空间
     */
    private void releaseMomery() {
        try {
            System.gc();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        // The session library is told before super.onResume, and the analytics agent after it. The
        // page-visible event uses this activity's analysisPageViewId.
        Session.onResume(this);
        super.onResume();
        MobclickAgent.onResume(this);
        //可见
        Analy.get(getApplicationContext()).onPageVisible(this);
    }

    @Override
    protected void onPause() {
        Session.onPause(this);
        super.onPause();
        MobclickAgent.onPause(this);
        // Runs every time the screen leaves the foreground, not only under memory pressure.
        releaseMomery();

        //不可见
        Analy.get(getApplicationContext()).onPageInVisible(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 初始化Title
     *
     * @param str
     */
    public void initTitle(String str) {
        if (this.txt_title != null) {
            this.txt_title.setText(str);
        }
    }

    /**
     * 显示提示
     *
     * @param msg
     */
    protected void toast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 收到新消息时更新各页面的消息提示
     */
    public void toast() {
        System.out.println("接收到新消息");
        GuanZhuAndFenSi.setVisible(1);
        MainActivity.setVisible(1);
        MainActivity.setCountMsg(1);
        MineActivity.setCountMsg(1);
        JianyeFragment.setCountMsg(1);
    }

    /**
     * Every POST carries clientid, srcApp and appversion. clientid and appversion are both
     * prefixed with "android", and the IMEI is read from the "mime" preference, defaulting to
     * empty.
     */
    public void postRequest(String url, Map<String, ?> params,
                            final String requestTag) {
        String imei = SharedPreferencesUtil.getStringData(this,
                "mime", "");
        String appVersion = AlterSettingActivity.getVersionName(MyApplication
                .getInstance());

        final RequestParams reqParams = new RequestParams();
        reqParams.addBodyParameter("clientid", "android" + imei);
        reqParams.addBodyParameter("srcApp", "1");
        reqParams.addBodyParameter("appversion", "android" + appVersion);

        if (params != null) {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                // Map values are typed at run time. A String is sent as text and a File as an
                // upload. A List is treated as file paths and each path is uploaded as a File. Any
                // other value is sent as its toString.
                if (value instanceof String) {
                    reqParams.addBodyParameter(key, (String) value);
                } else if (value instanceof File) {
                    reqParams.addBodyParameter(key, (File) value);
                } else if (value instanceof List) {
                    @SuppressWarnings(value = "unchecked")
                    List<String> values = (List<String>) value;
                    // If one element of the list throws, for example because it is not a String,
                    // the exception is swallowed and the rest of that list is not added.
                    try {
                        for (String v : values) {
                            reqParams.addBodyParameter(key, new File(v));
                        }
                    } catch (Exception e) {

                    }
                } else {
                    // A null value makes toString throw, and the exception is swallowed, so null
                    // entries are quietly left out of the body.
                    try {
                        reqParams.addBodyParameter(key, value.toString());
                    } catch (Exception e) {

                    }
                }
            }
        }

        HttpUtils_2 httpUtils = new HttpUtils_2(this);
        String baseurl;
        String acceccTokenInfo = MainActivity.acceccTokenInfo;
        HttpHandler send;
        // When a token is held in MainActivity, it is added to the URL with the separator the URL
        // needs. For example, "a?x=1" becomes "a?x=1&access_token=T", while "a" becomes
        // "a?access_token=T".
        if (!TextUtils.isEmpty(acceccTokenInfo)) {
            if (url.contains("?")) {
                baseurl = url + "&access_token=" + acceccTokenInfo;
            } else {
                baseurl = url + "?access_token=" + acceccTokenInfo;
            }
            send = httpUtils.send(HttpRequest.HttpMethod.POST, baseurl, reqParams,
                    new MyRequestCallBack(requestTag), imei, appVersion);
        } else {
            send = httpUtils.send(HttpRequest.HttpMethod.POST, url, reqParams,
                    new MyRequestCallBack(requestTag), imei, appVersion);
        }
        // The handler is kept under its tag so that MyRequestCallBack can remove it when the
        // request succeeds, is cancelled or fails. A second request with the same tag replaces the
        // earlier entry.
        Constant.requests.put(requestTag, send);
    }


    private void refreshUI() {

    }

    @Override
    public String analysisPageName() {
        return null;
    }

    /**
     * The id is created once per activity instance and then reused, so the visible and invisible
     * events of one instance share the same id.
     */
    @Override
    public String analysisPageViewId() {
        if (StringUtils.isEmpty(pageViewId)) {
            pageViewId = UUID.randomUUID().toString();
        }
        return pageViewId;
    }

    private String pageViewId;

    @Override
    public Map analysisPageParams() {
        return null;
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseActivity.this.toast();
        }
    }

    //回调接口
    public void onResponseBack(String response, String requestTag) {
    }

    public void onErrorBack(Call call, Exception e, String requestTag) {
    }

    /**
     * Connects the HTTP library's callback to this activity's hooks and carries the request tag.
     * The tag also serves as the user tag the library reads back.
     */
    private class MyRequestCallBack extends RequestCallBack<String> {

        private String requestTag;

        public MyRequestCallBack(String requestTag) {
            this.requestTag = requestTag;
        }

        @Override
        public Object getUserTag() {
            return requestTag;
        }

        public void setRequestTag(String TAG) {
            this.requestTag = TAG;
        }

        @Override
        public void onStart() {
            super.onStart();
            BaseActivity.this.onStart(requestTag);
            // Every request start also runs the link library's YYB check, and both of its
            // callbacks are empty.
            MLink.getInstance(BaseActivity.this).checkYYB(BaseActivity.this, new YYBCallback() {
                @Override
                public void onSuccess() {

                }

                //跳转广告链回调
                @Override
                public void onFailed(Context context) {
                }
            });
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            Constant.requests.remove(requestTag);
            BaseActivity.this.onCancelled(requestTag);
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            try {
                super.onLoading(total, current, isUploading);
                BaseActivity.this.onLoading(total, current, isUploading,
                        requestTag);
            } catch (Exception e) {
            }
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {

            // The body is checked in three ways. An array under data is parsed as ImageUploadBean.
            // A body with access_token sent on the refresh tag stores the new token. Anything else
            // is parsed as a single data object. In both parsed cases, codes 401 and 501 clear the
            // stored login and are not passed on, while other codes, including 400, go to
            // onSuccess. Any exception, such as a null body, is printed and swallowed.
            try {
                Constant.requests.remove(requestTag);
                String result = responseInfo.result;
                if (result.contains("data\":[{")) {
                    BaseBean baseBean = JsonUtil.jsonArray(result, ImageUploadBean.class, "213");
                    int code = baseBean.code;
                    if (code == 401 || code == 501) {
                        //登录信息失效，清除用户ID和token
                        SharedPreferencesUtil.saveUserId(BaseActivity.this, "");
                        // After this, postRequest sends requests without a token until a refresh
                        // stores a new one.
                        MainActivity.acceccTokenInfo = "";
                        if (requestTag.contains("jianyeftweb")) {
                        }

                    } else if (code == 400) {//非法请求
                        BaseActivity.this.onSuccess(responseInfo, requestTag);

                    } else {
                        BaseActivity.this.onSuccess(responseInfo, requestTag);

                    }

                } else if (result.contains("access_token")
                        && requestTag.equals(Constant.ACCESS_TOKEN_REFRESH_URL_ADDED)) {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    String access_token = jsonObject.getString("access_token");

                    MainActivity.acceccTokenInfo = access_token;

                } else {
                    BaseDataBean<CommentCountBean> baseBean = JsonUtil.parseDataObject(result, CommentCountBean.class);
                    int code = baseBean.code;
                    if (code == 401 || code == 501) {
                        //登录信息失效，清除用户
                        SharedPreferencesUtil.saveUserId(BaseActivity.this, "");
                        SharedPreferencesUtil.saveMallUserId(BaseActivity.this, "");

                        // A rejected request whose tag contains "access_token" starts a refresh.
                        // The URL is rebuilt from BASE_URL, and its response then reaches the
                        // token branch above.
                        if (requestTag.contains("access_token")) {
                            Constant.ACCESS_TOKEN_REFRESH_URL_ADDED = Constant.BASE_URL + Constant.ACCESS_TOKEN_REFRESH_URL;
                            postRequest(Constant.ACCESS_TOKEN_REFRESH_URL_ADDED, null, Constant.ACCESS_TOKEN_REFRESH_URL_ADDED);

                        }

                        if (requestTag.contains("jianyeftweb")) {
                        }

                    } else if (code == 400) {//非法请求
                        BaseActivity.this.onSuccess(responseInfo, requestTag);

                    } else {
                        BaseActivity.this.onSuccess(responseInfo, requestTag);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            // Removes the stored handler and cancels it. If no handler was stored under the tag,
            // the null access throws and is ignored. The failure is still passed on to the
            // activity.
            try {
                HttpHandler httpHandler = Constant.requests.remove(requestTag);
                httpHandler.cancel(true);
            } catch (Exception e) {
            }

            BaseActivity.this.onFailure(error, msg, requestTag);

        }

    }


    /**
     * Callback for requestData. It does no parsing or login handling and passes the raw response
     * or error, with the tag, to onResponseBack or onErrorBack.
     */
    class MyStringCallback2 extends StringCallback {
        public MyStringCallback2(String requestTag) {
            this.requestTag = requestTag;
        }

        public String requestTag;

        @Override
        public void onError(Call call, Exception e) {
            BaseActivity.this.onErrorBack(call, e, requestTag);
        }

        @Override
        public void onResponse(String response) {
            BaseActivity.this.onResponseBack(response, requestTag);
        }
    }


}
