/*
 * Stand-in for the WeChat SDK class com.tencent.mm.sdk.openapi.SendMessageToWX (libammsdk.jar).
 */
package com.tencent.mm.sdk.openapi;

/**
 * Sending a message to WeChat.
 */
public class SendMessageToWX {

	/**
	 * A message for a chat session or the timeline.
	 */
	public static class Req {

		public static final int WXSceneSession = 0;

		public static final int WXSceneTimeline = 1;

		public String transaction;

		public WXMediaMessage message;

		public int scene;
	}
}
