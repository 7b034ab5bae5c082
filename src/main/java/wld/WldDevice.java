package wld;

import com.honeywell.granite.framework.utils.TemperatureUnit;

import java.util.Map;
import java.util.TreeMap;

import app.alerts2.AlarmType;
import app.card.SortableCard;
import app.model.DeviceType2;

/**
 * A water leak detector card: what the device cloud reports about the detector (firmware,
 * serial, battery, water, check-ins, the latest reading, its alarms) and the user's settings for
 * it (alert limits, temperature unit, update frequency, siren muted).
 */
public final class WldDevice extends SortableCard {

    /** The product's variant id (trade or retail model). */
    public String variantType;
    public String productModel;
    public String responseDeviceId;
    public String firmwareVersion;
    public String serialText;
    public boolean waterPresent;
    public String lastCheckIn;
    /** When the detector went offline; empty or null while it is online. */
    public String deviceOfflineTime;
    /** Battery left, in percent. */
    public int batteryLevel;
    /** The time text of the alert being shown, when it came with a notification. */
    public String alertTimestamp;
    /** The latest temperature and humidity reading (a SensorReading). */
    public Object latestReading;
    /** The alert limits (an AlertConfig). */
    public Object alertConfig;
    /** How the humidity and temperature alerts are delivered (a device.AlertConfig). */
    public Object alerts;
    public TemperatureUnit temperatureUnit;
    public UpdateFrequency updateFrequency;
    /** Whether the leak siren is muted. */
    public boolean muted;
    /** The current alarms, most urgent first; guarded by alarmLock. */
    public Map<AlarmType, DeviceAlert> alarmMap = new TreeMap<>();
    public final Object alarmLock = new Object();

    /** Online while the cloud reports no offline time. */
    public boolean getOnline() {
        return deviceOfflineTime == null || deviceOfflineTime.isEmpty();
    }

    /** The settings rows are enabled while the detector is online. */
    public boolean getEnabled() {
        return getOnline();
    }

    public String getId() {
        return deviceId;
    }

    public String getDeviceName() {
        return name;
    }

    /** The most urgent current alarm, or null. */
    public DeviceAlert getCurrentAlert() {
        synchronized (alarmLock) {
            return alarmMap.isEmpty() ? null : alarmMap.values().iterator().next();
        }
    }

    /** The current water leak alarm, or null. */
    public DeviceAlert getLatestLeak() {
        synchronized (alarmLock) {
            return alarmMap.get(AlarmType.WATER_LEAK);
        }
    }
}
