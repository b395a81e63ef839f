/*
 * Static "about us" screen: it sets the title bar text and closes itself when the title bar's back
 * area is tapped.
 */
package com.galsanix.iparent.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsanix.iparent.R;

public class MyAboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myabout_layout);
		TextView page_title_name_text = (TextView) findViewById(R.id.page_title_name_text);
		page_title_name_text.setText("关于我们");
		LinearLayout page_title_doorto_back = (LinearLayout) findViewById(R.id.page_title_doorto_back);
		page_title_doorto_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
