// Stand-in for com.leavjenn:smoothdaterangepicker (SmoothDateRangePickerFragment), which no registry
// reachable here serves. It keeps the short (ProGuard) names the app calls: a(b) = newInstance,
// b = OnDateRangeSetListener, a / b_3 = the start / end pickers, c_3 = the max date.
package com.leavjenn.smoothdaterangepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Calendar;

/**
 * A dialog with a start and an end date picker; OK reports both dates through the listener.
 */
public class SmoothDateRangePickerFragment extends DialogFragment {

    /** Receives the picked range; months are 0-based, as DatePicker gives them. */
    public interface b {
        void a(int yearStart, int monthStart, int dayStart, int yearEnd, int monthEnd, int dayEnd);
    }

    /** One of the two pickers; a() applies the current max date to it. */
    public final class Picker {
        final DatePicker view;

        Picker(DatePicker view) {
            this.view = view;
        }

        public void a() {
            if (c_3 != null) {
                view.setMaxDate(c_3.getTimeInMillis());
            }
        }
    }

    /** The start and end pickers; null until the dialog is built. */
    public Picker a, b_3;
    /** The latest date that can be picked; null for no limit. */
    public Calendar c_3;

    private b listener;

    public static SmoothDateRangePickerFragment a(b listener) {
        SmoothDateRangePickerFragment fragment = new SmoothDateRangePickerFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        a = new Picker(addPicker(layout, "From"));
        b_3 = new Picker(addPicker(layout, "To"));
        a.a();
        b_3.a();
        ScrollView scroll = new ScrollView(getActivity());
        scroll.addView(layout);
        return new AlertDialog.Builder(getActivity())
                .setView(scroll)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            DatePicker start = a.view, end = b_3.view;
                            listener.a(start.getYear(), start.getMonth(), start.getDayOfMonth(),
                                    end.getYear(), end.getMonth(), end.getDayOfMonth());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private DatePicker addPicker(LinearLayout layout, String label) {
        TextView title = new TextView(getActivity());
        title.setText(label);
        layout.addView(title);
        DatePicker picker = new DatePicker(getActivity());
        layout.addView(picker);
        return picker;
    }
}
