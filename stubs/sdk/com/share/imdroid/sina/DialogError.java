/*
 * Stand-in for the Sina Weibo Android SDK 1.x class DialogError (com.weibo.net, copied into this
 * package).
 */
package com.share.imdroid.sina;

/**
 * An error shown in the Weibo dialog.
 */
public class DialogError extends Throwable {

	private static final long serialVersionUID = 1L;
}
