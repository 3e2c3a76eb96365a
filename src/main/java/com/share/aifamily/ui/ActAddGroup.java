/*
 * Screen for creating a chat group from a name and friends ticked in a FriendWidgetSelect list.
 * The add button strips the name, checks it is non-empty and that the push connection is
 * authenticated, then shows a progress dialog and calls requestAddGroup on a background thread.
 * Its result code is posted to a main-looper handler that cancels the dialog, shows a message for
 * the code and always finishes the screen.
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
import com.share.imdroid.net.PushConnection;
import com.share.imdroid.net.PushControl;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.ui.widget.FriendWidgetSelect;
import com.share.imdroid.utils.StringUtil;

import java.util.ArrayList;

import org.jivesoftware.smack.XMPPException;

public class ActAddGroup extends ShareBaseActivity implements View.OnClickListener {
	private FriendWidgetSelect fs;
	private EditText groupnameett;
	private Button addgroupbtn;
	/**
	 * Replaced on each add click by the widget's own selection list, so it refers to that same
	 * list object rather than a copy.
	 */
	private ArrayList<String> choseuser = new ArrayList<String>(); 
	private Button mMemberBackBtn;
	private TextView mTitTxt;


	private Handler mHandler;
	private ProgressDialog mDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_creategroup);
		fs = (FriendWidgetSelect) this.findViewById(R.id.id_fdgrouplist);
		
		groupnameett = (EditText) findViewById(R.id.add_group_name);
		addgroupbtn = (Button) findViewById(R.id.add_groupbtn);
		mMemberBackBtn = (Button) findViewById(R.id.tit_back_btn);
		mTitTxt = (TextView) findViewById(R.id.tit_txt);
		mTitTxt.setText("选择群成员");
		addgroupbtn.setOnClickListener(this);
		mHandler = new AddGroupHandler(getMainLooper());
		mMemberBackBtn.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Forwarded so the friend list can refresh whenever the screen returns to the foreground.
		fs.onResume();
	}

	@Override
	public void onClick(View v) {
		// After finishing, the method still goes on to the add-button check, which does not match
		// the back button.
		if(R.id.tit_back_btn == v.getId()){
			finish();
		}
		
		if (v == addgroupbtn) {
			choseuser = fs.listStr;

			// Spaces and '@' are stripped from the group name
			final String name = groupnameett.getText().toString().trim().replaceAll(" ", "").replaceAll("@", "");
			if (StringUtil.isNullOrEmpty(name)) {
				Toast.makeText(this, getString(R.string.group_name_empty),
						Toast.LENGTH_SHORT).show();
			} else {
				if (!PushConnection.isAuthenticated()) {
					Toast.makeText(this,
							getString(R.string.add_contact_neterror),
							Toast.LENGTH_SHORT).show();
				} else {
					mDialog = android.app.ProgressDialog.show(this, null,
							getResources().getString(R.string.add_contact_waiting),
							true);
					new Thread() {
						@Override
						public void run() {
							// Stays -1 if requestAddGroup throws, which the handler reports like
							// result 3.
							int ret = -1;

							try {
								ret = PushControl.getInstance()
										.requestAddGroup(name, choseuser);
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
	
	
	
	private void showToastMessage(int messageId) {
		if (messageId > 0) {
			Toast.makeText(this, getString(messageId), Toast.LENGTH_SHORT)
					.show();
		}
		// Unlike the contact screen, every result closes this screen, including errors.
		finish();
	}

	class AddGroupHandler extends Handler {
		public AddGroupHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int messageId = -1;
			switch (msg.what) {
			// -1 is the value left when the request threw, so it shares the error message with
			// code 3.
			case -1:
			case 3:
				messageId = R.string.add_contact_error;
				break;
			case 0:
				messageId = R.string.add_contact_failed;
				break;
			case 1:
				messageId = R.string.add_contact_request;
				break;
			case 2:
				messageId = R.string.add_contact_empty;
				break;
			default:
				break;
			}
			mDialog.cancel();
			showToastMessage(messageId);

		}
	}

	
}
