/*
 * Stand-in for the Tencent Weibo SDK V1 class TAPI (the "t/" status API). Posts go over HTTP to
 * this machine's stand-in server: the app's web server setting plus "/qq/api".
 */
package com.share.imdroid.qq;

import com.share.imdroid.ShareCookie;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Posts a status, with or without a picture.
 */
public class TAPI extends BasicAPI {

	public TAPI() {
		super();
		apiBaseUrl = ShareCookie.getWebServerBaseUri() + "/qq/api";
	}

	public String add(OAuth oAuth, String format, String content, String clientip) throws Exception {
		return requestAPI.postContent(apiBaseUrl + "/t/add", params(format, content, clientip), oAuth);
	}

	public String addPic(OAuth oAuth, String format, String content, String clientip,
			String picpath) throws Exception {
		QArrayList files = new QArrayList();
		files.add(new BasicNameValuePair("pic", picpath));
		return requestAPI.postFile(apiBaseUrl + "/t/add_pic", params(format, content, clientip),
				files, oAuth);
	}

	@Override
	public void setAPIBaseUrl(String baseUrl) {
		apiBaseUrl = baseUrl;
	}

	private static List<NameValuePair> params(String format, String content, String clientip) {
		QArrayList params = new QArrayList();
		params.add(new BasicNameValuePair("format", format));
		params.add(new BasicNameValuePair("content", content));
		params.add(new BasicNameValuePair("clientip", clientip));
		return params;
	}
}
