/*
 * Builds the properties for an HVAC mode change event from a thermostat held in a shared static
 * field. bindDevice stores the device and copies its name, card type, setpoints and
 * schedule-dependent values into the shared instance's properties. It then derives the old mode
 * label, the override status and the humidity values from that same stored device.
 * updateSuperProperties starts every key at not applicable, so any key bindDevice skips keeps that
 * placeholder. toModeString turns a given mode into the same labels that getCurrentMode gives for
 * the device's present mode.
 */
package app.analytics5;

import thermostat.ThermostatChecks;
import org.json.JSONException;
import org.json.JSONObject;

import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.utils.Temperature;
import app.event.rebate.CommonResponse;
import app.card.SortableCard;
import app.analytics6.EventLabel;
import app.thermostat.model.ThermostatMode;
import app.deviceflow.LogUtils;
import app.model.DeviceType2;
import app.schedule.HoldType;
import app.analytics3.StatApiLayer;
import support.Preconditions;
import thermostat.ThermostatDevice;
import app.analytics.device.AmplitudeEventBase;
import app.lyric.util.AppHelper;

public final class ChangedHvacModeEvent extends AmplitudeEventBase {
    public static final ChangedHvacModeEvent INSTANCE = new ChangedHvacModeEvent();
    /**
     * Static and shared by every reader in this class. bindDevice sets it, and getCurrentMode,
     * getOverrideStatus and putHumidities read it, so they describe whichever device was bound
     * last.
     */
    public static ThermostatDevice currentDevice;

    /**
     * Folds each mode and its transitional variant into one label. For example, Heat_Trans gives
     * the same value as Heat, and all five auto variants give the auto label. Any other mode falls
     * to not applicable. A null argument throws NullPointerException when the switch reads it.
     */
    public static String toModeString(ThermostatMode changedMode) {
        String response;
        switch (changedMode) {
            case Auto:
            case AutoCool:
            case AutoHeat:
            case AutoCool_Trans:
            case AutoHeat_Trans:
                response = ScheduleValue.STR_AUTO.toString();
                break;
            case Off:
                response = ScheduleValue.MODE_OFF.toString();
                break;
            case Cool:
            case Cool_Trans:
                response = ScheduleValue.MODE_COOL.toString();
                break;
            case EmergencyHeat:
            case EmergencyHeat_Trans:
                response = ScheduleValue.MODE_EM_HEAT.toString();
                break;
            case Heat:
            case Heat_Trans:
                response = ScheduleValue.MODE_HEAT.toString();
                break;
            default:
                response = CommonResponse.NOT_APPLICABLE.toString();
                Preconditions.checkNotNullWithMessage(response, "NOT_APPLICABLE.toString()");
                break;
        }
        return response;
    }

    /**
     * Reads the mode from the bound device and turns its ordinal into a case number through
     * ModeSwitchMap. A missing device or mode gives -1, and a mode with no table entry gives 0;
     * both reach the default and report not applicable. For example, Cool_Trans maps to 2 and
     * reports the cool label.
     */
    public final String getCurrentMode() {
        String response;
        ThermostatDevice thermostatDevice = currentDevice;
        ThermostatMode mode = thermostatDevice != null ? thermostatDevice.heatCoolMode : null;
        switch (mode == null ? -1 : ModeSwitchMap.$SwitchMap$hvac$ThermostatMode[mode.ordinal()]) {
            case 1:
            case 2:
                response = ScheduleValue.MODE_COOL.toString();
                break;
            case 3:
            case 4:
                response = ScheduleValue.MODE_EM_HEAT.toString();
                break;
            case 5:
            case 6:
                response = ScheduleValue.MODE_HEAT.toString();
                break;
            case 7:
                response = ScheduleValue.MODE_OFF.toString();
                break;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                response = ScheduleValue.STR_AUTO.toString();
                break;
            default:
                response = CommonResponse.NOT_APPLICABLE.toString();
                Preconditions.checkNotNullWithMessage(response, "NOT_APPLICABLE.toString()");
                break;
        }
        return response;
    }

    /**
     * Reports not applicable unless ThermostatChecks.isTccCapable accepts the device type. When
     * StatApiLayer.isOptOutable accepts the device id, the result is always the savings-event
     * status, whatever the hold type.
     */
    public final String getOverrideStatus() {
        String response;
        String deviceId;
        SortableCard thermostatDevice = currentDevice;
        HoldType holdType = null;
        // With no bound device, a null type is passed to isTccCapable, and its answer alone
        // decides whether the later steps run.
        if (!ThermostatChecks.isTccCapable(thermostatDevice != null ? thermostatDevice.deviceType : null)) {
            String notApplicable = CommonResponse.NOT_APPLICABLE.toString();
            Preconditions.checkNotNullWithMessage(notApplicable, "NOT_APPLICABLE.toString()");
            return notApplicable;
        }
        SortableCard thermostatDevice2 = currentDevice;
        if (thermostatDevice2 != null) {
            deviceId = thermostatDevice2.deviceId;
        } else {
            deviceId = null;
        }
        // The hold type decides the status only when this check rejects the device id. With no
        // bound device the id passed is null.
        if (!StatApiLayer.isOptOutable(deviceId)) {
            ThermostatDevice thermostatDevice3 = currentDevice;
            if (thermostatDevice3 != null) {
                holdType = thermostatDevice3.holdType;
            }
            // HOLD_STATE_MAP turns the hold type's ordinal into a case number. Cases 3 and 4 both
            // report a temporary hold. A null hold type (-1), or any number outside 1 to 7,
            // reports not applicable.
            switch (holdType == null ? -1 : ThermostatSwitchMaps.HOLD_STATE_MAP[holdType.ordinal()]) {
                case 1:
                    response = ScheduleValue.STATUS_VACATION_HOLD.toString();
                    break;
                case 2:
                    response = ScheduleValue.STATUS_PERMANENT_HOLD.toString();
                    break;
                case 3:
                case 4:
                    response = ScheduleValue.STATUS_TEMP_HOLD.toString();
                    break;
                case 5:
                    response = ScheduleValue.STATUS_NO_SCHEDULE.toString();
                    break;
                case 6:
                    response = ScheduleValue.STATUS_FOLLOWING.toString();
                    break;
                case 7:
                    response = ScheduleValue.STATUS_SCHEDULE_OFF.toString();
                    break;
                default:
                    response = CommonResponse.NOT_APPLICABLE.toString();
                    Preconditions.checkNotNullWithMessage(response, "NOT_APPLICABLE.toString()");
                    break;
            }
        } else {
            response = ScheduleValue.STATUS_SAVINGS_EVENT.toString();
        }
        return response;
    }

    /**
     * Stores the device first, so the mode, override and humidity helpers at the end read this
     * device. Each optional value is written only when non-null; otherwise the placeholder from
     * updateSuperProperties stays. Every write goes to INSTANCE's property object, whichever
     * instance the call is made on. A null device is stored and then throws NullPointerException
     * on the first field read, because only JSONException is caught.
     */
    public final void bindDevice(ThermostatDevice lDevice) {
        currentDevice = lDevice;
        try {
            String deviceName = lDevice.getDeviceName();
            if (deviceName != null) {
                INSTANCE.userProperties.put(ThermostatAttributeKey.DEVICE_TYPE.toString(), lDevice.getDeviceName());
            }
            CardType cardType = lDevice.card;
            String deviceClass = cardType != null ? cardType.getValue() : null;
            if (deviceClass != null) {
                INSTANCE.userProperties.put(ThermostatAttributeKey.DEVICE_CLASS.toString(), deviceClass);
            }
            Temperature heatSetpoint = lDevice.heatSetpoint;
            if (heatSetpoint != null) {
                // The heat setpoint's degrees go under the indoor temperature key, and the cool
                // setpoint's degrees go under the outdoor temperature key, each as a string.
                INSTANCE.userProperties.put(ThermostatAttributeKey.INDOOR_TEMP.toString(), String.valueOf(heatSetpoint.degrees));
            }
            Temperature coolSetpoint = lDevice.coolSetpoint;
            if (coolSetpoint != null) {
                INSTANCE.userProperties.put(ThermostatAttributeKey.OUTDOOR_TEMP.toString(), String.valueOf(coolSetpoint.degrees));
            }
            // Written only when the schedule list contains Heat and a heat low setpoint exists.
            // For example, a list holding only Cool and Off leaves the heat setpoint key not
            // applicable.
            if (lDevice.scheduleList != null && lDevice.scheduleList.contains(ThermostatMode.Heat) && lDevice.heatLowSetpoint != null) {
                INSTANCE.userProperties.put(ThermostatAttributeKey.HEAT_SETPOINT.toString(), String.valueOf(lDevice.heatLowSetpoint.degrees));
            }
            // The cool setpoint key follows the same rule, keyed on Cool and the cool low
            // setpoint.
            if (lDevice.scheduleList != null && lDevice.scheduleList.contains(ThermostatMode.Cool) && lDevice.coolLowSetpoint != null) {
                INSTANCE.userProperties.put(ThermostatAttributeKey.COOL_SETPOINT.toString(), String.valueOf(lDevice.coolLowSetpoint.degrees));
            }
            // A JSONException in any earlier put skips these two lines and putHumidities, leaving
            // the old mode, the override status and the humidity keys at their placeholders.
            INSTANCE.userProperties.put(ThermostatAttributeKey.OLD_HVAC_MODE.toString(), INSTANCE.getCurrentMode());
            INSTANCE.userProperties.put(ThermostatAttributeKey.OVERRIDE_STATUS.toString(), INSTANCE.getOverrideStatus());
            INSTANCE.putHumidities();
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Returns early for DeviceType2.Jasper and writes no humidity keys for it.
     */
    public final void putHumidities() {
        try {
            ThermostatDevice thermostatDevice = currentDevice;
            DeviceType2 deviceType = thermostatDevice != null ? thermostatDevice.deviceType : null;
            if (DeviceType2.Jasper == deviceType) {
                return;
            }
            if (currentDevice != null) {
                ThermostatDevice thermostatDevice2 = currentDevice;
                Preconditions.checkNotNull(thermostatDevice2);
                // The float cast only feeds the above-zero test. The stored value is the string
                // form of getMeasuredValue's own result, so a reading of 45 becomes "45". A
                // reading of zero or below leaves indoor humidity not applicable.
                float measuredValue = (float) thermostatDevice2.getMeasuredValue();
                if (measuredValue > 0.0f) {
                    JSONObject jSONObject = userProperties;
                    String thermostatAttributeKey = ThermostatAttributeKey.INDOOR_HUM.toString();
                    ThermostatDevice thermostatDevice3 = currentDevice;
                    jSONObject.put(thermostatAttributeKey, String.valueOf(thermostatDevice3 != null ? Integer.valueOf(thermostatDevice3.getMeasuredValue()) : null));
                }
            }
            ThermostatDevice thermostatDevice4 = currentDevice;
            Float lowSetpointLimit = thermostatDevice4 != null ? thermostatDevice4.lowSetpointLimit : null;
            Preconditions.checkNotNull(lowSetpointLimit);
            // The outdoor humidity key gets the low setpoint limit as a string only when it is
            // above zero. For example, 30.0 is stored as "30.0".
            if (lowSetpointLimit > 0.0f) {
                JSONObject jSONObject2 = userProperties;
                String thermostatAttributeKey2 = ThermostatAttributeKey.OUTDOOR_HUM.toString();
                ThermostatDevice thermostatDevice5 = currentDevice;
                jSONObject2.put(thermostatAttributeKey2, String.valueOf(thermostatDevice5 != null ? Float.valueOf(thermostatDevice5.lowSetpointLimit) : null));
            }
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    @Override // app.analytics.device.AmplitudeEventBase
    public final EventLabel getEvent() {
        return AnalyticsEventName.CHANGED_HVAC_MODE;
    }

    /**
     * Replaces the property object and sets all eleven keys to not applicable. These are the
     * fallbacks for every value bindDevice skips. bindDevice never writes HVAC_MODE, so it keeps
     * this placeholder unless some other caller sets it.
     */
    @Override // app.analytics.device.AmplitudeEventBase
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(ThermostatAttributeKey.HVAC_MODE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ThermostatAttributeKey.OLD_HVAC_MODE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ThermostatAttributeKey.OVERRIDE_STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ThermostatAttributeKey.HEAT_SETPOINT.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ThermostatAttributeKey.COOL_SETPOINT.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ThermostatAttributeKey.INDOOR_TEMP.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ThermostatAttributeKey.OUTDOOR_TEMP.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ThermostatAttributeKey.DEVICE_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ThermostatAttributeKey.DEVICE_CLASS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ThermostatAttributeKey.INDOOR_HUM.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ThermostatAttributeKey.OUTDOOR_HUM.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
