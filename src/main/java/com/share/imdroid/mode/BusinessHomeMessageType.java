/*
 * Defines a serializable type with no fields, only a fixed serialVersionUID.
 */
package com.share.imdroid.mode;

import java.io.Serializable;

// A "message" element of NoticeIndex.aspx; fields unknown and unread
public class BusinessHomeMessageType implements Serializable {

	private static final long serialVersionUID = 1L;
}
