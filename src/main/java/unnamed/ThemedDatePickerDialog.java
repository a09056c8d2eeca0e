/*
 * Passes the holo light dialog theme to DatePickerDialog and forwards the rest; as in
 * DatePickerDialog, month counts from 0, so 0 is January.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * The system date picker in the light holo theme (a spinner rather than a calendar), as the web
 * pages' date fields show it.
 */
public class ThemedDatePickerDialog extends DatePickerDialog {

    public ThemedDatePickerDialog(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, android.R.style.Theme_Holo_Light_Dialog, listener, year, month, dayOfMonth);
    }
}
