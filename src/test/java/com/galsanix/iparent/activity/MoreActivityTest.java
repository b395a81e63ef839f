/*
 * Starts the more-services screen logged in and taps two options, checking that each fills its own
 * detail text. It then taps the order button and checks that the booking form it opens shows the
 * lunch and dinner types and a 20-visit count once its labels have loaded.
 */
package com.galsanix.iparent.activity;

import static com.galsanix.iparent.TestApp.waitFor;
import static com.galsanix.iparent.activity.DoortoServiceActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.galsanix.iparent.R;
import com.galsanix.iparent.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** More services (MoreActivity): nothing starts it, so it is started with its own intent. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

	@Test
	public void optionsShowDetailsAndOrderButtonOpensBookingForm() {
		TestApp.logIn();
		MoreActivity more = TestApp.start(MoreActivity.class, new Intent());
		View v = more.getWindow().getDecorView();
		more.findViewById(R.id.rl_scdj_jhtc).performClick();
		assertEquals("2荤2素1汤1水果，食材选择易消化、清淡的食物为主。", text(v, R.id.tv_scdj_xq));
		more.findViewById(R.id.rl_jsqj_sdqj).performClick();
		assertEquals("门窗缝隙、墙面、天花板、灶台、灯具、水槽等深度清理，油污灰层除尽。", text(v, R.id.tv_jsqj_xq));

		more.findViewById(R.id.iv_scdj_order).performClick();
		DoortoServiceActivity form = (DoortoServiceActivity) TestApp.next(more);
		// The form fills its labels after starting, so the first label is awaited before any of
		// them is read.
		waitFor(() -> text(form.getWindow().getDecorView(), R.id.tv_type1).length() > 0);
		assertEquals("营养午餐", text(form.getWindow().getDecorView(), R.id.tv_type1));
		assertEquals("营养晚餐", text(form.getWindow().getDecorView(), R.id.tv_type2));
		assertEquals("20次", text(form.getWindow().getDecorView(), R.id.doorto_send_time4));
	}
}
