/*
 * Asks the user to confirm cancelling an order; the order number and the message text come from
 * the launching Intent. On confirm it either just closes, when the message is the fixed text
 * saying the appointment time has passed, or runs MyTask. MyTask shows the progress dialog, calls
 * WebServices.cancelConfirmOrder in the background, then toasts the outcome, sets result 40 and
 * finishes.
 */
package com.galsanix.iparent.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.galsanix.iparent.R;
import com.galsanix.iparent.net.WebServices;
import com.galsanix.iparent.util.AppConfig;
import com.galsanix.iparent.util.Utils;

public class CancelActivtyDialog extends Activity implements OnClickListener {
	private ProgressDialog dialog;
	private CancelActivtyDialog me;
	private String result,number;
	private AppConfig config;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cancel_order_dialog);
		me = this;
		Utils utils = Utils.getInstance();
		dialog = utils.getDialog(me);
		config = AppConfig.getInstance();
		Intent intent = getIntent();
		number = intent.getStringExtra("number");
		result = intent.getStringExtra("result");
		initView();
	}
	private void initView(){
		TextView tv_dialog_message = (TextView)findViewById(R.id.tv_dialog_message);
		tv_dialog_message.setText(result);
		TextView tv_dialog_confirm = (TextView)findViewById(R.id.tv_dialog_confirm);
		tv_dialog_confirm.setOnClickListener(this);
		TextView tv_dialog_cancel = (TextView)findViewById(R.id.tv_dialog_cancel);
		tv_dialog_cancel.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_dialog_confirm:
			// The message text itself decides whether cancelling is allowed: only an exact match
			// with the time-passed text skips the web call and closes the dialog.
			if (result.equals("当前时间已经超过预约时间，不允许取消订单，如有疑问请拨打4000000000")) {
				finish();
			}else{
				new MyTask().execute();
			}
			break;
		case R.id.tv_dialog_cancel:
			finish();
			break;
		}
	}
	private class MyTask extends AsyncTask<View, View, Integer>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
		@Override
		protected Integer doInBackground(View... params) {
			// The order number read in onCreate is the only input sent to the server.
			return WebServices.cancelConfirmOrder(number);
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// Only 1 counts as success and also stores isRefresh. Result 40 is set for both
			// outcomes, so the caller cannot tell them apart by the code.
			if (result==1) {
				config.saveConfig("isRefresh", true);
				Toast.makeText(me, "取消订单成功",Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(me, "取消订单失败", Toast.LENGTH_SHORT).show();
			}
			setResult(40);
			finish();
		}
	}
}
