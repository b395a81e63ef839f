/*
 * Drives the manual carer-choice screen under Robolectric: it starts the screen directly and
 * checks the carer list. It then taps a carer's image to reach the person page and books there.
 * Finally it checks the success toast, the hand-off to the order detail screen, and that both
 * screens finish.
 */
package com.galsanix.iparent.activity;

import static com.galsanix.iparent.activity.OrderListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.galsanix.iparent.R;
import com.galsanix.iparent.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Choosing a carer by hand; nothing in the app starts this screen, so the test starts it. */
@RunWith(RobolectricTestRunner.class)
public class ManualChoiceActivityTest {

	@Test
	public void carerIsChosenFromTheListAndBooked() {
		ManualChoiceActivity choice = TestApp.start(ManualChoiceActivity.class, new Intent());
		ListView carers = (ListView) choice.findViewById(R.id.system_inclode_listview);
		assertEquals(4, carers.getCount());
		// getView with a null convertView inflates a fresh row, so the first name is read from the
		// adapter even if the ListView has laid out no children.
		assertEquals("王丽芳", text(carers.getAdapter().getView(0, null, carers), R.id.system_inclode_name));

		choice.findViewById(R.id.imageview2).performClick();
		Activity person = TestApp.next(choice);
		assertEquals("人物详情", text(person, R.id.page_title_name_text));
		person.findViewById(R.id.person_send_btn).performClick();
		assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
		assertEquals(OrderDetailActivity.class.getName(),
				shadowOf(person).getNextStartedActivity().getComponent().getClassName());
		assertTrue(person.isFinishing());
		assertTrue(choice.isFinishing());
	}
}
