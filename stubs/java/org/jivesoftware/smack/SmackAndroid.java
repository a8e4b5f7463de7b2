// Stand-in for aSmack's SmackAndroid: one-time Smack set-up for an Android application.
package org.jivesoftware.smack;

import android.content.Context;

public class SmackAndroid {
    private static SmackAndroid instance;

    private SmackAndroid() {
        // Loads Smack's configuration (providers, reply timeout) from the jars on the class path.
        SmackConfiguration.getVersion();
    }

    public static synchronized SmackAndroid init(Context context) {
        if (instance == null) {
            instance = new SmackAndroid();
        }
        return instance;
    }
}
