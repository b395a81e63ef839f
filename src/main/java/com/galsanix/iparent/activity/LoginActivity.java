/*
 * Signs a user in either with a phone number plus an SMS code or with an account name plus a
 * password; tapping tv_login_change switches between the two by setting loginMode. onCreate loads
 * the private "config" preferences into the AppConfig singleton and reads the caller's "ui" extra.
 * onClick checks the input, then the MyAuthcode task or a background thread calls WebServices. A
 * result of 1 saves the isLogin flag and opens HomeActivity, and TimeCount locks the code button
 * for a countdown after a code is sent.
 */
package com.galsanix.iparent.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galsanix.iparent.R;
import com.galsanix.iparent.net.WebServices;
import com.galsanix.iparent.util.AppConfig;
import com.galsanix.iparent.util.Logger;
import com.galsanix.iparent.util.Utils;

import java.util.regex.Pattern;

/**
 * Login screen with two modes chosen by loginMode: "phone" signs in with a phone number and an SMS code,
 * "pwd" with an account name and a password.
 */
public class LoginActivity extends Activity implements View.OnClickListener {

	private TextView tv_my_back, tv_user_agreement, tv_us, tv_login_change;
	private Button btn_my_authcode;// 获取验证码按钮
	private Button btn_my_login;// 登录
	private EditText et_my_number;// 输入电话号码的框
	private EditText et_my_authcode;// 输入验证码的框
	private String number;// 电话号码
	private String authcode;// 验证码
	/**
	 * Holds this activity so the anonymous runnables and inner tasks can pass it as a Context.
	 */
	private LoginActivity me;
	private AppConfig config;
	private CheckBox cb_user_agreement;
	private ProgressDialog progDialog;
	private Utils util;
	/**
	 * Built once in onCreate and sent with every code request and phone login.
	 */
	private String source;
	/**
	 * Only the value "doorto" changes behaviour: it keeps the cached "item" setting after a
	 * successful login.
	 */
	private String ui;// 判断是哪个界面跳过来的

	/**
	 * Holds "phone" or "pwd"; btn_my_login treats any value other than "phone" as password mode.
	 */
	private String loginMode = "phone";// 判断是手机号码登录
	private LinearLayout ll_login_yz;
	private RelativeLayout rl_login_pwd;
	private EditText et_my_pwd;
	private String pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity_layout);
		// 拿到配置的对象
		SharedPreferences preferences = getSharedPreferences("config",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		config = AppConfig.getInstance();
		// Gives the preferences and their editor to the AppConfig singleton, which the login paths
		// later write through saveConfig.
		config.initConfig(preferences, editor);
		
		Intent intent = getIntent();
		// Expects the launching intent to carry extras; a missing "ui" value is null, which the
		// "doorto".equals checks accept.
		ui = intent.getExtras().getString("ui");
		Logger.i("ui",ui);
		me = this;
		source = "Android" + AppConfig.packgeName;
		progDialog = Utils.getInstance().getDialog(me);
		util = Utils.getInstance();
		tv_my_back = (TextView) findViewById(R.id.tv_my_back);
		tv_user_agreement = (TextView) findViewById(R.id.tv_user_agreement);
		tv_user_agreement.setOnClickListener(me);
		cb_user_agreement = (CheckBox) findViewById(R.id.cb_user_agreement);
		et_my_number = (EditText) findViewById(R.id.et_my_number);
		et_my_authcode = (EditText) findViewById(R.id.et_my_authcode);
		btn_my_authcode = (Button) findViewById(R.id.btn_my_authcode);
		btn_my_login = (Button) findViewById(R.id.btn_my_login);
		tv_my_back.setOnClickListener(this);
		btn_my_authcode.setOnClickListener(this);
		btn_my_login.setOnClickListener(this);

		ll_login_yz = (LinearLayout) findViewById(R.id.ll_login_yz);
		rl_login_pwd = (RelativeLayout) findViewById(R.id.rl_login_pwd);
		et_my_pwd = (EditText) findViewById(R.id.et_my_pwd);
		tv_us = (TextView) findViewById(R.id.tv_us);
		tv_login_change = (TextView) findViewById(R.id.tv_login_change);
		tv_login_change.setOnClickListener(me);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_my_back:// 返回首页
			startActivity(new Intent(me, HomeActivity.class));
			finish();
			break;
		case R.id.btn_my_authcode:// 点击获取验证码
			number = et_my_number.getText().toString();
			Logger.i("number", number);
			// The phone check runs before the network check, so no request is sent for a malformed
			// number or while offline.
			if (util.checkPhone(number)) {//验证手机号码
				if (Utils.getInstance().checkNetworkInfo(me)) {
					new MyAuthcode().execute();// 异步请求,返回是否成功
				} else {
					Toast.makeText(me, "网络无法使用，请链接网络", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getApplicationContext(), "您的手机号码有误，请检查",
						Toast.LENGTH_LONG).show();
			}
			break;

		case R.id.tv_user_agreement:// 查看客户协议条款
			Intent intent = new Intent(me, AgreementActivity.class);
			startActivityForResult(intent, 100);
			break;
		case R.id.btn_my_login:// 点击登录
			if (loginMode.equals("phone")) {
				number = et_my_number.getText().toString();
				authcode = et_my_authcode.getText().toString();
				if (util.checkPhone(number)) {// 判断是否是正确的手机号码
					if (!authcode.equals("")) {// 判断是否有验证码
						// WebServices.login blocks on the network, so it runs off the UI thread
						// and each toast is posted back through runOnUiThread.
						new Thread(new Runnable() {
							@Override
							public void run() {
								// 进行网络请求，验证手机号和验证码是否正确
								int i = WebServices.login(number, authcode, me,
										source);
								// Result codes: 1 is success, 3 is a wrong phone or code, 4 is a
								// network error; any other value shows nothing.
								if (i == 1) {
									// 验证成功，保存已经登陆状态
									config.saveConfig("isLogin", true);
									// Both branches open HomeActivity; only callers other than
									// "doorto" also clear the cached "item" setting.
									if ("doorto".equals(ui)) {
										startActivity(new Intent(me,
												HomeActivity.class));// 跳到首页
									} else {
										// 清空缓存选项
										config.saveConfig("item", null);
										
										startActivity(new Intent(me,
												HomeActivity.class));// 跳到首页
									}
									LoginActivity.this.finish();
								} else if (i == 3) {
									// 登陆失败，手机或者验证码错误
									runOnUiThread(() -> Toast.makeText(me, "手机或者验证码错误", Toast.LENGTH_SHORT).show());
								} else if (i == 4) {
									// 网络错误
									runOnUiThread(() -> Toast.makeText(me, "网络错误，请重新获取验证码", Toast.LENGTH_SHORT).show());
								}
							}
						}).start();
					} else {
						Toast.makeText(me, "验证码不能为空", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(me, "手机号码有误，请检查手机号码",
							Toast.LENGTH_SHORT).show();
				}
			} else {//账号密码登录
				number = et_my_number.getText().toString();
				pwd = et_my_pwd.getText().toString();
				Logger.i("-=-=-=-=", ""+(number.length()>4));
				// These log lines repeat the three account checks below and only record their
				// results.
				Logger.i("3213213", ""+Pattern.compile("^(([a-zA-Z0-9]|[_-]){4,20}|[\u4e00-\u9fa5]{2,10})+$").matcher(number).matches());
				Logger.i("23131", ""+!(Pattern.compile("^[0-9]*$").matcher(number).matches()));
				
				// Example: "abc_12" passes all three checks; "12345" matches the pattern but is
				// all digits, so it is rejected; "abc" fails the length check; a two-character
				// Chinese name matches the pattern but is shorter than 4.
				if (number.length()>=4&&Pattern.compile("^(([a-zA-Z0-9]|[_-]){4,20}|[\u4e00-\u9fa5]{2,10})+$").matcher(number).matches()&&!(Pattern.compile("^[0-9]*$").matcher(number).matches())) {//账号至少4位，满足格式检查，不能是纯数字
					// The password reuses the account pattern, so only letters, digits, "_", "-"
					// or Chinese characters pass: "abc123" is accepted, "abc!23" fails on "!",
					// "abc12" is too short.
					if (pwd.length()>=6&&Pattern.compile("^(([a-zA-Z0-9]|[_-]){4,20}|[\u4e00-\u9fa5]{2,10})+$").matcher(pwd).matches()) {//密码至少6位并且满足格式检查
						new Thread(new Runnable() {
							@Override
							public void run() {
								// 进行网络请求，验证账号和密码是否正确
								int i = WebServices.loginByPassword(number, pwd, me);
								// Same codes as the phone path: 1 success, 3 wrong account or
								// password, 4 network error.
								if (i == 1) {
									// 验证成功，保存已经登陆状态
									config.saveConfig("isLogin", true);
									if ("doorto".equals(ui)) {
										startActivity(new Intent(me, HomeActivity.class));// 跳到首页
									} else {
										// 清空缓存选项
										config.saveConfig("item", null);
										startActivity(new Intent(me, HomeActivity.class));// 跳到首页
									}
									LoginActivity.this.finish();
								} else if (i == 3) {
									// 登陆失败，账号或者密码错误
									runOnUiThread(() -> Toast.makeText(me, "账号或者密码错误", Toast.LENGTH_SHORT).show());
								} else if (i == 4) {
									// 网络错误
									runOnUiThread(() -> Toast.makeText(me, "网络错误，请重新登陆", Toast.LENGTH_SHORT).show());
								}
							}
						}).start();
					} else {
						Toast.makeText(me, "只支持6-20位字符,建议由字母、数字和符号两种以上组合。", Toast.LENGTH_LONG).show();	
					}
				} else {
					Toast.makeText(me, "只支持汉字、字母、数字、及“- ”“_”,4-20位字符的组合,不能是纯数字，但是可以是纯汉字和字母。", Toast.LENGTH_LONG).show();
				}
			}
			break;
		case R.id.tv_login_change://点击变换登陆类型
			// Going to password mode clears both the number and password fields; going back clears
			// only the number, so the code field keeps its text.
			if (loginMode.equals("phone")) {//手机登陆切换为账号登录,显示密码框
				ll_login_yz.setVisibility(View.GONE);
				rl_login_pwd.setVisibility(View.VISIBLE);
				tv_login_change.setText("点击切换为手机登录");
				tv_us.setText("用户名");
				et_my_number.setHint("请输入登录用户名");
				et_my_pwd.setText(null);
				et_my_number.setText(null);
				loginMode = "pwd";
			} else {
				//账号切换为手机登录
				ll_login_yz.setVisibility(View.VISIBLE);
				rl_login_pwd.setVisibility(View.GONE);
				tv_login_change.setText("点击切换为账号登录");
				tv_us.setText("手机号");
				et_my_number.setText(null);
				et_my_number.setHint("请输入登录手机号");
				loginMode = "phone";
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The agreement screen must return result code 100 with a "checked" extra of "true"; when
		// both codes are 100 the returned intent is read without a null check.
		if (requestCode == 100 && resultCode == 100
				&& data.getExtras().get("checked").equals("true")) {
			cb_user_agreement.setChecked(true);
		}
	}

	/**
	 * Shows progDialog while the code is requested; 1 starts the countdown and focuses the code
	 * field, 2 reports a network error and 0 reports an account problem.
	 */
	private class MyAuthcode extends AsyncTask<Void, Void, Integer> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progDialog.show();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			return WebServices.getAuthcode(number, me, source);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			progDialog.dismiss();
			if (result==1) {
				// 180000 ms with 1000 ms ticks keeps the button disabled for about three minutes,
				// counting down once per second.
				TimeCount time = new TimeCount(180000, 1000);
				time.start();
				Toast.makeText(me, "获取验证码成功", Toast.LENGTH_SHORT).show();
				
				et_my_authcode.requestFocus();// 获取焦点
			} else if (result==2) {
				Toast.makeText(me, "网络错误,请重新获取验证码", Toast.LENGTH_SHORT).show();
			} else if(result==0){
				Toast.makeText(me, "账号异常，请联系客服", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Runs the same phone login as an AsyncTask; on 1 it opens DoortoServiceActivity for "doorto"
	 * callers and HomeActivity otherwise, and codes 2 and 4 show toasts.
	 */
	private class MyLogin extends AsyncTask<Void, Void, Integer> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progDialog.show();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			return WebServices.login(number, authcode, me, source);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			progDialog.dismiss();
			if (result==1) {
				config.saveConfig("isLogin", true);// 保存已经登录的状态
				if ("doorto".equals(ui)) {
					startActivity(new Intent(me, DoortoServiceActivity.class));// 跳到上门服务选项

				} else {
					startActivity(new Intent(me, HomeActivity.class));// 跳到首页
				}
				finish();
			} else if (result==2) {// 验证码错误
				Looper.prepare();
				Toast.makeText(me, "手机或者验证码错误", Toast.LENGTH_SHORT).show();
				Looper.loop();
			} else if (result==4) {// 网络错误
				Looper.prepare();
				Toast.makeText(me, "网络错误，请重新获取验证码", Toast.LENGTH_SHORT).show();
				Looper.loop();
			}
		}
	}

	// 重新获取验证码的倒计时
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the original background and text and makes the button clickable again so a
			// new code can be requested.
			btn_my_authcode.setBackgroundResource(R.drawable.button_getyzm);
			btn_my_authcode.setText("获取验证码");
			btn_my_authcode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btn_my_authcode.setBackgroundResource(R.drawable.btn_grey);
			btn_my_authcode.setClickable(false);
			// Integer division drops the remainder: 179400 ms left shows 179 seconds.
			btn_my_authcode.setText("重新获取" + millisUntilFinished / 1000 + "秒");
		}
	}

}
