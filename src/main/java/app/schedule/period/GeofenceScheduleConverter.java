/*
 * Maps between the app's schedule models and the REST client's geofence, period and set-point
 * types, for thermostats whose periods carry a power mode. The to* methods convert each set point
 * into the thermostat's unit through ProgressDialogs, copy the power mode and clear the fan
 * switch. The create* methods build fresh defaults. createEditorFragment picks an automation type
 * and an editor fragment from the kind of schedule policy and passes them in the fragment's
 * arguments.
 */
package app.schedule.period;

import app.model.DeviceType2;
import app.schedule.AutomationType;
import app.schedule.EditMode;
import app.schedule.ScheduleItem;
import schedule5.ScheduleRecord;
import schedule5.SchedulePolicy;
import app.schedule6.EditGeofenceFragment;
import app.schedule8.ScheduleCallback;
import app.schedule9.PowerModeScheduleFragment;
import app.geofence10.BaseLocationFragment;
import app.model3.ComfortSetting;
import app.vacation.VacationSettingsFragment;
import app.ui.progress.ProgressDialogs;
import app.lyric.util.AppHelper;
import devices2.Copyable;
import hold.mode.ComfortModeHandler;
import app.schedule14.ScheduleSync;
import model.sections.Section;
import model.sections.SectionGroup;
import scheduling.model.ScheduleEditModel;
import scheduling.model.ScheduleSettingsMapper;
import scheduling.model.TemperatureSetPoints;
import thermostat.ThermostatDevice;
import support.Preconditions;

import android.os.Bundle;

import dates.DateRange;

import com.honeywell.granite.framework.utils.LyricTime;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.framework.utils.TemperatureUnit;
import com.honeywell.granite.restclient.common.GeofenceScheduleSetting;
import com.honeywell.granite.restclient.common.PeriodSetting;
import com.honeywell.granite.restclient.common.SleepModeSettings;
import com.honeywell.granite.restclient.common.ThermostatSchedulePeriod;
import com.honeywell.granite.restclient.schedulingAPIs.scheduleAndAutomation.request.ThermostatVacationSetting;

import app.features.FeatureFlags;

public final class GeofenceScheduleConverter extends ScheduleSettingsMapper {

    @Override
    public GeofenceScheduleSetting toGeofenceSetting(ThermostatDevice thermostatModel, ComfortModeHandler schedule) {
        // Each block below converts heat and cool set points into the thermostat's unit before
        // wrapping them in the request type.
        GeofenceScheduleSetting geofenceSetting = new GeofenceScheduleSetting();
        // Away period
        {
            TemperatureSetPoints temperatures = (PowerModeSetting) schedule.homeMode.timeSlots;
            Float heatSetPoint = ProgressDialogs.convert(temperatures.heatSetPoint, thermostatModel.temperatureUnit).value;
            Float coolSetPoint = ProgressDialogs.convert(temperatures.coolSetPoint, thermostatModel.temperatureUnit).value;
            geofenceSetting.awayPeriod = new PeriodSetting(heatSetPoint, coolSetPoint);

            if (schedule.homeMode.timeSlots instanceof PowerModeSetting) {
                geofenceSetting.awayPeriod.powerMode = ((PowerModeSetting) schedule.homeMode.timeSlots).getPowerMode();
                // Whenever a power mode is written the fan switch is set to null, so a period from
                // this mapper carries a power mode and no fan switch.
                geofenceSetting.awayPeriod.fanSwitch = null;
            }
        }
        // Home period
        {
            TemperatureSetPoints temperatures = (PowerModeSetting) schedule.awayMode.timeSlots;
            Float heatSetPoint = ProgressDialogs.convert(temperatures.heatSetPoint, thermostatModel.temperatureUnit).value;
            Float coolSetPoint = ProgressDialogs.convert(temperatures.coolSetPoint, thermostatModel.temperatureUnit).value;
            geofenceSetting.homePeriod = new PeriodSetting(heatSetPoint, coolSetPoint);

            if (schedule.awayMode.timeSlots instanceof PowerModeSetting) {
                geofenceSetting.homePeriod.powerMode = ((PowerModeSetting) schedule.awayMode.timeSlots).getPowerMode();
                geofenceSetting.homePeriod.fanSwitch = null;
            }
        }
        // Sleep period
        {
            if (!schedule.sleepMode.active) {
                TemperatureSetPoints temperatures = (PowerModeSetting) schedule.sleepMode.timeSlots;
                // Start and end times are turned into time strings for SleepModeSettings.
                String startTime = schedule.sleepMode.startTime.toTimeString();
                String endTime = schedule.sleepMode.endTime.toTimeString();
                geofenceSetting.sleepMode = new SleepModeSettings(startTime, endTime);
                geofenceSetting.sleepMode.heatSetPoint = ProgressDialogs.convert(temperatures.heatSetPoint, thermostatModel.temperatureUnit).value;
                geofenceSetting.sleepMode.coolSetPoint = ProgressDialogs.convert(temperatures.coolSetPoint, thermostatModel.temperatureUnit).value;

                if (schedule.sleepMode.timeSlots instanceof PowerModeSetting) {
                    geofenceSetting.sleepMode.powerMode = ((PowerModeSetting) schedule.sleepMode.timeSlots).getPowerMode();
                    geofenceSetting.sleepMode.fanSwitch = null;
                }
            } else {
                geofenceSetting.sleepMode = null;
            }
        }
        return geofenceSetting;
    }

    @Override
    public ThermostatSchedulePeriod toSchedulePeriod(ThermostatDevice thermostatModel, ScheduleRecord schedule) {
        // The period starts at the record's start time, and its type is looked up from the
        // schedule name through ComfortSetting.
        ThermostatSchedulePeriod period = new ThermostatSchedulePeriod(schedule.startTime.toTimeString());
        period.isCancelled = schedule.active;
        period.periodType = ComfortSetting.getValue(schedule.scheduleName);
        // When the slots are not a PowerModeSetting, the period keeps only its start time, cancel
        // flag and type, and no set points are copied.
        if (schedule.timeSlots instanceof PowerModeSetting) {
            TemperatureSetPoints temperatures = (PowerModeSetting) schedule.timeSlots;
            period.heatSetPoint = ProgressDialogs.convert(temperatures.heatSetPoint, thermostatModel.temperatureUnit).value;
            period.coolSetPoint = ProgressDialogs.convert(temperatures.coolSetPoint, thermostatModel.temperatureUnit).value;

            period.powerMode = ((PowerModeSetting) schedule.timeSlots).getPowerMode();
            period.fanSwitch = null;
        }
        return period;
    }

    @Override
    public Copyable toVacationSetPoints(final ThermostatDevice thermostatModel, final ThermostatVacationSetting setting, final TemperatureUnit tempUnit) {
        // Delegates unchanged to the base mapper.
        return super.toVacationSetPoints(thermostatModel, setting, tempUnit);
    }

    // Creates power mode settings from a period setting
    @Override
    public Copyable toSetPointSettings(ThermostatDevice thermostatModel, PeriodSetting period) {
        PowerModeSetting settings = new PowerModeSetting();
        // Here conversion runs the other way: fromSetPoint turns REST values into app set points
        // using the thermostat's config and unit.
        settings.coolSetPoint = ProgressDialogs.fromSetPoint(thermostatModel.config, thermostatModel.temperatureUnit, period.coolSetPoint);
        settings.heatSetPoint = ProgressDialogs.fromSetPoint(thermostatModel.config, thermostatModel.temperatureUnit, period.heatSetPoint);
        // Copied as is, so a null mode from the server later reads back as On through
        // getPowerMode.
        settings.powerMode = period.powerMode;
        return settings;
    }

    // Creates power mode settings from thermostat model
    @Override
    public TemperatureSetPoints createSetPoints(ThermostatDevice thermostatModel) {
        PowerModeSetting settings = new PowerModeSetting();
        settings.heatSetPoint = thermostatModel.heatLowSetpoint;
        settings.coolSetPoint = thermostatModel.coolLowSetpoint;
        settings.powerMode = "On";
        return settings;
    }

    // Creates plain set points from the thermostat's set point values
    @Override
    public Copyable toCurrentSetPoints(ThermostatDevice thermostatModel) {
        // The result is a base TemperatureSetPoints, so instanceof PowerModeSetting checks such as
        // the one in toSchedulePeriod skip it and no power mode is attached.
        TemperatureSetPoints currentSettings = new TemperatureSetPoints();
        currentSettings.coolSetPoint = ProgressDialogs.fromThermostatValue(thermostatModel.config, thermostatModel.temperatureUnit, Preconditions.coolSetpointOf(thermostatModel));
        currentSettings.heatSetPoint = ProgressDialogs.fromThermostatValue(thermostatModel.config, thermostatModel.temperatureUnit, Preconditions.heatSetpointOf(thermostatModel));
        return currentSettings;
    }

    // Creates a new default period for Schedules and Automations
    @Override
    public ScheduleRecord createDefaultPeriod(ThermostatDevice thermostatModel) {
        PowerModeSetting settings = new PowerModeSetting();
        Temperature defaultHeat = new Temperature(21.0F, TemperatureUnit.Celsius);
        // Example: the default heat is 21.0 °C; on a thermostat whose unit is not Celsius it is
        // converted with toFahrenheit (69.8 °F), while cool takes the thermostat's high set point
        // as is.
        settings.heatSetPoint = !TemperatureUnit.Celsius.equals(thermostatModel.temperatureUnit) ? defaultHeat.toFahrenheit() : defaultHeat;
        settings.coolSetPoint = thermostatModel.getHighSetpoint();
        settings.powerMode = "On";

        // The record starts at 12:00:00 with an empty name, and its end time is then set to 23:50.
        ScheduleRecord newSchedule = new ScheduleRecord("", settings, false, "12:00:00");
        newSchedule.endTime = new LyricTime(23, 50);
        return newSchedule;
    }

    @Override
    public boolean canApply(DeviceType2 deviceType, SectionGroup sectionGroup, Section source) {
        // This mapper never claims a section, whatever device type or sections are passed.
        return false;
    }

    @Override
    public ScheduleCallback createEditorFragment(ThermostatDevice thermostatModel, ScheduleItem origin, ScheduleItem template, EditMode editMode,
                                                 SchedulePolicy schedulePolicy) {
        AutomationType automationType;
        // Example: a ComfortModeHandler policy gives GEOFENCE, a ScheduleSync gives TIMED_EMEA,
        // and anything else, including null, gives TIMED_NA.
        if (schedulePolicy instanceof ComfortModeHandler) {
            automationType = AutomationType.GEOFENCE;
        } else if ((SectionGroup) schedulePolicy instanceof ScheduleSync) {
            automationType = AutomationType.TIMED_EMEA;
        } else {
            automationType = AutomationType.TIMED_NA;
        }

        ScheduleEditModel editModel = new ScheduleEditModel(origin, template, editMode, automationType,
                AppHelper.shouldDisplayItem(schedulePolicy, origin));

        ScheduleCallback fragment;
        // The same editor instance is held under two types: ScheduleCallback for the return value
        // and BaseLocationFragment for setArguments.
        BaseLocationFragment baseFragment;
        Bundle bundle = new Bundle();
        // The geofence editor is used only when the policy is a ComfortModeHandler and the feature
        // flag is on; every other case, including a geofence policy with the flag off, gets
        // PowerModeScheduleFragment.
        if ((schedulePolicy instanceof ComfortModeHandler) && FeatureFlags.isGeofenceEditorEnabled()) {
            EditGeofenceFragment geofenceFragment = new EditGeofenceFragment();
            fragment = geofenceFragment;
            baseFragment = geofenceFragment;
        } else {
            PowerModeScheduleFragment scheduleFragment = new PowerModeScheduleFragment();
            fragment = scheduleFragment;
            baseFragment = scheduleFragment;
        }
        // The edit model is stored as a Serializable under EDIT_MODEL and the device id under
        // DEVICE_ID, and both are set before the fragment is returned.
        bundle.putSerializable("EDIT_MODEL", editModel);
        bundle.putString("DEVICE_ID", thermostatModel.deviceId);
        baseFragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public VacationSettingsFragment toScheduleRequest(ThermostatDevice thermostatModel, DateRange range) {
        // Returns a vacation settings fragment for the device and date range rather than a request
        // object.
        return VacationSettingsFragment.newInstance(thermostatModel.deviceId, range);
    }
}
