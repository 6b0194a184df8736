// Stand-in for com.github.jjobes.slidedatetimepicker.SlideDateTimePicker and its Builder (no Maven
// package), under the obfuscated names the project writes: a dialog with a date and a time picker
// that reports the picked date and time, or the cancel, to its listener.
package com.github.jjobes.slidedatetimepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.Calendar;
import java.util.Date;

/**
 * Shows a dialog fragment with a date picker above a 24-hour time picker in a scroll view, both
 * set to the initial date or to now. Confirm reports the picked minute, with seconds and
 * milliseconds at zero, to the listener. The cancel button, or cancelling the dialog, calls the
 * listener's no-argument method. The built picker reaches the fragment through a static field that
 * show sets before the fragment is created.
 */
public class g {
    private final FragmentManager fragmentManager;
    private f listener;
    private Date initialDate;
    private int theme;

    g(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** setTheme: the dialog's style resource */
    public void a(int theme) {
        this.theme = theme;
    }

    /** show */
    public void a() {
        PickerDialogFragment.showing = this;
        new PickerDialogFragment().show(fragmentManager, "slideDateTimePicker");
    }

    /** Builder */
    public static class a_2 {
        private final g picker;

        public a_2(FragmentManager fragmentManager) {
            picker = new g(fragmentManager);
        }

        /** setListener */
        public a_2 a(f listener) {
            picker.listener = listener;
            return this;
        }

        /** setInitialDate */
        public a_2 a(Date initialDate) {
            picker.initialDate = initialDate;
            return this;
        }

        /** build */
        public g a() {
            return picker;
        }
    }

    public static class PickerDialogFragment extends DialogFragment {
        static g showing; // kept across the fragment's re-creation, as the library does
        private g picker;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            picker = showing != null ? showing : new g(null);
            final Calendar calendar = Calendar.getInstance();
            if (picker.initialDate != null) {
                calendar.setTime(picker.initialDate);
            }
            final DatePicker datePicker = new DatePicker(getActivity());
            datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            final TimePicker timePicker = new TimePicker(getActivity());
            timePicker.setIs24HourView(true);
            timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(calendar.get(Calendar.MINUTE));
            LinearLayout layout = new LinearLayout(getActivity());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(datePicker);
            layout.addView(timePicker);
            ScrollView scrollView = new ScrollView(getActivity());
            scrollView.addView(layout);
            return new AlertDialog.Builder(getActivity(), picker.theme)
                    .setView(scrollView)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                    timePicker.getHour(), timePicker.getMinute(), 0);
                            calendar.set(Calendar.MILLISECOND, 0);
                            if (picker.listener != null) {
                                picker.listener.a(calendar.getTime());
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (picker.listener != null) {
                                picker.listener.a();
                            }
                        }
                    })
                    .create();
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            if (picker.listener != null) {
                picker.listener.a();
            }
        }
    }
}
