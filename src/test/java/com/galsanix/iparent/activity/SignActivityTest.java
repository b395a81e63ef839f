/*
 * Checks the daily sign-in screen, opened from the home banner at item 3. shown() reads the
 * drawable resource the sign image was created from, which tells the unsigned and signed states
 * apart. Each test waits for the latest dialog to close before tapping, since the screen's state
 * arrives from the server.
 */
package com.galsanix.iparent.activity;

import static com.galsanix.iparent.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.galsanix.iparent.R;
import com.galsanix.iparent.TestApp;
import com.galsanix.iparent.view.SigndDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Daily sign-in (T42/T43), reached from the home banner at position 3. */
@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {

	static Activity openSign() {
		HomeActivity home = TestApp.start(HomeActivity.class, new Intent());
		ViewPager banners = HomeBannerTest.banners(home);
		// Selects item 3 without animation; the drag that follows on it makes the home screen
		// start the sign-in activity that next() returns.
		banners.setCurrentItem(3, false);
		HomeBannerTest.drag(banners, 100, 100, 0);
		return TestApp.next(home);
	}

	static int shown(Activity sign) {
		return shadowOf(((ImageView) sign.findViewById(R.id.iv_sign_qd)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void signingMarksTheDayAndShowsTheDialog() {
		TestApp.logIn();
		Activity sign = openSign();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(R.drawable.sign_qd, shown(sign));
		sign.findViewById(R.id.iv_sign_qd).performClick();
		// The image switches only after the server accepts the sign-in.
		waitFor(() -> shown(sign) == R.drawable.sign_yqd);
		Activity signed = TestApp.next(sign);
		assertEquals(SigndDialog.class, signed.getClass());
		signed.findViewById(R.id.iv_signd_xx).performClick();
		assertTrue(signed.isFinishing());
	}

	@Test
	public void onceSignedTodayATapSendsNothingAlsoAfterReopening() {
		TestApp.logIn();
		Activity sign = openSign();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		sign.findViewById(R.id.iv_sign_qd).performClick();
		// getNextStartedActivity consumes the dialog the first tap started, so the later
		// assertNull sees only what the second tap started.
		waitFor(() -> shadowOf(sign).getNextStartedActivity() != null);
		sign.findViewById(R.id.iv_sign_qd).performClick();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(sign).getNextStartedActivity());

		Activity again = openSign();
		// A reopened screen loads today's signed state from the server; a tap there neither starts
		// a screen nor raises a toast.
		waitFor(() -> shown(again) == R.drawable.sign_yqd);
		again.findViewById(R.id.iv_sign_qd).performClick();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(again).getNextStartedActivity());
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
