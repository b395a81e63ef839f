/*
 * Drives the service-address screen in Robolectric from two entry points and checks what it lists
 * and what it answers. rows() flattens the screen into one string: the default address marked
 * first, then each list row after a "|". pick() and back() replay the start-for-result round trip
 * between the booking form and the address page. pick() starts the page from the intent the form
 * asked for, and back() hands the page's result code and intent to the form. Each test logs a new
 * user in and seeds addresses through WebServices before the page loads them.
 */
package com.galsanix.iparent.activity;

import static com.galsanix.iparent.TestApp.waitFor;
import static com.galsanix.iparent.activity.DoortoServiceActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galsanix.iparent.R;
import com.galsanix.iparent.TestApp;
import com.galsanix.iparent.net.WebServices;
import com.galsanix.iparent.view.ActivtyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The user's service addresses, from the "my data" page and from the booking form. */
@RunWith(RobolectricTestRunner.class)
public class ServiceAddressActivityTest {

	/**
	 * Builds the row view from the adapter so the click listener gets a real child view, and
	 * passes the position as both position and id.
	 */
	static void tap(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** The rows of the list: the default one first (when shown), then the others. */
	static String rows(ServiceAddressActivity page) {
		ListView list = (ListView) page.findViewById(R.id.lv_service_address);
		StringBuilder b = new StringBuilder();
		// The default address sits in its own row outside the ListView and counts only while
		// visible. With a default A and one other address B the result is "[默认]A|B"; with no
		// visible default it starts with "|".
		if (page.findViewById(R.id.rl_address_defult).getVisibility() == View.VISIBLE) {
			b.append("[默认]").append(text(page.getWindow().getDecorView(), R.id.tv_address_defult));
		}
		// Rows are rebuilt from the adapter rather than read from the screen, so rows scrolled out
		// of view are included too.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			b.append("|").append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_address)).getText());
		}
		return b.toString();
	}

	static ServiceAddressActivity loaded(Activity page) {
		// The adapter is set only when the page's address request has answered, so this waits for
		// that rather than for the activity start.
		waitFor(() -> ((ListView) page.findViewById(R.id.lv_service_address)).getAdapter() != null);
		return (ServiceAddressActivity) page;
	}

	/** Taps the form's address row and opens the address page it asks for. */
	static ServiceAddressActivity pick(ActivityController<DoortoServiceActivity> form) {
		form.get().findViewById(R.id.doorto_service_address).performClick();
		// peek leaves the form's start-for-result request queued, so back() can later take it and
		// reply to that same intent.
		return loaded(TestApp.start(ServiceAddressActivity.class, shadowOf(form.get()).peekNextStartedActivityForResult().intent));
	}

	/** Returns to the form from the address page with what the page answered. */
	static void back(ActivityController<DoortoServiceActivity> form, ServiceAddressActivity page) {
		// Taking the request removes it, so the next pick() peeks the next request the form makes.
		IntentForResult asked = shadowOf(form.get()).getNextStartedActivityForResult();
		// Pausing and resuming around receiveResult lets the form handle the result between a
		// pause and a resume, as when it comes back from another screen.
		form.pause();
		shadowOf(form.get()).receiveResult(asked.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		form.resume();
	}

	@Test
	public void myDataPageSetsDefaultDeletesAndAddsAddresses() {
		String uid = TestApp.logIn();
		WebServices.setAddress("湖北 武汉市 江岸区 一元街道 1号", uid);
		WebServices.setAddress("湖北 武汉市 江汉区 花楼街道 2号", uid);
		HomeActivity home = TestApp.start(HomeActivity.class, new Intent());
		home.findViewById(R.id.setting_layout).performClick();
		home.findViewById(R.id.my_dg_img).performClick();
		Activity data = TestApp.next(home);
		data.findViewById(R.id.ll_mydata_address).performClick();
		ServiceAddressActivity page = loaded(TestApp.next(data));
		// The first address set became the default, in its own row; the second is the only list
		// row.
		assertEquals("[默认]湖北 武汉市 江岸区 一元街道 1号|湖北 武汉市 江汉区 花楼街道 2号", rows(page));

		ListView list = (ListView) page.findViewById(R.id.lv_service_address);
		tap(list, 0);
		// With row 0 selected, the set-default icon swaps the two addresses, and the former
		// default moves into the list.
		page.findViewById(R.id.iv_set_default).performClick();
		waitFor(() -> rows(page).equals("[默认]湖北 武汉市 江汉区 花楼街道 2号|湖北 武汉市 江岸区 一元街道 1号"));

		tap(list, 0);
		// Deleting asks for confirmation through a screen started for result. The test runs that
		// dialog itself and feeds its result back to the page.
		page.findViewById(R.id.iv_trash).performClick();
		IntentForResult ask = shadowOf(page).getNextStartedActivityForResult();
		ActivtyDialog confirm = (ActivtyDialog) TestApp.start(ActivtyDialog.class, ask.intent);
		confirm.findViewById(R.id.tv_dialog_confirm).performClick();
		shadowOf(page).receiveResult(ask.intent, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
		waitFor(() -> list.getAdapter().getCount() == 0);
		// Only the list row goes; the default is untouched.
		assertEquals("[默认]湖北 武汉市 江汉区 花楼街道 2号", rows(page));

		page.findViewById(R.id.btn_address_add).performClick();
		Activity choose = TestApp.next(page);
		// Each tap fills the next of four cascading lists, one per level of the address checked
		// below. The last list loads later, hence the wait.
		tap((ListView) choose.findViewById(R.id.my_set_adresschoose_listview), 0);
		tap((ListView) choose.findViewById(R.id.my_set_adresschoose_listview_1), 0);
		tap((ListView) choose.findViewById(R.id.my_set_adresschoose_listview_2), 4);
		ListView streets = (ListView) choose.findViewById(R.id.my_set_adresschoose_listview_3);
		waitFor(() -> streets.getAdapter() != null);
		tap(streets, 2);
		Activity detail = TestApp.next(choose);
		// The detail screen shows the picked levels joined by spaces; the house number typed next
		// is appended to them on submit.
		assertEquals("湖北 武汉市 武昌区 徐家棚街道", text(detail.getWindow().getDecorView(), R.id.tv_address));
		((EditText) detail.findViewById(R.id.et_address)).setText("3号");
		detail.findViewById(R.id.btn_address_submit).performClick();
		// the page's earlier confirm dialog is still among the started screens: wait for the list
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null && shadowOf(detail).peekNextStartedActivity()
				.getComponent().getClassName().equals(ServiceAddressActivity.class.getName()));
		ServiceAddressActivity again = loaded(TestApp.next(detail));
		// The new address joins the list and the default stays the same.
		assertEquals("[默认]湖北 武汉市 江汉区 花楼街道 2号|湖北 武汉市 武昌区 徐家棚街道 3号", rows(again));
	}

	@Test
	public void bookingFormTakesTheChosenAddress() {
		String uid = TestApp.logIn();
		HomeActivity home = TestApp.start(HomeActivity.class, new Intent());
		home.findViewById(R.id.iv_home_jtyly).performClick();
		ActivityController<DoortoServiceActivity> form = Robolectric
				.buildActivity(DoortoServiceActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		ServiceAddressActivity page = pick(form);
		// Leaves the page without choosing, while the user has no addresses at all.
		page.findViewById(R.id.page_title_area_linear).performClick();
		back(form, page);
		assertEquals(View.VISIBLE, form.get().findViewById(R.id.tv_order_address).getVisibility());

		// These addresses are added after the form opened. Each pick() starts a fresh page, which
		// loads them anew.
		WebServices.setAddress("湖北 武汉市 洪山区 关山街道 5号", uid);
		WebServices.setAddress("湖北 武汉市 青山区 红卫路街道 6号", uid);
		page = pick(form);
		// Opened from the booking form, the page hides its delete icon.
		assertEquals(View.GONE, page.findViewById(R.id.iv_trash).getVisibility());
		// Row 0 is the second address set, since the first became the default. Choosing it fills
		// the form's address text and hides tv_order_address.
		tap((ListView) page.findViewById(R.id.lv_service_address), 0);
		back(form, page);
		assertEquals("湖北 武汉市 青山区 红卫路街道 6号", text(form.get().getWindow().getDecorView(), R.id.doorto_address_txt));
		assertEquals(View.GONE, form.get().findViewById(R.id.tv_order_address).getVisibility());
	}
}
