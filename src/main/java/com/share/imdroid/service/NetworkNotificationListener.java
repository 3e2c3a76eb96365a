/*
 * Callbacks ConnectionService runs on its loop thread on connection up or down.
 */
package com.share.imdroid.service;

public interface NetworkNotificationListener {
	public void connect();
	public void disconnect();
}
