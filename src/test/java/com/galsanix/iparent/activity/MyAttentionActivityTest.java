/*
 * Tests the followed-people list opened from the "my" page against the in-process backend. It adds
 * a person through the add form and the address steps, edits that person, and deletes in the
 * list's delete mode. Each step checks both the list and what the server stores. Screens are held
 * as ActivityControllers from FromMyPage.nextResumable so they can be paused and resumed, which is
 * how the list and forms pick up changes made elsewhere.
 */
package com.galsanix.iparent.activity;

import static com.galsanix.iparent.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galsanix.iparent.R;
import com.galsanix.iparent.TestApp;
import com.galsanix.iparent.info.MyAttentionModel;
import com.galsanix.iparent.net.WebServices;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Followed people (我的关注 on the "my" page): the list from the server, adding and editing one. */
@RunWith(RobolectricTestRunner.class)
public class MyAttentionActivityTest {

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String row(ListView lv, int id) {
		// Always reads the first row, built fresh from the adapter with no convertView.
		View v = lv.getAdapter().getView(0, null, lv);
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void userAddsAPersonAndEditsIt() {
		String uid = TestApp.logIn();
		FromMyPage my = new FromMyPage();
		my.home.get().findViewById(R.id.my_attention).performClick();
		ActivityController<? extends Activity> list = FromMyPage.nextResumable(my.home.get());
		ListView lv = (ListView) list.get().findViewById(R.id.lv_attention);
		waitFor(() -> lv.getAdapter() != null);
		assertEquals(0, lv.getAdapter().getCount());

		list.get().findViewById(R.id.btn_attention_add).performClick();
		ActivityController<? extends Activity> add = FromMyPage.nextResumable(list.get());
		Activity addForm = add.get();
		type(addForm, R.id.et_name, "赵大爷");
		addForm.findViewById(R.id.rb_man).performClick();
		type(addForm, R.id.et_phone, "13912345678");
		type(addForm, R.id.et_relation, "父亲");
		Spinner year = (Spinner) addForm.findViewById(R.id.sp_year);
		// The index assumes the year list starts 119 years before the current year; if it starts
		// at 1905, 1950 sits at index 45.
		year.setSelection(1950 - (Calendar.getInstance().get(Calendar.YEAR) - 119));
		// 地址：选择器的最后一步（AddressActivity）把地址交回
		addForm.findViewById(R.id.tv_address).performClick();
		// The chooser is only checked as started; AddressActivity is then started directly with
		// the area already chosen in its addAddress extra.
		assertEquals(AddressChooseActivity.class.getName(),
				shadowOf(addForm).getNextStartedActivity().getComponent().getClassName());
		Activity detail = TestApp.start(AddressActivity.class,
				new Intent().putExtra("addAddress", "湖北 武汉市 江岸区 大智街道"));
		type(detail, R.id.et_address, "一元路1号");
		detail.findViewById(R.id.btn_address_submit).performClick();
		// Pausing and resuming the add form lets it take up the submitted address; the edit form
		// later shows area and street joined by a space.
		add.pause().resume();
		addForm.findViewById(R.id.btn_attention_add).performClick();
		waitFor(addForm::isFinishing);

		// Resuming the list makes it load again, so the saved person appears with name, relation
		// and phone.
		list.pause().resume();
		waitFor(() -> lv.getAdapter().getCount() == 1 && "赵大爷".equals(row(lv, R.id.tv_name)));
		assertEquals("父亲", row(lv, R.id.tv_relation));
		assertEquals("13912345678", row(lv, R.id.tv_phone));

		// A null view is enough for performItemClick here; the click on position 0 opens the edit
		// form for the first person.
		lv.performItemClick(null, 0, 0);
		ActivityController<? extends Activity> edit = FromMyPage.nextResumable(list.get());
		Activity editForm = edit.get();
		assertEquals("1950", ((Spinner) editForm.findViewById(R.id.sp_year)).getSelectedItem());
		assertEquals("湖北 武汉市 江岸区 大智街道 一元路1号", ((TextView) editForm.findViewById(R.id.tv_address)).getText().toString());
		type(editForm, R.id.et_name, "赵爷爷");
		editForm.findViewById(R.id.btn_attention_add).performClick();
		waitFor(editForm::isFinishing);

		list.pause().resume();
		waitFor(() -> "赵爷爷".equals(row(lv, R.id.tv_name)));
		assertEquals(1, lv.getAdapter().getCount());
		MyAttentionModel saved = WebServices.getAttentionList(uid).get(0);
		// The server stores the choice from the man radio button as 男 and the spinner year as the
		// first of January of that year.
		assertEquals("男", saved.gender);
		assertEquals("1950-01-01", saved.birthday);
	}

	@Test
	public void deleteModeDeletesTheSelectedPeople() {
		String uid = TestApp.logIn();
		// Two people are stored straight through WebServices, so the list starts with two rows.
		WebServices.setAttention(uid, "", "赵大爷", "男", "1950-01-01", "父亲", "13912345678", "");
		WebServices.setAttention(uid, "", "钱奶奶", "女", "1952-01-01", "母亲", "13912345679", "");
		Activity list = new FromMyPage().open(R.id.my_attention);
		ListView lv = (ListView) list.findViewById(R.id.lv_attention);
		waitFor(() -> lv.getAdapter() != null);
		TextView delet = (TextView) list.findViewById(R.id.tv_attention_delet);
		// The first tap switches to delete mode and relabels the button 删除; selecting row 0 and
		// tapping again deletes 赵大爷, restores 编辑 and leaves 钱奶奶.
		delet.performClick();
		assertEquals("删除", delet.getText().toString());
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		delet.performClick();
		waitFor(() -> lv.getAdapter().getCount() == 1);
		assertEquals("编辑", delet.getText().toString());
		assertEquals("钱奶奶", row(lv, R.id.tv_name));
		assertEquals(1, WebServices.getAttentionList(uid).size());
	}
}
