/*
 * Stand-in for the PullToRefresh library (com.handmark.pulltorefresh.library), written from the
 * app's calls: the labels of the header and footer that getLoadingLayoutProxy() hands out.
 */
package com.handmark.pulltorefresh.library;

/**
 * Fewer setters than the library's ILoadingLayout, which also sets the loading drawable and the
 * text typeface.
 */
public interface ILoadingLayout {

	void setLastUpdatedLabel(CharSequence label);

	void setPullLabel(CharSequence pullLabel);

	void setRefreshingLabel(CharSequence refreshingLabel);

	void setReleaseLabel(CharSequence releaseLabel);
}
