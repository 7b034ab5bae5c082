/*
 * Adds a fan mode, defaulting to Auto, to the heat and cool set points, and carries that extra
 * field through equality, copyFrom and copy. Both copy methods move heat, cool and fan mode field
 * by field.
 */
package app.schedule12;

import app.thermostat.model.FanMode;

import devices2.Copyable;

import scheduling.model.TemperatureSetPoints;

public final class SchedulePointSettings extends TemperatureSetPoints {
    /**
     * A new instance starts with Auto, so converters that do not set a fan mode still produce
     * Auto.
     */
    public FanMode fanMode = FanMode.Auto;

    @Override
    public final boolean equals(Object obj) {
        // The instanceof test also returns false for null.
        if (!(obj instanceof SchedulePointSettings)) {
            return false;
        }
        SchedulePointSettings schedulePointSettings = (SchedulePointSettings) obj;
        // Equal only when the superclass state and fan mode match. A null fanMode equals only
        // another null fanMode.
        return super.equals(obj) && (this.fanMode == null
                ? schedulePointSettings.fanMode == null
                : this.fanMode.equals(schedulePointSettings.fanMode));
    }

    @Override
    public final void copyFrom(Copyable copyable) {
        // Anything that is not a SchedulePointSettings is ignored, and this object stays
        // unchanged.
        if (copyable instanceof SchedulePointSettings) {
            SchedulePointSettings schedulePointSettings = (SchedulePointSettings) copyable;
            this.heatSetPoint = schedulePointSettings.heatSetPoint;
            this.coolSetPoint = schedulePointSettings.coolSetPoint;
            this.fanMode = schedulePointSettings.fanMode;
        }
    }

    @Override
    public final Copyable copy() {
        // The copy is shallow: it shares the same Temperature and FanMode references as this
        // object.
        SchedulePointSettings schedulePointSettings = new SchedulePointSettings();
        schedulePointSettings.heatSetPoint = this.heatSetPoint;
        schedulePointSettings.coolSetPoint = this.coolSetPoint;
        schedulePointSettings.fanMode = this.fanMode;
        return schedulePointSettings;
    }
}
