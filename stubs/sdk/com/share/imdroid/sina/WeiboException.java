/*
 * Stand-in for the Sina Weibo Android SDK 1.x class WeiboException (com.weibo.net, copied into
 * this package).
 */
package com.share.imdroid.sina;

/**
 * A failed Weibo request: an HTTP error status or an I/O failure.
 */
public class WeiboException extends Exception {

	private static final long serialVersionUID = 1L;

	public WeiboException(String message) {
		super(message);
	}

	public WeiboException(Throwable cause) {
		super(cause);
	}
}
