package com.galsanix.iparent.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galsanix.iparent.R;
import com.galsanix.iparent.TestApp;
import com.galsanix.iparent.net.Backend;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The "my" page of HomeActivity (tab setting_layout), from where the account screens start. */
final class FromMyPage {
	final ActivityController<HomeActivity> home;

	FromMyPage() {
		// Before the home screen is built, for its effect on Backend.server.
		Backend.server.port();
		// Kept as a controller so back() can pause and resume it.
		home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
		home.get().findViewById(R.id.setting_layout).performClick();
	}

	/** Taps a row of the "my" page and starts the screen it opens. */
	Activity open(int row) {
		home.get().findViewById(row).performClick();
		return TestApp.next(home.get());
	}

	/** Starts what {@code from} started last, kept as a controller so that it can be resumed later. */
	static ActivityController<? extends Activity> nextResumable(Activity from) {
		// Takes the intent off the list of starts.
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** The "my" page again, after the screen on top of it has closed. */
	HomeActivity back() {
		// Pause then resume, as when the screen on top closes, so its onPause and onResume run
		// again.
		return home.pause().resume().get();
	}
}
