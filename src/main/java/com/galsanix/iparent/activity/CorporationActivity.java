/*
 * Static screen that shows one layout and closes itself when the back area is tapped.
 */
package com.galsanix.iparent.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.galsanix.iparent.R;

/**
 * @describe 企业合作
 */
public class CorporationActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.corporation_activity);
		findViewById(R.id.ll_myaccount_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back area is registered, so any click here finishes.
		finish();
	}

}
