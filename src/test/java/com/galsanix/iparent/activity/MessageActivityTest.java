/*
 * Covers the message centre against the in-process backend. It tests listing and pull-to-refresh,
 * deleting selected messages through the delete screen, and the unread dot on the home title bar.
 * It also tests the polling service that the home screen schedules through AlarmManager, which
 * posts a notification that opens the centre. openMessages keeps an ActivityController so tests
 * can pause and resume the centre to make it reload; list, message and pullDown read rows and fake
 * a downward swipe.
 */
package com.galsanix.iparent.activity;

import static com.galsanix.iparent.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.galsanix.iparent.R;
import com.galsanix.iparent.TestApp;
import com.galsanix.iparent.info.MessageModel;
import com.galsanix.iparent.net.Backend;
import com.galsanix.iparent.net.WebServices;
import com.galsanix.iparent.receiver.PollingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/** Messages: the message centre, deleting, the home page's new-message dot and the new-message notice. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

	/** A logged-in user taps the home page's message button; the centre opens. */
	private static ActivityController<MessageActivity> openMessages() {
		HomeActivity home = TestApp.start(HomeActivity.class, new Intent());
		home.findViewById(R.id.page_title_message_button).performClick();
		// The intent the home button started is taken from the shadow and built with setup(),
		// which runs create, start and resume, so the caller owns the controller for later
		// lifecycle calls.
		Intent intent = shadowOf(home).getNextStartedActivity();
		return Robolectric.buildActivity(MessageActivity.class, intent).setup();
	}

	private static ListView list(Activity a, int id) {
		// The given id names a container; the ListView inside it carries the platform list id, so
		// the lookup goes one level down.
		return (ListView) a.findViewById(id).findViewById(android.R.id.list);
	}

	private static String message(ListView list, int i) {
		// Reads the model behind the row rather than the rendered view, so the check does not
		// depend on the row layout.
		return ((MessageModel) list.getAdapter().getItem(i)).messageData;
	}

	/**
	 * Sends down at y 10, moves to 40 and then 400, and lifts at 400, all at x 50 and 50 ms apart
	 * from one base time, a downward drag of 390 pixels.
	 */
	private static void pullDown(View view) {
		int[] ys = { 10, 40, 400, 400 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_UP };
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < ys.length; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 50, ys[i], 0));
		}
	}

	@Test
	public void messageCentreListsMessagesAndRefreshesOnPull() {
		String uid = TestApp.logIn();
		MessageActivity messages = openMessages().get();
		ListView list = list(messages, R.id.pullListView_message);
		// The adapter is set later, so the wait checks for null before counting; a new user holds
		// exactly one welcome message.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals("欢迎您的加入，祝您和家人生活愉快！", message(list, 0));
		// The top-up adds a second message on the server; it only shows after the pull, at
		// position 0 ahead of the welcome.
		Backend.server.topUp(uid, "10");
		pullDown(messages.findViewById(R.id.pullListView_message));
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("您的账户已充值10.00元", message(list, 0));
	}

	@Test
	public void selectedMessagesAreDeleted() {
		String uid = TestApp.logIn();
		ActivityController<MessageActivity> centre = openMessages();
		MessageActivity messages = centre.get();
		ListView list = list(messages, R.id.pullListView_message);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		messages.findViewById(R.id.tv_message_delet).performClick();
		Activity delet = TestApp.next(messages);
		ListView rows = (ListView) delet.findViewById(R.id.listView_messageDelet);
		// Robolectric creates no list rows by itself; populateItems builds the children so
		// getChildAt(0) is not null.
		shadowOf(rows).populateItems();
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		delet.findViewById(R.id.tv_message_delet).performClick();
		waitFor(delet::isFinishing);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// With its only message deleted, the server answers null for this user's messages.
		assertNull(WebServices.getUserMessage(uid));

		// Pausing and resuming the kept controller makes the centre load again, after which the
		// empty view is visible.
		centre.pause().resume();
		waitFor(() -> list.getAdapter().getCount() == 0);
		assertEquals(View.VISIBLE, messages.findViewById(R.id.ll_message_null).getVisibility());
	}

	@Test
	public void homeDotShowsWhileMessagesAreUnread() {
		TestApp.logIn();
		HomeActivity home = TestApp.start(HomeActivity.class, new Intent());
		View dot = home.findViewById(R.id.home_msg);
		waitFor(() -> dot.getVisibility() == View.VISIBLE);
		home.findViewById(R.id.page_title_message_button).performClick();
		// The dot is hidden by the tap itself, before the centre has loaded anything.
		assertEquals(View.GONE, dot.getVisibility());
		ListView list = list(TestApp.next(home), R.id.pullListView_message);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

		HomeActivity again = TestApp.start(HomeActivity.class, new Intent());
		// A second home screen is waited on until its empty-order view shows, and only then is its
		// dot checked as still hidden.
		waitFor(() -> again.findViewById(R.id.ll_order_null).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, again.findViewById(R.id.home_msg).getVisibility());
	}

	@Test
	public void pollingServicePostsTheNewMessageNotice() {
		String first = TestApp.logIn();
		Context ctx = RuntimeEnvironment.getApplication();
		// An order is booked before the home screen starts; the alarm checks follow from that
		// state.
		Orders.book("2030-01-01 10:00");

		TestApp.start(HomeActivity.class, new Intent());
		ShadowAlarmManager alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
		waitFor(() -> alarms.peekNextScheduledAlarm() != null);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// 600_000 ms is a ten-minute repeat, and the PendingIntent must start a service whose
		// component is PollingService.
		assertEquals(600_000, alarm.interval);
		assertTrue(shadowOf(alarm.operation).isService());
		Intent start = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(PollingService.class.getName(), start.getComponent().getClassName());

		// Only create runs here; startCommand waits until a second user has logged in, so the
		// notice comes from that user's messages.
		ServiceController<PollingService> service = Robolectric.buildService(PollingService.class, start).create();
		// the service outlives a change of user: it asks for the one logged in now
		WebServices.getUserMessage(first);
		TestApp.logIn();
		service.startCommand(0, 1);
		ShadowNotificationManager notices = shadowOf(
				(NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE));
		// Exactly one notification is expected, and its content intent opens the message centre.
		waitFor(() -> notices.size() == 1);
		Notification notice = notices.getAllNotifications().get(0);
		Intent open = shadowOf(notice.contentIntent).getSavedIntent();
		assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());
	}
}
