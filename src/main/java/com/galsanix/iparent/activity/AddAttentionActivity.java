/*
 * Collects a person's name, gender, birthday, relation, phone and address, then sends them to the
 * server to add a new watched person or update an existing one. Edit mode starts when a
 * MyAttentionModel arrives under the "attention" extra; the form is then prefilled and the button
 * shows the save label. The address is not typed here. Tapping it sets the shared "address" config
 * mode to "2" and opens AddressChooseActivity, and onResume picks up the result from the
 * "address3" config key. MyTask copies the form on the UI thread, posts it in the background, and
 * closes the screen on a nonzero result.
 */
package com.galsanix.iparent.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galsanix.iparent.R;
import com.galsanix.iparent.info.MyAttentionModel;
import com.galsanix.iparent.net.WebServices;
import com.galsanix.iparent.util.AppConfig;
import com.galsanix.iparent.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;

public class AddAttentionActivity extends Activity{
	private AppConfig config;
	private EditText et_name;
	private EditText et_phone;
	private EditText et_relation;
	private RadioButton rb_man;
	private RadioButton rb_woman;
	private Spinner sp_year;
	private Spinner sp_month;
	private Spinner sp_day;
	private TextView tv_address;
	private RadioGroup rg_gender;
	private Button btn_attention_add;
	private LinearLayout ll_name;
	private LinearLayout ll_phone;
	private LinearLayout ll_relation;
	private LinearLayout ll_attention_back;
	private ProgressDialog dialog;
	/**
	 * Holds this activity so the anonymous listeners and MyTask can use it as a Context.
	 */
	private AddAttentionActivity me;
	private MyAttentionModel attention;
	private ArrayList<String> dataDay;
	private ArrayAdapter<String> dayAdapter;
	/**
	 * Null in add mode; in edit mode it is copied from the passed model, and MyTask sends "" when
	 * it is null.
	 */
	private String attentionID;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addmyattention_activity);
		me = this;
		config = AppConfig.getInstance();
		// The intent must carry extras, since getExtras() is dereferenced directly; only the
		// "attention" parcel inside them may be missing.
		attention = (MyAttentionModel) me.getIntent().getExtras().getParcelable("attention");
		Utils utils = Utils.getInstance();
		dialog = utils.getDialog(AddAttentionActivity.this);
		initView();
		if(attention!=null){
			attentionID = attention.attentionID;
			et_name.setText(attention.name);
			et_name.setSelection(et_name.getText().length());
			et_name.requestFocus();
			// Any gender value other than the male label checks the woman button.
			if(attention.gender.equals("男")){
				rb_man.setChecked(true);
				rb_woman.setChecked(false);
			}else{
				rb_man.setChecked(false);
				rb_woman.setChecked(true);
			}
			if(attention.phone!=null){
				et_phone.setText(attention.phone);
			}
			if(attention.birthday!=null){
				// Expects a "yyyy-MM-dd" birthday, the same form MyTask builds, so there are
				// always three numeric parts.
				String[] strings = attention.birthday.split("-");
				// Converts the year into a list index, because the year list starts 119 years
				// before the current year Y: a birthday year of Y-65 gives index 54.
				sp_year.setSelection(Integer.parseInt(strings[0]) - (Calendar.getInstance().get(Calendar.YEAR) - 119));
				// Months and days are 1-based and zero-padded, so "03" parses to 3 and selects
				// index 2.
				sp_month.setSelection(Integer.parseInt(strings[1])-1);
				sp_day.setSelection(Integer.parseInt(strings[2])-1);
			}
			if(attention.relation!=null){
				et_relation.setText(attention.relation);
			}
			tv_address.setText(attention.address);
			
			// The button label also serves as the mode flag that the row click handlers compare
			// against.
			btn_attention_add.setText("保存");
		}else{
			btn_attention_add.setText("添加");
		}
		
	}
	
	private void initView() {
		ArrayList<String> dataYear=new ArrayList<String>();
		ArrayList<String> dataMonth=new ArrayList<String>();
		dataDay = new ArrayList<String>();
		sp_year = (Spinner) findViewById(R.id.sp_year);
		sp_month = (Spinner) findViewById(R.id.sp_month);
		sp_day = (Spinner) findViewById(R.id.sp_day);
		Calendar cal = Calendar.getInstance();
		// Builds 120 entries, from Y-119 up to the current year Y, oldest first.
		for(int i=0;i<120;i++){
			dataYear.add((cal.get(Calendar.YEAR)-119+i)+"");
		}
		ArrayAdapter<String> yearAdapter=new ArrayAdapter<String>(this, R.layout.select_age_item, dataYear);
		yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_year.setAdapter(yearAdapter);
		// Index 54 preselects year Y-65 as the default.
		sp_year.setSelection(54);
		for(int i=1;i<=12;i++){
			dataMonth.add(""+(i<10?("0"+i):i));
		}
		ArrayAdapter<String> monthAdapter=new ArrayAdapter<String>(this, R.layout.select_age_item, dataMonth);
		monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_month.setAdapter(monthAdapter);
		for (int i = 1; i <= 31; i++) {
			dataDay.add(""+(i<10?("0"+i):i));
		}
		dayAdapter=new ArrayAdapter<String>(this, R.layout.select_age_item, dataDay);
		dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_day.setAdapter(dayAdapter);
		// Rebuild the day list to match the length of the selected month
		sp_month.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				dataDay.clear();
				Calendar cal = Calendar.getInstance();
				// The selected year is needed so leap years are handled; for example, month
				// position 1 in a leap year gives 29 day entries.
				cal.set(Calendar.YEAR, Integer.valueOf(sp_year.getSelectedItem().toString()));
				cal.set(Calendar.MONTH,position);
				int dayofm = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
			    for (int i = 1; i <= dayofm; i++) {
					dataDay.add(""+(i<10?("0"+i):i));
				}
			    dayAdapter.notifyDataSetChanged();
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		et_name = (EditText) findViewById(R.id.et_name);
		rg_gender = (RadioGroup) findViewById(R.id.rg_gender);
		rb_man = (RadioButton) findViewById(R.id.rb_man);
		rb_woman = (RadioButton) findViewById(R.id.rb_woman);
		et_phone = (EditText) findViewById(R.id.et_phone);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_address.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mode "2" tells the address screens to hand the chosen address back through
				// "address3" and not save it to the server.
				config.saveConfig("address","2");
				Intent intent = new Intent(me, AddressChooseActivity.class);
				startActivity(intent);
			}
		});
		et_relation = (EditText) findViewById(R.id.et_relation);
		btn_attention_add = (Button) findViewById(R.id.btn_attention_add);
		ll_name = (LinearLayout) findViewById(R.id.ll_name);
		ll_name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// In add mode the row only focuses its field; in edit mode the cursor is first
				// moved past the prefilled text.
				if(btn_attention_add.getText().equals("添加")){
					et_name.requestFocus();
				}else{
					et_name.setSelection(et_name.getText().length());
					et_name.requestFocus();
				}
				
			}
		});
		ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
		ll_phone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(btn_attention_add.getText().equals("添加")){
					et_phone.requestFocus();
				}else{
					et_phone.setSelection(et_phone.getText().length());
					et_phone.requestFocus();
				}
			}
		});
		ll_relation = (LinearLayout) findViewById(R.id.ll_relation);
		ll_relation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(btn_attention_add.getText().equals("添加")){
					et_relation.requestFocus();
				}else{
					et_relation.requestFocus();
				}
			}
		});
		btn_attention_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Name and address are required, while the phone is checked only when it was
				// filled in, so an empty phone still submits.
				if (TextUtils.isEmpty(et_name.getText().toString())) {
					Toast.makeText(me, "关注人姓名不能为空", Toast.LENGTH_SHORT).show();
					et_name.requestFocus();
				}else if(TextUtils.isEmpty(tv_address.getText().toString())){
					Toast.makeText(me, "关注人地址不能为空", Toast.LENGTH_SHORT).show();
				}
				else if (!TextUtils.isEmpty(et_phone.getText().toString())) {
					boolean matches = Utils.getInstance().checkPhone(et_phone.getText().toString());
					if (!matches) {
						Toast.makeText(getApplicationContext(),
								"您的手机号码有误，请检查", Toast.LENGTH_LONG).show();// 手机号码
					} else {
						new MyTask().execute();

					}
				} else {
					new MyTask().execute();
				}
			}

			
		});
		ll_attention_back = (LinearLayout) findViewById(R.id.ll_attention_back);
		ll_attention_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private class MyTask extends AsyncTask<Void, Void, Integer>{
		private String name, gender, birthday, relation, phone, address;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
			// Copies every field on the UI thread, so doInBackground never touches the views.
			name = et_name.getText().toString();
			// Becomes an empty string when neither gender button is checked.
			gender = rb_man.isChecked() ? "男" : rb_woman.isChecked() ? "女" : "";
			birthday = sp_year.getSelectedItem() + "-" + sp_month.getSelectedItem() + "-" + sp_day.getSelectedItem();
			relation = et_relation.getText().toString();
			phone = et_phone.getText().toString();
			address = tv_address.getText().toString();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// attentionID 为空时新增
			return WebServices.setAttention(config.getuid(), attentionID == null ? "" : attentionID, name, gender,
					birthday, relation, phone, address);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// A result of 0 means failure and keeps the form open so the user can retry.
			if (result == 0) {
				Toast.makeText(me, "保存失败", Toast.LENGTH_SHORT).show();
			} else {
				finish();
			}
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Mode "2" means the user returned from the address chooser. The mode is reset to "1" and
		// "address3" is cleared, so a later resume does not reuse the result.
		if(config.getAddress().equals("2")){
			tv_address.setText(config.getAddress3());
			config.saveConfig("address","1");
			config.saveConfig("address3", null);
		}else if(attention!=null){
			tv_address.setText(attention.address);
		}
	}
}
