/*
 * Collects a service rating for one order and posts it to the server. onCreate reads the order
 * number from the Intent and wires every smiley, star and the submit button to one onClick switch;
 * each tap redraws the images of its row and stores the choice in a string field. Submit checks
 * that all four ratings are set, fills a default remark when the text box is empty, then runs
 * MyTask, which calls WebServices.sendEvaluate off the main thread. On a result of 1 it saves an
 * isRefresh flag in AppConfig and closes the screen.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galsanix.iparent.R;
import com.galsanix.iparent.net.WebServices;
import com.galsanix.iparent.util.AppConfig;
import com.galsanix.iparent.util.Utils;

public class EvaluateActivity extends Activity implements View.OnClickListener {
	/**
	 * Holds this activity so the inner MyTask can pass it as the Context for its Toast calls.
	 */
	private EvaluateActivity me;
	/**
	 * Three smileys form one row, and three five-star rows follow; each row is redrawn as a group
	 * inside onClick so only the latest choice in that row is shown.
	 */
	private ImageView iv_evaluate_grade1,iv_evaluate_grade2,iv_evaluate_grade3,//服务评分
					  iv_evaluate_quality1,iv_evaluate_quality2,iv_evaluate_quality3,iv_evaluate_quality4,iv_evaluate_quality5,//服务质量评分
					  iv_evaluate_manner1,iv_evaluate_manner2,iv_evaluate_manner3,iv_evaluate_manner4,iv_evaluate_manner5,//服务态度评分
					  iv_evaluate_efficiency1,iv_evaluate_efficiency2,iv_evaluate_efficiency3,iv_evaluate_efficiency4,iv_evaluate_efficiency5;//效率评分
	private Button btn_evaluate_issue;//发布评价按钮
	private EditText et_evaluate;
	private ProgressDialog dialog;//加载对话框
	/**
	 * The four rating fields start as null and are set only by taps in onClick, and the submit
	 * check treats null or empty as not rated. They are sent as text: "1", "0" or "-1" for grade
	 * and "1" to "5" for each star row.
	 */
	private String grade,quality,manner,efficiency,//保存评分
				   number,evaluate;//订单号，保存评论
	private AppConfig config;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evaluate_activity_layout);
		
		Intent intent = getIntent();
		// number stays null if the caller sent no such extra, and it is passed on unchanged to
		// sendEvaluate.
		number = intent.getStringExtra("number");//获取订单编号
		
		me = this;
		config = AppConfig.getInstance();
		Utils utils = Utils.getInstance();
		// The dialog is built once here and reused: onClick shows it just before MyTask starts,
		// and onPostExecute dismisses it.
		dialog = utils.getDialog(me);
		initView();
		
	}
	
	/**
	 * Binds the title bar, the eighteen rating images, the remark box and the submit button, and
	 * sends every click to this activity's onClick.
	 */
	private void initView() {
		TextView title_text = (TextView) findViewById(R.id.page_title_name_text);
		title_text.setText("订单评价");
		LinearLayout title_back = (LinearLayout) findViewById(R.id.page_title_area_linear);
		title_back.setOnClickListener(this);
		
		iv_evaluate_grade1 = (ImageView) findViewById(R.id.iv_evaluate_grade1);
		iv_evaluate_grade1.setOnClickListener(this);
		
		iv_evaluate_grade2 = (ImageView) findViewById(R.id.iv_evaluate_grade2);
		iv_evaluate_grade2.setOnClickListener(this);
		
		iv_evaluate_grade3 = (ImageView) findViewById(R.id.iv_evaluate_grade3);
		iv_evaluate_grade3.setOnClickListener(this);
		
		iv_evaluate_quality1 = (ImageView) findViewById(R.id.iv_evaluate_quality1);
		iv_evaluate_quality1.setOnClickListener(this);
		
		iv_evaluate_quality2 = (ImageView) findViewById(R.id.iv_evaluate_quality2);
		iv_evaluate_quality2.setOnClickListener(this);
		
		iv_evaluate_quality3 = (ImageView) findViewById(R.id.iv_evaluate_quality3);
		iv_evaluate_quality3.setOnClickListener(this);
		
		iv_evaluate_quality4 = (ImageView) findViewById(R.id.iv_evaluate_quality4);
		iv_evaluate_quality4.setOnClickListener(this);
		
		iv_evaluate_quality5 = (ImageView) findViewById(R.id.iv_evaluate_quality5);
		iv_evaluate_quality5.setOnClickListener(this);
		
		iv_evaluate_manner1 = (ImageView) findViewById(R.id.iv_evaluate_manner1);
		iv_evaluate_manner1.setOnClickListener(this);
		
		iv_evaluate_manner2 = (ImageView) findViewById(R.id.iv_evaluate_manner2);
		iv_evaluate_manner2.setOnClickListener(this);
		
		iv_evaluate_manner3 = (ImageView) findViewById(R.id.iv_evaluate_manner3);
		iv_evaluate_manner3.setOnClickListener(this);
		
		iv_evaluate_manner4 = (ImageView) findViewById(R.id.iv_evaluate_manner4);
		iv_evaluate_manner4.setOnClickListener(this);
		
		iv_evaluate_manner5 = (ImageView) findViewById(R.id.iv_evaluate_manner5);
		iv_evaluate_manner5.setOnClickListener(this);
		
		iv_evaluate_efficiency1 = (ImageView) findViewById(R.id.iv_evaluate_efficiency1);
		iv_evaluate_efficiency1.setOnClickListener(this);
		
		iv_evaluate_efficiency2 = (ImageView) findViewById(R.id.iv_evaluate_efficiency2);
		iv_evaluate_efficiency2.setOnClickListener(this);
		
		iv_evaluate_efficiency3 = (ImageView) findViewById(R.id.iv_evaluate_efficiency3);
		iv_evaluate_efficiency3.setOnClickListener(this);
		
		iv_evaluate_efficiency4 = (ImageView) findViewById(R.id.iv_evaluate_efficiency4);
		iv_evaluate_efficiency4.setOnClickListener(this);
		
		iv_evaluate_efficiency5 = (ImageView) findViewById(R.id.iv_evaluate_efficiency5);
		iv_evaluate_efficiency5.setOnClickListener(this);
		
		
		et_evaluate = (EditText) findViewById(R.id.et_evaluate);
		
		btn_evaluate_issue = (Button) findViewById(R.id.btn_evaluate_issue);
		btn_evaluate_issue.setOnClickListener(this);
	}

	/**
	 * Dispatches on view id. Rating taps only change images and fields, and nothing is sent until
	 * the submit button passes validation.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.page_title_area_linear:
			finish();
			break;
			
		//服务评价
		case R.id.iv_evaluate_grade1:
			// The smiley row maps left to right onto "1", "0" and "-1". The tapped face gets its
			// highlighted drawable (smile_1, smile2 or smile3), and the other two are reset to
			// their plain ones (smile4, smile5, smile6).
			iv_evaluate_grade1.setImageResource(R.drawable.smile_1);
			iv_evaluate_grade2.setImageResource(R.drawable.smile5);
			iv_evaluate_grade3.setImageResource(R.drawable.smile6);
			grade = "1";
			break;
		case R.id.iv_evaluate_grade2:
			iv_evaluate_grade2.setImageResource(R.drawable.smile2);
			iv_evaluate_grade1.setImageResource(R.drawable.smile4);
			iv_evaluate_grade3.setImageResource(R.drawable.smile6);
			grade = "0";
			break;
		case R.id.iv_evaluate_grade3:
			iv_evaluate_grade3.setImageResource(R.drawable.smile3);
			iv_evaluate_grade2.setImageResource(R.drawable.smile5);
			iv_evaluate_grade1.setImageResource(R.drawable.smile4);
			grade = "-1";
			break;
		
		//服务质量评分
		case R.id.iv_evaluate_quality1:
			// A star row lights stars 1 to N, grays the rest and saves N as text. For example,
			// tapping the third star leaves stars 1 to 3 yellow, stars 4 and 5 gray, and quality
			// "3". Each case sets all five images, so a lower tap after a higher one clears the
			// extra stars.
			iv_evaluate_quality1.setImageResource(R.drawable.star_yellow);
			iv_evaluate_quality2.setImageResource(R.drawable.star_gray);
			iv_evaluate_quality3.setImageResource(R.drawable.star_gray);
			iv_evaluate_quality4.setImageResource(R.drawable.star_gray);
			iv_evaluate_quality5.setImageResource(R.drawable.star_gray);
			quality = "1";
			break;
		case R.id.iv_evaluate_quality2:
			iv_evaluate_quality1.setImageResource(R.drawable.star_yellow);
			iv_evaluate_quality2.setImageResource(R.drawable.star_yellow);
			iv_evaluate_quality3.setImageResource(R.drawable.star_gray);
			iv_evaluate_quality4.setImageResource(R.drawable.star_gray);
			iv_evaluate_quality5.setImageResource(R.drawable.star_gray);
			quality = "2";
			break;
		case R.id.iv_evaluate_quality3:
			iv_evaluate_quality1.setImageResource(R.drawable.star_yellow);
			iv_evaluate_quality2.setImageResource(R.drawable.star_yellow);
			iv_evaluate_quality3.setImageResource(R.drawable.star_yellow);
			iv_evaluate_quality4.setImageResource(R.drawable.star_gray);
			iv_evaluate_quality5.setImageResource(R.drawable.star_gray);
			quality = "3";
			break;
		case R.id.iv_evaluate_quality4:
			iv_evaluate_quality1.setImageResource(R.drawable.star_yellow);
			iv_evaluate_quality2.setImageResource(R.drawable.star_yellow);
			iv_evaluate_quality3.setImageResource(R.drawable.star_yellow);
			iv_evaluate_quality4.setImageResource(R.drawable.star_yellow);
			iv_evaluate_quality5.setImageResource(R.drawable.star_gray);
			quality = "4";
			break;
		case R.id.iv_evaluate_quality5:
			iv_evaluate_quality1.setImageResource(R.drawable.star_yellow);
			iv_evaluate_quality2.setImageResource(R.drawable.star_yellow);
			iv_evaluate_quality3.setImageResource(R.drawable.star_yellow);
			iv_evaluate_quality4.setImageResource(R.drawable.star_yellow);
			iv_evaluate_quality5.setImageResource(R.drawable.star_yellow);
			quality = "5";
			break;
			
		//服务态度评分
		case R.id.iv_evaluate_manner1:
			// Same star pattern as the quality row, with the result stored in manner.
			iv_evaluate_manner1.setImageResource(R.drawable.star_yellow);
			iv_evaluate_manner2.setImageResource(R.drawable.star_gray);
			iv_evaluate_manner3.setImageResource(R.drawable.star_gray);
			iv_evaluate_manner4.setImageResource(R.drawable.star_gray);
			iv_evaluate_manner5.setImageResource(R.drawable.star_gray);
			manner = "1";
			break;
		case R.id.iv_evaluate_manner2:
			iv_evaluate_manner1.setImageResource(R.drawable.star_yellow);
			iv_evaluate_manner2.setImageResource(R.drawable.star_yellow);
			iv_evaluate_manner3.setImageResource(R.drawable.star_gray);
			iv_evaluate_manner4.setImageResource(R.drawable.star_gray);
			iv_evaluate_manner5.setImageResource(R.drawable.star_gray);
			manner = "2";
			break;
		case R.id.iv_evaluate_manner3:
			iv_evaluate_manner1.setImageResource(R.drawable.star_yellow);
			iv_evaluate_manner2.setImageResource(R.drawable.star_yellow);
			iv_evaluate_manner3.setImageResource(R.drawable.star_yellow);
			iv_evaluate_manner4.setImageResource(R.drawable.star_gray);
			iv_evaluate_manner5.setImageResource(R.drawable.star_gray);
			manner = "3";
			break;
		case R.id.iv_evaluate_manner4:
			iv_evaluate_manner1.setImageResource(R.drawable.star_yellow);
			iv_evaluate_manner2.setImageResource(R.drawable.star_yellow);
			iv_evaluate_manner3.setImageResource(R.drawable.star_yellow);
			iv_evaluate_manner4.setImageResource(R.drawable.star_yellow);
			iv_evaluate_manner5.setImageResource(R.drawable.star_gray);
			manner = "4";
			break;
		case R.id.iv_evaluate_manner5:
			iv_evaluate_manner1.setImageResource(R.drawable.star_yellow);
			iv_evaluate_manner2.setImageResource(R.drawable.star_yellow);
			iv_evaluate_manner3.setImageResource(R.drawable.star_yellow);
			iv_evaluate_manner4.setImageResource(R.drawable.star_yellow);
			iv_evaluate_manner5.setImageResource(R.drawable.star_yellow);
			manner = "5";
			break;
		//效率评分
		case R.id.iv_evaluate_efficiency1:
			// Same star pattern again, with the result stored in efficiency.
			iv_evaluate_efficiency1.setImageResource(R.drawable.star_yellow);
			iv_evaluate_efficiency2.setImageResource(R.drawable.star_gray);
			iv_evaluate_efficiency3.setImageResource(R.drawable.star_gray);
			iv_evaluate_efficiency4.setImageResource(R.drawable.star_gray);
			iv_evaluate_efficiency5.setImageResource(R.drawable.star_gray);
			efficiency = "1";
			break;
		case R.id.iv_evaluate_efficiency2:
			iv_evaluate_efficiency1.setImageResource(R.drawable.star_yellow);
			iv_evaluate_efficiency2.setImageResource(R.drawable.star_yellow);
			iv_evaluate_efficiency3.setImageResource(R.drawable.star_gray);
			iv_evaluate_efficiency4.setImageResource(R.drawable.star_gray);
			iv_evaluate_efficiency5.setImageResource(R.drawable.star_gray);
			efficiency = "2";
			break;
		case R.id.iv_evaluate_efficiency3:
			iv_evaluate_efficiency1.setImageResource(R.drawable.star_yellow);
			iv_evaluate_efficiency2.setImageResource(R.drawable.star_yellow);
			iv_evaluate_efficiency3.setImageResource(R.drawable.star_yellow);
			iv_evaluate_efficiency4.setImageResource(R.drawable.star_gray);
			iv_evaluate_efficiency5.setImageResource(R.drawable.star_gray);
			efficiency = "3";
			break;
		case R.id.iv_evaluate_efficiency4:
			iv_evaluate_efficiency1.setImageResource(R.drawable.star_yellow);
			iv_evaluate_efficiency2.setImageResource(R.drawable.star_yellow);
			iv_evaluate_efficiency3.setImageResource(R.drawable.star_yellow);
			iv_evaluate_efficiency4.setImageResource(R.drawable.star_yellow);
			iv_evaluate_efficiency5.setImageResource(R.drawable.star_gray);
			efficiency = "4";
			break;
		case R.id.iv_evaluate_efficiency5:
			iv_evaluate_efficiency1.setImageResource(R.drawable.star_yellow);
			iv_evaluate_efficiency2.setImageResource(R.drawable.star_yellow);
			iv_evaluate_efficiency3.setImageResource(R.drawable.star_yellow);
			iv_evaluate_efficiency4.setImageResource(R.drawable.star_yellow);
			iv_evaluate_efficiency5.setImageResource(R.drawable.star_yellow);
			efficiency = "5";
			break;
			
		//提交评价
		case R.id.btn_evaluate_issue:
			// The checks run in a fixed order (grade, quality, manner, efficiency) and stop at the
			// first unset rating, so each tap shows only one prompt. A user who has chosen nothing
			// sees only the service prompt.
			if (TextUtils.isEmpty(grade)) {
				Toast.makeText(me, "请给服务评分", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(quality)) {
				Toast.makeText(me, "请给服务质量评分", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(manner)) {
				Toast.makeText(me, "请给服务态度评分", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(efficiency)) {
				Toast.makeText(me, "请给服务效率评分", Toast.LENGTH_SHORT).show();
			} else {
				// The remark is read only at submit time. An empty box is replaced by a fixed
				// default sentence, so this path never sends an empty remark.
				evaluate = et_evaluate.getText().toString();
				if (evaluate.isEmpty()) {
					evaluate = "该用户很懒，没有留下任何评论！";
				}
				dialog.show();
				// A new MyTask is built for each submit because an AsyncTask instance can be
				// executed only once.
				new MyTask().execute();
			}
			break;
		
		default:
			break;
		}
	}
	
	//联网操作
	private class MyTask extends AsyncTask<Void, Void, Integer>{
		/**
		 * Does nothing beyond the base call; the dialog was already shown by onClick before
		 * execute.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	
		/**
		 * Runs on a background thread and reads the order number, ratings and remark fields that
		 * were set on the main thread before execute was called.
		 */
		@Override
		protected Integer doInBackground(Void... params) {
			return WebServices.sendEvaluate(number, grade, quality, manner, efficiency, evaluate);
		}
	
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// The dialog is dismissed before the result is checked, so it closes on both success
			// and failure.
			dialog.dismiss();
			// Only 1 counts as success. Any other integer shows the failure toast and keeps the
			// screen open, with the chosen ratings and text still in place for another try.
			if (result==1) {
				config.saveConfig("isRefresh", true);//表示评价信息提交成功，标记需要刷新
				Toast.makeText(me, "感谢您的评价，我们会更加努力", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(me, "评价失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
