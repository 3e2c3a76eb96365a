/*
 * Shows one recommended product's web page in a WebView, with the address built from the "RecomID"
 * intent extra and the web server base address from ShareCookie. onCreate turns on JavaScript and
 * single-column layout and attaches a client whose onPageFinished closes the progress dialog that
 * loadUrl opens. The load starts only when the ID is present. initNewsLayout then sets up the
 * title bar, whose back button closes the activity.
 */
package com.share.aifamily.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.share.aifamily.R;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.utils.StringUtil;

public class ActRecomWebView extends ShareBaseActivity implements View.OnClickListener {
	
	private TextView mTitTxt;
	private Button mRecomBackBtn;
	private WebView mRecomWebview;
	private Button mSearchBtn;
	private WebSettings mWebSettings;
	private String mRecomID;
	ProgressDialog mProdWebDialog = null;
	AlertDialog.Builder mRecomDialog;
	
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_recom_webview);
		overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit); 
		
		// With a null or empty ID no page is loaded and no progress dialog appears, so the screen
		// shows only the title bar.
		mRecomID = getIntent().getStringExtra("RecomID");
		mRecomWebview = (WebView) findViewById(R.id.recom_webview);
		
		mRecomWebview.setScrollBarStyle(0); 
		mWebSettings = mRecomWebview.getSettings();
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		
		if (mRecomWebview != null && !StringUtil.isNullOrEmpty(mRecomID)) {
			mRecomWebview.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					mProdWebDialog.dismiss();
					if (mProdWebDialog != null) {
						mProdWebDialog.dismiss();
					}
				}
			});
		
			// The ID is appended unencoded, so an ID of "42" gives the base URI followed by
			// "/System/News/ShopShow.aspx?id=42".
			String url = ShareCookie.getWebServerBaseUri()+ "/System/News/ShopShow.aspx?id=" + mRecomID;
			
			loadUrl(url);
		}		
		
		initNewsLayout();
	}
	
	public void loadUrl(String url) {
		if (mRecomWebview != null) {
			mRecomWebview.loadUrl(url);
			// The dialog opens right after the load starts and is cancelable, so the user can
			// close it before onPageFinished does.
			mProdWebDialog = ProgressDialog.show(this, null, getString(R.string.web_loading));
			mProdWebDialog.setCancelable(true);
		}
	}
	
	public void initNewsLayout() {
		
		mRecomWebview = (WebView) findViewById(R.id.recom_webview);

		mRecomBackBtn = (Button) findViewById(R.id.tit_back_btn);
		mSearchBtn = (Button) findViewById(R.id.tit_search_btn);
		// Only the back button is used on this screen, so the search button in the shared title
		// bar is hidden.
		mSearchBtn.setVisibility(View.GONE);
		mTitTxt = (TextView) findViewById(R.id.tit_txt);
		mTitTxt.setText("\u4ea7\u54c1\u8be6\u60c5");

		mRecomBackBtn.setOnClickListener(this);

	}
	
	/**
	 * The back button is the only view registered with this listener; any other id falls through
	 * and does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tit_back_btn:
			this.finish();
			break;

		}
	}

}
