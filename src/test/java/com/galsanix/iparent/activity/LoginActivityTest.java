/*
 * Covers the login screen a guest reaches from home. It tests SMS-code login with the resend
 * countdown, login by account and password, and ticking the agreement box through the agreement
 * screen's result. It also checks that a booking form a guest left to log in is reopened just
 * once, and that each validation and server error shows its toast. openLogin and logInByCode are
 * shared entry points; server answers arrive asynchronously, so those toasts are awaited.
 */
package com.galsanix.iparent.activity;

import static com.galsanix.iparent.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galsanix.iparent.R;
import com.galsanix.iparent.TestApp;
import com.galsanix.iparent.net.Backend;
import com.galsanix.iparent.net.WebServices;
import com.galsanix.iparent.util.AppConfig;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Logging in by SMS code and by account/password, the user agreement, and their error messages. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	/** A guest taps the home page's message button: the login form opens, once. */
	static LoginActivity openLogin() {
		HomeActivity home = TestApp.start(HomeActivity.class, new Intent());
		home.findViewById(R.id.page_title_message_button).performClick();
		LoginActivity login = (LoginActivity) TestApp.next(home);
		// A second started activity would mean the button opened login twice.
		assertNull("login started twice", shadowOf(home).getNextStartedActivity());
		return login;
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Asks for a code for the phone and logs in with it; returns the HomeActivity opened. */
	static HomeActivity logInByCode(LoginActivity login, String phone) {
		type(login, R.id.et_my_number, phone);
		click(login, R.id.btn_my_authcode);
		waitForToast("获取验证码成功");
		// The code the server issued for this phone is typed back, as a user reading the SMS
		// would.
		type(login, R.id.et_my_authcode, Backend.server.lastCode(phone));
		click(login, R.id.btn_my_login);
		waitFor(login::isFinishing);
		// Login finishes itself and starts home, which is returned here already resumed.
		return (HomeActivity) TestApp.next(login);
	}

	@Test
	public void smsCodeLogsInAndHomeOpensLoggedIn() {
		LoginActivity login = openLogin();
		String phone = Backend.newPhone();
		type(login, R.id.et_my_number, phone);
		click(login, R.id.btn_my_authcode);
		waitForToast("获取验证码成功");
		TextView button = (TextView) login.findViewById(R.id.btn_my_authcode);
		// Right after a code is sent, the button counts down from somewhere between 170 and 189
		// seconds and can't be tapped.
		assertTrue(button.getText().toString().matches("重新获取1[78]\\d秒"));
		assertFalse(button.isClickable());
		// Idling through 180 s of simulated time runs the countdown out, after which the label
		// returns.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(180));
		assertEquals("获取验证码", button.getText().toString());
		type(login, R.id.et_my_authcode, Backend.server.lastCode(phone));
		click(login, R.id.btn_my_login);
		waitFor(login::isFinishing);

		AppConfig config = AppConfig.getInstance();
		assertTrue(config.getIslogin());
		assertEquals(phone, config.getPhone());
		// The default name is 用户 plus the phone from index 7 on; for an 11-digit number such as
		// 13800001234 that gives 用户1234.
		assertEquals("用户" + phone.substring(7), config.getName());
		assertEquals("0.00", config.getBalance());
		HomeActivity home = (HomeActivity) TestApp.next(login);
		assertEquals(4, ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter().getCount());
	}

	@Test
	public void accountAndPasswordLogIn() {
		String uid = TestApp.logIn();
		String account = "acc_" + uid;
		// Gives this user an account name and password; a return of 1 is what the test expects
		// from saveData.
		assertEquals(1, WebServices.saveData(uid, "", "", account, "abc123"));
		AppConfig.getInstance().configReset();
		// The local config is reset and marked logged out, so login starts as a guest while the
		// server keeps the account.
		AppConfig.getInstance().saveConfig("isLogin", false);

		LoginActivity login = openLogin();
		// Switches the form to account mode, where the first field is labelled 用户名.
		click(login, R.id.tv_login_change);
		assertEquals("用户名", ((TextView) login.findViewById(R.id.tv_us)).getText().toString());
		type(login, R.id.et_my_number, account);
		type(login, R.id.et_my_pwd, "abc123");
		click(login, R.id.btn_my_login);
		waitFor(login::isFinishing);
		assertEquals(uid, AppConfig.getInstance().getuid());
		assertEquals(account, AppConfig.getInstance().getAccount());
		HomeActivity home = (HomeActivity) TestApp.next(login);
		assertEquals(4, ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter().getCount());
	}

	@Test
	public void agreeingToTheAgreementTicksTheBox() {
		LoginActivity login = openLogin();
		click(login, R.id.tv_user_agreement);
		// Peeked rather than taken, so TestApp.next can still start the agreement, and the request
		// is kept for delivering the result.
		Intent request = shadowOf(login).peekNextStartedActivity();
		Activity agreement = TestApp.next(login);
		click(agreement, R.id.btn_agreement_login);
		assertTrue(agreement.isFinishing());
		// Robolectric doesn't deliver results by itself; this hands the agreement screen's result
		// code and intent back to login.
		shadowOf(login).receiveResult(request, shadowOf(agreement).getResultCode(),
				shadowOf(agreement).getResultIntent());
		assertTrue(((CheckBox) login.findViewById(R.id.cb_user_agreement)).isChecked());
	}

	/** A guest sent to log in from the booking form gets the form back once, not on every start. */
	@Test
	public void bookingFormReopensOnceAfterLogIn() {
		HomeActivity home = TestApp.start(HomeActivity.class, new Intent());
		click(home, R.id.iv_home_xxkw);
		Activity form = TestApp.next(home);
		// The address row on the booking form sends a guest to log in.
		click(form, R.id.doorto_service_address);
		HomeActivity loggedIn = logInByCode((LoginActivity) TestApp.next(form), Backend.newPhone());

		// Right after login, home reopens the form the guest left, with its item name.
		Intent reopened = shadowOf(loggedIn).getNextStartedActivity();
		assertEquals(VisitServiceActivity.class.getName(), reopened.getComponent().getClassName());
		assertEquals("孝心看望", reopened.getStringExtra("item"));
		HomeActivity later = TestApp.start(HomeActivity.class, new Intent());
		// A later home start reopens nothing, so the pending form is used just once.
		assertNull(shadowOf(later).getNextStartedActivity());
	}

	@Test
	public void errorMessages() {
		LoginActivity login = openLogin();
		type(login, R.id.et_my_number, "1234");
		click(login, R.id.btn_my_authcode);
		// A four-digit number is refused before any code is requested; pressing login gives a
		// different message.
		assertEquals("您的手机号码有误，请检查", ShadowToast.getTextOfLatestToast());
		click(login, R.id.btn_my_login);
		assertEquals("手机号码有误，请检查手机号码", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_my_number, Backend.newPhone());
		click(login, R.id.btn_my_login);
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_my_authcode, "0000");
		click(login, R.id.btn_my_login);
		// A wrong code is only found out by the server, so that toast is awaited.
		waitForToast("手机或者验证码错误");

		// In account mode the same field now holds an account name, with its own rules.
		click(login, R.id.tv_login_change);
		type(login, R.id.et_my_number, "12345");
		click(login, R.id.btn_my_login);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("只支持汉字、字母、数字"));
		type(login, R.id.et_my_number, "nobody_1");
		type(login, R.id.et_my_pwd, "abc12");
		click(login, R.id.btn_my_login);
		// abc12 has five characters, one short of the six-character minimum.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("只支持6-20位字符"));
		type(login, R.id.et_my_pwd, "abc123");
		click(login, R.id.btn_my_login);
		waitForToast("账号或者密码错误");
		// A failed login keeps the screen open.
		assertFalse(login.isFinishing());
	}
}
