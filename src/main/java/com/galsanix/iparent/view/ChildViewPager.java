/*
 * Ad carousel pager meant to sit inside another pager. It takes every touch away from its child
 * images and keeps asking its parent not to intercept during the gesture, so horizontal drags page
 * this pager and not the outer one. A touch that ends close to where it began is reported as a
 * single tap. Every event still reaches ViewPager's own handling, so swipes page as usual.
 */
package com.galsanix.iparent.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 放在外层 ViewPager 里的广告轮播：横向拖动不交给外层，没有移动的点击通过 OnSingleTouchListener 通知
 */
public class ChildViewPager extends ViewPager {
	private PointF downP = new PointF();
	/**
	 * Screen-scaled distance in pixels that a finger may drift between down and up and still count
	 * as a tap.
	 */
	private int touchSlop;
	private OnSingleTouchListener onSingleTouchListener;

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public ChildViewPager(Context context) {
		this(context, null);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 图片是子控件，拦截下来才能由本控件处理点击和滑动
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downP.set(ev.getX(), ev.getY());
			// Repeated on every move so the request holds for the whole gesture, not just its
			// start.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
			// Both axes must stay strictly under the slop. With a slop of 16, down at (100, 50)
			// and up at (110, 58) is a tap, while up at (120, 50) is not.
			if (Math.abs(ev.getX() - downP.x) < touchSlop
					&& Math.abs(ev.getY() - downP.y) < touchSlop) {
				onSingleTouch();
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void onSingleTouch() {
		// With no listener set, taps are ignored.
		if (onSingleTouchListener != null) {
			onSingleTouchListener.onSingleTouch();
		}
	}

	public interface OnSingleTouchListener {
		void onSingleTouch();
	}

	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}
}
