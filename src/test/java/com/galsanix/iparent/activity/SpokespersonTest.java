/*
 * Walks the spokesperson contest screens: the contest page from home banner item 2, the featured
 * person's page, the gallery and a gallery person's page, then the application form.
 * picturesPage() checks that a person's pictures load and page by themselves, including the wrap
 * from the last picture to the first. The form test submits after each field group and reads the
 * latest toast, so validation must report the first missing field in a fixed order.
 */
package com.galsanix.iparent.activity;

import static com.galsanix.iparent.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.galsanix.iparent.R;
import com.galsanix.iparent.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The spokesperson contest: featured (T36), gallery (T38), a spokesperson's page (T39), the form (T37). */
@RunWith(RobolectricTestRunner.class)
public class SpokespersonTest {

	static Activity openContest() {
		TestApp.logIn();
		HomeActivity home = TestApp.start(HomeActivity.class, new Intent());
		ViewPager banners = HomeBannerTest.banners(home);
		banners.setCurrentItem(2, false);
		HomeBannerTest.drag(banners, 100, 100, 0);
		Activity contest = TestApp.next(home);
		// The contest data loads behind a dialog; waiting for it to close means the header texts
		// are filled.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return contest;
	}

	/**
	 * The pictures of a spokesperson's page arrive and page by themselves (a step every 3 s); from
	 * the last one they go back to the first at the next step, not after idle steps.
	 */
	static void picturesPage(Activity mien, int count) {
		ViewPager pictures = (ViewPager) mien.findViewById(R.id.vp_show);
		waitFor(() -> pictures.getAdapter() != null && pictures.getAdapter().getCount() == count);
		// Seeing item 1 shows that automatic paging has started before the test moves to the last
		// picture.
		waitFor(() -> pictures.getCurrentItem() == 1);
		pictures.setCurrentItem(count - 1);
		long swiped = System.currentTimeMillis();
		waitFor(() -> pictures.getCurrentItem() == 0);
		// One 3 s step fits under 5000 ms, while a wrap after an idle step (6 s) would not.
		assertTrue(System.currentTimeMillis() - swiped < 5000);
	}

	@Test
	public void featuredAndGalleryLeadToASpokespersonsPage() {
		Activity contest = openContest();
		assertEquals("第7期", ((TextView) contest.findViewById(R.id.tv_parent_show)).getText().toString());
		assertEquals("2015-11-01", ((TextView) contest.findViewById(R.id.tv_parent_date)).getText().toString());
		contest.findViewById(R.id.iv_parent_vp).performClick();
		Activity featured = TestApp.next(contest);
		// The featured person has two pictures; the gallery person opened below has three.
		picturesPage(featured, 2);
		assertEquals("带着社区老姐妹跳出了精气神。", ((TextView) featured.findViewById(R.id.tv_show_introduce)).getText().toString());

		contest.findViewById(R.id.btn_parent_mine).performClick();
		Activity gallery = TestApp.next(contest);
		TextView first = (TextView) gallery.findViewById(R.id.tv_parent_name1);
		// Gallery names arrive from the server later, so the first slot is awaited before the
		// others are read.
		waitFor(() -> "周奶奶".equals(first.getText().toString()));
		assertEquals("何奶奶", ((TextView) gallery.findViewById(R.id.tv_parent_name4)).getText().toString());
		// seven on the server: the first six are shown
		assertEquals("孙爷爷", ((TextView) gallery.findViewById(R.id.tv_parent_name6)).getText().toString());
		gallery.findViewById(R.id.iv_parent_1).performClick();
		Activity mien = TestApp.next(gallery);
		picturesPage(mien, 3);
		assertEquals("老伴走后她把家变成了社区的课堂。", ((TextView) mien.findViewById(R.id.tv_show_story)).getText().toString());
	}

	static void set(Activity form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	/**
	 * Returns the latest toast, which is the form's validation message or, after a full form,
	 * whatever came last.
	 */
	static String submit(Activity form) {
		form.findViewById(R.id.bt_parent_submit).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void applicationFormChecksEachFieldThenSends() {
		Activity contest = openContest();
		contest.findViewById(R.id.btn_parent_apply).performClick();
		Activity form = TestApp.next(contest);
		// The first missing group is reported, so each step fills one group and expects the next
		// message.
		assertEquals("指定联系人姓名不能为空", submit(form));
		set(form, R.id.et_parent_zdname, "刘洋");
		set(form, R.id.et_parent_zdphone, "13800000000");
		assertEquals("请点击选择关系", submit(form));
		((Spinner) form.findViewById(R.id.sp_parent_relation)).setSelection(1);
		assertEquals("报名老人姓名不能为空", submit(form));
		set(form, R.id.et_parent_name1, "刘奶奶");
		set(form, R.id.et_parent_age1, "80");
		set(form, R.id.et_parent_address1, "武汉市江岸区解放大道1号/2栋");
		assertEquals("请选择性别", submit(form));
		((Spinner) form.findViewById(R.id.sp_parent_sex)).setSelection(2);
		((Spinner) form.findViewById(R.id.sp_parent_live)).setSelection(1);
		((Spinner) form.findViewById(R.id.sp_parent_health)).setSelection(1);
		((Spinner) form.findViewById(R.id.sp_parent_hobby)).setSelection(3);
		// Spinner selections are delivered to their listeners through the main looper; idling runs
		// them so the form sees the choices at submit.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("请填写报名老人性格特点", submit(form));
		set(form, R.id.et_parent_trait, "开朗");
		set(form, R.id.et_parent_testimonials, "家有一老，如有一宝");
		// With every field filled the form sends the application, shows its success toast and
		// finishes.
		submit(form);
		waitFor(form::isFinishing);
		assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
	}
}
