// Stand-in for the Alivc live recorder SDK's AlivcEventSubscriber: an event id and the response to it.
package com.alibaba.livecloud.event;

public class AlivcEventSubscriber {
    private final int eventType;
    private final AlivcEventResponse response;

    public AlivcEventSubscriber(int eventType, AlivcEventResponse response) {
        this.eventType = eventType;
        this.response = response;
    }

    public int getEventType() {
        return eventType;
    }

    public AlivcEventResponse getResponse() {
        return response;
    }
}
