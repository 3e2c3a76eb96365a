/*
 * Shows a titled server page in a WebView with JavaScript enabled. The "name" extra becomes the
 * title, and the "type" extra picks which page loads. initView must run first because it finds the
 * views, reads the type and shows the loading dialog that onCreate later cancels.
 */
package com.share.aifamily.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.share.aifamily.AppConfig;
import com.share.aifamily.R;
import com.share.imdroid.AppClassInfoFactory;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.ui.ShareBaseActivity;

public class ActCompanyProfile extends ShareBaseActivity implements
		View.OnClickListener {
	private WebView mProfileWebView;
	private WebSettings mWebSettings;
	private ProgressDialog mProfileDialog;
	private TextView mTitleText;
	private Button mBackBtn;
	private String mType =null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_companyprofile);
		initView();
		mProfileWebView.getSettings().setJavaScriptEnabled(true);
        mProfileWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {        
                //Activity和Webview根据加载程度决定进度条的进度大小       
                ActCompanyProfile.this.setProgress(progress * 100);
                
            }
        });


		// "profile" loads newid=43 and "recruitime" loads newid=42; any other type leaves the
		// WebView empty, and the comparison is case sensitive.
		if( mType.equals("profile")){
			mProfileWebView.loadUrl(ShareCookie.getWebServerBaseUri() + "/Service/OnlyNew.aspx?newid=43");
		}else if(mType.equals("recruitime")){
			mProfileWebView.loadUrl(ShareCookie.getWebServerBaseUri() + "/Service/OnlyNew.aspx?newid=42");
		}
		
		mWebSettings = mProfileWebView.getSettings();
		// Lays the page out in a single column that fits the screen width.
		mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		AppClassInfoFactory.init(new AppConfig());
		mProfileDialog.setCancelable(true);
		// The dialog is cancelled here at the end of onCreate, right after loading begins, not
		// when the page finishes.
		mProfileDialog.cancel();

	}

	private void initView() {
		mProfileWebView = (WebView) findViewById(R.id.profile_webview);
		mTitleText = (TextView) findViewById(R.id.tit_txt);
		mBackBtn = (Button) findViewById(R.id.tit_back_btn);
		mTitleText.setText(getIntent().getStringExtra("name"));
		
		mType =getIntent().getStringExtra("type");
		mBackBtn.setOnClickListener(this);
		// The dialog is indeterminate and stays up until onCreate or onDestroy cancels it.
		mProfileDialog = ProgressDialog.show(this, null, getResources()
				.getString(R.string.loading), true);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelled again on destroy so that no dialog window stays attached to the finished
		// activity.
		if (mProfileDialog != null) {
			mProfileDialog.cancel();
		}

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.tit_back_btn:
			finish();
			break;
		default:
			break;
		}

	}
}
