/*
 * Sends the named-sensor event in two steps on the shared instance. updateSuperProperties resets
 * userProperties with all three keys at not-applicable. setSensorName stores the name without
 * tracking, and update later adds the accessory and contact sensor types, records device info and
 * sends the object. For the name to be included, setSensorName must run after the reset and before
 * update.
 */
package app.setup.hero;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.analytics8.AnalyticsEvent;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import support.Preconditions;

public final class NamedSensorReport extends AmplitudeEventBase {

    public static final NamedSensorReport INSTANCE = new NamedSensorReport();

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.NAMED_SENSOR;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(NamedSensorAttributeKey.CONTACT_SENSOR_TYPE.toString(),
                    CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(NamedSensorAttributeKey.ACCESSORY_TYPE.toString(),
                    CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(NamedSensorAttributeKey.SENSOR_NAME.toString(),
                    CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException excp) {
            LogUtils.logJsonError(excp, new StringBuilder("toJson():"), excp);
        }
    }

    /**
     * This only writes the name and sends nothing until update is called. A later reset replaces
     * the name with not-applicable.
     */
    public void setSensorName(final String sensorName) {
        Preconditions.checkParameterNotNull(sensorName, "sensorName");
        try {
            userProperties.put(NamedSensorAttributeKey.SENSOR_NAME.toString(),
                    sensorName);
        } catch (JSONException excp) {
            LogUtils.logJsonError(excp, new StringBuilder("toJson():"), excp);
        }
    }

    /**
     * Unlike the mounted and placed reports, contactSensorType is null-checked here and written
     * unconditionally.
     */
    public void update(final String deviceTye, final String deviceClass, final String accessoryType,
            final String contactSensorType) {
    Preconditions.checkParameterNotNull(deviceTye, "deviceTye");
    Preconditions.checkParameterNotNull(deviceClass, "deviceClass");
    Preconditions.checkParameterNotNull(accessoryType, "accessoryType");
    Preconditions.checkParameterNotNull(contactSensorType, "contactSensorType");
    this.putDeviceInfo(deviceTye, deviceClass);
    try {
        userProperties.put(NamedSensorAttributeKey.ACCESSORY_TYPE.toString(), accessoryType);
        userProperties.put(NamedSensorAttributeKey.CONTACT_SENSOR_TYPE.toString(),
                contactSensorType);
    } catch (JSONException excp) {
        LogUtils.logJsonError(excp, new StringBuilder("toJson():"), excp);
    }

        // Sends whatever the shared object holds: the sensor name from setSensorName, or the
        // not-applicable default if it was never set.
        trackEventWithProperties(userProperties);
    }
}
