package com.galsanix.iparent;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.galsanix.iparent.net.Backend;
import com.galsanix.iparent.util.AppConfig;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Drives the app under Robolectric against the backend stand-in (see net/Backend). */
public final class TestApp {

	/** Runs the main looper until the condition holds (background tasks answer meanwhile). */
	public static void waitFor(BooleanSupplier condition) {
		// 500 rounds of 20 ms: about 10 seconds before the test fails.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// Checked after each idle, so a condition already met returns without sleeping.
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out");
	}

	/** A new user, logged in by SMS code as LoginActivity does it; returns the uid. */
	public static String logIn() {
		String uid = Backend.newUser();
		// Only the login flag is saved here.
		AppConfig.getInstance().saveConfig("isLogin", true);
		return uid;
	}

	/** Starts an activity with the given intent and brings it to the resumed state. */
	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		// Called for its effect on Backend.server before the activity is built; the port itself is
		// unused.
		Backend.server.port();
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the activity that {@code from} started last, as Android would. */
	public static Activity next(Activity from) {
		// Takes the intent off the list, so each start is followed once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		try {
			return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}
}
