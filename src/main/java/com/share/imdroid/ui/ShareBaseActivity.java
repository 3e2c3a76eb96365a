/*
 * Base activity that plays slide animations on entry and exit, and closes itself when the app-wide
 * exit broadcast arrives. Subclasses use turnToActivity or finishWithAnim so that each close plays
 * the same right-side animation.
 */
package com.share.imdroid.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.share.imdroid.R;

/**
 * 所有activity都应该实现此类，这样能方便压缩返回，退出imyue
 * 
 * 
 */
public class ShareBaseActivity extends Activity {
	private BroadcastReceiver mExitBroadcastReceiver;
	private boolean mCallDestroyMethod = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.sett_left_in, R.anim.sett_left_out);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The receiver is created and registered only on the first resume. It stays registered
		// through pauses until onDestroy, so a background activity in the stack still closes on
		// exit.
		if (mExitBroadcastReceiver == null) {
			mExitBroadcastReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					onFinish();
				}
			};

			IntentFilter filter = new IntentFilter();
			// The action is the package name plus ".ExitApplication", so only broadcasts for this
			// app's package match it.
			filter.addAction(getApplicationContext().getPackageName()
					+ ".ExitApplication");

			registerReceiver(mExitBroadcastReceiver, filter);
		}

	}

	@Override
	protected void onDestroy() {
		if (mExitBroadcastReceiver != null)
			unregisterReceiver(mExitBroadcastReceiver);

		super.onDestroy();
	}

	public void onFinish() {
		finishWithAnim();
	}

	public void setCallDestroyMethod(boolean isCall) {
		mCallDestroyMethod = isCall;
	}

	/**
	 * 跳转到另一个Activity
	 * 
	 * @param classz
	 */
	public void turnToActivity(Class<?> classz) {
		Intent intent = new Intent(this, classz);
		startActivity(intent);
		finishWithAnim();
	}

	/**
	 * 关闭Activity，有关闭动画
	 */
	public void finishWithAnim() {
		// The transition is overridden right after finish() so the exit uses the right-side
		// animation instead of the default one.
		finish();
		overridePendingTransition(R.anim.sett_right_in, R.anim.sett_right_out);
	}

}
