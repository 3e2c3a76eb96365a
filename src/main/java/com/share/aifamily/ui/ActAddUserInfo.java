/*
 * Shows a read-only profile for the author of a shared post or of a comment on it, and lets the
 * viewer send that person a friend request. onCreate reads the post, the optional comment and a
 * flag from the intent, then initViewLayout picks whose profile to load and starts query 1082
 * behind a progress dialog. When the query completes, onQueryActionComplete takes the contact from
 * ShareUserProcessor and bindView fills the fields. The add button sends the XMPP friend request
 * on a worker thread, whose result code becomes a toast through handler, while the screen returns
 * to the post view at once.
 */
package com.share.aifamily.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.AsyncQueryHandler;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.share.aifamily.R;
import com.share.aifamily.group.BaseGroup;
import com.share.aifamily.group.TabID;
import com.share.imdroid.AppClassInfoFactory;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.download.LoadableCornerImage;
import com.share.imdroid.http.UrlConstant;
import com.share.imdroid.mode.BBSComment;
import com.share.imdroid.mode.BBSEntityInfo;
import com.share.imdroid.mode.ContactItemValues;
import com.share.imdroid.net.PushControl;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.provider.ShareUserProcessor;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.utils.ShareQueryHandler;
import com.share.imdroid.utils.StringUtil;

import org.jivesoftware.smack.XMPPException;

public class ActAddUserInfo extends ShareBaseActivity implements View.OnClickListener,
		ShareQueryHandler.AsyncHandlerCallBack {
	private ImageView add; 
	private Button back;
	private ProgressDialog mDialog;
	private LoadableCornerImage mPhoto;
	private TextView mPhone;//，手机号码
	private EditText mSignature;
	private EditText mUserName;
	private TextView mSex;
	private TextView mBirthDay;
	private EditText mEmail;
	private AsyncQueryHandler mQueryHandler;
	/**
	 * Stays null until query 1082 completes; the sex dialog writes straight into it, so that
	 * dialog relies on the query having finished.
	 */
	private ContactItemValues mContact;
	private Bundle bundle;
	private BBSEntityInfo info;
	private BBSComment comment;
	/**
	 * "itemfriend" makes comment the source of the profile; any other value uses the post in info.
	 */
	private String flag;
	private TextView mTitTxt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_adduser_info);
		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			bundle = intent.getExtras();
			flag = bundle.getString("flag");
		 
			// The post is always read, because onBackPressed hands the same bundle back to
			// ActBBSInfo; the comment is read only for "itemfriend".
			info = (BBSEntityInfo) intent.getExtras()
					.getSerializable("bbsinfo");
			if (flag.equals("itemfriend")) {
				comment = (BBSComment) intent.getExtras().getSerializable(
						"item");
			}
		}
		// Query results return through this activity's onQueryActionComplete.
		mQueryHandler = new ShareQueryHandler(this,
				this);
		this.initViewLayout();
		this.getWindow().setSoftInputMode(3);
	}

	private void initViewLayout() {
		mTitTxt = (TextView) findViewById(R.id.tit_txt);
		mTitTxt.setText("个人资料");

		back = (Button) findViewById(R.id.tit_back_btn);
		mPhoto = (LoadableCornerImage) findViewById(R.id.id_headphoto);
		mSignature = (EditText) findViewById(R.id.id_signature);
		mUserName = (EditText) findViewById(R.id.id_edit_username);
		mSex = (TextView) findViewById(R.id.id_sex);
		add = (ImageView) findViewById(R.id.tit_add_btn);
		mSex.setOnClickListener(this);
		mBirthDay = (TextView) findViewById(R.id.id_birthday);
		mBirthDay.setOnClickListener(this);
		back.setOnClickListener(this);
		add.setOnClickListener(this);
		mEmail = (EditText) findViewById(R.id.id_email);
		mPhone = (TextView) findViewById(R.id.id_phone);

		// The user id and head photo come from the post's sender, or from the comment's sender
		// when opened from a comment; the photo name is appended to the server's upload path.
		if (!flag.equals("itemfriend")) {
			requestUserInfo(info.getSendCreate());
			if (!StringUtil.isNullOrEmpty(info.getHeadphoto())) {

				mPhoto.load("/Wap/ImgUpload/" + info.getHeadphoto());
			}
		} else if (flag.equals("itemfriend")) {
			requestUserInfo(comment.getSendCreate());

			if (!StringUtil.isNullOrEmpty(comment.getHeadphoto())) {
				mPhoto.load("/Wap/ImgUpload/" + comment.getHeadphoto());
			}
		} else {
			requestUserInfo(ShareCookie.getServierUserUid());
		}
		// All fields start read-only, and no shown code switches editing back on.
		disableEditMode();
	}

	private void bindView(ContactItemValues contact) {
		mDialog.cancel();
		if (contact != null) {
			// If the post or comment has no display name, its login username is shown instead of
			// the contact's name.
			if (StringUtil.isNullOrEmpty(flag.equals("itemfriend") ? comment
					.getName() : info.getName())) {
				mUserName
						.setText(flag.equals("itemfriend") ? comment
								.getUsername() : info.getUsername());
			} else {
				mUserName.setText(contact.getName());
			}

			mSignature.setText(contact.getSignature());
			// true is shown as male and false as female, the same mapping the sex dialog writes.
			if (contact.isSex())
				mSex.setText(R.string.sex_male);
			else
				mSex.setText(R.string.sex_female);

			mBirthDay.setText(contact.getBirthday());
			mEmail.setText(contact.getEmail());
			mPhone.setText(contact.getPhone());

		}
	}

	/**
	 * Besides disabling input, the edit boxes lose their background so they read as plain text;
	 * disabled views get no clicks, so the sex and date dialogs stay closed.
	 */
	private void disableEditMode() {

		mSignature.setBackgroundResource(R.color.transparent);
		mSignature.setEnabled(false);
		mUserName.setBackgroundResource(R.color.transparent);
		mUserName.setEnabled(false);
		mSex.setEnabled(false);
		mBirthDay.setEnabled(false);
		mEmail.setBackgroundResource(R.color.transparent);
		mEmail.setEnabled(false);
	}

	/**
	 * Cancelling token 1082 first drops an earlier lookup that has not run yet; the user id is
	 * passed in the query's sort-order position.
	 */
	private void requestUserInfo(String userServerId) {
		mQueryHandler.cancelOperation(1082);
		mQueryHandler.startQuery(1082, null,
				ShareUris.QUERY_USERINFO_URI, null, null, null, userServerId);
		// When the screen is embedded in a parent activity, the dialog is attached to that
		// parent's window.
		mDialog = ProgressDialog.show((getParent() == null ? this : getParent()),
				null, getResources().getString(R.string.loading), false);
	}

	private void showSexSelectDialog() {

		AlertDialog.Builder dialog = new AlertDialog.Builder(getParent() == null ? this : getParent());
		dialog.setTitle(R.string.title_choice);
		dialog.setItems(new String[] { getString(R.string.sex_male),
				getString(R.string.sex_female)},
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Item 0 is male and item 1 female, matching the order of the array above.
						if (which == 0) {
							mContact.setSex(true);
							mSex.setText(R.string.sex_male);
						} else {
							mContact.setSex(false);
							mSex.setText(R.string.sex_female);
						}
					}
				});
		dialog.show();// 菜单单选框,
	}

	private void showDataSelectDialog() {
		String[] str = mBirthDay.getText().toString().split("-");
		// The field holds year-month-day with a 1-based month, while DatePickerDialog wants it
		// 0-based: "1990-5-12" opens at 1990, month index 4, day 12.
		int month=Integer.parseInt(str[1]);
		if(month>0){
			month-=1;
		}
		DatePickerDialog dialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker dp, int year, int month,
							int dayOfMonth) {
						// The picker's 0-based month is turned back into 1-based, so picking index
						// 4 writes "1990-5-12".
						mBirthDay.setText(new StringBuilder().append(year).append('-').append(month+1)
								.append('-').append(dayOfMonth).toString());
					}
				},
				Integer.parseInt(str[0]),
				month,
				Integer.parseInt(str[2]));

		dialog.show();
	}
	 /**
	  * Created with the activity on the main thread, so the worker's result turns into a toast on
	  * the UI thread: 0 failed, 1 request sent, 2 empty, 3 and -1 error.
	  */
	 private Handler handler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	            super.handleMessage(msg);
	            int resouresid=0;
	            switch (msg.what) {
	            case 0:
	            	resouresid = R.string.add_contact_failed;
	                break;
	            case 1:
	            	resouresid = R.string.add_contact_request;
	                break;
	            case 2:
	            	resouresid = R.string.add_contact_empty;
	                break;
	            case 3:
	            	resouresid = R.string.add_contact_error;
	                break;
	            case -1:
	            	resouresid = R.string.add_contact_error;
	                break;
	            default:
	                break;
	            }
	            
	            Toast.makeText(getParent()==null?ActAddUserInfo.this:getParent(), getString(resouresid), Toast.LENGTH_SHORT).show();
	        }
	    };
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mDialog != null) {
			mDialog.cancel();
		}
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		if (id == R.id.id_btn_edit) {

		} else if (id == R.id.id_sex) {
			showSexSelectDialog();
		} else if (id == R.id.id_birthday) {
			showDataSelectDialog();
		} else if (id == R.id.tit_back_btn) {
			onBackPressed();
		} else if (id == R.id.tit_add_btn) {
			// The username is compared against the logged-in user's name with ENTERPRISE_ID
			// appended, so users cannot send themselves a request.
			final String username = (flag.equals("itemfriend") ? comment
					.getUsername() : info.getUsername());
			if (username.equals(new StringBuilder().append(ShareCookie.getLoginUser()
					.getUserName()).append(UrlConstant.ENTERPRISE_ID).toString())) {
				Toast.makeText(this, "不能添加自己为好友", Toast.LENGTH_SHORT).show();
			} else {
				
				// The network request runs off the UI thread; ret stays -1 if XMPPException is
				// thrown, which the handler shows as an error.
				new Thread(){

					@Override
					public void run() {
						int ret = -1;
						try {
							
							// The web account ends in ENTERPRISE_ID; the XMPP account in the XMPP login's id.
							ret = PushControl.getInstance()
									.requestMakeFriends(username.substring(0, username.length()
											- UrlConstant.ENTERPRISE_ID.length())
											+ AppClassInfoFactory.getInstance().getEnterpriseId());
						
						} catch (XMPPException e) {
							e.printStackTrace();
						}
						handler.sendEmptyMessage(ret);
					}
					
				}.start();
				
				// The screen leaves without waiting for the request; its outcome arrives only as
				// the toast.
				onBackPressed();
			}

			
		}
	}

	@Override
	public void onQueryActionComplete(int token, Cursor cursor) {
		if (token == 1082) {
			// The cursor is not read; the contact is the one ShareUserProcessor holds once the
			// query has run.
			mContact = ShareUserProcessor.getInstance().mContact;
			bindView(mContact);
			mDialog.cancel();
		} else if (token == 1083) {
			mDialog.cancel();
		}
	}

	/**
	 * Assumes the parent is a BaseGroup and returns to the post screen with the original extras.
	 */
	@Override
	public void onBackPressed() {
		 
		((BaseGroup) getParent()).switchActivity(
				TabID.commentAlllist,
				new Intent(getParent(), ActBBSInfo.class).putExtras(bundle));
	}

}
