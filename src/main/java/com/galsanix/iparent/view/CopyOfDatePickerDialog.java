/*
 * Dialog that shows a CopyOfDateTimePicker and keeps a Calendar in step with its wheels. Only the
 * 确定 button reports that Calendar's time in milliseconds to the listener; 取消 just closes.
 */
package com.galsanix.iparent.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Calendar;

/**
 * 服务时间选择对话框：显示 CopyOfDateTimePicker，点“确定”后把所选时间（毫秒）交给 OnDateTimeSetListener
 */
public class CopyOfDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {
	/** 从传入的时间开始，选择器每次变动时更新；没有转动过选择器则仍是传入的时间 */
	private Calendar mDate = Calendar.getInstance();
	private OnDateTimeSetListener mOnDateTimeSetListener;

	public CopyOfDatePickerDialog(Context context, long date) {
		super(context);
		// Set before the picker is attached, so confirming without touching the wheels reports the
		// passed-in time.
		mDate.setTimeInMillis(date);
		CopyOfDateTimePicker dateTimePicker = new CopyOfDateTimePicker(context);
		setView(dateTimePicker);
		dateTimePicker.setOnDateTimeChangedListener(new CopyOfDateTimePicker.OnDateTimeChangedListener() {
			@Override
			public void onDateTimeChanged(CopyOfDateTimePicker view, int year, int month,
					int dayOfMonth, int hourOfDay, int minute) {
				mDate.set(Calendar.YEAR, year);
				// 选择器给出的月份从 1 开始
				mDate.set(Calendar.MONTH, month - 1);
				mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				mDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
				mDate.set(Calendar.MINUTE, minute);
				// Seconds are zeroed on each change, so a chosen time falls on a whole minute.
				mDate.set(Calendar.SECOND, 0);
			}
		});
		setButton(BUTTON_POSITIVE, "确定", this);
		// A null listener leaves this button with AlertDialog's default dismissal only.
		setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
	}

	public interface OnDateTimeSetListener {
		void OnDateTimeSet(AlertDialog dialog, long date);
	}

	public void setOnDateTimeSetListener(OnDateTimeSetListener callBack) {
		mOnDateTimeSetListener = callBack;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// With no listener set, confirming just dismisses the dialog.
		if (mOnDateTimeSetListener != null) {
			mOnDateTimeSetListener.OnDateTimeSet(this, mDate.getTimeInMillis());
		}
	}
}
