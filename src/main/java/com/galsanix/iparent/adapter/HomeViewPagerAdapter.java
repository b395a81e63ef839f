/*
 * Serves a list of prebuilt views to a ViewPager. Each page's key object is the view itself: it is
 * added to the container when instantiated and removed when destroyed.
 */
package com.galsanix.iparent.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 首页底部各标签页（首页、订单、分享、个人中心）的适配器
 */
public class HomeViewPagerAdapter extends PagerAdapter {
	private List<View> views;

	public HomeViewPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This works because instantiateItem returns the view itself as the page key.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}
}
