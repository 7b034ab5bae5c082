/*
 * Records the CHANGED_FAN_MODE event. updateSuperProperties rebuilds the map with new mode, old
 * mode, device type and device class set to not-applicable. Callers assign the static
 * currentDevice, which both label methods read. Both methods return not-applicable for a
 * Blackbeard device type. currentModeLabel passes the device's hvacState to modeLabel.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import app.model.DeviceType2;
import app.thermostat.model.FanMode;
import org.json.JSONException;
import org.json.JSONObject;
import thermostat.ThermostatDevice;

/** Super Properties captured for reporting */
public final class FanModeReport extends AmplitudeEventBase {

    public static final FanModeReport INSTANCE =
            new FanModeReport();
    /**
     * This static field is shared by all callers and holds the last device assigned. When it is
     * null, currentModeLabel returns not-applicable, while modeLabel still maps any non-null mode.
     */
    public static ThermostatDevice currentDevice;

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEventName.CHANGED_FAN_MODE;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(BleMode.FAN_MODE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(BleMode.OLD_FAN_MODE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(BleMode.DEVICE_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(BleMode.DEVICE_CLASS.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException jsonException) {
            LogUtils.logError(jsonException, new StringBuilder("toJson():"), jsonException);
        }
    }

    public static String modeLabel(FanMode fanMode) {
        // The ternary avoids dereferencing a null device. A null device compares as null, which
        // never equals Blackbeard, so mapping goes on.
        if (fanMode == null
                || DeviceType2.Blackbeard == (currentDevice != null ? currentDevice.deviceType : null)) {
            return CommonResponse.NOT_APPLICABLE.toString();
        }

        switch (fanMode) {
            case On:
                return AttributeValue.MODE_ON.toString();
            case Auto:
                return AttributeValue.STR_AUTO.toString();
            case Circulate:
                return AttributeValue.MODE_CIRCULATE.toString();
            case FollowSchedule:
                return AttributeValue.MODE_SCHEDULE.toString();
            // Any FanMode constant not listed above maps to not-applicable.
            default:
                return CommonResponse.NOT_APPLICABLE.toString();
        }
    }

    public final String currentModeLabel() {
        // Repeats modeLabel's guards so hvacState is never read from a null device. For example,
        // hvacState Circulate on a non-Blackbeard device yields the MODE_CIRCULATE label.
        return (currentDevice == null || currentDevice.hvacState == null || DeviceType2.Blackbeard == currentDevice.deviceType)
                ? CommonResponse.NOT_APPLICABLE.toString() : modeLabel(currentDevice.hvacState);
    }

}
