/*
 * Sends the placed-sensor event with accessory type and contact sensor type. updateSuperProperties
 * resets the inherited userProperties so that both keys hold not-applicable. update records device
 * info, writes its arguments into that shared object and tracks it.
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

public final class PlacedSensorReport extends AmplitudeEventBase {
    public static final PlacedSensorReport INSTANCE = new PlacedSensorReport();

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.PLACED_SENSOR;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(PlacedSensorAttributeKey.CONTACT_SENSOR_TYPE.toString(),
                    CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(PlacedSensorAttributeKey.ACCESSORY_TYPE.toString(),
                    CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException excp) {
            LogUtils.logJsonError(excp, new StringBuilder("toJson():"), excp);
        }
    }

    /**
     * Only deviceTye, deviceClass and accessoryType are null-checked; contactSensorType may be
     * null.
     */
    public void update(final String deviceTye, final String deviceClass, final String accessoryType, final String contactSensorType) {
        Preconditions.checkParameterNotNull(deviceTye, "deviceTye");
        Preconditions.checkParameterNotNull(deviceClass, "deviceClass");
        Preconditions.checkParameterNotNull(accessoryType, "accessoryType");
        this.putDeviceInfo(deviceTye, deviceClass);
        try {
            // A null contact sensor type leaves the key as it is. A call right after a reset sends
            // not-applicable, while a second call can resend the previous call's type.
            if (contactSensorType != null) {
                userProperties.put(PlacedSensorAttributeKey.CONTACT_SENSOR_TYPE.toString(),
                        contactSensorType);
            }
            userProperties.put(PlacedSensorAttributeKey.ACCESSORY_TYPE.toString(), accessoryType);
        } catch (JSONException excp) {
            LogUtils.logJsonError(excp, new StringBuilder("toJson():"), excp);
        }
        // This runs after the catch, so a logged JSON failure does not stop the event.
        trackEventWithProperties(userProperties);
    }
}
