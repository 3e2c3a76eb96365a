/*
 * Stand-in for the WeChat SDK class com.tencent.mm.sdk.openapi.WXMediaMessage (libammsdk.jar).
 */
package com.tencent.mm.sdk.openapi;

/**
 * A message: its content object and description.
 */
public class WXMediaMessage {

	/**
	 * The content of a message, e.g. WXTextObject.
	 */
	public interface IMediaObject {
	}

	public IMediaObject mediaObject;

	public String description;
}
