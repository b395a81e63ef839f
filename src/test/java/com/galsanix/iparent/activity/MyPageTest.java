/*
 * Robolectric tests that drive the "my" tab of HomeActivity against the server reached through
 * Backend.server and WebServices. Each test first seeds state: a login through TestApp.logIn fills
 * the AppConfig singleton, and server calls set the name, the balance or the downloadable app.
 * Then it opens HomeActivity, clicks the tab, and checks either the texts shown or the intent each
 * click starts. downloadThenOpenSmartDoctor is package-visible and takes the screen and button as
 * parameters, so any screen with that button can run the same two-phase check.
 */
package com.galsanix.iparent.activity;

import static com.galsanix.iparent.TestApp.waitFor;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsanix.iparent.R;
import com.galsanix.iparent.TestApp;
import com.galsanix.iparent.net.Backend;
import com.galsanix.iparent.net.WebServices;
import com.galsanix.iparent.util.AppConfig;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The "my" page of HomeActivity: the user's data, its rows, log out, customer service, the smart doctor; sharing. */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest {

	/**
	 * Casts the found view to TextView, so the id must name a TextView present in the activity's
	 * current layout.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A home page opened on the "my" tab. */
	private static HomeActivity myPage() {
		// Clicking setting_layout is what switches HomeActivity to the "my" tab; its rows are
		// looked up only after this.
		HomeActivity home = TestApp.start(HomeActivity.class, new Intent());
		home.findViewById(R.id.setting_layout).performClick();
		return home;
	}

	@Test
	public void myPageShowsTheUserAndOpensItsScreens() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		String uid = TestApp.logIn();
		String phone = AppConfig.getInstance().getPhone();
		// saveData returns 1 on success; it stores the name and the avatar key "wm" that the tab
		// later shows.
		assertEquals(1, WebServices.saveData(uid, "王阿姨", "wm", "", ""));
		// logs in again (as on another phone), so the login brings the name and avatar
		assertEquals(1, WebServices.getAuthcode(phone, ctx, "AndroidA"));
		// lastCode reads the code the server issued for this phone, so getAuthcode must run first.
		assertEquals(1, WebServices.login(phone, Backend.server.lastCode(phone), ctx, "AndroidA"));
		// The balance is shown with two decimals, so a top-up of "50" appears as "50.00".
		Backend.server.topUp(uid, "50");

		// Built through an ActivityController instead of TestApp.start, so the test can pause and
		// resume this same activity further down.
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = controller.get();
		home.findViewById(R.id.setting_layout).performClick();
		assertEquals("王阿姨", text(home, R.id.uservip));
		assertEquals(phone, text(home, R.id.Phone));
		ImageView avatar = (ImageView) home.findViewById(R.id.my_icon);
		// The avatar key "wm" saved above is expected to select R.drawable.icon_wm.
		assertEquals(R.drawable.icon_wm, shadowOf(avatar.getDrawable()).getCreatedFromResId());
		// Polled rather than asserted at once, because the balance text is filled in after the
		// name and phone.
		waitFor(() -> text(home, R.id.my_balance).equals("50.00"));
		assertEquals("0", text(home, R.id.tv_my_packet1));
		assertEquals("0", text(home, R.id.tv_my_coupon1));
		Backend.server.topUp(uid, "20");
		// Pausing and resuming makes the tab reload the balance: 50 + 20 = "70.00".
		controller.pause().resume();
		waitFor(() -> text(home, R.id.my_balance).equals("70.00"));

		// rows and screens are paired by index, so both arrays must keep the same length and
		// order.
		int[] rows = { R.id.my_dg_img, R.id.ll_my_balance, R.id.my_attention, R.id.my_packet, R.id.my_coupon,
				R.id.my_opinion, R.id.my_about };
		Class<?>[] screens = { MyDataActivity.class, MyAccountActivity.class, MyAttentionActivity.class,
				MyPackgeActivity.class, MyCouponActivity.class, OpinionActivity.class, MyAboutActivity.class };
		for (int i = 0; i < rows.length; i++) {
			home.findViewById(rows[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass sees only the one
			// its own click started.
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void logOutOpensHomeAsGuest() {
		TestApp.logIn();
		HomeActivity home = myPage();
		home.findViewById(R.id.btn_my_exit).performClick();
		// Logging out finishes this HomeActivity and starts a new one for a guest.
		assertTrue(home.isFinishing());
		AppConfig config = AppConfig.getInstance();
		assertFalse(config.getIslogin());
		assertNull(config.getuid());
		assertNull(config.getPhone());
		// TestApp.next returns the activity that home started, here the guest HomeActivity.
		HomeActivity guest = (HomeActivity) TestApp.next(home);
		ViewPager pages = (ViewPager) guest.findViewById(R.id.viewpager);
		// The guest home's pager has two pages.
		assertEquals(2, pages.getAdapter().getCount());
		assertEquals(View.GONE, guest.findViewById(R.id.btn_my_exit).getVisibility());
	}

	@Test
	public void callCustomerService() {
		// No login is needed; the customer-service row dials even for a guest.
		HomeActivity home = myPage();
		home.findViewById(R.id.my_relation).performClick();
		Intent call = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
	}

	@Test
	public void shareTabSharesTheRedPacketLink() {
		String uid = TestApp.logIn();
		HomeActivity home = TestApp.start(HomeActivity.class, new Intent());
		home.findViewById(R.id.news_layout).performClick();
		home.findViewById(R.id.ll__share).performClick();
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real send intent in EXTRA_INTENT; the shared text ends with the
		// red-packet link for this uid.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/RedBag/Share.aspx?SpeadID=" + uid));
	}

	@Test
	public void smartDoctorRowDownloadsOrOpensTheApp() throws Exception {
		HomeActivity home = myPage();
		downloadThenOpenSmartDoctor(home, R.id.my_znys);
	}

	/**
	 * Without the smart-doctor app, the button offers it; 安装 downloads it from the stand-in and
	 * asks to install it. With the app present, the button opens it by its link.
	 */
	static void downloadThenOpenSmartDoctor(Activity screen, int button) throws Exception {
		// Points the download at the test server; this must be set before the click that starts
		// the download.
		System.setProperty("iparent.download", Backend.server.address());
		// Reports external storage as mounted, so the download finds storage to write the file to.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		screen.findViewById(button).performClick();
		AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The positive button of the offer (安装) starts the download.
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The install intent starts only after the download ends, so the test waits for it instead
		// of reading it at once.
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent install = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// The downloaded file must hold exactly the bytes the server served.
		assertEquals("stand-in SmartDoctor.apk\n", new String(Files.readAllBytes(apk.toPath()), UTF_8));

		PackageInfo doctor = new PackageInfo();
		doctor.packageName = "com.galsanix.wealthdoctor";
		// Registers the package with Robolectric's package manager, so the second click finds the
		// app installed.
		shadowOf(screen.getPackageManager()).installPackage(doctor);
		screen.findViewById(button).performClick();
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		// The app is opened by its link, here with an empty username.
		assertEquals("com.galsanix.wealthdoctor://login?username=", open.getDataString());
	}
}
