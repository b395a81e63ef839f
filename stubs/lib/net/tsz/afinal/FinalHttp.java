/*
 * Stand-in for afinal's net.tsz.afinal.FinalHttp, written from the app's calls: download(url,
 * target, callBack) fetches the url with HttpURLConnection on a background thread into the target
 * file, reporting onLoading(count, current) and then onSuccess(file), or onFailure(...), on the
 * main thread.
 */
package net.tsz.afinal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.tsz.afinal.http.AjaxCallBack;
import android.os.Handler;
import android.os.Looper;

public class FinalHttp {

	/** onLoading 最多每隔这么多毫秒回调一次（下载完时总会回调） */
	private static final long RATE = 200;

	private final Handler handler = new Handler(Looper.getMainLooper());

	public void download(final String url, final String target,
			final AjaxCallBack<File> callBack) {
		// Each download here gets a new thread of its own. afinal runs it as a task on a shared
		// fixed-size thread pool.
		new Thread() {
			@Override
			public void run() {
				final File file = new File(target);
				int code = 0;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					try {
						code = conn.getResponseCode();
						if (code != HttpURLConnection.HTTP_OK) {
							throw new IOException("HTTP " + code);
						}
						final long count = conn.getContentLengthLong();
						InputStream in = conn.getInputStream();
						OutputStream out = new FileOutputStream(file);
						try {
							byte[] buf = new byte[8192];
							long current = 0, last = 0;
							int n;
							while ((n = in.read(buf)) != -1) {
								out.write(buf, 0, n);
								current += n;
								long now = System.currentTimeMillis();
								if (now - last >= RATE || current == count) {
									last = now;
									final long done = current;
									handler.post(new Runnable() {
										public void run() {
											callBack.onLoading(count, done);
										}
									});
								}
							}
						} finally {
							out.close();
							in.close();
						}
					} finally {
						conn.disconnect();
					}
					handler.post(new Runnable() {
						public void run() {
							callBack.onSuccess(file);
						}
					});
				} catch (final Exception e) {
					final int errorNo = code == HttpURLConnection.HTTP_OK ? 0 : code;
					handler.post(new Runnable() {
						public void run() {
							callBack.onFailure(e, errorNo, e.getMessage());
						}
					});
				}
			}
		}.start();
	}
}
