package com.galsanix.iparent.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.NumberPicker;

import com.galsanix.iparent.R;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.robolectric.shadows.ShadowAlertDialog;

/** Chooses a time on the order forms' time row as a user turns the wheels of the picker dialog. */
final class Picker {

	/**
	 * Taps the time row, turns the date wheel to {@code day} (0 = the first listed day) when it is
	 * not negative, then the time wheel to {@code slot} when it is not negative, and taps 确定.
	 * Returns the labels the wheels showed, e.g. "12月31日" and "10点0分"; with the date wheel left
	 * alone, the first listed day, whose slots the time wheel then offers.
	 */
	static String[] choose(Activity form, int day, int slot) {
		form.findViewById(R.id.doorto_service_time_relative).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		NumberPicker date = (NumberPicker) dialog.findViewById(R.id.np_date1);
		NumberPicker time = (NumberPicker) dialog.findViewById(R.id.np_time);
		if (day >= 0) {
			turn(date, day);
		}
		if (slot >= 0) {
			turn(time, slot);
		}
		// With the date wheel left alone its first label is reported. The labels are indexed by
		// wheel value, so the wheels are taken to start at 0.
		String[] shown = { date.getDisplayedValues()[day >= 0 ? date.getValue() : 0], time.getDisplayedValues()[time.getValue()] };
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the 确定 click posted, so the form's time label is set before the caller reads
		// it.
		shadowOf(Looper.getMainLooper()).idle();
		return shown;
	}

	/** Checks that a form's time label is the date and slot shown, within the coming eight days. */
	static void assertShown(String label, String[] shown) throws Exception {
		Date picked = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(label);
		String[] md = shown[0].replace("日", "").split("月");
		String[] hm = shown[1].replace("分", "").split("点");
		// For "12月31日" and "10点0分" this gives "-12-31 10:00". The year is not in the labels, so
		// only the label's end is compared.
		String expected = String.format("-%02d-%02d %02d:%02d", Integer.parseInt(md[0]), Integer.parseInt(md[1]),
				Integer.parseInt(hm[0]), Integer.parseInt(hm[1]));
		assertTrue(label + " is not " + expected, label.endsWith(expected));
		long ahead = picked.getTime() - System.currentTimeMillis();
		// The chosen time must be more than 3 hours and less than 8 days ahead of now.
		assertTrue(label, ahead > 3 * 3600 * 1000L && ahead < 8 * 24 * 3600 * 1000L);
	}

	/** A turn of the wheel by hand: the value changes and the wheel's listener hears of it. */
	private static void turn(NumberPicker wheel, int value) {
		try {
			// NumberPicker.setValue does not tell the wheel's listener. The hidden
			// setValueInternal with true does, as a turn by hand would.
			Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
			set.setAccessible(true);
			set.invoke(wheel, value, true);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
