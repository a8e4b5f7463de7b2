// Stand-in for the Alivc player SDK's AccessKeyCallback: supplies the access key when asked.
package com.alivc.player;

public interface AccessKeyCallback {
    AccessKey getAccessToken();
}
