package com.cyritro.sport.chat;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyritro.sport.AppTest;
import com.cyritro.sport.data.AppData;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.ui.MainActivity;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.galraria.csdn.shimiso.eim.activity.im.RoomChatActivity;
import com.galraria.csdn.shimiso.eim.manager.XmppConnectionManager;
import com.galraria.csdn.shimiso.eim.model.LiaoTianBean;
import com.galraria.csdn.shimiso.eim.task.JoinLiao;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/** Chat test helpers: the app's user logged in to the chat server, and other users on plain Smack connections. */
public abstract class ChatBase extends AppTest {
    private final List<XMPPConnection> others = new ArrayList<>();

    /** A new user saved as the login screen saves it; MainActivity then logs in to chat and the services start. */
    protected static JSONObject chatUser() throws Exception {
        JSONObject user = loggedInUser();
        JSONObject answer = new JSONObject();
        answer.put("code", 100);
        answer.put("success", true);
        answer.put("now", System.currentTimeMillis());
        answer.put("data", user);
        SharedPreferencesUtil.saveStringData(app(), Constant.USER_LOGIN_OBTAIN_USER_INFO, answer.toJSONString());
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("chat login", () -> JoinLiao.isAlreadyLogin);
        // the services the login started, created as Android would
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            Robolectric.buildService(Class.forName(i.getComponent().getClassName()).asSubclass(android.app.Service.class), i)
                    .create().startCommand(0, 1);
        }
        return user;
    }

    /** Another user of the app, talking over a plain Smack connection. */
    protected XMPPConnection otherParty(JSONObject user) throws Exception {
        String name = "chat_" + user.getIntValue("userId");
        XMPPConnection c = new XMPPConnection(new ConnectionConfiguration("chat.sport.example", 5222, "sportclub.example"));
        c.connect();
        c.login(name, name, "test");
        others.add(c);
        return c;
    }

    /** A text message as the app sends it, from the given user. */
    protected static String textFrom(JSONObject user, String words) {
        LiaoTianBean bean = new LiaoTianBean();
        bean.messageId = UUID.randomUUID().toString();
        bean.messageContent = words;
        bean.genere = 1;
        bean.u = new LiaoTianBean.U();
        bean.u.userId = user.getIntValue("userId");
        bean.u.userName = user.getString("username");
        bean.u.showName = user.getString("showName");
        bean.u.certStatus = 0;
        return JSON.toJSONString(bean);
    }

    /** The first shown view whose text contains the words, or null. */
    protected static TextView shown(View root, String words) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(words)) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) root).getChildAt(i), words);
            if (found != null) return found;
        }
        return null;
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Chat state is static: each test starts as a new process would, and leaves no session behind. */
    @Before
    @After
    public void noChatSession() {
        for (XMPPConnection c : others) c.disconnect();
        XmppConnectionManager.getInstance().disconnect();
        JoinLiao.isAlreadyLogin = false;
        JoinLiao.isConflict = false;
        AppData.LOGIN_USER_INFO = null;
        RoomChatActivity.roomChat = null;
    }
}
