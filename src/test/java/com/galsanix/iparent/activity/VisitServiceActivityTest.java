/*
 * Books a visit through the visit form: once as a logged-in user who picks options, a time and a
 * contact and reaches payment, and once as a guest sent to login. The first test reads the stored
 * order back from the server to check the form sent what it showed. The second checks that after
 * login the home screen reopens the same form once, with the new phone as the contact.
 */
package com.galsanix.iparent.activity;

import static com.galsanix.iparent.TestApp.waitFor;
import static com.galsanix.iparent.activity.DoortoServiceActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.galsanix.iparent.R;
import com.galsanix.iparent.TestApp;
import com.galsanix.iparent.info.OrderItem;
import com.galsanix.iparent.net.Backend;
import com.galsanix.iparent.net.WebServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Booking a visit (孝心看望 → VisitServiceActivity), also as a guest who logs in on the way. */
@RunWith(RobolectricTestRunner.class)
public class VisitServiceActivityTest {

	@Test
	public void userBooksVisitWithGiftPackAndGoesToPay() throws Exception {
		String uid = TestApp.logIn();
		WebServices.setAddress("湖北 武汉市 武昌区 水果湖街道 8号", uid);
		// Fetching the list stores the default address in AppConfig, which the form uses as the
		// visit location.
		WebServices.getAddressList(uid);
		HomeActivity home = TestApp.start(HomeActivity.class, new Intent());
		home.findViewById(R.id.iv_home_xxkw).performClick();
		VisitServiceActivity form = (VisitServiceActivity) TestApp.next(home);
		View v = form.getWindow().getDecorView();
		assertEquals("140元", text(v, R.id.doorto_send_price1));

		form.findViewById(R.id.rl_visit2).performClick();
		form.findViewById(R.id.rl_visit_wp2).performClick();
		// The second visit option with the second gift pack changes the shown price from 140元 to
		// 236元.
		assertEquals("236元", text(v, R.id.doorto_send_price1));
		assertEquals("含白云边12年白酒*2瓶，把您的孝心，托给有爱的人，帮您“常回家看看”！", text(v, R.id.tv_servercontent));
		// The form's time text must match what the picker showed, and the order keeps that text.
		String[] shown = Picker.choose(form, 3, 1);
		String time = text(v, R.id.doorto_time_txt);
		Picker.assertShown(time, shown);
		((EditText) form.findViewById(R.id.tv_doorto_contacts)).setText("李四");

		// with the network down the order fails and says so, and no pay screen opens
		Backend.server.setOffline(true);
		// The server is shared by every test class, so going back online sits in finally and runs
		// even when the wait fails.
		try {
			form.findViewById(R.id.doorto_send_layout).performClick();
			waitFor(() -> "预约失败，请退出重新登录或者请联系客服。".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			Backend.server.setOffline(false);
		}
		// A failed order leaves no started screen behind.
		assertNull(shadowOf(form).peekNextStartedActivity());
		form.findViewById(R.id.doorto_send_layout).performClick();
		waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
		Intent pay = shadowOf(form).getNextStartedActivity();
		assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
		// The extra "number" carries the new order's number, and the stored order holds the form's
		// choices.
		OrderItem order = WebServices.getOrderDetail(pay.getStringExtra("number"));
		assertEquals("禄包（白酒）", order.type);
		assertEquals("236元", order.price);
		assertEquals(time, order.time);
		assertEquals("湖北 武汉市 武昌区 水果湖街道 8号", order.location);
		assertEquals("李四", order.contactsname);
	}

	@Test
	public void guestLogsInAndComesBackToTheSameForm() {
		// No logIn here, so the form runs as a guest.
		HomeActivity home = TestApp.start(HomeActivity.class, new Intent());
		home.findViewById(R.id.iv_home_xxkw).performClick();
		VisitServiceActivity form = (VisitServiceActivity) TestApp.next(home);
		form.findViewById(R.id.doorto_service_address).performClick();
		LoginActivity login = (LoginActivity) TestApp.next(form);
		String phone = Backend.newPhone();
		((EditText) login.findViewById(R.id.et_my_number)).setText(phone);
		login.findViewById(R.id.btn_my_authcode).performClick();
		// The code is stored on the server only after the request is handled; lastCode gives null
		// until then.
		waitFor(() -> Backend.server.lastCode(phone) != null);
		((EditText) login.findViewById(R.id.et_my_authcode)).setText(Backend.server.lastCode(phone));
		login.findViewById(R.id.btn_my_login).performClick();
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

		home = (HomeActivity) TestApp.next(login);
		// After login, home reopens and restarts the visit form with the same "item" extra.
		VisitServiceActivity again = (VisitServiceActivity) TestApp.next(home);
		assertEquals("孝心看望", again.getIntent().getStringExtra("item"));
		assertEquals(phone, text(again.getWindow().getDecorView(), R.id.tv_doorto_con_phone));
		home = TestApp.start(HomeActivity.class, new Intent());
		// A fresh home start forwards nowhere, so the return to the form happens only once.
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}
