/*
 * One shared Gson instance serialises objects and parses JSON into the given class. Callers cast
 * fromJson's result.
 */
package com.lansaro.sdk.gcore.util;

import com.google.gson.Gson;

public final class JsonAdapter {
	private static final Gson GSON = new Gson();

	public static String toJson(Object obj) {
		return GSON.toJson(obj);
	}

	public static Object fromJson(String json, Class clazz) {
		return GSON.fromJson(json, clazz);
	}
}
