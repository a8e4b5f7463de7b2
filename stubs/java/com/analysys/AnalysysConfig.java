// Stand-in for Analysys' AnalysysConfig: the settings passed to AnalysysAgent.init.
package com.analysys;

public class AnalysysConfig {
    public void setAppKey(String appKey) {
    }

    public void setChannel(String channel) {
    }

    public void setAutoProfile(boolean autoProfile) {
    }

    public void setEncryptType(EncryptEnum type) {
    }
}
