// Stand-in for the Alivc live recorder SDK's error listener.
package com.alibaba.livecloud.live;

public interface OnLiveRecordErrorListener {
    void onError(int errorCode);
}
