/*
 * Thin wrappers over fastjson that parse a JSON string into an instance of a given class and
 * serialize any object to JSON.
 */
package com.share.imdroid.utils;

import com.alibaba.fastjson.JSON;

public class JsonUtil {

	public static <E> E getObject(String jsonString, Class<E> clazz)
			throws Exception {
		return JSON.parseObject(jsonString, clazz);
	}

	public static String getJsonString(Object object) throws Exception {
		return JSON.toJSONString(object);
	}

}
