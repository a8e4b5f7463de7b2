/*
 * Runs the system settings screen and keeps its switches and rows in step with the server and with
 * local preferences. initView looks up the views and sends the about-us request, plus the settings
 * request when a user is signed in; processLogic sends the update check; setListener wires the
 * rows. Each request passes its endpoint constant as both the URL and the request code, and
 * onSuccess branches on that code to store the topic id, the version codes or the user settings.
 * The data-saving switch is mirrored in the preference key sb_liuliang, which the switch listener
 * and the settings response write and onResume reads back.
 */
package com.cyritro.sport.ui;

import android.R;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.network.util.SessionUtils;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.FindPostDetailBean;
import com.cyritro.sport.bean.UserSettings;
import com.cyritro.sport.bean.VersionUpdataBean;
import com.cyritro.sport.data.AppData;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.ui.football.HelpCenter;
import com.cyritro.sport.utils.DialogUtil;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.utils.updateapp.DownloadService;
import com.cyritro.sport.web.FTWebViewActivity;
import com.kyleduo.switchbutton.SwitchButton;
import com.zenberix.SoonPermission;
import com.zenberix.listener.SimplePermissionListener;
import com.obmedex.logic.TCLoginMgr;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置界面
 */
public class AlterSettingActivity extends BaseActivity implements DialogUtil.PopListViewOnItemClickListener {
    private TextView tv_mime;
    private ImageView imgbtn_left;
    private TextView txt_title;
    private SwitchButton sb_liuliang;
    private RelativeLayout rl_message_push;
    private RelativeLayout rl_alter_user_pwd;
    private RelativeLayout rl_fankui_button;
    private RelativeLayout rl_version_update;
    private RelativeLayout rel_detail;

    private TextView tv_now_version;
    private ImageView iv_red_point;

    private TextView tv_exit_id;
    private String verName;
    /**
     * Installed version code, filled from getVerCode only when the update-check response arrives;
     * it stays 0 until then.
     */
    private int versionCode;
    /**
     * Version code reported by the server in the update-check response; compared against
     * versionCode both for the red dot and when the update row is tapped.
     */
    private int newVersionCode;
    private Context context;
    /**
     * Last parsed update-check response, kept so the update dialog can read the download url after
     * the response has been handled.
     */
    private BaseDataBean<VersionUpdataBean> json;
    private RelativeLayout rl_alter_strategy;
    private RelativeLayout rl_alter_protocal;
    private R.integer osType;
    private String packageName;
    /**
     * Stays -1 until an about-us response carries both data and baseInfo.
     */
    private int topicId = -1;


    @Override
    public int setLayoutId() {
        return com.cyritro.sport.R.layout.activity_alter_setting;
    }

    /**
     * Also sends the about-us request, so its answer can arrive at any time after the views exist.
     */
    @Override
    public void initView() {
        context = this;
        // Value stored under the key mime; an empty or missing value leaves the text the layout
        // already has.
        String mime = SharedPreferencesUtil.getStringData(this,"mime","");
        imgbtn_left = (ImageView) findViewById(com.cyritro.sport.R.id.imgbtn_left);
        txt_title = (TextView) findViewById(com.cyritro.sport.R.id.txt_title);
        tv_mime = (TextView) findViewById(com.cyritro.sport.R.id.tv_mime);
        if (!TextUtils.isEmpty(mime)){
            tv_mime.setText(mime);
        }
        rl_message_push = (RelativeLayout) findViewById(com.cyritro.sport.R.id.rl_message_push);

        tv_now_version = (TextView) findViewById(com.cyritro.sport.R.id.tv_now_version);
        iv_red_point = (ImageView) findViewById(com.cyritro.sport.R.id.iv_red_point);
        rl_version_update = (RelativeLayout) findViewById(com.cyritro.sport.R.id.rl_version_update);
        // The version label comes from a string resource, not from the package manager that
        // getVerCode queries.
        tv_now_version.setText("当前版本：" + getString(com.cyritro.sport.R.string.app_version_show));
        rl_alter_user_pwd = (RelativeLayout) findViewById(com.cyritro.sport.R.id.rl_alter_user_pwd);
        rl_alter_strategy = (RelativeLayout) findViewById(com.cyritro.sport.R.id.rl_alter_strategy);
        rl_alter_protocal = (RelativeLayout) findViewById(com.cyritro.sport.R.id.rl_alter_protocal);
        rl_fankui_button = (RelativeLayout) findViewById(com.cyritro.sport.R.id.rl_fankui_button);

        rel_detail = (RelativeLayout) findViewById(com.cyritro.sport.R.id.rel_detail);
        tv_exit_id = (TextView) findViewById(com.cyritro.sport.R.id.tv_exit_id);
        HashMap<String, Object> postAboutus = new HashMap<>();
        // Empty body; the reply is handled in the ABOUT_US branch of onSuccess.
        postRequest(Constant.ABOUT_US, postAboutus, Constant.ABOUT_US);

        sb_liuliang = (SwitchButton) findViewById(com.cyritro.sport.R.id.sb_liuliang);
        // Must run after rl_alter_user_pwd and tv_exit_id are looked up, because a guest gets both
        // hidden here.
        verdictUserWetherLoged();
    }

    /**
     * 判断用户是否已登录，再进行设置
     */
    private void verdictUserWetherLoged() {
        // An empty stored user id is treated as signed out.
        String userId = SharedPreferencesUtil.getUserId(this);
        if (TextUtils.isEmpty(userId)) {
            rl_alter_user_pwd.setVisibility(View.GONE);
            tv_exit_id.setVisibility(View.GONE);
        } else {
            PostUserSettings();
        }
    }

    // 获取用户设置信息
    private void PostUserSettings() {
        // The request is skipped when the endpoint constant is empty; RequestUserExit and
        // RequestMallUserExit use the same guard.
        if (!TextUtils.isEmpty(Constant.ME_SETTINGS)) {
            HashMap<String, Object> mapRequestDatas = new HashMap<>();
            postRequest(Constant.ME_SETTINGS, mapRequestDatas, Constant.ME_SETTINGS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enabled on every resume.
        rel_detail.setClickable(true);
        // Stored as the strings true and false; a missing key yields an empty string, which falls
        // into the else branch and shows the switch off.
        String isLiuliang = SharedPreferencesUtil.getStringData(getApplicationContext(), "sb_liuliang", "");
        if (isLiuliang.equals("true")) {
            sb_liuliang.setChecked(true);
        } else {
            sb_liuliang.setChecked(false);
        }
    }

    @Override
    public void setListener() {

        //节流量
        sb_liuliang.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Reads the switch itself rather than the b argument; both give the new state.
                if (!sb_liuliang.isChecked()) {
                    // The server is told only when a user id is stored, but the preference below
                    // is always written, so a guest's choice is kept on the device alone.
                    if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(AlterSettingActivity.this))) {
                        HashMap<String, Object> mapRequestDatas = new HashMap<>();
                        mapRequestDatas.put("savedatamode", "0");
                        postRequest(Constant.SAVE_SYSTEM_SETTING, mapRequestDatas, Constant.SAVE_SYSTEM_SETTING);
                    }
                    sb_liuliang.setChecked(false);
                    // This is the value onResume reads back to restore the switch.
                    SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_liuliang", "false");
                } else {
                    if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(AlterSettingActivity.this))) {
                        HashMap<String, Object> mapRequestDatas = new HashMap<>();
                        mapRequestDatas.put("savedatamode", "1");
                        postRequest(Constant.SAVE_SYSTEM_SETTING, mapRequestDatas, Constant.SAVE_SYSTEM_SETTING);
                    }
                    sb_liuliang.setChecked(true);
                    SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_liuliang", "true");
                }
            }
        });

        rel_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("system_help", "system_help");
                // Records a system_help analytics event with value 0 before opening the help
                // center.
                MobclickAgent.onEventValue(AlterSettingActivity.this, "system_help", map, 0);

                //系统设置——帮助中心
                Intent intent = new Intent(AlterSettingActivity.this, HelpCenter.class);
                startActivity(intent);
            }
        });


        // 消息推送界面
        rl_message_push.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A guest is sent to the login screen instead of the push settings.
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(AlterSettingActivity.this))) {
                    Intent intent1 = new Intent(AlterSettingActivity.this, MessagePushActivity.class);
                    startActivity(intent1);
                } else {
                    startActivity(new Intent(AlterSettingActivity.this, JYLoginActivity.class));
                }
            }
        });

        // 退出当前用户
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {
            tv_exit_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Local credentials are cleared before the exit request goes out; the
                        // USER_IS_EXIT branch of onSuccess clears them again along with the
                        // session id.
                        SharedPreferencesUtil.clearLastUserAccountPwtUserId(AlterSettingActivity.this);
                        MainActivity.acceccTokenInfo = "";
                        // ----------退出当前用户--------------------------------------------------------------------
                        RequestUserExit();
                        AppData.USER_ID_APP = "";
                        AppData.USER_MINE_INFO_APP = "";
                        TCLoginMgr.getInstance().logout();
                        RequestMallUserExit();

                        // Each of these three cached entries is blanked only when it currently
                        // holds a value.
                        if (!TextUtils.isEmpty(SharedPreferencesUtil.getStringData(AlterSettingActivity.this, Constant.DISCOVER_CIRCLE, ""))) {
                            SharedPreferencesUtil.saveStringData(AlterSettingActivity.this, Constant.DISCOVER_CIRCLE, "");
                        }
                        if (!TextUtils.isEmpty(SharedPreferencesUtil.getStringData(AlterSettingActivity.this, "com.cyritro.sport", ""))) {
                            SharedPreferencesUtil.saveStringData(AlterSettingActivity.this, "com.cyritro.sport", "");
                        }
                        if (!TextUtils.isEmpty(SharedPreferencesUtil.getStringData(AlterSettingActivity.this, Constant.USER_MINE_INFO, ""))) {
                            SharedPreferencesUtil.saveStringData(AlterSettingActivity.this, Constant.USER_MINE_INFO, "");
                        }
                        AppData.LOGIN_USER_INFO = null;
                        SharedPreferencesUtil.saveStringData(AlterSettingActivity.this, Constant.USER_LOGIN_OBTAIN_USER_INFO, "");
                        // mm may be null, in which case its service and chat shutdown are skipped.
                        if(MainActivity.mm!=null){
                            MainActivity.mm.stopService();
                            MainActivity.mm.exitLiao();
                        }
                        Intent loginAgain = new Intent(AlterSettingActivity.this, JYLoginActivity.class);
                        startActivity(loginAgain);
                        // Finishing after starting the login screen keeps back navigation from
                        // returning to settings for the signed-out user.
                        finish();

                    } catch (Exception e) {
                        // If any step throws, the steps after it are skipped, including the jump
                        // to the login screen, and only the stack trace is printed.
                        e.printStackTrace();
                    }
                }
            });


            rl_alter_user_pwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Inflates this activity's own layout to pass to the popup helper.
                    View inflate = getLayoutInflater().inflate(com.cyritro.sport.R.layout.activity_alter_setting, null);
                    List<Map<String, String>> pop_list = new ArrayList<Map<String, String>>();
                    Map<String, String> map = new HashMap<>();
                    map.put("menuItemName", "通过旧密码找回");
                    pop_list.add(map);
                    Map<String, String> map1 = new HashMap<>();
                    map1.put("menuItemName", "通过手机号码找回");
                    pop_list.add(map1);
                    // The chosen row comes back through onPopListViewItemClick, since this
                    // activity is the listener; position 0 is the old-password route and position
                    // 1 is the phone route.
                    DialogUtil.showpopupWindow1(v, AlterSettingActivity.this, inflate, pop_list, AlterSettingActivity.this, "person_gender");
                }
            });
            rl_fankui_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(AlterSettingActivity.this, FanKuiActivity.class));
                }
            });
        }
        // 检测版本
        rl_version_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both codes start at 0, so before the update-check response arrives 0 >= 0 and
                // the toast appears; with installed 12 and server 15 the dialog opens instead.
                if (versionCode >= newVersionCode) {
                    Toast.makeText(getApplicationContext(), "已经是最新版本", Toast.LENGTH_SHORT).show();
                    return;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(AlterSettingActivity.this);
                builder.setTitle("软件升级").setMessage("发现新版本,建议立即更新使用.").setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // The response can be present yet carry no data, in which case the app is
                        // reported as current.
                        if (json.data == null) {
                            Toast.makeText(getApplicationContext(), "已经是最新版本", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Storage permission is requested first; the download service is started
                        // only in onGranted, with the action updateMessage and the url from the
                        // update response.
                        SoonPermission.with(AlterSettingActivity.this).storage().setPermissionListener(new SimplePermissionListener() {
                            @Override
                            public void onGranted() {
                                //授予权限
                                Intent intent = new Intent(context, DownloadService.class);
                                intent.setAction("updateMessage");
                                intent.putExtra("url", json.data.url);
                                startService(intent);
                            }
                        }).start();

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }

                });
                builder.create().show();
            }
        });

        // Both rows open fixed web pages in FTWebViewActivity.
        rl_alter_strategy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTWebViewActivity.jump("https://web.club.example/ftweb/guoji/15661.jhtml");
            }
        });
        rl_alter_protocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTWebViewActivity.jump("https://web.club.example/ftweb/guoji/17022.jhtml");
            }
        });

    }

    /**
     * 返回apk的版本名称 versionName:
     */
    public static String getVersionName(Context context) {
        // Returns an empty string when the package lookup fails, and also stores the result under
        // the preference key versionName: with the trailing colon.
        PackageManager packageManager = context.getPackageManager();
        String versionName = "";
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        SharedPreferencesUtil.saveStringData(context, "versionName:", versionName);
        return versionName;
    }

    /**
     * 返回apk的版本号 versionCode:
     */
    public int getVerCode(Context context) {
        // This looks up the fixed package "com.cyritro.sport", not getPackageName(). If that package
        // is not found it returns 0, so any server code above 0 counts as newer.
        int versionCode = 0;
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo("com.cyritro.sport", 0);
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;

    }

    /**
     * 退出当前用户
     */
    private void RequestUserExit() {
        if (!TextUtils.isEmpty(Constant.USER_IS_EXIT)) {
            HashMap<String, Object> mapRequestDatas = new HashMap<>();
            postRequest(Constant.USER_IS_EXIT, mapRequestDatas, Constant.USER_IS_EXIT);
        }
    }

    // 商城退出当前用户
    private void RequestMallUserExit() {
        if (!TextUtils.isEmpty(Constant.MALLCHECKOUT)) {
            HashMap<String, Object> mapRequestDatas = new HashMap<>();
            postRequest(Constant.MALLCHECKOUT, mapRequestDatas, Constant.MALLCHECKOUT);
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String requestCode) {
        // The base handler runs first; the branches below then dispatch on the endpoint constant
        // used as the request code.
        super.onSuccess(responseInfo, requestCode);
        if (requestCode.equals(Constant.MALLCHECKOUT)) {
            String info = responseInfo.result;
            BaseDataBean<String> datas = JsonUtil.parseDataObject(info, null);
            String msg = datas.msg;
            //退出商城, 清除缓存
            SessionUtils.clearMallSessionId(getApplicationContext());
            NewsDetailActivity.onNeedLogin = false;
        } else if (requestCode.equals(Constant.USER_IS_EXIT)) {
            String info = responseInfo.result;
            BaseDataBean<String> datas = JsonUtil.parseDataObject(info, null);
            String msg = datas.msg;
            // Clears the session and blanks the stored user and mall ids, then shows the message
            // the server returned.
            SessionUtils.clearSessionId(this);
            //退出是清除用户的信息
            SharedPreferencesUtil.clearLastUserAccountPwtUserId(this);
            SharedPreferencesUtil.saveUserId(this, "");
            SharedPreferencesUtil.saveMallUserId(this, "");

            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            NewsDetailActivity.onNeedLogin = false;
        }


        // 检测版本升级
        else if (requestCode.equals(Constant.APP_CHECKUODATE)) {
            // Kept in the field so the update dialog can later read json.data.url.
            json = JsonUtil.parseDataObject(responseInfo.result, VersionUpdataBean.class);
            // Returns before the version codes are set, so they stay at their previous values and
            // the red dot is left unchanged.
            if (json.data == null) {
                Toast.makeText(getApplicationContext(), "已经是最新版本", Toast.LENGTH_SHORT).show();
                return;
            }

            // Example: installed 20 and server 21 shows the red dot; installed 21 and server 21
            // hides it.
            versionCode = getVerCode(getApplicationContext());
            newVersionCode = json.data.versionCode;

            if (versionCode >= newVersionCode) {
                // 已是最新版本
                iv_red_point.setVisibility(View.GONE);
            } else {
                // 有新版本
                iv_red_point.setVisibility(View.VISIBLE);

            }
            // 关于我们
        } else if (requestCode.equals(Constant.ABOUT_US)) {
            // topicId is only overwritten when both data and baseInfo are present; otherwise it
            // keeps its previous value.
            BaseDataBean<FindPostDetailBean> responseDatas = JsonUtil.parseDataObject(responseInfo.result, FindPostDetailBean.class);
            FindPostDetailBean data = responseDatas.data;
            if (data != null && data.baseInfo != null) {
                topicId = data.baseInfo.topicId;
            }

            // 获取用户设置信息
        } else if (requestCode.equals(Constant.ME_SETTINGS)) {
            // Reached only for a signed-in user, since verdictUserWetherLoged sends this request
            // only then.
            parserUserSetting(responseInfo.result);
        }
    }

    /**
     * Copies the server's user settings into preferences, one key per push option plus sb_liuliang
     * for the data-saving switch.
     */
    private void parserUserSetting(String result) {
        BaseDataBean<UserSettings> object = JsonUtil.parseDataObject(result, UserSettings.class);
        UserSettings data = object.data;
        // A response without data leaves every stored preference as it was.
        if (data == null) {
            return;
        }
        // push acts as a master flag for the four keys after sb_jieshou: with push 0 and
        // push_match 1, sb_watch is still saved as false.
        if (data.push == 1) {
            // 接收推送消息
            SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_jieshou", "true");
        } else {
            // 停止接收推送消息
            SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_jieshou", "false");
        }
        if (data.push == 1 && data.push_match == 1) {
            // 关注赛事
            SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_watch", "true");
        } else {
            SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_watch", "false");
        }
        if (data.push == 1 && data.push_news == 1) {
            // 热门信息
            SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_hot", "true");
        } else {
            SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_hot", "false");
        }
        if (data.push == 1 && data.push_sns == 1) {
            // 朋友动态
            SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_friends", "true");
        } else {
            SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_friends", "false");
        }
        if (data.push == 1 && data.push_ticket == 1) {
            // 门票信息
            SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_ticket", "true");
        } else {
            SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_ticket", "false");
        }
        // The server value overrides whatever the user last chose on the device, both on the
        // switch and in sb_liuliang.
        if (data.savedatamode == 1) {
            // 流量模式，节约流量
            sb_liuliang.setChecked(true);
            SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_liuliang", "true");
        } else {
            sb_liuliang.setChecked(false);
            SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_liuliang", "false");
        }
    }

    @Override
    public void processLogic() {
        imgbtn_left.setVisibility(View.VISIBLE);
        txt_title.setText("系统设置");

        HashMap<String, Object> mapRequestDatas = new HashMap<>();
        // The update check sends osType as the string 1; the reply is handled in the
        // APP_CHECKUODATE branch of onSuccess.
        mapRequestDatas.put("osType", "1");
        postRequest(Constant.APP_CHECKUODATE, mapRequestDatas, Constant.APP_CHECKUODATE);
    }

    @Override
    public void onPopListViewItemClick(int position, String menuItemName) {
        // Position 0 is the old-password entry; every other position takes the phone route.
        if (position == 0) {
            //通过旧密码找回
            Intent intent = new Intent(this,AlterPasswordByOldPwdActivity.class);
            startActivity(intent);
        } else {
            //通过手机号码找回
            String mobile = SharedPreferencesUtil.getLastMobile(this);
            // The phone route needs a last mobile number stored on the device; without one the
            // user only sees a toast asking for phone verification.
            if (!TextUtils.isEmpty(mobile)) {
                Intent keyEditPassWordActivity = new Intent(AlterSettingActivity.this, JYRetrievePwdActivity.class);
                startActivity(keyEditPassWordActivity);
            } else {
                toast("请进行手机验证");
            }
        }
    }
}
