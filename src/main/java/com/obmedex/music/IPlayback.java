/*
 * Playback contract: callers pick a song by MusicLoader.MusicInfo and list position, toggle or
 * pause it, seek, query progress and state, and finally release the underlying player.
 */
package com.obmedex.music;

public interface IPlayback {

    /**
     * 播放下一首
     */
    boolean playNext();

    /**
     * 播放音乐
     */
    boolean play(MusicLoader.MusicInfo musicInfo, int location);

    /**
     * 播放/暂停音乐
     */
    boolean play();

    /**
     * 暂停音乐
     */
    boolean pause();

    /**
     * 设置进度
     */
    boolean seekTo(int progress);

    /**
     * 获取当前进度
     */
    int getProgress();

    /**
     * 是否在播放音乐
     */
    boolean isPlaying();

   /**
    * 释放播放器
     **/
    void releasePlayer();

}
