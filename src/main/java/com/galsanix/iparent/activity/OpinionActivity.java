/*
 * Collects a feedback message and submits it with the user's uid. Tapping the text area focuses
 * the field and toggles the soft keyboard; the submit button runs MyTask, which shows the shared
 * progress dialog, sends the text through WebServices.sendOpinion, then dismisses the dialog and
 * reports the outcome.
 */
package com.galsanix.iparent.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galsanix.iparent.R;
import com.galsanix.iparent.net.WebServices;
import com.galsanix.iparent.util.AppConfig;
import com.galsanix.iparent.util.Utils;

public class OpinionActivity extends Activity implements View.OnClickListener {

	private OpinionActivity me;
	private LinearLayout ll_opinion_back;
	private Button btn_opinion_login;
	private EditText et_opinion;
	private ProgressDialog dialog;
	private String uid;
	private Utils util;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.opinion_activity);
		me=this;
		AppConfig config=AppConfig.getInstance();
		uid=config.getuid();
		util=Utils.getInstance();
		// Progress dialog from Utils, shown in onPreExecute and dismissed in onPostExecute.
		dialog=util.getDialog(me);
		initView();
	}

	private void initView() {
		ll_opinion_back=(LinearLayout) findViewById(R.id.ll_opinion_back);
		ll_opinion_back.setOnClickListener(this);
		RelativeLayout rl_opinion=(RelativeLayout) findViewById(R.id.rl_opinion);
		rl_opinion.setOnClickListener(this);
		et_opinion=(EditText) findViewById(R.id.et_opinion);
		btn_opinion_login=(Button) findViewById(R.id.btn_opinion_login);
		btn_opinion_login.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_opinion_back:
			finish();
			break;
		case R.id.rl_opinion:
			et_opinion.requestFocus();
			InputMethodManager imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// toggleSoftInput shows the keyboard when hidden and hides it when shown, so a second
			// tap closes it.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.btn_opinion_login:
			// Each tap starts a new task and a new request.
			new MyTask().execute();
			break;

		default:
			break;
		}
		
	}
	private class MyTask extends AsyncTask<Void, Void, Integer>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
			
		}
		@Override
		protected Integer doInBackground(Void... params) {
			// The text is read and sent as typed; no check rejects an empty message.
			String opinion=et_opinion.getText().toString();
			return WebServices.sendOpinion(opinion,uid);
		}
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// Only 1 counts as success and closes the screen; every other value is reported as a
			// network failure.
			if (1==result) {
				Toast.makeText(me, "提交成功，感谢您的宝贵意见！", Toast.LENGTH_SHORT).show();
				finish();
			}else {
				Toast.makeText(me, "提交失败，请检查网络", Toast.LENGTH_SHORT).show();
			}
		}
		
	}
}
