/*
 * Handles the three buttons of the inactive brightness screen. Types 0 and 1 open a time picker
 * for the start or end of the night window, prefilled from the fragment's current time and
 * reporting to the matching listener; any other type saves. Saving shows a progress dialog and
 * builds a BackLightIntensityModel from the window times, both intensities, the device ID and the
 * remote indication flag. It stores that model in the fragment's schedule field and sends it
 * through the service chosen for the device type. The fragment's saveClickListener receives the
 * result.
 */
package app.airfilter;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.lyric.util.AppHelper;
import app.ui.progress.ProgressDialogs;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.utils.CalendarDate;
import com.honeywell.granite.framework.utils.LyricTime;
import device.api.ServiceSelector;
import device.settings.BackLightIntensityModel;
import thermostat.ThermostatDevice;
import timepicker.TimePickerDialogFragment;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class InactiveBrightnessClickListener implements View.OnClickListener {
    public final int type;
    public final InactiveBrightnessFragment fragment;

    public InactiveBrightnessClickListener(InactiveBrightnessFragment inactiveBrightnessFragment, int type) {
        this.type = type;
        this.fragment = inactiveBrightnessFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        InactiveBrightnessFragment fragment = this.fragment;
        TimePickerDialogFragment timePicker = null;
        switch (this.type) {
            case 0: {
                CalendarDate startTime = fragment.startTime;
                // With no start time no picker is created and the click does nothing.
                if (startTime != null) {
                    timePicker = TimePickerDialogFragment.newInstance(fragment.startTimeListener, startTime.getHourOfDay(), startTime.getMinute(), LyricTime.is24HourFormat());
                }
                if (timePicker != null) {
                    // Only quarter-hour minutes can be chosen, so 22:00 can move to 22:15 but not
                    // to 22:05.
                    timePicker.setMinuteInterval(15);
                }
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    if (supportFragmentManager != null && timePicker != null) {
                        // Both pickers share the tag "TIME_PICKER".
                        timePicker.show(supportFragmentManager, "TIME_PICKER");
                    }
                }
                return;
            }
            case 1: {
                CalendarDate endTime = fragment.endTime;
                if (endTime != null) {
                    timePicker = TimePickerDialogFragment.newInstance(fragment.endTimeListener, endTime.getHourOfDay(), endTime.getMinute(), LyricTime.is24HourFormat());
                }
                if (timePicker != null) {
                    timePicker.setMinuteInterval(15);
                }
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    if (supportFragmentManager != null && timePicker != null) {
                        timePicker.show(supportFragmentManager, "TIME_PICKER");
                    }
                }
                return;
            }
            default: {
                String string = fragment.getString(R.string.progress_saving);
                ProgressDialogs.show(fragment.getContext(), string, true);
                // SimpleDateFormat accepts the long millisecond value as a Number and prints it as
                // a 24-hour time with seconds, e.g. "22:00:00", whatever the display format.
                Format startFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                CalendarDate startTime = fragment.startTime;
                String start = startFormat.format(startTime != null ? Long.valueOf(startTime.getMillis()) : null);
                Format endFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                CalendarDate endTime = fragment.endTime;
                String end = endFormat.format(endTime != null ? Long.valueOf(endTime.getMillis()) : null);
                ThermostatDevice device = fragment.device;
                String uniqueId = device != null ? device.deviceId : null;
                // The edited screen takes the spinner value, the other keeps the stored intensity
                Integer dayIntensity;
                // Example: on the day screen, dayIntensity takes the spinner level's value and
                // nightIntensity keeps device.alertState.inactiveNightIntensity; the night screen
                // does the reverse.
                if (fragment.isDayMode) {
                    dayIntensity = fragment.getSelectedBrightness();
                } else if (device != null && device.alertState != null) {
                    dayIntensity = device.alertState.inactiveDayIntensity;
                } else {
                    dayIntensity = null;
                }
                Integer nightIntensity;
                if (fragment.isDayMode) {
                    if (device != null && device.alertState != null) {
                        nightIntensity = device.alertState.inactiveNightIntensity;
                    } else {
                        nightIntensity = null;
                    }
                } else {
                    nightIntensity = fragment.getSelectedBrightness();
                }
                Boolean enabled;
                if (device != null && device.alertState != null) {
                    // The remote indication flag is passed through unchanged; this screen does not
                    // edit it.
                    enabled = device.alertState.enableRemoteIndication;
                } else {
                    enabled = null;
                }
                // Storing it replaces any earlier schedule on the fragment before the request goes
                // out.
                fragment.schedule = new BackLightIntensityModel(start, end, dayIntensity, nightIntensity, uniqueId, enabled);
                // A null device passes a null type to the service lookup.
                ServiceSelector.instance.getServiceForDevice(device != null ? device.deviceType : null).sendEnvelope(fragment.schedule, fragment.saveClickListener);
                return;
            }
        }
    }
}
