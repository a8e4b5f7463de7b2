/*
 * Signs in to the IM SDK with an identifier and a signature and reports the result to one
 * registered callback. On success it records the identifier as the last user info, which logout
 * clears. The callback field is read only when the SDK answers, so removing the callback before
 * then means the result is not reported.
 */
package com.obmedex.logic;

import com.tencent.TIMCallBack;
import com.tencent.TIMManager;

/**
 * Signs the user in to the live-room IM with the signature the app server issued.
 */
public class TCLoginMgr {

    public interface TCLoginCallback {
        void onSuccess();

        void onFailure(int code, String msg);
    }

    /** The account last signed in. */
    public static class TCUserInfo {
        public String identifier;
    }

    private static TCLoginMgr instance;
    private TCLoginCallback mCallback;
    private TCUserInfo mLastUserInfo;

    public static synchronized TCLoginMgr getInstance() {
        if (instance == null) {
            instance = new TCLoginMgr();
        }
        return instance;
    }

    public void setTCLoginCallback(TCLoginCallback callback) {
        mCallback = callback;
    }

    public void removeTCLoginCallback() {
        mCallback = null;
    }

    public TCUserInfo getLastUserInfo() {
        return mLastUserInfo;
    }

    public void signLogin(final String identifier, String userSig) {
        TIMManager.getInstance().login(identifier, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (mCallback != null) {
                    mCallback.onFailure(code, desc);
                }
            }

            @Override
            public void onSuccess() {
                TCUserInfo info = new TCUserInfo();
                info.identifier = identifier;
                // The record is set before the callback runs, so getLastUserInfo already returns
                // it inside onSuccess.
                mLastUserInfo = info;
                if (mCallback != null) {
                    mCallback.onSuccess();
                }
            }
        });
    }

    public void logout() {
        // Cleared before the SDK is asked, so the last user info is null at once, whatever the
        // logout result.
        mLastUserInfo = null;
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }
}
