/*
 * Shows the user's messages in a pull-to-refresh list and opens MessageDeletActivity to delete
 * entries. onResume runs LoadMessagesTask, so the list is fetched from the server on first display
 * and again each time the user comes back, for example after deleting. A pull from the header also
 * runs LoadMessagesTask, and the footer branch runs LoadMoreTask, which appends to the shared
 * messages list. The messages field holds the latest result and is shared by the tasks and the
 * delete button, which hands it to the delete screen as a parcelable list.
 */
package com.galsanix.iparent.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galsanix.iparent.R;
import com.galsanix.iparent.adapter.MessageAdapter;
import com.galsanix.iparent.info.MessageModel;
import com.galsanix.iparent.net.WebServices;
import com.galsanix.iparent.util.AppConfig;
import com.galsanix.iparent.util.Utils;

import java.util.ArrayList;

/**
 * @Title: 消息中心
 *
 */
public class MessageActivity extends Activity implements View.OnClickListener{

	private MessageActivity me;
	private AppConfig config;
	private LinearLayout ll_message_back;
	private PullToRefreshListView pullListView_message;
	private ProgressDialog dialog;
	private ArrayList<MessageModel> messages;
	private TextView tv_message_delet;
	private LinearLayout ll_message_null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_activity);
		config = AppConfig.getInstance();
		me = this;
		// Stores the "isMessage" flag as true in AppConfig every time this screen is created.
		config.saveConfig("isMessage", true);
		Utils utils = Utils.getInstance();
		dialog = utils.getDialog(me);
		
		initView();
		
		// messages is still null here. onResume, which follows onCreate, starts LoadMessagesTask,
		// and that task replaces this adapter with one built from the fetched list.
		MessageAdapter messageAdapter = new MessageAdapter(me, messages);
		pullListView_message.setAdapter(messageAdapter);
		// This mode enables only the pull-down gesture from the top of the list.
		pullListView_message.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		pullListView_message.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				
				// The same formatted time is used in the last-updated label of whichever branch
				// below runs.
				String updateTime = DateUtils.formatDateTime(me, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		        
		        //下拉刷新
		        if (refreshView.isShownHeader()) {
		        	
		        	pullListView_message.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
		        	pullListView_message.getLoadingLayoutProxy().setPullLabel("下拉刷新");
		        	pullListView_message.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
		        	refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + updateTime); 
		        	new LoadMessagesTask().execute();
				}
		        //上拉加载
		        if (refreshView.isShownFooter()) {
		        	
		        	pullListView_message.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
		        	pullListView_message.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
		        	pullListView_message.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
		        	refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后加载时间:" + updateTime); 
		        	new LoadMoreTask().execute();
				}
		        
			}
		}); 
		
	}

	private void initView() {
		ll_message_back = (LinearLayout) findViewById(R.id.ll_message_back);
		ll_message_back.setOnClickListener(this);
		ll_message_null = (LinearLayout) findViewById(R.id.ll_message_null);
		tv_message_delet = (TextView) findViewById(R.id.tv_message_delet);
		tv_message_delet.setOnClickListener(this);
		pullListView_message = (PullToRefreshListView) findViewById(R.id.pullListView_message);
		
	}
	
	//点击事件
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		//返回
		case R.id.ll_message_back:
			finish();
			break;
		//编辑
		case R.id.tv_message_delet:
			// messages stays null until a load returns a list, and it is set back to null when a
			// fetch yields null. This guard stops the delete screen from opening with no list to
			// pass.
			if (messages == null) {
				Toast.makeText(me, "您还没有任何可删除的消息。。。", Toast.LENGTH_SHORT).show();
				break;
			}
			Intent intent = new Intent(me, MessageDeletActivity.class);
			Bundle bundle = new Bundle();
			// The list travels as a parcelable extra, and MessageDeletActivity reads it back with
			// getParcelableArrayList("list"). This call only compiles because MessageModel is
			// Parcelable.
			bundle.putParcelableArrayList("list", messages);
			intent.putExtras(bundle);
			startActivity(intent);
			
			break;

		default:
			break;
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every resume, not only the first one. Returning from MessageDeletActivity
		// therefore reloads the list from the server, which is how deletions show up here.
		new LoadMessagesTask().execute();
	}


	private class LoadMessagesTask extends AsyncTask<Void, Void, ArrayList<MessageModel>> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			dialog.show();
		}

		
		@Override
		protected ArrayList<MessageModel> doInBackground(Void... params) {
			
			return WebServices.getUserMessage(config.getuid());
		}

		
		@Override
		protected void onPostExecute(ArrayList<MessageModel> result) {
			super.onPostExecute(result);
			dialog.dismiss();

			// A null result (no messages left) shows the empty view over an empty list.
			messages = result;
			MessageAdapter messageAdapter = new MessageAdapter(me, result);
			// A fresh adapter is set instead of updating the old one, so the rows match exactly
			// the latest result.
			pullListView_message.setAdapter(messageAdapter);
			// Called even when the load came from onResume rather than from a pull, so any running
			// pull indicator is cleared either way.
			pullListView_message.onRefreshComplete();
			if (messages == null) {
				ll_message_null.setVisibility(View.VISIBLE);
			}else {
				ll_message_null.setVisibility(View.GONE);
			}
			
		}
		
	}
	
	
private class LoadMoreTask extends AsyncTask<Void, Void, ArrayList<MessageModel>> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			dialog.show();
		}

		
		@Override
		protected ArrayList<MessageModel> doInBackground(Void... params) {
			// Appends five references to this single MessageModel to the shared messages list and
			// returns that same list. As a result, onPostExecute assigns messages to itself.
			MessageModel messageModel = new MessageModel("消息头", "您中了10000万，快来领取。您中了10000万，快来领取。您中了10000万，快来领取。您中了1000万，快来领取。", "2015-01-01", "12345", "7", "123");
			for (int i = 0; i < 5; i++) {
				messages.add(messageModel);
			}
			return messages;
		}

		
		@Override
		protected void onPostExecute(ArrayList<MessageModel> result) {
			super.onPostExecute(result);
			dialog.dismiss();
			messages = result;
			
			MessageAdapter messageAdapter = new MessageAdapter(me, result);
			pullListView_message.setAdapter(messageAdapter);
			pullListView_message.onRefreshComplete();
		}
		
	}

}
