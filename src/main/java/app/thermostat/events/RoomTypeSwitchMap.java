/*
 * Maps the RoomType constants BEDROOM, LIVINGSPACE and OTHER to the case numbers 1 to 3 for
 * switching. Other ordinals read 0, and a constant absent at run time is skipped.
 */
package app.thermostat.events;

import device2.RoomType;

/**
 * Ordinal lookup table for switch statements over RoomType.
 *
 */
public abstract class RoomTypeSwitchMap {
    public static final int[] $SwitchMap$rooms$RoomType = new int[RoomType.values().length];

    static {
        try {
            $SwitchMap$rooms$RoomType[RoomType.BEDROOM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$rooms$RoomType[RoomType.LIVINGSPACE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$rooms$RoomType[RoomType.OTHER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
