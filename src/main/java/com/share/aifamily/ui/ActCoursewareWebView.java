/*
 * Shows one courseware item as a server page in a WebView, keyed by the id in the "key_object"
 * extra, and lets the user queue its attachment for download. When the intent carries no file name
 * in "username", a provider query with token 1098 runs through ShareQueryHandler.
 * onQueryActionComplete then fills the name and title from the ShareNewsProcessor singleton and
 * calls initNewsLayout again so that the download button can appear. loadUrl shows a progress
 * dialog, which is dismissed when the WebViewClient sees the page finish. The download button
 * opens ActDownloadList and records the file URL in DownloadDao.
 */
package com.share.aifamily.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.AsyncQueryHandler;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.share.aifamily.R;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.dao.DownloadDao;
import com.share.imdroid.mode.DownloadInfoEntity;
import com.share.imdroid.mode.DownloadlistEntityWrapper;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.utils.ShareQueryHandler;
import com.share.imdroid.utils.StringUtil;

public class ActCoursewareWebView extends ShareBaseActivity implements
	View.OnClickListener, ShareQueryHandler.AsyncHandlerCallBack {
    private WebView mManualWebview;
    private RelativeLayout mManualWebviewLayout;
    private Button mManualBackBtn;
    private Button mManualShareBtn;
    private WebSettings mWebSettings;
    private String mNewsId;
    /**
     * Attachment file name. While it is null or empty, the share button stays hidden and
     * doDownloadAction only shows a toast.
     */
    private String filename;
    /**
     * Used as the base of the saved download name, with the URL's extension appended.
     */
    private String newsTitle;
    private AsyncQueryHandler mQueryHandler;
    /**
     * Created by loadUrl and dismissed in onPageFinished; onPageFinished relies on loadUrl having
     * set it first.
     */
    ProgressDialog mProgrDialog = null;
    AlertDialog.Builder mManualDialog;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(final Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.layout_courseware_webview);
	final Intent intent = getIntent();
	if (intent != null && intent.hasExtra("key_object")) {
	    mNewsId = intent.getStringExtra("key_object");
	    filename = intent.getStringExtra("username");
	    newsTitle = intent.getStringExtra("usernick");
	    // The detail query is only needed when the name was not passed in; its result arrives
	    // later through onQueryActionComplete.
	    if (StringUtil.isNullOrEmpty(filename)) {
		doRequestFileDetail(mNewsId);
	    }
	}
	mManualWebview = (WebView) findViewById(R.id.manual_webview);
	if (mManualWebview != null) {
	    mManualWebview.setWebViewClient(new WebViewClient() {
		@Override
		public void onPageFinished(final WebView view, final String url) {
		    mProgrDialog.dismiss();
		}
	    });

	    // loadUrl also shows the progress dialog that onPageFinished dismisses.
	    loadUrl(ShareCookie.getWebServerBaseUri() + "/System/News/NewsShow.aspx?id=" + mNewsId);

	    mManualWebview.getSettings().setJavaScriptEnabled(true);

	    mWebSettings = mManualWebview.getSettings();
	    mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}
	initNewsLayout();
    }

    private void doRequestFileDetail(final String id) {
	if (mQueryHandler == null) {
	    // This activity serves as both the context and the callback that receives
	    // onQueryActionComplete.
	    mQueryHandler = new ShareQueryHandler(this, this);
	}
	mQueryHandler.cancelOperation(1098);
	// The id goes in the last argument, the sort-order slot, with no selection; cancelling token
	// 1098 first drops an earlier pending request.
	mQueryHandler.startQuery(1098, null,
		ShareUris.QUERY_DOWNLOAD_INFO_URI, null, null, null, id);
    }

    public void loadUrl(final String url) {
	if (mManualWebview != null) {
	    mManualWebview.loadUrl(url);
	    // A new dialog is shown on each call after loading starts, and the reload then loads the
	    // same URL again.
	    mProgrDialog = ProgressDialog.show(this, null, getString(R.string.web_loading));
	    mProgrDialog.setCancelable(true);
	    mManualWebview.reload();
	}
    }

    public void initNewsLayout() {
	mManualWebviewLayout = (RelativeLayout) findViewById(R.id.manual_webview_layout);
	// Runs twice when the detail query is used, once from onCreate and once from the query
	// callback; a repeat finds the same views and sets the same listeners again.
	mManualWebview = (WebView) findViewById(R.id.manual_webview);
	mManualBackBtn = (Button) findViewById(R.id.manual_back_btn);
	mManualShareBtn = (Button) findViewById(R.id.manual_sharebtn);
	mManualWebview.setOnClickListener(this);
	mManualWebviewLayout.setOnClickListener(this);
	mManualBackBtn.setOnClickListener(this);
	mManualShareBtn.setOnClickListener(this);

	// The button is only ever made visible here and is never hidden again.
	if (!StringUtil.isNullOrEmpty(filename)) {
	    mManualShareBtn.setVisibility(View.VISIBLE);
	}
    }

    public void doDownloadAction(final String filename) {
	if (!StringUtil.isNullOrEmpty(filename)) {
	    final Intent intent = new Intent(this, ActDownloadList.class);
	    startActivity(intent);
	    final DownloadDao dao = new DownloadDao(this);
	    final String url = ShareCookie.getWebServerBaseUri() + "/UploadFile/ImgUpload/"
		    + filename;

	    // When isHasInfors returns true, a new entry is saved; otherwise the entry for this URL
	    // has its download state set to true.
	    if (dao.isHasInfors(url)) {
		// The extension starts at the URL's last dot, so a title "Intro" with the file "a.pdf"
		// gives "Intro.pdf".
		final String temp = newsTitle + url.substring(url.lastIndexOf("."), url.length());
		final DownloadInfoEntity infos = new DownloadInfoEntity(temp, url);
		dao.saveInfos(infos);
	    } else {
		dao.updataDownState(url, true);
	    }
	} else {
	    Toast.makeText(this, "没有可供下载的附件", Toast.LENGTH_SHORT).show();
	}
    }

    @Override
    public void onClick(final View v) {
	// These are two independent checks, but a view has only one id, so at most one action runs.
	if (v.getId() == R.id.manual_back_btn) {
	    onBackPressed();
	}
	if (v.getId() == R.id.manual_sharebtn) {
	    doDownloadAction(filename);
	}
    }

    @Override
    public void onBackPressed() {
	super.onBackPressed();
	finishWithAnim();
    }

    @Override
    public void onQueryActionComplete(final int token, final Cursor cursor) {
	// Only the detail query uses token 1098. The cursor is not read; the data comes from the
	// processor's mDownloadWapper field.
	if (1098 == token) {
	    final DownloadlistEntityWrapper entity = ShareNewsProcessor
		    .getInstance().mDownloadWapper;
	    filename = entity.getTopPic();
	    newsTitle = entity.getNewsTitle();

	    // Re-run so that the share button becomes visible when the query supplied a file name.
	    initNewsLayout();
	}
    }
}
