/*
 * Tests the account screen reached from the balance on the "my" page, against the in-process
 * backend. It covers the balance and its records, a withdrawal, a top-up through the payment
 * screen, and refused withdrawals. Each test starts from myPageWith100, which tops up a new user
 * by 100 and waits until the home page shows it. FromMyPage opens screens from that page and goes
 * back to it, and records joins every row of the account list into one string, so the order of the
 * history can be compared.
 */
package com.galsanix.iparent.activity;

import static com.galsanix.iparent.TestApp.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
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
import org.robolectric.shadows.ShadowToast;

/** My account (the balance on the "my" page): balance and records, withdrawal, top-up. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The "my" page of a user whose account holds 100 yuan, once the page shows it. */
	private static FromMyPage myPageWith100() {
		Backend.server.topUp(TestApp.logIn(), "100");
		FromMyPage my = new FromMyPage();
		// The home balance fills in after loading; waiting ensures later screens start from 100.00
		// rather than an earlier value.
		waitFor(() -> "100.00".equals(text(my.home.get(), R.id.my_balance)));
		return my;
	}

	/** My account's records, once loaded: each row as "money type". */
	private static String records(Activity account) {
		ListView lv = (ListView) account.findViewById(R.id.listview_myaccount);
		waitFor(() -> lv.getAdapter() != null);
		StringBuilder b = new StringBuilder();
		// Every row is built with a null convertView, so all rows are read whatever is on screen;
		// two rows give "-30.00元 提现;+100.00元 充值;".
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			b.append(((TextView) row.findViewById(R.id.tv_myaccount_money)).getText()).append(' ')
					.append(((TextView) row.findViewById(R.id.tv_myaccount_type)).getText()).append(';');
		}
		return b.toString();
	}

	/**
	 * Fills the withdrawal form with fixed payee details and the given amount, then taps submit
	 * without waiting, so each caller chooses what to wait for.
	 */
	private static Activity extract(FromMyPage my, String amount) {
		Activity account = my.open(R.id.ll_my_balance);
		account.findViewById(R.id.tv_myaccount_drawings).performClick();
		Activity extract = TestApp.next(account);
		type(extract, R.id.et_name, "王芳");
		type(extract, R.id.et_bankname, "工商银行江岸支行");
		type(extract, R.id.et_bankacco, "6222020200000000001");
		type(extract, R.id.et_extract, amount);
		extract.findViewById(R.id.btn_extract).performClick();
		return extract;
	}

	@Test
	public void userSeesTheBalanceAndItsRecords() {
		Activity account = myPageWith100().open(R.id.ll_my_balance);
		assertEquals("100.00", text(account, R.id.tv_myaccount_balance));
		assertEquals("+100.00元 充值;", records(account));
	}

	@Test
	public void userWithdrawsAndTheBalanceAndRecordsShowIt() {
		FromMyPage my = myPageWith100();
		Activity extract = extract(my, "30");
		waitFor(extract::isFinishing);
		assertEquals("提现成功，您的提现金额将在两个工作日内到账，请稍候。。。", ShadowToast.getTextOfLatestToast());
		HomeActivity home = my.back();
		// Back on home the balance is reloaded: 100 minus 30 gives 70.00, newest record first.
		waitFor(() -> "70.00".equals(text(home, R.id.my_balance)));
		Activity account = my.open(R.id.ll_my_balance);
		assertEquals("70.00", text(account, R.id.tv_myaccount_balance));
		assertEquals("-30.00元 提现;+100.00元 充值;", records(account));
	}

	@Test
	public void topUpGoesToBillingWhichAnswersUnpaidAndTheBalanceStays() {
		FromMyPage my = myPageWith100();
		Activity account = my.open(R.id.ll_my_balance);
		account.findViewById(R.id.tv_myaccount_Recharge).performClick();
		Activity pay = TestApp.next(account);
		type(pay, R.id.et_pay, "50");
		pay.findViewById(R.id.rl_wx_1).performClick();
		pay.findViewById(R.id.btn_pay_pay).performClick();
		// The status text reports an unfinished payment, and the balance cached in AppConfig stays
		// 100.00.
		assertEquals("支付未完成，余额没有变化", text(pay, R.id.tv_wxpay));
		assertEquals("1", WebServices.getBalance(AppConfig.getInstance().getuid()));
		assertEquals("100.00", AppConfig.getInstance().getBalance());
	}

	@Test
	public void withdrawalAboveTheBalanceOrNotANumberIsRefused() {
		FromMyPage my = myPageWith100();
		// 100.5 is 0.5 over the 100.00 balance and "." is not a number; after both refusals the
		// only record is still the top-up.
		extract(my, "100.5");
		assertEquals("您的账户余额不足，请重新填写提现金额。", ShadowToast.getTextOfLatestToast());
		extract(my, ".");
		assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
		assertEquals("+100.00元 充值;", records(my.open(R.id.ll_my_balance)));
	}
}
