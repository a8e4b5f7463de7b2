// Stand-in for Tencent IM's TIMManager: a local in-process message hub; a message sent to a group the user is in reaches every message listener registered in this process.
package com.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TIMManager {
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_NOT_GROUP_MEMBER = 10007;

    private static final TIMManager INSTANCE = new TIMManager();
    final Handler handler = new Handler(Looper.getMainLooper());
    final Set<String> groups = new HashSet<>();
    private final List<TIMMessageListener> listeners = new ArrayList<>();
    private String loginUser = "";

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    /**
     * The user signature is ignored and login always succeeds, unlike the IM service, which
     * verifies it.
     */
    public void login(String identifier, String userSig, TIMCallBack callback) {
        loginUser = identifier == null ? "" : identifier;
        done(callback, 0);
    }

    public void logout(TIMCallBack callback) {
        loginUser = "";
        groups.clear();
        done(callback, 0);
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    void send(TIMConversation conversation, final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback) {
        // C2C and System conversations need only a signed-in user; the peer is never checked, and
        // the message is delivered within this process rather than to that peer.
        final int code = loginUser.isEmpty() ? ERR_NOT_LOGGED_IN
                : conversation.getType() == TIMConversationType.Group && !groups.contains(conversation.getPeer()) ? ERR_NOT_GROUP_MEMBER : 0;
        if (code == 0) {
            msg.sentBy(loginUser, conversation);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (code != 0) {
                    callback.onError(code, "message not sent");
                    return;
                }
                callback.onSuccess(msg);
                deliver(msg);
            }
        });
    }

    void deliver(TIMMessage msg) {
        for (TIMMessageListener l : new ArrayList<>(listeners)) {
            l.onNewMessages(Collections.singletonList(msg));
        }
    }

    void done(final TIMCallBack callback, final int code) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(code, "failed");
                }
            }
        });
    }
}
