/*
 * Tests the member card flow, which is reached from page 4 of the home banner pager, against the
 * in-process backend. The first test applies for a card and checks the ZB-prefixed number. It then
 * reopens the member screen to see a holder forwarded straight to the same card page. The second
 * test sets the server's daily card count to zero to see the refusal toast and the greyed button.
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
import android.widget.TextView;

import com.galsanix.iparent.R;
import com.galsanix.iparent.TestApp;
import com.galsanix.iparent.net.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The member card (T44/T41), reached from the home banner at position 4. */
@RunWith(RobolectricTestRunner.class)
public class MemberActivityTest {

	/**
	 * Used by both tests: setCurrentItem with false jumps to page 4 without animation. The
	 * HomeBannerTest drag helper then triggers that banner, and the screen started from home is
	 * returned.
	 */
	static Activity openMember() {
		HomeActivity home = TestApp.start(HomeActivity.class, new Intent());
		ViewPager banners = HomeBannerTest.banners(home);
		banners.setCurrentItem(4, false);
		HomeBannerTest.drag(banners, 100, 100, 0);
		return TestApp.next(home);
	}

	@Test
	public void applyingGivesTheCardAndAHolderIsTakenToIt() {
		TestApp.logIn();
		Activity member = openMember();
		// Apply is tapped only after the latest dialog has closed, so the click does not land
		// while that dialog is still up.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(!member.isFinishing());
		member.findViewById(R.id.ll_member_apply).performClick();
		waitFor(member::isFinishing);
		Activity card = TestApp.next(member);
		String number = ((TextView) card.findViewById(R.id.tv_apply_zbno)).getText().toString();
		assertTrue(number, number.startsWith("ZB"));

		Activity again = openMember();
		waitFor(again::isFinishing);
		Activity shown = TestApp.next(again);
		assertEquals(ApplyDmActivity.class, shown.getClass());
		assertEquals(number, ((TextView) shown.findViewById(R.id.tv_apply_zbno)).getText().toString());
	}

	@Test
	public void refusalGreysTheButtonWithItsMessage() {
		TestApp.logIn();
		Backend.server.setDailyCards(0);
		try {
			Activity member = openMember();
			waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
			member.findViewById(R.id.ll_member_apply).performClick();
			waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("今日100份奖励发放完毕，请明日再来", ShadowToast.getTextOfLatestToast());
			assertEquals(R.drawable.member_h,
					shadowOf(member.findViewById(R.id.ll_member_apply).getBackground()).getCreatedFromResId());
			member.findViewById(R.id.ll_member_apply).performClick();
			// A second tap on the greyed button shows no dialog and starts no screen.
			assertTrue(!ShadowDialog.getLatestDialog().isShowing());
			assertNull(shadowOf(member).getNextStartedActivity());
		} finally {
			// Restored in finally because Backend.server is static, so a failed assertion would
			// otherwise leave later tests with no cards to hand out.
			Backend.server.setDailyCards(100);
		}
	}
}
