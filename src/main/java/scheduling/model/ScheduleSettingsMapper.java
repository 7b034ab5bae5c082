/*
 * Converts between the app's schedule records and set points and the REST client's schedule,
 * geofence and vacation objects for a thermostat, and builds the fragments that edit them. Set
 * points travel as TemperatureSetPoints inside a record's timeSlots. Going out, they are converted
 * to the device's temperature unit through ProgressDialogs; coming back, they are rebuilt from raw
 * values for the device type and unit. createEditorFragment picks the editor and packs a
 * ScheduleEditModel into its arguments. The class has no fields, so each method works from its
 * arguments and the helpers it calls.
 */
package scheduling.model;

import android.os.Bundle;

import app.schedule.AutomationType;
import app.schedule.EditMode;
import app.schedule.ScheduleItem;

import app.model.DeviceType2;

import app.ui.progress.ProgressDialogs;

import app.thermostat.model.PriorityType;

import app.model3.ComfortSetting;

import app.lyric.util.AppHelper;

import app.geofence10.BaseLocationFragment;

import app.schedule6.EditGeofenceFragment;

import app.schedule8.ScheduleCallback;

import app.schedule9.ScheduleEditFragment;

import app.schedule14.ScheduleSync;

import app.vacation.VacationSettingsFragment;

import dates.DateRange;

import com.honeywell.granite.framework.utils.LyricTime;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.framework.utils.TemperatureUnit;
import com.honeywell.granite.restclient.common.GeofenceScheduleSetting;
import com.honeywell.granite.restclient.common.PeriodSetting;
import com.honeywell.granite.restclient.common.SleepModeSettings;
import com.honeywell.granite.restclient.common.ThermostatSchedulePeriod;
import com.honeywell.granite.restclient.schedulingAPIs.scheduleAndAutomation.request.ThermostatVacationSetting;

import devices2.Copyable;

import hold.mode.ComfortModeHandler;

import model.sections.Section;
import model.sections.SectionGroup;

import app.features.FeatureFlags;

import schedule5.ScheduleRecord;
import schedule5.SchedulePolicy;

import support.Preconditions;

import temperaturemodel.SetpointFormatter;

import thermostat.ThermostatDevice;

public class ScheduleSettingsMapper {

    /**
     * True only for a ScheduleSync group whose section holds fewer than six items: five items give
     * true and six give false. The device type is ignored.
     */
    public boolean canApply(DeviceType2 DeviceType2, SectionGroup entry, Section section) {
        return entry instanceof ScheduleSync && section.countItems() < 6;
    }

    /**
     * Each PeriodSetting takes heat degrees first and cool degrees second, both converted to the
     * device's unit. The sleep block is built only when the sleep record's active flag is false;
     * when that flag is true, sleepMode is set to null.
     */
    public GeofenceScheduleSetting toGeofenceSetting(ThermostatDevice ThermostatDevice, ComfortModeHandler nativeManager) {
        GeofenceScheduleSetting geofenceScheduleSetting = new GeofenceScheduleSetting();
        geofenceScheduleSetting.awayPeriod = new PeriodSetting(ProgressDialogs.convertTo(((TemperatureSetPoints) nativeManager.homeMode.timeSlots).heatSetPoint, ThermostatDevice.temperatureUnit).degrees, ProgressDialogs.convertTo(((TemperatureSetPoints) nativeManager.homeMode.timeSlots).coolSetPoint, ThermostatDevice.temperatureUnit).degrees);
        geofenceScheduleSetting.homePeriod = new PeriodSetting(ProgressDialogs.convertTo(((TemperatureSetPoints) nativeManager.awayMode.timeSlots).heatSetPoint, ThermostatDevice.temperatureUnit).degrees, ProgressDialogs.convertTo(((TemperatureSetPoints) nativeManager.awayMode.timeSlots).coolSetPoint, ThermostatDevice.temperatureUnit).degrees);
        ScheduleRecord scheduleRecord = nativeManager.sleepMode;
        if (!scheduleRecord.active) {
            TemperatureSetPoints sleepSetPoints = (TemperatureSetPoints) scheduleRecord.timeSlots;
            geofenceScheduleSetting.sleepMode = new SleepModeSettings(scheduleRecord.startTime.toTimeString(), nativeManager.sleepMode.endTime.toTimeString());
            geofenceScheduleSetting.sleepMode.heatSetPoint = ProgressDialogs.convertTo(sleepSetPoints.heatSetPoint, ThermostatDevice.temperatureUnit).degrees;
            geofenceScheduleSetting.sleepMode.coolSetPoint = ProgressDialogs.convertTo(sleepSetPoints.coolSetPoint, ThermostatDevice.temperatureUnit).degrees;
        } else {
            geofenceScheduleSetting.sleepMode = null;
        }
        return geofenceScheduleSetting;
    }

    /**
     * Heat starts at 21 °C and is converted to Fahrenheit, about 69.8, whenever the device unit is
     * not Celsius; cool uses the device's high set point. The period runs from 12:00:00 to 23:50,
     * with an empty name and the record's flag false.
     */
    public ScheduleRecord createDefaultPeriod(ThermostatDevice ThermostatDevice) {
        TemperatureSetPoints temperatureSetPoints = new TemperatureSetPoints();
        Temperature temperature = new Temperature(21.0f, TemperatureUnit.Celsius);
        temperatureSetPoints.heatSetPoint = !TemperatureUnit.Celsius.equals(ThermostatDevice.temperatureUnit) ? temperature.toFahrenheit() : temperature;
        temperatureSetPoints.coolSetPoint = ThermostatDevice.getHighSetpoint();
        ScheduleRecord scheduleRecord = new ScheduleRecord("", temperatureSetPoints, false, "12:00:00");
        scheduleRecord.endTime = new LyricTime(23, 50);
        return scheduleRecord;
    }

    public final ScheduleRecord createSleepPeriod(ThermostatDevice ThermostatDevice) {
        TemperatureSetPoints createSetPoints = createSetPoints(ThermostatDevice);
        // The sleep period starts at 22:00:00 and ends at 06:00:00, so it crosses midnight; its
        // set points are the device's low heat and cool values.
        ScheduleRecord scheduleRecord = new ScheduleRecord("Sleep", createSetPoints, true, "22:00:00");
        scheduleRecord.endTime = new LyricTime("06:00:00");
        return scheduleRecord;
    }

    public TemperatureSetPoints createSetPoints(ThermostatDevice ThermostatDevice) {
        TemperatureSetPoints temperatureSetPoints = new TemperatureSetPoints();
        temperatureSetPoints.heatSetPoint = ThermostatDevice.heatLowSetpoint;
        temperatureSetPoints.coolSetPoint = ThermostatDevice.coolLowSetpoint;
        return temperatureSetPoints;
    }

    /**
     * Reads the device's current cool and heat set points and rebuilds each one as a Temperature
     * for the device type and unit.
     */
    public Copyable toCurrentSetPoints(ThermostatDevice ThermostatDevice) {
        TemperatureSetPoints temperatureSetPoints = new TemperatureSetPoints();
        temperatureSetPoints.coolSetPoint = ProgressDialogs.fromSetpointValue(ThermostatDevice.deviceType, ThermostatDevice.temperatureUnit, Preconditions.getCoolSetpoint(ThermostatDevice));
        temperatureSetPoints.heatSetPoint = ProgressDialogs.fromSetpointValue(ThermostatDevice.deviceType, ThermostatDevice.temperatureUnit, Preconditions.getHeatSetpoint(ThermostatDevice));
        return temperatureSetPoints;
    }

    public ScheduleCallback createEditorFragment(ThermostatDevice ThermostatDevice, ScheduleItem item, ScheduleItem item2, EditMode editProvider, SchedulePolicy nativeManager) {
        boolean isGeofence = nativeManager instanceof ComfortModeHandler;
        // The automation type is GEOFENCE for a ComfortModeHandler, else TIMED_EMEA for a
        // ScheduleSync, else TIMED_NA. The enabled flag comes from AppHelper.shouldDisplayItem for
        // the start item.
        ScheduleEditModel scheduleEditModel = new ScheduleEditModel(item, item2, editProvider, isGeofence ? AutomationType.GEOFENCE : (SectionGroup) nativeManager instanceof ScheduleSync ? AutomationType.TIMED_EMEA : AutomationType.TIMED_NA, AppHelper.shouldDisplayItem(nativeManager, item));
        BaseLocationFragment fragment;
        ScheduleCallback scheduleCallback;
        Bundle bundle = new Bundle();
        // The geofence editor is used only when the handler is a geofence one and the feature flag
        // is on. Every other case, including geofence with the flag off, gets
        // ScheduleEditFragment.
        if (!isGeofence || !FeatureFlags.isGeofenceEditorEnabled()) {
            ScheduleEditFragment scheduleEditFragment = new ScheduleEditFragment();
            fragment = scheduleEditFragment;
            scheduleCallback = scheduleEditFragment;
        } else {
            EditGeofenceFragment editGeofenceFragment = new EditGeofenceFragment();
            fragment = editGeofenceFragment;
            scheduleCallback = editGeofenceFragment;
        }
        bundle.putSerializable("EDIT_MODEL", scheduleEditModel);
        bundle.putString("DEVICE_ID", ThermostatDevice.deviceId);
        // The returned callback is the same object as the fragment, so the caller receives a
        // fragment that already carries EDIT_MODEL and DEVICE_ID.
        fragment.setArguments(bundle);
        return scheduleCallback;
    }

    /**
     * Empty here; toVacationSetting calls it before reading the formatter's model, so an override
     * can adjust that model first.
     */
    public void prepareVacation(PriorityType type, ThermostatDevice ThermostatDevice, SetpointFormatter formatter) {
    }

    public ThermostatVacationSetting toVacationSetting(PriorityType priorityType, ThermostatDevice ThermostatDevice, SetpointFormatter formatter) {
        prepareVacation(priorityType, ThermostatDevice, formatter);
        // Heat and cool are rounded for the device type and unit. The unit is mapped by ordinal
        // into the other TemperatureUnit enum, so both enums must list their constants in the same
        // order.
        ThermostatVacationSetting thermostatVacationSetting = new ThermostatVacationSetting(Float.valueOf(ProgressDialogs.roundForDevice(ThermostatDevice.deviceType, ThermostatDevice.temperatureUnit, ((TemperatureSetPoints) formatter.model).heatSetPoint).degrees), Float.valueOf(ProgressDialogs.roundForDevice(ThermostatDevice.deviceType, ThermostatDevice.temperatureUnit, ((TemperatureSetPoints) formatter.model).coolSetPoint).degrees), app.model3.TemperatureUnit.values()[ThermostatDevice.temperatureUnit.ordinal()]);
        thermostatVacationSetting.deviceID = ThermostatDevice.deviceId;
        return thermostatVacationSetting;
    }

    public Copyable toVacationSetPoints(ThermostatDevice ThermostatDevice, ThermostatVacationSetting thermostatVacationSetting, TemperatureUnit temperatureUnit) {
        TemperatureSetPoints temperatureSetPoints = new TemperatureSetPoints();
        // Uses the unit passed in, not the device's unit, to rebuild the set points.
        temperatureSetPoints.coolSetPoint = ProgressDialogs.fromSetpointValue(ThermostatDevice.deviceType, temperatureUnit, thermostatVacationSetting.coolSetpoint);
        temperatureSetPoints.heatSetPoint = ProgressDialogs.fromSetpointValue(ThermostatDevice.deviceType, temperatureUnit, thermostatVacationSetting.heatSetpoint);
        return temperatureSetPoints;
    }

    public ThermostatSchedulePeriod toSchedulePeriod(ThermostatDevice ThermostatDevice, ScheduleRecord scheduleRecord) {
        ThermostatSchedulePeriod thermostatSchedulePeriod = new ThermostatSchedulePeriod(scheduleRecord.startTime.toTimeString());
        // For a locked-out device the cancelled flag and the period type keep their defaults, so
        // only the start time and the set points are filled.
        if (!ThermostatDevice.isLockedOut()) {
            thermostatSchedulePeriod.isCancelled = scheduleRecord.active;
            thermostatSchedulePeriod.periodType = ComfortSetting.getValue(scheduleRecord.scheduleName);
        }
        Copyable copyable = scheduleRecord.timeSlots;
        // Records whose timeSlots are not TemperatureSetPoints produce a period with no set
        // points.
        if (copyable instanceof TemperatureSetPoints) {
            TemperatureSetPoints temperatureSetPoints = (TemperatureSetPoints) copyable;
            thermostatSchedulePeriod.heatSetPoint = ProgressDialogs.convertTo(temperatureSetPoints.heatSetPoint, ThermostatDevice.temperatureUnit).degrees;
            thermostatSchedulePeriod.coolSetPoint = ProgressDialogs.convertTo(temperatureSetPoints.coolSetPoint, ThermostatDevice.temperatureUnit).degrees;
        }
        return thermostatSchedulePeriod;
    }

    public Copyable toSetPointSettings(ThermostatDevice ThermostatDevice, PeriodSetting periodSetting) {
        TemperatureSetPoints temperatureSetPoints = new TemperatureSetPoints();
        // Rebuilds set points from a server PeriodSetting, using the device's type and unit.
        temperatureSetPoints.coolSetPoint = ProgressDialogs.fromPeriodSetpoint(ThermostatDevice.deviceType, ThermostatDevice.temperatureUnit, periodSetting.coolSetPoint);
        temperatureSetPoints.heatSetPoint = ProgressDialogs.fromPeriodSetpoint(ThermostatDevice.deviceType, ThermostatDevice.temperatureUnit, periodSetting.heatSetPoint);
        return temperatureSetPoints;
    }

    public VacationSettingsFragment toScheduleRequest(ThermostatDevice ThermostatDevice, DateRange dateRange) {
        return VacationSettingsFragment.newInstance(ThermostatDevice.deviceId, dateRange);
    }
}
