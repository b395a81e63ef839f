/*
 * Lets the user mark messages for deletion and sends the selection to the server. The messages
 * arrive as the "list" parcelable extra from MessageActivity. Each row tap toggles an entry in two
 * parallel lists: selectedPositions, which getView uses to draw the selected icon, and
 * selectedKeys, which goes to WebServices.deletMessage. When DeleteTask receives "1", the screen
 * closes and MessageActivity reloads its list in onResume. Any other reply shows a failure toast
 * and keeps the selection.
 */
package com.galsanix.iparent.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galsanix.iparent.R;
import com.galsanix.iparent.info.MessageModel;
import com.galsanix.iparent.net.WebServices;
import com.galsanix.iparent.util.AppConfig;
import com.galsanix.iparent.util.Logger;
import com.galsanix.iparent.util.Utils;

import java.util.ArrayList;

/**
 * @Title: 删除消息
 *
 */
public class MessageDeletActivity extends Activity implements View.OnClickListener{

	
	private AppConfig config;
	private MessageDeletActivity me;
	private ProgressDialog dialog;
	private TextView tv_message_delet;
	private ImageView iv_message_delet;
	private TextView tv_message_cancel;
	private ListView listView_messageDelet;
	private ArrayList<MessageModel> messages;
	/**
	 * Row positions marked for deletion, stored as decimal strings; getView reads them back to
	 * draw the selected icon.
	 */
	private ArrayList<String> selectedPositions;
	/**
	 * Holds the selected items as "messageID|messageType"; this is sent to the server and kept in
	 * step with selectedPositions.
	 */
	private ArrayList<String> selectedKeys;
	private MessageDeletAdapter deletAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_delet_activity);
		
		config = AppConfig.getInstance();
		me = this;
		Utils utils = Utils.getInstance();
		dialog = utils.getDialog(me);
		selectedKeys = new ArrayList<String>();
		selectedPositions = new ArrayList<String>();
		// getExtras() is used without a null check, so this activity has to be started with the
		// "list" extra, as MessageActivity does.
		messages = me.getIntent().getExtras().getParcelableArrayList("list");
		initView();
		
		deletAdapter = new MessageDeletAdapter(me, messages);
		listView_messageDelet.setAdapter(deletAdapter);
		
		
		listView_messageDelet.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is made a String so that remove(value) calls remove(Object) and
				// deletes the matching entry; an int would instead remove by index.
				String value = position + "" ;
				Logger.i("arg2", position + "");
				// Only the tapped row's icon is updated; other rows get their icon from getView
				// using selectedPositions.
				iv_message_delet = (ImageView) view.findViewById(R.id.iv_message_delet);
			      
			    if(selectedPositions.contains(value)){
			    	selectedPositions.remove(value);
			    	// The key is rebuilt from the same two fields used when it was added, so
			    	// remove finds an equal string. For example, ID "12345" and type "7" give
			    	// "12345|7".
			    	selectedKeys.remove(messages.get(position).messageID + "|" + messages.get(position).messageType);
			        iv_message_delet.setImageResource(R.drawable.message2);
			    }else{
			    	selectedPositions.add(value);
			        selectedKeys.add(messages.get(position).messageID + "|" + messages.get(position).messageType);
			        iv_message_delet.setImageResource(R.drawable.message1);
			    }
			}
		});
		
	}

	private void initView() {
		tv_message_delet = (TextView) findViewById(R.id.tv_message_delet);
		tv_message_delet.setOnClickListener(this);
		tv_message_cancel = (TextView) findViewById(R.id.tv_message_cancel);
		tv_message_cancel.setOnClickListener(this);
		listView_messageDelet = (ListView) findViewById(R.id.listView_messageDelet);
	}

	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		//删除
		case R.id.tv_message_delet:
			// An empty selection never reaches the server; the toast asks the user to choose items
			// first.
			if (selectedKeys.isEmpty()) {
				Toast.makeText(me, "请选择要删除的条目", Toast.LENGTH_SHORT).show();
			}else {
				
				new DeleteTask().execute();
			}
			
			break;
		//取消
		case R.id.tv_message_cancel:
			finish();
			break;

		default:
			break;
		}
		
	}

	
	public class MessageDeletAdapter extends BaseAdapter{
		
		private Activity activity;
		private ArrayList<MessageModel> list;
		
		
		public MessageDeletAdapter(Activity context, ArrayList<MessageModel> list) {
			this.activity = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows, so getView is never called and the screen shows an
			// empty list.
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
			// A new row is inflated on every call and convertView is ignored. Each row therefore
			// starts from the layout's default image, and the loop below only needs to set the
			// selected one.
			View view = LayoutInflater.from(activity).inflate(R.layout.message_delet_item, null);
			TextView tv_message_delet_time = (TextView) view.findViewById(R.id.tv_message_delet_time);
			TextView tv_message_delet_data = (TextView) view.findViewById(R.id.tv_message_delet_data);
			ImageView iv_message_delet = (ImageView) view.findViewById(R.id.iv_message_delet);
			
			tv_message_delet_time.setText(list.get(position).messageTime);
			tv_message_delet_data.setText(list.get(position).messageData);
			
			// mark rows that are already selected for deletion
			for (int i = 0; i < selectedPositions.size(); i++) {
				String string = selectedPositions.get(i);
				int pos = Integer.parseInt(string);
				if (position == pos) {
					iv_message_delet.setImageResource(R.drawable.message1);
				}
			}
			
			return view;
		}
	}
	
	

	private class DeleteTask extends AsyncTask<Void, Void, String> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
				
		@Override
		protected String doInBackground(Void... params) {
			// selectedKeys is read on the background thread, so taps that change the selection
			// mid-request can race with the send.
			return WebServices.deletMessage(config.getuid(), selectedKeys);
		}

		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// Only the exact reply "1" counts as success; null or any other string falls through
			// to the failure toast.
			if ("1".equals(result)) {
				for (int j = 0; j < selectedKeys.size(); j++) {
					String str = selectedKeys.get(j);
					messages.remove(str);
				}
				deletAdapter.notifyDataSetChanged();
				Toast.makeText(me, "删除成功", Toast.LENGTH_SHORT).show();
				// After success the screen finishes, and MessageActivity's onResume then fetches
				// the list from the server again.
				finish();
				return;
			}
			
			// On failure the selection is left intact, so tapping delete again resends the same
			// keys.
			Toast.makeText(me, "删除失败", Toast.LENGTH_SHORT).show();
			
		}
		
	}

}
