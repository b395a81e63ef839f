package com.galsanix.iparent.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galsanix.iparent.R;
import com.galsanix.iparent.adapter.AttentionAdapter;
import com.galsanix.iparent.info.MyAttentionModel;
import com.galsanix.iparent.util.Logger;
import com.galsanix.iparent.util.Utils;

import java.util.ArrayList;

/**
 * @describe 我的关注
 */
public class MyAttentionActivity extends Activity implements View.OnClickListener {

	private MyAttentionActivity me;
	private ListView lv_attention;
	private ArrayList<MyAttentionModel> list;
	private TextView tv_attention_cancel;
	/**
	 * When delet is true the list is in multi-select delete mode and item taps toggle selection
	 * instead of opening details.
	 */
	private boolean delet;
	/**
	 * Attention IDs of the selected rows, kept in step with in.
	 */
	private ArrayList<String> arrayList;
	/**
	 * Positions of the selected rows as strings; String values are used so remove(Object) deletes
	 * the entry rather than an index.
	 */
	private ArrayList<String> in;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myattention_activity);

		me = this;
		/* 引入进度条控件 */
		Utils utils = Utils.getInstance();
		dialog = utils.getDialog(me);

		delet = false;
		arrayList = new ArrayList<String>();
		in = new ArrayList<String>();
		/* 初始化控件 */
		initView();
		/* 开启后台线程 */
		new MyTask().execute();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		LinearLayout ll_attention_back = (LinearLayout) findViewById(R.id.ll_attention_back);
		ll_attention_back.setOnClickListener(me);
		TextView tv_attention_delet = (TextView) findViewById(R.id.tv_attention_delet);
		tv_attention_cancel = (TextView) findViewById(R.id.tv_attention_cancel);
		tv_attention_cancel.setText("返回");
		tv_attention_delet.setOnClickListener(me);
		lv_attention = (ListView) findViewById(R.id.lv_attention);
		Button btn_attention_add = (Button) findViewById(R.id.btn_attention_add);
		btn_attention_add.setOnClickListener(me);
		lv_attention.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if (delet) {
					String value = String.valueOf(arg2);
					Logger.i("arg2", String.valueOf(arg2));
					ImageView iv_attention_delet = (ImageView) arg1.findViewById(R.id.iv_attention_delet);
					boolean contains = in.contains(value);
					if (contains) {
						in.remove(value);
						arrayList.remove(list.get(arg2).attentionID);
						// The row icon is switched directly on the tapped view to show its
						// selection state.
						iv_attention_delet.setImageResource(R.drawable.message2);
					} else {
						in.add(value);
						arrayList.add(list.get(arg2).attentionID);
						iv_attention_delet.setImageResource(R.drawable.message1);
					}
				} else {
					Intent intent = new Intent(me, AddAttentionActivity.class);
					Bundle bundle = new Bundle();
					// A non-null "attention" parcel opens the add screen in edit mode for that
					// entry; the add button below passes null for a new one.
					bundle.putParcelable("attention", list.get(arg2));
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_attention_add:
			Intent intent = new Intent(me, AddAttentionActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("attention", null);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.ll_attention_back:
			// The back area doubles as cancel: its label "返回" means leave, otherwise it leaves
			// delete mode, restores the normal adapter and drops all selections.
			if (tv_attention_cancel.getText().toString().equals("返回"))
				finish();
			else {
				AttentionAdapter adapter = new AttentionAdapter(me, list);
				lv_attention.setAdapter(adapter);
				tv_attention_cancel.setText("返回");
				in.clear();
				arrayList.clear();
				delet = false;
			}
			break;
		case R.id.tv_attention_delet:
			if (!delet) {
				// The extra argument 1 makes the adapter draw rows for delete mode.
				AttentionAdapter adapter = new AttentionAdapter(me, list, 1);
				lv_attention.setAdapter(adapter);
				tv_attention_cancel.setText("取消");
				delet = true;
			}
			break;
		default:
			break;
		}
	}

	/*
	 * 异步准备关注列表数据
	 */
	private class MyTask extends AsyncTask<Void, Void, ArrayList<MyAttentionModel>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected ArrayList<MyAttentionModel> doInBackground(Void... params) {
			// The list is built locally with four sample entries rather than fetched; it is
			// assigned to the field so item clicks can look rows up by position.
			MyAttentionModel information = new MyAttentionModel("1", "张1", "男", "1991-7-15", "父子", "10000000001",
					"示例省示例市示例路1号");
			MyAttentionModel information3 = new MyAttentionModel("2", "张2", "女", "1991-7-15", "父子", "10000000002",
					"示例省示例市示例路2号");
			MyAttentionModel information4 = new MyAttentionModel("3", "张3", "女", "1991-7-15", "父子", "10000000003",
					"示例省示例市示例路3号");
			MyAttentionModel information5 = new MyAttentionModel("4", "张4", "男", "1991-7-15", "父子", "10000000004",
					"示例省示例市示例路4号");
			list = new ArrayList<MyAttentionModel>();
			list.add(information);
			list.add(information3);
			list.add(information4);
			list.add(information5);
			return list;
		}

		@Override
		protected void onPostExecute(ArrayList<MyAttentionModel> result) {
			super.onPostExecute(result);
			dialog.dismiss();
			AttentionAdapter adapter = new AttentionAdapter(me, result);
			lv_attention.setAdapter(adapter);
		}
	}
}
