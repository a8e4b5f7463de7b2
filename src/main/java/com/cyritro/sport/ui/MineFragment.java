/*
 * Shows the logged-in user's profile page: avatar, name, level, experience bar, bean and credit
 * figures, follower counts, certification badge, post/comment/collect/message counts, and unread
 * and welfare badges. It also sends each tapped row to its activity, and most rows open
 * JYLoginActivity instead when no user id is stored. On each onResume it first renders the profile
 * JSON cached in AppData.USER_MINE_INFO_APP. It then either requests a fresh profile or builds a
 * placeholder, and it always requests the badge counts. Responses come back through onSuccess,
 * keyed by the URL constant that was passed to postRequest. Profile responses go through
 * parserUserMineInfo to parseUserInfo, and badge responses go to parserLittleRed. State is shared
 * through static AppData fields, SharedPreferences keys (last mobile, youmenCount, cached JSON)
 * and the baseInfo_ding and userId fields. Several click handlers read those two fields to decide
 * whether a tap does anything.
 */
package com.cyritro.sport.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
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
import com.cyritro.sport.bean.LittleRedBean;
import com.cyritro.sport.bean.UserBaseInfo;
import com.cyritro.sport.bean.UserCountInfo;
import com.cyritro.sport.bean.UserInfoDing;
import com.cyritro.sport.bean.UserPhoto;
import com.cyritro.sport.bean.faxian.QuanZiBean;
import com.cyritro.sport.data.AppData;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.BaseFragment;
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
 * Handles share results through the ShareSDK callbacks. As a View.OnClickListener it handles only
 * the welfare row, and every other view gets its own anonymous listener.
 */
public class MineFragment extends BaseFragment implements ShareSDKConfigUtil.MPlatformActionListener,View.OnClickListener{

    /**
     * Holds the most recent bind-phone dialog so that its two buttons can dismiss it. Each call to
     * createDialog overwrites this field.
     */
    private Dialog dialog;
    private TextView tv_fuli_hongdian;
    private RelativeLayout rl_mine_fuli;
    Handler handler;
    ImageView tv_back;
    ImageView tv_sign;
    private RelativeLayout rl_user_intetral;
    private TextView tv_mine_jybean_count;
    private LinearLayout ll_guanzhu;
    private TextView tv_count_guan;
    private TextView tv_count_fen;
    private TextView bt_totalMeCountShow;
    private RelativeLayout rl_mine_bottom_jifen;//积分俱乐部
    private ImageView iv_111_jifen;
    private TextView iv_222_jifen;

    public Handler setHandler() {
        return handler;
    }

    /**
     * Profile user id copied in by parseUserInfo. It stays 0 until a parse stores a positive
     * value, and jumpToFenAndGuan ignores taps until then.
     */
    private int userId;
    private RelativeLayout ll_mine_integral;

    private String the_user_id;
    private LinearLayout ll_mine_integral_num;
    private TextView tv_mine_clubname;
    private TextView tv_user_post_num,
            tv_lv;
    private TextView tv_user_comment_num;
    private TextView tv_user_collect_num;
    private TextView tv_user_message_num;
    private RelativeLayout rl_mine_post_info;
    private RelativeLayout rl_mine_comment_info,
            rl_mine_collect_info,
            rl_mine_message_info;
    private RelativeLayout rl_mine_bottom_order, rl_mine_bottom_live;
    private RelativeLayout rl_mine_bottom_wallet;
    private RelativeLayout rl_mine_bottom_ticket;
    private RelativeLayout rl_mine_bottom_recommend;
    private RelativeLayout rl_mine_bottom_set;
    private RelativeLayout rl_shangcheng;
    private TextView tv_nick_name;
    private TextView tv_mine_integral;
    private TextView tv_mine_integral_notchange,
            tv_mine_exp;
    ImageView iv_mine_photo;

    private RelativeLayout rl_top_one,
            rl_top_two,
            rl_top_three;
    ImageView iv_top_two_bg;
    private RelativeLayout rl_user_cert;
    ImageView iv_user_cert,
            iv_user_cert1,
            iv_mine_level;
    /**
     * Last parsed profile, or a placeholder built with certStatus and creditsToBeans set to -1.
     * parseUserInfo reads it, so it must be assigned before that call.
     */
    private UserInfoDing userInfoDing;
    /**
     * Stays null until the first parseUserInfo. While it is null, the avatar, post and message
     * rows log their event, if any, but open nothing.
     */
    private UserBaseInfo baseInfo_ding;
    ImageView iv_duanwuhuodong;
    /**
     * Ratio of point to nextGroupPoint, used to size the experience bar. For example, 30 of 120
     * points gives 0.25.
     */
    private float experienceProportion;// 经验比例
    BaseDataBean<QuanZiBean> parseDataObject;

    /**
     * Snapshot of AppData.USER_ID_APP, taken in initView after the login id has been copied into
     * it.
     */
    private String useridi = "";
    ImageView iv_gender_select;
    public ImageView iv_red_point;//版本更新红点显示

    private int totalShow;

    /**
     * Unread total: the server's totalMyMsgCount plus the unread local chat messages counted by
     * loadLocalUnreadMsgCount.
     */
    private int totalMeCountShow;

    @Override
    public void initView() {

        // Logs the m_Me analytics event each time the view is initialised.
        setMaiDian("m_Me");

        tv_back = (ImageView) view.findViewById(R.id.tv_back);
        tv_sign = (ImageView) view.findViewById(R.id.tv_sign);
        rl_user_intetral = (RelativeLayout) view.findViewById(R.id.rl_user_intetral);
        tv_mine_jybean_count = (TextView) view.findViewById(R.id.tv_mine_jybean_count);

        ll_guanzhu = (LinearLayout) view.findViewById(R.id.ll_guanzhu);
        tv_count_guan = (TextView) view.findViewById(R.id.tv_count_guan);
        tv_count_fen = (TextView) view.findViewById(R.id.tv_count_fen);
        bt_totalMeCountShow = (TextView) view.findViewById(R.id.bt_totalMeCountShow);

        ll_mine_integral = (RelativeLayout) view.findViewById(R.id.ll_mine_integral);
        rl_mine_fuli = (RelativeLayout) view.findViewById(R.id.rl_mine_fuli);
        ll_mine_integral_num = (LinearLayout) view.findViewById(R.id.ll_mine_integral_num);
        this.tv_mine_clubname = (TextView) view.findViewById(R.id.tv_mine_clubname);
        iv_mine_level = (ImageView) view.findViewById(R.id.iv_mine_level);
        tv_user_post_num = (TextView) view.findViewById(R.id.tv_user_post_num);
        tv_lv = (TextView) view.findViewById(R.id.tv_lv);

        tv_user_comment_num = (TextView) view.findViewById(R.id.tv_user_comment_num);
        tv_user_collect_num = (TextView) view.findViewById(R.id.tv_user_collect_num);
        tv_user_message_num = (TextView) view.findViewById(R.id.tv_user_message_num);
        this.tv_nick_name = (TextView) view.findViewById(R.id.tv_nick_name);
        tv_mine_integral = (TextView) view.findViewById(R.id.tv_mine_integral);
        tv_mine_integral_notchange = (TextView) view.findViewById(R.id.tv_mine_integral_notchange);
        this.tv_mine_integral_notchange.setVisibility(View.GONE);
        this.tv_mine_integral.setVisibility(View.GONE);
        tv_mine_exp = (TextView) view.findViewById(R.id.tv_mine_exp);
        iv_mine_photo = (ImageView) view.findViewById(R.id.iv_mine_photo);
        iv_top_two_bg = (ImageView) view.findViewById(R.id.iv_top_two_bg);
        iv_user_cert = (ImageView) view.findViewById(R.id.iv_user_cert);
        iv_user_cert1 = (ImageView) view.findViewById(R.id.iv_user_cert1);
        iv_red_point = (ImageView) view.findViewById(R.id.iv_red_point);
        // The update dot is set from MainActivity.updateIs only when MainActivity.mm is non-null.
        // Otherwise the dot keeps the visibility it has in the layout.
        if (MainActivity.mm != null) {
            if (MainActivity.updateIs)
                iv_red_point.setVisibility(View.VISIBLE);
            else
                iv_red_point.setVisibility(View.GONE);
        }

        rl_mine_post_info = (RelativeLayout) view.findViewById(R.id.rl_mine_post_info);
        rl_mine_comment_info = (RelativeLayout) view.findViewById(R.id.rl_mine_comment_info);
        rl_mine_collect_info = (RelativeLayout) view.findViewById(R.id.rl_mine_collect_info);
        rl_mine_message_info = (RelativeLayout) view.findViewById(R.id.rl_mine_message_info);
        rl_mine_bottom_order = (RelativeLayout) view.findViewById(R.id.rl_mine_bottom_order);
        rl_mine_bottom_live = (RelativeLayout) view.findViewById(R.id.rl_mine_bottom_live);/*直播管理*/
        rl_mine_bottom_wallet = (RelativeLayout) view.findViewById(R.id.rl_mine_bottom_wallet);
        rl_mine_bottom_ticket = (RelativeLayout) view.findViewById(R.id.rl_mine_bottom_ticket);
        rl_mine_bottom_recommend = (RelativeLayout) view.findViewById(R.id.rl_mine_bottom_recommend);
        rl_mine_bottom_set = (RelativeLayout) view.findViewById(R.id.rl_mine_bottom_set);
        rl_top_one = (RelativeLayout) view.findViewById(R.id.rl_top_one);
        rl_top_two = (RelativeLayout) view.findViewById(R.id.rl_top_two);
        rl_top_three = (RelativeLayout) view.findViewById(R.id.rl_top_three);
        rl_user_cert = (RelativeLayout) view.findViewById(R.id.rl_user_cert);
        the_user_id = SharedPreferencesUtil.getUserId(getActivity());
        iv_gender_select = (ImageView) view.findViewById(R.id.iv_gender_select);
        this.rl_mine_bottom_jifen = (RelativeLayout) view.findViewById(R.id.rl_mine_bottom_jifen);
        // The points-club row opens JiFenClub with no login check, unlike most other rows.
        rl_mine_bottom_jifen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), JiFenClub.class));
                setMaiDian("Club_points");
            }
        });
        iv_111_jifen = (ImageView) view.findViewById(R.id.iv_111_jifen);
        iv_222_jifen = (TextView) view.findViewById(R.id.iv_222_jifen);
        tv_fuli_hongdian = (TextView) view.findViewById(R.id.tv_fuli_hongdian);
        //为用户设置默认的头像
        if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getActivity()))) {
            iv_mine_photo.setImageResource(R.drawable.me_icon);
        } else {
            // When a user id is stored, it is copied into the static AppData.USER_ID_APP so that
            // later static reads see the logged-in id. With no stored id, the static keeps
            // whatever value it held before.
            AppData.USER_ID_APP = SharedPreferencesUtil.getUserId(getActivity());
        }
        useridi = AppData.USER_ID_APP;
        // The device token is uploaded only when a user id is known, so logged-out launches send
        // nothing.
        if (!TextUtils.isEmpty(AppData.USER_ID_APP)) {
            addDevicesToken();
        }

        // A true BWIN_SIGN preference hides both the bean-record row and the recommend row. The
        // default of false shows both.
        rl_user_intetral.setVisibility(SharedPreferencesUtil.getBoolean("BWIN_SIGN", false) ? View.GONE : View.VISIBLE);
        rl_mine_bottom_recommend.setVisibility(SharedPreferencesUtil.getBoolean("BWIN_SIGN", false) ? View.GONE : View.VISIBLE);


    }

    /*友盟统计*/
    private void setMaiDian(String key) {
        // Sends a single-entry map whose key and value are both the event name, with the numeric
        // value 0.
        Map<String, String> map = new HashMap<>();
        map.put(key, key);
        MobclickAgent.onEventValue(getActivity(), key, map, 0);
    }

    public void parseUserinfo() {
        // Renders the cached profile and refreshes the badges. Unlike onResume, it never requests
        // a fresh profile from the server.
        if (!TextUtils.isEmpty(AppData.USER_MINE_INFO_APP)) {
            parserUserMineInfo(AppData.USER_MINE_INFO_APP);
        }
        PostMeMsgNew();
    }
    private void PostMeMsgNew() {
        // Skipped when the URL constant is empty. osType is fixed at 1, and lastTime is the
        // current epoch milliseconds. The URL is also passed as the tag that onSuccess matches on.
        if(!TextUtils.isEmpty(Constant.LITTLE_RED_DOT)){
            HashMap<String, Object> parmas = new HashMap<>();
            parmas.put("osType", 1);
            parmas.put("versionCode", AppInfoUtils.getVersionCode(getActivity()));
            parmas.put("lastTime", System.currentTimeMillis());
            postRequest(Constant.LITTLE_RED_DOT, parmas, Constant.LITTLE_RED_DOT);
        }
    }
    @Override
    public void onResume() {
        super.onResume();

        // Rendering the cached JSON first means the page shows the last known profile right away,
        // even offline.
        if (!TextUtils.isEmpty(AppData.USER_MINE_INFO_APP))
            parserUserMineInfo(AppData.USER_MINE_INFO_APP);
        // Logged out, or no network: the server is not asked for the profile.
        if (TextUtils.isEmpty(AppData.USER_ID_APP) || !NetWorkStateUtils.isNetworkConnected(getActivity())) {
            if (TextUtils.isEmpty(AppData.USER_MINE_INFO_APP)) {
                // The placeholder uses -1 on purpose. In parseUserInfo, certStatus -1 falls
                // through to the last branch and hides both certification badges, and
                // creditsToBeans -1 is not 0, so the credit views stay hidden.
                userInfoDing = new UserInfoDing();
                userInfoDing.baseInfo = new UserBaseInfo();
                userInfoDing.baseInfo.certStatus = -1;
                userInfoDing.baseInfo.creditsToBeans = -1;
                userInfoDing.countInfo = new UserCountInfo();
                parseUserInfo();
            }

            // The message badge is hidden here. The PostMeMsgNew call below can still show it
            // again if its response reports unread messages.
            bt_totalMeCountShow.setVisibility(View.GONE);

        } else {
            // Fresh profile request. The response arrives in onSuccess and is parsed, which also
            // refreshes the cache.
            PostUserMineInfo();
        }
        // Runs on every resume, whatever the login or network state, so the badges are
        // re-requested each time the page is shown.
        PostMeMsgNew();
    }

    /**
     * 以最省内存的方式读取本地资源的图片
     *
     * @param resId
     *            R.drawable.resid 写法获取
     */
    public Bitmap readBitMap(int resId) {
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888. A 200x200 icon therefore
        // takes 80,000 bytes instead of 160,000. BitmapFactory returns null if the stream cannot
        // be decoded.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, opt);
    }

    /**
     * Resets every profile widget to its logged-out look: default icon, zero counts, empty texts,
     * the grey certification badge, and hidden gender and level.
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
        // 0x0 params collapse the experience bar. parseUserInfo later replaces them with a width
        // based on the measured container.
        RelativeLayout.LayoutParams liLparms = new RelativeLayout.LayoutParams(0, 0);
        this.ll_mine_integral_num.setLayoutParams(liLparms);
    }

    /**
     * 上传token
     */
    private void addDevicesToken() {
        // Each value is read from SharedPreferences, and a missing key is sent as an empty string.
        // manufacturer comes straight from Build, and regId is the push receiver's static value
        // concatenated into a string.
        HashMap<String, Object> parmas = new HashMap<String, Object>();
        String mime = SharedPreferencesUtil.getStringData(getActivity().getApplicationContext(), "mime", "");
        String deviceOSName = SharedPreferencesUtil.getStringData(getActivity().getApplicationContext(), "deviceOSName", "");
        String devicetoken = SharedPreferencesUtil.getStringData(getActivity().getApplicationContext(), "devicetoken", "");
        String versionRelease = SharedPreferencesUtil.getStringData(getActivity().getApplicationContext(), "versionRelease", "");
        String versionSdk = SharedPreferencesUtil.getStringData(getActivity().getApplicationContext(), "versionSdk", "");
        String versionSdkInt = SharedPreferencesUtil.getStringData(getActivity().getApplicationContext(), "versionSdkInt", "");
        String manufacturer = Build.MANUFACTURER;
        parmas.put("mime", mime);
        parmas.put("deviceOSName", "android");
        parmas.put("devicetoken", devicetoken);
        parmas.put("versionRelease", versionRelease);
        parmas.put("versionSdk", versionSdk);
        parmas.put("versionSdkInt", versionSdkInt);
        parmas.put("manufacturer", manufacturer);
        parmas.put("regId", MiPushMessageReceiver.reGID+"");
        postRequest(Constant.DEVICE_TOKEN, parmas, Constant.DEVICE_TOKEN);
    }

    public void PostUserMineInfo() {
        // Sent with an empty parameter map, and only when the URL constant is set and a user id is
        // stored. The URL doubles as the response tag.
        if (!TextUtils.isEmpty(Constant.USER_MINE_INFO) && !TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getActivity()))) {
            HashMap<String, Object> parmas = new HashMap<String, Object>();
            postRequest(Constant.USER_MINE_INFO, parmas, Constant.USER_MINE_INFO);
        }
    }

    /**
     * 布局的点击事件
     */
    public void setMineListener(RelativeLayout rl_mine2) {
        // Attaches a new listener that switches on the clicked view's id. Attaching it to a view
        // whose id matches no case produces a listener that does nothing. Most cases open
        // JYLoginActivity when no user id is stored.
        rl_mine2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rl_mine_post_info:
                        // Logged in but with no profile parsed yet, the tap logs m_post and opens
                        // nothing.
                        if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getActivity()))) {
                            setMaiDian("m_post");
                            Intent intent = new Intent(getActivity(), MineInfoPostActivity.class);
                            if (baseInfo_ding != null) {
                                intent.putExtra("base_info", baseInfo_ding);
                                startActivity(intent);
                            }
                        } else {
                            startActivity(new Intent(getActivity(), JYLoginActivity.class));
                        }
                        break;
                    case R.id.rl_mine_comment_info:
                        if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getActivity()))) {
                            setMaiDian("m_comment");
                            Intent intent = new Intent(getActivity(), MineCommentActivity.class);
                            startActivity(intent);
                        } else {
                            startActivity(new Intent(getActivity(), JYLoginActivity.class));
                        }
                        break;
                    case R.id.rl_mine_collect_info:
                        if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getActivity()))) {
                            setMaiDian("m_collect");
                            startActivity(new Intent(getActivity(), MineCollectActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), JYLoginActivity.class));
                        }
                        break;
                    case R.id.rl_mine_message_info:
                        // youmenCount is cleared before MineMsgActivity opens, so the next
                        // parserLittleRed adds nothing from it to the badge. This happens only
                        // when baseInfo_ding is set.
                        if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getActivity()))) {
                            setMaiDian("m_message");
                            Intent intent = new Intent(getActivity(), MineMsgActivity.class);
                            if (baseInfo_ding != null) {
                                intent.putExtra("base_info", baseInfo_ding);
                                SharedPreferencesUtil.saveStringData(getActivity(), "youmenCount", "");
                                startActivity(intent);

                            }
                        } else {
                            startActivity(new Intent(getActivity(), JYLoginActivity.class));
                        }
                        break;
                    case R.id.rl_mine_bottom_order:
                        if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getActivity()))) {
                            setMaiDian("m_order");
                            startActivity(new Intent(getActivity(), CommodityOrderListActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), JYLoginActivity.class));
                        }
                        break;
                    case R.id.rl_mine_bottom_live:
                        if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getActivity()))) {
                            Intent it = new Intent(getActivity(), MyLiveVideoListActivity.class);
                            // Passes the id from AppData.LOGIN_USER_INFO, not the parsed profile's
                            // userId.
                            it.putExtra("user_id", AppData.LOGIN_USER_INFO.userId);
                            startActivity(it);
                        } else {
                            startActivity(new Intent(getActivity(), JYLoginActivity.class));
                        }
                        break;
                    case R.id.rl_mine_bottom_wallet:
                        // The wallet needs both a login and a stored mobile number, which
                        // parseUserInfo saves. Logged in without a number, the bind-phone dialog
                        // is shown instead.
                        String pho = SharedPreferencesUtil.getLastMobile(getActivity());
                        if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getActivity()))) {
                            startActivity(new Intent(getActivity(), JYLoginActivity.class));
                        } else {
                            if (!TextUtils.isEmpty(pho)) {
                                setMaiDian("m_money");
                                startActivity(new Intent(getActivity(), MyWalletActivity.class));
                            } else {
                                createDialog(getActivity());
                            }
                        }
                        break;
                    case R.id.rl_mine_bottom_ticket:
                        if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getActivity()))) {
                            startActivity(new Intent(getActivity(), MineBookTicketActivity.class));
                        } else {

                            startActivity(new Intent(getActivity(), JYLoginActivity.class));
                        }
                        break;
                    // The recommend and settings rows open without any login check.
                    case R.id.rl_mine_bottom_recommend:
                        setMaiDian("m_recommended");
                        startActivity(new Intent(getActivity(), InviteFriendActivity.class));
                        break;
                    case R.id.rl_mine_bottom_set:
                        // This event is logged against the application instance, not the activity.
                        Map<String, String> map = new HashMap<>();
                        map.put("system_help", "system_help");
                        MobclickAgent.onEventValue(MyApplication.getInstance(), "system_help", map, 0);
                        startActivity(new Intent(getActivity(), AlterSettingActivity.class));
                        break;

                    default:
                        break;
                }
            }

        });
    }

    /**
     * Inflates the bind-phone layout into a themed dialog. OK opens BindingPhoneActivity and then
     * dismisses. Cancel only dismisses. Both listeners dismiss whatever the dialog field holds
     * when they run.
     */
    private void createDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.bound_phone, null);
        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.setContentView(view);
        dialog.show();
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BindingPhoneActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void setListener() {
        // Closes any open context and options menus, then finishes the host activity. An exception
        // is printed and not rethrown.
        tv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    getActivity().closeContextMenu();
                    getActivity().closeOptionsMenu();
                    getActivity().finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // 每日签到
        tv_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                qiandao();
            }
        });
        // Fans count: passes 1 to jumpToFenAndGuan.
        tv_count_fen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                jumpToFenAndGuan(1);
            }
        });
        // Following count: passes 2 to jumpToFenAndGuan.
        tv_count_guan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                jumpToFenAndGuan(2);
            }
        });
        // The mobile number saved by parseUserInfo picks the concise certification screen and
        // passes the number along. Without it, the full certification screen opens.
        iv_user_cert1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getActivity()))) {
                    startActivity(new Intent(getActivity(), JYLoginActivity.class));
                } else {
                    // Before user info is parsed, a tap does nothing. certStatus 1 means
                    // certification is in progress, so only a toast is shown.
                    if (baseInfo_ding == null) {
                        return;
                    }
                    if (baseInfo_ding.certStatus == 1) {
                        Toast.makeText(getActivity(), "认证中...", Toast.LENGTH_SHORT).show();
                    } else if (!TextUtils.isEmpty(SharedPreferencesUtil.getLastMobile(getActivity()))) {
                        Intent intent = new Intent(getActivity(), UserCertificationActivityConcise.class);
                        intent.putExtra("the_mobilephone", SharedPreferencesUtil.getLastMobile(getActivity()));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), UserCertificationActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

        iv_mine_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Logs m_Me, then opens PersonInfoActivity with the parsed base info. Nothing
                // opens while baseInfo_ding is null.
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getActivity()))) {
                    Map<String, String> map = new HashMap<>();
                    map.put("m_Me", "m_Me");
                    MobclickAgent.onEventValue(MyApplication.getInstance(), "m_Me", map, 0);
                    Intent intent = new Intent(getActivity(), PersonInfoActivity.class);
                    if (baseInfo_ding != null) {
                        intent.putExtra("base_info", baseInfo_ding);
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(getActivity(), JYLoginActivity.class));
                }
            }
        });

        // Bean-record row: logs list_jianyedou with the view's context and opens JianYeDouJiLu. A
        // logged-out tap goes to login.
        rl_user_intetral.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getActivity()))) {
                    Map<String, String> map = new HashMap<>();
                    map.put("list_jianyedou", "list_jianyedou");
                    MobclickAgent.onEventValue(v.getContext(), "list_jianyedou", map, 0);
                    Intent intent = new Intent(getActivity(), JianYeDouJiLu.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), JYLoginActivity.class));
                }

            }
        });
        // All ten rows share the id-switch listener built by setMineListener.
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
        // The welfare row uses this fragment's own onClick.
        rl_mine_fuli.setOnClickListener(this);

    }

    /**
     * 关注
     *
     * @param isTypw
     *            1为粉丝，2为关注
     */
    private void jumpToFenAndGuan(int isTypw) {
        if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getActivity()))) {
            startActivity(new Intent(getActivity(), JYLoginActivity.class));
        } else {
            // userId is positive only after parseUserInfo has run with a real profile. Before
            // that, a logged-in tap does nothing.
            if (userId > 0) {
                // Both events are logged on every tap, whichever list was chosen.
                setMaiDian("m_attention");
                setMaiDian("m_fans");
                // The target reads these static values, so they must be set before startActivity.
                // isTypw is forwarded unchanged as the isType extra.
                GuanZhuAndFenSi.setData(userId);
                GuanZhuAndFenSi.setUser(1);
                Intent intent = new Intent(getActivity(), GuanZhuAndFenSi.class);
                intent.putExtra("isType", isTypw);
                startActivity(intent);
            }
        }
    }

    /**
     * 签到
     */
    protected void qiandao() {
        // The login check runs first and the network check second, so a logged-out user offline is
        // sent to login rather than shown the offline toast.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getActivity()))) {
            startActivity(new Intent(getActivity(), JYLoginActivity.class));
        } else {
            if (NetWorkStateUtils.isNetworkConnected(getActivity())) {
                setMaiDian("m_Sign");
                startActivity(new Intent(getActivity(), ConversationDailySignActivity.class));
            } else {
                toast("网络不可用");
            }
        }
    }

    /**
     * Sizes the three header blocks by passing the screen width with the factors 0.1333, 0.2958333
     * and 0.3986. It then sizes the avatar and positions the certification badge.
     */
    @Override
    public void processLogic() {
        // 头部布局等比例缩放,屏幕宽度为基准的放大系数
        HeightUpdateBaseRate.updateHeight(rl_top_one, DisplayUtils.getScreenWidth(getActivity()), 0.1333f);
        HeightUpdateBaseRate.updateHeight(rl_top_two, DisplayUtils.getScreenWidth(getActivity()), 0.2958333f);
        HeightUpdateBaseRate.updateHeight(rl_top_three, DisplayUtils.getScreenWidth(getActivity()), 0.3986f);
        setUserPhotoImgAutomaSizeAuto();
        WaistNavSelect();
    }

    /**
     * 设置头像大小和位置自适应
     */
    private void setUserPhotoImgAutomaSizeAuto() {
        // 屏幕宽度适配
        int screenWidth = DisplayUtils.getScreenWidth(getActivity());
        // The avatar is a centred square, one 3.4th of the screen width. For example, a 1080 px
        // screen gives (int)317.6 = 317 px.
        int size = (int) ((float) screenWidth / 3.4f);
        LayoutParams lpParams = new LayoutParams(size, size);
        lpParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv_mine_photo.setLayoutParams(lpParams);
        iv_mine_photo.setScaleType(ScaleType.CENTER_CROP);
        // The badge's left margin is half the screen plus a quarter of the avatar, and it is
        // bottom-aligned. With 1080 px and a 317 px avatar that gives 540 + 79 = 619 px, so it
        // sits towards the avatar's lower right.
        LayoutParams svParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 坐标点适配
        svParams.setMargins((screenWidth / 2 + size / 4), 0, 0, 0);
        svParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl_user_cert.setLayoutParams(svParams);

    }

    @Override
    public void onSuccess(ResponseInfo<String> info, String params) {
        super.onSuccess(info, params);
        // A sign-in response with code 100 shows the server message and re-requests the profile so
        // the new bean totals appear. Other codes show nothing here.
        if (params.equals(Constant.DISCOVERSIGNIN)) {
            BaseDataBean<JiFenBean> bean = JsonUtil.parseDataObject(info.result, JiFenBean.class);
            if (bean.code == 100) {
                Toast.makeText(getActivity(), bean.msg, Toast.LENGTH_SHORT).show();
                PostUserMineInfo();
            }
        }
        // Profile responses are parsed and cached. Badge responses are stored raw under the
        // LITTLE_RED_DOT preference key and then parsed.
        if (params == Constant.USER_MINE_INFO) {
            parserUserMineInfo(info.result);

        } else if (params == Constant.LITTLE_RED_DOT) {
            SharedPreferencesUtil.saveStringData(getActivity(), Constant.LITTLE_RED_DOT, info.result);
            parserLittleRed(info.result);
        }
    }

    private void parserLittleRed(String json) {
        // Any code other than 100 hides only the message badge. The welfare dot keeps its previous
        // state.
        BaseDataBean<LittleRedBean> bean = JsonUtil.parseDataObject(json, LittleRedBean.class);
        if (bean.code == 100) {
            LittleRedBean littleRedBean = bean.data;
            totalShow = littleRedBean.total;
            int uncheckWealCount = littleRedBean.uncheckWealCount;
            // The welfare dot is shown for a positive count and hidden otherwise.
            if (uncheckWealCount > 0) {
                tv_fuli_hongdian.setText(uncheckWealCount + "");
                tv_fuli_hongdian.setVisibility(View.VISIBLE);
            } else {
                tv_fuli_hongdian.setVisibility(View.GONE);
            }
            // Example: the server reports 5 and local chats add 3, giving 8. If youmenCount is
            // "4", the badge reads 12. An empty youmenCount leaves it at 8.
            totalMeCountShow = littleRedBean.totalMyMsgCount;
            totalMeCountShow = loadLocalUnreadMsgCount(totalMeCountShow);// 本地
            if (totalMeCountShow > 0) {
                bt_totalMeCountShow.setVisibility(View.VISIBLE);
                String c = SharedPreferencesUtil.getStringData(getActivity(), "youmenCount", "");
                if (!TextUtils.isEmpty(c)) {
                    // youmenCount must be numeric or empty. A non-numeric value throws
                    // NumberFormatException out of this method.
                    int countYouMeng = Integer.parseInt(c);
                    bt_totalMeCountShow.setText(totalMeCountShow + countYouMeng + "");
                } else {
                    bt_totalMeCountShow.setText(totalMeCountShow + "");
                }
                // Caps the displayed count. A sum of 120 is shown as "99", and 98 stays "98".
                if (Integer.parseInt(bt_totalMeCountShow.getText().toString()) >= 99) {// 消息数达到99时显示99
                    bt_totalMeCountShow.setText("99");
                }
            } else {
                // With a zero unread total, the badge still appears when youmenCount is non-empty
                // and a user is logged in. For example, youmenCount "2" gives the text "2".
                // Otherwise the badge is hidden.
                String c = SharedPreferencesUtil.getStringData(getActivity(), "youmenCount", "");
                if (!TextUtils.isEmpty(c) && !TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getActivity()))) {{
                    int countYouMeng = Integer.parseInt(c);
                    bt_totalMeCountShow.setVisibility(View.VISIBLE);
                    // This adds the stored count to the current unread total, not to the badge's
                    // previous text.
                    String countMsg1 = String.valueOf(totalMeCountShow);
                    if (!TextUtils.isEmpty(countMsg1)) {
                        int countMsgMe = Integer.parseInt(countMsg1);
                        bt_totalMeCountShow.setText((countMsgMe + countYouMeng) + "");
                    } else {
                        bt_totalMeCountShow.setText(countYouMeng + "");
                    }

                }
                    // This is the same cap as in the branch above, applied to the sum built from
                    // the unread total and youmenCount.
                    if (Integer.parseInt(bt_totalMeCountShow.getText().toString()) >= 99) {// 消息数达到99时显示99
                        bt_totalMeCountShow.setText("99");
                    }
                } else {
                    bt_totalMeCountShow.setVisibility(View.GONE);
                }
            }
        } else {
            // A code other than 100 hides the message badge.
            bt_totalMeCountShow.setVisibility(View.GONE);
        }
    }

    /**
     * 获取未读消息
     */
    private int loadLocalUnreadMsgCount(int totalCount) {
        // 通过服务器的未读消息数+本地消息数 = totalCount

        try {
            // Null login info returns the server count unchanged. For each chat, the last exit
            // time comes from MineMsgFragment1's in-memory cache, then from preferences, and
            // finally defaults to the 1970 timestamp string. Messages after that time are added to
            // totalCount. Any exception stops the loop and returns the sum counted so far.
            if (AppData.LOGIN_USER_INFO != null) {
                List<RoomMsg> chatList = MessageManager.getInstance(getActivity().getApplicationContext()).getChatList(AppData.LOGIN_USER_INFO.username);
                for (int i = 0; i < chatList.size(); i++) {
                    String last_exit_time = MineMsgFragment1.exitTimeCache.get("last_exit_time" + chatList.get(i).getChatName());
                    if (last_exit_time == null || "".equals(last_exit_time)) {
                        last_exit_time = SharedPreferencesUtil.getStringData(MyApplication.getInstance(), "last_exit_time" + chatList.get(i).getChatName(), "");
                    }
                    if ("".equals(last_exit_time)) {
                        last_exit_time = "1970-01-01 00:00:00";
                    }
                    totalCount += MessageManager.getInstance(getActivity().getApplicationContext()).getUnReadCount(chatList.get(i).chatName, AppData.LOGIN_USER_INFO.username, last_exit_time);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalCount;
    }

    /**
     * 改变我的界面所需要显示的信息
     */
    @SuppressLint("NewApi")
    private void parserUserMineInfo(String json) {
        try {
            // Only code 100 with non-null data replaces the current profile. In that case the raw
            // JSON is saved to preferences and to AppData.USER_MINE_INFO_APP before rendering.
            BaseDataBean<UserInfoDing> bean = JsonUtil.parseDataObject(json, UserInfoDing.class);
            if (bean.code == 100) {
                userInfoDing = bean.data;
                if (userInfoDing != null) {
                    SharedPreferencesUtil.saveStringData(getActivity(), Constant.USER_MINE_INFO, json);
                    AppData.USER_MINE_INFO_APP = json;
                    parseUserInfo();
                }
            } else {/*调用个人接口没有数据的情况*/
                // A failed profile call renders the placeholder only when no cached profile
                // exists. Otherwise the earlier render stays on screen.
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
            // Parse or render errors are printed and leave the UI as it was.
            e.printStackTrace();
        }
    }

    private void parseUserInfo() {
        // userInfoDing must be non-null, and the callers assign it first. A profile with no
        // baseInfo leaves the whole page unchanged apart from setting baseInfo_ding to null.
        baseInfo_ding = userInfoDing.baseInfo;

        if (baseInfo_ding != null) {
            UserCountInfo countInfo = userInfoDing.countInfo;
            if (baseInfo_ding.mobilephone != null && !TextUtils.isEmpty(baseInfo_ding.mobilephone)) {// 存在
                // The saved number is what the wallet row and the certification badge check later.
                SharedPreferencesUtil.saveLastMobile(getActivity(), baseInfo_ding.mobilephone);
            }
            // Stored for the follow and fans taps, which require a positive value.
            userId = baseInfo_ding.userId;
            if (baseInfo_ding.jybeans > 0)
                tv_mine_jybean_count.setText("" + baseInfo_ding.jybeans);
            else
                tv_mine_jybean_count.setText("0");
            if (baseInfo_ding.isSignin) {
                tv_sign.setImageResource(R.drawable.sign_icon_normal);
            } else {// 未签到
                tv_sign.setImageResource(R.drawable.sign_icon_normal);
            }
            // The level image index is rank divided by 5, rounded up. Ranks 1-5 give 1, rank 7
            // gives 7/5+1 = 2, and rank 10 gives 10/5 = 2. A rank of 0 or less hides the image and
            // clears the label.
            if (baseInfo_ding.rank > 0) {
                iv_mine_level.setVisibility(View.VISIBLE);
                // 显示图片
                if (baseInfo_ding.rank % 5 == 0) {
                    LoadLevalImage.addImage(iv_mine_level, baseInfo_ding.rank / 5);
                } else {
                    LoadLevalImage.addImage(iv_mine_level, baseInfo_ding.rank / 5 + 1);
                }
                tv_lv.setText("LV." + baseInfo_ding.rank);
            } else {
                tv_lv.setText("");
                iv_mine_level.setVisibility(View.INVISIBLE);
            }
            // A non-empty smallPicUrl is saved under guanfang_photo and decides whether
            // ImageLoader displays avatar.picUrl. Otherwise guanfang_photo is cleared and the
            // default icon is shown. A missing avatar also shows the default icon.
            UserPhoto avatar = baseInfo_ding.avatar;
            if (avatar != null) {
                if (!TextUtils.isEmpty(avatar.smallPicUrl)) {
                    SharedPreferencesUtil.saveStringData(getActivity(), "guanfang_photo", avatar.smallPicUrl);
                } else {
                    SharedPreferencesUtil.saveStringData(getActivity(), "guanfang_photo", "");
                }
                if (!TextUtils.isEmpty(avatar.smallPicUrl)) {
                    ImageLoader.getInstance().displayImage(avatar.picUrl, iv_mine_photo);
                } else {
                    iv_mine_photo.setImageResource(R.drawable.me_icon);
                }
            } else {
                iv_mine_photo.setImageResource(R.drawable.me_icon);
            }
            if (!TextUtils.isEmpty(baseInfo_ding.showName)) {
                // Names longer than 16 characters keep their first 14 plus "...". A 20-character
                // name shows 14 characters, while a 16-character name is shown whole.
                if (baseInfo_ding.showName.length() > 16) {
                    String shortName = baseInfo_ding.showName.substring(0, 14);
                    tv_nick_name.setText(EmojiUtils.parseServer(shortName) + "...");
                } else {
                    tv_nick_name.setText(EmojiUtils.parseServer(baseInfo_ding.showName));
                }
            } else {
                tv_nick_name.setText("");
            }
            if (!TextUtils.isEmpty(String.valueOf(baseInfo_ding.sex))) {
                // sex 1 and 2 each show their icon. Any other value hides the gender view.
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
            // Credits are shown only when creditsToBeans is exactly 0. Any other value, including
            // the placeholder's -1, hides both credit views.
            if (baseInfo_ding.creditsToBeans == 0) {// 未改版
                tv_mine_integral_notchange.setVisibility(View.VISIBLE);
                tv_mine_integral.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(String.valueOf(baseInfo_ding.credits))) {
                    tv_mine_integral.setText(String.valueOf(baseInfo_ding.credits));
                } else {
                    tv_mine_integral.setText("");
                }
            } else {
                tv_mine_integral_notchange.setVisibility(View.GONE);
                tv_mine_integral.setVisibility(View.GONE);
            }

            // The bar width is the container's width times point/nextGroupPoint, at a height of 14
            // dp. With a 400 px container and 30/120 points, the bar is 100 px wide. Both values
            // are converted to float first, so the division is not integer division.
            int widgetWidth = HeightUpdateBaseRate.getWidgetWidth(ll_mine_integral);
            if (baseInfo_ding.nextGroupPoint > 0) {
                tv_mine_exp.setText(String.valueOf("经验:" + baseInfo_ding.point + "/" + baseInfo_ding.nextGroupPoint));

                experienceProportion = Float.parseFloat(String.valueOf(baseInfo_ding.point)) / Float.parseFloat(String.valueOf(baseInfo_ding.nextGroupPoint));
                LayoutParams liLparms = new LayoutParams((int) ((float) widgetWidth * experienceProportion), DisplayUtils.dip2px(getActivity(), 14));
                this.ll_mine_integral_num.setLayoutParams(liLparms);
            } else {
                tv_mine_exp.setText("");
                // When nextGroupPoint is 0 or less, the bar gets zero width and the ratio is never
                // computed, which avoids dividing by zero.
                LayoutParams liLparms = new LayoutParams((int) ((float) widgetWidth * 0), DisplayUtils.dip2px(MyApplication.getInstance(), 14));
                this.ll_mine_integral_num.setLayoutParams(liLparms);
            }
            if (!TextUtils.isEmpty("" + baseInfo_ding.concernedCount)) {
                // Labels get the count appended after a fixed prefix, for example "关注 :12".
                tv_count_guan.setText("关注 :" + baseInfo_ding.concernedCount);
            }
            if (!TextUtils.isEmpty("" + baseInfo_ding.fansCount)) {
                tv_count_fen.setText("粉丝 :" + baseInfo_ding.fansCount);
            }

            // An association account always shows the association badge and hides the second
            // badge. Otherwise certStatus picks the badge: 2 shows the V badge, 1 the in-progress
            // image, 0 the grey image, and any other value hides both.
            if (baseInfo_ding.isAssociation == 1) {
                iv_user_cert.setImageResource(R.drawable.user_cert_c);
                iv_user_cert.setVisibility(View.VISIBLE);
                iv_user_cert1.setVisibility(View.GONE);
            } else {
                iv_user_cert.setImageResource(R.drawable.v_pic);
                if (baseInfo_ding.certStatus == 2) {// 个人认证
                    iv_user_cert.setVisibility(View.VISIBLE);
                    iv_user_cert1.setVisibility(View.GONE);
                } else if (baseInfo_ding.certStatus == 1) {// 认证中
                    iv_user_cert.setVisibility(View.INVISIBLE);
                    iv_user_cert1.setVisibility(View.VISIBLE);
                    iv_user_cert1.setBackgroundResource(R.drawable.renzhengzhong);
                } else if (baseInfo_ding.certStatus == 0) {// 未认证
                    iv_user_cert.setVisibility(View.INVISIBLE);
                    iv_user_cert1.setVisibility(View.VISIBLE);
                    iv_user_cert1.setBackgroundResource(R.drawable.icon_gray_certification);
                } else {
                    iv_user_cert.setVisibility(View.INVISIBLE);
                    iv_user_cert1.setVisibility(View.GONE);
                }
            }
            if (countInfo != null) {
                // The four activity counts are written as plain numbers. They are skipped entirely
                // when countInfo is null.
                if (!TextUtils.isEmpty(String.valueOf(countInfo.postCount))) {
                    tv_user_post_num.setText(String.valueOf(userInfoDing.countInfo.postCount));
                }
                if (!TextUtils.isEmpty(String.valueOf(countInfo.commentCount))) {
                    tv_user_comment_num.setText(String.valueOf(userInfoDing.countInfo.commentCount));
                }
                if (!TextUtils.isEmpty(String.valueOf(countInfo.collectionCount))) {
                    tv_user_collect_num.setText(String.valueOf(userInfoDing.countInfo.collectionCount));
                }
                if (!TextUtils.isEmpty(String.valueOf(countInfo.messageCount))) {
                    tv_user_message_num.setText(String.valueOf(countInfo.messageCount));
                }
            }

        }
    }

    public void WaistNavSelect() {

    }

    @Override
    protected boolean isMainFragment() {
        return true;
    }

    @Override
    public int setLayoutId() {
        return R.layout.minefragment;
    }

    @Override
    public void onClick(View v) {
        // Only the welfare row reaches this handler. It requires a login, logs m_welfare and opens
        // MineFuliAct.
        switch (v.getId()) {
            case R.id.rl_mine_fuli:
                if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getActivity()))) {
                    startActivity(new Intent(getActivity(), JYLoginActivity.class));
                } else {
                    setMaiDian("m_welfare");
                    startActivity(new Intent(getActivity(), MineFuliAct.class));
                }
                break;
        }
    }

    @Override
    public void onComplete(Platform arg0, int arg1,
                           HashMap<String, Object> arg2) {
        // Share callbacks only show a toast for success, cancel or error. They change no state.
        toast("分享成功");
    }

    @Override
    public void onCancel(Platform arg0, int arg1) {
        toast("取消分享");
    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {
        toast("分享失败");
    }

    @Override
    public void onFailure(HttpException error, String msg, String params) {
        super.onFailure(error, msg, params);
        // Only sign-in failures show the server message here. Other failures get only what the
        // base class does.
        if (params.equals(Constant.DISCOVERSIGNIN)) {
            toast(msg);
        }
    }

}
