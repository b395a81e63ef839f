/*
 * Shows the "zbNo" string from the starting Intent in a TextView, and the back area closes the
 * screen.
 */
package com.galsanix.iparent.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsanix.iparent.R;

public class ApplyDmActivity extends Activity {

	private ApplyDmActivity me;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.applydm_activity_layout);
		me = this;
		
		// The caller must put this value under the key "zbNo".
		String zbNo = me.getIntent().getStringExtra("zbNo");

		LinearLayout ll_applydm_back = (LinearLayout) this
				.findViewById(R.id.ll_applydm_back);
		ll_applydm_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView tv_apply_zbno=(TextView)findViewById(R.id.tv_apply_zbno);
		tv_apply_zbno.setText(zbNo);
	}
}
