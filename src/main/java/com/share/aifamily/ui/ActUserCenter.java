/*
 * Runs the personal center screen of a logged-in user: a radio group switches between the profile,
 * recommend, sync and change-password panels, and its last button logs out. Profile data is
 * requested with token 1082, read back from ShareUserProcessor and bound to the views, and saved
 * with token 1083. A password change is sent as an insert with token 1004, whose result URI
 * carries a status code. An avatar is picked from the gallery or camera, cropped, saved as a local
 * JPEG, and its path is sent on the next save. All these operations, and the Tencent login, share
 * the single mDialog progress dialog.
 */
package com.share.aifamily.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.share.aifamily.R;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.download.LoadableCornerImage;
import com.share.imdroid.mode.ContactItemValues;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.provider.ShareUserProcessor;
import com.share.imdroid.qq.OAuthV1;
import com.share.imdroid.qq.OAuthV1AuthorizeWebView;
import com.share.imdroid.qq.OAuthV1Client;
import com.share.imdroid.service.ShareService;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.utils.BitmapUtil;
import com.share.imdroid.utils.ShareQueryHandler;
import com.share.imdroid.utils.StringUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import org.jivesoftware.smack.util.StringUtils;

/**
 * 个人中心
 */
@SuppressLint({ "HandlerLeak" })
public class ActUserCenter extends ShareBaseActivity implements View.OnClickListener,
		ShareQueryHandler.AsyncHandlerInsert, RadioGroup.OnCheckedChangeListener,
		CompoundButton.OnCheckedChangeListener {

	private Button mBackBtn;
	private TextView mTitTxt;
	// Bare user name parsed from a JID; bindView shows it as the display name when the profile has
	// no name.
	private String mJid;
	private ProgressDialog mDialog;
	private Button mUpdataPwd;
	private EditText mOldPass;
	private EditText mNewPass;
	private EditText mRepeatPass;
	// These three are captured when the password form is submitted; mNewPassVal, with
	// mLoginNameVal, is saved again once the server reports success.
	private String mOldPassVal;
	private String mNewPassVal;
	private String mRepeatPassVal;
	private LoadableCornerImage mUserHeadImg;
	private EditText mUserName;
	private TextView mSex;
	private TextView mBirthday;
	private EditText mSignature;
	private EditText mMail;
	private EditText mPhone;
	private LinearLayout mEdxtBtn;
	private TextView mEdit;
	private ShareQueryHandler mQueryHandler;
	// Holds the contact passed in the "key_object" extra, or the profile loaded by query 1082 once
	// it replaces that value.
	private ContactItemValues mUserValue;
	// Head photo reference sent first in the save arguments: the server value after loading, a
	// local file path after cropping, or null after the photo is deleted.
	private String mUrl = null;
	RadioGroup mGroup;
	RadioButton mUserData;
	RadioButton mUserRecomm;
	RadioButton mUserSyn;
	RadioButton mUserPass;
	RadioButton mUserExit;
	private LinearLayout mUserDataLayout;
	private LinearLayout mUserRecommLayout;
	private LinearLayout mUserSynchronousLayout;
	private LinearLayout mUserUpPassLayout;
	private Button mRecommBtn;
	private String mLoginNameVal;
	private Intent mIntent;

	private ToggleButton mSinaAuth;
	private ToggleButton mTencentOauth;
	// Fetched when the sync tab is selected, then replaced by the token-request result on the
	// worker thread.
	private OAuthV1 mOauth;

	// Built once per instance from the server uid, so a uid of 42 gives "42.jpg". The same name is
	// used for saving and for deleting the avatar.
	public final String FILE_NAME = String.valueOf(ShareCookie
			.getServierUserUid()) + ".jpg";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// finish() only schedules the close, so the layout and the data loading below still run in
		// this instance.
		if (!ShareCookie.isLoginAuth()) {
			forceLogin();
		}

		setContentView(R.layout.layout_user_center);
		mQueryHandler = new ShareQueryHandler(this, this);

		Intent intent = getIntent();
		if (intent.hasExtra("key_object")) {
			mUserValue = (ContactItemValues) intent
					.getSerializableExtra("key_object");
		}
		initById();

		// 默认输入法模式
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	// Closes this instance. It restarts a fresh ActUserCenter when the user is now authenticated
	// or the intent came back with "_loginjid". Otherwise it opens ActLogin, tagged with that same
	// extra.
	private void forceLogin() {
		finish();
		mIntent = getIntent();
		// Checks the login state again because it may have changed since onCreate.
		if (ShareCookie.isLoginAuth()
				|| (mIntent != null && mIntent.hasExtra("_loginjid"))) {
			mIntent = new Intent(ActUserCenter.this, ActUserCenter.class);
			startActivity(mIntent);
		} else {
			mIntent = new Intent(this, ActLogin.class);
			mIntent.putExtra("_loginjid", 1);
			startActivity(mIntent);
			finish();
		}
	}

	// Must run after setContentView and after mUserValue is read from the intent, because
	// loadUserData picks its source from that field.
	private void initById() {

		// 获取按钮id
		mTitTxt = (TextView) findViewById(R.id.tit_txt);
		mTitTxt.setText("个人中心");

		mBackBtn = (Button) findViewById(R.id.tit_back_btn);
		// 上半部分几个按钮父类id
		mGroup = (RadioGroup) findViewById(R.id.id_user_btn_group);

		// 上半部分几个按钮id
		mUserData = (RadioButton) findViewById(R.id.id_user_data);
		mUserRecomm = (RadioButton) findViewById(R.id.id_user_vip);
		mUserSyn = (RadioButton) findViewById(R.id.id_user_code);
		mUserPass = (RadioButton) findViewById(R.id.id_user_pass);
		mUserExit = (RadioButton) findViewById(R.id.id_user_exit);
		// 给上半部分按钮注册事件
		mGroup.setOnCheckedChangeListener(this);

		// 给各个父类赋值
		mUserDataLayout = (LinearLayout) findViewById(R.id.id_user_data_layout);
		mUserDataLayout.setVisibility(View.VISIBLE);
		mUserRecommLayout = (LinearLayout) findViewById(R.id.id_user_recomm_layout);
		mUserSynchronousLayout = (LinearLayout) findViewById(R.id.id_user_synchronous_layout);
		mUserUpPassLayout = (LinearLayout) findViewById(R.id.id_user_uppass_layout);

		mRecommBtn = (Button) findViewById(R.id.id_recomm_btn);

		mUserHeadImg = (LoadableCornerImage) findViewById(R.id.id_user_head_img);
		mUserName = (EditText) findViewById(R.id.id_edit_name);
		mSex = (TextView) findViewById(R.id.id_sex);
		mBirthday = (TextView) findViewById(R.id.id_birthday);
		mSignature = (EditText) findViewById(R.id.id_signature_txt);
		mMail = (EditText) findViewById(R.id.id_mail_txt);
		mPhone = (EditText) findViewById(R.id.id_phone_txt);

		mEdit = (TextView) findViewById(R.id.id_btn_edit);
		mEdxtBtn = (LinearLayout) findViewById(R.id.id_edxt_btn);

		mOldPass = (EditText) findViewById(R.id.old_pass);
		mNewPass = (EditText) findViewById(R.id.new_pass);
		mRepeatPass = (EditText) findViewById(R.id.repeat_pass);
		mUpdataPwd = (Button) findViewById(R.id.updata_pwd);

		mSinaAuth = (ToggleButton) this.findViewById(R.id.rightsina);
		mTencentOauth = (ToggleButton) this.findViewById(R.id.righttencent);

		mUpdataPwd.setOnClickListener(this);
		mSex.setOnClickListener(this);
		mBirthday.setOnClickListener(this);
		mEdxtBtn.setOnClickListener(this);
		mUserHeadImg.setOnClickListener(this);
		mRecommBtn.setOnClickListener(this);
		mBackBtn.setOnClickListener(this);

		// Fields stay read-only while the profile loads. The Edit button then toggles them through
		// initViewStatus.
		disableEditMode();
		loadUserData();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.id_user_data:

			/** 个人资料界面 */
			mUserDataLayout.setVisibility(View.VISIBLE);

			mUserRecommLayout.setVisibility(View.GONE);
			mUserSynchronousLayout.setVisibility(View.GONE);
			mUserUpPassLayout.setVisibility(View.GONE);
			break;
		case R.id.id_user_vip:

			/** 推荐好友界面 */
			mUserRecommLayout.setVisibility(View.VISIBLE);

			mUserDataLayout.setVisibility(View.GONE);
			mUserSynchronousLayout.setVisibility(View.GONE);
			mUserUpPassLayout.setVisibility(View.GONE);
			break;
		case R.id.id_user_code:

			/** 同步更新列表 */
			mUserSynchronousLayout.setVisibility(View.VISIBLE);
			mUserDataLayout.setVisibility(View.GONE);
			mUserRecommLayout.setVisibility(View.GONE);
			mUserUpPassLayout.setVisibility(View.GONE);

			// The Tencent toggle uses this dialog and OAuth instance. Opening the tab again
			// replaces both.
			mDialog = new ProgressDialog(this);
			mDialog.setMessage("腾讯微博认证中,请稍候...");
			mOauth = OAuthV1.getInstance();

			break;
		case R.id.id_user_pass:

			/** 修改密码界面 */
			mUserUpPassLayout.setVisibility(View.VISIBLE);
			mUserSynchronousLayout.setVisibility(View.GONE);
			mUserDataLayout.setVisibility(View.GONE);
			mUserRecommLayout.setVisibility(View.GONE);

			break;
		case R.id.id_user_exit:

			/** 退出界面 */
			ShareCookie.setAutoLogin(false);
			ShareCookie.setLoginAuth(false);
			// Exiting turns off auto-login, clears the login flag and stops the background
			// service before returning to the main screen.
			stopService(new Intent(ActUserCenter.this, ShareService.class));
			Toast.makeText(this, getString(R.string.login_no_ok),
					Toast.LENGTH_SHORT).show();
			turnToActivity(ActMains.class);

			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The stored token has the form "token:expiryMillis", so index 1 is the expiry. A stored
		// expiry of 0 is in the past, so the switch shows as off.
		String[] temp = ShareCookie.getAccess_Token().split(":");// temp[1]为过期时间
		if (System.currentTimeMillis() > Long.parseLong(temp[1]))
			mSinaAuth.setChecked(false);
		else
			mSinaAuth.setChecked(true);
		if (ShareCookie.getQQAuth())
			mTencentOauth.setChecked(true);
		else
			mTencentOauth.setChecked(false);

		// On the first resume no listener is attached yet, so restoring the switch states does not
		// start an authorization flow.
		mSinaAuth.setOnCheckedChangeListener(this);
		mTencentOauth.setOnCheckedChangeListener(this);
	}

	// With no contact passed in, it loads the user's own profile by server uid. Otherwise it shows
	// the passed name and photo at once and then refreshes them by contact id.
	private void loadUserData() {
		if (mUserValue == null) {
			mJid = StringUtils.parseName(ShareCookie.getLoginJid());
			requestUserInfo(ShareCookie.getServierUserUid());
		} else {
			mUrl = mUserValue.getHeadphoto();
			// mJid is set only when there is no name, to serve as bindView's fallback label.
			if (StringUtil.isNullOrEmpty(mUserValue.getName())) {
				mJid = StringUtils.parseName(mUserValue.getJid());
			} else {
				mUserName.setText(mUserValue.getName());
			}
			if (!StringUtil.isNullOrEmpty(mUserValue.getHeadphoto())) {
				mUserHeadImg.load(mUserValue.getHeadphoto());
			}
			requestUserInfo(mUserValue.getId());
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		switch (buttonView.getId()) {
		case R.id.rightsina:// 单击新浪授权开关
			if (isChecked) {// 选中授权新浪微博
				Intent intent = new Intent(ActUserCenter.this,
						WeiboWebview.class).putExtra("flag", "sync");
				this.startActivity(intent);
			} else {// 取消授权新浪微博
				ShareCookie.setAccess_Token("0", "0");
			}
			break;

		case R.id.righttencent:// 单击腾讯授权开关
			if (isChecked) {
				mDialog.show();
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// The network request runs on this worker thread. Only handler
							// messages reach the UI, because views must be touched on the main
							// thread.
							mOauth = OAuthV1Client.requestToken(mOauth);
							handler.sendEmptyMessage(0);
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(1);
						}
					}
				}).start();
			} else {
				ShareCookie.setQQAuth(false);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tit_back_btn:
			onBackPressed();
			break;
		case R.id.id_sex:

			/** 性别选择对话框 */
			showSexSelectDialog();
			break;
		case R.id.id_birthday:

			/** 日期选择对话框 */
			showDataSelectDialog();
			break;
		case R.id.updata_pwd:

			/** 修改密码响应方法 */
			onPassAction();
			break;
		case R.id.id_user_head_img:

			/** 选择从相册或拍照获取头像 */
			showPhotoSelectDialog();
			break;
		case R.id.id_edxt_btn:

			/** 编辑或者保存个人资料 */
			String text = mEdit.getText().toString().trim();
			if (getString(R.string.edit_save).equals(text)) {
				updateUserInfo();
			}
			initViewStatus(text);
			break;
		case R.id.id_recomm_btn:

			/** 邀请好友功能 */
			Intent mIntent = new Intent(Intent.ACTION_SEND);
			mIntent.setType("image/*");
			mIntent.putExtra(Intent.EXTRA_TEXT,
					getString(R.string.share_con_txt));
			startActivity(Intent.createChooser(mIntent,
					getString(R.string.title_choice)));

			break;
		default:
			break;
		}
	}

	// Checks run in order, and the first that fails shows a toast and stops. For example, a
	// trimmed new password "abc12" has 5 characters and triggers check_pass_number. Only input
	// that passes every check is sent, as insert 1004.
	private void onPassAction() {
		mLoginNameVal = ShareCookie.getLoginUser().getUserName();
		mOldPassVal = mOldPass.getText().toString().trim();
		mNewPassVal = mNewPass.getText().toString().trim();
		mRepeatPassVal = mRepeatPass.getText().toString().trim();

		if (StringUtil.isNullOrEmpty(mOldPassVal)) {
			Toast.makeText(ActUserCenter.this, R.string.feek_ed_null,
					Toast.LENGTH_LONG).show();
		} else if (StringUtil.isNullOrEmpty(mNewPassVal)) {
			Toast.makeText(ActUserCenter.this, R.string.feek_ed_null,
					Toast.LENGTH_LONG).show();
		} else if (mNewPassVal.length() < 6) {
			Toast.makeText(ActUserCenter.this, R.string.check_pass_number,
					Toast.LENGTH_LONG).show();
		} else if (StringUtil.isNullOrEmpty(mRepeatPassVal)) {
			Toast.makeText(ActUserCenter.this, R.string.feek_ed_null,
					Toast.LENGTH_LONG).show();
		} else if (!mNewPassVal.equals(mRepeatPassVal)) {
			Toast.makeText(ActUserCenter.this,
					R.string.login_pwd_inconsistent, Toast.LENGTH_LONG).show();
		} else {
			ContentValues cvs = new ContentValues();
			cvs.put("uid", mLoginNameVal);
			cvs.put("oldpwd", mOldPassVal);
			cvs.put("newpwd", mNewPassVal);

			// Cancelling any pending 1004 request first means only the latest submission reports a
			// result.
			mQueryHandler.cancelOperation(1004);
			mQueryHandler.startInsert(1004, null,
					ShareUris.USERS_UPDATAPWD_URI, cvs);
			mDialog = ProgressDialog.show(ActUserCenter.this, null,
					getResources().getString(R.string.updatapwd_waiting), true);
			mDialog.setCancelable(true);
		}
	}

	// Reads the editable fields into positional arguments: url, signature, nick, sex, birthday,
	// email. The phone number is not sent.
	private void updateUserInfo() {
		String signature = mSignature.getText().toString().trim();
		String nick = mUserName.getText().toString().trim();
		String sex;
		// Sex comes from the label text, not from mUserValue: the male string gives "1", and
		// anything else gives "0".
		if (getString(R.string.sex_male).equals(mSex.getText())) {
			sex = "1";
		} else {
			sex = "0";
		}
		String birthday = mBirthday.getText().toString().trim();
		String email = mMail.getText().toString().trim();

		String[] args = { mUrl, signature, nick, sex, birthday, email };
		mQueryHandler.cancelOperation(1083);
		mQueryHandler.startQuery(1083, null,
				ShareUris.UPDATE_USERINFO_URI, null, null, args, null);
		mDialog = ProgressDialog.show(ActUserCenter.this, null,
				getResources().getString(R.string.saving), false);
		mDialog.setCancelable(true);
	}

	// The user's server id goes in the last argument slot of the query. Any earlier 1082 request
	// is cancelled so that a stale result cannot overwrite this one.
	private void requestUserInfo(String userServerId) {
		mQueryHandler.cancelOperation(1082);
		mQueryHandler.startQuery(1082, null,
				ShareUris.QUERY_USERINFO_URI, null, null, null, userServerId);
		mDialog = ProgressDialog.show(ActUserCenter.this, null,
				getResources().getString(R.string.loading), false);
		mDialog.setCancelable(true);
	}

	@Override
	public void onQueryActionComplete(int token, Cursor cursor) {
		if (token == 1082) {
			mUserValue = ShareUserProcessor.getInstance().mContact;
			bindView(mUserValue);
			mDialog.cancel();
		} else if (token == 1083) {
			mDialog.cancel();
		}
	}

	// A null contact leaves every view unchanged.
	private void bindView(ContactItemValues contact) {
		if (contact != null) {

			String url = contact.getHeadphoto();
			if (!StringUtil.isNullOrEmpty(url)) {
				// The server value is a relative name, so "Wap/ImgUpload/" is prefixed before
				// loading. mUrl keeps the bare value so a save sends it back unchanged.
				mUserHeadImg.load("Wap/ImgUpload/" + url);
			}
			mUrl = url;
			// This tests mUserValue, which onQueryActionComplete sets to the same object before
			// this call.
			if (StringUtil.isNullOrEmpty(mUserValue.getName())) {
				mUserName.setText(mJid);
			} else {
				mUserName.setText(contact.getName());
			}
			mSignature.setText(contact.getSignature());
			if (contact.isSex()) {
				mSex.setText(R.string.sex_male);
			} else {
				mSex.setText(R.string.sex_female);
			}
			mBirthday.setText(contact.getBirthday());
			mMail.setText(contact.getEmail());
			mPhone.setText(contact.getPhone());
		}
	}

	@Override
	public void onInsertActionComplete(int token, Uri uri) {
		if (token == 1004) {
			mDialog.cancel();
			List<String> pathSegments = uri.getPathSegments();
			if (pathSegments.get(0).equals("1")) {
				Toast.makeText(ActUserCenter.this,
						R.string.updatapwd_success, Toast.LENGTH_SHORT)
						.show();
				ShareCookie.saveUserInfo(mLoginNameVal, mNewPassVal, "");
				finish();
			} else if (pathSegments.get(0).equals("2")) {
				Toast.makeText(ActUserCenter.this, R.string.updatapwd_error,
						Toast.LENGTH_SHORT).show();
			} else if (pathSegments.get(0).equals("0")) {
				Toast.makeText(ActUserCenter.this, R.string.updatapwd_failed,
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(ActUserCenter.this, pathSegments.get(0),
						Toast.LENGTH_LONG).show();
			}
		}

	}

	/** 将用户资料界面显示为不可更改状态 */
	private void disableEditMode() {
		mUserHeadImg.setEnabled(false);
		mEdit.setText(R.string.edit_edit);
		mSignature.setBackgroundResource(R.color.transparent);
		mSignature.setEnabled(false);
		mUserName.setBackgroundResource(R.color.transparent);
		mUserName.setEnabled(false);
		mSex.setEnabled(false);
		mBirthday.setEnabled(false);
		mMail.setBackgroundResource(R.color.transparent);
		mMail.setEnabled(false);
		mPhone.setBackgroundResource(R.color.transparent);
		mPhone.setEnabled(false);
	}

	/** 初始化用户资料界面的显示状态 */
	private void initViewStatus(String text) {
		if (getString(R.string.edit_save).equals(text)) {
			disableEditMode();
		} else {
			mUserHeadImg.setEnabled(true);
			mEdit.setText(R.string.edit_save);
			mSignature.setBackgroundResource(R.drawable.edittext_default);
			mSignature.setEnabled(true);
			mUserName.setBackgroundResource(R.drawable.edittext_default);
			mUserName.setEnabled(true);
			mSex.setEnabled(true);
			mBirthday.setEnabled(true);
			mMail.setBackgroundResource(R.drawable.edittext_default);
			mMail.setEnabled(true);
			mPhone.setBackgroundResource(R.color.transparent);
			mPhone.setEnabled(false);
		}
	}

	/** 性别选择对话框 */
	private void showSexSelectDialog() {
		// Index 0 is male and index 1 is female. This updates mUserValue and the label, and
		// updateUserInfo later reads the label.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.title_choice);
		dialog.setItems(new String[] { getString(R.string.sex_male),
				getString(R.string.sex_female) },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							mUserValue.setSex(true);
							mSex.setText(R.string.sex_male);
						} else {
							mUserValue.setSex(false);
							mSex.setText(R.string.sex_female);
						}
					}
				});
		dialog.show();
	}

	/** 日期选择对话框 */
	private void showDataSelectDialog() {
		String text = mBirthday.getText().toString().trim();
		DatePickerDialog dialog;
		if (StringUtil.isNullOrEmpty(text)) {
			Calendar date = Calendar.getInstance();
			dialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker dp, int year,
								int month, int dayOfMonth) {
							mBirthday.setText(new StringBuilder()
									.append(year).append("-").append(month + 1)
									.append("-").append(dayOfMonth).toString());
						}
					}, date.get(Calendar.YEAR), date.get(Calendar.MONTH),
					date.get(Calendar.DAY_OF_MONTH));
		} else {
			String[] str = text.split("-");
			int month = Integer.parseInt(str[1]);
			// The guard stops month 0 from becoming -1.
			if (month > 0)
				month--;
			dialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker dp, int year,
								int month, int dayOfMonth) {
							mBirthday.setText(new StringBuilder()
									.append(year).append("-").append(month + 1)
									.append("-").append(dayOfMonth).toString());
						}
					}, Integer.parseInt(str[0]), month,
					Integer.parseInt(str[2]));
		}
		dialog.show();
	}

	// Choice 0 opens the gallery (request 1), and choice 1 opens the camera writing temp.jpg
	// (request 2). Choice 2 deletes the saved avatar, clears mUrl so the next save sends null, and
	// shows the default image.
	private void showPhotoSelectDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.title_choice);
		dialog.setItems(new String[] { getString(R.string.photo_local),
				getString(R.string.photo_camera), getString(R.string.del_txt) },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// 浏览图库选取照片
						if (which == 0) {
							Intent intent = new Intent(Intent.ACTION_PICK, null);
							intent.setDataAndType(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									"image/*");
							startActivityForResult(intent, 1);
						}
						// 拍照获取图片
						if (which == 1) {
							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(
									MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(new File(
											ShareCookie.SHARE_STORAGE_PHOTO_PATH,
											"temp.jpg")));
							startActivityForResult(intent, 2);
						}
						if (which == 2) {
							// SHARE_PHOTO_PATH is joined directly to the name, so it must end with
							// its own separator.
							File file = new File(ShareCookie.SHARE_PHOTO_PATH
									+ FILE_NAME);
							if (file.exists()) {
								file.delete();
							}
							mUrl = null;
							mUserHeadImg.setImageResource(R.drawable.image);
						}
					}
				});
		dialog.show();
	}

	/** 切分图片大小和形状 */
	public void startPhotoCrop(Uri uri) {
		// 调用图片切面工具
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// 输出X方向比例
		intent.putExtra("aspectX", 1);
		// 输出Y方向比例
		intent.putExtra("aspectY", 1);
		// 输出图片宽度
		intent.putExtra("outputX", 128);
		// 输出图片高度
		intent.putExtra("outputY", 128);
		intent.putExtra("return-data", true);

		startActivityForResult(intent, 3);
	}

	/** 将位图存储到本地 */
	private void storeImageData(Intent data) {
		if (data != null) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				Bitmap photo = extras.getParcelable("data");
				mUserHeadImg.setImageBitmap(BitmapUtil.toRoundCorner(photo));
				try {
					File file = new File(ShareCookie.SHARE_PHOTO_PATH
							+ FILE_NAME);
					if (file.exists()) {
						file.delete();
					}
					file.createNewFile();
					mUrl = ShareCookie.SHARE_PHOTO_PATH + FILE_NAME;
					BufferedOutputStream outStream = new BufferedOutputStream(
							new FileOutputStream(file));
					photo.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
					outStream.flush();
					outStream.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** 处理intent动作 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 如果是从图库选择照片则让用户进行图片裁切
		case 1:
			if (data != null) {
				startPhotoCrop(data.getData());
			}
			break;
		// 如果是拍照获取的照片则立即进行图片裁切
		case 2:
			File temp = new File(ShareCookie.SHARE_STORAGE_PHOTO_PATH
					+ "/temp.jpg");
			if (temp.isFile() && temp.exists()) {
				startPhotoCrop(Uri.fromFile(temp));
			}
			break;
		case 3:
			// The camera's temporary file is removed once cropping returns, before the cropped
			// bitmap is stored.
			File file = new File(ShareCookie.SHARE_STORAGE_PHOTO_PATH
					+ "/temp.jpg");
			if (file.exists()) {
				file.delete();
			}
			storeImageData(data);
			break;
		default:
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mDialog != null) {
			mDialog.cancel();
		}
		mJid = null;
	}

	// This handler is created on the main thread, so messages from the Tencent worker thread are
	// handled there. The progress dialog is dismissed first in every case.
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mDialog.isShowing())
				mDialog.dismiss();
			switch (msg.what) {
			case 0:
				Intent intent = new Intent(ActUserCenter.this,
						OAuthV1AuthorizeWebView.class);
				startActivity(intent);
				break;
			case 1:
				Toast.makeText(ActUserCenter.this, "微博认证失败,请重试",
						Toast.LENGTH_SHORT).show();
				// Unchecking fires onCheckedChanged with false, which also stores the QQ auth flag
				// as false.
				mTencentOauth.setChecked(false);
				break;
			case 2:
				break;
			}
		}
	};
}
