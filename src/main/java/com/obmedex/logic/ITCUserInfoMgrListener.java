package com.obmedex.logic;

/**
 * Result of setting or querying the live user's profile; code 0 means success.
 */
public interface ITCUserInfoMgrListener {

    void OnQueryUserInfo(int error, String errorMsg);

    void OnSetUserInfo(int error, String errorMsg);
}
