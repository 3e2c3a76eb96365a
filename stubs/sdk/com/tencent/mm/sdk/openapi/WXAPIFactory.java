/*
 * Stand-in for the WeChat SDK class com.tencent.mm.sdk.openapi.WXAPIFactory (libammsdk.jar). The
 * handle it makes looks for the WeChat package (com.tencent.mm) on the device and, when it is
 * there, only records the last request in lastReq instead of starting WeChat.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Makes IWXAPI handles.
 */
public class WXAPIFactory {

	/**
	 * The last request sent through any handle while WeChat was installed.
	 */
	public static SendMessageToWX.Req lastReq;

	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				return isWXAppInstalled();
			}

			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			/**
			 * 0x21020001 is the first version that posts to the timeline.
			 */
			public int getWXAppSupportAPI() {
				return isWXAppInstalled() ? 0x21020001 : 0;
			}

			public boolean sendReq(SendMessageToWX.Req req) {
				if (!isWXAppInstalled()) {
					return false;
				}
				lastReq = req;
				return true;
			}
		};
	}
}
