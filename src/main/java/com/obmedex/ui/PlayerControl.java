package com.obmedex.ui;

/**
 * The replay controls, shown while started; the user's commands go to a ControllerListener.
 */
public class PlayerControl {

    public interface ControllerListener {
        void notifyController(int event, int extraValue);
    }

    private boolean mStarted;

    public void start() {
        mStarted = true;
    }

    public void stop() {
        mStarted = false;
    }
}
