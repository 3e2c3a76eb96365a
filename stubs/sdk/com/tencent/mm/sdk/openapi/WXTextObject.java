/*
 * Stand-in for the WeChat SDK class com.tencent.mm.sdk.openapi.WXTextObject (libammsdk.jar).
 */
package com.tencent.mm.sdk.openapi;

/**
 * Text content of a message.
 */
public class WXTextObject implements WXMediaMessage.IMediaObject {

	public String text;
}
