/*
 * Shows the signed-in user's profile page (avatar, nickname, level, experience bar, bean and
 * credit counts, follow and fan counts, certification badge, and post, comment, collection and
 * message totals) and routes taps to the screens behind them. Profile JSON arrives in two steps.
 * In onResume, cached text in AppData.USER_MINE_INFO_APP is drawn first. Then a fresh
 * USER_MINE_INFO request is posted, and onSuccess hands its reply to parserUserMineInfo, which
 * caches it and calls parseUserInfo to fill the views. parseUserInfo also sets baseInfo_ding,
 * userId and the saved mobile number, which later click handlers read to decide whether to open a
 * screen, send the user to login or ask for a phone binding. Network replies are told apart by the
 * tag string given to postRequest.
 */
package com.cyritro.sport.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.JiFenBean;
import com.cyritro.sport.bean.UserBaseInfo;
import com.cyritro.sport.bean.UserCountInfo;
import com.cyritro.sport.bean.UserInfoDing;
import com.cyritro.sport.bean.UserPhoto;
import com.cyritro.sport.bean.faxian.QuanZiBean;
import com.cyritro.sport.data.AppData;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.mipush.MiPushMessageReceiver;
import com.cyritro.sport.ui.football.JiFenClub;
import com.cyritro.sport.ui.football.JianYeDouJiLu;
import com.cyritro.sport.ui.orderPerson.CommodityOrderListActivity;
import com.cyritro.sport.utils.AppInfoUtils;
import com.cyritro.sport.utils.DisplayUtils;
import com.cyritro.sport.utils.EmojiUtils;
import com.cyritro.sport.utils.HeightUpdateBaseRate;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.LoadLevalImage;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.ShareSDKConfigUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.galraria.csdn.shimiso.eim.manager.MessageManager;
import com.galraria.csdn.shimiso.eim.model.RoomMsg;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 我的
 */
public class MineActivity extends BaseActivity implements
        ShareSDKConfigUtil.MPlatformActionListener, View.OnClickListener {


    private TextView tv_mine_integral;
    private TextView tv_lv;
    private TextView tv_mine_clubname;
    private TextView tv_mine_exp;
    private int totalMeCountShow;
    private int totalShow;
    private Activity activity;
    /**
     * Numeric id from the last parsed profile; it stays 0 until parseUserInfo runs, and
     * jumpToFenAndGuan opens nothing while it is not positive.
     */
    private int userId;
    private TextView tv_mine_integral_notchange;
    /**
     * Last parsed profile, or a placeholder built with certStatus and creditsToBeans set to -1
     * when no cached profile exists.
     */
    private UserInfoDing userInfoDing;
    /**
     * baseInfo part of userInfoDing; it is null until a profile is parsed, and the avatar, post
     * and message entries open nothing while it is null.
     */
    private UserBaseInfo baseInfo_ding;
    private TextView tv_count_guan;
    private TextView tv_count_fen;
    ImageView iv_mine_photo;
    private TextView tv_user_comment_num;
    private TextView tv_user_collect_num;
    private TextView tv_user_message_num;
    private TextView tv_user_post_num;
    private LinearLayout ll_guanzhu;
    private RelativeLayout rl_user_intetral;
    ImageView tv_sign;
    /**
     * Filled fraction of the experience bar, point divided by nextGroupPoint, written by
     * parseUserInfo.
     */
    private float experienceProportion;
    private LinearLayout ll_mine_integral_num;
    private RelativeLayout ll_mine_integral;
    private RelativeLayout rl_user_cert;
    private TextView iv_222_jifen;
    /**
     * Phone-binding dialog made by createDialog; each call replaces it, and the dialog's buttons
     * dismiss whatever dialog the field holds at click time.
     */
    private Dialog dialog;
    ImageView tv_back;
    private RelativeLayout rl_top_two;
    private RelativeLayout rl_top_one;
    ImageView iv_mine_level;
    private MainActivity mActivity;
    ImageView iv_top_two_bg;
    ImageView iv_duanwuhuodong;
    private ImageView iv_111_jifen;
    ImageView iv_user_cert1;
    private String the_user_id;
    private RelativeLayout rl_shangcheng;
    private RelativeLayout rl_mine_post_info;
    private RelativeLayout rl_mine_comment_info;
    private RelativeLayout rl_mine_message_info;
    private RelativeLayout rl_mine_collect_info;
    private RelativeLayout rl_mine_bottom_wallet;
    private RelativeLayout rl_mine_bottom_live;
    private RelativeLayout rl_mine_bottom_ticket;
    private RelativeLayout rl_mine_bottom_order;
    private RelativeLayout rl_mine_bottom_recommend;
    private RelativeLayout rl_mine_bottom_set;
    private RelativeLayout rl_top_three;
    ImageView iv_user_cert;
    ImageView iv_gender_select;
    private TextView tv_nick_name;
    /**
     * Value of the intent extra id, 0 when the extra is absent; WaistNavSelect posts only for a
     * non-zero value.
     */
    private int id;
    private TextView tv_mine_jybean_count;
    private RelativeLayout rl_mine_fuli;
    private RelativeLayout rl_mine_bottom_jifen;
    BaseDataBean<QuanZiBean> parseDataObject;


    public Handler setHandler() {
        return handler;
    }


    /**
     * Looks up every view, wires the points club entry and copies the saved user id into
     * AppData.USER_ID_APP, so that the login checks in onResume see the current state.
     */
    @Override
    public void initView() {
        setMaiDian("m_Me");
        tv_back = (ImageView) findViewById(R.id.tv_back);
        tv_sign = (ImageView) findViewById(R.id.tv_sign);
        rl_user_intetral = (RelativeLayout) findViewById(R.id.rl_user_intetral);
        tv_mine_jybean_count = (TextView) findViewById(R.id.tv_mine_jybean_count);
        ll_guanzhu = (LinearLayout) findViewById(R.id.ll_guanzhu);
        tv_count_guan = (TextView) findViewById(R.id.tv_count_guan);
        tv_count_fen = (TextView) findViewById(R.id.tv_count_fen);
        ll_mine_integral = (RelativeLayout) findViewById(R.id.ll_mine_integral);
        rl_mine_fuli = (RelativeLayout) findViewById(R.id.rl_mine_fuli);
        ll_mine_integral_num = (LinearLayout) findViewById(R.id.ll_mine_integral_num);
        tv_mine_clubname = (TextView) findViewById(R.id.tv_mine_clubname);
        iv_mine_level = (ImageView) findViewById(R.id.iv_mine_level);
        tv_user_post_num = (TextView) findViewById(R.id.tv_user_post_num);
        tv_lv = (TextView) findViewById(R.id.tv_lv);
        tv_user_comment_num = (TextView) findViewById(R.id.tv_user_comment_num);
        tv_user_collect_num = (TextView) findViewById(R.id.tv_user_collect_num);
        tv_user_message_num = (TextView) findViewById(R.id.tv_user_message_num);
        tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);
        tv_mine_integral = (TextView) findViewById(R.id.tv_mine_integral);
        tv_mine_integral_notchange = (TextView) findViewById(R.id.tv_mine_integral_notchange);
        // Both credit views start hidden; parseUserInfo shows them only when creditsToBeans is 0.
        tv_mine_integral_notchange.setVisibility(View.GONE);
        tv_mine_integral.setVisibility(View.GONE);
        tv_mine_exp = (TextView) findViewById(R.id.tv_mine_exp);
        iv_mine_photo = (ImageView) findViewById(R.id.iv_mine_photo);
        iv_top_two_bg = (ImageView) findViewById(R.id.iv_top_two_bg);
        iv_user_cert = (ImageView) findViewById(R.id.iv_user_cert);
        iv_user_cert1 = (ImageView) findViewById(R.id.iv_user_cert1);
        rl_mine_post_info = (RelativeLayout) findViewById(R.id.rl_mine_post_info);
        rl_mine_comment_info = (RelativeLayout) findViewById(R.id.rl_mine_comment_info);
        rl_mine_collect_info = (RelativeLayout) findViewById(R.id.rl_mine_collect_info);
        rl_mine_message_info = (RelativeLayout) findViewById(R.id.rl_mine_message_info);
        rl_mine_bottom_order = (RelativeLayout) findViewById(R.id.rl_mine_bottom_order);
        rl_mine_bottom_live = (RelativeLayout) findViewById(R.id.rl_mine_bottom_live);
        rl_mine_bottom_wallet = (RelativeLayout) findViewById(R.id.rl_mine_bottom_wallet);
        rl_mine_bottom_ticket = (RelativeLayout) findViewById(R.id.rl_mine_bottom_ticket);
        rl_mine_bottom_recommend = (RelativeLayout) findViewById(R.id.rl_mine_bottom_recommend);
        rl_mine_bottom_set = (RelativeLayout) findViewById(R.id.rl_mine_bottom_set);
        rl_top_one = (RelativeLayout) findViewById(R.id.rl_top_one);
        rl_top_two = (RelativeLayout) findViewById(R.id.rl_top_two);
        rl_top_three = (RelativeLayout) findViewById(R.id.rl_top_three);
        rl_user_cert = (RelativeLayout) findViewById(R.id.rl_user_cert);
        the_user_id = SharedPreferencesUtil.getUserId(this);
        iv_gender_select = (ImageView) findViewById(R.id.iv_gender_select);
        //积分俱乐部按钮
        rl_mine_bottom_jifen = (RelativeLayout) findViewById(R.id.rl_mine_bottom_jifen);
        // The points club entry opens without a login check, unlike most other entries on this
        // page.
        rl_mine_bottom_jifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MineActivity.this, JiFenClub.class);
                startActivity(intent);
                setMaiDian("Club_points");
            }
        });
        iv_111_jifen = (ImageView) findViewById(R.id.iv_111_jifen);
        iv_222_jifen = (TextView) findViewById(R.id.iv_222_jifen);
        tv_fuli_hongdian = (TextView) findViewById(R.id.tv_fuli_hongdian);

        // With no saved id, the default avatar is shown and AppData.USER_ID_APP is left as it was,
        // so a value already held there still decides the device token call below.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(MineActivity.this))) {
            iv_mine_photo.setImageResource(R.drawable.me_icon);
        } else {
            AppData.USER_ID_APP = SharedPreferencesUtil.getUserId(this);
        }
        // useridi keeps a copy of the id as it stood when the views were set up.
        useridi = AppData.USER_ID_APP;
        if (!TextUtils.isEmpty(AppData.USER_ID_APP)) {
            addDevicesToken();
        }
        // The BWIN_SIGN preference, false by default, hides both the bean record row and the
        // recommend entry when it is set.
        rl_user_intetral.setVisibility(SharedPreferencesUtil.getBoolean("BWIN_SIGN", false) ? View.GONE : View.VISIBLE);
        rl_mine_bottom_recommend.setVisibility(SharedPreferencesUtil.getBoolean("BWIN_SIGN", false) ? View.GONE : View.VISIBLE);

    }

    /**
     * Records an analytics event named key, with a one-entry map holding key under itself and an
     * event value of 0; it is called just before most screens are started.
     */
    private void setMaiDian(String key) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(key, key);
        MobclickAgent.onEventValue(this, key, map, 0);
    }


    /**
     * Draws any cached profile JSON, then asks for the red-dot data. These are the same first and
     * last steps as onResume, without the profile request.
     */
    public void parseUserinfo() {

        if (!TextUtils.isEmpty(AppData.USER_MINE_INFO_APP)) {
            parserUserMineInfo(AppData.USER_MINE_INFO_APP);
        }
        PostMeMsgNew();

    }

    /**
     * Posts osType 1, the app version code and the current time in milliseconds, only when the
     * LITTLE_RED_DOT address constant is non-empty. onSuccess stores the reply under that same
     * constant as its preference key.
     */
    private void PostMeMsgNew() {
        if (!TextUtils.isEmpty(Constant.LITTLE_RED_DOT)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("osType", 1);
            map.put("versionCode", AppInfoUtils.getVersionCode(this));
            map.put("lastTime", System.currentTimeMillis());

            postRequest(Constant.LITTLE_RED_DOT, map, Constant.LITTLE_RED_DOT);
        }
    }

    /**
     * Runs on every return to the page, so the profile is redrawn from cache at once and is then
     * refreshed when a user id exists and the network is connected.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(!TextUtils.isEmpty(AppData.USER_MINE_INFO_APP)) {
            parserUserMineInfo(AppData.USER_MINE_INFO_APP);
        }
        if (!TextUtils.isEmpty(AppData.USER_ID_APP) && NetWorkStateUtils.isNetworkConnected(this)) {
            PostUserMineInfo();
        } else {
            // When the user is offline or logged out with no cache, a blank profile with
            // certStatus -1 and creditsToBeans -1 is drawn. This hides the credit views and,
            // unless isAssociation is 1, both certification icons. If a cache exists, it was
            // already drawn above.
            if (TextUtils.isEmpty(AppData.USER_MINE_INFO_APP)) {
                userInfoDing = new UserInfoDing();
                userInfoDing.baseInfo = new UserBaseInfo();
                userInfoDing.baseInfo.certStatus = -1;
                userInfoDing.baseInfo.creditsToBeans = -1;
                userInfoDing.countInfo = new UserCountInfo();
                parseUserInfo();
            }
        }

        PostMeMsgNew();

    }


    /**
     * Decodes a drawable resource as RGB_565, two bytes per pixel instead of four for ARGB_8888,
     * so a 200x200 icon takes 80,000 bytes rather than 160,000. The purgeable flags let older
     * Android versions reclaim the pixel memory.
     */
    public Bitmap readBitMap(int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, opt);
    }

    /**
     * Puts every profile view back to its logged-out look: default avatar, zero counts, grey
     * certification icon, empty texts and a zero-size experience bar.
     */
    private void setInitialize() {
        iv_mine_photo.setImageBitmap(readBitMap(R.drawable.me_icon));
        tv_mine_integral.setText("0");
        tv_mine_jybean_count.setText("0");
        tv_count_guan.setText("0");
        tv_count_fen.setText("0");
        tv_user_post_num.setText("0");
        tv_user_comment_num.setText("0");
        tv_user_collect_num.setText("0");
        tv_user_message_num.setText("0");
        iv_user_cert.setVisibility(View.INVISIBLE);
        iv_user_cert1.setVisibility(View.VISIBLE);
        iv_user_cert1.setBackgroundResource(R.drawable.icon_gray_certification);
        tv_nick_name.setText("");
        iv_gender_select.setVisibility(View.GONE);
        tv_lv.setText("");
        iv_mine_level.setVisibility(View.INVISIBLE);
        tv_mine_exp.setText("");
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(0, 0);
        ll_mine_integral_num.setLayoutParams(linearParams);

    }

    /**
     * Sends device details saved in preferences, plus Build.MANUFACTURER and the push receiver's
     * static reGID, to DEVICE_TOKEN under the same tag. Each preference that is missing is sent as
     * an empty string.
     */
    private void addDevicesToken() {


        HashMap<String, Object> map = new HashMap<String, Object>();
        //	mime  : 手机唯一标识
        //  deviceOSName
        //devicetoken
        //versionRelease
        //versionSdk
        //versionSdkInt
        final String mime = SharedPreferencesUtil.getStringData(MineActivity.this.getApplicationContext(), "mime", "");
        final String deviceOSName = SharedPreferencesUtil.getStringData(MineActivity.this.getApplicationContext(), "deviceOSName", "");
        final String devicetoken = SharedPreferencesUtil.getStringData(MineActivity.this.getApplicationContext(), "devicetoken", "");
        final String versionRelease = SharedPreferencesUtil.getStringData(MineActivity.this.getApplicationContext(), "versionRelease", "");
        final String versionSdk = SharedPreferencesUtil.getStringData(MineActivity.this.getApplicationContext(), "versionSdk", "");
        final String versionSdkInt = SharedPreferencesUtil.getStringData(MineActivity.this.getApplicationContext(), "versionSdkInt", "");
        String manufacturer = Build.MANUFACTURER;

        map.put("mime", mime);
        // The OS name field is sent as the literal android, not the stored deviceOSName value read
        // above.
        map.put("deviceOSName", "android");
        map.put("devicetoken", devicetoken);
        map.put("versionRelease", versionRelease);
        map.put("versionSdk", versionSdk);
        map.put("versionSdkInt", versionSdkInt);
        map.put("manufacturer", manufacturer);
        // String concatenation turns reGID into text whatever its type, so a null id is sent as
        // the text null.
        map.put("regId", "" + MiPushMessageReceiver.reGID);
        postRequest(Constant.DEVICE_TOKEN, map, Constant.DEVICE_TOKEN);
    }

    /**
     * Posts an empty body to USER_MINE_INFO only when that address is set and a user id is saved.
     * The reply reaches onSuccess under the same tag and is parsed by parserUserMineInfo; a
     * successful DISCOVERSIGNIN reply calls this method again.
     */
    public void PostUserMineInfo() {

        if (!TextUtils.isEmpty(Constant.USER_MINE_INFO) && !TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            postRequest(Constant.USER_MINE_INFO, map, Constant.USER_MINE_INFO);
        }
    }

    /**
     * Gives rl a new listener that switches on the clicked view's id, so one method serves the ten
     * entries wired in setListener; an id not listed falls to default and does nothing.
     */
    public void setMineListener(RelativeLayout rl) {
        rl.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rl_mine_bottom_live:
                        // The live list passes AppData.LOGIN_USER_INFO.userId, so that object has
                        // to be set whenever a user id is saved, or this line throws.
                        if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(MineActivity.this))) {
                            Intent intent = new Intent(MineActivity.this, MyLiveVideoListActivity.class);
                            intent.putExtra("user_id", AppData.LOGIN_USER_INFO.userId);
                            startActivity(intent);
                        } else {
                            startActivity(new Intent(MineActivity.this, JYLoginActivity.class));
                        }

                        break;
                    case R.id.rl_mine_bottom_order:
                        if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(MineActivity.this))) {
                            setMaiDian("m_order");
                            startActivity(new Intent(MineActivity.this, CommodityOrderListActivity.class));
                        } else {
                            startActivity(new Intent(MineActivity.this, JYLoginActivity.class));
                        }

                        break;
                    case R.id.rl_mine_bottom_recommend:
                        setMaiDian("m_recommended");
                        startActivity(new Intent(MineActivity.this, InviteFriendActivity.class));
                        break;
                    case R.id.rl_mine_bottom_set:
                        // Settings records its event against the application object rather than
                        // this activity, and it opens for logged-out users too, as does recommend
                        // above.
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("system_help", "system_help");
                        MobclickAgent.onEventValue(MyApplication.getInstance(),"system_help", map, 0);
                        startActivity(new Intent(MineActivity.this, AlterSettingActivity.class));
                        break;
                    case R.id.rl_mine_bottom_ticket:
                        if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(MineActivity.this))) {
                            startActivity(new Intent(MineActivity.this, MineBookTicketActivity.class));
                        } else {
                            startActivity(new Intent(MineActivity.this, JYLoginActivity.class));
                        }

                        break;
                    // The wallet needs both a login and a mobile number saved by parseUserInfo; a
                    // logged-in user without one gets the phone-binding dialog instead.
                    case R.id.rl_mine_bottom_wallet: {
                        String phone = SharedPreferencesUtil.getLastMobile(MineActivity.this);
                        if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(MineActivity.this))) {
                            startActivity(new Intent(MineActivity.this, JYLoginActivity.class));
                        } else {
                            if (!TextUtils.isEmpty(phone)) {
                                setMaiDian("m_money");
                                startActivity(new Intent(MineActivity.this, MyWalletActivity.class));
                            } else {
                                createDialog(MineActivity.this);
                            }
                        }

                    }
                    break;
                    case R.id.rl_mine_collect_info:
                        if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(MineActivity.this))) {
                            setMaiDian("m_collect");
                            startActivity(new Intent(MineActivity.this, MineCollectActivity.class));
                        } else {
                            startActivity(new Intent(MineActivity.this, JYLoginActivity.class));
                        }

                        break;
                    case R.id.rl_mine_comment_info:
                        if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(MineActivity.this))) {
                            setMaiDian("m_comment");
                            Intent intent = new Intent(MineActivity.this, MineCommentActivity.class);
                            startActivity(intent);
                        } else {
                            startActivity(new Intent(MineActivity.this, JYLoginActivity.class));
                        }
                        break;
                    case R.id.rl_mine_message_info:
                        if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(MineActivity.this))) {
                            setMaiDian("m_message");
                            Intent intent = new Intent(MineActivity.this, MineMsgActivity.class);
                            // Messages open only after a profile has been parsed; before that, a
                            // tap records the event and does nothing else. Opening them also
                            // blanks the stored youmenCount.
                            if (baseInfo_ding != null) {
                                intent.putExtra("base_info", baseInfo_ding);
                                SharedPreferencesUtil.saveStringData(MineActivity.this, "youmenCount", "");
                                startActivity(intent);
                            }
                        } else {
                            startActivity(new Intent(MineActivity.this, JYLoginActivity.class));
                        }

                        break;
                    case R.id.rl_mine_post_info:
                        if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(MineActivity.this))) {
                            setMaiDian("m_post");
                            Intent intent = new Intent(MineActivity.this, MineInfoPostActivity.class);
                            // Posts follow the same rule as messages: the screen opens only when
                            // baseInfo_ding exists, and it receives that object as base_info.
                            if (baseInfo_ding != null) {
                                intent.putExtra("base_info",
                                        baseInfo_ding);
                                startActivity(intent);
                            }
                        } else {
                            startActivity(new Intent(MineActivity.this, JYLoginActivity.class));
                        }

                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Inflates the bind-phone layout into a themed dialog and shows it. Confirm opens
     * BindingPhoneActivity and then dismisses; cancel only dismisses.
     */
    private void createDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.bound_phone, null);
        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.setContentView(view);
        dialog.show();
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(MineActivity.this, BindingPhoneActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Attaches click handlers. The profile-dependent ones read baseInfo_ding and userId at click
     * time, so they reflect whatever profile was parsed last.
     */
    @Override
    public void setListener() {

        tv_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes menus and the page; when the page was opened with the tuisong extra set
                // to true, GuideAct is started first. Any exception is printed and otherwise
                // ignored.
                try {
                    closeContextMenu();
                    closeOptionsMenu();
                    if (getIntent().getBooleanExtra("tuisong", false)) {
                        startActivity(new Intent(MineActivity.this,
                                GuideAct.class));
                    }
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tv_sign.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                qiandao();

            }
        });
        // The fan count passes type 1 and the follow count passes type 2 to jumpToFenAndGuan.
        tv_count_fen.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                jumpToFenAndGuan(1);
            }
        });
        tv_count_guan.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                jumpToFenAndGuan(2);

            }
        });

        iv_user_cert1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(SharedPreferencesUtil.getUserId(MineActivity.this))){
                    startActivity(new Intent(MineActivity.this, JYLoginActivity.class));
                    return;
                }
                // Without a parsed profile the certification status is unknown, so the tap is
                // ignored.
                if (baseInfo_ding == null) {
                    return;
                }
                // certStatus 1 shows an in-progress toast. Any other status opens certification:
                // the concise screen with the saved mobile number if one exists, otherwise the
                // full screen.
                if (baseInfo_ding.certStatus == 1) {
                    Toast.makeText(MineActivity.this, "认证中...",
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (!TextUtils.isEmpty(SharedPreferencesUtil
                            .getLastMobile(MineActivity.this))) {
                        Intent intent = new Intent(
                                MineActivity.this,
                                UserCertificationActivityConcise.class);
                        intent.putExtra("the_mobilephone", SharedPreferencesUtil
                                .getLastMobile(MineActivity.this));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MineActivity.this,
                                UserCertificationActivity.class);
                        startActivity(intent);
                    }
                }

            }
        });

        iv_mine_photo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(MineActivity.this))) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("m_Me", "m_Me");
                    MobclickAgent.onEventValue(MyApplication.getInstance(), "m_Me", map, 0);
                    Intent intent = new Intent(MineActivity.this,
                            PersonInfoActivity.class);
                    // The personal info screen opens only once baseInfo_ding exists, carrying it
                    // as base_info; the event is recorded either way.
                    if (baseInfo_ding != null) {

                        intent.putExtra("base_info", baseInfo_ding);
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(MineActivity.this, JYLoginActivity.class));
                }

            }
        });

        rl_user_intetral.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The bean record screen requires a login; without one, the tap goes to login and
                // no event is recorded.
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(MineActivity.this))) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("list_jianyedou", "list_jianyedou");
                    MobclickAgent.onEventValue(v.getContext(), "list_jianyedou", map, 0);
                    Intent intent = new Intent(MineActivity.this,
                            JianYeDouJiLu.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(MineActivity.this, JYLoginActivity.class));
                }

            }
        });
        setMineListener(rl_mine_post_info);
        setMineListener(rl_mine_comment_info);
        setMineListener(rl_mine_collect_info);
        setMineListener(rl_mine_message_info);
        setMineListener(rl_mine_bottom_order);
        setMineListener(rl_mine_bottom_live);
        setMineListener(rl_mine_bottom_wallet);
        setMineListener(rl_mine_bottom_ticket);
        setMineListener(rl_mine_bottom_recommend);
        setMineListener(rl_mine_bottom_set);
        // The welfare entry goes to this activity's own onClick instead of setMineListener.
        rl_mine_fuli.setOnClickListener(this);

    }

    /**
     * Passes userId and a fixed 1 to GuanZhuAndFenSi through its static setData and setUser, then
     * starts it with isType set to type. With a login but userId still 0, nothing happens. Both
     * m_attention and m_fans are recorded whichever type is given.
     */
    private void jumpToFenAndGuan(int type) {
        if (TextUtils.isEmpty(SharedPreferencesUtil
                .getUserId(MineActivity.this))) {

            startActivity(new Intent(MineActivity.this, JYLoginActivity.class));
        } else {
            if (userId > 0) {
                setMaiDian("m_attention");
                setMaiDian("m_fans");
                GuanZhuAndFenSi.setData(userId);
                GuanZhuAndFenSi.setUser(1);
                Intent startintent = new Intent(MineActivity.this,
                        GuanZhuAndFenSi.class);
                startintent.putExtra("isType", type);
                startActivity(startintent);
            }
        }

    }

    /**
     * 签到
     */
    protected void qiandao() {

        //是否登录
        if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {
            // Logged out goes to login. Logged in and online records m_Sign and opens
            // ConversationDailySignActivity. Offline shows a toast and opens nothing.
            startActivity(new Intent(this, JYLoginActivity.class));
        } else {
            //是否联网
            if (NetWorkStateUtils.isNetworkConnected(this)) {
                setMaiDian("m_Sign");
                startActivity(new Intent(this, ConversationDailySignActivity.class));
            } else {
                toast("网络不可用");
            }

        }

    }


    /**
     * Sizes the three header blocks from the screen width with the ratios 0.1333, 0.2958333 and
     * 0.3986, sizes the avatar, then reads the id extra and posts it.
     */
    @Override
    public void processLogic() {

        HeightUpdateBaseRate.updateHeight(rl_top_one, DisplayUtils.getScreenWidth(this), 0.1333f);
        HeightUpdateBaseRate.updateHeight(rl_top_two, DisplayUtils.getScreenWidth(this), 0.2958333f);
        HeightUpdateBaseRate.updateHeight(rl_top_three, DisplayUtils.getScreenWidth(this), 0.3986f);
        setUserPhotoImgAutomaSizeAuto();
        id = getIntent().getIntExtra("id", 0);
        WaistNavSelect();

    }

    /**
     * Posts the id extra to WAIST_NAV_SELECT only when it is non-zero, since 0 is what getIntExtra
     * returns for a missing extra.
     */
    public void WaistNavSelect() {
        HashMap<String, Object> map = new HashMap<String, Object>();

        if (id != 0) {
            map.put("id", id);
            postRequest(Constant.WAIST_NAV_SELECT, map, Constant.WAIST_NAV_SELECT);
        }
    }

    /**
     * Makes the avatar a centred square of width / 3.4 pixels and pins the certification block to
     * the bottom, pushed right of centre by a quarter of that size. On a 1080-pixel screen the
     * size is 317, so the block's left margin is 540 + 79 = 619.
     */
    private void setUserPhotoImgAutomaSizeAuto() {
        int widthPixels = DisplayUtils.getScreenWidth(this);
        int size = (int) (widthPixels / 3.4f);
        LayoutParams param = new RelativeLayout.LayoutParams(size, size);

        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv_mine_photo.setLayoutParams(param);
        iv_mine_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);

        LayoutParams parma1 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        parma1.setMargins(widthPixels / 2 + size / 4, 0, 0, 0);
        parma1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl_user_cert.setLayoutParams(parma1);

    }


    /**
     * Routes replies by tag. A sign-in reply with code 100 shows its message and refreshes the
     * profile. Profile replies go to parserUserMineInfo. Red-dot replies are saved under their
     * constant key and then passed on.
     */
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
        super.onSuccess(responseInfo, tag);

        if (tag.equals(Constant.DISCOVERSIGNIN)) {

            // The sign-in reply is parsed as a JiFenBean envelope, and only its code and msg are
            // read here.
            final BaseDataBean jiFenBenDataObject = JsonUtil.parseDataObject(responseInfo.result, JiFenBean.class);
            if (jiFenBenDataObject.code == 100) {

                Toast.makeText(MineActivity.this, jiFenBenDataObject.msg, Toast.LENGTH_SHORT).show();
                PostUserMineInfo();
            }
        }

        if (tag == Constant.USER_MINE_INFO) {
            parserUserMineInfo(responseInfo.result);
        } else if (tag == Constant.LITTLE_RED_DOT) {
            SharedPreferencesUtil.saveStringData(this, Constant.LITTLE_RED_DOT, responseInfo.result);
            parserLittleRed(responseInfo.result);
        }
    }

    private void parserLittleRed(String result) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private String useridi = "";
    Handler handler;
    private TextView tv_fuli_hongdian;

    /**
     * Adds to totalUnreadCount the unread messages of every chat in the local store for the
     * logged-in user, counting per chat only messages after that chat's last exit time. It adds
     * nothing without LOGIN_USER_INFO, and if any lookup throws, the sum reached so far is
     * returned.
     */
    private int loadLocalUnreadMsgCount(int totalUnreadCount) {
        try {
            if (AppData.LOGIN_USER_INFO != null) {
                List<RoomMsg> roomMsgs = MessageManager.getInstance(this).getChatList(AppData.LOGIN_USER_INFO.username);

                for (RoomMsg roomMsg : roomMsgs) {

                    // The exit time comes first from MineMsgFragment1's in-memory cache, then from
                    // preferences under last_exit_time plus the chat name. It falls back to the
                    // start of 1970, so a chat that was never left counts all of its messages.
                    String exit_time = MineMsgFragment1.exitTimeCache.get("last_exit_time" + roomMsg.getChatName());
                    if (exit_time == null || "".equals(exit_time)) {
                        exit_time = SharedPreferencesUtil.getStringData(MyApplication.getInstance(), "last_exit_time" + roomMsg.getChatName(), "");
                    }
                    if ("".equals(exit_time)) {
                        exit_time = "1970-01-01 00:00:00";
                    }
                    int count = MessageManager.getInstance(this).getUnReadCount(roomMsg.chatName, AppData.LOGIN_USER_INFO.username, exit_time);

                    totalUnreadCount += count;
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalUnreadCount;
    }

    /**
     * Parses result as a UserInfoDing envelope. On code 100 with data, the raw JSON is saved to
     * preferences and AppData so the next onResume can draw it at once, and then the views are
     * filled. On any other code, a placeholder is drawn only when no cache exists, so a failed
     * refresh leaves the cached profile on screen. Parse errors are printed and otherwise ignored.
     */
    @SuppressLint("NewApi")
    private void parserUserMineInfo(String result) {
        try {
            BaseDataBean bn = JsonUtil.parseDataObject(result,
                    UserInfoDing.class);
            if (bn.code == 100) {
                userInfoDing = (UserInfoDing) bn.data;
                if (userInfoDing != null) {
                    SharedPreferencesUtil.saveStringData(this,Constant.USER_MINE_INFO, result);
                    AppData.USER_MINE_INFO_APP = result;
                    parseUserInfo();
                }
            } else {
                if (TextUtils.isEmpty(AppData.USER_MINE_INFO_APP)) {
                    userInfoDing = new UserInfoDing();
                    userInfoDing.baseInfo = new UserBaseInfo();
                    userInfoDing.baseInfo.certStatus = -1;
                    userInfoDing.baseInfo.creditsToBeans = -1;
                    userInfoDing.countInfo = new UserCountInfo();
                    parseUserInfo();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 合并解析用户信息接口
     */
    private void parseUserInfo() {
        // Copies userInfoDing into the views. It needs userInfoDing to be non-null and does
        // nothing more when its baseInfo is null. It saves a non-empty mobile number for the
        // wallet and certification handlers and sets userId for jumpToFenAndGuan.
        baseInfo_ding = userInfoDing.baseInfo;
        if (baseInfo_ding != null) {
            UserCountInfo countInfo = userInfoDing.countInfo;
            if (baseInfo_ding.mobilephone != null && !TextUtils.isEmpty(baseInfo_ding.mobilephone)) {
                SharedPreferencesUtil.saveLastMobile(this,baseInfo_ding.mobilephone);
            }
            userId = baseInfo_ding.userId;

            // A bean count of zero or below is shown as 0.
            if (baseInfo_ding.jybeans > 0) {
                tv_mine_jybean_count.setText("" + baseInfo_ding.jybeans);
            } else {
                tv_mine_jybean_count.setText("0");
            }
            if (baseInfo_ding.isSignin) {
                tv_sign.setImageResource(R.drawable.sign_icon_normal);
            } else {
                tv_sign.setImageResource(R.drawable.sign_icon_normal);
            }

            // The badge index is rank divided by 5, rounded up: rank 10 gives 10 / 5 = 2, and rank
            // 11 gives 11 / 5 + 1 = 3, so ranks 1 to 5 share badge 1. A rank of 0 or below hides
            // the badge and clears the label.
            if (baseInfo_ding.rank > 0) {
                iv_mine_level.setVisibility(View.VISIBLE);
                if (baseInfo_ding.rank % 5 == 0) {
                    LoadLevalImage.addImage(iv_mine_level,
                            baseInfo_ding.rank / 5);
                } else {
                    LoadLevalImage.addImage(iv_mine_level,
                            baseInfo_ding.rank / 5 + 1);
                }
                tv_lv.setText("LV." + baseInfo_ding.rank);
            } else {
                tv_lv.setText("");
                iv_mine_level.setVisibility(View.INVISIBLE);
            }

            // A non-empty smallPicUrl is saved under guanfang_photo (an empty string otherwise)
            // and also decides whether picUrl is loaded into the avatar or the default icon is
            // shown. A missing avatar object also gives the default icon.
            if (baseInfo_ding.avatar != null) {
                UserPhoto userPhoto = baseInfo_ding.avatar;
                if (!TextUtils.isEmpty(userPhoto.smallPicUrl)) {
                    SharedPreferencesUtil
                            .saveStringData(this, "guanfang_photo",
                                    userPhoto.smallPicUrl);
                } else {
                    SharedPreferencesUtil.saveStringData(this,
                            "guanfang_photo", "");
                }

                if (!TextUtils.isEmpty(userPhoto.smallPicUrl)) {
                    ImageLoader.getInstance().displayImage(userPhoto.picUrl,
                            iv_mine_photo);
                } else {
                    iv_mine_photo.setImageResource(R.drawable.me_icon);
                }
            } else {
                iv_mine_photo.setImageResource(R.drawable.me_icon);
            }
            // Names longer than 16 characters are cut to their first 14 plus an ellipsis: a
            // 20-character name shows 14 characters and ..., while one of exactly 16 is shown
            // whole. Emoji codes from the server are converted before display.
            if (!TextUtils.isEmpty(baseInfo_ding.showName)) {
                if (baseInfo_ding.showName.length() > 16) {
                    tv_nick_name.setText(EmojiUtils
                            .parseServer(baseInfo_ding.showName.substring(0, 14)) + "...");
                } else {
                    tv_nick_name.setText(EmojiUtils
                            .parseServer(baseInfo_ding.showName));
                }
            } else {
                tv_nick_name.setText("");
            }

            if (!TextUtils.isEmpty(String.valueOf(baseInfo_ding.sex))) {
                // sex 1 and sex 2 pick the two gender icons; any other value hides the icon.
                if (baseInfo_ding.sex == 1) {
                    iv_gender_select.setVisibility(View.VISIBLE);
                    iv_gender_select.setImageResource(R.drawable.gender_man);
                } else if (baseInfo_ding.sex == 2) {
                    iv_gender_select.setVisibility(View.VISIBLE);
                    iv_gender_select.setImageResource(R.drawable.gender_girl);
                } else {
                    iv_gender_select.setVisibility(View.GONE);
                }
            }
            // A creditsToBeans of 0 shows both credit views with the credits value; any other
            // value, including the -1 placeholder, hides them.
            if (baseInfo_ding.creditsToBeans == 0) {//可以兑换
                tv_mine_integral_notchange.setVisibility(View.VISIBLE);
                tv_mine_integral.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(String.valueOf(baseInfo_ding.credits))) {
                    tv_mine_integral.setText(String
                            .valueOf(baseInfo_ding.credits));
                } else {
                    tv_mine_integral.setText("");
                }
            } else {
                tv_mine_integral_notchange.setVisibility(View.GONE);
                tv_mine_integral.setVisibility(View.GONE);
            }
            // The bar width is the integral block's width times point / nextGroupPoint, at a fixed
            // height of 14 dp: with point 30, nextGroupPoint 120 and a 400-pixel block, the bar is
            // 400 * 0.25 = 100 pixels. A nextGroupPoint of 0 or less gives an empty label and a
            // zero-width bar without dividing.
            int linearWith = HeightUpdateBaseRate.getWidgetWidth(ll_mine_integral);
            if (baseInfo_ding.nextGroupPoint > 0) {
                tv_mine_exp.setText(String.valueOf("经验:" + baseInfo_ding.point + "/" + baseInfo_ding.nextGroupPoint));
                experienceProportion = (Float.parseFloat(String.valueOf(baseInfo_ding.point)))
                        / (Float.parseFloat(String.valueOf(baseInfo_ding.nextGroupPoint)));
                RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams((int) (linearWith * experienceProportion), DisplayUtils.dip2px(this, 14));
                ll_mine_integral_num.setLayoutParams(linearParams);
            } else {

                tv_mine_exp.setText("");
                RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(linearWith * 0, DisplayUtils.dip2px(this, 14));
                ll_mine_integral_num.setLayoutParams(linearParams);

            }
            // Follow and fan counts are shown with their labels, and they are the views whose taps
            // call jumpToFenAndGuan.
            if (!TextUtils.isEmpty("" + baseInfo_ding.concernedCount)) {
                tv_count_guan.setText("" + "关注 :" + baseInfo_ding.concernedCount);
            }
            if (!TextUtils.isEmpty("" + baseInfo_ding.fansCount)) {
                tv_count_fen.setText("" + "粉丝 :" + baseInfo_ding.fansCount);
            }


            // isAssociation 1 takes priority and shows the association badge. Otherwise certStatus
            // picks the icon: 2 shows the certified icon, 1 the in-progress slot, 0 the grey
            // uncertified slot, and any other value, such as -1, hides both.
            if (baseInfo_ding.isAssociation == 1) {
                iv_user_cert.setImageResource(R.drawable.user_cert_c);
                iv_user_cert.setVisibility(View.VISIBLE);
                iv_user_cert1.setVisibility(View.GONE);
            } else {
                iv_user_cert.setImageResource(R.drawable.v_pic);
                if (baseInfo_ding.certStatus == 2) {
                    iv_user_cert.setVisibility(View.VISIBLE);
                    iv_user_cert1.setVisibility(View.GONE);
                } else if (baseInfo_ding.certStatus == 1) {
                    iv_user_cert.setVisibility(View.INVISIBLE);
                    iv_user_cert1.setVisibility(View.VISIBLE);
                    iv_user_cert1.setBackgroundResource(R.drawable.renzhengzhong);
                } else if (baseInfo_ding.certStatus == 0) {
                    iv_user_cert.setVisibility(View.INVISIBLE);
                    iv_user_cert1.setVisibility(View.VISIBLE);
                    iv_user_cert1.setBackgroundResource(R.drawable.icon_gray_certification);
                } else {
                    iv_user_cert.setVisibility(View.INVISIBLE);
                    iv_user_cert1.setVisibility(View.GONE);
                }
            }


            // Counts are written only when countInfo exists; otherwise the previous texts stay as
            // they were.
            if (countInfo != null) {
                if (!TextUtils.isEmpty(String.valueOf(countInfo.postCount))) {
                    tv_user_post_num.setText(String.valueOf(userInfoDing.countInfo.postCount));
                }
                if (!TextUtils.isEmpty(String.valueOf(countInfo.commentCount))) {
                    tv_user_comment_num.setText(String
                            .valueOf(userInfoDing.countInfo.commentCount));
                }
                if (!TextUtils.isEmpty(String.valueOf(countInfo.collectionCount))) {
                    tv_user_collect_num.setText(String
                            .valueOf(userInfoDing.countInfo.collectionCount));
                }
                if (!TextUtils.isEmpty(String.valueOf(countInfo.messageCount))) {
                    tv_user_message_num.setText(String
                            .valueOf(countInfo.messageCount));
                }
            }

        }
    }


    public static void setCountMsg(int countMsg) {
    }

    public static void setNews(int news) {
    }


    @Override
    public int setLayoutId() {
        return R.layout.minefragment;
    }

    /**
     * Only the welfare entry is registered with this listener. Logged-out users go to login;
     * logged-in users record m_welfare and open MineFuliAct.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_mine_fuli:
                if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {
                    startActivity(new Intent(this, JYLoginActivity.class));

                } else {
                    setMaiDian("m_welfare");
                    startActivity(new Intent(this, MineFuliAct.class));
                }
                break;
        }
    }

    /**
     * 分享成功
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {

        // These ShareSDKConfigUtil.MPlatformActionListener callbacks each only show a toast; the
        // platform, action code and extra data are not read.
        toast("分享成功");
    }

    /**
     * 分享取消
     */
    @Override
    public void onCancel(Platform platform, int i) {
        toast("取消分享");
    }

    /**
     * 分享失败
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        toast("分享失败");
    }

    /**
     * Only sign-in failures show the server message to the user; failures for other tags get only
     * the base handling.
     */
    @Override
    public void onFailure(HttpException error, String msg, String tag) {
        super.onFailure(error, msg, tag);
        if (tag.equals(Constant.DISCOVERSIGNIN)) {
            toast(msg);
        }
    }


    /**
     * The back key mirrors the back button: it starts GuideAct when the tuisong extra is true,
     * then finishes, and returns false without calling the base handler. Other keys get the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (getIntent().getBooleanExtra("tuisong", false)) {
                startActivity(new Intent(this,
                        GuideAct.class));
            }
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
}
