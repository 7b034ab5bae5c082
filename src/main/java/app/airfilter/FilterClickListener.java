/*
 * Handles clicks on the air filter reminder screen. Type 0 opens a date picker for the
 * last-replaced date, seeded from the fragment's year, month and day and reporting the pick to
 * frequencyItemListener. Any other type opens, through a view intent, the help link whose external
 * ID matches helpLinkId.
 */
package app.airfilter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.DatePicker;

import com.honeywell.android.lyric.R;
import com.solnetro.granite.restclient.alerts.response.devicelevel.KTFilterAlertHelpResponse;

import java.util.Calendar;
import java.util.List;

public final class FilterClickListener implements View.OnClickListener {
    public final int type;
    public final AirFilterReminderFragment fragment;

    public FilterClickListener(AirFilterReminderFragment airFilterReminderFragment, int type) {
        this.type = type;
        this.fragment = airFilterReminderFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AirFilterReminderFragment fragment = this.fragment;
        switch (this.type) {
            case 0: {
                Context context = fragment.getContext();
                DatePickerDialog dialog;
                if (context != null) {
                    // Without a context no dialog is built, and every later step checks for null,
                    // so the click does nothing.
                    dialog = new DatePickerDialog(context, fragment.frequencyItemListener, fragment.year, fragment.month, fragment.dayOfMonth);
                } else {
                    dialog = null;
                }
                // Earliest selectable date is one year before the current selection
                Calendar instance = Calendar.getInstance();
                // Calendar months are zero-based, as DatePickerDialog's are, so the fragment's
                // fields pass through unchanged.
                instance.set(fragment.year, fragment.month, fragment.dayOfMonth);
                instance.add(Calendar.YEAR, -1);
                DatePicker datePicker = dialog != null ? dialog.getDatePicker() : null;
                if (datePicker != null) {
                    // The 1000 ms margin puts the boundary instant itself inside the allowed
                    // range.
                    datePicker.setMinDate(instance.getTimeInMillis() - 1000);
                }
                DatePicker picker = dialog != null ? dialog.getDatePicker() : null;
                if (picker != null) {
                    // The latest selectable date is now, so a future replacement date cannot be
                    // picked.
                    picker.setMaxDate(System.currentTimeMillis());
                }
                if (dialog != null) {
                    dialog.setTitle(fragment.getString(R.string.fragment_air_filter_replacement_filter_last_replaced_dialog_tittle));
                }
                if (dialog != null) {
                    dialog.show();
                }
                return;
            }
            default: {
                // A helpLinkId of 0 or less, a null list or no matching response leaves the click
                // with no effect; only the first match is opened.
                if (fragment.helpLinkId > 0) {
                    List list = fragment.helpResponses;
                    if (list != null) {
                        for (Object item : list) {
                            KTFilterAlertHelpResponse response = (KTFilterAlertHelpResponse) item;
                            if (fragment.helpLinkId == response.getExternalID()) {
                                Intent intent = new Intent("android.intent.action.VIEW");
                                intent.setData(Uri.parse(response.getExternalLinkURL()));
                                fragment.startActivity(intent);
                                return;
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
