/*
 * Builds a two-wheel date and time chooser from a clock snapshot taken at construction. One
 * NumberPicker offers seven day labels such as "3月1日" plus a "选择日期" prompt. The other offers
 * half-hour slot labels such as "13点30分" up to 18点0分, and on the first listed day these start
 * later than the current time. The constructor fills both wheels and attaches their listeners.
 * Moving the date wheel rebuilds the time wheel for that day and selects its first slot, while
 * moving the time wheel only records the slot. Both listeners store the picked labels in shared
 * fields, then call onDateTimeChanged, which parses them into numbers for the registered
 * OnDateTimeChangedListener.
 */
package com.galsanix.iparent.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.galsanix.iparent.R;
import com.galsanix.iparent.util.Logger;

import java.util.Calendar;

/**
 * The labels are the only record of a pick, so the formats "M月D日" and "H点M分" written below must
 * match what the parser in onDateTimeChanged splits on.
 */
public class CopyOfDateTimePicker extends FrameLayout {

    /**
     * np_date1 shows the day labels and np_time the slot labels. Both listeners read and rebuild
     * these wheels, so the constructor assigns each one before attaching its listener.
     */
    private NumberPicker np_date1, np_time;
    /**
     * date has eight entries: seven consecutive day labels at 0..6 and the "选择日期" prompt at 7.
     * time is replaced whenever the time wheel is rebuilt, and only its first max + 1 entries can
     * be selected. Each array assigned to it has 19 or more entries, which keeps it no shorter
     * than the range set with it, as NumberPicker requires of displayed values.
     */
    private String date[], time[];
    /**
     * sdate and times hold the last picked day and slot labels, for example "3月1日" and "13点30分".
     * onDateTimeChanged splits them on 月/日 and 点/分 to recover the numbers.
     */
    private String sdate, stime, times;

    /**
     * Runs when the user turns the date wheel. It records the picked day in valueD and sdate,
     * rebuilds the time wheel with the slots offered on that day, selects the first slot and
     * reports the pair. Because of the rebuild, any earlier time pick is dropped and replaced by
     * that first slot.
     */
    private NumberPicker.OnValueChangeListener mOnDateChangedListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            Logger.i("np_date1.getValue()", np_date1.getValue()+"");
            // Lowering the maximum to 6 removes the prompt at index 7 after the first move. The
            // value is read afterwards, and NumberPicker clamps a value above a new maximum, so
            // valueD falls in 0..6 and indexes a real day label.
            np_date1.setMaxValue(6);
            valueD = np_date1.getValue();
            // sdate now holds the picked label, for example "3月1日". onDateTimeChanged later splits
            // it back into month and day.
            sdate = date[valueD];
            Logger.i("sdate",sdate);

            // Index 0 is the nearest listed day, whose slots depend on the construction time. Any
            // other index is a later day and gets every slot from 9点0分 to 18点0分, which is 19
            // values and so max 18. None of the lists built here has the "选择时间" prompt, so index 0
            // is always a real slot.
            if(valueD != 0){
                time = new String[]{"9点0分", "9点30分", "10点0分", "10点30分", "11点0分", "11点30分", "12点0分",
                        "12点30分", "13点0分", "13点30分", "14点0分", "14点30分", "15点0分","15点30分","16点0分","16点30分","17点0分","17点30分","18点0分"};
                np_time.setMaxValue(18);
                np_time.setMinValue(0);
                np_time.setDisplayedValues(time);
                // Selecting index 0 puts the first slot under the selector. The lines after the
                // branches read that slot back as the reported time.
                np_time.setValue(0);
                // Each rebuild attaches mOnTimeChangedListener again. NumberPicker keeps a single
                // value-change listener, so this replaces it rather than adding a second one.
                np_time.setOnValueChangedListener(mOnTimeChangedListener);
            }else{
                // Before 9:00 the earliest offered slot on the first listed day is 12点0分. The list
                // then wraps to the morning slots, which lie past max 12 and cannot be selected.
                if(hour < 9){
                    time = new String[]{"12点0分", "12点30分", "13点0分", "13点30分", "14点0分", "14点30分", "15点0分","15点30分","16点0分","16点30分","17点0分",
                            "17点30分","18点0分","9点0分", "9点30分", "10点0分", "10点30分", "11点0分", "11点30分"};
                    np_time.setMaxValue(12);
                    np_time.setMinValue(0);
                    np_time.setDisplayedValues(time);
                    np_time.setValue(0);
                    np_time.setOnValueChangedListener(mOnTimeChangedListener);
                }else{
                    // When hour is below 15, the first listed day is today. Its slots therefore
                    // start three or four hours after the current hour and end at 18点0分, and the
                    // switch picks the list for hours 9 to 14.
                    if(hour >= 9 && hour < 15){
                        // For minutes 0 to 29 the list starts at hour + 3 with 30 minutes, so
                        // 10:20 gives 13点30分. For minutes 30 to 59 (the else branch) it starts at
                        // hour + 4 with 0 minutes, so 10:45 gives 14点0分.
                        if(minute < 30){
                            switch (hour) {
                                case 9:
                                    // Twelve slots from 12点30分 to 18点0分 can be reached, so max is
                                    // 11. The colon labels after them lie outside the range.
                                    time = new String[]{"12点30分", "13点0分", "13点30分", "14点0分", "14点30分", "15点0分", "15点30分", "16点0分","16点30分","17点0分",
                                            "17点30分","18点0分","14:30","15:00","15:30", "16:00","16:30","17:00","17:30","18:00"};
                                    // Here the displayed array is set before the maximum. With 20
                                    // entries it covers the new range of 12 values either way.
                                    np_time.setDisplayedValues(time);
                                    np_time.setMaxValue(11);
                                    np_time.setMinValue(0);
                                    np_time.setValue(0);
                                    np_time.setOnValueChangedListener(mOnTimeChangedListener);
                                    break;
                                case 10:
                                    time = new String[]{"13点30分", "14点0分", "14点30分", "15点0分", "15点30分", "16点0分","16点30分","17点0分",
                                            "17点30分","18点0分","13:30","14:00","14:30","15:00","15:30", "16:00","16:30","17:00","17:30","18:00"};
                                    // 13点30分 through 18点0分 is ten slots, hence max 9.
                                    np_time.setMaxValue(9);
                                    np_time.setMinValue(0);
                                    np_time.setDisplayedValues(time);
                                    np_time.setValue(0);
                                    np_time.setOnValueChangedListener(mOnTimeChangedListener);
                                    break;
                                case 11:
                                    time = new String[]{"14点30分", "15点0分", "15点30分", "16点0分","16点30分","17点0分",
                                            "17点30分","18点0分","12:30","13:00","13:30","14:00","14:30","15:00","15:30", "16:00","16:30","17:00","17:30","18:00"};
                                    // Eight slots from 14点30分 to 18点0分 give max 7.
                                    np_time.setMaxValue(7);
                                    np_time.setMinValue(0);
                                    np_time.setDisplayedValues(time);
                                    np_time.setValue(0);
                                    np_time.setOnValueChangedListener(mOnTimeChangedListener);
                                    break;
                                case 12:
                                    time = new String[]{"15点30分", "16点0分","16点30分","17点0分",
                                            "17点30分","18点0分","11:30","12:00","12:30","13:00","13:30","14:00","14:30","15:00","15:30", "16:00","16:30","17:00","17:30","18:00"};
                                    // 15点30分 to 18点0分 is six slots, hence max 5.
                                    np_time.setMaxValue(5);
                                    np_time.setMinValue(0);
                                    np_time.setDisplayedValues(time);
                                    np_time.setValue(0);
                                    np_time.setOnValueChangedListener(mOnTimeChangedListener);
                                    break;
                                case 13:
                                    time = new String[]{"16点30分","17点0分",
                                            "17点30分","18点0分","10:30", "11:00","11:30","12:00","12:30","13:00","13:30","14:00","14:30","15:00","15:30", "16:00","16:30","17:00","17:30","18:00"};
                                    // Four slots from 16点30分 to 18点0分 give max 3.
                                    np_time.setMaxValue(3);
                                    np_time.setMinValue(0);
                                    np_time.setDisplayedValues(time);
                                    np_time.setValue(0);
                                    np_time.setOnValueChangedListener(mOnTimeChangedListener);
                                    break;
                                case 14:
                                    time = new String[]{"17点30分",
                                            "18点0分","9:30", "10:00","10:30", "11:00","11:30","12:00","12:30","13:00","13:30","14:00","14:30","15:00","15:30", "16:00","16:30","17:00","17:30","18:00"};
                                    // From 14:00 to 14:29 only 17点30分 and 18点0分 remain, so max is
                                    // 1.
                                    np_time.setMaxValue(1);
                                    np_time.setMinValue(0);
                                    np_time.setDisplayedValues(time);
                                    np_time.setValue(0);
                                    np_time.setOnValueChangedListener(mOnTimeChangedListener);
                                    break;
                                // The enclosing test limits hour to 9..14, and each of those has a
                                // case, so this default is not reached.
                                default:
                                    break;
                            }
                        }else{
                            // From 30 minutes past the hour, the first slot is the whole hour four
                            // hours ahead. For example, 9:45 gives 13点0分 and eleven slots up to
                            // 18点0分, hence max 10.
                            switch (hour) {
                                case 9:
                                    time = new String[]{"13点0分", "13点30分", "14点0分", "14点30分", "15点0分", "15点30分", "16点0分", "16点30分","17点0分",
                                            "17点30分","18点0分","14:30","15:00","15:30", "16:00","16:30","17:00","17:30","18:00"};
                                    np_time.setMaxValue(10);
                                    np_time.setMinValue(0);
                                    np_time.setDisplayedValues(time);
                                    np_time.setValue(0);
                                    np_time.setOnValueChangedListener(mOnTimeChangedListener);
                                    break;
                                case 10:
                                    time = new String[]{"14点0分", "14点30分", "15点0分", "15点30分", "16点0分","16点30分",
                                            "17点0分","17点30分","18点0分","13:30","14:00","14:30","15:00","15:30", "16:00","16:30","17:00","17:30","18:00"};
                                    // 14点0分 through 18点0分 is nine slots, hence max 8.
                                    np_time.setMaxValue(8);
                                    np_time.setMinValue(0);
                                    np_time.setDisplayedValues(time);
                                    np_time.setValue(0);
                                    np_time.setOnValueChangedListener(mOnTimeChangedListener);
                                    break;
                                case 11:
                                    time = new String[]{"15点0分", "15点30分", "16点0分","16点30分",
                                            "17点0分","17点30分","18点0分","12:30","13:00","13:30","14:00","14:30","15:00","15:30", "16:00","16:30","17:00","17:30","18:00"};
                                    // Seven slots from 15点0分 give max 6.
                                    np_time.setMaxValue(6);
                                    np_time.setMinValue(0);
                                    np_time.setDisplayedValues(time);
                                    np_time.setValue(0);
                                    np_time.setOnValueChangedListener(mOnTimeChangedListener);
                                    break;
                                case 12:
                                    time = new String[]{"16点0分","16点30分",
                                            "17点0分","17点30分","18点0分","11:30","12:00","12:30","13:00","13:30","14:00","14:30","15:00","15:30", "16:00","16:30","17:00","17:30","18:00"};
                                    // Five slots from 16点0分 give max 4.
                                    np_time.setMaxValue(4);
                                    np_time.setMinValue(0);
                                    np_time.setDisplayedValues(time);
                                    np_time.setValue(0);
                                    np_time.setOnValueChangedListener(mOnTimeChangedListener);
                                    break;
                                case 13:
                                    time = new String[]{"17点0分",
                                            "17点30分","18点0分","10:30", "11:00","11:30","12:00","12:30","13:00","13:30","14:00","14:30","15:00","15:30", "16:00","16:30","17:00","17:30","18:00"};
                                    // Three slots, 17点0分, 17点30分 and 18点0分, give max 2.
                                    np_time.setMaxValue(2);
                                    np_time.setMinValue(0);
                                    np_time.setDisplayedValues(time);
                                    np_time.setValue(0);
                                    np_time.setOnValueChangedListener(mOnTimeChangedListener);
                                    break;
                                case 14:
                                    time = new String[]{"18点0分","9:30", "10:00",
                                            "10:30", "11:00","11:30","12:00","12:30","13:00","13:30","14:00","14:30","15:00","15:30", "16:00","16:30","17:00","17:30","18:00"};
                                    // From 14:30 on, the only slot left is 18点0分, and max 0 makes
                                    // the wheel hold a single value.
                                    np_time.setMaxValue(0);
                                    np_time.setMinValue(0);
                                    np_time.setDisplayedValues(time);
                                    np_time.setValue(0);
                                    np_time.setOnValueChangedListener(mOnTimeChangedListener);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }else{
                        // From 15:00 to 17:59 the first listed day is already tomorrow, because
                        // the constructor advanced day. Its whole 9点0分 to 18点0分 range is offered.
                        if(hour >= 15 && hour < 18){
                            time = new String[]{"9点0分", "9点30分", "10点0分", "10点30分", "11点0分", "11点30分", "12点0分",
                                    "12点30分", "13点0分", "13点30分", "14点0分", "14点30分", "15点0分","15点30分","16点0分","16点30分","17点0分","17点30分","18点0分"};
                            np_time.setMaxValue(18);
                            np_time.setMinValue(0);
                            np_time.setDisplayedValues(time);
                            np_time.setValue(0);
                            np_time.setOnValueChangedListener(mOnTimeChangedListener);
                        }else{
                            time = new String[]{"12点0分", "12点30分", "13点0分", "13点30分", "14点0分", "14点30分", "15点0分",
                                    "15点30分","16点0分","16点30分","17点0分","17点30分","18点0分","9点0分", "9点30分", "10点0分", "10点30分", "11点0分", "11点30分"};
                            np_time.setMaxValue(12);
                            np_time.setMinValue(0);
                            np_time.setDisplayedValues(time);
                            np_time.setValue(0);
                            np_time.setOnValueChangedListener(mOnTimeChangedListener);
                        }
                    }
                }
            }
            // Reported after the time wheel is rebuilt so that valueD, sdate and the slot shown on
            // the rebuilt time wheel already reflect the new day.
            valueT = np_time.getValue();
            // After the rebuild valueT is 0, so times is the first slot, for example "9点0分" for a
            // later day. Since valueT is no longer -1, onDateTimeChanged takes its final, parsing
            // branch.
            times = time[valueT];
            onDateTimeChanged();
        }
    };

    /**
     * Runs when the user turns the time wheel. It records the selector position and its label,
     * fills in sdate if no day has been picked yet, and reports. It leaves the date wheel and the
     * slot list as they are.
     */
    private NumberPicker.OnValueChangeListener mOnTimeChangedListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

            // valueT indexes the array that is current at this moment. A later date change
            // replaces time and reads the rebuilt wheel's slot again.
            valueT = np_time.getValue();
            times = time[valueT];
            // Before the date wheel moves, the time wheel offers the slots of the first listed day.
            if (valueD == -1) sdate = date[0];
            Logger.i("times", times);
            // While no day is picked, index 0 of the constructor's list is the "选择时间" prompt.
            // onDateTimeChanged reports that case with the construction values rather than parsing
            // the prompt.
            onDateTimeChanged();
        }
    };

    /**
     * -1 marks a wheel the user has not moved, and only the two listeners change these values.
     * onDateTimeChanged picks its branch from the pair, and valueD == -1 also means the time wheel
     * still holds the constructor's list with its prompt.
     */
    private int valueD = -1, valueT = -1;

    /**
     * This is the single receiver of the combined pick. Each report is guarded by a null check, so
     * picks made before a listener is set are not delivered.
     */
    private OnDateTimeChangedListener mOnDateTimeChangedListener;

    private Calendar mDate;                            // current date used to initialize the date/time

    /**
     * year through minute are read from the Calendar once, at construction, and do not follow the
     * clock afterwards. month is 1-based and hour runs 0 to 23. From 15:00 on the constructor adds
     * one to day, so day can reach one past the month's last day, for example 32 on the 31st; the
     * date switches turn that into next-month labels.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;

    /**
     * Order matters here. The clock snapshot comes first because both wheel builds branch on
     * month, day, hour and minute. The date wheel is filled before the time wheel, and each wheel
     * gets its listener while it is built.
     */
    public CopyOfDateTimePicker (Context context) {
        super(context);
        // Inflates the layout into this FrameLayout. Both np_date1 and np_time are then looked up
        // from it.
        inflate (context, R.layout.date1_picker_select_layout, this);
        mDate = Calendar.getInstance ();

        year = mDate.get (Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added. The labels and the year comparison in
        // onDateTimeChanged use 1-based months.
        month = mDate.get (Calendar.MONTH) + 1;
        day = mDate.get (Calendar.DAY_OF_MONTH);
        hour = mDate.get (Calendar.HOUR_OF_DAY);
        minute = mDate.get (Calendar.MINUTE);

        np_date1 = (NumberPicker) findViewById (R.id.np_date1);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so the
        // value changes only by scrolling the wheel.
        np_date1.setDescendantFocusability (NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Holds seven day labels at 0..6 and the prompt at 7.
        date = new String[8];

        // from 15:00 on the date list starts with tomorrow
        if (hour >= 15 && hour < 24) {
            // For example, at 16:00 on the 31st, day becomes 32, and the 31-day table below labels
            // all seven entries in the next month.
            day++;
            // Up to 22 the seventh label is day + 6 ≤ 28, which fits every month, so plain
            // addition is enough. Tomorrow being the 22nd gives labels 22 through 28.
            if(day <= 22) {
                date[0] = month + "月" + day + "日";
                date[1] = month + "月" + (day + 1) + "日";
                date[2] = month + "月" + (day + 2) + "日";
                for (int i = 0; i < 4; i++) {
                    date[i + 3] = month + "月" + (day + i + 3) + "日";
                }
                date[7] = "选择日期";
            }else{
                // Past 22 the first three labels use plain addition, and the switches replace any
                // that run past the month end. For example, in non-leap February with day 28,
                // date[0] stays 2月28日 and date[1..6] are rewritten to 3月1日..3月6日.
                date[0] = month + "月" + day + "日";
                date[1] = month + "月" + (day + 1) + "日";
                date[2] = month + "月" + (day + 2) + "日";
                date[7] = "选择日期";

                // late in the month the entries roll over into the next month
                if(!isLeapYear(year)){
                    // In a 28-day February, day runs 23 to 29 here. Day 29 means today is the
                    // 28th, so every label moves into March.
                    if(month == 2){
                        switch (day) {
                            case 23:
                                date[3] = "2月26日";
                                date[4] = "2月27日";
                                date[5] = "2月28日";
                                date[6] = "3月1日";
                                break;
                            case 24:
                                date[3] = "2月27日";
                                date[4] = "2月28日";
                                date[5] = "3月1日";
                                date[6] = "3月2日";
                                break;
                            case 25:
                                date[3] = "2月28日";
                                date[4] = "3月1日";
                                date[5] = "3月2日";
                                date[6] = "3月3日";
                                break;
                            case 26:
                                date[3] = "3月1日";
                                date[4] = "3月2日";
                                date[5] = "3月3日";
                                date[6] = "3月4日";
                                break;
                            case 27:
                                date[2] = "3月1日";
                                date[3] = "3月2日";
                                date[4] = "3月3日";
                                date[5] = "3月4日";
                                date[6] = "3月5日";
                                break;
                            case 28:
                                date[1] = "3月1日";
                                date[2] = "3月2日";
                                date[3] = "3月3日";
                                date[4] = "3月4日";
                                date[5] = "3月5日";
                                date[6] = "3月6日";
                                break;
                            case 29:
                                date[0] = "3月1日";
                                date[1] = "3月2日";
                                date[2] = "3月3日";
                                date[3] = "3月4日";
                                date[4] = "3月5日";
                                date[5] = "3月6日";
                                date[6] = "3月7日";
                                break;
                            default:
                                break;
                        }
                    } else if(month != 1 && month != 3 && month != 5 && month != 7 && month != 8 && month != 10 && month != 12) {
                        Logger.i("month2", month+"");
                        switch (day) {
                            case 23:
                                date[3] = month + "月26日";
                                date[4] = month + "月27日";
                                date[5] = month + "月28日";
                                date[6] = month + "月29日";
                                break;
                            case 24:
                                date[3] = month + "月27日";
                                date[4] = month + "月28日";
                                date[5] = month + "月29日";
                                date[6] = month + "月30日";
                                break;
                            case 25:
                                date[3] = month + "月28日";
                                date[4] = month + "月29日";
                                date[5] = month + "月30日";
                                date[6] = (month + 1) + "月1日";
                                break;
                            case 26:
                                date[3] = month + "月29日";
                                date[4] = month + "月30日";
                                date[5] = (month + 1) + "月1日";
                                date[6] = (month + 1) + "月2日";
                                break;
                            case 27:
                                date[3] = month + "月30日";
                                date[4] = (month + 1) + "月1日";
                                date[5] = (month + 1) + "月2日";
                                date[6] = (month + 1) + "月3日";
                                break;
                            case 28:
                                date[3] = (month + 1) + "月1日";
                                date[4] = (month + 1) + "月2日";
                                date[5] = (month + 1) + "月3日";
                                date[6] = (month + 1) + "月4日";
                                break;
                            case 29:
                                date[2] = (month + 1) + "月1日";
                                date[3] = (month + 1) + "月2日";
                                date[4] = (month + 1) + "月3日";
                                date[5] = (month + 1) + "月4日";
                                date[6] = (month + 1) + "月5日";
                                break;
                            case 30:
                                date[1] = (month + 1) + "月1日";
                                date[2] = (month + 1) + "月2日";
                                date[3] = (month + 1) + "月3日";
                                date[4] = (month + 1) + "月4日";
                                date[5] = (month + 1) + "月5日";
                                date[6] = (month + 1) + "月6日";
                                break;
                            case 31:
                                date[0] = (month + 1) + "月1日";
                                date[1] = (month + 1) + "月2日";
                                date[2] = (month + 1) + "月3日";
                                date[3] = (month + 1) + "月4日";
                                date[4] = (month + 1) + "月5日";
                                date[5] = (month + 1) + "月6日";
                                date[6] = (month + 1) + "月7日";
                                break;
                            default:
                                break;
                        }
                    } else {
                        Logger.i("month1", month+"");
                        switch (day) {
                            case 23:
                                date[3] = month + "月26日";
                                date[4] = month + "月27日";
                                date[5] = month + "月28日";
                                date[6] = month + "月29日";
                                break;
                            case 24:
                                date[3] = month + "月27日";
                                date[4] = month + "月28日";
                                date[5] = month + "月29日";
                                date[6] = month + "月30日";
                                break;
                            case 25:
                                date[3] = month + "月28日";
                                date[4] = month + "月29日";
                                date[5] = month + "月30日";
                                date[6] = month + "月31日";
                                break;
                            case 26:
                                date[3] = month + "月29日";
                                date[4] = month + "月30日";
                                date[5] = month + "月31日";
                                date[6] = (month + 1) + "月1日";
                                break;
                            case 27:
                                date[3] = month + "月30日";
                                date[4] = month + "月31日";
                                date[5] = (month + 1) + "月1日";
                                date[6] = (month + 1) + "月2日";
                                break;
                            case 28:
                                date[3] = month + "月31日";
                                date[4] = (month + 1) + "月1日";
                                date[5] = (month + 1) + "月2日";
                                date[6] = (month + 1) + "月3日";
                                break;
                            case 29:
                                date[3] = (month + 1) + "月1日";
                                date[4] = (month + 1) + "月2日";
                                date[5] = (month + 1) + "月3日";
                                date[6] = (month + 1) + "月4日";
                                break;
                            case 30:
                                date[2] = (month + 1) + "月1日";
                                date[3] = (month + 1) + "月2日";
                                date[4] = (month + 1) + "月3日";
                                date[5] = (month + 1) + "月4日";
                                date[6] = (month + 1) + "月5日";
                                break;
                            case 31:
                                date[1] = (month + 1) + "月1日";
                                date[2] = (month + 1) + "月2日";
                                date[3] = (month + 1) + "月3日";
                                date[4] = (month + 1) + "月4日";
                                date[5] = (month + 1) + "月5日";
                                date[6] = (month + 1) + "月6日";
                                break;
                            case 32:
                                date[0] = (month + 1) + "月1日";
                                date[1] = (month + 1) + "月2日";
                                date[2] = (month + 1) + "月3日";
                                date[3] = (month + 1) + "月4日";
                                date[4] = (month + 1) + "月5日";
                                date[5] = (month + 1) + "月6日";
                                date[6] = (month + 1) + "月7日";
                                break;
                            default:
                                break;
                        }
                    }
                }else if(month == 2){
                    switch (day) {
                        case 23:
                            date[3] = "2月26日";
                            date[4] = "2月27日";
                            date[5] = "2月28日";
                            date[6] = "2月29日";
                            break;
                        case 24:
                            date[3] = "2月27日";
                            date[4] = "2月28日";
                            date[5] = "2月29日";
                            date[6] = "3月1日";
                            break;
                        case 25:
                            date[3] = "2月28日";
                            date[4] = "2月29日";
                            date[5] = "3月1日";
                            date[6] = "3月2日";
                            break;
                        case 26:
                            date[3] = "2月29日";
                            date[4] = "3月1日";
                            date[5] = "3月2日";
                            date[6] = "3月3日";
                            break;
                        case 27:
                            date[3] = "3月1日";
                            date[4] = "3月2日";
                            date[5] = "3月3日";
                            date[6] = "3月4日";
                            break;
                        case 28:
                            date[2] = "3月1日";
                            date[3] = "3月2日";
                            date[4] = "3月3日";
                            date[5] = "3月4日";
                            date[6] = "3月5日";
                            break;
                        case 29:
                            date[1] = "3月1日";
                            date[2] = "3月2日";
                            date[3] = "3月3日";
                            date[4] = "3月4日";
                            date[5] = "3月5日";
                            date[6] = "3月6日";
                            break;
                        case 30:
                            date[0] = "3月1日";
                            date[1] = "3月2日";
                            date[2] = "3月3日";
                            date[3] = "3月4日";
                            date[4] = "3月5日";
                            date[5] = "3月6日";
                            date[6] = "3月7日";
                            break;
                        default:
                            break;
                    }
                }else if(month != 1 && month != 3 && month != 5 && month != 7 && month != 8 && month != 10 && month != 12) {
                    Logger.i("month4", month+"");
                    switch (day) {
                        case 23:
                            date[3] = month + "月26日";
                            date[4] = month + "月27日";
                            date[5] = month + "月28日";
                            date[6] = month + "月29日";
                            break;
                        case 24:
                            date[3] = month + "月27日";
                            date[4] = month + "月28日";
                            date[5] = month + "月29日";
                            date[6] = month + "月30日";
                            break;
                        case 25:
                            date[3] = month + "月28日";
                            date[4] = month + "月29日";
                            date[5] = month + "月30日";
                            date[6] = (month + 1) + "月1日";
                            break;
                        case 26:
                            date[3] = month + "月29日";
                            date[4] = month + "月30日";
                            date[5] = (month + 1) + "月1日";
                            date[6] = (month + 1) + "月2日";
                            break;
                        case 27:
                            date[3] = month + "月30日";
                            date[4] = (month + 1) + "月1日";
                            date[5] = (month + 1) + "月2日";
                            date[6] = (month + 1) + "月3日";
                            break;
                        case 28:
                            date[3] = (month + 1) + "月1日";
                            date[4] = (month + 1) + "月2日";
                            date[5] = (month + 1) + "月3日";
                            date[6] = (month + 1) + "月4日";
                            break;
                        case 29:
                            date[2] = (month + 1) + "月1日";
                            date[3] = (month + 1) + "月2日";
                            date[4] = (month + 1) + "月3日";
                            date[5] = (month + 1) + "月4日";
                            date[6] = (month + 1) + "月5日";
                            break;
                        case 30:
                            date[1] = (month + 1) + "月1日";
                            date[2] = (month + 1) + "月2日";
                            date[3] = (month + 1) + "月3日";
                            date[4] = (month + 1) + "月4日";
                            date[5] = (month + 1) + "月5日";
                            date[6] = (month + 1) + "月6日";
                            break;
                        case 31:
                            date[0] = (month + 1) + "月1日";
                            date[1] = (month + 1) + "月2日";
                            date[2] = (month + 1) + "月3日";
                            date[3] = (month + 1) + "月4日";
                            date[4] = (month + 1) + "月5日";
                            date[5] = (month + 1) + "月6日";
                            date[6] = (month + 1) + "月7日";
                            break;
                        default:
                            break;
                    }
                }else{
                    Logger.i("month3", month+"");
                    Logger.i("day3", day+"");
                    switch (day) {
                        case 23:
                            date[3] = month + "月26日";
                            date[4] = month + "月27日";
                            date[5] = month + "月28日";
                            date[6] = month + "月29日";
                            break;
                        case 24:
                            date[3] = month + "月27日";
                            date[4] = month + "月28日";
                            date[5] = month + "月29日";
                            date[6] = month + "月30日";
                            break;
                        case 25:
                            date[3] = month + "月28日";
                            date[4] = month + "月29日";
                            date[5] = month + "月30日";
                            date[6] = month + "月31日";
                            break;
                        case 26:
                            date[3] = month + "月29日";
                            date[4] = month + "月30日";
                            date[5] = month + "月31日";
                            date[6] = (month + 1) + "月1日";
                            break;
                        case 27:
                            date[3] = month + "月30日";
                            date[4] = month + "月31日";
                            date[5] = (month + 1) + "月1日";
                            date[6] = (month + 1) + "月2日";
                            break;
                        case 28:
                            date[3] = month + "月31日";
                            date[4] = (month + 1) + "月1日";
                            date[5] = (month + 1) + "月2日";
                            date[6] = (month + 1) + "月3日";
                            break;
                        case 29:
                            date[3] = (month + 1) + "月1日";
                            date[4] = (month + 1) + "月2日";
                            date[5] = (month + 1) + "月3日";
                            date[6] = (month + 1) + "月4日";
                            break;
                        case 30:
                            date[2] = (month + 1) + "月1日";
                            date[3] = (month + 1) + "月2日";
                            date[4] = (month + 1) + "月3日";
                            date[5] = (month + 1) + "月4日";
                            date[6] = (month + 1) + "月5日";
                            break;
                        case 31:
                            date[1] = (month + 1) + "月1日";
                            date[2] = (month + 1) + "月2日";
                            date[3] = (month + 1) + "月3日";
                            date[4] = (month + 1) + "月4日";
                            date[5] = (month + 1) + "月5日";
                            date[6] = (month + 1) + "月6日";
                            break;
                        case 32:
                            date[0] = (month + 1) + "月1日";
                            date[1] = (month + 1) + "月2日";
                            date[2] = (month + 1) + "月3日";
                            date[3] = (month + 1) + "月4日";
                            date[4] = (month + 1) + "月5日";
                            date[5] = (month + 1) + "月6日";
                            date[6] = (month + 1) + "月7日";
                            break;
                        default:
                            break;
                    }
                }
            }
            // 12月之后是次年1月.
            for (int i = 0; i < 7; i++) date[i] = date[i].replace("13月", "1月");
            np_date1.setDisplayedValues(date);
            // The maximum of 7 includes the prompt. The date listener lowers it to 6 on the first
            // move.
            np_date1.setMaxValue(7);
            np_date1.setMinValue(0);
            np_date1.setOnValueChangedListener (mOnDateChangedListener);
            // The wheel opens on the "选择日期" prompt at index 7. valueD stays -1 until the user
            // moves this wheel.
            np_date1.setValue(7);
        }else {
            // Before 15:00 the list starts with today and day is not advanced. Past 22 it runs 23
            // to 31, so each table below stops one case earlier than its counterpart above.
            date = new String[8];
            date[0] = month + "月" + day + "日";
            date[1] = month + "月" + (day + 1) + "日";
            date[2] = month + "月" + (day + 2) + "日";
            date[7] = "选择日期";
            if(day <= 22) {
                for (int i = 0; i < 4; i++) {
                    date[i + 3] = month + "月" + (day + i + 3) + "日";
                }
            }else if(!isLeapYear(year) && month == 2){
                switch (day) {
                    case 23:
                        date[3] = "2月26日";
                        date[4] = "2月27日";
                        date[5] = "2月28日";
                        date[6] = "3月1日";
                        break;
                    case 24:
                        date[3] = "2月27日";
                        date[4] = "2月28日";
                        date[5] = "3月1日";
                        date[6] = "3月2日";
                        break;
                    case 25:
                        date[3] = "2月28日";
                        date[4] = "3月1日";
                        date[5] = "3月2日";
                        date[6] = "3月3日";
                        break;
                    case 26:
                        date[3] = "3月1日";
                        date[4] = "3月2日";
                        date[5] = "3月3日";
                        date[6] = "3月4日";
                        break;
                    case 27:
                        date[2] = "3月1日";
                        date[3] = "3月2日";
                        date[4] = "3月3日";
                        date[5] = "3月4日";
                        date[6] = "3月5日";
                        break;
                    case 28:
                        date[1] = "3月1日";
                        date[2] = "3月2日";
                        date[3] = "3月3日";
                        date[4] = "3月4日";
                        date[5] = "3月5日";
                        date[6] = "3月6日";
                        break;
                    default:
                        break;
                }
            }else if(month == 2){
                switch (day) {
                    case 23:
                        date[3] = "2月26日";
                        date[4] = "2月27日";
                        date[5] = "2月28日";
                        date[6] = "2月29日";
                        break;
                    case 24:
                        date[3] = "2月27日";
                        date[4] = "2月28日";
                        date[5] = "2月29日";
                        date[6] = "3月1日";
                        break;
                    case 25:
                        date[3] = "2月28日";
                        date[4] = "2月29日";
                        date[5] = "3月1日";
                        date[6] = "3月2日";
                        break;
                    case 26:
                        date[3] = "2月29日";
                        date[4] = "3月1日";
                        date[5] = "3月2日";
                        date[6] = "3月3日";
                        break;
                    case 27:
                        date[3] = "3月1日";
                        date[4] = "3月2日";
                        date[5] = "3月3日";
                        date[6] = "3月4日";
                        break;
                    case 28:
                        date[2] = "3月1日";
                        date[3] = "3月2日";
                        date[4] = "3月3日";
                        date[5] = "3月4日";
                        date[6] = "3月5日";
                        break;
                    case 29:
                        date[1] = "3月1日";
                        date[2] = "3月2日";
                        date[3] = "3月3日";
                        date[4] = "3月4日";
                        date[5] = "3月5日";
                        date[6] = "3月6日";
                        break;
                    default:
                        break;
                }
            }else if(month != 1 && month != 3 && month != 5 && month != 7 && month != 8 && month != 10 && month != 12) {
                switch (day) {
                    case 23:
                        date[3] = month + "月26日";
                        date[4] = month + "月27日";
                        date[5] = month + "月28日";
                        date[6] = month + "月29日";
                        break;
                    case 24:
                        date[3] = month + "月27日";
                        date[4] = month + "月28日";
                        date[5] = month + "月29日";
                        date[6] = month + "月30日";
                        break;
                    case 25:
                        date[3] = month + "月28日";
                        date[4] = month + "月29日";
                        date[5] = month + "月30日";
                        date[6] = (month + 1) + "月1日";
                        break;
                    case 26:
                        date[3] = month + "月29日";
                        date[4] = month + "月30日";
                        date[5] = (month + 1) + "月1日";
                        date[6] = (month + 1) + "月2日";
                        break;
                    case 27:
                        date[3] = month + "月30日";
                        date[4] = (month + 1) + "月1日";
                        date[5] = (month + 1) + "月2日";
                        date[6] = (month + 1) + "月3日";
                        break;
                    case 28:
                        date[3] = (month + 1) + "月1日";
                        date[4] = (month + 1) + "月2日";
                        date[5] = (month + 1) + "月3日";
                        date[6] = (month + 1) + "月4日";
                        break;
                    case 29:
                        date[2] = (month + 1) + "月1日";
                        date[3] = (month + 1) + "月2日";
                        date[4] = (month + 1) + "月3日";
                        date[5] = (month + 1) + "月4日";
                        date[6] = (month + 1) + "月5日";
                        break;
                    case 30:
                        date[1] = (month + 1) + "月1日";
                        date[2] = (month + 1) + "月2日";
                        date[3] = (month + 1) + "月3日";
                        date[4] = (month + 1) + "月4日";
                        date[5] = (month + 1) + "月5日";
                        date[6] = (month + 1) + "月6日";
                        break;
                    default:
                        break;
                }
            }else{
                // For 31-day months, December's month + 1 produces "13月" labels, which the loop
                // below corrects.
                switch (day) {
                    case 23:
                        date[3] = month + "月26日";
                        date[4] = month + "月27日";
                        date[5] = month + "月28日";
                        date[6] = month + "月29日";
                        break;
                    case 24:
                        date[3] = month + "月27日";
                        date[4] = month + "月28日";
                        date[5] = month + "月29日";
                        date[6] = month + "月30日";
                        break;
                    case 25:
                        date[3] = month + "月28日";
                        date[4] = month + "月29日";
                        date[5] = month + "月30日";
                        date[6] = month + "月31日";
                        break;
                    case 26:
                        date[3] = month + "月29日";
                        date[4] = month + "月30日";
                        date[5] = month + "月31日";
                        date[6] = (month + 1) + "月1日";
                        break;
                    case 27:
                        date[3] = month + "月30日";
                        date[4] = month + "月31日";
                        date[5] = (month + 1) + "月1日";
                        date[6] = (month + 1) + "月2日";
                        break;
                    case 28:
                        date[3] = month + "月31日";
                        date[4] = (month + 1) + "月1日";
                        date[5] = (month + 1) + "月2日";
                        date[6] = (month + 1) + "月3日";
                        break;
                    case 29:
                        date[3] = (month + 1) + "月1日";
                        date[4] = (month + 1) + "月2日";
                        date[5] = (month + 1) + "月3日";
                        date[6] = (month + 1) + "月4日";
                        break;
                    case 30:
                        date[2] = (month + 1) + "月1日";
                        date[3] = (month + 1) + "月2日";
                        date[4] = (month + 1) + "月3日";
                        date[5] = (month + 1) + "月4日";
                        date[6] = (month + 1) + "月5日";
                        break;
                    case 31:
                        date[1] = (month + 1) + "月1日";
                        date[2] = (month + 1) + "月2日";
                        date[3] = (month + 1) + "月3日";
                        date[4] = (month + 1) + "月4日";
                        date[5] = (month + 1) + "月5日";
                        date[6] = (month + 1) + "月6日";
                        break;
                    default:
                        break;
                }
            }
            // Applies the same December rollover as the 15:00 branch.
            for (int i = 0; i < 7; i++) date[i] = date[i].replace("13月", "1月");
            np_date1.setDisplayedValues(date);
            np_date1.setMaxValue(7);
            np_date1.setMinValue(0);
            np_date1.setOnValueChangedListener (mOnDateChangedListener);
            // Opens on the prompt, as in the other branch.
            np_date1.setValue(7);
        }

        np_time = (NumberPicker) findViewById (R.id.np_time);
        np_time.setDescendantFocusability (NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Every branch below assigns a new array, so this one is not shown.
        time = new String[18];
        // The constructor's lists put the "选择时间" prompt at index 0, so each max is one more than
        // the listener's max for the same case. Before 9:00 the first slot today is 12点0分, and max
        // 13 spans the prompt plus 12点0分..18点0分.
        if(hour < 9){
            time = new String[]{"选择时间","12点0分", "12点30分", "13点0分", "13点30分", "14点0分", "14点30分", "15点0分", "15点30分",
                    "16点0分", "16点30分", "17点0分", "17点30分", "18点0分", "9点0分", "9点30分", "10点0分", "10点30分", "11点0分",
                    "11点30分"};
            np_time.setMaxValue(13);
            np_time.setMinValue(0);
            np_time.setDisplayedValues(time);
            np_time.setValue(0);
            np_time.setOnValueChangedListener(mOnTimeChangedListener);
        }else{
            if(hour >= 9 && hour < 15){
                // For minutes 0 to 29 the first slot is hour + 3 with 30 minutes. For example,
                // 11:10 gives 14点30分 with max 8, covering the prompt plus eight slots.
                if(minute < 30){
                    switch (hour) {
                        case 9:
                            time = new String[]{"选择时间","12点30分", "13点0分", "13点30分", "14点0分", "14点30分", "15点0分", "15点30分", "16点0分","16点30分","17点0分",
                                    "17点30分","18点0分","14:30","15:00","15:30", "16:00","16:30","17:00","17:30","18:00"};
                            np_time.setDisplayedValues(time);
                            // Twelve slots plus the prompt give max 12.
                            np_time.setMaxValue(12);
                            np_time.setMinValue(0);
                            np_time.setValue(0);
                            np_time.setOnValueChangedListener(mOnTimeChangedListener);
                            break;
                        case 10:
                            time = new String[]{ "选择时间","13点30分", "14点0分", "14点30分", "15点0分", "15点30分", "16点0分","16点30分","17点0分",
                                    "17点30分","18点0分","13:30","14:00","14:30","15:00","15:30", "16:00","16:30","17:00","17:30","18:00"};
                            // The prompt plus ten slots from 13点30分 give max 10.
                            np_time.setMaxValue(10);
                            np_time.setMinValue(0);
                            np_time.setDisplayedValues(time);
                            np_time.setValue(0);
                            np_time.setOnValueChangedListener(mOnTimeChangedListener);
                            break;
                        case 11:
                            time = new String[]{ "选择时间","14点30分", "15点0分", "15点30分", "16点0分","16点30分","17点0分",
                                    "17点30分","18点0分","12:30","13:00","13:30","14:00","14:30","15:00","15:30", "16:00","16:30","17:00","17:30","18:00"};
                            np_time.setMaxValue(8);
                            np_time.setMinValue(0);
                            np_time.setDisplayedValues(time);
                            np_time.setValue(0);
                            np_time.setOnValueChangedListener(mOnTimeChangedListener);
                            break;
                        case 12:
                            time = new String[]{ "选择时间","15点30分", "16点0分","16点30分","17点0分",
                                    "17点30分","18点0分","11:30","12:00","12:30","13:00","13:30","14:00","14:30","15:00","15:30", "16:00","16:30","17:00","17:30","18:00"};
                            // The prompt plus six slots from 15点30分 give max 6.
                            np_time.setMaxValue(6);
                            np_time.setMinValue(0);
                            np_time.setDisplayedValues(time);
                            np_time.setValue(0);
                            np_time.setOnValueChangedListener(mOnTimeChangedListener);
                            break;
                        case 13:
                            time = new String[]{"选择时间","16点30分","17点0分",
                                    "17点30分","18点0分","10:30", "11:00","11:30","12:00","12:30","13:00","13:30","14:00","14:30","15:00","15:30", "16:00","16:30","17:00","17:30","18:00"};
                            np_time.setMaxValue(4);
                            np_time.setMinValue(0);
                            np_time.setDisplayedValues(time);
                            np_time.setValue(0);
                            np_time.setOnValueChangedListener(mOnTimeChangedListener);
                            break;
                        case 14:
                            time = new String[]{"选择时间","17点30分","18点0分","9:30", "10:00","10:30", "11:00","11:30","12:00","12:30","13:00","13:30","14:00","14:30","15:00","15:30", "16:00","16:30","17:00","17:30","18:00"};
                            // From 14:00 to 14:29 the wheel holds the prompt, 17点30分 and 18点0分.
                            np_time.setMaxValue(2);
                            np_time.setMinValue(0);
                            np_time.setDisplayedValues(time);
                            np_time.setValue(0);
                            np_time.setOnValueChangedListener(mOnTimeChangedListener);
                            break;
                        default:
                            break;
                    }
                }else{
                    // For minutes 30 to 59 the first slot is hour + 4 with 0 minutes. For example,
                    // 12:40 gives 16点0分 with max 5.
                    switch (hour) {
                        case 9:
                            time = new String[]{"选择时间","13点0分", "13点30分", "14点0分", "14点30分", "15点0分", "15点30分", "16点0分", "16点30分","17点0分",
                                    "17点30分","18点0分","14:30","15:00","15:30", "16:00","16:30","17:00","17:30","18:00"};
                            np_time.setMaxValue(11);
                            np_time.setMinValue(0);
                            np_time.setDisplayedValues(time);
                            np_time.setValue(0);
                            np_time.setOnValueChangedListener(mOnTimeChangedListener);
                            break;
                        case 10:
                            time = new String[]{"选择时间", "14点0分", "14点30分", "15点0分", "15点30分", "16点0分","16点30分",
                                    "17点0分","17点30分","18点0分","13:30","14:00","14:30","15:00","15:30", "16:00","16:30","17:00","17:30","18:00"};
                            np_time.setMaxValue(9);
                            np_time.setMinValue(0);
                            np_time.setDisplayedValues(time);
                            np_time.setValue(0);
                            np_time.setOnValueChangedListener(mOnTimeChangedListener);
                            break;
                        case 11:
                            time = new String[]{"选择时间", "15点0分", "15点30分", "16点0分","16点30分",
                                    "17点0分","17点30分","18点0分","12:30","13:00","13:30","14:00","14:30","15:00","15:30", "16:00","16:30","17:00","17:30","18:00"};
                            np_time.setMaxValue(7);
                            np_time.setMinValue(0);
                            np_time.setDisplayedValues(time);
                            np_time.setValue(0);
                            np_time.setOnValueChangedListener(mOnTimeChangedListener);
                            break;
                        case 12:
                            time = new String[]{"选择时间", "16点0分","16点30分",
                                    "17点0分","17点30分","18点0分","11:30","12:00","12:30","13:00","13:30","14:00","14:30","15:00","15:30", "16:00","16:30","17:00","17:30","18:00"};
                            np_time.setMaxValue(5);
                            np_time.setMinValue(0);
                            np_time.setDisplayedValues(time);
                            np_time.setValue(0);
                            np_time.setOnValueChangedListener(mOnTimeChangedListener);
                            break;
                        case 13:
                            time = new String[]{"选择时间","17点0分",
                                    "17点30分","18点0分","10:30", "11:00","11:30","12:00","12:30","13:00","13:30","14:00","14:30","15:00","15:30", "16:00","16:30","17:00","17:30","18:00"};
                            np_time.setMaxValue(3);
                            np_time.setMinValue(0);
                            np_time.setDisplayedValues(time);
                            np_time.setValue(0);
                            np_time.setOnValueChangedListener(mOnTimeChangedListener);
                            break;
                        case 14:
                            time = new String[]{"选择时间","18点0分","9:30", "10:00",
                                    "10:30", "11:00","11:30","12:00","12:30","13:00","13:30","14:00","14:30","15:00","15:30", "16:00","16:30","17:00","17:30","18:00"};
                            // From 14:30 on, the prompt and 18点0分 are the only values.
                            np_time.setMaxValue(1);
                            np_time.setMinValue(0);
                            np_time.setDisplayedValues(time);
                            np_time.setValue(0);
                            np_time.setOnValueChangedListener(mOnTimeChangedListener);
                            break;
                        default:
                            break;
                    }
                }
            }else{
                // From 15:00 to 17:59 the first listed day is tomorrow. The prompt plus all
                // nineteen slots from 9点0分 to 18点0分 make max 19.
                if(hour >= 15 && hour < 18){
                    time = new String[]{"选择时间","9点0分", "9点30分", "10点0分", "10点30分", "11点0分", "11点30分", "12点0分",
                            "12点30分", "13点0分", "13点30分", "14点0分", "14点30分", "15点0分","15点30分","16点0分","16点30分","17点0分","17点30分","18点0分"};
                    np_time.setMaxValue(19);
                    np_time.setMinValue(0);
                    np_time.setDisplayedValues(time);
                    np_time.setValue(0);
                    np_time.setOnValueChangedListener(mOnTimeChangedListener);
                }else{
                    // From hour 18 on, the wheel holds the prompt plus 12点0分..18点0分, as before
                    // 9:00. The morning labels at 14..19 lie past max 13.
                    time = new String[]{"选择时间","12点0分", "12点30分", "13点0分", "13点30分", "14点0分", "14点30分", "15点0分",
                            "15点30分","16点0分","16点30分","17点0分","17点30分","18点0分","9点0分", "9点30分", "10点0分", "10点30分", "11点0分", "11点30分"};
                    np_time.setMaxValue(13);
                    np_time.setMinValue(0);
                    np_time.setDisplayedValues(time);
                    np_time.setValue(0);
                    np_time.setOnValueChangedListener(mOnTimeChangedListener);
                }
            }
        }
    }

    /**
     * Replaces any earlier listener. Passing null stops the reports, because each report is
     * guarded by a null check.
     */
    public void setOnDateTimeChangedListener (OnDateTimeChangedListener callback) {
        mOnDateTimeChangedListener = callback;
        Logger.i("231213","----");
    }

    /**
     * Reports the combined pick according to which wheels have been moved. When neither has moved,
     * or only the time wheel and it rests on its prompt, the construction-time date and time are
     * reported unchanged; a slot chosen on the time wheel alone is reported with the first listed
     * day. The year is the construction-time year, or the next one for a picked month before the
     * current month.
     */
    private void onDateTimeChanged () {
        Logger.i("valueD", valueD+"");
        Logger.i("valueT", valueT+"");
        // When neither wheel has moved, the snapshot is passed as is, with day as the constructor
        // left it, so it is one higher from 15:00 on.
        if(valueD == -1 && valueT == -1){
            if (mOnDateTimeChangedListener != null) {
                mOnDateTimeChangedListener.onDateTimeChanged (this, year, month, day, hour, minute);
            }

        }else if(valueD != -1 && valueT == -1){
            // When a day is picked but no slot is recorded, the date comes from sdate. h and m are
            // set to the first slot the constructor offers for the current hour: 10:20 gives
            // 13:30, 10:45 gives 14:00, 16:00 gives 9:00 and 19:00 gives 12:00. Before 9:00 the
            // outer test fails, so h and m stay 0.
            int h = 0, m = 0;
            if(hour >= 9){
                if (hour >= 9 && hour < 15) {
                    if (minute < 30) {
                        h = hour + 3;
                        m = 30;
                    } else {
                        h = hour + 4;
                        m = 0;
                    }
                } else {
                    if (hour >= 15 && hour < 18) {
                        h = 9;
                        m = 0;
                    } else {
                        h = 12;
                        m = 0;
                    }
                }
            }
            // sdate has the form "M月D日". "12月5日" splits on 月 into "12" and "5日", and removing 日
            // leaves 5. From here on the locals month and day shadow the fields.
            String stringm[] = sdate.split("月");
            String stringd = stringm[1].replace("日", "");
            int month = Integer.parseInt(stringm[0]);
            int day = Integer.parseInt(stringd);
            if (mOnDateTimeChangedListener != null) {
                mOnDateTimeChangedListener.onDateTimeChanged (this, year, month, day, h, m);
            }

        }else if(valueD == -1 && valueT == 0){
            // Only while no day is picked is index 0 the "选择时间" prompt, since the lists the date
            // listener builds have none. Nothing has been chosen, so the snapshot is reported.
            if (mOnDateTimeChangedListener != null) {
                mOnDateTimeChangedListener.onDateTimeChanged (this, year, month, day, hour, minute);
            }
        }else{
            // When both wheels have moved, or the time wheel alone to a slot, the month and day
            // come from sdate and the hour and minute from times. Both must hold their label
            // formats, or parseInt throws.
            String stringm[] = sdate.split("月");
            String stringd = stringm[1].replace("日", "");
            int month = Integer.parseInt(stringm[0]);
            int day = Integer.parseInt(stringd);
            // times has the form "H点M分". "13点30分" splits on 点 into "13" and "30分", which gives
            // hour 13 and minute 30.
            String stringt[] = times.split("点");
            String stringf = stringt[1].replace("分", "");
            int hour = Integer.parseInt(stringt[0]);
            int minute = Integer.parseInt(stringf);
            if (mOnDateTimeChangedListener != null) {
                // The local month shadows the field, hence this.month. A picked month below the
                // construction month can only come from a label that rolled past December. For
                // example, if built on 12月30日, a pick of "1月2日" has 1 < 12 and is reported with
                // year + 1.
                mOnDateTimeChangedListener.onDateTimeChanged (this, month < this.month ? year + 1 : year, month, day, hour, minute);
            }
        }

    }

    /**
     * The callback used to indicate the user has adjusted the time.
     */
    public interface OnDateTimeChangedListener {
        /**
         * year is the construction-time Calendar year, possibly plus one; month is 1-based and
         * hourOfDay uses a 24-hour clock, as passed by onDateTimeChanged.
         */
        void onDateTimeChanged (CopyOfDateTimePicker view, int year, int month,
                                int dayOfMonth, int hourOfDay, int minute);
    }

    /**
     * 判断是否是闰年
     */
    public static boolean isLeapYear (int year) {
        // && binds tighter than ||, so this reads as (divisible by 4 and not by 100) or divisible
        // by 400. With that rule, 8 gives true, 300 gives false and 400 gives true. The
        // constructor uses it to choose the February table.
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
    }

}
