/*
 * Tests the personal data screen opened from the avatar on the "my" page. It sets name, avatar,
 * account and password and checks them on the home page and in a password login. It also covers a
 * password change and the messages for a badly formed account, a short password and a wrong old
 * password. save taps the save button and waits for the given toast, so each call both submits and
 * checks the outcome.
 */
package com.galsanix.iparent.activity;

import static com.galsanix.iparent.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsanix.iparent.R;
import com.galsanix.iparent.TestApp;
import com.galsanix.iparent.net.WebServices;
import com.galsanix.iparent.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** My data (from the avatar of the "my" page) and the password change it leads to. */
@RunWith(RobolectricTestRunner.class)
public class MyDataActivityTest {
	/**
	 * Application context passed to the WebServices login calls.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void save(Activity data, String toast) {
		data.findViewById(R.id.btn_mydata_save).performClick();
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void userSetsNameAvatarAndAccountAndSeesThemOnTheMyPage() {
		String uid = TestApp.logIn();
		FromMyPage my = new FromMyPage();
		my.home.get().findViewById(R.id.my_dg_img).performClick();
		ActivityController<? extends Activity> screen = FromMyPage.nextResumable(my.home.get());
		Activity data = screen.get();
		data.findViewById(R.id.ll_mydata_address).performClick();
		// The address row only starts ServiceAddressActivity; the test checks the intent and stays
		// on the data screen.
		assertEquals(ServiceAddressActivity.class.getName(),
				shadowOf(data).getNextStartedActivity().getComponent().getClassName());
		// a name typed before the avatar is picked stays when the screen comes back
		type(data, R.id.tv_mydata_name, "王芳");
		data.findViewById(R.id.rl_mydata_icon).performClick();
		// The avatar picker is driven by hand: the data screen is paused, the female icon is
		// tapped, and the picker's result code and intent are delivered back before the data
		// screen resumes.
		screen.pause();
		Activity icons = TestApp.next(data);
		icons.findViewById(R.id.iv_icon_nv).performClick();
		shadowOf(data).receiveResult(icons.getIntent(), shadowOf(icons).getResultCode(),
				shadowOf(icons).getResultIntent());
		screen.resume();
		// Building the account from the uid makes it differ for each new user.
		type(data, R.id.et_mydata_account, "wf" + uid);
		type(data, R.id.et_mydata_password, "secret1");
		save(data, "保存成功");

		HomeActivity home = my.back();
		assertEquals("王芳", text(home, R.id.uservip));
		assertEquals(R.drawable.icon_nv,
				shadowOf(((ImageView) home.findViewById(R.id.my_icon)).getDrawable()).getCreatedFromResId());
		// 有账号后再进入：显示账号，仍可保存
		data = my.open(R.id.my_dg_img);
		// After the first save the account is shown in tv_mydata_account rather than the edit
		// field.
		assertEquals("wf" + uid, text(data, R.id.tv_mydata_account));
		type(data, R.id.tv_mydata_name, "王小芳");
		save(data, "保存成功");

		// The password login with the saved account returns 1, and AppConfig then holds the second
		// name and the nv icon picked earlier.
		assertEquals(1, WebServices.loginByPassword("wf" + uid, "secret1", ctx));
		assertEquals("王小芳", AppConfig.getInstance().getName());
		assertEquals("nv", AppConfig.getInstance().getIcon());
	}

	@Test
	public void userChangesThePassword() {
		String uid = TestApp.logIn();
		WebServices.saveData(uid, "李明", "man", "lm" + uid, "secret1");
		WebServices.loginByPassword("lm" + uid, "secret1", ctx);
		Activity data = new FromMyPage().open(R.id.my_dg_img);
		// 登录带回的头像
		assertEquals(R.drawable.icon_man,
				shadowOf(((ImageView) data.findViewById(R.id.iv_mydata_icon)).getDrawable()).getCreatedFromResId());
		data.findViewById(R.id.rl_mydata_password).performClick();
		Activity pw = TestApp.next(data);
		type(pw, R.id.et_pwd_older, "secret1");
		type(pw, R.id.et_pwd_new, "secret2");
		type(pw, R.id.et_pwd_new1, "secret2");
		pw.findViewById(R.id.tv_pwd_confirm).performClick();
		waitFor(pw::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, WebServices.loginByPassword("lm" + uid, "secret2", ctx));
		// After the change the new password returns 1 and the old one 3.
		assertEquals(3, WebServices.loginByPassword("lm" + uid, "secret1", ctx));
	}

	@Test
	public void formatChecksAndWrongOldPasswordGiveTheirMessages() {
		String uid = TestApp.logIn();
		Activity data = new FromMyPage().open(R.id.my_dg_img);
		// 12345 is all digits and breaks the account rule; the two-character password then breaks
		// the 6-20 length rule, and only the third save succeeds.
		type(data, R.id.et_mydata_account, "12345");
		type(data, R.id.et_mydata_password, "secret1");
		save(data, "只支持汉字、字母、数字、及“-”“_”,4-20位字符的组合,不能是纯数字，但是可以是纯汉字和字母。");
		type(data, R.id.et_mydata_account, "zs" + uid);
		type(data, R.id.et_mydata_password, "12");
		save(data, "只支持6-20位字符,建议由字母、数字和符号两种以上组合。");
		type(data, R.id.et_mydata_password, "secret1");
		save(data, "保存成功");

		data = new FromMyPage().open(R.id.my_dg_img);
		data.findViewById(R.id.rl_mydata_password).performClick();
		Activity pw = TestApp.next(data);
		type(pw, R.id.et_pwd_older, "secret9");
		type(pw, R.id.et_pwd_new, "secret2");
		type(pw, R.id.et_pwd_new1, "secret2");
		pw.findViewById(R.id.tv_pwd_confirm).performClick();
		waitFor(() -> "输入的原密码有误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
		// The refused change leaves secret1 working.
		assertEquals(1, WebServices.loginByPassword("zs" + uid, "secret1", ctx));
	}
}
