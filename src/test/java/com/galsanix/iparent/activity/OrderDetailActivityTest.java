/*
 * Robolectric tests of OrderDetailActivity as a tap on the first row of the order tab opens it.
 * Each test logs in, uses Orders.inState or Orders.book to put one order in a given state on the
 * server, opens the order tab with Orders.home, then goes through open(). The detail's main button
 * changes with the state: it cancels, pays, or leads to further screens such as the shop, the
 * staff comments, and the cancel dialog activity. Results are checked in started intents, toasts,
 * and the state the server reports afterwards.
 */
package com.galsanix.iparent.activity;

import static com.galsanix.iparent.TestApp.waitFor;
import static com.galsanix.iparent.activity.OrderListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.view.View;

import com.galsanix.iparent.R;
import com.galsanix.iparent.TestApp;
import com.galsanix.iparent.info.OrderDetail;
import com.galsanix.iparent.net.WebServices;
import com.galsanix.iparent.view.CancelActivtyDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The order detail screen as a row of the order list opens it, and the shop and staff screens it leads to. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

	/** Opens the detail of the newest order from the order list and waits until it has loaded. */
	static OrderDetailActivity open(HomeActivity home) {
		// Row 0 is the order the test just created, since each test books exactly one.
		Orders.row(home, 0).findViewById(R.id.ll_order_item).performClick();
		OrderDetailActivity detail = (OrderDetailActivity) TestApp.next(home);
		// btn_oeder gets its text only once the detail has loaded, because the text depends on the
		// order's state.
		waitFor(() -> text(detail, R.id.btn_oeder).length() > 0);
		return detail;
	}

	private static int drawable(Activity screen, int id) {
		// Returns the resource id the view's drawable was created from, so tests can compare
		// images by resource.
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void detailShowsStepsStaffAndShopAndLeadsToCallShopAndComments() {
		TestApp.logIn();
		// State 3 means paid on site and staff assigned; a booked time in 2030 keeps the order in
		// the future.
		String number = Orders.inState(3, "2030-01-01 10:00");
		// Read straight from the server to compare the staff and shop fields the screen shows.
		OrderDetail order = WebServices.getOrderDetailInter(number);
		OrderDetailActivity detail = open(Orders.home().get());
		assertEquals(number, text(detail, R.id.tv_order_detail_ID));
		assertEquals("日常保洁", text(detail, R.id.tv_order_detail_type));
		assertEquals("取消订单", text(detail, R.id.btn_oeder));
		ListView steps = (ListView) detail.findViewById(R.id.lv_order_flow);
		// A state-3 order shows three flow steps, the last being 派单成功.
		assertEquals(3, steps.getCount());
		assertEquals("派单成功", text(steps.getAdapter().getView(2, null, steps), R.id.tv_flow_name));
		assertTrue(detail.findViewById(R.id.ll_order_server).isShown());
		assertEquals(order.serverName, text(detail, R.id.tx_order_name));
		assertEquals(R.drawable.star, drawable(detail, R.id.iv_order_detail1));
		// Waits until the staff photo replaces the placeholder server_ic.
		waitFor(() -> drawable(detail, R.id.iv_ser_icon) != R.drawable.server_ic);

		detail.findViewById(R.id.iv_ser_paynum).performClick();
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + order.serverPhone, call.getDataString());

		assertEquals(order.serverFirm, text(detail, R.id.tv_order_spname));
		detail.findViewById(R.id.ll_order_shop).performClick();
		Activity shop = TestApp.next(detail);
		waitFor(() -> text(shop, R.id.tv_shop_name).equals(order.serverFirm));
		GridView staff = (GridView) shop.findViewById(R.id.gv_shop_server);
		assertEquals(3, staff.getCount());
		// Each staff cell shows its experience as a number followed by 年经验, e.g. "3年经验".
		assertTrue(text(staff.getAdapter().getView(0, null, staff), R.id.tv_server_exp).matches("\\d+年经验"));

		detail.findViewById(R.id.ll_order_servers).performClick();
		Activity comments = TestApp.next(detail);
		assertEquals(order.serverID, comments.getIntent().getStringExtra("serverID"));
		// The staff member has no comments, so the empty view shows.
		waitFor(() -> comments.findViewById(R.id.rl_usercomment_null).isShown());
		PullToRefreshListView pull = (PullToRefreshListView) comments.findViewById(R.id.pullListView_comm);
		Orders.pull(pull, true);
		// A pull-down refresh shows a loading dialog; the header must be hidden once that dialog
		// closes.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(pull.isShownHeader());
	}

	@Test
	public void cancelFromTheDetailShowsThePenaltyAndCancels() {
		TestApp.logIn();
		// A booked time 90 minutes from now in Asia/Shanghai, in the "yyyy-MM-dd HH:mm" form; with
		// a time that close, the dialog announces a 20-yuan deduction.
		String soon = LocalDateTime.now(ZoneId.of("Asia/Shanghai")).plusMinutes(90)
				.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
		String number = Orders.inState(2, soon);
		OrderDetailActivity detail = open(Orders.home().get());
		detail.findViewById(R.id.btn_oeder).performClick();
		// The cancel dialog is an activity started after a server reply, so the test waits for it.
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Activity dialog = TestApp.next(detail);
		assertTrue(dialog instanceof CancelActivtyDialog);
		assertEquals("取消该笔订单，需要扣除20元？是否继续", text(dialog, R.id.tv_dialog_message));
		dialog.findViewById(R.id.tv_dialog_confirm).performClick();
		waitFor(dialog::isFinishing);
		assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
		// "7" is the state a cancelled order reaches.
		assertEquals("7", Orders.state(number));
		// Hands the dialog's result code back to the detail, which then finishes.
		shadowOf(detail).receiveResult(dialog.getIntent(), shadowOf(dialog).getResultCode(), null);
		assertTrue(detail.isFinishing());
	}

	@Test
	public void unpaidOrderIsPaidFromTheDetail() {
		TestApp.logIn();
		// A freshly booked order stays in state 1, unpaid, so the button reads 订单支付.
		String number = Orders.book("2030-01-01 10:00");
		OrderDetailActivity detail = open(Orders.home().get());
		assertEquals("订单支付", text(detail, R.id.btn_oeder));
		detail.findViewById(R.id.btn_oeder).performClick();
		Intent pay = shadowOf(detail).getNextStartedActivity();
		assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(number, pay.getStringExtra("number"));
	}

	@Test
	public void shopOfAnOrderWithoutStaffSaysSoAndCloses() {
		TestApp.logIn();
		// State 2 is paid but has no staff, so the shop screen shows a toast and finishes itself.
		Orders.inState(2, "2030-01-01 10:00");
		OrderDetailActivity detail = open(Orders.home().get());
		View shopRow = detail.findViewById(R.id.ll_order_shop);
		assertTrue(shopRow.isShown());
		shopRow.performClick();
		Activity shop = TestApp.next(detail);
		waitFor(shop::isFinishing);
		assertEquals("暂无该门店信息", ShadowToast.getTextOfLatestToast());
	}
}
