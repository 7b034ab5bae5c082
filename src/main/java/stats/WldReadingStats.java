package stats;

import alerts3.WldAlertsPresenter;
import app.alerts2.AlertPriority;

import com.honeywell.granite.framework.utils.TemperatureUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import wld.DeviceRegistry;
import wld.SensorSample;
import wld.WldDevice;

/**
 * Figures of the water leak detector's readings for its graph, from the readings in
 * wld.DeviceRegistry: how many days, and the highest and lowest temperature and humidity.
 */
public final class WldReadingStats {

    private WldReadingStats() {
    }

    /**
     * The days with a reading (temperature and humidity come in the same daily sample).
     */
    public static int getReadingCount(boolean isTemperature) {
        List high = (List) DeviceRegistry.instance.getReadings().get(AlertPriority.HIGH);
        return high != null ? high.size() : 0;
    }

    public static float getMaxTemperature() {
        float max = -Float.MAX_VALUE;
        List<SensorSample> samples = samples();
        for (SensorSample sample : samples) {
            max = Math.max(max, sample.highSample.degrees);
        }
        return samples.isEmpty() ? 0.0f : max;
    }

    public static float getMinTemperature() {
        float min = Float.MAX_VALUE;
        List<SensorSample> samples = samples();
        for (SensorSample sample : samples) {
            min = Math.min(min, sample.lowSample.degrees);
        }
        return samples.isEmpty() ? 0.0f : min;
    }

    public static float getMaxHumidity() {
        float max = -Float.MAX_VALUE;
        List<SensorSample> samples = samples();
        for (SensorSample sample : samples) {
            max = Math.max(max, sample.highHumidity);
        }
        return samples.isEmpty() ? 0.0f : max;
    }

    public static float getMinHumidity() {
        float min = Float.MAX_VALUE;
        List<SensorSample> samples = samples();
        for (SensorSample sample : samples) {
            min = Math.min(min, sample.lowHumidity);
        }
        return samples.isEmpty() ? 0.0f : min;
    }

    /**
     * The unit the user shows this detector's temperatures in (its preference, else the default of
     * its country, as WldAlertsPresenter resolves it).
     */
    public static TemperatureUnit getTemperatureUnit(WldDevice device) {
        return WldAlertsPresenter.Companion.getTemperatureUnit(device);
    }

    /**
     * A graph label: the value rounded to a whole number.
     */
    public static String formatValue(float value) {
        return String.format(Locale.getDefault(), "%.0f", value);
    }

    private static List<SensorSample> samples() {
        List<SensorSample> all = new ArrayList<>();
        for (AlertPriority priority : AlertPriority.values()) {
            List list = (List) DeviceRegistry.instance.getReadings().get(priority);
            if (list != null) {
                for (Object item : list) {
                    all.add((SensorSample) item);
                }
            }
        }
        return all;
    }
}
