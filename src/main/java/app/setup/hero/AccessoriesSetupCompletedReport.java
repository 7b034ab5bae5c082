/*
 * Sends the completed-accessory-setup analytics event through the inherited Amplitude event base.
 * updateSuperProperties resets the inherited userProperties to a new JSON object in which all four
 * setup keys hold the not-applicable marker. update then records device info, overwrites those
 * keys with the caller's values and tracks the object. userProperties belongs to the shared
 * INSTANCE, so values from one update stay there until the next reset.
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

public final class AccessoriesSetupCompletedReport extends AmplitudeEventBase {
    public static final AccessoriesSetupCompletedReport INSTANCE = new AccessoriesSetupCompletedReport();

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.COMPLETED_ACCESSORY_SETUP;
    }

    @Override
    public void updateSuperProperties() {
        // The new object is assigned before any put. If a put fails, userProperties still holds an
        // object with the defaults written up to that point.
        try {
            userProperties = new JSONObject();
            userProperties.put(SetUpAttributeKey.CONTACT_SENSOR_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(SetUpAttributeKey.ACCESSORY_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(SetUpAttributeKey.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(SetUpAttributeKey.ERROR_DESCRIPTION.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException excp) {
            LogUtils.logJsonError(excp, new StringBuilder("toJson():"), excp);
        }
    }

    /**
     * All six arguments are null-checked before anything is written. Status and error replace keys
     * that otherwise hold not-applicable.
     */
    public void update(final String deviceTye, final String deviceClass, final String accessoryType,
            final String contactSensorType, final String status, final String error) {
        Preconditions.checkParameterNotNull(deviceTye, "deviceTye");
        Preconditions.checkParameterNotNull(deviceClass, "deviceClass");
        Preconditions.checkParameterNotNull(accessoryType, "accessoryType");
        Preconditions.checkParameterNotNull(contactSensorType, "contactSensorType");
        Preconditions.checkParameterNotNull(status, "status");
        Preconditions.checkParameterNotNull(error, "error");
        this.putDeviceInfo(deviceTye, deviceClass);
        try {
            userProperties.put(SetUpAttributeKey.CONTACT_SENSOR_TYPE.toString(), contactSensorType);
            userProperties.put(SetUpAttributeKey.ERROR_DESCRIPTION.toString(), error);
            userProperties.put(SetUpAttributeKey.ACCESSORY_TYPE.toString(), accessoryType);
            userProperties.put(SetUpAttributeKey.STATUS.toString(), status);
        } catch (JSONException excp) {
            LogUtils.logJsonError(excp, new StringBuilder("toJson():"), excp);
        }
        // This runs even when a put above failed, because the exception is only logged. The event
        // then goes out with whatever keys were written.
        trackEventWithProperties(userProperties);
    }
}
