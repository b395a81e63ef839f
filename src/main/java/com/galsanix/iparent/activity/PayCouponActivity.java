package com.galsanix.iparent.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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

public class PayCouponActivity extends Activity implements View.OnClickListener {
	private PayCouponActivity me;
	private AppConfig config;
	private ProgressDialog dialog;
	private ListView lv_payCoupon;
	private TextView tv_paycoupon_num;
	private LinearLayout ll_paycoupon_null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paycoupon_activity);
		me = this;
		config = AppConfig.getInstance();
		Utils utils = Utils.getInstance();
		dialog = utils.getDialog(me);
		LinearLayout ll_paycoupon_back = (LinearLayout) findViewById(R.id.ll_paycoupon_back);
		ll_paycoupon_back.setOnClickListener(me);
		ll_paycoupon_null = (LinearLayout) findViewById(R.id.ll_paycoupon_null);
		tv_paycoupon_num = (TextView) findViewById(R.id.tv_paycoupon_num);
		ImageView iv_paycoupon_qd = (ImageView) findViewById(R.id.iv_paycoupon_qd);
		iv_paycoupon_qd.setOnClickListener(me);
		lv_payCoupon = (ListView) findViewById(R.id.lv_payCoupon);
		new MyTask().execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_paycoupon_back:
			finish();
			break;
		// Both the back area and the confirm image just close the screen; choosing a coupon
		// happens elsewhere.
		case R.id.iv_paycoupon_qd:
			finish();
			break;
		}
	}

	/**
	 * This AsyncTask comes from the afinal library, not android.os; it loads the user's coupons
	 * and fills the list.
	 */
	private class MyTask extends AsyncTask<Void, Void, ArrayList<CouponModel>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected ArrayList<CouponModel> doInBackground(Void... params) {
			// Runs off the main thread; the uid is read from the shared config at that moment.
			return WebServices.getCoupon(config.getuid());
		}

		@Override
		protected void onPostExecute(ArrayList<CouponModel> result) {
			super.onPostExecute(result);
			dialog.dismiss();
            // A null result shows the empty-state layout and a count of zero; a non-null list (even
            // an empty one) gets an adapter and its size as the count, and leaves the empty layout
            // hidden.
            if(result==null){
            	ll_paycoupon_null.setVisibility(View.VISIBLE);
            	tv_paycoupon_num.setText("0");
            }else{
            	CouponAdapter adapter=new CouponAdapter(me, result);
            	lv_payCoupon.setAdapter(adapter);
            	tv_paycoupon_num.setText(String.valueOf(result.size()));
            }
		}
	}
}
