/*
 * Shows one merchant's profile. The shop name comes from the Intent extra "ShopName", and MyTask
 * uses it to fetch a ShopModel on a worker thread. Its onPostExecute then fills the views that
 * initView looked up: onScore draws the grade as up to five tier icons, and onShopsp draws each of
 * the three ratings as a bar image. If the fetch returns null, a toast is shown and the screen
 * closes. initView must run before MyTask starts, because onPostExecute writes to the view fields
 * that initView sets.
 */
package com.galsanix.iparent.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.galsanix.iparent.R;
import com.galsanix.iparent.adapter.ShopAdapter;
import com.galsanix.iparent.info.ShopModel;
import com.galsanix.iparent.net.WebServices;
import com.galsanix.iparent.util.Logger;
import com.galsanix.iparent.util.Utils;
import com.galsanix.iparent.view.MyGridView;

/***
 * @Description 商户页面
 * 
 */
public class ShopActivity extends Activity {
	/**
	 * Holds the activity as a Context for the inner task and the listeners, where "this" refers to
	 * those objects instead.
	 */
	private ShopActivity me;
	/**
	 * Shared by MyTask: shown in onPreExecute and dismissed first thing in onPostExecute, so it
	 * closes on both the null and the success path.
	 */
	private ProgressDialog dialog;
	private String shopName;
	private ScrollView sl_shop;
	private ImageView iv_shop1, iv_shop2, iv_shop3, iv_shop4, iv_shop5,
			iv_shop_quality, iv_shop_manner, iv_shop_efficiency;
	private TextView tv_sercer, tv_shop_name, tv_shop_address,
			tv_shop_introduce, tv_shop_frequency1, tv_shop_frequency2,
			tv_shop_frequency3;
	/**
	 * Receives a ShopAdapter built over result.servers once the fetch succeeds.
	 */
	private MyGridView gv_shop_server;

	// 商户等级图标
	int[] order_icon = { R.drawable.wstar, R.drawable.wmoon, R.drawable.wsun,
			R.drawable.wdiamond };
	// 商户的星星打分
	int[] order_shop = { R.drawable.tiao1, R.drawable.tiao2, R.drawable.tiao3,
			R.drawable.tiao4, R.drawable.tiao5, R.drawable.tiao6,
			R.drawable.tiao7, R.drawable.tiao8, R.drawable.tiao9, R.drawable.tiao };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, or every findViewById there returns null.
		setContentView(R.layout.shop_activity);
		me = this;
		// 获取商户名
		shopName = getIntent().getStringExtra("ShopName");
		Utils util = Utils.getInstance();
		// Obtained before MyTask starts, since onPreExecute shows it straight away.
		dialog = util.getDialog(me);
		initView();
		// 根据商户名访问网络获取商户数据
		new MyTask().execute();
	}

	// 定义控件
	private void initView() {

		LinearLayout ll_shop_back = (LinearLayout) findViewById(R.id.ll_shop_back);
		ll_shop_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
		sl_shop = (ScrollView) findViewById(R.id.sl_shop);
		// 商户等级依次显示星星
		iv_shop1 = (ImageView) findViewById(R.id.iv_shop1);
		// These five slots are filled from left to right by onScore; any slot it does not touch
		// keeps the image given by the layout.
		iv_shop2 = (ImageView) findViewById(R.id.iv_shop2);
		iv_shop3 = (ImageView) findViewById(R.id.iv_shop3);
		iv_shop4 = (ImageView) findViewById(R.id.iv_shop4);
		iv_shop5 = (ImageView) findViewById(R.id.iv_shop5);
		// 服务次数
		tv_sercer = (TextView) findViewById(R.id.tv_sercer);
		tv_shop_address = (TextView) findViewById(R.id.tv_shop_address);
		// 服务质量
		iv_shop_quality = (ImageView) findViewById(R.id.iv_shop_quality);
		tv_shop_frequency1 = (TextView) findViewById(R.id.tv_shop_frequency1);
		// 服务态度
		iv_shop_manner = (ImageView) findViewById(R.id.iv_shop_manner);
		tv_shop_frequency2 = (TextView) findViewById(R.id.tv_shop_frequency2);
		// 准时效率
		iv_shop_efficiency = (ImageView) findViewById(R.id.iv_shop_efficiency);
		tv_shop_frequency3 = (TextView) findViewById(R.id.tv_shop_frequency3);
		tv_shop_introduce = (TextView) findViewById(R.id.tv_shop_introduce);
		gv_shop_server = (MyGridView) findViewById(R.id.gv_shop_server);

	}

	// 商户数据
	private class MyTask extends AsyncTask<Void, Void, ShopModel> {
		/**
		 * Runs on the UI thread before the request, so the progress dialog is up while getShop
		 * blocks the worker thread.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		/**
		 * Only this step runs off the main thread; it reads shopName, which onCreate set before
		 * calling execute.
		 */
		@Override
		protected ShopModel doInBackground(Void... params) {
			// 根据商户名请求访问商户数据
			return WebServices.getShop(shopName);
		}

		@Override
		protected void onPostExecute(ShopModel result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// A null result means no shop data; the early return keeps the code below from reading
			// fields of a null model.
			if (result == null) {
				Toast.makeText(me, "暂无该门店信息", Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			// ShopModel's values are strings. grade is parsed with Integer.parseInt and the three
			// ratings with Float.parseFloat, so a non-numeric value throws NumberFormatException
			// in these parses.
			tv_shop_name.setText(result.name);
			//返回商户等级数
			int score = Integer.parseInt(result.grade);
			//显示商户等级数
			onScore(score);
			// Appends the unit character to the raw count, for example "12" becomes "12次".
			tv_sercer.setText(result.servenum + "次");
			tv_shop_address.setText(result.address);
			// 商户评分各项得分
			tv_shop_frequency1.setText("(" + result.quality + "分)");
			float quality = Float.parseFloat(result.quality);
			onShopsp(iv_shop_quality, quality);
			tv_shop_frequency2.setText("(" + result.manner + "分)");
			float manner = Float.parseFloat(result.manner);
			onShopsp(iv_shop_manner, manner);
			tv_shop_frequency3.setText("(" + result.efficiency + "分)");
			float efficiency = Float.parseFloat(result.efficiency);
			onShopsp(iv_shop_efficiency, efficiency);
			tv_shop_introduce.setText(result.introduce);
			// 商户提供的服务项目
			ShopAdapter shopAdapter = new ShopAdapter(me, result.servers);
			gv_shop_server.setAdapter(shopAdapter);
			sl_shop.smoothScrollTo(0, 20);
		}

	}

	/**
	 * @Description 显示商户等级数
	 * @param score
	 */
	private void onScore(int score) {
		// The ranges run without gaps from 0 upward. Each icon type covers five levels, one to
		// five icons: stars for 0–250, moons for 251–10000, suns for 10001–500000, and diamonds
		// above 500000. For example, score 3000 falls in 2001–5000 and sets four moon icons on
		// iv_shop1..iv_shop4. A negative score matches no branch, so nothing is set.
		Logger.i("score+++", String.valueOf(score));
		// Even a score of 0 lands here and shows one star.
		if (score >= 0 && score <= 10) {
			iv_shop1.setImageResource(order_icon[0]);
		} else if (11 <= score && score <= 40) { // 小星星
			iv_shop1.setImageResource(order_icon[0]);
			iv_shop2.setImageResource(order_icon[0]);
		} else if (41 <= score && score <= 90) {
			iv_shop1.setImageResource(order_icon[0]);
			iv_shop2.setImageResource(order_icon[0]);
			iv_shop3.setImageResource(order_icon[0]);
		} else if (91 <= score && score <= 150) {
			iv_shop1.setImageResource(order_icon[0]);
			iv_shop2.setImageResource(order_icon[0]);
			iv_shop3.setImageResource(order_icon[0]);
			iv_shop4.setImageResource(order_icon[0]);
		} else if (151 <= score && score <= 250) {
			iv_shop1.setImageResource(order_icon[0]);
			iv_shop2.setImageResource(order_icon[0]);
			iv_shop3.setImageResource(order_icon[0]);
			iv_shop4.setImageResource(order_icon[0]);
			iv_shop5.setImageResource(order_icon[0]);
		} else if (251 <= score && score <= 500) { // 小月亮
			// The first moon level resets to a single icon; slots 2–5 are not touched here.
			iv_shop1.setImageResource(order_icon[1]);
		} else if (501 <= score && score <= 1000) {
			iv_shop1.setImageResource(order_icon[1]);
			iv_shop2.setImageResource(order_icon[1]);

		} else if (1001 <= score && score <= 2000) {
			iv_shop1.setImageResource(order_icon[1]);
			iv_shop2.setImageResource(order_icon[1]);
			iv_shop3.setImageResource(order_icon[1]);

		} else if (2001 <= score && score <= 5000) {
			iv_shop1.setImageResource(order_icon[1]);
			iv_shop2.setImageResource(order_icon[1]);
			iv_shop3.setImageResource(order_icon[1]);
			iv_shop4.setImageResource(order_icon[1]);
		} else if (5001 <= score && score <= 10000) {
			iv_shop1.setImageResource(order_icon[1]);
			iv_shop2.setImageResource(order_icon[1]);
			iv_shop3.setImageResource(order_icon[1]);
			iv_shop4.setImageResource(order_icon[1]);
			iv_shop5.setImageResource(order_icon[1]);

		} else if (10001 <= score && score <= 20000) { // 小太阳
			// The sun tier uses order_icon[2], again starting from one icon.
			iv_shop1.setImageResource(order_icon[2]);
		} else if (20001 <= score && score <= 50000) {
			iv_shop1.setImageResource(order_icon[2]);
			iv_shop2.setImageResource(order_icon[2]);
		}

		else if (50001 <= score && score <= 100000) {
			iv_shop1.setImageResource(order_icon[2]);
			iv_shop2.setImageResource(order_icon[2]);
			iv_shop3.setImageResource(order_icon[2]);
		} else if (100001 <= score && score <= 200000) {
			iv_shop1.setImageResource(order_icon[2]);
			iv_shop2.setImageResource(order_icon[2]);
			iv_shop3.setImageResource(order_icon[2]);
			iv_shop4.setImageResource(order_icon[2]);

		} else if (200001 <= score && score <= 500000) {
			iv_shop1.setImageResource(order_icon[2]);
			iv_shop2.setImageResource(order_icon[2]);
			iv_shop3.setImageResource(order_icon[2]);
			iv_shop4.setImageResource(order_icon[2]);
			iv_shop5.setImageResource(order_icon[2]);

		} else if (500001 <= score && score <= 1000000) { // 小钻石
			// The diamond tier uses order_icon[3].
			iv_shop1.setImageResource(order_icon[3]);
		} else if (1000001 <= score && score <= 2000000) {
			iv_shop1.setImageResource(order_icon[3]);
			iv_shop2.setImageResource(order_icon[3]);
		} else if (2000001 <= score && score <= 5000000) {
			iv_shop1.setImageResource(order_icon[3]);
			iv_shop2.setImageResource(order_icon[3]);
			iv_shop3.setImageResource(order_icon[3]);
		} else if (5000001 <= score && score <= 10000000) {
			iv_shop1.setImageResource(order_icon[3]);
			iv_shop2.setImageResource(order_icon[3]);
			iv_shop3.setImageResource(order_icon[3]);
			iv_shop4.setImageResource(order_icon[3]);
		} else if (score > 10000000) {
			iv_shop1.setImageResource(order_icon[3]);
			iv_shop2.setImageResource(order_icon[3]);
			iv_shop3.setImageResource(order_icon[3]);
			iv_shop4.setImageResource(order_icon[3]);
			iv_shop5.setImageResource(order_icon[3]);
		}
	}

	/**
	 * @param iv
	 * @Description 显示商户评分星星
	 * @param count
	 */
	private void onShopsp(ImageView iv, float count) {
		// Doubling turns each half point into one step of order_shop. For example, 3.2 gives 6.4,
		// which falls in [6,7) and picks order_shop[5]. Values below 0.5 leave the image as it
		// was, and so does anything above 5.0, since halfPoints above 10 matches no branch.
		float halfPoints = count * 2;
		if (halfPoints < 1) {
			// 什么都不显示
		} else if (1 <= halfPoints && halfPoints < 2) {
			iv.setImageResource(order_shop[0]);
		} else if (2 <= halfPoints && halfPoints < 3) {
			iv.setImageResource(order_shop[1]);
		} else if (3 <= halfPoints && halfPoints < 4) {
			iv.setImageResource(order_shop[2]);
		} else if (4 <= halfPoints && halfPoints < 5) {
			iv.setImageResource(order_shop[3]);
		} else if (5 <= halfPoints && halfPoints < 6) {
			iv.setImageResource(order_shop[4]);
		} else if (6 <= halfPoints && halfPoints < 7) {
			iv.setImageResource(order_shop[5]);
		} else if (7 <= halfPoints && halfPoints < 8) {
			iv.setImageResource(order_shop[6]);
		} else if (8 <= halfPoints && halfPoints < 9) {
			iv.setImageResource(order_shop[7]);
		} else if (9 <= halfPoints && halfPoints < 10) {
			iv.setImageResource(order_shop[8]);
		} else if (halfPoints == 10) {
			iv.setImageResource(order_shop[9]);
		}
	}
}
