/*
 * Robolectric tests of the order tab of HomeActivity: the pull-to-refresh list, its paging, and
 * the buttons on each row. Each test logs in, creates orders on the server through Orders, opens
 * the tab with Orders.home, and taps a button on row 0. The confirm dialogs are activities that
 * the row starts. After a dialog's confirm, the test checks the toast and the server state, then
 * pauses and resumes HomeActivity so the list reloads. The two text helpers are shared with other
 * test classes.
 */
package com.galsanix.iparent.activity;

import static com.galsanix.iparent.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galsanix.iparent.R;
import com.galsanix.iparent.TestApp;
import com.galsanix.iparent.net.WebServices;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The order tab of the home screen: the list, its pages and the actions of its rows. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

	/**
	 * Reads a text from a list row; the overload below does the same on a whole activity.
	 */
	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Clicks the button of the first row and returns the screen it opens once that has started. */
	private static Activity tap(HomeActivity home, int button) {
		// Orders.row scrolls to the row first, so the button clicked is one actually laid out.
		Orders.row(home, 0).findViewById(button).performClick();
		// Row buttons can start their screen after a server reply, so the test waits before taking
		// it.
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		return TestApp.next(home);
	}

	@Test
	public void listRefreshesOnPullDownAndLoadsPagesOfFifteenOnPullUp() {
		TestApp.logIn();
		HomeActivity home = Orders.home().get();
		PullToRefreshListView pull = (PullToRefreshListView) home.findViewById(R.id.pullListView);
		ListView list = Orders.list(home);
		// A new user has no orders, so the empty placeholder shows.
		assertTrue(home.findViewById(R.id.ll_order_null).isShown());
		Orders.pull(pull, true);
		// The header shows while the refresh runs and hides once the reply arrives.
		assertTrue(pull.isShownHeader());
		waitFor(() -> !pull.isShownHeader());
		Orders.pull(pull, false);
		// Pulling up on an empty list only brings the no-more-orders toast.
		waitFor(() -> "没有最新的订单了，不要加载啦 ~ ~".equals(ShadowToast.getTextOfLatestToast()));

		// Sixteen orders plus one more make 17, which is more than one page of 15.
		for (int i = 0; i < 16; i++) {
			Orders.book("2030-01-01 10:00");
		}
		// The last order booked, which also has the later date, is expected in row 0.
		String newest = Orders.book("2030-01-02 10:00");
		Orders.pull(pull, true);
		// The refresh loads only the first page: 15 of the 17 orders.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 15);
		assertFalse(home.findViewById(R.id.ll_order_null).isShown());
		View row = Orders.row(home, 0);
		assertEquals(newest, text(row, R.id.tv_order_ID));
		assertEquals("居室清洁-日常保洁", text(row, R.id.tv_order_type));
		assertEquals("等待支付", text(row, R.id.tv_order_state));
		assertEquals("订单支付", text(row, R.id.btn_order_btn));
		assertEquals("取消订单", text(row, R.id.btn_cancel_btn));
		// 居室清洁 rows use the im_jsqj icon.
		assertEquals(R.drawable.im_jsqj,
				shadowOf(((ImageView) row.findViewById(R.id.im_order_icon)).getDrawable()).getCreatedFromResId());

		Orders.pull(pull, false);
		// Pulling up loads the second page: 15 + 2 = 17.
		waitFor(() -> list.getCount() == 17);
		// Resets the toasts, so the wait below cannot match the toast already shown by the first
		// pull-up.
		ShadowToast.reset();
		Orders.pull(pull, false);
		waitFor(() -> "没有最新的订单了，不要加载啦 ~ ~".equals(ShadowToast.getTextOfLatestToast()));
		// Lets pending work run, then checks that the last pull-up added nothing beyond 17.
		Orders.settle();
		assertEquals(17, list.getCount());
	}

	@Test
	public void unpaidOrderOpensThePayScreen() {
		TestApp.logIn();
		String number = Orders.book("2030-01-01 10:00");
		Activity pay = tap(Orders.home().get(), R.id.btn_order_btn);
		assertTrue(pay instanceof OrderPayActivity);
		waitFor(() -> text(pay, R.id.tv_orderpay_type).equals("居室清洁-日常保洁"));
		assertEquals(number, pay.getIntent().getStringExtra("number"));
	}

	@Test
	public void cancelAsksTheServerAndCancelsOnConfirm() {
		TestApp.logIn();
		// A state-2 order shows 等待分配, and its main button asks to cancel.
		String number = Orders.inState(2, "2030-01-01 10:00");
		ActivityController<HomeActivity> home = Orders.home();
		assertEquals("等待分配", text(Orders.row(home.get(), 0), R.id.tv_order_state));
		Activity dialog = tap(home.get(), R.id.btn_order_btn);
		assertEquals("您确定要取消该笔订单吗？", text(dialog, R.id.tv_dialog_message));
		dialog.findViewById(R.id.tv_dialog_confirm).performClick();
		waitFor(dialog::isFinishing);
		assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
		assertEquals("7", Orders.state(number));
		home.pause().resume();
		// After the resume the list reloads from the server and the row reads 已取消.
		waitFor(() -> text(Orders.row(home.get(), 0), R.id.tv_order_state).equals("已取消"));
	}

	@Test
	public void cancelPastTheBookedTimeIsRefusedAndSendsNothing() {
		TestApp.logIn();
		// The booked time has passed, so the dialog refuses to cancel.
		String number = Orders.inState(2, "2015-01-01 10:00");
		Activity dialog = tap(Orders.home().get(), R.id.btn_order_btn);
		assertEquals("当前时间已经超过预约时间，不允许取消订单，如有疑问请拨打4000000000",
				text(dialog, R.id.tv_dialog_message));
		dialog.findViewById(R.id.tv_dialog_confirm).performClick();
		// Nothing is waited on here, because no request should go out; settle only lets pending
		// work run before the checks.
		Orders.settle();
		assertTrue(dialog.isFinishing());
		// No toast and an unchanged state "2" show that nothing reached the server.
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals("2", Orders.state(number));
	}

	@Test
	public void confirmingADoneServiceOpensTheRatingScreen() {
		TestApp.logIn();
		// State 4 is a finished service; confirming it moves the order to state 5.
		String number = Orders.inState(4, "2030-01-01 10:00");
		HomeActivity home = Orders.home().get();
		assertEquals("服务完成", text(Orders.row(home, 0), R.id.tv_order_state));
		Activity dialog = tap(home, R.id.btn_order_btn);
		assertEquals("您确定要确认该订单吗？", text(dialog, R.id.tv_dialog_message));
		dialog.findViewById(R.id.tv_dialog_confirm).performClick();
		waitFor(dialog::isFinishing);
		assertEquals("订单确认成功", ShadowToast.getTextOfLatestToast());
		// The rating screen is started by the dialog, not by home.
		Activity rating = TestApp.next(dialog);
		assertTrue(rating instanceof EvaluateActivity);
		assertEquals(number, rating.getIntent().getStringExtra("number"));
		assertEquals("5", Orders.state(number));
	}

	@Test
	public void aRatingBelowPraiseCanBeChangedToPraise() {
		TestApp.logIn();
		String number = Orders.inState(5, "2030-01-01 10:00");
		// Rates the confirmed order with threes and the comment 一般, which is below praise, so the
		// row offers 评价修改.
		assertEquals(1, WebServices.sendEvaluate(number, "0", "3", "3", "3", "一般"));
		ActivityController<HomeActivity> home = Orders.home();
		assertTrue(Orders.row(home.get(), 0).findViewById(R.id.btn_cancel_btn).isShown());
		assertEquals("评价修改", text(Orders.row(home.get(), 0), R.id.btn_cancel_btn));
		Activity dialog = tap(home.get(), R.id.btn_cancel_btn);
		assertEquals("您确定要把改该订单修改为好评吗？", text(dialog, R.id.tv_dialog_message));
		dialog.findViewById(R.id.tv_dialog_confirm).performClick();
		waitFor(dialog::isFinishing);
		assertEquals("评价修改成功", ShadowToast.getTextOfLatestToast());
		home.pause().resume();
		// Once the rating is praise, the change button disappears after the reload.
		waitFor(() -> !Orders.row(home.get(), 0).findViewById(R.id.btn_cancel_btn).isShown());
	}

	@Test
	public void finishedAndCancelledOrdersCanBeDeleted() {
		TestApp.logIn();
		String cancelled = Orders.book("2030-01-01 10:00");
		// The first order is cancelled; the second, in state 5, is booked later and becomes row 0
		// (已完结).
		assertEquals(1, WebServices.cancelConfirmOrder(cancelled));
		Orders.inState(5, "2030-01-01 10:00");
		ActivityController<HomeActivity> home = Orders.home();
		ListView list = Orders.list(home.get());
		assertEquals("已完结", text(Orders.row(home.get(), 0), R.id.tv_order_state));
		// Row 0's delete sits on btn_cancel_btn for the finished order and on btn_order_btn for
		// the cancelled one, so each pass deletes the current row 0 and the count goes 2, 1, 0.
		for (int button : new int[] { R.id.btn_cancel_btn, R.id.btn_order_btn }) {
			// Captured before each delete, so the wait can compare against one less.
			int count = list.getCount();
			assertEquals("删除订单", text(Orders.row(home.get(), 0), button));
			Activity dialog = tap(home.get(), button);
			dialog.findViewById(R.id.tv_dialog_confirm).performClick();
			waitFor(dialog::isFinishing);
			assertEquals("删除订单成功", ShadowToast.getTextOfLatestToast());
			home.pause().resume();
			waitFor(() -> list.getCount() == count - 1);
		}
		assertTrue(home.get().findViewById(R.id.ll_order_null).isShown());
	}
}
