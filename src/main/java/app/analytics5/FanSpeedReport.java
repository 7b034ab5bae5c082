/*
 * Records the CHANGED_FAN_SPEED event. updateSuperProperties rebuilds the map with new speed, old
 * speed, device type and device class set to not-applicable. The static currentDevice gates both
 * label methods. A real label comes only when the device type is Blackbeard and its fanSpeed is
 * set. fanSpeedLabel maps a string from the caller, while currentFanSpeedLabel maps the device's
 * own fanSpeed label. Both test AUTO, LOW, MEDIUM and HIGH in turn.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import app.model.DeviceType2;
import app.model3.FanSpeed;
import org.json.JSONException;
import org.json.JSONObject;
import text.StringUtils;
import thermostat.ThermostatDevice;

/** Super Properties captured for reporting */
public final class FanSpeedReport extends AmplitudeEventBase {

    public static final FanSpeedReport INSTANCE =
            new FanSpeedReport();

    /**
     * Both label methods read this static field. If it is unset, every label is not-applicable.
     */
    public static ThermostatDevice currentDevice;

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEventName.CHANGED_FAN_SPEED;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(FanSpeedAttribute.FAN_SPEED.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(FanSpeedAttribute.OLD_FAN_SPEED.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(FanSpeedAttribute.DEVICE_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(FanSpeedAttribute.DEVICE_CLASS.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException jsonException) {
            LogUtils.logError(jsonException, new StringBuilder("toJson():"), jsonException);
        }
    }

    public static String fanSpeedLabel(String fanSpeed) {
        // The argument is what gets mapped, yet the device's own fanSpeed must also be non-null.
        // So a Blackbeard device with no speed yields not-applicable for any argument.
        if (currentDevice == null || (DeviceType2.Blackbeard != currentDevice.deviceType) || (currentDevice.fanSpeed == null)) {
            return CommonResponse.NOT_APPLICABLE.toString();
        }

        String strSpeed;
        // Each comparison passes true as the third argument of StringUtils.isEqual. A string that
        // matches none of the four names falls through to not-applicable.
        if (StringUtils.isEqual(FanSpeed.AUTO.toString(), fanSpeed, true)) {
            strSpeed = AttributeValue.STR_AUTO.toString();
        } else if (StringUtils.isEqual(FanSpeed.LOW.toString(), fanSpeed, true)) {
            strSpeed = AttributeValue.SPEED_LOW.toString();
        } else if (StringUtils.isEqual(FanSpeed.MEDIUM.toString(), fanSpeed, true)) {
            strSpeed = AttributeValue.SPEED_MEDIUM.toString();
        } else if (StringUtils.isEqual(FanSpeed.HIGH.toString(), fanSpeed, true)) {
            strSpeed = AttributeValue.SPEED_HIGH.toString();
        } else {
            strSpeed = CommonResponse.NOT_APPLICABLE.toString();
        }
        return strSpeed;
    }

    public final String currentFanSpeedLabel() {
        if (currentDevice == null || (DeviceType2.Blackbeard != currentDevice.deviceType) || (currentDevice.fanSpeed == null)) {
            return CommonResponse.NOT_APPLICABLE.toString();
        }

        // Runs the same ladder as fanSpeedLabel on currentDevice.fanSpeed.label. The guard above
        // ensures fanSpeed itself is non-null here.
        if (StringUtils.isEqual(FanSpeed.AUTO.toString(), currentDevice.fanSpeed.label, true)) {
            return AttributeValue.STR_AUTO.toString();
        } else if (StringUtils.isEqual(FanSpeed.LOW.toString(), currentDevice.fanSpeed.label, true)) {
            return AttributeValue.SPEED_LOW.toString();
        } else if (StringUtils.isEqual(FanSpeed.MEDIUM.toString(), currentDevice.fanSpeed.label, true)) {
            return AttributeValue.SPEED_MEDIUM.toString();
        } else if (StringUtils.isEqual(FanSpeed.HIGH.toString(), currentDevice.fanSpeed.label, true)) {
            return AttributeValue.SPEED_HIGH.toString();
        }

        // Reached when the device's label matches none of the four FanSpeed names.
        return (CommonResponse.NOT_APPLICABLE.toString());
    }
}
