/*
 * Static wrapper around a single waveTrack: open closes any existing track and starts a new one in
 * the given format, write forwards PCM bytes to it, and close releases it. getBuffer hands out one
 * shared byte array that grows on demand.
 */
package com.bramelia.wave;

public class wavePlayer 
{
	private static waveTrack wave=null;
	private static byte [] mbuffer = null;
	private static int Size =0;
	public static int open(int frequency, int channels, int sampBit)
	{
		if( wave != null )
		{
			close();
		}
		
		wave = new waveTrack( frequency, channels, sampBit );
		
		wave.init();
		return 0;
	}

	public static int write( byte buffer[], int offset, int counts)
	{
	    // Returns 1 when open has not run or close has run since.
	    if( wave == null ) return 1;
		return wave.playAudioTrack(buffer, offset, counts);
	}
	
	public static int close()
	{
	    if( wave == null ) return 0;
		wave.release();
		wave=null;
		return 0;
	}
	
	public static int stateChange( int state )
	{
		return 0;
	}
	
    public static int getMinBufferSize()
    {
        if( wave == null ) return 0;
        return wave.getMinBufferSize();
    }
	
	public static int initBuffer( int len )
	{
		freeBuffer();
		mbuffer = new byte[len];
        Size = len;
		return 0;
	}
	
	public static int freeBuffer()
	{
		if( mbuffer != null )
		{
			mbuffer = null;
		}
		Size = 0;
		return 0;
	}
	
	public static byte[] getBuffer( int len )
	{
		
		// The array only grows, so a smaller request returns the existing larger array, and
		// growing discards the old contents.
		if( Size < len )
		{
			initBuffer(len);
		}

		return mbuffer;
	}
}
