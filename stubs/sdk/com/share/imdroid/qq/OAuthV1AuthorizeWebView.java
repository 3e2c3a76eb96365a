/*
 * Stand-in for the Tencent Weibo SDK V1 activity OAuthV1AuthorizeWebView: a plain sign-in that
 * loads the authorize page of this machine's stand-in server (the app's web server setting plus
 * "/qq/oauth/authorize") and takes the token and verifier from the redirect to CALLBACK.
 */
package com.share.imdroid.qq;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.share.imdroid.ShareCookie;

/**
 * Signs OAuthV1.getInstance() in, stores it with ShareCookie.setQQtoken and setQQAuth(true), and
 * finishes. A redirect without oauth_verifier (refused) finishes without linking.
 */
public class OAuthV1AuthorizeWebView extends Activity {

	static final String CALLBACK = "http://www.redirect.example/qq";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView web = new WebView(this);
		setContentView(web);
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith(CALLBACK)) {
					authorized(url);
					return true;
				}
				return false;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				if (url.startsWith(CALLBACK)) {
					view.stopLoading();
					authorized(url);
				} else {
					super.onPageStarted(view, url, favicon);
				}
			}
		});
		OAuthV1 oAuth = OAuthV1.getInstance();
		web.loadUrl(ShareCookie.getWebServerBaseUri() + "/qq/oauth/authorize?oauth_token="
				+ Uri.encode(oAuth.getOauthToken()) + "&oauth_consumer_key="
				+ Uri.encode(oAuth.getOauthConsumerKey()) + "&oauth_callback=" + Uri.encode(CALLBACK));
	}

	private void authorized(String url) {
		if (isFinishing()) {
			return;
		}
		Uri uri = Uri.parse(url);
		String verifier = uri.getQueryParameter("oauth_verifier");
		if (verifier != null) {
			OAuthV1 oAuth = OAuthV1.getInstance();
			oAuth.setOauthVerifier(verifier);
			if (uri.getQueryParameter("oauth_token") != null) {
				oAuth.setOauthToken(uri.getQueryParameter("oauth_token"));
			}
			if (uri.getQueryParameter("oauth_token_secret") != null) {
				oAuth.setOauthTokenSecret(uri.getQueryParameter("oauth_token_secret"));
			}
			oAuth.setStatus(2);
			ShareCookie.setQQtoken(oAuth);
			ShareCookie.setQQAuth(true);
		}
		finish();
	}
}
