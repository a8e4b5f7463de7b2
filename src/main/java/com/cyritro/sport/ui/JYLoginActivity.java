/*
 * Drives the account login screen: password login against the app server, third-party login
 * through ShareSDK platforms, and a drop-down of remembered accounts. Each request is posted with
 * a tag equal to its URL constant, and onSuccess routes each reply by that tag. A successful login
 * reply goes to paserUserData, which stores the user's details in SharedPreferences and in static
 * fields elsewhere in the app. It then sends a login-reward request and a user-info request, and
 * the user-info reply finishes the screen. The account history is a single preference string that
 * both the login button and the drop-down read and rewrite. Extras that name a news page are held
 * in static fields so that page can be reopened after login, and onDestroy resets them.
 */
package com.cyritro.sport.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.JYLoginOfPermitBean;
import com.cyritro.sport.bean.UserBaseInfo;
import com.cyritro.sport.data.AppData;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.faxian.QuanZiFragment;
import com.cyritro.sport.sharelibrary.Share;
import com.cyritro.sport.utils.FastClick;
import com.cyritro.sport.utils.JianPanUtils;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.JudgeNetworkState;
import com.cyritro.sport.utils.MD5Tool;
import com.cyritro.sport.utils.RegExpValidatorUtils;
import com.cyritro.sport.utils.ShareSDKConfigUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.utils.UmShareUtils;
import com.cyritro.sport.utils.YouMengPhoneData;
import com.cyritro.sport.view.CustomProgressDialog;
import com.cyritro.sport.view.MyWebViewShow;
import com.galraria.csdn.shimiso.eim.activity.im.RoomChatActivity;
import com.frame.analysis.Analy;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the listener for third-party login results: onComplete, onCancel and onError are called
 * back after a platform login started from onClick. Server replies arrive through onSuccess and
 * onFailure, which this class overrides from its base activity.
 */
public class JYLoginActivity extends BaseActivity implements ShareSDKConfigUtil.MPlatformActionListener {
    private TextView txt_title;
    private TextView tv_skip_register;
    private TextView tv_skip_forget_pwd;
    private TextView tv_login_btn;
    private EditText et_input_user_id;
    private EditText et_input_user_password;
    private ImageView iv_plaintext;
    private RelativeLayout rl_jylogin;
    private RelativeLayout rl_input_userpwd;
    private RelativeLayout rl_input_userid;
    private RelativeLayout rl_plaintext;
    private RelativeLayout rl_moreAccount;
    private ImageView iv_clean_user_input;
    private ImageView iv_clean_pwd_input;

    private Context context;
    private String user_id, user_pwd;
    /**
     * True while the password is masked, so the next tap on the eye row reveals it. The click
     * handler flips it on each tap.
     */
    boolean show_plantext = true;
    private PopupWindow popupWindow;

    /**
     * 上一个页面传递过来的参数
     */
    public static String urlAct = "";
    /**
     * Selects which news page is reopened after login. Only "NewsDetailActivity1" and
     * "NewsDetailActivity" produce an intent. Together with the other static extras it is cleared
     * after a password-login redirect and in onDestroy.
     */
    public static String bAct = "";
    public static String content_idAct = "";
    public static String sharContent = "";
    public static String sharImage = "";
    public static String sharTile = "";

    /**
     * 判断是否是第三方登录
     */
    private boolean thirdLogin;
    /**
     * Holds the password field from the server's login reply. It is written to the "huanxinPass"
     * preference, or "" when empty.
     */
    public String md5;
    /**
     * Static handle to the live login screen. onDestroy clears it only when it still points at the
     * instance being destroyed, so a newer instance keeps its reference.
     */
    public static JYLoginActivity login;
    private boolean isShowMoreAccoutDialog = false;

    /**
     * 判断是否是同一个用户
     */
    private boolean isThirdPartyLoginSameUser;

    /**
     * 记录第三方登录来自哪个平台
     */
    private String third_source;
    /**
     * Static progress dialog, shown just before the password-login request. It is dismissed on the
     * reply, on failure, or in onDestroy by the instance that owns login.
     */
    public static CustomProgressDialog createDialog;
    /**
     * Any message posted here refreshes QuanZiFragment.qq if that static instance exists.
     * onComplete posts message 0 just before finishing after a third-party login.
     */
    Handler quanzi = new Handler() {
        public void handleMessage(Message msg) {
            if (QuanZiFragment.qq != null) {
                QuanZiFragment.qq.onRefresh();
            }
        }
    };
    private ListView menulist;

    @Override
    public int setLayoutId() {
        return R.layout.activity_jylogin;
    }

    @Override
    public void initView() {
        // Publishes this instance through the static login field and keeps a Context for the
        // preference helpers used in the reply parsers.
        login = this;
        context = this;
        // ShareSDK must be initialised before any of the QQ, WeChat or Weibo buttons start a
        // platform login.
        ShareSDK.initSDK(this);
        // A key missing from the Bundle makes getString return null, which overwrites the static
        // field. The later TextUtils.isEmpty checks treat null and "" alike.
        final Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            urlAct = mBundle.getString("urlAct");
            content_idAct = mBundle.getString("content_id");
            sharImage = mBundle.getString("share_img_from_news");
            sharContent = mBundle.getString("shareContent");
            sharTile = mBundle.getString("shareTitle");
            bAct = mBundle.getString("bAct");
        }
        // 获取设备唯一标识
        String mime = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // The ANDROID_ID is saved under the "mime" key so that RequestUserLogin can read it back
        // and send it with each login.
        SharedPreferencesUtil.saveStringData(JYLoginActivity.this, "mime", mime);
        // 提交设备标识(Android/IOS)
        String deviceOSName = System.getProperty("os.name");
        // Saved for later use, but RequestUserLogin sends the literal "android" instead of this
        // value.
        SharedPreferencesUtil.saveStringData(JYLoginActivity.this, "deviceOSName", deviceOSName);
        final String versionRelease = Build.VERSION.RELEASE;
        String versionSdk = Build.VERSION.SDK;
        // 提交sdk的API版本
        int sdkVersion = Build.VERSION.SDK_INT;
        // All three version values are stored as strings; SDK_INT becomes text by appending "".
        // RequestUserLogin reads them back under the same keys.
        SharedPreferencesUtil.saveStringData(JYLoginActivity.this, "versionRelease", versionRelease);
        SharedPreferencesUtil.saveStringData(JYLoginActivity.this, "versionSdk", versionSdk);
        SharedPreferencesUtil.saveStringData(JYLoginActivity.this, "versionSdkInt", sdkVersion + "");
        // The view lookups below must run before setListener and processLogic, because both
        // dereference these fields.
        rl_input_userid = (RelativeLayout) findViewById(R.id.rl_input_userid);
        LinearLayout ll_jyregister_middle = (LinearLayout) findViewById(R.id.ll_jyregister_middle);
        rl_input_userpwd = (RelativeLayout) findViewById(R.id.rl_input_userpwd);
        rl_plaintext = (RelativeLayout) findViewById(R.id.rl_plaintext);
        rl_moreAccount = (RelativeLayout) findViewById(R.id.rl_moreAccount);
        et_input_user_id = (EditText) findViewById(R.id.et_input_user_id);
        et_input_user_password = (EditText) findViewById(R.id.et_input_user_password);
        txt_title = (TextView) findViewById(R.id.txt_title);
        tv_login_btn = (TextView) findViewById(R.id.tv_login_btn);
        tv_skip_register = (TextView) findViewById(R.id.tv_skip_register);
        tv_skip_forget_pwd = (TextView) findViewById(R.id.tv_skip_forget_pwd);
        rl_jylogin = (RelativeLayout) findViewById(R.id.rl_jylogin);
        iv_plaintext = (ImageView) findViewById(R.id.iv_plaintext);
        iv_clean_user_input = (ImageView) findViewById(R.id.iv_clean_user_input);
        iv_clean_pwd_input = (ImageView) findViewById(R.id.iv_clean_pwd_input);
        // A new dialog is created for each instance and stored in the static field, replacing any
        // dialog an earlier instance had created.
        createDialog = CustomProgressDialog.createDialog(this);
    }

    @SuppressWarnings("unused")
    public BitmapDrawable setBac(int img_id) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        Bitmap image = BitmapFactory.decodeStream(getResources().openRawResource(img_id), null, options);
        BitmapDrawable bg = new BitmapDrawable(getResources(), image);
        return bg;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard stops an older instance that is destroyed late from nulling the login handle
        // and dialog of a newer instance. The static news extras, however, are reset by every
        // instance.
        if (login == this) {
            login = null;
            if (createDialog != null) {
                createDialog.dismiss();
            }
            createDialog = null;
        }
        bAct = "";
        urlAct = "";
        content_idAct = "";
        sharContent = "";
        sharImage = "";
        sharTile = "";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_clean_user_input:
                // Clearing the account also clears the password, so a remembered password is never
                // left beside an empty account field.
                et_input_user_id.setText("");
                et_input_user_password.setText("");
                break;
            case R.id.iv_clean_pwd_input:
                et_input_user_password.setText("");
                break;
            case R.id.iv_weixin:// 微信登录
                if (!FastClick.isFastClick()) {
                    UmShareUtils.getInstance(this).login(Wechat.NAME, this);
                }
                break;
            case R.id.iv_qq:// QQ登录
                if (!FastClick.isFastClick()) {
                    UmShareUtils.getInstance(this).login(QQ.NAME, this);
                }
                break;
            case R.id.iv_sina:// 新浪微博登录
                if (!FastClick.isFastClick()) {
                    UmShareUtils.getInstance(this).login(SinaWeibo.NAME, this);
                }
                break;
        }
    }

    /**
     * 页面监听事件
     */
    @Override
    public void setListener() {
        // Wires every control on the screen. setFilters replaces any filters declared on the
        // fields, so each field ends up with exactly the one filter set below.
        iv_clean_pwd_input.setOnClickListener(this);
        iv_clean_user_input.setOnClickListener(this);
        findViewById(R.id.iv_qq).setOnClickListener(this);
        findViewById(R.id.iv_weixin).setOnClickListener(this);
        findViewById(R.id.iv_sina).setOnClickListener(this);
        // 过滤空格
        InputFilter filter1 = new InputFilter() {
            // Drops a chunk of input only when it is exactly one space. A paste such as "a b" is a
            // single chunk that differs from " ", so it passes through unchanged.
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" "))
                    return "";
                return null;
            }
        };
        // 过滤空格和中文
        InputFilter filter2 = new InputFilter() {

            // Drops a single typed space. It also drops any chunk whose first character
            // RegExpValidatorUtils treats as Chinese. Only the first character is checked, so a
            // pasted "a" followed by Chinese text passes; returning null keeps the input as typed.
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" "))
                    return "";
                if (!TextUtils.isEmpty(source.toString())) {
                    char start_char = source.charAt(0);
                    if (RegExpValidatorUtils.isChinese(start_char)) {
                        return "";
                    }
                }
                return null;
            }
        };
        et_input_user_id.setFilters(new InputFilter[]{filter1});
        et_input_user_password.setFilters(new InputFilter[]{filter2});
        // 输入过程中监听改变事件， 动态添加或删除删除图标
        et_input_user_id.addTextChangedListener(new TextWatcher() {
            // Any edit to the account clears the password, so a saved password never stays paired
            // with a different account. For the same reason the account picker sets the account
            // field before the password field.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                et_input_user_password.setText("");
                if (TextUtils.isEmpty(s.toString())) {
                    iv_clean_user_input.setVisibility(View.GONE);
                } else {
                    iv_clean_user_input.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_input_user_password.addTextChangedListener(new TextWatcher() {
            // Shows the clear icon only while the password field has text. It mirrors the account
            // watcher without clearing anything.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    iv_clean_pwd_input.setVisibility(View.GONE);
                } else {
                    iv_clean_pwd_input.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Tapping the screen background hides the keyboard. Tapping a field's surrounding row
        // opens the keyboard on that field, so the whole row acts as a touch target.
        rl_jylogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                JianPanUtils.hideIme(JYLoginActivity.this);
            }
        });
        rl_input_userid.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                JianPanUtils.showIme(JYLoginActivity.this, et_input_user_id);
            }
        });
        rl_input_userpwd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                JianPanUtils.showIme(JYLoginActivity.this, et_input_user_password);
            }
        });
        // 跳转找回密码页面
        tv_skip_forget_pwd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The "intentSource" extra tells the password-recovery screen that it was opened
                // from login. The register screen below receives the same extra.
                Intent intent = new Intent(JYLoginActivity.this, JYRetrievePwdActivity.class);
                intent.putExtra("intentSource", "JYLoginActivity");
                startActivity(intent);
            }
        });
        // 跳转注册页面
        tv_skip_register.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JYLoginActivity.this, JYRegisterActivity.class);
                intent.putExtra("intentSource", "JYLoginActivity");
                startActivity(intent);
            }
        });
        // 用户登录
        tv_login_btn.setOnClickListener(new View.OnClickListener() {
            // Validation order: account empty, then password empty, then network down; each case
            // shows its own toast. The emptiness checks run on untrimmed text, while the values
            // kept are trimmed.
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(et_input_user_id.getText().toString())) {
                    if (!TextUtils.isEmpty(et_input_user_password.getText().toString())) {
                        // user_id starts as the typed text and may be replaced by the username
                        // found in the history below. user_pwd stays exactly as typed or restored.
                        String user_id_temp = et_input_user_id.getText().toString().trim();
                        user_pwd = et_input_user_password.getText().toString().trim();
                        user_id = user_id_temp;
                        // 在历史记录中查找输入的账号对应的用户名
                        String accountInfo = SharedPreferencesUtil.getAccountInfo(JYLoginActivity.this);
                        // Maps the typed account to the server username using the saved history.
                        // Example: history "acct1:$:h1:$:name1:|:" splits into the single entry
                        // "acct1:$:h1:$:name1", because Java's split drops the trailing empty
                        // piece. Typing either "acct1" or "name1" then sets user_id to "name1".
                        // The first matching entry wins.
                        if (!TextUtils.isEmpty(accountInfo)) {
                            String[] split = accountInfo.split("\\:\\|\\:");
                            List<String> asList = new ArrayList<String>();
                            Collections.addAll(asList, split);
                            for (int i = 0; i < asList.size(); i++) {
                                String string = asList.get(i);
                                String[] split2 = string.split("\\:\\$\\:");
                                if (split2.length >= 3) {// 账号:$:密码:$:用户名
                                    if (user_id_temp.equals(split2[0]) || user_id_temp.equals(split2[2])) {
                                        if (split2[1] != null && user_pwd != null) {
                                            if (user_pwd.equals(split2[1])) {
                                            }
                                        }
                                        user_id = split2[2];
                                        break;
                                    }
                                } else {
                                    // An entry with fewer than three fields has no username part,
                                    // so it matches on the account field alone and keeps that
                                    // account as user_id.
                                    if (user_id_temp.equals(split2[0])) {
                                        if (split2[1] != null && user_pwd != null) {
                                            if (user_pwd.equals(split2[1])) {
                                            }
                                        }
                                        user_id = split2[0];
                                        break;
                                    }
                                }
                            }
                        }
                        // The dialog is shown only when a request is actually sent. It stays up
                        // until onSuccess or onFailure dismisses it.
                        Boolean checkNetworkAlive = JudgeNetworkState.checkNetworkAlive(getApplicationContext());
                        if (checkNetworkAlive) {
                            createDialog.show();
                            RequestUserLogin();
                        } else {
                            createDialog.dismiss();
                            toast("请检查网络连接设置");
                        }
                    } else {
                        toast("请输入密码");
                    }
                } else {
                    toast("请输入用户名或手机号");
                }
            }
        });
        rl_plaintext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Switching the input type between VISIBLE_PASSWORD and PASSWORD shows or masks
                // the text in place. The icon is swapped at the same time to show the new state.
                if (show_plantext) {
                    et_input_user_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Drawable drawable = getResources().getDrawable(R.drawable.icons_displaypassword);
                    iv_plaintext.setImageDrawable(drawable);
                    show_plantext = false;
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.icons_hidepassword);
                    iv_plaintext.setImageDrawable(drawable);
                    et_input_user_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    show_plantext = true;
                }
            }
        });
        rl_moreAccount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the history twice, once to test for emptiness and once to split it. Each
                // tap opens the picker when none is showing and dismisses it otherwise; with no
                // saved history the tap does nothing.
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getAccountInfo(JYLoginActivity.this))) {
                    String[] split = SharedPreferencesUtil.getAccountInfo(JYLoginActivity.this).split("\\:\\|\\:");
                    if (split.length > 0) {
                        List<String> array = new ArrayList<String>();
                        Collections.addAll(array, split);
                        if (array.size() > 0) {
                            if (popupWindow == null || !popupWindow.isShowing()) {
                                showMoreAccountDialog(array);
                            } else {
                                popupWindow.dismiss();
                            }
                            isShowMoreAccoutDialog = !isShowMoreAccoutDialog;
                        }
                    }
                }
            }
        });

    }


    /**
     * The layout is inflated anew on every call, so the fresh ListView has no adapter and a new
     * MoreAccountAdapter is always built from datas. The popup itself is created once and reused,
     * with only its height and content replaced.
     */
    private void showMoreAccountDialog(final List<String> datas) {
        View view = getLayoutInflater().inflate(R.layout.menu_layout_for_more_account, null);
        menulist = (ListView) view.findViewById(R.id.menulist);
        // 设置adapter
        MoreAccountAdapter adapter = (MoreAccountAdapter) menulist.getAdapter();
        if (adapter == null) {
            adapter = new MoreAccountAdapter(datas);
            menulist.setAdapter(adapter);
        }
        // The popup's height is computed by measuring each row with UNSPECIFIED specs and adding
        // the dividers between rows. Example: three 40px rows and a 1px divider give 120 + 1 × 2 =
        // 122px.
        int totalheight = 0;
        // listview中item的高度
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, menulist);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalheight += listItem.getMeasuredHeight();
        }
        // listview中item(间隔)的高度
        int realHeight = totalheight + menulist.getDividerHeight() * (adapter.getCount() - 1);

        if (popupWindow == null) {
            // The popup's width follows the account row. That row must already be laid out,
            // otherwise getWidth returns 0.
            popupWindow = new PopupWindow(rl_input_userid.getWidth(), realHeight);
        } else {
            popupWindow.setHeight(realHeight);
        }

        // 设置根布局
        popupWindow.setContentView(view);
        // 设置焦点可获得
        popupWindow.setFocusable(true);
        // 设置可以触摸
        popupWindow.setTouchable(true);
        // 设置点击外面可以取消显示
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set because on older Android versions setOutsideTouchable only
        // dismisses the popup when a background exists.
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#ffffff"));
        popupWindow.setBackgroundDrawable(colorDrawable);

        // If showing the drop-down throws, the exception is only logged and the screen continues
        // with no picker visible.
        try {
            popupWindow.showAsDropDown(rl_input_userid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Looks up the chosen entry in the same datas list the adapter shows. Deleting a row also
        // removes it from this list, which keeps positions in step.
        menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String string = datas.get(position);
                if (!TextUtils.isEmpty(string)) {
                    String[] split2 = string.split("\\:\\$\\:");
                    if (split2.length > 0) {
                        String username = split2[0];
                        // The account is set first because its watcher clears the password field.
                        // Setting the password afterwards keeps the stored value, whatever that
                        // watcher does. The stored value is a hash form, so the later login takes
                        // the branch that sends it with "@".
                        et_input_user_id.setText(username);
                        et_input_user_password.setText(split2[1]);
                        try {
                            if (popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        });

    }

    /**
     * 请求失败
     */
    @Override
    public void onFailure(HttpException error, String msg, String tage) {
        // A failed password login removes the dialog and shows a network-error toast. A failed
        // user-info request closes the screen, even though the earlier login reply has already
        // been stored. Other tags get only the base class handling.
        super.onFailure(error, msg, tage);
        if (tage == Constant.USER_LOGIN) {
            if (createDialog != null) {
                createDialog.dismiss();
            }
            toast("网络异常~");
        } else if (tage.equals(Constant.USER_LOGIN_OBTAIN_USER_INFO)) {
            finish();
        }
    }

    /**
     * 获取用户更多的信息
     */
    private void RequestUserLogedInfo() {
        // Posts an empty parameter map, so the server identifies the user from whatever the base
        // request layer attaches. The reply is handled by paserUserDataForUserInfo through
        // onSuccess.
        if (!TextUtils.isEmpty(Constant.USER_LOGIN_OBTAIN_USER_INFO)) {
            HashMap<String, Object> hm = new HashMap<String, Object>();
            postRequest(Constant.USER_LOGIN_OBTAIN_USER_INFO, hm, Constant.USER_LOGIN_OBTAIN_USER_INFO);
        }
    }

    /**
     * 用户登录
     */
    private void RequestUserLogin() {
        // Builds the login form from the device details saved in initView plus the credentials
        // taken from the button handler. The tag is the URL constant itself, which is what
        // onSuccess and onFailure compare against.
        if (!TextUtils.isEmpty(Constant.USER_LOGIN)) {
            HashMap<String, Object> hm = new HashMap<String, Object>();
            // 获取设备唯一标识
            String mime = SharedPreferencesUtil.getStringData(JYLoginActivity.this, "mime", "");
            // 提交设备标识(Android/IOS)
            String deviceOSName = SharedPreferencesUtil.getStringData(JYLoginActivity.this, "deviceOSName", "");
            // "devicetoken" is not written anywhere in this class. When no other code has stored
            // it, "" is sent.
            String devicetoken = SharedPreferencesUtil.getStringData(JYLoginActivity.this, "devicetoken", "");// 设备号
            String versionRelease = SharedPreferencesUtil.getStringData(JYLoginActivity.this, "versionRelease", "");
            // 提交sdk的API版本
            String versionSdk = SharedPreferencesUtil.getStringData(JYLoginActivity.this, "versionSdk", "");
            String versionSdkInt = SharedPreferencesUtil.getStringData(JYLoginActivity.this, "versionSdkInt", "");
            hm.put("mime", mime);
            // The stored os.name value is read above, but the form always sends the literal
            // "android".
            hm.put("deviceOSName", "android");
            hm.put("devicetoken", devicetoken);
            hm.put("versionRelease", versionRelease);
            hm.put("versionSdk", versionSdk);
            hm.put("versionSdkInt", versionSdkInt);
            // user_id may be the username resolved from the history rather than the text shown in
            // the field.
            hm.put("username", user_id);
            // 超过30位（密码最长30位）的是保存的MD5，加@发送
            if (user_pwd.length() > 30) {
                // Example: a typed six-character password is hashed with MD5Tool. A value restored
                // from storage that is longer than 30 characters is sent unchanged with "@"
                // appended, so the server can tell the two forms apart.
                hm.put("password", user_pwd + "@");
            } else {
                hm.put("password", MD5Tool.MD5(user_pwd));
            }
            // The "fasong" flag marks that a password-login request is in flight. The
            // password-login branch of onSuccess clears it; the third-party branch fires
            // YouMengPhoneData only while it is still set.
            SharedPreferencesUtil.saveStringData(this, "youmengfasong", "fasong");
            postRequest(Constant.USER_LOGIN, hm, Constant.USER_LOGIN);
        }
    }

    /**
     * 界面逻辑操作
     */
    @Override
    public void processLogic() {
        // Pre-fills both fields from the last successful login. The field shows the saved mobile
        // number if there is one, otherwise the nickname, otherwise the username. user_id is
        // always set to the username.
        txt_title.setText("登录");
        iv_clean_user_input.setVisibility(View.GONE);
        iv_clean_pwd_input.setVisibility(View.GONE);
        String lastUserName = SharedPreferencesUtil.getLastUserName(JYLoginActivity.this);
        String lastMobile2 = SharedPreferencesUtil.getLastMobile2(this);
        String lastNickName = SharedPreferencesUtil.getLastNickName(this);
        String lastUserPwd = SharedPreferencesUtil.getLastUserPwd(JYLoginActivity.this);
        // Pre-filling happens only when both a username and a password were saved. A first run, or
        // a state after the values were cleared, leaves both fields empty with no clear icons.
        if (!(TextUtils.isEmpty(lastUserName)) && !(TextUtils.isEmpty(lastUserPwd))) {
            try {
                et_input_user_password.setText(lastUserPwd);
                String showName = null;

                if (!(TextUtils.isEmpty(lastMobile2))) {
                    showName = lastMobile2;
                } else {
                    if (!TextUtils.isEmpty(lastNickName)) {
                        showName = lastNickName;
                    } else {
                        showName = lastUserName;
                    }
                }
                et_input_user_id.setText(showName);
                // Example: the saved mobile is "m1" and the username is "u1". The field shows "m1"
                // while user_id is "u1". On login the button handler recomputes user_id from the
                // field, and a history entry keyed by "m1" maps it back to "u1".
                this.user_id = lastUserName;
                iv_clean_user_input.setVisibility(View.VISIBLE);
                iv_clean_pwd_input.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String tage) {
        // Replies are routed by their tag, matched against USER_LOGIN, the login reward, the
        // user-info request and the third-party login. Any other tag is left to the base class.
        super.onSuccess(responseInfo, tage);
        String result = responseInfo.result;
        if (tage == Constant.USER_LOGIN) {
            String stringData = SharedPreferencesUtil.getStringData(JYLoginActivity.this, "youmengfasong", "");
            // Clears the in-flight flag set by RequestUserLogin before the reply is parsed.
            if (stringData.equals("fasong")) {
                SharedPreferencesUtil.saveStringData(JYLoginActivity.this, "youmengfasong", "");
            }
            paserUserData(result);

        } else if (tage.equals(Constant.OPEN_APP_ADD_JYBEAN)) {
            // The login-reward reply only surfaces the server's message. Parse errors are
            // swallowed, so a malformed reward reply never affects the login itself.
            BaseDataBean userInfo;
            try {
                userInfo = JsonUtil.parseDataObject(result, UserBaseInfo.class);
                if (!TextUtils.isEmpty(userInfo.msg)) {
                    toast(userInfo.msg);
                }
            } catch (Exception e) {
            }
        } else if (tage.equals(Constant.USER_LOGIN_OBTAIN_USER_INFO)) {
            // Stores the profile, then returns result code 999 to the caller and closes the
            // screen. paserUserDataForUserInfo may already have called finish or started phone
            // binding.
            paserUserDataForUserInfo(result);
            setResult(999);
            finish();
        } else if (Constant.USERTHIRDPARTYLOGIN.equals(tage)) {
            String stringData = SharedPreferencesUtil.getStringData(
                    JYLoginActivity.this, "youmengfasong", "");
            // thirdLogin must be true before paserUserData runs, so the password kept in history
            // is the server-issued one rather than a hash of the empty password field.
            thirdLogin = true;
            paserUserData(result);
            if (stringData.equals("fasong")) {
                YouMengPhoneData data = new YouMengPhoneData();
                data.request();
                SharedPreferencesUtil.saveStringData(JYLoginActivity.this, "youmengfasong", "");
            }
        }
    }

    /**
     * Shows the server message. On code 100 it opens MyWebViewShow with the returned pageUrl as
     * the "TAG" extra and pageTitle as the title. A failed cast or a missing field is caught and
     * logged.
     */
    private void paserUserLoginOfPermit(String result) {
        BaseDataBean userInfo;
        userInfo = JsonUtil.parseDataObject(result, JYLoginOfPermitBean.class);
        toast(userInfo.msg);
        if (userInfo.code == 100) {
            try {
                JYLoginOfPermitBean JYLoginOfPermitBean = null;
                JYLoginOfPermitBean = (com.cyritro.sport.bean.JYLoginOfPermitBean) userInfo.data;
                String url = JYLoginOfPermitBean.pageUrl;
                Intent intent = new Intent(JYLoginActivity.this, MyWebViewShow.class);
                intent.putExtra("TAG", url);
                intent.putExtra("txt_title", JYLoginOfPermitBean.pageTitle);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the reply to either password or third-party login. It re-enables the button and
     * drops the dialog first, so a failed or non-success reply still returns the screen to idle.
     * Every exception inside is caught and logged, which stops the remaining steps at the point of
     * failure.
     */
    @SuppressLint("NewApi")
    private void paserUserData(String result) {
        try {
            if (createDialog != null) {
                createDialog.dismiss();
            }
            tv_login_btn.setClickable(true);
            BaseDataBean userInfo;
            userInfo = JsonUtil.parseDataObject(result, UserBaseInfo.class);
            toast(userInfo.msg);
            // Success needs both code 100 and that exact message text. Any other reply only shows
            // its message, and null data returns before any state changes.
            if (userInfo.code == 100 && userInfo.msg.equals("登录成功")) {
                UserBaseInfo u_info = null;
                u_info = (com.cyritro.sport.bean.UserBaseInfo) userInfo.data;
                if (u_info == null) {
                    return;
                }
                /*
                 * 手动设置登录状态发生变化
                 */
                LiveEventBus.get("LOGINSUCESS").post(true);
                // Publishes the user object under "yonghuxinxi" and copies the org id into the
                // shared Constant class for later requests.
                Share.putObject("yonghuxinxi", u_info);
                Constant.ORGID = u_info.orgId;
                md5 = ((com.cyritro.sport.bean.UserBaseInfo) userInfo.data).password;
                // The reward request runs in parallel with the rest of this method. Its reply is
                // only shown as a toast.
                RequestAddJYBean();// 请求登录奖励
                NewsDetailActivity.onNeedLogin = true;
                // The raw reply JSON is saved under the "com.cyritro.sport" key for later reads.
                SharedPreferencesUtil.saveStringData(JYLoginActivity.this, "com.cyritro.sport", result);
                // 保存环信密码
                if (!TextUtils.isEmpty(md5)) {
                    SharedPreferencesUtil.saveStringData(context, "huanxinPass", md5);
                } else {
                    SharedPreferencesUtil.saveStringData(context, "huanxinPass", "");
                }
                // 是否是签字作者
                Boolean isZuoZhe = u_info.isCert;
                SharedPreferencesUtil.saveIsCert(context, isZuoZhe);
                // 签字栏目
                if (!TextUtils.isEmpty(u_info.showName)) {
                    SharedPreferencesUtil.saveUser_guanfang(context, u_info.showName);
                } else {
                    SharedPreferencesUtil.saveUser_guanfang(context, "");
                }
                // MainActivity.mm is a static instance that may be null when the main screen is
                // not alive. In that case its refresh steps are skipped.
                if (MainActivity.mm != null) {
                    MainActivity.mm.requestJianYe();
                    // 登录成功.. 请求其他栏目数据 ;
                    MainActivity.mm.isLoginLanMu = true;
                }
                // The same mobile number is written through two helpers, saveLastMobile and
                // saveLastMobile2. processLogic reads the second one to choose the pre-filled
                // display name.
                if (!TextUtils.isEmpty(u_info.mobilephone)) {
                    SharedPreferencesUtil.saveLastMobile(JYLoginActivity.this, u_info.mobilephone);
                } else {
                    SharedPreferencesUtil.saveLastMobile(JYLoginActivity.this, "");
                }
                if (!TextUtils.isEmpty(u_info.mobilephone)) {
                    SharedPreferencesUtil.saveLastMobile2(JYLoginActivity.this, u_info.mobilephone);
                } else {
                    SharedPreferencesUtil.saveLastMobile2(JYLoginActivity.this, "");
                }
                // 保存用户id
                if (!TextUtils.isEmpty(String.valueOf(u_info.userId))) {
                    // The user id goes into AppData, the main screen's profile post and
                    // preferences, in that order.
                    AppData.USER_ID_APP = u_info.userId + "";
                    if (MainActivity.mm != null) {
                        MainActivity.mm.PostUserMineInfo();
                    }
                    SharedPreferencesUtil.saveUserId(JYLoginActivity.this, u_info.userId + "");
                } else {
                    SharedPreferencesUtil.saveUserId(JYLoginActivity.this, "");
                }
                if (!TextUtils.isEmpty(u_info.nickname)) {
                    SharedPreferencesUtil.saveLastNickName(JYLoginActivity.this, u_info.nickname);
                } else {
                    SharedPreferencesUtil.saveLastNickName(JYLoginActivity.this, "");
                }
                if (!TextUtils.isEmpty(u_info.username)) {
                    SharedPreferencesUtil.saveLastUserName(JYLoginActivity.this, u_info.username);
                } else {
                    SharedPreferencesUtil.saveLastUserName(JYLoginActivity.this, "");
                }
                // The access token is saved, mirrored into MainActivity.acceccTokenInfo and bound
                // to the Analy tracker. An empty token clears the first two but leaves the tracker
                // binding as it was.
                if (!TextUtils.isEmpty(u_info.access_token)) {
                    SharedPreferencesUtil.saveUserAccessToken(JYLoginActivity.this, u_info.access_token);
                    MainActivity.acceccTokenInfo = u_info.access_token;
                    Analy.get(getApplicationContext()).bindUser(u_info.access_token);
                } else {
                    SharedPreferencesUtil.saveUserAccessToken(JYLoginActivity.this, "");
                    MainActivity.acceccTokenInfo = "";
                }
                // The refresh URL comes from the reply and is blanked when absent, so a previous
                // user's URL is not reused.
                if (!TextUtils.isEmpty(u_info.refresh_token_url)) {
                    Constant.ACCESS_TOKEN_REFRESH_URL = u_info.refresh_token_url;
                } else {
                    Constant.ACCESS_TOKEN_REFRESH_URL = "";
                }
                // The user-info request sent here is what finally closes the screen after a
                // password login, through onSuccess.
                RequestUserLogedInfo();

                String temp_pwd = "";
                // Chooses the password form that is remembered. A third-party login keeps the
                // server's password field. A password login keeps the exact value that was sent:
                // the typed password hashed, or the restored long value as it was.
                if (thirdLogin) {
                    temp_pwd = u_info.password;
                } else {
                    // 保存登录接口收的形式（MD5，或已是保存的MD5），不保存明文
                    temp_pwd = user_pwd.length() > 30 ? user_pwd : MD5Tool.MD5(user_pwd);
                }
                if (!TextUtils.isEmpty(temp_pwd)) {
                    SharedPreferencesUtil.saveLastUserPwd(JYLoginActivity.this, temp_pwd);
                } else {
                    SharedPreferencesUtil.saveLastUserPwd(JYLoginActivity.this, "");
                }
                // 保存用户登录信息: 账号:$:密码MD5:$:用户名:|:
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getAccountInfo(JYLoginActivity.this))) {
                    // History merge. Entries are keyed by mobile if present, else nickname, else
                    // username, and hold "key:$:password:$:username". An entry counts as the
                    // current user when its key equals the reply's username, mobile or nickname.
                    String accountInfo = SharedPreferencesUtil.getAccountInfo(JYLoginActivity.this);
                    String[] split = accountInfo.split("\\:\\|\\:");
                    List<String> array = new ArrayList<String>();
                    Collections.addAll(array, split);
                    // Below seven entries: a matching entry with the same password means nothing
                    // changes. A match with a different password is removed and the rest are
                    // rebuilt with ":|:" after each. The new entry is then appended. Example:
                    // "acct:$:old:$:u:|:" with a new password becomes "" and is saved as
                    // "acct:$:new:$:u:|:".
                    if (array.size() < 7) {
                        boolean isContans = false;
                        for (int j = 0; j < array.size(); j++) {
                            String[] userSp = array.get(j).split("\\:\\$\\:");
                            if (u_info.username.equals(userSp[0])
                                    || (!TextUtils.isEmpty(u_info.mobilephone) && u_info.mobilephone
                                    .equals(userSp[0]))
                                    || userSp[0].equals(u_info.nickname)) {
                                if (userSp[1] != null && temp_pwd != null
                                        && temp_pwd.equals(userSp[1])) {
                                    isContans = true;
                                } else {
                                    // Only the rebuilt string accountInfo is updated here. The
                                    // array loop carries on over the shortened list.
                                    array.remove(j);
                                    Object[] toArray = array.toArray();
                                    if (toArray.length > 0) {
                                        StringBuffer sb = new StringBuffer();
                                        for (int k = 0; k < toArray.length; k++) {
                                            sb.append(toArray[k] + ":|:");
                                        }
                                        accountInfo = sb.toString();
                                    } else {
                                        accountInfo = "";
                                    }
                                }
                            }
                        }
                        // 是历史记录里就无需保存
                        if (!isContans) {
                            if (!TextUtils.isEmpty(u_info.mobilephone)) {
                                SharedPreferencesUtil
                                        .saveAccountInfo(
                                                JYLoginActivity.this,
                                                accountInfo
                                                        + u_info.mobilephone
                                                        + ":$:"
                                                        + temp_pwd
                                                        + ":$:"
                                                        + u_info.username
                                                        + ":|:");
                            } else if (!TextUtils.isEmpty(u_info.nickname)) {
                                SharedPreferencesUtil
                                        .saveAccountInfo(
                                                JYLoginActivity.this,
                                                accountInfo
                                                        + u_info.nickname
                                                        + ":$:"
                                                        + temp_pwd
                                                        + ":$:"
                                                        + u_info.username
                                                        + ":|:");
                            } else {
                                SharedPreferencesUtil
                                        .saveAccountInfo(
                                                JYLoginActivity.this,
                                                accountInfo
                                                        + u_info.username
                                                        + ":$:"
                                                        + temp_pwd
                                                        + ":$:"
                                                        + u_info.username
                                                        + ":|:");
                            }
                            thirdLogin = false;
                        }
                    } else if (array.size() >= 7) {// 达到七个账号
                        // At seven or more entries: the same password again changes nothing. A
                        // different password removes that entry and stops the scan. An account not
                        // found displaces the oldest entry, which is the first in the string.
                        boolean isContans = false;
                        boolean isDifferentPwd = false;
                        for (int j = 0; j < array.size(); j++) {
                            String[] userSp = array.get(j).split("\\:\\$\\:");
                            if (u_info.username.equals(userSp[0])
                                    || (!TextUtils.isEmpty(u_info.mobilephone) && u_info.mobilephone
                                    .equals(userSp[0]))
                                    || userSp[0].equals(u_info.nickname)) {
                                if (userSp[1] != null && temp_pwd != null) {
                                    if (temp_pwd.equals(userSp[1])) {
                                        isContans = true;
                                    } else {
                                        isDifferentPwd = true;
                                        array.remove(j);
                                        Object[] toArray = array.toArray();
                                        if (toArray.length > 0) {
                                            StringBuffer sb = new StringBuffer();
                                            for (int k = 0; k < toArray.length; k++) {
                                                sb.append(toArray[k] + ":|:");
                                            }
                                            accountInfo = sb.toString();
                                        } else {
                                            accountInfo = "";
                                        }
                                        break;
                                    }
                                } else {
                                    isDifferentPwd = true;
                                    array.remove(j);
                                    Object[] toArray = array.toArray();
                                    if (toArray.length > 0) {
                                        StringBuffer sb = new StringBuffer();
                                        for (int k = 0; k < toArray.length; k++) {
                                            sb.append(toArray[k] + ":|:");
                                        }
                                        accountInfo = sb.toString();
                                    } else {
                                        accountInfo = "";
                                    }
                                    break;
                                }
                            }
                        }
                        // 是历史记录里就无需保存
                        if (!isContans && !isDifferentPwd) {
                            // Example: seven entries e1…e7, each followed by ":|:". The last
                            // separator is stripped and the string split. e2…e7 are kept, each
                            // followed by ":|:", and the new entry is appended without a trailing
                            // separator. The history stays at seven entries.
                            if (accountInfo.endsWith(":|:")) {
                                String rejectLastAccount = accountInfo.substring(0, accountInfo.lastIndexOf(":|:"));
                                String[] accountTemp = rejectLastAccount.split("\\:\\|\\:");
                                StringBuffer sb = new StringBuffer();
                                for (int k = 1; k < accountTemp.length; k++) {
                                    sb.append(accountTemp[k] + ":|:");
                                }
                                accountInfo = sb.toString();

                                if (!TextUtils.isEmpty(u_info.mobilephone)) {
                                    accountInfo = accountInfo + u_info.mobilephone + ":$:" + temp_pwd + ":$:" + u_info.username;
                                } else if (!TextUtils.isEmpty(u_info.nickname)) {
                                    accountInfo = accountInfo + u_info.nickname + ":$:" + temp_pwd + ":$:" + u_info.username;
                                } else {
                                    accountInfo = accountInfo + u_info.username + ":$:" + temp_pwd + ":$:" + u_info.username;
                                }
                            } else {
                                // Handles a history whose last entry has no trailing separator, as
                                // the branch above leaves it. Splitting gives the entries
                                // directly; the first is dropped and the new one appended.
                                String[] accountTemp = accountInfo.split("\\:\\|\\:");
                                StringBuffer sb = new StringBuffer();
                                for (int k = 1; k < accountTemp.length; k++) {
                                    sb.append(accountTemp[k] + ":|:");
                                }
                                accountInfo = sb.toString();

                                if (!TextUtils.isEmpty(u_info.mobilephone)) {
                                    accountInfo = accountInfo + u_info.mobilephone + ":$:" + temp_pwd + ":$:" + u_info.username;
                                } else if (!TextUtils.isEmpty(u_info.nickname)) {
                                    accountInfo = accountInfo + u_info.nickname + ":$:" + temp_pwd + ":$:" + u_info.username;
                                } else {
                                    accountInfo = accountInfo + u_info.username + ":$:" + temp_pwd + ":$:" + u_info.username;
                                }
                            }
                            thirdLogin = false;
                            // Saved only here and in the different-password branch. When the
                            // account is already stored with the same password, the history is
                            // left as it was.
                            SharedPreferencesUtil.saveAccountInfo(JYLoginActivity.this, accountInfo);
                        } else if (!isContans && isDifferentPwd) {
                            // Here the entry with the old password has been removed and the rest
                            // rebuilt with trailing separators, so the new entry is appended
                            // directly. Six kept entries plus the new one give seven again.
                            if (accountInfo.endsWith(":|:")) {
                                if (!TextUtils.isEmpty(u_info.mobilephone)) {
                                    accountInfo = accountInfo + u_info.mobilephone + ":$:" + temp_pwd + ":$:" + u_info.username;
                                } else if (!TextUtils.isEmpty(u_info.nickname)) {
                                    accountInfo = accountInfo + u_info.nickname + ":$:" + temp_pwd + ":$:" + u_info.username;

                                } else {
                                    accountInfo = accountInfo + u_info.username + ":$:" + temp_pwd + ":$:" + u_info.username;
                                }
                            } else {
                                // This path adds a separator before the new entry, for a history
                                // string that does not already end in one.
                                if (!TextUtils.isEmpty(u_info.mobilephone)) {
                                    accountInfo = accountInfo + ":|:" + u_info.mobilephone + ":$:" + temp_pwd + ":$:" + u_info.username;
                                } else if (!TextUtils.isEmpty(u_info.nickname)) {
                                    accountInfo = accountInfo + ":|:" + u_info.nickname + ":$:" + temp_pwd + ":$:" + u_info.username;

                                } else {
                                    accountInfo = accountInfo + ":|:" + u_info.username + ":$:" + temp_pwd + ":$:" + u_info.username;
                                }
                            }
                            thirdLogin = false;
                            SharedPreferencesUtil.saveAccountInfo(JYLoginActivity.this, accountInfo);
                        }
                    }
                } else {
                    // No history yet: the first entry is written with its trailing separator,
                    // keyed by the same mobile, nickname, username priority.
                    if (!TextUtils.isEmpty(u_info.mobilephone)) {
                        SharedPreferencesUtil.saveAccountInfo(JYLoginActivity.this, u_info.mobilephone + ":$:" + temp_pwd + ":$:" + u_info.username
                                + ":|:");
                    } else if (!TextUtils.isEmpty(u_info.nickname)) {
                        SharedPreferencesUtil.saveAccountInfo(JYLoginActivity.this, u_info.nickname + ":$:" + temp_pwd + ":$:" + u_info.username
                                + ":|:");
                    } else {
                        SharedPreferencesUtil.saveAccountInfo(JYLoginActivity.this, u_info.username + ":$:" + temp_pwd + ":$:" + u_info.username
                                + ":|:");
                    }
                    thirdLogin = false;
                }
                thirdLogin = false;
                // Writes the same "huanxinPass" value that was saved earlier in this method.
                if (!TextUtils.isEmpty(md5)) {
                    SharedPreferencesUtil.saveStringData(JYLoginActivity.this, "huanxinPass", md5);
                } else {
                    SharedPreferencesUtil.saveStringData(JYLoginActivity.this, "huanxinPass", "");
                }
                // third_source is set only by onComplete. A third-party login with no mobile in
                // the reply goes to phone binding. A password login instead reopens the news page
                // named by the static extras.
                if (!TextUtils.isEmpty(third_source)) {
                    if (third_source.equals("qq")) {
                        if (u_info.mobilephone == null || TextUtils.isEmpty(u_info.mobilephone)) {
                            IntentToBindPhoneActivity();
                        }
                    } else if (third_source.equals("sina")) {
                        if (u_info.mobilephone == null || TextUtils.isEmpty(u_info.mobilephone)) {
                            IntentToBindPhoneActivity();
                        }
                    } else if (third_source.equals("weixin")) {
                        if (u_info.mobilephone == null || TextUtils.isEmpty(u_info.mobilephone)) {
                            IntentToBindPhoneActivity();
                        }
                    }
                } else {

                    if (!TextUtils.isEmpty(bAct)) {
                        Intent intent = null;
                        // Only the two known page names build an intent. Each extra is added only
                        // when it is non-empty.
                        if (bAct.equals("NewsDetailActivity1")) {
                            intent = new Intent(JYLoginActivity.this, NewsDetailActivity1.class);
                        } else if (bAct.equals("NewsDetailActivity")) {
                            intent = new Intent(JYLoginActivity.this, NewsDetailActivity.class);
                        }
                        if (!TextUtils.isEmpty(urlAct)) {
                            intent.putExtra("url", urlAct);
                        }
                        if (!TextUtils.isEmpty(content_idAct)) {
                            intent.putExtra("content_id_TAG", content_idAct);
                        }
                        if (!TextUtils.isEmpty(sharContent)) {
                            intent.putExtra("shareContentTag", sharContent);
                        }
                        if (!TextUtils.isEmpty(sharImage)) {
                            intent.putExtra("share_img_from_news", sharImage);
                        }
                        if (!TextUtils.isEmpty(sharTile)) {
                            intent.putExtra("shareTitleTag", sharTile);
                        }
                        // The static extras are cleared before the page starts, so a later login
                        // does not reopen the same article.
                        if (intent != null) {
                            urlAct = "";
                            content_idAct = "";
                            sharContent = "";
                            sharImage = "";
                            sharTile = "";
                            bAct = "";
                            startActivity(intent);
                        }

                    }
                    // The circle list is refreshed after every successful password login, whether
                    // or not a news page was reopened.
                    if (QuanZiFragment.qq != null) {
                        QuanZiFragment.qq.onRefresh();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the user-info reply. Unlike paserUserData it needs only code 100, with no message
     * check. It finishes a password login, or sends a third-party login without a phone to
     * binding.
     */
    private void paserUserDataForUserInfo(String result) {
        try {
            if (createDialog != null) {
                createDialog.dismiss();
            }
            tv_login_btn.setClickable(true);
            BaseDataBean userInfo;
            userInfo = JsonUtil.parseDataObject(result, UserBaseInfo.class);
            if (userInfo.code == 100) {
                UserBaseInfo u_info = null;
                u_info = (com.cyritro.sport.bean.UserBaseInfo) userInfo.data;
                if (u_info == null) {
                    return;
                }
                // The raw JSON is saved under the request constant itself as the preference key,
                // and the parsed user goes into AppData.LOGIN_USER_INFO.
                Constant.ORGID = u_info.orgId;
                SharedPreferencesUtil.saveStringData(JYLoginActivity.this,
                        Constant.USER_LOGIN_OBTAIN_USER_INFO, result);
                // 保存用户信息
                AppData.LOGIN_USER_INFO = u_info;
                // 保存环信账号
                com.galraria.csdn.shimiso.eim.comm.Constant.PASSWORD1 = "chat_" + AppData.LOGIN_USER_INFO.userId;
                // Both chat credentials are derived from the user id. Example: userId 42 gives
                // "chat_42" for username and password alike.
                com.galraria.csdn.shimiso.eim.comm.Constant.USERNAME1 = "chat_" + AppData.LOGIN_USER_INFO.userId;

                // Marks the chat room user as a member, not a visitor. If a room screen is open,
                // it enables its message input and refreshes its title and praise state.
                RoomChatActivity.isVisitor = false;
                if (RoomChatActivity.roomChat != null) {
                    RoomChatActivity.roomChat.setMessageInput(true);
                    RoomChatActivity.roomChat.refreshTitle();
                    RoomChatActivity.roomChat.checkUserIsPraise();
                }

                // 广播登录成功
                Intent intentLogged = new Intent("com.chat.login.action");
                // The "com.chat.login.action" broadcast lets any registered receiver react to the
                // completed login.
                sendBroadcast(intentLogged);

                if (MainActivity.mm != null) {
                    MainActivity.mm.getUserInfo();
                }
                // 是否是签字作者
                Boolean isZuoZhe = u_info.isCert;
                SharedPreferencesUtil.saveIsCert(context, isZuoZhe);
                // 签字栏目
                if (!TextUtils.isEmpty(u_info.showName)) {
                    SharedPreferencesUtil.saveUser_guanfang(context, u_info.showName);
                } else {
                    SharedPreferencesUtil.saveUser_guanfang(context, "");
                }

                // 官方 头像
                if (u_info.avatar != null && !TextUtils.isEmpty(u_info.avatar.smallPicUrl)) {
                    // The small avatar URL is saved under two names: "guanfang_photo" and the
                    // last-user-photo setting. The full-size URL is kept separately through
                    // saveUserPhotoInfo.
                    SharedPreferencesUtil.saveStringData(JYLoginActivity.this, "guanfang_photo", u_info.avatar.smallPicUrl);
                } else {
                    SharedPreferencesUtil.saveStringData(JYLoginActivity.this, "guanfang_photo", "");
                }
                // guanfang_group
                if (!TextUtils.isEmpty(u_info.group)) {
                    SharedPreferencesUtil.saveStringData(JYLoginActivity.this, "guanfang_group", u_info.group);
                } else {
                    SharedPreferencesUtil.saveStringData(JYLoginActivity.this, "guanfang_group", "");
                }
                // guanfang_rank
                if (!TextUtils.isEmpty(u_info.rank + "")) {
                    SharedPreferencesUtil.saveStringData(JYLoginActivity.this, "guanfang_rank", u_info.rank + "");
                } else {
                    SharedPreferencesUtil.saveStringData(JYLoginActivity.this, "guanfang_rank", "");
                }
                // 保存头像
                if (u_info.avatar != null && !TextUtils.isEmpty(u_info.avatar.smallPicUrl)) {
                    SharedPreferencesUtil.saveLastUserPhoto(JYLoginActivity.this, u_info.avatar.smallPicUrl);
                } else {
                    SharedPreferencesUtil.saveLastUserPhoto(JYLoginActivity.this, "");
                }
                if (u_info.avatar != null && !TextUtils.isEmpty(u_info.avatar.picUrl)) {
                    SharedPreferencesUtil.saveUserPhotoInfo(JYLoginActivity.this, u_info.avatar.picUrl);
                } else {
                    SharedPreferencesUtil.saveUserPhotoInfo(JYLoginActivity.this, "");
                }
                // For a password login (no third_source) this finishes the screen. onSuccess then
                // sets result 999 and calls finish again.
                if (!TextUtils.isEmpty(third_source)) {
                    if (third_source.equals("qq")) {
                        if (u_info.mobilephone == null || TextUtils.isEmpty(u_info.mobilephone)) {
                            IntentToBindPhoneActivity();
                        }
                    } else if (third_source.equals("sina")) {
                        if (u_info.mobilephone == null || TextUtils.isEmpty(u_info.mobilephone)) {
                            IntentToBindPhoneActivity();
                        }
                    } else if (third_source.equals("weixin")) {
                        if (u_info.mobilephone == null || TextUtils.isEmpty(u_info.mobilephone)) {
                            IntentToBindPhoneActivity();
                        }
                    }
                } else {
                    JYLoginActivity.this.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens phone binding unless the platform's user id matches the one stored on an earlier login
     * from this device. In both cases the login screen closes.
     */
    private void IntentToBindPhoneActivity() {
        if (!isThirdPartyLoginSameUser) {
            Intent intent = new Intent(this, BindingPhoneActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * 提交登录奖励的请求
     */
    private void RequestAddJYBean() {
        // Posts an empty map, so the reward is tied to the session that the login reply has just
        // set up.
        if (!TextUtils.isEmpty(Constant.OPEN_APP_ADD_JYBEAN)) {
            HashMap<String, Object> hm = new HashMap<String, Object>();
            postRequest(Constant.OPEN_APP_ADD_JYBEAN, hm, Constant.OPEN_APP_ADD_JYBEAN);
        }
    }

    /**
     * 三方登录(qq、微信、新浪)回调
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Called back after a platform authorization succeeds. It records which platform was used
        // and compares its user id with the one first stored on this device. It then posts the
        // profile to the server and closes the screen right away, without waiting for the reply.
        PlatformDb db = platform.getDb();
        try {
            HashMap<String, Object> param = new HashMap<>();
            if (platform.getName().equals(QQ.NAME)) {
                third_source = "qq";
                // On the first login from a platform the id is only stored.
                // isThirdPartyLoginSameUser keeps its current value, false for a new screen, so
                // that login counts as a different user.
                if (TextUtils.isEmpty(SharedPreferencesUtil.getThirdQQUserId(this))) {
                    SharedPreferencesUtil.saveThirdQQUserId(this, db.getUserId());
                } else {
                    if (db.getUserId().equals(SharedPreferencesUtil.getThirdQQUserId(this))) {
                        isThirdPartyLoginSameUser = true;
                    } else {
                        isThirdPartyLoginSameUser = false;
                    }
                }
            } else if (platform.getName().equals(SinaWeibo.NAME)) {
                third_source = "sina";
                if (TextUtils.isEmpty(SharedPreferencesUtil.getThirdSinaUserId(this))) {
                    SharedPreferencesUtil.saveThirdSinaUserId(this, db.getUserId());
                } else {
                    if (db.getUserId().equals(SharedPreferencesUtil.getThirdSinaUserId(this))) {
                        isThirdPartyLoginSameUser = true;
                    } else {
                        isThirdPartyLoginSameUser = false;
                    }
                }
            } else if (platform.getName().equals(Wechat.NAME)) {
                third_source = "weixin";
                // Only WeChat adds the unionid taken from the platform's result map.
                param.put("unionid", res.get("unionid"));
                if (TextUtils.isEmpty(SharedPreferencesUtil.getThirdWechatUserId(this))) {
                    SharedPreferencesUtil.saveThirdWechatUserId(this, db.getUserId());
                } else {
                    if (db.getUserId().equals(SharedPreferencesUtil.getThirdWechatUserId(this))) {
                        isThirdPartyLoginSameUser = true;
                    } else {
                        isThirdPartyLoginSameUser = false;
                    }
                }
            }
            // The server receives the platform uid, source tag, gender, avatar, token and
            // nickname. Its reply is handled in onSuccess under the USERTHIRDPARTYLOGIN tag.
            param.put("uid", db.getUserId());
            param.put("source", third_source);
            param.put("gender", db.getUserGender());
            // For QQ the last path segment of the icon URL is replaced with "100". Example:
            // ".../abc/40" becomes ".../abc/100". The other platforms send the icon URL as
            // returned.
            if (third_source.equals("qq")) {
                //smallPicUrl
                param.put("avatar", db.getUserIcon().substring(0, db.getUserIcon().lastIndexOf("/")) + "/100");
            } else {
                //bigPicUrl
                param.put("avatar", db.getUserIcon());
            }
            param.put("access_token", db.getToken());
            param.put("nickname", db.getUserName());
            postRequest(Constant.USERTHIRDPARTYLOGIN, param, Constant.USERTHIRDPARTYLOGIN);
            // Stores the platform's user id as the user id before the server replies.
            // paserUserData overwrites it if the reply succeeds.
            SharedPreferencesUtil.saveUserId(context, db.getUserId() + "");


            // The news page named by the static extras is reopened here without clearing them.
            // They are reset when this screen is destroyed.
            if (!TextUtils.isEmpty(bAct)) {
                Intent intent = null;
                if (bAct.equals("NewsDetailActivity1")) {
                    intent = new Intent(JYLoginActivity.this, NewsDetailActivity1.class);
                } else if (bAct.equals("NewsDetailActivity")) {
                    intent = new Intent(JYLoginActivity.this, NewsDetailActivity.class);
                }
                if (!TextUtils.isEmpty(urlAct)) {
                    intent.putExtra("url", urlAct);
                }
                if (!TextUtils.isEmpty(content_idAct)) {
                    intent.putExtra("content_id_TAG", content_idAct);
                }
                if (!TextUtils.isEmpty(sharContent)) {
                    intent.putExtra("shareContentTag", sharContent);
                }
                if (!TextUtils.isEmpty(sharImage)) {
                    intent.putExtra("share_img_from_news", sharImage);
                }
                if (!TextUtils.isEmpty(sharTile)) {
                    intent.putExtra("shareTitleTag", sharTile);
                }
                if (intent != null) {
                    startActivity(intent);
                }

            }
            // The circle list refresh is queued on the main thread through the handler, and then
            // the screen closes.
            quanzi.sendEmptyMessage(0);
            finish();

        } catch (Exception e) {
            // The cause of an InvocationTargetException is rethrown and caught only to log its
            // trace. Any other failure clears the platform's stored authorization so the next
            // attempt re-authorizes.
            if (e instanceof InvocationTargetException) {
                Throwable ite = ((InvocationTargetException) e).getTargetException();
                try {
                    throw ite;
                } catch (Throwable e1) {
                    e1.printStackTrace();
                }
            } else {
                platform.removeAccount();
            }
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // A cancelled platform login only shows a toast. No request is sent and the screen stays
        // open.
        toast("取消登录");
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // A platform error only shows a toast. The throwable is not inspected.
        toast("登录失败");
    }

    /**
     * Lists saved history entries for the drop-down. It shares the datas list with the item-click
     * handler, so deleting a row keeps both in step.
     */
    public class MoreAccountAdapter extends BaseAdapter {
        List<String> datas;

        /**
         * A null list reports zero rows, so the popup's height loop measures nothing.
         */
        @Override
        public int getCount() {
            return (datas == null ? 0 : datas.size());
        }

        public MoreAccountAdapter(List<String> datas) {
            super();
            this.datas = datas;
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are reused through the ViewHolder stored as the view's tag. Each row shows the
         * entry's account part, the text before the first ":$:".
         */
        @Override
        public View getView(final int position, final View convertView, ViewGroup parent) {
            View view = convertView;

            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(JYLoginActivity.this, R.layout.login_more_account, null);
                holder.iv_deleteItem = (ImageView) view.findViewById(R.id.iv_deleteItem);
                holder.tv_userName = (TextView) view.findViewById(R.id.tv_userName);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            if (datas.size() > 0) {
                // Splitting with the ":$:" separator turns "acct:$:h:$:u" into account, password
                // form and username. Only index 0 is shown on the row.
                String[] account = datas.get(position).split("\\:\\$\\:");
                holder.tv_userName.setText(account[0]);
                holder.iv_deleteItem.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Deletion re-reads the stored history and removes the first entry whose
                        // account equals this row's account. It saves the rest with ":|:" after
                        // each, or "" when none remain. It then removes the row from datas and
                        // closes the popup.
                        String accountInfo = SharedPreferencesUtil.getAccountInfo(JYLoginActivity.this);
                        String[] split = accountInfo.split("\\:\\|\\:");
                        List<String> array = new ArrayList<String>();
                        Collections.addAll(array, split);
                        for (int l = 0; l < array.size(); l++) {
                            String[] userSp = array.get(l).split("\\:\\$\\:");
                            if (account[0].equals(userSp[0])) {
                                array.remove(l);
                                Object[] toArray = array.toArray();
                                if (toArray.length > 0) {
                                    StringBuffer sb = new StringBuffer();
                                    for (int k = 0; k < toArray.length; k++) {
                                        sb.append(toArray[k] + ":|:");
                                    }
                                    accountInfo = sb.toString();
                                } else {
                                    accountInfo = "";
                                }
                                SharedPreferencesUtil.saveAccountInfo(JYLoginActivity.this, accountInfo);
                                datas.remove(position);
                                notifyDataSetChanged();
                                try {
                                    if (popupWindow.isShowing()) {
                                        popupWindow.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                        }
                    }
                });

            }
            return view;
        }

        /**
         * Caches the row's views so getView looks them up only when it inflates a new row.
         */
        class ViewHolder {
            ImageView iv_deleteItem, line_iamge;

            TextView tv_userName;
        }
    }
}
