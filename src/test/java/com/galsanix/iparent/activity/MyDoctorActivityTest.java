/*
 * Starts MyDoctorActivity from an empty intent and passes its login button to the shared
 * MyPageTest helper, which checks downloading and then opening the smart-doctor app.
 */
package com.galsanix.iparent.activity;

import android.content.Intent;

import com.galsanix.iparent.R;
import com.galsanix.iparent.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MyDoctorActivity, which nothing in the app starts, on its own intent. */
@RunWith(RobolectricTestRunner.class)
public class MyDoctorActivityTest {

	@Test
	public void buttonDownloadsOrOpensTheApp() throws Exception {
		MyDoctorActivity doctor = TestApp.start(MyDoctorActivity.class, new Intent());
		MyPageTest.downloadThenOpenSmartDoctor(doctor, R.id.btn_doctor_login);
	}
}
