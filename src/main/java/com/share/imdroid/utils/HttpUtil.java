/*
 * Reads an Apache HttpClient response entity fully, either as raw bytes or as text that is decoded
 * as UTF-8 when the entity declares no charset.
 */
package com.share.imdroid.utils;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

public class HttpUtil {
	public static final String DEFAULT_ENCODING = "UTF-8";

	public static String getEntityString(HttpEntity httpEntity)
			throws ParseException, IOException {
		return EntityUtils.toString(httpEntity, DEFAULT_ENCODING);
	}

	public static byte[] getEntityByteArray(HttpEntity httpEntity)
			throws ParseException, IOException {
		return EntityUtils.toByteArray(httpEntity);
	}

}
