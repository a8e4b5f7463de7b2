package com.cyritro.sport.utils;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * Holds the app's name for ShareSDK's callback type, so screens and adapters can be handed to
 * Platform.setPlatformActionListener and OnekeyShare.setCallback as share listeners.
 */
public class ShareSDKConfigUtil {

    public interface MPlatformActionListener extends PlatformActionListener {
    }
}
