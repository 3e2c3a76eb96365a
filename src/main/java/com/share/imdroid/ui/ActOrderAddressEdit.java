/*
 * Collects a receiver name, address and phone number, and either adds a new order address or
 * updates an existing one through the content provider. If the starting intent carries an
 * OrderAddressEntity under "key_object", the screen is in edit mode: the title changes, the fields
 * are prefilled and the button sends an update under token 1083. Otherwise the button sends an add
 * under token 1080. A QueryHandler runs each insert on a worker thread and returns the result Uri
 * to the matching completion method. The first path segment of that Uri decides between success,
 * error and failure toasts.
 */
package com.share.imdroid.ui;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.share.imdroid.R;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.mode.OrderAddressEntity;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.utils.LogUtil;
import com.share.imdroid.utils.StringUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class ActOrderAddressEdit extends ShareBaseActivity implements
		View.OnClickListener {

	private static final String LOG_TAG = ActOrderAddressEdit.class
			.getSimpleName();

	private TextView mOrderTit;// 标题

	private Button mSearchBtn;// 搜索按钮

	private EditText mEditName;// 姓名

	private EditText mEditAddress;// 地址

	private EditText mEditPhone;// 手机号码

	private Button mBtnAddress;// 添加地址或修改地址按钮

	private Button mBtnBack;// 返回

	/**
	 * Kept so onClick can repeat the "key_object" test that picked edit mode in onCreate.
	 */
	private Intent mIntent;

	private OrderAddressEntity mEntity;

	private ProgressDialog mDialog;// 等待框

	private String mOrderName;

	private String mOrderAddress;

	private String mOrderPhone;

	/**
	 * The mPut fields keep the submitted update values until onPostToUpServerComplete copies them
	 * into mEntity, because that callback runs after the request returns.
	 */
	private String mPutName;

	private String mPutAddress;

	private String mPutPhone;

	/**
	 * ID of the edited address, sent as "_address" in the update. It is only set in edit mode.
	 */
	private String mOrderID;

	private QueryHandler mQueryHandler;// 添加或修改地址

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_order_address);
		initViewLayout();
		// The handler casts its context to ActOrderAddressEdit, so it is built with this activity.
		mQueryHandler = new QueryHandler(this);
		mIntent = getIntent();
		if (mIntent != null && mIntent.hasExtra("key_object")) {
			mEntity = (OrderAddressEntity) mIntent
					.getSerializableExtra("key_object");
			// Edit mode copies the entity's name, address, phone and ID into fields before filling
			// the inputs. The edit title then replaces the add title set in initViewLayout.
			mOrderName = mEntity.getLinkName();
			mOrderAddress = mEntity.getAddress();
			mOrderPhone = mEntity.getPhone();
			mOrderID = mEntity.getID();
			mOrderTit.setText(getString(R.string.order_up_address));
			setTextData();
		}
	}

	private void setTextData() {
		mEditName.setText(mOrderName);
		mEditAddress.setText(mOrderAddress);
		mEditPhone.setText(mOrderPhone);
	}

	private void initViewLayout() {
		mSearchBtn = (Button) this.findViewById(R.id.tit_search_btn);
		mSearchBtn.setVisibility(View.GONE);
		mEditName = (EditText) this.findViewById(R.id.id_name_receipt);
		mEditAddress = (EditText) this.findViewById(R.id.id_address_receipt);
		mEditPhone = (EditText) this.findViewById(R.id.id_phone_receipt);
		mOrderTit = (TextView) this.findViewById(R.id.tit_txt);
		mOrderTit.setText(getString(R.string.order_add_address));
		mBtnAddress = (Button) this.findViewById(R.id.id_address_btn);
		mBtnBack = (Button) this.findViewById(R.id.tit_back_btn);
		mBtnAddress.setOnClickListener(this);
		mBtnBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The back button is matched by reference and the submit button by view ID.
		if (v == mBtnBack) {
			finishWithAnim();
		}
		if (v.getId() == R.id.id_address_btn) {
			if (mIntent != null && mIntent.hasExtra("key_object")) {
				doPostToUpServerAction();
			} else {
				doPostToAddServerAction();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mDialog != null)
			mDialog.cancel();
		mQueryHandler = null;
	}

	private void doPostToUpServerAction() {
		// Trimmed values are stored in fields for the success callback. The update path checks
		// only that each value is non-empty, with no phone format check.
		mPutName = mEditName.getText().toString().trim();
		mPutAddress = mEditAddress.getText().toString().trim();
		mPutPhone = mEditPhone.getText().toString().trim();
		String AddressID = mOrderID;
		if (StringUtil.isNullOrEmpty(mPutName)) {
			Toast.makeText(this, R.string.edit_value_null, Toast.LENGTH_SHORT)
					.show();
		} else if (StringUtil.isNullOrEmpty(mPutAddress)) {
			Toast.makeText(this, R.string.edit_value_null, Toast.LENGTH_SHORT)
					.show();
		} else if (StringUtil.isNullOrEmpty(mPutPhone)) {
			Toast.makeText(this, R.string.edit_value_null, Toast.LENGTH_SHORT)
					.show();
		} else {
			ContentValues cvs = new ContentValues();
			// The address goes under "_chatjid", the name under "username", the phone under
			// "_serverid", the address ID under "_address" and the signed-in uid under
			// "_loginjid".
			cvs.put("_chatjid", mPutAddress);
			cvs.put("username", mPutName);
			cvs.put("_serverid", mPutPhone);
			cvs.put("_address", AddressID);
			cvs.put("_loginjid", ShareCookie.getServierUserUid());
			// Cancels an update that is queued and not yet started before sending a new one.
			mQueryHandler.cancelOperation(1083);
			mQueryHandler.startInsert(1083, null,
					ShareUris.INSERT_ORDER_UP_ADDRESS_URI, cvs);
			mDialog = ProgressDialog.show(this, null, getResources().getString(
					R.string.fee_waiting), true);
		}
	}

	private void onPostToUpServerComplete(Uri uri) {
		mDialog.cancel();
		// "1" means success. The entity takes the new values, is passed to ActOrderConfirm under
		// "key_object", and the screen finishes. "2" shows operate_error, "0" shows
		// operate_failed, and any other segment is shown as the message text.
		List<String> pathSegments = uri.getPathSegments();
		if (pathSegments.get(0).equals("1")) {
			Toast.makeText(this, R.string.operate_success, Toast.LENGTH_SHORT)
					.show();
			mEntity.setLinkName(mPutName);
			mEntity.setAddress(mPutAddress);
			mEntity.setPhone(mPutPhone);
			Intent intent = new Intent(this, ActOrderConfirm.class);
			intent.putExtra("key_object", mEntity);
			startActivity(intent);
			finishWithAnim();
		} else if (pathSegments.get(0).equals("2")) {
			Toast.makeText(this, R.string.operate_error, Toast.LENGTH_SHORT)
					.show();
		} else if (pathSegments.get(0).equals("0")) {
			Toast.makeText(this, R.string.operate_failed, Toast.LENGTH_LONG)
					.show();
		} else {
			Toast.makeText(this, pathSegments.get(0), Toast.LENGTH_LONG).show();
		}
	}

	private void doPostToAddServerAction() {
		// Add mode uses locals, since its success path needs no submitted values. The checks run
		// in order (name, address, phone, phone format), and only the first failure is shown.
		String name = mEditName.getText().toString().trim();
		String address = mEditAddress.getText().toString().trim();
		String phone = mEditPhone.getText().toString().trim();
		if (StringUtil.isNullOrEmpty(name)) {
			Toast.makeText(this, R.string.edit_value_null, Toast.LENGTH_SHORT)
					.show();
		} else if (StringUtil.isNullOrEmpty(address)) {
			Toast.makeText(this, R.string.edit_value_null, Toast.LENGTH_SHORT)
					.show();
		} else if (StringUtil.isNullOrEmpty(phone)) {
			Toast.makeText(this, R.string.edit_value_null, Toast.LENGTH_SHORT)
					.show();
		} else if (!checkPhoneNumber(phone)) {
			Toast.makeText(this, R.string.login_number_format_error,
					Toast.LENGTH_LONG).show();
		} else {
			ContentValues cvs = new ContentValues();
			// Same key mapping as the update, without "_address", because the address does not
			// exist yet.
			cvs.put("_chatjid", address);
			cvs.put("username", name);
			cvs.put("_serverid", phone);
			cvs.put("_loginjid", ShareCookie.getServierUserUid());
			mQueryHandler.cancelOperation(1080);
			mQueryHandler.startInsert(1080, null,
					ShareUris.INSERT_ORDER_ADD_ADDRESS_URI, cvs);
			mDialog = ProgressDialog.show(this, null, getResources().getString(
					R.string.fee_waiting), true);
		}
	}

	/**
	 * On success the screen just finishes. ActOrderAddress reloads its list in onResume.
	 */
	private void onPostToAddServerComplete(Uri uri) {
		mDialog.cancel();
		List<String> pathSegments = uri.getPathSegments();
		if (pathSegments.get(0).equals("1")) {
			Toast.makeText(this, R.string.operate_success, Toast.LENGTH_SHORT)
					.show();
			finishWithAnim();
		} else if (pathSegments.get(0).equals("2")) {
			Toast.makeText(this, R.string.operate_error, Toast.LENGTH_SHORT)
					.show();
		} else if (pathSegments.get(0).equals("0")) {
			Toast.makeText(this, R.string.operate_failed, Toast.LENGTH_LONG)
					.show();
		} else {
			Toast.makeText(this, pathSegments.get(0), Toast.LENGTH_LONG).show();
		}
	}

	private boolean checkPhoneNumber(String s) {
		// Matches exactly eleven digits starting with 13, 15 or 18. For example "13812345678" is
		// "138" followed by eight digits and passes. "14712345678" fails on its prefix, and
		// "1381234567" fails with only seven digits after "138".
		return s.matches("^(13[0-9]|15[0-9]|18[0-9])\\d{8}$");
	}

	private class QueryHandler extends AsyncQueryHandler {
		/**
		 * A weak reference, so a pending insert does not keep the activity alive. Results are
		 * dropped once the activity is finishing or collected.
		 */
		private final WeakReference<ActOrderAddressEdit> mActivity;

		public QueryHandler(Context context) {
			super(context.getContentResolver());
			mActivity = new WeakReference<ActOrderAddressEdit>(
					(ActOrderAddressEdit) context);
		}

		@Override
		protected Handler createHandler(Looper looper) {
			// Uses a worker handler that logs some SQLite failures on the background thread.
			return new CatchingWorkerHandler(looper);
		}

		@Override
		protected void onInsertComplete(int token, Object cookie, Uri uri) {
			// Routes token 1080 to the add result and 1083 to the update result, and logs any
			// exception thrown by either.
			try {
				ActOrderAddressEdit tActivity = mActivity.get();
				if (tActivity != null && !tActivity.isFinishing()) {
					switch (token) {
					case 1080:
						tActivity.onPostToAddServerComplete(uri);
						break;
					case 1083:
						tActivity.onPostToUpServerComplete(uri);
						break;
					default:
						break;
					}
				}
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, e.getMessage());
			}
		}

		protected class CatchingWorkerHandler extends
				AsyncQueryHandler.WorkerHandler {

			public CatchingWorkerHandler(Looper looper) {
				super(looper);
			}

			@Override
			public void handleMessage(Message msg) {
				// Only these three SQLite exceptions are caught, and anything else propagates.
				// When one is caught, no reply is posted, so neither completion method runs for
				// that request.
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
}
