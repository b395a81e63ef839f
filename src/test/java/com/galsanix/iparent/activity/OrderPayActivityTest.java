/*
 * Robolectric tests of OrderPayActivity, opened from the 订单支付 button of an unpaid order on the
 * order tab. Each test books orders through WebServices and funds the user through Backend.server.
 * It then opens the pay screen, chooses red packets and balance payment, and submits. Results are
 * read back from the server's order state, from AppConfig's balance and packet count, and from a
 * fresh order list.
 */
package com.galsanix.iparent.activity;

import static com.galsanix.iparent.TestApp.waitFor;
import static com.galsanix.iparent.activity.DoortoServiceActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.galsanix.iparent.R;
import com.galsanix.iparent.TestApp;
import com.galsanix.iparent.info.OrderItem;
import com.galsanix.iparent.info.OrderTypeModel;
import com.galsanix.iparent.net.Backend;
import com.galsanix.iparent.net.WebServices;
import com.galsanix.iparent.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Paying an order (OrderPayActivity) from the order list, as the booking forms leave it. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayActivityTest {
	/**
	 * The application context that WebServices calls need.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();

	/** Books 居室清洁 日常保洁 2小时 (60) for the logged-in user, with a referral code. */
	private String book(String recNo) {
		// Takes the first 居室清洁 type and its first duration and price, the 2小时 / 60 option.
		OrderTypeModel type = WebServices.getOrderTypeList("居室清洁", ctx).get(0);
		OrderItem order = new OrderItem();
		order.type = type.type;
		order.typeID = type.typeID;
		order.duration = type.duration1;
		order.price = type.price1;
		order.location = "湖北 武汉市 江岸区 大智街道 1号";
		order.contactsname = "王五";
		order.contactsphone = AppConfig.getInstance().getPhone();
		order.time = "2030-01-01 10:00";
		// sendOrder returns the new order number as an int.
		return String.valueOf(WebServices.sendOrder(order, ctx, recNo));
	}

	/** Opens the order list and taps the first order's button (订单支付 while unpaid). */
	private Activity payFromOrderList() {
		HomeActivity home = TestApp.start(HomeActivity.class, new Intent());
		home.findViewById(R.id.contacts_layout).performClick();
		// The pull-to-refresh view wraps a plain ListView whose id is android.R.id.list.
		ListView orders = (ListView) home.findViewById(R.id.pullListView).findViewById(android.R.id.list);
		waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getCount() > 0);
		// Builds row 0 through the adapter, so it does not depend on the list having laid out
		// children.
		View row = orders.getAdapter().getView(0, null, orders);
		assertEquals("等待支付", text(row, R.id.tv_order_state));
		row.findViewById(R.id.btn_order_btn).performClick();
		Activity pay = TestApp.next(home);
		// The pay screen fills its price after loading, so the test waits for it before returning.
		waitFor(() -> text(pay.getWindow().getDecorView(), R.id.tv_orderpay_price).length() > 0);
		return pay;
	}

	/**
	 * Starts a fresh HomeActivity and reads the state text of the first order row.
	 */
	private static String firstState() {
		HomeActivity home = TestApp.start(HomeActivity.class, new Intent());
		ListView orders = (ListView) home.findViewById(R.id.pullListView).findViewById(android.R.id.list);
		waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getCount() > 0);
		return text(orders.getAdapter().getView(0, null, orders), R.id.tv_order_state);
	}

	@Test
	public void userPaysFromBalanceWithRedPacketAndSeesItPaid() {
		String uid = TestApp.logIn();
		String phone = AppConfig.getInstance().getPhone();
		// A second user books with the first user's phone as referral code; the test then expects
		// 5 red packets for the first user.
		Backend.newUser();
		book(phone);
		assertEquals(1, WebServices.getAuthcode(phone, ctx, "AndroidA"));
		// Logs back in as the first user, reading the code the server issued for that phone.
		assertEquals(1, WebServices.login(phone, Backend.server.lastCode(phone), ctx, "AndroidA"));
		String number = book("");
		Backend.server.topUp(uid, "100");
		// Claims the NEW10 coupon, which the coupon list shows as 新用户专享券.
		WebServices.getLQcoupon(uid, "NEW10");

		Activity pay = payFromOrderList();
		View v = pay.getWindow().getDecorView();
		assertEquals("居室清洁-日常保洁", text(v, R.id.tv_orderpay_type));
		assertEquals("2小时", text(v, R.id.tv_orderpay_duration));
		assertEquals("王五", text(v, R.id.tv_orderpay_name));
		assertEquals("100.00元", text(v, R.id.tv_detail_balance));
		assertEquals("5", text(v, R.id.tv_order_packge1));
		assertEquals("1", text(v, R.id.tv_order_coupon1));
		assertEquals("60元", text(v, R.id.tv_oderpayc_price));

		pay.findViewById(R.id.rl_order_coupon).performClick();
		Activity coupons = TestApp.next(pay);
		ListView list = (ListView) coupons.findViewById(R.id.lv_payCoupon);
		waitFor(() -> list.getAdapter() != null);
		assertEquals("新用户专享券", text(list.getAdapter().getView(0, null, list), R.id.tv_mycoupon_title));

		((EditText) pay.findViewById(R.id.et_order_packge)).setText("5");
		// Five red packets come off the 60-yuan price: 60 − 5 = 55元.
		assertEquals("55元", text(v, R.id.tv_sy_price));
		((CheckBox) pay.findViewById(R.id.cb_yepay)).setChecked(true);
		pay.findViewById(R.id.doorto_send_layout).performClick();
		waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		Activity finish = TestApp.next(pay);
		assertEquals("预约成功", text(finish.getWindow().getDecorView(), R.id.page_title_name_text));
		assertEquals("2", WebServices.getOrderDetail(number).state);
		// The balance pays the remainder: 100 − 55 = 45.00, and all 5 packets are used up.
		assertEquals("45.00", AppConfig.getInstance().getBalance());
		assertEquals("0", AppConfig.getInstance().getPackge());
		// The paid order then shows 等待分配 in the list.
		assertEquals("等待分配", firstState());
	}

	@Test
	public void tooSmallBalanceIsRefusedThenOnSitePaymentGoesThrough() {
		TestApp.logIn();
		// No top-up here, so the balance cannot cover the order.
		String number = book("");
		Activity pay = payFromOrderList();
		((CheckBox) pay.findViewById(R.id.cb_yepay)).setChecked(true);
		pay.findViewById(R.id.doorto_send_layout).performClick();
		waitFor(() -> "余额不足，请选择现场支付".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(pay).getNextStartedActivity());
		// A refused payment leaves the order unpaid, in state "1".
		assertEquals("1", WebServices.getOrderDetail(number).state);

		((CheckBox) pay.findViewById(R.id.cb_yepay)).setChecked(false);
		pay.findViewById(R.id.doorto_send_layout).performClick();
		waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		// With balance payment unticked, submitting pays on site and opens OrderFinish, moving the
		// order to state "2".
		assertEquals(OrderFinish.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
		assertEquals("2", WebServices.getOrderDetail(number).state);
	}
}
