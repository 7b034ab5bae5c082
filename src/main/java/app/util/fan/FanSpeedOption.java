package app.util.fan;

import fan.CheckableItem;

/**
 * A checkable option row: its label, and whether its "scheduled" note shows.
 */
public class FanSpeedOption extends CheckableItem {
    /** Shown through its toString(). */
    public final Object label;
    public boolean visible;

    public FanSpeedOption(Object label) {
        this.label = label;
    }
}
