/*
 * Makes every XMPP connection created after init() report to one listener that asks
 * ConnectionService to reconnect when the connection closes on an error. The private constructor
 * registers for connection creation, and connectionCreated then attaches the listener to each new
 * connection.
 */
package com.share.imdroid.net;

import com.share.imdroid.service.ConnectionService;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionCreationListener;
import org.jivesoftware.smack.ConnectionListener;

public class PushReconnect  implements ConnectionListener, ConnectionCreationListener {
	private static PushReconnect instance = null;
	
	private PushReconnect() {
		Connection.addConnectionCreationListener(this);
	}
	  
	private static PushReconnect getInstance() {
 	 	if (instance == null) {
			instance = new PushReconnect();
		}
 	 	return instance;
	}
	  
	/**
	 * Must run before connections are made; connections created earlier are never hooked.
	 */
	public static  void init() {
 	 	getInstance();
	}


	@Override
	public void connectionClosed() {
		
	}

	@Override
	public void connectionClosedOnError(Exception e) {
		  // Only an error close triggers a reconnect; a normal close and the reconnection events
		  // do nothing here.
		  ConnectionService.getInstance().reConnect();
	}

	@Override
	public void reconnectingIn(int seconds) {
		
	}

	@Override
	public void reconnectionFailed(Exception e) {
		
	}

	@Override
	public void reconnectionSuccessful() {
		
	}

	@Override
	public void connectionCreated(Connection connection) {
		connection.addConnectionListener(this);
	}

}
