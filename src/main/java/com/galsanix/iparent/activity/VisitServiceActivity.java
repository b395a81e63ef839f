/*
 * Lets a user book a home visit: they pick one of four gift categories and, in some categories,
 * the items inside it, then a service time, an address and a contact, and the order is sent to the
 * server. initRl writes the current package price into the first frequency slot as "N元", and the
 * submit step turns that price back into a package type and id. Address state is shared through
 * AppConfig and pickedAddress, and onResume redraws it each time the screen returns from the
 * address picker. A successful send opens the payment screen and closes this one.
 */
package com.galsanix.iparent.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import com.galsanix.iparent.info.OrderItem;
import com.galsanix.iparent.net.WebServices;
import com.galsanix.iparent.util.AppConfig;
import com.galsanix.iparent.util.Logger;
import com.galsanix.iparent.util.ShowLog;
import com.galsanix.iparent.util.Utils;
import com.galsanix.iparent.view.CopyOfDatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 发起预约
 */
public class VisitServiceActivity extends Activity implements View.OnClickListener{

	/**
	 * The activity itself, kept so that inner classes and listeners can pass it as the Context and
	 * the click listener; set first thing in onCreate.
	 */
	private VisitServiceActivity me;
	private TextView page_title_name_text;
	private RelativeLayout rl_visit1,rl_visit2,rl_visit3,rl_visit4;
	private RelativeLayout rl_doorto_contacts, rl_doorto_phone;
	private RelativeLayout doorto_service_address,doorto_send1,doorto_send2,doorto_send3,doorto_send4;
	private RelativeLayout rl_visit_wp1,rl_visit_wp2,rl_visit_wp3;

	private TextView tv_servercontent,doorto_time_txt;
	private ImageView iv_visit_gou1,iv_visit_gou2,iv_visit_gou3;
	/**
	 * Selected category tab, 0 to 3, written only by the rl_visit1..rl_visit4 cases. The three
	 * item-row cases read it to decide what a tap means.
	 */
	private int category = 0;
	private TextView tv_visit1,tv_visit2,tv_visit3,tv_visit4;
	//联系人
	private EditText tv_doorto_contacts;
	private Button doorto_send_layout;
	//联系电话
	private EditText tv_doorto_con_phone;
	private RelativeLayout doorto_service_time_relative;
	private TextView doorto_address_txt,tv_order_address;
	private TextView doorto_send_time1,doorto_send_time2,doorto_send_time3,doorto_send_time4;
	private TextView doorto_send_price1,doorto_send_price2,doorto_send_price3,doorto_send_price4;
	/**
	 * Index 0 to 3 of the highlighted frequency slot, set by the doorto_send1..doorto_send4 cases.
	 */
	private int selectedSlot = 0;
	private EditText et_remark;

	/**
	 * Created once in onCreate and reused; each submit overwrites its fields before sending, so a
	 * later submit never carries values from an earlier one, except type and typeID when the price
	 * matches no entry in the table.
	 */
	private OrderItem order;
	private ProgressDialog dialog;
	private AppConfig config;
	/**
	 * pickedTime is the last formatted picker value, even one that was rejected; item is the extra
	 * received from the caller and is passed on to the details screen and the order.
	 */
	private String pickedTime,item;

	/**
	 * Reads the "item" extra, builds the progress dialog and an empty order, then wires the views.
	 * initView must come after config is set, because it prefills the contact fields from config.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visit_service_layout);
		me= this;
		config = AppConfig.getInstance();
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Both branches read the same extra. When the user is not logged in, the item is also
		// saved in config under "item", so it is stored before the login detour that the address
		// taps can start.
		if(!config.getIslogin()){
			item = bundle.getString("item");
			config.saveConfig("item", item);
		}else{
		    item = bundle.getString("item");
		}
		
		Utils utils = Utils.getInstance();
		dialog = utils.getDialog(me);
		order = new OrderItem();
		initView();
	}
	
	/**
	 * Binds every view and attaches the listeners; me and this are the same object here. It ends
	 * with the default 140 price, which matches the first category tab.
	 */
	private void initView(){
		page_title_name_text = (TextView) findViewById(R.id.page_title_name_text);
		page_title_name_text.setText("发起预约");
		LinearLayout page_title_doorto_back = (LinearLayout) findViewById(R.id.page_title_doorto_back);
		page_title_doorto_back.setOnClickListener(me);
		RelativeLayout rl_doorto_data = (RelativeLayout) findViewById(R.id.rl_doorto_data);
		rl_doorto_data.setOnClickListener(me);
		
		tv_visit1 = (TextView) findViewById(R.id.tv_visit1);
		tv_visit2 = (TextView) findViewById(R.id.tv_visit2);
		tv_visit3 = (TextView) findViewById(R.id.tv_visit3);
		tv_visit4 = (TextView) findViewById(R.id.tv_visit4);
		
		tv_servercontent = (TextView) findViewById(R.id.tv_servercontent);
		tv_servercontent.setOnClickListener(me);

		rl_visit1 = (RelativeLayout) findViewById(R.id.rl_visit1);
		rl_visit2 = (RelativeLayout) findViewById(R.id.rl_visit2);
		rl_visit3 = (RelativeLayout) findViewById(R.id.rl_visit3);
		rl_visit4 = (RelativeLayout) findViewById(R.id.rl_visit4);
		rl_visit_wp1 = (RelativeLayout) findViewById(R.id.rl_visit_wp1);
		rl_visit_wp2 = (RelativeLayout) findViewById(R.id.rl_visit_wp2);
		rl_visit_wp3 = (RelativeLayout) findViewById(R.id.rl_visit_wp3);
		rl_visit_wp1.setOnClickListener(me);
		rl_visit_wp2.setOnClickListener(me);
		rl_visit_wp3.setOnClickListener(me);
		iv_visit_gou1 = (ImageView) findViewById(R.id.iv_visit_gou1);
		iv_visit_gou2 = (ImageView) findViewById(R.id.iv_visit_gou2);
		iv_visit_gou3 = (ImageView) findViewById(R.id.iv_visit_gou3);

		rl_visit1.setOnClickListener(me);
		rl_visit2.setOnClickListener(me);
		rl_visit3.setOnClickListener(me);
		rl_visit4.setOnClickListener(me);
		et_remark = (EditText) findViewById(R.id.et_remark);	
		doorto_service_time_relative = (RelativeLayout) findViewById(R.id.doorto_service_time_relative);
		doorto_service_time_relative.setOnClickListener(this);
		
		doorto_time_txt = (TextView) findViewById(R.id.doorto_time_txt);
		
		doorto_service_address = (RelativeLayout) findViewById(R.id.doorto_service_address);
		doorto_service_address.setOnClickListener(this);
		tv_order_address = (TextView) findViewById(R.id.tv_order_address);
		doorto_address_txt = (TextView) findViewById(R.id.doorto_address_txt);
		doorto_address_txt.setOnClickListener(me);
		
		doorto_send1 = (RelativeLayout) findViewById(R.id.doorto_send1);
		doorto_send2 = (RelativeLayout) findViewById(R.id.doorto_send2);
		doorto_send3 = (RelativeLayout) findViewById(R.id.doorto_send3);
		doorto_send4 = (RelativeLayout) findViewById(R.id.doorto_send4);
		doorto_send1.setOnClickListener(this);
		doorto_send2.setOnClickListener(this);
		doorto_send3.setOnClickListener(this);
		doorto_send4.setOnClickListener(this);
		
		doorto_send_time1 = (TextView) findViewById(R.id.doorto_send_time1);
		doorto_send_time2 = (TextView) findViewById(R.id.doorto_send_time2);
		doorto_send_time3 = (TextView) findViewById(R.id.doorto_send_time3);
		doorto_send_time4 = (TextView) findViewById(R.id.doorto_send_time4);
		
		doorto_send_price1 = (TextView) findViewById(R.id.doorto_send_price1);
		doorto_send_price2 = (TextView) findViewById(R.id.doorto_send_price2);
		doorto_send_price3 = (TextView) findViewById(R.id.doorto_send_price3);
		doorto_send_price4 = (TextView) findViewById(R.id.doorto_send_price4);
				
		rl_doorto_contacts = (RelativeLayout) findViewById(R.id.rl_doorto_contacts);
		rl_doorto_contacts.setOnClickListener(me);
		tv_doorto_contacts = (EditText) findViewById(R.id.tv_doorto_contacts);
		// Contact name and phone start with the values saved in config, so a returning user can
		// submit without typing them.
		String name = config.getName();
		tv_doorto_contacts.setText(name);
		// Only the contact-name field has a watcher; an edit that touches only the phone field is
		// rechecked on the next onResume or on a contact-row tap.
		tv_doorto_contacts.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same readiness check as in onResume: non-empty address, non-empty contact, and a
				// phone that passes checkPhone.
				if(!TextUtils.isEmpty(doorto_address_txt.getText().toString())&&!TextUtils.isEmpty(tv_doorto_contacts.getText().toString())&&Utils.getInstance().checkPhone(tv_doorto_con_phone.getText().toString()))doorto_send_layout.setTextColor(Color.parseColor("#ffffff"));
			}
		});

		rl_doorto_phone = (RelativeLayout) findViewById(R.id.rl_doorto_phone);
		rl_doorto_phone.setOnClickListener(me);
		tv_doorto_con_phone = (EditText) findViewById(R.id.tv_doorto_con_phone);
		String phone = config.getPhone();
		tv_doorto_con_phone.setText(phone);
		
		doorto_send_layout = (Button) findViewById(R.id.doorto_send_layout);
		doorto_send_layout.setOnClickListener(this);
		// The page opens on category 0 at price 140, matching category = 0.
		initRl("140"); //默认140
	}
	/**
	 * Opens the date-time picker and writes the accepted time into doorto_time_txt. That text is
	 * what the submit step validates and copies into order.time; pickedTime is not read there.
	 */
	private void showDialog() {
		String serverTime = config.getSerTime();
		// The picker is seeded with the stored server time minus 8 hours: 3600 * 1000 * 8 =
		// 28,800,000 ms, or with the phone's time before any server time was saved (only T12 saves
		// it). The 3-hour check below is measured from this same value.
		final long baseTime = serverTime == null ? System.currentTimeMillis() : Long.parseLong(serverTime)- 3600 * 1000 * 8;
		CopyOfDatePickerDialog dialog = new CopyOfDatePickerDialog(
				VisitServiceActivity.this, baseTime);
		dialog.setOnDateTimeSetListener(new CopyOfDatePickerDialog.OnDateTimeSetListener() {
					@Override
					public void OnDateTimeSet(AlertDialog dialog, final long date) {
						// This pattern gives strings such as "yyyy-MM-dd HH:mm"; getMillisFromDate
						// parses the same pattern back.
						SimpleDateFormat f = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm");
						Date d1 = new Date(date);
						pickedTime = f.format(d1);
						// 转换成时间比较
						Logger.i("时间---------", pickedTime);
						Logger.i("tiem间------", baseTime + "");
						Logger.i("date间--", date + "");
						// The minimum lead is 3 * 3600 * 1000 = 10,800,000 ms. A pick 2 hours
						// after baseTime fails (7,200,000 < 10,800,000), and the label returns to
						// the placeholder that submit rejects. A pick 4 hours after it
						// (14,400,000) is accepted.
						if (date - baseTime < 3 * 3600 * 1000) {
							doorto_time_txt.setText("请选择服务时间");
							Toast.makeText(me, "请选择正确的服务时间", Toast.LENGTH_LONG)
									.show();
						} else {
							Toast.makeText(me, "您输入的日期是：" + pickedTime,
									Toast.LENGTH_SHORT).show();
							doorto_time_txt.setText(pickedTime);
						}
					}
				});
		dialog.show();
	}

	/**
	 * Routes every tap on this screen. The navigation cases leave the screen, the slot and
	 * category cases redraw the selection and the price, and the submit case validates the form
	 * and starts MyTask.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			//返回
			case R.id.page_title_doorto_back:
				// A user who is not logged in is sent to HomeActivity before this screen closes; a
				// logged-in user just goes back. onKeyDown repeats this for the hardware back key.
				if(!config.getIslogin()){
				      startActivity(new Intent(me,HomeActivity.class));
				        finish();
			     }else{
				        finish();
			     }
			break;
			
			//跳转到详情
			case R.id.rl_doorto_data:{
				Intent intent = new Intent(me,DetailsActivity.class);
				intent.putExtra("details", item);
				startActivity(intent);
				break;
			}
			
			//跳详情
			case R.id.tv_servercontent:{
				Intent intent = new Intent(me,DetailsActivity.class);
				intent.putExtra("details", item);
				startActivity(intent);
				break;
			}
			
			//服务时间
			case R.id.doorto_service_time_relative:{
				showDialog();
				// This runs as soon as show() returns, so it does not wait for the picked time;
				// the time is not part of the check.
				if(!TextUtils.isEmpty(doorto_address_txt.getText().toString())&&!TextUtils.isEmpty(tv_doorto_contacts.getText().toString())&&Utils.getInstance().checkPhone(tv_doorto_con_phone.getText().toString()))doorto_send_layout.setTextColor(Color.parseColor("#ffffff"));
				break;
			}
			case R.id.doorto_service_address:{// 服务地址
				// Without a login, the user is sent to LoginActivity with "ui"="doorto" and this
				// screen finishes, so its input is dropped.
				if(!config.getIslogin()){
					Intent intent = new Intent(me,LoginActivity.class);
			 		intent.putExtra("ui", "doorto");
					startActivity(intent);
					Toast.makeText(me, "您还没有登录，请先登录!", Toast.LENGTH_SHORT).show();
					finish();
				}else{
					// Writes "0" before opening the picker, so onResume treats the address as a
					// marker and shows pickedAddress or the default address, not a saved string.
					config.saveConfig("address", "0");
					Intent in = new Intent(this, ServiceAddressActivity.class);
					in.putExtra("order", true);
					// Request code 20 must match the check in onActivityResult; the picker must
					// also reply with result code 20 for its address to be used.
					startActivityForResult(in, 20);
				}
				break;
			}
			// Same as the doorto_service_address case, so a tap on the address text and a tap on
			// its row behave the same.
			case R.id.doorto_address_txt:{// 服务地址
				if(!config.getIslogin()){
					Intent intent = new Intent(me,LoginActivity.class);
			 		intent.putExtra("ui", "doorto");
					startActivity(intent);
					Toast.makeText(me, "您还没有登录，请先登录!", Toast.LENGTH_SHORT).show();
					finish();
				}else{
					config.saveConfig("address", "0");
					Intent in = new Intent(this, ServiceAddressActivity.class);
					in.putExtra("order", true);
					startActivityForResult(in, 20);
				}
				break;
			}
			// The four slot cases are the same except for which slot gets the selected drawable
			// and white text; every other slot is reset to the plain drawable and black text, so
			// exactly one slot looks selected.
			case R.id.doorto_send1:{//1次
				doorto_send1.setBackgroundDrawable(getResources().getDrawable(R.drawable.doorto_send_service_sel));
				doorto_send_time1.setTextColor(getResources().getColor(R.color.white_color));
				doorto_send_price1.setTextColor(getResources().getColor(R.color.white_color));
				doorto_send2.setBackgroundDrawable(getResources().getDrawable(R.drawable.doorto_send_service));
				doorto_send_time2.setTextColor(getResources().getColor(R.color.black_color));
				doorto_send_price2.setTextColor(getResources().getColor(R.color.black_color));
				doorto_send3.setBackgroundDrawable(getResources().getDrawable(R.drawable.doorto_send_service));
				doorto_send_time3.setTextColor(getResources().getColor(R.color.black_color));
				doorto_send_price3.setTextColor(getResources().getColor(R.color.black_color));
				doorto_send4.setBackgroundDrawable(getResources().getDrawable(R.drawable.doorto_send_service));
				doorto_send_time4.setTextColor(getResources().getColor(R.color.black_color));
				doorto_send_price4.setTextColor(getResources().getColor(R.color.black_color));
				// The index only records the choice; the submit step reads the price from slot 1
				// whatever this holds.
				selectedSlot = 0;
			break;
		}
			case R.id.doorto_send2:{
				doorto_send1.setBackgroundDrawable(getResources().getDrawable(R.drawable.doorto_send_service));
				doorto_send_time1.setTextColor(getResources().getColor(R.color.black_color));
				doorto_send_price1.setTextColor(getResources().getColor(R.color.black_color));
				doorto_send2.setBackgroundDrawable(getResources().getDrawable(R.drawable.doorto_send_service_sel));
				doorto_send_time2.setTextColor(getResources().getColor(R.color.white_color));
				doorto_send_price2.setTextColor(getResources().getColor(R.color.white_color));
				doorto_send3.setBackgroundDrawable(getResources().getDrawable(R.drawable.doorto_send_service));
				doorto_send_time3.setTextColor(getResources().getColor(R.color.black_color));
				doorto_send_price3.setTextColor(getResources().getColor(R.color.black_color));
				doorto_send4.setBackgroundDrawable(getResources().getDrawable(R.drawable.doorto_send_service));
				doorto_send_time4.setTextColor(getResources().getColor(R.color.black_color));
				doorto_send_price4.setTextColor(getResources().getColor(R.color.black_color));
				selectedSlot = 1;
			break;
		}
			case R.id.doorto_send3:{
				doorto_send1.setBackgroundDrawable(getResources().getDrawable(R.drawable.doorto_send_service));
				doorto_send_time1.setTextColor(getResources().getColor(R.color.black_color));
				doorto_send_price1.setTextColor(getResources().getColor(R.color.black_color));
				doorto_send2.setBackgroundDrawable(getResources().getDrawable(R.drawable.doorto_send_service));
				doorto_send_time2.setTextColor(getResources().getColor(R.color.black_color));
				doorto_send_price2.setTextColor(getResources().getColor(R.color.black_color));
				doorto_send3.setBackgroundDrawable(getResources().getDrawable(R.drawable.doorto_send_service_sel));
				doorto_send_time3.setTextColor(getResources().getColor(R.color.white_color));
				doorto_send_price3.setTextColor(getResources().getColor(R.color.white_color));
				doorto_send4.setBackgroundDrawable(getResources().getDrawable(R.drawable.doorto_send_service));
				doorto_send_time4.setTextColor(getResources().getColor(R.color.black_color));
				doorto_send_price4.setTextColor(getResources().getColor(R.color.black_color));
				selectedSlot = 2;
			break;
		}
			case R.id.doorto_send4:{
				doorto_send1.setBackgroundDrawable(getResources().getDrawable(R.drawable.doorto_send_service));
				doorto_send_time1.setTextColor(getResources().getColor(R.color.black_color));
				doorto_send_price1.setTextColor(getResources().getColor(R.color.black_color));
				doorto_send2.setBackgroundDrawable(getResources().getDrawable(R.drawable.doorto_send_service));
				doorto_send_time2.setTextColor(getResources().getColor(R.color.black_color));
				doorto_send_price2.setTextColor(getResources().getColor(R.color.black_color));
				doorto_send3.setBackgroundDrawable(getResources().getDrawable(R.drawable.doorto_send_service));
				doorto_send_time3.setTextColor(getResources().getColor(R.color.black_color));
				doorto_send_price3.setTextColor(getResources().getColor(R.color.black_color));
				doorto_send4.setBackgroundDrawable(getResources().getDrawable(R.drawable.doorto_send_service_sel));
				doorto_send_time4.setTextColor(getResources().getColor(R.color.white_color));
				doorto_send_price4.setTextColor(getResources().getColor(R.color.white_color));
				selectedSlot = 3;
			break;
		}
			//联系人
			case R.id.rl_doorto_contacts:{
				// Moves focus to the field, puts the caret after the last character and toggles
				// the soft keyboard, so the whole row acts as a tap target for the field.
				tv_doorto_contacts.requestFocus();
				tv_doorto_contacts.setSelection(tv_doorto_contacts.getText().toString().length());  
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				// toggleSoftInput shows the keyboard when it is hidden and hides it when it is
				// shown, so a second tap on the row closes it.
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				Logger.i("----===---", "0");
				Logger.i("----23131231---", getWindow().getAttributes().softInputMode+"");
				Logger.i("----2313122321312331---", "2");
				Logger.i("---3434---", "0");
				// Rechecks readiness, which also picks up phone edits because the phone field has
				// no watcher of its own.
				if(!TextUtils.isEmpty(doorto_address_txt.getText().toString())&&!TextUtils.isEmpty(tv_doorto_contacts.getText().toString())&&Utils.getInstance().checkPhone(tv_doorto_con_phone.getText().toString()))doorto_send_layout.setTextColor(Color.parseColor("#ffffff"));
				break;
			}
			//联系电话
			case R.id.rl_doorto_phone:{
				tv_doorto_con_phone.requestFocus();
				tv_doorto_con_phone.setSelection(tv_doorto_con_phone.getText().toString().length());  
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			}
			//预约
			case R.id.doorto_send_layout:{
				switch (selectedSlot) {
				case 0:{
					
				}
					break;
				case 1:{
					
				}
					break;
				case 2:{
					
				}
					break;
				case 3:{
					
				}
					break;
				}
				
				// The checks run in a fixed order and only the first failure is shown: time
				// placeholder, empty address, empty contact, empty phone, then phone format. The
				// time check compares against the placeholder that the picker writes back on a
				// too-early choice.
				if("请选择服务时间".equals(doorto_time_txt.getText().toString())){
					Toast.makeText(this, "请选择服务时间", Toast.LENGTH_SHORT).show();
				}else if(TextUtils.isEmpty(doorto_address_txt.getText().toString())){
					Toast.makeText(this, "请填写服务地址", Toast.LENGTH_SHORT).show();
				}else if(TextUtils.isEmpty(tv_doorto_contacts.getText().toString())){
					Toast.makeText(this, "请填写联系人", Toast.LENGTH_SHORT).show();
				}else if(TextUtils.isEmpty(tv_doorto_con_phone.getText().toString())){
					Toast.makeText(this, "请填写联系电话", Toast.LENGTH_SHORT).show();
				}else if(!Utils.getInstance().checkPhone(tv_doorto_con_phone.getText().toString())){
					Toast.makeText(this, "联系电话有误，请检查", Toast.LENGTH_SHORT).show();
				}else{
					// 按价格确定套餐类型
					int price = Integer.parseInt(doorto_send_price1.getText().toString().replace("元", ""));
					// Each price that initRl can set (140, 190, 236, 130, 180, 85, 80, 120, 165,
					// 205, 200, 285) appears once, so the price alone picks the package. Any other
					// price leaves type and typeID as they were.
					if(price==140){
						order.type="福包（米油）";
						order.typeID="156";
					}else if(price==190){
						order.type="禄包（红酒）";
						order.typeID="157";
					}else if(price==236){
						order.type="禄包（白酒）";
						order.typeID="158";
					}else if(price==130){
						order.type="寿包（8寸）";
						order.typeID="159";
					}else if(price==180){
						order.type="寿包（10寸）";
						order.typeID="160";
					}else if(price==85){
						order.type="喜包（A类）";
						order.typeID="161";
					}else if(price==80){
						order.type="喜包（B类）";
						order.typeID="162";
					}else if(price==120){
						order.type="喜包（C类）";
						order.typeID="163";
					}else if(price==165){
						order.type="喜包（D类）";
						order.typeID="164";
					}else if(price==205){
						order.type="喜包（E类）";
						order.typeID="165";
					}else if(price==200){
						order.type="喜包（F类）";
						order.typeID="166";
					}else if(price==285){
						order.type="喜包（G类）";
						order.typeID="167";
					}
					// The rest of the order is copied from the on-screen views at submit time. The
					// price keeps its "元" suffix, and duration is always "1".
					order.item=item;
					order.condition = null;
					order.duration = "1";
					order.price = doorto_send_price1.getText().toString();
					order.time = doorto_time_txt.getText().toString();
					order.location = doorto_address_txt.getText().toString();
					order.contactsname = tv_doorto_contacts.getText().toString();
					order.contactsphone = tv_doorto_con_phone.getText().toString();
					order.remark = et_remark.getText().toString();
					
					// The network call runs in MyTask, off the main thread; this case returns at
					// once.
					new MyTask().execute();
				}
			break;
		}
			
			// The four category cases highlight their own tab, grey out the others, set the item
			// pictures and the rows that are shown, and set the price and the description. Rows
			// that are hidden with INVISIBLE get no taps.
			case R.id.rl_visit1:{
				rl_visit1.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty2));
				tv_visit1.setTextColor(Color.parseColor("#ffffff"));
				rl_visit2.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty1));
				tv_visit2.setTextColor(Color.parseColor("#a4a4a4"));
				rl_visit3.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty1));
				tv_visit3.setTextColor(Color.parseColor("#a4a4a4"));
				rl_visit4.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty1));
				tv_visit4.setTextColor(Color.parseColor("#a4a4a4"));
				
				// Category 0 shows only the first item row, so only rl_visit_wp1 can be tapped in
				// it.
				rl_visit_wp1.setBackgroundDrawable(getResources().getDrawable(R.drawable.visit_miyou));
				rl_visit_wp1.setVisibility(View.VISIBLE);
				rl_visit_wp2.setVisibility(View.INVISIBLE);
				rl_visit_wp3.setVisibility(View.INVISIBLE);
				// Every category starts with only the first checkmark, so the category 3 logic
				// always begins from the honey-only state at 85.
				iv_visit_gou1.setVisibility(View.VISIBLE);
				iv_visit_gou2.setVisibility(View.GONE);
				iv_visit_gou3.setVisibility(View.GONE);	
				initRl("140");
				tv_servercontent.setText("含国宝桥米（5KG）一袋、金龙鱼（5L葵花籽油）一壶，把您的孝心，托给有爱的人，帮您“常回家看看”！");
				// category is set last; the rl_visit_wp cases read it later to choose their
				// branch.
				category = 0;
				break;
			}
			case R.id.rl_visit2:{
				rl_visit2.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty2));
				tv_visit2.setTextColor(Color.parseColor("#ffffff"));
				rl_visit1.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty1));
				tv_visit1.setTextColor(Color.parseColor("#a4a4a4"));
				rl_visit3.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty1));
				tv_visit3.setTextColor(Color.parseColor("#a4a4a4"));
				rl_visit4.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty1));
				tv_visit4.setTextColor(Color.parseColor("#a4a4a4"));
				
				rl_visit_wp1.setBackgroundDrawable(getResources().getDrawable(R.drawable.visit_hongjiu));
				rl_visit_wp2.setBackgroundDrawable(getResources().getDrawable(R.drawable.visit_baijiu));
				rl_visit_wp1.setVisibility(View.VISIBLE);
				rl_visit_wp2.setVisibility(View.VISIBLE);
				rl_visit_wp3.setVisibility(View.INVISIBLE);
				iv_visit_gou1.setVisibility(View.VISIBLE);
				iv_visit_gou2.setVisibility(View.GONE);
				iv_visit_gou3.setVisibility(View.GONE);	
				initRl("190");
				tv_servercontent.setText("含长城宝石解百纳干红葡萄酒（出口型）750ml*2瓶，把您的孝心，托给有爱的人，帮您“常回家看看”！");
				category = 1;
				break;
			}
			case R.id.rl_visit3:{
				rl_visit3.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty2));
				tv_visit3.setTextColor(Color.parseColor("#ffffff"));
				rl_visit1.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty1));
				tv_visit1.setTextColor(Color.parseColor("#a4a4a4"));
				rl_visit2.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty1));
				tv_visit2.setTextColor(Color.parseColor("#a4a4a4"));
				rl_visit4.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty1));
				tv_visit4.setTextColor(Color.parseColor("#a4a4a4"));
				
				rl_visit_wp1.setBackgroundDrawable(getResources().getDrawable(R.drawable.visit_dangao1));
				rl_visit_wp2.setBackgroundDrawable(getResources().getDrawable(R.drawable.visit_dangao));
				rl_visit_wp1.setVisibility(View.VISIBLE);
				rl_visit_wp2.setVisibility(View.VISIBLE);
				rl_visit_wp3.setVisibility(View.INVISIBLE);
				iv_visit_gou1.setVisibility(View.VISIBLE);
				iv_visit_gou2.setVisibility(View.GONE);
				iv_visit_gou3.setVisibility(View.GONE);	
				initRl("130");
				tv_servercontent.setText("含皇冠寿比南山8英寸蛋糕一个，把您的孝心，托给有爱的人，帮您“常回家看看”！");
				category =2;
				break;
			}
			case R.id.rl_visit4:{
				rl_visit4.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty2));
				tv_visit4.setTextColor(Color.parseColor("#ffffff"));
				rl_visit1.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty1));
				tv_visit1.setTextColor(Color.parseColor("#a4a4a4"));
				rl_visit3.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty1));
				tv_visit3.setTextColor(Color.parseColor("#a4a4a4"));
				rl_visit2.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty1));
				tv_visit2.setTextColor(Color.parseColor("#a4a4a4"));
				
				rl_visit_wp1.setBackgroundDrawable(getResources().getDrawable(R.drawable.visit_fengmi));
				rl_visit_wp2.setBackgroundDrawable(getResources().getDrawable(R.drawable.visit_niunai));
				rl_visit_wp3.setBackgroundDrawable(getResources().getDrawable(R.drawable.visit_maojian));
				rl_visit_wp1.setVisibility(View.VISIBLE);
				rl_visit_wp2.setVisibility(View.VISIBLE);
				rl_visit_wp3.setVisibility(View.VISIBLE);
				iv_visit_gou1.setVisibility(View.VISIBLE);
				iv_visit_gou2.setVisibility(View.GONE);
				iv_visit_gou3.setVisibility(View.GONE);	
				initRl("85");
				tv_servercontent.setText("含冠生园洋槐蜂蜜580g*2瓶，把您的孝心，托给有爱的人，帮您“常回家看看”！");
				category = 3;
				break;
			}
			case R.id.rl_visit_wp1:{
				// category holds the category chosen by rl_visit1..rl_visit4 (0 to 3). The same tap on
				// an item row does different things per category.
				if(category==0){
					// Category 0 has a single item, so tapping it only restores the 140 price and
					// its text.
					initRl("140");
					tv_servercontent.setText("含国宝桥米（5KG）一袋、金龙鱼（5L葵花籽油）一壶，把您的孝心，托给有爱的人，帮您“常回家看看”！");
				}else if(category==1){
					// In categories 1 and 2, rows 1 and 2 act as a two-way choice: the tapped row
					// gets the checkmark and the other loses it, and the price switches between
					// 190 and 236, or 130 and 180.
					iv_visit_gou1.setVisibility(View.VISIBLE);
					iv_visit_gou2.setVisibility(View.GONE);
					initRl("190");
					tv_servercontent.setText("含长城宝石解百纳干红葡萄酒（出口型）750ml*2瓶，把您的孝心，托给有爱的人，帮您“常回家看看”！");
				}else if(category==2){
					iv_visit_gou1.setVisibility(View.VISIBLE);
					iv_visit_gou2.setVisibility(View.GONE);
					initRl("130");
					tv_servercontent.setText("含皇冠寿比南山8英寸蛋糕一个，把您的孝心，托给有爱的人，帮您“常回家看看”！");
				}else if(category==3){
					// In category 3 the checkmarks gou1, gou2 and gou3 stand for honey (85), milk
					// (80) and tea (120), and each tap toggles one of them. Prices come from a
					// table, not from a sum: 1+2 gives 165, 1+3 gives 205, 2+3 gives 200 and all
					// three give 285.
					if(iv_visit_gou1.getVisibility()==View.VISIBLE){
						Logger.i("1", "1");
						if(iv_visit_gou2.getVisibility()==View.VISIBLE){
							Logger.i("2", "2");
							if(iv_visit_gou3.getVisibility()==View.VISIBLE){//3,1,2
								Logger.i("3", "3");
						    	// Example: with all three checked, tapping row 1 clears gou1 and
						    	// leaves milk and tea at 200.
						    	iv_visit_gou1.setVisibility(View.GONE);
						    	initRl("200");
						    	tv_servercontent.setText("含圣牧有机纯牛奶（250ml*12）一箱、陆仙五峰芽毛尖200g*1盒，把您的孝心，托给有爱的人，帮您“常回家看看”！");
							}else{
								Logger.i("4", "4");
						    	iv_visit_gou1.setVisibility(View.GONE);
						    	initRl("80");
						    	tv_servercontent.setText("含圣牧有机纯牛奶（250ml*12）一箱，托给有爱的人，帮您“常回家看看”！");
							}
						}else if(iv_visit_gou3.getVisibility()==View.VISIBLE){
							Logger.i("5", "5");
					    	iv_visit_gou1.setVisibility(View.GONE);//1
					    	initRl("120");
					    	tv_servercontent.setText("含陆仙五峰芽毛尖200g*1盒，把您的孝心，托给有爱的人，帮您“常回家看看”！");
						}else{
							Logger.i("6", "6");
					    	// The only checked item cannot be cleared: with gou1 alone, a tap
					    	// keeps it checked at 85. This way at least one item stays checked in
					    	// category 3.
					    	iv_visit_gou1.setVisibility(View.VISIBLE);
					    	initRl("85");
					    	tv_servercontent.setText("含冠生园洋槐蜂蜜580g*2瓶，把您的孝心，托给有爱的人，帮您“常回家看看”！");
						}
					
					}else if(iv_visit_gou2.getVisibility()==View.VISIBLE){
						// gou1 is off here. It is turned back on, and the price is chosen by which
						// of the other two are still checked.
						if(iv_visit_gou3.getVisibility()==View.VISIBLE){//2,3
							Logger.i("7", "7");
					    	iv_visit_gou1.setVisibility(View.VISIBLE);
					    	initRl("285");
					    	tv_servercontent.setText("含冠生园洋槐蜂蜜580g*2瓶、圣牧有机纯牛奶（250ml*12）一箱、陆仙五峰芽毛尖200g*1盒，把您的孝心，托给有爱的人，帮您“常回家看看”！");
						}else{
							Logger.i("8", "8");
					    	iv_visit_gou1.setVisibility(View.VISIBLE);
					    	initRl("165");
					    	tv_servercontent.setText("含冠生园洋槐蜂蜜580g*2瓶、圣牧有机纯牛奶（250ml*12）一箱，把您的孝心，托给有爱的人，帮您“常回家看看”！");
						}
					}else if(iv_visit_gou3.getVisibility()==View.VISIBLE){
						Logger.i("9", "9");
				    	iv_visit_gou1.setVisibility(View.VISIBLE);
				    	initRl("205");
				    	tv_servercontent.setText("含冠生园洋槐蜂蜜580g*2瓶、陆仙五峰芽毛尖200g*1盒，把您的孝心，托给有爱的人，帮您“常回家看看”！");
					}else{
						Logger.i("10", "10");
				    	iv_visit_gou1.setVisibility(View.VISIBLE);
				    	initRl("85");
				    	tv_servercontent.setText("含冠生园洋槐蜂蜜580g*2瓶，把您的孝心，托给有爱的人，帮您“常回家看看”！");
					}
				}
				break;
			}
			case R.id.rl_visit_wp2:{
				// Row 2 is visible only in categories 1 to 3, so these are the only branches it
				// can reach.
				if(category==1){
					iv_visit_gou2.setVisibility(View.VISIBLE);
					iv_visit_gou1.setVisibility(View.GONE);
					initRl("236");
					tv_servercontent.setText("含白云边12年白酒*2瓶，把您的孝心，托给有爱的人，帮您“常回家看看”！");
				}else if(category==2){
					iv_visit_gou2.setVisibility(View.VISIBLE);
					iv_visit_gou1.setVisibility(View.GONE);
					initRl("180");
					tv_servercontent.setText("含皇冠寿比南山10英寸蛋糕一个，把您的孝心，托给有爱的人，帮您“常回家看看”！");
				}else if(category==3){
					// This mirrors the row 1 table with gou2 as the item that gets toggled; the
					// combination prices are the same.
					if(iv_visit_gou2.getVisibility()==View.VISIBLE){
						Logger.i("1", "1");
						if(iv_visit_gou1.getVisibility()==View.VISIBLE){
							Logger.i("2", "2");
							if(iv_visit_gou3.getVisibility()==View.VISIBLE){//3,2,1
								Logger.i("3", "3");
						    	iv_visit_gou2.setVisibility(View.GONE);
						    	initRl("205");
						    	tv_servercontent.setText("含冠生园洋槐蜂蜜580g*2瓶、陆仙五峰芽毛尖200g*1盒，把您的孝心，托给有爱的人，帮您“常回家看看”！");
							}else{
								Logger.i("4", "4");
						    	iv_visit_gou2.setVisibility(View.GONE);//2,1
						    	initRl("85");
						    	tv_servercontent.setText("含冠生园洋槐蜂蜜580g*2瓶，托给有爱的人，帮您“常回家看看”！");
							}
						}else if(iv_visit_gou3.getVisibility()==View.VISIBLE){
							Logger.i("5", "5");
					    	iv_visit_gou2.setVisibility(View.GONE);//只有3
					    	initRl("120");
					    	tv_servercontent.setText("含陆仙五峰芽毛尖200g*1盒，把您的孝心，托给有爱的人，帮您“常回家看看”！");
						}else{
							Logger.i("6", "6");
					    	// With milk alone checked, the tap keeps it checked at 80.
					    	iv_visit_gou2.setVisibility(View.VISIBLE);
					    	initRl("80");
					    	tv_servercontent.setText("含圣牧有机纯牛奶（250ml*12）一箱，把您的孝心，托给有爱的人，帮您“常回家看看”！");
						}
					
					}else if(iv_visit_gou1.getVisibility()==View.VISIBLE){
						if(iv_visit_gou3.getVisibility()==View.VISIBLE){//3,1
							Logger.i("7", "7");
					    	iv_visit_gou2.setVisibility(View.VISIBLE);
					    	initRl("285");
					    	tv_servercontent.setText("含冠生园洋槐蜂蜜580g*2瓶、圣牧有机纯牛奶（250ml*12）一箱、陆仙五峰芽毛尖200g*1盒，把您的孝心，托给有爱的人，帮您“常回家看看”！");
						}else{
							Logger.i("8", "8");
					    	iv_visit_gou2.setVisibility(View.VISIBLE);
					    	initRl("165");
					    	tv_servercontent.setText("含冠生园洋槐蜂蜜580g*2瓶、圣牧有机纯牛奶（250ml*12）一箱，把您的孝心，托给有爱的人，帮您“常回家看看”！");
						}
					}else if(iv_visit_gou3.getVisibility()==View.VISIBLE){
						Logger.i("9", "9");
				    	iv_visit_gou2.setVisibility(View.VISIBLE);//3,2
				    	initRl("200");
				    	tv_servercontent.setText("含圣牧有机纯牛奶（250ml*12）一箱、陆仙五峰芽毛尖200g*1盒，把您的孝心，托给有爱的人，帮您“常回家看看”！");
					}else{
						Logger.i("10", "10");
				    	iv_visit_gou2.setVisibility(View.VISIBLE);//只有2
				    	initRl("80");
				    	tv_servercontent.setText("含圣牧有机纯牛奶（250ml*12）一箱，把您的孝心，托给有爱的人，帮您“常回家看看”！");
					}
				}
				
				break;
			}
			case R.id.rl_visit_wp3:{
				// Row 3 is visible only in category 3, so only this branch exists.
				if(category==3){//1,2,3
					if(iv_visit_gou3.getVisibility()==View.VISIBLE){
						Logger.i("1", "1");
						if(iv_visit_gou1.getVisibility()==View.VISIBLE){
							Logger.i("2", "2");
							if(iv_visit_gou2.getVisibility()==View.VISIBLE){//3,2,1
								Logger.i("3", "3");
						    	iv_visit_gou3.setVisibility(View.GONE);
						    	initRl("165");
						    	tv_servercontent.setText("含冠生园洋槐蜂蜜580g*2瓶、圣牧有机纯牛奶（250ml*12）一箱，把您的孝心，托给有爱的人，帮您“常回家看看”！");
							}else{
								Logger.i("4", "4");
						    	iv_visit_gou3.setVisibility(View.GONE);//1,3
						    	initRl("85");
						    	tv_servercontent.setText("含冠生园洋槐蜂蜜580g*2瓶，托给有爱的人，帮您“常回家看看”！");
							}
						}else if(iv_visit_gou2.getVisibility()==View.VISIBLE){
							Logger.i("5", "5");
					    	iv_visit_gou3.setVisibility(View.GONE);//2,3
					    	initRl("80");
					    	tv_servercontent.setText("含圣牧有机纯牛奶（250ml*12）一箱，把您的孝心，托给有爱的人，帮您“常回家看看”！");
						}else{
							Logger.i("6", "6");
					    	// With tea alone checked, the tap keeps it checked at 120.
					    	iv_visit_gou3.setVisibility(View.VISIBLE);
					    	initRl("120");
					    	tv_servercontent.setText("含陆仙五峰芽毛尖200g*1盒，把您的孝心，托给有爱的人，帮您“常回家看看”！");
						}
					
					}else if(iv_visit_gou1.getVisibility()==View.VISIBLE){
						if(iv_visit_gou2.getVisibility()==View.VISIBLE){//2,1
							Logger.i("7", "7");
					    	// Example: with honey and milk checked (165), tapping row 3 adds tea
					    	// and the price becomes 285.
					    	iv_visit_gou3.setVisibility(View.VISIBLE);
					    	initRl("285");
					    	tv_servercontent.setText("含冠生园洋槐蜂蜜580g*2瓶、圣牧有机纯牛奶（250ml*12）一箱、陆仙五峰芽毛尖200g*1盒，把您的孝心，托给有爱的人，帮您“常回家看看”！");
						}else{
							Logger.i("8", "8");
					    	iv_visit_gou3.setVisibility(View.VISIBLE);
					    	initRl("205");
					    	tv_servercontent.setText("含冠生园洋槐蜂蜜580g*2瓶、陆仙五峰芽毛尖200g*1盒，把您的孝心，托给有爱的人，帮您“常回家看看”！");
						}
					}else if(iv_visit_gou2.getVisibility()==View.VISIBLE){
						Logger.i("9", "9");
				    	iv_visit_gou3.setVisibility(View.VISIBLE);//3,2
				    	initRl("200");
				    	tv_servercontent.setText("含圣牧有机纯牛奶（250ml*12）一箱、陆仙五峰芽毛尖200g*1盒，把您的孝心，托给有爱的人，帮您“常回家看看”！");
					}else{
						Logger.i("10", "10");
				    	iv_visit_gou3.setVisibility(View.VISIBLE);//只有3
				    	initRl("120");
				    	tv_servercontent.setText("含陆仙五峰芽毛尖200g*1盒，把您的孝心，托给有爱的人，帮您“常回家看看”！");
					}
				}
				break;
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// config.getAddress() is called here but its value is not kept; onResume reads it again
		// after this method returns.
		ShowLog.v("requestCode="+requestCode+"..."+"resultCode="+resultCode);
		config.getAddress();
		// The picked address is accepted only when both the request and result codes are 20. It is
		// then kept in pickedAddress, which onResume shows in place of the default address.
		if(resultCode==20&&requestCode==20){
			Logger.i("++++", "onActivityResult");
			// Only when both codes are 20 is the picked address stored, so cancelling the picker
			// keeps the earlier pickedAddress.
			Bundle extras = data.getExtras();
			pickedAddress = extras.getString("address");
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Only the first frequency slot is made visible and given the "1次" label; the other three are
	 * not changed. The "元" suffix it appends is removed again on submit.
	 */
	public void  initRl(String price){
		doorto_send1.setVisibility(View.VISIBLE);
		doorto_send_time1.setText("1次");
		doorto_send_price1.setText(price+"元");
	}
	/**
	 * The last address returned by the picker, or null before any pick; it is kept only in memory
	 * and takes priority over the default address.
	 */
	private String pickedAddress;
	/**
	 * Runs on first show and after every return, including after onActivityResult. It decides
	 * which address text to show and whether the tv_order_address view is visible.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		String address =config.getAddress();
		// 选择默认地址
		Logger.i("address+", address);
		// "0" and "1" are markers, not addresses: the text comes from pickedAddress, then from the
		// default address, and if neither exists the tv_order_address view is shown instead.
		if("0".equals(address)||"1".equals(address)){
			if(pickedAddress==null){
				// With no pick and no default address, the address text is left as it was and only
				// tv_order_address becomes visible.
				if(config.getDefaddress()==null){
					tv_order_address.setVisibility(View.VISIBLE);
				}else{
					doorto_address_txt.setText(config.getDefaddress());
					tv_order_address.setVisibility(View.GONE);
				}
			}else{
				if(pickedAddress!=null){
					doorto_address_txt.setText(pickedAddress);
					tv_order_address.setVisibility(View.GONE);
				}else if("0".equals(address)){
					tv_order_address.setVisibility(View.VISIBLE);
				}else if("1".equals(address)){
					tv_order_address.setVisibility(View.VISIBLE);
				}
			}
		}else if(address==null){
			// A null address is tested only after the marker checks; equals on a constant does not
			// throw on null.
			tv_order_address.setVisibility(View.VISIBLE);
		}else{
			// Any other stored string is shown as the address, and the stored value is then
			// replaced with the marker "1", so on the next resume the pick or default path is
			// used.
			doorto_address_txt.setText(address);
			tv_order_address.setVisibility(View.GONE);
			config.saveConfig("address", "1");
		}
		// The submit button text turns white only when the address and contact are non-empty and
		// the phone passes checkPhone. No code turns it back.
		if(!TextUtils.isEmpty(doorto_address_txt.getText().toString())&&!TextUtils.isEmpty(tv_doorto_contacts.getText().toString())&&Utils.getInstance().checkPhone(tv_doorto_con_phone.getText().toString()))doorto_send_layout.setTextColor(Color.parseColor("#ffffff"));
	}
	
	/**
	 * On the back key's ACTION_DOWN, the screen finishes in both branches; a user who is not
	 * logged in is first sent to HomeActivity. The method returns false for every key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	        if (event.getAction() == KeyEvent.ACTION_DOWN 
	                  && event.getKeyCode() == KeyEvent.KEYCODE_BACK){
	        	if(!config.getIslogin()){
				      startActivity(new Intent(me,HomeActivity.class));
				      finish();
			     }else{
				      finish();
			    }
	         }
	        return false;
	}
	/**
	 * Sends the built order in the background while the shared progress dialog is shown. The
	 * dialog is shown in onPreExecute and dismissed in onPostExecute on both success and failure.
	 */
	private class MyTask extends AsyncTask<Void, Void, Integer>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
		@Override
		protected Integer doInBackground(Void... params) {
			// The value returned by sendOrder, the new order number or 0 on failure, is passed on
			// as the "number" extra for the payment screen.
			return WebServices.sendOrder(order, me, null);
		}
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// A zero result shows the failure message and keeps the screen open, so the user can
			// change the form and submit again.
			if (result == 0) {
				Toast.makeText(VisitServiceActivity.this, "预约失败，请退出重新登录或者请联系客服。", Toast.LENGTH_SHORT).show();
				return;
			}
			// isRefresh is saved as true after every successful send, before moving to the payment
			// screen.
			config.saveConfig("isRefresh", true);
			// On success, the order number goes to OrderPayActivity as a String extra, and this
			// screen finishes so that back does not return to the filled form.
			Intent intent = new Intent(me,OrderPayActivity.class);
			String number = String.valueOf(result);
			intent.putExtra("number", number);
			startActivity(intent);
			finish();
			Toast.makeText(VisitServiceActivity.this, "预约成功", Toast.LENGTH_SHORT).show();
		}
	}
	//时间转换
			public static long getMillisFromDate(String expireDate) {

				// Parses a "yyyy-MM-dd HH:mm" string into epoch milliseconds in the default time
				// zone. It returns 0 for null, blank or unparseable input, so a caller cannot tell
				// those cases from a real zero time.
				long millis = 0;
				// The trim check treats whitespace-only input the same as empty input, which skips
				// the parse and returns 0.
				if (expireDate != null &&
				(!expireDate.trim().equals(""))) {
				SimpleDateFormat simpleDateFormat = 
				new SimpleDateFormat("yyyy-MM-dd HH:mm");

				try {
				Date date =
				simpleDateFormat.parse(expireDate);
				millis = date.getTime();
				} catch (Exception e) {
				// A parse failure is only printed; millis stays 0 and is returned.
				e.printStackTrace();
				}
				}
				return millis;

			}
}
