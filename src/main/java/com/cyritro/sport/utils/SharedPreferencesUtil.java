/*
 * Stores and reads login, profile, third-party login, post-filter and shopping-cart values in
 * Android SharedPreferences through static methods. All methods except deleteAccount go through
 * one static SharedPreferences field that is filled on first use. Because of this, the first call
 * decides which preferences file every later call uses: the two account methods open "acount", and
 * the rest open "config". Most writes use apply(), which returns before the disk write finishes,
 * while saveIntData, savaCachInfo and deleteAccount use commit(), which writes synchronously. A
 * few methods also update in-memory AppData fields or parse stored JSON into BaseDataBean objects,
 * and deleteAccount removes the account file from disk.
 */
package com.cyritro.sport.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.UserBaseInfo;
import com.cyritro.sport.bean.UserInfoDing;
import com.cyritro.sport.data.AppData;
import com.cyritro.sport.data.Constant;

import java.io.File;

public class SharedPreferencesUtil {

    /**
     * Null until the first call, then set once and never reset by this class, so the file named in
     * any later lazy-init block is ignored.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * Name of the account preferences file; deleteAccount's literal file name acount.xml matches
     * this value plus .xml.
     */
    private static final String ACCOUNT = "acount";
    private static final String userAccount = "userAccount";
    private static String lastUserPhoto = "lastUserPhoto";
    private static String lastMobile = "lastMobile";
    private static String lastMobile2 = "lastMobile2";
    /**
     * File name used by every lazy-init block except those in saveAccountInfo and getAccountInfo.
     */
    private static String CONFIG = "config";
    private static String userIdKey = "userId";
    //商城登录用户ID
    private static String userMallIdKey = "userMallIdKey";

    private static String user_info = "user_info";
    private static String matchIdKey = "matchId";
    private static String userPhotoInfo = "userPhotoInfo";
    private static String IsCertTag = "IsCertTag";
    private static String lookedState = "lookedState";
    private static String userPwd = "userPwd";
    private static String theUserMobile = "theUserMobile";
    private static String userAccessToken = "userAccessToken";
    private static String userName = "userName";
    //使用QQ登录时用户的ID
    private static String ThirdQQUserId = "\tThirdQQUserId";
    //使用微博登录的用户Id
    private static String ThirdSinaUserId = "ThirdSinaUserId";
    //使用微信登录的用户ID
    private static String ThirdWechatUserId = "ThirdWechatUserId";
    //API网址信息
    public static String APP_URL_RETURNDESCRIPTION = "app_url_returndescription";

    /**
     * 保存登录信息
     */
    public static void saveAccountInfo(Context context, String account) {
        // The field is filled only if still null, so if a config method ran first, the account is
        // written to the config file instead of acount.
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.ACCOUNT, Context.MODE_PRIVATE);
        }
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // read right after this call already sees the new value.
        sharedPreferences.edit().putString(userAccount, account).apply();
    }

    /**
     * 获取登录信息
     */
    public static String getAccountInfo(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.ACCOUNT, Context.MODE_PRIVATE);
        }
        // Returns an empty string when no account has been saved or after the file was cleared.
        return sharedPreferences.getString(userAccount, "");
    }

    /**
     * 保存String数据
     */
    public static void saveStringData(Context context, String key, String info) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        // Android's editor treats a null value for putString as a removal of the key.
        sharedPreferences.edit().putString(key, info).apply();
    }

    /**
     * 获取String数据
     */
    public static String getStringData(Context context, String key, String defValue) {
        // For a missing key the caller's defValue comes back, not an empty string.
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getString(key, defValue);
    }

    /**
     * 保存long数据
     */
    public static void saveLongData(Context context, String key, Long info) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        // info is auto-unboxed to long, so a null Long throws NullPointerException before anything
        // is written.
        sharedPreferences.edit().putLong(key, info).apply();
    }

    /**
     * 获取long数据
     */
    public static Long getLongData(Context context, String key, long defValue) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        // The primitive long is boxed into Long for the return type; defValue is returned when the
        // key is absent.
        return sharedPreferences.getLong(key, defValue);
    }

    /**
     * 获取当前账号的ID
     */
    public static String getUserId(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        // Empty string when no id is saved or after clearLastUserAccountPwtUserId;
        // AppData.USER_ID_APP is not consulted here.
        return sharedPreferences.getString(userIdKey, "");
    }

    /**
     * 保存当前用户的ID
     */
    public static void saveUserId(Context context, String info) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        // TextUtils.isEmpty is true for both null and "", so passing either also clears the
        // in-memory profile string in AppData.
        if (TextUtils.isEmpty(info)) {
            AppData.USER_MINE_INFO_APP = "";
        }
        // The in-memory id changes before the background write, so code reading
        // AppData.USER_ID_APP sees the new value at once, even when it is null.
        AppData.USER_ID_APP = info;
        sharedPreferences.edit().putString(userIdKey, info).apply();
    }

    /**
     * 获取商城当前账号的ID
     */
    public static String getMallUserId(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getString(userMallIdKey, "");
    }

    /**
     * 保存商城当前用户的ID
     */
    public static void saveMallUserId(Context context, String info) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        // Kept under its own key; neither saveUserId nor clearLastUserAccountPwtUserId touches it.
        sharedPreferences.edit().putString(userMallIdKey, info).apply();
    }

    /**
     * 获取   当前的matchID
     */
    public static String getMatchId(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        // An empty string means no match id has been saved.
        return sharedPreferences.getString(matchIdKey, "");
    }

    /**
     * 保存当前的matchId
     */
    public static void saveMatchId(Context context, String matchId) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putString(matchIdKey, matchId).apply();
    }

    /**
     * 上次成功登陆的密码MD5（登录接口收的形式，不是明文）
     */
    public static String getLastUserPwd(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getString(userPwd, "");
    }

    /**
     * 保存最后登录的密码MD5（登录接口收的形式，不是明文）
     */
    public static void saveLastUserPwd(Context context, String pwd) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        // This key survives clearLastUserAccountPwtUserId, which does not reset it.
        sharedPreferences.edit().putString(userPwd, pwd).apply();
    }

    /**
     * 获取   当前的user_info
     */
    public static String getUser_guanfang(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        // The raw string is returned as stored, without parsing.
        return sharedPreferences.getString(user_info, "");
    }

    /**
     * 保存当前的user_info
     */
    public static void saveUser_guanfang(Context context, String infos) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putString(user_info, infos).apply();
    }

    /**
     * Resets the logged-in user in one batched apply(). The user id, user_info, access token,
     * photo info and lastMobile become empty strings, and IsCertTag is removed so that getIsCert
     * falls back to true. The password, lastMobile2, userName, nickname, mall id, theUserMobile
     * and third-party ids are left as they are, and AppData is not changed here.
     */
    public static void clearLastUserAccountPwtUserId(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        // Chaining puts all six changes into one editor, so they are applied together.
        sharedPreferences.edit()
                .putString(userIdKey, "")
                .putString(user_info, "")
                .putString(userAccessToken, "")
                .remove(IsCertTag)
                .putString(userPhotoInfo, "")
                .putString(lastMobile, "")
                .apply();
    }

    /**
     * Returns "" when no token has been saved or after clearLastUserAccountPwtUserId.
     */
    public static String getUserAccessToken(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getString(userAccessToken, "");
    }

    public static void saveUserAccessToken(Context context, String info) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putString(userAccessToken, info).apply();
    }

    /**
     * 获取用户的头像信息
     */
    public static String getUserPhotoInfo(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getString(userPhotoInfo, "");
    }

    public static void saveUserPhotoInfo(Context context, String info) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putString(userPhotoInfo, info).apply();
    }

    /**
     * 是否需要进行资质认证
     */
    public static boolean getIsCert(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        // The default is true, so with no stored flag, including right after
        // clearLastUserAccountPwtUserId removes it, the result is true.
        return sharedPreferences.getBoolean(IsCertTag, true);
    }

    /**
     * Storing an explicit boolean makes later reads stop using the true default.
     */
    public static void saveIsCert(Context context, boolean info) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putBoolean(IsCertTag, info).apply();
    }

    /**
     * 获取已查看状态，以逗号分隔
     */
    public static String getlookedState(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getString(lookedState, "");
    }

    /**
     * Appends rather than replaces: the stored value becomes old + "," + info, so it always starts
     * with a comma. For example, "" then "12" gives ",12", and then "7" gives ",12,7". Repeated
     * values are appended again, and a null info adds ",null".
     */
    public static void savelookedState(Context context, String info) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        // Reading through getlookedState uses the same shared field, so it reads the same file
        // this method writes to.
        String lookedString = getlookedState(context);
        String newStrings = lookedString + "," + info;
        sharedPreferences.edit().putString(lookedState, newStrings).apply();
    }


    /**
     * 获取上次成功登陆的lastMobile
     */
    public static String getLastMobile(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        // Blanked by clearLastUserAccountPwtUserId, unlike lastMobile2, which that method keeps.
        return sharedPreferences.getString(lastMobile, "");
    }

    /**
     * 获取lastMobile2
     */
    public static String getLastMobile2(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getString(lastMobile2, "");
    }

    /**
     * 获取 userName
     */
    public static String getLastUserName(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getString(userName, "");
    }

    /**
     * 获取 用户的昵称
     */
    public static String getLastNickName(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        // Uses the literal key "nickname", shared only with saveLastNickName; no field holds this
        // key.
        return sharedPreferences.getString("nickname", "");
    }

    /**
     * 实时更新userName
     */
    public static void saveLastUserName(Context context, String value) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putString(userName, value).apply();
    }

    /**
     * 保存当前用户的昵称
     */
    public static void saveLastNickName(Context context, String value) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putString("nickname", value).apply();
    }

    /**
     * 实时更新lastMobile
     */
    public static void saveLastMobile(Context context, String value) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putString(lastMobile, value).apply();
    }

    /**
     * 实时更新lastMobile2
     */
    public static void saveLastMobile2(Context context, String value) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putString(lastMobile2, value).apply();
    }

    /**
     * 获取上次成功登陆的lastUserPhoto
     */
    public static String getLastUserPhoto(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        // lastUserPhoto is a separate key from userPhotoInfo, and only userPhotoInfo is cleared by
        // clearLastUserAccountPwtUserId.
        return sharedPreferences.getString(lastUserPhoto, "");
    }

    /**
     * 实时成功登陆的lastUserPhoto
     */
    public static void saveLastUserPhoto(Context context, String value) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putString(lastUserPhoto, value).apply();
    }

    //--------------热点发帖-----------
    public static void saveBoolean(Context context, boolean value) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        // Fixed key "fatie"; the string-key getBoolean can read it back.
        sharedPreferences.edit().putBoolean("fatie", value).apply();
    }

    /**
     * 筛选帖子内容
     */
    public static void saveBooleanJianYe(Context context, String key, boolean value) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * 筛选帖子内容
     */
    public static boolean getBooleanJianYe(Context context, String key) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        // A key that was never saved reads as false.
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * 保存布尔值
     */
    public static void saveBoolean(String key, boolean value) {
        if (sharedPreferences == null) {
            // There is no Context parameter, so the lazy init uses MyApplication.getInstance(),
            // which must already return an instance the first time this runs.
            sharedPreferences = MyApplication.getInstance().getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * 获取布尔值
     */
    public static boolean getBoolean(String key, boolean defValue) {
        if (sharedPreferences == null) {
            sharedPreferences = MyApplication.getInstance().getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getBoolean(key, defValue);
    }

    /**
     * Works like saveBoolean(Context, boolean), but under the separate key "fatie1".
     */
    public static void saveBoolean1(Context context, boolean value) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putBoolean("fatie1", value).apply();
    }

    /**
     * The boolean parameter is only the default, returned when "fatie1" has never been saved.
     */
    public static boolean getBoolean1(Context context, boolean value) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getBoolean("fatie1", value);
    }

    public static final String BWIN_SIGN = "BWIN_SIGN";

    /**
     * 获取用户的认证状况
     */
    public static BaseDataBean<UserBaseInfo> getUserCertState(Context context) {
        // Stays null when nothing is stored, so callers must handle a null result.
        BaseDataBean<UserBaseInfo> userBaseInfoBaseDataBean = null;
        // The key is the literal string "com.cyritro.sport" in the shared store, the same key that
        // saveUserCertState writes.
        String userCertState = SharedPreferencesUtil.getStringData(context, "com.cyritro.sport", "");
        if (!TextUtils.isEmpty(userCertState)) {
            userBaseInfoBaseDataBean = JsonUtil.parseDataObject(userCertState, UserBaseInfo.class);
        }
        return userBaseInfoBaseDataBean;
    }

    /**
     * 保存用户认证状态
     */
    public static void saveUserCertState(Context context, int state) {
        // Read-modify-write: the whole stored bean is parsed, only certStatus changes, and the
        // bean is written back as fastjson text.
        BaseDataBean<UserBaseInfo> userCertState = getUserCertState(context);
        // With nothing saved yet there is no bean to update, so the new state is dropped and
        // nothing is written.
        if (userCertState != null) {
            // The parsed bean's data member must be non-null here, or this line throws
            // NullPointerException.
            userCertState.data.certStatus = state;
            SharedPreferencesUtil.saveStringData(context, "com.cyritro.sport", JSON.toJSONString(userCertState));
        }
    }

    /**
     * 获取当前用户的所有信息
     */
    public static BaseDataBean<UserInfoDing> getUserInfo(Context context) {
        // Unlike getUserCertState, an empty stored value is passed straight to the parser without
        // a check.
        String userDe = SharedPreferencesUtil.getStringData(context, Constant.USER_MINE_INFO, "");
        BaseDataBean<UserInfoDing> userInfoDingBaseDataBean = JsonUtil.parseDataObject(userDe, UserInfoDing.class);
        return userInfoDingBaseDataBean;
    }

    //----------商城所使用的------------
    public static final String GOODS_CARD_NUM = "goods_card_num_4_2.0";

    /**
     * 保存购物车商品数量
     */
    public static void saveGOODS_CARD_NUM(Context context, int num) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        // Written with apply(); getGOODS_CARD_NUM reads it back with a default chosen by the
        // caller.
        sharedPreferences.edit().putInt(GOODS_CARD_NUM, num).apply();
    }

    /**
     * 获取购物车商品数量
     */
    public static int getGOODS_CARD_NUM(Context context, int defValue) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getInt(GOODS_CARD_NUM, defValue);
    }

    /**
     * theUserMobile is a separate key from lastMobile and lastMobile2, and
     * clearLastUserAccountPwtUserId does not clear it.
     */
    public static String getTheMobile(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getString(theUserMobile, "");
    }

    public static void saveTheMobile(Context context, String mobile) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putString(theUserMobile, mobile).apply();
    }

    /**
     * Empties the account preferences and then deletes their backing XML file; a toast appears
     * only when both steps report success. The file is opened through context directly, so the
     * shared field is neither used nor set.
     */
    public static void deleteAccount(Context context) {
        // commit() writes synchronously and returns whether the write succeeded, which gives the
        // starting value of the result.
        boolean deleted = context.getSharedPreferences(SharedPreferencesUtil.ACCOUNT, Context.MODE_PRIVATE).edit().clear().commit();
        // Hard-coded app data path; the file name below matches ACCOUNT plus .xml.
        String pkgPath = "/data/data/com.cyritro.sport/shared_prefs/";
        File pkg = new File(pkgPath, "acount.xml");
        if (pkg.exists()) {
            // delete() sits on the left of &&, so the file is deleted even if the commit failed,
            // and a failure in either step makes the result false.
            deleted = pkg.delete() && deleted;
        }
        // When the file does not exist, success depends on the commit result alone.
        if (deleted) {
            Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取使用QQ登录时用户的ID
     */
    public static String getThirdQQUserId(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        // The key string begins with a tab character, so the value is stored under that exact
        // string and not under the plain word.
        return sharedPreferences.getString(ThirdQQUserId, "");
    }

    public static void saveThirdQQUserId(Context context, String mobile) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        // Stores the argument under the tab-prefixed key; clearLastUserAccountPwtUserId leaves it
        // in place.
        sharedPreferences.edit().putString(ThirdQQUserId, mobile).apply();
    }

    /**
     * 获取使用微博登录时用户的ID
     */
    public static String getThirdSinaUserId(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getString(ThirdSinaUserId, "");
    }

    public static void saveThirdSinaUserId(Context context, String mobile) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putString(ThirdSinaUserId, mobile).apply();
    }

    /**
     * 获取微信登录时用户的ID
     */
    public static String getThirdWechatUserId(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        // The three third-party ids use separate keys, so more than one can be set at the same
        // time.
        return sharedPreferences.getString(ThirdWechatUserId, "");
    }

    public static void saveThirdWechatUserId(Context context, String mobile) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putString(ThirdWechatUserId, mobile).apply();
    }

    /**
     * The context argument is ignored, and the lazy init uses the application instance; commit()
     * blocks the calling thread until the write finishes.
     */
    public static void saveIntData(Context context, String key, int value) {
        if (sharedPreferences == null) {
            sharedPreferences = MyApplication.getInstance().getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putInt(key, value).commit();
    }

    /**
     * Returns defaultValue when the key is absent; the context argument is not used.
     */
    public static int getIntData(Context context, String key, int defaultValue) {
        if (sharedPreferences == null) {
            sharedPreferences = MyApplication.getInstance().getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getInt(key, defaultValue);
    }

    /**
     * Generic string write with a synchronous commit(), unlike saveStringData, which uses apply();
     * the context argument is not used.
     */
    public static void savaCachInfo(Context context, String key, String value) {
        if (sharedPreferences == null) {
            sharedPreferences = MyApplication.getInstance().getSharedPreferences(SharedPreferencesUtil.CONFIG, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putString(key, value).commit();
    }
}
