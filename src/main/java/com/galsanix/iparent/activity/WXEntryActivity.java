/*
 * Only shows the weixin_finis_layout screen; it has no other behaviour.
 */
package com.galsanix.iparent.activity;

import android.app.Activity;
import android.os.Bundle;

import com.galsanix.iparent.R;

public class WXEntryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weixin_finis_layout);
	}
}
