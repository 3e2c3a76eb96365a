/*
 * Base for API wrappers, holding a request backend and base URL. The no-argument constructor
 * always sets both; the two-argument one sets them only for version "1.0", else both stay null.
 */
package com.share.imdroid.qq;

public abstract class BasicAPI {
	protected RequestAPI requestAPI;

	protected String apiBaseUrl = null;

	public BasicAPI() {
		requestAPI = new OAuthV1Request();
		apiBaseUrl = "http://open.t.qq.com/api";
	}

	public BasicAPI(String OAuthVersion, QHttpClient qHttpClient) {

		if ("1.0".equals(OAuthVersion)) {
			requestAPI = new OAuthV1Request(qHttpClient);
			apiBaseUrl = "http://open.t.qq.com/api";
		}
	}

	public void shutdownConnection() {
		requestAPI.shutdownConnection();
	}

	public String getAPIBaseUrl() {
		return apiBaseUrl;
	}

	public abstract void setAPIBaseUrl(String baseUrl);
}
