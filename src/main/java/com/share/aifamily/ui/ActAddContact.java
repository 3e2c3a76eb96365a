/*
 * Screen for sending a friend request by user name. A click on the add button checks, in order,
 * for an empty name, the user's own name and a missing authenticated push connection, showing a
 * toast and stopping at the first that applies. Otherwise it shows a progress dialog and calls
 * requestMakeFriends on a background thread, whose integer result is posted to a main-looper
 * handler. The handler maps codes 0 to 3 to messages, cancels the dialog and shows a toast,
 * finishing the screen only when the request was sent.
 */
package com.share.aifamily.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.share.aifamily.R;
import com.share.imdroid.AppClassInfoFactory;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.mode.User;
import com.share.imdroid.net.PushConnection;
import com.share.imdroid.net.PushControl;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.utils.StringUtil;

import org.jivesoftware.smack.XMPPException;

public class ActAddContact extends ShareBaseActivity implements View.OnClickListener {

	private EditText mContactName;
	private Button mBtnAdd;
	private Button mBackBtn;
	private TextView mTitTxt;

	private Handler mHandler;
	private ProgressDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_addcontact);

		initViewLayout();
		// Built on the main looper so the worker thread's result is handled on the UI thread,
		// where the dialog and toasts can be touched.
		mHandler = new MessagegHandler(getMainLooper());

	}

	private void initViewLayout() {
		mContactName = (EditText) findViewById(R.id.add_contact_name);
		mBtnAdd = (Button) findViewById(R.id.btn_add);
		mBackBtn = (Button) findViewById(R.id.tit_back_btn);
		mTitTxt = (TextView) findViewById(R.id.tit_txt);
		mTitTxt.setText("添加好友");
		mBtnAdd.setOnClickListener(this);
		mBackBtn.setOnClickListener(this);
	}

	private void doAddContactAction() {

		String name = mContactName.getText().toString().trim();
		if (StringUtil.isNullOrEmpty(name)) {
			Toast.makeText(this, getString(R.string.feek_ed_null),
					Toast.LENGTH_SHORT).show();
		} else {
			User user = ShareCookie.getLoginUser();
			// Compares the trimmed input with the logged-in user's name, case-sensitively.
			if (user.getUserName().equals(name)) {
				Toast.makeText(this, getString(R.string.add_contact_self),
						Toast.LENGTH_SHORT).show();
			} else {
				if (!PushConnection.isAuthenticated()) {
					Toast.makeText(this,
							getString(R.string.add_contact_neterror),
							Toast.LENGTH_SHORT).show();
				} else {
					// The JID is the typed name with the enterprise id of the XMPP login appended directly.
					final String searchJid = name + AppClassInfoFactory.getInstance().getEnterpriseId();
					mDialog = android.app.ProgressDialog.show(this, null,
							getResources()
									.getString(R.string.add_contact_waiting),
							true);
					new Thread() {
						@Override
						public void run() {
							// Stays -1 if requestMakeFriends throws, which the handler maps to no
							// message.
							int ret = -1;

							try {
								ret = PushControl.getInstance()
										.requestMakeFriends(searchJid);
							} catch (XMPPException e) {

								e.printStackTrace();
							}
							mHandler.sendEmptyMessage(ret);
						}
					}.start();
				}
			}
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_add:
			doAddContactAction();
			break;
		case R.id.tit_back_btn:
			// Falls through to the default branch, which only breaks.
			finish();
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void showToastMessage(int messageId) {
		// Resource ids are positive, so the -1 left for unknown or failed results skips the toast
		// and the dialog simply closes.
		if (messageId > 0) {
			Toast.makeText(this, getString(messageId), Toast.LENGTH_SHORT)
					.show();
		}
		// Only a sent request closes the screen; on failure the user stays to correct the name.
		if (R.string.add_contact_request == messageId) {
			finish();
		}
	}

	class MessagegHandler extends Handler {
		public MessagegHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int messageId = -1;
			switch (msg.what) {
			case 0:
				messageId = R.string.add_contact_failed;
				break;
			case 1:
				messageId = R.string.add_contact_request;
				break;
			case 2:
				messageId = R.string.add_contact_empty;
				break;
			case 3:
				messageId = R.string.add_contact_error;
				break;
			default:
				break;
			}
			// mDialog was set before the thread started, so it is non-null for every result
			// message.
			mDialog.cancel();
			showToastMessage(messageId);

		}
	}

}
