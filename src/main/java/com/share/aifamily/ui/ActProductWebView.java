/*
 * Shows a product page from the web server in a WebView, using the product ID and phone number
 * passed as intent extras. The page URL is the server base from ShareCookie plus ShopShow.aspx,
 * with the ID as its query. A progress dialog stays up until the WebView reports the page
 * finished. Buttons open the product album, go back, share the same URL as plain text through a
 * chooser, or ask for confirmation and then dial the passed phone number.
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
import android.widget.RelativeLayout;

import com.share.aifamily.R;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.ui.ShareBaseActivity;

public class ActProductWebView extends ShareBaseActivity implements
		View.OnClickListener {

	private WebSettings mWebSettings;

	private WebView mProductWebview;

	private RelativeLayout mProductWebviewLayout;

	private Button mProductBackBtn, mProductShareBtn, mProductCommentBtn,
			mProdAlbumBtn;

	/**
	 * Each field stays null when its extra is missing, and string concatenation then writes it
	 * into URLs as the text "null".
	 */
	private String ProdAlId, mPhoneNumber;

	AlertDialog.Builder mProductDialog;
	// 加载条
	ProgressDialog mProdWebDialog = null;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_product_webview);
		overridePendingTransition(R.anim.anim_enter,
				R.anim.anim_exit);
		Intent intent = getIntent();
		if (intent != null && intent.hasExtra("prodId")) {
			ProdAlId = intent.getStringExtra("prodId");
		}
		if (intent != null && intent.hasExtra("mPhone")) {
			mPhoneNumber = intent.getStringExtra("mPhone");
		}

		mProductWebview = (WebView) findViewById(R.id.product_webview);
		if (mProductWebview != null) {
			mProductWebview.setWebViewClient(new WebViewClient() {
				// mProdWebDialog is assigned in loadUrl before any page can finish, so it is set
				// by the time this callback runs on the UI thread.
				public void onPageFinished(WebView view, String url) {
					mProdWebDialog.dismiss();
				}
			});
			// The URL is the server base, then the ShopShow.aspx path, then the product ID; the
			// share button builds the same string.
			loadUrl(ShareCookie.getWebServerBaseUri()
					+ "/System/News/ShopShow.aspx?id=" + ProdAlId);
			mProductWebview.getSettings().setJavaScriptEnabled(true);
			mWebSettings = mProductWebview.getSettings();
			mWebSettings
					.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		}
		initNewsLayout();
	}

	/**
	 * Starts the load, then shows the progress dialog that onPageFinished dismisses, then reloads.
	 * Nothing happens when no WebView was found.
	 */
	public void loadUrl(String url) {
		if (mProductWebview != null) {
			// 加载web
			mProductWebview.loadUrl(url);
			// 设置对话框
			mProdWebDialog = ProgressDialog.show(this, null,
					getString(R.string.web_loading));
			// 重新加载
			mProductWebview.reload();
		}
	}

	public void initNewsLayout() {
		mProductWebviewLayout = (RelativeLayout) findViewById(R.id.product_webview_layout);
		// The WebView is looked up again here and listeners are attached to every button, so this
		// must run after setContentView; onCreate calls it last.
		mProductWebview = (WebView) findViewById(R.id.product_webview);
		mProductBackBtn = (Button) findViewById(R.id.product_returnbtn);
		mProductShareBtn = (Button) findViewById(R.id.product_sharebtn);
		mProductCommentBtn = (Button) findViewById(R.id.product_call);
		mProdAlbumBtn = (Button) findViewById(R.id.product_album);

		mProductWebview.setOnClickListener(this);
		mProductWebviewLayout.setOnClickListener(this);
		mProductBackBtn.setOnClickListener(this);
		mProductShareBtn.setOnClickListener(this);
		mProductCommentBtn.setOnClickListener(this);
		mProdAlbumBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(final View v) {
		// The id checks are separate ifs rather than a chain, but a view has a single id, so at
		// most one branch runs per click.
		if (v.getId() == R.id.product_album) {
			Intent intental = new Intent();
			intental.setClass(this, ActProdAlbum.class);
			intental.putExtra("ProdAlId", ProdAlId);
			startActivity(intental);
		}

		if (v.getId() == R.id.product_returnbtn) {
			this.finish();
		}

		if (v.getId() == R.id.product_sharebtn) {
			Intent shareCon = new Intent(Intent.ACTION_SEND);
			shareCon.setType("text/plain");
			shareCon.putExtra(
					Intent.EXTRA_TEXT,
					this.getString(R.string.share_app_txt)
							+ ShareCookie.getWebServerBaseUri()
							+ "/System/News/ShopShow.aspx?id=" + ProdAlId);
			startActivity(Intent.createChooser(shareCon,
					getString(R.string.title_choice)));
		}

		if (v.getId() == R.id.product_call) {
			mProductDialog = new AlertDialog.Builder(this);
			mProductDialog.setTitle(R.string.call_tit_txt);
			mProductDialog.setMessage(R.string.call_msg_txt);
			mProductDialog.setPositiveButton(R.string.call_ok_txt,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// ACTION_CALL places the call directly and needs the CALL_PHONE
							// permission. The dialog's positive button is the only path that
							// reaches it.
							Intent intentCall = new Intent(
									Intent.ACTION_CALL, Uri.parse("tel:"
											+ mPhoneNumber));
							startActivity(intentCall);
						}
					});

			mProductDialog.setNeutralButton(R.string.call_exit_txt,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			mProductDialog.create().show();
		}
	}
}
