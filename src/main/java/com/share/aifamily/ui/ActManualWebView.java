/*
 * Shows one help article in a WebView, loaded from the web server base URI plus a news page keyed
 * by the "manNewsId" extra. A progress dialog is shown from the start of the load until the
 * WebViewClient reports the page finished. The buttons finish the screen, share the same article
 * URL as plain text through a chooser, or ask for confirmation and then place a phone call.
 */
package com.share.aifamily.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.share.aifamily.R;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.ui.ShareBaseActivity;

/**
 * 常见问题WebView
 *
 */

public class ActManualWebView extends ShareBaseActivity implements View.OnClickListener {


    private Button mManualBackBtn, mManualShareBtn, mManualCommentBtn;

    private String mNewsId;
    private WebView mManualWebview;
    private WebSettings mWebSettings;
    AlertDialog.Builder mManualDialog;
    ProgressDialog mProgrDialog = null;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_manual_webview);
        overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);

        Intent intent = getIntent();

        // Without this extra, mNewsId stays null, and string concatenation puts the text "null"
        // into the URL.
        if (intent != null && intent.hasExtra("manNewsId")) {

            mNewsId = intent.getStringExtra("manNewsId");
        }

        mManualWebview = (WebView) findViewById(R.id.manual_webview);


        if (mManualWebview != null) {

            // onPageFinished dismisses the dialog that loadUrl creates, so this client is set
            // before loadUrl runs.
            mManualWebview.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    //页面加载完成
                    mProgrDialog.dismiss();
                }
            });

            // The URL is the base URI + "/System/News/NewsShow.aspx?id=" + the id; the share
            // button builds the identical string.
            loadUrl(ShareCookie.getWebServerBaseUri() + "/System/News/NewsShow.aspx?id=" + mNewsId);


            // JavaScript and the single-column layout are set after the load has been requested.
            mManualWebview.getSettings().setJavaScriptEnabled(true);
            mWebSettings = mManualWebview.getSettings();
            mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }


        initNewsLayout();
    }

    /**
     * 加载URL并显示加载进度
     */
    public void loadUrl(String url) {
        if (mManualWebview != null) {
            mManualWebview.loadUrl(url);
            // The dialog is stored in mProgrDialog for onPageFinished to dismiss. That callback
            // reaches the UI thread only after this method returns.
            mProgrDialog = ProgressDialog.show(this, null, getString(R.string.web_loading));
            mManualWebview.reload();// 重新加载
        }
    }

    public void initNewsLayout() {


        // Looks up the WebView again and routes all four views to this activity's onClick.
        mManualWebview = (WebView) findViewById(R.id.manual_webview);
        mManualBackBtn = (Button) findViewById(R.id.manual_back_btn);
        mManualShareBtn = (Button) findViewById(R.id.manual_sharebtn);
        mManualCommentBtn = (Button) findViewById(R.id.manual_commentbtn);

        mManualWebview.setOnClickListener(this);
        mManualBackBtn.setOnClickListener(this);
        mManualShareBtn.setOnClickListener(this);
        mManualCommentBtn.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {

        // Each id is checked in a separate if. Because the ids differ, at most one branch runs per
        // click.
        if (v.getId() == R.id.manual_back_btn) {
            finish();

        }
        if (v.getId() == R.id.manual_sharebtn) {
            Intent shareCon = new Intent(android.content.Intent.ACTION_SEND);
            shareCon.setType("text/plain");
            shareCon.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_txt) + ShareCookie.getWebServerBaseUri() + "/System/News/NewsShow.aspx?id=" + mNewsId);
            startActivity(Intent.createChooser(shareCon, getString(R.string.title_choice)));
        }
        if (v.getId() == R.id.manual_commentbtn) {


            mManualDialog = new AlertDialog.Builder(this);
            mManualDialog.setTitle(R.string.call_tit_txt);
            mManualDialog.setMessage(getString(R.string.call_msg_txt) + "02800000000");
            mManualDialog.setPositiveButton(R.string.call_ok_txt, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    // ACTION_CALL places the call without going through the dialer, so this dialog
                    // is the only confirmation step. The system requires the CALL_PHONE permission
                    // for this action.
                    intent.setData(Uri.parse("tel:02800000000"));
                    startActivity(intent);

                }
            });

            // The neutral button only closes the dialog and places no call.
            mManualDialog.setNeutralButton(R.string.call_exit_txt, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }

            });


            mManualDialog.create().show();


        }


    }

}
