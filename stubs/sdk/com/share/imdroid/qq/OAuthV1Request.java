/*
 * Stand-in for the Tencent Weibo SDK V1 class OAuthV1Request. It sends the OAuth 1.0a fields as
 * plain parameters (oauth_consumer_key, oauth_token, oauth_version), without a signature.
 */
package com.share.imdroid.qq;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Adds the credential to each request and hands it to a QHttpClient.
 */
public class OAuthV1Request implements RequestAPI {

	private QHttpClient qHttpClient;

	public OAuthV1Request() {
		this(new QHttpClient());
	}

	public OAuthV1Request(QHttpClient qHttpClient) {
		this.qHttpClient = qHttpClient == null ? new QHttpClient() : qHttpClient;
	}

	public String postContent(String serverURL, List<NameValuePair> data, OAuth auth) throws Exception {
		return qHttpClient.httpPost(serverURL, withAuth(data, auth), null);
	}

	public String postFile(String url, List<NameValuePair> data, List<NameValuePair> files,
			OAuth auth) throws Exception {
		return qHttpClient.httpPost(url, withAuth(data, auth), files);
	}

	public String getResource(String serverURL, List<NameValuePair> data, OAuth auth) throws Exception {
		return qHttpClient.httpGet(serverURL, withAuth(data, auth));
	}

	public void shutdownConnection() {
		qHttpClient.shutdownConnection();
	}

	private static List<NameValuePair> withAuth(List<NameValuePair> data, OAuth auth) {
		List<NameValuePair> all = new ArrayList<NameValuePair>(data);
		if (auth instanceof OAuthV1) {
			OAuthV1 oAuth = (OAuthV1) auth;
			all.add(new BasicNameValuePair("oauth_consumer_key", oAuth.getOauthConsumerKey()));
			all.add(new BasicNameValuePair("oauth_token", oAuth.getOauthToken()));
			all.add(new BasicNameValuePair("oauth_version", "1.0"));
		}
		return all;
	}
}
