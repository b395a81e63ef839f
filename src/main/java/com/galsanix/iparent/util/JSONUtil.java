/*
 * Wraps one shared Gson instance and turns any parse exception into a logged null result.
 */
package com.galsanix.iparent.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * JSON 解析；空的或错误的 JSON 返回 null
 */
public class JSONUtil {
	private static final Gson gson = new Gson();

	public static <T> T fromJson(String json, TypeToken<T> token) {
		try {
			return gson.fromJson(json, token);
		} catch (RuntimeException e) {
			Logger.e("JSONUtil", e.toString());
			return null;
		}
	}
}
