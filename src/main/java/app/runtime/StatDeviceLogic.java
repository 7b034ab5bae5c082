/*
 * Maps thermostat status responses onto a ThermostatDevice and sends setpoint changes back, acting
 * as the RequestCallback for those requests. applyStatDeviceResponse copies schedule, settings,
 * mode, hold, fault, partner and hot water data into the device; onData routes DeviceResponse and
 * StatDeviceResult data to it (or to TitanDeviceMapper) and then posts the updated device on the
 * EventBus. sendSetpoint first changes the local setpoints and hold state, through updateSetpoints
 * or clampSetpoints, and then issues a heat, cool or auto request with this object as callback, or
 * hands a vacation change to VacationHoldLogic. onError and onSuccess also drive the contractor
 * invitation screen held in view.
 */
package app.runtime;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.google.android.gms.internal.clearcut.InBuiltSensorRoom;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.utils.CalendarDate;
import com.honeywell.granite.framework.utils.LyricTime;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.framework.utils.TemperatureUnit;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.common.AutoSetpointWithStatus;
import com.honeywell.granite.restclient.common.DeviceGroupResponse;
import com.honeywell.granite.restclient.common.DeviceResponse;
import com.honeywell.granite.restclient.common.DevicesSecondarySettingsResponse;
import com.honeywell.granite.restclient.common.FreezeProtection;
import com.honeywell.granite.restclient.common.HotWaterResponse;
import com.honeywell.granite.restclient.common.ScheduleChangeSourceResponse;
import com.honeywell.granite.restclient.common.SetpointWithStatus;
import com.honeywell.granite.restclient.common.StatFanSpeed;
import com.honeywell.granite.restclient.common.StatFaultResponse;
import com.honeywell.granite.restclient.common.ThermostatResponse;
import com.honeywell.granite.restclient.diy.response.stat.StatDeviceResponse;
import com.solnetro.granite.restclient.titan.devices.response.stat.StatTitanDeviceResponse;

import alerts.AlertsDataSource;
import app.analytics.device.AmplitudeEventBase;
import app.event.rebate.CommonResponse;
import app.deviceflow.LogUtils;
import org.json.JSONException;
import app.analytics3.StatApiLayer;
import app.analytics5.ConsumerAttributeKey;
import app.analytics5.SendInviteEvent;
import app.analytics5.SentValue;
import app.analytics6.TaggedEvent;
import app.analytics7.ContractorInvitationTracker;
import app.analytics7.ContractorKey;
import app.analytics7.LocationStepValue;
import app.api.stat.StatDeviceResult;
import app.api2.ApiRequestType;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.card.SortableCard;
import app.card.KeyValue;
import app.context.AppContext;
import app.core.ValueTriple;
import app.dashboard.Analytics;
import app.dhw.DhwSettings;
import app.error.HasReadableName;
import app.error.PlatformErrorCode;
import app.lyric.util.AppHelper;
import app.model.DeviceType2;
import app.model.LocationModel;
import app.model3.HoldSetting;
import app.model3.OnOffState;
import app.model3.SystemMode;
import app.priority.PriorityLever;
import app.priority.PriorityLeverSelection;
import app.schedule.HoldType;
import app.thermostat.model.AutoOffSetting;
import app.thermostat.model.DayOfWeek;
import app.thermostat.model.FanMode;
import app.thermostat.model.FaultType;
import app.thermostat.model.HumiditySensorStatus;
import app.thermostat.model.PriorityType;
import app.thermostat.model.ServerField;
import app.thermostat.model.SwitchMode;
import app.thermostat.model.SystemType;
import app.thermostat.model.ThermostatMode;
import app.ui.progress.ProgressDialogs;
import dates.DateRange;
import dialog.DialogParams;
import away.AwayModeState;
import device2.SensorId;
import device.settings.DeviceState;
import device.settings.FreezeProtectionSettings;
import devicecache.DeviceKey;
import devicecache.DeviceRegistry;
import renmevex.ContractorInvitationEmailFragment;
import network.ErrorResponse;
import events.EventBus;
import app.features.FeatureFlags;
import invite.InviteView;
import app.diy3.JsonUtils;
import zones.ZoneReference;
import schedule5.SchedulePolicy;
import schedule5.ScheduleType;
import schedule5.ToggleState;
import scheduling.model.TemperatureSetPoints;
import settings2.FeelsLikeAirSetting;
import setpoint.SetpointStatusHolder;
import setpoint.SetpointStatusSnapshot;
import temperaturemodel.SettingsHolder;
import temperaturemodel.SetpointFormatter;
import thermostat.ThermostatDevice;
import thermostat.api.AutoSetpointRequest;
import thermostat.api.ThermostatCommand;
import logging.Logger2;
import app.common.TitanDeviceMapper;
import wifi2.WifiSession;
import zwave3.DialogClickDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * Holds no device state of its own: the device is passed in, or read from
 * DeviceRegistry.instance.receiver in clampSetpoints, onError and onSuccess. Only the view field
 * belongs to an instance.
 */
public final class StatDeviceLogic implements RequestCallback {
    /**
     * Read only for CONTRACT_MODE_SEND_INVITATION_EMAIL results. onError and onSuccess both cast
     * it to ContractorInvitationEmailFragment, so it must be that fragment when an invitation
     * request is sent. When it is null, those results fall through to the generic handling.
     */
    public InviteView view;

    /**
     * Builds the short hold suffix shown next to the mode. It starts from an empty label, and
     * every branch returns either that or a formatted value. Vacation labels carry a leading space
     * so they can be appended to other text.
     */
    public static String getHoldLabel(ThermostatDevice t) {
        String label = "";
        DateRange range;
        switch (t.holdType) {
            case VACATION_HOLD:
                if (DeviceType2.isTCCDevice(t.deviceType.getDeviceTypeValue())) {
                    // TCC devices keep their vacation range on the device, filled from
                    // vacationHold in applyStatDeviceResponse. Other devices read the range from
                    // the location's weatherInfo.
                    range = t.dateRange;
                } else {
                    range = t.category.weatherInfo;
                }
                if (range != null && range.end != null) {
                    label = "";
                    if (DeviceType2.isTCCDevice(t.deviceType.getDeviceTypeValue())) {
                        // TCC vacations with a day count show today plus that many days. For
                        // example, days = 3 yields the date three days from now, formatted as "dd
                        // MMM". With zero days, only the end time of day is shown.
                        if (range.days > 0) {
                            CalendarDate calender = new CalendarDate(System.currentTimeMillis());
                            calender.addDays(range.days);
                            label = " " + calender.format("dd MMM");
                        } else {
                            LyricTime temp = new LyricTime(range.end.getHourOfDay(), range.end.getMinute());
                            label = " " + temp.formatForLocale();
                        }
                    } else if (range.end.hoursFromNow() > 23) {
                        label = " " + range.end.format("dd MMM");
                    } else {
                        LyricTime temp2 = new LyricTime(range.end.getHourOfDay(), range.end.getMinute());
                        label = " " + temp2.formatForLocale();
                    }
                }
                return label;
            case HOLD_UNTIL:
                // coolRangeLimits holds the hold-until time set by applyHoldState or
                // updateSetpoints. When it is null the label stays empty.
                if (t.coolRangeLimits != null) {
                    label = t.coolRangeLimits.formatForLocale();
                }
                return label;
            case TEMPORARY_HOLD:
            case FOLLOWING_SCHEDULE:
                if (t.alarmSettings != null) {
                    // When the device is locked out, the period code alone selects the label: P1
                    // and P3 give the home string, P2 away and P4 sleep. Any other code leaves the
                    // label empty. Otherwise AppHelper builds the label from the period state and
                    // the device type.
                    if (t.isLockedOut()) {
                        if ("P1".equalsIgnoreCase(t.alarmSettings.state) || "P3".equalsIgnoreCase(t.alarmSettings.state)) {
                            label = AppContext.instance.getContext().getString(R.string.scheduling_home);
                        } else if ("P2".equalsIgnoreCase(t.alarmSettings.state)) {
                            label = AppContext.instance.getContext().getString(R.string.scheduling_away);
                        } else if ("P4".equalsIgnoreCase(t.alarmSettings.state)) {
                            label = AppContext.instance.getContext().getString(R.string.scheduling_sleep);
                        }
                    } else if (!(t.alarmSettings == null || t.alarmSettings.state == null)) {
                        label = AppHelper.getScheduleLabel(AppContext.instance.getContext(), t.alarmSettings.state, null, "", t.deviceType.getDeviceTypeValue());
                    }
                }
                return label;
            case PERMENANT_HOLD:
            case SCHEDULE_OFF:
            case NO_SCHEDULE:
                return "";
            default:
                return label;
        }
    }

    /**
     * Converts the local hold type into the setting sent to the server. SCHEDULE_OFF and
     * NO_SCHEDULE are both sent as PermanentHold, and a null or unmatched type falls back to
     * HoldUntil.
     */
    public static HoldSetting toHoldType(HoldType t) {
        if (t != null) {
            switch (t) {
                case SCHEDULE_OFF:
                case NO_SCHEDULE:
                case PERMENANT_HOLD:
                    return HoldSetting.PermanentHold;
                case VACATION_HOLD:
                    return HoldSetting.ObbeDor;
                case TEMPORARY_HOLD:
                    return HoldSetting.TemporaryHold;
                case HOLD_UNTIL:
                    return HoldSetting.HoldUntil;
                case FOLLOWING_SCHEDULE:
                    return HoldSetting.NoHold;
                default:
                    break;
            }
        }
        return HoldSetting.HoldUntil;
    }

    /**
     * Prefers the non-empty name stored in the device's updateLock. Otherwise it uses the outdoor
     * unit string plus sortOrder; with sortOrder 2 that gives the resource text followed by " 2".
     */
    public static String getOutdoorUnitName(Context context, ThermostatDevice t) {
        String name = (String) t.updateLock.d;
        if (name != null && !name.isEmpty()) {
            return (String) t.updateLock.d;
        }
        return context.getString(R.string.outdoor_unit) + " " + t.sortOrder;
    }

    /**
     * For example, a non-TCC device with NoHold gets null, so no temperature is sent. A TCC device
     * with applyToTitan true always sends the degrees, whatever the hold setting.
     */
    public static Float getSetpointValue(ThermostatDevice t, boolean applyToTitan, HoldSetting holdSetting, Temperature temperature) {
        if (!applyToTitan || !DeviceType2.isTCCDevice(t.deviceType.getDeviceTypeValue())) {
            return holdSetting != HoldSetting.NoHold ? Float.valueOf(temperature.degrees) : null;
        }
        return Float.valueOf(temperature.degrees);
    }

    /**
     * Only Blackbeard devices can qualify. They also need a sortOrder other than -1, which
     * applyStatDeviceResponse sets from parentDeviceId, and a configuration string on updateLock
     * that parses to exactly 2.
     */
    public static boolean isMultipleIduSystem(ThermostatDevice t) {
        if (DeviceType2.Blackbeard != t.deviceType) {
            Logger2.info("StatDeviceLogic", "stat is not supporting the Multiple IDU system");
            return false;
        }
        boolean ret = false;
        if (t.sortOrder != -1 && t.updateLock != null) {
            String multiOduConfig = (String) t.updateLock.c;
            if (multiOduConfig != null && Integer.parseInt(multiOduConfig) == 2) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Derives the local hold type from the server's setpoint status. It depends on activeTrigger,
     * triggerState and geofenceTrigger, so those must already hold current values when it runs;
     * applyStatDeviceResponse sets the last two earlier in the same pass.
     */
    public static void applyHoldState(ThermostatDevice t, HoldSetting holdSetting, String holdUntil) {
        // The type is reset to NO_SCHEDULE first. Any path below that does not assign a type, such
        // as a null holdSetting or PermanentHold with a geofence trigger that is not ON, leaves it
        // at NO_SCHEDULE.
        HoldType hold = t.holdType = HoldType.NO_SCHEDULE;
        if (holdSetting == HoldSetting.ObbeDor) {
            t.holdType = HoldType.VACATION_HOLD;
            return;
        }
        SchedulePolicy schedule = t.activeTrigger;
        // Hold states apply only when no trigger is active and a schedule type exists. An active
        // trigger, or a triggerState of None, sends control to the else branch, which writes
        // NO_SCHEDULE.
        if ((schedule == null || !schedule.isActive()) && t.triggerState != ScheduleType.None) {
            if (t.geofenceTrigger == ToggleState.OFF) {
                t.holdType = HoldType.SCHEDULE_OFF;
                return;
            }
            if (holdSetting != null) {
                // Cleared before the switch so that only HoldUntil keeps a hold-until time; every
                // other setting leaves it null.
                t.coolRangeLimits = null;
                switch (holdSetting) {
                    case PermanentHold:
                        if (t.geofenceTrigger == ToggleState.ON) {
                            t.holdType = HoldType.PERMENANT_HOLD;
                            return;
                        }
                        return;
                    case HoldUntil:
                        t.coolRangeLimits = new LyricTime(holdUntil);
                        t.holdType = HoldType.HOLD_UNTIL;
                        return;
                    case TemporaryHold:
                        t.holdType = HoldType.TEMPORARY_HOLD;
                        return;
                    case NoHold:
                        t.holdType = HoldType.FOLLOWING_SCHEDULE;
                        return;
                    default:
                        return;
                }
            }
        } else {
            t.holdType = hold;
        }
    }

    /**
     * Copies one status response into the device, and does nothing when the response is null. Most
     * sections overwrite only when their part of the response is present, so the device keeps
     * earlier values for parts the server omits. The schedule fields come first because
     * applyHoldState later reads them.
     */
    public static void applyStatDeviceResponse(ThermostatDevice t, StatDeviceResponse statResponse) {
        if (statResponse != null) {
            // The time increment falls back to 15 when the server omits allowedTimeIncrements.
            t.lockLevel = statResponse.allowedTimeIncrements == null ? 15 : statResponse.allowedTimeIncrements.intValue();
            ThermostatResponse thermostatStatus = statResponse.thermostat;
            // Only an explicit OFF status, compared case-insensitively, turns the trigger off. A
            // null or any other status gives ON.
            if (ToggleState.OFF.getStatus().equalsIgnoreCase(statResponse.scheduleStatus)) {
                t.geofenceTrigger = ToggleState.OFF;
            } else {
                t.geofenceTrigger = ToggleState.ON;
            }
            if (statResponse.currentSchedulePeriod != null) {
                // Enum values are mapped by position here and in the other values()[x.ordinal()]
                // lookups below. The client enum must therefore list its constants in the same
                // order as the response enum, or the wrong constant, or an index error, results.
                t.alarmSettings = new ValueTriple(DayOfWeek.values()[statResponse.currentSchedulePeriod.day.ordinal()], 14, statResponse.currentSchedulePeriod.period);
            }
            if (statResponse.currentScheduleTypeResponse != null) {
                t.triggerState = ScheduleType.values()[statResponse.currentScheduleTypeResponse.mScheduleType.ordinal()];
                if (statResponse.currentScheduleTypeResponse.scheduleChangeSourceResponse != null) {
                    ScheduleChangeSourceResponse changeSourceResponse = statResponse.currentScheduleTypeResponse.scheduleChangeSourceResponse;
                    KeyValue networkInfo = new KeyValue();
                    t.networkState = networkInfo;
                    networkInfo.first = changeSourceResponse.mChangeSource;
                    networkInfo.second = changeSourceResponse.mChangeSourceName;
                }
            }
            // A missing sensor state still leaves a room object on the device, with id 0 and an
            // empty name, rather than null.
            if (statResponse.mInBuiltSensorState == null) {
                t.programFile = new InBuiltSensorRoom(0, "");
            } else {
                t.programFile = new InBuiltSensorRoom(statResponse.mInBuiltSensorState.roomId, statResponse.mInBuiltSensorState.roomName);
            }
            DevicesSecondarySettingsResponse secondarySettings = statResponse.settings;
            SettingsHolder vault = t.statusHolder;
            // Everything up to the end of this block runs only when settings are present. A
            // response without settings leaves fan, ventilation, hardware and pairing values as
            // they were.
            if (secondarySettings != null) {
                if (secondarySettings.humidifierSettings != null) {
                    ((DeviceState) vault.model.name).profile = secondarySettings.humidifierSettings.changeableValues.mode;
                    ((DeviceState) vault.model.name).holdType = secondarySettings.humidifierSettings.changeableValues.setpoint;
                    ((DeviceState) vault.model.name).coolingEnabled = secondarySettings.humidifierSettings.canChangeMode;
                    ((DeviceState) vault.model.name).heatingEnabled = secondarySettings.humidifierSettings.canChangeSetPoint;
                    if (secondarySettings.humidifierSettings.upperLimit != null) {
                        ((DeviceState) vault.model.name).setpointMin = secondarySettings.humidifierSettings.upperLimit;
                    }
                    if (secondarySettings.humidifierSettings.lowerLimit != null) {
                        ((DeviceState) vault.model.name).setpointMax = secondarySettings.humidifierSettings.lowerLimit;
                    }
                    if (secondarySettings.humidifierSettings.deadband != null) {
                        ((DeviceState) vault.model.name).holdMinutes = secondarySettings.humidifierSettings.deadband;
                    }
                    ((DeviceState) vault.model.name).overrideTemp = secondarySettings.humidifierSettings.frostIndex;
                    if (secondarySettings.humidifierSettings.windowProtectionLimit != null) {
                        ((DeviceState) vault.model.name).targetTemp = secondarySettings.humidifierSettings.windowProtectionLimit;
                    }
                } else {
                    ((DeviceState) vault.model.name).profile = null;
                }
                if (secondarySettings.dehumidifierSettings != null) {
                    ((DeviceState) vault.model.address).profile = secondarySettings.dehumidifierSettings.changeableValues.mode;
                    ((DeviceState) vault.model.address).holdType = secondarySettings.dehumidifierSettings.changeableValues.setpoint;
                    ((DeviceState) vault.model.address).coolingEnabled = secondarySettings.dehumidifierSettings.canChangeMode;
                    ((DeviceState) vault.model.address).heatingEnabled = secondarySettings.dehumidifierSettings.canChangeSetPoint;
                    if (secondarySettings.dehumidifierSettings.upperLimit != null) {
                        ((DeviceState) vault.model.address).setpointMin = secondarySettings.dehumidifierSettings.upperLimit;
                    }
                    if (secondarySettings.dehumidifierSettings.lowerLimit != null) {
                        ((DeviceState) vault.model.address).setpointMax = secondarySettings.dehumidifierSettings.lowerLimit;
                    }
                } else {
                    ((DeviceState) vault.model.address).profile = null;
                }
                if (secondarySettings.hardwareSettings != null) {
                    vault.store.brightnessValue = secondarySettings.hardwareSettings.brightness;
                    vault.store.maxBrightness = secondarySettings.hardwareSettings.maxBrightness;
                    vault.store.soundValue = secondarySettings.hardwareSettings.volume;
                    vault.store.maxVolume = secondarySettings.hardwareSettings.maxVolume;
                }
                if (secondarySettings.ventilationModeSettings != null) {
                    if (secondarySettings.ventilationModeSettings.changeableValues != null) {
                        // Mapped by constant name, so a ventilation value with no matching
                        // SwitchMode name makes valueOf throw.
                        vault.model.manufacturerMask = SwitchMode.valueOf(secondarySettings.ventilationModeSettings.changeableValues.name());
                    }
                    vault.model.solicitationUuid = secondarySettings.ventilationModeSettings.ventilationCoreTimer;
                    vault.model.serviceData = secondarySettings.ventilationModeSettings.ventilationSpeed;
                    vault.model.serviceMask = secondarySettings.ventilationModeSettings.ventilationFanRequested;
                    vault.model.manufacturerData = secondarySettings.ventilationModeSettings.ventilationTimer;
                    if (secondarySettings.ventilationModeSettings.ventilationBoostTimer != null) {
                        vault.model.manufacturerId = secondarySettings.ventilationModeSettings.ventilationBoostTimer;
                    }
                } else {
                    vault.model.manufacturerMask = null;
                }
                if (secondarySettings.fan != null) {
                    // The allowed fan modes are rebuilt from scratch on each response. zoneList is
                    // cleared and refilled with every allowed speed.
                    t.programList = new ArrayList<>();
                    if (secondarySettings.fan.allowedModes != null) {
                        for (int i = 0; i < secondarySettings.fan.allowedModes.length; i++) {
                            FanMode fanmode = FanMode.valueOf(secondarySettings.fan.allowedModes[i].name());
                            t.programList.add(fanmode);
                        }
                    }
                    t.hvacState = FanMode.valueOf(secondarySettings.fan.changeableValues.mode.name());
                    t.zoneList.clear();
                    Integer currentFanSpeed = secondarySettings.fan.changeableValues.speed;
                    StatFanSpeed[] statFanSpeeds = secondarySettings.fan.allowedSpeeds;
                    if (statFanSpeeds != null) {
                        for (StatFanSpeed fanSpeed : statFanSpeeds) {
                            t.zoneList.add(fanSpeed);
                            Integer value = fanSpeed.fanSpeedDefinition.speedValue;
                            // Picks the allowed speed whose value equals the current speed; two
                            // nulls also match. For example, current speed 2 with allowed values
                            // [1, 2, 3] selects the second entry. If nothing matches, fanSpeed
                            // keeps its previous value, and if several match the last one wins.
                            if ((value == null && currentFanSpeed == null) || (currentFanSpeed != null && currentFanSpeed.equals(value))) {
                                t.fanSpeed = fanSpeed;
                            }
                        }
                    }
                }
                if (secondarySettings.temperatureMode != null) {
                    vault.cache.feelsLike = secondarySettings.temperatureMode.feelsLike;
                    vault.cache.adaptiveRecovery = secondarySettings.temperatureMode.mAdaptiveRecovery;
                }
                // These two flags are read later: masterUuid decides whether EmergencyHeat is
                // forced below, and serviceUuid enables auto changeover clamping in sendSetpoint
                // and updateSetpoints.
                vault.model.masterUuid = thermostatStatus.changeableValues.emergencyHeatActive;
                vault.model.serviceUuid = thermostatStatus.changeableValues.autoChangeoverActive;
                t.hasRemoteOverride = secondarySettings.mDevicePairingEnabled;
                if (secondarySettings.mDevicePairingData != null) {
                    t.obbeDorState = new ZoneReference(secondarySettings.mDevicePairingData.isPaired, secondarySettings.mDevicePairingData.id, 3);
                } else {
                    t.obbeDorState = null;
                }
            }
            if (thermostatStatus != null) {
                // The deadband is read only for TCC and STORM devices and only when it is present.
                // clampSetpoints uses it as the minimum gap between the heat and cool setpoints.
                if (DeviceType2.isTCCDevice(t.deviceType.getDeviceTypeValue()) || DeviceType2.STORM == t.deviceType) {
                    if (thermostatStatus.deadband != null) {
                        t.humidityTarget = thermostatStatus.deadband;
                    }
                }
                TemperatureUnit unit = TemperatureUnit.values()[thermostatStatus.units.ordinal()];
                // The unit is stored first because every toTemperature conversion below reads
                // t.temperatureUnit.
                t.temperatureUnit = unit;
                t.coolBaseSetpoint = ProgressDialogs.toTemperature(t.deviceType, unit, thermostatStatus.maxCoolSetpoint);
                t.heatBaseSetpoint = ProgressDialogs.toTemperature(t.deviceType, t.temperatureUnit, thermostatStatus.maxHeatSetpoint);
                t.coolHighSetpoint = ProgressDialogs.toTemperature(t.deviceType, t.temperatureUnit, thermostatStatus.minCoolSetpoint);
                t.heatHighSetpoint = ProgressDialogs.toTemperature(t.deviceType, t.temperatureUnit, thermostatStatus.minHeatSetpoint);
                t.heatSetpoint = ProgressDialogs.toTemperature(t.deviceType, t.temperatureUnit, thermostatStatus.indoorTemperature);
                t.coolSetpoint = ProgressDialogs.toTemperature(t.deviceType, t.temperatureUnit, thermostatStatus.outdoorTemperature);
                // When fields are missing, the defaults are 0 for humidity, NOT_AVAILABLE for the
                // sensor status, and true for the display flag.
                t.measuredTemperature = statResponse.thermostat.indoorHumidity != null ? statResponse.thermostat.indoorHumidity.floatValue() : 0.0f;
                t.measurementMode = statResponse.thermostat.indoorHumidityStatus != null ? HumiditySensorStatus.values()[statResponse.thermostat.indoorHumidityStatus.ordinal()] : HumiditySensorStatus.NOT_AVAILABLE;
                t.autoUpdate = statResponse.displayIndoorHumidity != null ? statResponse.displayIndoorHumidity.booleanValue() : true;
                if (thermostatStatus.allowedModes != null && thermostatStatus.allowedModes.length > 0) {
                    // The TreeMap orders modes by getOrder() and merges AutoHeat and AutoCool into
                    // a single Auto entry. For example, [Heat, AutoHeat, AutoCool, Cool] becomes
                    // Heat, Auto and Cool in order. Modes with no order are logged and dropped,
                    // and two modes with the same order keep only the last.
                    TreeMap<Integer, ThermostatMode> treeMap = new TreeMap<>();
                    ThermostatMode tempMode = null;
                    for (int i2 = 0; i2 < thermostatStatus.allowedModes.length; i2++) {
                        tempMode = ThermostatMode.values()[thermostatStatus.allowedModes[i2].ordinal()];
                        if (tempMode == ThermostatMode.AutoHeat || tempMode == ThermostatMode.AutoCool) {
                            tempMode = ThermostatMode.Auto;
                        }
                        if (tempMode.getOrder() == null) {
                            Logger2.error("StatMode is not supported : " + tempMode);
                        } else {
                            treeMap.put(tempMode.getOrder(), tempMode);
                        }
                    }
                    t.scheduleList = new ArrayList(treeMap.values());
                    // The system type follows from Heat and Cool support: both give
                    // HeatCoolSystem, one gives the matching single type, and neither leaves
                    // systemMode unchanged. An empty or missing mode list sets CoolSystem and
                    // keeps the old scheduleList.
                    if (t.scheduleList.contains(ThermostatMode.Heat)) {
                        if (t.scheduleList.contains(ThermostatMode.Cool)) {
                            t.systemMode = SystemType.HeatCoolSystem;
                        } else {
                            t.systemMode = SystemType.HeatSystem;
                        }
                    } else if (t.scheduleList.contains(ThermostatMode.Cool)) {
                        t.systemMode = SystemType.CoolSystem;
                    }
                } else {
                    t.systemMode = SystemType.CoolSystem;
                }
                if (thermostatStatus.changeableValues != null) {
                    if (statResponse.thermostat.changeableValues.emergencyHeatActive != null) {
                        t.setCoolingEnabled(statResponse.thermostat.changeableValues.emergencyHeatActive);
                        // Whenever the emergency heat flag is reported, EmergencyHeat is added to
                        // the mode list once. The check below needs it there before it can switch
                        // the mode to EmergencyHeat.
                        if (!t.scheduleList.contains(ThermostatMode.EmergencyHeat)) {
                            t.scheduleList.add(ThermostatMode.EmergencyHeat);
                        }
                    }
                    t.coolLowSetpoint = ProgressDialogs.toTemperature(t.deviceType, t.temperatureUnit, thermostatStatus.changeableValues.coolSetpoint);
                    t.heatLowSetpoint = ProgressDialogs.toTemperature(t.deviceType, t.temperatureUnit, thermostatStatus.changeableValues.heatSetpoint);
                    // This stays Off when the server mode is null. In that case none of the mode
                    // mapping below runs.
                    t.heatCoolMode = ThermostatMode.Off;
                    if (thermostatStatus.changeableValues.mode != null) {
                        if (thermostatStatus.changeableValues.heatCoolMode != null) {
                            t.heatMode = ThermostatMode.valueOf(thermostatStatus.changeableValues.heatCoolMode.name());
                        }
                        // With server mode Auto, the active side picks the variant: Cool gives
                        // AutoCool, and Heat or EmergencyHeat give AutoHeat. Auto without
                        // heatCoolMode leaves the mode Off. Every other mode is copied by
                        // position.
                        if (thermostatStatus.changeableValues.mode == SystemMode.Auto) {
                            if (thermostatStatus.changeableValues.heatCoolMode != null) {
                                if (thermostatStatus.changeableValues.heatCoolMode == SystemMode.Cool) {
                                    t.heatCoolMode = ThermostatMode.AutoCool;
                                } else if (thermostatStatus.changeableValues.heatCoolMode == SystemMode.Heat || thermostatStatus.changeableValues.heatCoolMode == SystemMode.EmergencyHeat) {
                                    t.heatCoolMode = ThermostatMode.AutoHeat;
                                }
                            }
                        } else {
                            t.heatCoolMode = ThermostatMode.values()[thermostatStatus.changeableValues.mode.ordinal()];
                        }
                        // The explicit AutoCool and AutoHeat server modes override the mapping
                        // above and also set heatMode to the matching base mode.
                        if (thermostatStatus.changeableValues.mode == SystemMode.AutoCool) {
                            t.heatCoolMode = ThermostatMode.AutoCool;
                            t.heatMode = ThermostatMode.Cool;
                        } else if (thermostatStatus.changeableValues.mode == SystemMode.AutoHeat) {
                            t.heatCoolMode = ThermostatMode.AutoHeat;
                            t.heatMode = ThermostatMode.Heat;
                        }
                        // An active emergency heat flag, or the server mode EmergencyHeat,
                        // switches to EmergencyHeat, but only when that mode is in the device's
                        // mode list.
                        if ((vault.model.masterUuid == null || !((Boolean) vault.model.masterUuid).booleanValue() ? 0 : 1) != 0 || thermostatStatus.changeableValues.mode == SystemMode.EmergencyHeat) {
                            if (t.scheduleList.contains(ThermostatMode.EmergencyHeat)) {
                                t.heatCoolMode = ThermostatMode.EmergencyHeat;
                            }
                        }
                    }
                    if (thermostatStatus.changeableValues.nextPeriodTime != null) {
                        t.heatRangeLimits = new LyricTime(thermostatStatus.changeableValues.nextPeriodTime);
                    }
                    // Runs after the trigger and schedule fields above are set, because
                    // applyHoldState reads them.
                    applyHoldState(t, thermostatStatus.changeableValues.thermostatSetpointStatus, thermostatStatus.changeableValues.holdUntil);
                    t.coolAutoSetpoint = ProgressDialogs.toTemperature(t.deviceType, t.temperatureUnit, thermostatStatus.changeableValues.endCoolSetpoint);
                    t.heatAutoSetpoint = ProgressDialogs.toTemperature(t.deviceType, t.temperatureUnit, thermostatStatus.changeableValues.endHeatSetpoint);
                    DrEventStateUpdater.applyDrEvent(t, statResponse.drEvent);
                }
                // Switch to the "transitioning" variant of the mode while the equipment is running in it
                if (thermostatStatus.mOperationStatus != null && thermostatStatus.mOperationStatus.mMode != null) {
                    ThermostatMode currentMode = t.heatCoolMode;
                    // Off and EmergencyHeat are never changed. For example, mode Heat while the
                    // equipment reports "heat" or "emergencyheat" becomes Heat_Trans. Cool while
                    // it reports "cool" becomes Cool_Trans. The Auto variants map to
                    // AutoHeat_Trans and AutoCool_Trans the same way, and a mode that does not
                    // match the operation keeps its value.
                    if (currentMode != ThermostatMode.Off && currentMode != ThermostatMode.EmergencyHeat) {
                        if (currentMode != ThermostatMode.AutoCool && currentMode != ThermostatMode.AutoHeat) {
                            if ((ThermostatMode.Heat.name().equalsIgnoreCase(thermostatStatus.mOperationStatus.mMode) || ThermostatMode.EmergencyHeat.name().equalsIgnoreCase(thermostatStatus.mOperationStatus.mMode)) && ThermostatMode.Heat == t.heatCoolMode) {
                                t.heatCoolMode = ThermostatMode.Heat_Trans;
                            }
                            if (ThermostatMode.Cool == t.heatCoolMode) {
                                t.heatCoolMode = ThermostatMode.Cool.name().equalsIgnoreCase(thermostatStatus.mOperationStatus.mMode) ? ThermostatMode.Cool_Trans : t.heatCoolMode;
                            }
                        } else {
                            if ((ThermostatMode.Heat.name().equalsIgnoreCase(thermostatStatus.mOperationStatus.mMode) || ThermostatMode.EmergencyHeat.name().equalsIgnoreCase(thermostatStatus.mOperationStatus.mMode)) && ThermostatMode.AutoHeat == t.heatCoolMode) {
                                t.heatCoolMode = ThermostatMode.AutoHeat_Trans;
                            }
                            if (ThermostatMode.AutoCool == t.heatCoolMode) {
                                t.heatCoolMode = ThermostatMode.Cool.name().equalsIgnoreCase(thermostatStatus.mOperationStatus.mMode) ? ThermostatMode.AutoCool_Trans : t.heatCoolMode;
                            }
                        }
                    }
                }
                // coolMode is set only when an operation mode is reported and the thermostat is
                // not Off. It becomes EmergencyHeat_Trans while emergency heat is running and
                // EmergencyHeat otherwise; in all other cases it keeps its earlier value.
                if ((thermostatStatus.mOperationStatus != null && thermostatStatus.mOperationStatus.mMode != null) && t.heatCoolMode != ThermostatMode.Off) {
                    if (ThermostatMode.EmergencyHeat.name().equalsIgnoreCase(thermostatStatus.mOperationStatus.mMode)) {
                        t.coolMode = ThermostatMode.EmergencyHeat_Trans;
                    } else {
                        t.coolMode = ThermostatMode.EmergencyHeat;
                    }
                }
                StatDeviceResponse.DeHumAwayInfo deHumAwayInfo = statResponse.deHumAwayInfo;
                if (deHumAwayInfo == null) {
                    t.eventBus = null;
                } else {
                    t.eventBus = new AwayModeState(deHumAwayInfo.status, deHumAwayInfo.deHumSetPoint, ProgressDialogs.toTemperature(t.deviceType, t.temperatureUnit, deHumAwayInfo.coolSetPoint));
                    // An empty fan position falls back to hvacState, which the fan settings above
                    // set when they were present.
                    if (TextUtils.isEmpty(statResponse.deHumAwayInfo.fanPosition)) {
                        t.eventBus.fanMode = t.hvacState;
                    } else {
                        t.eventBus.fanMode = FanMode.valueOf(statResponse.deHumAwayInfo.fanPosition);
                    }
                }
                StatDeviceResponse.IndoorAirQualityInfo indoorAirQualityInfo = statResponse.indoorAirQualityConfig;
                if (indoorAirQualityInfo == null) {
                    // With no air quality config, all three flags are recorded as false rather
                    // than leaving the old setting.
                    t.deviceProfile = new FeelsLikeAirSetting(false, false, false);
                } else {
                    t.deviceProfile = new FeelsLikeAirSetting(indoorAirQualityInfo.humidifier, indoorAirQualityInfo.deHumidifier, indoorAirQualityInfo.ventilator);
                }
            }
            // Only non-TCC devices take parentDeviceId as their sortOrder. An unparsable value is
            // logged and the previous sortOrder is kept.
            if (!DeviceType2.isTCCDevice(t.deviceType.getDeviceTypeValue()) && statResponse.parentDeviceId != null) {
                try {
                    t.sortOrder = Integer.parseInt(statResponse.parentDeviceId);
                } catch (NumberFormatException e) {
                    Logger2.error("Parent device ID for device " + t.deviceId + " has an incorrect format. The value should be an integer but instead was " + statResponse.parentDeviceId);
                }
            }
            StatDeviceResponse.PartnerInfo partnerInfo = statResponse.partnerInfo;
            if (partnerInfo != null) {
                int brandId = partnerInfo.parentDeviceBrandId;
                androidx.activity.result.ThermostatPartnerInfo leapfrog = t.updateLock;
                // Brand and model are copied only when positive, the configuration only when
                // non-null and the name only when non-empty. Missing partner values therefore
                // never erase ones stored earlier.
                if (brandId > 0) {
                    leapfrog.b = partnerInfo.parentDeviceBrandId;
                }
                if (partnerInfo.parentDeviceModelId > 0) {
                    leapfrog.a = partnerInfo.parentDeviceModelId;
                }
                if (partnerInfo.singleOrMultiODUConfiguration != null) {
                    leapfrog.c = partnerInfo.singleOrMultiODUConfiguration;
                }
                if (!TextUtils.isEmpty(partnerInfo.parentDeviceName)) {
                    leapfrog.d = statResponse.partnerInfo.parentDeviceName;
                }
                JsonUtils.log(new StringBuilder("................... Model ").append(leapfrog.a).append(" .... brand ").append(leapfrog.b).append(" .... name "), (String) leapfrog.d);
            }
            // The vacation range is built only for TCC devices. getHoldLabel reads it from the
            // device for those devices.
            if (DeviceType2.isTCCDevice(t.deviceType.getDeviceTypeValue()) && statResponse.vacationHold != null) {
                DateRange range = new DateRange();
                range.end = AlertsDataSource.parseDate(statResponse.vacationHold.vacationEnd);
                range.start = AlertsDataSource.parseDate(statResponse.vacationHold.vacationStart);
                range.days = statResponse.vacationHold.vacationHoldDays;
                range.enabled = statResponse.vacationHold.enabled;
                t.dateRange = range;
            }
            if (statResponse.mHotWaterResponse != null) {
                // The hot water settings object is created once and reused, so later responses
                // update the same instance. When the response has no hot water data, the object is
                // dropped.
                if (t.zoneConfig == null) {
                    t.zoneConfig = new DhwSettings(t);
                }
                HotWaterResponse dhwDeviceStatusResults = statResponse.mHotWaterResponse;
                t.zoneConfig.visible = statResponse.isAlive;
                if (dhwDeviceStatusResults.mDhwResponse.mGeoBoostEnabled != null) {
                    t.zoneConfig.boostEnabled = dhwDeviceStatusResults.mDhwResponse.mGeoBoostEnabled;
                }
                if (dhwDeviceStatusResults.mDhwResponse.mVacationHoldResponse != null) {
                    t.zoneConfig.dhwActive = dhwDeviceStatusResults.mDhwResponse.mVacationHoldResponse.enabled;
                }
                t.zoneConfig.nextTime = dhwDeviceStatusResults.mDhwResponse.mNextPeriodTime;
                // A response without the flag leaves the schedule enabled.
                t.zoneConfig.scheduleEnabled = !Boolean.FALSE.equals(dhwDeviceStatusResults.mDhwResponse.mScheduleEnabled);
                // State is On only when the reported hot water state equals On; a null or any
                // other state gives Off.
                t.zoneConfig.state = dhwDeviceStatusResults.mDhwResponse.mHotWaterState != null ? OnOffState.On.equals(dhwDeviceStatusResults.mDhwResponse.mHotWaterState) ? schedule2.ToggleState.On : schedule2.ToggleState.Off : schedule2.ToggleState.Off;
                t.zoneConfig.mode = dhwDeviceStatusResults.mDhwResponse.mStatus;
                String dhwName = AppContext.instance.getContext().getString(R.string.dhw_device_name);
                SortableCard hotWaterDevice = t.zoneConfig;
                hotWaterDevice.name = dhwName;
                hotWaterDevice.resolvedName = statResponse.name;
            } else {
                t.zoneConfig = null;
            }
            if (statResponse.groupsResponse != null) {
                // The map is keyed by group id, so duplicate ids collapse to one entry. When
                // groups are absent, the previous map stays.
                HashMap hashMap = new HashMap();
                for (DeviceGroupResponse deviceGroupResponse : statResponse.groupsResponse) {
                    hashMap.put(deviceGroupResponse.groupId, new SensorId(deviceGroupResponse.groupId));
                }
                t.scheduleMap = hashMap;
            }
            List<StatFaultResponse> faultResponse = statResponse.thermostatFaults;
            List<DeviceKey> faultModelList = t.pendingUpdates;
            if (faultResponse != null) {
                // The fault list is cleared on every response. It is refilled only for STORM
                // devices, and only with the four listed alerts whose status is "Active" (any
                // case); every other device ends up with an empty list.
                faultModelList.clear();
                for (StatFaultResponse fault : faultResponse) {
                    if (DeviceType2.STORM == t.deviceType && ((FaultType.ALERT_HP_FAILURE == FaultType.getFault(fault.alert) || FaultType.ALERT_THERMOSTAT_MEMORY_ERROR == FaultType.getFault(fault.alert) || FaultType.ALERT_INTERNAL_HUM_TEMP_FAILURE == FaultType.getFault(fault.alert) || FaultType.ALERT_THERMOSTAT_INTERNAL_SENSOR_FAILURE == FaultType.getFault(fault.alert)) && "Active".equalsIgnoreCase(fault.status))) {
                        if (FaultType.ALERT_THERMOSTAT_MEMORY_ERROR == FaultType.getFault(fault.alert) || FaultType.ALERT_THERMOSTAT_INTERNAL_SENSOR_FAILURE == FaultType.getFault(fault.alert) || FaultType.ALERT_INTERNAL_HUM_TEMP_FAILURE == FaultType.getFault(fault.alert)) {
                            // The three sensor and memory alerts are stored with 1, and the heat
                            // pump failure with 2.
                            faultModelList.add(new DeviceKey(FaultType.getFaultText(fault.alert), 1));
                        } else if (FaultType.ALERT_HP_FAILURE == FaultType.getFault(fault.alert)) {
                            faultModelList.add(new DeviceKey(FaultType.getFaultText(fault.alert), 2));
                        }
                    }
                }
            } else {
                faultModelList.clear();
            }
            String zoneMode = statResponse.priorityType;
            if (zoneMode != null) {
                t.currentSchedule = new PriorityLeverSelection(PriorityLever.getPriorityLeverFor(zoneMode));
            }
            if (statResponse.userDefinedDeviceName != null) {
                // TCC RedLink devices get the MAC ID prepended to the user name, with no separator
                // between them.
                if (DeviceType2.isTCCRedLinkDevice(t.deviceType.getDeviceTypeValue())) {
                    t.name = statResponse.macID + statResponse.userDefinedDeviceName;
                } else {
                    t.name = statResponse.userDefinedDeviceName;
                }
            }
            try {
                if (statResponse.temperatureBalancing == null || statResponse.temperatureBalancing.switchPosition == null) {
                    t.deviceInfo = null;
                } else {
                    // The switch position is converted by enum name. An unknown name throws and is
                    // caught below, which clears the setting.
                    AutoOffSetting autoOffSetting = AutoOffSetting.valueOf(statResponse.temperatureBalancing.switchPosition);
                    if (autoOffSetting == null) {
                        t.deviceInfo = null;
                    } else {
                        t.deviceInfo = autoOffSetting;
                    }
                }
            } catch (Exception e2) {
                Logger2.logException("StatDeviceLogic", "temperatureBalancing parse issue, e: " + e2.getMessage(), e2);
                t.deviceInfo = null;
            }
            try {
                // A response without freeze protection keeps the previous settings; only a failure
                // while building them clears them.
                if (statResponse.freezeProtection != null) {
                    FreezeProtection freezeProtection = statResponse.freezeProtection;
                    t.activeCallback = new FreezeProtectionSettings(freezeProtection.configured, freezeProtection.active, freezeProtection.lowLimitDegrees);
                }
            } catch (Exception e3) {
                Logger2.logException("StatDeviceLogic", "freezeProtection parse issue, e: " + e3.getMessage(), e3);
                t.activeCallback = null;
            }
        }
    }

    /**
     * Maps a hold type to the one matching the schedule's trigger. For example, PERMENANT_HOLD
     * with Geofence gives TEMPORARY_HOLD. HOLD_UNTIL, TEMPORARY_HOLD or FOLLOWING_SCHEDULE with
     * Timed gives HOLD_UNTIL. Any other trigger returns the input unchanged.
     */
    public final HoldType resolveHoldType(ScheduleType triggerType, HoldType holdType) {
        switch (holdType) {
            case VACATION_HOLD:
                return HoldType.VACATION_HOLD;
            case PERMENANT_HOLD:
                if (triggerType == ScheduleType.Timed) {
                    holdType = HoldType.PERMENANT_HOLD;
                } else if (triggerType == ScheduleType.Geofence) {
                    holdType = HoldType.TEMPORARY_HOLD;
                }
                return holdType;
            case NO_SCHEDULE:
                return HoldType.NO_SCHEDULE;
            case SCHEDULE_OFF:
                return HoldType.SCHEDULE_OFF;
            default:
                if (triggerType == ScheduleType.Timed) {
                    holdType = HoldType.HOLD_UNTIL;
                } else if (triggerType == ScheduleType.Geofence) {
                    holdType = HoldType.TEMPORARY_HOLD;
                }
                return holdType;
        }
    }

    /**
     * Sends a new setpoint for the device's current mode, with this object as the request
     * callback. A null temperature is logged and ignored. A vacation hold on a non-TCC device goes
     * to VacationHoldLogic; every other case sends a heat, cool or auto request.
     */
    public final void sendSetpoint(ThermostatDevice t, Temperature tempValue, HoldType holdType, LyricTime nextPeriod, GraniteRestFacade v1Api) {
        app.model3.TemperatureUnit unit;
        if (tempValue == null) {
            Logger2.error("Temperature can't be null");
            return;
        }
        LocationModel location = t.category;
        if (t.holdType != HoldType.VACATION_HOLD || DeviceType2.isTCCDevice(t.deviceType.getDeviceTypeValue())) {
            // The temperature is rounded for the device's type and unit before it is stored
            // locally or sent.
            Temperature newSetpoint = ProgressDialogs.roundForDevice(t.deviceType, t.temperatureUnit, tempValue);
            if (t.temperatureUnit == TemperatureUnit.Fahrenheit) {
                unit = app.model3.TemperatureUnit.Fahrenheit;
            } else {
                unit = app.model3.TemperatureUnit.Celsius;
            }
            HoldSetting holdType2 = toHoldType(holdType);
            // An explicit next period wins. Otherwise getHoldUntilText supplies a time only for
            // HoldUntil, so other hold settings send no time.
            String holdUntilTime = nextPeriod != null ? nextPeriod.formatTime(true) : getHoldUntilText(holdType2, t);
            // Auto-capable modes send both setpoints in one request, with the base Heat or Cool as
            // the system mode. The unit is omitted when the hold setting is NoHold.
            if (FeatureFlags.isAutoSupported(t.heatCoolMode)) {
                SystemMode systemMode = SystemMode.valueOf(toBaseStatMode(t.heatCoolMode).name());
                Float heatSetpoint = getSetpointValue(t, true, holdType2, ProgressDialogs.roundForDevice(t.deviceType, t.temperatureUnit, t.heatLowSetpoint));
                Float coolSetpoint = getSetpointValue(t, true, holdType2, ProgressDialogs.roundForDevice(t.deviceType, t.temperatureUnit, t.coolLowSetpoint));
                String autoHoldUntilTime;
                if (nextPeriod != null) {
                    autoHoldUntilTime = nextPeriod.formatTime(true);
                } else {
                    autoHoldUntilTime = getHoldUntilText(holdType2, t);
                }
                AutoSetpointWithStatus autoSetpointWithStatus = new AutoSetpointWithStatus(heatSetpoint, coolSetpoint, holdType2, autoHoldUntilTime, systemMode, holdType2 == HoldSetting.NoHold ? null : unit);
                LyricTime holdUntil = holdUntilTime != null ? new LyricTime(holdUntilTime) : null;
                Boolean autoChangeover = (Boolean) t.statusHolder.model.serviceUuid;
                // With auto changeover on, the side that is not being edited is clamped to keep
                // the deadband. The request above has already captured its Float values, so these
                // lines change only the local setpoints.
                switch (toBaseStatMode(t.heatCoolMode)) {
                    case Cool:
                        if (autoChangeover != null && autoChangeover) {
                            t.heatLowSetpoint = clampSetpoints(t.heatCoolMode, t.heatLowSetpoint, t.coolLowSetpoint);
                        }
                        break;
                    case Heat:
                        if (autoChangeover != null && autoChangeover) {
                            t.coolLowSetpoint = clampSetpoints(t.heatCoolMode, t.heatLowSetpoint, t.coolLowSetpoint);
                        }
                        break;
                    default:
                        break;
                }
                // A vacation hold is never replaced from here; otherwise the new hold type and
                // hold-until time are stored locally before the request goes out.
                if (HoldType.VACATION_HOLD != t.holdType) {
                    t.holdType = holdType;
                    t.coolRangeLimits = holdUntil;
                } else {
                    Logger2.error("Adhoc State can't be Vacation Hold");
                }
                // locationId is parsed as an int for the request.
                v1Api.putAutoModeSetpointV2(new AutoSetpointRequest(Integer.parseInt(location.locationId), t.deviceId, autoSetpointWithStatus), this);
            } else {
                // Local state is updated first. The request then sends the rounded value, or null
                // when a non-TCC device has NoHold. Only base modes Heat and Cool send a request;
                // any other mode sends nothing.
                updateSetpoints(t, newSetpoint, holdType, holdUntilTime != null ? new LyricTime(holdUntilTime) : null);
                SetpointWithStatus setpointWithStatus = new SetpointWithStatus(getSetpointValue(t, false, holdType2, newSetpoint), holdType2, holdUntilTime, holdType2 == HoldSetting.NoHold ? null : unit);
                switch (toBaseStatMode(t.heatCoolMode)) {
                    case Heat:
                        v1Api.putHeatSetpointV2(new SetpointStatusSnapshot(Integer.parseInt(location.locationId), t.deviceId, setpointWithStatus), this);
                        break;
                    case Cool:
                        v1Api.putCoolsetpointV2(new SetpointStatusHolder(Integer.parseInt(location.locationId), t.deviceId, setpointWithStatus), this);
                        break;
                }
            }
            // Setpoint analytics are tracked for both the auto and single-setpoint paths, but not
            // for the vacation path.
            Analytics.instance.track(t.deviceId, ServerField.Setpoint);
            return;
        }
        VacationHoldLogic vacationHoldLogic = new VacationHoldLogic();
        SetpointFormatter vacationConfig = t.status;
        // The vacation path copies the device's current low setpoints into the vacation set points
        // and submits them with the location's weatherInfo. Without a vacation config, it only
        // logs a warning.
        if (vacationConfig != null) {
            TemperatureSetPoints setPoints = (TemperatureSetPoints) vacationConfig.model;
            setPoints.heatSetPoint = t.heatLowSetpoint;
            setPoints.coolSetPoint = t.coolLowSetpoint;
            vacationHoldLogic.requestChangeVacationSettings(PriorityType.TEMP, t.deviceId, location.weatherInfo, vacationConfig, null, null, v1Api);
        } else {
            Logger2.warn("StatVacationLogic", "Setpoint change invalid as vacation is turned off or not available");
        }
    }

    /**
     * Applies a new setpoint locally for the base mode. With auto changeover on, which is
     * serviceUuid from applyStatDeviceResponse, the opposite setpoint is pushed to keep the
     * deadband. Modes other than Heat and Cool change no setpoint but still update the hold.
     */
    public final void updateSetpoints(ThermostatDevice t, Temperature tempValue, HoldType holdType, LyricTime nextPeriod) {
        switch (toBaseStatMode(t.heatCoolMode)) {
            case Heat:
                if (t.statusHolder.model.serviceUuid != null && ((Boolean) t.statusHolder.model.serviceUuid).booleanValue()) {
                    t.coolLowSetpoint = clampSetpoints(t.heatCoolMode, tempValue, t.coolLowSetpoint);
                }
                t.heatLowSetpoint = tempValue;
                break;
            case Cool:
                if (t.statusHolder.model.serviceUuid != null && ((Boolean) t.statusHolder.model.serviceUuid).booleanValue()) {
                    t.heatLowSetpoint = clampSetpoints(t.heatCoolMode, t.heatLowSetpoint, tempValue);
                }
                t.coolLowSetpoint = tempValue;
                break;
        }
        // A vacation hold is never overwritten here; otherwise the hold type and hold-until time
        // passed in are stored.
        if (HoldType.VACATION_HOLD != t.holdType) {
            t.holdType = holdType;
            t.coolRangeLimits = nextPeriod;
            return;
        }
        Logger2.error("Adhoc State can't be Vacation Hold");
    }

    /**
     * Keeps heat and cool setpoints at least the deadband apart; in cool mode the heat setpoint
     * is moved, in heat mode the cool setpoint.
     */
    public final Temperature clampSetpoints(ThermostatMode mode, Temperature heat, Temperature cool) {
        // The deadband and allowed modes come from the registry's receiver device, not from an
        // argument, and a missing device or a null setpoint returns null.
        ThermostatDevice t = (ThermostatDevice) DeviceRegistry.instance.receiver;
        if (t == null || heat == null || cool == null) {
            return null;
        }
        float deadband = t.humidityTarget;
        switch (mode) {
            case Cool:
            case AutoCool:
            case Cool_Trans:
            case AutoCool_Trans:
                if (!t.scheduleList.contains(ThermostatMode.Heat)) {
                    return null;
                }
                // The passed Temperature object is changed in place and returned. For example,
                // with deadband 2, heat 74 and cool 75 in Cool mode, 74 + 2 > 75, so heat becomes
                // 73. This branch returns null when the device has no Heat mode.
                if (heat.degrees + deadband > cool.degrees) {
                    heat.degrees = cool.degrees - deadband;
                }
                return heat;
            case Heat:
            case AutoHeat:
            case Heat_Trans:
            case AutoHeat_Trans:
                if (!t.scheduleList.contains(ThermostatMode.Cool)) {
                    return null;
                }
                // With deadband 2, heat 72 and cool 73 in Heat mode, 73 - 2 < 72, so cool becomes
                // 74 and that same object is returned. This branch returns null when the device
                // has no Cool mode.
                if (cool.degrees - deadband < heat.degrees) {
                    cool.degrees = heat.degrees + deadband;
                }
                return cool;
            default:
                return null;
        }
    }

    /**
     * Only HoldUntil gets a time. It comes from StatApiLayer.computeHoldUntil for this device and
     * is formatted with formatTime(true); a null result gives null.
     */
    public final String getHoldUntilText(HoldSetting holdType, ThermostatDevice t) {
        if (holdType != HoldSetting.HoldUntil) {
            return null;
        }
        LyricTime temp = StatApiLayer.computeHoldUntil(t.deviceId);
        return temp != null ? temp.formatTime(true) : null;
    }

    /**
     * Collapses the variants to their base mode. For example, Cool_Trans and AutoCool give Cool,
     * while EmergencyHeat and AutoHeat_Trans give Heat. Off and other modes are returned
     * unchanged.
     */
    public final ThermostatMode toBaseStatMode(ThermostatMode mode) {
        switch (mode) {
            case Heat:
            case AutoHeat:
            case Heat_Trans:
            case AutoHeat_Trans:
            case EmergencyHeat:
                return ThermostatMode.Heat;
            case Cool:
            case AutoCool:
            case Cool_Trans:
            case AutoCool_Trans:
                return ThermostatMode.Cool;
            default:
                return mode;
        }
    }

    @Override
    public final void onData(EmptyResponse data) {
        // A DeviceResponse is sent to TitanDeviceMapper or to applyStatDeviceResponse, chosen by
        // device type. The cast to the matching response class depends on that type. In both
        // branches the refreshed device is then posted on the EventBus.
        if (data instanceof DeviceResponse) {
            DeviceResponse deviceResponse = (DeviceResponse) data;
            ThermostatDevice t2 = (ThermostatDevice) DeviceRegistry.instance.getDevice(deviceResponse.deviceID);
            if (DeviceType2.isTitanSupportedDevice(t2.deviceType)) {
                TitanDeviceMapper.applyTitanResponse(t2, (StatTitanDeviceResponse) data);
            } else {
                applyStatDeviceResponse(t2, (StatDeviceResponse) data);
            }
            Logger2.debug("StatDeviceLogic", "https:// BaseObserver onData....DeviceResponse");
            EventBus.instance.postDevice(t2);
        } else if (data instanceof StatDeviceResult) {
            // A StatDeviceResult wraps the status response, which always goes through
            // applyStatDeviceResponse.
            StatDeviceResponse statDeviceResponse = ((StatDeviceResult) data).response;
            ThermostatDevice t3 = (ThermostatDevice) DeviceRegistry.instance.getDevice(statDeviceResponse.deviceID);
            applyStatDeviceResponse(t3, statDeviceResponse);
            Logger2.debug("StatDeviceLogic", "https:// BaseObserver onData....GetStatDeviceStatusResponseModel");
            EventBus.instance.postDevice(t3);
        }
    }

    @Override
    public final void onError(HasReadableName p0, ErrorResponse errorResponse) {
        LyricError message = AppHelper.buildLyricError(errorResponse, false);
        Logger2.verbose("[DIYREG-LOGIC]", "Response -> Code: " + message.mCode + ", Message: " + message.mMessage + ", apiType: " + p0);
        // Invitation failures with a view attached are handled here and return early. They are not
        // posted to the EventBus.
        if (p0 == ApiRequestType.CONTRACT_MODE_SEND_INVITATION_EMAIL) {
            InviteView inviteView = this.view;
            if (inviteView != null) {
                String mCode = message.mCode;
                Fragment fragment = (ContractorInvitationEmailFragment) inviteView;
                Logger2.verbose("[DIYREG-Install]", "Response -> Contractor Invitation Failure");
                String cta = CommonResponse.ERROR.toString();
                AmplitudeEventBase inviteEvent = SendInviteEvent.INSTANCE;
                if (cta != null) {
                    try {
                        // The SendInviteEvent properties record the error CTA. A JSON failure is
                        // only logged and does not stop the error handling.
                        inviteEvent.userProperties.put(ConsumerAttributeKey.CTA.toString(), cta);
                    } catch (JSONException e) {
                        LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
                    }
                }
                // The progress dialog is dismissed before either the error dialog or the toast is
                // shown.
                ProgressDialogs.dismiss();
                if (mCode != null) {
                    PlatformErrorCode errorCode = PlatformErrorCode.COMFORT_CONTRACTOR_MODE_ERROR;
                    // Only the contractor mode error code (compared ignoring case) shows a dialog
                    // that cannot be cancelled, and only while the fragment is attached to an
                    // activity. Any other code, or a null code, falls through to the failure
                    // toast.
                    if (errorCode.getCode().equalsIgnoreCase(mCode)) {
                        String title = errorCode.getTitle();
                        String errorMessage = errorCode.getMessage();
                        if (fragment.getActivity() != null) {
                            DialogParams params = new DialogParams();
                            params.title = title;
                            params.message = errorMessage;
                            params.buttons = new DialogButton(fragment.getString(R.string.err_dialog_ok), null, null);
                            MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
                            dialog.setCancelable(false);
                            dialog.dialogListener = new DialogClickDispatcher(fragment, 4, dialog);
                            dialog.show(fragment.getActivity().getSupportFragmentManager(), "name_error", true);
                        }
                        errorCode.getMessage();
                        return;
                    }
                }
                Logger2.getAppContext().getString(R.string.fragment_diy_seamless_send_invitation_failure_toast);
                ToastUtils.showLongToast(fragment.getString(R.string.fragment_diy_seamless_send_invitation_failure_toast));
                return;
            }
        }
        // Other errors are logged and posted on the EventBus, followed by the registry's current
        // receiver device, as onData posts a device after a response.
        Logger2.error(message.mMessage);
        Logger2.debug("StatDeviceLogic", "https:// BaseObserver onError....");
        EventBus eventBus = EventBus.instance;
        eventBus.postError(message);
        eventBus.postDevice((SortableCard) DeviceRegistry.instance.receiver);
    }

    @Override
    public final void onSuccess(HasReadableName action) {
        // An invitation success with a view attached dismisses the progress dialog. It then either
        // toasts and cancels the DIY flow, or stores the entered email and moves to the next step.
        // Which one happens depends on the setup state's device variant and device type.
        if (action == ApiRequestType.CONTRACT_MODE_SEND_INVITATION_EMAIL) {
            InviteView inviteView = this.view;
            if (inviteView != null) {
                ContractorInvitationEmailFragment contractorInvitationEmailFragment = (ContractorInvitationEmailFragment) inviteView;
                Logger2.info("[DIYREG-Install]", "Response -> Contractor Invitation Success");
                ProgressDialogs.dismiss();
                DiySetupState diySetupState = DiySetupState.mSharedInstance;
                if (!"FlyCatcher_NA".equalsIgnoreCase(diySetupState.mDeviceVariant) && !DeviceType2.STORM.getDeviceTypeValue().equalsIgnoreCase(diySetupState.mDeviceType)) {
                    ToastUtils.showLongToast(contractorInvitationEmailFragment.getString(R.string.fragment_diy_seamless_send_invitation_success_toast));
                    contractorInvitationEmailFragment.onDIYCanceled();
                } else {
                    diySetupState.mCustomerEmailId = contractorInvitationEmailFragment.emailField.getText().toString();
                    Logger2.info("[DIYREG-Install]", "Action -> Auto Next");
                    contractorInvitationEmailFragment.navigateToNext();
                }
                WifiSession wifiSession = WifiSession.instance;
                // A connected session is marked disconnected, and contractor mode is switched off
                // in shared preferences.
                if (wifiSession.connected) {
                    wifiSession.connected = false;
                    SharedPrefManager.getInstance().setContractorMode(false);
                }
                TaggedEvent instance;
                // The tracker is created lazily under the class lock, so concurrent callers share
                // one instance.
                synchronized (ContractorInvitationTracker.class) {
                    if (ContractorInvitationTracker.mInstance == null) {
                        ContractorInvitationTracker.mInstance = new ContractorInvitationTracker();
                    }
                    instance = ContractorInvitationTracker.mInstance;
                }
                try {
                    // The timestamp difference is divided by 1000 before the cast to int. For
                    // example, 90500 ms gives 90 seconds.
                    int timeElapsed = (int) ((System.currentTimeMillis() - instance.timestamp) / 1000);
                    instance.tags.put(ContractorKey.CONTRACTOR_INVITATION_DURATION, String.valueOf(timeElapsed));
                    instance.tags.put(ContractorKey.EMAIL_PREVIEWED, LocationStepValue.NO.toString());
                    // A tagging failure is only logged and does not stop the invite event that
                    // follows.
                    instance.tagEvent();
                } catch (Exception e) {
                    Logger2.warnWithException("Cannot tag Weather Event", e);
                }
                AmplitudeEventBase sendInviteEvent = SendInviteEvent.INSTANCE;
                String string = contractorInvitationEmailFragment.emailField.getText().toString();
                if (string != null) {
                    try {
                        // The entered email and the SENT CTA are added to the SendInviteEvent
                        // properties before the device properties are set and the event is
                        // tracked.
                        sendInviteEvent.userProperties.put(ConsumerAttributeKey.EMAIL_ID.toString(), string);
                    } catch (JSONException e) {
                        LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
                    }
                }
                String string2 = SentValue.SENT.toString();
                if (string2 != null) {
                    try {
                        sendInviteEvent.userProperties.put(ConsumerAttributeKey.CTA.toString(), string2);
                    } catch (JSONException e) {
                        LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
                    }
                }
                sendInviteEvent.setDeviceProperties();
                sendInviteEvent.trackEventWithProperties(sendInviteEvent.userProperties);
            }
        } else if (action == ThermostatCommand.PUT_MODE) {
            // A mode change is followed up on the main thread after a 3000 ms delay instead of
            // posting the device right away.
            new Handler(Looper.getMainLooper()).postDelayed(new androidx.activity.PostedWork(28, this), 3000L);
        } else {
            // Any other successful action posts the registry's current receiver device on the
            // EventBus.
            ThermostatDevice t = (ThermostatDevice) DeviceRegistry.instance.receiver;
            Logger2.debug("StatDeviceLogic", "https:// BaseObserver onSuccess....");
            EventBus.instance.postDevice(t);
        }
    }
}
