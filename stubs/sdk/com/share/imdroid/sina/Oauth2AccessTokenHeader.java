/*
 * Stand-in for the Sina Weibo Android SDK 1.x class Oauth2AccessTokenHeader (com.weibo.net,
 * copied into this package).
 */
package com.share.imdroid.sina;

/**
 * Makes the OAuth2 Authorization header value that Weibo.request sends once it is set through
 * Utility.setAuthorization.
 */
public class Oauth2AccessTokenHeader {

	String getValue(Token token) {
		return "OAuth2 " + token.getToken();
	}
}
