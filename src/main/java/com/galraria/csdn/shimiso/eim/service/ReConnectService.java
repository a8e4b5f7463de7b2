/*
 * Keeps the shared XMPP connection usable across network changes. A connectivity receiver
 * registered in onCreate either starts a background reconnect or, when the link is already up,
 * republishes the online state, re-arms the ping listener and rejoins the stored group room.
 * reConnect runs connect() on a worker thread guarded by the isconnec flag through beginReconnect,
 * then hands the connection to the hh handler, which sends available presence and repeats the same
 * rejoin steps, or tries again if still disconnected. Failures clear the chat objects held by
 * ChatActivity and RoomChatActivity and set JoinLiao.isConflict (in reConnect only for a conflict
 * stream error). onDestroy removes the connection and ping listeners and unregisters the receiver.
 */
package com.galraria.csdn.shimiso.eim.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.cyritro.sport.utils.NetWorkStateUtils;
import com.galraria.csdn.shimiso.eim.activity.im.ChatActivity;
import com.galraria.csdn.shimiso.eim.activity.im.RoomChatActivity;
import com.galraria.csdn.shimiso.eim.manager.XmppConnectionManager;
import com.galraria.csdn.shimiso.eim.task.JoinLiao;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.StreamError;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.PingManager;

public class ReConnectService extends Service {
	//冲突时间
	public static final String CONFLICT_TIME = "conflict_time";
	private ConnectivityManager connectivityManager;
	// 获取NetWorkInfo对象
	private NetworkInfo info;
	/**
	 * Handles each connectivity broadcast: with an available active network it reconnects a
	 * dropped connection or refreshes state on a live one, and with no network it records the
	 * offline state.
	 */
	BroadcastReceiver reConnectionBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			 if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
				 Log.d("mark", "网络状态已经改变");

				      connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

				        final XMPPConnection connection = XmppConnectionManager.getInstance().getConnection();
				        
				       
			            info = connectivityManager.getActiveNetworkInfo();    
			            
			            // getActiveNetworkInfo gives null when no network is active, so a null
			            // result and an unavailable network are both treated as offline.
			            if  (info !=  null  && info.isAvailable())   {    
			            	if(connection.isConnected()==false){
			            		reConnect(connection);
			            	}else{
			            		try{
									
									// The online flag is stored and broadcast before the ping and
									// rejoin steps, so listeners get it even if a later step
									// throws.
									sendInentAndPre(true);
									
									//添加监听ping
									initPing(connection);
									
									context.sendBroadcast(new Intent("com.update.progress.dialog.action"));
									
											// A rejoin is attempted only when a room chat object
											// is held and a non-empty room name is stored.
											if(RoomChatActivity.roomChat!=null){
												if(RoomChatActivity.Joinroom!=null&&!TextUtils.isEmpty(RoomChatActivity.Joinroom)){
													// 若未开启群聊聊天房间，则开启
													JoinLiao.jionRoom(context,"",RoomChatActivity.Joinroom,RoomChatActivity.roomChat);
													
													Log.i("JoinLiao", "service join");
												}
											}
									Log.i("JoinLiao", " service reConnectionBroadcastReceiver");
								
								}catch(Exception e){
									//发生Conflict错误，该用户在另一个端口登入，顶掉当前的用户，做相应的操作处理
									Log.i("JoinLiao", "connect error:"+e.getMessage());
									// Every exception in this branch is treated as a conflict, and
									// the room and chat objects held by the open screens are
									// dropped so they are not reused.
									JoinLiao.isConflict = true;
									if(RoomChatActivity.roomChat!=null){
										RoomChatActivity.roomChat.muc = null;
									}
									if(ChatActivity.aChatActivity!=null){
										ChatActivity.aChatActivity.chat = null;
									}
								}
							}
			            	  
			            }else{
			            	sendInentAndPre(false);
			            }
			 }
		}
	};
	
	 PingManager pingManager;
	
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	
	 /**
	  * Each message handled here only calls sendPing.
	  */
	 Handler pinghandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				sendPing();
				
			};
		};
	 /**
	  * Receives the connection from the reConnect worker thread after connect() returns; it clears
	  * isconnec first so that a later reConnect can pass beginReconnect.
	  */
	 Handler hh = new Handler() {
			public void handleMessage(android.os.Message msg) {
				try{
					
					XMPPConnection connection = (XMPPConnection)msg.obj;
					
					isconnec = false;
					
					
					
					if(connection.isConnected()){
						/** 在断线重新连接时重新发送在线状态 */
						Presence gone = new Presence(Presence.Type.available);
						connection.sendPacket(gone);
						
						//添加监听ping
						initPing(connection);
						
						context.sendBroadcast(new Intent("com.update.progress.dialog.action"));
						
								if(RoomChatActivity.roomChat!=null){
									if(RoomChatActivity.Joinroom!=null&&!TextUtils.isEmpty(RoomChatActivity.Joinroom)){
										// 若未开启群聊聊天房间，则开启
										JoinLiao.jionRoom(context,"",RoomChatActivity.Joinroom,RoomChatActivity.roomChat);
										
										Log.i("JoinLiao", "service join");
									}
								}
						Log.i("JoinLiao", "service hh handler");
					
					}else{
						// Still disconnected after connect(): another attempt starts on a new
						// thread, allowed because isconnec was cleared above.
						reConnect(connection);
					}
	            
				}catch(Exception e){
					// Clearing the flag on failure keeps later network events able to start a new
					// attempt.
					isconnec = false;
					//发生Conflict错误，该用户在另一个端口登入，顶掉当前的用户，做相应的操作处理
					Log.i("JoinLiao", "reConnect error:"+e.getMessage());
					JoinLiao.isConflict = true;
					if(RoomChatActivity.roomChat!=null){
						RoomChatActivity.roomChat.muc = null;
					}
					if(ChatActivity.aChatActivity!=null){
						ChatActivity.aChatActivity.chat = null;
					}
				}
			};
	};
	
	// 是否正在重连
	private volatile boolean isconnec = false;
	
	/**
	 * Written on the worker thread started in onCreate and read in onDestroy; it stays null if the
	 * connection was absent or disconnected at startup.
	 */
	private volatile ConnectionListener connectionListener;
	
	private PingFailedListener pingFailedListener;
	
	/**
	 * Returns at once and does the work on a new thread. The isconnec check is a quick exit;
	 * beginReconnect repeats it under the lock so two threads cannot both pass, and it also
	 * refuses when no network is reported.
	 */
	public void reConnect(final XMPPConnection connection) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if(isconnec){
						return;
					}
					if(beginReconnect()){
						//启动连接
					    connection.connect();
					    Message message = new Message();
					    message.obj = connection;
					    // The follow-up steps run in hh, and isconnec stays true until hh clears
					    // it.
					    hh.sendMessage(message);
					   
					}
				} catch (Exception e) {
					isconnec = false;
					//发生Conflict错误，该用户在另一个端口登入，顶掉当前的用户，做相应的操作处理
					Log.i("JoinLiao", "reConnect error:"+e.getMessage());
					// Unlike the receiver and hh, this path sets isConflict only for an
					// XMPPException whose stream error code equals conflict, ignoring case; any
					// other exception leaves it unchanged.
					if(isConflictError(e)){
						JoinLiao.isConflict = true;
					}
					if(RoomChatActivity.roomChat!=null){
						RoomChatActivity.roomChat.muc = null;
					}
					if(ChatActivity.aChatActivity!=null){
						ChatActivity.aChatActivity.chat = null;
					}
				}
			}
		}).start();
	}
	/**
	 * Synchronized test-and-set: it sets isconnec and returns true only when no attempt is running
	 * and the network is connected, and returns false otherwise.
	 */
	private synchronized boolean beginReconnect() {
		if(isconnec || !NetWorkStateUtils.isNetworkConnected(context)){
			return false;
		}
		isconnec = true;
		return true;
	}
	
	private boolean isConflictError(Exception e) {
		if (e instanceof XMPPException) {
			StreamError streamError = ((XMPPException) e).getStreamError();
			return null != streamError && "conflict".equalsIgnoreCase(streamError.getCode());
		}
		return false;
	}
	
	@Override
	public void onCreate() {
		// context must be set before the receiver is registered, because beginReconnect and
		// initPing read it.
		context=this;
		
		/** 监听网络变化，做相应的操作处理 */
		IntentFilter mFilter = new IntentFilter();//注册intent过滤器
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(reConnectionBroadcastReceiver, mFilter);
		// The connection listener is attached only if the connection exists and is connected at
		// the moment this thread runs.
		new Thread(new Runnable(){
			@Override
			public void run() {
				XMPPConnection connection = XmppConnectionManager.getInstance().getConnection();
				if(null != connection && connection.isConnected()){
					connectionListener = new ConnectionListener() {
						@Override
						public void reconnectionSuccessful() {
							Log.i("ReConnectService", "reconnectionSuccessful");
						}
						
						@Override
						public void reconnectionFailed(Exception arg0) {
							Log.i("ReConnectService", "reconnectionFailed");
						}
						
						@Override
						public void reconnectingIn(int arg0) {
							Log.i("ReConnectService", "reconnectingIn");
						}
						
						@Override
						public void connectionClosedOnError(Exception e) {
							Log.i("ReConnectService", "connectionClosedOnError:"+e.getMessage());
							if (e instanceof XMPPException) {
								XMPPException xmppEx = (XMPPException) e;
								  StreamError streamError = xmppEx.getStreamError();
								  // A conflict stream error means another login took over this
								  // account, so the flag is set and the open chat objects are
								  // dropped.
								  if(null != streamError && streamError.getCode().equalsIgnoreCase("conflict")){
									  	//发生Conflict错误，该用户在另一个端口登入，顶掉当前的用户，做相应的操作处理
										JoinLiao.isConflict = true;
										if(RoomChatActivity.roomChat!=null){
											RoomChatActivity.roomChat.muc = null;
										}
										if(ChatActivity.aChatActivity!=null){
											ChatActivity.aChatActivity.chat = null;
										}
					
								  }
							}
						}
						
						@Override
						public void connectionClosed() {
							Log.i("ReConnectService", "connectionClosed");
						}
					};
					connection.addConnectionListener(connectionListener);
				}
			}
		}).start();
		super.onCreate();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onDestroy() {
		XMPPConnection connection = XmppConnectionManager.getInstance().getConnection();
		// connectionListener may never have been created, so removal is skipped when it is null.
		if(null != connection && null != connectionListener){
			connection.removeConnectionListener(connectionListener);
		}
		if(pingManager!=null && pingFailedListener!=null){
			pingManager.unregisterPingFailedListener(pingFailedListener);
		}
		this.unregisterReceiver(reConnectionBroadcastReceiver); 
		super.onDestroy();
	}
	

	private Context context;
	
	/**
	 * Stores the flag as is_online in the eim_login_set preferences, with commit() writing it
	 * synchronously, then broadcasts action_reconnect_state carrying the same value in
	 * reconnect_state.
	 */
	private void sendInentAndPre(boolean state) {
		Intent intent = new Intent();//Itent就是我们要发送的内容
		getSharedPreferences("eim_login_set", Context.MODE_PRIVATE).edit().putBoolean("is_online", state).commit();
		intent.setAction("action_reconnect_state");//设置你这个广播的action，只有和这个action一样的接受者才能接收广播

		intent.putExtra("reconnect_state", state);
		sendBroadcast(intent);
	}

	private void sendPing() {
		if(pingManager!=null){
			new Thread(new Runnable() {
				@Override
				public void run() {
				}
			}).start();
		}
	}

	/**
	 * Does nothing without network. Otherwise the listener from an earlier call is unregistered
	 * from the old manager before a new one is bound to the PingManager of the given connection.
	 */
	private void initPing(XMPPConnection connection) {
		if(NetWorkStateUtils.isNetworkConnected(context)){
			if(pingManager!=null && pingFailedListener!=null){
				pingManager.unregisterPingFailedListener(pingFailedListener);
			}
			pingManager = PingManager.getInstanceFor(connection);
			pingFailedListener = new PingFailedListener() {
				
				// Reacts only after a login without conflict: with network it broadcasts a relogin
				// request, and without network it sets JoinLiao.isNoNet instead.
				@Override
				public void pingFailed() {
					//ping失败
					if(JoinLiao.isAlreadyLogin&&!JoinLiao.isConflict){
						if(NetWorkStateUtils.isNetworkConnected(context)){
							//重新登入
							context.sendBroadcast(new Intent("com.chat.login.action"));
						}else{
							JoinLiao.isNoNet = true;
						}
					}
				}
			};
			pingManager.registerPingFailedListener(pingFailedListener);
		}
	}
	
}
