/*
 * Loads one order by the number passed in the starting intent, shows its details and lets the user
 * pay it. MyTask starts from onCreate and fills price and usable. The red-packet text watcher and
 * the pay button both read those fields, so until the load finishes they compute with 0. The pay
 * button checks the entered packet against usable, then PayTask sends the method, the packet
 * amount and the remaining amount, and turns the server's reply code into a toast. One progress
 * dialog is shown and dismissed by both tasks.
 */
package com.galsanix.iparent.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galsanix.iparent.R;
import com.galsanix.iparent.info.OrderItem;
import com.galsanix.iparent.net.WebServices;
import com.galsanix.iparent.util.AppConfig;
import com.galsanix.iparent.util.Utils;

/**
 * 订单支付：显示订单、余额、可用红包和优惠券张数；选余额支付或现场支付，可用红包抵扣部分金额
 */
public class OrderPayActivity extends Activity implements View.OnClickListener {
	/**
	 * Reference to the activity itself, used as the Context inside the inner tasks and listeners.
	 */
	private OrderPayActivity me;
	private AppConfig config;
	private Utils utils;
	/**
	 * Shared by MyTask and PayTask. Utils makes it non-cancelable, so it stays up until the
	 * matching onPostExecute dismisses it.
	 */
	private ProgressDialog dialog;
	private String number;//订单编号
	/** 订单金额和本单可用红包金额，订单加载后才有值 */
	private double price, usable;
	private TextView tv_orderpay_type, tv_orderpay_time, tv_orderpay_duration,
			tv_orderpay_location, tv_orderpay_gender, tv_orderpay_price,
			tv_orderpay_remark, tv_orderpay_name, tv_orderpay_phone,
			tv_order_coupon1, tv_order_packge1, tv_detail_balance, tv_sy_price,
			tv_oderpayc_price;
	private LinearLayout ll_gender;
	private EditText et_order_packge;//使用的红包金额
	private CheckBox cb_yepay;//选中为余额支付，否则现场支付

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderpayc_layout);
		me = this;
		config = AppConfig.getInstance();
		utils = Utils.getInstance();
		dialog = utils.getDialog(me);
		// This order number is the key for both the detail load and the payment request.
		number = getIntent().getStringExtra("number");
		initView();
		// Loading starts only after initView, so every view that onPostExecute writes to already
		// exists.
		new MyTask().execute();
	}

	private void initView() {
		LinearLayout page_title_doorto_back = (LinearLayout) findViewById(R.id.page_title_doorto_back);
		page_title_doorto_back.setOnClickListener(this);
		tv_orderpay_type = (TextView) findViewById(R.id.tv_orderpay_type);
		tv_orderpay_time = (TextView) findViewById(R.id.tv_orderpay_time);
		tv_orderpay_duration = (TextView) findViewById(R.id.tv_orderpay_duration);
		tv_orderpay_location = (TextView) findViewById(R.id.tv_orderpay_location);
		ll_gender = (LinearLayout) findViewById(R.id.ll_gender);
		tv_orderpay_gender = (TextView) findViewById(R.id.tv_orderpay_gender);
		tv_orderpay_price = (TextView) findViewById(R.id.tv_orderpay_price);
		tv_orderpay_remark = (TextView) findViewById(R.id.tv_orderpay_remark);
		tv_orderpay_name = (TextView) findViewById(R.id.tv_orderpay_name);
		tv_orderpay_phone = (TextView) findViewById(R.id.tv_orderpay_phone);
		RelativeLayout rl_order_coupon = (RelativeLayout) findViewById(R.id.rl_order_coupon);
		rl_order_coupon.setOnClickListener(this);
		tv_order_coupon1 = (TextView) findViewById(R.id.tv_order_coupon1);
		et_order_packge = (EditText) findViewById(R.id.et_order_packge);
		// 输入红包金额时随时更新还需支付的金额
		et_order_packge.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs on every edit, and an empty or non-numeric entry counts as 0. For example,
				// with a price of 120 and "20" typed, the field shows "100元".
				tv_sy_price.setText(format(price - getPackge()) + "元");
			}
		});
		tv_order_packge1 = (TextView) findViewById(R.id.tv_order_packge1);
		tv_detail_balance = (TextView) findViewById(R.id.tv_detail_balance);
		cb_yepay = (CheckBox) findViewById(R.id.cb_yepay);
		tv_sy_price = (TextView) findViewById(R.id.tv_sy_price);
		tv_oderpayc_price = (TextView) findViewById(R.id.tv_oderpayc_price);
		Button doorto_send_layout = (Button) findViewById(R.id.doorto_send_layout);
		doorto_send_layout.setOnClickListener(this);
	}

	/** 金额可能带“元”，取数字部分；不是数字时按 0 算 */
	private double parse(String money) {
		try {
			// Removes every 元 and the surrounding spaces, so "35.5元 " parses as 35.5. A null input
			// throws NullPointerException, which the RuntimeException catch also turns into 0.
			return Double.parseDouble(money.replace("元", "").trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** 填写的红包金额，未填为 0 */
	private double getPackge() {
		return parse(et_order_packge.getText().toString());
	}

	private String format(double money) {
		// Going through String.valueOf and formatPriceToZ hides double noise. For example, 0.1 +
		// 0.2 is 0.30000000000000004 but shows as "0.3".
		return utils.formatPriceToZ(String.valueOf(money));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.page_title_doorto_back:
			finish();
			break;
		case R.id.rl_order_coupon:
			// Started with startActivity, so no result comes back to this screen.
			startActivity(new Intent(me, PayCouponActivity.class));
			break;
		case R.id.doorto_send_layout:
			double packge = getPackge();
			// An equal amount passes: with usable at 10, an entry of 10 is accepted and 10.01 is
			// rejected.
			if (packge > usable) {
				Toast.makeText(me, "红包金额超出可用范围", Toast.LENGTH_SHORT).show();
				break;
			}
			// 支付方式：1 余额支付，2 现场支付
			new PayTask().execute(cb_yepay.isChecked() ? "1" : "2", format(packge), format(price - packge));
			break;
		default:
			break;
		}
	}

	// 获取订单支付信息，同时保存余额、红包和优惠券张数
	private class MyTask extends AsyncTask<Void, Void, OrderItem> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected OrderItem doInBackground(Void... params) {
			return WebServices.getOrderDetail(number);
		}

		@Override
		protected void onPostExecute(OrderItem result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// 获取失败时各字段都是 null
			if (result.number == null) {
				Toast.makeText(me, "获取订单信息失败，请检查网络", Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			tv_orderpay_type.setText(result.item + "-" + result.type);
			tv_orderpay_time.setText(result.time);
			tv_orderpay_duration.setText(result.duration);
			tv_orderpay_location.setText(result.location);
			if (TextUtils.isEmpty(result.condition)) {
				ll_gender.setVisibility(View.GONE);
			} else {
				ll_gender.setVisibility(View.VISIBLE);
				tv_orderpay_gender.setText(result.condition);
			}
			tv_orderpay_price.setText(result.price);
			tv_orderpay_remark.setText(result.remark);
			tv_orderpay_name.setText(result.contactsname);
			tv_orderpay_phone.setText(result.contactsphone);

			// Kept for the watcher and the pay check; a price that cannot be parsed becomes 0.
			price = parse(result.price);
			// 本单最多可用的红包，不超过账户里的红包
			usable = Math.min(parse(result.usepackagemax), parse(config.getPackge()));
			tv_detail_balance.setText(config.getBalance() + "元");
			// Shows the capped amount, not the account total. For example, an order maximum of
			// "15" with an account holding "8" shows "8".
			tv_order_packge1.setText(format(usable));
			tv_order_coupon1.setText(config.getCoupon());
			tv_oderpayc_price.setText(format(price) + "元");
			// Recomputed here because the watcher may have fired while price was still 0.
			tv_sy_price.setText(format(price - getPackge()) + "元");
		}
	}

	// 订单支付
	private class PayTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// The third and fourth positions are fixed at an empty string and "0"; params[0] to
			// params[2] come from the pay button in that order.
			return WebServices.orderPay(number, params[0], "", "0", params[1], params[2]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// Only "1" to "5" are told apart. Anything else, including null, falls through to the
			// network message.
			if ("1".equals(result)) {
				// Written through the shared config, so the flag outlives this activity.
				config.saveConfig("isRefresh", true);
				Toast.makeText(me, cb_yepay.isChecked() ? "支付成功" : "订单已提交，请现场支付", Toast.LENGTH_SHORT).show();
				startActivity(new Intent(me, OrderFinish.class));
				// Finishing after starting OrderFinish means pressing back does not return to an
				// order that is already paid.
				finish();
			} else if ("2".equals(result)) {
				Toast.makeText(me, "订单已支付或已取消", Toast.LENGTH_SHORT).show();
			} else if ("3".equals(result)) {
				Toast.makeText(me, "余额不足，请选择现场支付", Toast.LENGTH_SHORT).show();
			} else if ("4".equals(result)) {
				Toast.makeText(me, "红包金额超出可用范围", Toast.LENGTH_SHORT).show();
			} else if ("5".equals(result)) {
				Toast.makeText(me, "优惠券不可用", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(me, "支付失败，请检查网络", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
