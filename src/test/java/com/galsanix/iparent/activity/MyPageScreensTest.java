/*
 * Tests the simpler screens from the "my" page and a few others. These are the coupon list after
 * claiming a coupon, the red packet earned by referring a new user, sending feedback, the about
 * and city pages, and screens started straight from an intent. Most screens are opened logged in
 * through FromMyPage. firstRow waits for a list, requires exactly one row and returns it.
 */
package com.galsanix.iparent.activity;

import static com.galsanix.iparent.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galsanix.iparent.R;
import com.galsanix.iparent.TestApp;
import com.galsanix.iparent.net.Backend;
import com.galsanix.iparent.net.WebServices;
import com.galsanix.iparent.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Coupons, red packets, feedback and about from the "my" page; the city page; the pages started from outside. */
@RunWith(RobolectricTestRunner.class)
public class MyPageScreensTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		// Goes through the window's decor view so one lookup serves both activities and list rows.
		return text(a.getWindow().getDecorView(), id);
	}

	/** The first row of a list once it is loaded. */
	private static View firstRow(Activity a, int list) {
		ListView lv = (ListView) a.findViewById(list);
		waitFor(() -> lv.getAdapter() != null);
		assertEquals(1, lv.getAdapter().getCount());
		return lv.getAdapter().getView(0, null, lv);
	}

	@Test
	public void userSeesTheCouponsHeHas() {
		// Claiming CARE20 through WebServices must answer "1" before the coupon screen is opened.
		assertEquals("1", WebServices.getLQcoupon(TestApp.logIn(), "CARE20"));
		Activity coupons = new FromMyPage().open(R.id.my_coupon);
		View row = firstRow(coupons, R.id.lv_mycoupon);
		assertEquals("关爱服务券", text(row, R.id.tv_mycoupon_title));
		assertEquals("支付订单时抵扣20元", text(row, R.id.tv_mycoupon_details));
	}

	@Test
	public void userSeesRedPacketBalanceAndRecords() {
		TestApp.logIn();
		String phone = AppConfig.getInstance().getPhone();
		// 被推荐的新用户下单，推荐人得红包
		TestApp.logIn();
		Orders.book("2030-01-01 10:00", phone);
		// The first user logs in again by phone, using the code the server last sent to that
		// phone.
		WebServices.getAuthcode(phone, ctx, "AndroidA");
		WebServices.login(phone, Backend.server.lastCode(phone), ctx, "AndroidA");

		FromMyPage my = new FromMyPage();
		// The home packet total reads 5 once loaded; the packet screen shows it as ￥5 with one
		// referral row.
		waitFor(() -> "5".equals(text(my.home.get(), R.id.tv_my_packet1)));
		Activity packets = my.open(R.id.my_packet);
		assertEquals("￥5", text(packets, R.id.tv_packge_balance));
		View row = firstRow(packets, R.id.listview_myaccount);
		assertEquals("推荐奖励", text(row, R.id.tv_packge_data));
	}

	@Test
	public void feedbackIsSentAndAnEmptyOneIsRefused() {
		TestApp.logIn();
		Activity opinion = new FromMyPage().open(R.id.my_opinion);
		opinion.findViewById(R.id.btn_opinion_login).performClick();
		// An empty submit gives the failure toast and does not finish; only the filled form
		// finishes with the thanks toast.
		waitFor(() -> "提交失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) opinion.findViewById(R.id.et_opinion)).setText("服务很好，希望增加夜间护理");
		opinion.findViewById(R.id.btn_opinion_login).performClick();
		waitFor(opinion::isFinishing);
		assertEquals("提交成功，感谢您的宝贵意见！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutCityAndOutsidePagesOpen() {
		TestApp.logIn();
		FromMyPage my = new FromMyPage();
		Activity about = my.open(R.id.my_about);
		assertEquals("关于我们", text(about, R.id.page_title_name_text));
		about.findViewById(R.id.page_title_doorto_back).performClick();
		assertTrue(about.isFinishing());

		HomeActivity home = TestApp.start(HomeActivity.class, new Intent());
		home.findViewById(R.id.page_title_area_linear).performClick();
		Activity city = TestApp.next(home);
		assertEquals("武汉", text(city, R.id.tx_wh));
		city.findViewById(R.id.ll_location_back).performClick();
		assertTrue(city.isFinishing());

		// WXEntryActivity stays open when started with an empty intent, while the corporation
		// screen closes from its back button.
		assertFalse(TestApp.start(WXEntryActivity.class, new Intent()).isFinishing());
		Activity corporation = TestApp.start(CorporationActivity.class, new Intent());
		corporation.findViewById(R.id.ll_myaccount_back).performClick();
		assertTrue(corporation.isFinishing());
	}
}
