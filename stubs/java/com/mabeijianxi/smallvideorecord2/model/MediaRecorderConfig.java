// Stand-in for mabeijianxi small-video-record's MediaRecorderConfig: recording settings, built with
// the library's (misspelt) Buidler. No setting is used, since nothing is recorded here.
package com.mabeijianxi.smallvideorecord2.model;

public class MediaRecorderConfig {

    public static class Buidler {
        public MediaRecorderConfig build() {
            return new MediaRecorderConfig();
        }
    }
}
