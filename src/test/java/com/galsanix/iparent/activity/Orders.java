package com.galsanix.iparent.activity;

import static com.galsanix.iparent.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.galsanix.iparent.R;
import com.galsanix.iparent.info.OrderItem;
import com.galsanix.iparent.info.OrderTypeModel;
import com.galsanix.iparent.net.Backend;
import com.galsanix.iparent.net.WebServices;
import com.galsanix.iparent.util.AppConfig;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Orders of the logged-in user in the states the order screens act on, and the order tab of Home. */
final class Orders {

	/** Books a 居室清洁 order at the given time ("yyyy-MM-dd HH:mm") as the order form sends it: state 1. */
	static String book(String time) {
		return book(time, "");
	}

	/** The same, with a referral code (the referrer's phone). */
	static String book(String time, String recNo) {
		OrderTypeModel type = WebServices.getOrderTypeList("居室清洁", RuntimeEnvironment.getApplication()).get(0);
		OrderItem order = new OrderItem();
		order.type = type.type;
		order.typeID = type.typeID;
		order.duration = type.duration1;
		order.price = type.price1;
		order.location = "湖北 武汉市 江岸区";
		order.time = time;
		int number = WebServices.sendOrder(order, RuntimeEnvironment.getApplication(), recNo);
		// sendOrder gives the new order's number, which is above 0 only when booking succeeded.
		assertTrue(number > 0);
		return String.valueOf(number);
	}

	/** A booked order brought to the state given: 2 paid on site, 3 staff assigned, 4 done, 5 confirmed. */
	static String inState(int state, String time) {
		String number = book(time);
		// States build on each other: each step needs every step below it done first.
		if (state >= 2) {
			// Pays with the order's own price. orderPay answers "1" as a string, where the other
			// calls give an int.
			assertEquals("1", WebServices.orderPay(number, "2", "", "0", "0",
					WebServices.getOrderDetailInter(number).price));
		}
		if (state >= 3) {
			Backend.server.assignStaff(number);
		}
		if (state >= 4) {
			Backend.server.finishService(number);
		}
		if (state >= 5) {
			assertEquals(1, WebServices.orderFfirm(number, AppConfig.getInstance().getuid()));
		}
		return number;
	}

	static String state(String number) {
		return WebServices.getOrderDetailInter(number).state;
	}

	/** HomeActivity as the launcher starts it, on the order tab, once its first load has answered. */
	static ActivityController<HomeActivity> home() {
		Backend.server.port();
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
		home.get().findViewById(R.id.contacts_layout).performClick();
		// An empty first load may leave the adapter unset, so the empty view counts as loaded too.
		waitFor(() -> list(home.get()).getAdapter() != null || home.get().findViewById(R.id.ll_order_null).isShown());
		return home;
	}

	static ListView list(HomeActivity home) {
		return (ListView) home.findViewById(R.id.pullListView).findViewById(android.R.id.list);
	}

	/** The row the list shows at the position, scrolled into view. */
	static View row(HomeActivity home, int position) {
		ListView list = list(home);
		// Only visible rows are children of a ListView, so the list is scrolled and laid out
		// first. The child index is then the position minus the first visible one.
		list.setSelection(position);
		settle();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Lets the pending layout pass run. */
	static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Drags a finger 300 px down (refresh) or, at the end of the list, up (load more). */
	static void pull(View view, boolean down) {
		if (!down) {
			ListView list = (ListView) view.findViewById(android.R.id.list);
			// Scrolls to the last row, so the upward drag starts at the end of the list.
			list.setSelection(list.getCount() - 1);
			settle();
		}
		// Either way the drag is 300 px: 100 to 400 going down, 400 to 100 going up.
		float from = down ? 100 : 400, to = down ? 400 : 100;
		long t = SystemClock.uptimeMillis();
		// For a down pull the y values are 100, 250, 400, 400, sent 10 ms apart. The UP event ends
		// where the last MOVE did.
		float[] ys = { from, (from + to) / 2, to, to };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_UP };
		for (int i = 0; i < 4; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, actions[i], 50, ys[i], 0));
		}
	}
}
