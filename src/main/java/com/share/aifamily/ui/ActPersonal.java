/*
 * Personal-centre screen that leads to login, profile, sync, collection and sharing, and offers
 * logout. A user counts as logged in when ShareCookie reports login auth or the launching Intent
 * carries a "_loginjid" extra, and each click re-reads the Intent for that test. onResume redraws
 * the header from ShareCookie's login user or shows the logged-out state, so it reflects changes
 * made on screens opened from here. Logout clears the cookie flags, stops ShareService and, after
 * a short delay, reopens this screen so the new instance renders as logged out.
 */
package com.share.aifamily.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.share.aifamily.R;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.download.LoadableCornerImage;
import com.share.imdroid.mode.User;
import com.share.imdroid.service.ShareService;
import com.share.imdroid.ui.ActUserInfo;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.utils.StringUtil;

public class ActPersonal extends ShareBaseActivity implements View.OnClickListener{

	private Button mBtnBack;
	private LinearLayout mLoginInfoBtn,mSynBtn,mCollectionBtn,mShareBtn,mLoginsBtn,mLoginExitBtn;
	private TextView mTitleName,mUserName,mUserSignature;
	private LoadableCornerImage mHeadImage;
	/**
	 * Holds in turn the Intent this activity was launched with and each outgoing Intent.
	 */
	private Intent mPersonalIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_personals);
		overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
		initPersonal();	
	}
	
	private void initPersonal(){
		mHeadImage = (LoadableCornerImage) findViewById(R.id.user_img);
		mTitleName = (TextView) findViewById(R.id.tit_txt);
		mTitleName.setText(R.string.home_user_btn_txt);
		mBtnBack = (Button) findViewById(R.id.tit_back_btn);
		mUserSignature = (TextView) findViewById(R.id.user_signature);
		mLoginInfoBtn = (LinearLayout) findViewById(R.id.login_info_btn);
		mSynBtn = (LinearLayout) findViewById(R.id.syn_btn);
		mCollectionBtn = (LinearLayout) findViewById(R.id.collection_btn);
		mShareBtn = (LinearLayout) findViewById(R.id.share_main_btn);
		mLoginsBtn = (LinearLayout) findViewById(R.id.logins_btn);
		mLoginExitBtn = (LinearLayout) findViewById(R.id.login_exit_btn);
		mUserName = (TextView) findViewById(R.id.user_name);
		
		mLoginInfoBtn.setOnClickListener(this);
		mSynBtn.setOnClickListener(this);
		mCollectionBtn.setOnClickListener(this);
		mShareBtn.setOnClickListener(this);
		mLoginsBtn.setOnClickListener(this);
		mLoginExitBtn.setOnClickListener(this);
		mBtnBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tit_back_btn:
			finish();
			break;
		case R.id.logins_btn:			
			mPersonalIntent = getIntent();
			// When logged in, this opens the profile. Otherwise it opens ActLogin with "_loginjid"
			// set to 1 and finishes this screen, so it is not left under the login screen.
			if(ShareCookie.isLoginAuth() || (mPersonalIntent!=null && mPersonalIntent.hasExtra("_loginjid")) ){				
				mPersonalIntent = new Intent(this,ActUserInfo.class);
				startActivity(mPersonalIntent);
			}else{
				mPersonalIntent = new Intent(this,ActLogin.class);
				mPersonalIntent.putExtra("_loginjid", 1);
				startActivity(mPersonalIntent);
				finish();
			}
			break;
		case R.id.login_info_btn:
			mPersonalIntent = getIntent();
			if(ShareCookie.isLoginAuth() || (mPersonalIntent!=null && mPersonalIntent.hasExtra("_loginjid")) ){
				mPersonalIntent = new Intent(this,ActUserInfo.class);
				startActivity(mPersonalIntent);
			}else{				
				// Unlike the login row, this row only shows a toast when logged out and does not
				// open the login screen.
				Toast.makeText(ActPersonal.this, getString(R.string.login_toast_con_txt), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.syn_btn:
			mPersonalIntent = new Intent(this,ActSyncShare.class);
			startActivity(mPersonalIntent);
			break;
		case R.id.collection_btn:
			mPersonalIntent = getIntent();
			if(ShareCookie.isLoginAuth() || (mPersonalIntent!=null && mPersonalIntent.hasExtra("_loginjid")) ){					
				mPersonalIntent = new Intent(this,ActCollection.class);
				startActivity(mPersonalIntent);
			}else{
				Toast.makeText(ActPersonal.this, getString(R.string.login_toast_con_txt), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.share_main_btn:
			// The system chooser lets the user pick the target app; only the text extra is
			// attached.
			mPersonalIntent = new Intent(Intent.ACTION_SEND);
			mPersonalIntent.setType("image/*");
			mPersonalIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_con_txt));   
			startActivity(Intent.createChooser(mPersonalIntent, getString(R.string.title_choice)));
			break;
		case R.id.login_exit_btn:
			// Both flags are cleared before the service stops, so any later login check sees the
			// user as logged out.
			ShareCookie.setAutoLogin(false);
			ShareCookie.setLoginAuth(false);
			//关闭自动登录并停止ShareService
			Intent mPersonalIntent = new Intent(ActPersonal.this, ShareService.class);          	
			stopService(mPersonalIntent);
			
			Toast.makeText(ActPersonal.this, getString(R.string.login_no_ok), Toast.LENGTH_SHORT).show();
			//延迟后重新打开本页面
			mLoginsBtn.postDelayed(new Runnable() {								
				@Override
				public void run() {	
					startActivity(new Intent(ActPersonal.this, ActPersonal.class));
					finish();
				}
			}, 260);

				
			break;

		default:
			break;
		}
		
	}
	
	@Override
	protected void onResume() {		
		super.onResume();
		mPersonalIntent = getIntent();
		if(ShareCookie.isLoginAuth() || (mPersonalIntent!=null && mPersonalIntent.hasExtra("_loginjid")) ){	
			
			User mLoginUser = ShareCookie.getLoginUser();
			String imgName = mLoginUser.getImageName();
			String signature = mLoginUser.getSignature();
			// The image path is relative ("Wap/ImgUpload/" plus the stored name) and is loaded
			// only when a name exists.
			if(!StringUtil.isNullOrEmpty(imgName)) {
				mHeadImage.load("Wap/ImgUpload/"+imgName);
			}
			
			if(!StringUtil.isNullOrEmpty(signature)) {
				mUserSignature.setText("个性签名："+signature);
			}else{
				mUserSignature.setText("用户未设置个性签名");
			}
			
			String userName = mLoginUser.getUserName();
			String nickName = mLoginUser.getNickName();				
			// A non-empty nickname wins over the user name. For example, user name "u1" with
			// nickname "Tom" shows "Tom".
			if(!StringUtil.isNullOrEmpty(nickName))	userName = nickName;
			mUserName.setText(userName);
			
			mLoginExitBtn.setVisibility(View.VISIBLE);
			
		}else{
			// The user name text is not reset here, so it keeps whatever the layout shows.
			mLoginExitBtn.setVisibility(View.GONE);
			mUserSignature.setVisibility(View.GONE);
			mHeadImage.setImageResource(R.drawable.h085);
		}
	
	}
}
