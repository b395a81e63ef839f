/*
 * A top-up screen that reads an amount and one of two channels, then calls Billing.pay directly
 * from the click handler and uses its boolean result. onCheckedChanged keeps the two checkboxes
 * mutually exclusive. Tapping the WeChat row toggles its box, which goes through the same
 * listener.
 */
package com.galsanix.iparent.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import billing.Billing;

import com.galsanix.iparent.R;

/**
 * 账户充值：填写金额，选择微信或支付宝（只能选一个）后支付，结果显示在 tv_wxpay
 */
public class PayActivity extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	private PayActivity me;
	private EditText et_pay;//充值金额
	private CheckBox cb_cz_wxpay,//微信支付
					 cb_cz_zfbpay;//支付宝支付
	private TextView tv_wxpay;//支付结果

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_activity);
		me = this;
		initView();
	}

	private void initView() {
		LinearLayout ll_myaccount_back = (LinearLayout) findViewById(R.id.ll_myaccount_back);
		ll_myaccount_back.setOnClickListener(this);
		et_pay = (EditText) findViewById(R.id.et_pay);
		RelativeLayout rl_wx_1 = (RelativeLayout) findViewById(R.id.rl_wx_1);
		rl_wx_1.setOnClickListener(this);
		cb_cz_wxpay = (CheckBox) findViewById(R.id.cb_cz_wxpay);
		cb_cz_wxpay.setOnCheckedChangeListener(this);
		cb_cz_zfbpay = (CheckBox) findViewById(R.id.cb_cz_zfbpay);
		cb_cz_zfbpay.setOnCheckedChangeListener(this);
		Button btn_pay_pay = (Button) findViewById(R.id.btn_pay_pay);
		btn_pay_pay.setOnClickListener(this);
		tv_wxpay = (TextView) findViewById(R.id.tv_wxpay);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// 两种支付方式互斥
		if (isChecked) {
			(buttonView == cb_cz_wxpay ? cb_cz_zfbpay : cb_cz_wxpay).setChecked(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_myaccount_back:
			finish();
			break;
		case R.id.rl_wx_1:
			// Toggling the box fires onCheckedChanged, which clears Alipay when WeChat becomes
			// checked.
			cb_cz_wxpay.setChecked(!cb_cz_wxpay.isChecked());
			break;
		case R.id.btn_pay_pay:
			String amount = et_pay.getText().toString().trim();
			double money;
			try {
				// The amount is parsed only to validate it; the trimmed text is what gets sent, so
				// "50.00" goes out as "50.00".
				money = Double.parseDouble(amount);
			} catch (NumberFormatException e) {
				money = 0;
			}
			// Empty, non-numeric, zero and negative entries all stop here with the same prompt.
			if (money <= 0) {
				Toast.makeText(me, "请输入充值金额", Toast.LENGTH_SHORT).show();
				break;
			}
			String channel;
			// WeChat is checked first, although the listener already keeps at most one box
			// checked.
			if (cb_cz_wxpay.isChecked()) {
				channel = Billing.WECHAT;
			} else if (cb_cz_zfbpay.isChecked()) {
				channel = Billing.ALIPAY;
			} else {
				Toast.makeText(me, "请选择支付方式", Toast.LENGTH_SHORT).show();
				break;
			}
			// The message depends only on the boolean returned by Billing.pay, and the same text
			// goes to tv_wxpay and to a toast.
			String answer = Billing.pay(me, channel, amount) ? "支付成功" : "支付未完成，余额没有变化";
			tv_wxpay.setText(answer);
			Toast.makeText(me, answer, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
