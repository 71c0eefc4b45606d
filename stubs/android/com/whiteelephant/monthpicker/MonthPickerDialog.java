package com.whiteelephant.monthpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;

/**
 * Stand-in for whiteelephant's MonthPickerDialog (com.whiteelephant:monthandyearpicker, served by no registry here):
 * a dialog with a month and a year picker; OK reports the month (0-11) and the year to the OnDateSetListener.
 */
public class MonthPickerDialog {

    public interface OnDateSetListener {
        void onDateSet(int selectedMonth, int selectedYear);
    }

    public AlertDialog dialog;

    public MonthPickerDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {

        public Context context;
        public OnDateSetListener listener;
        public int year;
        public int month;
        public int minYear = 1900;
        public int maxYear = 2100;

        public Builder(Context context, OnDateSetListener listener, int year, int month) {
            this.context = context;
            this.listener = listener;
            this.year = year;
            this.month = month;
        }

        public Builder setActivatedYear(int year) { this.year = year; return this; }
        public Builder setMinYear(int minYear) { this.minYear = minYear; return this; }
        public Builder setMaxYear(int maxYear) { this.maxYear = maxYear; return this; }

        public MonthPickerDialog build() {
            final NumberPicker monthPicker = new NumberPicker(context);
            monthPicker.setMinValue(0);
            monthPicker.setMaxValue(11);
            monthPicker.setDisplayedValues(new DateFormatSymbols().getShortMonths());
            monthPicker.setValue(month);
            final NumberPicker yearPicker = new NumberPicker(context);
            yearPicker.setMinValue(minYear);
            yearPicker.setMaxValue(maxYear);
            yearPicker.setValue(year);
            LinearLayout root = new LinearLayout(context);
            root.addView(monthPicker);
            root.addView(yearPicker);
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setView(root)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            listener.onDateSet(monthPicker.getValue(), yearPicker.getValue());
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
            return new MonthPickerDialog(dialog);
        }
    }
}
