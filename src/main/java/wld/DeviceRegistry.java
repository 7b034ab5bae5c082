package wld;

import app.alerts2.AlertPriority;
import app.card.SortableCard;
import app.dispatch2.BaseReceiverHolder;

import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.framework.utils.TemperatureUnit;

import java.util.EnumMap;
import java.util.Map;

/**
 * Store of the location's water leak detectors by device id (the inherited item map), the detector
 * in use (the inherited receiver, set when its card is selected), the e-mail invites of the alert
 * contacts screen and the detector's readings for the graph, by alert level.
 */
public final class DeviceRegistry extends BaseReceiverHolder {

    public static final DeviceRegistry instance = new DeviceRegistry();

    /** Invites fetched for the alert contacts screen; the fetch replaces the whole list. */
    public CircularList emailInvites;

    /**
     * Readings of the detector in use, one per day in date order: HIGH holds each day's last
     * sample, LOW each day's first (WldAlertsPresenter replaces the whole map on each fetch).
     */
    public Map readings = new EnumMap(AlertPriority.class);

    /**
     * The same grouping with the newest day first, in the detector's temperature unit; the graph
     * converts it when the unit shown changes (convertReadings).
     */
    public final Map unitReadings = new EnumMap(AlertPriority.class);

    public DeviceRegistry() {
        super(3);
    }

    /**
     * The registered detector with this id, or null.
     */
    public final SortableCard getDevice(String deviceId) {
        return getByKey(deviceId);
    }

    public final Map getReadings() {
        return readings;
    }

    /**
     * Rewrites the unitReadings list of this level with its temperatures in unit.
     */
    public final void convertReadings(TemperatureUnit unit, AlertPriority priority) {
        CircularList samples = (CircularList) unitReadings.get(priority);
        if (samples == null) {
            return;
        }
        CircularList converted = new CircularList();
        for (Object item : samples) {
            SensorSample sample = (SensorSample) item;
            converted.add(new SensorSample(sample.date, convert(sample.highSample, unit).degrees,
                    convert(sample.lowSample, unit).degrees, sample.highHumidity, sample.lowHumidity, unit));
        }
        unitReadings.put(priority, converted);
    }

    private static Temperature convert(Temperature temperature, TemperatureUnit unit) {
        if (temperature.unit == unit) {
            return temperature;
        }
        return unit == TemperatureUnit.Celsius ? temperature.toCelsius() : temperature.toFahrenheit();
    }
}
