/*
 * Wraps two SharedPreferences files: a main user file and an offline-submission file. Each is
 * opened lazily through the application instance and cached in a static field. Save methods commit
 * synchronously, and getters fall back to the caller's default. Two methods derive a login state
 * code from the access token, the org id and a certification status.
 */
package com.cyritro.sport.ui.orderPerson.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.cyritro.sport.MyApplication;

/**
 * 用户信息类
 *
 */
public class UserSharedPreferencesUtil {
    /**
     * These stay null until getSP or getSPOffLine first runs, and every method reuses them after
     * that.
     */
    private static SharedPreferences sharedPreferences = null;
    private static SharedPreferences sharedPreferencesOffLine = null;

    // 用户json字段
    public static final String USER_CACH_JSON = "user_cach_json";
    //随手拍保存用 提交成功后清除
    public static final String GOODS_CARD_NUM = "goods_card_num_4_2.0";

    //钱包密码
    public static final String USER_WALLET_PSW = "user_wallet_psw";
    //Video自动播放
    public static final String OPENSTATE = "openstate";

    //客服电话
    public static final String SERVER_PHONENUM = "server_phonenum";

    // 邀请好友设置的phonenum 和 nickname
    public static final String STARPHONE = "starphone";
    public static final String NICKNAME = "nickname";
    // / 服务key
    // 全局
    public static final String USERNAME = "username";

    public static final String BUILDING = "building";

    public static final String JLH_TITLE_COMMUNITY = "jlh_title_community";// 聚+h
    public static final String JLH_TITLE_ACTIVITY = "jlh_title_activity";// 聚+h
    // 1:同一，2:微信，3:QQ，4:微博
    public static final String OPERATIONTYPE = "operationtype";

    public static final String INVITEURL = "inviteUrl";

    public static final String OPENTYPE = "openType";

    public static final String OPENTIMES = "openTimes";

    public static final String BGIMAGE = "bgimage";

    // 用户登录和退出
    //用户是否激活
    public static final String VISITOR = "visitor";

    public static final String ISEXPRESSMANAGER = "isExpressManager";
    //物管房产id
    public static final String ORGIDS = "orgids";
    public static final String USERID = "userId";
    public static final String MOBILEPHONE = "mobilephone";
    // 全局 aunt手机
    public static final String REPAIRPHONE = "repairPhone";
    public static final String SHOWNAME = "showName";
    public static final String REALNAME = "realname";
    public static final String ORGNAME = "orgName";
    /**
     * This key is read with getInt, so it must be saved through the int overload. Reading an int
     * key that holds a String throws ClassCastException.
     */
    public static final String ORGID = "orgId";
    public static final String ORGNAME_TEMP = "orgname_temp";
    public static final String ORGID_TEMP = "orgId_temp";
    public static final String HOUSEID = "houseId";
    public static final String JLHORGID = "jlhOrgId";
    public static final String JLHORGNAME = "jlhOrgName";
    public static final String SEX = "sex";//1男，0女
    //房产认证状态homecertstatus（1是审核通过,2,和13是审核失败 ,0是审核中）
    public static final String HOUSECERTSTATUS = "houseCertStatus";
    //业主信息认证状态
    public static final String REALNAMECERTSTATUS = "realnameCertStatus";
    //手机号认证状态
    public static final String PHONECERTSTATUS = "phoneCertStatus";
    //物业中心认证状态
    public static final String ORGCERTSTATUS = "orgCertStatus";
    public static final String RECOMMANDCODE = "recommandCode";
    public static final String ISJLHMEMBER = "isJlhMember";
    public static final String LOCAL_CITY = "local_city";
    /**
     * An empty or absent value means not logged in to both login-state methods.
     */
    public static final String ACCESS_TOKEN = "access_token";
    //退出后保存的刷新token url
    public static final String REFRESH_ACCESS_TOKEN_URL = "refresh_access_token_url";
    //keyboard的高度  为适配表情布局大小
    public static final String KEYBOARD_HIGHT = "keyboard_hight";
    public static final String ORGADDRESS="address";


    //分享到app的描述
    public static final String SHAREDESC="shareDesc";
    //分享图
    public  static  final String PICURL="picUrl";
    /**
     * 0 分享
     * 1 第一次点击关闭
     * 2 第二次点击关闭才执行
     */
    public static final String YY_OPEN_FLAG="yy_open_flag";
    public static final String DOORCODES="doorCodes";
    public static final String ACCEPTEXPRESSTERMS="acceptExpressTerms";
    //distrust 跳转协议选择地址
    public static final String SMALLPICURL="smallPicUrl";
    /**
     * The context argument is ignored and the application instance is used instead. Mode 0 is
     * MODE_PRIVATE.
     */
    private static void getSP(Context context) {
        Context c = MyApplication.getInstance();
        if (null == sharedPreferences) {
            sharedPreferences = c.getSharedPreferences(
                    "user_infor_filename", 0);
        }
    }
    /**
     * Within this class, only getUserInfoOffline reads this file and only clearUserInforOffLine
     * clears it.
     */
    private static void getSPOffLine(Context context) {
        Context c = MyApplication.getInstance();
        if (null == sharedPreferencesOffLine) {
            sharedPreferencesOffLine = c.getSharedPreferences(
                    "user_infor_offline_submmit_filename", 0);
        }
    }


    /**
     * commit writes to disk before returning, so a read right after sees the new JSON.
     */
    public static void savaUserJsonInfo(Context context, String userJSON) {
        getSP(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(UserSharedPreferencesUtil.USER_CACH_JSON, userJSON);
        editor.commit();
    }

    /**
     * Returns "" when no JSON has been saved.
     */
    public static String getUserJsonInfo(Context context) {
        getSP(context);
        return sharedPreferences.getString(UserSharedPreferencesUtil.USER_CACH_JSON, "");
    }

    /**
     * saveUserInfo 保存用户信息
     *
     * @param tag   String
     * @param value String
     */
    public static void savaUserInfo(Context context, String tag, String value) {
        // The overload used to save a tag fixes its stored type, and the matching getter overload
        // must be used to read it.
        getSP(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(tag, value);
        editor.commit();
    }

    public static void savaUserInfo(Context context, String tag, int value) {
        getSP(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(tag, value);
        editor.commit();
    }

    public static void savaUserInfo(Context context, String tag, boolean b) {
        getSP(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(tag, b);
        editor.commit();
    }

    public static String getUserInfo(Context context, String tag, String defaultValue) {
        // A null context returns null, not defaultValue, even though getSP itself does not use the
        // context.
        if (context == null) {
            return null;
        }
        getSP(context);
        return sharedPreferences.getString(tag, defaultValue);
    }

    public static String getUserInfoOffline(Context context, String tag, String defaultValue) {
        if (context == null) {
            return null;
        }
        getSPOffLine(context);
        return sharedPreferencesOffLine.getString(tag, defaultValue);
    }

    public static int getUserInfo(Context context, String tag, int defaultValue) {
        if (context == null) {
            // A null context gives -1 whatever default was passed.
            return -1;
        }
        getSP(context);
        return sharedPreferences.getInt(tag, defaultValue);
    }

    public static boolean getUserInfo(Context context, String tag, boolean defaultValue) {
        if (context == null) {
            // A null context gives false whatever default was passed.
            return false;
        }
        getSP(context);
        return sharedPreferences.getBoolean(tag, defaultValue);
    }

    /**
     * clearUserInfor 清空用户信息
     */
    public static void clearUserInfor(Context context) {
        // Every key is removed, including the token and org id. Afterwards getUserLoginState sees
        // an empty token and org id -1, and returns -1.
        getSP(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 清除离线故障上传数据
     *
     * @param context
     */
    public static void clearUserInforOffLine(Context context) {
        getSPOffLine(context);
        SharedPreferences.Editor editor = sharedPreferencesOffLine.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 获取用户登录的状态
     *
     * @param context
     * @return -1 未登录，0 登录未添加房产，1 添加房产未认证，2 添加认证处于审核状态,3 认证失败，4 认证成功
     */
    public static int getUserLoginState(Context context) {
        getSP(context);
        String access_token = sharedPreferences.getString(UserSharedPreferencesUtil.ACCESS_TOKEN, "");
        int orgId = sharedPreferences.getInt(UserSharedPreferencesUtil.ORGID, -1);

        // isEmpty treats both null and "" as no token.
        if (TextUtils.isEmpty(access_token)) {
            // 还未登录
            if (orgId > 0) {// 游客模式
                return 1;
            } else
                return -1;
        } else {
            if (orgId <= 0) {
                // 登陆成功没有关联房产
                return 0;
            } else {
                // 登陆成功并且关联房产
                int houseCertStatus = sharedPreferences.getInt(
                        UserSharedPreferencesUtil.HOUSECERTSTATUS, -1);
                // Statuses 2 and 13 both map to 3.
                if (houseCertStatus == 2 || houseCertStatus == 13) {
                    // 房产信息审核信息中
                    return 3;
                } else {
                    if (houseCertStatus == 1) {
                        // 房产信息通过
                        return 4;
                    } else if (houseCertStatus == 0) {

                        // 还未审核
                        return 2;
                    } else {
                        // Any status other than 0, 1, 2 or 13 is logged and gives 5.
                        Log.e("QQQ", "-housecertstatus-" + houseCertStatus);
                        return 5;
                    }

                }
            }

        }

    }

    /**
     * 获取用户登录的状态
     * @param context
     * @return -1 未登录，0 登录未添加房产，1 添加房产未认证，2 添加认证处于审核状态,3 认证失败，4 认证成功
     */
    public static int getUserLoginHeaderState(Context context){
        // Same tree as getUserLoginState, but it reads ORGCERTSTATUS. Only 2 maps to 3, so a
        // status of 13 falls through to 5 here.
        getSP(context);
        String access_token = sharedPreferences.getString(UserSharedPreferencesUtil.ACCESS_TOKEN, "");
        int orgId = sharedPreferences.getInt(UserSharedPreferencesUtil.ORGID, -1);

        if(TextUtils.isEmpty(access_token)){
            //还未登录
            if(orgId>0) {//游客模式
               return 1;
            }else return -1;
        }else{
            if(orgId<=0){
                //登陆成功没有关联房产
                return 0;
            }else {
                //登陆成功并且关联房产
                int orgCertStatus = sharedPreferences.getInt(UserSharedPreferencesUtil.ORGCERTSTATUS, -1);
                if(orgCertStatus==2){
                    //房产信息审核信息中
                    return 3;
                }else{
                    if(orgCertStatus==1){
                        //房产信息通过
                        return 4;
                    }else if(orgCertStatus==0){

                        //还未审核
                        return 2;
                    }else{
                        Log.e("QQQ","-housecertstatus-"+orgCertStatus);
                        return 5;
                    }

                }
            }

        }
    }
    /**
     * Behaves the same as the boolean overload of savaUserInfo.
     */
    public static void saveBoolean(Context context, String tag, boolean b) {
        getSP(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(tag, b);
        editor.commit();
    }

    /**
     * Returns a boxed Boolean from the main file, with no null-context check.
     */
    public static Boolean getBoolean(Context context, String tag, boolean b) {
        getSP(context);
        return sharedPreferences.getBoolean(tag, b);


    }


}
