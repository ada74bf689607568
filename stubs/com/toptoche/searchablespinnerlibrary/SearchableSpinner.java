// Stand-in for com.toptoche.searchablespinner (SearchableSpinner), which no registry reachable here serves.
// The app uses only the inherited Spinner API, so this is a plain drop-down spinner.
package com.toptoche.searchablespinnerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class SearchableSpinner extends Spinner {

    public SearchableSpinner(Context context) {
        super(context, MODE_DROPDOWN);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.spinnerStyle, MODE_DROPDOWN);
    }
}
