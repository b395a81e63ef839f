/*
 * Shows and edits the signed-in user's profile (avatar, display name, account, password and
 * default address), all loaded from AppConfig. When a stored account exists, the account and
 * password rows are read-only labels and the password row opens a change-password dialog; without
 * one, edit fields let the user enter both. The save button runs MyTask, which checks any new
 * credentials, posts the data through WebServices and, on success, writes name, icon and account
 * back into AppConfig. The avatar choice comes back through onActivityResult into icon1, and
 * onResume rebuilds the views so the new icon and address appear while keeping an unsaved name.
 */
package com.galsanix.iparent.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galsanix.iparent.R;
import com.galsanix.iparent.net.WebServices;
import com.galsanix.iparent.util.AppConfig;
import com.galsanix.iparent.util.Logger;
import com.galsanix.iparent.util.Utils;
import com.galsanix.iparent.view.ChangePWActivityDialog;
import com.galsanix.iparent.view.IconActivityDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyDataActivity extends Activity implements View.OnClickListener {

	/**
	 * Activity reference used as the Context inside listeners and the inner task, where this would
	 * mean the task.
	 */
	private MyDataActivity me;
	private LinearLayout ll_myaccount_back,ll_mydata_address;
	private RelativeLayout rl_mydata_icon,rl_mydata_account,rl_mydata_password,
		rl_mydata_name,rl_mydata_address;
	private TextView tv_mydata_account,tv_mydata_password,tv_mydata_address;
	private EditText et_mydata_name,et_mydata_account,et_mydata_password;
	private Button btn_mydata_save;
	
	private ImageView iv_mydata_icon;
	
	private AppConfig config;
	/**
	 * A null account means none has been set yet; that check decides which widgets show, what the
	 * account and password rows do on tap, and how MyTask validates.
	 */
	private String account,uid;
	/**
	 * icon1 is the avatar key that initView matches against man, wm, nan and nv; onActivityResult
	 * replaces it and MyTask sends and stores it.
	 */
	private String icon1,name,defaddress;

	/**
	 * Shared progress dialog from Utils, shown while MyTask runs.
	 */
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mydata_activity);
		me=this;
		config=AppConfig.getInstance();
		uid=config.getuid();
		icon1=config.getIcon1();
		Logger.i("icon1", icon1);
		name=config.getName();
		account=config.getAccount();
		
		Utils utils=Utils.getInstance();
		dialog=utils.getDialog(me);
		//地址
		defaddress=config.getDefaddress();
		// Must run after the config values above are read, since it writes them into the widgets.
		initView();
	}

	private void initView() {
		ll_myaccount_back=(LinearLayout) findViewById(R.id.ll_myaccount_back);
		ll_myaccount_back.setOnClickListener(this);
		
		rl_mydata_icon=(RelativeLayout) findViewById(R.id.rl_mydata_icon);	
		rl_mydata_icon.setOnClickListener(this);
		
		rl_mydata_account=(RelativeLayout) findViewById(R.id.rl_mydata_account);
		rl_mydata_account.setOnClickListener(this);
		tv_mydata_account=(TextView) findViewById(R.id.tv_mydata_account);
		et_mydata_account=(EditText) findViewById(R.id.et_mydata_account);
		// A stored account is shown as a fixed label; with none, the edit field is shown so the
		// user can enter one.
		if (account!=null) {
			tv_mydata_account.setText(account);
			tv_mydata_account.setVisibility(View.VISIBLE);
			et_mydata_account.setVisibility(View.GONE);
		}else {
			tv_mydata_account.setVisibility(View.GONE);
			et_mydata_account.setVisibility(View.VISIBLE);
		}
		
		
		rl_mydata_password=(RelativeLayout) findViewById(R.id.rl_mydata_password);
		rl_mydata_password.setOnClickListener(this);
		tv_mydata_password=(TextView) findViewById(R.id.tv_mydata_password);
		et_mydata_password=(EditText) findViewById(R.id.et_mydata_password);
		// Same rule for the password: an existing account only offers a change link, a new one
		// needs a typed password.
		if (account!=null) {
			tv_mydata_password.setText("点击修改密码");
			tv_mydata_password.setVisibility(View.VISIBLE);
			et_mydata_password.setVisibility(View.GONE);
		}else {
			tv_mydata_password.setVisibility(View.GONE);
			et_mydata_password.setVisibility(View.VISIBLE);
		}
		
		rl_mydata_name=(RelativeLayout) findViewById(R.id.rl_mydata_name);
		rl_mydata_name.setOnClickListener(this);
		
		rl_mydata_address=(RelativeLayout) findViewById(R.id.rl_mydata_address);
		iv_mydata_icon=(ImageView) findViewById(R.id.iv_mydata_icon);
		// Any other key leaves the layout's default image.
		if (icon1.equals("man")) {
			iv_mydata_icon.setImageResource(R.drawable.icon_man);			
		}else if (icon1.equals("wm")) {
			iv_mydata_icon.setImageResource(R.drawable.icon_wm);
		}else if (icon1.equals("nan")) {
			iv_mydata_icon.setImageResource(R.drawable.icon_nan);
		}else if (icon1.equals("nv")) {
			iv_mydata_icon.setImageResource(R.drawable.icon_nv);
		}
		et_mydata_name=(EditText) findViewById(R.id.tv_mydata_name);
		// Filled from name, which onResume first reads back from this field, so typed text
		// survives the rebuild.
		et_mydata_name.setText(name);
		
		ll_mydata_address=(LinearLayout) findViewById(R.id.ll_mydata_address);
		ll_mydata_address.setOnClickListener(this);
		
		tv_mydata_address=(TextView) findViewById(R.id.tv_mydata_address);
		tv_mydata_address.setText(defaddress);
		btn_mydata_save=(Button) findViewById(R.id.btn_mydata_save);
		btn_mydata_save.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_myaccount_back:
			finish();
			break;
		case R.id.rl_mydata_icon://头像
			Intent intent=new Intent(me,IconActivityDialog.class);
			// Request code 30 must match onActivityResult, which also requires the dialog to
			// answer with result code 30.
			startActivityForResult(intent, 30);
			break;
		case R.id.rl_mydata_name://输入姓名
			et_mydata_name.requestFocus();
			// Put the cursor after the existing text before raising the keyboard.
			et_mydata_name.setSelection(et_mydata_name.getText().toString().length());
			InputMethodManager imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.rl_mydata_account:
			// Only a user without an account can type one; otherwise the tap does nothing.
			if (account==null) {
				et_mydata_account.setFocusable(true);
				et_mydata_account.setFocusableInTouchMode(true);
				et_mydata_account.requestFocus();
			}
			break;
		case R.id.rl_mydata_password:
			if (account==null) {
				et_mydata_password.setFocusable(true);
				et_mydata_password.setFocusableInTouchMode(true);
				et_mydata_password.requestFocus();
			}else {
				startActivity(new Intent(me, ChangePWActivityDialog.class));
			}
			break;
		case R.id.ll_mydata_address://地址
			Intent in = new Intent(this,ServiceAddressActivity.class);
			// Passes order=false; when this screen returns, onResume reloads the default address
			// from config.
			in.putExtra("order", false);
			startActivity(in);
			break;	
		case R.id.btn_mydata_save://保存
			new MyTask().execute();
			break;	
		default:
			break;
		}
	}
	
	/**
	 * 提交信息
	 */
	private class MyTask extends AsyncTask<Void, Void, Integer>{

		/**
		 * Form values captured in doInBackground and reused in onPostExecute to update config.
		 */
		private int result;
		private String name;
		private String account1;
		private String password1;
		private String tvaccount;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
		@Override
		protected Integer doInBackground(Void... params) {
			tvaccount=tv_mydata_account.getText().toString();
			name=et_mydata_name.getText().toString();
			account1=et_mydata_account.getText().toString();
			password1=et_mydata_password.getText().toString();
			// With an existing account the locals shadow the field, so saveData receives null for
			// account and password along with name and icon1.
			if (account != null) {
				String account=null,password=null;
				result=WebServices.saveData(uid, name, icon1, account, password);
			}else {
				Pattern p = Pattern
						.compile("^(([a-zA-Z0-9]|[_-]){4,20}|[\u4e00-\u9fa5]{2,10})+$");
				Matcher m = p.matcher(account1);
				// Matches strings made only of digits, used to reject all-digit accounts.
				Pattern p1 = Pattern.compile("^[0-9]*$");
				Matcher m1 = p1.matcher(account1);
				
				Pattern p2 = Pattern
						.compile("^(([a-zA-Z0-9]|[_-]){4,20}|[\u4e00-\u9fa5]{2,10})+$");
				Matcher m2 = p2.matcher(password1);
				// Code 3 marks a bad account, e.g. abc is too short and 12345 is all digits; code
				// 4 marks a password under 6 characters or failing p2, e.g. abc12. These codes are
				// set locally and no request is made.
				if (account1.length()<4 || !m.matches() || m1.matches()) {
					result=3;
				}else if (password1.length()<6 ||  
						!m2.matches()){
					result=4;
				}else {
					result=WebServices.saveData(uid, name, icon1, account1, password1);
				}
			}
			
			return result;
		}
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// 0 and 1 come from saveData, 3 and 4 from the checks above; any other value shows
			// nothing and leaves the screen open.
			if (result==0) {
				Toast.makeText(me, "保存失败。。。", Toast.LENGTH_SHORT).show();
			}else if (result==1) {
				config.saveConfig("name", name);
				config.saveConfig("icon1", icon1);
				// Store the label text when an account already existed, otherwise the newly
				// entered account.
				if (account != null) {
					config.saveConfig("account", tvaccount);	
				}else {
					config.saveConfig("account", account1);
				}
				Toast.makeText(me, "保存成功", Toast.LENGTH_SHORT).show();
				finish();
			}else if (result==3) {
				Toast.makeText(me, "只支持汉字、字母、数字、及“-”“_”,4-20位字符的组合,不能是纯数字，但是可以是纯汉字和字母。", Toast.LENGTH_LONG).show();
			}else if (result==4) {
				Toast.makeText(me, "只支持6-20位字符,建议由字母、数字和符号两种以上组合。", Toast.LENGTH_LONG).show();
			}
			
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		//地址
		defaddress=config.getDefaddress();
		//保留尚未保存的姓名
		name=et_mydata_name.getText().toString();
		// Rebuilds the views so an address or icon1 changed meanwhile appears; name was read from
		// the field just before, so initView's setText keeps the user's unsaved edit. On first
		// start this follows onCreate, so initView runs twice.
		initView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Android delivers results before onResume, so the icon1 stored here is drawn by the
		// initView call there; a cancel or any other code keeps the old icon.
		if (resultCode==30 && requestCode==30) {
			Bundle bundle=data.getExtras();
			icon1=bundle.getString("icon1");
			Logger.i("icon1", icon1);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
