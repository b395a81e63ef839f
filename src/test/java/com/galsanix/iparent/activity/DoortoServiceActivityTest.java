/*
 * Drives the home-service booking form, opened from home tiles under Robolectric. One test fills
 * every field, submits, and checks the stored order and the referrer's packet value. The other
 * test checks each refusal toast in turn and that nothing gets started. Form content comes from
 * the server, so the steps wait on the main looper before asserting.
 */
package com.galsanix.iparent.activity;

import static com.galsanix.iparent.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsanix.iparent.R;
import com.galsanix.iparent.TestApp;
import com.galsanix.iparent.info.OrderItem;
import com.galsanix.iparent.net.Backend;
import com.galsanix.iparent.net.WebServices;
import com.galsanix.iparent.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Booking a home service from a home-page tile (DoortoServiceActivity). */
@RunWith(RobolectricTestRunner.class)
public class DoortoServiceActivityTest {

	/** Opens the form from a home tile as a logged-in user and waits for the types of T12. */
	static DoortoServiceActivity open(int tile) {
		HomeActivity home = TestApp.start(HomeActivity.class, new Intent());
		home.findViewById(tile).performClick();
		DoortoServiceActivity form = (DoortoServiceActivity) TestApp.next(home);
		TextView first = (TextView) form.findViewById(R.id.tv_type1);
		// The type labels are filled only once the server answers, so an empty tv_type1 means the
		// form isn't ready yet.
		waitFor(() -> first.getText().length() > 0);
		return form;
	}

	static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void userBooksHomeServiceAndGoesToPay() throws Exception {
		String referrer = Backend.newUser();
		// Read right after the referrer is created and before logIn makes another user.
		// AppConfig's phone at this point is therefore the referrer's, not the booker's.
		String referrerPhone = AppConfig.getInstance().getPhone();
		String uid = TestApp.logIn();
		WebServices.setAddress("湖北 武汉市 江岸区 大智街道 1号", uid);
		// The address is saved on the server before the form opens; the form's address field is
		// later expected to show it.
		WebServices.getAddressList(uid);

		DoortoServiceActivity form = open(R.id.iv_home_lshl);
		View v = form.getWindow().getDecorView();
		assertEquals("日间护理", text(v, R.id.tv_type1));
		assertEquals("康复护理", text(v, R.id.tv_type2));
		form.findViewById(R.id.rl_doorto_data).performClick();
		DetailsActivity details = (DetailsActivity) TestApp.next(form);
		ImageView picture = (ImageView) details.findViewById(R.id.iv_details);
		// The details picture is checked by the resource it was created from, since drawables
		// can't be compared directly.
		assertEquals(R.drawable.details_lshl, shadowOf(picture.getDrawable()).getCreatedFromResId());
		form.findViewById(R.id.rl_type2).performClick();
		assertEquals("4小时", text(v, R.id.doorto_send_time2));
		assertEquals("280", text(v, R.id.doorto_send_price2));
		// Type 2 offers no third duration but does show the condition choice.
		assertEquals(View.GONE, form.findViewById(R.id.doorto_send3).getVisibility());
		assertEquals(View.VISIBLE, form.findViewById(R.id.rl_condition).getVisibility());
		form.findViewById(R.id.rb_man).performClick();
		form.findViewById(R.id.doorto_send2).performClick();
		String[] shown = Picker.choose(form, 2, 2);
		// Kept so it can be compared both with what the picker showed and with the time stored in
		// the order.
		String time = text(v, R.id.doorto_time_txt);
		Picker.assertShown(time, shown);
		assertEquals("湖北 武汉市 江岸区 大智街道 1号", text(v, R.id.doorto_address_txt));
		((EditText) form.findViewById(R.id.tv_doorto_contacts)).setText("张三");
		((EditText) form.findViewById(R.id.et_remark)).setText("请带血压计");
		((EditText) form.findViewById(R.id.et_tuijian)).setText(referrerPhone);

		form.findViewById(R.id.doorto_send_layout).performClick();
		// Submitting is asynchronous, so the test waits until the pay screen has been requested
		// before reading it.
		waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
		Intent pay = shadowOf(form).getNextStartedActivity();
		assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
		// The pay screen's intent carries the new order's number, which is used to fetch the order
		// back from the server.
		OrderItem order = WebServices.getOrderDetail(pay.getStringExtra("number"));
		assertEquals("康复护理", order.type);
		assertEquals("女", order.condition);
		assertEquals("4小时", order.duration);
		assertEquals("280", order.price);
		assertEquals(time, order.time);
		assertEquals("张三", order.contactsname);
		assertEquals("请带血压计", order.remark);
		WebServices.getBalance(referrer);
		// After the referrer's balance is read, the packet value AppConfig holds is expected to be
		// 5, since the referrer's phone was typed into et_tuijian.
		assertEquals("5", AppConfig.getInstance().getPackge());
	}

	@Test
	public void formRefusesMissingFieldsAndTooEarlyTime() throws Exception {
		TestApp.logIn();
		DoortoServiceActivity form = open(R.id.iv_home_jsqj);
		View v = form.getWindow().getDecorView();
		View send = form.findViewById(R.id.doorto_send_layout);
		send.performClick();
		// With no time picked, submitting is refused before any other field is checked.
		assertEquals("请选择服务时间", ShadowToast.getTextOfLatestToast());

		Picker.choose(form, -1, -1);
		assertEquals("请选择正确的服务时间", ShadowToast.getTextOfLatestToast());
		// A refused choice leaves the placeholder text in place.
		assertEquals("请选择服务时间", text(v, R.id.doorto_time_txt));
		// the time wheel alone: its slot on the first listed day
		String[] shown = Picker.choose(form, -1, 1);
		Picker.assertShown(text(v, R.id.doorto_time_txt), shown);

		shown = Picker.choose(form, 1, -1);
		Picker.assertShown(text(v, R.id.doorto_time_txt), shown);
		form.findViewById(R.id.doorto_send3).performClick();
		form.findViewById(R.id.rl_type3).performClick();
		assertEquals("家电清洗", text(v, R.id.tv_type3));
		send.performClick();
		// Although doorto_send3 was tapped before the type changed, the form now reports that no
		// duration is chosen.
		assertEquals("请选择服务时长", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.doorto_send2).performClick();
		send.performClick();
		// This user has saved no address, so the address is the last check to fail.
		assertEquals("请填写服务地址", ShadowToast.getTextOfLatestToast());
		// None of the refused submits may start the pay screen.
		assertNull(shadowOf(form).getNextStartedActivity());
	}
}
