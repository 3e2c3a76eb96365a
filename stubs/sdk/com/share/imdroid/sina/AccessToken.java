/*
 * Stand-in for the Sina Weibo Android SDK 1.x class AccessToken (com.weibo.net, copied into this
 * package).
 */
package com.share.imdroid.sina;

/**
 * The OAuth2 access token and its lifetime in seconds.
 */
public class AccessToken extends Token {

	private String mExpiresIn;

	public AccessToken(String token, String secret) {
		super(token, secret);
	}

	public void setExpiresIn(String expiresIn) {
		mExpiresIn = expiresIn;
	}
}
