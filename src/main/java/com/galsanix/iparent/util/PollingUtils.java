/*
 * Schedules and cancels repeating service starts through AlarmManager. Both methods build the
 * PendingIntent the same way, so a stop matches an earlier start only when the class and action
 * are equal.
 */
package com.galsanix.iparent.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * 轮询服务：用 AlarmManager 定时启动 Service
 */
public class PollingUtils {

	/** 每隔 seconds 秒以 action 启动一次 cls；再次调用替换原来的定时 */
	public static void startPollingService(Context context, int seconds,
			Class<?> cls, String action) {
		AlarmManager manager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// ELAPSED_REALTIME does not wake the device, and the first start is due immediately. With
		// seconds at 60 the interval is 60000 ms; the 1000L makes the multiplication long, so
		// large values do not overflow int.
		manager.setRepeating(AlarmManager.ELAPSED_REALTIME,
				SystemClock.elapsedRealtime(), seconds * 1000L,
				getPendingIntent(context, cls, action));
	}

	public static void stopPollingService(Context context, Class<?> cls,
			String action) {
		AlarmManager manager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		manager.cancel(getPendingIntent(context, cls, action));
	}

	private static PendingIntent getPendingIntent(Context context,
			Class<?> cls, String action) {
		Intent intent = new Intent(context, cls);
		intent.setAction(action);
		// Request code 0 with FLAG_UPDATE_CURRENT means equal intents share one PendingIntent.
		// That is why a second start replaces the first and cancel finds it.
		return PendingIntent.getService(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
