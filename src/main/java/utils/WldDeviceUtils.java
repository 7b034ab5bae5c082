package utils;

import alerts.AlertsDataSource;
import com.honeywell.granite.framework.utils.CalendarDate;
import wld.DeviceRegistry;
import wld.SensorReading;
import wld.WldDevice;

/**
 * Texts the water leak detector's dashboard card shows, read from the device and its latest
 * reading (WldDevice.latestReading, a SensorReading).
 */
public final class WldDeviceUtils {
    private WldDeviceUtils() {
    }

    /** True while the device has an alarm to show. */
    public static boolean hasAlarm(WldDevice device) {
        return device.getCurrentAlert() != null;
    }

    /** Date and time as the alert lists show them, e.g. "03/14/25 09:30 AM"; empty for no date. */
    public static String formatDate(CalendarDate date) {
        if (date == null) {
            return "";
        }
        return AlertsDataSource.format(date, "MM/dd/yy") + " " + AlertsDataSource.format(date, "hh:mm a");
    }

    /** When the registered device last checked in; empty when it is unknown. */
    public static String getSecondaryText(String deviceId) {
        WldDevice device = (WldDevice) DeviceRegistry.instance.getDevice(deviceId);
        if (device == null || device.lastCheckIn == null || device.lastCheckIn.isEmpty()) {
            return "";
        }
        return formatDate(AlertsDataSource.parseDate(device.lastCheckIn));
    }

    /**
     * When the registered device's alert began: the current alert's creation time, else its
     * alertTimestamp text; empty when neither is known.
     */
    public static String formatAlertStatus(String deviceId) {
        WldDevice device = (WldDevice) DeviceRegistry.instance.getDevice(deviceId);
        if (device == null) {
            return "";
        }
        if (hasAlarm(device)) {
            return formatDate(device.getCurrentAlert().createdTime);
        }
        if (device.alertTimestamp == null || device.alertTimestamp.isEmpty()) {
            return "";
        }
        return formatDate(AlertsDataSource.parseDate("yyyy-MM-dd HH:mm:ss ZZZ", device.alertTimestamp));
    }

    /** The latest humidity as a whole percent, e.g. "45%"; "--" before the first reading. */
    public static String getHumidityText(WldDevice device) {
        SensorReading reading = (SensorReading) device.latestReading;
        if (reading == null) {
            return "--";
        }
        return formatHumidity(reading.humidity);
    }

    /** A relative humidity as a whole percent, e.g. 45.4 gives "45%". */
    public static String formatHumidity(float humidity) {
        return Math.round(humidity) + "%";
    }

    /** The latest temperature, whole degrees in the reading's unit (the caller adds the sign). */
    public static String getTemperatureText(WldDevice device) {
        SensorReading reading = (SensorReading) device.latestReading;
        if (reading == null) {
            return "--";
        }
        return String.valueOf(Math.round(reading.temperature));
    }
}
