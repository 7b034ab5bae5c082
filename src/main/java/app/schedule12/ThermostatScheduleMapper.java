/*
 * Converts between the thermostat's set-point model (heat, cool and fan mode in
 * SchedulePointSettings) and the REST types for schedules, schedule periods, vacations and
 * geofence modes, and builds the schedule editor fragment. Each converter that builds a model
 * starts from a new SchedulePointSettings, fills heat and cool through the ProgressDialogs
 * temperature helpers, and takes the fan mode from the request's fan switch, otherwise leaving it
 * at Auto. Going the other way, temperatures are converted to the device's unit, and most
 * converters attach a FanSwitchRequest only when the device has an hvacState. Methods that cast
 * timeSlots, status.model or formatter.model need a SchedulePointSettings there, or
 * ClassCastException follows.
 */
package app.schedule12;

import app.schedule.AutomationType;
import app.schedule.EditMode;
import app.schedule.ScheduleItem;

import android.os.Bundle;

import dates.DateRange;

import com.honeywell.granite.framework.utils.LyricTime;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.framework.utils.TemperatureUnit;
import com.honeywell.granite.restclient.common.FanSwitchRequest;
import com.honeywell.granite.restclient.common.GeofenceScheduleSetting;
import com.honeywell.granite.restclient.common.PeriodSetting;
import com.honeywell.granite.restclient.common.SleepModeSettings;
import com.honeywell.granite.restclient.common.ThermostatSchedulePeriod;
import com.honeywell.granite.restclient.schedulingAPIs.scheduleAndAutomation.request.ThermostatVacationSetting;

import app.ui.progress.ProgressDialogs;

import app.thermostat.model.PriorityType;
import app.thermostat.model.FanMode;

import app.model3.VentilationMode;
import app.model3.ComfortSetting;

import support.Preconditions;

import app.lyric.util.AppHelper;

import app.schedule8.ScheduleCallback;
import app.schedule9.EditTccScheduleFragment;
import app.schedule14.ScheduleSync;

import hold.mode.ComfortModeHandler;

import schedule5.ScheduleRecord;
import schedule5.SchedulePolicy;

import scheduling.model.ScheduleSettingsMapper;
import scheduling.model.ScheduleEditModel;
import scheduling.model.TemperatureSetPoints;

import app.vacation.VacationSettingsFragment;

import devices2.Copyable;

import temperaturemodel.SetpointFormatter;

import thermostat.ThermostatDevice;

public final class ThermostatScheduleMapper extends ScheduleSettingsMapper {
    @Override
    public final TemperatureSetPoints createSetPoints(ThermostatDevice device) {
        // The model is seeded from the device's low heat and cool set points. The fan mode is Auto
        // in every case: it is set explicitly when hvacState exists and comes from the field
        // default otherwise.
        SchedulePointSettings schedulePointSettings = new SchedulePointSettings();
        schedulePointSettings.heatSetPoint = device.heatLowSetpoint;
        schedulePointSettings.coolSetPoint = device.coolLowSetpoint;
        if (device.hvacState != null) {
            schedulePointSettings.fanMode = FanMode.Auto;
        }
        return schedulePointSettings;
    }

    @Override
    public final void prepareVacation(PriorityType priorityType, ThermostatDevice device, SetpointFormatter formatter) {
        // Only the FAN priority changes the model, writing the device's hvacState into the fan
        // mode of formatter.model. Every other priority leaves the model as it is.
        switch (priorityType) {
            case FAN:
                ((SchedulePointSettings) formatter.model).fanMode = device.hvacState;
                return;
            default:
                return;
        }
    }

    @Override
    public final VacationSettingsFragment toScheduleRequest(ThermostatDevice device, DateRange dateRange) {
        return null;
    }

    @Override
    public final ScheduleRecord createDefaultPeriod(ThermostatDevice device) {
        SchedulePointSettings schedulePointSettings = new SchedulePointSettings();
        // The defaults are fixed in Fahrenheit and converted for Celsius devices. A Celsius
        // thermostat therefore gets about 21°C and 24°C, rather than 70 and 76 read as Celsius.
        schedulePointSettings.heatSetPoint = new Temperature(70.0f, TemperatureUnit.Fahrenheit);
        schedulePointSettings.coolSetPoint = new Temperature(76.0f, TemperatureUnit.Fahrenheit);
        if (TemperatureUnit.Celsius.equals(device.temperatureUnit)) {
            schedulePointSettings.heatSetPoint = schedulePointSettings.heatSetPoint.toCelsius();
            schedulePointSettings.coolSetPoint = schedulePointSettings.coolSetPoint.toCelsius();
        }
        if (device.hvacState != null) {
            schedulePointSettings.fanMode = FanMode.Auto;
        }
        ScheduleRecord scheduleRecord = new ScheduleRecord("", schedulePointSettings, false, "12:00:00");
        scheduleRecord.endTime = new LyricTime(23, 50);
        return scheduleRecord;
    }

    @Override
    public final Copyable toVacationSetPoints(ThermostatDevice device, ThermostatVacationSetting thermostatVacationSetting, TemperatureUnit temperatureUnit) {
        SchedulePointSettings schedulePointSettings = new SchedulePointSettings();
        // Vacation temperatures use the unit passed in, not device.temperatureUnit, unlike
        // toSetPointSettings.
        schedulePointSettings.coolSetPoint = ProgressDialogs.toTemperature(device.deviceType, temperatureUnit, thermostatVacationSetting.coolSetpoint);
        schedulePointSettings.heatSetPoint = ProgressDialogs.toTemperature(device.deviceType, temperatureUnit, thermostatVacationSetting.heatSetpoint);
        FanSwitchRequest fanSwitchRequest = thermostatVacationSetting.fanSwitch;
        // A missing fan switch or position falls back to Auto. Otherwise the position is mapped by
        // constant name, so a position named Auto becomes FanMode.Auto, and a name that FanMode
        // lacks makes valueOf throw IllegalArgumentException.
        if (fanSwitchRequest == null || fanSwitchRequest.position == null) {
            if (device.hvacState != null) {
                schedulePointSettings.fanMode = FanMode.Auto;
            }
        } else {
            schedulePointSettings.fanMode = FanMode.valueOf(fanSwitchRequest.position.name());
        }
        return schedulePointSettings;
    }

    @Override
    public final Copyable toSetPointSettings(ThermostatDevice device, PeriodSetting periodSetting) {
        SchedulePointSettings schedulePointSettings = new SchedulePointSettings();
        // Schedule-period temperatures go through toScheduleTemperature in the device's own unit.
        schedulePointSettings.coolSetPoint = ProgressDialogs.toScheduleTemperature(device.deviceType, device.temperatureUnit, periodSetting.coolSetPoint);
        schedulePointSettings.heatSetPoint = ProgressDialogs.toScheduleTemperature(device.deviceType, device.temperatureUnit, periodSetting.heatSetPoint);
        FanSwitchRequest fanSwitchRequest = periodSetting.fanSwitch;
        // This uses the same fan fallback and name mapping as toVacationSetPoints.
        if (fanSwitchRequest == null || fanSwitchRequest.position == null) {
            if (device.hvacState != null) {
                schedulePointSettings.fanMode = FanMode.Auto;
            }
        } else {
            schedulePointSettings.fanMode = FanMode.valueOf(fanSwitchRequest.position.name());
        }
        return schedulePointSettings;
    }

    @Override
    public final GeofenceScheduleSetting toGeofenceSetting(ThermostatDevice device, ComfortModeHandler modeHandler) {
        GeofenceScheduleSetting geofenceScheduleSetting = new GeofenceScheduleSetting();
        // Each mode's timeSlots is cast to SchedulePointSettings and its temperatures are
        // converted to the device unit. When the device has an hvacState, fanMode must be
        // non-null, or name() throws NullPointerException.
        SchedulePointSettings schedulePointSettings = (SchedulePointSettings) modeHandler.homeMode.timeSlots;
        geofenceScheduleSetting.awayPeriod = new PeriodSetting(ProgressDialogs.convertTemperature(schedulePointSettings.heatSetPoint, device.temperatureUnit).value, ProgressDialogs.convertTemperature(schedulePointSettings.coolSetPoint, device.temperatureUnit).value);
        if (device.hvacState != null) {
            geofenceScheduleSetting.awayPeriod.fanSwitch = new FanSwitchRequest(VentilationMode.valueOf(schedulePointSettings.fanMode.name()), null);
        }
        schedulePointSettings = (SchedulePointSettings) modeHandler.awayMode.timeSlots;
        geofenceScheduleSetting.homePeriod = new PeriodSetting(ProgressDialogs.convertTemperature(schedulePointSettings.heatSetPoint, device.temperatureUnit).value, ProgressDialogs.convertTemperature(schedulePointSettings.coolSetPoint, device.temperatureUnit).value);
        if (device.hvacState != null) {
            geofenceScheduleSetting.homePeriod.fanSwitch = new FanSwitchRequest(VentilationMode.valueOf(schedulePointSettings.fanMode.name()), null);
        }
        // A cancelled sleep mode (its active flag holds the cancel state, as in the other
        // converters) is sent as a null sleepMode rather than with its times and set points.
        if (modeHandler.sleepMode.active) {
            geofenceScheduleSetting.sleepMode = null;
        } else {
            schedulePointSettings = (SchedulePointSettings) modeHandler.sleepMode.timeSlots;
            // A sleep mode that is not cancelled needs both startTime and endTime set, or
            // toTimeString throws NullPointerException.
            geofenceScheduleSetting.sleepMode = new SleepModeSettings(modeHandler.sleepMode.startTime.toTimeString(), modeHandler.sleepMode.endTime.toTimeString());
            geofenceScheduleSetting.sleepMode.heatSetPoint = ProgressDialogs.convertTemperature(schedulePointSettings.heatSetPoint, device.temperatureUnit).value;
            geofenceScheduleSetting.sleepMode.coolSetPoint = ProgressDialogs.convertTemperature(schedulePointSettings.coolSetPoint, device.temperatureUnit).value;
            if (device.hvacState != null) {
                geofenceScheduleSetting.sleepMode.fanSwitch = new FanSwitchRequest(VentilationMode.valueOf(schedulePointSettings.fanMode.name()), null);
            }
        }
        return geofenceScheduleSetting;
    }

    @Override
    public final Copyable toCurrentSetPoints(ThermostatDevice device) {
        SchedulePointSettings schedulePointSettings = new SchedulePointSettings();
        schedulePointSettings.coolSetPoint = ProgressDialogs.toTemperature(device.deviceType, device.temperatureUnit, Preconditions.getCoolSetpoint(device));
        schedulePointSettings.heatSetPoint = ProgressDialogs.toTemperature(device.deviceType, device.temperatureUnit, Preconditions.getHeatSetpoint(device));
        // The fan mode is read from a copy of the status model. With no status, it stays at the
        // default Auto.
        if (device.status != null) {
            schedulePointSettings.fanMode = ((SchedulePointSettings) device.status.model.copy()).fanMode;
        }
        return schedulePointSettings;
    }

    @Override
    public final ThermostatSchedulePeriod toSchedulePeriod(ThermostatDevice device, ScheduleRecord record) {
        ThermostatSchedulePeriod thermostatSchedulePeriod = new ThermostatSchedulePeriod(record.startTime.toTimeString());
        Boolean cancelled = record.active;
        ComfortSetting comfortSetting = ComfortSetting.getValue(record.scheduleName);
        thermostatSchedulePeriod.isCancelled = cancelled;
        thermostatSchedulePeriod.periodType = comfortSetting;
        Copyable copyable = record.timeSlots;
        // If timeSlots is not a SchedulePointSettings, the period carries only its start time,
        // type and cancel flag, with no set points or fan switch.
        if (copyable instanceof SchedulePointSettings) {
            SchedulePointSettings schedulePointSettings = (SchedulePointSettings) copyable;
            thermostatSchedulePeriod.heatSetPoint = ProgressDialogs.convertTemperature(schedulePointSettings.heatSetPoint, device.temperatureUnit).value;
            thermostatSchedulePeriod.coolSetPoint = ProgressDialogs.convertTemperature(schedulePointSettings.coolSetPoint, device.temperatureUnit).value;
            if (device.hvacState != null) {
                thermostatSchedulePeriod.fanSwitch = new FanSwitchRequest(VentilationMode.valueOf(schedulePointSettings.fanMode.name()), null);
            }
        }
        return thermostatSchedulePeriod;
    }

    @Override
    public final ScheduleCallback createEditorFragment(ThermostatDevice device, ScheduleItem scheduleItem, ScheduleItem referenceItem, EditMode editMode, SchedulePolicy schedulePolicy) {
        // The policy type decides the automation type: ComfortModeHandler gives GEOFENCE,
        // ScheduleSync gives TIMED_EMEA, and anything else, including null, gives TIMED_NA.
        // ComfortModeHandler is tested first, so it would win for a policy that matched both.
        AutomationType automationType = schedulePolicy instanceof ComfortModeHandler ? AutomationType.GEOFENCE : schedulePolicy instanceof ScheduleSync ? AutomationType.TIMED_EMEA : AutomationType.TIMED_NA;
        ScheduleEditModel scheduleEditModel = new ScheduleEditModel(scheduleItem, referenceItem, editMode, automationType, AppHelper.shouldDisplayItem(schedulePolicy, scheduleItem));
        Bundle bundle = new Bundle();
        EditTccScheduleFragment scheduleEditFragment = new EditTccScheduleFragment();
        // The edit model and device id travel as fragment arguments under the keys EDIT_MODEL and
        // DEVICE_ID, and any code reading them back must use the same keys.
        bundle.putSerializable("EDIT_MODEL", scheduleEditModel);
        bundle.putString("DEVICE_ID", device.deviceId);
        scheduleEditFragment.setArguments(bundle);
        return scheduleEditFragment;
    }

    @Override
    public final ThermostatVacationSetting toVacationSetting(PriorityType priorityType, ThermostatDevice device, SetpointFormatter formatter) {
        // The base request is built first, then a fan switch is added when the model has a fan
        // mode; unlike the other outgoing converters, this one does not check hvacState. The fan
        // speed is the device's speedValue, or null when the device has no fanSpeed.
        ThermostatVacationSetting thermostatVacationSetting = super.toVacationSetting(priorityType, device, formatter);
        FanMode fanMode = ((SchedulePointSettings) formatter.model).fanMode;
        if (fanMode != null) {
            thermostatVacationSetting.fanSwitch = new FanSwitchRequest(VentilationMode.valueOf(fanMode.name()), device.fanSpeed == null ? null : device.fanSpeed.fanSpeedDefinition.speedValue);
        }
        return thermostatVacationSetting;
    }
}
