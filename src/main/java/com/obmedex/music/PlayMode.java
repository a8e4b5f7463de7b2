package com.obmedex.music;

/**
 * What plays after a song ends: the same song, the next one, or a random one.
 */
public enum PlayMode {
    SINGLE, LOOP, SHUFFLE;

    public static PlayMode getDefault() {
        return LOOP;
    }
}
