// Stand-in for the Alivc player SDK's AccessKey: an access key id and secret.
package com.alivc.player;

public class AccessKey {
    private final String accessKeyId;
    private final String accessKeySecret;

    public AccessKey(String accessKeyId, String accessKeySecret) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }
}
