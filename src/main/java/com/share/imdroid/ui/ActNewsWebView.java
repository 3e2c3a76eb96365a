/*
 * Shows one news or notice page in a WebView, with share, comment, send and return buttons.
 * onCreate reads the id extras and loads the URL from getShownPageUrl behind a progress dialog,
 * which the WebViewClient dismisses when loading finishes. It then wires the buttons through
 * initNewsLayout. The same URL is used in the text given to the system share chooser and in the
 * IWXAPI text message.
 */
package com.share.imdroid.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.share.imdroid.R;
import com.share.imdroid.ShareCookie;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;

public class ActNewsWebView extends ShareBaseActivity implements View.OnClickListener {

	private WebSettings webSettings;
	/**
	 * Minimum getWXAppSupportAPI value at which onClick sends to the timeline scene instead of a
	 * session.
	 */
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

	private WebView mNewsWebView;
	private Button mNewsReturnBtn;
	private Button mNewsShareBtn;
	private Button mNewsCommentBtn;
	private Button mNewsCollectionBtn;
	private IWXAPI mWeiApi;
	/**
	 * Id for the notice page, read from the messgetype extra only when newsId is "0".
	 */
	private String messgeType = null;
	private String id_2;
	ProgressDialog mNewsWebDialog = null;

	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_ui_webview);

		Intent intent = getIntent();
		if (intent != null) {
			// Expects a "newsId" extra. If it is absent, id_2 stays null.
			if (intent.hasExtra("newsId")) {
				id_2 = intent.getStringExtra("newsId");
				System.out.println("在页面显示的  id" + id_2);
			}
		}
		mWeiApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);

		mNewsWebView = (WebView) findViewById(R.id.webview);
		if (mNewsWebView != null) {
			// Closes the dialog that loadUrl creates once the page finishes loading.
			mNewsWebView.setWebViewClient(new WebViewClient() {
				public void onPageFinished(WebView view, String url) {
					mNewsWebDialog.dismiss();
				}
			});
			// An id of "0" selects the notice page, whose id comes from the messgetype extra; this
			// must run before getShownPageUrl is called.
			if ("0".equals(id_2)) {
				messgeType = intent.getStringExtra("messgetype");
				System.out.println("消息id===================>" + messgeType);
			}
			loadUrl(getShownPageUrl());
			mNewsWebView.getSettings().setJavaScriptEnabled(true);
			webSettings = mNewsWebView.getSettings();
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		}

		initNewsLayout();
	}

	/**
	 * Starts the load, then shows a cancelable progress dialog and reloads; the dialog is closed
	 * by onPageFinished or by the user.
	 */
	public void loadUrl(String url) {
		if (mNewsWebView != null) {
			mNewsWebView.loadUrl(url);
			mNewsWebDialog = ProgressDialog.show(this, null,
					getString(R.string.web_loading), false);
			mNewsWebDialog.setCancelable(true);
			mNewsWebView.reload();
		}
	}

	/**
	 * Looks the views up again and routes clicks from the web view and all four buttons to
	 * onClick. Each id must exist in layout_ui_webview, or findViewById returns null and the
	 * listener call throws NullPointerException.
	 */
	public void initNewsLayout() {
		mNewsWebView = (WebView) findViewById(R.id.webview);
		mNewsReturnBtn = (Button) findViewById(R.id.news_returnbtn);
		mNewsShareBtn = (Button) findViewById(R.id.news_sharebtn);
		mNewsCommentBtn = (Button) findViewById(R.id.news_commentbtn);
		mNewsCollectionBtn = (Button) findViewById(R.id.news_collectionbtn);

		mNewsWebView.setOnClickListener(this);
		mNewsReturnBtn.setOnClickListener(this);
		mNewsShareBtn.setOnClickListener(this);
		mNewsCommentBtn.setOnClickListener(this);
		mNewsCollectionBtn.setOnClickListener(this);
	}

	public void onClick(View v) {

		if (v.getId() == R.id.news_sharebtn) {
			// Shares plain text plus the shown page URL through any app that accepts ACTION_SEND.
			Intent emailCon = new Intent(Intent.ACTION_SEND);
			emailCon.setType("text/plain");
			emailCon.putExtra(
					Intent.EXTRA_TEXT,
					getString(R.string.share_app_txt) + getShownPageUrl());
			startActivity(Intent.createChooser(emailCon, getString(R.string.title_choice)));
		}

		if (v.getId() == R.id.news_commentbtn) {
			Toast.makeText(ActNewsWebView.this, R.string.development_txt,
					Toast.LENGTH_SHORT).show();
		}

		if (v.getId() == R.id.news_collectionbtn) {
			// Registers the app id before each send; if the client app is not installed, shows a
			// toast instead.
			mWeiApi.registerApp("WX_APP_ID_PLACEHOLDER");
			if (mWeiApi.isWXAppInstalled()) {
				Toast.makeText(ActNewsWebView.this,
						getString(R.string.wx_starting_txt), Toast.LENGTH_SHORT)
						.show();
				WXTextObject textObj = new WXTextObject();
				textObj.text = (getString(R.string.share_app_txt) + getShownPageUrl()
						+ getString(R.string.wx_dowload_txt)
						+ "http://203.0.113.10:30019/updatefile/SharePublic.apk");
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = textObj;
				msg.description = getString(R.string.wx_share_txt);
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The timestamp makes each request's transaction string distinct.
				req.transaction = "text" + System.currentTimeMillis();
				req.message = msg;
				if (mWeiApi.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
					req.scene = SendMessageToWX.Req.WXSceneTimeline;
				} else {
					req.scene = SendMessageToWX.Req.WXSceneSession;
				}
				mWeiApi.sendReq(req);
			} else {
				Toast.makeText(ActNewsWebView.this,
						getString(R.string.wx_in_txt), Toast.LENGTH_SHORT).show();
			}
		}

		if (v.getId() == R.id.news_returnbtn) {
			finishWithAnim();
		}
	}

	/**
	 * Builds the URL on the ShareCookie server base: the Propel page with messgeType when id_2 is
	 * "0", otherwise the News page with id_2.
	 */
	private String getShownPageUrl() {
		if ("0".equals(id_2)) {
			return ShareCookie.getWebServerBaseUri()
					+ "/System/Propel/PropeShow.aspx?id=" + messgeType;
		}
		return ShareCookie.getWebServerBaseUri()
				+ "/System/News/NewsShow.aspx?id=" + id_2;
	}

	protected void onDestroy() {
		super.onDestroy();
	}
}
