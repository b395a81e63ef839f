/*
 * Shows a spokesperson's introduction, story and a carousel of images for the ID passed in the
 * launching intent. getImgTask fetches the spokesperson records in the background, takes the first
 * one, splits its image URL field on commas and hands each URL to downloadImage. downloadImage
 * starts a worker thread that either reads the image from the app cache directory or downloads it
 * and saves it there, then posts it to handler. The handler appends the image as a new page and
 * rebuilds the pager. Between onStart and onStop a scheduled executor advances currentItem on the
 * UI thread, and the page-change listener writes the same field.
 */
package com.galsanix.iparent.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsanix.iparent.R;
import com.galsanix.iparent.info.Spokesperson;
import com.galsanix.iparent.net.WebServices;
import com.galsanix.iparent.util.Logger;
import com.galsanix.iparent.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class MienActivity extends Activity {

	private ViewPager vp_show;
	/**
	 * Shared by the page-change listener and the auto-advance timer, so a manual swipe sets where
	 * the next automatic step continues from.
	 */
	private int currentItem;
	private TextView tv_show_introduce;
	private TextView tv_show_story;
	/**
	 * Carousel pages, one appended per loaded image in handler; their order follows when each
	 * worker thread finishes, not the order of the URLs.
	 */
	private ArrayList<View> advPics;
	private MienActivity me;
	private String ID;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mien_parent_activity);
		advPics = new ArrayList<View>();
		me = this;
		ID = me.getIntent().getStringExtra("ID");
		Utils util = Utils.getInstance();
		dialog = util.getDialog(me);

		vp_show = (ViewPager) findViewById(R.id.vp_show);
		tv_show_introduce = (TextView) findViewById(R.id.tv_show_introduce);
		tv_show_story = (TextView) findViewById(R.id.tv_show_story);

		LinearLayout ll_mien_back = (LinearLayout) findViewById(R.id.ll_mien_back);
		ll_mien_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		vp_show.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				currentItem = position;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// Only starts the data load; text and images are filled in later, on getImgTask's
		// completion and through handler.
		new getImgTask().execute();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// 开始启动−轮播
		scheduledExecutorService = Executors.newScheduledThreadPool(5);
		// First advance comes 2 seconds after onStart, and each later one 3 seconds after the
		// previous run ends.
		scheduledExecutorService.scheduleWithFixedDelay(new Runnable() {

			@Override
			public void run() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// 轮播到最后一张后回到第一张
						currentItem = (currentItem + 1) % Math.max(1, advPics.size());
						vp_show.setCurrentItem(currentItem);
					}
				});
			}
		}, 2, 3, TimeUnit.SECONDS);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (scheduledExecutorService != null) {
			// A new executor is created on every onStart, so shutting this one down stops the
			// timer while the activity is not visible.
			scheduledExecutorService.shutdown();
		}
	}

	/**
	 * Each page's View doubles as its key object: instantiateItem returns the view it added, and
	 * isViewFromObject matches by identity.
	 */
	private class MyPageAdapter extends PagerAdapter {
		private List<View> views = null;

		public MyPageAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position));
			return views.get(position);
		}
	}

	/**
	 * Runs on the main thread for images posted by the worker threads: what 2 carries a freshly
	 * downloaded Bitmap, what 3 a ready ImageView built from the cached file. Either case
	 * dismisses the dialog and installs a new adapter over the grown list, so the pager is rebuilt
	 * once per image.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				dialog.dismiss();
				Bitmap bitmap = (Bitmap) msg.obj;
				ImageView img = new ImageView(me);
				img.setImageBitmap(bitmap);
				advPics.add(img);
				MyPageAdapter advAdapter = new MyPageAdapter(advPics);
				vp_show.setAdapter(advAdapter);
				break;
			case 3:
				dialog.dismiss();
				ImageView cachedImg = (ImageView) msg.obj;
				advPics.add(cachedImg);
				MyPageAdapter advAdapter1 = new MyPageAdapter(advPics);
				vp_show.setAdapter(advAdapter1);
				break;
			default:
				break;
			}
		};
	};
	ScheduledExecutorService scheduledExecutorService;// 定义一个ScheduledExecutorService
														// （定时线程池）对象

	public void downloadImage(final String path) {
		// The cache file name is the URL text after its last '/', so ".../img/a.png" maps to
		// cacheDir/a.png; two URLs ending in the same name share one cache file.
		final File imageFile = new File(me.getCacheDir(), getFileName(path));
		if (imageFile != null && imageFile.exists()) {
			Logger.i("图片", "使用缓存。。。");
			new Thread() {
				@Override
				public void run() {
					ImageView img = new ImageView(me);
					try {
						FileInputStream inputStream = new FileInputStream(imageFile);
						Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
						inputStream.close();
						img.setImageBitmap(bitmap);
						Message msg = new Message();
						msg.what = 3;
						msg.obj = img;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			}.start();
		} else {
			Logger.i("图片", "文件从服务器下载。。。");

			new Thread() {
				@Override
				public void run() {
					try {
						HttpGet httpRequest = new HttpGet(path);
						HttpClient httpclient = new DefaultHttpClient();
						HttpResponse response = httpclient.execute(httpRequest);
						HttpEntity entity = response.getEntity();
						// Buffering reads the whole response body into memory, which is why the
						// connection manager can be shut down before the stream is decoded.
						BufferedHttpEntity bufferedHttpEntity = new BufferedHttpEntity(entity);
						InputStream is = bufferedHttpEntity.getContent();
						httpclient.getConnectionManager().shutdown();
						Bitmap bitmap = BitmapFactory.decodeStream(is);
						String absolutePath = imageFile.getAbsolutePath();
						// Stores the image as PNG under the cache name, so later loads of the same
						// URL take the cache branch.
						saveBitmap(bitmap, absolutePath, Bitmap.CompressFormat.PNG);
						Message msg = new Message();
						msg.what = 2;
						msg.obj = bitmap;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						// 下载或解码失败：删掉半截的缓存文件，下次再从服务器取
						imageFile.delete();
					}
				};
			}.start();
		}
	}

	/**
	 * 把Bitmap保存到文件
	 * 
	 */
	public void saveBitmap(Bitmap bitmap, String filePath, Bitmap.CompressFormat format) throws Exception {
		OutputStream output = new FileOutputStream(filePath);
		try {
			// PNG is lossless, so the quality value 100 has no effect here; the finally block
			// closes the stream even if compress or flush throws.
			bitmap.compress(format, 100, output);
			output.flush();
		} finally {
			output.close();
		}
	}

	/**
	 * 获取文件名
	 */
	public String getFileName(String url) {
		// With no '/' lastIndexOf returns -1, so substring(0) returns the whole URL as the name.
		int index = url.lastIndexOf("/");
		return url.substring(index + 1);
	}

	private class getImgTask extends AsyncTask<Void, Void, ArrayList<Spokesperson>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		};

		@Override
		protected ArrayList<Spokesperson> doInBackground(Void... params) {
			return WebServices.getSpokes(ID);
		}

		@Override
		protected void onPostExecute(ArrayList<Spokesperson> result) {
			super.onPostExecute(result);
			// With no records nothing is downloaded and both text views keep their layout text.
			if (result == null || result.isEmpty()) return;
			String iamgeurl = result.get(0).imageurl;
			// Only the first record is used; e.g. "u1,u2" starts two independent downloads, each
			// on its own thread.
			String[] urls = iamgeurl.split(",");
			for (String url : urls) {
				Logger.i("iamgeurl", iamgeurl);
				Logger.i("url", url);
				downloadImage(url);
			}
			tv_show_introduce.setText(result.get(0).introduce1);
			tv_show_story.setText(result.get(0).story1);
		}
	}
}
