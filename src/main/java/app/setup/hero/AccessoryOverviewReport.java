/*
 * Sends the accessory-overview event with one accessoryType property. updateSuperProperties
 * replaces the inherited userProperties with a new object whose accessoryType is the
 * not-applicable marker. update checks its three arguments, records device type and class,
 * overwrites accessoryType and tracks the object.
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

public final class AccessoryOverviewReport extends AmplitudeEventBase {
    public static final AccessoryOverviewReport INSTANCE = new AccessoryOverviewReport();

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.VIEWED_ACCESSORY_OVERVIEW;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(OverviewAttributeKey.ACCESSORY_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException excp) {
            LogUtils.logJsonError(excp, new StringBuilder("toJson():"), excp);
        }
    }

    /**
     * A JSON failure is logged, not rethrown, so tracking still happens. For example, update("x",
     * "y", "keypad") sends accessoryType "keypad" in place of the default.
     */
    public void update(final String deviceTye, final String deviceClass, final String accessoryType) {
        Preconditions.checkParameterNotNull(deviceTye, "deviceTye");
        Preconditions.checkParameterNotNull(deviceClass, "deviceClass");
        Preconditions.checkParameterNotNull(accessoryType, "accessoryType");
        this.putDeviceInfo(deviceTye, deviceClass);
        try {
            userProperties.put(OverviewAttributeKey.ACCESSORY_TYPE.toString(), accessoryType);
        } catch (JSONException excp) {
            LogUtils.logJsonError(excp, new StringBuilder("toJson():"), excp);
        }
        trackEventWithProperties(userProperties);
    }
}
