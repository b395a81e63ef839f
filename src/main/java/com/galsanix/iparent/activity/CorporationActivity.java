package com.galsanix.iparent.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows no layout; onCreate only calls super.
 */
public class CorporationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

}
