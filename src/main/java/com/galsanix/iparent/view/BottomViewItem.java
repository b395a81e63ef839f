/*
 * A singleton holding the four bottom tabs' views and resource ids as parallel arrays, where index
 * i in every array is the same tab. The view arrays start full of nulls until they are filled.
 */
package com.galsanix.iparent.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsanix.iparent.R;

/**
 * 首页底部标签栏（bottom_view）：首页、订单管理、分享、个人中心。控件数组由 HomeActivity 填充
 */
public class BottomViewItem {
	private static BottomViewItem instance;

	public int viewNum = 4;
	/**
	 * The arrays are sized from viewNum when the instance is built, so changing viewNum later does
	 * not resize them. Every id and drawable array must hold that many entries too.
	 */
	public LinearLayout[] linears = new LinearLayout[viewNum];
	public ImageView[] images = new ImageView[viewNum];
	public TextView[] texts = new TextView[viewNum];

	public int[] linears_id = { R.id.message_layout, R.id.contacts_layout,
			R.id.news_layout, R.id.setting_layout };
	public int[] images_id = { R.id.message_image, R.id.contacts_image,
			R.id.news_image, R.id.setting_image };
	public int[] texts_id = { R.id.message_text, R.id.contacts_text,
			R.id.news_text, R.id.setting_text };

	/**
	 * Selected and unselected drawables share the tab index, so tab i swaps between
	 * images_unselected[i] and images_selected[i].
	 */
	public int[] images_selected = { R.drawable.home_menu_1_sel,
			R.drawable.home_menu_2_sel, R.drawable.home_menu_3_sel,
			R.drawable.home_menu_4_sel };
	public int[] images_unselected = { R.drawable.home_menu_1,
			R.drawable.home_menu_2, R.drawable.home_menu_3, R.drawable.home_menu_4 };

	public static BottomViewItem getInstance() {
		if (instance == null) {
			instance = new BottomViewItem();
		}
		return instance;
	}
}
