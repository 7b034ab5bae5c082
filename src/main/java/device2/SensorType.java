/*
 * Sensor kinds with plural and singular name string resources, parsed from text through a map
 * built at class load; null or unrecognised text yields Unknown and is logged.
 */
package device2;

import com.honeywell.android.lyric.R;

import java.util.HashMap;
import java.util.Map;

import logging.Logger2;

public enum SensorType {
    Thermostat(R.string.thermostats, R.string.thermostat),
    IndoorAirSensor(R.string.indore_air_sensors, R.string.indore_air_sensor),
    /**
     * Unknown reuses the indoor air sensor resources, so it displays under the same names.
     */
    Unknown(R.string.indore_air_sensors, R.string.indore_air_sensor);

    private static final Map<String, SensorType> mTypeMap = new HashMap<String, SensorType>(values().length);

    static {
        for (final SensorType type : SensorType.values()) {
            // Keys are upper-cased because the constant names are mixed case; with the input also
            // upper-cased, "indoorairsensor" finds IndoorAirSensor.
            mTypeMap.put(type.name().toUpperCase(), type);
        }
    }

    private int nameResId;
    private int singularNameResId;

    private SensorType(final int nameResId, final int singularNameResId) {
        this.nameResId = nameResId;
        this.singularNameResId = singularNameResId;
    }

    public static SensorType getSensorType(final String value) {
        SensorType type = null;
        if (value == null) {
            Logger2.log("Sensor type value is null.!!");
            type = Unknown;
        } else {
            type = mTypeMap.get(value.toUpperCase());
            if (type == null) {
                type = Unknown;
                Logger2.log("Sensor type not supported.!!");
            }
        }
        return type;
    }

    public int getNameResId() {
        return nameResId;
    }

    public int getSingularNameResId() {
        return singularNameResId;
    }
}
