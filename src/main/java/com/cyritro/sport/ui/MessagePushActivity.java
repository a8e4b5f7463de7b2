/*
 * Shows the push-notification switches and keeps three things in step when one flips: the
 * MiPushClient topic subscription, a "true" or "false" string in shared preferences stored under
 * the switch's field name, and a SAVE_SYSTEM_SETTING post that sets the matching key to "1" or
 * "0". The master switch sb_jieshou drives the four topic switches by calling setChecked on them.
 * Because those calls change their state, the topic switches' own listeners also run and send
 * their own one-key posts. On resume the screen requests ME_SETTINGS, and parserUserSetting
 * applies the reply through setChecked, which can fire the same listeners again. Each of the six
 * check listeners sets the shared Constant.MI_PUSH_SUBCRIB to 1 after it runs.
 */
package com.cyritro.sport.ui;

import android.content.ContentValues;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.UserReplayPostBean;
import com.cyritro.sport.bean.UserSettings;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.kyleduo.switchbutton.SwitchButton;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashMap;

public class MessagePushActivity extends BaseActivity {

    /**
     * Master switch. When it is off, the four topic switches are forced off and their container
     * quanju_ll is hidden. Turning it on also turns sb_voice on, but turning it off leaves
     * sb_voice as it is.
     */
    private SwitchButton sb_jieshou;
    private SwitchButton sb_hot;
    private SwitchButton sb_watch;
    private SwitchButton sb_ticket;
    private SwitchButton sb_friends;
    /**
     * Sound switch, tied to the push_sound topic and key rather than to one of the five topics the
     * master switch subscribes.
     */
    private SwitchButton sb_voice;

    private ImageView btn_confirm_false;
    /**
     * Container that is hidden whenever the master switch goes off, both from the master listener
     * and from onResume.
     */
    private LinearLayout quanju_ll;
    private ContentValues cv = new ContentValues();

    @Override
    public void processLogic() {

    }

    @Override
    public void initView() {
        btn_confirm_false = (ImageView) findViewById(R.id.btn_confirm_false);
        sb_jieshou = (SwitchButton) findViewById(R.id.sb_jieshou);
        sb_hot = (SwitchButton) findViewById(R.id.sb_hot);
        sb_watch = (SwitchButton) findViewById(R.id.sb_watch);
        sb_ticket = (SwitchButton) findViewById(R.id.sb_ticket);
        sb_friends = (SwitchButton) findViewById(R.id.sb_friends);
        sb_voice = (SwitchButton) findViewById(R.id.sb_voice);
        quanju_ll = (LinearLayout) findViewById(R.id.quanju_ll);
    }

    /**
     * Writes "false" for all six switch keys, including sb_voice, which the master switch's off
     * branch never writes. It changes only preferences, not the switches, the topics or the
     * server.
     */
    private void initHashMap() {

        SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_jieshou", "false");
        SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_hot", "false");
        SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_watch", "false");
        SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_ticket", "false");
        SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_friends", "false");
        SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_voice", "false");
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_message_push;
    }

    @Override
    public void setListener() {
        // The back image closes the screen without sending anything further.
        btn_confirm_false.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //总开关接收消息的监听
        sb_jieshou.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Off branch. The topics are unsubscribed first, and then the child switches are
                // unchecked. Each child that was on fires its listener, which unsubscribes its
                // topic again and posts its own key as "0". For example, with all four children
                // on, this sends four one-key posts before the push=0 post below.
                if (!isChecked) {
                    MiPushClient.unsubscribe(getApplication().getApplicationContext(), "push", null);
                    MiPushClient.unsubscribe(getApplication().getApplicationContext(), "push_news", null);
                    MiPushClient.unsubscribe(getApplication().getApplicationContext(), "push_match", null);
                    MiPushClient.unsubscribe(getApplication().getApplicationContext(), "push_ticket", null);
                    MiPushClient.unsubscribe(getApplication().getApplicationContext(), "push_sns", null);
                    sb_hot.setChecked(false);
                    sb_friends.setChecked(false);
                    sb_ticket.setChecked(false);
                    sb_watch.setChecked(false);
                    // These writes repeat the "false" values the child listeners have just saved.
                    // sb_voice keeps its stored value.
                    SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_jieshou", "false");
                    SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_hot", "false");
                    SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_watch", "false");
                    SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_ticket", "false");
                    SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_friends", "false");
                    //布局影藏
                    quanju_ll.setVisibility(View.GONE);
                    //服务器
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    // Only the master key goes in this map. The child keys reach the server
                    // through the child listeners' own posts.
                    params.put("push", "0");
                    postRequest(Constant.SAVE_SYSTEM_SETTING, params, Constant.SAVE_SYSTEM_SETTING);
                } else {
                    // On branch. Preferences are written before the switches are checked, so each
                    // child listener that fires rewrites the same "true" and subscribes its topic
                    // a second time. push_sound is not subscribed here; the sb_voice listener does
                    // that if setChecked(true) changes its state.
                    MiPushClient.subscribe(getApplication().getApplicationContext(), "push", null);
                    MiPushClient.subscribe(getApplication().getApplicationContext(), "push_news", null);
                    MiPushClient.subscribe(getApplication().getApplicationContext(), "push_match", null);
                    MiPushClient.subscribe(getApplication().getApplicationContext(), "push_ticket", null);
                    MiPushClient.subscribe(getApplication().getApplicationContext(), "push_sns", null);

                    SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_jieshou", "true");
                    SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_watch", "true");
                    SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_hot", "true");
                    SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_ticket", "true");
                    SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_friends", "true");
                    //布局显示
                    quanju_ll.setVisibility(View.VISIBLE);
                    // On a CompoundButton, setChecked runs the listener only when the state
                    // actually changes. Children that are already on therefore send no post of
                    // their own.
                    sb_hot.setChecked(true);
                    sb_friends.setChecked(true);
                    sb_ticket.setChecked(true);
                    sb_watch.setChecked(true);
                    sb_voice.setChecked(true);
                    //服务器
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    // Unlike the off branch, every topic key is sent at once, plus push_others,
                    // which no switch on this screen controls. push_sound is left out of this map.
                    params.put("push", "1");
                    params.put("push_news", "1");
                    params.put("push_match", "1");
                    params.put("push_ticket", "1");
                    params.put("push_sns", "1");
                    params.put("push_others", "1");
                    postRequest(Constant.SAVE_SYSTEM_SETTING, params, Constant.SAVE_SYSTEM_SETTING);
                }
                //监听了消息的订阅
                Constant.MI_PUSH_SUBCRIB = 1;
            }
        });

        //热门资讯
        sb_hot.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each topic listener follows the same order: change the MiPushClient topic, store
                // the string under the switch's name, then post one key to SAVE_SYSTEM_SETTING.
                // sb_hot maps to push_news.
                if (!isChecked) {
                    MiPushClient.unsubscribe(getApplication().getApplicationContext(), "push_news", null);
                    SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_hot", "false");
                    //服务器
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("push_news", "0");
                    postRequest(Constant.SAVE_SYSTEM_SETTING, params, Constant.SAVE_SYSTEM_SETTING);
                } else {
                    MiPushClient.subscribe(getApplication().getApplicationContext(), "push_news", null);
                    SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_hot", "true");
                    //服务器
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("push_news", "1");
                    postRequest(Constant.SAVE_SYSTEM_SETTING, params, Constant.SAVE_SYSTEM_SETTING);
                }
                //监听了消息的订阅
                Constant.MI_PUSH_SUBCRIB = 1;
            }
        });

        //声音
        sb_voice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //服务器
                if (!isChecked) {
                    // push_sound is treated like a topic, but the master switch's off branch never
                    // reaches it.
                    MiPushClient.unsubscribe(getApplication().getApplicationContext(), "push_sound", null);
                    SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_voice", "false");

                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("push_sound", "0");
                    postRequest(Constant.SAVE_SYSTEM_SETTING, params, Constant.SAVE_SYSTEM_SETTING);
                } else {
                    MiPushClient.subscribe(getApplication().getApplicationContext(), "push_sound", null);
                    SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_voice", "true");

                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("push_sound", "1");
                    postRequest(Constant.SAVE_SYSTEM_SETTING, params, Constant.SAVE_SYSTEM_SETTING);
                }
                //监听了消息的订阅
                Constant.MI_PUSH_SUBCRIB = 1;
            }
        });

        //直播观战提醒
        sb_watch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    // sb_watch maps to the push_match topic and key.
                    MiPushClient.unsubscribe(getApplication().getApplicationContext(), "push_match", null);
                    SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_watch", "false");

                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("push_match", "0");
                    postRequest(Constant.SAVE_SYSTEM_SETTING, params, Constant.SAVE_SYSTEM_SETTING);
                } else {
                    MiPushClient.subscribe(getApplication().getApplicationContext(), "push_match", null);
                    SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_watch", "true");

                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("push_match", "1");
                    postRequest(Constant.SAVE_SYSTEM_SETTING, params, Constant.SAVE_SYSTEM_SETTING);
                }
                //监听了消息的订阅
                Constant.MI_PUSH_SUBCRIB = 1;
            }
        });
        //订票提醒
        sb_ticket.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    // sb_ticket maps to the push_ticket topic and key.
                    MiPushClient.unsubscribe(getApplication().getApplicationContext(), "push_ticket", null);
                    SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_ticket", "false");

                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("push_ticket", "0");
                    postRequest(Constant.SAVE_SYSTEM_SETTING, params, Constant.SAVE_SYSTEM_SETTING);
                } else {
                    MiPushClient.subscribe(getApplication().getApplicationContext(), "push_ticket", null);
                    SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_ticket", "true");

                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("push_ticket", "1");
                    postRequest(Constant.SAVE_SYSTEM_SETTING, params, Constant.SAVE_SYSTEM_SETTING);
                }
                //监听了消息的订阅
                Constant.MI_PUSH_SUBCRIB = 1;
            }
        });
        //动态
        sb_friends.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    // sb_friends maps to the push_sns topic and key, even though its preference
                    // key is sb_friends.
                    MiPushClient.unsubscribe(getApplication().getApplicationContext(), "push_sns", null);
                    SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_friends", "false");

                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("push_sns", "0");
                    postRequest(Constant.SAVE_SYSTEM_SETTING, params, Constant.SAVE_SYSTEM_SETTING);
                } else {
                    MiPushClient.subscribe(getApplication().getApplicationContext(), "push_sns", null);
                    SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_friends", "true");

                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("push_sns", "1");
                    postRequest(Constant.SAVE_SYSTEM_SETTING, params, Constant.SAVE_SYSTEM_SETTING);
                }
                //监听了消息的订阅
                Constant.MI_PUSH_SUBCRIB = 1;
            }
        });
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String requestMark) {
        super.onSuccess(responseInfo, requestMark);
        // requestMark is the third argument given to postRequest. Both posts in this class pass
        // their URL constant as the mark.
        if (requestMark == Constant.SAVE_SYSTEM_SETTING) {
            // The save reply is parsed, but no switch or preference is changed from it.
            BaseDataBean baseDataBean = JsonUtil.parseDataObject(responseInfo.result, UserReplayPostBean.class);
            int code = baseDataBean.code;
        }
        // The settings reply is the only path by which server state flows back into the switches.
        if (requestMark.equals(Constant.ME_SETTINGS)) {
            //设置信息的接口
            parserUserSetting(responseInfo.result);
        }
    }

    private void parserUserSetting(String result) {
        // If the reply has no data, the method returns without touching any switch.
        BaseDataBean<UserSettings> baseDataBean = JsonUtil.parseDataObject(result, UserSettings.class);
        UserSettings rows = baseDataBean.data;
        if (rows == null) {
            return;
        }
        // push is applied first, so its cascade runs before the individual flags below. Turning it
        // on sets every child and sb_voice on, and turning it off sets the four children off. The
        // checks below then set each switch from its own value, even while quanju_ll is hidden,
        // except that the four children stay off while push is off.
        if (rows.push == 1) {
            sb_jieshou.setChecked(true);
        } else {
            sb_jieshou.setChecked(false);
        }
        // A child switch is checked only when both push and its own flag are 1. Example, starting
        // with every switch off, push=1 and push_news=0: the master goes on, cascades sb_hot on
        // and posts all keys as "1". The line below then turns sb_hot off, unsubscribing push_news
        // and posting push_news=0.
        if (rows.push == 1 && rows.push_match == 1) {

            sb_watch.setChecked(true);
        } else {

            sb_watch.setChecked(false);
        }
        if (rows.push == 1 && rows.push_news == 1) {
            sb_hot.setChecked(true);
        } else {
            sb_hot.setChecked(false);
        }
        if (rows.push == 1 && rows.push_sns == 1) {
            sb_friends.setChecked(true);
        } else {
            sb_friends.setChecked(false);
        }
        if (rows.push == 1 && rows.push_ticket == 1) {
            sb_ticket.setChecked(true);
        } else {
            sb_ticket.setChecked(false);
        }
        // Sound is applied last and does not depend on push, so it can end up off even after the
        // master cascade turned it on.
        if (rows.push_sound == 1) {
            sb_voice.setChecked(true);
        } else {
            sb_voice.setChecked(false);
        }
    }

    /**
     * Posts an empty parameter map, and the reply arrives in onSuccess under the ME_SETTINGS mark.
     * Nothing is sent if the constant is empty.
     */
    private void PostUserSettings() {
        if (!TextUtils.isEmpty(Constant.ME_SETTINGS)) {
            HashMap<String, Object> mapParams = new HashMap<>();
            postRequest(Constant.ME_SETTINGS, mapParams, Constant.ME_SETTINGS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Settings are fetched only when a user id is stored.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getApplicationContext()))) {
            PostUserSettings();
        }
        // This check uses whatever state the switches hold at this moment. Unchecking a child that
        // is on fires its listener, which unsubscribes its topic and posts "0". sb_voice is not
        // touched.
        if (!sb_jieshou.isChecked()) {
            sb_hot.setChecked(false);
            sb_friends.setChecked(false);
            sb_ticket.setChecked(false);
            sb_watch.setChecked(false);
            quanju_ll.setVisibility(View.GONE);
        }

    }
}
