/*
 * Stand-in for the WeChat SDK interface com.tencent.mm.sdk.openapi.IWXAPI (libammsdk.jar, not
 * served by any registry). WeChat is another app; see WXAPIFactory for how this one answers.
 */
package com.tencent.mm.sdk.openapi;

/**
 * The app's handle on WeChat.
 */
public interface IWXAPI {

	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	int getWXAppSupportAPI();

	boolean sendReq(SendMessageToWX.Req req);
}
