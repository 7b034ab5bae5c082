package app.util.fan;

import app.thermostat.model.DayOfWeek;

/**
 * One day of the custom schedule day picker, labelled with the day's name. A day that a schedule
 * already covers is no longer enabled and is left out of the picker.
 */
public final class DayItem extends FanSpeedOption {
    public final DayOfWeek day;
    public boolean enabled = true;

    public DayItem(DayOfWeek day) {
        super(day);
        this.day = day;
    }
}
