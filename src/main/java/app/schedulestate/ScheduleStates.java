package app.schedulestate;

import schedule5.ToggleState;
import thermostat.ThermostatDevice;

/**
 * The run state of a thermostat's schedule, read from the device model.
 */
public final class ScheduleStates {
    private ScheduleStates() {
    }

    /** True when the schedule has been turned off (paused) on the device. */
    public static boolean isPaused(ThermostatDevice device) {
        return device.geofenceTrigger == ToggleState.OFF;
    }
}
