/*
 * Plain holder of the chat login settings, with a getter per field and a setter for each except
 * online, and no logic of its own. Until they are set, the port is 0, the strings are null and
 * every flag is false.
 */
package com.galraria.csdn.shimiso.eim.model;

/**
 * Chat login settings as kept in the preferences file "eim_login_set".
 */
public class LoginConfig {
	private String xmppHost;
	private int xmppPort;
	private String xmppServiceName;
	/**
	 * The username and password are kept exactly as given; nothing here checks or transforms them.
	 */
	private String username;
	private String password;
	private boolean autoLogin;
	private boolean novisible;
	private boolean remember;
	private boolean online;
	private boolean firstStart;

	public String getXmppHost() {
		return xmppHost;
	}

	public void setXmppHost(String xmppHost) {
		this.xmppHost = xmppHost;
	}

	public int getXmppPort() {
		return xmppPort;
	}

	public void setXmppPort(int xmppPort) {
		this.xmppPort = xmppPort;
	}

	public String getXmppServiceName() {
		return xmppServiceName;
	}

	public void setXmppServiceName(String xmppServiceName) {
		this.xmppServiceName = xmppServiceName;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isAutoLogin() {
		return autoLogin;
	}

	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	public boolean isNovisible() {
		return novisible;
	}

	public void setNovisible(boolean novisible) {
		this.novisible = novisible;
	}

	public boolean isRemember() {
		return remember;
	}

	public void setRemember(boolean remember) {
		this.remember = remember;
	}

	/** Whether the chat account is online; nothing sets it on this object. */
	public boolean isOnline() {
		return online;
	}

	public boolean isFirstStart() {
		return firstStart;
	}

	public void setFirstStart(boolean firstStart) {
		this.firstStart = firstStart;
	}
}
