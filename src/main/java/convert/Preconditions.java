package convert;

import com.honeywell.granite.restclient.common.GeofenceScheduleSetting;
import com.honeywell.granite.restclient.common.GeofenceScheduleSettingV3;
import com.honeywell.granite.restclient.common.GeofenceTriggers;
import com.honeywell.granite.restclient.common.PeriodSetting;
import com.honeywell.granite.restclient.common.SleepModeSettings;
import com.honeywell.granite.restclient.common.SleepModeSettingsV3;
import com.honeywell.granite.restclient.common.ThermostatSchedulePeriod;
import com.honeywell.granite.restclient.titan.schedule.SleepPeriodSettings;
import com.honeywell.granite.restclient.titan.schedule.response.TitanGeofenceScheduleSetting;

import devices2.DeviceRegistry;
import schedule5.ScheduleRecord;
import scheduling.model.ScheduleSettingsMapper;
import thermostat.ThermostatDevice;

/**
 * Turns the schedule periods that the thermostat APIs return into the app's schedule records:
 * setpoints through the schedule mapper of the device's type, name and times from the period.
 * A sleep period that comes back is an inactive record (ScheduleSettingsMapper.toGeofenceSetting
 * sends sleep settings only for an inactive one).
 */
public final class Preconditions {

    private Preconditions() {
    }

    private static ScheduleSettingsMapper mapperFor(ThermostatDevice device) {
        return (ScheduleSettingsMapper) DeviceRegistry.instance.get(device.deviceType);
    }

    /** A timed-schedule period: named by its period type, active when the device marked it so. */
    public static ScheduleRecord toRecord(ThermostatDevice device, ThermostatSchedulePeriod period) {
        String name = period.periodType != null ? period.periodType.name() : period.getPeriodName();
        return new ScheduleRecord(name, mapperFor(device).toSetPointSettings(device, period),
                Boolean.TRUE.equals(period.isCancelled), period.startTime);
    }

    /** The "Away", "Home" or "Sleep" period of a geofence schedule. */
    public static ScheduleRecord buildGeofencePeriod(String name, ThermostatDevice device, GeofenceScheduleSetting setting) {
        if ("Sleep".equals(name)) {
            SleepModeSettings sleep = setting.sleepMode;
            return sleepRecord(name, device, sleep, sleep.startTime, sleep.endTime);
        }
        return periodRecord(name, device, "Away".equals(name) ? setting.awayPeriod : setting.homePeriod);
    }

    /** The same for the V3 response, whose sleep times stand in its one trigger. */
    public static ScheduleRecord buildGeofencePeriodV3(String name, ThermostatDevice device, GeofenceScheduleSettingV3 setting) {
        if ("Sleep".equals(name)) {
            SleepModeSettingsV3 sleep = setting.sleepMode;
            GeofenceTriggers trigger = sleep.mTriggers[0];
            return sleepRecord(name, device, sleep, trigger == null ? null : trigger.startTime, trigger == null ? null : trigger.endTime);
        }
        return periodRecord(name, device, "Away".equals(name) ? setting.awayPeriod : setting.homePeriod);
    }

    /** The same for the Titan response, whose sleep period carries its triggers. */
    public static ScheduleRecord buildTitanGeofencePeriod(String name, ThermostatDevice device, TitanGeofenceScheduleSetting setting) {
        if ("Sleep".equals(name)) {
            SleepPeriodSettings sleep = setting.sleepPeriod;
            GeofenceTriggers trigger = sleep.triggers;
            return sleepRecord(name, device, sleep, trigger == null ? null : trigger.startTime, trigger == null ? null : trigger.endTime);
        }
        return periodRecord(name, device, "Away".equals(name) ? setting.awayPeriod : setting.homePeriod);
    }

    private static ScheduleRecord periodRecord(String name, ThermostatDevice device, PeriodSetting period) {
        return new ScheduleRecord(name, mapperFor(device).toSetPointSettings(device, period), false, null);
    }

    private static ScheduleRecord sleepRecord(String name, ThermostatDevice device, PeriodSetting period, String start, String end) {
        ScheduleRecord record = new ScheduleRecord(name, mapperFor(device).toSetPointSettings(device, period), false, start);
        record.endTime = new com.honeywell.granite.framework.utils.LyricTime(end);
        return record;
    }
}
