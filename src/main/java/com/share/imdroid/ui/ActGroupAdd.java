/*
 * Invites a user into the group chat whose jid arrives as the "mutjid" extra. A click on the add
 * button checks the typed name, rejects the logged-in user's own name and requires an
 * authenticated connection. A background thread then calls PushControl.requestAddGroupUser and
 * posts the integer result to MessagegroupHandler on the main looper. The handler closes the
 * progress dialog, maps the code to a toast and finishes the screen when the request was sent.
 */
package com.share.imdroid.ui;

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

import com.share.imdroid.AppClassInfoFactory;
import com.share.imdroid.R;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.mode.User;
import com.share.imdroid.net.PushConnection;
import com.share.imdroid.net.PushControl;
import com.share.imdroid.utils.StringUtil;

import org.jivesoftware.smack.XMPPException;

public class ActGroupAdd extends ShareBaseActivity implements View.OnClickListener {

	private EditText mContactName;
	private ProgressDialog mDialog;
	private TextView mTitTxt;
	private Button mBackBtn;
	private Button mBtnAdd;
	private Handler mHandler;

	private Button mSearchBtn;

	/**
	 * Group jid from the launching intent, passed unchanged to requestAddGroupUser.
	 */
	private String mutjid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_groupadduser);
		mHandler = new MessagegroupHandler(getMainLooper());
		mutjid = getIntent().getStringExtra("mutjid");
		initViewLayout();
	}

	private void initViewLayout() {
		mContactName = (EditText) findViewById(R.id.add_guser_name);
		mBtnAdd = (Button) findViewById(R.id.gbtn_add);
		mBackBtn = (Button) findViewById(R.id.tit_back_btn);
		mSearchBtn = (Button) findViewById(R.id.tit_search_btn);
		mSearchBtn.setVisibility(View.GONE);
		mTitTxt = (TextView) findViewById(R.id.tit_txt);
		mTitTxt.setText("\u95ad\ufffd\ue1ec\u93b4\u612c\u61b3");
		mBtnAdd.setOnClickListener(this);
		mBackBtn.setOnClickListener(this);
	}

	private void doAddContactAction() {
		String userName = mContactName.getText().toString().trim();
		if (StringUtil.isNullOrEmpty(userName)) {
			Toast.makeText(ActGroupAdd.this,
					getString(R.string.name_isnull),
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			User loginUser = ShareCookie.getLoginUser();
			// Entering one's own user name returns silently, with no toast and no request.
			if (loginUser.getUserName().equals(userName)) {
				return;	
			}
			if(!PushConnection.isAuthenticated()){
				Toast.makeText(ActGroupAdd.this,
						getString(R.string.connect_failure),
						Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// The jid is the typed name with the enterprise id of the XMPP login appended.
		final String searchJid = userName + AppClassInfoFactory.getInstance().getEnterpriseId();
		// Indeterminate progress dialog, cancelled by the handler once the result code arrives.
		mDialog = ProgressDialog.show(this, null,
				getString(R.string.load_txt), true);
		new Thread() {
			public void run() {
				// If requestAddGroupUser throws, what stays -1, so the handler still runs, closes
				// the dialog and shows the error text.
				int what = -1;
				try {
					what =(PushControl.getInstance().requestAddGroupUser(searchJid, mutjid));
				} catch (XMPPException e) {
					e.printStackTrace();
				}
				// The result goes through mHandler because the dialog and toast must be handled on
				// the main thread.
				mHandler.sendEmptyMessage(what);
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		if (v == mBackBtn) {
			finishWithAnim();
		}
		if (v.getId() == R.id.gbtn_add) {
			doAddContactAction();
		} else {
			finishWithAnim();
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

	class MessagegroupHandler extends Handler {
		public MessagegroupHandler(Looper looper) {
			super(looper);
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int hint = -1;
			// Codes -1 and 3 share the error text, 0 gives the failure text, 1 the request-sent
			// text and 2 the empty-result text; any other code leaves hint at -1.
			switch (msg.what) {
			case -1:
				hint = R.string.add_gcontact_error;
				break;
			case 0:
				hint = R.string.add_gcontact_failed;
				break;
			case 1:
				hint = R.string.add_gcontact_request;
				break;
			case 2:
				hint = R.string.add_gcontact_empty;
				break;
			case 3:
				hint = R.string.add_gcontact_error;
				break;
			default:
				break;
			}
			mDialog.cancel();
			showToastMessage(hint);
		}
	}

	private void showToastMessage(int msgId) {
		// Only positive resource ids produce a toast, so an unknown code shows nothing; only the
		// request-sent text also closes the screen.
		if (msgId > 0) {
			Toast.makeText(ActGroupAdd.this, getString(msgId),
					Toast.LENGTH_SHORT).show();
		}
		if (R.string.add_gcontact_request == msgId) {
			
			finishWithAnim();
		}
	}
}
