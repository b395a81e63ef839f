/*
 * Reuses the page adapter unchanged for the banner pager, serving the caller's view list.
 */
package com.galsanix.iparent.adapter;

import android.view.View;

import java.util.List;

/**
 * 首页广告轮播适配器；持有调用者的列表，图片下载后加入列表再 notifyDataSetChanged 即可显示
 */
public class HomeAdvAdapter extends HomeViewPagerAdapter {

	public HomeAdvAdapter(List<View> views) {
		super(views);
	}
}
