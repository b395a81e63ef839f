/*
 * Shows the user's wallet: the balance stored in AppConfig as a formatted price, and a list of
 * records fetched by uid on a background task. The list is bound through MyPackgeAdapter, and when
 * the fetch returns null an empty-state layout is shown instead.
 */
package com.galsanix.iparent.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galsanix.iparent.R;
import com.galsanix.iparent.adapter.MyPackgeAdapter;
import com.galsanix.iparent.info.MyPackgeModel;
import com.galsanix.iparent.net.WebServices;
import com.galsanix.iparent.util.AppConfig;
import com.galsanix.iparent.util.Utils;

import java.util.ArrayList;

public class MyPackgeActivity extends Activity implements View.OnClickListener {

	private LinearLayout ll_mypackge_back,ll_packge_null;
	private TextView tv_packge_balance;
	private ListView listview_myaccount;
	private MyPackgeActivity me;
	private Utils utils;
	private String balance;
	private AppConfig config;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mypackge_activity);
		config=AppConfig.getInstance();
		// Balance comes from config only; it is not refreshed by the list fetch.
		balance=config.getPackge();
		me=this;
		utils=Utils.getInstance();
		initView();
		// Started after initView so onPostExecute finds the list and empty-state views already
		// bound.
		new MyTask().execute();
	}
	
	private void initView() {
		ll_mypackge_back=(LinearLayout) findViewById(R.id.ll_mypackge_back);
		ll_mypackge_back.setOnClickListener(this);
		tv_packge_balance=(TextView) findViewById(R.id.tv_packge_balance);
		// formatPriceToZ turns the stored balance string into the amount shown after the yuan
		// sign.
		String z = utils.formatPriceToZ(balance);
		tv_packge_balance.setText("￥"+z);
		listview_myaccount=(ListView) findViewById(R.id.listview_myaccount);
		ll_packge_null=(LinearLayout) findViewById(R.id.ll_packge_null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_mypackge_back:
			finish();
			break;

		default:
			break;
		}
		
	}

	private class MyTask extends AsyncTask<Void, Void, ArrayList<MyPackgeModel>>{

		@Override
		protected ArrayList<MyPackgeModel> doInBackground(Void... params) {
			return WebServices.getPackgeList(config.getuid());
		}
		@Override
		protected void onPostExecute(ArrayList<MyPackgeModel> result) {
			super.onPostExecute(result);
			// Only null shows the placeholder; an empty list still gets an adapter and simply
			// shows no rows.
			if (result==null) {
				ll_packge_null.setVisibility(View.VISIBLE);
			}else{
				MyPackgeAdapter packgeAdapter = new MyPackgeAdapter(me, result);
				listview_myaccount.setAdapter(packgeAdapter);
			}			
		}
		
	}
}
