/*
 * Turns taps on thermostat feature menu entries into screen launches and analytics events for one
 * ThermostatFragment, and forwards temperature picks to that fragment. A menu entry arrives as a
 * ThermostatFeature constant name. RUNTIME opens the runtime screen at once; every other feature
 * is handled only when the thermostat passes a visibility and hold check. A handled feature may
 * first fill and send a singleton analytics event, then choose an Intent and, for some features, a
 * request code. Before the chosen screen opens, the fragment's setpoint is refreshed from its
 * temperature widget.
 */
package app.tasks2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import comfort.MenuItemClickListener;
import comfort.TemperatureSelectionListener;

import app.model.IdLabelPair;
import app.model.PromptConfig;
import app.model.SlotInfo;
import app.model.SettingType;
import app.model.DeviceType2;

import app.analytics.device.AmplitudeEventBase;
import app.analytics5.ViewedHumidificationEvent;
import app.analytics5.ViewedVentilationEvent;
import app.analytics5.HumidityAttributeKey;
import app.analytics5.DehumidificationViewedEvent;
import app.analytics5.VentilationAttributeKey;
import app.analytics5.VentilationCard;
import app.analytics5.SelectedRuntimeReport;
import app.analytics5.HvacModeAttributeKey;
import app.analytics5.ViewedHvacModeEvent;
import app.analytics5.HumidityAttribute;
import app.analytics5.VentilationAttribute;

import app.deviceflow.LogUtils;
import app.enummap.ThermostatSwitchMap;
import app.event.rebate.CommonResponse;
import app.model3.CirculationMode;
import app.runtime.StatDeviceLogic;
import app.schedule.HoldType;
import app.thermostat.model.ThermostatFeature;
import app.thermostat.model.ThermostatMode;
import app.util.fan.CommonUtils;
import schedule5.ToggleState;
import schedule5.ScheduleType;
import thermostat.ThermostatDevice;
import device.settings.DeviceState;
import logging.Logger2;

import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.activity.HumDehumActivity;
import com.honeywell.granite.comfortsolution.presentation.activity.HvacRuntimeActivity;
import com.honeywell.granite.comfortsolution.presentation.activity.PrimaryCardModeMenuListActivity;
import com.honeywell.granite.comfortsolution.presentation.activity.PrioritySelectionActivity;
import com.honeywell.granite.comfortsolution.presentation.activity.ScheduleActivity;
import com.honeywell.granite.comfortsolution.presentation.activity.SensorActivity;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;

/**
 * Both listener callbacks act on the one fragment passed in; the handler keeps no other state.
 */
public final class MenuActionHandler implements MenuItemClickListener, TemperatureSelectionListener {
    /**
     * Supplies the thermostat model, the hosting activity, the temperature widget and the launch
     * methods used below.
     */
    public final ThermostatFragment van;

    public MenuActionHandler(ThermostatFragment thermostatFragment) {
        this.van = thermostatFragment;
    }

    /**
     * Expects modeName to be the name of a ThermostatFeature constant; ThermostatFeature.valueOf
     * throws IllegalArgumentException for any other text.
     */
    @Override
    public final void onMenuItemClick(String modeName) {
        CardType card;
        String currentCategory;
        String nameOfOutDoorUnit;
        String title;
        // The fragment's static field is read here; its value is not used.
        int initialValue = ThermostatFragment.initialValue;
        Logger2.log("mOnMenuItemClickListener item clicked : " + modeName);
        // RUNTIME skips the visibility and hold checks and the setpoint refresh below: it tags the
        // runtime-report event with the device name and card value, sends it and opens the runtime
        // screen.
        if (ThermostatFeature.valueOf(modeName).equals(ThermostatFeature.RUNTIME)) {
            AmplitudeEventBase runtimeReport = SelectedRuntimeReport.INSTANCE;
            runtimeReport.putDeviceInfo(this.van.thermostat.getDeviceName(), this.van.thermostat.card.getValue());
            runtimeReport.trackEventWithProperties(runtimeReport.userProperties);
            this.van.startActivity(new Intent(this.van.getActivity(), HvacRuntimeActivity.class));
            return;
        }
        Intent nextScreen = null;
        // -1 means no request code, so the chosen screen is started without waiting for a result.
        int nextActivityCode = -1;
        // Nothing opens when the fragment is detached, because getActivity then returns null and
        // every intent below needs it as context.
        if (modeName != null && this.van.getActivity() != null) {
            ThermostatDevice thermostat = this.van.thermostat;
            // Features are handled only for a visible thermostat that is not on vacation hold; for
            // device types where isNewRegSupportedDevice is true, the thermostat must also be
            // hidden. Otherwise the tap does nothing.
            if (thermostat.visible && !thermostat.isVacationHold() && (!DeviceType2.isNewRegSupportedDevice(this.van.thermostat.deviceType) || this.van.thermostat.hidden)) {
                switch (ThermostatFeature.valueOf(modeName)) {
                    case MODE:
                        ViewedHvacModeEvent viewedHvacModeEvent = ViewedHvacModeEvent.INSTANCE;
                        ThermostatDevice thermostatDevice = this.van.thermostat;
                        // The device is stored in the event class's static field first; the null
                        // checks below read that field, not the local.
                        ViewedHvacModeEvent.currentDevice = thermostatDevice;
                        try {
                            if (thermostatDevice != null) {
                                viewedHvacModeEvent.userProperties.put(HvacModeAttributeKey.HVAC_MODE.toString(), ViewedHvacModeEvent.getCurrentModeName());
                            }
                            if (ViewedHvacModeEvent.currentDevice != null) {
                                viewedHvacModeEvent.userProperties.put(HvacModeAttributeKey.ALLOWED_MODE.toString(), viewedHvacModeEvent.getAllowedModes());
                            }
                            // Device name and card value fall back to null when no device is set;
                            // a JSONException from any put is logged, and the event is still sent
                            // with whatever was stored.
                            String deviceId = ViewedHvacModeEvent.currentDevice != null ? ViewedHvacModeEvent.currentDevice.getDeviceName() : null;
                            String cardValue = ViewedHvacModeEvent.currentDevice != null ? (card = ViewedHvacModeEvent.currentDevice.card) == null ? null : card.getValue() : null;
                            viewedHvacModeEvent.putDeviceInfo(deviceId, cardValue);
                        } catch (JSONException e) {
                            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
                        }
                        // The mode-view event is sent before the mode list intent is built.
                        viewedHvacModeEvent.trackEventWithProperties(viewedHvacModeEvent.userProperties);
                        ThermostatDevice thermostat2 = this.van.thermostat;
                        Context activity = this.van.getActivity();
                        Intent modeMenuIntent = new Intent(activity, PrimaryCardModeMenuListActivity.class);
                        // On a multi-IDU system the menu gets an auto-description title and the
                        // outdoor unit name, and the descriptions below are formatted with that
                        // name; otherwise both stay null.
                        boolean isMultipleIdu = StatDeviceLogic.isMultipleIduSystem(thermostat2);
                        String autoDescTitle = isMultipleIdu ? activity.getString(R.string.mode_auto_desc_title) : null;
                        if (isMultipleIdu) {
                            nameOfOutDoorUnit = StatDeviceLogic.getOutdoorUnitName(activity, thermostat2);
                        } else {
                            nameOfOutDoorUnit = null;
                        }
                        // Menu texts are read from the activity's resources once, before the
                        // per-mode loop.
                        String modeTitle = activity.getString(R.string.str_mode_title);
                        String modeInfo = activity.getString(R.string.mode_info);
                        String modeInfoTitle = activity.getString(R.string.mode_info_title);
                        // The extra info title exists only when an outdoor unit name was found; a
                        // non-empty name yields mode_info_desc formatted with it.
                        if (!TextUtils.isEmpty(nameOfOutDoorUnit)) {
                            title = activity.getString(R.string.mode_info_desc, nameOfOutDoorUnit);
                        } else {
                            title = null;
                        }
                        String name = thermostat2.name;
                        ArrayList arrayList = new ArrayList();
                        // One menu slot is built per mode in the thermostat's scheduleList, in
                        // list order.
                        Iterator<ThermostatMode> it = ((ArrayList<ThermostatMode>) thermostat2.scheduleList).iterator();
                        while (it.hasNext()) {
                            ThermostatMode next = it.next();
                            // A mode is marked as selected when it matches the current heat/cool mode.
                            boolean selected = false;
                            // The case numbers come from ThermostatSwitchMap's ordinal table; any
                            // number not listed here leaves the mode unselected.
                            switch (ThermostatSwitchMap.$SwitchMap$app$thermostat$model$ThermostatMode[next.ordinal()]) {
                                case 1:
                                    selected = thermostat2.heatCoolMode == ThermostatMode.Cool || thermostat2.heatCoolMode == ThermostatMode.Cool_Trans;
                                    break;
                                case 3:
                                    selected = thermostat2.heatCoolMode == ThermostatMode.EmergencyHeat;
                                    break;
                                case 4:
                                    selected = thermostat2.heatCoolMode == ThermostatMode.Heat || thermostat2.heatCoolMode == ThermostatMode.Heat_Trans;
                                    break;
                                case 6:
                                    selected = thermostat2.heatCoolMode == ThermostatMode.Off;
                                    break;
                                case 7:
                                    ThermostatMode heatCoolMode = thermostat2.heatCoolMode;
                                    selected = heatCoolMode == ThermostatMode.AutoHeat || heatCoolMode == ThermostatMode.AutoHeat_Trans
                                            || heatCoolMode == ThermostatMode.Auto
                                            || heatCoolMode == ThermostatMode.AutoCool || heatCoolMode == ThermostatMode.AutoCool_Trans;
                                    break;
                            }
                            int iconRes;
                            // Icons group the case numbers: 1, 2 and 10 get cool, 3 emergency
                            // heat, 4, 5 and 11 heat, and 7 to 9 auto; 6 or any other number gets
                            // off.
                            switch (ThermostatSwitchMap.$SwitchMap$app$thermostat$model$ThermostatMode[next.ordinal()]) {
                                case 1:
                                case 2:
                                case 10:
                                    iconRes = R.drawable.stat_mode_cool_selector;
                                    break;
                                case 3:
                                    iconRes = R.drawable.stat_mode_emergency_heat_selector;
                                    break;
                                case 4:
                                case 5:
                                case 11:
                                    iconRes = R.drawable.stat_mode_heat_selector;
                                    break;
                                case 6:
                                default:
                                    iconRes = R.drawable.stat_mode_off_selector;
                                    break;
                                case 7:
                                case 8:
                                case 9:
                                    iconRes = R.drawable.stat_mode_auto_selector;
                                    break;
                            }
                            int nameRes = CommonUtils.getModeNameRes(next);
                            int descriptionRes;
                            String description;
                            // Cool, heat and auto (cases 1, 4 and 7) use outdoor-unit descriptions
                            // on multi-IDU systems. Case 7 on a single-unit system falls through
                            // to the standard auto text, which every unlisted case number also
                            // gets.
                            switch (ThermostatSwitchMap.$SwitchMap$app$thermostat$model$ThermostatMode[next.ordinal()]) {
                                case 1:
                                    if (isMultipleIdu) {
                                        descriptionRes = R.string.mode_cool_desc;
                                    } else {
                                        descriptionRes = R.string.str_mode_cool_description;
                                    }
                                    break;
                                case 3:
                                    descriptionRes = R.string.str_mode_emergency_heat_description;
                                    break;
                                case 4:
                                    if (isMultipleIdu) {
                                        descriptionRes = R.string.mode_heat_desc;
                                    } else {
                                        descriptionRes = R.string.str_mode_heat_description;
                                    }
                                    break;
                                case 6:
                                    descriptionRes = R.string.str_mode_off_description;
                                    break;
                                case 7:
                                    if (isMultipleIdu) {
                                        descriptionRes = R.string.mode_auto_desc;
                                        break;
                                    }
                                    // falls through
                                default:
                                    descriptionRes = R.string.str_mode_auto_description;
                                    break;
                            }
                            // On multi-IDU systems the description is formatted with the outdoor
                            // unit name; other systems use the resource text as is.
                            if (isMultipleIdu) {
                                description = activity.getString(descriptionRes, nameOfOutDoorUnit);
                            } else {
                                description = activity.getString(descriptionRes);
                            }
                            int infoRes = 0;
                            String infoText;
                            int imageRes = CommonUtils.getModeImageRes(next);
                            // Blackbeard devices get a separate info text per mode: cases 2 and 5
                            // and any unlisted number use the auto info, and case 3 reuses the
                            // emergency heat description. Every other device repeats the
                            // description as its info text.
                            if (DeviceType2.Blackbeard.equals(thermostat2.deviceType)) {
                                switch (ThermostatSwitchMap.$SwitchMap$app$thermostat$model$ThermostatMode[next.ordinal()]) {
                                    case 1:
                                        infoRes = R.string.mode_cool_info;
                                        break;
                                    case 2:
                                    case 5:
                                    default:
                                        infoRes = R.string.mode_auto_info;
                                        break;
                                    case 3:
                                        infoRes = R.string.str_mode_emergency_heat_description;
                                        break;
                                    case 4:
                                        infoRes = R.string.mode_heat_info;
                                        break;
                                    case 6:
                                        infoRes = R.string.mode_off_info;
                                        break;
                                }
                                infoText = activity.getString(infoRes);
                            } else {
                                infoText = description;
                            }
                            // Each slot carries the mode's enum name, its icon, name and
                            // description, whether it is the current mode, and an info pair of
                            // mode image, info text and name.
                            arrayList.add(new SlotInfo(next.name(), iconRes, nameRes, description, selected, new IdLabelPair(imageRes, infoText, nameRes)));
                        }
                        // modeTitle fills both the first and the ninth argument and name is the
                        // thermostat's name; the three flags are always true here.
                        PromptConfig promptConfig = new PromptConfig(modeTitle, name, arrayList, true, true, true, autoDescTitle, modeInfo, modeTitle, modeInfoTitle, title);
                        // Tags the prompt as an HVAC mode setting before it is attached to the
                        // intent under BUNDLE_KEY_ACTION_SHEET_DATA.
                        promptConfig.listener = SettingType.HVAC_MODE;
                        modeMenuIntent.putExtra("BUNDLE_KEY_ACTION_SHEET_DATA", promptConfig);
                        nextScreen = modeMenuIntent;
                        // Request code 3 makes the mode list start for a result.
                        nextActivityCode = 3;
                        break;
                    case FAN:
                        // For fan, fan speed and ventilation the request code equals the settings
                        // kind passed to getSettingsIntent: 2, 4 and 5.
                        nextScreen = CommonUtils.getSettingsIntent(2, this.van.thermostat, this.van.getActivity());
                        nextActivityCode = 2;
                        break;
                    case FAN_SPEED:
                        nextScreen = CommonUtils.getSettingsIntent(4, this.van.thermostat, this.van.getActivity());
                        nextActivityCode = 4;
                        break;
                    case VENTILATION:
                        nextScreen = CommonUtils.getSettingsIntent(5, this.van.thermostat, this.van.getActivity());
                        nextActivityCode = 5;
                        // Ventilation fills two events. The viewed event is sent right away with
                        // the mode from manufacturerMask. The card event gets the same mode under
                        // both the old and current keys, plus a boost timer.
                        AmplitudeEventBase viewedVentilationEvent = ViewedVentilationEvent.INSTANCE;
                        viewedVentilationEvent.putDeviceInfo(this.van.thermostat.getDeviceName(), this.van.thermostat.card.getValue());
                        String ventilationModeName = this.van.thermostat.statusHolder.model.manufacturerMask.toString();
                        if (ventilationModeName != null) {
                            try {
                                viewedVentilationEvent.userProperties.put(VentilationAttribute.VENTILATION_MODE.toString(), ventilationModeName);
                            } catch (JSONException e) {
                                // A JSONException here is rethrown unchecked and ends the click
                                // handling, unlike the later puts, which are only logged.
                                throw rethrowUnchecked(e);
                            }
                        }
                        viewedVentilationEvent.trackEventWithProperties(viewedVentilationEvent.userProperties);
                        AmplitudeEventBase ventilationCard = VentilationCard.INSTANCE;
                        ventilationCard.putDeviceInfo(this.van.thermostat.getDeviceName(), this.van.thermostat.card.getValue());
                        // The mode and the boost timer both come from the device model's
                        // manufacturer fields.
                        String oldVentilationMode = this.van.thermostat.statusHolder.model.manufacturerMask.toString();
                        int boostTimer = this.van.thermostat.statusHolder.model.manufacturerId;
                        try {
                            if (oldVentilationMode != null) {
                                ventilationCard.userProperties.put(VentilationAttributeKey.OLD_VENTILATION_MODE.toString(), oldVentilationMode);
                                ventilationCard.userProperties.put(VentilationAttributeKey.VENTILATION_MODE.toString(), oldVentilationMode);
                            }
                            // A boost timer of 0 is stored as CommonResponse.NOT_APPLICABLE's
                            // string; any other value, such as 30, is stored as the number.
                            if (boostTimer == 0) {
                                ventilationCard.userProperties.put(VentilationAttributeKey.BOOST_TIMER.toString(), CommonResponse.NOT_APPLICABLE.toString());
                            } else {
                                ventilationCard.userProperties.put(VentilationAttributeKey.BOOST_TIMER.toString(), boostTimer);
                            }
                            // Both the normal path and the catch break out of the switch, so the
                            // settings intent is still launched.
                            break;
                        } catch (JSONException e) {
                            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
                            break;
                        }
                    case SCHEDULE:
                        // Schedule and sensor screens get no request code and open with
                        // startActivity.
                        nextScreen = new Intent(this.van.getActivity(), ScheduleActivity.class);
                        break;
                    case PRIORITY:
                        nextScreen = new Intent(this.van.getActivity(), PrioritySelectionActivity.class);
                        // The priority screen receives the current category: "Vacation" under
                        // vacation hold; empty when geofencing is off, the trigger state is None
                        // or there are no alarm settings; otherwise the alarm settings' state.
                        if (HoldType.VACATION_HOLD == this.van.thermostat.holdType) {
                            currentCategory = "Vacation";
                        } else if (ToggleState.OFF == this.van.thermostat.geofenceTrigger || ScheduleType.None == this.van.thermostat.triggerState || this.van.thermostat.alarmSettings == null) {
                            currentCategory = "";
                        } else {
                            currentCategory = this.van.thermostat.alarmSettings.state;
                        }
                        nextScreen.putExtra("com.honeywell.granite.comfortsolution.presentation.priority.CURRENT_CATEGORY", currentCategory);
                        nextScreen.putExtra("com.honeywell.granite.comfortsolution.presentation.priority.ACTION_BAR_SUBTITLE", this.van.thermostat.name);
                        // Request code 7 makes the priority screen start for a result.
                        nextActivityCode = 7;
                        break;
                    case HUMIDIFIER:
                        Intent humidifierIntent = new Intent(this.van.getActivity(), HumDehumActivity.class);
                        // The same HumDehumActivity serves both features; SHOW_HUMIDIFICATION is
                        // true here and false in the dehumidifier case.
                        humidifierIntent.putExtra("SHOW_HUMIDIFICATION", true);
                        AmplitudeEventBase viewedHumidificationEvent = ViewedHumidificationEvent.INSTANCE;
                        ThermostatDevice thermostatDevice2 = this.van.thermostat;
                        // The humidity state is read from statusHolder.model.name and is null when
                        // the device, its status holder or its model is missing; each property
                        // that needs it is then skipped or stored as null.
                        DeviceState deviceState = thermostatDevice2 == null || thermostatDevice2.statusHolder == null || thermostatDevice2.statusHolder.model == null ? null : (DeviceState) thermostatDevice2.statusHolder.model.name;
                        if (thermostatDevice2 != null) {
                            try {
                                // A negative measured humidity is clamped to 0, so -5 is reported
                                // as 0.
                                viewedHumidificationEvent.userProperties.put(HumidityAttribute.CURRENT_HUMIDITY.toString(), Math.max(0, thermostatDevice2.getMeasuredValue()));
                                if (deviceState != null) {
                                    viewedHumidificationEvent.userProperties.put(HumidityAttribute.TARGET_HUMIDITY.toString(), deviceState.holdType);
                                }
                                if (!(deviceState == null || deviceState.overrideTemp == null)) {
                                    viewedHumidificationEvent.userProperties.put(HumidityAttribute.FROST_INDEX.toString(), deviceState.overrideTemp.intValue());
                                }
                                // The window protection value comes from deviceState.temp, with a
                                // flag that is true for TCC device types and for HoneyBadger.
                                viewedHumidificationEvent.userProperties.put(HumidityAttribute.WINDOW_PROTECTION_LIMIT.toString(), (deviceState == null ? null : Double.valueOf(deviceState.temp(DeviceType2.isTCCDevice(thermostatDevice2.deviceType.getDeviceTypeValue()) || DeviceType2.HoneyBadger == thermostatDevice2.deviceType))));
                                if (deviceState != null) {
                                    viewedHumidificationEvent.userProperties.put(HumidityAttribute.MIN_HUMIDITY.toString(), deviceState.setpointMin);
                                }
                                if (deviceState != null) {
                                    viewedHumidificationEvent.userProperties.put(HumidityAttribute.MAX_HUMIDITY.toString(), deviceState.setpointMax);
                                }
                                // Enabled is YES only when the state's profile is
                                // CirculationMode.Auto; a missing state reports NO.
                                viewedHumidificationEvent.userProperties.put(HumidityAttribute.IS_ENABLED.toString(), CirculationMode.Auto == (deviceState == null ? null : deviceState.profile) ? CommonResponse.YES.toString() : CommonResponse.NO.toString());
                                viewedHumidificationEvent.putDeviceInfo(thermostatDevice2.getDeviceName(), thermostatDevice2.card.getValue());
                            } catch (JSONException e) {
                                LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
                            }
                        }
                        // The event is sent even when there is no thermostat and no properties
                        // were added here.
                        viewedHumidificationEvent.trackEventWithProperties(viewedHumidificationEvent.userProperties);
                        nextScreen = humidifierIntent;
                        break;
                    case DEHUMIDIFIER:
                        Intent dehumidifierIntent = new Intent(this.van.getActivity(), HumDehumActivity.class);
                        dehumidifierIntent.putExtra("SHOW_HUMIDIFICATION", false);
                        AmplitudeEventBase dehumidificationViewedEvent = DehumidificationViewedEvent.INSTANCE;
                        ThermostatDevice thermostatDevice3 = this.van.thermostat;
                        // Dehumidification reads its state from statusHolder.model.address and
                        // records the same humidity properties except frost index and window
                        // protection. Each is guarded on its own, so a missing device or card
                        // sends a null name or card value.
                        DeviceState deviceState2 = thermostatDevice3 == null || thermostatDevice3.statusHolder == null || thermostatDevice3.statusHolder.model == null ? null : (DeviceState) thermostatDevice3.statusHolder.model.address;
                        String deviceCardValue = null;
                        String deviceName = null;
                        try {
                            if (thermostatDevice3 != null) {
                                dehumidificationViewedEvent.userProperties.put(HumidityAttributeKey.CURRENT_HUMIDITY.toString(), Math.max(0, thermostatDevice3.getMeasuredValue()));
                            }
                            if (deviceState2 != null) {
                                dehumidificationViewedEvent.userProperties.put(HumidityAttributeKey.TARGET_HUMIDITY.toString(), deviceState2.holdType);
                            }
                            if (deviceState2 != null) {
                                dehumidificationViewedEvent.userProperties.put(HumidityAttributeKey.MIN_HUMIDITY.toString(), deviceState2.setpointMin);
                            }
                            if (deviceState2 != null) {
                                dehumidificationViewedEvent.userProperties.put(HumidityAttributeKey.MAX_HUMIDITY.toString(), deviceState2.setpointMax);
                            }
                            dehumidificationViewedEvent.userProperties.put(HumidityAttributeKey.IS_ENABLED.toString(), CirculationMode.Auto == (deviceState2 == null ? null : deviceState2.profile) ? CommonResponse.YES.toString() : CommonResponse.NO.toString());
                            if (thermostatDevice3 != null) {
                                deviceName = thermostatDevice3.getDeviceName();
                            }
                            if (!(thermostatDevice3 == null || thermostatDevice3.card == null)) {
                                deviceCardValue = thermostatDevice3.card.getValue();
                            }
                            dehumidificationViewedEvent.putDeviceInfo(deviceName, deviceCardValue);
                        } catch (JSONException e) {
                            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
                        }
                        dehumidificationViewedEvent.trackEventWithProperties(dehumidificationViewedEvent.userProperties);
                        nextScreen = dehumidifierIntent;
                        break;
                    case SENSOR:
                        nextScreen = new Intent(this.van.getActivity(), SensorActivity.class);
                        break;
                    default:
                        // Any feature without a case here is logged as invalid, and nothing opens.
                        Logger2.logTagged("r", modeName + " is not a valid feature");
                        break;
                }
                // Before the new screen opens, the widget's current temperature is pushed through
                // onSetpointChanged, the same call onTemperatureSelected makes.
                if (nextScreen != null) {
                    ThermostatFragment thermostatFragment = this.van;
                    thermostatFragment.onSetpointChanged(thermostatFragment.temperatureWidget.getCurrentTemp());
                    // A set request code means the fragment expects a result back; fan, fan speed,
                    // ventilation, mode and priority take this path.
                    if (nextActivityCode != -1) {
                        this.van.startActivityForResult(nextScreen, nextActivityCode);
                    } else {
                        this.van.startActivity(nextScreen);
                    }
                }
            }
        }
    }

    /**
     * Forwards a chosen temperature straight to the fragment's setpoint handler.
     */
    @Override // comfort.TemperatureSelectionListener
    public final void onTemperatureSelected(Temperature temperature) {
        int initialValue = ThermostatFragment.initialValue;
        this.van.onSetpointChanged(temperature);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception object propagates
        // unchanged. At the call site T is inferred as RuntimeException, and the RuntimeException
        // return type lets callers write throw so the compiler sees the path end.
        throw (T) thrown;
    }
}
