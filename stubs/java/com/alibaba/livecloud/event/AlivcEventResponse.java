// Stand-in for the Alivc live recorder SDK's AlivcEventResponse: handles one event.
package com.alibaba.livecloud.event;

public interface AlivcEventResponse {
    void onEvent(AlivcEvent event);
}
