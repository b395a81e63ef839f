/*
 * A static page whose only interactive view is the back area, and any click on it closes the
 * screen.
 */
package com.galsanix.iparent.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.galsanix.iparent.R;

/**
 * 当前服务城市（武汉），只有返回键
 */
public class LocationActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_activity_layout);
		LinearLayout ll_location_back = (LinearLayout) findViewById(R.id.ll_location_back);
		ll_location_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// No id check is needed because ll_location_back is the only view that registers this
		// listener.
		finish();
	}
}
