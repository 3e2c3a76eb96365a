/*
 * Stand-in for the bantouyan-json library (com.bantouyan.json), which has no served artifact.
 * Only what ShareUserProcessor uses is here: Json.parseJsonText for a top-level object, handed
 * on to fastjson.
 */
package com.bantouyan.json;

import com.alibaba.fastjson.JSON;

public abstract class Json {

	// Parses JSON text whose top level is an object; anything else throws
	public static Json parseJsonText(String text) {
		Object value = JSON.parse(text);
		if (!(value instanceof com.alibaba.fastjson.JSONObject)) {
			throw new IllegalArgumentException("not a JSON object: " + text);
		}
		return new JsonObject((com.alibaba.fastjson.JSONObject) value);
	}
}
