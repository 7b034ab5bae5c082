package hold.mode;

import thermostat.ThermostatDevice;

import devicecache.DeviceRegistry;


import schedule5.ScheduleRecord;
import schedule5.SchedulePolicy;

import scheduling.model.ScheduleSettingsMapper;

/**
 * Holds the Home, Away and Sleep schedule records and merges incoming updates into them by
 * schedule name.
 */
public final class ComfortModeHandler extends SchedulePolicy {

    public ScheduleRecord homeMode;
    public ScheduleRecord awayMode;
    public ScheduleRecord sleepMode;

    // Replaces the sleep period with a fresh one built for the current device
    public final void startSleepHold() {
        // Assumes the current card is a ThermostatDevice and that a mapper is registered for its
        // type. Otherwise the cast or the mapper call fails.
        ThermostatDevice thermostatDevice = (ThermostatDevice) DeviceRegistry.instance.receiver;
        ScheduleSettingsMapper mapper = (ScheduleSettingsMapper) devices2.DeviceRegistry.instance.get(thermostatDevice.deviceType);
        sleepMode = mapper.createSleepPeriod(thermostatDevice);
        sleepMode.active = true;
    }

    /**
     * Names other than Sleep, Home and Away are ignored. Only Sleep takes start and end times;
     * Home and Away take just the time slots.
     */
    public final void applyModeUpdate(ScheduleRecord schedule) {
        switch (schedule.scheduleName) {
            case "Sleep":
                // When the update is active, this flag lands on the record that startSleepHold is
                // about to replace.
                sleepMode.active = schedule.active;
                // Turning sleep off keeps the incoming slots and times. Turning it on discards
                // them and rebuilds the period from the current device.
                if (!schedule.active) {
                    sleepMode.timeSlots = schedule.timeSlots;
                    sleepMode.startTime = schedule.startTime;
                    sleepMode.endTime = schedule.endTime;
                } else {
                    startSleepHold();
                }
                break;
            // The Away period is held in homeMode and the Home period in awayMode, as the
            // schedule's readers fill them and its senders read them.
            case "Home":
                awayMode.timeSlots = schedule.timeSlots;
                break;
            case "Away":
                homeMode.timeSlots = schedule.timeSlots;
                break;
            default:
                break;
        }
    }

    /**
     * Always reports inactive, whatever the stored records hold.
     */
    @Override
    public final boolean isActive() {
        return false;
    }
}
