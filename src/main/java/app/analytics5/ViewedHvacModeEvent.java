/*
 * Describes a view of the HVAC mode screen using the thermostat held in a static field.
 * getCurrentModeName labels the device's present mode, and getAllowedModes lists the modes in its
 * schedule list. updateSuperProperties sets both properties to not applicable. With no device set,
 * the mode reports not applicable and the allowed modes are an empty array.
 */
package app.analytics5;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.event.rebate.CommonResponse;
import app.analytics6.EventLabel;
import app.thermostat.model.ThermostatMode;
import app.deviceflow.LogUtils;
import support.Preconditions;
import thermostat.ThermostatDevice;
import app.analytics.device.AmplitudeEventBase;

public final class ViewedHvacModeEvent extends AmplitudeEventBase {
    public static final ViewedHvacModeEvent INSTANCE = new ViewedHvacModeEvent();
    /**
     * Not assigned anywhere in this class, so callers set it before reading the current mode or
     * the allowed modes.
     */
    public static ThermostatDevice currentDevice;

    /**
     * Uses the same ModeSwitchMap case numbers as the change event, but takes its labels from
     * HvacModeValue. For example, AutoHeat_Trans maps to 12 and reports the auto label. A null
     * device or mode reports not applicable.
     */
    public static String getCurrentModeName() {
        ThermostatDevice thermostatDevice = currentDevice;
        ThermostatMode mode = thermostatDevice != null ? thermostatDevice.heatCoolMode : null;
        String response;
        switch (mode == null ? -1 : ModeSwitchMap.$SwitchMap$hvac$ThermostatMode[mode.ordinal()]) {
            case 1:
            case 2:
                response = HvacModeValue.MODE_COOL.toString();
                break;
            case 3:
            case 4:
                response = HvacModeValue.MODE_EM_HEAT.toString();
                break;
            case 5:
            case 6:
                response = HvacModeValue.MODE_HEAT.toString();
                break;
            case 7:
                response = HvacModeValue.MODE_OFF.toString();
                break;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                response = HvacModeValue.STR_AUTO.toString();
                break;
            default:
                response = CommonResponse.NOT_APPLICABLE.toString();
                Preconditions.checkNotNullWithMessage(response, "NOT_APPLICABLE.toString()");
                break;
        }
        return response;
    }

    /**
     * Each schedule-list entry is added by its constant name, except EmergencyHeat, which uses the
     * emergency-heat label. For example, [Heat, EmergencyHeat] gives "Heat" followed by that
     * label. Transitional modes such as Heat_Trans keep their raw names. A bound device whose
     * scheduleList is null throws NullPointerException.
     */
    public final JSONArray getAllowedModes() {
        JSONArray jsonArray = new JSONArray();
        ThermostatDevice thermostatDevice = currentDevice;
        if (thermostatDevice != null) {
            Iterator it = thermostatDevice.scheduleList.iterator();
            while (it.hasNext()) {
                ThermostatMode mode = (ThermostatMode) it.next();
                if (mode == ThermostatMode.EmergencyHeat) {
                    jsonArray.put(HvacModeValue.MODE_EM_HEAT.toString());
                } else {
                    jsonArray.put(mode.name());
                }
            }
        }
        return jsonArray;
    }

    @Override // app.analytics.device.AmplitudeEventBase
    public final EventLabel getEvent() {
        return AnalyticsEventName.VIEWED_HVAC_MODE;
    }

    @Override // app.analytics.device.AmplitudeEventBase
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(HvacModeAttributeKey.HVAC_MODE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(HvacModeAttributeKey.ALLOWED_MODE.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
