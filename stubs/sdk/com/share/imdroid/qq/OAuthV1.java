/*
 * Stand-in for the Tencent Weibo SDK V1 class OAuthV1, with the getInstance singleton the project
 * added. A plain bean.
 */
package com.share.imdroid.qq;

/**
 * The one OAuth 1.0a credential set of the app. Status: 0 none, 1 request token made, 2 signed in.
 */
public class OAuthV1 extends OAuth {

	private static final long serialVersionUID = 1L;

	private static OAuthV1 sInstance;

	private String oauthConsumerKey = "";

	private String oauthConsumerSecret = "";

	private String oauthToken = "";

	private String oauthTokenSecret = "";

	private String oauthVerifier = "";

	public static synchronized OAuthV1 getInstance() {
		if (sInstance == null) {
			sInstance = new OAuthV1();
		}
		return sInstance;
	}

	public String getOauthConsumerKey() {
		return oauthConsumerKey;
	}

	public void setOauthConsumerKey(String oauthConsumerKey) {
		this.oauthConsumerKey = oauthConsumerKey;
	}

	public String getOauthConsumerSecret() {
		return oauthConsumerSecret;
	}

	public void setOauthConsumerSecret(String oauthConsumerSecret) {
		this.oauthConsumerSecret = oauthConsumerSecret;
	}

	public String getOauthToken() {
		return oauthToken;
	}

	public void setOauthToken(String oauthToken) {
		this.oauthToken = oauthToken;
	}

	public String getOauthTokenSecret() {
		return oauthTokenSecret;
	}

	public void setOauthTokenSecret(String oauthTokenSecret) {
		this.oauthTokenSecret = oauthTokenSecret;
	}

	public String getOauthVerifier() {
		return oauthVerifier;
	}

	public void setOauthVerifier(String oauthVerifier) {
		this.oauthVerifier = oauthVerifier;
	}
}
