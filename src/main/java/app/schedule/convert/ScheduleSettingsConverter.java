/*
 * Converts between ThermostatPeriodModel (heat and cool setpoints, fan mode, priority) and the
 * REST types for geofence, timed-schedule and vacation settings, and builds the fragments that
 * edit them. Outgoing conversions put setpoints into the device's unit. They attach a fan switch
 * only when the device's hvacState is non-null, and a priority only when
 * ThermostatChecks.isFlyCatcherOrStorm accepts the device. Incoming conversions reverse this,
 * filling fan and priority defaults when the request omits them. Many methods cast stored Copyable
 * models to ThermostatPeriodModel, so they expect models built here.
 */
package app.schedule.convert;

import app.schedule.AutomationType;
import app.schedule.EditMode;
import app.schedule.ListRowType;
import app.schedule.ScheduleItem;

import android.os.Bundle;

import app.model.DeviceType2;

import app.priority.PriorityLever;
import app.priority.PriorityLeverSelection;

import app.lyric.util.AppHelper;

import app.model3.ComfortSetting;
import app.model3.VentilationMode;

import app.schedule6.EditGeofenceFragment;
import app.schedule8.ScheduleCallback;
import app.schedule8.ScheduleNameFragment;
import app.schedule9.EditScheduleFragment;
import app.geofence10.BaseLocationFragment;
import app.thermostat.model.FanMode;
import app.thermostat.model.PriorityType;
import app.ui.progress.ProgressDialogs;
import app.vacation.VacationScheduleFragment;
import app.vacation.VacationSettingsFragment;
import app.diy3.JsonUtils;

import dates.DateRange;

import com.honeywell.granite.framework.utils.CalendarDate;
import com.honeywell.granite.framework.utils.LyricTime;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.framework.utils.TemperatureUnit;
import com.honeywell.granite.restclient.common.FanSwitchRequest;
import com.honeywell.granite.restclient.common.GeofenceScheduleSetting;
import com.honeywell.granite.restclient.common.PeriodSetting;
import com.honeywell.granite.restclient.common.Priority;
import com.honeywell.granite.restclient.common.SleepModeSettings;
import com.honeywell.granite.restclient.common.StatFanSpeed;
import com.honeywell.granite.restclient.common.ThermostatSchedulePeriod;
import com.honeywell.granite.restclient.schedulingAPIs.scheduleAndAutomation.request.ThermostatVacationSetting;

import devices2.Copyable;

import app.schedule14.ScheduleSync;

import app.features.FeatureFlags;

import hold.mode.ComfortModeHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.schedule14.ScheduleSync;

import model.sections.Section;
import model.sections.SectionGroup;

import schedule5.SchedulePolicy;
import schedule5.ScheduleRecord;

import scheduling.model.ScheduleEditModel;
import scheduling.model.ScheduleSettingsMapper;
import scheduling.model.TemperatureSetPoints;

import support.Preconditions;

import temperaturemodel.SetpointFormatter;

import thermostat.ThermostatDevice;
import thermostat.ThermostatChecks;

public final class ScheduleSettingsConverter extends ScheduleSettingsMapper {

    @Override
    public final boolean canApply(DeviceType2 deviceType, SectionGroup sectionGroup, Section section) {
        // True only for FlyCatcher devices whose section lacks Custom1, Custom2 or both. For
        // example, a FlyCatcher section holding both gives false, one holding only Custom1 gives
        // true, and any other device type gives false.
        if (DeviceType2.FlyCatcher != deviceType || (section.findItemByName("Custom1") != null && section.findItemByName("Custom2") != null)) {
            return false;
        }
        return true;
    }

    @Override
    public final GeofenceScheduleSetting toGeofenceSetting(ThermostatDevice thermostatDevice, ComfortModeHandler preHoldSetting) {
        GeofenceScheduleSetting geofenceScheduleSetting = new GeofenceScheduleSetting();
        ThermostatPeriodModel thermostatPeriodModel = (ThermostatPeriodModel) preHoldSetting.homeMode.timeSlots;
        // PeriodSetting takes heat then cool, each converted into the device's unit and unwrapped
        // to its raw value; the same pattern repeats for the other period and for sleep.
        geofenceScheduleSetting.awayPeriod = new PeriodSetting(ProgressDialogs.convertToUnit(thermostatPeriodModel.heatSetPoint, thermostatDevice.temperatureUnit).value, ProgressDialogs.convertToUnit(thermostatPeriodModel.coolSetPoint, thermostatDevice.temperatureUnit).value);
        if (thermostatDevice.hvacState != null) {
            geofenceScheduleSetting.awayPeriod.fanSwitch = new FanSwitchRequest(VentilationMode.valueOf(thermostatPeriodModel.fanMode.name()), null);
        }
        // The priority is sent as the lever's API value plus the selection's room ids, or its
        // default list.
        if (ThermostatChecks.isFlyCatcherOrStorm(thermostatDevice)) {
            geofenceScheduleSetting.awayPeriod.priority = new Priority();
            geofenceScheduleSetting.awayPeriod.priority.type = thermostatPeriodModel.priority.priorityLever.getApiValue();
            geofenceScheduleSetting.awayPeriod.priority.selectedRooms = thermostatPeriodModel.priority.getRoomIdsOrDefault();
        }
        ThermostatPeriodModel thermostatPeriodModel2 = (ThermostatPeriodModel) preHoldSetting.awayMode.timeSlots;
        geofenceScheduleSetting.homePeriod = new PeriodSetting(ProgressDialogs.convertToUnit(thermostatPeriodModel2.heatSetPoint, thermostatDevice.temperatureUnit).value, ProgressDialogs.convertToUnit(thermostatPeriodModel2.coolSetPoint, thermostatDevice.temperatureUnit).value);
        if (thermostatDevice.hvacState != null) {
            geofenceScheduleSetting.homePeriod.fanSwitch = new FanSwitchRequest(VentilationMode.valueOf(thermostatPeriodModel2.fanMode.name()), null);
        }
        if (ThermostatChecks.isFlyCatcherOrStorm(thermostatDevice)) {
            geofenceScheduleSetting.homePeriod.priority = new Priority();
            geofenceScheduleSetting.homePeriod.priority.type = thermostatPeriodModel2.priority.priorityLever.getApiValue();
            geofenceScheduleSetting.homePeriod.priority.selectedRooms = thermostatPeriodModel2.priority.getRoomIdsOrDefault();
        }
        ScheduleRecord scheduleRecord = preHoldSetting.sleepMode;
        // toSchedulePeriod copies this same flag into isCancelled, so a true value sends a null
        // sleepMode and a false one sends full sleep settings.
        if (!scheduleRecord.active) {
            ThermostatPeriodModel thermostatPeriodModel3 = (ThermostatPeriodModel) scheduleRecord.timeSlots;
            // Sleep times are taken from the shared record as time strings, not from the slot
            // model.
            geofenceScheduleSetting.sleepMode = new SleepModeSettings(preHoldSetting.sleepMode.startTime.toTimeString(), preHoldSetting.sleepMode.endTime.toTimeString());
            geofenceScheduleSetting.sleepMode.heatSetPoint = ProgressDialogs.convertToUnit(thermostatPeriodModel3.heatSetPoint, thermostatDevice.temperatureUnit).value;
            geofenceScheduleSetting.sleepMode.coolSetPoint = ProgressDialogs.convertToUnit(thermostatPeriodModel3.coolSetPoint, thermostatDevice.temperatureUnit).value;
            if (thermostatDevice.hvacState != null) {
                geofenceScheduleSetting.sleepMode.fanSwitch = new FanSwitchRequest(VentilationMode.valueOf(thermostatPeriodModel3.fanMode.name()), null);
            }
            if (ThermostatChecks.isFlyCatcherOrStorm(thermostatDevice)) {
                geofenceScheduleSetting.sleepMode.priority = new Priority();
                geofenceScheduleSetting.sleepMode.priority.type = thermostatPeriodModel3.priority.priorityLever.getApiValue();
                geofenceScheduleSetting.sleepMode.priority.selectedRooms = thermostatPeriodModel3.priority.getRoomIdsOrDefault();
            }
        } else {
            geofenceScheduleSetting.sleepMode = null;
        }
        return geofenceScheduleSetting;
    }

    @Override
    public final ThermostatSchedulePeriod toSchedulePeriod(ThermostatDevice thermostatDevice, ScheduleRecord scheduleRecord) {
        // The period is keyed by its start time string, and its type is parsed from the record's
        // scheduleName.
        String iSO_Time = scheduleRecord.startTime.toTimeString();
        ThermostatSchedulePeriod threeFourPeriod = new ThermostatSchedulePeriod(iSO_Time);
        Boolean bool = scheduleRecord.active;
        String str = scheduleRecord.scheduleName;
        ComfortSetting periodType = ComfortSetting.getValue(str);
        threeFourPeriod.isCancelled = bool;
        threeFourPeriod.periodType = periodType;

        Copyable copyable = scheduleRecord.timeSlots;
        // Only ThermostatPeriodModel slots add setpoints, fan, priority and display name; any
        // other Copyable yields a period with just start time, cancelled flag and type.
        if (copyable instanceof ThermostatPeriodModel) {
            ThermostatPeriodModel thermostatPeriodModel = (ThermostatPeriodModel) copyable;
            threeFourPeriod.heatSetPoint = ProgressDialogs.convertToUnit(thermostatPeriodModel.heatSetPoint, thermostatDevice.temperatureUnit).value;
            threeFourPeriod.coolSetPoint = ProgressDialogs.convertToUnit(thermostatPeriodModel.coolSetPoint, thermostatDevice.temperatureUnit).value;
            if (thermostatDevice.hvacState != null) {
                threeFourPeriod.fanSwitch = new FanSwitchRequest(VentilationMode.valueOf(thermostatPeriodModel.fanMode.name()), null);
            }
            if (ThermostatChecks.isFlyCatcherOrStorm(thermostatDevice)) {
                threeFourPeriod.priority = new Priority();
                threeFourPeriod.priority.type = thermostatPeriodModel.priority.priorityLever.getApiValue();
                threeFourPeriod.priority.selectedRooms = thermostatPeriodModel.priority.getRoomIdsOrDefault();
            }
            threeFourPeriod.setPeriodName(scheduleRecord.displayName);
        }
        return threeFourPeriod;
    }

    @Override
    public final Copyable toSetPointSettings(ThermostatDevice thermostatDevice, PeriodSetting periodSetting) {
        ThermostatPeriodModel thermostatPeriodModel = new ThermostatPeriodModel();
        // toTemperature turns the raw API numbers into Temperatures for this device's type and
        // unit.
        thermostatPeriodModel.coolSetPoint = ProgressDialogs.toTemperature(thermostatDevice.deviceType, thermostatDevice.temperatureUnit, periodSetting.coolSetPoint);
        thermostatPeriodModel.heatSetPoint = ProgressDialogs.toTemperature(thermostatDevice.deviceType, thermostatDevice.temperatureUnit, periodSetting.heatSetPoint);
        FanSwitchRequest fanSwitchRequest = periodSetting.fanSwitch;
        // A missing request or position sets Auto when hvacState is non-null; otherwise the field
        // keeps its initializer value, which is also Auto, so the result is Auto either way.
        if (fanSwitchRequest == null || fanSwitchRequest.position == null) {
            boolean z = thermostatDevice.hvacState != null;

            if (z) {
                thermostatPeriodModel.fanMode = FanMode.Auto;
            }
        } else {
            // The name must match a FanMode constant, or Enum.valueOf throws
            // IllegalArgumentException.
            thermostatPeriodModel.fanMode = FanMode.valueOf(periodSetting.fanSwitch.position.name());
        }
        Priority priority = periodSetting.priority;
        if (priority != null) {
            thermostatPeriodModel.priority = new PriorityLeverSelection(PriorityLever.getPriorityLeverFor(priority.type));
            List<Integer> arrayList = periodSetting.priority.selectedRooms;
            if (arrayList != null) {
                // The room list is copied, so later changes to the request's list do not reach the
                // model.
                thermostatPeriodModel.priority.setRoomIds(new ArrayList<>(arrayList));
            }
        } else if (ThermostatChecks.isFlyCatcherOrStorm(thermostatDevice)) {
            thermostatPeriodModel.priority = new PriorityLeverSelection(PriorityLever.PICK_ROOMS);
            thermostatPeriodModel.priority.setRoomIds(Arrays.asList(thermostatDevice.programFile.roomId));
        }
        return thermostatPeriodModel;
    }

    @Override
    public final ThermostatVacationSetting toVacationSetting(PriorityType priorityType, ThermostatDevice thermostatDevice, SetpointFormatter temperatureSetting) {
        // The parent fills the base vacation fields; this override adds only fan and priority from
        // the model.
        ThermostatVacationSetting vacationSetting = super.toVacationSetting(priorityType, thermostatDevice, temperatureSetting);
        ThermostatPeriodModel model = (ThermostatPeriodModel) temperatureSetting.model;
        Integer speedValue;
        // A null fanMode leaves fanSwitch unset; otherwise the speed comes from the device's
        // fan-speed definition, or null if the device has none.
        if (model.fanMode != null) {
            StatFanSpeed fanSpeed = thermostatDevice.fanSpeed;
            if (fanSpeed == null) {
                speedValue = null;
            } else {
                speedValue = fanSpeed.fanSpeedDefinition.speedValue;
            }
            vacationSetting.fanSwitch = new FanSwitchRequest(VentilationMode.valueOf(model.fanMode.name()), speedValue);
        }
        if (model.priority != null) {
            vacationSetting.priority = new Priority();
            vacationSetting.priority.type = model.priority.priorityLever.getApiValue();
            vacationSetting.priority.selectedRooms = model.priority.getRoomIdsOrDefault();
        }
        return vacationSetting;
    }

    @Override
    public final ScheduleRecord createDefaultPeriod(ThermostatDevice thermostatDevice) {
        ThermostatPeriodModel model = new ThermostatPeriodModel();
        // Defaults are 70°F heat and 76°F cool; a Celsius device gets them converted, roughly
        // 21.1°C and 24.4°C.
        model.heatSetPoint = new Temperature(70.0f, TemperatureUnit.Fahrenheit);
        model.coolSetPoint = new Temperature(76.0f, TemperatureUnit.Fahrenheit);
        if (TemperatureUnit.Celsius.equals(thermostatDevice.temperatureUnit)) {
            model.heatSetPoint = model.heatSetPoint.toCelsius();
            model.coolSetPoint = model.coolSetPoint.toCelsius();
        }
        model.fanMode = FanMode.Auto;
        if (thermostatDevice.hvacState != null) {
            model.fanMode = FanMode.Auto;
        }
        // Qualifying devices target only the device's program-file room.
        if (ThermostatChecks.isFlyCatcherOrStorm(thermostatDevice)) {
            model.priority = new PriorityLeverSelection(PriorityLever.PICK_ROOMS);
            model.priority.setRoomIds(Arrays.asList(thermostatDevice.programFile.roomId));
        }
        ScheduleRecord recordEndAt = new ScheduleRecord("", model, false, "12:00:00");
        // The default period ends at 23:50.
        recordEndAt.endTime = new LyricTime(23, 50);
        return recordEndAt;
    }

    @Override
    public final TemperatureSetPoints createSetPoints(ThermostatDevice thermostatDevice) {
        ThermostatPeriodModel thermostatPeriodModel = new ThermostatPeriodModel();
        // The device's low setpoints are used as they are, with no unit conversion.
        thermostatPeriodModel.heatSetPoint = thermostatDevice.heatLowSetpoint;
        thermostatPeriodModel.coolSetPoint = thermostatDevice.coolLowSetpoint;
        if (ThermostatChecks.isFlyCatcherOrStorm(thermostatDevice)) {
            thermostatPeriodModel.priority = new PriorityLeverSelection(PriorityLever.PICK_ROOMS);
            thermostatPeriodModel.priority.setRoomIds(Arrays.asList(thermostatDevice.programFile.roomId));
        }
        // Without hvacState, fanMode keeps its initializer value, which is also Auto.
        boolean z = thermostatDevice.hvacState != null;

        if (z) {
            thermostatPeriodModel.fanMode = FanMode.Auto;
        }
        return thermostatPeriodModel;
    }

    @Override
    public final Copyable toCurrentSetPoints(ThermostatDevice thermostatDevice) {
        ThermostatPeriodModel thermostatPeriodModel = new ThermostatPeriodModel();
        // The live setpoints are turned into display temperatures in the device's unit.
        thermostatPeriodModel.coolSetPoint = ProgressDialogs.toDisplayTemperature(thermostatDevice.deviceType, thermostatDevice.temperatureUnit, Preconditions.getCoolSetpoint(thermostatDevice));
        thermostatPeriodModel.heatSetPoint = ProgressDialogs.toDisplayTemperature(thermostatDevice.deviceType, thermostatDevice.temperatureUnit, Preconditions.getHeatSetpoint(thermostatDevice));
        SetpointFormatter temperatureSetting = thermostatDevice.status;
        if (temperatureSetting != null) {
            // copy() is shallow, so the returned model shares the status model's
            // PriorityLeverSelection object rather than owning its own.
            ThermostatPeriodModel copy = (ThermostatPeriodModel) temperatureSetting.model.copy();
            thermostatPeriodModel.fanMode = copy.fanMode;
            thermostatPeriodModel.priority = copy.priority;
        } else if (ThermostatChecks.isFlyCatcherOrStorm(thermostatDevice)) {
            // Without a status, the initializer's PICK_ROOMS selection has its room ids set to the
            // device's room.
            thermostatPeriodModel.priority.setRoomIds(Arrays.asList(thermostatDevice.programFile.roomId));
        }
        // Whatever the branches above did, devices that are not FlyCatcher or Storm end up with a
        // null priority.
        if (!ThermostatChecks.isFlyCatcherOrStorm(thermostatDevice)) {
            thermostatPeriodModel.priority = null;
        }
        return thermostatPeriodModel;
    }

    @Override
    public final ScheduleCallback createEditorFragment(ThermostatDevice thermostatDevice, ScheduleItem itemView, ScheduleItem listRow, EditMode editMode, SchedulePolicy schedulePolicy) {
        // ComfortModeHandler maps to GEOFENCE, ScheduleSync (the EMEA group) to TIMED_EMEA, anything else to
        // TIMED_NA; a custom policy overrides all of these with CUSTOM.
        AutomationType defaultType = schedulePolicy instanceof ComfortModeHandler ? AutomationType.GEOFENCE
                : (SectionGroup) schedulePolicy instanceof ScheduleSync ? AutomationType.TIMED_EMEA : AutomationType.TIMED_NA;
        AutomationType automationType = schedulePolicy.enabled ? AutomationType.CUSTOM : defaultType;
        ScheduleRecord scheduleRecord = itemView.source;
        // Custom periods are recognised only by these exact names.
        boolean isCustomPeriod = "Custom1".equals(scheduleRecord.scheduleName) || "Custom2".equals(scheduleRecord.scheduleName);
        ListRowType rowType = itemView.type;
        // && binds tighter than ||, so the flag is true for any custom period, or for an add row
        // under a SectionGroup policy. For example, an ADD_ITEM row under a non-SectionGroup
        // policy with a normal name gives false.
        boolean preserveState = isCustomPeriod || rowType == ListRowType.ADD_ITEM && schedulePolicy instanceof SectionGroup;
        ScheduleEditModel editModel = new ExtendedScheduleRequest(itemView, listRow, editMode, automationType, AppHelper.isProminent(schedulePolicy, itemView), preserveState);
        // A new item created under an enabled policy starts disabled.
        if (schedulePolicy.enabled && EditMode.NEW == editMode) {
            editModel.isEnabled = false;
        }
        Bundle bundle = new Bundle();
        BaseLocationFragment fragment;
        ScheduleCallback callback;
        // Geofence policies get the geofence editor only when the feature flag is on; otherwise
        // they share the timed-schedule editor.
        if (schedulePolicy instanceof ComfortModeHandler && FeatureFlags.isNewGeofenceEditorEnabled()) {
            EditGeofenceFragment geofenceFragment = new EditGeofenceFragment();
            fragment = geofenceFragment;
            callback = geofenceFragment;
        } else {
            EditScheduleFragment scheduleFragment = new EditScheduleFragment();
            fragment = scheduleFragment;
            callback = scheduleFragment;
        }
        // Adding a period to a timed schedule uses its own editor
        if (rowType == ListRowType.ADD_ITEM && schedulePolicy instanceof SectionGroup) {
            bundle.putBoolean("IS_ADD_NEW_PERIOD", true);
            // This replaces whichever editor was chosen above, so fragment and callback still
            // refer to one object.
            ScheduleNameFragment nameFragment = new ScheduleNameFragment();
            fragment = nameFragment;
            callback = nameFragment;
        }
        // Edit model and device id go into the same bundle whichever fragment won, and arguments
        // are set on that fragment before its callback view is returned.
        bundle.putSerializable("EDIT_MODEL", editModel);
        bundle.putString("DEVICE_ID", thermostatDevice.deviceId);
        fragment.setArguments(bundle);
        return callback;
    }

    @Override
    public final Copyable toVacationSetPoints(ThermostatDevice thermostatDevice, ThermostatVacationSetting thermostatVacationSetting, TemperatureUnit unit) {
        ThermostatPeriodModel thermostatPeriodModel = new ThermostatPeriodModel();
        // Setpoints use the unit passed in, not the device's own unit.
        thermostatPeriodModel.coolSetPoint = ProgressDialogs.toDisplayTemperature(thermostatDevice.deviceType, unit, thermostatVacationSetting.coolSetpoint);
        thermostatPeriodModel.heatSetPoint = ProgressDialogs.toDisplayTemperature(thermostatDevice.deviceType, unit, thermostatVacationSetting.heatSetpoint);
        FanSwitchRequest fanSwitchRequest = thermostatVacationSetting.fanSwitch;
        // The fan default works as in toSetPointSettings: Auto either way.
        if (fanSwitchRequest == null || fanSwitchRequest.position == null) {
            boolean z = thermostatDevice.hvacState != null;

            if (z) {
                thermostatPeriodModel.fanMode = FanMode.Auto;
            }
        } else {
            thermostatPeriodModel.fanMode = FanMode.valueOf(thermostatVacationSetting.fanSwitch.position.name());
        }
        Priority priority = thermostatVacationSetting.priority;
        if (priority != null) {
            thermostatPeriodModel.priority = new PriorityLeverSelection(PriorityLever.getPriorityLeverFor(priority.type));
            List<Integer> arrayList = thermostatVacationSetting.priority.selectedRooms;
            if (arrayList != null) {
                thermostatPeriodModel.priority.setRoomIds(new ArrayList<>(arrayList));
            }
        } else if (ThermostatChecks.isFlyCatcherOrStorm(thermostatDevice)) {
            thermostatPeriodModel.priority = new PriorityLeverSelection(PriorityLever.PICK_ROOMS);
            thermostatPeriodModel.priority.setRoomIds(Arrays.asList(thermostatDevice.programFile.roomId));
        } else {
            thermostatPeriodModel.priority = null;
        }
        return thermostatPeriodModel;
    }

    @Override
    public final VacationSettingsFragment toScheduleRequest(ThermostatDevice thermostatDevice, DateRange dateRange) {
        String deviceId = thermostatDevice.deviceId;
        VacationScheduleFragment vacation = new VacationScheduleFragment();
        // Start and end dates travel as epoch milliseconds under "start_date" and "end_date", next
        // to "Device_Id".
        Bundle b2 = JsonUtils.bundleOf("Device_Id", deviceId);
        b2.putLong("start_date", dateRange.start.getMillis());
        b2.putLong("end_date", dateRange.end.getMillis());
        vacation.setArguments(b2);
        return vacation;
    }

    @Override
    public final void prepareVacation(PriorityType priorityType, ThermostatDevice thermostatDevice, SetpointFormatter temperatureSetting) {
        // FAN copies the device's hvacState into the model's fanMode, and PRIORITY copies its
        // currentSchedule into priority; any other type leaves the model unchanged.
        switch (priorityType) {
            case FAN:
                ((ThermostatPeriodModel) temperatureSetting.model).fanMode = thermostatDevice.hvacState;
                break;
            case PRIORITY:
                ((ThermostatPeriodModel) temperatureSetting.model).priority = thermostatDevice.currentSchedule;
                break;
            default:
                break;
        }
    }
}
