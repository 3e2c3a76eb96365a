/*
 * Holds intent extra keys, a fixed enterprise id, the page size and server paths. getHttpUrl
 * prefixes a path with the base URI stored in ShareCookie.
 */
package com.share.aifamily.ui.widgets;

import com.share.imdroid.ShareCookie;

public class UrlConstants {
	/**keys*/
	public static final String KEY_PUSH = "key_push";
	public static final String KEY_OBJECT = "key_object_home";
	public static final String KEY_TAGS = "key_tags";
	 public static final String KEY_NAME = "key_name";
	//企业ID
	public static final String enterpriseid = "17";
	
	/**
	 * 获取服务端URL地址
	 * @param action　Action
	 * @return
	 */
	public static String getHttpUrl(String action){
		// For example, url_message_base gives the base URI followed by
		// "/Service/IsoPropelList.aspx".
		return ShareCookie.getWebServerBaseUri() + action;
	}
	
	/**
	 * 企业消息
	 */
	public static String url_message_base="/Service/IsoPropelList.aspx";
	
	/**
	 * 每页的数量
	 */
	public static final int page_load_size = 10;

	
}
