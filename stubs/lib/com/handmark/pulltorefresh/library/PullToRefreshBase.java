/*
 * Stand-in for the PullToRefresh library (com.handmark.pulltorefresh.library), written from the
 * app's calls. The served 2.1.1 lacks isShownHeader()/isShownFooter(), which the app uses to tell
 * a pull-down (refresh) from a pull-up (load more). A vertical container: header label, the
 * refreshable view, footer label. Pulling down at the top shows the header, pulling up at the end
 * (Mode.BOTH) shows the footer; released far enough it refreshes until onRefreshComplete().
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * Only two modes exist here. The library also has DISABLED, PULL_FROM_START, PULL_FROM_END and
	 * MANUAL_REFRESH_ONLY, and keeps PULL_DOWN_TO_REFRESH as a deprecated alias of
	 * PULL_FROM_START.
	 */
	public static enum Mode {
		/** 只能下拉刷新 */
		PULL_DOWN_TO_REFRESH(true, false),
		/** 下拉刷新和上拉加载 */
		BOTH(true, true);

		final boolean start, end;

		Mode(boolean start, boolean end) {
			this.start = start;
			this.end = end;
		}
	}

	public static interface OnRefreshListener<V extends View> {
		public void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final float FRICTION = 2.0f;

	protected T mRefreshableView;
	private LoadingLayout mHeader, mFooter;
	private Mode mMode = Mode.PULL_DOWN_TO_REFRESH;
	private OnRefreshListener<T> mListener;
	private final int mTouchSlop, mThreshold;
	private float mDownY;
	/** 正在拉的那一头（header/footer），没在拉时为 null */
	private LoadingLayout mPulling;
	private boolean mRefreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The release threshold here is a fixed 60dp. The library instead compares the pull
		// distance with the measured height of the header or footer.
		mThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);
		mHeader = new LoadingLayout(context, "下拉刷新", "释放开始刷新", "正在刷新");
		mFooter = new LoadingLayout(context, "上拉加载更多", "释放开始加载", "正在加载");
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mListener = listener;
	}

	public final boolean isShownHeader() {
		return mHeader.getVisibility() == View.VISIBLE;
	}

	public final boolean isShownFooter() {
		return mFooter.getVisibility() == View.VISIBLE;
	}

	public final void onRefreshComplete() {
		mRefreshing = false;
		mHeader.setState(LoadingLayout.HIDDEN);
		mFooter.setState(LoadingLayout.HIDDEN);
	}

	/** 同时设置 header 和 footer 的文字 */
	public final ILoadingLayout getLoadingLayoutProxy() {
		// This proxy always relabels both ends. The library's proxy covers only the header and
		// footer that the current mode shows.
		return new ILoadingLayout() {
			@Override
			public void setLastUpdatedLabel(CharSequence label) {
				mHeader.setLastUpdatedLabel(label);
				mFooter.setLastUpdatedLabel(label);
			}

			@Override
			public void setPullLabel(CharSequence pullLabel) {
				mHeader.setPullLabel(pullLabel);
				mFooter.setPullLabel(pullLabel);
			}

			@Override
			public void setRefreshingLabel(CharSequence refreshingLabel) {
				mHeader.setRefreshingLabel(refreshingLabel);
				mFooter.setRefreshingLabel(refreshingLabel);
			}

			@Override
			public void setReleaseLabel(CharSequence releaseLabel) {
				mHeader.setReleaseLabel(releaseLabel);
				mFooter.setReleaseLabel(releaseLabel);
			}
		};
	}

	/** 按下后手指移过 touch slop：列表在顶部且往下拉，或在底部且往上拉，就开始拉 */
	private boolean startPull(float y) {
		float dy = y - mDownY;
		if (mMode.start && dy > mTouchSlop && isReadyForPullStart()) {
			mPulling = mHeader;
		} else if (mMode.end && dy < -mTouchSlop && isReadyForPullEnd()) {
			mPulling = mFooter;
		}
		return mPulling != null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mRefreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mPulling = null;
			break;
		case MotionEvent.ACTION_MOVE:
			return startPull(ev.getY());
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mRefreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mPulling = null;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mPulling != null || startPull(ev.getY())) {
				float dy = ev.getY() - mDownY;
				float distance = (mPulling == mHeader ? dy : -dy) / FRICTION;
				// Here only the label and visibility change, and the list stays put. The library
				// scrolls the whole view along with the finger.
				mPulling.setState(distance > mThreshold ? LoadingLayout.RELEASE : LoadingLayout.PULL);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mPulling != null) {
				if (mPulling.state == LoadingLayout.RELEASE) {
					mRefreshing = true;
					mPulling.setState(LoadingLayout.REFRESHING);
					if (mListener != null) {
						mListener.onRefresh(this);
					}
				} else {
					mPulling.setState(LoadingLayout.HIDDEN);
				}
				mPulling = null;
			}
			return true;
		}
		return false;
	}

	/** header / footer：一行状态文字，下面一行最后更新时间 */
	private static class LoadingLayout extends TextView implements ILoadingLayout {
		static final int HIDDEN = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;

		private CharSequence pullLabel, releaseLabel, refreshingLabel, lastUpdatedLabel;
		int state = HIDDEN;

		LoadingLayout(Context context, CharSequence pull, CharSequence release, CharSequence refreshing) {
			super(context);
			pullLabel = pull;
			releaseLabel = release;
			refreshingLabel = refreshing;
			int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
			setPadding(pad, pad, pad, pad);
			setGravity(Gravity.CENTER);
			setTextColor(Color.parseColor("#666666"));
			setTextSize(14);
			setVisibility(View.GONE);
		}

		void setState(int newState) {
			state = newState;
			setVisibility(state == HIDDEN ? View.GONE : View.VISIBLE);
			CharSequence label = state == REFRESHING ? refreshingLabel
					: state == RELEASE ? releaseLabel : pullLabel;
			setText(lastUpdatedLabel == null ? label : label + "\n" + lastUpdatedLabel);
		}

		@Override
		public void setLastUpdatedLabel(CharSequence label) {
			lastUpdatedLabel = label;
			setState(state);
		}

		@Override
		public void setPullLabel(CharSequence pullLabel) {
			this.pullLabel = pullLabel;
			setState(state);
		}

		@Override
		public void setRefreshingLabel(CharSequence refreshingLabel) {
			this.refreshingLabel = refreshingLabel;
			setState(state);
		}

		@Override
		public void setReleaseLabel(CharSequence releaseLabel) {
			this.releaseLabel = releaseLabel;
			setState(state);
		}
	}
}
