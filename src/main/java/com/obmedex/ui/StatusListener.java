package com.obmedex.ui;

/**
 * Told of the player's state changes (TCLivePlayerActivity.CMD_START ... CMD_STOP).
 */
public interface StatusListener {
    void notifyStatus(int status);
}
