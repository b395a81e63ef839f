/*
 * Stand-in for afinal's net.tsz.afinal.http.AjaxCallBack, written from the app's calls: the
 * callbacks of FinalHttp.download, run on the main thread. The app's subclasses override them and
 * call super, so they are concrete and do nothing here.
 */
package net.tsz.afinal.http;

/**
 * Lacks afinal's onStart and progress(boolean, int) for setting the onLoading rate.
 */
public abstract class AjaxCallBack<T> {

	/** 已收到 current 字节，共 count 字节（长度未知时为 -1） */
	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	/** errorNo：HTTP 状态码，连接或读写出错时为 0 */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
