/*
 * Shows a dialog-style activity whose title and message come from the launching Intent, and on
 * confirm runs the action that the title string selects. onCreate reads the extras and the user
 * id, and initView puts them on the views and wires both buttons. For the order titles, onClick
 * starts a background thread that calls WebServices and posts an outcome code to handler. For the
 * address title it returns result 10 at once. handler then dismisses the progress dialog, shows a
 * toast, sets result 40 and finishes, and on success also stores the isRefresh flag.
 */
package com.galsanix.iparent.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.galsanix.iparent.R;
import com.galsanix.iparent.activity.EvaluateActivity;
import com.galsanix.iparent.net.WebServices;
import com.galsanix.iparent.util.AppConfig;
import com.galsanix.iparent.util.Utils;

public class ActivtyDialog extends Activity implements OnClickListener {
	private ProgressDialog dialog;
	/**
	 * Holds this activity so the anonymous Runnable and Handler classes can pass it as a Context.
	 */
	private ActivtyDialog me;
	/**
	 * type comes from the "titel" extra and picks the action in onClick; number is passed to every
	 * web call; uid is used only by the order-confirm call.
	 */
	private String result,number,type,uid;
	private AppConfig config;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.order_detail_dialog);
		me = this;
		Utils utils = Utils.getInstance();
		dialog = utils.getDialog(me);
		config = AppConfig.getInstance();
		uid = config.getuid();
		Intent intent = getIntent();
		number = intent.getStringExtra("number");
		result = intent.getStringExtra("result");
		type = intent.getStringExtra("titel");
		
		initView();
	}
	private void initView(){
		TextView tv_dialog_message = (TextView)findViewById(R.id.tv_dialog_message);
		tv_dialog_message.setText(result);
		TextView tv_dialog_title = (TextView)findViewById(R.id.tv_dialog_title);
		tv_dialog_title.setText(type);
		TextView tv_dialog_confirm = (TextView)findViewById(R.id.tv_dialog_confirm);
		tv_dialog_confirm.setOnClickListener(this);
		TextView tv_dialog_cancel = (TextView)findViewById(R.id.tv_dialog_cancel);
		tv_dialog_cancel.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_dialog_confirm:
			// The progress dialog is shown before branching, so each branch must dismiss it later,
			// either in handler or, for the address title, right away.
			dialog.show();
			if("订单确认".equals(type)){
				// The network call runs off the UI thread and reports back only a Message code, so
				// all view work happens in handler: 1 for success, 0 otherwise.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						// Only a return of exactly 1 counts as success; any other value, for
						// example 0 or 2, sends code 0.
						int reslet = WebServices.orderFfirm(number,uid);
						if(reslet==1){
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
						}else{
							Message message = new Message();
							message.what =0;
							handler.sendMessage(message);
						}
					}
				}).start();
			}else if("修改评价".equals(type)){
				// The evaluation edit uses codes 2 for success and 3 for failure, so its outcomes
				// never collide with the confirm codes.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						int reslet = WebServices.alterEvaluate(number);
						if(reslet==1){
							Message message = new Message();
							message.what =2 ;
							handler.sendMessage(message);
						}else{
							Message message = new Message();
							message.what = 3;
							handler.sendMessage(message);
						}
					}
				}).start();
			}else if("删除订单".equals(type)){
				// Order deletion uses codes 4 for success and 5 for failure.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						int reslet = WebServices.deletOrder(number);
						if(reslet==1){
							Message message = new Message();
							message.what =4 ;
							handler.sendMessage(message);
						}else{
							Message message = new Message();
							message.what = 5;
							handler.sendMessage(message);
						}
					}
				}).start();
			}
			else if ("删除地址".equals(type)) {
				dialog.dismiss();
				Intent intent=new Intent();
				intent.putExtra("isOk", true);
				setResult(10,intent);
				finish();
			}
			
			break;
		case R.id.tv_dialog_cancel:
			finish();
			break;
		}
	}

	/**
	 * Maps each outcome code to its UI steps on the main thread. Every handled code sets result
	 * 40, so the caller sees the same code on success and failure and must rely on isRefresh to
	 * tell them apart.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				dialog.dismiss();
				Toast.makeText(me, "订单确认失败", Toast.LENGTH_SHORT).show();
				setResult(40);
				finish();
				break;
			case 1:
				// isRefresh is saved only for the success codes 1, 2 and 4.
				config.saveConfig("isRefresh", true);
				dialog.dismiss();
				Toast.makeText(me, "订单确认成功", Toast.LENGTH_SHORT).show();
				setResult(40);
				// After a successful confirmation, the evaluation screen opens for the same order
				// number before this dialog finishes.
				Intent in1=new Intent(me,EvaluateActivity.class);
				in1.putExtra("number", number);
				startActivity(in1);
				finish();
				break;
			case 2:
				config.saveConfig("isRefresh", true);
				dialog.dismiss();
				Toast.makeText(me, "评价修改成功", Toast.LENGTH_SHORT).show();
				setResult(40);
				finish();
				break;
			case 3:
				dialog.dismiss();
				Toast.makeText(me, "评价修改失败", Toast.LENGTH_SHORT).show();
				setResult(40);
				finish();
				break;
			case 4:
				config.saveConfig("isRefresh", true);
				dialog.dismiss();
				Toast.makeText(me, "删除订单成功", Toast.LENGTH_SHORT).show();
				setResult(40);
				finish();
				break;
			case 5:
				dialog.dismiss();
				Toast.makeText(me, "删除订单失败", Toast.LENGTH_SHORT).show();
				setResult(40);
				finish();
				break;
			default:
				break;
			}
		}
	};
}
