/*
 * Static wrappers over android.util.Log that use a fixed tag.
 */
package com.galsanix.iparent.util;

import android.util.Log;

public class ShowLog {
	
	public static void i(String message) {
		Log.i("wsw", message);
	}
	
	public static void w(String message) {
		Log.w("wsw", message);
	}
	
	public static void e(String message) {
		Log.e("wsw",  message);
	}
	
	/**
	 * Debug lines use the tag "wsf", unlike the others' "wsw".
	 */
	public static void d(String message) {
		Log.d("wsf", message);
	}
	
	public static void v(String message) {
		Log.v("wsw", message);
	}
}
