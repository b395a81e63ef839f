/*
 * Shows the user's coupons. On creation it looks up its views and starts MyTask, a subclass of the
 * afinal library's AsyncTask. MyTask shows the progress dialog and fetches the coupons for the
 * stored user id in doInBackground. In onPostExecute it dismisses the dialog and either fills the
 * list or reveals the empty-state layout when the service returns null. onClick handles only the
 * back area, which closes the screen.
 */
package com.galsanix.iparent.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galsanix.iparent.R;
import com.galsanix.iparent.adapter.CouponAdapter;
import com.galsanix.iparent.info.CouponModel;
import com.galsanix.iparent.net.WebServices;
import com.galsanix.iparent.util.AppConfig;
import com.galsanix.iparent.util.Utils;

import java.util.ArrayList;

import net.tsz.afinal.core.AsyncTask;

/**
 * @describe 我的优惠劵
 */
public class MyCouponActivity extends Activity implements View.OnClickListener {
	private MyCouponActivity me;
	private LinearLayout ll_mycouponn_back;
	private ListView lv_mycoupon;
	private AppConfig config;
	private LinearLayout ll_coupon_null;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycoupon_activity);
		me = this;
		config = AppConfig.getInstance();
		/* 引入进度条控件 */
		Utils utils = Utils.getInstance();
		dialog = utils.getDialog(me);
		/* 初始化控件 */
		ll_mycouponn_back = (LinearLayout) findViewById(R.id.ll_mycouponn_back);
		ll_mycouponn_back.setOnClickListener(me);
		TextView tv_mycoupon_explain = (TextView) findViewById(R.id.tv_mycoupon_explain);
		tv_mycoupon_explain.setOnClickListener(me);
		lv_mycoupon = (ListView) findViewById(R.id.lv_mycoupon);
		ll_coupon_null = (LinearLayout) findViewById(R.id.ll_coupon_null);
		/* 开启后台异步线程 */
		new MyTask().execute();
	}

	/**
	 * 按键监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_mycouponn_back:// 返回键
			finish();
			break;
		default:
			break;
		}
	}

	/*
	 * 网络请求，异步获取数据
	 */
	private class MyTask extends AsyncTask<Void, Void, ArrayList<CouponModel>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is shown before the request and dismissed in onPostExecute, whatever the
			// request returns.
			dialog.show();
		};

		@Override
		protected ArrayList<CouponModel> doInBackground(Void... arg0) {
			return WebServices.getCoupon(config.getuid());
		}

		@Override
		protected void onPostExecute(ArrayList<CouponModel> result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// Only null reveals the empty-state layout; an empty list is bound as an adapter with
			// no rows.
			if (result == null) {
				ll_coupon_null.setVisibility(View.VISIBLE);
			} else {
				CouponAdapter adapter = new CouponAdapter(me, result);
				lv_mycoupon.setAdapter(adapter);
			}

		}
	}

}
