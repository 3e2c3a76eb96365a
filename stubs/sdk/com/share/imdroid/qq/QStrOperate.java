/*
 * Stand-in for the Tencent Weibo SDK V1 class QStrOperate (string helpers).
 */
package com.share.imdroid.qq;

/**
 * String checks.
 */
public class QStrOperate {

	/**
	 * False for null, empty or blank strings.
	 */
	public static boolean hasValue(String s) {
		return s != null && s.trim().length() > 0;
	}
}
