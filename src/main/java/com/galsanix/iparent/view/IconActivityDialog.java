/*
 * Shows four clickable icons and, when one is tapped, returns it to the activity that started this
 * one. The result carries code 30 and an "icon1" string extra naming the icon, and the activity
 * then closes. Leaving without a tap sets no result here.
 */
package com.galsanix.iparent.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.galsanix.iparent.R;

public class IconActivityDialog extends Activity implements View.OnClickListener {

	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.icon_dialog);

		// One Intent is built per creation and filled by whichever click comes first, since each
		// case finishes the activity.
		intent = new Intent();

		ImageView iv_icon_nan = (ImageView) findViewById(R.id.iv_icon_nan);
		iv_icon_nan.setOnClickListener(this);

		ImageView iv_icon_nv = (ImageView) findViewById(R.id.iv_icon_nv);
		iv_icon_nv.setOnClickListener(this);

		ImageView iv_icon_man = (ImageView) findViewById(R.id.iv_icon_man);
		iv_icon_man.setOnClickListener(this);
		
		ImageView iv_icon_wm = (ImageView) findViewById(R.id.iv_icon_wm);
		iv_icon_wm.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		// Each case puts its own token under the same key, so the caller reads exactly one extra.
		switch (v.getId()) {
		case R.id.iv_icon_nan:

			intent.putExtra("icon1","nan");
			setResult(30, intent);
			finish();
			break;
		case R.id.iv_icon_nv:

			intent.putExtra("icon1","nv");
			setResult(30, intent);
			finish();
			break;
		case R.id.iv_icon_man:

			intent.putExtra("icon1","man");
			setResult(30, intent);
			finish();
			break;
			
		case R.id.iv_icon_wm:
			intent.putExtra("icon1","wm");
			setResult(30, intent);
			finish();
			break;

		default:
			break;
		}

	}

}
