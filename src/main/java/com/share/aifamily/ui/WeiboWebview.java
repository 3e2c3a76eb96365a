/*
 * Runs a Weibo OAuth2 token authorization inside a WebView and sends the user on once it ends.
 * onCreate builds the authorize URL from the app key and the redirect URL, then loads it. The
 * WebViewClient checks each navigation for the redirect URL and passes it to handleRedirectUrl.
 * That method stores the returned token in the Weibo singleton and ShareCookie, then picks the
 * next screen from the intent's "flag" extra, as onBackPressed also does.
 */
package com.share.aifamily.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.share.aifamily.R;
import com.share.aifamily.group.BaseGroup;
import com.share.aifamily.group.TabID;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.sina.AccessToken;
import com.share.imdroid.sina.Oauth2AccessTokenHeader;
import com.share.imdroid.sina.Utility;
import com.share.imdroid.sina.Weibo;
import com.share.imdroid.sina.WeiboParameters;
import com.share.imdroid.ui.ShareBaseActivity;

public class WeiboWebview extends ShareBaseActivity {

	private ProgressBar bar;
	private Weibo mWeibo;
	/**
	 * Holds the "flag" extra; it stays empty when there are no extras, which sends
	 * handleRedirectUrl to the tab-switch branch.
	 */
	private String type = "";
	private android.os.Bundle bundle = null;
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_weibo_webview);
		
		mWeibo = Weibo.getInstance();
		mWeibo.setRedirectUrl("http://www.redirect.example");
		
		WebView web = (WebView) findViewById(R.sharetime.webview);
		bar = (ProgressBar) findViewById(R.sharetime.webview_progressbar);
		
		bundle = getIntent().getExtras();
		if(bundle != null){
			type = bundle.getString("flag");
		}
		
		web.getSettings().setJavaScriptEnabled(true);
		web.getSettings().setSavePassword(false);
		web.setWebViewClient(new WeiboWebViewClient());
		web.setWebChromeClient(new WeiboWebChromeClient());
		
		WeiboParameters parameters = new WeiboParameters();
		parameters.add("client_id", Weibo.getAppKey());
		// A "token" response type puts the access token itself in the redirect URL, which
		// handleRedirectUrl parses.
		parameters.add("response_type", "token");
		parameters.add("redirect_uri", mWeibo.getRedirectUrl());
		parameters.add("display", "mobile");
				
		String url = Weibo.URL_OAUTH2_ACCESS_AUTHORIZE + "?"+ Utility.encodeUrl(parameters);	
		
		web.loadUrl(url);
	}
	
	private class WeiboWebViewClient extends WebViewClient {
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			if (url.startsWith(mWeibo.getRedirectUrl())) {
				handleRedirectUrl(view, url);				           
			}
			// Returning true for every URL stops the WebView from following any link itself; only
			// redirect URLs get handled.
			return true;
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			
			// A URL carrying error_code=21330 is not treated as a redirect. With the "send" flag
			// it returns to ActShareSendBBS; otherwise nothing happens.
			if(url.indexOf("error_code=21330") == -1){
				if (url.startsWith(mWeibo.getRedirectUrl())) {
					handleRedirectUrl(view, url);
					// Stops loading the redirect target, since the token has already been taken
					// from the URL.
					view.stopLoading();
				} else{ 
					super.onPageStarted(view, url, favicon);
				}
			}else{
				if(type.equals("send")){
					startActivity(new Intent(WeiboWebview.this, ActShareSendBBS.class).putExtras(bundle));
			        finish();
				}
			}
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}
	
	
	private class WeiboWebChromeClient extends WebChromeClient{
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			bar.setProgress(newProgress);
		}
	}


	private void handleRedirectUrl(WebView view, String url) {
		
		Bundle values = Utility.parseUrl(url);
		String error = values.getString("error");
		String error_code = values.getString("error_code");
		 
		// A redirect counts as a success only when it has neither error nor error_code.
		if (error == null && error_code == null) {	
			String token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			
			Weibo.getInstance().setupConsumerConfig(Weibo.getAppKey(), Weibo.getAppSecret());

			AccessToken accessToken = new AccessToken(token, Weibo.getAppSecret());
			accessToken.setExpiresIn(expires_in);

			Utility.setAuthorization(new Oauth2AccessTokenHeader());
			Weibo.getInstance().setAccessToken(accessToken);
			Weibo.getInstance().setRedirectUrl("http://www.redirect.example");	
			
			ShareCookie.setAccess_Token(token, expires_in);
			
			// "send" reopens ActShareSendBBS with the original extras, and "sync" just closes. Any
			// other flag switches the parent BaseGroup to the weibo tab, so this activity must
			// then be hosted in a BaseGroup.
			if(type.equals("send")){
				startActivity(new Intent(this, ActShareSendBBS.class).putExtras(bundle));
				finish();
			}else if(type.equals("sync")){
				finish();
			}else{
				((BaseGroup)getParent()).switchActivity(TabID.enterprisesWeibo, 
						new Intent(getParent(), ActShareWeiBo.class));
			}
			
		}else if(error.equals("access_denied"))	{		   	         
			     
		}
	}

	public void onBackPressed() {
		if(type.equals("send")){
			startActivity(new Intent(this, ActShareSendBBS.class).putExtras(bundle));
	        finish();
		}else{
			finish();
		}
	};
}
