/*
 * String tags for EventBus messages. They are final, so they can be used as compile-time
 * constants.
 */
package com.cyritro.sport.data;

public class EventBusTag {
    /**
     * 消息接受TAG
     */

    //登录成功
    public static final String LOGINSUCESS = "LOGINSUCESS";

    //竞猜中心更新
    public static final String JOIN_OR_OUT = "JOIN_OR_OUT";

}
