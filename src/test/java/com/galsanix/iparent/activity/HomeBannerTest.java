/*
 * Exercises the home banner pager through real touch events. It covers automatic paging that wraps
 * after the sixth banner, swiping, the dot that marks the current page, the screen each banner tap
 * starts for users and guests, the ad screen's picture loading, and the lifetime of the paging
 * thread. drag builds the taps and swipes, banners waits until all six banners are loaded, and dot
 * reads which page the dots mark.
 */
package com.galsanix.iparent.activity;

import static com.galsanix.iparent.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import com.galsanix.iparent.R;
import com.galsanix.iparent.TestApp;
import com.galsanix.iparent.net.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The banners on the home page (T29): paging, dots, and where a tap on each leads; the ad page. */
@RunWith(RobolectricTestRunner.class)
public class HomeBannerTest {

	/** A finger on the pager: down at x0, moved to x1 over the given time, up. */
	static void drag(View v, float x0, float x1, long heldMillis) {
		// The vertical middle of the view, so every event lands inside it.
		float y = v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
		// Holds the finger down before any movement; with 0 the moves follow at once.
		SystemClock.sleep(heldMillis);
		for (int i = 1; i <= 5; i++) {
			// Five moves at even steps, 10 ms apart in event time. From 324 to 36 they land at
			// 266.4, 208.8, 151.2, 93.6 and 36.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y, 0));
	}

	static ViewPager banners(HomeActivity home) {
		ViewPager banners = (ViewPager) home.findViewById(R.id.imagepager);
		waitFor(() -> banners.getAdapter().getCount() == 6);
		return banners;
	}

	/** Shows banner i and taps it; returns the class name of what the tap started, or null. */
	static String tap(HomeActivity home, ViewPager banners, int i) {
		banners.setCurrentItem(i, false);
		// Equal start and end give a tap with no movement.
		drag(banners, 100, 100, 0);
		Intent next = shadowOf(home).getNextStartedActivity();
		// The short class name is relative to the package, for example .activity.AdvActivity.
		return next == null ? null : next.getComponent().getShortClassName();
	}

	static int dot(ViewGroup dots) {
		for (int i = 0; i < dots.getChildCount(); i++) {
			// The current dot is the one whose background was created from home_pager_b; -1 means
			// none is marked.
			if (shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId() == R.drawable.home_pager_b) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void bannersPageByThemselvesAndBySwipingWithTheirDots() {
		HomeActivity home = TestApp.start(HomeActivity.class, new Intent());
		ViewPager banners = banners(home);
		ViewGroup dots = (ViewGroup) home.findViewById(R.id.viewgroup);
		int shown = banners.getCurrentItem();
		// Automatic paging wraps around, so from item 5 the next item is 0.
		waitFor(() -> banners.getCurrentItem() == (shown + 1) % 6);
		assertEquals(banners.getCurrentItem(), dot(dots));

		// a finger held a moment, then a swipe to the next picture; paging goes on afterwards
		int before = banners.getCurrentItem();
		// After a 1.5 s hold, a drag from 90% to 10% of the width is a leftward swipe that should
		// advance exactly one page.
		drag(banners, banners.getWidth() * 0.9f, banners.getWidth() * 0.1f, 1500);
		int swiped = banners.getCurrentItem();
		assertEquals((before + 1) % 6, swiped);
		assertEquals(swiped, dot(dots));
		// Automatic paging carries on from the swiped page.
		waitFor(() -> banners.getCurrentItem() == (swiped + 1) % 6);
		assertEquals(banners.getCurrentItem(), dot(dots));
	}

	@Test
	public void tapOpensWhatHomeGivesTheBannerPosition() {
		TestApp.logIn();
		HomeActivity home = TestApp.start(HomeActivity.class, new Intent());
		ViewPager banners = banners(home);
		ViewPager tabs = (ViewPager) home.findViewById(R.id.viewpager);
		// Banner 0 starts nothing but switches the tab pager to item 2.
		assertNull(tap(home, banners, 0));
		assertEquals(2, tabs.getCurrentItem());
		// Goes back to the first tab before the remaining banners are tapped.
		tabs.setCurrentItem(0);
		assertEquals(".activity.AdvActivity", tap(home, banners, 1));
		assertEquals(".activity.BeautifulParentActivity", tap(home, banners, 2));
		assertEquals(".activity.SignActivity", tap(home, banners, 3));
		assertEquals(".activity.MemberActivity", tap(home, banners, 4));
		assertEquals(".activity.AdvActivity", tap(home, banners, 5));
	}

	@Test
	public void guestIsSentToLogInExceptForTheAds() {
		HomeActivity home = TestApp.start(HomeActivity.class, new Intent());
		ViewPager banners = banners(home);
		assertEquals(".activity.AdvActivity", tap(home, banners, 1));
		assertEquals(".activity.LoginActivity", tap(home, banners, 3));
		// The banner that leads to SignActivity for a user sends a guest to login, and the home
		// screen finishes.
		assertTrue(home.isFinishing());
	}

	@Test
	public void adPageShowsThePictureForItsUrl() {
		HomeActivity home = TestApp.start(HomeActivity.class, new Intent());
		ViewPager banners = banners(home);
		banners.setCurrentItem(5, false);
		drag(banners, 100, 100, 0);
		Activity adv = TestApp.next(home);
		// AdvActivity receives the banner's picture address in the url extra.
		assertTrue(adv.getIntent().getStringExtra("url").endsWith("/images/poster-5.png"));
		ImageView picture = (ImageView) adv.findViewById(R.id.iv_adv);
		waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
		assertEquals(800, ((BitmapDrawable) picture.getDrawable()).getBitmap().getHeight());

		// an ad whose picture cannot be fetched (nothing listens there): the loading dialog closes
		// and nothing is cached
		Intent missing = new Intent().putExtra("url", "http://127.0.0.1:1/images/missing.png");
		// Port 1 on loopback has nothing listening, so the fetch fails.
		AdvActivity none = TestApp.start(AdvActivity.class, missing);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(new File(none.getCacheDir(), "missing.png").exists());
	}

	/** The paging thread of a home screen ends when the screen is recreated, as when it finishes. */
	@Test
	public void pagingThreadEndsWithItsScreen() {
		Backend.server.port();
		Set<Thread> before = pagingThreads();
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		banners(home.get());
		// After recreate, a thread from the first instance may live on for a while; the wait below
		// requires exactly one new thread left.
		home.recreate();
		banners(home.get());
		waitFor(() -> pagingThreads().stream().filter(t -> !before.contains(t)).count() == 1);
		home.get().finish();
		// Finishing the remaining screen must end its thread too, leaving no thread that wasn't
		// there before the test.
		waitFor(() -> pagingThreads().stream().noneMatch(t -> !before.contains(t)));
	}

	/** Live threads running a Runnable of HomeActivity (the banner paging loop). */
	static Set<Thread> pagingThreads() {
		// A thread counts when any frame of its stack is a run method of a nested or anonymous
		// class of HomeActivity. Callers exclude threads that were already alive before the test.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> Arrays.stream(t.getStackTrace())
				.anyMatch(f -> f.getClassName().startsWith(HomeActivity.class.getName() + "$") && f.getMethodName().equals("run")))
				.collect(Collectors.toSet());
	}
}
