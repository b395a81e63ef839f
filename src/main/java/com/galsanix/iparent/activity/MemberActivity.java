/*
 * Shows a member-privilege page where the user can apply for a shopping card. When the page opens,
 * CheckApplyTask asks the server whether the current uid already has a card; if it does, the user
 * is forwarded to ApplyDmActivity with the reply as the "zbNo" extra. Tapping the apply row runs
 * ApplyTask, and its reply code decides between forwarding to ApplyDmActivity and greying out the
 * row with a toast. The click listener and ApplyTask share the canApply flag, which blocks further
 * requests once a refusal code has arrived. Both tasks use the one ProgressDialog, shown before
 * each request and dismissed when it returns.
 */
package com.galsanix.iparent.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galsanix.iparent.R;
import com.galsanix.iparent.net.WebServices;
import com.galsanix.iparent.util.AppConfig;
import com.galsanix.iparent.util.Logger;
import com.galsanix.iparent.util.Utils;

import net.tsz.afinal.core.AsyncTask;

/**
 * @Title: 会员特权
 *
 */
public class MemberActivity extends Activity {

	/**
	 * Holds the activity itself so the anonymous listeners and inner tasks can pass it as a
	 * Context.
	 */
	private MemberActivity me;
	private AppConfig config;
	private ProgressDialog dialog;
	private LinearLayout ll_member_back;
	private LinearLayout ll_member_apply;
	
	/**
	 * Set to true in onCreate and to false by ApplyTask for codes 3 to 7. After that, taps on the
	 * apply row do nothing until the activity is created again.
	 */
	boolean canApply;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_activity_layout);
		
		me = this;
		config = AppConfig.getInstance();
		Utils utils = Utils.getInstance();
		// The same dialog is shown in onPreExecute and dismissed in onPostExecute of both
		// CheckApplyTask and ApplyTask.
		dialog = utils.getDialog(me);
		//返回
		ll_member_back = (LinearLayout) findViewById(R.id.ll_member_back);
		ll_member_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		canApply = true;
		//申领购物卡
		ll_member_apply = (LinearLayout) findViewById(R.id.ll_member_apply);
		ll_member_apply.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Each tap starts a new ApplyTask while canApply is true; once a refusal code has
				// cleared the flag, taps are ignored.
				if (canApply) {
					new ApplyTask().execute();
				}
			}
		});
		// Runs on open: any reply other than "1" (or null, a failed check) is treated as a card
		// number and sends the user straight to ApplyDmActivity.
		new CheckApplyTask().execute();
		
	}

	

	private class CheckApplyTask extends AsyncTask<Void, Void, String> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			dialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			
			// Runs off the UI thread; the uid from AppConfig identifies the member whose card
			// status is checked.
			return WebServices.getMemberA(config.getuid());
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// null: the check failed, stay on the page
			if (result != null && !"1".equals(result)) {
				Intent in = new Intent(me, ApplyDmActivity.class);
				in.putExtra("zbNo", result);
				startActivity(in);
				// Finishing here means Back from ApplyDmActivity does not return to this page.
				finish();
			}
			
		}
		
	}
	
	
	private class ApplyTask extends AsyncTask<Void, Void, String> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			dialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			
			return WebServices.getMember(config.getuid());
		}

		@SuppressLint("NewApi") @Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// The reply is "code,number", e.g. "1,ABC" gives strings[0]="1" and strings[1]="ABC";
			// a failed request gives "5,err".
			String strings[] = result.split(",");
			Logger.i("result", result);
			Logger.i("strings[0]", strings[0]);
			Logger.i("strings[1]", strings[1]);
			
			
			// Codes 1 and 2 both forward to ApplyDmActivity with the card number from strings[1].
			// Code 2 also shows a toast saying the user already applied and cannot apply again.
			if ("1".equals(strings[0])) {
				Intent in = new Intent(me, ApplyDmActivity.class);
				in.putExtra("zbNo", strings[1]);
				startActivity(in);
				finish();
			} else if ("2".equals(strings[0])) {
				Intent in = new Intent(me, ApplyDmActivity.class);
				in.putExtra("zbNo", strings[1]);
				startActivity(in);
				Toast.makeText(me, "您已经申领成功过，不能再次申请，感谢您的参与", Toast.LENGTH_LONG).show();
				finish();
			} else if ("3".equals(strings[0])) {
				// Codes 3 to 7 each swap the row background to member_h, show the reason as a
				// toast and clear canApply. Any code not listed here leaves the page and the flag
				// unchanged.
				ll_member_apply.setBackground(getResources().getDrawable(R.drawable.member_h));
				Toast.makeText(me, "今日100份奖励发放完毕，请明日再来", Toast.LENGTH_LONG).show();
				canApply = false;
			} else if ("4".equals(strings[0])) {
				ll_member_apply.setBackground(getResources().getDrawable(R.drawable.member_h));
				Toast.makeText(me, "很抱歉，您不是我们活动期间内的新注册用户", Toast.LENGTH_LONG).show();
				canApply = false;
			} else if ("5".equals(strings[0])) {
				ll_member_apply.setBackground(getResources().getDrawable(R.drawable.member_h));
				Toast.makeText(me, "系统忙，申领购物卡失败", Toast.LENGTH_LONG).show();
				canApply = false;
			} else if ("6".equals(strings[0])) {
				ll_member_apply.setBackground(getResources().getDrawable(R.drawable.member_h));
				Toast.makeText(me, "优惠券已经被抢光了。", Toast.LENGTH_LONG).show();
				canApply = false;
			} else if ("7".equals(strings[0])) {
				ll_member_apply.setBackground(getResources().getDrawable(R.drawable.member_h));
				Toast.makeText(me, "今日申领活动10点开始，请您耐心等待", Toast.LENGTH_LONG).show();
				canApply = false;
			}
			
			
		}
		
	}
	
}
