/*
 * Builds the setpoint-change analytics event for a thermostat. updateSuperProperties resets the
 * keys to the not-applicable text, except source, which gets the device card value.
 * updateFromThermostat stores the device in the static currentThermostat and copies its type,
 * class, temperatures and four derived labels. updateSetpoints writes heat and cool setpoints and
 * sends the event. getHvacMode, getFanMode and getFanSpeed derive their labels from
 * currentThermostat and return the not-applicable text while no device is stored. Because both
 * that field and INSTANCE are static, all callers share one device and one property object.
 */
package app.analytics5;

import thermostat.ThermostatChecks;
import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import com.honeywell.granite.framework.utils.Temperature;
import app.event.rebate.CommonResponse;
import app.model3.FanSpeed;
import app.thermostat.model.ThermostatMode;
import app.deviceflow.LogUtils;
import app.model.DeviceType2;
import org.json.JSONException;
import org.json.JSONObject;
import app.analytics3.StatApiLayer;
import support.Preconditions;
import thermostat.ThermostatDevice;
import app.lyric.util.AppHelper;

/** All the data needed to describe a thermostat. Used to collect thermostat values and issue a thermostat event. */
public final class ThermostatStatus extends AmplitudeEventBase {

    /**
     * Single shared instance; updateFromThermostat and updateSetpoints write through it.
     */
    public static final ThermostatStatus INSTANCE = new ThermostatStatus();
    /**
     * Static and public, so every caller shares one device. updateFromThermostat sets it, and the
     * getters and updateSetpoints read it, each checking for null before use.
     */
    public static ThermostatDevice currentThermostat;

    @Override
    public EventLabel getEvent() {
        return AnalyticsEventName.CHANGED_SETPOINT;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(ThermostatKey.HVAC_MODE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ThermostatKey.FAN_MODE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ThermostatKey.FAN_SPEED.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ThermostatKey.OVERRIDE_STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ThermostatKey.HEAT_SETPOINT.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ThermostatKey.COOL_SETPOINT.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ThermostatKey.OLD_HEAT_SETPOINT.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ThermostatKey.OLD_COOL_SETPOINT.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ThermostatKey.INDOOR_TEMP.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ThermostatKey.OUTDOOR_TEMP.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ThermostatKey.DEVICE_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ThermostatKey.DEVICE_CLASS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            // Source is the only key given a real default, the device card source, instead of the
            // not-applicable text.
            userProperties.put(ThermostatKey.SOURCE.toString(), ThermostatStateValue.SOURCE_DEVICE_CARD.toString());
        }  catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /** Gets the current hold status of the thermostat and returns a human-readable string for the hold status. */
    public String getOverrideStatus() {
        String status;
        // The capability check runs first and gets a null type when no device is stored. A type
        // that fails it gives the not-applicable text before any hold is looked at.
        if (!ThermostatChecks.isTccCapable(currentThermostat != null ? currentThermostat.deviceType : null)) {
            status = CommonResponse.NOT_APPLICABLE.toString();
        } else if (StatApiLayer.isOptOutable(currentThermostat != null ? currentThermostat.deviceId : null)) {
            status = ThermostatStateValue.STATUS_SAVINGS_EVENT.toString();
        } else {
            // The hold type goes through ThermostatSwitchMaps.HOLD_STATE_MAP, not its ordinal. A null
            // thermostat or hold type gives -1 and falls to the default. Cases 3 and 4 both report
            // a temporary hold.
            switch (currentThermostat == null || currentThermostat.holdType == null ? -1 : ThermostatSwitchMaps.HOLD_STATE_MAP[currentThermostat.holdType.ordinal()]) {
                // Map results 1, 2, 5, 6 and 7 pick vacation, permanent hold, no schedule,
                // following schedule and schedule off. Any number outside 1 to 7 gives the
                // not-applicable text.
                case 1:
                    status = ThermostatStateValue.STATUS_VACATION_HOLD.toString();
                    break;
                case 2:
                    status = ThermostatStateValue.STATUS_PERMANENT_HOLD.toString();
                    break;
                case 3:
                case 4:
                    status = ThermostatStateValue.STATUS_TEMP_HOLD.toString();
                    break;
                case 5:
                    status = ThermostatStateValue.STATUS_NO_SCHEDULE.toString();
                    break;
                case 6:
                    status = ThermostatStateValue.STATUS_FOLLOWING.toString();
                    break;
                case 7:
                    status = ThermostatStateValue.STATUS_SCHEDULE_OFF.toString();
                    break;
                default:
                    status = CommonResponse.NOT_APPLICABLE.toString();
                    break;
            }
        }
        return status;
    }

    /** Gets the current fan mode off the thermostat and returns a human-readable string for the mode. */
    public String getFanMode() {
        String mode;
        // Fan mode is not reported for this one device type, while getFanSpeed reports speed only
        // for that type. A thermostat therefore gets a real label for at most one of fan mode and
        // fan speed.
        if (currentThermostat == null || currentThermostat.hvacState == null || DeviceType2.Blackbeard == currentThermostat.deviceType) {
            mode = CommonResponse.NOT_APPLICABLE.toString();
        } else {
            // The hvacState ordinal is translated through FAN_MODE_MAP. Map values 1 to 4 give
            // auto, circulate, on and follow schedule; anything else gives the not-applicable
            // text.
            switch (currentThermostat.hvacState == null ? -1 : ThermostatSwitchMaps.FAN_MODE_MAP[currentThermostat.hvacState.ordinal()]) {
                case 1:
                    mode = ThermostatStateValue.STR_AUTO.toString();
                    break;
                case 2:
                    mode = ThermostatStateValue.MODE_CIRCULATE.toString();
                    break;
                case 3:
                    mode = ThermostatStateValue.MODE_ON.toString();
                    break;
                case 4:
                    mode = ThermostatStateValue.MODE_SCHEDULE.toString();
                    break;
                default:
                    mode = CommonResponse.NOT_APPLICABLE.toString();
                    break;
            }
        }
        return mode;
    }

    /** Gets the current fan speed of the thermostat and returns a human-readable string for the speed level. */
    public String getFanSpeed() {
        String speed;
        if (currentThermostat == null || DeviceType2.Blackbeard != currentThermostat.deviceType || currentThermostat.fanSpeed == null) {
            speed = CommonResponse.NOT_APPLICABLE.toString();
        } else {
            String label = currentThermostat.fanSpeed != null ? currentThermostat.fanSpeed.label : null;
            // The speed is matched by comparing its label text with the toString of each FanSpeed
            // constant, so a label equal to the text of FanSpeed.LOW yields the low speed value. A
            // label matching none of the four yields the not-applicable text.
            if (Preconditions.areEqual(label, FanSpeed.AUTO.toString())) {
                speed = ThermostatStateValue.STR_AUTO.toString();
            } else if (Preconditions.areEqual(label, FanSpeed.LOW.toString())) {
                speed = ThermostatStateValue.SPEED_LOW.toString();
            } else if (Preconditions.areEqual(label, FanSpeed.MEDIUM.toString())) {
                speed = ThermostatStateValue.SPEED_MEDIUM.toString();
            } else if (Preconditions.areEqual(label, FanSpeed.HIGH.toString())) {
                speed = ThermostatStateValue.SPEED_HIGH.toString();
            } else {
                speed = CommonResponse.NOT_APPLICABLE.toString();
            }
        }
        return speed;
    }

    /** Gets the current hvac mode of the thermostat and returns a human-readable string for the mode. */
    public String getHvacMode() {
        String mode;
        // The heatCoolMode ordinal goes through THERMOSTAT_MODE_MAP, and several map values share
        // a label: 1 to 3 give cool, 4 and 5 emergency heat, 6 to 8 heat, 9 off and 10 to 12 auto.
        // A null device or mode gives -1 and, like any other number, the not-applicable text.
        switch (currentThermostat == null || currentThermostat.heatCoolMode == null ? -1 : ThermostatSwitchMaps.THERMOSTAT_MODE_MAP[currentThermostat.heatCoolMode.ordinal()]) {
            case 1:
            case 2:
            case 3:
                mode = ThermostatStateValue.MODE_COOL.toString();
                break;
            case 4:
            case 5:
                mode = ThermostatStateValue.MODE_EM_HEAT.toString();
                break;
            case 6:
            case 7:
            case 8:
                mode = ThermostatStateValue.MODE_HEAT.toString();
                break;
            case 9:
                mode = ThermostatStateValue.MODE_OFF.toString();
                break;
            case 10:
            case 11:
            case 12:
                mode = ThermostatStateValue.STR_AUTO.toString();
                break;
            default:
                mode = CommonResponse.NOT_APPLICABLE.toString();
                break;
        }
        return mode;
    }

    /**
     * Stores the thermostat and copies its current values into the event properties.
     *
     * @param device the thermostat, or null.
     */
    public void updateFromThermostat(ThermostatDevice device) {
        // Assigned before the null check, so passing null clears the stored device while leaving
        // the property values from the previous device in place.
        currentThermostat = device;
        if (currentThermostat != null) {
            try {
                currentThermostat.getDeviceName();
                INSTANCE.userProperties.put(ThermostatKey.DEVICE_TYPE.toString(), currentThermostat.getDeviceName());
                // The class is written only when the card and its value are non-null; otherwise
                // the earlier value, normally the placeholder, stays.
                if (currentThermostat.card != null) {
                    String classType = currentThermostat.card.getValue();
                    if (classType != null) {
                        INSTANCE.userProperties.put(ThermostatKey.DEVICE_CLASS.toString(), classType);
                    }
                }
                if (currentThermostat.heatSetpoint != null) {
                    INSTANCE.userProperties.put(ThermostatKey.INDOOR_TEMP.toString(), String.valueOf(currentThermostat.heatSetpoint.degrees));
                }
                if (currentThermostat.coolSetpoint != null) {
                    INSTANCE.userProperties.put(ThermostatKey.OUTDOOR_TEMP.toString(), String.valueOf(currentThermostat.coolSetpoint.degrees));
                }
                // The old heat and cool setpoints come from the low setpoints. Each is written
                // only when the schedule list includes that mode and the setpoint exists; a
                // missing list skips both.
                if (currentThermostat.scheduleList != null && currentThermostat.scheduleList.contains(ThermostatMode.Heat)) {
                    if (currentThermostat.heatLowSetpoint != null) {
                        INSTANCE.userProperties.put(ThermostatKey.OLD_HEAT_SETPOINT.toString(), String.valueOf(currentThermostat.heatLowSetpoint.degrees));
                    }
                }
                if (currentThermostat.scheduleList != null && currentThermostat.scheduleList.contains(ThermostatMode.Cool)) {
                    if (currentThermostat.coolLowSetpoint != null) {
                        INSTANCE.userProperties.put(ThermostatKey.OLD_COOL_SETPOINT.toString(), String.valueOf(currentThermostat.coolLowSetpoint.degrees));
                    }
                }
                // The four labels are computed last, after currentThermostat holds the new device,
                // since each getter reads that field.
                INSTANCE.userProperties.put(ThermostatKey.HVAC_MODE.toString(), INSTANCE.getHvacMode());
                INSTANCE.userProperties.put(ThermostatKey.FAN_MODE.toString(), INSTANCE.getFanMode());
                INSTANCE.userProperties.put(ThermostatKey.FAN_SPEED.toString(), INSTANCE.getFanSpeed());
                INSTANCE.userProperties.put(ThermostatKey.OVERRIDE_STATUS.toString(), INSTANCE.getOverrideStatus());

            } catch (JSONException e) {
                // A JSON error stops the remaining puts, so later keys keep their earlier values.
                LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
            }
        }
    }

    /** Records the new setpoint for the active mode and the stored setpoint of the other mode, then tracks the event. */
    public void updateSetpoints(Temperature newSetpoint) {
        try {
            // In heat mode the new value becomes the heat setpoint and the stored cool low
            // setpoint fills the cool key; cool mode mirrors this. Example: heat mode, a new
            // setpoint of 22 and a cool low of 25 give heat 22 and cool 25.
            if (ThermostatMode.Heat == (currentThermostat != null ? currentThermostat.heatCoolMode : null)) {
                if (newSetpoint != null) {
                    // Values go in as Float numbers, not as text like the placeholders; org.json
                    // rejects NaN or infinite numbers with JSONException.
                    INSTANCE.userProperties.put(ThermostatKey.HEAT_SETPOINT.toString(), Float.valueOf(newSetpoint.degrees));
                }
                if (currentThermostat != null && currentThermostat.coolLowSetpoint != null) {
                    INSTANCE.userProperties.put(ThermostatKey.COOL_SETPOINT.toString(), Float.valueOf(currentThermostat.coolLowSetpoint.degrees));
                }
            } else if (ThermostatMode.Cool == (currentThermostat != null ? currentThermostat.heatCoolMode : null)) {
                if (newSetpoint != null) {
                    INSTANCE.userProperties.put(ThermostatKey.COOL_SETPOINT.toString(), Float.valueOf(newSetpoint.degrees));
                }
                if (currentThermostat != null && currentThermostat.heatLowSetpoint != null) {
                    INSTANCE.userProperties.put(ThermostatKey.HEAT_SETPOINT.toString(), Float.valueOf(currentThermostat.heatLowSetpoint.degrees));
                }
            } else {
                // Any other mode, or no stored device, ignores newSetpoint and reports the stored
                // low setpoints for both keys, so a null device leaves both keys unchanged.
                if (currentThermostat != null && currentThermostat.heatLowSetpoint != null) {
                    INSTANCE.userProperties.put(ThermostatKey.HEAT_SETPOINT.toString(), Float.valueOf(currentThermostat.heatLowSetpoint.degrees));
                }
                if (currentThermostat != null && currentThermostat.coolLowSetpoint != null) {
                    INSTANCE.userProperties.put(ThermostatKey.COOL_SETPOINT.toString(), Float.valueOf(currentThermostat.coolLowSetpoint.degrees));
                }
            }

            // The event is sent even if a setpoint is missing, carrying the previous value or
            // placeholder for that key; any failure is rethrown unchecked.
            trackEventWithProperties(userProperties);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /** Throws a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original throwable is thrown as is. The method
        // never returns; its RuntimeException return type only lets callers write throw so the
        // compiler sees the branch end.
        throw (T) thrown;
    }
}
