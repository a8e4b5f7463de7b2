/*
 * Wraps one WzPlayerV1 native player so callers can open it either on their own thread or through
 * a background queue, and get results through WzPlayerCallback. OnOpen opens on the calling thread
 * and reports the result at once. OpenSyncUrl and CloseSync push events onto eventlist, and a
 * WzPlayerEventThread acts only on the newest one. Each open runs on a WzPlayerRunThread, which
 * hands its result to _EventHandler so that openCallback runs on that Handler's Looper. Both
 * Handlers are built in the constructor, so they bind to the constructing thread's Looper.
 * OnRelease must be the last call, because it nulls _player.
 */
package com.bramelia.wzplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

public class WzPlayerThread {
	//player
	private WzPlayerV1				_player=null;
	private int 					_ScreenW=0;
	private int 					_ScreenH=0;
	/**
	 * Written by WzPlayerRunThread just before it messages _EventHandler, and read by
	 * openCallback.
	 */
	private boolean 				_isSuccess=false;
	private WzPlayerEventThread     _events=null;
	/**
	 * URL of the latest queued open; the event thread sets it before starting the run thread,
	 * which opens it, and openCallback reports it.
	 */
	private String					_curUrl=null;
	public  WzPlayerThread(Context context, boolean isSeftRender){
		_player	   = new WzPlayerV1(context);
		eventlist  = new LinkedList<WZPEventItem>();
		// Each timer tick arrives here and reports the player's current position; msg.what is not
		// checked.
		m_handler  = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(_callback!=null && _player!=null){
					_callback.On_WZP_SeekChnage(_player, _player.curpos());
				}
			}
		};
		// Gets the run thread's completion message, so the open result reaches the callback on
		// this Handler's thread rather than on a worker thread.
		_EventHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				openCallback();				
			}			
		};		
		

	}
	/**
	 * Order matters: the event thread is stopped and joined before the native player is released,
	 * because its loop ends with EndRunThread, which still calls OnClose on _player.
	 */
	public void OnRelease(){
		OnClose();
		if(_events!=null){
			_events._isRun = false;
			try {
				_events.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		_player.Release();
		_player=null;		
	}		
	public void setCallback(WzPlayerCallback callback){
		_callback = callback;
	}
	
	public WzPlayerV1 GetPlayer(){
		return _player;
	}

	public void setVideo(int view) {}

	/**
	 * Stops, notifies On_WZP_Close, then closes the native player; off the event Looper the notice
	 * is posted, with the callback and player captured so the Runnable uses the values current
	 * when it was posted.
	 */
	public void OnClose(){
		OnStop();
			if(_callback!=null){
				// On the event thread the close result, like the open result, goes through the Handler.
				if(Looper.myLooper()==_EventHandler.getLooper()){
					_callback.On_WZP_Close(_player);
				}else{
					final WzPlayerCallback callback = _callback;
					final WzPlayerV1 player = _player;
					_EventHandler.post(new Runnable(){
						@Override
						public void run() {
							callback.On_WZP_Close(player);
						}
					});
				}
			}
        _player.close();
	}
	public void OnStop(){
        _player.stop();
	}
	private int getMediaType(String _url){
		if(_url.indexOf("/")==0 ){
			return 0;
		}
		
		return 2;
	}
		
	public int	OnOpen( String _url, int mux_type){

		int ret = OnTOpen( _url, mux_type);	
		if(_callback!=null){
	        // A negative duration is reported as 0.
	        double totalTime = _player.duration();
	        if(totalTime<0){
	        	totalTime = 0;
	        }			
			_callback.On_WZP_Open(_player, _url, ret==0, totalTime);
		}		
		return ret;
	}
	public  int OnOpen(String _url){
		return OnOpen(_url,getMediaType(_url));
	}
    public void OnResume()
    {
        resume();
    }
    public void OnPause(){
        pause();
    }

	public void StartPlay(){
		_player.playFile();
	}
	public void pause() {
		_player.pause();
	}
	public void resume() {
		_player.play();
	}
    public void seek(double pos){
        _player.seek(pos);
    }
    public boolean isPlaying(){
    	// The native isPlaying returns 0 while playing, so 0 maps to true.
    	return _player.isPlaying()==0;
    }
    private WzPlayerCallback _callback=null;

	private Timer m_timer=null;
	private Handler m_handler=null;
	private TimerTask m_timerTask=null;
	/**
	 * First tick after 1000 ms, then every 600 ms on the Timer's thread; call stopTimer before
	 * starting again, since scheduling the same TimerTask twice throws IllegalStateException.
	 */
	public void startTimer(){
		if(m_timer==null){
			m_timer = new Timer();
		}
		if(m_timerTask==null){
			m_timerTask = new TimerTask(){	
				@Override				
		        public void run() {
					sendMessage();
				}
			};
		}
		if(m_timer!=null && m_timerTask!=null){
			//延时1000ms后执行，600ms执行一次
			 m_timer.schedule(m_timerTask, 1000, 600);
		}
	}

	/**
	 * Both fields are nulled because a cancelled Timer or TimerTask cannot be scheduled again, so
	 * the next startTimer builds new ones.
	 */
	public void stopTimer(){
		if(m_timer!=null){
			m_timer.cancel();
			m_timer=null;
		}
		if(m_timerTask!=null){
			m_timerTask.cancel();
			m_timerTask=null;
		}
	}
	
	public void sendMessage(){
		if(m_handler!=null){
			Message message = new Message();      
	        message.what = 1;      
	        m_handler.sendMessage(message); 			
		}
	}
	
	/**
	 * Starts the event thread on first use, then pushes at the head; the worker takes only the
	 * head and clears the list, so rapid calls collapse to the latest.
	 */
	public void OpenSyncUrl(String _url){
		if(this._events==null){
			this._events = new WzPlayerEventThread();
			this._events._isRun=true;
			this._events.start();
		}
		
		synchronized(eventlist){
			eventlist.addFirst(new WZPEventItem(_url,WZPEventItem.WZPE_OPEN));
		}
	}
	
	public void CloseSync(){
		if(this._events==null){
			this._events = new WzPlayerEventThread();
			this._events._isRun=true;
			this._events.start();
		}
		
		synchronized(eventlist){
			eventlist.addFirst(new WZPEventItem(null,WZPEventItem.WZPE_CLOSE));
		}
	}	
    private int OnTOpen( String _path, int mux_type)
    {
    	int ret = -1;
        ret   = _player.openFile(_path,0.0,_ScreenW,_ScreenH,mux_type);
        
        return ret;
    }
    
	/**
	 * Runs the blocking native open off the event thread, then wakes _EventHandler with the result
	 * already in _isSuccess.
	 */
	private class WzPlayerRunThread extends Thread{
        @Override
        public void run() {
        	WzPlayerThread.this._isSuccess =  WzPlayerThread.this.OnTOpen(WzPlayerThread.this._curUrl, WzPlayerThread.this.getMediaType(WzPlayerThread.this._curUrl))==0?true:false;
			Message message = new Message();      
	        message.what = 1;
	        WzPlayerThread.this._EventHandler.sendMessage(message); 
        }		
	}
    private Handler					_EventHandler=null;
    
    private void openCallback() {
        if(WzPlayerThread.this._callback!=null){
	        double totalTime = WzPlayerThread.this._player.duration();
	        if(totalTime<0){
	        	totalTime = 0;
	        }			
	        WzPlayerThread.this._callback.On_WZP_Open(WzPlayerThread.this._player, WzPlayerThread.this._curUrl, WzPlayerThread.this._isSuccess, totalTime);
        }		
		
	}
	/**
	 * Polls eventlist every 200 ms while idle, until _isRun is cleared.
	 */
	private class WzPlayerEventThread extends Thread{
		/**
		 * 结束当前子线程
		 */
		public volatile boolean _isRun=false;		
		private WzPlayerRunThread		_runplayer=null;
        @Override
        public void run() {
        	_runplayer = new WzPlayerRunThread();
        	while(_isRun){
	        	WZPEventItem item = null;
	        	synchronized(eventlist){
	        		if(!eventlist.isEmpty()){
	        			// The newest event wins; older pending opens and closes are dropped.
	        			item = eventlist.getFirst();
	        			eventlist.clear();
	        		}
	        	}
	        	if(item!=null){
	        		switch(item.getType()){
	        		case WZPEventItem.WZPE_OPEN:
	        			{
	        				// Waits for any earlier open to finish and closes the player, so opens
	        				// never overlap; this also fires On_WZP_Close.
	        				EndRunThread();
	        				_curUrl = item.getUrl();
	        				// A Thread can be started only once, so a run thread that has already
	        				// run is replaced with a new one.
	        				if(_runplayer.getState()!=Thread.State.NEW){
	        					_runplayer = null;
	        					_runplayer = new WzPlayerRunThread();
	        				}
	        				
	        				_runplayer.start();
	        				
	        			}
	        			break;
	        		case WZPEventItem.WZPE_CLOSE:
	        			{
	        				EndRunThread();
	        			}
	        			break;
	        		default:
	        			break;
	        		}
	        	}else{
	        		Sleep(200);
	        	}
        	}
			// On exit, waits for a pending open and closes the player.
			EndRunThread();
        }
        public void Sleep(int ms){
			try {
				Thread.sleep(ms);				 			
			} catch (InterruptedException e) {
				e.printStackTrace();
			}        	
        }
        /**
         * Joining a thread that was never started returns at once.
         */
        public void EndRunThread(){
        	if(_runplayer!=null){
				try {
					_runplayer.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}		
			}       
			OnClose();
        }
	}	
	
	
	private class WZPEventItem {
		private String url;
		private int 	 _type;
		public WZPEventItem(String url,int _type){
			this.url 	= url;
			this._type 	= _type;
		}
		public String getUrl(){
			return this.url;
		}
		public int getType(){
			return this._type;
		}
		public static final int WZPE_OPEN	= 0;	//打开文件流
		public static final int WZPE_CLOSE	= 1;	//关闭文件流
	}

    private LinkedList<WZPEventItem>   eventlist=null;	
}
