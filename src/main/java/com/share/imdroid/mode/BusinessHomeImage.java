/*
 * Declares an empty serializable type carrying only a fixed version id.
 */
package com.share.imdroid.mode;

import java.io.Serializable;

// An "image" element of NoticeIndex.aspx; fields unknown and unread
public class BusinessHomeImage implements Serializable {

	private static final long serialVersionUID = 1L;
}
