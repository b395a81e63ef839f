/*
 * Adds a typed detail line to a base address passed in the "addAddress" extra, joined by one
 * space, for example "Base" plus "Room 5" gives "Base Room 5". The "address" config value picks
 * what the submit button does. "0" saves the address to the server and then stores it locally
 * under that same key. "1" saves it to the server and opens ServiceAddressActivity. "2" only
 * writes it to "address3" for the screen that started the flow. The title area resets the mode to
 * "1" and closes.
 */
package com.galsanix.iparent.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galsanix.iparent.R;
import com.galsanix.iparent.net.WebServices;
import com.galsanix.iparent.util.AppConfig;
import com.galsanix.iparent.util.Logger;
import com.galsanix.iparent.util.Utils;

public class AddressActivity extends Activity implements View.OnClickListener{

	private EditText et_address;
	private LinearLayout page_title_area_linear;
	private AppConfig config;
	/**
	 * Holds this activity as the click listener and as the Context for the tasks.
	 */
	private AddressActivity me;
	private String address;
	private String set_address;
	private String uid;
	private ProgressDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_layout);
		me=this;
		config=AppConfig.getInstance();
		uid = config.getuid();
		Utils utils = Utils.getInstance();
		dialog = utils.getDialog(AddressActivity.this);
		address=getIntent().getStringExtra("addAddress");
		initView();
	}
	
	private void initView(){
		((TextView)(findViewById(R.id.page_title_name_text))).setText("具体地址");
		page_title_area_linear=(LinearLayout)findViewById(R.id.page_title_area_linear);
		page_title_area_linear.setOnClickListener(me);
		TextView tv_address=(TextView)findViewById(R.id.tv_address);
		tv_address.setText(address);
		et_address=(EditText)findViewById(R.id.et_address);
		Button btn_address_submit=(Button)findViewById(R.id.btn_address_submit);
		btn_address_submit.setOnClickListener(me);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_address_submit:
			String mode=config.getAddress();
			Logger.i(mode,mode);
			if("0".equals(mode)){
				new MyOderTask().execute();
			}
			else if("1".equals(mode)){
				new MyTask().execute();
			}
			else if("2".equals(mode)){
				if(TextUtils.isEmpty(et_address.getText().toString())){
					// An empty detail still adds the trailing space, so the value is the base
					// address followed by " ".
					set_address=address+" ";
				}else{
					set_address=address+" "+et_address.getText().toString();
				}
				// No network call happens in this mode; the caller reads and clears "address3"
				// when it resumes.
				config.saveConfig("address3", set_address);
				finish();
			}
			// Any mode other than "0", "1" or "2" makes the submit tap do nothing.
			break;
		case R.id.page_title_area_linear:
			// Leaving by the title area puts the mode back to "1", so a later visit does not stay
			// in mode "2".
			config.saveConfig("address","1");
			finish();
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
			if(TextUtils.isEmpty(et_address.getText().toString())){
				set_address=address+" ";
			}else{
				set_address=address+" "+et_address.getText().toString();
			}
			// Returns the server result, where 0 means the save failed.
			return WebServices.setAddress(set_address,uid);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			dialog.dismiss();
			if (result == 0) {
				Toast.makeText(me, "出现未知错误，保存失败", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(me, "保存地址成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(me, ServiceAddressActivity.class);
				// Passes false for "order" to the next screen; this task is the mode "1" path.
				intent.putExtra("order", false);
				startActivity(intent);
				finish();
			}
		}
	}
	private class MyOderTask extends AsyncTask<Void, Void, Integer>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			if(TextUtils.isEmpty(et_address.getText().toString())){
				set_address=address+" ";
			}else{
				set_address=address+" "+et_address.getText().toString();
			}
			return WebServices.setAddress(set_address,uid);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			dialog.dismiss();
			if (result == 0) {
				Toast.makeText(me, "出现未知错误，保存失败", Toast.LENGTH_SHORT).show();
			} else {
				// The detail field is read again here on the UI thread to rebuild the same
				// combined string saved to the server.
				if(TextUtils.isEmpty(et_address.getText().toString())){
					set_address=address+" ";
					// Writes the address text into the "address" key, which replaces the mode
					// value that onClick read.
					config.saveConfig("address", set_address);
				}else{
					set_address=address+" "+et_address.getText().toString();
					config.saveConfig("address", set_address);
				}
				finish();
			}
		}
	}
	
}
