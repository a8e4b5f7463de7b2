/*
 * Drives one MediaPlayer held by a lazily created singleton, tracking the current song, its list
 * position and whether playback is paused. play() either resumes a paused track or reloads the
 * current song's URL from the start, and the selection methods set currentSong and the position
 * before delegating to it. When a track ends, the completion callback picks the next song from the
 * publisher activity's static music list according to the static playMode and plays it.
 * releasePlayer frees the MediaPlayer and drops the singleton, so a later getInstance builds a
 * fresh one.
 */
package com.obmedex.music;

import android.media.MediaPlayer;
import android.util.Log;

import com.obmedex.ui.TCLivePublisherActivity;

import java.io.IOException;
import java.util.List;

/**
 * Description: 播放主流程业务类
 */
public class Player implements IPlayback, MediaPlayer.OnCompletionListener{

    private static final String TAG = "Player";

    /**
     * Shared by all callers and read only when a track finishes, so changing it affects what
     * happens after the current song ends.
     */
    public static PlayMode playMode = PlayMode.getDefault();
    /**
     * True only after a pause; it makes play() resume at the same position instead of reloading
     * the source.
     */
    private boolean isPaused;
    private int currentLocation;  // 单曲循环保持当前列表中的位置
    private static volatile Player sInstance;

    // 当前播放对象
    MusicLoader.MusicInfo currentSong = null;
    // MediaPlayer实例
    private MediaPlayer mPlayer;

    /**
     * Double-checked locking on the volatile field means concurrent first calls still create only
     * one Player.
     */
    public static Player getInstance() {
        if (sInstance == null) {
            synchronized (Player.class) {
                if (sInstance == null) {
                    sInstance = new Player();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化MediaPlayer
     */
    private Player() {
        mPlayer = new MediaPlayer();
        // Registering this instance lets onCompletion choose and start the next track
        // automatically.
        mPlayer.setOnCompletionListener(this);
    }

    @Override
    public boolean playNext() {
        return false;
    }

    @Override
    public boolean play() {
        if (isPaused) {
            mPlayer.start();
            isPaused = false;
            return true;
        }

        if (currentSong != null) {
            try {
                    // reset must precede setDataSource because a MediaPlayer already holding a
                    // source rejects a new one; prepare is synchronous, so this call blocks until
                    // the source is ready.
                    mPlayer.reset();
                    mPlayer.setDataSource(currentSong.getUrl());
                    mPlayer.prepare();
                    mPlayer.start();
                return true;
            } catch (IOException e) {
                // On an unreadable source the failure is logged and false is returned, with
                // isPaused still false.
                Log.e(TAG, "play: ", e );
            }

        }
        return false;

    }

    @Override
    public boolean play(MusicLoader.MusicInfo musicInfo, int location) {
        if (musicInfo == null) {
            return false;
        }

        currentLocation = location;

        // While something is playing this call acts as a pause toggle: the passed song is not
        // loaded, only its position is recorded.
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            isPaused = true;
            return true;
        }else{

            currentSong = musicInfo;
            return this.play();
        }


    }

    /**
     * 从头播放指定位置的歌曲
     */
    public boolean playLocation(MusicLoader.MusicInfo musicInfo, int location) {
        // Clearing isPaused forces play() down the reload path, so the chosen song starts from the
        // beginning even if another was paused; play()'s result is ignored and true is returned.
        currentLocation = location;
        isPaused = false;
        currentSong = musicInfo;
        this.play();
        return true;
    }

    @Override
    public boolean pause() {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            isPaused = true;
            return true;
        }
        return false;
    }

    @Override
    public boolean seekTo(int progress) {
        return false;
    }

    @Override
    public int getProgress() {
        return mPlayer.getCurrentPosition();
    }

    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The next song comes from the publisher activity's static list, so completion does
        // nothing until that list exists.
        List<MusicLoader.MusicInfo> musicList = TCLivePublisherActivity.musicList;
        if (null == musicList)return;

        int size = musicList.size();
        // SINGLE replays currentSong through the reload path; LOOP steps to the next position with
        // wraparound, e.g. with 5 songs position 4 becomes 5 and 5 % 5 gives 0; any other mode
        // truncates Math.random() * size to an index from 0 to size - 1 and leaves currentLocation
        // unchanged.
        if (playMode == PlayMode.SINGLE) {
            // 单曲模式，再放一次当前歌曲
            this.play();
        } else {
            if (playMode == PlayMode.LOOP) {
                // 如果播放模式为顺序模式，则放下一首
                currentLocation++;
                // 设置当前播放为新的位置
                currentLocation %= size;
                if (size < currentLocation) return;
                // 给当前播放歌曲赋值
                currentSong = musicList.get(currentLocation);
            } else {
                // 当前播放歌曲设为随机产生的位置上的一首（产生0—size之间的一个数）
                currentSong = musicList.get((int) (Math.random() * size));
            }
            this.play();
        }
    }

    @Override
    public void releasePlayer() {
        currentSong = null;
        // After release this instance can no longer play; clearing sInstance makes the next
        // getInstance create a new Player with its own MediaPlayer.
        mPlayer.reset();
        mPlayer.release();
        mPlayer = null;
        sInstance = null;
    }
}
