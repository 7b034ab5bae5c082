// Stand-in for the geolocator plugin's location options (Flutter plugin, not served by any registry), written
// from app/geo/ComponentHost, which parses them from the stream's arguments.
package location;

import java.util.Map;

/**
 * How often and how precisely positions are asked for.
 */
public final class LocationOptions {
    /** Accuracy index as the caller sends it; 4 (best) and above asks for GPS. */
    public final int accuracy;
    /** Metres the device must move before the next position is sent. */
    public final long distanceFilter;
    /** Milliseconds between positions. */
    public final long timeInterval;

    public LocationOptions(int accuracy, long distanceFilter, long timeInterval) {
        this.accuracy = accuracy;
        this.distanceFilter = distanceFilter;
        this.timeInterval = timeInterval;
    }

    /**
     * Reads "accuracy", "distanceFilter" and "timeInterval"; absent keys (or no map) keep the defaults:
     * best accuracy, no distance filter, one position a second.
     */
    public static LocationOptions parse(Map arguments) {
        if (arguments == null) {
            return new LocationOptions(4, 0, 1000);
        }
        Object accuracy = arguments.get("accuracy");
        Object distanceFilter = arguments.get("distanceFilter");
        Object timeInterval = arguments.get("timeInterval");
        return new LocationOptions(
                accuracy instanceof Number ? ((Number) accuracy).intValue() : 4,
                distanceFilter instanceof Number ? ((Number) distanceFilter).longValue() : 0,
                timeInterval instanceof Number ? ((Number) timeInterval).longValue() : 1000);
    }
}
