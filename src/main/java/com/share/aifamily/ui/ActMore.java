/*
 * Settings screen with four rows and a back button. The push row shows a two-item single-choice
 * dialog and stores the chosen index as "ists" in the "userinfo" preferences. The feedback row
 * opens ActFeedback only for a logged-in user or an intent carrying "_loginjid". The update row
 * starts an UpdateApp check. The exit row asks for confirmation before calling
 * ApplicationUtil.onExitApplication.
 */
package com.share.aifamily.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.share.aifamily.R;
import com.share.aifamily.update.UpdateApp;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.utils.ApplicationUtil;

public class ActMore extends ShareBaseActivity implements View.OnClickListener {

	private LinearLayout mExitBtn, mFeedbackBtn, mSetupBtn, mUpdateBtn;
	private Button mMoreBackBtn;
	/**
	 * Holds the last intent built to open ActFeedback.
	 */
	private Intent mMoreIntent;
	private AlertDialog.Builder mMoreDialog;
	private TextView mTitTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_mores);
		overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
		initMoreLayout();
	}

	private void initMoreLayout() {
		mTitTxt = (TextView) findViewById(R.id.tit_txt);
		mTitTxt.setText("设置中心");
		mExitBtn = (LinearLayout) findViewById(R.id.exit_btn);
		mFeedbackBtn = (LinearLayout) findViewById(R.id.feedback_btn);
		mSetupBtn = (LinearLayout) findViewById(R.id.setup_btn);
		mUpdateBtn = (LinearLayout) findViewById(R.id.update_btn);

		mMoreBackBtn = (Button) findViewById(R.id.tit_back_btn);

		mExitBtn.setOnClickListener(this);
		mFeedbackBtn.setOnClickListener(this);
		mSetupBtn.setOnClickListener(this);
		mUpdateBtn.setOnClickListener(this);

		mMoreBackBtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tit_back_btn:
			this.finish();
			break;
		case R.id.setup_btn:
			SharedPreferences userInfos = ActMore.this.getSharedPreferences(
					"userinfo", 0);
			// When nothing is stored, the default 1 preselects the second item, push_ok_txt. Index
			// 0 is push_no_txt.
			int ists = userInfos.getInt("ists", 1);
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.push_sett_tit_txt))
					// 设置对话框标题
					.setIcon(android.R.drawable.ic_dialog_info)
					// 设置对话框图标
					.setSingleChoiceItems(
							new String[] { getString(R.string.push_no_txt),
									getString(R.string.push_ok_txt) }, ists,
							new DialogInterface.OnClickListener() {
								// which is the tapped index, 0 or 1. It is written as "ists" with
								// commit(), which writes synchronously, before the dialog is
								// dismissed.
								public void onClick(DialogInterface dialog,
										int which) {
									SharedPreferences userInfos = ActMore.this
											.getSharedPreferences("userinfo", 0);
									userInfos.edit().putInt("ists", which)
											.commit();
									dialog.dismiss();
								}

							}).show();
			break;
		case R.id.feedback_btn:
			Intent intent2 = this.getIntent();
			// Either a logged-in session or a "_loginjid" extra on this screen's intent allows
			// feedback; otherwise a toast explains why not.
			if (ShareCookie.isLoginAuth()
					|| (intent2 != null && intent2.hasExtra("_loginjid"))) {
				mMoreIntent = new Intent(this, ActFeedback.class);
				startActivity(mMoreIntent);
			} else {
				Toast.makeText(this, getString(R.string.fee_toast_con_txt),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.update_btn:
			Toast.makeText(this, "正在检查...请稍后！", Toast.LENGTH_SHORT)
					.show();
			// Each tap creates a new UpdateApp, so repeated taps start separate checks.
			UpdateApp app = new UpdateApp(this);
			app.checkUpdate();

			break;
		case R.id.exit_btn:
			// A new builder is made on every tap and kept in mMoreDialog.
			mMoreDialog = new AlertDialog.Builder(this);
			mMoreDialog.setTitle(R.string.exit_tit);
			mMoreDialog.setMessage(R.string.exit_msg);
			mMoreDialog.setPositiveButton(R.string.agreement_btn_ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// Confirming exits the whole application through ApplicationUtil; the
							// negative button only dismisses the dialog.
							ApplicationUtil.onExitApplication(ActMore.this);
						}
					});
			mMoreDialog.setNegativeButton(R.string.agreement_btn_no,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
						}
					});
			mMoreDialog.create().show();
			break;
		}
	}
}
