/*
 * Shows the signed-in user's profile and lets the user edit it: avatar, nickname, email, address,
 * phone, gender, profession and hobby lists, certification state, and QQ, WeChat and Sina Weibo
 * bindings. Cached profile JSON from AppData is drawn first. A USER_MINE_INFO post then fetches a
 * fresh copy, and parserUserData renders it and stores userBaseInfo and the the_user_* values.
 * Text fields and lists are edited in child activities whose results arrive in onActivityResult,
 * which rewrites the cached profile JSON in SharedPreferences. Gender, avatar and third-party
 * bindings post MECHANGE directly, and the static Constant.BIND_STATE_CATALOG tells onSuccess
 * which binding label to mark once the server accepts a bind.
 */
package com.cyritro.sport.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSONObject;
import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.Comments;
import com.cyritro.sport.bean.UserBaseInfo;
import com.cyritro.sport.bean.UserInfoDing;
import com.cyritro.sport.bean.UserPhoto;
import com.cyritro.sport.data.AppData;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.pictrue_utils.ImageCompressUtils;
import com.cyritro.sport.utils.DialogUtil;
import com.cyritro.sport.utils.DisplayUtils;
import com.cyritro.sport.utils.EmojiUtils;
import com.cyritro.sport.utils.FastClick;
import com.cyritro.sport.utils.ImageSelectorConfig;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.ShareSDKConfigUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.utils.UmShareUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenberix.SoonPermission;
import com.zenberix.listener.SimplePermissionListener;
import com.yancy.imageselector.ImageSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Besides its own clicks, the activity receives third-party login callbacks (onComplete) and
 * gender popup picks (onPopListViewItemClick).
 */
public class PersonInfoActivity extends BaseActivity implements ShareSDKConfigUtil.MPlatformActionListener, DialogUtil.PopListViewOnItemClickListener {
    private TextView tv_person_username, tv_confirm_register, tv_person_username_nickname, tv_person_phone_number, tv_person_email_address, tv_person_address_minute, tv_person_qq_number, tv_person_sina_number,
            tv_person_username_gender;
    private RelativeLayout rl_person_user_nickname, r1_person_email, r1_person_address, rl_person_hobby, rl_person_profession, rl_person_info_top, rl_person_wechat, rl_user_certificate,
            rl_person_qq, rl_person_sina, rl_person_user_gender, rl_person_phone;
    private TextView tv_person_hoby_minute, tv_person_profession_minute, tv_person_wechat_number, tv_award_points;
    private ImageView btn_confirm_false;
    private SimpleDraweeView iv_person_photo;
    private PopupWindow pop;
    private String the_user_nickname, the_user_email, the_user_address, the_user_profession, the_user_hobby, the_user_wechat;
    private String compressImage;
    private UserBaseInfo userBaseInfo;
    /**
     * Request code for the profession/hobby editor; onActivityResult recognises that reply by
     * resultCode 2, not by this code.
     */
    private final int Request_pro_hobby = 4;
    /**
     * Request code for the single-field editor; its reply is recognised in onActivityResult by
     * resultCode 1.
     */
    private final int RequestType = 3;
    private final String IMAGE_TYPE = "image/*";
    private final int IMAGE_CODE = 2;
    /**
     * Request code shared by the bind-phone and change-phone screens; onActivityResult fills the
     * phone label only when this code comes back with resultCode 3.
     */
    private int REQUEST_BINDPHONE_CODE = 22;
    /**
     * Selection list handed to ImageSelector; onActivityResult treats its first entry as the
     * picked avatar image.
     */
    private List<String> picList = new ArrayList<>();
    private int avatar11 = -1;
    /**
     * Copy of picList made in onActivityResult; the hand handler reads its first entry to preview
     * the new avatar.
     */
    private List<String> pathList;

    @Override
    public int setLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    public void initView() {
        getIntent();

        tv_award_points = (TextView) findViewById(R.id.tv_award_points);

        tv_person_username = (TextView) findViewById(R.id.tv_person_username);
        tv_confirm_register = (TextView) findViewById(R.id.tv_confirm_register);
        tv_person_username_nickname = (TextView) findViewById(R.id.tv_person_username_nickname);
        tv_person_phone_number = (TextView) findViewById(R.id.tv_person_phone_number);
        tv_person_email_address = (TextView) findViewById(R.id.tv_person_email_address);
        tv_person_address_minute = (TextView) findViewById(R.id.tv_person_address_minute);
        tv_person_qq_number = (TextView) findViewById(R.id.tv_person_qq_number);
        tv_person_sina_number = (TextView) findViewById(R.id.tv_person_sina_number);
        tv_person_username_gender = (TextView) findViewById(R.id.tv_person_username_gender);

        btn_confirm_false = (ImageView) findViewById(R.id.btn_confirm_false);

        iv_person_photo = (SimpleDraweeView) findViewById(R.id.iv_person_photo);
        rl_person_user_nickname = (RelativeLayout) findViewById(R.id.rl_person_user_nickname);
        rl_person_phone = (RelativeLayout) findViewById(R.id.rl_person_phone);
        r1_person_email = (RelativeLayout) findViewById(R.id.rl_person_email);
        r1_person_address = (RelativeLayout) findViewById(R.id.rl_person_address);
        rl_person_hobby = (RelativeLayout) findViewById(R.id.rl_person_hobby);
        rl_person_profession = (RelativeLayout) findViewById(R.id.rl_person_profession);
        rl_person_info_top = (RelativeLayout) findViewById(R.id.rl_person_info_top);
        rl_person_wechat = (RelativeLayout) findViewById(R.id.rl_person_wechat);
        rl_user_certificate = (RelativeLayout) findViewById(R.id.rl_user_certificate);
        tv_person_hoby_minute = (TextView) findViewById(R.id.tv_person_hoby_minute);
        tv_person_profession_minute = (TextView) findViewById(R.id.tv_person_profession_minute);
        tv_person_wechat_number = (TextView) findViewById(R.id.tv_person_wechat_number);
        rl_person_qq = (RelativeLayout) findViewById(R.id.rl_person_qq);
        rl_person_sina = (RelativeLayout) findViewById(R.id.rl_person_sina);
        rl_person_user_gender = (RelativeLayout) findViewById(R.id.rl_person_user_gender);
    }

    /**
     * Draws the cached profile at once when AppData has one, so the screen is not blank while the
     * fresh copy is requested; onSuccess draws again when the reply arrives.
     */
    public void parseUserinfo() {
        if(!TextUtils.isEmpty(AppData.USER_MINE_INFO_APP))parserUserData(AppData.USER_MINE_INFO_APP);
        PostUserMineInfo();
    }

    @Override
    public void onFailure(HttpException error, String strMsg, String requestTag) {
        super.onFailure(error, strMsg, requestTag);

    }

    /**
     * Taken from the "id" intent extra (0 when absent); WaistNavSelect posts only when it is
     * non-zero.
     */
    private int id;

    /**
     * The type string serves two roles: it is the update-type extra, and it picks which current
     * value is pre-filled as "showText". The editor reports back with resultCode 1 and "the_type"
     * set to one of these same strings.
     */
    public void setTheListener(RelativeLayout relativeLayout, final String type) {
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonInfoActivity.this, AlterPersonInfoActivity.class);
                intent.putExtra("com.cyritro.sport.data.action_update_type", type);
                intent.putExtra("user_data", userBaseInfo);
                if (type.equals("user_nickname")) {
                    intent.putExtra("showText", the_user_nickname);
                } else if (type.equals("user_email")) {
                    intent.putExtra("showText", the_user_email);
                } else if (type.equals("user_address")) {
                    intent.putExtra("showText", the_user_address);
                }
                startActivityForResult(intent, RequestType);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sends an empty body; the request tag equals the URL constant so onSuccess can route the
     * reply.
     */
    private void PostUserMineInfo() {
        if (!TextUtils.isEmpty(Constant.USER_MINE_INFO)) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            postRequest(Constant.USER_MINE_INFO, map, Constant.USER_MINE_INFO);
        }
    }

    /**
     * Routes replies by tag. A profile reply is saved to SharedPreferences before parsing, so the
     * raw server copy is cached even if rendering throws. A MECHANGE reply toasts the server
     * message, then acts on code 100 (success) or 400.
     */
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String requestTag) {
        super.onSuccess(responseInfo, requestTag);
        if (requestTag == Constant.USER_MINE_INFO) {
            try {
                SharedPreferencesUtil.saveStringData(PersonInfoActivity.this, Constant.USER_MINE_INFO, responseInfo.result);
                parserUserData(responseInfo.result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestTag.equals(Constant.MECHANGE)) {
            BaseDataBean baseDataBean = JsonUtil.parseDataObject(responseInfo.result, Comments.class);
            toast(baseDataBean.msg);
            if (baseDataBean.code == 100) {
                // On success the profile is re-requested here, and the same refresh is triggered
                // on MainActivity.mm when it is set.
                if (MainActivity.mm != null) {
                    PostUserMineInfo();
                    MainActivity.mm.PostUserMineInfo();
                }
                // BIND_STATE_CATALOG is set to 1 (QQ), 2 (WeChat) or 3 (Weibo) by onComplete and
                // reset to 0 by an unbind, so only a confirmed bind turns a label to "已绑定"
                // (bound); any other value changes no label.
                int bindState = Constant.BIND_STATE_CATALOG;
                switch (bindState) {
                    case 1:
                        tv_person_qq_number.setText("已绑定");
                        break;
                    case 2:
                        tv_person_wechat_number.setText("已绑定");
                        break;
                    case 3:
                        tv_person_sina_number.setText("已绑定");
                        break;
                }
                DisplayUtils.closeProgressDialog();
            } else if (baseDataBean.code == 400) {
                // A 400 reply is matched by the platform name in its message text (微博 Weibo, 微信
                // WeChat, qq/QQ), and that platform's label is set back to "未绑定" (not bound).
                if (baseDataBean.msg.contains("微博")) {
                    tv_person_sina_number.setText("未绑定");
                    handler.sendEmptyMessage(2);
                }

                if (baseDataBean.msg.contains("微信")) {
                    tv_person_wechat_number.setText("未绑定");
                    handler.sendEmptyMessage(3);
                }

                if (baseDataBean.msg.contains("qq") || baseDataBean.msg.contains("QQ")) {
                    tv_person_qq_number.setText("未绑定");
                    handler.sendEmptyMessage(4);
                }
            }
        }

    }

    /**
     * The value string goes to the editor as the start extra and returns as "selected_type". The
     * current selection (myHobby or myCareer) is chosen by the clicked view's id. The reply comes
     * back with resultCode 2.
     */
    public void setProfessionOrHobbyListener(RelativeLayout relativeLayout, final String value) {
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonInfoActivity.this, ProfessionAndHobbyAlterActivity.class);
                intent.putExtra("com.cyritro.sport.data.action_start_profession_hobby", value);
                if (v.getId() == R.id.rl_person_hobby) {
                    intent.putExtra("com.cyritro.sport.data.selected_career_hobby_items", myHobby);
                } else {
                    intent.putExtra("com.cyritro.sport.data.selected_career_hobby_items", myCareer);
                }
                startActivityForResult(intent, Request_pro_hobby);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_person_info_top:
                // Storage and camera permissions are requested first, and the picker opens only
                // from onGranted; onActivityResult handles the pick as requestCode 0.
                SoonPermission.with(PersonInfoActivity.this).storage().camera().setPermissionListener(new SimplePermissionListener() {
                    @Override
                    public void onGranted() {
                        ImageSelector.open(PersonInfoActivity.this, ImageSelectorConfig.ImageConfigSetting(PersonInfoActivity.this, (ArrayList<String>) picList
                                , 0, 1));// 图片选择
                    }
                }).start();
                break;
            case R.id.btn_confirm_false:
                // When launched with the "tuisong" extra, GuideAct is started before this screen
                // closes, the same as for the back key.
                if (getIntent().getBooleanExtra("tuisong", false)) {
                    startActivity(new Intent(PersonInfoActivity.this, GuideAct.class));
                }
                finish();
                break;

            case R.id.rl_person_phone:
                // The label text decides the flow: empty or "未绑定" opens the binding screen,
                // anything else opens the change screen. Both report back under
                // REQUEST_BINDPHONE_CODE.
                if (tv_person_phone_number.getText().toString().equals("未绑定") || TextUtils.isEmpty(tv_person_phone_number.getText().toString())) {
                    Intent intent1 = new Intent(PersonInfoActivity.this, BindingPhoneActivity.class);
                    intent1.putExtra("requetSource", "PersonInfoActivity");
                    startActivityForResult(intent1, REQUEST_BINDPHONE_CODE);
                } else {
                    Intent intent1 = new Intent(PersonInfoActivity.this, ChangePhoneActivity.class);
                    intent1.putExtra("requetSource", "PersonInfoActivity");
                    startActivityForResult(intent1, REQUEST_BINDPHONE_CODE);
                }
                break;
            case R.id.rl_person_qq:
                // FastClick drops rapid repeat taps. An unbound label starts a third-party login,
                // whose result arrives in onComplete. A bound label asks for confirmation before
                // unbinding.
                if (!FastClick.isFastClick()) {
                    if (TextUtils.isEmpty(tv_person_qq_number.getText().toString()) || tv_person_qq_number.getText().toString().equals("未绑定")) {
                        UmShareUtils.getInstance(PersonInfoActivity.this).login(QQ.NAME, PersonInfoActivity.this);
                    } else {
                        DialogUtil.showTwoTextDialog(PersonInfoActivity.this, "提示", "取消QQ绑定？", "确定", "取消", new DialogUtil.DialogTwoTextInterfaceCustom() {
                            @Override
                            public void setPositiveButton(DialogInterface dialog, int which) {//确定
                                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                                // Unbinding sends the literal string "null" for the field. The
                                // label and BIND_STATE_CATALOG are reset before the server
                                // replies, so a later success reply leaves the labels alone.
                                hashMap.put("qq", "null");
                                postRequest(Constant.MECHANGE, hashMap, Constant.MECHANGE);
                                dialog.dismiss();
                                tv_person_qq_number.setText("未绑定");
                                Constant.BIND_STATE_CATALOG = 0;
                            }

                            @Override
                            public void setNegativeButton(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }
                }
                break;
            case R.id.rl_person_sina:
                if (!FastClick.isFastClick()) {
                    if (TextUtils.isEmpty(tv_person_sina_number.getText().toString()) || tv_person_sina_number.getText().toString().equals("未绑定")) {
                        UmShareUtils.getInstance(PersonInfoActivity.this).login(SinaWeibo.NAME, PersonInfoActivity.this);
                    } else {
                        DialogUtil.showTwoTextDialog(PersonInfoActivity.this, "提示", "取消新浪微博绑定？", "确定", "取消", new DialogUtil.DialogTwoTextInterfaceCustom() {
                            @Override
                            public void setPositiveButton(DialogInterface dialog, int which) {//确定
                                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                                // Same unbind pattern as QQ, using the "weibo" field.
                                hashMap.put("weibo", "null");
                                postRequest(Constant.MECHANGE, hashMap, Constant.MECHANGE);
                                dialog.dismiss();
                                tv_person_sina_number.setText("未绑定");
                                Constant.BIND_STATE_CATALOG = 0;
                            }

                            @Override
                            public void setNegativeButton(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }
                }
                break;
            case R.id.rl_person_wechat:
                if (!FastClick.isFastClick()) {
                    if (TextUtils.isEmpty(tv_person_wechat_number.getText().toString()) || tv_person_wechat_number.getText().toString().equals("未绑定")) {
                        UmShareUtils.getInstance(PersonInfoActivity.this).login(Wechat.NAME, PersonInfoActivity.this);
                    } else {
                        DialogUtil.showTwoTextDialog(PersonInfoActivity.this, "提示", "取消微信绑定？", "确定", "取消", new DialogUtil.DialogTwoTextInterfaceCustom() {
                            @Override
                            public void setPositiveButton(DialogInterface dialog, int which) {//确定
                                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                                // Same unbind pattern as QQ, using the "weixin" field.
                                hashMap.put("weixin", "null");
                                postRequest(Constant.MECHANGE, hashMap, Constant.MECHANGE);
                                dialog.dismiss();
                                tv_person_wechat_number.setText("未绑定");
                                Constant.BIND_STATE_CATALOG = 0;
                            }

                            @Override
                            public void setNegativeButton(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }
                }
                break;
            case R.id.rl_person_user_gender:
                // The inflated layout is only passed to the popup helper. The list order matters:
                // position 0 is 男 (male) and any other position is 女 (female), as decoded in
                // onPopListViewItemClick.
                View addPersonInfo = getLayoutInflater().inflate(R.layout.activity_person_info, null);
                List<Map<String, String>> list = new ArrayList<>();
                Map<String, String> map = new HashMap<>();
                map.put("menuItemName", "男");
                list.add(map);
                Map<String, String> map1 = new HashMap<>();
                map1.put("menuItemName", "女");
                list.add(map1);
                DialogUtil.showpopupWindow1(rl_person_user_gender, this, addPersonInfo, list, this, "person_gender");
                break;
            case R.id.rl_user_certificate:
                // Taps are ignored while isConfirmed is set, which parserUserData does for
                // certification in progress or completed. When a last-used mobile number is
                // stored, the concise certification screen opens with that number; otherwise the
                // full screen opens.
                if(isConfirmed)return;
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getLastMobile(PersonInfoActivity.this))) {
                    Intent intent = new Intent(this, UserCertificationActivityConcise.class);
                    intent.putExtra("the_mobilephone", SharedPreferencesUtil.getLastMobile(PersonInfoActivity.this));
                    startActivity(intent);
                } else {
                    startActivity(new Intent(PersonInfoActivity.this, UserCertificationActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 点击返回键处理
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getIntent().getBooleanExtra("tuisong", false)) {
                startActivity(new Intent(PersonInfoActivity.this, GuideAct.class));
            }
            finish();
            // Finishes and returns false for back, so the base class never sees that key; every
            // other key goes to super.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 监听
     */
    @Override
    public void setListener() {
        rl_person_wechat.setOnClickListener(this);
        rl_person_qq.setOnClickListener(this);
        rl_person_sina.setOnClickListener(this);
        rl_person_user_gender.setOnClickListener(this);
        rl_person_phone.setOnClickListener(this);
        btn_confirm_false.setOnClickListener(this);

        setTheListener(rl_person_user_nickname, "user_nickname");
        setTheListener(r1_person_email, "user_email");
        setTheListener(r1_person_address, "user_address");

        setProfessionOrHobbyListener(rl_person_hobby, "rl_person_hobby");
        setProfessionOrHobbyListener(rl_person_profession, "rl_person_profession");
        rl_user_certificate.setOnClickListener(this);
        rl_person_info_top.setOnClickListener(this);
    }

    /**
     * Uploads the compressed avatar file under the "avatar" field. A code-100 reply in onSuccess
     * closes the progress dialog shown before this call and refreshes the profile.
     */
    protected void meChange(String compress) {
        avatar11 = 0;

        HashMap<String, Object> map = new HashMap<String, Object>();
        File file = new File(compress);
        map.put("avatar", file);
        postRequest(Constant.MECHANGE, map, Constant.MECHANGE);
    }

    /**
     * 逻辑处理
     */
    @Override
    public void processLogic() {
        parseUserinfo();
        id = getIntent().getIntExtra("id", 0);
        WaistNavSelect();
    }

    public void WaistNavSelect() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (id != 0) {
            map.put("id", id);
            postRequest(Constant.WAIST_NAV_SELECT, map, Constant.WAIST_NAV_SELECT);
        }
    }

    /**
     * requestCode=0为图片选择
     * resultCode=1为单个标签的修改
     * resultCode=2为爱好特长选择修改
     */
    private int xx, yy;
    /**
     * Current selections passed to the profession/hobby editor so it can pre-check items; an empty
     * string means nothing is selected.
     */
    public String myCareer, myHobby;
    private String the_user_phone;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        BaseDataBean<UserInfoDing> baseDataBean = SharedPreferencesUtil.getUserInfo(PersonInfoActivity.this);
        UserInfoDing scoreListBean = baseDataBean.data;

        if (requestCode == 0) {

            /**图片选择**/
            UserPhoto avatar = null;
            // Without cached data, avatar stays null, so the local preview path is not written
            // into the cache.
            if (scoreListBean != null) {
                userBaseInfo = scoreListBean.baseInfo;
                avatar = userBaseInfo.avatar;
            }
            pathList = new ArrayList<String>();
            // An empty selection returns early, which also skips the cache rewrite at the end of
            // this method.
            if (null == picList || picList.isEmpty()) {
                return;
            }
            pathList.addAll(picList);//添加已选中的图片
            //判断网络存在
            ImageCompressUtils imageCompressUtils;
            try {
                imageCompressUtils = new ImageCompressUtils();
                // Naming the compressed output with the current time in milliseconds gives each
                // upload its own file in the external cache directory.
                imageCompressUtils.setFilename(getExternalCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".JPG");
                compressImage = imageCompressUtils.compressImage(pathList.get(0));
                if (avatar != null) {
                    // Points the cached small avatar at the local file, so the new picture shows
                    // before the server copy exists.
                    avatar.smallPicUrl = "file://" + pathList.get(0);
                    SharedPreferencesUtil.saveStringData(this, Constant.USER_MINE_INFO, baseDataBean.toString());
                }

                if (NetWorkStateUtils.isNetworkConnected(getApplicationContext())) {
                    // Message 0 makes the hand handler show the local image right away; the
                    // progress dialog stays up until the upload reply closes it.
                    hand.sendEmptyMessage(0);
                    DisplayUtils.showProgressDialog(this, "");
                    meChange(compressImage);
                } else {
                    toast("网络请求失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even when compression or the upload threw, because the exception is caught
            // above; it drops the last entry only when the picker's "select_type" extra is 1.
            if (picList.size() > 0 && data != null && data.getIntExtra("select_type", -1) == 1) {
                picList.remove(picList.size() - 1);
            }
        } else if (resultCode == 1) {
            // The single-field editor returns "the_type" and the new "alter_person" value. An
            // empty value is shown as a single space so the row keeps its height.
            String the_type = data.getExtras().getString("the_type");
            String alter_person = data.getExtras().getString("alter_person");
            if (the_type.equals("user_nickname")) {
                userBaseInfo.nickname = alter_person;
                the_user_nickname = alter_person;
                SharedPreferencesUtil.saveLastNickName(PersonInfoActivity.this,the_user_nickname);
                if (!TextUtils.isEmpty(alter_person)) {
                    tv_person_username_nickname.setText(EmojiUtils.parseServer(alter_person));
                } else {
                    tv_person_username_nickname.setText(" ");
                }
            } else if (the_type.equals("user_email")) {
                userBaseInfo.email = alter_person;
                the_user_email = alter_person;
                if (!TextUtils.isEmpty(alter_person)) {
                    tv_person_email_address.setText(alter_person);
                } else {
                    tv_person_email_address.setText(" ");
                }
            } else if (the_type.equals("user_address")) {
                userBaseInfo.address = alter_person;
                the_user_address = alter_person;
                // Addresses up to 15 characters are shown whole; longer ones are cut, so a
                // 20-character address shows its first 15 characters plus "...". An empty one
                // shows a space.
                if (!TextUtils.isEmpty(alter_person) && alter_person.length() <= 15) {
                    tv_person_address_minute.setText(alter_person);
                } else if (alter_person.length() > 10) {
                    tv_person_address_minute.setText(alter_person.substring(0, 15) + "...");
                } else {
                    tv_person_address_minute.setText(" ");
                }
            }
        } else if (resultCode == 2) {
            String the_type = data.getExtras().getString("selected_type");
            String selected_items = data.getExtras().getString("selected_items");
            // The literal "null" means the list was cleared: it is stored as-is in userBaseInfo,
            // and the matching selection becomes "".
            if (selected_items.equals("null")) {
                if (the_type.equals("rl_person_profession")) {
                    userBaseInfo.career = selected_items;
                    myCareer = "";
                    tv_person_profession_minute.setText(" ");
                } else if (the_type.equals("rl_person_hobby")) {
                    userBaseInfo.interest = selected_items;
                    myHobby = "";
                    tv_person_hoby_minute.setText(" ");
                }
            } else {
                // Fewer than 8 items are shown whole. Otherwise the first 8 are joined, the
                // trailing comma is deleted and "..." is appended, so "a,b,c,d,e,f,g,h,i" shows
                // "a,b,c,d,e,f,g,h...". userBaseInfo always keeps the full string.
                String[] split = selected_items.split(",");
                if (split.length < 8) {
                    if (the_type.equals("rl_person_profession")) {
                        userBaseInfo.career = selected_items;
                        the_user_profession = selected_items;
                        tv_person_profession_minute.setText(selected_items);
                    } else if (the_type.equals("rl_person_hobby")) {
                        userBaseInfo.interest = selected_items;
                        the_user_hobby = selected_items;
                        tv_person_hoby_minute.setText(selected_items);
                    }
                } else {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i <= 7; i++) {

                        stringBuffer.append(split[i] + ",");
                    }
                    stringBuffer.delete(stringBuffer.lastIndexOf(","), stringBuffer.length());
                    stringBuffer.append("...");
                    if (the_type.equals("rl_person_profession")) {
                        userBaseInfo.career = selected_items;
                        the_user_profession = selected_items;
                        tv_person_profession_minute.setText(stringBuffer.toString());
                    } else if (the_type.equals("rl_person_hobby")) {
                        userBaseInfo.interest = selected_items;
                        the_user_hobby = selected_items;
                        tv_person_hoby_minute.setText(stringBuffer.toString());
                    }
                }
                // Both selections are refreshed from the the_user_* values, whichever list was
                // edited.
                myHobby = the_user_hobby;
                myCareer = the_user_profession;
            }
        }else if (requestCode == REQUEST_BINDPHONE_CODE && resultCode == 3){
            // The phone screens return the new number in the "phoneNumber" extra.
            tv_person_phone_number.setText(data.getExtras().getString("phoneNumber"));
        }
        // The cached baseInfo is replaced only when both the cache and userBaseInfo exist. The
        // bean is then written back as fastjson JSON under the same key, so the next parse sees
        // the edits.
        if (scoreListBean != null && userBaseInfo != null) {
            scoreListBean.baseInfo = userBaseInfo;
        }
        baseDataBean.data = scoreListBean;
        String  userMineinfo = JSONObject.toJSONString(baseDataBean);
        SharedPreferencesUtil.saveStringData(this, Constant.USER_MINE_INFO, userMineinfo);
    }

    private Timer timer;
    private int time;

    private void resetTimer() {
        time = 30;
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                time--;
                Message msg = new Message();
                if (time <= 0) {
                    msg.what = 1;
                    timer.cancel();
                }
                handler.sendMessage(msg);
            }
        }, 0, 1000);
    }

    /**
     * Acts only on what == 1: it closes the progress dialog and shows a timeout toast (网络请求超时).
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                DisplayUtils.closeProgressDialog();
                toast("网络请求超时");
            }
        }
    };
    /**
     * Runs on the main thread, where the avatar view can be updated. When the network is up and a
     * picked path exists, the local file is shown as the avatar.
     */
    Handler hand = new Handler() {
        public void handleMessage(Message msg) {
            // 判断网络连接
            if (!NetWorkStateUtils.isNetworkConnected(getApplicationContext())) {
            } else {
                if (null != pathList && pathList.size() > 0 && !TextUtils.isEmpty(pathList.get(0))) {
                    Uri picUri = Uri.parse("file://" + pathList.get(0));
                    iv_person_photo.setImageURI(picUri);
                }
            }
        }


    };
    /**
     * True while certification is in progress (status 1) or done (status 2); onClick then ignores
     * taps on the certification row.
     */
    private boolean isConfirmed = false;

    /**
     * 填写并解析用户信息
     */
    @SuppressLint("NewApi")
    private void parserUserData(String userJson) {
        BaseDataBean<UserInfoDing> baseDataBean = JsonUtil.parseDataObject(userJson, UserInfoDing.class);
        try {
            if (baseDataBean.code == 100) {
                UserInfoDing userInfoDing = baseDataBean.data;
                userBaseInfo = userInfoDing.baseInfo;
                if (userBaseInfo != null) {
                    // certStatus 0 means not certified (red text, points row shown). 1 means in
                    // review and locks the row. 2 shows the ID card number in grey, hides the
                    // points row and locks the row. 3 or more means failed and unlocks the row.
                    // Negative values match no branch.
                    if (userBaseInfo.certStatus == 0) {
                        tv_confirm_register.setText("未认证");
                        tv_confirm_register.setTextColor(Color.parseColor("#ff0200"));
                        tv_award_points.setVisibility(View.VISIBLE);
                    } else if (userBaseInfo.certStatus == 1) {
                        isConfirmed = true;
                        tv_confirm_register.setText("认证中");
                        tv_confirm_register.setTextColor(Color.parseColor("#ff0200"));
                        tv_award_points.setVisibility(View.VISIBLE);
                    } else if (userBaseInfo.certStatus == 2) {
                        isConfirmed = true;
                        tv_confirm_register.setText(userBaseInfo.idCard);
                        tv_confirm_register.setTextColor(Color.parseColor("#9a9a9a"));
                        tv_award_points.setVisibility(View.GONE);
                    } else if (userBaseInfo.certStatus >= 3) {
                        isConfirmed = false;
                        tv_confirm_register.setTextColor(Color.parseColor("#ff0200"));
                        tv_confirm_register.setText("认证失败");
                        tv_award_points.setVisibility(View.VISIBLE);
                    }
                    try {
                        // The certification status is also stored in preferences; a failure there
                        // is logged and rendering continues.
                        SharedPreferencesUtil.saveUserCertState(getApplicationContext(), userBaseInfo.certStatus);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(userBaseInfo.nickname.toString())) {
                        tv_person_username_nickname.setText(EmojiUtils.parseServer(userBaseInfo.nickname.toString()));
                        the_user_nickname = userBaseInfo.nickname.toString();
                    } else {
                        tv_person_username_nickname.setText("");
                    }
                    if (!TextUtils.isEmpty(userBaseInfo.mobilephone)) {
                        tv_person_phone_number.setText(userBaseInfo.mobilephone);
                    } else {
                        tv_person_phone_number.setText("");
                    }

                    if (!TextUtils.isEmpty(String.valueOf(userBaseInfo.email))) {
                        the_user_email = userBaseInfo.email;
                        tv_person_email_address.setText(String.valueOf(userBaseInfo.email));
                    } else {
                        tv_person_email_address.setText("");
                    }
                    if (!TextUtils.isEmpty(userBaseInfo.address)) {
                        the_user_address = userBaseInfo.address;
                        // Same 15-character cut as in onActivityResult: a 20-character address
                        // shows 15 characters plus "...".
                        if (the_user_address.length() > 15) {
                            tv_person_address_minute.setText(String.valueOf(userBaseInfo.address.substring(0, 15) + "..."));
                        } else {
                            tv_person_address_minute.setText(String.valueOf(userBaseInfo.address));
                        }
                    } else {
                        tv_person_address_minute.setText("");
                    }
                    // These bound/unbound labels are what onClick reads to choose between starting
                    // a login and confirming an unbind.
                    if (!TextUtils.isEmpty(userBaseInfo.weixin)) {
                        tv_person_wechat_number.setText("已绑定");
                    } else {
                        tv_person_wechat_number.setText("未绑定");
                    }
                    if (!TextUtils.isEmpty(userBaseInfo.qq)) {
                        tv_person_qq_number.setText("已绑定");
                    } else {
                        tv_person_qq_number.setText("未绑定");
                    }
                    if (!TextUtils.isEmpty(userBaseInfo.weibo)) {
                        tv_person_sina_number.setText("已绑定");
                    } else {
                        tv_person_sina_number.setText("未绑定");
                    }
                    if (!TextUtils.isEmpty(String.valueOf(userBaseInfo.sex))) {
                        // Sex 1, 2 and 3 map to male, female and unknown; any other value leaves
                        // the label unchanged.
                        if (userBaseInfo.sex == 1) {
                            tv_person_username_gender.setText("男");
                        } else if (userBaseInfo.sex == 2) {
                            tv_person_username_gender.setText("女");
                        } else if(userBaseInfo.sex == 3){
                            tv_person_username_gender.setText("未知");
                        }
                    }
                    if (!TextUtils.isEmpty(userBaseInfo.career)) {
                        if (yy == 0) {
                            yy = 1;
                            myCareer = userBaseInfo.career.toString();
                        }
                        // Up to 7 items are shown whole. Beyond that, the first 7 plus "..." are
                        // shown, so 9 items "a..i" display as "a,b,c,d,e,f,g...".
                        String[] split = userBaseInfo.career.split(",");
                        if (split.length <= 7) {
                            tv_person_profession_minute.setText(userBaseInfo.career.toString());
                        } else {
                            StringBuffer stringBuffer = new StringBuffer();
                            for (int i = 0; i < 7; i++) {

                                stringBuffer.append(split[i] + ",");
                            }
                            stringBuffer.delete(stringBuffer.lastIndexOf(","), stringBuffer.length());
                            stringBuffer.append("...");
                            tv_person_profession_minute.setText(stringBuffer.toString());
                        }
                    } else {
                        tv_person_profession_minute.setText("");
                    }
                    if (!TextUtils.isEmpty(userBaseInfo.interest)) {
                        if (xx == 0) {
                            xx = 1;
                            myHobby = userBaseInfo.interest.toString();
                        }
                        // Same 7-item cut as profession; the full string stays in myHobby for the
                        // editor.
                        String[] split = userBaseInfo.interest.split(",");
                        if (split.length <= 7) {
                            tv_person_hoby_minute.setText(userBaseInfo.interest.toString());
                        } else {
                            StringBuffer stringBuffer = new StringBuffer();
                            for (int i = 0; i < 7; i++) {

                                stringBuffer.append(split[i] + ",");
                            }
                            stringBuffer.delete(stringBuffer.lastIndexOf(","), stringBuffer.length());
                            stringBuffer.append("...");
                            tv_person_hoby_minute.setText(stringBuffer.toString());
                        }
                    } else {
                        tv_person_hoby_minute.setText("");
                    }
                    if (!TextUtils.isEmpty(userBaseInfo.username)) {
                        tv_person_username.setText(userBaseInfo.username);
                    } else {
                        tv_person_username.setText("");
                    }
                    UserPhoto userPhoto = userBaseInfo.avatar;
                    // Loads the small avatar URL into the drawee view (which may be a local file
                    // URI set after an upload), or the bundled placeholder when there is none.
                    if (userPhoto != null && null != userPhoto.smallPicUrl) {
                        Uri uri = Uri.parse(userPhoto.smallPicUrl);
                        iv_person_photo.setImageURI(uri);
                    } else {
                        iv_person_photo.setImageResource(R.drawable.person_pthoto_img_small);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户中心性别设置
     */
    @Override
    public void onPopListViewItemClick(int position, String type) {
        if (type.equals("person_gender")) {
            if (position == 0) {
                tv_person_username_gender.setText("男");
                HashMap<String, Object> map1 = new HashMap<String, Object>();
                map1.put("sex", 1);
                postRequest(Constant.MECHANGE, map1, Constant.MECHANGE);
            } else {
                tv_person_username_gender.setText("女");
                HashMap<String, Object> map1 = new HashMap<String, Object>();
                map1.put("sex", 2);
                postRequest(Constant.MECHANGE, map1, Constant.MECHANGE);
            }
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        PlatformDb platformDb = platform.getDb();
        BaseDataBean<UserInfoDing> baseDataBean = SharedPreferencesUtil.getUserInfo(PersonInfoActivity.this);
        UserInfoDing scoreListBean = baseDataBean.data;
        userBaseInfo = scoreListBean.baseInfo;
        HashMap<String, Object> hashMapp = new HashMap<String, Object>();
        if (platform.getName().equals(QQ.NAME)) {


            hashMapp.put("qq", platformDb.getUserId());
            postRequest(Constant.MECHANGE, hashMapp, Constant.MECHANGE);
            Constant.BIND_STATE_CATALOG = 1;
            userBaseInfo.qq = platformDb.getUserId();
        } else if (platform.getName().equals(Wechat.NAME)) {

            hashMapp.put("weixin", platformDb.getUserId());
            hashMapp.put("unionid", hashMap.get("unionid"));
            postRequest(Constant.MECHANGE, hashMapp, Constant.MECHANGE);
            Constant.BIND_STATE_CATALOG = 2;
            userBaseInfo.weixin = platformDb.getUserId();
        } else if (platform.getName().equals(SinaWeibo.NAME)) {
            hashMapp.put("weibo", platformDb.getUserId());
            postRequest(Constant.MECHANGE, hashMapp, Constant.MECHANGE);
            Constant.BIND_STATE_CATALOG = 3;
            userBaseInfo.weibo = platformDb.getUserId();
        }
        baseDataBean.data = scoreListBean;
        String  userMineinfo = JSONObject.toJSONString(baseDataBean);
        SharedPreferencesUtil.saveStringData(PersonInfoActivity.this, Constant.USER_MINE_INFO, userMineinfo);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }
}
