/*
 * Lists user comments for the service whose id arrives in the Intent extra "serverID". MyOrderTask
 * fetches the list through WebServices.getUserComment, stores it in commLists and replaces the
 * list adapter; a header pull reruns it. A footer pull runs MyTask instead, which appends the same
 * UserComment object five times to commLists and rebinds. commLists is shared: MyOrderTask assigns
 * it and MyTask adds to it. A null fetch shows rl_usercomment_null in place of the list.
 */
package com.galsanix.iparent.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galsanix.iparent.R;
import com.galsanix.iparent.adapter.UserCommentAdapter;
import com.galsanix.iparent.info.UserComment;
import com.galsanix.iparent.net.WebServices;
import com.galsanix.iparent.util.Utils;

import java.util.ArrayList;

/***
 * @Description 用户评价页面
 * 
 */
public class UserCommentActivity extends Activity implements View.OnClickListener {
	private UserCommentActivity me;
	private ProgressDialog dialog;
	// controller title;
	private LinearLayout page_title_area_linear;
	private TextView page_title_name_text;
	private PullToRefreshListView pullListView_comm;
	private String serverID;
	/**
	 * Written by MyOrderTask's onPostExecute and read and extended by MyTask, so MyTask works on
	 * whatever list the last fetch stored.
	 */
	private ArrayList<UserComment> commLists;
	/**
	 * Made visible when the fetch returns null and hidden again when a list arrives.
	 */
	private RelativeLayout rl_usercomment_null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_comment_layout);
		me = this;
		Utils util = Utils.getInstance();
		dialog = util.getDialog(me);
		serverID = getIntent().getStringExtra("serverID");
		initView();
		new MyOrderTask().execute();
		// This first adapter is built from commLists before MyOrderTask has returned;
		// MyOrderTask's onPostExecute later installs a new adapter over the fetched list.
		UserCommentAdapter commentAdapter = new UserCommentAdapter(me,
				commLists);
		pullListView_comm.setAdapter(commentAdapter);
		pullListView_comm.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		/***
		 * 列表刷新操作
		 */
		pullListView_comm
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					// Both branches stamp the current time, formatted with date, time and
					// abbreviations, into the last-updated label. The header branch reloads the
					// list from the server, while the footer branch runs MyTask.
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// 格式化时间
						String label = DateUtils.formatDateTime(me,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						if (refreshView.isShownHeader()) {
							pullListView_comm.getLoadingLayoutProxy()
									.setRefreshingLabel("正在刷新");
							pullListView_comm.getLoadingLayoutProxy()
									.setPullLabel("下拉刷新");
							pullListView_comm.getLoadingLayoutProxy()
									.setReleaseLabel("释放开始刷新");
							refreshView.getLoadingLayoutProxy()
									.setLastUpdatedLabel("最后更新时间:" + label);
							new MyOrderTask().execute();
						}
						if (refreshView.isShownFooter()) {
							pullListView_comm.getLoadingLayoutProxy()
									.setRefreshingLabel("正在加载");
							pullListView_comm.getLoadingLayoutProxy()
									.setPullLabel("上拉加载更多");
							pullListView_comm.getLoadingLayoutProxy()
									.setReleaseLabel("释放开始加载");
							refreshView.getLoadingLayoutProxy()
									.setLastUpdatedLabel("最后加载时间:" + label);
							new MyTask().execute();
						}
					}
				});
	}

	// 页面布局初始化
	private void initView() {
		page_title_area_linear = (LinearLayout) findViewById(R.id.page_title_area_linear);
		rl_usercomment_null = (RelativeLayout) findViewById(R.id.rl_usercomment_null);
		// The title area uses the activity's onClick, which finishes the screen for that id.
		page_title_area_linear.setOnClickListener(this);
		page_title_name_text = (TextView) findViewById(R.id.page_title_name_text);
		page_title_name_text.setText("用户评价");
		pullListView_comm = (PullToRefreshListView) findViewById(R.id.pullListView_comm);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.page_title_area_linear:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Runs once from onCreate and again on each header pull; each successful run replaces
	 * commLists and the adapter as a whole.
	 */
	private class MyOrderTask extends
			AsyncTask<Void, Void, ArrayList<UserComment>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected ArrayList<UserComment> doInBackground(Void... params) {
			return WebServices.getUserComment(serverID);
		}

		@Override
		protected void onPostExecute(ArrayList<UserComment> result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// Called before the null check so the refresh indicator stops whether or not data came
			// back.
			pullListView_comm.onRefreshComplete();
			// On null, only the empty view is shown; the list keeps its previous adapter and
			// contents.
			if (result == null) {
				rl_usercomment_null.setVisibility(View.VISIBLE);
			} else {
				rl_usercomment_null.setVisibility(View.GONE);
				commLists = result;
				UserCommentAdapter commentAdapter = new UserCommentAdapter(me,
						result);
				pullListView_comm.setAdapter(commentAdapter);
			}

		}
	}

	/***
	 * 上拉加载时添加示例评价数据
	 * 
	 */
	private class MyTask extends AsyncTask<Void, Void, ArrayList<UserComment>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected ArrayList<UserComment> doInBackground(Void... params) {
			// Builds one UserComment from fixed values; the loop adds that same object five times,
			// so every new row shows identical text.
			UserComment userComment = new UserComment("13000000000",
					"2015-10-3", "一般", "很稀烂", "我们会注意的");
			for (int i = 0; i < 5; i++) {
				commLists.add(userComment);
			}
			return commLists;
		}

		/**
		 * Stores the list again and rebinds a fresh adapter, then ends the pull and closes the
		 * dialog that onPreExecute opened.
		 */
		@Override
		protected void onPostExecute(ArrayList<UserComment> list) {
			super.onPostExecute(list);
			commLists = list;
			UserCommentAdapter commentAdapter = new UserCommentAdapter(me, list);
			pullListView_comm.setAdapter(commentAdapter);
			pullListView_comm.onRefreshComplete();
			dialog.dismiss();
		}
	}
}
