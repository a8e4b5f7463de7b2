/*
 * Shared base for the app's fragments. It inflates the layout id a subclass returns, then runs
 * initView, setListener and processLogic in that order, and reports page visibility to Analy on
 * resume and pause under a lazily made UUID. postRequest sends a POST through HttpUtils_2 and
 * keeps its handle in Constant.requests under the tag. MyRequestCallBack screens codes 401, 501
 * and 400 before handing other responses to onSuccess, which dispatches by tag. requestData posts
 * through OkHttpUtils and forwards to onResponseBack or onErrorBack for subclasses to override.
 */
package com.cyritro.sport.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cyritro.footballlibrary.network.HttpUtils_2;
import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.HttpHandler;
import com.cyritro.footballlibrary.network.http.RequestParams;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.network.http.callback.RequestCallBack;
import com.cyritro.footballlibrary.network.http.client.HttpRequest;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.action.ActionFragment;
import com.cyritro.sport.action.javabean.SignupListBean;
import com.cyritro.sport.bean.BaseBean;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.CommentCountBean;
import com.cyritro.sport.bean.UserReplayPostBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.interfacedefine.ExecuteTransactions;
import com.cyritro.sport.interfacedefine.NetWorkCallback;
import com.cyritro.sport.okhttp.OkHttpUtils;
import com.cyritro.sport.okhttp.callback.StringCallback;
import com.cyritro.sport.okhttp.utils.Headers;
import com.cyritro.sport.ui.AlterSettingActivity;
import com.cyritro.sport.ui.GuanZhuAndFenSi;
import com.cyritro.sport.ui.JYLoginActivity;
import com.cyritro.sport.ui.MainActivity;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.frame.analysis.Analy;
import com.frame.analysis.interfaces.IAnalysisPageView;
import com.frame.analysis.util.StringUtils;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

/**
 * BaseFragment：封装布局加载、网络请求与页面统计的公共方法
 */
public abstract  class BaseFragment extends Fragment implements ExecuteTransactions, NetWorkCallback, Serializable, IAnalysisPageView {
    /**
     * Set in onCreateView and returned by getView, so subclasses reach their views through it, as
     * in view.findViewById in initView.
     */
    protected View view;
    private int state;
    private String pageViewId;   //分析对象


    /**
     * onCreateView inflates whatever this returns, so a subclass must return a real layout; 0 is
     * not a valid resource id.
     */
    @Override
    public int setLayoutId() {
        return 0;
    }

    @Override
    public void initView() {
    }

    @Override
    public void processLogic() {
    }

    @Override
    public void setListener() {
    }

    /**
     * Adapts OkHttp callbacks to onErrorBack and onResponseBack, passing along the tag given at
     * construction, which requestData sets to the URL.
     */
    class MyStringCallback2 extends StringCallback {
        public String requestTag;

        public MyStringCallback2(String url) {
            this.requestTag = url;
        }

        @Override
        public void onError(Call call, Exception e) {
            BaseFragment.this.onErrorBack(call, e, requestTag);
        }

        @Override
        public void onResponse(String response) {
            BaseFragment.this.onResponseBack(response, requestTag);
        }
    }

    @Nullable
    @Override
    public View getView() {
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(setLayoutId(), container, false);
        return view;
    }



    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageInVisible in onPause so each visible period is reported; this fragment
        // is passed as the IAnalysisPageView whose analysis* methods sit at the end.
        Analy.get(getActivity().getApplicationContext()).onPageVisible(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Analy.get(getActivity().getApplicationContext()).onPageInVisible(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so view is already set. initView comes first because a
        // subclass's listeners and logic use the views it finds. The two preference writes run for
        // every subclass each time its view is created.
        initView();
        SharedPreferencesUtil.saveStringData(getActivity().getApplicationContext(), "fa", "0");
        SharedPreferencesUtil.saveBoolean1(getActivity(), false);
        setListener();
        processLogic();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Only subclasses returning true from isMainFragment hide their root view along with the
        // menu; the default is false.
        if (getView() != null && isMainFragment()) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
        if (!menuVisible) {
            releaseMomery();
        }

    }

    //自己定一个toast，

    protected void toast(String text) {
        // Null or empty text shows nothing. The application context lets the toast show without an
        // attached activity, and any exception from showing it is swallowed.
        try {
            if (!TextUtils.isEmpty(text)) {
                Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    protected boolean isMainFragment() {
        return false;
    }

    /**
     * Every body carries clientid, srcApp and appversion, with "android" prefixed to the stored
     * client id and the version name. Values are added by type: a String as text, a File as an
     * upload, a List as file paths each added under the same key, anything else through toString.
     */
    public void postRequest(String url, Map<String, ?> params, String tag) {
        String clientid = SharedPreferencesUtil.getStringData(getActivity(), "mime", "");
        String appversion = AlterSettingActivity.getVersionName(MyApplication.getInstance());
        // - 配置上传文件相关的http参数。
        RequestParams param = new RequestParams();
        param.addBodyParameter("clientid", "android" + clientid);
        param.addBodyParameter("srcApp", "1");
        param.addBodyParameter("appversion", "android" + appversion);
        Object obj;
        if (params != null) {
            for (String key : params.keySet()) {
                obj = params.get(key);
                if (obj instanceof String) {
                    param.addBodyParameter(key, (String) obj);
                } else if (obj instanceof File) {
                    param.addBodyParameter(key, (File) obj);

                } else if (obj instanceof List) {
                    // A List element that is not a String throws ClassCastException; the catch
                    // keeps the files added before it and skips the rest.
                    try {
                        for (String str : (List<String>) obj) {
                            param.addBodyParameter(key, new File(str));
                        }
                    } catch (Exception e) {
                    }
                } else {
                    // A null value fails every instanceof test and lands here: toString throws,
                    // the catch swallows it, and that key is left out.
                    try {
                        param.addBodyParameter(key, "" + obj.toString());
                    } catch (Exception e) {
                    }
                }
            }
        }
        // - 网络请求的统一管理对象
        HttpUtils_2 httpUtils = new HttpUtils_2(getActivity());
        HttpHandler handler;
        String mT = MainActivity.acceccTokenInfo;
        // When a token is held it is appended as a query parameter. For example "/api" becomes
        // "/api?access_token=T" and "/api?a=1" becomes "/api?a=1&access_token=T".
        if (!TextUtils.isEmpty(mT)) {
            if (url.contains("?")) {
                url = url + "&access_token=" + mT;
            } else {
                url = url + "?access_token=" + mT;
            }
            handler = httpUtils.send(HttpRequest.HttpMethod.POST, url, param, new MyRequestCallBack(tag), clientid, appversion);
        } else {
            handler = httpUtils.send(HttpRequest.HttpMethod.POST, url, param, new MyRequestCallBack(tag), clientid, appversion);
        }
        // A second request with the same tag replaces the earlier handle. MyRequestCallBack
        // removes the entry on cancel, success or failure.
        Constant.requests.put(tag, handler);
    }

    /**
     * Relays HttpUtils_2 events to this fragment's NetWorkCallback methods together with the tag,
     * keeping Constant.requests in step.
     */
    private class MyRequestCallBack extends RequestCallBack<String> {
        private String requestTag;

        public MyRequestCallBack(String url) {
            this.requestTag = url;
        }

        @Override
        public Object getUserTag() {
            return requestTag;
        }

        public void setRequestTag(String tag) {
            this.requestTag = tag;
        }

        @Override
        public void onStart() {
            super.onStart();
            BaseFragment.this.onStart(requestTag);

        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            //移除网络请求
            Constant.requests.remove(requestTag);
            BaseFragment.this.onCancelled(requestTag);
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            super.onLoading(total, current, isUploading);
            BaseFragment.this.onLoading(total, current, isUploading, requestTag);
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            // A response arriving after the activity has gone or is finishing is dropped. Its tag
            // is still removed from Constant.requests first.
            Constant.requests.remove(requestTag);
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // An empty body ends here without calling onSuccess or onFailure.
            if (!TextUtils.isEmpty(responseInfo.result)) {
                // The body shape is picked by text. A body containing data":[{ (an array of
                // objects) is parsed as a SignupListBean list, and any other body as a
                // CommentCountBean object; only code and msg are checked.
                if (responseInfo.result.contains("data\":[{")) {
                    BaseBean signup = JsonUtil.jsonArray(responseInfo.result, SignupListBean.class, "ActionListBean");
                    // On 401 or 501, the two list tags are dropped silently. Otherwise the message
                    // is shown, and for tags containing "jianyeftweb" the stored user id and token
                    // are cleared and the login screen opens. Neither onSuccess nor onFailure is
                    // called.
                    if (signup.code == 401 || signup.code == 501) {
                        if (requestTag.equals(Constant.ACTION_MYSIGNUP_LIST)
                                || requestTag.equals(Constant.ACTION_MYFABU_LIST)) {
                            return;
                        }
                        toast(signup.msg);
                        if (requestTag.contains("jianyeftweb")) {
                            SharedPreferencesUtil.saveUserId(getActivity(), "");
                            MainActivity.acceccTokenInfo = "";
                            startActivity(new Intent(getActivity(), JYLoginActivity.class));
                        }
                        return;
                    }

                    // In this branch 400 only shows the message, while the object branch below
                    // also calls onFailure with a null error and message.
                    if (signup.code == 400) {
                        toast(signup.msg);
                        return;
                    }
                } else {
                    BaseDataBean<CommentCountBean> basebean = JsonUtil.parseDataObject(responseInfo.result,
                            CommentCountBean.class);
                    if (basebean.code == 401 || basebean.code == 501) {
                        if (requestTag.equals(Constant.ACTION_MYSIGNUP_LIST)
                                || requestTag.equals(Constant.ACTION_MYFABU_LIST)) {
                            return;
                        }
                        toast(basebean.msg);
                        if (requestTag.contains("jianyeftweb")) {
                            SharedPreferencesUtil.saveUserId(getActivity(), "");
                            MainActivity.acceccTokenInfo = "";
                            startActivity(new Intent(getActivity(), JYLoginActivity.class));
                        }
                        return;
                    }

                    if (basebean.code == 400) {
                        toast(basebean.msg);
                        BaseFragment.this.onFailure(null, null, requestTag);
                        return;
                    }
                }
                // Every other code, success codes included, reaches onSuccess.
                BaseFragment.this.onSuccess(responseInfo, requestTag);

            }

        }

        @Override
        public void onFailure(HttpException e, String s) {
            //移除网络请求
            try {
                // remove returns null for an unknown tag, so cancel throws; the catch lets
                // onFailure still run.
                Constant.requests.remove(requestTag).cancel(true);
            } catch (Exception e1) {
            }
            BaseFragment.this.onFailure(e, s, requestTag);
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
        // Tags are compared with ==, so a branch is taken only when the caller passed the same
        // String instance as the Constant field, e.g. the constant itself as the tag to
        // postRequest. An equal string built elsewhere falls through to discover_share_tiezi.
        if (tag == Constant.ACTION_LIST) {
            // 活动
            ActionFragment.action.parseEventDetail(responseInfo.result, tag);
        } else if (tag == Constant.SHI_FOU_KEYI_FATIE) {
            // 是否可以发帖
            SharedPreferencesUtil.saveStringData(getActivity(), Constant.SHI_FOU_KEYI_FATIE, responseInfo.result);
            // The raw body is stored under the tag's key before FaxianFragment parses it.
            FaxianFragment.faxian.parser(responseInfo.result);
        } else if (tag == Constant.CANCEL_GUANZHU) {
            // 从关注列表中取消关注
            discover_cancel(responseInfo.result);
        } else if (tag == Constant.ME_GUAN_TA_REN) {
            discover_cancel(responseInfo.result);
        } else if (tag == Constant.PINGBI) {
            discover_cancel(responseInfo.result);
        } else {
            discover_share_tiezi(responseInfo.result);
        }
    }

    /**
     * Empty hooks for subclasses: the OkHttp path reports here and in onResponseBack, the
     * HttpUtils_2 path through the NetWorkCallback methods below.
     */
    public void onErrorBack(Call call, Exception e, String requestTag) {

    }

    @Override
    public void onStart(String requestTag) {

    }

    @Override
    public void onLoading(long total, long current, boolean isUploading, String requestTag) {

    }

    public void onResponseBack(String response, String requestTag) {

    }


    @Override
    public void onFailure(HttpException error, String msg, String requestTag) {

    }

    @Override
    public void onCancelled(String requestTag) {

    }

    public void discover_cancel(String responseInfo) {
        BaseDataBean<UserReplayPostBean> basebean = JsonUtil.parseDataObject(responseInfo, UserReplayPostBean.class);
        UserReplayPostBean bean = basebean.data;
        // Code 100 runs both GuanZhuAndFenSi requests before showing the message, 400 only shows
        // it, and other codes are silent.
        if (basebean.code == 100) {
            // 刷新关注和粉丝列表
            new GuanZhuAndFenSi().requestSalle1();
            new GuanZhuAndFenSi().requestSalle();
            toast(basebean.msg);
        } else if (basebean.code == 400) {
            toast(basebean.msg);
        }
    }

    public void discover_share_tiezi(String responseInfo) {
        BaseDataBean<UserReplayPostBean> basebean = JsonUtil.parseDataObject(responseInfo, UserReplayPostBean.class);
        UserReplayPostBean bean = basebean.data;
        // Code 100 is silent; any other code shows the server message, or nothing if that message
        // is empty.
        if (basebean.code == 100) {
            return;
        } else {
            toast(basebean.msg);
        }
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseMomery();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        releaseMomery();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        releaseMomery();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * <p>
     * 网络请求：延时后以requestTag作为地址发送POST请求
     * <p>
     *
     * @param params     请求参数
     * @param requestTag 请求地址，同时作为请求标识
     */


    public void requestData(final HashMap<String, String> params, final String requestTag) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread. The request leaves after 200 ms with a 120000 ms
        // (two-minute) connect timeout, and the URL also serves as the OkHttp tag.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                OkHttpUtils.post().url(requestTag).params(params).headers(Headers.getHeader()).tag(requestTag).build().connTimeOut(120000L).execute(new MyStringCallback2(requestTag));
            }
        }, 200);

    }


    private void releaseMomery() {

    }


    @Override
    public String analysisPageName() {
        return null;
    }

    /**
     * Created on the first call and reused, so one fragment instance reports the same id across
     * every resume and pause.
     */
    @Override
    public String analysisPageViewId() {
        if (StringUtils.isEmpty(pageViewId)) {
            pageViewId = UUID.randomUUID().toString();
        }
        return pageViewId;
    }

    @Override
    public Map analysisPageParams() {
        return null;
    }
}
