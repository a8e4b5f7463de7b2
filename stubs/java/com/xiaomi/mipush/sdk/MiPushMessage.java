// Stand-in for MiPush's MiPushMessage: a pushed message.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * Only content, topic, alias and the notified flag are kept; MiPush's message also carries fields
 * such as its id, title, description and extras.
 */
public class MiPushMessage implements Serializable {
    private String content, topic, alias;
    private boolean notified;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public boolean isNotified() {
        return notified;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }
}
