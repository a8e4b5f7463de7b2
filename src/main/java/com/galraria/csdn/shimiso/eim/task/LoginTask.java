/*
 * Logs in to the XMPP server on a background thread and reports the result through static flags on
 * JoinLiao. doInBackground runs login, which connects, authenticates, processes offline messages
 * and announces presence, then maps the outcome to a code. onPostExecute turns code 0 into started
 * services and a logged-in flag, and clears JoinLiao.isLogoining. When login failed while AppData
 * still holds a user, it schedules a broadcast two seconds later through loginHanler.
 */
package com.galraria.csdn.shimiso.eim.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cyritro.sport.data.AppData;
import com.galraria.csdn.shimiso.eim.activity.IActivitySupport;
import com.galraria.csdn.shimiso.eim.comm.Constant;
import com.galraria.csdn.shimiso.eim.manager.OfflineMsgManager;
import com.galraria.csdn.shimiso.eim.manager.XmppConnectionManager;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.XMPPError;

public class LoginTask extends AsyncTask<String, Integer, Integer> {

    private Context context;
    private IActivitySupport activitySupport;

    public static LoginTask instance;

    /**
     * Created with the constructing thread's looper, so the task must be built on a thread that
     * has one; the delayed message broadcasts com.chat.login.action only if a user is still
     * recorded when it fires.
     */
    public Handler loginHanler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (AppData.LOGIN_USER_INFO != null) {
                context.sendBroadcast(new Intent("com.chat.login.action"));
            }
            loginHanler.removeMessages(0);
        }
    };

    public LoginTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Integer doInBackground(String... params) {
        // params are not used; the credentials are fixed inside login.
        Integer flag = login();
        return flag;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
    }

    @Override
    protected void onPostExecute(Integer result) {
        // A code other than 0, 3, 4 or 5 would match no case and leave isAlreadyLogin unchanged;
        // login returns only these four.
        switch (result) {
            case 0:
                JoinLiao.startService(context);
                JoinLiao.isAlreadyLogin = true;
                break;
            case 3:
                JoinLiao.isAlreadyLogin = false;
                Log.i("JoinLiao", "错误的用户名或密码");
                break;
            case 4:
                JoinLiao.isAlreadyLogin = false;
                Log.i("JoinLiao", "无法连接到服务器");
                break;
            case 5:
                JoinLiao.isAlreadyLogin = false;
                Log.i("JoinLiao", "发生未知异常,连接失败");
                break;
        }
        JoinLiao.isLogoining = false;
        //如果未登录成功，2s后发送登录广播
        if (!JoinLiao.isAlreadyLogin) {
            if (AppData.LOGIN_USER_INFO!=null){
                loginHanler.sendEmptyMessageDelayed(0, 2000);
            }else {
                loginHanler.removeMessages(0);
            }
        }
        instance = null;
        super.onPostExecute(result);
    }

    /**
     * Returns 0 on success and 3 when the server error code is 401 or 403. An XMPPException
     * without an XMPPError keeps code 0 and gives 4, as does any other XMPPException; every other
     * exception gives 5.
     */
    private Integer login() {
        String mUsername = Constant.USERNAME1;
        String mPassword = Constant.PASSWORD1;
        int code = 0;
        try {
            XMPPConnection connection = XmppConnectionManager.getInstance()
                    .init();
            // The connection must connect before login, and presence is sent only after offline
            // messages have been handled.
            connection.connect();
            connection.login(mUsername, mPassword, "Smack");
            OfflineMsgManager.getInstance(context)
                    .dealOfflineMsg(connection);
            Presence presence = new Presence(Presence.Type.available);
            connection.sendPacket(presence);
        } catch (Exception e) {
            if (e instanceof XMPPException) {
                XMPPException xe = (XMPPException) e;
                final XMPPError error = xe.getXMPPError();
                if (error != null) {
                    code = error.getCode();
                }
                if (code == 401) {
                    return 3;
                } else if (code == 403) {
                    return 3;
                }
                return 4;
            } else {
                return 5;
            }
        }
        return 0;
    }
}
