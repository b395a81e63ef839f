/*
 * Rates a confirmed order from the home order list, then follows the rating to the order detail
 * and to the staff comment list. A second test submits with scores missing, one at a time. The
 * helper rate checks that the first row offers 评价服务 before opening the rating screen. A rated
 * order moves from state 5 to 6.
 */
package com.galsanix.iparent.activity;

import static com.galsanix.iparent.TestApp.waitFor;
import static com.galsanix.iparent.activity.OrderListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.galsanix.iparent.R;
import com.galsanix.iparent.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Rating a confirmed order from the order list; the rating then shows on the detail and staff screens. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateActivityTest {

	/** The rating screen as the 评价服务 button of a confirmed order's row opens it. */
	private static Activity rate(HomeActivity home) {
		assertEquals("评价服务", text(Orders.row(home, 0), R.id.btn_order_btn));
		Orders.row(home, 0).findViewById(R.id.btn_order_btn).performClick();
		Activity rating = TestApp.next(home);
		assertTrue(rating instanceof EvaluateActivity);
		return rating;
	}

	@Test
	public void ratingShowsOnTheDetailAndInTheStaffComments() {
		TestApp.logIn();
		// An order in state 5 with a future time is the state whose row offers 评价服务.
		String number = Orders.inState(5, "2030-01-01 10:00");
		ActivityController<HomeActivity> home = Orders.home();
		Activity rating = rate(home.get());
		// One tap per score group: overall grade, quality, manner and efficiency.
		for (int id : new int[] { R.id.iv_evaluate_grade1, R.id.iv_evaluate_quality5, R.id.iv_evaluate_manner4,
				R.id.iv_evaluate_efficiency3 }) {
			rating.findViewById(id).performClick();
		}
		((EditText) rating.findViewById(R.id.et_evaluate)).setText("阿姨做事很细心");
		rating.findViewById(R.id.btn_evaluate_issue).performClick();
		// The screen finishes only after the rating is accepted, so the test waits for that.
		waitFor(rating::isFinishing);
		assertEquals("感谢您的评价，我们会更加努力", ShadowToast.getTextOfLatestToast());
		assertEquals("6", Orders.state(number));

		// The list is only expected to change after home is paused and resumed; the rated order's
		// button should then read 删除订单.
		home.pause().resume();
		waitFor(() -> text(Orders.row(home.get(), 0), R.id.btn_order_btn).equals("删除订单"));
		OrderDetailActivity detail = OrderDetailActivityTest.open(home.get());
		assertTrue(detail.findViewById(R.id.ll_order_evaluate).isShown());
		assertEquals("阿姨做事很细心", text(detail, R.id.tv_order_evadata));
		detail.findViewById(R.id.ll_order_servers).performClick();
		Activity comments = TestApp.next(detail);
		// The pull-to-refresh view wraps a plain ListView found under android.R.id.list.
		ListView list = (ListView) comments.findViewById(R.id.pullListView_comm).findViewById(android.R.id.list);
		waitFor(() -> list.getCount() == 1);
		assertEquals("阿姨做事很细心", text(list.getAdapter().getView(0, null, list), R.id.tv_usercomm_data));
	}

	@Test
	public void ratingWithAScoreMissingIsRefused() {
		TestApp.logIn();
		String number = Orders.inState(5, "2030-01-01 10:00");
		Activity rating = rate(Orders.home().get());
		String[] asks = { "请给服务评分", "请给服务质量评分", "请给服务态度评分", "请给服务效率评分" };
		int[] scores = { R.id.iv_evaluate_grade2, R.id.iv_evaluate_quality3, R.id.iv_evaluate_manner1 };
		// Each pass submits, checks the toast, and then fills the score it just asked for. The
		// fourth pass fills nothing, so the grade, quality, manner and efficiency prompts each
		// appear once, in that order.
		for (int i = 0; i < asks.length; i++) {
			rating.findViewById(R.id.btn_evaluate_issue).performClick();
			assertEquals(asks[i], ShadowToast.getTextOfLatestToast());
			if (i < scores.length) {
				rating.findViewById(scores[i]).performClick();
			}
		}
		Orders.settle();
		assertFalse(rating.isFinishing());
		// Once background work settles, the rating screen is still open and the order has stayed
		// in state 5.
		assertEquals("5", Orders.state(number));
	}
}
