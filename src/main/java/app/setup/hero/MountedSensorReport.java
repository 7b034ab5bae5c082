/*
 * Sends the mounted-sensor event with accessory type, contact sensor type and mount location.
 * updateSuperProperties resets the inherited userProperties so that all three keys hold
 * not-applicable. update records device info, overwrites the keys from its arguments and tracks
 * the shared object.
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

public final class MountedSensorReport extends AmplitudeEventBase {
    public static final MountedSensorReport INSTANCE = new MountedSensorReport();

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.MOUNTED_SENSOR;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(MountedSensorAttributeKey.CONTACT_SENSOR_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(MountedSensorAttributeKey.ACCESSORY_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(MountedSensorAttributeKey.MOUNTED_ON.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException excp) {
            LogUtils.logJsonError(excp, new StringBuilder("toJson():"), excp);
        }
    }

    /**
     * Four arguments are null-checked. contactSensorType is optional and is the one argument not
     * passed to the checks.
     */
    public void update(final String deviceTye, final String deviceClass, final String accessoryType,
            final String contactSensorType, final String mountedOn) {
        Preconditions.checkParameterNotNull(deviceTye, "deviceTye");
        Preconditions.checkParameterNotNull(deviceClass, "deviceClass");
        Preconditions.checkParameterNotNull(accessoryType, "accessoryType");
        Preconditions.checkParameterNotNull(mountedOn, "mountedOn");
        this.putDeviceInfo(deviceTye, deviceClass);
        try {
            // A null contact sensor type skips the put, so the key keeps whatever the shared
            // object already holds. Right after a reset that is not-applicable; otherwise it can
            // be the type sent by an earlier update.
            if (contactSensorType != null) {
                userProperties.put(MountedSensorAttributeKey.CONTACT_SENSOR_TYPE.toString(), contactSensorType);
            }
            userProperties.put(MountedSensorAttributeKey.ACCESSORY_TYPE.toString(), accessoryType);
            userProperties.put(MountedSensorAttributeKey.MOUNTED_ON.toString(), mountedOn);
        } catch (JSONException excp) {
            LogUtils.logJsonError(excp, new StringBuilder("toJson():"), excp);
        }
        // Tracking sits after the catch, so a logged JSON failure still sends the event.
        trackEventWithProperties(userProperties);
    }
}
