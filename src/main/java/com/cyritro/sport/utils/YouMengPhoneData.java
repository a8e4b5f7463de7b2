/*
 * Reads stored device details and the saved user id and password from shared preferences into a
 * parameter map. It extends the base activity so that this instance can serve as the Context for
 * those reads; its lifecycle hooks are empty and it gives layout id 0.
 */
package com.cyritro.sport.utils;

import com.cyritro.sport.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class YouMengPhoneData extends BaseActivity {

    public void request() {
        String mime = SharedPreferencesUtil.getStringData(YouMengPhoneData.this, "mime", "");
        String deviceOSName = SharedPreferencesUtil.getStringData(YouMengPhoneData.this, "deviceOSName", "");
        String devicetoken = SharedPreferencesUtil.getStringData(YouMengPhoneData.this, "devicetoken", "");
        String versionRelease = SharedPreferencesUtil.getStringData(YouMengPhoneData.this, "versionRelease", "");
        String versionSdk = SharedPreferencesUtil.getStringData(YouMengPhoneData.this, "versionSdk", "");
        String versionSdkInt = SharedPreferencesUtil.getStringData(YouMengPhoneData.this, "versionSdkInt", "");
        String username = SharedPreferencesUtil.getUserId(YouMengPhoneData.this);
        String password = SharedPreferencesUtil.getLastUserPwd(YouMengPhoneData.this);

        Map<String, String> params = new HashMap<>();
        params.put("mime", mime);
        // The entry uses the literal "android" rather than the deviceOSName value read above.
        params.put("deviceOSName", "android");
        params.put("devicetoken", devicetoken);
        params.put("versionRelease", versionRelease);
        params.put("versionSdk", versionSdk);
        params.put("versionSdkInt", versionSdkInt);
        params.put("username", username);
        params.put("password", password);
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

    @Override
    public int setLayoutId() {
        return 0;
    }
}
