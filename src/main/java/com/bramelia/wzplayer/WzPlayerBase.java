/*
 * Holds the codes shared by the player layer (media types, playback states, audio and video render
 * back ends, listener events), small float geometry classes, and a base player whose methods do
 * nothing and return fixed defaults: -1 from openFile, 0 or 0.0 from queries, and
 * WZPLAYER_STATE_UNINIT from getState. VideoMode.modeChange turns a display mode plus source and
 * view sizes into a placement rectangle, and hands ratio-based fits to modeAcesptChange.
 * doubleToTimeStr formats whole seconds as hh:mm:ss.
 */
package com.bramelia.wzplayer;

public class WzPlayerBase {
	
	//媒体典型，对应播放引擎
	public static final int WZMEDIA_TYPE_FILE			=0;		//常规文件
	/**
	 * AUDIO shares value 0 with FILE, and ENCRYPT shares 1 with VIDEO, so code comparing values
	 * cannot tell either pair apart.
	 */
	public static final int WZMEDIA_TYPE_AUDIO			=0;		//音频文件
	public static final int WZMEDIA_TYPE_VIDEO			=1;		//视频文件
	public static final int WZMEDIA_TYPE_ENCRYPT		=1;		//加密文件
	public static final int WZMEDIA_TYPE_HTTP			=2;		//Http Url
	public static final int WZMEDIA_TYPE_RTSP			=3;		//Rtsp Url
	public static final int WZMEDIA_TYPE_BT				=4;		//BT '磁力链接'
	public static final int WZMEDIA_TYPE_STREAM			=5;		//实时流
	public static final int WZMEDIA_TYPE_MMS			=6;		//MMS Url
	
	//媒体播放状态
	public static final int WZPLAYER_STATE_INIT=0;      //初始化
	public static final int WPZLYAER_STATE_STOP=1;		//停止
	public static final int	WZPLAYER_STATE_PLAYING=2;	//播放
	public static final int WZPLAYER_STATE_PAUSE=3;		//暂停
	public static final int	WZPLAYER_STATE_BUFFERING=4;	//缓冲中
	public static final int WZPLAYER_STATE_COMPLETED=5;	//播放完毕
	public static final int WZPLAYER_STATE_SEEK		=6; //拖动中
	public static final int WZPLAYER_STATE_UNINIT	=7;	//未初始化

	//音频渲染引擎
	public static final int WZAUDIO_RENDER_WAVE		=0; //WAVE声音渲染
	public static final int WZAUDIO_RENDER_DSOUND	=1; //DIRECTSOUND声音渲染
	public static final int WZAUDIO_RENDER_XAUDIO2	=2; //XAUDIO2声音渲染
	public static final int WZAUDIO_RENDER_ANDROID_TRACK =3; //ANDROD声音渲染
	public static final int WZAUDIO_RENDER_ANDROID_TRACK2 =7; //ANDROD声音渲染（使用AudioTrack播放）
	public static final int WZAUDIO_RENDER_ANDROID_OPENSL =4; //OpenSL es Android自带
	public static final int WZAUDIO_RENDER_OPENAL	=5; //OPENAL（可在Android/ios/windows上使用）
	public static final int WZAUDIO_RENDER_IOS_AUDIOQUEUE	=6; //IOS AUDIOQUEUE(仅在IOS使用)


	//视频渲染引擎
	public static final int WZVIDEO_RENDER_NOVIDEO	=0;	//无视频
	public static final int WZVIDEO_RENDER_GDI		=1;	//WINDOWS GDI
	public static final int WZVIDEO_RENDER_DDRAW	=2;	//DIRECT DRAW
	public static final int WZVIDEO_RENDER_D3D		=3;	//DIRECTX 9.0
	public static final int WZVIDEO_RENDER_OGL		=4;	//OPENGL 2.0
	public static final int WZVIDEO_RENDER_ANDROID_SUF	=5; //ANDROID SURFACE
	public static final int WZVIDEO_RENDER_IOS_SUF	=6; //ios S surface
	public static final int WZVIDEO_RENDER_OPENCV	=7;	//OPENCV（Android)
	public static final int WZVIDEO_RENDER_OPENGLES	=8;	//OPENGLES（Android)
	public static final int WZVIDEO_RENDER_GDIPLUS  =9; //GDIPLUS
	public static final int WZVIDEO_RENDER_OPENGLESASYNC		=10;	//OPENGLESASYNC（Android)
	public static final int WZVIDEO_RENDER_OPENGLES2	=11;	//OpenGL ES 2.X (Android 2.X)
	public static final int WZVIDEO_RENDER_ANDROIDBITMAP	=12;	//ANDROID BITMAP
	
	/**
	 * Float width and height; modeChange takes one for the source video and one for the target
	 * view.
	 */
	public static class VideoSize
	{
		public VideoSize() { }
		public VideoSize(float w, float h) {width=w; height=h;}
		public float width=0;
		public float height=0;
	}
	
	/**
	 * Where the video lands in the view: left and top are offsets from the view's origin and may
	 * be negative.
	 */
	public static class VideoRect
	{
		public VideoRect() { }
		public VideoRect(float left, float top, float width, float height)
		{ this.left=left; this.top=top; this.width=width; this.height=height;}
		public float left=0;
		public float top=0;
		public float width=0;
		public float height=0;
	}
	
	public static class VideoMode
	{
		//各种显示模式（怎样使视频适合视窗）
		public static final int VIDEO_MODE_FULL     = 0; //拉长使填满视窗
		public static final int VIDEO_MODE_VSIZE	= 1; //原视频尺寸
		public static final int VIDEO_MODE_16_9     = 2; //16/9窗口
		public static final int VIDEO_MODE_4_3      = 3; //4/3窗口
		
		
		/**
		 * aspect is height divided by width. When it exceeds the view's height/width, width fills
		 * the view and the rect is centred vertically; otherwise height fills it and the rect is
		 * centred horizontally. E.g. aspect 0.75 in a 1920x1080 view: 0.75 > 0.5625, so width
		 * 1920, height 1440, top (1080-1440)/2 = -180.
		 */
		private VideoRect modeAcesptChange(float aspect, VideoSize inSize, VideoSize outSize )
		{
			VideoRect rect = new VideoRect();
			
			if( aspect > outSize.height/outSize.width )
			{
				rect.width = outSize.width;
				rect.height = outSize.width*aspect;
				rect.top = (outSize.height- rect.height)/2;
			}
			else
			{
				rect.height = outSize.height;
				rect.width = outSize.height/aspect;
				rect.left = (outSize.width-rect.width)/2;
			}
			return rect;
		}
		
		/**
		 * Maps a display mode to a rectangle within outSize. FULL stretches to the whole view and
		 * ignores aspect, and an unknown mode returns null.
		 */
		public VideoRect modeChange( int mode, VideoSize inSize, VideoSize outSize )
		{
			switch( mode )
			{
				case WzPlayerBase.VideoMode.VIDEO_MODE_FULL:
				{
					VideoRect rect = new VideoRect();
					rect.width = outSize.width;
					rect.height = outSize.height;
					return rect;
				}
				case WzPlayerBase.VideoMode.VIDEO_MODE_VSIZE:
				{
					//窗口大小比视频长宽都要大，就按照视频长宽显示，否则进行自适应比例
					if( outSize.width > inSize.width && outSize.height > inSize.height )
					{
						// E.g. 640x360 in a 1280x720 view gives left (1280-640)/2 = 320 and top
						// (720-360)/2 = 180.
						VideoRect rect = new VideoRect();
						rect.width = inSize.width;
						rect.left = (outSize.width-rect.width)/2;
						rect.height = inSize.height;
						rect.top = (outSize.height-rect.height)/2;
						return rect;
					}
					// Falls back to the video's own ratio; a zero inSize.width makes the float
					// division yield infinity or NaN.
					return modeAcesptChange(inSize.height/inSize.width, inSize, outSize);
				}
				case WzPlayerBase.VideoMode.VIDEO_MODE_16_9:
				{
					// 16:9 written as height over width, 0.5625, matching modeAcesptChange's
					// convention.
					return modeAcesptChange(9.0f/16.0f, inSize, outSize);
				}
				case WzPlayerBase.VideoMode.VIDEO_MODE_4_3:
				{
					return modeAcesptChange(3.0f/4.0f, inSize, outSize);
				}
				default: break;
			}
			return null;
		}
	}
	
	//播放器监听器
	public interface WzPlayerListener
	{
		public static final int EVENT_OPEN   	= 2;	 //播放器打开
		public static final int EVENT_CACHE 	= 1;     //缓冲打开
		public static final int EVENT_PLAY  	= 3;     //播放打开
		public static final int EVENT_END   	= 4; 	 //播放器关闭

		public int onEnd(int what);
	}
	
	public int openFile(String file, double start, int video_mode, int auto_play, int mediatype)
	{
		return -1;
	}
	
	public int openFile(String file, double start, int audio_format, int video_format, int mediatype, int direct3d, int w, int h)
	{
		return -1;
	}
	
	public void play() {}
	public void stop() {}
	public void pause() {}
	public void playFile() {}
	public void seek(double start) {}
	
	public void close() {}
	public void Release() {}
	public int isPlaying() { return 0; }
	public int isStopped() { return 0; }
	public int getState() { return WZPLAYER_STATE_UNINIT; }
	public int getVideoWidth() { return 0; }
	public int getVideoHeight() { return 0; }
	
	public double curpos() { return 0.0; }
	public double duration() { return 0.0; }
	
	/**
	 * Splits whole seconds into hours, minutes and seconds: 3725 gives hour 1, minute
	 * (3725-3600)/60 = 2 and secd 5, so "01:02:05". Zero or negative input gives "00:00:00", and
	 * 100 hours or more prints three or more hour digits.
	 */
	public static String doubleToTimeStr( int secs )
	{
		int hour, minute, secd; //时分秒
		
		hour=minute=secd=0;
		if( secs > 0 )
		{
			hour = secs/3600; 			
			minute=(secs-hour*3600)/60; 
			secd  =secs-hour*3600-minute*60;
		}

		return String.format("%02d:%02d:%02d", hour, minute, secd);
	}

}
