/*
 * Lists the user's followed entries and lets the user open, add or bulk-delete them. MyTask
 * reloads the list on every onResume and stores it in the list field, which row clicks index into.
 * The edit button toggles a selection mode in which row taps add or remove the row's position and
 * attention ID in two parallel lists. A later press with rows selected runs DeleteTask, which on
 * success leaves the mode through endDelete and reloads the list. Outside that mode, tapping a row
 * opens AddAttentionActivity with that row as a parcelable, and the add button opens it with null.
 */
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
import android.widget.Toast;

import com.galsanix.iparent.R;
import com.galsanix.iparent.adapter.AttentionAdapter;
import com.galsanix.iparent.info.MyAttentionModel;
import com.galsanix.iparent.net.WebServices;
import com.galsanix.iparent.util.AppConfig;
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
	private TextView tv_attention_delet;
	/**
	 * True while in selection mode; it decides whether row taps select rows or open the editor,
	 * and what the edit button does.
	 */
	private boolean delet;
	/**
	 * Attention IDs of the selected rows, kept in step with selectedPositions.
	 */
	private ArrayList<String> selectedIds;
	/**
	 * Positions are kept as strings so that remove(value) removes by equality. With an int
	 * argument, List.remove(int) would remove by index instead, e.g. remove(2) drops the third
	 * element rather than the entry for row 2.
	 */
	private ArrayList<String> selectedPositions;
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
		selectedIds = new ArrayList<String>();
		selectedPositions = new ArrayList<String>();
		/* 初始化控件 */
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		/* 开启后台线程（从添加、编辑页返回时也重新加载） */
		new MyTask().execute();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		LinearLayout ll_attention_back = (LinearLayout) findViewById(R.id.ll_attention_back);
		ll_attention_back.setOnClickListener(me);
		tv_attention_delet = (TextView) findViewById(R.id.tv_attention_delet);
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
					// A second tap on the same row unselects it; the row's icon is swapped to
					// match. selectedIds.remove drops the first equal ID.
					if (selectedPositions.contains(value)) {
						selectedPositions.remove(value);
						selectedIds.remove(list.get(arg2).attentionID);
						iv_attention_delet.setImageResource(R.drawable.message2);
					} else {
						selectedPositions.add(value);
						selectedIds.add(list.get(arg2).attentionID);
						iv_attention_delet.setImageResource(R.drawable.message1);
					}
				} else {
					Intent intent = new Intent(me, AddAttentionActivity.class);
					Bundle bundle = new Bundle();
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
			// The back control's label tells the modes apart: the label set in initView and
			// endDelete means normal mode and closes the screen, while the label set on entering
			// selection mode makes back cancel the selection.
			if (tv_attention_cancel.getText().toString().equals("返回"))
				finish();
			else
				endDelete();
			break;
		case R.id.tv_attention_delet:
			if (!delet) {
				// Entering selection mode passes 1 as the adapter's extra argument; the selection
				// lists are empty here because endDelete clears them when the mode is left.
				AttentionAdapter adapter = new AttentionAdapter(me, list, 1);
				lv_attention.setAdapter(adapter);
				tv_attention_cancel.setText("取消");
				tv_attention_delet.setText("删除");
				delet = true;
			} else if (selectedIds.isEmpty()) {
				Toast.makeText(me, "请选择要删除的条目", Toast.LENGTH_SHORT).show();
			} else {
				new DeleteTask().execute();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 退出删除模式：恢复普通列表并清空选择
	 */
	private void endDelete() {
		AttentionAdapter adapter = new AttentionAdapter(me, list);
		lv_attention.setAdapter(adapter);
		tv_attention_cancel.setText("返回");
		tv_attention_delet.setText("编辑");
		selectedPositions.clear();
		selectedIds.clear();
		delet = false;
	}

	/*
	 * 删除选中的关注，成功后退出删除模式并重新加载列表
	 */
	private class DeleteTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			// Sends every selected ID in one request; the list is read on the background thread
			// while the progress dialog blocks the screen.
			return WebServices.deletAttention(AppConfig.getInstance().getuid(), selectedIds);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// Only the exact string "1" counts as success. A null or any other result keeps the
			// selection so the delete can be retried.
			if ("1".equals(result)) {
				Toast.makeText(me, "删除成功", Toast.LENGTH_SHORT).show();
				// endDelete first rebinds the old list in normal mode, then MyTask fetches the
				// updated list and replaces the adapter.
				endDelete();
				new MyTask().execute();
			} else {
				Toast.makeText(me, "删除失败", Toast.LENGTH_SHORT).show();
			}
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
			// Assigned to the field so item clicks can look rows up by position.
			list = WebServices.getAttentionList(AppConfig.getInstance().getuid());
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
