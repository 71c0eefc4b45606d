package ru.slybeaver.slycalendarview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Stand-in for psinetron's SlyCalendarDialog (com.github.psinetron:slycalendarview, served by no registry here), as
 * an androidx DialogFragment: one date picker, or two for a range (first and last date); OK reports the dates to
 * the Callback, Cancel calls onCancelled.
 */
public class SlyCalendarDialog extends DialogFragment {

    public interface Callback {
        void onCancelled();

        void onDataSelected(Calendar firstDate, Calendar secondDate, int hours, int minutes);
    }

    public boolean single = true;
    public boolean firstMonday = true;
    public Callback callback;

    public SlyCalendarDialog setSingle(boolean single) { this.single = single; return this; }
    public SlyCalendarDialog setFirstMonday(boolean firstMonday) { this.firstMonday = firstMonday; return this; }
    public SlyCalendarDialog setCallback(Callback callback) { this.callback = callback; return this; }

    public static Calendar dateOf(DatePicker picker) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return calendar;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DatePicker first = new DatePicker(requireContext());
        final DatePicker second = single ? null : new DatePicker(requireContext());
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int firstDay = firstMonday ? Calendar.MONDAY : Calendar.SUNDAY;
        first.setFirstDayOfWeek(firstDay);
        root.addView(first);
        if (second != null) {
            second.setFirstDayOfWeek(firstDay);
            root.addView(second);
        }
        return new AlertDialog.Builder(requireContext())
                .setView(root)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callback != null) {
                            // Hours and minutes are always 0 in this stub, unlike the library,
                            // which passes the chosen time.
                            callback.onDataSelected(dateOf(first), second == null ? null : dateOf(second), 0, 0);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callback != null) {
                            callback.onCancelled();
                        }
                    }
                })
                .create();
    }
}
