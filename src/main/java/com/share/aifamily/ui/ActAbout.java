/*
 * About screen that shows a company page in a WebView, the app version name and map and call
 * buttons, while company details arrive through an asynchronous content-provider query. onCreate
 * registers the app config, runs init to create the query handler and buttons, opens a progress
 * dialog and only then starts the query, so both the handler and the dialog exist before a result
 * can arrive. When the query with token 1068 completes, the dialog is dismissed and the details
 * are taken from the ShareNewsProcessor singleton into mEntity. The map and call buttons read
 * mEntity when clicked, so until then they see the empty entity made in onCreate.
 */
package com.share.aifamily.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.AsyncQueryHandler;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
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
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.share.aifamily.AppConfig;
import com.share.aifamily.R;
import com.share.aifamily.ui.maps.BuildMap;
import com.share.imdroid.AppClassInfoFactory;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.http.UrlConstant;
import com.share.imdroid.mode.AboutEntity;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.utils.ApplicationUtil;
import com.share.imdroid.utils.LogUtil;

import java.lang.ref.WeakReference;

/**
 * 
 *@desc 关于页面
 */
public class ActAbout extends ShareBaseActivity implements View.OnClickListener {
	/**
	 * Tag for the log lines written by the query handler and its worker handler.
	 */
	private static final String LOG_TAG = ActAbout.class.getSimpleName();
	private TextView mAppTxt;
	private Button mMapBtn;
	private Button mPhoneCall;
	private Button mBackBtn;
	private AboutEntity mEntity;
	/**
	 * Version name of the installed app, shown in mAppTxt.
	 */
	private String current;
	private ProgressDialog mAboutDialog;
	AlertDialog.Builder mDetailedDialog;
	private AsyncQueryHandler mQueryHandler;
	private WebSettings mWebSettings;
	private WebView mAboutWebview;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_about);
		mEntity = new AboutEntity();
		
		mAboutWebview = (WebView) findViewById(R.id.about_webview);
        mAboutWebview.getSettings().setJavaScriptEnabled(true);
        mAboutWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Activities and WebViews measure progress with different scales.
                ActAbout.this.setProgress(progress * 100);
            }
        });
        
        // The page is chosen by the enterprise id passed as the companyid query parameter.
        mAboutWebview.loadUrl(ShareCookie.getWebServerBaseUri() + "/System/News/CompanyShow.aspx?companyid="+UrlConstant.ENTERPRISE_ID);
		mWebSettings = mAboutWebview.getSettings();
		mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        
		// Must run before init and the query, since it sets up the shared app class info those
		// steps may depend on.
		AppClassInfoFactory.init(new AppConfig());
		init();

		// Cancelable, so the user can dismiss it if the query never completes; otherwise
		// onBuilsInfoActionComplete dismisses it.
		mAboutDialog = ProgressDialog.show(this, getString(R.string.loading),
				getString(R.string.loading), true);
		mAboutDialog.setCancelable(true);
		onLoadInfoData();

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	public void init() {
		current = ApplicationUtil.getVerName(this);
		mQueryHandler = new QueryHandler(ActAbout.this);

		mMapBtn = (Button) findViewById(R.id.mapbtn);
		mPhoneCall = (Button) findViewById(R.id.callbtn);
		mBackBtn = (Button) findViewById(R.id.returnbtn);
		mAppTxt = (TextView) findViewById(R.id.app_txt);
		mAppTxt.setText("当前版本号：" + current);

		mMapBtn.setOnClickListener(this);
		mPhoneCall.setOnClickListener(this);
		mBackBtn.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Holds the activity only through a weak reference, so a pending query does not keep a closed
	 * screen alive; completions for a collected or finishing activity are dropped.
	 */
	private class QueryHandler extends AsyncQueryHandler {
		private final WeakReference<ActAbout> mActivity;

		public QueryHandler(Context context) {
			super(context.getContentResolver());
			mActivity = new WeakReference<ActAbout>((ActAbout) context);
		}

		@Override
		protected Handler createHandler(Looper looper) {
			// Swaps in a worker handler that logs some SQLite failures on the background thread
			// instead of letting them escape.
			return new CatchingWorkerHandler(looper);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			try {
				ActAbout tActivity = mActivity.get();
				if (tActivity == null || tActivity.isFinishing()) {
					return;
				}
				// Only the token used by onLoadInfoData triggers the update; the cursor itself is
				// never read here.
				if (token == 1068) {
					tActivity.onBuilsInfoActionComplete();
				}
			} catch (Exception e) {
				// Any failure while applying the result is logged, not rethrown on the main
				// thread.
				LogUtil.e(LOG_TAG, e.getMessage());
			}
		}

		/**
		 * Catches only disk I/O, full-database and corruption errors; any other exception from the
		 * query still propagates.
		 */
		protected class CatchingWorkerHandler extends
				AsyncQueryHandler.WorkerHandler {
			public CatchingWorkerHandler(Looper looper) {
				super(looper);
			}

			@Override
			public void handleMessage(Message msg) {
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
	}

	@SuppressWarnings("static-access")
	private void onBuilsInfoActionComplete() {
		mAboutDialog.dismiss();
		// The details come from the processor singleton, which is expected to be filled as a side
		// effect of the query.
		mEntity = ShareNewsProcessor.getInstance().mAboutEntity;
	}

	public void onLoadInfoData() {
		// Cancelling first drops a still-pending query with the same token, so at most one
		// completion is queued.
		mQueryHandler.cancelOperation(1068);
		mQueryHandler.startQuery(1068, null,
				ShareUris.QUERY_INFO_ABOUT_URI, null, null, null, null);
	}

	@Override
	public void onClick(View v) {
		if (v == mBackBtn) {
			finish();
		}

		if (v == mMapBtn) {
			Intent itt = new Intent();
			// Without both coordinates nothing starts; a non-numeric value would still make
			// parseDouble throw.
			if (mEntity.getMapX() == null || mEntity.getMapY() == null) {
				return;
			}
			Double lat = Double.parseDouble(mEntity.getMapX());
			Double lon = Double.parseDouble(mEntity.getMapY());
			// The MapY value becomes the latitude extra and MapX the longitude, each scaled to
			// millionths of a degree and truncated; for example MapY "31.2" gives 31200000.
			int latitude = (int) (lon * 1E6);
			int longitude = (int) (lat * 1E6);
			itt.setClass(this, BuildMap.class);
			itt.putExtra("latitude", latitude);
			itt.putExtra("longitude", longitude);
			itt.putExtra("addr", mEntity.getCompanyAddress());
			startActivity(itt);
		}
		if (v == mPhoneCall) {
			mDetailedDialog = new AlertDialog.Builder(v.getContext());
			mDetailedDialog.setTitle(getString(R.string.call_tit_txt));
			mDetailedDialog.setMessage(getString(R.string.call_msg_txt)
					+ mEntity.getCompanyPhone());
			mDetailedDialog.setPositiveButton(R.string.call_ok_txt,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// ACTION_CALL dials immediately without the dialer's confirmation,
							// which is why this dialog asks first; the number is read from mEntity
							// at the moment of the tap.
							Intent intent = new Intent(Intent.ACTION_CALL, Uri
									.parse("tel:" + mEntity.getCompanyPhone()));
							startActivity(intent);
						}
					});
			mDetailedDialog.setNeutralButton(R.string.call_exit_txt,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			mDetailedDialog.create().show();
		}
	}

	/**
	 * Public wrapper so other code can start an activity from this screen.
	 */
	public void turnToActivity(Intent intent) {
		startActivity(intent);
	}
}
