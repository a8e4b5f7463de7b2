// Stand-in for aSmack's XEP-0199 ping failure callback.
package org.jivesoftware.smackx.ping;

public interface PingFailedListener {
    void pingFailed();
}
