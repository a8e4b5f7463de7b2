package com.obmedex.logic;

/**
 * Reports changes of the streamer's live state (0 live, 1 ended) to whoever listens.
 */
public class TCPusherMgr {

    public interface TCPusherListener {
        void onChangeLiveStatus(String userId, int status);
    }

    private static TCPusherMgr instance;
    private TCPusherListener mListener;

    public static synchronized TCPusherMgr getInstance() {
        if (instance == null) {
            instance = new TCPusherMgr();
        }
        return instance;
    }

    public void setPusherListener(TCPusherListener listener) {
        mListener = listener;
    }

    public void changeLiveStatus(String userId, int status) {
        if (mListener != null) {
            mListener.onChangeLiveStatus(userId, status);
        }
    }
}
