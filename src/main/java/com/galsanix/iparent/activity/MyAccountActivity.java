/*
 * Shows the user's account balance and a list of budget records. The balance comes from the
 * locally stored AppConfig value and is displayed immediately in initView. MyTask fetches the
 * records for the stored user id in the background and then either fills the list or reveals the
 * empty-state layout. The recharge and withdrawal buttons open their own screens and close this
 * one.
 */
package com.galsanix.iparent.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galsanix.iparent.R;
import com.galsanix.iparent.adapter.MyAccountAdapter;
import com.galsanix.iparent.info.MyAccountModel;
import com.galsanix.iparent.net.WebServices;
import com.galsanix.iparent.util.AppConfig;

import java.util.ArrayList;

/**
 * @describe 我的账户
 */
public class MyAccountActivity extends Activity implements View.OnClickListener {

	private LinearLayout ll_myaccount_back;
	private TextView tv_myaccount_balance;
	private TextView tv_myaccount_Recharge;
	private TextView tv_myaccount_drawings;
	private ListView listview_myaccount;
	private String balance;
	private AppConfig config;
	private MyAccountActivity me;
	private ArrayList<MyAccountModel> myAccounts;
	private LinearLayout ll_account_null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myaccount_activity);
		config = AppConfig.getInstance();
		/*配置文件读取余额*/
		balance = config.getBalance();
		me = this;
		/*初始化控件*/
		initView();
		/*后台线程*/
		new MyTask().execute();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		ll_myaccount_back = (LinearLayout) findViewById(R.id.ll_myaccount_back);
		ll_myaccount_back.setOnClickListener(this);
		tv_myaccount_balance = (TextView) findViewById(R.id.tv_myaccount_balance);
		// Shows the stored balance from config; nothing in this screen refreshes it from the
		// server.
		tv_myaccount_balance.setText(balance);
		tv_myaccount_Recharge = (TextView) findViewById(R.id.tv_myaccount_Recharge);
		tv_myaccount_Recharge.setOnClickListener(this);
		tv_myaccount_drawings = (TextView) findViewById(R.id.tv_myaccount_drawings);
		tv_myaccount_drawings.setOnClickListener(this);
		listview_myaccount = (ListView) findViewById(R.id.listview_myaccount);
		ll_account_null = (LinearLayout) findViewById(R.id.ll_account_null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_myaccount_back:
			finish();
			break;
		case R.id.tv_myaccount_Recharge:
			// Because this activity finishes, returning from the recharge or withdrawal screen
			// does not land here; reopening it rereads the balance from config.
			startActivity(new Intent(me, PayActivity.class));
			finish();
			break;
		case R.id.tv_myaccount_drawings:
			startActivity(new Intent(me, ExtractActivity.class));
			finish();
			break;
		default:
			break;
		}
	}

	/*
	 * 网络请求，异步获取数据
	 */
	private class MyTask extends AsyncTask<Void, Void, ArrayList<MyAccountModel>> {

		@Override
		protected ArrayList<MyAccountModel> doInBackground(Void... params) {
			return WebServices.getBudgetItem(config.getuid());
		}

		@Override
		protected void onPostExecute(ArrayList<MyAccountModel> result) {
			super.onPostExecute(result);
			// Only a null result reveals the empty-state layout; an empty list just gets an
			// adapter with no rows.
			if (result == null) {
				ll_account_null.setVisibility(View.VISIBLE);
			} else {
				myAccounts = result;
				MyAccountAdapter accountAdapter = new MyAccountAdapter(me, myAccounts);
				listview_myaccount.setAdapter(accountAdapter);
			}
		}
	}
}
