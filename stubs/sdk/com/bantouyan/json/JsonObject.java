/*
 * Stand-in for the bantouyan-json library (com.bantouyan.json), which has no served artifact.
 * Keys are case-sensitive as in the library, and getString returns the child's JSON text: a
 * string child comes back quoted and an object child as {...}.
 */
package com.bantouyan.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class JsonObject extends Json {
	private final JSONObject object;

	JsonObject(JSONObject object) {
		this.object = object;
	}

	// The child's JSON text, or null when there is no such key
	public String getString(String name) {
		if (!object.containsKey(name)) {
			return null;
		}
		return JSON.toJSONString(object.get(name));
	}

	// Accepts true/false or "true"/"false"; anything else, or a missing key, throws
	public boolean getBoolean(String name) {
		Object value = object.get(name);
		if (value instanceof Boolean) {
			return (Boolean) value;
		}
		if ("true".equals(value)) {
			return true;
		}
		if ("false".equals(value)) {
			return false;
		}
		throw new IllegalStateException("not a boolean: " + name);
	}
}
