/*
 * Java facade over one native player, identified by the handle in mPlayer that init returns; most
 * methods just forward to a native method with that handle. A handle of 0 means not initialized or
 * already released, but only Release, the open methods, willclose and close check it. A static
 * singleton is built by GetInstand and released by ReleaseInstand. globalOnEvent forwards event id
 * 4 to that singleton's listener, so players built directly with the constructor get no end events
 * through it.
 */
package com.bramelia.wzplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

public class WzPlayerV1 extends WzPlayerBase {
	 public final static String PlayerTag = "WzPlayerV1";	 
	 private long mPlayer;
	 private static WzPlayerV1 m_wzplayer;
	 private WzPlayerListener m_listener=null;
	 
	 //获得单个实例
	 public static WzPlayerV1 GetInstand(Context context){
		 if(m_wzplayer==null){
			 m_wzplayer = new WzPlayerV1(context);
		 }
		 
		 return m_wzplayer;
	 }
	 
	 //释放实例
	 public static void ReleaseInstand(){
		 // Must follow GetInstand: with no instance, m_wzplayer is null and this throws
		 // NullPointerException.
		 m_wzplayer.Release();
		 m_wzplayer = null;
	 }
	 
	 
	 /**
	  * Returns the listener's onEnd result for id 4 when a singleton exists, and 0 otherwise.
	  */
	 public static int globalOnEvent(int id,int ex){
		 //4: 播放结束事件
		 if(m_wzplayer!=null && id==4){
			 return m_wzplayer.EndEvent(ex);
		 }	    
		 return 0;
	 }
	 
	 //构造函数
	 public WzPlayerV1(Context context){
		 mPlayer = 0;
		 // Passes this class's fully qualified name along with the context.
		 mPlayer = init(context, WzPlayerV1.class.getName());		 
	 }
	 
	 public void Release(){
		 // Clearing the handle makes a second Release do nothing.
		 if(mPlayer==0) return;
		 quit(mPlayer);
		 mPlayer = 0;		 
	 }
	 
	 //close when end
	 private int EndEvent(int id){
		 if(m_listener!=null){
			return m_listener.onEnd(id); 
		 }
		 return 0;
	 }
	 
	 public void setListener(WzPlayerListener lis){
		 m_listener = lis;
	 }
	 
	 /**
	  * 打开文件
	  * @param _path		文件路径
	  * @param _pos		开始播放时间
	  * @param mux_type	媒体类型
	  * @return			0:成功，其他失败
	  */
	 public int openFile(String _path,double _pos,int _ScreenW,int _ScreenH,int mux_type){
		 if(mPlayer==0){
				Log.e(PlayerTag,"not init");
				return -1;
			}
		 return OpenPlayer(mPlayer, _path, _pos,_ScreenW,_ScreenH,mux_type,10,7);
	 }

	 /**
	  * Opens with retry 4 and, on success, sets the video percent and starts playback; a failed
	  * open returns the native code unchanged.
	  */
	 public int openFile(String _path,double _pos,int _ScreenW,int _ScreenH,int mux_type,int video_w,int video_h,int emaxspeed){
		 if(mPlayer==0){
				Log.e(PlayerTag,"not init");
				return -1;
			}
		 
		 int ret = OpenPlayer(mPlayer, _path, _pos,_ScreenW,_ScreenH,mux_type,10,4);
		 if(ret!=0)
			 return ret;
		 
		 setVideoPercent(mPlayer,video_w,video_h, emaxspeed);
		 return play(mPlayer,0);
	 }	 

	 public int openFileNoVideo(String _path,double _pos,int mux_type){

		 if(mPlayer==0){
			Log.e(PlayerTag,"not init");
			return -1;
		 }	
		 // No screen size is given here (0 by 0), with buffer_ms 8 and retry 4.
		 return OpenPlayer(mPlayer, _path, _pos,0,0,mux_type,8,4);
	 }	 
	 public void playFile(){
		 play(mPlayer,0);
	 }	 
	 
	 public void play(){
		 // A non-zero isPlaying means not playing, so resume is only sent to a player that is not
		 // playing; pause and stop below follow the same 0-means-yes rule.
		 if(isPlaying(mPlayer)!=0)
			 resume(mPlayer);
	 }
	 
	 public void pause(){
		if(isPlaying(mPlayer)==0)
			pause(mPlayer);
	 }
	 
	 public void stop(){
		if(isStopped(mPlayer)!=0)
			stop(mPlayer);
	 }
	 
	 public void willclose(){
		 if(mPlayer!=0)
			willclose(mPlayer);
	 }
	 
	 public void close(){
		 if(mPlayer!=0)
			close(mPlayer);
	 }
	 
	 public void seek(double _pos){
		seek(mPlayer,_pos);
	 }
	 
	 public double curpos(){
		return curpos(mPlayer);
	 }
	 
	 public double duration(){
		return duration(mPlayer);
	 }
	 
	 public void resize(int w,int h){
		resize(mPlayer,w,h);
	 }
	 
	 public int getVideoWidth(){
		return getVideoWidth(mPlayer);
	 }
	 
	 public int getVideoHeight(){
		return getVideoHeight(mPlayer);
	 }
	 
	 public int getState(){
		return getState(mPlayer);
	 }
	 
	 public int isPlaying(){
		return isPlaying(mPlayer);
	 }
	 
	 public int isStopped(){
		return isStopped(mPlayer);
	 }
	 
	 public boolean isAudio(){
		// The native call returns 0 for yes.
		return isAudio(mPlayer)==0;
	 }

	 public boolean isVideo(){
		return isVideo(mPlayer)==0;
	 }
	 
	 //渲染
	 public int initSurface(){
		return initSurface(mPlayer);
	 }
	 
	 public void drawSurface(int ms){
		drawSurface(mPlayer, ms);
	 }
	 
	 public int destorySurface(){
		return destorySurface(mPlayer);
	 }
	 
	 public int registerBitmap(Bitmap bitmap){
		return registerBitmap(mPlayer,bitmap);
	 }
	 
	 //协议名转为小写后打开
	 private int OpenPlayer(long mplayer,String _path,double _pos,int _ScreenW,int _ScreenH,int mux_type,int buffer_ms,int retry){	
		int pos = _path.indexOf("://");
		if(pos<0){
			return open(mplayer,_path, _pos, _ScreenW, _ScreenH,mux_type,buffer_ms,retry);
		}	
		
		String sub = _path.substring(0, pos);							
		_path = sub.toLowerCase() + _path.substring(pos);
		
		 return open(mplayer,_path, _pos, _ScreenW, _ScreenH,mux_type,buffer_ms,retry);

	 }	 
	 
	 //server
	 public static native int  StartWzplayerServer(int port);
	 public static native void StopWzplayerServer();
	 public static native String  EncodeUrl(String url, int dtype,int port);
	 private native long init(Context context,String callbackClsName);
	 private native void quit(long player);
	 
	 private native int  open(long player,String path,double pos,int _ScreenW,int _ScreenH,int mux_type,int buffer_ms,int retry);
	 private native int  play(long player,int seek);
	 private native int  resume(long player);
	 private native int  pause(long player);
	 private native int  stop(long player);
	 private native int  loadSubtitle(long player,String sub_file);
	 private native int  close(long player);
	 private native int  willclose(long player);
	 private native void seek(long player,double pos);
	 private native double curpos(long player);
	 private native double duration(long player);
	 private native double buffering(long player);
	 private native int bufferSize(long player);
	 private native void resize(long player, int w, int h);
	 private native int getVideoWidth(long player);
	 private native int getVideoHeight(long player);
	 private native int getState(long player);
	 private native void setVideoPercent(long player,int w, int h,int emaxspeed);
	 private native int isPlaying(long player);
	 private native int isStopped(long player);
	 private native double getVolume(long player);
	 private native void volume(long player,double v);
	 private native int isAudio(long player);
	 private native int isVideo(long player);
	 private native int initSurface(long player);
	 private native void drawSurface(long player, int ms);
	 private native int destorySurface(long player);
	 private native int registerBitmap(long player, Bitmap bitmap);
}
