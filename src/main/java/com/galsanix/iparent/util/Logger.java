/*
 * Forwards to android.util.Log only when BuildConfig.DEBUG is true, so release builds log nothing.
 * String.valueOf turns a null tag or message into "null".
 */
package com.galsanix.iparent.util;

import android.util.Log;

import com.galsanix.iparent.BuildConfig;

/**
 * 日志输出，只在调试时输出；tag 和 msg 可以为 null
 */
public class Logger {

	public static void i(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.i(String.valueOf(tag), String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.e(String.valueOf(tag), String.valueOf(msg));
		}
	}
}
