/*
 * Stand-in for the Sina Weibo Android SDK 1.x class WeiboParameters (com.weibo.net, copied into
 * this package).
 */
package com.share.imdroid.sina;

import java.util.ArrayList;
import java.util.List;

/**
 * Request parameters, kept in the order they were added.
 */
public class WeiboParameters {

	private List<String> mKeys = new ArrayList<String>();

	private List<String> mValues = new ArrayList<String>();

	public void add(String key, String value) {
		mKeys.add(key);
		mValues.add(value);
	}

	int size() {
		return mKeys.size();
	}

	String getKey(int index) {
		return mKeys.get(index);
	}

	String getValue(int index) {
		return mValues.get(index);
	}
}
