package app.runtime;

/**
 * Class to represent occupancy mode enum
 *
 */
public enum OccupancyMode {

    /**
     * Four occupancy states; ordinal follows this declaration order.
     */
    NO_INDOOR_SENSORS,
    NO_MOTION_ENABLED,
    OK,
    AWAY_VACATION

}
