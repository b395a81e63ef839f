/*
 * A form widget that inflates five NumberPickers for year, month, day, hour and minute, and
 * mirrors their values in int fields. Each picker's listener updates its field and then calls
 * onDateTimeChanged, which passes the whole selection to the one registered callback. Year and
 * month changes also reset the day picker's maximum and pull the day down if it no longer fits.
 * The constructor seeds the fields from the current time, moves the hour forward within a 9 to 18
 * window and snaps minutes to a half hour.
 */
package com.galsanix.iparent.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.galsanix.iparent.R;

import java.util.Calendar;

public class DateTimePicker extends FrameLayout {

	/**
	 * On a year change, sets the day maximum for the current month in the new year; for example,
	 * month 2 gives 29 in 2016 and 28 in 2017.
	 */
	private NumberPicker.OnValueChangeListener mOnYearChangedListener = new NumberPicker.OnValueChangeListener() {

		@Override
		public void onValueChange(NumberPicker view, int oldVal, int newVal) {

			year = newVal;
			switch (month) {
			case 4:
			case 6:
			case 9:
			case 11:
				daySpinner.setMaxValue(30);
				break;
			case 2:
				if (isLeapYear(year))
					daySpinner.setMaxValue(29);
				else
					daySpinner.setMaxValue(28);
				break;
			default:
				daySpinner.setMaxValue(31);
				break;
			}
			// The day field is not told when the picker's maximum shrinks, so it is lowered here
			// along with the picker; for example, day 29 becomes 28 when February moves from 2016
			// to 2017.
			if (day > daySpinner.getMaxValue()) {
				daySpinner.setValue(daySpinner.getMaxValue());
				day = daySpinner.getMaxValue();
			}
			monthSpinner.setValue(month);
			onDateTimeChanged();

		}
	};
	/**
	 * On a month change, reads the 1-based month and applies the same day bounds as a year change;
	 * for example, day 31 in March moved to April leaves day 30.
	 */
	private NumberPicker.OnValueChangeListener mOnMonthChangedListener = new NumberPicker.OnValueChangeListener() {

		@Override
		public void onValueChange(NumberPicker view, int oldVal, int newVal) {

			month = monthSpinner.getValue();
			switch (month) {
			case 4:
			case 6:
			case 9:
			case 11:
				daySpinner.setMaxValue(30);
				break;
			case 2:
				if (isLeapYear(year))
					daySpinner.setMaxValue(29);
				else
					daySpinner.setMaxValue(28);
				break;
			default:
				daySpinner.setMaxValue(31);
				break;
			}
			if (day > daySpinner.getMaxValue()) {
				daySpinner.setValue(daySpinner.getMaxValue());
				day = daySpinner.getMaxValue();
			}
			onDateTimeChanged();

		}
	};
	private NumberPicker.OnValueChangeListener mOnDayChangedListener = new NumberPicker.OnValueChangeListener() {

		@Override
		public void onValueChange(NumberPicker view, int oldVal, int newVal) {

			day = daySpinner.getValue();
			onDateTimeChanged();

		}
	};
	private NumberPicker.OnValueChangeListener mOnHourChangedListener = new NumberPicker.OnValueChangeListener() {

		@Override
		public void onValueChange(NumberPicker view, int oldVal, int newVal) {

			hour = hourSpinner.getValue();
			onDateTimeChanged();

		}
	};
	private NumberPicker.OnValueChangeListener mOnMinuteChangedListener = new NumberPicker.OnValueChangeListener() {

		@Override
		public void onValueChange(NumberPicker view, int oldVal, int newVal) {

			int m = minuteSpinner.getValue();
			// Even spinner indices show "30" and select half past, odd ones "00" the full hour
			if (m % 2 == 0) {
				minute = 30;
			} else {
				minute = 0;
			}
			onDateTimeChanged();

		}
	};

	/**
	 * These are assigned in the constructor before the month listener is first called by hand,
	 * because that listener reads daySpinner.
	 */
	private final NumberPicker yearSpinner;
	private final NumberPicker monthSpinner;
	private final NumberPicker daySpinner;
	private final NumberPicker hourSpinner;
	private final NumberPicker minuteSpinner;

	private Calendar mDate;

	/**
	 * Current selection: month runs 1 to 12, not Calendar's 0-based month, and after construction
	 * minute is only 0 or 30.
	 */
	private int year;
	private int month;
	private int day;
	private int hour;
	private int minute;

	/**
	 * Receives the full selection after any picker change, with the month 1-based.
	 */
	public interface OnDateTimeChangedListener {
		void onDateTimeChanged(DateTimePicker picker, int year, int month, int dayOfMonth, int hourOfDay, int minute);
	}

	private OnDateTimeChangedListener mOnDateTimeChangedListener;

	public DateTimePicker(Context context) {
		super(context);
		// mDate is read only here, to seed the fields.
		mDate = Calendar.getInstance();
		year = mDate.get(Calendar.YEAR);
		month = mDate.get(Calendar.MONTH) + 1;
		day = mDate.get(Calendar.DAY_OF_MONTH);
		hour = mDate.get(Calendar.HOUR_OF_DAY);
		minute = mDate.get(Calendar.MINUTE);
		inflate(context, R.layout.date_picker_select_layout, this);

		yearSpinner = (NumberPicker) findViewById(R.id.np_year);
		yearSpinner.setMinValue(2013);
		yearSpinner.setMaxValue(2017);
		yearSpinner.setValue(year);
		yearSpinner.setOnValueChangedListener(mOnYearChangedListener);

		monthSpinner = (NumberPicker) findViewById(R.id.np_month);
		monthSpinner.setMaxValue(12);
		monthSpinner.setMinValue(1);
		monthSpinner.setOnValueChangedListener(mOnMonthChangedListener);
		monthSpinner.setValue(month);

		// setValue alone does not fire the change listener, so the month listener is invoked by
		// hand once this picker exists to set its maximum.
		daySpinner = (NumberPicker) findViewById(R.id.np_day);
		daySpinner.setMaxValue(31);
		daySpinner.setMinValue(1);
		daySpinner.setValue(day);
		daySpinner.setOnValueChangedListener(mOnDayChangedListener);
		// the day limit of the starting month, as a month change sets it
		mOnMonthChangedListener.onValueChange(monthSpinner, month, month);

		hourSpinner = (NumberPicker) findViewById(R.id.np_hour);
		hourSpinner.setMaxValue(18);
		hourSpinner.setMinValue(9);
		// The hour spinner allows only 9 to 18. At or before 16 o'clock it starts three hours
		// ahead, e.g. at 10:00 it shows 13; the hour and minute fields take what the spinners show
		// at the end of the constructor.
		if (hour <= 16) {
			hourSpinner.setValue(hour + 3);
		} else {
			hourSpinner.setValue(hour);
		}
		hourSpinner.setOnValueChangedListener(mOnHourChangedListener);

		minuteSpinner = (NumberPicker) findViewById(R.id.np_minute);
		// The six entries alternate "30" and "00"; only the parity of the chosen index matters to
		// the minute listener.
		final String minutes[] = { "30", "00", "30", "00", "30", "00" };
		minuteSpinner.setDisplayedValues(minutes);
		minuteSpinner.setMaxValue(5);
		minuteSpinner.setMinValue(0);

		// Before 16 o'clock, a time before half past picks index 0 ("30"); otherwise the hour
		// moves one more ahead and index 1 ("00") is picked, so 10:15 shows 13:30 and 10:45 shows
		// 14:00.
		if (hour < 16) {
			if (minute < 30) {
				minuteSpinner.setValue(0);
			} else {
				hourSpinner.setValue(hour + 4);
				minuteSpinner.setValue(1);
			}
		} else {
			if (minute < 30) {
				minuteSpinner.setValue(0);

			} else {
				minuteSpinner.setValue(1);
			}
		}

		minuteSpinner.setOnValueChangedListener(mOnMinuteChangedListener);
		// 报告的时间即显示的时间
		hour = hourSpinner.getValue();
		// Runs the minute listener so the minute field becomes 0 or 30 from the chosen index; no
		// callback is registered yet, so nothing is reported.
		mOnMinuteChangedListener.onValueChange(minuteSpinner, 0, minuteSpinner.getValue());

	}

	public void setOnDateTimeChangedListener(OnDateTimeChangedListener callback) {
		mOnDateTimeChangedListener = callback;
	}

	/**
	 * Normalizes before reporting: hour 18, the last slot, always reports minute 0 whatever the
	 * minute picker shows, and nothing is sent until a callback is set.
	 */
	private void onDateTimeChanged() {
		if (hour == 0)
			hour = 12;
		if (hour == 18)
			minute = 0;
		if (mOnDateTimeChangedListener != null)
			mOnDateTimeChangedListener.onDateTimeChanged(this, year, month, day, hour, minute);
	}

	/**
	 * Follows the Gregorian rule, where years divisible by 4 are leap except centuries not
	 * divisible by 400; so 2016 and 2000 are leap years and 1900 is not.
	 */
	public static boolean isLeapYear(int year) {
		return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
	}

}
