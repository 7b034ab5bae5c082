package app.airfilter;

import android.view.View;

import com.honeywell.android.lyric.R;

import app.ui.progress.ProgressDialogs;
import device.api.ServiceSelector;
import thermostat.ThermostatDevice;

/**
 * Save button of the filter reminder snooze screen (kind 0, the only one built): sends the chosen
 * number of days as the filter reminder snooze of the screen's thermostat, through the device's
 * service. ModeCallback (kind 1) closes the screen when the answer comes.
 */
public final class ReminderClickListener implements View.OnClickListener {
    public final int kind;
    public final SnoozeReminderFragment fragment;

    public ReminderClickListener(int kind, SnoozeReminderFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SnoozeReminderFragment fragment = this.fragment;
        ProgressDialogs.show(fragment.getContext(), fragment.getString(R.string.progress_saving), true);
        ThermostatDevice device = fragment.device;
        // As the freeze protection save: a null device passes a null type and id.
        ServiceSelector.instance.getServiceForDevice(device != null ? device.deviceType : null)
                .sendPointValue(device != null ? device.deviceId : null, fragment.remainingDays, new ModeCallback(fragment, 1));
    }
}
