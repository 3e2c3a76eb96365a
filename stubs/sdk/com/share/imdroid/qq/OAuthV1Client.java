/*
 * Stand-in for the Tencent Weibo SDK V1 class OAuthV1Client. It does not run Tencent's OAuth: the
 * request token is made here, and the sign-in page of this machine's stand-in server (see
 * OAuthV1AuthorizeWebView) accepts it.
 */
package com.share.imdroid.qq;

import java.util.UUID;

/**
 * First step of the sign-in.
 */
public class OAuthV1Client {

	/**
	 * Gives the credential a fresh request token (status 1), with placeholder consumer keys if it
	 * has none.
	 */
	public static OAuthV1 requestToken(OAuthV1 oAuth) throws Exception {
		if (!QStrOperate.hasValue(oAuth.getOauthConsumerKey())) {
			oAuth.setOauthConsumerKey("qq_app_key");
			oAuth.setOauthConsumerSecret("qq_app_secret");
		}
		oAuth.setOauthToken(UUID.randomUUID().toString().replace("-", ""));
		oAuth.setOauthTokenSecret("");
		oAuth.setOauthVerifier("");
		oAuth.setStatus(1);
		return oAuth;
	}
}
