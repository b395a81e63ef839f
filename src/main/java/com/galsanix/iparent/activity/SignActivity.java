package com.galsanix.iparent.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galsanix.iparent.R;
import com.galsanix.iparent.net.WebServices;
import com.galsanix.iparent.util.AppConfig;
import com.galsanix.iparent.util.Logger;
import com.galsanix.iparent.util.Utils;
import com.galsanix.iparent.view.SigndDialog;

/***
 * @Description 签到页面
 * 
 */
public class SignActivity extends Activity {
	private SignActivity me;
	private AppConfig config;
	private ProgressDialog dialog;
	private ImageView iv_sign_qd;
	/**
	 * True only while the server reports the user has not signed in yet; it starts false, so taps
	 * before the check finishes do nothing.
	 */
	boolean canSign;

	/**
	 * The check task runs first; the sign button only acts once that check has set canSign to true.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_activity_layout);
		me = this;
		config = AppConfig.getInstance();
		Utils util = Utils.getInstance();
		dialog = util.getDialog(me);
		LinearLayout ll_sign_back = (LinearLayout) findViewById(R.id.ll_sign_back);
		ll_sign_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		iv_sign_qd = (ImageView) findViewById(R.id.iv_sign_qd);
		// 查看该用户是否签到
		new MyTask().execute();
		iv_sign_qd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 该用户未签到
				if (canSign) {
					new SignTask().execute();
				}

			}
		});
	}

	private class MyTask extends AsyncTask<Void, Void, Integer> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// 查看该用户是否签到
			return WebServices.getSign(config.getuid());
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			dialog.dismiss();
			Logger.i("result", "" + result);
			// The check returns 1 for not signed in and 2 for already signed in; any other value
			// leaves canSign and the image unchanged.
			if (result == 1) {
				Logger.i("result1", "" + result);
				iv_sign_qd = (ImageView) findViewById(R.id.iv_sign_qd);
				iv_sign_qd.setImageResource(R.drawable.sign_qd);// 签到样式
				canSign = true;
			} else if (result == 2) {
				Logger.i("result2", "" + result);
				iv_sign_qd.setImageDrawable(getResources().getDrawable(
						R.drawable.sign_yqd));// 已签到
				// 该用户已签到
				canSign = false;
			}
		}

	}

	private class SignTask extends AsyncTask<Void, Void, Integer> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// 用户签到
			return WebServices.setSign(config.getuid());
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// After a successful sign in, canSign goes false so a second tap sends no further request.
			if (result == 1) {
				iv_sign_qd.setImageDrawable(getResources().getDrawable(
						R.drawable.sign_yqd));
				// 用户已签到
				canSign = false;
				// 签到成功后弹出签到对话框
				startActivity(new Intent(me, SigndDialog.class));
			} else {
				Toast.makeText(me, "系统繁忙，请稍候再试...", Toast.LENGTH_LONG).show();
			}
		}

	}
}
