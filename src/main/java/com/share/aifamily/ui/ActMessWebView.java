/*
 * Shows a news page or a pushed-message page in a WebView, picked from the "msgID" and "msgPID"
 * extras, and lets the user go back, share the page link through the system chooser, or send it as
 * a WeChat text. onCreate reads the extras, creates the WeChat API handle, loads the page behind a
 * progress dialog that the WebViewClient dismisses when loading finishes, and wires the buttons.
 * onStart creates a fresh QueryHandler and inserts an "isosave" row for the user and pId into the
 * message-state provider under token 1008. The insert result reaches the activity only while it is
 * still referenced and not finishing. SQLite disk, full and corruption errors on the worker thread
 * are logged instead of thrown.
 */
package com.share.aifamily.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.AsyncQueryHandler;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.share.aifamily.R;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.utils.LogUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;

import java.lang.ref.WeakReference;

public class ActMessWebView extends ShareBaseActivity implements View.OnClickListener {
	private static final String LOG_TAG = ActMessWebView.class.getSimpleName();
	private WebView mNewsWebView;
	private Button mNewsReturnBtn, mNewsShareBtn, mNewsCommentBtn,
			mNewsCollectionBtn;
	/**
	 * Stays null when the intent lacks "msgID"; the value "0" switches getShownPageUrl to the
	 * propel page built from pId.
	 */
	private String id;
	private String pId;
	private WebSettings mWebSettings;
	private QueryHandler mQueryHandler;

	/**
	 * getWXAppSupportAPI() values at or above this send to the Timeline scene; lower values send
	 * to a single chat session.
	 */
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
	private IWXAPI mWeiApi;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_ui_webview);
		Intent intent = this.getIntent();
		if (intent != null && intent.hasExtra("msgID")) {
			id = intent.getStringExtra("msgID");
			pId = intent.getStringExtra("msgPID");
		}

		// Created once per onCreate; onClick registers the same app id again before each WeChat
		// send.
		mWeiApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);

		mNewsWebView = (WebView) findViewById(R.id.webview);
		if (mNewsWebView != null) {
			// onPageFinished dismisses mNewsWebDialog, which loadUrl shows right after starting
			// the load, so the dialog exists by the time this callback runs.
			mNewsWebView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					mNewsWebDialog.dismiss();
				}
			});
			loadUrl(getShownPageUrl());
			mNewsWebView.getSettings().setJavaScriptEnabled(true);
			mWebSettings = mNewsWebView.getSettings();
			mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		}
		// Wires the four buttons and the WebView to onClick; the WebView field is looked up a
		// second time inside.
		initNewsLayout();
	}

	/** The id "0" marks a pushed message of its own: its page is the propel page of pId. */
	private String getShownPageUrl() {
		// For example, id "0" and pId "12" give the base URI plus
		// "/System/Propel/PropeShow.aspx?id=12", and id "57" gives the base URI plus
		// "/System/News/NewsShow.aspx?id=57".
		return ShareCookie.getWebServerBaseUri() + ("0".equals(id)
				? "/System/Propel/PropeShow.aspx?id=" + pId : "/System/News/NewsShow.aspx?id=" + id);
	}

	/**
	 * Null until loadUrl runs; the page-finished callback dismisses whatever instance loadUrl
	 * stored last.
	 */
	ProgressDialog mNewsWebDialog = null;

	protected void onStart() {
		super.onStart();
		// A new handler is made on every start, so each return to this screen issues the state
		// insert again.
		mQueryHandler = new QueryHandler(this);

		onLoginAction();
	}

	public void loadUrl(String url) {
		if (mNewsWebView != null) {
			mNewsWebView.loadUrl(url);
			// The dialog is cancelable, so the user can close it even if onPageFinished never
			// arrives.
			mNewsWebDialog = ProgressDialog.show(this, null,
					getString(R.string.web_loading), false);
			mNewsWebDialog.setCancelable(true);
			mNewsWebView.reload();
		}
	}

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

	/**
	 * Separate ifs compare the view id; a click on the WebView itself matches none of them and
	 * does nothing.
	 */
	public void onClick(View v) {
		/** 系统分享 **/
		if (v.getId() == R.id.news_sharebtn) {
			Intent shareCon = new Intent(Intent.ACTION_SEND);
			shareCon.setType("text/plain");
			// The shared text is the share string followed by the same URL the WebView shows.
			shareCon.putExtra(
					Intent.EXTRA_TEXT,
					getString(R.string.share_app_txt) + getShownPageUrl());
			startActivity(Intent.createChooser(shareCon,
					getString(R.string.title_choice)));
		}

		if (v.getId() == R.id.news_commentbtn) {
			Toast.makeText(this, R.string.development_txt, Toast.LENGTH_SHORT)
					.show();
		}
		if (v.getId() == R.id.news_collectionbtn) {
			mWeiApi.registerApp("WX_APP_ID_PLACEHOLDER");
			if (mWeiApi.isWXAppInstalled()) {
				Toast.makeText(this, getString(R.string.wx_starting_txt),
						Toast.LENGTH_SHORT).show();
				WXTextObject textObj = new WXTextObject();
				// 分享文字--可改成URL
				textObj.text = getString(R.string.share_app_txt) + getShownPageUrl()
						+ getString(R.string.wx_dowload_txt)
						+ getString(R.string.server_address) + "/updatefile/AiFamily.apk";

				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = textObj;

				msg.description = getString(R.string.wx_share_txt);

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The transaction tag is made unique per millisecond by the current time.
				req.transaction = "text" + System.currentTimeMillis();
				req.message = msg;

				// 判断微信是否支持朋友圈
				if (mWeiApi.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
					req.scene = SendMessageToWX.Req.WXSceneTimeline;
				} else {
					req.scene = SendMessageToWX.Req.WXSceneSession;
				}
				mWeiApi.sendReq(req);
			} else {
				Toast.makeText(this, getString(R.string.wx_in_txt),
						Toast.LENGTH_SHORT).show();
			}
		}

		if (v.getId() == R.id.news_returnbtn) {
			finishWithAnim();
		}
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	private void onLoginAction() {
		ContentValues cvs = new ContentValues();
		cvs.put("type", "isosave");
		// pid is null when the intent carried no "msgPID" extra.
		cvs.put("uid", ShareCookie.getUserContact().getId());
		cvs.put("pid", pId);

		// Cancelling token 1008 first drops an insert from an earlier start that is still queued,
		// so only the latest one runs.
		mQueryHandler.cancelOperation(1008);
		mQueryHandler.startInsert(1008, null, ShareUris.MESSAGE_STATE_URI, cvs);
	}

	/**
	 * Receives the Uri the provider returned for the insert; nothing is done with it.
	 */
	private void onLoginActionComplete(Uri uri) {

	}

	/**
	 * Holds the activity through a WeakReference, so a pending insert does not keep a destroyed
	 * activity reachable.
	 */
	private class QueryHandler extends AsyncQueryHandler {
		private final WeakReference<ActMessWebView> mActivity;

		public QueryHandler(Context context) {
			super(context.getContentResolver());
			// The context must be an ActMessWebView, or the cast throws ClassCastException.
			mActivity = new WeakReference<ActMessWebView>((ActMessWebView) context);
		}

		@Override
		protected Handler createHandler(Looper looper) {
			// Swapping in CatchingWorkerHandler makes the SQLite errors below get caught on the
			// worker thread.
			return new CatchingWorkerHandler(looper);
		}

		protected class CatchingWorkerHandler extends WorkerHandler {
			public CatchingWorkerHandler(Looper looper) {
				super(looper);
			}

			@Override
			public void handleMessage(Message msg) {
				// Only these three SQLite exceptions are caught. When one is caught, the base
				// handler sends no reply, so onInsertComplete is not called for that operation.
				try {
					super.handleMessage(msg);
				} catch (SQLiteDiskIOException e) {
					Log.w(LOG_TAG, "Exception on background worker thread", e);
				} catch (SQLiteFullException e) {
					Log.w(LOG_TAG, "Exception on background worker thread", e);
				} catch (SQLiteDatabaseCorruptException e) {
					Log.w(LOG_TAG, "Exception on background worker thread", e);
				}
			}
		}

		@Override
		protected void onInsertComplete(int token, Object cookie, Uri uri) {
			try {
				ActMessWebView tActivity = mActivity.get();
				// Runs on the thread that created the handler; it returns early once the activity
				// has been collected or is finishing.
				if (tActivity == null || tActivity.isFinishing()) {
					return;
				}
				if (token == 1008) {
					tActivity.onLoginActionComplete(uri);
					return;
				}
			} catch (Exception e) {
				// Any exception thrown by the callback is logged by its message only.
				LogUtil.e(LOG_TAG, e.getMessage());
			}
		}
	}

}
