package com.share.imdroid.sina;

import android.app.Activity;
import android.os.Bundle;

/**
 * Callbacks from the Weibo dialog. Only onCancel receives no activity.
 */
public interface WeiboDialogListener {
	/**
	 * 正常操作返回状态
	 * 
	 * @param values
	 */
	public void onComplete(Activity activity, Bundle values);

	/**
	 * 窗口中的错误
	 * 
	 * @param error
	 */
	public void onError(Activity activity, DialogError error);

	/**
	 * 窗口中的异常
	 * 
	 * @param e
	 */
	public void onWeiboException(Activity activity, WeiboException e);

	/**
	 * 取消操作。如用户点击返回键取消窗口
	 * 
	 */
	public void onCancel();
}
