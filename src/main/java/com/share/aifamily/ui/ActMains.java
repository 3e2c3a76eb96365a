/*
 * Hosts the home screen: it registers the app config, checks for an update, starts the push
 * service, links a paged ScrollLayout to a row of indicator dots, and routes every menu button to
 * onClick. Each click first checks connectivity; most buttons then open another activity with
 * extras. The login button posts credentials as an insert on ShareUris.USERS_LOGIN_URI through the
 * inner QueryHandler, whose result reaches onLoginActionComplete. autoLogin runs on each onStart
 * and onResume, sets the welcome layouts from ShareCookie state and replays a stored login through
 * a second handler whose result reaches onInsertActionComplete; both handlers use token 1000.
 */
package com.share.aifamily.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.AsyncQueryHandler;
import android.content.ContentValues;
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
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.share.aifamily.AppConfig;
import com.share.aifamily.R;
import com.share.aifamily.ui.maps.MessagePushService;
import com.share.aifamily.ui.widgets.ScrollLayout;
import com.share.aifamily.update.UpdateApp;
import com.share.imdroid.AppClassInfoFactory;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.http.UrlConstant;
import com.share.imdroid.mode.User;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.service.ShareService;
import com.share.imdroid.ui.ActOrderAddress;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.utils.ApplicationUtil;
import com.share.imdroid.utils.LogUtil;
import com.share.imdroid.utils.ShareQueryHandler;
import com.share.imdroid.utils.StringUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Implements AsyncHandlerInsert so the ShareQueryHandler built in autoLogin, which receives this
 * activity as its second argument, can report back through onQueryActionComplete and
 * onInsertActionComplete.
 */
public class ActMains extends ShareBaseActivity implements View.OnClickListener,
		ShareQueryHandler.AsyncHandlerInsert {

	private static final String LOG_TAG = ShareBaseActivity.class.getSimpleName();
	/**
	 * The flag values are read back from the "_loginjid" extra by turnToActivity;
	 * FLAG_ACTDOWNLOADTYPEPOP is also sent to ActLogin when the download button is tapped while
	 * logged out.
	 */
	public static final int FLAG_ACTPERSONAL = 1;
	public static final int FLAG_ACTDETAILED = 2;
	public static final int FLAG_ACTORDERADDRESS = 3;
	public static final int FLAG_ACTSHARESENDBBS = 4;
	public static final int FLAG_ACTDOWNLOADTYPEPOP = 5;
	/**
	 * queryHandler carries the manual login from onClick and is nulled in onDestroy; mQueryHandler
	 * is created lazily in autoLogin and carries the stored-credential login.
	 */
	private QueryHandler queryHandler;
	private AsyncQueryHandler mQueryHandler;

	/**
	 * 账号
	 */
	private EditText mAccountNameText;

	/**
	 * 密码
	 */
	private EditText mAccountPassText;

	/**
	 * 公司简介
	 */
	private ImageButton mCompanyBtn;

	/**
	 * 行业新闻
	 */
	private ImageButton mNewsBtn;

	/**
	 * 案例分享
	 */
	private ImageButton mCaseBtn;

	/**
	 * 解决方案
	 */
	private ImageButton mSolutionBtn;

	/**
	 * 产品展示
	 */
	private ImageButton mDisplayBtn;

	/**
	 * 最新优惠
	 */
	private ImageButton mSaleTimeBtn;

	/**
	 * 获取更多
	 */
	private Button mSettBtn;

	/**
	 * 关于我们
	 */
	private ImageButton mContactBtn;

	/**
	 * 待添加
	 */
	private ImageButton mAddBtn;

	/**
	 * 下载安装包
	 */
	private ImageButton mDownloadBtn;

	/**
	 * 产品演示
	 */
	private ImageButton mDemonstrationBtn;

	/**
	 * 人才招聘
	 */
	private ImageButton mRecruitmentBtn;

	/**
	 * 个人中心
	 */
	private ImageButton mPersonalBtn;

	/**
	 * Shown once a manual login insert is queued, and cancelled either by onLoginActionComplete or
	 * in onDestroy.
	 */
	private ProgressDialog mDialog;

	/**
	 * Reused by every navigation branch in onClick; each branch overwrites it before starting the
	 * activity.
	 */
	private Intent intent = null;
	/** 登录后显示 */
	private RelativeLayout mMainWlocomeLayout;
	/** 登录前显示 */
	private RelativeLayout mMainWlocomeLayout2;

	/** 登录按钮 */
	private ImageButton mMainLoginBtn;

	/** 注册按钮 */
	private ImageButton mMainRegistBtn;

	private Dialog mMainsDialog;

	private ScrollLayout mViewContainer;

	/**
	 * Holds the server response read by getIsoNum, one line appended at a time.
	 */
	private StringBuilder mJsonVal;

	/** 消息个数 */
	private TextView mMsgNum;

	/**
	 * One slot per ScrollLayout page, filled lazily by doAction when that page is first reached.
	 */
	private ImageView[] imgs;
	private LinearLayout pointLLayout;
	/**
	 * Number of pages, taken from the ScrollLayout's child count; setcurrentPoint uses it as the
	 * upper bound.
	 */
	private int count;
	/**
	 * Index of the dot currently disabled, which is how the current page is marked.
	 */
	private int currentItem;
	private ScrollLayout.OnScrollToScreenListener mScrollListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		AppClassInfoFactory.init(new AppConfig());
		setContentView(R.layout.layout_mains);
		overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
		UpdateApp app = new UpdateApp(this);
		app.checkUpdate();

		// 开启消息推送服务
		Intent pushService = new Intent(this, MessagePushService.class);
		startService(pushService);

		queryHandler = new QueryHandler(this);

		/************************* 滑动视图控制类 *****************************************/
		mViewContainer = (ScrollLayout) findViewById(R.id.ScrollLayoutTest);
		// imgs is sized from this count, and doAction reads child whichScreen of pointLLayout, so
		// the indicator layout needs at least as many children as there are pages.
		count = mViewContainer.getChildCount();
		imgs = new ImageView[count];
		pointLLayout = (LinearLayout) findViewById(R.id.indicator_layout);

		/** 滑动到某屏时更新指示点 */
		mScrollListener = new ScrollLayout.OnScrollToScreenListener() {

			// Fetches the dot for the page just reached, enables and tags it with its index, then
			// setcurrentPoint swaps the enabled state. For example, moving from page 0 to page 2
			// fills imgs[2], re-enables imgs[0], disables imgs[2] and sets currentItem to 2.
			public void doAction(int whichScreen) {

				imgs[whichScreen] = (ImageView) pointLLayout.getChildAt(whichScreen);
				imgs[whichScreen].setEnabled(true);
				imgs[whichScreen].setTag(whichScreen);
				setcurrentPoint(whichScreen);
			}

		};
		// The listener is set before the default screen is chosen, so page changes from here on
		// update the dots.
		mViewContainer.setOnScrollToScreen(mScrollListener);
		mViewContainer.setDefaultScreen(0);

		initViewLayout();
	}

	/**
	 * 打开网络设置对话框
	 */
	private void showNetWorkSettings() {

		// The dialog is kept in mMainsDialog; the positive button opens the system wireless
		// settings, and the negative button's empty handler leaves only the dialog's normal
		// dismissal.
		mMainsDialog = new AlertDialog.Builder(this).setTitle(R.string.interent_tit_txt)
				.setMessage(R.string.interent_msg_txt)
				.setPositiveButton(R.string.interent_settings_txt, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface arg0, int arg1) {

						Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
						ActMains.this.startActivity(intent);
					}
				}).setNegativeButton(R.string.agreement_btn_no, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface arg0, int arg1) {
					}
				}).create();// 创建
		mMainsDialog.show();
	}

	/**
	 * Looks up every view used later and points every button at this activity's onClick; the two
	 * EditTexts are read by the login branch and the password field is cleared by autoLogin.
	 */
	private void initViewLayout() {

		mCompanyBtn = (ImageButton) findViewById(R.id.company_profile_btn);
		mNewsBtn = (ImageButton) findViewById(R.id.news_btn);
		mSolutionBtn = (ImageButton) findViewById(R.id.solution_btn);
		mCaseBtn = (ImageButton) findViewById(R.id.project_case_btn);
		mDisplayBtn = (ImageButton) findViewById(R.id.product_display_btn);
		mPersonalBtn = (ImageButton) findViewById(R.id.personal_center_btn);
		mSettBtn = (Button) findViewById(R.id.main_sett_btn);
		mAddBtn = (ImageButton) findViewById(R.id.wait_add_btn);
		mContactBtn = (ImageButton) findViewById(R.id.contact_us_btn);
		mDemonstrationBtn = (ImageButton) findViewById(R.id.product_demonstration_btn);
		mRecruitmentBtn = (ImageButton) findViewById(R.id.recruitment_btn);
		mDownloadBtn = (ImageButton) findViewById(R.id.softwore_download_btn);
		mMainWlocomeLayout = (RelativeLayout) findViewById(R.id.home_wlocome_rlay1);
		mMainWlocomeLayout2 = (RelativeLayout) findViewById(R.id.home_wlocome_rlay2);
		mMainLoginBtn = (ImageButton) findViewById(R.id.main_login_btn);
		mMainRegistBtn = (ImageButton) findViewById(R.id.main_regist_btn);
		mSaleTimeBtn = (ImageButton) findViewById(R.id.network_sale_btn);
		mAccountNameText = (EditText) findViewById(R.id.main_account_name);
		mAccountPassText = (EditText) findViewById(R.id.main_account_pass);

		mCompanyBtn.setOnClickListener(this);
		mNewsBtn.setOnClickListener(this);
		mDisplayBtn.setOnClickListener(this);
		mPersonalBtn.setOnClickListener(this);
		mCaseBtn.setOnClickListener(this);
		mSolutionBtn.setOnClickListener(this);
		mSaleTimeBtn.setOnClickListener(this);
		mContactBtn.setOnClickListener(this);
		mSettBtn.setOnClickListener(this);
		mAddBtn.setOnClickListener(this);

		mRecruitmentBtn.setOnClickListener(this);
		mDownloadBtn.setOnClickListener(this);
		mDemonstrationBtn.setOnClickListener(this);

		mMainLoginBtn.setOnClickListener(this);
		mMainRegistBtn.setOnClickListener(this);
	}

	public void onClick(View v) {
		// When offline, every button, login included, only shows the network settings dialog and
		// nothing else happens.
		if (!ApplicationUtil.isNetWorkConnected(this)) {
			this.showNetWorkSettings();
		} else {

			int id = v.getId();
			switch (id) {
			// 获取更多
				case R.id.main_sett_btn: {
					intent = new Intent(this, ActMore.class);
					startActivity(intent);
					break;
				}

				case R.id.main_login_btn: {
					// Both fields are trimmed; if either is empty, the same toast is shown and the
					// branch ends before any request is made.
					String username = mAccountNameText.getText().toString().trim();
					String userpass = mAccountPassText.getText().toString().trim();

					if (StringUtil.isNullOrEmpty(username)) {
						Toast.makeText(this, getString(R.string.feek_ed_null), Toast.LENGTH_SHORT)
								.show();
						break;
					}
					if (StringUtil.isNullOrEmpty(userpass)) {
						Toast.makeText(this, getString(R.string.feek_ed_null), Toast.LENGTH_SHORT)
								.show();
						break;
					}

					// The device id is sent as "mobilecode" only on this manual path; autoLogin
					// sends just the username and password.
					TelephonyManager mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
					ContentValues cvs = new ContentValues();
					cvs.put("username", username);
					cvs.put("password", userpass);
					cvs.put("mobilecode", mTelephonyManager.getDeviceId());
					// Cancelling token 1000 before starting means a repeated tap replaces a login
					// that has not begun yet instead of queueing a second one; the result arrives
					// in QueryHandler.onInsertComplete.
					queryHandler.cancelOperation(1000);
					queryHandler.startInsert(1000, null, ShareUris.USERS_LOGIN_URI, cvs);
					// Indeterminate progress dialog; the same mDialog is passed to
					// onLoginActionComplete, which cancels it whatever the outcome.
					mDialog = ProgressDialog.show(ActMains.this, null, getResources().getString(
							R.string.login_waiting), true);
					break;
				}
				// 注冊
				case R.id.main_regist_btn: {
					intent = new Intent(this, ActRegisters.class);
					startActivity(intent);
					break;
				}
				// 公司简介
				case R.id.company_profile_btn: {
					// ActCompanyProfile also serves the recruitment button; the "type" extra tells
					// the two apart.
					intent = new Intent(this, ActCompanyProfile.class);
					intent.putExtra("type", "profile");
					intent.putExtra("name", getString(R.string.home_company_btn_txt));
					startActivity(intent);
					break;
				}
				// 行业新闻
				case R.id.news_btn: {
					// NewActNews serves four buttons, which differ only in the "type" and
					// "parentId" strings and the title passed as "name".
					intent = new Intent(this, NewActNews.class);
					intent.putExtra("type", "1");
					intent.putExtra("parentId", "44");
					intent.putExtra("name", getString(R.string.home_industry_btn_txt));
					startActivity(intent);
					break;
				}
				// 产品展示
				case R.id.product_display_btn: {
					intent = new Intent(this, ActShopRecommend.class);
					startActivity(intent);
					break;
				}
				// 产品演示
				case R.id.product_demonstration_btn: {
					intent = new Intent(this, ActVideos.class);
					startActivity(intent);
					break;
				}
				// 案例分享
				case R.id.project_case_btn: {
					intent = new Intent(this, NewActNews.class);
					intent.putExtra("type", "4");
					intent.putExtra("parentId", "43");
					intent.putExtra("name", getString(R.string.home_case_btn_txt));
					startActivity(intent);
					break;
				}
				// 解决方案
				case R.id.solution_btn: {
					intent = new Intent(this, NewActNews.class);
					intent.putExtra("type", "2");
					intent.putExtra("parentId", "42");
					intent.putExtra("name", getString(R.string.home_solution_txt));
					startActivity(intent);
					break;
				}
				// 人才招聘
				case R.id.recruitment_btn: {
					intent = new Intent(this, ActCompanyProfile.class);
					intent.putExtra("type", "recruitime");
					intent.putExtra("name", getString(R.string.home_recruitment_txt));
					startActivity(intent);
					break;
				}
				// 下载安装包
				case R.id.softwore_download_btn: {
					// 判断是否登录
					if (!ShareCookie.isLoginAuth()) {
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setIcon(android.R.drawable.ic_dialog_info);
						builder.setTitle(getString(R.string.exit_tip_title));
						builder.setMessage(getString(R.string.downloac_tip_text));
						builder.setPositiveButton(R.string.login_btn_txt, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								Intent intent = new Intent(ActMains.this, ActLogin.class);
								intent.putExtra("_loginjid", FLAG_ACTDOWNLOADTYPEPOP);
								startActivity(intent);
							}
						});
						builder.setNegativeButton(R.string.btn_text_no, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						// 生成Dialog并显示
						builder.create().show();
					} else {
						intent = new Intent(this, ActDownloadTypePop.class);
						startActivity(intent);
					}
					break;
				}
				// 最新优惠
				case R.id.network_sale_btn: {
					intent = new Intent(this, NewActNews.class);
					intent.putExtra("type", "3");
					intent.putExtra("parentId", "45");
					intent.putExtra("name", getString(R.string.home_network_sale_txt));
					startActivity(intent);
					break;
				}
				// 个人中心
				case R.id.personal_center_btn: {
					intent = new Intent(this, ActUserCenter.class);
					startActivity(intent);
					break;
				}
				// 关于我们
				case R.id.contact_us_btn: {
					intent = new Intent(this, ActAbout.class);
					startActivity(intent);
					break;
				}
				// Placeholder button: it only shows a long toast.
				case R.id.wait_add_btn: {
					Toast.makeText(this, R.string.wait_add_txt, Toast.LENGTH_LONG).show();
					break;
				}
				// Reached by any view whose id has no case here; the click is logged and ignored.
				default: {
					LogUtil.i(getClass(), "Unkown click.");
					break;
				}
			}
		}
	}

	/**
	 * Clears the password field on every call, then does nothing more when offline.
	 */
	private void autoLogin() {
		mAccountPassText.setText("");
		if (ApplicationUtil.isNetWorkConnected(this)) {

			if (null == mQueryHandler) {
				mQueryHandler = new ShareQueryHandler(this, this);
				System.out.println("null == mQueryHandler");
			}
			// The logged-in layout is chosen whenever a session exists or auto-login is enabled.
			// For example, when auth is false and auto-login is true, it shows before the replayed
			// login has even returned.
			if (ShareCookie.isLoginAuth() || ShareCookie.isAutoLogin()) {
				mMainWlocomeLayout.setVisibility(View.VISIBLE);
				mMainWlocomeLayout2.setVisibility(View.INVISIBLE);
			} else if (!ShareCookie.isLoginAuth()) {
				mMainWlocomeLayout.setVisibility(View.INVISIBLE);
				mMainWlocomeLayout2.setVisibility(View.VISIBLE);
			}

			// 自动登录
			if (!ShareCookie.isLoginAuth() && ShareCookie.isAutoLogin()) {
				User user = ShareCookie.getLoginUser();
				ContentValues cvs = new ContentValues();
				cvs.put("username", user.getUserName());
				cvs.put("password", user.getPassword());
				mQueryHandler.cancelOperation(1000);
				mQueryHandler.startInsert(1000, null, ShareUris.USERS_LOGIN_URI, cvs);
				mMainWlocomeLayout.setVisibility(View.VISIBLE);
				mMainWlocomeLayout2.setVisibility(View.INVISIBLE);
				System.out.println("登录");
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume follows onStart, so a fresh start runs autoLogin twice; resuming from a pause
		// runs it once.
		autoLogin();

	}

	@Override
	protected void onStart() {

		super.onStart();
		autoLogin();

	}

	@Override
	public void onQueryActionComplete(int token, Cursor cursor) {

	}

	/**
	 * Success is taken only when the token is 1000 and the first path segment is "1". Any other
	 * result is dropped without a message, unlike the manual path, and the URI must have at least
	 * one segment.
	 */
	public void onInsertActionComplete(int token, Uri uri) {
		if ((token == 1000) && (uri.getPathSegments().get(0).equals("1"))) {
			// 記住用戶是否登陸
			ShareCookie.setLoginAuth(true);
			// 登录成功，启动ShareService
			startService(new Intent(this, ShareService.class));
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling the progress dialog here keeps it from outliving the window; a login still
		// running can complete later, but onInsertComplete skips a finishing activity.
		super.onDestroy();
		if (mDialog != null) {
			mDialog.cancel();
		}

		queryHandler = null;
	}

	@Override
	public void onBackPressed() {

		// Back asks for confirmation instead of finishing this activity.
		onExitAction(this);
	}

	/**
	 * act is the object handed to ApplicationUtil.onExitApplication on confirm; the negative
	 * button only dismisses the dialog.
	 */
	public void onExitAction(final Activity act) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle(getString(R.string.exit_tip_title));
		builder.setMessage(getString(R.string.exit_tip_text));
		builder.setPositiveButton(R.string.btn_text_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				ApplicationUtil.onExitApplication(act);
			}
		});
		builder.setNegativeButton(R.string.btn_text_no, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// 生成Dialog并显示
		builder.create().show();
	}

	/**
	 * 获取信息个数
	 */
	private void getIsoNum() throws IOException {
		// Sends a POST form body of compId and userid, where userid is "0" when logged out and the
		// contact id otherwise, then shows the response in mMsgNum.
		URL url = new URL(ShareCookie.getWebServerBaseUri() + "/Service/bqedu/IsoNum.aspx");

		HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
		httpURLConnection.setDoOutput(true);// 使用 URL 连接进行输出
		httpURLConnection.setDoInput(true);// 使用 URL 连接进行输入
		// This setter is static, so it changes the default for every HttpURLConnection created
		// afterwards; the instance setter below covers this one.
		HttpURLConnection.setFollowRedirects(true);// 跟随 HTTP 重定向
		httpURLConnection.setRequestMethod("POST");// 设置请求方式为 post
		httpURLConnection.setUseCaches(false);// 不使用缓存
		httpURLConnection.setInstanceFollowRedirects(true);
		httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		// Both timeouts are in milliseconds: 50000 gives 50 seconds to connect and 50 seconds to
		// read.
		httpURLConnection.setConnectTimeout(50000);// 设置超时
		httpURLConnection.setReadTimeout(50000);

		// The body is written after connect; getOutputStream is only valid because doOutput was
		// set above.
		httpURLConnection.connect();
		// 把数据post给服务器端
		DataOutputStream out = new DataOutputStream(httpURLConnection.getOutputStream());
		String uid;
		if (!ShareCookie.isLoginAuth()) {
			uid = "0";
		} else {
			uid = ShareCookie.getUserContact().getId();
		}

		// The values are joined as they are, with no URL encoding.
		String content = "compId=" + UrlConstant.ENTERPRISE_ID + "&userid=" + uid;
		out.writeBytes(content);
		out.flush();
		out.close();

		// 把服务器端发送的数据（json）取出来：
		String lines;
		BufferedReader in = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
		mJsonVal = new StringBuilder();

		while ((lines = in.readLine()) != null) {
			mJsonVal.append(lines);
			// The comparison uses the accumulated text, not the single line: a reply of "0" hides
			// the count, a reply of "3" shows "3", and replies of "1" then "2" show "1" and then
			// "12".
			if (mJsonVal.toString().equals("0")) {
				mMsgNum.setVisibility(View.GONE);
			} else {
				mMsgNum.setVisibility(View.VISIBLE);
				mMsgNum.setText(mJsonVal);
			}
		}

		in.close();
		httpURLConnection.disconnect();
	}

	/**
	 * 跳转
	 */
	private void turnToActivity(Context context) {
		// Reads "_loginjid" from the intent that started this activity. For example, 5 opens
		// ActDownloadTypePop; a value that matches no case opens nothing, and a missing extra
		// opens ActUserCenter. In every case the logged-in layout is shown afterwards.
		Intent intent = getIntent();
		if (intent.hasExtra("_loginjid")) {
			int id = intent.getIntExtra("_loginjid", -1);
			switch (id) {
				case FLAG_ACTPERSONAL:
					startActivity(new Intent(context, ActUserCenter.class));
					break;
				case FLAG_ACTDETAILED:
					startActivity(new Intent(context, ActDetailed.class));
					break;
				case FLAG_ACTORDERADDRESS:
					startActivity(new Intent(context, ActOrderAddress.class));
					break;
				case FLAG_ACTSHARESENDBBS:
					startActivity(new Intent(context, ActShareTimeMainTab.class));
					break;
				case FLAG_ACTDOWNLOADTYPEPOP:
					startActivity(new Intent(context, ActDownloadTypePop.class));
					break;
			}
		} else {
			startActivity(new Intent(context, ActUserCenter.class));
		}
		mMainWlocomeLayout.setVisibility(View.VISIBLE);
		mMainWlocomeLayout2.setVisibility(View.INVISIBLE);
	}

	/**
	 * Runs the login insert off the main thread. It holds the activity through a weak reference so
	 * that a pending callback does not keep the activity alive.
	 */
	private class QueryHandler extends AsyncQueryHandler {
		@Override
		protected Handler createHandler(Looper looper) {
			return new CatchingWorkerHandler(looper);
		}

		private final WeakReference<ActMains> mActivity;

		public QueryHandler(Context context) {
			super(context.getContentResolver());
			mActivity = new WeakReference<ActMains>((ActMains) context);
		}

		@Override
		protected void onInsertComplete(int token, Object cookie, Uri uri) {
			try {
				ActMains tActivity = mActivity.get();
				if (tActivity != null && !tActivity.isFinishing()) {
					switch (token) {
						case 1000:
							tActivity.onLoginActionComplete(uri, mDialog, ActMains.this);
							break;
					}
				}
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, e.getMessage());
			}
		}

		/**
		 * 创建工作线程执行相关的数据库操作请求
		 *
		 */
		protected class CatchingWorkerHandler extends AsyncQueryHandler.WorkerHandler {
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

	/**
	 * Cancels the dialog before checking anything. The first path segment picks the outcome: "1"
	 * marks the session, shows the logged-in layout, starts ShareService and confirms; "2" and "0"
	 * show the login_error and login_failed toasts; any other value is shown as the toast text
	 * itself.
	 */
	private void onLoginActionComplete(Uri uri, Dialog dialog, Context context) {
		dialog.cancel();
		List<String> pathSegments = uri.getPathSegments();
		if (pathSegments.get(0).equals("1")) {
			// 記住用戶是否登陸
			ShareCookie.setLoginAuth(true);
			mMainWlocomeLayout.setVisibility(View.VISIBLE);
			mMainWlocomeLayout2.setVisibility(View.INVISIBLE);
			// 登录成功，启动ShareService
			startService(new Intent(context, ShareService.class));
			Toast.makeText(context, R.string.login_succes, Toast.LENGTH_LONG).show();

		} else if (pathSegments.get(0).equals("2")) {
			Toast.makeText(context, R.string.login_error, Toast.LENGTH_SHORT).show();
		} else if (pathSegments.get(0).equals("0")) {
			Toast.makeText(context, R.string.login_failed, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(context, pathSegments.get(0), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 定义滑动到那张广告
	 *
	 * @param position
	 */
	private void setcurrentPoint(int position) {
		if (position < 0 || position > count - 1) {
			return;
		}
		imgs[currentItem].setEnabled(true);
		imgs[position].setEnabled(false);
		currentItem = position;
	}
}
