/*
 * Receives a time from the picker and stores it as quarter hours in the fragment's night start or
 * end time, chosen by `isStart`. The list is rebuilt only when the value really changes.
 */
package thermostat.settings;

import app.paging.PageState;

public final class TimeSetListener implements timepicker.TimeSetListener {
    public final ThermostatSettingsFragment fragment;
    public final boolean isStart;

    public TimeSetListener(ThermostatSettingsFragment fragment, boolean isStart) {
        this.fragment = fragment;
        this.isStart = isStart;
    }

    @Override
    public final void onTimeSet(int hour, int minute, int second) {
        // Night backlight times are kept as quarter hours since midnight.
        int quarterHours = (minute / 15) + (4 * hour);
        // For example, 22:30 gives 2 + 88 = 90. Minutes that are not on a quarter round down, so
        // 10:40 gives 42 and shows as 10:30. Seconds are ignored.
        if (isStart) {
            PageState state = fragment.settings;
            if (quarterHours != state.total) {
                state.total = quarterHours;
                fragment.rebuildSettingsList();
            }
            return;
        }
        PageState state = fragment.settings;
        if (quarterHours != state.pageSize) {
            state.pageSize = quarterHours;
            fragment.rebuildSettingsList();
        }
    }
}
