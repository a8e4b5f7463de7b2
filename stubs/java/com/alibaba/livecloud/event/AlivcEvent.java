// Stand-in for the Alivc live recorder SDK's AlivcEvent: an event id with its data.
package com.alibaba.livecloud.event;

import android.os.Bundle;

public class AlivcEvent {
    private final int eventType;
    private final Bundle bundle;

    public AlivcEvent(int eventType, Bundle bundle) {
        this.eventType = eventType;
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
