/*
 * Holds MusicInfo, an immutable record of one local song: its title, artist, playable url and
 * length, all fixed in the constructor.
 */
package com.obmedex.music;

/**
 * Local songs that can be played during a live broadcast.
 */
public class MusicLoader {

    public static class MusicInfo {
        private final String title;
        private final String artist;
        private final String url;
        /**
         * Milliseconds held in an int, which fits songs up to about 24 days long.
         */
        private final int duration;

        public MusicInfo(String title, String artist, String url, int duration) {
            this.title = title;
            this.artist = artist;
            this.url = url;
            this.duration = duration;
        }

        public String getTitle() {
            return title;
        }

        public String getArtist() {
            return artist;
        }

        public String getUrl() {
            return url;
        }

        /** Length in milliseconds. */
        public int getDuration() {
            return duration;
        }
    }
}
