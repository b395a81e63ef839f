/*
 * Lets the user request a cash withdrawal against the locally stored balance. onCreate reads the
 * uid and balance from AppConfig. The withdraw button reads the four inputs, computes what the
 * balance would be after the requested amount, and runs a chain of checks. Only when every check
 * passes does it start MyTask, which calls WebServices.setExtract off the main thread. On a result
 * of "1", the computed remainder is saved back to AppConfig as the new balance and the screen
 * closes.
 */
package com.galsanix.iparent.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galsanix.iparent.R;
import com.galsanix.iparent.net.WebServices;
import com.galsanix.iparent.util.AppConfig;
import com.galsanix.iparent.util.Utils;

import java.math.BigDecimal;

/**
 * Amount extracted 提现
 */
public class ExtractActivity extends Activity implements View.OnClickListener {
	private ExtractActivity me;
	private AppConfig config;
	private EditText et_extract,//提现金额
					 et_bankacco,//提现银行账号
					 et_bankname,//银行卡开户支行名称
					 et_name;//提现账号名字
	/**
	 * price, bankacco, bankname and name are reread from the inputs on each tap. remain is
	 * recomputed at that same moment and is the value written to AppConfig on success.
	 */
	private String uid,price,bankacco,bankname,name,remain,balance;
	private ProgressDialog dialog;//加载对话框
	private boolean extract;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.extract_activity);
		
		me = this;
		config = AppConfig.getInstance();
		uid = config.getuid();//获取uid
		// The balance is read only once here, so a later change in AppConfig is not seen until the
		// screen is created again.
		balance = config.getBalance();
		
		extract = false;
		Utils utils = Utils.getInstance();
		dialog = utils.getDialog(me);
		
		initView();
		
	}

	private void initView() {
		//标题返回键，结束该界面
		LinearLayout ll_myaccount_back = (LinearLayout) findViewById(R.id.ll_myaccount_back);
		ll_myaccount_back.setOnClickListener(this);
		
		Button btn_extract = (Button) findViewById(R.id.btn_extract);//提现按钮
		btn_extract.setOnClickListener(me);
		
		et_extract = (EditText) findViewById(R.id.et_extract);//提现金额
		et_bankacco = (EditText) findViewById(R.id.et_bankacco);//提现银行账号
		et_bankname = (EditText) findViewById(R.id.et_bankname);//银行卡开户支行名称
		et_name = (EditText) findViewById(R.id.et_name);//提现账号名字
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_myaccount_back:
			finish();
			break;
		
		case R.id.btn_extract:
			//判断各输入框内容是否已填写
			bankacco = et_bankacco.getText().toString();//提现银行账号
			bankname = et_bankname.getText().toString();//银行卡开户支行名称
			price = et_extract.getText().toString();//提现金额
			name = et_name.getText().toString();//提现账号名字
			
			// Non-numeric balance text makes parseDouble throw.
			double balanceValue = Double.parseDouble(balance);
			//未填写金额时按0处理，由下方的判断提示用户
			double priceValue;
			try {
				priceValue = TextUtils.isEmpty(price) ? 0 : Double.parseDouble(price);
			} catch (NumberFormatException e) {
				//金额不是数字（如只有一个小数点）
				Toast.makeText(me, "请输入提现金额", Toast.LENGTH_SHORT).show();
				break;
			}
			// The remaining balance is worked out in decimal and saved as text; for example a
			// balance of 100 and an amount of 30.5 gives "69.5", 1.3 and 1.1 give "0.2".
			remain = BigDecimal.valueOf(balanceValue).subtract(BigDecimal.valueOf(priceValue)).toPlainString();//剩余钱数
			
			// The balance check comes first, so an amount above the balance is reported even when
			// other fields are blank. Account, branch, name and amount then follow in that order,
			// each with its own prompt.
			if (balanceValue>=priceValue) {
				if (!TextUtils.isEmpty(bankacco)) {
					if (!TextUtils.isEmpty(bankname)) {
						if (!TextUtils.isEmpty(name)) {
							if (!TextUtils.isEmpty(price)) {
								// The lower bound is strict: an amount of exactly 1 is rejected,
								// while 1.01 passes.
								if (Double.parseDouble(price)>1) {
									new MyTask().execute();
								} else {
									Toast.makeText(me, "提现金额必须大于1元", Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(me, "请输入提现金额", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(me, "请填写提现用户姓名", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(me, "请填写开户支行名称", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(me, "请填写提现银行账号", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(me, "您的账户余额不足，请重新填写提现金额。", Toast.LENGTH_SHORT).show();
			}
			
			break;

		default:
			break;
		}
	}

	
	//提现联网操作
	private class MyTask extends AsyncTask<Void, Void, String>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is shown on the main thread just before the background call starts.
			dialog.show();//加载对话框显示
		}

		@Override
		protected String doInBackground(Void... params) {
			// The amount is sent as the text the user typed, not as the parsed number.
			return WebServices.setExtract(uid, name, bankacco, price, bankname);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.dismiss();//加载对话框消失
			// Calling equals on the literal means a null result falls into the failure branch
			// instead of throwing.
			if ("1".equals(result)) {
				// The value saved is remain from the tap that started this task, so the stored
				// balance matches the amount that was submitted.
				config.saveConfig("balance", remain);//将新账户余额保存到本地
				Toast.makeText(me, "提现成功，您的提现金额将在两个工作日内到账，请稍候。。。", Toast.LENGTH_SHORT).show();
				extract = false;
				finish();
			} else {
				Toast.makeText(me, "出现未知原因，提现失败！", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
