/*
 * Activity shown as a dialog after a successful sign-in, without a title bar. Its one click
 * handler sits on the close icon and ends the screen.
 */
package com.galsanix.iparent.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.galsanix.iparent.R;

/**
 * 签到成功后弹出的对话框，点关闭图标结束
 */
public class SigndDialog extends Activity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because a window feature can't be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.signd_dialog);
		ImageView iv_signd_xx = (ImageView) findViewById(R.id.iv_signd_xx);
		iv_signd_xx.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
