/*
 * Plays raw PCM through an Android AudioTrack in streaming mode. The constructor maps a channel
 * count and bit depth to AudioFormat constants, and init builds the track with the platform's
 * minimum buffer size and starts playback. playAudioTrack queues bytes, and release stops and
 * frees the track. init must run before playAudioTrack, since mAudioTrack stays null until then.
 */
package com.bramelia.wave;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class waveTrack {

    AudioTrack mAudioTrack;
    int mFrequency;
    int mChannel;
    int mSampBit;
    int mMinBuffer=0;
    
    public waveTrack( int frequency, int channels, int sampBit )
    {
        mFrequency = frequency;
        // Channel counts other than 1 or 2, and depths other than 8 or 16, leave the field at 0.
        if( channels == 1 )
            mChannel = AudioFormat.CHANNEL_CONFIGURATION_MONO;
        else if( channels == 2 )
            mChannel = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
        if( sampBit == 8 )
            mSampBit = AudioFormat.ENCODING_PCM_8BIT;
        else if( sampBit == 16 )
            mSampBit = AudioFormat.ENCODING_PCM_16BIT;
    }
    
    public void init()
    {
        if( mAudioTrack != null )
        {
            release();
        }
        
        mMinBuffer =
        AudioTrack.getMinBufferSize(mFrequency,
        mChannel,
        mSampBit);
        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mFrequency,
        mChannel, mSampBit, mMinBuffer, AudioTrack.MODE_STREAM);
        mAudioTrack.play(); // 开始播放
            
    }
    
    public void release()
    {
        if( mAudioTrack != null )
        {
            mAudioTrack.stop(); // 停止播放
            mAudioTrack.release(); // 释放底层资源。
            
            mAudioTrack = null;
        }
    }
    
    public int playAudioTrack(byte[] data, int offset, int lenghth) {

        // Null or empty data returns 0 without touching the track, and an exception from write is
        // printed and also yields 0.
        if( data == null || data.length == 0) return 0;
        int retVal=0;
        try
        {
            retVal=mAudioTrack.write(data, offset, lenghth);
        }
        catch(Exception e )
        {
        	e.printStackTrace();
        }
        return retVal;

    }
    
    /**
     * Twice the platform minimum, recomputed from the stored format rather than read from
     * mMinBuffer.
     */
    public int getPrimePlaySize() {
        return 2 * AudioTrack.getMinBufferSize(mFrequency,
        mChannel, mSampBit);
    }
    
    public int getMinBufferSize()
    {
        return mMinBuffer;
    }
}
