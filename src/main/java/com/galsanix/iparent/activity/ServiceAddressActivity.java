package com.galsanix.iparent.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galsanix.iparent.R;
import com.galsanix.iparent.info.UserAddress;
import com.galsanix.iparent.net.WebServices;
import com.galsanix.iparent.util.AppConfig;
import com.galsanix.iparent.util.Logger;
import com.galsanix.iparent.util.ShowLog;
import com.galsanix.iparent.util.Utils;
import com.galsanix.iparent.view.ActivtyDialog;

import java.util.ArrayList;

//服务地址页面
public class ServiceAddressActivity extends Activity implements View.OnClickListener {
	private ServiceAddressActivity me;
	private TextView tv_address_defult, page_title_name_text, tv_1;
	private RelativeLayout rl_address_defult;
	private Button btn_address_add;
	private ListView lv_service_address;
	private ProgressDialog dialog;
	private AppConfig config;
	private ArrayList<UserAddress> arrayList;
	private String uid, address, defaddress, addressID, defaddressID;
	private ImageView iv_trash, iv_set_default;
	private boolean fromOrder;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_address_activity);
		me = this;
		config = AppConfig.getInstance();
		uid = config.getuid();
		Utils utils = Utils.getInstance();
		dialog = utils.getDialog(me);
		Intent intent = getIntent();
		// The launching intent must carry extras with the "order" flag; without extras this
		// throws. True means the screen is used to pick an address for an order.
		fromOrder = intent.getExtras().getBoolean("order");
		initView();

	}

	private void initView() {

		// When picking for an order, deleting is hidden, so only selection and return remain.
		if (fromOrder) {
			iv_trash = (ImageView) findViewById(R.id.iv_trash);
			iv_trash.setVisibility(View.GONE);
		} else {
			iv_trash = (ImageView) findViewById(R.id.iv_trash);
			iv_trash.setOnClickListener(me);
		}
		
		page_title_name_text = (TextView) findViewById(R.id.page_title_name_text);
		page_title_name_text.setText("管理服务地址");
		LinearLayout page_title_area_linear = (LinearLayout) findViewById(R.id.page_title_area_linear);
		page_title_area_linear.setOnClickListener(me);
		
		rl_address_defult = (RelativeLayout) findViewById(R.id.rl_address_defult);
		rl_address_defult.setOnClickListener(me);
		tv_address_defult = (TextView) findViewById(R.id.tv_address_defult);
		tv_1 = (TextView) findViewById(R.id.tv_1);
		rl_address_defult.setBackgroundColor(Color.parseColor("#4a4a4b"));
		tv_address_defult.setTextColor(Color.parseColor("#ffffff"));
		tv_1.setTextColor(Color.parseColor("#ffffff"));
		rl_address_defult.setVisibility(View.GONE);
		iv_set_default = (ImageView) findViewById(R.id.iv_set_default);
		iv_set_default.setVisibility(View.GONE);
		iv_set_default.setOnClickListener(me);
		 btn_address_add = (Button) findViewById(R.id.btn_address_add);
		btn_address_add.setOnClickListener(me);
		lv_service_address = (ListView) findViewById(R.id.lv_service_address);
		lv_service_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each item tap first clears the previous selection and un-highlights the default
				// row.
				address = null;
				addressID = null;
				rl_address_defult.setBackgroundColor(Color.parseColor("#ffffff"));
				tv_address_defult.setTextColor(Color.parseColor("#4a4a4b"));
				tv_1.setTextColor(Color.parseColor("#4a4a4b"));
				if (fromOrder) {
					address = arrayList.get(position).address;
					addressID = arrayList.get(position).addressID;
					Intent intent = new Intent();
					intent.putExtra("address", address);
					// Result code 20 with an "address" extra is what the caller reads; the same
					// code is used by the back button and the default row.
					setResult(20, intent);
					finish();
				} else {
					// A new adapter with the tapped position redraws the list with only that row
					// highlighted.
					AddressAdapter addressAdapter = new AddressAdapter(me,position, arrayList);
					lv_service_address.setAdapter(addressAdapter);
					address = arrayList.get(position).address;
					addressID = arrayList.get(position).addressID;
					iv_set_default.setVisibility(View.VISIBLE);
				}
				
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.page_title_area_linear://返回上一页
			// Going back returns whatever the default row shows, even if another item was
			// selected; with no default address nothing is returned.
			String text = tv_address_defult.getText().toString();
			Intent intent = new Intent();
			intent.putExtra("address", text);
			if (!TextUtils.isEmpty(text)) {
				setResult(20, intent);
			}
			finish();
			break;
			
		case R.id.iv_trash://删除地址
			// Delete needs a selected address; after loading, address is set to the default one,
			// so the default can be deleted without a tap.
			if(TextUtils.isEmpty(address)){
				Toast.makeText(me, "请先选择一个地址", Toast.LENGTH_SHORT).show();
			}else{
				//弹出对话框询问
				Intent in = new Intent(this, ActivtyDialog.class);
				in.putExtra("titel", "删除地址");
				in.putExtra("result", "您确认删除该条地址吗？");
				// Request code 10 must match the check in onActivityResult.
				startActivityForResult(in, 10);
				
			}
			break;
		case R.id.rl_address_defult://从订单进入时直接返回默认地址，否则选中默认地址
			if (fromOrder) {
				String addressText = tv_address_defult.getText().toString();
				Intent intent1 = new Intent();
				intent1.putExtra("address", addressText);
				setResult(20, intent1);
				Logger.i("address", addressText);
				finish();
			} else {
				rl_address_defult.setBackgroundColor(Color.parseColor("#4a4a4b"));
				tv_address_defult.setTextColor(Color.parseColor("#ffffff"));
				tv_1.setTextColor(Color.parseColor("#ffffff"));
				iv_set_default.setVisibility(View.GONE);
				address = defaddress;
				addressID = defaddressID;
				AddressAdapter addressAdapter = new AddressAdapter(me, arrayList);
				lv_service_address.setAdapter(addressAdapter);
				
			}
			
			break;
		case R.id.btn_address_add:		
			startActivity(new Intent(me, AddressChooseActivity.class));
			// This screen closes on add; when it is opened again the list reloads in onResume.
			finish();
			break;
		case R.id.iv_set_default:
			new MySetDefalt().execute();
			break;
		}
	}

	@Override
		protected void onResume() {
			super.onResume();
			new MyTask().execute();
		}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		ShowLog.i("requestCode=" + requestCode + "...resultCode=" + resultCode);
		// Only a result of 10 from the confirm dialog with its "isOk" flag true starts the delete.
		if (resultCode == 10 && requestCode == 10) {
			boolean confirmed = data.getExtras().getBoolean("isOk");
			if (confirmed) {
				new MyDeletAddress().execute();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private class MyTask extends AsyncTask<Void, Void, ArrayList<UserAddress>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected ArrayList<UserAddress> doInBackground(Void... params) {
			// Also stores the list in the field used by item taps, from the background thread.
			arrayList = WebServices.getAddressList(uid);
			return arrayList;
		}

		@Override
		protected void onPostExecute(ArrayList<UserAddress> result) {
			super.onPostExecute(result);
			dialog.dismiss();
                // Selection resets to the default address from the config after every load; a null
                // list still gets an adapter, which shows zero rows.
                if(result!=null){
                	defaddress=config.getDefaddress();
                	defaddressID=config.getDefaddressID();
                	address = defaddress;
                	addressID=defaddressID;
                	AddressAdapter addressAdapter = new AddressAdapter(me, result);
                	lv_service_address.setAdapter(addressAdapter);
                }else{
                	AddressAdapter addressAdapter = new AddressAdapter(me, result);
                	lv_service_address.setAdapter(addressAdapter);	
                }
                // The default row appears only when the config holds a non-empty default address,
                // and it starts highlighted.
                if(!TextUtils.isEmpty(defaddress)){
            	rl_address_defult.setVisibility(View.VISIBLE);
            	tv_address_defult.setText(defaddress);
    			rl_address_defult.setBackgroundColor(Color.parseColor("#4a4a4b"));
    			tv_address_defult.setTextColor(Color.parseColor("#ffffff"));
    			tv_1.setTextColor(Color.parseColor("#ffffff"));
                }else
                	rl_address_defult.setVisibility(View.GONE);
		}
	}
   public class AddressAdapter extends BaseAdapter{
    private Activity activity;
    private ArrayList<UserAddress> list; 
    private int pos;
    
    public AddressAdapter(Activity context,ArrayList<UserAddress> list) {
    	activity = context;
    	this.list = list;
    	// A position of -1 means no row is highlighted.
    	pos = -1;
    }
    
    public AddressAdapter(Activity context,int pos,ArrayList<UserAddress> list) {
    	activity = context;
    	this.list = list;
    	this.pos = pos;
	}
    
	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}
	@Override
	public void notifyDataSetChanged() {
		
		super.notifyDataSetChanged();
	}
	

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each row is inflated fresh without reusing convertView, so no highlight carries over
		// from a recycled row.
		View view = LayoutInflater.from(activity).inflate(R.layout.address_item, null);
		TextView tv_address = (TextView) view.findViewById(R.id.tv_address);
		RelativeLayout rl_address = (RelativeLayout) view.findViewById(R.id.rl_address);
		tv_address.setText(list.get(position).address);
		if(pos == position){//设置选中
			rl_address.setBackgroundColor(Color.parseColor("#4a4a4b"));
			tv_address.setTextColor(Color.parseColor("#ffffff"));
		}
		return view;
	}
	   
   }
	public class MyDeletAddress extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			return WebServices.DeletAddress(uid, addressID);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// 1 means deleted and reloads the list; 10 means no address given; any other value is
			// treated as a failure.
			if(result==1){
				// Reruns the load task that onResume starts.
				new MyTask().execute();
			}else if(result==10){
				 Toast.makeText(me, "请选择一个地址", Toast.LENGTH_SHORT).show();
			 }else{
				 Toast.makeText(me, "出现未知错误，删除失败", Toast.LENGTH_SHORT).show();
			 }
		}

	}
	
	
	public class MySetDefalt extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			Logger.i("addressID++++++", addressID);
			return WebServices.setDefaultAddress(addressID);
		}

		@Override
		protected void onPostExecute(Integer result) {
			dialog.dismiss();
			super.onPostExecute(result);
			// 0 means failure; any other value shows the selected address as the new default and
			// reloads.
			if (result == 0) {
				Toast.makeText(me, "保存失败，请检查网络", Toast.LENGTH_SHORT).show();
			} else {
				tv_address_defult.setText(address);
				Logger.i("address+++++",address);
				new MyTask().execute();
			}
		}

	}
}
