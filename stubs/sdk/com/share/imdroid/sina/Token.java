/*
 * Stand-in for the Sina Weibo Android SDK 1.x class Token (com.weibo.net, copied into this
 * package).
 */
package com.share.imdroid.sina;

/**
 * A token and its secret.
 */
public class Token {

	private String mToken;

	private String mSecret;

	/**
	 * Reads oauth_token and oauth_token_secret from a form-encoded response.
	 */
	public Token(String response) {
		android.os.Bundle values = Utility.parseUrl("?" + response);
		mToken = values.getString("oauth_token");
		mSecret = values.getString("oauth_token_secret");
	}

	public Token(String token, String secret) {
		mToken = token;
		mSecret = secret;
	}

	public String getToken() {
		return mToken;
	}
}
