/*
 * Displays one image picked by the "details" string extra of the launching Intent, and closes when
 * the header back area is tapped. The string is compared only once in onCreate, so the image does
 * not change while the screen stays open.
 */
package com.galsanix.iparent.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galsanix.iparent.R;

public class DetailsActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details_activity);
		
		Intent intent = getIntent();
		String details = intent.getStringExtra("details");
		
		//标题返回键，结束该界面
		LinearLayout ll_details_back = (LinearLayout) findViewById(R.id.ll_details_back);
		ll_details_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//根据传进来的值，显示相应的图片
		ImageView iv_details = (ImageView) findViewById(R.id.iv_details);
		// Each label is compared with exact equals against six fixed labels, one drawable each; a
		// label outside this set leaves the ImageView showing whatever the layout gives it.
		if (details.equals("孝心看望")) {
			iv_details.setImageResource(R.drawable.details_xxkw);
		} else if (details.equals("家庭养老院")) {
			iv_details.setImageResource(R.drawable.details_jtyly);
		} else if (details.equals("临时护理")) {
			iv_details.setImageResource(R.drawable.details_lshl);
		} else if (details.equals("临时照料")) {
			iv_details.setImageResource(R.drawable.details_lszl);
		} else if (details.equals("智能医生")) {
			iv_details.setImageResource(R.drawable.details_znys);
		} else if (details.equals("居室清洁")) {
			iv_details.setImageResource(R.drawable.details_jsqj);
		}
		
	}
}
