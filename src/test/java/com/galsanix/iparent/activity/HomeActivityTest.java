/*
 * Starts the home screen as the launcher would and checks what it shows. A guest gets six banners
 * with matching dots and two tabs, and is sent to login from the order and share tabs. A logged-in
 * user with one booked order and a top-up of 88 gets four tabs, that order in the list, and the
 * balance, packet and coupon figures.
 */
package com.galsanix.iparent.activity;

import static com.galsanix.iparent.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galsanix.iparent.R;
import com.galsanix.iparent.TestApp;
import com.galsanix.iparent.net.Backend;
import com.galsanix.iparent.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home screen as the launcher starts it, for a guest and for a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Test
	public void guestGetsBannersAndIsSentToLogInFromOrderAndShareTabs() {
		HomeActivity home = TestApp.start(HomeActivity.class, new Intent());
		ViewGroup dots = (ViewGroup) home.findViewById(R.id.viewgroup);
		ViewPager banners = (ViewPager) home.findViewById(R.id.imagepager);
		// Banners arrive from the server, so their count is awaited before the dots are checked.
		waitFor(() -> banners.getAdapter().getCount() == 6);
		assertEquals(6, dots.getChildCount());
		assertEquals(2, ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter().getCount());

		home.findViewById(R.id.contacts_layout).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// One tap starts login exactly once.
		assertNull(shadowOf(home).getNextStartedActivity());
		// A fresh home screen is started for the second tab, so that check doesn't depend on what
		// the first redirect left behind.
		home = TestApp.start(HomeActivity.class, new Intent());
		home.findViewById(R.id.news_layout).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void userSeesFourTabsOrdersAndMoney() {
		String uid = TestApp.logIn();
		Orders.book("2030-01-01 10:00");
		Backend.server.topUp(uid, "88");

		HomeActivity home = TestApp.start(HomeActivity.class, new Intent());
		assertEquals(4, ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter().getCount());
		ListView orders = (ListView) home.findViewById(R.id.pullListView).findViewById(android.R.id.list);
		// The adapter may still be null until the order list loads, hence the null check.
		waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getCount() == 1);
		home.findViewById(R.id.setting_layout).performClick();
		TextView balance = (TextView) home.findViewById(R.id.my_balance);
		// Only the prefix is checked, which leaves the balance's decimal formatting open.
		waitFor(() -> balance.getText().toString().startsWith("88"));
		assertEquals(AppConfig.getInstance().getPackge(),
				((TextView) home.findViewById(R.id.tv_my_packet1)).getText().toString());
		assertEquals("0", ((TextView) home.findViewById(R.id.tv_my_coupon1)).getText().toString());
	}
}
