/*
 * Builds the parameter map for each wallet, payment-password, bound-phone and physical-card
 * request and posts it through the caller's NetRequestHelper, passing the same endpoint constant
 * as both first and third argument. Every paypwd or newpwd value goes through MD5Tool.MD5PsdSet
 * before it is put in the map. The methods take either the Activity or the Fragment helper type,
 * so each can only be called with the helper of the matching base class.
 */
package com.cyritro.sport;

import android.content.Context;

import com.cyritro.sport.data.Constant;
import com.cyritro.sport.interfacedefine.O2BallBaseActivity;
import com.cyritro.sport.interfacedefine.O2BallBaseFragment;
import com.cyritro.sport.utils.MD5Tool;

import java.util.HashMap;

public class UserDataHelper {
    private final Context context;

    public UserDataHelper(Context context) {
        this.context = context;
    }

    /**
     * pageNo and pageSize are boxed to Integer and sent as given, with no range check; pageNo 2
     * and pageSize 20 become the map values 2 and 20.
     */
    public void getAccontInfo(O2BallBaseActivity.NetRequestHelper helper , String accounttype , int pageNo , int pageSize){
        HashMap<String, Object> params = new HashMap<>();
        params.put("accounttype",accounttype);
        params.put("pageNo",pageNo);
        params.put("pageSize",pageSize);
        helper.postRequest(Constant.Purse.ACCOUNTINFO,params,Constant.Purse.ACCOUNTINFO);
    }

    /**
     * Sends only the phone number; the code the user then types is posted separately by
     * phoneVerify.
     */
    public void getVerifyCode(O2BallBaseActivity.NetRequestHelper helper , String mobilephone){
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobilephone",mobilephone);
        helper.postRequest(Constant.BINDING_PHONE,params,Constant.BINDING_PHONE);
    }
    public void PsdSet(O2BallBaseFragment.NetRequestHelper helper , String paypwd){
        HashMap<String, Object> params = new HashMap<>();
        // MD5PsdSet receives the raw text, and only its result enters the map, never the plain
        // password.
        params.put("paypwd", MD5Tool.MD5PsdSet(paypwd));
        helper.postRequest(Constant.Purse.PAYPSDSET,params,Constant.Purse.PAYPSDSET);
    }
    /**
     * Pairs the phone number with the typed code; deleteCodeAfterCheck is always sent as 0.
     */
    public void phoneVerify(O2BallBaseActivity.NetRequestHelper helper , String mobilephone,String inputcode){
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobilephone",mobilephone);
        params.put("inputcode",inputcode);
        params.put("deleteCodeAfterCheck",0);
        helper.postRequest(Constant.BINDING_PHONE_TWO,params,Constant.BINDING_PHONE_TWO);
    }

    /**
     * 支付密码的验证
     * @param helper
     * @param paypwd
     */
    public void PsdVerify(O2BallBaseFragment.NetRequestHelper helper , String paypwd){
        HashMap<String, Object> params = new HashMap<>();
        params.put("paypwd",MD5Tool.MD5PsdSet(paypwd));
        helper.postRequest(Constant.Purse.PAYPSDVERIFY,params,Constant.Purse.PAYPSDVERIFY);
    }
    /**
     *   支付密码的重置
     */
    public void PsdReset(O2BallBaseFragment.NetRequestHelper helper , String oldpwd,String newpwd){
        HashMap<String, Object> params = new HashMap<>();
        params.put("oldpwd",oldpwd);
        params.put("newpwd",MD5Tool.MD5PsdSet(newpwd));
        helper.postRequest(Constant.Purse.PAYPSDRESET,params,Constant.Purse.PAYPSDRESET);
    }
    /**
     * 支付密码的验证手机验证
     */
    public void PsdSetByPhone(O2BallBaseFragment.NetRequestHelper helper , String vcode,String newpwd){
        HashMap<String, Object> params = new HashMap<>();
        params.put("vcode",vcode);
        params.put("newpwd",MD5Tool.MD5PsdSet(newpwd));
        helper.postRequest(Constant.Purse.PAYPSDSETBYPHONE,params,Constant.Purse.PAYPSDSETBYPHONE);
    }
    /**
     *  实体卡验证
     * @param helper
     * @param cardNum
     */
    public void CardVerify(O2BallBaseFragment.NetRequestHelper helper , String cardNum){
        HashMap<String, Object> params = new HashMap<>();
        // The key is cardNum here but cardnum in CardBound; each spelling is what goes into its
        // map, so keep them as they are.
        params.put("cardNum",cardNum);
        helper.postRequest(Constant.Purse.CARDVERIFY,params,Constant.Purse.CARDVERIFY);
    }
    /**
     * 实体卡绑定
     * @param helper
     * @param cardnum
     * @param cardpwd
     */
    public void CardBound(O2BallBaseFragment.NetRequestHelper helper , String cardnum,String cardpwd){
        HashMap<String, Object> params = new HashMap<>();
        params.put("cardnum",cardnum);
        params.put("cardpwd",cardpwd);
        helper.postRequest(Constant.Purse.CARDRELATION,params,Constant.Purse.CARDRELATION);
    }
    /**
     * 查看支付密码的设置情况
     */
    public void getSetPsdStatus(O2BallBaseActivity.NetRequestHelper helper){
        // Sends null as the parameter map, as getPurseInfor and getPurseIntro also do, instead of
        // an empty HashMap.
        helper.postRequest(Constant.Purse.PAYPSDSETSTATUS,null,Constant.Purse.PAYPSDSETSTATUS);
    }
    /**
     * 获取钱包信息
     */
    public void getPurseInfor(O2BallBaseActivity.NetRequestHelper helper){
        helper.postRequest(Constant.Purse.PURSE_INFO_URL,null,Constant.Purse.PURSE_INFO_URL);
    }
    /**
     * 努力豆介绍
     * @param helper
     */
    public void getPurseIntro(O2BallBaseActivity.NetRequestHelper helper){
        helper.postRequest(Constant.Purse.PURSEINTRODUCE,null,Constant.Purse.PURSEINTRODUCE);
    }


}
