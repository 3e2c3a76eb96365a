/*
 * Shows two toggles for linking sharing accounts and keeps them in step with the state stored in
 * ShareCookie. onResume reads that stored state. Turning a toggle on starts its authorization
 * flow, and turning it off clears the stored credential. The Tencent flow requests an OAuth v1
 * token on a background thread, then reports back through a main-thread Handler. That Handler
 * either opens the authorization web view or shows a failure toast and switches the toggle back
 * off.
 */
package com.share.aifamily.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.share.aifamily.R;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.qq.OAuthV1;
import com.share.imdroid.qq.OAuthV1AuthorizeWebView;
import com.share.imdroid.qq.OAuthV1Client;
import com.share.imdroid.ui.ShareBaseActivity;

public class ActSyncShare extends ShareBaseActivity  implements View.OnClickListener,  CompoundButton.OnCheckedChangeListener{
	private ToggleButton sina,tencent;
	private OAuthV1 oAuth;
	private ProgressDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_syncshare);
		
		Button button = (Button) findViewById(R.id.per_back_btn);
		button.setOnClickListener(this);
		sina = (ToggleButton)findViewById(R.id.rightsina);
		tencent = (ToggleButton)findViewById(R.id.righttencent);
		dialog = new ProgressDialog(this);
		dialog.setMessage("腾讯微博认证中,请稍候...");
		oAuth = OAuthV1.getInstance();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.per_back_btn:
			ActSyncShare.this.finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();

		String[] acessToken = ShareCookie.getAccess_Token().split(":");
		// The stored token is split on ":" and its second part is parsed as a millisecond time;
		// once the current time is past it, the toggle shows unlinked. For example, "abc:1000" is
		// always treated as expired.
		if (System.currentTimeMillis() > Long.parseLong(acessToken[1])){
			sina.setChecked(false);
		}else{
			sina.setChecked(true);
		}
		
		if (ShareCookie.getQQAuth()){
			tencent.setChecked(true);
		}else{
			tencent.setChecked(false);
		}
		
		// Listeners are attached after the initial setChecked calls, so on the first resume,
		// restoring the state does not start an authorization flow.
		sina.setOnCheckedChangeListener(this);
		tencent.setOnCheckedChangeListener(this);
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
			case R.id.rightsina:
				if (isChecked) {
					Intent intent = new Intent(ActSyncShare.this,WeiboWebview.class).putExtra("flag", "sync");
					startActivity(intent);
				}else{

					ShareCookie.setAccess_Token("0","0");
					
				}
				break;
			case R.id.righttencent:
				if (isChecked) {
					dialog.show();
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								// The network request runs off the main thread; message 0 reports
								// success, and message 1 reports any exception.
								oAuth = OAuthV1Client.requestToken(oAuth);                    
	                            handler.sendEmptyMessage(0);
	                        } catch (Exception e) {
	                            e.printStackTrace();
	                            handler.sendEmptyMessage(1);
	                        }
						}
					}).start();
				}else{
					ShareCookie.setQQAuth(false);
				}
			
				break;
			default:
				break;
		}
	}
	/**
	 * The Handler is created at field initialization on the main thread, so handleMessage runs
	 * there and may touch views and the dialog.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case 0:
				Intent intent = new Intent(ActSyncShare.this, OAuthV1AuthorizeWebView.class);                
                startActivity(intent);
				break;
			case 1:
				Toast.makeText(ActSyncShare.this, "微博认证失败,请重试", Toast.LENGTH_SHORT).show();
				// Unchecking fires onCheckedChanged with false, which stores the QQ auth flag as
				// false.
				tencent.setChecked(false);
				break;
			default:
				break;
			}
			
		}
	};
}
