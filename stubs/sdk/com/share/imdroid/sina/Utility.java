/*
 * Stand-in for the Sina Weibo Android SDK 1.x class Utility (com.weibo.net, copied into this
 * package).
 */
package com.share.imdroid.sina;

import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * URL encoding and parsing, and the Authorization header used by Weibo.request.
 */
public class Utility {

	static Oauth2AccessTokenHeader sAuthorization;

	public static void setAuthorization(Oauth2AccessTokenHeader header) {
		sAuthorization = header;
	}

	/**
	 * "k1=v1&k2=v2", each part UTF-8 URL encoded, in the order added.
	 */
	public static String encodeUrl(WeiboParameters params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (int i = 0; i < params.size(); i++) {
				if (i > 0) {
					sb.append('&');
				}
				String value = params.getValue(i) == null ? "" : params.getValue(i);
				sb.append(URLEncoder.encode(params.getKey(i), "UTF-8")).append('=')
						.append(URLEncoder.encode(value, "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		return sb.toString();
	}

	/**
	 * Reads the parameters of both the query and the #fragment (the implicit grant puts the token
	 * in the fragment).
	 */
	public static Bundle parseUrl(String url) {
		Bundle values = new Bundle();
		int start = url.indexOf('?');
		int hash = url.indexOf('#');
		if (start < 0 || (hash >= 0 && hash < start)) {
			start = hash;
		}
		if (start < 0) {
			return values;
		}
		try {
			for (String pair : url.substring(start + 1).replace('#', '&').split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					values.putString(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
							URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		return values;
	}
}
