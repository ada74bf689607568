// Stand-in for com.leavjenn:smoothdaterangepicker (SmoothDateRangePickerFragment), which no registry
// reachable here serves. It offers the part of the library's API the app uses: newInstance,
// OnDateRangeSetListener and setMaxDate.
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
    public interface OnDateRangeSetListener {
        void onDateRangeSet(SmoothDateRangePickerFragment view, int yearStart, int monthStart, int dayStart,
                            int yearEnd, int monthEnd, int dayEnd);
    }

    /** The start and end pickers; null until the dialog is built. */
    private DatePicker startPicker, endPicker;
    /** The latest date that can be picked; null for no limit. */
    private Calendar maxDate;

    private OnDateRangeSetListener listener;

    public static SmoothDateRangePickerFragment newInstance(OnDateRangeSetListener listener) {
        SmoothDateRangePickerFragment fragment = new SmoothDateRangePickerFragment();
        fragment.listener = listener;
        return fragment;
    }

    /** Sets the latest date that can be picked, on both pickers now or when the dialog is built. */
    public void setMaxDate(Calendar calendar) {
        maxDate = calendar;
        if (startPicker != null && endPicker != null) {
            applyMaxDate(startPicker);
            applyMaxDate(endPicker);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        startPicker = addPicker(layout, "From");
        endPicker = addPicker(layout, "To");
        applyMaxDate(startPicker);
        applyMaxDate(endPicker);
        ScrollView scroll = new ScrollView(getActivity());
        scroll.addView(layout);
        return new AlertDialog.Builder(getActivity())
                .setView(scroll)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onDateRangeSet(SmoothDateRangePickerFragment.this,
                                    startPicker.getYear(), startPicker.getMonth(), startPicker.getDayOfMonth(),
                                    endPicker.getYear(), endPicker.getMonth(), endPicker.getDayOfMonth());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private void applyMaxDate(DatePicker picker) {
        if (maxDate != null) {
            picker.setMaxDate(maxDate.getTimeInMillis());
        }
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
