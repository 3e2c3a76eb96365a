/*
 * Stand-in for the Baidu location SDK class com.baidu.location.BDLocation.
 */
package com.baidu.location;

/**
 * A location, of which only the address is read.
 */
public class BDLocation {

	private String mAddrStr;

	BDLocation(String addrStr) {
		mAddrStr = addrStr;
	}

	public String getAddrStr() {
		return mAddrStr;
	}
}
