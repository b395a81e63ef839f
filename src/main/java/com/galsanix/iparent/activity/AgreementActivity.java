/*
 * Shows the user agreement with two clickable views that share one click handler, which dispatches
 * on view id. Only the agree button hands data back to the caller.
 */
package com.galsanix.iparent.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galsanix.iparent.R;

/**
 * 用户协议：点“同意”时返回结果码 100 和 "checked"="true"，登录界面据此勾选协议；返回键不带结果
 */
public class AgreementActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agreement_activity_layout);
		initView();
	}

	private void initView() {
		LinearLayout page_title_area_linear = (LinearLayout) findViewById(R.id.page_title_area_linear);
		page_title_area_linear.setOnClickListener(this);
		Button btn_agreement_login = (Button) findViewById(R.id.btn_agreement_login);
		btn_agreement_login.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.page_title_area_linear:
			finish();
			break;
		case R.id.btn_agreement_login:
			// The extra is the string "true", not a boolean, so the caller has to read it with
			// getStringExtra.
			Intent data = new Intent();
			data.putExtra("checked", "true");
			// The result must be set before finish so that it reaches the caller; leaving through
			// the title area sets nothing, so the caller sees RESULT_CANCELED.
			setResult(100, data);
			finish();
			break;
		default:
			break;
		}
	}
}
