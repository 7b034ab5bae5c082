/*
 * Maps each alert type to the text used to look it up, plus a string, a drawable and a color
 * resource id. getAlarmType scans the constants and compares the input, ignoring case, against
 * toString. toString returns that text, not the constant name, so the lookup depends on it.
 * Constants built with the three-argument constructor set no drawable, so their image id stays at
 * the int default of 0.
 */
package app.alerts2;

import com.honeywell.android.lyric.R;

public enum AlarmType {

    /**
     * Built with the three-argument constructor, so getAlarmImageResId returns 0 for this
     * constant. MEMORY_ERROR is built the same way.
     */
    DEVICE_OFFLINE( "DeviceOffline", R.string.alert_type_offline, R.color.wld_alerts_offine ),
    WATER_LEAK( "WaterLeak", R.string.alert_type_water_leak,
            R.drawable.ic_alert_warning, R.color.wld_alerts_waterleak ),
    LOW_TEMPERATURE( "LowTemperature", R.string.alert_type_low_temperature,
            R.drawable.ic_alert_low_temp, R.color.wld_alerts_low_temp ),
    HIGH_HUMIDITY( "HighHumidity", R.string.alert_type_high_humidity,
            R.drawable.ic_alert_humidity, R.color.wld_alerts_high_humidity ),
    HIGH_TEMPERATURE( "HighTemperature", R.string.alert_type_high_temperature,
            R.drawable.ic_alert_high_temp, R.color.wld_alerts_high_temp ),
    LOW_HUMIDITY( "LowHumidity", R.string.alert_type_low_humidity,
            R.drawable.ic_alert_humidity, R.color.wld_alerts_low_humidity ),
    CRITICAL_BATTERY( "CriticalBattery", R.string.alert_type_critical_battery,
            R.drawable.ic_alert_critical_battery, R.color.wld_alerts_critical_battery ),
    LOW_BATTERY( "LowBattery", R.string.alert_type_low_battery,
            R.drawable.ic_alert_low_battery, R.color.wld_alerts_low_battery ),
    MEMORY_ERROR( "MemoryError", R.string.alert_type_memory_error, R.color.wld_alerts_memory_error ),

    /**
     * Both sensor failures and UNDEFINED reuse the memory-error color and the warning icon.
     */
    TEMPERATURE_SENSOR_FAILURE(
            "TemperatureSensorFailure", R.string.alarm_temp_sensor_failure, R.drawable.ic_alert_warning,
            R.color.wld_alerts_memory_error ),
    HUMIDITY_SENSOR_FAILURE(
            "HumiditySensorFailure", R.string.alarm_humidity_sensor_failure, R.drawable.ic_alert_warning,
            R.color.wld_alerts_memory_error ),
    UNDEFINED(
            "Undefined", R.string.alarm_undefined_failure, R.drawable.ic_alert_warning,
            R.color.wld_alerts_memory_error );

    private final String mAlarmType;
    private final int mAlarmTypeResId;
    private final int mAlarmColorResId;
    /**
     * Not final because the three-argument constructor never assigns it.
     */
    private int mAlarmDrawableResID;

    AlarmType( String alarmType, int alarmTypeResId, int alarmDrawableResId, int alarmColorResId ) {
        this.mAlarmType = alarmType;
        this.mAlarmTypeResId = alarmTypeResId;
        this.mAlarmDrawableResID = alarmDrawableResId;
        this.mAlarmColorResId = alarmColorResId;
    }

    AlarmType( String alarmType, int alarmTypeResId, int alarmColorResId ) {
        this.mAlarmType = alarmType;
        this.mAlarmTypeResId = alarmTypeResId;
        this.mAlarmColorResId = alarmColorResId;
    }

    /**
     * Returns the first constant whose text matches ignoring case, e.g. "waterleak" gives
     * WATER_LEAK. Unknown text or null returns null rather than UNDEFINED, because
     * equalsIgnoreCase(null) is false for every constant.
     */
    public static AlarmType getAlarmType( String str ) {

        for ( AlarmType alarmType : values() ) {
            if ( alarmType.toString().equalsIgnoreCase( str ) ) {
                return alarmType;
            }
        }
        return null;
    }

    public int getAlarmColorResId() {
        return this.mAlarmColorResId;
    }

    public int getAlarmImageResId() {
        return this.mAlarmDrawableResID;
    }

    public int getAlarmStringResId() {
        return this.mAlarmTypeResId;
    }

    @Override
    public String toString() {
        return this.mAlarmType;
    }
}
