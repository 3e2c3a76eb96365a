/*
 * Stand-in for the Baidu location SDK interface com.baidu.location.BDLocationListener (not served
 * by any registry).
 */
package com.baidu.location;

/**
 * Receives the locations that LocationClient delivers.
 */
public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
