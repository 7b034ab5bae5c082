package wld;

import com.honeywell.granite.framework.utils.CalendarDate;
import com.honeywell.granite.framework.utils.TemperatureUnit;

import java.util.List;

/**
 * One temperature and humidity reading of a water leak detector, as its status reports it; kept
 * as the device's latestReading.
 */
public final class SensorReading {
    /** The day of the reading (its time cleared by the caller). */
    public final CalendarDate date;
    /** In the unit below. */
    public final float temperature;
    /** Relative humidity, in percent. */
    public final float humidity;
    public final TemperatureUnit unit;
    /** The sensor faults the device reported with the reading; null when none came. */
    public List<String> sensorErrors;

    public SensorReading(CalendarDate date, float temperature, float humidity, TemperatureUnit unit) {
        this.date = date;
        this.temperature = temperature;
        this.humidity = humidity;
        this.unit = unit;
    }
}
