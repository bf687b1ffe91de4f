package com.wdullaer.materialdatetimepicker.time;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.TimePicker;

/**
 * Stand-in for MaterialDateTimePicker's time picker dialog: shows the framework's time picker
 * dialog and reports the chosen time to the listener, with a null view and second 0.
 */
public class TimePickerDialog extends DialogFragment {
    /** Called with the chosen time. */
    public interface OnTimeSetListener {
        void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second);
    }

    private OnTimeSetListener listener;
    private int hourOfDay;
    private int minute;
    private boolean is24HourMode;
    private String title;

    public static TimePickerDialog newInstance(OnTimeSetListener listener, int hourOfDay,
            int minute, boolean is24HourMode) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.listener = listener;
        dialog.hourOfDay = hourOfDay;
        dialog.minute = minute;
        dialog.is24HourMode = is24HourMode;
        return dialog;
    }

    /** Sets the title. */
    public void a(String title) {
        this.title = title;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.TimePickerDialog dialog = new android.app.TimePickerDialog(getActivity(),
                new android.app.TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        listener.onTimeSet(null, hourOfDay, minute, 0);
                    }
                }, hourOfDay, minute, is24HourMode);
        dialog.setTitle(title);
        return dialog;
    }
}
